/*
 * Robolectric test for the rating prompt shown through the apprater library. It launches the app
 * once a day for six days, checks that the screen then shows only its loading dialog, and expects
 * the prompt on the seventh launch. Accepting the prompt must open the store page for this app's
 * own package.
 */
package my.own.apps;

import static my.own.apps.StartApp.installApps;
import static my.own.apps.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.codechimp.apprater")
public class AppRaterTest {
    @Test
    public void asksForARatingAfterEnoughLaunchesAndDaysAndOpensTheStorePage() throws Exception {
        installApps();
        // Advancing the shadow clock one day after each launch builds up both the launch count and
        // the days since first use that the prompt waits for.
        for (int day = 0; day < 6; day++) {
            launch();
            ShadowSystemClock.advanceBy(Duration.ofDays(1));
        }
        // After six launches the latest dialog is still a loading progress dialog, so the rating
        // prompt has not appeared yet.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        MyAppsActivity activity = launch().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate My Apps", shadowOf(prompt).getTitle().toString());
        // The positive button is the rate action; idling the main looper lets its click handler
        // start the store activity.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The market scheme with this app's own package id shows the prompt targets the store page
        // of My Apps itself.
        assertEquals("market://details?id=my.own.apps", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
