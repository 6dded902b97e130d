package com.quadanix.AirplanesMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

public class AirplaneDetailActivityTest extends AppTestBase {

    @Test
    public void openTheGameOrSayItIsMissing() {
        AirplaneDetailActivity detail = open(AirplaneDetailActivity.class, 1);
        assertShows(detail, R.string.frurv0hk, R.drawable.mioe1txbydk2p41two);
        detail.findViewById(R.id.uyccfeqh1shvzr).performClick();
        AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(missing.isShowing());
        // The dialog is the only outcome while the game package is unknown.
        assertNull(shadowOf(detail).getNextStartedActivity());

        String game = app().getString(R.string.Qretc4xbbc3v8);
        ComponentName launcher = new ComponentName(game, game + ".Launcher");
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        // Registers a launcher under the game's package in the shadow package manager. The
        // MAIN/LAUNCHER filter below lets a launch-intent lookup for that package resolve to it.
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);

        detail.findViewById(R.id.uyccfeqh1shvzr).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());
        // Only the NEW_TASK bit is masked out, so other flags the screen may add don't fail the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void closeReturnsToTheListAfterTheInterstitial() {
        AirplaneDetailActivity detail = open(AirplaneDetailActivity.class, 1);
        detail.findViewById(R.id.Md0aipeio9lbi7lra).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
