package com.gartenia.slideshowmaker_pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import app.listeners.LogExceptionHandler;

import com.gartenia.slideshowmaker_trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import screen.ScreenInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithFirstValuesScreenSizeAndHandler() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("app", 0);
        assertEquals(0, prefs.getInt("rate_request_count", -1));
        assertTrue(prefs.contains("reviewtime2"));
        assertTrue(ScreenInfo.screenWidth > 0);
        assertSame(LogExceptionHandler.INSTANCE, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro).getVisibility());
    }
}
