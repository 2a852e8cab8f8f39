// Stand-in for the GDT (Tencent) ads SDK (stubs/): loader of native ads by slot id.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdSettings;

/** loadData answers onADLoaded with one ad when ad.&lt;id&gt; holds a price, else onNoAD. */
public class NativeUnifiedAD {

    private final String id;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String id, NativeADUnifiedListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public void loadData(int count) {
        AdSettings.answer(id, new Runnable() {
            @Override
            public void run() {
                Integer price = AdSettings.price(id);
                if (price != null) {
                    // At most one ad, whatever count asks, unlike the SDK.
                    List<NativeUnifiedADData> list = new ArrayList<NativeUnifiedADData>();
                    list.add(new NativeUnifiedADData(price));
                    listener.onADLoaded(list);
                } else {
                    listener.onNoAD(new AdError(5004, "no ad"));
                }
            }
        });
    }
}
