/*
 * Result page for a failed detection, offering a restart of detection or an uploaded report. The
 * report holds the stored account and main user id, each replaced by an empty string when null,
 * plus the SDK level, a fixed app version string, the phone model and the OS release, and goes to
 * BleErrorPresenter. Success shows a toast and closes this page with the detection and preview
 * pages; failure only shows a network error toast.
 */
package com.dornenex.healthu.business.device.bledetection;

import android.os.Build;
import android.view.View;

import com.abyon.healthscale.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.business.device.bledetection.error.ErrorBean;

import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.AppPreferences;
import unnamed.BleErrorPresenter;
import unnamed.BleErrorView;
import unnamed.ThemeColorUtils;
import unnamed.ToastUtil;

public class BleDetectionErrorActivity extends BaseMvpActivity<BleErrorView, BleErrorPresenter> implements BleErrorView {

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.ble_detection_error_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        findViewById(R.id.iv_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(com.dornenex.healthu.R.id.reStartDetection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts detection again from its scan screen.
                ActivityNavigator.navigate(BleDetectionErrorActivity.this, BleDetectionActivity.class, true);
            }
        });

        findViewById(com.dornenex.healthu.R.id.uploadErrorInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorBean errorBean = new ErrorBean();
                String account = AppPreferences.getInstance().getEmail();
                errorBean.setAccount(null == account ? "" : account);
                errorBean.setAndroidVer(String.valueOf(Build.VERSION.SDK_INT));
                errorBean.setAppVer("1.0.4");
                errorBean.setMobiePhoneModel(Build.MODEL);
                errorBean.setSystemVer(Build.VERSION.RELEASE);
                String uid = AppPreferences.getInstance().getMainUserId();
                errorBean.setUid(null == uid ? "" : uid);

                // mPresenter is the BleErrorPresenter from creatPresenter; the result comes back
                // through onUploadSuccess or onUploadFail.
                mPresenter.uploadError(errorBean);
            }
        });

        findViewById(com.dornenex.healthu.R.id.uploadErrorInfo).setBackground(ThemeColorUtils.getThemeDrawable(this));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public BleErrorPresenter creatPresenter() {
        return new BleErrorPresenter();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also finishes BleDetectionActivity, so leaving this page does not return to the
        // scan screen.
        ActivityStack.getInstance().finishActivity(BleDetectionActivity.class);
    }

    @Override
    public void onUploadSuccess() {
        ToastUtil.showToast(this, getString(com.dornenex.healthu.R.string.bleErrDataTip));
        // onBackPressed closes this page and BleDetectionActivity, and the preview page is closed
        // next, so a successful upload leaves the whole detection flow.
        onBackPressed();
        ActivityStack.getInstance().finishActivity(BleDetectionPreviewActivity.class);
    }

    @Override
    public void onUploadFail() {
        ToastUtil.showToast(this, getString(com.dornenex.healthu.R.string.netError));
    }
}
