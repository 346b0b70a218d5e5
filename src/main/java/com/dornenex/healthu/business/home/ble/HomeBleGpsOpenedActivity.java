/*
 * Shows a prompt while the location service is off and closes it once location is on and fine
 * location permission is granted. The turn-on button first runs isOpenLocation, which offers the
 * system location settings when GPS is off; when it shows no dialog, checkPermission runs instead.
 * isFromSetting records that the user was sent to a settings page, so onResume runs
 * checkPermission again on return if GPS is now on. The permission callbacks finish the screen on
 * a grant, and on a denial they either offer the app settings page or show a toast.
 */
package com.dornenex.healthu.business.home.ble;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.business.device.bledetection.BleDetectionActivity;

import unnamed.BluetoothChecker;
import unnamed.ActivityStack;
import unnamed.BasePresenter;
import unnamed.CommonDialog;
import unnamed.LocationUtils;
import unnamed.Logger;
import unnamed.ToastUtil;

/**
 * 定位服务未开启时显示的界面，
 * 开启定位并获得定位权限后，关闭此界面
 */
public class HomeBleGpsOpenedActivity extends BaseMvpActivity {

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter creatPresenter() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.home_ble_gps_opened_layout;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView() {
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.home_ble_id_turn_on_gps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A false result means no dialog was shown, either because GPS is on or because
                // the API level is below 19, so the permission check starts right away.
                if (!isOpenLocation(HomeBleGpsOpenedActivity.this)) {
                    checkPermission();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also finishes BleDetectionActivity, so back leaves both screens.
        ActivityStack.getInstance().finishActivity(BleDetectionActivity.class);
    }

    /**
     * Set to true when the user confirms a dialog that opens a settings page; only onResume reads
     * it.
     */
    public boolean isFromSetting = false;

    /**
     * 检查定位服务是否开启，未开启时弹窗引导用户去设置
     *
     * @param context 上下文对象
     * @return true 未开启并已弹出提示， false 其他情况
     */
    private boolean isOpenLocation(Context context) {
        Logger.debug("isLocationEnabledS = " + LocationUtils.isGpsEnabled(this));
        Logger.debug("isLocationEnabled = " + BluetoothChecker.isLocationEnabled(this));
        // 判断是否开启GPS定位
        if (!LocationUtils.isGpsEnabled(this)) {
            //是否要弹出提示，
            if (Build.VERSION.SDK_INT >= 19) {
                showDialog(getString(R.string.turnOnLocationServices), getString(R.string.manuallyTurnOnLocationServices), getString(R.string.setting), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClose(Dialog dialog, boolean confirm) {
                        if (confirm) {//去开启
                            isFromSetting = true;
                            LocationUtils.openLocationSettings(context);

                        }
                        // The dialog is dismissed on both choices; cancelling only closes it and
                        // changes nothing else.
                        dialog.dismiss();
                    }
                });
                // True tells the click handler that the user is being guided to settings, so no
                // permission check is started yet.
                return true;
            }
        }
        return false;
    }

    @Override//没有权限
    public void noHavePermissionCallBack(String permission) {
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Build.VERSION.SDK_INT >= 23) {
                // After a denial, false means the system will not show the request again, so only
                // the app settings page can grant it; true means a toast is enough, because a
                // later request can still show the system prompt.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showDialog(getString(R.string.turnOnLocationlimit), getString(R.string.openthetargetingpermissiontousethesoftwarenormally), getString(R.string.setting), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            if (confirm) {//用户点击了，设置
                                //打开权限设置页面
                                isFromSetting = true;
                                LocationUtils.openAppSettings(HomeBleGpsOpenedActivity.this);
                            } else {
                                // Declining the settings dialog keeps the screen open and only
                                // reminds the user that the permission is needed.
                                ToastUtil.showToast(HomeBleGpsOpenedActivity.this, getString(R.string.promptUserPermission));
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    ToastUtil.showToast(HomeBleGpsOpenedActivity.this, getString(R.string.promptUserPermission));
                }
            } else {
                // Below API 23 there is no runtime prompt to repeat, so a denial simply closes
                // this screen and the detection screen through onBackPressed.
                onBackPressed();
            }
        }
    }

    @Override
    public void havePermissionCallBack(String permission) {//获取了权限，关闭此界面
        // Grants for other permissions are ignored; only fine location ends this screen.
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A normal resume starts no permission check. After a visit to settings, the check runs
        // only once GPS is actually on.
        if (isFromSetting) {//如果从设置页面返回, 并且手机gps已经开启
            if (LocationUtils.isGpsEnabled(this)) {
                checkPermission();
            }
        }
    }


}
