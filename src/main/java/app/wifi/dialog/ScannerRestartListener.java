/*
 * Dialog button handler that starts the barcode scanner's camera again when any button it is
 * attached to is clicked.
 */
package app.wifi.dialog;

import android.content.DialogInterface;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScannerRestartListener implements DialogInterface.OnClickListener {
    public final ZBarScannerView scanner;
    public ScannerRestartListener(WifiDialogs w, ZBarScannerView z) {
        scanner = z;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        scanner.startCamera();
    }
}
