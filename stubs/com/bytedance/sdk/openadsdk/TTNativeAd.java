// Stand-in for the Toutiao/Pangle ads SDK (stubs/): base type of native ads, holds their interaction listener type.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public abstract class TTNativeAd extends TTBaseAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(int price) {
        super(price);
    }
}
