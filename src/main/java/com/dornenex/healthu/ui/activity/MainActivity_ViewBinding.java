/*
 * Looks up MainActivity's views under a root view, stores them in the activity's fields, and wires
 * five clickable views to the activity's onViewClicked through ButterKnife's
 * DebouncingOnClickListener. The five views that get a listener are also kept in this object's own
 * fields so that unbind can detach those listeners later. Binding happens once, in the
 * constructor. unbind clears the activity's fields and the listeners, and it works only once: a
 * second call finds target null and throws.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

/**
 * Binds the tab bar, the scale button with its sector menu, the fragment container and the
 * low-battery hint of MainActivity; the clickable views go to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * This is the bound activity. It becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  public MainActivity target;

  /**
   * Each of these five fields holds a view that received a DebouncingOnClickListener, so unbind
   * can set that listener back to null. They are set in the constructor and cleared in unbind.
   */
  public View scaleView;
  public View halfView;
  public View electricHintView;
  public View menuNormalView;
  public View menuSoofacyeView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id must be present somewhere in
    // the whole window. The content must already be set, or the required lookups throw for the
    // absent ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once as a plain
    // View, then cast for the field.
    View view;
    target.rgBt = Utils.findRequiredViewAsType(source, R.id.rg_bt, "field 'rgBt'", RadioGroup.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbCurve = Utils.findRequiredViewAsType(source, R.id.rb_curve, "field 'rbCurve'", RadioButton.class);
    target.rbPersonal = Utils.findRequiredViewAsType(source, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
    // ivScale is fetched as a plain View first so the same object can be cast into the field and
    // also receive the click listener. The description string names both uses for the error
    // reported when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_scale, "field 'ivScale' and method 'onViewClicked'");
    target.ivScale = Utils.castView(view, R.id.iv_scale, "field 'ivScale'", ImageView.class);
    scaleView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after one it has already
    // passed on, so a quick double tap reaches onViewClicked once. All five listeners pass the
    // clicked view, so onViewClicked has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.proBar = Utils.findRequiredViewAsType(source, R.id.proBar, "field 'proBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.view_half, "field 'view_half' and method 'onViewClicked'");
    target.view_half = Utils.castView(view, R.id.view_half, "field 'view_half'", View.class);
    halfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", View.class);
    target.tv_soofacye_normal_data_type = Utils.findRequiredViewAsType(source, R.id.tv_soofacye_normal_data_type, "field 'tv_soofacye_normal_data_type'", TextView.class);
    target.tv_soofacye_measure_success_title = Utils.findRequiredViewAsType(source, R.id.tv_soofacye_measure_success_title, "field 'tv_soofacye_measure_success_title'", TextView.class);
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_scale_electric_hint, "field 'tvScaleElectricHint' and method 'onViewClicked'");
    target.tvScaleElectricHint = Utils.castView(view, R.id.tv_scale_electric_hint, "field 'tvScaleElectricHint'", TextView.class);
    electricHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_MenuNormal and ll_MenuSoofacye have no activity field, only a listener, so this object's
    // fields are the only place they are kept.
    view = Utils.findRequiredView(source, R.id.ll_MenuNormal, "method 'onViewClicked'");
    menuNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_MenuSoofacye, "method 'onViewClicked'");
    menuSoofacyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before this.target is cleared, so the field is already null
    // while the rest of the teardown runs.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgBt = null;
    target.rbHome = null;
    target.rbCurve = null;
    target.rbPersonal = null;
    target.ivScale = null;
    target.proBar = null;
    target.view_half = null;
    target.ll_parent = null;
    target.view = null;
    target.tv_soofacye_normal_data_type = null;
    target.tv_soofacye_measure_success_title = null;
    target.homeContainer = null;
    target.tvScaleElectricHint = null;

    // Each anonymous listener captures target. Removing the listeners from the kept views
    // therefore drops the references that would otherwise still reach the activity.
    scaleView.setOnClickListener(null);
    scaleView = null;
    halfView.setOnClickListener(null);
    halfView = null;
    electricHintView.setOnClickListener(null);
    electricHintView = null;
    menuNormalView.setOnClickListener(null);
    menuNormalView = null;
    menuSoofacyeView.setOnClickListener(null);
    menuSoofacyeView = null;
  }
}
