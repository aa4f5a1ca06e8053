/*
 * Runs the main screen, which scans QR codes with the camera and hands readable ones to
 * ContenidoCodigo. onCreate starts the mobile ads SDK under its settings manager's lock, adds a
 * banner whose container shows or hides with load results, trims the cache, requests camera
 * permission and builds a scanner that reports only QR codes. The camera runs between onResume and
 * onPause, and each decoded code arrives in handleResult. That method checks that Wi-Fi is enabled
 * and that the content parses before opening the next screen; otherwise it shows a dialog whose OK
 * listener receives the scanner. The options menu toggles the flash, shares the app, opens the
 * store page and shows an info dialog, with flashOn and the flash menu item kept in step.
 */
package dev.egl.com.conexionwificonqr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.AdapterCreator;
import com.google.android.gms.ads.internal.AdsConfig;
import com.google.android.gms.ads.internal.AdsInitializationStatus;
import com.google.android.gms.ads.internal.AdsLog;
import com.google.android.gms.ads.internal.Flags;
import com.google.android.gms.ads.internal.InitializationCallback;
import com.google.android.gms.ads.internal.MainThread;
import com.google.android.gms.ads.internal.MediationAdapters;
import com.google.android.gms.ads.internal.MobileAdsSettingManager;
import com.google.android.gms.ads.internal.ObjectWrapper;
import com.google.android.gms.ads.internal.StatusNotifier;

