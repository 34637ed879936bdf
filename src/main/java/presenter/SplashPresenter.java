package presenter;

import java.io.File;
import java.util.Map;

import api.ApiClient;
import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.SplashContract;
import prefs.PreferenceUtils;
import service.ServicePresenter;
import user.UserManager;
import util.RxSchedulers;

/**
 * Splash logic: loads the server switches into the settings, then decides whether a splash ad is
 * due. The ad SDKs here are stand-ins that deliver no ad, so a due ad always ends in onAdLoadFailed.
 */
public class SplashPresenter extends ServicePresenter<SplashContract.View> {
    public static File errorLogDir;

    /** Folder for crash logs: externalFiles/folder/sub, created when missing. */
    public void setErrorLogDir(String folder, String sub) {
        File base = AppContext.getContext().getExternalFilesDir(null);
        errorLogDir = new File(base, folder + File.separator + sub);
        errorLogDir.mkdirs();
    }

    /** Stores each switch under its own key; the screen goes on whether or not the server answered. */
    public void loadConfig() {
        addSubscribe(ApiClient.getInstance().getApiService().getConfig()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<Map<String, String>>(null) {
                    @Override
                    public void onNext(Map<String, String> config) {
                        for (Map.Entry<String, String> entry : config.entrySet()) {
                            PreferenceUtils.putString(entry.getKey(), entry.getValue());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishLoading();
                    }

                    @Override
                    public void onComplete() {
                        finishLoading();
                    }
                }));
    }

    private void finishLoading() {
        if (view != null) {
            view.onLoadFinished();
        }
    }

    /** VIP users and signed-in no-ad users go straight on; everyone else is due a splash ad. */
    public void proceedNext() {
        if (view == null) {
            return;
        }
        if (UserManager.isVip() || (UserManager.isLogin() && UserManager.isNoAdUser())) {
            view.goToMain();
        } else {
            view.onAdLoadFailed();
        }
    }
}
