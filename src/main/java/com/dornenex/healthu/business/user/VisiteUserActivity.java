/*
 * Screen where the user types an ID to add a visitor. initEvent() passes the entered text to
 * VisiteUserPresenter.addVisiteUser, and the presenter answers through the VisiteUserView
 * callbacks implemented here. Success sets RESULT_OK with an empty Intent and finishes, so an
 * activity that started this one for a result learns only that a visitor was added. Failure shows
 * a short tip and keeps the screen open for another try.
 */
package com.dornenex.healthu.business.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.abyon.healthscale.R;
import com.kongzue.dialogx.dialogs.PopTip;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;

import unnamed.ThemeColorUtils;
import unnamed.VisiteUserPresenter;
import unnamed.VisiteUserView;

//访客用户添加页面
public class VisiteUserActivity extends BaseMvpActivity<VisiteUserView, VisiteUserPresenter> implements VisiteUserView {

    @BindView(com.dornenex.healthu.R.id.visite_id_edit)
    public EditText visite_id_edit;
    @BindView(com.dornenex.healthu.R.id.visite_id_confirm)
    public Button visite_id_confirm;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(com.dornenex.healthu.R.id.visite_id_confirm_text)
    public TextView visite_id_confirm_text;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public VisiteUserPresenter creatPresenter() {
        return new VisiteUserPresenter();
    }

    @Override
    public void initView() {

        visite_id_confirm.setBackground(ThemeColorUtils.getThemeDrawable(this));

        visite_id_edit.setHint(com.dornenex.healthu.R.string.AddFriendPlaceholder);

       //返回
        findViewById(R.id.iv_Left).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_Left).setOnClickListener(v -> onBackPressed());

        //身份ID添加测量人员
        tv_title.setText(com.dornenex.healthu.R.string.AddFriend);
        visite_id_confirm_text.setText(com.dornenex.healthu.R.string.AddFriendTipsMeasure);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
       //保存添加访客
        visite_id_confirm.setOnClickListener(v -> {
            CharSequence id = visite_id_edit.getText();
            // Empty input shows the AddFriendNo tip without calling the presenter. Text made only
            // of spaces is not empty, so it is sent unchanged.
            if (id != null && !TextUtils.isEmpty(id)) {
                mPresenter.addVisiteUser(id.toString());
            } else {
                PopTip.show(com.dornenex.healthu.R.string.AddFriendNo).showShort();
            }
        });

    }

    /**
     * 访客添加失败
     */
    @Override
    public void onVisiteUserFailure(String msg) {
        // The server's message is shown first, with the AddFriendFail string as the fallback when
        // it is null or empty. Any exception thrown while showing the tip is printed and not
        // rethrown.
        try {
            if (!TextUtils.isEmpty(msg)) {
                PopTip.show(msg).showShort();
            } else {
                PopTip.show(getString(com.dornenex.healthu.R.string.AddFriendFail)).showShort();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 添加访客成功，返回数据
     */
    @Override
    public void onVisiteUserSuccess(VisiteUserVo.ObjBean data) {
        // The data argument is not used, so the caller gets no payload with RESULT_OK.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_visite_user;
    }
}
