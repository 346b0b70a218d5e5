// Stands in for the haibin CalendarView fork's month pager (CalendarView.mMonthPager), not served on Maven Central.
package com.haibin.calendarview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Shows one month at a time in the month view class the layout names; item n is the n-th month
 * from January of the first year. A horizontal fling turns to the next or previous month.
 */
public class MonthViewPager extends FrameLayout {
    private final CalendarViewDelegate delegate;
    private final BaseView view;
    private final GestureDetector flingDetector;
    private int currentItem;

    MonthViewPager(Context context, CalendarViewDelegate delegate) {
        super(context);
        this.delegate = delegate;
        view = CalendarView.createView(context, delegate.monthViewClass, delegate);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) {
                    return false;
                }
                if (vx < 0) {
                    delegate.calendarView.scrollToNext();
                } else {
                    delegate.calendarView.scrollToPre();
                }
                return true;
            }
        });
        show(delegate.mCurrentMonthViewItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Redraws the selection. */
    public void updateSelected() {
        view.invalidate();
    }

    void show(int item) {
        currentItem = item;
        view.setupMonth(CalendarViewDelegate.MIN_YEAR + item / 12, item % 12 + 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        flingDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
