/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The SDK's log. */
package com.google.android.gms.ads.internal;

import android.util.Log;

public class AdsLog {
    public static void warn(String message) {
        Log.w("Ads", message);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
