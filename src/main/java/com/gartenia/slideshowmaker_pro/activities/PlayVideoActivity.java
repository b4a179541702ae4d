/*
 * Fills the screen with a VideoView made in code; start can follow setVideoURI at once because
 * playback begins when the video is prepared.
 */
package com.gartenia.slideshowmaker_pro.activities;

import android.os.Bundle;
import android.widget.VideoView;

import app.listeners.BaseActivity;

/**
 * Plays the video of the Uri extra "VIDEO".
 */
public class PlayVideoActivity extends BaseActivity {
    public VideoView videoView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(getIntent().getParcelableExtra("VIDEO"));
        videoView.start();
    }
}
