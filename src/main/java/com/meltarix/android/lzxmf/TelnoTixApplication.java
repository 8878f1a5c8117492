/*
 * Acts as the process-wide application object: onCreate initializes device, HTTP, sharing, URL
 * routing, push, image loading and preference helpers, then requests the shop configuration with
 * itself as listener. When the "shop/config" response arrives it starts the login background
 * download, and loginHandler records its success in loginDone. It also holds session state that
 * screens share: cart item count, user, chosen payment and shipping, and several public lists.
 * Incoming push messages become Advertisement records that are stored, posted on EventBus when a
 * matching activity is on top, and handed to pushHandler to show a system-alert dialog.
 * Notification and dialog clicks reset the stored message state to 0 before opening a screen or
 * delegating to MessageHttpUtil.
 */
package com.meltarix.android.lzxmf;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.telnotix.component.request.ShopConfigRequest;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.model.Advertisement;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.CategoryNode;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.model.TelnoTix_SHIPPING;
import com.telnotix.hamster.model.ShopConfig;
import com.telnotix.hamster.model.TitledImage;
import com.telnotix.hamster.model.UserInfo;
import com.telnotix.util.DeviceUtil;
import com.telnotix.util.FileUtils;
import com.telnotix.util.LoginBgDownloader;
import com.telnotix.util.Logger;
import com.telnotix.util.PushMessageStore;
import com.telnotix.util.SharedPrefs;
import com.telnotix.util.UrlRouter;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.telnotix.util.httputil.MessageHttpUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Implements HttpResponseListener2 so that onCreate can register this object on the
 * ShopConfigRequest and receive the result in onResponse.
 */
public class TelnoTixApplication extends MultiDexApplication implements HttpResponseListener2 {

	/**
	 * onResponse reads the login background from this field, and within this class only
	 * setShopConfig assigns it.
	 */
	private ShopConfig shopConfig;


	/**
	 * Cart item count kept for the session; clearUserData resets it to 0.
	 */
	private int itemCount = 0; 
	private UserInfo user;	
	private TelnoTix_PAYMENT payment;
	private TelnoTix_SHIPPING shipping;
	
	
	/**
	 * Public lists shared between screens through the application; clearUserData clears only
	 * addressList and leaves the others untouched.
	 */
	public ArrayList<CategoryNode> goodsList = new ArrayList<CategoryNode>();

	public ArrayList<TitledImage> orderList = new ArrayList<TitledImage>();
	
	public ArrayList<TelnoTix_PAYMENT> paymentList = new ArrayList<TelnoTix_PAYMENT>();

	public boolean pendingFlag = false;
	
	public ArrayList<TelnoTix_ADDRESS> addressList = new ArrayList<TelnoTix_ADDRESS>(); 

	
	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	
	public ShopConfig getShopConfig() {
		return shopConfig;
	}

	public void setShopConfig(ShopConfig shopConfig) {
		this.shopConfig = shopConfig;
	}

	
	public TelnoTix_PAYMENT getPayment() {
		return payment;
	}

	public void setPayment(TelnoTix_PAYMENT payment) {
		this.payment = payment;
	}

	public TelnoTix_SHIPPING getShipping() {
		return shipping;
	}

	public void setShipping(TelnoTix_SHIPPING shipping) {
		this.shipping = shipping;
	}

	public UserInfo getUserInfo() {
		return user;
	}

	public void setUserInfo(UserInfo user) {
		this.user = user;
	}

	/**
	 * Resets the session on sign-out: user becomes a fresh UserInfo rather than null, so later
	 * getUserInfo calls still return an object, while payment, shipping and the other lists keep
	 * their values.
	 */
	public void clearUserData() {
		itemCount = 0;
		user = new UserInfo();
		addressList.clear();
	}

	
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.logInfo("TelnoTixApplication onCreate()");
		// packageName and activityManager must be set before initPush, because the push message
		// handler compares against them in isAppOnTop and in the top-activity checks.
		packageName = getPackageName();
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		DeviceUtil.init(this);
		x.Ext.init(this);
		initShare();
		UrlRouter.init(this);
		initPush();
		initImageLoader();
		SharedPrefs.setContext(getApplicationContext());

