/*
 * Drives the login screen through three backend calls: the server switches, a third-party profile
 * login and an account login. Each call is chained through RxSchedulers.handleResult and ioToMain,
 * then registered with addSubscribe. Every callback checks that a view is still attached before it
 * calls the view. Only the profile login stores the user, and only it shows a loading state.
 */
package presenter;

import java.util.Map;

import api.ApiClient;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.LoginContract;
import prefs.PreferenceUtils;
import prefs.UserDataUtils;
import service.ServicePresenter;
import util.RxSchedulers;

/** Login: the login switches, third-party profile login and account login through the backend. */
public class LoginPresenter extends ServicePresenter<LoginContract.View2> {

    /**
     * Reads the server switches; account_login "1" turns on the account entry, kept as the
     * boolean setting account_password_login_on. The layout follows either way.
     */
    public void loadData() {
        addSubscribe(ApiClient.getInstance().getApiService().getConfig()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<Map<String, String>>(null) {
                    @Override
                    public void onNext(Map<String, String> config) {
                        // A missing account_login key gives null, and "1".equals(null) is false.
                        // So a missing key, "0" or "2" all store false, and only exactly "1"
                        // stores true.
                        PreferenceUtils.put("account_password_login_on", "1".equals(config.get("account_login")));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Routing onError into onComplete makes updateLoginLayout run after a
                        // failed request too. The stored setting then stays as it was before.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (LoginPresenter.this.view != null) {
                            LoginPresenter.this.view.updateLoginLayout();
                        }
                    }
                }));
    }

    /**
     * Logs in with a third-party profile (type "2" WeChat, "1" QQ) and stores the user; the last
     * three arguments are not sent.
     */
    public void login(String type, String name, String sex, String avatarUrl, String province, String city,
                      String openid, String unionid, String extra1, String extra2, String extra3) {
        if (view != null) {
            // showLoading is only called when a view is attached. dismissLoading below is only
            // reached in onNext, on success.
            view.showLoading();
        }
        // Only the first eight arguments go to the backend. extra1 to extra3 are taken but never
        // forwarded.
        addSubscribe(ApiClient.getInstance().getApiService()
                .login(type, name, sex, avatarUrl, province, city, openid, unionid)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<UserDetailBean>(view) {
                    @Override
                    public void onNext(UserDetailBean bean) {
                        // The user is stored before the view is told, and it is stored even when
                        // no screen is attached any more.
                        UserDataUtils.save(bean);
                        if (LoginPresenter.this.view != null) {
                            LoginPresenter.this.view.dismissLoading();
                            LoginPresenter.this.view.onLoginSuccess();
                        }
                    }
                }));
    }

    /** Account login: the server answers the account's login code. */
    public void loginByAccount(String user, String password) {
        // Unlike login, this shows no loading state. The code string goes to the view exactly as
        // the backend returned it.
        addSubscribe(ApiClient.getInstance().getApiService().loginByAccount(user, password)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<String>(view) {
                    @Override
                    public void onNext(String code) {
                        if (LoginPresenter.this.view != null) {
                            LoginPresenter.this.view.onLoginCodeReceived(code);
                        }
                    }
                }));
    }
}
