/*
 * Declares the calls the user centre screen must answer, all through UserCenterView, which extends
 * IView: account, version, goods notice, red dot, share and surplus time updates.
 */
package contract;

import androidx.fragment.app.FragmentActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;

/** User centre screen (the recorder tab's "my" button): the My page as an activity. */
public interface UserCenterContract {
    interface UserCenterView extends IView {
        void updateViews();

        void openNavigator();

        void updateRedDot();

        void onVersionChecked(SoftUpdateBean bean);

        void showGoodsNotice(String orderType, GoodListBean bean);

        void onLoggedIn();

        void onLogout();

        void onShare();

        void onPermissionRequired();

        void onUserInfoRefreshed();

        void onUserInfoChanged();

        void updateSurplusTime();

        /**
         * Typed as FragmentActivity, so a caller gets an activity that can host fragments, not
         * just a Context.
         */
        FragmentActivity getContext();
    }
}
