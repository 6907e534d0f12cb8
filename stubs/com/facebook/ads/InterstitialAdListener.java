// Plain stand-in for Facebook Audience Network's InterstitialAdListener (an outside SDK, not
// rebuilt).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
