// Stand-in for the GDT (Tencent) ads SDK (stubs/): the layout that holds a bound native ad.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain FrameLayout that the library puts its native card in. */
public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
