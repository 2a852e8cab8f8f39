/*
 * Adapts the com.qq.e SDK's banner and native ads to BannerAdProvider. Each loaded SDK object
 * travels inside AdInfo.ad, and notifyLoss, notifyWin and showAd branch on its runtime type,
 * UnifiedBannerView or NativeUnifiedADData. bannerView holds only a banner that is still loading.
 * A shown ad moves to shownBanner or shownNative, so the next destroy, which BannerADView calls
 * before showing a new winner, frees it. Closing either kind of ad reaches the listener set with
 * setCloseListener.
 */
package com.melnodex.video.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.melnodex.video.ad.AdInfo;
import com.melnodex.video.ad.AdSource;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shoujiduoduo.duovideolib.R;

/**
 * GDT provider: it creates one unified banner and one native ad per round, and reports each to the
 * listener as LOAD_SUCCESS with its eCPM, or LOAD_FAILED on failure.
 */
public class GdtBannerAdProvider extends BannerAdProvider{
    private UnifiedBannerView bannerView;
    private NativeUnifiedAD nativeLoader;
    private NativeUnifiedADData nativeAd;
    private UnifiedBannerView shownBanner;
    private NativeUnifiedADData shownNative;
    private List<NativeUnifiedADData> nativeAds = new ArrayList<>();

    @Override
    public void loadBannerAd(Context context, final AdLoadListener listener) {
        // Only one banner is kept per provider, so a new round destroys the banner from the
        // previous request if it never loaded; a loaded banner belongs to its round from then on.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        // The context is cast to Activity, so callers must pass an Activity; BannerADView passes
        // its own getContext().
        bannerView = new UnifiedBannerView((Activity) context, "9115407478766051", new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // Skips the report if bannerView has already been cleared, for example by destroy
                // while the request was loading.
                if (bannerView != null) {
                    AdInfo info = new AdInfo();
                    info.source = AdSource.GDT;
                    info.status = AdInfo.LOAD_SUCCESS;
                    // The banner's eCPM becomes the bid that BannerADView compares across
                    // providers.
                    info.price = bannerView.getECPM();
                    info.ad = bannerView;
                    // Handed to the round: destroy() before the winner is shown and the next
                    // load leave it alive; notifyLoss or, once shown, shownBanner frees it.
                    bannerView = null;
                    if (listener != null) {
                        listener.onAdLoaded(info);
                    }
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
                if (GdtBannerAdProvider.this.closeListener != null) {
                    GdtBannerAdProvider.this.closeListener.onAdClose();
                }
            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onNoAD(AdError adError) {
                AdInfo info = new AdInfo();
                info.source = AdSource.GDT;
                info.status = AdInfo.LOAD_FAILED;
                // The failed view is attached so that notifyLoss can send its loss and destroy it;
                // it also stays in bannerView until the next load or destroy.
                info.ad = bannerView;
                if (listener != null) {
                    listener.onAdFailed(info);
                }
            }
        });
        bannerView.loadAD();
    }