import app.wifi.dialog.WifiDialogs;
import app.wifi.dialog.ScannerRestartListener;
import app.wifi.dialog.ScannerResumeListener;
import app.wifi.dialog.WifiSettingsListener;
import app.wifi.dialog.BannerAdLoader;
import app.wifi.dialog.WifiHelper;
import app.wifi.dialog.NetworkChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class MainActivity extends AppCompatActivity implements ZBarScannerView.ResultHandler {

    public ZBarScannerView scanner;
    /**
     * Tracks whether the torch was turned on from the menu; it changes only after setFlash has run
     * on a device that reports a camera flash.
     */
    public boolean flashOn = false;

    /**
     * Assigned in onCreateOptionsMenu; the flash menu case and turnFlashOff both update its icon
     * and title.
     */
    public MenuItem flashItem;
    public MenuItem rateItem;
    public MenuItem shareItem;
    public MenuItem infoItem;
    public WifiHelper scanHelper;
    public NetworkChecker networkChecker;
    public WifiDialogs dialogFactory;
    public FrameLayout adContainer;

    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Inicializar el SDK de anuncios

        OnInitializationCompleteListener initListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        };
        // Everything below runs under the manager's lock. Since initializing is set before any
        // setup work, a second call while it is true only queues its listener and does not run the
        // setup again.
        MobileAdsSettingManager adsManager = MobileAdsSettingManager.getInstance();
        synchronized (adsManager.lock) {
            if (adsManager.initializing) {
                adsManager.listeners.add(initListener);
            } else if (adsManager.initialized) {
                // When setup has already finished, the status is read, and this listener is
                // neither queued nor called here.
                adsManager.getInitializationStatus();
            } else {
                adsManager.initializing = true;
                adsManager.listeners.add(initListener);
                try {
                    // The mediation adapter holder is created lazily as a shared instance and is
                    // reused on later calls.
                    if (MediationAdapters.instance == null) {
                        MediationAdapters.instance = new MediationAdapters();
                    }
                    MediationAdapters.instance.initialize(this, null);
                    adsManager.createClient(this);
                    adsManager.client.setInitializationCallback(new InitializationCallback(adsManager));
                    adsManager.client.setAdapterCreator(new AdapterCreator());
                    adsManager.client.initialize();
                    adsManager.client.setApplicationInfo(null, new ObjectWrapper<>(null));
                    Flags.load(this);
                    // When the flag is off and the version does not end in "0", the listener is
                    // posted through the main-thread handler instead of waiting for the normal
                    // completion callback.
                    if (!AdsConfig.instance.flags.get(Flags.INITIALIZATION_AVAILABLE) && !adsManager.getVersion().endsWith("0")) {
                        AdsLog.warn("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsManager.status = new AdsInitializationStatus(adsManager);
                        MainThread.handler.post(new StatusNotifier(adsManager, initListener));
                    }
                } catch (RemoteException e) {
                    // A RemoteException is only logged and startup goes on without ads.
                    // initializing stays true, so later calls only queue their listeners.
                    AdsLog.error("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // These helpers take this activity as their context; scanHelper is later used for cache
        // cleanup, parsing scanned content and opening the store page.
        scanHelper = new WifiHelper(this);
        networkChecker = new NetworkChecker(this);
        dialogFactory = new WifiDialogs(this);

        // Instanciar la Vista de banner y agregarla a la vista

        adContainer = findViewById(R.id.ad_container_view);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ads_id1));
        // The banner is added to the container before any load result is known; the listener below
        // then sets the container's visibility.
        adContainer.addView(adView);

        // Listener del banner

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // Codigo cuando el anuncio no se puede cargar

                adContainer.setVisibility(View.GONE);

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {

                // Codigo cando el anuncio se ha cargado

                adContainer.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdOpened() {

            }
        });


        // Created only after the ad unit id and listener are already set on adView.
        new BannerAdLoader(adView, this);

        // Eliminar la cache si esta tiene un tamaño mayor a 5 Mb

        try {
            File cacheDir = getCacheDir();
            // The comparison is strict: a folderSize of 6291456 gives 6.0 and the directory is
            // deleted, while 5242880 gives exactly 5.0 and is kept. Any exception from sizing or
            // deleting is swallowed so startup goes on.
            if (scanHelper.folderSize(cacheDir) / 1024.0F / 1024.0F > 5.0F) {
                scanHelper.deleteFile(cacheDir);
            }
        } catch (Exception ignored) {
        }

        // Solicitar permiso de camara

        String[] permissions = {Manifest.permission.CAMERA};
        // Request code 1 must match the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 1);

        // Surface camara

        ViewGroup contentFrame = findViewById(R.id.content_frame);
        scanner = new ZBarScannerView(this);
        contentFrame.addView(scanner);
        // The scanner is added to content_frame before it is styled; the camera itself is started
        // only in onResume.
        scanner.setAspectTolerance(0.5f);
        scanner.setBorderStrokeWidth(8);
        scanner.setBorderCornerRadius(8);
        scanner.setBorderLineLength(40);
        scanner.setBorderColor(Color.parseColor("#FFFFFF"));
        scanner.setLaserColor(Color.parseColor("#FFFFFF"));
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(BarcodeFormat.QRCODE);
        // With QRCODE as the only format, other barcode types are not passed to handleResult.
        scanner.setFormats(formats);

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here releases the camera whenever the activity leaves the foreground; onResume
        // starts it again.
        scanner.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before startCamera so that decoded results are delivered to
        // handleResult; a failure to start the camera is ignored.
        scanner.setResultHandler(this);

        try {
            scanner.startCamera();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        flashItem = menu.findItem(R.id.menu_flash);
        rateItem = menu.findItem(R.id.menu_calificar);
        shareItem = menu.findItem(R.id.menu_compartir);
        infoItem = menu.findItem(R.id.menu_informacion);

        // The item references are saved before the menu is returned, so the flash handlers can
        // change its icon and title later.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.menu_flash:
                // Acts as a toggle: when the flash is on it is turned off; otherwise it is turned
                // on only if the device reports a camera flash, and a toast is shown when it does
                // not.
                if (flashOn) {
                    turnFlashOff();
                } else {
                    try {
                        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                            scanner.setFlash(true);
                            flashItem.setIcon(getResources().getDrawable(R.drawable.ic_flash_encendido));
                            flashItem.setTitle(R.string.encender_flash);
                            flashOn = true;
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.no_flash), Toast.LENGTH_SHORT).show();
                        }
                    } catch (RuntimeException ignored) {
                    }
                }
                return true;

            case R.id.menu_informacion: {
                // The camera stays stopped while the dialog is open; because the dialog cannot be
                // cancelled, it can only be left through the OK button, whose listener gets
                // dialogFactory and scanner.
                scanner.stopCamera();

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = LayoutInflater.from(this).inflate(R.layout.alerta_menu_info, null);
                TextView titleOne = view.findViewById(R.id.txtTextoTitulo1);
                TextView textOne = view.findViewById(R.id.txtTexto1);
                TextView titleTwo = view.findViewById(R.id.txtTextoTitulo2);
                TextView textTwo = view.findViewById(R.id.txtTexto2);
                ((LottieAnimationView) view.findViewById(R.id.animacionLottie)).setAnimation("animaciones/web.json");
                titleOne.setText(getResources().getString(R.string.url_titulo1));
                textOne.setText(getResources().getString(R.string.url1));
                // Linkify.ALL turns any web address, email, phone number or map address in the
                // text into a clickable link.
                Linkify.addLinks(textOne, Linkify.ALL);
                titleTwo.setText(getResources().getString(R.string.url_titulo2));
                textTwo.setText(getResources().getString(R.string.url2));
                Linkify.addLinks(textTwo, Linkify.ALL);
                builder.setCancelable(false);
                builder.setPositiveButton(getResources().getString(R.string.ok), new ScannerResumeListener(dialogFactory, scanner));
                builder.setView(view);
                builder.show();
                return true;
            }

            case R.id.menu_compartir: {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the contenido_compartir string followed directly by this
                // app's package name.
                String shareText = getResources().getString(R.string.contenido_compartir)
                        + getPackageName();
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.asunto_compartir));
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                // A chooser is shown so that the user picks which app receives the share intent.
                startActivity(Intent.createChooser(intent,
                        getResources().getString(R.string.titulo_compartir)));
                return true;
            }

            case R.id.menu_calificar:
                scanHelper.openPlayStore();
                return true;

            default:
                // Unknown items are also reported as handled, so the superclass is never asked
                // about them.
                return true;
        }

    }

    @Override
    public void handleResult(Result rawResult) {

        // The preview is resumed first so that the scanner can deliver further results; each
        // branch below then stops the camera before leaving the screen or showing a dialog.
        scanner.resumeCameraPreview(this);

        Intent i = null;

        if (((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {

            // The content is first passed to scanHelper.decompress, and parseWifiQr is tried only
            // when that returns an empty string; both accepted cases then take the same steps.
            if (!scanHelper.decompress(rawResult.getContents()).isEmpty()) {

                scanner.stopCamera();

                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // The device's default notification sound confirms that a valid code was read.
                RingtoneManager.getRingtone(getApplicationContext(), notification).play();

                // The flash is turned off before leaving, so the flash menu item and flashOn reset
                // along with the torch.
                turnFlashOff();

                i = new Intent(this, ContenidoCodigo.class);

            } else if (!scanHelper.parseWifiQr(rawResult.getContents()).isEmpty()) {

                scanner.stopCamera();

                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                RingtoneManager.getRingtone(getApplicationContext(), notification).play();

                turnFlashOff();

                i = new Intent(this, ContenidoCodigo.class);

            } else {
                // Neither parser accepted the content, so i stays null; the return below skips the
                // putExtra that follows.
                scanner.stopCamera();

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = LayoutInflater.from(this).inflate(R.layout.alerta, null);
                TextView title = view.findViewById(R.id.txtTituloAlerta);
                TextView summary = view.findViewById(R.id.txtResumenAlerta);
                ((LottieAnimationView) view.findViewById(R.id.animacionLottie))
                        .setAnimation("animaciones/qrnovalido.json");
                title.setText(getResources().getString(R.string.app_name));
                summary.setText(getResources().getString(R.string.codigo_no_valido));
                builder.setCancelable(false);
                // Because the dialog is not cancelable, the scanner is handed to the OK button's
                // listener.
                builder.setPositiveButton(getResources().getString(R.string.ok), new ScannerRestartListener(dialogFactory, scanner));
                builder.setView(view);
                builder.show();

                return;
            }

            // The raw scanned text, not the parsed form, is passed to ContenidoCodigo under the
            // key "contenido".
            i.putExtra("contenido", rawResult.getContents());
            startActivity(i);

        } else {

            // With Wi-Fi disabled the content is not parsed at all; the OK listener also receives
            // this activity along with the scanner.
            scanner.stopCamera();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.alerta, null);
            TextView title = view.findViewById(R.id.txtTituloAlerta);
            TextView summary = view.findViewById(R.id.txtResumenAlerta);
            ((LottieAnimationView) view.findViewById(R.id.animacionLottie)).setAnimation("animaciones/wifi.json");
            title.setText(getResources().getString(R.string.app_name));
            summary.setText(getResources().getString(R.string.activar_wifi));
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ok), new WifiSettingsListener(dialogFactory, scanner, this));
            builder.setView(view);
            builder.show();

        }

    }

    /**
     * Switches the torch off and resets the menu item to the off icon and title. On a device
     * without a flash it shows a toast and leaves flashOn as it is; a RuntimeException is ignored.
     */
    public void turnFlashOff() {

        try {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                scanner.setFlash(false);
                flashItem.setIcon(getResources().getDrawable(R.drawable.ic_flash_apagado));
                flashItem.setTitle(R.string.apagar_flash);
                flashOn = false;

            } else {
                Toast.makeText(this, getResources().getString(R.string.no_flash), Toast.LENGTH_SHORT).show();
            }
        } catch (RuntimeException ignored) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array is treated as a denial: the activity shows a toast
                // and finishes, because the scanner cannot work without the camera.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    Toast.makeText(this, getResources().getString(R.string.permisos), Toast.LENGTH_LONG).show();
                    finish();

                }
            default:
        }
    }

}
