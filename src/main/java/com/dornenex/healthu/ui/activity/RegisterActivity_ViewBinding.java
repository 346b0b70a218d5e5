/*
 * Binds a RegisterActivity to its layout. The constructor looks up eighteen required views, stores
 * them in the activity's fields and attaches a debounced click listener to five of them: the back
 * icon, the send-code button, the confirm button, the deal text and the report text. Every click
 * goes to the same onClick(View), which must tell the views apart by the one it receives. unbind
 * clears all the fields and listeners and throws if called twice. The title views use ids from
 * com.abyon.healthscale.R and all the others from com.dornenex.healthu.R, so both resource sets
 * must define these ids in the inflated layout.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    public RegisterActivity target;

    /**
     * These five fields hold the clickable views so that unbind can detach their listeners even
     * after the activity fields are null.
     */
    public View viewIvLeft;
    public View viewTvRgSend;
    public View viewTvConfirm;
    public View viewTvDeal;
    public View viewRegistIdReport;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // One local variable is reused for each clickable view. It is stored in its own field
        // before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, com.abyon.healthscale.R.id.iv_Left, "field 'iv_Left' and method 'onClick'");
        target.iv_Left = Utils.castView(view, com.abyon.healthscale.R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view is passed through, so the shared onClick handler can branch on
                // v.getId().
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleShare = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        target.rgEtEmail = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.rg_et_email, "field 'rgEtEmail'", EditText.class);
        target.rgEtVerification = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.rg_et_verification, "field 'rgEtVerification'", EditText.class);
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_rg_send, "field 'tvRgSend' and method 'onClick'");
        // The send-code view is cast to Button. If the layout declares a different widget type for
        // this id, binding fails here.
        target.tvRgSend = Utils.castView(view, com.dornenex.healthu.R.id.tv_rg_send, "field 'tvRgSend'", Button.class);
        viewTvRgSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rgEtUpPassword = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.rg_et_upPassword, "field 'rgEtUpPassword'", EditText.class);
        // The two CheckBoxes are only bound here, with no listener attached. Any show-password
        // toggling has to be wired up by the activity.
        target.mCbShowPsw = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.mCbShowPsw, "field 'mCbShowPsw'", CheckBox.class);
        target.mCbShowPsw1 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.mCbShowPsw1, "field 'mCbShowPsw1'", CheckBox.class);
        target.rgEtConfirmPassword = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.rg_et_confirmPassword, "field 'rgEtConfirmPassword'", EditText.class);
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, com.dornenex.healthu.R.id.tv_confirm, "field 'tvConfirm'", Button.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The deal text is clickable and, like the other four clickable views, reports to the same
        // onClick.
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_Deal, "field 'tvDeal' and method 'onClick'");
        target.tvDeal = Utils.castView(view, com.dornenex.healthu.R.id.tv_Deal, "field 'tvDeal'", TextView.class);
        viewTvDeal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The agreement checkbox and the law and text containers are bound without listeners.
        target.cbLogin = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.cb_login, "field 'cbLogin'", CheckBox.class);
        target.llLaw = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.llLaw, "field 'llLaw'", LinearLayout.class);
        target.llText = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.llText, "field 'llText'", LinearLayout.class);
        target.ll_sendMessageCode = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ll_sendMessageCode, "field 'll_sendMessageCode'", LinearLayout.class);
        // The report text is the fifth and last clickable view. Its clicks also go through
        // onClick.
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.regist_id_report, "field 'regist_id_report' and method 'onClick'");
        target.regist_id_report = Utils.castView(view, com.dornenex.healthu.R.id.regist_id_report, "field 'regist_id_report'", TextView.class);
        viewRegistIdReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // Clearing target before the field resets means a repeated unbind throws right away
        // instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is reset so the activity no longer holds references to views from the
        // destroyed layout.
        target.iv_Left = null;
        target.tvTitle = null;
        target.ivTitleShare = null;
        target.layoutTitle = null;
        target.rgEtEmail = null;
        target.rgEtVerification = null;
        target.tvRgSend = null;
        target.rgEtUpPassword = null;
        target.mCbShowPsw = null;
        target.mCbShowPsw1 = null;
        target.rgEtConfirmPassword = null;
        target.tvConfirm = null;
        target.tvDeal = null;
        target.cbLogin = null;
        target.llLaw = null;
        target.llText = null;
        target.ll_sendMessageCode = null;
        target.regist_id_report = null;

        // Each listener is removed before its field is cleared. The saved view fields are needed
        // here because the activity's own references were already set to null above.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewTvRgSend.setOnClickListener(null);
        viewTvRgSend = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewTvDeal.setOnClickListener(null);
        viewTvDeal = null;
        viewRegistIdReport.setOnClickListener(null);
        viewRegistIdReport = null;
    }
}
