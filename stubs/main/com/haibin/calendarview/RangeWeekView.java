// Stands in for the haibin CalendarView fork's RangeWeekView (range select), not served on Maven Central.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A one-week row in which taps pick a range of days. Subclasses draw each day.
 */
public abstract class RangeWeekView extends BaseView {

    public RangeWeekView(Context context) {
        super(context);
    }

    /**
     * Background of a day in the picked range; the flags tell whether the day before and the day
     * after are in it too. True draws the day's data mark as well.
     */
    public abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                              boolean isSelectedPre, boolean isSelectedNext);

    /** Mark of a day with data. */
    public abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** Text of a day. */
    public abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                           boolean isSelected);

    /** Called before each draw, with the cell size known. */
    public abstract void onPreviewHook();

    /** Whether the day lies in the months the calendar covers. */
    protected boolean isInRange(Calendar calendar) {
        return mDelegate.inRange(calendar);
    }

    /** Whether the intercept listener takes taps on the day. */
    protected boolean onCalendarIntercept(Calendar calendar) {
        return mDelegate.interceptListener != null && mDelegate.interceptListener.onCalendarIntercept(calendar);
    }

    @Override
    void onPreview() {
        onPreviewHook();
    }

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y) {
        boolean hasScheme = mDelegate.hasData(calendar);
        boolean isSelected = mDelegate.inSelectedRange(calendar);
        if (isSelected) {
            if (onDrawSelected(canvas, calendar, x, hasScheme, mDelegate.inSelectedRange(calendar.plusDays(-1)),
                    mDelegate.inSelectedRange(calendar.plusDays(1))) && hasScheme) {
                onDrawScheme(canvas, calendar, x, true);
            }
        } else if (hasScheme) {
            onDrawScheme(canvas, calendar, x, true);
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }

    @Override
    boolean picksRange() {
        return true;
    }
}
