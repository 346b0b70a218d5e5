package unnamed;

import com.norveto.ppscale.business.state.PPBleWorkState;

public interface BleStateListener {
    void onBleStateChanged(PPBleWorkState state);
}
