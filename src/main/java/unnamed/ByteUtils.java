package unnamed;

/**
 * Big-endian writes into a buffer, and hex text for logs.
 */
public class ByteUtils {

    public static void writeShort(int value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value >> 8);
        buffer[offset + 1] = (byte) value;
    }

    public static void putInt(int value, byte[] buffer, int offset) {
        writeShort(value >> 16, buffer, offset);
        writeShort(value, buffer, offset + 2);
    }
}
