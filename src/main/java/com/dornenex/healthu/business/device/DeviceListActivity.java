/*
 * Lists the locally stored devices and lets the user add a scale, configure Wi-Fi for a
 * Wi-Fi-capable one, or unbind one. The list is read again from DatabaseManager on every onResume
 * and after each unbind. deleteRepeat then switches between the RecyclerView and an empty
 * placeholder. Adding goes through location services, Bluetooth being on (request 2002 retries the
 * add click), and the location permission callbacks before BindNewDeviceActivity opens. Unbinding
 * removes local rows, asks the server to unbind when logged in, and adjusts cached main-screen
 * order items. It then posts an event-bus string. deviceInfoList must match the adapter's
 * positions, because child clicks index into it.
 */
package com.dornenex.healthu.business.device;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.wifi.WifiConfigActivity;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.order.OrderGroup;
import com.dornenex.healthu.order.OrderItemVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiClient;
import unnamed.AvatarResolver;
import unnamed.PPScaleManager;
import unnamed.CommonDialog;
import unnamed.DatabaseManager;
import unnamed.DeviceSessionHelper;
import unnamed.EventBusManager;
import unnamed.HttpCallback;
import unnamed.HttpResponse;
import unnamed.LocationUtils;
import unnamed.Logger;
import unnamed.OrderGroupManager;
import unnamed.ScaleModelChecker;
import unnamed.ToastUtil;
import unnamed.WeightFormatter;

