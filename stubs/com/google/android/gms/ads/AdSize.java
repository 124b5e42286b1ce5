// Stand-in for the Google ads SDK's AdSize (not served here): only the size that the app asks
// for; the banner stand-in draws every size alike.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
