/*
 * Tests ContenidoCodigo, the screen that connects to the network named by the code in the
 * "contenido" extra. open fakes Build.VERSION.SDK_INT by reflection before building the activity,
 * so each test picks the connection path. On SDK 30 and 35 the screen sends a suggestion with the
 * add-networks settings action. On 28 it writes a network through WifiManager. On 29, or with WEP,
 * it copies the password and offers Wi-Fi settings. Other tests advance the main looper's fake
 * clock to fire connection checks, the timeout and the rating prompt, and check that closing the
 * screen stops them.
 */
package dev.egl.com.conexionwificonqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.wifi.dialog.WifiHelper;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ContenidoCodigoTest {
    /**
     * Captured once at class load, before any test changes it, so restoreSdk can put the real
     * value back.
     */
    private static final int SDK = Build.VERSION.SDK_INT;
    ContenidoCodigo activity;
    ActivityController<ContenidoCodigo> controller;

    @After
    public void restoreSdk() {
        // SDK_INT is a static field shared by every test in the JVM, so without this a faked level
        // would leak into later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
    }

    private ContenidoCodigo open(int sdk, String code) {
        // Set before building, because the connection work already runs during setup().
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContenidoCodigo.class).putExtra("contenido", code);
        controller = Robolectric.buildActivity(ContenidoCodigo.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock, running every task posted with a delay up to
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(int button) {
        // Clicks a button of the latest dialog, then idles so the work the click posted has run
        // before the caller asserts.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ResolveInfo resolver() {
        // Describes an activity in another package. With checkActivities on, an intent starts only
        // if the shadow package manager resolves it, and removeResolveInfosForIntent matches by
        // this package name.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "otra.app";
        info.activityInfo.name = "otra.app.Actividad";
        return info;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String summary() {
        return ((TextView) dialog().findViewById(R.id.txtResumenAlerta)).getText().toString();
    }

    private String clipboard() {
        // Item 0 of the primary clip, which the manual fallback fills with the password.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private TextView snackbar() {
        return activity.findViewById(com.google.android.material.R.id.snackbar_text);
    }

    private static void connectWifi(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The activity's connection checks read this wifi NetworkInfo, so setting it to CONNECTED
        // is how a test makes the phone join the network.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private WifiNetworkSuggestion suggestion() {
        // Pops the next intent started for a result and checks that it is the add-networks action
        // carrying exactly one suggestion.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.WIFI_ADD_NETWORKS", intent.getAction());
        ArrayList<WifiNetworkSuggestion> list = intent.getParcelableArrayListExtra("android.provider.extra.WIFI_NETWORK_LIST");
        assertEquals(1, list.size());
        return list.get(0);
    }

    @Test
    public void android11SuggestsNetwork() {
        // On SDK 30 the escaped semicolon in the QR password is unescaped in the suggestion. The
        // SSID is shown in txtContenido, and the waiting dialog stays open.
        open(30, "WIFI:S:Casa Lopez;T:WPA;P:clave\\;123;;");
        WifiNetworkSuggestion suggestion = suggestion();
        assertEquals("Casa Lopez", suggestion.getSsid());
        assertEquals("clave;123", suggestion.getPassphrase());
        assertEquals("Casa Lopez", activity.txtContenido.getText().toString());
        assertEquals(activity.getString(R.string.espere_android11), summary());
        assertTrue(dialog().isShowing());
        // A compressed JSON code takes the same path, and hidden "true" becomes a hidden-SSID
        // suggestion.
        open(35, MainActivityTest.compress("{\"ssid\":\"Oculta\",\"seguridad\":\"WPA2\",\"password\":\"secreto99\",\"hidden\":\"true\"}"));
        suggestion = suggestion();
        assertEquals("Oculta", suggestion.getSsid());
        assertEquals("secreto99", suggestion.getPassphrase());
        assertTrue(suggestion.isHiddenSsid());
    }

    @Test
    public void android11SecurityChoice() {
        open(35, "WIFI:S:Nueva;T:WPA3;P:clave1234;;");
        // WPA3 maps to SAE key management, while nopass gives a suggestion with no passphrase.
        assertTrue(suggestion().getWifiConfiguration().allowedKeyManagement.get(WifiConfiguration.KeyMgmt.SAE));
        open(35, "WIFI:S:Libre;T:nopass;P:;;");
        WifiNetworkSuggestion open = suggestion();
        assertEquals("Libre", open.getSsid());
        assertNull(open.getPassphrase());
    }

    @Test
    public void android9ConfiguresNetwork() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // SDK 28 writes a WifiConfiguration with the SSID and WPA key wrapped in double quotes,
        // the hidden flag set and WPA_PSK, then enables that network id.
        open(28, "WIFI:S:Casa;T:WPA2;P:claveclave;H:true;;");
        WifiConfiguration config = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"Casa\"", config.SSID);
        assertEquals("\"claveclave\"", config.preSharedKey);
        assertTrue(config.hiddenSSID);
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        assertEquals(config.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals(activity.getString(R.string.espere_android9), summary());
        // The network that the last run enabled is the current one, and it is removed.
        open(28, "WIFI:S:Vieja;T:WEP;P:0123456789;;");
        assertEquals(1, wifi.getConfiguredNetworks().size());
        // Ten hex digits are stored as a raw WEP key. A key that is not hex, here under lowercase
        // "wep", is stored quoted.
        assertEquals("0123456789", wifi.getConfiguredNetworks().get(0).wepKeys[0]);
        open(28, "WIFI:S:Vieja2;T:wep;P:clave;;");
        assertEquals("\"clave\"", wifi.getConfiguredNetworks().get(0).wepKeys[0]);
    }

    @Test
    public void android10AndWepConnectByHand() {
        // SDK 29, and WEP on SDK 35, both skip the add-networks request and fall back to the
        // clipboard and a dialog naming the quoted SSID.
        String[][] cases = {{"29", "WIFI:S:Casa;T:WPA;P:claveclave;;"}, {"35", "WIFI:S:Casa;T:WEP;P:claveclave;;"}};
        for (String[] c : cases) {
            open(Integer.parseInt(c[0]), c[1]);
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            assertEquals("claveclave", clipboard());
            assertTrue(summary().contains("\"Casa\""));
        }
        // From here an intent starts only if something resolves it, which lets the test choose
        // where the positive button goes.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName explicit = new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(explicit);
        // With only the explicit settings component present, the button opens that component.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(explicit, shadowOf(activity).getNextStartedActivity().getComponent());
        Intent settings = new Intent(Settings.ACTION_WIFI_SETTINGS);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(settings, resolver());
        // With the settings action resolvable as well, the action is started rather than the
        // component, so the action is tried first.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(settings, "otra.app");
        shadowOf(activity.getPackageManager()).removeActivity(explicit);
        // With neither resolvable, the snackbar shows R.string.no_configuracion_wifi.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.no_configuracion_wifi), snackbar().getText().toString());
    }

    @Test
    public void connectedBeforeTimeout() {
        // Disconnected at start so the first checks fail; connecting afterwards is noticed within
        // 500 ms of idle time.
        connectWifi(false);
        open(35, MainActivityTest.compress("{\"ssid\":\"Casa\",\"seguridad\":\"WPA\",\"password\":\"claveclave\",\"url\":\"https://example.com/\"}"));
        connectWifi(true);
        idle(500);
        // On connection the animation shows, the waiting dialog closes and the snackbar shows
        // R.string.conectado with ic_wifi. The url from the JSON is then opened.
        assertEquals(View.VISIBLE, activity.animacion.getVisibility());
        assertFalse(activity.statusPresenter.dialog.isShowing());
        assertEquals(activity.getString(R.string.conectado), snackbar().getText().toString());
        assertEquals(R.drawable.ic_wifi, shadowOf(snackbar().getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals("https://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
        // After a further 30 s the rating prompt is the latest dialog.
        idle(30000);
        assertEquals("android.settings.WIFI_ADD_NETWORKS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(activity.getString(R.string.alerta_calificar), summary());
    }

    @Test
    public void notConnectedAtTimeout() {
        connectWifi(false);
        open(35, "WIFI:S:Casa;T:WPA;P:claveclave;;");
        // After 25 s without a connection the snackbar shows R.string.no_conectado with
        // ic_wifi_off. The manual fallback then copies the password and shows its dialog.
        idle(25000);
        assertEquals(View.VISIBLE, activity.animacion.getVisibility());
        assertEquals(activity.getString(R.string.no_conectado), snackbar().getText().toString());
        assertEquals(R.drawable.ic_wifi_off, shadowOf(snackbar().getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals("claveclave", clipboard());
        AlertDialog manual = dialog();
        assertTrue(summary().contains("\"Casa\""));
        // The manual fallback is shown once; the wait goes on for a connection made by hand.
        idle(25000);
        assertTrue(dialog() == manual);
        connectWifi(true);
        idle(500);
        assertEquals(activity.getString(R.string.conectado), snackbar().getText().toString());
    }

    @Test
    public void timersStopWhenScreenCloses() {
        connectWifi(false);
        open(35, "WIFI:S:Casa;T:WPA;P:claveclave;;");
        // Destroyed before the timeout, the screen's animation is still invisible 25 s later, so
        // no timer touched it.
        controller.pause().stop().destroy();
        idle(25000);
        assertEquals(View.INVISIBLE, activity.animacion.getVisibility());
        connectWifi(true);
        open(35, "WIFI:S:Casa;T:WPA;P:claveclave;;");
        AlertDialog waiting = dialog();
        // 2.5 s after finish() no new dialog has been shown.
        activity.finish();
        idle(2500);
        assertTrue(dialog() == waiting);
    }

    @Test
    public void ratingPromptUntilRatedOrDeclined() {
        open(35, "WIFI:S:Casa;T:WPA;P:claveclave;;");
        // The default preferences file, named after the package, holds the noGracias flag.
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE};
        for (int button : buttons) {
            // Cleared each round so earlier clicks cannot suppress the prompt, which appears
            // within 2.5 s of showRatingDialog.
            prefs.edit().clear().commit();
            activity.statusPresenter.showRatingDialog();
            idle(2500);
            assertEquals(activity.getString(R.string.alerta_calificar), summary());
            click(button);
            // Negative leaves noGracias false so the prompt can return; neutral and positive set
            // it true.
            assertEquals(button != DialogInterface.BUTTON_NEGATIVE, prefs.getBoolean("noGracias", false));
        }
        // The positive click of the last round opened the market page for this package, and with
        // noGracias now true a further call shows nothing.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        AlertDialog last = dialog();
        activity.statusPresenter.showRatingDialog();
        idle(2500);
        assertTrue(dialog() == last);
    }

    @Test
    public void backClosesAndShowsInterstitial() {
        connectWifi(false);
        open(35, "WIFI:S:Casa;T:WPA;P:claveclave;;");
        assertNotNull(activity.interstitialAd);
        // Back finishes the screen and drops the interstitial reference. 30 s of idle time later
        // the animation is still invisible, so the timers were cancelled.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(activity.interstitialAd);
        idle(30000);
        assertEquals(View.INVISIBLE, activity.animacion.getVisibility());
    }

    @Test
    public void openUrlFallsBackToSearchThenToast() {
        open(35, "WIFI:S:Casa;T:WPA;P:claveclave;;");
        shadowOf(activity.getApplication()).checkActivities(true);
        // With only a web search resolvable, the address without a scheme goes out as a search
        // query. Once that is removed too, a toast shows R.string.no_navegador.
        Intent search = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "example.org");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(search, resolver());
        new WifiHelper(activity).openUrl("example.org");
        assertEquals("example.org", shadowOf(activity).getNextStartedActivity().getStringExtra(SearchManager.QUERY));
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(search, "otra.app");
        new WifiHelper(activity).openUrl("example.org");
        assertEquals(activity.getString(R.string.no_navegador), ShadowToast.getTextOfLatestToast());
    }
}
