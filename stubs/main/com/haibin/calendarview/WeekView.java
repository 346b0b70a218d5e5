// Stands in for the haibin CalendarView fork's WeekView (one-day select), not served on Maven Central.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A one-week row in which a tap selects one day. Subclasses draw each day.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Background of the selected day; true draws its data mark as well. */
    public abstract boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** Mark of a day with data. */
    public abstract void a(Canvas canvas, Calendar calendar, int x);

    /** Text of a day. */
    public abstract void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                           boolean isSelected);

    /** Called before each draw, with the cell size known. */
    public abstract void g();

    @Override
    void onPreview() {
        g();
    }

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y) {
        boolean hasScheme = a.hasData(calendar);
        boolean isSelected = calendar.equals(a.y0);
        if (isSelected) {
            if (a(canvas, calendar, x, hasScheme) && hasScheme) {
                a(canvas, calendar, x);
            }
        } else if (hasScheme) {
            a(canvas, calendar, x);
        }
        a(canvas, calendar, x, hasScheme, isSelected);
    }

    @Override
    boolean picksRange() {
        return false;
    }
}
