/*
 * Shows a new reading's weight beside the list of non-visitor users; picking a row or pressing
 * cancel closes the dialog and then tells the listener, which is read only at tap time, so it may
 * be set after construction.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.FloatingConfirmDlgAdapter;
import com.dornenex.healthu.entity.UserInfo;

import java.util.List;

/**
 * Asks whose reading this is when it matches more than one family member: lists the members, a
 * tap gives the reading to that one.
 */
public class FcDialog extends Dialog {

    public interface OnItemClickListener {
        void onUserClick(UserInfo userInfo);

        void onCancel();
    }

    public OnItemClickListener listener;

    public FcDialog(Context context, BodyMeasureData data) {
        super(context, R.style.dialog_center);
        setContentView(R.layout.dialog_floating_confirm);
        ((TextView) findViewById(R.id.fc_id_weight)).setText(WeightFormatter.formatWeight(AppPreferences.getInstance(), data.getWeightKg()));
        // Kept final so the click lambda maps the tapped position back to the same list the
        // adapter shows.
        final List<UserInfo> users = DatabaseManager.getNonVisitorUsers();
        FloatingConfirmDlgAdapter adapter = new FloatingConfirmDlgAdapter(context, users);
        adapter.setOnItemClickListener((FloatingConfirmDlgAdapter.OnItemClickListener) (v, holder, position) -> {
            // Dismissed before the callback so the listener can open other UI; with a null
            // listener the tap only closes the dialog.
            dismiss();
            if (listener != null) {
                listener.onUserClick(users.get(position));
            }
        });
        RecyclerView list = findViewById(R.id.fc_id_users);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Cancel mirrors the row click: dismiss first, then onCancel if a listener is set.
        findViewById(R.id.fc_id_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
