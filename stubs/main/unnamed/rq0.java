// Stands in for MobSDK's context holder (`rq0`): the app's context, kept when a platform is made.
package unnamed;

import android.content.Context;

public class rq0 {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context m() {
        return context;
    }
}
