/*
 * Setters for registering listeners on a view: view taps, photo taps, long clicks, double taps,
 * matrix changes and scale changes. They use the listener types of the PhotoView library.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

public interface ImageViewAttacher {

    void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener l);

    void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener);


    void setOnLongClickListener(View.OnLongClickListener listener);

    void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTap);

    void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener);

    void setOnScaleChangeListener(PhotoViewAttacher.OnScaleChangeListener onScaleChangedListener);
}
