/*
 * Runs the home screen of a body-scale app. It shows the latest measurement, the user's goals and
 * the change since the previous record, and it guides the user through location, Bluetooth and
 * permission setup before a scale measurement. Measurements come from four places: the local
 * database in initBodyFat, EventBus events, the server home data, and the ScaleManager listener.
 * Each of them builds a BodyMeasureData and hands it to initBodyData, which posts message 2 to
 * FragmentHandler; the handler renders it and then syncs it to fitness services. initView must run
 * before onDestroy, since onDestroy undoes the EventBus and receiver registrations it makes.
 */
package com.dornenex.healthu.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.BodyFatAdapter;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.business.device.BindNewDeviceActivity;
import com.dornenex.healthu.business.device.DeviceListActivity;
import com.dornenex.healthu.business.device.ScaleNewDataActivity;
import com.dornenex.healthu.business.home.ble.HomeBleBlutoothOpenedActivity;
import com.dornenex.healthu.business.home.ble.HomeBleGpsOpenedActivity;
import com.dornenex.healthu.business.home.bodyFatDetail.activity.BodyFatDetailsActivity;
import com.dornenex.healthu.business.home.view.HomePagerDrinkView;
import com.dornenex.healthu.business.home.view.HomePagerOtherView;
import com.dornenex.healthu.business.mine.MineFragment;
import com.dornenex.healthu.db.BodyFatDao;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.HomeDataEntity;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.order.OrderGroup;
import com.dornenex.healthu.order.OrderItemVo;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.WrapContentGridLayoutManager;
import com.dornenex.healthu.ui.activity.history.HistoryActivity;
import com.norveto.ppscale.vo.PPUserModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import me.toptas.fancyshowcase.FancyShowCaseView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDaoSession;

import unnamed.BluetoothChecker;
import unnamed.ActivityFinishHelper;
import unnamed.DatabaseManager;
import unnamed.TimeFormatter;
import unnamed.RefreshListener;
import unnamed.ToastUtil;
import unnamed.EventBusManager;
import unnamed.WeightFormatter;
import unnamed.FloatFormatter;
import unnamed.ApiClient;
import unnamed.StarRatingHelper;
import unnamed.ThemeColorUtils;
import unnamed.ImageLoader;
import unnamed.SchedulerProvider;
import unnamed.MeasureEventBus;
import unnamed.HttpResponse;
import unnamed.LocationUtils;
import unnamed.Logger;
import unnamed.EventBusSubscribe;
import unnamed.PPScaleManager;
import unnamed.ScaleConfirmDataWindow;
import unnamed.ValueFormatter;
import unnamed.CommonDialog;
import unnamed.LocaleUtils;
import unnamed.PreferenceUtils;
import unnamed.PullRefreshLayout;
import unnamed.ScaleLog;
import unnamed.ActivityNavigator;
import unnamed.SamsungHealthHelper;
import unnamed.FcDialog;
import unnamed.UnitConverter;
import unnamed.RefreshTextConfigurator;
import unnamed.AppPreferences;
import unnamed.TonePlayer;
import unnamed.BodyMeasureData;
import unnamed.DrinkReminderDialog;
import unnamed.ScaleManager;
import unnamed.ScaleDevice;
import unnamed.LogPrinter;
import unnamed.HomeMenuPopupWindow;
import unnamed.BodyItemFactory;
import unnamed.OrderGroupManager;
import unnamed.HttpCallback;
import unnamed.MeasureDataManager;
import unnamed.GoogleFitHelper;
import unnamed.StatusBarUtils;
import unnamed.DaoSession;
import unnamed.ResultCallback;

/**
 * Registered as the pull-to-refresh listener in initEvent. Its onRefresh body is empty, so a pull
 * only plays the layout's own animation when refresh is enabled in initView.
 */
public class HomeFragment extends com.dornenex.healthu.base.BaseFragment implements RefreshListener {

    public static final int RequestCode_wifiClaim = 3;
    /**
     * Minimum number of milliseconds that must pass since the previous ringToneRemider call before
     * the lock tone plays again.
     */
    public static final int TONE_WARNING_DURATION = 2000;

    public SamsungHealthHelper samsungHealth;

    public List<BodyFat> bodyFatList;

    public MineFragment mineFragment;

    public int yyyy = Integer.MAX_VALUE;


    @BindView(R.id.home_header_id_layout)
    public View headerLayout;

    @BindView(R.id.rcv_home)
    public RecyclerView rcvHome;

    @BindView(R.id.tv_Name)
    public TextView tvName;
    @BindView(R.id.home_head_id_targetWeight)
    public TextView home_head_id_targetWeight;
    @BindView(R.id.iv_personal_icon)
    public ImageView iv_personal_icon;

    @BindView(R.id.home_head_id_targetWeight_content)
    public TextView home_head_id_targetWeight_content;

    @BindView(R.id.home_head_id_targetWeight_unit)
    public TextView home_head_id_targetWeight_unit;

    @BindView(R.id.home_head_id_goal_body_fat_title)
    public TextView home_head_id_goal_body_fat_title;

    @BindView(R.id.home_head_id_goal_body_fat_content)
    public TextView home_head_id_goal_body_fat_content;

    @BindView(R.id.home_id_set_goal_icon)
    public ImageView home_id_set_goal_icon;



    @BindView(R.id.iv_EditWeight)
    public ImageView iv_EditWeight;

    @BindView(R.id.home_center_id_weight_time)
    public TextView home_center_id_weight_time;

    @BindView(R.id.home_center_id_difference_weight_title)
    public TextView home_center_id_difference_weight_title;

    @BindView(R.id.home_center_id_difference_weight_num)
    public TextView home_center_id_difference_weight_num;

    @BindView(R.id.home_center_id_difference_weight_unit)
    public TextView home_center_id_difference_weight_unit;

    @BindView(R.id.home_center_id_difference_bmi_title)
    public TextView home_center_id_difference_bmi_title;

    @BindView(R.id.home_center_id_difference_bmi_num)
    public TextView home_center_id_difference_bmi_num;

    @BindView(R.id.home_center_id_difference_bodyfat_title)
    public TextView home_center_id_difference_bodyfat_title;

    @BindView(R.id.home_center_id_difference_bodyfat_num)
    public TextView home_center_id_difference_bodyfat_num;

    @BindView(R.id.home_center_id_difference_bodyfat_unit)
    public TextView home_center_id_difference_bodyfat_unit;



    @BindView(R.id.tv_weight_kg)
    public TextView tvWeightKg;

    @BindView(R.id.tvWUnit)
    public TextView tvWUnit;

    @BindView(R.id.home_bottom_id_content)
    public TextView home_bottom_id_content;

    @BindView(R.id.smartRefresh)
    public SmartRefreshLayout smartRefresh;

    @BindView(R.id.rl_weight_layout_group)
    public View rl_weight_layout_group;

    @BindView(R.id.rl_weight_layout_group_header_back)
    public View rl_weight_layout_group_header_back;

    @BindView(R.id.nestedscroll)
    public androidx.core.widget.NestedScrollView nestedscroll;


    @BindView(R.id.home_open_ble_gps)
    public TextView home_open_ble_gps;
    @BindView(R.id.home_open_ble_gps_content)
    public TextView home_open_ble_gps_content;

    @BindView(R.id.home_id_ble_gps_layout)
    public LinearLayout home_id_ble_gps_layout;


    @BindView(R.id.home_id_scale_anim)
    public ImageView home_id_scale_anim;
    @BindView(R.id.home_id_scale_anim_bg)
    public ImageView home_id_scale_anim_bg;

    @BindView(R.id.home_id_fat_icon)
    public ImageView home_id_fat_icon;

    @BindView(R.id.home_id_other_view)
    public HomePagerOtherView home_id_other_view;


    /**
     * Every render of a measurement passes through this handler, so renders run one after another
     * in posting order on the handler's looper. The no-argument Handler constructor binds to the
     * looper of the thread that builds the fragment.
     */
    public FragmentHandler handler = new FragmentHandler(this);

