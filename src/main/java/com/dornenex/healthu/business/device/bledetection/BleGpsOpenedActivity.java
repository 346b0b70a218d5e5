/*
 * Asks the user to turn on location services and grant fine location before the scale search. The
 * button first checks GPS: if GPS is off, a dialog offers the system location settings; if it is
 * on, the base class's checkPermission runs. When the user comes back from settings with GPS on,
 * onResume runs the permission check again. Once permission is granted the screen closes. On
 * denial the user gets a dialog leading to the app settings, a toast, or a back navigation,
 * depending on API level and rationale state.
 */
package com.dornenex.healthu.business.device.bledetection;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;

import unnamed.BluetoothChecker;
import unnamed.ActivityStack;
import unnamed.BasePresenter;
import unnamed.CommonDialog;
import unnamed.DeviceImageHelper;
import unnamed.LocationUtils;
import unnamed.Logger;
import unnamed.ToastUtil;

public class BleGpsOpenedActivity extends BaseMvpActivity {
    @Override
    public BasePresenter creatPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ble_detection_gps_opened_layout;
    }

    /**
     * Set to true whenever a dialog sends the user to system or app settings. onResume reads it,
     * and no shown code sets it back to false, so every later resume with GPS on repeats the
     * permission check.
     */
    public boolean isFromSetting = false;


    @Override
    public void initView() {
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.open_blutooth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOpenLocation returns true when GPS is off and it has shown the dialog, so
                // checkPermission only runs when GPS is already on.
                if (isOpenLocation(BleGpsOpenedActivity.this)) return;
                checkPermission();
            }
        });

        TextView textView = findViewById(R.id.ble_detection_id_set);
        ImageView iv = findViewById(R.id.iv_scan_anime);

        // setFlags replaces all of the paint's flags, not only this one.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        iv.setImageResource(DeviceImageHelper.getScanImage(this));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from settings with GPS now on, the permission request goes on without a second
        // button press.
        if (isFromSetting && LocationUtils.isGpsEnabled(this)) {
            checkPermission();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityStack.getInstance().finishActivity(BleDetectionActivity.class);
    }

    @Override
    public void havePermissionCallBack(String permission) {
        // Only a granted fine-location permission closes the screen; other permissions are
        // ignored.
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            finish();
        }
    }

    @Override
    public void noHavePermissionCallBack(String permission) {
        // 没有权限执行某某操作
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Build.VERSION.SDK_INT >= 23) {
                // When this returns false, the system won't show the request again, so the dialog
                // offers the app settings page; when it returns true, only a toast appears.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    final Activity context = BleGpsOpenedActivity.this;
                    showDialog(context.getString(R.string.turnOnLocationlimit),
                            context.getString(R.string.openthetargetingpermissiontousethesoftwarenormally),
                            context.getString(R.string.setting), new CommonDialog.OnCloseListener() {
                                @Override
                                public void onClose(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        isFromSetting = true;
                                        LocationUtils.openAppSettings(context);
                                    } else {
                                        ToastUtil.showToast(context, context.getString(R.string.promptUserPermission));
                                    }
                                    dialog.dismiss();
                                }
                            });
                } else {
                    ToastUtil.showToast(this, getString(R.string.promptUserPermission));
                }
            } else {
                // Below API 23 there are no runtime permission prompts, so a denial here just
                // backs out of the flow.
                onBackPressed();
            }
        }
    }

    /**
     * Only LocationUtils.isGpsEnabled decides the result; the BluetoothChecker value is only
     * logged. The context parameter is used only to open the location settings.
     */
    private boolean isOpenLocation(Context context) {
        Logger.log("isLocationEnabledS = " + LocationUtils.isGpsEnabled(this));
        Logger.log("isLocationEnabled = " + BluetoothChecker.isLocationEnabled(this));
        // Below API 19 the GPS dialog is never shown and this returns false.
        if (!LocationUtils.isGpsEnabled(this) && Build.VERSION.SDK_INT >= 19) {
            showDialog(getString(R.string.turnOnLocationServices),
                    getString(R.string.manuallyTurnOnLocationServices),
                    getString(R.string.setting), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                isFromSetting = true;
                                LocationUtils.openLocationSettings(context);
                            }
                            dialog.dismiss();
                        }
                    });
            return true;
        }
        return false;
    }
}
