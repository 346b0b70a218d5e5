package unnamed;

/**
 * A command sent to the scale: its code and the payload toBytes gives.
 */
public abstract class BasePacket {
    public CommandCode code;

    public BasePacket(CommandCode code) {
        this.code = code;
    }

    public abstract byte[] toBytes();
}
