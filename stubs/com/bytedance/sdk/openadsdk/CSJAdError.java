// Stand-in for the Toutiao/Pangle ads SDK (stubs/): the error given to splash load failures.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    public final int code;
    public final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
