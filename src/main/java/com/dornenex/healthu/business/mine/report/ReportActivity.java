/*
 * Offers two ways to email a fixed support address. The text button sends prepared text followed
 * by system info, and the mail button sends system info only. A title bar holds a back arrow and
 * an issues icon that opens CommonIssueActivity. Views and click handlers are wired by
 * ReportActivity_ViewBinding.
 */
package com.dornenex.healthu.business.mine.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abyon.healthscale.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.ui.activity.CommonIssueActivity;

import unnamed.ActivityNavigator;
import unnamed.EmailSender;
import unnamed.WeightFormatter;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.iv_Left)
    public ImageView mLeft;

    @BindView(R.id.iv_title_share)
    public ImageView mRight;

    @BindView(R.id.tv_title)
    public TextView mTitle;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.report_main_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // The back arrow gets its listener here, while the other clicks come through the @OnClick
        // bindings.
        mLeft.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void initView() {
        mLeft.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.VISIBLE);

        // The right title-bar icon is reused with the issues image instead of a share image.
        mRight.setImageResource(com.dornenex.healthu.R.mipmap.report_ic_issues);
        mTitle.setText(com.dornenex.healthu.R.string.report_title);
    }

    @OnClick(com.dornenex.healthu.R.id.report_id_text)
    public void onReportTextClick(View view) {
        final String content = getTextInfo();
        EmailSender.send(ReportActivity.this, "support@helpdesk.example", content);
    }

    @OnClick(com.dornenex.healthu.R.id.report_id_mail)
    public void onReportMailClick(View view) {
        final String systemInfo = WeightFormatter.getSystemInfo(ReportActivity.this);
        EmailSender.send(ReportActivity.this, "support@helpdesk.example", systemInfo);
    }

    /**
     * Builds the body as: text 1, three line breaks, text 2, six line breaks, then the system info
     * from WeightFormatter. Each break is "\r\n".
     */
    private String getTextInfo() {
        String content = getString(com.dornenex.healthu.R.string.report_mail_text_1);
        content = content + "\r\n" + "\r\n" + "\r\n";
        content = content + getString(com.dornenex.healthu.R.string.report_mail_text_2);
        content = content + "\r\n" + "\r\n" + "\r\n";
        content = content + "\r\n" + "\r\n" + "\r\n";

        final String systemInfo = WeightFormatter.getSystemInfo(ReportActivity.this);
        return content + systemInfo;
    }


    @OnClick(R.id.iv_title_share)
    public void onRightClick(View view) {
        // Opens CommonIssueActivity and passes false to ActivityNavigator.navigate.
        ActivityNavigator.navigate(ReportActivity.this, CommonIssueActivity.class, false);
    }

}
