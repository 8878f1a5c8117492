/*
 * Sends account and shop requests through httpUtil: user info, password change, a profile update
 * with a file, shop info and sign-out. Their replies are handled in onResponse. Successful info
 * and update replies rebuild userInfo and bonuses, but only the info reply also gives userInfo to
 * app. A successful shop info reply is written to a cache file, and up to two of its entries go
 * into shopInfos, which app.orderList then shares. A successful sign-out reply clears the app's
 * user data and overwrites the stored user preferences.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Bonus;
import com.telnotix.hamster.model.TitledImage;
import com.telnotix.hamster.model.UserInfo;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the user, shop info and sign-out requests. writeCacheFile builds its path from baseDir
 * and subDir (the app's cache, as CartController keeps its own).
 */
public class UserManager extends BaseComponent {
	public UserInfo userInfo;
	public String mobilePhone;
	public String email;
	public ArrayList<Bonus> bonuses = new ArrayList<>(); 
	public ArrayList<TitledImage> shopInfos = new ArrayList<>();
	public String shopInfoJson;
    public String baseDir;
    String subDir;
	public UserManager(Context mContext) {
		super(mContext);
		httpUtil.addListener(this);
		// Concatenating getCacheDir's File with a string uses the File's path text.
		baseDir = mContext.getCacheDir() + "/TelnoTix/cache";
		subDir = mContext.getPackageName();
	}
	
	public void requestUserInfo() {
		JSONObject data = new JSONObject();
		try {
			data.put("device", device.toJson());
			data.put("token", getToken());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		httpUtil.sendRequest("user/info", data.toString());
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissLoading();
				httpUtil.cancelRequest("user/info");
			}
		});
	}
	
	public void changePassword(String oldPsw,String newPsw) {
		loadingDialog.show();
		JSONObject data = new JSONObject();
		try {
			data.put("device", device.toJson());
			data.put("token", getToken());
			data.put("password", oldPsw);
			data.put("new_password", newPsw);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		httpUtil.sendRequest("user/password", data.toString());
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissLoading();
				httpUtil.cancelRequest("user/password");
			}
		});
	}
	
	/**
	 * key is sent as user_name. value and the JSON body go to sendRequestWithFiles, and val is the
	 * single entry of the file list.
	 */
	public void updateUser(String key, String value,String val) {
		JSONObject data = new JSONObject();
		try {
			data.put("device", device.toJson());
			data.put("token", getToken());
			data.put("user_name", key);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ArrayList<String> files = new ArrayList<String>();
		files.add(val);
		httpUtil.sendRequestWithFiles("user/update", data.toString(),value,files);
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissLoading();
				httpUtil.cancelRequest("user/update");
			}
		});
	}
