/*
 * Runs one round of splash ad bidding across three sources (GDT, TT and HW) and shows the winner.
 * start resets the shared static state, starts all three loads and posts a timer. Each load
 * callback goes through addCandidate or recordFailure, which count the returns and call
 * resolveBidding once three have come back; the timer also calls resolveBidding, and
 * biddingResolved lets only the first call act. resolveBidding sends loss and win notices, then
 * hands the winner to SplashCallback.onAdWon, and the caller passes it to show, whose per-source
 * listeners report to the same callback. All state is static, so only one round runs at a time,
 * and start must come before any load callback because it creates candidates.
 */
package com.melnodex.video.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.splash.SplashAd;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.hms.ads.splash.listener.SplashListener;
import com.huawei.hms.ads.splash.listener.SplashLoadListener;
import com.huawei.openalliance.ad.inter.HiAd;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import com.melnodex.video.net.error.RequestError;
import com.melnodex.video.net.request.NetworkClient;
import com.melnodex.video.net.request.UrlRequest;
import com.melnodex.video.net.request.listener.CompleteListener;
import com.melnodex.video.net.request.listener.ErrorListener;
import com.melnodex.video.net.request.listener.SuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import shoujiduoduo.duovideolib.R;

/**
 * 开屏广告前置竞价管理模块。
 *
 * 通过调用 {@link #start(Activity, int, SplashCallback)} 启动后，会向接入的三家 SDK 同时发起开屏
 * 广告请求。每个广告源加载成功/失败都会被回调收集进 [candidates]。等三家全部返回或达到超时时间，
 * [resolveBidding] 会挑选出价格最高的成功广告作为 [winner]，对其余成功广告发送竞败通知，对
 * [winner] 发送竞胜通知后交给外部，由外部调用 {@link #show(AdInfo, FrameLayout)} 展示。
 */
public class SplashAdManager {

    /**
     * Only the timer posted in start sets this to true, and start clears it. Once it is true,
     * addCandidate sends a late success straight to a LOSS_FORCED notice instead of listing it;
     * recordFailure does not check it.
     */
    private static boolean timeUp;

    /**
     * Returns the parsed value only when it is positive; null or empty input, text that does not
     * parse, zero and negatives all give 0. For example "12" gives 12, while "-3" and "abc" both
     * give 0.
     */
    public static int parsePositiveInt(String str) {
        int i = 0;
        try {
            if(!TextUtils.isEmpty(str)) {
                i = Integer.parseInt(str);
            }
        } catch(Exception e) {

        }
        if(i <= 0) {
            return 0;
        }

        return i;
    }

    /**
     * The latest ad object for each source, replaced by each load; destroy2 reads the TT and HW
     * fields, and the GDT load listener reads its price through gdtSplashAd.
     */
    private static SplashAd hwSplashAd;
    private static SplashAD gdtSplashAd;
    private static CSJSplashAd ttSplashAd;

    /**
     * 当前批次的所有候选广告信息，三家广告加载回调（成功或失败）都会向其写入一条 [AdInfo]，
     * 供 [resolveBidding] 统一决策与竞败上报使用。
     */
    private static List<AdInfo> candidates;
    /**
     * Counts returned sources, meaning successes listed before the timeout plus every failure;
     * reaching 3 triggers resolveBidding. start resets it to 0.
     */
    private static int loadCount;
    /** 竞价是否已结束。用来避免定时器与三家回调同时触发 [resolveBidding] 引发重复上报。 */
    private static boolean biddingResolved;
    /**
     * start overwrites the 5000 default before any load, and the value then serves both as the GDT
     * fetch timeout and as the delay of the bidding timer.
     */
    private static int timeoutMillis = 5000;
    /**
     * Replaced on each start, so events from an earlier round's ads are reported to the newest
     * callback.
     */
    private static SplashCallback callback;

