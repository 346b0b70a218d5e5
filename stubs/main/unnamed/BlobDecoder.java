// Stands in for the Samsung Health SDK's blob decoder: a blob value kept as text is Base64 of its bytes, each XORed with the data's key in turn.
package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class BlobDecoder {

    /** The bytes of the blob, or null when the value is not Base64. */
    public static byte[] decodeBytes(String key, String value) {
        byte[] bytes;
        try {
            bytes = Base64.decode(value, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        byte[] k = key.getBytes(Charset.forName("UTF-8"));
        if (k.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= k[i % k.length];
            }
        }
        return bytes;
    }

    public static InputStream decodeStream(String key, String value) {
        byte[] bytes = decodeBytes(key, value);
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }
}
