/*
 * Holds a static helper that shows the storage-permission dialog over the given activity.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.listeners.ActionClickListener;

import com.gartenia.slideshowmaker_trial.R;

public final class PermissionHelper {

    /**
     * Says that the storage permission is needed and offers this app's page in the system settings,
     * where a permanently denied permission can still be granted.
     */
    public static void showSettingsDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.findViewById(R.id.open_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before leaving, so the dialog is not still open when the user comes
                // back from the settings screen.
                dialog.dismiss();
                // The "package" Uri carrying this package name makes the settings screen open this
                // app's details page.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
            }
        });
        // The close button goes to the shared ActionClickListener keyed 4, which is handed the
        // dialog itself.
        dialog.findViewById(R.id.close).setOnClickListener(new ActionClickListener(dialog, 4));
        dialog.show();
    }
}
