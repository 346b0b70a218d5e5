// Stands in for SmartRefreshLayout 1.x's ClassicsFooter, not served on Maven Central; keeps the obfuscated names the app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A load-more footer: one line of text telling the state.
 */
public class ClassicsFooter extends LinearLayout {
    /** Texts of each state: pulling, release, loading, refreshing, finished, failed, nothing more. */
    public static String y, z, A, B, C, D, I;

    protected TextView titleText;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        titleText.setText(y);
        addView(titleText);
    }
}
