package com.dornenex.healthu.clock.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import unnamed.AlarmClock;
import unnamed.AlarmClockStore;

/**
 * Sets the alarm clocks on the system's AlarmManager: each rings daily at its time of day and
 * starts AlarmBootService, which sets them again. One pending intent per kind of alarm.
 */
public class AlarmClockHelper {

    public static void startAlarm(Context context, AlarmClock alarm) {
        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(alarm.getTime());
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, ring.get(Calendar.HOUR_OF_DAY));
        next.set(Calendar.MINUTE, ring.get(Calendar.MINUTE));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                pendingIntent(context, alarm));
    }

    public static void cancelAlarm(Context context, AlarmClock alarm) {
        alarmManager(context).cancel(pendingIntent(context, alarm));
    }

    /** Sets every stored alarm that is on when enable is true, else cancels them all. */
    public static void reset(Context context, boolean enable) {
        for (AlarmClock alarm : AlarmClockStore.queryAll()) {
            if (enable && alarm.getStatus() == 1) {
                startAlarm(context, alarm);
            } else {
                cancelAlarm(context, alarm);
            }
        }
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent pendingIntent(Context context, AlarmClock alarm) {
        Intent intent = new Intent(context, AlarmBootService.class).putExtra("ALARM_CLOCK_TYPE", alarm.getType());
        return PendingIntent.getService(context, alarm.getType(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
