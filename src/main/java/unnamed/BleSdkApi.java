/*
 * Provides one process-wide entry point for setting up, connecting to and reading Bluetooth body
 * scales. initSdk must succeed first. It checks the license content against the app id and package
 * name, stores the license and sets the static isSdkInited flag, which gates building users and
 * devices, connecting, disconnecting and setting the connection listener. setDataListener
 * registers two local broadcast receivers, and connectDevice refuses to run without them.
 * connectDevice then records the current device and user, hands them to the receivers and starts
 * one connection service chosen by the device's display type; disconnectDevice stops the service
 * matching that same choice. Most calls report through a ResultCallback and also store the outcome
 * in the static lastResult.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kitnew.ble.utils.EncryptUtils;
import com.dravanex.heightscale.ble.HeightScaleBleService;
import com.dravanex.qnble.scanner.ScanSettingsHolder;
import com.dravanex.scale.measure.ConnectionCallback;
import com.dravanex.scale.advertise.data.AdvertiseDataFactory;
import com.dravanex.scale.config.UserInfoHolder;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.broadcast.AdvertiseManager;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleConfig;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.ixrivio.constant.BodyGoal;
import com.ixrivio.constant.BodyShape;
import com.ixrivio.constant.ResultCode;
import com.ixrivio.device.DataEventReceiver;
import com.ixrivio.device.IndicateConfig;
import com.ixrivio.device.ScaleDevice;
import com.ixrivio.device.ScaleEventReceiver;
import com.ixrivio.device.ScaleUser;

import scale.ble.sdk.receiver.BluetoothStateReceiver;
import scale.ble.sdk.receiver.ConnectionStateReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds all SDK state in a single instance created by SdkHolder; each public method checks its own
 * preconditions and returns early on the first failure, after reporting it once through the
 * callback.
 */
public class BleSdkApi {

    /**
     * Tag passed to every Logger2 call in this class, so all SDK log lines can be filtered
     * together.
     */
    private static final String MODULE_TAG = "QNBleApi-qnsdkX-1.1.7";

    /**
     * Always the application context, so the singleton never keeps an Activity alive; used to
     * register receivers, read the package name and start the connection services.
     */
    private Context context;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first calls getInstance; that thread must have a Looper, and the delayed disconnect
     * result is delivered on it.
     */
    private ContextHandler contextHandler;
    /**
     * Set by connectDevice only after all its argument and Bluetooth checks pass, cleared by
     * disconnectAddress, and passed into new receivers by setDataListener and
     * setBleConnectionChangeListener.
     */
    private ScaleDevice currentDevice;
    /**
     * Static and shared by every call, so it always holds the outcome of the most recent check
     * that assigned it; it starts as not initialised until initSdk runs.
     */
    private static ResultCode lastResult = ResultCode.ERROR_NOT_INIT_SDK;
    /**
     * Set together with currentDevice in connectDevice, either to the caller's user or to the
     * default user built there.
     */
    private ScaleUser currentUser;
    /**
     * When non-empty, verifyPackageName accepts only an exact match of the app's package name;
     * when empty the package check in that method is skipped.
     */
    private List<String> pkgLst = new ArrayList<>();
    /**
     * Stored by initSdk before the license is parsed, so it stays set even if a later license
     * check fails.
     */
    private String appId;
    /**
     * Static, written only by verifyPackageName (false) and validatePackage (true or false); every
     * guarded method reads it.
     */
    private static boolean isSdkInited;

    // 数据通知
    private DataEventReceiver dataReceiver;
    /**
     * Receives scale events such as user register, delete, visit and sync broadcasts; created and
     * replaced only by setDataListener and required by connectDevice.
     */
    private ScaleEventReceiver scaleReceiver;

    // 手机蓝牙状态变化通知
    private BluetoothStateReceiver stateReceiver;

    // 连接状态变化通知
    private ConnectionStateReceiver connectReceiver;

    /**
     * Every context use goes through getApplicationContext. Installs a fresh default
     * BroadcastConfig, replacing whatever SettingsStore held; since the holder builds only one
     * instance, this runs once per process.
     */
    private BleSdkApi(Context context){
        this.context = context.getApplicationContext();
        this.contextHandler = new ContextHandler(context.getApplicationContext());
        ServiceInitializer.init(context.getApplicationContext());
        // default
        SettingsStore.getInstance().setConfig(new BroadcastConfig());
    }

    /**
     * Only the context from the first call is used; later calls pass through createInstance, which
     * sees an existing instance and ignores their context.
     */
    public static BleSdkApi getInstance(Context context){
        SdkHolder.init(context.getApplicationContext());
        return SdkHolder.getInstance();
    }

