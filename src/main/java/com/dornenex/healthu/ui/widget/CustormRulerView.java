package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zkk.view.rulerview.RulerView;

import unnamed.FloatFormatter;

/**
 * The height ruler: values in centimetres (unit type 1) or in whole inches, labelled in feet and
 * inches (unit type 0).
 */
public class CustormRulerView extends RulerView {
    private int unitType = 1;

    public CustormRulerView(Context context) {
        super(context);
    }

    public CustormRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
        invalidate();
    }

    @Override
    protected String formatLabel(float v) {
        return unitType == 0 ? FloatFormatter.formatInches((int) v) : super.formatLabel(v);
    }
}
