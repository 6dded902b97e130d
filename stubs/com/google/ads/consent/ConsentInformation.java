/*
 * Stand-in for Google's consent SDK, which no registry here serves: it asks no server. The consent
 * status lives in a SharedPreferences file of its own, UNKNOWN until a form stores a choice, and
 * without the service the location is unknown. Answers come on the main looper.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static final String PREFS_NAME = "consent_stand_in";
    private static final String KEY_STATUS = "status";
    private static boolean updateFails;

    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Only tests call this: with true, every later update fails as when the service is not reached. */
    public static void setUpdateFailsForTesting(boolean fails) {
        updateFails = fails;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        String reason = updateFails ? "The consent service was not reached." : null;
        if (publisherIds == null || publisherIds.length == 0) {
            reason = "No publisher id was given.";
        } else {
            for (String publisherId : publisherIds) {
                if (publisherId == null || publisherId.isEmpty()) {
                    reason = "A publisher id is empty.";
                }
            }
        }
        final String failure = reason;
        final ConsentStatus status = getConsentStatus();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure == null) {
                listener.onConsentInfoUpdated(status);
            } else {
                listener.onFailedToUpdateConsentInfo(failure);
            }
        });
    }

    /**
     * Always true in this stub; the SDK answers from the location its consent update found.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        prefs.edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }
}
