/*
 * Shows the current baby's weight, BMI category and target weight, plus the change since the
 * previous weighing. The presenter loads the data and hands it back through
 * queryCurrentBabySuccess, and onResume or a FLAG_UPDATE_BABY_FAT bus event asks for it again.
 * When the user is logged in, a background sync service is started 1000 ms after initEvent and
 * again after a successful account switch. Before the weighing screen opens, location and then
 * bluetooth must be on. With no baby stored, the add-baby screen opens first, and cancelling it
 * closes this screen.
 */
package com.dornenex.healthu.baby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.healthu.R;
import com.dornenex.healthu.baby.hold.BabyHoldActivity;
import com.dornenex.healthu.baby.info.BabyInfoActivity;
import com.dornenex.healthu.baby.trend.BabyTrendActivity;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.service.SQLite4Service;
import com.dornenex.healthu.ui.activity.FamilyActivity_3;
import com.dornenex.healthu.ui.widget.SlideLineBarView2;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPreferences;
import unnamed.BabyMainPresenter;
import unnamed.BabyMainView;
import unnamed.BluetoothChecker;
import unnamed.BluetoothUtils;
import unnamed.BmiStandards;
import unnamed.BodyMetricEvaluator;
import unnamed.EventBusManager;
import unnamed.EventBusSubscribe;
import unnamed.FloatFormatter;
import unnamed.ImageLoader2;
import unnamed.ImageRequestBuilder;
import unnamed.ImageTransformation;
import unnamed.LocationUtils;
import unnamed.Logger;
import unnamed.PPScaleManager;
import unnamed.WeightFormatter;

public class BabyMainActivity extends BaseMvpActivity<BabyMainView, BabyMainPresenter> implements BabyMainView {
    @BindView(R.id.baby_main_id_avatar)
    public ImageView mAvatar;
    @BindView(R.id.baby_main_id_name)
    public TextView mUserName;
    @BindView(R.id.baby_main_id_current)
    public TextView mCurrentWeight;
    @BindView(R.id.baby_main_id_compare)
    public TextView mCompareWeight;
    @BindView(R.id.baby_main_id_value_int)
    public TextView mValueInt;
    @BindView(R.id.baby_main_id_value_float)
    public TextView mValueFloat;
    @BindView(R.id.baby_main_id_unit)
    public TextView mValueUnit;
    @BindView(R.id.baby_main_id_bmi)
    public TextView mBmiValue;
    @BindView(R.id.baby_main_id_bmi_style)
    public TextView mBmiValueStyle;
    @BindView(R.id.baby_main_id_slide_bmi)
    public SlideLineBarView2 mSlideLineBarView;
    @BindView(R.id.baby_main_id_scale)
    public ImageView mBabyMainScaleView;
    /**
     * Set from queryCurrentBabySuccess. Both are null before the first answer, and the fat stays
     * null when the presenter passes none.
     */
    public UserInfo mCurrentBabyInfo;
    public BodyFat mCurrentBabyFat;
    /**
     * Main-thread handler used only for the delayed sync. initEvent and onDestroy clear it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Previous weight handed over by the presenter, formatted as the change since the last
     * weighing.
     */
    public double mCompareWeightValue;// 比较的体重的值
    @Override
    public BabyMainPresenter creatPresenter() {
        return new BabyMainPresenter();
    }

