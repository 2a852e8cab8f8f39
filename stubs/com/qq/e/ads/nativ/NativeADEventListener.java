// Stand-in for the GDT (Tencent) ads SDK (stubs/): listener of a bound native ad's events.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Events of a NativeUnifiedADData after bindAdToView. */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError adError);

    void onADStatusChanged();
}
