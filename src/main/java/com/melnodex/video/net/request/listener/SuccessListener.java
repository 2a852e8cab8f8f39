/*
 * Receives the parsed response on the main thread, before CompleteListener.onResult and
 * onComplete.
 */
package com.melnodex.video.net.request.listener;

public interface SuccessListener<T> {
    void onSuccess(T response);
}
