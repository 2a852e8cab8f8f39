/*
 * Receives the RequestError on the main thread when a NetworkClient request fails.
 */
package com.melnodex.video.net.request.listener;

import com.melnodex.video.net.error.RequestError;

public interface ErrorListener {
    void onError(RequestError error);
}