    /**
     * Sends the SDK a loss notice and then destroys the ad, so a loser can no longer be shown.
     * lossReason is 1 when the caller reports a winner price (winnerReported true) and 10001
     * otherwise; native failures carry no ad object and return early.
     */
    @Override
    public void notifyLoss(AdInfo ad, boolean winnerReported, int winnerAbsPrice) {
        Object object = ad.ad;
        if (object == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("winPrice", winnerAbsPrice);
        map.put("lossReason", winnerReported ? 1 : 10001);
        map.put("adnId", "2");
        if (object instanceof UnifiedBannerView) {
            UnifiedBannerView banner = (UnifiedBannerView) object;
            if (banner != null) {
                banner.sendLossNotification(map);
                banner.destroy();
            }
        }else if (object instanceof NativeUnifiedADData) {
            NativeUnifiedADData nativeData = (NativeUnifiedADData) object;
            if (nativeData != null) {
                nativeData.sendLossNotification(map);
                nativeData.destroy();
            }
        }
    }

    /**
     * Reports the winning and runner-up prices (maxPrice and nextMaxPrice in BannerADView) without
     * destroying the ad, because showAd follows.
     */
    @Override
    public void notifyWin(AdInfo ad, int expectCostPrice, int highestLossPrice) {
        Object object = ad.ad;
        if (object == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("expectCostPrice", expectCostPrice);
        map.put("highestLossPrice", highestLossPrice);
        if (object instanceof UnifiedBannerView) {
            UnifiedBannerView banner = (UnifiedBannerView) object;
            if (banner != null) {
                banner.sendWinNotification(map);
            }
        }else if (object instanceof NativeUnifiedADData) {
            NativeUnifiedADData nativeData = (NativeUnifiedADData) object;
            if (nativeData != null) {
                nativeData.sendWinNotification(map);
            }
        }
    }

    /**
     * Shown ads are kept in shownBanner or shownNative so the next destroy or release frees them;
     * an AdInfo with no object or an unknown type shows nothing.
     */
    @Override
    public void showAd(final Context context, AdInfo ad, final ViewGroup container) {
        Object object = ad.ad;
        if (object == null) {
            return;
        }
        if (object instanceof UnifiedBannerView) {
            shownBanner = (UnifiedBannerView) object;
            shownBanner.setRefresh(0);
            // The container is emptied first, so only this banner fills it at full width and
            // height.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            shownBanner.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            container.addView(shownBanner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Log.i("onAdLoaded", "show gdt banner");
        } else if (object instanceof NativeUnifiedADData) {
            shownNative = (NativeUnifiedADData) object;
            showNativeAd(context, shownNative, container);
            Log.i("onAdLoaded", "show gdt native");
        }
    }

    @Override
    public void loadNativeAd(final Context context, final AdLoadListener listener) {
        // A new loader is made on each call, and it asks for one ad with loadData(1).
        nativeLoader = new NativeUnifiedAD(context, "2195407488140251", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list != null && list.size() > 0) {
                    NativeUnifiedADData data = null;
                    // Keeps the last ad whose eCPM is not negative, or the first ad when all are
                    // negative; for example, eCPMs -1, 20, 5 pick 5, and -3, -1 pick -3.
                    for (int i = 0; i < list.size(); i++) {
                        NativeUnifiedADData ad = list.get(i);
                        if (data == null || ad.getECPM() >= 0) {
                            data = ad;
                        }
                    }
                    if (data != null) {
                        AdInfo info = new AdInfo();
                        info.source = AdSource.GDT;
                        info.status = AdInfo.LOAD_SUCCESS;
                        info.price = data.getECPM();
                        info.ad = data;
                        if (listener != null) {
                            listener.onAdLoaded(info);
                        }
                        return;
                    }
                }
                // A null or empty list is reported as a failure with no ad object, so notifyLoss
                // ignores it.
                AdInfo info = new AdInfo();
                info.source = AdSource.GDT;
                info.status = AdInfo.LOAD_FAILED;
                if (listener != null) {
                    listener.onAdFailed(info);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                AdInfo info = new AdInfo();
                info.source = AdSource.GDT;
                info.status = AdInfo.LOAD_FAILED;
                if (listener != null) {
                    listener.onAdFailed(info);
                }
            }
        });
        nativeLoader.loadData(1);
    }

    private void showNativeAd(Context context, NativeUnifiedADData ad, final ViewGroup container) {
        // Also stored in nativeAd, which after showAd is the same object as shownNative.
        this.nativeAd = ad;
        Log.i("onAdLoaded initFeedView", "" + nativeAd.getECPM());

        container.removeAllViews();

        final List<View> clickableViews = new ArrayList<>();
        FeedImageLeftView feedInBanner = new FeedImageLeftView(context);
        feedInBanner.setFeedMessage(nativeAd.getImgUrl(), nativeAd.getTitle(),
                nativeAd.getDesc());
        // Closing empties the container here and then tells closeListener, as a closed banner
        // does.
        feedInBanner.setOnCloseClickListener(new AdCloseListener() {
            @Override
            public void onClose() {
                container.removeAllViews();
                if (GdtBannerAdProvider.this.closeListener != null) {
                    GdtBannerAdProvider.this.closeListener.onAdClose();
                }
            }
        });

        // The feed view sits inside the SDK's NativeAdContainer, which bindAdToView takes; passing
        // feedInBanner as the clickable view hands taps on it to the SDK.
        final NativeAdContainer adContainer = new NativeAdContainer(context);
        adContainer.addView(feedInBanner);
        container.removeAllViews();
        container.addView(adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        clickableViews.add(feedInBanner);
        nativeAd.bindAdToView(context, adContainer, null, clickableViews);
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADError(AdError adError) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
            this.nativeAd = null;
        }

        if (shownBanner != null) {
            shownBanner.destroy();
            shownBanner = null;
        }
        if(shownNative != null){
            shownNative.destroy();
            shownNative = null;
        }
    }

    @Override
    public void release() {
        super.release();
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if(this.nativeAd != null){
            this.nativeAd.destroy();
            this.nativeAd = null;
        }
        this.nativeAds.clear();

        if (shownBanner != null) {
            shownBanner.destroy();
            shownBanner = null;
        }
        if(shownNative != null){
            shownNative.destroy();
            shownNative = null;
        }
    }
}
