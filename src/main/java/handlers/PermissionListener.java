/*
 * Behaves exactly as PermissionErrorListener; the constructor passes only the activity on.
 */
package handlers;

import android.app.Activity;

import permissions.PermissionErrorListener;

/**
 * The error listener of the "creation" button; it reports errors as PermissionErrorListener does.
 */
public class PermissionListener extends PermissionErrorListener {

    public PermissionListener(Activity activity, int requestCode) {
        super(activity);
    }
}
