/*
 * Stand-in for the ads SDK, which no registry here serves: the members the app calls,
 * loading and showing no ad and using no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view. */
public final class AdView extends View {

    AdSize adSize;
    String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Does nothing here; the real AdView requests and shows a banner ad.
     */
    public void loadAd(AdRequest request) {
    }
}
