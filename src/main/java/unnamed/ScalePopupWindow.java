/*
 * Wraps a PopupWindow anchored at the bottom. refresh rebuilds its record list from the database:
 * it takes the current user's latest ten body-fat records and keeps those stamped at or after the
 * moment show was called. The edit button closes the pop-up and asks the listener for a typed
 * weight. The use button, shown only when there are new records, closes the pop-up and passes a
 * copy of them on. The context must be an Activity, since show anchors on its window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BodyFat;

import java.util.ArrayList;
import java.util.List;

/**
 * The measuring pop-up of the main screen: asks the user to step on the scale, offers typing the
 * weight instead, and lists the current user's records that came in while it is open; "use" hands
 * them on.
 */
public class ScalePopupWindow {

    public interface OnPopupListener {
        void onEditWeight();

        void onBodyFatsSelected(List<BodyFat> bodyFats);
    }

    private final Context context;
    private final OnPopupListener listener;
    private final PopupWindow window;
    private final TextView records;
    private final TextView use;
    private final List<BodyFat> newRecords = new ArrayList<>();
    /**
     * Stays 0 until show runs, so a refresh before show leaves the list empty and hidden.
     */
    private long shownAt;

    public ScalePopupWindow(Context context, OnPopupListener listener) {
        this.context = context;
        this.listener = listener;
        View root = LayoutInflater.from(context).inflate(R.layout.popup_scale, null);
        records = root.findViewById(R.id.popup_scale_id_records);
        use = root.findViewById(R.id.popup_scale_id_use);
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        root.findViewById(R.id.popup_scale_id_edit).setOnClickListener(v -> {
            dismissPopWindow();
            listener.onEditWeight();
        });
        use.setOnClickListener(v -> {
            // The records are copied so that a later refresh, which clears newRecords, leaves the
            // list handed to the listener unchanged.
            List<BodyFat> selected = new ArrayList<>(newRecords);
            dismissPopWindow();
            listener.onBodyFatsSelected(selected);
        });
    }

    public void show() {
        // Stamped before the refresh, so the list starts with only records stored from this
        // millisecond on.
        shownAt = System.currentTimeMillis();
        refresh();
        // Casting to Activity throws ClassCastException if the context is not an Activity.
        View anchor = ((Activity) context).getWindow().getDecorView();
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    /** Lists the current user's records stored since the pop-up opened. */
    public void refresh() {
        newRecords.clear();
        if (shownAt > 0) {
            // Only the latest ten records are read, so at most ten new ones can show, however many
            // arrive.
            List<BodyFat> latest = DatabaseManager.getBodyFatsWithLimit(AppPreferences.getInstance().getUid(), 10);
            if (latest != null) {
                for (BodyFat bodyFat : latest) {
                    // The timestamp is compared with a System.currentTimeMillis value, so it is
                    // taken as milliseconds.
                    if (bodyFat.getTimeStamp() >= shownAt) {
                        newRecords.add(bodyFat);
                    }
                }
            }
        }
        StringBuilder text = new StringBuilder();
        for (BodyFat bodyFat : newRecords) {
            text.append(WeightFormatter.formatWeight(AppPreferences.getInstance(), bodyFat.getWeightKg())).append('\n');
        }
        // trim drops the trailing newline after the last weight.
        records.setText(text.toString().trim());
        // With no new records, both the list and the use button are hidden.
        records.setVisibility(newRecords.isEmpty() ? View.GONE : View.VISIBLE);
        use.setVisibility(newRecords.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void dismissPopWindow() {
        // Dismisses only while the pop-up is showing; both buttons close it through here.
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
