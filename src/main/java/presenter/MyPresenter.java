/*
 * Backs the My tab. It fetches the user detail, checks for an update and fetches the newest notice
 * id, each time passing the answer to the view. Two bus subscriptions made in attachView keep the
 * tab in step with logins and user-data changes made on other screens. Every callback reads the
 * presenter's current view and skips the call when none is attached. All three requests build
 * their observer with null rather than the view.
 */
package presenter;

import api.ApiClient;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.MyContract;
import event.LoginSuccessEvent;
import event.UserInfoEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import prefs.PreferenceUtils2;
import prefs.UserDataUtils;
import service.ServicePresenter;
import util.RxSchedulers;

/** My tab: the signed-in user's detail, the update check and the latest notice id. */
public class MyPresenter extends ServicePresenter<MyContract.MyView> {

    /** Follows logins and user-data changes made elsewhere while the tab lives. */
    @Override
    public void attachView(MyContract.MyView view) {
        // The base attach runs first. The lambdas below read this.view at each event rather than
        // the view parameter, and skip the call when it is null.
        super.attachView(view);
        // The empty error handlers keep a bus error from going to RxJava's default error handler.
        // After an error, that subscription ends and no further events arrive.
        addSubscribe(EventBus.getInstance().toObservable(UserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (this.view != null) {
                        this.view.showUserDetail();
                    }
                }, error -> { }));
        // A LoginSuccessEvent calls onUserChanged, not showUserDetail. This is a separate path
        // from the UserInfoEvent subscription above.
        addSubscribe(EventBus.getInstance().toObservable(LoginSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (this.view != null) {
                        this.view.onUserChanged();
                    }
                }, error -> { }));
    }

    /** Refreshes and stores the user detail; a session the server no longer knows logs out. */
    public void getUserDetail() {
        addSubscribe(ApiClient.getInstance().getApiService().getUserDetail()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean bean) {
                        // The detail is stored before showUserDetail is called, and it is stored
                        // even when no view is attached.
                        UserDataUtils.save(bean);
                        if (MyPresenter.this.view != null) {
                            MyPresenter.this.view.showUserDetail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a ServerException with code 0 clears the stored data and calls
                        // onLogout. Network failures and any other server code do nothing, because
                        // this override replaces the base onError.
                        if (e instanceof ServerException && ((ServerException) e).getCode() == 0) {
                            PreferenceUtils2.clear();
                            if (MyPresenter.this.view != null) {
                                MyPresenter.this.view.onLogout();
                            }
                        }
                    }
                }));
    }

    public void checkUpdate() {
        // The version code comes from MainPresenter.versionCode, which gives 0 when the package
        // cannot be found. In that case the check is sent as "0".
        addSubscribe(ApiClient.getInstance().getApiService()
                .checkUpdate(String.valueOf(MainPresenter.versionCode(app.AppContext.getContext())))
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<SoftUpdateBean>(null) {
                    @Override
                    public void onNext(SoftUpdateBean bean) {
                        // Every answer is handed to showUpdate unfiltered, whatever its status.
                        if (MyPresenter.this.view != null) {
                            MyPresenter.this.view.showUpdate(bean);
                        }
                    }
                }));
    }

    /** The newest notice id; the tab shows a dot while it differs from the one last read. */
    public void getNoticeId(boolean refresh) {
        addSubscribe(ApiClient.getInstance().getApiService().getNoticeId()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<String>(null) {
                    @Override
                    public void onNext(String id) {
                        if (MyPresenter.this.view != null) {
                            MyPresenter.this.view.showNoticeId(id);
                        }
                    }

                    // Overridden empty, so a failed request leaves the view untouched and makes no
                    // base error handling run.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /** The share texts come with the server switches: show the share panel. */
    public void share() {
        // This makes no request; the view is only asked to show its share panel.
        if (view != null) {
            view.showShare();
        }
    }
}
