/*
 * Rows are inflated from one layout. Each holder gets one click listener at creation, which
 * records the tapped position and passes it, with the attached RecyclerView, to the listener.
 * onBindViewHolder hands the subclass the item and whether its position is the selected one.
 */
package com.telnotix.util.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list, one layout per row. A subclass fills each row in bindItem;
 * a tap on a row marks it selected and reaches the OnItemClickListener.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    private final Context context;
    /**
     * Kept as given, not copied; the caller's later changes show only after the adapter's notify
     * methods are called.
     */
    private final List<T> items;
    private final int layoutRes;
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public ItemAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public abstract void bindItem(ViewHolder holder, T item, int position, boolean isSelected);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, since a holder is rebound to other positions as rows
                // recycle. NO_POSITION means the holder's position is currently unknown, such as
                // while its row is being removed.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = clicked;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(recyclerView, v, clicked);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, items.get(position), position, position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
