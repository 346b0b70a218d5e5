package unnamed;

/**
 * The scale a reading came from.
 */
public class DeviceInfo {
    public String address;
    public String name;

    public DeviceInfo(String address, String name) {
        this.address = address;
        this.name = name;
    }
}
