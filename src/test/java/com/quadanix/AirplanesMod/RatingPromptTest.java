/*
 * Checks the rating prompt that opening the second progress screen offers. Three stars only show a
 * thanks toast, and a second opening shows no new prompt. Four stars open the app's store page
 * through a market URI.
 */
package com.quadanix.AirplanesMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RatingPromptTest extends AppTestBase {

    /**
     * Expects the prompt to be showing already, then sets the stars on its RatingBar and confirms
     * with the positive button.
     */
    private static AlertDialog rate(float stars) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((RatingBar) prompt.findViewById(R.id.O5vnw3pee2)).setRating(stars);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return prompt;
    }

    @Test
    public void offeredOnceAndALowRatingOnlyThanks() {
        open(AirplaneLoadingActivity.class, 1);
        AlertDialog prompt = rate(3);
        assertEquals(app().getString(R.string.clrrbrro5cga), ShadowToast.getTextOfLatestToast());

        open(AirplaneLoadingActivity.class, 1);
        // assertSame compares identity, so any newer dialog, even an identical one, would fail
        // here.
        assertSame("no second prompt", prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aHighRatingOpensTheStorePage() {
        AirplaneLoadingActivity loading = open(AirplaneLoadingActivity.class, 1);
        rate(4);
        Intent store = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
    }
}
