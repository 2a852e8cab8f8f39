/*
 * Converts dp to whole pixels with the display density, rounding half up: 10dp at density 2.75
 * gives 27.5 + 0.5, so 28.
 */
package com.melnodex.video.ad;

import android.content.Context;

public class DensityUtils {

    /**
     * dp 转 px，四舍五入到整数像素。
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
