// Stands in for the haibin CalendarView fork's common base of its month and week views, not served on Maven Central.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of days, 7 to a row: a month (6 rows) or a week (1 row). It keeps the paints and cell
 * sizes the app's subclasses draw with, draws each day through them and hands a tapped day to
 * the calendar.
 */
public abstract class BaseView extends View {
    /** Shared calendar state. */
    public CalendarViewDelegate mDelegate;
    /** Text of a day in the shown month. */
    public Paint mCurMonthTextPaint = new Paint();
    /** Text of a day of another month. */
    public Paint mOtherMonthTextPaint = new Paint();
    /** Mark of a day that has data. */
    public Paint mSchemePaint = new Paint();
    /** Background of a selected day. */
    public Paint mSelectedPaint = new Paint();
    /** Text of a day in the shown month that has data. */
    public Paint mSchemeTextPaint = new Paint();
    /** Text of a selected day. */
    public Paint mSelectTextPaint = new Paint();
    /** Text of today. */
    public Paint mCurDayTextPaint = new Paint();
    /** Cell height. */
    public int mItemHeight;
    /** Cell width. */
    public int mItemWidth;
    /** Text baseline from the top of a cell. */
    public int mTextBaseLine;

    final List<Calendar> items = new ArrayList<>();
    int rows = 1;
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        initText(mCurMonthTextPaint, 0xFF333333, textSize);
        initText(mOtherMonthTextPaint, 0xFFCCCCCC, textSize);
        initText(mSchemeTextPaint, 0xFF333333, textSize);
        initText(mSelectTextPaint, 0xFFFFFFFF, textSize);
        initText(mCurDayTextPaint, 0xFFE8505B, textSize);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFDDDDDD);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF2E9E6B);
    }

    private static void initText(Paint paint, int color, float size) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(size);
    }

    void attach(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        mItemHeight = delegate.itemHeight;
    }

    /**
     * The 6 weeks that hold the month, starting on the delegate's first weekday.
     */
    void setupMonth(int year, int month) {
        Calendar first = new Calendar(year, month, 1);
        int offset = (first.weekday() - mDelegate.getWeekStart() + 7) % 7;
        fill(first.plusDays(-offset), 42, year, month);
        rows = 6;
        requestLayout();
        invalidate();
    }

    /**
     * The week that holds the given day.
     */
    void setupWeek(Calendar day) {
        int offset = (day.weekday() - mDelegate.getWeekStart() + 7) % 7;
        fill(day.plusDays(-offset), 7, day.getYear(), day.getMonth());
        rows = 1;
        requestLayout();
        invalidate();
    }

    private void fill(Calendar start, int count, int year, int month) {
        items.clear();
        for (int n = 0; n < count; n++) {
            Calendar day = start.plusDays(n);
            day.currentMonth = day.getYear() == year && day.getMonth() == month;
            day.currentDay = day.equals(mDelegate.getCurrentDay());
            items.add(day);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(rows * mItemHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int height, int oldw, int oldh) {
        super.onSizeChanged(w, height, oldw, oldh);
        mItemWidth = w / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = (int) (mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f);
        onPreview();
        for (int n = 0; n < items.size(); n++) {
            drawCell(canvas, items.get(n), (n % 7) * mItemWidth, (n / 7) * mItemHeight);
        }
    }

    /** The subclass's preparation before a draw. */
    abstract void onPreview();

    /** One day at the given cell corner. */
    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y);

    /** Whether taps pick a range. */
    abstract boolean picksRange();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    int col = mItemWidth > 0 ? (int) (downX / mItemWidth) : -1;
                    int row = mItemHeight > 0 ? (int) (downY / mItemHeight) : -1;
                    int index = row * 7 + col;
                    if (col >= 0 && col < 7 && row >= 0 && index < items.size()) {
                        mDelegate.onDayClick(items.get(index), picksRange());
                    }
                }
                return true;
            default:
                return true;
        }
    }

}
