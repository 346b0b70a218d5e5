package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picture into the app's files and gives the content Uri another app can read it by.
 */
public class ImageSaver {

    /** Null when the picture could not be written. */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        File file = new File(context.getFilesDir(), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            Logger.log("ImageSaver: " + e);
            return null;
        }
        return ImageUtils.getUriForFile(file, context);
    }
}
