/*
 * Tests MnWifiReceiver's static isWifiConnect flag by sending real broadcasts through the
 * Robolectric application and idling the looper until they are delivered. Connectivity broadcasts
 * set the flag from the type of the active network. A Wi-Fi state broadcast clears the flag only
 * when Wi-Fi is disabled. setUp resets the flag because static state survives between tests.
 */
package mn.com.ipj_mnctools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import mn.com.ipj_mnctools.wifi_receiver.MnWifiReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MnWifiReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MnWifiReceiver.isWifiConnect = false;
    }

    /**
     * Sets the active network to a connected one of the given type, or to none when given null,
     * then broadcasts CONNECTIVITY_ACTION so the receiver reads it.
     */
    private void connectivity(Integer type) {
        NetworkInfo info = type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void wifiState(int state) {
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast before the assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityFollowsActiveNetwork() {
        connectivity(ConnectivityManager.TYPE_WIFI);
        assertTrue(MnWifiReceiver.isWifiConnect);

        connectivity(ConnectivityManager.TYPE_MOBILE);
        assertFalse(MnWifiReceiver.isWifiConnect);

        connectivity(ConnectivityManager.TYPE_WIFI);
        // After a Wi-Fi connection, having no active network at all also clears the flag.
        connectivity(null);
        assertFalse(MnWifiReceiver.isWifiConnect);
    }

    @Test
    public void onlyWifiDisabledClears() {
        connectivity(ConnectivityManager.TYPE_WIFI);

        // An "enabled" state leaves the flag as the last connectivity broadcast set it; only
        // DISABLED resets it.
        wifiState(WifiManager.WIFI_STATE_ENABLED);
        assertTrue(MnWifiReceiver.isWifiConnect);

        wifiState(WifiManager.WIFI_STATE_DISABLED);
        assertFalse(MnWifiReceiver.isWifiConnect);
    }
}
