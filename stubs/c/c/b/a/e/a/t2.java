/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. A flag with its value. */
package c.c.b.a.e.a;

public class t2<T> {
    public final T a;

    public t2(T a) {
        this.a = a;
    }
}
