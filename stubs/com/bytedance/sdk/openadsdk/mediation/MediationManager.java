// Stand-in for the Toutiao/Pangle ads SDK (stubs/): the mediation manager of a splash or full-screen ad; destroy() marks the ad destroyed.
package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.TTBaseAd;

public class MediationManager {

    private final TTBaseAd ad;

    public MediationManager(TTBaseAd ad) {
        this.ad = ad;
    }

    /** Sets the owning ad's public destroyed field. */
    public void destroy() {
        ad.destroyed = true;
    }
}
