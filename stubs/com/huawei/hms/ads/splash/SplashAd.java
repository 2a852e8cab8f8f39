// Stand-in for the Huawei ads SDK (stubs/): a splash ad; a load answers later from the settings of its slot, a shown ad dismisses after 3 s.
package com.huawei.hms.ads.splash;

import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.splash.listener.SplashListener;
import com.huawei.hms.ads.splash.listener.SplashLoadListener;

import standin.AdSettings;

/** A splash ad. */
public class SplashAd {

    private static final long SHOW_MILLIS = 3000;

    private final SplashView splashView;
    private String slotId;
    private SplashListener splashListener;
    private BiddingInfo biddingInfo;
    public int mediaNameResId;
    public int orientation;
    public int audioFocusType;
    /** True after showAd. */
    public boolean shown;

    public SplashAd(Context context) {
        splashView = new SplashView(context);
    }

    public void setMediaNameResId(int mediaNameResId) {
        this.mediaNameResId = mediaNameResId;
    }

    /**
     * The adParam argument is dropped here, unlike the real SDK, where it carries the request
     * options, so nothing from it reaches loadAd.
     */
    public void setAdParam(String slotId, int orientation, AdParam adParam) {
        this.slotId = slotId;
        this.orientation = orientation;
    }

    public void setAudioFocusType(int audioFocusType) {
        this.audioFocusType = audioFocusType;
    }

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    /** Answers later: onAdLoaded when the slot has a price, onAdFailed otherwise. */
    public void loadAd(final SplashLoadListener loadListener) {
        final String slot = slotId;
        biddingInfo = null;
        AdSettings.answer(slot, new Runnable() {
            @Override
            public void run() {
                biddingInfo = BiddingInfo.of(slot);
                if (loadListener == null) {
                    return;
                }
                if (biddingInfo != null) {
                    loadListener.onAdLoaded();
                } else {
                    loadListener.onAdFailed(204); // no ad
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

    public SplashView getSplashView() {
        return splashView;
    }

    /** Reports onAdShowStart later, then onAdDismissed about 3 s after. */
    public void showAd(boolean flag) {
        shown = true;
        AdSettings.later(0, new Runnable() {
            @Override
            public void run() {
                if (splashListener != null) {
                    splashListener.onAdShowStart();
                }
            }
        });
        AdSettings.later(SHOW_MILLIS, new Runnable() {
            @Override
            public void run() {
                if (splashListener != null) {
                    splashListener.onAdDismissed();
                }
            }
        });
    }
}
