package unnamed;

/** The command a BasePacket carries. */
public enum CommandCode {
    FLAG,
    SETTINGS
}
