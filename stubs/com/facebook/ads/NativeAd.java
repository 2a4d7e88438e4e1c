// Stand-in for the Facebook Audience Network SDK: a native ad that loads plain local placeholder fields (no network) and reports them loaded.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    /**
     * A placeholder picture of the ad: a solid colour of the given size.
     */
    public static class Image {
        private final int width;
        private final int height;
        private final int color;

        Image(int width, int height, int color) {
            this.width = width;
            this.height = height;
            this.color = color;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return loaded ? "Sample app" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Install" : null;
    }

    public Image getAdIcon() {
        return loaded ? new Image(64, 64, 0xFF3B5998) : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image(320, 168, 0xFF8B9DC3) : null;
    }

    /**
     * Taps on the view are reported to the listener as ad clicks.
     */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image == null || imageView == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(image.color);
        drawable.setSize(image.width, image.height);
        imageView.setImageDrawable(drawable);
    }
}
