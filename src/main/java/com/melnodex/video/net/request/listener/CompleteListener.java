package com.melnodex.video.net.request.listener;

/**
 * NetworkClient calls both methods on the main thread, after the success or error listener.
 */
public interface CompleteListener<T> {
    /** 请求结束时调用，成功或失败都会调用。 */
    void onComplete();

    /** 请求成功时，在 onComplete 之前调用。 */
    void onResult(T response);
}
