/*
 * Outcome of an error upload, as BleErrorPresenter reports it.
 */
package unnamed;

public interface BleErrorView {
    void onUploadSuccess();

    void onUploadFail();
}
