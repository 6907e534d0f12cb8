// Plain stand-in for Facebook Audience Network's AdError (an outside SDK, not rebuilt).
package com.facebook.ads;

/**
 * Holds only a code; Facebook's AdError also carries a message.
 */
public class AdError {
    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
