/*
 * Gives each fragment the same set-up as BaseActivity, but once per view. Context, preferences and
 * the dialog are set each time the view is made; the layout is then inflated and bound, and
 * initView(root) runs before the three init hooks. onDestroyView dismisses the dialog and unbinds
 * the views. Permission checks are requested through the fragment, and results go only to
 * per-permission callbacks.
 */
package com.dornenex.healthu.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.AppPreferences;
import unnamed.CommonDialog;

/**
 * Every tab's base: inflates getLayoutId(), binds the views, then runs initView, initData and
 * initEvent, as BaseActivity does for screens.
 */
public abstract class BaseFragment extends Fragment {
    public Context context;
    public AppPreferences settingManager;
    public CommonDialog commonDialog;
    /** What checkPermission asks for. */
    public String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taken from the host activity each time the view is created.
        context = getActivity();
        settingManager = AppPreferences.initInstance(context);
        commonDialog = new CommonDialog(context);
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound to the inflated view, not to the activity, since the fragment has no content view
        // of its own.
        unbinder = ButterKnife.bind(this, view);
        // A hook for subclasses that need the root view directly; it runs before the other init
        // hooks.
        initView(view);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding when the view is destroyed clears the bound view fields, since a fragment can
        // outlive its view.
        dismissDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public abstract int getLayoutId();

    /** Called with the inflated root before initView(). */
    public void initView(View root) {
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    public void dismissDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    public void checkPermission() {
        List<String> missing = new ArrayList<>();
        // Permissions already granted get their callback at once and only the rest are requested;
        // this class has no all-granted callback.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            } else {
                havePermissionCallBack(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Requested through the fragment, so the result comes back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(missing.toArray(new String[0]), BaseActivity.REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is handled, whatever its request code.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                havePermissionCallBack(permissions[i]);
            } else {
                noHavePermissionCallBack(permissions[i]);
            }
        }
    }

    public void havePermissionCallBack(String permission) {
    }

    public void noHavePermissionCallBack(String permission) {
    }

    public void clickEventCallBack(String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public void clickEventCallBack(String eventId, Map<String, String> values) {
        MobclickAgent.onEvent(context, eventId, values);
    }
}
