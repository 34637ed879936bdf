package cn.daltaro.zldkj.zldadlibrary.utils;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import io.reactivex.ObservableTransformer;
import util.RxSchedulers;

/** Rx transformers of the ad library's calls. */
public final class AdRxUtils {
    private AdRxUtils() {
    }

    /** The call on the io pool, its answer on the main thread. */
    public static <T> ObservableTransformer<T, T> rxIOSchedulerHelper() {
        return RxSchedulers.ioToMain();
    }

    /** Status 1 gives the data, anything else an error. */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return RxSchedulers.handleResult();
    }
}
