package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

public class ActivityNavigator {

    /**
     * Starts the screen with the intent's extras, and finishes the caller when finish is true.
     */
    public static void openWithIntent(Activity activity, Class<?> cls, Intent intent, boolean finish) {
        intent.setClass(activity, cls);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Whether a service of this app or another runs under the given simple class name.
     */
    public static boolean isServiceRunning(Context context, String simpleName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            String className = info.service.getClassName();
            if (className.substring(className.lastIndexOf('.') + 1).equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves the screen, back to the one that opened it.
     */
    public static void goBack(Activity activity) {
        activity.finish();
    }

    /**
     * Starts the screen from any context, and finishes the caller when it is a screen and finish is true.
     */
    public static void navigate(Context context, Class<?> cls, boolean finish) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** True when no screen of this app is in the foreground. */
    public static boolean isInBackground(Context context) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /** As openWithIntent, for a result under requestCode. */
    public static void openWithIntent(Activity activity, Class<?> cls, Intent intent, int requestCode, boolean finish) {
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
        if (finish) {
            activity.finish();
        }
    }
}
