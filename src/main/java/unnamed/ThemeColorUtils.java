package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.dornenex.healthu.R;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Color;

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

    /** The small icon beside the goals. */
    public static int getThemeIcon(Context context) {
        return R.mipmap.home_set_goal_ic_arrow_yellow;
    }

    /** The round measure button of the tab bar. */
    public static int getScaleButtonIcon(Context context) {
        return R.mipmap.home_btn_mwasure_n_normal;
    }

    /** Home, curve and mine tab icons: grey, in the theme colour when checked. */
    public static List<Drawable> getTabIcons(Context context) {
        int[] icons = {R.mipmap.tab_home, R.mipmap.tab_curve, R.mipmap.tab_mine};
        List<Drawable> list = new ArrayList<>();
        for (int icon : icons) {
            Drawable checked = ContextCompat.getDrawable(context, icon).mutate();
            checked.setColorFilter(getThemeColor(context), PorterDuff.Mode.SRC_IN);
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_checked}, checked);
            states.addState(new int[0], ContextCompat.getDrawable(context, icon).mutate());
            list.add(states);
        }
        return list;
    }

    /** Tab label colours: the theme colour when checked, grey otherwise. */
    public static ColorStateList getTabTextColors(Context context) {
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{getThemeColor(context), ContextCompat.getColor(context, R.color.col_999999)});
    }

    /** The light card behind the home page's weight, edged in the theme colour. */
    public static Drawable getThemeBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(Math.round(context.getResources().getDisplayMetrics().density), getThemeColor(context));
        drawable.setCornerRadius(context.getResources().getDimension(R.dimen.button_radius));
        return drawable;
    }
}
