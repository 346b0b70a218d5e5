/*
 * Scans for a Bluetooth scale and binds an unknown one once it sends a weight reading.
 * onPostCreate starts a 60-second countdown and a rotating scan image, and 2 seconds later
 * startSearch builds a PPScaleManager whose ProtocolFilter receives readings. Readings from
 * addresses already in the local device list are ignored. Any other reading shows the weight and
 * then either opens a WiFi-config dialog or calls saveDeviceAndBodyFat, which stores a DeviceInfo
 * locally (uploading it first when logged in) and then returns to or opens DeviceListActivity.
 * Countdown ticks reach the main thread as EventBus CountdownEvent objects, and onStop/onRestart
 * pause and resume both the scan and the timer.
 */
package com.dornenex.healthu.business.device;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import unnamed.BodyFatResultListener;
import unnamed.BodyMeasureData;
import unnamed.CommonDialog;
import unnamed.DatabaseManager;
import unnamed.DateFormatUtil;
import unnamed.DeviceSessionHelper;
import unnamed.EventBusManager;
import unnamed.EventBusSubscribe;
import unnamed.HttpCallback;
import unnamed.HttpResponse;
import unnamed.MeasureRecorder;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.OnScaleDataListener;
import unnamed.OrderGroupManager;
import unnamed.FeatureConfig;
import unnamed.PPScaleManager;
import unnamed.ProtocolFilter;
import unnamed.ScaleDataModel;
import unnamed.ScaleDevice;
import unnamed.ScaleModelChecker;
import unnamed.ScaleTypeRegistry;
import unnamed.UnitConverter;
import unnamed.ViewEffectHelper;
import unnamed.WeightFormatter;

/**
 * Relies on settingManager, commonDialog, clickEventCallBack and the loading-dialog helpers, which
 * it does not declare and so inherits from BaseActivity.
 */
