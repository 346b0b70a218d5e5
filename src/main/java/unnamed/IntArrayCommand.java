/*
 * Packet that encodes an int array as a count followed by six-byte entries.
 */
package unnamed;

public class IntArrayCommand extends BasePacket {
    public int[] values;

    public IntArrayCommand(int[] values) {
        super(CommandCode.INT_ARRAY_COMMAND);
        this.values = values;
    }

    // Layout: count at offset 0, then 6 bytes per entry (value, then 255 at +4)
    @Override
    public byte[] toBytes() {
        // The size is 2 bytes plus 6 per entry: three values give 20 bytes, and entry i starts at
        // offset 2 + i*6.
        byte[] bytes = new byte[2 + values.length * 6];
        ByteUtils.writeShort(values.length, bytes, 0);

        for (int i = 0; i < values.length; i++) {
            ByteUtils.writeShort(values[i], bytes, 2 + i * 6);
            ByteUtils.writeShort(255, bytes, 2 + i * 6 + 4);
        }
        return bytes;
    }
}