    /**
     * An inner, non-static class, so it reads and writes the fragment's bound views and fields
     * directly. The weak reference is used only to skip messages once the fragment has been
     * collected.
     */
    public class FragmentHandler extends android.os.Handler {

        public final WeakReference<androidx.fragment.app.Fragment> fragments;

        public FragmentHandler(androidx.fragment.app.Fragment fragment) {
            this.fragments = new WeakReference<>(fragment);

        }

        /**
         * Holds the drink reminder dialog while it is on screen; the dismiss listener set in
         * showLoadingDialog resets it to null.
         */
        public DrinkReminderDialog loadingDialog;

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (fragments.get() == null) {
                return;
            }
            // Message 2 is the only kind handled, and initBodyData is the only sender in this
            // class.
            if (msg.what == 2) {
                ScaleLog.log("liyp_ 2222");
                // A null weight view means the views are not bound, either before binding or after
                // the view was torn down, so the message is dropped.
                if (tvWeightKg == null)
                    return;
                final BodyMeasureData lfPeopleGeneral = (BodyMeasureData) msg.obj;

                // The stored weight is overwritten by every rendered measurement. This includes
                // the zero-weight placeholder that initBodyFat renders when the user has no
                // record, which stores 0.
                AppPreferences.getInstance().setWeight((float) lfPeopleGeneral.getWeightKg());

                tvWeightKg.setVisibility(View.VISIBLE);
                // The number is formatted using the measurement's own scale type, while the unit
                // label comes from the unit chosen in preferences.
                tvWeightKg.setText(WeightFormatter.formatWeight(lfPeopleGeneral.getWeightKg(), lfPeopleGeneral.getScaleType()));
                tvWUnit.setText(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

                // The tiles are rebuilt from the measurement on every message, so the adapter
                // never keeps stale values.
                final ArrayList<BodyItem> bodyItems = BodyItemFactory.createBodyItems(getContext(), lfPeopleGeneral);

                // The adapter and its drink listener are created only once. Later messages only
                // swap the data, so the listener attached here stays in place for the life of the
                // fragment.
                if (bodyFatAdapter == null) {
                    bodyFatAdapter = new BodyFatAdapter(getContext(), bodyItems);
                    bodyFatAdapter.setOnDrinkNumChangeListener(new HomePagerDrinkView.OnDrinkNumChangeListener() {
                        @Override
                        public void onDrinkNumChanged(int drinkNum) {

                        }

                        @Override
                        public void onDrinkGoalReached() {
                            showLoadingDialog();
                        }
                    });
                } else {
                    bodyFatAdapter.setData(bodyItems);
                }
                // The adapter is set again on every message, even when the same adapter object is
                // being reused.
                if (rcvHome != null)
                    rcvHome.setAdapter(bodyFatAdapter);

                // The More card shows the HEALTH group's tiles in the order the order editor keeps.
                ArrayList<BodyItem> healthTiles = new ArrayList<>();
                // Each tile takes its image from OrderGroupManager.getMainItem, so that call must
                // return an item for every id in the HEALTH group. All tiles share the same light
                // blue background.
                for (OrderItemVo orderItem : OrderGroupManager.getGroupItems(OrderGroup.HEALTH)) {
                    BodyItem tile = new BodyItem();
                    tile.setId(orderItem.getId());
                    tile.setImgId(OrderGroupManager.getMainItem(orderItem.getId()).getImgId());
                    tile.setBodyId(R.drawable.background_radius_5_light_blue);
                    healthTiles.add(tile);
                }
                home_id_other_view.setData(healthTiles);

                // An empty tile list sets no click listener. On a reused adapter, the listener
                // from an earlier non-empty message stays active, still holding that earlier list.
                if (bodyItems == null || bodyItems.isEmpty()) {

                } else
                    bodyFatAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Tapping a HomeBodyItemHealth tile does nothing here. Only the other
                            // tiles open the detail screen.
                            if (bodyItems.get(position) instanceof HomeBodyItemHealth) {

                            } else {
                                {
                                    Intent intent = new Intent(getContext(), BodyFatDetailsActivity.class);
                                    ArrayList<BodyItem> homeBodyItem = new ArrayList<>();
                                    // The list passed to the detail screen keeps the original
                                    // order but drops nulls and health tiles. For example,
                                    // [weight, null, health, fat] becomes [weight, fat].
                                    for (int i = 0; i < bodyItems.size(); i++) {
                                        BodyItem bodyItem = bodyItems.get(i);
                                        if (bodyItem == null) continue;
                                        if (bodyItem instanceof HomeBodyItemHealth) {

                                        } else {
                                            homeBodyItem.add(bodyItem);
                                        }
                                    }

                                    // The detail screen opens only when at least one tile is left.
                                    // The extra "body_fat_current" carries the name of the tapped
                                    // tile.
                                    if (!homeBodyItem.isEmpty()) {
                                        intent.putParcelableArrayListExtra("body_fat_detail", homeBodyItem);
                                        intent.putExtra("body_fat_current", bodyItems.get(position).getName());
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
                // The sync runs after every render. The "upScale" preference checked inside it
                // decides whether anything is actually sent.
                addGoogleFitAndFitBitData(lfPeopleGeneral);
            }
        }

        /**
         * Builds a new dialog on every call and replaces the field. It returns without showing
         * when the host activity is missing, finishing or destroyed, because showing a dialog on
         * such an activity fails.
         */
        public final void showLoadingDialog() {
            loadingDialog = new DrinkReminderDialog(getContext(), R.style.dialog_center);
            if (!loadingDialog.isShowing()) {

                if (getActivity() == null
                        || getActivity().isFinishing()
                        || getActivity().isDestroyed()
                ) return;

                loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadingDialog = null;
                    }
                });
                loadingDialog.display();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {

    }


    @BindView(R.id.mMoreTV)
    public TextView mMoreTV;
    @BindView(R.id.mPersonalRB)
    public RadioButton mPersonalRB;
    @BindView(com.abyon.healthscale.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.abyon.healthscale.R.id.tv_title)
    public TextView tv_title;

    @BindView(com.abyon.healthscale.R.id.iv_title_share)
    public ImageView ivTitleShare;

    /**
     * Created lazily by the first message FragmentHandler handles, and reused after that.
     */
    public BodyFatAdapter bodyFatAdapter;


    @Override
    public void initEvent() {
        smartRefresh.setOnRefreshListener(this);
    }


    /**
     * Built on the first tap on More and reused after that, so its listener is wired only once.
     */
    public HomeMenuPopupWindow homeMenuPopWindow;

    @OnClick({R.id.home_id_scale_anim_bg, R.id.home_id_target, R.id.mMoreLL, R.id.mPersonalRB, R.id.home_open_ble_gps})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mPersonalRB:
                // The host must call setOnButtonClick before the personal button is tapped,
                // because this forwards the tap without a null check.
                onButtonClick.onClick(mPersonalRB);
                break;
            case R.id.home_id_target:
                ActivityFinishHelper.open(getActivity(), false);
                break;
            case R.id.home_id_scale_anim_bg:
                // Applies the locale from WeightFormatter before the history screen opens, then
                // logs the "ST22" click event.
                LocaleUtils.applyLocale(WeightFormatter.getLocale(context));
                ActivityNavigator.navigate(getActivity(), HistoryActivity.class, false);
                clickEventCallBack("ST22");
                break;

            case R.id.mMoreLL:
                if (homeMenuPopWindow == null) {
                    homeMenuPopWindow = new HomeMenuPopupWindow(getContext(), new HomeMenuPopupWindow.OnMenuItemClickListener() {
                        @Override
                        public void onClickMenu(int index) {
                            // Item 0 calls the same helper as the target button, but with true,
                            // and logs "ST20". Item 1 starts the permission flow in state 2, which
                            // always shows the location and Bluetooth prompts again, even if they
                            // were shown before.
                            switch (index) {
                                case 0:
                                    ActivityFinishHelper.open(getActivity(), true);
                                    clickEventCallBack("ST20");
                                    break;
                                case 1: {
                                    startCheckPermission(2);
                                }
                                default:
                                    break;
                            }
                        }
                    });
                }
                if (homeMenuPopWindow != null && !homeMenuPopWindow.isShowing()) {
                    // Lines up the popup's right edge with two thirds of the share icon's width.
                    // For example, a 300 px popup and a 90 px icon give offx = 300 - 60 = 240, so
                    // the popup is shifted 240 px left of the icon's left edge. Measuring with (0,
                    // 0) asks for the content's unconstrained size.
                    int width = ivTitleShare.getMeasuredWidth();
                    homeMenuPopWindow.getContentView().measure(0, 0);
                    int offx = homeMenuPopWindow.getContentView().getMeasuredWidth() - width * 2 / 3;
                    homeMenuPopWindow.showAsDropDown(ivTitleShare, -offx, 0);
                }
                break;
            case R.id.home_open_ble_gps: {
                // The checks run in a fixed order: location service, then Bluetooth, then the fine
                // location permission. The first failing check decides the response, the same
                // order initGpsBleTurnOn uses to pick the banner text. When all three pass, the
                // tap does nothing more.
                if (!BluetoothChecker.isLocationEnabled(getContext())) {
                    ActivityNavigator.navigate(getActivity(), HomeBleGpsOpenedActivity.class, false);
                    return;
                }
                if (!PPScaleManager.isBluetoothEnabled()) {
                    ActivityNavigator.navigate(getActivity(), HomeBleBlutoothOpenedActivity.class, false);
                    return;
                }
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // State 4 makes checkPermission always request the missing permissions. For
                    // permissions that are already granted, havePermissionCallBack takes the
                    // device list branch.
                    startState = 4;
                    checkPermission();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The user-picker dialog. showDialog(BodyMeasureData) keeps at most one of them showing.
     */
    public FcDialog fcDialog;
    /**
     * Set by onWeightResult when a reading starts and cleared by onResume. While it is set,
     * onPause leaves the scale running, so the scan survives the switch to the new-data screen.
     */
    public boolean isStartNewDataPager = false;

    /**
     * Returns true only when the user has records on at least seven different local days since the
     * stored start timestamp, and the newest of those weighs less than the oldest. For example,
     * records on 8 days with the newest at 70.2 kg and the oldest at 72.0 kg give true; records on
     * 6 days give false whatever the weights. It returns false when there is no session or
     * context.
     */
    public boolean isNeedShowStar(String uid, Context context) {
        DaoSession daoSession = DatabaseManager.getDaoSession();
        if (daoSession == null || context == null) {
            return false;
        }
        String str = StarRatingHelper.getStartTimestamp(context);
        // Rejects an empty value or one made only of non-digits. Any other value goes to
        // Long.parseLong.
        if (TextUtils.isEmpty(str) || Pattern.matches("[^0-9]+", str)) {
            return false;
        }
        // The start timestamp is written into the SQL text, while the uid is bound as a query
        // parameter. Timestamps are in milliseconds, which is why the query divides by 1000 before
        // calling SQLite's date().
        long freeTryBeginTimeStamp = Long.parseLong(str);
        // one record per local day since the start timestamp, newest first
        String sqlAll = String.format("SELECT * FROM %1$s WHERE %2$s >= %3$s AND %4$s=? GROUP BY date(CAST(%2$s AS INTEGER)/1000,'unixepoch','localtime') ORDER BY %2$s DESC", "BODY_FAT", BodyFatDao.Properties.TimeStamp.columnName, freeTryBeginTimeStamp, BodyFatDao.Properties.Uid.columnName);
        AbstractDaoSession daoSession2 = DatabaseManager.getDaoSession();
        List<BodyFat> providerList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A query failure is only logged. The list then holds whatever rows were read before
            // the failure, and the check below runs on those.
            cursor = daoSession2.getDatabase().rawQuery(sqlAll, new String[]{String.valueOf(uid)});
            while (cursor.moveToNext()) {
                // readEntity maps the SELECT * columns by position, starting at column 0.
                providerList.add(readEntity(cursor, 0));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Because the query orders by timestamp descending, index 0 is the newest day and the last
        // index is the oldest.
        if (providerList.size() >= 7 && providerList.get(0).getWeightKg() < providerList.get(providerList.size() - 1).getWeightKg()) {
            return true;
        }


        return false;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        if (mStatusReceive != null) {
            getContext().unregisterReceiver(mStatusReceive);
        }
    }

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BodyMeasureData lfPeopleGeneral) {
        if (lfPeopleGeneral == null) return;
        weight = lfPeopleGeneral.getWeightKg();
        impedance = lfPeopleGeneral.getImpedance();
        Logger.log("HomeFragment onEvent() WeightKg=" + weight);
        // Clears MainActivity.flagUpScale once a measurement arrives.
        if (MainActivity.flagUpScale) {
            MainActivity.flagUpScale = false;
        }

        this.lfPeopleGeneral = lfPeopleGeneral;
        ScaleLog.log("liyp_ 1111");
        initBodyData(lfPeopleGeneral);
        // Rendering has already happened above, so any exception from the rating path is only
        // logged and cannot block the screen update.
        try {
            final Context context = getContext();
            if (context == null) return;
            // The lambda ignores its argument and always evaluates isNeedShowStar for the main
            // user id.
            StarRatingHelper.showRatingIfNeeded(context, getFragmentManager(), isShow -> isNeedShowStar(AppPreferences.getInstance().getMainUserId(), context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The last measurement handed to the screen. It is written by onEvent, initBodyFat and
     * homeData, and re-rendered when the weight unit changes.
     */
    public BodyMeasureData lfPeopleGeneral;

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<BodyFat> bodyFatList) {
        if (bodyFatList != null && bodyFatList.size() > 0) {
            List<BodyFat> bodyFatListNew = new ArrayList<>();
            String uid = AppPreferences.getInstance().getUid();
            for (int i = 0; i < bodyFatList.size(); i++) {
                String uidOther = bodyFatList.get(i).getUid();
                if (uid.equals(uidOther)) {
                    bodyFatListNew.add(bodyFatList.get(i));
                }
            }
            if (bodyFatListNew.size() > 0) {
                // newest measurement first
                Collections.sort(bodyFatListNew, new Comparator<BodyFat>() {
                    @Override
                    public int compare(BodyFat bodyFat, BodyFat t1) {
                        // The comparison result is cast to int before it is returned to the sort.
                        return (int) TimeFormatter.compare(t1.getTimeStamp(), bodyFat.getTimeStamp());
                    }
                });
                BodyFat bodyFat = bodyFatListNew.get(0);
                // weight takes the newest record's fat-free weight and impedance takes its
                // impedance. The rendered data is built by ValueFormatter.toBodyMeasureData from
                // the record and the profile stored in preferences.
                weight = bodyFat.getNofatWeightKg();
                impedance = bodyFat.getImpedance();

                // The stored height is a float and is truncated to whole centimetres for the
                // profile.
                PPUserModel ppUserModel = getPpUserModel((int) AppPreferences.getInstance().getHeight(),
                        AppPreferences.getInstance().getSex(), AppPreferences.getInstance().getAge());
                final BodyMeasureData lfPeopleGeneralNew = ValueFormatter.toBodyMeasureData(bodyFat, ppUserModel);
                // The heart rate is copied onto the rendered data from the newest matching record.
                lfPeopleGeneralNew.setHeartRate(bodyFat.getHeartRate());
                ScaleLog.log("liyp_ 3333");
                initBodyData(lfPeopleGeneralNew);
                Logger.log("onEvent(List<BodyFat> bodyFatList): lfPeopleGeneralNew=" + lfPeopleGeneralNew.toString());
                // "REFRESH_CURVE_DATA" is posted only after a matching record has been rendered,
                // so subscribers redraw their curves with the same data.
                EventBusManager.getInstance().post("REFRESH_CURVE_DATA");
            }
        }
    }

    /**
     * Builds the profile that body calculations use from the given height, sex and age. Sex goes
     * through UnitConverter.toPPUserSex, and unlike initBodyFat no sportsman flag is set.
     */
    private PPUserModel getPpUserModel(int height, int sex, int age) {
        PPUserModel.Builder builder = new PPUserModel.Builder();
        builder.setUserHeight(height);
        builder.setSex(UnitConverter.toPPUserSex(sex));
        builder.setAge(age);
        return builder.build();
    }

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String flagEvent) {
        Logger.log("###onEvent(String action): action=" + flagEvent);

        // "FLAG_UPDATE_WIFISCALE_UNUSUALDATA" is matched here but has no effect.
        if (flagEvent.equals("FLAG_UPDATE_WIFISCALE_UNUSUALDATA")) {

        } else if (flagEvent.equals("EVENT_MSG_INIT_HOME_DATA")) {
            updateDataFromServer();

        } else if (flagEvent.equals("EVENT_STRING_START_RING_TONE")) {
            ringToneRemider();
        } else if (flagEvent.equals("WEIGHT_UNIT_SWITCH")) {
            ScaleLog.log("liyp_ 44444");
            // Re-renders the last measurement in the new unit. lfPeopleGeneral must not be null
            // here, because initBodyData calls toString on it.
            initBodyData(lfPeopleGeneral);
            // The target weight here comes from AppPreferences' TargetWeight2, while initBodyFat
            // takes it from the stored UserInfo.
            home_head_id_targetWeight_content.setText("" + WeightFormatter.convertWeight(AppPreferences.getInstance(), AppPreferences.getInstance().getTargetWeight2()));
            home_head_id_targetWeight_unit.setText(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));
        }

    }

    /**
     * Makes no network call: it runs initBodyFat 200 ms later on the main looper and only logs
     * exceptions. onResume also calls initBodyFat directly, so each resume renders the local data
     * twice, once at once and once 200 ms later.
     */
    private void updateDataFromServer() {
        Logger.log("###updateDataFromServer()");
        android.os.Handler handlerNew = new Handler(Looper.getMainLooper());
        handlerNew.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    initBodyFat();
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }


    /**
     * Latest weight in kilograms and impedance. Each measurement source overwrites them before
     * rendering.
     */
    public double weight = 0.0;
    public int impedance = 0;

    /**
     * Time of the previous ringToneRemider call; 0 means it has not been called yet.
     */
    public long lastToneTimestamp = 0;

    /**
     * Plays the lock tone only when the tone switch is on and the previous call was more than 2000
     * ms ago, or when this is the first call. For example, calls at 0, 1500 and 3000 ms play only
     * the first tone, because each later call is measured against the call just before it.
     */
    private void ringToneRemider() {
        final long time = System.currentTimeMillis();
        if ((time - lastToneTimestamp > TONE_WARNING_DURATION || lastToneTimestamp == 0)) {
            if (AppPreferences.getInstance().isToneReminderSwitch()) {
                TonePlayer.getInstance(getContext()).play(R.raw.lockdata);
            }
        }
        // Updated on every call, including calls that played nothing, so a steady stream of events
        // less than 2000 ms apart keeps the tone silent.
        lastToneTimestamp = time;
    }

    /**
     * A measurement with no measured fat (0 or less) needs the user to confirm it in a window
     * before it is saved. A measurement with fat is saved at once.
     */
    private void onLockData(BodyMeasureData lfPeopleGeneral) {
        if (lfPeopleGeneral.getMeasuredFat() <= 0) {
            showConfimDialog(lfPeopleGeneral);
        } else {
            onConfirmData(lfPeopleGeneral);
        }
    }

    /**
     * Wall-clock start and end of a visit; stayDuration holds the visit length in whole seconds.
     */
    public long startTs;
    public long endTs;
    public long stayDuration = 0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        stayDuration = 0;
        startTs = System.currentTimeMillis();
        initLanguage();
        initThemeColor();
        updateDataFromServer();
        initBodyFat();
        initGpsBleTurnOn();
        isStartNewDataPager = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scale is stopped and released on a pause, except while the new-data screen is being
        // opened after a reading.
        if (!isStartNewDataPager) {
            ScaleManager.getInstance().setRunning(false);
            stopScanBle();
        }
        endTs = System.currentTimeMillis();
        // Integer division drops the milliseconds. For example, 95,400 ms becomes 95.
        stayDuration = (endTs - startTs) / 1000;

        Map<String, String> map = new HashMap<>();
        // Locale.US keeps the duration in ASCII digits, whatever the device language.
        map.put("duration", String.format(Locale.US, "%d", stayDuration));

        // Logs the "ST17" event with the visit length in seconds.
        clickEventCallBack("ST17", map);
    }

    private void stopScanBle() {
        ScaleManager.getInstance().release();
    }

    /**
     * The only path to the screen. When the weight is 0 or less, it sets BMI to 0 on the caller's
     * own object before posting. The argument must not be null, because toString is called on it.
     */
    private void initBodyData(BodyMeasureData bodyMeasureData) {
        Logger.log("initBodyData(): send GET_USER_INFO_BODY_FAT");
        Logger.log("initBodyData(): send GET_USER_INFO_BODY_FAT lfPeopleGeneral = " + bodyMeasureData.toString());
        Message msg = handler.obtainMessage(2);
        if (bodyMeasureData.getWeightKg() <= 0) {
            bodyMeasureData.setBmi(0.0);
        }
        msg.obj = bodyMeasureData;
        handler.sendMessage(msg);
    }

    public void startScanBle() {
        // Uses the same three checks as the banner button, but goes on to ScaleNewDataActivity
        // only when location is on, Bluetooth is on and the permission is granted.
        if (!BluetoothChecker.isLocationEnabled(getContext())) {
            ActivityNavigator.navigate(getActivity(), HomeBleGpsOpenedActivity.class, false);
            return;
        }
        if (!PPScaleManager.isBluetoothEnabled()) {
            ActivityNavigator.navigate(getActivity(), HomeBleBlutoothOpenedActivity.class, false);
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            startState = 4;
            checkPermission();
            return;
        }
        ActivityNavigator.navigate(getActivity(), ScaleNewDataActivity.class, false);
    }

    public OnButtonClickListener onButtonClick;


    /**
     * Returns the listener that the host set with setOnButtonClick.
     */
    public OnButtonClickListener getOnButtonClick() {
        return onButtonClick;
    }

    /**
     * Fills the header from the stored UserInfo, loads the latest local record, builds a
     * BodyMeasureData from it, renders it, and then shows the record date and the change against
     * the previous record. Everything after the weight and impedance setup sits in one try block,
     * so a failure skips the remaining steps after logging.
     */
    private void initBodyFat() {

        UserInfo userInfo = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());
        if (userInfo != null) {
            tvName.setText(userInfo.getUserName());
            // A missing or non-positive goal falls back to 55.0 kg for weight and 15.0 for body
            // fat. The body fat goal is printed with Locale.UK, so 15 is shown as "15.0".
            home_head_id_targetWeight_content.setText("" + WeightFormatter.convertWeight(settingManager, userInfo.getTargetWeightKg() <= 0 ? 55.0 : userInfo.getTargetWeightKg()));
            home_head_id_goal_body_fat_content.setText(String.format(Locale.UK, "%.1f", (userInfo.getTargetFat() <= 0 ? 15.0 : userInfo.getTargetFat())));
            home_head_id_targetWeight_unit.setText(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

            int gender = userInfo.getSex();
            // Gender 1 uses the man avatar and any other value uses the woman avatar, both as
            // placeholders while the head image loads.
            ImageLoader.loadImage(getContext(), userInfo.getUserHeadImage(), gender == 1 ? R.mipmap.home_img_avatar_man : R.mipmap.home_img_avatar_woman, iv_personal_icon);
        }
        BodyFat bodyFat = DatabaseManager.getLatestBodyFat(AppPreferences.getInstance().getUid());
        PPUserModel lfUserGeneral;
        if (bodyFat == null) {
            // With no local record, a logged-in user gets an async request for server home data.
            // Meanwhile the screen renders zero weight, and homeData renders again if the request
            // succeeds.
            if (AppPreferences.getInstance().isLoggedIn()) {
                homeData(AppPreferences.getInstance().getUid(), "" + AppPreferences.getInstance().getUserType());
            }
            weight = 0.0;
            impedance = 0;
        } else {
            weight = bodyFat.getWeightKg();
            impedance = bodyFat.getImpedance();
        }
        try {
            // records with a stored body fat and no impedance carry their full composition
            if (bodyFat == null || !(bodyFat.getFat() >= 0.0 && bodyFat.getImpedance() <= 0)) {
                // With no record at all, the profile comes from preferences and the measurement
                // has an empty scale type and scale name.
                if (bodyFat == null) {
                    PPUserModel.Builder builder = new PPUserModel.Builder();
                    builder.setUserHeight((int) AppPreferences.getInstance().getHeight());
                    builder.setAge(AppPreferences.getInstance().getAge());
                    builder.setSex(UnitConverter.toPPUserSex(AppPreferences.getInstance().getSex()));
                    lfUserGeneral = builder.build();
                    lfPeopleGeneral = new BodyMeasureData(weight, impedance, "", lfUserGeneral, "");
                } else {
                    // A record with impedance uses the height, age and sex stored on the record
                    // itself, plus the user's sport type, so the composition is computed for the
                    // person as they were measured.
                    PPUserModel.Builder builder = new PPUserModel.Builder();
                    builder.setUserHeight((int) bodyFat.getHeight());
                    builder.setAge(bodyFat.getAge());
                    builder.setSex(UnitConverter.toPPUserSex(bodyFat.getSex()));
                    builder.setSportsman((userInfo == null ? 0 : userInfo.getSportType()));
                    lfUserGeneral = builder.build();
                    lfPeopleGeneral = new BodyMeasureData(weight, impedance, bodyFat.getScaleType(), lfUserGeneral, bodyFat.getScaleName());
                    lfPeopleGeneral.setHeartRate(bodyFat.getHeartRate());

                    lfPeopleGeneral.setSubFat(bodyFat.getSubFat());
                }
            } else {
                // The stored composition values are copied field by field, and the profile comes
                // from preferences.
                PPUserModel.Builder builder = new PPUserModel.Builder();
                builder.setUserHeight((int) AppPreferences.getInstance().getHeight());
                builder.setAge(AppPreferences.getInstance().getAge());
                builder.setSex(UnitConverter.toPPUserSex(AppPreferences.getInstance().getSex()));
                builder.setSportsman((userInfo == null ? 0 : userInfo.getSportType()));
                lfUserGeneral = builder.build();
                lfPeopleGeneral = new BodyMeasureData(weight, bodyFat.getScaleType(), lfUserGeneral, bodyFat.getScaleName());
                lfPeopleGeneral.setBodyFat(bodyFat.getFat());
                lfPeopleGeneral.setBoneKg(bodyFat.getBoneKg());
                lfPeopleGeneral.setMuscleKg(bodyFat.getMuscleKg());
                lfPeopleGeneral.setVisceralFat((int) bodyFat.getVisceralfat());
                lfPeopleGeneral.setWaterContent(bodyFat.getWatercontent());
                lfPeopleGeneral.setBmr(bodyFat.getMetabolize());
                lfPeopleGeneral.setBmi(bodyFat.getBmi());
                lfPeopleGeneral.setBodyAge(bodyFat.getBodyAge());
                lfPeopleGeneral.setBodyScore(bodyFat.getBodyScore());
                lfPeopleGeneral.setProtein(bodyFat.getProtein());
                lfPeopleGeneral.setBodyType(bodyFat.getBodyType());
                lfPeopleGeneral.setHeartRate(bodyFat.getHeartRate());
                lfPeopleGeneral.setBodySkeletal(bodyFat.getBodySkeletal());
                lfPeopleGeneral.setSubFat(bodyFat.getSubFat());
            }
            ScaleLog.log("liyp_ 5555");
            initBodyData(lfPeopleGeneral);
            // The date is shown as year-month-day followed by the full weekday name, in the locale
            // given by WeightFormatter.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd EEEE", WeightFormatter.getLocale(getContext()));
            if (bodyFat != null) {
                String date = formatter.format(bodyFat.getTimeStamp());
                // With no record, the date shown is today, so the header never stays blank.
                home_center_id_weight_time.setText(date);
            } else {
                String date = formatter.format(System.currentTimeMillis());
                home_center_id_weight_time.setText(date);
            }
            double weightDiff = 0;
            double bmiDiff = 0;
            double bodyfatDiff = 0;

            // The changes are computed only when both the latest and the previous record exist;
            // otherwise all three show 0.0.
            BodyFat BodyFatLatest = DatabaseManager.getPreviousBodyFat(AppPreferences.getInstance().getUid());
            if (BodyFatLatest != null && bodyFat != null) {
                // Each weight is converted to the display unit with its own scale type before
                // subtracting. BMI and fat are rounded by FloatFormatter before subtracting.
                weightDiff = WeightFormatter.convertWeight(AppPreferences.getInstance(), bodyFat.getWeightKg(), bodyFat.getScaleType())
                        - WeightFormatter.convertWeight(AppPreferences.getInstance(), BodyFatLatest.getWeightKg(), BodyFatLatest.getScaleType());
                bmiDiff = FloatFormatter.roundFloat(bodyFat.getBmi()) - FloatFormatter.roundFloat(BodyFatLatest.getBmi());
                bodyfatDiff = FloatFormatter.roundFloat(bodyFat.getFat()) - FloatFormatter.roundFloat(BodyFatLatest.getFat());
            }
            String strWeightDiff = "";
            // Positive changes get an explicit "+", negative ones already carry "-", and zero
            // shows "0.0". For example, 1.25 shows as "+1.3" and -0.4 as "-0.4". Locale.UK keeps
            // the dot as the decimal separator.
            if (weightDiff > 0) {
                strWeightDiff = String.format(Locale.UK, "+%.1f", weightDiff);
            } else {
                strWeightDiff = String.format(Locale.UK, "%.1f", weightDiff);
            }
            home_center_id_difference_weight_num.setText(strWeightDiff);
            home_center_id_difference_weight_unit.setText(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

            String strBmiDiff = "";
            if (bmiDiff > 0) {
                strBmiDiff = String.format(Locale.UK, "+%.1f", bmiDiff);
            } else {
                strBmiDiff = String.format(Locale.UK, "%.1f", bmiDiff);
            }
            home_center_id_difference_bmi_num.setText(strBmiDiff);

            String strBodyfatDiff = "";
            if (bodyfatDiff > 0) {
                strBodyfatDiff = String.format(Locale.UK, "+%.1f", bodyfatDiff);
            } else {
                strBodyfatDiff = String.format(Locale.UK, "%.1f", bodyfatDiff);
            }
            home_center_id_difference_bodyfat_num.setText(strBodyfatDiff);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Chooses what happens after the permission check. 1 opens the new-data screen. 3 opens
     * binding when no device is stored and the new-data screen otherwise. Any other value, such as
     * 2 from the menu or 4 from the banner, opens binding or the device list. The value also
     * controls whether prompts are shown again.
     */
    public int startState = 1;

    /**
     * Registers the shared scale listener with ScaleManager without opening any screen.
     */
    public void setOnDataChangeListener() {
        ScaleManager.getInstance().setOnDataChangeListener(onDataChangeListener);
    }

    /**
     * Keeps the location and Bluetooth banner current while the fragment's receiver is registered.
     */
    public class GpsBleStateReceiver extends BroadcastReceiver {
        public PublishSubject<Boolean> gpsStateSubject = PublishSubject.create();

        public GpsBleStateReceiver() {
            // Location changes are debounced. For example, three changes within 800 ms cause a
            // single refresh 800 ms after the last one, on the main thread. The emitted boolean is
            // ignored.
            gpsStateSubject.debounce(800L, TimeUnit.MILLISECONDS).observeOn(SchedulerProvider.mainThread()).subscribe(aBoolean -> {
                initGpsBleTurnOn();
            });
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    gpsStateSubject.onNext(BluetoothChecker.isLocationEnabled(context));
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing state extra reads as 0, which falls to the default branch and is
                    // ignored.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_OFF:
                            initGpsBleTurnOn();
                            // Bluetooth turning off also resets MeasureEventBus, in addition to
                            // refreshing the banner.
                            MeasureEventBus.reset();
                            break;
                        case BluetoothAdapter.STATE_ON:
                            initGpsBleTurnOn();
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }

    public BroadcastReceiver mStatusReceive = new GpsBleStateReceiver();
    /**
     * Once-only flags for the location permission request, the Bluetooth enable request and the
     * location settings dialog. Nothing in this class resets them.
     */
    public boolean isShowGpsPermmission = false;
    public boolean isShowBlueTooth = false;
    public boolean isShowGpsOpen = false;

    @Override
    public void checkPermission() {
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            } else {
                havePermissionCallBack(permission);
            }
        }
        if (permissionList.size() > 0) {
            String[] stringArray = permissionList.toArray(new String[permissionList.size()]);
            if (stringArray != null && stringArray.length > 0) {
                if (Build.VERSION.SDK_INT >= 23)
                    if (startState == 4) {
                        isShowGpsPermmission = true;
                        requestPermissions(stringArray, 1000);
                    } else if (startState != 2 && isShowGpsPermmission) {
                        return;
                    } else {
                        isShowGpsPermmission = true;
                        requestPermissions(stringArray, 1000);
                    }
            }
        }
    }

    public void setOnButtonClick(OnButtonClickListener onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    @Override
    public void havePermissionCallBack(String permission) {
        super.havePermissionCallBack(permission);
        if (startState == 1) {
            ScaleManager.getInstance().setAnimationView(home_id_scale_anim, home_id_scale_anim_bg);
            ScaleManager.getInstance().setOnDataChangeListener(onDataChangeListener);
            ActivityNavigator.navigate(getActivity(), ScaleNewDataActivity.class, false);
        } else if (startState == 3) {
            List<DeviceInfo> deviceInfoList = DatabaseManager.getAllDevices();
            // A null or empty device list means no scale is bound, so the user is sent to bind a
            // device first.
            if (deviceInfoList == null || deviceInfoList.isEmpty())
                ActivityNavigator.navigate(getActivity(), BindNewDeviceActivity.class, false);
            else {
                ScaleManager.getInstance().setAnimationView(home_id_scale_anim, home_id_scale_anim_bg);
                ScaleManager.getInstance().setOnDataChangeListener(onDataChangeListener);
                ActivityNavigator.navigate(getActivity(), ScaleNewDataActivity.class, false);
            }
        } else {
            List<DeviceInfo> deviceInfoList = DatabaseManager.getAllDevices();
            if (deviceInfoList == null || deviceInfoList.isEmpty())
                ActivityNavigator.navigate(getActivity(), BindNewDeviceActivity.class, false);
            else
                ActivityNavigator.navigate(getActivity(), DeviceListActivity.class, false);
        }
    }

    /**
     * Records the state that havePermissionCallBack will read, then checks in order: location
     * service (on KitKat and above), Bluetooth, and finally permissions.
     */
    private void startCheckPermission(int startState) {
        this.startState = startState;
        if (!BluetoothChecker.isLocationEnabled
                (getContext()) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Outside state 2, the location settings dialog is shown at most once for the life of
            // the fragment.
            if (startState != 2 && isShowGpsOpen) return;
            isShowGpsOpen = true;
            showDialog(getString(R.string.turnOnLocationServices), getString(R.string.manuallyTurnOnLocationServices), getString(R.string.setting), new CommonDialog.OnCloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        LocationUtils.openLocationSettings(getContext());
                    }
                    dialog.dismiss();
                }
            });
            return;
        }
        if (PPScaleManager.isBluetoothEnabled()) {
            checkPermission();
        } else {
            // Likewise, the system dialog to enable Bluetooth is requested at most once outside
            // state 2.
            if (startState != 2 && isShowBlueTooth) return;
            isShowBlueTooth = true;
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    2002);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                double weightKg = data.getDoubleExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", 0d);
                if (weightKg <= 0) {
                    return;
                }
            } else {
                getActivity();
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    ((MainActivity) getActivity()).upperScale();
                }
            }
        }
    }

