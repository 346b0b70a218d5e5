/*
 * Binds the share screen's views onto SoofacyeShareActivity's public fields and sends clicks on
 * the back icon and the save view to its onViewClicked(View). The constructor finds each listed
 * view by id inside source and casts it to the field's type. unbind() undoes this by nulling those
 * fields and detaching the two listeners. Construction must come first, and unbind() works only
 * once, because it clears target and throws IllegalStateException on a second call.
 */
package com.dornenex.healthu.business.soofacye;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;

public class SoofacyeShareActivity_ViewBinding implements Unbinder {
  public SoofacyeShareActivity target;

  /**
   * Kept so unbind() can remove the back icon's click listener after target.iv_Left has already
   * been nulled.
   */
  public View ivLeftView;

  public View tvSaveView;

  /**
   * Butter Knife's required-view helpers throw IllegalStateException naming the field when an id
   * is absent from source or the view has another type, so a layout missing any of these views
   * fails here rather than later with a null field.
   */
  @UiThread
  public SoofacyeShareActivity_ViewBinding(final SoofacyeShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once; the clicked view is passed on so
    // the target can tell iv_Left from tvSave by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // From here on, ids come from com.dornenex.healthu.R, while iv_Left and tv_title come from
    // com.abyon.healthscale.R. Both sets must resolve to views in the same layout.
    target.ivUserHead = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ivUserHead, "field 'ivUserHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvHeight, "field 'tvHeight'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tvStandTime = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvStandTime, "field 'tvStandTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRank, "field 'tvRank'", TextView.class);
    target.lyRankFragment = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.lyRankFragment, "field 'lyRankFragment'", LinearLayout.class);
    target.ivIndicator = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ivIndicator, "field 'ivIndicator'", ImageView.class);
    target.tvRankPoint1 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRankPoint1, "field 'tvRankPoint1'", TextView.class);
    target.tvRankPoint2 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRankPoint2, "field 'tvRankPoint2'", TextView.class);
    target.tvRankPoint3 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRankPoint3, "field 'tvRankPoint3'", TextView.class);
    target.tvRankPoint4 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRankPoint4, "field 'tvRankPoint4'", TextView.class);
    // tvSave is bound the same way as iv_Left: one lookup fills the field, is kept in tvSaveView
    // for unbind(), and gets a debounced listener that forwards to the same onViewClicked.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, com.dornenex.healthu.R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.svContent = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.svContent, "field 'svContent'", ScrollView.class);
    target.ll_ShareUser = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ll_ShareUser, "field 'll_ShareUser'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing the field lets the rest of the method null the
    // activity's views, while any later unbind() sees null and throws.
    SoofacyeShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.ivUserHead = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvGender = null;
    target.tvAge = null;
    target.tvHeight = null;
    target.tv_unit = null;
    target.tvStandTime = null;
    target.tvScore = null;
    target.tvRank = null;
    target.lyRankFragment = null;
    target.ivIndicator = null;
    target.tvRankPoint1 = null;
    target.tvRankPoint2 = null;
    target.tvRankPoint3 = null;
    target.tvRankPoint4 = null;
    target.tvSave = null;
    target.svContent = null;
    target.ll_ShareUser = null;

    // Listeners are removed from the views themselves, since a click could otherwise still reach
    // onViewClicked on an activity whose fields are now null.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
