/*
 * Downloads the login background image over HTTP with xUtils into a fixed cache file and reports
 * success to the caller's Handler. isLoginBackgroundCached checks whether that file already
 * exists. The download runs asynchronously, so the file is ready only after the handler message
 * arrives.
 */
package com.telnotix.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载 登录背景下载工具
 */
public class LoginBgDownloader {

	/** Where the login background is saved, checked and read (ImageLoaderHelper.loadLoginBackground). */
	static final String LOGIN_BACKGROUND_DIR = "sdcard/android/data/com.meltarix.android.lzxmf/cache/loginbg/";
	
	public static void downloadLoginBackground(String url, final Handler handler){
		String cacheDir = LOGIN_BACKGROUND_DIR;

		RequestParams params = new RequestParams(url);
		params.setAutoRename(true);
		// isLoginBackgroundCached checks for this same file name.
		params.setSaveFilePath(cacheDir+"loginbg.jpg");
		x.http().get(params, new Callback.CommonCallback<File>() {

			@Override
			public void onSuccess(File file) {
				if(handler !=null) {
					// 发送消息通知主线程刷新
					Message msg = new Message();
					// QrCodeDownloader also uses what 1, so a handler shared by both tells the two
					// messages apart by this obj string.
					msg.obj = "logingb_download";
	            	msg.what = 1;
	                handler.sendMessage(msg);
				}
				
				Logger.logInfo("===============下载logbg图片成功");
			}

			@Override
			public void onFinished() {}

			@Override
			public void onError(Throwable e, boolean b) {
				// A failure is only logged and the handler gets no message, so it cannot tell a
				// failure from a download that is still running.
				Logger.logInfo("===============下载logbg图片失败====="+e.getMessage());
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {
				// x.app() is the application context, so the toast needs no Activity.
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

		});
	}
	
	public static boolean isLoginBackgroundCached(){
		
		String cacheDir = LOGIN_BACKGROUND_DIR;
		boolean has = false;
		
        File head = new File(cacheDir + "loginbg.jpg");
		if (head.exists()) {
			Logger.logInfo("二维码图片存在");
			has = true;
		}else{
			Logger.logInfo("二维码图片不存在");
		}
		
        return has;
    }

}
