/*
 * Shows the measurements chosen for comparison as a list grouped by day, and can save a screenshot
 * of that list to the gallery. initData copies the events from PkListDataActivity's static list
 * and groups each event's body-fat record under a date-and-weekday key. It then hands
 * WeightMoreDataCompareAdapter a flat list of day headers, each followed by that day's records,
 * together with whether any record has a heart rate. The share icon in the title bar starts the
 * save, which first needs storage write permission.
 */
package com.dornenex.healthu.business.curve.weight.pk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abyon.healthscale.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.PkItemEvent;
import com.dornenex.healthu.entity.PkItemEventHeaderVo;
import com.dornenex.healthu.entity.PkItemEventVo;
import com.dornenex.healthu.ui.activity.PkListDataActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ScreenshotUtil;
import unnamed.ToastUtil;
import unnamed.CompareItem;
import unnamed.Logger;
import unnamed.ImageUtils;
import unnamed.WeightComparePresenter;

public class WeightMoreDataCompareActivity extends BaseMvpActivity<Object, WeightComparePresenter> {
    /**
     * A local copy of the shared selection, filled in initData and cleared in onDestroy. Clearing
     * it leaves PkListDataActivity's list untouched.
     */
    public ArrayList<PkItemEvent> pkItemEvents;

    @BindView(R.id.iv_Left)
    public ImageView mLeft;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.iv_title_share)
    public ImageView mRight;
    @BindView(com.dornenex.healthu.R.id.boundary_record_id_content)
    public RecyclerView recyclerView;
    public WeightMoreDataCompareAdapter mAdapter;

    /**
     * Request code passed to requestPermissions when storage access is missing.
     */
    public final int RESULT_CODE_OF_REQUEST_PERMISSION = 5009;
    public final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Once a screenshot exists, later saves reuse it instead of capturing the list again.
     */
    public boolean isCreatedImage = false;
    public Bitmap bitmap = null;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.weight_compare_more_data_layout;
    }

    @Override
    public WeightComparePresenter creatPresenter() {
        return new WeightComparePresenter();
    }

    @Override
    public void initEvent() {
        mLeft.setOnClickListener(view -> onBackPressed());
    }


    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new WeightMoreDataCompareAdapter();
        recyclerView.setAdapter(mAdapter);
        // The adapter also watches rows detach so it can stop syncing their horizontal scroll.
        recyclerView.addOnChildAttachStateChangeListener(mAdapter);

        final int dp10 = getResources().getDimensionPixelOffset(com.dornenex.healthu.R.dimen.dimens_10dp);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Every row, headers and the first row included, gets a 10dp gap above it and none
                // on the other sides.
                outRect.set(0,dp10,0,0);
            }
        });

        mLeft.setVisibility(View.VISIBLE);
        mTitle.setText(com.dornenex.healthu.R.string.Data_comparison);
        mRight.setImageResource(com.dornenex.healthu.R.mipmap.pk_download_n);
        mRight.setVisibility(View.VISIBLE);

    }

    @Override
    public void initData() {
        // The pattern includes the weekday name in the device locale. One key stands for one
        // calendar day and is also used as the header text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.getDefault());
        pkItemEvents = new ArrayList<>();
        pkItemEvents.addAll(PkListDataActivity.pkItemEventList);
        // LinkedHashMap keeps days in the order their first record appears. For example, records
        // on days A, B, A give header A, record 1, record 3, header B, record 2.
        Map<String, List<PkItemEventVo>> map = new LinkedHashMap<>();
        boolean isHasHeartRate = false;
        //构建数据
        if (!pkItemEvents.isEmpty()) {
            for (PkItemEvent pkItemEvent : pkItemEvents) {
                BodyFat bodyFat = pkItemEvent.getBodyFat();
                // An event without a body-fat record is skipped and produces no row.
                if(bodyFat != null) {
                    String dateFormat = sdf.format(bodyFat.getTimeStamp());
                    PkItemEventVo pkItemEventVo = new PkItemEventVo(bodyFat);
                    //保存按照天作为Key的主数据
                    if (map.containsKey(dateFormat)) {
                        List<PkItemEventVo> pkItemEventVos = map.get(dateFormat);
                        pkItemEventVos.add(pkItemEventVo);
                    } else {
                        List<PkItemEventVo> pkItemEventVos = new ArrayList<>();
                        pkItemEventVos.add(pkItemEventVo);
                        map.put(dateFormat, pkItemEventVos);
                    }
                    // Once any record has a positive heart rate the flag stays true, and the
                    // adapter then shows the heart-rate cell in every row.
                    if (!isHasHeartRate) {
                        isHasHeartRate = bodyFat.getHeartRate() > 0;
                    }
                }
                
            }
        }

        List<CompareItem> compareItems = new ArrayList<>();
        for (Map.Entry<String, List<PkItemEventVo>> entry : map.entrySet()) {
            compareItems.add(new PkItemEventHeaderVo(entry.getKey()));
            compareItems.addAll(entry.getValue());
        }
        // This depends on initView having already created mAdapter.
        mAdapter.setNewData(compareItems,isHasHeartRate);
    }

    @Override
    public void onDestroy() {
        pkItemEvents.clear();
        super.onDestroy();

    }

    @OnClick(R.id.iv_title_share)
    public void onRightClick(View v) {
        save2Ambulance();
        clickEventCallBack("ST29");
    }

    /**
     * 保存PK数据到相册
     */
    private void save2Ambulance() {
        // When permission is missing, checkPermissions starts the system request and this save
        // stops without capturing anything.
        if (!checkPermissions()) {
            Logger.log("###save2Ambulance()->checkPermissions() return false");
            return;
        }
        if (!isCreatedImage) {
            // Captures the RecyclerView as a bitmap. A null result leaves isCreatedImage false, so
            // the next tap tries to capture again.
            bitmap = ScreenshotUtil.capture(recyclerView);
            isCreatedImage = bitmap != null;
        }
        // Nothing is saved and no toast appears when the capture returned null.
        if (bitmap != null) {
            boolean successSave = ImageUtils.saveBitmapToDcim(this, bitmap);
            if (successSave) {
                ToastUtil.showToast(this, getString(com.dornenex.healthu.R.string.img_save_success));
            } else {
                ToastUtil.showToast(this, getString(com.dornenex.healthu.R.string.img_save_fail));
            }
        }
    }

    private boolean checkPermissions() {
        //判断是否有读写权限，如果没有进行申请
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有权限，向用户请求权限
            ActivityCompat.requestPermissions(this, PERMISSIONS, RESULT_CODE_OF_REQUEST_PERMISSION);
            return false;
        } else {
            return true;
        }
    }
}
