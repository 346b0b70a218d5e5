/*
 * Shows one message passed in the launching intent and lets the user answer friend requests.
 * initView reads the MsgVo stored under "msg" and asks the presenter for that message's detail by
 * id. It then picks one of two layouts by type: type 1 fills the friend-request panel with the
 * sender's name, email and avatar, and any other type shows the plain message text. The agree and
 * disagree buttons report the answer through affirmFriend. Success closes the screen, while
 * failure shows a network-error toast and keeps it open.
 */
package com.dornenex.healthu.business.mine.notify.messageDetail

import android.view.View

import com.dornenex.healthu.R
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import com.dornenex.healthu.business.mine.notify.MsgVo
import kotlinx.android.synthetic.main.mine_message_detail_layout.*
import unnamed.ImageLoader
import unnamed.MineMessageDetailPresenter
import unnamed.MineMessageDetailView
import unnamed.ThemeColorUtils
import unnamed.ToastUtil

class MineMessageDetailActivity : BaseMvpActivity<MineMessageDetailView, MineMessageDetailPresenter>(),
    MineMessageDetailView {
    override fun creatPresenter(): MineMessageDetailPresenter {
        return MineMessageDetailPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_message_detail_layout
    }

    override fun initView() {
        tv_title.text = getString(R.string.messageDetails)
        iv_Left.visibility = View.VISIBLE
        iv_Left.setOnClickListener { onBackPressed()  }
        val msg = intent.getSerializableExtra("msg") as MsgVo
        if (msg == null) return
        //msgDetail
        mPresenter.loadMsgDetail(msg.id.toString())
        //根据类别加载不同的内容
        if (msg.type == 1) {
            mine_message_id_friends_layout.visibility = View.VISIBLE
            mine_message_id_normal_message_layout.visibility = View.GONE
            val userinfo = msg.userinfo
            mine_message_id_user_name.text = userinfo?.name
            mine_message_id_user_email.text = userinfo?.email
            message_id_username.text = userinfo?.name
            // The first argument is "2" for disagree and "1" for agree, sent with the same message
            // id that was loaded above.
            mine_message_id_disAgree.setOnClickListener { mPresenter.affirmFriend("2", msg.id.toString()) }
            mine_message_id_agree.setOnClickListener { mPresenter.affirmFriend("1", msg.id.toString()) }

            message_id_content.text = getString(R.string.requestAddFriend)
            ImageLoader.loadImage(this, msg.userinfo?.imageUrl, R.mipmap.home_img_avatar_man, mine_message_id_head)
            // set the style
            mine_message_id_disAgree.setTextColor(ThemeColorUtils.getThemeColor(this))
            mine_message_id_agree.background = ThemeColorUtils.getThemeDrawable(this)
        } else {
            mine_message_id_friends_layout.visibility = View.GONE
            mine_message_id_normal_message_layout.visibility = View.VISIBLE
            mine_message_id_normal_message.text = msg.message
        }
    }

    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun onFriendAffirmSuccess() {
        // Going back resumes the message list, whose onResume reloads it so the answered request
        // shows its new state.
        onBackPressed()
    }

    override fun onFriendAffirmFail() {
        ToastUtil.showToast(this, R.string.netError)
    }
}
