package unnamed;

import android.content.Context;

import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Saves a locked Home reading for the family member it belongs to: the one user whose last weight
 * is within 2 kg of it, the current user when none is, and the user picked when several are.
 */
public class MeasureDataManager {
    private static MeasureDataManager instance;
    public final Context context;

    public interface OnSelectUserListener {
        /** Several members could own the reading: ask which. */
        void onSelectUser();
    }

    private MeasureDataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MeasureDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new MeasureDataManager(context);
        }
        return instance;
    }

    /** Keeps the scale a reading came from as a bound scale, if it is not one yet. */
    public void bindDevice(ScaleDevice device) {
        if (device == null || DatabaseManager.getDeviceByAddress(device.getAddress()) != null) {
            return;
        }
        DatabaseManager.saveDevice(new DeviceInfo(null, device.getAddress(), device.getName(), device.getScaleType(),
                "", "", "", AppPreferences.getInstance().getUid(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), 0));
    }

    public void saveData(BodyMeasureData data, OnSelectUserListener listener) {
        UserInfo matched = null;
        int matchCount = 0;
        List<UserInfo> users = DatabaseManager.getNonVisitorUsers();
        for (UserInfo user : users) {
            double latestWeight = DatabaseManager.getLatestWeight(user.getUid());
            if (latestWeight > 0 && Math.abs(data.getWeightKg() - latestWeight) < 2.0) {
                matchCount++;
                matched = user;
            }
        }
        if (matchCount > 1) {
            if (listener != null) {
                listener.onSelectUser();
            }
            return;
        }
        if (matchCount == 0) {
            matched = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());
        }
        saveForUser(matched, data);
    }

    /** Stores the reading for this user; the current user's becomes Home's latest record. */
    public void saveForUser(UserInfo userInfo, BodyMeasureData data) {
        String uid = userInfo != null ? userInfo.getUid() : AppPreferences.getInstance().getUid();
        BodyFat bodyFat = new BodyFat(data, System.currentTimeMillis(), UUID.randomUUID().toString(), uid, data.getHeartRate(), 0);
        DatabaseManager.saveBodyFat(bodyFat);
        if (uid != null && uid.equals(AppPreferences.getInstance().getUid())) {
            EventBusManager.getInstance().post(data);
        }
    }
}
