// Stand-in for the Toutiao/Pangle ads SDK (stubs/): holds the dislike callback type of express ads.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
