/*
 * Lets the user set a target weight and body fat on two rulers, or, in manual mode, enter a
 * measured weight and fat, starting from the stored user and the latest measurement. initView
 * reads the manual flag and loads the latest BodyFat and the UserInfo. It then builds the title, a
 * slide bar of standard weight ranges, both rulers and the theme colors. The weight ruler keeps
 * tempWeightKG in kilograms whatever unit it shows, while the fat value is read back from its
 * text. On confirm, manual mode saves a weight record. Otherwise a logged-in user's target goes to
 * the presenter, whose success or failure callback follows, and a guest's target goes to the local
 * database.
 */
package com.dornenex.healthu.business.home.setGoal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.widget.RulerViewWeight;
import com.dornenex.healthu.ui.widget.SlideLineBarView2;

import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.ActivityNavigator;
import unnamed.FloatFormatter;
import unnamed.SetGoalPresenter;
import unnamed.SetGoalView;
import unnamed.StoneWeightValue;
import unnamed.ThemeColorUtils;
import unnamed.ThemeDrawableHelper;
import unnamed.ToastUtil;
import unnamed.WeightFormatter;
import unnamed.WeightRangeUtils;

/**
 * 根据数据库用户信息设置目标体重和目标体脂，
 * 当用户确定目标体重和目标体脂后，需要提交到服务器
 */
public class HomeSetGoalActivity extends BaseMvpActivity<SetGoalView, SetGoalPresenter> implements SetGoalView {
    /**
     * Intent extra key read in initView; a true value switches the screen to manual entry.
     */
    public static String MANUAL_SCALE = "Manual";
    public boolean isManualScale = false;

