/*
 * Maps VisiteUserBo objects to the VISITE_USER_BO table for greenDAO's AbstractDao. Ten columns
 * share one order across Properties, CREATE TABLE, both bindValues overloads and both readEntity
 * methods, with parameter index ordinal + 1 and cursor column offset + ordinal. String fields are
 * nullable and primitive ones are NOT NULL. Because strings and primitives alternate in the column
 * order, null-checked and unconditional bindings are interleaved rather than grouped. An insert
 * with a null id lets SQLite pick the key, which updateKeyAfterInsert copies back.
 */
package com.dornenex.healthu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dornenex.healthu.entity.VisiteUserBo;

import unnamed.DaoSession;

/**
 * DAO for table "VISITE_USER_BO", in the greenDAO generator's form.
 */
public class VisiteUserBoDao extends AbstractDao<VisiteUserBo, Long> {

    public static final String TABLENAME = "VISITE_USER_BO";

    /**
     * Properties of entity VisiteUserBo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only key property and maps to "_id"; the other nine are plain columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property HeadImage = new Property(3, String.class, "headImage", false, "HEAD_IMAGE");
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property UserType = new Property(5, int.class, "userType", false, "USER_TYPE");
        public final static Property ScaleType = new Property(6, String.class, "scaleType", false, "SCALE_TYPE");
        /**
         * weightNew is a double in a REAL column; the date that goes with it is a separate TEXT
         * column, WEIGHT_NEW_DATE.
         */
        public final static Property WeightNew = new Property(7, double.class, "weightNew", false, "WEIGHT_NEW");
        public final static Property WeightNewDate = new Property(8, String.class, "weightNewDate", false, "WEIGHT_NEW_DATE");
        /**
         * createTime here is a long in an INTEGER NOT NULL column, whereas the USER_INFO and
         * DEVICE_INFO tables keep a createTime as nullable TEXT.
         */
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
    }


    public VisiteUserBoDao(DaoConfig config) {
        super(config);
    }

    public VisiteUserBoDao(DaoConfig config, DaoSession daoSession) {
        // Passes the session on to AbstractDao along with the configuration.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SEX, USER_TYPE, WEIGHT_NEW and CREATE_TIME are NOT NULL to match their primitive fields;
        // UID, USER_NAME, HEAD_IMAGE, SCALE_TYPE and WEIGHT_NEW_DATE accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VISITE_USER_BO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"HEAD_IMAGE\" TEXT," + // 3: headImage
                "\"SEX\" INTEGER NOT NULL," + // 4: sex
                "\"USER_TYPE\" INTEGER NOT NULL," + // 5: userType
                "\"SCALE_TYPE\" TEXT," + // 6: scaleType
                "\"WEIGHT_NEW\" REAL NOT NULL," + // 7: weightNew
                "\"WEIGHT_NEW_DATE\" TEXT," + // 8: weightNewDate
                "\"CREATE_TIME\" INTEGER NOT NULL);"); // 9: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISITE_USER_BO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VisiteUserBo entity) {
        // Resets every parameter to NULL, so a skipped string does not keep the previous entity's
        // value on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays NULL, and SQLite assigns the key on insert.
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

        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(4, headImage);
        }
        // sex and userType have ordinals 4 and 5, so they go to parameters 5 and 6 and are always
        // bound.
        stmt.bindLong(5, entity.getSex());
        stmt.bindLong(6, entity.getUserType());

        String scaleType = entity.getScaleType();
        // scaleType falls between primitives, so the null check returns here; a null value leaves
        // parameter 7 NULL.
        if (scaleType != null) {
            stmt.bindString(7, scaleType);
        }
        // weightNew has ordinal 7 and goes to parameter 8 through bindDouble, which keeps its
        // fractional part.
        stmt.bindDouble(8, entity.getWeightNew());

        String weightNewDate = entity.getWeightNewDate();
        if (weightNewDate != null) {
            stmt.bindString(9, weightNewDate);
        }
        // createTime is the last column and is bound as a long at parameter 10.
        stmt.bindLong(10, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VisiteUserBo entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must keep the
        // same indexes and checks.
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

        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(4, headImage);
        }
        stmt.bindLong(5, entity.getSex());
        stmt.bindLong(6, entity.getUserType());

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(7, scaleType);
        }
        stmt.bindDouble(8, entity.getWeightNew());

        String weightNewDate = entity.getWeightNewDate();
        if (weightNewDate != null) {
            stmt.bindString(9, weightNewDate);
        }
        stmt.bindLong(10, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the row's base offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VisiteUserBo readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. uid, userName, headImage, scaleType and weightNewDate
        // pass through isNull, while sex, userType, weightNew and createTime are read directly
        // because their columns are NOT NULL. Example: at offset 3, weightNew comes from cursor
        // column 10.
        VisiteUserBo entity = new VisiteUserBo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headImage
            cursor.getInt(offset + 4), // sex
            cursor.getInt(offset + 5), // userType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // scaleType
            cursor.getDouble(offset + 7), // weightNew
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // weightNewDate
            cursor.getLong(offset + 9) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VisiteUserBo entity, int offset) {
        // Refills an existing object with the same offsets as the constructor call, overwriting
        // every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setUserType(cursor.getInt(offset + 5));
        entity.setScaleType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeightNew(cursor.getDouble(offset + 7));
        entity.setWeightNewDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(VisiteUserBo entity, long rowId) {
        // Stores the row id SQLite assigned into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VisiteUserBo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VisiteUserBo entity) {
        // Needs a non-null entity; returns false until an id exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that VisiteUserBo instances may be changed in place, as
        // updateKeyAfterInsert and the refilling readEntity do.
        return true;
    }

}
