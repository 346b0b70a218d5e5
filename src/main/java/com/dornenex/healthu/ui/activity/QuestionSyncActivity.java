/*
 * A screen showing a fixed sync question and its answer: the back icon closes it, and the title
 * and body come from string resources.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.abyon.healthscale.R;
import com.dornenex.healthu.base.BaseActivity;

public class QuestionSyncActivity extends BaseActivity {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.dornenex.healthu.R.id.question_id_content)
    public TextView queContent;

    @Override
    public int getLayoutId() {
        // The layout must contain every id listed in the bindings, otherwise binding fails when
        // the activity starts.
        return com.dornenex.healthu.R.layout.activity_question;

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        iv_Left.setVisibility(View.VISIBLE);
        // The click handler is set in code here rather than through a binding, so the generated
        // binder does not attach or remove any listener.
        iv_Left.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData() {

        // Both texts are fixed resources, so the screen shows the same content every time it
        // opens.
        tvTitle.setText(com.dornenex.healthu.R.string.sync_title);
        queContent.setText(com.dornenex.healthu.R.string.sync_content);


    }
}
