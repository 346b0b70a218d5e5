package unnamed;

import com.dornenex.healthu.application.MyApplication;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm clocks, kept as a JSON list in the app's settings ("set").
 */
public class AlarmClockStore {
    private static final String KEY = "ALARM_CLOCK_LIST";

    public static List<AlarmClock> queryAll() {
        String json = AppPreferences.getInstance().preferences.getString(KEY, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return MyApplication.getGson().fromJson(json, new TypeToken<List<AlarmClock>>() {
        }.getType());
    }

    public static void deleteAll() {
        AppPreferences.getInstance().preferences.edit().remove(KEY).commit();
    }

    /** Adds the alarm, with the next free id when it has none, or replaces the one of its id. */
    public static void save(AlarmClock alarm) {
        List<AlarmClock> alarms = queryAll();
        long nextId = 1;
        for (int i = alarms.size() - 1; i >= 0; i--) {
            Long id = alarms.get(i).getId();
            nextId = Math.max(nextId, id + 1);
            if (id.equals(alarm.getId())) {
                alarms.remove(i);
            }
        }
        if (alarm.getId() == null) {
            alarm.setId(nextId);
        }
        alarms.add(alarm);
        AppPreferences.getInstance().preferences.edit().putString(KEY, MyApplication.getGson().toJson(alarms)).commit();
    }
}
