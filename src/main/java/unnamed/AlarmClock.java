package unnamed;

/**
 * One of the app's alarm clocks: the time it rings (ms, the time of day counts), on (status 1) or
 * off (0), and its kind.
 */
public class AlarmClock {
    private Long id;
    private long time;
    private int status;
    private int type;

    public AlarmClock(Long id, long time, int status, int type) {
        this.id = id;
        this.time = time;
        this.status = status;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