    @Override
    public void initEvent() {
        // The check keeps a repeated initEvent from registering this activity twice.
        if (!EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().register(this);
        // Drops any pending sync first, so only one delayed sync is queued. It runs 1000 ms later
        // on the main thread.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(this::syncWithServer, 1000L);
    }

    @Override
    public void initView() {
        View mIvLeft = findViewById(com.abyon.healthscale.R.id.iv_Left);
        mIvLeft.setVisibility(View.VISIBLE);
        mIvLeft.setOnClickListener((View v) -> onBackPressed());
        TextView tv_title = findViewById(com.abyon.healthscale.R.id.tv_title);
        tv_title.setText(R.string.baby_main_title);
        mSlideLineBarView.setShowTipText(true);
        settingManager = AppPreferences.initInstance(this);
        String uid = settingManager.getUidBaby();
        // With no baby stored, the add-baby screen opens with request 0x3, and cancelling it
        // closes this screen in onActivityResult.
        if (TextUtils.isEmpty(uid)) {
            // 跳转新增婴儿信息
            Intent intent0 = new Intent(this, BabyInfoActivity.class);
            intent0.putExtra("EXTRA_ADD_ACCOUNT", true);
            startActivityForResult(intent0, 0x00000003);
        }
    }

    @Override
    public void initData() {
        if (WeightFormatter.shouldHideScale()) {
            mBabyMainScaleView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.baby_main_activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 此处判断是否是创建的新用户
        if (requestCode == 0x00000003) {
            if (resultCode == Activity.RESULT_CANCELED) {// 点击返回按钮
                // Returns before super, so a cancelled first-time setup just finishes the
                // activity.
                onBackPressed();
                return;
            }
        } else if (requestCode == 0x00000f00) {// 切换完账户后,尝试多同步一下
            if (resultCode == Activity.RESULT_OK) {
                // Syncs right after a successful account switch, without waiting for the next
                // initEvent.
                syncWithServer();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void syncWithServer() {
        // Syncs only for a logged-in user. A failure to start the service is printed and ignored.
        if (AppPreferences.initInstance(this).isLoggedIn()) {
            try {
                startService(new Intent(this, SQLite4Service.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.baby_main_id_setting)
    public void onClickSetting(View view) {
        startActivity(new Intent(this, BabyInfoActivity.class));
    }

    @OnClick(R.id.baby_main_id_trend)
    public void onClickTrend(View view) {
        startActivity(new Intent(this, BabyTrendActivity.class));
    }

    @OnClick(R.id.baby_main_id_switch_baby_account)
    public void onClickSwitchBabyAccount(View view) {
        startActivityForResult(new Intent(this, FamilyActivity_3.class), 0x00000f00);
    }

    @OnClick(R.id.baby_main_id_scale)
    public void onClickScale(View view) {
        // 检查地理位置,是否打开
        if (isOpenLocation()) {
            return;
        }
        // 1.检查蓝牙
        if (!PPScaleManager.isBluetoothEnabled()) {
            // Asks to turn bluetooth on under request code 0x11, and this click does not open the
            // weighing screen.
            BluetoothUtils.requestEnable(this, 0x00000011);
            return;
        }
        startActivity(new Intent(this, BabyHoldActivity.class));
    }

    private boolean isOpenLocation() {
        Logger.log("isLocationEnabledS = " + LocationUtils.isGpsEnabled(this));
        Logger.log("isLocationEnabled = " + BluetoothChecker.isLocationEnabled(this));
        // The dialog appears only when GPS reports off on API 19 or later. The two log lines above
        // just record both checks.
        if (!LocationUtils.isGpsEnabled(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showDialog(getString(R.string.turnOnLocationServices), getString(R.string.manuallyTurnOnLocationServices), getString(R.string.setting), (Dialog dialog, boolean confirm) -> {
                // Confirming opens the location settings, and either choice dismisses the dialog.
                if (confirm) {
                    LocationUtils.openLocationSettings(BabyMainActivity.this);
                }
                dialog.dismiss();
            });
            return true;
        }
        return false;
    }

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Only this exact string triggers a reload, so other string events on the bus are ignored
        // here.
        if (event.equals("FLAG_UPDATE_BABY_FAT")) {
            invalidateCurrentBabyInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新列表
        invalidateCurrentBabyInfo();
    }

    private void invalidateCurrentBabyInfo() {
        String uid = settingManager.getUidBaby();
        // Without a stored baby uid, nothing is queried and the views keep their current content.
        if (TextUtils.isEmpty(uid))
            return;
        // The presenter answers through queryCurrentBabySuccess.
        mPresenter.queryCurrentBaby(uid);

    }
    @Override
    public void queryCurrentBabySuccess(UserInfo userInfo, BodyFat lastFat, double preWeight) {
        // The compare value and user info are stored before invalidateWithFat runs, since it reads
        // mCompareWeightValue and the baby's age.
        mCompareWeightValue = preWeight;
        mCurrentBabyInfo = userInfo;// 刷新用户信息
        invalidateWithInfo();
        mCurrentBabyFat = lastFat;
        invalidateWithFat();
    }

    private void invalidateWithInfo() {
        // With no user given, the name, avatar and target line stay as they were.
        if (mCurrentBabyInfo == null) {
            return;
        }
        mUserName.setText(mCurrentBabyInfo.getUserName());
        ImageRequestBuilder builder = ImageLoader2.with(this).load(mCurrentBabyInfo.getUserHeadImage());
        builder.placeholder(R.mipmap.baby_info_avatar);// 加载中的占位圖片
        builder.error(R.mipmap.baby_info_avatar);// 加载错误的图片
        builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存的参数的说明
        // Corner radius 10 with margin 0. The placeholder and error image are the same default
        // baby avatar.
        builder.transform(new ImageTransformation[]{
                new RoundedCornersTransformation(this, 10, 0)
        });
        builder.into(mAvatar);
        // The label is set first and the formatted target weight is appended to it.
        mCurrentWeight.setText(R.string.theTargetWeight);
        // 目标体重
        String targetText = WeightFormatter.formatWeight(settingManager, mCurrentBabyInfo.getTargetWeightKg());
        mCurrentWeight.append(targetText);
    }

    private void invalidateWithFat() {
        // With no weighing yet, weight 0 and an empty scale name are passed to the conversion.
        double kgNumber = mCurrentBabyFat == null ? 0.0d : mCurrentBabyFat.getWeightKg();
        String p = String.valueOf(WeightFormatter.convertWeight(settingManager, kgNumber, mCurrentBabyFat == null ? "" : mCurrentBabyFat.getScaleName()));
        String intValue;
        String floatValue;
        // Splits on a literal dot. A converted value of 3.45 shows 3 in the large text and .45
        // beside it, and a value without a dot shows .0.
        if (p.contains(".")) {
            String[] v = p.split("[.]");
            intValue = v[0];
            floatValue = v[1];
        } else {
            intValue = p;
            floatValue = "0";
        }
        mValueInt.setText(intValue);
        mValueFloat.setText(".".concat(floatValue));
        mValueUnit.setText(WeightFormatter.getWeightUnit(settingManager).toUpperCase());
        double fbmi = mCurrentBabyFat != null ? mCurrentBabyFat.getBmi() : 0.0d;
        float bmi = FloatFormatter.roundFloat(fbmi);
        // Age falls back to 0 when no user is loaded. It picks both the BMI category text and the
        // ranges drawn on the slide bar.
        int age = mCurrentBabyInfo == null ? 0 : mCurrentBabyInfo.getAge();
        mBmiValue.setText("BMI ".concat(String.valueOf(bmi)));
        mBmiValueStyle.setText(BodyMetricEvaluator.getBmiCategoryByAge(this, bmi, age));
        String weightStyle = WeightFormatter.formatWeight(settingManager, mCompareWeightValue);
        mCompareWeight.setText(R.string.baby_weight_compare_with_last);
        mCompareWeight.append(weightStyle);
        mSlideLineBarView.bindData(BmiStandards.getBabyRanges(this, age), bmi, 0);
    }

    @Override
    public void onDestroy() {
        // Unregistering and clearing the handler keep bus events and the delayed sync from
        // reaching a destroyed activity.
        if (EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
