package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zkk.view.rulerview.RulerView;

/**
 * The ruler of a target or entered weight (in the chosen unit) or body fat.
 */
public class RulerViewWeight extends RulerView {

    public RulerViewWeight(Context context) {
        super(context);
    }

    public RulerViewWeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