    /** 竞败原因：竞价中未胜出。 */
    private static final int LOSS_NOT_TOP = 0;
    /** 竞败原因：竞价结束后才加载成功。 */
    private static final int LOSS_FORCED = 1;

    /** 胜出的广告（价格最高者）。未产生赢家则为 null（即 onAllFailed）。 */
    private static AdInfo winner;
    /** 胜出广告的价格（分）。 */
    private static int highestPrice;
    /** 第二高上报价格（分）。 */
    private static int secondPrice;
    /** 胜出广告的类型，供 HW 竞败上报时决定 cp_id 使用。 */
    private static AdSource winnerSource;

    /** 释放穿山甲与华为开屏广告占用的资源。 */
    public static void destroy2() {
        Log.i("destroy", "111");
        // The TT resources are released through its mediation manager only when a splash ad has
        // loaded and a manager exists; the HW view is destroyed only when the ad has one.
        if (ttSplashAd != null) {
            if (ttSplashAd.getMediationManager() != null) {
                ttSplashAd.getMediationManager().destroy();
            }
        }

        if (hwSplashAd != null) {
            SplashView splashView = hwSplashAd.getSplashView();
            if (splashView != null) {
                splashView.destroyView();
            }
        }
    }

    /**
     * Reads the "price" entry from the ad's media extra map and returns 0 when the ad is null, the
     * map is null or the key is absent. The (int) cast on an Object unboxes an Integer, so the
     * stored value must be an Integer.
     */
    private static int getTtPrice(CSJSplashAd csjSplashAd) {
        if (csjSplashAd == null) {
            return 0;
        }
        Map<String, Object> mediaExtraInfo = csjSplashAd.getMediaExtraInfo();
        if (mediaExtraInfo == null || !mediaExtraInfo.containsKey("price")) {
            return 0;
        }
        return (int) mediaExtraInfo.get("price");
    }

