/*
 * Keeps the app's local greenDAO database of body-composition measurements, user profiles,
 * follow-up users, devices and unclaimed Wi-Fi records behind one static facade. initialize must
 * run first: it stores the application context and builds the open helper, and getDaoMaster and
 * the averaging loaders read that helper. Every other method reaches its table through
 * getDaoSession, which lazily builds one shared DaoMaster and DaoSession and reuses them for the
 * life of the process. Measurement rows are soft-deleted by setting FLAG to -1, and most reads
 * filter those rows out. Chart data comes from raw SQL that groups and averages rows per day,
 * week, month or year.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.db.BodyFatDao;
import com.dornenex.healthu.db.DeviceInfoDao;
import com.dornenex.healthu.db.UserInfoDao;
import com.dornenex.healthu.db.VisiteUserBoDao;
import com.dornenex.healthu.db.WifiUnclaimDataDao;
import com.dornenex.healthu.db.manage.BoundaryService;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.VisiteUserBo;
import com.dornenex.healthu.entity.WifiUnclaimData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库管理
 */
public class DatabaseManager {
    /**
     * Built at most once from openHelper's writable database. Once set it is never replaced, so a
     * later initialize call that creates a new helper does not change the database this master
     * uses.
     */
    public static volatile DaoMaster daoMaster;
    /**
     * Assigned only in initialize. getDaoMaster and both averaging loaders dereference it
     * directly, so none of them can run before initialize.
     */
    public static volatile DatabaseOpenHelper openHelper;
    /**
     * The single session that every accessor below goes through. It is created lazily by
     * getDaoSession and never reset.
     */
    public static DaoSession daoSession;
    /**
     * Application-wide context, so the static field never keeps the caller's own context alive.
     * getContext fills it from MyApplication when initialize has not run.
     */
    public static Context appContext;
    public static String TAG = "ak0";
    /**
     * Overwritten by each averaging query with the helper's readable database. These raw queries
     * bypass the DAO session.
     */
    public static SQLiteDatabase readableDb;

    /**
     * 初始化数据库
     */
    public static synchronized void initialize(@NonNull final Context context) {
        // Converting to the application context means a short-lived context passed by the caller
        // is not stored in this static field.
        appContext = context.getApplicationContext();
        // The helper is only configured here, with the database file name. The database is not
        // opened until getDaoMaster asks the helper for a writable handle.
        openHelper = new DatabaseOpenHelper(getContext(), "nationalEnergy.db", null);
        // Builds the master and the session now, so the database is opened during initialize and
        // not on the first query.
        getDaoSession();
        Logger.info(TAG + " init()");
    }

    /**
     * 保存测量数据集合
     */
    public static void saveBodyFats(List<BodyFat> list) {
        // A null or empty list does nothing. Each element is checked and inserted on its own, not
        // in one transaction.
        if (list != null && !list.isEmpty()) {
            for (BodyFat bodyFat : list) {
                // Skips any measurement whose infoId already exists in BODY_FAT. An element with a
                // null infoId always passes this check. Unlike saveBodyFat, there is no timestamp
                // check here.
                if (!hasBodyFat(bodyFat)) {
                    if (getDaoSession() != null)
                        getDaoSession().getBodyFatDao().insertOrReplace(bodyFat);
                }
            }
        }
    }

    /**
     * 清空表
     */
    public static void deleteAllBodyFat() {
        if (getDaoSession() != null)
            getDaoSession().getBodyFatDao().deleteAll();
    }

    /**
     * 保存测量数据
     */
    public static void saveBodyFat(@NonNull BodyFat bodyFat) {
        Logger.debug("==========BodyFat=======" + bodyFat);
        // A non-null infoId that already has a row ends the save, so a repeated measurement is
        // only logged.
        if (hasBodyFat(bodyFat)) {
            Logger.debug("==========BodyFat repeated!=======" + bodyFat);
            return;
        }
        //校验是否是soofacye时间戳相同的数据
        if (isDuplicateBodyFat(bodyFat)) {
            Logger.debug("==========BodyFat Soofacye repeated!=======" + bodyFat);
            return;
        }
        // insertOrReplace works by primary key. An entity that carries the id of an existing row
        // overwrites that row; otherwise a new row is added.
        if (getDaoSession() != null)
            getDaoSession().getBodyFatDao().insertOrReplace(bodyFat);
    }

