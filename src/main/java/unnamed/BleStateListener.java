package unnamed;

import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;

public interface BleStateListener {
    /** Searching, connecting, connected, disconnected, search timed out or cancelled. */
    void onWorkStateChanged(PPBleWorkState state);

    /** The phone's Bluetooth turned on or off. */
    void onSwitchStateChanged(PPBleSwitchState state);
}
