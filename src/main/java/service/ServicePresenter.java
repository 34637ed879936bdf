/*
 * Holds the attached view and one CompositeDisposable. Subclasses register every subscription with
 * addSubscribe, so detachView can null the view and dispose all of them at once.
 */
package service;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import presenter.BasePresenter;

/** Presenter base that keeps its view and its Rx subscriptions; detaching disposes them. */
public class ServicePresenter<V> implements BasePresenter<V> {
    public V view;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        // clear, unlike dispose, leaves the composite usable, so subscriptions added after a later
        // attachView still work.
        disposables.clear();
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }
}
