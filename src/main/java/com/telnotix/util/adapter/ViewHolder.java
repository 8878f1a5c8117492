/*
 * Each setter finds its view through a per-holder SparseArray cache, calling findViewById only on
 * the first request for an id. Each setter then returns this, so calls chain.
 */
package com.telnotix.util.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one row of an ItemAdapter and finds its views by id, once each.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, so it is looked up again on every call.
            views.put(viewId, view);
        }
        // Unchecked cast: the type the caller assigns to must match the view, or the assignment
        // throws ClassCastException.
        return (V) view;
    }

    public ViewHolder setText5(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor2(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }
}
