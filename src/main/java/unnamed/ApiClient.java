package unnamed;

import android.content.Context;
import android.os.Looper;

import com.dornenex.healthu.business.device.bledetection.error.ErrorBean;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

/**
 * The app's calls to its backend. Each posts its values to LfApi.httpUrl plus its path, and hands
 * the finished call to the callback's onResponse: the server's {code, msg, status, obj} reply goes
 * on to onSuccess, a call that got no reply to onError.
 */
public class ApiClient {
    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    /** Opens the scale websocket on the backend's address (ws for http), for the user's pushes. */
    public void connect(String uid, String email, String appPrefixId) {
        okhttp3.HttpUrl base = okhttp3.HttpUrl.parse(LfApi.httpUrl + "/lefu/websocket");
        if (base == null) {
            return;
        }
        String url = base.newBuilder().addQueryParameter("uid", uid).addQueryParameter("email", email)
                .addQueryParameter("appPrefixId", appPrefixId).build().toString().replaceFirst("^http", "ws");
        com.example.ppwebsocketmanager.PPWebsocketManager.getInstance().connect(url);
    }

    public void fetchBodyFats(String uid, Context context, int page, int size, HttpCallback callback) {
        post("/lefu/bodyFat/getBodyFatList", null, callback, "uid", uid, "page", "" + page, "size", "" + size);
    }

    /** infoIds: a JSON array of the record ids, e.g. ["a1"]. */
    public void deleteInfoIds(String infoIds, Context context, HttpCallback callback) {
        post("/lefu/bodyFat/deleteBodyFat", null, callback, "infoIds", infoIds);
    }

    /** The reply's obj is the address the image can be loaded from. */
    public void uploadAvatar(File file, Context context, HttpCallback callback) {
        post("/lefu/user/uploadHeadImage", file, callback, "fileName", file.getName());
    }

    /** data: a JSON array of UploadUserInfoEntity. */
    public void uploadUserInfoList(String data, Context context, HttpCallback callback) {
        post("/lefu/user/uploadUserList", null, callback, "data", data);
    }

    public void saveUserProfile(String uid, String email, String heightCm, String sex, String userName, String age,
                                String targetWeightKg, String headImage, Context context, HttpCallback callback) {
        post("/lefu/user/addUser", null, callback, "uid", uid, "email", email, "heightCm", heightCm, "sex", sex,
                "userName", userName, "age", age, "targetWeightKg", targetWeightKg, "headImage", headImage);
    }

    public void updateUserProfile(String uid, String userName, String sex, String heightCm, String targetWeightKg,
                                  String age, String headImage, String userType, Context context, HttpCallback callback) {
        post("/lefu/user/updateUser", null, callback, "uid", uid, "userName", userName, "sex", sex, "heightCm", heightCm,
                "targetWeightKg", targetWeightKg, "age", age, "headImage", headImage, "userType", userType);
    }

    /** A weight in kg for the current user, stored as a new record. */
    public void syncWeight(Context context, String weightKg) {
        post("/lefu/bodyFat/syncWeight", null, null, "uid", AppPreferences.getInstance().getUid(), "weightKg", weightKg);
    }

    /** A body-fat percentage for the current user's latest record. */
    public void syncBodyFat(Context context, String fat) {
        post("/lefu/bodyFat/syncBodyFat", null, null, "uid", AppPreferences.getInstance().getUid(), "fat", fat);
    }

    public void requestHomeData(String uid, String userType, Context context, HttpCallback callback) {
        post("/lefu/home/getHomeData", null, callback, "uid", uid, "userType", userType);
    }

    public void deleteAccount(String userId, HttpCallback callback) {
        post("/lefu/user/deleteAccount", null, callback, "userId", userId);
    }

    /** friendId: the uid or e-mail of the account to add to uid's friends. */
    public void addFriend(String uid, String friendId, HttpCallback callback) {
        post("/lefu/friend/addFriend", null, callback, "uid", uid, "friendId", friendId);
    }

    /** The account's messages, newest first. */
    public void getMsgList(String uid, HttpCallback callback) {
        post("/lefu/message/getMsgList", null, callback, "uid", uid);
    }

