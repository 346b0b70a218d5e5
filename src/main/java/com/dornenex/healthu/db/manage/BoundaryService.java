package com.dornenex.healthu.db.manage;

import com.dornenex.healthu.db.BoundaryDao;
import com.dornenex.healthu.entity.Boundary;

import java.util.ArrayList;
import java.util.List;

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

    /** Stores one new record; its id is set from the row. */
    public static void save(Boundary boundary) {
        DaoSession daoSession = DatabaseManager.getDaoSession();
        if (daoSession != null)
            daoSession.getBoundaryDao().insert(boundary);
    }

    /** The user's records, newest first; records flagged -1 are left out. */
    public static List<Boundary> queryList(String uid) {
        DaoSession daoSession = DatabaseManager.getDaoSession();
        if (daoSession == null)
            return new ArrayList<>();
        return daoSession.getBoundaryDao().queryBuilder()
                .where(BoundaryDao.Properties.Uid.eq(uid), BoundaryDao.Properties.Flag.notEq(-1))
                .orderDesc(BoundaryDao.Properties.TimeStamp).list();
    }
}
