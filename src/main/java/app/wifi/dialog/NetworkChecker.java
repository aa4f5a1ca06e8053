/*
 * Reports whether the device has a connected Wi-Fi network, using the system connectivity service
 * through the activity. It also builds a WifiDialogs for the same activity when constructed.
 */
package app.wifi.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatActivity;

public class NetworkChecker {
    public AppCompatActivity activity;
    public WifiDialogs dialogs;
    public NetworkChecker(AppCompatActivity a) {
        activity = a;
        dialogs = new WifiDialogs(activity);
    }
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the Wi-Fi network type is checked, so mobile data counts as not connected. A null
        // result, as on a device with no Wi-Fi info, also gives false.
        return wifi != null && wifi.isConnected();
    }
}
