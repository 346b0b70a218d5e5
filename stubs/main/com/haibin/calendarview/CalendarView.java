// Stands in for the haibin CalendarView fork's CalendarView, not served on Maven Central; keeps the obfuscated names the app calls.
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
    public final CalendarViewDelegate a;
    public MonthViewPager b;
    public WeekViewPager c;
    public WeekBar f;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        a = new CalendarViewDelegate(context, attrs);
        a.calendarView = this;
        f = new WeekBar(context, a);
        b = new MonthViewPager(context, a);
        c = new WeekViewPager(context, a);
        addView(f, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (a.y0 != null) {
            f.a(a.y0, a.P(), false);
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
        a.selectListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        a.rangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        a.monthListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        a.interceptListener = listener;
    }

    /** Today's year. */
    public int getCurYear() {
        return a.g().getYear();
    }

    /** Today's month, 1-12. */
    public int getCurMonth() {
        return a.g().getMonth();
    }

    /** Next month. */
    public void b() {
        moveTo(b.getCurrentItem() + 1);
    }

    /** Previous month. */
    public void c() {
        moveTo(b.getCurrentItem() - 1);
    }

    /**
     * Turning the page selects the first day of the new month (not a click: no select listener)
     * and tells the month listener.
     */
    private void moveTo(int item) {
        if (item < 0 || item >= a.monthCount()) {
            return;
        }
        b.show(item);
        Calendar first = new Calendar(CalendarViewDelegate.MIN_YEAR + item / 12, item % 12 + 1, 1);
        a(first, false);
        if (a.monthListener != null) {
            a.monthListener.onMonthChange(first.getYear(), first.getMonth());
        }
    }

    /** Redraws the month and week. */
    public void d() {
        b.updateSelected();
        c.refresh();
    }

    /** Selects the given day without telling the listeners, turning to its month. */
    public void setSelectedCalendar(Date date) {
        if (date == null) {
            return;
        }
        java.util.Calendar javaCalendar = java.util.Calendar.getInstance();
        javaCalendar.setTime(date);
        Calendar day = Calendar.of(javaCalendar);
        a.y0 = day;
        a.x0 = day;
        int item = a.itemOf(day.getYear(), day.getMonth());
        if (item != b.getCurrentItem()) {
            b.show(item);
        }
        c.updateSelected(day, false);
        f.a(day, a.P(), false);
        d();
    }

    /** The "yyyy-MM-dd" days that have data; the views mark them. */
    public void setDateList(List<String> dateList) {
        a.dateList = dateList;
        d();
    }

    /**
     * A day was selected by a tap (isClick) or by turning the page: it becomes the selected day,
     * and on a tap or in default mode the day the week bar follows.
     */
    public void a(Calendar calendar, boolean isClick) {
        a.y0 = calendar;
        if (a.G() == CalendarViewDelegate.MODE_DEFAULT || isClick) {
            a.x0 = calendar;
        }
        c.updateSelected(a.y0, false);
        b.updateSelected();
        if (f != null && (a.G() == CalendarViewDelegate.MODE_DEFAULT || isClick)) {
            f.a(calendar, a.P(), isClick);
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
