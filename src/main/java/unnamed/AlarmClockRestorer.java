/*
 * Keeps exactly three alarm clocks in storage and in the alarm system. restoreAlarms loads the
 * stored list, or three defaults when the count is not three. It shows that list on the attached
 * view, then hands each alarm to scheduleAlarm, which starts or cancels it and saves it.
 */
package unnamed;

import android.content.Context;

import com.dornenex.healthu.clock.core.AlarmClockHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class AlarmClockRestorer extends BasePresenter<AlarmClockView> {

    public final List<AlarmClock> loadAlarmList() {
        List<AlarmClock> alarmList = AlarmClockStore.queryAll();
        // Any stored list whose size is not three, including an empty one, is wiped and replaced.
        // The replacements are not saved here, only later by scheduleAlarm.
        if (alarmList == null || alarmList.size() != 3) {
            AlarmClockStore.deleteAll();
            alarmList = createDefaultAlarms();
        }
        return alarmList;
    }

    public final List<AlarmClock> createDefaultAlarms() {
        List<AlarmClock> defaultAlarms = new ArrayList<>();

        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);

        // Hours and types pair by index. Run at 09:30, this gives today's 07:00, 12:00 and 19:00,
        // with types 7, 19 and 25.
        int[] hours = new int[]{7, 12, 19};
        int[] types = new int[]{7, 19, 25};
        for (int i = 0; i < hours.length; i++) {
            calendar.set(Calendar.HOUR_OF_DAY, hours[i]);
            defaultAlarms.add(new AlarmClock(null, calendar.getTimeInMillis(), 0, types[i]));
        }
        return defaultAlarms;
    }

    public void restoreAlarms(Context context) {
        List<AlarmClock> alarmList = loadAlarmList();

        AlarmClockView view = viewReference.get();
        view.queryAllAlarmClockSuccess(alarmList);
        for (AlarmClock alarm : alarmList) {
            scheduleAlarm(context, alarm);
        }
    }


    public void scheduleAlarm(Context context, AlarmClock alarmClockBean) {
        // Status 1 starts the alarm and any other value cancels it; either way the bean is saved
        // afterwards.
        if (alarmClockBean.getStatus() == 1) {
            AlarmClockHelper.startAlarm(context, alarmClockBean);
        } else {
            AlarmClockHelper.cancelAlarm(context, alarmClockBean);
        }
        AlarmClockStore.save(alarmClockBean);
    }

    public void resetAlarms(Context context) {
        AlarmClockHelper.reset(context, true);
    }
}
