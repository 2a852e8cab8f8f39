/*
 * Shows one ad slot filled by an auction among three providers. start creates the providers and
 * posts the first round. Each round (loadAllAd) sends five load requests and gathers their results
 * in handleAdLoaded and handleAdFailed. selectAndShowAd then picks the highest-priced success,
 * either once all five have reported or when the 3.5-second timer fires, whichever comes first.
 * The winner gets notifyWin and showAd, the other successes get notifyLoss, and a reload is queued
 * 30 seconds later to repeat the cycle. release stops the cycle and resume restarts it with the
 * same providers.
 */
package com.melnodex.video.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnodex.video.DuoVideoLib;
import com.melnodex.video.ad.AdInfo;
import com.melnodex.video.ad.AdSdkManager;
import com.melnodex.video.ad.AdSource;
import com.melnodex.video.ad.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import shoujiduoduo.duovideolib.R;

public class BannerADView extends RelativeLayout {
    private FrameLayout adContainer;
    private BannerAdProvider ttProvider;
    private BannerAdProvider gdtProvider;
    private BannerAdProvider hwProvider;
    /**
     * START_BIDDING_MSG acts as the round's timeout: when it fires, selection runs with whatever
     * has arrived by then.
     */
    private static final int START_BIDDING_MSG = 1001;
    private static final int RELOAD_AD_MSG = 1002;
    private static final int BIDDING_TIMEOUT_MS = 3500;
    /**
     * Results of the current round; a new list is made per round, so entries gathered in an
     * earlier round are not compared again.
     */
    private List<AdInfo> loadedAds;
    /**
     * Counts successes and failures alike; reaching 5, one per load request in loadAllAd, ends the
     * round before the timeout.
     */
    private int loadedCount = 0;
    /**
     * Set when the timeout message fires; from then on, late results get a loss notice instead of
     * joining the round.
     */
    private boolean biddingTimedOut = false;
    /**
     * Guards selectAndShowAd, so a fifth result and the timeout in the same round still lead to
     * only one selection.
     */
    private boolean biddingStarted = false;
    private boolean adsStopped = false;
    /**
     * Bound to the main looper, so the timeout and reload messages run on the UI thread, where the
     * container views are changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {

            switch (msg.what){
                case START_BIDDING_MSG:
                    // Marked before selecting, so any result that arrives after this point is
                    // turned away in handleAdLoaded and handleAdFailed.
                    biddingTimedOut = true;
                    selectAndShowAd();
                    break;
                case RELOAD_AD_MSG:
                    loadAllAd();
                    break;
            }
        }
    };

    public BannerADView(Context context) {
        super(context);
        initView();
    }

    public BannerADView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerADView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_banner_ad, this);
        adContainer = findViewById(R.id.fl_left_container);
        // The inflated container is forced to 360 x 60 dp, converted to pixels by DensityUtils; if
        // the layout gave it no params, it keeps its inflated size.
        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        if (params != null) {
            params.width = DensityUtils.dp2px(DuoVideoLib.CONTEXT, 360f);
            params.height = DensityUtils.dp2px(DuoVideoLib.CONTEXT, 60f);
            adContainer.setLayoutParams(params);
        }
    }

    /**
     * Requires start to have created the providers, because loadAllAd calls them without null
     * checks; it begins a new round at once instead of waiting for the reload timer.
     */
    public void resume() {
        adsStopped = false;
        loadAllAd();
        setVisibility(View.VISIBLE);
    }

    /**
     * Stops the ads: results of a round still loading are dropped, and all three providers are
     * destroyed. resume clears adsStopped and reuses the same provider objects.
     */
    public void release() {
        adsStopped = true;
        setVisibility(View.GONE);
        if (ttProvider != null) {
            ttProvider.destroy();
        }
        if (gdtProvider != null) {
            gdtProvider.destroy();
        }
        if (hwProvider != null) {
            hwProvider.destroy();
        }
        // Removing both messages keeps a pending timeout or reload from starting another round
        // after the stop.
        handler.removeMessages(START_BIDDING_MSG);
        handler.removeMessages(RELOAD_AD_MSG);
    }

