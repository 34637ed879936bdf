package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asr.AsrClient;
import asr.AudioRecorder;
import audio.AudioSource;
import audio.ConfigStore;
import baseui.BaseActivity;
import components.AsrPresenter;
import components.AudioConfig2;
import components.AudioPresenter;
import components.HintDialog;
import components.LiveSession;
import components.SavePop;
import components.SessionHelper;
import components.ShareDataPresenter;
import components.SpeechHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.LangSelectNewPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MoreAsrSettingPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SoundSourcePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.WebviewPop;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import contract.AsrContract;
import dialog.ConfirmDialog;
import helper.TaskHelper;
import util.DebugUtils;

import io.grpc.stub.StreamObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import presenter.RealTimePresenter;

import proto.AsrResponse;
import proto.SentenceList;

import res.AppResources;
import support.SupportHelper;

/**
 * Screen for live speech-to-text. It gets audio from a recorder callback and results from a gRPC
 * stream, and it retries dropped streams a limited number of times.
 */
public class RealTimeAsrActivity extends BaseActivity<RealTimePresenter>
        implements AsrContract.Listener, View.OnClickListener, SpeechEngine.SpeechListener {

    public static String currentTag;
    public static final int CHANNEL_COUNT = 1;
    public static final int SAMPLE_RATE = 16000;
    public static final int AUDIO_MODE = 1;
    /**
     * Matches a single CJK unified ideograph in U+4E00–U+9FA5; code points outside that range are
     * not counted as Chinese.
     */
    public static String chineseCharPattern = "[\u4e00-\u9fa5]";
    public int lineFeedFirst;
    public TimerTask timerTask;
    public int lineFeedSecond;
    public boolean asrActive;
    public AudioRecorder audioRecorder;
    public LinearLayout layoutLoginPrompt;
    public int maxRecordSeconds;
    public int sentenceIndex;
    public int freeLimitSeconds;
    public boolean freeTrialUsed;
    public boolean isAutoScroll;
    public int notVipMaxTime;
    public TextView suspendedTextView;
    public SpeechHelper recordStarter;
    public ImageView settingIcon;
    public AudioPresenter recordHelper;
    public Timer timer;
    public int selectedSourceIndex;
    public int selectedLangIndex;
    public String sessionId;
    public int recordSeconds;
    public boolean isAutoStart;
    public io.reactivex.disposables.a_2 disposable;
    public int textSize;
    public long lastAudioTime;
    public String audioPath;
    public long lastResultTime;
    public boolean hasPermission;
    public TextView fileNameText;
    public long startTime;
    public RelativeLayout topBar;
    public long lastSpeakTime;
    public ScrollBottomScrollView scrollView;
    public int reconnectCount;
    public ImageView botCloseIcon;
    public EditText resultEditText;
    public ImageView shareIcon;
    public LinearLayout botTipLayout;
    public TextView durationText;
    public TextView timeText;
    public RelativeLayout suspendedLayout;
    public ImageView backIcon;
    public LinearLayout hitLayout;
    public TextView markCountText;
    public View divider;
    public ConfirmDialog asrConfig;
    public TextView resultTimeText;
    public SpeechEngine speechEngine;
    public AsrPresenter asrPresenter;
    public TextView resultNumText;
    public ShareDataPresenter asrCallback;
    public LinearLayout baseLayout;
    public AudioSource audioSource;
    public SavePop savePop;
    public View botButtonShadeView;
    public TextView sourceText;
    public ScrollBottomScrollView scrollViewB;
    public ConfigStore configStore;
    public SessionHelper sessionHelper;
    public LinearLayout footerLayout;
    public HintDialog errorDialog;
    public LinearLayout layoutUpgrade;
    public HintDialog pageHelper;
    public LinearLayout editNameLayout;
    public LiveSession cacheHelper;
    public LinearLayout editLayout;
    public LangSelectNewPop langSelectPop;
    public TextView goVipText1;
    public LottieAnimationView animRecording;
    public EditSizePop editSizePop;
    public ImageView closeIcon;
    public LottieAnimationView animWave;
    public SoundSourcePop soundSourcePop;
    public ImageView langIcon;
    public LinearLayout goVipLayout;
    public RelativeLayout bottomToolbar;
    public ImageView fontIcon;
    public TextView goVipText2;
    public LinearLayout fontLayout;
    public boolean isFloatShowing;
    public RelativeLayout basePlayLayout;
    public boolean isTimerRunning;
    public MoreAsrSettingPop moreSettingPop;
    public LinearLayout bottomLayout2;
    public LinearLayout editLl;
    public TextView langText;
    public String globalStreamId;
    public TaskHelper taskHelper;
    public TextView titleText;
    public TextView tipText;
    public LinearLayout langLayout;
    public int displayMode;
    public WebviewPop webPopup;
    public ImageView moreIcon;
    public List<String> historySentences;
    public int scrollOffset;
    public AudioConfig2 authDialog;
    public List<String> displaySentences;
    public String lineFeedType;
    public SupportHelper supportHelper;
    public YtInfoBean ytInfo;
    public int lineFeedValue;
    public MediaProjectionManager projectionManager;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langValues;
    public String currentLangCode;
    public liveSupportLangConfigBean.LiveSupportLang.Value currentLangValue;
    public Timer refreshTimer;
    public final String space;
    public int offsetCount;
    public StringBuilder transcriptBuilder;
    public int wordCount;
    public List<RealTimeTextBean> realTimeTexts;
    public String lastSentence;
    public AsrClient asrClient;
    public int elapsedSeconds;
    public String defaultTitle;
    public long recordId;
    public boolean isRecording;
    public boolean isSaved;
    public int speechMode;
    public int errorCount;
    public String langCode;
    public boolean isEnabled;
    public boolean isListening;
    public boolean isInternalRecording;
    public boolean isScreenCaptureGranted;
    public boolean isPaused;
    public String appId;
    public String authToken;
    public String partialText;
    public List<MarkTimeBean> markTimes;
    public String debugPath;
    public String englishLangCode;
    public String chineseLangCode;
    public String japaneseLangCode;
    public String koreanLangCode;
    public String frenchLangCode;
    public String spanishLangCode;
    public String portugueseLangCode;
    public String cantoneseLangCode;
    public final int[] sampleRateOptions;
    public boolean isAutoSave;
    public boolean isSpeaking;
    public boolean isPermitted;
    public boolean isPunctuated;
    public boolean isPaused2;
    public boolean isStopped;
    public byte[] audioBuffer;
    public final AudioRecorder.Callback audioCallback;
    public final StreamObserver resultObserver;
    public int errorIndex;
    public int pendingCount;
    public int retryIndex;
    public long recordStartMillis;
    public long lastSegmentEnd;
    public int tickCount;

    /**
     * Both listeners are final and built here, so they exist before any recording or stream
     * starts. The counters after them are set only once the listeners are in place.
     */
    public RealTimeAsrActivity() {
        space = " ";
        offsetCount = 0;
        transcriptBuilder = new StringBuilder();
        wordCount = 0;
        realTimeTexts = new ArrayList<>();
        lastSentence = "";
        asrClient = AsrClient.create();
        elapsedSeconds = 0;
        // The title gets the creation month and day, formatted "MM-dd", not the time recording
        // starts.
        defaultTitle = "实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
        // The record id is the creation time in milliseconds, so two instances created in the same
        // millisecond share an id.
        recordId = System.currentTimeMillis();
        isRecording = false;
        isSaved = false;
        speechMode = 1;
        errorCount = 0;
        langCode = "zh";
        isEnabled = true;
        isListening = false;
        isInternalRecording = false;
        isScreenCaptureGranted = false;
        isPaused = false;
        appId = "";
        authToken = "";
        partialText = "";
        markTimes = new ArrayList<>();
        debugPath = "";
        englishLangCode = "en";
        chineseLangCode = "zh";
        japaneseLangCode = "ja";
        koreanLangCode = "ko";
        frenchLangCode = "fr";
        spanishLangCode = "es";
        portugueseLangCode = "pt";
        // Cantonese uses a subtag under "zh", so a check for "zh" by prefix would also match it.
        cantoneseLangCode = "zh-yue";
        sampleRateOptions = new int[]{0, 1};
        isAutoSave = true;
        isSpeaking = false;
        isPermitted = true;
        isPunctuated = false;
        isPaused2 = false;
        isStopped = false;
        audioBuffer = new byte[0];
        audioCallback = new AudioRecorder.Callback() {
            @Override
            public void onAudioData(byte[] data, int pcmSize) {
                String jsonAudio = new Gson().toJson(data);
                // Audio is handled only with a client, a connection and state 1; otherwise the
                // chunk is ignored and lastAudioTime stays as it was.
                if (getAsrClient(RealTimeAsrActivity.this) != null && isConnected(RealTimeAsrActivity.this)
                        && getAsrState(RealTimeAsrActivity.this) == 1) {
                    // While a live session is active the chunk is skipped entirely, including the
                    // buffer and time updates below.
                    if (getLiveSession(RealTimeAsrActivity.this) != null
                            && getLiveSession(RealTimeAsrActivity.this).isActive()) {
                        return;
                    }

                    // Audio goes to the client only in debug mode, before the free trial is used,
                    // and while internal recording is off.
                    if (DebugUtils.isDebug() && !freeTrialUsed) {
                        String msg = "is_InternalRecording=" + isInternalRecordingActive(RealTimeAsrActivity.this);
                        if (!isInternalRecordingActive(RealTimeAsrActivity.this)) {
                            String log = "data： " + new Gson().toJson(data);
                            getAsrClient(RealTimeAsrActivity.this).sendAudio(data);
                        }
                    }
                    // Holds only the latest chunk handed in, not the accumulated audio.
                    audioBuffer = data;
                    lastAudioTime = System.currentTimeMillis();
                }
                String msg = "is_InternalRecording=" + isInternalRecordingActive(RealTimeAsrActivity.this);
            }
        };
        resultObserver = new StreamObserver<AsrResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                String str = "依图转写出错:" + new Gson().toJson(throwable);
                // Errors are handled only while connected; otherwise the error is printed and
                // dropped.
                if (isConnected(RealTimeAsrActivity.this)) {
                    // The stream observer may be called off the main thread, and the dialogs and
                    // views touched below need the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String msg = "依图长链接实时转写出错:\n方法：onError()\n错误信息=" + throwable.getMessage();
                            util.WordCountUtils.log(RealTimeAsrActivity.this, msg, "Asr");
                            MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_RTT_Error", analytics.AnalyticsParams.mapOf(
                                    "Um_Key_Type", "实时转写依图流出错",
                                    "Um_Key_FailureReason", "错误信息：" + throwable.getMessage(),
                                    "token", getAuthToken(RealTimeAsrActivity.this),
                                    "globalStreamId", getGlobalStreamId(RealTimeAsrActivity.this)
                            ));
                            MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_Click_ASR_Erro", analytics.AnalyticsParams.mapOf(
                                    "Um_Key_Type", "实时转写",
                                    "Um_Key_FailureReason", throwable.getMessage(),
                                    "appname", RealTimeAsrActivity.this.getString(AppResources.StringRes.app_name),
                                    "platform", "yt",
                                    "version", util.AppUtils.getVersionName(),
                                    "user_id", config.AudioFormatConfig.getUserId()
                            ));
                            String tmgs = "onError" + throwable.getMessage();
                            // Codes are matched as substrings of the message in this order: 5003,
                            // then 5002, then 1000. A message holding several codes takes the
                            // first branch that matches.
                            if (throwable.getMessage().contains("5003")) {
                                // 5003 and 5002 stop transcription right away, with no retry.
                                showAsrError(RealTimeAsrActivity.this, "网络异常，当前仅录音", "错误码：5003", 5003);
                                stopAsr(RealTimeAsrActivity.this);
                            } else if (throwable.getMessage().contains("5002")) {
                                showAsrError(RealTimeAsrActivity.this, "实时转写繁忙，请稍后再试", "错误码：5002", 5002);
                                stopAsr(RealTimeAsrActivity.this);
                            } else if (throwable.getMessage().contains("1000")) {
                                // When the free trial has been used, or there is no presenter, a
                                // 1000 error stops nothing and shows nothing.
                                if (!freeTrialUsed && getPresenter1000(RealTimeAsrActivity.this) != null) {
                                    if (getAsrClient(RealTimeAsrActivity.this) != null) {
                                        getAsrClient(RealTimeAsrActivity.this).stop();
                                    }
                                    stopAsr(RealTimeAsrActivity.this);
                                    // Up to three retries, for counts 0, 1 and 2. The count only
                                    // goes back to zero in onNext, so three failures in a row with
                                    // no response in between end in the error dialog below.
                                    if (getReconnectCount(RealTimeAsrActivity.this) < 3) {
                                        String content = "依图正在丛连：" + getReconnectCount(RealTimeAsrActivity.this);
                                        // For code 1000 the retry waits 5000 ms; the general
                                        // branch below waits 2000 ms.
                                        getRetryView(RealTimeAsrActivity.this).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The platform of the current language picks the
                                                // connect mode: "hs" connects with 2, "yt" and any
                                                // other platform with 1.
                                                if (currentLangValue.getPlatform().equals("yt")) {
                                                    ((RealTimePresenter) getYtPresenter1000(RealTimeAsrActivity.this))
                                                            .connect(getRetryToken(RealTimeAsrActivity.this), 1);
                                                } else if (currentLangValue.getPlatform().equals("hs")) {
                                                    ((RealTimePresenter) getHsPresenter1000(RealTimeAsrActivity.this))
                                                            .connect(getRetryToken(RealTimeAsrActivity.this), 2);
                                                } else {
                                                    ((RealTimePresenter) getOtherPresenter1000(RealTimeAsrActivity.this))
                                                            .connect(getRetryToken(RealTimeAsrActivity.this), 1);
                                                }
                                                // The count rises only when the delayed retry
                                                // actually runs, not when it is scheduled.
                                                incrementReconnect(RealTimeAsrActivity.this);
                                            }
                                        }, 5000);
                                    } else {
                                        showAsrError(RealTimeAsrActivity.this, "实时转写异常! 当前仅录音", "错误码：1000", 1000);
                                    }
                                }
                            } else if (!freeTrialUsed && getPresenterGeneric(RealTimeAsrActivity.this) != null) {
                                if (getAsrClient(RealTimeAsrActivity.this) != null) {
                                    getAsrClient(RealTimeAsrActivity.this).stop();
                                }
                                stopAsr(RealTimeAsrActivity.this);
                                if (getReconnectCount(RealTimeAsrActivity.this) < 3) {
                                    getRetryView(RealTimeAsrActivity.this).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (currentLangValue.getPlatform().equals("yt")) {
                                                ((RealTimePresenter) getYtPresenter(RealTimeAsrActivity.this))
                                                        .connect(getRetryToken(RealTimeAsrActivity.this), 1);
                                            } else if (currentLangValue.getPlatform().equals("hs")) {
                                                ((RealTimePresenter) getHsPresenter(RealTimeAsrActivity.this))
                                                        .connect(getRetryToken(RealTimeAsrActivity.this), 2);
                                            } else {
                                                ((RealTimePresenter) getOtherPresenter(RealTimeAsrActivity.this))
                                                        .connect(getRetryToken(RealTimeAsrActivity.this), 1);
                                            }
                                            incrementReconnect(RealTimeAsrActivity.this);
                                        }
                                    }, 2000);
                                } else {
                                    showAsrError(RealTimeAsrActivity.this, "实时转写异常! 当前仅录音", "错误原因：" + throwable.getMessage() + "请截图后联系客服", 0);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onNext(AsrResponse response) {
                // Any response counts as a recovered connection, so the retry budget in onError
                // starts again from zero.
                if (getReconnectCount(RealTimeAsrActivity.this) != 0) {
                    setReconnectCount(RealTimeAsrActivity.this, 0);
                }
                String jsonStr = new Gson().toJson(response);
                try {
                    String text = response.getResult().getSentenceList().getText();
                    RealTimeTextBean bean = new RealTimeTextBean();
                    bean.setFinal(response.getResult().isFinal());
                    bean.setSentences(text);
                    bean.setGlobalStreamId(response.getGlobalStreamId());
                    setGlobalStreamId(RealTimeAsrActivity.this, response.getGlobalStreamId());
                    long segment = System.currentTimeMillis();
                    SentenceList sentences = response.getResult().getSentenceList();
                    if (sentences.size() > 0) {
                        // The min and max allow a sentence whose begin and end come reversed. For
                        // example, a first sentence of 1200–1800 and a last of 4000–4600 give
                        // 1200..4600. With recordStartMillis at 30000, that is stored as
                        // 31200..34600.
                        long segStart = Math.min(sentences.get(0).getBeginTime(), sentences.get(0).getEndTime());
                        long segEnd = Math.max(sentences.get(sentences.size() - 1).getBeginTime(), sentences.get(sentences.size() - 1).getEndTime());
                        // Segment times are relative to the stream; shift them by the recording start offset
                        if (segStart <= segEnd) {
                            bean.setStart_time(segStart + recordStartMillis);
                            bean.setEnd_time(segEnd + recordStartMillis);
                        } else {
                            bean.setStart_time(segEnd + recordStartMillis);
                            bean.setEnd_time(segStart + recordStartMillis);
                        }
                        // A trailing partial result is replaced by the newer one
                        if (getSentenceList(RealTimeAsrActivity.this).size() > 0
                                && !((RealTimeTextBean) getSentenceList(RealTimeAsrActivity.this)
                                .get(getSentenceList(RealTimeAsrActivity.this).size() - 1)).isFinal()) {
                            getSentenceList(RealTimeAsrActivity.this).remove(getSentenceList(RealTimeAsrActivity.this).size() - 1);
                        }
                        if (bean.isFinal()) {
                            // A line-feed type of "0" leaves final text unformatted. A value with
                            // a comma takes the selected speaker index; any other value must parse
                            // as an int. If it does not parse, the exception is caught below and
                            // the whole response is dropped.
                            if (!lineFeedType.equals("0")) {
                                if (lineFeedType.contains(",")) {
                                    lineFeedValue = getSelectedSpeakerIndex();
                                } else {
                                    lineFeedValue = Integer.parseInt(lineFeedType);
                                }
                                jsonStr = new Gson().toJson(getSentenceList(RealTimeAsrActivity.this));
                                String s = bean.getSentences();
                                if (!TextUtils.isEmpty(s)) {
                                    s = formatSentence(s);
                                    bean.setSentences(s);
                                }
                            }
                        }
                        // Order matters. A trailing partial is removed first, then the new entry
                        // is added, then the overlap check runs. So the check compares the new
                        // entry with the last entry still kept.
                        getSentenceList(RealTimeAsrActivity.this).add(bean);
                        String logTmp = ((RealTimeTextBean) getSentenceList(RealTimeAsrActivity.this)
                                .get(getSentenceList(RealTimeAsrActivity.this).size() - 1)).isFinal() + "=="
                                + ((RealTimeTextBean) getSentenceList(RealTimeAsrActivity.this)
                                .get(getSentenceList(RealTimeAsrActivity.this).size() - 1)).getSentences();
                        // Drop a new entry that starts before the previous final sentence ended
                        if (getSentenceList(RealTimeAsrActivity.this).size() > 1
                                && ((RealTimeTextBean) getSentenceList(RealTimeAsrActivity.this)
                                .get(getSentenceList(RealTimeAsrActivity.this).size() - 2)).isFinal()
                                && ((RealTimeTextBean) getSentenceList(RealTimeAsrActivity.this)
                                .get(getSentenceList(RealTimeAsrActivity.this).size() - 1)).getStart_time()
                                < ((RealTimeTextBean) getSentenceList(RealTimeAsrActivity.this)
                                .get(getSentenceList(RealTimeAsrActivity.this).size() - 2)).getEnd_time()) {
                            getSentenceList(RealTimeAsrActivity.this).remove(getSentenceList(RealTimeAsrActivity.this).size() - 1);
                        }
                        // The display and lastResultTime are updated only for responses that carry
                        // at least one sentence; empty results change nothing.
                        refreshDisplay(RealTimeAsrActivity.this);
                        lastResultTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        errorIndex = 0;
        pendingCount = 0;
        retryIndex = 0;
        // Zero until set, so segment times in onNext stay stream-relative until a recording start
        // is recorded.
        recordStartMillis = 0L;
        lastSegmentEnd = -1L;
        tickCount = 0;
    }
}
