/*
 * Runs a timed search for a body scale that is not yet bound, shows its live weight, and once a
 * locked body-fat reading arrives asks whether to bind the scale, going through a Wi-Fi setup
 * dialog first for Wi-Fi scales. onPostCreate starts a 60-second countdown with rotating scan
 * images and, in binding mode, builds a PPScaleManager whose ProtocolFilter sends weights to the
 * text view and locked readings to onLockData(data, device). The countdown posts CountdownEvent on
 * the event bus, and onEvent turns it into a seconds label and, at zero, a retry-or-detect dialog.
 * Binding stores a DeviceInfo locally, uploads it first when logged in, and then returns to the
 * device list. onStop halts the scan and countdown and onRestart resumes both.
 */
package com.dornenex.healthu.business.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.device.bledetection.BleDetectionPreviewActivity;
import com.dornenex.healthu.business.mine.binddevice.BindDeviceWiFiLockSelectConfigNetDialog;
import com.dornenex.healthu.business.wifi.WifiConfigActivity;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.DeviceInfoEntity;
import com.dornenex.healthu.order.OrderGroup;
import com.dornenex.healthu.order.OrderItemVo;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.SettingActivity;
import com.dornenex.healthu.view.CircleTextProgressbar;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.vo.PPUserModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import unnamed.ActivityFinishHelper;
import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.BodyFatResultListener;
import unnamed.BodyMeasureData;
import unnamed.CommonDialog;
import unnamed.DatabaseManager;
import unnamed.DateFormatUtil;
import unnamed.DeviceSessionHelper;
import unnamed.EventBusManager;
import unnamed.EventBusSubscribe;
import unnamed.FcDialog;
import unnamed.HttpCallback;
import unnamed.HttpResponse;
import unnamed.Logger;
import unnamed.MeasureRecorder;
import unnamed.NetworkUtils;
import unnamed.OnScaleDataListener;
import unnamed.OrderGroupManager;
import unnamed.FeatureConfig;
import unnamed.PPScaleManager;
import unnamed.ProtocolFilter;
import unnamed.ScaleConfirmDataWindow;
import unnamed.ScaleDataModel;
import unnamed.ScaleDevice;
import unnamed.ScaleManager;
import unnamed.ScaleModelChecker;
import unnamed.ScaleTypeRegistry;
import unnamed.ThemeColorUtils;
import unnamed.UnitConverter;
import unnamed.WeightFormatter;

public class ScaleNewDataActivity extends BaseActivity {

    /**
     * Intent extra key that initView reads to fill the weight text before any reading arrives;
     * without it the text shows "0.00".
     */
    public static final String WEIGHT_CACHE = "weightCache";
    /**
     * Doubles as the Wi-Fi dialog's fragment tag and as the key stripped from saved state in
     * onCreate and onSaveInstanceState.
     */
    public static final String BUNDLE_FRAGMENTS_KEY = "BindDeviceWiFiLockSelectConfigNetDialog";
    /**
     * Countdown length in milliseconds passed to CircleTextProgressbar by startTimer: 60000 ms is
     * 60 seconds.
     */
    public final int SPLASH_DISPLAY_LENGHT = 60000;
    @BindView(R.id.iv_scan_anime)
    public ImageView ivScanAnim;
    @BindView(R.id.iv_scan_anime_clockwise)
    public ImageView iv_scan_anime_clockwise;
    @BindView(R.id.tv_scan_context)
    public TextView tvScanContext;
    @BindView(R.id.iv_weight_bottom)
    public View iv_weight_bottom;
    @BindView(R.id.tv_scan_context_unit)
    public TextView tv_scan_context_unit;
    @BindView(R.id.bind_device_id_manual_record)
    public FrameLayout mManualRecordView;
    @BindView(R.id.mMeasureTipsTV)
    public TextView mMeasureTipsTV;
    @BindView(R.id.scale_new_data_layout)
    public LinearLayout scale_new_data_layout;
    @BindView(R.id.customCountDownView)
    public CircleTextProgressbar customCountDownView;
    @BindView(R.id.tv_tab_et)
    public TextView tv_tab_et;
    @BindView(com.abyon.healthscale.R.id.iv_title_share)
    public ImageView ivTitleShare;
    @BindView(com.abyon.healthscale.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.abyon.healthscale.R.id.tv_title)
    public TextView tvTitle;

