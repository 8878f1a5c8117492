/*
 * Feeds a grid of CategoryNode cities, styling each cell's name by the node's checked flag: white
 * text on shape_rad2_public when checked, new_textColor text on shape_gray_withsto otherwise.
 * getView inflates city_gridview_item only for a new cell and afterwards reuses the ViewHolder
 * kept in the tag.
 */
package com.telnotix.hamster.location.adapter;

import android.content.Context;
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

public class TelnoTixChooseCityAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so toggling isChecked on a node shows once the grid redraws that cell.
     */
    private ArrayList<CategoryNode> categoryList;

    @Override
    public Object getItem(int i) {
        return getCityAt(i);
    }

    public TelnoTixChooseCityAdapter(Context context, ArrayList<CategoryNode> categoryList) {
        this.mContext = context;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to getCount()-1, as the list's get does.
     */
    public CategoryNode getCityAt(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder abholder;
        CategoryNode category = categoryList.get(position);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.city_gridview_item, null);
            abholder = new ViewHolder(view);
            view.setTag(abholder);
        } else {
            abholder = (ViewHolder) view.getTag();
        }
        // Both branches set color and background, since a recycled cell may still carry the other
        // style.
        if (category.isChecked()) {
            abholder.tvCityName.setTextColor(mContext.getResources().getColor(R.color.my_white));
            abholder.tvCityName.setBackgroundResource(R.drawable.shape_rad2_public);
        } else {
            abholder.tvCityName.setTextColor(mContext.getResources().getColor(R.color.new_textColor));
            abholder.tvCityName.setBackgroundResource(R.drawable.shape_gray_withsto);
        }
        abholder.tvCityName.setText(category.getName());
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