    /**
     * Lazy holder for the singleton; the lint warning is suppressed because the instance only
     * keeps the application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static class SdkHolder {
        private static BleSdkApi instance = null;

        public static void init(Context context) {
            createInstance(context);
        }

        private static void createInstance(Context context) {
            // The null check keeps one instance; for example a second getInstance from another
            // Activity returns the first object unchanged.
            if (null == instance) {
                instance = new BleSdkApi(context);
            }
        }

        public static BleSdkApi getInstance() {
            return instance;
        }
    }

    /**
     * Holds its context weakly; handleMessage only checks that the context is alive and does
     * nothing else, so the handler serves as the target for the delayed Runnable posted in
     * disconnectAddress.
     */
    private static class ContextHandler extends Handler {


        private final WeakReference<Context> contextRef;

        ContextHandler(Context context) {
            super();
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            // The context was collected, so there is nothing to act on.
            if (context == null) {
                return;
            }

        }

    }

    /**
     * Checks run in a fixed order: callback, appId, license content, BLE support, decrypt and
     * parse, appId match, package names; each failure sets lastResult, calls the callback once and
     * returns. With a null callback it returns silently and leaves lastResult unchanged. On the
     * success path validatePackage makes the one callback.
     */
    public void initSdk(String appId, final String fileContent, boolean debugMode, ResultCallback resultCallback) {

        if(resultCallback == null){
            Logger2.info(MODULE_TAG, "initSdk--callback为null");
            return;
        }

        if(appId == null){
            Logger2.info(MODULE_TAG, "initSdk--appId为null");
            lastResult = ResultCode.ERROR_INVALIDATE_APP_ID;
            resultCallback.onResult(lastResult.getCode(), lastResult.getMessage());
            return;
        }

        // Both null and "" are rejected here with ERROR_ILLEGAL_ARGUMENT before any decryption is
        // tried.
        if (TextUtils.isEmpty(fileContent)) {
            Logger2.warn(MODULE_TAG, "initSdk--fileContent为null");
            lastResult = ResultCode.ERROR_ILLEGAL_ARGUMENT;
            resultCallback.onResult(lastResult.getCode(), lastResult.getMessage());
            return;
        }

        // Checked before any state is written, so on a phone without BLE the appId field stays
        // unset.
        if(!BluetoothChecker.isBleSupported(context)){
            lastResult = ResultCode.ERROR_BLUETOOTH_UNSUPPORTED;
            resultCallback.onResult(lastResult.getCode(), lastResult.getMessage());
            Logger2.info(MODULE_TAG, "initSdk--手机设备不支持蓝牙BLE");
            return;
        }

        // Kept before decryption so verifyPackageName can compare it with LicenseStore.appId after
        // the license is saved.
        this.appId = appId;
        // The regex \n removes every newline and trim then strips outer whitespace; for example
        // content split over three lines is joined into one string before EncryptUtils.decrypt.
        String fileDataJsonStr = EncryptUtils.decrypt(fileContent.replaceAll("\\n", "").trim());
        Logger2.debug(MODULE_TAG, "decodeFileData：" + fileDataJsonStr);

        // A null result from LicenseParser.parse means the decrypted text could not be read as a
        // license and maps to ERROR_INIT_FILE.
        LicenseInfo licenseInfo = LicenseParser.parse(fileDataJsonStr);
        if (licenseInfo == null) {
            Logger2.info(MODULE_TAG, "decodeFileData--解析出来的数据异常：" + fileDataJsonStr);
            lastResult = ResultCode.ERROR_INIT_FILE;
            resultCallback.onResult(lastResult.getCode(), lastResult.getMessage());
            return;
        }

        // This comparison ignores case, while verifyPackageName later compares the stored appId
        // with LicenseStore.appId using case-sensitive equals.
        if (!appId.equalsIgnoreCase(licenseInfo.getAppId())) {
            lastResult = ResultCode.ERROR_INVALIDATE_APP_ID;
            Logger2.info(MODULE_TAG, "decodeFileData--APPID异常：" + licenseInfo.getAppId());
            resultCallback.onResult(lastResult.getCode(), lastResult.getMessage());
            return;
        }


        // An empty or null package list in the license skips this check; otherwise the app's
        // package name must occur within the license's package string, as tested by
        // String.contains.
        if (!TextUtils.isEmpty(licenseInfo.getPackageNames())) {
            if (!licenseInfo.getPackageNames().contains(context.getPackageName())) {
                lastResult = ResultCode.ERROR_PACKAGE_NAME;
                Logger2.info(MODULE_TAG, "decodeFileData--包名异常：");
                resultCallback.onResult(lastResult.getCode(), lastResult.getMessage());
                return;
            }
        }


        // The license must be saved before validatePackage, because verifyPackageName reads
        // LicenseStore.appId.
        LicenseStore.save(licenseInfo);
        validatePackage(resultCallback);

        // Runs whatever validatePackage reported; repeated initSdk calls register nothing twice
        // because registerBleReceivers returns once connectReceiver exists.
        registerBleReceivers();
    }



