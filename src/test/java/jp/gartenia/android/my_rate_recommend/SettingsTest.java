/*
 * Robolectric tests of the two settings screens and of the feedback email. They follow the
 * settings button from the main screen into the privacy link and the feedback chooser, drive the
 * other settings screen with its extras supplied directly, and check the device line that
 * FeedbackHelper adds to its report for each brand.
 */
package jp.gartenia.android.my_rate_recommend;

import static com.gartenia.slideshowmaker_pro.activities.MainActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gartenia.slideshowmaker_pro.activities.MainActivity;
import com.gartenia.slideshowmaker_trial.R;

import feedback.FeedbackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsFromTheMainScreenOpenPrivacyPolicyAndSendFeedback() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = click(main, R.id.imageViewSettings);
        assertEquals(MyRateSettingsActivity2.class.getName(), intent.getComponent().getClassName());
        // The settings screen is given the same "app" preferences name the main screen uses.
        assertEquals("app", intent.getStringExtra("pref_name"));
        MyRateSettingsActivity2 settings = Robolectric.buildActivity(MyRateSettingsActivity2.class, intent).setup().get();
        assertEquals("https://www.example.com/privacy.html", click(settings, R.id.privacy_policy).getDataString());

        Intent chooser = click(settings, R.id.feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Slideshow", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The report is the email body; it starts with the model and carries the app version.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Model: "));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.0"));
    }

    @Test
    public void rateShowsTheDialogAndShareSendsTheText() {
        // This screen reads the app name and preferences name from its extras, so they are set
        // here.
        Intent intent = new Intent().putExtra("app_name", "Slideshow").putExtra("pref_name", "app");
        MyRateSettingsActivity settings = Robolectric.buildActivity(MyRateSettingsActivity.class, intent).setup().get();
        click(settings, R.id.rate);
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals("Slideshow\nhttps://play.google.com/store/apps/details?id=com.gartenia.slideshowmaker_trial \n",
                click(settings, R.id.share).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reportAddsTheLineOfEachBrand() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pair is a brand and the text its report must end with; Google gets no extra line,
        // so its report ends with the Manufacturer line.
        String[][] cases = {{"HUAWEI", "\nEMUI: "}, {"samsung", "\nOUV: 0"}, {"Xiaomi", "\nMIUI: 0"}, {"Google", "Manufacturer: Google"}};
        for (String[] c : cases) {
            ShadowBuild.setBrand(c[0]);
            ShadowBuild.setManufacturer(c[0]);
            // Brand and manufacturer are set to the same value, and the report is read back from
            // the static FeedbackHelper.reportText.
            FeedbackHelper.sendFeedbackEmail(activity, activity, "Slideshow");
            // The report itself is the failure message, so a mismatch shows the whole text.
            assertTrue(FeedbackHelper.reportText, FeedbackHelper.reportText.endsWith(c[1]));
        }
    }
}
