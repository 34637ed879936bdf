package presenter;

import api.ApiClient;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import java.util.List;
import prefs.UserDataUtils;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.AsrContract;
import event.PcmDataEvent;
import event.RecordStatusEvent;
import event.RecordTickEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import service.ServicePresenter;
import util.RxSchedulers;

/**
 * Presenter of the live transcription screens: asks the backend for the recognizer credentials
 * of a language, reports the seconds used, and hands RecordService's PCM, seconds and state
 * (posted on the bus) to the screen.
 */
public class RealTimePresenter extends ServicePresenter<AsrContract.View> {
    public static final int PLATFORM_YT = 1;
    public static final int PLATFORM_HS = 2;

    @Override
    public void attachView(AsrContract.View view) {
        super.attachView(view);
        EventBus bus = EventBus.getInstance();
        addSubscribe(bus.toObservable(PcmDataEvent.class).subscribe(e -> {
            if (this.view != null) this.view.onAudioData(e.getData());
        }));
        addSubscribe(bus.toObservable(RecordTickEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(e -> {
            if (this.view != null) this.view.onRecordTimeChanged(e.getSeconds());
        }));
        addSubscribe(bus.toObservable(RecordStatusEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(e -> {
            if (this.view != null) this.view.onStateChanged(e.getStatus());
        }));
    }

    private String lang = "";

    /** Credentials for language lang on platform 1 (yt) or 2 (hs). */
    public void startAsr(String lang, int platform) {
        this.lang = lang;
        addSubscribe(ApiClient.getInstance().getApiService().getLiveToken(lang, platform)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<YtInfoBean>(null) {
                    @Override
                    public void onNext(YtInfoBean info) {
                        if (RealTimePresenter.this.view != null) RealTimePresenter.this.view.onYtInfoLoaded(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (RealTimePresenter.this.view != null) {
                            RealTimePresenter.this.view.showYtInfoError(e instanceof ServerException ? ((ServerException) e).getCode() : 0,
                                    e.getMessage());
                        }
                    }
                }));
    }

    /** New credentials after a dropped stream (token: the dropped session's), for the last language. */
    public void connect(String token, int platform) {
        startAsr(lang, platform);
    }

    public void reconnectAsr(String token, int platform) {
        startAsr(lang, platform);
    }

    /** Reports the seconds recognized under token for lang. */
    public void saveUsedDuration(int seconds, String token, String lang) {
        if (seconds <= 0) {
            return;
        }
        addSubscribe(ApiClient.getInstance().getApiService().saveLiveUsedTime(seconds, token, lang)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<Integer>(null) {
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    public void saveConsumedCount(int seconds, String lang, String token) {
        saveUsedDuration(seconds, token, lang);
    }

    /**
     * The start button: a start with floating subtitles (autoStart) first needs the overlay
     * permission; otherwise the recording starts.
     */
    public void updateFloatPermission(boolean autoStart, boolean hasOverlay) {
        if (view == null) {
            return;
        }
        if (autoStart && !hasOverlay) {
            view.onOverlayPermissionDenied();
        } else {
            view.onRecordingStart();
        }
    }

    /** The newer live screen's start button: as updateFloatPermission, the recording then starts or goes on. */
    public void toggleRecord(boolean autoStart, boolean hasOverlay) {
        if (view == null) {
            return;
        }
        if (autoStart && !hasOverlay) {
            view.onOverlayPermissionDenied();
        } else {
            view.refreshRecordState();
        }
    }

    /** The live languages (kept as the cached list "LanguageListBean" for the next start). */
    public void requestLanguageList() {
        addSubscribe(ApiClient.getInstance().getApiService().getLanguageList()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean>(null) {
                    @Override
                    public void onNext(cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean list) {
                        prefs.PreferenceUtils.put("LanguageListBean", new com.google.gson.Gson().toJson(list));
                        if (RealTimePresenter.this.view != null) RealTimePresenter.this.view.onLanguageListLoaded(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (RealTimePresenter.this.view != null) RealTimePresenter.this.view.onLanguageListLoaded(null);
                    }
                }));
    }

    /** Back on the screen during a recording: the login and VIP state may have changed meanwhile. */
    public void checkLocalVoicePermission() {
        if (view != null) {
            view.updateViewsForLogin();
        }
    }

    // The translating live screen (RealTimeAsrTActivity) names the same requests so.

    /** Credentials of a newly chosen language, for the running recording. */
    public void changeLang(String lang, int platform) {
        startAsr(lang, platform);
    }

    public void requestLiveToken(String lang, int platform) {
        startAsr(lang, platform);
    }

    public void refreshLiveToken(String lang, int platform) {
        startAsr(lang, platform);
    }

    /** A recording (re)starts: the credentials of its language, which start the recognizer. */
    public void startUsageRecord(String lang, int platform) {
        startAsr(lang, platform);
    }

    /**
     * The recognizer of a recording stopped; its seconds went out by reportUsedTime just before,
     * and the backend keeps nothing else per session.
     */
    public void stopUsageRecord(String lang, int platform) {
    }

    public void updateStatus(String lang, int status) {
    }

    public void startSession(String token, int platform) {
        connect(token, platform);
    }

    public void connectAsr(String token, int platform) {
        connect(token, platform);
    }

    public void retryConnect(String token, int platform) {
        connect(token, platform);
    }

    public void reportUsedTime(int seconds, String token, String lang) {
        saveUsedDuration(seconds, token, lang);
    }

    public void reportDuration(int seconds, String lang, String token) {
        saveUsedDuration(seconds, token, lang);
    }

    public void prepareStart(boolean autoStart, boolean hasOverlay) {
        updateFloatPermission(autoStart, hasOverlay);
    }

    /** The backend's language lists (null to the view when none came). */
    public void requestInitData() {
        addSubscribe(ApiClient.getInstance().getApis().getLanguageList()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<LanguageListBean>(null) {
                    @Override
                    public void onNext(LanguageListBean data) {
                        if (RealTimePresenter.this.view != null) RealTimePresenter.this.view.onLanguageList(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (RealTimePresenter.this.view != null) RealTimePresenter.this.view.onLanguageList(null);
                    }
                }));
    }

    /**
     * The languages live text can be spoken and translated in, for the language lang; type 1 asks
     * for speaking, 2 for translating, and both get the one list.
     */
    public void requestLangData(String lang, int type) {
        addSubscribe(ApiClient.getInstance().getApis().getSupportLanguages()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<List<SupportLanguageBean>>(null) {
                    @Override
                    public void onNext(List<SupportLanguageBean> list) {
                        if (RealTimePresenter.this.view != null) RealTimePresenter.this.view.onSupportLanguages(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /** The signed-in user's account (VIP state) again from the backend. */
    public void refreshUserInfo() {
        addSubscribe(ApiClient.getInstance().getApis().getUserDetail()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean bean) {
                        UserDataUtils.save(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }
}
