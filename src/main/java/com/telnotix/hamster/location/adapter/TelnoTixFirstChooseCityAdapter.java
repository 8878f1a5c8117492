/*
 * Feeds a grid of CategoryNode cities from first_city_gridview_item cells, colouring each name by
 * its node's checked flag. Each new cell gets a ViewHolder stored in its tag, and recycled cells
 * reuse it. getView resets text, color and background on every call, so no style leaks from the
 * cell's earlier row.
 */
package com.telnotix.hamster.location.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.model.CategoryNode;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

/**
 * Same checked and unchecked styling as TelnoTixChooseCityAdapter but inflates
 * first_city_gridview_item.
 */
public class TelnoTixFirstChooseCityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CategoryNode> categoryList;
    /**
     * Fetched once in the constructor so getView need not look up Resources per cell. The context
     * must therefore be non-null when the adapter is built.
     */
    private Resources res;

    @Override
    public Object getItem(int i) {
        return getCityAt(i);
    }

    public TelnoTixFirstChooseCityAdapter(Context context, ArrayList<CategoryNode> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
        res = context.getResources();
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    public CategoryNode getCityAt(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Read before the view check, so a position outside the list throws here before any
        // inflation.
        CategoryNode category = categoryList.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.first_city_gridview_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvCityName.setText(category.getName());
        if (category.isChecked()) {
            holder.tvCityName.setTextColor(res.getColor(R.color.my_white));
            holder.tvCityName.setBackgroundResource(R.drawable.shape_rad2_public);
        } else {
            holder.tvCityName.setTextColor(res.getColor(R.color.new_textColor));
            holder.tvCityName.setBackgroundResource(R.drawable.shape_gray_withsto);
        }
        return view;
    }


    static class ViewHolder {
        @BindView(R.id.tv_city_name)
        TextView tvCityName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
