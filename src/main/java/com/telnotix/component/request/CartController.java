/*
 * Drives the shopping cart and checkout against a JSON HTTP API. Each request method builds a JSON
 * body with the token, location, city and usually the device and seller id, stores the endpoint in
 * requestPath and sends it through httpUtil. Because the constructor registers this object as a
 * listener, replies come back to onResponse, which dispatches by endpoint. Cart endpoints rebuild
 * the seller lists, goods counts and totals in handleCartResponse; checkout endpoints fill the
 * address, goods, shipping, payment, bonus and invoice fields. The lookup helpers read
 * sellerItems, so they reflect the last successful cart reply; batch quantity updates run one
 * request at a time, chained through currentIndex.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_NEWGOODITEM;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.model.TelnoTix_SHIPPING;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Bonus;
import com.telnotix.hamster.model.InvoiceContent;
import com.telnotix.hamster.model.InvoiceItem;
import com.telnotix.hamster.model.PriceInfo;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartController extends BaseComponent {
	
	/**
	 * Status of the most recent reply of any endpoint; every onResponse call overwrites it.
	 */
	private ApiResult status;
	public PriceInfo total;
	/**
	 * Endpoint of the most recently sent request. The cancel listeners read it only when the
	 * dialog is cancelled, so they cancel whichever request was sent last.
	 */
	private String requestPath;
	
	/**
	 * Set once in the constructor from the app cache directory; saveToFile and loadCart add a
	 * package-name subfolder under it.
	 */
	private final String cacheDir;
	
	/**
	 * Sum of goods_number over the goods of local sellers only (sellerItems), recomputed on each
	 * successful cart reply and stored in preferences and the app item count.
	 */
	public int cartNumber = 0;
	
	/**
	 * Sum of goods_number over every seller, local and remote, recomputed in handleCartResponse.
	 */
	public int cartCount = 0;
	
	public String lastSelection;
	public JSONObject cartJson;
	
	public String checkOrderJson;
	public JSONObject doneJson;
	public JSONObject integralJson;
	public JSONObject bonusJson;
	/**
	 * Goods lines from the last successful flow/checkOrder reply; cleared before each refill.
	 */
	public ArrayList<TelnoTix_GOODS_LIST> checkOrderGoods = new ArrayList<TelnoTix_GOODS_LIST>();
	
	public TelnoTix_ADDRESS address;
	public ArrayList<TelnoTix_SHIPPING> shippingList = new ArrayList<TelnoTix_SHIPPING>();
	public ArrayList<Bonus> bonusList = new ArrayList<Bonus>();
	public ArrayList<TelnoTix_PAYMENT> paymentList = new ArrayList<TelnoTix_PAYMENT>();
	
	public String orderId;
	
	/** 是否允许积分抵消费 */
	public boolean integralAllowed = false;
	public String yourIntegral;
	public int orderMaxIntegral; 
	
	/**是否允许红包抵消费*/
	public boolean bonusAllowed = false;
	
	/**是否允许开具发票*/
	public boolean invoiceAllowed = false;
	
	public ArrayList<InvoiceContent> invoiceContents = new ArrayList<InvoiceContent>();
	public ArrayList<InvoiceItem> invoiceTypes = new ArrayList<InvoiceItem>();
	
	/**订单折扣金额*/
	public float discount;
	public String discountFormated;
	
	private String sellerId;
	
	/**
	 * Shared by deleteItems and updateNumbers; the update chain reads it by currentIndex, so
	 * replacing it mid-batch changes what the next step sends.
	 */
	public ArrayList<String> recIds = new ArrayList<String>();
	public ArrayList<Integer> newNumbers = new ArrayList<Integer>();
	
	/**
	 * Filled by loadCart from the cache file; any goods id found here is marked unchecked when
	 * handleCartResponse rebuilds the cart.
	 */
	public ArrayList<TelnoTix_GOODS_LIST> cachedGoods = new ArrayList<TelnoTix_GOODS_LIST>();
	public ArrayList<TelnoTix_GOODS_LIST> pendingGoods = new ArrayList<TelnoTix_GOODS_LIST>();
	
	/**
	 * Holds only the items whose local flag is 1; findSellerItem, countGoods, findGoods and the
	 * rec-id helpers search only this list.
	 */
	public ArrayList<TelnoTix_NEWGOODITEM> sellerItems = new ArrayList<TelnoTix_NEWGOODITEM>();
	
	public ArrayList<TelnoTix_NEWGOODITEM> localItems = new ArrayList<TelnoTix_NEWGOODITEM>();
	public ArrayList<TelnoTix_NEWGOODITEM> remoteItems = new ArrayList<TelnoTix_NEWGOODITEM>();
	
	public ArrayList<TelnoTix_GOODS_LIST> allGoods = new ArrayList<TelnoTix_GOODS_LIST>();
	/**
	 * Keyed by goods id as a string; each value comes from countGoods for the seller id held in
	 * the sellerId field.
	 */
	public HashMap<String, Integer> goodsCounts = new HashMap<String, Integer>();
	
	public int totalCount = 0;
	
	/**
	 * True while a chain of cart/update calls from updateNumbers is in flight; onResponse uses it
	 * to decide whether to send the next step.
	 */
	private boolean batchUpdating = false;
	private boolean deleting = false;
	
	/**
	 * Index into recIds and newNumbers of the update step in flight; reset to 0 when the chain
	 * finishes or a step fails.
	 */
	int currentIndex = 0;
	
	private PrintStream writer = null;
	/**
	 * Field initializers run after super(context), so this depends on BaseComponent's constructor
	 * having set context.
	 */
	private final String packageName = context.getPackageName();
	private Context appContext;
	
	/**
	 * Registers with httpUtil so that replies to every request sent here arrive in onResponse.
	 */
	public CartController(Context context) {
		super(context);
		cacheDir = context.getCacheDir() + "/TelnoTix/cache";
		httpUtil.addListener(this);
		this.appContext = context;
	}
	
	/**
	 * Linear search of sellerItems by seller id; returns the first match, or null when that seller
	 * has no local item.
	 */
	public TelnoTix_NEWGOODITEM findSellerItem(String itemSellerId) {
		TelnoTix_NEWGOODITEM goodItem = null;
		for (TelnoTix_NEWGOODITEM item : sellerItems) {
			if (item.getSeller_id().equals(itemSellerId)) {
				goodItem = item;
				break;
			}
		}
		return goodItem;
	}
	
	/**
	 * Copies the current seller id into the sellerId field before sending, because
	 * handleCartResponse later passes that field to countGoods. seller_id goes into the body only
	 * when withSellerId is true.
	 */
	public void requestCart(boolean onlyRemote, boolean withSellerId) {
		sellerId = getSellerId();
		requestPath = "cart/list";
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("location", getLocation().toJson());
			json.put("city_id", getCityId());
			if(withSellerId){
				json.put("seller_id", getSellerId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpUtil.sendRequest(requestPath,json.toString());
		// Installed after sending and replacing any earlier listener: cancelling the loading
		// dialog hides it and cancels the request named by requestPath at that moment.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				httpUtil.cancelRequest(requestPath);
			}
		});
	}

	
	/**
	 * The spec array is always sent, and is empty when specIds is null or empty; for example
	 * specIds ["12","15"] gives "spec":["12","15"].
	 */
	public void addToCart(String goodsId, List<String> specIds, int number, String categoryId, String recType) {
		JSONArray jsonArrays = new JSONArray();
		requestPath = "cart/create";
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("location", getLocation().toJson());
			json.put("city_id", getCityId());
			json.put("device", device.toJson());
			json.put("seller_id", getSellerId());
			json.put("goods_id", goodsId);
			json.put("number", number);
			json.put("object_id", categoryId);
			json.put("rec_type", recType);
			
			if (specIds != null && specIds.size() > 0) {
				for (int i = 0; i < specIds.size(); i++) {
					jsonArrays.put(specIds.get(i));
				}
			}
			json.put("spec", jsonArrays);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpUtil.sendRequest(requestPath,json.toString());
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				httpUtil.cancelRequest(requestPath);
			}
		});
	}
	
	/**
	 * Wraps one rec id in a list so that single and multiple deletes share the same request path.
	 */
	public void deleteItem(final String recId) {
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(recId);
		deleteItems(ids);
	}
	
	
	/**
	 * Returns before showing the loading dialog or sending anything when ids is null or empty.
	 * Otherwise it copies ids into recIds and joins them with commas, e.g. ["5","9","11"] becomes
	 * rec_id "5,9,11".
	 */
	public void deleteItems(final List<String> ids) {
		
		if (ids == null || ids.size() == 0) return;
		showLoading();
		sellerId = getSellerId();
		this.recIds.clear();
		this.recIds.addAll(ids);
		deleting = true;
		requestPath = "cart/delete";
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("location", getLocation().toJson());
			json.put("city_id", getCityId());
			json.put("device", device.toJson());
			json.put("seller_id", getSellerId());
			
			StringBuffer buffer = new StringBuffer();
			buffer.append(ids.get(0));
			for (int i = 1; i < ids.size(); i++) {
				buffer.append(",");
				buffer.append(ids.get(i));
			}
			
			json.put("rec_id", buffer.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		httpUtil.sendRequest(requestPath,json.toString());
	}
	
	
	
	/**
	 * Sends one quantity change; withLoading controls only the dialog. Its reply goes through the
	 * same cart/update branch of onResponse as the steps of updateNumbers.
	 */
	public void updateNumber(final String recId, final int newNumber, boolean withLoading) {
		sellerId = getSellerId();
		if (withLoading) {
			
			showLoading();
		}
		requestPath = "cart/update";
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("location", getLocation().toJson());
			json.put("city_id", getCityId());
			json.put("device", device.toJson());
			json.put("seller_id", getSellerId());
			
			Logger.logError("保存起来的IDgetSeller_id" + getSellerId());
			json.put("rec_id", recId);
			json.put("new_number", newNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		httpUtil.sendRequest(requestPath,json.toString());
	}
	
	// Sends one update per call; the response handler sends the next one
	public void updateNumbers(final ArrayList<String> ids, ArrayList<Integer> newNumbers) {
		// newNumbers needs an entry for every index of ids. The chained calls from onResponse pass
		// this.recIds and this.newNumbers themselves; the identity checks skip the clear-and-copy,
		// which would otherwise empty the source before copying it. Example: ids ["3","7"] and
		// numbers [2,5]. The first call sends rec 3 with number 2 at index 0. A successful reply
		// moves the index to 1 and sends rec 7 with number 5. The next successful reply finds
		// index 1 equal to size-1, so it resets the index to 0 and ends the batch.
		if (ids == null || ids.size() == 0) return;
		
		
		showLoading();
		batchUpdating = true;
		if (ids != this.recIds) {
			this.recIds.clear();
			this.recIds.addAll(ids);
		}
		if (newNumbers != this.newNumbers) {
			this.newNumbers.clear();
			this.newNumbers.addAll(newNumbers);
		}
		
		requestPath = "cart/update";
		
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("location", getLocation().toJson());
			json.put("city_id", getCityId());
			json.put("device", device.toJson());
			
			json.put("rec_id", this.recIds.get(currentIndex));
			json.put("new_number", this.newNumbers.get(currentIndex));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		httpUtil.sendRequest(requestPath,json.toString());
	}
	
	
	/**
	 * seller_id is added only when the sellerId field is non-empty; that field was last set by
	 * requestCart, deleteItems or updateNumber. The checked flag is sent as 1 or 0.
	 */
	public void checkItem(final String recId, final boolean isChecked) {
		showLoading();
		requestPath = "cart/checked";
		
		JSONObject json = new JSONObject();
		try {
			
			json.put("token", getToken());
			json.put("device", device.toJson());
			json.put("location", getLocation().toJson());
			json.put("city_id", getCityId());
			if (!TextUtils.isEmpty(sellerId)) {
				json.put("seller_id", getSellerId());
			}
			json.put("rec_id", recId);
			if(isChecked){
				json.put("is_checked", 1);
			}else{
				json.put("is_checked", 0);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		httpUtil.sendRequest(requestPath,json.toString());
	}
	
	
	/**
	 * Builds two parallel comma lists with the same flag for every id, e.g. ["4","8"] with true
	 * gives rec_id "4,8" and is_checked "1,1". When ids is null or empty, neither key is sent but
	 * the request still goes out.
	 */
	public void checkItems(final ArrayList<String> ids, final boolean isChecked) {

		showLoading();
		requestPath = "cart/checked";
		JSONObject json = new JSONObject();
		try {
			
			json.put("token", getToken());
			json.put("device", device.toJson());
			json.put("location", getLocation().toJson());
			json.put("city_id", getCityId());
			json.put("seller_id", getSellerId());
			
			if (ids != null && ids.size() > 0) {
				StringBuffer recIds = new StringBuffer();
				StringBuffer checks = new StringBuffer();
				recIds.append(ids.get(0));
				String flag = (isChecked?"1":"0");
				checks.append(flag);
				for (int i = 1; i < ids.size(); i++) {
					recIds.append(",");
					recIds.append(ids.get(i));
					checks.append(",");
					checks.append(flag);
				}
				
				json.put("rec_id", recIds.toString());
				json.put("is_checked", checks.toString());
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		httpUtil.sendRequest(requestPath,json.toString());
	}

	/**
	 * Each id is followed by a comma and the final comma is then removed, e.g. ["4","8"] gives
	 * "4,8," and then "4,8". rec_id is omitted when there are no ids.
	 */
	public void checkOrder(ArrayList<String> ids, String addressId){
		requestPath = "flow/checkOrder";
		JSONObject json = new JSONObject();
		try {
			StringBuffer strBuf = new StringBuffer();
			if(ids != null && ids.size() > 0){
				for (int i = 0; i < ids.size(); i++) {
					strBuf.append(ids.get(i)).append(",");
				}
				strBuf.deleteCharAt(strBuf.length() - 1);
				json.put("rec_id", strBuf.toString());
			}
			
			
			json.put("token", getToken());
			json.put("location", getLocation().toJson());
			json.put("city_id", getCityId());
			json.put("device", device.toJson());
			json.put("address_id", addressId);
			
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		httpUtil.sendRequest(requestPath,json.toString());
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				httpUtil.cancelRequest(requestPath);
			}
		});
		
	}
	
	
	/**
	 * Shows the dialog directly, then adds each optional field only when its value is non-empty;
	 * need_inv, pay_id, address_id and shipping_id are always sent.
	 */
	public void submitOrder(ArrayList<String> ids, String pay_id, String shipping_id, String bonus, String integral, 
			int inv_id, String inv_type, String inv_payee, String inv_content, String postscript, String address_id, String expect_shipping_time){
		requestPath = "flow/done";
		
		loadingDialog.show();
		
		JSONObject json = new JSONObject();
		try {
			
			json.put("token", getToken());
			json.put("location", getLocation().toJson());
			json.put("city_id", getCityId());
			json.put("device", device.toJson());
			
			StringBuffer strBuf = new StringBuffer();
			if(ids != null && ids.size() > 0){
				for (int i = 0; i < ids.size(); i++) {
					strBuf.append(ids.get(i)).append(",");
				}
				strBuf.deleteCharAt(strBuf.length() - 1);
				json.put("rec_id", strBuf.toString());
			}
			
			json.put("need_inv", inv_id);
			json.put("pay_id", pay_id);
			json.put("address_id", address_id);
			json.put("shipping_id", shipping_id);
			
			if(!TextUtils.isEmpty(bonus)){
				json.put("bonus", bonus);
			}
			if(!TextUtils.isEmpty(integral)){
				json.put("integral", integral);
			}
			
			if(!TextUtils.isEmpty(expect_shipping_time)){
				json.put("expect_shipping_time", expect_shipping_time);
			}
			
			if(!TextUtils.isEmpty(inv_type)){
				json.put("inv_type", inv_type);
			}
			if(!TextUtils.isEmpty(inv_payee)){
				json.put("inv_payee", inv_payee);
			}
			
			// Any non-empty inv_content is replaced by fixed text chosen by inv_type "0" or "1";
			// for any other inv_type, no inv_content is sent.
			if(!TextUtils.isEmpty(inv_content)){
				if("0".equals(inv_type)){
					json.put("inv_content", "明细");
				}else if("1".equals(inv_type)){
					json.put("inv_content", "办公用品");
				}
			}
			
			if(!TextUtils.isEmpty(postscript)){
				json.put("postscript", postscript);
			}
			
		
		} catch (JSONException e) {
		}
		
		
		httpUtil.sendRequest(requestPath,json.toString());
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				httpUtil.cancelRequest(requestPath);
			}
		});
	}

	/**
	 * Sends the points amount to check; the reply is kept whole in integralJson.
	 */
	public void validateIntegral(String integral){
		requestPath = "validate/integral";
		
		JSONObject json = new JSONObject();
		try {
			
			json.put("token", getToken());
			json.put("location", getLocation().toJson());
			json.put("city_id", getCityId());
			json.put("device", device.toJson());
			json.put("integral", integral);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		httpUtil.sendRequest(requestPath,json.toString());
		
	}
	
	/**
	 * Sends the bonus serial to check; the reply is kept whole in bonusJson.
	 */
	public void validateBonus(String bonus_sn){
		requestPath = "validate/bonus";
		
		JSONObject json = new JSONObject();
		try {
			
			json.put("token", getToken());
			json.put("location", getLocation().toJson());
			json.put("city_id", getCityId());
			json.put("device", device.toJson());
			json.put("bonus_sn", bonus_sn);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		httpUtil.sendRequest(requestPath,json.toString());
	}

	/**
	 * Parses the reply and reads status from its "status" object, then runs the endpoint handler
	 * and passes the status to the three-argument onResponse. super.onResponse runs in the finally
	 * block even when parsing fails. On a JSONException the raw result is logged and the
	 * three-argument call is skipped. dismissLoading and handleResponseStatus run after the try in
	 * every case that returns normally.
	 */
	@Override
	public void onResponse(String url, String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			Logger.logInfo("==="+url+"返回===" + jsonObject.toString());
			status = ApiResult.fromJson(jsonObject.optJSONObject("status"));
			 
			switch (url) {
			case "cart/checked":
				handleCartResponse(url, status, jsonObject);
				
				break; 
			case "cart/list":
				handleCartResponse(url, status, jsonObject); 
				break; 
			case "cart/create":
				handleCartResponse(url, status, jsonObject);
				break; 
			case "cart/update":
				// On success with steps left, advances currentIndex and sends the next update; on
				// the last step or on failure, resets the chain. handleCartResponse still runs
				// after each step, so cart state is refreshed per step.
				if (batchUpdating) {
					if (status.getSucceed() == 1) {
						if (currentIndex == recIds.size() - 1) {
							currentIndex = 0;
							batchUpdating = false;
						} else {
							batchUpdating = true;
							currentIndex++;
							updateNumbers(recIds, newNumbers);
						}
					} else {
						currentIndex = 0;
						batchUpdating = false;
					}
				}
				
				handleCartResponse(url, status, jsonObject);
				break; 
			case "cart/delete":
				handleCartResponse(url, status, jsonObject);
				
				break; 
			default:
				if(url.equals("flow/checkOrder")){
					if (status.getSucceed() == 1) {
						JSONObject data = jsonObject.optJSONObject("data");
						// Assumes the reply carries a data object whenever succeed is 1.
						address = TelnoTix_ADDRESS.fromJson(data.optJSONObject("consignee"));
						
						JSONArray jarray = data.optJSONArray("goods_list");
						checkOrderGoods.clear();
						if (jarray != null && jarray.length() > 0) {
							for (int i = 0; i < jarray.length(); i++) {
								JSONObject obj = jarray.optJSONObject(i);
								TelnoTix_GOODS_LIST goods = TelnoTix_GOODS_LIST.fromJson(obj);
								checkOrderGoods.add(goods);
							}
							
							Logger.logInfo("checkorder后商品的列表种类数：" + checkOrderGoods.size());
						}
						
						//判断是否允许红包
						Logger.logInfo("是否允许红包:" + data.optString("allow_use_bonus"));
						// The flag is true only when allow_use_bonus is exactly "1"; a missing or
						// other value gives false.
						if(!TextUtils.isEmpty(data.optString("allow_use_bonus")) && data.optString("allow_use_bonus").equals("1")){
							bonusAllowed = true;
							Logger.logInfo("是否允许红包:" + bonusAllowed);
						}else{
							bonusAllowed = false;
						}
						
						JSONArray jarray1 = data.optJSONArray("bonus");
						bonusList.clear();
						if (jarray1 != null && jarray1.length() > 0) {
							for (int i = 0; i < jarray1.length(); i++) {
								JSONObject obj = jarray1.optJSONObject(i);
								bonusList.add(Bonus.fromJson(obj));
							}
						}
						
						yourIntegral = data.optString("your_integral");
						//判断是否允许积分抵消费
						if(!TextUtils.isEmpty(data.optString("allow_use_integral")) && data.optString("allow_use_integral").equals("1")){
							// orderMaxIntegral is parsed only when points are allowed; otherwise
							// it keeps its earlier value.
							orderMaxIntegral = Integer.valueOf(data.optString("order_max_integral"));
							integralAllowed = true;
						}else{
							integralAllowed = false;
						}
						
						// discountFormated is updated only for a positive discount; a reply with
						// discount "0.00" parses to 0 and leaves the earlier text in place.
						discount = Float.valueOf(data.optString("discount"));
						if(discount > 0){
							discountFormated = data.optString("discount_formated");
						}
						
						//判断是否允许开具发票
						if(!TextUtils.isEmpty(data.optString("allow_can_invoice")) && data.optString("allow_can_invoice").equals("1")){
							invoiceAllowed = true;
							
							JSONArray jsonArray10 = data.optJSONArray("inv_content_list");
							invoiceContents.clear();
							if (jsonArray10 != null && jsonArray10.length() > 0) {
								for (int i = 0; i < jsonArray10.length(); i++) {
									JSONObject obj = jsonArray10.optJSONObject(i);
									invoiceContents.add(InvoiceContent.fromJson(obj));
								}
							}
							
							JSONArray jsonArray11 = data.optJSONArray("inv_type_list");
							invoiceTypes.clear();
							if (jsonArray11 != null && jsonArray11.length() > 0) {
								for (int i = 0; i < jsonArray11.length(); i++) {
									JSONObject obj = jsonArray11.optJSONObject(i);
									invoiceTypes.add(InvoiceItem.fromJson(obj));
								}
							}
							
						}else{
							invoiceAllowed = false;
						}
						
						// Keeps the raw data object as a string for callers that need fields not
						// parsed here.
						checkOrderJson =  data.toString();
						
						JSONArray jsonArray1 = data.optJSONArray("shipping_list");
						shippingList.clear();
						if (jsonArray1 != null && jsonArray1.length() > 0) {
							for (int i = 0; i < jsonArray1.length(); i++) {
								JSONObject obj = jsonArray1.optJSONObject(i);
								TelnoTix_SHIPPING item = TelnoTix_SHIPPING.fromJson(obj);
								shippingList.add(item);
							}
						}
						
						
						JSONArray jsonArray2 = data.optJSONArray("payment_list");
						paymentList.clear();
						if (jsonArray2 != null && jsonArray2.length() > 0) {
							for (int i = 0; i < jsonArray2.length(); i++) {
								JSONObject obj = jsonArray2.optJSONObject(i);
								TelnoTix_PAYMENT payment = TelnoTix_PAYMENT.fromJson(obj);
								paymentList.add(payment);
							}
						}
						
					}
					
				}else if(url.equals("flow/done")){
					// Stores the whole reply whether or not it succeeded. orderId is set only on
					// success, and a missing order_id throws a JSONException that the outer catch
					// logs.
					doneJson = jsonObject;
					
					if (status.getSucceed() == 1) {
						orderId = jsonObject.optJSONObject("data").getString("order_id");
					}
					
					
				}else if(url.equals("validate/integral")){
					// Stores the whole reply; the locals read below are not kept in fields.
					integralJson = jsonObject;
					if(status.getSucceed() == 1){
						JSONObject data = jsonObject.optJSONObject("data");
						String discount = data.getString("bonus").toString();
						String discountFormated = data.getString("bonus_formated").toString();
					}
				}else if(url.equals("validate/bonus")){
					bonusJson = jsonObject;
					if(status.getSucceed() == 1){
						JSONObject data = jsonObject.optJSONObject("data");
						String discount = data.getString("bonus").toString();
						String discountFormated = data.getString("bonus_formated").toString();
					}
				}
				break; 
			}
			onResponse(url, result, status);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.logInfo("==="+url+"返回===" + result);
		} finally {
			super.onResponse(url, result);
		}
	
		dismissLoading();
		handleResponseStatus(result);
	}
	
	
	/**
	 * Writes to cacheDir/packageName/name.dat and overwrites any earlier file; for example, name
	 * "cartGoods" produces the file that loadCart reads. mkdirs creates any missing parent
	 * folders.
	 */
	public void saveToFile(String jsonString, String name) {
		
		String dirStr = cacheDir + "/" + packageName;
		File dir = new File(dirStr);
		//如果该路径上的某个文件夹不存在，则mkdirs就是专门用来创建文件夹的
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		//写文件
		File targetFile = new File(dir + "/" + name + ".dat");
        try {
            FileOutputStream outStream = new FileOutputStream(targetFile);
            writer = new PrintStream(outStream);
            writer.print(jsonString);
            writer.close();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Reads only the first line, so the saved JSON array must be on one line, which is how
	 * JSONArray.toString writes it. Nothing happens if the file is absent.
	 */
	public void loadCart() {
		String path = cacheDir + "/" + packageName + "/cartGoods.dat";
		File file = new File(path);
		if (file.exists()) {
			try {
				InputStream inputStream = new FileInputStream(file);
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
				BufferedReader reader = new BufferedReader(inputStreamReader);
				String line = reader.readLine();
				
				parseCartGoods(line);
		
				
				reader.close();
				inputStreamReader.close();
				inputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A null line, such as one from an empty file, is ignored. cachedGoods is cleared only when
	 * the array has elements, so an empty array keeps the earlier cached goods.
	 */
	private void parseCartGoods(String jsonString) {
		if (jsonString != null) {
			try {
				JSONArray array = new JSONArray(jsonString);
				if (array != null && array.length() > 0) {
					int len = array.length();
					
					cachedGoods.clear();
					for (int i = 0; i < len; i++) {
						
						cachedGoods.add(TelnoTix_GOODS_LIST.fromJson(array.optJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

	}
	
	/**
	 * Does nothing unless succeed is 1. It clears and rebuilds every cart list, goodsCounts,
	 * cartNumber and cartCount from data.cart_list. Items with local flag 1 go to localItems and
	 * sellerItems, and the rest go to remoteItems. cartCount and allGoods cover all items.
	 */
	private void handleCartResponse(String url, ApiResult status, JSONObject jsonObject) throws JSONException{
		if (status.getSucceed() == 1) {
			cartJson = jsonObject;
			JSONObject data = jsonObject.optJSONObject("data");
			total = PriceInfo.fromJson(data.optJSONObject("total"));
			
			JSONArray jsonArray = data.optJSONArray("cart_list");
			
			Logger.logError("购物车数据++++" + (jsonArray != null ? jsonArray.length() : 0));
			sellerItems.clear();
			goodsCounts.clear();
			localItems.clear();
			remoteItems.clear();
			allGoods.clear();
			
			
			cartNumber = 0;
			cartCount = 0;
			if (jsonArray != null && jsonArray.length() > 0) {
				StringBuffer GoodsStr=new StringBuffer();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.optJSONObject(i);
					TelnoTix_NEWGOODITEM item =TelnoTix_NEWGOODITEM.fromJson(obj);
					
					if (item.getLocal() == 1) {
						localItems.add(item);
						sellerItems.add(item);
					} else {
						remoteItems.add(item);
					}
					Logger.logError("购物车数据++++" + sellerItems.size());
					
					for (TelnoTix_GOODS_LIST goods : item.getGoods_list()) {
						cartCount += goods.getGoods_number();
						Logger.logInfo(" ===商品goods_seller_id  " + item.getSeller_id()  );
						Logger.logInfo(" ===商品goods_id  " + goods.getGoods_id()+" goods_number  " +  goods.getGoods_number());
						
						// countGoods reads sellerItems while it is still being rebuilt, so each
						// count covers only the sellers added so far in this loop.
						goodsCounts.put("" + goods.getGoods_id(), countGoods(sellerId, "" + goods.getGoods_id()));
						allGoods.add(goods);
					}
					
					Logger.logError("看看你到底有没有数据==============================" + allGoods.size());
					// Called once per cart item with that item's goods list.
					GoodsCache.getInstance().setCartGoods(item.getGoods_list());
				}
				
				GoodsCache.getInstance().setNewGoodsItems(sellerItems);
					
				// Second pass over local sellers only: it sums cartNumber and builds a marker
				// string of goods ids. For example, ids 12 and 15 give "=12==15=", stored under
				// "car"/"car_goods". The string is stored only when sellerItems is non-empty;
				// otherwise the earlier value stays.
				int sellerSize = sellerItems.size();		
				if (sellerSize > 0) {
					int goodsSize = 0;
					ArrayList<TelnoTix_GOODS_LIST> goodsList = null;
					for (int k = 0; k < sellerSize; k++) {
						goodsList = sellerItems.get(k).getGoods_list();
						goodsSize = goodsList.size();
					
						for (int j = 0; j < goodsSize; j++) {
							TelnoTix_GOODS_LIST g = goodsList.get(j);
							
							GoodsStr.append("=" + g.getGoods_id() + "=");
							
							
							cartNumber += g.getGoods_number();
							
							// goods found in the local cache are unchecked
							if (cachedGoods.size() > 0) {
								for (int i = 0; i < cachedGoods.size(); i++) {
									// A goods id that is also in cachedGoods is unchecked, and its
									// whole seller item is marked not checked for purchase.
									if (g.getGoods_id() == cachedGoods.get(i).getGoods_id()) {
										sellerItems.get(k).getGoods_list().get(j).setIs_checked("0");
										
										sellerItems.get(k).setIsCheckedbuy(false);
										break;
									}
								}
							}
						}
					}
					
					PreferenceUtil.putString(context, "car", "car_goods", GoodsStr.toString());
					
				}
			}
			
			// Stored even when the list is empty (as 0); for example, two local lines with numbers
			// 2 and 3 store 5.
			PreferenceUtil.putInt(context, "car", "car_goods_num",
					cartNumber);
			app.setItemCount(cartNumber);
		}

	}
	
	public int getCartCount() {
		return cartCount;
	}
	
	public int getCartNumber() {
		return cartNumber;
	}
	
	
	public int getTotalCount() {
		return totalCount;
	}
	
	
	//获得某件商品在某家卖场的购物车中的购买数量
	public int countGoods(String sellerId, String goodsId) {
		int count = 0;
		
		if (sellerItems.size() == 0 || TextUtils.isEmpty(sellerId) || TextUtils.isEmpty(goodsId)) return count;
			
		for (int i = 0; i < sellerItems.size(); i++) {
			if (sellerId.equals(sellerItems.get(i).getSeller_id())) {
				ArrayList<TelnoTix_GOODS_LIST> goodsList = sellerItems.get(i).getGoods_list();
				for (TelnoTix_GOODS_LIST g : goodsList) {
					if ( goodsId.equals("" + g.getGoods_id())) {
						count += g.getGoods_number();
					}
				}
				break;
			}
		}
		
		return count;
	}
	
	
	
	//获得某件商品在某家卖场的购买数量
	public int getGoodsNumber(String specId) {
		int number = 0;
		TelnoTix_GOODS_LIST goods = findGoods(getSellerId(), specId);
		
		if (goods != null) {
			number = goods.getGoods_number();
		}
		return number;
	}
	
	
	/**
	 * Searches only the first seller whose id matches and returns its first line whose
	 * goods_attr_id string equals specId; returns null if there is none.
	 */
	private TelnoTix_GOODS_LIST findGoods(String sellerId, String specId) {
		TelnoTix_GOODS_LIST g = null;
		
		for (int i = 0; i < sellerItems.size(); i++) {
			if (sellerId.equals(sellerItems.get(i).getSeller_id())) {
				TelnoTix_NEWGOODITEM item = sellerItems.get(i);
				if (item.getGoods_list().size() > 0) {
					for (int j = 0; j < item.getGoods_list().size(); j++) {
						if (("" + item.getGoods_list().get(j).getGoods_attr_id()).equals(specId)) {
							g = item.getGoods_list().get(j);
							break;
						}
					}
				}
				break;
			}
		}
		
		return g;
	}
	
	
	// rec_ids of all goods in the given seller's cart
	public ArrayList<String> getRecIds(String sellerId) {
		// Returns an empty list when the seller is not among the local sellers or has no goods.
		ArrayList<String> ids = new ArrayList<String>();
		
		for (int i = 0; i < sellerItems.size(); i++) {
			if (sellerId.equals(sellerItems.get(i).getSeller_id())) {
				TelnoTix_NEWGOODITEM item = sellerItems.get(i);
				if (item.getGoods_list().size() > 0) {
					for (int j = 0; j < item.getGoods_list().size(); j++) {
						ids.add("" + item.getGoods_list().get(j).getRec_id());
					}
				}
				break;
			}
		}
		
		return ids;
	}
	
	
	// rec_ids of the given goods in the given seller's cart
	public ArrayList<String> getRecIdsOfGoods(String sellerId, String goodsId) {
		// Collects every rec id whose goods id matches, so goods with several spec lines yield
		// several ids.
		ArrayList<String> recIds = new ArrayList<String>();
		
		for (int i = 0; i < sellerItems.size(); i++) {
			if (sellerId.equals(sellerItems.get(i).getSeller_id())) {
				TelnoTix_NEWGOODITEM item = sellerItems.get(i);
				if (item.getGoods_list().size() > 0) {
					for (int j = 0; j < item.getGoods_list().size(); j++) {
						if (("" + item.getGoods_list().get(j).getGoods_id()).equals(goodsId)) {
							recIds.add("" + item.getGoods_list().get(j).getRec_id());
						}
					}
				}
				break;
			}
		}
		
		return recIds;	
	}
	
	
	/**
	 * 
	 * @param id
	 * @return recId of the specified id (goodsId)
	 */
	@Deprecated
	public String getRecIdByGoodsId(String id) {
		String recId = "";
		
		// The inner loop has no break, so the last matching line wins; the result is "" when the
		// current seller or the goods id is not found.
		for (int i = 0; i < sellerItems.size(); i++) {
			if (getSellerId().equals(sellerItems.get(i).getSeller_id())) {
				TelnoTix_NEWGOODITEM item = sellerItems.get(i);
				if (item.getGoods_list().size() > 0) {
					for (int j = 0; j < item.getGoods_list().size(); j++) {
						if (("" + item.getGoods_list().get(j).getGoods_id()).equals(id)) {
							recId = "" + item.getGoods_list().get(j).getRec_id();
						}
					}
				}
				break;
			}
		}
		
		return recId;
	}

	
	/**
	 * 
	 * @param id
	 * @return recId of the specified id (goodsAttrId)
	 */
	public String getRecIdByAttrId(String id) {
		String recId = "";
		
		// As with the goods-id lookup, the last line with a matching goods_attr_id wins, and ""
		// means no match in the current seller.
		for (int i = 0; i < sellerItems.size(); i++) {
			if (getSellerId().equals(sellerItems.get(i).getSeller_id())) {
				TelnoTix_NEWGOODITEM item = sellerItems.get(i);
				if (item.getGoods_list().size() > 0) {
					for (int j = 0; j < item.getGoods_list().size(); j++) {
						if (("" + item.getGoods_list().get(j).getGoods_attr_id()).equals(id)) {
							recId = "" + item.getGoods_list().get(j).getRec_id();
						}
					}
				}
				break;
			}
		}
		
		return recId;
	}
	
	
	
	@Deprecated
	public String getGoodsIdByRecId(String sellerId, String recId) {
		String id = "";
		
		// Searches only the first seller with a matching id; the last line whose rec id matches
		// supplies the goods id, and "" means none.
		for (int i = 0; i < sellerItems.size(); i++) {
			if (sellerId.equals(sellerItems.get(i).getSeller_id())) {
				TelnoTix_NEWGOODITEM item = sellerItems.get(i);
				if (item.getGoods_list().size() > 0) {
					for (int j = 0; j < item.getGoods_list().size(); j++) {
						if (("" + item.getGoods_list().get(j).getRec_id()).equals(recId)) {
							id = "" + item.getGoods_list().get(j).getGoods_id();
						}
					}
				}
				break;
			}
		}
		
		return id;
	}

}
