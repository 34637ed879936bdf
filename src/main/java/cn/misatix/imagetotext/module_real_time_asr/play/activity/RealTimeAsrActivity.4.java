package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import app.AppContext;
import base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordService;
import cn.misatix.imagetotext.module_real_time_asr.speech.AudioConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.RecognitionConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.ReplaceRules;
import cn.misatix.imagetotext.module_real_time_asr.speech.SpeechConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechRequest;
import com.blankj.utilcode.util.f1_2;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.google.gson.Gson;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordTService;
import com.zlw.main.recorderlib.utils.RecordHelper;

import contract.RealTimeAsrContract;
import engine.AudioSource;
import engine.ConfigItem;
import engine.ConfigStore;

import io.grpc.stub.k_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import prefs.RecordCache;
import prefs.SpUtils;
import presenter.RealTimePresenter;
import recordlistener.RecordDataCallback;
import recordlistener.RecordStateCallback;
import recordlistener.SoundSizeCallback;
import recordmanager.Recorder;
import res.AppResources;
import tasks.TaskRunner;
import utils.IdGenerator;
import utils.NetworkUtil;
import utils.PathUtil;
import utils.StorageUtil;
import ytasr.YtAsrClient;

public class RealTimeAsrActivity extends BaseActivity<RealTimePresenter> implements RealTimeAsrContract.AsrView,
        View.OnClickListener, SpeechEngine.SpeechListener {

    /**
     * The product is 524,288,000 bytes (500 MiB). It is computed in int and still fits below
     * Integer.MAX_VALUE before widening to long.
     */
    private static final long STORAGE_MIN_THRESHOLD = 512000 * 1024;

    //tag语音的名称,可空
    public static String currentTag;
    public boolean trialLimitedByLifetime;
    public int tryMaxTime;
    public int vipMaxTime;
    public boolean freeTrialUsed;
    public String sessionId;
    public int voiceMaxTime;
    public boolean asrActive;
    public int singleTryMaxTime;
    public long lastAudioTime;//记录上次语音识别发送的时间
    public boolean isAutoStart;
    public long recognitionStartTime;
    // 语音识别结果在显示列表中的锁定选择序号
    public int displayIndex;
    public EditText resultEditText;
    public TextView remainingTimeText;
    public TextView freeTipText;
    // 语音识别引擎
    public SpeechEngine speechEngine;
    public AudioSource audioSource;
    public ConfigStore configStore; // 应用配置存储
    public LinearLayout startTipLayout;
    public LinearLayout bottomLayout;
    public List<String> historyWords;
    public List<String> hotWords;
    public Recorder recorder;
    public YtInfoBean ytInfo;
    public String audioPath;
    public liveSupportLangConfigBean.LiveSupportLang.Value currentLangValue;
    public YtAsrClient asrClient; // ASR 客户端对象
    public int elapsedSeconds;
    public String defaultTitle;
    public long recordId;
    public boolean isRecording;
    public int roundStartSeconds;
    public boolean isInternalRecording;
    public String appId;
    public String authToken;
    public String debugPath;
    public byte[] audioBuffer; // 最近一次录音的音频
    public final k_2 recognitionObserver;
    public long startOffsetMillis;
    public long lastSegmentEnd;

    public final RecognitionConfig buildRecognitionConfig() {
        historyWords = new ArrayList<>();
        hotWords = new ArrayList<>();

        ReplaceRules rules =
                ReplaceRules.newBuilder().build();
        // 若存在tag，将tag赋值到热词中
        if (currentTag != null && hotWords.size() > 0) {
            // One tag is copied for each hot word, so the words and tags lists have equal length.
            rules = ReplaceRules.newBuilder()
                    .addAllWords(hotWords) // 热词词条列表
                    .addAllTags(
                            new ArrayList<>(
                                    Collections.nCopies(hotWords.size(), currentTag))) // 将tag赋值到热词中
                    .build();
        }

        SpeechConfig sc =
                SpeechConfig.newBuilder()
                        .setEnableFlag(false)
                        .setLanguage(SpeechConfig.Language.MANDARIN)
                        .setScene(SpeechConfig.Scene.GENERALSCENE)
                        .setMode(0)
                        .addAllHotWords(hotWords)
                        .addAllHistoryWords(historyWords)
                        .setReplaceRules(rules)
                        .build();

        // 16000 Hz must match the recorder's sample rate.
        AudioConfig ac =
                AudioConfig.newBuilder().setSampleRate(16000).build();

        return RecognitionConfig.newBuilder().setSpeechConfig(sc).setAudioConfig(ac).build();
    }

    public int getVisibleTextHeight(ScrollView sv, EditText se) {
        Rect scrollRect = new Rect();
        sv.getHitRect(scrollRect);

        Rect editRect = new Rect();
        se.getGlobalVisibleRect(editRect);

        // The edit text's bounds are clamped to the scroll view's bounds, e.g. scroll 100..900 and
        // edit 50..1200 give 100..900, a height of 800.
        if (editRect.top < scrollRect.top) {
            editRect.top = scrollRect.top;
        }
        if (editRect.bottom > scrollRect.bottom) {
            editRect.bottom = scrollRect.bottom;
        }
        return editRect.height();
    }

    public void onRecognizedText(String text, boolean isFinal) {
        // Any new result releases the locked selection index back to 0.
        if (displayIndex != 0) {
            displayIndex = 0;
        }

        // A final result clears the pending segment end.
        if (isFinal && lastSegmentEnd > 0L) {
            System.currentTimeMillis();
            lastSegmentEnd = 0L;
        }

        // Views may only be touched on the UI thread, so the display is posted there.
        runOnUiThread(() -> showRecognitionResult(text));
    }

    /**
     * 初始化引擎
     */
    public final void initSpeechEngine() {
        // An existing engine is reused. The onYtInfoLoaded "hs" path clears the field first to
        // force a new one.
        if (speechEngine == null) {
            speechEngine = SpeechEngineGenerator.getInstance();
            speechEngine.createEngine();
        }
        debugPath = initExternalDir();
        audioSource = new AudioSource();
        configStore = new ConfigStore();
        // 创建配置列表
        configStore.setItems(Arrays.asList(
                new ConfigItem(
                        0,
                        AppResources.StringRes.common_setting_title,
                        null,
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        3,
                        AppResources.StringRes.config_app_id,
                        appId,
                        AppResources.StringRes.app_id_setting_hint),
                new ConfigItem(
                        3,
                        AppResources.StringRes.config_token,
                        authToken,
                        AppResources.StringRes.token_setting_hint),
                new ConfigItem(
                        3,
                        AppResources.StringRes.config_cluster,
                        "volcengine_streaming_en",
                        AppResources.StringRes.cluster_setting_hint),
                new ConfigItem(
                        3,
                        AppResources.StringRes.config_address,
                        "wss://openspeech.bytedance.com",
                        AppResources.StringRes.address_setting_hint),
                new ConfigItem(
                        3,
                        AppResources.StringRes.config_uri,
                        "/api/v2/asr",
                        AppResources.StringRes.uri_setting_hint),
                new ConfigItem(
                        1,
                        AppResources.StringRes.config_get_volume,
                        false,
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        4,
                        AppResources.StringRes.config_recorder_type,
                        new ConfigItem.Options(
                                AppResources.ArrayRes.recorder_type, 0),
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        2,
                        AppResources.StringRes.config_recorder_preset,
                        1,
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        1,
                        AppResources.StringRes.config_disable_recorder_reuse,
                        false,
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        2,
                        AppResources.StringRes.config_vad_max_speech_duration,
                        15000,
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        4,
                        AppResources.StringRes.config_resource_location,
                        new ConfigItem.Options(
                                AppResources.ArrayRes.resource_location, 1),
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        0,
                        AppResources.StringRes.asr_setting_title,
                        null,
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        4,
                        AppResources.StringRes.config_asr_scenario_type,
                        new ConfigItem.Options(
                                AppResources.ArrayRes.asr_scenario_type,
                                0),
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        1,
                        AppResources.StringRes.config_asr_rec_save,
                        false,
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        1,
                        AppResources.StringRes.config_asr_enable_ddc,
                        false,
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        1,
                        AppResources.StringRes.config_asr_enable_itn,
                        false,
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        1,
                        AppResources.StringRes.config_asr_enable_nlu_punctuation,
                        true,
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        1,
                        AppResources.StringRes.config_asr_keep_recording,
                        false,
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        3,
                        AppResources.StringRes.config_asr_hotwords,
                        "{\"hotwords\":[{\"word\":\",\"scale\":\"2.0\"}]}",
                        AppResources.StringRes.asr_hotwords_hint),
                new ConfigItem(
                        2,
                        AppResources.StringRes.config_asr_vad_start_silence_time,
                        0,
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        2,
                        AppResources.StringRes.config_asr_vad_end_silence_time,
                        0,
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        3,
                        AppResources.StringRes.config_asr_vad_mode,
                        "",
                        AppResources.StringRes.no_hint),
                new ConfigItem(
                        4,
                        AppResources.StringRes.config_asr_result_type,
                        new ConfigItem.Options(
                                AppResources.ArrayRes.asr_result_type, 0),
                        AppResources.StringRes.no_hint)));

        // The environment must be prepared before initEngine creates the engine instance.
        SpeechEngineGenerator.PrepareEnvironment(getApplicationContext(), getApplication());
        new StringBuilder().append("\u5f53\u524d\u8c03\u8bd5\u8def\u5f84\uff1a").append(debugPath);

        initEngine();
    }

    /**
     * 引擎准备工作完成，开始识别
     */
    public void onEngineReady() {
        if (speechEngine == null) {
            return;
        }
        // The audio source is attached before recognition starts below.
        audioSource.attachEngine("ASR", speechEngine);
        runOnUiThread(() -> notifyEngineReady());
        // 完成准备后开始识别
        startAsrEngine();
    }

    /**
     * 初始化并设置引擎参数
     */
    public final void initEngine() {
        if (speechEngine == null) {
            return;
        }

        new StringBuilder().append("SDK \u7248\u672c\u53f7: ").append(speechEngine.getVersion());

        // Options are applied before initEngine runs.
        configureEngine();

        speechEngine.setContext(this);

        // The listener is attached only after initEngine returns 0. A failed init reports the code
        // and never reaches onEngineReady.
        int result = speechEngine.initEngine();
        if (result != 0) {
            onEngineInitError("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8fd4\u56de\u503c: " + result);
            return;
        }
        speechEngine.setListener(this);

        onEngineReady();
    }

    /**
     * 引擎错误
     */
    public void onEngineInitError(String description) {
        new StringBuilder().append("\u5f15\u64ce\u521d\u59cb\u5316\u5931\u8d25: ").append(description);
        runOnUiThread(() -> showEngineError());
    }

    @Override
    public void onYtInfoLoaded(YtInfoBean ytInfo) {
        new Gson().toJson(ytInfo);
        this.ytInfo = ytInfo;
        // currentLangValue and its platform must be non-null here, or equals throws.
        if (currentLangValue.getPlatform().equals("yt")) {
            asrClient = YtAsrClient.getInstance();
            new StringBuilder().append("ytInfo.getDev_id():").append(this.ytInfo.getDev_id());
            new StringBuilder().append("ytInfo.getSignature():").append(this.ytInfo.getSignature());
            new StringBuilder().append("ytInfo.getRequest_timestamp():").append(this.ytInfo.getRequest_timestamp());
            asrClient.setDevId(this.ytInfo.getDev_id());
            asrClient.setSignature(this.ytInfo.getSignature());
            asrClient.setRequestTimestamp(this.ytInfo.getRequest_timestamp());
            asrClient.setHost(currentLangValue.getPlatform_ext().getYt().getHost());
            // This converts elapsed seconds to milliseconds in int arithmetic before widening,
            // e.g. 95 becomes 95000.
            startOffsetMillis = elapsedSeconds * 1000;
            new StringBuilder().append("isRecording:").append(isRecording);
            startYtRecognition();
            // The round start is captured after streaming has started, for the "yt" path only.
            roundStartSeconds = elapsedSeconds;
            sessionId = this.ytInfo.getSignature();
            startTipLayout.setVisibility(View.GONE);
            // The status suffix is appended only when the text does not already end with it, so
            // repeated loads never stack copies.
            if (!freeTrialUsed && !resultEditText.getText().toString().endsWith("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09")) {
                resultEditText.append("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09");
            }
        } else if (currentLangValue.getPlatform().equals("hs")) {
            boolean trialUsed = freeTrialUsed;
            // Once the trial is used, this path returns before the auto-start check below, so
            // isAutoStart stays set.
            if (trialUsed) {
                return;
            }
            if (!trialUsed && !resultEditText.getText().toString().endsWith("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09")) {
                resultEditText.append("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09");
            }
            // 重新创建引擎以使用新的 appid 与签名
            SpeechEngine engine = this.speechEngine;
            if (engine != null) {
                engine.destroyEngine();
                this.speechEngine = null;
            }
            // appId and authToken must be set before initSpeechEngine, because the config items
            // copy these fields when they are built.
            appId = this.ytInfo.getAppid();
            authToken = this.ytInfo.getSignature();
            roundStartSeconds = elapsedSeconds;
            initSpeechEngine();
        }
        if (isAutoStart) {
            // The flag is cleared before recording starts, so a later info load does not start
            // again.
            isAutoStart = false;
            if (!freeTrialUsed) {
                startRecord();
            }
        }
    }

    /**
     * 读取免费时长配置
     */
    public final void loadTimeLimits() {
        new StringBuilder().append("langbean:").append(new Gson().toJson(currentLangValue));
        vipMaxTime = currentLangValue.getVip_live_sigle_maxtime();
        new StringBuilder().append("recode_max_time:").append(vipMaxTime);
        tryMaxTime = singleTryMaxTime = currentLangValue.getNotvip_live_sigle_maxtime();
        new StringBuilder().append("try_max_time:").append(tryMaxTime);
        int usedTrySeconds = 0;
        Integer defaultValue = 0;
        voiceMaxTime = (Integer) SpUtils.get("voice_maxtime", defaultValue);
        new StringBuilder().append("voice_maxtime:").append(voiceMaxTime);
        int lifeTryMaxTime = currentLangValue.getNotvip_live_life_maxtime();
        new StringBuilder().append("live_try_maxtime:").append(lifeTryMaxTime);
        // Used trial time is kept per platform. Any platform other than "yt" or "hs" counts as 0
        // used.
        if (currentLangValue.getPlatform().equals("yt")) {
            usedTrySeconds = (Integer) SpUtils.get("try_used_live_time_yt", defaultValue);
        } else if (currentLangValue.getPlatform().equals("hs")) {
            usedTrySeconds = (Integer) SpUtils.get("try_used_live_time_hs", defaultValue);
        }
        new StringBuilder().append("try_used_live_time:").append(usedTrySeconds);
        // 剩余的累计试用时长比单次试用时长还少时，以剩余时长为准
        int remaining = lifeTryMaxTime - usedTrySeconds;
        if (remaining < tryMaxTime) {
            tryMaxTime = remaining;
            trialLimitedByLifetime = true;
        }
        remainingTimeText.setText(f1_2.t(tryMaxTime * 1000L, 0L, 4));
        // A zero or negative allowance replaces the remaining-time text just set above with an
        // empty string and shows the used-up tip instead.
        if (tryMaxTime <= 0) {
            remainingTimeText.setText("");
            freeTipText.setText("\u514d\u8d39\u8bc6\u522b\u4f53\u9a8c\u5df2\u7528\u5b8c");
        }
    }

    public final void startAsrEngine() {
        if (speechEngine == null) {
            return;
        }
        // All options must be set before the directives below are sent.
        applySpeechOptions();
        speechEngine.setOptionBoolean("asr_auto_stop", false);
        speechEngine.setOptionBoolean("asr_enable_ddc", true);
        speechEngine.setOptionBoolean("asr_show_nlu_punctuation", true);
        speechEngine.setOptionBoolean("asr_show_utterances", true);

        // 同步stop
        int result = speechEngine.sendDirective(2001, "");
        // The second directive is sent only when the first returns 0. asrActive is cleared either
        // way.
        if (result != 0) {
            new StringBuilder().append("send directive syncstop failed, ").append(result);
        } else {
            speechEngine.sendDirective(1000, "");
        }
        asrActive = false;
    }

    /**
     * 开启服务
     */
    public final void startInternalRecording() {
        new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
        recorder = Recorder.getInstance();
        //开启服务
        Intent intent = new Intent(this, RecordTService.class);
        // From Android O on, a background start must go through startForegroundService, so each
        // service start here branches on SDK_INT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else
            startService(intent);
        recorder.init(AppContext.getApplication(), true);

        // MP3 output matches the ".mp3" extension of audioPath. The 16000 Hz rate matches
        // AudioConfig in buildRecognitionConfig.
        recorder.changeFormat(RecordConfig.RecordFormat.MP3);

        recorder.changeRecordConfig(recorder.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recorder.changeRecordConfig(recorder.getRecordConfig().setSampleRate(16000));

        // The format and config are set before the path is built and the callbacks are attached.
        audioPath = PathUtil.getRecordDir() + AuthCode.encode(IdGenerator.next()) + ".mp3";

        setupRecorderCallbacks();
        requestScreenCapture();
    }

    /**
     * 重启录音服务
     */
    public final void sendRecordCommand() {
        // The command name string must match what RecordService expects, spelling included.
        Intent it = new Intent(mActivity, RecordService.class);
        it.putExtra("record_cmdname", "record_play_or_pasue");
        it.putExtra("save_recordid", recordId);
        it.putExtra("net_activity", "RealTimeAsrActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(it);
        } else {
            startService(it);
        }
    }

    /**
     * Setup recorder callbacks
     */
    public final void setupRecorderCallbacks() {
        recorder.setRecordStateListener(new RecordStateCallback() {
            private void deleteRecording() {
                com.blankj.utilcode.util.b0.p(RealTimeAsrActivity.this.audioPath);
                DBAudioFileUtils.delFileByRecordId(RealTimeAsrActivity.accessRecordId(RealTimeAsrActivity.this));
                RecordCache.clear();
                RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                activity.showToast(activity.getString(AppResources.StringRes.toast_del));
            }

            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                new StringBuilder().append("onStateChange==").append(state.name());
                switch (state) {
                    case PAUSE:
                        // State 2 means paused and 1 means recording. onData streams audio only in
                        // state 1.
                        RealTimeAsrActivity.accessSetRecordState(RealTimeAsrActivity.this, 2);
                        // 录音暂停
                        RealTimeAsrActivity.accessOnRecordPaused(RealTimeAsrActivity.this);
                        break;
                    case RECORDING:
                        RealTimeAsrActivity.accessSetRecordState(RealTimeAsrActivity.this, 1);
                        // 录音中
                        RealTimeAsrActivity.accessOnRecordResumed(RealTimeAsrActivity.this);
                        break;
                    case FINISH:
                        // FINISH is handled only for internal recording. Other recordings leave
                        // the state and the service untouched.
                        if (RealTimeAsrActivity.accessIsInternalRecording(RealTimeAsrActivity.this)) {
                            new StringBuilder().append("\u5f55\u97f3\u6587\u4ef61\uff1a ")
                                    .append(RealTimeAsrActivity.this.audioPath);
                            // A discarded recording is deleted on a background task and returns
                            // early, skipping the save, the cache clear in this branch and
                            // stopService.
                            if (RealTimeAsrActivity.accessShouldDiscard(RealTimeAsrActivity.this)) {
                                TaskRunner.execute(() -> deleteRecording());
                                return;
                            }
                            //录音完成更新状态值
                            RealTimeAsrActivity.accessSetFinished(RealTimeAsrActivity.this, true);
                            RealTimeAsrActivity.accessResetTimer(RealTimeAsrActivity.this);
                            RealTimeAsrActivity.accessResetViews(RealTimeAsrActivity.this);
                            RealTimeAsrActivity.this.hideLoading();
                            RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                            // The file is saved before recording is marked finished and the cache
                            // is cleared. The service is stopped last.
                            RealTimeAsrActivity.accessSaveAudioFile(activity, activity.audioPath);
                            RealTimeAsrActivity.accessFinishRecording(RealTimeAsrActivity.this);
                            RecordCache.clear();
                            RealTimeAsrActivity.this.onRecordingFinished();
                            Intent intent = new Intent(RealTimeAsrActivity.this, RecordTService.class);
                            RealTimeAsrActivity.this.stopService(intent);
                        }
                        break;
                    default:
                        break;
                }
                new StringBuilder().append("is_InternalRecording=")
                        .append(RealTimeAsrActivity.accessIsInternalRecording(RealTimeAsrActivity.this));
            }

            @Override
            public void onError(String error) {
                new StringBuilder().append("onError==").append(error);
            }
        });
        recorder.setRecordSoundSizeListener(new SoundSizeCallback() {
            @Override
            public void onSoundSize(int db) {
                new StringBuilder().append("is_InternalRecording=")
                        .append(RealTimeAsrActivity.accessIsInternalRecording(RealTimeAsrActivity.this));
                new StringBuilder().append("onSoundSize==")
                        .append(String.format(Locale.getDefault(), "\u58f0\u97f3\u5927\u5c0f\uff1a%s db",
                                Integer.valueOf(db)));
            }
        });
        recorder.setRecordDataListener(new RecordDataCallback() {
            @Override
            public void onData(byte[] data) {
                new StringBuilder().append("data\uff1a ").append(new Gson().toJson(data));
                // 实时录音转文字
                if (RealTimeAsrActivity.accessAsrClient(RealTimeAsrActivity.this) != null
                        && RealTimeAsrActivity.accessIsAsrEnabled(RealTimeAsrActivity.this)
                        && RealTimeAsrActivity.accessRecordState(RealTimeAsrActivity.this) == 1) {
                    if (RealTimeAsrActivity.accessRecordDialog(RealTimeAsrActivity.this) != null
                            && RealTimeAsrActivity.accessRecordDialog(RealTimeAsrActivity.this).isShowing()) {
                        return;
                    }
                    if (NetworkUtil.isConnected()) {
                        RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                        if (!activity.freeTrialUsed) {
                            RealTimeAsrActivity.accessAsrClient(activity).sendAudio(data);
                        }
                    }
                    // The buffer and timestamp update even when offline or when the trial is used,
                    // but not while the dialog is showing.
                    RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                    activity.audioBuffer = data;
                    activity.lastAudioTime = System.currentTimeMillis();
                }
            }
        });
    }

    public final void startYtRecognition() {
        // Streaming starts only with a positive Dev Id and a non-empty host, and the toast tells
        // which one is missing.
        if (asrClient.getDevId().intValue() <= 0) {
            showToast("\u8bf7\u8bbe\u7f6e Dev Id");
            return;
        }
        if (asrClient.getHost().isEmpty()) {
            showToast("\u8bf7\u8bbe\u7f6e\u670d\u52a1\u7aef\u5730\u5740");
            return;
        }
        StreamingSpeechRequest.Builder request = StreamingSpeechRequest.newBuilder().setConfig(buildRecognitionConfig());
        asrClient.startStreaming(request, recognitionObserver);
        // The start time is taken after startStreaming has been called, not before.
        recognitionStartTime = System.currentTimeMillis();
        onRecognitionStarted();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_real_time_asr_new;
    }

    public final void checkStorageAndCreateRecord() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Below JELLY_BEAN_MR2 nothing happens and no record is created.
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long availableBytes = StorageUtil.getAvailableBytes();
            if (availableBytes < STORAGE_MIN_THRESHOLD) {
                showToast("\u60a8\u7684\u5185\u5b58\u7a7a\u95f4\u4e0d\u591a\uff0c\u5f55\u5236\u8fc7\u7a0b\u4e2d\u5982\u5185\u5b58\u4e0d\u8db3\u5c06\u4f1a\u81ea\u52a8\u4fdd\u5b58\uff01");
                // 按剩余空间估算可录制的最长时间
                Intent intent = new Intent(mActivity, RecordService.class);
                intent.putExtra("record_cmdname", "cmdname_set_record_maxtime");
                intent.putExtra("net_activity", "RealTimeAsrActivity");
                // The recording limit is the free space divided by 157,286,400 bytes (150 MiB) for
                // each 3600 units of time, so 314,572,800 free bytes give 2.0 × 3600 = 7200. The
                // division is done in float, so very large byte counts lose some precision.
                intent.putExtra("record_maxtime", (long) (availableBytes / 1.572864E08F * 3600.0F));
                if (sdkInt >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
            // The record is created whether or not storage is low. Low storage only adds the
            // max-time command.
            createRecord(System.currentTimeMillis(), defaultTitle);
        }
    }

    public final void refreshPermission() {
        mPresenter.updateFloatPermission(isAutoStart, hasFloatPermission(this));
    }
}
