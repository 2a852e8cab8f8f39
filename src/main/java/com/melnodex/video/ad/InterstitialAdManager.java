/*
 * Runs a client-side auction for one interstitial ad across the GDT, TT and HW SDKs and shows the
 * winner. init resets the shared static round state, starts one load per network and sets a
 * timeout. Each SDK callback wraps its result in an AdInfo and passes it to onLoadSuccess or
 * onLoadFailed, which append it to adInfos and count it. When three results are in, or the timeout
 * fires first, selectBestAd picks the highest price. It sends loss reports to the other loaded ads
 * and a win report to the winner, then shows the winner on currentActivity. All state is static,
 * so only one round is tracked at a time.
 */
package com.melnodex.video.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.melnodex.video.config.AdSdkConfig;
import com.melnodex.video.net.error.RequestError;
import com.melnodex.video.net.request.NetworkClient;
import com.melnodex.video.net.request.UrlRequest;
import com.melnodex.video.net.request.listener.CompleteListener;
import com.melnodex.video.net.request.listener.ErrorListener;
import com.melnodex.video.net.request.listener.SuccessListener;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.InterstitialAd;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InterstitialAdManager {

    /**
     * Latest SDK object for each network; the load listeners read these fields, and destroy
     * releases the TT and GDT ones.
     */
    private static UnifiedInterstitialAD gdtAd;
    private static TTFullScreenVideoAd ttAd;
    private static InterstitialAd hwAd;
    /**
     * Results of the current round. Each init replaces the list with a new one, and the timeout
     * compares list identity to tell rounds apart.
     */
    private static List<AdInfo> adInfos;
    /**
     * Counts results of both kinds; three means every network has answered. A success that arrives
     * after the timeout is not counted.
     */
    private static int loadCount = 0;

    private static int loadTimeoutMs = 5000;
    /**
     * Makes selectBestAd run at most once per round, whichever of the count or the timeout calls
     * it first.
     */
    private static boolean bestAdSelected = false;
    private static boolean timeoutReached = false;
    /**
     * Winner price, and the highest price among the other successful ads, as each SDK reported
     * them; HW prices are turned into cents before they get here.
     */
    private static int bestPrice = 0;
    private static int secondPrice = 0;
    private static AdInfo bestAd;

    /**
     * Network of the winner, or null when nothing loaded; the HW loss URL reads it.
     */
    private static AdSource bestSource;
    /**
     * Activity the winner is shown on; destroy sets it to null.
     */
    private static Activity currentActivity;

    private static final int FIRST_INDEX = 0;
    private static final int SECOND_INDEX = 1;

    /**
     * Worked example: successes arrive as GDT 300, TT 250, HW 120. The first loop keeps GDT,
     * because a later entry must be strictly higher, so a tie keeps the earlier arrival. The
     * second loop finds 250. TT and HW get loss reports with win price 300, and GDT gets a win
     * report with 300 and 250 before it is shown. With no successful load, bestPrice stays 0 and
     * nothing is shown.
     */
    private static void selectBestAd() {
        if (bestAdSelected) {
            return;
        }
        // Set before any work, so a second trigger in the same round returns at once.
        bestAdSelected = true;
        AdInfo maxPriceAdItem = null;
        int maxPrice = 0;
        //find max price
        for (int i = 0; i < adInfos.size(); i++) {
            AdInfo adInfo = adInfos.get(i);
            if (adInfo.status == AdInfo.LOAD_SUCCESS) {
                // The null test lets the first successful ad win even at price 0.
                if ((maxPriceAdItem == null || adInfo.price > maxPrice)) {
                    maxPriceAdItem = adInfo;
                    maxPrice = adInfo.price;
                    bestSource = adInfo.source;
                }
            }
        }

        //find second price
        for (int i = 0; i < adInfos.size(); i++) {
            AdInfo adInfo = adInfos.get(i);
            if (adInfo.status == AdInfo.LOAD_SUCCESS && adInfo != maxPriceAdItem) {
                // With a single success, secondPrice stays 0.
                if (adInfo.price >= secondPrice) {
                    secondPrice = adInfo.price;
                }
            }
        }

        // bestPrice is set first, because the loss notices carry the winning price.
        bestPrice = maxPrice;
        for (int i = 0; i < adInfos.size(); i++) {
            int state = adInfos.get(i).status;
            if (state == AdInfo.LOAD_SUCCESS && adInfos.get(i) != maxPriceAdItem) {
                sendLossNotification(adInfos.get(i), 0);
            }
        }

        bestAd = maxPriceAdItem;
        if (maxPriceAdItem != null) {
            Log.i("onAdLoaded", "maxPriceAdItem != null");
            sendWinNotification(maxPriceAdItem);
            showAd(maxPriceAdItem);
        }
    }

    private static void showGdtAd(AdInfo adItem) {
        UnifiedInterstitialAD ad = (UnifiedInterstitialAD) adItem.ad;
        ad.show(currentActivity);
    }

    private static void showHwAd(AdInfo adItem) {
        Log.i("showHWInter", "showHWInter");
        InterstitialAd ad = (InterstitialAd) adItem.ad;
        ad.show(currentActivity);
    }

    /**
     * Dispatches on source; each show helper casts adInfo.ad to that network's ad class, so source
     * and ad object must come from the same SDK.
     */
    public static void showAd(AdInfo adInfo) {
        Log.i("onAdLoaded showInter", adInfo.source + "");
        switch (adInfo.source) {
            case TT:
                showTtAd(adInfo);
                break;
            case GDT:
                showGdtAd(adInfo);
                break;
            case HW:
                showHwAd(adInfo);
                break;
        }
    }

    /**
     * Reports the win in each SDK's own way: TT gets bestPrice through win and setPrice, GDT gets
     * a map with both prices, and HW gets its win URL with the placeholders filled in. Example for
     * HW: secondPrice 250 gives SECOND_PRICE "2.5", since cents are divided by 100.0.
     */
    public static void sendWinNotification(AdInfo adItem) {
        switch (adItem.source) {
            case TT:
                TTFullScreenVideoAd ttAdObject = (TTFullScreenVideoAd) adItem.ad;
                ttAdObject.win((double) bestPrice);
                ttAdObject.setPrice((double) bestPrice);
                break;
            case GDT:
                LiteAbstractAD adObject = (LiteAbstractAD) adItem.ad;
                if (adObject != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("expectCostPrice", bestPrice);
                    map.put("highestLossPrice", secondPrice);
                    adObject.sendWinNotification(map);
                }
                break;
            case HW:
                InterstitialAd hwAdObject = (InterstitialAd) adItem.ad;
                if (hwAdObject != null) {
                    BiddingInfo biddingInfo = hwAdObject.getBiddingInfo();
                    if (biddingInfo != null && !TextUtils.isEmpty(biddingInfo.getNurl())) {
                        String newUrl = biddingInfo.getNurl().replace("SECOND_PRICE", secondPrice / 100.0 + "")
                                .replace("AUCTION_LOSS", "0")
                                .replace("AUCTION_CURRENCY", "CNY");
                        UrlRequest req = new UrlRequest();
                        req.setUrl(newUrl);
                        // The request is fire-and-forget: every listener is empty, so a failed
                        // report is neither retried nor logged.
                        NetworkClient.getInstance().request(req, new SuccessListener<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject response) {
                            }
                        }, false, new CompleteListener<JSONObject>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onResult(JSONObject response) {

                            }
                        }, new ErrorListener() {
                            @Override
                            public void onError(RequestError error) {

                            }
                        });

                        Log.i("onAdLoaded nurl ", newUrl);
                    }
                }
                break;
        }
    }

    /**
     * Reads the "price" entry of the ad's media extra info, so a map holding price 250 gives 250;
     * a null ad, a null map or a missing key gives 0.
     */
    private static int getPrice(TTFullScreenVideoAd adObject) {
        if (adObject == null) {
            return 0;
        }
        Map<String, Object> map = adObject.getMediaExtraInfo();
        if (map != null && map.containsKey("price")) {
            return (int) map.get("price");
        }
        return 0;
    }

    /**
     * Starts a new bidding round unless ads or interstitials are turned off in AdSdkConfig. The
     * round state is reset before any load starts, because callbacks read it. Loads start in the
     * order GDT, TT, HW, but results may arrive in any order.
     */
    public static void init(Activity activity) {

        if (!AdSdkConfig.isAdEnabled() || !AdSdkConfig.INTER_ENABLE) {
            return;
        }
        AdSdkManager.init();
        loadCount = 0;
        adInfos = new ArrayList<>();
        bestAdSelected = false;
        timeoutReached = false;
        bestPrice = 0;
        secondPrice = 0;
        bestSource = null;
        currentActivity = activity;
        loadGdtAd(activity);
        loadTtAd(activity);
        loadHwAd(activity);
        // After loadTimeoutMs (5000 ms), the ads that have loaded by then compete. Any successful
        // load that arrives later is reported as a loss. A timeout left from an earlier round
        // finds another list and does nothing.
        final List<AdInfo> roundAdInfos = adInfos;
        // new Handler() binds to the calling thread's Looper, so init has to run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (roundAdInfos != adInfos) {
                    return;
                }
                timeoutReached = true;
                selectBestAd();
            }
        }, loadTimeoutMs);
    }


    /**
     * Releases the TT mediation manager and the GDT ad and drops the activity; hwAd is kept,
     * because loadHwAd reuses it.
     */
    public static void destroy() {
        if (ttAd != null && ttAd.getMediationManager() != null) {
            ttAd.getMediationManager().destroy();
        }
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        currentActivity = null;
    }

    private static void loadGdtAd(Activity activity) {
        // The listener reads the static gdtAd field rather than a parameter, so the field is
        // assigned before loadAD starts the request.
        gdtAd = new UnifiedInterstitialAD(activity, AdIds.GDT_INTER_ID, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Log.i("gdt onAdLoaded", gdtAd.getECPM() + "");
                AdInfo adInfo = new AdInfo();
                adInfo.source = AdSource.GDT;
                adInfo.status = AdInfo.LOAD_SUCCESS;
                adInfo.price = gdtAd.getECPM();
                adInfo.ad = gdtAd;
                onLoadSuccess(adInfo);
            }

            @Override
            public void onVideoCached() {

            }

            // A failed GDT load is recorded with price 0 and counts toward the three results.
            @Override
            public void onNoAD(AdError adError) {
                Log.i("gdt onAdLoaded fail", adError.getErrorMsg());
                AdInfo adInfo = new AdInfo();
                adInfo.source = AdSource.GDT;
                adInfo.status = AdInfo.LOAD_FAILED;
                adInfo.ad = gdtAd;
                onLoadFailed(adInfo);

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        gdtAd.loadAD();
    }

    private static void loadTtAd(Activity activity) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // The orientation value is 2 in landscape and 1 otherwise, taken from the activity's
        // current configuration.
        AdSlot slotVideo = new AdSlot.Builder()
                .setCodeId(AdIds.TT_INTER_ID)
                .setOrientation(activity.getResources().getConfiguration().orientation == Configuration
                        .ORIENTATION_LANDSCAPE ? 2 : 1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.7f)
                        .setBidNotify(true)//客户端bidding，返回竞胜和失败信息
                        .build())
                .build();

        mTTAdNative.loadFullScreenVideoAd(slotVideo, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i("tt onAdLoaded fail", i + "  " + s);
                AdInfo adInfo = new AdInfo();
                adInfo.source = AdSource.TT;
                adInfo.status = AdInfo.LOAD_FAILED;
                adInfo.ad = ttAd;
                onLoadFailed(adInfo);

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                // A null ad returns without being counted, so this round can then only end by the
                // timeout.
                if (fullScreenVideoAd == null) {
                    return;
                }
                ttAd = fullScreenVideoAd;
                AdInfo adInfo = new AdInfo();
                adInfo.source = AdSource.TT;
                adInfo.status = AdInfo.LOAD_SUCCESS;
                adInfo.price = getPrice(ttAd);
                adInfo.ad = ttAd;
                onLoadSuccess(adInfo);
                Log.i("tt onAdLoaded", getPrice(ttAd) + "");
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }


    /**
     * A single InterstitialAd is created once and then reused for every later load. It is made
     * with the application context, so it keeps no activity alive; show gets the current one.
     */
    private static void loadHwAd(Activity activity) {
        if (hwAd == null) {
            hwAd = new InterstitialAd(activity.getApplicationContext());
            hwAd.setAdId(AdIds.HW_INTER_ID);
        }

        // The bidding parameter is keyed by the same ad ID that hwAd was set up with.
        AdParam.Builder param = new AdParam.Builder();
        param.addBiddingParamMap(AdIds.HW_INTER_ID, new BiddingParam());
        param.setTMax(500);

        hwAd.loadAd(param.build());

        hwAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdInfo adInfo = new AdInfo();
                adInfo.source = AdSource.HW;
                adInfo.ad = hwAd;

                // The load still counts as a failure when isLoaded is false; a loaded ad without
                // bidding info or a price keeps price 0.
                if (hwAd.isLoaded()) {
                    BiddingInfo info = hwAd.getBiddingInfo();
                    adInfo.status = AdInfo.LOAD_SUCCESS;
                    if (info != null) {
                        if (info.getPrice() != null) {
                            // Converts yuan to cents by multiplying by 100 and rounding, so a
                            // float such as 0.29 becomes 29. Example: 12.34 becomes 1234.
                            adInfo.price = Math.round(info.getPrice() * 100);
                        }
                        Log.i("hw onAdLoaded", info.getPrice() + "  " + info.getLurl() + "  " + info.getLurl());
                    }
                    onLoadSuccess(adInfo);
                } else {
                    adInfo.status = AdInfo.LOAD_FAILED;
                    onLoadFailed(adInfo);

                }
            }

            @Override
            public void onAdFailed(int i) {
                Log.i("hw onAdLoaded fail", i + "");
                AdInfo adInfo = new AdInfo();
                adInfo.source = AdSource.HW;
                adInfo.ad = hwAd;
                adInfo.status = AdInfo.LOAD_FAILED;

                onLoadFailed(adInfo);
            }

        });
    }

    /**
     * Failures are counted and listed even after the timeout, but selectBestAd then does nothing,
     * because the round is already decided. Failed entries never get win or loss reports, since
     * selection looks only at LOAD_SUCCESS.
     */
    private static void onLoadFailed(AdInfo adInfo) {
        loadCount++;
        Log.i("onAdLoaded loadFailed", "loadCount " + loadCount);

        adInfos.add(adInfo);

        if (loadCount >= 3) {
            selectBestAd();
        }

    }

    /**
     * type 0 marks an ad that lost in selectBestAd, and type 1 marks one that loaded after the
     * timeout; each network's report picks its reason value from that type. The winning price sent
     * is bestPrice from the last selection.
     */
    public static void sendLossNotification(AdInfo adItem, int type) {
        switch (adItem.source) {
            case TT:
                TTFullScreenVideoAd ttFullScreenVideoAd = (TTFullScreenVideoAd) adItem.ad;
                if (ttFullScreenVideoAd != null) {
                    ttFullScreenVideoAd.loss(null, type == 0 ? "102" : "2", null);
                }
                break;
            case GDT:
                LiteAbstractAD adObject = (LiteAbstractAD) adItem.ad;
                if (adObject != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("winPrice", bestPrice);
                    map.put("lossReason", type == 0 ? 1 : 10001);
                    map.put("adnId", "2");
                    adObject.sendLossNotification(map);
                }
                break;
            case HW:
                InterstitialAd hwAdObject = (InterstitialAd) adItem.ad;
                if (hwAdObject != null) {
                    BiddingInfo biddingInfo = hwAdObject.getBiddingInfo();
                    if (biddingInfo != null && !TextUtils.isEmpty(biddingInfo.getLurl())) {
                        // The price placeholder takes the cents as yuan, so bestPrice 300 gives
                        // AUCTION_PRICE "3.0"; the package placeholder is left empty.
                        String newUrl = biddingInfo.getLurl().replace("AUCTION_PRICE", bestPrice / 100.0 + "")
                                .replace("AUCTION_LOSS", "102")
                                .replace("AUCTION_CURRENCY", "CNY")
                                .replace("AUCTION_APP_PKG", "");

                        // The winner's network picks AUCTION_CP_ID: "2" when TT won, otherwise
                        // "1", which includes a null bestSource.
                        if (bestSource == AdSource.TT) {
                            newUrl = newUrl.replace("AUCTION_CP_ID", "2");

                        } else {
                            newUrl = newUrl.replace("AUCTION_CP_ID", "1");

                        }
                        UrlRequest req = new UrlRequest();
                        req.setUrl(newUrl);
                        NetworkClient.getInstance().request(req, new SuccessListener<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject response) {

                            }
                        }, false, new CompleteListener<JSONObject>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onResult(JSONObject response) {

                            }
                        }, new ErrorListener() {
                            @Override
                            public void onError(RequestError error) {

                            }
                        });

                        Log.i("onAdLoaded lurl ", newUrl);

                    }
                }
                break;
        }

    }

    /**
     * Example: GDT answers at 1 s, TT at 2 s and HW at 6 s. The 5 s timeout selects between GDT
     * and TT. HW then lands here with timeoutReached set, gets a type 1 loss report, and is
     * neither counted nor listed.
     */
    private static void onLoadSuccess(AdInfo adInfo) {
        if (timeoutReached) {
            sendLossNotification(adInfo, 1);
            return;
        }
        loadCount++;

        adInfos.add(adInfo);

        Log.i("onAdLoaded success loadCount", loadCount + "");

        if (loadCount >= 3) {
            selectBestAd();
        }
    }


    /**
     * Shows the TT full-screen ad on the activity stored by init.
     */
    private static void showTtAd(AdInfo adItem) {
        TTFullScreenVideoAd ad = (TTFullScreenVideoAd) adItem.ad;
        ad.showFullScreenVideoAd(currentActivity);
    }


}
