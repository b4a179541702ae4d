/*
 * Scaling by 1.2 about the centre puts each edge 0.1 frame past the border, and the shift spans
 * -0.1 to +0.1 frame, so the edges stay out. For direction 1, progress 0 gives offset (-0.1w,
 * -0.1h) and progress 1 gives (+0.1w, +0.1h).
 */
package effects;

import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Pans the photo, enlarged so that its edges stay out of the frame. Directions 1 to 5: toward
 * down-right, down-left, up-right, up-left, and across.
 */
public class ClipEffectPan extends ClipEffect {
    /**
     * Row direction - 1 holds the x and y signs; a direction outside 1 to 5 throws.
     */
    private static final int[][] MOVES = {{1, 1}, {-1, 1}, {1, -1}, {-1, -1}, {1, 0}};
    public final int direction;

    public ClipEffectPan(int direction) {
        this.direction = direction;
    }

    @Override
    public void apply(Matrix matrix, Paint paint, float progress, int width, int height) {
        final float shift = (progress - 0.5f) * 0.2f;
        matrix.postScale(1.2f, 1.2f, width / 2f, height / 2f);
        matrix.postTranslate(MOVES[direction - 1][0] * shift * width, MOVES[direction - 1][1] * shift * height);
    }
}
