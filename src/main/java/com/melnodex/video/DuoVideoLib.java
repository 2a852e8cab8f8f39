/*
 * Holds the library's process-wide state in public static fields. init stores the context, creates
 * the storage folders, opens the debug and trace logs, reads package, version and channel details,
 * loads the ad settings and then opens the greenDAO database behind mDaoSession. init does this
 * work only until one call succeeds. initUIPart fills the screen metrics later from an Activity.
 * Other code reads the fields directly, so before init they hold defaults or null.
 */
package com.melnodex.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.melnodex.video.config.AdSdkConfig;
import com.melnodex.video.db.greendao.DaoMaster;
import com.melnodex.video.db.greendao.DaoSession;
import com.melnodex.video.storage.DirManager;
import com.melnodex.video.util.ContextUtil;

import lib.base.core.io.PathUtil;
import lib.base.core.log.AppLog;
import lib.base.util.text.StringUtil;

/**
 * 全局状态与初始化
 */

public class DuoVideoLib {
    private static final String TAG = "AppContext";

    private static final String DEVICE_ID_FILENAME = ".id";

    /**
     * Set only after the whole try block below and the database open succeed, so a failed init is
     * retried on the next call.
     */
    private static boolean inited = false;
    public static String DEVICE_ID;
    public static String ANDROID_ID;
    /**
     * Stays "unknown" until initSystemName runs; after that it is "miui" when a package with that
     * name is installed, and empty otherwise.
     */
    public static String SYSTEM_NAME = "unknown";
    public static String MAC_ADDR;
    public static String CLIENT_NET_IP;
    /**
     * Holds PackageInfo.versionName, for example "1.2"; the numeric versionCode goes to VERSION.
     */
    public static String VERSION_CODE;// 版本名
    public static int VERSION;
    public static String VERSION_NAME;//包名_版本名
    public static String UMENG_CHANNEL = "melnodex";//友盟渠道
    public static String UMENG_KEY = "";//友盟key
    public static String PACKAGE_NAME;// 包名
    /**
     * WIDTH through DENSITY_DPI stay 0 until initUIPart reads a display.
     */
    public static int WIDTH;
    public static int HEIGHT;
    public static float DENSITY;
    public static int DENSITY_DPI;

    public static String INSTALL_SOURCE;// 版本+渠道

    public static boolean IS_DEBUG;
    /**
     * Set to true in init for system apps and updated system apps, and never set back to false.
     */
    public static boolean BUILD_IN;//系统内置APP

    /**
     * Both DAO fields stay null until initGreenDao runs at the end of a successful init.
     */
    public static DaoMaster mDaoMaster;
    public static DaoSession mDaoSession;
    public static Context CONTEXT;

    /**
     * 获取系统型号
     */

    private static void initSystemName() {
        // The package lookup decides the name: a hit sets "miui", and NameNotFoundException sets
        // an empty name, so "unknown" is gone after this call either way.
        PackageManager pm = CONTEXT.getPackageManager();
        PackageInfo miuiInfo = null;
        try {
            miuiInfo = pm.getPackageInfo("miui", 8192);
        } catch (PackageManager.NameNotFoundException e) {
            SYSTEM_NAME = "";
        }
        if (miuiInfo != null) {
            SYSTEM_NAME = "miui";
        }
    }

    /**
     * Looks the Wi-Fi MAC address up once and caches it. A missing context, a missing WifiManager
     * or a null address all cache "MAC_ADDR_UNAVAILABLE", so later calls return that text without
     * asking again.
     */
    public static String getMacAddr() {
        if (MAC_ADDR == null) {
            if (CONTEXT != null) {
                WifiManager wm = (WifiManager) CONTEXT.getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    MAC_ADDR = wm.getConnectionInfo().getMacAddress();
                }
            }

            if (MAC_ADDR == null) {
                MAC_ADDR = "MAC_ADDR_UNAVAILABLE";
            }
        }

        return MAC_ADDR;
    }


    /**
     * Gives "" instead of a resource while no context is stored.
     */
    public static String getString(int id) {
        if (CONTEXT != null)
            return CONTEXT.getString(id);
        else
            return "";
    }

    /**
     * ContextUtil and CONTEXT are set before the inited check, so even repeat calls replace the
     * stored context. Returns false when any step inside the try throws, and true once setup is
     * done.
     */
    public static boolean init(Context context) {

        ContextUtil.init(context);
        CONTEXT = context;
        if (inited) {
            return true;
        }
        try {
            PackageManager mPm = context.getPackageManager();
            PACKAGE_NAME = context.getPackageName();

            // Directories must exist before the log file paths below are built from
            // DirManager.getDir(DirManager.LOG).
            DirManager.init();
            String debug_log = PathUtil.combine(DirManager.getDir(DirManager.LOG), "debug.log");
            AppLog.initDebugLog(false, debug_log);
            String trace_log = PathUtil.combine(DirManager.getDir(DirManager.LOG), "trace.log");
            AppLog.initTraceLog(false, trace_log);

            AppLog.getInstance().setLevel(2);

            // A failure reading the setting is swallowed and leaves ANDROID_ID empty.
            try {
                ANDROID_ID = Settings.System.getString(context.getContentResolver(), "android_id");
            } catch (Exception e) {

            }

            if (StringUtil.isEmpty(ANDROID_ID))
                ANDROID_ID = DEVICE_ID;

            // A NameNotFoundException here reaches the outer catch, so init returns false and
            // stays unfinished.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            VERSION_CODE = pInfo.versionName;
            VERSION = pInfo.versionCode;

            VERSION_NAME = PACKAGE_NAME + "_" + VERSION_CODE;

            // Without a meta-data bundle the channel keeps "melnodex" and the key stays empty.
            try {
                ApplicationInfo ai = mPm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    UMENG_CHANNEL = ai.metaData.get("UMENG_CHANNEL").toString();
                    UMENG_KEY = ai.metaData.get("UMENG_APPKEY").toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Example: package "a.b", version "1.2", channel "melnodex" gives "a.b_1.2_melnodex".
            INSTALL_SOURCE = VERSION_NAME + "_" + UMENG_CHANNEL;

            IS_DEBUG = false;
            if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                BUILD_IN = true;
            }

            initSystemName();

            // Loads the flags that InterstitialAdManager.init checks before it loads any ad.
            AdSdkConfig.load();

        } catch (Exception e) {
            return false;
        }
        // Runs outside the try, so a database failure throws to the caller instead of returning
        // false.
        initGreenDao();
        // Marked as done only after the database opens, so an exception from initGreenDao leaves
        // inited false and the next call sets up again.
        inited = true;
        return true;
    }


    private static void initGreenDao() {
        // OpenHelper opens or creates the "video-db" file and, unlike DevOpenHelper, drops no
        // tables on a schema upgrade; getWritableDatabase runs synchronously on the calling thread.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(CONTEXT, "video-db", null) {
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }


    /**
     * Reads the display only while one of the four values is still 0, so after the first full read
     * later calls keep the old size, even after a rotation.
     */
    public static void initUIPart(Activity a){
        try{
            if( WIDTH ==0 || HEIGHT==0 || DENSITY ==0 || DENSITY_DPI==0){
                DisplayMetrics metric = new DisplayMetrics();
                a.getWindowManager().getDefaultDisplay().getMetrics(metric);
                WIDTH = metric.widthPixels;
                HEIGHT = metric.heightPixels;
                DENSITY = metric.density;
                DENSITY_DPI = metric.densityDpi;

            }
        }catch (Exception e){
            // The error is printed and swallowed; fields set before the failure keep their new
            // values.
            System.out.println(e);
        }

    }


}
