// Stand-in for the Huawei ads SDK (stubs/): the load that InterstitialAd and BannerView share; it answers later from the settings of its slot.
package com.huawei.hms.ads;

import standin.AdSettings;

/** The bid and listener of one ad, and its load. */
public class AdLoad {

    /** The bid of the last answered load, null before it or on no fill. */
    public BiddingInfo biddingInfo;
    /** May be null. */
    public AdListener adListener;

    /** Answers later: onAdLoaded when the slot has a price, onAdFailed otherwise. */
    public void load(final String slotId) {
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
}
