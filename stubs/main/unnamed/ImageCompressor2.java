// Stands in for Luban's entry point and builder (top.zibin.luban.Luban), renamed in the app.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressor2 {

    public static CompressBuilder with(Context context) {
        return new CompressBuilder(context);
    }

    /**
     * Compresses each loaded image off the main thread with ImageCompressor and reports on the main
     * thread. Images the filter refuses, or not above the size limit, are handed back as they are.
     */
    public static class CompressBuilder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int sizeLimitKb = 100;
        private CompressFilter filter;
        private CompressListener listener;

        CompressBuilder(Context context) {
            this.context = context;
        }

        public CompressBuilder load(File file) {
            files.add(file);
            return this;
        }

        /** Size in KB up to which an image is left as it is. */
        public CompressBuilder setSizeLimit(int sizeLimitKb) {
            this.sizeLimitKb = sizeLimitKb;
            return this;
        }

        public CompressBuilder filter(CompressFilter filter) {
            this.filter = filter;
            return this;
        }

        public CompressBuilder setCompressListener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            // An empty list calls no listener at all, whereas Luban's launch reports an error to
            // its listener when no image was loaded.
            for (final File file : files) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onStart();
                    }
                });
                // Each file gets its own new thread, so several images compress at once and their
                // onSuccess or onError calls can arrive in any order; Luban runs them one after
                // another on AsyncTask's serial executor.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final File result = compress(file);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onSuccess(result);
                                }
                            });
                        } catch (final Exception e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onError(e);
                                }
                            });
                        }
                    }
                }).start();
            }
        }

        private File compress(final File file) throws IOException {
            String path = file.getAbsolutePath();
            if ((filter != null && !filter.apply(path)) || file.length() <= sizeLimitKb * 1024L) {
                return file;
            }
            StreamSource source = new StreamSource() {
                @Override
                public InputStream open() throws IOException {
                    return new FileInputStream(file);
                }
            };
            File target = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
            return new ImageCompressor(source, target, false).compressToFile();
        }
    }
}
