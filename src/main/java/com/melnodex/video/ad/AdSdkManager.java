/*
 * Starts the TT, HW and GDT ad SDKs at most once per process, behind the isInitADSDK flag. It
 * takes its context from DuoVideoLib.CONTEXT, so DuoVideoLib.init must run first.
 * InterstitialAdManager.init calls it before each load round. The start results of the SDKs are
 * only logged.
 */
package com.melnodex.video.ad;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.melnodex.video.DuoVideoLib;
import com.huawei.hms.ads.HwAds;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * 初始化聚合广告集成SDK：穿山甲、华为、广点通
 */

public class AdSdkManager {

    public static boolean isInitADSDK = false; //广告SDK初始化

    public static void init() {
        if (isInitADSDK) {
            return;
        }
        Log.i("onAdLoaded", "initADSDK");
        Context context = DuoVideoLib.CONTEXT;
        // The flag is set before any SDK call, so an exception or a failed start still blocks
        // later attempts in this process.
        isInitADSDK = true;
        //TT
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(AdIds.TT_APP_ID)
                .directDownloadNetworkType(4, 3, 5, 6)
                .supportMultiProcess(false)
                .customController(new TTCustomController() {
                    // This controller denies location and phone-state use and supplies no IMEI or
                    // OAID, so the SDK gets none of them from the app.
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public String getDevImei() {
                        return null;
                    }

                    @Override
                    public String getDevOaid() {
                        return null;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }
                })
                .build());

        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i("TTAdSdk", "success");
            }

            @Override
            public void fail(int i, String s) {
                Log.i("fail", i + "  " + s);
            }
        });
        //HW
        HwAds.init(context);
        HwAds.setAppInstalledNotify(true);   // 允许上报已安装应用列表信息
        //GDT
        GDTAdSdk.initWithoutStart(context, AdIds.GDT_APP_ID);
        // GDT is set up without starting and then started here; a start failure is only logged,
        // and nothing retries it.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {

            }

            @Override
            public void onStartFailed(Exception e) {
                Log.e("gdt onStartFailed:", e.toString());
            }
        });
    }

}
