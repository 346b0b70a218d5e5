/*
 * Creates and drops the eight entity tables and hands out DaoSession objects over one database.
 * The constructor registers each DAO class, which fills the configuration map that every new
 * session copies. OpenHelper creates the tables when the database file is first made, and
 * DevOpenHelper rebuilds them whenever the version changes.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.dornenex.healthu.db.BodyFatDao;
import com.dornenex.healthu.db.BoundaryDao;
import com.dornenex.healthu.db.DrinkEntityDao;
import com.dornenex.healthu.db.DeviceInfoDao;
import com.dornenex.healthu.db.SettingsDao;
import com.dornenex.healthu.db.UserInfoDao;
import com.dornenex.healthu.db.VisiteUserBoDao;
import com.dornenex.healthu.db.WifiUnclaimDataDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs, in the greenDAO generator's form.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers. Raising it makes the helper call onUpgrade,
     * which in DevOpenHelper deletes all stored data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The same eight DAOs are listed in dropAllTables, the constructor and DaoSession. A new
        // entity must be added in all four places, or its table or its DAO will be missing.
        BodyFatDao.createTable(db, ifNotExists);
        BoundaryDao.createTable(db, ifNotExists);
        DeviceInfoDao.createTable(db, ifNotExists);
        SettingsDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        VisiteUserBoDao.createTable(db, ifNotExists);
        WifiUnclaimDataDao.createTable(db, ifNotExists);
        DrinkEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BodyFatDao.dropTable(db, ifExists);
        BoundaryDao.dropTable(db, ifExists);
        DeviceInfoDao.dropTable(db, ifExists);
        SettingsDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        VisiteUserBoDao.dropTable(db, ifExists);
        WifiUnclaimDataDao.dropTable(db, ifExists);
        DrinkEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call adds that DAO's configuration to daoConfigMap, which DaoSession
     * looks up by class. A DAO left out here makes creating a new session fail on a null
     * configuration.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BodyFatDao.class);
        registerDaoClass(BoundaryDao.class);
        registerDaoClass(DeviceInfoDao.class);
        registerDaoClass(SettingsDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(VisiteUserBoDao.class);
        registerDaoClass(WifiUnclaimDataDao.class);
        registerDaoClass(DrinkEntityDao.class);
    }

    /**
     * Session scope makes the session cache loaded entities by key, so loading the same row twice
     * returns the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so the tables are created without an existence check. This runs only
            // when the database file is new.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The tables are dropped with an existence check and then recreated, so every stored
            // row is lost on any version change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
