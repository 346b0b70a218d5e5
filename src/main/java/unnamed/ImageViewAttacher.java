package unnamed;

import android.view.GestureDetector;
import android.view.View;

public interface ImageViewAttacher {

    void setOnViewTapListener(ZoomableImageAttacher.OnViewTapListener l);

    void setOnPhotoTapListener(ZoomableImageAttacher.OnPhotoTapListener listener);


    void setOnLongClickListener(View.OnLongClickListener listener);

    void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTap);

    void setOnMatrixChangeListener(ZoomableImageAttacher.OnMatrixChangeListener listener);

    void setOnScaleChangeListener(ZoomableImageAttacher.OnScaleChangeListener onScaleChangedListener);
}
