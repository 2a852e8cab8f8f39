/*
 * Runs InterstitialAdManager bidding rounds across the three networks with set fill prices, then
 * reads the manager's kept ads by reflection. The tests check which ad was told it won or lost,
 * which one was shown on the Activity, that destroy releases them, that the INTER_ENABLE switch
 * stops loading, and that a late answer is never shown.
 */
package com.melnodex.video.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.huawei.hms.ads.InterstitialAd;
import com.melnodex.video.AdTestSupport;
import com.melnodex.video.config.AdSdkConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest extends AdTestSupport {
    private static final String GDT = "YOUR_GDT_INTER_ID", TT = "YOUR_TT_INTER_ID", HW = "YOUR_HW_INTER_ID";

    /**
     * Reads a static field of InterstitialAdManager, such as gdtAd, ttAd or hwAd.
     */
    private Object ad(String field) throws Exception {
        return field(InterstitialAdManager.class, field);
    }

    @Test
    public void theBestAdIsNotifiedShownAndReleased() throws Exception {
        fill(GDT, 300);
        fill(TT, 120);
        fill(HW, 250);

        InterstitialAdManager.init(activity);
        // Runs the due main-looper tasks so the loads answer and the round settles.
        idle();

        UnifiedInterstitialAD gdt = (UnifiedInterstitialAD) ad("gdtAd");
        // GDT at 300 wins; its notice carries its own price and the best losing bid, HW's 250.
        assertEquals(300, gdt.winNotification.get("expectCostPrice"));
        assertEquals(250, gdt.winNotification.get("highestLossPrice"));
        assertSame(activity, gdt.shownOn);
        assertEquals("102", ((TTFullScreenVideoAd) ad("ttAd")).lossReason);
        // The loss URL reports the winning 300 fen as 3.0 CNY.
        assertEquals("/loss?price=3.0&loss=102&cur=CNY&cp=1&pkg=", request("loss"));

        InterstitialAdManager.destroy();
        assertTrue(gdt.destroyed);
        assertTrue(((TTFullScreenVideoAd) ad("ttAd")).destroyed);
    }

    @Test
    public void ttAndHwCanWinAndShow() throws Exception {
        fill(GDT, 300);
        fill(TT, 400);
        fill(HW, 250);
        InterstitialAdManager.init(activity);
        idle();
        TTFullScreenVideoAd tt = (TTFullScreenVideoAd) ad("ttAd");
        assertEquals(400.0, tt.winPrice, 0);
        assertSame(activity, tt.shownOn);

        // HW now bids 500 over TT's 400; the win URL's second price is TT's 400 fen, 4.0.
        fill(HW, 500);
        InterstitialAdManager.init(activity);
        idle();
        assertEquals("/win?second=4.0&loss=0&cur=CNY", request("win"));
        assertSame(activity, ((InterstitialAd) ad("hwAd")).shownOn);
    }

    @Test
    public void switchedOffLoadsNothing() throws Exception {
        fill(GDT, 300);
        Object before = ad("gdtAd");
        // Restored right after init so later tests see the switch on.
        AdSdkConfig.INTER_ENABLE = false;

        InterstitialAdManager.init(activity);
        idle();
        AdSdkConfig.INTER_ENABLE = true;

        // No new GDT ad was stored, so nothing was loaded.
        assertSame(before, ad("gdtAd"));
    }

    @Test
    public void anAdAfterTheTimeoutIsNotShownAndGetsTheLateLoss() throws Exception {
        fill(GDT, 300);
        fill(TT, 900);
        // TT answers only after 6 s of simulated time; by 5 s GDT has already been shown, so TT's
        // higher 900 misses the round.
        System.setProperty("ad." + TT + ".delay", "6000");

        InterstitialAdManager.init(activity);
        idle();
        idleFor(5000);
        UnifiedInterstitialAD gdt = (UnifiedInterstitialAD) ad("gdtAd");
        assertSame(activity, gdt.shownOn);
        // Reaching 6 s delivers TT's answer, which gets loss reason 2 and is never shown.
        idleFor(1000);

        TTFullScreenVideoAd tt = (TTFullScreenVideoAd) ad("ttAd");
        assertEquals("2", tt.lossReason);
        assertNull(tt.shownOn);
    }
}
