/*
 * Shows playback progress on a SeekBar and turns the user's drags into seeks on the controller.
 * show sets the bar's range to the duration and its thumb to the position; the listener registered
 * in the constructor forwards only changes flagged as user-made, so show's own setProgress calls
 * never cause a seek.
 */
package playback;

import android.widget.SeekBar;

import movie.MovieController;

/**
 * The seek bar that shows playback progress; dragging it moves playback there.
 */
public class ProgressHolder implements SeekBar.OnSeekBarChangeListener {
    public final SeekBar seekBar;
    /**
     * Not final and may be null; onProgressChanged checks it, so a drag with no controller does
     * nothing.
     */
    public MovieController controller;

    public ProgressHolder(SeekBar seekBar, MovieController controller) {
        this.seekBar = seekBar;
        this.controller = controller;
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void show(int position, int duration) {
        seekBar.setMax(duration);
        seekBar.setProgress(position);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && controller != null) {
            controller.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
