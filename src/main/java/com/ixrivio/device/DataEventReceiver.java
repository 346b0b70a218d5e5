/*
 * Turns broadcast intents from the scale layer into DataListener callbacks for scales registered
 * by MAC address. onReceive drops every intent until the map holds at least one device and a user
 * is set, then switches on the action. Real-time measurements and stored batches are converted
 * into ScaleData and StoreData. Real-time weight and battery values pass straight through, and
 * connection-state codes become device statuses. Callbacks fire only when the intent's
 * device-address extra matches a registered key; the constructor and addDevice fill the shared
 * map, and setUser replaces the user applied to real-time conversion.
 */
package com.ixrivio.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DataListener;
import unnamed.Logger2;
import unnamed.StoreData;

/**
 * 数据事件接收器
 */
public class DataEventReceiver extends BroadcastReceiver {

    /**
     * May be null; each branch still runs its checks and logging, but nothing is delivered.
     */
    public DataListener callback;

    /**
     * Keyed by getMacAddress(); a broadcast's device-address extra must equal a key here or its
     * data is ignored. A device whose address is already present replaces the earlier entry.
     */
    public Map<String, ScaleDevice> devices;

    /**
     * Applied to each real-time conversion; while it is null, onReceive drops every broadcast.
     */
    public ScaleUser user;

    /**
     * 构造方法
     *
     * @param device   体脂秤设备
     * @param user     用户
     * @param callback 回调接口
     */
    public DataEventReceiver(@NonNull ScaleDevice device, @NonNull ScaleUser user, DataListener callback) {
        // The device is checked for null despite the annotation; a null device leaves the map
        // empty, so onReceive returns early until addDevice registers one.
        this.devices = new HashMap<>();
        if (device != null) {
            this.devices.put(device.getMacAddress(), device);
        }
        this.user = user;
        this.callback = callback;
    }

    /**
     * 添加蓝牙设备
     *
     * @param device 蓝牙设备
     */
    public void addDevice(ScaleDevice device) {
        // Null is ignored; registering the same address twice keeps only the later object.
        if (device != null) {
            this.devices.put(device.getMacAddress(), device);
        }
    }

    /**
     * 设置用户
     *
     * @param user 用户
     */
    public void setUser(ScaleUser user) {
        // Takes effect from the next real-time broadcast on; setting null makes onReceive ignore
        // everything until a user is set again.
        this.user = user;
    }

