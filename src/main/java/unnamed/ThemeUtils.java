package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The weight curve's theme-coloured pieces: the item buttons' marks and the fill below the line.
 */
public class ThemeUtils {
    /** How many items the curve offers (rg_curve's buttons). */
    private static final int CURVE_ITEMS = 14;

    /** One mark per curve item: a dot in the theme colour when checked, grey otherwise. */
    public static List<Drawable> getCurveIcons(Context context) {
        int size = DensityUtil.dp2px(context, 8);
        List<Drawable> icons = new ArrayList<>();
        for (int i = 0; i < CURVE_ITEMS; i++) {
            StateListDrawable icon = new StateListDrawable();
            icon.addState(new int[]{android.R.attr.state_checked}, dot(ThemeColorUtils.getThemeColor(context), size));
            icon.addState(new int[]{}, dot(Color.LTGRAY, size));
            icons.add(icon);
        }
        return icons;
    }

    /** The area below the curve: the theme colour fading out downwards. */
    public static Drawable getFillDrawable(Context context) {
        int color = ThemeColorUtils.getThemeColor(context);
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{(color & 0x00FFFFFF) | 0x66000000, color & 0x00FFFFFF});
    }

    private static Drawable dot(int color, int size) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        dot.setSize(size, size);
        return dot;
    }
}
