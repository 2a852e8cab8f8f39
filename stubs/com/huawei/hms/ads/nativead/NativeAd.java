// Stand-in for the Huawei ads SDK (stubs/): a filled native ad with fixed texts and the image URL setting.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.VideoConfiguration;

import standin.AdSettings;

/** A filled native ad, made by NativeAdLoader. */
public class NativeAd {

    private final BiddingInfo biddingInfo;
    public VideoConfiguration videoConfiguration;
    public DislikeAdListener dislikeAdListener;
    /** True after destroy. */
    public boolean destroyed;

    NativeAd(BiddingInfo biddingInfo) {
        this.biddingInfo = biddingInfo;
    }

    /** Told when an ad loads. */
    public interface NativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    public void destroy() {
        destroyed = true;
    }

    public void setVideoConfiguration(VideoConfiguration videoConfiguration) {
        this.videoConfiguration = videoConfiguration;
    }

    public void setDislikeAdListener(DislikeAdListener dislikeAdListener) {
        this.dislikeAdListener = dislikeAdListener;
    }

    public String getTitle() {
        // Fixed text; the SDK gives the ad's own title.
        return "Huawei ad";
    }

    public String getAdSource() {
        return "Huawei";
    }

    public String getCallToAction() {
        return "Open";
    }

    public MediaContent getMediaContent() {
        return new MediaContent(AdSettings.setting("image"));
    }
}
