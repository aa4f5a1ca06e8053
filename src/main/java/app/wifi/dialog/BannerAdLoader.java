/*
 * Picks a banner ad size from the screen's size in density-independent pixels (dp) and loads one
 * ad request into the given AdView, all inside the constructor. The width comes from the
 * activity's default display and the height from the application context's resources. When those
 * resources or their metrics are null, the standard banner size is used. Otherwise the height is
 * scaled to the width band, capped at 15% of the screen height and at 90, then raised to at least
 * 50.
 */
package app.wifi.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdLoader {
    public BannerAdLoader(AdView adView, AppCompatActivity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp: for example, 1080 px at density 2.625 gives 411.
        int screenWidth = (int) (widthPixels / density);

        AdSize adSize;

        /* Obtenemos el alto disponible */
        Context context = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
        int ancho = screenWidth;
        int alto;
        /* Calculamos el eje */

        DisplayMetrics metrics;
        Configuration config;

        Resources res = context.getResources();
        int alto_dp;
        if (res != null && (metrics = res.getDisplayMetrics()) != null
                && (config = res.getConfiguration()) != null) {
            float deviceDensity = metrics.density;
            // The cap below comes from the screen height.
            int height = metrics.heightPixels;
            // The screen height in dp is the base of the 15% cap. For example, 2340 px at density
            // 2.625 gives 891.
            alto_dp = Math.round(height / deviceDensity);
        } else {
            // -1 marks missing resources or metrics, and it selects AdSize.BANNER below.
            alto_dp = -1;
        }

        if (alto_dp == -1) {
            adSize = AdSize.BANNER;
        } else {
            // For example, round(891 * 0.15) = round(133.65) = 134, so alto becomes min(90, 134) =
            // 90.
            int alto_dp_porcentaje = Math.round(alto_dp * 0.15F);
            alto = Math.min(90, alto_dp_porcentaje);
            // From here on, ancho holds a candidate height derived from the width band, not a
            // width. A 411 dp wide screen falls to the last band: round(50 * 411 / 320) = 64.
            if (ancho > 655) {
                float screenPercentage = ancho / 728.0F;
                ancho = Math.round(90 * screenPercentage);
            }
            else if (ancho > 632) {
                ancho = 81;
            } else if (ancho > 526) {
                float screenPercentage = ancho / 468.0F;
                ancho = Math.round(60 * screenPercentage);
            } else if (ancho > 432) {
                ancho = 68;
            } else {
                float screenPercentage = ancho / 320.0F;
                ancho = Math.round(50 * screenPercentage);
            }
            // The candidate is held under the cap and then raised to at least 50. So on a short
            // screen the floor of 50 wins over the cap. In the example, min(64, 90) = 64 and
            // max(64, 50) = 64, giving a 411 x 64 size.
            ancho = Math.min(ancho, alto);
            alto = Math.max(ancho, 50);
            adSize = new AdSize(screenWidth, alto);
        }
        adSize.anchoredAdaptive = true;
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }
}
