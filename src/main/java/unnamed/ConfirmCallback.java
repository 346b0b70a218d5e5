package unnamed;

/**
 * Called when the confirm button of a ConfirmDialog is tapped, with the dialog.
 */
public interface ConfirmCallback {
    void onConfirm(ConfirmDialog dialog);
}
