// Stand-in for the Huawei ads SDK (stubs/): listener of interstitial, banner and native ad events; callers override what they need.
package com.huawei.hms.ads;

/** Ad events; every method does nothing unless overridden. */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeave() {
    }

    public void onAdClosed() {
    }
}
