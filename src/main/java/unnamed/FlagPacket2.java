/*
 * FLAG record whose two-byte payload is built once: value 1 when true, both bytes zero when false.
 * getData returns that same array each time.
 */
package unnamed;

public class FlagPacket2 extends WritableRecord {

    public boolean val = false;
    public byte[] out;

    public FlagPacket2(boolean v) {
        super(RecordType.FLAG);
        val = v;
        out = new byte[2];

        if (val)
            ByteUtils.writeShort(1, out, 0);
    }

    @Override
    public byte[] getData() {
        return out;
    }
}
