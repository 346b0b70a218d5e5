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
        blurPaint.setColor(h.getColor());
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
    public boolean a(Canvas canvas, Calendar calendar, int x,
                        boolean hasScheme) {
        final int cx = x + q / 2;
        int cy = p / 2;
        // The filled circle uses radius and the blurred ring uses the larger ringRadius, so the
        // ring sits outside the fill. Unlike the other views, this returns true.
        canvas.drawCircle(cx, cy, radius, i);
        canvas.drawCircle(cx, cy, ringRadius, blurPaint);
        return true;
    }
    
    @Override
    public void a(Canvas canvas, Calendar calendar, int x) {
    }
    
    
    @Override
    public void g() {
        // For min 100: radius = 16 * 2 = 32 and ringRadius = 20 * 2 = 40, leaving an 8 px gap.
        radius = Math.min(q, p) / 6 * 2;
        ringRadius = Math.min(q, p) / 5 * 2;
        // Sized in g() instead of the constructor, so the selected-text size is set together with
        // the radii.
        k.setTextSize(dp2px(getContext(), 17));
    }
    
    @Override
    public void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                     boolean isSelected) {
        final float baseLine = r -
                dp2px(getContext(), 1);
        final int cx = x + q / 2;
        
        
        if (isSelected) {
            
            // A selected cell shows one of two fixed glyphs, depending on whether it is today,
            // never the day number.
            canvas.drawText(calendar.isCurrentDay() ? "今" :
                            "选", cx, baseLine,
                    k);
        } else if (hasScheme) {
            // Today shows the fixed glyph in paint l. Other days show their number, styled by
            // current month.
            canvas.drawText(calendar.isCurrentDay() ? "今" :
                            String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? l :
                            calendar.isCurrentMonth() ? j : c);
            
        } else {
            
            canvas.drawText(calendar.isCurrentDay() ? "今" :
                            String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? b : c);
            
        }
        
        
    }
    
    public static int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
        
    }
}
