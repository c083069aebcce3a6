/*
 * Listens for connectivity and Wi-Fi state broadcasts and keeps the static flag isWifiConnect up
 * to date, logging the SSID on connect. The flag becomes true only when a connectivity change
 * reports a connected Wi-Fi network as active. It is cleared by any other connectivity change or
 * by Wi-Fi being disabled.
 */
package mn.com.ipj_mnctools.wifi_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import mn.com.ipj_mnctools.log.MnLog;

public class MnWifiReceiver extends BroadcastReceiver {

	public static final String TAG = "wifi_receiver";
	private Context mContext;
	/**
	 * Static so other code can read it without a receiver instance; it stays false until a
	 * matching broadcast arrives.
	 */
	public static boolean isWifiConnect = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();

			if (activeNetwork != null &&activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
					&& activeNetwork.isConnected()) {

				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);

				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				String ssid = wifiInfo.getSSID();

				MnLog.d(TAG, " -- Wifi connected ---  SSID " + ssid);

				isWifiConnect = true;

			} else {
				isWifiConnect = false;

			}

		} else if (intent.getAction().equalsIgnoreCase(
				WifiManager.WIFI_STATE_CHANGED_ACTION)) {

			// If the extra is missing, the value falls back to WIFI_STATE_UNKNOWN, which leaves
			// the flag unchanged.
			int wifiStateExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

			if (wifiStateExtra == WifiManager.WIFI_STATE_DISABLED) {
				MnLog.d(TAG, " ----- Wifi  Disconnected ----- ");
				isWifiConnect = false;

			}
		}

	}
}
