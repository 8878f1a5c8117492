/*
 * Grid adapter for quick-entry shortcuts: each cell shows an entry's name and image and, when
 * tapped, opens a screen chosen from the entry's url. Cells are inflated once and then reused
 * through a holder kept as the view's tag, and the icon size is computed from the screen width
 * only at inflation. The click listener is replaced on every getView call, so it always refers to
 * the entry at the cell's current position.
 */
package com.telnotix.hamster.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixMemberActivity;
import com.telnotix.hamster.model.QuickEntry;
import com.telnotix.util.ScreenUtils;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.UrlRouter;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class QuickGridAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<QuickEntry> items;
    /**
     * The list is kept by reference and read directly by getCount, getItem and getView, so it must
     * not be null.
     */
    public QuickGridAdapter(Context context, ArrayList<QuickEntry> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final QuickEntry entry = items.get(position);

        QuickItemHolder holder = null;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the layout_ attributes on the item's root element are
            // not applied.
            view = inflater.inflate(R.layout.layout_quick_gridview_item, null);
            holder = new QuickItemHolder();
            holder.title = (TextView) view.findViewById(R.id.new_quick_text);
            holder.icon = (ImageView) view.findViewById(R.id.new_quick_img);
            holder.container = (LinearLayout) view.findViewById(R.id.quick_item);


            //图片根据屏幕分辨率适配
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // The icon's existing layout params are edited in place and then set back so the new
            // size takes effect.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
            // The icon is a quarter of the screen width less 150 px, e.g. 1080/4 - 150 = 120 px,
            // but never less than a ninth of the screen width (120 px at 1080) on narrower screens.
            // It is set only on inflation, so reused cells keep that size.
            linearParams.width = Math.max(screenWidth / 4 - 150, screenWidth / 9);
            linearParams.height = Math.max(screenWidth / 4 - 150, screenWidth / 9);
            holder.icon.setLayoutParams(linearParams);
            view.setTag(holder);
        } else {
            // A recycled cell already carries its holder and its sized icon.
            holder = (QuickItemHolder) view.getTag();
        }
        holder.title.setText(entry.getName());
        // The image is loaded from the entry's url on every bind, so a reused cell shows the new
        // entry's picture.
        ImageLoaderHelper.getInstance().displayImage2(holder.icon,entry.getImageUrl());

        // A new listener replaces the one left from the cell's previous position and captures the
        // current entry.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Logger.logError("返回的url"+entry.getUrl());
                //根据链接跳转到对应页面
                String url = entry.getUrl();
                // The category url switches to tab 2 and needs the context to be an
                // TelnoTixMainActivity. The memberCard url opens TelnoTixMemberActivity. Any other url
                // goes to UrlRouter.
                if (url.equals("ecjiaopen://app?open_type=category&category_id=")){
                    ((TelnoTixMainActivity)context).tabController.selectTab(2);
                }else if(url.equals("ecjiaopen://app?open_type=memberCard")){
                    Intent intent = new Intent(context,TelnoTixMemberActivity.class);
                    context.startActivity(intent);
                }else {
                    // All other urls go to the shared router together with the adapter's context.
                    UrlRouter.getInstance().openLink(context,entry.getUrl());
                }
            }
        });
        return view;
    }
    /**
     * Caches the three subviews found at inflation so that reused cells skip findViewById.
     */
    private class QuickItemHolder {
        private TextView title;
        private ImageView icon;
        private LinearLayout container;

    }

}
