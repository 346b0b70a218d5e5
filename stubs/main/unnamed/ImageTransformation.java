// Stands in for Glide 3's BitmapTransformation under the name the app's code gives it (Glide itself is served).
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A change made to a loaded bitmap before it is shown.
 */
public abstract class ImageTransformation extends BitmapTransformation {

    public ImageTransformation(Context context) {
        super(context);
    }
}
