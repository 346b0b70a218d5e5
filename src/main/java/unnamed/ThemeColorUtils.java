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
        TypedArray colors = context.getResources().obtainTypedArray(R.array.theme_colors);
        int color = colors.getColor(AppPreferences.initInstance(context).getThemeColorType(), 0);
        colors.recycle();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(context.getResources().getDimension(R.dimen.button_radius));
        return drawable;
    }
}
