package com.dornenex.healthu.ui.activity.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeWeekView;

/**
 * Des:自定义周视图
 */
public class CustomRangeWeekView extends RangeWeekView {

    /**
     * 中心圆半径
     */
    public int selectRadius;

    public CustomRangeWeekView(Context context) {
        super(context);
    }

    /**
     * A week row has no y offset, so the vertical centre is only half of p. Always returns false.
     */
    @Override
    public boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected,
                        boolean isPre) {
        final int cx = x + q / 2;
        final int cy = p / 2;
        if (isSelected) {
            // Same band-and-circle joining as the month view. All shapes here use this.i's current
            // colour, which this class never sets.
            if (isPre) {
                canvas.drawRect(x, cy - selectRadius,
                        x + q, cy + selectRadius, this.i);
            } else {
                canvas.drawRect(x, cy - selectRadius,
                        cx, cy + selectRadius, this.i);

                canvas.drawCircle(cx, cy, selectRadius, this.i);

            }
        } else {
            if (isPre) {
                canvas.drawRect(cx, cy - selectRadius,
                        x + q, cy + selectRadius, this.i);
            }
            canvas.drawCircle(cx, cy, selectRadius, this.i);
        }
        return false;
    }

    @Override
    public void g() {
        // Larger than the month view's ratio: min 100 gives 100 / 5 * 2 = 40.
        selectRadius = Math.min(q, p) / 5 * 2;
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        final int cx = x + q / 2;
        final int cy = p / 2;
        canvas.drawCircle(cx, cy, selectRadius, h);
    }

    @Override
    public void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final float baseLine = r;

        final int cx = x + q / 2;
        final boolean isInRange = a(calendar);
        final boolean isEnable = !b(calendar);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, k);
        } else if (hasScheme) {
            // Today always takes l, which outranks the range and enabled checks.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? l :
                            calendar.isCurrentMonth() && isInRange && isEnable ? j : c);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? l : calendar.isCurrentMonth() && isInRange && isEnable ? b :
                            c);
        }
    }

}
