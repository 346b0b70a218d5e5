// Stands in for the haibin CalendarView fork's CalendarView, not served on Maven Central; keeps the fork's obfuscated a(Calendar, boolean) (the day hook) and d() (redraw), whose real names are not known.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Date;
import java.util.List;

/**
 * A month calendar: the week bar, the month pager and the (hidden) week pager, drawn by the
 * month and week view classes the layout names (app:month_view, app:week_view) in the layout's
 * app:select_mode. Taps select a day or pick a range, and go to the listeners.
 */
public class CalendarView extends LinearLayout {
    public final CalendarViewDelegate mDelegate;
    public MonthViewPager mMonthPager;
    public WeekViewPager mWeekPager;
    public WeekBar mWeekBar;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDelegate = new CalendarViewDelegate(context, attrs);
        mDelegate.calendarView = this;
        mWeekBar = new WeekBar(context, mDelegate);
        mMonthPager = new MonthViewPager(context, mDelegate);
        mWeekPager = new WeekViewPager(context, mDelegate);
        addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mMonthPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mWeekPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mDelegate.mIndexCalendar != null) {
            mWeekBar.onDateSelected(mDelegate.mIndexCalendar, mDelegate.getWeekStart(), false);
        }
    }

    static BaseView createView(Context context, String className, CalendarViewDelegate delegate) {
        try {
            BaseView view = (BaseView) Class.forName(className).getConstructor(Context.class)
                    .newInstance(context);
            view.attach(delegate);
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("calendar view class " + className, e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mDelegate.selectListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mDelegate.rangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mDelegate.monthListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mDelegate.interceptListener = listener;
    }

    /** Today's year. */
    public int getCurYear() {
        return mDelegate.getCurrentDay().getYear();
    }

    /** Today's month, 1-12. */
    public int getCurMonth() {
        return mDelegate.getCurrentDay().getMonth();
    }

    /** Next month. */
    public void scrollToNext() {
        moveTo(mMonthPager.getCurrentItem() + 1);
    }

    /** Previous month. */
    public void scrollToPre() {
        moveTo(mMonthPager.getCurrentItem() - 1);
    }

    /**
     * Turning the page selects the first day of the new month (not a click: no select listener)
     * and tells the month listener.
     */
    private void moveTo(int item) {
        if (item < 0 || item >= mDelegate.monthCount()) {
            return;
        }
        mMonthPager.show(item);
        Calendar first = new Calendar(CalendarViewDelegate.MIN_YEAR + item / 12, item % 12 + 1, 1);
        a(first, false);
        if (mDelegate.monthListener != null) {
            mDelegate.monthListener.onMonthChange(first.getYear(), first.getMonth());
        }
    }

    /** Redraws the month and week. */
    public void d() {
        mMonthPager.updateSelected();
        mWeekPager.refresh();
    }

    /** Selects the given day without telling the listeners, turning to its month. */
    public void setSelectedCalendar(Date date) {
        if (date == null) {
            return;
        }
        java.util.Calendar javaCalendar = java.util.Calendar.getInstance();
        javaCalendar.setTime(date);
        Calendar day = Calendar.of(javaCalendar);
        mDelegate.mIndexCalendar = day;
        mDelegate.mSelectedCalendar = day;
        int item = mDelegate.itemOf(day.getYear(), day.getMonth());
        if (item != mMonthPager.getCurrentItem()) {
            mMonthPager.show(item);
        }
        mWeekPager.updateSelected(day, false);
        mWeekBar.onDateSelected(day, mDelegate.getWeekStart(), false);
        d();
    }

    /** The "yyyy-MM-dd" days that have data; the views mark them. */
    public void setDateList(List<String> dateList) {
        mDelegate.dateList = dateList;
        d();
    }

    /**
     * A day was selected by a tap (isClick) or by turning the page: it becomes the selected day,
     * and on a tap or in default mode the day the week bar follows.
     */
    public void a(Calendar calendar, boolean isClick) {
        mDelegate.mIndexCalendar = calendar;
        if (mDelegate.getSelectMode() == CalendarViewDelegate.MODE_DEFAULT || isClick) {
            mDelegate.mSelectedCalendar = calendar;
        }
        mWeekPager.updateSelected(mDelegate.mIndexCalendar, false);
        mMonthPager.updateSelected();
        if (mWeekBar != null && (mDelegate.getSelectMode() == CalendarViewDelegate.MODE_DEFAULT || isClick)) {
            mWeekBar.onDateSelected(calendar, mDelegate.getWeekStart(), isClick);
        }
    }

    /** Range listener. */
    public interface OnCalendarRangeSelectListener {
        /** The tapped day lies outside the months the calendar covers. */
        void onCalendarSelectOutOfRange(Calendar calendar);

        /** The picked range is shorter or longer than a set limit (none is set here). */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        /** A range start (isEnd false) or end was picked. */
        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    /** Month change listener. */
    public interface OnMonthChangeListener {
        /** The pager turned to this month (1-12). */
        void onMonthChange(int year, int month);
    }

    /** Select listener. */
    public interface OnCalendarSelectListener {
        /** The tapped day lies outside the months the calendar covers. */
        void onCalendarOutOfRange(Calendar calendar);

        /** A day was selected. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** Intercept listener. */
    public interface OnCalendarInterceptListener {
        /** True takes taps on this day away from selection. */
        boolean onCalendarIntercept(Calendar calendar);

        /** A tap on a day that onCalendarIntercept took. */
        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }
}