		{//initial  config
			// Runs last so every helper above is ready; the result comes back through onResponse
			// because this object is added as listener.
			ShopConfigRequest configRequest = new ShopConfigRequest(this);
			configRequest.addListener(this);
			configRequest.requestShopConfig();
		}

	}
	
	
	/**
	 * Sets the platform keys before UMShareAPI.get so the share API is created with them.
	 */
	private void initShare() {
		PlatformConfig.setWeixin("", "");
		PlatformConfig.setQQZone("", "");
		UMShareAPI.get(this);
	}
	
	private void initPush(){
		
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// The registration id read here is only logged; the token actually sent to the server is
		// the one delivered to onSuccess below.
		String deviceToken = mPushAgent.getRegistrationId();
		mPushAgent.onAppStart();
		Logger.logInfo("===umeng-deviceToken0===" + deviceToken);
		try {
			// Any exception is printed and initialization carries on with the library's default
			// foreground behaviour.
			mPushAgent.setNotificaitonOnForeground(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//注册推送服务
			mPushAgent.register(new IUmengRegisterCallback() {
				@Override
				public void onSuccess(String deviceToken) {
					Logger.logInfo("===umeng-deviceToken===" + deviceToken);
					// Forwards each successfully registered device token to the server, tagged
					// "user".
					MessageHttpUtil.registerDeviceToken(
							TelnoTixApplication.this.getApplicationContext(),
							deviceToken, "user");
				}
		
				@Override
				public void onFailure(String s, String s1) {
					Logger.logError("===umeng-deviceToken===" + s + s1);
				}
			});
			
			// Created on the thread running onCreate, so dialogs are shown on the main looper;
			// each message carries the raw push JSON as text, with what 1 meaning the push had
			// extras (two-button dialog) and 0 meaning it had none (single-button dialog).
			pushHandler = new Handler() {
				
				public void handleMessage(android.os.Message msg) {
					try {
						pushMessage = new UMessage(new JSONObject(msg.obj.toString()));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if (msg.what==1) {
						showPushPopupWithActions(pushMessage);
					}else if(msg.what==0){
						showPushPopup(pushMessage);
					}
					
				};
				
			};
		
		
		// Handles every arriving push: saves the raw JSON to a file, maps it to an Advertisement,
		// stores it, notifies the foreground UI, then calls super for the library's default
		// processing.
		UmengMessageHandler messageHandler = new UmengMessageHandler() {
			@Override
			public void handleMessage(Context context, final UMessage uMessage1) {
				
				Logger.logError("===handleMessage===");
				
				FileUtils.saveUmengMessage(uMessage1.getRaw().toString());
				
				
				Logger.logInfo("UMENG TelnoTix_MESSAGE : " + uMessage1.getRaw().toString());
				
				Advertisement advertisement = new Advertisement();
				advertisement.setStatus(1);
				advertisement.setTitle(uMessage1.title);
				advertisement.setContent(uMessage1.text);
				advertisement.setCustom(uMessage1.custom);
				advertisement.setMsgId(uMessage1.msg_id);
				advertisement.setAfterOpen(uMessage1.after_open);
				advertisement.setUrl(uMessage1.url);
				advertisement.setActivity(uMessage1.activity);
				
				// The open_type extra decides which extra key is copied; for example open_type
				// "goods_detail" with goods_id "42" sets goodsId to "42". An empty open_type
				// copies the "url" extra as the link; an absent key or an unlisted type sets only
				// openType.
				if (uMessage1.extra != null) {
					advertisement.setOpenType(uMessage1.extra.get("open_type"));
					if ("".equals(advertisement.getOpenType())) {
						advertisement.setLinkUrl(uMessage1.extra.get("url"));
					}else if ("goods_list".equals(advertisement.getOpenType())) {
						advertisement.setCategoryId(uMessage1.extra.get("category_id"));
					}else if ("goods_comment".equals(advertisement.getOpenType())) {
						advertisement.setCommentGoodsId(uMessage1.extra.get("goods_id"));
					}else if ("goods_detail".equals(advertisement.getOpenType())) {
						advertisement.setGoodsId(uMessage1.extra.get("goods_id"));
					}else if ("orders_detail".equals(advertisement.getOpenType())) {
						advertisement.setOrderId(uMessage1.extra.get("order_id"));
					}else if ("search".equals(advertisement.getOpenType())) {
						advertisement.setKeyword(uMessage1.extra.get("keyword"));
					}else if ("category".equals(advertisement.getOpenType())) {
						advertisement.setCategoryId(uMessage1.extra.get("category_id"));
					}
				}
				
				
				
					// Stores the message unless its open_type is "admin_message"; a push with no
					// extras, or an empty or missing open_type, is stored as well.
					if (uMessage1.extra == null) {
						PushMessageStore.getInstance(context).addMessage(advertisement);  
					} else if (TextUtils.isEmpty(uMessage1.extra.get("open_type"))) {
						PushMessageStore.getInstance(context).addMessage(advertisement);
					} else if (!uMessage1.extra.get("open_type").equals("admin_message")){
						PushMessageStore.getInstance(context).addMessage(advertisement);
					}
				
				// Compares against ComponentName.toString output ("ComponentInfo{package/class}");
				// the event carrying the advertisement goes only to the push screen or the main
				// screen, but the popup below is queued whenever this app is on top.
				if (isAppOnTop()) {
					if (("ComponentInfo{" + packageName + "/" + packageName + ".TelnoTixPushActivity}").equals(getTopActivityName(getApplicationContext()))) {
						Attribute attribute = new Attribute("");
						attribute.setAdValue(advertisement);
						EventBus.getDefault().post(attribute);
					}else if(("ComponentInfo{" + packageName + "/com.telnotix.hamster.activity.TelnoTixMainActivity}").equals(getTopActivityName(getApplicationContext()))){
						Attribute attribute = new Attribute("");
						attribute.setAdValue(advertisement);
						EventBus.getDefault().post(attribute);
					}
					
					if (uMessage1.extra!=null) {
						Message message = new Message();
						message.obj = uMessage1.getRaw().toString();
						message.what = 1;
						pushHandler.sendMessage(message);
					}else {
						Message message = new Message();
						message.obj = uMessage1.getRaw().toString();
						message.what = 0;
						pushHandler.sendMessage(message);	
					}
					
				}
				
				
				// Runs after the custom handling so the library still performs its default display
				// of the message.
				super.handleMessage(context, uMessage1);
			}
		
			@Override
			public void dealWithCustomMessage(final Context context,
					final UMessage msg) {
				// Posts to the main looper and only records the click through UTrack; nothing is
				// stored or shown for custom messages.
				new Handler(getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Logger.logError("===dealWithCustomMessage===");
						UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
					}
				});
			}
		
		};
		PushAgent.getInstance(this).setMessageHandler(messageHandler);
		
		// Each click callback first sets the stored message with this msg_id to state 0, then
		// opens the web view, the push activity with refresh set, or lets MessageHttpUtil route
		// the click.
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void openUrl(Context context, UMessage uMessage) {
				
				PushMessageStore.getInstance(getApplicationContext()).updateState(uMessage.msg_id, 0);
				
				Intent intent = new Intent(context, TelnoTixWebViewActivity.class);
				intent.putExtra("url", uMessage.url);
				intent.putExtra("title", uMessage.title);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			@Override
			public void dealWithCustomAction(Context context, UMessage uMessage) {
				
				PushMessageStore.getInstance(getApplicationContext()).updateState(uMessage.msg_id, 0);
				
				Intent intent = new Intent(context, TelnoTixPushActivity.class);
				intent.putExtra("refresh", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			@Override
			public void launchApp(Context context, UMessage uMessage) {
				
				PushMessageStore.getInstance(getApplicationContext()).updateState(uMessage.msg_id, 0);
				
				Logger.logInfo("uMessage.open_type==" + (uMessage.extra != null ? uMessage.extra.get("signin") : null));
				MessageHttpUtil.handlePushClick(context, uMessage);
			}
		};
		PushAgent.getInstance(this).setNotificationClickHandler(notificationClickHandler);
	
	}
	
	private Handler pushHandler ;
	
	private UMessage pushMessage;
	public String packageName;
	
	void showPushPopup(UMessage uMessage1) {
		// Built with the application context, so the window type is changed to TYPE_SYSTEM_ALERT
		// before show to display it without an activity; this needs the system alert window
		// permission.
		final ConfirmDialog dialog = new ConfirmDialog(getApplicationContext(), uMessage1.title, uMessage1.text);
		
		dialog.setStyle(1);
		dialog.singleButton.setText("");
		dialog.setSingleListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// When the push screen is on top it receives an Attribute with no advertisement
				// set before the dialog closes.
				if (("ComponentInfo{" + packageName + "/" + packageName + ".TelnoTixPushActivity}").equals(getTopActivityName(getApplicationContext()))) {
					Attribute attribute = new Attribute("");
					EventBus.getDefault().post(attribute);
				}
				dialog.dismiss();
			}
		});
		dialog.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
	
	/**
	 * Two-button variant: the positive button marks the stored message state 0 and routes it like
	 * a notification launch through MessageHttpUtil.handlePushClick, while the negative button
	 * only dismisses.
	 */
	void showPushPopupWithActions(final UMessage uMessage1) {
		final ConfirmDialog dialog = new ConfirmDialog(getApplicationContext(), uMessage1.title, uMessage1.text);
		
		dialog.setStyle(2);
		dialog.confirmButton.setText("");
		dialog.cancelButton.setText("");
		dialog.setPositiveListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				if (("ComponentInfo{" + packageName + "/" + packageName + ".TelnoTixPushActivity}").equals(getTopActivityName(getApplicationContext()))) {
					Attribute attribute = new Attribute("");
					EventBus.getDefault().post(attribute);
				}
				
				dialog.dismiss();
				
				PushMessageStore.getInstance(getApplicationContext()).updateState(uMessage1.msg_id, 0);
				MessageHttpUtil.handlePushClick(TelnoTixApplication.this, uMessage1);

			}
		});
		dialog.setNegativeListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (("ComponentInfo{" + packageName + "/" + packageName + ".TelnoTixPushActivity}").equals(getTopActivityName(getApplicationContext()))) {
					Attribute attribute = new Attribute("");
					EventBus.getDefault().post(attribute);
				}
				dialog.dismiss();
			}
		});
		dialog.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
	
	private void initImageLoader() {
		// Empty, failed and loading images all show default_image; images are cached both in
		// memory and on disk and decoded as ARGB_8888.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.showImageOnLoading(R.drawable.default_image)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(false)
				.build();
		// Three loader threads with LIFO ordering make the most recently requested images load
		// first; memory-cached bitmaps are limited to 480 by 800, and the disk cache lives in the
		// app cache directory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(defaultOptions).threadPoolSize(3)
				.threadPriority(3).memoryCache(new LRULimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.memoryCacheExtraOptions(480, 800).diskCache(new UnlimitedDiskCache(getCacheDir()))
				.diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	
	public ActivityManager activityManager ;
	
	public boolean isAppOnTop(){
        boolean isOnTop = false;
        // Asks for one task only, the frontmost; returns true when its top activity belongs to
        // this package and false when no task is returned.
        List<ActivityManager.RunningTaskInfo> appProcessInfos = activityManager.getRunningTasks(1);
        if(appProcessInfos.size() > 0){
            Logger.logInfo("top Activity = " + appProcessInfos.get(0).topActivity.getPackageName());
            if(packageName.equals(appProcessInfos.get(0).topActivity.getPackageName())){
                isOnTop = true;
                Logger.logInfo("");
                return isOnTop;
            }
        }
        Logger.logInfo("");
        return isOnTop;
    }
	
	
    /**
     * Returns the top activity as a ComponentName string such as
     * "ComponentInfo{com.meltarix.android.lzxmf/com.telnotix.hamster.activity.TelnoTixMainActivity}",
     * the same form the push handlers build, or null when the task list is null.
     */
    public String getTopActivityName(Context context) {   
        String topActivityClassName=null;   
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);   
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null) {   
            Logger.logInfo("(runningTaskInfos.get(0).topActivity).toString()================" + runningTaskInfos.get(0).topActivity.toString());
            topActivityClassName=(runningTaskInfos.get(0).topActivity).toString();   
        }   
        return topActivityClassName;   
    }

	
	@Override
	public void onResponse(String url, String result, ApiResult api) {
		// Responses for any other url are ignored; the config response triggers the login
		// background download, which reports back to loginHandler.
		if (url.equals("shop/config")) {
			LoginBgDownloader.downloadLoginBackground(shopConfig.getLoginBackground(),loginHandler);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler loginHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj.equals("logingb_download")) {
				if (msg.what ==1) {
					loginDone = true;
				}
			}
		}
	};
	
	/**
	 * Stays false until the login background download reports success; getLoginDone exposes it to
	 * callers.
	 */
	boolean loginDone = false;
	
	public boolean getLoginDone(){
		return loginDone;
	}
}
