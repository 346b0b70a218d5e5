// Stands in for the zkk rulerview library's RulerView (com.zkk.view.rulerview), not served on Maven Central.
package com.zkk.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler that is dragged to pick a value between min and max in steps; the value
 * under the centre line is reported to the listener.
 */
public class RulerView extends View {
    private static final float TICK_DP = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float tickPx;
    private float value;
    private float min;
    private float max = 100;
    private float step = 1;
    private float lastX;
    private OnValueChangeListener onValueChangeListener;

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPx = TICK_DP * context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** value is kept within min and max and put on a step from min. */
    public void setRange(float value, float min, float max, float step) {
        this.min = min;
        this.max = max;
        this.step = step;
        this.value = snap(value);
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public float getValue() {
        return value;
    }

    private float snap(float v) {
        v = Math.max(min, Math.min(max, v));
        return Math.round((min + Math.round((v - min) / step) * step) * 100) / 100f;
    }

    /** The text under a long tick. */
    protected String formatLabel(float v) {
        return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int ticks = (int) ((lastX - event.getX()) / tickPx);
                if (ticks != 0) {
                    lastX -= ticks * tickPx;
                    float next = snap(value + ticks * step);
                    if (next != value) {
                        value = next;
                        invalidate();
                        if (onValueChangeListener != null) {
                            onValueChangeListener.onValueChange(value);
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        int visible = (int) (centre / tickPx) + 1;
        long first = Math.round((value - min) / step) - visible;
        paint.setColor(Color.GRAY);
        for (long i = Math.max(0, first); i <= first + 2 * visible; i++) {
            float v = min + i * step;
            if (v > max + step / 2) {
                break;
            }
            float x = centre + (v - value) / step * tickPx;
            boolean major = i % 10 == 0;
            canvas.drawLine(x, 0, x, getHeight() * (major ? 0.5f : 0.3f), paint);
            if (major) {
                canvas.drawText(formatLabel(v), x, getHeight() * 0.85f, paint);
            }
        }
        paint.setColor(Color.RED);
        canvas.drawLine(centre, 0, centre, getHeight() * 0.6f, paint);
    }
}
