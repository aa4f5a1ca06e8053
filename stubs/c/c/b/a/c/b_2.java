/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. A wrapped object handed to the SDK. */
package c.c.b.a.c;

public class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
