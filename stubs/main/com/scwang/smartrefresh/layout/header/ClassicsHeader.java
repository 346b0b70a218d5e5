// Stands in for SmartRefreshLayout 1.x's ClassicsHeader, not served on Maven Central; keeps the obfuscated a(Drawable) and a(float) the app calls (which of the library's drawable and size setters they are is not known).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.RefreshHeader;

/**
 * A refresh header: an image beside a title line.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    /** Title texts of each state: pulling, refreshing, loading, release, finished, failed, last update. */
    public static String REFRESH_HEADER_PULLING, REFRESH_HEADER_REFRESHING, REFRESH_HEADER_LOADING,
            REFRESH_HEADER_RELEASE, REFRESH_HEADER_FINISH, REFRESH_HEADER_FAILED, REFRESH_HEADER_UPDATE;

    protected ImageView imageView;
    protected TextView titleText;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        titleText = new TextView(context);
        titleText.setText(REFRESH_HEADER_PULLING);
        addView(imageView);
        addView(titleText);
    }

    /**
     * Background (primary) colour.
     */
    public ClassicsHeader setPrimaryColor(int primaryColor) {
        setBackgroundColor(primaryColor);
        return this;
    }

    /**
     * Text (accent) colour.
     */
    public ClassicsHeader setAccentColor(int accentColor) {
        titleText.setTextColor(accentColor);
        return this;
    }

    /**
     * The image shown while refreshing.
     */
    public ClassicsHeader a(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        return this;
    }

    /**
     * Size of the image in dp.
     */
    public ClassicsHeader a(float sizeDp) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, getResources().getDisplayMetrics());
        imageView.setLayoutParams(new LayoutParams(size, size));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
