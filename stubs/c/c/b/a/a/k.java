/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The callback of a full-screen ad. */
package c.c.b.a.a;

public abstract class k {
    /** Dismissed. */
    public void a() {
    }

    /** Failed to show. */
    public void b(a_2 error) {
    }

    /** Shown. */
    public void c() {
    }
}
