// Stand-in for the Huawei ads SDK (stubs/): a banner ad view (solid colour); a load answers later from the settings of its slot.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdLoad;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.BiddingInfo;

/** A banner ad view; a click reports onAdClicked. */
public class BannerView extends FrameLayout {

    private String adId;
    private final AdLoad load = new AdLoad();
    public BannerAdSize bannerAdSize;
    public long bannerRefresh;
    /** True after destroy. */
    public boolean destroyed;

    public BannerView(Context context) {
        super(context);
        setBackgroundColor(0xFFCF0A2C);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (load.adListener != null) {
                    load.adListener.onAdClicked();
                }
            }
        });
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    /**
     * Only stored; this stub never reloads on a timer, unlike the real banner.
     */
    public void setBannerRefresh(long seconds) {
        this.bannerRefresh = seconds;
    }

    /** May be null. */
    public void setAdListener(AdListener adListener) {
        load.adListener = adListener;
    }

    /** Answers later: onAdLoaded when the slot has a price, onAdFailed otherwise. */
    public void loadAd(AdParam adParam) {
        load.load(adId);
    }

    public BiddingInfo getBiddingInfo() {
        return load.biddingInfo;
    }

    public void destroy() {
        destroyed = true;
    }
}
