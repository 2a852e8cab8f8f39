// Stand-in for the Toutiao/Pangle ads SDK (stubs/): a loaded express banner ad; render() reports its solid-colour view later.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import standin.AdSettings;

public class TTNativeExpressAd extends TTBaseAd {

    /** Size and click type reported by the stand-in. */
    private static final float WIDTH = 320f;
    private static final float HEIGHT = 50f;
    private static final int CLICK_TYPE = 1;

    private final FrameLayout view;
    private ExpressAdInteractionListener listener;

    /** Callback given to setDislikeCallback. */
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, int price) {
        super(price);
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(40, 120, 230));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, CLICK_TYPE);
                }
            }
        });
    }

    /**
     * This and setSlideIntervalTime are no-ops here; the real ad applies both.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setSlideIntervalTime(int intervalMillis) {
    }

    /** Reports onRenderSuccess later on the main looper to the listener set by then. */
    public void render() {
        AdSettings.later(0, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, WIDTH, HEIGHT);
                }
            }
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
