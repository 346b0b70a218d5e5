package unnamed;

import android.content.Context;

/**
 * Loads images into views: ImageLoader2.with(context).load(url) gives a request to set up.
 */
public class ImageLoader2 {
    public final Context context;

    private ImageLoader2(Context context) {
        this.context = context;
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2(context);
    }

    public ImageRequestBuilder load(String url) {
        return new ImageRequestBuilder(context, url);
    }
}
