/*
 * Overrides onDraw with only drawCircle, so checkedNum is not drawn here. checked chooses filled
 * or ring, and setColor redraws at once.
 */
package picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The picker's colour toggle: a ring in its colour when off, a filled circle when on.
 */
public class ColorToggle extends CheckView {
    public int color = Color.WHITE;

    public ColorToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCircle(canvas, checked, color);
    }
}
