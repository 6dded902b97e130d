/*
 * Walks the airplane screens in the order the app chains them. Airplane 4's info screen opens the
 * package-copy screen. That screen counts to 100%, copies an asset into the app's files directory
 * and opens the second progress screen, which then opens the detail screen. Each hop must carry
 * the same three extras that AppTestBase builds for that airplane.
 */
package com.quadanix.AirplanesMod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class AirplaneScreensTest extends AppTestBase {

    @Test
    public void infoShowsTheAirplaneAndLeadsOn() {
        AirplaneInfoActivity info = open(AirplaneInfoActivity.class, 4);
        assertShows(info, R.string.B0vgwcyew3ub, R.drawable.mioe1txbydk2p44one);

        info.findViewById(R.id.qv6mtozsiq0hokho).performClick();
        assertOpens(AirplaneLoadingActivity2.class, 4, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void packageCopyCountsCopiesTheAssetAndLeadsOn() throws Exception {
        AirplaneLoadingActivity2 loading = open(AirplaneLoadingActivity2.class, 2);
        assertShows(loading, R.string.d49cke18iugzxzh, R.drawable.mioe1txbydk2p42one);
        View next = loading.findViewById(R.id.ueiutcexbl6czahr);
        // The continue button stays invisible until the count ends. countToEnd relies on this to
        // tell the true end from an early 100% step.
        assertEquals(View.INVISIBLE, next.getVisibility());

        // Starts the copy and its progress thread. countToEnd then sleeps and idles the main
        // looper until the end shows.
        loading.findViewById(R.id.khgbleetsfp8lq).performClick();
        countToEnd(loading);
        assertEquals(app().getString(R.string.j1eaqutmoci4gh),
                ((TextView) loading.findViewById(R.id.n8nzc5sbovxcrig)).getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
        // The copy must match, byte for byte, the asset under packages/ named by airplane number 2
        // plus a suffix string. It is looked up in the files directory under airplane 2's first
        // extra string, the same resource AIRPLANES[1][0] uses.
        try (InputStream asset = app().getAssets().open("packages/2" + app().getString(R.string.qpm1azkk))) {
            File copy = new File(app().getFilesDir(), app().getString(R.string.mfnzegkwwto));
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }

        next.performClick();
        assertNull("the interstitial plays first", shadowOf(loading).getNextStartedActivity());
        idle();
        assertOpens(AirplaneLoadingActivity.class, 2, shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void secondProgressScreenCountsAndLeadsOn() throws Exception {
        AirplaneLoadingActivity loading = open(AirplaneLoadingActivity.class, 3);
        assertShows(loading, R.string.Ltpqdzv4rrsuen, R.drawable.mioe1txbydk2p43one);
        loading.findViewById(R.id.j4erxeaxvjb33v0t2).performClick();
        countToEnd(loading);
        assertEquals(app().getString(R.string.bldzlbo3goi),
                ((TextView) loading.findViewById(R.id.n8nzc5sbovxcrig)).getText().toString());

        loading.findViewById(R.id.ueiutcexbl6czahr).performClick();
        idle();
        assertOpens(AirplaneDetailActivity.class, 3, shadowOf(loading).getNextStartedActivity());
    }
}
