/*
 * Drives the goods detail screen's content and its cart actions. onActivityCreated reads goods_id
 * and object_id from the host intent, makes this fragment the listener of three request objects
 * and asks for goods/detail. Every reply then comes to onResponse, which dispatches on the URL.
 * The parsed goods field gates the rest: until it is set, adding to the cart, prices and sign-in
 * replays do nothing. Cart replies resync an open spec dialog and reach the host through showCart,
 * or through flyToCart for cart/create, which also finishes a pending buy-now when buyAfterAdding
 * is set.
 */
package com.telnotix.hamster.goods.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.request.CartController;
import com.telnotix.component.request.CollectModel;
import com.telnotix.component.request.GoodsDetailRequest;
import com.telnotix.component.view.TelnoTixSpecificationDialog;
import com.telnotix.hamster.adapter.ShopPhotoCache;
import com.telnotix.hamster.activity.TelnoTixBalanceActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.goods.TelnoTixOnAddToCartAnimationLitsener.UpdateType;
import com.telnotix.hamster.goods.TelnoTixProductCommonActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Bonus;
import com.telnotix.hamster.model.GoodsAttr;
import com.telnotix.hamster.model.SpecValue;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_NEWGOODITEM;
import com.telnotix.hamster.model.TelnoTix_PHOTO;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.ScreenUtils;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.TelnoTixApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods detail page: pictures, name, prices, stock, specs, promotions and the comment entry,
 * from goods/detail. It also runs the cart of the goods' seller for the detail screen: the screen's
 * buttons and cart panel call in here, and every cart reply is handed back to the screen with the
 * seller's key.
 */
public class TelnoTixProductFragment extends Fragment implements HttpResponseListener2 {

    /** Request codes of the sign-in started for an action, the same the detail screen uses. */
    private static final int REQUEST_COLLECT = 10010;
    /**
     * onActivityResult replays the action matching the code once sign-in returns RESULT_OK. Only
     * the add-to-cart and buy-now codes are started from this class.
     */
    private static final int REQUEST_ADD_TO_CART = 10012;
    private static final int REQUEST_BUY_NOW = 10013;

    /**
     * Set only when goods/detail fails; it is public so the host can read it.
     */
    public boolean shouldFinish = false;
    /**
     * Mirrors the collect button and is changed only through showCollected.
     */
    public boolean collected = false;
    /**
     * shareUrl is filled from share_url in the detail reply, and is an empty string when the key
     * is missing.
     */
    public ShareInfo shareInfo = new ShareInfo();

    public static class ShareInfo {
        public String shareUrl;
    }

    private TelnoTixGoodsDetailActivity detailActivity;
    private GoodsDetailRequest detailRequest;
    private CartController cartController;
    private CollectModel collectModel;
    private TelnoTixSpecificationDialog specificationDialog;

    private String goodsId;
    /**
     * Sent with the detail request and with every add to the cart. It is null when the intent
     * lacks object_id.
     */
    private String objectId;
    /**
     * The collection record's id, from collect_id in the detail reply or rec_id in the create
     * reply. Uncollecting sends it back.
     */
    private String collectId;
    /**
     * The seller id. It finds this seller's group in the cart and is handed to the host with every
     * cart update.
     */
    private String cartKey;
    private TelnoTix_SIMPLEGOODS goods;
    /**
     * Set by buyThisGoods and consumed by flyToCart when the add succeeds. A failed cart reply or
     * closing the spec dialog clears it.
     */
    private boolean buyAfterAdding = false;

    private LinearLayout picturesLayout;
    private TextView nameView;
    private TextView priceView;
    private TextView marketPriceView;
    private TextView stockView;
    private View specLayout;
    private TextView specView;
    private View promotionLayout;
    private TextView promotionView;
    private TextView commentView;
    private TextView descriptionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        picturesLayout = (LinearLayout) view.findViewById(R.id.goods_pictures);
        nameView = (TextView) view.findViewById(R.id.goods_name);
        priceView = (TextView) view.findViewById(R.id.goods_price);
        marketPriceView = (TextView) view.findViewById(R.id.goods_market_price);
        // setFlags replaces all paint flags, so anti-aliasing is named again next to the
        // strike-through.
        marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        stockView = (TextView) view.findViewById(R.id.goods_stock);
        specLayout = view.findViewById(R.id.goods_spec_layout);
        specView = (TextView) view.findViewById(R.id.goods_spec);
        promotionLayout = view.findViewById(R.id.goods_promotion_layout);
        promotionView = (TextView) view.findViewById(R.id.goods_promotion);
        commentView = (TextView) view.findViewById(R.id.goods_comment);
        descriptionView = (TextView) view.findViewById(R.id.goods_desc);

        specLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the spec row needs a sign-in. Otherwise sign-in starts with the
                // add-to-cart code, whose replay calls addToCart(goodsId, 1), and that opens this
                // dialog for goods with specs.
                if (isLoggedIn()) {
                    showSpecificationDialog();
                } else {
                    startLogin(REQUEST_ADD_TO_CART);
                }
            }
        });
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TelnoTixProductCommonActivity.class);
                // Passes the same goods_id extra that the comment list fragment reads from its
                // activity's intent.
                intent.putExtra("goods_id", goodsId);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be the goods detail activity, or this cast throws.
        detailActivity = (TelnoTixGoodsDetailActivity) getActivity();
        goodsId = detailActivity.getIntent().getStringExtra("goods_id");
        objectId = detailActivity.getIntent().getStringExtra("object_id");

        detailRequest = new GoodsDetailRequest(detailActivity);
        detailRequest.addListener(this);
        cartController = new CartController(detailActivity);
        cartController.addListener(this);
        collectModel = new CollectModel(detailActivity);
        collectModel.addListener(this);

        // The reply arrives in onResponse as goods/detail and fills the page.
        detailRequest.loadGoodsDetail(goodsId, objectId, "", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing happens until the first detail reply is parsed, because the first load is
        // already running when the fragment first resumes.
        if (goods == null) {
            return;
        }
        // The host's flag is cleared so its price change causes one reload only. Otherwise a
        // signed-in user's cart is fetched again to pick up edits made on other screens.
        if (detailActivity.priceChanged) {
            detailActivity.priceChanged = false;
            detailRequest.loadGoodsDetail(goodsId, objectId, "", false);
        } else if (isLoggedIn()) {
            cartController.requestCart(false, true);
        }
    }

    private boolean isLoggedIn() {
        TelnoTixApplication application = (TelnoTixApplication) getActivity().getApplication();
        // Signed in means the application holds user info with a non-empty token.
        return application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken());
    }

    private void startLogin(int requestCode) {
        getActivity().startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), requestCode);
        getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sign-in, or one that returns before the goods have loaded, replays nothing.
        if (resultCode != Activity.RESULT_OK || goods == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_COLLECT:
                // Skipped when already collected, so the same goods is not collected twice.
                if (!collected) {
                    collectGoods();
                }
                break;
            case REQUEST_ADD_TO_CART:
                addToCart(goodsId, 1);
                break;
            case REQUEST_BUY_NOW:
                buyThisGoods();
                break;
            default:
                break;
        }
    }

    // ------------------------------------------------------------------ actions of the screen

    public void collectGoods() {
        collectModel.createCollect(goodsId);
    }

    public void uncollectGoods() {
        collectModel.deleteCollect(collectId, true);
    }

    /**
     * Goods with specs are added through the spec dialog; others go straight to the cart.
     */
    public void addToCart(String goodsId, int number) {
        // Calls made before the goods have loaded are ignored.
        if (goods == null) {
            return;
        }
        // For example, goods with a colour spec open the dialog and number is ignored; plain goods
        // add number units with no attributes.
        if (goods.getSpecifications().size() > 0) {
            showSpecificationDialog();
        } else {
            cartController.addToCart(goodsId, null, number, objectId, "");
        }
    }

    /**
     * Checks out the seller's checked cart lines (the cart panel's checkout); with none, this goods is bought.
     */
    public void buyNow() {
        // For example, two checked lines go to checkout together. With none checked, this goods is
        // bought on its own.
        ArrayList<String> recIds = checkedRecIds();
        if (recIds.size() > 0) {
            checkout(recIds);
        } else {
            buyThisGoods();
        }
    }

    /** Buy now: this goods is put in the cart, and checkout opens with its line only (flyToCart). */
    public void buyThisGoods() {
        if (!isLoggedIn()) {
            startLogin(REQUEST_BUY_NOW);
        } else if (goods != null) {
            // The flag is set before the add so that the cart/create reply opens checkout. For
            // goods with specs, the add goes through the dialog, and dismissing the dialog clears
            // the flag.
            buyAfterAdding = true;
            addToCart(goodsId, 1);
        }
    }

    private void checkout(ArrayList<String> recIds) {
        Intent intent = new Intent(getActivity(), TelnoTixBalanceActivity.class);
        // Checkout receives the chosen cart lines' rec ids under rec_ids.
        intent.putExtra("rec_ids", recIds);
        startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private ArrayList<String> checkedRecIds() {
        ArrayList<String> recIds = new ArrayList<String>();
        // Null when the controller holds no group for this seller, which gives an empty list.
        TelnoTix_NEWGOODITEM sellerItem = cartController.findSellerItem(cartKey);
        if (sellerItem != null) {
            for (TelnoTix_GOODS_LIST line : sellerItem.getGoods_list()) {
                // For example, lines that are (checked, enabled), (checked, disabled) and
                // (unchecked) give only the first line's id.
                if ("1".equals(line.getIs_checked()) && line.getIs_disabled() != 1) {
                    recIds.add(line.getRec_id());
                }
            }
        }
        return recIds;
    }

    /** The flying dot reached the cart: the panel and badge take the new cart. */
    public void addGoods(String recId) {
        // recId is not used; the whole cart is pushed to the host again.
        showCart();
    }

    public void updateGoodsCount(String recId, int count) {
        showCart();
    }

    /**
     * The cart panel's edits go straight to the controller. Each reply comes back through
     * onResponse and showCart.
     */
    public void onListUpdated(ArrayList<String> recIds) {
        cartController.deleteItems(recIds);
    }

    public void onItemRemoved(String recId) {
        cartController.deleteItem(recId);
    }

    public void onCountChanged(String recId, int number) {
        cartController.updateNumber(recId, number, true);
    }

    public void checkGoods(boolean checked, String recId) {
        cartController.checkItem(recId, checked);
    }

    public void checkAllGoods(boolean checked, ArrayList<String> recIds) {
        cartController.checkItems(recIds, checked);
    }

    /** The quantity the shown price is for. */
    public void setGoodsNumber(int number) {
        // Non-positive numbers are ignored, so the last total stays shown.
        if (goods != null && number > 0) {
            showPrice(number);
        }
    }

    /**
     * Nothing is pushed until the controller holds cart JSON, so the host never draws an unloaded
     * cart.
     */
    private void showCart() {
        // the detail screen reads only the cart controller and key
        if (cartController.cartJson != null) {
            detailActivity.onResponse(null, null, null, cartController, cartKey);
        }
    }

    // ------------------------------------------------------------------ specs

    private void showSpecificationDialog() {
        // The dialog is built once per goods load (showGoods drops it), so reopening it keeps the
        // chosen values. Its price is fixed at creation from shownPrice.
        if (specificationDialog == null) {
            specificationDialog = new TelnoTixSpecificationDialog(getActivity(), goods.getSpecifications(), goods.getName(),
                    goodsId, goods.getSeller_id(), shownPrice());
            specificationDialog.setListener(new SpecificationListener());
        }
        specificationDialog.show();
        // Synced on every show, and again after each successful cart reply while it is open.
        specificationDialog.syncSelection();
    }

    class SpecificationListener implements TelnoTixSpecificationDialog.Callback2 {

        @Override
        public void onDismiss() {
            // Dismissing writes the chosen labels into the spec row and cancels any pending
            // buy-now.
            specView.setText(selectedSpecs());
            buyAfterAdding = false;
        }

        @Override
        public void onAttrChanged(String goodsId, String attrIds) {
            // A newly chosen attribute combination shows the quantity the cart already holds for
            // it.
            specificationDialog.updateQuantity(cartController.getGoodsNumber(attrIds));
        }

        @Override
        public void addToCart(String goodsId, List<String> attrIds) {
            // Each add from the dialog is one unit.
            cartController.addToCart(goodsId, attrIds, 1, objectId, "");
        }

        @Override
        public void removeFromCart(String attrIds) {
            // The cart line is found from the attribute ids, then removed or, below, set to count.
            cartController.deleteItem(cartController.getRecIdByAttrId(attrIds));
        }

        @Override
        public int getCartCount(String attrIds) {
            return cartController.getGoodsNumber(attrIds);
        }

        @Override
        public void setCartCount(String attrIds, int count) {
            cartController.updateNumber(cartController.getRecIdByAttrId(attrIds), count, true);
        }
    }

    private String selectedSpecs() {
        StringBuilder text = new StringBuilder();
        for (GoodsAttr attr : goods.getSpecifications()) {
            for (SpecValue value : attr.getValues()) {
                if (value.isSelected()) {
                    // Labels are joined by single spaces across all attributes. For example, "Red"
                    // and "XL" give "Red XL"; with nothing chosen, the goods_no_spec text is used.
                    text.append(text.length() > 0 ? " " : "").append(value.getLabel());
                }
            }
        }
        return text.length() > 0 ? text.toString() : getString(R.string.goods_no_spec);
    }

    // ------------------------------------------------------------------ replies

    @Override
    public void onResponse(String url, String json, ApiResult status) {
        // Replies that arrive after the fragment is detached are dropped, since getString and the
        // views need an attached fragment.
        if (!isAdded()) {
            return;
        }
        switch (url) {
            case "goods/detail":
                if (status.getSucceed() == 1) {
                    showGoods(json);
                    ShopPhotoCache.cacheGoodsThumb(detailActivity, detailRequest);
                } else {
                    // A failed detail load marks the screen to close and shows the server's error
                    // text.
                    shouldFinish = true;
                    detailActivity.showErrorMessage(status.getErrorDesc());
                }
                break;
            case "user/collect/create":
                if (status.getSucceed() == 1) {
                    // The new record's rec id is kept so that uncollecting can delete it.
                    collectId = dataOf(json).optString("rec_id");
                    showCollected(true);
                }
                break;
            case "user/collect/delete":
                if (status.getSucceed() == 1) {
                    showCollected(false);
                }
                break;
            case "cart/list":
            case "cart/create":
            case "cart/update":
            case "cart/delete":
            case "cart/checked":
                if (status.getSucceed() == 1) {
                    // An open dialog is resynced after every successful cart change.
                    if (specificationDialog != null && specificationDialog.isOpen()) {
                        specificationDialog.syncSelection();
                    }
                    // An add animates toward the cart icon and updates the panel when the dot
                    // lands. Other changes update the panel at once.
                    if ("cart/create".equals(url)) {
                        flyToCart(dataOf(json));
                    } else {
                        showCart();
                    }
                } else {
                    // Any failed cart reply cancels a pending buy-now, so a later successful add
                    // does not open checkout.
                    buyAfterAdding = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the data object, or an empty one when it is missing or the JSON does not parse, so
     * callers' opt reads fall back to "" or 0 instead of throwing.
     */
    private static JSONObject dataOf(String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            return data != null ? data : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** A dot flies from the add button to the cart icon; the panel follows when it lands. */
    private void flyToCart(JSONObject data) {
        // For example, an add that leaves the line at 3 gives UPDATE. A count of 1, or 0 when
        // goods_number is missing, gives ADD.
        int count = data.optInt("goods_number");
        int[] start = new int[2];
        // The dot starts at the host's add-to-cart button, in window coordinates.
        detailActivity.findViewById(R.id.add_to_cart).getLocationInWindow(start);
        detailActivity.onCartUpdate(start, count > 1 ? UpdateType.UPDATE : UpdateType.ADD, data.optString("rec_id"), count);
        if (buyAfterAdding) {
            buyAfterAdding = false;
            // Checkout opens with only the newly added line.
            checkout(new ArrayList<String>(Collections.singletonList(data.optString("rec_id"))));
        }
    }

    private void showGoods(String json) {
        JSONObject data = dataOf(json);
        try {
            // If parsing fails, the earlier goods and the page stay as they were.
            goods = TelnoTix_SIMPLEGOODS.fromJson(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The dialog is dropped so the next open builds it from this goods' specs and price.
        specificationDialog = null;
        cartKey = goods.getSeller_id();
        collectId = data.optString("collect_id");
        shareInfo.shareUrl = data.optString("share_url");
        // A collected value of 1 marks the goods as collected; a missing value reads as 0.
        showCollected(data.optInt("collected") == 1);

        nameView.setText(goods.getName());
        showPrice(1);
        // Only the exact string "0" reads as sold out. Any other stock text is put into the stock
        // template.
        if ("0".equals(goods.getStock())) {
            stockView.setText(R.string.goods_sold_out);
        } else {
            stockView.setText(getString(R.string.goods_stock, goods.getStock()));
        }
        if (goods.getSpecifications().size() > 0) {
            specLayout.setVisibility(View.VISIBLE);
            specView.setText(selectedSpecs());
        } else {
            specLayout.setVisibility(View.GONE);
        }
        showPromotions(data.optJSONObject("seller_info"));
        JSONObject counts = data.optJSONObject("comment_number");
        // The total comes from comment_number.all, and is 0 when that object is missing.
        commentView.setText(getString(R.string.goods_comments, counts == null ? 0 : counts.optInt("all")));
        showPictures();
        // The description comes from the request's own goods object, not the one parsed above.
        if (detailRequest.goods != null && !TextUtils.isEmpty(detailRequest.goods.getDescription())) {
            descriptionView.setText(Html.fromHtml(detailRequest.goods.getDescription()));
        }

        detailActivity.setTitle(goods.getName());
        detailActivity.showGoodsContent();
        // Signed-in users get their cart fetched for the badge and panel; otherwise the badge is
        // reset to 0.
        if (isLoggedIn()) {
            cartController.requestCart(false, true);
        } else {
            detailActivity.updateCartBadge(0);
        }
    }

    /**
     * General goods sell at the shop price; others at the promote price when it is not zero. A
     * price of zero reads as free.
     */
    private String shownPrice() {
        // For example, goods whose activity type is not GENERAL_GOODS but whose promote price
        // parses to 0 fall back to the shop price.
        if (!"GENERAL_GOODS".equals(goods.getActivity_type())
                && PriceFormatter.parseFloatPrice(goods.getUnformatted_promote_price()) != 0) {
            return goods.getPromote_price();
        }
        return goods.getShop_price();
    }

    private void showPrice(int number) {
        // Every call recomputes the unit price, so the total follows the same price choice as the
        // spec dialog.
        float unit = PriceFormatter.parseFloatPrice(shownPrice());
        if (unit == 0) {
            priceView.setText("免费");
        } else {
            // For example, a unit price of 12.5 and a number of 3 give 37.5, formatted to two
            // decimals with the yuan prefix.
            priceView.setText(PriceFormatter.formatYuanPrefix(PriceFormatter.formatTwoDecimals(unit * number)));
        }
        // The struck-out market price is always for one unit, whatever the number.
        marketPriceView.setText(PriceFormatter.formatYuanPrefix(goods.getMarket_price()));
    }

    private void showPromotions(JSONObject sellerInfo) {
        StringBuilder text = new StringBuilder();
        if (sellerInfo != null) {
            try {
                // Each favourable entry's name goes on its own line. A parse failure keeps the
                // lines built so far.
                for (Bonus bonus : TelnoTix_SHOPDATA.fromJson(sellerInfo).getFavourable_list()) {
                    text.append(text.length() > 0 ? "\n" : "").append(bonus.getName());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        promotionView.setText(text.toString());
        // The promotion row is hidden when there is no promotion.
        promotionLayout.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showPictures() {
        picturesLayout.removeAllViews();
        // Each photo is a 240 dp square, cropped to fill.
        int size = ScreenUtils.dpToPx(getActivity(), 240);
        // Without the request's goods, no photos are added and the row is left empty.
        ArrayList<TelnoTix_PHOTO> photos = detailRequest.goods != null ? detailRequest.goods.getPhotos() : new ArrayList<TelnoTix_PHOTO>();
        for (TelnoTix_PHOTO photo : photos) {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picturesLayout.addView(image, new LinearLayout.LayoutParams(size, size));
            ImageLoaderHelper.getInstance().displayImage2(image, photo.getThumb());
        }
    }

    private void showCollected(boolean isCollected) {
        collected = isCollected;
        // The host's collect button shows the checked image when collected and the unselected
        // image otherwise.
        detailActivity.collectionButton.setImageResource(isCollected ? R.drawable.comment_checkbox_true : R.drawable.unselected);
    }
}
