/*
 * A process-wide singleton around the platform's BluetoothLeScanner. startScan checks the adapter
 * and, unless told to skip it, the location permission; if either check fails it broadcasts a
 * failure with a ResultCode code. Otherwise it stops any running scan, starts a new one with the
 * set or default settings, and records its id. Results and platform failures arrive on
 * scanCallback. They, like the start and stop events, go out as local broadcasts through the
 * application context, which only startScan sets.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.AdvertRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.ixrivio.constant.ResultCode;

/**
 * The one LE scan of the SDK. Each scan is started under an id that its start, stop and failure
 * broadcasts carry; every advertisement seen is broadcast as a ScanResult.
 */
public class ScannerManager {
    public static ScannerManager instance;

    /**
     * Used by later startScan calls; while null, the platform's default settings are used.
     */
    public ScanSettings settings;
    public Context context;
    public BluetoothLeScanner scanner;
    /** Id of the running scan, null while none runs. */
    public String scanId;

    /**
     * Synchronized, so two threads calling first get the same instance.
     */
    public static synchronized ScannerManager getInstance() {
        if (instance == null) {
            instance = new ScannerManager();
        }
        return instance;
    }

    public void setSettings(ScanSettings settings) {
        this.settings = settings;
    }

    public void startScan(Context context, String scanId, boolean ignoreLocationPerm) {
        // Set first, so the failure broadcasts below already have a context to send through.
        this.context = context.getApplicationContext();
        BluetoothAdapter adapter = BluetoothChecker.getAdapter(context);
        // A missing, switched-off or scanner-less adapter fails with ERROR_BLUETOOTH_CLOSED before
        // the permission is checked.
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            sendFail(scanId, ResultCode.ERROR_BLUETOOTH_CLOSED.getCode());
            return;
        }
        if (!ignoreLocationPerm && !BluetoothChecker.hasLocationPermission(context)) {
            sendFail(scanId, ResultCode.ERROR_LOCATION_PERMISSION.getCode());
            return;
        }
        // A new start replaces the scan that is running.
        if (this.scanId != null) {
            // Passing a null id stops the running scan whatever its id, and its stop broadcast
            // goes out before the new start broadcast.
            stopScan(context, null);
        }
        scanner = adapter.getBluetoothLeScanner();
        ScanSettings scanSettings = settings != null ? settings : new ScanSettings.Builder().build();
        scanner.startScan(null, scanSettings, scanCallback);
        // The id is recorded only after the platform start call returns, and the start broadcast
        // carries it.
        this.scanId = scanId;
        send(new Intent("action_start_scan").putExtra("extra_scan_id", scanId));
    }

    /** Stops the running scan; with an id, only if the scan was started under it. */
    public void stopScan(Context context, String scanId) {
        // If nothing runs, or the id names another scan, nothing is stopped or broadcast. A null
        // id matches any running scan.
        if (this.scanId == null || (scanId != null && !scanId.equals(this.scanId))) {
            return;
        }
        // With Bluetooth off the platform call is skipped, but the stop is still broadcast and the
        // id cleared.
        if (BluetoothChecker.isBluetoothEnabled(context)) {
            scanner.stopScan(scanCallback);
        }
        // Uses the field, not the argument, so the broadcast carries the real id even when the
        // caller passed null.
        send(new Intent("action_stop_scan").putExtra("extra_scan_id", this.scanId));
        this.scanId = null;
    }

    private void sendFail(String scanId, int failType) {
        send(new Intent("action_scan_fail").putExtra("extra_scan_id", scanId).putExtra("extra_scan_fail_type", failType));
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            if (result.getScanRecord() == null) {
                return;
            }
            // Advertisements that AdvertRecord.parse cannot read, shown by a null result, are
            // dropped without a broadcast.
            AdvertRecord record = AdvertRecord.parse(result.getScanRecord().getBytes());
            if (record == null) {
                return;
            }
            ScanResult scanResult = new ScanResult(result.getDevice(), record, result.getRssi());
            // As an Intent extra, ScanResult must be Parcelable or Serializable.
            send(new Intent("action_device_appear").putExtra("extra_device_appear", scanResult));
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The id is read and cleared before the broadcast, so the failed scan counts as
            // stopped and the next startScan does not try to stop it. errorCode is the platform's
            // ScanCallback code, not a ResultCode code.
            String failedId = scanId;
            scanId = null;
            sendFail(failedId, errorCode);
        }
    };
}
