package com.dornenex.healthu.business.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dornenex.healthu.R;
import com.dravanex.scale.config.ScaleManager;
import com.dravanex.scale.config.ValidationCallback;

import java.util.Collections;

import unnamed.DeviceSessionHelper;
import unnamed.PPScaleManager;
import unnamed.ToastUtil;

/**
 * Connects the Wi-Fi scale to set up (the one DeviceSessionHelper names when the device list or
 * the bind screen sent the user here, mode 2; else the first one found) and hands it the name and
 * password of a Wi-Fi network, through the validator its Wi-Fi set-up exchange registers
 * (WifiConfigDecoder).
 */
public class WifiConfigActivity extends AppCompatActivity {
    private EditText ssidEdit;
    private EditText passwordEdit;
    public PPScaleManager ppScale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.wifi_config_start);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ssidEdit = new EditText(this);
        ssidEdit.setHint(R.string.wifi_config_ssid);
        ssidEdit.setText(currentSsid());
        passwordEdit = new EditText(this);
        passwordEdit.setHint(R.string.wifi_config_password);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button confirm = new Button(this);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(v -> send());
        layout.addView(ssidEdit);
        layout.addView(passwordEdit);
        layout.addView(confirm);
        setContentView(layout);
        connectScale();
    }

    private void connectScale() {
        PPScaleManager.PPScaleBuilder builder = new PPScaleManager.PPScaleBuilder(this);
        String mac = DeviceSessionHelper.getCurrentDeviceMac();
        if (DeviceSessionHelper.wifiConfigMode == 2 && mac != null) {
            builder.setDeviceAddresses(Collections.singletonList(mac));
        }
        ppScale = builder.build();
    }

    @Override
    protected void onDestroy() {
        ppScale.release();
        super.onDestroy();
    }

    /** The network the phone is on, without the quotes Android puts around it; empty if none. */
    private String currentSsid() {
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        return "<unknown ssid>".equals(ssid) ? "" : ssid;
    }

    private void send() {
        ValidationCallback validator = ScaleManager.getInstance().getValidator();
        if (validator == null) {
            ToastUtil.showToast(this, R.string.wifi_config_no_scale);
            return;
        }
        if (!validator.validate(ssidEdit.getText().toString(), passwordEdit.getText().toString(), 0, 0)) {
            ToastUtil.showToast(this, R.string.wifi_config_refused);
            return;
        }
        // The screen stays (and so the connection) while the scale takes the details
        ToastUtil.showToast(this, R.string.wifi_config_sent);
    }
}
