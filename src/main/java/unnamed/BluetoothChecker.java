/*
 * Static checks, each taking a Context, that a scale search can run before it starts. They cover
 * BLE support, whether the radio is on, whether the phone can advertise, location permission, and
 * whether a location provider is on. Each check answers false instead of throwing when the system
 * service or adapter is missing.
 */
package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Questions about the phone's Bluetooth and location state.
 */
public class BluetoothChecker {

    /**
     * Null when the device has no BluetoothManager service, so every caller checks for null before
     * using the adapter.
     */
    public static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * Both conditions are needed: the feature flag alone does not prove that an adapter exists.
     */
    public static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && getAdapter(context) != null;
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /** True if the phone can send BLE advertisements (broadcast scales are answered that way). */
    public static boolean isAdvertiseSupported(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        // The advertiser is only asked for once the radio is on, since Android gives no advertiser
        // while Bluetooth is off.
        return adapter != null && adapter.isEnabled() && adapter.getBluetoothLeAdvertiser() != null;
    }

    public static boolean hasLocationPermission(Context context) {
        // Either grant is accepted; a coarse-only grant passes this check.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or network location is enough; with both off the answer is false.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
