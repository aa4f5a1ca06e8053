/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. An interstitial ad: a load hands one back at once; showing it reports shown, then dismissed. */
package c.c.b.a.a.y;

import android.app.Activity;
import android.content.Context;

import c.c.b.a.a.k;

import com.google.android.gms.ads.AdRequest;

public class a_2 {
    private k callback;

    /** Loads an interstitial. */
    public static void a(Context context, String adUnitId, AdRequest request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    /** Sets the full-screen callback. */
    public void b(k fullScreenCallback) {
        callback = fullScreenCallback;
    }

    /** Shows the ad. */
    public void d(Activity activity) {
        if (callback != null) {
            callback.c();
            callback.a();
        }
    }
}
