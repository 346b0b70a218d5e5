package unnamed;

import com.dornenex.healthu.business.mine.userinfo.SportModeVo;

/**
 * The profile editor, as its presenter sees it.
 */
public interface UserInfoEditView {
    void onSetSportModeSuccess(SportModeVo sportModeVo);
}
