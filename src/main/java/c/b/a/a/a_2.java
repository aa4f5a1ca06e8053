package c.b.a.a;

import android.content.Context;

public class a_2 {
    /**
     * Tells whether a security value read from a code names the given string resource, case
     * ignored.
     */
    public static boolean j(Context context, int resId, String value) {
        return context.getString(resId).equalsIgnoreCase(value);
    }
}
