package com.dornenex.healthu.ui.activity.history.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DensityUtil;
import unnamed.ThemeColorUtils;

public class SingleMonthView extends MonthView {
    
    public Paint mRingPaint;
    public Paint mBlurPaint;
    
    /**
     * 中心圆半径
     */
    public int radius;
    public Paint markPaint = new Paint();
    public Paint disabledTextPaint = new Paint();
    /**
     * Field initialisers run after super(context), so getContext() is already available here.
     */
    public int markRadius = DensityUtil.dp2px(
            getContext(), 1.5f);
    
    public SingleMonthView(Context context) {
        super(context);
        mBlurPaint = new Paint();
        mBlurPaint.setAntiAlias(true);
        // The colour is copied from h once, at construction. Later colour changes to h do not
        // reach this paint.
        mBlurPaint.setColor(h.getColor());
        mBlurPaint.setStyle(Paint.Style.STROKE);
        mBlurPaint.setStrokeWidth(dp2px(context, 1));
        // BlurMaskFilter is not rendered under hardware acceleration on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, mBlurPaint);
        mBlurPaint.setMaskFilter(
                new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));
        
        mRingPaint = new Paint();
        mRingPaint.setColor(0xFF9F9F9F);
        mRingPaint.setAntiAlias(true);
        mRingPaint.setStrokeWidth(dp2px(context, 2));
        mRingPaint.setFakeBoldText(true);
        
        
        dp2px(context, 18);
        
        
        disabledTextPaint.setAntiAlias(true);
        disabledTextPaint.setTextAlign(Paint.Align.CENTER);
        disabledTextPaint.setColor(0xff999999);
        disabledTextPaint.setFakeBoldText(true);
        disabledTextPaint.setTextSize(DensityUtil.dp2px(getContext(), 14));
        
        //选中的文字
        k.setAntiAlias(true);
        k.setStyle(Paint.Style.FILL);
        k.setTextAlign(Paint.Align.CENTER);
        k.setColor(0xffED5353);
        k.setFakeBoldText(true);
        k.setTextSize(DensityUtil.dp2px(getContext(), 14));
        
        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(ThemeColorUtils.getThemeColor(getContext()));
    }
    
    @Override
    public boolean a(Canvas canvas, Calendar calendar, int x, int y,
                     boolean hasScheme) {
        final int cx = x + q / 2;
        final int cy = y + p / 2;
        
        // The theme colour is re-applied on every draw, so the selection circle follows the
        // current theme.
        i.setColor(ThemeColorUtils.getThemeColor(getContext()));
        canvas.drawCircle(cx, cy, radius, i);
        drawMark(canvas, calendar, y, cx);
        
        return false;
    }
    
    public void drawMark(Canvas canvas, Calendar calendar, int y, int cx) {
        try {
            String dayStr = formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
            if (!TextUtils.isEmpty(dayStr)) {
                //底部圆点
                if (a.j() != null && a.j().contains(dayStr)) {
                    // Multiply before divide: p = 150 puts the dot at y + 140.
                    canvas.drawCircle(cx, y + (p * 14) / 15, markRadius,
                            markPaint);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void a(Canvas canvas, Calendar calendar, int x, int y) {
    }
    
    @Override
    public void h() {
        // Integer division first: min 100 gives 100 / 6 = 16, times 2 = 32.
        radius = Math.min(q, p) / 6 * 2;
        
    }
    
    public static String formatTime(long date, String formatter) throws ParseException {
        Date dateObj = toDate(date, formatter);
        return format3(dateObj, formatter);
    }
    
    @Override
    public void a(Canvas canvas, Calendar calendar, int x, int y,
                     boolean hasScheme, boolean isSelected) {
        final int cx = x + q / 2;
        final float baseLine = y + r - dp2px(getContext(), 1);
        List<String> dateList = a.j();
        if (dateList != null && dateList.size() > 0) {
            parseDateToMillis(dateList.get(dateList.size() - 1));
        }
        int textColor = ThemeColorUtils.getThemeColor(getContext());
        // The future check runs first, so a future day never shows the selected or data styling.
        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    disabledTextPaint);
            return;
        }
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    k);
        } else if (hasScheme) {
            // l is recoloured on every draw so today's number follows the theme colour.
            l.setColor(textColor);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? l
                            : calendar.isCurrentMonth() ? j :
                            c);
            // 有数据的日期底部画小圆点
            drawMark(canvas, calendar, y, cx);
            
        } else {
            l.setColor(textColor);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? l
                            : calendar.isCurrentMonth() ? b
                            : c);
            // 有数据的日期底部画小圆点
            drawMark(canvas, calendar, y, cx);
            
            
        }
        
    }
    
    /**
     * Rounds to the nearest pixel: 18 dp at density 2.625 gives 47.25 + 0.5, truncated to 47.
     */
    public static int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
        
    }
    
    
    /**
     * Parses with Locale.US. Returns 0 for null input or unparseable text.
     */
    public static long parseDateToMillis(String date) {
        long millis = 0;
        if (date != null) {
            SimpleDateFormat dateFormat =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                millis = dateFormat.parse(date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return millis;
    }
    
    
    // 按格式截断时间戳
    public static Date toDate(long timestamp, String formatter) throws ParseException {
        String date = format3(new Date(timestamp), formatter);
        return parseDate(date, formatter);
    }
    
    // 时间转字符串
    public static String format3(Date date, String formatter) {
        DateFormat formatter1 = new SimpleDateFormat(formatter);
        return formatter1.format(date);
    }
    
    /**
     * A null or empty string returns the current time rather than throwing.
     */
    public static Date parseDate(String date, String formatter) throws ParseException {
        if (TextUtils.isEmpty(date))
            return new Date();
        DateFormat formatter1 = new SimpleDateFormat(formatter);
        return formatter1.parse(date);
        
    }
    
}
