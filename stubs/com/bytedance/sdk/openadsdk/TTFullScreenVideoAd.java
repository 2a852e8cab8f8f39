// Stand-in for the Toutiao/Pangle ads SDK (stubs/): a loaded full-screen video ad; showing keeps the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

public class TTFullScreenVideoAd extends TTBaseAd {

    /** Activity given to showFullScreenVideoAd. */
    public Activity shownOn;

    TTFullScreenVideoAd(int price) {
        super(price);
    }

    /**
     * Only records the activity; nothing is shown.
     */
    public void showFullScreenVideoAd(Activity activity) {
        shownOn = activity;
    }

    public MediationManager getMediationManager() {
        return new MediationManager(this);
    }
}
