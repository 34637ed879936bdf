/*
 * Asks the backend for the state of an H5 payment order or of an agreement signing, and passes the
 * answer to the view together with the caller's tag. Both methods follow one shape: a single
 * request per call, the view handed to ErrorAwareObserver at subscribe time, and a result
 * delivered only while a view is still attached.
 */
package presenter;

import api.ApiClient;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetSignDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.PayContract;
import service.ServicePresenter;
import util.RxSchedulers;

/** H5 pay confirmation: the order's or the agreement signing's state; the tag says who asked. */
public class PayPresenter extends ServicePresenter<PayContract.PayView> {

    /**
     * tag is captured by the observer and returned unchanged. For example, queryOrder(sn, 2)
     * answers with onOrderResult(bean, 2), so the view can tell several outstanding queries apart.
     */
    public void queryOrder(String orderSn, int tag) {
        addSubscribe(ApiClient.getInstance().getApiService().getOrderDetail(orderSn)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<CallbackGetOrderDetailBean>(view) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean bean) {
                        if (PayPresenter.this.view != null) {
                            PayPresenter.this.view.onOrderResult(bean, tag);
                        }
                    }
                }));
    }

    /**
     * This mirrors queryOrder for a signing number, and the answer goes to onSignResult with the
     * same tag.
     */
    public void querySign(String signSn, int tag) {
        addSubscribe(ApiClient.getInstance().getApiService().getSignDetail(signSn)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<CallbackGetSignDetailBean>(view) {
                    @Override
                    public void onNext(CallbackGetSignDetailBean bean) {
                        if (PayPresenter.this.view != null) {
                            PayPresenter.this.view.onSignResult(bean, tag);
                        }
                    }
                }));
    }
}
