// Stand-in for the Huawei ads SDK (stubs/): SDK init entry point; counts the init calls.
package com.huawei.hms.ads;

import android.content.Context;

/** SDK entry point. */
public class HwAds {

    /** Number of init calls. */
    public static int initCount;
    /** The last value given to setAppInstalledNotify. */
    public static boolean appInstalledNotify;

    public static void init(Context context) {
        initCount++;
    }

    public static void setAppInstalledNotify(boolean notify) {
        appInstalledNotify = notify;
    }
}
