// Stand-in for the Huawei ads SDK (stubs/): listener of a splash ad load.
package com.huawei.hms.ads.splash.listener;

public interface SplashLoadListener {

    void onAdFailed(int errorCode);

    void onAdLoaded();
}
