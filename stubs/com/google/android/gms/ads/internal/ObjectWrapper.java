/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. A wrapped object handed to the SDK. */
package com.google.android.gms.ads.internal;

public class ObjectWrapper<T> {
    public final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }
}
