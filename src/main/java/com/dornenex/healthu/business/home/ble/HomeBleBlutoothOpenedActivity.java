/*
 * Shows a prompt screen while Bluetooth is off and closes it as soon as Bluetooth is on. The
 * turn-on button asks PPScaleManager to enable Bluetooth. The change is picked up either by
 * stateListener, which is registered with a BluetoothClient in initView and removed in onDestroy,
 * or by the enabled check in onResume. Going back also finishes BleDetectionActivity.
 */
package com.dornenex.healthu.business.home.ble;

import android.view.View;

import com.abyon.healthscale.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.business.device.bledetection.BleDetectionActivity;

import unnamed.ActivityStack;
import unnamed.BasePresenter;
import unnamed.BluetoothClient;
import unnamed.BluetoothStateListener;
import unnamed.PPScaleManager;

/**
 * 既然已经进入了相关的界面，那么蓝牙一定处于关闭状态，
 * 监听蓝牙状态，当打开时，关闭此界面
 */
public class HomeBleBlutoothOpenedActivity extends BaseMvpActivity {
    public BluetoothClient bluetoothClient;

    @Override
    public BasePresenter creatPresenter() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.home_ble_opened_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(com.dornenex.healthu.R.id.home_ble_id_turn_on_blutooth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PPScaleManager.openBluetooth();
            }
        });
        // The client only exists from this point on, which is why onDestroy checks it for null
        // before unregistering.
        bluetoothClient = new BluetoothClient(this);
        // stateListener is a field initializer, so it is already set when it is registered here.
        bluetoothClient.registerStateListener(stateListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // BleDetectionActivity is also removed from the stack, so back leaves both screens instead
        // of returning to the detection page.
        ActivityStack.getInstance().finishActivity(BleDetectionActivity.class);
    }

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
        // Covers the case where Bluetooth is already on when the screen comes to the front, for
        // example after returning from another screen.
        if (PPScaleManager.isBluetoothEnabled()) {//蓝牙开启了，
            finish();
        }
    }

    public BluetoothStateListener stateListener = new BluetoothStateListener() {
        @Override
        public void onStateChanged(boolean openOrClosed) {
            // Only the opened state closes the screen; a false value leaves the prompt showing.
            if (openOrClosed) {
                finish();
            }
        }
    };

}
