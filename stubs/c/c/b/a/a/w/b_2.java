/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The SDK's initialisation status. */
package c.c.b.a.a.w;

public interface b_2 {
}
