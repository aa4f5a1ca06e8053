/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. A banner size in dp. */
package com.google.android.gms.ads;

public class AdSize {
    /** The fixed 320 x 50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);
    private final int width;
    private final int height;
    /** Set on a size worked out for an anchored adaptive banner. */
    public boolean anchoredAdaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
