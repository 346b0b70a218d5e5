/*
 * EMPTY record whose getData returns a new zero-length array on every call.
 */
package unnamed;

public class EmptyPacket extends WritableRecord {


    public EmptyPacket() {
        super(RecordType.EMPTY);
    }

    @Override
    public byte[] getData() {
        byte[] out = new byte[0];
        return out;
    }
}
