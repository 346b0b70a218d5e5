package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.dornenex.healthu.R;

/**
 * Colours and backgrounds of the theme the user picked (AppPreferences.getThemeColorType, an index
 * into R.array.theme_colors).
 */
public class ThemeColorUtils {
    public static Drawable getThemeDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getThemeColor(context));
        drawable.setCornerRadius(context.getResources().getDimension(R.dimen.button_radius));
        return drawable;
    }

    public static int getThemeColor(Context context) {
        TypedArray colors = context.getResources().obtainTypedArray(R.array.theme_colors);
        int color = colors.getColor(AppPreferences.initInstance(context).getThemeColorType(), 0);
        colors.recycle();
        return color;
    }

    /** The theme colour, faint, for the days between the ends of a picked range. */
    public static int getRangeColor(Context context) {
        return (getThemeColor(context) & 0x00FFFFFF) | 0x33000000;
    }
}
