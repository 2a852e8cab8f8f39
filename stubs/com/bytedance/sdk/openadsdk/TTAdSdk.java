// Stand-in for the Toutiao/Pangle ads SDK (stubs/): SDK entry point; counts init calls and answers start later.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.AdSettings;

public final class TTAdSdk {

    /** Number of init calls. */
    public static int initCount;

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        initCount++;
    }

    /** Reports success() later on the main looper. */
    public static void start(final Callback callback) {
        AdSettings.later(0, new Runnable() {
            @Override
            public void run() {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
