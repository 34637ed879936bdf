/*
 * Declares the My tab's callbacks for status, share, user, goods, update offer, notice id and
 * logout.
 */
package contract;

import androidx.fragment.app.FragmentActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import view.ActivityCallback;

/** The My tab: account summary, update check, notice dot, share. */
public interface MyContract {
    /**
     * Builds on view.ActivityCallback rather than IView, and adds getViewActivity for the
     * presenter's activity access.
     */
    interface MyView extends ActivityCallback {
        FragmentActivity getViewActivity();

        void showStatus(int status);

        void showShare();

        void onRequestComplete();

        void onUserChanged();

        void showGoodList(GoodListBean bean);

        void onLoadFinished();

        void showUserDetail();

        void showUpdate(SoftUpdateBean bean);

        void showNoticeId(String id);

        void onLogout();
    }
}
