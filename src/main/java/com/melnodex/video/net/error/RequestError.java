/*
 * Checked error that NetworkClient hands to ErrorListener, carrying either a message or the
 * underlying cause.
 */
package com.melnodex.video.net.error;

/**
 * 请求失败：连接失败、HTTP 错误码或响应不是 JSON。
 */
public class RequestError extends Exception {

    public RequestError(String message) {
        super(message);
    }

    public RequestError(Throwable cause) {
        super(cause);
    }
}
