package unnamed;

public class ParamMapper {

    /** The scale command for a broadcast mode: 0 (normal) sends none, other modes are sent as is. */
    public static int toScaleCmd(int broadcastMode) {
        return broadcastMode;
    }
}
