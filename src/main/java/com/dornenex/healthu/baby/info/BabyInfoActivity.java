/*
 * Edits or adds the baby profile in the database and records its uid as the current baby in
 * preferences. initData sets the mode: the add extra leaves babyInfo null, and save() treats a
 * null babyInfo as a new profile with a fresh uid. save() checks the input, writes every field and
 * stores the profile before closing.
 */
package com.dornenex.healthu.baby.info;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.UserInfo;

import java.util.UUID;

import unnamed.DatabaseManager;
import unnamed.ToastUtil;

/**
 * The baby's name, sex, age, height and target weight. With EXTRA_ADD_ACCOUNT a new baby is added
 * and becomes the current one (RESULT_OK); otherwise the current baby is edited. Back gives
 * RESULT_CANCELED.
 */
public class BabyInfoActivity extends BaseActivity {
    public EditText nameView;
    public RadioGroup sexGroup;
    public EditText ageView;
    public EditText heightView;
    public EditText targetView;
    public UserInfo babyInfo;

    @Override
    public int getLayoutId() {
        return R.layout.baby_info_activity;
    }

    @Override
    public void initView() {
        View back = findViewById(com.abyon.healthscale.R.id.iv_Left);
        back.setOnClickListener((View v) -> finish());
        ((TextView) findViewById(com.abyon.healthscale.R.id.tv_title)).setText(R.string.baby_info_title);
        nameView = findViewById(R.id.baby_info_name);
        sexGroup = findViewById(R.id.baby_info_sex);
        ageView = findViewById(R.id.baby_info_age);
        heightView = findViewById(R.id.baby_info_height);
        targetView = findViewById(R.id.baby_info_target);
        findViewById(R.id.baby_info_save).setOnClickListener((View v) -> save());
    }

    @Override
    public void initData() {
        // In add mode the form stays blank and babyInfo stays null.
        if (getIntent().getBooleanExtra("EXTRA_ADD_ACCOUNT", false)) {
            return;
        }
        babyInfo = DatabaseManager.getUserInfo(settingManager.getUidBaby());
        // A current uid with no stored profile also leaves babyInfo null, so saving then creates a
        // new baby.
        if (babyInfo != null) {
            nameView.setText(babyInfo.getUserName());
            // Any sex value other than 1 is shown as female.
            sexGroup.check(babyInfo.getSex() == 1 ? R.id.baby_info_male : R.id.baby_info_female);
            ageView.setText(String.valueOf(babyInfo.getAge()));
            heightView.setText(String.valueOf(babyInfo.getHeightCm()));
            targetView.setText(String.valueOf(babyInfo.getTargetWeightKg()));
        }
    }

    @Override
    public void initEvent() {
    }

    private void save() {
        String name = nameView.getText().toString().trim();
        double height = parse(heightView);
        // Only a name and a positive height are required; an age or target left blank or
        // unreadable becomes 0 through parse().
        if (TextUtils.isEmpty(name) || height <= 0) {
            ToastUtil.showToast(this, getString(R.string.baby_info_incomplete));
            return;
        }
        if (babyInfo == null) {
            babyInfo = new UserInfo();
            // A random UUID with its dashes removed, leaving 32 hex characters.
            babyInfo.setUid(UUID.randomUUID().toString().replace("-", ""));
        }
        babyInfo.setUserName(name);
        // 1 male, 0 female, as the body-fat levels read it
        babyInfo.setSex(sexGroup.getCheckedRadioButtonId() == R.id.baby_info_male ? 1 : 0);
        // The cast drops any fraction, so "2.5" stores an age of 2.
        babyInfo.setAge((int) parse(ageView));
        babyInfo.setHeightCm(height);
        babyInfo.setTargetWeightKg(parse(targetView));
        DatabaseManager.saveUserInfo(babyInfo);
        // The saved baby becomes the current one even when it was only edited.
        settingManager.setUidBaby(babyInfo.getUid());
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Empty or non-numeric text gives 0 instead of an exception; the callers treat 0 as missing.
     */
    private static double parse(EditText view) {
        try {
            return Double.parseDouble(view.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