    /**
     * 更新测量数据
     */
    public static void updateBodyFat(@NonNull BodyFat bodyFat) {
        // Any exception from the check or from the update is logged and swallowed, so the caller
        // cannot tell that the update failed.
        try {
            // The infoId check only decides whether to call update. greenDAO's update matches on
            // the entity's primary key, so the object must carry the id of the stored row.
            if (hasBodyFat(bodyFat)) {
                if (getDaoSession() != null)
                    getDaoSession().getBodyFatDao().update(bodyFat);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("updateBodyFat(): e=" + e.toString());
        }
    }

    /**
     * 清空表
     */
    public static void deleteAllVisiteUsers() {
        Logger.debug("deleteVisiteUserAll()");
        if (getDaoSession() != null) {
            getDaoSession().getVisiteUserBoDao().deleteAll();
        }
    }

    /**
     * 获取体重变化
     */
    public static double getWeightChange(String uid) {
        // Stays 0 when the user has fewer than two usable rows, when the difference is NULL, or
        // when the query throws. A real change of zero looks the same as no data.
        double result = 0;
        //查询出集合 r2数据+r1数据
        StringBuilder builder = new StringBuilder()
                .append(" SELECT ")
                .append(" (" + "r2." + BodyFatDao.Properties.WeightKg.columnName + " - " + "r1." + BodyFatDao.Properties.WeightKg.columnName + " ) as minus")
                .append(" FROM ")
                .append("( SELECT * FROM BODY_FAT ORDER BY TIME_STAMP DESC ) r1 ")
                .append(" LEFT OUTER JOIN BODY_FAT r2 ON r2.TIME_STAMP > r1.TIME_STAMP AND r1.uid = r2.uid ")
                .append(" WHERE r2.uid = ? ")
                .append(" AND r2.flag != -1 ")
                .append(" AND r1.flag != -1 ")
                .append(" GROUP BY r1.TIME_STAMP ")
                .append(" ORDER BY r1.TIME_STAMP DESC LIMIT 1");
        // r1 is every non-deleted row, joined to later rows of the same uid. The WHERE on r2.uid
        // drops rows that have no later partner, so the newest row never appears as r1. The top r1
        // after the descending sort is therefore the second-newest row. Example: rows at t1 70 kg,
        // t2 71.5 kg and t3 72 kg pair t2 with t3, giving 72 - 71.5 = 0.5. If several later rows
        // exist, GROUP BY keeps one pair per r1.
        if (getDaoSession() != null) {
            Cursor cursor = null;
            try {
                // The uid is bound as a parameter and is not concatenated into the SQL.
                cursor = getDaoSession().getDatabase().rawQuery(builder.toString(), new String[]{uid});
                if (cursor.moveToFirst()) {
                    // A NULL in either weight makes the difference NULL. That case keeps the
                    // default 0 and does not read NULL as a number.
                    if (!cursor.isNull(0))
                        result = cursor.getDouble(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed in its own try, so a failing close cannot hide the result
                // already read.
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 清空表
     */
    public static void deleteAllUserInfo() {
        Logger.debug("deleteUserInfoAll()");
        if (getDaoSession() != null)
            getDaoSession().getUserInfoDao().deleteAll();
    }

    /**
     * Being static synchronized, the method already holds the DatabaseManager.class monitor. The
     * inner block re-enters that same lock.
     */
    public static synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            synchronized (DatabaseManager.class) {
                if (daoMaster == null) {
                    Logger.info(TAG + " getDaoMaster()");
                    // Throws if initialize has not set openHelper, because this method cannot
                    // create the helper itself.
                    Database db = openHelper.getWritableDb();
                    // If this thread still holds the database lock, for example inside an open
                    // transaction, the transaction is ended and the handle closed. On Android,
                    // ending a transaction that was not marked successful rolls it back.
                    if (db != null && db.isDbLockedByCurrentThread()) {
                        db.endTransaction();
                        db.close();
                    }
                    // Asks the helper for a writable database again, which reopens it if it was
                    // just closed, and wraps it in the master.
                    daoMaster = new DaoMaster(openHelper.getWritableDatabase());
                    Logger.info(TAG + " getDaoMaster() complete");
                }
            }
        }
        return daoMaster;
    }

    /**
     * Returns the stored context, or lazily takes it from MyApplication so callers can get a
     * context before initialize has run.
     */
    public static Context getContext() {
        if (appContext == null) {
            appContext = MyApplication.getAppContext().getApplicationContext();
        }
        return appContext;
    }

    /**
     * Every data method calls this first. Once getDaoMaster succeeds the session is never null, so
     * their null checks only guard a missing master. Exceptions from getDaoMaster reach the
     * caller.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            synchronized (DatabaseManager.class) {
                Logger.info(TAG + " getDaoSession()");
                daoSession = getDaoMaster().newSession();
            }
        }
        return daoSession;
    }

    /**
     * 判断本地是否有测量数据
     */
    public static boolean hasLocalBodyFat() {
        // Counts only rows with FLAG 0 and SEX 0 or 1. Soft-deleted rows (FLAG -1) and rows with
        // any other sex value never make this true.
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null) return false;
            long size = mDao.queryBuilder().where(
                    BodyFatDao.Properties.Flag.eq(0),
                    BodyFatDao.Properties.Sex.in(0, 1)
            ).count();
            if (size > 0)
                return true;
        }
        return false;
    }

    /**
     * Uses the same FLAG 0 and SEX 0 or 1 filter as getLocalUserInfoList, so this is true exactly
     * when that list is non-empty.
     */
    public static boolean hasLocalUserInfo() {
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getUserInfoDao();
            if (mDao == null) return false;
            long size = mDao.queryBuilder().where(
                    UserInfoDao.Properties.Flag.eq(0),
                    UserInfoDao.Properties.Sex.in(0, 1)
            ).count();
            if (size > 0)
                return true;
        }
        return false;
    }

    /**
     * Returns the second-newest measurement that has a matching uid, SEX 0 or 1, a DataType other
     * than 1, a non-zero weight and a FLAG other than -1. Together with getLatestBodyFat, which
     * uses the same filter, it gives the latest and the previous reading.
     */
    public static BodyFat getPreviousBodyFat(@NonNull String userId) {
        try {
            if (getDaoSession() != null) {
                final QueryBuilder<BodyFat> queryBuilder = getDaoSession().getBodyFatDao().queryBuilder().where(
                        BodyFatDao.Properties.Uid.eq(userId),
                        BodyFatDao.Properties.Sex.in("0", "1"),
                        BodyFatDao.Properties.DataType.notIn("1"),
                        BodyFatDao.Properties.WeightKg.notEq("0"),
                        BodyFatDao.Properties.Flag.notEq("-1"));
                // Each list() call here runs the query only to test for a match. The descending
                // order is added to the same builder afterwards, and only the final list() is
                // sorted.
                if (queryBuilder != null && queryBuilder.list() != null && !queryBuilder.list().isEmpty() && queryBuilder.list().size() != 0) {
                    //降序
                    List<BodyFat> list = queryBuilder.orderDesc(BodyFatDao.Properties.TimeStamp).list();
                    if (list != null && !list.isEmpty()) {
                        // With exactly one qualifying row there is no earlier reading, so the
                        // result is null.
                        if (list.size() > 1) return list.get(1);
                        else return null;
                    }
                }
            }

        } catch (Exception e) {
            // Query errors are logged and turned into a null return, the same as having no
            // previous reading.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取所有的测量数据
     */
    public static List<BodyFat> getAllBodyFat() {
        // Loads every row of every user, soft-deleted ones included. Returns null only when there
        // is no session.
        if (getDaoSession() != null)
            return getDaoSession().getBodyFatDao().loadAll();
        return null;
    }

    /**
     * 获取指定用户的信息
     */
    public static UserInfo getUserInfo(@NonNull String uid) {
        // A null or empty uid returns null before any query runs. Exceptions are swallowed and
        // also give null.
        try {
            if(TextUtils.isEmpty(uid)) return null;
            if (getDaoSession() != null) {
                // 根据下标索引值获取添加顺序在最前的数据
                List<UserInfo> list = getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Uid.eq(uid)).list();
                if (list != null && !list.isEmpty())
                    return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前账号下的本地用户集合
     */
    public static List<UserInfo> getLocalUserInfoList() {
        // Returns null both when the session is missing and when the DAO is missing. An empty list
        // means the query ran and found nothing.
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getUserInfoDao();
            if (mDao == null) return null;
            return mDao.queryBuilder().where(
                    UserInfoDao.Properties.Flag.eq(0),
                    UserInfoDao.Properties.Sex.in(0, 1)
            ).list();
        }
        return null;
    }

    /**
     * 获取非游客用户集合
     */
    public static List<UserInfo> getNonVisitorUsers() {
        // USER_TYPE 2 marks visitors in getVisitorUsers, and this is its complement. A NULL
        // USER_TYPE, if stored, matches neither eq nor notEq in SQL, so such a row would appear in
        // neither list.
        if (getDaoSession() != null) {
            return getDaoSession().getUserInfoDao().queryBuilder()
                    .where(UserInfoDao.Properties.UserType.notEq(2))
                    .list();
        }
        return null;
    }

    /**
     * 获取游客用户集合
     */
    public static List<UserInfo> getVisitorUsers() {
        // Same USER_TYPE 2 filter as countVisitorUsers, so this list's size equals that count.
        if (getDaoSession() != null) {
            return getDaoSession().getUserInfoDao().queryBuilder()
                    .where(UserInfoDao.Properties.UserType.eq(2))
                    .list();
        }
        return null;
    }

    /**
     * 获取随访用户集合
     */
    public static List<VisiteUserBo> getVisiteUsers() {
        // Reads the separate follow-up user table and keeps only USER_TYPE 3. Unlike the methods
        // around it, this returns an empty list rather than null when there is no session.
        if (getDaoSession() != null) {
            return getDaoSession().getVisiteUserBoDao().queryBuilder()
                    .where(VisiteUserBoDao.Properties.UserType.eq(3))
                    .list();
        }
        return new ArrayList<>();
    }

    /**
     * 统计非游客用户数量
     */
    public static long countNonVisitorUsers() {
        // Counts in SQL with the same filter as getNonVisitorUsers, without loading the rows.
        if (getDaoSession() != null) {
            return getDaoSession().getUserInfoDao().queryBuilder()
                    .where(UserInfoDao.Properties.UserType.notEq(2))
                    .count();
        }
        return 0;
    }

    /**
     * 获取所有未绑定数据
     */
    public static List<WifiUnclaimData> getAllWifiUnclaimData() {
        // Returns null for an empty table as well as for a missing DAO, so callers must
        // null-check; an empty list is never returned.
        if (getDaoSession() != null) {
            AbstractDao dao = getDaoSession().getWifiUnclaimDataDao();
            if (dao == null) {
                Logger.debug("queryWifiUnclaimDataAll(): wifiUnclaimDataDao == null");
                return null;
            }
            List<WifiUnclaimData> list = dao.loadAll();
            if (list != null && !list.isEmpty()) {
                return list;
            } else {
                Logger.debug("queryWifiUnclaimDataAll(): list == null || list.isEmpty()");
            }
        }
        return null;
    }

    /**
     * 分页获取指定用户的测量数据
     *
     * @param userId   用户id
     * @param pageBack 偏移量
     */
    public static List<BodyFat> getBodyFatPage(@NonNull String userId, @NonNull int pageBack) {
        // pageBack is a number of rows to skip, not a page index. greenDAO only accepts an offset
        // together with a limit, so the 99999 limit makes this return every row after the offset.
        // Example: pageBack 20 gives the 21st newest row onward. Soft-deleted rows are not
        // filtered out here.
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null) return null;
            final QueryBuilder queryBuilder = mDao.queryBuilder().where(
                    BodyFatDao.Properties.Uid.eq(userId),
                    BodyFatDao.Properties.Sex.in("0", "1"),
                    BodyFatDao.Properties.DataType.notIn("1"))
                    .orderDesc(BodyFatDao.Properties.TimeStamp);
            //offset偏移量  limit 数量
            queryBuilder.offset(pageBack).limit(99999);
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * 获取指定用户的最新的体重数据
     */
    public static BodyFat getLatestBodyFat(@NonNull String uid) {
        // Same filter as getPreviousBodyFat, but returns the newest row (index 0). Any exception
        // gives null.
        try {
            if (getDaoSession() != null) {
                final QueryBuilder<BodyFat> queryBuilder = getDaoSession().getBodyFatDao().queryBuilder().where(
                        BodyFatDao.Properties.Uid.eq(uid),
                        BodyFatDao.Properties.Sex.in("0", "1"),
                        BodyFatDao.Properties.DataType.notIn("1"),
                        BodyFatDao.Properties.WeightKg.notEq("0"),
                        BodyFatDao.Properties.Flag.notEq("-1"));
                if (queryBuilder != null && queryBuilder.list() != null && !queryBuilder.list().isEmpty() && queryBuilder.list().size() != 0) {
                    //降序
                    List<BodyFat> list = queryBuilder.orderDesc(BodyFatDao.Properties.TimeStamp).list();
                    if (list != null && !list.isEmpty()) return list.get(0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 替换数据库中所有随访用户集合
     */
    public static void replaceVisiteUsers(List<VisiteUserBo> visiteUserBoList) {
        // The delete and the insert run as separate operations. If the insert throws, the table is
        // left empty. A null list simply clears the table.
        if (getDaoSession() != null) {
            getDaoSession().getVisiteUserBoDao().deleteAll();
            if (visiteUserBoList != null)
                getDaoSession().getVisiteUserBoDao().insertInTx(visiteUserBoList);
        }
    }

    /**
     * 历史记录最新数据与上一次的值之间的差值
     */
    @SuppressLint("LongLogTag")
    public static Map<Integer, Double> getLatestBodyFatValues(String userId) {
        // Keys: 0 weight, 1 BMI, 2 fat, 3 muscle, 4 water, 5 visceral fat, 6 bone, 7 metabolism, 8
        // protein, 9 BMI value, 10 subcutaneous fat, 11 body age, 12 body score, 13 fat-free
        // weight, 15 standard weight, 17 heart rate. Apart from key 9, each value is the newest
        // reading minus the previous one. Keys 14 and 16 are never set.
        Map<Integer, Double> map = new HashMap<>();
        //查询出集合 r2数据+r1数据
        StringBuilder builder = new StringBuilder()
                .append(" SELECT ")
                .append(" (r2.WEIGHT_KG - r1.WEIGHT_KG ) as WEIGHT_KG ")
                .append(" ,(r2.BMI - r1.BMI ) as BMI ")
                .append(" ,(r2.HEART_RATE - r1.HEART_RATE ) as HEART_RATE ")
                .append(" ,(r2.FAT - r1.FAT ) as FAT ")
                .append(" ,r1.FAT as FAT1 ")
                .append(" ,r2.BMI as BMI2 ")
                .append(" ,(r2.MUSCLE_KG - r1.MUSCLE_KG ) as MUSCLE_KG ")
                .append(" ,(r2.WATERCONTENT - r1.WATERCONTENT ) as WATERCONTENT ")
                .append(" ,(r2.VISCERALFAT - r1.VISCERALFAT ) as VISCERALFAT ")
                .append(" ,(r2.BONE_KG - r1.BONE_KG ) as BONE_KG ")
                .append(" ,(r2.METABOLIZE - r1.METABOLIZE ) as METABOLIZE ")
                .append(" ,(r2.PROTEIN - r1.PROTEIN ) as PROTEIN ")
                .append(" ,(r2.SUB_FAT - r1.SUB_FAT ) as SUB_FAT ")
                .append(" ,(r2.BODY_SCORE - r1.BODY_SCORE ) as BODY_SCORE ")
                .append(" ,(r2.NOFAT_WEIGHT_KG - r1.NOFAT_WEIGHT_KG ) as NOFAT_WEIGHT_KG ")
                .append(" ,(r2.BODY_AGE - r1.BODY_AGE ) as BODY_AGE ")
                .append(" ,(r2.OBS_LEVEL - r1.OBS_LEVEL ) as OBS_LEVEL ")
                .append(" ,(r2.STANDARD_WEIGHT_KG - r1.STANDARD_WEIGHT_KG ) as STANDARD_WEIGHT_KG ")
                .append(" FROM ")
                .append("( SELECT * FROM BODY_FAT WHERE uid = ? AND flag != -1")
                .append(" ORDER BY TIME_STAMP DESC LIMIT 2 ) r1 ")
                .append(" LEFT OUTER JOIN BODY_FAT r2 ON r2.TIME_STAMP > r1.TIME_STAMP AND r1.uid = r2.uid ")
                .append(" WHERE ")
                .append(" r2.flag != -1 ")
                .append(" AND r1.flag != -1 ")
                .append(" GROUP BY r1.TIME_STAMP ")
                .append(" ORDER BY r1.TIME_STAMP DESC");
        if (getDaoSession() != null) {
            Cursor cursor = null;
            try {
                // r1 is at most the user's two newest non-deleted rows. The newest has no later one, so the
                // WHERE on r2.flag drops it. The first row left is the second-newest paired with a
                // later row, which is the newest when stamps are distinct. With fewer than two
                // usable rows the map stays empty.
                cursor = getDaoSession().getDatabase().rawQuery(builder.toString(), new String[]{String.valueOf(userId)});
                if (cursor.moveToFirst()) {
                    // FAT1 is the older row's fat value. It is read first because it decides what
                    // key 9 holds.
                    double fat1 = cursor.getDouble(cursor.getColumnIndex("FAT1"));
                    map.put(0, cursor.getDouble(cursor.getColumnIndex("WEIGHT_KG")));
                    map.put(1, cursor.getDouble(cursor.getColumnIndex("BMI")));
                    map.put(2, cursor.getDouble(cursor.getColumnIndex("FAT")));
                    map.put(3, cursor.getDouble(cursor.getColumnIndex("MUSCLE_KG")));
                    map.put(4, cursor.getDouble(cursor.getColumnIndex("WATERCONTENT")));
                    map.put(5, cursor.getDouble(cursor.getColumnIndex("VISCERALFAT")));
                    map.put(6, cursor.getDouble(cursor.getColumnIndex("BONE_KG")));
                    map.put(7, cursor.getDouble(cursor.getColumnIndex("METABOLIZE")));
                    map.put(8, cursor.getDouble(cursor.getColumnIndex("PROTEIN")));
                    //上一条数据无体脂值时取最新数据的BMI原值
                    if (fat1 == 0.0) {
                        map.put(9, cursor.getDouble(cursor.getColumnIndex("BMI2")));
                    } else {
                        map.put(9, cursor.getDouble(cursor.getColumnIndex("BMI")));
                    }
                    map.put(10, cursor.getDouble(cursor.getColumnIndex("SUB_FAT")));
                    map.put(11, cursor.getDouble(cursor.getColumnIndex("BODY_AGE")));
                    map.put(12, cursor.getDouble(cursor.getColumnIndex("BODY_SCORE")));
                    map.put(13, cursor.getDouble(cursor.getColumnIndex("NOFAT_WEIGHT_KG")));
                    map.put(15, cursor.getDouble(cursor.getColumnIndex("STANDARD_WEIGHT_KG")));
                    //心率
                    map.put(17, cursor.getDouble(cursor.getColumnIndex("HEART_RATE")));
                }
            } catch (Exception e) {
                // Errors are swallowed, and the map keeps whatever was put into it before the
                // failure.
                e.printStackTrace();
            } finally {
                try {
                    if (cursor != null)
                        cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * 删除对应的测量数据
     */
    public static void deleteBodyFat(@NonNull BodyFat bodyFat) {
        // A hard delete by primary key. markBodyFatDeleted is the soft alternative, which keeps
        // the row with FLAG -1.
        try {
            if (getDaoSession() != null)
                getDaoSession().getBodyFatDao().delete(bodyFat);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("deleteBodyFat(): e=" + e.toString());
        }
    }

    /**
     * 根据infoId将测量数据标记为删除
     */
    public static void markBodyFatDeleted(String infoId) {
        // A soft delete: the row stays in the table with FLAG -1, and every query that filters on
        // FLAG -1 then skips it. unique() throws if more than one row shares the infoId; that
        // exception is caught and nothing is changed.
        try {
            if (getDaoSession() != null) {
                AbstractDao mDao = getDaoSession().getBodyFatDao();
                BodyFat bodyFat = (BodyFat) mDao.queryBuilder().
                        where(BodyFatDao.Properties.InfoId.eq(infoId)).
                        unique();
                if (bodyFat != null) {
                    bodyFat.setFlag(-1);
                    // insertOrReplace writes the loaded entity back under its own primary key, so
                    // the existing row is overwritten and no new row is added.
                    mDao.insertOrReplace(bodyFat);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询用户所有测量数据
     */
    public static List<BodyFat> getBodyFatsByUid(String userId) {
        // Returns the user's non-deleted rows, newest first. A missing DAO gives an empty list,
        // but a missing session gives null.
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null) return new ArrayList<>();
            QueryBuilder queryBuilder = mDao.queryBuilder()
                    .where(BodyFatDao.Properties.Uid.eq(userId),
                            BodyFatDao.Properties.Flag.notEq(-1))
                    .orderDesc(BodyFatDao.Properties.TimeStamp);
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * 根据地址获取设备
     */
    public static DeviceInfo getDeviceByAddress(@NonNull final String address) {
        if (getDaoSession() != null) {
            if (TextUtils.isEmpty(address)) return null;
            // queryRaw appends this clause to greenDAO's SELECT on the DEVICE_INFO table. The
            // address is bound as a parameter, and the first matching row is returned.
            final List<DeviceInfo> list = getDaoSession().getDeviceInfoDao().queryRaw("where ADDRESS = ?", address);
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    public static List<DeviceInfo> getDevicesBySn(@NonNull final String sn) {
        if (getDaoSession() != null) {
            if (TextUtils.isEmpty(sn)) return null;
            // An SN can match several devices, so every match is returned. An empty SN returns
            // null without querying.
            return getDaoSession().getDeviceInfoDao().queryRaw("where SN = ?", sn);
        }
        return null;
    }

    /**
     * 根据claimKey查询未绑定数据的infoId
     */
    public static String getWifiInfoIdByClaimKey(@NonNull String claimKey) {
        if (getDaoSession() != null) {
            AbstractDao dao = getDaoSession().getWifiUnclaimDataDao();
            if (dao == null) {
                Logger.debug("queryWifiUnclaimDataByClaimKey(): wifiUnclaimDataDao == null");
                return null;
            }
            // When several unclaimed records share a claim key, only the first row's infoId is
            // returned.
            List<WifiUnclaimData> list = dao.queryBuilder().
                    where(WifiUnclaimDataDao.Properties.ClaimKey.eq(claimKey)).list();
            if (list != null && !list.isEmpty()) {
                return list.get(0).getInfoId();
            } else {
                Logger.debug("queryWifiUnclaimDataByClaimKey(): list == null || list.isEmpty()");
            }
        }
        return null;
    }

    /**
     * 获取指定用户未删除的测量数据
     */
    public static List<BodyFat> getActiveBodyFats(@NonNull String userId) {
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null) return null;
            // Returns the user's non-deleted rows, newest first. Unlike the paging queries, there
            // is no sex or DataType filter.
            final QueryBuilder queryBuilder = mDao.queryBuilder().
                    where(BodyFatDao.Properties.Uid.eq(userId), BodyFatDao.Properties.Flag.notEq("-1")).
                    orderDesc(BodyFatDao.Properties.TimeStamp);
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * 是否存在心率数据
     */
    public static boolean hasHeartRateData(@NonNull String uid) {
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null) return false;
            // Loads every row for the user with SEX 0 or 1, soft-deleted ones included, then scans
            // them in Java. The sort order does not affect the result, because any single row with
            // a heart rate above 0 makes the method return true.
            final QueryBuilder queryBuilder = mDao.queryBuilder().
                    where(BodyFatDao.Properties.Uid.eq(uid),
                            BodyFatDao.Properties.Sex.in("0", "1")
                    ).orderDesc(BodyFatDao.Properties.TimeStamp);
            List<BodyFat> list = queryBuilder.list();
            if (list != null && list.size() > 0) {
                for (BodyFat bodyFat : list) {
                    if (bodyFat.getHeartRate() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 更新目前已有的数据
     */
    public static void updateBodyFatList(@NonNull List<BodyFat> bodyFatList) {
        if (getDaoSession() != null) {
            // All entities are updated in one transaction, matched by primary key, so each must
            // carry its stored id.
            getDaoSession().getBodyFatDao().updateInTx(bodyFatList);
        }
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo(@NonNull UserInfo userInfo) {
        if (getDaoSession() != null) {
            //根据id更新
            getDaoSession().getUserInfoDao().update(userInfo);
        }
    }

    /**
     * 获取所有的设备
     */
    public static List<DeviceInfo> getAllDevices() {
        try {
            if (getDaoSession() != null) {
                return getDaoSession().getDeviceInfoDao().loadAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空指定用户的测量数据
     */
    public static void deleteBodyFatsByUid(@NonNull String uid) {
        // Hard-deletes every row for the uid, soft-deleted ones included, in a single transaction.
        // A uid with no rows deletes nothing. Errors are swallowed.
        try {
            if (getDaoSession() != null) {
                AbstractDao mDao = getDaoSession().getBodyFatDao();
                QueryBuilder<BodyFat> queryBuilder = mDao.queryBuilder().where(BodyFatDao.Properties.Uid.eq(uid));
                List<BodyFat> list = queryBuilder.list();
                mDao.deleteInTx(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定的随访用户
     */
    public static void deleteSfUser(String uid) {
        if (getDaoSession() != null) {

            // Every follow-up row with this uid is removed in one transaction. No match gives an
            // empty list, and nothing is deleted.
            List<VisiteUserBo> visiteUserBoList = getDaoSession().getVisiteUserBoDao().queryBuilder()
                    .where(VisiteUserBoDao.Properties.Uid.eq(uid)).distinct().list();
            getDaoSession().getVisiteUserBoDao().deleteInTx(visiteUserBoList);
        }
    }

    /**
     * 删除用户
     */
    public static void deleteUserInfoByUid(@NonNull String uid) {
        Logger.debug("deleteUserInfo()");
        if (getDaoSession() != null) {
            // Removes every UserInfo row with this uid, so duplicates created under the same uid
            // are cleared together.
            List<UserInfo> userList = getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Uid.eq(uid)).distinct().list();
            getDaoSession().getUserInfoDao().deleteInTx(userList);
        }
    }

    /**
     * 校验是否存在soofacye的数据(时间戳的问题)
     */
    public static boolean isDuplicateBodyFat(@NonNull BodyFat bodyFat) {
        // True only when a row with the same infoId already exists and some row, of any user, has
        // exactly the same TIME_STAMP. A null infoId always gives false.
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null) {
                Logger.debug("hasSoofacyeBodyFat(): fatDao == null");
                return false;
            }
            String infoId = bodyFat.getInfoId();
            if (infoId != null) {
                List<BodyFat> list = mDao.queryBuilder().
                        where(BodyFatDao.Properties.InfoId.eq(infoId)).list();
                if (list != null && !list.isEmpty()) {
                    long timeStampTemp = bodyFat.getTimeStamp();
                    List<BodyFat> timeStampList = mDao.queryBuilder().
                            where(BodyFatDao.Properties.TimeStamp.eq(timeStampTemp)).list();
                    if (timeStampList == null || timeStampList.isEmpty()) {
                        Logger.debug("hasSoofacyeBodyFat(): timestamp list == null || list.isEmpty()");
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    Logger.debug("hasSoofacyeBodyFat(): list == null || list.isEmpty()");
                }
            } else {
                Logger.debug("hasSoofacyeBodyFat(): infoId == null");
            }
        }
        return false;
    }

    /**
     * Takes the newest row by TIME_STAMP with SEX 0 or 1 and DataType not 1. There is no FLAG
     * filter, so a soft-deleted row can be the one read. The method returns its weight even when
     * that weight is 0, and returns 0 when there is no such row.
     */
    public static double getLatestWeight(@NonNull String uid) {
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null)
                return Double.parseDouble(null);
            final QueryBuilder queryBuilder = mDao.queryBuilder().where(BodyFatDao.Properties.Uid.eq(uid),
                    BodyFatDao.Properties.Sex.in("0", "1"),
                    BodyFatDao.Properties.DataType.notIn("1"))
                    .orderDesc(BodyFatDao.Properties.TimeStamp);
            // offset 0 with limit 1 makes SQLite return only the newest matching row, so the whole
            // history is not loaded.
            queryBuilder.offset(0).limit(1);

            List<BodyFat> list = queryBuilder.list();
            if (list == null || list.isEmpty())
                return 0;
            BodyFat bodyFat = list.get(0);
            if (bodyFat == null)
                return 0;

            return bodyFat.getWeightKg();
        }
        return 0;
    }

    /**
     * Returns one user's non-deleted rows for a local calendar day, newest first. T is the alias
     * greenDAO gives the table in queryRaw.
     */
    public static List<BodyFat> getBodyFatsOnDate(String userId, String date) {
        if (getDaoSession() != null) {
            //TIME_STAMP是毫秒单位
            StringBuilder whereBuilder = new StringBuilder()
                    .append(" WHERE T.UID = ?")
                    .append(" AND T.FLAG != -1")
                    .append(" AND date(CAST(T.TIME_STAMP AS INTEGER)/1000, 'unixepoch', 'localtime')" + " like ? ")
                    .append(" ORDER BY T.TIME_STAMP DESC");
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null) return new ArrayList<>();
            // date() yields YYYY-MM-DD, and the value is wrapped in % for LIKE. A year-month
            // prefix therefore matches every day of that month, and an empty date matches every
            // day.
            List<BodyFat> list = mDao.queryRaw(whereBuilder.toString(), userId, "%" + date + "%");
            return list;
        }
        return null;
    }

    /**
     * 清空表
     */
    public static void deleteAllDevices() {
        if (getDaoSession() != null)
            getDaoSession().getDeviceInfoDao().deleteAll();
    }

    /**
     * 获取指定日期范围内的测量数据
     */
    public static ArrayList<BodyFat> getBodyFatsBetweenDates(String userId, String startDate, String endDate) {
        // Stays null when there is no session. Dates are expected as yyyy-MM-dd, and the range
        // covers both whole days.
        ArrayList<BodyFat> list = null;
        if (getDaoSession() != null) {
            String startStamp = startDate + " 00:00:00";
            String endStamp = endDate + " 23:59:59";
            Logger.info("startDate = " + startStamp + " endDate = " + endStamp);
            // If parsing the start fails, start stays 0 and end stays the current time, so the
            // query spans everything up to now. If only the end fails, the range runs from the
            // parsed start to now.
            long start = 0;
            long end = System.currentTimeMillis();
            try {
                start = DateFormatUtil.parseToMillis(startStamp, "yyyy-MM-dd HH:mm:ss");
                end = DateFormatUtil.parseToMillis(endStamp, "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //TIME_STAMP是毫秒单位
            StringBuilder whereBuilder = new StringBuilder()
                    .append(" WHERE T.UID = ?")
                    .append(" AND T.FLAG != -1")
                    .append(" AND T.TIME_STAMP BETWEEN " + start + " AND " + end)
                    .append(" ORDER BY T.TIME_STAMP DESC");
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null) return new ArrayList<>();
            list = (ArrayList<BodyFat>) mDao.queryRaw(whereBuilder.toString(), userId);
            return list;
        }
        return list;
    }

    /**
     * 获取时间数据时间正序分页
     */
    public static List<BodyFat> getBodyFatPageAsc(@NonNull String userId, @NonNull int pageBack) {
        // Oldest-first counterpart of getBodyFatPage. This one drops FLAG -1 rows and keeps every
        // DataType. pageBack is again a row offset, with 99999 acting as an unbounded limit.
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null) return null;
            final QueryBuilder queryBuilder = mDao.queryBuilder().
                    where(BodyFatDao.Properties.Uid.eq(userId),
                            BodyFatDao.Properties.Sex.in("0", "1"),
                            BodyFatDao.Properties.Flag.notEq("-1"))
                    .orderAsc(BodyFatDao.Properties.TimeStamp);

            //offset偏移量  limit 数量
            queryBuilder.offset(pageBack).limit(99999);
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * 统计游客用户数量
     */
    public static long countVisitorUsers() {
        if (getDaoSession() != null) {
            return getDaoSession().getUserInfoDao().queryBuilder()
                    .where(UserInfoDao.Properties.UserType.eq(2))
                    .count();
        }
        return 0;
    }

    /**
     * 更新设备集合
     */
    public static void updateDevices(@NonNull List<DeviceInfo> deviceInfoList) {
        // Updates all devices in one transaction, matched by primary key, so each entity needs its
        // stored id.
        if (getDaoSession() != null) {
            getDaoSession().getDeviceInfoDao().updateInTx(deviceInfoList);
        }
    }

    /**
     * 分页获取指定用户的测量数据,每页10条
     *
     * @param userId   用户id
     * @param pageBack 偏移量
     */
    public static List<BodyFat> getBodyFatPageOfTen(@NonNull String userId, @NonNull int pageBack) {
        // pageBack is a row offset, so page n is offset n * 10. Example: offset 20 returns the
        // 21st to 30th newest rows. Soft-deleted and DataType 1 rows are included.
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null) return null;
            final QueryBuilder queryBuilder = mDao.queryBuilder().where(
                    BodyFatDao.Properties.Uid.eq(userId),
                    BodyFatDao.Properties.Sex.in("0", "1"))
                    .orderDesc(BodyFatDao.Properties.TimeStamp);
            //offset偏移量  limit 数量
            queryBuilder.offset(pageBack).limit(10);
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * 获取体成分历史记录
     */
    public static List<BodyFat> getBodyFatByPeriod(@NonNull String curUserId, @NonNull int offset, int dateMode) {
        // dateMode 0 and 2 use loadBodyFatAverages, and 3 to 8 use loadBodyFatAveragesFull, all
        // passing offset through as the grouping choice. Mode 1 returns raw rows in a time window.
        // Any other mode returns the empty list.
        List<BodyFat> list = new ArrayList<>();
        String startDate = "";
        String endDate = "";
        long start = 0;
        long end = System.currentTimeMillis();
        // Averaged modes fill the list created above. Mode 1 replaces it, so it returns null when
        // there is no session.
        switch (dateMode) {
            case 0:
                loadBodyFatAverages(curUserId, offset, list);
                break;
            case 1:
                // Six days back is the default window. It stays in place for any offset not listed
                // below.
                startDate = DateFormatUtil.getDateDaysAgo(6);
                endDate = DateFormatUtil.getDateDaysAgo(0);
                switch (offset) {
                    // Offset 0 runs from the start of yesterday to the end of today, so it covers
                    // two calendar days.
                    case 0://1day
                        startDate = DateFormatUtil.getDateDaysAgo(1);
                        break;
                    case 1://1week
                        startDate = DateFormatUtil.getDateDaysAgo(6);
                        break;
                    case 2://1Month
                        startDate = DateFormatUtil.getDateDaysAgo(30);
                        break;
                    case 3://All
                        // 365 * 10 = 3650 days. Leap days are not counted, so this reaches back
                        // slightly less than ten calendar years.
                        startDate = DateFormatUtil.getDateDaysAgo(365 * 10);
                        break;
                }
                startDate = startDate + " 00:00:00";
                endDate = endDate + " 23:59:59";
                Logger.info("startDate = " + startDate + " endDate = " + endDate);
                // If parsing fails, the fallbacks 0 and the current time stay in use for whichever
                // bound failed.
                try {
                    start = DateFormatUtil.parseToMillis(startDate, "yyyy-MM-dd HH:mm:ss");
                    end = DateFormatUtil.parseToMillis(endDate, "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The millisecond bounds are passed on as strings, and getBodyFatsBetweenTimes
                // returns the rows oldest first.
                list = getBodyFatsBetweenTimes(curUserId, String.valueOf(start), String.valueOf(end));
                break;
            case 2:
                loadBodyFatAverages(curUserId, offset, list);
                break;
            case 3:
                loadBodyFatAveragesFull(curUserId, offset, list);
                break;
            case 4:
                loadBodyFatAveragesFull(curUserId, offset, list);
                break;
            case 5:
                loadBodyFatAveragesFull(curUserId, offset, list);
                break;
            case 6:
                loadBodyFatAveragesFull(curUserId, offset, list);
                break;
            case 7:
                loadBodyFatAveragesFull(curUserId, offset, list);
                break;
            case 8:
                loadBodyFatAveragesFull(curUserId, offset, list);
                break;
        }
        return list;
    }


    /**
     * 获取指定用户的倒序测量数据
     *
     * @param userId 用户id
     * @param limit  限制
     */
    public static List<BodyFat> getBodyFatsWithLimit(@NonNull String userId, int limit) {
        // Returns at most limit rows, newest first, excluding DataType 1 but including
        // soft-deleted rows. An empty result gives null, not an empty list.
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null) return null;
            final QueryBuilder queryBuilder = mDao.queryBuilder().
                    where(BodyFatDao.Properties.Uid.eq(userId),
                            BodyFatDao.Properties.DataType.notIn("1")).orderDesc(BodyFatDao.Properties.TimeStamp).
                    limit(limit);
            List<BodyFat> list = queryBuilder.list();
            if (list != null && !list.isEmpty()) {
                return list;
            }
        }
        return null;
    }

    /**
     * 按时间段筛选 day week month year
     */
    public static void loadBodyFatAverages(@NonNull String userId, int offset, List<BodyFat> bodyFatList) {
        // Chosen by offset 0. It averages per local calendar day and drops the group whose key
        // equals today's local date.
        String sql_week = "select strftime('%Y-%m-%d',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, TIME_STAMP, " +
                "AVG(WEIGHT_KG) weightAvg, " +
                "AVG(BMI) bmiAvg, " +
                "AVG(FAT) fatAvg, " +
                "AVG(WATERCONTENT) waterAvg, " +
                "AVG(MUSCLE_KG) muscleAvg, " +
                "FLAG flag " +
                "from BODY_FAT " +
                "where UID=? " +
                "and tDate<>date('now','localtime') " +
                "and flag!=-1 " +
                "GROUP BY tDate " +
                "ORDER BY tDate ASC";

        // Chosen by offset 1. 'weekday 6' moves each date forward to the Saturday on or after it,
        // so Sunday through Saturday share one Saturday and one %Y-%W key. Each week's average
        // therefore covers Sunday to Saturday.
        String sql_month = "select (strftime('%Y-%W',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime'),'weekday 6'))  tDate, TIME_STAMP, " +
                "AVG(WEIGHT_KG) weightAvg, " +
                "AVG(BMI) bmiAvg, " +
                "AVG(FAT) fatAvg, " +
                "AVG(WATERCONTENT) waterAvg, " +
                "AVG(MUSCLE_KG) muscleAvg, " +
                "FLAG flag " +
                "from BODY_FAT " +
                "where UID=? " +
                "and flag!=-1 " +
                "GROUP BY tDate " +
                "ORDER BY tDate ASC";

        // Chosen by offset 2; it groups by local year and month.
        String sql_year = "select strftime('%Y-%m',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, TIME_STAMP, " +
                "AVG(WEIGHT_KG) weightAvg, " +
                "AVG(BMI) bmiAvg, " +
                "AVG(FAT) fatAvg, " +
                "AVG(WATERCONTENT) waterAvg, " +
                "AVG(MUSCLE_KG) muscleAvg, " +
                "FLAG flag " +
                "from BODY_FAT " +
                "where UID=? " +
                "and flag!=-1 " +
                "GROUP BY tDate " +
                " " +
                "ORDER BY tDate ASC";

        // Chosen by offset 3; it groups by local year.
        String sql_all = "select strftime('%Y',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, TIME_STAMP, " +
                "AVG(WEIGHT_KG) weightAvg, " +
                "AVG(BMI) bmiAvg, " +
                "AVG(FAT) fatAvg, " +
                "AVG(WATERCONTENT) waterAvg, " +
                "AVG(MUSCLE_KG) muscleAvg, " +
                "FLAG flag " +
                "from BODY_FAT " +
                "where UID=? " +
                "and flag!=-1 " +
                "GROUP BY tDate " +
                " " +
                "ORDER BY tDate ASC";

        // Used for any other offset. It averages per local day like the offset 0 query, but keeps
        // today's group.
        String sql_default = "select strftime('%Y-%m-%d',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, TIME_STAMP, " +
                "AVG(WEIGHT_KG) weightAvg, " +
                "AVG(BMI) bmiAvg, " +
                "AVG(FAT) fatAvg, " +
                "AVG(WATERCONTENT) waterAvg, " +
                "AVG(MUSCLE_KG) muscleAvg, " +
                "FLAG flag " +
                "from BODY_FAT " +
                "where UID=? " +
                "and flag!=-1 " +
                "GROUP BY tDate " +
                "ORDER BY tDate ASC";
        String sql = sql_default;
        if (offset == 0) {
            sql = sql_week;
        } else if (offset == 1) {
            sql = sql_month;
        } else if (offset == 2) {
            sql = sql_year;
        } else if (offset == 3) {
            sql = sql_all;
        }
        // Reads through the helper directly, not the DAO session, so the objects built below are
        // new BodyFat instances that are not attached to any stored row.
        readableDb = openHelper.getReadableDatabase();
        Cursor cursor = readableDb.rawQuery(sql, new String[]{userId});
        // Rows are appended to the caller's list in ascending period order. The list is not
        // cleared first.
        while (cursor.moveToNext()) {
            String tDate = cursor.getString(cursor.getColumnIndex("tDate"));
            // TIME_STAMP and FLAG are not aggregated, so SQLite takes them from one row of each
            // group. The timestamp only places the point inside its period.
            Long timeStamp = cursor.getLong(cursor.getColumnIndex("TIME_STAMP"));
            double weightAvg = cursor.getDouble(cursor.getColumnIndex("weightAvg"));
            double bmiAvg = cursor.getDouble(cursor.getColumnIndex("bmiAvg"));
            double fatAvg = cursor.getDouble(cursor.getColumnIndex("fatAvg"));
            double waterAvg = cursor.getDouble(cursor.getColumnIndex("waterAvg"));
            double muscleAvg = cursor.getDouble(cursor.getColumnIndex("muscleAvg"));
            BodyFat bodyFat = new BodyFat();
            bodyFat.setTimeStamp(timeStamp);
            bodyFat.setWeightKg(weightAvg);
            bodyFat.setBmi(bmiAvg);
            bodyFat.setFat(fatAvg);
            bodyFat.setWatercontent(waterAvg);
            bodyFat.setMuscleKg(muscleAvg);
            bodyFatList.add(bodyFat);
            Logger.debug("***tDate--> getWeightOrBMI = " + tDate +
                    "***timeStamp-->" + timeStamp +
                    "***weightAvg-->" + weightAvg +
                    "***bmiAvg-->" + bmiAvg +
                    "***fatAvg-->" + fatAvg +
                    "***waterAvg-->" + waterAvg +
                    "***muscleAvg-->" + muscleAvg);
        }
        // The cursor is closed only after the loop ends normally.
        cursor.close();
    }

    /**
     * 根据时间戳范围获取测量数据,并按照时间戳从小到大排列
     */
    public static List<BodyFat> getBodyFatsBetweenTimes(String userId, String start, String end) {
        // Returns one user's non-deleted rows between two millisecond stamps, both inclusive,
        // oldest first. The bounds are bound as strings.
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null) return null;
            final QueryBuilder queryBuilder = mDao.queryBuilder();
            queryBuilder.orderAsc(BodyFatDao.Properties.TimeStamp);
            queryBuilder.where(BodyFatDao.Properties.Uid.eq(userId),
                    BodyFatDao.Properties.Flag.notEq("-1"));
            // A second where() call is ANDed with the first, so the time range narrows the uid and
            // flag filter.
            queryBuilder.where(BodyFatDao.Properties.TimeStamp.between(start, end));
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * 按时间段筛选 day week month year
     */
    public static void loadBodyFatAveragesFull(@NonNull String userId, int offset, List<BodyFat> bodyFatList) {
        // Like loadBodyFatAverages, every query skips rows with flag -1. All except the
        // per-day week query drop rows with FAT 0, so those rows are left out of every average.
        String sql_week = "select strftime('%Y-%m-%d',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, TIME_STAMP, " +
                "AVG(WEIGHT_KG) weightAvg, " +
                "AVG(BMI) bmiAvg, " +
                "AVG(FAT) fatAvg, " +
                "AVG(WATERCONTENT) waterAvg, " +
                "AVG(MUSCLE_KG) muscleAvg, " +
                "AVG(BONE_KG) boneAvg, " +
                "AVG(METABOLIZE) bmrAvg, " +
                "AVG(VISCERALFAT) vfslAvg, " +
                "AVG(HEART_RATE) heartRate " +
                "from BODY_FAT " +
                "where UID=? " +
                "and tDate<>date('now','localtime') " +
                "and flag!=-1 " +
                "GROUP BY tDate " +
                "ORDER BY tDate ASC";

        String sql_month = "select (strftime('%Y-%W',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime'),'weekday 6'))  tDate, TIME_STAMP, " +
                "AVG(WEIGHT_KG) weightAvg, " +
                "AVG(BMI) bmiAvg, " +
                "AVG(FAT) fatAvg, " +
                "AVG(WATERCONTENT) waterAvg, " +
                "AVG(MUSCLE_KG) muscleAvg, " +
                "AVG(BONE_KG) boneAvg, " +
                "AVG(METABOLIZE) bmrAvg, " +
                "AVG(VISCERALFAT) vfslAvg, " +
                "AVG(HEART_RATE) heartRate " +
                "from BODY_FAT " +
                "where UID=? " +
                "and FAT>0.0 " +
                "and flag!=-1 " +
                "GROUP BY tDate " +
                "ORDER BY tDate ASC";

        String sql_year = "select strftime('%Y-%m',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, TIME_STAMP, " +
                "AVG(WEIGHT_KG) weightAvg, " +
                "AVG(BMI) bmiAvg, " +
                "AVG(FAT) fatAvg, " +
                "AVG(WATERCONTENT) waterAvg, " +
                "AVG(MUSCLE_KG) muscleAvg, " +
                "AVG(BONE_KG) boneAvg, " +
                "AVG(METABOLIZE) bmrAvg, " +
                "AVG(VISCERALFAT) vfslAvg, " +
                "AVG(HEART_RATE) heartRate " +
                "from BODY_FAT " +
                "where UID=? " +
                "and FAT>0.0 " +
                "and flag!=-1 " +
                "GROUP BY tDate " +
                " " +
                "ORDER BY tDate ASC";

        String sql_all = "select strftime('%Y',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, TIME_STAMP, " +
                "AVG(WEIGHT_KG) weightAvg, " +
                "AVG(BMI) bmiAvg, " +
                "AVG(FAT) fatAvg, " +
                "AVG(WATERCONTENT) waterAvg, " +
                "AVG(MUSCLE_KG) muscleAvg, " +
                "AVG(BONE_KG) boneAvg, " +
                "AVG(METABOLIZE) bmrAvg, " +
                "AVG(VISCERALFAT) vfslAvg, " +
                "AVG(HEART_RATE) heartRate " +
                "from BODY_FAT " +
                "where UID=? " +
                "and FAT>0.0 " +
                "and flag!=-1 " +
                "GROUP BY tDate " +
                " " +
                "ORDER BY tDate ASC";
        String sql_recent = "select strftime('%Y-%m-%d',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, TIME_STAMP, " +
                "AVG(WEIGHT_KG) weightAvg, " +
                "AVG(BMI) bmiAvg, " +
                "AVG(FAT) fatAvg, " +
                "AVG(WATERCONTENT) waterAvg, " +
                "AVG(MUSCLE_KG) muscleAvg, " +
                "AVG(BONE_KG) boneAvg, " +
                "AVG(METABOLIZE) bmrAvg, " +
                "AVG(VISCERALFAT) vfslAvg, " +
                "AVG(HEART_RATE) heartRate " +
                "from BODY_FAT " +
                "where UID=? " +
                "and FAT>0.0 " +
                "and flag!=-1 " +
                "GROUP BY tDate " +
                "ORDER BY tDate ASC";
        // Used for any offset other than 0 to 3: per-day averages that keep today and leave out
        // FAT 0 rows.
        String sql = sql_recent;
        if (offset == 0) {
            sql = sql_week;
        } else if (offset == 1) {
            sql = sql_month;
        } else if (offset == 2) {
            sql = sql_year;
        } else if (offset == 3) {
            sql = sql_all;
        }
        // Like loadBodyFatAverages, this reads the helper's database directly and appends new,
        // unstored BodyFat objects to the caller's list.
        readableDb = openHelper.getReadableDatabase();
        Cursor cursor = readableDb.rawQuery(sql, new String[]{userId});
        while (cursor.moveToNext()) {
            String tDate = cursor.getString(cursor.getColumnIndex("tDate"));
            Long timeStamp = cursor.getLong(cursor.getColumnIndex("TIME_STAMP"));
            double weightAvg = cursor.getDouble(cursor.getColumnIndex("weightAvg"));
            double bmiAvg = cursor.getDouble(cursor.getColumnIndex("bmiAvg"));
            double fatAvg = cursor.getDouble(cursor.getColumnIndex("fatAvg"));
            double waterAvg = cursor.getDouble(cursor.getColumnIndex("waterAvg"));
            double muscleAvg = cursor.getDouble(cursor.getColumnIndex("muscleAvg"));
            double boneAvg = cursor.getDouble(cursor.getColumnIndex("boneAvg"));
            double bmrAvg = cursor.getDouble(cursor.getColumnIndex("bmrAvg"));
            double vfslAvg = cursor.getDouble(cursor.getColumnIndex("vfslAvg"));
            int hrAvg = cursor.getInt(cursor.getColumnIndex("heartRate"));
            BodyFat bodyFat = new BodyFat();
            bodyFat.setTimeStamp(timeStamp);
            bodyFat.setWeightKg(weightAvg);
            bodyFat.setBmi(bmiAvg);
            bodyFat.setFat(fatAvg);
            bodyFat.setWatercontent(waterAvg);
            bodyFat.setMuscleKg(muscleAvg);
            bodyFat.setBoneKg(boneAvg);
            // The cast truncates toward zero. Example: an average of 1450.8 is stored as 1450.
            bodyFat.setMetabolize((int) bmrAvg);
            bodyFat.setVisceralfat(vfslAvg);
            bodyFat.setHeartRate(hrAvg);
            bodyFatList.add(bodyFat);
            Logger.info("bodyFat : " + bodyFat.toString());
        }
        cursor.close();
    }

    /**
     * 校验是否存在相同的数据,依据infoId检验重复性
     */
    public static boolean hasBodyFat(@NonNull BodyFat bodyFat) {
        // Duplicates are judged only by infoId. An entity with a null infoId is always treated as
        // new.
        if (getDaoSession() != null) {
            AbstractDao mDao = getDaoSession().getBodyFatDao();
            if (mDao == null) {
                Logger.debug("hasBodyFat(): fatDao == null");
                return false;
            }
            String infoId = bodyFat.getInfoId();
            if (infoId != null) {
                List<BodyFat> list = mDao.queryBuilder().
                        where(BodyFatDao.Properties.InfoId.eq(infoId)).list();
                if (list != null && !list.isEmpty()) {
                    return true;
                } else {
                    Logger.debug("hasBodyFat(): list == null || list.isEmpty()");
                }
            } else {
                Logger.debug("hasBodyFat(): infoId == null");
            }
        }
        return false;
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(@NonNull UserInfo userInfo) {
        // If a row already has this uid, its primary key is copied onto the incoming object, so
        // insertOrReplace overwrites that row and no second row is added.
        if (getDaoSession() == null || userInfo == null) return;
        final UserInfo userInfoOld = getUserInfo(userInfo.getUid());
        if (userInfoOld != null) {
            userInfo.setId(userInfoOld.getId());
            // A target fat of 0 or less in the new data keeps the stored value. Example: stored 20
            // and incoming 0 keeps 20. Every other field is overwritten as given.
            if (userInfo.getTargetFat() <= 0) {
                userInfo.setTargetFat(userInfoOld.getTargetFat());
            }
        }
        getDaoSession().getUserInfoDao().insertOrReplace(userInfo);
    }

    /**
     * 批量保存用户信息
     */
    public static void saveUserInfos(@NonNull List<UserInfo> userInfoList) {
        // Each user goes through saveUserInfo on its own, so a failure partway leaves the earlier
        // users saved.
        if (userInfoList == null || userInfoList.isEmpty()) return;
        for (UserInfo userInfo : userInfoList) {
            saveUserInfo(userInfo);
        }
    }

    /**
     * 保存设备数据
     */
    public static void saveDevice(@NonNull DeviceInfo deviceInfo) {
        if (getDaoSession() != null) {
            // Devices are matched by address, and the old row id is reused so the device is
            // overwritten in place. unique() throws if more than one row has that address.
            final DeviceInfo deviceInfoOld = getDaoSession().getDeviceInfoDao().queryBuilder().
                    where(DeviceInfoDao.Properties.Address.eq(deviceInfo.getAddress())).unique();
            if (deviceInfoOld != null) {
                deviceInfo.setId(deviceInfoOld.getId());
            }
            getDaoSession().getDeviceInfoDao().insertOrReplace(deviceInfo);
        }
    }

    /**
     * Steps run in order inside one try. An exception stops the remaining steps, and deletions
     * already done stay done.
     */
    public static void clearAllData() {
        try {
            deleteAllUserInfo();
            deleteAllBodyFat();
            deleteAllDevices();
            BoundaryService.clearAll();
            deleteAllVisiteUsers();

            if (getDaoSession() != null) {
                getDaoSession().getSettingsDao().deleteAll();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only copies profile fields into the preferences object and does not touch the database. The
     * birthday is stored as text, and the height is narrowed to float.
     */
    public static void populateSettings(@NonNull AppPreferences appPreferences, @NonNull UserInfo userInfo) {
        appPreferences.setImgUrl(userInfo.getUserHeadImage());
        appPreferences.setUsername(userInfo.getUserName());
        appPreferences.setSex(userInfo.getSex());
        appPreferences.setHeight((float) userInfo.getHeightCm());
        appPreferences.setAge(userInfo.getAge());
        appPreferences.setTargetWeight2(userInfo.getTargetWeightKg());
        appPreferences.setBirthTimestamp(userInfo.getBirthdayTimeStampMs() + "");
        appPreferences.setUserType(userInfo.getUserType());
    }

    /**
     * 校验是否存在wifi绑定数据
     */
    public static boolean hasWifiUnclaimData2(@NonNull WifiUnclaimData data) {
        // Existence is judged only by infoId. A null infoId gives false.
        if (getDaoSession() != null) {
            AbstractDao dao = getDaoSession().getWifiUnclaimDataDao();
            if (dao == null) {
                Logger.debug("hasWifiUnclaimData(): wifiUnclaimDataDao == null");
                return false;
            }
            String infoId = data.getInfoId();
            if (infoId != null) {
                List<WifiUnclaimData> list = dao.queryBuilder().
                        where(WifiUnclaimDataDao.Properties.InfoId.eq(infoId)).list();
                if (list != null && !list.isEmpty()) {
                    return true;
                } else {
                    Logger.debug("hasWifiUnclaimData(): list == null || list.isEmpty()");
                }
            } else {
                Logger.debug("hasWifiUnclaimData(): infoId == null");
            }
        }
        return false;
    }

    /**
     * 删除用户
     */
    public static void deleteUserInfo2(@NonNull UserInfo userInfo) {
        // Deletes by the entity's primary key, unlike deleteUserInfoByUid, which matches on uid.
        Logger.debug("deleteUserInfo()");
        if (getDaoSession() != null)
            getDaoSession().getUserInfoDao().delete(userInfo);
    }

    /**
     * 删除设备数据
     */
    public static void deleteDevice(@NonNull DeviceInfo deviceInfo) {
        if (getDaoSession() != null)
            getDaoSession().getDeviceInfoDao().delete(deviceInfo);
    }

    /**
     * 删除设备数据集合
     */
    public static void deleteDevices(List<DeviceInfo> deviceInfoList) {
        // All given devices are deleted by primary key in one transaction.
        if (getDaoSession() != null)
            getDaoSession().getDeviceInfoDao().deleteInTx(deviceInfoList);
    }

    /**
     * 获取设备数量
     */
    public static long countDevices() {
        if (getDaoSession() != null)
            return getDaoSession().getDeviceInfoDao().count();
        return 0;
    }

    /**
     * 删除未绑定数据
     */
    public static void deleteWifiUnclaimData2(@NonNull WifiUnclaimData wifiUnclaimData) {
        try {
            Logger.debug("deleteWifiUnclaimData(): wifiUnclaimData" + wifiUnclaimData.toString());
            // The infoId check only decides whether to call delete. The delete itself matches the
            // entity's primary key. Any exception, including from the toString call above, is
            // logged and swallowed.
            if (hasWifiUnclaimData2(wifiUnclaimData)) {
                if (getDaoSession() != null)
                    getDaoSession().getWifiUnclaimDataDao().delete(wifiUnclaimData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("deleteWifiUnclaimData(): e=" + e.toString());
        }
    }

    /**
     * 删除所有未绑定数据
     */
    public static void deleteAllWifiUnclaimData() {
        Logger.debug("deleteWifiUnclaimDataAll()");
        if (getDaoSession() != null)
            //清除数据库数据
            getDaoSession().getWifiUnclaimDataDao().deleteAll();
    }

    /**
     * 获取指定个数的未绑定数据集合
     */
    public static List<WifiUnclaimData> getWifiUnclaimDataLimit(int pageNumber) {
        // pageNumber is a row count taken from the start of the table, with no offset and no ORDER
        // BY, so the rows come back in whatever order SQLite returns them. An empty result gives
        // null.
        if (getDaoSession() != null) {
            AbstractDao dao = getDaoSession().getWifiUnclaimDataDao();
            if (dao == null) {
                Logger.debug("queryWifiUnclaimDataAll(): wifiUnclaimDataDao == null");
                return null;
            }
            //指定的大小
            List<WifiUnclaimData> list = dao.queryBuilder().limit(pageNumber).list();
            if (list != null && !list.isEmpty()) {
                return list;
            } else {
                Logger.debug("queryWifiUnclaimDataAll(): list == null || list.isEmpty()");
            }
        }
        return null;
    }

}
