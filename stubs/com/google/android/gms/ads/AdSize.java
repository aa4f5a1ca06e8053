/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. A banner size in dp. */
package com.google.android.gms.ads;

public class AdSize {
    /** No size chosen yet. */
    public static final AdSize i = new AdSize(0, 0);
    /** The fixed 320 x 50 banner. */
    public static final AdSize q = new AdSize(320, 50);
    public final int width;
    public final int height;
    public boolean d;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
