/*
 * A RulerView that adds only its two constructors, used to pick an age in years.
 */
package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zkk.view.rulerview.RulerView;

/**
 * The age ruler, in years.
 */
public class RulerViewAge extends RulerView {

    public RulerViewAge(Context context) {
        super(context);
    }

    public RulerViewAge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
