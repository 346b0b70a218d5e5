/*
 * Binds each row of a member list that holds either a UserInfo or a VisiteUserBo item. For a
 * UserInfo, the row's latest weight is read from the local database and its date is formatted
 * here. For any other item, the weight and an already formatted date string come from the item
 * itself. Both paths share the circular avatar loader, and both show or hide the weight, date and
 * unit views together.
 */
package com.dornenex.healthu.business.mine.family;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.VisiteUserBo;

import java.text.SimpleDateFormat;

import unnamed.AppPreferences;
import unnamed.CircleTransformation;
import unnamed.DatabaseManager;
import unnamed.ImageLoader2;
import unnamed.ImageRequestBuilder;
import unnamed.ImageTransformation;
import unnamed.ThemeColorUtils;
import unnamed.WeightFormatter;

public class MineMemberListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Created in the constructor with initInstance; convert compares each UserInfo against its
     * main user id.
     */
    public final AppPreferences settingmanager;

    public MineMemberListAdapter(Context context) {
        super(R.layout.mine_member_list_item_layout);
        settingmanager = AppPreferences.initInstance(context);
    }

    /**
     * The placeholder depends on sex: 1 gives the man avatar and any other value gives the woman
     * avatar. The image is centre-cropped and then cut into a circle before it goes into
     * headImage.
     */
    private void setUserAvatar(ImageView headImage, Context context, String url, int sex) {
        ImageRequestBuilder request = ImageLoader2.with(context).load(url);
        request.placeholder(sex == 1 ? R.mipmap.home_img_avatar_man : R.mipmap.home_img_avatar_woman);
        request.centerCrop();
        request.transform(new ImageTransformation[]{new CircleTransformation(context)});
        request.into(headImage);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        //头像
        ImageView headView = helper.getView(R.id.mine_id_member_head);
        //体重
        TextView weightKgView = helper.getView(R.id.tv_weight_kg);
        TextView weightTimeView = helper.getView(R.id.tv_personal_birthday);
        TextView weightUnitView = helper.getView(R.id.tvWUnit);
        LinearLayout itemViewLayout = helper.getView(R.id.mine_id_member_item_layout);
        // Rows are recycled, so the highlight is cleared first and set again only for the matching
        // user. Without this reset, a reused row would stay highlighted.
        itemViewLayout.setSelected(false);
        Context context = helper.itemView.getContext();
        weightKgView.setTextColor(ThemeColorUtils.getThemeColor(context));
        weightUnitView.setTextColor(ThemeColorUtils.getThemeColor(context));
        if (item instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) item;
            String uid = AppPreferences.getInstance().getUid();
            // Only the row whose uid matches the uid stored in preferences is highlighted.
            if (uid.equals(userInfo.getUid())) {
                itemViewLayout.setSelected(true);
            }
            // The head-type marker shows on every member except the main user.
            helper.setVisible(R.id.mine_id_member_head_type, !settingmanager.getMainUserId().equals(userInfo.getUid()));
            helper.setText(R.id.tv_personal_name, userInfo.getUserName());
            setUserAvatar(headView, context, userInfo.getUserHeadImage(), userInfo.getSex());
            // A null result means the member has no stored measurement, so the weight, date and
            // unit views are hidden.
            BodyFat bodyFat = DatabaseManager.getLatestBodyFat(userInfo.getUid());
            if (bodyFat != null) {
                String weightValue = WeightFormatter.formatWeight(bodyFat.getWeightKg(), bodyFat.getScaleName());
                // The pattern comes from the format_date_no_year resource and the locale from
                // WeightFormatter, so the date follows the app's locale setting rather than a
                // fixed one.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(helper.itemView.getContext()
                        .getString(R.string.format_date_no_year), WeightFormatter.getLocale(context));
                weightTimeView.setText(simpleDateFormat.format(bodyFat.getTimeStamp()));
                weightKgView.setText(weightValue);
                weightUnitView.setText(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));
                // All three views are made visible together because the else branch may have
                // hidden them on a recycled row.
                weightKgView.setVisibility(View.VISIBLE);
                weightTimeView.setVisibility(View.VISIBLE);
                weightUnitView.setVisibility(View.VISIBLE);
            } else {
                weightKgView.setVisibility(View.GONE);
                weightTimeView.setVisibility(View.GONE);
                weightUnitView.setVisibility(View.GONE);
            }
        } else {
            helper.setVisible(R.id.mine_id_member_head_type, false);
            // Any item that is not a UserInfo is cast to VisiteUserBo, so an item of another type
            // would throw ClassCastException here.
            VisiteUserBo visiteUserBo = (VisiteUserBo) item;
            helper.setText(R.id.tv_personal_name, visiteUserBo.getUserName());
            setUserAvatar(headView, context, visiteUserBo.getHeadImage(), visiteUserBo.getSex());
            // A weight of zero or less counts as no measurement. The date string is shown as
            // given, without reformatting.
            if (visiteUserBo.getWeightNew() > 0) {
                String weightValue = WeightFormatter.formatWeight(visiteUserBo.getWeightNew(), visiteUserBo.getScaleType());
                weightTimeView.setText(visiteUserBo.getWeightNewDate());
                weightKgView.setText(weightValue);
                weightUnitView.setText(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));
                weightKgView.setVisibility(View.VISIBLE);
                weightTimeView.setVisibility(View.VISIBLE);
                weightUnitView.setVisibility(View.VISIBLE);
            } else {
                weightKgView.setVisibility(View.GONE);
                weightTimeView.setVisibility(View.GONE);
                weightUnitView.setVisibility(View.GONE);
            }
        }
    }

}
