package unnamed;

/**
 * The scale a reading came from, as the app's listeners see it.
 */
public class ScaleDevice {
    public String address;
    public String name;
    /** QN scales are tagged "CF", as their readings are. */
    public String scaleType = "CF";

    public ScaleDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getScaleType() {
        return scaleType;
    }
}
