/*
 * Binds notification rows. Each row shows an unread dot, a date and content. Types -1 and 1 are
 * friend-type messages: they show the sender's name and either the message text or a default
 * friend-request text. Every other type hides the name and shows only the message.
 */
package com.dornenex.healthu.business.mine.notify.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.mine.notify.MsgVo;

public class MineNotifyMessageAdapter extends BaseQuickAdapter<MsgVo, BaseViewHolder> {

    public MineNotifyMessageAdapter() {
        super(R.layout.mine_notify_message_item);
    }

    /**
     * The name is set from userinfo when it exists; otherwise the name is cleared.
     */
    private void setFriendsInfo(MsgVo item, TextView username, TextView content) {
        MsgVo.UserinfoBean userinfo = item.getUserinfo();
        // The name view is made visible again here because the default branch hides it, and rows
        // are recycled.
        username.setVisibility(View.VISIBLE);
        if (userinfo != null) {
            username.setText(userinfo.getName());
        } else {
            username.setText("");
        }
        // A null or empty message falls back to the requestAddFriend string.
        if (!TextUtils.isEmpty(item.getMessage())) {
            content.setText(item.getMessage());
        } else {
            String text = content.getContext().getString(R.string.requestAddFriend);
            content.setText(text);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MsgVo item) {
        View messageState = helper.getView(com.abyon.healthscale.R.id.mine_notify_id_point);//状态
        TextView username = helper.getView(com.abyon.healthscale.R.id.message_id_username);//用户名
        TextView content = helper.getView(com.abyon.healthscale.R.id.message_id_content);//内容
        TextView messageDate = helper.getView(R.id.message_id_date);//时间
        // Status 0 shows the dot. Any other status uses INVISIBLE rather than GONE, so the row
        // keeps its layout space.
        messageState.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
        // A null create time is shown as empty text, so a recycled row does not keep an old date.
        messageDate.setText(item.getCreateTime() != null ? item.getCreateTime() : "");
        switch (item.getType()) {
            case -1:
            case 1:
                setFriendsInfo(item, username, content);
                break;
            default:
                username.setVisibility(View.GONE);
                // A null message becomes empty text instead of leaving the previous row's content.
                content.setText(item.getMessage() != null ? item.getMessage() : "");
                break;
        }

    }
}
