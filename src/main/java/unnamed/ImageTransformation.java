package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * A change applied to a loaded image before ImageRequestBuilder shows it.
 */
public interface ImageTransformation extends Transformation<Bitmap> {
}
