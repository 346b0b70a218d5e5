/*
 * Hosts three chart pages, weight, boundary and drink, in a view pager and keeps the pager in step
 * with a row of radio tabs, with index holding the current page. A tab check runs onCheckedChanged
 * and a page change runs MyPagerChangeListener; each updates index and the other control, and each
 * compares with index first so the echo from the other side stops. A changed page is passed to the
 * PagerSelectListener, and the title icon opens a history screen for the weight or boundary page.
 * onResume reapplies the localized titles and the theme color.
 */
package com.dornenex.healthu.business.curve;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpFragment;
import com.dornenex.healthu.boundary.record.BoundaryRecordActivity;
import com.dornenex.healthu.business.curve.boundary.CurveBoundaryFragment;
import com.dornenex.healthu.business.curve.drink.CurveDrinkFragment;
import com.dornenex.healthu.business.curve.weight.WeightCurveFragment;
import com.dornenex.healthu.ui.activity.history.HistoryActivity;
import com.dornenex.healthu.view.viewpager.NoScrollViewPager;
import com.dornenex.healthu.view.viewpager.ViewPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ThemeColorUtils;
import unnamed.BasePresenter;
import unnamed.WeightFormatter;
import unnamed.LocaleUtils;
import unnamed.StatusBarUtils;

public class CurveFragment extends BaseMvpFragment implements RadioGroup.OnCheckedChangeListener {
    public static final int REQUESTCODE_CURVEACTIVITY = 1001;
    public static final String PERIOD_TYPE = "PERIOD_TYPE";
    public static final String STYLE_TYPE = "STYLE_TYPE";
    /**
     * Current page: 0 is weight, 1 boundary and 2 drink; initView opens the pager at this value.
     */
    public int index;
    /**
     * Holds the fragment weakly, so the pager's listener does not keep it reachable; once the
     * reference is cleared, page callbacks do nothing.
     */
    public static class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        public WeakReference<CurveFragment> weakReference;

        public MyPagerChangeListener(CurveFragment fragment) {
            weakReference = new WeakReference(fragment);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            CurveFragment fragment = this.weakReference.get();
            if (fragment != null) {
                // If the pager selects 1 while index is 0, index becomes 1 and the tab is checked,
                // and the resulting onCheckedChanged sees index already at 1 and stops.
                if (fragment.index != position) {
                    fragment.index = position;
                    if (fragment.mRadioGroup != null) {
                        // Takes the radio children to be in page order.
                        fragment.mRadioGroup.check(fragment.mRadioGroup.getChildAt(position).getId());
                    }
                    fragment.invalidateMenu();
                }

                // The drink page has no history entry
                if (fragment.ivTitleShare != null) {
                    if (position == 2) {
                        fragment.ivTitleShare.setVisibility(View.GONE);
                    } else {
                        fragment.ivTitleShare.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @BindView(R.id.curve_id_radiou_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.curve_id_viewpager)
    public NoScrollViewPager mViewPager;
    public List<Fragment> fragments;

    public PagerSelectListener listener;

    @BindView(com.abyon.healthscale.R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.abyon.healthscale.R.id.iv_title_share)
    public ImageView ivTitleShare;

    private void initLanguage() {
        tvTitle.setText(R.string.curve_);

        int childCount = mRadioGroup.getChildCount();
        // One label per tab; i % 3 wraps, so a fourth button would get the weight label.
        int[] chileResourceId = new int[]{R.string.weight, R.string.curve_string_boundary, R.string.curve_string_drink};

        for (int i = 0; i < childCount; i++) {
            RadioButton button = (RadioButton) mRadioGroup.getChildAt(i);
            button.setText(chileResourceId[i % chileResourceId.length]);
        }
    }

    private void initThemeColor() {
        curve_id_header.setBackgroundColor(ThemeColorUtils.getThemeColor(curve_id_header.getContext()));
    }

    /**
     * Page 2 has no target, so the title icon does nothing there.
     */
    public Class getIntentClass() {
        if (index == 0) {
            return HistoryActivity.class;
        } else if (index == 1) {
            return BoundaryRecordActivity.class;
        }
        return null;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ivTitleShare.setImageResource(R.mipmap.curve_navright_history);

        mRadioGroup.setOnCheckedChangeListener(this);

        fragments = new ArrayList();
        WeightCurveFragment weightCurveFragment;
        CurveBoundaryFragment curveBoundaryFragment;
        CurveDrinkFragment curveDrinkFragment;
        weightCurveFragment = new WeightCurveFragment();
        curveBoundaryFragment = new CurveBoundaryFragment();
        curveDrinkFragment = new CurveDrinkFragment();

        fragments.add(weightCurveFragment);
        fragments.add(curveBoundaryFragment);
        fragments.add(curveDrinkFragment);

        ViewPagerAdapter mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), this.fragments);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new MyPagerChangeListener(this));
        // Opens at index without animation.
        mViewPager.setCurrentItem(index, false);

        StatusBarUtils.fitStatusBar(curve_id_header);
    }


    /**
     * Sends the index field to the listener, so callers set index before calling this.
     */
    public void invalidateMenu() {
        if (listener != null) {
            listener.onPagerSelect(index);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A cleared group reports checkedId -1, for which findViewById gives null, so that case is
        // skipped.
        RadioButton checkedButton = (RadioButton) group.findViewById(checkedId);
        if (checkedButton != null && checkedButton.isChecked()) {
            // The tab's child position is used as the page number.
            int newIndex = group.indexOfChild(group.findViewById(checkedId));
            if (index != newIndex) {
                index = newIndex;
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(newIndex, false);
                }

                invalidateMenu();
            }
        }
    }

    @OnClick({com.abyon.healthscale.R.id.iv_title_share})
    public void onClickView(View view) {
        if (view.getId() == com.abyon.healthscale.R.id.iv_title_share) {
            Class clas = getIntentClass();
            if (clas != null) {
                // Applies the locale from WeightFormatter before the activity is started.
                LocaleUtils.applyLocale(WeightFormatter.getLocale(context));
                Intent intent = new Intent(view.getContext(), clas);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                // Passes the click's event code to clickEventCallBack only when an activity was
                // started.
                clickEventCallBack("ST31");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, only the current page's fragment has onResume called;
        // the local index here reads the pager, not the field.
        if (!hidden) {
            if (fragments != null && mViewPager != null) {
                int index = mViewPager.getCurrentItem();
                Fragment fragment = fragments.get(index);
                if (fragment != null) {
                    fragment.onResume();
                }
            }

        }
    }

    @Override
    public BasePresenter creatPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.curve_layout;
    }


    @Override
    public void onResume() {
        // Titles and the header color are set on every resume, not only once in initView.
        super.onResume();
        initLanguage();
        initThemeColor();
    }

    public interface PagerSelectListener {
        void onPagerSelect(int page);
    }

    @BindView(R.id.curve_id_header)
    public View curve_id_header;

    /**
     * Receives the page number whenever the page changes through a tab or the pager.
     */
    public void setOnPagerChangeListener(PagerSelectListener listener) {
        this.listener = listener;
    }

}
