/*
 * Result page for a passed detection, with a theme-dependent icon and confirm button. Both the
 * back arrow and the confirm button run onBackPressed, which finishes this page along with the
 * detection and preview pages.
 */
package com.dornenex.healthu.business.device.bledetection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.abyon.healthscale.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;

import unnamed.ActivityStack;
import unnamed.MvpPresenter;
import unnamed.ScanAnimResources;
import unnamed.ThemeColorUtils;

public class BleDetectionOkActivity extends BaseMvpActivity {


    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.ble_detection_ok_layout;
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

        findViewById(com.dornenex.healthu.R.id.ble_detection_id_corfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView scanAnim = findViewById(com.dornenex.healthu.R.id.iv_scan_anime);
        TextView bleCorfir = findViewById(com.dornenex.healthu.R.id.ble_detection_id_corfirm);
        //Scan icon change according to theme
        scanAnim.setImageResource(ScanAnimResources.getOkIconRes(this));
        bleCorfir.setBackground(ThemeColorUtils.getThemeDrawable(this));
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
        // With both earlier pages closed, back returns to the screen that opened the preview
        // instead of to a scan.
        ActivityStack.getInstance().finishActivity(BleDetectionActivity.class);
        ActivityStack.getInstance().finishActivity(BleDetectionPreviewActivity.class);
    }
}
