// Stand-in for the Google ads SDK's AdSize (not served here): a banner's width and height in dp,
// -1 for the full width and -2 for a height that follows the screen.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
