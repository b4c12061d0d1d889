/*
 * Shows one image, whose drawable resource id arrives in the starting intent's "id" extra,
 * surrounded by ads. onCreate adds a banner ad to the ad layout and starts loading it. It reveals
 * the ad container only when some network reports connected. It also sets up an interstitial that
 * starts loading a new ad each time the current one is closed. isConnectingToInternet scans every
 * network the ConnectivityManager reports.
 */
package com.ixnoza.solution.allsimpackage;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LastClass extends Activity {
    private LinearLayout adLayout;
    private AdView adview;
    int id;
    ImageView imageView;
    private InterstitialAd interstitialAd;
    RelativeLayout rl;
    int sound;

    // Loads the next interstitial once the current one is closed
    class InterstitialListener extends AdListener {
        public void onAdClosed() {
            LastClass.this.requestNewInterstitial();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.last);
        this.rl = (RelativeLayout) findViewById(R.id.AddRelativeLayout);
        this.adview = new AdView(this);
        this.adview.setAdSize(AdSize.BANNER);
        this.adview.setAdUnitId(getString(R.string.adMobId));
        this.adLayout = (LinearLayout) findViewById(R.id.adLayout);
        this.adLayout.addView(this.adview);
        this.adview.loadAd(new AdRequest.Builder().build());
        // The banner is attached to the layout before loading and raised so other views do not
        // cover it.
        this.adview.bringToFront();
        if (isConnectingToInternet()) {
            this.rl.setVisibility(View.VISIBLE);
            this.rl.bringToFront();
        }
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.adMobInter));
        requestNewInterstitial();
        // The listener only reacts to closing, so attaching it after the first load request still
        // catches every later close.
        this.interstitialAd.setAdListener(new InterstitialListener());
        // The intent must carry extras, and getInt returns 0 when "id" is absent; the value is
        // used directly as a drawable resource id.
        this.id = getIntent().getExtras().getInt("id");
        this.imageView = (ImageView) findViewById(R.id.its);
        this.imageView.setImageResource(this.id);
    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state; a null service, a
     * null array or an empty array gives false.
     */
    public boolean isConnectingToInternet() {
        boolean temp = false;
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo netInfo : info) {
                    if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                        temp = true;
                        break;
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Each call builds a new, empty ad request and starts loading the next interstitial.
     */
    private void requestNewInterstitial() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
