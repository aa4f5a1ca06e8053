/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. An ad that failed to show. */
package com.google.android.gms.ads;

public class AdError {
}
