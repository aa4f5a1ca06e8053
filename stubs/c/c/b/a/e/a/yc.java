/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The mediation adapters' maker. */
package c.c.b.a.e.a;

public class yc {
}
