/*
 * Shows body-fat records for one chosen day and lets the user pick records to share, delete or
 * compare. The date view asks the date-list provider for every measurement date so it can mark the
 * calendar. Choosing a day stores it in yyyyMMdd and calls initHistoryData, which asks
 * HistoryPresenter to load that day; the result comes back through onQueryBodyFatSuccess and fills
 * the adapter. Selection state lives in the adapter: the select-mode flag, the all-select flag and
 * a cache map of picked rows. The bottom option bar follows that cache through udapteBottomMenu.
 */
package com.dornenex.healthu.ui.activity.history;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.curve.weight.pk.WeightMoreDataCompareActivity;
import com.dornenex.healthu.business.curve.weight.view.WeightHistoryTitleMenu;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.PkItemEvent;
import com.dornenex.healthu.ui.activity.PkActivity;
import com.dornenex.healthu.ui.activity.PkListDataActivity;
import com.dornenex.healthu.ui.activity.WrapContentLinearLayoutManager;
import com.dornenex.healthu.ui.activity.history.adapter.HistoryHorizontalAdapter2;
import com.dornenex.healthu.ui.activity.history.view.CustomRangeMonthView;
import com.dornenex.healthu.ui.activity.history.view.HistoryDateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.BodyFatRepository;
import unnamed.CommonDialog;
import unnamed.CompareItem;
import unnamed.DatabaseManager;
import unnamed.DateFormatUtil;
import unnamed.HistoryPresenter;
import unnamed.HistoryView;
import unnamed.HttpCallback;
import unnamed.HttpResponse;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.RefreshTextConfigurator;
import unnamed.ThemeColorUtils;
import unnamed.ThemeIconUtils;
import unnamed.ToastUtil;

/**
 * 历史数据
 */
public class HistoryActivity extends BaseActivity implements HistoryView {

    @BindView(com.abyon.healthscale.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.layout_title)
    public View layout_title;
    @BindView(com.abyon.healthscale.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_loginBack)
    public TextView tv_loginBack;
    @BindView(R.id.tv_tab_et)
    public TextView tv_tab_et;
    @BindView(R.id.tvNoData)
    public TextView tvNoData;

    @BindView(R.id.history_id_recycleView)
    public RecyclerView history_id_recycleView;
    @BindView(R.id.refreshHistoricData)
    public SmartRefreshLayout refreshHistoricData;

    @BindView(com.abyon.healthscale.R.id.iv_title_share)
    public ImageView iv_title_share;
    @BindView(R.id.iv_title_share_left)
    public ImageView iv_title_share_left;


    @BindView(R.id.weight_history_id_title_menu)
    public WeightHistoryTitleMenu mTitleMenu;
    @BindView(R.id.history_id_dateview)
    public HistoryDateView history_id_dateview;

    @BindView(R.id.history_id_other_options)
    public LinearLayout history_id_other_options;
    @BindView(R.id.history_id_share)
    public ImageView history_id_share;
    @BindView(R.id.history_id_delete)
    public ImageView history_id_delete;
    @BindView(R.id.history_id_comparision)
    public TextView history_id_comparision;


