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
        // Days after the current moment are ignored, so a future day can never be picked.
        if(calendar.getTimeInMillis()>System.currentTimeMillis())
            return;
        if(calendar.getYear() == a.g().getYear()&&
                calendar.getMonth() == a.g().getMonth()&&
        b.getCurrentItem() != a.k0)
            return;
        a.y0 = calendar;
        // a.y0 always follows the tapped day; a.x0 and the listener change only when a.G() is 0 or
        // isClick is true.
        if(a.G() == 0||isClick){
            a.x0 = calendar;
        }
        c.updateSelected(a.y0,false);
        b.updateSelected();
        if(f != null) {
            if(a.G() == 0||isClick) {
                f.a(calendar, a.P(), isClick);
            }
        }
    }
}
