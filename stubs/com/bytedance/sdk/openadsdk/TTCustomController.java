// Stand-in for the Toutiao/Pangle ads SDK (stubs/): privacy switches the app passes in TTAdConfig.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract String getDevImei();

    public abstract String getDevOaid();

    public abstract boolean alist();
}
