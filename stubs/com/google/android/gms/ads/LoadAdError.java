/*
 * Stand-in for Google's mobile ads SDK (see MobileAds): the error of a load that was not filled.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
