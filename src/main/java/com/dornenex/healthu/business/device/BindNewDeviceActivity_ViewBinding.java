/*
 * Fills the view fields of a BindNewDeviceActivity from a layout and sends clicks on three of
 * those views to target.onClicked. The constructor looks each view up by id under source and casts
 * it to its field's type. It keeps the three clickable views in its own fields so that unbind can
 * detach their listeners. unbind nulls every target field and then removes those listeners. unbind
 * may run once only, because it clears target and a second call throws IllegalStateException.
 */
package com.dornenex.healthu.business.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;
import com.dornenex.healthu.view.CircleTextProgressbar;

public class BindNewDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses it as the "already unbound" marker.
   */
  public BindNewDeviceActivity target;

  /**
   * Holds the iv_Left view so unbind can still reach it to clear its listener after target.iv_Left
   * has been nulled.
   */
  public View viewIvLeft;

  public View viewTabEt;

  public View viewManualRecord;

  @UiThread
  public BindNewDeviceActivity_ViewBinding(final BindNewDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string becomes
    // part of that error message.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    viewIvLeft = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_tab_et, "field 'tv_tab_et' and method 'onClicked'");
    target.tv_tab_et = Utils.castView(view, com.dornenex.healthu.R.id.tv_tab_et, "field 'tv_tab_et'", TextView.class);
    viewTabEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // These views only fill fields and get no listener, so no extra field keeps them for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    target.ivScanAnim = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.iv_scan_anime, "field 'ivScanAnim'", ImageView.class);
    target.tvScanContext = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_scan_context, "field 'tvScanContext'", TextView.class);
    target.customCountDownView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.customCountDownView, "field 'customCountDownView'", CircleTextProgressbar.class);
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.bind_device_id_manual_record, "field 'mManualRecordView' and method 'onClicked'");
    target.mManualRecordView = Utils.castView(view, com.dornenex.healthu.R.id.bind_device_id_manual_record, "field 'mManualRecordView'", FrameLayout.class);
    viewManualRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // Bound as a plain View without a cast, so any view type with this id is accepted.
    target.iv_weight_bottom = Utils.findRequiredView(source, com.dornenex.healthu.R.id.iv_weight_bottom, "field 'iv_weight_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BindNewDeviceActivity target = this.target;
    // A second unbind fails fast here instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tv_tab_et = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.ivScanAnim = null;
    target.tvScanContext = null;
    target.customCountDownView = null;
    target.mManualRecordView = null;
    target.iv_weight_bottom = null;

    // The listener views are read from this binding's own fields, which is why the target fields
    // can be nulled first.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTabEt.setOnClickListener(null);
    viewTabEt = null;
    viewManualRecord.setOnClickListener(null);
    viewManualRecord = null;
  }
}
