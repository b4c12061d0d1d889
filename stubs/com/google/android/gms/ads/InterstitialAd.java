/*
 * Stand-in for the ads SDK, which no registry here serves: the members the app calls,
 * loading and showing no ad and using no network.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads, so it is never shown or closed. */
public final class InterstitialAd {

    String adUnitId;
    AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Does nothing here, so the listener set above is never called, whereas the real
     * InterstitialAd loads an ad and reports to its listener.
     */
    public void loadAd(AdRequest request) {
    }
}
