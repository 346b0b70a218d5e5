package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A full-screen cover shown over an anchor view while the next screen opens; the callback hears
 * when it closes.
 */
public class PopupUtils {

    public interface PopupCallback {
        void onDismiss();
    }

    public static PopupWindow showPopup(View anchor, WindowManager windowManager, final PopupCallback callback) {
        View cover = new View(anchor.getContext());
        cover.setBackgroundColor(0x66000000);
        PopupWindow popup = new PopupWindow(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return popup;
    }
}
