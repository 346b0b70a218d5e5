/*
 * Posts a friend request from the main account's id, not from the current user's uid, and reports
 * the outcome to the view if it is still attached. A code of 200 passes on the reply's obj, any
 * other reply passes its message, and a network error passes null.
 */
package unnamed;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.business.user.VisiteUserVo;

/**
 * Adds a friend by id to the logged-in account on the backend.
 */
public class VisiteUserPresenter extends BasePresenter<VisiteUserView> {

    public void addVisiteUser(String id) {
        String uid = AppPreferences.getInstance().getMainUserId();
        ApiClient.getInstance().addFriend(uid, id, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                VisiteUserView view = viewReference == null ? null : viewReference.get();
                // The view is checked before the body is parsed, so a closed screen skips the
                // parse.
                if (view == null) {
                    return;
                }
                VisiteUserVo vo = MyApplication.getGson().fromJson(response.getBody(), VisiteUserVo.class);
                if (vo != null && vo.getCode() == 200) {
                    view.onVisiteUserSuccess(vo.getObj());
                } else {
                    // A body that parses to null gives a null message, the same as onError.
                    view.onVisiteUserFailure(vo == null ? null : vo.getMsg());
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                VisiteUserView view = viewReference == null ? null : viewReference.get();
                if (view != null) {
                    view.onVisiteUserFailure(null);
                }
            }
        });
    }
}
