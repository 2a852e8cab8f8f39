/*
 * Keeps one application Context for static helpers that take no Context argument.
 */
package com.melnodex.video.util;

import android.content.Context;

/**
 * 保存应用 Context，供不带参数的工具类使用。
 */
public class ContextUtil {

    private static Context context;

    public static void init(Context context) {
        // Storing the application context avoids holding on to an Activity passed in.
        ContextUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
