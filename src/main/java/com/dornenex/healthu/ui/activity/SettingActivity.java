/*
 * Shows the settings list with a title and a back arrow. In initEvent, each row gets a click that
 * opens one screen through ActivityNavigator.navigate, and the arrow finishes this screen. No
 * state is kept; every click only starts or closes a screen.
 */
package com.dornenex.healthu.ui.activity;

import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.mine.logout.LogoutActivity;
import com.dornenex.healthu.business.mine.report.ReportActivity;
import com.dornenex.healthu.business.mine.subActivity.themeColor.activity.ThemeColorActivity;

import unnamed.ActivityNavigator;

/**
 * The Mine tab's settings: each row opens its screen.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(com.abyon.healthscale.R.id.tv_title)).setText(R.string.setting);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        // findViewById returns null for an id that is not in the inflated layout, so each id used
        // here must be in activity_setting, or setOnClickListener throws.
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener(v -> finish());
        // All five rows use the same call with false as the third argument and differ only in the
        // screen class.
        findViewById(R.id.setting_id_theme_color).setOnClickListener(v -> ActivityNavigator.navigate(this, ThemeColorActivity.class, false));
        findViewById(R.id.setting_id_unit).setOnClickListener(v -> ActivityNavigator.navigate(this, UnitSwitchActivity.class, false));
        findViewById(R.id.setting_id_samsung).setOnClickListener(v -> ActivityNavigator.navigate(this, SamsungActivity.class, false));
        findViewById(R.id.setting_id_report).setOnClickListener(v -> ActivityNavigator.navigate(this, ReportActivity.class, false));
        findViewById(R.id.setting_id_logout).setOnClickListener(v -> ActivityNavigator.navigate(this, LogoutActivity.class, false));
    }
}
