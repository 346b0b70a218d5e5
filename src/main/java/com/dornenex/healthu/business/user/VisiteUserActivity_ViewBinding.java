/*
 * Binds the four views of the add-visitor screen onto VisiteUserActivity's fields by id, and each
 * lookup throws IllegalStateException if its view is missing or has the wrong type. No listeners
 * are attached here, since VisiteUserActivity sets its own in initView() and initEvent(). unbind()
 * only nulls the four fields and throws if it is called a second time.
 */
package com.dornenex.healthu.business.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class VisiteUserActivity_ViewBinding implements Unbinder {
  public VisiteUserActivity target;

  @UiThread
  public VisiteUserActivity_ViewBinding(VisiteUserActivity target, View source) {
    this.target = target;

    target.visite_id_confirm = Utils.findRequiredViewAsType(source, R.id.visite_id_confirm, "field 'visite_id_confirm'", Button.class);
    target.visite_id_edit = Utils.findRequiredViewAsType(source, R.id.visite_id_edit, "field 'visite_id_edit'", EditText.class);
    // tv_title comes from com.abyon.healthscale.R and the rest from com.dornenex.healthu.R. All four
    // ids must exist in the inflated layout.
    target.tv_title = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.tv_title, "field 'tv_title'", TextView.class);
    target.visite_id_confirm_text = Utils.findRequiredViewAsType(source, R.id.visite_id_confirm_text, "field 'visite_id_confirm_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisiteUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind() fail at the null check instead of
    // nulling the fields again.
    this.target = null;

    target.visite_id_confirm = null;
    target.visite_id_edit = null;
    target.tv_title = null;
    target.visite_id_confirm_text = null;
  }
}
