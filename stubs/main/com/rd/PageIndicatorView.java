// Stand-in for pageindicatorview's (com.rd) PageIndicatorView: one dot per page of a ViewPager, the selected one filled.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The dots change without animation, whatever the type. */
    public void setAnimationType(AnimationType type) {
    }

    public void setViewPager(ViewPager pager) {
        if (pager == null) {
            return;
        }
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        selection = pager.getCurrentItem();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selection = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // The radius follows the view height and the two colours are fixed here, whereas the
        // library takes size and colours from its piv_ attributes or setters.
        float radius = Math.max(2f, getHeight() / 4f);
        float step = radius * 4f;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.parseColor("#2E9E6B") : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(start + step * i, getHeight() / 2f, radius, paint);
        }
    }
}
