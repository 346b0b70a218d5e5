/*
 * Stores drink records through the shared DaoSession, using one eagerly created instance.
 */
package unnamed;

import com.dornenex.healthu.entity.DrinkEntity;

/**
 * Keeps the drink card's records in the local database.
 */
public class DrinkRecordManager {
    private static final DrinkRecordManager INSTANCE = new DrinkRecordManager();

    public static DrinkRecordManager getInstance() {
        return INSTANCE;
    }

    public void insertDrink(DrinkEntity drinkEntity) {
        DaoSession session = DatabaseManager.getDaoSession();
        // If no session is open, the record is dropped without any error.
        if (session != null) {
            session.getDrinkEntityDao().insert(drinkEntity);
        }
    }
}
