/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The SDK's main-thread handler. */
package com.google.android.gms.ads.internal;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
