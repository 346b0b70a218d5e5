package unnamed;

/**
 * Settings for broadcast scales and the unit the scale shows.
 */
public class BroadcastConfig {
    public int broadcastMode;
    public boolean needPair;
    public boolean enhanceBroadcast;
    public int unitCode;

    public int getBroadcastMode() {
        return broadcastMode;
    }

    public void setBroadcastMode(int broadcastMode) {
        this.broadcastMode = broadcastMode;
    }

    public boolean isNeedPair() {
        return needPair;
    }

    public boolean isEnhanceBroadcast() {
        return enhanceBroadcast;
    }

    /** 0 kg, 1 lb, 2 jin, 3 stone. */
    public void setUnitCode(int unitCode) {
        this.unitCode = unitCode;
    }

    /** Back to a plain broadcast with no pairing; the unit stays. */
    public void reset() {
        broadcastMode = 0;
        needPair = false;
        enhanceBroadcast = false;
    }
}
