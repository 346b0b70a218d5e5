/*
 * Turns user-management, user-sync, WSP information and connection-state broadcasts into
 * onDeviceEvent codes for scales registered by MAC address. Some actions call extra methods only
 * when the callback is a QnScaleListener. Each branch reads the device-address extra, gives up if
 * the result object is missing, and notifies only when that address is a key in the device map. No
 * broadcast is processed unless at least one device is registered and a user is set. A successful
 * registration writes the returned index into the shared user object, so setUser decides which
 * user receives it.
 */
package com.ixrivio.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dravanex.scale.wsp.model.user.UserDefinedDelete;
import com.dravanex.scale.wsp.model.user.UserRegister;
import com.dravanex.scale.wsp.model.user.UserVisit;

import java.util.HashMap;
import java.util.Map;

import unnamed.DataListener;
import unnamed.Logger2;
import unnamed.QnScaleListener;

/**
 * WSP秤事件接收器
 */
public class ScaleEventReceiver extends BroadcastReceiver {

    /**
     * Keyed by getMacAddress(); every callback is skipped for an address that is not a key here.
     */
    public Map<String, ScaleDevice> devices;

    /**
     * May be null; results are then still logged but not delivered.
     */
    public DataListener callback;

    /**
     * Shared with the callback: the register branch mutates this object's index and hands the same
     * instance to onDeviceInfo.
     */
    public ScaleUser user;

    /**
     * A null device leaves the map empty, so onReceive ignores broadcasts until addDevice supplies
     * one.
     */
    public ScaleEventReceiver(@NonNull ScaleDevice device, @NonNull ScaleUser user, DataListener callback) {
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
        // Null is ignored; a device with an address already present replaces the earlier one.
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
        // A null user blocks all processing; a new user will receive the index from later
        // successful registrations.
        this.user = user;
    }

