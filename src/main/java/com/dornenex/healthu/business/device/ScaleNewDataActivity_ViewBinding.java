/*
 * Fills the view fields of a ScaleNewDataActivity from its layout and sends clicks on iv_Left,
 * tv_tab_et and the manual-record view to target.onClicked. The constructor finds each view by id
 * under source and casts it to its field's type. It keeps the three clickable views so that unbind
 * can detach their listeners after nulling all thirteen target fields. The bindings match
 * BindNewDeviceActivity_ViewBinding plus four more views. unbind may run once only, because target
 * is cleared and a second call throws IllegalStateException.
 */
package com.dornenex.healthu.business.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;
import com.dornenex.healthu.view.CircleTextProgressbar;

public class ScaleNewDataActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then treats null as "already unbound".
   */
  public ScaleNewDataActivity target;

  /**
   * Keeps the iv_Left view reachable for unbind after target.iv_Left is nulled.
   */
  public View viewIvLeft;

  public View viewTabEt;

  public View viewManualRecord;

  @UiThread
  public ScaleNewDataActivity_ViewBinding(final ScaleNewDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // goes into the error message.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so
    // onClicked runs once per tap burst.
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
    // Views bound without a listener need no extra field, because unbind only nulls them on
    // target.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    target.ivScanAnim = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.iv_scan_anime, "field 'ivScanAnim'", ImageView.class);
    target.tvScanContext = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_scan_context, "field 'tvScanContext'", TextView.class);
    target.customCountDownView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.customCountDownView, "field 'customCountDownView'", CircleTextProgressbar.class);
    // The layout must give this id a FrameLayout, because castView throws if the view has another
    // type.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.bind_device_id_manual_record, "field 'mManualRecordView' and method 'onClicked'");
    target.mManualRecordView = Utils.castView(view, com.dornenex.healthu.R.id.bind_device_id_manual_record, "field 'mManualRecordView'", FrameLayout.class);
    viewManualRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // Bound as a plain View, so its type is not checked.
    target.iv_weight_bottom = Utils.findRequiredView(source, com.dornenex.healthu.R.id.iv_weight_bottom, "field 'iv_weight_bottom'");
    // These four bindings are what this class adds to the BindNewDeviceActivity set. Each one
    // throws if its id is missing or has the wrong type.
    target.scale_new_data_layout = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.scale_new_data_layout, "field 'scale_new_data_layout'", LinearLayout.class);
    target.iv_scan_anime_clockwise = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.iv_scan_anime_clockwise, "field 'iv_scan_anime_clockwise'", ImageView.class);
    target.tv_scan_context_unit = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_scan_context_unit, "field 'tv_scan_context_unit'", TextView.class);
    target.mMeasureTipsTV = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.mMeasureTipsTV, "field 'mMeasureTipsTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleNewDataActivity target = this.target;
    // Fails fast on a repeated unbind instead of touching views that were already released.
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
    target.scale_new_data_layout = null;
    target.iv_scan_anime_clockwise = null;
    target.tv_scan_context_unit = null;
    target.mMeasureTipsTV = null;

    // Detaches the three click listeners through the stored fields and then drops those
    // references.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTabEt.setOnClickListener(null);
    viewTabEt = null;
    viewManualRecord.setOnClickListener(null);
    viewManualRecord = null;
  }
}
