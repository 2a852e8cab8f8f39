/*
 * Adapts HMS banner and native ads to the BannerAdProvider contract. loadBannerAd and loadNativeAd
 * start a request and report an AdInfo tagged HW to the AdLoadListener, with the SDK's bid price
 * scaled to hundredths. The caller then passes that AdInfo to notifyWin or notifyLoss, or to
 * showAd. notifyWin and notifyLoss fill the macros in the SDK's win or loss URL and send it
 * through NetworkClient; showAd places the ad in a container. bannerView and nativeAd hold the
 * banner and native ad this provider currently owns: loadBannerAd and the show paths destroy the
 * one held before, and release and destroy free both. Close and dislike actions forward to the
 * inherited closeListener.
 */
package com.melnodex.video.ad.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melnodex.video.ad.AdInfo;
import com.melnodex.video.ad.AdSource;
import com.melnodex.video.net.error.RequestError;
import com.melnodex.video.net.request.NetworkClient;
import com.melnodex.video.net.request.UrlRequest;
import com.melnodex.video.net.request.listener.CompleteListener;
import com.melnodex.video.net.request.listener.ErrorListener;
import com.melnodex.video.net.request.listener.SuccessListener;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import org.json.JSONObject;

import shoujiduoduo.duovideolib.R;

public class HuaweiAdProvider extends BannerAdProvider {

    private static final int DEFAULT_CODE = 99;
    /**
     * The banner most recently loaded or shown. The next loadBannerAd destroys and replaces it,
     * and so does showAd when given a different banner.
     */
    private BannerView bannerView;
    /**
     * The native ad currently on screen, set by showNativeFeed and loadAndShowNativeAd.
     * loadNativeAd does not store its result here. The close button, dislike, release and destroy
     * destroy whatever this holds.
     */
    private NativeAd nativeAd;

