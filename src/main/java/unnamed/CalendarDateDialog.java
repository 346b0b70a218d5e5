/*
 * Dialog that lets the user pick a date range on a calendar and then confirm it. initViews binds
 * the views, registers the dialog as the calendar's range, month-change and intercept listener,
 * and fills the month title and the labels for the previous and next month. Each range pick
 * arrives in onCalendarRangeSelect: the first stores startDate and disables confirm, the second
 * stores endDate and passes both to the RangeSelectListener. updateConfirmButton is given a count
 * and re-enables confirm when it is positive. Pressing confirm dismisses the dialog and hands
 * startDate and endDate to onRangeConfirmed.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.R;

import com.haibin.calendarview.CalendarView;
import com.dornenex.healthu.ui.activity.history.view.between.CalendarBetweenView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarDateDialog extends BaseDialog implements CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnCalendarInterceptListener {
    public CalendarBetweenView calendarView;
    public TextView titleView;
    public TextView lastMonthView;
    public TextView nextMonthView;
    public TextView startDateView;
    public TextView endDateView;
    public TextView okView;
    public TextView remindView;
    /**
     * Stored as year/month/day with month and day unpadded, and null until the matching pick has
     * happened.
     */
    public String startDate;
    public String endDate;
    /**
     * Null until setOnRangeSelectListener is called; both callbacks check for null before use.
     */
    public RangeSelectListener rangeSelectListener;
    /**
     * Replaced wholesale by the provider's list in updateDateList, which then passes the list to
     * the calendar.
     */
    public List<String> dateList = new ArrayList<>();
    public DateListProvider dateListProvider;
    public RelativeLayout rootView;

    public CalendarDateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.dialog_date_choose;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.title);
        lastMonthView = findViewById(com.dornenex.healthu.R.id.lastMonthView);
        nextMonthView = findViewById(com.dornenex.healthu.R.id.nextMonthView);
        startDateView = findViewById(com.dornenex.healthu.R.id.tv_start_date);
        endDateView = findViewById(com.dornenex.healthu.R.id.tv_end_date);
        okView = findViewById(com.dornenex.healthu.R.id.tv_ok);
        remindView = findViewById(com.dornenex.healthu.R.id.date_select_dialog_tv_remind);
        calendarView = findViewById(com.dornenex.healthu.R.id.calendarView);
        rootView = findViewById(com.dornenex.healthu.R.id.rootview);
        ImageView rightArrowImageView = findViewById(com.dornenex.healthu.R.id.ivRightArrow);
        calendarView.setOnCalendarRangeSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarInterceptListener(this);
        // The calendar's month is 1-based while java.util.Calendar months are 0-based, hence
        // curMonth - 1; day 1 is used only so the date falls inside the month.
        int curYear = calendarView.getCurYear();
        int curMonth = calendarView.getCurMonth();
        Calendar calendar = Calendar.getInstance();
        calendar.set(curYear, curMonth - 1, 1);
        Date date = calendar.getTime();
        // "MMM.yyyy" gives the abbreviated month name, a dot and a four-digit year in the app's
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("MMM.yyyy", LocaleUtils.getLocale());
        String res = format.format(date);
        titleView.setText(res);
        // The neighbour labels wrap around the year: month 1 shows 12 and 2, month 12 shows 11 and
        // 1.
        if (curMonth == 1) {
            lastMonthView.setText("12" + getContext().getString(com.dornenex.healthu.R.string.month));
            nextMonthView.setText("2" + getContext().getString(com.dornenex.healthu.R.string.month));
        } else if (curMonth == 12) {
            lastMonthView.setText("11" + getContext().getString(com.dornenex.healthu.R.string.month));
            nextMonthView.setText("1" + getContext().getString(com.dornenex.healthu.R.string.month));
        } else {
            // The + operators are evaluated left to right, so the arithmetic is done before
            // concatenation: curMonth 5 gives "4" and "6" followed by the month suffix.
            lastMonthView.setText(curMonth - 1 + getContext().getString(com.dornenex.healthu.R.string.month));
            nextMonthView.setText(curMonth + 1 + getContext().getString(com.dornenex.healthu.R.string.month));
        }
        // Tapping the root layout dismisses the dialog without notifying the listener.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDateDialog.this.dismiss();
            }
        });
        // The dialog is dismissed first; the listener then receives startDate and endDate as last
        // stored by the range callbacks.
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDateDialog.this.dismiss();
                if (rangeSelectListener != null) {
                    rangeSelectListener.onRangeConfirmed(startDate, endDate);
                }
            }
        });
        setHeaderBackground();
    }

    /**
     * The header background comes from DrawableUtils, built with the header view's own context.
     */
    public void setHeaderBackground() {
        View headerView = findViewById(com.dornenex.healthu.R.id.dialog_date_id_header);
        Drawable backgroundDrawable = DrawableUtils.getBackgroundDrawable(headerView.getContext());
        headerView.setBackground(backgroundDrawable);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void setOnRangeSelectListener(RangeSelectListener listener) {
        this.rangeSelectListener = listener;
    }

    /**
     * Returns false for every date, so no date is intercepted.
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    /**
     * The intercept-click and out-of-range callbacks below do nothing.
     */
    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    @Override
    public void onCalendarSelectOutOfRange(com.haibin.calendarview.Calendar calendar) {


    }

    @Override
    public void onSelectOutOfRange(com.haibin.calendarview.Calendar calendar, boolean isOutOfMinRange) {

    }

    // Month changed in the calendar: refresh the title
    @Override
    public void onMonthChange(int year, int month) {
        // Uses the same month - 1 conversion and format as initViews; only the title is refreshed,
        // not the neighbour-month labels.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("MMM.yyyy", LocaleUtils.getLocale());
        String res = format.format(date);
        titleView.setText(res);
    }

    // Range selection: first call gives the start date, second call (isEnd) the end date
    @Override
    public void onCalendarRangeSelect(com.haibin.calendarview.Calendar calendar, boolean isEnd) {
        // A new start pick resets the end label to its placeholder and shows prompts asking for
        // the second date.
        if (!isEnd) {
            startDate = calendar.getYear() + "/" + calendar.getMonth() + "/" + calendar.getDay();
            startDateView.setText(startDate);
            startDateView.setVisibility(View.VISIBLE);
            endDateView.setText("");
            endDateView.setText(getContext().getString(com.dornenex.theme.R.string.end_date));
            okView.setText(getContext().getString(com.dornenex.theme.R.string.please_select_two_date));
            remindView.setText(getContext().getString(com.dornenex.theme.R.string.please_select_date_as_end));
            // Confirm stays disabled until updateConfirmButton is called with a positive size.
            okView.setEnabled(false);
        } else {
            // The earlier startDate is kept, and the pair is passed to onRangeSelected; the
            // confirm button is not changed here.
            endDate = calendar.getYear() + "/" + calendar.getMonth() + "/" + calendar.getDay();
            endDateView.setText(endDate);
            if (rangeSelectListener != null) {
                rangeSelectListener.onRangeSelected(startDate, endDate);
            }
        }
    }

    /**
     * Does nothing until initViews has created calendarView and a provider has been set; each call
     * pulls a fresh list from the provider.
     */
    @Override
    public void updateDateList() {
        if (calendarView != null) {
            if (dateListProvider != null) {
                dateList = dateListProvider.getDateList();
                calendarView.setDateList(dateList);
            }
        }
    }

    /**
     * A positive size enables confirm and colours it with the theme colour; zero or a negative
     * size disables it and shows the no-data message in both the reminder and the button.
     */
    public void updateConfirmButton(final int size) {
        if (size > 0) {
            okView.setText(getContext().getString(com.dornenex.healthu.R.string.confirm));
            okView.setBackgroundColor(ThemeColorUtils.getThemeColor(getContext()));
            okView.setEnabled(true);
            remindView.setText(com.dornenex.theme.R.string.cat_the_period_weight);
        } else {
            remindView.setText(com.dornenex.theme.R.string.current_cycle_no_weight);
            okView.setText(com.dornenex.theme.R.string.current_cycle_no_weight);
            okView.setEnabled(false);
        }
    }

    public void setDateListProvider(DateListProvider dateListProvider) {
        this.dateListProvider = dateListProvider;
    }

    /**
     * onRangeSelected fires after the second pick; onRangeConfirmed fires when confirm is pressed,
     * after the dialog is dismissed.
     */
    public interface RangeSelectListener {
        void onRangeSelected(String startDate, String endDate);
        void onRangeConfirmed(String startDate, String endDate);
    }

    /**
     * Supplies the date strings that updateDateList passes to the calendar.
     */
    public interface DateListProvider {
        List<String> getDateList();
    }
}
