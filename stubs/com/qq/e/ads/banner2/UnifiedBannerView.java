// Stand-in for the GDT (Tencent) ads SDK (stubs/): a banner ad view that loads by slot id.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.AdSettings;

/**
 * A plain solid FrameLayout. loadAD answers onADReceive when ad.&lt;id&gt; holds a price, else
 * onNoAD; a click on the view reports onADClicked.
 */
public class UnifiedBannerView extends FrameLayout {

    private final String id;
    private final UnifiedBannerADListener listener;
    private Integer price;

    /** Map of the last sendWinNotification call. */
    public Map<String, Object> winNotification;
    /** Map of the last sendLossNotification call. */
    public Map<String, Object> lossNotification;
    /** True once destroy() was called. */
    public boolean destroyed;
    /** Value of the last setRefresh call. */
    public int refresh;

    public UnifiedBannerView(Activity activity, String id, UnifiedBannerADListener listener) {
        super(activity);
        this.id = id;
        this.listener = listener;
        setBackgroundColor(Color.rgb(30, 120, 230));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnifiedBannerView.this.listener.onADClicked();
            }
        });
    }

    public void loadAD() {
        AdSettings.answer(id, new Runnable() {
            @Override
            public void run() {
                price = AdSettings.price(id);
                if (price != null) {
                    listener.onADReceive();
                } else {
                    listener.onNoAD(new AdError(5004, "no ad"));
                }
            }
        });
    }

    /** The fill price in fen, or -1 when there is no fill. */
    public int getECPM() {
        return price == null ? -1 : price;
    }

    public void setRefresh(int refresh) {
        // Only kept: this stub never reloads, unlike the SDK, which refreshes the banner on this
        // interval.
        this.refresh = refresh;
    }

    public void sendWinNotification(Map<String, Object> map) {
        winNotification = map;
    }

    public void sendLossNotification(Map<String, Object> map) {
        lossNotification = map;
    }

    public void destroy() {
        destroyed = true;
    }
}
