/*
 * Connects a WeightCurveFragment to its inflated layout. The constructor looks up each required
 * view under source, stores it in the fragment's fields and attaches click listeners, and unbind
 * undoes all of it. Five text views and a screen-transfer image all send their clicks to the
 * fragment's single onViewClicked, which receives the clicked view. The views that get listeners
 * are also kept in this binding's own fields, so unbind can still detach their listeners after the
 * fragment's fields are cleared.
 */
package com.dornenex.healthu.business.curve.weight;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.dornenex.healthu.R;

public class WeightCurveFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public WeightCurveFragment target;

  /**
   * The same view as target.tvWeight, kept here so unbind can still remove its listener after the
   * fragment field is nulled.
   */
  public View viewTvWeight;

  public View viewTvDay;

  public View viewTvWeek;

  public View viewTvMonth;

  public View viewTvYear;

  public View viewIvScreenTransfer;

  @UiThread
  public WeightCurveFragment_ViewBinding(final WeightCurveFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is missing under source.
    // castView on the next line likewise fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_weight, "field 'tvWeight' and method 'onViewClicked'");
    target.tvWeight = Utils.castView(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    viewTvWeight = view;
    // Butterknife's debouncing listener ignores a click that arrives before clicking is re-enabled
    // after the previous one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    viewTvDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    viewTvWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    viewTvMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    viewTvYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three are found and typed in one step and get no listener, so unbind only nulls them.
    target.rgCurve = Utils.findRequiredViewAsType(source, R.id.rg_curve, "field 'rgCurve'", RadioGroup.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.char_view, "field 'mChart'", LineChart.class);
    target.rb_heart = Utils.findRequiredViewAsType(source, R.id.rb_heart, "field 'rb_heart'", RadioButton.class);
    // Bound for its click only, because the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_screen_transfer, "method 'onViewClicked'");
    viewIvScreenTransfer = view;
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
    WeightCurveFragment target = this.target;
    // A second call finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeight = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.rgCurve = null;
    target.mChart = null;
    target.rb_heart = null;

    // Removing the listeners drops the anonymous listeners, which hold the fragment captured from
    // the constructor.
    viewTvWeight.setOnClickListener(null);
    viewTvWeight = null;
    viewTvDay.setOnClickListener(null);
    viewTvDay = null;
    viewTvWeek.setOnClickListener(null);
    viewTvWeek = null;
    viewTvMonth.setOnClickListener(null);
    viewTvMonth = null;
    viewTvYear.setOnClickListener(null);
    viewTvYear = null;
    viewIvScreenTransfer.setOnClickListener(null);
    viewIvScreenTransfer = null;
  }
}
