/*
 * Exercises BannerADView bidding rounds over five slots, two for TT, two for GDT and one Huawei
 * native, with a fill price set per slot id. Tests start the view in the Activity, read the left
 * container for the shown ad and the private loadedAds list by reflection, and use simulated time.
 * They check win and loss notices, the 30 s reload, closing, release and resume, late answers, and
 * the Huawei banner provider on its own.
 */
package com.melnodex.video.ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTBaseAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeView;
import com.melnodex.video.AdTestSupport;
import com.melnodex.video.ad.AdInfo;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shoujiduoduo.duovideolib.R;

@RunWith(RobolectricTestRunner.class)
public class BannerADViewTest extends AdTestSupport {
    /**
     * Slot ids that the fill properties are keyed by; each fill sets that slot's price in fen.
     */
    private static final String TT_BANNER = "964771467", TT_FEED = "964771392",
            GDT_BANNER = "9115407478766051", GDT_NATIVE = "2195407488140251", HW_NATIVE = "t525okg3ls";

    private BannerADView banner;
    private ViewGroup slot;

    /**
     * Attaches the view, finds the slot container, starts a round and runs the due looper tasks.
     */
    private void start() {
        banner = new BannerADView(activity);
        activity.setContentView(banner);
        slot = banner.findViewById(R.id.fl_left_container);
        banner.start();
        idle();
    }

    /**
     * The ad view now in the slot, or null when it is empty.
     */
    private View shown() {
        return slot.getChildAt(0);
    }

    /**
     * The first loaded ad of the given type from the view's loadedAds, or null.
     */
    private Object loaded(Class<?> type) throws Exception {
        for (AdInfo info : (List<AdInfo>) field(banner, "loadedAds")) {
            if (type.isInstance(info.ad)) {
                return info.ad;
            }
        }
        return null;
    }

