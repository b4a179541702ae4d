/*
 * Reads the app name and privacy-policy address from its intent into public fields. It then hands
 * this activity to the shared listeners ActionClickListener, keyed 6, for the policy row and
 * RateClickListener, keyed 5, for feedback.
 */
package jp.gartenia.android.my_rate_recommend;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ActionClickListener;
import app.listeners.RateClickListener;

import com.gartenia.slideshowmaker_trial.R;

/**
 * The settings screen that the main screen's settings icon opens: the privacy policy and feedback.
 */
public class MyRateSettingsActivity2 extends AppCompatActivity {
    public String appName;
    public String privacyUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_rate_settings2);
        appName = getIntent().getStringExtra("app_name");
        // A missing extra leaves the field null; nothing here checks it.
        privacyUrl = getIntent().getStringExtra("privacy_url");
        // Both actions fall to the listeners' default branches, which expect this screen.
        findViewById(R.id.privacy_policy).setOnClickListener(new ActionClickListener(this, 6));
        findViewById(R.id.feedback).setOnClickListener(new RateClickListener(this, 5));
    }
}
