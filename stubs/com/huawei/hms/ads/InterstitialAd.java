// Stand-in for the Huawei ads SDK (stubs/): an interstitial ad; a load answers later from the settings of its slot.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

import standin.AdSettings;

/** An interstitial ad. */
public class InterstitialAd {

    private String adId;
    private AdListener adListener;
    private BiddingInfo biddingInfo;
    /** The activity given to show, or null before show. */
    public Activity shownOn;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers later: onAdLoaded when the slot has a price, onAdFailed otherwise. */
    public void loadAd(AdParam adParam) {
        final String slotId = adId;
        biddingInfo = null;
        AdSettings.answer(slotId, new Runnable() {
            @Override
            public void run() {
                biddingInfo = BiddingInfo.of(slotId);
                if (adListener == null) {
                    return;
                }
                if (biddingInfo != null) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailed(204); // no ad
                }
            }
        });
    }

    public boolean isLoaded() {
        return biddingInfo != null;
    }

    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    /** Keeps the activity and reports onAdOpened later. */
    public void show(Activity activity) {
        shownOn = activity;
        AdSettings.later(0, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        });
    }
}
