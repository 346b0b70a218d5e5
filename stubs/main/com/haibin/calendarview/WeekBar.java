// Stands in for the haibin CalendarView fork's week bar (CalendarView.mWeekBar), not served on Maven Central.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

/**
 * The row of weekday names above the grid; the weekday of the selected day is highlighted.
 */
public class WeekBar extends LinearLayout {
    private static final int TEXT = 0xFF999999;
    private static final int SELECTED = 0xFF333333;

    WeekBar(Context context, CalendarViewDelegate delegate) {
        super(context);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int n = 0; n < 7; n++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(TEXT);
            label.setText(names[(delegate.getWeekStart() - 1 + n) % 7 + 1]);
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Highlights the weekday of the selected day. */
    public void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        int column = (calendar.weekday() - weekStart + 7) % 7;
        for (int n = 0; n < 7; n++) {
            ((TextView) getChildAt(n)).setTextColor(n == column ? SELECTED : TEXT);
        }
    }
}
