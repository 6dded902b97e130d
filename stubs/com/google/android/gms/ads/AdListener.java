/*
 * Stand-in for Google's mobile ads SDK (see MobileAds): what a banner tells of its load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
