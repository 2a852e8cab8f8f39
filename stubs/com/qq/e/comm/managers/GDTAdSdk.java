// Stand-in for the GDT (Tencent) ads SDK (stubs/): SDK init entry points; counts init calls.
package com.qq.e.comm.managers;

import android.content.Context;

import standin.AdSettings;

/** Init of the SDK: counts the inits and answers start with success later on the main looper. */
public class GDTAdSdk {

    /** Number of initWithoutStart calls. */
    public static int initCount;
    /** The app id of the last initWithoutStart call. */
    public static String appId;

    /** Listener of start. */
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        initCount++;
        GDTAdSdk.appId = appId;
    }

    public static void start(final OnStartListener listener) {
        AdSettings.later(0, new Runnable() {
            @Override
            public void run() {
                // Always success here; the SDK can report onStartFailed.
                listener.onStartSuccess();
            }
        });
    }
}
