package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.dornenex.healthu.R;

import java.util.Arrays;
import java.util.List;

/**
 * The Mine tab's themed pieces: its menu icons and the header behind the user's picture.
 */
public class ThemeCheckBoxUtils {

    /** The icons of the FAQ, add-member and settings rows, in that order. */
    public static List<Integer> getMineIcons(Context context) {
        return Arrays.asList(R.mipmap.mine_ic_faq, R.mipmap.mine_ic_add_member, R.mipmap.mine_ic_setting);
    }

    /** The header: the theme colour fading to white downwards. */
    public static Drawable getHeaderBack(Context context) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ThemeColorUtils.getThemeColor(context), 0xFFFFFFFF});
    }
}
