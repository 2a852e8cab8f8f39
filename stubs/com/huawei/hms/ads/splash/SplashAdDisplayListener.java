// Stand-in for the Huawei ads SDK (stubs/): listener of clicks on a shown splash ad.
package com.huawei.hms.ads.splash;

/** Splash display events; does nothing unless overridden. */
public class SplashAdDisplayListener {

    public void onAdClick() {
    }
}
