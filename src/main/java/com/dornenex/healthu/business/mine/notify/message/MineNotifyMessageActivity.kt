/*
 * Shows the message-center list and takes the user into a message's detail screen. The activity
 * owns one MineNotifyMessageAdapter, which the presenter fills through onGetMsgListSuccess. Every
 * load starts in onResume, so the list is fetched on first display and again whenever the screen
 * comes back to the foreground. A title-bar menu asks the presenter to delete messages or mark
 * them read, and both success callbacks request the list again so the adapter shows the updated
 * state. Tapping a row opens MineMessageDetailActivity with the tapped MsgVo.
 */
package com.dornenex.healthu.business.mine.notify.message

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener
import com.dornenex.healthu.R
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import com.dornenex.healthu.business.mine.notify.MsgVo
import com.dornenex.healthu.business.mine.notify.messageDetail.MineMessageDetailActivity
import com.dornenex.healthu.ui.activity.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.mine_notify_message_layout.*
import unnamed.ActivityNavigator
import unnamed.MineNotifyMessagePresenter
import unnamed.MineNotifyMessageView

class MineNotifyMessageActivity : BaseMvpActivity<MineNotifyMessageView, MineNotifyMessagePresenter>(),
    MineNotifyMessageView {
    /**
     * Created with the activity and attached to the RecyclerView in initView; onGetMsgListSuccess
     * replaces its whole data set on every load.
     */
    var adapter: MineNotifyMessageAdapter = MineNotifyMessageAdapter()
    override fun creatPresenter(): MineNotifyMessagePresenter {
        return MineNotifyMessagePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_notify_message_layout
    }

    private fun showSelectWhenClickAddMember() {
        val menu = BottomMenu.show(
            arrayOf(
                getString(R.string.messageEmpty),
                getString(R.string.Allhaveread)
            )
        )
            .setCancelButton(R.string.family_cancel)
        menu.setOnMenuItemClickListener(
            OnMenuItemClickListener<BottomMenu> { _, _, position ->
                if (position == 0) {
                    // Position 0 is the first menu entry. Both branches pass the same "-1" id, so
                    // only the presenter method that is called differs.
                    mPresenter.deleteMsg("-1")
                } else {
                    mPresenter.markMsgRead("-1")
                }
                false
            })

    }

    override fun initView() {
        tv_title.text = (getString(R.string.message_center))
        iv_Left.visibility = View.VISIBLE
        iv_Left.setOnClickListener { onBackPressed() }
        val lsn = mine_notify_id_message_recycleview
        lsn.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        lsn.adapter = adapter
        //menu
        iv_title_share.visibility = View.VISIBLE
        iv_title_share.setImageResource(R.mipmap.mine_notify_ic_menu)
        iv_title_share.setOnClickListener {
            showSelectWhenClickAddMember()
        }

        // The bounds check drops clicks whose position no longer falls inside the adapter's items.
        // Rows whose type is -1 are never opened.
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                if (position < 0 || adapter.itemCount <= position) {
                    return@OnItemClickListener
                }
                val vo = adapter.getItem(position) as MsgVo
                if (vo.type == -1) return@OnItemClickListener
                val intent = Intent()
                // The key must match the getSerializableExtra("msg") read in
                // MineMessageDetailActivity.initView.
                intent.putExtra("msg", vo)
                ActivityNavigator.openWithIntent(this, MineMessageDetailActivity::class.java, intent, false)
            }

    }

    override fun initData() {

    }

    override fun initEvent() {
    }

    override fun onGetMsgListSuccess(msgVos: List<MsgVo>?) {
        adapter.setNewData(msgVos)
    }

    override fun onDeleteSuccess() {
        mPresenter.loadMsgList()
    }

    override fun onMarkReaduccess() {
        mPresenter.loadMsgList()
    }

    //消息详情返回了重新加载下消息
    override fun onResume() {
        super.onResume()
        mPresenter.loadMsgList()
    }
}
