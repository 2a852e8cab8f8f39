/*
 * Adapts TTAdSdk express banners and feed ads to the BannerAdProvider contract. loadBannerAd and
 * loadNativeAd each request one ad and report the first one returned to the AdLoadListener, tagged
 * TT with the price found in its media extra info; an empty result counts as a failure. showAd
 * keeps the ad in expressAd or feedAd and renders it into the container. Its dislike or close
 * controls clear the container and notify the inherited closeListener. notifyWin passes the
 * winning price to the SDK ad, notifyLoss reports the loss and destroys the ad, and release and
 * destroy free the ads held in fields.
 */
package com.melnodex.video.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.melnodex.video.ad.AdInfo;
import com.melnodex.video.ad.AdSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ToutiaoAdProvider extends BannerAdProvider {
    private TTNativeExpressAd bannerExpressAd;
    private List<TTFeedAd> feedAds = new ArrayList<>();

    /**
     * Requests one feed ad with deep links allowed. A null or empty list and onError both report
     * LOAD_FAILED with no ad. An exception while starting this load is not caught, unlike in
     * loadBannerAd.
     */
    @Override
    public void loadNativeAd(Context context, AdLoadListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("964771392")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads != null && ads.size() > 0) {
                    // Only the first ad is used, which matches the count of 1 requested above.
                    TTFeedAd ad = ads.get(0);
                    AdInfo ai = new AdInfo();
                    ai.source = AdSource.TT;
                    ai.status = AdInfo.LOAD_SUCCESS;
                    ai.price = getPrice(ad);
                    ai.ad = ad;
                    if (listener != null) {
                        listener.onAdLoaded(ai);
                    }
                } else {
                    AdInfo ai = new AdInfo();
                    ai.source = AdSource.TT;
                    ai.status = AdInfo.LOAD_FAILED;
                    if (listener != null) {
                        listener.onAdFailed(ai);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.i("onAdLoaded Feed error", code + " " + message);
                AdInfo ai = new AdInfo();
                ai.source = AdSource.TT;
                ai.status = AdInfo.LOAD_FAILED;
                if (listener != null) {
                    listener.onAdFailed(ai);
                }
            }
        });
    }

    /**
     * Requests one express banner with an accepted size of 320 by 50. The ad is reported
     * unrendered, and rendering happens only in showAd.
     */
    @Override
    public void loadBannerAd(Context context, AdLoadListener listener) {
        // Any exception thrown while starting the load is reported to the listener as a failure.
        try {

            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("964771467")
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(320, 50)
                    .build();
            // A new TTAdNative is created for each load from the given context.
            final TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                    if (ads != null && ads.size() > 0) {
                        TTNativeExpressAd ad = ads.get(0);
                        AdInfo ai = new AdInfo();
                        ai.source = AdSource.TT;
                        ai.status = AdInfo.LOAD_SUCCESS;
                        ai.price = getPrice(ad);
                        ai.ad = ad;
                        if (listener != null) {
                            listener.onAdLoaded(ai);
                        }
                    } else {
                        AdInfo ai = new AdInfo();
                        ai.source = AdSource.TT;
                        ai.status = AdInfo.LOAD_FAILED;
                        if (listener != null) {
                            listener.onAdFailed(ai);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    AdInfo ai = new AdInfo();
                    ai.source = AdSource.TT;
                    ai.status = AdInfo.LOAD_FAILED;
                    if (listener != null) {
                        listener.onAdFailed(ai);
                    }
                    Log.i("onAdLoaded banner error", code + " " + message);
                }
            });
        } catch (Exception e) {
            AdInfo ai = new AdInfo();
            ai.source = AdSource.TT;
            ai.status = AdInfo.LOAD_FAILED;
            if (listener != null) {
                listener.onAdFailed(ai);
            }
        }
    }

    /**
     * Destroys and clears each held ad field. release also calls the parent release and empties
     * feedAds.
     */
    @Override
    public void destroy() {
        if (bannerExpressAd != null) {
            bannerExpressAd.destroy();
            bannerExpressAd = null;
        }
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    /**
     * Reads the bid price from the ad's media extra info under the key price; a null ad, a null
     * map or a missing key all give 0. The stored value must be an Integer for the cast to
     * succeed.
     */
    private int getPrice(TTFeedAd ad) {
        if (ad == null) {
            return 0;
        }
        Map<String, Object> info = ad.getMediaExtraInfo();
        if (info == null) {
            return 0;
        }
        if (info.containsKey("price")) {
            return (int) info.get("price");
        }
        return 0;
    }

    /**
     * Same lookup as the feed overload, applied to an express banner.
     */
    private int getPrice(TTNativeExpressAd ad) {
        if (ad == null) {
            return 0;
        }
        Map<String, Object> info = ad.getMediaExtraInfo();
        if (info == null) {
            return 0;
        }
        if (info.containsKey("price")) {
            return (int) info.get("price");
        }
        return 0;
    }

    /**
     * Calls the parent release first, destroys bannerExpressAd and empties feedAds, then destroys
     * and clears the shown express and feed ads.
     */
    @Override
    public void release() {
        super.release();
        if (bannerExpressAd != null) {
            bannerExpressAd.destroy();
        }
        feedAds.clear();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    /**
     * The express banner and feed ad last passed to showAd. The dislike callback, destroy and
     * release reach them through these fields.
     */
    TTNativeExpressAd expressAd = null;
    TTFeedAd feedAd = null;

    /**
     * Stores the ad in the matching field before rendering, so the dislike callback and release
     * can reach it. A null ad or any other type is ignored.
     */
    @Override
    public void showAd(Context context, AdInfo adInfo, final ViewGroup container) {
        if (adInfo.ad == null) {
            return;
        }
        if (adInfo.ad instanceof TTNativeExpressAd) {
            expressAd = (TTNativeExpressAd) adInfo.ad;
            showExpressBanner(context, expressAd, container);
            Log.i("onAdLoaded", "show tt banner");
        } else if (adInfo.ad instanceof TTFeedAd) {
            feedAd = (TTFeedAd) adInfo.ad;
            showFeedAd(context, feedAd, container);
            Log.i("onAdLoaded", "show tt native");
        }
    }

    /**
     * context must be an Activity, because the dislike callback is bound to it through a cast. The
     * slide interval is 60 * 1000 = 60000 ms. The rendered view is added only on render success,
     * replacing the container's contents; a render failure leaves the container unchanged.
     */
    private void showExpressBanner(Context context, TTNativeExpressAd ad, final ViewGroup container) {
        ad.setCanInterruptVideoPlay(true);
        ad.setSlideIntervalTime(60 * 1000);
        ad.render();
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            // Any dislike choice clears the container, destroys the held express ad and notifies
            // closeListener; position, value and enforce are not used.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                container.removeAllViews();
                if (expressAd != null) {
                    expressAd.destroy();
                    expressAd = null;
                }
                if (closeListener != null) {
                    closeListener.onAdClose();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                container.removeAllViews();
                container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    /**
     * Builds a FeedImageLeftView from the ad's first image URL, its title, description and logo;
     * the image URL is null when the ad has no images. The view is registered as the only
     * clickable view, with the container as the ad's root.
     */
    private void showFeedAd(Context context, final TTFeedAd ad, final ViewGroup container) {
        container.removeAllViews();
        List<View> clickViewList = new ArrayList<>();
        String src = null;
        if (ad.getImageList() != null && ad.getImageList().size() > 0) {
            src = ad.getImageList().get(0).getImageUrl();
        }
        FeedImageLeftView feedView = new FeedImageLeftView(context);
        feedView.setFeedMessage(src, ad.getTitle(), ad.getDescription());
        feedView.setLogo(ad.getAdLogo());
        clickViewList.add(feedView);
        container.addView(feedView);
        // Closing clears the container and notifies closeListener; the feed ad itself stays in
        // feedAd until release or destroy.
        feedView.setOnCloseClickListener(new AdCloseListener() {
            @Override
            public void onClose() {
                container.removeAllViews();
                if (closeListener != null) {
                    closeListener.onAdClose();
                }
            }
        });
        ad.registerViewForInteraction(container, clickViewList, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdShow(TTNativeAd ad) {

            }
        });
    }

    /**
     * Reports the loss to the SDK and then destroys the ad, so it cannot be shown afterwards. The
     * reason passed is 102 when lossByPrice is true and 2 otherwise, and winPrice is not used. For
     * express ads any Throwable from loss or destroy is swallowed; for feed ads it propagates to
     * the caller.
     */
    @Override
    public void notifyLoss(AdInfo adInfo, boolean lossByPrice, int winPrice) {
        if (adInfo.ad == null) {
            return;
        }
        if (adInfo.ad instanceof TTNativeExpressAd) {
            TTNativeExpressAd expressAd = (TTNativeExpressAd) adInfo.ad;
            if (expressAd != null) {
                try {
                    expressAd.loss(null, lossByPrice ? "102" : "2", null);
                    expressAd.destroy();
                } catch (Throwable t) {
                }
            }
        } else if (adInfo.ad instanceof TTFeedAd) {
            TTFeedAd feedAd = (TTFeedAd) adInfo.ad;
            if (feedAd != null) {
                feedAd.loss(null, lossByPrice ? "102" : "2", null);
                feedAd.destroy();
            }
        }
    }

    /**
     * Passes winPrice unchanged as a double to both win and setPrice, so 250 becomes 250.0;
     * secondPrice is not used, and the ad is kept alive for showAd.
     */
    @Override
    public void notifyWin(AdInfo adInfo, int winPrice, int secondPrice) {
        if (adInfo.ad == null) {
            return;
        }
        if (adInfo.ad instanceof TTNativeExpressAd) {
            TTNativeExpressAd expressAd = (TTNativeExpressAd) adInfo.ad;
            if (expressAd != null) {
                expressAd.win((double) winPrice);
                expressAd.setPrice((double) winPrice);
            }
        } else if (adInfo.ad instanceof TTFeedAd) {
            TTFeedAd feedAd = (TTFeedAd) adInfo.ad;
            if (feedAd != null) {
                // 设置竞价获胜信息
                feedAd.win((double) winPrice);
                feedAd.setPrice((double) winPrice);
            }
        }
    }
}
