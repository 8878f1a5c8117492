/*
 * Lists promotion entries (CommentCategory objects) in favour_item rows. getView reuses a recycled
 * row when given one, reading its ViewHolder back from the view's tag, and otherwise inflates a
 * new row and binds a holder to it. Each row shows the entry's title and type label, with a bottom
 * line under the last row only.
 */
package com.telnotix.hamster.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.goods.comment.CommentCategory;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class TelnoTixPromotionsAdapter extends BaseAdapter {
    private Context context;
    private int position;
    public ArrayList<CommentCategory> promotions;

    public TelnoTixPromotionsAdapter(Context context, ArrayList<CommentCategory> promotions) {
        this.context = context;
        this.promotions = promotions;
    }

    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public Object getItem(int position) {
        return promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentCategory goods = promotions.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.favour_item, null);
            holder = new ViewHolder(convertView);
            // The tag lets a recycled row skip the view lookups next time.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.favourName.setText(goods.getTitle());
        holder.favourType.setText(goods.getTypeLabel());

        // The line is set both ways on every bind, because a recycled row may still carry the
        // previous row's visibility.
        if (position == promotions.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.favour_type)
        TextView favourType;
        @BindView(R.id.favour_name)
        TextView favourName;
        @BindView(R.id.favour_item)
        LinearLayout favourItem;
        @BindView(R.id.bottom_line)
        View bottomLine;

        ViewHolder(View itemView) {
            // ButterKnife fills the @BindView fields from itemView; a missing id throws here.
            ButterKnife.bind(this, itemView);
        }
    }


}
