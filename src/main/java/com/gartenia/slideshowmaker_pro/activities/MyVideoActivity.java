/*
 * Lists the .mp4 files of the video folder by name and opens FinalActivity for the tapped one.
 * videos and the adapter's names are filled in the same loop, so a list position is also an index
 * into videos.
 */
package com.gartenia.slideshowmaker_pro.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.listeners.BaseActivity;

import com.gartenia.slideshowmaker_trial.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the videos in the app's video folder; one opens FinalActivity with its Uri as "VIDEO".
 */
public class MyVideoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The app's video folder, under the public Movies folder.
     */
    public static final String VIDEO_FOLDER = "Slideshow";
    public final List<File> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        // listFiles gives null when the folder is missing or cannot be read; the list then stays
        // empty and no_videos shows instead.
        final File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), VIDEO_FOLDER).listFiles();
        final List<String> names = new ArrayList<>();
        if (files != null) {
            // File ordering compares path names, so entries appear in lexicographic order; the
            // ".mp4" match below is case-sensitive.
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) {
                    videos.add(file);
                    names.add(file.getName());
                }
            }
        }
        final ListView list = findViewById(R.id.video_list);
        list.setEmptyView(findViewById(R.id.no_videos));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uri.fromFile gives a file Uri for the tapped video.
        startActivity(new Intent(this, FinalActivity.class).putExtra("VIDEO", Uri.fromFile(videos.get(position))));
    }
}
