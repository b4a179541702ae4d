/*
 * A dialog with its own layout. Its OK and Cancel buttons hand this fragment to the shared
 * listeners RateClickListener and ActionClickListener, keyed 1 and 2.
 */
package dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.listeners.ActionClickListener;
import app.listeners.RateClickListener;

import com.gartenia.slideshowmaker_trial.R;

/**
 * Asks whether to leave the screen it is shown from: OK leaves it, Cancel stays.
 */
public class ConfirmDialogFragment extends DialogFragment {
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so activity is already set by the time the buttons'
        // listeners can fire.
        activity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        view.findViewById(R.id.ok).setOnClickListener(new RateClickListener(this, 1));
        view.findViewById(R.id.cancel).setOnClickListener(new ActionClickListener(this, 2));
        return view;
    }
}
