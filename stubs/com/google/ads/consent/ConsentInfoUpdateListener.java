/*
 * Stand-in for Google's consent SDK, which no registry here serves (see ConsentInformation).
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
