/*
 * Stand-in for Google's mobile ads SDK (see MobileAds): the status that initialization hands on.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
