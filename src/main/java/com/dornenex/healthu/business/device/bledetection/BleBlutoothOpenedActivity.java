/*
 * Shown when detection finds Bluetooth off; a button asks PPScaleManager to turn it on. The page
 * closes itself once Bluetooth is on, either through the state listener or on resume when it is
 * already enabled. That close leaves BleDetectionActivity beneath, which posts a new check on
 * resume. Pressing back instead also finishes BleDetectionActivity, leaving the detection flow.
 */
package com.dornenex.healthu.business.device.bledetection;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.abyon.healthscale.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;

import unnamed.ActivityStack;
import unnamed.BluetoothClient;
import unnamed.BluetoothStateListener;
import unnamed.MvpPresenter;
import unnamed.PPScaleManager;
import unnamed.ScanAnimResources;

public class BleBlutoothOpenedActivity extends BaseMvpActivity {

    public BluetoothClient bluetoothClient;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.ble_detection_blutooth_opened_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        findViewById(R.id.iv_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(com.dornenex.healthu.R.id.open_blutooth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PPScaleManager.openBluetooth();
            }
        });

        bluetoothClient = new BluetoothClient(this);
        // Registered here and removed in onDestroy, so the listener stays live for the page's
        // whole life.
        bluetoothClient.registerStateListener(stateListener);

        TextView ble_detection_id_set = findViewById(com.dornenex.healthu.R.id.ble_detection_id_set);
        ImageView iv_scan_anime = findViewById(com.dornenex.healthu.R.id.iv_scan_anime);
        // Underlines the link text by setting the paint's flags to the underline flag alone.
        ble_detection_id_set.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //Scan icon change according to theme
        iv_scan_anime.setImageResource(ScanAnimResources.getOpenedIconRes(this));
    }

    @Override
    public void initEvent() {

    }


    @Override
    public MvpPresenter creatPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishing BleDetectionActivity after super means back leaves detection instead of
        // landing on its scan screen, which would post another check on resume.
        ActivityStack.getInstance().finishActivity(BleDetectionActivity.class);
    }

    public BluetoothStateListener stateListener = new BluetoothStateListener() {
        @Override
        public void onStateChanged(boolean openOrClosed) {
            // Only a change to on closes the page; a change to off is ignored.
            if (openOrClosed) {
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothClient != null) {
            bluetoothClient.unregisterStateListener(stateListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume as well as in the listener, so returning here with Bluetooth
        // already on closes the page at once.
        if (PPScaleManager.isBluetoothEnabled()) {
            finish();
        }
    }
}
