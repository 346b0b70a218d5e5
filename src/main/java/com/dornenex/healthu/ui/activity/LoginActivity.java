/*
 * Sends the typed e-mail (trimmed) and password to the login endpoint, with a loading dialog shown
 * until the answer comes. A reply with code 200 hands its obj to onLoginSuccess, which writes the
 * login state, uid, e-mail and token into settingManager before choosing where to go. Any other
 * code shows the reply's msg, and a network error shows a fixed message. Extras from the starting
 * intent pick one of three exits, and each of them finishes this screen.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrlBuilder;
import unnamed.EventBusManager;
import unnamed.HttpCallback;
import unnamed.HttpRequest;
import unnamed.HttpResponse;

/**
 * Log in by e-mail and password. On success the account is stored in AppPreferences and the
 * screen goes on where its starter's extras say: back to SelDeviceTypeActivity with RESULT_OK,
 * back to the main screen below (PERSON_LOGIN_TO_MAIN), or else to a fresh main screen.
 */
public class LoginActivity extends BaseActivity {
    private EditText etEmail;
    private EditText etPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.login);
        etEmail = findViewById(R.id.login_id_email);
        etPassword = findViewById(R.id.login_id_password);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        findViewById(R.id.iv_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.login_id_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        Map<String, String> params = new HashMap<>();
        params.put("email", etEmail.getText().toString().trim());
        // Unlike the e-mail, the password is sent untrimmed, so leading or trailing spaces count.
        params.put("password", etPassword.getText().toString());
        showLoadingDialog();
        HttpRequest.newRequest(ApiUrlBuilder.build("/lefu/user/login")).params(params).execute(new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // Closed before parsing, so the dialog goes away whichever branch follows.
                closeLoadingDialog();
                JSONObject result = JSON.parseObject(response.getBody());
                if (result.getIntValue("code") == 200) {
                    onLoginSuccess(result.getJSONObject("obj"));
                } else {
                    // A non-200 reply shows the server's msg as given and leaves every stored
                    // setting untouched.
                    Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // super.onError runs first, then the dialog closes and the fixed network-error
                // text is shown.
                super.onError(response);
                closeLoadingDialog();
                Toast.makeText(context, R.string.account_net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onLoginSuccess(JSONObject account) {
        // The account is the main user and the current one
        settingManager.setLoginStatus(true);
        // The same uid is stored as both the main user and the current user, so right after login
        // the two match.
        settingManager.setMainUserId(account.getString("uid"));
        settingManager.setUid(account.getString("uid"));
        settingManager.setEmail(account.getString("email"));
        settingManager.setToken(account.getString("token"));

        // The Wi-Fi flag is checked first, so when both extras are set, the "UPDATE_LOGIN_STATUS"
        // event is not posted.
        if (getIntent().getBooleanExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", false)) {
            // SelDeviceTypeActivity goes on to Wi-Fi binding on RESULT_OK
            setResult(RESULT_OK);
        } else if (getIntent().getIntExtra("PERSON_LOGIN_TO_MAIN", 0) == 1) {
            // Back to the main screen below; MineFragment reloads on this event
            EventBusManager.getInstance().post("UPDATE_LOGIN_STATUS");
        } else {
            // setLauncher(false) is called only on this third path, when neither extra is set.
            settingManager.setLauncher(false);
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the task, so going back from the new
            // MainActivity does not return to this screen or to anything that was below it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs on every path; on the first path it follows setResult, so the result set there
        // reaches the caller.
        finish();
    }
}
