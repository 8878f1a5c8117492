/*
 * Shows a goods-specification picker: each GoodsAttr group becomes a list row whose values appear
 * as tappable labels, three per grid row. Selection is held twice and kept in step: as the
 * isSelected flag on each SpecValue and as the per-group lists in specGroupSelections, from which
 * selectedIds is rebuilt. A tap reports the sorted, comma-joined ids through
 * Callback2.onAttrChanged, and the plus, minus and add buttons read and change cart counts through
 * the same callback. updateQuantity redraws the counter, total price and spec text. The adapter
 * exists only after show, so notifyAdapter and syncSelection do nothing before then.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.home.adapter.BaseListAdapter;
import com.telnotix.hamster.model.GoodsAttr;
import com.telnotix.hamster.model.SpecValue;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.ScreenUtils;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;
import java.util.List;

public class TelnoTixSpecificationDialog extends BaseDialog implements View.OnClickListener {

    private ArrayList<GoodsAttr> specGroups;
    /**
     * One list per attribute group, at the same index as specGroups, holding the values chosen in
     * that group.
     */
    ArrayList<SpecValue>[] specGroupSelections;
    SpecificationAdapter adapter;
    private String title;
    private double price;

    TelnoTixMyListView listView;
    TextView titleView;
    ImageView closeView;
    TextView totalPriceView;
    TextView specView;
    TextView addToCartView;
    ImageView reduceView;
    TextView goodsNumberView;
    ImageView plusView;
    private View editLayout;

    public interface Callback2 {
        void onDismiss();
        void onAttrChanged(String goods_id, String goods_attr_id);
        void addToCart(String goods_id, List<String> goods_attr_id);
        void removeFromCart(String goods_id);
        int getCartCount(String goods_id);
        void setCartCount(String goods_id, int count);
    }

    Callback2 listener;
    /**
     * Ids of every chosen value in group order, unsorted; this same list object is passed to
     * addToCart and cleared and refilled in place.
     */
    List<String> selectedIds = new ArrayList<>();
    String goodsId;
    String goodsSn;

    /**
     * An empty or unparsable goods_price leaves the base price at 0. The starting selection comes
     * from the isSelected flags already set on the values.
     */
    public TelnoTixSpecificationDialog(Context context, ArrayList<GoodsAttr> specGroups, String title, String goods_id, String goods_sn, String goods_price) {
        super(context, R.layout.dialgo_goods_spec, R.style.dialog);

        this.title = title;
        this.specGroups = specGroups;
        this.goodsId = goods_id;
        this.goodsSn = goods_sn;

        if(TextUtils.isEmpty(goods_price)) {
            this.price = 0;
        } else {
            try {
                this.price = Double.valueOf(PriceFormatter.parseFloatPrice(goods_price));
            } catch (Exception e) {
                this.price = 0;
            }
        }

        initSelection();
    }

    /**
     * Rebuilds specGroupSelections and selectedIds from the isSelected flags. For example, groups
     * [S, M*] and [egg*, rice*], with * marking selected values, give lists [M] and [egg, rice],
     * and selectedIds holds their three ids in that order.
     */
    void initSelection() {
        specGroupSelections = new ArrayList[specGroups.size()];
        selectedIds.clear();
        for (int i = 0; i < specGroupSelections.length; i++) {
            ArrayList list = new ArrayList();
            for (int j = 0; j < specGroups.get(i).getValues().size(); j++) {
                if (specGroups.get(i).getValues().get(j).isSelected()) {
                    list.add(specGroups.get(i).getValues().get(j));
                    selectedIds.add(specGroups.get(i).getValues().get(j).getId());
                }
            }
            specGroupSelections[i] = list;
        }
    }

    /**
     * Replaces the goods and rebuilds the selection from the new values' flags; goodsSn keeps its
     * earlier value.
     */
    public void update(ArrayList<GoodsAttr> specGroups, String title, String goodsId, String goodsPrice) {
        this.specGroups = specGroups;
        this.title = title;
        this.goodsId = goodsId;
        this.price = PriceFormatter.parseFloatPrice(goodsPrice);
        initSelection();
        notifyAdapter();
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    /**
     * Every id looked up here must exist in the layout, because the four click listeners are set
     * without null checks.
     */
    @Override
    public void bindViews(View view) {
        listView = (TelnoTixMyListView) view.findViewById(R.id.listview);
        titleView = (TextView) view.findViewById(R.id.title);
        closeView = (ImageView) view.findViewById(R.id.close);
        totalPriceView = (TextView) view.findViewById(R.id.totalprice);
        specView = (TextView) view.findViewById(R.id.spec);
        addToCartView = (TextView) view.findViewById(R.id.add_to_cart);
        reduceView = (ImageView) view.findViewById(R.id.cart_reduce);
        goodsNumberView = (TextView) view.findViewById(R.id.goods_number);
        plusView = (ImageView) view.findViewById(R.id.cart_plus);
        editLayout = view.findViewById(R.id.goods_edit_ll);

        closeView.setOnClickListener(this);
        addToCartView.setOnClickListener(this);
        reduceView.setOnClickListener(this);
        plusView.setOnClickListener(this);
    }

    /**
     * A new adapter is built on each show, after super.show(), from whatever specGroups holds at
     * that moment.
     */
    @Override
    public void show() {
        super.show();
        adapter = new SpecificationAdapter(context, specGroups);
        listView.setAdapter(adapter);
        titleView.setText(title);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            // Cart entries here are keyed by the joined id string from joinAttrIds. At a count of
            // 1 or less the entry is removed rather than set to 0, so 3 becomes 2 and 1 removes
            // the entry.
            case R.id.cart_reduce:
                if(listener != null) {
                    int cartCount = listener.getCartCount(joinAttrIds(selectedIds));
                    if(cartCount <= 1) {
                        listener.removeFromCart(joinAttrIds(selectedIds));
                    } else {
                        listener.setCartCount(joinAttrIds(selectedIds), cartCount - 1);
                    }
                }
                break;
            // The dialog keeps no count of its own; it adds one to whatever the listener reports.
            case R.id.cart_plus:
                if(listener != null) {
                    int cartCount = listener.getCartCount(joinAttrIds(selectedIds));
                    listener.setCartCount(joinAttrIds(selectedIds), cartCount + 1);
                }
                break;
            // The add button passes goodsId and the raw, unsorted selectedIds list.
            case R.id.add_to_cart:
                if(listener != null) {
                    listener.addToCart(goodsId, selectedIds);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds an order-independent key: each id is parsed as an int, the ids are sorted ascending,
     * and they are joined with commas. For example, ["12","3","7"] gives "3,7,12" (a numeric sort,
     * not a text sort), and an empty list gives "". Duplicates are kept. An id that is not a
     * decimal integer makes Integer.valueOf throw NumberFormatException.
     */
    public String joinAttrIds(List<String> selectedIds) {
        String attr_id = "";
        if (selectedIds.size() == 0) {
            attr_id = "";
        } else {
            int[] a = new int[selectedIds.size()];
            for (int i = 0; i < selectedIds.size(); i++) {
                a[i] = Integer.valueOf(selectedIds.get(i));
                Logger.logInfo("attr_id a[i]" + a[i]);
            }
            //进行从小到大排序
            for (int i = 0; i < a.length; i++) {
                // After pass i, slots 0 to i hold the i+1 smallest values in order.
                for (int j = i + 1; j < a.length; j++) {
                    if (a[j] < a[i]) {
                        int temp;
                        temp = a[i];
                        a[i] = a[j];
                        a[j] = temp;
                    }
                }
            }

            // Each number gets a trailing comma, and the last comma is then cut off. The array is
            // non-empty in this branch, so the substring end is never negative.
            String separator = "";
            for (int i = 0; i < a.length; i++) {
                separator = separator + a[i] + ",";
            }
            attr_id = attr_id + separator.substring(0, separator.length() - 1);
            Logger.logInfo("attr_id " + attr_id);
        }

        return  attr_id;
    }


    /**
     * A quantity of 0 or less hides the editor, shows the add button and displays "0". A quantity
     * above 99 displays "99+".
     */
    public void updateQuantity(int quantity) {
        if(quantity <= 0) {
            editLayout.setVisibility(View.GONE);
            addToCartView.setVisibility(View.VISIBLE);
            goodsNumberView.setText("0");
        } else {
            editLayout.setVisibility(View.VISIBLE);
            addToCartView.setVisibility(View.GONE);
            if(quantity > 99) {
                goodsNumberView.setText("99+");
            } else {
                goodsNumberView.setText(""+quantity);
            }
        }

        // A quantity of 0 or less is still priced as one unit. For example, price 10.00, quantity
        // 3 and attribute prices totalling 2.50 give "￥37.50": the attribute total is added per
        // unit.
        int calcQuantity = quantity;
        if(quantity <= 0) {
            calcQuantity = 1;
        }

        totalPriceView.setText("￥"+String.format("%.2f", (price + totalPrice()) * calcQuantity));
        specView.setText(buildSpecText());
    }

    /**
     * Sums the price strings of all chosen values in every group. A null or empty price counts as
     * 0, and a non-numeric price throws NumberFormatException.
     */
    private double totalPrice() {
        double total = 0.0;
        for (int i = 0; i < specGroupSelections.length; i++) {
            for (int j = 0; j < specGroupSelections[i].size(); j++) {
                double attrPrice = !TextUtils.isEmpty(specGroupSelections[i].get(j).getPrice()) ? Double.parseDouble(specGroupSelections[i].get(j).getPrice()) : 0;
                total += attrPrice;
            }
        }
        return total;
    }

    /**
     * Joins the labels of all chosen values in group order, with no separator, inside one pair of
     * parentheses. For example, "M" and "Egg" give "(MEgg)", and no selection gives "()".
     */
    private String buildSpecText() {
        String spec = "(";
        for (int i = 0; i < specGroupSelections.length; i++) {
            for (int j = 0; j < specGroupSelections[i].size(); j++) {
                spec = spec + specGroupSelections[i].get(j).getLabel();
            }
        }
        spec = spec + ")";
        return spec;
    }

    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports the current key to the listener and redraws, but only after show. It does not
     * rebuild selectedIds from the flags.
     */
    public void syncSelection() {
        if (adapter != null) {
            if(listener != null) {
                listener.onAttrChanged(goodsId, joinAttrIds(selectedIds));
            }
            adapter.notifyDataSetChanged();
        }
    }




    /**
     * Renders one row per attribute group and rebuilds each row's grid from the current isSelected
     * flags.
     */
    public class SpecificationAdapter extends BaseListAdapter<GoodsAttr> {

        public SpecificationAdapter(Context context, ArrayList<GoodsAttr> news) {
            super(context, news);
        }

        @Override
        public View newView() {
            // Inflating with a null parent means layout params on the XML root are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_spec_dialog, null);
            ButterKnife.bind(view);
            return view;
        }

        @Override
        protected ItemHolder createHolder(View view) {
            return new ViewHolder(view);
        }

        /**
         * The grid is cleared and rebuilt on every bind, so label colours follow the flags. Value
         * i goes to grid row i / 3, column i % 3; for example, i = 4 lands at row 1, column 1.
         * Each cell is 80×30 dp with 5 dp margins.
         */
        @Override
        protected View bindView(final int position, final View convertView, ViewGroup parent, ItemHolder itemHolder) {
            final ViewHolder holder;
            if (itemHolder instanceof ViewHolder) {
                holder = (ViewHolder) itemHolder;
            } else {
                holder = null;
            }

            holder.specName.setText(items.get(position).getName() + ":");
            holder.specGridlayout.removeAllViews();
            for (int i = 0; i < items.get(position).getValues().size(); i++) {
                final int valueIndex = i;
                View v = createSpecTextView(items.get(position).getValues().get(i));
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 3), GridLayout.spec(i % 3));
                params.setMargins(ScreenUtils.dpToPx(context, 5), ScreenUtils.dpToPx(context, 5), ScreenUtils.dpToPx(context, 5), ScreenUtils.dpToPx(context, 5));
                params.height = ScreenUtils.dpToPx(context, 30);
                params.width = ScreenUtils.dpToPx(context, 80);
                v.setLayoutParams(params);
                holder.specGridlayout.addView(v);

                // position and valueIndex are fixed at bind time, and the value is fetched again
                // from items when clicked.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpecValue value = items.get(position).getValues().get(valueIndex);
                        // With parent attribute type "1" the group acts as single choice: its list
                        // becomes just this value and every other flag is cleared, so tapping the
                        // chosen value keeps it chosen. Any other type toggles the value in and
                        // out.
                        if (value.getParentAttrType().equals("1")) {
                            Logger.logError("===value.getParent_attr_type()===" + value.getParentAttrType());
                            specGroupSelections[position].clear();
                            specGroupSelections[position].add(value);
                            for (int i = 0; i < items.get(position).getValues().size(); i++) {
                                items.get(position).getValues().get(i).setSelected(false);
                            }
                            items.get(position).getValues().get(valueIndex).setSelected(true);
                        } else {
                            Logger.logError("===value.getParent_attr_type()2===" + value.getParentAttrType());
                            // The list and the flag are toggled separately, so they stay matched
                            // only if they matched before the tap. contains and remove use
                            // SpecValue equality.
                            if (specGroupSelections[position].contains(value)) {
                                specGroupSelections[position].remove(value);
                            } else {
                                specGroupSelections[position].add(value);
                            }
                            if (items.get(position).getValues().get(valueIndex).isSelected()) {
                                items.get(position).getValues().get(valueIndex).setSelected(false);
                            } else {
                                items.get(position).getValues().get(valueIndex).setSelected(true);
                            }
                        }

                        // selectedIds is rebuilt from every group, not only the tapped one, so ids
                        // stay in group order.
                        selectedIds.clear();
                        for (int i = 0; i < specGroupSelections.length; i++) {
                            for (int j = 0; j < specGroupSelections[i].size(); j++) {
                                selectedIds.add(specGroupSelections[i].get(j).getId());
                            }
                        }

                        if(listener != null) {
                            listener.onAttrChanged(goodsId, joinAttrIds(selectedIds));
                        }

                        SpecificationAdapter.this.notifyDataSetChanged();
                    }
                });
            }
            return null;
        }

        /**
         * Colour depends only on isSelected: white text on the selected shape, or my_black text on
         * the unselected shape.
         */
        View createSpecTextView(SpecValue value) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(value.getLabel());
            if (value.isSelected()) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.shape_spec_selected);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.my_black));
                textView.setBackgroundResource(R.drawable.shape_spec_unselected);
            }
            return textView;
        }


        /**
         * ButterKnife.bind(this, view) fills both fields; both ids must be present in the row
         * layout.
         */
        class ViewHolder extends ItemHolder {
            @BindView(R.id.spec_name)
            TextView specName;
            @BindView(R.id.spec_gridlayout)
            GridLayout specGridlayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

}
