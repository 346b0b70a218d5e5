/*
 * Wraps a CalendarView with a month title and previous/next arrows, and forwards day selections to
 * a DateChangeListener. initView() runs in the constructor. It inflates history_date_view,
 * registers this view for the calendar's four listener types, writes the title, tints both arrows
 * with the theme colour and calls refreshDateList(). No provider can be set before the constructor
 * finishes, so that first refresh does nothing; refreshDateList() has to be called again after
 * setOnGetAllDataListener(). A month change rewrites the title and sets the calendar's selection
 * from the new year and month.
 */
package com.dornenex.healthu.ui.activity.history.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.haibin.calendarview.CalendarView;
import com.dornenex.healthu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.DateFormatUtil;
import unnamed.LocaleUtils;
import unnamed.ThemeColorUtils;

/**
 * 跟历史数据页联动的日历
 */

public class HistoryDateView extends LinearLayout implements CalendarView.OnCalendarRangeSelectListener,
        CalendarView.OnMonthChangeListener, CalendarView.OnCalendarInterceptListener,
        CalendarView.OnCalendarSelectListener {
    
    public CalendarView calendarView;
    public TextView titleView;
    /**
     * Receives every onCalendarSelect call; while it is null, selections go nowhere.
     */
    public DateChangeListener dateChangeListener;
    /**
     * Source of the list used by refreshDateList(); null until setOnGetAllDataListener() is
     * called.
     */
    public DateListProvider dateListProvider;
    
    /**
     * The two-argument constructor, as used for XML inflation, passes defStyleAttr 0 to the
     * three-argument one.
     */
    public HistoryDateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public HistoryDateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    /**
     * One click handler serves both arrows and tells them apart by view id; any other id does
     * nothing.
     */
    public final void onMonthArrowClick(View v) {
        switch (v.getId()) {
            case R.id.lastMonthView:
                calendarView.scrollToPre();
                break;
            case R.id.nextMonthView:
                calendarView.scrollToNext();
                break;
        }
    }
    
    
    public final void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.history_date_view, this);
        calendarView = rootView.findViewById(R.id.calendarView);
        titleView = rootView.findViewById(R.id.title);
        TextView lastMonthView = rootView.findViewById(R.id.lastMonthView);
        TextView nextMonthView = rootView.findViewById(R.id.nextMonthView);
        
        calendarView.setOnCalendarRangeSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarInterceptListener(this);
        calendarView.setOnCalendarSelectListener(this);
        
        // The library's month is 1-based while java.util.Calendar is 0-based, so month 3 becomes
        // index 2. Day 1 is used so the title never rolls into the next month.
        int curYear = calendarView.getCurYear();
        int curMonth = calendarView.getCurMonth();
        Calendar c = Calendar.getInstance();
        c.set(curYear, curMonth - 1, 1);
        // MMM.yyyy gives the abbreviated month name, a dot and the four-digit year, in the locale
        // from LocaleUtils.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf =
                new SimpleDateFormat("MMM.yyyy", LocaleUtils.getLocale());
        String title = sdf.format(c.getTime());
        titleView.setText(title);
        
        // The arrow text is cleared so that only the drawables show.
        lastMonthView.setText("");
        nextMonthView.setText("");
        Resources.Theme theme = getContext().getTheme();
        Drawable lastDrawable = ResourcesCompat.getDrawable(getResources(),
                R.mipmap.history_ic_last_month, theme);
        DrawableCompat.setTint(lastDrawable, ThemeColorUtils.getThemeColor(getContext()));
        
        Drawable nextDrawable = ResourcesCompat.getDrawable(getResources(),
                R.mipmap.history_ic_next_month, theme);
        DrawableCompat.setTint(nextDrawable, ThemeColorUtils.getThemeColor(getContext()));
        
        // Relative drawables put the previous arrow at the start edge and the next arrow at the
        // end edge, so they swap sides in right-to-left layouts.
        lastMonthView.setCompoundDrawablesRelativeWithIntrinsicBounds(lastDrawable, null,
                null, null);
        nextMonthView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, nextDrawable
                , null);
        
        lastMonthView.setOnClickListener(this::onMonthArrowClick);
        nextMonthView.setOnClickListener(this::onMonthArrowClick);
        
        //刷新有数据的日期
        refreshDateList();
    }
    
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isFling) {
        if (dateChangeListener != null) {
            dateChangeListener.onDateSelected(calendar);
        }
    }
    
    /**
     * The range, intercept-click and out-of-range callbacks below are required by the interfaces,
     * but their bodies are empty.
     */
    @Override
    public void onSelectOutOfRange(com.haibin.calendarview.Calendar calendar, boolean isClick) {
    
    }
    
    @Override
    public void onCalendarRangeSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
    
    }
    
    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
    
    }
    
    @Override
    public void onCalendarSelectOutOfRange(com.haibin.calendarview.Calendar calendar) {
    
    }
    
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    
    }
    
    @Override
    public void onMonthChange(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf =
                new SimpleDateFormat("MMM.yyyy", LocaleUtils.getLocale());
        String title = sdf.format(c.getTime());
        titleView.setText(title);
        
        // The string joins year and month without zero padding, so month 3 gives a single digit
        // against the yyyy-MM pattern.
        if (calendarView != null) {
            Date date = DateFormatUtil.parseDate(year + "-" + month, "yyyy-MM");
            calendarView.setSelectedCalendar(date);
            calendarView.d();
        }
    
    }
    
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }
    
    /**
     * Holds the list from the most recent refreshDateList() call that found a provider.
     */
    public List<String> dateList = new ArrayList<>();
    
    
    /**
     * Hands the list to the calendar, then requests a new layout pass on both this view and the
     * calendar.
     */
    public void setDateList(List<String> dateList) {
        if (calendarView != null) {
            calendarView.setDateList(dateList);
            requestLayout();
            calendarView.requestLayout();
        }
    }
    
    
    public interface DateChangeListener {
        void onDateSelected(com.haibin.calendarview.Calendar calendar);
    }
    
    /**
     * Called once on each refreshDateList() call; the returned list is passed to the calendar as
     * it is.
     */
    public interface DateListProvider {
        List<String> getDateList();
    }
    
    
    public void setOnDateChangeListener(DateChangeListener listener) {
        dateChangeListener = listener;
    }
    
    /**
     * Only stores the provider; nothing is loaded until refreshDateList() runs.
     */
    public void setOnGetAllDataListener(DateListProvider listener) {
        dateListProvider = listener;
    }
    
    /**
     * Does nothing until both the calendar and a provider exist.
     */
    public void refreshDateList() {
        if (calendarView != null && dateListProvider != null) {
            dateList = dateListProvider.getDateList();
            calendarView.setDateList(dateList);
        }
    }
    
}
