/*
 * Builds a one-button notice from the shared dialog_common layout with its cancel button hidden;
 * the setters chain and show() displays it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;

/**
 * A note with a title, a message and one button that closes it.
 */
public class MessageDialog {
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;

    public MessageDialog(Context context, int style) {
        dialog = new Dialog(context, style);
        dialog.setContentView(R.layout.dialog_common);
        titleView = dialog.findViewById(R.id.dialog_common_title);
        messageView = dialog.findViewById(R.id.dialog_common_message);
        // The shared layout has two buttons; hiding cancel leaves only confirm, which just closes
        // the dialog.
        dialog.findViewById(R.id.dialog_common_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.dialog_common_confirm).setOnClickListener(v -> dialog.dismiss());
    }

    public MessageDialog setTitle(String title) {
        titleView.setText(title);
        // An empty or null title hides the title view, so a message-only note leaves no blank gap
        // above the message.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MessageDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
