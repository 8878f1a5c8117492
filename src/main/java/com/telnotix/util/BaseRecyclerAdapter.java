/*
 * A generic RecyclerView adapter over a list of T that uses one item layout. onCreateViewHolder
 * inflates layoutId and hands the view to the subclass's newViewHolder. onBindViewHolder casts the
 * holder back to BaseViewHolder and passes the position to bindData. clear and addAll change the
 * list and then redraw every row.
 */
package com.telnotix.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected Context context;

    /**
     * Held by reference, so clear and addAll also change the caller's list, and getItemCount
     * follows that list's size.
     */
    protected List<T> items;

    protected int layoutId;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null, the layout params declared on the layout's root element are
        // not applied to the inflated view.
        return newViewHolder(View.inflate(context, layoutId, null), viewType);
    }

    public abstract BaseViewHolder newViewHolder(View itemView, int viewType);

    public abstract void bindData(Context context, int position, BaseViewHolder viewHolder);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
        this.notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        this.bindData(context, position, holder);
    }

}
