/*
 * Draws one week row for a range-selection calendar, using the month view's band-and-circle shapes
 * centred vertically on the row alone. onPreviewHook() sets selectRadius to two fifths of the
 * smaller cell side and makes scheme circles outlines; the radius is 0 until it runs. onDrawText
 * picks a paint in order: selection first, then today, then in-range enabled current-month days,
 * with every other day in mOtherMonthTextPaint. This view has no future-day rule and draws no data
 * dot.
 */
package com.dornenex.healthu.ui.activity.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeWeekView;

/**
 * Des:自定义周视图
 */
public class CustomRangeWeekView extends RangeWeekView {

    /**
     * 中心圆半径
     */
    public int selectRadius;

    public CustomRangeWeekView(Context context) {
        super(context);
    }

    /**
     * A week row has no y offset, so the vertical centre is only half of mItemHeight. Always returns false.
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected,
                        boolean isPre) {
        final int cx = x + mItemWidth / 2;
        final int cy = mItemHeight / 2;
        if (isSelected) {
            // Same band-and-circle joining as the month view. All shapes here use this.mSelectedPaint's current
            // colour, which this class never sets.
            if (isPre) {
                canvas.drawRect(x, cy - selectRadius,
                        x + mItemWidth, cy + selectRadius, this.mSelectedPaint);
            } else {
                // Without isPre, the band covers only the left half, ending where the circle is
                // centred.
                canvas.drawRect(x, cy - selectRadius,
                        cx, cy + selectRadius, this.mSelectedPaint);

                canvas.drawCircle(cx, cy, selectRadius, this.mSelectedPaint);

            }
        } else {
            // An unselected day with isPre gets a right-half band that joins it to the cell on its
            // right.
            if (isPre) {
                canvas.drawRect(cx, cy - selectRadius,
                        x + mItemWidth, cy + selectRadius, this.mSelectedPaint);
            }
            canvas.drawCircle(cx, cy, selectRadius, this.mSelectedPaint);
        }
        return false;
    }

    @Override
    public void onPreviewHook() {
        // Division happens before multiplying: a 90 px smaller side gives 90 / 5 = 18, then 18 * 2
        // = 36 px.
        selectRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        final int cx = x + mItemWidth / 2;
        final int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, selectRadius, mSchemePaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // A week row has no y offset, so mTextBaseLine is used as it is.
        final float baseLine = mTextBaseLine;

        final int cx = x + mItemWidth / 2;
        final boolean isInRange = isInRange(calendar);
        final boolean isEnable = !onCalendarIntercept(calendar);

        // Selection outranks today, scheme and range, so a selected day always uses
        // mSelectTextPaint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
        } else if (hasScheme) {
            // Today always takes mCurDayTextPaint, which outranks the range and enabled checks.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            // Same order as the scheme branch, with mCurMonthTextPaint in place of
            // mSchemeTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint :
                            mOtherMonthTextPaint);
        }
    }

}
