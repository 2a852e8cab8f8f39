// Stand-in for the GDT (Tencent) ads SDK (stubs/): one loaded native ad with plain texts.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import standin.AdSettings;

/**
 * A native ad at a fill price. After bindAdToView a click on a clickable view reports
 * NativeADEventListener.onADClicked to the listener set at that time.
 */
public class NativeUnifiedADData extends LiteAbstractAD {

    private NativeADEventListener eventListener;

    /** The container given to bindAdToView. */
    public NativeAdContainer boundTo;

    NativeUnifiedADData(int price) {
        this.price = price;
    }

    public String getImgUrl() {
        return AdSettings.setting("image");
    }

    public String getTitle() {
        return "GDT ad";
    }

    public String getDesc() {
        return "GDT native ad";
    }

    public void bindAdToView(Context context, NativeAdContainer container,
            FrameLayout.LayoutParams params, List<View> clickableViews) {
        boundTo = container;
        if (clickableViews == null) {
            return;
        }
        // No onADExposed is ever reported, unlike the SDK, which reports it once the ad shows.
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                }
            });
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }
}