    /**
     * Runs verifyPackageName, then sets isSdkInited from lastResult and reports that same code;
     * both branches call the callback when it is not null.
     */
    private void validatePackage(ResultCallback resultCallback){
        verifyPackageName(appId);

        if(lastResult.equals(ResultCode.OK)){
            // Copies the current scan settings into the scanner before the SDK is marked
            // initialised, so later scans start with them.
            ScannerManager.getInstance().setSettings(ScanSettingsHolder.getInstance().getSettings());


            isSdkInited = true;

            if (resultCallback != null) {
                resultCallback.onResult(lastResult.getCode(), lastResult.getMessage());
            }

            Logger2.debug(MODULE_TAG, "包名校验成功");
        } else {
            isSdkInited = false;
            if (resultCallback != null){
                resultCallback.onResult(lastResult.getCode(), lastResult.getMessage());
            }

            Logger2.debug(MODULE_TAG,"包名校验失败：" + lastResult.getMessage());
        }
    }

    /**
     * Clears isSdkInited first, so a failed re-initialisation turns off calls that a previous
     * successful initSdk had allowed. The outcome is written to lastResult, not returned.
     */
    private void verifyPackageName(String appId){
        isSdkInited = false;

        ResultCode resultCode = ResultCode.OK;

        // A null appId or one that differs from the stored license id fails before the package
        // list is examined.
        if(appId == null || !appId.equals(LicenseStore.appId)){
            resultCode = ResultCode.ERROR_INVALIDATE_APP_ID;
        }
        // 判断包名
        else if (!pkgLst.isEmpty()) {
            // Assume failure and switch to OK only on an exact match; for example a package name
            // that appears nowhere in pkgLst leaves ERROR_PACKAGE_NAME.
            resultCode = ResultCode.ERROR_PACKAGE_NAME;
            final String packageName = context.getPackageName();
            for(String str : pkgLst){
                if(str.equals(packageName)){
                    resultCode = ResultCode.OK;
                    break;
                }
            }
        }

        lastResult = resultCode;
    }

