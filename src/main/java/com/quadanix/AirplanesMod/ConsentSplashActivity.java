/*
 * Launch screen that settles the ad-personalization flag before the app proper opens. onCreate
 * asks the consent SDK for the user's status, and the answer is stored by saveConsentAndStart,
 * which then replaces this screen with MainActivity. Outside the EEA the personalized value is
 * stored directly. Inside it, a known status is stored as is, and UNKNOWN brings up the consent
 * form, whose answer is stored the same way. Update and form errors store the non-personalized
 * value, so the app still moves on.
 */
package com.quadanix.AirplanesMod;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

/*
Asks for ad consent when the app is opened, stores the answer
and then opens the main activity
 */
public class ConsentSplashActivity extends AppCompatActivity {

    public static final String PREFS_NAME = "egda1wzldyxx";
    private static final String KEY_CONSENT = "Xllmiruqmqwzt2";
    private ConsentForm consentForm;

    /**
     * Writes the inverted flag (true means non-personalized) under the key shared with
     * AirplaneInfoActivity. It then starts MainActivity and finishes, so Back does not return to
     * this screen.
     */
    private void saveConsentAndStart(boolean personalized) {
        SharedPreferences sharedPrefs = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        sharedPrefs.edit().putBoolean(KEY_CONSENT, !personalized).commit();
        startActivity(new Intent(ConsentSplashActivity.this, MainActivity.class));
        finish();
    }

    private void requestConsentInfo() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The request takes an array; here it holds one publisher id read from a string resource.
        String[] publisherIds = {getString(R.string.voa1vwskrzc)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                ConsentInformation consentInformation = ConsentInformation.getInstance(getBaseContext());
                // True when the device is in the EEA or its location could not be determined, so
                // both cases go through the status check.
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    switch (consentStatus) {
                        case PERSONALIZED:
                            saveConsentAndStart(true);
                            break;
                        case NON_PERSONALIZED:
                            saveConsentAndStart(false);
                            break;
                        case UNKNOWN:
                            showConsentForm();
                            break;

                        // Any other status stores nothing and starts nothing, so this screen stays
                        // open.
                        default:
                            break;
                    }

                } else {
                    // consent not needed outside the EEA
                    saveConsentAndStart(true);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // will use non personalized ads as safe default
                saveConsentAndStart(false);
            }
        });
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        try {

            // A malformed URL is swallowed, and privacyUrl stays null when passed to the builder.
            privacyUrl = new URL(getString(R.string.Urnyugzydream));
        } catch (MalformedURLException e) {
        }
        final ConsentForm.Builder buildForm = new ConsentForm.Builder(ConsentSplashActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED stores non-personalized, and the app
                        // continues to MainActivity either way.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            saveConsentAndStart(true);
                        } else {
                            // non personalized used as a safe default
                            saveConsentAndStart(false);
                        }
                    }
                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // will use non personalized ads as safe default
                        saveConsentAndStart(false);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption() ;
        // Assigned before load() so that the loaded callback can call show() on it.
        consentForm = buildForm.build();
        consentForm.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nlrtwu08u);
        // Navigation happens only inside the request's callbacks, so this layout stays visible
        // until the consent status arrives.
        requestConsentInfo();
    }
}
