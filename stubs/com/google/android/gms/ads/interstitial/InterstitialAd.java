/*
 * Stand-in for Google's mobile ads SDK (see MobileAds): an interstitial that shows nothing. show()
 * answers on the main looper as when a person has seen the ad and closed it, or, after the test
 * switch setShowFailsForTesting, as when the ad cannot be shown.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {

    private static boolean showFails;
    private FullScreenContentCallback fullScreenContentCallback;

    /** Only tests call this: with true, every later show fails. */
    public static void setShowFailsForTesting(boolean showFails) {
        InterstitialAd.showFails = showFails;
    }

    /**
     * Unlike the real SDK, the ad unit id and context are ignored.
     */
    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        final LoadAdError error = MobileAds.serve(request);
        MobileAds.onMainLooper(() -> {
            if (error == null) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(error);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        MobileAds.onMainLooper(() -> {
            if (fullScreenContentCallback == null) {
                return;
            }
            if (showFails) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(0, "Internal error."));
            } else {
                fullScreenContentCallback.onAdShowedFullScreenContent();
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
