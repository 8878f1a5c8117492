/*
 * A ViewHolder base that runs the subclass's initViews on the item view during construction, so
 * the subclass can look up its child views there.
 */
package com.telnotix.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * BaseViewHolder
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected BaseViewHolder(View itemView){
        super(itemView);
        initViews(itemView);
    }

    protected abstract void initViews(View itemView);
}
