/*
 * Wraps an AlertDialog.Builder: the setters collect buttons and cancelability and return this for
 * chaining, and show builds the dialog from them. The button callbacks receive this wrapper, not
 * the AlertDialog.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a confirm and a cancel button; either one closes it after its callback.
 */
public class ConfirmDialog {
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public ConfirmDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ConfirmDialog setPositiveButton(String text, final ConfirmCallback callback) {
        builder.setPositiveButton(text, (d, which) -> callback.onConfirm(this));
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, final CancelCallback callback) {
        builder.setNegativeButton(text, (d, which) -> callback.onCancel(this));
        return this;
    }

    public ConfirmDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public void show() {
        // Each call builds a fresh dialog, so setters called after show affect only the next show.
        dialog = builder.create();
        dialog.show();
    }
}
