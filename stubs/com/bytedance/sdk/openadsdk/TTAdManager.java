// Stand-in for the Toutiao/Pangle ads SDK (stubs/): what TTAdSdk.getAdManager() returns; makes TTAdNative loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
