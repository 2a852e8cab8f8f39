/*
 * Holds the two ad switches, filled by load from boolean resources bundled with the library.
 */
package com.melnodex.video.config;

import android.content.res.Resources;

import com.melnodex.video.DuoVideoLib;

import shoujiduoduo.duovideolib.R;

/**
 * 广告开关，随库发布在 res/values/bools.xml 中，由 DuoVideoLib.init 读入。
 */
public class AdSdkConfig {

    /**
     * Private and read only through isAdEnabled, unlike the public interstitial switch.
     */
    private static boolean AD_ENABLE;//广告总开关
    public static boolean INTER_ENABLE;//插屏开关

    /**
     * DuoVideoLib.CONTEXT must already be set, or this throws.
     */
    public static void load() {
        Resources res = DuoVideoLib.CONTEXT.getResources();
        AD_ENABLE = res.getBoolean(R.bool.ad_enable);
        INTER_ENABLE = res.getBoolean(R.bool.inter_enable);
    }

    public static boolean isAdEnabled() {
        return AD_ENABLE;
    }
}