    /**
     * 接收广播
     *
     * @param context 上下文
     * @param intent  意图
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // 检查当前绑定的设备
        if (this.devices.isEmpty()) {
            Logger2.warn("DataEventReceiver", "当前绑定的设备为null");
            return;
        }

        // 检查当前绑定的用户
        if (this.user == null) {
            Logger2.warn("DataEventReceiver", "当前绑定的用户为null");
            return;
        }

        // Selects one branch; any action not listed below passes through the switch with no
        // callback and no log.
        String action = intent.getAction();

        switch (action) {
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA":
                // 处理实时数据回调
                ScaleMeasuredBean scaleMeasuredBean = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
                // Stays null when the measured-bean extra is missing, which makes the whole branch
                // a silent no-op.
                BleScaleData data = null;
                // 获取体脂数据
                if (scaleMeasuredBean != null) {
                    data = scaleMeasuredBean.getData();
                }
                // Without data or an address the branch skips both the device check and the
                // callback.
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // 未获取测量数据或物理地址为空的情况下不筛选秤类型
                if (data != null && mac != null) {
                    // 获取当前设备
                    if (this.devices.get(mac) == null) {
                        // 如果获取测量数据的当前设备和传递绑定的设备不同则直接拦截
                        Logger2.warn("DataEventReceiver", "获取数据的当前设备和传递绑定的设备不同:" + mac + ";mCurDevice:" + this.devices.get(mac));
                        // A measurement from an unregistered address ends onReceive here, with no
                        // callback and no success log.
                        return;
                    }
                    // Combines the registered device, the raw scale data and the receiver's
                    // current user field into one ScaleData.
                    ScaleData scaleData = new ScaleData().fillFromScale(this.devices.get(mac), data, user);
                    if (callback != null) {
                        callback.onRealTimeData(this.devices.get(mac), scaleData);
                    }
                    Logger2.info("DataEventReceiver", "获取到实时数据");
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA":
                // 处理测量数据回调
                List<ScaleMeasuredBean> storeDatas = intent.getParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS");
                // Unlike the real-time branch, the address is checked before the list, so an
                // unknown or missing address returns even when the list is absent.
                String mac1 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (this.devices.get(mac1) == null) {
                    // 如果获取测量数据的当前设备和传递绑定的设备不同则直接拦截
                    Logger2.warn("DataEventReceiver", "获取存储数据的当前设备和传递绑定的设备不同:" + mac1 + ";mCurDevice:" + this.devices.get(mac1));
                    return;
                }
                if (storeDatas != null && !storeDatas.isEmpty()) {
                    // Iterating a copy means later changes to the intent's list do not affect this
                    // loop.
                    CopyOnWriteArrayList<ScaleMeasuredBean> bleScaleDatas = new CopyOnWriteArrayList<>();
                    bleScaleDatas.addAll(storeDatas);
                    CopyOnWriteArrayList<StoreData> btScaleDatas = new CopyOnWriteArrayList<>();
                    // Entries that are null, or whose getData() is null, are skipped. The list passed on
                    // can therefore be shorter than the broadcast one, and can even be empty, in
                    // which case onStoreData still fires with an empty list.
                    for (ScaleMeasuredBean bleScaleData : bleScaleDatas) {
                        if (bleScaleData != null) {
                            if (bleScaleData.getData() != null) {
                                StoreData tempBtScaleData = new StoreData();
                                // 协议类型为1时读取用户，并过滤0和255两种index值
                                if (bleScaleData.getScaleProtocolType() == 1) {
                                    // Inside this block user is the entry's own value and shadows
                                    // the user field. A user is attached only when the protocol type is 1 and
                                    // the user index is above 0 and not 255, so an index of 3 attaches while 0
                                    // or 255 do not. Otherwise hasUser stays false.
                                    MeasureData user = bleScaleData.getUser();
                                    if (user.getUserIndex() > 0 && user.getUserIndex() != 255) {
                                        tempBtScaleData.setUser(new ScaleUser().fromDravanexUser(user));
                                        tempBtScaleData.setHasUser(true);
                                    }
                                }
                                // Runs for every entry that has data, after any user has been
                                // attached, whether or not hasUser was set.
                                tempBtScaleData.fillFromScale(bleScaleData.getData(), this.devices.get(mac1));
                                btScaleDatas.add(tempBtScaleData);
                            }
                        }
                    }
                    // 返回测量数据集合
                    if (callback != null) {
                        // Delivered once per broadcast, after the loop has converted all entries.
                        callback.onStoreData(this.devices.get(mac1), btScaleDatas);
                    }
                    Logger2.info("DataEventReceiver", "获取到存储数据");
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT": // 实时体重
                // A missing weight extra reads as 0, and 0 is still delivered as a real weight.
                double realTimeWeight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0);
                String macAddress2 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (callback != null && this.devices.get(macAddress2) != null) {
                    callback.onRealTimeWeight(this.devices.get(macAddress2), realTimeWeight);
                }
                // Logged even when the address is not registered and no callback was made.
                Logger2.info("DataEventReceiver", "获取到实际体重：" + realTimeWeight);
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA": // 电量回调
                int battery = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", 0);
                String macAddress3 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // A level of 0, which is also what a missing extra reads as, is dropped with no
                // callback and no log.
                if (battery == 0) break;
                if (callback != null && this.devices.get(macAddress3) != null) {
                    callback.onBatteryLevel(this.devices.get(macAddress3), battery);
                }
                Logger2.info("DataEventReceiver", "获取到电量：" + battery);
                break;
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // A missing state reads as 0, which reaches the default case and returns.
                int connState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String connectMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                switch (connState) {
                    // Returns instead of breaking, so any state not listed below ends onReceive
                    // without a callback or log.
                    default:
                        return;
                    // States 5 to 9 go to onDeviceStatus unchanged, so state 7 reports status 7.
                    case 5:
                        if (callback != null && this.devices.get(connectMac) != null) {
                            callback.onDeviceStatus(this.devices.get(connectMac), 5);
                        }
                        Logger2.info("DataEventReceiver", "蓝牙秤开始测量数据");
                        break;
                    case 6:
                        if (callback != null && this.devices.get(connectMac) != null) {
                            callback.onDeviceStatus(this.devices.get(connectMac), 6);
                        }
                        Logger2.info("DataEventReceiver", "蓝牙秤正在测试实时体重");
                        break;
                    case 7:
                        if (callback != null && this.devices.get(connectMac) != null) {
                            callback.onDeviceStatus(this.devices.get(connectMac), 7);
                        }
                        Logger2.info("DataEventReceiver", "蓝牙秤正在测试生物阻抗");
                        break;
                    case 8:
                        if (callback != null && this.devices.get(connectMac) != null) {
                            callback.onDeviceStatus(this.devices.get(connectMac), 8);
                        }
                        Logger2.info("DataEventReceiver", "蓝牙秤正在测试心率");
                        break;
                    case 9:
                        if (callback != null && this.devices.get(connectMac) != null) {
                            callback.onDeviceStatus(this.devices.get(connectMac), 9);
                        }
                        Logger2.info("DataEventReceiver", "蓝牙秤测量完成");
                        break;
                    // From here codes are remapped: state 20 reports status 10, states 22 and 34
                    // both report 11, and states 21 and 35 both report 12.
                    case 20: // 配置WIFI开始
                        if (callback != null && this.devices.get(connectMac) != null) {
                            callback.onDeviceStatus(this.devices.get(connectMac), 10);
                        }
                        Logger2.info("DataEventReceiver", "蓝牙秤正在设置WIFI");
                        break;
                    case 22:
                    case 34: // 配置WIFI完成
                        if (callback != null && this.devices.get(connectMac) != null) {
                            callback.onDeviceStatus(this.devices.get(connectMac), 11);
                        }
                        Logger2.info("DataEventReceiver", "蓝牙秤设置WIFI成功");
                        break;
                    case 21:
                    case 35: // 配置WIFI失败
                        if (callback != null && this.devices.get(connectMac) != null) {
                            callback.onDeviceStatus(this.devices.get(connectMac), 12);
                        }
                        Logger2.info("DataEventReceiver", "蓝牙秤设置WIFI失败");
                        break;
                }
                break;
        }
    }
}
