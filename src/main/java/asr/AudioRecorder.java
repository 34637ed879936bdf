package asr;

import android.app.Application;
import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import org.json.JSONArray;
import org.json.JSONObject;

import api.ApiClient;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.misatix.imagetotext.module_real_time_asr.speech.AudioConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.RecognitionConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.SpeechConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.SpeechResult;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechRequest;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechResponse;
import cn.misatix.imagetotext.module_real_time_asr.speech.YtAsrClient;
import io.grpc.stub.StreamObserver;
import user.UserManager;
import util.RxSchedulers;

/**
 * PCM source of the Yitu stream: its callback gets each chunk (16 kHz, 16-bit, mono) and its size.
 * Made with a Context it is the live screens' recorder and recognizer in one: the recording goes
 * through the recorder library (file, source, listeners), and the PCM handed to writeAudio goes
 * to the recognizer of the chosen language's engine platform (1 yt, 2 hs, 3 tx) with credentials
 * from the backend; results come back to the OnAsrListener on the main thread.
 */
public class AudioRecorder {
    public interface Callback {
        void onAudioData(byte[] data, int size);
    }

    /** What the recognizer reports; onTextResult's source is the engine platform. */
    public interface OnAsrListener {
        void onPrepared();

        void onRecognizeStart();

        void onTextResult(RealTimeTextBean bean, int from);

        void onRecognizeFinish();

        void onAsrError(int code, String message, int duration);

        void onRecognizeFailed(int code, String message, int duration);
    }

    private final RecordManager recordManager = RecordManager.getInstance();
    private Application application;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnAsrListener listener;
    private int recordScene;
    private String lang = "";
    private int platform;
    private volatile SpeechEngine engine;
    private volatile YtAsrClient yt;
    private int session;
    private volatile boolean recognizing;
    private String token;
    private int maxTime = -100;
    private int elapsed;
    private int reportedSeconds;
    private int onlyRecordSeconds;
    private int timeLimit;

    public AudioRecorder() {
    }

    public AudioRecorder(Context context) {
        application = (Application) context.getApplicationContext();
        recordManager.init(application, false);
    }

    // ---- the recording ----

    public void setOutputDir(String dir, boolean keep) {
    }

    public void setFormat(RecordConfig.RecordFormat format) {
        recordManager.changeFormat(format);
    }

    public void setSource(int source) {
        recordManager.setSource(source);
    }

    public RecordConfig getConfig() {
        return recordManager.getRecordConfig();
    }

    public void setConfig(RecordConfig config) {
        recordManager.changeRecordConfig(config);
    }

    public void setMediaProjection(MediaProjection projection) {
        recordManager.setMediaProjection(projection);
    }

