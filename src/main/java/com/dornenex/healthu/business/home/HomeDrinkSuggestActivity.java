/*
 * Shows a static drink-suggestion page whose only actions are a visible back arrow and a title.
 * The two views are filled in through ButterKnife @BindView bindings; initView sets them up and
 * initEvent wires the back arrow.
 */
package com.dornenex.healthu.business.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.abyon.healthscale.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;

import unnamed.BasePresenter;

public class HomeDrinkSuggestActivity extends BaseMvpActivity {

    @BindView(R.id.iv_Left)
    public ImageView mLeft;
    @BindView(R.id.tv_title)
    public TextView mTitle;

    @Override
    public BasePresenter creatPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // The layout and string come from com.dornenex.healthu.R, while the view ids come from
        // com.abyon.healthscale.R.
        return com.dornenex.healthu.R.layout.home_drink_suggest_layout;
    }

    @Override
    public void initView() {
        // The null checks let both methods run without errors if binding hasn't filled the fields.
        if (null != mLeft) {
            mLeft.setVisibility(View.VISIBLE);
        }
        if (mTitle != null) {
            mTitle.setText(com.dornenex.healthu.R.string.home_string_drink_suggest);
        }
    }

    @Override
    public void initEvent() {
        if (null != mLeft) {
            // The back arrow only calls onBackPressed; nothing else on the page reacts to input.
            mLeft.setOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    public void initData() {

    }

}
