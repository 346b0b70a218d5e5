/*
 * A focusable popup sized to its content; each row closes it and then reports its fixed index to
 * the listener given at construction.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dornenex.healthu.R;

/**
 * The home page's "more" menu: 0 enters a weight by hand, 1 opens the devices.
 */
public class HomeMenuPopupWindow extends PopupWindow {

    public interface OnMenuItemClickListener {
        void onClickMenu(int index);
    }

    public HomeMenuPopupWindow(Context context, final OnMenuItemClickListener listener) {
        // Inflated without a parent, so the layout's root sizes are replaced by WRAP_CONTENT here;
        // the last argument makes the popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.home_menu_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        // The listener is called without a null check, so it must be non-null.
        root.findViewById(R.id.home_menu_id_manual).setOnClickListener(v -> {
            dismiss();
            listener.onClickMenu(0);
        });
        root.findViewById(R.id.home_menu_id_device).setOnClickListener(v -> {
            dismiss();
            listener.onClickMenu(1);
        });
    }
}
