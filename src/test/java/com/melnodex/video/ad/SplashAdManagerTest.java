/*
 * Drives SplashAdManager rounds with a fill price per network and a callback that records events.
 * The tests check that the highest bid wins and is notified, that winners from each network show
 * in a container, that a tie keeps the first answer, that no fill reports all failed, and that
 * answers after the timeout lose. The round helper starts a round, runs the looper once and
 * returns whatever onAdWon captured, so null means nothing has won yet.
 */
package com.melnodex.video.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.huawei.hms.ads.splash.SplashAd;
import com.melnodex.video.AdTestSupport;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdManagerTest extends AdTestSupport {
    private static final String GDT = "YOUR_GDT_POS_ID", TT = "YOUR_TT_CODE_ID", HW = "YOUR_HW_SLOT_ID";

    /**
     * Callback events in arrival order, compared as one list string.
     */
    private final List<String> events = new ArrayList<>();
    private AdInfo winner;

    private final SplashAdManager.SplashCallback callback = new SplashAdManager.SplashCallback() {
        public void onAllFailed() {
            events.add("allFailed");
        }

        public void onAdClick2(AdInfo adInfo) {
            events.add("click " + adInfo.source);
        }

        public void onAdShow(AdInfo adInfo) {
            events.add("show " + adInfo.source);
        }

        public void onAdWon(AdInfo won) {
            winner = won;
            events.add("won " + won.source);
        }

        public void onAdDismissed2(AdInfo adInfo) {
            events.add("dismissed " + adInfo.source);
        }

        public void onAdError2(AdInfo adInfo) {
            events.add("error " + adInfo.source);
        }
    };

    /**
     * winner is a field, so this returns the last value won in this test, or null if no round has
     * won yet.
     */
    private AdInfo round(int timeout) {
        SplashAdManager.start(activity, timeout, callback);
        idle();
        return winner;
    }

    @Test
    public void theHighestBidWinsIsNotifiedAndShown() throws Exception {
        fill(GDT, 300);
        fill(TT, 120);
        fill(HW, 250);

        AdInfo won = round(5000);

        assertEquals(AdSource.GDT, won.source);
        // 300 beats HW's 250 and TT's 120; the notice pairs GDT's 300 with the runner-up's 250.
        assertEquals(300, won.price);
        SplashAD gdt = (SplashAD) won.ad;
        assertEquals(300, gdt.winNotification.get("expectCostPrice"));
        assertEquals(250, gdt.winNotification.get("highestLossPrice"));
        assertEquals("/loss?price=3.0&loss=102&cur=CNY&cp=1&pkg=", request("loss"));

        FrameLayout container = new FrameLayout(activity);
        SplashAdManager.show(won, container);
        assertEquals(1, container.getChildCount());
        // Clicking the splash view and then letting 3 s pass must add click and then dismissed
        // after won.
        container.getChildAt(0).performClick();
        idleFor(3000);
        assertEquals("[won GDT, click GDT, dismissed GDT]", events.toString());
    }

    @Test
    public void ttAndHwCanWinAndShow() throws Exception {
        fill(GDT, 300);
        fill(TT, 400);
        fill(HW, 250);
        AdInfo won = round(5000);
        CSJSplashAd tt = (CSJSplashAd) won.ad;
        // TT's 400 beats GDT's 300; both its win price and its bid price carry 400.
        assertEquals(400.0, tt.winPrice, 0);
        assertEquals(400.0, tt.bidPrice, 0);
        FrameLayout container = new FrameLayout(activity);
        SplashAdManager.show(won, container);
        assertSame(tt.getSplashView(), container.getChildAt(0));
        // The show event arrives through the looper, not during show itself.
        idle();
        assertTrue(events.contains("show TT"));

        // HW raising to 500 wins the next round; the second price 4.0 is TT's 400 fen.
        fill(HW, 500);
        won = round(5000);
        assertEquals(AdSource.HW, won.source);
        assertEquals("/win?second=4.0&loss=0&cur=CNY", request("win"));
        SplashAd hw = (SplashAd) won.ad;
        container = new FrameLayout(activity);
        SplashAdManager.show(won, container);
        assertSame(hw.getSplashView(), container.getChildAt(0));
        assertTrue(hw.shown);
    }

    @Test
    public void aTieKeepsTheFirstAnswerAndSetsTheSecondPrice() {
        fill(GDT, 300);
        fill(TT, 300);

        // Both bid 300; GDT keeps the win, and its highest loss price equals its own because the
        // loser bid the same.
        AdInfo won = round(5000);

        assertEquals(AdSource.GDT, won.source);
        assertEquals(300, ((SplashAD) won.ad).winNotification.get("highestLossPrice"));
    }

    @Test
    public void noFillIsAllFailed() {
        // No fill property is set, so every network fails, only allFailed is recorded and winner
        // stays null.
        assertNull(round(5000));
        assertEquals("[allFailed]", events.toString());
    }

    @Test
    public void anAnswerAfterTheTimeoutIsNoCandidateAndGetsTheLateLoss() throws Exception {
        fill(GDT, 900);
        // GDT and TT both answer after 6 s, past the 5 s timeout.
        System.setProperty("ad." + GDT + ".delay", "6000");
        fill(TT, 800);
        System.setProperty("ad." + TT + ".delay", "6000");
        fill(HW, 250);

        // Right after start nothing has won; at 5 s the timeout picks HW, the only one that
        // answered in time.
        assertNull(round(5000));
        idleFor(5000);
        assertEquals(AdSource.HW, winner.source);
        idleFor(1000);

        // At 6 s the late answers land; each is stored yet receives the late-loss reason its own
        // SDK expects.
        SplashAD gdt = (SplashAD) field(SplashAdManager.class, "gdtSplashAd");
        assertEquals(10001, gdt.lossNotification.get("lossReason"));
        assertEquals("2", ((CSJSplashAd) field(SplashAdManager.class, "ttSplashAd")).lossReason);
    }

}
