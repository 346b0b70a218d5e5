package com.dornenex.healthu.ui.activity.history.view.between;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeWeekView;

public class CustomBetweenRangeWeekView extends RangeWeekView{
    public int circleRadius;

    public CustomBetweenRangeWeekView(Context context) {
        super(context);
    }
    @Override
    public boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isRangeStart, boolean isRangeEnd) {
        // The row is drawn from the top, so cy has no y offset. Unlike the month view, future days
        // are not skipped here and the fill keeps whatever color i already holds.
        int cx = x + q / 2;
        int cy = p / 2;
        if(isRangeStart){
            if(isRangeEnd){
                canvas.drawRect(x,cy - circleRadius,x + q,cy + circleRadius,i);
            }else {
                canvas.drawRect(x,cy - circleRadius,cx,cy + circleRadius,i);
                canvas.drawCircle(cx,cy,circleRadius,i);
            }
        }else {//同样的，结束也分为两种情况
            if(isRangeEnd){
                canvas.drawRect(cx,cy - circleRadius,x + q,cy + circleRadius,i);
            }
            canvas.drawCircle(cx,cy,circleRadius,i);
        }
        return false;
    }

    @Override
    public void g() {
        // With integer division, min 50 gives 50 / 5 * 2 = 20, a larger ratio than the month
        // view's / 7 * 2.
        circleRadius = Math.min(q, p) / 5 * 2;
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + q / 2, p / 2, circleRadius, h);
    }
    @Override
    public void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        float cy = r;
        boolean isInRange = a(calendar);
        boolean isEnable = !b(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, k);
        } else if (hasScheme) {
            // The today paint l wins over the scheme and range paints. No event dot is drawn in
            // the week view.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy,
                    calendar.isCurrentDay() ?
                            l :
                            calendar.isCurrentMonth() && isInRange && isEnable ?
                                    j :
                                    c);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy,
                    calendar.isCurrentDay() ?
                            l :
                            calendar.isCurrentMonth() && isInRange && isEnable ?
                                    b :
                                    c);
        }
    }
}
