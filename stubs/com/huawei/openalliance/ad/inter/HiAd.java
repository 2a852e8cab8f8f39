// Stand-in for the Huawei ads SDK (stubs/): HiAd entry point; keeps the log settings.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

/** HiAd entry point, one instance. */
public class HiAd {

    private static final HiAd INSTANCE = new HiAd();

    public boolean logEnabled;
    public int logLevel;

    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void initLog(boolean enabled, int level) {
        logEnabled = enabled;
        logLevel = level;
    }
}
