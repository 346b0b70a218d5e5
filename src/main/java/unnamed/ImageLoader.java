package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image address into a view, showing the placeholder while it loads and when it fails.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, int placeholder, ImageView view) {
        ImageLoader2.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** A user's picture, cropped to a circle; the placeholder (the avatar of the user's sex) shows when there is none. */
    public static void loadAvatar(Context context, String url, int placeholder, ImageView view) {
        ImageLoader2.with(context).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(view);
    }
}
