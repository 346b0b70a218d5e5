package com.dornenex.healthu.clock.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

import unnamed.AlarmClock;
import unnamed.AlarmClockRestorer;
import unnamed.AlarmClockView;

/**
 * The service that keeps the app's alarm clocks. MyApplication starts it at launch and on every
 * paused screen; each start sets the stored alarm clocks again (the three default ones at first).
 */
public class AlarmBootService extends Service implements AlarmClockView {
    public List<AlarmClock> alarms;

    public static void start(Context context) {
        context.startService(new Intent(context, AlarmBootService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmClockRestorer restorer = new AlarmClockRestorer();
        restorer.attachView(this);
        restorer.restoreAlarms(this);
        restorer.detachView();
        return START_STICKY;
    }

    @Override
    public void queryAllAlarmClockSuccess(List<AlarmClock> alarmList) {
        alarms = alarmList;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