    public long currentTimeMillis = 0;

    /**
     * Shows the banner with the first unmet need, in order: location service, Bluetooth, fine
     * location permission. It hides the banner only when all three are met.
     */
    private void initGpsBleTurnOn() {
        if (!BluetoothChecker.isLocationEnabled(getContext())) {
            home_open_ble_gps_content.setText(R.string.need_open_gps);
            home_id_ble_gps_layout.setVisibility(View.VISIBLE);
            return;
        } else {
            if (!PPScaleManager.isBluetoothEnabled()) {
                home_open_ble_gps_content.setText(getString(R.string.need_open_ble_turn_on));
                home_id_ble_gps_layout.setVisibility(View.VISIBLE);
                return;
            } else {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    home_open_ble_gps_content.setText(getString(R.string.turnOnLocationlimit));
                    home_id_ble_gps_layout.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        home_id_ble_gps_layout.setVisibility(View.GONE);
    }

    @Override
    public void noHavePermissionCallBack(String permission) {
        super.noHavePermissionCallBack(permission);
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Build.VERSION.SDK_INT >= 23) {
                boolean showRequestPermission =
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                if (!showRequestPermission) {
                    showDialog(getString(R.string.turnOnLocationlimit),
                            getString(R.string.openthetargetingpermissiontousethesoftwarenormally),
                            getString(R.string.setting), new CommonDialog.OnCloseListener() {
                                @Override
                                public void onClose(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        LocationUtils.openAppSettings(getContext());
                                    } else
                                        ToastUtil.showToast(getContext(), getString(R.string.promptUserPermission));
                                    dialog.dismiss();
                                }
                            });
                } else {
                    ToastUtil.showToast(getContext(), getString(R.string.promptUserPermission));
                }
            }
        }
    }

