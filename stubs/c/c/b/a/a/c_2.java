/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The banner's listener. */
package c.c.b.a.a;

public abstract class c_2 {
    /** Clicked. */
    public void K() {
    }

    /** Failed to load. */
    public void c(l loadAdError) {
    }

    /** Closed. */
    public void b() {
    }

    /** Loaded. */
    public void f() {
    }

    /** Opened. */
    public void h() {
    }
}
