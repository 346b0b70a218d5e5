/*
 * Display target whose subclasses implement applyDrawable. The two final helpers feed it either a
 * decoded bitmap, flagged as loaded, or the default resource, flagged as not loaded.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.zzbei;

public abstract class DrawableTarget {
    public int defaultResId;

    public final void showBitmap(Context context, Bitmap bitmap, boolean crossFade) {
        Checks.checkNotNull(bitmap);
        applyDrawable(new BitmapDrawable(context.getResources(), bitmap), crossFade, false, true);
    }

    public abstract void applyDrawable(Drawable drawable, boolean crossFade, boolean fromCache, boolean loaded);

    public final void showDefault(Context context, zzbei request, boolean crossFade) {
        int i = this.defaultResId;
        // A defaultResId of 0 means no default image, so null is applied.
        Drawable drawable = i != 0 ? context.getResources().getDrawable(i) : null;
        applyDrawable(drawable, crossFade, false, false);
    }
}
