/*
 * Robolectric tests of the photo picker and of the new-project screen that opens it. Before each
 * test two small PNGs are written to shared storage; the picker pages through them in a ViewPager
 * while checkView, colorToggle and countView reflect the selection. The last test follows the
 * whole path from the project screen through the picker's result to the intent that opens the
 * movie.
 */
package picker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.gartenia.slideshowmaker_pro.activities.MovieActivity;
import com.gartenia.slideshowmaker_pro.activities.SelectedPhotoActivity;
import com.gartenia.slideshowmaker_trial.R;

import alerts.ErrorDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * Set before each test so the last test can compare the movie's paths with the written files.
     */
    static String[] paths;

    /**
     * Writes two image files, one in Pictures and one in a DCIM subfolder, and returns their paths.
     */
    public static String[] writePhotos() throws Exception {
        File a = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "a.png");
        // One photo in Pictures and one in a DCIM subfolder, so the picker finds images in more
        // than one folder.
        File b = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/b.png");
        for (File file : new File[]{a, b}) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return new String[]{a.getPath(), b.getPath()};
    }

    @Before
    public void setUp() throws Exception {
        paths = writePhotos();
    }

    static PhotoPickerActivity picker(Intent intent) {
        return Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
    }

    @Test
    public void checkSelectsAndDeselectsTheShownPhotoAndCountViewShowsTheSelection() {
        // No extras, so the defaults apply; the count line below shows a limit of 9.
        PhotoPickerActivity picker = picker(new Intent());
        // Selects photo 0; moving to another page updates the check for that photo.
        picker.checkView.performClick();
        assertTrue(picker.checkView.checked);
        picker.viewPager.setCurrentItem(1);
        assertFalse(picker.checkView.checked);
        picker.checkView.performClick();
        picker.viewPager.setCurrentItem(0);
        assertTrue(picker.checkView.checked);
        picker.checkView.performClick();
        assertFalse(picker.checkView.checked);
        // Photo 0 was selected, then photo 1, then photo 0 was cleared, leaving one selected out
        // of 9.
        assertEquals("OK (1/9)", picker.countView.getText().toString());
    }

    @Test
    public void fullSelectionIsRefusedAndSingleModeNumbersTheCheck() {
        // A limit of one photo, and single mode shows a number on the check.
        PhotoPickerActivity picker = picker(new Intent().putExtra("maxCount", 1).putExtra("singleMode", true));
        picker.checkView.performClick();
        // The first selected photo is numbered 1.
        assertEquals(1, picker.checkView.checkedNum);
        picker.viewPager.setCurrentItem(1);
        // An unselected photo reads MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, picker.checkView.checkedNum);
        picker.checkView.performClick();
        // At the limit a further selection is refused with a toast and the count stays 1.
        assertEquals("You can select up to 1 photos", ShadowToast.getTextOfLatestToast());
        assertEquals(1, picker.getSelectedCount());
        picker.viewPager.setCurrentItem(0);
        picker.checkView.performClick();
        // Clearing photo 0 sets its number back to MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, picker.checkView.checkedNum);
    }

    @Test
    public void colourToggleFlipsOnlyWhileNothingIsSelected() {
        PhotoPickerActivity picker = picker(new Intent());
        // Red is set first so the test can see the toggle reset it.
        picker.colorToggle.setColor(Color.RED);
        picker.colorToggle.performClick();
        assertTrue(picker.colored && picker.colorToggle.checked);
        picker.colorToggle.performClick();
        assertFalse(picker.colored || picker.colorToggle.checked);
        // Turning colour off resets the toggle to white.
        assertEquals(Color.WHITE, picker.colorToggle.color);

        // With one photo selected, the toggle is refused: colour stays off and an
        // ErrorDialogFragment is shown once the looper runs.
        picker.checkView.performClick();
        picker.colorToggle.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(picker.colored);
        assertNotNull(picker.getSupportFragmentManager().findFragmentByTag(ErrorDialogFragment.class.getName()));
    }

    @Test
    public void newProjectAddsThePickedPhotosAndOpensTheMovie() {
        SelectedPhotoActivity project = Robolectric.buildActivity(SelectedPhotoActivity.class).setup().get();
        // The project screen starts the picker; that intent builds the picker and is matched again
        // when the result comes back.
        project.findViewById(R.id.add_photos).performClick();
        Intent pick = shadowOf(project).getNextStartedActivity();
        PhotoPickerActivity picker = picker(pick);
        picker.checkView.performClick();
        // Clicking the count confirms the selection and finishes the picker with its result.
        picker.countView.performClick();
        assertTrue(picker.isFinishing());
        // Delivers the picker's result to the project screen as if returned from its request.
        shadowOf(project).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The project lists file names, one per line, not full paths.
        assertEquals("a.png\n", project.photoNames.getText().toString());

        project.findViewById(R.id.make_movie).performClick();
        Intent movie = shadowOf(project).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), movie.getComponent().getClassName());
        // The movie receives the full path of the one picked photo, a.png.
        assertEquals(new ArrayList<>(Arrays.asList(paths[0])), movie.getStringArrayListExtra("photos"));
    }
}
