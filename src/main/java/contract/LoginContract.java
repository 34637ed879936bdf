package contract;

/** Login screen: third-party and account login, the login switches and the privacy gate. */
public interface LoginContract {
    interface View2 extends IView {
        void trackPageView();

        void clearThirdPartyAuth(String loginType);

        void onLoginSuccess();

        void fetchData();

        void hideLoading();

        void updateLoginLayout();

        void onLoginCodeReceived(String code);
    }
}
