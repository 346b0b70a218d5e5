/*
 * Builds the data share page from the latest stored BodyFat record for the current uid. It fills a
 * date, a list of body items and the user's avatar, and it renders the list and title area into a
 * bitmap for the activity. The views are bound in initView(View). getShareView returns null until
 * then and otherwise captures once and caches the result.
 */
package com.dornenex.healthu.business.home.share.data;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpFragment;
import com.dornenex.healthu.business.home.share.ShareListAdapter;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.activity.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.BasePresenter;
import unnamed.BodyItemFactory;
import unnamed.DatabaseManager;
import unnamed.DateFormatUtil;
import unnamed.ImageLoader;
import unnamed.ScreenshotUtil;
import unnamed.ThemeColorUtils;

public class ShareDataFragment extends BaseMvpFragment {

    public RecyclerView share_id_recycleview;
    public ShareListAdapter shareListAdapter;
    public LinearLayout share_data_id_share_view;
    public LinearLayout share_data_id_share_view_title;
    /**
     * Cached after the first capture and never cleared in this class, so later changes to the
     * views do not appear in later captures.
     */
    public Bitmap mShareBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.share_data_layout;
    }

    @Override
    public BasePresenter creatPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    public Bitmap getShareView() {
        // Both views are null until initView(View) has run, for example before the pager has
        // created this fragment. The activity then receives null and does nothing.
        if (share_data_id_share_view_title == null || share_id_recycleview == null) return null;

        if (mShareBitmap == null) {
            // The screenshot covers the recycler view together with the title block, so both must
            // already be laid out for the capture to contain data.
            mShareBitmap = ScreenshotUtil.captureScreenshot(share_id_recycleview, share_data_id_share_view_title);
        }
        return mShareBitmap;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        share_id_recycleview = view.findViewById(R.id.share_id_recycleview);
        TextView share_id_date = view.findViewById(R.id.share_id_date);

        share_id_date.setBackground(ThemeColorUtils.getThemeDrawable(getContext()));

        share_data_id_share_view = view.findViewById(R.id.share_data_id_share_view);
        share_data_id_share_view_title = view.findViewById(R.id.share_data_id_share_view_title);

        // The layout manager is set before the early return, so the recycler has one even when
        // there is no record.
        share_id_recycleview.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        BodyFat bodyFat = DatabaseManager.getLatestBodyFat(AppPreferences.getInstance().getUid());
        // Without any BodyFat record the date, adapter and avatar are left unset, and the list
        // stays empty.
        if (bodyFat == null) return;

        share_id_date.setText(DateFormatUtil.formatMillis(bodyFat.getTimeStamp()));

        //每个身体数据Tab的视图数据
        ArrayList<BodyItem> list = BodyItemFactory.createBodyItems(getContext(), bodyFat);
        shareListAdapter = new ShareListAdapter(getContext(), list);

        share_id_recycleview.setAdapter(shareListAdapter);
        ImageView imgHeader = (ImageView) view.findViewById(R.id.iv_personal_icon);
        UserInfo userInfo = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());
        if (userInfo != null) {
            int sex = userInfo.getSex();
            // A sex value of 1 picks the male placeholder and any other value picks the female
            // one. The placeholder is shown when the head image cannot be loaded.
            ImageLoader.loadImage(getContext(), userInfo.getUserHeadImage(),
                    sex == 1 ?
                            R.mipmap.home_img_avatar_man : R.mipmap.home_img_avatar_woman,
                    imgHeader);
        }

    }
}
