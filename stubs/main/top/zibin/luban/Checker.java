// Stands in for Luban's image checker (top.zibin.luban.Checker): JPEG test and EXIF rotation.
package top.zibin.luban;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public enum Checker {
    SINGLE;

    /** Whether the stream starts with the JPEG start-of-image marker. The stream is closed. */
    public boolean isJPG(InputStream is) {
        try {
            byte[] head = new byte[3];
            int n = is.read(head);
            return n == 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF;
        } catch (IOException e) {
            return false;
        } finally {
            close(is);
        }
    }

    /** The clockwise rotation in degrees that the image's EXIF orientation asks for. */
    public int getOrientation(InputStream is) {
        try {
            int orientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        } finally {
            close(is);
        }
    }

    private static void close(InputStream is) {
        try {
            is.close();
        } catch (IOException ignored) {
        }
    }
}
