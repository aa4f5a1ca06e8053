/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. Where the SDK's flags are read. */
package com.google.android.gms.ads.internal;

public class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();
    public final Flags flags = new Flags();
}
