package contract;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.GetAdTimePeriodConfigBean;

/** Splash screen: config loading, the splash-ad outcome and the hand-over to the main screen. */
public interface SplashContract {
    interface View extends IView {
        void onLoadFinished();

        void goToMain();

        void showCouponList(List<CouponListBean> couponListBeans);

        void onAdLoadFailed();

        void onAdLoaded();

        void onAdShow();

        void showAdTimePeriodConfig(List<GetAdTimePeriodConfigBean> list);

        void onAdClick();
    }
}
