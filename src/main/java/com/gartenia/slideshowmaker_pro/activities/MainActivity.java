/*
 * Serves as the home screen. onCreate seeds the rating preferences in the shared "app" file, wires
 * the pro, settings, rate, share and project buttons, stores the screen size in ScreenInfo and
 * installs LogExceptionHandler as the default uncaught handler. onResume uses the stored times and
 * counts to decide whether to show a rating prompt. The creation and new-project buttons request
 * storage permissions through Dexter and open the matching screen only once every permission is
 * granted.
 */
package com.gartenia.slideshowmaker_pro.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.listeners.ActionClickListener;
import app.listeners.BaseActivity;
import app.listeners.LogExceptionHandler;
import app.listeners.RateClickListener;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.gartenia.slideshowmaker_trial.R;

import dialogs.PermissionHelper;
import permissions.PermissionErrorListener;
import feedback.FeedbackHelper;
import screen.ScreenInfo;
import handlers.PermissionListener;

import jp.gartenia.android.my_rate_recommend.dialog.RateDialogFragment;

import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, and null until onCreate assigns it; onResume reads it, so it relies on onCreate
     * having run first.
     */
    public static SharedPreferences prefs = null;
    public LinearLayout proLayout;
    public RelativeLayout proButtonLayout;
    /**
     * Elapsed-realtime stamp of the last accepted project click, used for the one-second debounce.
     */
    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        prefs = getSharedPreferences("app", Activity.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        // Each key is written only when absent, so existing counts and times survive restarts;
        // rate_time and reviewtime2 both start at the first launch's wall-clock time.
        if (!prefs.contains("rate_request_count")) editor.putInt("rate_request_count", 0);
        if (!prefs.contains("rate_zumi")) editor.putBoolean("rate_zumi", false);
        if (!prefs.contains("rate_time")) editor.putLong("rate_time", System.currentTimeMillis());
        if (!prefs.contains("reviewtime2"))
            editor.putLong("reviewtime2", System.currentTimeMillis());
        editor.apply();

        proLayout=findViewById(R.id.pro);
        proButtonLayout=findViewById(R.id.pro_button);
        proLayout.setVisibility(View.VISIBLE);
        // Action 0 in each listener: RateClickListener opens the store page, and
        // ActionClickListener opens the rating settings screen.
        proButtonLayout.setOnClickListener(new RateClickListener(this,0));
        final ImageView imageViewSettings = findViewById(R.id.imageViewSettings);
        imageViewSettings.setOnClickListener(new ActionClickListener(this, 0));

        // The default display's height and width in pixels are kept in static fields.
        ScreenInfo.screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        ScreenInfo.screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();

        // Replaces the process default handler, so an uncaught exception on a thread without its
        // own handler is only logged and never reaches the previous default.
        Thread.setDefaultUncaughtExceptionHandler(LogExceptionHandler.INSTANCE);

        findViewById(R.id.bt_rate).setOnClickListener(this);
        findViewById(R.id.bt_share).setOnClickListener(this);

        findViewById(R.id.creation).setOnClickListener(this);
        findViewById(R.id.bt_new_project).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Exception exception;
        // Branch order matters: once more than trial_period milliseconds have passed since
        // reviewtime2, the feedback-helper dialog shows on every resume. Otherwise the built-in
        // rate dialog shows at most twice, only while rate_zumi is false and at least 48 hours
        // after rate_time. A trial_period string that is not an integer makes parseInt throw.
        if (System.currentTimeMillis() - prefs.getLong("reviewtime2", 0) >
                Integer.parseInt(getString(com.gartenia.slideshowmaker_trial.R.string.trial_period))) {
            try {
                FeedbackHelper.showRateDialog(this, this, getResources().getDrawable(R.mipmap.ic_launcher, null), getString(com.karumi.dexter.R.string.app_name), "com.example.slideshowmaker_pro");
                return;
            } catch (final Exception e) {
                exception = e;
            }
        } else if (prefs.getInt("rate_request_count", 0) < 2) {
            if (!prefs.getBoolean("rate_zumi", false)) {
                // 48 hours is 1000 × 60 × 60 × 48 = 172,800,000 ms, which fits in an int before it
                // is subtracted from the long time.
                if (prefs.getLong("rate_time", 0) < System.currentTimeMillis() - (((1000 * 60) * 60) * 48)) {
                    final SharedPreferences.Editor editor = prefs.edit();
                    // The count and time are saved before the dialog is shown, so a failed show
                    // still uses up one of the two requests and restarts the 48-hour wait.
                    editor.putInt("rate_request_count", prefs.getInt("rate_request_count", 0) + 1);
                    editor.putLong("rate_time", System.currentTimeMillis());
                    editor.apply();
                    try {
                        final RateDialogFragment df = new RateDialogFragment();
                        final Bundle b = new Bundle();
                        b.putString("app_name", getString(R.string.app_name));
                        b.putString("pref_name", "app");
                        df.setArguments(b);
                        df.show(getSupportFragmentManager(), "dialog");
                        return;
                    } catch (final Exception e) {
                        exception = e;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
        // Reached only when a dialog failed to show.
        exception.printStackTrace();
    }

    @Override
    public void onClick(View v) {
        DexterBuilder dexterBuilder;
        PermissionRequestErrorListener permissionRequestErrorListener;
        switch (v.getId()) {
            case R.id.bt_rate:
                try {
                    final RateDialogFragment df = new RateDialogFragment();
                    final Bundle b = new Bundle();
                    b.putString("app_name", getString(R.string.app_name));
                    b.putString("pref_name", "app");
                    df.setArguments(b);
                    df.show(getSupportFragmentManager(), "dialog");
                    return;
                } catch (final Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.bt_share:
                // Any failure, for example no app accepting ACTION_SEND, is swallowed without
                // logging.
                try {
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    final String str = getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n";
                    intent.putExtra(Intent.EXTRA_TEXT, str);
                    startActivity(intent);
                    return;
                } catch (final Exception ignored) {
                }
                return;
            case R.id.creation:
            case R.id.bt_new_project:
                // Debounce: a tap within 1000 ms of the last accepted one is dropped before the
                // stamp is updated, so a burst of taps only starts one permission request.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // Requests both storage permissions; the listener below decides what to open from
                // the report.
                dexterBuilder = Dexter.withActivity(this)
                                .withPermissions(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                        // Continues without showing any rationale, so the system
                                        // prompt appears again directly.
                                        permissionToken.continuePermissionRequest();
                                    }
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                            // v is the view captured from onClick, and its id
                                            // picks MyVideoActivity for creation or
                                            // SelectedPhotoActivity for a new project.
                                            if (v.getId() == R.id.creation) {
                                                Intent intent = new Intent(getApplicationContext(), MyVideoActivity.class);
                                                startActivity(intent);
                                            } else if (v.getId() == R.id.bt_new_project) {
                                                Intent intent = new Intent(getApplicationContext(), SelectedPhotoActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                        // Checked separately from the grant result; when a
                                        // permission can no longer be requested, the settings
                                        // dialog from PermissionHelper is shown.
                                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                            PermissionHelper.showSettingsDialog(MainActivity.this);
                                        }
                                    }
                                });
                // The error listener differs by button: PermissionListener with code 5 for
                // creation, PermissionErrorListener for a new project.
                if (v.getId() == R.id.creation) {
                    permissionRequestErrorListener = new PermissionListener(this, 5);
                } else {
                    permissionRequestErrorListener= new PermissionErrorListener(this);
                }
                // onSameThread makes Dexter call the listeners on the thread that called check,
                // here the main thread, so the listener can start activities directly.
                dexterBuilder.withErrorListener(permissionRequestErrorListener)
                        .onSameThread()
                        .check();
                return;
            default:
                return;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same garbage-collection request on destroy as in FinalActivity.
        Runtime.getRuntime().gc();
    }
}
