/*
 * Checks the airplane list screen. Once the banner request settles on the main looper, the list
 * and banner show and another view is gone, and a tapped entry opens its airplane's info screen
 * only after the interstitial. With fill turned off, the banner is gone and a tap opens the info
 * screen at once.
 */
package com.quadanix.AirplanesMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTestBase {

    @Test
    public void listShowsOnceTheAdRequestSettlesAndOpensTheTappedAirplane() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.Uupknield0acqid8u).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.zpbumbp3vy1empce).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bannerAdView).getVisibility());

        main.findViewById(R.id.k8tpk06oy7ftroi3g2).performClick();
        assertNull("the interstitial plays first", shadowOf(main).getNextStartedActivity());
        idle();
        assertOpens(AirplaneInfoActivity.class, 2, shadowOf(main).getNextStartedActivity());

        // After a pause and resume, a second tap must again wait for an interstitial before
        // airplane 5 opens.
        controller.pause().resume();
        idle();
        main.findViewById(R.id.L28vjtw6gxzbyrab).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        assertOpens(AirplaneInfoActivity.class, 5, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutAdsATapGoesStraightOn() {
        MobileAds.setFillForTesting(false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.Uupknield0acqid8u).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bannerAdView).getVisibility());

        main.findViewById(R.id.Fdffa4rl).performClick();
        // With no fill no interstitial loads, so airplane 6's info screen starts without an
        // idle().
        assertOpens(AirplaneInfoActivity.class, 6, shadowOf(main).getNextStartedActivity());
    }
}
