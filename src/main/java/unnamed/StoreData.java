package unnamed;

import com.dravanex.scale.model.BleScaleData;
import com.ixrivio.device.ScaleData;
import com.ixrivio.device.ScaleDevice;
import com.ixrivio.device.ScaleUser;

/**
 * A reading the scale kept while offline. hasUser tells whether the scale named the user it
 * belongs to.
 */
public class StoreData extends ScaleData {
    public boolean hasUser;

    public void setUser(ScaleUser user) {
        this.user = user;
    }

    public void setHasUser(boolean hasUser) {
        this.hasUser = hasUser;
    }

    /** Built like a live reading, for the user set before (or none). */
    public StoreData fillFromScale(BleScaleData data, ScaleDevice device) {
        fillFromScale(device, data, user);
        return this;
    }

    public String getSummary() {
        return "weight=" + weight + ", measureTime=" + measureTime + ", hasUser=" + hasUser;
    }
}
