/*
 * Lets the user pick one of three scale kinds (Bluetooth, Wi-Fi, or Wi-Fi plus Bluetooth) on
 * cards, then routes to the matching bind or setup flow. Tapping a card stores its index in
 * mDeviceType and shows the next button. The button's handler reads that index together with the
 * intent flags read in initView, and goes to MainActivity, to the new-device bind screen, or down
 * the Wi-Fi path. The Wi-Fi path checks login, Wi-Fi, location and Bluetooth in turn. Dialogs
 * sending the user to settings or login re-enter it through onActivityResult.
 */
package com.dornenex.healthu.business.device;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.wifi.WifiBindStartActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.ui.activity.LoginActivity;
import com.dornenex.healthu.ui.activity.MainActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.AvatarResolver;
import unnamed.CommonDialog;
import unnamed.DeviceSessionHelper;
import unnamed.EventBusManager;
import unnamed.EventBusSubscribe;
import unnamed.LocationUtils;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PPScaleManager;
import unnamed.PermissionHelper;

public class SelDeviceTypeActivity extends BaseActivity {
    public Context context;
    public Context appContext;

    public CardView cvBleScale;
    public CardView cvWifiScale;
    public CardView cvWifiScaleBluetooth;
    public TextView tvNext;

    //Wi-Fi秤配网类型
    public int mDeviceType = 0;
    //启动方式：1 第一次安装启动app 0 在app已启动状态，触发了启动操作
    public int firstLaunchFlag = 0;
    //注销后跳转到首页来添加新秤的方式：1（首页点退出） 0 引导用户添加新秤
    public int flagLogoutFromMyFragment = 0;

    /**
     * Static, so one value is shared by every instance and outlives this page; initView overwrites
     * it from each launch intent, defaulting to false.
     */
    public static boolean flagBindNewDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sel_device_type;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        context = this;

        appContext = getApplicationContext();

