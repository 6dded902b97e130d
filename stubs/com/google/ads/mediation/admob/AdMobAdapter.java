/*
 * Stand-in for Google's mobile ads SDK (see com.google.android.gms.ads.MobileAds): only the class
 * that names whose network extras a request carries.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
