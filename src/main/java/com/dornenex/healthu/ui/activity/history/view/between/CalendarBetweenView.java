/*
 * Calendar widget whose override of a() filters day taps before updating the selection. Days after
 * the current time are ignored, and so are days in the current month while the month pager shows a
 * page other than mDelegate.mCurrentMonthViewItem. An accepted tap sets the delegate's index
 * calendar and perhaps the selected one, then refreshes the week pager, the month pager and the
 * week bar, in that order.
 */
package com.dornenex.healthu.ui.activity.history.view.between;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class CalendarBetweenView extends CalendarView{
    public CalendarBetweenView(@NonNull Context context) {
        super(context);
    }

    public CalendarBetweenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(Calendar calendar, boolean isClick) {
        // The day is compared with the clock at tap time, so a day later than now leaves all state
        // untouched.
        if(calendar.getTimeInMillis()>System.currentTimeMillis())
            return;
        // The year and month must both match today's, so a current-month day is dropped only while
        // the pager is off that page.
        if(calendar.getYear() == mDelegate.getCurrentDay().getYear()&&
                calendar.getMonth() == mDelegate.getCurrentDay().getMonth()&&
        mMonthPager.getCurrentItem() != mDelegate.mCurrentMonthViewItem)
            return;
        mDelegate.mIndexCalendar = calendar;
        // mDelegate.mIndexCalendar always follows the tapped day; mDelegate.mSelectedCalendar and the
        // listener change only when mDelegate.getSelectMode() is 0 or isClick is true.
        if(mDelegate.getSelectMode() == 0||isClick){
            mDelegate.mSelectedCalendar = calendar;
        }
        mWeekPager.updateSelected(mDelegate.mIndexCalendar,false);
        mMonthPager.updateSelected();
        if(mWeekBar != null) {
            if(mDelegate.getSelectMode() == 0||isClick) {
                mWeekBar.onDateSelected(calendar, mDelegate.getWeekStart(), isClick);
            }
        }
    }
}
