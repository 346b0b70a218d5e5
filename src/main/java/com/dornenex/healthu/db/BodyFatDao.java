/*
 * Maps BodyFat objects to rows of the BODY_FAT SQLite table and back for greenDAO's AbstractDao,
 * which calls these methods when it inserts, updates, loads and deletes. One column order ties
 * everything together: the Properties ordinals 0 to 31, the column list in createTable, the bind
 * indexes 1 to 32 in both bindValues overloads, and the cursor positions offset+0 to offset+31 in
 * readKey and both readEntity methods. On insert, a null id is left for SQLite to assign, and
 * updateKeyAfterInsert copies the new row id back into the entity. Any change to a column has to
 * be made in all of these places together, or values land in the wrong column.
 */
package com.dornenex.healthu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dornenex.healthu.entity.BodyFat;

import unnamed.DaoSession;

/**
 * DAO for table "BODY_FAT", in the greenDAO generator's form.
 */
public class BodyFatDao extends AbstractDao<BodyFat, Long> {

    /**
     * The table name is also written out as a literal inside the createTable and dropTable SQL, so
     * renaming the table means changing those strings too.
     */
    public static final String TABLENAME = "BODY_FAT";

    /**
     * Properties of entity BodyFat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name; Id is the only one with the key flag, and its ordinal is the column position, so
         * Fat at ordinal 3 is the fourth column, bound at index 4 and read at cursor offset+3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Uid, InfoId, ScaleType and ScaleName are the only String properties here; together with
         * Id they are the five columns that may hold NULL, while every other property is a
         * primitive stored NOT NULL.
         */
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property InfoId = new Property(2, String.class, "infoId", false, "INFO_ID");
        public final static Property Fat = new Property(3, double.class, "fat", false, "FAT");
        public final static Property MuscleKg = new Property(4, double.class, "muscleKg", false, "MUSCLE_KG");
        public final static Property Visceralfat = new Property(5, double.class, "visceralfat", false, "VISCERALFAT");
        public final static Property Metabolize = new Property(6, int.class, "metabolize", false, "METABOLIZE");
        public final static Property Watercontent = new Property(7, double.class, "watercontent", false, "WATERCONTENT");
        public final static Property BoneKg = new Property(8, double.class, "boneKg", false, "BONE_KG");
        public final static Property Protein = new Property(9, double.class, "protein", false, "PROTEIN");
        public final static Property NofatWeightKg = new Property(10, double.class, "nofatWeightKg", false, "NOFAT_WEIGHT_KG");
        public final static Property ObsLevel = new Property(11, int.class, "obsLevel", false, "OBS_LEVEL");
        public final static Property SubFat = new Property(12, double.class, "subFat", false, "SUB_FAT");
        public final static Property BodyAge = new Property(13, int.class, "bodyAge", false, "BODY_AGE");
        public final static Property BodyScore = new Property(14, int.class, "bodyScore", false, "BODY_SCORE");
        public final static Property BodyType = new Property(15, int.class, "bodyType", false, "BODY_TYPE");
        public final static Property StandardWeightKg = new Property(16, double.class, "standardWeightKg", false, "STANDARD_WEIGHT_KG");
        public final static Property WeightKg = new Property(17, double.class, "weightKg", false, "WEIGHT_KG");
        public final static Property Sex = new Property(18, int.class, "sex", false, "SEX");
        public final static Property Height = new Property(19, double.class, "height", false, "HEIGHT");
        public final static Property Age = new Property(20, int.class, "age", false, "AGE");
        public final static Property Impedance = new Property(21, int.class, "impedance", false, "IMPEDANCE");
        public final static Property Flag = new Property(22, int.class, "flag", false, "FLAG");
        /**
         * TimeStamp is a long kept in an INTEGER column, whereas the property of the same name in
         * BoundaryDao is text.
         */
        public final static Property TimeStamp = new Property(23, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property ScaleType = new Property(24, String.class, "scaleType", false, "SCALE_TYPE");
        public final static Property ScaleName = new Property(25, String.class, "scaleName", false, "SCALE_NAME");
        public final static Property Bmi = new Property(26, double.class, "bmi", false, "BMI");
        public final static Property StandTime = new Property(27, int.class, "standTime", false, "STAND_TIME");
        public final static Property HeartRate = new Property(28, int.class, "heartRate", false, "HEART_RATE");
        public final static Property DataType = new Property(29, int.class, "dataType", false, "DATA_TYPE");
        public final static Property BodySkeletal = new Property(30, double.class, "bodySkeletal", false, "BODY_SKELETAL");
        public final static Property SportType = new Property(31, int.class, "sportType", false, "SPORT_TYPE");
    }


