// Stand-in for the Huawei ads SDK (stubs/): the media of a native ad (an image URL here).
package com.huawei.hms.ads.nativead;

/** The media of a native ad. */
public class MediaContent {

    /** The image URL (setting ad.image). */
    public final String imageUrl;

    MediaContent(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
