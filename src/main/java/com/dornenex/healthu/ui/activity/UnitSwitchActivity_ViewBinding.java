/*
 * Binds UnitSwitchActivity to its inflated layout. The constructor looks up every required view in
 * source and stores it in the activity's fields and lists. It also wires the back icon and each
 * unit row to the activity's onViewClick. It keeps its own reference to each clickable view so
 * unbind can detach the listeners after clearing the activity's fields. Binding must finish before
 * the activity uses these fields, and unbind may run only once.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;

public class UnitSwitchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a repeat unbind is detected.
   */
  public UnitSwitchActivity target;

  /**
   * This and the other view fields are held only so unbind can remove the click listeners set
   * below.
   */
  public View ivLeftView;

  public View kgView;

  public View lbView;

  public View jinView;

  public View stView;

  public View cmView;

  public View inchView;

  @UiThread
  public UnitSwitchActivity_ViewBinding(UnitSwitchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not the expected type, so a layout mismatch fails at bind time rather than later in the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClick'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    this.ivLeftView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, then forwards the view to onViewClick, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The unit rows are looked up here only for click wiring; the activity gets their TextView
    // references through the lists built below.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.unit_switch_id_kg, "method 'onViewClick'");
    this.kgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.unit_switch_id_lb, "method 'onViewClick'");
    this.lbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.unit_switch_id_jin, "method 'onViewClick'");
    this.jinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.unit_switch_id_st, "method 'onViewClick'");
    this.stView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.unit_switch_id_cm, "method 'onViewClick'");
    this.cmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.unit_switch_id_inch, "method 'onViewClick'");
    this.inchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Each lookup throws when missing, so the list always holds four views in kg, lb, jin, st
    // order.
    target.mUnitText = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.unit_switch_id_kg, "field 'mUnitText'", TextView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.unit_switch_id_lb, "field 'mUnitText'", TextView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.unit_switch_id_jin, "field 'mUnitText'", TextView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.unit_switch_id_st, "field 'mUnitText'", TextView.class));
    // The cm then inch order sets the positions that UnitSwitchActivity maps to its stored height
    // flag.
    target.mUnitTextHeight = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.unit_switch_id_cm, "field 'mUnitTextHeight'", TextView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.unit_switch_id_inch, "field 'mUnitTextHeight'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitSwitchActivity target = this.target;
    // A second call fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first, so the activity keeps no view references once
    // unbound.
    target.iv_Left = null;
    target.tvTitle = null;
    target.mUnitText = null;
    target.mUnitTextHeight = null;

    // Removing each listener drops the listener's reference back to the activity before the view
    // reference itself is dropped.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    kgView.setOnClickListener(null);
    kgView = null;
    lbView.setOnClickListener(null);
    lbView = null;
    jinView.setOnClickListener(null);
    jinView = null;
    stView.setOnClickListener(null);
    stView = null;
    cmView.setOnClickListener(null);
    cmView = null;
    inchView.setOnClickListener(null);
    inchView = null;
  }
}
