package presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Map;

import api.ApiClient;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.MainContract;
import event.PageEvent;
import event.UserInfoEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import prefs.PreferenceUtils;
import prefs.UserDataUtils;
import service.ServicePresenter;
import user.UserManager;
import util.RxSchedulers;

/**
 * Main screen logic: at start it refreshes the signed-in user, the server switches, the user's
 * coupons and checks for an update. Failures are silent: the main screen works offline.
 */
public class MainPresenter extends ServicePresenter<MainContract.MainView> {

    /** Screens that saved or made a recording ask for the file tab (PageEvent). */
    @Override
    public void attachView(MainContract.MainView view) {
        super.attachView(view);
        addSubscribe(EventBus.getInstance().toObservable(PageEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (this.view != null) {
                        this.view.onFileTabRequested(event.getPage());
                    }
                }, error -> { }));
    }

    /** The signed-in user's account state, stored for every screen; posts UserInfoEvent. */
    public void loadUserInfo() {
        if (!UserManager.isLogin()) {
            return;
        }
        addSubscribe(ApiClient.getInstance().getApiService().getUserDetail()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new QuietObserver<UserDetailBean>() {
                    @Override
                    public void onNext(UserDetailBean bean) {
                        UserDataUtils.save(bean);
                        EventBus.getInstance().post(new UserInfoEvent());
                    }
                }));
    }

    /** The server switches, each stored under its own key. */
    public void loadConfig() {
        addSubscribe(ApiClient.getInstance().getApiService().getConfig()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new QuietObserver<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> config) {
                        for (Map.Entry<String, String> entry : config.entrySet()) {
                            PreferenceUtils.putString(entry.getKey(), entry.getValue());
                        }
                    }
                }));
    }

    /** The signed-in user's coupons. */
    public void refreshData() {
        if (!UserManager.isLogin()) {
            return;
        }
        addSubscribe(ApiClient.getInstance().getApiService().getCouponList()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new QuietObserver<List<CouponListBean>>() {
                    @Override
                    public void onNext(List<CouponListBean> list) {
                        if (MainPresenter.this.view != null) {
                            MainPresenter.this.view.showCouponList(list);
                        }
                    }
                }));
    }

    /** The agreement and privacy texts ship as assets: nothing to fetch. */
    public void loadAgreement() {
    }

    /**
     * Update check against this build's version code: stores update_status (2/3/4, or -1 when up
     * to date) for the red dots, and hands a newer version to the view.
     */
    public void loadSettings(Context context) {
        addSubscribe(ApiClient.getInstance().getApiService().checkUpdate(String.valueOf(versionCode(context)))
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new QuietObserver<SoftUpdateBean>() {
                    @Override
                    public void onNext(SoftUpdateBean bean) {
                        boolean newer = bean.getStatus() >= 2 && bean.getStatus() <= 4;
                        PreferenceUtils.putInt("update_status", newer ? bean.getStatus() : -1);
                        if (newer && MainPresenter.this.view != null) {
                            MainPresenter.this.view.onSoftUpdate(bean);
                        }
                    }
                }));
    }

    /** A session that the server no longer knows ends the local login too. */
    public void loadLogin() {
        if (!UserManager.isLogin()) {
            return;
        }
        addSubscribe(ApiClient.getInstance().getApiService().getUserDetail()
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new QuietObserver<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse<UserDetailBean>>() {
                    @Override
                    public void onNext(cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse<UserDetailBean> response) {
                        if (response.getStatus() != 1) {
                            prefs.PreferenceUtils2.clear();
                            EventBus.getInstance().post(new UserInfoEvent());
                        }
                    }
                }));
    }

    /** Opens a server-given link (menu banner, jump URL) in the web page screen. */
    public void forwardText(Activity activity, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        activity.startActivity(new Intent(activity, CommonWebviewActivity.class).putExtras(CommonWebviewActivity.createBundle(url, "")));
    }

    public static int versionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Errors end the call without a toast. */
    static class QuietObserver<T> extends ErrorAwareObserver<T> {
        QuietObserver() {
            super(null);
        }

        @Override
        public void onError(Throwable e) {
        }
    }
}
