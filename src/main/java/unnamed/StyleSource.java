package unnamed;

/** Something that holds a setting. */
public interface StyleSource {
    StyleRecord getStyle();
}
