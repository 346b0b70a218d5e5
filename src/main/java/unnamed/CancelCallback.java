package unnamed;

/**
 * Called when the cancel button of a ConfirmDialog is tapped, with the dialog.
 */
public interface CancelCallback {
    void onCancel(ConfirmDialog dialog);
}
