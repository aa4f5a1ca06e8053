/*
 * Dialog button handler that restarts the scanner's camera and then opens the system Wi-Fi
 * settings screen. The settings intent has no fallback, so a missing handler throws
 * ActivityNotFoundException from onClick.
 */
package app.wifi.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class WifiSettingsListener implements DialogInterface.OnClickListener {
    public final ZBarScannerView scanner;
    public final AppCompatActivity activity;
    public WifiSettingsListener(WifiDialogs w, ZBarScannerView z, AppCompatActivity a) {
        scanner = z;
        activity = a;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        scanner.startCamera();
        Intent intento = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(intento);
    }
}
