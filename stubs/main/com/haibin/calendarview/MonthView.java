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
    public abstract boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Mark of a day with data. */
    public abstract void a(Canvas canvas, Calendar calendar, int x, int y);

    /** Text of a day. */
    public abstract void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                           boolean isSelected);

    /** Called before each draw, with the cell size known. */
    public abstract void h();

    @Override
    void onPreview() {
        h();
    }

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y) {
        boolean hasScheme = a.hasData(calendar);
        boolean isSelected = calendar.equals(a.y0);
        if (isSelected) {
            if (a(canvas, calendar, x, y, hasScheme) && hasScheme) {
                a(canvas, calendar, x, y);
            }
        } else if (hasScheme) {
            a(canvas, calendar, x, y);
        }
        a(canvas, calendar, x, y, hasScheme, isSelected);
    }

    @Override
    boolean picksRange() {
        return false;
    }
}
