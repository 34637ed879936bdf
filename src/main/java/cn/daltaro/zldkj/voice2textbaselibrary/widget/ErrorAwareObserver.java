package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import contract.IView;
import io.reactivex.observers.DisposableObserver;
import util.ToastUtil;

/**
 * Observer for API calls: subclasses handle onNext; a failure closes the view's loading dialog
 * and shows the error's message.
 */
public class ErrorAwareObserver<T> extends DisposableObserver<T> {
    public final Object view;

    public ErrorAwareObserver(Object view) {
        this.view = view;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        if (view instanceof IView) {
            ((IView) view).dismissLoading();
        }
        ToastUtil.show(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