    /**
     * Holds the rows and all selection state; getSelectData, udapteBottomMenu and the delete flow
     * all read from it.
     */
    public HistoryHorizontalAdapter2 adapter;
    public HistoryPresenter mPresenter;
    /**
     * The day being shown, as a yyyy-MM-dd string. initData sets it to today and the date listener
     * replaces it on each pick.
     */
    public String yyyyMMdd;
    public List<CompareItem> entities;
    /**
     * User id from the UID extra. When it is empty, the logged-in user from AppPreferences is used
     * instead.
     */
    public String mUid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initView() {
        // The presenter is attached before any load so results can reach this screen through
        // HistoryView; onDestroy detaches it.
        mPresenter = new HistoryPresenter();
        mPresenter.attachView(this);
        mUid = getIntent().getStringExtra("UID");

        // The select toggle is offered only without a UID extra, that is, only for the logged-in
        // user's own records.
        tv_tab_et.setVisibility(TextUtils.isEmpty(mUid) ? View.VISIBLE : View.GONE);
        mTitleMenu.hide();
        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.history_title));
        tv_tab_et.setText(R.string.select_data);
        tv_loginBack.setText(getString(R.string.family_cancel));

        iv_title_share.setImageResource(R.mipmap.history_horizontal_item_ic_menu);

        RefreshTextConfigurator.applyLocalizedStrings(context);

        refreshHistoricData.setRefreshHeader(new ClassicsHeader(this));
        refreshHistoricData.setRefreshFooter(new ClassicsFooter(this));

        refreshHistoricData.setEnableRefresh(true);
        refreshHistoricData.setEnableLoadMore(true);
        history_id_dateview.setOnDateChangeListener(new HistoryDateView.DateChangeListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                // A null calendar leaves the current day and list as they are.
                if (calendar == null) {
                    return;
                }
                // Stores the picked day, then reloads only that day's records.
                yyyyMMdd = DateFormatUtil.formatMillis(calendar.getTimeInMillis());
                initHistoryData();
            }
        });


        // Supplies the days that have data so the calendar can mark them. With a UID extra the
        // records come from BodyFatRepository; otherwise they come from the database for the
        // logged-in user.
        history_id_dateview.setOnGetAllDataListener(new HistoryDateView.DateListProvider() {
            @Override
            public List<String> getDateList() {
                List<String> startDates = new ArrayList<>();
                List<BodyFat> bodyFats;
                if (!TextUtils.isEmpty(mUid)) {
                    bodyFats = BodyFatRepository.getInstance().getBodyFats();
                } else {
                    bodyFats = DatabaseManager.getBodyFatsByUid(AppPreferences.getInstance().getUid());
                }
                if (null != bodyFats && !bodyFats.isEmpty()) {
                    // The try wraps the whole loop, so one unparsable timestamp ends it. Dates
                    // added before that point are still returned.
                    try {
                        for (BodyFat bodyFat : bodyFats) {
                            startDates.add(CustomRangeMonthView.formatTime(bodyFat.getTimeStamp(), "yyyy-MM-dd"));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                return startDates;
            }
        });
        // Pulls the date list once here, after the provider is set, so the calendar is marked as
        // soon as the screen opens.
        history_id_dateview.refreshDateList();

        // Applies the theme colour and icons so the title bar and the bottom bar match the current
        // theme.
        layout_title.setBackgroundColor(ThemeColorUtils.getThemeColor(this));
        history_id_share.setImageResource(ThemeIconUtils.getShareIcon(this));
        history_id_delete.setImageResource(ThemeIconUtils.getDeleteIcon(this));
        history_id_comparision.setTextColor(ThemeColorUtils.getThemeColor(this));

    }

    @Override
    public void initData() {
        // An adapter that already exists is reused rather than replaced.
        if (adapter == null) {
            adapter = new HistoryHorizontalAdapter2();
        }

        // A tap on a row can change the set of picked rows, so the bottom bar is checked again.
        adapter.setOnItemSelectListener(new HistoryHorizontalAdapter2.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, BodyFat bodyFat) {
                udapteBottomMenu();
            }
        });

        history_id_recycleView.setAdapter(adapter);
        final int dp10 = getResources().getDimensionPixelOffset(R.dimen.dimens_10dp);
        history_id_recycleView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Adds a 10dp gap above every row, including the first one.
        history_id_recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                outRect.set(0, dp10, 0, 0);
            }
        });
        // Starts on today's date; the first load in onPostCreate reads this value.
        yyyyMMdd = DateFormatUtil.getCurrentDate("yyyy-MM-dd");
    }

    @Override
    public void initEvent() {
        mTitleMenu.setOnViewClickListener(new WeightHistoryTitleMenu.OnTitleMenuClickListener() {
            @Override
            public void onCurrentMonthDataClick() {
                // Toggles whole-list selection. It flips the flag, then either marks every row or
                // clears all picks, and updates the bottom bar to match.
                adapter.setAllSelect(!adapter.isAllSelect());
                if (adapter.isAllSelect()) {
                    adapter.setAllSelect();
                } else {
                    adapter.clearAllSelect();
                }
                udapteBottomMenu();

            }

            @Override
            public void onCurrentDataClick() {
                // Turns off all-select and selects only the first row. The bottom bar is not
                // refreshed here.
                adapter.setAllSelect(false);
                adapter.setSelectItem(0);
            }

        });
    }

    @OnClick({R.id.history_id_comparision, R.id.history_id_delete, R.id.history_id_share, com.abyon.healthscale.R.id.iv_Left, com.abyon.healthscale.R.id.iv_title_share, R.id.tv_loginBack, R.id.tv_tab_et})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.abyon.healthscale.R.id.iv_Left:
                ActivityNavigator.goBack(this);
                break;
            case com.abyon.healthscale.R.id.iv_title_share:
                if (mTitleMenu.isShowing()) {
                    mTitleMenu.hide();
                } else {
                    mTitleMenu.show();
                }
                break;
            // Cancel leaves select mode and also closes the title menu if it is open.
            case R.id.tv_loginBack:
                onCheckSelectState();

                if (mTitleMenu != null)
                    mTitleMenu.hide();

                break;

            case R.id.tv_tab_et:
                onCheckSelectState();
                break;
            // Compare needs at least two records. With 1 picked the user gets the go_to_weighing
            // toast. With 2 picked PkActivity opens, and with 3 or more
            // WeightMoreDataCompareActivity opens.
            case R.id.history_id_comparision: {
                List<BodyFat> selectDataList = getSelectData();
                if (null != selectDataList && selectDataList.size() >= 2) {
                    ArrayList<PkItemEvent> entities = new ArrayList<>();
                    for (BodyFat bodyFat : selectDataList) {
                        PkItemEvent pkItemEvent = new PkItemEvent("EVENT_STRING_OF_PK_ITEM_SELECTED", bodyFat);
                        entities.add(pkItemEvent);
                    }
                    // The list is handed over through a static field, not the Intent, so it is set
                    // before either activity starts.
                    PkListDataActivity.pkItemEventList = entities;
                    if (entities.size() == 2) {
                        startActivity(new Intent(HistoryActivity.this, PkActivity.class));
                    } else if (entities.size() > 2) {
                        startActivity(new Intent(HistoryActivity.this, WeightMoreDataCompareActivity.class));
                    }
                } else {
                    ToastUtil.showToast(context, getString(R.string.go_to_weighing));
                }
                break;
            }
            // Delete and share do nothing when nothing is picked; delete asks for confirmation
            // first.
            case R.id.history_id_delete: {
                List<BodyFat> selectData = getSelectData();
                if (selectData != null && !selectData.isEmpty()) {
                    showDeleteDialogs(selectData);
                }
                break;
            }
            case R.id.history_id_share: {
                List<BodyFat> selectData = getSelectData();
                if (selectData != null && !selectData.isEmpty()) {
                    mPresenter.shareBodyFats(this, selectData);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * With all-select on, this returns every stored record of the logged-in user from the
     * database, not only the rows shown for the day. Otherwise it copies the adapter's picks into
     * a new list.
     */
    private List<BodyFat> getSelectData() {
        if (adapter.isAllSelect()) {
            return DatabaseManager.getBodyFatsByUid(AppPreferences.getInstance().getUid());
        } else {
            if (adapter != null) {
                List<BodyFat> dataList = new ArrayList<>();
                List<BodyFat> selectData = adapter.getSelectData();
                if (selectData != null) {
                    for (BodyFat data : selectData) {
                        dataList.add(data);
                    }
                }
                return dataList;
            }
        }
        return null;
    }


    /**
     * Flips select mode and drops all picks, then swaps the title buttons. udapteBottomMenu then
     * reads the cleared picks and sets the bottom bar to match.
     */
    private void onCheckSelectState() {
        boolean curState = adapter.isSelect();
        adapter.setSelect(!curState);
        adapter.clearCache();
        resetAction(!curState);
        udapteBottomMenu();
    }


    /**
     * While in select mode, back only leaves select mode; the next back press closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (null != adapter) {
            if (adapter.isSelect()) {
                onCheckSelectState();
                return;
            }
        }
        super.onBackPressed();
    }

    public void onQueryDateSuccess(List<String> dateList) {

    }

    /**
     * Replaces the whole list with the records the presenter returned for the day.
     */
    @Override
    public void onQueryBodyFatSuccess(List<BodyFat> bodyFatList) {
        adapter.setNewData(bodyFatList);
    }

    /**
     * Loads the chosen day for the UID extra, or for the logged-in user when there is none. The
     * third argument is true only when a UID extra was given.
     */
    private void initHistoryData() {
        if (TextUtils.isEmpty(mUid)) {
            mPresenter.loadBodyFats(AppPreferences.getInstance().getUid(), yyyyMMdd, TextUtils.isEmpty(mUid) ? false : true);// 加载数据
        } else {
            mPresenter.loadBodyFats(mUid, yyyyMMdd, TextUtils.isEmpty(mUid) ? false : true);// 加载数据
        }
    }

    /**
     * Starts the first load of the current day's records.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initHistoryData();
    }

    /**
     * true shows the select-mode controls (the title menu icon and cancel) and hides back and the
     * select text. false restores the normal bar.
     */
    private void resetAction(boolean b) {
        if (b) {
            tv_tab_et.setVisibility(View.GONE);
            iv_title_share.setVisibility(View.VISIBLE);
            tv_loginBack.setVisibility(View.VISIBLE);
            iv_Left.setVisibility(View.GONE);
        } else {
            iv_title_share.setVisibility(View.GONE);
            tv_tab_et.setVisibility(View.VISIBLE);
            tv_loginBack.setVisibility(View.GONE);
            iv_Left.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On confirm, a logged-in user needs a network connection, and each record is deleted on the
     * server one at a time. A guest deletes straight from the local database. In both cases, if
     * any rows were picked, the picks are cleared, the day is reloaded and the bottom bar is
     * updated. The dialog is dismissed whatever the choice.
     */
    private void showDeleteDialogs(final List<BodyFat> list) {
        if (null == adapter || list == null || list.isEmpty()) {
            return;
        }
        showDialog(getString(R.string.deleteTheData), new CommonDialog.OnCloseListener() {
            @Override
            public void onClose(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (AppPreferences.getInstance().isLoggedIn()) {
                        if (NetworkUtils.isNetworkConnected(getApplication())) {
                            for (BodyFat bodyFat : list) {
                                deleteBodyFat(bodyFat);
                            }
                            // The server deletes finish asynchronously. This reload runs at once,
                            // and each successful callback reloads again.
                            Map<String, BodyFat> map = adapter.getCaheMap();
                            if (map != null && map.size() > 0) {
                                adapter.clearCache();
                                initHistoryData();
                                //删除数据后，需要刷新菜单状态
                                udapteBottomMenu();
                            }
                        } else {
                            ToastUtil.showToast(getApplication(), getString(R.string.netError));
                        }
                    } else {//未登录
                        for (BodyFat bodyFat : list) {
                            DatabaseManager.deleteBodyFat(bodyFat);
                        }
                        Map<String, BodyFat> map = adapter.getCaheMap();
                        if (map != null && map.size() > 0) {
                            adapter.clearCache();
                            initHistoryData();
                            //删除数据后，需要刷新菜单状态
                            udapteBottomMenu();
                        }
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the record's infoId as a one-element JSON array string; for example, an id of 42 gives
     * ["42"].
     */
    private void deleteBodyFat(final BodyFat bodyFat) {
        showLoadingDialog(HistoryActivity.this.getString(R.string.dataDeleting));
        String infoIds = "[\"" + bodyFat.getInfoId() + "\"]";
        ApiClient.getInstance().deleteInfoIds(infoIds, this, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                closeLoadingDialog();
                // Only a body code of 200 counts as success. The record is then removed from the
                // database and from the adapter's list, and the day is reloaded. A null parse
                // result or any other code shows the failure toast.
                ComMsgCode code = MyApplication.getGson().fromJson(response.getBody(), ComMsgCode.class);
                if (code != null && code.getCode() == 200) {
                    DatabaseManager.deleteBodyFat(bodyFat);
                    ToastUtil.showToast(HistoryActivity.this, R.string.deleteSuccess);
                    List<BodyFat> data = adapter.getData();
                    if (data != null && !data.isEmpty()) {
                        data.remove(bodyFat);
                    }

                    initHistoryData();
                    Logger.log("=======response=======" + response.getBody());
                    Logger.log("=======infoIds=======" + infoIds);
                } else {
                    ToastUtil.showToast(HistoryActivity.this, R.string.deleteFail);
                }

            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                ToastUtil.showToast(HistoryActivity.this, R.string.netError);
                // The loading dialog is closed on failure too, so it does not stay on screen.
                closeLoadingDialog();
            }
        });
    }


    /**
     * The share, delete and compare bar shows only while at least one row is picked. When none are
     * picked, all-select is also reset so the two flags agree.
     */
    private void udapteBottomMenu() {
        if (null != adapter.getCaheMap() && adapter.getCaheMap().size() > 0) {
            history_id_other_options.setVisibility(View.VISIBLE);
        } else {
            if (adapter != null) {
                adapter.setAllSelect(false);
            }
            history_id_other_options.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Releases the presenter's link to this screen when the activity goes away.
            mPresenter.detachView();
        }
    }
}
