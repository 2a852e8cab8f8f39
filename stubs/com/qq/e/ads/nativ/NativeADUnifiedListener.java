// Stand-in for the GDT (Tencent) ads SDK (stubs/): listener of a native ad load.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

/** Callbacks of NativeUnifiedAD.loadData. */
public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}
