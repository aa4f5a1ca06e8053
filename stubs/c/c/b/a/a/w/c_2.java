/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The listener of the SDK's initialisation. */
package c.c.b.a.a.w;

public interface c_2 {
    void a(b_2 status);
}