    /**
     * While this window is showing, an Event_Weight_TimeOut event leaves the screen open.
     */
    public ScaleConfirmDataWindow scaleConfirmDataWindow;

    /**
     * Set once an Event_Weight_lock event carries data; from then on a timeout event no longer
     * finishes the activity.
     */
    public boolean isOnLock;

    /**
     * Created lazily on first use and reused, so its isAdded check can stop a second copy from
     * being shown.
     */
    public BindDeviceWiFiLockSelectConfigNetDialog configWifiDialog;
    /**
     * Like scaleConfirmDataWindow, this dialog blocks the timeout-driven finish while it is
     * showing.
     */
    public FcDialog fcDialog;

    /**
     * Built only by startSearch, which runs only in binding mode, so every use checks it for null.
     */
    public PPScaleManager ppScale;
    public int firstLaunchFlag = 0;
    /**
     * Record being bound; the upload callbacks in saveDevice read this field later to set its flag
     * and save it.
     */
    public DeviceInfo deviceInfo;
    /**
     * Addresses in this list are ignored by the weight listener; it starts empty.
     */
    public List<DeviceInfo> devices = new ArrayList<>();
    /**
     * Taken from the BIND_SCALE extra; gates the scale search in onPostCreate and the tv_tab_et
     * action, and is cleared when Wi-Fi setup is confirmed.
     */
    public boolean isStepOne;
    /**
     * Last locked reading; showDialog(device) formats it, so onLockData(data, device) stores it
     * before choosing a dialog.
     */
    public BodyMeasureData mbodyDataModel;
    public Animation operatingAnim;
    public Animation ovalAnimClockwise;

    /**
     * Stops scanning before disconnecting; does nothing when no scale manager was built.
     */
    private void disConnect() {
        if (ppScale != null) {
            ppScale.stopScan();
            ppScale.disconnect();
        }
    }


    /**
     * Last step of every bind path: in the BIND_SCALE flow it raises the MainActivity flag and
     * posts a user-refresh event, adds the feature items, then returns to an existing
     * DeviceListActivity or opens one.
     */
    private void enterActivity() {
        if (getIntent().getBooleanExtra("BIND_SCALE", false)) {
            MainActivity.flagPerson2Main = true;
            EventBusManager.getInstance().post("UPDATE_ADD_DELETE_USER");
        }
        updateCache();
        if (ActivityStack.getInstance().hasActivity(DeviceListActivity.class)) {
            ActivityNavigator.goBack(this);
        } else {
            ActivityNavigator.navigate(this, DeviceListActivity.class, true);
        }
    }

    /**
     * Sends ST16 for every call, even with a null device, then one extra code for each scale name
     * listed below.
     */
    private void event(ScaleDevice device) {
        clickEventCallBack("ST16");
        if (device == null) {
            return;
        }
        // A switch on a String compares with equals, so a name must match exactly, case included;
        // a null name would throw NullPointerException.
        switch (device.getName()) {
            case "Health Scale":
                clickEventCallBack("ST41");
                break;
            case "LFScale":
                clickEventCallBack("ST42");
                break;
            case "Energy Scale":
                clickEventCallBack("ST43");
                break;
            case "Electronic Scale":
                clickEventCallBack("ST44");
                break;
            case "ADORE":
                clickEventCallBack("ST45");
                break;
            default:
                break;
        }
    }

