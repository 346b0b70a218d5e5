/*
 * Builds a FLAG command whose two-byte payload stays zero for true and holds the short 1, written
 * by ByteUtils, for false.
 */
package unnamed;

public class FlagPacket extends BasePacket {


    public boolean flag;
    public byte[] payload;

    public FlagPacket(boolean flag) {
        super(CommandCode.FLAG);
        this.flag = flag;
        payload = new byte[2];
        if (!this.flag) {
            ByteUtils.writeShort(1, payload, 0);
        }

    }

    @Override
    public byte[] toBytes() {
        return payload;
    }
}
