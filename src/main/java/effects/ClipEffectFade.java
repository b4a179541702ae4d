/*
 * Alpha climbs linearly with progress: 0 at 0, 128 at 0.5 (127.5 rounded), 255 at 1.
 */
package effects;

import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Fades the photo in.
 */
public class ClipEffectFade extends ClipEffect {
    @Override
    public void apply(Matrix matrix, Paint paint, float progress, int width, int height) {
        paint.setAlpha(Math.round(255 * progress));
    }
}
