/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The callback of an interstitial load. */
package c.c.b.a.a.y;

import c.c.b.a.a.l;

public abstract class b_2 {
    /** Failed to load. */
    public abstract void a(l loadAdError);

    /** Loaded. */
    public abstract void b(a_2 interstitialAd);
}
