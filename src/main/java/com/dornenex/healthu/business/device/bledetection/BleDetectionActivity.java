/*
 * Runs the Bluetooth anomaly check: a rotating scan icon plays while the page is in front, and two
 * seconds after each resume the page checks, in order, Bluetooth, GPS, then permission. Each
 * failing step opens a page asking the user to fix it; returning here posts the check again. A
 * granted fine-location permission opens BleDetectionScaleActivity, a denied one the GPS page. The
 * animation is built in initData and started and stopped with resume and pause.
 */
package com.dornenex.healthu.business.device.bledetection;

import android.Manifest;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;

import unnamed.ActivityNavigator;
import unnamed.LocationUtils;
import unnamed.MvpPresenter;
import unnamed.PPScaleManager;
import unnamed.ScanAnimResources;

public class BleDetectionActivity extends BaseMvpActivity {

    public ImageView ivScanAnim, iv_scan_anime1;

    public Animation operatingAnim;

    /**
     * Created during activity construction on the main thread, so the delayed check runs on the UI
     * thread.
     */
    private final Handler detectionHandler = new Handler();

    private final Runnable detectionRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the check when the activity was destroyed before the delay ran out.
            if (!isDestroyed()) {
                startDetection();
            }
        }
    };

    //开启动画
    private void startAnim() {
        if (null != ivScanAnim) {
            if (null != operatingAnim) {
                ivScanAnim.startAnimation(operatingAnim);
            } else {
                ivScanAnim.setAnimation(operatingAnim);
                ivScanAnim.startAnimation(operatingAnim);
            }
        }
    }

    //停止动画
    private void stopAnim() {
        // Cancelling and clearing the view's animation stops the rotation; startAnim restarts it
        // on the next resume.
        if (null != operatingAnim) {
            operatingAnim.cancel();
            if (ivScanAnim != null) {
                ivScanAnim.setAnimation(null);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.ble_detection_layout;
    }

    @Override
    public void initData() {
        // The linear interpolator keeps the rotation speed constant through each turn.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        operatingAnim.setInterpolator(linearInterpolator);
    }

    @Override
    public void initView() {
        ivScanAnim = findViewById(R.id.iv_scan_anime);
        iv_scan_anime1 = findViewById(R.id.iv_scan_anime1);
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Scan icon change according to theme
        ivScanAnim.setImageResource(ScanAnimResources.getScanIconRes(this));
        iv_scan_anime1.setImageResource(ScanAnimResources.getScanBackgroundRes(this));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public MvpPresenter creatPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAnim();
        detectionHandler.removeCallbacks(detectionRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        startAnim();
        // A new delayed check is posted on every resume, so coming back from the Bluetooth or GPS
        // page runs detection again after another 2 s. A pending check is removed on pause, so
        // only one check is pending and none runs while the activity is paused.
        detectionHandler.removeCallbacks(detectionRunnable);
        detectionHandler.postDelayed(detectionRunnable, 2000);
    }

    private void startDetection() {
        // Only the first failing condition is acted on, so the GPS page never opens while
        // Bluetooth is off.
        if (!PPScaleManager.isBluetoothEnabled()) {
            ActivityNavigator.navigate(this, BleBlutoothOpenedActivity.class, false);
        } else {
            if (!LocationUtils.isGpsEnabled(this)) {
                ActivityNavigator.navigate(this, BleGpsOpenedActivity.class, false);
            } else {
                // The outcome arrives through the two permission callbacks below.
                checkPermission();
            }
        }
    }

    @Override
    public void havePermissionCallBack(String permissionName) {
        super.havePermissionCallBack(permissionName);
        // Only fine location is acted on; other permission names reach super only.
        if (permissionName.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityNavigator.navigate(this, BleDetectionScaleActivity.class, false);
        }
    }

    @Override
    public void noHavePermissionCallBack(String permissionName) {
        super.noHavePermissionCallBack(permissionName);
        if (permissionName.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityNavigator.navigate(this, BleGpsOpenedActivity.class, false);
        }
    }
}
