package com.dornenex.healthu.business.soofacye;

import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

/**
 * The stand-time standard: how the test is done and the times that count as good by age.
 */
public class SoofacyeSManualActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_soofacye_manual;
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
        ((TextView) findViewById(com.abyon.healthscale.R.id.tv_title)).setText(R.string.soofacye_standard);
    }

    @Override
    public void initEvent() {
    }
}