    /**
     * Loads a native ad and puts it straight into the inherited container, with no AdLoadListener
     * and no bidding step. The previously held native ad is destroyed first, and load failures are
     * only logged.
     */
    private void loadAndShowNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context, "t525okg3ls");
        // Videos from this path start with sound on, while loadNativeAd starts them muted.
        final VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
            .setStartMuted(false)
            .setAutoPlayNetwork(0)
            .build();
        NativeAdConfiguration config =
            new NativeAdConfiguration.Builder().setVideoConfiguration(videoConfiguration)
                .setRequestCustomDislikeThisAd(true).setChoicesPosition(3).build();
        builder.setNativeAdOptions(config);
        NativeAdLoader adLoader = builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The same video settings go onto the loaded ad as well as onto the loader
                // options.
                nativeAd.setVideoConfiguration(videoConfiguration);
                // Stored before the view is bound, so the close button wired in bindNativeView and
                // the dislike callback below can find and destroy this ad.
                HuaweiAdProvider.this.nativeAd = nativeAd;
                final NativeView view = (NativeView) LayoutInflater.from(context)
                    .inflate(R.layout.huawei_native_ad, null);
                bindNativeView(nativeAd, view);
                // Clears whatever the container showed before, so only this ad view remains.
                container.removeAllViews();
                container.addView(view);
                // Disliking destroys the held ad and removes just this view; unlike
                // showNativeFeed, closeListener is not told.
                nativeAd.setDislikeAdListener(new DislikeAdListener() {
                    @Override
                    public void onAdDisliked() {
                        if (HuaweiAdProvider.this.nativeAd != null) {
                            HuaweiAdProvider.this.nativeAd.destroy();
                            HuaweiAdProvider.this.nativeAd = null;
                        }
                        container.removeView(view);
                    }
                });
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.i("onAdLoaded native fa", "" + errorCode);
            }
        }).build();
        // Registers a BiddingParam for the same slot id given to the loader, sets the bidding time
        // limit to 500 and allows template ads.
        AdParam.Builder paramBuilder = new AdParam.Builder();
        paramBuilder.addBiddingParamMap("t525okg3ls", new BiddingParam());
        paramBuilder.setTMax(500);
        paramBuilder.setSupportTemplate(true);
        AdParam adParam = paramBuilder.build();

        adLoader.loadAd(adParam);
    }

    /**
     * Requests one native ad for bidding and hands it, unrendered, to listener; nothing is shown
     * or kept in nativeAd here. Success carries LOAD_SUCCESS and the NativeAd as the ad object,
     * and failure carries LOAD_FAILED with no ad.
     */
    @Override
    public void loadNativeAd(Context context, AdLoadListener listener) {
        Log.i("onAdLoaded", "hw native start load");
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context, "t525okg3ls");
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.i("onAdLoaded", "hw onNativeAdLoaded");
                AdInfo ad = new AdInfo();
                ad.source = AdSource.HW;
                ad.status = AdInfo.LOAD_SUCCESS;
                ad.ad = nativeAd;
                // Price is set only when the SDK returned bidding info with a price; otherwise it
                // keeps AdInfo's default, and no fallback of 100 is applied as on the banner path.
                if (nativeAd.getBiddingInfo() != null && nativeAd.getBiddingInfo().getPrice() != null) {
                    // Rounded to the nearest hundredth, so a float such as 0.29 becomes 29.
                    ad.price = Math.round(nativeAd.getBiddingInfo().getPrice() * 100);
                }
                // listener may be null; the load still runs and its result is dropped.
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(int errorCode) {
                // A failure carries only source and status, and the error code goes only to the
                // log.
                AdInfo ad = new AdInfo();
                ad.source = AdSource.HW;
                ad.status = AdInfo.LOAD_FAILED;
                if (listener != null) {
                    listener.onAdFailed(ad);
                }
                Log.i("onAdLoaded hw failed", "errorCode " + errorCode);
            }
        });
        // Video starts muted and several images may be requested; these options are attached to
        // the builder just before build and loadAd.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();

        // 生成广告请求参数
        AdParam adParam;
        AdParam.Builder paramBuilder = new AdParam.Builder();
        paramBuilder.addBiddingParamMap("t525okg3ls", new BiddingParam());
        paramBuilder.setTMax(500);
        paramBuilder.setSupportTemplate(true);
        adParam = paramBuilder.build();
        // 调用loadAd方法加载广告
        builder.setNativeAdOptions(adConfiguration).build().loadAd(adParam);
    }

    /**
     * Registers each asset view with the NativeView and fills it from the ad. The layout
     * huawei_native_ad must contain every id looked up here, with the title and source views as
     * TextView and the call-to-action view as Button, or the casts fail. A missing source or
     * call-to-action hides its view with INVISIBLE, so the view keeps its layout space.
     */
    private void bindNativeView(NativeAd nativeAd, NativeView nativeView) {
        nativeView.setTitleView(nativeView.findViewById(R.id.ad_title));
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
        nativeView.setMediaView(nativeView.findViewById(R.id.ad_media));
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        nativeView.setAdSourceView(nativeView.findViewById(R.id.ad_source));
        nativeView.setCallToActionView(nativeView.findViewById(R.id.ad_call_to_action));
        if (null != nativeAd.getAdSource()) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        nativeView.getAdSourceView().setVisibility(null != nativeAd.getAdSource() ? View.VISIBLE : View.INVISIBLE);
        if (null != nativeAd.getCallToAction()) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(null != nativeAd.getCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The close button destroys whatever native ad the provider holds at click time, which may
        // be a later ad than the one bound here, and then notifies closeListener. It does not
        // remove the view from its container.
        nativeView.findViewById(R.id.iv_close_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HuaweiAdProvider.this.nativeAd != null) {
                    HuaweiAdProvider.this.nativeAd.destroy();
                    HuaweiAdProvider.this.nativeAd = null;
                }
                if (HuaweiAdProvider.this.closeListener != null) {
                    HuaweiAdProvider.this.closeListener.onAdClose();
                }
            }
        });
        // Attached last, after every asset view has been registered.
        nativeView.setNativeAd(nativeAd);
    }

    /**
     * Calls the parent release first, then destroys the held banner and native ad; destroy below
     * does the same without the parent call.
     */
    @Override
    public void release() {
        super.release();
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Creates a fresh 360x57 banner for the given context and starts loading it. The view itself
     * is reported to listener as the ad object and is not added to any container until showAd.
     */
    @Override
    public void loadBannerAd(Context context, AdLoadListener listener) {
        Log.i("onAdLoaded", "loadHWBanner");
        // Only one banner is alive at a time: the one held before is destroyed. The callbacks
        // below read this load's own view, not the field that a later load replaces.
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
        final BannerView bannerView = new BannerView(context);
        this.bannerView = bannerView;
        bannerView.setAdId("s2wf05r0no");
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        // Asks the SDK to refresh the banner every 30 seconds.
        bannerView.setBannerRefresh(30);
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("onAdLoaded", "HW BANNER onAdLoaded ");
                AdInfo ad = new AdInfo();
                ad.source = AdSource.HW;
                ad.status = AdInfo.LOAD_SUCCESS;
                // The BannerView is the ad object, so showAd and the notifiers recognise it by
                // type.
                ad.ad = bannerView;
                if (bannerView.getBiddingInfo() != null && bannerView.getBiddingInfo().getPrice() != null) {
                    ad.price = Math.round(bannerView.getBiddingInfo().getPrice() * 100);
                }
                // A banner without a bid price bids 100, which notifyLoss would write as 1.0.
                if (ad.price == 0) {
                    ad.price = 100;
                }
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.i("onAdLoaded", " HW BANNER onAdFailed " + errorCode);
                AdInfo ad = new AdInfo();
                ad.source = AdSource.HW;
                ad.status = AdInfo.LOAD_FAILED;
                if (listener != null) {
                    listener.onAdFailed(ad);
                }
                // Detaching the listener means this view reports nothing after its failure.
                bannerView.setAdListener(null);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeave() {
            }

            // The SDK's close event is forwarded to closeListener; the view itself is left where
            // it is.
            @Override
            public void onAdClosed() {
                if (closeListener != null) {
                    closeListener.onAdClose();
                }
            }
        });
    }

    /**
     * Reads the bidding info first and then destroys the losing ad. It then fills the loss URL and
     * requests it. lossByPrice is not consulted, so the reason macro is always 102. An ad of any
     * other type yields no bidding info and nothing is sent.
     */
    @Override
    public void notifyLoss(AdInfo adInfo, boolean lossByPrice, int winPrice) {
        if (adInfo.ad == null) {
            return;
        }
        BiddingInfo biddingInfo = null;
        if (adInfo.ad instanceof NativeAd) {
            NativeAd nad = (NativeAd) adInfo.ad;
            biddingInfo = nad.getBiddingInfo();
            nad.destroy();
        } else if (adInfo.ad instanceof BannerView) {
            BannerView banner = (BannerView) adInfo.ad;
            biddingInfo = banner.getBiddingInfo();
            banner.destroy();
        }
        // Each notifier skips when the URL it builds from is empty: lurl here, nurl in notifyWin.
        if (biddingInfo == null || TextUtils.isEmpty(biddingInfo.getLurl())) {
            return;
        }
        // winPrice is in hundredths and is converted back for the macro, so 250 becomes "2.5". The
        // package macro is emptied and the currency fixed to CNY.
        String lossUrl = biddingInfo.getLurl().replace("AUCTION_PRICE", "" + (winPrice / 100.0))
                .replace("AUCTION_LOSS", "102")
                .replace("AUCTION_CURRENCY", "CNY")
                .replace("AUCTION_APP_PKG", "")
                .replace("AUCTION_CP_ID", "1");
        UrlRequest request = new UrlRequest();
        request.setUrl(lossUrl);
        // Fire-and-forget: every callback is empty, so neither the result nor an error reaches the
        // caller.
        NetworkClient.getInstance().request(request, new SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }
        }, false, new CompleteListener<JSONObject>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onResult(JSONObject jsonObject) {

            }
        }, new ErrorListener() {
            @Override
            public void onError(RequestError requestError) {

            }
        });
    }

    /**
     * Unlike notifyLoss, this leaves the winning ad alive for showAd.
     */
    @Override
    public void notifyWin(AdInfo adInfo, int winPrice, int secondPrice) {
        if (adInfo.ad == null) {
            return;
        }
        BiddingInfo biddingInfo = null;
        if (adInfo.ad instanceof NativeAd) {
            NativeAd nad = (NativeAd) adInfo.ad;
            biddingInfo = nad.getBiddingInfo();
        } else if (adInfo.ad instanceof BannerView) {
            BannerView banner = (BannerView) adInfo.ad;
            biddingInfo = banner.getBiddingInfo();
        }
        if (biddingInfo == null || TextUtils.isEmpty(biddingInfo.getNurl())) {
            return;
        }
        // The second price is also converted from hundredths, e.g. 300 becomes "3.0".
        // AUCTION_LOSS is set to 0 on a win.
        String winUrl = biddingInfo.getNurl().replace("SECOND_PRICE", "" + (secondPrice / 100.0))
                .replace("AUCTION_LOSS", "0")
                .replace("AUCTION_CURRENCY", "CNY");
        UrlRequest request = new UrlRequest();
        request.setUrl(winUrl);
        // Sent the same way as the loss notice, with empty callbacks.
        NetworkClient.getInstance().request(request, new SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }
        }, false, new CompleteListener<JSONObject>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onResult(JSONObject jsonObject) {

            }
        }, new ErrorListener() {
            @Override
            public void onError(RequestError requestError) {

            }
        });
    }

    /**
     * Dispatches on the runtime type of adInfo.ad: a NativeAd is inflated into a native view and a
     * BannerView is placed directly. A null ad or any other type leaves the container untouched.
     */
    @Override
    public void showAd(Context context, AdInfo adInfo, final ViewGroup container) {
        if (adInfo.ad == null) {
            return;
        }
        if (adInfo.ad instanceof NativeAd) {
            showNativeFeed(context, (NativeAd) adInfo.ad, container);
        } else if (adInfo.ad instanceof BannerView) {
            // Showing the same banner again does not destroy it; only a different previously held
            // banner is destroyed.
            if (bannerView != null && bannerView != adInfo.ad) {
                bannerView.destroy();
            }
            bannerView = (BannerView) adInfo.ad;
            container.removeAllViews();
            // The container is made visible, and the banner is added to fill it with MATCH_PARENT
            // in both directions.
            container.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(bannerView, layoutParams);
            Log.i("onAdLoaded", "showBanner hw banner");
        }
    }

    private void showNativeFeed(Context context, final NativeAd nativeAdItem, final ViewGroup container) {
        Log.i("onAdLoaded", "showBanner hw feed");
        // A null ad returns before the held native ad is touched.
        if (nativeAdItem == null) {
            return;
        }
        // The shown feed becomes the current native ad, so release and destroy can free it; the
        // one shown before is destroyed.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAdItem;
        // Each show inflates a fresh view and replaces the container's contents with it.
        final NativeView view = (NativeView) LayoutInflater.from(context)
                .inflate(R.layout.huawei_native_ad, null);
        bindNativeView(nativeAdItem, view);
        container.removeAllViews();
        container.addView(view);
        // Disliking destroys the held ad, removes this view and notifies closeListener.
        nativeAdItem.setDislikeAdListener(new DislikeAdListener() {
            @Override
            public void onAdDisliked() {
                if (HuaweiAdProvider.this.nativeAd != null) {
                    HuaweiAdProvider.this.nativeAd.destroy();
                    HuaweiAdProvider.this.nativeAd = null;
                }
                container.removeView(view);
                if (HuaweiAdProvider.this.closeListener != null) {
                    HuaweiAdProvider.this.closeListener.onAdClose();
                }
            }
        });
    }
}
