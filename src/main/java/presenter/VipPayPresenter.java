/*
 * Runs the gold VIP purchase screen's server calls. Each public request method starts one API
 * call, applies RxSchedulers.handleResult and then ioToMain, and hands the result to the attached
 * view. Every subscription goes through addSubscribe, so detachView ends them all. Each callback
 * rereads the view field, because the view may have been detached before the response arrives. Pay
 * results posted on the event bus reach the view only from attachView on. getUserDetail also
 * stores the fetched user before it notifies the view.
 */
package presenter;

import api.ApiClient;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.VipView;
import event.PayResultEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import prefs.UserDataUtils;
import service.ServicePresenter;
import util.RxSchedulers;

/**
 * Gold VIP purchase: goods, orders, and after a payment the order state and the user's VIP state
 * as the server has them. WeChat pay results arrive as PayResultEvent.
 */
public class VipPayPresenter extends ServicePresenter<VipView.VipViewCallback> {

    @Override
    public void attachView(VipView.VipViewCallback view) {
        // The view is set first, so the bus callback below finds it as soon as an event arrives.
        super.attachView(view);
        // Joins the composite disposables, so detachView stops pay results from being forwarded.
        addSubscribe(EventBus.getInstance().toObservable(PayResultEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // The field is read when the event arrives, not the captured parameter, so an
                    // event after detachView is dropped.
                    if (this.view != null) {
                        this.view.onPayResult(event.getCode());
                    }
                }, error -> { }));
    }

    public void getGoodList() {
        // The goods list is always requested with the fixed argument "1"; handleResult is composed
        // before ioToMain, so the result is processed before delivery moves to the main thread.
        addSubscribe(ApiClient.getInstance().getApiService().getGoodsList("1")
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<GoodListBean>(null) {
                    @Override
                    public void onNext(GoodListBean bean) {
                        // The field is null after detachView, and the loaded goods are then
                        // dropped.
                        if (VipPayPresenter.this.view != null) {
                            VipPayPresenter.this.view.onGoodsLoaded(bean);
                        }
                    }
                }));
    }

    public void makeOrder(String goodsId, String payType) {
        addSubscribe(ApiClient.getInstance().getApiService().makeOrder(goodsId, payType)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<MakeOrderBean>(null) {
                    @Override
                    public void onNext(MakeOrderBean bean) {
                        if (VipPayPresenter.this.view != null) {
                            // The caller's payType is passed back with the order, so the view gets
                            // both from this one callback.
                            VipPayPresenter.this.view.onOrderMade(bean, payType);
                        }
                    }
                }));
    }

    public void getOrderDetail(String orderSn) {
        addSubscribe(ApiClient.getInstance().getApiService().getOrderDetail(orderSn)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<CallbackGetOrderDetailBean>(null) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean bean) {
                        if (VipPayPresenter.this.view != null) {
                            // Only reached with a view attached; otherwise the order detail is
                            // discarded.
                            VipPayPresenter.this.view.onOrderDetailLoaded(bean);
                        }
                    }
                }));
    }

    /** The user's state as the server has it now (a VIP only once an order is paid). */
    public void getUserDetail() {
        addSubscribe(ApiClient.getInstance().getApiService().getUserDetail()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean bean) {
                        // Saved before the view check, so the stored user data is updated even
                        // when no view is attached.
                        UserDataUtils.save(bean);
                        if (VipPayPresenter.this.view != null) {
                            VipPayPresenter.this.view.onUserInfoLoaded(bean);
                            // Called after onUserInfoLoaded, so the view already has the new bean
                            // when it reacts to the state change.
                            VipPayPresenter.this.view.onUserStateChanged();
                        }
                    }
                }));
    }

    /** The payment app says paid: ask the server about the order. */
    public void handlePaySuccess() {
        // No request is made here; the view decides how to query the order status.
        if (view != null) {
            view.queryOrderStatus();
        }
    }
}
