/*
 * Scale grows linearly from 1 to 1.25 about the frame centre; progress 0.4 gives 1.1.
 */
package effects;

import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Zooms in on the photo's centre.
 */
public class ClipEffectZoom extends ClipEffect {
    @Override
    public void apply(Matrix matrix, Paint paint, float progress, int width, int height) {
        final float scale = 1 + 0.25f * progress;
        matrix.postScale(scale, scale, width / 2f, height / 2f);
    }
}
