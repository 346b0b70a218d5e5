package unnamed;

public interface HistoryDataListener {
    /**
     * One stored reading per call with isEnd false, then a last call with isEnd true. time is
     * "yyyy-MM-dd HH:mm:ss".
     */
    void onHistoryData(BodyMeasureData data, boolean isEnd, String time);
}
