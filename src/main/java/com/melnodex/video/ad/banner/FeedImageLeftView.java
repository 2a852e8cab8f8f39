/*
 * Native ad laid out as a banner, made of an image, title, description, logo and close icon
 * inflated from view_feed_ad in every constructor. The caller fills it with setFeedMessage and
 * setLogo, and a tap on the close icon is passed to the listener set by setOnCloseClickListener.
 */
package com.melnodex.video.ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import shoujiduoduo.duovideolib.R;

public class FeedImageLeftView extends ConstraintLayout {
    private ImageView feedImage;
    private TextView titleView;
    private TextView descView;
    private ImageView logoView;
    private ImageView closeView;
    /**
     * Stays null until setOnCloseClickListener is called.
     */
    private AdCloseListener closeListener;

    public FeedImageLeftView(Context context) {
        super(context);
        initViews();
    }

    public FeedImageLeftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FeedImageLeftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Loads the image through Glide into feedImage; the texts are set directly.
     */
    public void setFeedMessage(String imageUrl, String title, String desc) {
        Glide.with(getContext()).load(imageUrl).into(feedImage);
        titleView.setText(title);
        descView.setText(desc);
    }

    /**
     * Glide loads the logo URL asynchronously into logoView; the Bitmap overload sets the image at
     * once.
     */
    public void setLogo(String logoUrl) {
        Glide.with(getContext()).load(logoUrl).into(logoView);
    }

    public void setLogo(Bitmap bitmap) {
        logoView.setImageBitmap(bitmap);
    }


    public void setOnCloseClickListener(AdCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_feed_ad, this);
        feedImage = findViewById(R.id.iv_feed);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_des);
        logoView = findViewById(R.id.iv_logo);
        closeView = findViewById(R.id.iv_close_banner);
        // The listener is read at click time, so it may be set after construction; clicks made
        // before that do nothing.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }
}
