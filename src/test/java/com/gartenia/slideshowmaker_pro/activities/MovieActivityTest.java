/*
 * Robolectric tests of the movie editor, which gets its photo paths in the "photos" extra. They
 * check that tapping an effect row changes the ClipPlayer's effect and the highlight, that the
 * controller moves through the photos on a timer and loops, how each effect moves and fades the
 * photo, and that back asks for confirmation before leaving and stopping playback.
 */
package com.gartenia.slideshowmaker_pro.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenia.slideshowmaker_trial.R;

import effects.ClipEffect;
import effects.ClipEffectFade;
import effects.ClipEffectNone;
import effects.ClipEffectPan;
import effects.ClipEffectSlide;
import effects.ClipEffectZoom;
import fragments.MovieFragment;
import photolist.PhotoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import picker.PhotoPickerTest;

// Tall enough for the effect rows to be laid out below the preview.
@Config(qualifiers = "h900dp")
@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    /**
     * Uses the two PNGs written by PhotoPickerTest.writePhotos, so every test has two photos to
     * play.
     */
    static MovieActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class)
                .putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList(PhotoPickerTest.writePhotos())));
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return movie;
    }

    @Test
    public void pickingARowSetsItsEffectAndMovesTheHighlightOrToastsWithoutHost() throws Exception {
        MovieActivity movie = start();
        PhotoListFragment list = (PhotoListFragment) movie.getSupportFragmentManager().findFragmentById(R.id.list_container);
        RecyclerView rows = (RecyclerView) list.getView();
        // Row 2 is the slide effect; the click sets both the effect and the highlight.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(movie.clipPlayer.effect instanceof ClipEffectSlide);
        assertEquals(2, list.selectedPosition);

        MovieFragment preview = (MovieFragment) movie.getSupportFragmentManager().findFragmentById(R.id.movie_container);
        // With the preview detached there is no host to apply an effect, so the next row click
        // only toasts and keeps the previous effect.
        movie.getSupportFragmentManager().beginTransaction().detach(preview).commitNow();
        shadowOf(getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(movie.clipPlayer.effect instanceof ClipEffectSlide);
        // The highlight still moves to the tapped row even though the effect did not change.
        assertEquals(1, list.selectedPosition);
    }

    @Test
    public void controllerPlaysTheClipsInTurnAndLoops() throws Exception {
        MovieActivity movie = start();
        MovieFragment preview = (MovieFragment) movie.getSupportFragmentManager().findFragmentById(R.id.movie_container);
        assertSame(movie.movieController.source.get(0), preview.photo);
        // Each photo stays about 3000 ms, so 3100 ms is just past the switch to the second photo.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertSame(movie.movieController.source.get(1), preview.photo);
        // The seek bar's progress follows the controller's position as it advances.
        assertEquals(movie.movieController.position, movie.movieController.progressHolder.seekBar.getProgress());
        // After 6100 ms in all, the second photo's turn has ended and play has looped back to the
        // first.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertSame(movie.movieController.source.get(0), preview.photo);
    }

    /**
     * Where an effect puts the photo's top-left corner, and its alpha, at progress 0 and at 1.
     */
    static float[] change(ClipEffect effect) {
        // Layout is x, y, alpha at progress 0, then the same three at progress 1.
        float[] values = new float[6];
        for (int progress = 0; progress <= 1; progress++) {
            Matrix matrix = new Matrix();
            Paint paint = new Paint();
            paint.setAlpha(255);
            // Integer progress 0 and 1 are passed as floats, on a 100×80 canvas.
            effect.apply(matrix, paint, progress, 100, 80);
            float[] corner = new float[2];
            matrix.mapPoints(corner);
            // Mapping the point (0,0) through the matrix gives where the photo's top-left corner
            // ends up.
            System.arraycopy(new float[]{corner[0], corner[1], paint.getAlpha()}, 0, values, progress * 3, 3);
        }
        return values;
    }

    @Test
    public void effectsTransformThePhotoAsNamed() {
        assertArrayEquals(new float[]{0, 0, 255, 0, 0, 255}, change(new ClipEffectNone()), 0.01f);
        // Fade leaves the position alone and raises alpha from 0 to 255.
        assertArrayEquals(new float[]{0, 0, 0, 0, 0, 255}, change(new ClipEffectFade()), 0.01f);
        // Slide starts one canvas width to the right, at x 100, and ends at 0.
        assertArrayEquals(new float[]{100, 0, 255, 0, 0, 255}, change(new ClipEffectSlide()), 0.01f);
        // Ending at (-12.5, -10) is a 1.25× zoom about the centre: 50 − 1.25 × 50 = −12.5 and 40 −
        // 1.25 × 40 = −10.
        assertArrayEquals(new float[]{0, 0, 255, -12.5f, -10, 255}, change(new ClipEffectZoom()), 0.01f);
        // Each row is start x, start y, end x, end y; 20 and 16 are one fifth of 100 and 80, and
        // direction 5 holds y at −8, halfway.
        float[][] pans = {{-20, -16, 0, 0}, {0, -16, -20, 0}, {-20, 0, 0, -16}, {0, 0, -20, -16}, {-20, -8, 0, -8}};
        for (int direction = 1; direction <= 5; direction++) {
            float[] change = change(new ClipEffectPan(direction));
            assertArrayEquals(pans[direction - 1], new float[]{change[0], change[1], change[3], change[4]}, 0.01f);
        }
    }

    /**
     * Presses back, then clicks the given button in the "confirm" dialog, idling after each so the
     * dialog has appeared and then acted.
     */
    static void back(MovieActivity movie, int button) {
        movie.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) movie.getSupportFragmentManager().findFragmentByTag("confirm");
        confirm.getDialog().findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void backAsksFirstOkLeavesAndStopsCancelStays() throws Exception {
        MovieActivity movie = start();
        back(movie, R.id.cancel);
        assertFalse(movie.isFinishing());
        assertNull(movie.getSupportFragmentManager().findFragmentByTag("confirm"));

        back(movie, R.id.ok);
        assertTrue(movie.isFinishing());
        // OK also drops the controller's progressHolder.
        assertNull(movie.movieController.progressHolder);
        int position = movie.movieController.position;
        // A further second of looper time leaves the position where it was, so playback has
        // stopped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(position, movie.movieController.position);
    }
}
