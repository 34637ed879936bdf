/*
 * Purchase runs in steps the view drives: loadGoods lists the goods, makeOrderOfVip creates an
 * order and keeps its number in orderSn, the view pays, and a PayResultEvent from the bus reaches
 * onPayResult. Afterwards refreshVipStatus asks about that order through payOrder, and
 * checkOrderStatus reloads and stores the user detail. Every response is dropped when no view is
 * attached.
 */
package presenter;

import api.ApiClient;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.PayContract;
import event.PayResultEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import prefs.UserDataUtils;
import service.ServicePresenter;
import util.RxSchedulers;

/**
 * Diamond VIP purchase: goods, orders, and after a payment the order and the user's VIP state as
 * the server has them. WeChat pay results arrive as PayResultEvent.
 */
public class VipComboPresenter extends ServicePresenter<PayContract.OrderView> {
    /** The order made last; refreshVipStatus asks about it. */
    public String orderSn;

    @Override
    public void attachView(PayContract.OrderView view) {
        // The view is attached before the bus subscription, so this.view is set before a pay
        // result can arrive.
        super.attachView(view);
        addSubscribe(EventBus.getInstance().toObservable(PayResultEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (this.view != null) {
                        // Only the event's code is passed on.
                        this.view.onPayResult(event.getCode());
                    }
                }, error -> { }));
    }

    public void loadGoods(String vipType) {
        // vipType is passed straight to the goods request.
        addSubscribe(ApiClient.getInstance().getApiService().getGoodsList(vipType)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<GoodListBean>(null) {
                    @Override
                    public void onNext(GoodListBean bean) {
                        if (VipComboPresenter.this.view != null) {
                            VipComboPresenter.this.view.onGoodsLoaded(bean);
                        }
                    }
                }));
    }

    public void makeOrderOfVip(String goodsId, String payType, String coupon) {
        addSubscribe(ApiClient.getInstance().getApiService().makeOrder(goodsId, payType)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<MakeOrderBean>(null) {
                    @Override
                    public void onNext(MakeOrderBean bean) {
                        // orderSn is overwritten by each new order, even with no view attached, so
                        // refreshVipStatus asks about the latest one.
                        orderSn = bean.getOrder_sn();
                        if (VipComboPresenter.this.view != null) {
                            // payType is handed back with the order unchanged.
                            VipComboPresenter.this.view.onOrderMade(bean, payType);
                        }
                    }
                }));
    }

    /** After a payment: the last order's state from the server. */
    public void refreshVipStatus() {
        // Before any order is made orderSn is null, and payOrder then does nothing.
        payOrder(orderSn);
    }

    /** The state of an order (a paid one makes the user VIP on the server). */
    public void payOrder(String sn) {
        // A null number returns without a request or any view callback.
        if (sn == null) {
            return;
        }
        addSubscribe(ApiClient.getInstance().getApiService().getOrderDetail(sn)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<CallbackGetOrderDetailBean>(null) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean bean) {
                        if (VipComboPresenter.this.view != null) {
                            // The order detail is handed to the view unchanged.
                            VipComboPresenter.this.view.onOrderDetailLoaded(bean);
                        }
                    }
                }));
    }

    /** The user's VIP state as the server has it now. */
    public void checkOrderStatus() {
        // This asks for the user detail rather than an order, so it works even when orderSn is
        // null.
        addSubscribe(ApiClient.getInstance().getApiService().getUserDetail()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean bean) {
                        // The detail is saved before the view callbacks, so onUserInfoLoaded and
                        // refreshView run with the stored copy already updated.
                        UserDataUtils.save(bean);
                        if (VipComboPresenter.this.view != null) {
                            VipComboPresenter.this.view.onUserInfoLoaded(bean);
                            VipComboPresenter.this.view.refreshView();
                        }
                    }
                }));
    }
}
