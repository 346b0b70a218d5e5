/*
 * Paints a horizontal bar as equal-width coloured blocks, one block per entry in colors, left to
 * right across the full view height. With no colours it draws nothing.
 */
package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar split into equal segments, one per colour, left to right.
 */
public class LinearProgressView extends View {
    public int[] colors = new int[0];
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinearProgressView(Context context) {
        this(context, null);
    }

    public LinearProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        // A null array becomes an empty one, so onDraw never has to check for null.
        this.colors = colors == null ? new int[0] : colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors.length == 0) {
            return;
        }
        // Float division leaves no gaps: a width of 300 with 3 colours gives blocks at 0–100,
        // 100–200 and 200–300.
        float segment = getWidth() / (float) colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * segment, 0, (i + 1) * segment, getHeight(), paint);
        }
    }
}
