/*
 * Passed to the media scanner for a saved video. sendVideo builds the ACTION_SEND intent around
 * the Uri the scan returns, and ShareMoreScanListener reuses it.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Once the media scanner hands back the video's Uri, sends the video to the app packageName.
 */
public class ShareAppScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Activity activity;
    public final String packageName;

    public ShareAppScanListener(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public static Intent sendVideo(Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return intent;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // setPackage limits the send to one app; if that app is not installed, startActivity
        // throws ActivityNotFoundException, which is not caught here.
        activity.startActivity(sendVideo(uri).setPackage(packageName));
    }
}
