/*
 * Declares the callbacks purchase screens receive from their presenters: goods lists, made orders
 * and their payment outcome, user info, sign detail, purchase history and coupons. OrderView
 * extends view.ActivityCallback and its methods are all abstract, so a page that implements it
 * must define each one. PayView stands alone and gives every method an empty default.
 */
package contract;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetSignDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PurchaseHistoryBean;
import view.ActivityCallback;

/** Purchase pages: goods, orders and payment results. */
public interface PayContract {
    /** Diamond VIP page. */
    interface OrderView extends ActivityCallback {
        /**
         * The pay type comes back alongside the made order, so the view gets both from one
         * callback.
         */
        void onOrderMade(MakeOrderBean bean, String payType);

        void onPayResult(int payCode);

        void handleAlipayResult(String data);

        void refreshView();

        void onGoodsLoaded(GoodListBean bean);

        void onCountLoaded(int count);

        void onOrderDetailLoaded(CallbackGetOrderDetailBean bean);

        void onEmptyResult();

        void onUserInfoLoaded(UserDetailBean bean);

        void onSignDetailLoaded(CallbackGetSignDetailBean bean);

        void onPurchaseHistory(List<PurchaseHistoryBean> list);

        void onCouponList(List<CouponListBean> list);

        void onOrderPayRequested();
    }

    /**
     * A pay screen: the transcription-time page uses the goods and order callbacks, the H5 pay
     * confirmation page the order and sign results; each overrides those it uses.
     */
    interface PayView {
        /**
         * With an empty default, a call that the screen does not override does nothing, so the
         * presenter need not know which page it drives.
         */
        default void onUserInfoLoaded(UserDetailBean bean) {
        }

        default void onPrepayStarted() {
        }

        default void onAlipayResult(String result) {
        }

        default void onSwitchSuccess(CallbackGetOrderDetailBean bean) {
        }

        default void onGoodsListLoaded(GoodList2Bean data) {
        }

        /**
         * Takes the same order-and-pay-type pair as OrderView.onOrderMade.
         */
        default void onOrderCreated(MakeOrderBean bean, String payType) {
        }

        default void onPurchaseHistoryLoaded(List<PurchaseHistoryBean> data) {
        }

        default void onPayStatus(int status) {
        }

        default void onLoadFinished() {
        }

        /**
         * Order and sign results each carry an extra int tag here. The matching OrderView
         * callbacks take the same beans without one.
         */
        default void onOrderResult(CallbackGetOrderDetailBean bean, int tag) {
        }

        default void onSignResult(CallbackGetSignDetailBean bean, int tag) {
        }
    }
}
