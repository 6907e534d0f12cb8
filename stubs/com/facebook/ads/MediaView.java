// Plain stand-in for Facebook Audience Network's MediaView (an outside SDK, not rebuilt): a real
// view that shows the native ad's blank cover image as a plain grey area.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only paints grey when a cover image exists, unlike Audience Network, which plays the ad's
     * media.
     */
    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(nativeAd != null && nativeAd.getAdCoverImage() != null ? Color.LTGRAY : Color.TRANSPARENT);
    }
}
