/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The SDK's initialisation status. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
