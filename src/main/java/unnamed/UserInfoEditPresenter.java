/*
 * Sends the sport mode for the stored uid through ApiClient. When the reply parses to a code of
 * 200, it tells the view, if one is still attached; any other reply changes nothing.
 */
package unnamed;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.business.mine.userinfo.SportModeVo;

/**
 * Stores the current user's sport mode (1 on, 0 off) on the backend.
 */
public class UserInfoEditPresenter extends BasePresenter<UserInfoEditView> {

    public void updateSportMode(int sportType) {
        ApiClient.getInstance().updateSportMode(AppPreferences.getInstance().getUid(), sportType, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                SportModeVo vo = MyApplication.getGson().fromJson(response.getBody(), SportModeVo.class);
                UserInfoEditView view = viewReference == null ? null : viewReference.get();
                // getCode is checked for null before the == 200 test, because comparing a null
                // boxed code would unbox it and throw.
                if (view != null && vo != null && vo.getCode() != null && vo.getCode() == 200) {
                    view.onSetSportModeSuccess(vo);
                }
            }
        });
    }
}
