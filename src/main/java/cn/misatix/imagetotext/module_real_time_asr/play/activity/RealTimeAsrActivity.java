/*
 * Runs a live transcription screen. Audio from the microphone (through RecordService) or from
 * system sound (RecordManager with a MediaProjection) is streamed to the recognizer that
 * currentLangValue.getPlatform() picks: the "yt" client YtAsrClient, which answers through
 * resultObserver, or the "hs" SpeechEngine, which answers through onSpeechMessage. Both paths turn
 * results into RealTimeTextBean entries in realTimeTexts. renderResults draws them as HTML into
 * resultEditText and the floating window, and saveResultToDb stores them with the time marks.
 * onYtInfoLoaded receives the platform credentials and opens a round of recognition, offsetCount
 * steers the play button, and elapsedSeconds drives periodic saves and the trial limit, after
 * which audio is recorded but no longer sent.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.misatix.imagetotext.module_real_time_asr.speech.YtAsrClient;
import asr.AudioRecorder;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamRecorder;
import cn.misatix.imagetotext.module_real_time_asr.speech.ConfigStore;
import app.ui.base.BaseActivity;
import component.AsrPresenter;
import dialog.VipDialog;
import component.AudioPresenter;
import dialog.HintDialog;
import dialog.LiveSession;
import dialog.SaveDialog;
import dialog.RenameDialog;
import dialog.ShareDataPresenter;
import dialog.SpeechHelper;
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

import io.grpc.stub.StreamObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import presenter.RealTimePresenter;

import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechResponse;
import cn.misatix.imagetotext.module_real_time_asr.speech.SpeechResult;

import cn.zenravio.audio.recording.R;
import support.SupportHelper;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.AsrResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import user.UserManager;
import app.AppContext;
import data.DataManager;
import com.zlw.main.recorderlib.RecordManager;
import prefs.PreferenceUtils;
import org.json.JSONException;
import org.json.JSONObject;
import analytics.AnalyticsParams;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordService;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import floatwindow.FloatWindowManager;
import util.AppUtils;
import util.LoginNavigator;
import java.io.File;
import java.util.Random;
import android.graphics.Rect;
import android.media.AudioFormat;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.misatix.imagetotext.module_real_time_asr.speech.AudioConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.RecognitionConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.ReplaceRules;
import cn.misatix.imagetotext.module_real_time_asr.speech.SpeechConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechRequest;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.zlw.main.recorderlib.recorder.RecordTService;
import com.zlw.main.recorderlib.utils.RecordHelper;
import cn.misatix.imagetotext.module_real_time_asr.speech.ConfigItem;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import prefs.PrefsWriter;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import tasks.TaskRunner;
import utils.IdGenerator;
import com.blankj.utilcode.util.NetworkUtils;
import util.PathUtils;
import util.StorageUtils;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.WindowManager;
import asr.AudioCapture;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.TextColorSpan;
import cn.misatix.imagetotext.module_real_time_asr.util.LiveLangUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import util.RxSchedulers;
import app.util.statusbar.StatusBarUtils;
import util.SystemUtils;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.Html;
import android.view.ViewTreeObserver;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import com.google.gson.GsonBuilder;
import event.RefreshEvent;
import event.PageEvent;
import util.FileUtils;
import util.AudioUtils;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import event.RecordSavedEvent;
import bus.EventBus;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.KeyEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import androidx.annotation.NonNull;
import util.LanguageBeanHelper;
import util.WordCountUtils;
import android.text.Spanned;
import util.DurationUtils;
import androidx.annotation.Nullable;
import asr.AsrHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.misatix.imagetotext.module_real_time_asr.util.ActivityHelper;
import com.blankj.utilcode.util.PermissionUtils;
import com.lzf.easyfloat.enums.ShowPattern;
import dialog.DialogConfig;
import dialog.EnableDialog;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.EasyFloat;
import permission.FloatPermissionUtils;

/**
 * Implements AsrContract.Listener so the presenter can report credentials, record ticks and state
 * changes, View.OnClickListener for the buttons wired in initViews, and
 * SpeechEngine.SpeechListener for the hs engine's messages.
 */
