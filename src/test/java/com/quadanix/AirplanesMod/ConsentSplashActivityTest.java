package com.quadanix.AirplanesMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ConsentSplashActivityTest extends AppTestBase {

    private ConsentSplashActivity start() {
        ConsentSplashActivity splash = Robolectric.setupActivity(ConsentSplashActivity.class);
        idle();
        return splash;
    }

    private static void assertWentToList(ConsentSplashActivity splash) {
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartAsksAndStoresTheChoice() {
        ConsentSplashActivity splash = start();
        AlertDialog form = consentForm();
        assertNotNull(form);
        assertNull(shadowOf(splash).getNextStartedActivity());

        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Boolean.TRUE, declined());
        assertWentToList(splash);
    }

    @Test
    public void aStoredChoiceGoesStraightOn() {
        ConsentInformation.getInstance(app()).setConsentStatus(ConsentStatus.PERSONALIZED);
        ConsentSplashActivity splash = start();
        assertNull(consentForm());
        assertEquals(Boolean.FALSE, declined());
        assertWentToList(splash);
    }

    @Test
    public void consentFailuresStoreNonPersonalizedAndGoOn() {
        ConsentInformation.setUpdateFailsForTesting(true);
        ConsentSplashActivity splash = start();
        assertNull(consentForm());
        assertEquals(Boolean.TRUE, declined());
        assertWentToList(splash);

        ConsentInformation.setUpdateFailsForTesting(false);
        ConsentInformation.getInstance(app()).setConsentStatus(ConsentStatus.PERSONALIZED);
        // This run stores false in the app's flag. That way the TRUE checked below can only come
        // from the form-load failure, not from the first half of this test.
        start();
        ConsentInformation.getInstance(app()).setConsentStatus(ConsentStatus.UNKNOWN);
        ConsentForm.setLoadFailsForTesting(true);
        splash = start();
        assertNull(consentForm());
        assertEquals(Boolean.TRUE, declined());
        assertWentToList(splash);
    }
}
