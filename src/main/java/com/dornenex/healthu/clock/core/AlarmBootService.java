package com.dornenex.healthu.clock.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that keeps the app's alarm clocks. MyApplication starts it at launch and on every
 * paused screen.
 */
public class AlarmBootService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, AlarmBootService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
