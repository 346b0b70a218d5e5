// Stands in for the haibin CalendarView fork's week pager (CalendarView.mWeekPager), not served on Maven Central.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Shows the week of the selected day in the week view class the layout names. Without a
 * collapsing parent layout it stays hidden behind the month pager.
 */
public class WeekViewPager extends FrameLayout {
    private final BaseView view;

    WeekViewPager(Context context, CalendarViewDelegate delegate) {
        super(context);
        view = CalendarView.createView(context, delegate.weekViewClass, delegate);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.setupWeek(delegate.mIndexCalendar != null ? delegate.mIndexCalendar : delegate.getCurrentDay());
        setVisibility(GONE);
    }

    /** Turns to the week of the given day and redraws it. */
    public void updateSelected(Calendar calendar, boolean smoothScroll) {
        view.setupWeek(calendar);
    }

    void refresh() {
        view.invalidate();
    }
}
