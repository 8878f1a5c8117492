/*
 * Base list adapter that splits row rendering into three steps supplied by subclasses: createView
 * builds a row, createHolder makes the holder kept in its tag, and bindView fills it for a
 * position. getView runs all three for a new row. For a recycled row it reads the holder back from
 * the tag and calls only bindView. The holder's position is refreshed on each call. A null item
 * list is treated as empty.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class GenericListAdapter<T> extends BaseAdapter {
    protected static final int VIEW_TYPE_DEFAULT = 0;
    protected static final int VIEW_TYPE_SECOND = 1;
    protected static final int VIEW_TYPE_THIRD = 2;

    public class ItemHolder {
        public int position;
    }

    protected LayoutInflater inflater = null;
    protected Context context;

    public ArrayList<T> items = new ArrayList<T>();

    public GenericListAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return VIEW_TYPE_DEFAULT;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for nothing to draw.
        return (items != null ? items.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list, including any position when the list is null or empty, give
        // null instead of throwing.
        if ((position >= 0) && (position < getCount())) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    protected View getItemView(final int position, View convertView,
                               final ViewGroup parent) {
        return null;
    }

    public void refresh(int position) {
        // Invalidates the whole data set, whatever position is passed.
        notifyDataSetInvalidated();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = createView();
            holder = createHolder(convertView);
            if (holder != null) {
                convertView.setTag(holder);
            }
        } else {
            holder = (ItemHolder) convertView.getTag();
            if (holder == null) {
                // A recycled row with no holder in its tag is only logged; bindView below still
                // runs, with a null holder.
                Log.v("lottery", "error");
            }
        }
        if (holder != null) {
            holder.position = position;
        }

        bindView(position, convertView, parent, holder);

        return convertView;
    }

    public abstract View createView();

    protected abstract ItemHolder createHolder(View v);

    protected abstract View bindView(int position, View convertView,
                                     ViewGroup parent, ItemHolder holder);
}
