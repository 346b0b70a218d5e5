/*
 * Runs the app's main screen: a three-tab bar (home, curve, mine) whose fragments are stacked in
 * home_container and switched by hiding every added fragment and then adding or showing the chosen
 * one. The scale button starts measurement through a fixed chain: location services, then the
 * Bluetooth state, then the location permission, ending in one of two BLE search screens picked by
 * the static mSelDeviceType. While the app is in the foreground, logged in and
 * MyApplication.launchCount is 1, a Timer sends a websocket heartbeat every 30 s. Incoming socket
 * text is parsed into typed beans and posted on EventBus, which the onEvent handlers here and the
 * low-charge hint react to. Static flags written by other screens are read and reset in onResume
 * to reload user info and return to the home tab.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ppwebsocketmanager.PPWebsocketManager;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.curve.CurveFragment;
import com.dornenex.healthu.business.device.ScaleNewDataActivity;
import com.dornenex.healthu.business.device.SelDeviceTypeActivity;
import com.dornenex.healthu.business.login.guide.GuideDialogOptionFragmentKt;
import com.dornenex.healthu.business.mine.MineFragment;
import com.dornenex.healthu.business.mine.binddevice.BindDeviceConfigNetHintDialog;
import com.dornenex.healthu.business.soofacye.SoofacyeSearchBleActivity;
import com.dornenex.healthu.business.wifi.WifiConfigActivity;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyFatEntity;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.SoofacyeResultBean;
import com.dornenex.healthu.entity.WifiDataClaimedByOthersBean;
import com.dornenex.healthu.entity.WifiLongLinkNormalDataBean;
import com.dornenex.healthu.entity.WifiSocketAbnormalDataBean;
import com.dornenex.healthu.entity.WifiSocketStringDataBean;
import com.dornenex.healthu.entity.WifiWeightTimeBean;
import com.dornenex.healthu.service.SQLite3Service;
import com.dornenex.healthu.ui.fragment.HomeFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.toptas.fancyshowcase.FancyShowCaseView;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import unnamed.DatabaseManager;
import unnamed.ToastUtil;
import unnamed.DeviceSessionHelper;
import unnamed.EventBusManager;
import unnamed.ThemeColorUtils;
import unnamed.ApiClient;
import unnamed.MessageParser;
import unnamed.StartupHelper;
import unnamed.ScalePopupWindow;
import unnamed.HttpResponse;
import unnamed.ActivityStack;
import unnamed.LocationUtils;
import unnamed.ScaleModelChecker;
import unnamed.SectorMenuManager;
import unnamed.Logger;
import unnamed.EventBusSubscribe;
import unnamed.SocketHelper;
import unnamed.PPScaleManager;
import unnamed.WeightFormatter;
import unnamed.CommonDialog;
import unnamed.BluetoothPermissionHelper;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtils;
import unnamed.ActivityNavigator;
import unnamed.AppPreferences;
import unnamed.SocketMessageListener;
import unnamed.JsonUtils;
import unnamed.HttpCallback;

/**
 * Listens to the tab RadioGroup, to the websocket through SocketMessageListener, and to
 * CurveFragment page changes.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, SocketMessageListener, CurveFragment.PagerSelectListener {

    /**
     * Tags passed to FragmentTransaction.add and used by findFragmentByTag in showFragment, so
     * each fragment is added at most once per tag.
     */
    public static final String HOME_FRAGMENT = "HomeFragment";
    public static final String CURVE_FRAGMENT = "CurveFragment";
    public static final String MINE_FRAGMENT = "MineFragment";

    /**
     * Strict comparison in mHandler: a charge of 0.04 shows the hint, and exactly 0.05 hides it.
     */
    public static final double LOW_CHARE_HINT_LEVEL = 0.05;// 判断称电量低的百分比
    /**
     * These two codes serve both as startActivityForResult request codes for the Bluetooth-enable
     * prompt and as values of mSelDeviceType, so the result tells onActivityResult which search
     * flow to resume.
     */
    public static final int SOOFACYE_REQUEST_ENABLE_BT_RET = 2003;
    public static final int REQUEST_ENABLE_BT_RET = 2002;
    /**
     * Message.what used by verifyCharge and checked in mHandler; msg.obj then holds the boxed
     * charge fraction.
     */
    public static final int GET_CHARGE = 100;
    @BindView(R.id.rg_bt)
    public RadioGroup rgBt;
    @BindView(R.id.rb_home)
    public RadioButton rbHome;
    @BindView(R.id.rb_curve)
    public RadioButton rbCurve;
    @BindView(R.id.rb_personal)
    public RadioButton rbPersonal;

    @BindView(R.id.iv_scale)
    public ImageView ivScale;
    @BindView(R.id.proBar)
    public ProgressBar proBar;
    @BindView(R.id.view_half)
    public View view_half;
    @BindView(R.id.ll_parent)
    public LinearLayout ll_parent;
    @BindView(R.id.view)
    public View view;

    @BindView(R.id.tv_soofacye_normal_data_type)
    public TextView tv_soofacye_normal_data_type;
    @BindView(R.id.tv_soofacye_measure_success_title)
    public TextView tv_soofacye_measure_success_title;

    /**
     * Bound to the main looper so verifyCharge, which is called from the websocket callback, can
     * change the hint's visibility on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_CHARGE) {
                // The cast unboxes the Double that verifyCharge stored through autoboxing.
                double dat = (double) msg.obj;
                if (tvScaleElectricHint != null) {
                    tvScaleElectricHint.setVisibility((dat < LOW_CHARE_HINT_LEVEL) ? View.VISIBLE : View.GONE);
                }
            }
        }
    };

    public HomeFragment homeFragment;
    public CurveFragment curveFragment;
    public MineFragment mineFragment;
    public FragmentManager fragmentManager;
    /**
     * Set from the "isNoUserInfo" intent extra in initData; when true, the startup sync in
     * loadNetUserInfo is skipped.
     */
    public boolean isStep = false;

    //当前页面
    public int index = 0;

    /**
     * Static and created only once in showLoading, so later calls reuse the same Dialog;
     * dismissLoading closes it when "FLAG_DISMISS_LOAD_DIALOG" arrives.
     */
    public static Dialog loadingDialog;
    /**
     * True at creation and after onStop finds the whole app in the background; onStart consumes
     * it, so the heartbeat restarts once per return to the foreground.
     */
    public boolean isFromBackgroud = true;

    /**
     * Reset to 0 in onResume, together with flagLogoutFromMyFragment2Register.
     */
    public static int flagSelDeviceType;
    /**
     * When true, onResume reloads user info, switches to the home tab and clears it;
     * loadNetUserInfo also reads it.
     */
    public static boolean flagPerson2Main;//是否从我的界面返回的首页
    /**
     * Value 1 triggers the wipe of unclaimed WiFi data in onResume; it is reset to 0 there.
     */
    public static int flagLogoutFromMyFragment2Register;//从个人中心退出登录到注册界面
    /**
     * Value 1 makes onResume reload user info and return to the home tab, after which it is reset
     * to 0.
     */
    public static int flagLogoutFromMyFragment;//从个人中心退出登录
    /**
     * Chooses the search screen in startBlePager and the request code for the Bluetooth-enable
     * prompt; SOOFACYE_REQUEST_ENABLE_BT_RET opens the Soofacye search, any other value the scale
     * data screen.
     */
    public static int mSelDeviceType = REQUEST_ENABLE_BT_RET;
    /**
     * Read from the "FLAG_ADD_NEW_FIRST_LAUNCH" extra; in onResume a value of 1 resets the other
     * launch flags.
     */
    public static int firstLaunchFlag;
    public static boolean flagOfflineModeBindNewDevice;
    public static boolean isFisrtCommitInfo = true;
    /**
     * True while the scale popup is shown by showPopWindow; cleared on back press or when socket
     * measurement data dismisses the popup.
     */
    public static boolean flagUpScale;

    /**
     * Created lazily in showWiFiConfigDialog and kept, so isVisible can block a second show.
     */
    public BindDeviceConfigNetHintDialog configWifiDialog;
    public boolean flagMaskShown = true;

    @BindView(R.id.home_container)
    public FrameLayout homeContainer;
    @BindView(R.id.tv_scale_electric_hint)
    public TextView tvScaleElectricHint;
    /**
     * Only STATE_ON is acted on. If this activity is on top, it resumes the measurement flow: the
     * permission check runs when Bluetooth reports enabled and the Bluetooth permission is
     * granted, otherwise the system enable prompt is raised again.
     */
    public BroadcastReceiver bleChangeBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_ON: {
                        // Ignored while another activity is on top, so the permission or enable
                        // prompts never start behind a different screen.
                        if (ActivityStack.getInstance().getTopActivity() != MainActivity.this) {
                            return;
                        }
                        if (PPScaleManager.isBluetoothEnabled()) {
                            if (BluetoothPermissionHelper.isGranted()) {
                                checkPermission();
                            }
                        } else {
                            // The result comes back in onActivityResult under mSelDeviceType,
                            // which then re-runs checkBlePermission.
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, mSelDeviceType);
                        }
                        break;
                    }
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initStatusBar() {
    }

    @Override
    public void initData() {
        // Preferences are fetched here and again in onResume; every read below depends on this
        // assignment.
        settingManager = AppPreferences.initInstance(this);
        boolean isLogin = settingManager.isLoggedIn();
        // Clears the one-shot "first edit after register" marker on the first entry into the main
        // screen.
        if (settingManager.isFirstEditAfterRegister()) {
            settingManager.setFirstEditAfterRegister(false);
        }
        //获取第一次启动应用的标志
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
        if (isLogin) {
            WeightFormatter.loadUserInfo(this, settingManager);
        }
        //是否需要展示演示
        if (!settingManager.isGuideFirstTipsView() && !settingManager.isGuideFirstTips()) {
            List<DeviceInfo> deviceInfos = DatabaseManager.getAllDevices();
            if (null == deviceInfos || deviceInfos.isEmpty()) {
                settingManager.setGuideFirstTips(true);
            }
        } else if (settingManager.isGuideFirstTipsView()) {
            showMask();
        }
        isStep = getIntent().getBooleanExtra("isNoUserInfo", false);
        if (!isStep) {
            Logger.warn("MainActivity: initData(): isStep = " + isStep);
            // Runs the sync check only when the launching intent did not set "isNoUserInfo".
            loadNetUserInfo(isLogin);
        }
        // Startup dialogs are shown through the support fragment manager after the guide decision
        // above.
        StartupHelper.showStartupDialogs(this, getSupportFragmentManager());
    }

    /**
     * 登录且联网时，本地没有体脂数据则启动同步服务
     */
    private void loadNetUserInfo(boolean isLogin) {
        if (isLogin) {
            if (NetworkUtils.isNetworkConnected(context)) {
                List<BodyFat> list = DatabaseManager.getAllBodyFat();
                // A null or empty local list counts as "no data", so the loading dialog appears
                // before the sync service starts.
                if (list == null || list.size() < 1) {
                    //请同步数据
                    showLoading(null);
                    // Posting defers startService until after the current main-thread work, so the
                    // loading dialog is shown first.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            startService(new Intent(MainActivity.this, SQLite3Service.class));
                        }
                    });
                }
                // User info is reloaded only when returning from the mine screen after the first
                // commit; isFisrtCommitInfo turns false in onResume once a user is logged in or an
                // email is stored.
                if (!isFisrtCommitInfo && flagPerson2Main) {
                    WeightFormatter.loadUserInfo(this, settingManager);
                    Logger.info("loadNetUserInfo  Start loadUserInfo");
                } else {
                    Logger.info("oadNetUserInfo  not Start  loadUserInfo");
                }
            }
        }

    }

    private void showLoading(String msg) {
        // A second call while the dialog is showing returns early, so at most one loading dialog
        // is on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_net_loading, null);
        TextView tvHint = rootView.findViewById(R.id.tvHint);
        // A null or empty message hides the hint line, leaving only the spinner layout.
        if (msg == null || "".equals(msg)) {
            tvHint.setVisibility(View.GONE);
        } else {
            tvHint.setText(msg);
            tvHint.setVisibility(View.VISIBLE);
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.dialogStyle);
            // The back key can cancel it, but touches outside cannot.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(rootView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        loadingDialog.show();
    }

    @Override
    public void initEvent() {
        rgBt.setOnCheckedChangeListener(this);
        // The websocket listener is set only when MyApplication.launchCount is 1, the same gate
        // used for the heartbeat and the initial connect.
        if(MyApplication.launchCount==1){
            PPWebsocketManager.getInstance().setListener(this);
        }
    }


    private void initAnimator() {
        // The animation is loaded once and reused by startOvalAnim.
        if (scale_anim == null) {
            scale_anim = AnimationUtils.loadAnimation(context, R.anim.scale_anim);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            scale_anim.setInterpolator(linearInterpolator);
        }
        //3秒周期
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startOvalAnim();
                handler.postDelayed(this, 3000);
            }
        }, 3000);
    }

    public long firstTime = 0;

    @Override
    public void onBackPressed() {
        // The first back press closes an open scale popup and clears flagUpScale without starting
        // the exit countdown.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismissPopWindow();
                flagUpScale = false;
                return;
            }
        }
        long secondTime = System.currentTimeMillis();
        // Double-press to exit: a press at t=10000 shows the toast and stores 10000; a press at
        // 11500 (gap 1500) exits, while a press at 12500 (gap 2500) shows the toast again and
        // restarts the window.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, R.string.exitApp, Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            super.onBackPressed();
        }
    }


    private void startOnScale() {
        // Marks the normal scale flow so startBlePager opens the scale data screen; device types
        // other than 0 do nothing further here.
        mSelDeviceType = REQUEST_ENABLE_BT_RET;
        if (settingManager.getScaleDeviceType() == 0) {// BLE Scale
            checkBlePermission();
        }
    }


    /**
     * 开始搜索触发事件
     */
    private void startSeachView() {
        ActivityNavigator.navigate(MainActivity.this, ScaleNewDataActivity.class, false);

    }

    private void startSoofacyeActivity() {
        // Marks the Soofacye flow before the checks, so startBlePager and onActivityResult open
        // SoofacyeSearchBleActivity.
        mSelDeviceType = SOOFACYE_REQUEST_ENABLE_BT_RET;
        checkBlePermission();
    }

    private void startSelDeviceTypeActivity() {
        // No stored device sends the user to device-type selection; Bluetooth off raises the
        // enable prompt; only with both in place is the scale popup shown.
        if (DatabaseManager.countDevices() == 0L) {
            Intent intent = new Intent(this, SelDeviceTypeActivity.class);
            intent.putExtra("FLAG_BIND_NEW_DEVICE", true);
            startActivity(intent);
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
        } else if (!PPScaleManager.isBluetoothEnabled()) {
            mSelDeviceType = REQUEST_ENABLE_BT_RET;
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, mSelDeviceType);
        } else {
            showPopWindow();
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_home:
                showHomeFragment();
                // RadioGroup.check returns early for the already-checked id, so this does not
                // re-enter onCheckedChanged.
                rgBt.check(R.id.rb_home);
                closeSectorMenu();
                break;
            case R.id.rb_curve:
                index = 1;
                showFragment(curveFragment, CURVE_FRAGMENT);
                // Every tab switch closes the sector menu so it never stays open over another
                // page.
                curveFragment.invalidateMenu();
                closeSectorMenu();
                // The curve tab also refreshes the curve fragment's menu and reports its click
                // code through clickEventCallBack.
                clickEventCallBack("ST30");
                break;
            case R.id.rb_personal:
                index = 2;
                showFragment(mineFragment, MINE_FRAGMENT);
                closeSectorMenu();
                break;
        }
    }

    private void showHomeFragment() {
        index = 0;
        showFragment(homeFragment, HOME_FRAGMENT);
    }

    @Override
    public void needUseHttpReq() {
        Logger.warn("needUseHttpReq():");
    }


    @Override
    public void havePermissionCallBack(String permiss) {
        super.havePermissionCallBack(permiss);
        // Only the fine-location grant continues the measurement flow; other permissions only get
        // the base-class handling.
        if (permiss.equals("android.permission.ACCESS_FINE_LOCATION")) {
            startBlePager();
        }
    }

    private void startBlePager() {
        // mSelDeviceType decides the destination; REQUEST_ENABLE_BT_RET and any other value lead
        // to the scale data screen.
        if (mSelDeviceType == SOOFACYE_REQUEST_ENABLE_BT_RET) {
            startActivity(new Intent(getApplicationContext(), SoofacyeSearchBleActivity.class));
        } else {
            startSeachView();
        }
    }

    @Override
    public void noHavePermissionCallBack(String permiss) {
        if (permiss.equals("android.permission.ACCESS_FINE_LOCATION")) {
            // Runtime permissions exist from API 23; on older versions a denial here still
            // continues to the search screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean tipsFlag = shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");
                // When the system would still show the rationale, a toast is enough; when it
                // returns false after a denial, the prompt will not appear again, so the dialog
                // sends the user to the app settings page.
                if (tipsFlag) {
                    ToastUtil.showToast(this, getString(R.string.promptUserPermission));
                } else {
                    showDialog(getString(R.string.turnOnLocationlimit), getString(R.string.openthetargetingpermissiontousethesoftwarenormally), getString(R.string.setting), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                LocationUtils.openAppSettings(MainActivity.this);
                            } else {
                                ToastUtil.showToast(MainActivity.this, getString(R.string.promptUserPermission));
                            }
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                startBlePager();
            }
        }
    }

    /**
     * Returns true when GPS is off (on KITKAT and later) after showing a dialog that can open
     * location settings; callers treat true as "stop here". The network provider state is only
     * logged.
     */
    private boolean isOpenLocation(final Context context) {

        Logger.info("isLocationEnabledS = " + LocationUtils.isGpsEnabled(this));
        Logger.info("isLocationEnabled = " + LocationUtils.isNetworkEnabled(this));
        if (!LocationUtils.isGpsEnabled(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showDialog(getString(R.string.turnOnLocationServices), getString(R.string.manuallyTurnOnLocationServices), getString(R.string.setting), new CommonDialog.OnCloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        LocationUtils.openLocationSettings(context);
                    }
                    dialog.dismiss();
                }
            });
            return true;
        }
        return false;
    }


    private void checkBlePermission() {
        // Order matters: location services first, then the Bluetooth state, then the permission
        // check, whose grant reaches startBlePager.
        if (!isOpenLocation(this)) {
            if (PPScaleManager.isBluetoothEnabled()) {
                checkPermission();
            } else {
                // The request code carries the current flow, so onActivityResult re-enters
                // checkBlePermission for the same search screen.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, mSelDeviceType);
            }
        }
    }

    private void startOvalAnim() {
        if (ivScale != null) {
            if (scale_anim != null) {
                // Restarts only when the animation has not started or has ended, so a 3-second
                // tick never cuts a running pulse short.
                if (!scale_anim.hasStarted() || scale_anim.hasEnded()) {
                    ivScale.setAnimation(scale_anim);
                    ivScale.startAnimation(scale_anim);
                }
            }
        }
    }

    private void stopOvalAnim() {
        // Cancelling and detaching stops the pulse, but the periodic runnable in initAnimator
        // stays scheduled.
        if (scale_anim != null) {
            scale_anim.cancel();
            if (ivScale != null) {
                ivScale.setAnimation(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // HTTP setup, theme and tab texts are reapplied on every resume so changes made on other
        // screens show up here.
        MyApplication.initOkGo(this);
        initThemeColor();
        initLanguage();
        if (popupWindow != null) {
            // The scale popup refreshes its content on each resume while it exists.
            popupWindow.refresh();
        }
        settingManager = AppPreferences.initInstance(this);
        boolean isLogin = settingManager.isLoggedIn();
        String loginname = settingManager.getEmail();
        // After a logout from the mine screen on the first launch count, unclaimed WiFi weight
        // data is wiped from the local database.
        if ((flagLogoutFromMyFragment == 1 || flagLogoutFromMyFragment2Register == 1) && MyApplication.launchCount == 1) {
            DatabaseManager.deleteAllWifiUnclaimData();
        }
        // A stored email counts as logged in for this reload, even if the login flag is false.
        if ((isLogin || !TextUtils.isEmpty(loginname)) && (flagLogoutFromMyFragment == 1 || flagPerson2Main)) {
            WeightFormatter.loadUserInfo(this, settingManager);
        }
        // Clears the one-shot flags; firstLaunchFlag itself stays as read from the intent.
        if (firstLaunchFlag == 1 || flagLogoutFromMyFragment2Register == 1 || flagSelDeviceType == 1) {
            flagLogoutFromMyFragment2Register = 0;
            flagSelDeviceType = 0;
        }
        // Returning from the mine screen or after a logout resyncs, forces the home tab and then
        // clears both flags so this runs once per return.
        if (flagPerson2Main || flagLogoutFromMyFragment == 1) {
            loadNetUserInfo(isLogin);
            showFragment(homeFragment, HOME_FRAGMENT);
            rbHome.setChecked(true);
            flagPerson2Main = false;
            flagLogoutFromMyFragment = 0;
        }
        // Marks the first info commit as done; loadNetUserInfo checks this before reloading user
        // info.
        if (isLogin || !TextUtils.isEmpty(loginname)) {
            SocketHelper.bindToPage(context);
            isFisrtCommitInfo = false;
        }
        //判断如果登录状态
        if (MyApplication.launchCount == 1 && isLogin) {
            ApiClient.getInstance().connect(settingManager.getUid(), settingManager.getEmail(), settingManager.getAppPrefixId());
            getLastBodyFats(10);
            WeightFormatter.loadUserInfo(context, settingManager);
            EventBusManager.getInstance().post("EVENT_STRING_UPDATE_LAST_DATA");
        }
    }

    private void getLastBodyFats(int pagePer) {
        Logger.debug("getLastBodyFats(): size=" + pagePer);
        // Requests page 1 with pagePer records; for example pagePer 13 asks for the 13 newest.
        ApiClient.getInstance().fetchBodyFats(settingManager.getUid(), context, 1, pagePer, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                super.onResponse(response);
                Logger.debug("getLast10BodyFats(): response=" + response.toString());
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                BodyFatEntity bodyFatEntity = MyApplication.getGson().fromJson(response.getBody().toString(), BodyFatEntity.class);
                // Only code 200 with a non-null obj saves records; the 5005 bean below is posted
                // whatever the code, so listeners are notified once the call succeeds at the HTTP
                // level.
                if (bodyFatEntity.getCode() == 200) {
                    BodyFatEntity.ObjBean objBean = bodyFatEntity.getObj();
                    if (objBean != null) {
                        WeightFormatter.saveBodyFatList(objBean.getList());
                    }
                }
                WifiWeightTimeBean bodyFatTimeBean = new WifiWeightTimeBean();
                bodyFatTimeBean.setCode(5005);
                EventBusManager.getInstance().post(bodyFatTimeBean);
            }
        });
    }

    private void initLanguage() {
        // Texts are set from resources on each resume so a language change takes effect without
        // recreating the activity.
        rbHome.setText(R.string.home_);
        rbCurve.setText(R.string.curve_);
        rbPersonal.setText(R.string.my);
        tv_soofacye_normal_data_type.setText(R.string.soofacye_normal_data_type);
        tv_soofacye_measure_success_title.setText(R.string.soofacye_measure_success_title);
    }

    private void initBroadCast() {
        // 注册蓝牙状态更新广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        // Registered once from initView and unregistered in onDestroy.
        registerReceiver(bleChangeBroadCast, filter);
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println(" onStart");
        boolean isLogin = settingManager.isLoggedIn();
        // The heartbeat starts only on the first start and after a real return from the
        // background, not when another screen of the app closes.
        if (isFromBackgroud) {
            isFromBackgroud = false;
            startLocalSocket(isLogin);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println(" onStop");
        // Leaving for another screen of the app keeps the heartbeat; only a full move to the
        // background stops the timer and arms isFromBackgroud.
        if (ActivityNavigator.isInBackground(context)) {
            isFromBackgroud = true;
            stopLocalSocket();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Binds the socket helper to this activity as it pauses, as onResume does for logged-in
        // users.
        SocketHelper.bindToPage(this);
    }

    /**
     * Built once in initPopWindow; null until initView runs.
     */
    public ScalePopupWindow popupWindow;

    private void showPopWindow() {
        //6S 内无返回就可以弹框
        long time = System.currentTimeMillis();
        Logger.info("currentTimeMillis = " + time + " durection_time = " + durection_time);
        // Throttle of 6000 ms: durection_time starts at 0, so the first call always passes; a call
        // 4000 ms after the last passing attempt shows the reminder toast instead.
        if (time - durection_time > 6000) {
            if (!this.isFinishing() && !this.isDestroyed()) {
                // An already visible popup is not shown again, but the timestamp below is still
                // refreshed.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.show();
                    flagUpScale = true;
                    // The "upScale" preference records that the scale popup was shown.
                    PreferenceUtils.put(this, "upScale", true);
                }
                durection_time = System.currentTimeMillis();
            }
        } else {
            ToastUtil.showToast(this, getString(R.string.bluetooth_frequently_called_reminders));
        }
    }

    private void showWiFiConfigDialog() {
        // All must hold: reminders enabled, a current device MAC, a stored device with that
        // address, a WiFi scale model name and an empty serial number.
        if (AppPreferences.getInstance().isRemindConfigWiFi()) {
            String deviceMac = DeviceSessionHelper.getCurrentDeviceMac();
            if (TextUtils.isEmpty(deviceMac)) {
                return;
            }
            DeviceInfo deviceInfo = DatabaseManager.getDeviceByAddress(deviceMac);
            if (deviceInfo != null && ScaleModelChecker.isWifiScale(deviceInfo.getName()) && TextUtils.isEmpty(deviceInfo.getSn())) {
                if (configWifiDialog == null) {
                    configWifiDialog = new BindDeviceConfigNetHintDialog();
                }
                // The dialog instance is reused, so a visible one returns early instead of being
                // added twice.
                if (configWifiDialog.isVisible()) {
                    return;
                }
                configWifiDialog.show(getSupportFragmentManager(), "BindDeviceWiFiLockSelectConfigNetDialog");
                configWifiDialog.setOnSelectListener(new BindDeviceConfigNetHintDialog.OnSelectListener() {
                    @Override
                    public void onConfirm(@NotNull DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                        // Confirm opens WiFi setup in mode 2.
                        DeviceSessionHelper.setWifiConfigMode(2);
                        ActivityNavigator.navigate(MainActivity.this, WifiConfigActivity.class, false);
                    }

                    @Override
                    public void onNoLongerRemind(@NotNull DialogFragment dialogFragment) {
                        // Turning reminders off makes every later call return at the first check.
                        AppPreferences.getInstance().setRemindConfigWiFiState(false);
                        dialogFragment.dismiss();
                    }

                    @Override
                    public void onCancel(@NotNull DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                    }
                });
            }
        }
    }

    public Animation scale_anim;
    /**
     * Time of the last passing popup attempt, in milliseconds, read by the 6-second throttle in
     * showPopWindow.
     */
    public long durection_time;
    /**
     * Created while the activity is built on the main thread, so the pulse runnables run on the UI
     * thread.
     */
    public Handler handler = new Handler();


    private void initPopWindow() {
        popupWindow = new ScalePopupWindow(context, new ScalePopupWindow.OnPopupListener() {
            @Override
            public void onEditWeight() {
                startEditWeightDialog();
            }

            @Override
            public void onBodyFatsSelected(List<BodyFat> bodyFats) {
                //防止弹框重复弹
                FragmentManager fragmentManager = getSupportFragmentManager();
                // While the guide option 2 dialog is present, the data screen is not opened, so a
                // popup callback cannot stack a second screen on the guide.
                Fragment fragment = fragmentManager.findFragmentByTag("GuideDialogOption2Fragment");
                if (fragment == null) {
                    Intent intent = new Intent(MainActivity.this, AdoreDataActivity.class);
                    // The selected records are posted through EventBusManager before
                    // AdoreDataActivity starts instead of being put in the intent.
                    EventBusManager.getInstance().postList(bodyFats);
                    startActivity(intent);
                }
            }
        });
    }

    private void startEditWeightDialog() {
        // Request code 1101 identifies this dialog's result in onActivityResult.
        startActivityForResult(new Intent(this, WeightEditDialogActivity.class), 1101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every fragment in the support manager receives every result, including the request codes
        // this activity issued itself.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_ENABLE_BT_RET) {
            // A cancelled enable prompt ends the flow; any other result restores the flow marker
            // and re-runs the checks if the Bluetooth permission is granted.
            if (resultCode != Activity.RESULT_CANCELED) {
                mSelDeviceType = REQUEST_ENABLE_BT_RET;
                if (BluetoothPermissionHelper.isGranted()) {
                    checkBlePermission();
                }
            }
        } else if (requestCode == SOOFACYE_REQUEST_ENABLE_BT_RET) {
            if (resultCode != Activity.RESULT_CANCELED) {
                mSelDeviceType = SOOFACYE_REQUEST_ENABLE_BT_RET;
                if (BluetoothPermissionHelper.isGranted()) {
                    checkBlePermission();
                }
            }
        } else if (requestCode == 1101) {
            if (resultCode == RESULT_OK) {
                // A missing extra reads as 0.0, and any weight of 0 or below returns early.
                double weight = data.getDoubleExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", 0.0);
                if (weight <= 0) {
                    return;
                }
            }
        }
    }

    @OnClick({R.id.iv_scale, R.id.ll_MenuNormal, R.id.ll_MenuSoofacye, R.id.tv_scale_electric_hint, R.id.view_half})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_scale_electric_hint:
                if (tvScaleElectricHint != null) {
                    tvScaleElectricHint.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_scale:
                // The scale icon either opens the weight editor or starts the measurement path,
                // depending on the stored preference, and reports its click code either way.
                homeFragment.setOnDataChangeListener();
                if (settingManager.isEditWeightOrUpperScale()) {
                    startEditWeightDialog();
                } else {
                    upperScale();
                }
                clickEventCallBack("ST19");
                break;
            case R.id.view_half:
                // The half overlay is visible only with the sector menu, so tapping it closes the
                // menu.
                closeSectorMenu();
                break;
            case R.id.ll_MenuNormal:
                 // Each menu entry closes the menu before starting its flow, and each flow sets
                 // mSelDeviceType for itself.
                 closeSectorMenu();
                startOnScale();
                break;
            case R.id.ll_MenuSoofacye:
                 closeSectorMenu();
                startSoofacyeActivity();
                break;
        }
    }


    @Override
    public void initView() {
        // The guard prevents registering this subscriber twice.
        if (!EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().register(this);
        // Armed so the first onStart after creation starts the heartbeat.
        isFromBackgroud = true;
        EventBusManager.getInstance().post("EVENT_STRING_LAUNCH_SUCCESS");
        if (MyApplication.launchCount == 1) {
            // On the first launch count, unclaimed WiFi data left from earlier sessions is
            // deleted.
            DatabaseManager.deleteAllWifiUnclaimData();
        }
        //扫描动画
        initAnimator();
        updateOnlyWifiScale();
        //监听蓝牙开关状态广播
        initBroadCast();


        // Fragments are created only when null, so the instances already held are kept.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (curveFragment == null) {
            curveFragment = new CurveFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        curveFragment.setOnPagerChangeListener(this);

        // showFragment and addOrShowFragment use this field, so it must be set before the first
        // showFragment call below.
        fragmentManager = getSupportFragmentManager();

        showFragment(homeFragment, HOME_FRAGMENT);
        rbHome.setChecked(true);

        initLanguage();
        initPopWindow();
        homeFragment.setOnButtonClick(new HomeFragment.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                //跳转我的界面
                rgBt.clearCheck();
                index = 2;
                showFragment(mineFragment, MINE_FRAGMENT);
                closeSectorMenu();
            }
        });
    }

    @Deprecated
    private void updateOnlyWifiScale() {
    }

    private void initThemeColor() {
        List<Drawable> tabIcons = ThemeColorUtils.getTabIcons(this);
        ColorStateList tabTextColors = ThemeColorUtils.getTabTextColors(this);

        // Assumes the theme supplies at least three tab icons, in order home, curve, mine.
        rbHome.setCompoundDrawablesRelativeWithIntrinsicBounds(null, tabIcons.get(0), null, null);
        rbHome.setTextColor(tabTextColors);
        rbCurve.setCompoundDrawablesRelativeWithIntrinsicBounds(null, tabIcons.get(1), null, null);
        rbCurve.setTextColor(tabTextColors);
        rbPersonal.setCompoundDrawablesRelativeWithIntrinsicBounds(null, tabIcons.get(2), null, null);
        rbPersonal.setTextColor(tabTextColors);
        ivScale.setImageResource(ThemeColorUtils.getScaleButtonIcon(this));
    }

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if (msg != null) {
            if (msg.equals("UPDATE_ADD_DELETE_USER")) {
                // Checking the home button goes through onCheckedChanged, which shows home and
                // closes the menu.
                rgBt.check(R.id.rb_home);
            } else if (msg.equals("FLAG_DISMISS_LOAD_DIALOG")) {
                dismissLoading();
            } else if (msg.equals("FLAG_UPDATE_HOME_PAGER")) {
                showHomeFragment();
                rbHome.setChecked(true);
            } else if (msg.equals("EVENT_STRING_BIND_WIFI_SCALE_SUCCESS")) {
                updateOnlyWifiScale();
            } else if (msg.equals("EVENT_STRING_GET_DEVICES_SUCCESS")) {
                updateOnlyWifiScale();
                // When the refreshed device list holds no scale at all, the socket is stopped.
                if (!WeightFormatter.hasAnyScale()) {
                    stopSocket(true);
                }
            } else if (msg.equals("EVENT_STRING_SHOW_CONFIG_WIFI_HINT")) {
                showWiFiConfigDialog();
            } else if (msg.equals("LOGOUT_ACCOUNT_FROM_DESTROY")) {
                // The account was deleted on the backend: sign out.
                settingManager.resetAll();
            }
        }
    }

    public void dismissLoading() {
        // Safe to call before any dialog exists; only a showing dialog is dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in order: EventBus, socket, Bluetooth receiver (nulled so it cannot be
        // unregistered twice), then every activity on the stack.
        EventBusManager.getInstance().unregister(this);
        stopSocket(true);
        if (bleChangeBroadCast != null) {
            unregisterReceiver(bleChangeBroadCast);
            bleChangeBroadCast = null;
        }
        ActivityStack.getInstance().finishAll();
        // After sending the user to the launcher, System.exit(0) terminates the process, so
        // destroying this screen closes the whole app.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        System.exit(0);
        super.onDestroy();
    }

    private void showFragment(Fragment fragment, String tag) {
        //隐藏添加的所有Fragment
        List<Fragment> fragments = fragmentManager.getFragments();
        // Each added fragment is hidden in its own commit, so only the fragment shown afterwards
        // is visible; commitAllowingStateLoss avoids an exception when this runs after state was
        // saved.
        for (Fragment itemFrag : fragments) {
            fragmentManager.beginTransaction().hide(itemFrag).commitAllowingStateLoss();
        }
        //如果此Fragment在栈顶，直接显示
        if (fragments.contains(fragment)) {
            addOrShowFragment(fragment, tag);
        } else {//否则有两种情况，1fragment本来就存在，2.不存在
            Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
            if (fragmentByTag != null) {
                addOrShowFragment(fragment, tag);
            } else {
                addOrShowFragment(fragment, tag);
            }
        }
    }

    /**
     * 显示fragment
     */
    private void addOrShowFragment(Fragment fragment, String tag) {
        // Added fragments are only shown; the first use adds the fragment under its tag so later
        // lookups find it.
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(R.id.home_container, fragment, tag).commitAllowingStateLoss();
        }
    }

    // socket use
    public Timer hearBeatTimer;
    public TimerTask heartBeatTimerTask;
    /**
     * Used both as the initial delay and the period, in milliseconds.
     */
    public int HEART_BEAT_DURATION = 30000;

    @Override
    public void onConnected(Map<String, List<String>> headers) {
        Logger.warn("onConnected(): map=" + headers.toString());
    }

    // 启动心跳包
    private void startWebSocketHeartBeat() {
        Map<String, Object> heartMaps = new HashMap<>();
        // The heartbeat payload is the JSON {"taskCode":"0"}, built once per call.
        heartMaps.put("taskCode", String.valueOf(0));
        final String heartBeatJson = MyApplication.getGson().toJson(heartMaps);
        if (hearBeatTimer == null) {
            Logger.info("定时器新创建");
            hearBeatTimer = new Timer();
        }
        // A task that already exists means the heartbeat runs, so repeated calls from onStart and
        // socket events never schedule it twice.
        if (heartBeatTimerTask == null) {
            heartBeatTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Logger.debug("startWebSocketHeartBeat() for the name again: football!");
                    boolean flag = false;
                    PPWebsocketManager.ConnectStatus connectStatus = PPWebsocketManager.getInstance().getConnectStatus();
                    // Runs on the Timer thread: when disconnected or failed, flag stays false and
                    // a reconnect is requested; otherwise the socket is started, the heartbeat is
                    // sent, and a false sendText result also triggers a reconnect.
                    if (connectStatus == PPWebsocketManager.ConnectStatus.CONNECT_DISCONNECT || connectStatus == PPWebsocketManager.ConnectStatus.CONNECT_FAIL) {

                    } else {
                        startSocket(settingManager.isLoggedIn());
                        flag = PPWebsocketManager.getInstance().sendText(heartBeatJson);
                    }
                    if (!flag) {
                        Logger.info("重新连接");
                        ApiClient.getInstance().connect(settingManager.getUid(), settingManager.getEmail(), settingManager.getAppPrefixId());
                    }
                }
            };
            Logger.info("启动心跳");
            // First beat 30000 ms after scheduling, then every 30000 ms.
            hearBeatTimer.schedule(heartBeatTimerTask, HEART_BEAT_DURATION, HEART_BEAT_DURATION);
        } else {
            Logger.info("心跳已经运行");
        }
    }

    public void startLocalSocket(boolean isLogin) {
        // Same gate as the first connect in onResume: first launch count and logged in.
        if (MyApplication.launchCount == 1 && isLogin) {
            PPWebsocketManager.ConnectStatus connectStatus = PPWebsocketManager.getInstance().getConnectStatus();
            System.out.println(" mainActivity 发起连接前，连接状态 = " + connectStatus);
            startWebSocketHeartBeat();
        }
    }

    private void stopLocalSocket() {
        // A cancelled java.util.Timer cannot be scheduled again, so both references are nulled and
        // the next start builds new ones.
        if (hearBeatTimer != null) {
            Logger.info("断开定时器");
            hearBeatTimer.cancel();
            hearBeatTimer = null;
            heartBeatTimerTask.cancel();
            heartBeatTimerTask = null;
        }

    }

    @Override
    public void onTextMessage(String payload) {
        // Messages that arrive while the app is in the background are dropped and the socket is
        // stopped.
        if (ActivityNavigator.isInBackground(context)) {
            Logger.warn("应用在后台不做处理");
            stopSocket(true);
            return;
        }
        Logger.warn("onTextMessage(String data)====" + payload);
        if (payload == null) {
            Logger.debug("onTextMessage(): data==null");
        } else {
            String strJson = MessageParser.parse(payload);
            if (strJson == null) {
                Logger.debug("onTextMessage(): strJson == null");
            } else {
                // Unwraps JSON sent as a quoted string: {"data":"{\"charge\":0.5}"} loses its
                // backslashes and the quotes around the braces, giving {"data":{"charge":0.5}}.
                strJson = strJson.replace("\\", "");
                strJson = strJson.replace("\"{", "{");
                strJson = strJson.replace("}\"", "}");
                Logger.warn("onTextMessage(): strJson=" + strJson);
                JSONObject mObject = JSON.parseObject(strJson);
                if (mObject == null) {
                    Logger.debug("onTextMessage(): mObject == null");
                } else {
                    int resultCode = mObject.getInteger("code");
                    // 2002 and 2003 carry measurement data plus a charge value, 2004 data claimed
                    // by others, 2005 a string payload; any other code is ignored.
                    switch (resultCode) {
                        case 2002: {
                            Logger.info("长链接接收到数据 strJson = " + strJson);
                            WifiSocketAbnormalDataBean dataBean = JsonUtils.fromJson(strJson, WifiSocketAbnormalDataBean.class);
                            if (dataBean != null) {
                                // Posted from the socket callback; handlers declared with
                                // ThreadMode.MAIN, such as those below, are delivered on the UI
                                // thread.
                                EventBusManager.getInstance().post(dataBean);
                                verifyCharge(dataBean.getData().getCharge());
                            }
                        }

                        break;
                        case 2003: {
                            WifiLongLinkNormalDataBean normalDataBean = JsonUtils.fromJson(strJson, WifiLongLinkNormalDataBean.class);
                            if (normalDataBean != null) {
                                EventBusManager.getInstance().post(normalDataBean);
                                verifyCharge(normalDataBean.getData().getCharge());
                            }
                        }
                        break;

                        case 2004: {
                            WifiDataClaimedByOthersBean claimDataBean = JsonUtils.fromJson(strJson, WifiDataClaimedByOthersBean.class);
                            if (claimDataBean != null) {
                                EventBusManager.getInstance().post(claimDataBean);
                            }
                        }
                        break;
                        case 2005: {
                            WifiSocketStringDataBean stringDataBean = JsonUtils.fromJson(strJson, WifiSocketStringDataBean.class);
                            if (stringDataBean != null) {
                                EventBusManager.getInstance().post(stringDataBean);
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private void verifyCharge(double dat) {
        // Moves the charge to the main thread: 0.03 shows the low-charge hint and 0.5 hides it.
        Message msg = mHandler.obtainMessage();
        msg.what = GET_CHARGE;
        msg.obj = dat;
        mHandler.sendMessage(msg);
    }


    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiSocketAbnormalDataBean dataBean) {
        if (dataBean != null) {
            if (popupWindow != null) {
                // Measurement data closes the scale popup only if this screen opened it.
                if (flagUpScale) {
                    flagUpScale = false;
                    popupWindow.dismissPopWindow();
                    Logger.debug("onEvent()dataBean: dismissPopWindow()");
                }
            }
        }
        // Restarts the heartbeat if it was stopped; with a task already scheduled this is a no-op.
        startLocalSocket(settingManager.isLoggedIn());
    }

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiLongLinkNormalDataBean normalDataBean) {
        if (normalDataBean != null) {
            if (popupWindow != null) {
                if (flagUpScale) {
                    flagUpScale = false;
                    popupWindow.dismissPopWindow();
                    Logger.debug("onEvent()normalDataBean: dismissPopWindow()");
                }
            }
        }

    }

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final WifiDataClaimedByOthersBean claimDataBean) {
        if (claimDataBean != null) {
            final WifiDataClaimedByOthersBean.DataBean data = claimDataBean.getData();
            if (data != null) {
                // Waits 500 ms before refetching; only type 1 with at least one key and a
                // logged-in user acts, fetching 10 plus the key count, for example 13 records for
                // 3 keys.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int type = data.getType();
                        List<String> claimKeys = data.getClaimKeys();
                        if (claimKeys != null && claimKeys.size() > 0) {
                            if (type == 1) {
                                if (settingManager.isLoggedIn()) {
                                    getLastBodyFats(10 + claimKeys.size());
                                    WeightFormatter.loadUserInfo(context, settingManager);
                                }
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoofacyeResultBean bean) {
        if (bean != null) {
            // Stores the result under the device name "BM Scale" for the current user id.
            WeightFormatter.saveSoofacyeResult(context, "BM Scale", settingManager, bean, settingManager.getUid());
        }
    }


    public void upperScale() {
        // When location services are off, isOpenLocation has already shown its dialog, so nothing
        // else happens.
        if (isOpenLocation(this)) return;

        // A connected scale toggles the sector menu; otherwise the normal scale search starts.
        if (WeightFormatter.isScaleConnected()) {
            openSectorMenu();
        } else {
            startOnScale();
        }
    }

    private void openSectorMenu() {
        // The menu's visibility decides the toggle; SectorMenuManager is given 800 ms to hide and
        // 500 ms to show, and the half overlay follows the menu.
        if (ll_parent.getVisibility() == View.VISIBLE) {
            SectorMenuManager.getInstance().hide(ll_parent, 800L);
            view_half.setVisibility(View.GONE);
        } else {
            SectorMenuManager.getInstance().show(ll_parent, view, 500L);
            view_half.setVisibility(View.VISIBLE);
        }
    }

    private void closeSectorMenu() {
        // Called on every tab change and menu action, whether or not the menu is open.
        SectorMenuManager.getInstance().hide(ll_parent, 800L);
        view_half.setVisibility(View.GONE);
    }



    public FancyShowCaseView fancy;

    private void show3mask(boolean animShow) {
        // Posted to the scale icon so its layout is complete and its screen position is valid.
        ivScale.post(() -> {
            // Any previous showcase is hidden and removed first; failures there are only printed.
            if (fancy != null) {
                try {
                    fancy.hide();
                    fancy.removeView();
                    fancy = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int[] location = new int[2];
            ivScale.getLocationOnScreen(location);
            //获取目标view大小
            Rect rect = new Rect();
            ivScale.getHitRect(rect);//获取Rect

            FancyShowCaseView.Builder builder = new FancyShowCaseView.Builder(this);
            builder.c(true);
            builder.a(false);
            int margin = 190;
            // Circle centre is the icon's centre on screen: location (500, 1800) with a 120×120
            // hit rect gives (560, 1860), drawn with radius 190.
            int x = (location[0] + rect.width() / 2);
            int y = (location[1] + rect.height() / 2);
            builder.focusCircleAtPosition(x, y, margin);
            builder.customView(R.layout.show_case3, view -> {
                view.findViewById(R.id.fancy_3_id_ok).setOnClickListener(v -> fancy.hide());

                TextView fancy_3_id_text = (TextView) view.findViewById(R.id.fancy_3_id_text);
                String string = fancy_3_id_text.getText().toString();
                SpannableStringBuilder builder1 = new SpannableStringBuilder();
                builder1.append(string);
                // Colours the text from the first apostrophe through the last one inclusive, so in
                // "Tap 'Scale' now" the span covers 'Scale' with both quotes.
                builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#00C99D")), string.indexOf("'"), string.lastIndexOf("'") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                fancy_3_id_text.setText(builder1);
            });
            builder.b(false);
            fancy = builder.build();
            fancy.show();
        });
    }

    private void showMask() {
        // Shows the first guide dialog; its callback then places the showcase circle on the scale
        // button.
        GuideDialogOptionFragmentKt.showGuideDialogOption1(getSupportFragmentManager(), animShow -> show3mask(false));
    }

    @Override
    public void onTextMessage(byte[] bytes) {
        // Binary websocket frames are logged and otherwise ignored.
        Logger.warn("onTextMessage(byte[] data)");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window gains focus, the home data is asked to reinitialise.
        if (hasFocus) {
            EventBusManager.getInstance().post("EVENT_MSG_INIT_HOME_DATA");
        }
    }

    @Override
    public void onPagerSelect(int page) {

    }

    public int getCurrentPage() {
        // Reflects the last tab handler that ran, not the RadioGroup's checked id.
        return index;
    }


}
