/*
 * Checks that FeedImageLeftView sets its title and description at once, loads the feed image and
 * logo from URLs in the background, takes a logo bitmap directly, and reports one close per click
 * on its close button. Images come from the local test server, so the looper is idled until both
 * drawables are bitmaps.
 */
package com.melnodex.video.ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.video.AdTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shoujiduoduo.duovideolib.R;

@RunWith(RobolectricTestRunner.class)
public class FeedImageLeftViewTest extends AdTestSupport {

    @Test
    public void showsTheCreativeAndReportsItsClose() throws Exception {
        FeedImageLeftView card = new FeedImageLeftView(activity);
        final ImageView image = card.findViewById(R.id.iv_feed);
        final ImageView logo = card.findViewById(R.id.iv_logo);
        final int[] closes = new int[1];
        card.setOnCloseClickListener(new AdCloseListener() {
            public void onClose() {
                closes[0]++;
            }
        });

        // Text is set synchronously; the two images arrive later.
        card.setFeedMessage(url("img.png"), "Title", "Description");
        card.setLogo(url("logo.png"));
        waitUntil(new Condition() {
            public boolean holds() {
                return image.getDrawable() instanceof BitmapDrawable && logo.getDrawable() instanceof BitmapDrawable;
            }
        });
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertTrue(logo.getDrawable() instanceof BitmapDrawable);
        assertEquals("Title", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Description", ((TextView) card.findViewById(R.id.tv_des)).getText().toString());

        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // A Bitmap logo is set as is, replacing the downloaded one.
        card.setLogo(bitmap);
        assertSame(bitmap, ((BitmapDrawable) logo.getDrawable()).getBitmap());

        // One click must reach the listener exactly once.
        card.findViewById(R.id.iv_close_banner).performClick();
        assertEquals(1, closes[0]);
    }
}