    /**
     * The connectReceiver guard makes this idempotent. Connection events arrive through
     * LocalBroadcastManager, which delivers only in-process broadcasts from the connection
     * services. The adapter state receiver is registered on the context because
     * ACTION_STATE_CHANGED is a system broadcast.
     */
    private void registerBleReceivers(){
        if (connectReceiver != null) {
            return;
        }
        connectReceiver = new ConnectionStateReceiver();
        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        connectFilter.addAction("com.dravanex.ble.BROADCAST_ERROR");
        connectFilter.addAction("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
        connectFilter.addAction("com.dravanex.ble.DEVICE_READY");
        connectFilter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
        LocalBroadcastManager.getInstance(context).registerReceiver(connectReceiver, connectFilter);

        stateReceiver = new BluetoothStateReceiver();
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered with the application context and not through LocalBroadcastManager, since the
        // Bluetooth adapter state change comes from the system.
        context.registerReceiver(stateReceiver, stateFilter);
    }

    /**
     * Returns the shared config object, so changes made to it are seen by checkBle and
     * connectDevice. When SettingsStore holds null, a new default is returned but not stored, so
     * changes to that copy have no effect.
     */
    public BroadcastConfig getConfig(){
        BroadcastConfig config = SettingsStore.getInstance().getConfig();
        if(config == null){
            return new BroadcastConfig();
        }
        return config;
    }


    /**
     * Delegates with bodyFatSecret and weightSecret both 0, which pass the non-negative checks in
     * buildUser.
     */
    public ScaleUser buildUserWithDefaults(@NonNull String userId,
                                  int height,
                                  @NonNull String gender, // male | female
                                  @NonNull Date birthDay,
                                  int athleteType, // 0 | 1
                                  @NonNull BodyShape userShape,
                                  @NonNull BodyGoal userGoal,
                                  double clothesWeightKg,
                                  @NonNull ResultCallback callback){

        return buildUserWithSecret(userId, height, gender, birthDay, athleteType, userShape, userGoal, clothesWeightKg, 0, 0, callback);

    }

    /**
     * Delegates with a null IndicateConfig; all validation happens in buildUser.
     */
    public ScaleUser buildUserWithSecret(@NonNull String userId,
                               int height,
                               @NonNull String gender, // male | female
                               @NonNull Date birthDay,
                               int athleteType, // 0 | 1
                               @NonNull BodyShape userShape,
                               @NonNull BodyGoal userGoal,
                               double clothesWeightKg,
                               int bodyFatSecret,
                               int weightSecret,
                               @NonNull ResultCallback callback){
        return buildUser(userId, height, gender, birthDay, athleteType, userShape, userGoal, clothesWeightKg, bodyFatSecret, weightSecret, null, callback);
    }

    /**
     * Validates in a fixed order and returns null on the first failure, after setting lastResult
     * and calling the callback with that code. On success it builds the ScaleUser and calls the
     * callback with OK. With a null callback it returns null without reporting anything.
     */
    public ScaleUser buildUser(@NonNull String userId,
                                 int height,
                                 @NonNull String gender, // male | female
                                 @NonNull Date birthDay,
                                 int athleteType, // 0 | 1
                                 @NonNull BodyShape userShape,
                                 @NonNull BodyGoal userGoal,
                                 double clothesWeightKg,
                                 int bodyFatSecret,
                                 int weightSecret,
                                 IndicateConfig indicateConfig,
                                 @NonNull ResultCallback callback){

        ScaleUser scaleUser = null;
        // The callback is checked first because every later failure path needs it to report.
        if(callback == null){
            Logger2.info(MODULE_TAG, "buildUser--callback==null");
            return null;
        }
        // Users can only be built after a successful initSdk.
        if(!isSdkInited){
            Logger2.info(MODULE_TAG, "buildUser--还未初始化SDK就调用了此方法");
            lastResult = ResultCode.ERROR_NOT_INIT_SDK;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return scaleUser;
        }

        if(userShape == null){
            Logger2.info(MODULE_TAG, "buildUser--userShape==null");
            lastResult = ResultCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return scaleUser;
        }
        if(userGoal == null){
            Logger2.info(MODULE_TAG, "buildUser--userGoal==null");
            lastResult = ResultCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return scaleUser;
        }

        // Case-sensitive: "male" and "female" pass, while "Male" or "" give ERROR_USER_GENDER.
        if(gender == null || (!gender.equals("male") && !gender.equals("female"))){
            Logger2.info(MODULE_TAG, "buildUser--设置gender异常;gender:" + gender);
            lastResult = ResultCode.ERROR_USER_GENDER;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return scaleUser;
        }

        if(userId == null){
            Logger2.info(MODULE_TAG, "buildUser--userId==null");
            lastResult = ResultCode.ERROR_USER_ID_EMPTY;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return scaleUser;
        }

        if(birthDay == null){
            Logger2.info(MODULE_TAG, "buildUser--birthDay==null");
            lastResult = ResultCode.ERROR_USER_BIRTHDAY;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return scaleUser;
        }

        // A negative age from BirthdayUtils.getAge is rejected; an age of 0 is accepted.
        if(BirthdayUtils.getAge(birthDay) < 0){
            Logger2.info(MODULE_TAG, "buildUser--设置birthDay异常;birthDay:" + BirthdayUtils.format(birthDay));
            lastResult = ResultCode.ERROR_USER_BIRTHDAY;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return scaleUser;
        }

        // Only 0 and 1 are accepted; for example 2 gives ERROR_USER_ATHLETE_TYPE.
        if(athleteType != 0 && athleteType != 1){
            Logger2.info(MODULE_TAG, "buildUser--模式设置参数异常");
            lastResult = ResultCode.ERROR_USER_ATHLETE_TYPE;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return scaleUser;
        }

        // A result of -1 means there is no algorithm for this shape and goal pair; connectDevice
        // repeats the same match, so a user built here passes that check too.
        if(AlgorithmMatcher.match(userShape, userGoal) == -1){
            Logger2.info(MODULE_TAG, "buildUser--算法匹配失败:userShape:" + userShape.getValue() + ";userGoal:" + userGoal.getValue());
            lastResult = ResultCode.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return scaleUser;
        }

        // Zero clothes weight is accepted; only negative values fail.
        if(clothesWeightKg < 0){
            Logger2.info(MODULE_TAG, "buildUser--clothesWeight小于0:" + clothesWeightKg);
            lastResult = ResultCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return scaleUser;
        }

        // Zero is accepted, which is what buildUserWithDefaults passes.
        if(bodyFatSecret < 0){
            Logger2.info(MODULE_TAG, "buildUser--index:" + bodyFatSecret);
            lastResult = ResultCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return scaleUser;
        }

        // Zero is accepted, as for bodyFatSecret.
        if(weightSecret < 0){
            Logger2.info(MODULE_TAG, "buildUser--secret:" + weightSecret);
            lastResult = ResultCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return scaleUser;
        }

        // All arguments, including a possibly null indicateConfig, go to ScaleUser.configure only
        // after every check has passed.
        scaleUser = new ScaleUser().configure(userId, height, gender, birthDay, athleteType, userShape, userGoal, clothesWeightKg, bodyFatSecret, weightSecret, indicateConfig);
        Logger2.debug(MODULE_TAG, "构建用户:" + scaleUser);
        callback.onResult(ResultCode.OK.getCode(), ResultCode.OK.getMessage());

        return scaleUser;
    }

    /**
     * Returns the device parsed from the scan result, or null after reporting a failure. On
     * success the callback is not called, so only a non-null return signals success.
     */
    public ScaleDevice buildDevice(@NonNull BluetoothDevice bleDevice,
                             int rssi,
                             @NonNull byte[] scanRecord,
                             @NonNull ResultCallback callback){

        if(callback == null){
            Logger2.info(MODULE_TAG, "buildDevice--callback==null");
            return null;
        }
        if(!isSdkInited){
            Logger2.info(MODULE_TAG, "buildDevice--还未初始化就调用了此方法");
            lastResult = ResultCode.ERROR_NOT_INIT_SDK;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return null;
        }

        // Both the device and the scan record are required to parse a scale entry.
        if(bleDevice == null || scanRecord == null){
            Logger2.info(MODULE_TAG, "buildDevice--参数为null");
            lastResult = ResultCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return null;
        }

        // A null result from buildFromScanRecord means the advertisement could not be read as a
        // scale and is reported as ERROR_ILLEGAL_ARGUMENT.
        ScaleDevice scaleDevice = new ScaleDevice().buildFromScanRecord(bleDevice, rssi, scanRecord);
        if(scaleDevice == null){
            Logger2.info(MODULE_TAG, "buildDevice--广播数据异常");
            lastResult = ResultCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return null;
        }

        return scaleDevice;
    }

    /**
     * Does not require initSdk, only BLE support. A null listener unregisters and clears both
     * receivers; otherwise each old receiver is unregistered and replaced by one built with the
     * current device and user. connectDevice later updates the receivers through addDevice and
     * setUser, so calling this before connecting is the expected order.
     */
    public void setDataListener(DataListener listener) {
        if(!BluetoothChecker.isBleSupported(context)){
            Logger2.info(MODULE_TAG,"setDataListener--手机设备不支持蓝牙BLE");
            return;
        }
        if (listener == null) {
            Logger2.info(MODULE_TAG,"setDataListener--listener==null");

            if (dataReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(dataReceiver);
                dataReceiver = null;
            }
            if (scaleReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(scaleReceiver);
                scaleReceiver = null;
            }
            return;
        }

        // 数据
        Logger2.debug(MODULE_TAG,"setDataListener--设置蓝牙数据监听");
        // Unregistering first prevents the previous receiver from still delivering events to the
        // old listener once the new one is registered.
        if (dataReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(dataReceiver);
        }
        dataReceiver = new DataEventReceiver(currentDevice, currentUser, listener);
        registerDataReceiver();

        // 秤事件
        Logger2.debug(MODULE_TAG,"setDataListener--设置秤事件监听");
        if (scaleReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scaleReceiver);
        }
        scaleReceiver = new ScaleEventReceiver(currentDevice, currentUser, listener);
        registerScaleReceiver();
    }


