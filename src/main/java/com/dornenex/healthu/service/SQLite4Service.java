/*
 * Fetches body-fat records from the backend for the uid stored as the baby's (the call passes 1
 * and 50) and saves only those the local database does not already hold. Control runs from
 * onStartCommand into ApiClient.fetchBodyFats and on into its callback. The service stops itself
 * for this startId on an empty uid, on an error and after saving. The update event is posted only
 * when at least one new record was found, so listeners do not reload when nothing changed.
 */
package com.dornenex.healthu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.BodyFat;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.EventBusManager;
import unnamed.HttpCallback;
import unnamed.HttpResponse;

/**
 * Brings the current baby's records from the backend into the local database; when any is new,
 * "FLAG_UPDATE_BABY_FAT" is posted. Stops itself when the answer is in.
 */
public class SQLite4Service extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String uid = AppPreferences.initInstance(this).getUidBaby();
        // No baby chosen: stop at once without a request. START_NOT_STICKY keeps the system from
        // restarting the service for this start.
        if (TextUtils.isEmpty(uid)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        ApiClient.getInstance().fetchBodyFats(uid, this, 1, 50, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // The reply is read by hand as a JSON tree, so each list item can be checked
                // against the database before it is kept.
                JsonObject reply = JsonParser.parseString(response.getBody()).getAsJsonObject();
                JsonElement obj = reply.get("obj");
                List<BodyFat> fresh = new ArrayList<>();
                // Items are read only when code is 200 and obj is an object. Otherwise fresh stays
                // empty and the save below receives an empty list.
                if (reply.get("code").getAsInt() == 200 && obj != null && obj.isJsonObject()) {
                    for (JsonElement item : obj.getAsJsonObject().getAsJsonArray("list")) {
                        BodyFat record = MyApplication.getGson().fromJson(item, BodyFat.class);
                        // Example: if 3 items come back and 2 are already stored, fresh holds 1
                        // and the event fires. If all 3 are stored, fresh is empty and no event is
                        // posted.
                        if (!DatabaseManager.hasBodyFat(record)) {
                            fresh.add(record);
                        }
                    }
                }
                DatabaseManager.saveBodyFats(fresh);
                if (!fresh.isEmpty()) {
                    EventBusManager.getInstance().post("FLAG_UPDATE_BABY_FAT");
                }
                // stopSelf(startId) stops the service only if no later start has arrived, so an
                // overlapping start keeps it running for its own callback.
                stopSelf(startId);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
