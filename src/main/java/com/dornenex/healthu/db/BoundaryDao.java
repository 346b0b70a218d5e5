/*
 * Maps Boundary objects to rows of the BOUNDARY table and back for greenDAO's AbstractDao. Column
 * positions are shared by the Properties ordinals 0 to 16, the createTable column list, the bind
 * indexes 1 to 17 and the cursor positions offset+0 to offset+16, so a column change must touch
 * all of them at once. Id, infoId, uid and timeStamp may be NULL and are null-checked when bound;
 * the other columns are primitives stored NOT NULL. A null id on insert is assigned by SQLite and
 * copied back by updateKeyAfterInsert.
 */
package com.dornenex.healthu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dornenex.healthu.entity.Boundary;

import unnamed.DaoSession;

/**
 * DAO for table "BOUNDARY", in the greenDAO generator's form.
 */
public class BoundaryDao extends AbstractDao<Boundary, Long> {

    /**
     * The literal "BOUNDARY" in createTable and dropTable repeats this value and must change with
     * it.
     */
    public static final String TABLENAME = "BOUNDARY";

    /**
     * Properties of entity Boundary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Unlike BodyFatDao, flag comes right after the id and uid follows infoId, so bind indexes
         * and cursor offsets differ between the two DAOs even for fields of the same name.
         */
        public final static Property Flag = new Property(1, int.class, "flag", false, "FLAG");
        public final static Property InfoId = new Property(2, String.class, "infoId", false, "INFO_ID");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Neck = new Property(5, double.class, "neck", false, "NECK");
        public final static Property Shoulder = new Property(6, double.class, "shoulder", false, "SHOULDER");
        public final static Property Bust = new Property(7, double.class, "bust", false, "BUST");
        public final static Property ArmLeft = new Property(8, double.class, "armLeft", false, "ARM_LEFT");
        public final static Property ArmRight = new Property(9, double.class, "armRight", false, "ARM_RIGHT");
        public final static Property Waist = new Property(10, double.class, "waist", false, "WAIST");
        public final static Property Hipline = new Property(11, double.class, "hipline", false, "HIPLINE");
        public final static Property ThighLeft = new Property(12, double.class, "thighLeft", false, "THIGH_LEFT");
        public final static Property ThighRight = new Property(13, double.class, "thighRight", false, "THIGH_RIGHT");
        public final static Property ShankLeft = new Property(14, double.class, "shankLeft", false, "SHANK_LEFT");
        public final static Property ShankRight = new Property(15, double.class, "shankRight", false, "SHANK_RIGHT");
        /**
         * TimeStamp here is a String in a TEXT column, so it is null-checked when bound and may
         * read back as null.
         */
        public final static Property TimeStamp = new Property(16, String.class, "timeStamp", false, "TIME_STAMP");
    }


    public BoundaryDao(DaoConfig config) {
        super(config);
    }

    public BoundaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "BOUNDARY" (...)
        // and does nothing on a database that already has the table; _id AUTOINCREMENT supplies
        // ids for rows inserted without one.
        db.execSQL("CREATE TABLE " + constraint + "\"BOUNDARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FLAG\" INTEGER NOT NULL," + // 1: flag
                "\"INFO_ID\" TEXT," + // 2: infoId
                "\"UID\" TEXT," + // 3: uid
                "\"TYPE\" INTEGER NOT NULL," + // 4: type
                "\"NECK\" REAL NOT NULL," + // 5: neck
                "\"SHOULDER\" REAL NOT NULL," + // 6: shoulder
                "\"BUST\" REAL NOT NULL," + // 7: bust
                "\"ARM_LEFT\" REAL NOT NULL," + // 8: armLeft
                "\"ARM_RIGHT\" REAL NOT NULL," + // 9: armRight
                "\"WAIST\" REAL NOT NULL," + // 10: waist
                "\"HIPLINE\" REAL NOT NULL," + // 11: hipline
                "\"THIGH_LEFT\" REAL NOT NULL," + // 12: thighLeft
                "\"THIGH_RIGHT\" REAL NOT NULL," + // 13: thighRight
                "\"SHANK_LEFT\" REAL NOT NULL," + // 14: shankLeft
                "\"SHANK_RIGHT\" REAL NOT NULL," + // 15: shankRight
                "\"TIME_STAMP\" TEXT);"); // 16: timeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOUNDARY\"";
        db.execSQL(sql);
    }

    /**
     * Binds in column order at ordinal plus one, for example neck at ordinal 5 goes to index 6;
     * the SQLiteStatement overload below must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Boundary entity) {
        // Needed because nullable fields that are skipped must end up NULL, not holding the value
        // left by the previous entity bound to the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving the id unbound lets SQLite assign the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFlag());

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(3, infoId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindDouble(6, entity.getNeck());
        stmt.bindDouble(7, entity.getShoulder());
        stmt.bindDouble(8, entity.getBust());
        stmt.bindDouble(9, entity.getArmLeft());
        stmt.bindDouble(10, entity.getArmRight());
        stmt.bindDouble(11, entity.getWaist());
        stmt.bindDouble(12, entity.getHipline());
        stmt.bindDouble(13, entity.getThighLeft());
        stmt.bindDouble(14, entity.getThighRight());
        stmt.bindDouble(15, entity.getShankLeft());
        stmt.bindDouble(16, entity.getShankRight());

        // A null timeStamp leaves index 17, the last placeholder, as NULL.
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(17, timeStamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Boundary entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFlag());

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(3, infoId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindDouble(6, entity.getNeck());
        stmt.bindDouble(7, entity.getShoulder());
        stmt.bindDouble(8, entity.getBust());
        stmt.bindDouble(9, entity.getArmLeft());
        stmt.bindDouble(10, entity.getArmRight());
        stmt.bindDouble(11, entity.getWaist());
        stmt.bindDouble(12, entity.getHipline());
        stmt.bindDouble(13, entity.getThighLeft());
        stmt.bindDouble(14, entity.getThighRight());
        stmt.bindDouble(15, entity.getShankLeft());
        stmt.bindDouble(16, entity.getShankRight());

        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(17, timeStamp);
        }
    }

    /**
     * offset marks where this entity's columns start in the cursor row; the key is the first of
     * them.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Boundary readEntity(Cursor cursor, int offset) {
        // Arguments follow the Boundary constructor's parameter order, which has to agree with the
        // column order; with offset 0, waist comes from column 10 and timeStamp from column 16.
        Boundary entity = new Boundary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // flag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // infoId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.getInt(offset + 4), // type
            cursor.getDouble(offset + 5), // neck
            cursor.getDouble(offset + 6), // shoulder
            cursor.getDouble(offset + 7), // bust
            cursor.getDouble(offset + 8), // armLeft
            cursor.getDouble(offset + 9), // armRight
            cursor.getDouble(offset + 10), // waist
            cursor.getDouble(offset + 11), // hipline
            cursor.getDouble(offset + 12), // thighLeft
            cursor.getDouble(offset + 13), // thighRight
            cursor.getDouble(offset + 14), // shankLeft
            cursor.getDouble(offset + 15), // shankRight
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // timeStamp
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing object, id included, instead of creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, Boundary entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFlag(cursor.getInt(offset + 1));
        entity.setInfoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setNeck(cursor.getDouble(offset + 5));
        entity.setShoulder(cursor.getDouble(offset + 6));
        entity.setBust(cursor.getDouble(offset + 7));
        entity.setArmLeft(cursor.getDouble(offset + 8));
        entity.setArmRight(cursor.getDouble(offset + 9));
        entity.setWaist(cursor.getDouble(offset + 10));
        entity.setHipline(cursor.getDouble(offset + 11));
        entity.setThighLeft(cursor.getDouble(offset + 12));
        entity.setThighRight(cursor.getDouble(offset + 13));
        entity.setShankLeft(cursor.getDouble(offset + 14));
        entity.setShankRight(cursor.getDouble(offset + 15));
        entity.setTimeStamp(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    /**
     * Stores the row id SQLite just assigned so the object can be updated or deleted afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(Boundary entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Boundary entity) {
        // getKey tolerates a null entity and returns null; hasKey below dereferences its argument
        // and needs a non-null one.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Boundary entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO update and refresh entities of this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
