// Plain stand-in for AdMob's AdRequest and its Builder (an outside SDK, not rebuilt): an empty
// request, nothing is sent anywhere.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
