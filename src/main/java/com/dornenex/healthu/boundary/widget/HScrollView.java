/*
 * A horizontal scroll view that reports its scroll position to a single ScrollListener and also
 * lets a caller scroll without a report. Every scrollTo goes through scrollToWithListener, which
 * raises inScrollToWithListener so onScrollChanged stays quiet during the move, then reports once
 * itself if asked.
 */
package com.dornenex.healthu.boundary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.RequiresApi;

public class HScrollView extends HorizontalScrollView {
    public HScrollView.ScrollListener scrollListener;
    private boolean inScrollToWithListener;

    public HScrollView(Context context) {
        super(context);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(
            api = 21
    )
    public HScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void scrollToWithListener(int x, int y, boolean listener) {
        // The finally block clears the flag even if the scroll throws, so later scroll changes are
        // still reported.
        this.inScrollToWithListener = true;
        try {
            super.scrollTo(x, y);
        } finally {
            this.inScrollToWithListener = false;
        }
        // Reads back getScrollX and getScrollY because HorizontalScrollView clamps the requested
        // position to the content; the report fires even when nothing moved.
        if (this.scrollListener != null && listener) {
            this.scrollListener.onScrollTo(this, this.getScrollX(), this.getScrollY());
        }

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires on every scroll change, except changes made by scrollToWithListener, which reports them itself.
        if (this.scrollListener != null && !this.inScrollToWithListener) {
            this.scrollListener.onScrollTo(this, l, t);
        }

    }

    @Override
    public void scrollTo(int x, int y) {
        // Plain scrollTo calls always report, passing listener as true.
        this.scrollToWithListener(x, y, true);
    }

    public void setOnScrollListener(HScrollView.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onScrollTo(View scrollView, int l, int t);
    }
}
