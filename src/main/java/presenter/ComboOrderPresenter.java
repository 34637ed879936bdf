/*
 * Drives buying transcription time against the backend API. Every request goes through
 * handleResult and then ioToMain, and ends in an ErrorAwareObserver built with a null view.
 * getGoodsList fills the screen and makeOrder creates an order. Payment outcomes come in through
 * the bus subscription made on attach. getOrderDetail checks whether a given order is paid, and
 * getUserDetail stores and shows the refreshed account.
 */
package presenter;

import api.ApiClient;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.PayContract;
import event.PayResultEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import prefs.UserDataUtils;
import service.ServicePresenter;
import util.RxSchedulers;
import util.ToastUtil;

/**
 * Transcription-time purchase: time packs, orders, and after a payment the order state; a paid
 * order refreshes the user's remaining time. WeChat pay results arrive as PayResultEvent.
 */
public class ComboOrderPresenter extends ServicePresenter<PayContract.PayView> {

    @Override
    public void attachView(PayContract.PayView view) {
        super.attachView(view);
        // The bus subscription is added after super.attachView so that it joins the presenter's
        // disposables. The empty error handler ends the stream quietly, and no later pay results
        // are reported until the view attaches again.
        addSubscribe(EventBus.getInstance().toObservable(PayResultEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (this.view != null) {
                        this.view.onPayStatus(event.getCode());
                    }
                }, error -> { }));
    }

    public void getGoodsList() {
        // onLoadFinished is only called from onComplete, which follows onNext. The error path here
        // never calls it.
        addSubscribe(ApiClient.getInstance().getApiService().getTimeGoodsList()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<GoodList2Bean>(null) {
                    @Override
                    public void onNext(GoodList2Bean bean) {
                        if (ComboOrderPresenter.this.view != null) {
                            ComboOrderPresenter.this.view.onGoodsListLoaded(bean);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (ComboOrderPresenter.this.view != null) {
                            ComboOrderPresenter.this.view.onLoadFinished();
                        }
                    }
                }));
    }

    /**
     * payType is handed back unchanged along with the created order, so the view receives both
     * together.
     */
    public void makeOrder(String goodsId, String payType) {
        addSubscribe(ApiClient.getInstance().getApiService().makeOrder(goodsId, payType)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<MakeOrderBean>(null) {
                    @Override
                    public void onNext(MakeOrderBean bean) {
                        if (ComboOrderPresenter.this.view != null) {
                            ComboOrderPresenter.this.view.onOrderCreated(bean, payType);
                        }
                    }
                }));
    }

    /** After a payment: the screen asks about its latest order. */
    public void checkOrderStatus() {
        // Makes no request. It only tells the view to start asking about its order.
        if (view != null) {
            view.onPrepayStarted();
        }
    }

    /** A paid order is a success; an unpaid one is reported as not paid. */
    public void getOrderDetail(String orderSn) {
        // A null order number is ignored, and the view hears nothing.
        if (orderSn == null) {
            return;
        }
        addSubscribe(ApiClient.getInstance().getApiService().getOrderDetail(orderSn)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<CallbackGetOrderDetailBean>(null) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean bean) {
                        // Only a pay_status of 2 counts as paid. Any other value, for example 1,
                        // shows the not-paid toast and leaves the view uncalled.
                        if (bean.getPay_status() != 2) {
                            ToastUtil.show("订单未支付");
                        } else if (ComboOrderPresenter.this.view != null) {
                            ComboOrderPresenter.this.view.onSwitchSuccess(bean);
                        }
                    }
                }));
    }

    public void getUserDetail() {
        addSubscribe(ApiClient.getInstance().getApiService().getUserDetail()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean bean) {
                        // The user detail is saved to preferences before the view is told, so
                        // anything the view reads from storage is already up to date.
                        UserDataUtils.save(bean);
                        if (ComboOrderPresenter.this.view != null) {
                            ComboOrderPresenter.this.view.onUserInfoLoaded(bean);
                        }
                    }
                }));
    }
}
