/*
 * Base class for one ad network. BannerADView calls loadBannerAd and loadNativeAd each round and
 * gets every result through AdLoadListener. It then calls notifyWin and showAd on the winner,
 * notifyLoss on the others, and destroy between rounds. The notify and show methods do nothing
 * unless a subclass overrides them.
 */
package com.melnodex.video.ad.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.melnodex.video.ad.AdInfo;

public abstract class BannerAdProvider {
    public static final int RELOAD_MESSAGE = 1000;
    public static final int REFRESH_MESSAGE = 1001;
    /**
     * Delay, 30 000 ms, that BannerADView waits before reloading a round.
     */
    public static final int REFRESH_TIME = 30 * 1000;

    protected Context context;
    protected ViewGroup container;
    public OnAdCloseListener closeListener;

    public void setCloseListener(OnAdCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public abstract void loadBannerAd(Context context, AdLoadListener listener);

    public void showAd(Context context, AdInfo ad, ViewGroup container) {
    }

    public void notifyWin(AdInfo ad, int expectCostPrice, int highestLossPrice) {
    }

    public void notifyLoss(AdInfo ad, boolean winnerReported, int winnerAbsPrice) {
    }

    public abstract void loadNativeAd(Context context, AdLoadListener listener);


    public void release() {
        context = null;
        container = null;
    }

    public abstract void destroy();


    public interface AdLoadListener {
        void onAdLoaded(AdInfo ad);

        void onAdFailed(AdInfo ad);
    }

    public interface OnAdCloseListener {
        void onAdClose();
    }
}
