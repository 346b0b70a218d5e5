/*
 * Binds WeightMoreDataCompareActivity's four view fields to views found under source, and sends
 * the share icon's clicks to onRightClick through a debouncing listener. unbind nulls those
 * fields, removes the click listener, and throws if it is called a second time.
 */
package com.dornenex.healthu.business.curve.weight.pk;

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

public class WeightMoreDataCompareActivity_ViewBinding implements Unbinder {
  public WeightMoreDataCompareActivity target;

  /**
   * Kept so unbind can remove the share icon's listener after mRight is nulled.
   */
  public View viewIvTitleShare;

  @UiThread
  public WeightMoreDataCompareActivity_ViewBinding(final WeightMoreDataCompareActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with its description text when the id is absent or the view has the wrong
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.boundary_record_id_content, "field 'recyclerView'", RecyclerView.class);
    target.mLeft = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.iv_Left, "field 'mLeft'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.abyon.healthscale.R.id.iv_title_share, "field 'mRight' and method 'onRightClick'");
    target.mRight = Utils.castView(view, com.abyon.healthscale.R.id.iv_title_share, "field 'mRight'", ImageView.class);
    viewIvTitleShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightMoreDataCompareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;

    viewIvTitleShare.setOnClickListener(null);
    viewIvTitleShare = null;
  }
}
