package presenter;

import api.ApiClient;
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
}
