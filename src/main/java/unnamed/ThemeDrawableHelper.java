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
}
