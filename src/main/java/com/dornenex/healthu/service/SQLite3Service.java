package com.dornenex.healthu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.BodyFatEntity;

import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.EventBusManager;
import unnamed.HttpCallback;
import unnamed.HttpResponse;
import unnamed.WeightFormatter;

/**
 * Brings the current user's records from the backend into the local database when there are none,
 * then posts "EVENT_MSG_INIT_HOME_DATA" (the home page reloads) and "FLAG_DISMISS_LOAD_DIALOG" (the
 * main screen's loading dialog closes). Stops itself when the answer is in.
 */
public class SQLite3Service extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String uid = AppPreferences.initInstance(this).getUid();
        if (TextUtils.isEmpty(uid)) {
            finish(startId);
            return START_NOT_STICKY;
        }
        ApiClient.getInstance().fetchBodyFats(uid, this, 1, 50, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                BodyFatEntity entity = MyApplication.getGson().fromJson(response.getBody(), BodyFatEntity.class);
                if (entity != null && entity.getCode() == 200 && entity.getObj() != null) {
                    WeightFormatter.saveBodyFatList(entity.getObj().getList());
                    EventBusManager.getInstance().post("EVENT_MSG_INIT_HOME_DATA");
                }
                finish(startId);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                finish(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void finish(int startId) {
        EventBusManager.getInstance().post("FLAG_DISMISS_LOAD_DIALOG");
        stopSelf(startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
