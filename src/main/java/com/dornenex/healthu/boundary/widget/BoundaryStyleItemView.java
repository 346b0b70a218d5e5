/*
 * Shows one measurement entry as a clickable card with a title, a formatted value, a completion
 * icon and an optional left or right direction icon. init inflates the layout, caches the child
 * views and reads the direction attribute; bind then fills the card from an ItemVo and keeps that
 * ItemVo. Clicks reach the view's own onClick, which passes the bound ItemVo to the
 * ItemClickListener set through setOnItemClickListener. setComplete and updateDirection change the
 * card's look independently of the bound data.
 */
package com.dornenex.healthu.boundary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dornenex.healthu.R;

import java.io.Serializable;

import unnamed.AvatarResolver;

public class BoundaryStyleItemView extends FrameLayout implements View.OnClickListener {
    /**
     * Set by bind and null until then, so a click before binding hands null to the listener.
     */
    public BoundaryStyleItemView.ItemVo item;
    public TextView titleView;
    public ImageView completeIcon;
    public ImageView directionIcon;
    public TextView valueView;
    public BoundaryStyleItemView.ItemClickListener itemClickListener;
    public ValueFormatter valueFormatter;
    /**
     * 1 shows the left icon, 2 the right icon, and any other value hides it; it is read from the
     * layout attribute in init.
     */
    public int directionType;

    public BoundaryStyleItemView(@NonNull Context context) {
        this(context, (AttributeSet)null);
    }

    public BoundaryStyleItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoundaryStyleItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(
            api = 21
    )
    public BoundaryStyleItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.boundary_layout_item_style, this, true);
        this.titleView = (TextView)this.findViewById(R.id.boundary_item_id_style_title);
        this.completeIcon = (ImageView)this.findViewById(R.id.boundary_item_id_style_complete);
        // The completion icon image comes from AvatarResolver for this context rather than from
        // the layout.
        this.completeIcon.setImageResource(AvatarResolver.from(context).getCompleteIconRes());
        this.directionIcon = (ImageView)this.findViewById(R.id.boundary_item_id_style_direction);
        this.valueView = (TextView)this.findViewById(R.id.boundary_item_id_style_value);
        // Registers through super because this class's own setOnClickListener ignores every call.
        super.setOnClickListener(this);
        this.setBackgroundResource(R.drawable.boundary_selector_style);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoundaryStyleItemView, defStyleAttr, defStyleRes);
        // Reads the first attribute of the BoundaryStyleItemView styleable; it is 0 when absent,
        // so the direction icon starts hidden.
        this.directionType = typedArray.getInteger(0, 0);
        typedArray.recycle();
        this.updateDirection();
    }

    @Override
    public void onClick(View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(this.item);
        }

    }

    // External click listeners are ignored; clicks go through setOnItemClickListener
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
    }

    /**
     * true gives a visible icon, white text and the invalid selector background; false makes the
     * icon INVISIBLE, so it still takes its space, with dark grey text and the normal selector.
     * Either branch replaces the background set in init.
     */
    public void setComplete(boolean complete) {
        if (complete) {
            this.completeIcon.setVisibility(View.VISIBLE);
            int selectedTextColor = Color.WHITE;
            this.valueView.setTextColor(selectedTextColor);
            this.titleView.setTextColor(selectedTextColor);
            this.setBackgroundResource(R.drawable.boundary_selector_style_invalid);
        } else {
            this.completeIcon.setVisibility(View.INVISIBLE);
            int selectedTextColor = Color.parseColor("#363636");
            this.valueView.setTextColor(selectedTextColor);
            this.titleView.setTextColor(selectedTextColor);
            this.setBackgroundResource(R.drawable.boundary_selector_style);
        }

    }

    public final void updateDirection() {
        this.directionIcon.setVisibility(View.VISIBLE);
        if (this.directionType == 1) {
            this.directionIcon.setImageResource(R.mipmap.boundary_ic_l);
        } else if (this.directionType == 2) {
            this.directionIcon.setImageResource(R.mipmap.boundary_ic_r);
        } else {
            this.directionIcon.setVisibility(View.GONE);
        }

    }

    public void setOnItemClickListener(BoundaryStyleItemView.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * updateDirection reapplies the current directionType; nothing in the item changes the
     * direction icon.
     */
    public void bind(BoundaryStyleItemView.ItemVo item) {
        this.titleView.setText(item.title);
        this.item = item;
        this.setValue(item.value);
        this.updateDirection();
    }

    public void setValue(double value) {
        // Zero or negative values start as null; positive ones use String.valueOf, so 72.5 shows
        // as "72.5".
        String valueStr = value <= 0.0D ? null : String.valueOf(value);
        // A formatter overrides that for any value of at least 0, so 0 reaches the formatter while
        // -1 shows as empty text.
        if (this.valueFormatter != null && value >= 0.0D) {
            valueStr = this.valueFormatter.onValueFormat(value);
        }

        // Null or empty text from either path clears the value view.
        if (TextUtils.isEmpty(valueStr)) {
            this.valueView.setText("");
        } else {
            this.valueView.setText(valueStr);
        }

    }

    public void setOnValueFormat(BoundaryStyleItemView.ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public interface ValueFormatter {
        String onValueFormat(double value);
    }

    public interface ItemClickListener {
        void onItemClick(BoundaryStyleItemView.ItemVo item);
    }

    /**
     * Data bound to one card; index and systemTimeMills are not read by this view but travel with
     * the item to the click listener.
     */
    public static class ItemVo implements Serializable {
        public int index;
        public String title;
        public double value;
        public long systemTimeMills;

        public ItemVo(String title, int index, double value, long systemTimeMills) {
            this.title = title;
            this.index = index;
            this.value = value;
            this.systemTimeMills = systemTimeMills;
        }

        public String getTitle() {
            return this.title;
        }

        public int getIndex() {
            return this.index;
        }

        public double getValue() {
            return this.value;
        }

        public long getSystemTimeMills() {
            return this.systemTimeMills;
        }
    }
}
