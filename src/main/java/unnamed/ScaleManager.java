/*
 * A process-wide singleton that runs a Bluetooth LE scale session through PPScaleManager. init
 * primes the adapter once per process and posts startScan one second later, but startScan does
 * nothing until setRunning(true) has been called. Live weights reset a one-second countdown; when
 * it reaches zero, timeoutHandler clears the animation and calls listener.onTimeOut, while a
 * completed body measurement stops the countdown instead. History records are buffered in
 * offlineWeights or offlineBodyFats until the end marker. They are then checked against the
 * current user's last ten records, and either saved or passed to onBodyFatsMatched.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.WeightOfflineBean;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 体脂秤核心管理器
 * 负责蓝牙扫描、连接、数据接收、离线数据匹配、动画及超时管理
 */
public class ScaleManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile ScaleManager instance;

    /**
     * Built once in startScan, then rebuilt from its own builder on later scans.
     */
    public PPScaleManager scaleClient;
    /**
     * Created once by createDataManager, so its three listeners are registered only once.
     */
    public ProtocolFilter weightDataManager;
    public Context context;
    public ScaleListener listener;

    /**
     * Matched history records, filled by the history listener and emptied by resetLists at scan
     * start and after each end marker.
     */
    public ArrayList<WeightOfflineBean> offlineWeights;
    /**
     * Unmatched history records, each with a random uid; they are emptied the same way as
     * offlineWeights.
     */
    public ArrayList<BodyFat> offlineBodyFats;
    public Animation scaleAnimation;
    public Animation rotateAnimation;
    public ImageView animationView;

    public Timer countdownTimer;
    public TimerTask countdownTask;
    /**
     * Seconds left before timeout; the timer task and the weight callback change it under the
     * instance lock.
     */
    public int countdown = 10;
    /**
     * Gate for every scan start, including the rescans after a search timeout and after Bluetooth
     * is switched on.
     */
    public boolean isRunning;
    /**
     * Set when a history record arrives; the end marker only saves or reports buffered data while
     * it is true.
     */
    public boolean isHistorySyncing;

    public BleStateListener bleStateListener;

    // ========== 单例 ==========

    public static ScaleManager getInstance() {
        // The second null check inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (ScaleManager.class) {
                if (instance == null) {
                    instance = new ScaleManager();
                }
            }
        }
        return instance;
    }

    // ========== 倒计时 Handler ==========

    public Handler timeoutHandler = new Handler() {
        // The handler belongs to the looper of the thread that first called getInstance. Starting
        // from 10, the timer posts 9, 8 and so on down to 0, so the timeout fires about ten
        // seconds after the last reset. Starting from 2, it fires after the ticks 1 and 0.
        @Override
        public void handleMessage(Message msg) {
            int count = msg.arg1;
            if (count <= 0) {
                stopCountdown();
                clearAnimation();
                if (listener != null) {
                    listener.onTimeOut();
                }
                MeasureEventBus.clearResults();
            }
        }
    };

    // ========== 初始化 ==========

    public void init(Context ctx) {
        this.context = ctx;

        // The flag is false until the first init in the process, so this adapter priming runs at
        // most once.
        if (!MyApplication.isFirstLaunch) {
            MyApplication.isFirstLaunch = true;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.startLeScan(null);
            adapter.stopLeScan(null);
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            adapter.startDiscovery();
            adapter.cancelDiscovery();
        }

        // 延迟 1 秒启动扫描
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after init on the caller's looper; isRunning is checked at that
                // moment, not at init time.
                startScan(ctx);
            }
        }, 1000);
    }

    // ========== 扫描控制 ==========

    public void startScan(Context ctx) {
        // Without setRunning(true) this returns at once, and no animation or scanner is set up.
        if (!isRunning) {
            return;
        }

        // Also discards a partly buffered history sync, because a rescan starts with empty lists.
        resetLists();

        // Both animations are loaded once and reused on every later scan.
        if (scaleAnimation == null) {
            scaleAnimation = AnimationUtils.loadAnimation(ctx, R.anim.scale_rotate_anim);
            scaleAnimation.setInterpolator(new LinearInterpolator());
        }
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(ctx, R.anim.rotate_anim);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }

        // 从数据库获取已配对设备
        List<DeviceInfo> deviceList = DatabaseManager.getAllDevices();
        // The stored device addresses are collected fresh on every scan, so newly paired scales
        // are included.
        List<String> addresses = new ArrayList<String>();
        for (DeviceInfo d : deviceList) {
            addresses.add(d.getAddress());
        }

        // 运动员类型
        int athleteType = 0;
        // athleteType stays 0 when no stored user matches the saved uid.
        UserInfo currentUser = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());
        if (currentUser != null) {
            athleteType = currentUser.getSportType();
        }

        // 构建用户模型
        PPUserModel.Builder userBuilder = new PPUserModel.Builder();
        // The cast drops any fractional part of the stored height.
        userBuilder.setUserHeight((int) AppPreferences.getInstance().getHeight());
        userBuilder.setAge(AppPreferences.getInstance().getAge());
        userBuilder.setSex(UnitConverter.toPPUserSex(AppPreferences.getInstance().getSex()));
        userBuilder.setGroupNum(AppPreferences.getInstance().getGroup());
        userBuilder.setSportsman(athleteType);
        PPUserModel userModel = userBuilder.build();

        // 初始化扫描管理器
        if (scaleClient == null) {
            // The first build registers the protocol filter and the BLE state listener. Later
            // scans only re-set the addresses, options and user model on the builder returned by
            // getBuilder.
            PPScaleManager.PPScaleBuilder scaleBuilder = new PPScaleManager.PPScaleBuilder(ctx);
            scaleBuilder.setProtocolFilter(createDataManager());
            scaleBuilder.setBleOptions(buildBleOptions());
            scaleBuilder.setDeviceAddresses(addresses);
            scaleBuilder.setBleStateListener(createBleStateListener());
            scaleBuilder.setUserModel(userModel);
            scaleClient = scaleBuilder.build();
        } else {
            PPScaleManager.PPScaleBuilder builder = scaleClient.getBuilder();
            // If getBuilder returns null, the existing client is kept with its old addresses and
            // user model.
            if (builder != null) {
                builder.setDeviceAddresses(addresses);
                builder.setBleOptions(buildBleOptions());
                builder.setUserModel(userModel);
                scaleClient = builder.build();
            }
        }

        // When a scale is already connected, no animation starts and the auto-reconnect setting is
        // left as it was.
        if (scaleClient.isConnected()) {
            return;
        }
        scaleClient.setAutoReconnect(false);
        playAnimation();
    }

    /**
     * Creates the filter lazily and returns the same instance on later calls, so the data,
     * body-fat and history listeners are never registered twice.
     */
    public ProtocolFilter  createDataManager(){
        if (weightDataManager == null) {
            weightDataManager = new ProtocolFilter();
            weightDataManager.addScaleDataListener(new OnScaleDataListener() {
                @Override
                public void onScaleData(ScaleDataModel scaleData, ScaleDevice device) {
                    // Called even when scaleData is null; the rest of the callback only runs for
                    // non-null data.
                    MeasureRecorder.record(scaleData, device);
                    if (scaleData != null) {
                        String weightStr = "" + WeightFormatter.formatWeight(scaleData.getWeightKg(), scaleData.getScaleName());
                        ScaleLog.info("ScaleName = " + scaleData.getScaleName() + " weightkg = " + scaleData.getWeightKg());
                        // Readings of 1 kg or less are not shown to the listener but are still
                        // posted to MeasureEventBus. They shorten the countdown to 2, so a reading
                        // of 0.4 kg times out after about two seconds. A reading of 70 kg gives
                        // ten seconds.
                        if (scaleData.getWeightKg() > 1.0 && listener != null) {
                            listener.onWeightResult(weightStr);
                        }
                        if (scaleData.getWeightKg() > 1.0) {
                            synchronized (ScaleManager.this) { countdown = 10; }
                        } else {
                            synchronized (ScaleManager.this) { countdown = 2; }
                        }
                        // The timer is only created when none is active, so repeated readings
                        // reset the count without stacking timer tasks.
                        startCountdown();
                        MeasureEventBus.postWeightResult(weightStr);
                    }
                }
            });
            weightDataManager.addBodyFatListener(new BodyFatResultListener() {
                @Override
                public void onBodyFatResult(BodyMeasureData bodyMeasureData, ScaleDevice scaleDevice) {
                    if (bodyMeasureData == null) {
                        return;
                    }
                    // Only a positive weight is posted and ends the countdown; a zero-weight
                    // result leaves the timeout running.
                    if (bodyMeasureData.getWeightKg() > 0.0) {
                        MeasureEventBus.postMeasureData(bodyMeasureData, scaleDevice);
                        if (listener != null) {
                            listener.onWeightMeasured(bodyMeasureData);
                        }
                        stopCountdown();
                    }
                    // Any name containing "QN-Scale" also contains "Scale", so the second test
                    // alone decides whether scanning restarts.
                    if (scaleDevice != null && (scaleDevice.getName().contains("QN-Scale")
                            || scaleDevice.getName().contains("Scale"))) {
                        if (scaleClient != null) {
                            scaleClient.restartScan();
                        }
                    }
                }
            });
            weightDataManager.addHistoryListener(createHistoryListener());
        }
        return weightDataManager;
    }

    /**
     * Creates each list on first use and clears it in place afterwards.
     */
    public void resetLists() {
        if (offlineBodyFats == null) {
            offlineBodyFats = new ArrayList<BodyFat>();
        } else {
            offlineBodyFats.clear();
        }
        if (offlineWeights == null) {
            offlineWeights = new ArrayList<WeightOfflineBean>();
        } else {
            offlineWeights.clear();
        }
    }

    /**
     * Built anew on each call, so the unit follows the current preferences.
     */
    public BleOptions buildBleOptions() {
        BleOptions.Builder opts = new BleOptions.Builder();
        opts.setFeatures(BleOptions.ScaleFeatures.FEATURES_NORMAL);
        opts.setUnit(WeightFormatter.getUnit(AppPreferences.getInstance()));
        return opts.build();
    }

    // ========== 动画 ==========

    public void playAnimation() {
        // Resets the countdown without taking the instance lock that the timer task uses.
        countdown = 10;
        if (animationView != null && scaleAnimation != null) {
            // The animation only starts when it is idle, so a rescan does not restart one that is
            // already running; nothing is shown until setAnimationView supplies a view.
            if (!scaleAnimation.hasStarted() || scaleAnimation.hasEnded()) {
                animationView.setAnimation(scaleAnimation);
                animationView.startAnimation(scaleAnimation);
            }
        }
    }

    public void clearAnimation() {
        if (scaleAnimation != null) {
            // Cancels the animation and detaches it from the view, so the view stops drawing it.
            scaleAnimation.cancel();
            if (animationView != null) {
                animationView.setAnimation(null);
            }
        }
    }

    // ========== 倒计时 ==========

    public void startCountdown() {
        scheduleCountdown();
    }

    public void stopCountdown() {
        cancelTimers();
    }

    /**
     * Both are set to null because a cancelled Timer cannot be scheduled again; scheduleCountdown
     * then creates fresh ones.
     */
    public void cancelTimers() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * The first tick comes one second after scheduling, then one every second. The catch also
     * covers the exception a cancelled timer would throw.
     */
    public void scheduleCountdown() {
        try {
            if (countdownTimer == null) {
                countdownTimer = new Timer();
            }
            if (countdownTask == null) {
                countdownTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        ScaleLog.info("dev_ count = " + countdown);
                        synchronized (ScaleManager.this) {
                            // The count stops falling at -2, so after 0, -1 and -2 no further
                            // messages are sent even if the timer keeps running.
                            if (countdown >= -1) {
                                countdown--;
                                msg.arg1 = countdown;
                                timeoutHandler.sendMessage(msg);
                            }
                        }
                    }
                };
                countdownTimer.schedule(countdownTask, 1000, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========== 创建 BLE 状态监听 ==========

    public BleStateListener createBleStateListener() {
        // A single listener instance is reused across scanner rebuilds.
        if (bleStateListener == null) {
            bleStateListener = new BleStateListener() {
                @Override
                public void onWorkStateChanged(PPBleWorkState state) {
                    if (state == PPBleWorkState.PPBleWorkStateConnected) {
                        ScaleLog.info("设备已连接");

                    } else if (state == PPBleWorkState.PPBleWorkStateConnecting) {
                        ScaleLog.info("设备连接中");

                    } else if (state == PPBleWorkState.PPBleWorkStateDisconnected) {
                        // A disconnect is treated like a timeout: the animation and countdown
                        // stop, and the listener gets onTimeOut.
                        ScaleLog.info("设备已断开");
                        clearAnimation();
                        stopCountdown();
                        if (listener != null) {
                            listener.onTimeOut();
                        }

                    } else if (state == PPBleWorkState.PPBleStateSearchCanceled) {
                        ScaleLog.info("取消扫描");

                    } else if (state == PPBleWorkState.PPBleWorkSearchTimeOut) {
                        ScaleLog.info("扫描超时");
                        clearAnimation();
                        stopCountdown();
                        // After a search timeout, scanning restarts in two seconds only while the
                        // manager is running.
                        if (isRunning()) {
                            scheduleRestart(context);
                        }

                    } else if (state == PPBleWorkState.PPBleWorkStateSearching) {
                        ScaleLog.info("扫描中");

                    } else {
                        ScaleLog.error("蓝牙状态异常");
                    }
                }

                @Override
                public void onSwitchStateChanged(PPBleSwitchState state) {
                    // The listener is notified on every switch change, before the state is
                    // checked.
                    if (listener != null) {
                        listener.onBleSwitchChanged();
                    }
                    if (state == PPBleSwitchState.PPBleSwitchStateOff) {
                        ScaleLog.error("系统蓝牙断开");
                        Toast.makeText(context, "系统蓝牙断开", Toast.LENGTH_SHORT).show();
                    } else if (state == PPBleSwitchState.PPBleSwitchStateOn) {
                        ScaleLog.info("系统蓝牙打开");
                        Toast.makeText(context, "系统蓝牙打开", Toast.LENGTH_SHORT).show();
                        // Switching Bluetooth on restarts scanning, which still depends on
                        // isRunning.
                        startScan(context);
                    } else {
                        ScaleLog.error("系统蓝牙异常");
                    }
                }
            };
        }
        return bleStateListener;
    }

    /**
     * Both branches post startScan to the main looper after 2000 ms; the first one uses the
     * current looper because it already is the main one.
     */
    public void scheduleRestart(final Context ctx) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScan(ctx);
                }
            }, 2000);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScan(ctx);
                }
            }, 2000);
        }
    }

    // ========== 公共方法 ==========

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public void setAnimationView(ImageView view, ImageView bodyView) {
        this.animationView = view;
    }

    public void setOnDataChangeListener(ScaleListener l) {
        this.listener = l;
    }

    /**
     * Stops the client, animation and countdown, but keeps scaleClient and the filter, so a later
     * startScan reuses them through getBuilder.
     */
    public void release() {
        if (scaleClient != null) {
            scaleClient.stop();
        }
        clearAnimation();
        stopCountdown();
    }

    // ========== 接口定义 ==========

    public interface ScaleListener {
        /**
         * Receives the text from WeightFormatter.formatWeight, and only for readings above 1 kg.
         */
        void onWeightResult(String weightKg);

        void onWeightMeasured(BodyMeasureData data);

        /**
         * Receives unmatched history records that were not taken as duplicates in
         * filterDuplicateBodyFats.
         */
        void onBodyFatsMatched(List<BodyFat> bodyFats);

        /**
         * Called when the countdown expires and when the scale disconnects.
         */
        void onTimeOut();

        void onBleSwitchChanged();
    }
