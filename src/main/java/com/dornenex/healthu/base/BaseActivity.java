/*
 * Every screen gets one message dialog and one loading dialog, the loading dialog made only on
 * first use. A permission helper sends its results to four overridable callbacks: one per
 * permission granted or refused, and one for all granted or not. Also provided are an analytics
 * tap report and a websocket start and stop. onDestroy undoes the set-up from onCreate: it closes
 * both dialogs, unbinds the views and leaves the activity stack.
 */
package com.dornenex.healthu.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dornenex.healthu.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.ActivityStack;
import unnamed.AppPreferences;
import unnamed.CommonDialog;
import com.example.ppwebsocketmanager.PPWebsocketManager;
import unnamed.ApiClient;
import unnamed.ThemeColorUtils;

/**
 * Every screen's base: sets up context and preferences, joins the activity stack, inflates
 * getLayoutId(), binds the views and then runs initView, initData and initEvent in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request code shared with BaseFragment; permission results with any other code are ignored
     * here.
     */
    public static final int REQUEST_PERMISSIONS = 1000;
    public Context context;
    public AppPreferences settingManager;
    public CommonDialog commonDialog;
    private Dialog loadingDialog;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        settingManager = AppPreferences.initInstance(this);
        ActivityStack.getInstance().add(this);
        // Runs before the layout is set, so an override cannot look up views yet.
        initStatusBar();
        setContentView(getLayoutId());
        // Binding comes after setContentView because ButterKnife looks the views up in the content
        // set just above.
        unbinder = ButterKnife.bind(this);
        // Needs the layout in place, since it looks up the title bar.
        initToolBar();
        // Made before initView so subclasses can show dialogs from their init hooks.
        commonDialog = new CommonDialog(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed here so one still showing does not outlive its window.
        dismissDialog();
        closeLoadingDialog();
        // Guards the case where binding never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.getInstance().remove(this);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    /** Paints the screen's title bar, if it has one, in the theme colour. */
    public void initToolBar() {
        View titleBar = findViewById(R.id.layout_title);
        if (titleBar != null) {
            titleBar.setBackgroundColor(ThemeColorUtils.getThemeColor(this));
        }
    }

    /** Screens that draw under the status bar override this. */
    public void initStatusBar() {
    }

    public void showDialog(String title, String message, String button, CommonDialog.OnCloseListener listener) {
        // A dialog already showing is closed first, so the new text and listener replace it on the
        // one shared dialog instead of stacking.
        if (commonDialog.isShowing()) {
            dismissDialog();
        }
        commonDialog.setTitleText(title);
        commonDialog.setMessageText(message);
        commonDialog.setButtonText(button);
        commonDialog.setOnCloseListener(listener);
        commonDialog.show();
    }

    public void showDialog(String message, CommonDialog.OnCloseListener listener) {
        // No title, and the confirm string as the single button.
        showDialog(null, message, getString(R.string.confirm), listener);
    }

    /** The message dialog, which back or a tap outside closes only when cancelable. */
    public void showDialog(String message, boolean cancelable, CommonDialog.OnCloseListener listener) {
        // The flag stays on the shared dialog for later calls too, since the other showDialog
        // overloads never reset it.
        commonDialog.setCancelable(cancelable);
        showDialog(message, listener);
    }

    public void dismissDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading));
    }

    public void showLoadingDialog(String hint) {
        // Made on first use and reused afterwards; back cannot dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.dialog_center);
            loadingDialog.setContentView(R.layout.dialog_net_loading);
            loadingDialog.setCancelable(false);
        }
        ((TextView) loadingDialog.findViewById(R.id.tvHint)).setText(hint);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Reports a tap to the analytics service under its event id. */
    public void clickEventCallBack(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

    public void checkPermission() {
        requestMissing(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void checkSdCardPermission() {
        requestMissing(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void checkCameraAndWritePermission() {
        requestMissing(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Asks for the permissions not granted yet; when all are held the callbacks run at once. */
    private void requestMissing(String... permissions) {
        List<String> missing = new ArrayList<>();
        // Example: camera granted and storage not; the camera callback fires now, only storage is
        // requested, and the all-granted callback waits for the result.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            } else {
                havePermissionCallBack(permission);
            }
        }
        if (missing.isEmpty()) {
            haveAllPermissionCallBack();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as not all granted.
        boolean all = grantResults.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                havePermissionCallBack(permissions[i]);
            } else {
                all = false;
                noHavePermissionCallBack(permissions[i]);
            }
        }
        if (all) {
            haveAllPermissionCallBack();
        } else {
            noHaveAllPermissionCallBack();
        }
    }

    public void havePermissionCallBack(String permission) {
    }

    public void noHavePermissionCallBack(String permission) {
    }

    public void haveAllPermissionCallBack() {
    }

    public void noHaveAllPermissionCallBack() {
    }

    /** Opens the scale websocket for a logged-in user when it is not open. */
    public void startSocket(boolean isLogin) {
        if (!isLogin) {
            return;
        }
        PPWebsocketManager.ConnectStatus status = PPWebsocketManager.getInstance().getConnectStatus();
        // Connects only when neither connected nor connecting, so repeated calls do not open a
        // second connection.
        if (status != PPWebsocketManager.ConnectStatus.CONNECT_SUCCESS && status != PPWebsocketManager.ConnectStatus.CONNECTING) {
            AppPreferences preferences = AppPreferences.initInstance(this);
            // The uid, email and prefix id come from the stored login through a fresh preferences
            // instance.
            ApiClient.getInstance().connect(preferences.getUid(), preferences.getEmail(), preferences.getAppPrefixId());
        }
    }

    /** Closes the scale websocket. */
    public void stopSocket(boolean close) {
        if (close) {
            PPWebsocketManager.getInstance().disconnect();
        }
    }
}