    public Button home_target_id_confirm;
    public TextView fatValue;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_set_goal_layout;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView() {
        // Read first because initTitle and both ruler setups branch on this flag.
        isManualScale = getIntent().getBooleanExtra(MANUAL_SCALE, false);
        initTitle();
        // Loaded before initSlideBarView and initRulerWeight, which both read it; it is null when
        // the user has no measurement.
        bodyItem = DatabaseManager.getLatestBodyFat(AppPreferences.getInstance().getUid());
        initSlideBarView();
        home_target_id_confirm = (Button) findViewById(R.id.home_target_id_confirm);
        home_target_id_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text may come from String.format in the default locale, so a comma is
                // swapped for a dot before parsing, e.g. "15,0" becomes "15.0".
                String fat = fatValue.getText().toString();
                if (fat.contains(",")) {
                    fat = fat.replace(",", ".");
                }
                double targetFat = Double.parseDouble(fat);

                UserInfo userInfo = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());
                if (!isManualScale) {//不是手动测量数据，
                    // Without stored user info nothing is saved and the screen stays open.
                    if (userInfo == null) {
                        return;
                    }
                    if (AppPreferences.getInstance().isLoggedIn()) {
                        // The screen closes only in onSaveTargetSuccess; on failure it stays open
                        // with a network error toast.
                        mPresenter.saveTarget(tempWeightKG, targetFat, "" + userInfo.getUserType());
                    } else {
                        // Guest path: the target is written into the local user record and the
                        // settings, and the screen closes at once.
                        userInfo.setTargetFat(Double.parseDouble(fat));
                        userInfo.setTargetWeightKg(tempWeightKG);
                        DatabaseManager.populateSettings(AppPreferences.getInstance(), userInfo);
                        DatabaseManager.saveUserInfo(userInfo);
                        ActivityNavigator.goBack(HomeSetGoalActivity.this);
                    }
                } else {//如果是手动测量数据， 则保存一个手动数据到数据库,
                    // Manual mode saves the chosen weight and fat as a measurement named "Manual"
                    // rather than changing the user's targets.
                    WeightFormatter.saveWeightRecord(HomeSetGoalActivity.this, "Manual", AppPreferences.getInstance(), tempWeightKG, targetFat);
                    ActivityNavigator.goBack(HomeSetGoalActivity.this);
                }
            }
        });
        // Assigned before initRulerWeight and initRulerFat, which pick their start values from it;
        // the slide bar and the click handler each load their own copy.
        userInfo = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());
        initRulerWeight();
        initRulerFat();
        initThemeColor();
    }

    /**
     * 控件颜色主题
     */
    private void initThemeColor() {
        findViewById(R.id.home_id_target_weight).setBackgroundResource(ThemeDrawableHelper.getItemBackground(this));
        ((TextView) findViewById(R.id.home_target_id_weight_value)).setTextColor(ThemeColorUtils.getThemeColor(this));
        ((TextView) findViewById(R.id.home_target_id_weight_unit)).setTextColor(ThemeColorUtils.getThemeColor(this));
        findViewById(R.id.home_id_target_fat).setBackgroundResource(ThemeDrawableHelper.getItemBackground(this));
        ((TextView) findViewById(R.id.home_target_id_fat_value)).setTextColor(ThemeColorUtils.getThemeColor(this));
        ((TextView) findViewById(R.id.home_target_id_fat_unit)).setTextColor(ThemeColorUtils.getThemeColor(this));
        // Uses home_target_id_confirm, so initThemeColor must stay after the findViewById that
        // sets it.
        home_target_id_confirm.setBackground(ThemeColorUtils.getThemeDrawable(this));
    }

    private void initTitle() {
        TextView tv_title = (TextView) findViewById(com.abyon.healthscale.R.id.tv_title);

        ImageView iv_left = (ImageView) findViewById(com.abyon.healthscale.R.id.iv_Left);
        iv_left.setOnClickListener(view -> onBackPressed());
        iv_left.setVisibility(View.VISIBLE);

        TextView home_target_id_weight_title = (TextView) findViewById(R.id.home_target_id_weight_title);
        TextView home_target_id_fat_title = (TextView) findViewById(R.id.home_target_id_fat_title);

        // Manual mode labels the screen as data entry for weight and body fat instead of targets.
        if (isManualScale) {
            home_target_id_weight_title.setText(R.string.weight);
            home_target_id_fat_title.setText(R.string.bodyFat);
            tv_title.setText(getString(R.string.manual_input));
        } else {
            tv_title.setText(getString(R.string.boundary_target_title));
            home_target_id_weight_title.setText(R.string.theTargetWeight);
            home_target_id_fat_title.setText(R.string.body_fat_goal);
        }

    }

    @Override
    public SetGoalPresenter creatPresenter() {
        return new SetGoalPresenter();
    }

    public BodyFat bodyItem;


    private void initSlideBarView() {
        SlideLineBarView2 slideBarView = (SlideLineBarView2) findViewById(R.id.slideLineBarView);
        slideBarView.setThumbImage(R.mipmap.home_set_goal_ic_arrow_yellow);

        TextView home_set_goal_id_current_weight = (TextView) findViewById(R.id.home_set_goal_id_current_weight);
        slideBarView.setShowTipText(true);
        // Falls back to 0.0 when there is no measurement, so both the label and the bar show zero
        // weight.
        double curWeight = 0.0;
        if (bodyItem != null) {
            //显示当前的体重，
            home_set_goal_id_current_weight.setText(getString(R.string.at_weight) + ":" + WeightFormatter.formatWeight(AppPreferences.getInstance(), bodyItem.getWeightKg(), bodyItem.getScaleName()));
            curWeight = bodyItem.getWeightKg();
        } else {
            home_set_goal_id_current_weight.setText(getString(R.string.at_weight) + ":" + WeightFormatter.formatWeight(AppPreferences.getInstance(), 0.0));
        }

        UserInfo userInfo = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());
        // Without user info the bar gets no sections, because the ranges depend on sex and height.
        if (userInfo != null) {
            slideBarView.bindData(WeightRangeUtils.getStandardSections(this, userInfo.getSex(), userInfo.getHeightCm()), curWeight, 1);
        }
    }

    public UserInfo userInfo;
    public TextView weightValue;

    private void initRulerWeight() {
        RulerViewWeight rulerView = (RulerViewWeight) findViewById(R.id.ruler_weight);

        weightValue = (TextView) findViewById(R.id.home_target_id_weight_value);
        TextView weightUnit = (TextView) findViewById(R.id.home_target_id_weight_unit);
        // Start at 55 kg when nothing better is stored.
        double curWeight = 55;
        if (!isManualScale) {
            // A stored target of 0 counts as unset.
            if (userInfo != null && userInfo.getTargetWeightKg() != 0) {
                curWeight = userInfo.getTargetWeightKg();
            }
        } else {//手动输入体重时，
            // Weights under 30 kg are ignored, which matches the ruler's 30 kg lower bound.
            if (bodyItem != null && bodyItem.getWeightKg() >= 30) {
                curWeight = bodyItem.getWeightKg();
            }
        }

        // Set here so that confirming without moving the ruler saves the start value in kilograms.
        tempWeightKG = curWeight;
        // value is the start weight in the display unit; an empty scale type is passed when there
        // is no measurement.
        float value = WeightFormatter.convertWeight(AppPreferences.getInstance(), tempWeightKG, bodyItem == null ? "" : bodyItem.getScaleType());
        // The ruler spans 30 to 220 kg in every unit. kg is used as is, lb goes through kgToLb,
        // and stone uses 4.72 to 34.64, which is 30 and 220 divided by 6.35029318. Other unit
        // codes leave the range unset.
        if (settingManager.getWeightUnit() == 0) {
            rulerView.setRange(value, 30, 220, 0.1f);
            weightUnit.setText("kg");
        } else if (settingManager.getWeightUnit() == 1) {
            rulerView.setRange(value, FloatFormatter.kgToLb(30), FloatFormatter.kgToLb(220), 0.1f);
            weightUnit.setText("lb");
        } else if (settingManager.getWeightUnit() == 3) {
            // 30 - 220 kg
            rulerView.setRange(value, 4.72f, 34.64f, 0.1f);
        }
        weightValue.setText(WeightFormatter.formatValue(value));

        rulerView.setOnValueChangeListener(f -> invalidateStyleWithWeightChange(f));
    }

    private void invalidateStyleWithWeightChange(float f) {
        if (weightValue != null) {
            int unit = AppPreferences.getInstance().getWeightUnit();
            double weight = f;
            weightValue.setText(String.valueOf(FloatFormatter.roundFloat(weight)));
            // Converts the ruler's display value back to kilograms: stone through valueOfStToKg,
            // pounds through lbToKg, and any other unit is taken as kilograms, e.g. 10 st gives
            // 63.5 kg.
            tempWeightKG = unit == 3 ? valueOfStToKg(weight) : (unit == 1 ? valueOfLbToKg(weight) : FloatFormatter.roundFloat(weight));
        }
    }

    private double valueOfStToKg(double st) {
        // Clamps the result to the ruler's 30 to 220 kg span: 40 st is 254.0 kg and becomes 220,
        // and 4 st is 25.4 kg and becomes 30.
        return Math.max(30, Math.min(220, st * 6.35029318));
    }

    private double valueOfLbToKg(double lb) {
        return FloatFormatter.lbToKg(Double.valueOf(lb).floatValue());
    }

    private void initRulerFat() {
        RulerViewWeight rulerView = (RulerViewWeight) findViewById(R.id.ruler_fat);

        // Start at 15 percent; a stored target or a measured fat of 0 or less counts as unset.
        double curFat = 15;
        if (!isManualScale) {
            if (userInfo != null && (userInfo.getTargetFat() > 0)) {
                curFat = userInfo.getTargetFat();
            }
        } else {// 手动输入体重时，从body对象中拿fat
            if (bodyItem != null && bodyItem.getFat() > 0) {
                curFat = bodyItem.getFat();
            }

        }
        fatValue = (TextView) findViewById(R.id.home_target_id_fat_value);
        // Formats in the default locale, so some locales show a comma here.
        fatValue.setText(String.format("%.1f", curFat));//从数据库拿数据
        // The fat ruler runs from 5 to 100 in steps of 0.1.
        rulerView.setRange((float) curFat, 5, 100, 0.1f);

        rulerView.setOnValueChangeListener(new RulerViewWeight.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // String.valueOf always writes a dot, unlike the formatted start text.
                fatValue.setText(String.valueOf(value));
            }
        });
    }

    /**
     * The weight that confirm saves, held in kilograms and updated on every ruler change.
     */
    public double tempWeightKG;

    @Override
    public void onSaveTargetSuccess() {//提交成功
        // Closes the screen only after the server has accepted the target.
        ActivityNavigator.goBack(this);
    }

    @Override
    public void onSaveTargetFail() {//提交失败
        // Keeps the screen open so the user can try again.
        ToastUtil.showToast(this, getString(R.string.netError));
    }
}
