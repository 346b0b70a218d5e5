/*
 * Manages one scale that speaks the W/S protocol over BLE. It turns app-local broadcast commands
 * into WspSender calls. It passes each received characteristic to a CommandHandler, which calls
 * back into this class, and relays those callbacks to a BroadcastReporter. The expected order is:
 * getInstance, then connect (stores user, scale and measure info and starts the link), then
 * onStart (builds the handler and sender), then onConnected (time, location and user sync).
 * onDisconnect tears everything down, unregisters the receiver and clears the singleton. The
 * callbacks share user, scaleInfo, measureInfo and isConnected, and several of them assume connect
 * and onStart have already run.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.ble.base.BleManager;
import com.dravanex.scale.config.ReadingHolder;
import com.dravanex.scale.config.Listener;
import com.dravanex.scale.config.ScaleManager;
import com.dravanex.scale.config.UserInfoHolder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.MeasureInfo;
import com.dravanex.scale.model.ScaleConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.SpecialtyData;
import com.dravanex.scale.wsp.sender.WspSender;
import com.dravanex.scale.wsp.broadcast.BroadcastReporter;
import com.dravanex.scale.wsp.broadcast.CommandHandler;
import com.dravanex.scale.wsp.broadcast.WspEventListener;
import com.dravanex.scale.wsp.model.user.UserDefinedDelete;
import com.dravanex.scale.wsp.model.user.UserRegister;
import com.dravanex.scale.wsp.model.user.UserVisit;
import com.dravanex.scale.wsp.model.item.MeasureItem;
import com.dravanex.scale.wsp.model.send.SyncTime;
import com.dravanex.scale.wsp.model.send.UserInfoChange;
import com.dravanex.scale.wsp.util.WspUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BaseScaleService;
import unnamed.Logger;
import unnamed.ScaleUtils;

/**
 * @description 双模秤W/S协议BleService
 */
public class WspBleServiceManager extends BaseScaleService implements WspEventListener, ScaleWspBleManager.ResultListener {

    private static final String TAG = "ScaleWspBleServiceManager";
    /**
     * Created lazily by getBleManager and wrapped by WspSender in onStart; onDisconnect closes it
     * but keeps the reference.
     */
    public ScaleWspBleManager bleConnector;
    /**
     * Built in onStart from scaleInfo and user and nulled in onDisconnect; the command receiver
     * and onCharacteristicResult do nothing while it is null.
     */
    public CommandHandler wspCommandHandler;
    /**
     * 发送W/S协议命令
     */
    public WspSender wspSender;
    //测量结果回调，调用回调通知上层
    public BroadcastReporter measureCallback;
    /**
     * Singleton slot filled by getInstance and cleared as the last step of onDisconnect, so the
     * next getInstance builds a fresh manager that registers its receiver again.
     */
    public static WspBleServiceManager instance;
    /**
     * User passed to connect; many callbacks dereference it without a null check, so they depend
     * on connect having run with a non-null user.
     */
    public MeasureData user;
    public BleScale scaleInfo;
    public MeasureInfo measureInfo;
    /**
     * Set by onWriteResult and reported with the sync-user-complete event in
     * onReadyToReadBodyData.
     */
    public boolean userConfirmed;

