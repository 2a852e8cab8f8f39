/*
 * Constant app IDs and ad-unit IDs for the TT, GDT and HW networks. AdSdkManager passes TT_APP_ID
 * and GDT_APP_ID when it starts those SDKs, and InterstitialAdManager loads with the three
 * *_INTER_ID values.
 */
package com.melnodex.video.ad;

/**
 * 广告ID，从广告后台获取
 *
 * TT：穿山甲聚合广告
 * GDT：广点通聚合集成
 * HW：华为聚合集成
 */

public class AdIds {

    //穿山甲
    public static final String TT_APP_ID = "YOUR_TT_APP_ID";
    public static final String TT_SPLASH_ID = "YOUR_TT_SPLASH_ID";//开屏
    public static final String TT_FEED_ID = "YOUR_TT_FEED_ID";//信息流
    public static final String TT_BANNER_ID = "YOUR_TT_BANNER_ID";//banner
    /**
     * Each interstitial ID is the slot that InterstitialAdManager requests from its network in
     * every bidding round.
     */
    public static final String TT_INTER_ID = "YOUR_TT_INTER_ID";//插屏

    //广点通
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    public static final String GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID";//开屏
    public static final String GDT_FEED_ID = "YOUR_GDT_INTER_ID";//信息流
    public static final String GDT_BANNER_ID = "YOUR_GDT_BANNER_ID";//banner
    public static final String GDT_INTER_ID = "YOUR_GDT_INTER_ID";//插屏
    //华为
    public static final String HW_SPLASH_ID = "YOUR_HW_SPLASH_ID";//开屏
    public static final String HW_BANNER_ID = "YOUR_HW_BANNER_ID";//banner
    public static final String HW_INTER_ID = "YOUR_HW_INTER_ID";//插屏
    public static final String HW_NATIVE_ID = "YOUR_HW_NATIVE_ID";//原生

}
