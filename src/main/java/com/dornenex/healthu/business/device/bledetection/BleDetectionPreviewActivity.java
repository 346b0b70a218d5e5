/*
 * Entry page of Bluetooth anomaly detection: it sets its title, shows the back arrow and opens
 * BleDetectionActivity from a themed start button. It stays open beneath the detection pages, and
 * the passed result page and a successful upload close it through ActivityStack.
 */
package com.dornenex.healthu.business.device.bledetection;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;

import unnamed.ActivityNavigator;
import unnamed.MvpPresenter;
import unnamed.ThemeColorUtils;

public class BleDetectionPreviewActivity extends BaseMvpActivity {
    @Override
    public int getLayoutId() {
        return R.layout.ble_detection_preview_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ((TextView)findViewById(com.abyon.healthscale.R.id.tv_title)).setText(R.string.bluetooth_anomaly_detection);
        findViewById(com.abyon.healthscale.R.id.iv_Left).setVisibility(View.VISIBLE);
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Button startDetection = findViewById(R.id.startDetection);
        startDetection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This page is not finished here, so the result pages can close it later through
                // ActivityStack.
                ActivityNavigator.navigate(BleDetectionPreviewActivity.this, BleDetectionActivity.class, false);
            }
        });

        startDetection.setBackground(ThemeColorUtils.getThemeDrawable(this));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public MvpPresenter creatPresenter() {
        return null;
    }
}
