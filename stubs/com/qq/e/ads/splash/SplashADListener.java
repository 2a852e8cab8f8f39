// Stand-in for the GDT (Tencent) ads SDK (stubs/): listener of a splash ad.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Callbacks of a SplashAD. */
public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onADExposure();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onADPresent();

    void onNoAD(AdError adError);
}