    @Test
    public void theBestOfFiveLoadsIsShownTheOthersLoseAndTheSlotReloads() throws Exception {
        fill(GDT_NATIVE, 500);
        fill(TT_FEED, 300);
        fill(HW_NATIVE, 250);
        fill(TT_BANNER, 200);
        fill(GDT_BANNER, 100);
        start();

        // GDT native at 500 wins and shows as a FeedImageLeftView wrapped in a NativeAdContainer.
        NativeAdContainer card = (NativeAdContainer) shown();
        final FeedImageLeftView feed = (FeedImageLeftView) card.getChildAt(0);
        assertEquals("GDT ad", ((TextView) feed.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("GDT native ad", ((TextView) feed.findViewById(R.id.tv_des)).getText().toString());
        // The creative image loads in the background, so the looper is idled until the bitmap
        // arrives.
        waitUntil(new Condition() {
            public boolean holds() {
                return ((ImageView) feed.findViewById(R.id.iv_feed)).getDrawable() instanceof BitmapDrawable;
            }
        });
        assertTrue(((ImageView) feed.findViewById(R.id.iv_feed)).getDrawable() instanceof BitmapDrawable);
        NativeUnifiedADData winner = (NativeUnifiedADData) loaded(NativeUnifiedADData.class);
        assertEquals(500, winner.winNotification.get("expectCostPrice"));
        // The runner-up price 300 is TT feed's bid.
        assertEquals(300, winner.winNotification.get("highestLossPrice"));
        UnifiedBannerView gdtBanner = (UnifiedBannerView) loaded(UnifiedBannerView.class);
        // The losing GDT banner hears the winner's 500 with loss reason 1.
        assertEquals(1, gdtBanner.lossNotification.get("lossReason"));
        assertEquals(500, gdtBanner.lossNotification.get("winPrice"));
        for (AdInfo info : (List<AdInfo>) field(banner, "loadedAds")) {
            if (info.ad instanceof TTBaseAd) {
                assertEquals("102", ((TTBaseAd) info.ad).lossReason);
            }
        }

        // After 30 s a new round replaces the card with a fresh container.
        idleFor(30000);
        assertNotSame(card, shown());
        assertTrue(shown() instanceof NativeAdContainer);
    }

    @Test
    public void eachKindOfWinnerFillsTheSlot() throws Exception {
        // TT feed alone wins; it shows as a bare FeedImageLeftView with its logo loaded.
        fill(TT_FEED, 300);
        start();
        FeedImageLeftView feed = (FeedImageLeftView) shown();
        assertTrue(((ImageView) feed.findViewById(R.id.iv_logo)).getDrawable() instanceof BitmapDrawable);

        // Fills persist across rounds, so each step adds a higher bidder that wins the next 30 s
        // round.
        fill(TT_BANNER, 400);
        idleFor(30000);
        // TT banner's 400 shows in a plain FrameLayout, and its win price is 400.
        assertTrue(shown() instanceof FrameLayout && !(shown() instanceof FeedImageLeftView));
        assertEquals(400.0, ((TTBaseAd) loaded(com.bytedance.sdk.openadsdk.TTNativeExpressAd.class)).winPrice, 0);

        fill(GDT_BANNER, 500);
        idleFor(30000);
        UnifiedBannerView gdtBanner = (UnifiedBannerView) shown();
        // GDT banner at 500 shows directly on a white background and is not destroyed while shown.
        assertEquals(Color.WHITE, ((ColorDrawable) gdtBanner.getBackground()).getColor());
        assertFalse(gdtBanner.destroyed);

        fill(HW_NATIVE, 600);
        idleFor(30000);
        NativeView hw = (NativeView) shown();
        assertEquals("Huawei ad", ((TextView) hw.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("Huawei", ((TextView) hw.findViewById(R.id.ad_source)).getText().toString());
        assertEquals("Open", ((TextView) hw.findViewById(R.id.ad_call_to_action)).getText().toString());
        // HW wins at 600; the win URL's second price is the GDT banner's 500 fen, 5.0.
        assertEquals("/win?second=5.0&loss=0&cur=CNY", request("win"));
    }

    @Test
    public void aClosedAdEmptiesTheSlotUntilTheNextRoundAndReleaseStopsIt() throws Exception {
        fill(GDT_NATIVE, 500);
        start();
        // Closing removes the ad at once; the slot stays empty until the next round at 30 s.
        shown().findViewById(R.id.iv_close_banner).performClick();
        assertEquals(0, slot.getChildCount());
        idleFor(29000);
        assertEquals(0, slot.getChildCount());
        idleFor(1000);
        assertTrue(shown() instanceof NativeAdContainer);

        fill(HW_NATIVE, 600);
        idleFor(30000);
        shown().findViewById(R.id.iv_close_banner).performClick();
        assertEquals(0, slot.getChildCount());
        idleFor(30000);
        View hw = shown();
        assertTrue(hw instanceof NativeView);

        // Release hides the view and stops the reload timer: even after 60 s the same ad remains.
        banner.release();
        assertEquals(View.GONE, banner.getVisibility());
        idleFor(60000);
        assertSame(hw, shown());

        banner.resume();
        // Resume followed at once by release still leaves no round running.
        banner.release();
        idleFor(60000);
        assertSame(hw, shown());
        // A final resume starts a round straight away, replacing the HW view on the next idle.
        banner.resume();
        idle();
        assertNotSame(hw, shown());
    }

    @Test
    public void anAnswerAfterTheTimerGetsTheLateLoss() throws Exception {
        fill(TT_FEED, 300);
        fill(HW_NATIVE, 900);
        // HW's 900 arrives 4 s in; the win URL setting is cleared for this test.
        System.setProperty("ad." + HW_NATIVE + ".delay", "4000");
        System.clearProperty("ad.nurl");
        start();
        assertEquals(0, slot.getChildCount());

        // By 3.5 s the round has closed with TT feed shown; at 4 s HW's late answer brings a loss
        // report priced 0.0.
        idleFor(3500);
        assertTrue(shown() instanceof FeedImageLeftView);
        idleFor(500);
        assertEquals("/loss?price=0.0&loss=102&cur=CNY&cp=1&pkg=", request("loss"));
    }

    @Test
    public void huaweiBannerLoadsAndShows() throws Exception {
        // A Huawei banner slot with a 250 price; the provider is driven without BannerADView.
        fill("s2wf05r0no", 250);
        final AdInfo[] loaded = new AdInfo[1];
        HuaweiAdProvider provider = new HuaweiAdProvider();
        provider.loadBannerAd(activity, new BannerAdProvider.AdLoadListener() {
            public void onAdLoaded(AdInfo ad) {
                loaded[0] = ad;
            }

            public void onAdFailed(AdInfo ad) {
            }
        });
        idle();
        assertEquals(250, loaded[0].price);
        FrameLayout container = new FrameLayout(activity);
        provider.showAd(activity, loaded[0], container);
        // showAd places the loaded BannerView into the container.
        assertTrue(container.getChildAt(0) instanceof BannerView);
    }
}
