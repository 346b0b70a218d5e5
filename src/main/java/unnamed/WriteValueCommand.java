/*
 * Builds a WRITE_VALUE packet whose four-byte body holds the given value as a short at offset 0,
 * followed by 100 as a short at offset 2.
 */
package unnamed;

public class WriteValueCommand extends BasePacket {

    public int value;

    public WriteValueCommand(int value) {
        super(CommandCode.WRITE_VALUE);
        this.value = value;
    }

    @Override
    public byte[] toBytes() {
        byte[] data = new byte[4];
        ByteUtils.writeShort(this.value, data, 0);
        ByteUtils.writeShort(100, data, 2);
        return data;
    }
}
