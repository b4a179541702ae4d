/*
 * Leaves matrix and paint unchanged, so the photo shows just as fitted.
 */
package effects;

import android.graphics.Matrix;
import android.graphics.Paint;

public class ClipEffectNone extends ClipEffect {
    @Override
    public void apply(Matrix matrix, Paint paint, float progress, int width, int height) {
    }
}
