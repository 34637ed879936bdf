package presenter;

/** A screen's presenter: bound to its view while the screen lives. */
public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();
}
