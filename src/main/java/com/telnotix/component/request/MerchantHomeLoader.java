/*
 * Fetches a merchant's home page, categories, config, help articles and paged suggested goods, and
 * keeps each parsed result in a public field. Every load method builds a JSON body from the
 * device, token and usually city, location and seller id, then sends it through httpUtil under an
 * endpoint code. The same code comes back to onResponse, which registers as a listener in the
 * constructor; there a switch picks the parser that refills the matching fields. The reloading
 * flag is set by the two suggest-goods calls before sending and read when their response arrives,
 * so it links a request to how its reply is merged.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.AdsenseItem;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.ArticleGroup;
import com.telnotix.hamster.model.TelnoTix_ADSENSE_GROUP;
import com.telnotix.hamster.model.TelnoTix_HOME_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.GoodsInfo;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.Paginated;
import com.telnotix.hamster.model.Player;
import com.telnotix.hamster.model.QuickEntry;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantHomeLoader extends BaseComponent {

	/**
	 * Set true by loadSuggestGoodsReset and false by loadSuggestGoodsMore; the suggestlist
	 * response reads it to decide whether suggestGoods is cleared before new items are appended.
	 */
	private boolean reloading;

	/**
	 * Kept so the home-data response can write shop_close through PreferenceUtil.
	 */
	private Context context3;

	public MerchantHomeLoader(Context context) {
		super(context);
		httpUtil.addListener(this);
		context3 = context;
	}

	/**
	 * Holds at most seven entries: up to six parsed goods plus a placeholder named "more" when
	 * exactly six were kept.
	 */
	public ArrayList<GoodsItem> promoteGoods = new ArrayList<GoodsItem>();

	public ArrayList<TelnoTix_SIMPLEGOODS> newGoods = new ArrayList<TelnoTix_SIMPLEGOODS>();
	public ArrayList<TelnoTix_HOME_CATEGORY> homeCategories = new ArrayList<TelnoTix_HOME_CATEGORY>();
	public ArrayList<Player> players = new ArrayList<Player>();
	public ArrayList<TelnoTix_ADSENSE_GROUP> adsenseGroups = new ArrayList<TelnoTix_ADSENSE_GROUP>();
	public ArrayList<QuickEntry> mobileMenus = new ArrayList<QuickEntry>();
	public ArrayList<AdsenseItem> homeAdsenseList = new ArrayList<AdsenseItem>();

	public ArrayList<GoodsInfo> suggestGoods = new ArrayList<GoodsInfo>();

	public String deliveryRange;
	
	public TelnoTix_SHOPDATA shopData;

	/**
	 * 加载首页数据
	 */
	public void loadHomeData() {
		loadHomeData(false);
	}

	/**
	 * 加载首页数据
	 * 
	 * @param showDialog
	 *            当前页是否展示progress或者show
	 */
	public void loadHomeData(boolean showDialog) {
		// The dialog is shown only on request, but the cancel listener below is attached in either
		// case.
		if (showDialog) {
			loadingDialog.show();
		}
		JSONObject jsonObject = new JSONObject();
		// A JSONException here is printed and the request is still sent, carrying only the fields
		// put before the failure.
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("city_id", getCityId());
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("token", getToken());
			jsonObject.put("seller_id", getSellerId());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		httpUtil.sendRequest("merchant/home/data", jsonObject.toString());

		// Cancelling the loading dialog dismisses it and cancels the request by the same endpoint
		// code used to send it.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				httpUtil.cancelRequest("merchant/home/data");
			}
		});
	}

	/**
	 * 加载商户首页分类列表
	 */
	public void loadCategories() {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", getToken());

			// This request sends the seller id under the key store_id and carries no city or
			// location.
			jsonObject.put("store_id", getSellerId());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		httpUtil.sendRequest("merchant/home/category", jsonObject.toString());

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				httpUtil.cancelRequest("merchant/home/category");
			}
		});
	}

	/**
	 * Filled from the home-data response's shop_close value, which optInt reads as 0 when the key
	 * is absent.
	 */
	public int shopClose;

	/**
	 * 加载商家配置接口
	 */
	public void loadConfig() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("city_id", getCityId());
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("token", getToken());
			jsonObject.put("seller_id", getSellerId());// 添加运营商id
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		httpUtil.sendRequest("merchant/config", jsonObject.toString());

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				httpUtil.cancelRequest("merchant/config");
			}
		});
	}

	/**
	 * 加载指定商家的配置
	 */
	public void loadSellerConfig(String sellerId) {
		// Same body and endpoint as loadConfig except that the caller supplies the seller id, so
		// both replies land in the same merchant/config case and fill shopData alike.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("city_id", getCityId());
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("token", getToken());
			jsonObject.put("seller_id", sellerId);// 添加运营商id
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		httpUtil.sendRequest("merchant/config", jsonObject.toString());

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				httpUtil.cancelRequest("merchant/config");
			}
		});
	}

	public String helpDetail;
	/** 帮助中心的文章分组（shop/help） */
	public ArrayList<ArticleGroup> helpGroups = new ArrayList<ArticleGroup>();

	public void loadHelpList() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", getToken());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// No dialog listener is attached here, so this request has no cancel path through the
		// loading dialog.
		httpUtil.sendRequest("shop/help", jsonObject.toString());
	}

	public static final String EMPTY_STRING = "";
	public static final String OUT = "out";

	public void loadHelpDetail(int id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", getToken());
			jsonObject.put("article_id", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		httpUtil.sendRequest("shop/help/detail", jsonObject.toString());

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				httpUtil.cancelRequest("shop/help/detail");
			}
		});
	}

	// 当前分页，和总分页
	public Paginated paginated;

	public void loadSuggestGoodsReset(String type) {
		// Marks the next suggestlist reply as a fresh first page, so existing suggestGoods are
		// dropped when it arrives.
		reloading = true;
		Pagination pagination = new Pagination();
		pagination.setPage(1);
		// Pages hold 8 items; loadSuggestGoodsMore uses the same 8 to work out the next page
		// number.
		pagination.setCount(8);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("action_type", type);
			jsonObject.put("device", device.toJson());
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("city_id", getCityId());
			jsonObject.put("seller_id", getSellerId());
			jsonObject.put("pagination", pagination.toJson());
		} catch (JSONException e) {
		}
		httpUtil.sendRequest("merchant/goods/suggestlist", jsonObject.toString());

	}

	public void loadSuggestGoodsMore(String type) {
		reloading = false;
		Pagination pagination = new Pagination();
		// 按已加载的数量计算下一页
		pagination.setPage(suggestGoods.size() / 8 + 1);
		pagination.setCount(8);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("action_type", type);
			jsonObject.put("device", device.toJson());
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("seller_id", getSellerId());
			jsonObject.put("city_id", getCityId());
			jsonObject.put("pagination", pagination.toJson());
		} catch (JSONException e) {
		}
		httpUtil.sendRequest("merchant/goods/suggestlist", jsonObject.toString());
	}

	@Override
	public void onResponse(String code, String content) {
		// The base handler runs before any parsing, and handleResponseStatus runs last, outside
		// the try.
		super.onResponse(code, content);
		try {

			JSONObject jsonObject = new JSONObject(content);
			Logger.logInfo("===" + code + "" + jsonObject.toString());

			ApiResult apiResult = ApiResult.fromJson(jsonObject.optJSONObject("status"));

			switch (code) {

			case "merchant/home/data":

				/** 加载首页数据 **/
				Logger.logError("我看你能走到这么");
				// Fields are replaced only when status succeed equals 1; on any other value they
				// keep their earlier contents.
				if (apiResult.getSucceed() == 1) {
					JSONObject jData = jsonObject.optJSONObject("data");
					if (jData != null) {
						shopClose = jData.optInt("shop_close");
						PreferenceUtil.putInt(context3, "shop", "shop_close", shopClose);
						deliveryRange = jData.optString("delivery_range");
						/**幻灯片**/
						JSONArray jPlayers = jData.optJSONArray("player");
						// Each list is cleared before refilling, so a missing or empty array
						// leaves it empty rather than stale.
						players.clear();
						if (null != jPlayers && jPlayers.length() > 0) {
							for (int i = 0; i < jPlayers.length(); i++) {
								Player player = Player.fromJson(jPlayers.optJSONObject(i));
								players.add(player);
							}
						}
						/**广告位**/
						JSONArray jadsenseGroups = jData.optJSONArray("adsense_group");
						adsenseGroups.clear();
						if (null != jadsenseGroups && jadsenseGroups.length() > 0) {
							for (int i = 0; i < jadsenseGroups.length(); i++) {
								TelnoTix_ADSENSE_GROUP group = TelnoTix_ADSENSE_GROUP.fromJson(jadsenseGroups.optJSONObject(i));
								adsenseGroups.add(group);
							}
						}
						/** 精品活动 **/
						JSONArray jPromoteGoods = jData.optJSONArray("promote_goods");
						promoteGoods.clear();
						if (null != jPromoteGoods && jPromoteGoods.length() > 0) {
							// Only the first six entries are parsed: nine from the server gives
							// six items, and four gives four.
							int loopCount = jPromoteGoods.length() > 6 ? 6 : jPromoteGoods.length();
							for (int i = 0; i < loopCount; i++) {
								GoodsItem goodsItem = GoodsItem.fromJson(jPromoteGoods.optJSONObject(i));
								promoteGoods.add(goodsItem);
							}
							// 更多图标
							if (promoteGoods.size() == 6) {
								GoodsItem more = new GoodsItem();
								more.setName("more");
								promoteGoods.add(more);
							}
						}
						/** 新品上市 **/
						JSONArray jNewGoods = jData.optJSONArray("new_goods");
						newGoods.clear();
						if (null != jNewGoods && jNewGoods.length() > 0) {
							int loopCount = jNewGoods.length() > 6 ? 6 : jNewGoods.length();
							for (int i = 0; i < loopCount; i++) {
								TelnoTix_SIMPLEGOODS good = TelnoTix_SIMPLEGOODS.fromJson(jNewGoods.optJSONObject(i));
								newGoods.add(good);
							}
							// 更多图标
							if (newGoods.size() == 6) {
								TelnoTix_SIMPLEGOODS more = new TelnoTix_SIMPLEGOODS();
								more.setName("more");
								newGoods.add(more);
							}
						}
						/** 快速入口 **/
						JSONArray jMobileMenu = jData.optJSONArray("mobile_menu");
						Logger.logError("快速启动的数组" + jMobileMenu);
						mobileMenus.clear();
						if (null != jMobileMenu && jMobileMenu.length() > 0) {
							for (int i = 0; i < jMobileMenu.length(); i++) {
								QuickEntry quickEntry = QuickEntry.fromJson(jMobileMenu.optJSONObject(i));
								mobileMenus.add(quickEntry);
							}
						}
						homeAdsenseList.clear();
						JSONObject mobile_home_adsense = jData.optJSONObject("mobile_home_adsense1");
						if (null != mobile_home_adsense) {
							// The list was just cleared, so the single adsense1 object becomes
							// element 0 and the adsense2 items follow it in order.
							homeAdsenseList.add(0, AdsenseItem.fromJson(mobile_home_adsense));
						}
						JSONArray mobile_home_adsense2 = jData.optJSONArray("mobile_home_adsense2");
						if (null != mobile_home_adsense2 && mobile_home_adsense2.length() > 0) {
							for (int i = 0; i < mobile_home_adsense2.length(); i++) {
								homeAdsenseList.add(AdsenseItem.fromJson(mobile_home_adsense2.optJSONObject(i)));
							}
						}
					}
				}
				break;

			case "merchant/home/category":
				if (apiResult.getSucceed() == 1) {
					JSONArray array = jsonObject.optJSONArray("data");
					homeCategories.clear();
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							homeCategories.add(TelnoTix_HOME_CATEGORY.fromJson(array.optJSONObject(i)));
						}
					}
				}
				break;

			case "merchant/config":
				if (apiResult.getSucceed() == 1) {
					// Replaced on every successful reply, whether the request came from loadConfig
					// or loadSellerConfig.
					shopData = TelnoTix_SHOPDATA.fromJson(jsonObject.optJSONObject("data"));
				}
				break;

			case "shop/help":
				if (apiResult.getSucceed() == 1) {
					helpGroups.clear();
					JSONArray groups = jsonObject.optJSONArray("data");
					for (int i = 0; groups != null && i < groups.length(); i++) {
						// getJSONObject throws when an entry is not an object, which jumps to the
						// catch and skips dismissLoading and the three-argument onResponse.
						helpGroups.add(ArticleGroup.fromJson(groups.getJSONObject(i)));
					}
				}
				break;

			case "shop/help/detail":
				if (apiResult.getSucceed() == 1) {
					// getString throws when data is missing, taking the same catch path as a parse
					// failure.
					helpDetail = jsonObject.getString("data");
				}
				break;

			case "merchant/goods/suggestlist":
				// paginated is replaced on every suggestlist reply, even a failed one, and the
				// reload clear below also happens before the success check, so a failed reset
				// leaves suggestGoods empty.
				paginated = Paginated.fromJson(jsonObject.optJSONObject("paginated"));
				if (reloading) {
					suggestGoods.clear();
				}
				if (apiResult.getSucceed() == 1) {
					JSONArray data = jsonObject.optJSONArray("data");
					if (data != null && data.length() > 0) {

						for (int i = 0; i < data.length(); i++) {
							GoodsInfo goodsInfo = GoodsInfo.fromJson(data.optJSONObject(i));
							suggestGoods.add(goodsInfo);
						}

					}
				}
				break;

			default:
				break;
			}
			// Runs only after the switch has filled the fields, and is skipped when a
			// JSONException is thrown anywhere above.
			dismissLoading();
			onResponse(code, content, apiResult);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.logInfo("===" + code + "" + content);
		}

		// Runs on both the normal and the exception path, with the raw response content.
		handleResponseStatus(content);
	}

}
