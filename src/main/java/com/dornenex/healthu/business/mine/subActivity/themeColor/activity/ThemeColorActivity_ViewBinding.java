/*
 * Connects ThemeColorActivity's views through ButterKnife. The constructor finds the grid, back
 * arrow and title by id, stores them in the activity's fields, and routes back-arrow clicks to
 * onClick. unbind reverses all of this and may run only once.
 */
package com.dornenex.healthu.business.mine.subActivity.themeColor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class ThemeColorActivity_ViewBinding implements Unbinder {
    public ThemeColorActivity target;
    /**
     * Held so that unbind can detach the click listener from the back arrow.
     */
    public View ivLeftView;

    @UiThread
    public ThemeColorActivity_ViewBinding(ThemeColorActivity target, View source) {
        this.target = target;
        // Throws if the layout has no view with this id or the view is not a RecyclerView. The
        // quoted text names the field in the error.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
        // The back arrow is found and cast in two steps because the same view also gets a click
        // listener.
        View view = Utils.findRequiredView(source, com.abyon.healthscale.R.id.iv_Left, "field 'iv_Left' and method 'onClick'");
        target.iv_Left = Utils.castView(view, com.abyon.healthscale.R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        this.ivLeftView = view;
        // The debouncing listener drops clicks that come too quickly after another before it
        // forwards to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeColorActivity themeColorActivity = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (themeColorActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw.
        this.target = null;
        themeColorActivity.gridView = null;
        themeColorActivity.iv_Left = null;
        themeColorActivity.tv_title = null;
        // Detaching the listener stops it from calling onClick on the activity after unbind.
        this.ivLeftView.setOnClickListener(null);
        this.ivLeftView = null;
    }
}
