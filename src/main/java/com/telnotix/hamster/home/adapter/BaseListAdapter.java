/*
 * Abstract list adapter that keeps its items in a list and does the view-recycling half of
 * getView, leaving subclasses to inflate a row (newView), build its holder (createHolder) and fill
 * it (bindView). getView creates a view and holder only when no recycled view is passed in, stores
 * the holder as the view's tag, and on reuse reads it back from the tag. setItem and removeItem
 * change the list and then notify observers so the list redraws.
 */
package com.telnotix.hamster.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final static int VIEW_TYPE_DEFAULT = 0;
    protected final static int VIEW_TYPE_ALT = 1;
    protected final static int VIEW_TYPE_EXTRA = 2;

    public class ItemHolder {
        public int position;
    }

    protected Context context;
    protected LayoutInflater inflater = null;
    /**
     * Replaced by the list passed to the constructor, so the adapter reads and writes the caller's
     * list; getCount and getItem cope with a null list.
     */
    public ArrayList<T> items = new ArrayList<T>();

    public BaseListAdapter(Context aContext, ArrayList<T> itemsList) {
        context = aContext;
        inflater = LayoutInflater.from(aContext);
        this.items = itemsList;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DEFAULT;
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions such as -1 or getCount() return null instead of throwing.
        return (position >= 0 && position < getCount()) ? items.get(position) : null;
    }

    public void setItem(int position, T item) {
        items.set(position, item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    protected View buildView(int type, View view, ViewGroup parent) {
        return null;
    }

    public void invalidateItems(int transition) {
        notifyDataSetInvalidated();
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ItemHolder holder = null;
        if (view == null) {
            view = newView();
            holder = createHolder(view);
            // A subclass may return no holder; the view then has no tag and bindView receives
            // null.
            if (holder != null) {
                view.setTag(holder);
            }
        } else {
            holder = (ItemHolder) view.getTag();
            if (holder == null) {
                Log.v("lottery", "error");
            }
        }

        if (holder != null) {
            // One holder serves many rows as views are recycled, so its position is refreshed on
            // every call before binding.
            holder.position = index;
        }

        bindView(index, view, parent, holder);

        return view;
    }

    public abstract View newView();

    protected abstract View bindView(int index, View view, ViewGroup parent,
                                     ItemHolder holder);

    protected abstract ItemHolder createHolder(View view);

}
