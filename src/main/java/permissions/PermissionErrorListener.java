/*
 * Given to Dexter as the error listener of a permission request; onError shows the error's text in
 * a short toast over the stored activity.
 */
package permissions;

import android.app.Activity;
import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Shows a toast naming the error when Dexter cannot make a permission request.
 */
public class PermissionErrorListener implements PermissionRequestErrorListener {
    public final Activity activity;

    public PermissionErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(DexterError error) {
        Toast.makeText(activity, "Permission error: " + error, Toast.LENGTH_SHORT).show();
    }
}