    /**
     * Normal feature set plus the weight unit from the user's settings, so the scale reports in
     * the unit shown on screen.
     */
    private BleOptions getBleOptions() {
        BleOptions.Builder builder = new BleOptions.Builder();
        builder.setFeatures(BleOptions.ScaleFeatures.FEATURES_NORMAL);
        builder.setUnit(WeightFormatter.getUnit(settingManager));
        BleOptions options = builder.build();
        return options;
    }

    /**
     * Builds the filter with two listeners: a live-weight one that ignores scales already bound
     * and updates the text, and a body-fat one that forwards every locked result to
     * onLockData(data, device).
     */
    private ProtocolFilter getProtocalFilter() {
        ProtocolFilter protocalFilter = new ProtocolFilter();
        protocalFilter.setOnScaleDataListener(new OnScaleDataListener() {
            @Override
            public void onScaleData(ScaleDataModel scaleDataModel, ScaleDevice device) {
                // 已绑定的设备不处理
                if (devices != null && !devices.isEmpty()) {
                    // Match is by address; the first hit drops the reading without recording it.
                    for (DeviceInfo info : devices) {
                        if (info.getAddress().equals(device.getAddress())) {
                            return;
                        }
                    }
                }
                // Also skips scales stored in the database by earlier binds, even when the
                // in-memory list is empty.
                if (DatabaseManager.getDeviceByAddress(device.getAddress()) != null) {
                    return;
                }
                // Recording happens only for unbound scales and before formatting, so it still
                // runs when the formatted text is null.
                MeasureRecorder.recordWeight(scaleDataModel, device);
                String weight = WeightFormatter.formatWeight(settingManager, scaleDataModel.getWeight(), scaleDataModel.getAccuracyType());
                // A null formatted weight leaves the previous text in place.
                if (weight != null && tvScanContext != null) {
                    tvScanContext.setText(weight);
                    if (tvScanContext != null) {
                        tvScanContext.setText(weight);
                    }
                }
            }
        });

        // Unlike the weight listener, this one has no bound-device check; every body-fat result is
        // recorded and shown.
        protocalFilter.setBodyFatResultListener(new BodyFatResultListener() {
            @Override
            public void onBodyFatResult(BodyMeasureData bodyDataModel, ScaleDevice device) {
                MeasureRecorder.recordBodyData(bodyDataModel, device);
                onLockData(bodyDataModel, device);
            }
        });
        return protocalFilter;
    }

    /**
     * Event-bus lock path: stops the countdown and animation and closes the screen; the reading
     * itself is not read here.
     */
    private void onLockData(BodyMeasureData bodyDataModel) {
        stopTimer();
        finish();
    }

