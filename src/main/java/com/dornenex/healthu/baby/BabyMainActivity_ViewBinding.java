/*
 * Looks up the baby home screen's views in the inflated layout, stores them in the activity's
 * fields and routes four views' clicks to the activity's handlers. The constructor must run after
 * the layout is set, because every lookup is required. unbind reverses the work by nulling the
 * activity fields and removing the four listeners, which is why the clickable views are also kept
 * in this object's own fields.
 */
package com.dornenex.healthu.baby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;
import com.dornenex.healthu.ui.widget.SlideLineBarView2;

/**
 * Binds the baby home layout into BabyMainActivity fields and sends the setting, trend, switch and
 * scale clicks to their methods. unbind clears everything it set.
 */
public class BabyMainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  public BabyMainActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity has no field for this view,
   * nor for the trend and switch views below.
   */
  public View settingView;

  public View trendView;

  public View switchView;

  /**
   * The scale view is stored in the activity as mBabyMainScaleView and also kept here so unbind
   * can detach its listener.
   */
  public View scaleView;

  @UiThread
  public BabyMainActivity_ViewBinding(BabyMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted description in the message, when the id is
    // absent or the view has another type. A layout missing any of these ids therefore fails at
    // creation rather than later.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.baby_main_id_avatar, "field 'mAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.baby_main_id_name, "field 'mUserName'", TextView.class);
    target.mCurrentWeight = Utils.findRequiredViewAsType(source, R.id.baby_main_id_current, "field 'mCurrentWeight'", TextView.class);
    target.mCompareWeight = Utils.findRequiredViewAsType(source, R.id.baby_main_id_compare, "field 'mCompareWeight'", TextView.class);
    target.mValueInt = Utils.findRequiredViewAsType(source, R.id.baby_main_id_value_int, "field 'mValueInt'", TextView.class);
    target.mValueFloat = Utils.findRequiredViewAsType(source, R.id.baby_main_id_value_float, "field 'mValueFloat'", TextView.class);
    target.mValueUnit = Utils.findRequiredViewAsType(source, R.id.baby_main_id_unit, "field 'mValueUnit'", TextView.class);
    target.mBmiValue = Utils.findRequiredViewAsType(source, R.id.baby_main_id_bmi, "field 'mBmiValue'", TextView.class);
    target.mBmiValueStyle = Utils.findRequiredViewAsType(source, R.id.baby_main_id_bmi_style, "field 'mBmiValueStyle'", TextView.class);
    target.mSlideLineBarView = Utils.findRequiredViewAsType(source, R.id.baby_main_id_slide_bmi, "field 'mSlideLineBarView'", SlideLineBarView2.class);
    // Looked up once as a plain View and then cast for the field, so the same object gets both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.baby_main_id_scale, "field 'mBabyMainScaleView' and method 'onClickScale'");
    target.mBabyMainScaleView = Utils.castView(view, R.id.baby_main_id_scale, "field 'mBabyMainScaleView'", ImageView.class);
    this.scaleView = view;
    // Taps pass through ButterKnife's debouncing listener before reaching the activity's handler;
    // the three views below follow the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScale(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_main_id_setting, "method 'onClickSetting'");
    this.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_main_id_trend, "method 'onClickTrend'");
    this.trendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTrend(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_main_id_switch_baby_account, "method 'onClickSwitchBabyAccount'");
    this.switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSwitchBabyAccount(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyMainActivity target = this.target;
    // A second unbind fails loudly instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mUserName = null;
    target.mCurrentWeight = null;
    target.mCompareWeight = null;
    target.mValueInt = null;
    target.mValueFloat = null;
    target.mValueUnit = null;
    target.mBmiValue = null;
    target.mBmiValueStyle = null;
    target.mSlideLineBarView = null;
    target.mBabyMainScaleView = null;

    // Listeners are removed as well as the references, so the views no longer hold anonymous
    // listeners that capture the activity.
    scaleView.setOnClickListener(null);
    scaleView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    trendView.setOnClickListener(null);
    trendView = null;
    switchView.setOnClickListener(null);
    switchView = null;
  }
}
