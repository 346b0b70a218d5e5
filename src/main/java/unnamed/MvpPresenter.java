package unnamed;

/**
 * A presenter that a screen attaches itself to while it lives.
 */
public interface MvpPresenter<V> {
    void attachView(V view);

    void detachView();
}
