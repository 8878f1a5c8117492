/*
 * Downloads a QR code image over HTTP with xUtils into a fixed cache file. On success it sends
 * what=1 with obj "qrcode_download" to the given Handler. isQrCodeCached checks whether that file
 * exists. The directory string is repeated in both methods, so a change must be made in both.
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
 * 下载 二维码图片工具
 */
public class QrCodeDownloader {
	
	public static void downloadQrCode(String url, final Handler handler){
		String cacheDir = "sdcard/android/data/com.meltarix.android.lzxmf/cache/qrcode/";

		RequestParams params = new RequestParams(url);
		params.setAutoRename(true);
		// Saved as qrcode.jpg, the name isQrCodeCached looks for.
		params.setSaveFilePath(cacheDir+"qrcode.jpg");
		x.http().get(params, new Callback.CommonCallback<File>() {

			@Override
			public void onSuccess(File file) {
				// 发送消息通知主线程刷新
				if(handler !=null) {
					Message msg = new Message();
					// This string sets the message apart from LoginBgDownloader's, which also uses
					// what=1.
					msg.obj = "qrcode_download";
					msg.what = 1;
					handler.sendMessage(msg);
				}

				Logger.logInfo("===============下载二维码图片成功");
			}

			@Override
			public void onFinished() {}

			@Override
			public void onError(Throwable e, boolean b) {
				// Errors are only logged, and no handler message is sent on error or on cancel.
				Logger.logInfo("===============下载二维码图片失败====="+e.getMessage());
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {
				// A cancel shows a long toast through the application context.
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

		});
	}
	
	public static boolean isQrCodeCached(){
		
		String cacheDir = "sdcard/android/data/com.meltarix.android.lzxmf/cache/qrcode/";
		boolean has = false;
		
        File head = new File(cacheDir + "qrcode.jpg");
		if (head.exists()) {
			Logger.logInfo("二维码图片存在");
			has = true;
		}else{
			Logger.logInfo("二维码图片不存在");
		}
		
        return has;
    }

}
