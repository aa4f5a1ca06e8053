/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The listener of the SDK's initialisation. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
