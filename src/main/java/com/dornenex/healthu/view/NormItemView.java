/*
 * Inflates a title/value/unit layout into itself and keeps its three TextViews in public fields.
 * The title can come from the norm_title XML attribute. Callers fill the value and unit through
 * the two setters.
 */
package com.dornenex.healthu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornenex.healthu.R;

/**
 * One cell of a compare row: a title, a value and a unit.
 */
public class NormItemView extends FrameLayout {
    public TextView titleView;
    public TextView valueView;
    public TextView unitView;

    public NormItemView(Context context) {
        this(context, null);
    }

    public NormItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view, so the layout's views become its children and the findViewById
        // calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.history_horitizontal_item_norm, this, true);
        titleView = findViewById(R.id.norm_item_id_title);
        valueView = findViewById(R.id.norm_item_id_value);
        unitView = findViewById(R.id.norm_item_id_unit);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NormItemView);
        String title = array.getString(R.styleable.NormItemView_norm_title);
        // The styled attributes are recycled right after the title string is read; the string
        // remains usable.
        array.recycle();
        // With no norm_title attribute, the title keeps whatever text the layout gives it.
        if (title != null) {
            titleView.setText(title);
        }
    }

    public void setValue(String text) {
        valueView.setText(text);
    }

    public void setUnit(String text) {
        unitView.setText(text);
    }
}
