// Stands in for the haibin CalendarView fork's shared state (CalendarView.mDelegate), not served on Maven Central; its date-list getter j() keeps the fork's obfuscated name.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dornenex.healthu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * What the calendar's views share: the mode and view classes the layout names, today, the
 * selection, the range, the days with data and the listeners. The pager covers the months from
 * MIN_YEAR to MAX_YEAR.
 */
public class CalendarViewDelegate {
    static final int MODE_DEFAULT = 0;
    static final int MODE_RANGE = 2;
    static final int MIN_YEAR = 1970;
    static final int MAX_YEAR = 2099;

    final String monthViewClass;
    final String weekViewClass;
    final int selectMode;
    final int itemHeight;
    final Calendar today;
    CalendarView calendarView;

    /** Pager item of today's month. */
    public int mCurrentMonthViewItem;
    /** The day drawn as selected (any selection, by tap or by turning the page). */
    public Calendar mIndexCalendar;
    /** The day selected by a tap or in default mode; the week bar follows it. */
    public Calendar mSelectedCalendar;
    Calendar rangeStart;
    Calendar rangeEnd;
    List<String> dateList;

    CalendarView.OnCalendarSelectListener selectListener;
    CalendarView.OnCalendarRangeSelectListener rangeListener;
    CalendarView.OnMonthChangeListener monthListener;
    CalendarView.OnCalendarInterceptListener interceptListener;

    CalendarViewDelegate(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        monthViewClass = array.getString(R.styleable.CalendarView_month_view);
        weekViewClass = array.getString(R.styleable.CalendarView_week_view);
        selectMode = array.getInt(R.styleable.CalendarView_select_mode, MODE_DEFAULT);
        array.recycle();
        itemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        today = Calendar.of(java.util.Calendar.getInstance());
        today.currentDay = true;
        mCurrentMonthViewItem = itemOf(today.getYear(), today.getMonth());
        if (selectMode != MODE_RANGE) {
            mIndexCalendar = today;
            mSelectedCalendar = today;
        }
    }

    /** Today. */
    public Calendar getCurrentDay() {
        return today;
    }

    /** Select mode: 0 default (one day), 2 range. */
    public int getSelectMode() {
        return selectMode;
    }

    /** First day of the week (java.util.Calendar.SUNDAY). */
    public int getWeekStart() {
        return java.util.Calendar.SUNDAY;
    }

    /** The "yyyy-MM-dd" days that have data. */
    public List<String> j() {
        return dateList;
    }

    int monthCount() {
        return (MAX_YEAR - MIN_YEAR + 1) * 12;
    }

    int itemOf(int year, int month) {
        return (year - MIN_YEAR) * 12 + month - 1;
    }

    boolean inRange(Calendar calendar) {
        return calendar.getYear() >= MIN_YEAR && calendar.getYear() <= MAX_YEAR;
    }

    boolean hasData(Calendar calendar) {
        // The app writes the list with SimpleDateFormat in the default locale.
        return dateList != null && dateList.contains(
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar.getTimeInMillis())));
    }

    boolean inSelectedRange(Calendar calendar) {
        if (rangeStart == null) {
            return false;
        }
        if (rangeEnd == null) {
            return calendar.equals(rangeStart);
        }
        return calendar.compareTo(rangeStart) >= 0 && calendar.compareTo(rangeEnd) <= 0;
    }

    /**
     * A tap on a day. The intercept listener may take it; a day outside the months the calendar
     * covers is reported as such. Otherwise, once the calendar's day hook has taken it, a month or
     * week view selects it; a range view makes it the range's start (first tap, a tap before the
     * start, or a tap after a finished range) or its end.
     */
    void onDayClick(Calendar calendar, boolean rangeView) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        if (!inRange(calendar)) {
            if (rangeView && rangeListener != null) {
                rangeListener.onCalendarSelectOutOfRange(calendar);
            } else if (!rangeView && selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        // The calendar's day hook selects the day (mIndexCalendar), or turns it down by leaving
        // mIndexCalendar as it was.
        calendarView.a(calendar, true);
        if (mIndexCalendar != calendar) {
            return;
        }
        if (rangeView) {
            if (rangeStart == null || rangeEnd != null || calendar.compareTo(rangeStart) < 0) {
                rangeStart = calendar;
                rangeEnd = null;
            } else {
                rangeEnd = calendar;
            }
        }
        calendarView.d();
        if (rangeView && rangeListener != null) {
            rangeListener.onCalendarRangeSelect(calendar, rangeEnd != null);
        } else if (!rangeView && selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }
}
