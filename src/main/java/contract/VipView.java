/*
 * Declares the purchase page's callbacks: user info, goods, a made order with its pay type, Alipay
 * result text, order detail, order status queries and an int pay state.
 */
package contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import view.ActivityCallback;

/** Gold VIP purchase page. */
public interface VipView {
    /**
     * Extends ActivityCallback rather than IView, unlike the other screens' contracts.
     */
    interface VipViewCallback extends ActivityCallback {
        void onUserInfoLoaded(UserDetailBean userInfo);

        void queryOrderStatus();

        void handleAlipayResult(String result);

        void onOrderDetailLoaded(CallbackGetOrderDetailBean data);

        void onUserStateChanged();

        void onPayResult(int state);

        void onGoodsLoaded(GoodListBean data);

        void onOrderMade(MakeOrderBean data, String payType);
    }
}
