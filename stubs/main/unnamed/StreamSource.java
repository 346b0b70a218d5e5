// Stands in for Luban's input-stream provider (top.zibin.luban.InputStreamProvider), renamed in the app.
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface StreamSource {
    /** A new stream over the same image on every call. */
    InputStream open() throws IOException;
}
