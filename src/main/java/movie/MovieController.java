/*
 * A self-reposting Runnable on the main-thread Handler advances position by FRAME_MILLIS per tick,
 * a fixed step rather than measured time. start restarts the loop and stop removes it.
 */
package movie;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import fragments.MovieFragment;
import playback.ProgressHolder;

import java.util.List;

/**
 * Plays the photos of source in turn, CLIP_MILLIS each and looping, on a frame loop that hands each
 * frame to listener and moves progressHolder.
 */
public class MovieController {
    public static final int CLIP_MILLIS = 3000;
    public static final int FRAME_MILLIS = 40;
    public List<Bitmap> source;
    public MovieFragment listener;
    public ProgressHolder progressHolder;
    /**
     * The playback time in milliseconds.
     */
    public int position = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            seekTo(position + FRAME_MILLIS);
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public void start() {
        // Stopping first keeps a second start from running two loops at once.
        stop();
        seekTo(position);
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    public void stop() {
        handler.removeCallbacks(frame);
    }

    /**
     * Moves playback to millis, wrapping at the end of the last clip, and shows that frame.
     */
    public void seekTo(int millis) {
        // source must not be empty: zero photos make duration 0, and the % then throws
        // ArithmeticException.
        final int duration = source.size() * CLIP_MILLIS;
        position = millis % duration;
        if (listener != null) {
            // With two photos, duration is 6000. Seeking to 7500 gives position 1500, which is
            // photo 0 at progress 0.5. Progress stays below 1.
            listener.showFrame(source.get(position / CLIP_MILLIS), position % CLIP_MILLIS / (float) CLIP_MILLIS);
        }
        if (progressHolder != null) {
            progressHolder.show(position, duration);
        }
    }
}
