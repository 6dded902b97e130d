package com.quadanix.AirplanesMod;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/**
 * Checks every ad screen against the stored consent flag, the menu and settings paths to the
 * consent form, and that leaving waits for the interstitial.
 */
public class AdsAndConsentTest extends AppTestBase {

    /**
     * Each of these screens makes an interstitial and a banner request when opened.
     * AirplaneInfoActivity is left out, and only the menu test lists it with these.
     */
    private static final List<Class<? extends Activity>> AD_SCREENS = Arrays.asList(MainActivity.class,
            AirplaneLoadingActivity2.class, AirplaneLoadingActivity.class, AirplaneDetailActivity.class);

    /** Stores the flag, true when personalized ads were declined; null removes it. */
    private static void store(Boolean declined) {
        // Removing first means a null argument leaves no key, which declined() then reads as null.
        SharedPreferences.Editor editor = app().getSharedPreferences("egda1wzldyxx", 0).edit().remove("Xllmiruqmqwzt2");
        if (declined != null) {
            editor.putBoolean("Xllmiruqmqwzt2", declined);
        }
        editor.commit();
    }

    /** Fails unless every request made since the list was last cleared asks for the given ads. */
    private static void assertRequests(String what, boolean nonPersonalized) {
        List<AdRequest> requests = MobileAds.getRequestsForTesting();
        // Two requests per open; a third would mean a screen requested one kind twice.
        assertEquals(what + ": interstitial and banner", 2, requests.size());
        for (AdRequest request : requests) {
            Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
            // A non-personalized request carries "npa" set to "1" in the AdMob extras. A
            // personalized one must carry no "npa", or no extras bundle at all.
            assertEquals(what, nonPersonalized ? "1" : null, extras == null ? null : extras.getString("npa"));
        }
    }

    @Test
    public void declinedOrMissingConsentAsksEveryAdForNonPersonalizedAds() {
        for (Class<? extends Activity> screen : AD_SCREENS) {
            // Null stands for no stored choice and must be treated like true.
            for (Boolean declined : new Boolean[] {true, false, null}) {
                store(declined);
                // Cleared after storing and before opening, so only this open's requests are
                // counted.
                MobileAds.getRequestsForTesting().clear();
                open(screen, 1);
                // Only an explicit false allows personalized ads.
                assertRequests(screen + " declined " + declined, !Boolean.FALSE.equals(declined));
            }
        }
    }

    @Test
    public void consentChangedFromTheMenuReachesTheNextAds() {
        // With no fill the screen holds no ad, so the resume below has to request again.
        MobileAds.setFillForTesting(false);
        for (Class<? extends Activity> screen : AD_SCREENS) {
            store(false);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, airplane(screen, 1)).setup();
            idle();
            shadowOf(controller.get()).clickMenuItem(R.id.uz8agtl1rnzl);
            idle();
            // The negative button picks non-personalized ads.
            consentForm().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            // Cleared after the choice, so only requests made after it are checked.
            MobileAds.getRequestsForTesting().clear();
            // With no ad held, coming back to the screen loads again.
            controller.pause().resume();
            idle();
            assertRequests(screen.getName(), true);
        }
    }

    @Test
    public void menuOpensThePrivacyPolicyAndAsksForConsentAgain() {
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, AirplaneInfoActivity.class,
                AirplaneLoadingActivity2.class, AirplaneLoadingActivity.class, AirplaneDetailActivity.class)) {
            Activity activity = open(screen, 1);
            shadowOf(activity).clickMenuItem(R.id.pnast9v8xom99unft);
            Intent privacy = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, privacy.getAction());
            assertEquals(app().getString(R.string.Urnyugzydream), privacy.getDataString());

            // Positive, then negative, so the stored flag is seen to change both ways on each
            // screen.
            for (int choice : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                shadowOf(activity).clickMenuItem(R.id.uz8agtl1rnzl);
                idle();
                AlertDialog form = consentForm();
                assertNotNull(screen + " shows the form", form);
                form.getButton(choice).performClick();
                idle();
                // Declined is true only after the negative button.
                assertEquals(screen.getName(), choice == AlertDialog.BUTTON_NEGATIVE, declined());
            }
        }
    }

    @Test
    public void adSettingsButtonAsksForConsent() {
        Activity detail = open(AirplaneDetailActivity.class, 1);
        detail.findViewById(R.id.Ieuhd1he).performClick();
        idle();
        consentForm().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Boolean.TRUE, declined());
    }

    @Test
    public void leavingPlaysTheInterstitialThenFinishes() {
        for (Class<? extends Activity> screen : Arrays.asList(AirplaneLoadingActivity2.class,
                AirplaneLoadingActivity.class, AirplaneDetailActivity.class)) {
            Activity activity = open(screen, 1);
            // Back ends in the activity's finish(); Robolectric's onBackPressed would skip it.
            activity.finish();
            // The first finish() only starts the interstitial; the screen finishes once the looper
            // runs.
            assertFalse(screen + " waits for the ad", activity.isFinishing());
            idle();
            assertTrue(screen.getName(), activity.isFinishing());
            // Leaving starts no other screen.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void leavingFinishesWhenTheInterstitialFailsToShow() {
        InterstitialAd.setShowFailsForTesting(true);
        for (Class<? extends Activity> screen : Arrays.asList(AirplaneLoadingActivity2.class,
                AirplaneLoadingActivity.class, AirplaneDetailActivity.class)) {
            Activity activity = open(screen, 1);
            activity.finish();
            // Runs one task at a time and stops as soon as the screen finishes. The bound of 10
            // keeps a screen that never finishes from looping forever.
            for (int task = 0; task < 10 && !activity.isFinishing(); task++) {
                shadowOf(getMainLooper()).runOneTask();
            }
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }
}
