/*
 * Gathers photo paths returned by PhotoPickerActivity over any number of picks, shows their file
 * names one per line, and passes the list to MovieActivity. The make-movie button is enabled only
 * while paths exist, so MovieActivity never receives an empty list from here.
 */
package com.gartenia.slideshowmaker_pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.listeners.BaseActivity;
import picker.PhotoPickerActivity;

import com.gartenia.slideshowmaker_trial.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A new project: the photos chosen so far, more added through PhotoPickerActivity, and the movie
 * made of them.
 */
public class SelectedPhotoActivity extends BaseActivity implements View.OnClickListener {
    public final ArrayList<String> photos = new ArrayList<>();
    public TextView photoNames;
    public View makeMovie;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_photo);
        photoNames = findViewById(R.id.photo_names);
        makeMovie = findViewById(R.id.make_movie);
        makeMovie.setOnClickListener(this);
        makeMovie.setEnabled(false);
        findViewById(R.id.add_photos).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_photos) {
            startActivityForResult(new Intent(this, PhotoPickerActivity.class), 1);
        } else {
            startActivity(new Intent(this, MovieActivity.class).putStringArrayListExtra("photos", photos));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the list as it is. The request code needs no
        // check, because only request 1 is ever started here.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Paths are appended, so a photo picked again in a later pick appears twice.
        photos.addAll(data.getStringArrayListExtra("photos"));
        final StringBuilder names = new StringBuilder();
        for (String path : photos) {
            names.append(new File(path).getName()).append('\n');
        }
        photoNames.setText(names);
        makeMovie.setEnabled(!photos.isEmpty());
    }
}
