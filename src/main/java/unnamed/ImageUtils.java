/*
 * Static helpers that move image bytes between app resources, content URIs, app-private files and
 * the shared gallery, plus a wrapper around an image compressor. saveResourceToUri and
 * copyUriToFile read the whole source into memory through readStream. Each then writes the bytes
 * to a timestamp-named ".png" file in the app's files directory, and saveResourceToUri also turns
 * that file into a shareable Uri through getUriForFile. saveBitmapToDcim writes a JPEG to the
 * gallery: from Android Q it hands off to saveBitmapToMediaStore, and below Q it writes to a DCIM
 * file path. compressImage configures the compressor and forwards its result to a
 * CompressCallback.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {
    /**
     * @param context
     * @param resId   资源Id
     * @return Uri
     */
    public static Uri saveResourceToUri(Context context, int resId) {
        Uri skinUri = null;
        try {
            // openFileOutput writes into this directory, so the File built from it below points at
            // the bytes just written.
            File file = context.getFilesDir();
            // 从本地资源获取
            Resources myResources = context.getResources();
            Uri uri = Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                            myResources.getResourcePackageName(resId) + "/" +
                            myResources.getResourceTypeName(resId) + "/" +
                            myResources.getResourceEntryName(resId));
            // 通过 uri 获取 inputStream
            ContentResolver contentResolver = context.getContentResolver();
            byte[] bytes;
            try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                bytes = readStream(inputStream);
            }
            // A millisecond timestamp names the file; two calls within the same millisecond share
            // the name, and MODE_PRIVATE makes the later write replace the earlier file.
            String skinName = System.currentTimeMillis() + ".png";
            // 通过流来写入到本地文件
            try (FileOutputStream fos = context.openFileOutput(skinName, Context.MODE_PRIVATE)) {
                fos.write(bytes);
                fos.flush();
                fos.close();
            }
            File skinFile = new File(file, skinName);
            Logger.debug("liyp_ path = " + skinFile.getPath());
            skinUri = getUriForFile(skinFile, context);
            Logger.debug("liyp_ path = " + skinUri.getPath());
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, skinUri));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return skinUri;
    }

    /**
     * Returns the new private file, or null if reading or writing throws; the name ends in ".png"
     * whatever the source type is.
     */
    public static File copyUriToFile(Context context, Uri srcUri) {
        File skinFile = null;
        try {
            File file = context.getFilesDir();
            String skinName = System.currentTimeMillis() + ".png";
            // 通过 uri 获取 inputStream
            ContentResolver contentResolver = context.getContentResolver();
            byte[] bytes;
            try (InputStream inputStream = contentResolver.openInputStream(srcUri)) {
                bytes = readStream(inputStream);
            }
            // 通过流来写入到本地文件
            FileOutputStream fos = context.openFileOutput(skinName, Context.MODE_PRIVATE);
            fos.write(bytes);
            fos.flush();
            fos.close();
            skinFile = new File(file, skinName);
            Logger.debug("liyp_ path = " + skinFile.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return skinFile;
    }

    /**
     * The authority must match a FileProvider declared as the package name plus ".fileprovider";
     * FileProvider throws IllegalArgumentException for a file outside its configured paths.
     */
    public static Uri getUriForFile(File file, Context context) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName() + ".fileprovider";
            uri = FileProvider.getUriForFile(context, authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 将输入流转化为 byte 数组
     *
     * @param inputStream 输入流
     * @return 字节数组
     * @throws IOException
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        // Reads in 4 KB chunks until read returns -1 and keeps the whole stream in memory; the
        // caller is responsible for closing the stream.
        byte[] buffer = new byte[1024 * 4];
        int n = 0;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // read can return fewer bytes than the buffer holds, so only the first n bytes are copied
        // each time.
        while (-1 != (n = inputStream.read(buffer))) {
            byteArrayOutputStream.write(buffer, 0, n);
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static boolean saveBitmapToDcim(Context context, Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + ".jpg";
        // The brand decides the folder: one exact lowercase match and one case-insensitive match
        // go to DCIM/Camera, and every other brand goes to the DCIM root.
        String c = Build.BRAND;
        String path;
        if (c.equals("xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else if (c.equalsIgnoreCase("Huawei")) { // 华为手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
            // 其他手机
        }
        // From Android Q the computed path is not used, and true is returned even if
        // saveBitmapToMediaStore failed, because that method swallows its errors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            saveBitmapToMediaStore(context, fileName, bitmap);
            return true;
        }
        File file = new File(path);
        // Any existing file at the path is deleted first, so a fresh file is written.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // If compress returns false, no exception is thrown and the method falls through to
            // return false.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                outputStream.flush();
                outputStream.close();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    // Records the absolute path and the JPEG MIME type so the media database lists
                    // the file.
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                }
                Logger.info("###saveBitmap(): fileName=" + path);
                Uri uri = Uri.fromFile(file);
                String insertedUri = uri.getPath();
                Logger.info("###saveBitmap(): uri fileName=" + insertedUri);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + insertedUri)));
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.info("###saveBitmap(): FileNotFoundException e=" + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.info("###saveBitmap(): IOException e=" + e.toString());
        } finally {
            // The stream may already be closed on the success path; closing a FileOutputStream
            // again has no effect.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }
    /**
     * Inserts a MediaStore row and then writes the JPEG into it: from Android Q under DCIM through
     * RELATIVE_PATH, and before Q through the DATA column. Nothing is written if the insert
     * returns null, and exceptions are swallowed, so the caller gets no failure signal.
     */
    public static void saveBitmapToMediaStore(Context context, String fileName, Bitmap bitmap) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/");
            } else {
                values.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
            }
        } catch (Exception e) {

        }
    }

    public interface CompressCallback {

        void onCompressFailed();

        void onCompressSuccess(File file);
    }

    /**
     * Size limit 500 is passed through to ImageCompressor2 unchanged. The callback may be null,
     * and in that case results are dropped.
     */
    public static void compressImage(Context context, File imgFile, final CompressCallback callback) {
        ImageCompressor2.CompressBuilder compressBuilder = ImageCompressor2.with(context);
        compressBuilder.load(imgFile);
        compressBuilder.setSizeLimit(500);
        compressBuilder.filter(new CompressFilter() {
            @Override
            public boolean apply(String path) {
                // True means compress: empty paths are skipped, and "A.GIF" is lowercased to
                // "a.gif", which ends with ".gif", so GIFs are skipped too.
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        });
        compressBuilder.setCompressListener(new CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File imgFile) {
                if (callback != null) {
                    callback.onCompressSuccess(imgFile);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onCompressFailed();
                }
            }
        });
        // Runs last, after the file, limit, filter and listener have been set.
        compressBuilder.launch();
    }
}
