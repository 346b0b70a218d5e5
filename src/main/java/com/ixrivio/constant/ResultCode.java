/*
 * Enumerates the SDK's result codes, each pairing an English message with an int code that
 * getMessage and getCode return. OK carries 0, and the errors fall into bands by thousands and
 * hundreds: 1001 to 1006 for app identity, SDK setup and config files, 1101 to 1113 for Bluetooth
 * state, permission, scanning and connection, 1201 to 1217 for bad arguments, user data, device,
 * WiFi and measurement state, and 1301 to 1302 for coding. Every code is distinct, so a bare int
 * maps back to exactly one constant.
 */
package com.ixrivio.constant;

/**
 * -------------------------------------------
 * 所有 SDK 错误都放这里，如果没有ResultCode.OK 认为是有错，具体错误显示具体错误
 * ------------------------------------------
 */
public enum ResultCode {

    /**
     * 无错误：成功。
     */
    OK("success", 0),
    /**
     * appId 无效。
     */
    ERROR_INVALIDATE_APP_ID("app id is invalidate", 1001),
    /**
     * SDK 未初始化。
     */
    ERROR_NOT_INIT_SDK("please call the method \"initSdk\" first", 1002),
    /**
     * 第一个数据文件 uri 有误。
     */
    ERROR_FIRST_DATA_FILE_URI("the first data file uri is error, please provide the correct one", 1003),
    /**
     * 安卓 apk 包名有误。
     */
    ERROR_PACKAGE_NAME("the Android Package Name is Error ,Please Check it Or Contact the SDK Provider", 1004),
    /**
     * IOS 应用的程序包 ID 有误。
     */
    ERROR_BUNDLE_ID("the IOS APP Bundle Id is Error ,Please Check it Or Contact the SDK Provider", 1005),
    /**
     * SDK 初始化文件异常。
     */
    ERROR_INIT_FILE("The config file content is wrong ,Please provide the correct one", 1006),
    /**
     * 未打开手机蓝牙。
     */
    ERROR_BLUETOOTH_CLOSED("the bluetooth is closed,please enable it first", 1101),

    /**
     * 未授予定位权限
     */
    ERROR_LOCATION_PERMISSION("your app need the android authorize the location permission", 1102),
    /**
     * 蓝牙接口调用失败。
     */
    ERROR_BLE_ERROR("bluetooth internal error occurred", 1103),
    /**
     * 设备正在连接。
     */
    ERROR_CONNECT_WHEN_CONNECTING("bluetooth is doing connect, you should not call connect right now", 1104),
    /**
     * 已有设备连接。
     */
    ERROR_CONNECT_WHEN_HAS_CONNECTED("bluetooth is connected another scale, please disconnect it first", 1105),
    /**
     * 设备不支持蓝牙。
     */
    ERROR_BLUETOOTH_UNSUPPORTED("the phone/pad is not support BLE, try another phone/pad", 1108),
    /**
     * 未扫描到设备。
     */
    ERROR_BLE_NONE_SCAN("No bluetooth device has been scanned", 1112),
    /**
     * 设备连接超时。
     */
    ERROR_BLE_CONNECT_OVERTIME("Connect device timeout", 1113),

    /**
     * 传入的参数有误。
     */
    ERROR_ILLEGAL_ARGUMENT("illegal argument,please check the api document", 1201),
    /**
     * 未调用 setDiscoveryListener 方法。
     */
    ERROR_MISS_DISCOVERY_LISTENER("miss the discovery listener, please set the listener first", 1202),
    /**
     * 未调用 setDataListener 方法。
     */
    ERROR_MISS_DATA_LISTENER("miss the data listener, please set the listener first", 1203),
    /**
     * 用户ID错误。
     */
    ERROR_USER_ID_EMPTY("the user id argument is null or empty", 1204),
    /**
     * 用户性别错误。
     */
    ERROR_USER_GENDER("the gender argument is wrong, please pass the \"male\" or \"female\"", 1205),

    /**
     * 用户身高错误。
     */
    ERROR_USER_HEIGHT("the height argument is wrong, please pass the value within 40 and 240 cm", 1206),
    /**
     * 用户生日错误。
     */
    ERROR_USER_BIRTHDAY("the birthday argument is wrong, please pass the date before today", 1207),

    /**
     * android 后台启动任务 service 不允许。
     */
    ERROR_START_SERVICE_BACKGROUND("Not allowed to start service in background", 1208),

    /**
     * 用户运动员类型错误。
     */
    ERROR_USER_ATHLETE_TYPE("the athleteType argument is wrong, only allow  0 or 1", 1209),

    /**
     * 用户参数 (shape 体型或 goal 目标) 有误。
     */
    ERROR_USER_SHAPE_GOAL_TYPE("the shape or goal argument is wrong", 1210),
    /**
     * 设备类型有误。
     */
    ERROR_DEVICE_TYPE("the device type is wrong", 1211),
    /**
     * wifi 参数有误。
     */
    ERROR_WIFI_PARAMS("the WiFi params is wrong", 1212),

    /**
     * 设备注册错误。
     */
    ERROR_REGISTER_DEVICE("register device is fail", 1213),
    /**
     * 测量未完成或测量数据不完整。
     */
    ERROR_NOCOMPLETE_MEASURE("you can get data when measurement complete", 1214),

    /**
     * Code 1215 sits in the 12xx band with the argument and measurement errors, reported when a
     * unit change is not supported.
     */
    ERROR_NOSUPPORT_MODIFY("not supported modifying units", 1215),
    /**
     * wsp 用户index无效。
     */
    ERROR_WSP_USER_INDEX("the user's index is wrong", 1216),
    /**
     * wsp 用户secret错误。
     */
    ERROR_WSP_USER_SECRET("the user's secret index", 1217),
    /**
     * 编码解码错误
     */
    ERROR_CODER("coder is error", 1301),

    /**
     * Second entry of the 13xx coding band, following ERROR_CODER at 1301.
     */
    ERROR_CODER_INVALID("coder invalid", 1302),

    /**
     * The lone semicolon ends the constant list so the fields and constructor can follow; Java
     * accepts the trailing comma on the line above it.
     */
    ;

    /**
     * English text for callers; several messages name the API method to call or the accepted
     * range, such as 40 to 240 cm for height.
     */
    public String message;
    /**
     * Numeric form of the result, 0 for success and a four-digit code for each error.
     */
    public int code;

    /**
     * Runs once per constant when the enum class initializes, binding each message and code pair.
     */
    ResultCode(String message, int code) {
        this.message = message;
        this.code = code;
    }

    /**
     * Get the detailed string description of the error code.
     */
    public String getMessage() {
        // Returns the English message stored for this constant, e.g. "success" for OK.
        return message;
    }

    /**
     * Get the code
     *
     * @return the code
     */
    public int getCode() {
        // Returns the stored code, e.g. 1002 for ERROR_NOT_INIT_SDK.
        return code;
    }
}
