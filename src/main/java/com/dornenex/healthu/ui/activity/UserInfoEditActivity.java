/*
 * Lets the user enter a name, sex, avatar, height, age, target weight, target body fat and a
 * sport-mode switch, then saves them as a new main profile, a new additional profile or an edit of
 * the current one, as picked by the UPDATE_ADD_DELETE_USER extra held in flag. Rulers and text
 * views stay in step: ruler listeners rewrite the texts, and saving reads those texts back, while
 * target weight is kept apart in kilograms in tempWeightKG and re-rendered whenever the weight
 * unit changes. Height and weight units are stored in settingManager, so switching them here
 * changes the shared setting. Saving writes the local database and, when logged in, calls the
 * server through ApiClient, whose reply sets the stored sync flag before the screen finishes or
 * moves on to device binding or the Google Fit and Fitbit screen. Avatar picking runs through a
 * permission check, the image picker, compression and an upload whose returned address replaces
 * imgPath.
 */
package com.dornenex.healthu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.business.device.BindNewDeviceActivity;
import com.dornenex.healthu.business.login.google_fit_fitbit.GoogleFitAndFitbitAuthActivity;
import com.dornenex.healthu.business.mine.userinfo.SportModeVo;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.UploadImage;
import com.dornenex.healthu.entity.UploadUserInfoEntity;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.widget.CustormRulerView;
import com.dornenex.healthu.ui.widget.RulerViewAge;
import com.dornenex.healthu.ui.widget.RulerViewWeight;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mylhyl.circledialog.CircleDialog;
import com.zkk.view.rulerview.RulerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DatabaseManager;
import unnamed.ToastUtil;
import unnamed.ImageRequestBuilder;
import unnamed.EventBusManager;
import unnamed.UserInfoEditView;
import unnamed.PopupUtils;
import unnamed.UserInfoEditPresenter;
import unnamed.FloatFormatter;
import unnamed.ApiClient;
import unnamed.ThemeDrawableHelper;
import unnamed.ThemeColorUtils;
import unnamed.ThemeCheckBoxUtils;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.HttpResponse;
import unnamed.ActivityStack;
import unnamed.WeightValue;
import unnamed.Logger;
import unnamed.StoneWeightValue;
import unnamed.EventBusSubscribe;
import unnamed.ImageUtils;
import unnamed.MessageDialog;
import unnamed.PreferenceUtils;
import unnamed.ActivityNavigator;
import unnamed.AppPreferences;
import unnamed.DateFormatUtil;
import unnamed.JsonUtils;
import unnamed.GifUtils;
import unnamed.HttpCallback;
import unnamed.AvatarResolver;

/**
 * Acts as its own listener for the sex RadioGroup and as the view that its presenter calls back
 * after a sport-mode update.
 */
public class UserInfoEditActivity extends BaseMvpActivity<UserInfoEditView, UserInfoEditPresenter> implements RadioGroup.OnCheckedChangeListener, UserInfoEditView {

    @BindView(R.id.tv_profile_name)
    public EditText tvProfileName;

    @BindView(com.abyon.healthscale.R.id.iv_Left)
    public ImageView iv_Left;

    @BindView(R.id.tv_profile_heigh_to)
    public TextView tvProfileHeightTo;

    @BindView(R.id.tv_profile_age_to)
    public TextView tvProfileAgeTo;

    @BindView(R.id.tv_profile_target_weight_to)
    public TextView tvProfileTargetWeightTo;

    @BindView(R.id.tv_user_save)
    public Button tvProgileSave;

    @BindView(R.id.iv_profile_sex)
    public ImageView ivProfileSex;

    @BindView(R.id.iv_profile_icon)
    public ImageView ivProfileIcon;

    @BindView(R.id.tv_tab_et)
    public TextView tv_tab_et;

    @BindView(R.id.tv_tab_et_to)
    public TextView tvTabEtTo;

    @BindView(R.id.rb_profile_male)
    public AppCompatRadioButton rbProfileMale;

    @BindView(R.id.rb_profile_female)
    public AppCompatRadioButton rbProfileFemale;

    @BindView(R.id.ruler_height)
    public CustormRulerView rulerHeight;

    @BindView(com.abyon.healthscale.R.id.tv_title)
    public TextView tvTitle;

    @BindView(com.abyon.healthscale.R.id.iv_title_share)
    public ImageView ivTitleShare;

    @BindView(R.id.ruler_weight)
    public RulerViewWeight rulerWeight;

    @BindView(R.id.rg_SelectSex)
    public RadioGroup rgSelectSex;

    @BindView(R.id.tvUnitValue)
    public TextView tvUnitValue;

    @BindView(R.id.tvUnit)
    public TextView tvUnit;

    @BindView(R.id.weightUnit)
    public TextView weightUnit;

    @BindView(R.id.heightUnit)
    public TextView heightUnit;

    @BindView(R.id.user_info_height_unit_switch_view)
    public LinearLayout heightUnitSwitchView;

    @BindView(R.id.user_info_weight_unit_switch_view)
    public LinearLayout weightUnitSwitchView;

    @BindView(R.id.user_info_id_sport_mode_check)
    public ToggleButton user_info_id_sport_mode_check;

    @BindView(R.id.ruler_fat)
    public RulerViewWeight ruler_fat;

    @BindView(R.id.ruler_age)
    public RulerViewAge rulerAge;

    /**
     * These four hold the texts read when save is tapped; updateOrSaveUserInfo parses mHeight and
     * mAge from them.
     */
    public String mHeight;
    public String mAge;
    public String mName;
    public String mWeight;
    /**
     * Holds the last picker result; onCompressFailed falls back to the path of its first item.
     */
    public ArrayList<ImageItem> imageItems;
    public DialogFragment dialogFragment;
    /**
     * Avatar source saved as the head image: a default image name, a picked URI, a compressed file
     * path, or the address the server returns after upload.
     */
    public String imgPath = "home_img_avatar_man";
    /**
     * Target fat is saved from this text, not read from the ruler, so the ruler listener must keep
     * it current.
     */
    public TextView fatValue;
    public int currentSelectPosition;                           // 头像对话框中选中的项

