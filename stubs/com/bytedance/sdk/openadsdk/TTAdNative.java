// Stand-in for the Toutiao/Pangle ads SDK (stubs/): the ad loader; each load answers later from AdSettings.price(code id).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.AdSettings;

public class TTAdNative {

    /** Error code and message reported when a slot has no fill. */
    private static final int NO_AD = 20001;
    private static final String NO_AD_MSG = "no ad";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);

        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);
    }

    public interface FeedAdListener {
        void onFeedAdLoad(List<TTFeedAd> ads);

        void onError(int code, String message);
    }

    public interface NativeExpressAdListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);

        void onError(int code, String message);
    }

    /** Fill: onFullScreenVideoAdLoad(ad) then onFullScreenVideoCached(ad); no fill: onError. */
    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        final String slotId = slot.codeId;
        AdSettings.answer(slotId, new Runnable() {
            @Override
            public void run() {
                Integer price = AdSettings.price(slotId);
                if (price == null) {
                    listener.onError(NO_AD, NO_AD_MSG);
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(price);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    /** Fill: onSplashLoadSuccess(ad) then onSplashRenderSuccess(ad); no fill: onSplashLoadFail. */
    public void loadSplashAd(AdSlot slot, final CSJSplashAdListener listener, int timeout) {
        // The timeout is ignored here; the real SDK fails a load that runs past it, but this stub
        // answers whenever AdSettings.answer runs the task.
        final String slotId = slot.codeId;
        AdSettings.answer(slotId, new Runnable() {
            @Override
            public void run() {
                Integer price = AdSettings.price(slotId);
                if (price == null) {
                    listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG));
                    return;
                }
                CSJSplashAd ad = new CSJSplashAd(context, price);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    /** Fill: onFeedAdLoad(list of one ad); no fill: onError. */
    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        final String slotId = slot.codeId;
        AdSettings.answer(slotId, new Runnable() {
            @Override
            public void run() {
                Integer price = AdSettings.price(slotId);
                if (price == null) {
                    listener.onError(NO_AD, NO_AD_MSG);
                    return;
                }
                // Always exactly one ad, whatever adCount the slot asked for, whereas the real SDK
                // can return up to that many.
                List<TTFeedAd> ads = new ArrayList<TTFeedAd>();
                ads.add(new TTFeedAd(price));
                listener.onFeedAdLoad(ads);
            }
        });
    }

    /** Fill: onNativeExpressAdLoad(list of one ad); no fill: onError. */
    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        final String slotId = slot.codeId;
        AdSettings.answer(slotId, new Runnable() {
            @Override
            public void run() {
                Integer price = AdSettings.price(slotId);
                if (price == null) {
                    listener.onError(NO_AD, NO_AD_MSG);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
                ads.add(new TTNativeExpressAd(context, price));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }
}