    /** id: one message's id, or "-1" for all of them. */
    public void deleteMsg(String uid, String id, HttpCallback callback) {
        post("/lefu/message/deleteMsg", null, callback, "uid", uid, "id", id);
    }

    /** id: one message's id, or "-1" for all of them. */
    public void markMsgRead(String uid, String id, HttpCallback callback) {
        post("/lefu/message/markRead", null, callback, "uid", uid, "id", id);
    }

    /** The message, which is read from then on. */
    public void getMsgDetail(String uid, String id, HttpCallback callback) {
        post("/lefu/message/getMsgDetail", null, callback, "uid", uid, "id", id);
    }

    /** Answers the friend request of message id: status "1" agrees, "2" refuses. */
    public void affirmFriend(String uid, String status, String id, HttpCallback callback) {
        post("/lefu/friend/affirmFriend", null, callback, "uid", uid, "status", status, "id", id);
    }

    public void syncUserData(String uid, String token, long lastSyncTime) {
        post("/lefu/user/syncData", null, null, "uid", uid, "token", token, "lastSyncTime", "" + lastSyncTime);
    }

    public void unbindDevice(String userId, String address, String sn, String scaleType, Context context, HttpCallback callback) {
        post("/lefu/device/unbindDevice", null, callback, "userId", userId, "address", address, "sn", sn, "scaleType", scaleType);
    }

    /** data: a JSON array of DeviceInfoEntity. */
    public void uploadDeviceInfo(String data, Context context, HttpCallback callback) {
        post("/lefu/device/uploadDevices", null, callback, "data", data);
    }

    /** params: names and values in turn. */
    private void post(String path, File file, final HttpCallback callback, String... params) {
        PostRequest<String> request = HttpRequest.newRequest(ApiUrlBuilder.build(path)).upFile(file);
        for (int i = 0; i < params.length; i += 2) {
            request.params(params[i], params[i + 1]);
        }
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    /**
     * The settings of a Play-services-shaped API that ExceptionHandlerBuilder builds: the mapper of
     * failed statuses to exceptions and the looper its results come back on (the builder passes
     * null for the other two).
     */
    public static class Config {
        public final ExceptionMapper exceptionMapper;
        public final Looper looper;

        public Config(ExceptionMapper exceptionMapper, Object extra, Looper looper, Object extra2) {
            this.exceptionMapper = exceptionMapper;
            this.looper = looper;
        }
    }

    /** Deletes a member (or, userType 3, a friend) of the account mainUid. */
    public void deleteUser(String mainUid, String uid, int userType, HttpCallback callback) {
        post("/lefu/user/deleteUser", null, callback, "mainUid", mainUid, "uid", uid, "userType", "" + userType);
    }

    /** The reply's obj holds the user's sportType. */
    public void getSportMode(String uid, HttpCallback callback) {
        post("/lefu/user/getSportMode", null, callback, "uid", uid);
    }

    /** sportType: 1 on, 0 off; the reply's obj holds the stored sportType. */
    public void updateSportMode(String uid, int sportType, HttpCallback callback) {
        post("/lefu/user/updateSportMode", null, callback, "uid", uid, "sportType", "" + sportType);
    }

    /** The user's target weight (kg) and body fat (%). */
    public void saveTarget(String uid, String targetWeightKg, String targetFat, String userType, HttpCallback callback) {
        post("/lefu/user/saveTarget", null, callback, "uid", uid, "targetWeightKg", targetWeightKg, "targetFat", targetFat,
                "userType", userType);
    }

    /** The phone's details of a scale search that found nothing (BLE diagnosis). */
    public void uploadBleError(ErrorBean errorBean, HttpCallback callback) {
        post("/lefu/device/uploadBleError", null, callback, "account", errorBean.getAccount(), "androidVer", errorBean.getAndroidVer(),
                "appVer", errorBean.getAppVer(), "model", errorBean.getMobiePhoneModel(), "systemVer", errorBean.getSystemVer(),
                "uid", errorBean.getUid());
    }
}
