/*
 * Packet carrying one flag as a two-byte payload: the first byte is 0x01 when enabled, otherwise
 * both bytes are zero.
 */
package unnamed;

public class BooleanCommand extends BasePacket {

    public boolean enabled;
    public byte[] payload;

    public BooleanCommand(boolean enabled) {
        super(CommandCode.BOOLEAN_COMMAND);
        this.enabled = enabled;
        // New arrays are zero-filled, so the second byte always stays zero.
        payload = new byte[2];
        if (enabled){
            payload[0] = (byte) 0x01;
        }
    };

    @Override
    public byte[] toBytes() {
        return this.payload;
    }
}
