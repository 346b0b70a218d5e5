/*
 * Shows a side-by-side comparison of two body-fat measurements so it can be shared. onResume asks
 * the presenter to load data, and results come back through the SharePKView callbacks:
 * onGetPagerData supplies the two records' dates and onGetPagerDataSuccess supplies the per-metric
 * rows. initView(View) must run before either callback, because it binds every TextView and
 * creates the list adapter they write into. getShareView renders the title block and the list into
 * one bitmap and keeps it in mShareBitmap, so later calls return that same image even if the data
 * has changed since.
 */
package com.dornenex.healthu.business.home.share.pk;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpFragment;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.activity.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DatabaseManager;
import unnamed.ScreenshotUtil;
import unnamed.SharePKData;
import unnamed.SharePKPresenter;
import unnamed.SharePKView;
import unnamed.ThemeColorUtils;
import unnamed.ImageLoader;
import unnamed.WeightFormatter;
import unnamed.AppPreferences;
import unnamed.DateFormatUtil;

public class SharePKFragment extends BaseMvpFragment<SharePKView, SharePKPresenter> implements SharePKView {


    public LinearLayout share_id_pk_date, share_pk_id_share_view, share_data_id_share_view_title;
    public RecyclerView share_id_recycleview;
    public TextView share_id_date,share_id_last_date,share_pk_id_inteval_date,share_pk_id_loss_weight,share_pk_id_loss_weight_unit,share_pk_id_increate_fat;
    public SharePKListAdapter shareListAdapter;
    /**
     * Cached share image; it is created on the first getShareView call after the views exist and
     * is never rebuilt.
     */
    public Bitmap mShareBitmap;


    /**
     * Returns null while initView has not yet bound the title and list views. Otherwise the first
     * call captures the screenshot and every later call reuses it.
     */
    public Bitmap getShareView() {
        if (null != share_data_id_share_view_title && null != share_id_recycleview) {
            if (null == mShareBitmap) {
                mShareBitmap = ScreenshotUtil.captureScreenshot(share_id_recycleview, share_data_id_share_view_title);
            }
            return mShareBitmap;
        } else {
            return null;
        }
    }


    @Override
    public void initView(View view) {
        share_id_pk_date = (LinearLayout) view.findViewById(R.id.share_id_pk_date);
        share_id_pk_date.setBackground(ThemeColorUtils.getThemeDrawable(getContext()));
        share_pk_id_share_view = (LinearLayout) view.findViewById(R.id.share_pk_id_share_view);
        share_id_recycleview = (RecyclerView) view.findViewById(R.id.share_id_recycleview);

        share_id_date=(TextView) view.findViewById(R.id.share_id_date);
        share_id_last_date=(TextView) view.findViewById(R.id.share_id_last_date);
        share_pk_id_inteval_date=(TextView) view.findViewById(R.id.share_pk_id_inteval_date);
        share_pk_id_loss_weight=(TextView) view.findViewById(R.id.share_pk_id_loss_weight);
        share_pk_id_loss_weight_unit=(TextView) view.findViewById(R.id.share_pk_id_loss_weight_unit);
        share_pk_id_increate_fat=(TextView) view.findViewById(R.id.share_pk_id_increate_fat);

        // The unit label is set only here, from the preference as it stands when the view is
        // bound.
        share_pk_id_loss_weight_unit.setText(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

        share_id_recycleview.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter starts with an empty list; onGetPagerDataSuccess fills it once the presenter
        // has data.
        shareListAdapter = new SharePKListAdapter(getContext(), new ArrayList<SharePKData>());
        share_id_recycleview.setAdapter(shareListAdapter);

        share_data_id_share_view_title = (LinearLayout) view.findViewById(R.id.share_data_id_share_view_title);
        ImageView personalIcon = (ImageView) view.findViewById(R.id.iv_personal_icon);
        UserInfo user = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());
        // With no stored user, the avatar keeps whatever the layout shows. Otherwise sex 1 selects
        // the man placeholder and any other value selects the woman placeholder while the head
        // image loads.
        if (user != null) {
            int sex = user.getSex();
            ImageLoader.loadImage(getContext(), user.getUserHeadImage(), (sex == 1)?R.mipmap.home_img_avatar_man:R.mipmap.home_img_avatar_woman, personalIcon);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {


    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.share_pk_layout;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The comparison reloads on every resume, so measurements saved while the page was hidden
        // appear when it returns.
        mPresenter.loadPkData(getContext());
    }

    @Override
    public SharePKPresenter creatPresenter() {
        return new SharePKPresenter();
    }


    @Override
    public void onGetPagerData(BodyFat fat1, BodyFat fat2) {
        share_id_date.setText(DateFormatUtil.formatMillis(fat1.getTimeStamp()));
        share_id_last_date.setText(DateFormatUtil.formatMillis(fat2.getTimeStamp()));
        // The interval is in milliseconds and is positive only when fat1 is newer than fat2.
        long inteval=fat1.getTimeStamp()-fat2.getTimeStamp();
        if(inteval>0){
            // Milliseconds are converted to days, truncated and then increased by one, so both end
            // days are counted. For example, 36 hours gives 1.5, which shows 2, and one hour gives
            // about 0.04, which shows 1. A zero or negative interval leaves the text unchanged.
            double ss=(inteval)/1000.0/60/60/24;
            share_pk_id_inteval_date.setText(""+((int)ss+1));
        }
    }

    @Override
    public void onGetPagerDataEmpty() {

    }

    @Override
    public void onGetPagerDataSuccess(List<SharePKData> tmpItems) {
        // Null or empty results return early, so the previous rows and figures stay on screen.
        if (null == tmpItems || tmpItems.isEmpty()) {
            return;
        }
        if(shareListAdapter!=null){
            shareListAdapter.setData(tmpItems);
        }

        SharePKData sharePKData=tmpItems.get(0);
        // Row 0 drives the headline weight change. Locale.UK forces a dot decimal, and only
        // positive values get a "+" (the format already adds "-"). For example, -1.26 shows "-1.3"
        // and 0.04 shows "+0.0".
        String numTmp = String.format(Locale.UK, "%.1f",sharePKData.getWeightChange());
        if (sharePKData.getWeightChange() > 0) {
            numTmp = "+" + numTmp;
        }
        share_pk_id_loss_weight.setText(numTmp);

        // Row index 2 supplies the second figure. With two rows or fewer, that label keeps its
        // earlier text.
        if(tmpItems.size()>2){
            sharePKData=tmpItems.get(2);
            String numTmp2 = String.format(Locale.UK, "%.1f",sharePKData.getWeightChange());
            if (sharePKData.getWeightChange() > 0) {
                numTmp2 = "+" + numTmp2;
            }
            share_pk_id_increate_fat.setText(numTmp2);
        }


    }
}
