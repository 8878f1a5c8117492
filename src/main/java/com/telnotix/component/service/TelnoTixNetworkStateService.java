/*
 * Registers a connectivity receiver while the service exists and shows a short toast whenever the
 * active network is missing or not connected. The receiver is registered in onCreate and
 * unregistered in onDestroy. The service cannot be bound, so it only runs while started.
 */
package com.telnotix.component.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.widget.Toast;

import com.meltarix.android.lzxmf.R;

/**
 * Watches the connectivity while the main screen runs (it starts and stops this service) and tells
 * the user when the network is lost.
 */
public class TelnoTixNetworkStateService extends Service {

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// A null active network means no connection at all.
			if (info == null || !info.isConnected()) {
				Toast.makeText(context, R.string.main_no_network, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// The connectivity broadcast is sticky, so it arrives once at registration and shows the
		// toast at once if the device is offline.
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