    /**
     * Needs initSdk to have succeeded and a non-null listener. It only updates the existing
     * connectReceiver created by registerBleReceivers; if that receiver does not exist, nothing is
     * set.
     */
    public void setBleConnectionChangeListener(ConnectionListener connectionListener) {
        if(!BluetoothChecker.isBleSupported(context)){
            Logger2.info(MODULE_TAG,"setBleConnectionChangeListener--手机设备不支持蓝牙BLE");
            return;
        }

        if(!isSdkInited){
            Logger2.info(MODULE_TAG,"setBleConnectionChangeListener--还未初始化就调用了此方法");
            return;
        }
        if(connectionListener == null){
            Logger2.info(MODULE_TAG,"setBleConnectionChangeListener--listener==null");
            return;
        }

        Logger2.info(MODULE_TAG,"setBleConnectionChangeListener--设置连接状态监听");
        if (connectReceiver != null) {
            // Registers currentDevice, which is still null if connectDevice has not run yet.
            connectReceiver.setConnectionListener(connectionListener);

            // 加入当前连接的设备
            connectReceiver.addDevice(currentDevice);
        }
    }

    /**
     * Starts the connection: checks the callback, initialisation, device MAC, user, both data
     * receivers and Bluetooth readiness, then records device and user, configures the scale, picks
     * the algorithm and scale type, and starts the service matching the display type. Each failure
     * sets lastResult, reports it and returns.
     */
    public void connectDevice(@NonNull ScaleDevice device, ScaleUser scaleUser, @NonNull ResultCallback callback) {
        if(callback == null){
            Logger2.info(MODULE_TAG,"connectDevice--callback==null");
            return;
        }
        if (!isSdkInited) {
            lastResult = ResultCode.ERROR_NOT_INIT_SDK;
            Logger2.info(MODULE_TAG, "connectDevice还未初始化就调用了此方法");
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            Logger2.info(MODULE_TAG, "connectDevice--" + lastResult.getMessage());
            return;
        }
        // A device without a MAC address cannot be connected or later matched in
        // disconnectAddress.
        if (device == null || TextUtils.isEmpty(device.getMacAddress())) {
            Logger2.info(MODULE_TAG, "connectDevice--device==null");
            lastResult = ResultCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return;
        }

        // A missing user is replaced by a fixed default: male, 170 height, born 30 years before
        // today, with no shape or goal and zero clothes weight and secrets.
        if (scaleUser == null) {
            Logger2.info(MODULE_TAG, "connectDevice--qnUser==null,构建默认user");
            scaleUser = new ScaleUser();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -30);
            scaleUser = scaleUser.configure("123456789", 170, "male", calendar.getTime(), 0, BodyShape.SHAPE_NONE, BodyGoal.GOAL_NONE,
                    0, 0, 0, null);
            Logger2.info(MODULE_TAG,"构建用户:" + scaleUser);
        }

