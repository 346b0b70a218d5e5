/*
 * Draws one week row for single-day selection. The selected day gets a filled circle plus a wider
 * ring drawn with a blurred stroke. The text swaps today's number for a fixed glyph. The
 * constructor builds blurPaint from mSchemePaint's colour and puts the view on a software layer.
 * onPreviewHook() sets radius and ringRadius, both 0 until it runs, and enlarges the selected
 * text. onDrawScheme draws nothing, so scheme days differ only in their text paint.
 */
package com.dornenex.healthu.ui.activity.history.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class SingleWeekView extends WeekView {
    public Paint ringPaint;
    public Paint blurPaint;
    /**
     * 中心圆半径
     */
    public int radius;
    
    /**
     * 外圈半径
     */
    public int ringRadius;
    
    public SingleWeekView(Context context) {
        super(context);
        blurPaint = new Paint();
        blurPaint.setAntiAlias(true);
        // The colour is copied once, so later changes to mSchemePaint do not reach blurPaint.
        blurPaint.setColor(mSchemePaint.getColor());
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeWidth(dp2px(context, 1));
        // The blur mask filter on blurPaint needs a software layer on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, blurPaint);
        blurPaint.setMaskFilter(
                new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));
        
        ringPaint = new Paint();
        ringPaint.setColor(0xFF9F9F9F);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(dp2px(context, 2));
        ringPaint.setFakeBoldText(true);
        
        
        dp2px(context, 18);
    }
    
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x,
                        boolean hasScheme) {
        final int cx = x + mItemWidth / 2;
        // A week row has no y offset, so the centre is half the item height.
        int cy = mItemHeight / 2;
        // The filled circle goes down first, and the ring at ringRadius is drawn around it with
        // blurPaint.
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
        canvas.drawCircle(cx, cy, ringRadius, blurPaint);
        return true;
    }
    
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
    }
    
    
    @Override
    public void onPreviewHook() {
        radius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        // ringRadius grows faster than radius: a 90 px smaller side gives radius 90 / 6 * 2 = 30
        // and ringRadius 90 / 5 * 2 = 36.
        ringRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Sized in onPreviewHook() instead of the constructor, so the selected-text size is set together with
        // the radii.
        mSelectTextPaint.setTextSize(dp2px(getContext(), 17));
    }
    
    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                     boolean isSelected) {
        // Subtracting raises the text by 1dp, the same offset the month view uses.
        final float baseLine = mTextBaseLine -
                dp2px(getContext(), 1);
        final int cx = x + mItemWidth / 2;
        
        
        // A selected day never shows its number: it shows one of two fixed glyphs, chosen by
        // whether it is today.
        if (isSelected) {
            
            canvas.drawText(calendar.isCurrentDay() ? "今" :
                            "选", cx, baseLine,
                    mSelectTextPaint);
        } else if (hasScheme) {
            // Today shows the fixed glyph in paint mCurDayTextPaint. Other days show their number, styled by
            // current month.
            canvas.drawText(calendar.isCurrentDay() ? "今" :
                            String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            
        } else {
            
            canvas.drawText(calendar.isCurrentDay() ? "今" :
                            String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            
        }
        
        
    }
    
    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast, as in SingleMonthView.
     */
    public static int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
        
    }
}
