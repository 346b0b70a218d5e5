/*
 * Finds PkActivity's title bar, header texts, comparison RecyclerView and default layout under a
 * root view, and stores each one in an activity field. unbind sets those same fields back to null.
 * No view gets a listener here, so unbind has only fields to clear.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;

/**
 * Binds the title bar, the header with the two records' dates and the comparison list of
 * PkActivity.
 */
public class PkActivity_ViewBinding implements Unbinder {
  /**
   * This becomes null once unbind has run, and a second unbind throws because of it.
   */
  public PkActivity target;

  @UiThread
  public PkActivity_ViewBinding(PkActivity target, View source) {
    // Each required lookup fails if its id is missing under source, so source must be the view
    // that holds all eleven ids.
    this.target = target;

    target.iv_Left = Utils.findRequiredViewAsType(source, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_title_share = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'iv_title_share'", ImageView.class);
    target.layout_title = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    target.recycler_pk = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.recycler_pk, "field 'recycler_pk'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_date1 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_date1, "field 'tv_date1'", TextView.class);
    target.tv_time1 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_time1, "field 'tv_time1'", TextView.class);
    target.ll_default = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ll_default, "field 'll_default'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting this to null first marks the binding as used up before the fields are cleared.
    this.target = null;

    target.iv_Left = null;
    target.tv_title = null;
    target.iv_title_share = null;
    target.layout_title = null;
    target.recycler_pk = null;
    target.tv_name = null;
    target.tv_date = null;
    target.tv_time = null;
    target.tv_date1 = null;
    target.tv_time1 = null;
    target.ll_default = null;
  }
}
