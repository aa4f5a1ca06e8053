/*
 * Takes a scanned code passed in the "contenido" extra, turns it into a JSON text with ssid,
 * seguridad and password (plus optional url and hidden), and asks Android to join that network. On
 * Android 9 and below it adds and enables a WifiConfiguration directly; on Android 11 and above,
 * except WEP, it sends a suggestion list to the system add-network screen; on Android 10, or WEP
 * on newer versions, it copies the password and shows a manual-connect dialog. A CountDownTimer
 * then polls the connection every half second and runs the success or fallback flow. Ads load on
 * entry and again on connection, and a loaded interstitial is shown when the user leaves with
 * back.
 */
package dev.egl.com.conexionwificonqr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.wifi.dialog.BannerAdLoader;
import app.wifi.dialog.NetworkChecker;
import app.wifi.dialog.WifiDialogs;
import app.wifi.dialog.WifiHelper;
import app.wifi.main.ContentAdListener;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ContenidoCodigo extends AppCompatActivity {

    public TextView txtContenido;
    public WifiHelper decoder;
    public NetworkChecker networkChecker;
    public WifiDialogs statusPresenter;
    /**
     * Built in onCreate only when the intent has extras, so it stays null otherwise; both
     * lifecycle methods null-check it before cancelling.
     */
    public CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds; 25 s by default, raised to 150000 (150 s) on the
     * manual-connect path, which happens before the timer is built, so the new value takes effect.
     */
    public int timeout = 25000;
    /**
     * Guards the failure fallback in onFinish so the error animation, clipboard copy and manual
     * dialog appear on the first expiry only.
     */
    public boolean manualConnectShown = false;
    public LottieAnimationView animacion;
    public FrameLayout adContainer;
    public AdView bannerAd;
    /**
     * Filled asynchronously by the load callback in loadAds; it stays null until a load succeeds
     * and is set back to null when one fails.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is shown only if a load has already completed; the timer is then
        // cancelled so no further ticks touch the views and dialogs of the finishing activity.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new ContentAdListener(this));
            interstitialAd.show(ContenidoCodigo.this);
        }
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops pending ticks or onFinish from calling into views and dialogs
        // after the activity is gone.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contenido_codigo);
        adContainer = findViewById(R.id.ad_container_view);

        txtContenido = findViewById(R.id.txtContenido);
        animacion = findViewById(R.id.animacionListo);
        animacion.setSpeed(0.7f);

        decoder = new WifiHelper(this);
        networkChecker = new NetworkChecker(this);
        statusPresenter = new WifiDialogs(ContenidoCodigo.this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key yields the literal "contenido" rather than null, so decompress always
            // gets a string.
            String datosCodigo = extras.getString("contenido", "contenido");
            // If decompression gives an empty string, the raw scanned text is passed to
            // parseWifiQr instead, and that result becomes the JSON text.
            String code = decoder.decompress(datosCodigo);
            // Empty defaults mean later equals, isEmpty and format calls never see null, even when
            // parsing fails part way.
            String ssid = "";
            String seguridad = "";
            String password = "";
            String url = "";
            String hidden="";
            //Leer JSON
            if (code.isEmpty()) {
                //validar si el wifi code es el que esta en formato JSON
                code = decoder.parseWifiQr(datosCodigo);
            }
            JSONObject jsonObject = null;
            // ssid, seguridad and password are required and read in that order; if one is missing,
            // the fields read before it keep their values and the rest stay empty, while
            // jsonObject stays null only when the text itself is not valid JSON.
            try {
                jsonObject = new JSONObject(code);
                ssid = jsonObject.getString("ssid");
                seguridad = jsonObject.getString("seguridad");
                password = jsonObject.getString("password");

            } catch (JSONException ex) {
            }
            // url and hidden are optional and each has its own try, so a missing url does not stop
            // hidden from being read.
            if (jsonObject != null) {
                try {
                    url = jsonObject.getString("url");
                } catch (JSONException ex) {
                }
                try {
                    hidden = jsonObject.getString("hidden");
                } catch (JSONException ex) {
                }
            }

            if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.P){
                // Android 9 o inferior: se configura la red directamente
                WifiConfiguration configuration = new WifiConfiguration();
                // Clearing every bit set first means only the bits chosen for the detected
                // security type end up set.
                configuration.allowedAuthAlgorithms.clear();
                configuration.allowedGroupCiphers.clear();
                configuration.allowedKeyManagement.clear();
                configuration.allowedPairwiseCiphers.clear();
                configuration.allowedProtocols.clear();
                // The SSID must be quoted, e.g. MiRed becomes "MiRed" with the quotes included in
                // the string.
                configuration.SSID = String.format("\"%s\"", ssid);
                // The match is exact, so only the text "true" marks the network as hidden.
                if (hidden.equals("true")) {
                    configuration.hiddenSSID = true;
                }
                // seguridad is compared through WifiHelper.isSecurity against string resources;
                // when it is neither the "ninguna" nor the "no_pass" value the network is treated
                // as secured.
                if (!WifiHelper.isSecurity(this, R.string.ninguna, seguridad)
                        && !WifiHelper.isSecurity(this, R.string.no_pass, seguridad)) {
                    if (WifiHelper.isSecurity(this, R.string.wep, seguridad)) {
                        // Clave WEP en hexadecimal va sin comillas
                        if (password.matches("[0-9a-fA-F]+")) {
                            // For example "1A2B3C4D5E" is stored as is, while "clave1" becomes
                            // "clave1" wrapped in quotes; a word made only of hex letters such as
                            // "cafe" also counts as hex.
                            configuration.wepKeys[0] = password;
                        } else {
                            configuration.wepKeys[0] = String.format("\"%s\"", password);
                        }
                        configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                        configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        // Transmit with key slot 0, the slot the key was just written to.
                        configuration.wepTxKeyIndex = 0;
                    } else if (!WifiHelper.isSecurity(this, R.string.wpa_wpa2, seguridad)
                            && !WifiHelper.isSecurity(this, R.string.wpa, seguridad)
                            && !WifiHelper.isSecurity(this, R.string.wpa2, seguridad)) {
                        // Inside this branch only the wpa3 value gets any settings; any other
                        // unmatched type leaves the configuration with its bit sets empty and no
                        // key.
                        if (WifiHelper.isSecurity(this, R.string.wpa3, seguridad)) {
                            configuration.preSharedKey = String.format("\"%s\"", password);
                            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SAE);
                            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.SAE);
                            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                            configuration.status = WifiConfiguration.Status.ENABLED;
                        }
                    } else {
                        // Every WPA, WPA2 and WPA/WPA2 value shares this passphrase setup, with
                        // the password quoted.
                        configuration.preSharedKey = String.format("\"%s\"", password);
                        configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                        configuration.status = WifiConfiguration.Status.ENABLED;
                    }
                } else {
                    // Open networks only need key management NONE and no key.
                    configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                }
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // The network the device is currently connected to is removed before the new one
                // is added.
                wifiManager.removeNetwork(wifiManager.getConnectionInfo().getNetworkId());
                // The removal is persisted explicitly only below Android 8.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    wifiManager.saveConfiguration();
                }
                // Disconnect, enable with disableOthers set to true, then reconnect, so the device
                // drops its current network and joins the new id.
                int networkId = wifiManager.addNetwork(configuration);
                wifiManager.disconnect();
                wifiManager.enableNetwork(networkId, true);
                wifiManager.reconnect();
            }else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R && !seguridad.equalsIgnoreCase("WEP")){
                // Android 11 o superior: se sugiere la red al sistema
                ArrayList<WifiNetworkSuggestion> suggestions = new ArrayList<>();
                // Each branch builds its own suggestion; a secured type that matches none of the
                // WPA values adds nothing, so the list can be empty.
                WifiNetworkSuggestion.Builder builder;
                if (!WifiHelper.isSecurity(this, R.string.ninguna, seguridad)
                        && !WifiHelper.isSecurity(this, R.string.no_pass, seguridad)) {
                    if (!WifiHelper.isSecurity(this, R.string.wpa_wpa2, seguridad)
                            && !WifiHelper.isSecurity(this, R.string.wpa, seguridad)
                            && !WifiHelper.isSecurity(this, R.string.wpa2, seguridad)) {
                        if (WifiHelper.isSecurity(this, R.string.wpa3, seguridad)) {
                            builder = new WifiNetworkSuggestion.Builder();
                            builder.setSsid(ssid).setWpa3Passphrase(password);
                            if (hidden.equals("true")) {
                                builder.setIsHiddenSsid(true);
                            }
                            suggestions.add(builder.build());
                        }
                    } else {
                        // WPA, WPA2 and WPA/WPA2 values are all suggested with a WPA2 passphrase.
                        builder = new WifiNetworkSuggestion.Builder();
                        builder.setSsid(ssid).setWpa2Passphrase(password);
                        if (hidden.equals("true")) {
                            builder.setIsHiddenSsid(true);
                        }
                        suggestions.add(builder.build());
                    }
                } else {
                    // Open networks are suggested by SSID only.
                    builder = new WifiNetworkSuggestion.Builder();
                    builder.setSsid(ssid);
                    if (hidden.equals("true")) {
                        builder.setIsHiddenSsid(true);
                    }
                    suggestions.add(builder.build());
                }
                // The list goes to the system screen that lets the user approve saving these
                // networks; request code 0 is passed.
                Intent intent = new Intent(Settings.ACTION_WIFI_ADD_NETWORKS);
                Bundle networksBundle = new Bundle();
                networksBundle.putParcelableArrayList(Settings.EXTRA_WIFI_NETWORK_LIST, suggestions);
                intent.putExtras(networksBundle);
                startActivityForResult(intent, 0);
            }

            // Shows the SSID, which is empty when parsing failed.
            txtContenido.setText(ssid);
            // Each call adds another banner AdView to the container and starts a new interstitial
            // load.
            loadAds();
            // Manual path: any device on Android 10, or Android 10 and above when seguridad is
            // exactly "WEP" (case-sensitive here, unlike the earlier equalsIgnoreCase check). E.g.
            // Android 11 with "WEP" lands here; Android 9 with "WEP" does not, since its version
            // is below Q.
            if (Build.VERSION.SDK_INT==Build.VERSION_CODES.Q||(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&seguridad.equals("WEP"))){
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("password", password);
                clipboard.setPrimaryClip(clip);
                statusPresenter.showManualConnectDialog(ContenidoCodigo.this, ssid);
                // Manual joining needs more time, so the wait becomes 150 s before the timer is
                // created.
                timeout = 150000;
            }else if (Build.VERSION.SDK_INT!=Build.VERSION_CODES.Q){
                // Waiting dialog for the remaining cases: Android 9 and below, or Android 11 and
                // above without WEP.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                View alertView = LayoutInflater.from(this).inflate(R.layout.alerta, null);
                TextView txtTituloAlerta = alertView.findViewById(R.id.txtTituloAlerta);
                TextView txtResumenAlerta = alertView.findViewById(R.id.txtResumenAlerta);
                LottieAnimationView animacionAlerta = alertView.findViewById(R.id.animacionLottie);
                txtTituloAlerta.setText(getResources().getString(R.string.app_name));
                // Android 10 never reaches this block, so one of the two texts is always set.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    animacionAlerta.setAnimation("animaciones/espere.json");
                    txtResumenAlerta.setText(getResources().getString(R.string.espere_android9));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    animacionAlerta.setAnimation("animaciones/guardar.json");
                    txtResumenAlerta.setText(getResources().getString(R.string.espere_android11));
                }
                // Dialogo no cancelable con la vista personalizada
                dialogBuilder.setCancelable(false);
                dialogBuilder.setView(alertView);
                // Kept in the presenter so that dismissDialog can close this non-cancelable dialog
                // once the wait ends.
                statusPresenter.dialog = dialogBuilder.show();
            }

            // The anonymous timer can only capture effectively final locals, and these were
            // reassigned during parsing.
            final String finalPassword = password;
            final String finalUrl = url;
            final String finalSsid = ssid;
            // With the default 25000 ms and a 500 ms interval the connection is checked about 50
            // times before onFinish.
            countDownTimer = new CountDownTimer(timeout, 500) {
                @Override
                public void onTick(long l) {
                    // The first tick that finds a connection runs the success flow: ads, success
                    // animation, dismissing the waiting dialog and a snackbar.
                    if (networkChecker.isConnected()){
                        loadAds();
                        animacion.setAnimation("animaciones/listo.json");
                        animacion.setVisibility(View.VISIBLE);
                        animacion.playAnimation();
                        statusPresenter.dismissDialog();
                        statusPresenter.showSnackbar(R.drawable.ic_wifi, getResources().getString(R.string.conectado), Snackbar.LENGTH_LONG);
                        // The URL is opened only when the code carried one.
                        if (!finalUrl.isEmpty()){
                            decoder.openUrl(finalUrl);
                            Toast.makeText(ContenidoCodigo.this, getResources().getString(R.string.conectado), Toast.LENGTH_LONG).show();
                        }
                        // Cancelling right after success keeps the flow and the rating dialog from
                        // running again on later ticks.
                        countDownTimer.cancel();
                        statusPresenter.showRatingDialog();
                    }
                }

                @Override
                public void onFinish() {
                    // One last check when the countdown expires, with the same success flow as
                    // onTick.
                    if (networkChecker.isConnected()){
                        loadAds();
                        animacion.setAnimation("animaciones/listo.json");
                        animacion.setVisibility(View.VISIBLE);
                        animacion.playAnimation();
                        statusPresenter.dismissDialog();
                        statusPresenter.showSnackbar(R.drawable.ic_wifi, getResources().getString(R.string.conectado), Snackbar.LENGTH_LONG);
                        if (!finalUrl.isEmpty()){
                            decoder.openUrl(finalUrl);
                            Toast.makeText(ContenidoCodigo.this, getResources().getString(R.string.conectado), Toast.LENGTH_LONG).show();
                        }
                        statusPresenter.showRatingDialog();
                    }else if (!manualConnectShown){
                        // The manual fallback is shown once; the timer then keeps waiting for a
                        // connection made by hand.
                        manualConnectShown = true;
                        // On the first expiry without a connection, show the error, copy the
                        // password for manual entry, offer the manual dialog and start a new
                        // countdown.
                        animacion.setAnimation("animaciones/error.json");
                        animacion.setVisibility(View.VISIBLE);
                        animacion.playAnimation();
                        statusPresenter.dismissDialog();
                        statusPresenter.showSnackbar(R.drawable.ic_wifi_off, getResources().getString(R.string.no_conectado), Snackbar.LENGTH_LONG);

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("password", finalPassword);
                        clipboard.setPrimaryClip(clip);
                        statusPresenter.showManualConnectDialog(ContenidoCodigo.this, finalSsid);
                        // Restarts with the same timeout; the cycle repeats until a connection is
                        // seen, or until back or destroy cancels the timer.
                        countDownTimer.start();
                    }else{
                        // Later expiries just keep waiting silently.
                        countDownTimer.start();
                    }
                }
            };
            countDownTimer.start();
        }
    }



    /**
     * Adds a new banner AdView to the container, shows or hides the container as the banner loads
     * or fails, and separately loads an interstitial whose result is stored in interstitialAd for
     * onBackPressed.
     */
    public void loadAds() {
        adContainer = findViewById(R.id.ad_container_view);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.banner_ads_id1));
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Hiding the container on failure avoids an empty gap; onAdLoaded makes it visible
                // again.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {

            }
        });
        new BannerAdLoader(bannerAd,this);

        String adUnitId = getResources().getString(R.string.insterstitial_ads_id1);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the field makes onBackPressed skip showing an ad.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                // Stored for later use; nothing is shown until the user presses back.
                interstitialAd = loadedAd;
            }
        });

    }

}
