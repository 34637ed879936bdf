package util;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Shared Rx transformers for the HTTP calls. */
public final class RxSchedulers {
    private RxSchedulers() {
    }

    /** Same as ioToMain(). */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ioToMain();
    }

    /** Work on the io pool, results on the main thread. */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwraps the envelope: status 1 emits its data (nothing when data is null), any other status
     * fails with a ServerException carrying msg and status.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return upstream -> upstream.flatMap(response -> {
            if (response.getStatus() != 1) {
                return Observable.<T>error(new ServerException(response.getMsg(), response.getStatus()));
            }
            return response.getData() == null ? Observable.<T>empty() : Observable.just(response.getData());
        });
    }
}
