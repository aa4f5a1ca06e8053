/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The SDK's flags. */
package com.google.android.gms.ads.internal;

import android.content.Context;

public class Flags {
    /** The initialisation functionality is available. */
    public static final Flag<Boolean> INITIALIZATION_AVAILABLE = new Flag<>(true);

    public static void load(Context context) {
    }

    public <T> T get(Flag<T> flag) {
        return flag.value;
    }
}
