/*
 * Binds one comparison row per SharePKData. Each row shows the current reading's name and unit
 * with its level badge, the previous reading's level badge, and the signed change. Badge text
 * colour and background are looked up from BodyMetricEvaluator by the level string. An empty level
 * hides a badge with INVISIBLE, so the badge still holds its space in the row.
 */
package com.dornenex.healthu.business.home.share.pk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.TextViewCompat;

import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.AutoRVAdapter;
import com.dornenex.healthu.entity.BodyItem;

import java.util.List;
import java.util.Locale;

import unnamed.BodyMetricEvaluator;
import unnamed.ItemViewHolder;
import unnamed.SharePKData;

public class SharePKListAdapter extends AutoRVAdapter {

    public SharePKListAdapter(Context context, List<SharePKData> datas) {
        super(context, datas);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.share_item_pk_layout;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The list must hold SharePKData, because any other element type fails this cast.
        SharePKData item = (SharePKData) this.list.get(position);
        // Uniform autosizing shrinks long metric names to fit the name cell.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
                holder.getTextView(R.id.tv_fat_name),
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        );
        BodyItem currBodyItem = item.getCurrentItem();
        // When there is no current item, the name and unit are cleared and the level is hidden.
        if (null != currBodyItem) {
            holder.getTextView(R.id.tv_fat_name).setText(currBodyItem.getName());
            holder.getTextView(R.id.tv_fat_unit).setText(currBodyItem.getUnit());
            String level = currBodyItem.getBodyIndex();
            if (!(TextUtils.isEmpty(level))) {
                holder.getTextView(R.id.share_id_item_level_text).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.share_id_item_level_text).setText(level);
                holder.getTextView(R.id.share_id_item_level_text).setTextColor(BodyMetricEvaluator.getStatusColor(level, mContext));
                holder.getTextView(R.id.share_id_item_level_text).setBackgroundResource(BodyMetricEvaluator.getStatusBackgroundRes(level, mContext));
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift.
                holder.getTextView(R.id.share_id_item_level_text).setVisibility(View.INVISIBLE);
            }
        } else {
            // Rows are recycled, so the name and unit are cleared to avoid showing text left over
            // from an earlier row.
            holder.getTextView(R.id.tv_fat_name).setText("");
            holder.getTextView(R.id.tv_fat_unit).setText("");
            holder.getTextView(R.id.share_id_item_level_text).setVisibility(View.INVISIBLE);
        }

        // Only the level badge is drawn for the previous reading; its name and unit are not shown.
        BodyItem lastBodyItem = item.getPreviousItem();
        if (null != lastBodyItem) {
            String lastLevel = lastBodyItem.getBodyIndex();
            if (!(TextUtils.isEmpty(lastLevel))) {
                holder.getTextView(R.id.share_id_item_level_last_text).setText(lastLevel);
                holder.getTextView(R.id.share_id_item_level_last_text).setTextColor(BodyMetricEvaluator.getStatusColor(lastLevel, mContext));
                holder.getTextView(R.id.share_id_item_level_last_text).setBackgroundResource(BodyMetricEvaluator.getStatusBackgroundRes(lastLevel, mContext));
                holder.getTextView(R.id.share_id_item_level_last_text).setVisibility(View.VISIBLE);
            } else {
                holder.getTextView(R.id.share_id_item_level_last_text).setVisibility(View.INVISIBLE);
            }
        } else {
            holder.getTextView(R.id.share_id_item_level_last_text).setVisibility(View.INVISIBLE);
        }

        // Formatted the same way as the fragment's headline: one decimal, a dot separator, and "+"
        // only above zero. For example, 2.35 shows "+2.4" (the exact rounding depends on the
        // double value) and 0 shows "0.0".
        String numTmp = String.format(Locale.UK, "%.1f", item.getWeightChange());
        if (item.getWeightChange() > 0) {
           numTmp = "+" + numTmp;
        }
        holder.getTextView(R.id.tv_fat_key).setText(numTmp);
    }
}
