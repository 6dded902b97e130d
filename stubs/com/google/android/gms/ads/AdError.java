/*
 * Stand-in for Google's mobile ads SDK (see MobileAds): an ad error's code and message.
 */
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