/**店铺信息**/
	public void requestShopInfo(){
		
		// This request neither shows the dialog nor sets a cancel listener. A JSONException while
		// building the body is ignored, so the request still goes out with the keys added so far.
		JSONObject data = new JSONObject();
		try {
			data.put("token", getToken());
			data.put("device", device.toJson());
			data.put("location", getLocation().toJson());
			data.put("city_id", getCityId());			
		} catch (JSONException ignored) {
		}
		
		httpUtil.sendRequest("shop/info", data.toString());
	}

	/** 登出 */
	public void signOut() {
		JSONObject data = new JSONObject();
		try {
			data.put("token", getToken());
			data.put("device", device.toJson());
		} catch (JSONException ignored) {
		}
		
		// No dialog is shown here. The cancel listener only matters if the dialog is already
		// showing from elsewhere.
		httpUtil.sendRequest("user/signout", data.toString());
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissLoading();
				httpUtil.cancelRequest("user/signout");
			}
		});
	}
	
	@Override
	public void onResponse(final String requestId, String responseString) {
		super.onResponse(requestId, responseString);
		try {
			final JSONObject response = new JSONObject(responseString);
			Logger.logInfo("==="+requestId+"返回==="+response.toString());
			final ApiResult status = ApiResult.fromJson(response.optJSONObject("status"));

			switch (requestId) {
			case "user/info":
				if (status.getSucceed()==1) {
					JSONObject data = response.optJSONObject("data");
					mobilePhone = data.optString("mobile_phone");
					email = data.optString("email");
					userInfo = UserInfo.fromJson(data);
					// Only user/info pushes the new userInfo to app; the user/update case below
					// updates the local field only.
					app.setUserInfo(userInfo);
					JSONArray bonusList = data.optJSONArray("bonus_list");
					// The list is cleared before refilling, so a reply with no bonus_list leaves
					// it empty rather than stale.
					bonuses.clear();
					if (bonusList!=null && bonusList.length() > 0) {
						for (int c = 0; c < bonusList.length(); c++) {
							bonuses.add(Bonus.fromJson(bonusList.optJSONObject(c)));
						}
					}
				}
				break;
			case "user/update":
				if (status.getSucceed()==1) {
					JSONObject data = response.optJSONObject("data");
					userInfo = UserInfo.fromJson(data);
					JSONArray bonusList = data.optJSONArray("bonus_list");
					bonuses.clear();
					if (bonusList!=null && bonusList.length() > 0) {
						for (int c = 0; c < bonusList.length(); c++) {
							bonuses.add(Bonus.fromJson(bonusList.optJSONObject(c)));
						}
					}
				}
				break;
			case "shop/info":
				if (status.getSucceed()==1){
					// The cache file is written before any entry is parsed, so it holds the full
					// reply even if reading an entry below throws.
					writeCacheFile(response.toString(),"infoData");
					JSONArray data = response.optJSONArray("data");
					shopInfoJson = response.toString();
					shopInfos.clear();
					if (data!=null && data.length() > 0) {
						// at most the first two entries are kept
						for (int c = 0; c < 2 && c < data.length(); c++) {
							TitledImage shopInfo = TitledImage.fromJson(data.getJSONObject(c));
							shopInfos.add(shopInfo);
						}
					}
					// Both fields refer to the same list object, so a later clear of shopInfos is
					// seen through app.orderList as well.
					app.orderList=shopInfos;
				}
				break;
			case "user/signout":
				if (status.getSucceed()==1) {
					app.clearUserData();
					userInfo=null;
					app.pendingFlag=true;
					// Stores an empty UserInfo and empty uid, sid and shop_token strings under the
					// userInfo preferences, and a null address under location.
					PreferenceUtil.putObject(context, "userInfo" , "userInfo", new UserInfo());
					PreferenceUtil.putString(context, "userInfo" , "uid", "");
					PreferenceUtil.putString(context, "userInfo" , "sid", "");
					PreferenceUtil.putString(context, "userInfo" , "shop_token", "");
					PreferenceUtil.putString(context, "location", "address", null);
				}
				break;
			case "user/password":

				break;

			default:
				break;
			}
			
			dismissLoading();
			onResponse(requestId, responseString, status);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.logInfo("==="+requestId+"返回==="+responseString);
		}
		handleResponseStatus(responseString);
	}
	/**
	 * Shared by all writeCacheFile calls, and each call replaces it with a new stream.
	 */
	private PrintStream writer = null;
	// 写列表缓存数据
	public void writeCacheFile(String cache, String cachefilename) {
		String path = baseDir + "/" + subDir;
		File file = new File(path);

		// mkdirs creates any missing levels of baseDir and subDir. If the folder still does not
		// exist, opening the file below throws FileNotFoundException, which is only printed.
		if (!file.exists()) {
			file.mkdirs();
		}
		// For example, infoData becomes the file infoData.dat under baseDir and then the
		// package-name folder. FileOutputStream overwrites any earlier copy of that file.
		file = new File(file + "/" + cachefilename + ".dat");
			FileOutputStream out;
			try {
				out = new FileOutputStream(file);

			writer = new PrintStream(out);
			// PrintStream encodes the string with the platform default charset.
			writer.print(cache);
			// Closing the PrintStream also closes out, so the second close has no further effect.
			writer.close();
			out.close();
			}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}

	}
}
