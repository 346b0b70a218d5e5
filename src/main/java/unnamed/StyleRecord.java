package unnamed;

/**
 * A configurable setting: name, id, type, whether it is on, its range and its value.
 */
public class StyleRecord {
    public String name;
    public int id;
    public int type;
    public boolean enabled;
    public int min;
    public int max;
    public int value;

    public StyleRecord(String name, int id, int type, boolean enabled, int min, int max, int value) {
        this.name = name;
        this.id = id;
        this.type = type;
        this.enabled = enabled;
        this.min = min;
        this.max = max;
        this.value = value;
    }

    /** A copy of the setting the source holds. */
    public StyleRecord(StyleSource source) {
        this(source.getStyle().name, source.getStyle().id, source.getStyle().type, source.getStyle().enabled,
                source.getStyle().min, source.getStyle().max, source.getStyle().value);
    }
}
