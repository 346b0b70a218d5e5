/*
 * Binds one comparison row per PkItem: a name label, two values and an optional icon. The name
 * background and all text colors are set to the same fixed values on every bind, so a recycled row
 * does not keep styling from an earlier row.
 */
package com.dornenex.healthu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.PkItem;

import java.util.List;

import unnamed.ItemViewHolder;

public class PKAdapter extends AutoRVAdapter {

    public PKAdapter(Context mContext, List<PkItem> list) {
        super(mContext, list);
        this.mContext = mContext;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_pk_activity;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        PkItem bodyItem = (PkItem) list.get(position);
        LinearLayout llDefault = (LinearLayout) holder.getView(R.id.ll_default);

        // A type of 0 hides the icon with GONE, which removes its space. Any other type is used
        // directly as the drawable resource id.
        if (bodyItem.getType() == 0) {
            holder.getImageView(R.id.iv_level_type).setVisibility(View.GONE);
        } else {
           holder.getImageView(R.id.iv_level_type).setVisibility(View.VISIBLE);
           holder.getImageView(R.id.iv_level_type).setImageResource(bodyItem.getType());
        }

        TextView tvName = holder.getTextView(R.id.tv_name);
        TextView tvFatName = holder.getTextView(R.id.tv_fat_name);
        TextView tvFatName2 = holder.getTextView(R.id.tv_fat_name2);
        tvName.setText(bodyItem.getName());
        tvFatName.setText(bodyItem.getValue());
        tvFatName2.setText(bodyItem.getValue2());

        // The name gets a fixed background, and all three texts get the same fixed color.
        tvName.setBackgroundResource(R.drawable.background_radius_5_light_blue);
        tvName.setTextColor(mContext.getResources().getColor(R.color.col_5B5E72));
        tvFatName.setTextColor(mContext.getResources().getColor(R.color.col_5B5E72));
        tvFatName2.setTextColor(mContext.getResources().getColor(R.color.col_5B5E72));

    }
}
