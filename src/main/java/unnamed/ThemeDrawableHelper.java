package unnamed;

import android.content.Context;

import com.dornenex.healthu.R;

/**
 * Drawables of selectable list rows.
 */
public class ThemeDrawableHelper {

    /** The background of a ticked row's check box. */
    public static int getCheckedBackgroundRes(Context context) {
        return R.mipmap.historicdata_s;
    }

    /** The mark of a row that is not ticked. */
    public static int getUncheckedIconRes(Context context) {
        return R.mipmap.historicdata_n;
    }

    /** The background of a highlighted value box (the set-goal screen's target boxes). */
    public static int getItemBackground(Context context) {
        return R.drawable.background_radius_5_light_blue;
    }
}
