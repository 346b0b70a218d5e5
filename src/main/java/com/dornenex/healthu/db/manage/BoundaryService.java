package com.dornenex.healthu.db.manage;

import unnamed.DatabaseManager;
import unnamed.DaoSession;

/**
 * Local store of the body-circumference records (BOUNDARY table).
 */
public class BoundaryService {

    /**
     * 清空表
     */
    public static void clearAll() {
        DaoSession daoSession = DatabaseManager.getDaoSession();
        if (daoSession != null)
            daoSession.getBoundaryDao().deleteAll();
    }
}
