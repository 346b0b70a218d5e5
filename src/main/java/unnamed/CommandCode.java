package unnamed;

/** The command a BasePacket carries. */
public enum CommandCode {
    BOOLEAN_COMMAND,
    FLAG,
    INT_ARRAY_COMMAND,
    SETTINGS,
    WRITE_VALUE
}
