/*
 * Shows one merchant's profile: onCreate sizes the banner and the logo spacer from the screen's
 * shorter side, wires the click handlers, and starts a MerchantHomeLoader config request with this
 * activity as its listener. When onResponse receives the "merchant/config" URL, it copies the
 * loader's shopData and refreshView fills the views from it. Until then, the QR and map handlers
 * return early because shopData is null. Saving the QR code goes saveImage → Universal Image
 * Loader → saveBitmap, which writes a JPEG file, then a media-scan broadcast is sent.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog.Builder;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.request.MerchantHomeLoader;
import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.TelnoTixMyGraygapView;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.DiscountAdapter;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.ScreenUtils;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class TelnoTixShopDistanceActivity extends BaseActivity implements HttpResponseListener2 {
    /**
     * Assigned in initTopView, which onCreate calls before reading a string from it, so any
     * earlier use would find it null.
     */
    Resources resources;
    /**
     * 标题
     */
    private TextView titleText;   // 标题
    private ImageView backButton;// 返回按钮
    private ImageView mapButton;// 查看商家地图位置
	// 接口请求类
	/**
	 * 获取商家信息
	 */
    MerchantHomeLoader shopRequest;
    /**
     * 商家基本信息
     */
    private ImageView sellerImage;
    private TextView sellerNameText;
    private TextView distanceText;
    private TextView manageModeText;
    /**
     * Stays null until onResponse copies it from the loader, which is why the QR and map handlers
     * test it first.
     */
    private TelnoTix_SHOPDATA shopData;
    /**
     * 商家其他信息
     */
    private LinearLayout addressLayout;    //商家地址
    private LinearLayout telephoneLayout; //商家电话
    private LinearLayout spareLayout;     //未使用
    private TextView addressText;        //商家地址文字
    private TextView shopNameText;        //商家名称文字
    private TextView telephoneText;      //商家电话文字
    private TextView tradeTimeText;     //营业时间文字
    private LinearLayout qrcodeLayout;    //二维码
    private ImageView qrcodeImage;      //二维码图片
    /**
     * 商家基本资料
     */
    private ImageView bannerImage;   //背景图
    private TelnoTixCircleImage profileLogo;   //图标
    private TextView noticeText;           //公告内容

    /**
     * 商家优惠信息
     */
    private TelnoTixMyListView favourableList;   //优惠列表
    private DiscountAdapter favourableAdapter;
    private TelnoTixMyGraygapView favourableGap; //分割线
    private TextView favourableText;
    private View logoDistanceView;
    /**
     * Kept as a field so the confirm and cancel listeners can dismiss it; each tap on the
     * telephone row replaces it with a new dialog.
     */
    private ConfirmDialog callDialog;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_goods_ditaitme);
        setStatusBarColor(R.color.public_theme_color_normal);
        // Must run before the resources lookup below, because initTopView is what assigns
        // resources.
        initTopView();
        bannerImage = (ImageView) findViewById(R.id.mine_img_top);
        logoDistanceView = findViewById(R.id.logo_distance);
        LayoutParams para = bannerImage.getLayoutParams();
        // The banner is a 5:2 strip of the shorter screen side; on a 1080x1920 screen it becomes
        // 1080 wide and 432 high.
        para.width = getScreenMinSide();
        para.height = (int) (para.width*2 / 5.0);
        bannerImage.setLayoutParams(para);
        LayoutParams logoDistanceViewPara = logoDistanceView.getLayoutParams();
        logoDistanceViewPara.width = getScreenMinSide();
        // Same width as the banner, but 46 dp (converted by ScreenUtils.dpToPx) shorter than the
        // banner's height.
        logoDistanceViewPara.height = (int)(logoDistanceViewPara.width*2/5.0)-ScreenUtils.dpToPx(this, 46);
        logoDistanceView.setLayoutParams(logoDistanceViewPara);
        shopRequest = new MerchantHomeLoader(this);
        // The listener is registered before loadConfig so the result is delivered to onResponse.
        shopRequest.addListener(this);
        shopRequest.loadConfig();
        // Held in a final local so the anonymous telephone listener below can show it.
        final String message_callstr= resources.getString(R.string.setting_call_cannot_empty);

        /*------------------------商家基本信息 名称---------------------------*/
        sellerImage = (ImageView) findViewById(R.id.mine_img);
        sellerNameText = (TextView) findViewById(R.id.mine_tex);
        distanceText = (TextView) findViewById(R.id.mine_text);
        manageModeText = (TextView)findViewById(R.id.tv_seller_manage_mode);
        /*------------------------商家其他信息 ---------------------------*/
        addressLayout = (LinearLayout) findViewById(R.id.mine_address);
        telephoneLayout = (LinearLayout) findViewById(R.id.mine_telephone);
        addressText = (TextView) findViewById(R.id.address_txt);
        shopNameText = (TextView) findViewById(R.id.wshopName_txt);
        telephoneText = (TextView) findViewById(R.id.telephone_txt);
        tradeTimeText = (TextView) findViewById(R.id.time_txt);
        qrcodeImage = (ImageView) findViewById(R.id.iv_shop_qrcode);

        /*------------------------商家基本资料---------------------------*/
        profileLogo = (TelnoTixCircleImage) findViewById(R.id.minefragment_profile_images);
        noticeText = (TextView) findViewById(R.id.gonggao_txt);
        /*------------------------商家优惠信息---------------------------*/
        favourableList = (TelnoTixMyListView)findViewById(R.id.youhui_list);
        /*------------------------商家二维码点击---------------------------*/
        qrcodeLayout= (LinearLayout) findViewById(R.id.mine_erweima);
        favourableText=(TextView)findViewById(R.id.youhui_txt);
        favourableGap=(TelnoTixMyGraygapView)findViewById(R.id.youhui_mygarg);

        // Opens a dialog with the seller name and an enlarged QR image; a long press on that image
        // saves it.
        qrcodeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopData == null) {
                    return;
                }
                Builder builder = new Builder(TelnoTixShopDistanceActivity.this);
                View view = getLayoutInflater().inflate(R.layout.dialog_view_itme, null);
                TextView dialog_name = (TextView) view.findViewById(R.id.dialog_name);
                ImageView dialog_itme = (ImageView) view.findViewById(R.id.dialog_itme);
                dialog_itme.setOnLongClickListener(new View.OnLongClickListener() {


                    @Override
                    public boolean onLongClick(View v) {
                		saveImage(shopData.getSeller_qrcode());
                        return true;
                    }
                });

                LayoutParams params = dialog_itme.getLayoutParams();
                // The QR image is square, with a side of the shorter screen side minus 80 dp;
                // dividing by 1.0 keeps the height equal to the width.
                params.width = getScreenMinSide() - ScreenUtils.dpToPx(TelnoTixShopDistanceActivity.this, 80);
                params.height = (int)(params.width / 1.0);
                dialog_itme.setLayoutParams(params);

                dialog_name.setText(shopData.getSeller_name());
                ImageLoaderHelper.getInstance().displayImage2(dialog_itme, shopData.getSeller_qrcode());
                builder.setView(view);
                builder.show();
            }
        });
        addressLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        telephoneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides from the text shown in the view, but the dialog and the dialed number
                // both come from shopData.getTelephone().
                if (org.apache.commons.lang3.StringUtils.isNotEmpty((CharSequence) telephoneText.getText().toString())) {
                    callDialog = new ConfirmDialog(TelnoTixShopDistanceActivity.this, "拨打号码", shopData
                            .getTelephone());
                    callDialog.show();
                    callDialog.confirmButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            callDialog.dismiss();
                            // ACTION_CALL dials at once instead of opening the dialer, so the app
                            // needs the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopData.getTelephone()));
                            startActivity(intent);
                            return;
                        }
                    });
                    callDialog.cancelButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                        }
                    });
                    
                } else {

                    // Reached when the telephone text is empty; it shows the prompt string read
                    // from resources in onCreate.
                    MessageDialog messageDialog = new MessageDialog(TelnoTixShopDistanceActivity.this, message_callstr);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
            }
        });

        qrcodeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopData == null) {
                    return;
                }
            	Logger.logInfo("======"+shopData.getSeller_qrcode());
                Intent intent = new Intent(TelnoTixShopDistanceActivity.this, TelnoTixFullScreenViewActivity.class);
                // The full-screen viewer receives only the QR URL, under the extra key "img".
                intent.putExtra("img", shopData.getSeller_qrcode());
                startActivity(intent);
            }
        });
        // Returning true consumes the long press, so the click handler above does not also open
        // the viewer.
        qrcodeImage.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (shopData == null) {
                    return true;
                }
        		saveImage(shopData.getSeller_qrcode());
                
                return true;
            }
        });


    }

    @Override
    public void initTopView() {
        resources = getBaseContext().getResources();
        titleText = (TextView) findViewById(R.id.top_view_text);
        titleText.setText("店铺信息");


        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mapButton = (ImageView) findViewById(R.id.top_view_zxing);
        mapButton.setVisibility(View.VISIBLE);
        mapButton.setImageResource(R.drawable.ditu_min);

        // Passes the address, distance, latitude and longitude to the map screen as strings,
        // together with config set to false.
        mapButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shopData == null) {
                    return;
                }
                String addressStr = shopData.getShop_address();
                String distance = shopData.getLocation().getDistance();
                String lat = shopData.getLocation().getLatitude();
                String lng = shopData.getLocation().getLongitude();
                Intent intent = new Intent(TelnoTixShopDistanceActivity.this, TelnoTixMapActivity.class);
                intent.putExtra("config", false);
                intent.putExtra("address", addressStr);
                intent.putExtra("distance", distance);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                startActivity(intent);
            }
        });
    }

	/**
	 * Loads the URL asynchronously with disk and memory caching; only a completed load writes a
	 * file, while failures and cancellations show nothing.
	 */
	public void saveImage(String url) {

		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();
		ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				
				HashCodeFileNameGenerator nameGen = new HashCodeFileNameGenerator();
				// The name comes from the URI's hash code, so saving the same URL again overwrites
				// the same file.
				String fileName = nameGen.generate(imageUri) + ".jpeg";
				// On FROYO or later, the folder is a per-shop subfolder "shop_qrcode_<id>" of the
				// public Pictures directory; on older versions it is an app-owned cache directory.
				String filePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO?
						Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()+"/shop_qrcode_"+shopData.getId():
						StorageUtils.getOwnCacheDirectory(TelnoTixShopDistanceActivity.this, "cityo2oshop/image/userSaveImage").getPath();
				File appDir = saveBitmap(loadedImage, fileName, filePath);
				// A non-null file means the JPEG was written; the scan broadcast makes the new
				// file visible to gallery apps.
				if (appDir!=null) {
					MessageDialog dialog = new MessageDialog(TelnoTixShopDistanceActivity.this, resources.getString(R.string.sk_shop_qrcode_download_success_toast)+filePath+fileName);
					dialog.show();
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	        		intent.setData(Uri.fromFile(appDir));
	        		sendBroadcast(intent);
				} else {
					MessageDialog dialog = new MessageDialog(TelnoTixShopDistanceActivity.this, R.string.sk_shop_qrcode_download_failed_toast);
					dialog.show();
				}
				loadedImage.recycle();
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}
	
    // 保存本地
	private File saveBitmap(Bitmap bitmap, String fileName, String path) {
		// Returns the written file, or null when any step throws IOException.
		File appDir = null;
		try {
			appDir = new File(path);
			if (!appDir.exists()) {
				// If the directories cannot be made, the file creation or stream opening that
				// follows throws IOException, so the method returns null.
				appDir.mkdirs();
			}
			appDir = new File(path, fileName);
			if (!appDir.exists()) {
				appDir.createNewFile();
			}
			BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(appDir));
			// Quality 100 is the highest JPEG setting; any alpha channel in the bitmap is lost,
			// because JPEG stores none.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			appDir = null;
		}
		return appDir;
	}

    /* 刷新界面 */
    private void refreshView() {
        // Reads shopData without a null check, so it must only be called after onResponse has
        // assigned shopData.
        ImageLoaderHelper.getInstance().displayImage2(sellerImage, shopData.getSeller_logo());
        sellerNameText.setText(shopData.getSeller_name());
        // Shows the distance as meters, for example "距离：120米" when getDistance returns "120".
        distanceText.setText("距离：" + shopData.getDistance() + "米");
        addressText.setText(shopData.getShop_address());
        // An empty shop name is replaced by the placeholder "暂无".
        if (!shopData.getShop_name().equals("")) {
            shopNameText.setText(shopData.getShop_name());
        } else {
            shopNameText.setText("暂无");
        }
        // The self-managed label appears only when manage_mode is exactly "self".
        if (shopData.getManage_mode().equals("self")){
            manageModeText.setVisibility(View.VISIBLE);
        }else{
            manageModeText.setVisibility(View.GONE);
        }
        telephoneText.setText(shopData.getTelephone());           //商家电话
        tradeTimeText.setText(shopData.getLabel_trade_time());    //营业时间
        ImageLoaderHelper.getInstance().displayImage2(qrcodeImage, shopData.getSeller_qrcode());     //店铺二维码
        ImageLoaderHelper.getInstance().displayImage2(bannerImage, shopData.getSeller_banner());     //店铺banner
        noticeText.setText(shopData.getSeller_notice());
        ImageLoaderHelper.getInstance().displayImage2(profileLogo, shopData.getSeller_logo());
        // The discount header and divider are hidden when the list is null or empty, but an
        // adapter is still created from that list.
        if(shopData.getFavourable_list()!=null&&shopData.getFavourable_list().size()!=0){
            favourableText.setVisibility(View.VISIBLE);
            favourableGap.setVisibility(View.VISIBLE);
        }else {
            favourableText.setVisibility(View.GONE);
            favourableGap.setVisibility(View.GONE);
        }

        favourableAdapter=new DiscountAdapter(this,shopData.getFavourable_list());
        favourableList.setAdapter(favourableAdapter);
    }

	@Override
	public void onResponse(String urlString, String result, ApiResult api_result) {
		// Only the merchant config request updates the screen; any other URL is ignored.
		if (urlString.equals("merchant/config")) {
			// 商家信息
            shopData = shopRequest.shopData;
			refreshView();
		}
	}

    /**
     * Sorting the two sizes and taking the first returns the smaller one, so a 1080x1920 display
     * gives 1080 in either orientation.
     */
    public int getScreenMinSide(){
        int width=getWindowManager().getDefaultDisplay().getWidth();
        int height=getWindowManager().getDefaultDisplay().getHeight();
        int arr[]={width,height};
        Arrays.sort(arr);
        return arr[0];
    }


}
