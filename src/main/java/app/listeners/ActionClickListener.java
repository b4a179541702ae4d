/*
 * Routes a click to one of seven behaviours chosen by the action code given at construction, and
 * casts the stored target to the type that code expects. Codes 0 and 5 open the rating settings
 * screen and the rate dialog. Code 1 gives the movie player the transition effect of the tapped
 * clip and marks that row selected. Codes 2 and 4 dismiss a dialog, code 3 toggles the picker's
 * colour mode or reports a selection overflow, and any other code opens a privacy-policy URL. Each
 * code must be paired with its matching target type, or the cast throws ClassCastException on
 * click.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.gartenia.slideshowmaker_trial.R;
import com.gartenia.slideshowmaker_pro.activities.MainActivity;
import com.gartenia.slideshowmaker_pro.activities.MovieActivity;

import alerts.ErrorDialogFragment;
import callbacks.FragmentHolder;
import clips.ClipItem;
import dialogs.ConfirmDialogFragment;
import effects.ClipEffect;
import effects.ClipEffectFade;
import effects.ClipEffectNone;
import effects.ClipEffectPan;
import effects.ClipEffectSlide;
import effects.ClipEffectZoom;
import fragments.MovieFragment;
import photolist.PhotoListFragment;
import picker.PhotoPickerActivity;
import player.ClipPlayer;

import jp.gartenia.android.my_rate_recommend.MyRateSettingsActivity;
import jp.gartenia.android.my_rate_recommend.MyRateSettingsActivity2;
import jp.gartenia.android.my_rate_recommend.dialog.RateDialogFragment;

/**
 * One instance per wired view; both fields are final, so its target and branch stay fixed for its
 * lifetime.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Declared as Object so one listener class can serve activities, fragments, list holders and
     * dialogs; each case casts it.
     */
    public final Object target;
    /**
     * Selects the branch in onClick; any value outside 0 to 5 falls to the default branch, which
     * expects a MyRateSettingsActivity2.
     */
    public final int action;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {

            case 0: {
                MainActivity activity = (MainActivity) target;

                final Intent intent = new Intent(activity.getApplicationContext(), MyRateSettingsActivity2.class);
                intent.putExtra("app_name", activity.getString(R.string.app_name));
                intent.putExtra("pref_name", "app");
                intent.putExtra("privacy_url", activity.getString(R.string.privacy));
                // NO_ANIMATION suppresses the transition into the settings screen, and the extras
                // pass the app name, the preference file name "app" and the privacy URL resource.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);

                return;
            }
            case 1: {
                PhotoListFragment.PhotoListHolder photoListHolder = (PhotoListFragment.PhotoListHolder) target;
                // The adapter position may be negative or past the end of clips, so both bounds
                // are checked before indexing; out of range, the click does nothing at all.
                if (photoListHolder.fragment.clips.size() > photoListHolder.getAdapterPosition() && photoListHolder.getAdapterPosition() >= 0) {
                    // Without a callback no effect is applied, but the selection below is still
                    // updated.
                    if (photoListHolder.fragment.callback != null) {
                        ClipItem clip = photoListHolder.fragment.clips.get(photoListHolder.getAdapterPosition());
                        // The callback is cast to FragmentHolder to reach the MovieFragment, whose
                        // host is then cast to MovieActivity to get its player.
                        MovieFragment movieFragment = ((FragmentHolder) (photoListHolder.fragment.callback)).movieFragment;
                        // When host is null there is no player to update, so a toast asks the user
                        // to try again.
                        if (movieFragment.host != null) {
                            final ClipPlayer clipPlayer = ((MovieActivity) (movieFragment.host)).clipPlayer;
                            final ClipEffect effect;

                            // Maps the clip's transition type to a new effect object; the five pan
                            // types pass codes 1 to 5 to ClipEffectPan, for example PAN_IN_UR
                            // gives ClipEffectPan(3). Any unlisted type leaves the effect null.
                            switch (clip.type) {
                                case NONE:
                                    effect = new ClipEffectNone();
                                    break;
                                case FADE:
                                    effect = new ClipEffectFade();
                                    break;
                                case SLIDE:
                                    effect = new ClipEffectSlide();
                                    break;
                                case ZOOM_IN:
                                    effect = new ClipEffectZoom();
                                    break;
                                case PAN_IN_DR:
                                    effect = new ClipEffectPan(1);
                                    break;
                                case PAN_IN_DL:
                                    effect = new ClipEffectPan(2);
                                    break;
                                case PAN_IN_UR:
                                    effect = new ClipEffectPan(3);
                                    break;
                                case PAN_IN_UL:
                                    effect = new ClipEffectPan(4);
                                    break;
                                case PAN_IN_CROSS:
                                    effect = new ClipEffectPan(5);
                                    break;
                                default:
                                    effect = null;
                            }

                            // The effect is assigned while holding clipPlayer.lock, so the
                            // assignment is ordered with any other code that holds the same lock.
                            synchronized (clipPlayer.lock) {
                                clipPlayer.effect = effect;
                            }
                        } else {
                            Toast.makeText(
                                    movieFragment.getActivity(),
                                    movieFragment.getString(R.string.try_again),
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    }
                    // Selection is recorded and the list redrawn even when no effect was applied;
                    // notifyDataSetChanged rebinds every row, so both the old and the new selected
                    // rows refresh.
                    photoListHolder.fragment.selectedPosition = photoListHolder.getAdapterPosition();
                    photoListHolder.fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 2: {
                ConfirmDialogFragment confirmDialogFragment = (ConfirmDialogFragment) target;
                confirmDialogFragment.dismiss();
                return;
            }
            case 3: {
                PhotoPickerActivity photoPickerActivity = (PhotoPickerActivity) target;
                int count = photoPickerActivity.getSelectedCount();
                // A positive selected count blocks the colour toggle and shows an error whose
                // message is formatted from that count and the configured maxCount.
                if (count > 0) {
                    ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(
                            "",
                            photoPickerActivity.getString(
                                    R.string.error_over_original_count,
                                    count,
                                    photoPickerActivity.selectionConfig.maxCount
                            )
                    );
                    fragment.show(photoPickerActivity.getSupportFragmentManager(), ErrorDialogFragment.class.getName());
                } else {
                    // Flips the colour flag and syncs the toggle to it; the toggle colour is reset
                    // to white only when colour is switched off.
                    photoPickerActivity.colored = !photoPickerActivity.colored;
                    photoPickerActivity.colorToggle.setChecked(photoPickerActivity.colored);
                    if (!photoPickerActivity.colored) {
                        photoPickerActivity.colorToggle.setColor(Color.WHITE);
                    }
                }
                return;
            }
            case 4: {
                // Here the target is a plain platform Dialog, unlike case 2, which takes a
                // ConfirmDialogFragment.
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                return;
            }
            case 5: {
                MyRateSettingsActivity activity = (MyRateSettingsActivity) target;
                // Any exception while building or showing the dialog is logged and swallowed, so
                // the click then does nothing.
                try {
                    //レートダイアログの表示
                    RateDialogFragment df = new RateDialogFragment();
                    // Passes the settings activity's app name and preference name under the same
                    // app_name and pref_name keys that case 0 uses for its intent extras.
                    Bundle b = new Bundle();
                    b.putString("app_name", activity.appName);
                    b.putString("pref_name", activity.prefName);
                    df.setArguments(b);

                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    df.show(fragmentManager, "dialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default:

                // Every unlisted action code lands here, so the target must be a
                // MyRateSettingsActivity2.
                MyRateSettingsActivity2 activity = (MyRateSettingsActivity2) target;
                try {
                    //プライバシーポリシー
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.privacyUrl));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

        }
    }
}
