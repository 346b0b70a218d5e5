/*
 * Shows a dropdown title menu with two text entries over a panel whose visibility is the menu's
 * open state. Tapping an entry notifies the registered listener, if any, and then hides the panel.
 * A touch on the panel outside the entries hides it with no callback. show, hide and isShowing
 * only change or read the panel's visibility.
 */
package com.dornenex.healthu.business.curve.weight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dornenex.healthu.R;

/**
 * 标题栏菜单控件
 *
 */

public class WeightHistoryTitleMenu extends LinearLayout {
    /**
     * Assigned during construction; the null checks below keep each method harmless if it were
     * ever missing.
     */
    public LinearLayout menuLayout;

    public OnTitleMenuClickListener listener;

    public WeightHistoryTitleMenu(final Context context) {
        this(context, null);
    }

    public WeightHistoryTitleMenu(final Context context,
                                  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightHistoryTitleMenu(final Context context,
                                  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors delegate here, so every instance inflates the menu layout
        // exactly once.
        initView(context, attrs, defStyleAttr);
    }

    public final void initView(final Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root attaches the inflated children to this view, and inflate then
        // returns this view, so the lookups below search it.
        View parent = LayoutInflater.from(context).inflate(R.layout.activity_history_title_menu, this);
        TextView current_data = parent.findViewById(R.id.weight_history_id_current_data);
        menuLayout = parent.findViewById(R.id.weight_history_title_menu_layout);
        TextView current_month_data = parent.findViewById(R.id.weight_history_id_current_month_data);
        menuLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != menuLayout) {
                    menuLayout.setVisibility(View.GONE);
                }
                // Returning true consumes the event, so the panel's own touch handling does not
                // run after it is hidden.
                return true;
            }
        });

        current_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the panel hides; with no listener set, the tap only
                // closes the menu.
                if (null != listener) {
                    listener.onCurrentDataClick();
                }
                if (null != menuLayout) {
                    menuLayout.setVisibility(View.GONE);
                }
            }
        });

        current_month_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onCurrentMonthDataClick();
                }
                if (null != menuLayout) {
                    menuLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void show() {
        if (null != menuLayout) {
            menuLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        // Reports false when the panel is missing, as well as when it is hidden.
        return null != menuLayout && menuLayout.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        if (null != menuLayout) {
            menuLayout.setVisibility(View.GONE);
        }
    }

    public void setOnViewClickListener(final OnTitleMenuClickListener listener) {
        this.listener = listener;
    }

    public interface OnTitleMenuClickListener {
        void onCurrentDataClick();

        void onCurrentMonthDataClick();
    }
}
