/*
 * Shows a screen that deletes the main user's account after confirmation. initView sets the title
 * and back arrow, and wires the uploadErrorInfo view to open a confirm dialog. Confirming sends a
 * delete request for the main user id. When the reply code is 200, the screen posts a
 * LOGOUT_ACCOUNT_FROM_DESTROY event and goes back. No presenter is created.
 */
package com.dornenex.healthu.business.mine.logout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.network.BaseVo;

import unnamed.AppPreferences;
import unnamed.ApiClient;
import unnamed.CancelCallback;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.EventBusManager;
import unnamed.HttpCallback;
import unnamed.HttpResponse;
import unnamed.MvpPresenter;
import unnamed.ThemeColorUtils;

public class LogoutActivity extends BaseMvpActivity {
    @Override
    public MvpPresenter creatPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.logout_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        TextView titleText = findViewById(com.abyon.healthscale.R.id.tv_title);
        ImageView iv_Left = findViewById(com.abyon.healthscale.R.id.iv_Left);

        titleText.setText(R.string.logout);

        iv_Left.setVisibility(View.VISIBLE);
        iv_Left.setOnClickListener(view -> onBackPressed());

        // The button's background is taken from the theme drawable, so it matches the current
        // theme colour.
        findViewById(R.id.uploadErrorInfo).setBackground(ThemeColorUtils.getThemeDrawable(this));
        findViewById(R.id.uploadErrorInfo).setOnClickListener(view -> showLogoutDialog());
    }

    private void showLogoutDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // setCancelable(false) stops the dialog from being dismissed outside its buttons. The
        // negative callback is empty, while the positive one starts the deletion.
        confirmDialog.setPositiveButton(getString(R.string.confirm), (ConfirmCallback) s -> onDestroyAccount()).setNegativeButton(getString(R.string.family_cancel), (CancelCallback) s -> {
        }).setCancelable(false);
        confirmDialog.show();
    }

    private void onDestroyAccount() {
        // The main user id is sent, not the current uid, so this deletes the main account even
        // while another member is selected.
        String userId = AppPreferences.initInstance(this).getMainUserId();
        ApiClient.getInstance().deleteAccount(userId,  new HttpCallback() {
            @Override
            public void onResult(HttpResponse<String> response) {
                final BaseVo info = JSON.parseObject(response.getBody(), BaseVo.class);
                // Only code 200 posts the event and closes the screen. Any other code leaves the
                // screen open with no message.
                if (info.getCode() == 200) {
                    EventBusManager.getInstance().post("LOGOUT_ACCOUNT_FROM_DESTROY");
                    onBackPressed();
                }
            }
        });
    }
}
