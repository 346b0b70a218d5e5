/*
 * Maps WifiUnclaimData objects to rows of the WIFI_UNCLAIM_DATA table, which has three columns: an
 * auto-incremented _id key and two nullable text columns. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's fields into a statement by 1-based
 * parameter index. readKey and the readEntity overloads read the fields back by 0-based cursor
 * column, in the same order. After an insert, greenDAO's base class calls updateKeyAfterInsert so
 * the entity carries its new row id.
 */
package com.dornenex.healthu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dornenex.healthu.entity.WifiUnclaimData;

import unnamed.DaoSession;

/**
 * DAO for table "WIFI_UNCLAIM_DATA", in the greenDAO generator's form.
 */
public class WifiUnclaimDataDao extends AbstractDao<WifiUnclaimData, Long> {

    public static final String TABLENAME = "WIFI_UNCLAIM_DATA";

    /**
     * Properties of entity WifiUnclaimData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable, the cursor offsets in the
         * read methods and, plus one, the binding indices in bindValues; reordering one without
         * the others mixes up the columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InfoId = new Property(1, String.class, "infoId", false, "INFO_ID");
        public final static Property ClaimKey = new Property(2, String.class, "claimKey", false, "CLAIM_KEY");
    }


    public WifiUnclaimDataDao(DaoConfig config) {
        super(config);
    }

    public WifiUnclaimDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call on an existing table does nothing; with false,
        // SQLite reports an error because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WIFI_UNCLAIM_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INFO_ID\" TEXT," + // 1: infoId
                "\"CLAIM_KEY\" TEXT);"); // 2: claimKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIFI_UNCLAIM_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WifiUnclaimData entity) {
        // Clearing first resets every parameter to NULL, so a null field that is skipped below
        // stays NULL instead of keeping the value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the _id parameter NULL, so SQLite's AUTOINCREMENT chooses the key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(2, infoId);
        }

        String claimKey = entity.getClaimKey();
        if (claimKey != null) {
            stmt.bindString(3, claimKey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WifiUnclaimData entity) {
        // Mirrors the DatabaseStatement overload for a raw Android statement; the two must bind
        // the same indices or the two paths write different columns.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(2, infoId);
        }

        String claimKey = entity.getClaimKey();
        if (claimKey != null) {
            stmt.bindString(3, claimKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; a NULL there returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WifiUnclaimData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 3 the id, infoId
        // and claimKey are read from columns 3, 4 and 5.
        WifiUnclaimData entity = new WifiUnclaimData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // infoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // claimKey
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WifiUnclaimData entity, int offset) {
        // Refills an existing object in place, using the same column order as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInfoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClaimKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(WifiUnclaimData entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's row id is the key itself, so storing
        // rowId gives the entity its primary key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WifiUnclaimData entity) {
        // A null entity yields a null key instead of an exception; hasKey below expects a non-null
        // entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WifiUnclaimData entity) {
        // True once an id is present, for example after updateKeyAfterInsert has stored the row id
        // from an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update methods work on this table's entities.
        return true;
    }

}
