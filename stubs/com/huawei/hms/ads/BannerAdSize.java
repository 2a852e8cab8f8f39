// Stand-in for the Huawei ads SDK (stubs/): the size of a banner ad.
package com.huawei.hms.ads;

/** A banner size in dp. */
public class BannerAdSize {

    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize(360, 57);

    public final int width;
    public final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
