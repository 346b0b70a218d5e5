/*
 * Collects an e-mail, a mailed code and a password typed twice, and calls two backend paths: a GET
 * that asks for the code and a request that creates the account. The account request runs only
 * after local checks pass. It shows a loading dialog until the reply comes back. On success it
 * stores the e-mail, uid and token through settingManager, then starts UserInfoEditActivity and
 * closes this screen. Both requests parse the reply body as JSON and treat code 200 as success;
 * any other code shows the server's msg.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.mine.report.ReportActivity;
import com.lzy.okgo.request.GetRequest;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrlBuilder;
import unnamed.HttpCallback;
import unnamed.HttpRequest;
import unnamed.HttpResponse;

/**
 * Registration by e-mail: the backend mails a code, and the code with a password twice creates
 * the account. The new account's first profile is then set up in UserInfoEditActivity.
 */
public class RegisterActivity extends BaseActivity {
    /**
     * ButterKnife fills each of these fields from its BindView id when the activity is bound.
     */
    @BindView(com.abyon.healthscale.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.abyon.healthscale.R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.abyon.healthscale.R.id.iv_title_share)
    public ImageView ivTitleShare;
    @BindView(R.id.layout_title)
    public RelativeLayout layoutTitle;
    @BindView(R.id.rg_et_email)
    public EditText rgEtEmail;
    @BindView(R.id.rg_et_verification)
    public EditText rgEtVerification;
    @BindView(R.id.tv_rg_send)
    public Button tvRgSend;
    @BindView(R.id.rg_et_upPassword)
    public EditText rgEtUpPassword;
    @BindView(R.id.mCbShowPsw)
    public CheckBox mCbShowPsw;
    @BindView(R.id.mCbShowPsw1)
    public CheckBox mCbShowPsw1;
    @BindView(R.id.rg_et_confirmPassword)
    public EditText rgEtConfirmPassword;
    @BindView(R.id.tv_confirm)
    public Button tvConfirm;
    @BindView(R.id.tv_Deal)
    public TextView tvDeal;
    @BindView(R.id.cb_login)
    public CheckBox cbLogin;
    @BindView(R.id.llLaw)
    public LinearLayout llLaw;
    @BindView(R.id.llText)
    public LinearLayout llText;
    @BindView(R.id.ll_sendMessageCode)
    public LinearLayout ll_sendMessageCode;
    @BindView(R.id.regist_id_report)
    public TextView regist_id_report;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.register);
        ivTitleShare.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        // Each checkbox gets its own listener tied to one password field, so the two fields show
        // and hide independently.
        mCbShowPsw.setOnCheckedChangeListener(new ShowPasswordListener(rgEtUpPassword));
        mCbShowPsw1.setOnCheckedChangeListener(new ShowPasswordListener(rgEtConfirmPassword));
    }

    /**
     * One handler serves five ids. The switch sends each id to its action, and any other id does
     * nothing.
     */
    @OnClick({com.abyon.healthscale.R.id.iv_Left, R.id.tv_rg_send, R.id.tv_confirm, R.id.tv_Deal, R.id.regist_id_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.abyon.healthscale.R.id.iv_Left:
                finish();
                break;
            case R.id.tv_rg_send:
                sendCode();
                break;
            case R.id.tv_confirm:
                register();
                break;
            case R.id.tv_Deal:
                startActivity(new Intent(this, PrivacyTypeActivity.class));
                break;
            case R.id.regist_id_report:
                startActivity(new Intent(this, ReportActivity.class));
                break;
        }
    }

    private void sendCode() {
        // The e-mail is trimmed, so input made only of spaces counts as empty and is rejected
        // before any request is sent.
        String email = rgEtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, R.string.account_email_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        ((GetRequest) HttpRequest.get(ApiUrlBuilder.build("/lefu/user/sendCode")).params(params)).execute(new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // fastjson's getIntValue reads a missing code as 0, so that case also falls to the
                // branch that shows the server's msg.
                JSONObject result = JSON.parseObject(response.getBody());
                if (result.getIntValue("code") == 200) {
                    Toast.makeText(context, R.string.account_code_sent, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // super.onError runs first, then the generic network message is shown. No loading
                // dialog is opened for this request, so none is closed here.
                super.onError(response);
                Toast.makeText(context, R.string.account_net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void register() {
        // Only the e-mail is trimmed. The password is compared and sent exactly as typed, so
        // leading or trailing spaces count.
        final String email = rgEtEmail.getText().toString().trim();
        String password = rgEtUpPassword.getText().toString();
        // The checks run in order: empty e-mail, then password mismatch, then the unticked
        // agreement box. The first failure shows its message and stops. Example: an empty e-mail
        // with mismatched passwords reports only the e-mail. An empty password matching an empty
        // confirmation passes this step.
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, R.string.account_email_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(rgEtConfirmPassword.getText().toString())) {
            Toast.makeText(this, R.string.account_password_differ, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cbLogin.isChecked()) {
            Toast.makeText(this, R.string.account_agreement_unticked, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // The code is not checked locally; an empty code is still sent and left for the server to
        // judge.
        params.put("code", rgEtVerification.getText().toString().trim());
        params.put("password", password);
        // The dialog opens just before the request, and both callbacks close it first, so it does
        // not stay open after a reply or an error.
        showLoadingDialog();
        HttpRequest.newRequest(ApiUrlBuilder.build("/lefu/user/register")).params(params).execute(new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                closeLoadingDialog();
                JSONObject result = JSON.parseObject(response.getBody());
                if (result.getIntValue("code") != 200) {
                    Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The account's uid becomes the main user's id; the profile screen uploads it
                // with LoginFlag and keeps an existing main id.
                JSONObject account = result.getJSONObject("obj");
                // These values are written before startActivity below, so they are already stored
                // when UserInfoEditActivity opens.
                settingManager.setEmail(email);
                settingManager.setMainUserId(account.getString("uid"));
                settingManager.setUid(account.getString("uid"));
                settingManager.setToken(account.getString("token"));
                settingManager.setLauncher(false);

                Intent intent = new Intent(RegisterActivity.this, UserInfoEditActivity.class);
                // finish right after startActivity takes this screen off the back stack, so
                // pressing back on the profile screen does not return to registration.
                intent.putExtra("UPDATE_ADD_DELETE_USER", 1);
                intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
                intent.putExtra("FLAG_REGISTER_NEW_USER", true);
                intent.putExtra("LoginFlag", true);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                closeLoadingDialog();
                Toast.makeText(context, R.string.account_net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows or hides the text of one password field. */
    private static class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
        private final EditText editText;

        ShowPasswordListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // When checked, HideReturnsTransformationMethod shows the characters; when unchecked,
            // PasswordTransformationMethod masks them again.
            editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // The cursor is placed at the end of the text after the swap, so typing continues
            // after the last character.
            editText.setSelection(editText.getText().length());
        }
    }
}
