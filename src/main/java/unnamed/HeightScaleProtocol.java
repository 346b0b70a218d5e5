package unnamed;

import java.util.UUID;

/**
 * What HeightScaleBleManager hands the height scale's decoder: each notified or read value.
 */
public interface HeightScaleProtocol {

    void dispatchPacket(UUID uuid, byte[] payload);
}
