/*
 * Draws each day cell of a month grid for picking a date range that cannot run past now. Selected
 * days get a theme-colored circle, with range-colored strips on some sides, and days listed in
 * mDelegate.j() get a small event dot. Days after now or before the last listed day get gray text.
 * onPreviewHook sizes the radii and sets up the paints that the drawing callbacks read; until it
 * runs, circleRadius and dotRadius stay 0.
 */
package com.dornenex.healthu.ui.activity.history.view.between;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.dornenex.healthu.ui.activity.history.view.CustomRangeMonthView;
import com.haibin.calendarview.RangeMonthView;

import java.text.ParseException;
import java.util.List;

import unnamed.DateFormatUtil;
import unnamed.DensityUtil;
import unnamed.ThemeColorUtils;

public class CustomBetweenRangeMonthView extends RangeMonthView{
    /**
     * Radius of the selection, scheme and today circles, set in onPreviewHook and shared by every
     * drawing callback.
     */
    public int circleRadius;
    public int dotRadius;
    public Paint dotPaint = new Paint();
    public Paint outOfRangeTextPaint = new Paint();

    public CustomBetweenRangeMonthView(Context context) {
        super(context);
    }
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isRangeStart, boolean isRangeEnd) {
        // Future days return before drawing anything, so no selection fill or dot appears for
        // them.
        if(calendar.getTimeInMillis()>System.currentTimeMillis()){
            return false;
        }
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if(isRangeStart){
            if(isRangeEnd){//范围开始的日期一样，进行背景填充
                mSelectedPaint.setColor(ThemeColorUtils.getRangeColor(getContext()));
                // When the day is both the start and the end, only the range-colored strip is
                // drawn across the full cell width, with no circle.
                canvas.drawRect(x,cy - circleRadius,x + mItemWidth,cy + circleRadius,mSelectedPaint);
            }else {//否则，用近半个区域填充背景，并用圆覆盖
                mSelectedPaint.setColor(ThemeColorUtils.getRangeColor(getContext()));
                // The strip covers only the left half, from x to cx. The circle is drawn after it
                // so it sits on top; in the other order the strip would hide the circle's left
                // half.
                canvas.drawRect(x,cy - circleRadius,cx,cy + circleRadius,mSelectedPaint);
                mSelectedPaint.setColor(ThemeColorUtils.getThemeColor(getContext()));
                canvas.drawCircle(cx,cy,circleRadius,mSelectedPaint);
            }
        }else {//同样的，结束也分为两种情况
            if(isRangeEnd){
                mSelectedPaint.setColor(ThemeColorUtils.getRangeColor(getContext()));
                canvas.drawRect(cx,cy - circleRadius,x + mItemWidth,cy + circleRadius,mSelectedPaint);
            }
            // Every selected day that is not a range start ends with the theme circle, drawn over
            // any right-half strip from above.
            mSelectedPaint.setColor(ThemeColorUtils.getThemeColor(getContext()));
            canvas.drawCircle(cx,cy,circleRadius,mSelectedPaint);
        }
        // The event dot is drawn last, so it stays visible on top of the selection fill.
        drawSchemeDot(canvas, calendar, y, cx);

        return false;
    }

    /**
     * 绘制标记的事件日
     */
    public void drawSchemeDot(Canvas canvas, Calendar calendar, int y, int cx) {
        // A ParseException from formatTime is printed and the dot is skipped, so a bad date never
        // stops the cell from drawing.
        try {
            // The key must use the same "yyyy-MM-dd" form as the entries in mDelegate.j(), or contains()
            // never matches.
            String calendarStr = CustomRangeMonthView.formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
            if(!TextUtils.isEmpty(calendarStr)) {
                if (mDelegate.j() != null && mDelegate.j().contains(calendarStr)) {
                    // mItemHeight is multiplied before dividing, e.g. mItemHeight = 60 gives 60 * 14 / 15 = 56, so the
                    // dot sits near the cell bottom.
                    canvas.drawCircle(cx, y + mItemHeight * 14 / 15, dotRadius, dotPaint);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewHook() {
        // The division happens before the multiplication, e.g. min(100, 90) = 90 gives 90 / 7 =
        // 12, then 12 * 2 = 24.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 7 * 2;
        dotRadius = DensityUtil.dp2px(getContext(),1.5f);
        mSchemePaint.setStyle(Paint.Style.STROKE);

        // With the STROKE style, this paint draws today's ring in drawDayText rather than a filled
        // disc.
        mCurDayTextPaint.setColor(ThemeColorUtils.getThemeColor(getContext()));
        mCurDayTextPaint.setStyle(Paint.Style.STROKE);
        mCurDayTextPaint.setStrokeWidth(DensityUtil.dp2px(getContext(),1.0f));

        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(ThemeColorUtils.getThemeColor(getContext()));
        outOfRangeTextPaint.setAntiAlias(true);
        outOfRangeTextPaint.setTextAlign(Paint.Align.CENTER);
        // A fixed gray paint for days outside the allowed span, used by onDrawText in place of the
        // selection, scheme and month paints.
        outOfRangeTextPaint.setColor(0xff999999);
        outOfRangeTextPaint.setFakeBoldText(true);
        outOfRangeTextPaint.setTextSize(DensityUtil.dp2px(getContext(),14.0f));
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The scheme ring uses the same radius as the selection circle, so the two line up on the
        // same cell.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, mSchemePaint);
    }


    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // cy is the text baseline, not the cell center used for circles.
        float cy = y + mTextBaseLine;
        boolean isInRange = isInRange(calendar);
        boolean isEnable = !onCalendarIntercept(calendar);
        List<String> time = mDelegate.j();
        long bottomTime = 0L;
        // The last entry of mDelegate.j() is taken as the earliest allowed day. A null or empty list
        // leaves 0, so there is no lower bound.
        if(time != null && time.size() > 0) {
           bottomTime = DateFormatUtil.parseDate(time.get(time.size() - 1));
        }
        // Both bounds are checked, e.g. a day before bottomTime is drawn gray even when it is
        // selected, and it gets no today ring or dot.
        if(calendar.getTimeInMillis()>System.currentTimeMillis()||calendar.getTimeInMillis()<bottomTime){
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    cy , outOfRangeTextPaint);
        }else {
            if (isSelected) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, mSelectTextPaint);
            } else if (hasScheme) {
                // Both the scheme and plain branches go through drawDayText; only the paint passed
                // in differs.
                drawDayText(canvas, calendar, y, cy, cx, isInRange, isEnable,  mSchemeTextPaint);
            } else {
                drawDayText(canvas, calendar, y, cy, cx, isInRange, isEnable,  mCurMonthTextPaint);
            }
        }
    }

    public final void drawDayText(Canvas canvas, Calendar calendar, int y, float cy, int cx,
                   boolean isInRange, boolean isEnable,  Paint curMonthSchemePaint) {
        // The given paint is used only for an in-range, enabled day of the shown month; any other
        // day falls back to mOtherMonthTextPaint.
        canvas.drawText(String.valueOf(calendar.getDay()), cx,
                cy , calendar.isCurrentMonth() && isInRange && isEnable
                        ? curMonthSchemePaint
                        : mOtherMonthTextPaint);
        if (calendar.isCurrentDay()) {
            // The today ring is drawn on top of the day number, centered on the cell.
            canvas.drawCircle(cx, y + mItemHeight / 2, circleRadius, mCurDayTextPaint);
        }
        drawSchemeDot(canvas, calendar, y, cx);
    }

}
