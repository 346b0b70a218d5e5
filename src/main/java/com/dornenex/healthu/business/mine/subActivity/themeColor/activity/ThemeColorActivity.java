/*
 * Shows a three-column grid of theme colors and saves the one the user picks. initData fills the
 * adapter with the presenter's list and installs a click listener. A click stores the clicked
 * position as the theme color type in the inherited settingManager. It then reruns the status bar
 * and toolbar setup and refreshes the grid so the selection mark moves. The back arrow in the
 * title bar leaves through ActivityNavigator.goBack.
 */
package com.dornenex.healthu.business.mine.subActivity.themeColor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.business.mine.subActivity.themeColor.adapter.ThemeColorAdapter;
import com.dornenex.healthu.entity.mine.ThemeColorBean;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ThemeColorPresenter;
import unnamed.ThemeColorView;

public class ThemeColorActivity extends BaseMvpActivity<ThemeColorView, ThemeColorPresenter<ThemeColorView>> implements ThemeColorView {
    @BindView(R.id.gridView)
    public RecyclerView gridView;
    /**
     * The back arrow and title ids come from a different R class than the grid id. The binding
     * class must use the same ids.
     */
    @BindView(com.abyon.healthscale.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.abyon.healthscale.R.id.tv_title)
    public TextView tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_color;
    }

    @Override
    public void initData() {
        // With three columns, positions 0 to 2 fill the first row, so position 4 is the middle
        // cell of the second row.
        this.gridView.setLayoutManager(new GridLayoutManager(this, 3));
        ThemeColorAdapter themeColorAdapter = new ThemeColorAdapter(this);
        this.gridView.setAdapter(themeColorAdapter);
        // mPresenter is cast to the raw presenter type to reach getThemeColors. The adapter shows
        // each Integer in that list as an image resource.
        themeColorAdapter.setNewData(((ThemeColorPresenter) this.mPresenter).getThemeColors());
        themeColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The clicked position is stored as the new theme color and the bars are redrawn
                ThemeColorActivity.this.settingManager.setThemeColorType(i);
                // These run after the stored type is written, so they run with the new value
                // already saved.
                ThemeColorActivity.this.initStatusBar();
                ThemeColorActivity.this.initToolBar();
                // A full refresh rebinds every cell, so the old mark is hidden and the new one
                // shown in one pass.
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView() {
        this.iv_Left.setVisibility(View.VISIBLE);
        this.tv_title.setText(R.string.Theme_color);
    }

    @Override
    public void initEvent() {
    }

    public void onGetDataSuccess(List<ThemeColorBean> list) {
    }

    @Override
    public ThemeColorPresenter creatPresenter() {
        return new ThemeColorPresenter<>();
    }

    @OnClick({com.abyon.healthscale.R.id.iv_Left})
    public void onClick(View view) {
        // Only iv_Left is wired to this method, so any other id does nothing.
        if (view.getId() == com.abyon.healthscale.R.id.iv_Left) {
            ActivityNavigator.goBack(this);
        }
    }
}
