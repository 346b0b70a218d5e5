/*
 * Draws month-grid cells for a range-selection calendar. Days later than the current time get
 * disabledTextPaint text and no selection shape. Earlier selected days get a band-and-circle
 * shape, and any day whose yyyy-MM-dd string appears in mDelegate.j() gets a small dot underneath.
 * onPreviewHook() sizes selectRadius and markerRadius and styles the paints; both radii stay 0
 * until it runs. onDrawSelected and drawDay both end in drawMark, which builds the day string with
 * the static helpers formatTime, toDate, format2 and parseDate.
 */
package com.dornenex.healthu.ui.activity.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DensityUtil;

/**
 * Des:自定义日历视图
 */
public class CustomRangeMonthView extends RangeMonthView {

    /**
     * 中心圆半径
     */
    public int selectRadius;
    /**
     * Fill paint for the data dot drawn by drawMark; anti-aliasing, style and colour are set in
     * onPreviewHook().
     */
    public Paint markPaint = new Paint();
    /**
     * Paint for day numbers later than the current time: centred, bold, 14dp text.
     */
    public Paint disabledTextPaint = new Paint();
    /**
     * Dot radius in pixels, set to 1.5dp in onPreviewHook(); 0 before that, so no dot shows.
     */
    public int markerRadius;

    public CustomRangeMonthView(Context context) {
        super(context);
    }


