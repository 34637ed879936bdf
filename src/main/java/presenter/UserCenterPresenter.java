/*
 * Works on two paths: attachView keeps the screen in step with events posted elsewhere, such as
 * the UserInfoEvent that UserPresenter posts after cancelling an account, and the request methods
 * refresh the user detail and the update state. Each callback re-checks the presenter's view,
 * since requests and events may finish after the view is detached.
 */
package presenter;

import api.ApiClient;
import app.AppContext;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.UserCenterContract;
import event.LoginSuccessEvent;
import event.UserInfoEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import prefs.PreferenceUtils2;
import prefs.UserDataUtils;
import service.ServicePresenter;
import util.RxSchedulers;

/** User centre: the signed-in user's detail, the update check and sharing. */
public class UserCenterPresenter extends ServicePresenter<UserCenterContract.UserCenterView> {

    /** Follows logins and user-data changes made elsewhere while the screen lives. */
    @Override
    public void attachView(UserCenterContract.UserCenterView view) {
        // super.attachView comes first so this.view is set before any event can be delivered.
        super.attachView(view);
        addSubscribe(EventBus.getInstance().toObservable(UserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (this.view != null) {
                        this.view.onUserInfoChanged();
                    }
                }, error -> { }));
        addSubscribe(EventBus.getInstance().toObservable(LoginSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (this.view != null) {
                        this.view.onLoggedIn();
                    }
                }, error -> { }));
    }

    /** Refreshes and stores the user detail; a session the server no longer knows logs out. */
    public void getUserInfo() {
        addSubscribe(ApiClient.getInstance().getApiService().getUserDetail()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean bean) {
                        // The detail is stored even when no view is attached, so the stored copy
                        // stays current.
                        UserDataUtils.save(bean);
                        if (UserCenterPresenter.this.view != null) {
                            UserCenterPresenter.this.view.onUserInfoRefreshed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a ServerException with code 0 clears the stored preferences and
                        // calls onLogout; every other error is dropped here.
                        if (e instanceof ServerException && ((ServerException) e).getCode() == 0) {
                            PreferenceUtils2.clear();
                            if (UserCenterPresenter.this.view != null) {
                                UserCenterPresenter.this.view.onLogout();
                            }
                        }
                    }
                }));
    }

    public void checkUpdate() {
        addSubscribe(ApiClient.getInstance().getApiService()
                .checkUpdate(String.valueOf(MainPresenter.versionCode(AppContext.getContext())))
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<SoftUpdateBean>(null) {
                    @Override
                    public void onNext(SoftUpdateBean bean) {
                        if (UserCenterPresenter.this.view != null) {
                            // The bean goes to onVersionChecked before updateRedDot is called.
                            UserCenterPresenter.this.view.onVersionChecked(bean);
                            UserCenterPresenter.this.view.updateRedDot();
                        }
                    }
                }));
    }

    public void share() {
        if (view != null) {
            // Sharing is left entirely to the view.
            view.onShare();
        }
    }
}
