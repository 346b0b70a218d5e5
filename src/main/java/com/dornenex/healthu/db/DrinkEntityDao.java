/*
 * Stores DrinkEntity objects in the DRINK_ENTITY table through greenDAO's AbstractDao. The
 * Properties ordinals, the CREATE TABLE columns, the bind indexes (ordinal plus one) and the
 * cursor positions (offset plus ordinal) all follow one order, so a change in one place must be
 * repeated in every method. The three primitive fields sit in NOT NULL columns and are bound and
 * read without null checks; the String fields may be NULL. A null id on insert gets its key from
 * SQLite, which updateKeyAfterInsert writes back into the entity.
 */
package com.dornenex.healthu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dornenex.healthu.entity.DrinkEntity;

import unnamed.DaoSession;

/**
 * DAO for table "DRINK_ENTITY", in the greenDAO generator's form.
 */
public class DrinkEntityDao extends AbstractDao<DrinkEntity, Long> {

    public static final String TABLENAME = "DRINK_ENTITY";

    /**
     * Properties of entity DrinkEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CupNum = new Property(1, int.class, "cupNum", false, "CUP_NUM");
        public final static Property DrinkTime = new Property(2, String.class, "drinkTime", false, "DRINK_TIME");
        /**
         * updateTime is a long stored in an INTEGER column, while drinkTime just above is kept as
         * TEXT, so the two time fields are held in different forms.
         */
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property Flag = new Property(5, int.class, "flag", false, "FLAG");
    }


    public DrinkEntityDao(DaoConfig config) {
        super(config);
    }

    public DrinkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CUP_NUM, UPDATE_TIME and FLAG are NOT NULL to match their primitive fields; DRINK_TIME
        // and USER_ID accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUP_NUM\" INTEGER NOT NULL," + // 1: cupNum
                "\"DRINK_TIME\" TEXT," + // 2: drinkTime
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 3: updateTime
                "\"USER_ID\" TEXT," + // 4: userId
                "\"FLAG\" INTEGER NOT NULL);"); // 5: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkEntity entity) {
        // Resets every parameter to NULL, so a reused statement carries no value from the previous
        // entity into a column skipped below.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound without checks. cupNum has ordinal 1 and therefore goes to
        // parameter 2.
        stmt.bindLong(2, entity.getCupNum());

        String drinkTime = entity.getDrinkTime();
        if (drinkTime != null) {
            stmt.bindString(3, drinkTime);
        }
        // bindLong takes updateTime unchanged, so its full 64-bit value is stored.
        stmt.bindLong(4, entity.getUpdateTime());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
        stmt.bindLong(6, entity.getFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkEntity entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same values at the same indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCupNum());

        String drinkTime = entity.getDrinkTime();
        if (drinkTime != null) {
            stmt.bindString(3, drinkTime);
        }
        stmt.bindLong(4, entity.getUpdateTime());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
        stmt.bindLong(6, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the row's base offset; a NULL value gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DrinkEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. Only id, drinkTime and userId are checked
        // for NULL, because the schema keeps the other three columns NOT NULL.
        DrinkEntity entity = new DrinkEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // cupNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // drinkTime
            cursor.getLong(offset + 3), // updateTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.getInt(offset + 5) // flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrinkEntity entity, int offset) {
        // Overwrites every field of an existing object from the row, using the same offsets as the
        // constructor call.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCupNum(cursor.getInt(offset + 1));
        entity.setDrinkTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFlag(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DrinkEntity entity, long rowId) {
        // Stores SQLite's new row id in the entity, so later updates and deletes by key reach this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrinkEntity entity) {
        // A null entity yields a null key without throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrinkEntity entity) {
        // Requires a non-null entity. It returns false until the entity has been inserted or given
        // an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that instances may be modified in place, as updateKeyAfterInsert and
        // the refilling readEntity do.
        return true;
    }

}
