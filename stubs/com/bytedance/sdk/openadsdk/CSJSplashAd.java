// Stand-in for the Toutiao/Pangle ads SDK (stubs/): a loaded splash ad with a solid-colour view; shows, then closes ~3000 ms later.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

import standin.AdSettings;

public class CSJSplashAd extends TTBaseAd {

    /** Close type reported with onSplashAdClose. */
    private static final int CLOSE_TYPE = 1;

    private final FrameLayout view;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context, int price) {
        super(price);
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(230, 60, 40));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSplashAdClick(CSJSplashAd.this);
                }
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    /** Keeps the listener; reports onSplashAdShow later, then onSplashAdClose about 3000 ms later. */
    public void setSplashAdListener(final SplashAdListener listener) {
        this.listener = listener;
        // Show fires on a later main-looper turn once a listener is set, not when the splash view
        // is attached as in the real SDK.
        AdSettings.later(0, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdShow(CSJSplashAd.this);
            }
        });
        AdSettings.later(3000, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdClose(CSJSplashAd.this, CLOSE_TYPE);
            }
        });
    }

    public MediationManager getMediationManager() {
        return new MediationManager(this);
    }
}
