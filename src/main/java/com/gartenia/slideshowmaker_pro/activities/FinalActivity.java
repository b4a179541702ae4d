/*
 * Shows a thumbnail of the video passed in the intent's VIDEO extra and dispatches button clicks
 * to replay it, share it, rate the app, go back or return home. Each per-app share first checks
 * that the target package is installed. If it is, the file is scanned with MediaScannerConnection
 * and the scan listener receives the package name; if not, a toast is shown and the store page for
 * that package opens. The launching intent must carry VIDEO, since onCreate and every share branch
 * read videoUri's path.
 */
package com.gartenia.slideshowmaker_pro.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.listeners.BaseActivity;
import listeners.ShareAppScanListener;
import listeners.ShareMoreScanListener;
import com.gartenia.slideshowmaker_trial.R;

import jp.gartenia.android.my_rate_recommend.dialog.RateDialogFragment;

public class FinalActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set once in onCreate from the VIDEO parcelable extra; its file path drives the thumbnail and
     * every share.
     */
    public Uri videoUri = null;
    public ImageView thumbnailView;

    public void shareToApp(String filePath, String packageName) {
        // getPackageInfo throws NameNotFoundException when the package is absent, so installed
        // becomes true only if the call returns; the empty catch leaves it false.
        boolean installed = false;
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (installed) {
            // scanFile works asynchronously, so this returns at once and the share continues in
            // ShareAppScanListener's scan callback.
            MediaScannerConnection.scanFile(this, new String[]{filePath}, null, new ShareAppScanListener(this, packageName));
            return;
        }
        Toast.makeText(this, getString(R.string.app_not_install), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The switches are nested on the view id, and every path inside the default branch
        // returns, so it never falls through to the clear_button2 case; only btnBackFinal uses
        // break.
        switch (view.getId()) {
            case R.id.btnBackFinal:
                // Goes through the back dispatcher, so any registered back callbacks run before
                // the default back behaviour.
                getOnBackPressedDispatcher().onBackPressed();
                break;
            case R.id.videoView_thumbnail:
                Intent intent = new Intent(this, PlayVideoActivity.class);
                // Hands the same URI to the player activity under the same VIDEO key.
                intent.putExtra("VIDEO", this.videoUri);
                startActivity(intent);
                return;
            default:
                switch (view.getId()) {
                    case R.id.btnFacebook:
                        shareToApp(this.videoUri.getPath(), "com.facebook.katana");
                        return;
                    default:
                        switch (view.getId()) {
                            case R.id.btnGmail:
                                shareToApp(this.videoUri.getPath(), "com.google.android.gm");
                                return;
                            case R.id.btnInstagram:
                                shareToApp(this.videoUri.getPath(), "com.instagram.android");
                                return;
                            case R.id.btnMessenger:
                                shareToApp(this.videoUri.getPath(), "com.facebook.orca");
                                return;
                            default:
                                switch (view.getId()) {
                                    case R.id.btnRate:
                                        try {
                                            final RateDialogFragment df = new RateDialogFragment();
                                            final Bundle b = new Bundle();
                                            b.putString("app_name", getString(R.string.app_name));
                                            b.putString("pref_name", "app");
                                            df.setArguments(b);
                                            df.show(getSupportFragmentManager(), "dialog");
                                            return;
                                        } catch (final Exception e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                    case R.id.btnShareMore:
                                        // The generic share also scans first, but
                                        // ShareMoreScanListener gets only the activity and no
                                        // package name.
                                        MediaScannerConnection.scanFile(this, new String[]{this.videoUri.getPath()}, null, new ShareMoreScanListener(this));
                                        return;
                                    case R.id.btnTwitter:
                                        shareToApp(this.videoUri.getPath(), "com.twitter.android");
                                        return;
                                    case R.id.btnWhatsApp:
                                        shareToApp(this.videoUri.getPath(), "com.whatsapp");
                                        return;
                                    case R.id.btnYoutube:
                                        shareToApp(this.videoUri.getPath(), "com.google.android.youtube");
                                        return;
                                    default:
                                        return;
                                }
                        }
                }
            case R.id.clear_button2:
                Intent homeIntent = new Intent(this, MainActivity.class);
                // If a MainActivity is already in the task, CLEAR_TOP finishes the activities
                // above it, including this one.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_final);
        this.thumbnailView = findViewById(R.id.videoView_thumbnail);
        this.thumbnailView.setOnClickListener(this);
        findViewById(R.id.btnShareMore).setOnClickListener(this);
        findViewById(R.id.btnInstagram).setOnClickListener(this);
        findViewById(R.id.btnFacebook).setOnClickListener(this);
        findViewById(R.id.btnMessenger).setOnClickListener(this);
        findViewById(R.id.btnYoutube).setOnClickListener(this);
        findViewById(R.id.btnGmail).setOnClickListener(this);
        findViewById(R.id.btnWhatsApp).setOnClickListener(this);
        findViewById(R.id.btnTwitter).setOnClickListener(this);
        findViewById(R.id.btnRate).setOnClickListener(this);
        findViewById(R.id.btnBackFinal).setOnClickListener(this);
        findViewById(R.id.clear_button2).setOnClickListener(this);
        // Must be read before the thumbnail is built; without the VIDEO extra, videoUri stays null
        // and the getPath call below throws.
        this.videoUri = getIntent().getParcelableExtra("VIDEO");
        // createVideoThumbnail decodes a MINI_KIND frame synchronously on the main thread; a null
        // result leaves the view without an image.
        this.thumbnailView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(this.videoUri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a garbage collection after the screen is destroyed; the runtime may
        // ignore the request.
        Runtime.getRuntime().gc();
    }
}
