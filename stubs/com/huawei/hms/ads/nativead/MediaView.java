// Stand-in for the Huawei ads SDK (stubs/): the view that shows a native ad's media (kept, not drawn).
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows the media of a native ad; usable in layout XML. */
public class MediaView extends ImageView {

    public MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
    }
}
