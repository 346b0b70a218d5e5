package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.dornenex.healthu.R;

/**
 * Text colours that follow the theme: the theme colour when checked or selected, grey otherwise.
 */
public class TextColorUtils {

    public static ColorStateList getTextColorStateList(Context context) {
        int theme = ThemeColorUtils.getThemeColor(context);
        return new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {}},
                new int[]{theme, theme, ContextCompat.getColor(context, R.color.col_999999)});
    }
}
