/*
 * Stand-in for Google's mobile ads SDK (see MobileAds): told when initialization is complete.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
