// Stand-in for the Huawei ads SDK (stubs/): listener told when the user dislikes a native ad.
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {

    void onAdDisliked();
}
