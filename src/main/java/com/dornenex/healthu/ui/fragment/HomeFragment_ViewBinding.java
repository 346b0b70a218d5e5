/*
 * Binds HomeFragment's view fields to the views of its inflated layout and routes clicks on five
 * of those views to the fragment's onClick. The constructor looks up each id under the given root
 * view, assigns the result to the fragment, and keeps the clickable views in this object's own
 * fields. unbind reverses all of that: it clears every fragment field and detaches each click
 * listener. The binding is meant to be built once per view tree and unbound exactly once; a second
 * unbind throws.
 */
package com.dornenex.healthu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;
import com.dornenex.healthu.business.home.view.HomePagerOtherView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  public HomeFragment target;

  /**
   * These five View fields keep the clickable views so unbind can remove their listeners. For
   * mMoreLL and home_id_target they are the only reference, since the fragment has no field for
   * either.
   */
  public View scaleAnimBgView;

  public View openBleGpsView;

  public View personalView;

  public View moreView;

  public View homeTargetView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class. The quoted text
    // only names the field in the error message when the view is missing or has the wrong type.
    target.tvWeightKg = Utils.findRequiredViewAsType(source, R.id.tv_weight_kg, "field 'tvWeightKg'", TextView.class);
    target.tvWUnit = Utils.findRequiredViewAsType(source, R.id.tvWUnit, "field 'tvWUnit'", TextView.class);
    target.iv_EditWeight = Utils.findRequiredViewAsType(source, R.id.iv_EditWeight, "field 'iv_EditWeight'", ImageView.class);
    target.rcvHome = Utils.findRequiredViewAsType(source, R.id.rcv_home, "field 'rcvHome'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    // For a field that also has a click handler, the view is first found untyped. castView then
    // narrows it for the fragment field, while the untyped reference is kept for the listener and
    // for unbind.
    view = Utils.findRequiredView(source, R.id.home_id_scale_anim_bg, "field 'home_id_scale_anim_bg' and method 'onClick'");
    target.home_id_scale_anim_bg = Utils.castView(view, R.id.home_id_scale_anim_bg, "field 'home_id_scale_anim_bg'", ImageView.class);
    scaleAnimBgView = view;
    // Every listener forwards the clicked view to the fragment's single onClick(View), so that
    // method must tell the five sources apart by the view it receives. The debouncing base class
    // drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.home_id_scale_anim = Utils.findRequiredViewAsType(source, R.id.home_id_scale_anim, "field 'home_id_scale_anim'", ImageView.class);
    target.nestedscroll = Utils.findRequiredViewAsType(source, R.id.nestedscroll, "field 'nestedscroll'", NestedScrollView.class);
    // These title bar views use the ids of the shared resource package
    target.iv_Left = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tvName'", TextView.class);
    target.iv_personal_icon = Utils.findRequiredViewAsType(source, R.id.iv_personal_icon, "field 'iv_personal_icon'", ImageView.class);
    target.home_head_id_targetWeight_content = Utils.findRequiredViewAsType(source, R.id.home_head_id_targetWeight_content, "field 'home_head_id_targetWeight_content'", TextView.class);
    target.home_head_id_targetWeight_unit = Utils.findRequiredViewAsType(source, R.id.home_head_id_targetWeight_unit, "field 'home_head_id_targetWeight_unit'", TextView.class);
    target.home_head_id_targetWeight = Utils.findRequiredViewAsType(source, R.id.home_head_id_targetWeight, "field 'home_head_id_targetWeight'", TextView.class);
    target.home_head_id_goal_body_fat_title = Utils.findRequiredViewAsType(source, R.id.home_head_id_goal_body_fat_title, "field 'home_head_id_goal_body_fat_title'", TextView.class);
    target.home_head_id_goal_body_fat_content = Utils.findRequiredViewAsType(source, R.id.home_head_id_goal_body_fat_content, "field 'home_head_id_goal_body_fat_content'", TextView.class);
    target.home_center_id_difference_weight_title = Utils.findRequiredViewAsType(source, R.id.home_center_id_difference_weight_title, "field 'home_center_id_difference_weight_title'", TextView.class);
    target.home_center_id_difference_weight_num = Utils.findRequiredViewAsType(source, R.id.home_center_id_difference_weight_num, "field 'home_center_id_difference_weight_num'", TextView.class);
    target.home_center_id_difference_weight_unit = Utils.findRequiredViewAsType(source, R.id.home_center_id_difference_weight_unit, "field 'home_center_id_difference_weight_unit'", TextView.class);
    target.home_center_id_difference_bmi_num = Utils.findRequiredViewAsType(source, R.id.home_center_id_difference_bmi_num, "field 'home_center_id_difference_bmi_num'", TextView.class);
    target.home_center_id_difference_bmi_title = Utils.findRequiredViewAsType(source, R.id.home_center_id_difference_bmi_title, "field 'home_center_id_difference_bmi_title'", TextView.class);
    target.home_center_id_difference_bodyfat_num = Utils.findRequiredViewAsType(source, R.id.home_center_id_difference_bodyfat_num, "field 'home_center_id_difference_bodyfat_num'", TextView.class);
    target.home_center_id_difference_bodyfat_unit = Utils.findRequiredViewAsType(source, R.id.home_center_id_difference_bodyfat_unit, "field 'home_center_id_difference_bodyfat_unit'", TextView.class);
    target.home_center_id_difference_bodyfat_title = Utils.findRequiredViewAsType(source, R.id.home_center_id_difference_bodyfat_title, "field 'home_center_id_difference_bodyfat_title'", TextView.class);
    target.home_center_id_weight_time = Utils.findRequiredViewAsType(source, R.id.home_center_id_weight_time, "field 'home_center_id_weight_time'", TextView.class);
    target.home_bottom_id_content = Utils.findRequiredViewAsType(source, R.id.home_bottom_id_content, "field 'home_bottom_id_content'", TextView.class);
    // These three are stored as plain View, so the fragment sees only View methods on them unless
    // it casts them itself.
    target.rl_weight_layout_group = Utils.findRequiredView(source, R.id.rl_weight_layout_group, "field 'rl_weight_layout_group'");
    target.rl_weight_layout_group_header_back = Utils.findRequiredView(source, R.id.rl_weight_layout_group_header_back, "field 'rl_weight_layout_group_header_back'");
    target.headerLayout = Utils.findRequiredView(source, R.id.home_header_id_layout, "field 'headerLayout'");
    target.home_id_set_goal_icon = Utils.findRequiredViewAsType(source, R.id.home_id_set_goal_icon, "field 'home_id_set_goal_icon'", ImageView.class);
    target.home_id_fat_icon = Utils.findRequiredViewAsType(source, R.id.home_id_fat_icon, "field 'home_id_fat_icon'", ImageView.class);
    // The layout must declare this exact custom class at this id, or the cast fails and the
    // constructor throws.
    target.home_id_other_view = Utils.findRequiredViewAsType(source, R.id.home_id_other_view, "field 'home_id_other_view'", HomePagerOtherView.class);
    target.home_id_ble_gps_layout = Utils.findRequiredViewAsType(source, R.id.home_id_ble_gps_layout, "field 'home_id_ble_gps_layout'", LinearLayout.class);
    // This view backs both a fragment field and a click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.home_open_ble_gps, "field 'home_open_ble_gps' and method 'onClick'");
    target.home_open_ble_gps = Utils.castView(view, R.id.home_open_ble_gps, "field 'home_open_ble_gps'", TextView.class);
    openBleGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.home_open_ble_gps_content = Utils.findRequiredViewAsType(source, R.id.home_open_ble_gps_content, "field 'home_open_ble_gps_content'", TextView.class);
    // The radio button's click goes to onClick like the others; its checked state is not handled
    // here.
    view = Utils.findRequiredView(source, R.id.mPersonalRB, "field 'mPersonalRB' and method 'onClick'");
    target.mPersonalRB = Utils.castView(view, R.id.mPersonalRB, "field 'mPersonalRB'", RadioButton.class);
    personalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMoreTV = Utils.findRequiredViewAsType(source, R.id.mMoreTV, "field 'mMoreTV'", TextView.class);
    // mMoreLL is bound only for its click. The fragment holds no reference to it, so the message
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.mMoreLL, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // home_id_target is likewise click-only, reachable afterwards only through homeTargetView.
    view = Utils.findRequiredView(source, R.id.home_id_target, "method 'onClick'");
    homeTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared first, so a second unbind hits the null check and
    // throws instead of clearing twice.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree. Any later use of
    // these fields fails with a NullPointerException rather than touching detached views.
    target.tvWeightKg = null;
    target.tvWUnit = null;
    target.iv_EditWeight = null;
    target.rcvHome = null;
    target.smartRefresh = null;
    target.home_id_scale_anim_bg = null;
    target.home_id_scale_anim = null;
    target.nestedscroll = null;
    target.iv_Left = null;
    target.ivTitleShare = null;
    target.tv_title = null;
    target.tvName = null;
    target.iv_personal_icon = null;
    target.home_head_id_targetWeight_content = null;
    target.home_head_id_targetWeight_unit = null;
    target.home_head_id_targetWeight = null;
    target.home_head_id_goal_body_fat_title = null;
    target.home_head_id_goal_body_fat_content = null;
    target.home_center_id_difference_weight_title = null;
    target.home_center_id_difference_weight_num = null;
    target.home_center_id_difference_weight_unit = null;
    target.home_center_id_difference_bmi_num = null;
    target.home_center_id_difference_bmi_title = null;
    target.home_center_id_difference_bodyfat_num = null;
    target.home_center_id_difference_bodyfat_unit = null;
    target.home_center_id_difference_bodyfat_title = null;
    target.home_center_id_weight_time = null;
    target.home_bottom_id_content = null;
    target.rl_weight_layout_group = null;
    target.rl_weight_layout_group_header_back = null;
    target.headerLayout = null;
    target.home_id_set_goal_icon = null;
    target.home_id_fat_icon = null;
    target.home_id_other_view = null;
    target.home_id_ble_gps_layout = null;
    target.home_open_ble_gps = null;
    target.home_open_ble_gps_content = null;
    target.mPersonalRB = null;
    target.mMoreTV = null;

    // Listeners are removed before the references are dropped. Otherwise each anonymous listener,
    // which captures target, would keep the fragment reachable from the old views, and a late
    // click could still reach it.
    scaleAnimBgView.setOnClickListener(null);
    scaleAnimBgView = null;
    openBleGpsView.setOnClickListener(null);
    openBleGpsView = null;
    personalView.setOnClickListener(null);
    personalView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    homeTargetView.setOnClickListener(null);
    homeTargetView = null;
  }
}
