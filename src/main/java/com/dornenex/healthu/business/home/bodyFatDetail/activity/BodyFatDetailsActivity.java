/*
 * Shows body composition details as swipeable pages with a tab strip above them. initData takes a
 * parcelable list of BodyItem and the current item key from the intent. onCreate passes both to
 * the presenter, which answers through showBodyFat with the page fragments and the start index.
 * The tabs are bound to the ViewPager, and the back arrow returns through ActivityNavigator.
 */
package com.dornenex.healthu.business.home.bodyFatDetail.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.abyon.healthscale.R;
import com.google.android.material.tabs.TabLayout;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.ui.widget.ScaleTransformer;
import com.dornenex.healthu.view.viewpager.ViewPagerTitleAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BodyFatDetailsPresenter;
import unnamed.BodyFatDetailsView;

/**
 * 身体脂肪详情
 */
public class BodyFatDetailsActivity extends BaseMvpActivity<BodyFatDetailsView, BodyFatDetailsPresenter<BodyFatDetailsView>> implements BodyFatDetailsView, ViewPager.OnPageChangeListener {
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_share)
    public ImageView ivTitleShare;
    @BindView(com.dornenex.healthu.R.id.tl_body_fat_tabs)
    public TabLayout tl_body_fat_tabs;
    @BindView(com.dornenex.healthu.R.id.viewPager)
    public ViewPager viewPager;

    public ArrayList<BodyItem> bodyItems;
    public String curIndex;

    @Override
    public void initData() {
        // The keys "body_fat_detail" and "body_fat_current" must match what the starting screen
        // put in the intent; a missing extra leaves the field null.
        bodyItems = getIntent().getParcelableArrayListExtra("body_fat_detail");
        curIndex = getIntent().getStringExtra("body_fat_current");
    }

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_body_details;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView() {
        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setText(com.dornenex.healthu.R.string.body_details_title);
        ivTitleShare.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bodyItems and curIndex are passed exactly as initData read them, including null when the
        // extras were absent.
        mPresenter.loadBodyFat(bodyItems, curIndex);
    }

    @Override
    public BodyFatDetailsPresenter<BodyFatDetailsView> creatPresenter() {
        return new BodyFatDetailsPresenter<>(context);
    }

    @Override
    public void showBodyFat(List<Fragment> currentFragments, int index) {
        // Without a bound pager nothing is shown at all.
        if (viewPager != null) {
            // bodyItems goes to the adapter together with the fragments; setupWithViewPager below
            // takes the tab labels from this adapter.
            ViewPagerTitleAdapter viewPagerTitleAdapter = new ViewPagerTitleAdapter(getSupportFragmentManager(), currentFragments, bodyItems);
            viewPager.setAdapter(viewPagerTitleAdapter);
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(index);
            // Called after setAdapter so the tabs are built from the adapter's pages and follow
            // swipes in both directions.
            tl_body_fat_tabs.setupWithViewPager(viewPager);
            // Up to four pages share the tab width evenly, and five or more scroll: 4 pages give
            // fixed tabs, 7 give scrolling ones.
            if (currentFragments.size() < 5) {
                tl_body_fat_tabs.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tl_body_fat_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            // Keeps two pages on each side of the current one alive, so neighbouring fragments are
            // not recreated on short swipes.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setPageMargin(40);//设置page间间距

            // 设置偏移视觉效果
            viewPager.setClipChildren(false);
            viewPager.setPageTransformer(true, new ScaleTransformer());
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        viewPager.setCurrentItem(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Triggered through the debounced click listener that the view binding class attaches to the
     * back arrow.
     */
    @OnClick(R.id.iv_Left)
    public void onViewClicked() {
        ActivityNavigator.goBack(this);
    }
}
