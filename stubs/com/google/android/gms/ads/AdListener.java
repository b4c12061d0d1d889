/*
 * Stand-in for the ads SDK, which no registry here serves: the members the app calls,
 * loading and showing no ad and using no network.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
