// Stand-in for the GDT (Tencent) ads SDK (stubs/): listener of a banner ad.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Callbacks of a UnifiedBannerView. */
public interface UnifiedBannerADListener {
    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onNoAD(AdError adError);
}
