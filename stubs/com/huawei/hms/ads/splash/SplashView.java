// Stand-in for the Huawei ads SDK (stubs/): the splash ad view (solid colour); a click reports onAdClick.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The view of a splash ad, given by SplashAd.getSplashView. */
public class SplashView extends FrameLayout {

    private SplashAdDisplayListener adDisplayListener;
    /** True after destroyView. */
    public boolean destroyed;

    public SplashView(Context context) {
        super(context);
        setBackgroundColor(0xFFCF0A2C);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adDisplayListener != null) {
                    adDisplayListener.onAdClick();
                }
            }
        });
    }

    public void setAdDisplayListener(SplashAdDisplayListener adDisplayListener) {
        this.adDisplayListener = adDisplayListener;
    }

    public void destroyView() {
        destroyed = true;
    }
}
