/*
 * Draws month cells for single-day selection. The selected day gets a filled circle in the theme
 * colour. Day numbers get a paint that depends on today, the current month and the scheme. Days
 * whose yyyy-MM-dd string appears in mDelegate.j() get a small dot underneath. onDrawText gives
 * days later than the current time only disabledTextPaint and no dot. The constructor configures
 * the paints this class owns plus mSelectTextPaint, and onPreviewHook() sets radius, which stays 0
 * until it runs.
 */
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
    /**
     * Fill paint for the data dot, coloured with the theme colour once, in the constructor.
     */
    public Paint markPaint = new Paint();
    public Paint disabledTextPaint = new Paint();
    /**
     * Field initialisers run after super(context) returns, so getContext() is already usable here.
     */
    public int markRadius = DensityUtil.dp2px(
            getContext(), 1.5f);
    
    public SingleMonthView(Context context) {
        super(context);
        mBlurPaint = new Paint();
        mBlurPaint.setAntiAlias(true);
        // The colour is copied from mSchemePaint once, at construction. Later colour changes to
        // mSchemePaint do not reach this paint.
        mBlurPaint.setColor(mSchemePaint.getColor());
        mBlurPaint.setStyle(Paint.Style.STROKE);
        mBlurPaint.setStrokeWidth(dp2px(context, 1));
        // BlurMaskFilter is not rendered under hardware acceleration on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, mBlurPaint);
        // BlurMaskFilter.Blur.SOLID keeps the inside of the shape opaque and blurs outward by a
        // radius of 30 px.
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
        mSelectTextPaint.setAntiAlias(true);
        // Selected numbers are centred, bold and 14dp; these values are set once, in the
        // constructor.
        mSelectTextPaint.setStyle(Paint.Style.FILL);
        mSelectTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectTextPaint.setColor(0xffED5353);
        mSelectTextPaint.setFakeBoldText(true);
        mSelectTextPaint.setTextSize(DensityUtil.dp2px(getContext(), 14));
        
        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(ThemeColorUtils.getThemeColor(getContext()));
    }
    
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                     boolean hasScheme) {
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;
        
        // The theme colour is read on every draw, so mSelectedPaint follows whatever getThemeColor
        // returns at that moment.
        mSelectedPaint.setColor(ThemeColorUtils.getThemeColor(getContext()));
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
        drawMark(canvas, calendar, y, cx);
        
        return false;
    }
    
    public void drawMark(Canvas canvas, Calendar calendar, int y, int cx) {
        try {
            // Any ParseException from the format-parse-format round trip skips the dot and only
            // prints the stack trace.
            String dayStr = formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
            if (!TextUtils.isEmpty(dayStr)) {
                //底部圆点
                if (mDelegate.j() != null && mDelegate.j().contains(dayStr)) {
                    // Multiply before divide: mItemHeight = 150 puts the dot at y + 140.
                    canvas.drawCircle(cx, y + (mItemHeight * 14) / 15, markRadius,
                            markPaint);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }
    
    @Override
    public void onPreviewHook() {
        // Division happens before multiplying: a 120 x 140 px cell gives 120 / 6 = 20, then 20 * 2
        // = 40 px.
        radius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        
    }
    
    /**
     * Formats the output of toDate, so any two times on the same local day give the same string.
     */
    public static String formatTime(long date, String formatter) throws ParseException {
        Date dateObj = toDate(date, formatter);
        return format3(dateObj, formatter);
    }
    
    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y,
                     boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        // Subtracting raises the text by 1dp: at density 3.0 that is (int)(3.0 + 0.5) = 3 px.
        final float baseLine = y + mTextBaseLine - dp2px(getContext(), 1);
        List<String> dateList = mDelegate.j();
        if (dateList != null && dateList.size() > 0) {
            parseDateToMillis(dateList.get(dateList.size() - 1));
        }
        // The colour is looked up once per cell and then applied to mCurDayTextPaint in both
        // unselected branches.
        int textColor = ThemeColorUtils.getThemeColor(getContext());
        // Future days return before any dot or today colouring.
        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    disabledTextPaint);
            return;
        }
        // Selected days get no dot from this method; onDrawSelected draws it instead.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    mSelectTextPaint);
        } else if (hasScheme) {
            // mCurDayTextPaint is recoloured on every draw so today's number follows the theme colour.
            mCurDayTextPaint.setColor(textColor);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mSchemeTextPaint :
                            mOtherMonthTextPaint);
            // 有数据的日期底部画小圆点
            drawMark(canvas, calendar, y, cx);
            
        } else {
            mCurDayTextPaint.setColor(textColor);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mCurMonthTextPaint
                            : mOtherMonthTextPaint);
            // 有数据的日期底部画小圆点
            drawMark(canvas, calendar, y, cx);
            
            
        }
        
    }
    
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 1dp at density 2.625 gives
     * (int)(3.125) = 3.
     */
    public static int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
        
    }
    
    
    /**
     * Returns 0 for a null or unparseable string. Parsing uses Locale.US and the default time
     * zone.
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
        // With yyyy-MM-dd, the Date returned is local midnight of the timestamp's day.
        String date = format3(new Date(timestamp), formatter);
        return parseDate(date, formatter);
    }
    
    // 时间转字符串
    public static String format3(Date date, String formatter) {
        // A new formatter is built on every call, using the default locale and time zone.
        DateFormat formatter1 = new SimpleDateFormat(formatter);
        return formatter1.format(date);
    }
    
    public static Date parseDate(String date, String formatter) throws ParseException {
        // An empty string returns the current time instead of throwing.
        if (TextUtils.isEmpty(date))
            return new Date();
        DateFormat formatter1 = new SimpleDateFormat(formatter);
        return formatter1.parse(date);
        
    }
    
}
