/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The mediation adapters' set-up; there are none. */
package c.c.b.a.e.a;

import android.content.Context;

public class uc {
    public static uc b;

    public void a(Context context, String appId) {
    }
}
