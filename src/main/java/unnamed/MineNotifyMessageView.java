package unnamed;

import com.dornenex.healthu.business.mine.notify.MsgVo;

import java.util.List;

/**
 * The message list, as its presenter sees it.
 */
public interface MineNotifyMessageView {
    void onGetMsgListSuccess(List<MsgVo> msgVos);

    void onDeleteSuccess();

    void onMarkReaduccess();
}