    /**
     * 选中的日子
     *
     * @param calendar calendar
     * @param x        x
     * @param y        y
     * @param hasScheme hasScheme
     *
     * @return 是否画外层高亮
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected,
                        boolean isPre) {

        // A day whose timestamp is later than now gets no band, circle or dot, even inside the
        // selected range.
        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
            return false;
        }

        // Cell centre: x and y are offset by half of mItemWidth and mItemHeight.
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;
        // A selected day with isPre gets a full-width band. Without isPre the band covers only the
        // left half, and a circle caps it at the centre.
        if (isSelected) {
            if (isPre) {
                this.mSelectedPaint.setColor(Color.parseColor("#54C27B"));
                canvas.drawRect(x, cy - selectRadius,
                        x + mItemWidth, cy + selectRadius, this.mSelectedPaint);
            } else {
                this.mSelectedPaint.setColor(Color.parseColor("#54C27B"));
                canvas.drawRect(x, cy - selectRadius,
                        cx, cy + selectRadius, this.mSelectedPaint);
                this.mSelectedPaint.setColor(Color.parseColor("#1AA274"));
                canvas.drawCircle(cx, cy, selectRadius, this.mSelectedPaint);

            }
        } else {
            // Right-half band from cx to x + mItemWidth, again placed under the circle.
            if (isPre) {
                this.mSelectedPaint.setColor(Color.parseColor("#54C27B"));
                canvas.drawRect(cx, cy - selectRadius,
                        x + mItemWidth, cy + selectRadius, this.mSelectedPaint);
            }
            // The circle is drawn after any band so it sits on top of it.
            this.mSelectedPaint.setColor(Color.parseColor("#1AA274"));
            canvas.drawCircle(cx, cy, selectRadius, this.mSelectedPaint);
        }
        // The dot is drawn after the band and circle, so those shapes cannot cover it.
        drawMark(canvas, calendar, y, cx);
        return false;
    }

    /**
     * Draws the dot only when the day's "yyyy-MM-dd" string is in the list from mDelegate.j(). A null list
     * draws nothing.
     */
    public void drawMark(Canvas canvas, Calendar calendar, int y, int cx) {
        try {
            // The timestamp goes through a format-parse-format round trip. A ParseException from
            // that round trip skips the dot and only prints the stack trace.
            String dayStr = formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
            if (!TextUtils.isEmpty(dayStr) && mDelegate.j() != null && mDelegate.j().contains(dayStr)) {
                // Multiplying before dividing keeps precision: mItemHeight = 100 gives 100 * 14 / 15 = 93,
                // while 100 / 15 * 14 would give 84.
                canvas.drawCircle(cx, y + mItemHeight * 14 / 15, markerRadius, markPaint);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewHook() {
        // Division happens before multiplying: a 100 x 120 px cell gives 100 / 7 = 14, then 14 * 2
        // = 28 px.
        selectRadius = Math.min(mItemWidth, mItemHeight) / 7 * 2;
        markerRadius = DensityUtil.dp2px(getContext(), 1.5f);
        // Scheme circles are drawn as outlines, not filled discs.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        // drawDay uses mCurDayTextPaint as a ring paint around today, so it gets stroke style and
        // a 1dp stroke width here.
        mCurDayTextPaint.setColor(Color.parseColor("#1AA274"));
        mCurDayTextPaint.setStyle(Paint.Style.STROKE);
        mCurDayTextPaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 1.0f));

        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(Color.parseColor("#1AA274"));

        disabledTextPaint.setAntiAlias(true);
        disabledTextPaint.setTextAlign(Paint.Align.CENTER);
        disabledTextPaint.setColor(0xff999999);
        disabledTextPaint.setFakeBoldText(true);
        disabledTextPaint.setTextSize(DensityUtil.dp2px(getContext(), 14));
    }

    /**
     * toDate has already cut the timestamp to the pattern's precision, so any two times on the
     * same local day give the same yyyy-MM-dd string.
     */
    public static String formatTime(long date, String formatter) throws ParseException {
        Date dateObj = toDate(date, formatter);
        return format2(dateObj, formatter);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The scheme outline uses selectRadius, so it lines up with the selection circle at the
        // cell centre.
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, selectRadius, mSchemePaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is measured within a row, so y is added to place the text in this cell's
        // row.
        final float baseLine = y + mTextBaseLine;
        final int cx = x + mItemWidth / 2;
        final boolean isInRange = isInRange(calendar);
        final boolean isEnable = !onCalendarIntercept(calendar);
        // Future days return here, so they get neither today's ring nor a dot.
        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, disabledTextPaint);
            return;
        }
        // Selected days skip drawDay, so they get no today ring from this method; their dot comes
        // from onDrawSelected instead.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
            return;
        }

        if (hasScheme) {
            drawDay(canvas, calendar, y, baseLine, cx, isInRange, isEnable, mSchemeTextPaint);
        } else {
            drawDay(canvas, calendar, y, baseLine, cx, isInRange, isEnable, mCurMonthTextPaint);
        }

    }

    /**
     * Draws the day number, then today's ring, then the data dot.
     */
    public final void drawDay(Canvas canvas, Calendar calendar, int y, float baseLine, int cx, boolean isInRange, boolean isEnable, Paint pressPaint) {
        // pressPaint is used only for a day in the current month that is in range and enabled.
        // Every other day falls back to mOtherMonthTextPaint.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                calendar.isCurrentMonth() && isInRange && isEnable ? pressPaint :
                        mOtherMonthTextPaint);

        // The ring uses selectRadius, so today's outline matches the size of a selection circle.
        if (calendar.isCurrentDay()) {
            canvas.drawCircle(cx, y + mItemHeight / 2, selectRadius, mCurDayTextPaint);
        }
        drawMark(canvas, calendar, y, cx);
    }

    /**
     * Truncates by formatting and parsing back. With yyyy-MM-dd, the hours, minutes and seconds
     * become zero in the default time zone.
     */
    public static Date toDate(long date, String formatter) throws ParseException {
        String dateStr = format2(new Date(date), formatter);
        return parseDate(dateStr, formatter);
    }

    /**
     * A new SimpleDateFormat is built on every call, using the default locale and time zone.
     */
    public static String format2(Date date, String formatter) {
        DateFormat dateFormat = new SimpleDateFormat(formatter);
        return dateFormat.format(date);
    }

    public static Date parseDate(String date, String formatter) throws ParseException {
        // An empty string returns the current time instead of throwing.
        if (TextUtils.isEmpty(date)) return new Date();
        DateFormat dateFormat = new SimpleDateFormat(formatter);
        return dateFormat.parse(date);
    }
}
