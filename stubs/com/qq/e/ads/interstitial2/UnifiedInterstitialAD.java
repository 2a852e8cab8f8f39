// Stand-in for the GDT (Tencent) ads SDK (stubs/): an interstitial ad that loads by slot id.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import standin.AdSettings;

/** loadAD answers onADReceive when ad.&lt;id&gt; holds a price, else onNoAD. */
public class UnifiedInterstitialAD extends LiteAbstractAD {

    private final String id;
    private final UnifiedInterstitialADListener listener;

    /** The activity given to show. */
    public Activity shownOn;

    public UnifiedInterstitialAD(Activity activity, String id, UnifiedInterstitialADListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public void loadAD() {
        AdSettings.answer(id, new Runnable() {
            @Override
            public void run() {
                price = AdSettings.price(id);
                if (price != null) {
                    listener.onADReceive();
                } else {
                    listener.onNoAD(new AdError(5004, "no ad"));
                }
            }
        });
    }

    public void show(Activity activity) {
        shownOn = activity;
        // No onADClosed follows, unlike the SDK, where closing the ad reports it.
        AdSettings.later(0, new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
            }
        });
    }
}
