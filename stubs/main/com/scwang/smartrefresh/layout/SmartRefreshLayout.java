// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), not served on Maven Central.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import unnamed.RefreshHeader;
import unnamed.RefreshHeaderCreator;
import unnamed.RefreshInitializer;
import unnamed.PullRefreshLayout;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;

/**
 * A layout whose header, made by the default creator, sits above its content. Each new layout
 * takes the defaults set through the static setters.
 */
public class SmartRefreshLayout extends FrameLayout implements PullRefreshLayout {
    private static RefreshInitializer defaultInitializer;
    private static RefreshHeaderCreator defaultHeaderCreator;

    protected RefreshHeader header;
    protected ClassicsFooter footer;
    protected int reboundDuration = 300;
    protected boolean enableRefresh = true;
    protected boolean enableLoadMore = true;
    protected boolean disableContentWhenRefresh;
    protected int headerHeight;

    public static void setDefaultRefreshInitializer(RefreshInitializer initializer) {
        defaultInitializer = initializer;
    }

    public static void setDefaultRefreshHeaderCreator(RefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = dp(100);
        if (defaultInitializer != null) {
            defaultInitializer.initialize(context, this);
        }
        if (defaultHeaderCreator != null) {
            header = defaultHeaderCreator.createRefreshHeader(context, this);
            // Hidden while not refreshing
            header.getView().setVisibility(GONE);
            addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Puts the given header in place of the current one; hidden while not refreshing. */
    public void setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        header.getView().setVisibility(GONE);
        addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
    }

    /** Puts the footer at the bottom; hidden while not loading more. */
    public void setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void setReboundDuration(int duration) {
        reboundDuration = duration;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
    }

    @Override
    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    @Override
    public void finishRefresh(boolean success) {
        // Here the header is hidden at once and success and reboundDuration are ignored, whereas
        // the library shows the finished or failed state in the header and then animates it
        // closed.
        if (header != null) {
            header.getView().setVisibility(GONE);
        }
    }

    @Override
    public void setHeaderHeight(float heightDp) {
        headerHeight = dp(heightDp);
        if (header != null) {
            header.getView().getLayoutParams().height = headerHeight;
            header.getView().requestLayout();
        }
    }

    protected RefreshListener refreshListener;
    protected boolean enableOverScrollBounce;
    protected boolean enableOverScrollDrag;
    protected boolean pureScrollMode;

    /**
     * The listener is only stored here, because this layout has no pull gesture and never calls
     * it. The library calls it when the user pulls the header past its trigger point.
     */
    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
    }

    public void setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
    }

    /** Only scrolls: no refresh and no load-more. */
    public void setEnablePureScrollMode(boolean enabled) {
        pureScrollMode = enabled;
        if (enabled) {
            enableRefresh = false;
            enableLoadMore = false;
        }
    }
}
