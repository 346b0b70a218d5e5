/*
 * Shows the drink_reminder_dialog layout in the given theme; its OK button dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.dornenex.healthu.R;

/**
 * Tells the user the day's drinking goal is reached.
 */
public class DrinkReminderDialog extends Dialog {

    public DrinkReminderDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.drink_reminder_dialog);
        // The OK view must exist in the layout; otherwise findViewById returns null and this line
        // throws.
        findViewById(R.id.drink_reminder_id_ok).setOnClickListener(v -> dismiss());
    }

    public void display() {
        show();
    }
}
