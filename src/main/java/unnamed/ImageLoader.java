package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a picture from its address into a view, with one image shown while loading and on failure.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, int placeholderRes, ImageView view) {
        ImageLoader2.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }
}
