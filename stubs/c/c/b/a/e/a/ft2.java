/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. Where the SDK's flags are read. */
package c.c.b.a.e.a;

public class ft2 {
    public static final ft2 j = new ft2();
    public final b3 f = new b3();
}
