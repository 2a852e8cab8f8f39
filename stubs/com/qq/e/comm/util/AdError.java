// Stand-in for the GDT (Tencent) ads SDK (stubs/): the error handed to no-ad callbacks.
package com.qq.e.comm.util;

/** An error code and message given to a listener's onNoAD. */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
