// Stands in for Luban's result listener (top.zibin.luban.OnCompressListener), renamed in the app.
package unnamed;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