        // setDataListener must be called first, otherwise measurement data would have no receiver.
        if (dataReceiver == null) {
            Logger2.info(MODULE_TAG,"connectDevice--mDataEventReceiver==null");
            lastResult = ResultCode.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return;
        }
        if (scaleReceiver == null) {
            Logger2.warn(MODULE_TAG,"connectDevice--mScaleEventReceiver==null");
            lastResult = ResultCode.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return;
        }

        // checkBle reports its own failure through the callback, so nothing more is reported here.
        if(!checkBle(callback)){
            return;
        }

        // The user conversion returns null on a bad gender, which matters for users not built
        // through buildUser.
        MeasureData heightUser = scaleUser.toDravanexUser(scaleUser);
        if(heightUser == null){
            Logger2.info("QNUser","connectDevice--qnUser中的性别设置异常");
            lastResult = ResultCode.ERROR_USER_GENDER;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return;
        }


        // Recorded before the algorithm check and the service start, so a failure further down
        // leaves this device and user as current.
        currentDevice = device;
        currentUser = scaleUser;

        // 蓝牙连接状态通知
        if(connectReceiver != null){
            connectReceiver.addDevice(device);
        }
        // The receivers were created by setDataListener with the values current at that time, so
        // they are updated here with this device and user.
        if(dataReceiver != null){
            dataReceiver.addDevice(device);
            dataReceiver.setUser(scaleUser);
        }
        if(scaleReceiver != null){
            scaleReceiver.addDevice(currentDevice);
            scaleReceiver.setUser(currentUser);
        }

        BroadcastConfig config = SettingsStore.getInstance().getConfig();
        // The broadcast mode from the shared config, or 0 when there is none, is mapped to the
        // command stored for the scale.
        int scaleCmd = ParamMapper.toScaleCmd(config == null ? 0 : config.getBroadcastMode());
        ScaleConfig scaleConfig = new ScaleConfig();
        scaleConfig.setScaleCmd(scaleCmd);
        UserInfoHolder.getInstance().setUserInfo(scaleConfig);

        BleScale bleScale = new BleScale();
        // -1 means no algorithm for the user's shape and goal; 0 and 10 mean the device's own
        // algorithm, so for example a match of 10 becomes device.getProtocolType().
        int scaleType = AlgorithmMatcher.match(scaleUser.getShape(), scaleUser.getGoal());
        // 算法匹配失败
        if(scaleType == -1){
            lastResult = ResultCode.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            Logger2.info(MODULE_TAG,"connectDevice--匹配算法失败:" + lastResult.getMessage());
            return;
        }
        if (scaleType == 0 || scaleType == 10) {
            // 使用设备的算法
            scaleType = device.getProtocolType();
        }
        Logger2.info(MODULE_TAG,"connectDevice--使用算法:" + scaleType);
        bleScale.setAlgorithm(scaleType);
        bleScale.setMac(device.getMacAddress());
        bleScale.setModel(device.getProductCode());
        Logger2.info(MODULE_TAG,"connectDevice--秤类型:" + device.getDisplayType());
        // Display type 120 maps to scale type 120, or 121 when the device is weight-only. Other
        // display types map to 124 if locked, else 130 for special devices, else 100. Display type
        // 140 is overridden to 131 further down.
        if(device.getDisplayType() == 120){
            if(!device.isWeightOnly()){
                bleScale.setScaleType(120);
            } else {
                bleScale.setScaleType(121);
            }
        } else {
            if (device.isLocked()) {
                bleScale.setScaleType(124);
            } else if(device.isSpecialDevice()){
                bleScale.setScaleType(130);
            } else {
                bleScale.setScaleType(100);
            }
        }

