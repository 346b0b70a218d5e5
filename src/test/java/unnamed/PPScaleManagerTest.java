/*
 * Runs PPScaleManager against simulated QN scales behind the licence state behindLicenceCheck sets
 * up, with runQueuedConnect playing the GATT service. The first test checks the address filter,
 * that a matching advertisement stops scanning and queues connect work, and that with auto
 * reconnect a leaving scale restarts scanning. The second checks that a manager taking over a live
 * measurement ends it when the scale leaves, and the third that a new-protocol device does not set
 * QnScaleManager.ready.
 */
package unnamed;

import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.SimulatedScale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The facade's search: only the scales it is given, and again when the scale goes away. */
@RunWith(RobolectricTestRunner.class)
public class PPScaleManagerTest extends FacadeTestBase {

    @Test
    public void connectsOnlyItsScalesAndSearchesAgainWhenOneLeaves() {
        behindLicenceCheck();
        // other advertises first and is not in the address list, so it must leave no queued job
        // and scanning still on.
        SimulatedScale other = new SimulatedScale(app, "AA:BB:CC:DD:EE:42", SimulatedScale.Kind.QN);
        SimulatedScale mine = new SimulatedScale(app, "AA:BB:CC:DD:EE:41", SimulatedScale.Kind.QN);
        final List<PPBleWorkState> states = new ArrayList<>();
        PPScaleManager.PPScaleBuilder builder = new PPScaleManager.PPScaleBuilder(app);
        builder.setProtocolFilter(new ProtocolFilter());
        builder.setDeviceAddresses(Collections.singletonList(mine.mac));
        builder.setBleStateListener(new BleStateListener() {
            @Override
            public void onWorkStateChanged(PPBleWorkState state) {
                states.add(state);
            }

            @Override
            public void onSwitchStateChanged(PPBleSwitchState state) {
            }
        });
        PPScaleManager manager = builder.build();

        other.advertise();
        idle(100);
        assertTrue(jobs().getAllPendingJobs().isEmpty());
        assertTrue(manager.scanning);

        // mine matches the address list, so scanning stops and the connect job is queued for
        // runQueuedConnect.
        mine.advertise();
        idle(100);
        assertFalse(manager.scanning);
        runQueuedConnect(mine.mac);
        assertTrue(manager.isConnected());
        assertTrue(states.contains(PPBleWorkState.PPBleWorkStateConnected));

        // With auto reconnect on, losing the link is expected to restart scanning.
        manager.setAutoReconnect(true);
        mine.leave();
        idle(100);
        assertFalse(manager.isConnected());
        assertTrue(manager.scanning);
        manager.release();
    }

    @Test
    public void aMeasurementTakenOverByAManagerWithoutMeasureCallbackEndsWhenTheScaleLeaves() {
        behindLicenceCheck();
        SimulatedScale scale = new SimulatedScale(app, "AA:BB:CC:DD:EE:41", SimulatedScale.Kind.QN);
        ProtocolFilter timed = new ProtocolFilter();
        // This filter has a measure callback set, unlike the filter the second manager gets.
        timed.setCallback(new MeasureCallback() {
            public void onFailed() {
            }

            public void onStarted() {
            }

            public void onStopped() {
            }
        });
        PPScaleManager.PPScaleBuilder builder = new PPScaleManager.PPScaleBuilder(app);
        builder.setProtocolFilter(timed);
        PPScaleManager first = builder.build();
        scale.advertise();
        idle(100);
        runQueuedConnect(scale.mac);
        // A 70 kg reading with impedance 500 puts the first manager into measuring.
        scale.weigh(70.0, 500);
        idle(100);
        assertTrue(first.measuring);

        // a second screen's manager, whose filter has no measure callback, takes the scale over
        PPScaleManager.PPScaleBuilder other = new PPScaleManager.PPScaleBuilder(app);
        other.setProtocolFilter(new ProtocolFilter());
        PPScaleManager second = other.build();
        // The second manager is handed the QN manager singleton and the first manager's connected
        // device rather than connecting again.
        second.takeConnection(QnScaleManager.getInstance(), first.connectedDevice);
        scale.leave();
        idle(100);
        // Even without a measure callback on its filter, the taking-over manager ends the
        // measurement when the scale leaves.
        assertFalse(second.measuring);
        second.release();
        first.release();
    }

    /** A scale of the new protocol, which no connection service here serves, is not taken as connecting. */
    @Test
    public void aNewProtocolScaleIsNotTakenAsConnecting() {
        behindLicenceCheck();
        com.ixrivio.device.ScaleDevice device = new com.ixrivio.device.ScaleDevice();
        device.macAddress = "AA:BB:CC:DD:EE:43";
        device.isNewProtocol = true;
        QnScaleManager qn = QnScaleManager.getInstance();
        // ready is cleared first so the assertion shows that connectDevice did not set it.
        qn.ready = false;
        qn.connectDevice(device, new PPUserModel.Builder().build(), PPUnitType.Unit_KG);
        assertFalse(qn.ready);
    }
}
