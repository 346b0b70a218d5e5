package unnamed;

/**
 * A record written to the scale: its type and the bytes getData gives.
 */
public abstract class WritableRecord {
    public RecordType type;

    public WritableRecord(RecordType type) {
        this.type = type;
    }

    public abstract byte[] getData();
}
