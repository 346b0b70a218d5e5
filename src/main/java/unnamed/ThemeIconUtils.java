package unnamed;

import android.content.Context;

import com.dornenex.healthu.R;

/**
 * Icons of the history screen's action bar.
 */
public class ThemeIconUtils {

    public static int getShareIcon(Context context) {
        return R.mipmap.history_ic_share;
    }

    public static int getDeleteIcon(Context context) {
        return R.mipmap.history_ic_delete;
    }
}