    public int sex = 0;//性别=0为女，=1为男
    /**
     * Values other than 1 or 2 take the edit path in updateOrSaveUserInfo.
     */
    public int flag = 2;//1表示添加主用户，2表示添加次用户，3表示编辑用户信息
    /**
     * Read from the LoginFlag extra; every server-or-local decision treats true the same as being
     * logged in.
     */
    public boolean loginFlag = false;
    /**
     * Read only when flag is 1; a value of 1 sends an offline main-user save straight to
     * first2Main2Bind.
     */
    public int firstLaunchFlag = 0;
    public boolean flagRegisterUser = false;
    /**
     * Read in initData; a value of 1 routes enterBindNewDeviceActivity to first2Main2Bind and is
     * copied into MainActivity there.
     */
    public int flagLogoutFromMyFragment2Register = 0;

    /**
     * Database row id of the current user, loaded in initData and set on the record before each
     * update in editUserInfo; it stays 0 if no record was found.
     */
    public long id;

    public void onSaveTargetSuccess() {

    }

    public void onSaveTargetFail() {

    }

    /**
     * Target weight in kilograms; every weight display is derived from it, and it is what gets
     * saved.
     */
    public double tempWeightKG = 0;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView() {
        // Registration is checked first so a repeated initView does not register twice; onDestroy
        // unregisters.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
        flagRegisterUser = getIntent().getBooleanExtra("FLAG_REGISTER_NEW_USER", false);
        // Marking the first edit after registration makes Back close the whole app and sends
        // saving through first2Main2Bind until enterBindNewDeviceActivity clears it.
        if (flagRegisterUser) {
            settingManager.setFirstEditAfterRegister(true);
        }

        rbProfileFemale.setChecked(true);
        tvTitle.setText(R.string.profile_name);

        // Without the extra the screen behaves as adding an additional profile.
        flag = getIntent().getIntExtra("UPDATE_ADD_DELETE_USER", 2);
        loginFlag = getIntent().getBooleanExtra("LoginFlag", false);
        AvatarResolver.from(context).apply(tvProgileSave);

        if (flag != 3) {
            // The ST15 event is recorded for the add flows only, not for editing.
            clickEventCallBack("ST15");
        }
        // Must run after flag is read, because initTargetFat uses flag to decide whether to load a
        // stored target fat.
        initTargetFat();

        // If initUnit changes the checked radio it renders weight with tempWeightKG still 0; the
        // branches below then render 55 kg or the stored target.
        initUnit();
        initHeightUnit();

        tvTabEtTo.setTextColor(Color.WHITE);
        if (flag == 1) {
            // Main-profile branch: defaults are 168 cm, age 24 within 10 to 99, and 55 kg.
            firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
            tvTabEtTo.setText(R.string.login);

            // The login link is hidden when the caller says no user info exists yet.
            if (getIntent().getBooleanExtra("isNoUserInfo", false)) {
                tvTabEtTo.setVisibility(View.GONE);
            } else {
                tvTabEtTo.setVisibility(View.VISIBLE);
            }
            rulerHeight.setUnitType(1);
            rulerHeight.setRange(168, 100, 220, 1);
            rulerAge.setRange(24, 10, 99, 1);
            invalidateStyle(55L);
            rbProfileFemale.setChecked(true);
            heightUnit.setText(getString(R.string.cm));
            iv_Left.setVisibility(View.GONE);
        } else if (flag == 3) {
            // Edit branch loads stored values; the sport toggle is on only when the stored
            // sportType is 1.
            initUserInfo();
            UserInfo userInfo = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());
            if (userInfo != null) {
                user_info_id_sport_mode_check.setChecked(userInfo.getSportType() == 1);
            } else {
                user_info_id_sport_mode_check.setChecked(false);
            }
            iv_Left.setVisibility(View.VISIBLE);
        } else {
            invalidateStyle(55L);
            initUserHeight(168);
            rulerAge.setRange(24, 10, 99, 1);
            iv_Left.setVisibility(View.VISIBLE);
            rbProfileFemale.setChecked(true);
        }
        // cm is true when the stored height unit is 1; setting cbUnit fires onHeightUnitChange
        // only when its checked state actually changes, converting the height text and ruler to
        // that unit.
        boolean cm = AppPreferences.getInstance().getHeightKgIn() == 1;
        cbUnit.setChecked(cm);

