// Stands in for the haibin CalendarView fork's MonthView (one-day select), not served on Maven Central.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A month grid in which a tap selects one day. Subclasses draw each day.
 */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** Background of the selected day; true draws its data mark as well. */
    public abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Mark of a day with data. */
    public abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Text of a day. */
    public abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                           boolean isSelected);

    /** Called before each draw, with the cell size known. */
    public abstract void onPreviewHook();

    @Override
    void onPreview() {
        onPreviewHook();
    }

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y) {
        boolean hasScheme = mDelegate.hasData(calendar);
        boolean isSelected = calendar.equals(mDelegate.mIndexCalendar);
        if (isSelected) {
            if (onDrawSelected(canvas, calendar, x, y, hasScheme) && hasScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
        } else if (hasScheme) {
            onDrawScheme(canvas, calendar, x, y);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    @Override
    boolean picksRange() {
        return false;
    }
}
