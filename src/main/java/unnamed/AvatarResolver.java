package unnamed;

import android.content.Context;
import android.view.View;

import com.dornenex.healthu.R;

/**
 * Resources of the compare and history rows.
 */
public class AvatarResolver {
    public final Context context;

    public AvatarResolver(Context context) {
        this.context = context;
    }

    public static AvatarResolver from(Context context) {
        return new AvatarResolver(context);
    }

    /** The icon beside a measurement's time. */
    public int getAvatarRes() {
        return R.mipmap.history_ic_time;
    }

    /** The background of a ticked row's check box. */
    public int getBackgroundRes() {
        return ThemeDrawableHelper.getCheckedBackgroundRes(context);
    }

    /** The tick on a measurement tile that holds a value. */
    public int getCompleteIconRes() {
        return R.mipmap.boundary_ic_complete;
    }

    /** Gives a button the theme colour's background. */
    public void apply(View view) {
        view.setBackground(ThemeColorUtils.getThemeDrawable(context));
    }

    /** A header area in the theme's colour. */
    public void applyBackground(View view) {
        view.setBackgroundColor(ThemeColorUtils.getThemeColor(context));
    }
}
