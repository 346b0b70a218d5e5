package unnamed;

/** The kind of data a WritableRecord holds. */
public enum RecordType {
    DELTA_OFFSETS,
    EMPTY,
    FLAG
}