    /**
     * Binds a scale for a logged-in user. An address already in the database only shows a toast
     * and moves on. Otherwise it builds a DeviceInfo and a matching DeviceInfoEntity, uploads the
     * entity as a one-item JSON array, and saves locally with flag 1 only when the server answers
     * code 200, else flag 0. Each branch ends in enterActivity.
     */
    private void saveDevice(ScaleDevice device) {
        deviceInfo = DatabaseManager.getDeviceByAddress(device.getAddress());
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            deviceInfo.setUid(settingManager.getUid());
            // The timestamp string is copied into the entity below, so the local and uploaded
            // records carry the same create time.
            deviceInfo.setCreateTime("" + DateFormatUtil.getTimestamp());
            deviceInfo.setEmail(settingManager.getEmail());
            deviceInfo.setName(device.getName());
            deviceInfo.setScaleType(device.getScaleType());
            deviceInfo.setAddress(device.getAddress());

            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setUid(settingManager.getUid());
            deviceInfoEntity.setCreateTime(deviceInfo.getCreateTime());
            deviceInfoEntity.setEmail(settingManager.getEmail());
            deviceInfoEntity.setScaleType(device.getScaleType());
            deviceInfoEntity.setAddress(device.getAddress());
            deviceInfoEntity.setName(device.getName());
            List<DeviceInfoEntity> deviceInfoEntityList = new ArrayList<>();
            deviceInfoEntityList.add(deviceInfoEntity);

            if (settingManager.isLoggedIn()) {
                String jsonData = MyApplication.getGson().toJson(deviceInfoEntityList);
                // The loading dialog appears only when connected, but the upload is attempted
                // either way; both callbacks close the dialog.
                if (NetworkUtils.isNetworkConnected(this)) {
                    showLoadingDialog(getString(R.string.dataService));
                }
                ApiClient.getInstance().uploadDeviceInfo(jsonData, this, new HttpCallback() {
                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        Logger.debug("*****response-->" + response.getException().getMessage());
                        closeLoadingDialog();
                        deviceInfo.setFlag(0);
                        DatabaseManager.saveDevice(deviceInfo);
                        enterActivity();
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        closeLoadingDialog();
                        ComMsgCode comMsgCode = MyApplication.getGson().fromJson(response.getBody(), ComMsgCode.class);
                        Logger.debug("*****comMsgCode-->" + comMsgCode);
                        // A body that parses to null counts as a failed upload, the same as a
                        // non-200 code, and gives flag 0.
                        if (comMsgCode != null && comMsgCode.getCode() == 200) {
                            deviceInfo.setFlag(1);
                        } else {
                            deviceInfo.setFlag(0);
                        }
                        DatabaseManager.saveDevice(deviceInfo);
                        enterActivity();
                    }
                });
            } else {
                deviceInfo.setFlag(0);
                DatabaseManager.saveDevice(deviceInfo);
                enterActivity();
            }
            // Runs only for a newly created record and does not depend on the upload's result.
            event(device);
        } else {
            Toast.makeText(this, R.string.boundDevice, Toast.LENGTH_SHORT).show();
            enterActivity();
        }
    }

    /**
     * Entry point for saving after a confirmed reading. When no body-fat order exists and the
     * scale's name is in bodyFatScaleNames, saved order groups are cleared first. Logged-out users
     * get a local record with flag 0 and no upload; logged-in users go through saveDevice.
     */
    private void saveDeviceAndBodyFat(ScaleDevice device, BodyMeasureData bodyFatData) {

        if (!WeightFormatter.hasBodyFatOrder()) {
            if (ScaleTypeRegistry.bodyFatScaleNames.indexOf(device.getName()) >= 0) {
                OrderGroupManager.clearSaved();
            }
        }

        if (!settingManager.isLoggedIn()) {
            deviceInfo = DatabaseManager.getDeviceByAddress(device.getAddress());
            //绑定设备
            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo();
                deviceInfo.setUid(settingManager.getUid());
                deviceInfo.setCreateTime("" + DateFormatUtil.getTimestamp());
                deviceInfo.setEmail(settingManager.getEmail());
                deviceInfo.setName(device.getName());
                deviceInfo.setScaleType(device.getScaleType());
                deviceInfo.setAddress(device.getAddress());
                deviceInfo.setFlag(0);
                DatabaseManager.saveDevice(deviceInfo);
                event(device);
            } else {
                Toast.makeText(this, R.string.boundDevice, Toast.LENGTH_SHORT).show();
            }
            // Reached for both new and already-stored scales, so the logged-out path always leaves
            // this screen.
            enterActivity();
        } else {
            saveDevice(device);
        }
    }

    /**
     * Passes the formatted weight as the "content" argument and shows the dialog only when it is
     * not already added, visible or being removed, so a repeated lock does not open a second copy.
     * Any exception from setup or show is printed and the dialog is skipped.
     */
    private void showWiFiConfigDialog(String weight, ScaleDevice device) {
        if (configWifiDialog == null) {
            configWifiDialog = new BindDeviceWiFiLockSelectConfigNetDialog();
        }
        try {
            Bundle arguments = new Bundle();
            arguments.putString("content", weight);
            configWifiDialog.setArguments(arguments);
            if (!configWifiDialog.isAdded() && !configWifiDialog.isVisible() && !configWifiDialog.isRemoving()) {
                configWifiDialog.show(getSupportFragmentManager().beginTransaction(), BUNDLE_FRAGMENTS_KEY);
                configWifiDialog.setOnSelectListener(new BindDeviceWiFiLockSelectConfigNetDialog.OnSelectListener() {
                    @Override
                    public void onConfirm(@NotNull DialogFragment dig) {
                        dig.dismiss();
                        // Saving comes before disconnecting, and the scale address is stored so
                        // the Wi-Fi setup screen can use it.
                        isStepOne = false;
                        saveDeviceAndBodyFat(device, mbodyDataModel);
                        DeviceSessionHelper.setAddress(device.getAddress());
                        disConnect();
                        dismissDialog();
                        ActivityNavigator.navigate(ScaleNewDataActivity.this, WifiConfigActivity.class, true);
                    }

                    @Override
                    public void onRetry(@NotNull DialogFragment dig) {
                        // Retry searches again without saving, restarting the countdown and
                        // animation.
                        startSearchDevice();
                        dig.dismiss();
                    }

                    @Override
                    public void onSkip(@NotNull DialogFragment dig) {
                        // Skip binds the scale without Wi-Fi setup.
                        saveDeviceAndBodyFat(device, mbodyDataModel);
                        dig.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing while the scan image is unbound; startAnimation restarts the rotation from its
     * beginning.
     */
    private void startAnim() {
        if (ivScanAnim != null) {
            if (operatingAnim != null) {
                ivScanAnim.startAnimation(operatingAnim);
                iv_scan_anime_clockwise.startAnimation(ovalAnimClockwise);
            } else {
                ivScanAnim.setAnimation(operatingAnim);
                ivScanAnim.startAnimation(operatingAnim);

                iv_scan_anime_clockwise.setAnimation(ovalAnimClockwise);
                iv_scan_anime_clockwise.startAnimation(ovalAnimClockwise);

            }
        }


    }

    /**
     * Builds the measuring user from settings (height cast to int, age, converted sex, group) and
     * a scale manager with this screen's filter and options, then starts searching. Each call
     * replaces ppScale with a new manager.
     */
    private void startSearch() {
        PPUserModel.Builder user = new PPUserModel.Builder();
        user.setUserHeight((int) settingManager.getHeight());
        user.setAge(settingManager.getAge());
        user.setSex(UnitConverter.toPPUserSex(settingManager.getSex()));
        user.setGroupNum(settingManager.getGroup());
        PPUserModel userModel = user.build();
        //设置蓝牙秤配置信息
        PPScaleManager.PPScaleBuilder builder = new PPScaleManager.PPScaleBuilder(this);
        builder.setProtocolFilter(getProtocalFilter());
        builder.setBleOptions(getBleOptions());
        //设置需要搜索的蓝牙秤型号
        builder.setDeviceList((List) null);
        //设置当前测试用户
        builder.setUserModel(userModel);

        ppScale = builder.build();
        //开始搜索
        ppScale.startSearch(false);
    }


    /**
     * Does nothing when no scale manager exists. It disconnects before searching again;
     * reStartTimer restarts the animation and the countdown.
     */
    private void startSearchDevice() {
        if (ppScale != null) {
            reStartTimer();
            ppScale.disconnect();
            ppScale.startSearch(false);
        }
    }


    /**
     * Each animation is cancelled and detached separately, so one missing view or animation does
     * not stop the other being cleared.
     */
    private void stopAnim() {
        if (operatingAnim != null) {
            operatingAnim.cancel();
            if (ivScanAnim != null) {
                ivScanAnim.setAnimation(null);
            }
        }

        if (ovalAnimClockwise != null) {
            ovalAnimClockwise.cancel();
            if (iv_scan_anime_clockwise != null) {
                iv_scan_anime_clockwise.setAnimation(null);
            }
        }
    }

    /**
     * 更新缓存项
     */
    private void updateCache() {
        updateCache2();
    }

    /**
     * Adds up to three order items depending on feature flags: item 17 with extra value 1 and item
     * 11 to the BODY group, item 19 to the HEALTH group. It runs on every completed bind.
     */
    private void updateCache2() {

        if (FeatureConfig.isHeartRateEnabled()) {
            OrderGroupManager.addItem(OrderGroup.BODY, new OrderItemVo(OrderGroup.BODY, 17, 1));
        }

        if (FeatureConfig.isLegacyFatBurnMode()) {
            OrderGroupManager.addItem(OrderGroup.BODY, new OrderItemVo(OrderGroup.BODY, 11));
        }

        if (!FeatureConfig.isHeightModeEnabled()) {
            OrderGroupManager.addItem(OrderGroup.HEALTH, new OrderItemVo(OrderGroup.HEALTH, 19));
        }
    }

    /**
     * Only stage 2, the stage registered in startTimer, updates the label: 37 seconds left shows
     * "37s". The zero check runs for any stage; it stops the timer and offers BLE detection on
     * confirm or another search on cancel.
     */
    private void updateDigitalAnimate(int stage, int secondsLeft) {
        if (stage == 2) {
            if (customCountDownView != null) {
                customCountDownView.setText(secondsLeft + "s");
            }
        }
        if (secondsLeft == 0) {
            stopTimer();
            showDialog(getString(R.string.noFindDevice), getString(R.string.ble_detection), getString(R.string.tautology), new CommonDialog.OnCloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {  //蓝牙检测
                        ActivityNavigator.navigate(ScaleNewDataActivity.this, BleDetectionPreviewActivity.class, true);
                    } else {
                        reStartTimer();
                        if (ppScale != null) {
                            ppScale.startSearch(false);
                        }
                    }
                }
            });
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_scale_new_data;
    }

    @Override
    public void initData() {
        // the Home engine measures the bound scales for this screen
        ScaleManager.getInstance().setRunning(true);
        ScaleManager.getInstance().init(this);
        ScaleManager.getInstance().setBindMode(true);
        // Read here but not used again on this screen.
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
        iv_Left.setVisibility(View.VISIBLE);
        tv_tab_et.setVisibility(View.GONE);
        isStepOne = getIntent().getBooleanExtra("BIND_SCALE", false);
        // 加载动画
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_anti_clockwise);//逆
        // A linear interpolator keeps the rotation speed constant instead of easing at each loop.
        operatingAnim.setInterpolator(new LinearInterpolator());

        ovalAnimClockwise = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_clockwise);
        ovalAnimClockwise.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        // The check keeps a second registration from being made if initView runs again.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
        ivTitleShare.setVisibility(View.GONE);
        // Hardware layers let the two rotating images be drawn from cached textures during the
        // animation.
        ivScanAnim.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        iv_scan_anime_clockwise.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        tv_scan_context_unit.setText(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));
        Intent intent = getIntent();
        String weightStr = intent.getStringExtra(WEIGHT_CACHE);
        tvScanContext.setText(weightStr == null ? "0.00" : weightStr);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101) {
            if (resultCode == RESULT_OK) {
                double weight = data.getDoubleExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", 0);
                if (weight <= 0) {
                    return;
                }
                finish();
                ActivityStack activityStack = ActivityStack.getInstance();
                activityStack.finishActivity(DeviceListActivity.class);
                if (activityStack.hasActivity(SettingActivity.class)) {
                    activityStack.finishActivity(SettingActivity.class);
                }
            } else {
                startSearchDevice();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        clickEventCallBack("ST14");
    }

    @OnClick({R.id.bind_device_id_manual_record, com.abyon.healthscale.R.id.iv_Left, R.id.tv_tab_et})
    public void onClicked(View view) {
        switch (view.getId()) {
            case com.abyon.healthscale.R.id.iv_Left:
                ActivityNavigator.goBack(this);
                clickEventCallBack("ST14");
                break;
            case R.id.bind_device_id_manual_record:
                // The scan and countdown stop before the manual entry screen opens, so a timeout
                // dialog cannot appear behind it.
                if (ppScale != null) {
                    ppScale.stopScan();
                }
                stopTimer();
                //手工添加
                ActivityFinishHelper.open(this, true);
                break;
            case R.id.tv_tab_et:
                // Only in the binding flow does this open MainActivity in a new task with
                // isNoUserInfo and close this screen; ST13 is sent in every case.
                if (isStepOne) {
                    Intent intent1 = new Intent(this, MainActivity.class);
                    intent1.putExtra("isNoUserInfo", true);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                clickEventCallBack("ST13");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The key must be removed before super.onCreate, which restores fragments from this
        // bundle.
        if (clearFragmentsTag() && savedInstanceState != null) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(BUNDLE_FRAGMENTS_KEY);
            // A dialog recreated from saved state is dismissed, allowing state loss because this
            // happens during creation.
            if (restored instanceof DialogFragment) ((DialogFragment) restored).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters and tears down the dialog and scale connection before super.onDestroy.
        EventBusManager.getInstance().unregister(this);
        dismissDialog();
        disConnect();
        super.onDestroy();
    }

    /**
     * 收到响铃事件时关闭页面
     */
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("EVENT_STRING_START_RING_TONE")) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause stops ScaleManager and onStop stops the search, animation and countdown;
        // onRestart restarts those, not ScaleManager.
        ScaleManager.getInstance().release();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The countdown runs in every mode; only binding mode starts this screen's own scale
        // search.
        startTimer();
        // binding step: the screen's own search, for a scale not bound yet
        if (isStepOne) {
            startSearch();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Looks the view up again and sets the close icon and theme background on every resume.
        ImageView iv_Left = (ImageView) findViewById(com.abyon.healthscale.R.id.iv_Left);
        iv_Left.setImageResource(R.mipmap.ic_bind_new_data_close);
        scale_new_data_layout.setBackgroundColor(ThemeColorUtils.getThemeColor(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removed after super stores its state, so the key never reaches the saved bundle.
        if (clearFragmentsTag() && outState != null) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ppScale != null) {
            // Paired with onRestart, which restarts the countdown and search when the screen comes
            // back.
            ppScale.stopScan();
        }
        stopTimer();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        reStartTimer();
        if (ppScale != null) {
            ppScale.startSearch(false);
        }
    }

    /**
     * The timer methods drive the scan animation and the countdown of CircleTextProgressbar, whose
     * end offers BLE detection or another search.
     */
    public void reStartTimer() {
        if (customCountDownView != null) customCountDownView.reStart();
        startAnim();
    }

    @Override
    public void showDialog(String title, String subTitle, String entryTitle, CommonDialog.OnCloseListener onCloseListener) {
        if (commonDialog == null) {
            return;
        }
        if (commonDialog.isShowing()) {
            dismissDialog();
        }
        commonDialog.setMessageText(title);
        commonDialog.setButtonText(subTitle);
        commonDialog.setCancelText(entryTitle);
        commonDialog.setOnCloseListener(onCloseListener);
        commonDialog.show();
    }

    public void startTimer() {
        if (customCountDownView != null) {
            // Progress is reported for stage 2 only, the stage that updateDigitalAnimate shows as
            // a label.
            customCountDownView.setCountdownProgressListener(2, progressListener);
            customCountDownView.setTimeMillis(SPLASH_DISPLAY_LENGHT);
            customCountDownView.reStart();
        }
        startAnim();
    }

    public void stopTimer() {
        if (customCountDownView != null) customCountDownView.stop();
        stopAnim();
    }

    /**
     * Returning true makes both onCreate and onSaveInstanceState drop the dialog key from saved
     * state.
     */
    public boolean clearFragmentsTag() {
        return true;
    }

    /**
     * Shows the locked weight and stores the reading. A Wi-Fi scale while launchCount is exactly 1
     * sets Wi-Fi config mode 2 and opens the Wi-Fi dialog; any other case opens the save prompt.
     * The countdown stops after either dialog is opened.
     */
    private void onLockData(BodyMeasureData bodyDataModel, ScaleDevice device) {
        String weight = WeightFormatter.formatWeight(settingManager, bodyDataModel.getWeight(), bodyDataModel.getAccuracyType());
        if (tvScanContext != null) {
            tvScanContext.setText(weight);
        }
        mbodyDataModel = bodyDataModel;
        // 支持WiFi的秤先弹出配网选择
        if (MyApplication.launchCount == 1 && ScaleModelChecker.isWifiScale(device.getName())) {
            DeviceSessionHelper.setWifiConfigMode(2);
            showWiFiConfigDialog(weight, device);
        } else {
            showDialog(device);
        }
        stopTimer();
    }

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        if (event == null) {
            return;
        }
        // A null action becomes an empty string, so the equals checks below cannot throw.
        String eventName = event.action == null ? "" : event.action;
        // The hint text is reset for every non-null event, including actions not handled below.
        mMeasureTipsTV.setText(R.string.mearsuring_hint);
        if (eventName.equals("Event_Weight_change")) {
            // The payload is cast to String, so a weight-change event must carry the formatted
            // text.
            String weight = (String) event.getSerializable();
            if (null != tvScanContext) {
                tvScanContext.setText(weight);
            }
        } else if (eventName.equals("Event_Weight_lock")) {
            BodyMeasureData bodyDataModel = (BodyMeasureData) event.getSerializable();
            if (bodyDataModel != null) {
                isOnLock = true;
                onLockData(bodyDataModel);
            }
        } else if (eventName.equals("Event_Weight_TimeOut")) {
            if (scaleConfirmDataWindow != null && scaleConfirmDataWindow.isShowing()) {
                return;
            }
            if (fcDialog != null && fcDialog.isShowing()) {
                return;
            }
            // Timeouts close the screen only when no locked reading has arrived.
            if (!isOnLock) {
                finish();
            }
        }
    }

    /**
     * Asks whether to save the locked weight, for example the save_current_weight text followed by
     * the formatted weight. Confirming binds the scale; declining searches again; the dialog is
     * dismissed in both cases. It returns early while the activity is closing or another common
     * dialog is showing.
     */
    private void showDialog(final ScaleDevice device) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // mbodyDataModel must be set before this call, which onLockData(data, device) ensures.
        String weight = WeightFormatter.formatWeight(settingManager, mbodyDataModel.getWeight(), mbodyDataModel.getAccuracyType());
        String tip = getString(R.string.save_current_weight) + weight;
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        showDialog(tip, false, new CommonDialog.OnCloseListener() {
            @Override
            public void onClose(Dialog dialog, boolean confirm) {
                if (confirm) {
                    saveDeviceAndBodyFat(device, mbodyDataModel);
                } else {
                    startSearchDevice();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 倒计时更新
     */
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountdownEvent event) {
        if (event != null) {
            // Runs on the main thread, so the label and dialog can be changed directly.
            updateDigitalAnimate(event.stage, event.secondsLeft);
        }
    }

    /**
     * Posts each tick on the event bus instead of updating views directly; the subscriber above
     * then gets it on the main thread whichever thread the progress bar uses.
     */
    public CircleTextProgressbar.ProgressListener progressListener = new CircleTextProgressbar.ProgressListener() {
        @Override
        public void onProgress(int stage, int secondsLeft) {
            CountdownEvent event = new CountdownEvent();
            event.stage = stage;
            event.secondsLeft = secondsLeft;
            EventBusManager.getInstance().post(event);
        }
    };

    /**
     * Carries one countdown tick: the stage given in setCountdownProgressListener and the whole
     * seconds left.
     */
    public class CountdownEvent {
        public int stage;
        public int secondsLeft;
    }

}
