/*
 * Base of the clip effects: each subclass alters the matrix and paint it is handed, for drawing
 * one frame.
 */
package effects;

import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * A transform of a photo, already fitted to a width by height frame, by progress: 0 at the clip's
 * start, 1 at its end.
 */
public abstract class ClipEffect {
    public abstract void apply(Matrix matrix, Paint paint, float progress, int width, int height);
}