    /**
     * Must run before resume or any round, since it creates the providers that loadAllAd and
     * selectAndShowAd use.
     */
    public void start() {
        AdSdkManager.init();
        setVisibility(View.VISIBLE);
        ttProvider = new ToutiaoAdProvider();
        // Each close listener empties the container and schedules the next round REFRESH_TIME (30
        // s) later, replacing any pending reload so only one stays queued.
        ttProvider.setCloseListener(new BannerAdProvider.OnAdCloseListener() {
            @Override
            public void onAdClose() {
                adContainer.removeAllViews();
                handler.removeMessages(RELOAD_AD_MSG);
                handler.sendEmptyMessageDelayed(RELOAD_AD_MSG, BannerAdProvider.REFRESH_TIME);
            }
        });
        gdtProvider = new GdtBannerAdProvider();
        gdtProvider.setCloseListener(new BannerAdProvider.OnAdCloseListener() {
            @Override
            public void onAdClose() {
                adContainer.removeAllViews();
                handler.removeMessages(RELOAD_AD_MSG);
                handler.sendEmptyMessageDelayed(RELOAD_AD_MSG, BannerAdProvider.REFRESH_TIME);
            }
        });

        hwProvider = new HuaweiAdProvider();
        hwProvider.setCloseListener(new BannerAdProvider.OnAdCloseListener() {
            @Override
            public void onAdClose() {
                adContainer.removeAllViews();
                handler.removeMessages(RELOAD_AD_MSG);
                handler.sendEmptyMessageDelayed(RELOAD_AD_MSG, BannerAdProvider.REFRESH_TIME);
            }
        });
        // Posted rather than called directly, so the first round runs from the view's message
        // queue after start returns.
        post(new Runnable() {
            @Override
            public void run() {
                loadAllAd();
            }
        });
    }

