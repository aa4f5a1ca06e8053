/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The mediation adapters' set-up; there are none. */
package com.google.android.gms.ads.internal;

import android.content.Context;

public class MediationAdapters {
    public static MediationAdapters instance;

    public void initialize(Context context, String appId) {
    }
}
