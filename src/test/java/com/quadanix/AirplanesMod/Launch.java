/*
 * Starts the app as its launcher would. The launch intent for the package is looked up through the
 * package manager, its component class is loaded by name, and Robolectric builds that activity
 * with the intent. After the main looper runs, it prints the activity, any showing AlertDialog's
 * title, message and visible buttons, and the next started activity. It asserts nothing, so only
 * an exception fails it.
 */
package com.quadanix.AirplanesMod;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its host would: the launcher activity named in the manifest, resolved through
 * the package manager, then prints what is on screen. Run with mvn test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets work posted to the main looper run before the screen is read.
        shadowOf(getMainLooper()).idle();

        System.out.println("Activity: " + activity.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            AlertDialog alert = (AlertDialog) dialog;
            System.out.println("Dialog: " + shadowOf(alert).getTitle());
            System.out.println("  " + shadowOf(alert).getMessage());
            // Only the positive and negative buttons are printed. A button that is null or not
            // visible, as when the dialog never set it, is skipped.
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = alert.getButton(which);
                if (button != null && button.getVisibility() == Button.VISIBLE) {
                    System.out.println("  [" + button.getText() + "]");
                }
            }
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("Started: " + (started == null ? "nothing" : started.getComponent().getClassName()));
    }
}
