/*
 * StyleRecord subclass with no state or behaviour of its own; both constructors pass their
 * arguments unchanged to the matching StyleRecord constructor.
 */
package unnamed;

public class ConfigurablePacket extends StyleRecord {

    public ConfigurablePacket(String val, int val2, int val3, boolean val4, int val5, int val6, int val7) {
        super(val, val2, val3, val4, val5, val6, val7);
    }

    public ConfigurablePacket(StyleSource resource) {
        super(resource);
    }
}
