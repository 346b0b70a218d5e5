/*
 * Shows two text entries and a back arrow. Tapping an entry starts PrivacyAgreementActivity with
 * an int extra named type that selects which text to show. The arrow closes the screen. No state
 * is kept between clicks.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.protocol.PrivacyAgreementActivity;

/**
 * Lists the terms of use and the privacy policy; each entry opens its text.
 */
public class PrivacyTypeActivity extends BaseActivity {
    @BindView(com.abyon.healthscale.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.abyon.healthscale.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.TermsofUse)
    public TextView TermsofUse;
    @BindView(R.id.PrivacyPolicy)
    public TextView PrivacyPolicy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_type;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.account_privacy_type_title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        TermsofUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(PrivacyAgreementActivity.TYPE_TERMS_OF_USE);
            }
        });
        PrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(PrivacyAgreementActivity.TYPE_PRIVACY_POLICY);
            }
        });
    }

    /**
     * Both entries share this one starter and differ only in the type value. The receiving screen
     * must read the same key, "type".
     */
    private void openPage(int type) {
        Intent intent = new Intent(this, PrivacyAgreementActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Bound by ButterKnife's OnClick to the back arrow's id alone, so it takes no view and needs
     * no id check.
     */
    @OnClick(com.abyon.healthscale.R.id.iv_Left)
    public void onViewClicked() {
        finish();
    }
}
