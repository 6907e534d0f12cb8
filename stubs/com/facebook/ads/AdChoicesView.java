// Plain stand-in for Facebook Audience Network's AdChoicesView (an outside SDK, not rebuilt): a
// real view, a small plain marker beside the native ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd) {
        this(context, nativeAd, false);
    }

    /**
     * Ignores both ad arguments and draws plain grey, unlike the real AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }
}
