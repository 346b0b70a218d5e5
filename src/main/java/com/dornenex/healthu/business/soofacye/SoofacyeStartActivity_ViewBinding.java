/*
 * Binds the start screen's back icon and title onto SoofacyeStartActivity's fields, throwing
 * IllegalStateException if either id is missing from source or has another type. The back icon's
 * debounced listener forwards to onViewClicked(View). unbind() nulls both fields and removes that
 * listener, and a second unbind() throws because target is already cleared.
 */
package com.dornenex.healthu.business.soofacye;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;

public class SoofacyeStartActivity_ViewBinding implements Unbinder {
  public SoofacyeStartActivity target;

  /**
   * Held so unbind() can detach the listener after target.iv_Left has been nulled.
   */
  public View ivLeftView;

  @UiThread
  public SoofacyeStartActivity_ViewBinding(final SoofacyeStartActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoofacyeStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