public class RealTimeAsrActivity extends BaseActivity<RealTimePresenter>
        implements AsrContract.Listener, View.OnClickListener, SpeechEngine.SpeechListener {

    /**
     * Static, so it is shared by all instances of this screen; buildRecognitionConfig tags the hot
     * words with it only when it is non-null and hot words exist.
     */
    public static String currentTag;
    public static final int CHANNEL_COUNT = 1;
    public static final int SAMPLE_RATE = 16000;
    public static final int AUDIO_MODE = 1;
    public static String chineseCharPattern = "[\u4e00-\u9fa5]";
    /**
     * Lower bound parsed from a line-feed setting of the form "a,b" in initData;
     * getSelectedSpeakerIndex draws lineFeedValue from the inclusive range between this and
     * lineFeedSecond.
     */
    public int lineFeedFirst;
    public TimerTask timerTask;
    public int lineFeedSecond;
    /**
     * Set to true once the used seconds of the current round have been reported (saveHsResult,
     * saveYtResult, engine message 1002), so a round is reported at most once; startAsrEngine and
     * startSpeechRecognition set it back to false for the next round.
     */
    public boolean asrActive;
    public AudioRecorder audioRecorder;
    public LinearLayout layoutLoginPrompt;
    /**
     * VIP per-take ceiling in seconds from the language config; onRecordTimeChanged stops
     * recognition and the recording once elapsedSeconds goes past it.
     */
    public int maxRecordSeconds;
    public int sentenceIndex;
    /**
     * Free seconds a non-VIP user may transcribe in this take: the language's per-take limit,
     * lowered by loadTimeLimits to the lifetime remainder when that is smaller, and set to 0 when
     * the server reports the free time as used up.
     */
    public int freeLimitSeconds;
    /**
     * Once true, audio stops reaching the yt client and startSpeechRecognition returns at once.
     * Trial-end and error dialogs and stopAndFinish set it, and updateViewsForLogin clears it when
     * a VIP logs in while a recording is running.
     */
    public boolean freeTrialUsed;
    /**
     * Holds the opposite of the user-touch flag: setUserTouch stores !touching, so touching the
     * transcript sets it false and reaching the bottom sets it back to true a second later.
     */
    public boolean isAutoScroll;
    /**
     * The per-take free limit before any lifetime reduction; onRecordTimeChanged compares
     * freeLimitSeconds with it to choose which exhausted-trial text to show.
     */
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
    /**
     * Read from the "is_just_floating" intent extra; initData then clicks play, and onYtInfoLoaded
     * clears it and calls startRecording if the trial is still open.
     */
    public boolean isAutoStart;
    public CompositeDisposable disposable;
    public int textSize;
    /**
     * Time of the newest audio chunk that reached a data callback while recognition was eligible,
     * whether or not the chunk was actually sent.
     */
    public long lastAudioTime;
    public String audioPath;
    public long lastResultTime;
    public boolean hasPermission;
    public TextView fileNameText;
    public long startTime;
    public RelativeLayout topBar;
    /**
     * Set on the first start click, since the check skips the assignment once it is nonzero.
     */
    public long lastSpeakTime;
    public ScrollBottomScrollView scrollView;
    /**
     * Number of yt retries scheduled after stream errors; compared with 3 before a retry and reset
     * to 0 by the next onNext response. The VIP branch of onRecordTimeChanged also compares
     * elapsedSeconds with it.
     */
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
    /**
     * Confirmation dialog for deleting the recording, built once in showDeleteConfirmDialog and
     * returned by getConfirmDialog.
     */
    public ConfirmDialog asrConfig;
    public TextView resultTimeText;
    public SpeechEngine speechEngine;
    public AsrPresenter asrPresenter;
    public TextView resultNumText;
    public ShareDataPresenter asrCallback;
    public LinearLayout baseLayout;
    /**
     * Audio source attached to the SpeechEngine in onEngineReady; in configEngineOptions its
     * sample rate decides whether the engine resamples.
     */
    public StreamRecorder audioSource;
    public SaveDialog savePop;
    public View botButtonShadeView;
    public TextView sourceText;
    public ScrollBottomScrollView scrollViewB;
    /**
     * Settings list built in initSpeechEngine; configEngineOptions and applySpeechOptions read the
     * recorder type and switches from it, so initSpeechEngine has to run before either of them.
     */
    public ConfigStore configStore;
    public RenameDialog sessionHelper;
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
    public VipDialog authDialog;
    public List<String> displaySentences;
    /**
     * Paragraph-break setting read in initData: "0" turns breaks off, "a,b" draws a random count
     * from that range, an empty string gives a count of 0, and any other value is parsed as the
     * count.
     */
    public String lineFeedType;
    public SupportHelper supportHelper;
    public YtInfoBean ytInfo;
    /**
     * Number of sentence-ending marks formatSentence counts before it inserts a paragraph break; 0
     * or 1 gives a break after every mark.
     */
    public int lineFeedValue;
    public MediaProjectionManager projectionManager;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langValues;
    public String currentLangCode;
    /**
     * Language entry in use. Its getPlatform() picks the yt or hs path throughout the screen, and
     * its limits feed loadTimeLimits. initData gives it a value before any recording path reads
     * it.
     */
    public liveSupportLangConfigBean.LiveSupportLang.Value currentLangValue;
    public Timer refreshTimer;
    public final String space;
    /**
     * Recognition mode written by setRecognitionMode: 0 or 1 show the recording state and anything
     * else the idle state. The play button treats 0 as start, 1 as pause and 2 as resume, and
     * onAudioData forwards audio only in mode 1.
     */
    public int offsetCount;
    /**
     * Plain-text transcript used by appendSentence; when it is empty it is rebuilt from the final
     * entries of realTimeTexts.
     */
    public StringBuilder transcriptBuilder;
    public int wordCount;
    /**
     * Ordered transcript segments with take-relative start and end times. With the adds in
     * parseAsrResult and resultObserver, only the last entry can be interim, because each new
     * result first removes a trailing interim one.
     */
    public List<RealTimeTextBean> realTimeTexts;
    public String lastSentence;
    /**
     * The yt streaming client. It is created in the constructor, swapped for
     * YtAsrClient.getInstance() in onYtInfoLoaded, replaced by a new client in
     * startSpeechRecognition and set to null by saveYtResult after stopping it, so callers test it
     * for null before use.
     */
    public YtAsrClient asrClient;
    public AppContext appContext;
    public DataManager dataManager;
    /**
     * Seconds of the current take. onRecordTimeChanged sets it from RecordService ticks,
     * getTimerSeconds computes it from timerStartTime for system-sound takes, and it is reset to 0
     * when the presenter reports state 5.
     */
    public int elapsedSeconds;
    public String defaultTitle;
    /**
     * Database id of the take's audio row; the current time fills it until createAudioRecord or
     * createAudioFileRecord stores the id returned by the insert.
     */
    public long recordId;
    public boolean isRecording;
    public boolean isSaved;
    public int speechMode;
    /**
     * Seconds subtracted as already committed when usage is reported by saveHsResult, saveYtResult
     * and engine message 1002.
     */
    public int errorCount;
    public String langCode;
    public boolean isEnabled;
    public boolean isListening;
    public boolean isInternalRecording;
    public boolean isScreenCaptureGranted;
    public boolean isPaused;
    /**
     * Credentials for the hs engine, copied from the YtInfoBean in onYtInfoLoaded and written into
     * the engine by configEngineOptions; authToken is also sent with usage reports and reconnects.
     */
    public String appId;
    public String authToken;
    public String partialText;
    /**
     * User time marks. Each one holds the start and end of the latest final sentence at the moment
     * it was added, and renderResults highlights sentences whose times equal a mark's.
     */
    public List<MarkTimeBean> markTimes;
    /**
     * Directory for the engine's file input mode; initSpeechEngine overwrites it with the result
     * of initExternalDir, which is empty when external storage is unavailable.
     */
    public String debugPath;
    public String englishLangCode;
    public String chineseLangCode;
    public String japaneseLangCode;
    public String koreanLangCode;
    public String frenchLangCode;
    public String spanishLangCode;
    public String portugueseLangCode;
    public String cantoneseLangCode;
    /**
     * Two scenario values; configEngineOptions reads index 1 through the scenarioOptions alias, so
     * asr_scenario is set to 1.
     */
    public final int[] sampleRateOptions;
    public boolean isAutoSave;
    public boolean isSpeaking;
    /**
     * When a VIP take is saved, this flag makes saveResultToDb mark the audio row with
     * setSwitchPart(true); onRecordTimeChanged and updateViewsForLogin set it.
     */
    public boolean isPermitted;
    public boolean isPunctuated;
    /**
     * True between onPause (or onDestroy) and onResume, and cleared again when a sound source is
     * confirmed; renderResults uses it to scroll the main transcript while the screen is visible
     * and the floating one while it is not.
     */
    public boolean isPaused2;
    /**
     * Set when a system-sound take is ended from the stop or save dialog; the recorder's FINISH
     * state then deletes the audio file and its row instead of keeping them.
     */
    public boolean isStopped;
    /**
     * Newest audio chunk seen by a data callback, kept whether or not it was sent to the
     * recognizer.
     */
    public byte[] audioBuffer;
    public final AudioRecorder.Callback audioCallback;
    public final StreamObserver resultObserver;
    /**
     * Running total of the characters appended by appendSentence.
     */
    public int errorIndex;
    /**
     * Seconds counted while onlyRecord is set, that is while recording goes on without
     * recognition; they are subtracted from reported usage and reset to 0 after each report.
     */
    public int pendingCount;
    public int retryIndex;
    /**
     * Offset in milliseconds of the current recognition round from the start of the take, taken as
     * elapsedSeconds * 1000 when a round starts; segment times from both recognizers are shifted
     * by it. Example: a round started at 75 s gives 75000, so a word at 1200 ms becomes 76200.
     */
    public long recordStartMillis;
    public long lastSegmentEnd;
    public int tickCount;

    /**
     * Gives every field its starting value; the two anonymous callbacks are built here so they can
     * be final and shared through the aliases set at the end.
     */
    public RealTimeAsrActivity() {
        space = " ";
        offsetCount = 0;
        transcriptBuilder = new StringBuilder();
        wordCount = 0;
        realTimeTexts = new ArrayList<>();
        lastSentence = "";
        asrClient = YtAsrClient.create();
        elapsedSeconds = 0;
        // Default title made of a fixed prefix and the current date as MM-dd; initViews computes
        // it again when the views are bound.
        defaultTitle = "实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
        // Holds the current time until a database row is inserted for the take.
        recordId = System.currentTimeMillis();
        isRecording = false;
        isSaved = false;
        speechMode = 1;
        errorCount = 0;
        // Starts as "zh"; initData replaces it with the chosen language's code_id_sole.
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
        cantoneseLangCode = "zh-yue";
        sampleRateOptions = new int[]{0, 1};
        isAutoSave = true;
        isSpeaking = false;
        isPermitted = true;
        isPunctuated = false;
        isPaused2 = false;
        isStopped = false;
        audioBuffer = new byte[0];
        // Callback for chunks from the AudioRecorder path. A chunk reaches the yt client only when
        // a client exists, the network is up, recordStatus is 1, the LiveSession dialog is not
        // showing, the free trial is still open and system-sound recording is off.
        audioCallback = new AudioRecorder.Callback() {
            @Override
            public void onAudioData(byte[] data, int pcmSize) {
                String jsonAudio = new Gson().toJson(data);
                if (getAsrClient(RealTimeAsrActivity.this) != null && isConnected(RealTimeAsrActivity.this)
                        && getAsrState(RealTimeAsrActivity.this) == 1) {
                    if (getLiveSession(RealTimeAsrActivity.this) != null
                            && getLiveSession(RealTimeAsrActivity.this).isActive()) {
                        // While the trial dialog is showing, the chunk is dropped: it is neither
                        // sent nor stored in audioBuffer.
                        return;
                    }

                    // Audio goes to the client before the free trial is used, and while internal
                    // recording is off.
                    if (!freeTrialUsed) {
                        String msg = "is_InternalRecording=" + isInternalRecordingActive(RealTimeAsrActivity.this);
                        if (!isInternalRecordingActive(RealTimeAsrActivity.this)) {
                            String log = "data： " + new Gson().toJson(data);
                            getAsrClient(RealTimeAsrActivity.this).sendAudio(data);
                        }
                    }
                    // Stored even when the send above was skipped, so audioBuffer and
                    // lastAudioTime follow the recorder rather than the recognizer.
                    audioBuffer = data;
                    lastAudioTime = System.currentTimeMillis();
                }
                String msg = "is_InternalRecording=" + isInternalRecordingActive(RealTimeAsrActivity.this);
            }
        };
        // Receives the yt stream's responses and errors. onError decides between stopping
        // recognition and retrying, and onNext turns a response into a transcript segment. Both
        // post their work to the UI thread because they touch views and realTimeTexts.
        resultObserver = new StreamObserver<StreamingSpeechResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                String str = "依图转写出错:" + new Gson().toJson(throwable);
                // An error that arrives while the network is down is printed and otherwise ignored
                // here; the check runs on the calling thread before any UI work is queued.
                if (isConnected(RealTimeAsrActivity.this)) {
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
                                    "appname", RealTimeAsrActivity.this.getString(R.string.app_name),
                                    "platform", "yt",
                                    "version", util.AppUtils.getVersionName(),
                                    "user_id", UserManager.getUserId()
                            ));
                            String tmgs = "onError" + throwable.getMessage();
                            // Error kinds are told apart by substrings of the exception message.
                            // "5003" and "5002" show a record-only dialog and stop recognition
                            // without retrying, while "1000" and any other message go to the retry
                            // branches below.
                            if (throwable.getMessage().contains("5003")) {
                                showAsrError(RealTimeAsrActivity.this, "网络异常，当前仅录音", "错误码：5003", 5003);
                                stopAsr(RealTimeAsrActivity.this);
                            } else if (throwable.getMessage().contains("5002")) {
                                showAsrError(RealTimeAsrActivity.this, "实时转写繁忙，请稍后再试", "错误码：5002", 5002);
                                stopAsr(RealTimeAsrActivity.this);
                            } else if (throwable.getMessage().contains("1000")) {
                                // Retries only while the trial is open and a presenter exists: the
                                // client is stopped, stopAsr reports usage, and a reconnect is
                                // scheduled 5 s later.
                                if (!freeTrialUsed && getPresenter1000(RealTimeAsrActivity.this) != null) {
                                    if (getAsrClient(RealTimeAsrActivity.this) != null) {
                                        getAsrClient(RealTimeAsrActivity.this).stop();
                                    }
                                    stopAsr(RealTimeAsrActivity.this);
                                    // reconnectCount is increased inside the delayed runnable, so
                                    // the values 0, 1 and 2 each allow another attempt; an error
                                    // arriving with the count at 3 shows the record-only dialog
                                    // instead. A successful onNext resets the count.
                                    if (getReconnectCount(RealTimeAsrActivity.this) < 3) {
                                        String content = "依图正在丛连：" + getReconnectCount(RealTimeAsrActivity.this);
                                        getRetryView(RealTimeAsrActivity.this).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A retry due after the screen closed does nothing.
                                                if (getPresenter1000(RealTimeAsrActivity.this) == null) {
                                                    return;
                                                }
                                                // The reconnect mode follows the platform: 2 for
                                                // "hs", and 1 for "yt" and for any other value, the
                                                // same mapping onRecordingStart uses.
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
                                            if (getPresenterGeneric(RealTimeAsrActivity.this) == null) {
                                                return;
                                            }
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
            public void onNext(StreamingSpeechResponse response) {
                // The whole response is handled on the UI thread, where parseAsrResult also
                // changes realTimeTexts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                // Any response counts as a recovered stream, so the retry budget starts over.
                if (getReconnectCount(RealTimeAsrActivity.this) != 0) {
                    setReconnectCount(RealTimeAsrActivity.this, 0);
                }
                String jsonStr = new Gson().toJson(response);
                try {
                    String text = response.getResult().getSpeechResult().getText();
                    RealTimeTextBean bean = new RealTimeTextBean();
                    bean.setFinal(response.getResult().isFinal());
                    bean.setSentences(text);
                    bean.setGlobalStreamId(response.getGlobalStreamId());
                    setGlobalStreamId(RealTimeAsrActivity.this, response.getGlobalStreamId());
                    long segment = System.currentTimeMillis();
                    SpeechResult sentences = response.getResult().getSpeechResult();
                    // Responses without words carry no timing and are dropped: nothing is added
                    // and the view is not redrawn.
                    if (sentences.getWordsCount() > 0) {
                        // The start is the smaller of the first word's two times and the end is
                        // the larger of the last word's two times, put back in order below if they
                        // cross. Example: first word 1200–1500 ms, last word 4000–4300 ms and
                        // recordStartMillis 60000 give 61200 to 64300.
                        long segStart = Math.min(sentences.getWords(0).getStartTime(), sentences.getWords(0).getEndTime());
                        long segEnd = Math.max(sentences.getWords(sentences.getWordsCount() - 1).getStartTime(), sentences.getWords(sentences.getWordsCount() - 1).getEndTime());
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
                            // a comma takes the selected speaker index, an empty value keeps the
                            // current one, and any other value must parse as an int. If it does
                            // not parse, the exception is caught below and
                            // the whole response is dropped.
                            if (!lineFeedType.equals("0")) {
                                if (lineFeedType.contains(",")) {
                                    lineFeedValue = getSelectedSpeakerIndex();
                                } else if (!TextUtils.isEmpty(lineFeedType)) {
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
                        // The new bean is added first and then checked against the entry before
                        // it.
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
                        // Redraws from the whole list whether the new segment was kept or dropped.
                        refreshDisplay(RealTimeAsrActivity.this);
                        lastResultTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    }
                });
            }
        };
        errorIndex = 0;
        pendingCount = 0;
        retryIndex = 0;
        recordStartMillis = 0L;
        lastSegmentEnd = -1L;
        tickCount = 0;
        // The same array and callback under the names other parts of this screen read.
        scenarioOptions = sampleRateOptions;
        recorderCallback = audioCallback;
        recognitionObserver = resultObserver;
    }


    /** 匹配中文字符 */
    public static String CHINESE_CHAR_REGEX = "[\u4e00-\u9fa5]";

    public boolean engineInitialized;

    public int remainSeconds;

    public String audioFilePath;

    public String resultContent;

    public RelativeLayout floatLayout;

    public ScrollBottomScrollView floatScrollView;

    public ImageView floatMicIcon;

    public EditText contentEdit;

    public ImageView floatCloseIcon;

    public TextView hintText;

    public RelativeLayout floatTitleLayout;

    public RenameDialog renameDialog;

    public LinearLayout topLayout;

    public TextView wordCountText;

    public LinearLayout bottomLayout;

    public LinearLayout contentLayout;

    public LinearLayout menuLayout;

    /**
     * RecordManager used for system-sound takes; it is assigned in startInternalRecording, and the
     * code that calls it assumes such a take.
     */
    public RecordManager recorder;


    /**
     * Recorder state from the RecordManager listener: 1 while recording and 2 while paused. The
     * data callbacks forward audio only while it is 1.
     */
    public int recordStatus;

    public StringBuilder resultBuilder;


    public int durationSeconds;

    public String fileTitle;

    public long audioFileId;

    public int maxSeconds;

    public boolean isFirstResult;

    public boolean isFloating;

    public boolean isEngineReady;

    public String token;

    /**
     * Same array as sampleRateOptions, assigned in the constructor.
     */
    public final int[] scenarioOptions;

    public final AudioRecorder.Callback recorderCallback;


    public int retryCount;


    public static AppContext getAppContext(RealTimeAsrActivity activity) {
        return activity.appContext;
    }


    public static boolean getIsRecording(RealTimeAsrActivity activity) {
        return activity.isRecording;
    }


    public static long getAudioFileId(RealTimeAsrActivity activity) {
        return activity.audioFileId;
    }


    /**
     * The setters in this group return the value they assign, so a call can also serve as an
     * expression.
     */
    public static boolean setIsRecording(RealTimeAsrActivity activity, boolean isRecording) {
        activity.isRecording = isRecording;
        return isRecording;
    }


    public static String getFileTitle(RealTimeAsrActivity activity) {
        return activity.fileTitle;
    }


    public static ScrollBottomScrollView getScrollView(RealTimeAsrActivity activity) {
        return activity.scrollView;
    }


    public static String setFileTitle(RealTimeAsrActivity activity, String title) {
        activity.fileTitle = title;
        return title;
    }


    public static RecordManager getRecorder(RealTimeAsrActivity activity) {
        return activity.recorder;
    }


    public static TextView getTitleText(RealTimeAsrActivity activity) {
        return activity.titleText;
    }


    /**
     * Both timer entry points run startTimer, which creates a new Timer and TimerTask on each
     * call.
     */
    public static void callUpdateTimer(RealTimeAsrActivity activity) {
        activity.startTimer();
    }


    public static void callStartTimer(RealTimeAsrActivity activity) {
        activity.startTimer();
    }


    /**
     * Closes the EasyFloat window; the activity argument is not used.
     */
    public static void callHideFloatView(RealTimeAsrActivity activity) {
        EasyFloat.dismiss();
    }


    public static RelativeLayout getFloatTitleLayout(RealTimeAsrActivity activity) {
        return activity.floatTitleLayout;
    }


    /**
     * Opens the floating window through the overlay permission request, which shows the window
     * once permission is granted.
     */
    public static void callShowFloatView(RealTimeAsrActivity activity) {
        activity.requestFloatPermission();
    }


    /**
     * Sets recognition mode 1 through resumeRecording, which shows the recording state.
     */
    public static void callResumeRecording(RealTimeAsrActivity activity) {
        resumeRecording(activity);
    }


    public static boolean getIsPaused(RealTimeAsrActivity activity) {
        return activity.isPaused;
    }


    public static RelativeLayout setFloatTitleLayout(RealTimeAsrActivity activity, RelativeLayout layout) {
        activity.floatTitleLayout = layout;
        return layout;
    }


    /**
     * Starts the hide_to_top animation on the view and sets the view VISIBLE so the animation is
     * drawn.
     */
    public static void startHideToTopAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.hide_to_top));
        view.setVisibility(View.VISIBLE);
    }


    public static boolean setIsPaused(RealTimeAsrActivity activity, boolean paused) {
        activity.isPaused = paused;
        return paused;
    }


    public static boolean getIsEngineReady(RealTimeAsrActivity activity) {
        return activity.isEngineReady;
    }


    public static AudioRecorder getAudioRecorder(RealTimeAsrActivity activity) {
        return activity.audioRecorder;
    }


    public static boolean setIsEngineReady(RealTimeAsrActivity activity, boolean isEngineReady) {
        activity.isEngineReady = isEngineReady;
        return isEngineReady;
    }


    public static AudioRecorder setAudioRecorder(RealTimeAsrActivity activity, AudioRecorder recorder) {
        activity.audioRecorder = recorder;
        return recorder;
    }


    public static AppContext accessAppContext(RealTimeAsrActivity activity) {
        return activity.appContext;
    }


    public static AudioRecorder.Callback getRecorderCallback(RealTimeAsrActivity activity) {
        return activity.recorderCallback;
    }


    public static AppContext obtainAppContext(RealTimeAsrActivity activity) {
        return activity.appContext;
    }


    public static DataManager getDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }


    public static TextView getLangText(RealTimeAsrActivity activity) {
        return activity.langText;
    }


    public static int getDurationSeconds(RealTimeAsrActivity activity) {
        return activity.durationSeconds;
    }


    public static TextView getHintText(RealTimeAsrActivity activity) {
        return activity.hintText;
    }


    public static int setDurationSeconds(RealTimeAsrActivity activity, int seconds) {
        activity.durationSeconds = seconds;
        return seconds;
    }


    public static LinearLayout getTopLayout(RealTimeAsrActivity activity) {
        return activity.topLayout;
    }


    public static int getMaxSeconds(RealTimeAsrActivity activity) {
        return activity.maxSeconds;
    }


    public static TextView getSourceText(RealTimeAsrActivity activity) {
        return activity.sourceText;
    }


    public static LinearLayout getBottomLayout(RealTimeAsrActivity activity) {
        return activity.bottomLayout;
    }


    public static void callStartRecording(RealTimeAsrActivity activity) {
        activity.startRecording();
    }


    public static int getRemainSeconds(RealTimeAsrActivity activity) {
        return activity.remainSeconds;
    }


    public static boolean setIsFloating(RealTimeAsrActivity activity, boolean floating) {
        activity.isFloating = floating;
        return floating;
    }


    /**
     * Runs initEngine only while engineInitialized is false.
     */
    private void initEngineIfNeeded() {
        if (!engineInitialized) {
            initEngine();
        }
    }


    public static int setRemainSeconds(RealTimeAsrActivity activity, int seconds) {
        activity.remainSeconds = seconds;
        return seconds;
    }


    public static TextView getTimeText(RealTimeAsrActivity activity) {
        return activity.timeText;
    }


    /**
     * 解析引擎返回的识别结果并追加到结果列表
     */
    private void parseAsrResult(String json) {
        // Handles one hs engine message. Only the first element of "result" is read, and blank
        // text is ignored, which also leaves a trailing interim entry in place. Only JSONException
        // is caught, so other runtime errors reach the runOnUiThread caller.
        try {
            JSONObject object = new JSONObject(json);
            if (!object.has("result")) {
                return;
            }
            // getString("text") throws JSONException when the key is missing, and the catch below
            // then skips the message.
            if (!TextUtils.isEmpty(object.getJSONArray("result").getJSONObject(0).getString("text").trim())) {
                AsrResultBean bean = new Gson()
                        .fromJson(object.getJSONArray("result").getJSONObject(0).toString(), AsrResultBean.class);
                // The first utterance's definite flag decides whether the segment is final, and
                // its start and end times below place it in the take.
                boolean isDefinite = bean.getUtterances().get(0).getDefinite();
                System.currentTimeMillis();
                new StringBuilder().append("content=").append(bean.getText());
                String content;
                // 英文识别时去掉中文字符
                if (currentLangValue.getPlatform_ext().getHs().getCode().equals("volcengine_streaming_en")) {
                    content = bean.getText().replaceAll(CHINESE_CHAR_REGEX, "");
                } else {
                    content = bean.getText();
                }
                new StringBuilder().append("content1=").append(content);
                RealTimeTextBean textBean = new RealTimeTextBean();
                textBean.setFinal(isDefinite);
                textBean.setSentences(content);
                // Utterance times are taken as int milliseconds and shifted by recordStartMillis,
                // e.g. a start of 2500 in a round begun 30 s into the take becomes 32500.
                textBean.setStart_time(bean.getUtterances().get(0).getStart_time()
                        .intValue() + recordStartMillis);
                textBean.setEnd_time(bean.getUtterances().get(0).getEnd_time().intValue()
                        + recordStartMillis);
                new StringBuilder().append("listResult0=").append(new Gson().toJson(textBean));
                // 上一条为非最终结果时先移除，由新结果替换
                if (realTimeTexts.size() > 0) {
                    List<RealTimeTextBean> list = realTimeTexts;
                    if (!list.get(list.size() - 1).isFinal()) {
                        List<RealTimeTextBean> list1 = realTimeTexts;
                        list1.remove(list1.size() - 1);
                    }
                }
                new StringBuilder().append("listResult1=").append(new Gson().toJson(realTimeTexts));
                // Line feeds go only on final results, so an interim result that is later removed
                // never adds breaks. lineFeedType must be non-null here because equals is called
                // before the emptiness checks. "0" turns line feeds off and "1" gives one break. A
                // value containing a comma is handed to calcLineBreakCount. Any other value keeps
                // the previous lineFeedValue.
                if (textBean.isFinal() && !lineFeedType.equals("0")) {
                    if (!TextUtils.isEmpty(lineFeedType) && lineFeedType.equals("1")) {
                        lineFeedValue = 1;
                    } else if (!TextUtils.isEmpty(lineFeedType) && lineFeedType.contains(",")) {
                        lineFeedValue = getSelectedSpeakerIndex();
                    }
                    new StringBuilder().append("555555=").append(new Gson().toJson(realTimeTexts));
                    String sentences = textBean.getSentences();
                    if (!TextUtils.isEmpty(sentences)) {
                        textBean.setSentences(formatSentence(sentences));
                    }
                }
                new StringBuilder().append("listResult2=").append(new Gson().toJson(textBean));
                // Added after formatting, so the stored text already carries the <br> pairs that
                // renderResults shows and saveResultToDb converts.
                realTimeTexts.add(textBean);
                new StringBuilder().append("listResult2.1=").append(new Gson().toJson(realTimeTexts));
                // Redraws the transcript from the full list within this UI-thread call.
                renderResults();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            new StringBuilder().append("JSONException=").append(e.toString());
        }
    }


    public static String getAudioFilePath(RealTimeAsrActivity activity) {
        return activity.audioFilePath;
    }


    public static TextView getWordCountText(RealTimeAsrActivity activity) {
        return activity.wordCountText;
    }


    public static String getLangCode(RealTimeAsrActivity activity) {
        return activity.langCode;
    }


    public static TextView setTimeText(RealTimeAsrActivity activity, TextView view) {
        activity.timeText = view;
        return view;
    }


    private void onReleaseEngine() {
        onReleaseEngine();
    }


    public static String setLangCode(RealTimeAsrActivity activity, String code) {
        activity.langCode = code;
        return code;
    }


    public static void callStopRecording(RealTimeAsrActivity activity) {
        activity.stopRecording();
    }


    public static DataManager accessDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }


    public static SoundSourcePop getSoundSourcePop(RealTimeAsrActivity activity) {
        return activity.soundSourcePop;
    }


    public static YtAsrClient getAsrClient(RealTimeAsrActivity activity) {
        return activity.asrClient;
    }


    /**
     * Runs stopRecording, which stops recognition and, for a microphone take, also sends the
     * RecordService command.
     */
    public static void callStopEngine(RealTimeAsrActivity activity) {
        activity.stopRecording();
    }


    public static int getRecordStatus(RealTimeAsrActivity activity) {
        return activity.recordStatus;
    }


    /**
     * Starts recognition on the hs engine through startAsrEngine, which does nothing while
     * speechEngine is null.
     */
    public static void callStartEngine(RealTimeAsrActivity activity) {
        activity.startAsrEngine();
    }


    public static int setRecordStatus(RealTimeAsrActivity activity, int recordStatus) {
        activity.recordStatus = recordStatus;
        return recordStatus;
    }


    public static RelativeLayout getFloatLayout(RealTimeAsrActivity activity) {
        return activity.floatLayout;
    }


    public static AsrPresenter getAsrPresenter(RealTimeAsrActivity activity) {
        return activity.asrPresenter;
    }


    public static RelativeLayout setFloatLayout(RealTimeAsrActivity activity, RelativeLayout layout) {
        activity.floatLayout = layout;
        return layout;
    }


    public static int getTickCount(RealTimeAsrActivity activity) {
        return activity.tickCount;
    }


    public static ImageView getFloatMicIcon(RealTimeAsrActivity activity) {
        return activity.floatMicIcon;
    }


    public static int setTickCount(RealTimeAsrActivity activity, int tickCount) {
        activity.tickCount = tickCount;
        return tickCount;
    }


    public static ImageView setFloatMicIcon(RealTimeAsrActivity activity, ImageView floatMicIcon) {
        activity.floatMicIcon = floatMicIcon;
        return floatMicIcon;
    }


    /**
     * Post-increment, so the count before adding one is returned: with tickCount at 4, this
     * returns 4 and leaves 5.
     */
    public static int incrementTickCount(RealTimeAsrActivity activity) {
        return activity.tickCount++;
    }


    public static ImageView getFloatCloseIcon(RealTimeAsrActivity activity) {
        return activity.floatCloseIcon;
    }


    public static String getSessionId(RealTimeAsrActivity activity) {
        return activity.sessionId;
    }


    public static ImageView setFloatCloseIcon(RealTimeAsrActivity activity, ImageView floatCloseIcon) {
        activity.floatCloseIcon = floatCloseIcon;
        return floatCloseIcon;
    }


    public static String setSessionId(RealTimeAsrActivity activity, String sessionId) {
        activity.sessionId = sessionId;
        return sessionId;
    }


    public static void callShowEditSizePop(RealTimeAsrActivity activity) {
        activity.showEditSizePop();
    }


    public static List<RealTimeTextBean> getTextList(RealTimeAsrActivity activity) {
        return activity.realTimeTexts;
    }


    public static DataManager obtainDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }


    /**
     * Returns resultEditText, the main transcript view, and not the contentEdit field.
     */
    public static EditText getContentEdit(RealTimeAsrActivity activity) {
        return activity.resultEditText;
    }


    public static String getResultContent(RealTimeAsrActivity activity) {
        return activity.resultContent;
    }


    public static void callRefreshResultText(RealTimeAsrActivity activity) {
        activity.renderResults();
    }


    public static String getToken(RealTimeAsrActivity activity) {
        return activity.token;
    }


    /**
     * Inserts a new audio row titled first with the current time and makes it the take's recordId;
     * second and value are not used.
     */
    public static void callSaveRecord(RealTimeAsrActivity activity, String first, String second, int value) {
        activity.createAudioRecord(System.currentTimeMillis(), first);
    }


    public static String setResultContent(RealTimeAsrActivity activity, String content) {
        activity.resultContent = content;
        return content;
    }


    /**
     * This and the other DataManager getters in the class return the same dataManager field.
     */
    public static DataManager fetchDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }


    public static DataManager readDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }


    public static DataManager loadDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }


    public static DataManager lookupDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }


    public static DataManager currentDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }


    public static void callShowSoundSourcePop(RealTimeAsrActivity activity) {
        activity.showSoundSourcePop();
    }


    public static DataManager activeDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }


    public static void callShowLangPop(RealTimeAsrActivity activity) {
        activity.showLangSelectPop();
    }


    public static DataManager sharedDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }


    public static boolean setIsSaved(RealTimeAsrActivity activity, boolean saved) {
        activity.isSaved = saved;
        return saved;
    }


    public static DataManager dataManagerOf(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }


    public static void callShowSavePop(RealTimeAsrActivity activity) {
        activity.showSavePop();
    }


    public static DataManager dataManagerFor(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }


    /**
     * Runs onPauseRecording, which shows the paused look through showPauseState.
     */
    public static void callPauseRecording(RealTimeAsrActivity activity) {
        activity.onPauseRecording();
    }


    public static DataManager resolveDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }


    /**
     * Shows the message as a toast.
     */
    public static void callShowErrorMessage(RealTimeAsrActivity activity, String message) {
        activity.showToast(message);
    }


    public static LinearLayout getMenuLayout(RealTimeAsrActivity activity) {
        return activity.menuLayout;
    }


    /**
     * Post-increment like incrementTickCount: the count before adding one is returned.
     */
    public static int incrementRetryCount(RealTimeAsrActivity activity) {
        return activity.retryCount++;
    }


    public static TextView getTipText(RealTimeAsrActivity activity) {
        return activity.tipText;
    }


    public static LinearLayout getContentLayout(RealTimeAsrActivity activity) {
        return activity.contentLayout;
    }


    public static StringBuilder getResultBuilder(RealTimeAsrActivity activity) {
        return activity.resultBuilder;
    }


    public static boolean getIsFirstResult(RealTimeAsrActivity activity) {
        return activity.isFirstResult;
    }


    public static ScrollBottomScrollView getFloatScrollView(RealTimeAsrActivity activity) {
        return activity.floatScrollView;
    }


    public static boolean setIsFirstResult(RealTimeAsrActivity activity, boolean firstResult) {
        activity.isFirstResult = firstResult;
        return firstResult;
    }


    public static ScrollBottomScrollView setFloatScrollView(RealTimeAsrActivity activity, ScrollBottomScrollView view) {
        activity.floatScrollView = view;
        return view;
    }


    /**
     * Scrolls the given view to the bottom after the next layout pass; position 1 takes the
     * main-transcript behavior of autoScrollToBottom and any other value the floating one.
     */
    public static void callScrollToPosition(RealTimeAsrActivity activity, ScrollView view, int position) {
        activity.autoScrollToBottom(view, position);
    }


    public static ConfirmDialog getConfirmDialog(RealTimeAsrActivity activity) {
        return activity.asrConfig;
    }


    /**
     * 显示字号选择弹窗
     */
    public final void showEditSizePop() {
        // The popup is built once and its listener is set again on each call. A choice is stored
        // as 16, 22 or 28 under "text_size", applied to the transcript at once and read back by
        // initData on the next visit.
        if (editSizePop == null) {
            editSizePop = new EditSizePop(this);
        }
        editSizePop.setOnItemClickListener(new EditSizePop.SizeSelectListener() {
            @Override
            public void onBigSelected() {
                PreferenceUtils.put("text_size", 22);
                RealTimeAsrActivity.getContentEdit(RealTimeAsrActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
            }

            @Override
            public void onOversizedSelected() {
                PreferenceUtils.put("text_size", 28);
                RealTimeAsrActivity.getContentEdit(RealTimeAsrActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            }

            @Override
            public void onStandardSelected() {
                PreferenceUtils.put("text_size", 16);
                RealTimeAsrActivity.getContentEdit(RealTimeAsrActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            }
        });
        editSizePop.showPopupWindow();
    }


    /**
     * 配置语音识别引擎参数
     */
    public final void configEngineOptions() {
        // Writes connection and recognition options into the hs engine. initEngine calls it before
        // speechEngine.initEngine(), so the options are in place when the engine initializes; it
        // does nothing while the engine is null.
        SpeechEngine engine = this.speechEngine;
        if (engine == null) {
            return;
        }
        engine.setOptionString("engine_name", "asr");
        this.speechEngine.setOptionString("uid", String.valueOf(UserManager.getUserId()));
        this.speechEngine.setOptionString("recorder_data_source_type", "Recorder");
        // 采样率不是 16k 时开启重采样
        if (configStore.getString(R.string.config_recorder_type, this).equals("Stream") && audioSource.getSampleRate() != 16000) {
            this.speechEngine.setOptionBoolean("enable_resampler", true);
            this.speechEngine.setOptionInt("custom_sample_rate", audioSource.getSampleRate());
        }
        new StringBuilder().append("Current address: ").append("wss://openspeech.bytedance.com");
        liveSupportLangConfigBean.LiveSupportLang.Value lang = this.currentLangValue;
        // The address and the URI come from the language's hs settings when present and fall back
        // to built-in defaults otherwise.
        if (lang != null && lang.getPlatform_ext() != null && this.currentLangValue.getPlatform_ext().getHs() != null
                && this.currentLangValue.getPlatform_ext().getHs().getAddress() != null) {
            this.speechEngine.setOptionString("asr_address", this.currentLangValue.getPlatform_ext().getHs().getAddress());
        } else {
            this.speechEngine.setOptionString("asr_address", "wss://openspeech.bytedance.com");
        }
        new StringBuilder().append("Current uri: ").append("/api/v2/asr");
        liveSupportLangConfigBean.LiveSupportLang.Value lang1 = this.currentLangValue;
        if (lang1 != null && lang1.getPlatform_ext() != null && this.currentLangValue.getPlatform_ext().getHs() != null
                && this.currentLangValue.getPlatform_ext().getHs().getUri() != null) {
            this.speechEngine.setOptionString("asr_uri", this.currentLangValue.getPlatform_ext().getHs().getUri());
        } else {
            this.speechEngine.setOptionString("asr_uri", "/api/v2/asr");
        }
        String appId = this.appId;
        this.speechEngine.setOptionString("appid", appId);
        String token = this.authToken;
        this.speechEngine.setOptionString("token", token);
        // Unlike address and URI, the cluster is read without null checks, so currentLangValue
        // must carry platform_ext.hs, as the default entry built in initData does.
        String code = this.currentLangValue.getPlatform_ext().getHs().getCode();
        new StringBuilder().append("Current cluster: ").append(code);
        this.speechEngine.setOptionString("asr_cluster", code);
        // Index 1 of {0, 1}, so the scenario option is 1.
        int scenario = scenarioOptions[1];
        this.speechEngine.setOptionInt("asr_scenario", scenario);
        new StringBuilder().append("Aed resource path: ").append("android_asset://aed");
        this.speechEngine.setOptionString("aed_resource_path", "android_asset://aed");
        this.speechEngine.setOptionString("asr_result_type", "single");
    }


    /**
     * 显示重命名弹窗，确认后更新标题并写入数据库
     */
    public final void showRenameDialog(String title) {
        // The dialog is built once with the first title passed in; later calls reuse it and do not
        // hand it the new title argument.
        if (renameDialog == null) {
            renameDialog = new RenameDialog(this, title);
        }
        renameDialog.setOnRenameListener(new RenameDialog.OnRenameListener() {
            @Override
            public void onConfirm(String newTitle) {
                // The field is set first. The title view and the database update then both read it
                // back, so they always get the same value. The database row is chosen by
                // recordId.
                RealTimeAsrActivity.setFileTitle(RealTimeAsrActivity.this, newTitle);
                RealTimeAsrActivity.getTitleText(RealTimeAsrActivity.this)
                        .setText(RealTimeAsrActivity.getFileTitle(RealTimeAsrActivity.this));
                DBAudioFileUtils.updataTitle(Long.valueOf(RealTimeAsrActivity.getRecordId(RealTimeAsrActivity.this)),
                        RealTimeAsrActivity.getFileTitle(RealTimeAsrActivity.this));
            }

            @Override
            public void onCancel() {}
        });
        renameDialog.show();
    }




    public int freeLimit;


    public MediaProjectionManager mediaProjectionManager;


    /**
     * 设置语音识别的参数，包括标点符号设置、录音文件路径等
     */
    public final void applySpeechOptions() {
        if (speechEngine == null) {
            return; // 如果speechEngine未初始化，则直接返回
        }

        // 设置是否启用DDC
        speechEngine.setOptionBoolean("asr_enable_ddc", configStore.getBoolean(
                R.string.config_asr_enable_ddc));

        // 设置是否启用ITN
        speechEngine.setOptionBoolean("asr_enable_itn", configStore.getBoolean(
                R.string.config_asr_enable_itn));

        // 设置是否显示NLU的标点符号
        speechEngine.setOptionBoolean("asr_show_nlu_punctuation", configStore.getBoolean(
                R.string.config_asr_enable_nlu_punctuation));

        // 根据配置选择是输入的音频流还是文件
        // 如果是Stream，表示使用实时录音
        // 如果是File，表示使用预先录制的音频文件
        if (configStore.getString(R.string.config_recorder_type, RealTimeAsrActivity.this).equals("Stream")) {
            // Stream不需要额外设置
        } else if (configStore.getString(R.string.config_recorder_type, RealTimeAsrActivity.this).equals("File")) {
            // 设置录音文件的路径
            String filePath = debugPath + "/asr_rec_file.pcm";
            new StringBuilder().append("输入的音频文件路径: ").append(filePath);
            // 设置语音识别引擎的录音文件
            speechEngine.setOptionString("recorder_file", filePath);
        }
    }


    /**
     * 确定路径
     *
     * @return 外部文件目录的路径，不可用时为空字符串
     */
    public String initExternalDir() {
        // Returns the app's external files directory, creating it if needed, and stores it in
        // debugPath. It returns an empty string, leaving debugPath unchanged here, when storage is
        // not mounted, no directory is available or creating it fails.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File externalFilesDir = getExternalFilesDir(null);
            if (null == externalFilesDir) {
                return "";
            }
            if (!externalFilesDir.exists()) {
                if (!externalFilesDir.mkdirs()) {
                    return "";
                }
            }
            debugPath = externalFilesDir.getAbsolutePath();
            return externalFilesDir.getAbsolutePath();
        } else {
            return "";
        }
    }


    /**
     * Bumps speechMode and shows the SpeechHelper prompt. One second later the floating window
     * shows its ended text, the floating-window button is disabled and the window's content is
     * updated. The prompt's continue choice restarts recognition for the platform and, for a
     * microphone take, the service recording.
     */
    public final void startRecording() {

        // The prompt is created once and its listener is replaced on each call.
        if (recordStarter == null) {
            recordStarter = new SpeechHelper(this);
        }
        durationText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (suspendedLayout != null) {
                    suspendedLayout.setVisibility(View.VISIBLE);
                }
                if (suspendedTextView != null) {
                    sourceSentences = "实时转写已结束";
                    suspendedTextView.setText(sourceSentences);
                    suspendedTextView.setGravity(Gravity.CENTER);
                }
                applyViewEnabled(bottomLayout, 2);
                FloatWindowManager.update("", -1, -1);
            }
        }, 1000);
        speechMode++;
        recordStarter.setListener(new SpeechHelper.Listener() {
            @Override
            public void onStop() {
                // Stop marks the trial as used, which stops audio from being sent, and strips the
                // trailing collecting marker from the transcript.
                freeTrialUsed = true;
                String string = resultEditText.getText().toString();
                if (string.endsWith("（录音采集中···）")) {
                    resultEditText.setText(string.replace("（录音采集中···）", ""));
                }
            }

            @Override
            public void onClose() {
            }


            @Override
            public void onContinue() {
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);

                // For a system-sound take the recorder is stopped before recognition restarts; for
                // a microphone take, recognition restarts and RecordService is told to record.
                if (isInternalRecording) {
                    recorder.stop();
                    if (currentLangValue.getPlatform().contains("yt")) {
                        startSpeechRecognition();
                    } else if (currentLangValue.getPlatform().contains("hs")) {
                        initSpeechEngine();
                    }
                } else {

                    if (currentLangValue.getPlatform().contains("yt")) {
                        startSpeechRecognition();
                    } else if (currentLangValue.getPlatform().contains("hs")) {
                        initSpeechEngine();
                    }
                    startMicRecording();
                }
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
            }
        });
        recordStarter.show();
    }


    /**
     * Rounds to the nearest pixel: 7 dp at density 1.5 is 10.5, and adding 0.5 before the cast
     * gives 11.
     */
    public int dpToPx(Context context, float f) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (f * density + 0.5f);
    }


    /**
     * 显示话题标题输入弹窗
     */
    public final void showTitlePop() {
        // The dialog is created once with the file name shown at that time. Confirming sets
        // fileTitle and the on-screen name and clears the floating window. A system-sound take
        // then stops the recorder, whose FINISH state saves the take and closes the screen, and
        // restarts recognition; a microphone take renames its row and asks RecordService to stop
        // and save.
        if (sessionHelper == null) {
            sessionHelper = new RenameDialog(
                    this,
                    fileNameText.getText().toString().trim()
            );
        }
        sessionHelper.setListener(new RenameDialog.Listener() {
            @Override
            public void onConfirm(String topic) {
                new StringBuilder().append("recordManager=").append(recorder);
                fileTitle = topic;
                fileNameText.setText(fileTitle);
                FloatWindowManager.clear();
                statusText = null;
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
                if (isInternalRecording) {
                    recorder.stop();
                    startSpeechRecognition();
                } else {
                    // The row is renamed before stopAndSaveRecord, so the new title is stored even
                    // when that method returns early for a take under one second.
                    DBAudioFileUtils.updataTitle(Long.valueOf(recordId), fileTitle);
                    stopAndSaveRecord();
                }
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
            }

            @Override
            public void onCancel() {
            }
        });
        sessionHelper.show();
    }


    /**
     * 请求屏幕录制权限
     * <p>
     * 简介：录制内部音频需要先获取录屏权限
     */
    public final void requestScreenCapture() {
        // Switches the recorder to system sound and asks for screen capture with request code
        // 2000; onActivityResult passes the granted projection to the recorder and presses play
        // again. The recorder has to exist already, as startInternalRecording creates it.
        recorder.setSource(RecordConfig.SOURCE_SYSTEM);
        mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 2000);
    }


    /**
     * 在lineFeedFirst与lineFeedSecond之间（含两端）取一个随机数
     *
     * @return 随机数
     */
    public int getSelectedSpeakerIndex() {
        // Returns lineFeedFirst + nextInt(lineFeedSecond − lineFeedFirst + 1), e.g. "2,4" gives 2
        // + nextInt(3), so 2, 3 or 4. lineFeedSecond must not be below lineFeedFirst, because
        // Random.nextInt needs a positive bound; with both left at 0 the result is 0.
        Random random = new Random();
        return random.nextInt(lineFeedSecond - lineFeedFirst + 1) + lineFeedFirst;
    }


    /**
     * 显示停止录音弹窗
     */
    public final void showStopPop() {

        // Asks whether to keep recording or stop. Continue restarts recognition and the recording.
        // Cancel stores the transcript, stops recognition and reports usage, ends the recording
        // (recorder stop for system sound, a RecordService stop-and-cancel for recordId for the
        // microphone) and closes the screen.
        if (asrCallback == null) {
            asrCallback = new ShareDataPresenter(RealTimeAsrActivity.this);
        }
        asrCallback.setListener(new ShareDataPresenter.Listener() {
            @Override
            public void onContinue() {
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);

                if (isInternalRecording) {
                    recorder.resume();
                    startSpeechRecognition();
                } else {
                    startSpeechRecognition();
                    startMicRecording();
                }
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);

            }

            @Override
            public void onCancel() {

                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
                if (isInternalRecording) {
                    startSpeechRecognition();
                    saveResultToDb();
                    speechMode = 0;
                    stopRecording();
                    // isStopped must be set before recorder.stop(), because the FINISH state in
                    // setupRecorderCallbacks reads it to decide whether to delete the file.
                    isStopped = true;
                    recorder.stop();
                } else {
                    startSpeechRecognition();
                    saveResultToDb();
                    speechMode = 0;
                    stopRecording();
                    Intent intent2 = new Intent(mActivity, RecordService.class);
                    intent2.putExtra("record_cmdname", "record_stopandcansel");
                    intent2.putExtra("save_recordid", recordId);
                    intent2.putExtra("net_activity", "RealTimeAsrActivity");
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(intent2);
                    } else {
                        startService(intent2);
                    }
                }
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
                RealTimeAsrActivity.this.finish();
            }
        });
        asrCallback.show();
    }


    /**
     * 读取传进来的数据
     */
    public final void readIntentExtras() {
        // Reads the auto-start flag from the intent extras; initWindow calls this before
        // initViews.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            isAutoStart = intent.getBoolean("is_just_floating", false);
        }
    }

    public int languageIndex;


    /**
     * 显示保存弹窗
     */
    public final void showSavePop() {
        // Offers the same continue and finish choices as showStopPop, plus a show counter. Each
        // show writes languageIndex + 1 under "live_voice_save_pop_num_s", and a checked status
        // writes freeLimit + 1 there, which makes the languageIndex < freeLimit test in onClick
        // and onKeyDown fail on the next visit. Example: limit 3 and stored 0 leave 1 after one
        // show.
        if (savePop == null) {
            savePop = new SaveDialog(RealTimeAsrActivity.this);
        }
        savePop.setListener(new SaveDialog.Listener() {
            @Override
            public void onContinue(boolean status) {
                if (status) {
                    PreferenceUtils.putInt("live_voice_save_pop_num_s", freeLimit + 1);
                }
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);

                if (isInternalRecording) {
                    recorder.resume();
                    startSpeechRecognition();
                } else {
                    startSpeechRecognition();
                    startMicRecording();
                }
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);

            }

            @Override
            public void onFinish(boolean status) {
                if (status) {
                    PreferenceUtils.putInt("live_voice_save_pop_num_s", freeLimit + 1);
                }
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);

                if (isInternalRecording) {
                    startSpeechRecognition();
                    saveResultToDb();
                    speechMode = 0;
                    stopRecording();
                    isStopped = true;
                    recorder.stop();
                } else {
                    startSpeechRecognition();
                    saveResultToDb();
                    speechMode = 0;
                    stopRecording();
                    Intent intent2 = new Intent(mContext, RecordService.class);
                    intent2.putExtra("record_cmdname", "record_stopandcansel");
                    intent2.putExtra("save_recordid", recordId);
                    intent2.putExtra("net_activity", "RealTimeAsrActivity");
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(intent2);
                    } else {
                        startService(intent2);
                    }
                }
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
                RealTimeAsrActivity.this.finish();
            }
        });
        int initCount = languageIndex + 1;
        PreferenceUtils.putInt("live_voice_save_pop_num_s", initCount);
        savePop.show();
    }


    public SoundSourcePop soundPopup;


    /**
     * 显示声源选择弹窗
     */
    public final void showSoundSourcePop() {

        // The current choice is read back from the label on timeText (the sound-source view), not
        // from a separate field. Picking an item only sets isInternalRecording; the confirm
        // callback updates the label and, for system sound, runs startInternalRecording.
        if (soundPopup == null) {
            soundPopup = new SoundSourcePop(RealTimeAsrActivity.this);
        }

        if (timeText.getText().toString().equals("声源：内录")) {
            isInternalRecording = true;
            soundPopup.updateSelectedSource(1);
        } else {
            isInternalRecording = false;
            soundPopup.updateSelectedSource(2);
        }
        soundPopup.setOnItemClickListener(new SoundSourcePop.OnSourceSelectListener() {
            @Override
            public void onSubtitleClick() {
                isPaused2 = false;
                if (isInternalRecording) {
                    timeText.setText("声源：内录");
                    startInternalRecording();
                } else {
                    timeText.setText("声源：麦克风");

                }
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
                soundPopup.dismiss();

            }

            @Override
            public void onNormalAudioSelected() {
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction",
                        AnalyticsParams.of(
                                "Um_Key_Function", "实时转写页_内录"));

                isInternalRecording = true;
            }

            @Override
            public void onAccompanyAudioSelected() {
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction",
                        AnalyticsParams.of(
                                "Um_Key_Function", "实时转写页_麦克风"));


                isInternalRecording = false;
            }
        });
        soundPopup.showPopupWindow();

    }


    public String sourceSentences;


    /**
     * 在屏幕上显示试用结束对话框。
     *
     * @param content       显示在对话框中的内容。
     * @param isNeedDismiss 传给对话框的setNeedDismiss。
     * @param isShowUpgrade 传给对话框的setShowUpgrade。
     * @param isShowLogin   传给对话框的setShowLogin。
     * @param title         对话框的标题。
     */
    public final void showTrialEndedPop(String content, boolean isNeedDismiss,
                                        boolean isShowUpgrade, boolean isShowLogin, String title) {
        // Shows the trial-ended dialog and the trial-ended text in the floating window, with a tip
        // line that differs for one application package. Stop sets freeTrialUsed and runs
        // stopAndFinish; continue sets freeTrialUsed, removes the collecting marker and, for that
        // package, shows the footer.
        if (cacheHelper == null) {
            cacheHelper = new LiveSession(RealTimeAsrActivity.this);
        }
        if (suspendedLayout != null) {
            suspendedLayout.setVisibility(View.VISIBLE);
        }
        if (suspendedTextView != null) {
            sourceSentences = "实时转写免费试用已结束";

            suspendedTextView.setText(sourceSentences);
            suspendedTextView.setGravity(Gravity.CENTER);
        }
        cacheHelper.setContent(content);
        // 根据应用包名选择提示文案
        if (
                AppUtils.getAppPackage(this).equals("cn.zhixiohao.speechtotext")
        ) {
            cacheHelper.setTip("当前仅录音");
        } else {
            cacheHelper.setTip("无需担心，您录音仍在继续进行");
        }
        cacheHelper.setNeedDismiss(isNeedDismiss);
        cacheHelper.setShowUpgrade(isShowUpgrade);
        cacheHelper.setShowLogin(isShowLogin);
        cacheHelper.setTitle(title);
        cacheHelper.setListener(new LiveSession.TipDialogListener() {
            @Override
            public void onLogin() {
                LoginNavigator.open(RealTimeAsrActivity.this);
                cacheHelper.dismiss();
            }


            @Override
            public void onStop() {
                freeTrialUsed = true;
                stopAndFinish();

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onContinue() {
                freeTrialUsed = true;
                String string = resultEditText.getText().toString();
                if (string.endsWith("（录音采集中···）")) {
                    resultEditText.setText(string.replace("（录音采集中···）", ""));
                }
                if (
                        AppUtils.getAppPackage(RealTimeAsrActivity.this).equals("cn.zhixiohao.speechtotext")) {
                    footerLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        cacheHelper.show();
    }


    /**
     * 显示网页视图弹窗，用于展示加载的URL内容
     *
     * @param url 要加载到网页视图中的URL
     */
    public final void showWebviewPop(String url) {
        // 检查是否已经创建了网页弹窗，如果没有则创建一个新的
        if (webPopup == null) {
            // Built once with the first URL; later calls load the new URL through showWebPage
            // before showing it. onActivityResult forwards request code 0 to it.
            webPopup = new WebviewPop(RealTimeAsrActivity.this, url);
        }
        webPopup.showWebPage(url, RealTimeAsrActivity.this, 1);
        // 显示网页弹窗
        webPopup.showPopupWindow();
    }


    /**
     * Height the scroll view can use on screen: the smaller of its own height and the space from
     * its top to the bottom of the screen. Example: height 1800, top at 400 and screen 2000 give
     * min(1800, 1600) = 1600.
     */
    public int getAvailableHeight(ScrollView scrollView) {
        int scrollViewHeight = scrollView.getHeight();
        int[] location = new int[2];
        scrollView.getLocationOnScreen(location);
        int scrollViewTopY = location[1];

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;
        // 这里的高度为可以使用的高度
        return Math.min(scrollViewHeight, screenHeight - scrollViewTopY);
    }



    /**
     * 512000 * 1024 = 524,288,000 bytes, about 500 MiB; the int product fits before it is widened
     * to long.
     */
    private static final long STORAGE_MIN_THRESHOLD = 512000 * 1024;

    public boolean trialLimitedByLifetime;



    public int voiceMaxTime;


    public long recognitionStartTime;

    // 语音识别结果在显示列表中的锁定选择序号
    public int displayIndex;


    public TextView freeTipText;
 // 应用配置存储

    public List<String> historyWords;

    public List<String> hotWords;

    public int roundStartSeconds;
 // 最近一次录音的音频
    public final StreamObserver recognitionObserver;



    /**
     * Builds the yt stream configuration: Mandarin, general scene and number conversion on, with
     * the hot-word and key-word lists and their replace rules, and 16000 Hz audio, the rate
     * startInternalRecording sets on the recorder. Both word lists are replaced with new empty
     * lists on each call.
     */
    public final RecognitionConfig buildRecognitionConfig() {
        historyWords = new ArrayList<>();
        hotWords = new ArrayList<>();

        ReplaceRules rules =
                ReplaceRules.newBuilder().build();
        // 若存在tag，将tag赋值到热词中
        if (currentTag != null && hotWords.size() > 0) {
            rules = ReplaceRules.newBuilder()
                    .addAllWords(hotWords) // 热词词条列表
                    .addAllTags(
                            new ArrayList<>(
                                    Collections.nCopies(hotWords.size(), currentTag))) // 将tag赋值到热词中
                    .build();
        }

        SpeechConfig sc =
                SpeechConfig.newBuilder()
                        .setDisableConvertNumber(false)
                        .setLanguage(SpeechConfig.Language.MANDARIN)
                        .setScene(SpeechConfig.Scene.GENERALSCENE)
                        .setRecognizeTypeValue(0)
                        .addAllCustomWord(hotWords)
                        .addAllKeyWords(historyWords)
                        .setWordsReplace(rules)
                        .build();

        AudioConfig ac =
                AudioConfig.newBuilder().setSampleRate(16000).build();

        return RecognitionConfig.newBuilder().setSpeechConfig(sc).setAudioConfig(ac).build();
    }


    /**
     * Height of the part of the text view that lies inside the scroll view's visible rectangle,
     * found by clamping the edit's rectangle to the scroll view's top and bottom. Example: scroll
     * 200–1400 and edit 150–2000 give 1400 − 200 = 1200.
     */
    public int getVisibleTextHeight(ScrollView sv, EditText se) {
        Rect scrollRect = new Rect();
        sv.getGlobalVisibleRect(scrollRect);

        Rect editRect = new Rect();
        se.getGlobalVisibleRect(editRect);

        if (editRect.top < scrollRect.top) {
            editRect.top = scrollRect.top;
        }
        if (editRect.bottom > scrollRect.bottom) {
            editRect.bottom = scrollRect.bottom;
        }
        return editRect.height();
    }


    /**
     * Entry point for hs results from onSpeechMessage. Any result resets displayIndex, the hs
     * retry counter, so a recovered stream gets three retries again; parsing moves to the UI
     * thread because it changes realTimeTexts and views.
     */
    public void onRecognizedText(String text, boolean isFinal) {
        if (displayIndex != 0) {
            displayIndex = 0;
        }

        if (isFinal && lastSegmentEnd > 0L) {
            System.currentTimeMillis();
            lastSegmentEnd = 0L;
        }

        runOnUiThread(() -> parseAsrResult(text));
    }


    /**
     * 初始化引擎
     */
    public final void initSpeechEngine() {
        // Sets up the hs path: reuses or creates the engine, resets the debug path, audio source
        // and settings list, prepares the SDK environment and runs initEngine, which configures
        // the engine and starts recognition. onYtInfoLoaded destroys the old engine first, so a
        // new one is created with the new appid and token.
        if (speechEngine == null) {
            speechEngine = SpeechEngineGenerator.getInstance();
            speechEngine.createEngine();
        }
        debugPath = initExternalDir();
        audioSource = new StreamRecorder();
        // In every entry below, the first ConfigItem argument matches the kind of default value: 0
        // headings with null, 1 booleans, 2 ints, 3 strings and 4 option lists.
        configStore = new ConfigStore();
        // 创建配置列表
        configStore.setItems(Arrays.asList(
                new ConfigItem(
                        0,
                        R.string.common_setting_title,
                        null,
                        R.string.no_hint),
                new ConfigItem(
                        3,
                        R.string.config_app_id,
                        appId,
                        R.string.app_id_setting_hint),
                new ConfigItem(
                        3,
                        R.string.config_token,
                        authToken,
                        R.string.token_setting_hint),
                new ConfigItem(
                        3,
                        R.string.config_cluster,
                        "volcengine_streaming_en",
                        R.string.cluster_setting_hint),
                new ConfigItem(
                        3,
                        R.string.config_address,
                        "wss://openspeech.bytedance.com",
                        R.string.address_setting_hint),
                new ConfigItem(
                        3,
                        R.string.config_uri,
                        "/api/v2/asr",
                        R.string.uri_setting_hint),
                new ConfigItem(
                        1,
                        R.string.config_get_volume,
                        false,
                        R.string.no_hint),
                new ConfigItem(
                        4,
                        R.string.config_recorder_type,
                        new ConfigItem.Options(
                                R.array.recorder_type, 0),
                        R.string.no_hint),
                new ConfigItem(
                        2,
                        R.string.config_recorder_preset,
                        1,
                        R.string.no_hint),
                new ConfigItem(
                        1,
                        R.string.config_disable_recorder_reuse,
                        false,
                        R.string.no_hint),
                new ConfigItem(
                        2,
                        R.string.config_vad_max_speech_duration,
                        15000,
                        R.string.no_hint),
                new ConfigItem(
                        4,
                        R.string.config_resource_location,
                        new ConfigItem.Options(
                                R.array.resource_location, 1),
                        R.string.no_hint),
                new ConfigItem(
                        0,
                        R.string.asr_setting_title,
                        null,
                        R.string.no_hint),
                new ConfigItem(
                        4,
                        R.string.config_asr_scenario_type,
                        new ConfigItem.Options(
                                R.array.asr_scenario_type,
                                0),
                        R.string.no_hint),
                new ConfigItem(
                        1,
                        R.string.config_asr_rec_save,
                        false,
                        R.string.no_hint),
                new ConfigItem(
                        1,
                        R.string.config_asr_enable_ddc,
                        false,
                        R.string.no_hint),
                new ConfigItem(
                        1,
                        R.string.config_asr_enable_itn,
                        false,
                        R.string.no_hint),
                new ConfigItem(
                        1,
                        R.string.config_asr_enable_nlu_punctuation,
                        true,
                        R.string.no_hint),
                new ConfigItem(
                        1,
                        R.string.config_asr_keep_recording,
                        false,
                        R.string.no_hint),
                new ConfigItem(
                        3,
                        R.string.config_asr_hotwords,
                        "{\"hotwords\":[{\"word\":\",\"scale\":\"2.0\"}]}",
                        R.string.asr_hotwords_hint),
                new ConfigItem(
                        2,
                        R.string.config_asr_vad_start_silence_time,
                        0,
                        R.string.no_hint),
                new ConfigItem(
                        2,
                        R.string.config_asr_vad_end_silence_time,
                        0,
                        R.string.no_hint),
                new ConfigItem(
                        3,
                        R.string.config_asr_vad_mode,
                        "",
                        R.string.no_hint),
                new ConfigItem(
                        4,
                        R.string.config_asr_result_type,
                        new ConfigItem.Options(
                                R.array.asr_result_type, 0),
                        R.string.no_hint)));

        // Called before initEngine, which creates and starts the engine with these settings.
        SpeechEngineGenerator.PrepareEnvironment(getApplicationContext(), getApplication());
        new StringBuilder().append("\u5f53\u524d\u8c03\u8bd5\u8def\u5f84\uff1a").append(debugPath);

        initEngine();
    }


    /**
     * 引擎准备工作完成，开始识别
     */
    public void onEngineReady() {
        // Attaches the audio source to the engine under the name "ASR", marks recognition ready on
        // the UI thread and starts it; initEngine calls this only after a successful init.
        if (speechEngine == null) {
            return;
        }
        audioSource.attachEngine("ASR", speechEngine);
        runOnUiThread(() -> setRecognitionReady(this, true));
        // 完成准备后开始识别
        startAsrEngine();
    }


    /**
     * 初始化并设置引擎参数
     */
    public final void initEngine() {
        // Runs in this order: options, context, init, listener. A nonzero init result is reported
        // through onEngineInitError and ends here, so no listener is set and recognition is not
        // started.
        if (speechEngine == null) {
            return;
        }

        new StringBuilder().append("SDK \u7248\u672c\u53f7: ").append(speechEngine.getVersion());

        configEngineOptions();

        speechEngine.setContext(this);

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
        // The user sees only the generic toast; the description is not shown.
        new StringBuilder().append("\u5f15\u64ce\u521d\u59cb\u5316\u5931\u8d25: ").append(description);
        runOnUiThread(() -> showToast("识别引擎初始化失败"));
    }


    /**
     * Receives platform credentials and opens a round of recognition. For yt it configures the
     * shared client with dev id, signature, timestamp and host, sets the round's time offset and
     * starts streaming. For hs, unless the trial is used, it rebuilds the engine with the appid
     * and signature. A pending auto-start then runs startRecording while the trial is open.
     */
    @Override
    public void onYtInfoLoaded(YtInfoBean ytInfo) {
        new Gson().toJson(ytInfo);
        this.ytInfo = ytInfo;
        if (currentLangValue.getPlatform().equals("yt")) {
            asrClient = YtAsrClient.getInstance();
            new StringBuilder().append("ytInfo.getDev_id():").append(this.ytInfo.getDev_id());
            new StringBuilder().append("ytInfo.getSignature():").append(this.ytInfo.getSignature());
            new StringBuilder().append("ytInfo.getRequest_timestamp():").append(this.ytInfo.getRequest_timestamp());
            asrClient.setDevId(this.ytInfo.getDev_id());
            asrClient.setSignature(this.ytInfo.getSignature());
            asrClient.setRequestTimestamp(this.ytInfo.getRequest_timestamp());
            asrClient.setHost(currentLangValue.getPlatform_ext().getYt().getHost());
            // Offset for this round, e.g. 75 s into the take gives 75000 ms, which is added to
            // every segment time from the stream.
            recordStartMillis = elapsedSeconds * 1000;
            new StringBuilder().append("isRecording:").append(isRecording);
            startYtRecognition();
            roundStartSeconds = elapsedSeconds;
            sessionId = this.ytInfo.getSignature();
            hitLayout.setVisibility(View.GONE);
            // Appends the trailing marker only when the text does not already end with it, so
            // repeated rounds do not stack it.
            if (!freeTrialUsed && !resultEditText.getText().toString().endsWith("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09")) {
                resultEditText.append("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09");
            }
        } else if (currentLangValue.getPlatform().equals("hs")) {
            boolean trialUsed = freeTrialUsed;
            // With the trial used, the hs path returns before the auto-start handling below, so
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
            appId = this.ytInfo.getAppid();
            authToken = this.ytInfo.getSignature();
            roundStartSeconds = elapsedSeconds;
            initSpeechEngine();
        }
        if (isAutoStart) {
            isAutoStart = false;
            if (!freeTrialUsed) {
                startRecording();
            }
        }
    }


    /**
     * 读取免费时长配置
     */
    public final void loadTimeLimits() {
        // Derives the take's limits from currentLangValue. Example: per-take free 60 s, lifetime
        // 3600 s and 3580 s already used on this platform leave 20 s, so freeLimitSeconds becomes
        // 20 and trialLimitedByLifetime is set; with 3600 used it becomes 0 and the exhausted text
        // is shown. Used seconds are kept per platform, and other platforms count as 0 used.
        new StringBuilder().append("langbean:").append(new Gson().toJson(currentLangValue));
        maxRecordSeconds = currentLangValue.getVip_live_sigle_maxtime();
        new StringBuilder().append("recode_max_time:").append(maxRecordSeconds);
        freeLimitSeconds = notVipMaxTime = currentLangValue.getNotvip_live_sigle_maxtime();
        new StringBuilder().append("try_max_time:").append(freeLimitSeconds);
        int usedTrySeconds = 0;
        Integer defaultValue = 0;
        voiceMaxTime = (Integer) PreferenceUtils.get("voice_maxtime", defaultValue);
        new StringBuilder().append("voice_maxtime:").append(voiceMaxTime);
        int lifeTryMaxTime = currentLangValue.getNotvip_live_life_maxtime();
        new StringBuilder().append("live_try_maxtime:").append(lifeTryMaxTime);
        if (currentLangValue.getPlatform().equals("yt")) {
            usedTrySeconds = (Integer) PreferenceUtils.get("try_used_live_time_yt", defaultValue);
        } else if (currentLangValue.getPlatform().equals("hs")) {
            usedTrySeconds = (Integer) PreferenceUtils.get("try_used_live_time_hs", defaultValue);
        }
        new StringBuilder().append("try_used_live_time:").append(usedTrySeconds);
        // 剩余的累计试用时长比单次试用时长还少时，以剩余时长为准
        int remaining = lifeTryMaxTime - usedTrySeconds;
        if (remaining < freeLimitSeconds) {
            freeLimitSeconds = remaining;
            trialLimitedByLifetime = true;
        }
        hintText.setText(TimeUtils.getFitTimeSpan(freeLimitSeconds * 1000L, 0L, 4));
        if (freeLimitSeconds <= 0) {
            hintText.setText("");
            freeTipText.setText("\u514d\u8d39\u8bc6\u522b\u4f53\u9a8c\u5df2\u7528\u5b8c");
        }
    }


    /**
     * Starts an hs recognition round. applySpeechOptions runs first and the fixed options after
     * it, so auto-stop stays off and DDC and punctuation stay on whatever the settings list holds.
     * Directive 1000 is sent only when directive 2001 returns 0.
     */
    public final void startAsrEngine() {
        if (speechEngine == null) {
            return;
        }
        applySpeechOptions();
        speechEngine.setOptionBoolean("asr_auto_stop", false);
        speechEngine.setOptionBoolean("asr_enable_ddc", true);
        speechEngine.setOptionBoolean("asr_show_nlu_punctuation", true);
        speechEngine.setOptionBoolean("asr_show_utterances", true);

        // 同步stop
        int result = speechEngine.sendDirective(2001, "");
        if (result != 0) {
            new StringBuilder().append("send directive syncstop failed, ").append(result);
        } else {
            speechEngine.sendDirective(1000, "");
        }
        // A new round has nothing reported yet, so the next save reports it.
        asrActive = false;
    }


    /**
     * 开启服务
     */
    public final void startInternalRecording() {
        // Prepares a system-sound take: starts RecordTService (as a foreground service on O and
        // later), sets MP3 with 16-bit PCM at 16000 Hz to match the stream configuration, names a
        // new file under the record directory, installs the listeners and asks for screen capture.
        // The recording itself starts in onRecordingStart once capture is granted.
        new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
        recorder = RecordManager.getInstance();
        //开启服务
        Intent intent = new Intent(this, RecordTService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else
            startService(intent);
        recorder.init(AppContext.getApplication(), true);

        recorder.changeFormat(RecordConfig.RecordFormat.MP3);

        recorder.changeRecordConfig(recorder.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recorder.changeRecordConfig(recorder.getRecordConfig().setSampleRate(16000));

        audioPath = PathUtils.getRecordDir() + AuthCode.encode(IdGenerator.next()) + ".mp3";

        setupRecorderCallbacks();
        requestScreenCapture();
    }


    /**
     * 重启录音服务
     */
    public final void sendRecordCommand() {
        // Sends the "record_play_or_pasue" command for recordId; onRecordingStart uses it to start
        // a microphone take and stopRecording uses it when recognition stops.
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
     * The microphone take goes on after a prompt's continue: RecordService starts it, or resumes
     * it when paused, as after ▶.
     */
    public final void startMicRecording() {
        Intent it = new Intent(mActivity, RecordService.class);
        it.putExtra("record_cmdname", "record_play");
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
        // Installs the RecordManager listeners for a system-sound take: state changes set
        // recordStatus and the UI, FINISH keeps or deletes the take, and data chunks go to the yt
        // client.
        recorder.setRecordStateListener(new RecordStateListener() {
            // Deletes the file and its row and clears the temporary record preferences, then shows
            // a toast; FINISH runs it through TaskRunner.
            private void deleteRecording() {
                util.FileUtils.delete(RealTimeAsrActivity.this.audioPath);
                DBAudioFileUtils.delFileByRecordId(RealTimeAsrActivity.accessRecordId(RealTimeAsrActivity.this));
                PrefsWriter.clear();
                RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                activity.showToast(activity.getString(R.string.toast_del));
            }

            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                new StringBuilder().append("onStateChange==").append(state.name());
                switch (state) {
                    case PAUSE:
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
                        if (RealTimeAsrActivity.accessIsInternalRecording(RealTimeAsrActivity.this)) {
                            new StringBuilder().append("\u5f55\u97f3\u6587\u4ef61\uff1a ")
                                    .append(RealTimeAsrActivity.this.audioPath);
                            // A take ended from the stop or save dialog has isStopped set, so it
                            // is deleted here rather than kept.
                            if (RealTimeAsrActivity.accessShouldDiscard(RealTimeAsrActivity.this)) {
                                TaskRunner.execute(() -> deleteRecording());
                                return;
                            }
                            //录音完成更新状态值
                            RealTimeAsrActivity.accessSetFinished(RealTimeAsrActivity.this, true);
                            RealTimeAsrActivity.accessResetTimer(RealTimeAsrActivity.this);
                            RealTimeAsrActivity.accessResetViews(RealTimeAsrActivity.this);
                            RealTimeAsrActivity.this.dismissLoading();
                            RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                            RealTimeAsrActivity.accessSaveAudioFile(activity, activity.audioPath);
                            RealTimeAsrActivity.accessFinishRecording(RealTimeAsrActivity.this);
                            PrefsWriter.clear();
                            RealTimeAsrActivity.this.stopAndFinish();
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
        recorder.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int db) {
                new StringBuilder().append("is_InternalRecording=")
                        .append(RealTimeAsrActivity.accessIsInternalRecording(RealTimeAsrActivity.this));
                new StringBuilder().append("onSoundSize==")
                        .append(String.format(Locale.getDefault(), "\u58f0\u97f3\u5927\u5c0f\uff1a%s db",
                                Integer.valueOf(db)));
            }
        });
        recorder.setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {
                new StringBuilder().append("data\uff1a ").append(new Gson().toJson(data));
                // 实时录音转文字
                if (RealTimeAsrActivity.accessAsrClient(RealTimeAsrActivity.this) != null
                        && RealTimeAsrActivity.accessIsAsrEnabled(RealTimeAsrActivity.this)
                        && RealTimeAsrActivity.accessRecordState(RealTimeAsrActivity.this) == 1) {
                    // While the trial dialog is up, the chunk is dropped without updating
                    // audioBuffer.
                    if (RealTimeAsrActivity.accessRecordDialog(RealTimeAsrActivity.this) != null
                            && RealTimeAsrActivity.accessRecordDialog(RealTimeAsrActivity.this).isShowing()) {
                        return;
                    }
                    // Chunks are not sent while offline, but they are still kept below.
                    if (NetworkUtils.isConnected()) {
                        RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                        if (!activity.freeTrialUsed) {
                            RealTimeAsrActivity.accessAsrClient(activity).sendAudio(data);
                        }
                    }
                    RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                    activity.audioBuffer = data;
                    activity.lastAudioTime = System.currentTimeMillis();
                }
            }
        });
    }


    /**
     * Opens the yt stream with resultObserver receiving the results. A dev id of 0 or less, or an
     * empty host, ends here with a toast and no stream.
     */
    public final void startYtRecognition() {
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
        recognitionStartTime = System.currentTimeMillis();
        setRecognitionReady(this, true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_real_time_asr_new;
    }


    /**
     * On API 18 and later, warns when free space is below STORAGE_MIN_THRESHOLD and sends
     * RecordService a maximum time of bytes / 157286400 × 3600, then inserts the take's audio row.
     * Example: 314,572,800 free bytes give 2 × 3600 = 7200. Below API 18 no row is created here.
     */
    public final void checkStorageAndCreateRecord() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long availableBytes = StorageUtils.getAvailableSize();
            if (availableBytes < STORAGE_MIN_THRESHOLD) {
                showToast("\u60a8\u7684\u5185\u5b58\u7a7a\u95f4\u4e0d\u591a\uff0c\u5f55\u5236\u8fc7\u7a0b\u4e2d\u5982\u5185\u5b58\u4e0d\u8db3\u5c06\u4f1a\u81ea\u52a8\u4fdd\u5b58\uff01");
                // 按剩余空间估算可录制的最长时间
                Intent intent = new Intent(mActivity, RecordService.class);
                intent.putExtra("record_cmdname", "cmdname_set_record_maxtime");
                intent.putExtra("net_activity", "RealTimeAsrActivity");
                intent.putExtra("record_maxtime", (long) (availableBytes / 1.572864E08F * 3600.0F));
                if (sdkInt >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
            createAudioRecord(System.currentTimeMillis(), defaultTitle);
        }
    }


    /**
     * Hands the auto-start flag and the overlay permission state to the presenter; the play
     * button's start and resume cases both go through here.
     */
    public final void refreshPermission() {
        presenter.updateFloatPermission(isAutoStart, hasFloatPermission(this));
    }


    public long timerStartTime;

    public LinearLayout bottomBar;

    public ImageView playPauseIcon;

    public View bottomToolView;

    public HintDialog pageHelperTwo;

    public LottieAnimationView animWaiting;

    public ImageView closeImageView;

    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langList;

    public AudioCapture audioCapture;


    /**
     * Loads settings and the language, then prepares the screen. A line-feed value that is neither
     * empty nor "a,b" must parse as an int, or Integer.parseInt throws. Without a server language
     * list, a built-in yt Mandarin entry is used with 60 s free per take, 3600 s lifetime and
     * 14400 s per VIP take.
     */
    @Override
    public void initData() {
        applyViewEnabled(divider, 2);
        timeText.setVisibility(SystemUtils.isSourceSoundSupported() ? View.VISIBLE : View.GONE);
        // Save-dialog limit and shown count read from preferences; back navigation shows
        // showSavePop only while languageIndex is below freeLimit.
        freeLimit = (int) PreferenceUtils.get("live_voice_save_pop_num", 0);
        languageIndex = (int) PreferenceUtils.get("live_voice_save_pop_num_s", 0);
        lineFeedType = (String) PreferenceUtils.get("live_voice_line_feed_type", "");
        if (lineFeedType.equals("")) {
            lineFeedValue = 0;
        } else if (lineFeedType.contains(",")) {
            String[] split = lineFeedType.split(",");
            lineFeedFirst = Integer.parseInt(split[0]);
            lineFeedSecond = Integer.parseInt(split[1]);
            lineFeedValue = getSelectedSpeakerIndex();
        } else {
            lineFeedValue = Integer.parseInt(lineFeedType);
        }

        // A stored size of 0 means none was chosen, so the layout's default size stays.
        int intTextSize = (int) PreferenceUtils.get("text_size", 0);
        if (intTextSize != 0) {
            resultEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, intTextSize);
        }
        langList = LiveLangUtils.getSupportLangs();
        if (langList != null && langList.size() > 0) {
            currentLangValue = langList.get(0);
        } else {
            currentLangValue = new liveSupportLangConfigBean.LiveSupportLang.Value();
            currentLangValue.setOnoff("on");
            currentLangValue.setCode_id_sole("zh");
            currentLangValue.setPlatform("yt");
            currentLangValue.setName("普通话");
            currentLangValue.setIs_only_vip_use("2");
            currentLangValue.setNotvip_live_sigle_maxtime(60);
            currentLangValue.setNotvip_live_life_maxtime(3600);
            currentLangValue.setVip_live_sigle_maxtime(14400);

            liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt platformExt = new liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt();
            //设置yt对象
            liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Yt yt = new liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Yt();
            yt.setHost("stream-asr-prod.yitutech.com:50051");
            yt.setCode("zh");
            platformExt.setYt(yt);
            //设置hs对象
            liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Hs hs = new liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Hs();
            hs.setCode("volcengine_streaming");
            hs.setUri("/api/v2/asr");
            hs.setAddress("wss://openspeech.bytedance.com");
            platformExt.setHs(hs);
            currentLangValue.setPlatform_ext(platformExt);
        }

        if (currentLangValue != null) {
            durationText.setText(currentLangValue.getName());
            if (currentLangValue.getPlatform().contains("yt")) {
                langCode = currentLangValue.getCode_id_sole();
            } else if (currentLangValue.getPlatform().contains("hs")) {
                langCode = currentLangValue.getCode_id_sole();
            }
        }

        loadTimeLimits();
        // Auto-start simulates a play click, so the normal start checks in onClick still run.
        if (isAutoStart) {
            playPauseIcon.performClick();
        }
        // Gets the engine instance up front; initSpeechEngine reuses it while it is non-null.
        speechEngine = SpeechEngineGenerator.getInstance();
        speechEngine.createEngine();

    }


    /**
     * Binds views and click listeners. Several field names differ from their layout ids:
     * durationText is tv_lang (the language label), timeText is tv_source_sound (the sound-source
     * label) and langText is tv_mark.
     */
    public final void initViews() {
        animRecording = (LottieAnimationView) findViewById(R.id.la_left);
        animWaiting = (LottieAnimationView) findViewById(R.id.iv_play_pause_an);
        closeIcon = (ImageView) findViewById(R.id.im_gougou);
        sourceText = (TextView) findViewById(R.id.tv_ui_title);
        backIcon = (ImageView) findViewById(R.id.iv_navigation_bar_left);
        backIcon.setOnClickListener(this);

        editLayout = (LinearLayout) findViewById(R.id.tv_text_size);
        editLayout.setOnClickListener(this);

        divider = findViewById(R.id.rv_mark);
        divider.setOnClickListener(this);

        langText = (TextView) findViewById(R.id.tv_mark);
        markCountText = (TextView) findViewById(R.id.tv_mark_num);
        timeText = (TextView) findViewById(R.id.tv_source_sound);
        timeText.setOnClickListener(this);

        shareIcon = (ImageView) findViewById(R.id.iv_source_sound);
        shareIcon.setOnClickListener(this);

        bottomLayout = (LinearLayout) findViewById(R.id.iv_floating_window);
        bottomLayout.setOnClickListener(this);

        playPauseIcon = (ImageView) findViewById(R.id.iv_play_pause);
        closeImageView = (ImageView) findViewById(R.id.im_default);
        bottomBar = (LinearLayout) findViewById(R.id.iv_save);
        footerLayout = (LinearLayout) findViewById(R.id.iv_stop);
        bottomToolView = findViewById(R.id.ll_bottom_tool);

        basePlayLayout = (RelativeLayout) findViewById(R.id.rl_base_play);
        basePlayLayout.setOnClickListener(this);

        resultEditText = (EditText) findViewById(R.id.et_result);
        // The transcript cannot be edited by the user; it is filled from code.
        resultEditText.setEnabled(false);
        hitLayout = (LinearLayout) findViewById(R.id.iv_rt_hit);
        fileNameText = (TextView) findViewById(R.id.tv_file_name);
        resultTimeText = (TextView) findViewById(R.id.tv_result_time);
        botCloseIcon = (ImageView) findViewById(R.id.iv_bot_xx);
        botCloseIcon.setOnClickListener(this);

        resultNumText = (TextView) findViewById(R.id.tv_result_num);
        fontLayout = (LinearLayout) findViewById(R.id.ll_result_info);
        editNameLayout = (LinearLayout) findViewById(R.id.ll_edit_name);
        baseLayout = (LinearLayout) findViewById(R.id.li_base);
        layoutLoginPrompt = (LinearLayout) findViewById(R.id.ll_vip);
        layoutUpgrade = (LinearLayout) findViewById(R.id.ll_vip1);

        botTipLayout = (LinearLayout) findViewById(R.id.ll_no_vip);
        botTipLayout.setOnClickListener(this);
        hintText = (TextView) findViewById(R.id.tv_no_vip_time);
        freeTipText = (TextView) findViewById(R.id.tv_no_vip_hit);

        scrollView = (ScrollBottomScrollView) findViewById(R.id.scroll_view);
        durationText = (TextView) findViewById(R.id.tv_lang);
        goVipText1 = (TextView) findViewById(R.id.tv_go_vip1);
        goVipText1.setOnClickListener(this);
        goVipText2 = (TextView) findViewById(R.id.tv_go_vip2);
        goVipText2.setOnClickListener(this);
        bottomLayout2 = (LinearLayout) findViewById(R.id.ll_zd);
        goVipLayout = (LinearLayout) findViewById(R.id.rl_govip);
        goVipLayout.setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_right).setOnClickListener(this);
        playPauseIcon.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        footerLayout.setOnClickListener(this);
        editNameLayout.setOnClickListener(this);
        findViewById(R.id.iv_close_hit).setOnClickListener(this);
        findViewById(R.id.iv_close_hit1).setOnClickListener(this);
        findViewById(R.id.tv_go_record).setOnClickListener(this);
        findViewById(R.id.tv_lang).setOnClickListener(this);

        // resetViews has to run after the bindings above because it touches several of these
        // views.
        resetViews();
        defaultTitle = "实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
        fileNameText.setText(defaultTitle);
        setScrollListeners();

    }


    // Ticks once a second and refreshes the time display on the UI thread.
    public final void startTimer() {
        // The base time is set back by the seconds already recorded, so a resumed take continues
        // its count: with 30 s recorded, the first tick shows 30.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                RealTimeAsrActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                        activity.resultTimeText.setText(DurationUtils.formatDuration(RealTimeAsrActivity.getTimerSeconds(activity)));
                    }
                });
            }
        };
        timerStartTime = SystemClock.elapsedRealtime() - elapsedSeconds * 1000L;
        timer.schedule(timerTask, 0L, 1000L);
    }


    /**
     * Keeps the screen on for the session, styles the status bar, reads the intent flag and binds
     * the views.
     */
    @Override
    public void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setTranslucent(this, getWindow());
        StatusBarUtils.setLightMode(this, true);
        readIntentExtras();

        initViews();
    }


    @SuppressLint("ClickableViewAccessibility")
    public final void setScrollListeners() {
        // A touch turns auto-scroll off, and returning false lets the scroll view still handle the
        // touch; reaching the bottom turns it back on one second later.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RealTimeAsrActivity.setUserTouch(RealTimeAsrActivity.this, true);
                RealTimeAsrActivity.getScrollView(RealTimeAsrActivity.this)
                        .setUserTouch(RealTimeAsrActivity.isUserTouch(RealTimeAsrActivity.this));
                return false;
            }
        });
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrolledToBottom() {
                RealTimeAsrActivity.getHitLayout(RealTimeAsrActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RealTimeAsrActivity.setUserTouch(RealTimeAsrActivity.this, false);
                        new StringBuilder().append("到底部设置isUserTouch=")
                                .append(RealTimeAsrActivity.isUserTouch(RealTimeAsrActivity.this));
                    }
                }, 1000L);
            }

            @Override
            public void onScrollChangedAt(View view, int x, int y, int oldX, int oldY) {

            }
        });
    }


    /**
     * Restarts the yt client off the main thread: an existing client is stopped and replaced by a
     * new one wired to resultObserver, which is then started. The result sets isEngineReady on the
     * main thread, true on success and false on error. Does nothing once the trial is used.
     */
    public final void startSpeechRecognition() {
        if (freeTrialUsed) {
            return;
        }
        new CompositeDisposable().add(Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        if (RealTimeAsrActivity.getAsrClient(RealTimeAsrActivity.this) != null) {
                            RealTimeAsrActivity.getAsrClient(RealTimeAsrActivity.this).stop();
                            RealTimeAsrActivity.setAsrClient(RealTimeAsrActivity.this, null);
                        }
                        if (RealTimeAsrActivity.getAsrClient(RealTimeAsrActivity.this) == null) {
                            RealTimeAsrActivity.setAsrClient(RealTimeAsrActivity.this,
                                    new YtAsrClient(RealTimeAsrActivity.this, RealTimeAsrActivity.getAsrListener(RealTimeAsrActivity.this)));
                        }
                        RealTimeAsrActivity.getAsrClient(RealTimeAsrActivity.this).start();
                        RealTimeAsrActivity.this.asrActive = false;
                        emitter.onNext(0);
                    }
                })
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<Integer>(null) {
                    @Override
                    public void onNext(Integer note) {
                        RealTimeAsrActivity.setRecognitionReady(RealTimeAsrActivity.this, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        RealTimeAsrActivity.setRecognitionReady(RealTimeAsrActivity.this, false);
                    }
                })
        );


    }


    public final void stopAndSaveRecord() {
        // 检测录音时长是否过短
        if (elapsedSeconds < 1) {
            showToast("录音时间太短！");
            return;
        }
        // Asks RecordService to stop and save the row for recordId, starting it as a foreground
        // service on API 26 and later.
        Intent intent = new Intent(mContext, RecordService.class);
        intent.putExtra("record_cmdname", "record_stopandsave");
        new StringBuilder().append("stopAndSave recordId:").append(recordId);
        intent.putExtra("net_activity", "RealTimeAsrActivity");
        intent.putExtra("save_recordid", recordId);
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }


    /**
     * Sends directive 1001 to the engine and reports used seconds once per round as elapsed −
     * errorCount − pendingCount, e.g. 120 − 0 − 30 = 90, then clears pendingCount.
     */
    public final void saveHsResult() {
        if (speechEngine == null) {
            return;
        }
        if (speechEngine != null) {
            speechEngine.sendDirective(1001, "");
        }

        if (!asrActive) {
            new StringBuilder().append(elapsedSeconds).append("==").append(errorCount).append("==").append(pendingCount);
            presenter.saveUsedDuration(elapsedSeconds - errorCount - pendingCount, authToken, langCode);
            pendingCount = 0;
            asrActive = true;
        }
    }


    @Override
    public void onPauseRecording() {
        showPauseState();
    }


    /**
     * Stops recognition for the take: mode 2 gives the idle look, the platform's save method
     * reports usage, RecordService gets its command for a microphone take, and audioCapture is
     * released if one exists. A system-sound recorder keeps running here, so callers stop it
     * themselves.
     */
    public final void stopRecording() {
        setRecognitionMode(2);
        if (currentLangValue.getPlatform().contains("yt")) {
            saveYtResult();
        } else if (currentLangValue.getPlatform().contains("hs")) {
            saveHsResult();
        }
        new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
        if (!isInternalRecording) {
            sendRecordCommand();
        }
        new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
        if (audioCapture != null) {
            audioCapture.stop();
            audioCapture.release();
        }
    }


    /**
     * Stops and clears the yt client on an io thread, then on the main thread reports elapsed −
     * errorCount − pendingCount seconds once per round and clears pendingCount. The disposable is
     * created on first use and kept in a field.
     */
    public final void saveYtResult() {
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        disposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        if (RealTimeAsrActivity.getAsrClient(RealTimeAsrActivity.this) != null) {
                            RealTimeAsrActivity.getAsrClient(RealTimeAsrActivity.this).stop();
                            RealTimeAsrActivity.setAsrClient(RealTimeAsrActivity.this, null);
                        }
                        emitter.onNext(0);
                        emitter.onComplete();
                    }
                })
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<Integer>(null) {
                    @Override
                    public void onNext(Integer note) {
                        if (RealTimeAsrActivity.getBasePresenter(RealTimeAsrActivity.this) != null && !RealTimeAsrActivity.this.asrActive) {
                            new StringBuilder().append(RealTimeAsrActivity.getRecordedSeconds(RealTimeAsrActivity.this)).append("==")
                                    .append(RealTimeAsrActivity.getCommittedSeconds(RealTimeAsrActivity.this)).append("==")
                                    .append(RealTimeAsrActivity.getPendingSeconds(RealTimeAsrActivity.this));
                            ((RealTimePresenter) RealTimeAsrActivity.getRealTimePresenter(RealTimeAsrActivity.this))
                                    .saveUsedDuration(RealTimeAsrActivity.getRecordedSeconds(RealTimeAsrActivity.this)
                                                    - RealTimeAsrActivity.getCommittedSeconds(RealTimeAsrActivity.this)
                                                    - RealTimeAsrActivity.getPendingSeconds(RealTimeAsrActivity.this),
                                            RealTimeAsrActivity.getAuthToken(RealTimeAsrActivity.this),
                                            RealTimeAsrActivity.getLangCode(RealTimeAsrActivity.this));
                            RealTimeAsrActivity.setPendingSeconds(RealTimeAsrActivity.this, 0);
                            RealTimeAsrActivity.this.asrActive = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        RealTimeAsrActivity.this.dismissLoading();
                        e.printStackTrace();
                    }
                })
        );
    }


    /**
     * Shows a hint dialog with str. The network-interrupted text is built with a red span over its
     * last five characters (17 to 22), but sourceSentences keeps only the plain string. Both
     * dialog buttons do nothing.
     */
    public final void showSuspendedWindow(String str) {
        if (suspendedTextView != null) {
            SpannableString spannableString = new SpannableString("您的网络可能不稳定，\n转写已中断，当前仅录音");
            TextColorSpan redSpan = new TextColorSpan(Color.RED, 0);
            spannableString.setSpan(redSpan, 17, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sourceSentences = spannableString.toString();

            new StringBuilder().append("strSuspendedWindos2:").append(sourceSentences);
        }
        new StringBuilder().append("strSuspendedWindos2:").append(sourceSentences);
        if (pageHelperTwo == null) {
            pageHelperTwo = new HintDialog(this);
        }
        pageHelperTwo.setContent(str);
        pageHelperTwo.setListener(new HintDialog.DialogClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(View view) {


            }
        });
        pageHelperTwo.showDialog();
    }


    /**
     * 复制view快照（截图）
     */
    public final Bitmap captureView(View view) {
        // Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
        // laid out, since a zero width or height makes createBitmap throw.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        view.draw(c);
        return bm;
    }


    /**
     * 取消timer
     */
    public final void cancelTimer() {
        // Stops the display timer and clears the field, so the next startTimer makes a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public ImageView image_aaa;


    public int charCount;

    public int lastErrorCode;


    /**
     * Each call inserts a new RealTimeTransBean row and points the audio file's switchTextOrderId
     * at it. Earlier rows stay in the table, and the file refers to the newest. The audio file row
     * for recordId must already exist (see createAudioRecord). A null lookup result throws on
     * the next line, and the catch then skips the whole save.
     */
    public final void saveResultToDb(){
        try {
            RealTimeTransBean realTimeTransBean=new RealTimeTransBean();
            realTimeTransBean.setCreateTime(System.currentTimeMillis());
            // HTML escaping is turned off so the "<br>" breaks stay literal in the JSON, where the
            // replacement below turns each pair into two newlines.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson customGson = gsonBuilder.create();
            String jsonData = customGson.toJson(realTimeTexts);
            String replace = jsonData.replaceAll("<br><br>", "\n\n");
            realTimeTransBean.setTextResult(replace);
            AudioFileBean audioFileBean = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
            realTimeTransBean.setFileLocalPath(audioFileBean.getFileLocalPath());
            // Later saves of the same recording update its transcript row instead of adding one.
            RealTimeTransBean savedBean = TextUtils.isEmpty(audioFileBean.getSwitchTextOrderId()) ? null
                    : DBRealTimeTransUtils.getRealTimeTranBeanById(audioFileBean.getSwitchTextOrderId());
            long switchId;
            if (savedBean != null) {
                realTimeTransBean.setId(savedBean.getId());
                DBRealTimeTransUtils.updateRealTimeTransBean(realTimeTransBean);
                switchId = savedBean.getId();
            } else {
                switchId = DBRealTimeTransUtils.insertFile(realTimeTransBean);
            }
            audioFileBean.setSwitchTextOrderId(switchId+"");
            audioFileBean.setShowStatus(1);
            audioFileBean.setFileType(3);
            if (markTimes.size() > 0){
                audioFileBean.setAsrMakeTime(new Gson().toJson(markTimes));
            }
            // Either condition marks the row with setSwitchPart(true): a non-VIP take that ran
            // past its free seconds, or a VIP take with isPermitted set.
            if (!UserManager.isVip() && elapsedSeconds > freeLimitSeconds) {
                audioFileBean.setSwitchPart(true);
            }
            if (UserManager.isVip() && isPermitted) {
                audioFileBean.setSwitchPart(true);
            }
            String jsonResults = new Gson().toJson(realTimeTexts);
            // The audio row gets the same JSON, with converted breaks, as the transcript row.
            audioFileBean.setContentText(replace);
            DBAudioFileUtils.updateAudioFileBean(audioFileBean);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    // Saves every 2 minutes during the first hour, then every 5 minutes
    public void saveByElapsedInterval(int elapsedSeconds) {
        if (elapsedSeconds > 0) {
            if (elapsedSeconds < 3600) {
                // Example: 240 s saves (240 % 120 = 0), but 3720 s does not (3720 % 300 = 120)
                // even though it is a multiple of 120; 0 never saves.
                if (elapsedSeconds % 120 == 0) {
                    saveResultToDb();
                }
            } else {
                if (elapsedSeconds % 300 == 0) {
                    saveResultToDb();
                }
            }
        }
    }


    /**
     * Same rounding as dpToPx: density times dp plus 0.5, truncated.
     */
    public int dipToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Rebuilds the HTML for both transcript views from realTimeTexts. Final sentences are dark, or
     * on a yellow background when a mark has the same start and end; interim ones are grey, and
     * the floating view uses white and translucent white. After 600 s only the last 60 entries are
     * drawn, while charCount still sums the lengths of all entries.
     */
    public final void renderResults() {
        charCount=0;
        try {
            StringBuilder builder = new StringBuilder();
            StringBuilder builderB = new StringBuilder();
            new StringBuilder().append("listResult3=" + new Gson().toJson(realTimeTexts));
            // Example: with 150 entries past 600 s, entries 90 to 149 are drawn.
            if (elapsedSeconds > 600) {
                for (int i=Math.max(0, realTimeTexts.size()-60);i<realTimeTexts.size();i++){
                    RealTimeTextBean realTimeTextBean=realTimeTexts.get(i);
                    if (realTimeTextBean.isFinal()){
                        if (markTimes.size() > 0){
                            boolean isMake=false;
                            Iterator<MarkTimeBean> iterator = markTimes.iterator();
                            while (iterator.hasNext()) {
                                MarkTimeBean listResult = iterator.next();
                                if (listResult.start_time.longValue() == realTimeTextBean.getStart_time() &&
                                        listResult.end_time.longValue() == realTimeTextBean.getEnd_time()){
                                    builder.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B;\">");
                                    builder.append(realTimeTextBean.getSentences());
                                    isMake=true;
                                    break;
                                }
                            }
                            if (!isMake){
                                builder.append("</span> <span style=\"color: #1B1F2B;\">");
                                builder.append(realTimeTextBean.getSentences());
                            }
                        }else{
                            builder.append("</span> <span style=\"color: #1B1F2B;\">");
                            builder.append(realTimeTextBean.getSentences());
                        }

                        builderB.append("</span> <span style=\"color: #ffffff;\">");
                        builderB.append(realTimeTextBean.getSentences());
                    } else {
                        builder.append("</span> <span style=\"color: #ADB0B7;\">");
                        builder.append(realTimeTextBean.getSentences());
                        builderB.append("</span> <span style=\"color: #99FFFFFF;\">");
                        builderB.append(realTimeTextBean.getSentences());
                    }
                }

                for (RealTimeTextBean realTimeTextBean : realTimeTexts) {
                    charCount += realTimeTextBean.getSentences().length();
                }
            } else {
                for (RealTimeTextBean realTimeTextBean : realTimeTexts) {
                    charCount+=realTimeTextBean.getSentences().length();
                    if (realTimeTextBean.isFinal()){
                        if (markTimes.size() > 0){
                            boolean isMake=false;
                            Iterator<MarkTimeBean> iterator = markTimes.iterator();
                            while (iterator.hasNext()) {
                                MarkTimeBean listResult = iterator.next();
                                if (listResult.start_time.longValue() == realTimeTextBean.getStart_time() &&
                                        listResult.end_time.longValue() == realTimeTextBean.getEnd_time()){
                                    builder.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B; \">");
                                    builder.append(realTimeTextBean.getSentences());
                                    isMake=true;
                                    break;
                                }
                            }
                            if (!isMake){
                                builder.append("</span> <span style=\"color: #1B1F2B;\">");
                                builder.append(realTimeTextBean.getSentences());
                            }
                        }else{
                            builder.append("</span> <span style=\"color: #1B1F2B;\">");
                            builder.append(realTimeTextBean.getSentences());
                        }

                        builderB.append("</span> <span style=\"color: #ffffff;\">");
                        builderB.append(realTimeTextBean.getSentences());
                    } else {
                        builder.append("</span> <span style=\"color: #ADB0B7;\">");
                        builder.append(realTimeTextBean.getSentences());
                        builderB.append("</span> <span style=\"color: #99FFFFFF;\">");
                        builderB.append(realTimeTextBean.getSentences());
                    }
                }
            }
            new StringBuilder().append("renderResults里面更新"+isAutoScroll);
            // The main view scrolls while the screen is visible and the floating view while it is
            // paused, each only when its content is taller than the part already shown.
            if (!isAutoScroll&&(scrollView.getHeight() + scrollView.getScrollY() <
                    resultEditText.getHeight()) && !isPaused2) {
                autoScrollToBottom(scrollView, 1);
            }
            if (null != suspendedTextView && (scrollViewB.getHeight() + scrollViewB.getScrollY() <
                    suspendedTextView.getHeight()) && isPaused2) {
                autoScrollToBottom(scrollViewB, 2);
            }
            // The texts are applied on the UI thread; the count label is left as it is while
            // charCount is 0.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new StringBuilder().append("listResult4=" + builder.toString());

                    //发送消息到主线程进行更新
                    getResultEditText(RealTimeAsrActivity.this).setText(Html.fromHtml(builder.toString()),
                            TextView.BufferType.SPANNABLE);
                    RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                    if (activity.charCount!=0){
                        getResultNumText(activity).setText(RealTimeAsrActivity.this.charCount+"字");
                    }

                    if (getSuspendedTextView(RealTimeAsrActivity.this)!=null){
                        getSuspendedTextView(RealTimeAsrActivity.this).setText(Html.fromHtml(builderB.toString()),
                                TextView.BufferType.SPANNABLE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * After login, hides the prompts for a VIP and, if a recording is running with the trial used,
     * requests new credentials to reopen recognition; fontSizeLevel then holds the second at which
     * this paid round began. A non-VIP user sees the upgrade tip.
     */
    @Override
    public void updateViewsForLogin() {
        new StringBuilder().append("showLoginView:" + isRecording);
        super.onLoginSuccess();
        if (cacheHelper != null) {
            cacheHelper.close();
        }

        if (UserManager.isVip()) {
            layoutLoginPrompt.setVisibility(View.GONE);
            botTipLayout.setVisibility(View.GONE);
            layoutUpgrade.setVisibility(View.GONE);
            layoutLoginPrompt.setVisibility(View.GONE);

            if (isRecording&&freeTrialUsed) {
                freeTrialUsed=false;
                if (currentLangValue.getPlatform().equals("yt")) {
                    presenter.startAsr(langCode, 1);
                }else if (currentLangValue.getPlatform().equals("hs")) {
                    presenter.startAsr(langCode, 2);
                }else{
                    presenter.startAsr(langCode, 1);
                }
                fontSizeLevel=elapsedSeconds;
                isPermitted=true;
            }
            bottomLayout2.setVisibility(View.GONE);
            scrollView.setMScroll(true);
            goVipLayout.setVisibility(View.GONE);
        } else {
            layoutLoginPrompt.setVisibility(View.GONE);
            botTipLayout.setVisibility(View.VISIBLE);
            layoutUpgrade.setVisibility(View.GONE);
        }
    }


    /**
     * Plain-text alternative to renderResults. An empty builder is filled with the text of the
     * final entries, and the passed bean is not appended in that case; otherwise the bean's text
     * is appended. Both views are set from the builder, and the collecting marker is added while
     * the trial is open in a system-sound take.
     */
    public final void appendSentence(RealTimeTextBean realTimeTextBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(getSentenceBuilder(RealTimeAsrActivity.this))) {
                        //                更新一下上次的内容
                        for (RealTimeTextBean realTimeTextBean1 : (List<RealTimeTextBean>) getRealTimeTexts(RealTimeAsrActivity.this)) {
                            if (realTimeTextBean1.isFinal()) {
                                getSentenceBuilder(RealTimeAsrActivity.this).append(realTimeTextBean1.getSentences());
                            }
                        }
                    } else {
                        getSentenceBuilder(RealTimeAsrActivity.this).append(realTimeTextBean.getSentences());
                    }
                    getResultEditText(RealTimeAsrActivity.this).setText(getSentenceBuilder(RealTimeAsrActivity.this).toString());
                    if (getSuspendedTextView(RealTimeAsrActivity.this)!=null){
                        getSuspendedTextView(RealTimeAsrActivity.this).setText(getSentenceBuilder(RealTimeAsrActivity.this).toString());
                        RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                        scrollToBottom(activity, getScrollViewB(activity), 2);
                    }

                    RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                    if (!activity.freeTrialUsed&&getInternalRecording(activity)) {
                        getResultEditText(RealTimeAsrActivity.this).append("（录音采集中···）");
                        if (getSuspendedTextView(RealTimeAsrActivity.this)!=null){
                            getSuspendedTextView(RealTimeAsrActivity.this).append("（录音采集中···）");
                        }
                    }
                    RealTimeAsrActivity.this.errorIndex += realTimeTextBean.getSentences().length();
                    if (RealTimeAsrActivity.this.charCount!=0){
                        getResultNumText(RealTimeAsrActivity.this).setText(RealTimeAsrActivity.this.charCount+"字");
                    }
                    scrollToBottom(RealTimeAsrActivity.this, getScrollView(RealTimeAsrActivity.this), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Ends the screen: saves the transcript, adds the used trial time, sets freeTrialUsed so no
     * more audio is sent, releases the floating window, posts refresh, saved and page events,
     * navigates and finishes. An exception is printed and the steps after it are skipped.
     */
    @Override
    public void stopAndFinish() {
        try {

            saveResultToDb();

            updateUsedLiveTime();

            freeTrialUsed = true;

            FloatWindowManager.release();


            suspendedTextView=null;
            EventBus.getDefault().post(new RefreshEvent(true));
            EventBus.getDefault().post(new RecordSavedEvent(recordId, isPunctuated));
            EventBus.getDefault().post(new PageEvent(1));
            LoginNavigator.navigate(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }


    }


    /**
     * Returns the screen to its look before recording: floating-window button disabled, texts
     * cleared, hint shown and result info hidden, with the upgrade tip visible only to non-VIP
     * users.
     */
    public final void resetViews() {
        applyViewEnabled(bottomLayout,2);
        footerLayout.setVisibility(View.GONE);
        resultEditText.setText("");
        if (null != suspendedTextView) {
            suspendedTextView.setText("");
        }
        hitLayout.setVisibility(View.VISIBLE);
        fontLayout.setVisibility(View.GONE);
        if (UserManager.isVip()) {
            int closeVipHitTimes = (int) PreferenceUtils.get("close_vip_hit_times", 0);
            layoutLoginPrompt.setVisibility(View.GONE);
            botTipLayout.setVisibility(View.GONE);
            layoutUpgrade.setVisibility(View.GONE);
        } else {
            int closeNoVipHitTimes = (int) PreferenceUtils.get("close_no_vip_hit_times", 0);
            layoutLoginPrompt.setVisibility(View.GONE);
            botTipLayout.setVisibility(View.VISIBLE);
            layoutUpgrade.setVisibility(View.GONE);
        }
    }


    /**
     * Inserts an audio row built from the file at audioPath, with size and duration read from that
     * file, and makes its id the take's recordId.
     */
    public final void createAudioFileRecord(String audioPath) {
        AudioFileBean audioFileBean = new AudioFileBean();
        audioFileBean.setUserId(UserManager.getUserId());
        audioFileBean.setFolderId(UserManager.getFolderId());
        audioFileBean.setFolderName(UserManager.getFolderName());
        audioFileBean.setCreateTime(System.currentTimeMillis());
        audioFileBean.setModifiedTime(System.currentTimeMillis());
        audioFileBean.setTitle(defaultTitle);
        audioFileBean.setFileSize(util.FileUtils.getFileLength(audioPath));
        audioFileBean.setDuration(AudioUtils.getDuration(audioPath));
        audioFileBean.setUploadCloudStatus(0);
        audioFileBean.setFileName(FileUtils.getFileName(audioPath));
        audioFileBean.setFileLocalPath(audioPath);
        audioFileBean.setUpdataStatus(0);
        audioFileBean.setFileType(1);
        audioFileBean.setContentText("");
        audioFileBean.setFileCloudUrl("");
        audioFileBean.setShowStatus(1);
        audioFileBean.setSwitchTextStatus(0);
        audioFileBean.setFileSource(2);
        if (markTimes.size() > 0){
            audioFileBean.setAsrMakeTime(new Gson().toJson(markTimes));
        }
        recordId = DBAudioFileUtils.insertFile(audioFileBean);
    }


    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new RealTimePresenter();
        }
    }


    /**
     * Writes a full-quality PNG to Pictures/Screenshots/screenshot.png, replacing any earlier one
     * with that name, and asks the media scanner to index it.
     */
    public final void saveScreenshot(Bitmap bitmap) {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File appDir = new File(picturesDir, "Screenshots");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        try {
            File file = new File(appDir, "screenshot.png");
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds this take's free seconds to the platform's lifetime counter. For a non-VIP user it adds
     * the smaller of elapsed seconds and the free limit: 100 used plus 45 elapsed with limit 60
     * gives 145, and 90 elapsed gives 160. For a VIP it adds lastErrorCode, the second at which
     * the trial ran out, when that is above 0. Platforms other than yt and hs store nothing.
     */
    public final void updateUsedLiveTime() {
        int tryUsedLiveTime = 0;
        if (currentLangValue.getPlatform().equals("yt")) {
            tryUsedLiveTime = (int) PreferenceUtils.get("try_used_live_time_yt", 0);
        }else if (currentLangValue.getPlatform().equals("hs")){
            tryUsedLiveTime = (int) PreferenceUtils.get("try_used_live_time_hs", 0);
        }
        if (!UserManager.isVip()) {
            if (elapsedSeconds < freeLimitSeconds) {
                tryUsedLiveTime += elapsedSeconds;
                new StringBuilder().append("try_used_live_time:" + tryUsedLiveTime);
                if (currentLangValue.getPlatform().equals("yt")) {
                    PreferenceUtils.put("try_used_live_time_yt", tryUsedLiveTime);
                }else if (currentLangValue.getPlatform().equals("hs")){
                    PreferenceUtils.put("try_used_live_time_hs", tryUsedLiveTime);
                }
            } else {
                tryUsedLiveTime += freeLimitSeconds;
                new StringBuilder().append("try_used_live_time:" + tryUsedLiveTime);
                if (currentLangValue.getPlatform().equals("yt")) {
                    PreferenceUtils.put("try_used_live_time_yt", tryUsedLiveTime);
                }else if (currentLangValue.getPlatform().equals("hs")){
                    PreferenceUtils.put("try_used_live_time_hs", tryUsedLiveTime);
                }
            }
        } else {
            if (lastErrorCode > 0) {
                tryUsedLiveTime += lastErrorCode;
                if (currentLangValue.getPlatform().equals("yt")) {
                    PreferenceUtils.put("try_used_live_time_yt", tryUsedLiveTime);
                }else if (currentLangValue.getPlatform().equals("hs")){
                    PreferenceUtils.put("try_used_live_time_hs", tryUsedLiveTime);
                }
            }
        }
    }


    public final void captureViewScreenshot(View view) {
        // Captures the view as a bitmap and saves it through saveScreenshot.
        Bitmap bitmap = captureView(view);
        saveScreenshot(bitmap);
    }


    public int lastPosition;


    /**
     * Scrolls after the next layout pass so the new text height is known, and the listener removes
     * itself after one call. where 1 is the main transcript, guarded by the scroll flags; any
     * other value scrolls the floating view with no further check.
     */
    public final void autoScrollToBottom(ScrollView scrollView, int where) {
        if (where == 1) {
            if (!isAutoScroll) {
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isUserScrolling(RealTimeAsrActivity.this)) {
                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            }
                        });
                    }
                });
            }


        } else {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 将 ScrollView 滚动到底部
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            });
        }

    }




    public int fontSizeLevel;


    /**
     * Runs when recording may start. A system-sound take without screen capture asks for it and
     * returns, and onActivityResult presses play again after the grant. Otherwise credentials are
     * requested (mode 2 for "hs", 1 for other platforms) and audio starts: a paused system-sound
     * take resumes, a new one starts a file, the timer and a row, and a microphone take goes
     * through RecordService.
     */
    @Override
    public void onRecordingStart() {
        basePlayLayout.setVisibility(View.GONE);
        bottomToolView.setVisibility(View.VISIBLE);
        if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
            if (image_aaa != null) {
                image_aaa.setVisibility(View.GONE);
            }
            sourceText.setVisibility(View.GONE);
        }
        new StringBuilder().append("is_InternalRecording=" + isInternalRecording);
        if (isInternalRecording) {
            if (!isScreenCaptureGranted) {
                requestScreenCapture();
                return;
            }
        }
        new StringBuilder().append("is_InternalRecording=" + isInternalRecording);
        new StringBuilder().append("langCode=" + langCode);
        applyViewEnabled(bottomLayout2,1);
        applyViewEnabled(divider,1);
        new StringBuilder().append("getPlatform=" + currentLangValue.getPlatform());
        if (currentLangValue.getPlatform().equals("yt")) {
            presenter.startAsr(langCode, 1);
        }else if (currentLangValue.getPlatform().equals("hs")) {
            presenter.startAsr(langCode, 2);
        }else{
            presenter.startAsr(langCode, 1);
        }
        new StringBuilder().append("is_InternalRecording=" + isInternalRecording);
        if (isInternalRecording) {
            if (offsetCount == 2) {
                recorder.resume();
                startTimer();
            } else {
                recorder.start(audioPath);
                showRecordingState();
                startTimer();
                createAudioRecord(System.currentTimeMillis(), defaultTitle);
            }
        } else {
            sendRecordCommand();
        }
        new StringBuilder().append("is_InternalRecording=" + isInternalRecording);

        animRecording.setVisibility(View.VISIBLE);
        animRecording.playAnimation();
        timeText.setVisibility(View.VISIBLE);
        timeText.setTextColor(getResources().getColor(R.color.black));
        closeImageView.setVisibility(View.GONE);
        resultNumText.setVisibility(View.VISIBLE);

        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            applyViewEnabled(durationText, 2);
        }else{
            applyViewEnabled(durationText, 1);
        }
        applyViewEnabled(resultTimeText, 2);
        animWaiting.cancelAnimation();
        animWaiting.setVisibility(View.GONE);
        lastPosition=0;

        if (UserManager.isVip()) {
            botTipLayout.setVisibility(View.GONE);
        } else {
            botTipLayout.setVisibility(View.VISIBLE);
        }
    }


    public TextView statusText;



    /**
     * After the current message, scrolls targetView to the parent's measured height minus its own
     * height, clamped at 0; a null view skips the scroll.
     */
    public void scrollToEnd(View targetView, View parentView) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (targetView == null || parentView == null) {
                    return;
                }
                // 获取可以滚动的内容高度
                int contentHeight = parentView.getMeasuredHeight() - targetView.getHeight();
                if (contentHeight < 0) {
                    contentHeight = 0;
                }
                targetView.scrollTo(0, contentHeight);
            }
        });
    }


    public void prepareOrderText() {
        OrderRealTimeTextNewBean orderRealTimeTextNewBean = new OrderRealTimeTextNewBean();
        List<OrderRealTimeTextNewBean.Role> roles = new ArrayList<>();
        OrderRealTimeTextNewBean.Role role = new OrderRealTimeTextNewBean.Role();
        role.setSpeakerId(0);
        role.setSpeakerName("说话人");
        roles.add(role);
        orderRealTimeTextNewBean.setRole(roles);
        List<OrderRealTimeTextNewBean.Text> texts = new ArrayList<>();
        OrderRealTimeTextNewBean.Text text = new OrderRealTimeTextNewBean.Text();
        text.setSentences(resultEditText.getText().toString());
        for (RealTimeTextBean realTimeText : realTimeTexts) {

        }
    }


    /**
     * Adds a time mark for the latest final sentence. The locals hold the sentence's start and end
     * crosswise and are swapped back when assigned, so the mark keeps the sentence's own start and
     * end, the values renderResults and refreshTranscriptView compare. With the trial used or no
     * final sentence, the mark has zero times and an empty message; click_time is the take's
     * elapsed milliseconds.
     */
    public final void addMarkTime() {
        Long end_time = 0L;
        Long start_time = 0L;
        String msg = "";
        if (freeTrialUsed) {
            end_time = start_time = 0L;
            msg = "";
        } else {
            for (int i = realTimeTexts.size() - 1; i >= 0; i--) {
                RealTimeTextBean realTimeTextBean = realTimeTexts.get(i);
                if (realTimeTextBean.isFinal()) {
                    end_time = realTimeTextBean.getStart_time();
                    start_time = realTimeTextBean.getEnd_time();
                    msg = realTimeTextBean.getSentences();
                    break;
                }
            }
        }
        MarkTimeBean markTime = new MarkTimeBean();
        markTime.end_time = start_time;
        markTime.start_time = end_time;
        markTime.click_time = (long) (elapsedSeconds * 1000);
        markTime.msg = msg;
        markTimes.add(markTime);
        int markSize = markTimes.size();
        // Counts above 99 are shown as "99+".
        if (markSize > 99) {
            markCountText.setText("99+");
        } else {
            markCountText.setText(markSize + "");
        }
        markCountText.setVisibility(View.VISIBLE);
        // While recording, the next result redraws the highlight; otherwise the view is redrawn
        // now.
        if (!isRecording || freeTrialUsed) {
            renderResults();
        }
        new Gson().toJson(markTimes);
    }


    /**
     * A null list is handed to LanguageBeanHelper; a non-null list is not used here.
     */
    @Override
    public void onLanguageList(LanguageListBean data) {
        if (data == null) {
            LanguageBeanHelper.handleEmptyLanguageList();
        }
    }


    /**
     * Idle look: play icon (chosen per application package), footer hidden, save button enabled,
     * and isRecording cleared.
     */
    public final void showIdleState() {
        isRecording = false;
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            playPauseIcon.setImageResource(R.mipmap.ic_zx_time_play);
        } else {
            playPauseIcon.setImageResource(R.mipmap.ic_rt_playy);
        }
        footerLayout.setVisibility(View.GONE);
        applyViewEnabled(bottomBar, 1);
    }


    /**
     * Recording look: stop icon, saved flag cleared, hint and prompts hidden, rename and result
     * info shown.
     */
    public final void showRecordingState() {
        isRecording = true;
        isSaved = false;
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            playPauseIcon.setImageResource(R.mipmap.ic_zx_time_stop);
        } else {
            playPauseIcon.setImageResource(R.mipmap.ic_rt_stop);
        }
        hitLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        editNameLayout.setVisibility(View.VISIBLE);
        applyViewEnabled(bottomBar, 1);
        fontLayout.setVisibility(View.VISIBLE);
        layoutLoginPrompt.setVisibility(View.GONE);
        layoutUpgrade.setVisibility(View.GONE);
    }


    @Override
    public void stopRecordService() {
        // Stops RecordService with the same "net_activity" extra the start commands carry.
        Intent service = new Intent(mActivity, RecordService.class);
        service.putExtra("net_activity", "RealTimeAsrActivity");
        stopService(service);
    }


    /**
     * Handles a failed credential request. Code -99 shows the trial-ended dialog to a non-VIP user
     * or a busy error to a VIP, and sets the platform's used lifetime to its maximum so
     * loadTimeLimits finds nothing left. Other codes show a record-only error, and a message
     * saying the free time is used up also ends the trial and sets freeLimitSeconds to 0.
     */
    @Override
    public void showYtInfoError(int code, String message) {
        new StringBuilder().append("YtInfoError").append(code).append("==").append(message);
        MobclickAgent.onEventObject(this, "Um_Event_Click_ASR_Erro",
                AnalyticsParams.of("Um_Key_Type", "录音速记", "Um_Key_FailureReason", message));
        WordCountUtils.report(this, "调用后台接口实时转写出错:\n方法：showYtInfoError()\ncode=" + code + "\nmessage=" + message, "Asr");
        if (code == -99) {
            if (!UserManager.isVip()) {
                showTrialEndedPop("免费试用已结束\n开通会员享无限制转写", false, false, true, "");
            } else {
                showAsrErrorDialog("实时转写繁忙，请稍后再试", "错误码：" + code, code);
            }
            int maxTime = currentLangValue.getNotvip_live_life_maxtime();
            if (currentLangValue.getPlatform().equals("yt")) {
                PreferenceUtils.put("try_used_live_time_yt", maxTime);
            } else if (currentLangValue.getPlatform().equals("hs")) {
                PreferenceUtils.put("try_used_live_time_hs", maxTime);
            }
            return;
        }
        showAsrErrorDialog("实时转写异常，当前仅录音", "错误码：" + code, code);
        if (message.contains("免费转写时长已耗尽")) {
            if (AppUtils.getAppPackageName(this).equals("cn.zhixiohao.speechtotext")) {
                showTrialEndedPop("开通会员无限制使用\n实时转写免费识别已结束！", true, true, false, "");
            } else {
                showTrialEndedPop("免费试用已结束\n开通会员享无限制转写", false, false, true, "");
            }
            freeLimitSeconds = 0;
            hintText.setText("");
            freeTipText.setText("免费识别体验已用完");
            int maxTime = currentLangValue.getNotvip_live_life_maxtime();
            if (currentLangValue.getPlatform().equals("yt")) {
                PreferenceUtils.put("try_used_live_time_yt", maxTime);
            } else if (currentLangValue.getPlatform().equals("hs")) {
                PreferenceUtils.put("try_used_live_time_hs", maxTime);
            }
        }
    }


    /**
     * 创建音频信息
     */
    public final void createAudioRecord(long modifiedTime, String titleText) {
        // Inserts an empty audio row for a new take and keeps its id in recordId and in the
        // temporary preferences, which the FINISH handler clears once the take is kept or deleted.
        AudioFileBean newBean = new AudioFileBean();
        // 初始化标题
        newBean.setTitle(titleText);
        // 初始化修改时间
        newBean.setModifiedTime(modifiedTime);
        // 初始化创建时间
        newBean.setCreateTime(modifiedTime);
        // 初始化文件夹
        newBean.setFolderId(UserManager.getFolderId());
        newBean.setFolderName(UserManager.getFolderName());
        // 初始化文件大小
        newBean.setFileSize(0L);
        // 初始化同步状态
        newBean.setUploadCloudStatus(0);
        newBean.setUserId(UserManager.getUserId());
        newBean.setFileType(1);
        newBean.setFileSource(2);
        recordId = DBAudioFileUtils.insertFile(newBean);
        new StringBuilder().append("recordId:").append(recordId);

        PrefsWriter.put("tmp_record_id", recordId);
        PrefsWriter.put("tmp_record_format", UserManager.getRecordFormat());
    }


    /**
     * Same as showIdleState except that the save button is disabled.
     */
    public final void showPauseState() {
        isRecording = false;
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            playPauseIcon.setImageResource(R.mipmap.ic_zx_time_play);
        } else {
            playPauseIcon.setImageResource(R.mipmap.ic_rt_playy);
        }
        footerLayout.setVisibility(View.GONE);
        applyViewEnabled(bottomBar, 2);
    }


    /**
     * A non-OK result returns early, so a refused screen capture leaves isScreenCaptureGranted
     * false and the next start asks again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 检查是否是取消操作
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0:
                webPopup.onActivityResult(requestCode, resultCode, data);
                break;
            case 2000:
                // 获取MediaProjection
                if (data != null) {
                    // The projection goes to the recorder before play is pressed again, so
                    // onRecordingStart finds capture granted and starts recording.
                    MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                    recorder.setMediaProjection(mediaProjection);  // 开始内录
                    isScreenCaptureGranted = true;
                    playPauseIcon.performClick();
                }
                break;
        }
    }


    /**
     * Clicks within 500 ms of the previous one are ignored. Back shows the save dialog to a
     * non-VIP user while its show count is under the limit and the stop dialog otherwise, and
     * finishes only when nothing unsaved was recorded.
     */
    @Override
    public void onClick(View v) {
        if (isClickWithin(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            if (freeLimit != 0 && languageIndex < freeLimit) {
                if (!UserManager.isVip()) {
                    if (!isSaved && elapsedSeconds > 0) {
                        showSavePop();
                        return;
                    }
                } else {
                    if (!isSaved && elapsedSeconds > 0) {
                        showStopPop();
                        return;
                    }
                }
            } else if (!isSaved && elapsedSeconds > 0) {
                showStopPop();
                return;
            }
            finish();
        } else if (id == R.id.iv_navigation_bar_right) {
            showMoreSettingPop();
        } else if (id == R.id.iv_play_pause || id == R.id.rl_base_play) {
            try {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.goToLogin(this);
                    return;
                }
                // Free seconds left, e.g. 60 − 60 = 0, which blocks a non-VIP start below.
                int havaTime1 = freeLimitSeconds - elapsedSeconds;

                new StringBuilder().append("streamingState:").append(this.offsetCount);

                // 0 starts, 1 pauses (recognition, and for system sound the recorder and timer),
                // and 2 resumes; the start and resume cases go through refreshPermission.
                switch (this.offsetCount) {
                    case 0:
                        MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_开始转写"));
                        if (!NetworkUtils.isConnected()) {
                            showToast("请检查网络");
                            return;
                        }
                        if (!UserManager.isVip() && havaTime1 <= 0) {
                            String protocolName = AppUtils.getAppPackageName(this);
                            if (protocolName.equals("cn.zhixiohao.speechtotext")) {
                                showTrialEndedPop("开通会员无限制使用\n实时转写免费识别已结束！", false, false, true, "");
                            } else {
                                showTrialEndedPop("免费试用已结束\n开通会员享无限制转写", false, false, true, "");
                            }
                            return;
                        }
                        if (lastSpeakTime == 0) {
                            lastSpeakTime = System.currentTimeMillis();
                        }
                        refreshPermission();
                        break;
                    case 1:
                        stopRecording();
                        new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
                        if (isInternalRecording) {
                            recorder.stop();
                            cancelTimer();
                        }
                        new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
                        animRecording.pauseAnimation();
                        applyViewEnabled(bottomLayout, 2);
                        refreshTranscriptView();
                        showFormattedToast("录音暂停", R.drawable.shape_toast_black, R.color.white);
                        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                            applyViewEnabled(durationText, 2);
                        } else {
                            applyViewEnabled(durationText, 1);
                        }
                        applyViewEnabled(timeText, 2);
                        break;
                    case 2:
                        refreshPermission();
                        animRecording.playAnimation();
                        showFormattedToast("录音开始", R.drawable.shape_toast_black, R.color.white);
                        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                            applyViewEnabled(durationText, 2);
                        } else {
                            applyViewEnabled(durationText, 1);
                        }
                        applyViewEnabled(timeText, 2);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!UserManager.isLoggedIn()) {
                LoginNavigator.goToLogin(this);
            }

        } else if (id == R.id.iv_stop) {
            // 停止并保存
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_保存成功"));
            showTitlePop();
        } else if (id == R.id.iv_save) {
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_保存成功"));
            showTitlePop();
        } else if (id == R.id.iv_del) {
        } else if (id == R.id.ll_edit_name) {
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_重命名"));
            showRenameDialog(defaultTitle);
        } else if (id == R.id.ll_no_vip) {
            //非会员引导点击
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.ofBuySource("Um_Key_SourceEnterBuyPage", "主动触发_实时转写底部会员引导"));
            LoginNavigator.goToBuyVip(this);
        } else if (id == R.id.iv_bot_xx) {
            botTipLayout.setVisibility(View.GONE);
        } else if (id == R.id.iv_close_hit) {
            // Each close of a prompt increments its stored counter.
            int closeVipHitTimes = (int) PreferenceUtils.get("close_vip_hit_times", 0);
            closeVipHitTimes++;
            PreferenceUtils.put("close_vip_hit_times", closeVipHitTimes);
            layoutLoginPrompt.setVisibility(View.GONE);
        } else if (id == R.id.iv_close_hit1) {
            int closeVipHitTimes1 = (int) PreferenceUtils.get("close_no_vip_hit_times", 0);
            closeVipHitTimes1++;
            PreferenceUtils.put("close_no_vip_hit_times", closeVipHitTimes1);
            layoutUpgrade.setVisibility(View.GONE);
        } else if (id == R.id.tv_go_record) {
            openActivity(RecordScenesActivity.class);
        } else if (id == R.id.tv_lang) {
            showLangSelectPop();
        } else if (id == R.id.iv_floating_window) {
            MobclickAgent.onEvent(this, "Zhtj_Subtitle_Click");
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_悬浮字幕"));
            if (hasFloatPermission(this)) {
                // 有悬浮窗权限就开悬浮窗
                if (!freeTrialUsed) {
                    requestFloatPermission();
                }
            } else {
                showFloatPermissionDialog();
            }
        } else if (id == R.id.tv_text_size) {
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_字号"));
            showEditSizePop();
        } else if (id == R.id.tv_source_sound) {
            showSoundSourcePop();

        } else if (id == R.id.iv_source_sound) {
        } else if (id == R.id.rv_mark) {
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_标记"));
            addMarkTime();
        } else if (id == R.id.tv_go_vip1) {
            //我要继续转写---非会员引导点击
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.ofBuySource("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中遮罩继续转写"));
            LoginNavigator.goToBuyVip(this);
        } else if (id == R.id.tv_go_vip2) {
            //遮罩开通会员引导点击
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.ofBuySource("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中遮罩开通会员"));
            LoginNavigator.goToBuyVip(this);
        } else if (id == R.id.rl_govip) {
            LoginNavigator.goToBuyVip(this);
        }
    }


    @Override
    public void onDestroy() {
        // Stops the timer and releases audio and recognizers. The stop inside saveYtResult runs
        // asynchronously and clears the client, while destroy here acts on the field as it is now;
        // super.onDestroy runs in finally so it happens even after an exception.
        cancelTimer2();
        isPaused2 = true;
        try {
            if (recorder != null) {
                recorder.release();
            }
            saveYtResult();
            // The ByteDance path runs without a Yitu client; the engine below must still be freed.
            if (asrClient != null) {
                asrClient.destroy();
            }
            if (speechEngine != null) {
                speechEngine.destroyEngine();
                speechEngine = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back mirrors the back button handling in onClick; the method returns false for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            new StringBuilder().append("isRecording:").append(isRecording);
            new StringBuilder().append("isSaveRecord:").append(isSaved);

            if (freeLimit != 0 && languageIndex < freeLimit) {
                if (!UserManager.isVip()) {
                    if (!isSaved && elapsedSeconds > 0) {
                        showSavePop();
                    } else {
                        finish();
                    }
                } else {
                    if (!isSaved && elapsedSeconds > 0) {
                        showStopPop();
                    } else {
                        finish();
                    }
                }
            } else {
                if (!isSaved && elapsedSeconds > 0) {
                    showStopPop();
                } else {
                    finish();
                }
            }
        }

        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        // isPaused2 tells renderResults to scroll the floating view while the screen is in the
        // background.
        isPaused2 = true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        isPaused2 = false;
    }


    /**
     * Set when recognition stops but recording continues; audio is then not sent, ticks are
     * counted into pendingCount, and the floating window shows strSuspendedWindos.
     */
    public boolean onlyRecord;

    public long lastTimestamp;

    public String strSuspendedWindos;

    public ImageView settingView;


    /**
     * Read by the VIP branch of onRecordTimeChanged, which clears it after use.
     */
    public boolean isNetworkOk;


    @Override
    public void onSpeechMessage(int type, byte[] data, int len) {
        // hs engine callback: 1201 and 1204 carry partial and final results, 1001 and 1002 the
        // engine starting and stopping, and 1003 errors; other types are ignored. UI work is
        // posted through runOnUiThread.
        String message = new String(data);
        switch (type) {
            case 1201:
                new StringBuilder().append("Callback: ASR 当前请求的部分结果:").append(message);
                onRecognizedText(message, false);
                break;

            case 1204:
                new StringBuilder().append("Callback: ASR 当前请求最终结果:").append(message);
                onRecognizedText(message, true);
                break;

            case 1002:
                new StringBuilder().append("Callback: 引擎关闭: data: ").append(message).append("======").append(onlyRecord);
                // isRecording is cleared unless the engine stopped because the take went
                // record-only.
                if (!onlyRecord) {
                    isRecording = false;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 实时转写即将结束，并且文本不是空的
                        if (!android.text.TextUtils.isEmpty(getResultEditText(RealTimeAsrActivity.this).getText().toString()) &&
                                getPresenter(RealTimeAsrActivity.this) != null && !asrActive) {
                            new StringBuilder().append(getTotalCount(RealTimeAsrActivity.this)).append("==").append(getSavedCount(RealTimeAsrActivity.this)).append("==").append(getOffset(RealTimeAsrActivity.this));
                            // 保存已经消费的时长
                            ((RealTimePresenter) getRealTimePresenter(RealTimeAsrActivity.this)).saveConsumedCount(getTotalCount(RealTimeAsrActivity.this)
                                    - getSavedCount(RealTimeAsrActivity.this) - getOffset(RealTimeAsrActivity.this), getLanguageCode(RealTimeAsrActivity.this), getAuthToken(RealTimeAsrActivity.this));
                            // Reported at most once per round, and only when some text was
                            // transcribed.
                            asrActive = true;
                            setOffset(RealTimeAsrActivity.this, 0);
                        }
                    }
                });
                break;

            case 1001:
                new StringBuilder().append("Callback: 引擎启动成功: data: ").append(message);
                isRecording = true;
                // A new round's offset, e.g. 75 s into the take gives 75000 ms for its segment
                // times.
                recordStartMillis = elapsedSeconds * 1000;
                break;

            case 1003: {
                new StringBuilder().append("Callback: 错误信息: ").append(message);
                try {
                    String errCode = new JSONObject(message).getString("err_code");
                    if (errCode.equals("1001")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(RealTimeAsrActivity.this,"实时转写繁忙，请稍后再试", "错误码：" + errCode, 1001);
                            }
                        });
                    } else if (errCode.equals("4000") || errCode.equals("4001") || errCode.equals("4003")) {
                        // Codes 4000, 4001 and 4003 get up to three retries, each 2 s later; any
                        // result resets displayIndex, so the budget is restored after a recovery.
                        if (displayIndex < 3) {
                            new StringBuilder().append("火三正在丛连：").append(displayIndex);
                            baseLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getRealTimePresenter(RealTimeAsrActivity.this).reconnectAsr(getAuthToken(RealTimeAsrActivity.this), 2);
                                    resumeRecording(RealTimeAsrActivity.this);
                                    // Counted when the retry runs, as the Yitu stream's retries are.
                                    displayIndex++;
                                }
                            }, 2000L);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorDialog(RealTimeAsrActivity.this, "网络异常，当前仅录音", "错误码：" + errCode, Integer.parseInt(errCode));
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // err_code is passed to Integer.parseInt here, so this branch
                                // expects a numeric code.
                                showErrorDialog(RealTimeAsrActivity.this, "转写异常! 当前仅录音", "错误码：" + errCode, Integer.parseInt(errCode));
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Error JSON that does not parse shows the raw message with code 0.
                    runOnUiThread(() -> showTaskEndDialog("转写异常! 当前仅录音", message, 0));
                }
                WordCountUtils.writeLog(this, "火山长链接实时转写出错:\n" + "方法：onSpeechMessage()" + "\n错误信息=" + message, "Asr");
                MobclickAgent.onEventObject(this, "Um_Event_RTT_Error", AnalyticsParams.of(
                        "Um_Key_Type", "实时转写火山流出错",
                        "Um_Key_FailureReason", "错误信息：" + message, "token", authToken));
                MobclickAgent.onEventObject(this, "Um_Event_Click_ASR_Erro", AnalyticsParams.of(
                        "Um_Key_Type", "实时转写",
                        "Um_Key_FailureReason", message,
                        "appname", getString(R.string.app_name),
                        "platform", "hs",
                        "version", AppUtils.getVersionName(),
                        "user_id", UserManager.getUserId()));
                break;
            }
            default:
                break;
        }
    }


    public final void setRecognitionMode(int mode) {
        // 切换当前模式并更新界面
        offsetCount = mode;
        if (mode == 0) {
            showRecordingState();
        } else if (mode == 1) {
            showRecordingState();
        } else {
            showIdleState();
        }
    }


    @Override
    public void onOverlayPermissionDenied() {
        showToast("您已拒绝浮窗权限!");
    }


    /**
     * 刷新内容
     */
    public final void refreshTranscriptView() {
        // Redraws the transcript 1 s later with marked sentences highlighted and without the
        // interim colour, takes the character count from the resulting text, then scrolls the main
        // view.
        resultEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 已标记的句子高亮显示
                StringBuilder builder = new StringBuilder();
                for (RealTimeTextBean realTimeTextBean : (List<RealTimeTextBean>) getRealTimeTexts(RealTimeAsrActivity.this)) {
                    boolean isMatch = false;
                    if (markTimes.size() > 0) {
                        for (MarkTimeBean markTimeBean : markTimes) {
                            if (markTimeBean.start_time.longValue() == realTimeTextBean.getStart_time() &&
                                    markTimeBean.end_time.longValue() == realTimeTextBean.getEnd_time()) {
                                isMatch = true;
                                builder.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B;\">").append(realTimeTextBean.getSentences());
                                break;
                            }
                        }
                    }
                    if (!isMatch) {
                        builder.append("</span> <span style=\"color: #1B1F2B;\">").append(realTimeTextBean.getSentences());
                    }
                }
                RealTimeAsrActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getResultEditText(RealTimeAsrActivity.this).setText(Html.fromHtml(builder.toString()), TextView.BufferType.SPANNABLE);
                        // 显示字数
                        if (getResultEditText(RealTimeAsrActivity.this).getText().length() != 0) {
                            getCharCountView(RealTimeAsrActivity.this).setText(getResultEditText(RealTimeAsrActivity.this).getText().length() + "字");
                        }
                        scrollToPosition(RealTimeAsrActivity.this, getScrollView(RealTimeAsrActivity.this), 1);
                    }
                });

            }
        }, 1000L);
    }


    @Override
    public void onRecordTimeChanged(int _seconds) {
        // Once-a-second tick while recording. Past the VIP ceiling, recognition and the take stop.
        // Otherwise the free countdown updates, and for a non-VIP user whose free seconds are gone
        // recognition stops and the take becomes record-only. Example: limit 60 at 45 s shows 15 s
        // left; at 60 s the client stops, onlyRecord is set and lastErrorCode becomes 60.
        new StringBuilder().append("_seconds=").append(_seconds);
        // 已录制了多少秒
        if (!isRecording) {
            return;
        }
        elapsedSeconds = _seconds;
        if (onlyRecord) {
            // Record-only seconds are tracked so they can be left out of usage reports.
            pendingCount++;
        }
        resultTimeText.setText(DurationUtils.formatDuration(_seconds));
        // 批量保存数据
        saveByElapsedInterval(elapsedSeconds);
        //超过最大录音时间，直接停止转写
        if (elapsedSeconds > maxRecordSeconds) {
            isPunctuated = true;
            // 保存结果
            if (currentLangValue.getPlatform().contains("yt")) {
                saveYtResult();
            } else if (currentLangValue.getPlatform().contains("hs")) {
                saveHsResult();
            }
            new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
            if (isInternalRecording) {
                recorder.stop();
            } else {
                stopAndSaveRecord();
            }
            new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
        } else {
            if (onlyRecord) {
                isPermitted = true;
                if (suspendedLayout != null) {
                    suspendedLayout.setVisibility(View.VISIBLE);
                }
                if (suspendedTextView != null) {
                    new StringBuilder().append("strSuspendedWindos:").append(strSuspendedWindos);
                    suspendedTextView.setText(strSuspendedWindos);
                    suspendedTextView.setGravity(Gravity.CENTER);
                }
                applyViewEnabled(bottomLayout, 2);
                FloatWindowManager.update("", -1, -1);
            }
            new StringBuilder().append("onlyRecord:").append(onlyRecord);
            if (onlyRecord) return;
            int remainingSeconds = freeLimitSeconds - elapsedSeconds;
            if (remainingSeconds > 0) {
                hintText.setText(com.blankj.utilcode.util.TimeUtils.getFitTimeSpan(remainingSeconds * 1000L, 0L, 4));
                freeTipText.setText("非会员免费识别");
            } else if (freeLimitSeconds == notVipMaxTime) {
                freeTipText.setText("免费识别前" + com.blankj.utilcode.util.TimeUtils.getFitTimeSpan(freeLimitSeconds * 1000L, 0L, 4));
            } else {
                freeTipText.setText("免费识别体验已用完");
            }
            // 非会员免费时长用完后停止转写，仅录音
            if (!UserManager.isVip()) {
                if (remainingSeconds <= 0 && !onlyRecord) {
                    // Skipped while the trial dialog is already showing, so the same check runs
                    // again on a later tick.
                    if (cacheHelper != null && cacheHelper.isShowing())
                        return;
                    if (asrClient != null) {
                        asrClient.stopEngine();
                        asrClient.destroyEngine();
                    }
                    if (isRecording) {
                        onlyRecord = true;
                    }
                    // 保存结果
                    if (currentLangValue.getPlatform().contains("yt")) {
                        saveYtResult();
                    } else if (currentLangValue.getPlatform().contains("hs")) {
                        saveHsResult();
                    }
                    hintText.setText("当前仅录音");
                    String tip = "免费试用已结束，当前仅录音\n开通会员后可继续转写";
                    SpannableString spannableStringBuilder = new SpannableString(tip);
                    spannableStringBuilder.setSpan(new cn.daltaro.zldkj.voice2textbaselibrary.widget.TextColorSpan(Color.RED, 0), 8, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // One application package shows the VIP dialog; the others lay the upgrade
                    // notice over the transcript.
                    if (getPackageName().equals("com.example.asrapp")) {
                        showAuthDialog();
                    } else {
                        showTrialEndedLayout();
                    }
                    if (suspendedTextView != null) {
                        strSuspendedWindos = tip;
                    }
                    lastErrorCode = elapsedSeconds;
                    isAutoSave = false;
                }
            }

            // VIP branch: when elapsedSeconds has reached reconnectCount and isNetworkOk is set,
            // the continue prompt is shown and recognition stops with its usage reported;
            // isNetworkOk is then cleared, so this runs once per setting.
            if (UserManager.isVip() && elapsedSeconds >= reconnectCount && isNetworkOk && !onlyRecord) {
                startRecording();
                if (isRecording) {
                    onlyRecord = true;
                }
                // 保存结果
                if (currentLangValue.getPlatform().contains("yt")) {
                    saveYtResult();
                } else if (currentLangValue.getPlatform().contains("hs")) {
                    saveHsResult();
                }
                isNetworkOk = false;
            }
        }
    }


    @Override
    public void onAudioData(byte[] _audioBuffer) {
        // Chunk callback from AsrContract.Listener. A chunk is sent to the yt client while
        // recording in mode 1, online, not record-only and not in a system-sound take, and the
        // trial dialog drops it. The newest chunk is kept whether or not it was sent.
        Gson gson = new Gson();
        String json = gson.toJson(_audioBuffer);
        //转写进行中+长链接接受数据的状态 才给数据
        if (asrClient != null && isRecording && this.offsetCount == 1) {
            if (cacheHelper != null) {
                if (cacheHelper.isShowing()) {
                    return;
                }
            }
            if (!!NetworkUtils.isConnected() && !onlyRecord) {
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
                if (!isInternalRecording)
                    asrClient.feedAudio(_audioBuffer);
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
            }
            //缓存最新音频数据
            audioBuffer = _audioBuffer;
            lastTimestamp = System.currentTimeMillis();
        }
    }


    public void applyViewEnabled(View view, int state) {
        // 1 enables the view at full opacity, and any other value disables it at half opacity; for
        // one application package the save button's icon also switches.
        if (getPackageName().equals("com.example.asrapp")) {
            if (state == 1) {
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1f);
                if (view.getId() == R.id.iv_save) {
                    closeImageView.setImageResource(R.mipmap.ic_asr_gougou);
                }
            } else {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
                if (view.getId() == R.id.iv_save) {
                    closeImageView.setImageResource(R.mipmap.ic_asr_gougou_h);
                }
            }
        } else {
            if (state == 1) {
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1f);
            } else {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            }
        }
    }


    public final void showTrialEndedLayout() {
        // Sets record-only mode, shows the upgrade notice and stops the scroll view, then places
        // the notice below the visible text. Example with 1600 px available: text 900 (excess over
        // half is 100, under 200) gives a top margin of 900 / 1.2 = 750; text 1200 (excess 400)
        // gives 1200 / 1.7 = 705; text 500 gives 500 minus 40 dp.
        onlyRecord = true;
        bottomLayout2.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(RealTimeAsrActivity.this, "Zhtj_ASRDetailFunction_ZZ");
        scrollView.setMScroll(false);
        resultEditText.post(new Runnable() {
            @Override
            public void run() {
                int availableHeight = getAvailableHeight(getScrollView(RealTimeAsrActivity.this));
                new StringBuilder().append(availableHeight).append("");
                int textContentHeight = getVisibleTextHeight(getScrollView(RealTimeAsrActivity.this), getResultEditText(RealTimeAsrActivity.this));
                new StringBuilder().append(textContentHeight).append("");

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout2.getLayoutParams();
                // 根据文字高度设置提示布局的上边距
                if (textContentHeight > availableHeight / 2) {
                    if (textContentHeight - availableHeight / 2 < 200) {
                        new StringBuilder().append(new Double(textContentHeight / 1.2).intValue()).append("");
                        params.setMargins(0, new Double(textContentHeight / 1.2).intValue(), 0, 0);
                        bottomLayout2.setLayoutParams(params);
                    } else {
                        new StringBuilder().append(new Double(textContentHeight / 1.7).intValue()).append("");
                        params.setMargins(0, new Double(textContentHeight / 1.7).intValue(), 0, 0);
                        bottomLayout2.setLayoutParams(params);
                    }
                } else {
                    params.setMargins(0, textContentHeight - dpToPx(RealTimeAsrActivity.this, 40.0F), 0, 0);
                    new StringBuilder().append((textContentHeight - dpToPx(RealTimeAsrActivity.this, 40.0F))).append("");
                    bottomLayout2.setLayoutParams(params);
                }
            }
        });
    }


    public final void showAuthDialog() {
        // Sets record-only mode and shows the VIP dialog, built once; confirm calls
        // LoginNavigator.open and cancel dismisses it.
        onlyRecord = true;
        MobclickAgent.onEvent(RealTimeAsrActivity.this, "Zhtj_ASRDetailFunction_ZZ");
        scrollView.setMScroll(true);
        if (authDialog == null) {
            authDialog = new VipDialog(this);
        }
        authDialog.setListener(new VipDialog.VipDialogListener() {
            @Override
            public void onConfirm() {
                LoginNavigator.open(RealTimeAsrActivity.this);
            }

            @Override
            public void onCancel() {
                authDialog.dismiss();
            }
        });
        authDialog.show();
    }


    @Override
    public void onRecordStopped() {
        // 计算本次计费时长
        int finalBillableSeconds = elapsedSeconds;
        if (!UserManager.isVip()) {
            if (elapsedSeconds >= freeLimitSeconds) {
                finalBillableSeconds = freeLimitSeconds;
            } else {
                finalBillableSeconds = elapsedSeconds;
            }
        } else if (lastErrorCode > 0 && UserManager.isVip()) {
            finalBillableSeconds = lastErrorCode + elapsedSeconds - fontSizeLevel;
        }
        new StringBuilder().append("000000000000000===").append(finalBillableSeconds).append("======");
        // Ends with stopAndFinish, which saves and closes the screen.
        stopAndFinish();
    }


    public final void showDeleteConfirmDialog() {
        // Built once in delete mode; confirming tells RecordService to stop and cancel the take
        // for recordId.
        if (asrConfig == null) {
            asrConfig = new ConfirmDialog(mActivity, "确认删除录音？", null, "删除");
            asrConfig.setMode(1);
        }
        asrConfig.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                getConfirmDialog(RealTimeAsrActivity.this).dismiss();
                // 直接停止录制并删除记录
                Intent intent2 = new Intent(getHostActivity(), RecordService.class);
                intent2.putExtra("record_cmdname", "record_stopandcansel");
                intent2.putExtra("save_recordid", getRecordId(RealTimeAsrActivity.this));
                intent2.putExtra("net_activity", "RealTimeAsrActivity");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent2);
                } else {
                    startService(intent2);
                }
            }

            @Override
            public void onCancel() {
                getConfirmDialog(RealTimeAsrActivity.this).dismiss();
            }

            @Override
            public void onClose() {

            }
        });
        asrConfig.show();
    }



    // ========== 缓冲区 ==========
    public int bufferIndex;
            // 错误弹窗
    public LangSelectNewPop langPopup;
           // 语言选择弹窗
    public EnableDialog floatPermissionDialog;

    /**
     * True while the EasyFloat window is shown; the grant, show and dismiss callbacks keep it
     * current.
     */
    public boolean floatWindowShowing;


    // ==================== ASR 回调 - 状态变化 ====================
    @Override
    public void onStateChanged(int i) {
        // Recording states from the presenter: 1 a new take (storage check and new row, then
        // recording mode), 2 paused, 3 resumed, 4 saved and paused, 5 saved with used time added
        // and the counter reset, 6 stopped.
        switch (i) {
            case 1:
                checkStorageAndCreateRecord();
                setRecognitionMode(1);
                break;
            case 2:
                setRecognitionMode(2);
                break;
            case 3:
                setRecognitionMode(1);
                break;
            case 4:
                isSaved = true;
                showPauseState();
                showPauseState();
                break;
            case 5:
                isSaved = true;
                updateUsedLiveTime();
                elapsedSeconds = 0;
                resetViews();
                break;
            case 6:
                onRecordStopped();
                if(markTimes.size()>0){
                    // The marks are written into the row for recordId after onRecordStopped has
                    // run stopAndFinish.
                    DBAudioFileUtils.complementFileInfoByRecordId(recordId, new Gson().toJson(markTimes));
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onProgress(int progress) {}

    @Override
    public void onSupportLanguages(List<SupportLanguageBean> list) {}

    @Override
    public void onYtInfo(YtInfoBean ytInfoBean, int i) {}

    @Override
    public void onTtsToken(TtsTokenBean ttsTokenBean, int i) {}


    @Override
    public void onNodeDetail(NodeDetail detail) {
        AsrHelper.handleNodeDetail(this, detail);
    }


    public static void doNothing() {}


    // ==================== 自定义弹窗 ====================

    public final void showTaskEndDialog(String title, String msg, int code) {
        // Shows the ended text in the floating window and disables its button. Unless the trial is
        // already used, it then shows an error dialog whose body depends on the code: none for
        // -99, 5002 and 1001, a continues-recording note for 5003, 4000, 4001 and 4003, and advice
        // for the rest.
        if (suspendedLayout != null) {
            suspendedLayout.setVisibility(View.VISIBLE);
        }
        if (suspendedTextView != null) {
            sourceSentences = "实时转写已结束";
            suspendedTextView.setText("实时转写已结束");
            suspendedTextView.setGravity(Gravity.CENTER);
        }

        applyViewEnabled(bottomLayout, 2);
        FloatWindowManager.update("", -1, -1);

        if (freeTrialUsed) {
            return;
        }

        if (errorDialog == null) {
            errorDialog = new HintDialog(this);
        }
        errorDialog.setCancelable(true);
        errorDialog.setSubtitle(msg);
        errorDialog.setTitle(title);

        if (code == -99) {
            errorDialog.setMessage("");
        } else if (code == 5002 || code == 1001) {
            errorDialog.setMessage("");
        } else if (code == 5003 || code == 4000 || code == 4001 || code == 4003) {
            errorDialog.setMessage("因网络异常或转写服务繁忙，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。");
        } else {
            errorDialog.setMessage("当前实时转写任务出错，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。\n\n您可以尝试结束并保存当前任务，发起新的实时转写；或者继续录音，录音结束后进行【高精转写】获取完整转写结果。");
        }

        errorDialog.setDialogClickListener(new HintDialog.DialogClickListener() {
            @Override
            public void onPositiveClick() {
                // Either button stops recognition and marks the take record-only.
                RealTimeAsrActivity.releaseRecognizer(RealTimeAsrActivity.this);
                freeTrialUsed = true;
                RealTimeAsrActivity.getTrialTipView(RealTimeAsrActivity.this).setText("免费识别体验已用完");
                RealTimeAsrActivity.getRecordOnlyView(RealTimeAsrActivity.this).setText("当前仅录音");
            }

            @Override
            public void onNegativeClick(View view) {
                RealTimeAsrActivity.releaseRecognizer(RealTimeAsrActivity.this);
                freeTrialUsed = true;
                RealTimeAsrActivity.getTrialTipView(RealTimeAsrActivity.this).setText("免费识别体验已用完");
                RealTimeAsrActivity.getRecordOnlyView(RealTimeAsrActivity.this).setText("当前仅录音");
            }
        });
        errorDialog.show();
    }


    // ==================== 弹窗 ====================

    /**
     * 悬浮窗权限检测
     */
    public boolean hasFloatPermission(Context context) {
        return FloatPermissionUtils.hasOverlayPermission(context);
    }


    /**
     * 初始化录音
     */
    public final void initRecordHelper() {
        // Builds the AudioPresenter once and starts it; its finish callback does nothing.
        if (recordHelper == null) {
            recordHelper = new AudioPresenter(getApplicationContext());
        }
        recordHelper.setListener(new AudioPresenter.Listener() {
            @Override
            public void onFinish() {}
        });
        recordHelper.start();
    }


    // ==================== 悬浮窗 ====================

    /**
     * 提示开启悬浮窗权限，确认后跳转设置
     */
    public void showFloatPermissionDialog() {
        // Built once; confirming goes to requestFloatPermission, which asks for the overlay
        // permission.
        if (floatPermissionDialog == null) {
            floatPermissionDialog = new EnableDialog(this, DialogConfig.create());
        }
        floatPermissionDialog.setConfirmText("去开启");
        floatPermissionDialog.setOnDialogClickListener(this::requestFloatPermission);
        floatPermissionDialog.show();
    }


    // ==================== 语言 ====================

    /**
     * 每遇到 lineFeedValue 个句末标点后插入一次换行分段。
     */
    public String formatSentence(String input) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            result.append(c);
            boolean isPunctuation = c == '?' || c == '？' || c == '.' || c == '。' || c == '!' || c == '！';
            // bufferIndex is a field, so the count carries across sentences: with lineFeedValue 2,
            // "A。B。" breaks after B, and a following "C。" leaves the count at 1 for the next
            // sentence. A value of 0 or 1 breaks after every mark.
            if (isPunctuation && ++bufferIndex >= lineFeedValue) {
                bufferIndex = 0;
                result.append("<br>").append("<br>");
            }
        }
        return result.toString();
    }


    /**
     * Built once with the language list. For a VIP, or a language not flagged "1", the choice is
     * applied at once (label, code, entry and limits); a "1" language sends a logged-out user to
     * login and others to the purchase page.
     */
    public final void showLangSelectPop() {
        if (langPopup == null) {
            langPopup = new LangSelectNewPop(this);
            langPopup.setLanguages(langList);
        }
        langPopup.setOnLangSelectListener(new LangSelectNewPop.NewLangSelectListener() {
            @Override
            public void onLanguageSelected(String langName, String langCode, liveSupportLangConfigBean.LiveSupportLang.Value value) {
                if (UserManager.isVipFree()) {
                    RealTimeAsrActivity.getLanguageTextView(RealTimeAsrActivity.this).setText(langName);
                    showToast("已将语言设置为" + langName);
                    RealTimeAsrActivity.setLanguageCode(RealTimeAsrActivity.this, langCode);
                    currentLangValue = value;
                    RealTimeAsrActivity.applyLanguage(RealTimeAsrActivity.this);
                } else if (UserManager.isVip()) {
                    RealTimeAsrActivity.getLanguageTextView(RealTimeAsrActivity.this).setText(langName);
                    showToast("已将语言设置为" + langName);
                    RealTimeAsrActivity.setLanguageCode(RealTimeAsrActivity.this, langCode);
                    currentLangValue = value;
                    RealTimeAsrActivity.applyLanguage(RealTimeAsrActivity.this);
                } else if (value.getIs_only_vip_use().equals("1")) {
                    // 仅会员可用：未登录先登录，已登录去开通会员
                    if (!UserManager.isLoggedIn()) {
                        LoginNavigator.toLogin(RealTimeAsrActivity.this);
                        return;
                    }
                    MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_VipClick",
                            AnalyticsParams.createSourceParams("Um_Key_SourceEnterBuyPage",
                                    "被动触发_实时转写中非普通话"));
                    LoginNavigator.toBuyVip(RealTimeAsrActivity.this);
                } else if (value.getIs_only_vip_use().equals("2")) {
                    RealTimeAsrActivity.getLanguageTextView(RealTimeAsrActivity.this).setText(langName);
                    showToast("已将语言设置为" + langName);
                    RealTimeAsrActivity.setLanguageCode(RealTimeAsrActivity.this, langCode);
                    currentLangValue = value;
                    RealTimeAsrActivity.applyLanguage(RealTimeAsrActivity.this);
                } else {
                    RealTimeAsrActivity.getLanguageTextView(RealTimeAsrActivity.this).setText(langName);
                    showToast("已将语言设置为" + langName);
                    RealTimeAsrActivity.setLanguageCode(RealTimeAsrActivity.this, langCode);
                    currentLangValue = value;
                    RealTimeAsrActivity.applyLanguage(RealTimeAsrActivity.this);
                }
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction",
                        AnalyticsParams.createParams("Um_Key_Function",
                                "实时转写页_选择语言(" + langName + "-"
                                        + RealTimeAsrActivity.getLanguageCode(RealTimeAsrActivity.this) + ")"));
            }
        });
        langPopup.showPopupWindow();
    }


    public void requestFloatPermission() {
        // On Android M and later asks for the overlay permission; once it is granted the app moves
        // to the background and the floating subtitle window appears at the right edge, 500 px
        // down. Below M nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {

                @Override
                public void onGranted() {
                    moveTaskToBack(true);
                    floatWindowShowing = true;
                    EasyFloat.with(RealTimeAsrActivity.this)
                            .setLayout(R.layout.activity_suspended_window, view -> {
                                bindFloatViews(view);
                            })
                            .registerCallbacks(new OnFloatCallbacks() {
                                @Override
                                public void dismiss() {
                                    floatWindowShowing = false;
                                    new StringBuilder().append(!UserManager.isVip()).append("==").append(freeTrialUsed);
                                    // For a non-VIP whose trial ended, closing the window sets the
                                    // transcript text again and requests new credentials.
                                    if (!UserManager.isVip() && freeTrialUsed) {
                                        String text = RealTimeAsrActivity.getSentenceEditText(RealTimeAsrActivity.this).getText().toString();
                                        RealTimeAsrActivity.getSentenceEditText(RealTimeAsrActivity.this).setText("");
                                        RealTimeAsrActivity.getSentenceEditText(RealTimeAsrActivity.this).setText(text);
                                        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                                            RealTimeAsrActivity.resumeRecognitionA(RealTimeAsrActivity.this);
                                        } else {
                                            RealTimeAsrActivity.resumeRecognitionB(RealTimeAsrActivity.this);
                                        }
                                    }
                                }
                                @Override
                                public void show(@NonNull View view) {
                                    floatWindowShowing = true;
                                }
                                @Override
                                public void hide(@NonNull View view) {}
                                @Override
                                public void createdResult(boolean b, @Nullable String s, @Nullable View view) {}
                                @Override
                                public void touchEvent(@NonNull View view, @NonNull MotionEvent motionEvent) {}
                                @Override
                                public void dragEnd(@NonNull View view) {}
                                @Override
                                public void drag(@NonNull View view, @NonNull MotionEvent motionEvent) {}
                            })
                            .setShowPattern(ShowPattern.ALL_TIME)
                            .setDragEnable(true)
                            .setAnimator(new DefaultAnimator())
                            .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 500)
                            .show();
                }
                // Binds the window's views into the activity fields that renderResults and the
                // status methods write to; the closing paths set the text view back to null so
                // those writers skip it.
                private void bindFloatViews(View float1) {
                    RealTimeAsrActivity.bindTipText(RealTimeAsrActivity.this,
                            (TextView) float1.findViewById(R.id.tv_msg));
                    RealTimeAsrActivity.bindTitleLayout(RealTimeAsrActivity.this,
                            (RelativeLayout) float1.findViewById(R.id.rl_title));
                    RealTimeAsrActivity.bindScrollView(RealTimeAsrActivity.this,
                            (ScrollBottomScrollView) float1.findViewById(R.id.sl_view));
                    RealTimeAsrActivity.bindTipLayout(RealTimeAsrActivity.this,
                            (RelativeLayout) float1.findViewById(R.id.re_tis));
                    RealTimeAsrActivity.bindFinishIcon(RealTimeAsrActivity.this,
                            (ImageView) float1.findViewById(R.id.im_finsh));
                    RealTimeAsrActivity.bindHomeIcon(RealTimeAsrActivity.this,
                            (ImageView) float1.findViewById(R.id.im_home));
                    // The tip layer hides 3 s after the window opens.
                    RealTimeAsrActivity.getResultTextView(RealTimeAsrActivity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RealTimeAsrActivity.getTipLayout(RealTimeAsrActivity.this).setVisibility(View.INVISIBLE);
                        }
                    }, 3000);
                    RealTimeAsrActivity.getResultTextView(RealTimeAsrActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap that isClickWithin(500) reports as recent closes the window;
                            // otherwise the tip layer is toggled.
                            if (isClickWithin(500)) {
                                ActivityHelper.hideKeyboard(RealTimeAsrActivity.this);
                                EasyFloat.dismiss();
                                RealTimeAsrActivity.bindTipText(RealTimeAsrActivity.this, null);
                            } else if (RealTimeAsrActivity.getTipLayout(RealTimeAsrActivity.this).getVisibility() == View.VISIBLE) {
                                RealTimeAsrActivity.getTipLayout(RealTimeAsrActivity.this).setVisibility(View.INVISIBLE);
                            } else {
                                RealTimeAsrActivity.getTipLayout(RealTimeAsrActivity.this).setVisibility(View.VISIBLE);
                                RealTimeAsrActivity.getTipLayout(RealTimeAsrActivity.this).setAlpha(1f);
                            }
                        }
                    });
                    RealTimeAsrActivity.getFinishIcon(RealTimeAsrActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyFloat.dismiss();
                            RealTimeAsrActivity.bindTipText(RealTimeAsrActivity.this, null);
                        }
                    });
                    RealTimeAsrActivity.getHomeIcon(RealTimeAsrActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityHelper.hideKeyboard(RealTimeAsrActivity.this);
                            EasyFloat.dismiss();
                            RealTimeAsrActivity.bindTipText(RealTimeAsrActivity.this, null);
                        }
                    });
                    // Starts with the current transcript and scrolls it to the end.
                    RealTimeAsrActivity.getResultTextView(RealTimeAsrActivity.this).setText(
                            RealTimeAsrActivity.getSentenceEditText(RealTimeAsrActivity.this).getText().toString());
                    RealTimeAsrActivity.scrollToBottom(RealTimeAsrActivity.this,
                            RealTimeAsrActivity.getScrollView(RealTimeAsrActivity.this), 2);
                }

                @Override
                public void onDenied() {
                    showToast("请开启悬浮窗权限后再进行下一步");
                }
            });
        }
    }


    // ==================== 录音定时器 ====================

    public final void cancelTimer2() {
        // Same as cancelTimer; onDestroy calls this one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    // ==================== 更多设置 ====================

    public final void showMoreSettingPop() {
        // Built once. Size opens the text-size popup, and floating window goes through the same
        // permission checks as the toolbar button.
        if (moreSettingPop == null) {
            moreSettingPop = new MoreAsrSettingPop(this);
        }
        moreSettingPop.setOnClickListener(new MoreAsrSettingPop.OnSettingClickListener() {
            @Override
            public void onSizeSettingClick() {
                RealTimeAsrActivity.applyFontSize(RealTimeAsrActivity.this);
                moreSettingPop.dismiss();
            }
            @Override
            public void onFloatingWindowClick() {
                MobclickAgent.onEvent(RealTimeAsrActivity.this, "Zhtj_Subtitle_Click");
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction",
                        AnalyticsParams.createParams("Um_Key_Function", "实时转写页_悬浮字幕"));
                if (hasFloatPermission(RealTimeAsrActivity.this)) {
                    if (!freeTrialUsed) {
                        requestFloatPermission();
                    }
                } else {
                    showFloatPermissionDialog();
                }
                moreSettingPop.dismiss();
            }
        });
        moreSettingPop.showPopupWindow();
    }

    public static String getAuthToken(RealTimeAsrActivity activity) {
        return activity.authToken;
    }

    public static String getGlobalStreamId(RealTimeAsrActivity activity) {
        return activity.globalStreamId;
    }

    public static int getReconnectCount(RealTimeAsrActivity activity) {
        return activity.reconnectCount;
    }

    public static int setReconnectCount(RealTimeAsrActivity activity, int value) {
        activity.reconnectCount = value;
        return value;
    }

    public static String setGlobalStreamId(RealTimeAsrActivity activity, String value) {
        activity.globalStreamId = value;
        return value;
    }

    /**
     * The access* methods here serve the RecordManager listeners in setupRecorderCallbacks.
     */
    public static long accessRecordId(RealTimeAsrActivity activity) {
        return activity.recordId;
    }

    public static boolean accessIsInternalRecording(RealTimeAsrActivity activity) {
        return activity.isInternalRecording;
    }

    public static YtAsrClient accessAsrClient(RealTimeAsrActivity activity) {
        return activity.asrClient;
    }

    public static LinearLayout getHitLayout(RealTimeAsrActivity activity) {
        return activity.hitLayout;
    }

    public static YtAsrClient setAsrClient(RealTimeAsrActivity activity, YtAsrClient value) {
        activity.asrClient = value;
        return value;
    }


    public static EditText getResultEditText(RealTimeAsrActivity activity) {
        return activity.resultEditText;
    }

    public static TextView getResultNumText(RealTimeAsrActivity activity) {
        return activity.resultNumText;
    }

    public static TextView getSuspendedTextView(RealTimeAsrActivity activity) {
        return activity.suspendedTextView;
    }

    public static List<RealTimeTextBean> getRealTimeTexts(RealTimeAsrActivity activity) {
        return activity.realTimeTexts;
    }

    public static ScrollBottomScrollView getScrollViewB(RealTimeAsrActivity activity) {
        return activity.scrollViewB;
    }

    public static boolean getInternalRecording(RealTimeAsrActivity activity) {
        return activity.isInternalRecording;
    }

    public static long getRecordId(RealTimeAsrActivity activity) {
        return activity.recordId;
    }

    /*
     * Accessors the listeners above call under names of their own; each one reads or runs the
     * member named in it.
     */
    public static boolean isConnected(RealTimeAsrActivity activity) {
        return NetworkUtils.isConnected();
    }

    public static int getAsrState(RealTimeAsrActivity activity) {
        // Returns recordStatus, which the audio callback requires to be 1.
        return activity.recordStatus;
    }

    public static LiveSession getLiveSession(RealTimeAsrActivity activity) {
        return activity.cacheHelper;
    }

    public static boolean isInternalRecordingActive(RealTimeAsrActivity activity) {
        return activity.isInternalRecording;
    }

    public static void showAsrError(RealTimeAsrActivity activity, String title, String msg, int code) {
        activity.showTaskEndDialog(title, msg, code);
    }

    public static void showErrorDialog(RealTimeAsrActivity activity, String title, String msg, int code) {
        activity.showTaskEndDialog(title, msg, code);
    }

    public final void showAsrErrorDialog(String title, String msg, int code) {
        showTaskEndDialog(title, msg, code);
    }

    /** Stops the recognizer only; the take goes on recording. */
    public static void stopAsr(RealTimeAsrActivity activity) {
        if (activity.currentLangValue.getPlatform().contains("yt")) {
            activity.saveYtResult();
        } else if (activity.currentLangValue.getPlatform().contains("hs")) {
            activity.saveHsResult();
        }
    }

    public static RealTimePresenter getRealTimePresenter(RealTimeAsrActivity activity) {
        return activity.presenter;
    }

    /**
     * The presenter getters in this group return the same presenter field.
     */
    public static RealTimePresenter getPresenter(RealTimeAsrActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getBasePresenter(RealTimeAsrActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getPresenter1000(RealTimeAsrActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getYtPresenter1000(RealTimeAsrActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getHsPresenter1000(RealTimeAsrActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getOtherPresenter1000(RealTimeAsrActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getPresenterGeneric(RealTimeAsrActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getYtPresenter(RealTimeAsrActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getHsPresenter(RealTimeAsrActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getOtherPresenter(RealTimeAsrActivity activity) {
        return activity.presenter;
    }

    public static String getRetryToken(RealTimeAsrActivity activity) {
        // The token used for reconnects is authToken.
        return activity.authToken;
    }

    public static int incrementReconnect(RealTimeAsrActivity activity) {
        // Pre-increment, so the new count is returned.
        return ++activity.reconnectCount;
    }

    public static View getRetryView(RealTimeAsrActivity activity) {
        // resultEditText serves as the view on which delayed retries are posted.
        return activity.resultEditText;
    }

    public static List<RealTimeTextBean> getSentenceList(RealTimeAsrActivity activity) {
        return activity.realTimeTexts;
    }

    public static void refreshDisplay(RealTimeAsrActivity activity) {
        activity.renderResults();
    }

    public static int accessSetRecordState(RealTimeAsrActivity activity, int state) {
        activity.recordStatus = state;
        return state;
    }

    public static int accessRecordState(RealTimeAsrActivity activity) {
        return activity.recordStatus;
    }

    public static void accessOnRecordPaused(RealTimeAsrActivity activity) {
        activity.showPauseState();
    }

    public static void accessOnRecordResumed(RealTimeAsrActivity activity) {
        activity.setRecognitionMode(1);
    }

    public static boolean accessShouldDiscard(RealTimeAsrActivity activity) {
        // isStopped decides between deleting and keeping a finished system-sound take.
        return activity.isStopped;
    }

    public static boolean accessSetFinished(RealTimeAsrActivity activity, boolean saved) {
        activity.isSaved = saved;
        return saved;
    }

    public static void accessResetTimer(RealTimeAsrActivity activity) {
        activity.cancelTimer();
    }

    public static void accessResetViews(RealTimeAsrActivity activity) {
        activity.resetViews();
    }

    public static void accessSaveAudioFile(RealTimeAsrActivity activity, String path) {
        // Fills the file type, name, size and path into the row for recordId.
        DBAudioFileUtils.complementFileInfoByRecordId(activity.recordId, util.FileTypeUtils.getFileType(path),
                FileUtils.getFileName(path), FileUtils.getFileLength(path), path);
    }

    /** The take is over; onRecordingFinished then saves and closes the screen once. */
    public static void accessFinishRecording(RealTimeAsrActivity activity) {
        activity.isRecording = false;
    }

    public static boolean accessIsAsrEnabled(RealTimeAsrActivity activity) {
        // Recognition is open only while the trial is unused and the take is not record-only.
        return !activity.freeTrialUsed && !activity.onlyRecord;
    }

    public static LiveSession accessRecordDialog(RealTimeAsrActivity activity) {
        return activity.cacheHelper;
    }

    /** The take's seconds; a system-sound take (no RecordService ticks) counts them from startTimer. */
    public static int getTimerSeconds(RealTimeAsrActivity activity) {
        if (activity.isInternalRecording) {
            activity.elapsedSeconds = (int) ((SystemClock.elapsedRealtime() - activity.timerStartTime) / 1000);
        }
        return activity.elapsedSeconds;
    }

    public static boolean setUserTouch(RealTimeAsrActivity activity, boolean touching) {
        // Stores the opposite: touching turns auto-scroll off.
        activity.isAutoScroll = !touching;
        return touching;
    }

    public static boolean isUserTouch(RealTimeAsrActivity activity) {
        return !activity.isAutoScroll;
    }

    public static boolean isUserScrolling(RealTimeAsrActivity activity) {
        return !activity.isAutoScroll;
    }

    public static boolean setRecognitionReady(RealTimeAsrActivity activity, boolean ready) {
        activity.isEngineReady = ready;
        return ready;
    }

    public static StreamObserver getAsrListener(RealTimeAsrActivity activity) {
        return activity.resultObserver;
    }

    public static int getRecordedSeconds(RealTimeAsrActivity activity) {
        // getRecordedSeconds and getTotalCount return elapsedSeconds, getCommittedSeconds and
        // getSavedCount errorCount, and getPendingSeconds and getOffset pendingCount; the usage
        // reports combine them as total − saved − pending.
        return activity.elapsedSeconds;
    }

    public static int getTotalCount(RealTimeAsrActivity activity) {
        return activity.elapsedSeconds;
    }

    public static int getCommittedSeconds(RealTimeAsrActivity activity) {
        return activity.errorCount;
    }

    public static int getSavedCount(RealTimeAsrActivity activity) {
        return activity.errorCount;
    }

    public static int getPendingSeconds(RealTimeAsrActivity activity) {
        return activity.pendingCount;
    }

    public static int getOffset(RealTimeAsrActivity activity) {
        return activity.pendingCount;
    }

    public static int setPendingSeconds(RealTimeAsrActivity activity, int seconds) {
        activity.pendingCount = seconds;
        return seconds;
    }

    public static int setOffset(RealTimeAsrActivity activity, int seconds) {
        activity.pendingCount = seconds;
        return seconds;
    }

    public static String getLanguageCode(RealTimeAsrActivity activity) {
        return activity.langCode;
    }

    public static String setLanguageCode(RealTimeAsrActivity activity, String code) {
        activity.langCode = code;
        return code;
    }

    public static StringBuilder getSentenceBuilder(RealTimeAsrActivity activity) {
        return activity.transcriptBuilder;
    }

    public static void scrollToBottom(RealTimeAsrActivity activity, ScrollBottomScrollView view, int where) {
        activity.autoScrollToBottom(view, where);
    }

    public static void scrollToPosition(RealTimeAsrActivity activity, ScrollBottomScrollView view, int where) {
        activity.autoScrollToBottom(view, where);
    }

    public static void resumeRecording(RealTimeAsrActivity activity) {
        // Sets mode 1, the recording look; the hs retry calls it after reconnecting.
        activity.setRecognitionMode(1);
    }

    /** Recognition again for the current language: new credentials for its platform. */
    public static void resumeRecognitionA(RealTimeAsrActivity activity) {
        activity.presenter.startAsr(activity.langCode, "hs".equals(activity.currentLangValue.getPlatform()) ? 2 : 1);
    }

    public static void resumeRecognitionB(RealTimeAsrActivity activity) {
        resumeRecognitionA(activity);
    }

    public static void releaseRecognizer(RealTimeAsrActivity activity) {
        // Stops recognition through stopAsr while the recording continues.
        stopAsr(activity);
    }

    public static TextView getCharCountView(RealTimeAsrActivity activity) {
        return activity.resultNumText;
    }

    public static TextView getTrialTipView(RealTimeAsrActivity activity) {
        return activity.freeTipText;
    }

    public static TextView getRecordOnlyView(RealTimeAsrActivity activity) {
        // hintText also serves as the record-only label.
        return activity.hintText;
    }

    public static TextView getLanguageTextView(RealTimeAsrActivity activity) {
        // durationText is the language label bound to tv_lang.
        return activity.durationText;
    }

    public static void applyLanguage(RealTimeAsrActivity activity) {
        // Reloads the limits for the language just set; the self-assignment leaves
        // currentLangValue as it is.
        activity.currentLangValue = activity.currentLangValue;
        activity.loadTimeLimits();
    }

    public static EditText getSentenceEditText(RealTimeAsrActivity activity) {
        return activity.resultEditText;
    }

    public static void applyFontSize(RealTimeAsrActivity activity) {
        activity.showEditSizePop();
    }

    public static TextView bindTipText(RealTimeAsrActivity activity, TextView view) {
        // Passing null detaches the floating text view, so the null checks elsewhere skip it.
        activity.suspendedTextView = view;
        return view;
    }

    public static RelativeLayout bindTitleLayout(RealTimeAsrActivity activity, RelativeLayout view) {
        activity.floatTitleLayout = view;
        return view;
    }

    public static ScrollBottomScrollView bindScrollView(RealTimeAsrActivity activity, ScrollBottomScrollView view) {
        activity.scrollViewB = view;
        return view;
    }

    public static RelativeLayout bindTipLayout(RealTimeAsrActivity activity, RelativeLayout view) {
        activity.suspendedLayout = view;
        return view;
    }

    public static ImageView bindFinishIcon(RealTimeAsrActivity activity, ImageView view) {
        activity.floatCloseIcon = view;
        return view;
    }

    public static ImageView bindHomeIcon(RealTimeAsrActivity activity, ImageView view) {
        // The home icon is kept in the floatMicIcon field.
        activity.floatMicIcon = view;
        return view;
    }

    public static RelativeLayout getTipLayout(RealTimeAsrActivity activity) {
        return activity.suspendedLayout;
    }

    public static TextView getResultTextView(RealTimeAsrActivity activity) {
        return activity.suspendedTextView;
    }

    public static ImageView getFinishIcon(RealTimeAsrActivity activity) {
        return activity.floatCloseIcon;
    }

    public static ImageView getHomeIcon(RealTimeAsrActivity activity) {
        return activity.floatMicIcon;
    }
}
