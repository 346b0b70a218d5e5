package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app's greenDAO database; the tables are made by DaoMaster.OpenHelper.onCreate.
 */
public class DatabaseOpenHelper extends DaoMaster.OpenHelper {

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
