/*
 * Lets the user pick a delivery date, then a time slot, from the list passed in the
 * "shipping_date" extra. Picking a date clears the select flags on every date and every time,
 * marks that date and its first time, and rebuilds the time list for it. Picking a time clears
 * only the times in the current time adapter and marks the clicked one. Save returns the list
 * along with "date_id" and "time_id" under RESULT_OK.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.TelnoTixShippingDateAdapter;
import com.telnotix.hamster.adapter.TelnoTixShippingTimeAdapter;
import com.telnotix.hamster.model.TelnoTix_SHIPPINGDATE;
import com.telnotix.hamster.model.TelnoTix_TIME;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class TelnoTixShippingDateActivity extends BaseActivity {

    @BindView(R.id.shipping_date_topview)
    TelnoTixTopView shippingDateTopview;

    private ArrayList<TelnoTix_SHIPPINGDATE> shippingDates = new ArrayList<TelnoTix_SHIPPINGDATE>();
    private TelnoTixShippingDateAdapter dateAdapter;
    private TelnoTixShippingTimeAdapter timeAdapter;
    @BindView(R.id.lv_shipping_date)
    ListView lvShippingDate;
    @BindView(R.id.ll_shipping_date)
    LinearLayout llShippingDate;
    @BindView(R.id.lv_shipping_time)
    ListView lvShippingTime;
    @BindView(R.id.ll_shipping_time)
    LinearLayout llShippingTime;

    /**
     * Both indexes start at 0, so saving without a tap returns 0 for date and time.
     */
    private int selectedDateIndex = 0;
    private int selectedTimeIndex = 0;

    public static int selectedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shipping_date);
        setStatusBarColor(R.color.public_theme_color_normal);
        // Must come after setContentView, so the ViewBinder finds the views it assigns to the
        // @BindView fields.
        ButterKnife.bind(this);
        // A null extra leaves shippingDates empty; the adapters below are given this field's list.
        ArrayList<TelnoTix_SHIPPINGDATE> dates = (ArrayList<TelnoTix_SHIPPINGDATE>) getIntent().getSerializableExtra("shipping_date");
        if (dates != null) {
            shippingDates.clear();
            shippingDates.addAll(dates);
        }

        /**
         * 右侧保存title处理
         */
        shippingDateTopview.setTitleText(resources.getString(R.string.balance_shipping_date));
        shippingDateTopview.setLeftType(1);
        shippingDateTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shippingDateTopview.setRightType(11);
        shippingDateTopview.setRightText(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The list goes back with its select flags as changed by the taps, together with
                // the two indexes.
                intent.putExtra("shipping_date", shippingDates);
                intent.putExtra("date_id", selectedDateIndex);
                intent.putExtra("time_id", selectedTimeIndex);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        dateAdapter = new TelnoTixShippingDateAdapter(this, shippingDates);
        lvShippingDate.setAdapter(dateAdapter);

        if (shippingDates.size() > 0)
            llShippingDate.setVisibility(View.VISIBLE);
        else
            llShippingTime.setVisibility(View.GONE);


        // At first the time list shows the times of the first date, which matches the initial
        // selectedDateIndex of 0.
        if (shippingDates.size() > 0) {
            timeAdapter = new TelnoTixShippingTimeAdapter(this, shippingDates.get(0).getTime());
            lvShippingTime.setAdapter(timeAdapter);
        }

        lvShippingDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears every date and every time, so only one date and time pair can stay
                // selected across the whole list.
                for (int j = 0; j < shippingDates.size(); j++) { // 初始化数据将 选中状态清空
                    shippingDates.get(j).setIsSelect(false);
                    for (TelnoTix_TIME time : shippingDates.get(j).getTime()) {
                        time.setIsSelect(false);
                    }
                }
                shippingDates.get(i).setIsSelect(true);  // 再将点击的设置选中
                selectedDateIndex = i;
                // Example: tapping date 2 whose times are [9-12, 14-18] marks date 2 and the 9-12
                // slot and sets the indexes to 2 and 0. If the date has no times the time panel is
                // hidden and selectedTimeIndex keeps its earlier value.
                if (shippingDates.get(i).getTime().size() > 0) { // 如果不为空
                    llShippingTime.setVisibility(View.VISIBLE);  // 显示布局
                    shippingDates.get(i).getTime().get(0).setIsSelect(true); // 设置时间默认选中第一个
                    selectedTimeIndex = 0;
                    timeAdapter = new TelnoTixShippingTimeAdapter(TelnoTixShippingDateActivity.this, shippingDates.get(i).getTime());
                    lvShippingTime.setAdapter(timeAdapter);
                } else { // 如果为空
                    llShippingTime.setVisibility(View.GONE); // 隐藏布局
                }
                dateAdapter.notifyDataSetChanged();
            }
        });

        lvShippingTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the times held by the current time adapter are cleared here; dates and
                // their flags are left as they are.
                for (int j = 0; j < timeAdapter.times.size(); j++) {
                    timeAdapter.times.get(j).setIsSelect(false);  // 初始化时间 全部不选
                }
                selectedTimeIndex = i;
                timeAdapter.times.get(i).setIsSelect(true);         // 点击的时间设置选中
                timeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
