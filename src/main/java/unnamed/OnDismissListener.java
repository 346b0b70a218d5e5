package unnamed;

/**
 * Told when a guide dialog closes: true when confirmed, false when cancelled.
 */
public interface OnDismissListener {
    void onDismiss(boolean confirmed);
}
