package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Backgrounds that follow the theme colour the user picked.
 */
public class DrawableUtils {

    /** A header's background: the theme colour. */
    public static Drawable getBackgroundDrawable(Context context) {
        return new ColorDrawable(ThemeColorUtils.getThemeColor(context));
    }
}
