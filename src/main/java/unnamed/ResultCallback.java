package unnamed;

public interface ResultCallback {
    /** code is a ResultCode code, 0 for OK. */
    void onResult(int code, String msg);
}
