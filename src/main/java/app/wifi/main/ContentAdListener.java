/*
 * Full-screen ad callback for a ContenidoCodigo screen. It clears that screen's interstitialAd
 * field as soon as the ad appears, and it does nothing on dismissal or on failure to show.
 */
package app.wifi.main;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import dev.egl.com.conexionwificonqr.ContenidoCodigo;

public class ContentAdListener extends FullScreenContentCallback {
    public final ContenidoCodigo contenido;
    public ContentAdListener(ContenidoCodigo c) {
        contenido = c;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Dropping the reference at show time means the field no longer holds an ad that has
        // already been displayed.
        contenido.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
