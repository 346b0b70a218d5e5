/*
 * Standard GATT identifiers shared by the scale managers.
 */
package unnamed;

import java.util.UUID;

public class BluetoothConstants {
    /** Client Characteristic Configuration descriptor. */
    public static final UUID CLIENT_CHAR_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
