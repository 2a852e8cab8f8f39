/*
 * Shows a splash round first, then swaps in the main screen with a banner and starts
 * interstitials. The splash callback can end in several ways, so showMain is guarded to run once.
 */
package com.melnodex.video.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.melnodex.video.DuoVideoLib;
import com.melnodex.video.ad.AdInfo;
import com.melnodex.video.ad.InterstitialAdManager;
import com.melnodex.video.ad.SplashAdManager;
import com.melnodex.video.ad.banner.BannerADView;

/**
 * Example host Activity: splash first, then the main screen with a banner slot and an interstitial.
 */
public class ExampleActivity extends Activity {
    private static final String TAG = "Example";
    /**
     * Set on the first showMain so later splash events do nothing.
     */
    private boolean mainShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Library setup and screen metrics are in place before any ad manager starts.
        DuoVideoLib.init(this);
        DuoVideoLib.initUIPart(this);
        final FrameLayout splashContainer = new FrameLayout(this);
        setContentView(splashContainer);
        // A 3 s timeout; onAdWon shows the winner, while no fill, dismissal or an error lead to
        // the main screen.
        SplashAdManager.start(this, 3000, new SplashAdManager.SplashCallback() {
            public void onAdWon(AdInfo winner) {
                Log.i(TAG, "splash won by " + winner.source + " at " + winner.price);
                SplashAdManager.show(winner, splashContainer);
            }

            public void onAllFailed() {
                Log.i(TAG, "splash: all failed");
                showMain();
            }

            public void onAdShow(AdInfo adInfo) {
                Log.i(TAG, "splash shown");
            }

            public void onAdClick2(AdInfo adInfo) {
                Log.i(TAG, "splash clicked");
            }

            public void onAdDismissed2(AdInfo adInfo) {
                Log.i(TAG, "splash dismissed");
                showMain();
            }

            public void onAdError2(AdInfo adInfo) {
                Log.i(TAG, "splash error");
                showMain();
            }
        });
    }

    private void showMain() {
        if (mainShown) {
            return;
        }
        mainShown = true;
        // Releases the splash state before the content view is replaced.
        SplashAdManager.destroy2();
        BannerADView banner = new BannerADView(this);
        // The banner replaces the splash container as content, then its first round starts.
        setContentView(banner);
        banner.start();
        InterstitialAdManager.init(this);
    }
}
