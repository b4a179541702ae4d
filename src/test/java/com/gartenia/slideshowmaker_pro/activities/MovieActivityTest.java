package com.gartenia.slideshowmaker_pro.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import picker.PhotoPickerTest;

@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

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
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(movie.clipPlayer.effect instanceof ClipEffectSlide);
        assertEquals(2, list.selectedPosition);

        MovieFragment preview = (MovieFragment) movie.getSupportFragmentManager().findFragmentById(R.id.movie_container);
        movie.getSupportFragmentManager().beginTransaction().detach(preview).commitNow();
        shadowOf(getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(movie.clipPlayer.effect instanceof ClipEffectSlide);
        assertEquals(1, list.selectedPosition);
    }

    @Test
    public void controllerPlaysTheClipsInTurnAndStops() throws Exception {
        MovieActivity movie = start();
        MovieFragment preview = (MovieFragment) movie.getSupportFragmentManager().findFragmentById(R.id.movie_container);
        assertSame(movie.movieController.source.get(0), preview.photo);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertSame(movie.movieController.source.get(1), preview.photo);
        assertEquals(movie.movieController.position, movie.movieController.progressHolder.seekBar.getProgress());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertSame(movie.movieController.source.get(0), preview.photo);

        movie.movieController.stop();
        int position = movie.movieController.position;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(position, movie.movieController.position);
    }

    /**
     * How far an effect moves the photo and how it changes its scale and alpha, from progress 0 to 1.
     */
    static float[] change(ClipEffect effect) {
        float[] start = new float[9], end = new float[9];
        Paint paint0 = new Paint(), paint1 = new Paint();
        Matrix matrix = new Matrix();
        effect.apply(matrix, paint0, 0, 100, 80);
        matrix.getValues(start);
        matrix = new Matrix();
        effect.apply(matrix, paint1, 1, 100, 80);
        matrix.getValues(end);
        return new float[]{end[Matrix.MTRANS_X] - start[Matrix.MTRANS_X], end[Matrix.MTRANS_Y] - start[Matrix.MTRANS_Y],
                end[Matrix.MSCALE_X] - start[Matrix.MSCALE_X], paint1.getAlpha() - paint0.getAlpha()};
    }

    @Test
    public void effectsTransformThePhotoAsNamed() {
        assertArrayEquals(new float[]{0, 0, 0, 0}, change(new ClipEffectNone()), 0.01f);
        assertArrayEquals(new float[]{0, 0, 0, 255}, change(new ClipEffectFade()), 0.01f);
        assertArrayEquals(new float[]{-100, 0, 0, 0}, change(new ClipEffectSlide()), 0.01f);
        assertEquals(-12.5f, change(new ClipEffectZoom())[0], 0.01f);
        assertEquals(0.25f, change(new ClipEffectZoom())[2], 0.01f);
        float[][] pans = {{20, 16}, {-20, 16}, {20, -16}, {-20, -16}, {20, 0}};
        for (int direction = 1; direction <= 5; direction++) {
            assertArrayEquals(pans[direction - 1], Arrays.copyOf(change(new ClipEffectPan(direction)), 2), 0.01f);
        }
    }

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
        assertNull(movie.movieController.progressHolder);
        int position = movie.movieController.position;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(position, movie.movieController.position);
    }
}
