/*
 * Binds each UserInfo into a row with its name and a circle-cropped avatar loaded from its head
 * image. A sex-specific default image is used as both the placeholder and the error image. The
 * avatar view's click is registered with BaseQuickAdapter, so the host's child-click listener
 * receives it.
 */
package com.dornenex.healthu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.UserInfo;

import unnamed.ImageLoader2;
import unnamed.ImageRequestBuilder;

public class UserHeadAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {


    public UserHeadAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfo item) {
        helper.setText(R.id.tvName,item.getUserName());
        // Sex 0 uses the woman default and 1 uses the man default; any other value skips loading,
        // so the image view keeps whatever it showed before.
        switch (item.getSex()){
            case 0:
                ImageRequestBuilder builder = ImageLoader2.with(mContext).load(item.getUserHeadImage());
                builder.circleCrop();
                builder.error(R.mipmap.home_img_avatar_woman);
                builder.placeholder(R.mipmap.home_img_avatar_woman);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.into((ImageView) helper.getView(R.id.ivUserHead));
                break;

            case 1:
                ImageRequestBuilder builder1 = ImageLoader2.with(mContext).load(item.getUserHeadImage());
                builder1.circleCrop();
                builder1.error(R.mipmap.home_img_avatar_man);
                builder1.placeholder(R.mipmap.home_img_avatar_man);
                builder1.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder1.into((ImageView) helper.getView(R.id.ivUserHead));
                break;
        }
        // Runs on every bind, including binds where the sex value skipped the image load.
        helper.addOnClickListener(R.id.ivUserHead);
    }
}