    /**
     * Used without a session; the second constructor also hands a DaoSession on to AbstractDao.
     */
    public BodyFatDao(DaoConfig config) {
        super(config);
    }

    public BodyFatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the concatenated SQL valid; with
        // ifNotExists true, calling this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order; _id is INTEGER PRIMARY KEY AUTOINCREMENT so SQLite
        // picks the id when none is bound, and the NOT NULL columns are exactly the primitive
        // fields, which always have a value to bind.
        db.execSQL("CREATE TABLE " + constraint + "\"BODY_FAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"INFO_ID\" TEXT," + // 2: infoId
                "\"FAT\" REAL NOT NULL," + // 3: fat
                "\"MUSCLE_KG\" REAL NOT NULL," + // 4: muscleKg
                "\"VISCERALFAT\" REAL NOT NULL," + // 5: visceralfat
                "\"METABOLIZE\" INTEGER NOT NULL," + // 6: metabolize
                "\"WATERCONTENT\" REAL NOT NULL," + // 7: watercontent
                "\"BONE_KG\" REAL NOT NULL," + // 8: boneKg
                "\"PROTEIN\" REAL NOT NULL," + // 9: protein
                "\"NOFAT_WEIGHT_KG\" REAL NOT NULL," + // 10: nofatWeightKg
                "\"OBS_LEVEL\" INTEGER NOT NULL," + // 11: obsLevel
                "\"SUB_FAT\" REAL NOT NULL," + // 12: subFat
                "\"BODY_AGE\" INTEGER NOT NULL," + // 13: bodyAge
                "\"BODY_SCORE\" INTEGER NOT NULL," + // 14: bodyScore
                "\"BODY_TYPE\" INTEGER NOT NULL," + // 15: bodyType
                "\"STANDARD_WEIGHT_KG\" REAL NOT NULL," + // 16: standardWeightKg
                "\"WEIGHT_KG\" REAL NOT NULL," + // 17: weightKg
                "\"SEX\" INTEGER NOT NULL," + // 18: sex
                "\"HEIGHT\" REAL NOT NULL," + // 19: height
                "\"AGE\" INTEGER NOT NULL," + // 20: age
                "\"IMPEDANCE\" INTEGER NOT NULL," + // 21: impedance
                "\"FLAG\" INTEGER NOT NULL," + // 22: flag
                "\"TIME_STAMP\" INTEGER NOT NULL," + // 23: timeStamp
                "\"SCALE_TYPE\" TEXT," + // 24: scaleType
                "\"SCALE_NAME\" TEXT," + // 25: scaleName
                "\"BMI\" REAL NOT NULL," + // 26: bmi
                "\"STAND_TIME\" INTEGER NOT NULL," + // 27: standTime
                "\"HEART_RATE\" INTEGER NOT NULL," + // 28: heartRate
                "\"DATA_TYPE\" INTEGER NOT NULL," + // 29: dataType
                "\"BODY_SKELETAL\" REAL NOT NULL," + // 30: bodySkeletal
                "\"SPORT_TYPE\" INTEGER NOT NULL);"); // 31: sportType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY_FAT\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement whose placeholders follow the column order, so each bind
     * index is the ordinal plus one, since SQLite counts parameters from 1. This overload takes
     * greenDAO's Database wrapper statement; the SQLiteStatement overload below must bind the same
     * values in the same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BodyFat entity) {
        // Clearing first matters because the statement is reused across entities: a null id, uid,
        // infoId, scaleType or scaleName is simply not bound, and without the clear it would keep
        // the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves placeholder 1 as NULL, so the AUTOINCREMENT column assigns a new row id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(3, infoId);
        }
        // From here the primitive getters are bound without null checks; int and long fields go
        // through bindLong and double fields through bindDouble, matching the INTEGER and REAL
        // column types.
        stmt.bindDouble(4, entity.getFat());
        stmt.bindDouble(5, entity.getMuscleKg());
        stmt.bindDouble(6, entity.getVisceralfat());
        stmt.bindLong(7, entity.getMetabolize());
        stmt.bindDouble(8, entity.getWatercontent());
        stmt.bindDouble(9, entity.getBoneKg());
        stmt.bindDouble(10, entity.getProtein());
        stmt.bindDouble(11, entity.getNofatWeightKg());
        stmt.bindLong(12, entity.getObsLevel());
        stmt.bindDouble(13, entity.getSubFat());
        stmt.bindLong(14, entity.getBodyAge());
        stmt.bindLong(15, entity.getBodyScore());
        stmt.bindLong(16, entity.getBodyType());
        stmt.bindDouble(17, entity.getStandardWeightKg());
        stmt.bindDouble(18, entity.getWeightKg());
        stmt.bindLong(19, entity.getSex());
        stmt.bindDouble(20, entity.getHeight());
        stmt.bindLong(21, entity.getAge());
        stmt.bindLong(22, entity.getImpedance());
        stmt.bindLong(23, entity.getFlag());
        stmt.bindLong(24, entity.getTimeStamp());

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(25, scaleType);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(26, scaleName);
        }
        stmt.bindDouble(27, entity.getBmi());
        stmt.bindLong(28, entity.getStandTime());
        stmt.bindLong(29, entity.getHeartRate());
        stmt.bindLong(30, entity.getDataType());
        stmt.bindDouble(31, entity.getBodySkeletal());
        stmt.bindLong(32, entity.getSportType());
    }

    /**
     * Same bindings as the overload above, for a raw Android SQLiteStatement; any change to one
     * has to be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BodyFat entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(3, infoId);
        }
        stmt.bindDouble(4, entity.getFat());
        stmt.bindDouble(5, entity.getMuscleKg());
        stmt.bindDouble(6, entity.getVisceralfat());
        stmt.bindLong(7, entity.getMetabolize());
        stmt.bindDouble(8, entity.getWatercontent());
        stmt.bindDouble(9, entity.getBoneKg());
        stmt.bindDouble(10, entity.getProtein());
        stmt.bindDouble(11, entity.getNofatWeightKg());
        stmt.bindLong(12, entity.getObsLevel());
        stmt.bindDouble(13, entity.getSubFat());
        stmt.bindLong(14, entity.getBodyAge());
        stmt.bindLong(15, entity.getBodyScore());
        stmt.bindLong(16, entity.getBodyType());
        stmt.bindDouble(17, entity.getStandardWeightKg());
        stmt.bindDouble(18, entity.getWeightKg());
        stmt.bindLong(19, entity.getSex());
        stmt.bindDouble(20, entity.getHeight());
        stmt.bindLong(21, entity.getAge());
        stmt.bindLong(22, entity.getImpedance());
        stmt.bindLong(23, entity.getFlag());
        stmt.bindLong(24, entity.getTimeStamp());

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(25, scaleType);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(26, scaleName);
        }
        stmt.bindDouble(27, entity.getBmi());
        stmt.bindLong(28, entity.getStandTime());
        stmt.bindLong(29, entity.getHeartRate());
        stmt.bindLong(30, entity.getDataType());
        stmt.bindDouble(31, entity.getBodySkeletal());
        stmt.bindLong(32, entity.getSportType());
    }

    /**
     * Reads only the primary key, from the first of this entity's columns; offset is where those
     * columns start in the cursor row, which may carry other columns before them.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BodyFat readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor, so the argument order must match
        // both the constructor's parameters and the column order. With offset 0 fat is read from
        // column 3; with offset 32, for a row whose first 32 columns belong to something else, it
        // is read from column 35.
        BodyFat entity = new BodyFat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // infoId
            cursor.getDouble(offset + 3), // fat
            cursor.getDouble(offset + 4), // muscleKg
            cursor.getDouble(offset + 5), // visceralfat
            cursor.getInt(offset + 6), // metabolize
            cursor.getDouble(offset + 7), // watercontent
            cursor.getDouble(offset + 8), // boneKg
            cursor.getDouble(offset + 9), // protein
            cursor.getDouble(offset + 10), // nofatWeightKg
            cursor.getInt(offset + 11), // obsLevel
            cursor.getDouble(offset + 12), // subFat
            cursor.getInt(offset + 13), // bodyAge
            cursor.getInt(offset + 14), // bodyScore
            cursor.getInt(offset + 15), // bodyType
            cursor.getDouble(offset + 16), // standardWeightKg
            cursor.getDouble(offset + 17), // weightKg
            cursor.getInt(offset + 18), // sex
            cursor.getDouble(offset + 19), // height
            cursor.getInt(offset + 20), // age
            cursor.getInt(offset + 21), // impedance
            cursor.getInt(offset + 22), // flag
            cursor.getLong(offset + 23), // timeStamp
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // scaleType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // scaleName
            cursor.getDouble(offset + 26), // bmi
            cursor.getInt(offset + 27), // standTime
            cursor.getInt(offset + 28), // heartRate
            cursor.getInt(offset + 29), // dataType
            cursor.getDouble(offset + 30), // bodySkeletal
            cursor.getInt(offset + 31) // sportType
        );
        return entity;
    }

    /**
     * Refreshes an existing object in place, setting every field including the id, rather than
     * creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, BodyFat entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInfoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFat(cursor.getDouble(offset + 3));
        entity.setMuscleKg(cursor.getDouble(offset + 4));
        entity.setVisceralfat(cursor.getDouble(offset + 5));
        entity.setMetabolize(cursor.getInt(offset + 6));
        entity.setWatercontent(cursor.getDouble(offset + 7));
        entity.setBoneKg(cursor.getDouble(offset + 8));
        entity.setProtein(cursor.getDouble(offset + 9));
        entity.setNofatWeightKg(cursor.getDouble(offset + 10));
        entity.setObsLevel(cursor.getInt(offset + 11));
        entity.setSubFat(cursor.getDouble(offset + 12));
        entity.setBodyAge(cursor.getInt(offset + 13));
        entity.setBodyScore(cursor.getInt(offset + 14));
        entity.setBodyType(cursor.getInt(offset + 15));
        entity.setStandardWeightKg(cursor.getDouble(offset + 16));
        entity.setWeightKg(cursor.getDouble(offset + 17));
        entity.setSex(cursor.getInt(offset + 18));
        entity.setHeight(cursor.getDouble(offset + 19));
        entity.setAge(cursor.getInt(offset + 20));
        entity.setImpedance(cursor.getInt(offset + 21));
        entity.setFlag(cursor.getInt(offset + 22));
        entity.setTimeStamp(cursor.getLong(offset + 23));
        entity.setScaleType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setScaleName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBmi(cursor.getDouble(offset + 26));
        entity.setStandTime(cursor.getInt(offset + 27));
        entity.setHeartRate(cursor.getInt(offset + 28));
        entity.setDataType(cursor.getInt(offset + 29));
        entity.setBodySkeletal(cursor.getDouble(offset + 30));
        entity.setSportType(cursor.getInt(offset + 31));
    }

    /**
     * Called after an insert with the row id SQLite assigned; writing it into the entity lets
     * later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BodyFat entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity, unlike hasKey below, which calls getId on its argument
     * directly and so needs a non-null entity.
     */
    @Override
    public Long getKey(BodyFat entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * False means the entity has not been stored yet, or was stored without its id being written
     * back.
     */
    @Override
    public boolean hasKey(BodyFat entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO run update and refresh through this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