        //接收启动方式标记
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);

        //接收注销后跳转到首页来添加新秤的方式标记
        flagLogoutFromMyFragment = getIntent().getIntExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 0);

        flagBindNewDevice = getIntent().getBooleanExtra("FLAG_BIND_NEW_DEVICE", false);

        //EventBus，订阅事件
        if (!EventBusManager.getInstance().isRegistered(this)) {
            // Registration is skipped when already registered, so a repeated initView does not
            // subscribe twice; onDestroy removes it.
            EventBusManager.getInstance().register(this);
        }

        //返回按钮：清空文字并设置点击关闭页面
        TextView tvBack = findViewById(R.id.tv_loginBack);
        // The back view is configured only when the layout has it; its label is blanked and a tap
        // just finishes this page.
        if (tvBack != null) {
            tvBack.setVisibility(View.VISIBLE);
            tvBack.setText("");
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // Must run after context is set above, because the image spans are built from it.
        invalidateInformationStyle();

        cvBleScale = findViewById(R.id.cvBleScale);
        cvWifiScale = findViewById(R.id.cvWifiScale);
        cvWifiScaleBluetooth = findViewById(R.id.cvWifiScaleBluetooth);
        tvNext = findViewById(R.id.tvNext);
        AvatarResolver.from(context)
                .apply(tvNext);
        // With -1 no card index matches, so every card starts white, the next button stays hidden,
        // mDeviceType keeps its current value (0 on a fresh page), and each card gets its click
        // listener.
        invalidateStyleWithType(-1);

        // The next button's click handler is attached only when the BLE card, the Wi-Fi card and
        // the button were all found.
        if ((cvBleScale == null) || (cvWifiScale == null) || (tvNext == null)) {
            return;
        }

        tvNext.setOnClickListener(v -> run2NextStep());
    }

    @Override
    public void initEvent() {

    }

    /**
     * 设置选择蓝牙秤、WiFi秤显示样式
     */
    private void invalidateInformationStyle() {
        //wifi_bluetooth_hint

        //蓝牙秤
        ImageSpan spanBluetooth = new ImageSpan(context, BitmapFactory.decodeResource(getResources(), R.mipmap.check_ic_ly3));
        // The ImageSpan covers the whole placeholder word, so the word is drawn as the Bluetooth
        // icon instead of as text.
        SpannableString spannableStringBluetooth = new SpannableString("bluetooth");
        spannableStringBluetooth.setSpan(spanBluetooth, 0, spannableStringBluetooth.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //set spannable
        TextView tvBle = findViewById(R.id.tvBleIcon);
        if (tvBle != null) {
            tvBle.setText(R.string.select_device_type_ble_promt1);
            tvBle.append(spannableStringBluetooth);
        }

        //Wi-Fi秤
        ImageSpan span = new ImageSpan(context, BitmapFactory.decodeResource(getResources(), R.mipmap.check_ic_wifi3));
        SpannableString spannableString = new SpannableString("wifi");
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //set spannable
        TextView tvWifi = findViewById(R.id.tvWifiIcon);
        if (tvWifi != null) {
            tvWifi.setText(R.string.select_device_type_wifi_promt1);
            tvWifi.append(spannableString);
        }

        //wifi蓝牙秤
        TextView tvWifiBluetooth = findViewById(R.id.tvWifiIconBluetooth);
        String text_bluetooth_wifi = getString(R.string.wifi_bluetooth_hint);
        // The hint is split on the marker XXX; with exactly two pieces the view shows piece one,
        // the Wi-Fi icon, piece two, then the Bluetooth icon, so "A XXX B" becomes "A ", icon, "
        // B", icon. Java's split drops trailing empty pieces, so "AXXX" gives one piece and the
        // view keeps its layout text, as it also does with no marker or with two markers.
        String[] text_bluetooth_wifi_list = text_bluetooth_wifi.split("XXX");
        if ((tvWifiBluetooth != null) && (text_bluetooth_wifi_list.length == 2)) {
            tvWifiBluetooth.setText(text_bluetooth_wifi_list[0]);
            tvWifiBluetooth.append(spannableString);
            tvWifiBluetooth.append(text_bluetooth_wifi_list[1]);
            tvWifiBluetooth.append(spannableStringBluetooth);
        }
    }


    /**
     * 刷新秤类型卡片的选中样式，并设置卡片点击事件
     *
     * @param type 0：BLE蓝牙秤 1：WiFi秤 2：Wi-Fi蓝牙秤
     */
    private void invalidateStyleWithType(int type) {
        // Every call first hides the button and whitens all cards, then highlights only the chosen
        // one, so at most one card looks selected at a time.
        tvNext.setVisibility(View.GONE);
        CardView[] cardViews = new CardView[]{cvBleScale, cvWifiScale, cvWifiScaleBluetooth};
        int[] types = new int[]{0, 1, 2};
        for (int i = 0; i < cardViews.length; i++) {
            CardView cardView = cardViews[i];
            cardView.setCardBackgroundColor(getResources().getColor(R.color.color_white));
            if (type == i) {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.device_type_selected_bg));
                //确认按钮可见
                tvNext.setVisibility(View.VISIBLE);
                // Example: a tap on the Wi-Fi card calls this with 1; at i = 1 that card gets the
                // selected colour, the button shows, and mDeviceType becomes types[1] = 1.
                mDeviceType = types[type];
            }

            int finalI = i;

            // Listeners are set again on every call; each captures its own index in finalI, so a
            // tap re-runs this method with that card's index.
            cardView.setOnClickListener( v -> {
                invalidateStyleWithType(finalI);
            });
        }
    }

    /**
     * 设置是否打开定位服务
     *
     * @return 定位服务未开启并已弹出提示时返回true
     */
    private boolean isOpenLocation() {
        // True only when GPS is off on KitKat or newer; callers return on true, so the flow stops
        // until the user taps next again after the dialog.
        if (!LocationUtils.isGpsEnabled(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showDialog(getString(R.string.turnOnLocationServices), getString(R.string.manuallyTurnOnLocationServices), getString(R.string.setting), new CommonDialog.OnCloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        LocationUtils.openLocationSettings(SelDeviceTypeActivity.this);
                    }
                    // The dialog is dismissed on either button; confirm also opens the system
                    // location settings first.
                    dialog.dismiss();
                }
            });

            return true;
        }
        return false;
    }

    /**
     * 确认按钮操作，根据选择的秤类型跳转下一步
     */
    private void run2NextStep() {
        // Branch order matters: BLE on a first launch goes to MainActivity even when
        // flagBindNewDevice is also set.
        if ((mDeviceType == 0) && (firstLaunchFlag == 1)) {
            //记录配网设备类型
            DeviceSessionHelper.setWifiConfigMode(3);
            first2Main2Bind();
            //开启BLE双模秤配网的打点统计
            clickEventCallBack("ST11");
        } else if ((mDeviceType == 0) && (flagBindNewDevice)) {
            //记录配网设备类型
            DeviceSessionHelper.setWifiConfigMode(3);

            //检查是否开启GPS定位
            if (isOpenLocation()) {
                // Returning here also skips the ST11 click event, although config mode 3 has
                // already been recorded.
                return;
            }

            //蓝牙状态检查
            if (PPScaleManager.isBluetoothEnabled()) {
                Intent intent = new Intent(appContext, BindNewDeviceActivity.class);
                intent.putExtra("BIND_SCALE", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
                //添加秤户流程出现的绑定流程，退出本页面
                finish();
            } else {
                // With Bluetooth off, permission request 17 is made and the page stays open; ST11
                // is still logged below.
                PermissionHelper.requestPermission(this, 17);
            }
            //开启BLE双模秤配网的打点统计
            clickEventCallBack("ST11");
        } else {
            // Reached for Wi-Fi and Wi-Fi plus Bluetooth, and also for BLE when neither the
            // first-launch nor the bind-new-device flag is set; that BLE case ends on the mode-1
            // Wi-Fi route.
            startWifiBindStartActivity();
            //开启WIFI配网的打点统计
            clickEventCallBack("ST12");
        }
    }

    private void startWifiBindStartActivity() {
        // Checks run in order: login, Wi-Fi connection, then for type 2 location and Bluetooth;
        // each failed check ends in a dialog or a request instead of navigation.
        if (settingManager.isLoggedIn()) {
            //已登录

            if (NetworkUtils.isWifiConnected(context)) {
                //Wi-Fi连接已连

                if (mDeviceType == 2) {
                    //检查是否开启GPS定位
                    if (isOpenLocation()) {
                        return;
                    }

                    //蓝牙状态检查
                    if (!PPScaleManager.isBluetoothEnabled()) {
                        // Returns before DeviceSessionHelper.setWifiConfigMode(2), so that call happens only after
                        // both checks pass.
                        PermissionHelper.requestPermission(this, 17);
                        return;
                    }

                    //记录配网设备类型：Wi-Fi蓝牙双模秤
                    DeviceSessionHelper.setWifiConfigMode(2);

                    Intent intent = new Intent();
                    intent.putExtra("BIND_SCALE", true);
                    // Type 2 binds through BindNewDeviceActivity with BIND_SCALE, the same screen
                    // the BLE bind branch uses, but this page is not finished here.
                    ActivityNavigator.openWithIntent(this, BindNewDeviceActivity.class, intent, false);
                } else {
                    //记录配网设备类型：WiFi秤
                    DeviceSessionHelper.setWifiConfigMode(1);

                    // Any type other than 2 that gets here records mode 1 and opens the Wi-Fi
                    // setup start screen.
                    Intent intent = new Intent();
                    ActivityNavigator.openWithIntent(this, WifiBindStartActivity.class, intent, false);
                }
            } else {
                showDialog(getResources().getString(R.string.wifi_config_other_hint), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClose(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                            // Request 8161 is handled in onActivityResult, which re-runs this
                            // method unless the user cancelled, so the Wi-Fi check repeats after
                            // returning from settings.
                            startActivityForResult(wifiSettingsIntent, 8161);
                        }
                    }
                });
            }
        } else {
            showDialog(getString(R.string.select_device_type_next_confirm), new CommonDialog.OnCloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        Intent intent = new Intent(appContext, LoginActivity.class);
                        intent.putExtra("PARAMS_LOGIN", 0);
                        intent.putExtra("LOGIN_FLAG_FIRST", true);
                        intent.putExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", true);
                        // The 1 passed here matches the code onActivityResult treats as the login
                        // return; only RESULT_OK re-enters this method.
                        ActivityNavigator.openWithIntent(SelDeviceTypeActivity.this, LoginActivity.class, intent, 1, false);
                    }
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 2002 with a result that is not cancelled, the next button is clicked again when
        // Bluetooth is now on, which re-runs run2NextStep with the same selection.
        if (requestCode == 2002) {
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            if (PPScaleManager.isBluetoothEnabled()) {
                tvNext.performClick();
            }
        } else if (requestCode == 8161) {
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            startWifiBindStartActivity();
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                startWifiBindStartActivity();
            }
        }

        // super is called after the branches, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 从选择窗口到MainActivity的流程
     */
    private void first2Main2Bind() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
        // The first-launch mode reaches MainActivity both through a static field and through the
        // intent extra.
        MainActivity.flagSelDeviceType = 1;
        //如果在My页面点了退出，则启动首页的标记传入MainActivity
        if (flagLogoutFromMyFragment == 1) {
            // This method only sets the field to 1 and never resets it to 0.
            MainActivity.flagLogoutFromMyFragment = 1;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This page is not finished after MainActivity is launched.
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onDestroy() {
        // Unregisters unconditionally, balancing the guarded register in initView.
        EventBusManager.getInstance().unregister(this);

        super.onDestroy();
    }

    //成功适配蓝牙设备后，退出WIFI配网流程
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        if (null != successBean) {
            // Only code 5003 closes the page; null beans and other codes are ignored.
            if (successBean.getCode() == 5003) {
                Logger.info("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());

                finish();
            }
        }
    }

    //适配失败后关闭页面
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if ((null == action) || (action.isEmpty())) {
            return;
        }
        Logger.info("onEvent(): action=" + action);

        // Any other non-empty string is only logged.
        if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {
            finish();
        }
    }
}
