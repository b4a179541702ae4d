/*
 * Robolectric tests of the main screen: first-run values, the store and share buttons, the rate
 * prompt, the permission flow and the trial gate. State is shared through the "app" preferences
 * file, which tests seed before start(), and through the main looper, which the helpers idle so
 * that posted work such as dialogs and click debouncing has run before the assertions.
 */
package com.gartenia.slideshowmaker_pro.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.listeners.LogExceptionHandler;

import com.gartenia.slideshowmaker_trial.R;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import screen.ScreenInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One hour in milliseconds, used to push stored times into the past.
     */
    static final long HOUR = 60 * 60 * 1000L;

    /**
     * Mode 0 is MODE_PRIVATE, on the same "app" file the activity reads.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app", 0);
    }

    /**
     * Idling after setup lets anything posted in onCreate or onResume, such as the rate dialog, be
     * shown.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * The next started activity is read from the application shadow, so starts from any activity
     * are caught; it is null when the click started nothing.
     */
    public static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startsWithFirstValuesScreenSizeAndHandler() {
        MainActivity activity = start();
        assertEquals(0, prefs().getInt("rate_request_count", -1));
        assertTrue(prefs().contains("reviewtime2"));
        assertTrue(ScreenInfo.screenWidth > 0);
        assertSame(LogExceptionHandler.INSTANCE, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void proBannerOpensTheProStorePage() {
        Intent intent = click(start(), R.id.pro_button);
        assertEquals("market://details?id=com.example.slideshowmaker_pro", intent.getDataString());
        // From here an intent that no activity resolves is not recorded, so the second click must
        // survive a missing store without throwing and returns null.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(start(), R.id.pro_button));
    }

    @Test
    public void rateDialogMarksRatedAndOpensStore() {
        MainActivity activity = start();
        click(activity, R.id.bt_rate);
        DialogFragment df = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) df.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(prefs().getBoolean("rate_zumi", false));
        assertEquals("market://details?id=com.gartenia.slideshowmaker_trial",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsNameAndStoreLink() {
        Intent intent = click(start(), R.id.bt_share);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // Expected text is the app name, a newline, the store URL, a space and a newline.
        assertEquals("Slideshow\nhttps://play.google.com/store/apps/details?id=com.gartenia.slideshowmaker_trial \n",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void grantedButtonsOpenTheirScreensAndIgnoreASecondClickWithinOneSecond() {
        // With both storage permissions granted, the buttons open their screens directly instead
        // of starting Dexter's request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        // Advances the clock a second first so the first click does not fall inside the one-second
        // window.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MyVideoActivity.class.getName(), click(activity, R.id.creation).getComponent().getClassName());
        // This comes less than a second after the previous click, so it is ignored and nothing
        // starts.
        assertNull(click(activity, R.id.bt_new_project));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SelectedPhotoActivity.class.getName(), click(activity, R.id.bt_new_project).getComponent().getClassName());
    }

    @Test
    public void permanentDenialOffersSettingsAndAnOngoingRequestIsAnError() {
        MainActivity activity = start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Without permissions the click starts DexterActivity; its intent is kept to build that
        // activity later.
        Intent dexter = click(activity, R.id.bt_new_project);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second request while Dexter's first is pending starts nothing and toasts an error
        // naming REQUEST_ONGOING.
        assertNull(click(activity, R.id.creation));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("REQUEST_ONGOING"));

        ActivityController<DexterActivity> controller = Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // -1 is PERMISSION_DENIED for both, which leads to the settings dialog.
        controller.get().onRequestPermissionsResult(42, permissions, new int[]{-1, -1});
        shadowOf(getMainLooper()).idle();
        controller.destroy();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.open_settings).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.gartenia.slideshowmaker_trial", settings.getDataString());
        assertFalse(dialog.isShowing());

        // Opens the settings dialog again directly, to check that its close button dismisses it.
        dialogs.PermissionHelper.showSettingsDialog(activity);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratePromptShowsOnResumeAfter48HoursAtMostTwiceAndNeverOnceRated() {
        // Each pass moves rate_time to 49 hours ago, past the 48-hour wait, then starts a new
        // activity; passes 1 and 2 show the prompt and pass 3 does not, so it is shown at most
        // twice.
        for (int shown = 1; shown <= 3; shown++) {
            prefs().edit().putLong("rate_time", System.currentTimeMillis() - 49 * HOUR).apply();
            boolean showing = start().getSupportFragmentManager().findFragmentByTag("dialog") != null;
            assertEquals(shown <= 2, showing);
        }
        // Clearing wipes the shown-count, but the rated flag alone keeps the prompt away even
        // though 49 hours have passed.
        prefs().edit().clear().putLong("rate_time", System.currentTimeMillis() - 49 * HOUR).putBoolean("rate_zumi", true).apply();
        assertNull(start().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void trialGateBlocksTheScreenOnceTheTrialHasPassed() {
        // Eight days back puts reviewtime2 past the trial, so start() shows the blocking dialog.
        prefs().edit().putLong("reviewtime2", System.currentTimeMillis() - 8 * 24 * HOUR).apply();
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.pro_button).performClick();
        assertEquals("market://details?id=com.example.slideshowmaker_pro", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        activity = start();
        // The second start sees the same expired time; this button finishes without opening a
        // store page.
        ShadowDialog.getLatestDialog().findViewById(R.id.pro_button2).performClick();
        assertTrue(activity.isFinishing());
    }
}
