/*
 * Connects MineFragment to its inflated layout. The constructor looks up each view by id, casts it
 * to the field's type and stores it on the fragment. It gives the seven clickable views a
 * DebouncingOnClickListener that forwards to MineFragment.OnClick. The clickable views are also
 * kept in this class's own fields, so unbind can detach their listeners and then clear every field
 * it set.
 */
package com.dornenex.healthu.business.mine;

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

import com.dornenex.healthu.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    public MineFragment target;

    /**
     * These hold the views that got click listeners so unbind can remove them. Four of them (FAQ,
     * add member, setting, feedback) have no field in MineFragment, so these are the only
     * references to them.
     */
    public View viewFaq;
    public View viewAddMember;
    public View viewFeedBack;
    public View viewGotoLogin;
    public View viewGotoUserinfo;
    public View viewSetting;
    public View viewLogOut;

    /**
     * Must run on the UI thread. findRequiredView throws IllegalStateException with the given
     * description when an id is missing from source, so a layout that lacks any listed id fails at
     * bind time.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        target.mine_id_faq_title = Utils.findRequiredViewAsType(source, R.id.mine_id_faq_title, "field 'mine_id_faq_title'", TextView.class);
        target.mine_id_add_member_title = Utils.findRequiredViewAsType(source, R.id.mine_id_add_member_title, "field 'mine_id_add_member_title'", TextView.class);
        target.mine_id_setting_title = Utils.findRequiredViewAsType(source, R.id.mine_id_setting_title, "field 'mine_id_setting_title'", TextView.class);
        target.tv_personal_name = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tv_personal_name'", TextView.class);
        target.tv_personal_account = Utils.findRequiredViewAsType(source, R.id.tv_personal_account, "field 'tv_personal_account'", TextView.class);
        target.iv_personal_icon = Utils.findRequiredViewAsType(source, R.id.iv_personal_icon, "field 'iv_personal_icon'", ImageView.class);
        target.mine_id_member_recycleview = Utils.findRequiredViewAsType(source, R.id.mine_id_member_recycleview, "field 'mine_id_member_recycleview'", RecyclerView.class);
        // A view that is both a field and a click target is looked up once, cast for the field and
        // reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_log_out, "field 'tv_log_out' and method 'OnClick'");
        target.tv_log_out = Utils.castView(view, R.id.tv_log_out, "field 'tv_log_out'", TextView.class);
        viewLogOut = view;
        // DebouncingOnClickListener drops a second click that comes right after the first, so a
        // double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_id_goto_login, "field 'mine_id_goto_login' and method 'OnClick'");
        target.mine_id_goto_login = Utils.castView(view, R.id.mine_id_goto_login, "field 'mine_id_goto_login'", LinearLayout.class);
        viewGotoLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_id_goto_userinfo, "field 'mine_id_goto_userinfo' and method 'OnClick'");
        target.mine_id_goto_userinfo = Utils.castView(view, R.id.mine_id_goto_userinfo, "field 'mine_id_goto_userinfo'", ImageView.class);
        viewGotoUserinfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mine_id_header = Utils.findRequiredView(source, R.id.mine_id_header, "field 'mine_id_header'");
        target.mine_id_header_back = Utils.findRequiredViewAsType(source, R.id.mine_id_header_back, "field 'mine_id_header_back'", ImageView.class);
        target.mine_id_faq_ic = Utils.findRequiredViewAsType(source, R.id.mine_id_faq_ic, "field 'mine_id_faq_ic'", ImageView.class);
        target.mine_id_add_member_ic = Utils.findRequiredViewAsType(source, R.id.mine_id_add_member_ic, "field 'mine_id_add_member_ic'", ImageView.class);
        target.mine_id_setting_ic = Utils.findRequiredViewAsType(source, R.id.mine_id_setting_ic, "field 'mine_id_setting_ic'", ImageView.class);
        target.mine_id_notify_point = Utils.findRequiredView(source, R.id.mine_id_notify_point, "field 'mine_id_notify_point'");
        // These four ids have no field in MineFragment; they are bound only to route clicks.
        view = Utils.findRequiredView(source, R.id.mine_id_faq, "method 'OnClick'");
        viewFaq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_id_add_member, "method 'OnClick'");
        viewAddMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_id_setting, "method 'OnClick'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_id_feed_back, "method 'OnClick'");
        viewFeedBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fragment's fields to null drops its references to the old view tree.
        target.mine_id_faq_title = null;
        target.mine_id_add_member_title = null;
        target.mine_id_setting_title = null;
        target.tv_personal_name = null;
        target.tv_personal_account = null;
        target.iv_personal_icon = null;
        target.mine_id_member_recycleview = null;
        target.tv_log_out = null;
        target.mine_id_goto_login = null;
        target.mine_id_goto_userinfo = null;
        target.mine_id_header = null;
        target.mine_id_header_back = null;
        target.mine_id_faq_ic = null;
        target.mine_id_add_member_ic = null;
        target.mine_id_setting_ic = null;
        target.mine_id_notify_point = null;

        // Removing the listeners stops the views from holding the fragment through the forwarding
        // callbacks, which capture target.
        viewLogOut.setOnClickListener(null);
        viewLogOut = null;
        viewGotoLogin.setOnClickListener(null);
        viewGotoLogin = null;
        viewGotoUserinfo.setOnClickListener(null);
        viewGotoUserinfo = null;
        viewFaq.setOnClickListener(null);
        viewFaq = null;
        viewAddMember.setOnClickListener(null);
        viewAddMember = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewFeedBack.setOnClickListener(null);
        viewFeedBack = null;
    }
}
