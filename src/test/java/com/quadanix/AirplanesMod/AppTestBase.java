package com.quadanix.AirplanesMod;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the screens' tests share: the app, the main looper, an airplane's extras, the stored consent. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Row n - 1 holds airplane n's two strings: the "Tki2wqs28vvj" extra and the description shown
     * as the heading.
     */
    static final int[][] AIRPLANES = {
            {R.string.lv0zvdfjikhep, R.string.frurv0hk},
            {R.string.mfnzegkwwto, R.string.d49cke18iugzxzh},
            {R.string.i8vt9fioozxto, R.string.Ltpqdzv4rrsuen},
            {R.string.Mxfjckiqaain7864, R.string.B0vgwcyew3ub},
            {R.string.Rx59ukp4jnejicf, R.string.C0ykqqskujgicu},
            {R.string.xaos4b15syriy, R.string.Btotbxyqg},
    };

    /**
     * These flags are static and outlive a test, so each is put back to its default after every
     * test.
     */
    @After
    public void resetStandIns() {
        MobileAds.setFillForTesting(true);
        MobileAds.getRequestsForTesting().clear();
        InterstitialAd.setShowFailsForTesting(false);
        ConsentInformation.setUpdateFailsForTesting(false);
        ConsentForm.setLoadFailsForTesting(false);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The intent that leads to a screen of airplane n, with the extras that MainActivity sends. */
    static Intent airplane(Class<? extends Activity> screen, int n) {
        // n counts from 1; 0 or more than 6 throws ArrayIndexOutOfBoundsException. The last extra
        // is n as text, e.g. "4".
        return new Intent(app(), screen)
                .putExtra("Tki2wqs28vvj", app().getString(AIRPLANES[n - 1][0]))
                .putExtra("Ehp5yizp", app().getString(AIRPLANES[n - 1][1]))
                .putExtra("qwrnziqltkzkj5ll", String.valueOf(n));
    }

    /** Opens a screen of airplane n as the screen before it would, and lets its ad requests settle. */
    static <T extends Activity> T open(Class<T> screen, int n) {
        // setup() runs create, start and resume; idle() then runs what they posted, such as ad
        // loads.
        T activity = Robolectric.buildActivity(screen, airplane(screen, n)).setup().get();
        idle();
        return activity;
    }

    static void assertOpens(Class<? extends Activity> screen, int n, Intent started) {
        Intent expected = airplane(screen, n);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Only these three extras are compared; other extras or flags are not checked.
        for (String key : new String[] {"Tki2wqs28vvj", "Ehp5yizp", "qwrnziqltkzkj5ll"}) {
            assertEquals(key, expected.getStringExtra(key), started.getStringExtra(key));
        }
    }

    /** The screen shows the airplane's description as its heading, and the given placeholder. */
    static void assertShows(Activity screen, int description, int drawable) {
        assertEquals(app().getString(description),
                ((TextView) screen.findViewById(R.id.Fveywhv)).getText().toString());
        // Compares the resource id the drawable was made from, not its pixels.
        assertEquals(drawable,
                shadowOf(((ImageView) screen.findViewById(R.id.Denpsnecvgrfk3d3m)).getDrawable()).getCreatedFromResId());
    }

    /** The stored flag, true when personalized ads were declined; null when nothing is stored. */
    static Boolean declined() {
        SharedPreferences prefs = app().getSharedPreferences("egda1wzldyxx", 0);
        // contains() is needed because getBoolean cannot tell a stored false from no key.
        return prefs.contains("Xllmiruqmqwzt2") ? prefs.getBoolean("Xllmiruqmqwzt2", false) : null;
    }

    static AlertDialog consentForm() {
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog stays the latest one, so it gives null rather than passing for an
        // open form.
        return form != null && form.isShowing() ? form : null;
    }

    /**
     * Lets the progress thread count to the end and the main looper show it. A step can show 100%
     * before the end, so this waits for the continue button that only the end shows.
     */
    static void countToEnd(Activity screen) throws InterruptedException {
        View next = screen.findViewById(R.id.ueiutcexbl6czahr);
        // At most 2000 rounds of 5 ms, about 10 seconds, before the percentage check fails.
        for (int i = 0; i < 2000 && next.getVisibility() != View.VISIBLE; i++) {
            // Sleeping gives the progress thread time; idle() then runs the updates it posted to
            // the main looper.
            Thread.sleep(5);
            idle();
        }
        assertEquals("100%", ((TextView) screen.findViewById(R.id.Cfruuoui4)).getText().toString());
    }
}
