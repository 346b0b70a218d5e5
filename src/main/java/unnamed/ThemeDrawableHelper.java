package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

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

    /** A switch's mark: the theme colour when on, grey when off. */
    public static Drawable getToggleButtonDrawable(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, pill(context, ThemeColorUtils.getThemeColor(context)));
        drawable.addState(new int[]{}, pill(context, Color.LTGRAY));
        return drawable;
    }

    private static Drawable pill(Context context, int color) {
        GradientDrawable pill = new GradientDrawable();
        pill.setColor(color);
        pill.setCornerRadius(DensityUtil.dp2px(context, 12));
        pill.setSize(DensityUtil.dp2px(context, 44), DensityUtil.dp2px(context, 24));
        return pill;
    }

    /** The background of a highlighted value box (the set-goal screen's target boxes). */
    public static int getItemBackground(Context context) {
        return R.drawable.background_radius_5_light_blue;
    }
}
