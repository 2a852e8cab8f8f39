/*
 * Checks that DuoVideoLib.init fails when the database path is blocked, then succeeds, derives its
 * name constants, creates the log directory and the database, reads the ad switches, and keeps its
 * DaoSession on a second call. Also checks that initUIPart fills the screen metrics and that
 * AdSdkManager.init starts each ad SDK once across two calls.
 */
package com.melnodex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.huawei.hms.ads.HwAds;
import com.melnodex.video.ad.AdSdkManager;
import com.melnodex.video.config.AdSdkConfig;
import com.melnodex.video.db.greendao.DaoSession;
import com.melnodex.video.storage.DirManager;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DuoVideoLibTest {

    @Test
    public void initSetsUpTheLibraryOnceAndStartsTheAdSdksOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File db = activity.getDatabasePath("video-db");
        // A directory where the database file belongs makes the open fail, so the first init must
        // throw; deleting it lets the next init succeed.
        assertTrue(db.mkdirs());
        try {
            DuoVideoLib.init(activity);
            fail("a directory in the database's place must fail the open");
        } catch (RuntimeException expected) {
        }
        assertTrue(db.delete());

        assertTrue(DuoVideoLib.init(activity));
        assertEquals("shoujiduoduo.duovideolib", DuoVideoLib.PACKAGE_NAME);
        // The names chain: VERSION_NAME is PACKAGE_NAME joined with VERSION_CODE, and
        // INSTALL_SOURCE appends a suffix to that.
        assertEquals(DuoVideoLib.PACKAGE_NAME + "_" + DuoVideoLib.VERSION_CODE, DuoVideoLib.VERSION_NAME);
        assertEquals(DuoVideoLib.VERSION_NAME + "_melnodex", DuoVideoLib.INSTALL_SOURCE);
        // 10 is DirManager.LOG, so init must have run DirManager.init.
        assertTrue(new File(DirManager.getDir(10)).isDirectory());
        assertTrue(activity.getDatabasePath("video-db").exists());
        assertTrue(AdSdkConfig.isAdEnabled());
        assertTrue(AdSdkConfig.INTER_ENABLE);
        DaoSession session = DuoVideoLib.mDaoSession;
        assertNotNull(session);

        // A repeated init still returns true without building a new session.
        assertTrue(DuoVideoLib.init(activity));
        assertSame(session, DuoVideoLib.mDaoSession);

        DuoVideoLib.initUIPart(activity);
        assertTrue(DuoVideoLib.WIDTH > 0 && DuoVideoLib.HEIGHT > 0);
        assertTrue(DuoVideoLib.DENSITY > 0 && DuoVideoLib.DENSITY_DPI > 0);

        // Two calls, yet each SDK's init counter must read one.
        AdSdkManager.init();
        AdSdkManager.init();
        assertEquals(1, TTAdSdk.initCount);
        assertEquals(1, HwAds.initCount);
        assertEquals(1, GDTAdSdk.initCount);
    }
}
