/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The mediation adapters' maker. */
package com.google.android.gms.ads.internal;

public class AdapterCreator {
}
