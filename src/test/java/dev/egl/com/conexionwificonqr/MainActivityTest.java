/*
 * Tests MainActivity, the scanner screen. start builds the activity and swaps its scanner for
 * Camera, a ZBarScannerView subclass that only records whether the camera runs and whether the
 * torch is on. This lets tests check that dialogs stop the camera and that their OK button
 * restarts it. scan feeds a decoded result straight into handleResult. compress builds the Base64
 * zlib codes the connect screen also accepts, and ContenidoCodigoTest and WifiHelperTest reuse it.
 */
package dev.egl.com.conexionwificonqr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.Deflater;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The camera: records whether it runs and whether the torch is on. */
    static class Camera extends ZBarScannerView {
        /**
         * True while startCamera has run more recently than stopCamera.
         */
        boolean on;
        boolean torch;

        Camera(Context context) {
            super(context);
        }

        @Override
        public void startCamera() {
            // No real camera is opened; the override only records the state.
            on = true;
        }

        @Override
        public void stopCamera() {
            on = false;
        }

        @Override
        public void setFlash(boolean flag) {
            torch = flag;
        }
    }

    MainActivity activity;
    Camera camera;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        camera = new Camera(activity);
        // Marked running as after a real start, so a later false shows that something stopped it.
        camera.on = true;
        activity.scanner = camera;
        // The host's media player knows the notification sound that an accepted scan plays.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Duration 1000 ms with no preparation delay, so playing that sound can be prepared at
        // once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private void scan(String contents) {
        Result result = new Result();
        result.setContents(contents);
        // Called directly, as the scanner's result callback would be, then the looper is idled so
        // posted work and dialogs are done.
        activity.handleResult(result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsScannerAndBannerAndAsksForCamera() {
        ViewGroup frame = activity.findViewById(R.id.content_frame);
        // The scanner view is the first child of content_frame, and the banner container is
        // visible after the ad load reports success. The camera permission is requested with
        // request code 1.
        assertTrue(frame.getChildAt(0) instanceof ZBarScannerView);
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {"android.permission.CAMERA"}, request.requestedPermissions);
    }

    @Test
    public void startEmptiesCacheOnlyOverFiveMegabytes() throws Exception {
        File cache = activity.getCacheDir();
        File small = new File(cache, "small");
        // 4 << 20 is 4 MiB, under the five-megabyte limit, so a new start keeps the file.
        Files.write(small.toPath(), new byte[4 << 20]);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(small.exists());
        File big = new File(cache, "big");
        // Adding 2 MiB makes 6 MiB, over the limit, and the next start deletes both files.
        Files.write(big.toPath(), new byte[2 << 20]);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(big.exists());
        assertFalse(small.exists());
    }

    @Test
    public void cameraDenialClosesScreenAndGrantKeepsIt() {
        String[] camera = {"android.permission.CAMERA"};
        activity.onRequestPermissionsResult(1, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        // An empty result array, as Android sends when the request is interrupted, counts as a
        // denial: a toast shows, then the screen finishes.
        activity.onRequestPermissionsResult(1, camera, new int[0]);
        assertEquals(activity.getString(R.string.permisos), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
        denied.onRequestPermissionsResult(1, camera, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
    }

    @Test
    public void scanWithWifiOffAsksToTurnItOn() {
        ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // With Wi-Fi off a valid code does not open the connect screen. A dialog asks to turn
        // Wi-Fi on, and the camera stays stopped until OK, which also opens Wi-Fi settings.
        scan("WIFI:S:Casa;T:WPA;P:clave;;");
        assertEquals(activity.getString(R.string.activar_wifi), text(dialog(), R.id.txtResumenAlerta));
        assertFalse(camera.on);
        ok();
        assertTrue(camera.on);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wifiCodeOpensConnectScreenWithFlashOff() {
        // Flash support is needed, or the menu item only shows a toast and the torch never turns
        // on.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        for (String code : new String[] {"WIFI:S:Casa Lopez;T:WPA;P:clave\\;123;;", "WIFI:S:Oculta;T:WPA2;P:secreto;H:true;;"}) {
            shadowOf(activity).clickMenuItem(R.id.menu_flash);
            assertTrue(camera.torch);
            scan(code);
            // Handing off a Wi-Fi code turns the torch off and clears flashOn. ContenidoCodigo
            // then starts with the raw, still escaped code.
            assertFalse(camera.torch);
            assertFalse(activity.flashOn);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ContenidoCodigo.class.getName(), started.getComponent().getClassName());
            assertEquals(code, started.getStringExtra("contenido"));
        }
    }

    @Test
    public void compressedCodeOpensConnectScreen() {
        String code = compress("{\"ssid\":\"Casa\",\"seguridad\":\"WPA2\",\"password\":\"clave\"}");
        scan(code);
        // A compressed code is passed on unchanged; the connect screen does the decoding.
        assertFalse(camera.on);
        assertEquals(code, shadowOf(activity).getNextStartedActivity().getStringExtra("contenido"));
    }

    public static String compress(String json) {
        // Deflater defaults to the zlib format, which decompress expects.
        Deflater deflater = new Deflater();
        deflater.setInput(json.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        byte[] buffer = new byte[1024];
        // One deflate call into 1024 bytes is enough for the short JSON used in these tests.
        // Base64.DEFAULT also breaks lines every 76 characters.
        int length = deflater.deflate(buffer);
        return Base64.encodeToString(buffer, 0, length, Base64.DEFAULT);
    }

    @Test
    public void otherCodeIsNotValid() {
        // Text that is neither a WIFI: code nor compressed JSON, and the empty string, both give
        // the not-valid dialog, with the camera stopped until OK.
        for (String code : new String[] {"hola", ""}) {
            scan(code);
            assertEquals(activity.getString(R.string.codigo_no_valido), text(dialog(), R.id.txtResumenAlerta));
            assertFalse(camera.on);
            ok();
            assertTrue(camera.on);
        }
    }

    @Test
    public void flashTurnsOnAndOffWhereThereIsOne() {
        shadowOf(activity).clickMenuItem(R.id.menu_flash);
        // Without the flash feature only a toast shows, and flashOn stays false.
        assertEquals(activity.getString(R.string.no_flash), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.flashOn);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(activity).clickMenuItem(R.id.menu_flash);
        // Each click flips the torch, and the item's title and icon are swapped to the ones
        // asserted for that state.
        assertTrue(camera.torch);
        assertEquals(activity.getString(R.string.encender_flash), activity.flashItem.getTitle());
        assertEquals(R.drawable.ic_flash_encendido, shadowOf(activity.flashItem.getIcon()).getCreatedFromResId());
        shadowOf(activity).clickMenuItem(R.id.menu_flash);
        assertFalse(camera.torch);
        assertEquals(activity.getString(R.string.apagar_flash), activity.flashItem.getTitle());
        assertEquals(R.drawable.ic_flash_apagado, shadowOf(activity.flashItem.getIcon()).getCreatedFromResId());
    }

    @Test
    public void informationShowsLinkedAddressesWithCameraStopped() {
        // The information dialog stops the camera. Each text view holds a link whose URL is the
        // matching string resource.
        shadowOf(activity).clickMenuItem(R.id.menu_informacion);
        assertFalse(camera.on);
        TextView first = dialog().findViewById(R.id.txtTexto1);
        TextView second = dialog().findViewById(R.id.txtTexto2);
        assertEquals(activity.getString(R.string.url_titulo1), text(dialog(), R.id.txtTextoTitulo1));
        assertEquals(activity.getString(R.string.url1), first.getUrls()[0].getURL());
        assertEquals(activity.getString(R.string.url_titulo2), text(dialog(), R.id.txtTextoTitulo2));
        assertEquals(activity.getString(R.string.url2), second.getUrls()[0].getURL());
        ok();
        assertTrue(camera.on);
    }

    @Test
    public void shareOffersTextWithPackageName() {
        shadowOf(activity).clickMenuItem(R.id.menu_compartir);
        // The share menu starts a chooser wrapping a text/plain send intent whose text ends with
        // the package name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.titulo_compartir), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.asunto_compartir), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
    }

    @Test
    public void rateOpensStoreOrItsWebPage() {
        shadowOf(activity).clickMenuItem(R.id.menu_calificar);
        // Without activity checks the market: link starts at once. With checks on and only the web
        // page resolvable, the http details page for the package opens instead.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(activity).clickMenuItem(R.id.menu_calificar);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