public class BindNewDeviceActivity extends BaseActivity {
    @BindView(R.id.bind_device_id_manual_record)
    public FrameLayout mManualRecordView;
    @BindView(com.abyon.healthscale.R.id.iv_title_share)
    public ImageView ivTitleShare;
    @BindView(com.abyon.healthscale.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_scan_context)
    public TextView tvScanContext;
    @BindView(R.id.customCountDownView)
    public CircleTextProgressbar customCountDownView;
    @BindView(R.id.iv_scan_anim)
    public ImageView ivScanAnim;
    @BindView(com.abyon.healthscale.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_tab_et)
    public TextView tv_tab_et;
    @BindView(R.id.iv_weight_bottom)
    public View iv_weight_bottom;
    /**
     * Loaded once in initData and shared by startAnim and stopAnim, so the same animation object
     * is restarted and cancelled on every pause and resume.
     */
    public Animation operatingAnim;
    /**
     * Stays null until the delayed task in onPostCreate calls startSearch, so a pause, click or
     * result that arrives in the first 2 seconds has no scan to stop or restart.
     */
    public PPScaleManager ppScale;
    public BodyMeasureData mbodyDataModel;
    /**
     * Taken from the BIND_SCALE extra, defaulting to false. When true, tv_tab_et leads to
     * MainActivity. It is cleared when the user picks network configuration in the WiFi dialog.
     */
    public boolean isStepOne;
    /**
     * Countdown length in milliseconds: 60000 ms gives the user 60 seconds before the no-device
     * dialog appears.
     */
    public final int SPLASH_DISPLAY_LENGHT = 60000;
    public int firstLaunchFlag = 0;
    /**
     * Holds the record being saved. The upload callbacks read it later, after saveDevice has
     * returned.
     */
    public DeviceInfo deviceInfo;
    /**
     * Serves both as the fragment tag of the WiFi dialog and as the key removed from saved
     * instance state in onCreate and onSaveInstanceState.
     */
    public static final String BUNDLE_FRAGMENTS_KEY="BindDeviceWiFiLockSelectConfigNetDialog";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_new_devices;
    }

    @Override
    public void initData() {
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
        settingManager.refresh();
        iv_Left.setVisibility(View.VISIBLE);
        tv_tab_et.setVisibility(View.GONE);
        // Read again directly from the intent in enterActivity, so clearing isStepOne does not
        // change what enterActivity does.
        isStepOne = getIntent().getBooleanExtra("BIND_SCALE", false);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation at constant speed instead of easing in and out
        // on each cycle.
        operatingAnim.setInterpolator(lin);

        // Shows a zero weight in the user's unit until the first reading replaces it.
        String str = WeightFormatter.formatWeight(settingManager, 0.0);
        tvScanContext.setText(str);

        //仅执行一次：启动并立即停止扫描
        if (!MyApplication.isFirstLaunch) {
            // Setting the static flag first makes the block run only once per process, however
            // many times this screen opens.
            MyApplication.isFirstLaunch = true;
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.startLeScan(null);
            adapter.stopLeScan(null);
            if (adapter.isDiscovering()){
                adapter.cancelDiscovery();
            }
            adapter.startDiscovery();
            adapter.cancelDiscovery();
        }

        // Fills devices, which is already initialized by its field initializer, so onScaleData can
        // skip scales whose address is already stored.
        List<DeviceInfo> list= DatabaseManager.getAllDevices();
        if (list!=null&&!list.isEmpty()){
            for (DeviceInfo deviceInfo:list){
                devices.add(deviceInfo);
            }
        }
        //闪烁动画
        ViewEffectHelper.startBlink(iv_weight_bottom);
    }
    @Override
    public void initView() {
        // Checking first avoids registering twice if initView runs again. onDestroy unregisters.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
        tvTitle.setText(R.string.bind_new_devices_title);
        ivTitleShare.setVisibility(View.GONE);

        // A hardware layer lets the continuously rotating image be redrawn without repainting its
        // bitmap every frame.
        ivScanAnim.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ppScale != null) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                double value = data.getDoubleExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", 0);
                if (value <= 0) return;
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

    @OnClick({R.id.tv_tab_et, com.abyon.healthscale.R.id.iv_Left, R.id.bind_device_id_manual_record})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_et:
                if (isStepOne) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("isNoUserInfo", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                clickEventCallBack("ST13");
                break;
            case com.abyon.healthscale.R.id.iv_Left:
                ActivityNavigator.goBack(this);
                clickEventCallBack("ST14");
                break;
            case R.id.bind_device_id_manual_record:
                if (ppScale != null) {
                    ppScale.stopScan();
                }
                stopTimer();
                ActivityFinishHelper.finish(this, true);
                break;
            default:
                break;
        }
    }

    /**
     * Carries one countdown tick from the progress listener through EventBus.
     */
    public static class CountdownEvent {
        public int sourceId;
        public int secondsLeft;
    }
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountdownEvent countdownEvent) {
        if (countdownEvent != null)
            updateDigitalAnimate(countdownEvent.sourceId, countdownEvent.secondsLeft);
    }
    /**
     * Posts every tick as an event instead of updating views here, leaving the view work to
     * onEvent on the main thread.
     */
    public CircleTextProgressbar.ProgressListener progressListener=new CircleTextProgressbar.ProgressListener() {
        @Override
        public void onProgress(int sourceId, int secondsLeft) {
            CountdownEvent countdownEvent=new CountdownEvent();
            countdownEvent.sourceId = sourceId;
            countdownEvent.secondsLeft = secondsLeft;
            EventBusManager.getInstance().post(countdownEvent);
        }
    };

    /**
     * The label updates only for sourceId 2, the id startTimer registers, so 15 seconds left shows
     * "15s". At zero the timer stops and a dialog opens. Confirm goes to
     * BleDetectionPreviewActivity. Cancel restarts the countdown and the scan.
     */
    private void updateDigitalAnimate(int sourceId, int secondsLeft) {
        if (sourceId == 2) {
            if (customCountDownView != null) customCountDownView.setText(secondsLeft + "s");
        }
        if (secondsLeft == 0) {
            stopTimer();
            CommonDialog.OnCloseListener listener = new CommonDialog.OnCloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        ActivityNavigator.navigate(BindNewDeviceActivity.this, BleDetectionPreviewActivity.class, true);
                    } else {
                        reStartTimer();
                        ppScale.startSearch(false);
                    }
                }
            };
            showDialog(getString(R.string.noFindDevice), getString(R.string.ble_detection), getString(R.string.tautology), listener);
        }
    }

    @Override
    public void showDialog(String message, String okText, String cancelText, CommonDialog.OnCloseListener listener) {
        if (commonDialog == null) return;
        if (commonDialog.isShowing()) dismissDialog();
        commonDialog.setMessageText(message);
        commonDialog.setButtonText(okText);
        commonDialog.setCancelText(cancelText);
        commonDialog.setOnCloseListener(listener);
        commonDialog.show();
    }

    /**
     * Builds the user profile from settings. The height is cast to int, so a fractional height
     * such as 172.6 becomes 172. Every call replaces ppScale with a new manager, then starts
     * searching.
     */
    private void startSearch() {
        PPUserModel.Builder builder = new PPUserModel.Builder();
        builder.setUserHeight((int) settingManager.getHeight());// 用户身高
        builder.setAge(settingManager.getAge());// 用户年龄
        builder.setSex(UnitConverter.toPPUserSex(settingManager.getSex()));// 性别
        builder.setGroupNum(settingManager.getGroup()); // 组
        PPUserModel userModel = builder.build();

        PPScaleManager.PPScaleBuilder ppScaleBuilder = new PPScaleManager.PPScaleBuilder(this);
        ppScaleBuilder.setProtocolFilter(getProtocalFilter());
        ppScaleBuilder.setBleOptions(getBleOptions());
        ppScaleBuilder.setSupportedModels(null);
        ppScaleBuilder.setUserModel(userModel);

        ppScale = ppScaleBuilder.build();
        ppScale.startSearch(false);
    }
    /**
     * Does nothing before startSearch has run. It is called after each accepted reading and from
     * onDestroy.
     */
    private void disConnect() {
        if (ppScale != null) {
            ppScale.stopScan();
            ppScale.disconnect();
        }
    }
    /**
     * onScaleData returns early when the reading's address matches a stored device, so bound
     * scales never change the display. Otherwise the reading is recorded, formatted and shown. The
     * method continues only if the text is non-null and the view exists.
     */
    private ProtocolFilter getProtocalFilter() {
        ProtocolFilter protocolFilter = new ProtocolFilter();
        OnScaleDataListener onScaleDataListener = new OnScaleDataListener() {
            @Override
            public void onScaleData(ScaleDataModel scaleData, ScaleDevice scaleDevice) {
                if (devices != null && !devices.isEmpty()) {
                    for (DeviceInfo deviceInfo : devices) {
                        if (deviceInfo.getAddress().equals(scaleDevice.getAddress())) {
                            return;
                        }
                    }
                }
                MeasureRecorder.record(scaleData, scaleDevice);
                String unit = WeightFormatter.formatWeight(settingManager, scaleData.getWeight(), scaleData.getAccuracyType());
                if (unit != null && tvScanContext != null) {
                    tvScanContext.setText(unit);
                    // The WiFi path is taken only when MyApplication.launchCount is 1 and
                    // ScaleModelChecker reports the device name as a WiFi scale. Mode 2 is set in
                    // DeviceSessionHelper before the dialog appears.
                    if (MyApplication.launchCount == 1 && ScaleModelChecker.isWifiScale(scaleDevice.getName())) {
                        DeviceSessionHelper.setWifiConfigMode(2);
                        showWiFiConfigDialog(unit, scaleDevice);
                    } else {
                        saveDeviceAndBodyFat(scaleDevice, null);
                    }
                    // Disconnects straight after showing the WiFi dialog or starting the save, so
                    // the choices in that dialog work without a live connection. Retry searches
                    // again.
                    disConnect();
                }
            }
        };

        // Registered with an empty body, so body-fat results do not affect binding.
        BodyFatResultListener bodyFatDataListener = new BodyFatResultListener() {
            @Override
            public void onBodyFatResult(BodyMeasureData bodyDataModel, ScaleDevice scaleDevice) {
            }
        };
        protocolFilter.addDataListener(onScaleDataListener);
        protocolFilter.addBodyFatListener(bodyFatDataListener);
        return protocolFilter;
    }

    /**
     * Combines normal features, the unit from settings, and auto-connect so readings arrive
     * without a manual connect step.
     */
    private BleOptions getBleOptions() {
        BleOptions.Builder builder = new BleOptions.Builder();
        builder.setFeatures(BleOptions.ScaleFeatures.FEATURES_NORMAL);
        builder.setUnit(WeightFormatter.getUnit(settingManager));
        builder.setAutoConnect(true);
        return builder.build();
    }

    /**
     * Registers the listener under id 2 and sets the 60000 ms length before restarting.
     * reStartTimer skips both steps, so it depends on this method having run first, which
     * onPostCreate ensures.
     */
    public void startTimer() {
        //启动倒计时
        if (customCountDownView != null) {
            customCountDownView.setCountdownProgressListener(2, progressListener);
            customCountDownView.setTimeMillis(SPLASH_DISPLAY_LENGHT);
            customCountDownView.reStart();
        }
        startAnim();
    }

    public void reStartTimer() {
        if (customCountDownView != null) customCountDownView.reStart();
        startAnim();
    }

    public void stopTimer() {
        if (customCountDownView != null) customCountDownView.stop();
        stopAnim();
    }

    /**
     * Does nothing when the view is not bound.
     */
    private void startAnim() {
        if (ivScanAnim != null) {
            if (operatingAnim != null) ivScanAnim.startAnimation(operatingAnim);
            else {
                ivScanAnim.setAnimation(operatingAnim);
                ivScanAnim.startAnimation(operatingAnim);
            }
        }
    }

    /**
     * Cancelling and then clearing the view's animation stops the rotation and detaches it, so it
     * cannot resume until startAnim runs again.
     */
    private void stopAnim() {
        if (operatingAnim != null) {
            operatingAnim.cancel();
            if (ivScanAnim != null) ivScanAnim.setAnimation(null);
        }
    }

    /**
     * Does nothing while ppScale is null. Otherwise it restarts the countdown and drops any
     * connection before searching again. The retry buttons and a cancelled weight edit use it.
     */
    private void startSearchDevice() {
        if (ppScale != null) {
            reStartTimer();
            ppScale.disconnect();
            ppScale.startSearch(false);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        startTimer();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) return;
                startSearch();
            }
        }, 2000);
    }

    /**
     * Runs on every call to enterActivity, so each bind adds the order items again.
     */
    private void updateCache() {
        updateCache2();
    }

    private void updateCache2() {
        // Each FeatureConfig check adds one item independently: the heart-rate check and the
        // legacy fat-burn check add to BODY, and a disabled height mode adds to HEALTH. One, two,
        // three or none of the items may be added.
        if (FeatureConfig.isHeartRateEnabled()) {
            OrderItemVo item = new OrderItemVo(OrderGroup.BODY, 17, 1);
            OrderGroupManager.addItem(OrderGroup.BODY, item);
        }

        if (FeatureConfig.isLegacyFatBurnMode()) {
            OrderItemVo item = new OrderItemVo(OrderGroup.BODY, 11);
            OrderGroupManager.addItem(OrderGroup.BODY, item);
        }

        if (!FeatureConfig.isHeightModeEnabled()) {
            OrderItemVo item = new OrderItemVo(OrderGroup.HEALTH, 19);
            OrderGroupManager.addItem(OrderGroup.HEALTH, item);
        }
    }

    /**
     * Every save path ends here. With the BIND_SCALE extra it first sets
     * MainActivity.flagPerson2Main and posts the UPDATE_ADD_DELETE_USER string event. If
     * DeviceListActivity is already on the stack it goes back to it, otherwise it opens it.
     */
    private void enterActivity() {
        if (getIntent().getBooleanExtra("BIND_SCALE", false)) {
            MainActivity.flagPerson2Main = true;
            EventBusManager.getInstance().post("UPDATE_ADD_DELETE_USER");
        }
        updateCache();
        ActivityStack activityStack = ActivityStack.getInstance();
        if (activityStack.hasActivity(DeviceListActivity.class)) {
            ActivityNavigator.goBack(this);
        } else {
            ActivityNavigator.navigate(BindNewDeviceActivity.this, DeviceListActivity.class, true);
        }
    }

    /**
     * Declared with an initializer, so the list exists before initData copies the stored devices
     * into it.
     */
    public List<DeviceInfo> devices = new ArrayList<>();
    private void saveDeviceAndBodyFat(ScaleDevice scaleDevice, BodyMeasureData bodyDataModel) {
        // Saved orders are cleared only when there is no body-fat order and the device name is
        // listed in ScaleTypeRegistry.names.
        if (!WeightFormatter.hasBodyFatOrder()) {
            if (ScaleTypeRegistry.names.indexOf(scaleDevice.getName()) >= 0) {
                OrderGroupManager.clearSaved();
            }
        }
        // When logged out the device is stored locally with flag 0. An address that is already
        // stored gets a toast instead of a new record. Both cases then call enterActivity. When
        // logged in, saveDevice handles storage and upload.
        if (!settingManager.isLoggedIn()) { //未登录
            deviceInfo=DatabaseManager.getDeviceByAddress(scaleDevice.getAddress());
            if (deviceInfo == null) { //设备不存在
                deviceInfo = new DeviceInfo();
                deviceInfo.setUid(settingManager.getUid());
                deviceInfo.setCreateTime("" + DateFormatUtil.getTimestamp());
                deviceInfo.setEmail(settingManager.getEmail());
                deviceInfo.setName(scaleDevice.getName());
                deviceInfo.setScaleType(scaleDevice.getScaleType());
                deviceInfo.setAddress(scaleDevice.getAddress());
                deviceInfo.setFlag(0);
                DatabaseManager.saveDevice(deviceInfo);
                event(scaleDevice);
            } else { //设备存在
                Toast.makeText(BindNewDeviceActivity.this, R.string.boundDevice, Toast.LENGTH_SHORT).show();
            }
            enterActivity();
        } else { //登录
            saveDevice(scaleDevice);
        }
    }

    /**
     * A new device gets a DeviceInfo and a matching DeviceInfoEntity with the same create time.
     * The entity is uploaded as a one-element JSON list. A known address only shows a toast and
     * calls enterActivity.
     */
    private void saveDevice(ScaleDevice scaleDevice) {

       deviceInfo = DatabaseManager.getDeviceByAddress(scaleDevice.getAddress());

        if (deviceInfo == null) { //设备不存在
            deviceInfo = new DeviceInfo();
            deviceInfo.setUid(settingManager.getUid());

            deviceInfo.setCreateTime("" + DateFormatUtil.getTimestamp());
            //邮箱
            deviceInfo.setEmail(settingManager.getEmail());
            deviceInfo.setName(scaleDevice.getName());
            deviceInfo.setScaleType(scaleDevice.getScaleType());
            deviceInfo.setAddress(scaleDevice.getAddress());
            DeviceInfoEntity deviceInfoEntity=new DeviceInfoEntity();
            deviceInfoEntity.setUid(settingManager.getUid());
            deviceInfoEntity.setCreateTime(deviceInfo.getCreateTime());
            deviceInfoEntity.setEmail(settingManager.getEmail());
            deviceInfoEntity.setScaleType(scaleDevice.getScaleType());
            deviceInfoEntity.setAddress(scaleDevice.getAddress());
            deviceInfoEntity.setName(scaleDevice.getName());
            List<DeviceInfoEntity> deviceInfoEntityList=new ArrayList<>();
            deviceInfoEntityList.add(deviceInfoEntity);
            if (settingManager.isLoggedIn()) {
                final String devicesJsonString = MyApplication.getGson().toJson(deviceInfoEntityList);
                // The loading dialog appears only with a network connection, but the upload is
                // attempted either way. Each callback closes the dialog and then saves the record.
                if (NetworkUtils.isNetworkConnected(this)) {
                    showLoadingDialog(getString(R.string.dataService));
                }
                ApiClient.getInstance().uploadDeviceInfo(devicesJsonString, this, new HttpCallback() {
                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        Logger.info(("*****response-->" + response.getException().getMessage()));
                        closeLoadingDialog();
                        // Without a reply the flag is 0. With one it is 1 only when the raw body parses
                        // with code 200; otherwise, including a null parse result, it is 0.
                        deviceInfo.setFlag(0);
                        DatabaseManager.saveDevice(deviceInfo);
                        enterActivity();
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        closeLoadingDialog();
                        // The raw body is parsed into ComMsgCode to read the server's own code,
                        // separately from the HTTP call succeeding.
                        ComMsgCode comMsgCode = MyApplication.getGson().fromJson(response.getRawBody(), ComMsgCode.class);
                        Logger.info("*****comMsgCode-->" + comMsgCode);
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

            // Runs right after the upload starts, without waiting for either callback.
            event(scaleDevice);
        } else {
            Toast.makeText(BindNewDeviceActivity.this, R.string.boundDevice, Toast.LENGTH_SHORT).show();
            enterActivity();
        }
    }

    /**
     * Returns if the activity is going away or a dialog is already showing. The prompt is the
     * save_current_weight text followed by the formatted weight from mbodyDataModel. Confirm saves
     * the device, and cancel restarts the search.
     */
    private void showDialog(ScaleDevice scaleDevice) {
        if (isDestroyed() || isFinishing()) return;
        String unit = WeightFormatter.formatWeight(settingManager, mbodyDataModel.getWeight(), mbodyDataModel.getAccuracyType());
        String promt = getString(R.string.save_current_weight) + unit;
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        CommonDialog.OnCloseListener listener = new CommonDialog.OnCloseListener() {
            @Override
            public void onClose(Dialog dialog, boolean confirm) {
                if (confirm) {
                    saveDeviceAndBodyFat(scaleDevice, mbodyDataModel);
                } else {
                    startSearchDevice();
                }
                dialog.dismiss();
            }
        };
        showDialog(promt, false, listener);
    }

    /**
     * Always reports ST16, then one more code for each of the five listed scale names. Any other
     * name reports only ST16.
     */
    private void event(ScaleDevice scaleDevice) {
        clickEventCallBack("ST16");
        if (scaleDevice != null) {
            switch (scaleDevice.getName()) {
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
    }
    /**
     * Returning true makes both onCreate and onSaveInstanceState drop BUNDLE_FRAGMENTS_KEY from
     * the state bundle.
     */
    public boolean clearFragmentsTag(){
        return true;
    } //是否清除fragment的tag
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(savedInstanceState!=null) {
            if (clearFragmentsTag()) {
                savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
            }
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(BUNDLE_FRAGMENTS_KEY);
            if (restored instanceof DialogFragment) ((DialogFragment) restored).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState!=null){
            if (clearFragmentsTag()) {
                outState.remove(BUNDLE_FRAGMENTS_KEY);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        dismissDialog();
        disConnect();
        super.onDestroy();
    }
    /**
     * Created lazily and reused. Each call to showWiFiConfigDialog replaces its arguments with the
     * latest weight text.
     */
    public BindDeviceWiFiLockSelectConfigNetDialog configWifiDialog;
    private void showWiFiConfigDialog(String content,ScaleDevice scaleDevice){
        if(configWifiDialog==null){
            configWifiDialog=new BindDeviceWiFiLockSelectConfigNetDialog();
        }
        try {
            Bundle bundle=new Bundle();
            bundle.putString("content", content);
            configWifiDialog.setArguments(bundle);
            // Any exception while setting arguments or showing the dialog falls through to the
            // catch, which saves the device directly so the reading is not lost.
            if (!configWifiDialog.isAdded()&&!configWifiDialog.isVisible()&&!configWifiDialog.isRemoving()) {
                configWifiDialog.show(getSupportFragmentManager().beginTransaction(), BUNDLE_FRAGMENTS_KEY);//防止重复弹出弹框
                configWifiDialog.setOnSelectListener(new BindDeviceWiFiLockSelectConfigNetDialog.OnSelectListener() {
                    @Override
                    public void onConfigNetwork(@NotNull DialogFragment dialog) {
                        dialog.dismiss();
                        isStepOne = false;
                        saveDeviceAndBodyFat(scaleDevice,mbodyDataModel);
                        DeviceSessionHelper.setAddress(scaleDevice.getAddress());
                        disConnect();
                        dismissDialog();
                        ActivityNavigator.navigate(BindNewDeviceActivity.this, WifiConfigActivity.class, true);
                    }

                    @Override
                    public void onSaveOnly(@NotNull DialogFragment dialog) {
                        saveDeviceAndBodyFat(scaleDevice,mbodyDataModel);
                        dialog.dismiss();
                    }

                    @Override
                    public void onRetry(@NotNull DialogFragment dialog) {
                        startSearchDevice();
                        dialog.dismiss();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            saveDeviceAndBodyFat(scaleDevice, mbodyDataModel);
        }
    }
}
