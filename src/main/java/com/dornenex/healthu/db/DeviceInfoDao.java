/*
 * Maps DeviceInfo objects to and from rows of the DEVICE_INFO SQLite table, with greenDAO's
 * AbstractDao calling every method here. One column order is kept in five places: the Properties
 * ordinals, the CREATE TABLE list, the 1-based bind indexes in both bindValues overloads, and the
 * cursor positions counted from offset in both readEntity methods. If one of these changes without
 * the others, values land in the wrong column. On insert a null id is left unbound, SQLite assigns
 * the row id, and updateKeyAfterInsert copies it back so later updates and deletes find the row by
 * _id.
 */
package com.dornenex.healthu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dornenex.healthu.entity.DeviceInfo;

import unnamed.DaoSession;

/**
 * DAO for table "DEVICE_INFO", in the greenDAO generator's form.
 */
public class DeviceInfoDao extends AbstractDao<DeviceInfo, Long> {

    /**
     * The same name is quoted literally in createTable and dropTable, so a rename has to touch all
     * three.
     */
    public static final String TABLENAME = "DEVICE_INFO";

    /**
     * Properties of entity DeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the column position (ordinal), the Java type, the entity field name,
         * whether it is the primary key, and the column name. Id is the only key and maps to the
         * "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ScaleType = new Property(3, String.class, "scaleType", false, "SCALE_TYPE");
        public final static Property Sn = new Property(4, String.class, "sn", false, "SN");
        public final static Property Ssid = new Property(5, String.class, "ssid", false, "SSID");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Uid = new Property(7, String.class, "uid", false, "UID");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        /**
         * Flag is the only primitive field here, so it is typed int.class and its column is NOT
         * NULL, unlike the nullable String columns before it.
         */
        public final static Property Flag = new Property(9, int.class, "flag", false, "FLAG");
    }


    public DeviceInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao along with the configuration.
     */
    public DeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS "DEVICE_INFO"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id keeps SQLite from reusing the id of a deleted row. All TEXT columns
        // accept NULL, while FLAG is NOT NULL to match its primitive int field.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADDRESS\" TEXT," + // 1: address
                "\"NAME\" TEXT," + // 2: name
                "\"SCALE_TYPE\" TEXT," + // 3: scaleType
                "\"SN\" TEXT," + // 4: sn
                "\"SSID\" TEXT," + // 5: ssid
                "\"EMAIL\" TEXT," + // 6: email
                "\"UID\" TEXT," + // 7: uid
                "\"CREATE_TIME\" TEXT," + // 8: createTime
                "\"FLAG\" INTEGER NOT NULL);"); // 9: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping an absent table makes execSQL fail; true tolerates a
        // missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo entity) {
        // Resets every parameter to NULL first. A statement can be reused for several entities, so
        // a field skipped below would otherwise keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then picks a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String address = entity.getAddress();
        // Strings are bound only when non-null; skipped ones stay NULL after clearBindings.
        // Example: an entity with a null email binds nothing at index 7, and EMAIL stores NULL.
        if (address != null) {
            stmt.bindString(2, address);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(4, scaleType);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(5, sn);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(6, ssid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(8, uid);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        // The bind index is the ordinal plus one: Flag has ordinal 9 and parameter 10. The int is
        // widened to long because integer binding takes a long.
        stmt.bindLong(10, entity.getFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
        // Binds the same values as the DatabaseStatement overload above, but on Android's own
        // SQLiteStatement. Both overloads must keep the same indexes and null handling.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(4, scaleType);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(5, sn);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(6, ssid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(8, uid);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        stmt.bindLong(10, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key is the first of them.
        // A NULL _id yields a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        // Builds a new instance through the all-fields constructor, whose argument order must
        // follow the column order. Each nullable column is tested with isNull so that SQL NULL
        // becomes Java null. FLAG is read directly because the schema forbids NULL there.
        DeviceInfo entity = new DeviceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // address
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scaleType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ssid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // uid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.getInt(offset + 9) // flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        // Refills an existing instance instead of creating one, using the same offsets as the
        // constructor call above. Every field is overwritten, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScaleType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSsid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFlag(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        // The base class calls this after an insert with the row id SQLite returned. Storing it in
        // the entity makes hasKey true from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceInfo entity) {
        // Null-safe: a null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceInfo entity) {
        // Unlike getKey, this dereferences entity directly, so the argument must be non-null. It
        // returns false for an entity that has not been inserted and has no id set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that DeviceInfo instances may be changed in place, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }

}