    /**
     * Builds one AdSlot and uses it for both a full-screen video request and a splash request.
     * Only the splash success path lists a candidate, and only the full-screen error path records
     * a TT failure, so each path feeds the count of three.
     */
    private static void loadTtAd(Activity activity) {
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // 横屏时请求横版广告（2），否则请求竖版广告（1）。
        int orientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? 2
                : 1;
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID")
                .setOrientation(orientation)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .build())
                .build();
        //创建全屏广告监听器，请求出错时记为 TT 加载失败
        TTAdNative.FullScreenVideoAdListener listener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Reports a TT failure whose ad is whatever ttSplashAd holds at that moment,
                // possibly null. resolveBidding skips failed entries, so this object never
                // receives a notice.
                Log.i("tt onAdLoaded fail", "" + i + "  " + s);
                AdInfo adInfo = new AdInfo();
                adInfo.source = AdSource.TT;
                adInfo.status = AdInfo.LOAD_FAILED;
                adInfo.ad = ttSplashAd;
                recordFailure(adInfo);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        };
        //请求全屏视频广告与开屏广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, listener);
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // A render failure reaches the caller only when TT already won the round;
                // otherwise it is ignored.
                if (winner != null && winner.source == AdSource.TT) {
                    if (callback != null) {
                        callback.onAdError2(winner);
                    }
                }
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // Kept in the static field so destroy2 can release it later.
                ttSplashAd = csjSplashAd;
                Log.i("tt onAdLoaded", getTtPrice(ttSplashAd) + "");
                AdInfo adInfo = new AdInfo();
                adInfo.source = AdSource.TT;
                adInfo.status = AdInfo.LOAD_SUCCESS;
                // The price comes from getTtPrice, so a missing "price" entry makes this a success
                // priced at 0.
                adInfo.price = getTtPrice(ttSplashAd);
                adInfo.ad = ttSplashAd;
                addCandidate(adInfo);
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
            }
        }, 3500);
    }

    private static void loadGdtAd(Activity activity) {
        // Passes timeoutMillis as the fetch timeout. fetchAdOnly loads without displaying, and
        // display happens later through showGdtAd.
        gdtSplashAd = new SplashAD(activity, "YOUR_GDT_POS_ID", new SplashADListener() {
            @Override
            public void onADLoaded(long l) {
                // The ECPM from getECPM is stored as the price without conversion and compared
                // directly with the other sources' prices.
                Log.i("gdt onAdLoaded", gdtSplashAd.getECPM() + "");
                AdInfo adInfo = new AdInfo();
                adInfo.source = AdSource.GDT;
                // resolveBidding only considers entries with LOAD_SUCCESS.
                adInfo.status = AdInfo.LOAD_SUCCESS;
                adInfo.price = gdtSplashAd.getECPM();
                adInfo.ad = gdtSplashAd;
                addCandidate(adInfo);
            }

            @Override
            public void onADExposure() {
                //广告曝光
            }

            @Override
            public void onADClicked() {
                if(callback != null) {
                    // findAdBySource returns the first GDT entry in candidates, or null if none is
                    // listed, so the callback may receive null.
                    AdInfo adInfo = findAdBySource(AdSource.GDT);
                    callback.onAdClick2(adInfo);
                }
            }

            @Override
            public void onADTick(long l) {
                //倒计时回调
            }

            @Override
            public void onADDismissed() {
                if(callback != null) {
                    AdInfo adInfo = findAdBySource(AdSource.GDT);
                    callback.onAdDismissed2(adInfo);
                }
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onNoAD(AdError adError) {
                // Counts as one of the three returns even though no ad is available.
                Log.i("gdt onAdLoaded fail", adError.getErrorMsg());
                AdInfo adInfo = new AdInfo();
                adInfo.source = AdSource.GDT;
                adInfo.status = AdInfo.LOAD_FAILED;
                adInfo.ad = gdtSplashAd;
                recordFailure(adInfo);
            }
        }, timeoutMillis);
        //拉取广告
        gdtSplashAd.fetchAdOnly();
    }

    private static void loadHwAd(Activity activity) {
        //开启 HiAd 日志
        HiAd.getInstance(activity).initLog(true, 3);

        hwSplashAd = new SplashAd(activity);
        AdParam.Builder builder = new AdParam.Builder();
        //为广告位添加竞价参数
        builder.addBiddingParamMap("YOUR_HW_SLOT_ID", new BiddingParam());
        builder.setTMax(500);
        //设置开屏展示的应用名称
        hwSplashAd.setMediaNameResId(R.string.app_name);
        //设置广告位与请求参数
        hwSplashAd.setAdParam("YOUR_HW_SLOT_ID", 1, builder.build());
        //设置播放视频声音的焦点类型
        hwSplashAd.setAudioFocusType(1);

        //SplashListener 监听开屏广告关闭与展示错误回调
        SplashListener splashListener = new SplashListener() {
            // Dismiss and display errors are forwarded with the listed HW entry, which is null if
            // HW never returned.
            @Override
            public void onAdDismissed() {
                if (callback != null) {
                    AdInfo adInfo = findAdBySource(AdSource.HW);
                    callback.onAdDismissed2(adInfo);
                }
            }

            @Override
            public void onAdShowStart() {
            }

            @Override
            public void onAdError(int errorCode) {
                Log.i("hw onAdLoaded onAdError", "onAdError");
                if (callback != null) {
                    AdInfo adInfo = findAdBySource(AdSource.HW);
                    callback.onAdError2(adInfo);
                }
            }
        };

        //SplashLoadListener 用于监听开屏广告是否拉取成功
        SplashLoadListener loadListener = new SplashLoadListener() {
            @Override
            public void onAdFailed(int errorCode) {
                Log.i("hw onAdLoaded fail", "" + errorCode);
                AdInfo adInfo = new AdInfo();
                adInfo.source = AdSource.HW;
                adInfo.ad = hwSplashAd;
                adInfo.status = AdInfo.LOAD_FAILED;
                recordFailure(adInfo);
            }

            @Override
            public void onAdLoaded() {
                AdInfo adInfo = new AdInfo();
                adInfo.source = AdSource.HW;
                adInfo.ad = hwSplashAd;
                if (hwSplashAd.isLoaded()) {
                    BiddingInfo biddingInfo = hwSplashAd.getBiddingInfo();
                    adInfo.status = AdInfo.LOAD_SUCCESS;
                    // Without bidding info or a price, the candidate is still a success, but its
                    // price keeps AdInfo's default.
                    if (biddingInfo != null) {
                        if (biddingInfo.getPrice() != null) {
                            // The reported price is in yuan and is converted to fen, so 1.5 gives
                            // 150. Rounding keeps a float such as 0.29 at 29 fen.
                            adInfo.price = Math.round(100.f * biddingInfo.getPrice());
                        }
                        Log.i("hw onAdLoaded", "" + biddingInfo.getPrice() + "  " + biddingInfo.getLurl() + "  " + biddingInfo.getLurl());
                    }
                    addCandidate(adInfo);
                } else {
                    adInfo.status = AdInfo.LOAD_FAILED;
                    recordFailure(adInfo);
                }
            }
        };
        //设置开屏广告监听器
        hwSplashAd.setSplashListener(splashListener);
        //发起开屏广告请求
        hwSplashAd.loadAd(loadListener);
    }

    /**
     * Shows the given ad in the container by its source, normally the winner passed to onAdWon. A
     * null adInfo throws on the field access, and a source outside the three cases shows nothing.
     */
    public static void show(AdInfo adInfo, FrameLayout adContainer) {
        Log.i("onAdLoaded showSplash", "" + adInfo.source);
        switch (adInfo.source) {
            case TT:
                showTtAd(adInfo, adContainer);
                break;
            case HW:
                showHwAd(adInfo, adContainer);
                break;
            case GDT:
                showGdtAd(adInfo, adContainer);
                break;
            default:
                break;
        }
    }

    /**
     * For each round, resolveBidding calls exactly one of onAdWon or onAllFailed, and only when a
     * callback was set. onAllFailed can also come from showHwAd. onAdShow comes only from the TT
     * display listener, while click, dismiss and error events come from each source's own
     * listeners.
     */
    public interface SplashCallback {
        void onAllFailed();

        void onAdClick2(AdInfo adInfo);

        /** 广告开始展示。 */
        void onAdShow(AdInfo adInfo);

        /** 竞价产出胜出广告，已完成竞胜上报，由外部调用 show 展示。 */
        void onAdWon(AdInfo winner);

        void onAdDismissed2(AdInfo adInfo);

        void onAdError2(AdInfo adInfo);
    }

    /**
     * The GDT ad receives the container directly, unlike the TT and HW paths, which add a view
     * themselves.
     */
    private static void showGdtAd(AdInfo adInfo, FrameLayout adContainer) {
        SplashAD splashAD = (SplashAD) adInfo.ad;
        splashAD.showAd(adContainer);
    }

    /**
     * The TT splash view is added to the container before its interaction listener is attached;
     * every event forwards the adInfo captured here.
     */
    private static void showTtAd(final AdInfo adInfo, final FrameLayout adContainer) {
        final CSJSplashAd csjSplashAd = (CSJSplashAd) adInfo.ad;
        adContainer.addView(csjSplashAd.getSplashView());
        //设置开屏广告互动监听器
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                if(callback != null) {
                    callback.onAdShow(adInfo);
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                if(callback != null) {
                    callback.onAdClick2(adInfo);
                }
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                if(callback != null) {
                    callback.onAdDismissed2(adInfo);
                }
            }
        });
    }

    /**
     * Every reset below must happen before the loads start, because load callbacks write into
     * candidates, loadCount and the price fields. new Handler() binds to the calling thread's
     * Looper, so this must be called on a thread that has one, such as the main thread.
     */
    public static void start(Activity activity, int timeoutMillis, SplashCallback callback) {
        AdSdkManager.init();
        loadCount = 0;
        candidates = new ArrayList<>();
        biddingResolved = false;
        // Stored before loadGdtAd runs, because that method reads the field as its fetch timeout.
        SplashAdManager.timeoutMillis = timeoutMillis;
        timeUp = false;
        highestPrice = 0;
        secondPrice = 0;
        winnerSource = null;
        SplashAdManager.callback = callback;

        // 依次发起三家广告请求（GDT → TT → HW），每家均有独立的成功/失败回调，三源都返回后进入
        // [resolveBidding]；同时起一个定时器到点强制触发竞价，避免某家长时间无响应拖住开屏。
        loadGdtAd(activity);
        // The three loads run in parallel; the callbacks may arrive in any order, and each goes
        // through addCandidate or recordFailure.
        loadTtAd(activity);
        loadHwAd(activity);

        // 强制收口入口：某源长时间无回调时，到点也要出胜负，否则展示位会卡住。
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                timeUp = true;
                resolveBidding();
            }
        }, SplashAdManager.timeoutMillis);
    }

    /**
     * Successes before the timeout are listed and counted. Example: GDT and TT have returned, so
     * HW's success makes loadCount 3 and starts bidding at once.
     */
    private static void addCandidate(AdInfo adInfo){
        // 超时后才加载成功，竞价已经结束，直接上报竞败并丢弃。
        if (timeUp) {
            notifyLoss(adInfo, LOSS_FORCED);
            return;
        }
        loadCount++;
        candidates.add(adInfo);
        Log.i("onAdLoaded loadCount", "" + loadCount);
        if (loadCount >= 3) {
            resolveBidding();
        }
    }

    // 加载失败的广告同样入列并计入已返回数量；三家全部返回即触发竞价。
    private static void recordFailure(AdInfo adInfo){
        // Failures are counted even after the timeout. If bidding has already resolved, reaching 3
        // only calls resolveBidding, which returns immediately.
        loadCount++;
        candidates.add(adInfo);
        if (loadCount >= 3) {
            resolveBidding();
        }
    }

    // 真正的竞价：定时器与三家回调（成功 / 失败）都可能触发，用 [biddingResolved] 保证只执行一次。
    // 结算步骤：1) 遍历挑出 status==成功 里 price 最高者为 winner；2) 其余成功候选里的最高价为次高价；
    // 3) 其余成功候选上报竞败；4) winner 在 [notifyWin] 里上报竞胜。
    private static void resolveBidding() {
        // Both the timer and the third return call this method, and the flag makes the second call
        // a no-op.
        if (biddingResolved) {
            return;
        }
        biddingResolved = true;

        // 1) 从成功候选里挑出最高价（单位：分）。
        AdInfo ad = null;
        int maxPrice = 0;
        // The first success becomes the winner whatever its price, even 0, because ad is null. A
        // later success replaces it only with a strictly higher price, so ties keep the earlier
        // entry. Example: GDT 120, TT 150 and HW 150 in that order give TT.
        for (int i = 0; i < candidates.size(); i++) {
            AdInfo adInfo = candidates.get(i);
            if (adInfo.status == AdInfo.LOAD_SUCCESS && (ad == null || adInfo.price > maxPrice)) {
                maxPrice = adInfo.price;
                winnerSource = adInfo.source;
                ad = adInfo;
            }
        }

        // 2) 次高价：其余成功候选里最大者，用于各家竞胜/竞败上报。
        for (int i = 0; i < candidates.size(); i++) {
            AdInfo adInfo = candidates.get(i);
            if (adInfo.status == AdInfo.LOAD_SUCCESS && adInfo != ad && adInfo.price >= secondPrice) {
                secondPrice = adInfo.price;
            }
        }

        // 3) 其余成功候选上报竞败，竞败通知里带胜出价格。
        highestPrice = maxPrice;
        // Every success other than the winner gets a LOSS_NOT_TOP notice. Failed entries get none,
        // even if they hold an ad object.
        for (int i = 0; i < candidates.size(); i++) {
            AdInfo adInfo = candidates.get(i);
            if (adInfo.status == AdInfo.LOAD_SUCCESS && adInfo != ad) {
                notifyLoss(adInfo, LOSS_NOT_TOP);
            }
        }

        // winner is assigned only at this point, after the loss notifications have been sent.
        winner = ad;
        Log.i("onAdLoaded biddingAllAd", maxPrice + " maxSecondPrice \uff1a " + secondPrice);
        // 不直接展示，交由外部决定何时调用 show。
        if (callback != null) {
            if (winner != null) {
                // 4) winner 自身竞胜：在此按其广告类型完成竞胜上报。
                notifyWin(winner);
                callback.onAdWon(winner);
            } else {
                callback.onAllFailed();
            }
        }
    }

    /**
     * 向胜出的广告源发送竞胜通知。
     *
     * TT 上报 [highestPrice]；GDT 的 expectCostPrice 为 [highestPrice]、highestLossPrice 为
     * [secondPrice]；HW 请求把次高价填入后的 nurl。
     */
    public static void notifyWin(AdInfo ad) {
        // Each source's win notice is built from the shared highestPrice and secondPrice fields,
        // so these must already be set by resolveBidding.
        Log.i("onAdLoaded win", "" + ad.source);
        switch (ad.source) {
            case GDT:
                LiteAbstractAD gdtAd = (LiteAbstractAD) ad.ad;
                if (gdtAd != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("expectCostPrice", highestPrice);
                    map.put("highestLossPrice", secondPrice);
                    // expectCostPrice carries the winner's own price and highestLossPrice the
                    // second price, both in the same units as the candidates.
                    gdtAd.sendWinNotification(map);
                }
                break;
            case TT: {
                CSJSplashAd ttAd = (CSJSplashAd) ad.ad;
                if(ttAd != null) {
                    // TT receives its own winning price both as the win value and through
                    // setPrice, converted to double.
                    ttAd.win((double) highestPrice);
                    ttAd.setPrice((double) highestPrice);
                }
                break;
            }
            case HW: {
                SplashAd hwAd = (SplashAd) ad.ad;
                if(hwAd != null) {
                    BiddingInfo biddingInfo = hwAd.getBiddingInfo();
                    if (biddingInfo != null && !TextUtils.isEmpty(biddingInfo.getNurl())) {
                        String nurl = biddingInfo.getNurl();
                        // The macros are replaced in the win URL, and the second price is divided
                        // by 100, so 150 becomes "1.5". The request is sent with empty listeners,
                        // so its result and errors are ignored.
                        nurl = nurl.replace("SECOND_PRICE", "" + (secondPrice / 100.0))
                                .replace("AUCTION_LOSS", "0")
                                .replace("AUCTION_CURRENCY", "CNY");
                        UrlRequest urlRequest = new UrlRequest();
                        urlRequest.setUrl(nurl);
                        NetworkClient.getInstance().request(urlRequest, new SuccessListener<JSONObject>() {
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
                        Log.i("onAdLoaded nurl ", nurl);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 向未胜出的广告源发送竞败通知。
     *
     * [reason] 为 {@link #LOSS_NOT_TOP} 时表示竞价中未胜出，为其他值（如 {@link #LOSS_FORCED}）时表示
     * 竞价结束后才加载成功。
     */
    public static void notifyLoss(AdInfo ad, int reason) {
        // Late successes use LOSS_FORCED and reach this method after the round ended, so
        // highestPrice is the finished round's winning price, or 0 if nothing won.
        Log.i("onAdLoaded loss", "" + ad.source);
        switch (ad.source) {
            case GDT:
                LiteAbstractAD gdtAd = (LiteAbstractAD) ad.ad;
                if (gdtAd != null) {
                    Map<String, Object> map = new HashMap<>();
                    // winPrice is sent without conversion, in the same units as the candidate
                    // prices.
                    map.put("winPrice", highestPrice);
                    if (reason != LOSS_NOT_TOP) {
                        // 竞价结束后才返回：lossReason=10001。
                        map.put("lossReason", 10001);
                        map.put("adnId", "2");
                    } else {
                        // 竞价中未胜出：lossReason=1。
                        map.put("lossReason", 1);
                        map.put("adnId", "2");
                    }
                    gdtAd.sendLossNotification(map);
                }
                break;
            case TT:
                CSJSplashAd ttAd = (CSJSplashAd) ad.ad;
                if(ttAd != null) {
                    // 竞价中未胜出上报 "102"，竞价结束后才返回上报 "2"。
                    ttAd.loss(null, reason != LOSS_NOT_TOP ? "2" : "102", null);
                }
                break;
            case HW:
                SplashAd hwAd = (SplashAd) ad.ad;
                if(hwAd != null) {
                    BiddingInfo biddingInfo = hwAd.getBiddingInfo();
                    if (biddingInfo != null && !TextUtils.isEmpty(biddingInfo.getLurl())) {
                        String lurl = biddingInfo.getLurl();
                        // The winning price goes into the loss URL divided by 100, so 150 becomes
                        // "1.5", and the app package macro is cleared.
                        lurl = lurl
                                .replace("AUCTION_PRICE", "" + (highestPrice / 100.0))
                                .replace("AUCTION_LOSS", "102")
                                .replace("AUCTION_CURRENCY", "CNY")
                                .replace("AUCTION_APP_PKG", "");
                        // A TT winner sets the CP id macro to "2"; any other winner, or no winner
                        // at all, sets it to "1".
                        if(winnerSource == AdSource.TT) {
                            lurl = lurl.replace("AUCTION_CP_ID", "2");
                        } else {
                            lurl = lurl.replace("AUCTION_CP_ID", "1");
                        }
                        UrlRequest urlRequest = new UrlRequest();
                        urlRequest.setUrl(lurl);
                        // The request is sent with empty listeners, so its outcome does not affect
                        // the round.
                        NetworkClient.getInstance().request(urlRequest, new SuccessListener<JSONObject>() {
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
                        Log.i("onAdLoaded lurl ", lurl);
                    }
                }
                break;
            default:
                break;
        }
    }

    /** 根据广告源类型在 [candidates] 里找对应 [AdInfo]，用于回调外部时携带该广告信息。 */
    private static AdInfo findAdBySource(AdSource source) {
        // Returns the first entry with the given source, or null if there is none. It requires
        // candidates to exist, which only start provides.
        for (int i = 0; i < candidates.size(); i++) {
            AdInfo adInfo = candidates.get(i);
            if (adInfo.source == source) {
                return adInfo;
            }
        }
        return null;
    }

    /**
     * The click listener is attached before the view is added to the container. Only a loaded ad
     * is shown; otherwise the caller is told onAllFailed, as if bidding had produced no winner.
     */
    private static void showHwAd(final AdInfo adInfo, final FrameLayout adContainer) {
        final SplashAd splashAd = (SplashAd) adInfo.ad;
        SplashView splashView = splashAd.getSplashView();
        //监听开屏广告点击
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdClick() {
                if(callback != null) {
                    callback.onAdClick2(adInfo);
                }
            }

        });
        adContainer.addView(splashView);
        if (splashAd.isLoaded()) {
            splashAd.showAd(false);
        } else {
            // 广告未就绪，按竞价无结果通知外部。
            callback.onAllFailed();
        }
    }
}
