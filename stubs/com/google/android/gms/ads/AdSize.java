// Stand-in for AdMob's banner sizes (play-services-ads), which can't be had here: the size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

    /** Full screen width, height following the screen. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
