/*
 * Builds a one-button alert from a title and a message. newInstance stores both strings in the
 * fragment's arguments, and onCreateDialog reads them back from there, so the same text returns
 * whenever the framework rebuilds the dialog.
 */
package alerts;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows an error message with an OK button.
 */
public class ErrorDialogFragment extends DialogFragment {

    /**
     * Use this rather than the bare constructor: without arguments, requireArguments in
     * onCreateDialog throws.
     */
    public static ErrorDialogFragment newInstance(String title, String message) {
        final ErrorDialogFragment fragment = new ErrorDialogFragment();
        final Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on OK makes the button only close the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
