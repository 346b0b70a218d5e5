/*
 * Collects options through chained setters that only store values; into() turns them into one
 * Glide bitmap request. A circle request is also center-cropped and is drawn through a target that
 * wraps the bitmap in a circular drawable. All builders share one request manager, made on first
 * use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One image request on Glide: placeholder, error image, cache strategy and an optional round crop.
 */
public class ImageRequestBuilder {
    public final Context context;
    public final String url;
    public boolean circle;
    public boolean centerCrop;
    public int errorRes;
    public int placeholderRes;
    /**
     * RESULT caches the transformed image on disk, so a reload skips cropping again.
     */
    public DiskCacheStrategy strategy = DiskCacheStrategy.RESULT;
    public ImageTransformation[] transformations;

    public ImageRequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public ImageRequestBuilder circleCrop() {
        circle = true;
        return this;
    }

    /** Crops to the view's shape first; the transformations run on the cropped image. */
    public ImageRequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    public ImageRequestBuilder error(int resId) {
        errorRes = resId;
        return this;
    }

    public ImageRequestBuilder placeholder(int resId) {
        placeholderRes = resId;
        return this;
    }

    public ImageRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    /**
     * A request manager that lives as long as the application, as Glide.with gives for an
     * application context (Glide.with itself cannot be compiled against without the support library).
     */
    private static RequestManager sRequestManager;

    private static RequestManager requestManager(Context context) {
        if (sRequestManager == null) {
            // The lifecycle passed here starts each listener at once and has no stop, and the tree
            // node reports no child managers, so requests stay active for the application's life.
            sRequestManager = new RequestManager(context.getApplicationContext(), (LifecycleListener listener) -> listener.onStart(),
                    () -> Collections.<RequestManager>emptySet());
        }
        return sRequestManager;
    }

    public void into(final ImageView view) {
        BitmapRequestBuilder<String, Bitmap> request = requestManager(context).load(url).asBitmap().diskCacheStrategy(strategy);
        // A resource id of 0 is treated as unset and is not passed to Glide.
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            request = request.error(errorRes);
        }
        if (transformations != null && transformations.length > 0) {
            List<Transformation<Bitmap>> all = new ArrayList<>();
            // Custom transformations replace Glide's built-in crop, so CenterCrop is put first in
            // the list; e.g. circleCrop() with two transformations t1 and t2 gives the chain
            // CenterCrop, t1, t2.
            if (centerCrop || circle) {
                all.add(new CenterCrop(context));
            }
            all.addAll(Arrays.asList(transformations));
            request = request.transform(all.toArray(new Transformation[0]));
        } else if (centerCrop || circle) {
            request = request.centerCrop();
        }
        if (!circle) {
            request.into(view);
            return;
        }
        // The circle is not a Glide transformation: the cropped bitmap is wrapped in a circular
        // RoundedBitmapDrawable when it is set on the view.
        request.into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                round.setCircular(true);
                view.setImageDrawable(round);
            }
        });
    }

    /**
     * Replaces any earlier array; a null or empty array counts as no transformations.
     */
    public ImageRequestBuilder transform(ImageTransformation[] transformations) {
        this.transformations = transformations;
        return this;
    }
}
