/*
 * Both strings are read once when the dialog is built and captured by the button's listener. The
 * negative button has no listener and only closes the dialog.
 */
package jp.gartenia.android.my_rate_recommend.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gartenia.slideshowmaker_trial.R;

/**
 * Asks the user to rate the app named by the argument "app_name". Rating sets "rate_zumi" in the
 * preferences named by "pref_name" and opens this app's store page; "later" only dismisses.
 */
public class RateDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment must be given arguments before it is shown, or requireArguments throws; a
        // missing key yields null.
        final String appName = requireArguments().getString("app_name");
        final String prefName = requireArguments().getString("pref_name");
        return new AlertDialog.Builder(requireContext())
                .setTitle(appName)
                .setMessage(getString(R.string.rate_message, appName))
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Context context = requireContext();
                        // The flag is written before the store opens, so it is set even when no
                        // app can show the page; apply saves in the background.
                        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean("rate_zumi", true).apply();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .create();
    }
}
