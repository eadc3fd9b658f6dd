// Stand-in for Google Play Services ads (not served as a jar): only the smart banner size
// (full width, height chosen by the ad).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