        // Display type 120 and any locked device connect through the broadcast service. needPair
        // comes from the shared config. The enhanced advertisement is sent with the caller's
        // broadcast mode before the mode is reset to 0 on the shared config, so the next
        // connectDevice computes its scale command from 0.
        if(device.getDisplayType() == 120 || device.isLocked()){
            BroadcastConfig ble = SettingsStore.getInstance().getConfig();
            boolean needPair = false;
            if(ble != null) {
                needPair = ble.isNeedPair();
                if(ble.isEnhanceBroadcast()){
                    sendEnhancedBroadcast(ble);
                }
                ble.setBroadcastMode(0);
            }
            ScaleBroadcastService.enqueueConnect(context, bleScale, heightUser, needPair);
            Logger2.info(MODULE_TAG,"connectDevice--开启蓝牙广播秤连接服务");
        } else if (device.getDisplayType() == 140) {
            bleScale.setScaleType(131);
            bleScale.setWsp(true);
            heightUser.setType(AlgorithmMatcher.convert(heightUser.getType(), scaleType));
            heightUser.setWspMode(true);
            heightUser.setWspSync(true);
            ScaleWspBleService.startConnect(context, bleScale, heightUser);
            Logger2.info(MODULE_TAG,"connectDevice--开启wsp蓝牙体脂秤连接服务");

        } else {
            // New-protocol devices that reach this branch always end with ERROR_DEVICE_TYPE; the
            // try block only logs and starts nothing.
            if(device.isNewProtocol()){
                try {
                    Logger2.info(MODULE_TAG,"connectDevice--开启蓝牙乐福秤连接服务,但是该版本已经屏蔽此功能");
                } catch (Exception e){
                    Logger2.info(MODULE_TAG,"connectDevice--乐福秤连接服务不存在");
                }
                // No connection service serves this type, so no connection will follow.
                lastResult = ResultCode.ERROR_DEVICE_TYPE;
                callback.onResult(lastResult.getCode(), lastResult.getMessage());
                return;
            } else {
                // Display type 160 uses the height scale service; every other remaining type uses
                // the general BLE scale service.
                if(device.getDisplayType() == 160){
                    HeightScaleBleService.connect(context, bleScale, heightUser);
                    Logger2.info(MODULE_TAG,"connectDevice--开启身高一体机连接服务");
                } else {
                    ScaleBleService.startConnect(context, bleScale, heightUser);
                    Logger2.info(MODULE_TAG,"connectDevice--开启蓝牙体脂秤连接服务");
                }
            }
        }
        // Reached on every branch above that starts a connection service.
        lastResult = ResultCode.OK;
        callback.onResult(lastResult.getCode(), lastResult.getMessage());
        Logger2.info(MODULE_TAG, "connectDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * Requires initSdk and a non-null device, then hands the device's MAC address to
     * disconnectAddress.
     */
    public void disconnectDevice(@ NonNull ScaleDevice device, @NonNull ResultCallback callback) {
        if(callback == null){
            Logger2.info(MODULE_TAG,"disconnectDevice--callback==null");
            return;
        }
        if (!isSdkInited) {
            Logger2.info(MODULE_TAG,"disconnectDevice--未初始化就调用了此方法");
            lastResult = ResultCode.ERROR_NOT_INIT_SDK;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return;
        }
        if(device == null){
            lastResult = ResultCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            Logger2.info(MODULE_TAG,"disconnectDevice--设置断开的设备为Null");
            return;
        }
        disconnectAddress(device.getMacAddress(), callback);
    }

    /**
     * With no current device it reports OK at once. A MAC that differs from the current device's
     * gives ERROR_ILLEGAL_ARGUMENT and keeps the connection. Otherwise it stops the services
     * chosen by the same display type rules as connectDevice.
     */
    private void disconnectAddress(String macAddress, ResultCallback callback) {
        if(currentDevice == null){
            Logger2.info(MODULE_TAG,"disconnectDevice--还没有设置连接设备就调用断开连接");
            lastResult = ResultCode.OK;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            return;
        }

        // Only the device recorded by connectDevice can be disconnected; for example a second
        // scale's MAC is rejected.
        if(!macAddress.equals(currentDevice.getMacAddress())){
            lastResult = ResultCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            Logger2.info(MODULE_TAG,"disconnectDevice--设置断开的设备不是当前连接的设备");
            return;
        }

        // For unlocked devices of display types other than 120, 140 and 160, both the BLE and
        // broadcast services are stopped. A locked device of any display type was connected
        // through the broadcast service.
        if(currentDevice.getDisplayType() == 120 || currentDevice.isLocked()){
            ScaleBroadcastService.enqueueDisconnect(context);
        } else if(currentDevice.getDisplayType() == 140){
            ScaleWspBleService.disconnect(context);
        } else if(currentDevice.getDisplayType() == 160){
            HeightScaleBleService.disconnect(context);
        } else {
            ScaleBleService.startDisconnect(context);
            ScaleBroadcastService.enqueueDisconnect(context);
        }

        Logger2.info(MODULE_TAG,"disconnectDevice方法调用");
        // currentDevice is cleared at once, and OK is reported only 200 ms later, on the handler's
        // Looper thread.
        currentDevice = null;
        // When the Runnable runs, lastResult is set to OK, replacing any value another call stored
        // during the 200 ms.
        contextHandler.postDelayed(new Runnable() {
            public void run() {
                lastResult = ResultCode.OK;
                callback.onResult(lastResult.getCode(), lastResult.getMessage());
            }
        }, 200);

    }

    /**
     * Each log line goes to LogManager's single callback; a null listener installs a callback that
     * drops every line, and a new call replaces the previous callback.
     */
    public void setLogListener(LogListener listener) {
        LogManager.getInstance().setCallback(new LogCallback() {
            @Override
            public void onLog(String log) {
                if(listener != null){
                    listener.onLog(log);
                }
            }
        });
    }

    /**
     * The data receiver gets connection state changes as well as real-time weight, real-time data,
     * stored data and battery broadcasts.
     */
    private void registerDataReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        LocalBroadcastManager.getInstance(context).registerReceiver(dataReceiver, filter);
    }