        // Applies the emoji filters and the 12-character limit defined in inputFilters.
        tvProfileName.setFilters(inputFilters);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a theme changed while this screen was hidden shows when it
        // returns.
        initThemeColor();
    }


    @SuppressLint("RestrictedApi")
    private void initThemeColor() {
        user_info_id_sport_mode_check.setButtonDrawable(ThemeDrawableHelper.getToggleButtonDrawable(this));
        tvProgileSave.setBackground(ThemeColorUtils.getThemeDrawable(this));
        cbUnit.setButtonDrawable(ThemeDrawableHelper.getToggleButtonDrawable(cbUnit.getContext()));
        // Android takes the first matching state set, so the checked entry must come before the
        // empty set, which matches any state: checked buttons get the theme colour, all others the
        // grey.
        ColorStateList RED = new ColorStateList(new int[][] {
                new int[] {
                        android.R.attr.state_checked
                },
                new int[] {}
        }, new int[] {
                ThemeColorUtils.getThemeColor(this),
                Color.parseColor("#ff999999")
        });
        rbProfileMale.setSupportBackgroundTintList(RED);
        rbProfileFemale.setSupportBackgroundTintList(RED);
        ((AppCompatRadioButton) findViewById(R.id.rb_kg)).setSupportBackgroundTintList(RED);
        ((AppCompatRadioButton) findViewById(R.id.rb_lb)).setSupportBackgroundTintList(RED);
        ((AppCompatRadioButton) findViewById(R.id.rb_st)).setSupportBackgroundTintList(RED);
    }

    /**
     * 加载图片
     *
     * @param type 0为拍照 1为从图库选择图片
     */
    private void startImageGridPager(int type) {
        // Both cases use request code 2000, which onActivityResult checks; type 0 adds the TAKE
        // extra, and any other type opens nothing.
        switch (type) {
            case 0: {
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("TAKE", true);
                startActivityForResult(intent, 2000);
                break;
            }
            case 1: {
                startActivityForResult(new Intent(this, ImageGridActivity.class), 2000);
                break;
            }
        }
    }

    private void showDialog() {
        // A dialog still on screen is left alone instead of stacking a second one.
        if (dialogFragment != null) {
            if (dialogFragment.isVisible())
                return;
        }
        CircleDialog.Builder builder = new CircleDialog.Builder(this);
        // Position 0 is taking a photo and 1 the album, matching startImageGridPager; once
        // permissions are granted, haveAllPermissionCallBack opens the picker with this stored
        // position.
        builder.setItems(new String[]{getString(R.string.Taking_pictures), getString(R.string.Select_from_album)}, (parent, view, position, id) -> {
            currentSelectPosition = position;
            checkCameraAndWritePermission();
        });
        builder.setNegative(getString(R.string.family_cancel), (View.OnClickListener) null);
        dialogFragment = builder.show();
    }

    private void selectPhoto() {
        Intent intent = new Intent(getApplication(), ImageGridActivity.class);
        startActivityForResult(intent, 2000);
    }

    @Override
    public void haveAllPermissionCallBack() {
        super.haveAllPermissionCallBack();
        startImageGridPager(currentSelectPosition);
    }

    @Override
    public void noHaveAllPermissionCallBack() {
        super.noHaveAllPermissionCallBack();
        ToastUtil.showToast(this, getString(R.string.soofacye_share_permission_hint));
    }

    @Override
    public void initData() {
        UserInfo userInfo = null;
        try {
            // A missing record or a thrown lookup leaves id at 0; the error is only printed.
            userInfo = DatabaseManager.getUserInfo(settingManager.getUid());
            if (userInfo != null) {
                id = userInfo.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        flagLogoutFromMyFragment2Register = getIntent().getIntExtra("LOGOUT_FROM_MY_FRAGMENT_TO_REGISTER_TO_MAIN", 0);
    }

    private void initHeightUnit() {
        isOnInit = false;
        cbUnit = findViewById(R.id.cbUnit);
        // The listener is in place before initView sets cbUnit, so setting the initial unit
        // converts the height display.
        cbUnit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onHeightUnitChange(isChecked);
            }
        });
    }

    private void initUnit() {
        RadioGroup rgUnit = findViewById(R.id.rg_unit);
        rgUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_lb maps to 1, rb_st to 3 and anything else (the kg button) to 0, the same
                // codes invalidateStyle branches on.
                int type = 0;
                switch (checkedId) {
                    case R.id.rb_lb:
                        type = 1;
                        break;
                    case R.id.rb_st:
                        type = 3;
                        break;
                }
                // The unit is stored first so invalidateStyle renders the same kilograms in the
                // new unit; the WEIGHT_UNIT_SWITCH post tells subscribers elsewhere.
                settingManager.setWeightUnit(type);
                invalidateStyle(tempWeightKG);
                EventBusManager.getInstance().post("WEIGHT_UNIT_SWITCH");
            }
        });

        int unit = settingManager.getWeightUnit();
        // Unit 0 checks child 0 and unit 1 checks child 1; any other code, including 3, checks
        // child 2, so child order must match the mapping in the listener above.
        switch (unit) {
            case 0:
            case 1:
                rgUnit.check(rgUnit.getChildAt(unit).getId());
                break;
            default:
                rgUnit.check(rgUnit.getChildAt(2).getId());
        }

        weightUnitSwitchView.setOnClickListener(v -> {
            int currentUnit = settingManager.getWeightUnit();
            // Cycles the stored unit 0 to 1, 1 to 3, 3 to 0; any other stored value is left as is
            // before the re-render.
            switch (currentUnit) {
                case 0:
                    settingManager.setWeightUnit(1);
                    break;
                case 3:
                    settingManager.setWeightUnit(0);
                    break;
                case 1:
                    settingManager.setWeightUnit(3);
                    break;
            }
            invalidateStyle(tempWeightKG);
        });

    }

    private void initTargetFat() {
        RulerViewWeight ruler_fat = findViewById(R.id.ruler_fat);
        double curretnFat;
        UserInfo userInfo;
        // A stored target is used only when flag is neither 1 nor 2, a record exists and its
        // target fat is above 0; otherwise the display starts at 15.0.
        if (flag != 1 && flag != 2 && (userInfo = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid())) != null
                && userInfo.getTargetFat() > 0) {
            curretnFat = userInfo.getTargetFat();
        } else {
            curretnFat = 15;
        }

        fatValue = findViewById(R.id.tv_profile_target_fat_to);
        fatValue.setText(String.valueOf(curretnFat));
        // 先初始化 Ruler，再注册监听
        ruler_fat.setRange((float) curretnFat, 5, 100, 0.1f);
        ruler_fat.setOnValueChangeListener(new RulerViewWeight.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                fatValue.setText(String.valueOf(value));
            }
        });
    }

    private void onHeightUnitChange(boolean isChecked) {
        int value;

        // The stored unit is still the old one here, so the current text is parsed in the unit it
        // was written in; in centimetres "172.5" is truncated to 172.
        if (settingManager.getHeightKgIn() == 0) {
            value = FloatFormatter.parseInches(tvProfileHeightTo.getText().toString());
        } else {
            value = (int) Float.parseFloat(tvProfileHeightTo.getText().toString());
        }

        // The same 100 to 220 bounds as the centimetre ruler; for example 250 falls back to 168.
        if (value < 100 || value > 220) {
            value = 168;
        }

        if (isChecked /*厘米*/) {
            // The setting is written here, so later ruler callbacks and saving parse height in the
            // new unit.
            rulerHeight.setUnitType(1);
            settingManager.setHeightKgIn(1);
            tvUnitValue.setText(R.string.cm);
            tvProfileHeightTo.setText("" + value);
            rulerHeight.setRange(value, 100, 220, 1);
            heightUnit.setText(getString(R.string.cm));
        } else {
            // The inch ruler's bounds are 100 and 220 cm converted, so both units cover the same
            // span.
            rulerHeight.setUnitType(0);
            settingManager.setHeightKgIn(0);
            tvUnitValue.setText(R.string.ft_in);
            tvProfileHeightTo.setText(FloatFormatter.formatInches((float) value));
            rulerHeight.setRange(FloatFormatter.cmToInches(value), FloatFormatter.cmToInches(100f), FloatFormatter.cmToInches(220f), 1);
            heightUnit.setText(getString(R.string.inch));
        }
    }

    /**
     * Assigned in initHeightUnit; initThemeColor and initView also use it.
     */
    public CheckBox cbUnit;

    //初始化页面数据
    private void initUserInfo() {
        float height = settingManager.getHeight();
        // Stored heights outside 100 to 220 cm, such as an unset 0, show as 168.
        height = (height < 100 || height > 220) ? 168 : height;

        initUserHeight(height);

        int age = settingManager.getAge();
        // An age of 0 is taken as unset and shown as 24.
        if (age == 0) {
            age = 24;
        }
        rulerAge.setRange(age, 10, 99, 1);

        // Keeping the stored avatar in imgPath means saving without picking a new image keeps it.
        imgPath = settingManager.getImgUrl();
        tvProfileName.setText(settingManager.getUsername());
        tvProfileAgeTo.setText(String.valueOf(age));
        // The stored target weight is passed as kilograms, so it is shown in whatever weight unit
        // is set.
        invalidateStyle(settingManager.getTargetWeight2());

        sex = settingManager.getSex();
        // Only sex 1 checks the male button; otherwise the female button checked earlier in
        // initView stays.
        boolean isChecked = sex == 1;
        rbProfileMale.setChecked(isChecked);
        int sexImage = isChecked ? R.mipmap.home_img_avatar_man : R.mipmap.home_img_avatar_woman;
        ImageLoader.loadAvatar(getApplication(), AppPreferences.getInstance().getImgUrl(), sexImage, ivProfileIcon);
    }

    private void initUserHeight(float heightCm) {
        // Unit 0 shows inches; the text is formatted from the height truncated to whole
        // centimetres, so 172.6 shows as the inch form of 172.
        if (settingManager.getHeightKgIn() == 0) {
            rulerHeight.setUnitType(0);
            tvUnitValue.setText(R.string.ft_in);
            rulerHeight.setRange(FloatFormatter.cmToInches(heightCm),
                    FloatFormatter.cmToInches(100), FloatFormatter.cmToInches(220), 1);
            tvProfileHeightTo.setText("" + FloatFormatter.formatInches((float) (int) heightCm));
            heightUnit.setText(getString(R.string.inch));
        } else {
            rulerHeight.setUnitType(1);
            tvUnitValue.setText(R.string.cm);
            rulerHeight.setRange(heightCm, 100, 220, 1);
            // The float is shown as is, so 168 appears as "168.0", which the float parsing in
            // onHeightUnitChange and saving still accepts.
            tvProfileHeightTo.setText("" + heightCm);
            heightUnit.setText(getString(R.string.cm));
        }
    }

    //根据公英制切换显示体重数据的样式
    private void invalidateStyle(double kg) {
        // Stored before rendering so a later unit switch re-renders the same kilograms.
        tempWeightKG = kg;
        Double weight = kg;
        if (settingManager.getWeightUnit() == 0) {
            // Kilograms are rounded for text and ruler, so 55.4 shows as 55 on a 30 to 220 ruler.
            int i = Math.round(weight.floatValue());
            tvProfileTargetWeightTo.setText("" + i);
            rulerWeight.setRange(i, 30, 220, 1);
            tvUnit.setText("kg");
            weightUnit.setText("kg");
        } else if (settingManager.getWeightUnit() == 1) {
            // The text truncates the pound value while the ruler gets it unrounded; ruler bounds
            // are 30 and 220 kg in pounds.
            tvProfileTargetWeightTo.setText("" + (int) FloatFormatter.kgToLb(weight.floatValue()));
            float targetWeight = FloatFormatter.kgToLb(weight.floatValue());
            float minWeight = FloatFormatter.kgToLb(30);
            float maxWeight = FloatFormatter.kgToLb(220);

            rulerWeight.setRange(targetWeight, minWeight, maxWeight, 1);
            tvUnit.setText("lb");
            weightUnit.setText("lb");
        } else if (settingManager.getWeightUnit() == 3) {
            WeightValue w = new StoneWeightValue(kg);
            tvUnit.setText(w.getUnit());
            weightUnit.setText(w.getUnit());
            float value = FloatFormatter.roundFloat(w.getValue());
            tvProfileTargetWeightTo.setText(String.valueOf(value));
            // 4.72 and 34.64 are 30 and 220 kg divided by the 6.35029318 stone factor used in
            // valueOfStToKg; unit codes other than 0, 1 and 3 update nothing.
            rulerWeight.setRange(value, 4.72f, 34.64f, 0.1f);
        }
    }

    private void invalidateStyleWithWeightChange(float value) {
        // Converts a ruler value back to kilograms for tempWeightKG; in kilograms the unrounded
        // ruler value is kept, while the text shows it rounded.
        if (tvProfileTargetWeightTo != null) {
            int targetWeightUnitTag = settingManager.getWeightUnit();
            int intUnitWeight = Math.round(value);
            Double targetWeight;
            double weight = value;
            tvProfileTargetWeightTo.setText(String.valueOf(intUnitWeight));

            if (targetWeightUnitTag == 3) {
                // Stone text keeps the raw float instead of the rounded whole number written
                // above.
                tvProfileTargetWeightTo.setText(String.valueOf(value));
                weight = valueOfStToKg(weight);
            } else if (targetWeightUnitTag == 1) {
                // For example 154 lb becomes about 69.85 kg.
                weight = valueOfLbToKg(weight);
            }
            targetWeight = weight;
            tempWeightKG = targetWeight;
        }
    }

    //事件监听
    @Override
    public void initEvent() {
        rgSelectSex.setOnCheckedChangeListener(this);

        rulerHeight.setOnValueChangeListener(new CustormRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                if (tvProfileHeightTo != null) {
                    // In inch mode the ruler value is truncated to a whole number before
                    // formatting; in centimetres only the whole number is shown.
                    if (settingManager.getHeightKgIn() == 0) {
                        tvProfileHeightTo.setText("" + FloatFormatter.formatInches((int) value));
                    } else {
                        tvProfileHeightTo.setText("" + (int) value);
                    }
                }
            }
        });

        // Every weight ruler move updates both the text and tempWeightKG.
        rulerWeight.setOnValueChangeListener(value -> invalidateStyleWithWeightChange(value));

        rulerAge.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                if (tvProfileAgeTo != null) {
                    // Age text holds only whole numbers, which updateOrSaveUserInfo parses with
                    // Integer.parseInt.
                    tvProfileAgeTo.setText(String.valueOf((int) value));
                }
            }
        });
    }

    private double valueOfStToKg(double value) {
        // For example 10 st gives about 63.5 kg; results are clamped to 30 to 220, so 3 st, about
        // 19.05 kg, becomes 30.
        double kg = value * 6.35029318; // value is in stones
        return Math.max(30, Math.min(220, kg));
    }

    private double valueOfLbToKg(double value) {
        // Unlike the stone conversion, the result is not clamped.
        return value / 2.2046226; // value is in pounds
    }

    @OnClick({com.abyon.healthscale.R.id.iv_Left, R.id.iv_profile_icon,
            R.id.tv_tab_et, R.id.tv_tab_et_to, R.id.tv_user_save, R.id.user_info_id_sport_mode_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_profile_icon:
            case R.id.tv_tab_et://显示选择头像对话框
                // The avatar image and its label both open the photo source dialog.
                showDialog();
                clickEventCallBack("ST38");
                break;
            case R.id.tv_tab_et_to://登录
                // Starts login with its flags and leaves this screen open underneath.
                Intent goToLogin = new Intent(UserInfoEditActivity.this, LoginActivity.class);
                goToLogin.putExtra("PARAMS_LOGIN", 0);//0表示是登录
                goToLogin.putExtra("LOGIN_FLAG_FIRST", true);
                goToLogin.putExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", 1);
                startActivity(goToLogin);

                // ST03 is recorded only when this screen was opened with that extra set to 1.
                if (getIntent().getIntExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", -1) == 1) {
                    clickEventCallBack("ST03");
                }
                break;
            case R.id.tv_user_save:
                // Height and age come from the ruler-driven texts, not from the rulers.
                mHeight = tvProfileHeightTo.getText().toString();
                mAge = tvProfileAgeTo.getText().toString();
                mName = tvProfileName.getText().toString();
                //保存修改后的用户信息
                if (TextUtils.isEmpty(mName.trim())) {
                    Toast.makeText(this, R.string.inputUsername, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The save may finish asynchronously, while saveTargetData here runs at once; the
                // save paths call saveTargetData again when they complete.
                updateOrSaveUserInfo();
                saveTargetData();
                if (getIntent().getIntExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", -1) == 1) {
                    //ST事件
                    clickEventCallBack("ST02");
                }
                break;
            case com.abyon.healthscale.R.id.iv_Left:
                ActivityNavigator.goBack(this);
                break;
            case R.id.user_info_id_sport_mode_hint:
                // Shows the sport mode explanation in a dialog with an empty title.
                String content = getString(R.string.sprotModelContent);
                MessageDialog mDialog = new MessageDialog(UserInfoEditActivity.this, R.style.comDialog);
                mDialog.setTitle("").setMessage(content);
                mDialog.show();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_profile_female: {
                // Only default images whose names start with "family_img" are swapped for the
                // sex's default; picked or uploaded avatars are kept.
                if (imgPath != null && imgPath.startsWith("family_img")) {
                    imgPath = "home_img_avatar_woman";
                }
                ImageRequestBuilder request = ImageLoader2.with(this).load(imgPath);
                // Loads the current avatar source with the sex's default as placeholder, then
                // records sex for saving.
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.placeholder(R.mipmap.home_img_avatar_woman);
                request.into(ivProfileIcon);
                sex = 0;
                break;
            }
            case R.id.rb_profile_male: {
                if (imgPath != null && imgPath.startsWith("family_img")) {
                    imgPath = "home_img_avatar_man";
                }
                ImageRequestBuilder request = ImageLoader2.with(this).load(imgPath);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.placeholder(R.mipmap.home_img_avatar_man);
                request.into(ivProfileIcon);
                sex = 1;
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 1004 with data for request 2000, the picker request, is handled.
        if (resultCode == 1004 && data != null && requestCode == 2000) {
            imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // With several items, the loop leaves the last item's thumbnail URI in imgPath.
            for (int i = 0; i < imageItems.size(); i++) {
                imgPath = imageItems.get(i).thumbnailUri.toString();
            }
            // GIF avatars are refused and imgPath cleared, with no preview or upload.
            if (GifUtils.isGif(imgPath)) {
                ToastUtil.showToast(this, getString(R.string.unsupportgif));
                imgPath = null;
                return;
            }
            int sexDefault = sex == 1 ? R.mipmap.home_img_avatar_man : R.mipmap.home_img_avatar_woman;
            // The preview is shown even offline; the upload below runs only when logged in.
            ImageLoader.loadAvatar(getApplication(), imgPath, sexDefault, ivProfileIcon);
            if (settingManager.isLoggedIn() || loginFlag) {
                showLoadingDialog(getString(R.string.dataService));
                // isRequesting stops a second upload while one is in flight; each completion path
                // clears it.
                if (!isRequesting) {
                    isRequesting = true;
                    // The URI is copied into a file so it can be compressed and uploaded.
                    File file = ImageUtils.copyUriToFile(this, Uri.parse(imgPath));
                    ImageUtils.compressImage(context, file, new ImageUtils.CompressCallback() {
                        @Override
                        public void onCompressSuccess(File outFile) {
                            if (outFile != null) {
                                // The compressed path stays in imgPath unless the upload's reply
                                // replaces it.
                                imgPath = outFile.getPath();
                                uploadHeadImg(outFile);
                            } else {
                                isRequesting = false;
                                ToastUtil.showToast(context, getString(R.string.srl_footer_failed));
                                closeLoadingDialog();
                            }
                        }

                        @Override
                        public void onCompressFailed() {
                            isRequesting = false;
                            ToastUtil.showToast(context, getString(R.string.srl_footer_failed));
                            // On compression failure the first picked item's path is kept as the
                            // avatar.
                            imgPath = imageItems.get(0).path;
                            closeLoadingDialog();
                        }
                    });
                }
            }
        }
    }

    /**
     * 上传头像
     */
    private void uploadHeadImg(File file) {
        // On error imgPath keeps the local path; both outcomes close the loading dialog.
        ApiClient.getInstance().uploadAvatar(file, this, new HttpCallback() {
            @Override
            public void onError(HttpResponse<String> success) {
                super.onError(success);
                isRequesting = false;
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(HttpResponse<String> failure) {
                isRequesting = false;
                closeLoadingDialog();
                // A reply with code 200 carries the uploaded image address in obj, and that
                // address replaces the local path.
                UploadImage uploadImage = MyApplication.getGson().fromJson(failure.getBody().toString(), UploadImage.class);
                if (uploadImage != null) {
                    if (uploadImage.getCode() == 200) {
                        imgPath = uploadImage.getObj();
                    }
                }
            }
        });
    }

    /**
     * 第一次注册用户信息保存
     */
    private void addMainUser(final UserInfo userInfo) {
        // Logged in: the profile is sent as a JSON list holding one entry.
        if (settingManager.isLoggedIn() || loginFlag) {
            showLoadingDialog(getString(R.string.dataService));
            UploadUserInfoEntity uploadUserInfo = new UploadUserInfoEntity();

            uploadUserInfo.setAge(userInfo.getAge());
            uploadUserInfo.setEmail(userInfo.getEmail());
            uploadUserInfo.setHeadImage(userInfo.getUserHeadImage());
            uploadUserInfo.setHeightCm(userInfo.getHeightCm());
            uploadUserInfo.setUid(userInfo.getUid());
            uploadUserInfo.setUserName(userInfo.getUserName());
            uploadUserInfo.setUserType(userInfo.getUserType());
            uploadUserInfo.setSex(userInfo.getSex());
            // createTime was set from a timestamp in updateOrSaveUserInfo, so it parses as a long.
            uploadUserInfo.setTimeStamp(Long.parseLong(userInfo.getCreateTime()));
            uploadUserInfo.setTargetWeightKg(userInfo.getTargetWeightKg());

            List<UploadUserInfoEntity> uploadUserList = new ArrayList<>();
            uploadUserList.add(uploadUserInfo);

            String data = MyApplication.getGson().toJson(uploadUserList);

            ApiClient.getInstance().uploadUserInfoList(data, this, new HttpCallback() {
                @Override
                public void onError(HttpResponse<String> success) {
                    super.onError(success);
                    closeLoadingDialog();

                    // A network error still saves locally with flag 0 and continues to the next
                    // screen.
                    userInfo.setFlag(0);
                    DatabaseManager.saveUserInfo(userInfo);

                    saveTargetData();

                    enterBindNewDeviceActivity();
                }

                @Override
                public void onSuccess(HttpResponse<String> failure) {
                    closeLoadingDialog();
                    ComMsgCode comMsgCode = JsonUtils.fromJson(failure.getBody(), ComMsgCode.class);
                    // A reply with code 200 is stored with flag 1 and marks the login status.
                    // Every other outcome stores flag 0. Navigation continues either way.
                    if (comMsgCode != null) {
                        if (comMsgCode.getCode() == 200) {
                            userInfo.setFlag(1);
                            settingManager.setLoginStatus(true);
                            DatabaseManager.saveUserInfo(userInfo);
                        } else {
                            userInfo.setFlag(0);
                            DatabaseManager.saveUserInfo(userInfo);
                        }
                    } else {
                        userInfo.setFlag(0);
                        DatabaseManager.saveUserInfo(userInfo);
                    }
                    saveTargetData();

                    enterBindNewDeviceActivity();
                }
            });
        } else {
            // Offline: saved with flag 0; firstLaunchFlag 1 opens first2Main2Bind and finishes,
            // otherwise enterBindNewDeviceActivity navigates and finishes.
            userInfo.setFlag(0);
            DatabaseManager.saveUserInfo(userInfo);

            saveTargetData();
            if (firstLaunchFlag == 1) {
                first2Main2Bind();
                finish();
            } else {
                enterBindNewDeviceActivity();
            }
        }
    }

    /**
     * 日常添加用户保存信息
     */
    private void addPrimaryUser(final UserInfo userInfo) {
        // Logged in: every outcome saves the record, loads it into settings, saves sport mode and
        // finishes; flag 1 is stored only for a reply with code 200.
        if (settingManager.isLoggedIn() || loginFlag) {
            showLoadingDialog(getString(R.string.dataService));
            ApiClient.getInstance().saveUserProfile(userInfo.getUid(), settingManager.getEmail(), String.valueOf(userInfo.getHeightCm()),
                    String.valueOf(userInfo.getSex()), userInfo.getUserName(), String.valueOf(userInfo.getAge()),
                    String.valueOf(userInfo.getTargetWeightKg()), userInfo.getUserHeadImage(), this, new HttpCallback() {
                        @Override
                        public void onError(HttpResponse<String> success) {
                            super.onError(success);
                            closeLoadingDialog();
                            userInfo.setFlag(0);
                            DatabaseManager.saveUserInfo(userInfo);
                            // Loading the saved record into settings makes the newly added profile
                            // the one the settings describe.
                            DatabaseManager.populateSettings(settingManager, userInfo);

                            saveTargetData();
                            finish();

                        }

                        @Override
                        public void onSuccess(HttpResponse<String> failure) {
                            closeLoadingDialog();
                            ComMsgCode commsg = JsonUtils.fromJson(failure.getBody(), ComMsgCode.class);
                            if (commsg != null) {
                                if (commsg.getCode() == 200) {
                                    userInfo.setFlag(1);
                                    DatabaseManager.saveUserInfo(userInfo);
                                } else {
                                    userInfo.setFlag(0);
                                    DatabaseManager.saveUserInfo(userInfo);
                                }
                            } else {
                                userInfo.setFlag(0);
                                DatabaseManager.saveUserInfo(userInfo);
                            }
                            DatabaseManager.populateSettings(settingManager, userInfo);

                            saveTargetData();
                            finish();
                        }
                    });
        } else {
            userInfo.setFlag(0);
            DatabaseManager.saveUserInfo(userInfo);
            DatabaseManager.populateSettings(settingManager, userInfo);

            saveTargetData();
            finish();
        }

    }

    /**
     * 编辑用户个人资料
     */
    private void editUserInfo(final UserInfo userInfo) {
        // Identity fields come from settings and the cached id, so the update targets the current
        // user's row.
        userInfo.setUserType(settingManager.getUserType());
        userInfo.setUid(settingManager.getUid());
        userInfo.setId(id);

        // Offline: updated locally with flag 0; a database error is only printed and the screen
        // still finishes.
        if (!settingManager.isLoggedIn() && !loginFlag) {
            userInfo.setFlag(0);
            try {
                DatabaseManager.updateUserInfo(userInfo);
                DatabaseManager.populateSettings(settingManager, userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            saveTargetData();
            finish();
        } else {
            // Settings take the new avatar, sex and name before the request, so they keep them
            // even if it fails.
            settingManager.setImgUrl(imgPath);
            settingManager.setSex(sex);
            settingManager.setNickname(mName);
            showLoadingDialog(getString(R.string.dataService));

            ApiClient.getInstance().updateUserProfile(userInfo.getUid(), userInfo.getUserName(), "" + userInfo.getSex(), ""
                    + userInfo.getHeightCm(), "" + userInfo.getTargetWeightKg(), "" + userInfo.getAge(), userInfo.getUserHeadImage(),
                    "" + userInfo.getUserType(), this, new HttpCallback() {
                        @Override
                        public void onError(HttpResponse<String> success) {
                            super.onError(success);
                            closeLoadingDialog();
                            // On error the screen stays open and the database is not updated.
                            ToastUtil.showToast(UserInfoEditActivity.this, R.string.netError);
                        }

                        @Override
                        public void onSuccess(HttpResponse<String> failure) {
                            closeLoadingDialog();
                            ComMsgCode comMsgCode = MyApplication.getGson().fromJson(failure.getBody().toString(), ComMsgCode.class);
                            if (comMsgCode != null) {
                                if (comMsgCode.getCode() == 200) {
                                    userInfo.setFlag(1);
                                } else {
                                    userInfo.setFlag(0);
                                }
                            } else {
                                userInfo.setFlag(0);
                            }

                            // Identity fields are set again before the database update, as in the
                            // offline path.
                            try {
                                userInfo.setUserType(settingManager.getUserType());
                                userInfo.setUid(settingManager.getUid());
                                userInfo.setId(id);
                                DatabaseManager.populateSettings(settingManager, userInfo);
                                DatabaseManager.updateUserInfo(userInfo);

                                saveTargetData();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            finish();
                        }
                    });
        }
    }

    /**
     * desc: for google fit launched
     */
    private void first2Main2Bind() {
        // Both branches open the Google Fit and Fitbit screen in a new task with
        // FLAG_ADD_NEW_FIRST_LAUNCH 1; when launchCount is not 1, a popup is first shown anchored
        // on ll_First.
        if (MyApplication.launchCount == 1) {
            Intent intent = new Intent(this, GoogleFitAndFitbitAuthActivity.class);
            intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
            if (flagLogoutFromMyFragment2Register == 1) {
                MainActivity.flagLogoutFromMyFragment2Register = 1;
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent i = new Intent(getApplication(), GoogleFitAndFitbitAuthActivity.class);
            i.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
            if (flagLogoutFromMyFragment2Register == 1) {
                MainActivity.flagLogoutFromMyFragment2Register = 1;
            }

            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PopupUtils.showPopup(findViewById(R.id.ll_First), getWindowManager(), new PopupUtils.PopupCallback() {
                @Override
                public void onDismiss() {
                }
            });
            startActivity(i);
        }
    }

    private void enterBindNewDeviceActivity() {
        // A new registration, a logout-to-register return or a pending first edit go to
        // first2Main2Bind; otherwise device binding opens.
        if (flagRegisterUser || (flagLogoutFromMyFragment2Register == 1) || settingManager.isFirstEditAfterRegister()) {
            first2Main2Bind();
        } else {
            // Callers with no user info are marked logged in before binding starts.
            if (getIntent().getBooleanExtra("isNoUserInfo", false)) {
                settingManager.setLoginStatus(true);
            }
            if (settingManager.isFirstEditAfterRegister()) {
                settingManager.setFirstEditAfterRegister(false);
            }

            Intent intent = new Intent(UserInfoEditActivity.this, BindNewDeviceActivity.class);
            intent.putExtra("isNoUserInfo", true);
            startActivity(intent);
        }

        // Cleared on both paths, so a later Back no longer closes the whole app.
        if (settingManager.isFirstEditAfterRegister()) {
            settingManager.setFirstEditAfterRegister(false);
        }

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        UserInfoEditActivity.this.finish();
    }

    /**
     * desc: 用户信息设置完毕，还有可能是编辑，新增等，所以有必要退出此页面时保存至数据库中
     */
    private void updateOrSaveUserInfo() {
        // If height, age or name is empty nothing is saved here.
        if (!TextUtils.isEmpty(mHeight) && !TextUtils.isEmpty(mAge) && !TextUtils.isEmpty(mName)) {
            UserInfo userInfo = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());

            // Adding, or editing with no stored record, starts a fresh record; otherwise the
            // loaded record is edited.
            if (flag == 1 || flag == 2 || userInfo == null) {
                userInfo = new UserInfo();
            }
            userInfo.setUserHeadImage(imgPath);
            userInfo.setUserName(mName);
            userInfo.setSex(sex);
            // Height is stored in centimetres, parsed in the unit currently displayed; "172.0" in
            // centimetre mode stores 172.0.
            if (settingManager.getHeightKgIn() == 0) {
                userInfo.setHeightCm(FloatFormatter.parseInches(mHeight + ""));
            } else {
                userInfo.setHeightCm(Double.parseDouble(mHeight + ""));
            }
            userInfo.setAge(Integer.parseInt(mAge));

            settingManager.getWeightUnit();
            // The saved target weight is tempWeightKG, not the displayed text.
            userInfo.setTargetWeightKg(tempWeightKG);

            if (fatValue != null) {
                String value = fatValue.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    double valueDouble = Double.parseDouble(value);
                    // Values below 5 are saved as 15.
                    userInfo.setTargetFat(valueDouble >= 5 ? valueDouble : 15);
                }
            }

            // Each save stamps a new create time and starts with flag 0 until a server reply sets
            // it.
            userInfo.setCreateTime(String.valueOf(DateFormatUtil.getTimestamp()));
            userInfo.setFlag(0);
            userInfo.setEmail(settingManager.getEmail());
            if (flag == 1 || flag == 2) {
                settingManager.setImgUrl(imgPath);
                settingManager.setSex(sex);

                if (flag == 1) {
                    // 添加主用户
                    userInfo.setUserType(1);//type为主用户
                    // An existing main user id is reused, otherwise a new UUID is made; either
                    // becomes the current uid, and the group is set to 0.
                    String userId = "";
                    if (TextUtils.isEmpty(settingManager.getMainUserId())) {
                        userId = UUID.randomUUID().toString();
                    } else {
                        userId = settingManager.getMainUserId();
                    }
                    settingManager.setMainUserId(userId);
                    settingManager.setUid(userId);
                    userInfo.setUid(userId);
                    settingManager.setUserType(1);
                    PreferenceUtils.put(this, "MAIN_USER_ID", 0);

                    DatabaseManager.populateSettings(settingManager, userInfo);
                    settingManager.setGroup(0);

                    addMainUser(userInfo);
                } else {
                    // 添加次用户
                    String userId = UUID.randomUUID().toString();
                    userInfo.setUid(userId);
                    settingManager.setUid(userId);
                    userInfo.setUserType(0);//type为次用户
                    settingManager.setGroup((int) DatabaseManager.countNonVisitorUsers() % 10);
                    PreferenceUtils.put(this, "MAIN_USER_ID", 1);

                    addPrimaryUser(userInfo);
                }
            } else {
                editUserInfo(userInfo);
            }
        }
    }

    private void saveTargetData() {
        // Logged in, the presenter sends the sport type and onSetSportModeSuccess stores the
        // reply; otherwise it is written straight to the current uid's record, if one exists.
        if (user_info_id_sport_mode_check != null) {
            int sportType = user_info_id_sport_mode_check.isChecked() ? 1 : 0;
            if (AppPreferences.getInstance().isLoggedIn()) {
                mPresenter.updateSportMode(sportType);
            } else {
                UserInfo userInfo = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());
                if (userInfo != null) {
                    userInfo.setSportType(sportType);
                    DatabaseManager.updateUserInfo(userInfo);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Logger.log("onBackPressed()");
        // During the first edit after registration, Back finishes every activity and ends the
        // process.
        if (settingManager.isFirstEditAfterRegister()) {
            Logger.log("onBackPressed() finishAllActivity");
            ActivityStack.getInstance().finishAll();
            finishAffinity();
            System.exit(0);
        }
        super.onBackPressed();
    }

    // inputfilter
    public InputFilter[] inputFilters = new InputFilter[] {
        new InputFilter() {
            // Any insertion containing a character in these ranges is dropped whole, since
            // returning an empty string replaces the inserted text.
            Pattern emojiPattern = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE
            );

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null accepts the input unchanged.
                Matcher matcher = emojiPattern.matcher(source);
                Logger.log("inputFilters : " + source + " dest: " + dest);
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        },
        new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Checks each inserted character's type, rejecting the whole insertion on a
                // surrogate or other symbol.
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    Logger.log("inputFilters2 : " + source + " type: " + type);
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) { //禁止输入emoji和其他特殊符号
                        return "";
                    }
                }
                return null;
            }
        },
        new InputFilter.LengthFilter(12) //最大输入长度
    };

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msd) {
        // Closes this screen once the launch-success event is posted.
        if (msd.equals("EVENT_STRING_LAUNCH_SUCCESS")) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the guarded registration in initView.
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public UserInfoEditPresenter creatPresenter() {
        return new UserInfoEditPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    public boolean isRequesting = false;
    public boolean isOnInit = false;

    @Override
    public void onSetSportModeSuccess(SportModeVo sportModeVo) {
        // Copies the server's sport type into the current local record; nothing is stored when
        // there is no record or no obj.
        UserInfo userInfo = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());
        if (userInfo != null && sportModeVo.getObj() != null) {
            userInfo.setSportType(sportModeVo.getObj().getSportType());
            DatabaseManager.updateUserInfo(userInfo);
        }
    }
}