    @Override
    public void initView() {
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
        IntentFilter statusFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        statusFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        getContext().registerReceiver(mStatusReceive, statusFilter);

        rcvHome.setHasFixedSize(true);
        rcvHome.setNestedScrollingEnabled(false);
        // A three-column grid without nested scrolling, so the outer NestedScrollView does all the
        // scrolling.
        rcvHome.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));

        // On a launch count of 0 the layout only over-scrolls. On later launches, pull-to-refresh
        // with bounce and drag is enabled and load-more is disabled.
        if (MyApplication.launchCount == 0) {
            smartRefresh.setEnablePureScrollMode(true);
        } else {
            smartRefresh.setEnableRefresh(true);
            smartRefresh.setEnableLoadMore(false);
            smartRefresh.setEnableOverScrollBounce(true);
            smartRefresh.setEnableOverScrollDrag(true);
        }



        AppPreferences.getInstance().setPageIndex(6);
        StatusBarUtils.fitStatusBar(headerLayout);

    }

    private void initSamsungHealth() {
        samsungHealth = new SamsungHealthHelper(getActivity(), getActivity());
    }

    @Override
    public void onRefresh(@NonNull PullRefreshLayout refreshLayout) {

    }

    /**
     * Reapplies every label from resources on each resume, so a language change made elsewhere
     * shows up when the user returns.
     */
    private void initLanguage() {
        RefreshTextConfigurator.applyLocalizedStrings(getContext());
        home_center_id_difference_weight_title.setText(getString(R.string.weight));
        home_center_id_difference_bmi_title.setText(getString(R.string.bmi));
        home_center_id_difference_bodyfat_title.setText(getString(R.string.bodyFat));
        home_head_id_targetWeight.setText(getString(R.string.theTargetWeight));
        home_head_id_goal_body_fat_title.setText(R.string.body_fat_goal);
        home_bottom_id_content.setText(getString(R.string.home_bottom_content));
        tv_title.setText(getString(R.string.home_));

        home_open_ble_gps.setText(getString(R.string.open));
        mMoreTV.setText(getString(R.string.more));
        mPersonalRB.setText(getString(R.string.my));
    }

    /**
     * Repaints the header, cards, icons and change figures in the current theme color each time
     * the fragment resumes.
     */
    private void initThemeColor() {
        headerLayout.setBackgroundColor(ThemeColorUtils.getThemeColor(context));
        rl_weight_layout_group_header_back.setBackgroundColor(ThemeColorUtils.getThemeColor(context));
        rl_weight_layout_group.setBackground(ThemeColorUtils.getThemeBackground(context));
        home_id_set_goal_icon.setImageResource(ThemeColorUtils.getThemeIcon(context));
        home_id_fat_icon.setImageResource(ThemeColorUtils.getThemeIcon(context));
        home_center_id_difference_weight_num.setTextColor(ThemeColorUtils.getThemeColor(context));
        home_center_id_difference_weight_unit.setTextColor(ThemeColorUtils.getThemeColor(context));
        home_center_id_difference_bmi_num.setTextColor(ThemeColorUtils.getThemeColor(context));
        home_center_id_difference_bodyfat_num.setTextColor(ThemeColorUtils.getThemeColor(context));
        home_center_id_difference_bodyfat_unit.setTextColor(ThemeColorUtils.getThemeColor(context));
        home_center_id_weight_time.setTextColor(ThemeColorUtils.getThemeColor(context));
    }

    /**
     * Maps the 32 columns of a BODY_FAT row by position from the offset, so the order must match
     * the table's column order exactly. Columns 0, 1, 2, 24 and 25 may be null; the others are
     * read as primitives, so a NULL value there becomes 0.
     */
    public BodyFat readEntity(Cursor cursor, int offset) {
        BodyFat entity = new BodyFat(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getDouble(offset + 3),
                cursor.getDouble(offset + 4),
                cursor.getDouble(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getDouble(offset + 7),
                cursor.getDouble(offset + 8),
                cursor.getDouble(offset + 9),
                cursor.getDouble(offset + 10),
                cursor.getInt(offset + 11),
                cursor.getDouble(offset + 12),
                cursor.getInt(offset + 13),
                cursor.getInt(offset + 14),
                cursor.getInt(offset + 15),
                cursor.getDouble(offset + 16),
                cursor.getDouble(offset + 17),
                cursor.getInt(offset + 18),
                cursor.getDouble(offset + 19),
                cursor.getInt(offset + 20),
                cursor.getInt(offset + 21),
                cursor.getInt(offset + 22),
                cursor.getLong(offset + 23),
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
                cursor.getDouble(offset + 26),
                cursor.getInt(offset + 27),
                cursor.getInt(offset + 28),
                cursor.getInt(offset + 29),
                cursor.getDouble(offset + 30),
                cursor.getInt(offset + 31)
        );
        return entity;
    }

    /**
     * Receives scale events for the home page. It is given to ScaleManager by
     * havePermissionCallBack and setOnDataChangeListener.
     */
    public ScaleManager.ScaleListener onDataChangeListener = new ScaleManager.ScaleListener() {

        @Override
        public void onWeightResult(String weight) {
            // Ignored unless MainActivity is on page 0, so readings taken while another tab is
            // showing do not affect this screen.
            if (getActivity() != null && ((MainActivity) getActivity()).getCurrentPage() != 0) {
                return;
            }
            // Only the first result after a resume closes the confirm window and the user picker.
            // It also sets the flag that keeps onPause from stopping the scale.
            if (!isStartNewDataPager) {
                isStartNewDataPager = true;
                if (scaleConfirmDataWindow != null && scaleConfirmDataWindow.isShowing()) {
                    scaleConfirmDataWindow.dismiss();
                }
                if (fcDialog != null && fcDialog.isShowing()) {
                    fcDialog.dismiss();
                }

            }
        }

        @Override
        public void onTimeOut() {
            // onTimeOut may arrive on any thread. initBodyFat touches views, so it is always run
            // on the main looper, posted there if needed.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                initBodyFat();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        initBodyFat();
                    }
                });
            }
        }

        @Override
        public void onWeightMeasured(BodyMeasureData lfPeopleGeneral) {
            if (scaleConfirmDataWindow != null && scaleConfirmDataWindow.isShowing()) {
                scaleConfirmDataWindow.dismiss();
            }
            if (fcDialog != null && fcDialog.isShowing()) {
                fcDialog.dismiss();
            }
            onLockData(lfPeopleGeneral);
        }

        @Override
        public void onBleSwitchChanged() {
            initGpsBleTurnOn();
        }

        @Override
        public void onBodyFatsMatched(List<BodyFat> bodyFatList) {

        }
    };


    /**
     * Shows a guide overlay that highlights the left title icon in a circle at 0.8 of its size,
     * using the show_case2 layout.
     */
    public void show2Mask(Activity mActivity) {
        FancyShowCaseView.Builder focusView = new FancyShowCaseView.Builder(mActivity);
        focusView.focusOn(iv_Left);
        focusView.c(true);
        focusView.focusCircleRadiusFactor(0.8);
        focusView.customView(R.layout.show_case2, null);
        focusView.build().show();
    }

    public ScaleConfirmDataWindow scaleConfirmDataWindow;

    /**
     * Creates a new confirm window for each reading. Confirm saves the reading through
     * onConfirmData; cancel discards it.
     */
    private void showConfimDialog(BodyMeasureData
                                          lfPeopleGeneral) {
        scaleConfirmDataWindow = new ScaleConfirmDataWindow(getContext());
        scaleConfirmDataWindow.setOnClickMenuListener(new ScaleConfirmDataWindow.OnClickMenuListener() {
            @Override
            public void onConfirm() {
                onConfirmData(lfPeopleGeneral);
            }

            @Override
            public void onCancel() {
            }
        });
        scaleConfirmDataWindow.showWindow();

    }

    /**
     * When no device is bound, the device that produced the reading is bound first. The data
     * manager then saves the reading and calls back to showDialog when it needs the user to choose
     * who the reading belongs to.
     */
    private void onConfirmData(BodyMeasureData lfPeopleGeneral) {

        List<DeviceInfo> deviceInfoList = DatabaseManager.getAllDevices();
        if ((deviceInfoList == null || deviceInfoList.isEmpty())) {
            ScaleDevice device = MeasureEventBus.getCurrentDevice();
            if (device != null) {
                MeasureDataManager.getInstance(getContext()).bindDevice(device);
            }
        }
        MeasureDataManager.getInstance(getContext()).saveData(lfPeopleGeneral, new MeasureDataManager.OnSelectUserListener() {
            @Override
            public void onSelectUser() {
                showDialog(lfPeopleGeneral);
            }
        });
    }

    private void showDialog(BodyMeasureData lfPeopleGeneral) {
        // Returns while a picker is already showing, so a second reading cannot open a second
        // picker on top of it.
        if (fcDialog != null && fcDialog.isShowing()) {
            return;
        }
        fcDialog = new FcDialog(getContext(), lfPeopleGeneral);
        fcDialog.setOnItemClickListener(new FcDialog.OnItemClickListener() {
            @Override
            public void onUserClick(UserInfo userInfo) {
                // The reading is saved for the user chosen in the picker.
                MeasureDataManager.getInstance(getContext()).saveForUser(userInfo, lfPeopleGeneral);
            }

            @Override
            public void onCancel() {
            }
        });

        if (fcDialog != null && !fcDialog.isShowing()) {
            // An exception from show, such as one raised while the window is gone, is only logged.
            try {
                fcDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on a new background thread. It syncs only when the first non-visitor user is the
     * current user and the "upScale" preference is true. In that case the weight goes to Google
     * Fit when connected and to the API client, and body fat is sent only when it is above 0 %.
     */
    private void addGoogleFitAndFitBitData(final BodyMeasureData lfPeopleGeneral) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<UserInfo> userInfoList = DatabaseManager.getNonVisitorUsers();
                // Returns before the flag is cleared, so "upScale" stays set when the current user
                // is not the first non-visitor user.
                if (userInfoList == null || userInfoList.isEmpty() || !userInfoList.get(0).getUid().equals(AppPreferences.getInstance().getUid())) {

                    return;
                }
                Boolean flag = (Boolean) PreferenceUtils.get(getActivity(), "upScale", false);
                if (flag) {
                    if (GoogleFitHelper.isConnected(getActivity())) {
                        GoogleFitHelper.insertWeight(getActivity(), (float) lfPeopleGeneral.getWeightKg());
                    }
                    ApiClient.getInstance().syncWeight(getActivity(), "" + lfPeopleGeneral.getWeightKg());
                    if (lfPeopleGeneral.getBodyFatPercent() > 0.0) {
                        ApiClient.getInstance().syncBodyFat(getContext(), "" + lfPeopleGeneral.getBodyFatPercent());
                    }
                }

                // Clears the flag after a sync, so one "upScale" request causes one sync even
                // though every render calls this method.
                PreferenceUtils.put(getActivity(), "upScale", false);
            }
        }).start();
    }

    /**
     * Logs the values, then inserts them through SamsungHealthHelper only when its switch is on in
     * preferences. The result code is only logged.
     */
    private void addSamsungHealth(double weightKg, double bodyfatPercent, double musclePercent, int BMR, double bodyWaterPercent) {
        LogPrinter.print(new Object[]{"resultCode====\u4f53\u91cd\uff1a" + weightKg + "\u8102\u80aa\uff1a" + bodyfatPercent + "\u808c\u8089\uff1a" + musclePercent + "BMR\uff1a" + BMR + "\u6c34\u5206\uff1a" + bodyWaterPercent});
        if (AppPreferences.getInstance().isSamsungHealthSwitch() == true) {
            SamsungHealthHelper.insertData(weightKg, bodyfatPercent, musclePercent, BMR, bodyWaterPercent, new ResultCallback() {
                @Override
                public void onResult(int resultCode, String msg) {
                    LogPrinter.print(new Object[]{"resultCode====" + resultCode});
                }
            });
        }
    }

    /**
     * Loads the user's home data from the server. On code 200 it copies the profile into
     * AppPreferences and renders the body fat record it contains.
     */
    private void homeData(String uid, String userType) {
        ApiClient.getInstance().requestHomeData(uid, userType, getActivity(), new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> httpResponse) {
                HomeDataEntity homeDataEntity = MyApplication.getGson().fromJson(httpResponse.getBody(), HomeDataEntity.class);
                if (homeDataEntity == null) return;
                // Any response code other than 200, a body that does not parse, or a missing obj
                // stops processing without changing anything.
                if (homeDataEntity.getCode() != 200) {
                    return;
                }
                HomeDataEntity.ObjBean objBean = homeDataEntity.getObj();

                if (objBean == null) {
                    return;
                }
                HomeDataEntity.ObjBean.UserBean userBean = objBean.getUser();

                if (userBean != null) {
                    if (AppPreferences.getInstance() != null) {
                        // An empty user name stops processing entirely, so the body fat part below
                        // is skipped as well.
                        if (TextUtils.isEmpty(userBean.getUserName())) {
                            return;
                        }
                        AppPreferences.getInstance().setUid(userBean.getUid());
                        AppPreferences.getInstance().setUserType(userBean.getUserType());
                        AppPreferences.getInstance().setUsername(userBean.getUserName());
                        AppPreferences.getInstance().setAge(userBean.getAge());
                        AppPreferences.getInstance().setHeight((float) userBean.getHeightCm());
                        AppPreferences.getInstance().setTimeStamp(userBean.getTimeStamp());
                        AppPreferences.getInstance().setEmail(userBean.getEmail());
                        AppPreferences.getInstance().setSex(userBean.getSex());
                        AppPreferences.getInstance().setImgUrl(userBean.getHeadImage());
                        AppPreferences.getInstance().setUsername(userBean.getUserName());
                        AppPreferences.getInstance().setUserType(userBean.getUserType());
                        AppPreferences.getInstance().setTargetWeight2(userBean.getTargetWeightKg());
                        initData();
                    }

                }
                HomeDataEntity.ObjBean.BodyFatBean bodyFatBean = objBean.getBodyFat();
                if (bodyFatBean != null) {
                    weight = bodyFatBean.getWeightKg();
                    impedance = bodyFatBean.getImpedance();
                    PPUserModel.Builder builder = new PPUserModel.Builder();
                    builder.setUserHeight((int) AppPreferences.getInstance().getHeight());
                    builder.setAge(AppPreferences.getInstance().getAge());
                    builder.setSex(UnitConverter.toPPUserSex(AppPreferences.getInstance().getSex()));
                    PPUserModel lfUserGeneral = builder.build();
                    lfPeopleGeneral = new BodyMeasureData(weight, impedance, bodyFatBean.getScaleType(), lfUserGeneral, bodyFatBean.getScaleType());
                    // Takes the short path when the record has no fat or has an impedance. For
                    // example, fat 0 with impedance 500 renders weight and impedance only, while
                    // fat 22.5 with impedance 0 goes on to copy the stored composition.
                    if (bodyFatBean.getFat() == 0 || bodyFatBean.getImpedance() != 0) {
                        ScaleLog.log("liyp_ 8888");
                        initBodyData(lfPeopleGeneral);
                        return;
                    }
                    lfPeopleGeneral.setBodyFat(bodyFatBean.getFat());
                    lfPeopleGeneral.setBoneKg(bodyFatBean.getBoneKg());
                    lfPeopleGeneral.setMuscleKg(bodyFatBean.getMuscleKg());
                    lfPeopleGeneral.setVisceralFat((int) bodyFatBean.getVisceralfat());
                    lfPeopleGeneral.setWaterContent(bodyFatBean.getWatercontent());
                    lfPeopleGeneral.setBmr((int) bodyFatBean.getMetabolize());
                    lfPeopleGeneral.setBmi(bodyFatBean.getBmi());
                    lfPeopleGeneral.setBodySkeletal(bodyFatBean.getBodySkeletal());
                    ScaleLog.log("liyp_ 7777");
                    initBodyData(lfPeopleGeneral);
                }
            }
        });
    }


    /**
     * Reuses the base class's commonDialog and does nothing when it is null. A dialog that is
     * already showing is dismissed first, then filled with the new texts and listener and shown
     * again.
     */
    public void showDialog(String strTitle, String content,
                           String strBtn, CommonDialog.OnCloseListener closeListener) {
        if (commonDialog == null) return;
        if (commonDialog.isShowing()) {
            dismissDialog();
        }
        commonDialog.setTitleText(strTitle);
        commonDialog.setMessageText(content);
        commonDialog.setButtonText(strBtn);

        commonDialog.setOnCloseListener(closeListener);
        commonDialog.show();
    }

    /**
     * Implemented by the host and passed in through setOnButtonClick. It receives taps on the
     * personal button.
     */
    public interface OnButtonClickListener {
        void onClick(View view);
    }
}
