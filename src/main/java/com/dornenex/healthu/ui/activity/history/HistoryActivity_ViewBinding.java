/*
 * Connects HistoryActivity's fields to the views in its layout and sends clicks on seven of them
 * to its onClick. The constructor looks up each required view by id and casts it to the field's
 * type. For each clickable view it also keeps a reference and sets a debouncing listener that
 * forwards to target.onClick. unbind may run only once: it nulls the bound fields on the activity,
 * removes the seven listeners and drops its own references.
 */
package com.dornenex.healthu.ui.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;
import com.dornenex.healthu.business.curve.weight.view.WeightHistoryTitleMenu;
import com.dornenex.healthu.ui.activity.history.view.HistoryDateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second call is detected.
   */
  public HistoryActivity target;

  /**
   * The clickable views are kept apart from the activity's fields so unbind can still remove their
   * listeners after those fields are cleared.
   */
  public View ivLeftView;

  public View tvLoginBackView;

  public View tvTabEtView;

  public View ivTitleShareView;

  public View historyShareView;

  public View historyDeleteView;

  public View historyComparisionView;

  /**
   * source must contain every id looked up here. findRequiredView throws for a missing one, and
   * the description string names the field and method in the message.
   */
  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views use findRequiredView plus castView because the raw View is kept for the
    // listener. The other views use findRequiredViewAsType, which does the lookup and the cast in
    // one step.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onClick'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap runs onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_title is bound as a plain View, so no cast is needed.
    target.layout_title = Utils.findRequiredView(source, com.dornenex.healthu.R.id.layout_title, "field 'layout_title'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_loginBack, "field 'tv_loginBack' and method 'onClick'");
    target.tv_loginBack = Utils.castView(view, com.dornenex.healthu.R.id.tv_loginBack, "field 'tv_loginBack'", TextView.class);
    tvLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_tab_et, "field 'tv_tab_et' and method 'onClick'");
    target.tv_tab_et = Utils.castView(view, com.dornenex.healthu.R.id.tv_tab_et, "field 'tv_tab_et'", TextView.class);
    tvTabEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.history_id_recycleView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.history_id_recycleView, "field 'history_id_recycleView'", RecyclerView.class);
    target.refreshHistoricData = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.refreshHistoricData, "field 'refreshHistoricData'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'iv_title_share' and method 'onClick'");
    target.iv_title_share = Utils.castView(view, R.id.iv_title_share, "field 'iv_title_share'", ImageView.class);
    ivTitleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_title_share_left = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.iv_title_share_left, "field 'iv_title_share_left'", ImageView.class);
    target.mTitleMenu = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.weight_history_id_title_menu, "field 'mTitleMenu'", WeightHistoryTitleMenu.class);
    target.history_id_dateview = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.history_id_dateview, "field 'history_id_dateview'", HistoryDateView.class);
    target.history_id_other_options = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.history_id_other_options, "field 'history_id_other_options'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.history_id_share, "field 'history_id_share' and method 'onClick'");
    target.history_id_share = Utils.castView(view, com.dornenex.healthu.R.id.history_id_share, "field 'history_id_share'", ImageView.class);
    historyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.history_id_delete, "field 'history_id_delete' and method 'onClick'");
    target.history_id_delete = Utils.castView(view, com.dornenex.healthu.R.id.history_id_delete, "field 'history_id_delete'", ImageView.class);
    historyDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.history_id_comparision, "field 'history_id_comparision' and method 'onClick'");
    target.history_id_comparision = Utils.castView(view, com.dornenex.healthu.R.id.history_id_comparision, "field 'history_id_comparision'", TextView.class);
    historyComparisionView = view;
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
    HistoryActivity target = this.target;
    // A second call throws here instead of failing later on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in HistoryActivity would see null.
    target.iv_Left = null;
    target.layout_title = null;
    target.tvTitle = null;
    target.tv_loginBack = null;
    target.tv_tab_et = null;
    target.tvNoData = null;
    target.history_id_recycleView = null;
    target.refreshHistoricData = null;
    target.iv_title_share = null;
    target.iv_title_share_left = null;
    target.mTitleMenu = null;
    target.history_id_dateview = null;
    target.history_id_other_options = null;
    target.history_id_share = null;
    target.history_id_delete = null;
    target.history_id_comparision = null;

    // Removing the listeners means the views no longer hold a path back to the activity through
    // target.onClick.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    tvTabEtView.setOnClickListener(null);
    tvTabEtView = null;
    ivTitleShareView.setOnClickListener(null);
    ivTitleShareView = null;
    historyShareView.setOnClickListener(null);
    historyShareView = null;
    historyDeleteView.setOnClickListener(null);
    historyDeleteView = null;
    historyComparisionView.setOnClickListener(null);
    historyComparisionView = null;
  }
}
