package unnamed;

/**
 * A measurement as the home screen and the scale manager hand it on: the reading's values plus the
 * heart rate that some scales report.
 */
public class BodyMeasureData extends ScaleDataModel {

    public int heartRate;

    public int getHeartRate() {
        return heartRate;
    }
}
