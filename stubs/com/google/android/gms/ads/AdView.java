/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. A banner load reports loaded to its listener. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import c.c.b.a.a.c_2;

public class AdView extends FrameLayout {
    public AdSize adSize;
    private c_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(c_2 adListener) {
        listener = adListener;
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    /** Loads a banner. */
    public void a(AdRequest request) {
        if (listener != null) {
            listener.f();
        }
    }
}
