/*
 * Binds theme color items into grid cells. Each item is an image resource id shown in the cell's
 * image view. A selection mark is shown only on the cell whose position equals the theme color
 * type stored in preferences.
 */
package com.dornenex.healthu.business.mine.subActivity.themeColor.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;

import unnamed.AppPreferences;

public final class ThemeColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public AppPreferences settingManager;

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    }

    public ThemeColorAdapter(Context context) {
        super(R.layout.themeolor_item);
        // Preferences are obtained from the context passed at construction and kept for every
        // later bind.
        this.settingManager = AppPreferences.initInstance(context);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Integer num) {
        // The stored type is read on every bind rather than cached, so a full refresh shows the
        // current value. Example: a stored type of 2 shows the mark only on the third cell.
        int themeColorType = this.settingManager.getThemeColorType();
        baseViewHolder.setImageResource(R.id.ivThemeColor, num.intValue());
        // Only the item at the currently selected theme position shows the selection mark
        baseViewHolder.setVisible(R.id.ivThemeColorSelect, baseViewHolder.getAdapterPosition() == themeColorType);
    }
}
