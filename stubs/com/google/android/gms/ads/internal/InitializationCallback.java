/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. Called when the ads client has initialised: hands each waiting listener the status. */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class InitializationCallback {
    private final MobileAdsSettingManager manager;

    public InitializationCallback(MobileAdsSettingManager manager) {
        this.manager = manager;
    }

    public void onInitialized() {
        synchronized (manager.lock) {
            manager.initializing = false;
            manager.initialized = true;
            manager.status = new AdsInitializationStatus(manager);
            for (OnInitializationCompleteListener listener : manager.listeners) {
                listener.onInitializationComplete(manager.status);
            }
            manager.listeners.clear();
        }
    }
}