    /**
     * The scale receiver gets connection state changes, user register, delete and visit events,
     * sync completion, and the two wsp-specific broadcasts.
     */
    private void registerScaleReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        //wsp协议
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        LocalBroadcastManager.getInstance(context).registerReceiver(scaleReceiver, filter);
    }

    /**
     * Sends an extra advertisement whose data is built from the config's broadcast mode; below API
     * 21 it does nothing. The connection callbacks passed to AdvertiseManager are empty, so
     * advertise results are not reported back.
     */
    private void sendEnhancedBroadcast(BroadcastConfig config){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger2.info(MODULE_TAG, "发送增强广播");
            AdvertiseManager.init(new ConnectionCallback() {
                @Override
                public void onConnected() {

                }

                @Override
                public void onDisconnected() {

                }
            }).advertise(context, "00:00:00:00:00:00", "0000", AdvertiseDataFactory.create(config.getBroadcastMode()));
        }
    }

    /**
     * Checks BLE support, then that Bluetooth is on, then, only when location matters, the
     * location permission. Each failure reports through the callback and returns false. Location
     * being switched off is only logged and still returns true.
     */
    private boolean checkBle(@NonNull ResultCallback callback){
        if(!BluetoothChecker.isBleSupported(context)){
            lastResult = ResultCode.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            Logger2.info(MODULE_TAG, "checkBle--不支持蓝牙BLE");
            return false;
        }

        if(!BluetoothChecker.isBluetoothEnabled(context)){
            lastResult = ResultCode.ERROR_BLUETOOTH_CLOSED;
            callback.onResult(lastResult.getCode(), lastResult.getMessage());
            Logger2.info(MODULE_TAG, "checkBle--没有开启蓝牙");
            return false;
        }
        BroadcastConfig config = SettingsStore.getInstance().getConfig();
        // Location is checked when there is no config or when pairing is not needed; with needPair
        // set, the permission check is skipped.
        boolean needCheckPosition = config == null || !config.isNeedPair();
        if(needCheckPosition){
            if(!BluetoothChecker.hasLocationPermission(context)){
                lastResult = ResultCode.ERROR_LOCATION_PERMISSION;
                callback.onResult(lastResult.getCode(), lastResult.getMessage());
                Logger2.info(MODULE_TAG, "checkBle--没有定位权限");
                return false;
            }
            // A disabled location setting does not block the connection; it is only logged as a
            // possible reason for scans to miss devices.
            if(!BluetoothChecker.isLocationEnabled(context)){
                Logger2.info(MODULE_TAG, "checkBle--没有开启定位功能，可能导致扫描不到设备");
            }
        }
        return true;
    }
}
