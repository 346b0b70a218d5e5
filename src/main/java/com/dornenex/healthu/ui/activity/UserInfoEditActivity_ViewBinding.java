/*
 * Binds UserInfoEditActivity to its inflated profile-editing layout. The constructor finds each
 * required view in source, casts it to the field's type and assigns it to the activity. For the
 * back icon, both tabs, the profile picture, the save button and the sport-mode hint, it installs
 * a debounced listener that forwards to onViewClicked. Those six clickable views are also kept
 * here, so unbind can detach their listeners after clearing every activity field. Binding must
 * finish before the activity reads these fields, and unbind may run only once.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;
import com.dornenex.healthu.ui.widget.CustormRulerView;
import com.dornenex.healthu.ui.widget.RulerViewAge;
import com.dornenex.healthu.ui.widget.RulerViewWeight;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there is how a repeat call is detected.
   */
  public UserInfoEditActivity target;

  /**
   * These six view fields exist only so unbind can remove the listeners installed in the
   * constructor.
   */
  public View ivLeftView;

  public View tabEtView;

  public View tabEtToView;

  public View profileIconView;

  public View userSaveView;

  public View sportModeHintView;

  @UiThread
  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, and it goes into the
    // exception thrown when the id is missing, so the message shows which binding broke.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    this.ivLeftView = view;
    // Every click goes to the same onViewClicked, which must tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are found and cast in a single step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    // Both tab views share onViewClicked with the other clickable views.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_tab_et, "field 'tv_tab_et' and method 'onViewClicked'");
    target.tv_tab_et = Utils.castView(view, com.dornenex.healthu.R.id.tv_tab_et, "field 'tv_tab_et'", TextView.class);
    this.tabEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_tab_et_to, "field 'tvTabEtTo' and method 'onViewClicked'");
    target.tvTabEtTo = Utils.castView(view, com.dornenex.healthu.R.id.tv_tab_et_to, "field 'tvTabEtTo'", TextView.class);
    this.tabEtToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The profile picture is both a bound field and a click target.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.iv_profile_icon, "field 'ivProfileIcon' and method 'onViewClicked'");
    target.ivProfileIcon = Utils.castView(view, com.dornenex.healthu.R.id.iv_profile_icon, "field 'ivProfileIcon'", ImageView.class);
    this.profileIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivProfileSex = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.iv_profile_sex, "field 'ivProfileSex'", ImageView.class);
    // The view is cast to EditText here, so the layout element with this id must be an EditText or
    // a subclass, or binding throws.
    target.tvProfileName = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_profile_name, "field 'tvProfileName'", EditText.class);
    target.tvProfileHeightTo = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_profile_heigh_to, "field 'tvProfileHeightTo'", TextView.class);
    // The ruler widgets come from the app's own widget package, and ruler_fat reuses the weight
    // ruler class.
    target.rulerHeight = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ruler_height, "field 'rulerHeight'", CustormRulerView.class);
    target.tvProfileAgeTo = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_profile_age_to, "field 'tvProfileAgeTo'", TextView.class);
    target.tvProfileTargetWeightTo = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_profile_target_weight_to, "field 'tvProfileTargetWeightTo'", TextView.class);
    target.rulerWeight = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ruler_weight, "field 'rulerWeight'", RulerViewWeight.class);
    target.ruler_fat = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ruler_fat, "field 'ruler_fat'", RulerViewWeight.class);
    // The save button is cast to Button, and its click reaches onViewClicked like the others.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_user_save, "field 'tvProgileSave' and method 'onViewClicked'");
    target.tvProgileSave = Utils.castView(view, com.dornenex.healthu.R.id.tv_user_save, "field 'tvProgileSave'", Button.class);
    this.userSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rulerAge = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ruler_age, "field 'rulerAge'", RulerViewAge.class);
    // The two radio buttons and their group are bound separately, so the activity can reach either
    // the group or each button.
    target.rbProfileMale = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.rb_profile_male, "field 'rbProfileMale'", AppCompatRadioButton.class);
    target.rbProfileFemale = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.rb_profile_female, "field 'rbProfileFemale'", AppCompatRadioButton.class);
    target.rgSelectSex = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.rg_SelectSex, "field 'rgSelectSex'", RadioGroup.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.tvUnitValue = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvUnitValue, "field 'tvUnitValue'", TextView.class);
    target.weightUnit = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.weightUnit, "field 'weightUnit'", TextView.class);
    target.heightUnit = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.heightUnit, "field 'heightUnit'", TextView.class);
    // These two container layouts hold the weight and height unit switches.
    target.weightUnitSwitchView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.user_info_weight_unit_switch_view, "field 'weightUnitSwitchView'", LinearLayout.class);
    target.heightUnitSwitchView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.user_info_height_unit_switch_view, "field 'heightUnitSwitchView'", LinearLayout.class);
    // The toggle gets no listener here; only the hint view is clickable, and it has no activity
    // field, so it is reachable only through sportModeHintView.
    target.user_info_id_sport_mode_check = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.user_info_id_sport_mode_check, "field 'user_info_id_sport_mode_check'", ToggleButton.class);
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.user_info_id_sport_mode_hint, "method 'onViewClicked'");
    this.sportModeHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is set to null, so the clearing below still
    // reaches the activity.
    UserInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field that the constructor set, leaving the activity with no view
    // references.
    target.iv_Left = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.tv_tab_et = null;
    target.tvTabEtTo = null;
    target.ivProfileIcon = null;
    target.ivProfileSex = null;
    target.tvProfileName = null;
    target.tvProfileHeightTo = null;
    target.rulerHeight = null;
    target.tvProfileAgeTo = null;
    target.tvProfileTargetWeightTo = null;
    target.rulerWeight = null;
    target.ruler_fat = null;
    target.tvProgileSave = null;
    target.rulerAge = null;
    target.rbProfileMale = null;
    target.rbProfileFemale = null;
    target.rgSelectSex = null;
    target.tvUnit = null;
    target.tvUnitValue = null;
    target.weightUnit = null;
    target.heightUnit = null;
    target.weightUnitSwitchView = null;
    target.heightUnitSwitchView = null;
    target.user_info_id_sport_mode_check = null;

    // Each listener is removed before its view reference is dropped, so no view keeps pointing
    // back to the activity through a listener.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tabEtView.setOnClickListener(null);
    tabEtView = null;
    tabEtToView.setOnClickListener(null);
    tabEtToView = null;
    profileIconView.setOnClickListener(null);
    profileIconView = null;
    userSaveView.setOnClickListener(null);
    userSaveView = null;
    sportModeHintView.setOnClickListener(null);
    sportModeHintView = null;
  }
}