    private void loadAllAd() {
        Log.i("onAdLoaded loadAllAd", "loadAllAd  SUPPORT_HUAWEI_ADtrue");
        // The round state is reset before any request goes out, so a result delivered during these
        // calls is counted in the new round.
        loadedCount = 0;
        biddingTimedOut = false;
        biddingStarted = false;
        loadedAds = new ArrayList<>();
        ttProvider.loadBannerAd(getContext(), new BannerAdProvider.AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo info) {
                handleAdLoaded(info);
            }

            @Override
            public void onAdFailed(AdInfo info) {
                handleAdFailed(info);
            }
        });
        ttProvider.loadNativeAd(getContext(), new BannerAdProvider.AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo info) {
                handleAdLoaded(info);
            }

            @Override
            public void onAdFailed(AdInfo info) {
                handleAdFailed(info);
            }
        });
        gdtProvider.loadBannerAd(getContext(), new BannerAdProvider.AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo info) {
                handleAdLoaded(info);
            }

            @Override
            public void onAdFailed(AdInfo info) {
                handleAdFailed(info);
            }
        });

        gdtProvider.loadNativeAd(getContext(), new BannerAdProvider.AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo info) {
                handleAdLoaded(info);
            }

            @Override
            public void onAdFailed(AdInfo info) {
                handleAdFailed(info);
            }
        });

        hwProvider.loadNativeAd(getContext(), new BannerAdProvider.AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo info) {
                handleAdLoaded(info);
            }

            @Override
            public void onAdFailed(AdInfo info) {
                handleAdFailed(info);
            }
        });

        // The timeout is armed after all five requests; a pending reload is dropped because this
        // round schedules its own after selection.
        handler.removeMessages(START_BIDDING_MSG);
        handler.removeMessages(RELOAD_AD_MSG);
        handler.sendEmptyMessageDelayed(START_BIDDING_MSG, BIDDING_TIMEOUT_MS);
    }

    private void handleAdLoaded(AdInfo ad) {
        Log.i("onAdLoaded loadSuccess",ad.source+"  "+ad.price+"  "+adsStopped);
        // A result after the timeout gets a loss notice with no winner price (false, 0) so its
        // provider can free it; this check comes before adsStopped, so it applies even after
        // release.
        if (biddingTimedOut) {
            if (ad.source == AdSource.GDT) {
                gdtProvider.notifyLoss(ad, false, 0);
            } else if (ad.source == AdSource.TT) {
                ttProvider.notifyLoss(ad, false, 0);
            } else if (ad.source == AdSource.HW) {
                hwProvider.notifyLoss(ad, false, 0);
            }
            return;
        }
        if (adsStopped) {
            return;
        }
        // Five results close the round: two from ttProvider, two from gdtProvider and one from
        // hwProvider, matching the requests in loadAllAd.
        loadedCount++;
        loadedAds.add(ad);
        if (loadedCount >= 5) {
            selectAndShowAd();
        }
    }

    /**
     * Failures are stored and counted like successes, so the round can close at five results;
     * selectAndShowAd skips them by their status.
     */
    private void handleAdFailed(AdInfo ad) {
        Log.i("onAdLoaded loadFailed",ad.source+"  ");
        if (biddingTimedOut) {
            if (ad.source == AdSource.GDT) {
                gdtProvider.notifyLoss(ad, false, 0);
            } else if (ad.source == AdSource.TT) {
                ttProvider.notifyLoss(ad, false, 0);
            } else if (ad.source == AdSource.HW) {
                hwProvider.notifyLoss(ad, false, 0);
            }
            return;
        }
        if (adsStopped) {
            return;
        }
        loadedCount++;
        loadedAds.add(ad);
        if (loadedCount >= 5) {
            selectAndShowAd();
        }
    }

    private void selectAndShowAd() {
        if (biddingStarted) {
            return;
        }
        biddingStarted = true;
        AdInfo maxAd = null;
        int maxPrice = 0, nextMaxPrice = 0;
        for (int i = 0; i < loadedAds.size(); i++) {
            AdInfo ad = loadedAds.get(i);
            // The first success becomes maxAd whatever its price; after that, only a strictly
            // higher price replaces it, so a tie goes to the earlier entry in loadedAds.
            if (ad.status == AdInfo.LOAD_SUCCESS && (maxAd == null || ad.price > maxPrice)) {
                maxPrice = ad.price;
                maxAd = ad;
            }
        }

        for (int i = 0; i < loadedAds.size(); i++) {
            AdInfo ad = loadedAds.get(i);
            // nextMaxPrice is the best price among the other successes, starting from 0. For
            // example, prices 50, 80, 80 make the first 80 maxAd and give nextMaxPrice 80, while a
            // single success leaves nextMaxPrice at 0.
            if (ad.status == AdInfo.LOAD_SUCCESS && ad != maxAd && ad.price >= nextMaxPrice) {
                nextMaxPrice = ad.price;
            }
        }
        // Losing successes from gdtProvider and ttProvider are told the winning price, with
        // winnerReported true.
        for (int i = 0; i < loadedAds.size(); i++) {
            AdInfo ad = loadedAds.get(i);
            if (ad.status == AdInfo.LOAD_SUCCESS && ad != maxAd) {
                if (ad.source == AdSource.GDT) {
                    gdtProvider.notifyLoss(ad, true, maxPrice);
                } else if (ad.source == AdSource.TT) {
                    ttProvider.notifyLoss(ad, true, maxPrice);
                }
            }
        }

        Log.i("onAdLoaded biddingAllAd", "maxPrice " + maxPrice);
        if (maxAd != null) {

            // For gdtProvider this frees the previous round's shown ad and any banner still
            // loading; a banner already handed to this round is no longer held there, so it
            // survives to be shown.
            gdtProvider.destroy();
            ttProvider.destroy();

            if (maxAd.source == AdSource.GDT) {
                gdtProvider.notifyWin(maxAd, maxPrice, nextMaxPrice);
                gdtProvider.showAd(getContext(), maxAd, adContainer);
            } else if (maxAd.source == AdSource.TT) {
                ttProvider.notifyWin(maxAd, maxPrice, nextMaxPrice);
                ttProvider.showAd(getContext(), maxAd, adContainer);
            }else if (maxAd.source == AdSource.HW) {
                hwProvider.notifyWin(maxAd, maxPrice, nextMaxPrice);
                hwProvider.showAd(getContext(), maxAd, adContainer);
            }
        }
        // The next round is queued 30 s later even when no ad succeeded and nothing was shown.
        handler.removeMessages(RELOAD_AD_MSG);
        handler.sendEmptyMessageDelayed(RELOAD_AD_MSG, BannerAdProvider.REFRESH_TIME);
    }
}
