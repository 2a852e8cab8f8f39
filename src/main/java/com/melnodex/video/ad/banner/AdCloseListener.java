/*
 * Callback that ToutiaoAdProvider passes to a feed view as its close-click hook.
 */
package com.melnodex.video.ad.banner;

public interface AdCloseListener {
    void onClose();
}
