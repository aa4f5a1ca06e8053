/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. An ad that failed to load. */
package com.google.android.gms.ads;

public class LoadAdError {
}
