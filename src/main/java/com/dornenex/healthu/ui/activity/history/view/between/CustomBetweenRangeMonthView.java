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
    public int circleRadius;
    public int dotRadius;
    public Paint dotPaint = new Paint();
    public Paint outOfRangeTextPaint = new Paint();

    public CustomBetweenRangeMonthView(Context context) {
        super(context);
    }
    @Override
    public boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isRangeStart, boolean isRangeEnd) {
        // Future days get no range fill or dot; false is returned either way.
        if(calendar.getTimeInMillis()>System.currentTimeMillis()){
            return false;
        }
        int cx = x + q / 2;
        int cy = y + p / 2;
        if(isRangeStart){
            if(isRangeEnd){//范围开始的日期一样，进行背景填充
                i.setColor(ThemeColorUtils.getRangeColor(getContext()));
                canvas.drawRect(x,cy - circleRadius,x + q,cy + circleRadius,i);
            }else {//否则，用近半个区域填充背景，并用圆覆盖
                i.setColor(ThemeColorUtils.getRangeColor(getContext()));
                canvas.drawRect(x,cy - circleRadius,cx,cy + circleRadius,i);
                i.setColor(ThemeColorUtils.getThemeColor(getContext()));
                canvas.drawCircle(cx,cy,circleRadius,i);
            }
        }else {//同样的，结束也分为两种情况
            if(isRangeEnd){
                i.setColor(ThemeColorUtils.getRangeColor(getContext()));
                canvas.drawRect(cx,cy - circleRadius,x + q,cy + circleRadius,i);
            }
            i.setColor(ThemeColorUtils.getThemeColor(getContext()));
            canvas.drawCircle(cx,cy,circleRadius,i);
        }
        // Drawn after the fill and circle so the dot stays on top of them.
        drawSchemeDot(canvas, calendar, y, cx);

        return false;
    }

    /**
     * 绘制标记的事件日
     */
    public void drawSchemeDot(Canvas canvas, Calendar calendar, int y, int cx) {
        try {
            // The key must use the same "yyyy-MM-dd" form as the entries in a.j(), or contains()
            // never matches.
            String calendarStr = CustomRangeMonthView.formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
            if(!TextUtils.isEmpty(calendarStr)) {
                if (a.j() != null && a.j().contains(calendarStr)) {
                    // p is multiplied before dividing, e.g. p = 60 gives 60 * 14 / 15 = 56, so the
                    // dot sits near the cell bottom.
                    canvas.drawCircle(cx, y + p * 14 / 15, dotRadius, dotPaint);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void h() {
        // Integer division truncates before doubling, e.g. min 50 gives 50 / 7 = 7, so 14 rather
        // than 14.28.
        circleRadius = Math.min(q, p) / 7 * 2;
        dotRadius = DensityUtil.dp2px(getContext(),1.5f);
        h.setStyle(Paint.Style.STROKE);

        l.setColor(ThemeColorUtils.getThemeColor(getContext()));
        l.setStyle(Paint.Style.STROKE);
        l.setStrokeWidth(DensityUtil.dp2px(getContext(),1.0f));

        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(ThemeColorUtils.getThemeColor(getContext()));
        outOfRangeTextPaint.setAntiAlias(true);
        outOfRangeTextPaint.setTextAlign(Paint.Align.CENTER);
        // Opaque grey, used for days outside the allowed span.
        outOfRangeTextPaint.setColor(0xff999999);
        outOfRangeTextPaint.setFakeBoldText(true);
        outOfRangeTextPaint.setTextSize(DensityUtil.dp2px(getContext(),14.0f));
    }

    @Override
    public void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + q / 2, y + p / 2, circleRadius, h);
    }


    @Override
    public void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        float cy = y + r;
        boolean isInRange = a(calendar);
        boolean isEnable = !b(calendar);
        List<String> time = a.j();
        long bottomTime = 0L;
        // The last entry of a.j() is taken as the earliest allowed day. A null or empty list
        // leaves 0, so there is no lower bound.
        if(time != null && time.size() > 0) {
           bottomTime = DateFormatUtil.parseDate(time.get(time.size() - 1));
        }
        // Days outside the span get only grey text, with no today ring and no dot.
        if(calendar.getTimeInMillis()>System.currentTimeMillis()||calendar.getTimeInMillis()<bottomTime){
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    cy , outOfRangeTextPaint);
        }else {
            if (isSelected) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, k);
            } else if (hasScheme) {
                drawDayText(canvas, calendar, y, cy, cx, isInRange, isEnable,  j);
            } else {
                drawDayText(canvas, calendar, y, cy, cx, isInRange, isEnable,  b);
            }
        }
    }

    public final void drawDayText(Canvas canvas, Calendar calendar, int y, float cy, int cx,
                   boolean isInRange, boolean isEnable,  Paint curMonthSchemePaint) {
        canvas.drawText(String.valueOf(calendar.getDay()), cx,
                cy , calendar.isCurrentMonth() && isInRange && isEnable
                        ? curMonthSchemePaint
                        : c);
        // The today ring uses the same radius as the selection circle, so both line up.
        if (calendar.isCurrentDay()) {
            canvas.drawCircle(cx, y + p / 2, circleRadius, l);
        }
        drawSchemeDot(canvas, calendar, y, cx);
    }

}
