/*
 * Offers the Fitbit authorisation and the way on to the main screen. BaseActivity takes the layout
 * from getLayoutId, initView sets the title and initEvent wires both buttons; initData has nothing
 * to load.
 */
package com.dornenex.healthu.business.login.google_fit_fitbit;

import android.content.Intent;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.ui.activity.WebViewFitBitActivity;

import unnamed.ActivityNavigator;
import com.dornenex.healthu.ui.activity.MainActivity;

/**
 * After the first profile: the Fitbit log-in is offered here, and "next" goes on to the main
 * screen.
 */
public class GoogleFitAndFitbitAuthActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_google_fit_fitbit_auth;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(com.abyon.healthscale.R.id.tv_title)).setText(R.string.auth_title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        // The Fitbit page opens on top and this screen is not finished here, so coming back
        // returns to this choice.
        findViewById(R.id.auth_id_fitbit).setOnClickListener(v -> ActivityNavigator.navigate(this, WebViewFitBitActivity.class, false));
        findViewById(R.id.auth_id_next).setOnClickListener(v -> {
            // finish follows the start, so pressing back on the main screen does not lead back to
            // this step.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
