/*
 * The callbacks MinePresenter makes, each only while the screen is still attached.
 */
package unnamed;

import com.dornenex.healthu.business.mine.notify.MsgVo;
import com.dornenex.healthu.business.mine.userinfo.SportModeVo;

import java.util.List;

/**
 * The Mine tab, as its presenter sees it.
 */
public interface MineView {
    void onGetMsgListSuccess(List<MsgVo> msgVos);

    void onDeleteUserInIndexSuccess(String uid, int userType);

    /**
     * msg is null when the request failed or the reply did not parse.
     */
    void onDeleteUserInIndexFailure(String msg);

    void onSetSportModeSuccess(SportModeVo sportModeVo);
}
