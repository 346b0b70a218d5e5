/*
 * Draws the day cells of a one-row week strip for range selection, much like the month view but
 * with a larger circle radius. Selected days get circles, with strips on some sides, and scheme
 * days get an outlined ring. The text paint is chosen from the selection, today, scheme and range
 * state. onPreviewHook sets circleRadius, which both circle-drawing callbacks use, so circles have
 * radius 0 until it runs.
 */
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
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isRangeStart, boolean isRangeEnd) {
        // The row is drawn from the top, so cy has no y offset. Unlike the month view, future days
        // are not skipped here and the fill keeps whatever color mSelectedPaint already holds.
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        if(isRangeStart){
            if(isRangeEnd){
                // A day that is both start and end gets only a full-width strip, with no circle.
                canvas.drawRect(x,cy - circleRadius,x + mItemWidth,cy + circleRadius,mSelectedPaint);
            }else {
                // The strip is drawn first and the circle over it, both with the same paint, so
                // they merge into one shape.
                canvas.drawRect(x,cy - circleRadius,cx,cy + circleRadius,mSelectedPaint);
                canvas.drawCircle(cx,cy,circleRadius,mSelectedPaint);
            }
        }else {//同样的，结束也分为两种情况
            if(isRangeEnd){
                canvas.drawRect(cx,cy - circleRadius,x + mItemWidth,cy + circleRadius,mSelectedPaint);
            }
            canvas.drawCircle(cx,cy,circleRadius,mSelectedPaint);
        }
        return false;
    }

    @Override
    public void onPreviewHook() {
        // The radius is two fifths of the smaller cell side, e.g. min 100 gives 100 / 5 * 2 = 40,
        // against 28 from the month view's sevenths.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, circleRadius, mSchemePaint);
    }
    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The baseline has no y offset because the strip is a single row.
        float cy = mTextBaseLine;
        boolean isInRange = isInRange(calendar);
        boolean isEnable = !onCalendarIntercept(calendar);
        // A selected day uses mSelectTextPaint whatever its today or range state.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, mSelectTextPaint);
        } else if (hasScheme) {
            // The today paint mCurDayTextPaint wins over the scheme and range paints. No event dot is drawn in
            // the week view.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy,
                    calendar.isCurrentDay() ?
                            mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ?
                                    mSchemeTextPaint :
                                    mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy,
                    calendar.isCurrentDay() ?
                            mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ?
                                    mCurMonthTextPaint :
                                    mOtherMonthTextPaint);
        }
    }
}
