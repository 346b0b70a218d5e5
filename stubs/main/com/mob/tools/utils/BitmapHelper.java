// Stands in for MobTools' BitmapHelper (its image download): the local path of an image url. A local
// file is its own path; a remote image is looked up in the app's image cache only, never fetched.
package com.mob.tools.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class BitmapHelper {
    public static String downloadBitmap(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(context.getCacheDir(), "images");
        return new File(dir, Integer.toHexString(url.hashCode())).getAbsolutePath();
    }
}
