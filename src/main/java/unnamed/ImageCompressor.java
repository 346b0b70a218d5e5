/*
 * Reads an image's pixel size from a stream source that can be reopened, picks a subsampling
 * factor from that size, decodes the image, turns JPEGs by their stored orientation, and writes
 * the result as PNG or JPEG to a target file. The constructor records width and height, and
 * calculateSampleSize and compressToFile both depend on those values. Each read opens a new stream
 * from the source (four times in all), so the code relies on the source yielding the same image on
 * every open().
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import top.zibin.luban.Checker;

public class ImageCompressor {

    public File file;
    public StreamSource source;
    public boolean usePng;
    public int width;
    public int height;

    public ImageCompressor(StreamSource source, File targetFile, boolean usePng) throws IOException {
        this.file = targetFile;
        this.source = source;
        this.usePng = usePng;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
        // allocates no pixels.
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;
        try (InputStream in = source.open()) {
            BitmapFactory.decodeStream(in, null, opts);
        }
        width = opts.outWidth;
        height = opts.outHeight;
    }

    public final Bitmap rotateBitmap(Bitmap resultBitmap, int orientation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, true);
    }

    /**
     * Rounds odd dimensions up to even, which also changes the stored width and height, then
     * chooses by the ratio of short side to long side. Example: 4000x3000 gives a ratio of 0.75
     * and a long side of 4000, so it returns 2. 1080x1920 gives exactly 0.5625, so the middle
     * branch applies: 1920/1280 = 1.
     */
    public final int calculateSampleSize() {
        if (width % 2 == 1) {
            width += 1;
        }
        height = height % 2 == 1 ? height + 1 : height;

        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);

        float scale = (float) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                // Integer division rounds down, and a quotient of 0 is raised to 1 so the decoder
                // never gets a factor of 0.
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // longSide / (1280 / scale) equals shortSide / 1280, so narrow images are sampled by
            // their short side. Example: 1000x3000 gives ceil(1000/1280) = 1.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    public File compressToFile() throws IOException {

        // A new Options object keeps inJustDecodeBounds false, so full pixels are decoded at the
        // computed sample size.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = calculateSampleSize();

        Bitmap resultBitmap;
        try (InputStream in = source.open()) {
            resultBitmap = BitmapFactory.decodeStream(in, null, opts);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 60;

        boolean isJpg;
        try (InputStream in = source.open()) {
            isJpg = Checker.SINGLE.isJPG(in);
        }
        if (isJpg) {
            int orientation;
            try (InputStream in = source.open()) {
                orientation = Checker.SINGLE.getOrientation(in);
            }
            // The orientation read from the JPEG is applied as degrees of rotation; other formats
            // are left as decoded.
            resultBitmap = rotateBitmap(resultBitmap, orientation);
        }

        // Quality 60 affects JPEG output only; Android ignores quality for PNG.
        resultBitmap.compress(usePng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, outputStream);

        // Recycling happens only after compress has copied the encoded bytes into the buffer.
        resultBitmap.recycle();

        // Overwrites the target file with the encoded bytes, and the same File passed to the
        // constructor is returned.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(outputStream.toByteArray());
            fos.flush();
            fos.close();
        }
        outputStream.close();

        return file;
    }
}