public class DeviceListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_add_device)
    public TextView tvAddDevice;

    @BindView(R.id.srl_binding)
    public SmartRefreshLayout srlBinding;

    @BindView(R.id.history_id_empty_layout)
    public LinearLayout history_id_empty_layout;
    @BindView(com.abyon.healthscale.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.abyon.healthscale.R.id.iv_title_share)
    public ImageView iv_title_share;
    @BindView(R.id.layout_title)
    public RelativeLayout layoutTitle;
    @BindView(R.id.rcv_binding)
    public RecyclerView rcvBinding;
    @BindView(com.abyon.healthscale.R.id.tv_title)
    public TextView tvTitle;

    /**
     * Created in initData, so initEvent, which registers the child click listener on it, needs
     * initData to have run first.
     */
    public MyDevicesAdapter adapter;
    /**
     * The list last read by filterRepeatDevice and handed to the adapter. onItemChildClick reads
     * it by adapter position, so both must come from the same reload.
     */
    public List<DeviceInfo> deviceInfoList;
    /**
     * When true, deleteServiceDevice skips the success toast after a server unbind.
     */
    public boolean flagDeleteRepeat = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_device;
    }

    @Override
    public void initData() {
        adapter = new MyDevicesAdapter();
        rcvBinding.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initView() {

        tvTitle.setText(R.string.device_management);//设备管理
        iv_Left.setVisibility(View.VISIBLE);

        iv_title_share.setVisibility(View.VISIBLE);
        iv_title_share.setImageResource(R.mipmap.device_bind_ic_add_menu);

        AvatarResolver.from(context).apply(tvAddDevice);
    }

    @Override
    public void havePermissionCallBack(String permission) {
        super.havePermissionCallBack(permission);
        // Only a granted fine-location permission starts the bind flow. Any other permission just
        // reaches the base class.
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION))
            startSearchBle();
    }

    /**
     * Opens BindNewDeviceActivity with the BIND_SCALE extra set to true.
     */
    private void startSearchBle() {
        Intent intent = new Intent();
        intent.putExtra("BIND_SCALE", true);
        ActivityNavigator.openWithIntent(DeviceListActivity.this, BindNewDeviceActivity.class, intent, false);
    }

    @Override
    public void noHavePermissionCallBack(String permission) {
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Below API 23 the permission is granted at install time, so the flow goes straight to
            // the bind screen.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) { // 权限被圈收了，需要手动打开
                    showDialog(getString(R.string.turnOnLocationlimit), getString(R.string.openthetargetingpermissiontousethesoftwarenormally), getString(R.string.setting), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            if(confirm){
                                LocationUtils.openAppSettings(DeviceListActivity.this);
                            }else{
                                ToastUtil.showToast(DeviceListActivity.this,getString(R.string.promptUserPermission));
                            }
                            dialog.dismiss();

                        }
                    });
                } else {  //初次获得权限被拒绝
                    // The user refused once but can still be asked again, so only a hint is shown
                    // and nothing else happens.
                    ToastUtil.showToast(this,getString(R.string.promptUserPermission));
                }
            } else {
                startSearchBle();
            }
        }
    }

    @OnClick({com.abyon.healthscale.R.id.iv_Left, com.abyon.healthscale.R.id.iv_title_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.abyon.healthscale.R.id.iv_Left:
                ActivityNavigator.goBack(DeviceListActivity.this);
                break;
            case com.abyon.healthscale.R.id.iv_title_share:


                // With location services off, only the settings dialog appears and the add flow
                // stops. The user must tap add again after turning location on.
                if (!LocationUtils.isGpsEnabled(this) && Build.VERSION.SDK_INT >= 19) {

                    showDialog(getString(R.string.turnOnLocationServices), getString(R.string.manuallyTurnOnLocationServices), getString(R.string.setting), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            if(confirm) {
                                LocationUtils.openLocationSettings(DeviceListActivity.this);
                            }
                            dialog.dismiss();
                        }
                    });

                } else {
                    // With Bluetooth on, checkPermission leads to havePermissionCallBack or
                    // noHavePermissionCallBack for the location permission.
                    if (PPScaleManager.isBluetoothEnabled()) { //蓝牙开启
                        checkPermission();
                    } else { //蓝牙没有开启
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // Request code 2002 is matched in onActivityResult to retry the add
                        // action.
                        startActivityForResult(enableBtIntent, 2002);
                    }
                    // Logged whenever the location check passes, whether or not Bluetooth was on.
                    clickEventCallBack("ST40");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 开启蓝牙请求的返回
        if (requestCode == 2002) {
            // Cancel returns early and skips super.onActivityResult. Any other result retries the
            // add action by clicking the add button (iv_title_share).
            switch (resultCode) {
                // 点击取消按钮或点击返回键
                case Activity.RESULT_CANCELED:
                    return;
                // 点击确认按钮
                case Activity.RESULT_OK:
                default:
                    // performClick reruns the whole add chain, so the location and permission
                    // checks are made again after Bluetooth comes on.
                    iv_title_share.performClick();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads all stored devices and also stores them in deviceInfoList, so later item clicks index
     * the same list that is shown.
     */
    private List<DeviceInfo> filterRepeatDevice() {
        deviceInfoList = DatabaseManager.getAllDevices();

        return deviceInfoList;
    }

    private void deleteRepeat(List<DeviceInfo> deviceInfoList) {

        // A null or empty list shows the placeholder and hides the list. The adapter keeps its old
        // data in that case.
        if (null == deviceInfoList || deviceInfoList.isEmpty()) {

            history_id_empty_layout.setVisibility(View.VISIBLE);
            srlBinding.setVisibility(View.GONE);


        } else {
            adapter.setNewData(deviceInfoList);
            history_id_empty_layout.setVisibility(View.GONE);
            srlBinding.setVisibility(View.VISIBLE);
        }
    }

    private void deleteServiceDevice(DeviceInfo deviceInfo) {
        // When logged out there is no server unbind, and the caller has already deleted the local
        // rows.
        if (!settingManager.isLoggedIn()) return;
        Logger.log("scaleType = " + deviceInfo.getScaleType());
        // The request uses the main user id with the device's address, serial and scale type. A
        // failure only reaches the base callback and does not restore the deleted local rows.
        ApiClient.getInstance().unbindDevice(settingManager.getMainUserId(), deviceInfo.getAddress(), deviceInfo.getSn(), deviceInfo.getScaleType(), this, new HttpCallback() {

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {

                ComMsgCode comMsgCode = MyApplication.getGson().fromJson(response.getBody().toString(), ComMsgCode.class);

                // A response that is null or has a code other than 200 is ignored without any
                // message.
                if (comMsgCode != null && comMsgCode.getCode() == 200) {
                    if (!flagDeleteRepeat)
                        ToastUtil.showToast(DeviceListActivity.this, R.string.uBindSuccess);
                }
            }
        });
    }

    public class MyDevicesAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {
        public MyDevicesAdapter() {
            super(R.layout.item_binding_device);
        }


        @Override
        public void convert(BaseViewHolder helper, DeviceInfo item) {
            helper.addOnClickListener(R.id.bind_device_id_config_wifi);
            helper.addOnClickListener(R.id.bind_device_id_unbind);

            // A device counts as Wi-Fi-capable if its name passes isWifiScale or its scale type is
            // "blewifiScale". getScaleType() is dereferenced here, so it must not be null.
            if (ScaleModelChecker.isWifiScale(item.getName()) || item.getScaleType().equals("blewifiScale")) {
                helper.getView(R.id.tv_device_ssid).setVisibility(View.VISIBLE);
                helper.getView(R.id.bind_device_id_config_wifi).setVisibility(View.VISIBLE);
                // An empty or null SSID shows the "no distribution network" text instead of a
                // "WiFi：" label.
                helper.setText(R.id.tv_device_ssid, TextUtils.isEmpty(item.getSsid()) ? getString(R.string.no_distribution_network) : "WiFi：" + item.getSsid());
            } else {
                helper.getView(R.id.bind_device_id_config_wifi).setVisibility(View.GONE);
                helper.getView(R.id.tv_device_ssid).setVisibility(View.GONE);
            }

            // 秤类型不能为空
            item.getScaleType().hashCode();
            // 所有设备显示同一型号名称
            helper.setText(R.id.tv_ble_deviceName, "ACMECS20N");
        }
    }


    @Override
    public void onResume() {
        // Reloading on every resume picks up devices added or changed on screens this activity
        // opened.
        super.onResume();
        deleteRepeat(filterRepeatDevice());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (baseQuickAdapter == null) return;
        // Ignores a position beyond the current list, for example a click that arrives after the
        // list has shrunk.
        if (deviceInfoList == null || i >= deviceInfoList.size()) return;
        DeviceInfo deviceInfo = deviceInfoList.get(i);
        switch (view.getId()) {
            case R.id.bind_device_id_config_wifi:

                DeviceSessionHelper.setAddress(deviceInfo.getAddress());
                // Mode 2 and the chosen address are left in DeviceSessionHelper for
                // WifiConfigActivity to read.
                DeviceSessionHelper.setWifiConfigMode(2);

                ActivityNavigator.navigate(DeviceListActivity.this, WifiConfigActivity.class, false);
                break;
            case R.id.bind_device_id_unbind:

                String title = "";
                // The dialog title shows the serial only when launchCount is 1 and the scale type
                // is "wifi". Otherwise it shows the Bluetooth address.
                if (MyApplication.launchCount == 1 && "wifi".equals(deviceInfo.getScaleType())) {
                    title = getString(R.string.unbind_current_scale) + "(" + deviceInfoList.get(i).getSn() + ")";
                } else {
                    title = getString(R.string.unbind_current_scale) + "(" + deviceInfoList.get(i).getAddress() + ")";
                }
                showDialog(title, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClose(Dialog dialog, boolean confirm) {
                        if (confirm) {

                            // Taken before deletion so the check below sees the change from some
                            // scale to none. For example, unbinding the last scale gives true here
                            // and false afterwards, which clears the saved order.
                            final boolean hadAnyScale = WeightFormatter.hasAnyScale();

                            DeviceInfo deviceInfo = deviceInfoList.get(i);

                            // Removed from the adapter first, so the row disappears before the
                            // database and server work runs.
                            baseQuickAdapter.remove(i);

                            // With a serial, every stored row sharing that serial is deleted.
                            // Without one, only this row is deleted. Both paths then request the
                            // server unbind.
                            if (!TextUtils.isEmpty(deviceInfo.getSn())) {
                                DatabaseManager.deleteDevices(DatabaseManager.getDevicesBySn(deviceInfo.getSn()));
                                deleteServiceDevice(deviceInfo);
                            } else {
                                DatabaseManager.deleteDevice(deviceInfo);
                                deleteServiceDevice(deviceInfo);
                            }

                            //当所有秤都解绑了
                            if (!WeightFormatter.hasAnyScale() && hadAnyScale) {
                                OrderGroupManager.clearSaved();
                            }

                            //当所有体重秤都解绑了
                            if (!WeightFormatter.hasBodyScale()) {
                                // Item 17 of the BODY group is dropped from the cached order when
                                // no body scale remains. Otherwise the feature flags are applied
                                // again.
                                removeCacheMainEditItem(OrderGroup.BODY, 17);
                            } else {
                                updateCacheMainEditItem(OrderGroup.BODY, 17);
                            }

                            // Item 19 of the HEALTH group is removed when hasHealthScale is true.
                            // Otherwise the feature flags are applied again.
                            if (WeightFormatter.hasHealthScale()) {
                                removeCacheMainEditItem(OrderGroup.HEALTH, 19);
                            } else {
                                updateCacheMainEditItem(OrderGroup.HEALTH, 19);
                            }

                            // Reads the database again so the list and empty placeholder match
                            // what was deleted, then tells event-bus subscribers with a fixed
                            // string.
                            deleteRepeat(filterRepeatDevice());
                            EventBusManager.getInstance().post("EVENT_STRING_GET_DEVICES_SUCCESS");
                        }

                        // The dialog closes whether or not the user confirmed.
                        dialog.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * 去掉主界面顶部编辑模块
     */
    private void removeCacheMainEditItem(OrderGroup orderGroup, int orderItemId) {
        // The loop keeps the last item with a matching id, and only that one is removed. The list
        // is written back even when nothing matched.
        List<OrderItemVo> list = OrderGroupManager.getGroupItems(orderGroup);
        OrderItemVo vo = null;
        for (OrderItemVo o : list) {
            if (o.getId() == orderItemId) {
                vo = o;
            }
        }

        if (vo != null) {
            list.remove(vo);
        }
        OrderGroupManager.setGroupItems(orderGroup, list);
    }

    private void updateCacheMainEditItem(OrderGroup orderGroup, int orderItemId) {
        // Both arguments are ignored, and the whole order is recomputed from the feature flags
        // instead.
        OrderGroupManager.applyFeatureFlags();
    }


}
