package unnamed;

import com.dravanex.scale.measure.DataCallback;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;
import java.util.UUID;

/**
 * Events of HeightScaleDecoder; state changes come through DataCallback.onStatusChanged.
 */
public interface HeightScaleCallback extends DataCallback {

    /** Writes a command to the scale; uuid is the characteristic the answered frame came from, or null. */
    void sendData(UUID uuid, byte[] data);

    /** Reads the battery level of a charging model; the answer comes back through onChargeState. */
    void requestRead(UUID uuid);

    void onHeartRateSupport(boolean support);

    /** Battery level, or -1 for a model without a battery to charge. */
    void onChargeState(int state);

    /** Stored measurements, sent once the last announced record has arrived. */
    void onMeasurementList(List<ScaleMeasuredBean> list);

    /** Live weight while the scale is still weighing. */
    void onWeightChanged(double weight, int leftWeight);

    /** The finished measurement: weight, impedance, height and heart rate. */
    void onMeasured(ScaleMeasuredBean bean);

    /** The locked weight, before impedance and heart rate are done. */
    void onWeightResult(double weight);

    /** Live height in centimetres. */
    void onHeight(double height);

    /** The scale could not measure the height. */
    void onFail();
}
