/*
 * Fills the view fields of a DeviceListActivity from its layout and sends clicks on iv_Left and
 * iv_title_share to target.onViewClicked. Each view is found by id under source and cast to its
 * field's type. The two clickable views are also kept here so that unbind can remove their
 * listeners. unbind nulls the eight target fields, then the listeners. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.dornenex.healthu.business.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceListActivity_ViewBinding implements Unbinder {
  public DeviceListActivity target;

  /**
   * Kept so unbind can clear this view's listener after target.iv_Left is nulled.
   */
  public View viewIvLeft;

  public View viewTitleShare;

  @UiThread
  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous click is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only fill fields and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.tvAddDevice = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_add_device, "field 'tvAddDevice'", TextView.class);
    target.rcvBinding = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.rcv_binding, "field 'rcvBinding'", RecyclerView.class);
    target.srlBinding = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.srl_binding, "field 'srlBinding'", SmartRefreshLayout.class);
    // The same view that DeviceListActivity clicks with performClick after Bluetooth is enabled,
    // so that call also runs through this listener.
    view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'iv_title_share' and method 'onViewClicked'");
    target.iv_title_share = Utils.castView(view, R.id.iv_title_share, "field 'iv_title_share'", ImageView.class);
    viewTitleShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.history_id_empty_layout = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.history_id_empty_layout, "field 'history_id_empty_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListActivity target = this.target;
    // Guards against a second unbind, since target and the stored views are cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.layoutTitle = null;
    target.tvAddDevice = null;
    target.rcvBinding = null;
    target.srlBinding = null;
    target.iv_title_share = null;
    target.history_id_empty_layout = null;

    // Listeners are detached through this binding's own fields, which outlive the nulled target
    // fields.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTitleShare.setOnClickListener(null);
    viewTitleShare = null;
  }
}
