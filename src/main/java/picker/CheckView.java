/*
 * Draws its own circle on each onDraw from two states: checked for multi-select, and checkedNum
 * for single mode, where Integer.MIN_VALUE means no number. Either state fills the circle blue,
 * and a number is drawn over it in white. ColorToggle reuses drawCircle.
 */
package picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The check over the shown photo: a white ring, filled blue when checked, holding the photo's place
 * in the selection in single mode.
 */
public class CheckView extends View {
    public boolean checked;
    public int checkedNum = Integer.MIN_VALUE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    /**
     * Integer.MIN_VALUE shows no number.
     */
    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
        invalidate();
    }

    /**
     * Draws a ring, or a filled circle, in color across the view and returns its radius.
     */
    protected float drawCircle(Canvas canvas, boolean filled, int color) {
        // The 4-pixel inset keeps the 4-pixel stroke inside the view: a 48 by 48 view gives radius
        // 20.
        final float radius = Math.min(getWidth(), getHeight()) / 2f - 4;
        paint.setStrokeWidth(4);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final boolean marked = checked || checkedNum != Integer.MIN_VALUE;
        final float radius = drawCircle(canvas, marked, marked ? 0xFF1565C0 : Color.WHITE);
        if (checkedNum != Integer.MIN_VALUE) {
            paint.setColor(Color.WHITE);
            // Text size equals the radius, and the baseline drops a third of the radius below
            // centre to set the digits near the middle. Radius 20 gives size 20 at centre y + 6.7.
            paint.setTextSize(radius);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(checkedNum), getWidth() / 2f, getHeight() / 2f + radius / 3, paint);
        }
    }
}
