// Stand-in for the Huawei ads SDK (stubs/): listener of a shown splash ad (start, dismiss, error).
package com.huawei.hms.ads.splash.listener;

public interface SplashListener {

    void onAdDismissed();

    void onAdShowStart();

    void onAdError(int errorCode);
}
