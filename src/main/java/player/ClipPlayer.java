/*
 * Draws one photo onto a canvas, first scaled to fit and centred, then adjusted by the current
 * effect for the given progress. The effect is read under lock, so another thread can swap it
 * between frames while each draw keeps one effect throughout.
 */
package player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import effects.ClipEffect;
import effects.ClipEffectNone;

/**
 * Draws a photo onto a canvas through the chosen effect.
 */
public class ClipPlayer {
    public final Object lock = new Object();
    public ClipEffect effect = new ClipEffectNone();

    public void draw(Canvas canvas, Bitmap photo, float progress) {
        final ClipEffect effect;
        synchronized (lock) {
            effect = this.effect;
        }
        final Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio; for example, an 8×6 photo on a 100×80 canvas scales by
        // 12.5 to 100×75 and sits 2.5 down.
        matrix.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()),
                new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), Matrix.ScaleToFit.CENTER);
        final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        effect.apply(matrix, paint, progress, canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(photo, matrix, paint);
    }
}
