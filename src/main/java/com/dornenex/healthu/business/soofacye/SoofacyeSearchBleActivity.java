/*
 * Searches for the scale. initView starts the scan animation, sets the BLE options for the feature
 * set and the user's weight unit, and builds a PPScaleManager whose listener reacts to state
 * changes. When Bluetooth reports on, the search starts. On the first connected state, handedOn is
 * set, SoofacyeStartActivity opens and this screen finishes. onDestroy then only stops the scan if
 * the scale was handed on, and releases it otherwise.
 */
package com.dornenex.healthu.business.soofacye;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;

import unnamed.AnimationHelper;
import unnamed.BleStateListener;
import unnamed.PPScaleManager;
import unnamed.ProtocolFilter;
import unnamed.WeightFormatter;

/**
 * Searches for the scale for a stand-time measurement. Once the scale is connected the start
 * screen takes it over, and this screen closes.
 */
public class SoofacyeSearchBleActivity extends BaseActivity {
    public PPScaleManager ppScale;
    /** The scale went on to the start screen; leaving does not drop it then. */
    public boolean handedOn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_soofacye_search;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(com.abyon.healthscale.R.id.tv_title)).setText(R.string.soofacye_search_title);
        AnimationHelper.startAnimation((ImageView) findViewById(R.id.iv_scan_anime));

        BleOptions.Builder options = new BleOptions.Builder();
        options.setFeatures(BleOptions.ScaleFeatures.FEATURES_BMDJ);
        options.setUnit(WeightFormatter.getUnit(settingManager));
        PPScaleManager.PPScaleBuilder builder = new PPScaleManager.PPScaleBuilder(this);
        builder.setProtocolFilter(new ProtocolFilter());
        builder.setBleOptions(options.build());
        builder.setBleStateListener(new BleStateListener() {
            @Override
            public void onWorkStateChanged(PPBleWorkState state) {
                // handedOn guards against a repeated connected report opening the start screen
                // twice.
                if (state == PPBleWorkState.PPBleWorkStateConnected && !handedOn) {
                    handedOn = true;
                    startActivity(new Intent(SoofacyeSearchBleActivity.this, SoofacyeStartActivity.class));
                    finish();
                }
            }

            @Override
            public void onSwitchStateChanged(PPBleSwitchState state) {
                // ppScale is set only after build returns, so a report delivered before then is
                // skipped rather than failing.
                if (state == PPBleSwitchState.PPBleSwitchStateOn && ppScale != null) {
                    ppScale.startSearch(false);
                }
            }
        });
        // Nothing here starts the search directly; it begins only from the switch-state callback.
        ppScale = builder.build();
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        if (ppScale != null) {
            // When handed on, only the scan is stopped and the connection stays for the start
            // screen; release would drop the scale that screen uses.
            if (handedOn) {
                ppScale.stopScan();
            } else {
                ppScale.release();
            }
        }
        super.onDestroy();
    }
}
