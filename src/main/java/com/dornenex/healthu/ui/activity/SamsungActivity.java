/*
 * A screen that shows and toggles the Samsung Health connection. initView creates a
 * SamsungHealthHelper tied to this activity and sets up the title. The selected state of ivSelect
 * mirrors settingManager.isSamsungHealthSwitch(): it is set in initData and checked again half a
 * second after each resume. Clicking the row or the icon calls the static
 * SamsungHealthHelper.toggleConnection. The helper instance is released in onDestroy.
 */
package com.dornenex.healthu.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.SamsungHealthHelper;

/**
 * 三星
 */
public class SamsungActivity extends BaseActivity {
    @BindView(com.abyon.healthscale.R.id.iv_Left)
    public ImageView iv_Left;

    @BindView(R.id.ll_samsung)
    public LinearLayout llSamsung;
    @BindView(com.abyon.healthscale.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    /**
     * This field holds the only instance the activity creates. It is set in initView and released
     * and cleared in onDestroy.
     */
    public SamsungHealthHelper samsungHealth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_samsung;
    }

    @Override
    public void initEvent() {
        iv_Left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {

        // The helper gets both the application and this activity. It is released in onDestroy.
        samsungHealth = new SamsungHealthHelper(getApplication(), this);

        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.samsung_health);
    }

    @Override
    public void initData() {

        // The icon's selected state follows the stored switch, not the live connection.
        if (settingManager.isSamsungHealthSwitch()) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }

    }

    @OnClick({R.id.ll_samsung, R.id.iv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_samsung:
            case R.id.iv_select:
                // toggleConnection is static, so it does not go through the samsungHealth
                // instance. The icon is not updated here; it changes only when initData or the
                // delayed check in onResume reads the switch again.
                SamsungHealthHelper.toggleConnection();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // The null check together with the reset below means release is called at most once from
        // this method.
        if (samsungHealth != null) {
            samsungHealth.release();
            samsungHealth = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read the state after a short delay so changes made elsewhere are reflected
        Handler handler = new Handler();
        // The runnable runs on the main thread about 500 ms after resume. It uses the same check
        // as initData, so the icon catches up with a switch value that changed while the screen
        // was away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (settingManager.isSamsungHealthSwitch()) {
                    ivSelect.setSelected(true);
                } else {
                    ivSelect.setSelected(false);
                }
            }
        }, 500);

    }

}
