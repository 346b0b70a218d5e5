/*
 * Sends the message-list, delete and mark-read requests for the logged-in main user and reports
 * each success to the attached screen. Only successes reach the screen: none of these callbacks
 * overrides onError, and a reply whose code is not 200 is dropped without a call.
 */
package unnamed;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.business.mine.notify.MsgBean;
import com.dornenex.healthu.network.BaseVo;

/**
 * The logged-in account's messages on the backend: the list, clearing and marking read. An id of
 * "-1" means all of them.
 */
public class MineNotifyMessagePresenter extends BasePresenter<MineNotifyMessageView> {

    public void loadMsgList() {
        ApiClient.getInstance().getMsgList(AppPreferences.getInstance().getMainUserId(), new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // The whole body is parsed as a MsgBean; the screen gets its obj list only when
                // the code is 200.
                MsgBean bean = MyApplication.getGson().fromJson(response.getBody(), MsgBean.class);
                MineNotifyMessageView view = getView();
                if (view != null && bean != null && bean.getCode() == 200) {
                    view.onGetMsgListSuccess(bean.getObj());
                }
            }
        });
    }

    public void deleteMsg(String id) {
        ApiClient.getInstance().deleteMsg(AppPreferences.getInstance().getMainUserId(), id, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                MineNotifyMessageView view = getView();
                // Any other code leaves the screen without a call, so it is not told the delete
                // happened.
                if (view != null && isOk(response)) {
                    view.onDeleteSuccess();
                }
            }
        });
    }

    public void markMsgRead(String id) {
        ApiClient.getInstance().markMsgRead(AppPreferences.getInstance().getMainUserId(), id, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                MineNotifyMessageView view = getView();
                if (view != null && isOk(response)) {
                    view.onMarkReaduccess();
                }
            }
        });
    }

    /**
     * Also used by MineMessageDetailPresenter: true only when the body parses to a BaseVo whose
     * code is 200; a body that parses to null gives false.
     */
    static boolean isOk(HttpResponse<String> response) {
        BaseVo vo = MyApplication.getGson().fromJson(response.getBody(), BaseVo.class);
        return vo != null && vo.getCode() == 200;
    }

    private MineNotifyMessageView getView() {
        return viewReference == null ? null : viewReference.get();
    }
}
