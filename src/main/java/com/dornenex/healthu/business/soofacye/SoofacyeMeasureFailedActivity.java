/*
 * Screen shown after a failed Soofacye measurement. initView sets the failure title and passes the
 * restart button to AvatarResolver. Tapping restart opens SoofacyeSearchBleActivity and then calls
 * ActivityNavigator.goBack on this screen. The back arrow only calls goBack.
 */
package com.dornenex.healthu.business.soofacye;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.abyon.healthscale.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.ActivityNavigator;
import unnamed.AvatarResolver;
import unnamed.WeightFormatter;

public class SoofacyeMeasureFailedActivity extends BaseActivity {
    /**
     * Set in initView, and restartMeasure uses it, so a restart tap must come after initView.
     */
    public Context context;
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.dornenex.healthu.R.id.tvRestart)
    public TextView tvRestart;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    private void restartMeasure() {
        // Opens the search screen with an explicit intent and passes no extras.
        startActivity(new Intent(this.context, SoofacyeSearchBleActivity.class));
    }

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_soofacye_measure_failed;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    @RequiresApi(api = 24)
    @Override
    public void initView() {
        this.context = this;
        this.iv_Left.setVisibility(View.VISIBLE);
        this.tvTitle.setVisibility(View.VISIBLE);
        this.tvTitle.setText(getString(com.dornenex.healthu.R.string.soofacye_measuring_failed));
        // Any language other than zh gets a 16 sp title. Under zh the layout's text size stays.
        if (!WeightFormatter.getLanguage(this.context).equals("zh")) {
            this.tvTitle.setTextSize(16.0f);
        }
        // Applied to the restart button after the title is set.
        AvatarResolver.from(this.context).apply(this.tvRestart);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_Left, com.dornenex.healthu.R.id.tvRestart})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Ids other than the back arrow and restart fall through and do nothing.
        if (id != R.id.iv_Left) {
            if (id == com.dornenex.healthu.R.id.tvRestart) {
                // The search screen is started first, and only then does this screen go back.
                restartMeasure();
                ActivityNavigator.goBack(this);
                return;
            }
            return;
        }
        ActivityNavigator.goBack(this);
    }
}
