/*
 * A centred dialog with an OK and a cancel button; each button first closes the dialog and then
 * calls the listener set with setOnClickMenuListener, if one is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.dornenex.healthu.R;

/**
 * Asks whether to keep a reading that has no body fat (measured with shoes on, say).
 */
public class ScaleConfirmDataWindow extends Dialog {

    public interface OnClickMenuListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Null until set; while null, both buttons only close the dialog.
     */
    public OnClickMenuListener listener;

    public ScaleConfirmDataWindow(Context context) {
        super(context, R.style.dialog_center);
        setContentView(R.layout.scale_confirm_data);
        // The dialog is dismissed before the listener runs, so onConfirm or onCancel run with this
        // dialog already gone.
        findViewById(R.id.scale_confirm_id_ok).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        findViewById(R.id.scale_confirm_id_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setOnClickMenuListener(OnClickMenuListener listener) {
        this.listener = listener;
    }

    /**
     * The buttons read the listener when clicked, so it may be set before or after the dialog is
     * shown.
     */
    public void showWindow() {
        show();
    }
}
