/*
 * Decodes the chosen photos and builds the player, the preview and the effect list, then starts
 * MovieController's frame loop, which runs until onDestroy stops it. The controller pushes each
 * frame to MovieFragment and moves the seek bar through ProgressHolder. The effect list reaches
 * the preview through a FragmentHolder set as its callback.
 */
package com.gartenia.slideshowmaker_pro.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.activity.OnBackPressedCallback;

import app.listeners.BaseActivity;
import callbacks.FragmentHolder;
import dialogs.ConfirmDialogFragment;
import fragments.MovieFragment;
import movie.MovieController;
import photolist.PhotoListFragment;
import playback.ProgressHolder;
import player.ClipPlayer;

import com.gartenia.slideshowmaker_trial.R;

import java.util.ArrayList;

/**
 * Previews the photos of the extra "photos" as a movie, with a list of effects to play them with.
 * Leaving asks ConfirmDialogFragment first.
 */
public class MovieActivity extends BaseActivity {
    public ClipPlayer clipPlayer;
    public MovieController movieController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        final ArrayList<Bitmap> photos = new ArrayList<>();
        // The intent must carry "photos" with at least one path. A missing extra fails here, and
        // an empty list leaves MovieController a zero duration. A file that cannot be decoded adds
        // null, and MovieFragment then draws only black for that clip.
        for (String path : getIntent().getStringArrayListExtra("photos")) {
            photos.add(BitmapFactory.decodeFile(path));
        }
        clipPlayer = new ClipPlayer();
        final MovieFragment movieFragment = new MovieFragment();
        final PhotoListFragment photoListFragment = new PhotoListFragment();
        final FragmentHolder holder = new FragmentHolder();
        holder.movieFragment = movieFragment;
        photoListFragment.callback = holder;

        movieController = new MovieController();
        movieController.source = photos;
        movieController.listener = movieFragment;
        movieController.progressHolder = new ProgressHolder((SeekBar) findViewById(R.id.seekBar), movieController);
        // commit takes effect later, so start below calls showFrame before the preview has a view;
        // showFrame just keeps that frame until the view exists.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.movie_container, movieFragment)
                .add(R.id.list_container, photoListFragment)
                .commit();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                new ConfirmDialogFragment().show(getSupportFragmentManager(), "confirm");
            }
        });
        movieController.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending frame callback, so the main-thread loop stops posting once the
        // screen is gone.
        movieController.stop();
    }
}
