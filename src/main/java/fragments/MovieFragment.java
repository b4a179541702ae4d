/*
 * Keeps the latest photo and progress from showFrame and redraws a custom view with them through
 * the host activity's clipPlayer. host is set once the view exists and cleared when the view goes,
 * so drawing happens only between those two points.
 */
package fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gartenia.slideshowmaker_pro.activities.MovieActivity;

import screen.ScreenInfo;

/**
 * The movie preview. MovieController hands it each frame, which the host's clipPlayer draws.
 */
public class MovieFragment extends Fragment {
    /**
     * The MovieActivity while the preview is attached, null once it is detached.
     */
    public Object host;
    public Bitmap photo;
    public float progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View preview = new View(inflater.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                // Before the first frame, or after the view is destroyed, only the black
                // background shows.
                if (host != null && photo != null) {
                    ((MovieActivity) host).clipPlayer.draw(canvas, photo, progress);
                }
            }
        };
        // The width is the screen width and the height three quarters of it, a 4:3 frame: 1080
        // wide gives 810 high.
        preview.setLayoutParams(new ViewGroup.LayoutParams(ScreenInfo.screenWidth, ScreenInfo.screenWidth * 3 / 4));
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        host = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        host = null;
    }

    public void showFrame(Bitmap photo, float progress) {
        this.photo = photo;
        this.progress = progress;
        // Frames sent before the view exists are only stored; the view draws the latest one once
        // it appears.
        if (getView() != null) {
            getView().invalidate();
        }
    }
}
