/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. An initialisation status. */
package c.c.b.a.e.a;

import c.c.b.a.a.w.b_2;

public class n1 implements b_2 {
    public n1(p1 manager) {
    }
}
