/*
 * Stand-in for the ads SDK, which no registry here serves: the members the app calls,
 * loading and showing no ad and using no network.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * No width or height, unlike the real 320 by 50 banner.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
