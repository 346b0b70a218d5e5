/*
 * Shows a centred dialog built from the dialog_common layout and reports which of its two buttons
 * closed it. The constructor wires the confirm button to close(true) and the cancel button to
 * close(false). close notifies the optional listener first and only then dismisses, so the
 * listener runs while the dialog is still showing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;

/**
 * The app's one confirm dialog: a title, a message, a confirm and a cancel button. The listener
 * hears which button closed it.
 */
public class CommonDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView confirmView;
    private final TextView cancelView;
    private OnCloseListener onCloseListener;

    public CommonDialog(Context context) {
        super(context, R.style.dialog_center);
        setContentView(R.layout.dialog_common);
        titleView = findViewById(R.id.dialog_common_title);
        messageView = findViewById(R.id.dialog_common_message);
        confirmView = findViewById(R.id.dialog_common_confirm);
        cancelView = findViewById(R.id.dialog_common_cancel);
        confirmView.setOnClickListener(v -> close(true));
        cancelView.setOnClickListener(v -> close(false));
    }

    /**
     * If no listener is set, a tap only dismisses the dialog.
     */
    private void close(boolean confirm) {
        if (onCloseListener != null) {
            onCloseListener.onClose(this, confirm);
        }
        dismiss();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // A null or empty title hides the title view entirely instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessageText(String message) {
        messageView.setText(message);
    }

    /**
     * Sets only the confirm button's text; setCancelText sets the other button.
     */
    public void setButtonText(String text) {
        confirmView.setText(text);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface OnCloseListener {
        void onClose(Dialog dialog, boolean confirm);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }
}