    /**
     * Each action maps to a pair of event codes: register 4 or 5, visit 6 or 7, both delete kinds
     * 8 or 9, sync 10 or 11, and WiFi setup 1, 2 or 3.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // 检查当前绑定的设备
        if (this.devices.isEmpty()) {
            Logger2.warn("ScaleEventReceiver", "当前绑定的设备为null");
            return;
        }

        // 检查当前绑定的用户
        if (this.user == null) {
            Logger2.warn("ScaleEventReceiver", "当前绑定的用户为null");
            return;
        }

        // Actions not listed reach the default case and are ignored.
        switch (intent.getAction()) {
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA": // 注册用户结果
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                UserRegister userRegisterResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA");
                // A missing result parcel returns before any callback or result log.
                if (userRegisterResult == null) {
                    Logger2.warn("ScaleEventReceiver", "WSP秤注册用户结果: userRegisterResult对象为null");
                    return;
                }
                // An unregistered address skips both the event and the index update, but the
                // result is still logged below.
                if (callback != null && this.devices.get(mac) != null) {
                    if (userRegisterResult.isSuccess()) {
                        // A successful registration sends 4; any failure sends 5.
                        callback.onDeviceEvent(this.devices.get(mac), 4);
                    } else {
                        callback.onDeviceEvent(this.devices.get(mac), 5);
                    }
                    if (callback instanceof QnScaleListener) {
                        // On success the shared user field is changed in place: its index becomes
                        // getUserIndex(), and that same object goes to onDeviceInfo. Whichever user setUser
                        // last set receives the index. Only a QnScaleListener triggers this; a
                        // plain DataListener gets event 4, but the index is not stored.
                        if (userRegisterResult.isSuccess() && this.devices != null && this.user != null) {
                            // 蓝牙秤添加新用户成功后返回编号
                            this.user.setIndex(userRegisterResult.getUserIndex());
                            ((QnScaleListener)callback).onDeviceInfo(this.devices.get(mac), this.user);
                        }
                    }
                }
                // Logged for every parcel that arrived, whether or not the address was registered.
                Logger2.info("ScaleEventReceiver", "WSP秤注册用户结果: " + userRegisterResult.isSuccess());
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA": // 删除用户结果
                String mac1 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                com.dravanex.scale.wsp.model.user.UserDelete userDeleteResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA");
                // A missing parcel ends onReceive with only a warning.
                if (userDeleteResult == null) {
                    Logger2.warn("ScaleEventReceiver", "WSP秤删除用户结果: UserDeleteResult 对象为null");
                    return;
                }
                // An unregistered address or null callback skips the event, but the result code is
                // still logged.
                if (callback != null && this.devices.get(mac1) != null) {
                    // Only a getResult() of exactly 1 counts as success and sends 8; any other value
                    // sends 9.
                    if (userDeleteResult.getResult() == 1) {
                        callback.onDeviceEvent(this.devices.get(mac1), 8);
                    } else {
                        callback.onDeviceEvent(this.devices.get(mac1), 9);
                    }
                }
                Logger2.warn("ScaleEventReceiver", "WSP秤删除用户结果: " + userDeleteResult.getResult());
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA": // 用户访问结果
                UserVisit userVisitResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA");
                String mac2 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // A missing parcel returns before the address check, so nothing is sent.
                if (userVisitResult == null) {
                    Logger2.warn("ScaleEventReceiver", "WSP秤访问用户结果: userVisitResult 对象为null");
                    return;
                }
                if (callback != null && this.devices.get(mac2) != null) {
                    // A getResult() of 1 sends 6; any other value sends 7.
                    if (userVisitResult.getResult() == 1) {
                        callback.onDeviceEvent(this.devices.get(mac2), 6);
                    } else {
                        callback.onDeviceEvent(this.devices.get(mac2), 7);
                    }
                }
                Logger2.warn("ScaleEventReceiver", "WSP秤用户访问结果: " + userVisitResult.getResult());
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA": // 自定义删除用户结果
                String mac5 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                UserDefinedDelete userDefinedDeleteResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA");
                // A missing parcel ends onReceive with only a warning.
                if (userDefinedDeleteResult == null) {
                    Logger2.warn("ScaleEventReceiver", "WSP秤自定义删除用户结果: UserDefinedDeleteResult 对象为null");
                    return;
                }
                if (callback != null && this.devices.get(mac5) != null) {
                    // Uses isSuccess() instead of a result code, yet reports through the same
                    // codes 8 and 9 as the plain delete branch, so a listener cannot tell the two
                    // kinds apart.
                    if (userDefinedDeleteResult.isSuccess()) {
                        callback.onDeviceEvent(this.devices.get(mac5), 8);
                    } else {
                        callback.onDeviceEvent(this.devices.get(mac5), 9);
                    }
                }
                Logger2.warn("ScaleEventReceiver", "WSP秤自定义删除用户结果: " + userDefinedDeleteResult.isSuccess());
                break;
            case "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE": // 同步用户信息结束
                String mac6 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");

                // There is no parcel to check here; only the registered-address and callback
                // checks apply, and nothing is logged.
                if (callback != null && this.devices.get(mac6) != null) {
                    boolean args = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", false);
                    // A true flag sends 10, while false or a missing extra sends 11.
                    callback.onDeviceEvent(this.devices.get(mac6), args ? 10 : 11);
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION":
                // A missing extra reads as false. Only a QnScaleListener receives this flag;
                // other callbacks get nothing.
                boolean isBow = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION", false);
                String mac7 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (callback != null && this.devices.get(mac7) != null) {
                    if (callback instanceof QnScaleListener) {
                        ((QnScaleListener)(callback)).onDeviceFlag(this.devices.get(mac7), isBow);
                    }
                }
                Logger2.info("ScaleEventReceiver", "WSP秤同步地理位置结果: " + isBow);
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN":
                // The serial string is passed on as read and may be null if the extra is absent.
                String sn = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN");
                String mac8 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // Like the flag branch, only a QnScaleListener receives the serial; a plain
                // DataListener gets nothing.
                if (callback != null && this.devices.get(mac8) != null) {
                    if (callback instanceof QnScaleListener) {
                        ((QnScaleListener)(callback)).onDeviceMessage(this.devices.get(mac8), sn);
                    }
                }
                // Logged even when no callback was made.
                Logger2.info("ScaleEventReceiver", "WSP秤获取SN结果: " + sn);
                break;
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE": // 蓝牙连接状态
                // A missing state reads as 0 and, like any code other than 20, 21 or 22, falls to
                // the default case with no event.
                int connState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String mac9 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // The mapping is not in numeric order: state 20 sends 1, state 22 sends 2 and
                // state 21 sends 3.
                switch (connState) {
                    case 20: // 配置WIFI开始
                        if (callback != null && this.devices.get(mac9) != null) {
                            callback.onDeviceEvent(this.devices.get(mac9), 1);
                        }
                        Logger2.warn("ScaleEventReceiver", "蓝牙秤正在设置WIFI");
                        break;
                    case 21: // 配置WIFI失败
                        if (callback != null && this.devices.get(mac9) != null) {
                            callback.onDeviceEvent(this.devices.get(mac9), 3);
                        }
                        Logger2.warn("ScaleEventReceiver", "蓝牙秤设置WIFI失败");
                        break;
                    case 22: // 配置WIFI成功
                        if (callback != null && this.devices.get(mac9) != null) {
                            callback.onDeviceEvent(this.devices.get(mac9), 2);
                        }
                        Logger2.warn("ScaleEventReceiver", "蓝牙秤设置WIFI成功");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
