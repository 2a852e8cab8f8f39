// Stand-in for the GDT (Tencent) ads SDK (stubs/): a splash ad that loads by slot id and shows a plain view.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import standin.AdSettings;

/**
 * fetchAdOnly answers onADLoaded when ad.&lt;posId&gt; holds a price, else onNoAD. showAd adds a
 * solid view to the container; a click on it reports onADClicked, and it is dismissed 3000 ms
 * after showing.
 */
public class SplashAD extends LiteAbstractAD {

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    /** The container given to showAd. */
    public ViewGroup shownIn;

    /**
     * timeout is ignored, unlike the SDK, where it limits the fetch.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int timeout) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdSettings.answer(posId, new Runnable() {
            @Override
            public void run() {
                price = AdSettings.price(posId);
                if (price != null) {
                    listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
                } else {
                    listener.onNoAD(new AdError(5004, "no ad"));
                }
            }
        });
    }

    public void showAd(ViewGroup container) {
        shownIn = container;
        View view = new View(container.getContext());
        view.setBackgroundColor(Color.rgb(30, 120, 230));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AdSettings.later(0, new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
            }
        });
        // No onADTick countdown comes first, unlike the SDK.
        AdSettings.later(3000, new Runnable() {
            @Override
            public void run() {
                listener.onADDismissed();
            }
        });
    }
}
