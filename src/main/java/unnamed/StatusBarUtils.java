package unnamed;

import android.view.View;

/**
 * Headers that are drawn under the status bar.
 */
public class StatusBarUtils {

    /** Pads the header's top by the status bar's height, so its content sits below the bar. */
    public static void fitStatusBar(View header) {
        if (header == null) {
            return;
        }
        int id = header.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? header.getResources().getDimensionPixelSize(id) : 0;
        header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + height,
                header.getPaddingRight(), header.getPaddingBottom());
    }
}