// ========== 历史数据监听器 ==========

    public HistoryDataListener createHistoryListener() {
        // A record with isFinished false and non-null data is buffered. A record with isFinished
        // true flushes the buffers. A record with isFinished false and null data is ignored.
        return new HistoryDataListener() {
            @Override
            public void onHistoryData(BodyMeasureData measureData, boolean isFinished, String measureTime) {
                ScaleLog.info("monitorHistoryData isEnd = " + isFinished);
                if (!isFinished && measureData != null) {
                    ScaleLog.info("monitorHistoryData weightKg = " + measureData.getWeightKg() + " date = " + measureTime);
                    isHistorySyncing = true;
                    // 离线数据缓存，等待历史同步完成后匹配
                    List<UserInfo> nonVisitorUsers = DatabaseManager.getNonVisitorUsers();
                    // Each non-visitor user whose latest weight is within 2 kg of the record
                    // counts as a match. A record of 70.0 kg with users at 68.5 kg and 72.5 kg
                    // gives one match, the first user. Adding a third user at 71.0 kg gives two
                    // matches, so the record goes to offlineBodyFats.
                    String matchedUid = null;
                    int matchCount = 0;
                    for (UserInfo user : nonVisitorUsers) {
                        String uid = user.getUid();
                        // 获取该用户最新体重
                        double latestWeight = DatabaseManager.getLatestWeight(uid);
                        if (Math.abs(measureData.getWeightKg() - latestWeight) < 2.0) {
                            matchCount++;
                        }
                        // The uid is captured on the iteration where the count first reaches one.
                        if (matchCount == 1 && matchedUid == null) {
                            matchedUid = uid;
                        }
                    }
                    if (matchCount == 1) {
                        // 匹配成功
                        WeightOfflineBean weightOfflineBean = new WeightOfflineBean(measureData, measureTime, matchedUid);
                        offlineWeights.add(weightOfflineBean);
                    } else {
                        // 匹配失败
                        String generateUid = UUID.randomUUID().toString();
                        // The record time is parsed with the pattern and kept in milliseconds for
                        // the BodyFat.
                        long timestamp = DateFormatUtil.parseDate(measureTime, "yyyy-MM-dd HH:mm:ss").getTime();
                        BodyFat bodyFat = new BodyFat(measureData, timestamp, generateUid, measureData.getDeviceType(), 0);
                        offlineBodyFats.add(bodyFat);
                    }
                } else {
                    if (isFinished) {
                        // The lists are reset after every end marker, even when no record arrived
                        // and nothing is saved.
                        if (isHistorySyncing) {
                            // 当前用户最新的十条体脂数据
                            List<BodyFat> currentUserBodyFats = DatabaseManager.getBodyFatsWithLimit(AppPreferences.getInstance().getUid(), 10);
                            // 保存已匹配用户的离线数据
                            if (offlineWeights != null && !offlineWeights.isEmpty()) {
                                // Each surviving weight is saved under the uid it matched, in the
                                // order filterDuplicateWeights returns.
                                ArrayList<WeightOfflineBean> realWeights = filterDuplicateWeights(offlineWeights, currentUserBodyFats);
                                if (realWeights != null && !realWeights.isEmpty()) {
                                    for (WeightOfflineBean weightBean : realWeights) {
                                        WeightFormatter.saveOfflineWeight(context, weightBean.getPeopleGeneral(),
                                                AppPreferences.getInstance(), weightBean.getDate(), weightBean.getMatchUid(), null);
                                    }
                                }
                            }
                            // 通知未匹配用户的体脂数据
                            if (offlineBodyFats != null && !offlineBodyFats.isEmpty()) {
                                ArrayList<BodyFat> realFats = filterDuplicateBodyFats(offlineBodyFats, currentUserBodyFats);
                                if (realFats != null && !realFats.isEmpty()) {
                                    if (listener != null) {
                                        listener.onBodyFatsMatched(realFats);
                                    }
                                }
                            }
                        }
                        // 重置离线列表
                        resetLists();
                    }
                }
            }
        };
    }

    /**
     * With no stored records for the current user, or a null input, the input list comes back
     * unchanged and unfiltered. Otherwise the first pass walks backwards, so filtered is in
     * reverse order. A record is dropped if it is within 12 s of now and has exactly the last live
     * weight. It is also dropped if it is within 4 s of a stored record with exactly the same
     * weight.
     */
    public synchronized ArrayList<BodyFat> filterDuplicateBodyFats(ArrayList<BodyFat> bodyFats, List<BodyFat> currentUserBodyFats) {
        ArrayList<BodyFat> filtered = new ArrayList<BodyFat>();
        if (currentUserBodyFats != null && !currentUserBodyFats.isEmpty() && bodyFats != null) {
            for (int i = bodyFats.size() - 1; i < bodyFats.size() && i >= 0; i--) {
                BodyFat current = bodyFats.get(i);
                long currentTime = current.getTimeStamp() / 1000;
                boolean isDuplicate = false;
                if (Math.abs(currentTime - TimeUtils.currentSeconds()) < 12
                        && TimeUtils.lastWeightKg() == current.getWeightKg()) {
                    isDuplicate = true;
                    Logger.debug("dev_ filterMatchData 重复数据");
                } else {
                    for (BodyFat userFat : currentUserBodyFats) {
                        double userWeight = userFat.getWeightKg();
                        long userTime = userFat.getTimeStamp() / 1000;
                        Logger.debug("dev_ filterMatchHistory5 lastTimeMills = "
                                + userTime + " currentMills = " + currentTime
                                + " lastWeightKg = " + userWeight
                                + " currentKg = " + current.getWeightKg());
                        if (Math.abs(currentTime - userTime) < 4 && userWeight == current.getWeightKg()) {
                            isDuplicate = true;
                            Logger.debug("dev_ filterMatchHistory5 重复数据");
                        }
                    }
                }
                if (!isDuplicate) {
                    filtered.add(current);
                    Logger.debug("dev_ filterMatchHistory5 add list");
                }
            }
            // 去重（离线数据自身去重）
            ArrayList<BodyFat> deduplicated = new ArrayList<BodyFat>();
            // A second backwards walk restores the input order. An entry is dropped when an
            // earlier position holds the same weight within 4 seconds.
            for (int i = filtered.size() - 1; i < filtered.size() && i >= 0; i--) {
                // Because filtered is reversed, an entry is compared with entries later in the
                // input order. Input [a, b] with equal weights 2 s apart gives filtered [b, a]; a
                // is dropped and the result is [b], the last of the cluster.
                BodyFat outer = filtered.get(i);
                long outerTime = outer.getTimeStamp() / 1000;
                double outerWeight = outer.getWeightKg();
                boolean duplicate = false;
                for (int j = 0; j < filtered.size(); j++) {
                    if (j < i) {
                        BodyFat inner = filtered.get(j);
                        if (Math.abs(inner.getTimeStamp() / 1000 - outerTime) < 4
                                && outerWeight == inner.getWeightKg()) {
                            duplicate = true;
                            Logger.debug("dev_ filterMatchHistory5 重复数据");
                        }
                    }
                }
                if (!duplicate) {
                    deduplicated.add(outer);
                }
            }
            return deduplicated;
        }
        return bodyFats;
    }

    /**
     * Uses the same two rules and early return as filterDuplicateBodyFats, but has no
     * self-deduplication pass. A non-empty result therefore comes back in reverse input order.
     */
    public ArrayList<WeightOfflineBean> filterDuplicateWeights(ArrayList<WeightOfflineBean> weights, List<BodyFat> currentUserBodyFats) {
        ArrayList<WeightOfflineBean> filtered = new ArrayList<WeightOfflineBean>();
        if (currentUserBodyFats != null && !currentUserBodyFats.isEmpty() && weights != null) {
            for (int i = weights.size() - 1; i < weights.size() && i >= 0; i--) {
                WeightOfflineBean weight = weights.get(i);
                // The parsed date is compared as is with currentSeconds and with stored timestamps
                // divided by 1000.
                long weightTime = DateFormatUtil.parseDate(weight.getDate());
                boolean isDuplicate = false;
                if (Math.abs(weightTime - TimeUtils.currentSeconds()) < 12
                        && TimeUtils.lastWeightKg() == weight.getPeopleGeneral().getWeightKg()) {
                    isDuplicate = true;
                    Logger.debug("dev_ filterHistory5 重复数据");
                } else {
                    for (BodyFat bodyFat : currentUserBodyFats) {
                        double fatWeight = bodyFat.getWeightKg();
                        long fatTime = bodyFat.getTimeStamp() / 1000;
                        Logger.debug("dev_ filterHistory5 lastTimeMills = "
                                + fatTime + " currentMills = " + weightTime
                                + " lastWeightKg = " + fatWeight
                                + " currentKg = " + weight.getPeopleGeneral().getWeightKg());
                        if (Math.abs(weightTime - fatTime) < 4
                                && fatWeight == weight.getPeopleGeneral().getWeightKg()) {
                            isDuplicate = true;
                            Logger.debug("dev_ filterHistory5 重复数据");
                        }
                    }
                }
                if (!isDuplicate) {
                    filtered.add(weight);
                    Logger.debug("dev_ filterHistory5 add list");
                }
            }
            return filtered;
        }
        return weights;
    }

    /** Whether the screen using the manager is binding a new scale (the device screens' search). */
    public boolean bindMode;

    public void setBindMode(boolean bindMode) {
        this.bindMode = bindMode;
    }
}
