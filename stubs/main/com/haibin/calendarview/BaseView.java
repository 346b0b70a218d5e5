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
    public CalendarViewDelegate a;
    /** Text of a day in the shown month. */
    public Paint b = new Paint();
    /** Text of a day of another month. */
    public Paint c = new Paint();
    /** Mark of a day that has data. */
    public Paint h = new Paint();
    /** Background of a selected day. */
    public Paint i = new Paint();
    /** Text of a day in the shown month that has data. */
    public Paint j = new Paint();
    /** Text of a selected day. */
    public Paint k = new Paint();
    /** Text of today. */
    public Paint l = new Paint();
    /** Cell height. */
    public int p;
    /** Cell width. */
    public int q;
    /** Text baseline from the top of a cell. */
    public int r;

    final List<Calendar> items = new ArrayList<>();
    int rows = 1;
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        initText(b, 0xFF333333, textSize);
        initText(c, 0xFFCCCCCC, textSize);
        initText(j, 0xFF333333, textSize);
        initText(k, 0xFFFFFFFF, textSize);
        initText(l, 0xFFE8505B, textSize);
        h.setAntiAlias(true);
        h.setStyle(Paint.Style.FILL);
        h.setColor(0xFFDDDDDD);
        i.setAntiAlias(true);
        i.setStyle(Paint.Style.FILL);
        i.setColor(0xFF2E9E6B);
    }

    private static void initText(Paint paint, int color, float size) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(size);
    }

    void attach(CalendarViewDelegate delegate) {
        a = delegate;
        p = delegate.itemHeight;
    }

    /**
     * The 6 weeks that hold the month, starting on the delegate's first weekday.
     */
    void setupMonth(int year, int month) {
        Calendar first = new Calendar(year, month, 1);
        int offset = (first.weekday() - a.P() + 7) % 7;
        fill(first.plusDays(-offset), 42, year, month);
        rows = 6;
        requestLayout();
        invalidate();
    }

    /**
     * The week that holds the given day.
     */
    void setupWeek(Calendar day) {
        int offset = (day.weekday() - a.P() + 7) % 7;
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
            day.currentDay = day.equals(a.g());
            items.add(day);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(rows * p, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int height, int oldw, int oldh) {
        super.onSizeChanged(w, height, oldw, oldh);
        q = w / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = b.getFontMetrics();
        r = (int) (p / 2f - (metrics.ascent + metrics.descent) / 2f);
        onPreview();
        for (int n = 0; n < items.size(); n++) {
            drawCell(canvas, items.get(n), (n % 7) * q, (n / 7) * p);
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
                    int col = q > 0 ? (int) (downX / q) : -1;
                    int row = p > 0 ? (int) (downY / p) : -1;
                    int index = row * 7 + col;
                    if (col >= 0 && col < 7 && row >= 0 && index < items.size()) {
                        a.onDayClick(items.get(index), picksRange());
                    }
                }
                return true;
            default:
                return true;
        }
    }

}
