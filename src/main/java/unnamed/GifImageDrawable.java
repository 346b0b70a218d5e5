/*
 * Wraps a GIF resource as a still bitmap drawable: BitmapFactory decodes only the stream's first
 * frame, so no animation runs.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a GIF resource by its first frame.
 */
public class GifImageDrawable extends BitmapDrawable {

    public GifImageDrawable(Resources res, int id) throws IOException {
        super(res, decodeFirstFrame(res, id));
    }

    private static Bitmap decodeFirstFrame(Resources res, int id) throws IOException {
        try (InputStream in = res.openRawResource(id)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // A failed decode throws instead of passing null, so the constructor fails rather than
            // building an empty drawable; the stream is still closed.
            if (bitmap == null) {
                throw new IOException("Cannot decode GIF resource " + id);
            }
            return bitmap;
        }
    }
}
