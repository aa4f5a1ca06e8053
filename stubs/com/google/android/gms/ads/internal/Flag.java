/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. A flag with its value. */
package com.google.android.gms.ads.internal;

public class Flag<T> {
    public final T value;

    public Flag(T value) {
        this.value = value;
    }
}
