/*
 * Binds cart rows of TelnoTix_GOODS_LIST goods into item_shop_goods_cart_list views and relays the
 * user's actions. Each row's check state lives in the goods' is_checked string ("1" means checked)
 * and is copied into checkedStates by position when the row is bound. checkBoxes keeps the
 * CheckBox last bound to each position so setAllChecked can tick rows directly. Quantity steps and
 * removals go to the GoodsListener set by setCartController, and check changes go to the
 * GoodsSelectionListener set by setCheckListener. Without those setters the quantity buttons do
 * nothing and a tick is not recorded.
 */
package com.telnotix.hamster.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.goods.GoodsListener;
import com.telnotix.hamster.goods.GoodsSelectionListener;
import com.telnotix.hamster.goods.view.CartViewUpdater;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.ScreenUtils;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TelnoTixShopGoodsCartListAdapter extends BaseAdapter {
    private Context context;
    private final int padding;

    public ArrayList<TelnoTix_GOODS_LIST> goodsList;
    /**
     * Goods keyed by rec_id as a string. It is filled once in the constructor, so it does not
     * follow later changes to goodsList, and a repeated rec_id keeps the last goods.
     */
    public HashMap<String, TelnoTix_GOODS_LIST> goodsByRecId = new HashMap<String, TelnoTix_GOODS_LIST>();

    /**
     * Position-keyed check flags, rebuilt from is_checked on each bind and updated when the user
     * ticks a box.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    private Map<Integer, CheckBox> checkBoxes = new HashMap<>();
    GoodsListener cartController;
    GoodsSelectionListener checkListener;
    CartViewUpdater listView;
    private String userId;

    public TelnoTixShopGoodsCartListAdapter(Context context, ArrayList<TelnoTix_GOODS_LIST> goodsList) {
        this.context = context;
        this.padding = ScreenUtils.dpToPx(context, 15);
        this.goodsList = goodsList;
        if (goodsList != null && goodsList.size() > 0) {
            for (TelnoTix_GOODS_LIST goods : goodsList) {
                goodsByRecId.put("" + goods.getRec_id(), goods);
            }
        }
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_goods_cart_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty uid means no signed-in user. The goods_number check further down sets these
        // same two views again and decides what finally shows.
        final String uid = PreferenceUtil.getString(context, "userInfo", "uid");
        if (TextUtils.isEmpty(uid)) {
            holder.goods_edit_delete.setVisibility(View.GONE);
            holder.goods_number.setVisibility(View.GONE);
        } else {
            holder.goods_edit_delete.setVisibility(View.VISIBLE);
            holder.goods_number.setVisibility(View.VISIBLE);
        }

        // Recycling can leave one CheckBox recorded under several positions; the entry for a
        // position is the box most recently bound to it.
        checkBoxes.put(position, holder.item_check);
        final TelnoTix_GOODS_LIST goods = goodsList.get(position);
        holder.disable_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog md = new MessageDialog(context, goods.getDisabled_label());
                md.show();
            }
        });
        Logger.logInfo("goods.is_disabed  " + goods.getIs_disabled());
        // Disabled goods (is_disabled 1) show their label and are drawn at half opacity; the
        // disable_view tap above shows the same label in a dialog.
        if (goods.getIs_disabled() == 1) {
            holder.disable_label.setText(goods.getDisabled_label());
            holder.disable_label.setVisibility(View.VISIBLE);
            convertView.setAlpha(0.5f);
        } else {
            holder.disable_label.setVisibility(View.GONE);
            convertView.setAlpha(1);
        }

        // The quantity and the minus button show only for a positive goods count.
        if (goods.getGoods_number() > 0) {
            holder.goods_edit_delete.setVisibility(View.VISIBLE);
            holder.goods_number.setVisibility(View.VISIBLE);
        } else {
            holder.goods_edit_delete.setVisibility(View.GONE);
            holder.goods_number.setVisibility(View.GONE);
        }

        // The last row, which includes a lone row, has no bottom line; every other row has one.
        if (goodsList.size() == 1) {
            holder.bottom_line.setVisibility(View.GONE);
        } else {
            if (position == goodsList.size() - 1) {
                holder.bottom_line.setVisibility(View.GONE);
            } else {
                holder.bottom_line.setVisibility(View.VISIBLE);
            }
        }

        if (goods.getImg() != null) {
            ImageLoaderHelper.getInstance().displayImage2(holder.goods_image, goods.getImg().getThumb());
        }
        holder.name.setText(goods.getGoods_name());
        holder.spec.setText(goods.getAttr());
        holder.goods_price.setText(PriceFormatter.formatYuanPrefix(goods.getGoods_price()));
        holder.goods_number.setText("" + goods.getGoods_number());

        // Any is_checked value other than "1" counts as unchecked.
        if (goods.getIs_checked().equals("1")) {
            checkedStates.put(position, true);
        } else if (goods.getIs_checked().equals("0")) {
            checkedStates.put(position, false);
        } else {
            checkedStates.put(position, false);
        }

        // The listener is removed before setChecked so that restoring a recycled box's state does
        // not fire the previous row's listener. That listener would rewrite is_checked on other
        // goods and report a check the user never made.
        holder.item_check.setOnCheckedChangeListener(null);
        holder.item_check.setChecked(checkedStates.get(position));
        Log.e("list大小", checkedStates.size() + "");
        holder.item_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkListener != null) {
                    if (isChecked) {
                        goodsList.get(position).setIs_checked("1");
                    } else {
                        goodsList.get(position).setIs_checked("0");
                    }
                    checkedStates.put(position, isChecked);
                    checkListener.checkGoods(isChecked, goods.getRec_id());
                }
            }
        });
        holder.goods_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                intent.putExtra("goods_id", "" + goods.getGoods_id());
                context.startActivity(intent);

            }
        });
        holder.goods_edit_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartController != null) {
                    if (TextUtils.isEmpty(uid)) {
                        Intent it = new Intent(context, TelnoTixLoginActivity.class);
                        context.startActivity(it);
                    } else {
                        int number = Integer.parseInt(holder.goods_number.getText().toString());
                        if (number > 0)
                            cartController.onCountChanged("" + goods.getRec_id(), number + 1);
                    }
                }
            }
        });

        holder.goods_edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartController != null) {
                    int number = Integer.parseInt(holder.goods_number.getText().toString());
                    if(number > 1){
                        cartController.onCountChanged("" + goods.getRec_id(), number - 1);
                    }else if(number == 1){
                        cartController.onItemRemoved("" + goods.getRec_id());
                        checkedStates.remove(position);
                    }
                }
            }
        });


        return convertView;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int parentId);
    }

    private ItemClickListener itemClickListener = null;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCartController(GoodsListener controller) {
        cartController = controller;
    }

    /**
     * True only if every goods has is_checked "1"; an empty list also gives true.
     */
    public boolean isAllChecked() {
        for (TelnoTix_GOODS_LIST goods : goodsList) {
            if (goods.getIs_checked().equals("1")) {
                continue;
            } else
                return false;
        }
        return true;
    }

    /**
     * Sums goods_number over checked goods, so it counts units, not rows: checked rows with counts
     * 2 and 3 give 5.
     */
    public int getCheckedCount() {
        int count = 0;
        if (goodsList != null && goodsList.size() > 0) {
            for (TelnoTix_GOODS_LIST goods : goodsList) {
                if (goods.getIs_checked().equals("1")){
                    count += goods.getGoods_number();
                }
            }
        }
        return count;
    }

    /**
     * Sets is_checked on every goods and ticks each recorded box. A box whose state changes fires
     * its current listener, so checkGoods may be reported per row before checkAllGoods gets all
     * rec_ids. notifyDataSetChanged then redraws the rows from is_checked.
     */
    public void setAllChecked(boolean bo) {
        for (int i = 0; i < goodsList.size(); i++) {
            if (bo) {
                goodsList.get(i).setIs_checked("1");
                checkBoxes.get(i).setChecked(bo);
            } else {
                goodsList.get(i).setIs_checked("0");
                checkBoxes.get(i).setChecked(bo);
            }
        }
        ArrayList<String> recIds = new ArrayList<>();
        for (TelnoTix_GOODS_LIST goods : goodsList) {
            recIds.add("" + goods.getRec_id());
        }
        checkListener.checkAllGoods(bo, recIds);
        notifyDataSetChanged();
    }

    public void setCheckListener(GoodsSelectionListener listener) {
        checkListener = listener;
    }

    /**
     * Rec_ids of every goods as strings, in list order, whether checked or not.
     */
    public ArrayList<String> getRecIds() {
        ArrayList<String> recIds = new ArrayList<>();
        for (TelnoTix_GOODS_LIST goods : goodsList) {
            recIds.add("" + goods.getRec_id());
        }
        return recIds;
    }

    public void setListView(CartViewUpdater updater) {
        listView = updater;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listView != null) {
            listView.updateViewHeight();
        }
    }

    static class ViewHolder {
        @BindView(R.id.goods_item)
        View goods_item;
        @BindView(R.id.goods_image)
        ImageView goods_image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.spec)
        TextView spec;
        @BindView(R.id.goods_price)
        TextView goods_price;
        @BindView(R.id.goods_edit_delete)
        ImageView goods_edit_delete;
        @BindView(R.id.goods_edit_add)
        ImageView goods_edit_add;
        @BindView(R.id.goods_number)
        TextView goods_number;
        @BindView(R.id.bottom_line)
        View bottom_line;
        @BindView(R.id.item_check)
        CheckBox item_check;

        /**
         * The id tv_disable backs this field even though the names differ.
         */
        @BindView(R.id.tv_disable)
        TextView disable_label;
        @BindView(R.id.disable_view)
        View disable_view;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }


}
