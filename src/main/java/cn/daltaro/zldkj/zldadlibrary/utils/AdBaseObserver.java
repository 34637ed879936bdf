package cn.daltaro.zldkj.zldadlibrary.utils;

import io.reactivex.observers.DisposableObserver;

/** Observer of an ad-library call; failures are quiet unless a subclass handles them. */
public class AdBaseObserver<T> extends DisposableObserver<T> {
    public final Object view;

    public AdBaseObserver(Object view) {
        this.view = view;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
