/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. An initialisation status. */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class AdsInitializationStatus implements InitializationStatus {
    public AdsInitializationStatus(MobileAdsSettingManager manager) {
    }
}
