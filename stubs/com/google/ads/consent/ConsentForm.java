/*
 * Stand-in for Google's consent SDK, which no registry here serves (see ConsentInformation): the
 * form is a plain Android AlertDialog with the offered options as buttons. A choice is stored in
 * ConsentInformation and handed to the listener.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {

    private static boolean loadFails;

    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedAdsOption;
    private final boolean nonPersonalizedAdsOption;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        personalizedAdsOption = builder.personalizedAdsOption;
        nonPersonalizedAdsOption = builder.nonPersonalizedAdsOption;
    }

    /** Only tests call this: with true, every later load fails as when the form is not reached. */
    public static void setLoadFailsForTesting(boolean fails) {
        loadFails = fails;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (privacyUrl == null) {
                listener.onConsentFormError("No privacy policy URL was given.");
            } else if (loadFails) {
                listener.onConsentFormError("The consent form was not reached.");
            } else {
                listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Ad consent")
                .setMessage("May we show ads picked for you? Privacy policy: " + privacyUrl)
                .setCancelable(false);
        if (personalizedAdsOption) {
            builder.setPositiveButton("Personalized ads", (dialog, which) -> close(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedAdsOption) {
            builder.setNegativeButton("Non-personalized ads", (dialog, which) -> close(ConsentStatus.NON_PERSONALIZED));
        }
        builder.show();
        listener.onConsentFormOpened();
    }

    private void close(ConsentStatus consentStatus) {
        ConsentInformation.getInstance(context).setConsentStatus(consentStatus);
        // userPrefersAdFree is always false in this stub, which offers no ad-free option; Google's
        // consent SDK reports true when a person picks its ad-free choice.
        listener.onConsentFormClosed(consentStatus, false);
    }

    public static class Builder {

        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