    /** The recorder's state reaches l on the main thread. */
    public void setRecordStateListener(RecordStateListener l) {
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(com.zlw.main.recorderlib.utils.RecordHelper.RecordState state) {
                main.post(() -> l.onStateChange(state));
            }

            @Override
            public void onError(String error) {
                main.post(() -> l.onError(error));
            }
        });
    }

    /** The loudness reaches l on the main thread. */
    public void setRecordSoundSizeListener(RecordSoundSizeListener l) {
        recordManager.setRecordSoundSizeListener(db -> main.post(() -> l.onSoundSize(db)));
    }

    public void setRecordDataListener(RecordDataListener l) {
        recordManager.setRecordDataListener(l);
    }

    public void startRecord(String path) {
        recordManager.start(path);
    }

    public void continueRecord() {
        recordManager.resume();
    }

    public void resume() {
        recordManager.resume();
    }

    public void pause() {
        recordManager.pause();
    }

    public void stop() {
        recordManager.stop();
    }

    /** The new source takes effect in the same file: the take is paused and resumed with it. */
    public void switchFile(String path) {
        recordManager.pause();
        recordManager.resume();
    }

    // ---- the recognizer ----

    public void setOnClickListener(OnAsrListener listener) {
        this.listener = listener;
    }

    /** 2: live transcription. */
    public void setRecordScene(int scene) {
        recordScene = scene;
    }

    /** The spoken language: the single-language choice, else the translate mode's source. */
    public void setLanguages(LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLive,
                             LanguageListBean.LiveTranslate.LanguageSelfCodeList translateFrom) {
        if (onlyLive != null) {
            lang = onlyLive.getLanguage_self_code();
            platform = onlyLive.getEngine_platform();
        } else if (translateFrom != null) {
            lang = translateFrom.getLanguage_self_code();
            if (translateFrom.getLive_lang() != null) {
                platform = translateFrom.getLive_lang().getEngine_platform();
            }
        }
    }

    public void setLanguage(LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLive,
                            LanguageListBean.LiveTranslate.LanguageSelfCodeList translateFrom) {
        setLanguages(onlyLive, translateFrom);
    }

    public void updateLanguage(LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLive,
                               LanguageListBean.LiveTranslate.LanguageSelfCodeList translateFrom) {
        setLanguages(onlyLive, translateFrom);
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /** Asks the backend for credentials of the language on the platform, then starts streaming. */
    public void startRecognition(int platform) {
        if (recognizing) {
            return;
        }
        this.platform = platform;
        recognizing = true;
        final int current = ++session;
        ApiClient.getInstance().getApiService().getLiveToken(lang, platform)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribe(info -> {
                    if (current == session) startEngine(info);
                }, e -> {
                    recognizing = false;
                    int code = e instanceof ServerException ? ((ServerException) e).getCode() : 0;
                    if (listener != null) listener.onRecognizeFailed(code, String.valueOf(e.getMessage()), elapsed);
                });
    }

    public void startRecognize(int platform) {
        startRecognition(platform);
    }

    public void start(int platform) {
        startRecognition(platform);
    }

    private void startEngine(YtInfoBean info) {
        if (!recognizing) {
            return;
        }
        token = info.getSignature();
        maxTime = info.getMax_time();
        if (platform == 1) {
            startYt(info);
            return;
        }
        SpeechEngineGenerator.PrepareEnvironment(application, application);
        engine = SpeechEngineGenerator.getInstance();
        engine.createEngine();
        engine.setOptionString("engine_name", "asr");
        engine.setOptionString("uid", String.valueOf(UserManager.getUserId()));
        engine.setOptionString("appid", info.getAppid());
        engine.setOptionString("token", "Bearer;" + token);
        engine.setOptionString("recorder_data_source_type", "Stream");
        engine.setOptionString("asr_language", lang);
        engine.setListener(this::onSpeechMessage);
        if (engine.initEngine() != 0) {
            recognizing = false;
            if (listener != null) listener.onAsrError(1000, "init", elapsed);
            return;
        }
        engine.sendDirective(SpeechEngine.DIRECTIVE_START, "");
        if (listener != null) listener.onPrepared();
    }

    /** Platform 1: the Yitu stream, PCM over gRPC, results as they come. */
    private void startYt(YtInfoBean info) {
        YtAsrClient client = new YtAsrClient();
        client.setDevId(info.getDev_id());
        client.setSignature(info.getSignature());
        client.setRequestTimestamp(info.getRequest_timestamp());
        SpeechConfig.SpeechConfigBuilder speech = SpeechConfig.newBuilder();
        if ("zh".equals(lang)) {
            speech.setLanguage(SpeechConfig.Language.MANDARIN);
        }
        yt = client;
        client.startStreaming(StreamingSpeechRequest.newBuilder().setConfig(RecognitionConfig.newBuilder()
                .setSpeechConfig(speech.build())
                .setAudioConfig(AudioConfig.newBuilder().setSampleRate(16000).build())
                .build()), new StreamObserver<StreamingSpeechResponse>() {
            @Override
            public void onNext(StreamingSpeechResponse response) {
                SpeechResult result = response.getResult().getSpeechResult();
                if (result.getText().trim().isEmpty()) {
                    return;
                }
                RealTimeTextBean bean = new RealTimeTextBean();
                bean.setSentences(result.getText());
                bean.setFinal(response.getResult().isFinal());
                bean.setGlobalStreamId(response.getGlobalStreamId());
                if (result.getWordsCount() > 0) {
                    bean.setStart_time(result.getWords(0).getStartTime());
                    bean.setEnd_time(result.getWords(result.getWordsCount() - 1).getEndTime());
                }
                main.post(() -> {
                    if (listener != null) listener.onTextResult(bean, 1);
                });
            }

            @Override
            public void onError(Throwable t) {
                main.post(() -> {
                    if (yt != client) return;
                    recognizing = false;
                    if (listener != null) listener.onAsrError(1000, String.valueOf(t.getMessage()), elapsed);
                });
            }

            @Override
            public void onCompleted() {
                main.post(() -> {
                    if (listener != null) listener.onRecognizeFinish();
                });
            }
        });
        if (listener != null) {
            listener.onPrepared();
            listener.onRecognizeStart();
        }
    }

    private void onSpeechMessage(int type, byte[] data, int len) {
        String text = new String(data, 0, len);
        main.post(() -> {
            if (listener == null) {
                return;
            }
            switch (type) {
                case SpeechEngine.MESSAGE_STARTED:
                    listener.onRecognizeStart();
                    break;
                case SpeechEngine.MESSAGE_STOPPED:
                    listener.onRecognizeFinish();
                    break;
                case SpeechEngine.MESSAGE_ERROR:
                    int code = 0;
                    try {
                        code = new JSONObject(text).optInt("err_code");
                    } catch (Exception ignored) {
                    }
                    recognizing = false;
                    listener.onAsrError(code, text, elapsed);
                    break;
                case SpeechEngine.MESSAGE_PARTIAL:
                case SpeechEngine.MESSAGE_FINAL:
                    for (RealTimeTextBean bean : parse(text)) {
                        listener.onTextResult(bean, platform);
                    }
                    break;
                default:
            }
        });
    }

    /** One bean per utterance of a result JSON; definite ones are final. */
    static java.util.List<RealTimeTextBean> parse(String json) {
        java.util.List<RealTimeTextBean> beans = new java.util.ArrayList<>();
        try {
            JSONArray result = new JSONObject(json).optJSONArray("result");
            if (result == null || result.length() == 0) {
                return beans;
            }
            JSONArray utterances = result.getJSONObject(0).optJSONArray("utterances");
            for (int i = 0; utterances != null && i < utterances.length(); i++) {
                JSONObject u = utterances.getJSONObject(i);
                if (u.optString("text").trim().isEmpty()) continue;
                RealTimeTextBean bean = new RealTimeTextBean();
                bean.setSentences(u.optString("text"));
                bean.setFinal(u.optBoolean("definite"));
                bean.setStart_time(u.optLong("start_time"));
                bean.setEnd_time(u.optLong("end_time"));
                beans.add(bean);
            }
        } catch (Exception ignored) {
        }
        return beans;
    }

    /** The recording's PCM; dropped while nothing recognizes. */
    public synchronized void writeAudio(byte[] data, int len) {
        SpeechEngine e = engine;
        YtAsrClient client = yt;
        if (recognizing && e != null) {
            e.feedAudio(data, len);
        } else if (recognizing && client != null) {
            client.sendAudio(java.util.Arrays.copyOf(data, len));
        }
    }

    public synchronized void stopRecognition(int platform) {
        recognizing = false;
        SpeechEngine e = engine;
        engine = null;
        YtAsrClient client = yt;
        yt = null;
        if (client != null) {
            // the rest of the answers arrive while the stream closes
            new Thread(client::stop, "yt-stop").start();
        }
        if (e != null) {
            e.sendDirective(SpeechEngine.DIRECTIVE_STOP, "");
            e.destroyEngine();
        }
    }

    public void stopRecognize(int platform) {
        stopRecognition(platform);
    }

    public void stop(int platform) {
        stopRecognition(platform);
    }

    /** The recording goes on alone (record only): the recognizer of the platform stops. */
    public void startEngine(int platform) {
        stopRecognition(platform);
    }

    /** Stops the hs recognizer (its time is up). */
    public void stopPrimary() {
        stopRecognition(2);
    }

    /** Stops the tx recognizer (its time is up). */
    public void stopSecondary() {
        stopRecognition(3);
    }

    /** Stops recognizing and forgets the session, ready for a new one on the platform. */
    public void restart(int platform) {
        stopRecognition(platform);
        this.platform = platform;
        token = null;
        maxTime = -100;
        reportedSeconds = 0;
    }

    public void setElapsed(int seconds) {
        elapsed = seconds;
    }

    /** Seconds the session's credentials allow, -100 when none are known. */
    public int getMaxTime() {
        return maxTime;
    }

    /** Seconds recorded without recognition. */
    public void setCount(int seconds) {
        onlyRecordSeconds = seconds;
    }

    /** The second at which the free time ended. */
    public void setTimeLimit(int seconds) {
        timeLimit = seconds;
    }

    public int getReportedSeconds() {
        return reportedSeconds;
    }

    /** Reports seconds recognized under the session's credentials (counted against free time). */
    public void reportSeconds(int seconds) {
        if (seconds <= 0 || token == null) {
            return;
        }
        reportedSeconds += seconds;
        ApiClient.getInstance().getApiService().saveLiveUsedTime(seconds, token, lang)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribe(used -> {
                }, e -> {
                });
    }

    public void release() {
        stopRecognition(platform);
        listener = null;
    }
}
