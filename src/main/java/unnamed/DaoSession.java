/*
 * Builds, for one database and identity scope, a DAO for each of the eight entities and registers
 * it under its entity class. Each DAO gets the session itself and its own copy of the
 * configuration that DaoMaster registered, set to the session's identity scope. This lets the
 * generic AbstractDaoSession methods route an entity to its DAO.
 */
package unnamed;

import com.dornenex.healthu.db.BodyFatDao;
import com.dornenex.healthu.db.BoundaryDao;
import com.dornenex.healthu.db.DrinkEntityDao;
import com.dornenex.healthu.db.DeviceInfoDao;
import com.dornenex.healthu.db.SettingsDao;
import com.dornenex.healthu.db.UserInfoDao;
import com.dornenex.healthu.db.VisiteUserBoDao;
import com.dornenex.healthu.db.WifiUnclaimDataDao;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.Boundary;
import com.dornenex.healthu.entity.DrinkEntity;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.Settings;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.VisiteUserBo;
import com.dornenex.healthu.entity.WifiUnclaimData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity for a session, in the greenDAO generator's form.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of DaoMaster's configurations; each one holds this session's identity
     * scope.
     */
    private final DaoConfig bodyFatDaoConfig;
    private final DaoConfig boundaryDaoConfig;
    private final DaoConfig deviceInfoDaoConfig;
    private final DaoConfig settingsDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig visiteUserBoDaoConfig;
    private final DaoConfig wifiUnclaimDataDaoConfig;
    private final DaoConfig drinkEntityDaoConfig;

    private final BodyFatDao bodyFatDao;
    private final BoundaryDao boundaryDao;
    private final DeviceInfoDao deviceInfoDao;
    private final SettingsDao settingsDao;
    private final UserInfoDao userInfoDao;
    private final VisiteUserBoDao visiteUserBoDao;
    private final WifiUnclaimDataDao wifiUnclaimDataDao;
    private final DrinkEntityDao drinkEntityDao;

    /**
     * daoConfigMap is DaoMaster's map, filled by its registerDaoClass calls. Here it is only read.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The configuration is cloned so that initIdentityScope sets up a scope for this session
        // alone, leaving the master's shared configuration untouched for other sessions. A DAO
        // class that DaoMaster did not register yields null here, and the clone call throws.
        bodyFatDaoConfig = daoConfigMap.get(BodyFatDao.class).clone();
        bodyFatDaoConfig.initIdentityScope(type);

        boundaryDaoConfig = daoConfigMap.get(BoundaryDao.class).clone();
        boundaryDaoConfig.initIdentityScope(type);

        deviceInfoDaoConfig = daoConfigMap.get(DeviceInfoDao.class).clone();
        deviceInfoDaoConfig.initIdentityScope(type);

        settingsDaoConfig = daoConfigMap.get(SettingsDao.class).clone();
        settingsDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        visiteUserBoDaoConfig = daoConfigMap.get(VisiteUserBoDao.class).clone();
        visiteUserBoDaoConfig.initIdentityScope(type);

        wifiUnclaimDataDaoConfig = daoConfigMap.get(WifiUnclaimDataDao.class).clone();
        wifiUnclaimDataDaoConfig.initIdentityScope(type);

        drinkEntityDaoConfig = daoConfigMap.get(DrinkEntityDao.class).clone();
        drinkEntityDaoConfig.initIdentityScope(type);

        // Each DAO is built from its configuration after initIdentityScope has run on it, and is
        // given this session.
        bodyFatDao = new BodyFatDao(bodyFatDaoConfig, this);
        boundaryDao = new BoundaryDao(boundaryDaoConfig, this);
        deviceInfoDao = new DeviceInfoDao(deviceInfoDaoConfig, this);
        settingsDao = new SettingsDao(settingsDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        visiteUserBoDao = new VisiteUserBoDao(visiteUserBoDaoConfig, this);
        wifiUnclaimDataDao = new WifiUnclaimDataDao(wifiUnclaimDataDaoConfig, this);
        drinkEntityDao = new DrinkEntityDao(drinkEntityDaoConfig, this);

        // Maps each entity class to its DAO. AbstractDaoSession's generic insert, update, delete
        // and load find the DAO by the entity's class, so an entity left out here can be stored
        // only through its own DAO getter.
        registerDao(BodyFat.class, bodyFatDao);
        registerDao(Boundary.class, boundaryDao);
        registerDao(DeviceInfo.class, deviceInfoDao);
        registerDao(Settings.class, settingsDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(VisiteUserBo.class, visiteUserBoDao);
        registerDao(WifiUnclaimData.class, wifiUnclaimDataDao);
        registerDao(DrinkEntity.class, drinkEntityDao);
    }

    /**
     * Returns the one BodyFatDao made for this session. Each getter below likewise returns the
     * same instance for the whole life of the session.
     */
    public BodyFatDao getBodyFatDao() {
        return bodyFatDao;
    }

    public BoundaryDao getBoundaryDao() {
        return boundaryDao;
    }

    public DeviceInfoDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public SettingsDao getSettingsDao() {
        return settingsDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public VisiteUserBoDao getVisiteUserBoDao() {
        return visiteUserBoDao;
    }

    public WifiUnclaimDataDao getWifiUnclaimDataDao() {
        return wifiUnclaimDataDao;
    }

    public DrinkEntityDao getDrinkEntityDao() {
        return drinkEntityDao;
    }

}
