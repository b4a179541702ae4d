/*
 * Robolectric tests of the finished-video screen and the video list. Each opens FinalActivity with
 * the video's file Uri under the "VIDEO" extra, clicks a button through MainActivityTest.click,
 * and checks the intent that was started. For the share buttons the click only records a scan
 * request, so the tests call the scan listener's onScanCompleted themselves with SCANNED and then
 * check the send intent built from it.
 */
package com.gartenia.slideshowmaker_pro.activities;

import static com.gartenia.slideshowmaker_pro.activities.MainActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.gartenia.slideshowmaker_trial.R;

import listeners.ShareAppScanListener;
import listeners.ShareMoreScanListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {
    /**
     * b.mp4 in the app's folder under Movies; the list test creates it, and the other tests only
     * pass its Uri.
     */
    static final File VIDEO = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), MyVideoActivity.VIDEO_FOLDER + "/b.mp4");
    static final Uri SCANNED = Uri.parse("content://media/external/video/media/7");

    /**
     * The full lifecycle runs, so the buttons are wired up before a test clicks them.
     */
    static FinalActivity open() {
        return Robolectric.buildActivity(FinalActivity.class, new Intent().putExtra("VIDEO", Uri.fromFile(VIDEO))).setup().get();
    }

    @Test
    public void myVideosListsTheVideosAndOpensTheOneClicked() throws Exception {
        // The folder must exist before createNewFile can make the three files.
        VIDEO.getParentFile().mkdirs();
        for (String name : new String[]{"a.mp4", "b.mp4", "notes.txt"}) {
            new File(VIDEO.getParentFile(), name).createNewFile();
        }
        MyVideoActivity videos = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        ListView list = videos.findViewById(R.id.video_list);
        // Only the two .mp4 files are listed; notes.txt is left out.
        assertEquals(2, list.getCount());
        // Position 1 must be b.mp4, so the list puts a.mp4 before b.mp4.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(videos).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(VIDEO), intent.getParcelableExtra("VIDEO"));
    }

    @Test
    public void thumbnailPlaysTheVideo() {
        // The returned intent is the one the thumbnail started, and it is used to build the
        // player.
        Intent intent = click(open(), R.id.videoView_thumbnail);
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(Uri.fromFile(VIDEO).toString(), video.getVideoURIString());
        // START means the player called start on the VideoView after setting its Uri.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void shareScansAndSendsToAnInstalledAppOrOpensTheStorePageOfAMissingOne() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        FinalActivity activity = open();
        // With a package named com.whatsapp installed, the WhatsApp button shares; Instagram is
        // never installed, so its button opens the store page and shows a toast instead.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        click(activity, R.id.btnWhatsApp);
        // The click only asks the scanner for the file; the send intent is built once a scan
        // completes.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(VIDEO.getPath()));
        new ShareAppScanListener(activity, "com.whatsapp").onScanCompleted(VIDEO.getPath(), SCANNED);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("video/*", send.getType());
        assertEquals(SCANNED, send.getParcelableExtra(Intent.EXTRA_STREAM));

        assertEquals("market://details?id=com.instagram.android", click(activity, R.id.btnInstagram).getDataString());
        assertEquals("This app is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareMoreScansAndOffersAChooser() {
        FinalActivity activity = open();
        click(activity, R.id.btnShareMore);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(VIDEO.getPath()));
        new ShareMoreScanListener(activity).onScanCompleted(VIDEO.getPath(), SCANNED);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(SCANNED, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rateShowsTheDialogBackLeavesAndHomeReturnsToTheMainScreen() {
        FinalActivity activity = open();
        click(activity, R.id.btnRate);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        Intent home = click(activity, R.id.clear_button2);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Exactly CLEAR_TOP, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        // Back only finishes this screen; it starts nothing.
        click(activity, R.id.btnBackFinal);
        assertTrue(activity.isFinishing());
    }
}
