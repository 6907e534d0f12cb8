// Plain stand-in for Facebook Audience Network's Ad (an outside SDK, not rebuilt): the type of
// every ad handed to the listeners.
package com.facebook.ads;

public interface Ad {
}
