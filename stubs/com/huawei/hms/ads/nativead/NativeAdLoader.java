// Stand-in for the Huawei ads SDK (stubs/): loads a native ad; a load answers later from the settings of its slot.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;

import standin.AdSettings;

/** Loads native ads for one slot, made by NativeAdLoader.Builder. */
public class NativeAdLoader {

    private final String slotId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;
    public final NativeAdConfiguration nativeAdOptions;

    NativeAdLoader(Builder builder) {
        slotId = builder.slotId;
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
        nativeAdOptions = builder.nativeAdOptions;
    }

    /**
     * Answers later: when the slot has a price, onNativeAdLoaded then onAdLoaded; otherwise
     * onAdFailed.
     */
    public void loadAd(AdParam adParam) {
        // Unlike the real SDK, which sends a request built from adParam, this stub ignores adParam
        // and answers only from the slot's system-property settings, posted on the main looper.
        AdSettings.answer(slotId, new Runnable() {
            @Override
            public void run() {
                BiddingInfo biddingInfo = BiddingInfo.of(slotId);
                if (biddingInfo != null) {
                    if (loadedListener != null) {
                        loadedListener.onNativeAdLoaded(new NativeAd(biddingInfo));
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else if (adListener != null) {
                    adListener.onAdFailed(204); // no ad
                }
            }
        });
    }

    public static class Builder {

        private final String slotId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;
        private NativeAdConfiguration nativeAdOptions;

        public Builder(Context context, String slotId) {
            this.slotId = slotId;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration nativeAdOptions) {
            this.nativeAdOptions = nativeAdOptions;
            return this;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
