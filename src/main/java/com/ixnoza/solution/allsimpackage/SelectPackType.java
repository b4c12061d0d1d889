/*
 * Lets the user pick a call, SMS, internet or wingle package for the SIM type already stored in
 * HelpingClass.simType. Each click listener writes a pack type code to HelpingClass.packType
 * before starting DownloadAllImages, so the code is in place when that screen opens. The internet
 * code is looked up in a map from SIM type to network generation. onCreate also adds a banner ad,
 * reveals the ad container only when a network is connected, and sets a header image chosen from
 * the SIM type.
 */
package com.ixnoza.solution.allsimpackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixnoza.solution.allsimpackage.downloadlistofimiages.DownloadAllImages;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class SelectPackType extends Activity {
    private LinearLayout adLayout;
    private AdView adview;
    HashMap<String, Integer> headers;
    ImageView imgCall;
    ImageView imgNet;
    ImageView imgSms;
    ImageView imgWingle;
    /**
     * Maps a SIM type code to the pack type code used for internet packages; it is filled in
     * onCreate before any click listener is attached.
     */
    HashMap<String, String> packType;
    RelativeLayout rl;

    class CallClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Call packages use "c" for every SIM type.
            HelpingClass.packType = "c";
            SelectPackType.this.startActivity(new Intent(SelectPackType.this, DownloadAllImages.class));
        }
    }

    class SmsClickListener implements View.OnClickListener {
        public void onClick(View v) {
            HelpingClass.packType = "s";
            SelectPackType.this.startActivity(new Intent(SelectPackType.this, DownloadAllImages.class));
        }
    }

    class NetClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // The internet code depends on the SIM: simType "j" looks up "3g" and "t" looks up
            // "4g". A SIM code not in the map stores null.
            HelpingClass.packType = SelectPackType.this.packType.get(HelpingClass.simType);
            SelectPackType.this.startActivity(new Intent(SelectPackType.this, DownloadAllImages.class));
        }
    }

    class WingleClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Wingle uses "w" regardless of SIM type.
            HelpingClass.packType = "w";
            SelectPackType.this.startActivity(new Intent(SelectPackType.this, DownloadAllImages.class));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_packtype);
        this.rl = (RelativeLayout) findViewById(R.id.AddRelativeLayout);
        this.adview = new AdView(this);
        this.adview.setAdSize(AdSize.BANNER);
        this.adview.setAdUnitId(getString(R.string.adMobId));
        this.adLayout = (LinearLayout) findViewById(R.id.adLayout);
        this.adLayout.addView(this.adview);
        this.adview.loadAd(new AdRequest.Builder().build());
        this.adview.bringToFront();
        // The ad container is raised only when a network is connected.
        if (isConnectingToInternet()) {
            this.rl.setVisibility(View.VISIBLE);
            this.rl.bringToFront();
        }
        this.imgCall = (ImageView) findViewById(R.id.imgCall);
        this.imgSms = (ImageView) findViewById(R.id.imgSms);
        this.imgNet = (ImageView) findViewById(R.id.imgNet);
        this.imgWingle = (ImageView) findViewById(R.id.imgWingle);
        // Internet pack type for each SIM type
        this.packType = new HashMap<>();
        this.packType.put("j", "3g");
        this.packType.put("u", "3g");
        this.packType.put("t", "4g");
        this.packType.put("z", "4g");
        this.packType.put("w", "4g");
        // The header reads HelpingClass.simType, so it reflects the value stored before this
        // screen was created.
        setheaders();
        this.imgCall.setOnClickListener(new CallClickListener());
        this.imgSms.setOnClickListener(new SmsClickListener());
        // Listeners are attached only after packType is filled, because the internet listener
        // reads that map.
        this.imgNet.setOnClickListener(new NetClickListener());
        this.imgWingle.setOnClickListener(new WingleClickListener());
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
     * Comparison is by reference, so it matches when simType holds one of these literal strings,
     * since equal literals share one instance. "t" and any other code leave the header as the
     * layout defines it.
     */
    void setheaders() {
        ImageView imgHeader = (ImageView) findViewById(R.id.header);
        if (HelpingClass.simType == "j") {
            imgHeader.setBackgroundResource(R.drawable.jazz_button);
        } else if (HelpingClass.simType == "u") {
            imgHeader.setBackgroundResource(R.drawable.ufone_button);
        } else if (HelpingClass.simType == "w") {
            imgHeader.setBackgroundResource(R.drawable.warid_button);
        } else if (HelpingClass.simType == "z") {
            imgHeader.setBackgroundResource(R.drawable.zong_button);
        }
    }
}
