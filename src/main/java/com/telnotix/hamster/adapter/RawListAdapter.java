/*
 * Raw-typed form of the generic list adapter base above. getView creates a row with createView,
 * stores the holder from createHolder in its tag and calls bindView for each position. When the
 * list recycles a row, it reuses the holder from the tag. Subclasses get the items as an untyped
 * ArrayList and cast the elements themselves.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class RawListAdapter extends BaseAdapter {
    protected static final int VIEW_TYPE_DEFAULT = 0;
    protected static final int VIEW_TYPE_SECOND = 1;
    protected static final int VIEW_TYPE_THIRD = 2;

    public class RawItemHolder {
        public int position;
    }

    protected LayoutInflater inflater = null;
    protected Context context;

    public ArrayList items = new ArrayList();

    public RawListAdapter(Context context, ArrayList items) {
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
        return (items != null ? items.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null for positions out of range or a null list, rather than throwing.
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
        RawItemHolder holder = null;
        if (convertView == null) {
            convertView = createView();
            holder = createHolder(convertView);
            if (holder != null) {
                convertView.setTag(holder);
            }
        } else {
            // A recycled row whose tag has no holder passes a null holder straight to bindView,
            // and nothing is logged.
            holder = (RawItemHolder) convertView.getTag();
        }
        if (holder != null) {
            // Updated on every bind, so a holder reused through recycling reports the row it now
            // shows.
            holder.position = position;
        }

        bindView(position, convertView, parent, holder);

        return convertView;
    }

    public abstract View createView();

    protected abstract RawItemHolder createHolder(View v);

    protected abstract View bindView(int position, View convertView,
                                     ViewGroup parent, RawItemHolder holder);
}
