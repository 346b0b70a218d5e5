/*
 * Sends a message-detail request and a friend-request answer for the logged-in main user, and
 * tells the attached screen whether the answer succeeded.
 */
package unnamed;

/**
 * A message's detail: opening it marks it read on the backend; a friend request is answered with
 * "1" (agree) or "2" (refuse).
 */
public class MineMessageDetailPresenter extends BasePresenter<MineMessageDetailView> {

    public void loadMsgDetail(String id) {
        // With no callback passed, nothing about this request is reported back to the screen.
        ApiClient.getInstance().getMsgDetail(AppPreferences.getInstance().getMainUserId(), id, null);
    }

    public void affirmFriend(String status, String id) {
        ApiClient.getInstance().affirmFriend(AppPreferences.getInstance().getMainUserId(), status, id, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                MineMessageDetailView view = getView();
                // The screen may be gone by the time the response arrives; the result is then
                // dropped.
                if (view == null) {
                    return;
                }
                // Success means the body parses to a code of 200; a failed request and any other
                // code both end in onFriendAffirmFail.
                if (MineNotifyMessagePresenter.isOk(response)) {
                    view.onFriendAffirmSuccess();
                } else {
                    view.onFriendAffirmFail();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                MineMessageDetailView view = getView();
                if (view != null) {
                    view.onFriendAffirmFail();
                }
            }
        });
    }

    private MineMessageDetailView getView() {
        return viewReference == null ? null : viewReference.get();
    }
}
