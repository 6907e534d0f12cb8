// Plain stand-in for Facebook Audience Network's NativeAd (an outside SDK, not rebuilt).
// No network: loadAd() fills the ad later on the main looper with one plain placeholder (title,
// body, call-to-action text, a blank icon and a blank cover image of a fixed size); a view
// registered for interaction reports a click to the listener when tapped; destroy() unregisters
// the views and stops further callbacks.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    private static final int PLACEHOLDER_COLOR = Color.LTGRAY;

    public enum MediaCacheFlag {
        ALL
    }

    /** An ad image: the placeholder has no address, only its size in pixels. */
    public static class Image {
        private final int width;
        private final int height;

        Image(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<View> registeredViews = new ArrayList<View>();
    private AdListener listener;
    private View.OnTouchListener touchListener;
    private boolean loaded;

    /**
     * Both arguments are ignored; nothing is fetched for the placement.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The cache flag is ignored, and loading never fails here: onError is never called, while the
     * real ad can report errors such as no fill. Calling loadAd twice runs onAdLoaded twice.
     */
    public void loadAd(MediaCacheFlag flag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /**
     * Gives the same text for every ad, where the real getters return the served ad's content;
     * like the other getters, it gives null until the posted load has run.
     */
    public String getAdTitle() {
        return loaded ? "Sample ad" : null;
    }

    public String getAdBody() {
        return loaded ? "A placeholder ad shown in place of the ad network." : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn more" : null;
    }

    /**
     * The icon is always 128 by 128 and the cover 1200 by 628, fresh objects on each call, not the
     * served ad's images.
     */
    public Image getAdIcon() {
        return loaded ? new Image(128, 128) : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image(1200, 628) : null;
    }

    /** Shows the image as a blank placeholder of its size; nothing is downloaded. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image == null || imageView == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PLACEHOLDER_COLOR);
        imageView.setImageBitmap(bitmap);
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /** Registers the view and the views inside it: a tap on any of them reports a click. */
    public void registerViewForInteraction(View view) {
        if (!registeredViews.isEmpty()) {
            unregisterView();
        }
        register(view);
    }

    private void register(View view) {
        if (view instanceof AdChoicesView) {
            return;
        }
        registeredViews.add(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchListener != null && touchListener.onTouch(v, event);
            }
        });
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                register(group.getChildAt(i));
            }
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
            view.setOnTouchListener(null);
        }
        registeredViews.clear();
    }

    public void destroy() {
        unregisterView();
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
