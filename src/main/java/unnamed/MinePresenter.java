/*
 * Issues the Mine tab's requests and passes parsed results to the attached screen. The sport mode
 * is asked for with the current uid, while the message list and deletions use the main user id, so
 * the two ids can differ between these calls.
 */
package unnamed;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.business.mine.notify.MsgBean;
import com.dornenex.healthu.business.mine.userinfo.SportModeVo;
import com.dornenex.healthu.network.BaseVo;

/**
 * The Mine tab's backend calls: the current user's sport mode, the unread-message dot and deleting
 * a member or friend of the logged-in account.
 */
public class MinePresenter extends BasePresenter<MineView> {

    public void requestSportMode() {
        ApiClient.getInstance().getSportMode(AppPreferences.getInstance().getUid(), new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                SportModeVo vo = MyApplication.getGson().fromJson(response.getBody(), SportModeVo.class);
                MineView view = getView();
                // getCode is checked for null first, because unboxing a missing code in the
                // comparison with 200 would throw.
                if (view != null && vo != null && vo.getCode() != null && vo.getCode() == 200) {
                    view.onSetSportModeSuccess(vo);
                }
            }
        });
    }

    public void requestMsgList() {
        ApiClient.getInstance().getMsgList(AppPreferences.getInstance().getMainUserId(), new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                MsgBean bean = MyApplication.getGson().fromJson(response.getBody(), MsgBean.class);
                MineView view = getView();
                // Only a code of 200 passes the list on; other replies are dropped without telling
                // the screen.
                if (view != null && bean != null && bean.getCode() == 200) {
                    view.onGetMsgListSuccess(bean.getObj());
                }
            }
        });
    }

    /** userType 3 is a friend of the logged-in account; other types are its members. */
    public void deleteUserInIndex(final String uid, final int userType) {
        // uid and userType are final so the callback can hand them back unchanged to
        // onDeleteUserInIndexSuccess.
        ApiClient.getInstance().deleteUser(AppPreferences.getInstance().getMainUserId(), uid, userType, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                BaseVo vo = MyApplication.getGson().fromJson(response.getBody(), BaseVo.class);
                MineView view = getView();
                if (view == null) {
                    return;
                }
                if (vo != null && vo.getCode() == 200) {
                    view.onDeleteUserInIndexSuccess(uid, userType);
                } else {
                    // The backend's msg is handed on when the body parsed; an unparsable body
                    // gives null.
                    view.onDeleteUserInIndexFailure(vo == null ? null : vo.getMsg());
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                MineView view = getView();
                if (view != null) {
                    // A request error carries no backend message, so the failure is reported with
                    // null.
                    view.onDeleteUserInIndexFailure(null);
                }
            }
        });
    }

    private MineView getView() {
        return viewReference == null ? null : viewReference.get();
    }
}
