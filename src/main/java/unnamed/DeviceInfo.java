package unnamed;

/**
 * The scale a reading came from, as QnScaleManager names it.
 */
public class DeviceInfo extends ScaleDevice {

    public DeviceInfo(String address, String name) {
        super(address, name);
    }
}
