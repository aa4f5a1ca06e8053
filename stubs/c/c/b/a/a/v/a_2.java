/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The SDK's log. */
package c.c.b.a.a.v;

import android.util.Log;

public class a_2 {
    public static void o2(String message) {
        Log.w("Ads", message);
    }

    public static void H2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
