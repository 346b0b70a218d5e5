/*
 * Converts UserInfo objects to and from rows of the USER_INFO table for greenDAO's AbstractDao.
 * Fifteen columns keep one order across the Properties ordinals, the CREATE TABLE list, both
 * bindValues overloads (parameter = ordinal + 1) and both readEntity methods (column = offset +
 * ordinal), so any reordering has to be applied to all of them. The five String fields may be NULL
 * and are bound only when set, while the nine primitive fields live in NOT NULL columns and are
 * always bound. New rows get their id from SQLite, and updateKeyAfterInsert copies it back into
 * the entity.
 */
package com.dornenex.healthu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dornenex.healthu.entity.UserInfo;

import unnamed.DaoSession;

/**
 * DAO for table "USER_INFO", in the greenDAO generator's form.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only key property and maps to the "_id" column; every other property is a
         * plain column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property UserHeadImage = new Property(3, String.class, "userHeadImage", false, "USER_HEAD_IMAGE");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Sex = new Property(5, int.class, "sex", false, "SEX");
        public final static Property Age = new Property(6, int.class, "age", false, "AGE");
        /**
         * The three double properties, heightCm through targetFat, map to REAL columns. They are
         * written with bindDouble and read with getDouble.
         */
        public final static Property HeightCm = new Property(7, double.class, "heightCm", false, "HEIGHT_CM");
        public final static Property TargetWeightKg = new Property(8, double.class, "targetWeightKg", false, "TARGET_WEIGHT_KG");
        public final static Property TargetFat = new Property(9, double.class, "targetFat", false, "TARGET_FAT");
        /**
         * The long birthdayTimeStampMs is kept in an INTEGER column and bound with bindLong, so it
         * is not narrowed.
         */
        public final static Property BirthdayTimeStampMs = new Property(10, long.class, "birthdayTimeStampMs", false, "BIRTHDAY_TIME_STAMP_MS");
        public final static Property UserType = new Property(11, int.class, "userType", false, "USER_TYPE");
        public final static Property Flag = new Property(12, int.class, "flag", false, "FLAG");
        public final static Property SportType = new Property(13, int.class, "sportType", false, "SPORT_TYPE");
        /**
         * createTime is a String and the last column, so it takes bind parameter 15 and cursor
         * column offset + 14.
         */
        public final static Property CreateTime = new Property(14, String.class, "createTime", false, "CREATE_TIME");
    }


    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao along with the configuration.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns from SEX to SPORT_TYPE are NOT NULL because their fields are primitives and
        // are always bound; the TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"USER_HEAD_IMAGE\" TEXT," + // 3: userHeadImage
                "\"EMAIL\" TEXT," + // 4: email
                "\"SEX\" INTEGER NOT NULL," + // 5: sex
                "\"AGE\" INTEGER NOT NULL," + // 6: age
                "\"HEIGHT_CM\" REAL NOT NULL," + // 7: heightCm
                "\"TARGET_WEIGHT_KG\" REAL NOT NULL," + // 8: targetWeightKg
                "\"TARGET_FAT\" REAL NOT NULL," + // 9: targetFat
                "\"BIRTHDAY_TIME_STAMP_MS\" INTEGER NOT NULL," + // 10: birthdayTimeStampMs
                "\"USER_TYPE\" INTEGER NOT NULL," + // 11: userType
                "\"FLAG\" INTEGER NOT NULL," + // 12: flag
                "\"SPORT_TYPE\" INTEGER NOT NULL," + // 13: sportType
                "\"CREATE_TIME\" TEXT);"); // 14: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Resets all fifteen parameters to NULL, so strings skipped below do not inherit values
        // bound for the previous entity on this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays NULL, and SQLite then assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        // Strings are bound only when non-null. Example: a null userHeadImage leaves parameter 4
        // NULL in USER_HEAD_IMAGE.
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String userHeadImage = entity.getUserHeadImage();
        if (userHeadImage != null) {
            stmt.bindString(4, userHeadImage);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
        // From here the primitive fields are bound without checks, each at its ordinal plus one:
        // sex (5) to 6, up to sportType (13) to 14.
        stmt.bindLong(6, entity.getSex());
        stmt.bindLong(7, entity.getAge());
        // bindDouble stores heightCm, targetWeightKg and targetFat as floating-point values in
        // their REAL columns.
        stmt.bindDouble(8, entity.getHeightCm());
        stmt.bindDouble(9, entity.getTargetWeightKg());
        stmt.bindDouble(10, entity.getTargetFat());
        stmt.bindLong(11, entity.getBirthdayTimeStampMs());
        stmt.bindLong(12, entity.getUserType());
        stmt.bindLong(13, entity.getFlag());
        stmt.bindLong(14, entity.getSportType());

        String createTime = entity.getCreateTime();
        // createTime is the only nullable field after the primitives, so the null check comes back
        // here at the end.
        if (createTime != null) {
            stmt.bindString(15, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both
        // identical in order and null handling.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String userHeadImage = entity.getUserHeadImage();
        if (userHeadImage != null) {
            stmt.bindString(4, userHeadImage);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
        stmt.bindLong(6, entity.getSex());
        stmt.bindLong(7, entity.getAge());
        stmt.bindDouble(8, entity.getHeightCm());
        stmt.bindDouble(9, entity.getTargetWeightKg());
        stmt.bindDouble(10, entity.getTargetFat());
        stmt.bindLong(11, entity.getBirthdayTimeStampMs());
        stmt.bindLong(12, entity.getUserType());
        stmt.bindLong(13, entity.getFlag());
        stmt.bindLong(14, entity.getSportType());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(15, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the row's base offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // The constructor takes all fifteen fields in column order. The id and the TEXT columns
        // pass through isNull, while primitives are read directly because their columns cannot be
        // NULL. Example: at offset 0, heightCm comes from column 7 and createTime from column 14.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userHeadImage
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.getInt(offset + 5), // sex
            cursor.getInt(offset + 6), // age
            cursor.getDouble(offset + 7), // heightCm
            cursor.getDouble(offset + 8), // targetWeightKg
            cursor.getDouble(offset + 9), // targetFat
            cursor.getLong(offset + 10), // birthdayTimeStampMs
            cursor.getInt(offset + 11), // userType
            cursor.getInt(offset + 12), // flag
            cursor.getInt(offset + 13), // sportType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing object field by field with the same offsets as the constructor call,
        // overwriting the id as well.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserHeadImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.getInt(offset + 5));
        entity.setAge(cursor.getInt(offset + 6));
        entity.setHeightCm(cursor.getDouble(offset + 7));
        entity.setTargetWeightKg(cursor.getDouble(offset + 8));
        entity.setTargetFat(cursor.getDouble(offset + 9));
        entity.setBirthdayTimeStampMs(cursor.getLong(offset + 10));
        entity.setUserType(cursor.getInt(offset + 11));
        entity.setFlag(cursor.getInt(offset + 12));
        entity.setSportType(cursor.getInt(offset + 13));
        entity.setCreateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Stores SQLite's new row id in the entity, so it can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // Null-safe: a null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Dereferences entity, so it must be non-null. False means no id has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that UserInfo instances may be modified in place, as
        // updateKeyAfterInsert and the refilling readEntity do.
        return true;
    }

}
