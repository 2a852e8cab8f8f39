// Stand-in for the Toutiao/Pangle ads SDK (stubs/): a loaded feed ad with plain texts, one image and a click-reporting registration.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.AdSettings;

public class TTFeedAd extends TTNativeAd {

    TTFeedAd(int price) {
        super(price);
    }

    /** One image whose URL is the ad.image setting. */
    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<TTImage>();
        images.add(new TTImage(AdSettings.setting("image")));
        return images;
    }

    /**
     * Fixed text in this stub; the real ad gives its creative's title.
     */
    public String getTitle() {
        return "Toutiao ad";
    }

    public String getDescription() {
        return "Toutiao native ad";
    }

    /** A small solid-colour logo. */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    /** A click on a click view reports onAdClicked; on a creative view, onAdCreativeClick. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAdClicked(view, TTFeedAd.this);
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAdCreativeClick(view, TTFeedAd.this);
                    }
                });
            }
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
