/*
 * The offset runs from a full frame width to the right at progress 0 down to none at 1; at 0.5 it
 * is width/2.
 */
package effects;

import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Slides the photo in from the right.
 */
public class ClipEffectSlide extends ClipEffect {
    @Override
    public void apply(Matrix matrix, Paint paint, float progress, int width, int height) {
        matrix.postTranslate(width * (1 - progress), 0);
    }
}
