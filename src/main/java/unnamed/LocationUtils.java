/*
 * Reads whether the GPS and network location providers are on, and opens the system screens where
 * location or this app's permissions are changed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Location service checks and the way to its settings.
 */
public class LocationUtils {
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as off instead of throwing.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openLocationSettings(Context context) {
        // No result comes back from the settings screen, so the provider state has to be read
        // again with isGpsEnabled or isNetworkEnabled afterwards.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static boolean isNetworkEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** This app's page in the system settings, where its permissions are granted. */
    public static void openAppSettings(Context context) {
        // The package URI built from this app's package name opens its own details page, not a
        // list of apps.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
