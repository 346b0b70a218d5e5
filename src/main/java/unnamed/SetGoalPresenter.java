/*
 * Sends the user's uid and both targets, as text, to the backend, and accepts only a JSON reply
 * whose code is 200. Then it updates the stored UserInfo, copies it into AppPreferences, saves it
 * and tells the view of success; any other outcome reaches onSaveTargetFail. The view is looked up
 * afresh at each reply and skipped if it has gone.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.dornenex.healthu.entity.UserInfo;

/**
 * Saves the current user's target weight and body fat on the backend; once it has them, they are
 * kept locally as well.
 */
public class SetGoalPresenter extends BasePresenter<SetGoalView> {

    public void saveTarget(double targetWeightKg, double targetFat, String userType) {
        final String uid = AppPreferences.getInstance().getUid();
        // Concatenation gives Java's default double text, e.g. 65 becomes "65.0".
        ApiClient.getInstance().saveTarget(uid, "" + targetWeightKg, "" + targetFat, userType, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                JsonObject reply;
                try {
                    reply = JsonParser.parseString(response.getBody()).getAsJsonObject();
                } catch (RuntimeException e) {
                    reply = null;
                }
                // A body that does not parse, is not an object, lacks code or has another code is
                // handled like a failed request.
                if (reply == null || !reply.has("code") || reply.get("code").getAsInt() != 200) {
                    onError(response);
                    return;
                }
                UserInfo userInfo = DatabaseManager.getUserInfo(uid);
                // Without a local record for the uid nothing is stored, yet the view is still told
                // of success.
                if (userInfo != null) {
                    userInfo.setTargetWeightKg(targetWeightKg);
                    userInfo.setTargetFat(targetFat);
                    DatabaseManager.populateSettings(AppPreferences.getInstance(), userInfo);
                    DatabaseManager.saveUserInfo(userInfo);
                }
                SetGoalView view = viewReference == null ? null : viewReference.get();
                if (view != null) {
                    view.onSaveTargetSuccess();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                SetGoalView view = viewReference == null ? null : viewReference.get();
                if (view != null) {
                    view.onSaveTargetFail();
                }
            }
        });
    }
}
