/*
 * Stand-in for Google's mobile ads SDK, which no registry here serves: it shows no real ads and
 * reaches no ad server. Requests fill by default and every answer comes on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class MobileAds {

    private static boolean fill = true;
    private static final List<AdRequest> requests = new ArrayList<>();

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        onMainLooper(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /** Only tests call this: with false, every later load fails with a LoadAdError. */
    public static void setFillForTesting(boolean fill) {
        MobileAds.fill = fill;
    }

    /** The requests made since the last clear of this list, banners and interstitials, in order. */
    public static List<AdRequest> getRequestsForTesting() {
        return requests;
    }

    /** Records the request; null when the stand-in fills it, else the error the load answers. */
    public static LoadAdError serve(AdRequest request) {
        requests.add(request);
        return fill ? null : new LoadAdError(3, "No fill.");
    }

    public static void onMainLooper(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
