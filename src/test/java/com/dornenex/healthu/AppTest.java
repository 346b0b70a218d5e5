package com.dornenex.healthu;

import com.dornenex.healthu.application.MyApplication;

import org.junit.After;

import unnamed.AppPreferences;
import unnamed.DatabaseManager;

/**
 * Robolectric makes a new application for each test but keeps the app's own singletons; this
 * clears them after each test, so the next one starts as a fresh process would.
 */
public abstract class AppTest {
    @After
    public void clearProcess() {
        if (DatabaseManager.openHelper != null) {
            DatabaseManager.openHelper.close();
        }
        DatabaseManager.openHelper = null;
        DatabaseManager.daoMaster = null;
        DatabaseManager.daoSession = null;
        DatabaseManager.appContext = null;
        AppPreferences.instance = null;
        AppPreferences.preferences = null;
        MyApplication.launchCount = 0;
    }
}
