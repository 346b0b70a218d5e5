package unnamed;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly, so a presenter never keeps a finished screen alive.
 */
public class BasePresenter<V> implements MvpPresenter<V> {
    public WeakReference<V> viewReference;

    @Override
    public void attachView(V view) {
        viewReference = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
    }
}
