/*
 * Reuses ShareAppScanListener.sendVideo and wraps it in a chooser with no title, so the user picks
 * the receiving app.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Once the media scanner hands back the video's Uri, offers to send it through a chooser.
 */
public class ShareMoreScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Activity activity;

    public ShareMoreScanListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Unlike ShareAppScanListener, no package is set.
        activity.startActivity(Intent.createChooser(ShareAppScanListener.sendVideo(uri), null));
    }
}
