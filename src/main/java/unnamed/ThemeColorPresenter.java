package unnamed;

import com.dornenex.healthu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme colour swatches, one drawable per colour of R.array.theme_colors and in its order, so a
 * swatch's position is its theme colour type.
 */
public class ThemeColorPresenter<V> extends BasePresenter<V> {

    public List<Integer> getThemeColors() {
        List<Integer> colors = new ArrayList<>();
        colors.add(R.mipmap.theme_color_0);
        colors.add(R.mipmap.theme_color_1);
        colors.add(R.mipmap.theme_color_2);
        colors.add(R.mipmap.theme_color_3);
        colors.add(R.mipmap.theme_color_4);
        colors.add(R.mipmap.theme_color_5);
        colors.add(R.mipmap.theme_color_6);
        colors.add(R.mipmap.theme_color_7);
        colors.add(R.mipmap.theme_color_8);
        return colors;
    }
}
