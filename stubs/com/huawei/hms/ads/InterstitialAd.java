// Stand-in for the Huawei ads SDK (stubs/): an interstitial ad; a load answers later from the settings of its slot.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

import standin.AdSettings;

/** An interstitial ad. */
public class InterstitialAd {

    private String adId;
    private final AdLoad load = new AdLoad();
    /** The activity given to show, or null before show. */
    public Activity shownOn;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        load.adListener = adListener;
    }

    /** Answers later: onAdLoaded when the slot has a price, onAdFailed otherwise. */
    public void loadAd(AdParam adParam) {
        load.load(adId);
    }

    public boolean isLoaded() {
        return load.biddingInfo != null;
    }

    public BiddingInfo getBiddingInfo() {
        return load.biddingInfo;
    }

    /** Keeps the activity and reports onAdOpened later. */
    public void show(Activity activity) {
        shownOn = activity;
        AdSettings.later(0, new Runnable() {
            @Override
            public void run() {
                if (load.adListener != null) {
                    load.adListener.onAdOpened();
                }
            }
        });
    }
}
