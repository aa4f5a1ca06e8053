/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The SDK's flags. */
package c.c.b.a.e.a;

import android.content.Context;

public class b3 {
    /** The initialisation functionality is available. */
    public static final t2<Boolean> Y2 = new t2<>(true);

    public static void a(Context context) {
    }

    public <T> T a(t2<T> flag) {
        return flag.a;
    }
}
