/*
 * Reads the app and preference names from its intent into public fields. It then wires the rate
 * and share buttons to the shared listeners ActionClickListener and RateClickListener, keyed 5 and
 * 4, each handed this activity.
 */
package jp.gartenia.android.my_rate_recommend;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ActionClickListener;
import app.listeners.RateClickListener;

import com.gartenia.slideshowmaker_trial.R;

/**
 * A settings screen that rates and shares the app named by the extra "app_name".
 */
public class MyRateSettingsActivity extends AppCompatActivity {
    public String appName;
    public String prefName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_rate_settings);
        appName = getIntent().getStringExtra("app_name");
        prefName = getIntent().getStringExtra("pref_name");
        findViewById(R.id.rate).setOnClickListener(new ActionClickListener(this, 5));
        findViewById(R.id.share).setOnClickListener(new RateClickListener(this, 4));
    }
}
