/*
 * Uses the same target-plus-action pattern as ActionClickListener: the int chosen at construction
 * picks a branch, and the Object target is cast to whatever type that branch needs. The branches
 * open a store page, close the activity behind a confirm dialog and tear down its movie
 * controller, toggle selection of the photo shown in the picker pager, finish an activity, share a
 * store link as text, or send a feedback email. A wrong target type throws ClassCastException on
 * click.
 */
package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.gartenia.slideshowmaker_pro.activities.MainActivity;
import com.gartenia.slideshowmaker_pro.activities.MovieActivity;

import dialogs.ConfirmDialogFragment;
import feedback.FeedbackHelper;
import jp.gartenia.android.my_rate_recommend.MyRateSettingsActivity;
import jp.gartenia.android.my_rate_recommend.MyRateSettingsActivity2;
import model.PhotoItem;
import model.SelectionResult;
import movie.MovieController;
import picker.PhotoPickerActivity;

public final class RateClickListener implements View.OnClickListener {

    public final Object target;
    public final int action;

    public RateClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                final Uri uri = Uri.parse("market://details?id=" + "com.example.slideshowmaker_pro");
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                try {
                    activity.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // No store app on the device: the click does nothing.
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                ConfirmDialogFragment dialogFragment = (ConfirmDialogFragment) target;
                // The activity is finished first; finish() only schedules teardown, so its
                // controller is still reachable and is stopped right after.
                dialogFragment.activity.finish();

                if (dialogFragment.activity instanceof MovieActivity){
                    MovieActivity movieActivity = (MovieActivity)dialogFragment.activity;

                    // The null check covers a MovieActivity whose controller was never created.
                    if (movieActivity.movieController != null) {
                        movieActivity.movieController.stop();
                        // stop again and drop the controller's references
                        MovieController controller = movieActivity.movieController;
                        controller.stop();
                        controller.listener = null;
                        controller.source = null;
                        controller.progressHolder.controller = null;
                        controller.progressHolder = null;
                    }
                }

                return;
            }
            case 2: {
PhotoPickerActivity photoPickerActivity = (PhotoPickerActivity) target;
                // The pager's current page index is used as the index into the adapter's photo
                // list, so this acts on the photo being shown.
                final PhotoItem photo = photoPickerActivity.pagerAdapter.photos.get(photoPickerActivity.viewPager.getCurrentItem());
                if (photoPickerActivity.selectionManager.isSelected(photo)) {
                    photoPickerActivity.selectionManager.remove(photo);
                    // Single mode drives the check view through setCheckedNum, multi mode through
                    // setChecked; on removal single mode passes Integer.MIN_VALUE.
                    if (photoPickerActivity.selectionConfig.singleMode) {
                        photoPickerActivity.checkView.setCheckedNum(Integer.MIN_VALUE);
                    } else {
                        photoPickerActivity.checkView.setChecked(false);
                    }
                } else {
                    // checkCanSelect returns null when the photo may be added; otherwise its
                    // message is toasted and the photo is left unselected.
                    final SelectionResult result = photoPickerActivity.selectionManager.checkCanSelect(photo);
                    if (result != null) {
                        final Toast toast = Toast.makeText(photoPickerActivity, result.message, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    final boolean canSelect = result == null;
                    if (canSelect) {
                        photoPickerActivity.selectionManager.add(photo);
                        if (photoPickerActivity.selectionConfig.singleMode) {
                            // The number is read from the manager after add, so it reflects the
                            // selection that now includes this photo.
                            photoPickerActivity.checkView.setCheckedNum(photoPickerActivity.selectionManager.getCheckedNum(photo));
                        } else {
                            photoPickerActivity.checkView.setChecked(true);
                        }
                    }
                }
                // Runs on every path, including a refused add, so the count display always matches
                // the manager.
                photoPickerActivity.updateCountView();
                return;
            }
            case 3: {
                ((Activity) target).finish();
                return;
            }
            case 4: {
                MyRateSettingsActivity activity = (MyRateSettingsActivity) target;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the app name, a newline, then a web store link built from
                // this activity's package name, followed by a space and a newline.
                String text = activity.appName + "\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + " \n";
                intent.putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(intent);
                return;
            }
            default: {
                MyRateSettingsActivity2 activity=((MyRateSettingsActivity2)target);
                // Default branch for any action code other than 0 to 4; the target must be a
                // MyRateSettingsActivity2, whose app name is passed to the feedback email.
                FeedbackHelper.sendFeedbackEmail(activity.getApplicationContext(), activity, activity.appName);
                return;
            }
        }
    }
}
