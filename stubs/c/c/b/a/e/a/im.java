/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The SDK's main-thread handler. */
package c.c.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public class im {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