    /**
     * Registers commandReceiver with the app-local broadcast manager for its single action;
     * onDisconnect unregisters it.
     */
    public WspBleServiceManager(Context context) {
        super(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_send_wsp_cmd");
        LocalBroadcastManager.getInstance(context).registerReceiver(commandReceiver, filter);
    }

    /**
     * The context from the first call is kept until onDisconnect resets instance; later calls
     * ignore their context argument.
     */
    public static WspBleServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new WspBleServiceManager(context);
        }
        return instance;
    }

    /**
     * Turns local broadcasts into scale commands: the int extra picks the command and the other
     * extras carry its arguments.
     */
    public BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_send_wsp_cmd":
                    int wspCmdType = intent.getIntExtra("extra_wsp_cmd_type", 0);
                    // Commands are dropped, not queued, until the link is up and onStart has
                    // created both the sender and the handler.
                    if (!isConnected || wspSender == null || wspCommandHandler == null) {
                        Logger.info(TAG, "发送双模秤交互命令，但是双模秤未连接");
                        return;
                    }
                    // An unknown type, including the default 0 when the extra is missing, falls to
                    // the default branch and sends nothing.
                    switch (wspCmdType) {
                        case 800:
                            SyncTime syncTime = intent.getParcelableExtra("extra_type_sync_time");
                            if (syncTime != null) {
                                wspSender.syncTime(syncTime.getTime());
                            } else {
                                Logger.info(TAG, "设置时间，但是传递的对象为空");
                            }
                            break;
                        case 801:
                            // -1 marks a missing extra. A valid id is sent to the scale and is
                            // also stored as the user's consent code, which onUserDefinedDelete
                            // later reuses to register again.
                            int userId = intent.getIntExtra("extra_type_user_register", -1);
                            if (userId != -1) {
                                wspSender.registerUser(userId);
                                user.setConsentCode(userId);
                            } else {
                                Logger.info(TAG, "注册用户，但是传递参数为空");
                            }
                            break;
                        case 802:
                            MeasureItem userVisit = intent.getParcelableExtra("extra_type_user_visit");
                            if (userVisit != null) {
                                wspSender.visitUser(userVisit.getUserIndex(), userVisit.getConsentCode());
                            } else {
                                Logger.info(TAG, "访问用户，但是传递参数为空");
                            }
                            break;
                        case 809:
                            wspSender.readWeight();
                            Logger.info(TAG, "读取用户体重特征值");
                            break;
                        case 810:
                            wspSender.readBodyComposition();
                            Logger.info(TAG, "读取人体成分特征值");
                            break;
                        case 814:
                            UserInfoChange userInfoChange = intent.getParcelableExtra("extra_type_user_info_modify");
                            if (userInfoChange != null) {
                                wspSender.sendUserInfo(userInfoChange);
                            } else {
                                Logger.info(TAG, "修改用户信息，但是传递对象为空");
                            }
                            break;
                        case 813:
                            ArrayList userDeleteArrayList = intent.getParcelableArrayListExtra("extra_type_user_list_delete");
                            // Null and empty lists are only logged, so deleteUsers never receives
                            // an empty list.
                            if (userDeleteArrayList != null && !userDeleteArrayList.isEmpty()) {
                                Logger.info(TAG, "删除多个用户，userArrayList=" + userDeleteArrayList.toString());
                                wspSender.deleteUsers(userDeleteArrayList);
                            } else {
                                Logger.info(TAG, "删除多个用户，但是传递对象为空");
                            }
                            break;
                        case 815:
                            wspSender.syncBasicInfo();
                            break;
                        case 817:
                            wspSender.syncSportInfo();
                            break;
                        case 816:
                            // Reads a differently named extra from the multi-user delete above and
                            // sends it through the user-defined delete path instead.
                            ArrayList deleteUserArrayList = intent.getParcelableArrayListExtra("EXTRA_TYPE_USER_DEFINED_LIST_DELETE");
                            if (deleteUserArrayList != null && !deleteUserArrayList.isEmpty()) {
                                Logger.info(TAG, "自定义删除多个用户，deleteUserArrayList=" + deleteUserArrayList.toString());
                                wspSender.userDefinedDelete(deleteUserArrayList);
                            } else {
                                Logger.info(TAG, "自定义删除多个用户，但是传递对象为空");
                            }
                            break;
                        case 818:
                            double latestRecord = intent.getDoubleExtra("EXTRA_TYPE_UPDATE_MEASURE_RECORD", 0.0);
                            // 0.0 is both the missing-extra default and a rejected value, so a
                            // zero weight is never sent; the record goes to the current user's
                            // index.
                            if (0.0 != latestRecord) {
                                wspSender.updateMeasureRecord((user.getUserIndex()), latestRecord);
                            } else {
                                Logger.info(TAG, "自定义更新用户最新测量记录，但是传递体重为0");
                            }
                            break;
                        case 819:
                            int version = intent.getIntExtra("EXTRA_TYPE_START_OTA_VERSION", 0);
                            long other = intent.getLongExtra("EXTRA_TYPE_START_OTA_OTHER", 0L);
                            // Both values must be non-zero: for example, version 3 with other 0 is
                            // only logged and no OTA starts.
                            if (version == 0 || 0L == other) {
                                Logger.info(TAG, "自定义OTA升级命令参数错误，version=" + version + ",other=" + other);
                            } else {
                                wspSender.startOta(version, other);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 类型8按3发送
    private int normalizeType(int type) {
        // For example, 8 returns 3, and any other value such as 5 comes back unchanged.
        return type == 8 ? 3 : type;
    }

    @Override
    public BleManager getBleManager() {
        // The first call creates the connector from the stored context, and later calls return
        // that same object.
        if (null == bleConnector) {
            bleConnector = new ScaleWspBleManager(context);
        }
        return bleConnector;
    }

    @Override
    public void onStableWeight(double weight) {
        // Stable weights are forwarded only in visitor mode.
        if (user.isVisitorMode()) {
            if (null != measureCallback) {
                measureCallback.sendStableWeight(weight);
            }
        }
    }

    @Override
    public void onWeightUpdate(double weight, double weightKg) {
        // Real-time weights are forwarded in every mode, unlike stable weights.
        if (null != measureCallback) {
            //测量过程中的实时体重
            measureCallback.sendRealTimeWeight(weight, weightKg);
        }
    }

    @Override
    public void onRealTimeWeight(double kg, boolean stabilized, double lb) {
        if (null != measureCallback) {
            measureCallback.onRealTimeWeight(kg, stabilized, lb);
        }
    }

    @Override
    public void onStatusChanged(int newState) {
        Logger.debug(TAG, "onMeasureStateChange--newState:" + newState);
        // A state change that arrives before isConnected is set is logged but not reported.
        if (!isConnected) return;
        if (null != measureCallback) {
            measureCallback.sendConnectionState(newState);
        }
    }

    @Override
    public void onCharacteristicResult(BluetoothGattCharacteristic characteristic, int status) {
        if (null == characteristic) {
            return;
        }
        final byte[] rawData = characteristic.getValue();
        // Missing or empty values stop here, so the handler only sees characteristics that carry
        // bytes; CommandHandler.handleData parses them and calls back into this class.
        if (rawData == null || rawData.length == 0) {
            return;
        }
        if (wspCommandHandler == null) {
            return;
        }
        Logger.info(TAG, "收到秤数据:" + Logger.bytesToHex(rawData));
        wspCommandHandler.handleData(characteristic, status);
    }

    public void connect(Context context, final BleScale scale, final MeasureData user) {
        // With a null user or scale this tears down instead of connecting: it calls onDisconnect
        // when no connector exists yet, otherwise it asks the connector to disconnect.
        if (null == user || null == scale) {
            if (null == bleConnector) {
                onDisconnect();
            } else {
                bleConnector.disconnect();
            }
        } else {
            this.user = user;
            this.scaleInfo = scale;
            deviceAddress = scale.getMac();
            this.measureInfo = scale.getMeasureInfo();
            Logger.info(TAG, "wsp连接传入的用户信息：" + user.toString());
            Logger.info(TAG, "wsp连接传入的秤端信息：" + scale.toString());
            // The reporter is reused across connections, and only its device address is updated.
            if (measureCallback == null) {
                measureCallback = new BroadcastReporter(deviceAddress, this.context);
            } else {
                measureCallback.setDeviceAddress(deviceAddress);
            }
            super.startConnect(deviceAddress);
        }
    }

    @Override
    public void onScaleData(final ScaleMeasuredBean data) {
        if (measureCallback != null) {
            // When the scale asks for it, sport info is synced before each measurement is
            // forwarded.
            if (scaleInfo != null && scaleInfo.needSyncSportInfo()) {
                wspSender.syncSportInfo();
            }
            measureCallback.sendMeasuredData(data, scaleInfo.isWsp());
        }
    }

    @Override
    public void onRawDataReceived(byte[] rawData) {
        wspSender.sendRawData(rawData);
    }

    @Override
    public void onReadyToReadBodyData() {
        // The sender is prepared first; the sync-complete event is reported only when the user
        // needed its info synced.
        wspSender.prepareReadBodyData();
        if (!user.needSyncUserInfo()) return;
        if (measureCallback != null) {
            measureCallback.sendSyncUserComplete(user.getUserName(), user.getUserIndex(), userConfirmed);
        }
    }

    @Override
    public void onSyncUserIndex(int index) {
        // Persists the index the scale assigned, using the service context.
        ScaleUtils.saveUserIndex(context, index);
    }

    @Override
    public void onWspBowLocation(boolean success) {
        if (measureCallback != null) {
            measureCallback.onWspBowLocation(success);
        }
    }

    @Override
    public void onUserDefinedDelete(UserDefinedDelete deleteInfo) {
        if (measureCallback != null) {
            measureCallback.onUserDefinedDelete(deleteInfo);
        }
        // After forwarding the delete result, non-bow scales register the user again with the
        // stored consent code. This continues the flow in syncUserInfo, which deleted pending
        // items instead of registering.
        if (scaleInfo != null
                && !scaleInfo.isBowScale()
                && user.getConsentCode() != -1) {
            wspSender.registerUser(user.getConsentCode());
        }
    }

    @Override
    public void onUserRegister(UserRegister rp_A1_CMD_REG) {
        if (measureCallback != null) {
            measureCallback.onUserRegister(rp_A1_CMD_REG);
        }
    }

    @Override
    public void onUserVisit(UserVisit rp_A2_CMD_VISIT) {
        if (measureCallback != null) {
            measureCallback.onUserVisit(rp_A2_CMD_VISIT);
        }
    }

    @Override
    public void onWifiConnectStatus(boolean connect) {
        if (measureCallback != null) {
            measureCallback.onWifiConnectStatus(connect);
        }
    }

    @Override
    public void onDeviceSerialRead(String sn) {
        if (measureCallback != null) {
            measureCallback.sendWspBowSn(sn);
        }
    }

    @Override
    public void onScaleDataList(List<ScaleMeasuredBean> recordData) {
        if (measureCallback != null) {
            measureCallback.sendMeasuredDataList(recordData, scaleInfo.isWsp());
        }
    }

    @Override
    public void onStart() {
        // The handler captures scaleInfo and user here, so connect must already have set them. The
        // sender wraps the connector from getBleManager, and the handler then becomes the one
        // listener for all ScaleManager callbacks.
        super.onStart();
        wspCommandHandler = new CommandHandler(scaleInfo, user, this);
        wspSender = new WspSender(bleConnector);
        // 所有监听设置成同一个监听
        ScaleManager.getInstance().setListener(wspCommandHandler);
    }

    public void sendWspCommand(int wsCmdType) {
        // Requires onStart to have created the sender.
        wspSender.sendCommand(wsCmdType);
    }

    @Override
    public void onWriteResult(boolean isOK) {
        userConfirmed = isOK;
    }

    @Override
    public void onDisconnect() {
        // The listener is removed and the handler nulled first, so late data is ignored. State 0
        // is reported before the reporter is dropped, and instance is cleared last. The receiver
        // is unregistered here, so this object can't take commands again, and getInstance will
        // build a new one.
        wspCommandHandler = null;
        ScaleManager.getInstance().setListener((Listener) null);
        if (bleConnector != null) {
            bleConnector.close();
        }
        // The connector is closed first; disconnect is also called only while the link is still
        // marked connected.
        if (isConnected && bleConnector != null) {
            bleConnector.disconnect();
        }
        isConnected = false;
        if (measureCallback != null) {
            measureCallback.sendConnectionState(0);
        }
        deviceAddress = null;
        measureCallback = null;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(commandReceiver);
        Logger.log("秤连接服务onDestroy");
        super.onDisconnect();
        instance = null;
    }

    @Override
    public void onScaleConnected() {
        wspSender.sendConnectCommand();
    }

    @Override
    public void onConnected() {
        super.onConnected();
        // Time is synced first on every connection, before any location or user commands.
        wspSender.syncTime(new Date());
        if (scaleInfo.isBowScale() && scaleInfo.needSyncState()) {
            wspSender.syncState();
        }
        if (null != scaleInfo && scaleInfo.isBowScale()) {
            String latitude = scaleInfo.getLatitude();
            String longitude = scaleInfo.getLongitude();
            // Both coordinates must be non-empty and pass WspUtils.isValidCoordinate before being
            // sent. The sender takes longitude first.
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                if (WspUtils.isValidCoordinate(latitude) && WspUtils.isValidCoordinate(longitude)) {
                    wspSender.sendLocation(longitude, latitude);
                } else {
                    Logger.info(TAG, "wsp秤bow定制版收到的经纬度格式错误，lat=" + latitude + ",lon=" + longitude);
                }
            }
        }
        // With no pending measure info the user is synced at once. Otherwise the work waits 2
        // seconds and is skipped if a disconnect has nulled the handler in the meantime.
        if (measureInfo == null) {
            syncUserInfo();
        } else {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (wspCommandHandler != null) {
                            List<MeasureItem> items = ReadingHolder.getInstance().getItems();
                            if (items != null && !items.isEmpty()) {
                                // Items are copied into a new list before the holder's list is
                                // cleared and the holder reset to null, so the sender gets its own
                                // copy.
                                ArrayList<MeasureItem> measureItems = new ArrayList<>();
                                measureItems.addAll(items);
                                items.clear();
                                ReadingHolder.getInstance().setItems(null);
                                wspSender.userDefinedDelete(measureItems);
                            }
                            wspCommandHandler.handleMeasureInfo(measureInfo);
                        }
                    }
                }, 2000L);//延迟2秒发送指令
            }
        }
    }

    /**
     * 同步用户信息指令
     */
    private void syncUserInfo() {
        // Picks the user step by mode and index. Visitor mode uses the fixed index 170 and consent
        // code 9999. A user without an index either deletes pending items or registers. A user
        // with an index either visits or sends full info. Finally, any stored ScaleConfig type is
        // sent as a command.
        if (this.user == null) {
            Logger.log("wsp传入用户对象为空,不进行用户访问等操作");
            return;
        }
        if (this.user.isVisitorMode()) {
            if (!this.user.needSyncUserInfo()) {
                wspSender.visitUser(170, 9999);
            } else {
                this.user.setUserIndex(170);
                this.user.setConsentCode(9999);
                wspSender.sendUserInfo(WspUtils.buildUserInfo(user));
            }
            flushPendingCommands();
        } else {
            // -1 means the scale has not given this user an index yet. Pending reading items take
            // priority: they are deleted, and on non-bow scales registration follows in
            // onUserDefinedDelete. This path skips flushPendingCommands.
            if (this.user.getUserIndex() == -1) {
                List<MeasureItem> baseItem = ReadingHolder.getInstance().getItems();
                if (baseItem == null || baseItem.isEmpty()) {
                    if (this.user.getConsentCode() != -1) {
                        wspSender.registerUser(this.user.getConsentCode());
                    }
                } else {
                    ArrayList<MeasureItem> measureItems = new ArrayList<>();
                    measureItems.addAll(baseItem);
                    baseItem.clear();
                    ReadingHolder.getInstance().setItems(null);
                    wspSender.userDefinedDelete(measureItems);
                }
            } else {
                // A user with an index but consent code -1 sends no visit or info, yet still gets
                // the extras and the body-composition read.
                if (this.user.getConsentCode() != -1) {
                    if (!this.user.needSyncUserInfo()) {
                        wspSender.visitUser(this.user.getUserIndex(), this.user.getConsentCode());
                    } else {
                        wspSender.sendUserInfo(WspUtils.buildUserInfo(this.user));
                    }
                }
                flushPendingCommands();
            }
        }
        // Runs on every path that passed the null-user check; for example, a stored type 8 is sent
        // as command 3.
        ScaleConfig userInfo = UserInfoHolder.getInstance().getUserInfo();
        if (userInfo != null) {
            sendWspCommand(normalizeType(userInfo.getType()));
        }
    }

    private void flushPendingCommands() {
        // Bow-scale extras go out before the body-composition read request.
        sendScaleExtras();
        wspSender.readBodyComposition();
    }

    private void sendScaleExtras() {
        // Only bow scales get these. The name is sent only for a positive index, together with its
        // length in chars, and specialty data is sent with 0 as the first argument.
        if (scaleInfo == null || !scaleInfo.isBowScale()) return;
        if (user.getUserIndex() > 0) {
            if (user.getUserName() != null) {
                wspSender.sendUserName(user.getUserIndex(), user.getUserName().length(), user.getUserName());
            }
        }
        SpecialtyData specialtyData = user.getSpecialtyData();
        if (specialtyData != null) {
            wspSender.sendSpecialtyData(0, specialtyData);
        }
    }

    @Override
    public void onSendComplete() {
        if (measureCallback != null) {
            measureCallback.sendReadyReadBodyData();
        }
    }

    @Override
    public void onMeasureFinished() {
        // On bow scales with pending measure info, a finished measurement runs the user sync
        // again.
        if (measureInfo != null && scaleInfo.isBowScale()) {
            syncUserInfo();
        }
    }


    @Override
    public void flushPendingRecords() {
        // Drains the handler's cached records into a single list event, then clears the list that
        // getRecords returns so those records are not reported twice.
        super.flushPendingRecords();
        if (wspCommandHandler != null) {
            List<ScaleMeasuredBean> scaleRecordData = wspCommandHandler.getRecords();
            if (!scaleRecordData.isEmpty()) {
                onScaleDataList(scaleRecordData);
                wspCommandHandler.getRecords().clear();
            }
        }
    }

    @Override
    public void onDataReset() {
        // The scale reported a data reset, so the whole user sync runs again.
        syncUserInfo();
    }

    public void release() {
        // Same as onDisconnect: afterwards the receiver is unregistered and the singleton slot is
        // cleared.
        onDisconnect();
    }
}
