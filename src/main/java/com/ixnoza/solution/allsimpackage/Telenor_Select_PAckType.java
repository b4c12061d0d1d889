/*
 * Lets the user pick a call, SMS, internet or wingle package, with two radio buttons selecting a
 * variant. The talkshalk flag records the radio choice. It starts true, changes through the radio
 * click listeners, and is resynced from the restored radio state after recreation. Each package
 * click turns the flag and package into a two-letter code in HelpingClass.packType, then starts
 * DownloadAllImages. A banner ad is added at creation, and the ad container is revealed only when
 * a network is connected.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.ixnoza.solution.allsimpackage.downloadlistofimiages.DownloadAllImages;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class Telenor_Select_PAckType extends Activity {
    private LinearLayout adLayout;
    private AdView adview;
    ImageView imgCall;
    ImageView imgNet;
    ImageView imgSms;
    ImageView imgWingle;
    HashMap<String, String> packType;
    RadioButton radDJuice;
    RadioButton radTalkShalk;
    RelativeLayout rl;
    /**
     * True selects the "t" codes and false the "d" codes in the package listeners.
     */
    boolean talkshalk;

    class TalkShalkClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // The flag changes through these click listeners and when the radio choice is
            // restored. Checking a radio button from code does not update it.
            Telenor_Select_PAckType.this.talkshalk = true;
        }
    }

    class DJuiceClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Telenor_Select_PAckType.this.talkshalk = false;
        }
    }

    class CallClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (Telenor_Select_PAckType.this.talkshalk) {
                // The first letter is the variant ("t" or "d") and the second the package ("c",
                // "s" or "i"). For example, the flag false with a call click stores "dc".
                HelpingClass.packType = "tc";
            } else {
                HelpingClass.packType = "dc";
            }
            Telenor_Select_PAckType.this.startActivity(new Intent(Telenor_Select_PAckType.this, DownloadAllImages.class));
        }
    }

    class SmsClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (Telenor_Select_PAckType.this.talkshalk) {
                HelpingClass.packType = "ts";
            } else {
                HelpingClass.packType = "ds";
            }
            Telenor_Select_PAckType.this.startActivity(new Intent(Telenor_Select_PAckType.this, DownloadAllImages.class));
        }
    }

    class NetClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (Telenor_Select_PAckType.this.talkshalk) {
                HelpingClass.packType = "ti";
            } else {
                HelpingClass.packType = "di";
            }
            Telenor_Select_PAckType.this.startActivity(new Intent(Telenor_Select_PAckType.this, DownloadAllImages.class));
        }
    }

    class WingleClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Wingle always stores "dw", whatever the radio choice.
            HelpingClass.packType = "dw";
            Telenor_Select_PAckType.this.startActivity(new Intent(Telenor_Select_PAckType.this, DownloadAllImages.class));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telenor_select_packtype);
        this.rl = (RelativeLayout) findViewById(R.id.AddRelativeLayout);
        this.adview = new AdView(this);
        this.adview.setAdSize(AdSize.BANNER);
        this.adview.setAdUnitId(getString(R.string.adMobId));
        this.adLayout = (LinearLayout) findViewById(R.id.adLayout);
        this.adLayout.addView(this.adview);
        this.adview.loadAd(new AdRequest.Builder().build());
        this.adview.bringToFront();
        // The ad container is shown and raised only when a network is connected.
        if (isConnectingToInternet()) {
            this.rl.setVisibility(View.VISIBLE);
            this.rl.bringToFront();
        }
        this.imgCall = (ImageView) findViewById(R.id.imgCall);
        this.imgSms = (ImageView) findViewById(R.id.imgSms);
        this.imgNet = (ImageView) findViewById(R.id.imgNet);
        this.imgWingle = (ImageView) findViewById(R.id.imgWingle);
        this.radTalkShalk = (RadioButton) findViewById(R.id.radTalkShalk);
        this.radDJuice = (RadioButton) findViewById(R.id.radDjuice);
        // The flag starts true without reading either radio button's checked state.
        this.talkshalk = true;
        this.radTalkShalk.setOnClickListener(new TalkShalkClickListener());
        this.radDJuice.setOnClickListener(new DJuiceClickListener());
        this.imgCall.setOnClickListener(new CallClickListener());
        this.imgSms.setOnClickListener(new SmsClickListener());
        this.imgNet.setOnClickListener(new NetClickListener());
        // Each package listener reads talkshalk at click time, so a radio click made after setup
        // still affects the stored code.
        this.imgWingle.setOnClickListener(new WingleClickListener());
    }

    /**
     * This runs after onCreate when the activity is recreated, so it overwrites the true default
     * set there.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A recreated screen keeps the restored radio choice, so the flag follows it.
        this.talkshalk = !this.radDJuice.isChecked();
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
}
