package unnamed;

import com.dornenex.healthu.business.user.VisiteUserVo;

/**
 * The add-friend screen, as its presenter sees it.
 */
public interface VisiteUserView {
    void onVisiteUserFailure(String msg);

    void onVisiteUserSuccess(VisiteUserVo.ObjBean data);
}
