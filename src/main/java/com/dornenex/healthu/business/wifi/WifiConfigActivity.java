package com.dornenex.healthu.business.wifi;

import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.DeviceSessionHelper;

/**
 * The Wi-Fi setup of the scale whose address DeviceSessionHelper holds. Writing the network to the
 * scale is the devices-and-measuring work; this screen names the scale and leaves by its back
 * button.
 */
public class WifiConfigActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_config;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(com.abyon.healthscale.R.id.tv_title)).setText(R.string.wifi_config_title);
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener(v -> finish());
        String mac = DeviceSessionHelper.getCurrentDeviceMac();
        ((TextView) findViewById(R.id.wifi_config_id_device)).setText(mac == null ? "" : mac);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
