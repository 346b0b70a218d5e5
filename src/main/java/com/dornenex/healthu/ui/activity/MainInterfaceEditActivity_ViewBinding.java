/*
 * Wires MainInterfaceEditActivity's views after its layout is inflated. The constructor looks up
 * each required view in source, stores it on the target's fields, and routes taps on iv_Left and
 * tv_tab_et to target.onViewClicked through debouncing listeners. unbind reverses this and may run
 * only once per binding.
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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MainInterfaceEditActivity_ViewBinding implements Unbinder {
  public MainInterfaceEditActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the target's
   * fields have been cleared.
   */
  public View viewIvLeft;

  public View viewTabEt;

  @UiThread
  public MainInterfaceEditActivity_ViewBinding(final MainInterfaceEditActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    viewIvLeft = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_tab_et, "field 'tv_tab_et' and method 'onViewClicked'");
    target.tv_tab_et = Utils.castView(view, com.dornenex.healthu.R.id.tv_tab_et, "field 'tv_tab_et'", TextView.class);
    viewTabEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcv_binding = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.rcv_binding, "field 'rcv_binding'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainInterfaceEditActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here instead of
    // touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.tv_tab_et = null;
    target.rcv_binding = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTabEt.setOnClickListener(null);
    viewTabEt = null;
  }
}
