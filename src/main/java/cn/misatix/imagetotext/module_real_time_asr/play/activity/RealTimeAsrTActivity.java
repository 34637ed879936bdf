/*
 * Runs a live transcription screen: RecordManager writes the audio to an MP3 file and hands each
 * data chunk to the recognizer chosen by the speaking language's platform code, a streaming
 * YtAsrClient for "yt" or a SpeechEngine for "hs". Both result paths turn recognition output into
 * RealTimeTextBean entries in resultList, where each new result replaces a trailing partial entry,
 * and renderResults draws that list as HTML in the editor and in the floating subtitle window. In
 * language mode 2 each final sentence is also translated and appended to the translation views.
 * showTimerEvent receives the elapsed seconds, applies the free and VIP time limits, auto-saves to
 * the database and switches to record-only mode through trialEnded.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.media.AudioManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.base.BaseActivity;
import contract.AsrContract;
import dialog.EnableDialog;
import cn.misatix.imagetotext.module_real_time_asr.speech.YtAsrClient;
import bus.EventBus;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamRecorder;
import cn.misatix.imagetotext.module_real_time_asr.speech.ConfigStore;
import presenter.RealTimePresenter;
import dialog.HintDialog;
import dialog.HintDialog;
import dialog.HintDialog;
import dialog.HintDialog;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizeNewPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.LangSelectAsrPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.LangSelectAsrTranslatePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.ToolFloatingPopup;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.WebviewPop;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.speech.speechengine.SpeechEngine;

import io.grpc.stub.StreamObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import analytics.AnalyticsParams;
import presenter.RealTimePresenter;
import com.zlw.main.recorderlib.RecordManager;
import user.UserManager;
import presenter.BasePresenter;
import cn.zenravio.audio.recording.R;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechResponse;
import cn.misatix.imagetotext.module_real_time_asr.speech.SpeechResult;
import util.AppUtils;
import util.WordCountUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.AsrResultBean;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import java.util.Arrays;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamRecorder;
import cn.misatix.imagetotext.module_real_time_asr.speech.ConfigItem;
import cn.misatix.imagetotext.module_real_time_asr.speech.ConfigStore;
import org.json.JSONException;
import org.json.JSONObject;
import config.AudioFormatConfig;
import dialog.HintDialog;
import dialog.LiveSession;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioFormat;
import android.os.Build;
import android.os.VibrationEffect;
import android.util.TypedValue;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.TransResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import com.google.gson.GsonBuilder;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordTService;
import com.zlw.main.recorderlib.utils.RecordHelper;
import io.reactivex.disposables.CompositeDisposable;
import java.util.Locale;
import api.ApiClient;
import app.AppContext;
import cn.misatix.imagetotext.module_real_time_asr.speech.YtAsrClient;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import prefs.PrefsWriter;
import prefs.PreferenceUtils;
import user.UserManager;
import util.ActivityRouter;
import util.AudioUtils;
import util.FileUtils;
import util.PathUtils;
import util.RxSchedulers;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechRequest;
import cn.misatix.imagetotext.module_real_time_asr.util.LiveLangUtils;
import util.SystemUtils;
import com.zlw.main.recorderlib.RecordManager;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.WindowManager;
import android.widget.ScrollView;
import com.blankj.utilcode.util.ConvertUtils;
import app.util.statusbar.StatusBarUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import prefs.PrefsWriter;
import android.view.Gravity;
import bus.EventBus;
import util.AppUtils;
import dialog.HintDialog;
import dialog.LiveSession;
import dialog.VipDialog;
import event.PageEvent;
import event.RefreshEvent;
import dialog.DialogConfig;
import dialog.EnableDialog;
import floatwindow.FloatWindowManager;
import event.RecordSavedEvent;
import util.LoginNavigator;
import util.LoginNavigator;
import razerdp.basepopup.BasePopupWindow;
import dialog.SpeechHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import util.LanguageBeanHelper;
import util.LoginNavigator;
import floatwindow.FloatWindowManager;
import android.app.Activity;
import cn.misatix.imagetotext.module_real_time_asr.util.LanguageConverter;
import permission.FloatPermissionUtils;
import com.zlw.main.recorderlib.utils.RecordHelper;
import android.view.KeyEvent;
import java.util.Map;
import cn.misatix.imagetotext.module_real_time_asr.speech.YtAsrClient;
import com.blankj.utilcode.util.NetworkUtils;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.TextColorSpan;
import util.DurationUtils;
import util.LoginNavigator;
import util.WordCountUtils;
import java.util.Random;
import floatwindow.FloatWindowManager;
import cn.misatix.imagetotext.module_real_time_asr.speech.ConfigStore;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamRecorder;
import config.AudioFormatConfig;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.ViewGroup;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.misatix.imagetotext.module_real_time_asr.speech.AudioConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.RecognitionConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.ReplaceRules;
import cn.misatix.imagetotext.module_real_time_asr.speech.SpeechConfig;
import cn.misatix.imagetotext.module_real_time_asr.util.ActivityHelper;
import com.blankj.utilcode.util.PermissionUtils;
import com.lzf.easyfloat.enums.ShowPattern;
import java.util.Collections;
import bus.EventBus;
import asr.AsrHelper;
import event.RecordTickEvent;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.EasyFloat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the presenter's view callbacks, its own click handling and the SpeechEngine listener,
 * so results, credentials, clicks and engine messages all arrive on this one object and share its
 * fields. Many fields are aliases that initViewState fills. The static accessors near the end read
 * and write the same fields under other names, so a value changed under one name is seen under all
 * of them.
 */
public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.ViewCallback, View.OnClickListener, SpeechEngine.SpeechListener {
    public static String currentFilePath;
    public static final int SAMPLE_RATE = 16000;
    // 匹配单个汉字
    public static String CHINESE_CHAR_REGEX = "[\u4e00-\u9fa5]";
    public LinearLayout llRecordControl;
    public HintDialog statusDialog;
    public LottieAnimationView lottieRecording;
    /**
     * Client of the "yt" stream. showYtInfo sets it and starts streaming. stopRecognition stops,
     * releases and nulls it. The response observer treats a null client as the end of the stream,
     * so it closes the last partial sentence instead of adding the response.
     */
    public YtAsrClient asrEngine;
    public HintDialog noticeDialog;
    public LottieAnimationView lottieWave;
    /**
     * Credentials last passed to showYtInfo. The same bean carries the dev id, signature and
     * timestamp for "yt" and the app id and token for "hs".
     */
    public YtInfoBean ytInfo;
    public HintDialog timeNoticeDialog;
    public LottieAnimationView lottieIdle;
    /**
     * MP3 file the recorder writes, built once in startRecord. saveRecord stores it as the row's
     * local path and saveRecordToDb reads the file's size, duration and name from it, so it must
     * stay fixed for the whole session.
     */
    public String audioFilePath;
    public WebviewPop webviewPop;
    public LinearLayout llExport;
    /**
     * contextList and hotWordList are replaced by new empty lists each time buildRecognizer runs.
     * Their contents go into the speech config as key words and custom words.
     */
    public List<String> contextList;
    public EnableDialog enableDialog;
    public LinearLayout llCopy;
    public List<String> hotWordList;
    public EditSizePop fontSizePopup;
    public RelativeLayout rlHeader;
    public EditSizeNewPop fontSizeNewPopup;
    public LinearLayout llTitle;
    public TextView tvTitle;
    public String sessionId;
    public boolean isFloatingShowing;
    public TextView tvTime;
    public AudioManager audioManager;
    public LinearLayout llLanguage;
    /**
     * Engine of the "hs" platform. initData and initSpeechEngine create it, showYtInfo destroys
     * and nulls it before a new "hs" stream, and stopSpeech nulls it after sending its stop
     * directive, so every caller checks for null first.
     */
    public SpeechEngine speechEngine;
    public TextView tvSourceLang;
    public TextView tvTargetLang;
    public TextView tvHint;
    public TextView tvMarkCount;
    public ImageView ivBack;
    public LinearLayout llTranslate;
    public StreamRecorder resultFormatter;
    /**
     * Despite its name, this holds whether the user is touching the main transcript scroll view.
     * setMainTouching and setScrollViewLocked write it, and renderResults and scrollDown read it
     * so they skip auto-scrolling. The recording flag itself is isRecording2, which
     * isRecording(activity) and isSpeechActive return.
     */
    public boolean isRecording;
    public ConfigStore configManager;
    /**
     * Despite its name, this holds whether the user is touching the translation scroll view.
     * setHistoryTouching and setHistoryScrollViewLocked write it, and scrollDown and
     * appendTextResult read it so they leave that view where the user put it.
     */
    public boolean isPaused;
    public String recordFileName;
    public boolean isConnected;
    /**
     * Seconds that showTimerEvent counts while in record-only mode. Whenever usage is reported,
     * they are subtracted from elapsedSeconds together with maxLength, and they are reset to 0
     * after each report, so record-only time is not billed. showYtInfo also uses them as the new
     * stream's offset.
     */
    public int recordSeconds;
    /**
     * Elapsed seconds at the moment a non-VIP's free time ran out. For a VIP, addTryUsedTime and
     * updateTryUsedTime add it to the stored used time when it is above 0.
     */
    public int pauseSeconds;
    public String resultText;
    public int maxRecordSeconds;
    /**
     * Recording state written by the recorder's state listener: 0 not started, 1 recording, 2
     * paused, 3 finished. onClick, onKeyDown, onStateChanged, onRetryConnect and the scroll
     * listeners branch on it.
     */
    public int captureMode;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> sourceLangValues;
    public liveSupportLangConfigBean.LiveSupportLang.Value sourceLangValue;
    public TextView tvCopy;
    public TextView tvShare;
    /**
     * Tells the language popups where they were opened from: tv_lang sets 1 and the floating tool
     * popup's onSelect sets 2. With 2, a choice only updates the tool popup and returns, without
     * applying the language to the running session.
     */
    public int fontSizeLevel;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langValues;
    public TextView tvPreview;
    public int sourceLangIndex;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> targetLangValues;
    public TextView tvExport;
    public int targetLangIndex;
    public liveSupportLangConfigBean.LiveSupportLang.Value targetLangValue;
    public LinearLayout llContainer;
    public TextView tvStatus;
    /**
     * 1 for transcription in one language, 2 for transcription plus translation. The
     * code_id_sole_ll_tab preference mirrors it. It chooses the light or dark look in switchTheme
     * and gates every call to translateText.
     */
    public int langMode;
    /**
     * Raw language list from showSupportLanguages. speakLangs and translateLangs are converted
     * from it, and the floating tool popup receives it too.
     */
    public List<SupportLanguageBean> supportLanguages;
    public ImageView ivClose;
    public EditText editInput;
    public ImageView ivPlayPause;
    public TextView tvDuration;
    /**
     * Consecutive translation failures. A success resets it to 0. handleTranslateError adds one
     * per failure and forces it to 3 for codes -99 and -98. New translations are requested only
     * while it is below 3.
     */
    public int errorCount;
    public ImageView ivSwitchLang;
    public TextView tvSourceText;
    public TextView tvTargetText;
    public TextView tvTextSize;
    public boolean isFinished;
    /**
     * Reconnect attempts of the current stream. Each retry adds one and any result from either
     * engine resets it to 0. Once it reaches 3, the error handlers show a dialog instead of
     * reconnecting.
     */
    public int retryCount;
    public RelativeLayout rlContent;
    public int markCount;
    public LinearLayout llBottomTool;
    public int wordCount;
    public ScrollBottomScrollView scrollView;
    /**
     * How many sentence-ending marks addBreaksAfterSentences lets pass before it inserts a
     * paragraph break; 0 or 1 means a break after every mark. It comes from the
     * live_voice_line_feed_type preference, and when that preference is a range it may be drawn
     * again for each final result.
     */
    public int lineFeedMode;
    public LinearLayout llEditName;
    public TextView tvSpeaker;
    public ScrollBottomScrollView sourceScrollView;
    public int freeSeconds;
    public ImageView ivFullscreen;
    public String sourceLangCode;
    public ImageView ivScrollBottom;
    public boolean isTranslateMode;
    public RelativeLayout rlSource;
    public Timer timer;
    public RelativeLayout rlTarget;
    public TimerTask timerTask;
    public TextView tvFinish;
    public TextView tvPause;
    /**
     * projectionManager and mediaProjection carry the screen-capture grant used for system audio.
     * The projection is requested once and kept, so later toggles of the source sound button
     * switch the recorder source without asking again.
     */
    public MediaProjectionManager projectionManager;
    public TextView tvVipHint;
    public View viewDivider;
    public MediaProjection mediaProjection;
    public ImageView ivSetting;
    public TextView tvFreeTime;
    /**
     * Set by refreshTimeLimit when the remaining life limit is smaller than freeTotalSeconds and
     * therefore becomes the quota.
     */
    public boolean isProjectionGranted;
    public View viewStatusBar;
    public ImageView ivMore;
    public ImageView ivSound;
    public TextView tvAccent;
    public boolean isSpeaking;
    public LinearLayout llVip;
    public int soundLowCount;
    public LinearLayout llTopBar;
    public RelativeLayout rlRoot;
    public ScrollBottomScrollView targetScrollView;
    public LinearLayout llTextSize;
    public ScrollBottomScrollView translateScrollView;
    public ImageView ivFloating;
    public int segmentIndex;
    public boolean isTrialEnded;
    public ImageView ivShare;
    public LinearLayout llNoVip;
    public LangSelectAsrTranslatePop langSelectPop;
    public ImageView ivEdit;
    public LangSelectAsrTranslatePop langSelectTranslatePop;
    public LinearLayout llMark;
    public Vibrator vibrator;
    public ToolFloatingPopup toolPopup;
    public LinearLayout llPause;
    public int vibrateCount;
    public HintDialog confirmDialog;
    public LinearLayout llFinish;
    public HintDialog actionDialog;
    /**
     * Title for a new recording. initViews replaces it with another prefix plus today's month and
     * day, and onStateChanged passes it to saveRecord.
     */
    public String defaultTitle = "实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
    public int currentIndex = 0;
    /**
     * All recognized sentences, in order. At most one non-final entry exists, and it is always the
     * last one: both result paths remove a trailing partial before adding the next result, and the
     * stopped-stream branch of the observer marks the last entry final.
     */
    public List<RealTimeTextBean> resultList = new ArrayList<>();
    /**
     * True between onPause and onResume. While it is true, renderResults stops auto-scrolling the
     * main editor and scrolls the floating subtitle views instead.
     */
    public boolean isAtBottom = false;
    /**
     * Set when the recording passes voice_maxtime, and sent with RecordSavedEvent when the screen
     * exits.
     */
    public boolean hasStarted = false;
    /**
     * One-shot switch for updateViewState: when it is false, the next call only sets it back to
     * true and returns. The source sound toggle clears it before pausing the recorder, so the
     * pause caused by the switch does not redraw the paused layout.
     */
    public boolean autoStart = true;
    public final EventBus eventDispatcher = EventBus.getInstance();
    public long startTime = 0L;
    public int speakerIndex = 0;
    public long elapsedTime = 0L;
    public long pauseStartTime = 0L;
    public long totalPauseTime = 0L;
    public int resultCount = 0;
    /**
     * onAsrResult sets this to 0 on the first final "hs" result.
     */
    public long lastSpeechTime = System.currentTimeMillis();
    public boolean isStopping = false;
    public boolean isSaving = false;
    public boolean isFirstResult = true;
    public boolean isAutoScroll = true;
    public int selectedPosition = -1;
    public int resultType = 1;
    public long maxDuration;
    public long lastResultTime;
    public String requestId;
    /**
     * Set by onRecorderStarted once stopEngine has bound the engine to its audio source.
     */
    public boolean isEngineReady;
    public String taskId;
    public String streamId;
    public int channelCount;
    public String targetLangCode;
    public int[] volumeLevels;
    public long recordStartTime;
    public String translateText;
    /**
     * Time marks added with the mark button. The constructor makes markTimes and markTimeList the
     * same list object, so both names see every mark.
     */
    public List<MarkTimeBean> markTimes;
    public boolean isVibrateEnabled;
    public boolean isSystemAudio;
    /**
     * Receives the "yt" stream's responses and errors. It is built in the constructor and passed
     * to startStreaming in showYtInfo.
     */
    public final StreamObserver responseObserver;
    public int screenWidth;
    public int screenHeight;


    /**
     * Signature of the current "yt" credentials, sent with the stream error analytics.
     */
    public String token;

    /**
     * Stream id of the latest "yt" response. It is stored with each sentence and sent with the
     * error analytics.
     */
    public String globalStreamId;

    /**
     * Holds the live_voice_line_feed_type preference string, read in initData. "0" turns sentence
     * breaks off, a value with a comma is a range that redraws lineFeedMode, and any other value
     * is a single number.
     */
    public String finalText;

    /**
     * Languages of single-language mode, from LiveLangUtils. initData makes the selected entry
     * langValue, and the tv_lang popup lists these languages.
     */
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langList;

    /**
     * Bound to tv_lang. It shows the chosen language, or the first characters of both languages in
     * mode 2, and it opens the language popup when clicked.
     */
    public TextView charCountText;

    public ImageView stopIcon;

    public TextView endText;

    /**
     * Count of translation sessions already used, stored as rtt_translate_all.
     * stopRecordingAndExit adds one on each exit. For a non-VIP, translating and starting in mode
     * 2 are allowed only while this is below freeLimit.
     */
    public int reconnectCount;

    public ImageView playIcon;

    public ImageView historyIcon;

    /**
     * Set when recording goes on without recognition, or when a VIP gets recognition back in the
     * middle of a recording. saveRecordToDb then marks a VIP's file as partly transcribed.
     */
    public boolean isSpeakerSwitching;

    /**
     * Record-only mode: the audio keeps recording but no recognition runs. Many paths test it
     * before restarting streams, showing dialogs or reporting time. It is also reached through
     * isFallbackActive, isSessionPending and shouldRestart.
     */
    public boolean trialEnded;

    public ImageView closeImage;

    /**
     * The shared recorder. startRecord configures it, and its listeners feed state, loudness and
     * audio data back into this screen.
     */
    public final RecordManager recorder = RecordManager.getInstance();

    /**
     * Milliseconds from the start of the recording to the start of the current stream. Engine
     * times are relative to their stream, so this is added to each sentence's start and end to
     * place it on the recording's timeline.
     */
    public long startTimeMs = 0L;

    public final long maxDurationMs;

    public long lastPauseMs;

    public final String appKey;

    public boolean firstLoad;

    public String fileName;

    public String filePath;

    public String progressId;

    /**
     * Fixed pair. initEngineParams passes its element at index 1 as the asr_scenario option.
     */
    public final int[] sampleRateOptions;

    public long lastTickTime;

    public String langCode;

    public List<MarkTimeBean> markTimeList;

    public boolean isSaved;

    public int selectedLangIndex;

    public int selectedTargetIndex;


    /**
     * Sets the starting values. selectedLangIndex and selectedTargetIndex are assigned after the
     * observer is built.
     */
    public RealTimeAsrTActivity() {
        maxDurationMs = 2000L;
        lastPauseMs = 0L;
        appKey = " ";
        firstLoad = true;
        fileName = "";
        filePath = "";
        recordSeconds = 0;
        progressId = "";
        sampleRateOptions = new int[]{0, 1};
        lastTickTime = -1L;
        langCode = "zh";
        markTimes = markTimeList = new ArrayList<>();
        isPaused = false;
        isSaved = false;
        // Its callbacks may arrive off the UI thread. onError wraps its work in runOnUiThread, and
        // renderResults posts its view updates there.
        responseObserver = new StreamObserver<StreamingSpeechResponse>() {
            // Handles one response. A response that arrives after the client was released closes
            // and translates the last partial sentence. Any other response becomes a new sentence
            // that replaces a trailing partial.
            @Override
            public void onNext(StreamingSpeechResponse response) {
                // Any response shows the stream works again, so the reconnect count starts over;
                // onError allows 3 attempts in a row.
                if (RealTimeAsrTActivity.getReconnectAttempts(RealTimeAsrTActivity.this) != 0) {
                    RealTimeAsrTActivity.setReconnectAttempts(RealTimeAsrTActivity.this, 0);
                }
                // stopRecognition nulls the client. A response that arrives after that only
                // finalizes what is already in the list, then returns.
                if (RealTimeAsrTActivity.getTextRecorder(RealTimeAsrTActivity.this) == null) {
                    new Gson().toJson(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this));
                    if (RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this) != null
                            && RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() > 0) {
                        // Marking the last entry final keeps it from being removed as a stale
                        // partial when the next stream adds its first result.
                        if (!((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).isFinal()) {
                            ((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                    .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).setFinal(true);
                        }
                        // Redraws so that the closed sentence turns from the partial colour to the
                        // final colour.
                        RealTimeAsrTActivity.updateSentenceList(RealTimeAsrTActivity.this);
                        // Non-VIP users also need reconnectCount below freeLimit before
                        // translating. VIP users only need langMode 2 and fewer than 3 errors.
                        if (!UserManager.isVip()) {
                            RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                            if (activity.langMode == 2 && RealTimeAsrTActivity.getErrorCount(activity) < 3
                                    && RealTimeAsrTActivity.getReconnectCount(RealTimeAsrTActivity.this)
                                    < RealTimeAsrTActivity.getMaxReconnect(RealTimeAsrTActivity.this)) {
                                RealTimeAsrTActivity currentActivity = RealTimeAsrTActivity.this;
                                currentActivity.translateText((RealTimeTextBean) RealTimeAsrTActivity.getTextList(currentActivity)
                                        .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1));
                            }
                        } else {
                            new StringBuilder().append(RealTimeAsrTActivity.this.langMode).append("==")
                                    .append(RealTimeAsrTActivity.getErrorCount(RealTimeAsrTActivity.this));
                            RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                            if (activity.langMode == 2 && RealTimeAsrTActivity.getErrorCount(activity) < 3) {
                                RealTimeAsrTActivity currentActivity = RealTimeAsrTActivity.this;
                                currentActivity.translateText((RealTimeTextBean) RealTimeAsrTActivity.getTextList(currentActivity)
                                        .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1));
                            }
                        }
                    }
                    // The late response itself is dropped.
                    return;
                }
                try {
                    // Text, finality and stream id are taken from the response before the word
                    // check, but nothing is stored unless the result has words.
                    String text = response.getResult().getSpeechResult().getText();
                    RealTimeTextBean bean = new RealTimeTextBean();
                    bean.setFinal(response.getResult().isFinal());
                    bean.setSentences(text);
                    bean.setGlobalStreamId(response.getGlobalStreamId());
                    RealTimeAsrTActivity.setGlobalStreamId(RealTimeAsrTActivity.this, response.getGlobalStreamId());
                    new StringBuilder().append(response.getResult().isFinal()).append("==").append(text);
                    SpeechResult speechResult = response.getResult().getSpeechResult();
                    // A result without words leaves resultList unchanged, so an empty partial
                    // never wipes out the previous partial.
                    if (speechResult.getWordsCount() > 0) {
                        // Takes the earlier of the first word's two times and the later of the
                        // last word's two times. For example, a first word from 1200 to 1500, a
                        // last word from 4000 to 4300 and a startTimeMs of 60000 give a sentence
                        // from 61200 to 64300.
                        long min = Math.min(speechResult.getWords(0).getStartTime(),
                                speechResult.getWords(0).getEndTime());
                        long max = Math.max(speechResult.getWords(speechResult.getWordsCount() - 1).getStartTime(),
                                speechResult.getWords(speechResult.getWordsCount() - 1).getEndTime());
                        new StringBuilder().append(RealTimeAsrTActivity.this.startTimeMs).append("");
                        // If the span comes out reversed, the two ends are swapped, so start_time
                        // is never after end_time.
                        if (min <= max) {
                            bean.setStart_time(min + RealTimeAsrTActivity.this.startTimeMs);
                            bean.setEnd_time(max + RealTimeAsrTActivity.this.startTimeMs);
                        } else {
                            bean.setStart_time(max + RealTimeAsrTActivity.this.startTimeMs);
                            bean.setEnd_time(min + RealTimeAsrTActivity.this.startTimeMs);
                        }
                        new Gson().toJson(bean);
                        // Drop the previous partial result; the new one replaces it
                        if (RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() > 0
                                && !((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).isFinal()) {
                            RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                    .remove(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1);
                        }
                        // Sentence breaks are only applied to final results, and only when
                        // finalText is not "0". A value containing a comma picks lineFeedMode
                        // through randomInRange. An empty value keeps lineFeedMode, and any other
                        // value must parse as an integer; otherwise parseInt throws and the outer
                        // catch drops the result.
                        if (bean.isFinal() && !RealTimeAsrTActivity.this.finalText.equals("0")) {
                            if (RealTimeAsrTActivity.this.finalText.contains(",")) {
                                RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                                activity.lineFeedMode = activity.randomInRange();
                            } else if (!TextUtils.isEmpty(RealTimeAsrTActivity.this.finalText)) {
                                RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                                activity.lineFeedMode = Integer.parseInt(activity.finalText);
                            }
                            new StringBuilder().append(RealTimeAsrTActivity.this.lineFeedMode).append("");
                            String sentences = bean.getSentences();
                            if (!TextUtils.isEmpty(sentences)) {
                                bean.setSentences(RealTimeAsrTActivity.this.addBreaksAfterSentences(sentences));
                                RealTimeAsrTActivity.this.addBreaksAfterSentences(sentences);
                            }
                        }
                        // Added at the end, which keeps the single partial entry in the last
                        // place.
                        RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).add(bean);
                        new Gson()
                                .toJson(((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).getSentences());
                        new Gson().toJson(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this));
                        // Remove a new sentence that overlaps the preceding final one
                        if (RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() > 1
                                && ((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 2)).isFinal()
                                && ((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).getStart_time()
                                < ((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 2)).getEnd_time()) {
                            // For example, if the previous final sentence ends at 64300 and the
                            // new one starts at 64000, the new one is removed before rendering.
                            RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                    .remove(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1);
                        }
                        new StringBuilder()
                                .append(((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).isFinal())
                                .append("==")
                                .append(((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).getSentences());
                        new StringBuilder().append("\u4f9d\u56fe\u7ed3\u679c=")
                                .append(new Gson().toJson(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)));
                        // Redraws the whole list after every result that reaches this point,
                        // whether it was kept or removed.
                        RealTimeAsrTActivity.updateSentenceList(RealTimeAsrTActivity.this);
                        // Only final sentences are translated, and only in mode 2, under the same
                        // conditions as in the late-response branch above.
                        if (!UserManager.isVip()) {
                            if (bean.isFinal()) {
                                RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                                if (activity.langMode == 2 && RealTimeAsrTActivity.getErrorCount(activity) < 3
                                        && RealTimeAsrTActivity.getReconnectCount(RealTimeAsrTActivity.this)
                                        < RealTimeAsrTActivity.getMaxReconnect(RealTimeAsrTActivity.this)) {
                                    RealTimeAsrTActivity.this.translateText(bean);
                                }
                            }
                        } else if (bean.isFinal()) {
                            RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                            if (activity.langMode == 2 && RealTimeAsrTActivity.getErrorCount(activity) < 3) {
                                RealTimeAsrTActivity.this.translateText(bean);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the response drops it; a parseInt failure on the
                    // line-feed setting also ends up here.
                    e.printStackTrace();
                }
            }

            // Called when the stream fails. The handling depends on the error text: 5003 and 5002
            // end transcription with a dialog, while 1000 and other errors reconnect up to three
            // times and then fall back to a dialog and recording only.
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                new StringBuilder().append("\u4f9d\u56fe\u8f6c\u5199\u51fa\u9519:").append(new Gson().toJson(throwable));
                // The handling runs only while the device reports a network connection; otherwise
                // the error is only printed.
                if (RealTimeAsrTActivity.isErrorLogEnabled(RealTimeAsrTActivity.this)) {
                    // The rest touches dialogs and views, so it runs on the UI thread.
                    RealTimeAsrTActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String notifyText = "\u4f9d\u56fe\u957f\u94fe\u63a5\u5b9e\u65f6\u8f6c\u5199\u51fa\u9519:\n\u65b9\u6cd5\uff1aonError()\n\u9519\u8bef\u4fe1\u606f="
                                    + throwable.getMessage();
                            // Writes a local log entry and two analytics events before deciding
                            // what to do.
                            WordCountUtils.writeLog(RealTimeAsrTActivity.this, notifyText, "Asr");
                            MobclickAgent.onEventObject(RealTimeAsrTActivity.this, "Um_Event_RTT_Error",
                                    AnalyticsParams.of("Um_Key_Type", "\u5b9e\u65f6\u8f6c\u5199\u4f9d\u56fe\u6d41\u51fa\u9519",
                                    "Um_Key_FailureReason", "\u9519\u8bef\u4fe1\u606f\uff1a" + throwable.getMessage(), "token",
                                    RealTimeAsrTActivity.getToken(RealTimeAsrTActivity.this), "globalStreamId",
                                    RealTimeAsrTActivity.getGlobalStreamId(RealTimeAsrTActivity.this)));
                            MobclickAgent.onEventObject(RealTimeAsrTActivity.this, "Um_Event_Click_ASR_Erro",
                                    AnalyticsParams.of("Um_Key_Type", "\u5b9e\u65f6\u8f6c\u5199", "Um_Key_FailureReason",
                                    throwable.getMessage(), "appname", RealTimeAsrTActivity.this.getString(R.string.app_name),
                                    "platform", "yt", "version", AppUtils.getVersionName(), "user_id",
                                    UserManager.getUserId()));
                            new StringBuilder().append("onError").append(throwable.getMessage());
                            // Codes are found by searching the message text, so the order of the
                            // checks matters: a message that contains both "5003" and "1000" is
                            // handled as 5003.
                            if (throwable.getMessage().contains("5003")) {
                                // A VIP gets a dialog and the stream is stopped. A non-VIP goes to
                                // record-only mode through onTrialExpired.
                                if (UserManager.isVip()) {
                                    RealTimeAsrTActivity.invokeShowErrorDialog(RealTimeAsrTActivity.this,
                                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u5f53\u524d\u4ec5\u5f55\u97f3",
                                            "\u9519\u8bef\u7801\uff1a5003", 5003);
                                    RealTimeAsrTActivity.stopCurrentSession(RealTimeAsrTActivity.this);
                                } else {
                                    RealTimeAsrTActivity.invokeTrialExpired(RealTimeAsrTActivity.this);
                                }
                            } else if (throwable.getMessage().contains("5002")) {
                                RealTimeAsrTActivity.invokeShowErrorDialog(RealTimeAsrTActivity.this,
                                        "\u5b9e\u65f6\u8f6c\u5199\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5",
                                        "\u9519\u8bef\u7801\uff1a5002", 5002);
                                RealTimeAsrTActivity.stopCurrentSession(RealTimeAsrTActivity.this);
                            } else if (throwable.getMessage().contains("1000")) {
                                // Reconnects only outside record-only mode. The stream is stopped
                                // first, so the late-response branch of onNext closes any partial
                                // sentence.
                                if (!RealTimeAsrTActivity.isFallbackActive(RealTimeAsrTActivity.this)
                                        && RealTimeAsrTActivity.getRetryPresenter(RealTimeAsrTActivity.this) != null) {
                                    RealTimeAsrTActivity.stopCurrentSession(RealTimeAsrTActivity.this);
                                    // retryCount goes 0, 1, 2 across attempts, so three reconnects
                                    // are tried, and a successful response resets it. At 3 the
                                    // dialog below is shown instead.
                                    if (RealTimeAsrTActivity.getReconnectAttempts(RealTimeAsrTActivity.this) < 3) {
                                        new StringBuilder().append("\u4f9d\u56fe\u6b63\u5728\u4e1b\u8fde\uff1a")
                                                .append(RealTimeAsrTActivity.getReconnectAttempts(RealTimeAsrTActivity.this));
                                        // Reconnect with the presenter matching the current platform
                                        RealTimeAsrTActivity.getRootLayout(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (RealTimeAsrTActivity.getCurrentLang(RealTimeAsrTActivity.this).getPlatform()
                                                        .equals("yt")) {
                                                    ((RealTimePresenter) RealTimeAsrTActivity.getPresenterYt(RealTimeAsrTActivity.this))
                                                            .connectAsr(RealTimeAsrTActivity.getSessionId(RealTimeAsrTActivity.this), 1);
                                                } else if (RealTimeAsrTActivity.getCurrentLang(RealTimeAsrTActivity.this)
                                                        .getPlatform().equals("hs")) {
                                                    ((RealTimePresenter) RealTimeAsrTActivity.getPresenterHs(RealTimeAsrTActivity.this))
                                                            .connectAsr(RealTimeAsrTActivity.getSessionId(RealTimeAsrTActivity.this), 2);
                                                } else {
                                                    ((RealTimePresenter) RealTimeAsrTActivity.getPresenterOther(RealTimeAsrTActivity.this))
                                                            .connectAsr(RealTimeAsrTActivity.getSessionId(RealTimeAsrTActivity.this), 1);
                                                }
                                                // Counts the attempt after requesting it.
                                                RealTimeAsrTActivity.getRetryAttempts(RealTimeAsrTActivity.this);
                                            }
                                        }, 5000L);
                                    } else {
                                        // With code 1000, showErrorDialog shows its general tip
                                        // text and leaves the credential caches alone.
                                        RealTimeAsrTActivity.invokeShowErrorDialog(RealTimeAsrTActivity.this,
                                                "\u5b9e\u65f6\u8f6c\u5199\u5f02\u5e38! \u5f53\u524d\u4ec5\u5f55\u97f3",
                                                "\u9519\u8bef\u7801\uff1a1000", 1000);
                                    }
                                }
                            } else if (!RealTimeAsrTActivity.isFallbackActive(RealTimeAsrTActivity.this)
                                    && RealTimeAsrTActivity.getBackupRetryPresenter(RealTimeAsrTActivity.this) != null) {
                                RealTimeAsrTActivity.stopCurrentSession(RealTimeAsrTActivity.this);
                                if (RealTimeAsrTActivity.getReconnectAttempts(RealTimeAsrTActivity.this) < 3) {
                                    RealTimeAsrTActivity.getRootLayout(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (RealTimeAsrTActivity.getCurrentLang(RealTimeAsrTActivity.this).getPlatform()
                                                    .equals("yt")) {
                                                ((RealTimePresenter) RealTimeAsrTActivity.getRetryPresenterYt(RealTimeAsrTActivity.this))
                                                        .connectAsr(RealTimeAsrTActivity.getSessionId(RealTimeAsrTActivity.this), 1);
                                            } else if (RealTimeAsrTActivity.getCurrentLang(RealTimeAsrTActivity.this).getPlatform()
                                                    .equals("hs")) {
                                                ((RealTimePresenter) RealTimeAsrTActivity.getRetryPresenterHs(RealTimeAsrTActivity.this))
                                                        .connectAsr(RealTimeAsrTActivity.getSessionId(RealTimeAsrTActivity.this), 2);
                                            } else {
                                                ((RealTimePresenter) RealTimeAsrTActivity.getRetryPresenterOther(RealTimeAsrTActivity.this))
                                                        .connectAsr(RealTimeAsrTActivity.getSessionId(RealTimeAsrTActivity.this), 1);
                                            }
                                            RealTimeAsrTActivity.getRetryAttempts(RealTimeAsrTActivity.this);
                                        }
                                    }, 2000L);
                                } else {
                                    // Code 0 leaves the credential caches alone and selects the
                                    // general tip text; the raw message is shown so the user can
                                    // report it.
                                    RealTimeAsrTActivity.invokeShowErrorDialog(RealTimeAsrTActivity.this,
                                            "\u5b9e\u65f6\u8f6c\u5199\u5f02\u5e38! \u5f53\u524d\u4ec5\u5f55\u97f3",
                                            "\u9519\u8bef\u539f\u56e0\uff1a" + throwable.getMessage()
                                            + "\u8bf7\u622a\u56fe\u540e\u8054\u7cfb\u5ba2\u670d", 0);
                                }
                            }
                        }
                    });
                }
            }

            // Normal completion changes nothing here.
            @Override
            public void onCompleted() {}
        };
        selectedLangIndex = 0;
        selectedTargetIndex = 0;
    }


    public static int getErrorCount(RealTimeAsrTActivity activity) {
        return activity.errorCount;
    }


    public static ImageView setPlayIcon(RealTimeAsrTActivity activity, ImageView playIcon) {
        activity.playIcon = playIcon;
        return playIcon;
    }


    public static int setErrorCount(RealTimeAsrTActivity activity, int errorCount) {
        activity.errorCount = errorCount;
        return errorCount;
    }


    public static ImageView getHistoryIcon(RealTimeAsrTActivity activity) {
        return activity.historyIcon;
    }


    public static int getReconnectCount(RealTimeAsrTActivity activity) {
        return activity.reconnectCount;
    }


    public static ImageView setHistoryIcon(RealTimeAsrTActivity activity, ImageView historyIcon) {
        activity.historyIcon = historyIcon;
        return historyIcon;
    }


    public static RecordManager getRecorder(RealTimeAsrTActivity activity) {
        return activity.recorder;
    }


    /**
     * Free translation-session limit for non-VIP users, compared with reconnectCount.
     */
    public static int getMaxReconnect(RealTimeAsrTActivity activity) {
        return activity.freeLimit;
    }


    public static TextView getEndText(RealTimeAsrTActivity activity) {
        return activity.endText;
    }


    public static boolean isSpeakerSwitching(RealTimeAsrTActivity activity) {
        return activity.isSpeakerSwitching;
    }


    public static String getGlobalStreamId(RealTimeAsrTActivity activity) {
        return activity.globalStreamId;
    }


    public static boolean setFirstLoad(RealTimeAsrTActivity activity, boolean firstLoad) {
        activity.firstLoad = firstLoad;
        return firstLoad;
    }


    /**
     * This and the similar accessors below return the one presenter field; the names differ only
     * by call site.
     */
    public static BasePresenter getActivePresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }


    public static String setGlobalStreamId(RealTimeAsrTActivity activity, String globalStreamId) {
        activity.globalStreamId = globalStreamId;
        return globalStreamId;
    }


    public static List getLangList(RealTimeAsrTActivity activity) {
        return activity.langList;
    }


    public static BasePresenter getBoundPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }


    public static String getToken(RealTimeAsrTActivity activity) {
        return activity.token;
    }


    public static ToolFloatingPopup getToolPopup(RealTimeAsrTActivity activity) {
        return activity.toolPopup;
    }


    public static BasePresenter getAttachedPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }


    public static void invokeShowErrorDialog(RealTimeAsrTActivity activity, String message, String code, int errorCode) {
        activity.showErrorDialog(message, code, errorCode);
    }


    public static TextView getCharCountText(RealTimeAsrTActivity activity) {
        return activity.charCountText;
    }


    public static BasePresenter getCurrentPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }


    public static void invokeTrialExpired(RealTimeAsrTActivity activity) {
        activity.onTrialExpired();
    }


    public static void invokeRefreshTimeLimit(RealTimeAsrTActivity activity) {
        activity.refreshTimeLimit();
    }


    /**
     * Opens the floating subtitle window through the overlay permission request, unless the
     * recording has fallen back to record-only mode. The enable dialog's confirm button calls it.
     */
    private void startIfNotInitialized() {
        if (!trialEnded) {
            requestOverlayPermission();
        }
    }


    public static BasePresenter getScreenPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }


    public static BasePresenter getRetryPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }


    public static BasePresenter getViewPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }



    /**
     * Same Han character pattern as CHINESE_CHAR_REGEX. handleAsrResult removes its matches from
     * the results of the English cluster.
     */
    public static String chineseCharPattern = "[\u4e00-\u9fa5]";


    public LinearLayout bottomLayout;

    public HintDialog hintDialog;

    public LinearLayout contentLayout2;

    /**
     * stopEngine binds it to the "hs" engine. Its sample rate decides in initEngineParams whether
     * the engine resamples.
     */
    public StreamRecorder asrResultFormatter;

    /**
     * State of the system audio toggle. Each click on the source sound button flips it, and a
     * cancelled screen-capture request sets it back to false.
     */
    public boolean connected;

    /**
     * Current speaking language. Its platform code routes the audio to the "yt" client or the "hs"
     * engine, its limits feed refreshTimeLimit, and its code_id_sole becomes the session's
     * language code.
     */
    public liveSupportLangConfigBean.LiveSupportLang.Value langValue;
//asr的语言
    public TextView sourceHintText;

    /**
     * Translation text of the floating window. It is null whenever the window is closed, so every
     * write checks it first.
     */
    public TextView errorText;

    /**
     * speakLangs and translateLangs are converted separately from the same list in
     * showSupportLanguages, so each keeps its own select and VIP flags.
     */
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> speakLangs;

    public List<liveSupportLangConfigBean.LiveSupportLang.Value> translateLangs;

    public TextView targetLangText;

    /**
     * Target language in mode 2; translateText sends its code_id_sole.
     */
    public liveSupportLangConfigBean.LiveSupportLang.Value translateLanguage;

    public TextView currentSourceText;

    public TextView currentTargetText;

    public RelativeLayout currentItemLayout;

    public LinearLayout currentTextLayout;

    public ScrollBottomScrollView currentScrollView;

    /**
     * Free translation sessions for non-VIP users, read from the rtt_translate preference in
     * initData. It stays 0 when that preference is empty, which blocks non-VIP translation.
     */
    public int freeLimit;

    public LinearLayout translateLayout;

    public ScrollBottomScrollView currentTranslateScrollView;

    public String lastTranslation;

    public RelativeLayout currentTranslateLayout;

    public RelativeLayout bottomBarLayout;

    public TextView timeText;

    public LinearLayout rlGovip;

    public LinearLayout langSwitchLayout;

    public RelativeLayout contentLayout;

    /**
     * Translation scroll view of the floating window; null while the window is closed.
     */
    public ScrollBottomScrollView resultScrollView;

    public LangSelectAsrPop langPop;

    public ImageView switchIcon;

    public LiveSession liveSession;

    public int modeIndex = 0;

    /**
     * Seconds of the recording as last passed to showTimerEvent. Marks, limits, saving and usage
     * reports all read it.
     */
    public int elapsedSeconds = 0;

    public int tickCount = 0;

    public boolean paused = false;

    public boolean stopped = false;

    /**
     * appId and accessToken are the "hs" credentials copied from the credential bean. accessToken
     * is also the token sent in usage reports.
     */
    public String appId;

    public String accessToken;

    /**
     * Subtracted from elapsedSeconds together with recordSeconds whenever usage seconds are
     * reported or saved.
     */
    public int maxLength;

    /**
     * External files directory path, set by getCacheDirPath. setRecorderOptions builds the
     * file-source path under it.
     */
    public String audioFile;

    public String targetLang;



    /**
     * Parses one "hs" JSON message into a sentence. The text must be under result[0] and must not
     * be empty. Finality comes from the first utterance's definite flag, and the times come from
     * that utterance shifted by startTimeMs. A trailing partial is replaced, final sentences get
     * paragraph breaks, and the list is redrawn and possibly translated.
     */
    private void handleAsrResult(String jsonData) {
        try {
            JSONObject messageJson = new JSONObject(jsonData);

            // Messages without a result array are ignored.
            if (!messageJson.has("result")) return;

            // The trimmed text only decides whether to go on; the stored text is read again from
            // the parsed bean.
            String text = messageJson.getJSONArray("result").getJSONObject(0)
                    .getString("text").trim();

            if (TextUtils.isEmpty(text)) return;

            AsrResultBean asrResultBean = new Gson().fromJson(messageJson.getJSONArray("result").getJSONObject(0).toString(), AsrResultBean.class);

            boolean isFinal = asrResultBean.getUtterances().get(0).getDefinite();

            long updateTime = System.currentTimeMillis();
            String content = "content=" + asrResultBean.getText();
            // Results of the English cluster have Han characters removed; for example, "hello 你好"
            // becomes "hello ".
            if (langValue.getPlatform_ext().getHs().getCode().equals("volcengine_streaming_en")) {
                text = asrResultBean.getText().replaceAll(chineseCharPattern, "");
            } else {
                text = asrResultBean.getText();
            }
            content = startTimeMs + "";

            RealTimeTextBean realTimeTextBean = new RealTimeTextBean();
            realTimeTextBean.setFinal(isFinal);
            realTimeTextBean.setSentences(text);
            // Utterance times are relative to the stream, and adding startTimeMs places them in
            // the recording. For example, 3000 to 5200 with a startTimeMs of 42000 gives 45000 to
            // 47200.
            long StartTime = asrResultBean.getUtterances().get(0).getStart_time();
            long EndTime = asrResultBean.getUtterances().get(0).getEnd_time();

            if (StartTime <= EndTime) {
                realTimeTextBean.setStart_time(StartTime + startTimeMs);
                realTimeTextBean.setEnd_time(EndTime + startTimeMs);
            } else {
                realTimeTextBean.setStart_time(EndTime + startTimeMs);
                realTimeTextBean.setEnd_time(StartTime + startTimeMs);
            }
            String json = new Gson().toJson(realTimeTextBean);
            // Removes a trailing partial so the new result replaces it; a new final result
            // therefore also replaces the partial it completes.
            if (resultList.size() > 0 && !resultList.get(resultList.size() - 1).isFinal()) {
                resultList.remove(resultList.size() - 1);
            }
            if (realTimeTextBean.isFinal()) {
                // Here "1" means a break after every mark, a range draws the count again, and any
                // other value keeps the count chosen in initData. Unlike the "yt" path, there is
                // no parseInt here.
                if (!finalText.equals("0")) {
                    if (!TextUtils.isEmpty(finalText) && finalText.equals("1")) {
                        lineFeedMode = 1;
                    } else if (!TextUtils.isEmpty(finalText) && finalText.contains(",")) {
                        lineFeedMode = randomInRange();
                    }
                    String sentences = realTimeTextBean.getSentences();
                    if (!TextUtils.isEmpty(sentences)) {
                        realTimeTextBean.setSentences(addBreaksAfterSentences(sentences));
                    }
                }
            }

            // Added last, which keeps the single partial entry at the end of the list.
            resultList.add(realTimeTextBean);
            json = new Gson().toJson(resultList);//结果信息
            // 渲染结果
            renderResults();

            // Same translation rules as the "yt" path: final sentences only, mode 2 only, fewer
            // than 3 failures, and for non-VIP users, free sessions left.
            if (!UserManager.isVip()) {
                if (realTimeTextBean.isFinal()) {
                    if (langMode == 2) { // 翻译模式
                        if (errorCount < 3) {
                            if (reconnectCount < freeLimit) {
                                // 发送原文进行翻译
                                translateText(realTimeTextBean);
                            }
                        }
                    }
                }
            } else {
                if (realTimeTextBean.isFinal()) {
                    if (langMode == 2) { // 翻译模式
                        if (errorCount < 3) {
                            translateText(realTimeTextBean);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // Malformed JSON drops this message and leaves the list as it was.
            e.printStackTrace();
            String errorMessage = "JSONException=" + e.toString();
        }
    }




    /**
     * Runs the engine setup again from the start. onEngineInitFailed calls it so that a failed
     * initialization is tried again.
     */
    private void prepareSpeech() {
        initSpeechEngine();
    }



    /**
     * Called through updateTimeHint from showTimerEvent. It does nothing before the first second
     * or in record-only mode.
     */
    public void onSecondTick(int currentSecond) {
        if (currentSecond <= 0) {
            return;
        }

        if (trialEnded) {
            return;
        }

        // 每10秒保存配置
        if (currentSecond % 10 == 0) {
            // The stored value is the seconds billed so far: elapsed seconds minus maxLength and
            // the record-only seconds. For example, at second 120 with maxLength 0 and 20
            // record-only seconds, it stores 100.
            int remainingTime = elapsedSeconds - maxLength - recordSeconds;
            saveConfig(remainingTime);
        }
    }


    /**
     * Starts the hide_to_top animation and makes the view visible in the same step.
     */
    public static void showWithAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.hide_to_top);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }


    /**
     * Creates the "hs" engine if needed, then builds its settings and initializes it.
     * PrepareEnvironment runs before configureSpeechEngine, which calls initEngine, so the
     * environment is ready when the engine is initialized.
     */
    public final void initSpeechEngine() {
        if (speechEngine == null) {
            speechEngine = SpeechEngineGenerator.getInstance();
            speechEngine.createEngine();
        }
        // getCacheDirPath also stores the path in audioFile itself.
        audioFile = getCacheDirPath();
        asrResultFormatter = new StreamRecorder();
        configManager = new ConfigStore();
        // The first number of each item matches the kind of value given with it: 0 with null for
        // section headers, 1 for booleans, 2 for whole numbers, 3 for strings and 4 for options.
        // In this class only the recorder type, DDC, ITN and punctuation items are read back by
        // name; the appid and token options are taken from the fields instead.
        List<ConfigItem> items = Arrays.asList(
                //基本配置 basic config
                new ConfigItem(0, R.string.common_setting_title, null, R.string.no_hint),
                new ConfigItem(3, R.string.config_app_id, appId, R.string.app_id_setting_hint),
                new ConfigItem(3, R.string.config_token, accessToken, R.string.token_setting_hint),
                new ConfigItem(3, R.string.config_cluster, "volcengine_streaming_en", R.string.cluster_setting_hint),
                new ConfigItem(3, R.string.config_address, "wss://openspeech.bytedance.com", R.string.address_setting_hint),
                new ConfigItem(3, R.string.config_uri, "/api/v2/asr", R.string.uri_setting_hint),
                new ConfigItem(1, R.string.config_get_volume, false, R.string.no_hint),
                new ConfigItem(4, R.string.config_recorder_type, new ConfigItem.Option(R.array.recorder_type, 0), R.string.no_hint),
                new ConfigItem(2, R.string.config_recorder_preset, 1, R.string.no_hint),
                new ConfigItem(1, R.string.config_disable_recorder_reuse, false, R.string.no_hint),
                new ConfigItem(2, R.string.config_vad_max_speech_duration, 15 * 1000, R.string.no_hint),
                new ConfigItem(4, R.string.config_resource_location, new ConfigItem.Option(R.array.resource_location, 1), R.string.no_hint),

                // ASR 配置
                new ConfigItem(0, R.string.asr_setting_title, null, R.string.no_hint),
                new ConfigItem(4, R.string.config_asr_scenario_type, new ConfigItem.Option(R.array.asr_scenario_type, 0), R.string.no_hint),
                new ConfigItem(1, R.string.config_asr_rec_save, false, R.string.no_hint),
                new ConfigItem(1, R.string.config_asr_enable_ddc, false, R.string.no_hint),
                new ConfigItem(1, R.string.config_asr_enable_itn, false, R.string.no_hint),
                new ConfigItem(1, R.string.config_asr_enable_nlu_punctuation, true, R.string.no_hint),
                new ConfigItem(1, R.string.config_asr_keep_recording, false, R.string.no_hint),
                new ConfigItem(3, R.string.config_asr_hotwords, "{\"hotwords\":[{\"word\":\",\"scale\":\"2.0\"}]}", R.string.asr_hotwords_hint),
                new ConfigItem(2, R.string.config_asr_vad_start_silence_time, 0, R.string.no_hint),
                new ConfigItem(2, R.string.config_asr_vad_end_silence_time, 0, R.string.no_hint),
                new ConfigItem(3, R.string.config_asr_vad_mode, "", R.string.no_hint),
                new ConfigItem(4, R.string.config_asr_result_type, new ConfigItem.Option(R.array.asr_result_type, 0), R.string.no_hint)
        );
        configManager.setConfigItems(items);
        SpeechEngineGenerator.PrepareEnvironment(getApplicationContext(), getApplication());
        String debugPath = "当前调试路径：" + audioFile;
        configureSpeechEngine();
    }


    public String currentCodeId;

    public boolean finalResultSent;

    public String asrSessionId;

    public int freeTotalSeconds;


    public TextView accentText;

    public TextView speakerText;

    public long recordId = System.currentTimeMillis();
 // 本地音频存储路径
    public int recordMaxTime;

    public int voiceMaxTime;

    public int freeQuota;


    /**
     * Ends the "yt" stream and reports its usage. The client is stopped, released and nulled, so
     * late responses only close the last partial sentence. finalResultSent limits the report to
     * once per stream, while updateStatus runs every time.
     */
    public final void stopRecognition() {
        if (asrEngine != null) {
            asrEngine.stop();
            asrEngine.release();
            asrEngine = null;
        }
        // Usage is reported only while the presenter exists.
        if (presenter != null) {
            // For example, 125 elapsed seconds, maxLength 0 and 20 record-only seconds report 105
            // seconds, add them to the stored used free time and reset recordSeconds to 0.
            if (!finalResultSent) {
                new StringBuilder().append(elapsedSeconds - maxLength - recordSeconds).append("");
                presenter.reportUsedTime(elapsedSeconds - maxLength - recordSeconds, asrSessionId, currentCodeId);
                addTryUsedTime("yt", elapsedSeconds - maxLength - recordSeconds);
                recordSeconds = 0;
                finalResultSent = true; // 防止重复提交
            }
            presenter.updateStatus(currentCodeId, 1);
        }
    }


    /**
     * Offers four text sizes, 28, 22, 16 and 14 sp, and saves the choice under text_size for
     * initViews. Each choice resizes the transcript editor and the translation text, which
     * getTimeText returns.
     */
    public final void showTextSizeNewPop() {
        if (fontSizeNewPopup == null) {
            fontSizeNewPopup = new EditSizeNewPop(this);
        }
        // Marks the saved size in the popup before it shows.
        fontSizeNewPopup.restoreSavedSize();
        fontSizeNewPopup.setOnItemClickListener(new EditSizeNewPop.OnSizeSelectListener() {
            @Override
            public void onSpeed125Selected() {
                PreferenceUtils.put("text_size", 28);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                getTimeText(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }

            @Override
            public void onSpeed1Selected() {
                PreferenceUtils.put("text_size", 22);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                getTimeText(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }

            @Override
            public void onSpeed075Selected() {
                PreferenceUtils.put("text_size", 16);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                getTimeText(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            @Override
            public void onSpeed05Selected() {
                PreferenceUtils.put("text_size", 14);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                getTimeText(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        });
        fontSizeNewPopup.showPopup();
    }


    /**
     * Sets the options, binds the context and initializes the "hs" engine. A non-zero result goes
     * to onEngineInitFailed, which runs the whole setup again. On success the listener is set, and
     * stopEngine binds the audio source and sends the start directives.
     */
    public final void initSpeechEngine2() {
        SpeechEngine engine = speechEngine;
        if (engine == null) {
            return;
        }
        new StringBuilder().append("SDK 版本号: ").append(speechEngine.getVersion());
        initEngineParams();
        speechEngine.setContext(this);
        int res = speechEngine.initEngine();
        if (res != 0) {
            onEngineInitFailed("初始化失败，返回值: " + res);
            return;
        }
        speechEngine.setListener(this);
        stopEngine();
    }


    /**
     * Draws the view into a bitmap of its current size. The view must already be laid out, since
     * createBitmap rejects a width or height of zero.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Three-size popup: 22, 16 and 28 sp, saved under text_size. It resizes only the editor.
     */
    public final void showTextSizePop() {
        if (fontSizePopup == null) {
            fontSizePopup = new EditSizePop(this);
        }
        fontSizePopup.setOnItemClickListener(new EditSizePop.SizeSelectListener() {
            @Override
            public void onBigSelected() {
                PreferenceUtils.put("text_size", 22);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }

            @Override
            public void onStandardSelected() {
                PreferenceUtils.put("text_size", 16);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            @Override
            public void onOversizedSelected() {
                PreferenceUtils.put("text_size", 28);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }
        });
        fontSizePopup.showPopup();
    }


    /**
     * Recomputes the time limits of the current language. recordMaxTime takes
     * getVip_live_sigle_maxtime and freeTotalSeconds takes getNotvip_live_sigle_maxtime. freeQuota
     * starts at freeTotalSeconds and is lowered to what is left of the language's life limit on
     * this platform.
     */
    public final void refreshTimeLimit() {
        new StringBuilder().append("langbean:").append(new Gson().toJson(langValue));
        recordMaxTime = langValue.getVip_live_sigle_maxtime();
        new StringBuilder().append("recode_max_time:").append(recordMaxTime);
        freeTotalSeconds = langValue.getNotvip_live_sigle_maxtime();
        freeQuota = freeTotalSeconds;
        new StringBuilder().append("try_max_time:").append(freeQuota);

        // voice_maxtime and voiceMaxTime both get the stored limit, and showTimerEvent stops
        // recording once elapsedSeconds passes it.
        voice_maxtime = voiceMaxTime = (int) PreferenceUtils.get("voice_maxtime", 0);
        new StringBuilder().append("voice_maxtime:").append(voiceMaxTime);

        // This local shadows the field of the same name: it holds the life limit, while the field
        // keeps getNotvip_live_sigle_maxtime.
        int freeTotalSeconds = langValue.getNotvip_live_life_maxtime();
        new StringBuilder().append("live_try_maxtime:").append(freeTotalSeconds);
        // Used free seconds are stored per platform, and any other platform counts as 0.
        int processed_used;
        if (langValue.getPlatform().equals("yt")) {
            processed_used = (int) PreferenceUtils.get("try_used_live_time_yt", 0);
        } else if (langValue.getPlatform().equals("hs")) {
            processed_used = (int) PreferenceUtils.get("try_used_live_time_hs", 0);
        } else {
            processed_used = 0;
        }
        new StringBuilder().append("try_used_live_time:").append(processed_used);
        // 可用时长
        int leftSeconds = freeTotalSeconds - processed_used;
        // For example, freeTotalSeconds 600, a life limit of 1800 and 1500 seconds used leave 300,
        // so freeQuota becomes 300 and isProjectionGranted is set.
        if (leftSeconds < freeQuota) {
            freeQuota = leftSeconds;
            isProjectionGranted = true;
        }

        // Shown as a time span of up to four units.
        accentText.setText(TimeUtils.getFitTimeSpan(freeQuota * 1000L, 0L, 4));

        // When no free time is left, the remaining-time label is cleared and the used-up message
        // is shown.
        if (freeQuota <= 0) {
            accentText.setText("");
            speakerText.setText("免费识别体验已用完");
        }
    }


    /**
     * Sends one sentence to the translation API with the target's code. On success the failure
     * count is reset, line-break tags become blank lines, and the text is stored in the bean and
     * appended to the translation views. On failure an error text is stored in the bean and
     * handleTranslateError counts it.
     */
    public void translateText(RealTimeTextBean textBean) {
        new Gson().toJson(textBean);
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(ApiClient.getInstance().translate(textBean.getSentences(), translateLanguage.getCode_id_sole())
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ErrorAwareObserver<TransResultBean>(null) {
                    @Override
                    public void onNext(TransResultBean result) {
                        setTransErrorCount(RealTimeAsrTActivity.this, 0);
                        textBean.getSentences();
                        result.getResult_text();
                        // Each spelling of the double break tag becomes "\n\n"; for example,
                        // "A<br><br>B" becomes A, a blank line, then B.
                        String replaceAll = result.getResult_text().replaceAll("<br><br>", "\n\n").replaceAll("< br > < br >", "\n\n").replaceAll("< Br >< br >", "\n\n").replaceAll("< Br > < br >", "\n\n").replaceAll("<Br><br>", "\n\n");

                        onTranslateSuccess(RealTimeAsrTActivity.this, textBean, replaceAll);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getMessage();
                        if (e instanceof ServerException) {
                            ServerException error = (ServerException) e;
                            // A server error stores its code in the text; for example, code -99
                            // gives a failure text that ends in (-99).
                            textBean.setTransResult("翻译失败(" + error.getCode() + "),请截图联系客服");

                        } else {
                            textBean.setTransResult("翻译失败：" + e.getMessage());
                        }
                        onTranslateError(RealTimeAsrTActivity.this, e);
                    }
                }));
    }


    /**
     * Configures the shared recorder for MP3 from the microphone, 16-bit, mono and 16000 Hz, and
     * picks the output file. It does not start recording; onStateChanged starts it with
     * audioFilePath.
     */
    public final void startRecord() {
        recorder.init(AppContext.getApplication(), true);
        recorder.changeFormat(RecordConfig.RecordFormat.MP3);
        recorder.setSource(RecordConfig.SOURCE_MIC);

        recorder.changeRecordConfig(recorder.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT)); // 16bits
        // 16 is the value of AudioFormat.CHANNEL_IN_MONO.
        recorder.changeRecordConfig(recorder.getRecordConfig().setChannelConfig(16)); // 单声道
        recorder.changeRecordConfig(recorder.getRecordConfig().setSampleRate(16000)); // 16000Hz

        audioFilePath = PathUtils.getRecordDir() + AuthCode.encode(ActivityRouter.getFileKey()) + ".mp3";
        RecordTService.init(this);
        // The listeners are set last, after the recorder configuration is in place.
        setupRecorderListeners();
    }


    /**
     * Saves the transcript and file details for recordId, the row that saveRecord inserted. The
     * transcript is resultList as JSON without HTML escaping, with double break tags turned into
     * blank lines. It is stored both as the transcript row and as the file's content text. Any
     * exception is printed and the rest of the save is skipped.
     */
    public final void saveRecordToDb() {
        try {
            String text;
            RealTimeTransBean realTimeTransBean = new RealTimeTransBean();
            realTimeTransBean.setCreateTime(System.currentTimeMillis());

            // disableHtmlEscaping keeps characters such as < and > as they are, so the break tags
            // can be replaced afterwards.
            text = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(resultList);
            text = text.replaceAll("<br><br>", "\n\n");

            realTimeTransBean.setTextResult(text);


            AudioFileBean audioFileBean = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
            realTimeTransBean.setFileLocalPath(audioFileBean.getFileLocalPath());
            // Later saves of the same recording update its transcript row instead of adding one.
            RealTimeTransBean savedBean = TextUtils.isEmpty(audioFileBean.getSwitchTextOrderId()) ? null
                    : DBRealTimeTransUtils.getRealTimeTranBeanById(audioFileBean.getSwitchTextOrderId());
            if (savedBean != null) {
                realTimeTransBean.setId(savedBean.getId());
                DBRealTimeTransUtils.updateRealTimeTransBean(realTimeTransBean);
            } else {
                audioFileBean.setSwitchTextOrderId(DBRealTimeTransUtils.insertFile(realTimeTransBean) + "");
            }

            // These values replace the show status, file type and times that saveRecord set when
            // it inserted the row.
            audioFileBean.setShowStatus(1);
            audioFileBean.setFileType(3);
            audioFileBean.setCreateTime(System.currentTimeMillis());
            audioFileBean.setModifiedTime(System.currentTimeMillis());
            audioFileBean.setFileSize(com.blankj.utilcode.util.FileUtils.getFileLength(audioFilePath));

            audioFileBean.setDuration(AudioUtils.getDuration(audioFilePath));
            audioFileBean.setFileName(FileUtils.getFileName(audioFilePath));

            // Marks are stored only when at least one exists.
            if (markTimes.size() > 0) {
                audioFileBean.setAsrMakeTime(new Gson().toJson(markTimes));
            }
            // A non-VIP recording longer than the free quota was only partly transcribed, and it
            // is flagged that way.
            if (!UserManager.isVip() && elapsedSeconds > freeQuota) {
                audioFileBean.setSwitchPart(true);
            }
            if (UserManager.isVip() && isSpeakerSwitching) {
                audioFileBean.setSwitchPart(true);
            }
            audioFileBean.setContentText(text);
            DBAudioFileUtils.updateAudioFileBean(audioFileBean);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Connects the recorder to the screen. State changes update captureMode, isRecording2 and the
     * layout. Loudness drives the silence and no-sound tips. Each audio chunk goes to the
     * recognizer of the current platform.
     */
    public final void setupRecorderListeners() {
        recorder.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                new StringBuilder().append("onStateChange==").append(state.name());
                // PAUSE maps to state 2, RECORDING to 1 and FINISH to 3; other states change
                // nothing.
                switch (state) {
                    case PAUSE:
                        setRecordState(RealTimeAsrTActivity.this, 2);
                        setRecording(RealTimeAsrTActivity.this, false);
                        updateRecordStateView(RealTimeAsrTActivity.this, getRecordState(RealTimeAsrTActivity.this));

                        break;
                    case RECORDING:
                        setRecording(RealTimeAsrTActivity.this, true);
                        setRecordState(RealTimeAsrTActivity.this, 1);
                        updateRecordStateView(RealTimeAsrTActivity.this, getRecordState(RealTimeAsrTActivity.this));
                        break;
                    // Finishing saves and leaves the screen, then stops the recorder's service.
                    case FINISH:
                        setRecordState(RealTimeAsrTActivity.this, 3);
                        setRecording(RealTimeAsrTActivity.this, false);
                        setFinished(RealTimeAsrTActivity.this, true);
                        // Pending preference writes are committed before the screen is torn down.
                        PrefsWriter.commit();
                        stopRecordingAndExit();
                        Intent intent = new Intent(RealTimeAsrTActivity.this, RecordTService.class);
                        stopService(intent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                new StringBuilder().append("onError==").append(error);
            }
        });
        recorder.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int db) {
                // db 为分贝值
                new StringBuilder().append("onSoundSize=").append(String.format(Locale.getDefault(), "声音大小：%s db", db));
                // Quiet chunks between 1 and 44 dB add to soundLowCount, and negative readings add
                // to it below; a reading of 0, or of 45 dB and above, resets it. Past 7200, the
                // silence tip shows and both recording and recognition pause.
                if (db > 0 && db < 45) {
                    if (++soundLowCount > 7200) {
                        soundLowCount = 0;
                        getSilenceTipLayout(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
                        setAutoPaused(RealTimeAsrTActivity.this, true);
                        pauseRecording(RealTimeAsrTActivity.this);
                        pauseRecognition(RealTimeAsrTActivity.this);
                    }
                } else if (db < 0) {
                    // Past 100 while recording, the no-sound tip shows and the count restarts.
                    if (++soundLowCount > 100 && isRecording(RealTimeAsrTActivity.this)) {
                        soundLowCount = 0;
                        getNoSoundTip(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
                    }
                } else {
                    // A normal level hides the tip and resets the count.
                    getNoSoundTip(RealTimeAsrTActivity.this).setVisibility(View.GONE);
                    soundLowCount = 0;
                }
            }
        });

        recorder.setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {
                new StringBuilder().append("data： ").append(new Gson().toJson(data));
                // Audio goes to the "yt" client or the "hs" engine; for any other platform it is
                // only recorded. A null client or engine drops the chunk.
                if (getLangValue(RealTimeAsrTActivity.this).getPlatform().equals("yt")) {
                    if (getAsrClient(RealTimeAsrTActivity.this) != null) {
                        getAsrClient(RealTimeAsrTActivity.this).sendAudio(data);
                    }
                } else if (getLangValue(RealTimeAsrTActivity.this).getPlatform().equals("hs")) {

                    if (getSpeechEngine(RealTimeAsrTActivity.this) != null) {
                        getSpeechEngine(RealTimeAsrTActivity.this).feedAudio(data, data.length);
                    }
                }
            }
        });

    }



    /**
     * Short 10 ms tap feedback. On API 26 and above it uses a one-shot VibrationEffect.
     */
    public final void vibrate() {
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(10);
            }
        }
    }


  public LinearLayout container;

  /**
   * The la_left animation, shown while recognition runs. In record-only mode updateViewState shows
   * activeWaveAnim (la_left_err) in its place.
   */
  public LottieAnimationView idleAnimView;

  public LottieAnimationView activeWaveAnim;

  public LottieAnimationView ivPlayPauseAn;

  public String ytSignature;

  public LinearLayout llVip1;

  /**
   * iv_stop is a LinearLayout. resetUi hides it, and so does the finished state in
   * updateViewState.
   */
  public LinearLayout ivStop;

  public TextView goVipText1;

  public TextView goVipText2;

  public LinearLayout llZd;

  public TextView copyText;

  public TextView shareText;

  public TextView tvSourceSound;

  public TextView previewText;

  public ImageView backIcon;

  public LinearLayout llBottomTool1;

  public boolean asrFinished;

  /**
   * Seconds allowed by the latest credentials. An "hs" stream is ended once max_time_hs_cache
   * passes this value.
   */
  public int maxTime;

  public int hsCounter;

  public TextView resultNumText;

  public TextView noVipTimeText;

  public TextView noVipMsgText;

  public TextView noVipHintText;

  // 换行随机数范围
  public int lineFeedStart;

  public LinearLayout rtHintLayout;

  /**
   * Upper end of the random range. initData parses it, together with lineFeedStart, from a
   * preference of the form "a,b".
   */
  public int lineFeedEnd;

  public ImageView ivSourceSound;

  public TextView translateResultText;

  public TextView tvResultTime;

  public LinearLayout ivSave;

  public TextView fileNameText;

  /**
   * From the is_just_floating extra. When credentials first arrive, showYtInfo clicks the floating
   * window button once for the user and clears this flag.
   */
  public boolean autoPlayPending;

  public RelativeLayout overlayLayout;

  public TextView langLabelText;

  public TextView fileTimeText;

  public View dividerView;

  public ImageView closeIcon;

  public TextView markText;

  public ImageView ivSize;

  public ImageView ivBotClose;

  public TextView markCountText;

  /**
   * Set when the silence check pauses recording; while it is set, showYtInfo does not append the
   * recording placeholder.
   */
  public boolean recordingPaused;

  public RelativeLayout basePlayLayout;

  public ScrollBottomScrollView historyScrollView;

  public ImageView tranCheckIcon;

  public ImageView imDefault;

  public LinearLayout translateViewLayout;

  public ImageView scrollToBottomButton;

  public LinearLayout llResultInfo;

  /**
   * Milliseconds of recording from earlier timer runs. lastSpeechTimeMs holds the elapsedRealtime
   * at which the current run began, and getElapsedSeconds adds the two spans.
   */
  public long elapsedBase = 0L;

  public long lastSpeechTimeMs = 0L;

  /**
   * elapsedRealtime at the last stopTimer call.
   */
  public long elapsedMs = 0L;

  public int soleTabMode = -1;
           // 语言列表单数模式
  public boolean ytInfoLoaded;

  /**
   * Value of recordSeconds when the current stream started.
   */
  public int startSecond;


  /**
   * Binds the screen's views and click listeners, then runs initViewState. initViewState copies
   * these references into the alias fields, so it must come after every find. The editor is
   * disabled because it only displays results.
   */
  public final void initViews() {
    idleAnimView = findViewById(R.id.la_left);
    activeWaveAnim = findViewById(R.id.la_left_err);
    ivPlayPauseAn = findViewById(R.id.iv_play_pause_an);
    closeIcon = findViewById(R.id.im_gougou);
    langLabelText = findViewById(R.id.tv_ui_title);

    backIcon = findViewById(R.id.iv_navigation_bar_left);
    backIcon.setOnClickListener(this);

    ivSize = findViewById(R.id.iv_size);
    llTextSize = findViewById(R.id.tv_text_size);
    llTextSize.setOnClickListener(this);

    dividerView = findViewById(R.id.rv_mark);
    dividerView.setOnClickListener(this);
    markText = findViewById(R.id.tv_mark);

    markCountText = findViewById(R.id.tv_mark_num);

    tvSourceSound = findViewById(R.id.tv_source_sound);
    tvSourceSound.setOnClickListener(this);

    ivSourceSound = findViewById(R.id.iv_source_sound);      // 原声开启关闭

    ivSourceSound.setOnClickListener(this);

    historyIcon = findViewById(R.id.iv_floating);
    contentLayout2 = findViewById(R.id.iv_floating_window);
    copyText = findViewById(R.id.tv_floating);

    shareText = findViewById(R.id.tv_size);
    previewText = findViewById(R.id.tv_gougou);

    contentLayout2.setOnClickListener(this);

    ivPlayPause = findViewById(R.id.iv_play_pause);
    llBottomTool1 = findViewById(R.id.ll_bottom_tool_1);
    imDefault = findViewById(R.id.im_default);
    ivSave = findViewById(R.id.iv_save);
    ivStop = findViewById(R.id.iv_stop);
    llBottomTool = findViewById(R.id.ll_bottom_tool);
    basePlayLayout = findViewById(R.id.rl_base_play);
    basePlayLayout.setOnClickListener(this);
    translateResultText = findViewById(R.id.et_result_fy);
    editInput = findViewById(R.id.et_result);
    editInput.setEnabled(false);
    rtHintLayout = findViewById(R.id.iv_rt_hit);
    fileNameText = findViewById(R.id.tv_file_name);
    fileTimeText = findViewById(R.id.tv_file_time);
    tvResultTime = findViewById(R.id.tv_result_time);
    ivBotClose = findViewById(R.id.iv_bot_xx);
    ivBotClose.setOnClickListener(this);
    resultNumText = findViewById(R.id.tv_result_num);
    llResultInfo = findViewById(R.id.ll_result_info);
    llEditName = findViewById(R.id.ll_edit_name);
    container = findViewById(R.id.li_base);
    llVip = findViewById(R.id.ll_vip);
    llVip1 = findViewById(R.id.ll_vip1);
    llNoVip = findViewById(R.id.ll_no_vip);
    llNoVip.setOnClickListener(this);
    noVipTimeText = findViewById(R.id.tv_no_vip_time);
    noVipMsgText = findViewById(R.id.tv_no_vip_msg);
    noVipHintText = findViewById(R.id.tv_no_vip_hit);
    overlayLayout = findViewById(R.id.rl_sound_size);
    sourceHintText = findViewById(R.id.tv_sound_size);
    overlayLayout.setOnClickListener(this);
    scrollView = findViewById(R.id.scroll_view);
    historyScrollView = findViewById(R.id.scroll_view_fy);
    translateViewLayout = findViewById(R.id.li_view_fy);
    tranCheckIcon = findViewById(R.id.iv_tran_check);
    tranCheckIcon.setOnClickListener(this);
    scrollToBottomButton = findViewById(R.id.iv_sc_bottom);
    scrollToBottomButton.setOnClickListener(this);
    charCountText = findViewById(R.id.tv_lang);
    goVipText1 = findViewById(R.id.tv_go_vip1);
    goVipText1.setOnClickListener(this);
    goVipText2 = findViewById(R.id.tv_go_vip2);
    goVipText2.setOnClickListener(this);
    llZd = findViewById(R.id.ll_zd);
    rlGovip = findViewById(R.id.rl_govip);
    rlGovip.setOnClickListener(this);
    findViewById(R.id.iv_navigation_bar_right).setOnClickListener(this);
    ivPlayPause.setOnClickListener(this);
    ivSave.setOnClickListener(this);
    ivStop.setOnClickListener(this);
    findViewById(R.id.ll_edit_name).setOnClickListener(this);
    findViewById(R.id.iv_close_hit).setOnClickListener(this);
    findViewById(R.id.iv_close_hit1).setOnClickListener(this);
    findViewById(R.id.tv_go_record).setOnClickListener(this);
    findViewById(R.id.tv_lang).setOnClickListener(this);
    initViewState();
    System.currentTimeMillis();
    // Sets the title and date of the new recording once.
    defaultTitle = "录音实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
    fileNameText.setText(defaultTitle);
    fileTimeText.setText(TimeUtils.millis2String(System.currentTimeMillis(), "MM月dd日 HH:mm"));
    // Saved text size, default 16. Unit 2 is TypedValue.COMPLEX_UNIT_SP.
    int textSize = (Integer) PreferenceUtils.get("text_size", 16);
    editInput.setTextSize(2, textSize);
    translateResultText.setTextSize(2, textSize);
    initScrollListeners();
  }


  /**
   * Tracks whether the user is dragging either transcript, so that auto-scrolling leaves the view
   * alone and a scroll-to-bottom button appears. Touching sets the flag; reaching the bottom
   * clears it and hides the button 200 ms later. Both touch listeners return false, so the scroll
   * views still scroll.
   */
  public final void initScrollListeners() {
    scrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Every touch event, not only a press, marks the main view as held by the user.
        RealTimeAsrTActivity.setMainTouching(RealTimeAsrTActivity.this, true);
        RealTimeAsrTActivity.getMainScrollView(RealTimeAsrTActivity.this)
            .setUserTouch(RealTimeAsrTActivity.isMainTouching(RealTimeAsrTActivity.this));
        // The button is offered only once recording has started and the content is taller than the
        // view.
        if (RealTimeAsrTActivity.getScrollState(RealTimeAsrTActivity.this) != 0) {
          RealTimeAsrTActivity.getMainScrollView(RealTimeAsrTActivity.this).post(new Runnable() {

            @Override
            public void run() {
              int height = RealTimeAsrTActivity.getMainScrollView(RealTimeAsrTActivity.this).getHeight(); // 控件高度

              if (RealTimeAsrTActivity.getMainScrollView(RealTimeAsrTActivity.this).getChildAt(0).getHeight() > height) {
                // 显示回到底部按钮
                RealTimeAsrTActivity.getScrollBottomButton(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
              }
            }

          });
        }

        return false;
      }
    });

    historyScrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Here only a press sets the flag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          RealTimeAsrTActivity.setHistoryTouching(RealTimeAsrTActivity.this, true); // 用户正在手动拖动
          RealTimeAsrTActivity.getHistoryScrollView(RealTimeAsrTActivity.this)
              .setUserTouch(RealTimeAsrTActivity.isHistoryTouching(RealTimeAsrTActivity.this));
        }

        if (RealTimeAsrTActivity.getScrollState(RealTimeAsrTActivity.this) != 0) {
          RealTimeAsrTActivity.getHistoryScrollView(RealTimeAsrTActivity.this).post(new Runnable() {

            @Override
            public void run() {
              int height = RealTimeAsrTActivity.getHistoryScrollView(RealTimeAsrTActivity.this).getHeight(); // 控件高度

              if (RealTimeAsrTActivity.getHistoryScrollView(RealTimeAsrTActivity.this).getChildAt(0).getHeight() > height) {
                // 显示回到底部按钮
                RealTimeAsrTActivity.getScrollBottomButton(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
              }
            }

          });
        }

        new StringBuilder().append("4444444444444444444444445555")
            .append(RealTimeAsrTActivity.isHistoryTouching(RealTimeAsrTActivity.this));
        return false;
      }
    });

    scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollToBottomListener() {
      @Override
      public void onScrolledToBottom() {
        RealTimeAsrTActivity.setMainTouching(RealTimeAsrTActivity.this, false); // 用户没有手动拖动

        // The button is hidden 200 ms later, through the container's message queue.
        RealTimeAsrTActivity.getContainer(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
          @Override
          public void run() {
            new StringBuilder().append("srollToBottom1111:")
                .append(RealTimeAsrTActivity.isMainTouching(RealTimeAsrTActivity.this));
            RealTimeAsrTActivity.getScrollBottomButton(RealTimeAsrTActivity.this).setVisibility(View.GONE);
          }
        }, 200L);
      }

      @Override
      public void onScrollChangedAt(View currentAt, int left, int top, int oldLeft,
                                    int oldTop) {

      }
    });
    historyScrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollToBottomListener() {
      @Override
      public void onScrolledToBottom() {
        RealTimeAsrTActivity.setHistoryTouching(RealTimeAsrTActivity.this, false); // 用户没有手动拖动
        new StringBuilder().append("444444444444444444444444")
            .append(RealTimeAsrTActivity.isHistoryTouching(RealTimeAsrTActivity.this));

        RealTimeAsrTActivity.getContainer(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
          @Override
          public void run() {
            RealTimeAsrTActivity.getScrollBottomButton(RealTimeAsrTActivity.this).setVisibility(View.GONE);
          }
        }, 200L);
      }

      @Override
      public void onScrollChangedAt(View currentAt, int left, int top, int oldLeft,
                                    int oldTop) {

      }
    });

  }


  /**
   * Gets the audio service once and keeps it.
   */
  public final void initAudioManager() {
    if (audioManager == null) {
      audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }
  }


  /**
   * Starts recognition with newly received credentials. For "yt", the client gets the dev id,
   * signature, timestamp and host, then opens the stream. For "hs", any previous engine is
   * destroyed and a new one is set up with the app id and token. In both cases the stream's offset
   * on the recording is taken from recordSeconds.
   */
  @Override
  public void showYtInfo(YtInfoBean bean) {
    new Gson().toJson(bean);
    ytInfo = bean;
    maxTime = bean.getMax_time();
    if (langValue.getPlatform().equals("yt")) {
      asrEngine = YtAsrClient.getInstance();
      asrEngine.setDevId(ytInfo.getDev_id());
      asrEngine.setSignature(ytInfo.getSignature());
      asrEngine.setRequestTimestamp(ytInfo.getRequest_timestamp());
      asrEngine.setHost(langValue.getPlatform_ext().getYt().getHost());
      // The signature also serves as the session id and the analytics token.
      ytSignature = asrSessionId = token = ytInfo.getSignature();
      // A missing dev id or host shows a toast and returns before streaming, so neither a stream
      // nor an animation change happens.
      if (asrEngine.getDevId().intValue() <= 0) {
        showToast("请设置 Dev Id");
        return;
      }
      if (asrEngine.getHost().isEmpty()) {
        showToast("请设置服务端地址");
        return;
      }
      asrFinished = false;
      startSecond = recordSeconds;
      StreamingSpeechRequest.Builder builder = StreamingSpeechRequest.newBuilder().setConfig(buildSpeechConfig());
      // For example, recordSeconds 90 gives an offset of 90000 ms for this stream's sentence
      // times.
      startTimeMs = recordSeconds * 1000;
      asrEngine.startStreaming(builder, responseObserver);
      // The placeholder is appended only once. It is removed again when the recording helper
      // starts or when the trial dialog's continue is pressed.
      if (!recordingPaused && !editInput.getText().toString().endsWith("（录音采集中···）")) {
        editInput.append("（录音采集中···）");
      }
    } else if (langValue.getPlatform().equals("hs")) {
      // Resets the per-stream second counter that showTimerEvent compares with maxTime.
      hsCounter = max_time_hs_cache = 0;
      SpeechEngine engine = speechEngine;
      if (engine != null) {
        // Each stream gets a fresh engine, and the old one is destroyed first.
        engine.destroyEngine();
        speechEngine = null;
      }
      asrFinished = false;
      appId = ytInfo.getAppid();
      accessToken = ytInfo.getSignature();
      startSecond = recordSeconds;
      startTimeMs = startSecond * 1000;
      startHsEngine();
      if (!recordingPaused && !editInput.getText().toString().endsWith("（录音采集中···）")) {
        editInput.append("（录音采集中···）");
      }
    }
    idleAnimView.setVisibility(View.VISIBLE);
    idleAnimView.playAnimation();
    activeWaveAnim.setVisibility(View.GONE);
    activeWaveAnim.pauseAnimation();
    // When the screen was started for the floating window, the window opens once, 1 second later.
    if (autoPlayPending) {
      autoPlayPending = false;
      setViewEnabled(contentLayout2, 1);
      contentLayout2.postDelayed(new Runnable() {
        @Override
        public void run() {
          RealTimeAsrTActivity.getFloatingWindowLayout(RealTimeAsrTActivity.this).performClick();
        }
      }, 1000L);
    }
    ytInfoLoaded = true;
  }


  /**
   * Stops the timer and the recorder, then the stream of the current platform, which reports its
   * usage.
   */
  public final void stopRecord() {
    stopTimer();
    recorder.stop();
    if (langValue.getPlatform().equals("yt")) {
      stopRecognition();
    } else if (langValue.getPlatform().equals("hs")) {
      stopSpeech();
    }
  }


  /**
   * Adds the span since the last timer start to elapsedBase, then cancels the timer. For example,
   * a run started at 10000 and stopped at 13500 with elapsedBase 2000 gives 5500.
   */
  public final void stopTimer() {
    elapsedMs = SystemClock.elapsedRealtime();
    elapsedBase += elapsedMs - lastSpeechTimeMs;
    Timer timer = this.timer;
    if (timer != null) {
      timer.cancel();
      this.timer = null;
    }
  }


  // 录音一小时内每2分钟、之后每5分钟自动保存一次
  public void checkAutoSave(int seconds) {
    // For example, second 240 saves, 3600 saves under the five-minute rule, and 3720 does not
    // save.
    if (seconds > 0) {
      if (seconds < 3600) {
        if (seconds % 120 == 0) {
          autoSaveRecord();
        }
      } else if (seconds % 300 == 0) {
        autoSaveRecord();
      }
    }
  }


  @Override
  public int getLayoutId() {
    return R.layout.activity_real_time_asr_new;
  }


  public int dp2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue / scale + 0.5f);
  }


  /**
   * Sets up recording, limits and languages in order. The recorder is configured; free translation
   * sessions and the tab mode are read from preferences; the saved language is chosen and its
   * limits computed; the engine is created; the line-feed setting is parsed; and initial data is
   * requested from the presenter.
   */
  @Override
  public void initData() {
    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    startRecord();

    // The system audio button shows only where SystemUtils reports support for it.
    if (SystemUtils.isSourceSoundSupported()) {
      ivSourceSound.setVisibility(View.VISIBLE);
    } else {
      ivSourceSound.setVisibility(View.GONE);
    }

    langList = LiveLangUtils.getSupportLangs();
    String rtt_setting = (String) PreferenceUtils.get("rtt_translate", "");
    reconnectCount = (int) PreferenceUtils.get("rtt_translate_all", 0);
    if (!TextUtils.isEmpty(rtt_setting)) {
      try {
        JSONObject rttJsonObject = new JSONObject(rtt_setting);
        // For example, {"not_vip_free_translate_use_num":{"value":5}} gives 5 free sessions.
        JSONObject ll = rttJsonObject.getJSONObject("not_vip_free_translate_use_num");
        freeLimit = ll.getInt("value");
      } catch (JSONException e) {
        // A malformed stored value throws out of initData.
        throw new RuntimeException(e);
      }
    }

    // 翻译功能关闭时只用单Tab语言列表
    String yt_lang_cfg = (String) PreferenceUtils.get("livevoice_translation_config", "");
    if (!TextUtils.isEmpty(yt_lang_cfg)) {
      try {
        JSONObject rttJsonObject = new JSONObject(yt_lang_cfg);
        String onoff = rttJsonObject.getString("onoff");
        // When translation is switched off, only the single-language tab is used.
        if (onoff.equals("off")) {
          PreferenceUtils.put("code_id_sole_ll_tab", 1);        // 单Tab
        }
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
    }

    soleTabMode = (int) PreferenceUtils.get("code_id_sole_ll_tab", 1);


    if (soleTabMode == 1) {

      String soleCode = (String) PreferenceUtils.get("code_id_sole", "");
      if (langList != null && langList.size() > 0) {
        // An empty stored code selects the first entry. Otherwise every entry's flag is reset and
        // the matching one is selected; if several match the last one wins, and if none match
        // the first entry is selected.
        if (TextUtils.isEmpty(soleCode)) {

          langValue = langList.get(0);
          langList.get(0).setSelect(true);
        } else {
          for (int i = 0; i < langList.size(); i++) {
            if (soleCode.equals(langList.get(i).getCode_id_sole())) {
              langValue = langList.get(i);
              langList.get(i).setSelect(true);
            } else {

              langList.get(i).setSelect(false);
            }

            new StringBuilder().append(langList.get(i).isSelect()).append("");

          }
          // If nothing matched, langValue is still null and the first entry is taken.
          if (langValue == null) {
            langValue = langList.get(0);
            langList.get(0).setSelect(true);
          }
        }
      }

      if (langValue != null) {
        charCountText.setText(langValue.getName());
        // Both platforms use the language's code_id_sole as the session's language code.
        if (langValue.getPlatform().contains("yt")) {
          currentCodeId = langValue.getCode_id_sole();
        } else if (langValue.getPlatform().contains("hs")) {
          currentCodeId = langValue.getCode_id_sole();
        }
      }
      // The limits depend on langValue, so they are computed only after it is chosen.
      refreshTimeLimit();
    }

    speechEngine = SpeechEngineGenerator.getInstance();
    speechEngine.createEngine();
    // 断句换行模式，"a,b" 表示在范围内随机取值
    finalText = (String) PreferenceUtils.get("live_voice_line_feed_type", "");
    // For example, "" gives 0, "2" gives 2, and "3,5" stores 3 and 5 and draws 3, 4 or 5. A value
    // that is not a number throws from parseInt.
    if (finalText.equals("")) {
      lineFeedMode = 0;
    } else {
      if (finalText.contains(",")) {
        String[] split = finalText.split(",");
        lineFeedStart = Integer.parseInt(split[0]);
        lineFeedEnd = Integer.parseInt(split[1]);
        lineFeedMode = randomInRange();
      } else {
        lineFeedMode = Integer.parseInt(finalText);
      }
    }

    presenter.requestInitData();
    // If recording is already on one second later, the play area is clicked so that onClick
    // handles the current state.
    container.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (RealTimeAsrTActivity.isRecording(RealTimeAsrTActivity.this)) {
          RealTimeAsrTActivity.getBasePlayLayout(RealTimeAsrTActivity.this).performClick();
        }
      }
    }, 1000L);

    if (UserManager.isEnabled()) {
      presenter.requestLangData(currentCodeId, 1);
      presenter.requestLangData(currentCodeId, 2);
    }

  }


    public LinearLayout leftPanel;
// 录音记录id
    public boolean isRecording2 = false;

    public LinearLayout footerLayout, bottomActionLayout;

    public TextView durationText;

    public TextView hintText;

    public LinearLayout clearLayout;

    public LinearLayout exportLayout;

    public ImageView bottomIcon;

    /**
     * Characters counted by the last renderResults call.
     */
    public int charCount;


    // 渲染识别结果（浅色与深色两套 html 文本）
    public final void renderResults() {
        // Builds light HTML for the editor and dark HTML for the floating window from resultList.
        // Final sentences get the plain text colour, marked ones a yellow background, and partial
        // ones grey, or translucent white in the dark version. Each part begins with </span> so
        // that it closes the span before it.
        charCount = 0;
        try {
            StringBuilder lightHtml = new StringBuilder();
            StringBuilder darkHtml = new StringBuilder();
            // 结果列表为空时这里抛出异常，后面的渲染都会跳过
            new StringBuilder().append("listResult3=").append(new Gson().toJson(resultList.get(resultList.size() - 1).getSentences()));
            // After 600 seconds with more than 100 sentences, only the last 60 are drawn, but the
            // character count still covers every sentence.
            if (elapsedSeconds > 600 && resultList.size() > 100) {
                // 录音较长时只渲染最后 60 条
                for (int i = resultList.size() - 60; i < resultList.size(); i++) {
                    RealTimeTextBean item = resultList.get(i);
                    if (item.isFinal()) {
                        boolean isMarked = false;
                        // A sentence counts as marked when a mark has exactly its start and end
                        // times, which addTimeMark copies from it.
                        for (MarkTimeBean mark : markTimes) {
                            if (mark.start_time.longValue() == item.getStart_time() && mark.end_time.longValue() == item.getEnd_time()) {
                                isMarked = true;
                                break;
                            }
                        }
                        if (isMarked) {
                            lightHtml.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B;\">");
                        } else {
                            lightHtml.append("</span> <span style=\"color: #1B1F2B;\">");
                        }
                        lightHtml.append(item.getSentences());
                        darkHtml.append("</span> <span style=\"color: #ffffff;\">");
                        darkHtml.append(item.getSentences());
                    } else {
                        lightHtml.append("</span> <span style=\"color: #ADB0B7;\">");
                        lightHtml.append(item.getSentences());
                        darkHtml.append("</span> <span style=\"color: #99FFFFFF;\">");
                        darkHtml.append(item.getSentences());
                    }
                }
                for (RealTimeTextBean item : resultList) {
                    charCount += item.getSentences().length();
                }
            } else {
                for (RealTimeTextBean item : resultList) {
                    charCount += item.getSentences().length();
                    if (item.isFinal()) {
                        boolean isMarked = false;
                        for (MarkTimeBean mark : markTimes) {
                            if (mark.start_time.longValue() == item.getStart_time() && mark.end_time.longValue() == item.getEnd_time()) {
                                isMarked = true;
                                break;
                            }
                        }
                        if (isMarked) {
                            lightHtml.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B; \">");
                        } else {
                            lightHtml.append("</span> <span style=\"color: #1B1F2B;\">");
                        }
                        lightHtml.append(item.getSentences());
                        darkHtml.append("</span> <span style=\"color: #ffffff;\">");
                        darkHtml.append(item.getSentences());
                    } else {
                        lightHtml.append("</span> <span style=\"color: #ADB0B7;\">");
                        lightHtml.append(item.getSentences());
                        darkHtml.append("</span> <span style=\"color: #99FFFFFF;\">");
                        darkHtml.append(item.getSentences());
                    }
                }
            }
            // The editor is auto-scrolled only when not recording, not already at the bottom, and
            // when the visible bottom is above the editor height plus the ConvertUtils.dp2px(100.0F) margin.
            if (!isRecording && scrollView.getHeight() + scrollView.getScrollY() < editInput.getHeight() + ConvertUtils.dp2px(100.0F) && !isAtBottom) {
                runOnUiThread(() -> scrollDown(scrollView, 1));
            }
            // The floating views exist only while the window is open, and they scroll to the
            // newest text while the screen is paused.
            if (hintText != null) {
                if (sourceScrollView.getHeight() + sourceScrollView.getScrollY() < hintText.getHeight() && isAtBottom) {
                    runOnUiThread(() -> scrollDown(sourceScrollView, 2));
                }
                if (langMode == 2 && resultScrollView.getHeight() + resultScrollView.getScrollY() < errorText.getHeight() && isAtBottom) {
                    runOnUiThread(() -> scrollDown(resultScrollView, 2));
                }
            }
            // View updates go to the UI thread because this method is also called from the stream
            // callbacks.
            runOnUiThread(() -> {
                new StringBuilder().append("listResult4=").append(lightHtml.toString());
                RealTimeAsrTActivity.getEditInput(RealTimeAsrTActivity.this).setText(Html.fromHtml(lightHtml.toString()), TextView.BufferType.SPANNABLE);
                // A count of 0 leaves the previous count shown.
                if (charCount != 0) {
                    RealTimeAsrTActivity.getWordCountText(RealTimeAsrTActivity.this).setText(charCount + "字");
                }
                if (RealTimeAsrTActivity.getResultText(RealTimeAsrTActivity.this) != null) {
                    RealTimeAsrTActivity.getResultText(RealTimeAsrTActivity.this).setText(Html.fromHtml(darkHtml.toString()), TextView.BufferType.SPANNABLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps the screen on while it is shown, sets up the status bar, reads the intent extras
     * before initViews, and binds the views.
     */
    @Override
    public void initUi() {
        new StringBuilder().append("realTimeAsr.tostring:").append(toString());

        // 防止熄屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        StatusBarUtils.init(this);
        setStatusBarLight(true);
        readIntentExtras();
        initViews();
    }


    // 重置界面状态
    public final void resetUi() {
        // Clears the timer text, the editor and the floating texts, and shows the start hint. VIP
        // users see no banners; others see the non-VIP banner.
        tvResultTime.setText("00:00:00");
        ivStop.setVisibility(View.GONE);
        editInput.setText("");
        // hintText and errorText are set together when the floating window opens and cleared
        // together, so one check covers both.
        if (hintText != null) {
            hintText.setText("");
            errorText.setText("");
        }
        clearLayout.setVisibility(View.VISIBLE);
        leftPanel.setVisibility(View.GONE);
        if (UserManager.isVip()) {
            int hitTimes = (int) PreferenceUtils.get("close_vip_hit_times", 0);
            llVip.setVisibility(View.GONE);
            llNoVip.setVisibility(View.GONE);
            bottomActionLayout.setVisibility(View.GONE);
        } else {
            int hitTimes = (int) PreferenceUtils.get("close_no_vip_hit_times", 0);
            llVip.setVisibility(View.GONE);
            llNoVip.setVisibility(View.VISIBLE);
            bottomActionLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Saves a snapshot of the running session under the zx_* keys: the used seconds, the token of
     * the current platform, the language code and the platform. clearCacheKeys resets them on
     * exit.
     */
    public void saveConfig(int useTime) {
        PreferenceUtils.put("zx_consume_time", useTime);
        if (langValue.getPlatform().contains("yt")) {
            PreferenceUtils.put("zx_third_token", asrSessionId);
        } else if (langValue.getPlatform().contains("hs")) {
            PreferenceUtils.put("zx_third_token", accessToken);
        }
        PreferenceUtils.put("zx_language", currentCodeId);

        PreferenceUtils.put("zx_platform", langValue.getPlatform());
    }


    /**
     * Writes the bitmap as a PNG to Pictures/Screenshots/screenshot.png, replacing any earlier
     * file, and asks the media scanner to index it.
     */
    public final void saveScreenshot(Bitmap bitmap) {
        File externalStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File myDir = new File(externalStorageDir, "Screenshots");

        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        try {
            File screenshotFile = new File(myDir, "screenshot.png");
            FileOutputStream fos = new FileOutputStream(screenshotFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            MediaScannerConnection.scanFile(this, new String[]{screenshotFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    // 更新试用时间
    public final void updateTryUsedTime() {
        // Adds this session to the stored used free time of the current platform. A non-VIP adds
        // the elapsed seconds, capped at freeQuota. A VIP adds pauseSeconds when it is above 0.
        // Other platforms store nothing.
        int trySeconds;
        if (langValue.getPlatform().equals("yt")) {
            trySeconds = (int) PreferenceUtils.get("try_used_live_time_yt", 0);
        } else if (langValue.getPlatform().equals("hs")) {
            trySeconds = (int) PreferenceUtils.get("try_used_live_time_hs", 0);
        } else {
            trySeconds = 0;
        }
        if (!UserManager.isVip()) {
            // For example, with 300 used and a quota of 600, 200 elapsed seconds store 500 and 700
            // elapsed seconds store 900.
            if (elapsedSeconds < freeQuota) {
                trySeconds = trySeconds + elapsedSeconds;
                new StringBuilder().append("try_used_live_time:").append(trySeconds);
                if (langValue.getPlatform().equals("yt")) {
                    PreferenceUtils.put("try_used_live_time_yt", trySeconds);
                } else if (langValue.getPlatform().equals("hs")) {
                    PreferenceUtils.put("try_used_live_time_hs", trySeconds);
                }
            } else {
                trySeconds = trySeconds + freeQuota;
                new StringBuilder().append("try_used_live_time:").append(trySeconds);
                if (langValue.getPlatform().equals("yt")) {
                    PreferenceUtils.put("try_used_live_time_yt", trySeconds);
                } else if (langValue.getPlatform().equals("hs")) {
                    PreferenceUtils.put("try_used_live_time_hs", trySeconds);
                }
            }
        } else {
            if (pauseSeconds > 0) {
                trySeconds = trySeconds + pauseSeconds;
                if (langValue.getPlatform().equals("yt")) {
                    PreferenceUtils.put("try_used_live_time_yt", trySeconds);
                } else if (langValue.getPlatform().equals("hs")) {
                    PreferenceUtils.put("try_used_live_time_hs", trySeconds);
                }
            }
        }
    }


    /**
     * The same bookkeeping for a given platform and second count, called when a stream stops. A
     * non-VIP adds the given seconds as they are; a VIP adds pauseSeconds when it is above 0.
     */
    public final void addTryUsedTime(String platform, int time) {
        int trySeconds;
        if (platform.equals("yt")) {
            trySeconds = (int) PreferenceUtils.get("try_used_live_time_yt", 0);
        } else if (platform.equals("hs")) {
            trySeconds = (int) PreferenceUtils.get("try_used_live_time_hs", 0);
        } else {
            trySeconds = 0;
        }
        if (!UserManager.isVip()) {
            new StringBuilder().append("type=").append(platform).append("===try_used_live_time=").append(trySeconds).append("====time=").append(time);
            // For example, 300 stored plus 105 reported stores 405.
            trySeconds = trySeconds + time;
            new StringBuilder().append("type=").append(platform).append("===try_used_live_time=").append(trySeconds);
            if (platform.equals("yt")) {
                PreferenceUtils.put("try_used_live_time_yt", trySeconds);
            } else if (platform.equals("hs")) {
                PreferenceUtils.put("try_used_live_time_hs", trySeconds);
            }

        } else {
            if (pauseSeconds > 0) {
                trySeconds = trySeconds + pauseSeconds;
                if (platform.equals("yt")) {
                    PreferenceUtils.put("try_used_live_time_yt", trySeconds);
                } else if (platform.equals("hs")) {
                    PreferenceUtils.put("try_used_live_time_hs", trySeconds);
                }
            }
        }
    }


    public final void takeViewScreenshot(View view) {
        Bitmap bitmap = captureView(view);
        saveScreenshot(bitmap);
    }


    /**
     * Scrolls to the bottom. With num 1, it skips the scroll while the user holds that view: the
     * translation view checks isPaused and any other view checks isRecording. Other num values
     * always scroll.
     */
    public final void scrollDown(ScrollView scrollView1, int num) {
        boolean isRecordingNow = isRecording;
        if (scrollView1 == historyScrollView) {
            isRecordingNow = isPaused;
        }
        if (num == 1) {
            if (!isRecordingNow) {
                scrollView1.fullScroll(View.FOCUS_DOWN);
            }
        } else {
            scrollView1.fullScroll(View.FOCUS_DOWN);
        }

    }


    // 添加时间标记
    public final void addTimeMark() {
        // Adds a mark at the current elapsed time, tied to the last final sentence. That
        // sentence's times and text are copied so renderResults can match the mark and highlight
        // it. In record-only mode the sentence part stays 0 and empty.
        Long start_time = 0L;
        Long end_time = 0L;
        String msg = "";
        if (!trialEnded) {
            for (int i = resultList.size() - 1; i >= 0; i--) {
                RealTimeTextBean item = resultList.get(i);
                if (item.isFinal()) {
                    end_time = item.getEnd_time();
                    start_time = item.getStart_time();
                    msg = item.getSentences();
                    break;
                }
            }
        }
        MarkTimeBean markTimeBean = new MarkTimeBean();
        markTimeBean.end_time = end_time;
        markTimeBean.start_time = start_time;
        // For example, 75 elapsed seconds give a click time of 75000.
        markTimeBean.click_time = (long) (elapsedSeconds * 1000);
        markTimeBean.msg = msg;
        markTimes.add(markTimeBean);
        // From 100 marks on, the counter reads 99+.
        if (markTimes.size() > 99) {
            markCountText.setText("99+");
        } else {
            markCountText.setText(markTimes.size() + "");
        }
        markCountText.setVisibility(View.VISIBLE);
        // While recording, the next result redraws the text anyway; otherwise the text is redrawn
        // now so the highlight shows.
        if (!isRecording2 || trialEnded) {
            renderResults();
        }
        new StringBuilder().append("mark=").append(new Gson().toJson(markTimes));
    }


    // 保存录音记录
    public final void saveRecord(long currentTimeMillis, String fileName) {
        // Inserts the file row for a new recording with size 0 and statuses 0. recordId takes the
        // new row's id, which saveRecordToDb later updates. The id and the record format are also
        // written to preferences.
        AudioFileBean recordAudioFileBean = new AudioFileBean();
        recordAudioFileBean.setTitle(fileName);
        recordAudioFileBean.setModifiedTime(currentTimeMillis);
        recordAudioFileBean.setFileLocalPath(audioFilePath);
        recordAudioFileBean.setCreateTime(currentTimeMillis);
        recordAudioFileBean.setFolderId(UserManager.getFolderId());
        recordAudioFileBean.setFolderName(UserManager.getFolderName());
        recordAudioFileBean.setFileSize(0L);
        recordAudioFileBean.setSwitchTextStatus(0);
        recordAudioFileBean.setUploadCloudStatus(0);
        recordAudioFileBean.setUserId(UserManager.getUserId());
        recordAudioFileBean.setFileType(1);
        recordAudioFileBean.setFileSource(2);
        // insertFile returns the new row's id.
        recordId = DBAudioFileUtils.insertFile(recordAudioFileBean);
        PrefsWriter.put("tmp_record_id", recordId);
        PrefsWriter.put("tmp_record_format", UserManager.getRecordFormat());
    }


    /**
     * 1 gives the light look of single-language mode; any other value gives the dark look of
     * translation mode. One package name uses its own icon set and text colours, and the play icon
     * follows isRecording2.
     */
    public final void switchTheme(int themeType) {
        if (themeType == 1) {//浅色模式
            footerLayout.setVisibility(View.GONE);
            bottomIcon.setVisibility(View.GONE);
            llBottomTool.setBackgroundColor(Color.parseColor("#ffffff"));
            llNoVip.setBackgroundColor(Color.parseColor("#F8F8F8"));
            speakerText.setTextColor(Color.parseColor("#262626"));
            accentText.setTextColor(Color.parseColor("#2891FD"));
            durationText.setTextColor(Color.parseColor("#1B1F2B"));
            historyIcon.setImageResource(R.mipmap.ic_rt_xfc);
            ivSize.setImageResource(R.mipmap.ic_rt_zt);
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                exportLayout.setBackgroundResource(R.drawable.shape_gray_line_r100);
                markText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_rt_mark, 0, 0);
                copyText.setTextColor(Color.parseColor("#282C2F"));
                shareText.setTextColor(Color.parseColor("#282C2F"));
                markText.setTextColor(Color.parseColor("#282C2F"));
                previewText.setTextColor(Color.parseColor("#282C2F"));
                if (isRecording2) {
                    ivPlayPause.setImageResource(R.mipmap.ic_zx_time_stop);
                } else {
                    ivPlayPause.setImageResource(R.mipmap.ic_zx_time_play);
                }
            } else {
                markText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_rt_mark, 0, 0, 0);
                closeIcon.setImageResource(R.mipmap.ic_rt_save1);
                if (isRecording2) {
                    ivPlayPause.setImageResource(R.mipmap.ic_rt_stop);
                } else {
                    ivPlayPause.setImageResource(R.mipmap.ic_rt_playy);
                }
            }
            if (isRecording2) {
                llEditName.setVisibility(View.VISIBLE);
            }
        } else {
            llEditName.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            bottomIcon.setVisibility(View.VISIBLE);
            llBottomTool.setBackgroundColor(Color.parseColor("#222222"));
            llNoVip.setBackgroundColor(Color.parseColor("#363636"));
            speakerText.setTextColor(Color.parseColor("#F4C34C"));
            accentText.setTextColor(Color.parseColor("#F4C34C"));
            durationText.setTextColor(Color.parseColor("#D8D8D8"));
            historyIcon.setImageResource(R.mipmap.ic_rt_xfc_fff);
            ivSize.setImageResource(R.mipmap.ic_rt_zt_fff);
            clearLayout.setVisibility(View.GONE);
            ivPlayPauseAn.cancelAnimation();
            ivPlayPauseAn.setVisibility(View.GONE);
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                exportLayout.setBackgroundResource(R.drawable.shape_gray_line_r100_1);
                markText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_rt_mark_fff, 0, 0);
                closeIcon.setImageResource(R.mipmap.ic_rt_save1);
                copyText.setTextColor(Color.parseColor("#FFFFFF"));
                shareText.setTextColor(Color.parseColor("#FFFFFF"));
                markText.setTextColor(Color.parseColor("#FFFFFF"));
                previewText.setTextColor(Color.parseColor("#FFFFFF"));
                if (isRecording2) {
                    ivPlayPause.setImageResource(R.mipmap.ic_zx_time_stop);
                } else {
                    ivPlayPause.setImageResource(R.mipmap.ic_zx_time_play);
                }
            } else {
                markText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_rt_mark_fff, 0, 0, 0);
                closeIcon.setImageResource(R.mipmap.ic_rt_save1_fff);
                if (isRecording2) {
                    ivPlayPause.setImageResource(R.mipmap.ic_rt_stop_fff);
                } else {
                    ivPlayPause.setImageResource(R.mipmap.ic_rt_playy_fff);
                }
            }
        }
    }


    public RelativeLayout dialogLayout;

    public LinearLayout rl_govip;

    public LinearLayout actionLayout;

    public LiveSession asrEventListener;

    public HintDialog errorDialog;

    public VipDialog loginDialog;


    @Override
    public void initPresenter() {
        // Creates the presenter once.
        if (presenter == null) {
            presenter = new RealTimePresenter();
        }
    }


    /**
     * Recomputes limits and gates. For a VIP, the cached credentials of both platforms are cleared
     * so fresh ones are requested, the banners hide, the controls are enabled again and every
     * language is freed. For others, the VIP-only flags are applied again from the translation
     * config.
     */
    @Override
    public void onLoginStateChanged() { // 登录状态变化后刷新页面
        new StringBuilder().append("showLoginView:").append(isRecording2);
        super.onLoginStateChanged();
        if (asrEventListener != null) {
            // Closes the trial-ended dialog if it exists.
            asrEventListener.close();
        }

        refreshTimeLimit();

        if (AppUtils.isVip()) {
            // 会员
            if (loginDialog != null) {
                loginDialog.dismissDialog();
            }


            // A validity of zero and an empty bean make the cached credentials count as absent.
            PreferenceUtils.put("yt_token_validity_period", 0L);
            PreferenceUtils.put("yt_info_bean", "");

            PreferenceUtils.put("hs_token_validity_period", 0L);
            PreferenceUtils.put("hs_info_bean", "");


            llVip.setVisibility(View.GONE);
            llNoVip.setVisibility(View.GONE);
            contentLayout2.setVisibility(View.GONE);
            llVip.setVisibility(View.GONE);

            // A VIP who was recording in record-only mode gets recognition back: new credentials
            // are requested and the recording is flagged as partly transcribed.
            if (isRecording2 && trialEnded) {
                trialEnded = false;
                if (langValue.getPlatform().equals("yt")) {
                    presenter.requestLiveToken(currentCodeId, 1);
                } else if (langValue.getPlatform().equals("hs")) {
                    presenter.requestLiveToken(currentCodeId, 2);
                } else {
                    presenter.requestLiveToken(currentCodeId, 1);
                }
                isSpeakerSwitching = true;
            } else {
                if (langValue.getPlatform().equals("yt")) {
                    presenter.refreshLiveToken(currentCodeId, 1);
                } else if (langValue.getPlatform().equals("hs")) {
                    presenter.refreshLiveToken(currentCodeId, 2);
                } else {
                    presenter.requestLiveToken(currentCodeId, 1);
                }
            }

            bottomLayout.setVisibility(View.GONE);

            // 恢复可点击
            setViewEnabled(charCountText, 1);
            setViewEnabled(actionLayout, 1);
            setViewEnabled(ivSourceSound, 1);


            // onTrialExpired locked scrolling.
            scrollView.setMScroll(true);
            rl_govip.setVisibility(View.GONE);

            if (langMode == 2 && isRecording2) {
                bottomIcon.setVisibility(View.VISIBLE);
            }

            // The gates compare these flags with "on", so "off" frees every language.
            if (null != speakLangs && speakLangs.size() > 0) {
                for (int i = 0; i < speakLangs.size(); i++) {
                    speakLangs.get(i).setFn_live_speak("off");
                    speakLangs.get(i).setFn_live_translate("off");
                }
            }


            if (null != translateLangs && translateLangs.size() > 0) {
                for (int i = 0; i < translateLangs.size(); i++) {
                    translateLangs.get(i).setFn_live_translate("off");
                    translateLangs.get(i).setFn_live_speak("off");
                }
            }

            if (null != langList && langList.size() > 0) {
                for (int i = 0; i < langList.size(); i++) {
                    // The language popups treat "2" as the login-only level, so no language asks
                    // for VIP.
                    langList.get(i).setIs_only_vip_use("2");
                }
            }

            if (null != langValue) {
                langValue.setFn_live_speak("off");
                langValue.setFn_live_translate("off");
            }


            if (null != translateLanguage) {
                translateLanguage.setFn_live_translate("off");
                translateLanguage.setFn_live_speak("off");
            }


        } else {
            // 非会员
            langMode = (int) PreferenceUtils.get("code_id_sole_ll_tab", 1);
            // Only mode 2 reapplies the VIP-only config, which marks every speaking and
            // translation language as VIP.
            if (langMode == 2) {
                String livevoice_translation_config = (String) PreferenceUtils.get("livevoice_translation_config", "");
                if (!TextUtils.isEmpty(livevoice_translation_config)) {
                    if (null != speakLangs && speakLangs.size() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(livevoice_translation_config);
                            // getInt throws when the key is missing, and the catch below swallows
                            // that.
                            int is_only_vip_use = jsonObject.getInt("is_only_vip_use");
                            if (is_only_vip_use == 1) {
                                for (int i = 0; i < speakLangs.size(); i++) {
                                    speakLangs.get(i).setFn_live_speak("on");
                                }
                                for (int i = 0; i < translateLangs.size(); i++) {
                                    translateLangs.get(i).setFn_live_translate("on");
                                }
                                if (null != langValue) {
                                    langValue.setFn_live_speak("on");
                                }

                                if (null != translateLanguage) {
                                    translateLanguage.setFn_live_translate("on");
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            llVip.setVisibility(View.GONE);
            llNoVip.setVisibility(View.VISIBLE);
            contentLayout2.setVisibility(View.GONE);
        }
    }



    // 更新视图状态
    public final void updateViewState(int captureMode) {
        // autoStart 为 false 时跳过本次刷新
        if (!autoStart) {
            // One-shot skip: a call that finds autoStart false resets it and draws nothing. For
            // example, the source toggle's pause reaches here and is skipped.
            autoStart = true;
            return;
        }
        // 1 shows the recording layout with the stop icon and the animation of the current mode. 2
        // pauses the animation, disables saving and redraws the text with its marks. 3 shows the
        // play icon and hides the stop button.
        switch (captureMode) {
            case 1: // 正在录制
                dialogLayout.setVisibility(View.GONE);
                llBottomTool.setVisibility(View.VISIBLE);

                backIcon.setVisibility(View.GONE);
                langLabelText.setVisibility(View.GONE);


                if (getPackageName().equals("com.example.voiceapp")) {
                    if (langMode == 1) {
                        ivPlayPause.setImageResource(R.mipmap.ic_zx_time_stop);
                    } else {
                        ivPlayPause.setImageResource(R.mipmap.ic_zx_time_stop);
                    }
                } else {
                    if (langMode == 1) {
                        ivPlayPause.setImageResource(R.mipmap.ic_rt_stop);
                    } else {
                        ivPlayPause.setImageResource(R.mipmap.ic_rt_stop_fff);
                    }
                }


                setViewEnabled(actionLayout, 1);
                setViewEnabled(dividerView, 1);
                if (trialEnded) {
                    activeWaveAnim.setVisibility(View.VISIBLE);
                    activeWaveAnim.playAnimation();
                } else {
                    idleAnimView.setVisibility(View.VISIBLE);
                    idleAnimView.playAnimation();
                }

                tvResultTime.setVisibility(View.VISIBLE);
                tvResultTime.setTextColor(getResources().getColor(R.color.black));
                closeImage.setVisibility(View.GONE);
                resultNumText.setVisibility(View.VISIBLE);
                clearLayout.setVisibility(View.GONE);
                ivPlayPauseAn.cancelAnimation();
                ivPlayPauseAn.setVisibility(View.GONE);
                if (AppUtils.isVip()) {
                    llNoVip.setVisibility(View.GONE);
                } else {
                    llNoVip.setVisibility(View.VISIBLE);
                }



                break;
            case 2: // 暂停录制状态
                if (trialEnded) {
                    activeWaveAnim.setVisibility(View.VISIBLE);
                    activeWaveAnim.pauseAnimation();
                } else {
                    idleAnimView.setVisibility(View.VISIBLE);
                    idleAnimView.pauseAnimation();
                }

                setViewEnabled(actionLayout, 2);
                // The text is rebuilt one second later, with every sentence in the final colour.
                showRecognizedText();//显示结果的


                if (getPackageName().equals("com.example.voiceapp")) {
                    ivPlayPause.setImageResource(R.mipmap.ic_zx_time_play);
                } else {
                    if (langMode == 1) {
                        ivPlayPause.setImageResource(R.mipmap.ic_rt_playy);
                    } else {
                        ivPlayPause.setImageResource(R.mipmap.ic_rt_playy_fff);
                    }
                }
                break;
            case 3: // 结束录制
                if (getPackageName().equals("com.example.voiceapp")) {
                    ivPlayPause.setImageResource(R.mipmap.ic_zx_time_play);
                } else {
                    if (langMode == 1) {
                        ivPlayPause.setImageResource(R.mipmap.ic_rt_playy);
                    } else {
                        ivPlayPause.setImageResource(R.mipmap.ic_rt_playy_fff);
                    }
                }
                ivStop.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Runs when the recorder reports FINISH. It saves, enters record-only mode so no more
     * recognition starts, closes the float window, drops the floating view references, notifies
     * other screens, goes home, counts one more translation session, clears the session snapshot
     * and finishes. An exception skips every later step.
     */
    @Override
    public void stopRecordingAndExit() {
        try {
            saveRecordToDb();
            trialEnded = true;
            FloatWindowManager.release();

            hintText = null;
            errorText = null;

            EventBus.getInstance().post(new RefreshEvent(true));
            EventBus.getInstance().post(new RecordSavedEvent(recordId, hasStarted));

            EventBus.getInstance().post(new PageEvent(1));

            LoginNavigator.goHome(this);

            // Pre-increment: for example, 2 becomes 3 and 3 is stored.
            PreferenceUtils.put("rtt_translate_all", ++reconnectCount);
            clearCacheKeys();//清除缓存内容
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 刷新识别文本，与标记时间段一致的句子加黄色背景
    public final void showRecognizedText() {
        // One second later, redraws the editor from resultList with every sentence in the final
        // colour and marked ones highlighted, shows the length of the displayed text, and scrolls
        // down unless the user holds the view.
        editInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                StringBuilder htmlBuilder = new StringBuilder();
                List<RealTimeTextBean> mRecognizedSentences = (List<RealTimeTextBean>) getRecognizedSentences(RealTimeAsrTActivity.this);
                for (RealTimeTextBean bean : mRecognizedSentences) {
                    boolean matched = false;
                    if (markTimes.size() > 0) {
                        for (MarkTimeBean markTime : markTimes) {
                            if (markTime.start_time.longValue() == bean.getStart_time() && markTime.end_time.longValue() == bean.getEnd_time()) {
                                htmlBuilder.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B;\">").append(bean.getSentences());
                                matched = true;
                                break;
                            }
                        }
                    }
                    if (!matched) {
                        htmlBuilder.append("</span> <span style=\"color: #1B1F2B;\">").append(bean.getSentences());
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getEditInput(RealTimeAsrTActivity.this).setText(Html.fromHtml(htmlBuilder.toString()), TextView.BufferType.SPANNABLE);
                        if (getEditInput(RealTimeAsrTActivity.this).getText().length() != 0) {
                            getCharCountText(RealTimeAsrTActivity.this).setText(getEditInput(RealTimeAsrTActivity.this).getText().length() + "字");
                        }
                        scrollTo(RealTimeAsrTActivity.this, getScrollView(RealTimeAsrTActivity.this), 1);
                    }
                });
            }
        }, 1000);
    }


    // 设置控件是否可点击，1 可用，其他不可用
    public void setViewEnabled(View view, int status) {
        // 1 enables the view at full opacity; any other value disables it at half opacity. For one
        // package name, the save button's icon also switches.
        if (getPackageName().equals("com.example.voiceapp")) {
            if (status == 1) {
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1.0f);
                if (view.getId() == R.id.iv_save) {
                    closeIcon.setImageResource(R.mipmap.ic_asr_gougou);
                }
            } else {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
                if (view.getId() == R.id.iv_save) {
                    closeIcon.setImageResource(R.mipmap.ic_asr_gougou_h);
                }
            }
        } else {
            if (status == 1) {
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1.0f);
            } else {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            }
        }
    }


    // 体验时间结束
    public final void onTrialExpired() {
        // Enters record-only mode. The stream of the current platform stops and reports, the
        // bottom banner shows, the language and source sound buttons are disabled, the floating
        // and translation buttons hide, and the transcript stops scrolling.
        trialEnded = true;

        // 停止现在流程
        if (langValue.getPlatform().contains("yt")) {
            stopRecognition();
        } else if (langValue.getPlatform().contains("hs")) {
            stopSpeech();
        }

        bottomLayout.setVisibility(View.VISIBLE);

        // 禁用点击
        setViewEnabled(charCountText, 2);
        setViewEnabled(ivSourceSound, 2);

        historyIcon.setVisibility(View.GONE);
        bottomIcon.setVisibility(View.GONE);

        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_ZZ");

        scrollView.setMScroll(false);

        // Posted so the heights are measured after layout.
        editInput.post(new Runnable() {
            @Override
            public void run() {
                int scrollViewHeight = getVisibleHeight(getScrollView(RealTimeAsrTActivity.this));
                new StringBuilder().append(scrollViewHeight).append("");

                int textViewHeight = getVisibleTextHeight(getScrollView(RealTimeAsrTActivity.this), getEditInput(RealTimeAsrTActivity.this));
                new StringBuilder().append(textViewHeight).append("");

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getHintContainer(RealTimeAsrTActivity.this).getLayoutParams();

                // For example, with a visible area of 1000 px, text of 600 overflows half by 100,
                // which is under 200, so the margin is 600/1.2 = 500. Text of 900 overflows by
                // 400, giving 900/1.7 = 529. Text of 300 gives 300 minus 40 dp.
                int half = scrollViewHeight / 2;
                // 内容长度超出一半
                if (textViewHeight > half) {
                    int height = textViewHeight - half;
                    if (height < 200) {
                        double v = textViewHeight / 1.2;
                        layoutParams.setMargins(0, new Double(v).intValue(), 0, 0);
                        getHintContainer(RealTimeAsrTActivity.this).setLayoutParams(layoutParams);
                    } else {
                        double v = textViewHeight / 1.7;

                        layoutParams.setMargins(0, new Double(v).intValue(), 0, 0);
                        getHintContainer(RealTimeAsrTActivity.this).setLayoutParams(layoutParams);
                    }
                } else {
                    layoutParams.setMargins(0, textViewHeight - dp2px2(RealTimeAsrTActivity.this, 40), 0, 0);
                    new StringBuilder().append(textViewHeight - dp2px2(RealTimeAsrTActivity.this, 40)).append("");
                    getHintContainer(RealTimeAsrTActivity.this).setLayoutParams(layoutParams);
                }
            }
        });
        speakerText.setText("免费识别体验已用完");
        accentText.setText("当前仅录音");

    }


    // 立即登录
    public final void showLoginDialog() {
        // Used by one package name when free time runs out. It enters record-only mode, keeps
        // scrolling enabled and offers login.
        trialEnded = true;
        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_ZZ");
        scrollView.setMScroll(true);
        if (loginDialog == null) {
            loginDialog = new VipDialog(this);
        }
        loginDialog.setListener(new VipDialog.VipDialogListener() {
            @Override
            public void onLogin() {
                LoginNavigator.goLogin(RealTimeAsrTActivity.this);
            }

            @Override
            public void onClose() {
                loginDialog.dismissDialog();
            }
        });
        loginDialog.showDialog();
    }


    // 处理错误对话框
    public final void showErrorDialog(String title, String content, int code) {
        // Codes 5003, -99 and -98 end free use: both credential caches are cleared and the used
        // time is set to freeTotalSeconds. Every code then shows the floating end text and
        // disables saving. The dialog itself appears only outside record-only mode.
        if (code == 5003 || code == -99 || code == -98) {
            PreferenceUtils.put("yt_token_validity_period", 0L);
            PreferenceUtils.put("yt_info_bean", "");

            PreferenceUtils.put("hs_token_validity_period", 0L);
            PreferenceUtils.put("hs_info_bean", "");


            if (langValue.getPlatform().equals("yt")) {
                // For example, with freeTotalSeconds 600 the next refreshTimeLimit subtracts 600
                // from the life limit.
                PreferenceUtils.put("try_used_live_time_yt", freeTotalSeconds);
            } else if (langValue.getPlatform().equals("hs")) {
                PreferenceUtils.put("try_used_live_time_hs", freeTotalSeconds);
            }


            speakerText.setText("免费识别体验已用完");
            accentText.setText("当前仅录音");
        }

        if (null != bottomBarLayout) {
            bottomBarLayout.setVisibility(View.VISIBLE);
        }
        if (null != hintText) {
            // Kept so showTimerEvent can draw this text again.
            recordingFilePath = "实时转写已结束";
            hintText.setText("实时转写已结束");
            hintText.setGravity(Gravity.CENTER);
        }

        // 禁用点击
        setViewEnabled(actionLayout, 2);

        FloatWindowManager.update("", -1, -1);

        // In record-only mode no further error dialog is shown.
        if (trialEnded) return;

        if (null == errorDialog) {
            errorDialog = new HintDialog(this);
        }
        errorDialog.setOutsideCancelable(true);
        errorDialog.setContentText(content);
        errorDialog.setTitleText(title);
        // Codes -99, 5002 and 1001 get no tip; 5003 and the 4000 group get the network tip; any
        // other code, including 0, gets the general tip.
        if (code == -99) {
            errorDialog.setTipText("");
        } else if (code == 5002 || code == 1001) {
            errorDialog.setTipText("");
        } else if (code == 5003 || code == 4000 || code == 4001 || code == 4003) {
            errorDialog.setTipText("因网络异常或转写服务繁忙，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。");
        } else {
            errorDialog.setTipText("当前实时转写任务出错，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。\n\n您可以尝试结束并保存当前任务，发起新的实时转写；或者继续录音，录音结束后进行【高精转写】获取完整转写结果。");
        }
        errorDialog.setOnDialogClickListener(new HintDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                // Either button stops the timer, recorder, float window and stream through
                // resetSession, then enters record-only mode.
                resetSession(RealTimeAsrTActivity.this);
                setTrialEnded(RealTimeAsrTActivity.this, true);

                getTrialTitleView(RealTimeAsrTActivity.this).setText("免费识别体验已用完");
                getTrialHintView(RealTimeAsrTActivity.this).setText("当前仅录音");

            }

            @Override
            public void onClose(View view) {
                resetSession(RealTimeAsrTActivity.this);
                setTrialEnded(RealTimeAsrTActivity.this, true);

                getTrialTitleView(RealTimeAsrTActivity.this).setText("免费识别体验已用完");
                getTrialHintView(RealTimeAsrTActivity.this).setText("当前仅录音");
            }
        });
        errorDialog.showDialog();
    }


    // 显示确认对话框
    public final void showConfirmDialog(String title, String content, String cuoWu) {
        // Reuses one dialog. Confirm dismisses it through getTipDialog, which returns this same
        // dialog.
        if (confirmDialog == null) {
            confirmDialog = new HintDialog(this);
        }
        confirmDialog.setOutsideCancelable(true);
        confirmDialog.setContentText(content);
        confirmDialog.setTitleText(title);
        confirmDialog.setTipText(cuoWu);
        confirmDialog.setOnDialogClickListener(new HintDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                getTipDialog(RealTimeAsrTActivity.this).dismissDialog();
            }

            @Override
            public void onClose(View view) {
            }
        });
        confirmDialog.showDialog();
    }


    @Override
    public void onRetryConnect() {
        // Runs the start path of the current state again: 0 starts a new recording and 2 resumes.
        onStateChanged(captureMode);
    }


    public void showEnableDialog() {
        // Asks the user to grant the overlay permission; confirming tries to open the floating
        // window.
        if (enableDialog == null) {
            enableDialog = new EnableDialog(this, DialogConfig.defaultConfig());
        }
        enableDialog.setConfirmText("去开启");
        enableDialog.setOnDialogClickListener(() -> startIfNotInitialized());
        enableDialog.showDialog();
    }

//语种选择

    /**
     * 处理语种弹窗
     *
     * @param langType 1 发言语种，2 译文语种
     */
    public final void showLangSelectPop(int langType) {
        // Builds a new sub-popup for one side. Preselection uses the temporary code saved under
        // the _ls key when there is one, otherwise the saved main code. A pick only updates the
        // parent popup's label and the temporary key, and the choice is applied when the parent
        // submits.
        if (langSelectPop != null) {
            langSelectPop = null;
        }
        langSelectPop = new LangSelectAsrTranslatePop(this);
        String translation_config = (String) PreferenceUtils.get("livevoice_translation_config", "");

        if (!TextUtils.isEmpty(translation_config)) {
            try {
                JSONObject object = new JSONObject(translation_config);
                int is_only_vip_use = object.getInt("is_only_vip_use");
                // With the VIP-only config every language is gated.
                if (is_only_vip_use == 1) {//仅限VIP使用

                    for (int i1 = 0; i1 < speakLangs.size(); i1++) {
                        speakLangs.get(i1).setFn_live_speak("on");
                    }
                    for (int i1 = 0; i1 < translateLangs.size(); i1++) {
                        translateLangs.get(i1).setFn_live_translate("on");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        if (langType == 1) {
            // For example, a main code of "zh" and a temporary code of "en" preselect "en".
            String langCode = (String) PreferenceUtils.get("code_id_sole_speak", "");//主
            String langCode1 = (String) PreferenceUtils.get("code_id_sole_speak_ls", "");//ls
            if (!langCode1.equals("")) {
                langCode = langCode1;
            }
            for (int i1 = 0; i1 < speakLangs.size(); i1++) {
                if (langCode.equals(speakLangs.get(i1).getCode_id_sole())) {
                    speakLangs.get(i1).setSelect(true);
                } else {
                    speakLangs.get(i1).setSelect(false);
                }
            }
        } else if (langType == 2) {
            String langCode = (String) PreferenceUtils.get("code_id_sole_translate", "");//主
            String langCode1 = (String) PreferenceUtils.get("code_id_sole_translate_ls", "");//ls
            if (!langCode1.equals("")) {
                langCode = langCode1;
            }
            for (int i1 = 0; i1 < translateLangs.size(); i1++) {
                if (langCode.equals(translateLangs.get(i1).getCode_id_sole())) {
                    translateLangs.get(i1).setSelect(true);
                } else {
                    translateLangs.get(i1).setSelect(false);
                }
            }
        }

        if (langType == 1) {
            langSelectPop.showLanguages(speakLangs, langType);
        } else if (langType == 2) {
            langSelectPop.showLanguages(translateLangs, langType);
        }

        langSelectPop.setOnLangSelectListener(new LangSelectAsrTranslatePop.TranslateLangSelectListener() {
            @Override
            public void onLanguageSelected(String langName, String code_id_sole, liveSupportLangConfigBean.LiveSupportLang.Value value, int postion) {
                // Picking requires a logged-in user.
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.startLogin(RealTimeAsrTActivity.this);
                    return;
                }

                if (langType == 1) {
                    // The label goes to langPop, the parent popup.
                    langSelectAsrPopOf(RealTimeAsrTActivity.this).setSpeakLangName(langName);
                    for (int i = 0; i < speakLangsOf(RealTimeAsrTActivity.this).size(); i++) {
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) speakLangsOf(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                    ((liveSupportLangConfigBean.LiveSupportLang.Value) speakLangsOf(RealTimeAsrTActivity.this).get(postion)).setSelect(true);

                    PreferenceUtils.put("code_id_sole_speak_ls", ((liveSupportLangConfigBean.LiveSupportLang.Value) speakLangsOf(RealTimeAsrTActivity.this).get(postion)).getCode_id_sole());
                } else if (langType == 2) {
                    langSelectAsrPopOf(RealTimeAsrTActivity.this).setTranslateLangName(langName);
                    for (int i = 0; i < translateLangsOf(RealTimeAsrTActivity.this).size(); i++) {
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) translateLangsOf(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                    ((liveSupportLangConfigBean.LiveSupportLang.Value) translateLangsOf(RealTimeAsrTActivity.this).get(postion)).setSelect(true);
                    PreferenceUtils.put("code_id_sole_translate_ls", ((liveSupportLangConfigBean.LiveSupportLang.Value) translateLangsOf(RealTimeAsrTActivity.this).get(postion)).getCode_id_sole());
                }
            }
        });
        langSelectPop.showPopupWindow();
    }

  //使用单语言还是双语言  1为单语言   2为双语言

    /**
     * 显示语言选择
     */
    public final void showLangPop() {
        // Builds a new main language popup over langList. Dismissing it clears both temporary
        // codes, so an abandoned pick is forgotten.
        if(langPop!=null){
            langPop=null;
        }
        langPop = new LangSelectAsrPop(RealTimeAsrTActivity.this);
        langPop.setLanguages(langList);
        langPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PreferenceUtils.put("code_id_sole_translate_ls","");
                PreferenceUtils.put("code_id_sole_speak_ls","");
            }
        });
        String CodeIdSoleSpeak = (String) PreferenceUtils.get("code_id_sole_speak", "");
        String CodeIdSoleTranslate = (String) PreferenceUtils.get("code_id_sole_translate", "");

        //根据保存的翻译配置判断双语言tab是否可点击
        String translation = (String) PreferenceUtils.get("livevoice_translation_config", "");
        if (!TextUtils.isEmpty(translation)){

            JSONObject jo = null;
            try {
                jo = new JSONObject(translation);
                String onoff = jo.getString("onoff");  //是否开启整个翻译总开关  on为打开  off为关闭
                // onoff "off" hides the two-language tab.
                if (onoff.equals("off")){
                    langPop.setTabVisible(false);
                }else {
                    langPop.setTabVisible(true);
                }
                int is_only_vip_use = jo.getInt("is_only_vip_use");  //为1时说话语言和翻译语言都强制为vip可用
                if (is_only_vip_use==1){
                    for (int i=0;i<speakLangs.size();i++){
                        speakLangs.get(i).setFn_live_speak("on");
                    }
                    for (int i=0;i<translateLangs.size();i++){
                        translateLangs.get(i).setFn_live_translate("on");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // With no saved pair, speaking defaults to the first language and translation to the
        // second, so the two differ when both lists share the same order. This requires at least
        // two translation languages.
        if (TextUtils.isEmpty(CodeIdSoleSpeak) && TextUtils.isEmpty(CodeIdSoleTranslate)) {

            if (speakLangs != null && speakLangs.size() > 0) {
                if (translateLangs != null && translateLangs.size() > 1) {
                    //两个为空，说话选第一个，翻译选第二个
                    for (int i = 0; i < speakLangs.size(); i++) {
                        speakLangs.get(i).setSelect(false);
                    }
                    langPop.setSpeakLang(speakLangs.get(0).getName());
                    speakLangs.get(0).setSelect(true);

                    for (int i = 0; i < translateLangs.size(); i++) {
                        translateLangs.get(i).setSelect(false);
                    }
                    langPop.setTranslateLang(translateLangs.get(1).getName());
                    translateLangs.get(1).setSelect(true);
                }
            }

        } else {

            if (TextUtils.isEmpty(CodeIdSoleSpeak)) {
                //说话语言中第一个为默认语言
                if (speakLangs != null && speakLangs.size() > 0) {
                    langPop.setSpeakLang(speakLangs.get(0).getName());
                    for (int i = 0; i < speakLangs.size(); i++) {
                        speakLangs.get(i).setSelect(false);
                    }
                    speakLangs.get(0).setSelect(true);

                }
            } else {
                if (speakLangs != null && speakLangs.size() > 0) {
                    for (int i = 0; i < speakLangs.size(); i++) {
                        if (CodeIdSoleSpeak.equals(speakLangs.get(i).getCode_id_sole())) {
                            langPop.setSpeakLang(speakLangs.get(i).getName());
                            speakLangs.get(i).setSelect(true);
                        } else {
                            speakLangs.get(i).setSelect(false);
                        }
                    }
                }
            }

            // When no translation language is saved, the second one is the default.
            if (TextUtils.isEmpty(CodeIdSoleTranslate)) {
                //翻译语言中第二个为默认语言
                if (translateLangs != null && translateLangs.size() > 1) {
                    for (int i = 0; i < translateLangs.size(); i++) {
                        translateLangs.get(i).setSelect(false);
                    }
                    langPop.setTranslateLang(translateLangs.get(1).getName());
                    translateLangs.get(1).setSelect(true);

                }
            } else {
                if (translateLangs != null && translateLangs.size() > 0) {
                    for (int i = 0; i < translateLangs.size(); i++) {
                        if (CodeIdSoleTranslate.equals(translateLangs.get(i).getCode_id_sole())) {

                            langPop.setTranslateLang(translateLangs.get(i).getName());
                            translateLangs.get(i).setSelect(true);

                        } else {
                            translateLangs.get(i).setSelect(false);
                        }
                    }
                }
            }
        }

        langPop.setOnLangSelectListener(new LangSelectAsrPop.AsrLangSelectListener() {
            // Handles a language picked in the single tab. With fontSizeLevel 2, only the tool
            // popup changes. Otherwise the VIP level decides: for VIPs, login-only ("2") and free
            // languages, the choice applies at once and a running stream switches language; a "1"
            // language sends non-VIPs to login or to the VIP purchase page.
            @Override
            public void onLanguageSelected(String name, String code, liveSupportLangConfigBean.LiveSupportLang.Value value,int position) {

                if (fontSizeLevel==2){
                    // A VIP-only language picked from the tool popup: login first, then purchase.
                    if (value.getIs_only_vip_use().equals("1")){    //切换语言为vip可用
                        if (!UserManager.isLoggedIn()){    //未登录
                            {
                                LoginNavigator.goLogin(RealTimeAsrTActivity.this);    //免费未登录去登录
                                return;
                            }
                        }
                        LoginNavigator.goBuyVip(RealTimeAsrTActivity.this);
                        return;
                    }

                    //处理选中
                    for (int i=0;i<getSupportLangValues(RealTimeAsrTActivity.this).size();i++){
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                    ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(position)).setSelect(true);

                    if (getToolPopup(RealTimeAsrTActivity.this) != null) {
                        getToolPopup(RealTimeAsrTActivity.this).updateLangs(value, null);
                    }

                    return;
                }

                //判断当前语言是否VIP可用
            if (UserManager.isVip()) {    //VIP
                getTipText(RealTimeAsrTActivity.this).setText(name);
                showToast("已将语言设置为" + name);
                PreferenceUtils.put("code_id_sole", value.getCode_id_sole());

                // The code passed by the popup becomes the session code, while code_id_sole is
                // what gets saved.
                setLangCode(RealTimeAsrTActivity.this, code);

                setSpeakLangValue(RealTimeAsrTActivity.this,value);

                triggerCb(RealTimeAsrTActivity.this);

                for (int i=0;i<getSupportLangValues(RealTimeAsrTActivity.this).size();i++){
                    ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                }
                ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(position)).setSelect(true);

                PreferenceUtils.put("code_id_sole_ll_tab",1);
                langMode=1;

                // isFileAsr is always false and both popups are null here, so this depends only on
                // recording.
                if (isRecording(RealTimeAsrTActivity.this) && !isFileAsr(RealTimeAsrTActivity.this)) {
                    if (getSuPanPopup(RealTimeAsrTActivity.this) != null) {
                        cancelSuPanTimer(RealTimeAsrTActivity.this);
                    }


                    if (getImgPopup(RealTimeAsrTActivity.this) != null) {
                        cancelImgTimer(RealTimeAsrTActivity.this);
                    }


                    //正在录音时也切换录音语言
                    getRealTimeVoiceRecognition(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            //不同平台用不同的接口改变语言
                            if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                ((RealTimePresenter) getPresenterBackup2(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                            }else if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                ((RealTimePresenter) presenterForVipHs(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),2);

                            }else {
                                ((RealTimePresenter) presenterForVipOther(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                            }
                        }
                    }, 1000);
                }
                // The VIP branch switches the theme after posting the language change; the other
                // branches switch it first. All of them end in mode 1.
                applyLangMode(RealTimeAsrTActivity.this, langMode);
            } else if (value.getIs_only_vip_use().equals("1")){    //说话语言VIP专享
                    if (!UserManager.isLoggedIn()){
                        {
                            LoginNavigator.goLogin(RealTimeAsrTActivity.this);
                            return;
                        }
                    }

                    MobclickAgent.onEventObject(RealTimeAsrTActivity.this, "Um_Event_VipClick", AnalyticsParams.vipParams("Um_Key_SourceEnterBuyPage","被动触发_实时转写中非普通话"));
                    LoginNavigator.goBuyVip(RealTimeAsrTActivity.this);

            }else if (value.getIs_only_vip_use().equals("2")){  //0是开放使用  1是开通VIP可用  2已登录可使用

                    // Login-only language: it is applied without checking login here.
                    getTipText(RealTimeAsrTActivity.this).setText(name);
                    showToast("已将语言设置为" + name);
                    setLangCode(RealTimeAsrTActivity.this, code);
                    PreferenceUtils.put("code_id_sole", value.getCode_id_sole());

                    setSpeakLangValue(RealTimeAsrTActivity.this,value);

                    triggerCb(RealTimeAsrTActivity.this);

                    //处理选中
                    for (int i=0;i<getSupportLangValues(RealTimeAsrTActivity.this).size();i++){
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                    ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(position)).setSelect(true);


                    PreferenceUtils.put("code_id_sole_ll_tab",1);
                    langMode=1;

                    applyLangMode(RealTimeAsrTActivity.this, 1);

                    if (isRecording(RealTimeAsrTActivity.this) && !isFileAsr(RealTimeAsrTActivity.this)) {
                        if (getSuPanPopup(RealTimeAsrTActivity.this) != null) {
                            cancelSuPanTimer(RealTimeAsrTActivity.this);
                        }


                        if (getImgPopup(RealTimeAsrTActivity.this) != null) {
                            cancelImgTimer(RealTimeAsrTActivity.this);
                        }


                        //正在录音时也切换录音语言
                        getRealTimeVoiceRecognition(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                //不同平台用不同的接口改变语言
                                if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                    ((RealTimePresenter) presenterForLoginYt(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                }else if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                    ((RealTimePresenter) presenterForLoginHs(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),2);

                                }else {
                                    ((RealTimePresenter) presenterForLoginOther(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                }

                            }
                        }, 1000);
                    }


            }else {    //免费可用
                    // Free language: applied the same way as the login-only case.
                    getTipText(RealTimeAsrTActivity.this).setText(name);
                    showToast("已将语言设置为" + name);
                    setLangCode(RealTimeAsrTActivity.this, code);
                    PreferenceUtils.put("code_id_sole", value.getCode_id_sole());

                    setSpeakLangValue(RealTimeAsrTActivity.this,value);

                    triggerCb(RealTimeAsrTActivity.this);

                    //处理选中
                    for (int i=0;i<getSupportLangValues(RealTimeAsrTActivity.this).size();i++){
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                    ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(position)).setSelect(true);


                    PreferenceUtils.put("code_id_sole_ll_tab",1);
                    langMode=1;

                    applyLangMode(RealTimeAsrTActivity.this, 1);

                    if (isRecording(RealTimeAsrTActivity.this) && !isFileAsr(RealTimeAsrTActivity.this)) {
                        if (getSuPanPopup(RealTimeAsrTActivity.this) != null) {
                            cancelSuPanTimer(RealTimeAsrTActivity.this);
                        }


                        if (getImgPopup(RealTimeAsrTActivity.this) != null) {
                            cancelImgTimer(RealTimeAsrTActivity.this);
                        }


                        //正在录音时也切换录音语言
                        getRealTimeVoiceRecognition(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                //不同平台用不同的接口改变语言
                                if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                    ((RealTimePresenter) presenterForFreeYt(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                }else if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                    ((RealTimePresenter) presenterForFreeHs(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),2);

                                }else {
                                    ((RealTimePresenter) presenterForFreeOther(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                }
                            }
                        }, 1000);
                    }


            }

            // Logged for every pick that did not return early.
            MobclickAgent.onEventObject(RealTimeAsrTActivity.this, "Um_Event_ASRDetailFunction", AnalyticsParams.params("Um_Key_Function","实时转写页_选择语言("+name+"-"+getLangCode(RealTimeAsrTActivity.this)+")"));


            }

            @Override
            public void onSpeakClicked() {
                // Opens the sub-popup for the speaking side.
                selectLangTab(RealTimeAsrTActivity.this, 1);
            }

            // Swaps the saved speaking and translation codes. Both are read before any write, so,
            // for example, zh to en becomes en to zh. A code that is missing from the other list
            // leaves nothing selected there and keeps that side's key unchanged.
            @Override
            public void onSwitchClicked() {

                String CodeIdSoleSpeak = (String) PreferenceUtils.get("code_id_sole_speak", "");
                String CodeIdSoleTranslate = (String) PreferenceUtils.get("code_id_sole_translate", "");

                for (int i=0;i<getSpeakLangs(RealTimeAsrTActivity.this).size();i++){
                    if (CodeIdSoleTranslate.equals(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole())){
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).setSelect(true);
                        getLangPop(RealTimeAsrTActivity.this).setSpeakLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getName());
                        PreferenceUtils.put("code_id_sole_speak", ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole());
                    }else {
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                }

                for (int i=0;i<getTranslateLangs(RealTimeAsrTActivity.this).size();i++){
                    if (CodeIdSoleSpeak.equals(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole())){
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).setSelect(true);

                        getLangPop(RealTimeAsrTActivity.this).setTranslateLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getName());

                        PreferenceUtils.put("code_id_sole_translate", ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole());
                    }else {
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                }


            }

            @Override
            public void onTranslateClicked() {
                selectLangTab(RealTimeAsrTActivity.this, 2);
            }

            // Resolves both sides when the two-language tab opens: the saved code if it is in the
            // list, else the currently selected entry, else the first. The result is selected,
            // shown and saved.
            @Override
            public void onTranslateTabSelected() {

                String CodeIdSoleSpeak = (String) PreferenceUtils.get("code_id_sole_speak", "");
                String CodeIdSoleTranslate = (String) PreferenceUtils.get("code_id_sole_translate", "");

                //选择说话语言数据
                if (TextUtils.isEmpty(CodeIdSoleSpeak)){
                    //说话语言为空
                    if (getSpeakLangs(RealTimeAsrTActivity.this).size()>0){
                        boolean find_s=false;
                        //找选中
                        for (int i=0;i<getSpeakLangs(RealTimeAsrTActivity.this).size();i++){
                            if (((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).isSelect()){
                                getLangPop(RealTimeAsrTActivity.this).setSpeakLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getName());
                                ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).setSelect(true);
                                find_s=true;
                                PreferenceUtils.put("code_id_sole_speak",((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole());

                            }else {
                                ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                            }
                        }

                        if (!find_s){
                            //如果说话语言没找到就给第一个
                            getLangPop(RealTimeAsrTActivity.this).setSpeakLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(0)).getName());
                            ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(0)).setSelect(true);

                            PreferenceUtils.put("code_id_sole_speak",((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(0)).getCode_id_sole());

                        }
                    }


                }else {
                    boolean find_s=false;
                    //从记录的数据中找本地记录语言
                    for (int i=0;i<getSpeakLangs(RealTimeAsrTActivity.this).size();i++){
                        if (CodeIdSoleSpeak.equals(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole())){
                            getLangPop(RealTimeAsrTActivity.this).setSpeakLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getName());
                            ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).setSelect(true);
                            find_s=true;

                            PreferenceUtils.put("code_id_sole_speak",((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole());

                        }else {
                            ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                        }
                    }

                    if (!find_s){
                        //如果说话语言没找到就给第一个
                        getLangPop(RealTimeAsrTActivity.this).setSpeakLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(0)).getName());
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(0)).setSelect(true);

                        PreferenceUtils.put("code_id_sole_speak",((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(0)).getCode_id_sole());

                    }


                }

                //选择翻译目标语言数据
                if (TextUtils.isEmpty(CodeIdSoleTranslate)){
                    //翻译语言为空
                    if (getTranslateLangs(RealTimeAsrTActivity.this).size()>0){
                        boolean find_s=false;
                        //找选中
                        for (int i=0;i<getTranslateLangs(RealTimeAsrTActivity.this).size();i++){
                            if (((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).isSelect()){
                                getLangPop(RealTimeAsrTActivity.this).setTranslateLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getName());
                                ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).setSelect(true);

                                String name = ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getName();
                                find_s=true;

                                PreferenceUtils.put("code_id_sole_translate",((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole());

                            }else {
                                ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                            }
                        }

                        if (!find_s){
                            //如果翻译语言没找到就给第一个
                            String name = ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).getName();
                            getLangPop(RealTimeAsrTActivity.this).setTranslateLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).getName());
                            ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).setSelect(true);

                            PreferenceUtils.put("code_id_sole_translate",((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).getCode_id_sole());

                        }
                    }


                }else {
                    boolean find_s=false;
                    //从记录的数据中找本地记录语言
                    for (int i=0;i<getTranslateLangs(RealTimeAsrTActivity.this).size();i++){
                        if (CodeIdSoleTranslate.equals(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole())){
                            getLangPop(RealTimeAsrTActivity.this).setTranslateLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getName());
                            ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).setSelect(true);
                            find_s=true;

                            PreferenceUtils.put("code_id_sole_translate",((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole());

                        }else {
                            ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                        }
                    }

                    if (!find_s){
                        //如果翻译语言没找到就给第一个
                        String name = ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).getName();
                        getLangPop(RealTimeAsrTActivity.this).setTranslateLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).getName());
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).setSelect(true);
                        PreferenceUtils.put("code_id_sole_translate",((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).getCode_id_sole());

                    }


                }

            }

            // Applies the chosen pair. It requires login, free sessions for non-VIPs, one selected
            // language on each side and two different codes. From the tool popup, the pair only
            // goes to that popup. Otherwise a VIP gets the pair at once, a non-VIP gets it only
            // when neither side is VIP-gated, and a running stream switches language.
            @Override
            public void onSubmitClicked() {

                if (!UserManager.isLoggedIn()) {
                    {
                        //免费未登录去登录
                        LoginNavigator.goLogin(RealTimeAsrTActivity.this);
                        return;
                    }
                }

                //非VIP判断翻译免费次数
                if (!UserManager.isVip() && getTranslateUsedCount(RealTimeAsrTActivity.this) >= getTranslateFreeCount(RealTimeAsrTActivity.this)) {
                    //免费次数已用完
                    String title="翻译无限制";

                    // reconnectCount counts the used translation sessions against freeLimit.
                    showVipDialog(RealTimeAsrTActivity.this,title,false,true,false,"免费次数已用完，开通\n会员后翻译无限制使用");
                    return;
                }

                //清空临时选择的语言
                PreferenceUtils.put("code_id_sole_translate_ls","");
                PreferenceUtils.put("code_id_sole_speak_ls","");

                //取出选中的说话语言和翻译语言
                liveSupportLangConfigBean.LiveSupportLang.Value participantA=null;
                liveSupportLangConfigBean.LiveSupportLang.Value participantB=null;

                // If several entries are selected, the last one wins.
                for (int i=0;i<getSpeakLangs(RealTimeAsrTActivity.this).size();i++){
                    if (((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).isSelect()){
                        participantA=(liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i);
                    }
                }

                for (int i=0;i<getTranslateLangs(RealTimeAsrTActivity.this).size();i++){
                    if (((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).isSelect()){
                        participantB=(liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i);
                    }
                }

                if (participantA!=null &&participantB!=null){
                    String s1=new Gson().toJson(participantA);
                    String s2=new Gson().toJson(participantB);
                }else {
                    showToast("请选择语言");
                    return;
                }

                // The two sides must differ.
                if (participantA.getCode_id_sole().equals(participantB.getCode_id_sole())){
                    // 判断说话语言和翻译语言是否一样
                    showToast("说话语言和目标翻译语言不能一致");
                    return;
                }


                // When opened from the tool popup, the pair is checked against the VIP gates and
                // then handed to that popup only.
                if (fontSizeLevel==2){
                    if (!UserManager.isVip() && (participantA.getFn_live_speak().equals("on") || participantB.getFn_live_translate().equals("on"))) {
                        //非vip且说话语言或者目标语言为vip语言时
                        if (!UserManager.isLoggedIn()) {
                            //免费未登录去登录

                            LoginNavigator.goLogin(RealTimeAsrTActivity.this);
                            return;
                        }

                        String title="";
                        // The dialog title names which side is VIP-gated: both, only speaking, or
                        // only translation.
                        if (participantA.getFn_live_speak().equals("on") && participantB.getFn_live_translate().equals("on")) {
                            title = "翻译转写内容";
                            showVipDialog(RealTimeAsrTActivity.this, title, false, true, false, "会员专享功能\n开通会员后无限制使用");

                        } else if (participantA.getFn_live_speak().equals("on") && !participantB.getFn_live_translate().equals("on")) {
                            title = "会员专享说话语言";
                            String vipGfRight = "开通会员后可使用\n全部说话语言";
                            showVipDialog(RealTimeAsrTActivity.this, title, false, true, false, vipGfRight);

                        } else if (!participantA.getFn_live_speak().equals("on") && participantB.getFn_live_translate().equals("on")) {
                            title = "会员专享翻译语言";
                            String vipGfRight = "开通会员后可使用\n全部目标翻译语言";
                            showVipDialog(RealTimeAsrTActivity.this, title, false, true, false, vipGfRight);
                        }

                        return;
                    }

                    if (getToolPopup(RealTimeAsrTActivity.this) != null) {
                        getToolPopup(RealTimeAsrTActivity.this).updateLangs(participantA, participantB);
                        getLangPop(RealTimeAsrTActivity.this).dismiss();

                    }
                    return;

                }

                // VIP: the pair applies, both codes are saved and mode 2 begins.
                if (UserManager.isVip()) {    //vip
                    setSpeakLangValue(RealTimeAsrTActivity.this,participantA);
                    setTranslateLangValue(RealTimeAsrTActivity.this,participantB);

                    String speakname = getSpeakLangValue(RealTimeAsrTActivity.this).getName();
                    String transname = getTranslateLangValue(RealTimeAsrTActivity.this).getName();

                    // The label shows the first character of each name; for example, "中文" and "英语"
                    // give "中  →  英".
                    getTipText(RealTimeAsrTActivity.this).setText(speakname.charAt(0) + "  →  " + transname.charAt(0));
                    setLangCode(RealTimeAsrTActivity.this, getSpeakLangValue(RealTimeAsrTActivity.this).getCode_id_sole());

                    triggerCb(RealTimeAsrTActivity.this);
                    PreferenceUtils.put("code_id_sole_speak", getSpeakLangValue(RealTimeAsrTActivity.this).getCode_id_sole());
                    PreferenceUtils.put("code_id_sole_translate", getTranslateLangValue(RealTimeAsrTActivity.this).getCode_id_sole());

                    PreferenceUtils.put("code_id_sole_ll_tab",2);
                    langMode=2;

                    // The theme changes only once recording has begun.
                    if (getCurrentStatus(RealTimeAsrTActivity.this)!=0){
                        applyLangMode(RealTimeAsrTActivity.this, langMode);
                    }

                    if (isRecording(RealTimeAsrTActivity.this) && !isFileAsr(RealTimeAsrTActivity.this)) {
                        if (getSuPanPopup(RealTimeAsrTActivity.this) != null) {
                            cancelSuPanTimer(RealTimeAsrTActivity.this);
                        }


                        if (getImgPopup(RealTimeAsrTActivity.this) != null) {
                            cancelImgTimer(RealTimeAsrTActivity.this);
                        }


                        //正在录音时也切换录音语言
                        getRealTimeVoiceRecognition(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                //不同平台用不同的接口改变语言
                                if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                    ((RealTimePresenter) presenterForVipDualYt(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                }else if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                    ((RealTimePresenter) presenterForVipDualHs(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),2);

                                }else {
                                    ((RealTimePresenter) presenterForVipDualOther(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                }

                            }
                        }, 1000);
                    }
                } else {    //非vip
                    // Non-VIP: the same gates as the tool popup path; otherwise the pair applies
                    // as for a VIP, and a running stream switches language at once.
                    if  (participantA.getFn_live_speak().equals("on") || participantB.getFn_live_translate().equals("on")) {
                        //说话语言  或者目标语言为vip语言时
                        if (!UserManager.isLoggedIn()) {
                            //免费未登录去登录

                            LoginNavigator.goLogin(RealTimeAsrTActivity.this);
                            return;
                        }

                        String title="";
                        if (participantA.getFn_live_speak().equals("on") && participantB.getFn_live_translate().equals("on")) {
                            title = "翻译转写内容";
                            showVipDialog(RealTimeAsrTActivity.this, title, false, true, false, "会员专享功能\n开通会员后无限制使用");

                        } else if (participantA.getFn_live_speak().equals("on") && !participantB.getFn_live_translate().equals("on")) {
                            title = "会员专享说话语言";
                            String vipGfRight = "开通会员后可使用\n全部说话语言";
                            showVipDialog(RealTimeAsrTActivity.this, title, false, true, false, vipGfRight);

                        } else if (!participantA.getFn_live_speak().equals("on") && participantB.getFn_live_translate().equals("on")) {
                            title = "会员专享翻译语言";
                            String vipGfRight = "开通会员后可使用\n全部目标翻译语言";
                            showVipDialog(RealTimeAsrTActivity.this, title, false, true, false, vipGfRight);
                        }

                        return;
                    }
                        // Same as the VIP path, except that the tab mode is stored before the
                        // label.
                        setSpeakLangValue(RealTimeAsrTActivity.this,participantA);
                        setTranslateLangValue(RealTimeAsrTActivity.this,participantB);
                        PreferenceUtils.put("code_id_sole_ll_tab",2);

                        String speakname = getSpeakLangValue(RealTimeAsrTActivity.this).getName();
                        String transname = getTranslateLangValue(RealTimeAsrTActivity.this).getName();

                        getTipText(RealTimeAsrTActivity.this).setText(speakname.charAt(0) + "  →  " + transname.charAt(0));
                        setLangCode(RealTimeAsrTActivity.this, getSpeakLangValue(RealTimeAsrTActivity.this).getCode_id_sole());

                        triggerCb(RealTimeAsrTActivity.this);
                        PreferenceUtils.put("code_id_sole_speak", getSpeakLangValue(RealTimeAsrTActivity.this).getCode_id_sole());
                        PreferenceUtils.put("code_id_sole_translate", getTranslateLangValue(RealTimeAsrTActivity.this).getCode_id_sole());

                        langMode=2;
                        if (getCurrentStatus(RealTimeAsrTActivity.this)!=0){
                            applyLangMode(RealTimeAsrTActivity.this, langMode);
                        }

                        if (isRecording(RealTimeAsrTActivity.this) && !isFileAsr(RealTimeAsrTActivity.this)) {
                            if (getSuPanPopup(RealTimeAsrTActivity.this) != null) {
                                cancelSuPanTimer(RealTimeAsrTActivity.this);
                            }


                            if (getImgPopup(RealTimeAsrTActivity.this) != null) {
                                cancelImgTimer(RealTimeAsrTActivity.this);
                            }


                            //正在录音时也切换录音语言
                                        //不同平台用不同的接口改变语言
                                        if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                            ((RealTimePresenter) presenterForFreeDualYt(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                        }else if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                            ((RealTimePresenter) presenterForFreeDualHs(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),2);

                                        }else {
                                            ((RealTimePresenter) presenterForFreeDualOther(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                        }
                        }

                }
                // Closes the popup after any submit that went through.
                getLangPop(RealTimeAsrTActivity.this).dismiss();
            }

        });

        langPop.showPopupWindow();
    }



    /**
     * Helper used when a VIP reaches recordMaxTime; startRecording creates it.
     */
    public SpeechHelper recordController;

    public ImageView iconView;

    public int pageIndex = 1;


    /**
     * Only a null list is handled, through LanguageBeanHelper.onEmpty.
     */
    @Override
    public void onLanguageList(LanguageListBean languageListBean) {
        if (languageListBean == null) {
            LanguageBeanHelper.onEmpty();
        }
    }


    /**
     * Runs when a VIP reaches recordMaxTime. One second later the floating window shows the end
     * text and its button is disabled. A SpeechHelper then takes over, and its start and stop
     * events release the stream of the current platform.
     */
    public final void startRecording() {
        if (recordController == null) {
            recordController = new SpeechHelper(this);
        }

        charCountText.postDelayed(() -> {
            if (getLoadingView(RealTimeAsrTActivity.this) != null) {
                getLoadingView(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
            }

            if (getResultText(RealTimeAsrTActivity.this) != null) {
                setEndText(RealTimeAsrTActivity.this, "实时转写已结束");
                getResultText(RealTimeAsrTActivity.this).setText(RealTimeAsrTActivity.this.recordingFilePath);
                getResultText(RealTimeAsrTActivity.this).setGravity(android.view.Gravity.CENTER);
            }
            setViewEnabled(getStartButton(RealTimeAsrTActivity.this), 2);
            FloatWindowManager.update("", -1, -1);
        }, 1000L);
        pageIndex++;
        recordController.setListener(new SpeechHelper.Listener() {
            @Override
            public void onRecordClick() {
                getRecordButton(RealTimeAsrTActivity.this).performClick();
            }

            @Override
            public void onStopped() {
                if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().contains("yt")) {
                    releaseYtSocket(RealTimeAsrTActivity.this);
                } else if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().contains("hs")) {
                    releaseHsSocket(RealTimeAsrTActivity.this);
                }
            }

            @Override
            public void onStarted() {
                // Starting sets recording on and removes the placeholder.
                setRecording(RealTimeAsrTActivity.this, true);
                // 录音開始時，去掉提示語
                String currentText = getInputEdit(RealTimeAsrTActivity.this).getText().toString();
                String rec = "（录音采集中···）";
                if (currentText.endsWith(rec)) {
                    // 去掉提示词
                    getInputEdit(RealTimeAsrTActivity.this).setText(currentText.replace(rec, ""));
                }
                if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().contains("yt")) {
                    releaseYtSocket(RealTimeAsrTActivity.this);
                } else if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().contains("hs")) {
                    releaseHsSocket(RealTimeAsrTActivity.this);
                }
            }
        });
        recordController.start();
    }


    /**
     * Caches credentials per platform: type 1 for "yt", valid until its expiry in seconds times
     * 1000, and type 2 for "hs", valid for one hour. A max_time of 0 means no time is left, so the
     * cache is cleared and the free time marked used. A null bean clears both caches.
     */
    @Override
    public void onYtInfo(YtInfoBean ytInfoBean, int type) {
        new Gson().toJson(ytInfoBean);
        if (ytInfoBean != null) {
            maxTime = ytInfoBean.getMax_time();
            if (type == 1) {
                if (ytInfoBean.getMax_time() == 0) {
                    PreferenceUtils.put("yt_token_validity_period", 0L);
                    PreferenceUtils.put("yt_info_bean", "");
                    speakerText.setText("免费识别体验已用完");
                    accentText.setText("当前仅录音");
                    PreferenceUtils.put("try_used_live_time_yt", freeTotalSeconds);
                } else {
                    // For example, an expiry of 100 seconds is stored as 100000 ms.
                    PreferenceUtils.put("yt_token_validity_period", ytInfoBean.getSignature_expire_timestamp() * 1000L);
                    PreferenceUtils.put("yt_info_bean", new Gson().toJson(ytInfoBean));
                }
            } else if (type == 2) {
                if (ytInfoBean.getMax_time() == 0) {
                    PreferenceUtils.put("hs_token_validity_period", 0L);
                    PreferenceUtils.put("hs_info_bean", "");
                    speakerText.setText("免费识别体验已用完");
                    accentText.setText("当前仅录音");
                    PreferenceUtils.put("try_used_live_time_hs", freeTotalSeconds);
                } else {
                    // valid for one hour from now
                    PreferenceUtils.put("hs_token_validity_period", (System.currentTimeMillis() + 1000L * 60 * 60));
                    PreferenceUtils.put("hs_info_bean", new Gson().toJson(ytInfoBean));
                }
            }
        } else {
            PreferenceUtils.put("yt_token_validity_period", 0L);
            PreferenceUtils.put("yt_info_bean", "");
            PreferenceUtils.put("hs_token_validity_period", 0L);
            PreferenceUtils.put("hs_info_bean", "");
        }
    }



    public final void showLanguagePopup() {
        // Tool popup of the floating window, created once. onSelect sets fontSizeLevel 2, so
        // language popups opened from it only edit the tool popup. onSubmit applies a single
        // language or a pair like the other popups and restarts a running stream.
        if (toolPopup == null) {
            toolPopup = new ToolFloatingPopup(this);
        }

        toolPopup.setLanguages(supportLanguages, speakLangs, translateLangs);
        toolPopup.setOnLangSelectListener(new ToolFloatingPopup.LangSelectListener() {
            @Override
            public void onSelect(liveSupportLangConfigBean.LiveSupportLang.Value speakLang, liveSupportLangConfigBean.LiveSupportLang.Value translateLang) {
                // 单 ↔ 双切换
                fontSizeLevel = 2;
                if (null != speakLang && null != translateLang) {
                    PreferenceUtils.put("code_id_sole_ll_tab", 2);
                } else {
                    PreferenceUtils.put("code_id_sole_ll_tab", 1);
                }
                onLanguageChanged(RealTimeAsrTActivity.this);
            }

            @Override
            public void onSubmit(liveSupportLangConfigBean.LiveSupportLang.Value speakLang, liveSupportLangConfigBean.LiveSupportLang.Value translateLang) {


                // A single language: the stream restarts with it one second later.
                if (speakLang != null && translateLang == null) {
                    if (UserManager.isVip()) {
                        // 单向
                        getTipText(RealTimeAsrTActivity.this).setText(speakLang.getList_name());
                        showToast("已将语言设置为" + speakLang.getList_name());
                        PreferenceUtils.put("code_id_sole", speakLang.getCode_id_sole());
                        setSoleCode(RealTimeAsrTActivity.this, speakLang.getCode_id_sole());
                        setSpeakLang(RealTimeAsrTActivity.this, speakLang);
                        refreshLanguage(RealTimeAsrTActivity.this);
                        PreferenceUtils.put("code_id_sole_ll_tab", 1);
                        langMode = 1;
                        // Only a live recording outside record-only mode restarts its stream.
                        if (isSpeechActive(RealTimeAsrTActivity.this)&&!isSessionPending(RealTimeAsrTActivity.this)) {
                            if (getYtClient(RealTimeAsrTActivity.this) != null) {
                                releaseYtSocket(RealTimeAsrTActivity.this);
                            }
                            if (getHsEngine(RealTimeAsrTActivity.this) != null) {
                                releaseHsSocket(RealTimeAsrTActivity.this);
                            }
                            getRootLayout(RealTimeAsrTActivity.this).postDelayed(() -> {
                                if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                    getPresenterMain(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                }else if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                    getPresenterFallback(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 2);
                                }else {
                                    getPresenterCopy(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                }
                            }, 1000);
                        }
                        setLangMode(RealTimeAsrTActivity.this, langMode);
                        // canUseMicrophone returns the overlay permission state, so the window
                        // opens only when that permission is granted.
                        if (canUseMicrophone(RealTimeAsrTActivity.this)) {
                            if (!isSessionPending(RealTimeAsrTActivity.this)) {
                                requestOverlayPermission();
                            }
                        } else {
                            showEnableDialog();
                        }
                        getToolPopup(RealTimeAsrTActivity.this).refresh();
                    } else {
                        String vip = speakLang.getIs_only_vip_use();
                        // Only "1" and "2" are handled; any other level leaves the language
                        // unchanged.
                        if (vip.equals("1")) {
                            if (!UserManager.isLoggedIn()) {
                                LoginNavigator.toLogin(RealTimeAsrTActivity.this);
                                return;
                            }
                            //友盟统计
                            MobclickAgent.onEventObject(RealTimeAsrTActivity.this, "Um_Event_VipClick",
                                    AnalyticsParams.of("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中非普通话"));
                            showVipDialog(RealTimeAsrTActivity.this, "免费试用已结束\n开通会员享无限制转写", false, false, false, "");
                        } else if (vip.equals("2")) {
                            // 单向
                            getTipText(RealTimeAsrTActivity.this).setText(speakLang.getList_name());
                            showToast("已将语言设置为" + speakLang.getList_name());
                            setSoleCode(RealTimeAsrTActivity.this, speakLang.getCode_id_sole());
                            PreferenceUtils.put("code_id_sole", speakLang.getCode_id_sole());
                            setSpeakLang(RealTimeAsrTActivity.this, speakLang);
                            refreshLanguage(RealTimeAsrTActivity.this);
                            PreferenceUtils.put("code_id_sole_ll_tab", 1);
                            langMode = 1;
                            setLangMode(RealTimeAsrTActivity.this, langMode);
                            if (isSpeechActive(RealTimeAsrTActivity.this)&&!isSessionPending(RealTimeAsrTActivity.this)) {
                                if (getYtClient(RealTimeAsrTActivity.this) != null) {
                                    releaseYtSocket(RealTimeAsrTActivity.this);
                                }
                                if (getHsEngine(RealTimeAsrTActivity.this) != null) {
                                    releaseHsSocket(RealTimeAsrTActivity.this);
                                }
                                getRootLayout(RealTimeAsrTActivity.this).postDelayed(() -> {
                                    if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                        getPresenterYt(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                    }else if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                        getPresenterHs(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 2);
                                    }else {
                                        getPresenterBackup(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                    }
                                }, 1000);
                            }
                            if (canUseMicrophone(RealTimeAsrTActivity.this)) {
                                if (!isSessionPending(RealTimeAsrTActivity.this)) {
                                    requestOverlayPermission();
                                }
                            } else {
                                showEnableDialog();
                            }
                        }
                    }
                    getToolPopup(RealTimeAsrTActivity.this).refresh();
                } else if (speakLang != null && translateLang != null) {
                    // A pair: both codes are saved and mode 2 begins.
                    if (UserManager.isVip()) {
                        // 双向
                        setSpeakLang(RealTimeAsrTActivity.this, speakLang);
                        setTranslateLang(RealTimeAsrTActivity.this, translateLang);
                        String line1 = getSpeakLang(RealTimeAsrTActivity.this).getName();
                        String line2 = getTranslateLang(RealTimeAsrTActivity.this).getName();
                        getTipText(RealTimeAsrTActivity.this).setText(String.valueOf(line1.charAt(0)) + "  →  " + String.valueOf(line2.charAt(0)));
                        setSoleCode(RealTimeAsrTActivity.this, getSpeakLang(RealTimeAsrTActivity.this).getCode_id_sole());
                        refreshLanguage(RealTimeAsrTActivity.this);
                        PreferenceUtils.put("code_id_sole_speak", getSpeakLang(RealTimeAsrTActivity.this).getCode_id_sole());
                        PreferenceUtils.put("code_id_sole_translate", getTranslateLang(RealTimeAsrTActivity.this).getCode_id_sole());
                        PreferenceUtils.put("code_id_sole_ll_tab", 2);
                        langMode = 2;
                        setLangMode(RealTimeAsrTActivity.this, langMode);
                        if (isSpeechActive(RealTimeAsrTActivity.this)&&!isSessionPending(RealTimeAsrTActivity.this)) {
                            if (getYtClient(RealTimeAsrTActivity.this) != null) {
                                releaseYtSocket(RealTimeAsrTActivity.this);
                            }
                            if (getHsEngine(RealTimeAsrTActivity.this) != null) {
                                releaseHsSocket(RealTimeAsrTActivity.this);
                            }
                            getRootLayout(RealTimeAsrTActivity.this).postDelayed(() -> {
                                if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                    getDualPresenterYt(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                }else if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                    getDualPresenterHs(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 2);
                                }else {
                                    getDualPresenterDefault(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                }
                            }, 1000);
                        }
                        if (canUseMicrophone(RealTimeAsrTActivity.this)) {
                            if (!isSessionPending(RealTimeAsrTActivity.this)) {
                                requestOverlayPermission();
                            }
                        } else {
                            showEnableDialog();
                        }
                    } else {
                        // A non-VIP may use only a pair in which neither side is VIP-gated.
                        if (speakLang.getFn_live_speak().equals("on") || translateLang.getFn_live_translate().equals("on")) {
                            if (!UserManager.isLoggedIn()) {
                                LoginNavigator.toLogin(RealTimeAsrTActivity.this);
                                return;
                            }
                            showVipDialog(RealTimeAsrTActivity.this, "免费试用已结束\n开通会员享无限制转写", false, false, false, "");
                        } else {
                            // 双向
                            setSpeakLang(RealTimeAsrTActivity.this, speakLang);
                            setTranslateLang(RealTimeAsrTActivity.this, translateLang);
                            PreferenceUtils.put("code_id_sole_ll_tab", 2);
                            String line1 = getSpeakLang(RealTimeAsrTActivity.this).getName();
                            String line2 = getTranslateLang(RealTimeAsrTActivity.this).getName();
                            getTipText(RealTimeAsrTActivity.this).setText(String.valueOf(line1.charAt(0)) + "  →  " + String.valueOf(line2.charAt(0)));
                            setSoleCode(RealTimeAsrTActivity.this, getSpeakLang(RealTimeAsrTActivity.this).getCode_id_sole());
                            refreshLanguage(RealTimeAsrTActivity.this);
                            PreferenceUtils.put("code_id_sole_speak", getSpeakLang(RealTimeAsrTActivity.this).getCode_id_sole());
                            PreferenceUtils.put("code_id_sole_translate", getTranslateLang(RealTimeAsrTActivity.this).getCode_id_sole());
                            langMode = 2;
                            setLangMode(RealTimeAsrTActivity.this, langMode);
                            if (isSpeechActive(RealTimeAsrTActivity.this)&&!isSessionPending(RealTimeAsrTActivity.this)) {
                                if (getYtClient(RealTimeAsrTActivity.this) != null) {
                                    releaseYtSocket(RealTimeAsrTActivity.this);
                                }
                                if (getHsEngine(RealTimeAsrTActivity.this) != null) {
                                    releaseHsSocket(RealTimeAsrTActivity.this);
                                }
                                // This branch restarts the stream at once, without the one-second
                                // delay.
                                if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                    getFreeDualPresenterYt(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                }else if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                    getFreeDualPresenterHs(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 2);
                                }else {
                                    getFreeDualPresenterDefault(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                }
                            }
                            if (canUseMicrophone(RealTimeAsrTActivity.this)) {
                                if (!isSessionPending(RealTimeAsrTActivity.this)) {
                                    requestOverlayPermission();
                                }
                            } else {
                                showEnableDialog();
                            }
                        }
                    }
                    getToolPopup(RealTimeAsrTActivity.this).refresh();
                }

            }
        });

        // The popup opens automatically only once, because onClick checks this key.
        PreferenceUtils.put("showToolFloatingPopup", "off");
        toolPopup.show();

    }


    /**
     * Gate for the translation toggle. showYtInfoError sets it true, the toggle sets it false
     * before restarting, and the toggle does nothing while it is false.
     */
    public boolean continuous;

    /**
     * Sentence ends counted since the last inserted break; the count carries over from one result
     * to the next.
     */
    public int segmentEnd;




    /**
     * Stores the language list and builds separate speaking and translation lists from it, gated
     * by the VIP-only config. In mode 2 the saved codes pick langValue and translateLanguage, the
     * label shows their first characters and the limits are recomputed.
     */
    @Override
    public void showSupportLanguages(List<SupportLanguageBean> list) {
        if (supportLanguages == null) {
            supportLanguages = new ArrayList<>();
        }
        // The list is cleared and refilled, so it keeps its identity for the tool popup.
        supportLanguages.clear();
        supportLanguages.addAll(list);
        translateLangs = LanguageConverter.toLiveLangValues(list);
        speakLangs = LanguageConverter.toLiveLangValues(list);
        String arraysString = (String) PreferenceUtils.get("livevoice_translation_config","");
        if(!TextUtils.isEmpty(arraysString)){
            if(null!=speakLangs && speakLangs.size()>0){

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(arraysString);
                    int is_only_vip_use = jsonObject.getInt("is_only_vip_use");
                    if(is_only_vip_use==1){
                        for (int i=0;i<speakLangs.size();i++){
                            speakLangs.get(i).setFn_live_speak("on");
                        }
                        for (int i=0;i<translateLangs.size();i++){
                            translateLangs.get(i).setFn_live_translate("on");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        langMode=(int)PreferenceUtils.get("code_id_sole_ll_tab",1);
        if(langMode==2){
            String speak = (String) PreferenceUtils.get("code_id_sole_speak","");
            String translate = (String) PreferenceUtils.get("code_id_sole_translate","");
            // The last match wins; with no match, the previous value stays.
            for (int i = 0; i < speakLangs.size(); i++) {
                if(speak.equals(speakLangs.get(i).getCode_id_sole())){
                    langValue=speakLangs.get(i);
                }
            }
            for (int i = 0; i < translateLangs.size(); i++) {
                if(translate.equals(translateLangs.get(i).getCode_id_sole())){
                    translateLanguage=translateLangs.get(i);
                }
            }
            String s=new Gson().toJson(langValue);
            String s1=new Gson().toJson(translateLanguage);
            String sourceLangName = langValue.getName();
            String targetLangName = translateLanguage.getName();
            charCountText.setText(sourceLangName.charAt(0) + "  →  " + targetLangName.charAt(0));


            currentCodeId=langValue.getCode_id_sole();
            refreshTimeLimit();
        }
    }


    /**
     * Handles a failed credential request. Code -99 ends free use: non-VIPs get the trial dialog,
     * VIPs get the busy dialog, and recording goes on alone. Other codes show an error dialog, and
     * a message reporting used-up free time also sets the quota to zero.
     */
    @Override
    public void showYtInfoError(int code, String msg) {
        continuous = true;
        MobclickAgent.onEventObject(this, "Um_Event_Click_ASR_Erro",
                AnalyticsParams.of(
                        "Um_Key_Type", "录音速记",
                        "Um_Key_FailureReason", msg));
        WordCountUtils.saveLog(this, "调用后台接口实时转写出错:\n方法：showYtInfoError()\n" + "code=" + code+"\n" + "message="+msg, "Asr");
        if (code == -99) {
            if (!UserManager.isVip()) {
                showTrialEnded("免费试用已结束\n当前仅录音开通会员享无限制转写", false, false, false, "");
            } else {
                showErrorDialog("实时转写繁忙，请稍后再试", "错误码：" + code,code);
            }
            // For a VIP, showErrorDialog has just stored freeTotalSeconds as used; this overwrites
            // it with the life limit.
            int  notvip_live_life_maxtime=langValue.getNotvip_live_life_maxtime();//免费时间
            trialEnded = true;
            speakerText.setText("免费识别体验已用完");
            accentText.setText("当前仅录音");
            if(langValue.getPlatform().equals("yt")){
                PreferenceUtils.put("try_used_live_time_yt", notvip_live_life_maxtime);
            }
            if(langValue.getPlatform().equals("hs")){
                PreferenceUtils.put("try_used_live_time_hs", notvip_live_life_maxtime);
            }
        } else {
            showErrorDialog("实时转写异常，当前仅录音", "错误码："+code,code);

            // The check matches the server's message text.
            if (msg.contains("免费转写时长已耗尽")) {
                String packageName = AppUtils.getPackageName(RealTimeAsrTActivity.this);
                if (packageName.equals("cn.zhixiohao.speechtotext")) {
                    showTrialEnded("开通会员无限制使用\n实时转写免费识别已结束！", true, true, false, "");

                } else {
                    showTrialEnded("免费试用已结束\n开通会员享无限制转写", false, false, false, "");
                }
                freeQuota = 0;
                accentText.setText("");
                speakerText.setText("免费识别体验已用完");
                int  notvip_live_life_maxtime=langValue.getNotvip_live_life_maxtime();//免费时间
                if(langValue.getPlatform().equals("yt")){
                    PreferenceUtils.put("try_used_live_time_yt", notvip_live_life_maxtime);
                }
                if(langValue.getPlatform().equals("hs")){
                    PreferenceUtils.put("try_used_live_time_hs", notvip_live_life_maxtime);
                }
            }
        }
    }


    /**
     * Copies the text and appends <br><br> after every lineFeedMode-th sentence-ending mark. For
     * example, lineFeedMode 2, segmentEnd 0 and "A。B。C。" give "A。B。<br><br>C。" and leave
     * segmentEnd at 1. Full stops inside numbers, such as 3.5, count too.
     */
    public String addBreaksAfterSentences(String text) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {
            char currentChar = text.charAt(i);
            result.append(currentChar);

            // 检查当前字符是否是句子结束标点
            if (currentChar == '?' || currentChar == '？' ||
                    currentChar == '.' || currentChar == '。' ||
                    currentChar == '!' || currentChar == '！') {
                // 在句子之间添加两个换行符
                segmentEnd++;
                // With lineFeedMode 0 or 1, every mark gets a break.
                if (segmentEnd >= lineFeedMode) {
                    segmentEnd = 0;
                    result.append("<br><br>");
                }
            }

        }

        return result.toString();
    }





    /**
     * Counts a translation failure. Server code -99 for non-VIPs, or -98 for anyone, blocks
     * translation at once by setting the count to 3 and appending the failure text. Other failures
     * only add one, so the third failure in a row stops translation.
     */
    public final void handleTranslateError(Throwable throwable) {
        errorCount++;
        if (throwable instanceof ServerException) {
            ServerException se = (ServerException) throwable;
            if (!UserManager.isVip() && se.getCode() == -99) {
                errorCount = 3;
                endText.append("翻译失败，请开通会员");
                if (errorText != null && langMode == 2)
                    errorText.append("翻译失败，请开通会员");
                showTrialEnded("翻译无限制", false, true, false, "免费字符已用完，开通\n会员后翻译无限制使用");
            } else if (se.getCode() == -98) {
                errorCount = 3;
                endText.append("翻译失败，请联系客服,错误码：-98");
                if (errorText != null && langMode == 2)
                    errorText.append("翻译失败，请联系客服,错误码：-98");
                showConfirmDialog("翻译失败，请联系客服", "错误码：-98",
                        "翻译失败，请联系客服");
            }
        }
    }


    /**
     * Despite the name, returns whether the app may draw over other apps.
     */
    public boolean canUseMicrophone(Context context) {
        return FloatPermissionUtils.hasOverlayPermission(context);
    }


    /**
     * Appends a translation to the translation view and, in mode 2, to the floating window, then
     * scrolls the translation view 200 ms later unless the user holds it.
     */
    public final void appendTextResult(RealTimeTextBean data, String text) {
        if (text == null) return;

        // 追加文本
        endText.append(text);
        if (errorText != null && langMode == 2)
            errorText.append(text);

        historyScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isUserTouching(RealTimeAsrTActivity.this)){

                    scrollToBottom(RealTimeAsrTActivity.this, getHistoryScrollView(RealTimeAsrTActivity.this), 1);
                }
            }
        }, 200);
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2000 is the screen-capture request; cancelling it turns the system audio toggle
        // back off.
        if (resultCode == 0 && requestCode == 2000) {
            connected = false;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 0) {
            // Request 0 belongs to the web view popup.
            webviewPop.handleActivityResult(requestCode,resultCode, data);
        } else if (requestCode == 2000 && null != data) {
            // When granted, the projection becomes the recorder's source, and the current state
            // decides how recording goes on. 0 starts the file. 1 clears autoStart, calls
            // stopRecord and calls startStreaming one second later. 2 calls startStreaming.
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            recorder.setMediaProjection(mediaProjection);
            ivSourceSound.setImageResource(R.mipmap.ic_rt_yy_true);
            recorder.setSource(RecordConfig.SOURCE_SYSTEM);
            if (isRecording2) {
                if(captureMode==0){
                    recorder.startRecord(audioFilePath);
                }else   if(captureMode==1){
                    autoStart=false;
                    recorder.stopRecord();
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getRecorder(RealTimeAsrTActivity.this).startStreaming();
                        }
                    },1000);

                }else   if(captureMode==2){
                    recorder.startStreaming();
                }
            }
        }
    }



    /**
     * One handler for every bound view. Clicks that isFastClick(500) rejects are dropped.
     */
    @Override
    public void onClick(View v) {
        if (isFastClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            // Back leaves only before recording has started.
            if (captureMode == 0) {
                finish();
            }
        } else if (id == R.id.iv_play_pause || id == R.id.rl_base_play) {
            // Play: login first, then the VIP gates of the current mode, then the free translation
            // count. After that, the recording state decides whether to start, pause or resume.
            if (!UserManager.isLoggedIn()) {
                LoginNavigator.toLogin(RealTimeAsrTActivity.this);
                return;
            }
            if (!UserManager.isVip()) {
                if (langMode == 2) {
                    if (langValue != null && langValue.getFn_live_speak() != null && langValue.getFn_live_speak().equals("on")) {
                        showTrialEnded("会员专享说话语言",false,true,false,"开通会员后可使用\n全部说话语言");
                        return;
                    }
                    if (translateLanguage!=null && translateLanguage.getFn_live_translate() != null && translateLanguage.getFn_live_translate().equals("on")) {
                        showTrialEnded("翻译无限制",false,true,false,"免费次数已用完，开通\n会员后翻译无限制使用");
                        return;
                    }
                } else {//非会员模环境下选取vip语言

                    new Gson().toJson(langValue);
                    if (langValue != null && langValue.getIs_only_vip_use() != null && langValue.getIs_only_vip_use().equals("1")) {
                        LoginNavigator.toBuyVip(this);
                        return;
                    }
                }
            }

            vibrate();
            if (langMode == 1){
                llEditName.setVisibility(View.VISIBLE);
            } else {
                llEditName.setVisibility(View.GONE);
            }
            // A non-VIP in mode 2 with every free session used cannot start.
            if (!UserManager.isVip() && reconnectCount >= freeLimit && langMode == 2) {
                showTrialEnded("翻译无限制",false,true,false,"免费次数已用完，开通\n会员后翻译无限制使用");
                return;
            }
            new Gson().toJson(langValue);

            switch (captureMode) {
                case 0:
                    // Starting needs a network connection.
                    if (!NetworkUtils.isConnected()) {
                        showToast("请检查网络");
                        return;
                    }
                    // For example, a quota of 300 with 120 elapsed leaves 180, so starting is
                    // allowed; at 0 or less, a non-VIP sees the trial dialog.
                    int remaining = freeQuota - elapsedSeconds;
                    if (!UserManager.isVip() && remaining <= 0) {
                        String pn = AppUtils.getAppPackageName(this);
                        if (pn.equals("cn.zhixiohao.speechtotext")) {
                            showTrialEnded("开通会员无限制使用\n实时转写免费识别已结束！",false,false,false,"");
                        } else {
                            showTrialEnded("免费试用已结束\n开通会员享无限制转写",false,false,false,"");
                        }
                        return;
                    }
                    // The presenter prepares the start with the floating flag and the overlay
                    // permission state.
                    presenter.prepareStart(autoPlayPending, canUseMicrophone(this));
                    break;
                case 1:
                    // While recording: pauses the timer, the recorder and the stream.
                    stopRecognition2();
                    break;
                case 2:
                    onStateChanged(captureMode);
                    break;
            }
        } else if (id == R.id.iv_source_sound) {
            if (!UserManager.isLoggedIn()) {
                LoginNavigator.toLogin(RealTimeAsrTActivity.this);
                return;
            }
            // Source sound: turning it on needs the service and a screen-capture grant, and
            // turning it off returns to the microphone. In both cases a running recording is
            // switched over according to its state.
            connected = !connected;
            if (connected) {
                RecordTService.init(this);
                Intent intent = new Intent(this, RecordTService.class);
                intent.putExtra("action", "init_notification");
                startService(intent);
                // With no projection yet, the grant is requested and onActivityResult handles the
                // answer.
                if (projectionManager == null || mediaProjection == null) {
                    projectionManager = (MediaProjectionManager)
                            getSystemService(MEDIA_PROJECTION_SERVICE);
                    startActivityForResult(projectionManager.createScreenCaptureIntent(), 2000);
                } else {
                    ivSourceSound.setImageResource(R.mipmap.ic_rt_yy_true);
                    recorder.setSource(RecordConfig.SOURCE_SYSTEM);
                    // 录制中时按当前模式切换音源
                    if (isRecording2) {
                        if (captureMode == 0) {
                            recorder.startWithPath(audioFilePath);
                        } else if (captureMode == 1) {
                            autoStart = false;
                            recorder.pause();
                            container.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getSdkInstance(RealTimeAsrTActivity.this).resume();
                                }
                            }, 1000);
                        } else if (captureMode == 2) {
                            recorder.resume();
                        }
                    }
                }

            } else {
                sourceHintText.setVisibility(View.GONE);
                ivSourceSound.setImageResource(R.mipmap.ic_rt_yy_false);
                recorder.setSource(RecordConfig.SOURCE_MIC);
                // 录制中时按当前模式切换音源
                if (isRecording2) {
                    if (captureMode == 0) {
                        recorder.startWithPath(audioFilePath);
                    } else if (captureMode == 1) {
                        autoStart = false;
                        recorder.pause();
                        container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getSdkInstance(RealTimeAsrTActivity.this).resume();
                            }
                        }, 1000);
                    } else if (captureMode == 2) {
                        recorder.resume();
                    }
                }
            }
        } else if (id == R.id.iv_save) {
            vibrate();
            // Save ends the session: the timer, the recorder, the float window and the stream
            // stop.
            resetSession();
        } else if (id == R.id.iv_sc_bottom) {
            vibrate();
            scrollView.post(new Runnable() {
                public void run() {
                    // Clears both touch flags so auto-scrolling resumes, then jumps both views to
                    // the bottom.
                    setScrollViewLocked(RealTimeAsrTActivity.this, false);
                    getScrollView(RealTimeAsrTActivity.this).setUserTouch(false);
                    getScrollView(RealTimeAsrTActivity.this).fullScroll(ScrollBottomScrollView.FOCUS_DOWN);
                }
            });
            historyScrollView.post(new Runnable() {
                public void run() {
                    setHistoryScrollViewLocked(RealTimeAsrTActivity.this, false);
                    getHistoryScrollView(RealTimeAsrTActivity.this).setUserTouch(false);
                    getHistoryScrollView(RealTimeAsrTActivity.this).fullScroll(ScrollBottomScrollView.FOCUS_DOWN);
                }
            });
        } else if (id == R.id.iv_tran_check) {//字幕翻译开关
            // The swap is allowed only after a credential error has set continuous, and not in
            // record-only mode.
            if (!continuous){
                return;
            }
            if (trialEnded) {
                return;
            }
            vibrate();

            String code_id_sole_speak = (String) PreferenceUtils.get("code_id_sole_speak", "");

            String code_id_sole_translate = (String) PreferenceUtils.get("code_id_sole_translate", "");
            // Swaps the saved speaking and translation codes; both were read before these loops.
            for (int i = 0; i < speakLangs.size(); i++) {
                if (code_id_sole_translate.equals(speakLangs.get(i).getCode_id_sole())) {
                    speakLangs.get(i).setSelect(true);
                    PreferenceUtils.put("code_id_sole_speak", speakLangs.get(i).getCode_id_sole());
                } else {
                    speakLangs.get(i).setSelect(false);
                }
            }
            for (int i = 0; i < translateLangs.size(); i++) {
                if (code_id_sole_speak.equals(translateLangs.get(i).getCode_id_sole())) {
                    translateLangs.get(i).setSelect(true);
                    PreferenceUtils.put("code_id_sole_translate", translateLangs.get(i).getCode_id_sole());
                } else {
                    translateLangs.get(i).setSelect(false);
                }
            }


            for (int i = 0; i < speakLangs.size(); i++) {
                boolean selected = speakLangs.get(i).isSelect();
                if (selected) {
                    speakLangs.get(i).getName();
                }
            }
            for (int i = 0; i < translateLangs.size(); i++) {
                boolean selected = translateLangs.get(i).isSelect();
                if (selected) {
                    translateLangs.get(i).getName();
                }
            }

            liveSupportLangConfigBean.LiveSupportLang.Value pmBean = null;
            liveSupportLangConfigBean.LiveSupportLang.Value pmBean2 = null;

            for (int i = 0; i < speakLangs.size(); i++) {
                if (speakLangs.get(i).isSelect()) {
                    pmBean = speakLangs.get(i);
                }
            }
            Gson gson = new Gson();

            gson.toJson(pmBean);
            for (int i = 0; i < translateLangs.size(); i++) {
                if (translateLangs.get(i).isSelect()) {
                    pmBean2 = translateLangs.get(i);
                }
            }
            gson.toJson(pmBean2);

            if (UserManager.isVip()) {//会员
                // A VIP switches to the swapped pair. A running stream stops, and new credentials
                // are requested one second later.
                langValue = pmBean;
                translateLanguage = pmBean2;
                String langUse = langValue.getName();
                String translateLanguageName = translateLanguage.getName();
                charCountText.setText(langUse.charAt(0) + "  " + "\u2192" + "  " + translateLanguageName.charAt(0));
                currentCodeId = langValue.getCode_id_sole();
                refreshTimeLimit();
                PreferenceUtils.put("code_id_sole_speak", langValue.getCode_id_sole());
                PreferenceUtils.put("code_id_sole_ll_tab", 2);
                langMode = 2;
                switchTheme(2);
                if (isRecording2 && !trialEnded) {
                    if (asrEngine != null) {
                        stopRecognition();
                    }
                    if (speechEngine != null) {
                        stopSpeech();
                    }
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setContinuous(RealTimeAsrTActivity.this, false);
                            if (getSpeakLanguage(RealTimeAsrTActivity.this).getPlatform().equals("yt")) {
                                ((RealTimePresenter) getPresenter(RealTimeAsrTActivity.this))
                                        .startAsr(getSpeakCodeId(RealTimeAsrTActivity.this), 1);
                            } else if (getSpeakLanguage(RealTimeAsrTActivity.this).getPlatform().equals("hs")) {
                                ((RealTimePresenter) getHsPresenter(RealTimeAsrTActivity.this))
                                        .startAsr(getSpeakCodeId(RealTimeAsrTActivity.this), 2);
                            } else {
                                ((RealTimePresenter) getDefaultPresenter(RealTimeAsrTActivity.this))
                                        .startAsr(getSpeakCodeId(RealTimeAsrTActivity.this), 1);
                            }
                        }
                    }, 1000);
                }


            } else {
                //非会员点击时，若是vip语言，则提醒购买

                if (!pmBean.getFn_live_speak().equals("on") && !pmBean2.getFn_live_translate().equals("on")) {

                    // A non-VIP with neither side gated gets the same switch, but credentials are
                    // requested at once.
                    langValue = pmBean;

                    translateLanguage = pmBean2;

                    gson.toJson(langValue);
                    gson.toJson(translateLanguage);
                    PreferenceUtils.put("code_id_sole_ll_tab", 2);
                    String langUse = langValue.getName();
                    String translateLanguageName = translateLanguage.getName();
                    charCountText.setText(langUse.charAt(0) + "  " + "\u2192" + "  " + translateLanguageName.charAt(0));
                    currentCodeId = langValue.getCode_id_sole();
                    refreshTimeLimit();
                    PreferenceUtils.put("code_id_sole_speak", langValue.getCode_id_sole());
                    langMode = 2;
                    switchTheme(2);
                    if (isRecording2 && !trialEnded) {
                        if (asrEngine != null) {
                            stopRecognition();
                        }
                        if (speechEngine != null) {
                            stopSpeech();
                        }
                        if (langValue.getPlatform().equals("yt")) {
                            presenter.startAsr(currentCodeId, 1);
                        } else if (langValue.getPlatform().equals("hs")) {
                            presenter.startAsr(currentCodeId, 2);
                        } else {
                            presenter.startAsr(currentCodeId, 1);
                        }
                    }
                } else {
                    // A gated language asks for login or shows the trial dialog.
                    if (!UserManager.isLoggedIn()) {
                        LoginNavigator.toLogin(RealTimeAsrTActivity.this);
                        return;
                    }

                    showTrialEnded("免费试用已结束\n开通会员享无限制转写",false,false,false,"");
                }
            }

        } else if (id == R.id.rl_sound_size) {
            // Hides the silence tip. In record-only mode this also requests credentials so
            // recognition can restart.
            overlayLayout.setVisibility(View.GONE);
            if (trialEnded) {
                if (langValue.getPlatform().equals("yt")) {
                    presenter.startAsr(currentCodeId, 1);
                } else if (langValue.getPlatform().equals("hs")) {
                    presenter.startAsr(currentCodeId, 2);
                } else {
                    presenter.startAsr(currentCodeId, 1);
                }
            }
        } else if (id == R.id.tv_lang) {

            // Marks the popup as opened from the main screen.
            fontSizeLevel = 1;
            if (langList != null && langList.size() > 0) {
                showLangPop();
            }

        } else if (id == R.id.ll_no_vip) {
            Map<String, Object> event = AnalyticsParams.createBuyPage("Um_Key_SourceEnterBuyPage", "主动触发_实时转写底部会员引导");
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", event);
            LoginNavigator.toBuyVip(RealTimeAsrTActivity.this);
        } else if (id == R.id.iv_floating_window) {
            vibrate();
            MobclickAgent.onEvent(this, "Zhtj_Subtitle_Click");
            Map<String, Object> params = AnalyticsParams.create("Um_Key_Function", "实时转写页_悬浮字幕");
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", params);
            String code_id_sole = (String) PreferenceUtils.get("code_id_sole_translate", "");
            String translate = (String) PreferenceUtils.get("livevoice_translation_config", "");
            String onoff = "";
            if (!TextUtils.isEmpty(translate)) {
                try {
                    JSONObject jsonObject = new JSONObject(translate);
                    onoff = jsonObject.getString("onoff");
                } catch (JSONException e) {
                    // A malformed translation config throws from the click.
                    throw new RuntimeException(e);
                }
            }
            // The tool popup shows only the first time, when languages are loaded and translation
            // is switched on; otherwise the floating window opens if it is allowed.
            String popData = (String) PreferenceUtils.get("showToolFloatingPopup", "");
            if (supportLanguages != null && supportLanguages.size() > 0 && popData.equals("") && onoff.equals("on")) {
                showLanguagePopup();
            } else {
                if (canUseMicrophone(this)) {
                    if (!trialEnded) {
                        requestOverlayPermission();
                    }
                } else {
                    showEnableDialog();
                }
            }


        } else if (id == R.id.tv_text_size) {
            vibrate();
            Map<String, Object> params = AnalyticsParams.create("Um_Key_Function", "实时转写页_字号");
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", params);
            showTextSizeNewPop();
        } else if (id == R.id.rv_mark) {
            vibrate();
            Map<String, Object> params = AnalyticsParams.create("Um_Key_Function", "实时转写页_标记");
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", params);
            // Marks the last final sentence at the current time.
            addTimeMark();
        } else if (id == R.id.tv_go_vip1) {//开通会员
            Map<String, Object> event = AnalyticsParams.createBuyPage("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中遮罩继续转写");
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", event);
            LoginNavigator.toBuyVip(RealTimeAsrTActivity.this);
        } else if (id == R.id.tv_go_vip2) {
            Map<String, Object> event = AnalyticsParams.createBuyPage("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中遮罩开通会员");
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", event);
            LoginNavigator.toBuyVip(RealTimeAsrTActivity.this);
        } else if (id == R.id.rl_govip) {
            LoginNavigator.toBuyVip(RealTimeAsrTActivity.this);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        // The screen is in the background, so renderResults scrolls the floating views instead of
        // the editor.
        isAtBottom = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer(); // its ticks would go on reaching the recorder tab through the bus
        // Clears the timer marks; elapsedBase keeps its value.
        resetCounters();
        isAtBottom = true;
        // Releases the recorder, the stream client and the engine. Any failure is printed and the
        // remaining releases are skipped.
        try {
            if (recorder != null) {
                recorder.release();
            }
            if (asrEngine != null) {
                asrEngine.stop();
                asrEngine.release();
            }
            if (speechEngine != null) {
                speechEngine.destroyEngine();
                speechEngine = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        // Back in the foreground, renderResults scrolls the editor again, and a logged-in user's
        // info is refreshed.
        isAtBottom = false;
        if (UserManager.isLoggedIn()) {
            presenter.refreshUserInfo();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes only before recording starts, and false is returned in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (captureMode == 0) {
                finish();
            }
        }
        return false;
    }



    /**
     * showTimerEvent shows the "hs" time-out dialog only when this is null or not showing.
     */
    public HintDialog asrSessionManager;

    public ImageView secondaryIcon;


    /*
     * Handles engine callbacks: partial and final results, engine start, engine stop and errors.
     */
    @Override
    public void onSpeechMessage(int msgType, byte[] data, int len) {
        // Payload of each engine message, read as text with the default charset.
        String logMessage = new String(data);
        switch (msgType) {
            // 1204 carries a final result and 1201 a partial one; both go through onAsrResult to
            // handleAsrResult.
            case 1204:
                new StringBuilder().append("Callback: ASR 当前请求最终结果:").append(logMessage);
                this.onAsrResult(logMessage, true);
                break;
            case 1201:
                new StringBuilder().append("Callback: ASR 当前请求的部分结果:").append(logMessage);
                this.onAsrResult(logMessage, false);
                break;
            case 1002:
                new StringBuilder().append("Callback: 引擎关闭: data: ").append(logMessage)
                        .append("======").append(trialEnded);
                // When the engine closes, its usage is reported once if anything was transcribed
                // and no report has been made yet.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(RealTimeAsrTActivity.getResultEditText(RealTimeAsrTActivity.this)
                                .getText().toString())
                                && RealTimeAsrTActivity.getPresenterRef(RealTimeAsrTActivity.this) != null
                                && !RealTimeAsrTActivity.this.finalResultSent) {
                            new StringBuilder().append(RealTimeAsrTActivity.getVoiceTotalDuration(RealTimeAsrTActivity.this))
                                    .append("==").append(RealTimeAsrTActivity.getFileDuration(RealTimeAsrTActivity.this))
                                    .append("==").append(RealTimeAsrTActivity.getFreeDuration(RealTimeAsrTActivity.this));
                            ((RealTimePresenter) RealTimeAsrTActivity.getReportPresenter(RealTimeAsrTActivity.this))
                                    .reportDuration(RealTimeAsrTActivity.getVoiceTotalDuration(RealTimeAsrTActivity.this)
                                            - RealTimeAsrTActivity.getFileDuration(RealTimeAsrTActivity.this)
                                            - RealTimeAsrTActivity.getFreeDuration(RealTimeAsrTActivity.this),
                                            RealTimeAsrTActivity.getAsrUserId(RealTimeAsrTActivity.this),
                                            RealTimeAsrTActivity.getAsrToken(RealTimeAsrTActivity.this));
                            RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                            activity.finalResultSent = true;
                            RealTimeAsrTActivity.setUsageCount(activity, 0);
                        }
                    }
                });
                break;
            case 1003:
                new StringBuilder().append("Callback: 错误信息: ").append(logMessage);
                try {
                    // Error messages carry err_code. 1001 shows the busy dialog; 4000, 4001 and
                    // 4003 reconnect up to three times unless in record-only mode; any other code
                    // shows a general dialog.
                    JSONObject errorJson = new JSONObject(logMessage);
                    final String errorCode = errorJson.getString("err_code");
                    if (errorCode.equals("1001")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RealTimeAsrTActivity.showErrorAndRecord(RealTimeAsrTActivity.this, "实时转写繁忙，请稍后再试",
                                        "错误码：" + errorCode, 1001);
                            }
                        });
                    } else if (errorCode.equals("4000") || errorCode.equals("4001") || errorCode.equals("4003")) {
                        // Record-only mode does not reconnect.
                        if (!trialEnded) {
                            // retryCount goes 0, 1, 2 across attempts, and any result resets it.
                            if (retryCount < 3) {
                                new StringBuilder().append("火三正在丛连：").append(retryCount);
                                container.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((RealTimePresenter) RealTimeAsrTActivity.getRetryPresenter(RealTimeAsrTActivity.this))
                                                .retryConnect(RealTimeAsrTActivity.getAsrToken(RealTimeAsrTActivity.this), 2);
                                        RealTimeAsrTActivity.incrementRetryCount(RealTimeAsrTActivity.this);
                                    }
                                }, 2000L);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RealTimeAsrTActivity.showErrorAndRecord(RealTimeAsrTActivity.this, "网络异常，当前仅录音",
                                                "错误码：" + errorCode, Integer.parseInt(errorCode));
                                    }
                                });
                            }
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RealTimeAsrTActivity.showErrorAndRecord(RealTimeAsrTActivity.this, "转写异常! 当前仅录音",
                                        "错误码：" + errorCode, Integer.parseInt(errorCode));
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A message that is not JSON shows the general dialog with code 0.
                    runOnUiThread(() -> showErrorDialog("转写异常! 当前仅录音", logMessage, 0));
                }
                // Every error message is logged and sent to analytics.
                WordCountUtils.report(this, "火山长链接实时转写出错:\n方法：onSpeechMessage()\n错误信息=" + logMessage, "Asr");
                MobclickAgent.onEventObject(this, "Um_Event_RTT_Error", AnalyticsParams.of("Um_Key_Type", "实时转写火山流出错", "Um_Key_FailureReason", "错误信息：" + logMessage, "token", accessToken));
                MobclickAgent.onEventObject(this, "Um_Event_Click_ASR_Erro", AnalyticsParams.of("Um_Key_Type", "实时转写", "Um_Key_FailureReason", logMessage, "appname", getString(R.string.app_name), "platform", "hs", "version", AppUtils.getVersionName(), "user_id", UserManager.getUserId()));
                break;
            case 1001:
                new StringBuilder().append("Callback: 引擎启动成功: data: ").append(logMessage);
                // A started engine places its sentences from the current elapsed second; for
                // example, 42 seconds give 42000 ms.
                this.startTimeMs = elapsedSeconds * 1000;
                break;
            default:
                break;
        }
    }


    public int errorCount2 = 0;

    /**
     * Status text of the floating window. setEndText and the end paths write it, and
     * showTimerEvent draws it again in record-only mode.
     */
    public String recordingFilePath;


    /**
     * 重置计数器
     */
    public final void resetCounters() {
        // Clears the error count and the timer marks; elapsedBase keeps its value.
        errorCount2 = 0;
        lastSpeechTimeMs = 0L;
        elapsedMs = 0L;
        extraElapsedMs = 0L;
    }


    /**
     * Shows the trial-ended dialog. speechDur is its title, and the booleans and calibrationTime
     * are passed on to LiveSession; the floating window shows the trial end text. Continue enters
     * record-only mode and removes the placeholder. Open goes on through LoginNavigator.open and
     * closes the dialog.
     */
    public final void showTrialEnded(String speechDur, boolean ste, boolean isUseTime, boolean isPromotion,
                                     String calibrationTime) {
        if (asrEventListener == null) {
            asrEventListener = new LiveSession(this);
        }
        if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(View.VISIBLE);
        }
        if (txtHint != null) {
            recordingFilePath = "实时转写免费试用已结束";
            txtHint.setText("实时转写免费试用已结束");
            txtHint.setGravity(Gravity.CENTER);
        }
        asrEventListener.setSpeechDuration(speechDur);
        // One package name says that only recording goes on; the others say the recording
        // continues.
        if (AppUtils.getAppPackageName(this).equals("cn.zhixiohao.speechtotext")) {
            asrEventListener.setTipText("当前仅录音");
        } else {
            asrEventListener.setTipText("无需担心，您录音仍在继续进行");
        }
        asrEventListener.setShowTrialTip(ste);
        asrEventListener.setUseTime(isUseTime);
        asrEventListener.setPromotion(isPromotion);
        asrEventListener.setCalibrationTime(calibrationTime);
        asrEventListener.setListener(new LiveSession.TipDialogListener() {
            @Override
            public void onContinue() {
                RealTimeAsrTActivity.setTrialEnded(RealTimeAsrTActivity.this, true);
                String content = RealTimeAsrTActivity.getResultEditText(RealTimeAsrTActivity.this).getText().toString();
                if (content.endsWith("（录音采集中···）")) {
                    RealTimeAsrTActivity.getResultEditText(RealTimeAsrTActivity.this)
                            .setText(content.replace("（录音采集中···）", ""));
                }
                if (AppUtils.getAppPackageName(RealTimeAsrTActivity.this).equals("cn.zhixiohao.speechtotext")) {
                    RealTimeAsrTActivity.getContentLayout(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onOpen() {
                LoginNavigator.open(RealTimeAsrTActivity.this);
                RealTimeAsrTActivity.getTrialDialog(RealTimeAsrTActivity.this).dismiss();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onClose() {

            }
        });
        asrEventListener.show();
    }


    /**
     * Clears the cached session values.
     */
    public void clearCacheKeys() {
        // Resets the session snapshot that saveConfig writes.
        PreferenceUtils.put("zx_consume_time", 0);
        PreferenceUtils.put("zx_third_token", "");
        PreferenceUtils.put("zx_language", "");
        PreferenceUtils.put("zx_platform", "");
    }


    public final void showWebviewPop(String url) {
        // Created with the first url; later calls only load the new url.
        if (webviewPop == null) {
            webviewPop = new WebviewPop(this, url);
        }
        webviewPop.loadUrl(url, this, 1);
        webviewPop.showPopupWindow();
    }


    /**
     * Takes the recording's elapsed seconds. It updates the timer text, auto-saves and stops at
     * voice_maxtime. Outside record-only mode it also enforces free time for non-VIPs, the
     * per-stream limit for "hs" and recordMaxTime for VIPs; in record-only mode it keeps drawing
     * the end state instead.
     */
    @Override
    public void showTimerEvent(int seconds) {
        new StringBuilder().append("showTimerEvent_seconds:").append(seconds);
        // Ticks before recording or while paused are ignored.
        if (!isRecording2) return;
        this.elapsedSeconds = seconds;
        if (langValue.getPlatform().equals("hs") && !trialEnded) {
            // Counts the seconds of this "hs" stream; showYtInfo resets it.
            max_time_hs_cache++;
            new StringBuilder().append("max_time_hs_cache:").append(max_time_hs_cache).append("===").append(maxTime);
            if (max_time_hs_cache > maxTime) {
                if (UserManager.isVip()) {
                    if (asrSessionManager == null || !asrSessionManager.isShowing()) {
                        showErrorDialog(
                                "实时转写异常! 当前仅录音",
                                "错误码：5003", 5003);
                        stopSpeech();
                    }
                } else {
                    // For a non-VIP, an "hs" stream past maxTime ends in record-only mode.
                    onTrialExpired();
                }
            }
        }
        // Record-only seconds are kept apart so they are not billed.
        if (trialEnded) recordSeconds++;
        new StringBuilder().append("showTimerEvent_tvResultTime.setText:").append(DurationUtils.formatDuration(elapsedSeconds));
        tvResultTime.setText(DurationUtils.formatDuration(elapsedSeconds));
        onTimeTick(elapsedSeconds);
        updateTimeHint(elapsedSeconds);
        new StringBuilder().append("showTimerEvent_voice_maxtime:").append(voice_maxtime);
        // Passing voice_maxtime clicks the save button, which ends the session.
        if (elapsedSeconds > voice_maxtime) {
            hasStarted = true;
            btnStop.performClick();
            return;
        }
        new StringBuilder().append("showTimerEvent_onlyRecord:").append(trialEnded);
        // Record-only mode draws the end state again and skips the limit checks.
        if (trialEnded) {
            isSpeakerSwitching = true;
            if (bottomBarLayout != null) {
                bottomBarLayout.setVisibility(View.VISIBLE);
            }
            if (txtHint != null) {
                txtHint.setText(recordingFilePath);
                txtHint.setGravity(Gravity.CENTER);
            }
            animinBoard.setVisibility(View.VISIBLE);
            animinBoard.playAnimation();
            lottieWave.setVisibility(View.GONE);
            lottieWave.pauseAnimation();
            setViewEnabled(etContent, 2);
            setViewEnabled(contentLayout2, 2);
            FloatWindowManager.update("", -1, -1);
            return;
        }
        // For example, a quota of 300 with 120 elapsed shows 180 seconds left.
        int fhy = freeQuota - elapsedSeconds;
        if (fhy > 0) {
            tvTopLeft.setText(TimeUtils.getFitTimeSpan(fhy * 1000L, 0L, 4));
            tvLabelRight.setText("非会员免费识别中,剩余");
        } else {
            // Equal means the life limit did not lower the quota, so the full allowance is named.
            if (freeQuota == freeTotalSeconds) {
                tvLabelRight.setText("免费识别前" + TimeUtils.getFitTimeSpan(freeQuota
                        * 1000L, 0L, 4));
            } else {
                tvLabelRight.setText("免费识别体验已用完");
            }
        }
        // Free time has run out: record-only mode starts, unless the trial dialog is already
        // showing.
        if (!UserManager.isVip() && fhy <= 0 && !trialEnded) {
            new StringBuilder().append("showTimerEvent_fhy:").append(fhy);
            if (asrEventListener != null && asrEventListener.isShowing()) {
                return;
            }
            if (isRecording2) trialEnded = true;
            tvTopLeft.setText("当前仅录音");
            String txt = "免费试用已结束，当前仅录音\n开通会员后可继续转写";
            SpannableString style = new SpannableString(txt);
            style.setSpan(new TextColorSpan(Color.RED, 0),
                    8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                if (langValue.getPlatform().contains("yt")) {
                    stopRecognition();
                } else if (langValue.getPlatform().contains("hs")) {
                    stopSpeech();
                }
                showLoginDialog();
            } else {
                onTrialExpired();
            }
            if (txtHint != null) {
                recordingFilePath = "免费试用已结束，当前仅录音\n开通会员后可继续转写";
            }
            // The elapsed time at the cut-off is kept for the used-time bookkeeping.
            pauseSeconds = elapsedSeconds;
            isSoundOn = false;
        }
        // A VIP reaching recordMaxTime stops recognition and hands over to SpeechHelper;
        // isKeepScreenOn makes this happen only once.
        if (UserManager.isVip() && elapsedSeconds >= recordMaxTime && isKeepScreenOn && !trialEnded) {//录满了
            new StringBuilder().append("showTimerEvent_vip:").append(elapsedSeconds).append("==").append(recordMaxTime)
                    .append("==").append(isKeepScreenOn).append("==").append(trialEnded);
            if (isRecording2) trialEnded = true;
            if (langValue.getPlatform().contains("yt")) {
                stopRecognition();
            } else if (langValue.getPlatform().contains("hs")) {
                stopSpeech();
            }
            startRecording();

            isKeepScreenOn = false;
        }
    }

    public long extraElapsedMs = 0L;

    public LottieAnimationView animinBoard;


    /**
     * Sets the "hs" engine's options: stream input, user id, resampling when the formatter's rate
     * is not 16000, address and uri from the language config with defaults, app id, token,
     * cluster, scenario, the AED resource path and the single result type. The cluster is read
     * from langValue without a null check, so it needs the language's hs settings.
     */
    public final void initEngineParams() {
        if (speechEngine == null) {
            return;
        }
        // Set engine name and user id.
        speechEngine.setOptionString("engine_name", "asr");
        speechEngine.setOptionString("uid",
                String.valueOf(UserManager.getUserId()));
        speechEngine.setOptionString("recorder_data_source_type", "Stream");
        String dataSource = configManager.getOptionValue(R.string.config_recorder_type, this);
        // Resample the stream when its rate is not 16000.
        if (dataSource.equals("Stream")) {
            // For example, a 44100 Hz source enables the resampler with a custom rate of 44100.
            if (asrResultFormatter.getSampleRate() != 16000) {
                speechEngine.setOptionBoolean("enable_resampler", true);
                speechEngine.setOptionInt("custom_sample_rate", asrResultFormatter.getSampleRate());
            }
        }
        // Set address and uri, preferring the values of the language config.
        String address = "wss://openspeech.bytedance.com";
        if (langValue != null && langValue.getPlatform_ext() != null &&
                langValue.getPlatform_ext().getHs() != null &&
                langValue.getPlatform_ext().getHs().getAddress() != null) {
            speechEngine.setOptionString("asr_address", langValue.getPlatform_ext().getHs().getAddress());
        } else {
            speechEngine.setOptionString("asr_address", address);
        }
        String uri = "/api/v2/asr";
        if (langValue != null && langValue.getPlatform_ext() != null &&
                langValue.getPlatform_ext().getHs() != null &&
                langValue.getPlatform_ext().getHs().getUri() != null) {
            speechEngine.setOptionString("asr_uri", langValue.getPlatform_ext().getHs().getUri());
        } else {
            speechEngine.setOptionString("asr_uri", uri);
        }
        // Set appId, token and cluster.
        String appId = this.appId;
        speechEngine.setOptionString("appid", appId);

        String token = accessToken;
        speechEngine.setOptionString("token", token);

        String cluster = langValue.getPlatform_ext().getHs().getCode();
        speechEngine.setOptionString("asr_cluster", cluster);

        // sampleRateOptions[1] is 1.
        int asrScenario = sampleRateOptions[1];
        speechEngine.setOptionInt("asr_scenario", asrScenario);

        //  Settings AED resource path.
        String aedModelPath = "android_asset://aed";
        speechEngine.setOptionString("aed_resource_path", aedModelPath);
        speechEngine.setOptionString("asr_result_type", "single");
    }


    /**
     * Reads DDC, ITN and punctuation from the settings list, whose defaults are false, false and
     * true. syncStopAsr calls this and then forces DDC and punctuation on, so there only ITN
     * follows its setting.
     */
    public final void setRecorderOptions() {
        if (speechEngine == null) {
            return;
        }
        // DDC, ITN and NLU punctuation follow the settings.
        speechEngine.setOptionBoolean("asr_enable_ddc", configManager.getBoolean(R.string.config_asr_enable_ddc));

        speechEngine.setOptionBoolean("asr_enable_itn", configManager.getBoolean(R.string.config_asr_enable_itn));

        speechEngine.setOptionBoolean("asr_show_nlu_punctuation", configManager.getBoolean(R.string.config_asr_enable_nlu_punctuation));

        String dataSource = configManager.getOptionValue(R.string.config_recorder_type, this);
        // File input reads a fixed PCM file under audioFile.
        if (!dataSource.equals("Stream") && dataSource.equals("File")) {
            // Set File path.
            String filePath = audioFile + "/asr_rec_file.pcm";
            speechEngine.setOptionString("recorder_file", filePath);
        }
    }

    public final void readIntentExtras() {
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            autoPlayPending = intent.getBoolean(
                    "is_just_floating", false);
        }
    }


    /**
     * Takes an "hs" result: the reconnect count restarts, the first final result clears
     * lastSpeechTime, and parsing runs on the UI thread.
     */
    public void onAsrResult(String text, boolean isFinal) {
        if (retryCount != 0) retryCount = 0;
        if (isFinal && lastSpeechTime > 0L) {
            System.currentTimeMillis();
            lastSpeechTime = 0L;
        }
        runOnUiThread(() -> {
            showAsrResult(text);
        });
    }


    public LinearLayout btnStop;

    /**
     * Converts dp to px with rounding; for example, 40 dp at density 2.75 gives 110.
     */
    public int dp2px2(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Starts rather than stops: it binds the formatter to the engine under the ASR name, marks the
     * engine ready on the UI thread, and sends the start directives through syncStopAsr.
     */
    public void stopEngine() {
        if (speechEngine == null) {
            return;
        }
        asrResultFormatter.start("ASR", speechEngine);
        runOnUiThread(() -> {
            onRecorderStarted();
        });
        syncStopAsr();
    }


    /**
     * The message is not used; the setup simply runs again on the UI thread.
     */
    public void onEngineInitFailed(String errorMsg) {
        runOnUiThread(() -> {
            prepareSpeech();
        });
    }


    /**
     * Returns the app's external files directory when external storage is mounted, creating it if
     * needed, and stores the path in audioFile. Otherwise, or if the directory cannot be created,
     * returns an empty string.
     */
    public String getCacheDirPath() {
        final String STATE_MOUNTED = "mounted";
        String state = Environment.getExternalStorageState();
        if (STATE_MOUNTED.equals(state)) {
            File appCacheDir = getExternalFilesDir(null);
            if (appCacheDir == null) {
                return "";
            }
            if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                return "";
            }
            this.audioFile = appCacheDir.getAbsolutePath();
            return this.audioFile;
        }
        return "";
    }


    /**
     * Applies the options, turns auto stop off and utterances on, and sends directive 2001;
     * directive 1000 follows only if that returns 0. finalResultSent is cleared so the next stop
     * reports usage.
     */
    public final void syncStopAsr() {
        if (speechEngine == null) {
            return;
        }
        setRecorderOptions();
        speechEngine.setOptionBoolean("asr_auto_stop", false);
        speechEngine.setOptionBoolean("asr_enable_ddc", true);
        speechEngine.setOptionBoolean("asr_show_nlu_punctuation", true);
        speechEngine.setOptionBoolean("asr_show_utterances", true);
        int ret = speechEngine.sendDirective(2001, "");
        if (ret != 0) {
            new StringBuilder().append("send directive syncstop failed, ").append(ret);
        } else {
            speechEngine.sendDirective(1000, "");
        }
        finalResultSent = false;
    }


    /**
     * Seconds counted for the current "hs" stream.
     */
    public int max_time_hs_cache;


    public int randomInRange() {
        // Inclusive range; e.g. 3 and 5 give 3, 4 or 5. lineFeedEnd below lineFeedStart makes
        // the bound non-positive and nextInt throws IllegalArgumentException.
        return new Random().nextInt(lineFeedEnd - lineFeedStart + 1) + lineFeedStart;
    }

    public TextView tvTopLeft, tvLabelRight, etContent, txtHint;

    /**
     * Maximum recording seconds, from the voice_maxtime preference.
     */
    public int voice_maxtime;

    public boolean isSoundOn = true;

    /**
     * One-shot guard for the VIP recordMaxTime check in showTimerEvent.
     */
    public boolean isKeepScreenOn = true;


    /**
     * Tag for hot-word replacement; buildRecognizer uses it only when hotWordList is not empty.
     */
    public static String hotWord;

    public TimerTask elapsedTimerTask;

    public boolean floatingShowing;


    /**
     * 0 starts a new file and inserts its row, and 2 resumes. Any state then gets the theme, a
     * restarted timer and, outside record-only mode, a usage record with the platform type.
     */
    public final void onStateChanged(int newState) {


        switch (newState) {
            case 2:
                recorder.resumeRecord();
                break;
            case 0:
                recorder.startRecord(audioFilePath);
                // The row is inserted only when a new file starts.
                saveRecord(System.currentTimeMillis(), defaultTitle);
                break;
        }
        switchTheme(langMode);
        restartTimer();

        if (!trialEnded && langValue != null) {
            if (langValue.getPlatform().equals("yt")) {
                presenter.startUsageRecord(currentCodeId,1);

            }else if (langValue.getPlatform().equals("hs")) {
                presenter.startUsageRecord(currentCodeId,2);

            }else {
                presenter.startUsageRecord(currentCodeId,1);

            }

        }

    }


    /**
     * Returns the part of the view's height that is on screen: its own height, cut at the bottom
     * of the display. For example, a height of 1600, a top at 400 and a display height of 1800
     * give 1400.
     */
    public int getVisibleHeight(ScrollView scrollView) {
        final int visibleHeight = scrollView.getHeight();
        int[] location = new int[2];
        scrollView.getLocationOnScreen(location);
        int y = location[1];
        Display display = getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        int screenBottom = outPoint.y;
        int trueHeight = Math.min(visibleHeight, screenBottom - y);
        return trueHeight;

    }


    /**
     * Replaces any running timer so that only one ticks.
     */
    public final void restartTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (elapsedTimerTask != null) {
            elapsedTimerTask.cancel();
            elapsedTimerTask = null;
        }

        timer = new Timer();
        elapsedTimerTask =  new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own background thread, not the UI thread, so
                // subscribers to RecordTickEvent must handle the thread switch themselves.
                EventBus.getDefault().post(new RecordTickEvent(getElapsedSeconds(RealTimeAsrTActivity.this)));
            }
        };

        long now = SystemClock.elapsedRealtime();
        // The new run starts now, and stopTimer counts from here.
        lastSpeechTimeMs=now;

        // The first tick waits for the rest of the second that elapsedBase is in, and later
        // ticks follow every 1000 ms. For example, an elapsedBase of 2350 gives a first tick after
        // 650 ms, and an elapsedBase of 0 gives one after 1000 ms.
        timer.schedule(elapsedTimerTask,  1000 - elapsedBase%1000, 1000);
    }


    /**
     * Builds the "yt" recognition config: Mandarin, general scene, numbers converted and 16000 Hz
     * audio, with the hot-word and key-word lists as custom and key words. The lists are new and
     * empty on each call.
     */
    public final RecognitionConfig buildRecognizer() {
        this.contextList = new ArrayList<>();
        this.hotWordList = new ArrayList<>();
        ReplaceRules replaceRules = ReplaceRules.newBuilder()
                .build();
        if (hotWord!=null){
            if (hotWordList.size()>0){
                ArrayList<String> hotwordsTargetList = new ArrayList<>(Collections.nCopies(hotWordList.size(), hotWord));
                replaceRules = ReplaceRules.newBuilder()
                        .addAllWords(hotWordList)
                        .addAllTags(hotwordsTargetList)
                        .build();
            }
        }

        SpeechConfig speechConfig = SpeechConfig.newBuilder()
                .setDisableConvertNumber(false)
                .setLanguage(SpeechConfig.Language.MANDARIN)//语言
                .setScene(SpeechConfig.Scene.GENERALSCENE)//识别场景
                .setRecognizeTypeValue(0)
                .addAllCustomWord(hotWordList)
                .addAllKeyWords(contextList)
                .setWordsReplace(replaceRules)
                .build();
        AudioConfig audioConfig = AudioConfig.newBuilder()
                .setSampleRate(16000)
                .build();

        RecognitionConfig recognizerConfig = RecognitionConfig.newBuilder()
                .setSpeechConfig(speechConfig)
                .setAudioConfig(audioConfig)
                .build();
        return recognizerConfig;
    }


    /**
     * Sends directive 1100 to the "hs" engine and drops it, reports the billed seconds once per
     * stream, and always stops the usage record with type 2.
     */
    public final void stopSpeech() {
        if (speechEngine==null) return;
        if (speechEngine != null) {
            speechEngine.sendDirective(1100, "");
            speechEngine=null;
        }

        // For example, 60 elapsed seconds with nothing subtracted report 60 and add 60 to the
        // stored "hs" used time.
        if (!finalResultSent) {
            new StringBuilder().append(elapsedSeconds-maxLength-recordSeconds).append("");
            presenter.reportUsedTime(elapsedSeconds-maxLength-recordSeconds,accessToken, currentCodeId);

            addTryUsedTime("hs",elapsedSeconds-maxLength-recordSeconds);
            recordSeconds = 0;
            finalResultSent = true;
        }
        presenter.stopUsageRecord(currentCodeId,2);

    }



    /**
     * Opens the floating subtitle window on API 23 and above once the overlay permission is
     * granted; on older versions nothing happens. The window shows the transcript and translation
     * text and follows the screen's updates through the stored view fields.
     */
    public void requestOverlayPermission() {
        // 1. 判断版本（大于等于23）
        if (Build.VERSION.SDK_INT >= 23) {

            PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                // 绑定悬浮窗中的控件
                private void bindSuspendedView(View view) {
                    // Storing the window's views in the fields lets renderResults and
                    // appendTextResult update them; they are set back to null when the window
                    // closes.
                    setHintText(RealTimeAsrTActivity.this, (TextView) view.findViewById(R.id.tv_msg));
                    setErrorText(RealTimeAsrTActivity.this, (TextView) view.findViewById(R.id.tv_msg_tra));
                    setTitleLayout(RealTimeAsrTActivity.this, (RelativeLayout) view.findViewById(R.id.rl_title));
                    setContentLayout(RealTimeAsrTActivity.this, (LinearLayout) view.findViewById(R.id.ll_content));
                    setFloatScrollView(RealTimeAsrTActivity.this, (ScrollBottomScrollView) view.findViewById(R.id.sl_view));
                    setFloatTranslationScrollView(RealTimeAsrTActivity.this, (ScrollBottomScrollView) view.findViewById(R.id.sl_view_fy));
                    setTipLayout(RealTimeAsrTActivity.this, (RelativeLayout) view.findViewById(R.id.re_tis));
                    setFinishButton(RealTimeAsrTActivity.this, (ImageView) view.findViewById(R.id.im_finsh));
                    setHomeButton(RealTimeAsrTActivity.this, (ImageView) view.findViewById(R.id.im_home));
                    // 3 秒后隐藏标题栏
                    getFloatText(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                        // The title bar hides 3 seconds after the window opens, and the content
                        // moves up.
                        @Override
                        public void run() {
                            getTitleLayout(RealTimeAsrTActivity.this).setVisibility(View.INVISIBLE);
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getContentLayout(RealTimeAsrTActivity.this).getLayoutParams();
                            layoutParams.topMargin = 0;
                            getContentLayout(RealTimeAsrTActivity.this).setLayoutParams(layoutParams);
                        }
                    }, 3000L);
                    getFloatText(RealTimeAsrTActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A double tap brings the app back and closes the window; a single tap
                            // toggles the title bar.
                            if (isDoubleClick(500)) {
                                ActivityHelper.bringToFront(RealTimeAsrTActivity.this);
                                EasyFloat.dismiss();
                                setHintText(RealTimeAsrTActivity.this, null);
                                setErrorText(RealTimeAsrTActivity.this, null);
                            } else if (getTitleLayout(RealTimeAsrTActivity.this).getVisibility() == View.VISIBLE) {
                                getTitleLayout(RealTimeAsrTActivity.this).setVisibility(View.INVISIBLE);
                            } else {
                                getTitleLayout(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
                                getTitleLayout(RealTimeAsrTActivity.this).setAlpha(1.0F);
                            }
                        }
                    });
                    getFinishButton(RealTimeAsrTActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyFloat.dismiss();
                            setHintText(RealTimeAsrTActivity.this, null);
                            setErrorText(RealTimeAsrTActivity.this, null);
                        }
                    });
                    getHomeButton(RealTimeAsrTActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityHelper.bringToFront(RealTimeAsrTActivity.this);
                            EasyFloat.dismiss();
                            setHintText(RealTimeAsrTActivity.this, null);
                            setErrorText(RealTimeAsrTActivity.this, null);
                        }
                    });
                    // Starts with the current text and scrolls to its end.
                    getFloatText(RealTimeAsrTActivity.this).setText(getInputText(RealTimeAsrTActivity.this).getText().toString());
                    scrollContent(RealTimeAsrTActivity.this, getFloatScrollView(RealTimeAsrTActivity.this), 2);
                    if (langMode == 2) {
                        getFloatTranslationScrollView(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
                        getFloatTranslationText(RealTimeAsrTActivity.this).setText(getTranslationText(RealTimeAsrTActivity.this).getText().toString());
                        scrollContent(RealTimeAsrTActivity.this, getFloatTranslationScrollView(RealTimeAsrTActivity.this), 2);
                    } else {
                        getFloatTranslationScrollView(RealTimeAsrTActivity.this).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onGranted() {
                    // The app goes to the background so the window shows over other apps.
                    moveTaskToBack(true);//压到后台
                    // 权限获取成功，则打开悬浮窗
                    floatingShowing = true;
                    EasyFloat.with(RealTimeAsrTActivity.this)
                            .setLayout(R.layout.activity_suspended_window, view -> bindSuspendedView(view))
                            .registerCallbacks(new OnFloatCallbacks() {

                                @Override
                                public void hide(@NonNull View view) {

                                }

                                @Override
                                public void createdResult(boolean isCanceled, @Nullable String reason, @Nullable View view) {

                                }

                                @Override
                                public void touchEvent(@NonNull View view, @NonNull MotionEvent motionEvent) {

                                }

                                @Override
                                public void dragEnd(@NonNull View view) {

                                }

                                @Override
                                public void drag(@NonNull View view, @NonNull MotionEvent motionEvent) {

                                }

                                @Override
                                public void show(@NonNull View view) {
                                    floatingShowing = true;
                                }

                                @Override
                                public void dismiss() {
                                    floatingShowing=false;
                                    new StringBuilder().append(!UserManager.isEnabled()).append("==").append(shouldRestart(RealTimeAsrTActivity.this));
                                    // After the window closes in record-only mode, the editor text
                                    // is set again. Then, for one package name, recognition
                                    // restarts; for the others, record-only mode is entered again.
                                    if (!UserManager.isEnabled() && shouldRestart(RealTimeAsrTActivity.this)){
                                        String inputStr=getInputText(RealTimeAsrTActivity.this).getText().toString();
                                        getInputText(RealTimeAsrTActivity.this).setText("");
                                        getInputText(RealTimeAsrTActivity.this).setText(inputStr);
                                        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                                            restartRecognition(RealTimeAsrTActivity.this);
                                        }else {
                                            recordOnlyOnError(RealTimeAsrTActivity.this);
                                        }
                                    }
                                }
                            })
                            .setShowPattern(ShowPattern.ALL_TIME)
                            .setMatchParent(true,false)
                            .setAnimator(new DefaultAnimator())
                            .setGravity(Gravity.CENTER_VERTICAL|Gravity.END, 0, 500)
                            .show();
                }

                @Override
                public void onDenied() {
                    // Without the permission only a toast is shown.
                    showToast("请开启悬浮窗权限后再进行下一步");
                }
            });

        }

    }


    /**
     * Resolve the actual visible height (in px) of an EditText inside a ScrollView,
     * taking the ScrollView's visible bounds into account.
     */
    public int getVisibleTextHeight(ScrollView scrollView, EditText editText) {
        // 0. 获取 ScrollView 的全局可见区域
        Rect parentRect = new Rect();
        // This gives the ScrollView's bounds on screen, which are used below to clamp the
        // EditText's visible area.
        scrollView.getGlobalVisibleRect(parentRect);

        // 1. 获取 EditText 的全局可见区域
        Rect visibleRect = new Rect();
        editText.getGlobalVisibleRect(visibleRect);

        // 3. 处理 top：如果可视区域的 top 超出（低于）了 ScrollView 的 top 边界
        if (visibleRect.top < parentRect.top) {
            visibleRect.top = parentRect.top;
        }

        // 4. 处理 bottom：如果可视区域的 bottom 超出（高于）了 ScrollView 的 bottom 边界
        if (visibleRect.bottom > parentRect.bottom) {
            // 直接使用 parentRect.bottom 作为新的底部边界
            visibleRect.bottom = parentRect.bottom;
        }

        // 5. 计算调整后的区域高度
        int adjustedVisibleHeight = visibleRect.height();

        // For example, a ScrollView from 200 to 1000 and an editor from 100 to 1300 on screen give
        // 800.
        return adjustedVisibleHeight;
    }


    /**
     * Stops the timer first so elapsedBase gets the last span, then the recorder, the float window
     * and the stream. The floating view fields are cleared before the stream stops.
     */
    public final void resetSession() {
        stopTimer();
        recorder.stopRecord();
        EasyFloat.dismiss();
        hintText = null;
        errorText = null;

        if (langValue.getPlatform().equals("yt")) {
            stopRecognition();
        } else if (langValue.getPlatform().equals("hs")) {
            stopSpeech();
        }

    }


    public static void noOp() {}


    @Override
    public void onNodeDetail(NodeDetail detail) {
        AsrHelper.handleNodeDetail(this, detail);
    }


    /**
     * The session, playback and TTS callbacks below have no effect on this screen.
     */
    @Override
    public void onSessionStarted() {}


    @Override
    public void onSessionProgress(int value) {}


    @Override
    public void onRecordData(byte[] data) {}


    @Override
    public void onSessionFinished() {}


    @Override
    public void onSessionPaused() {}


    @Override
    public void onPlaybackData(byte[] data) {}


    @Override
    public void onSessionResumed() {}


    @Override
    public void onTtsToken(TtsTokenBean bean, int type) {
            }


    @Override
    public void onSessionStatus(int status) {}

    /**
     * The first state of the screen's views. The names the other pieces give the bound views
     * point at them here, so each view is reached under every name.
     */
    public final void initViewState() {
        // Each assignment lets code that uses the other name reach the same view.
        lottieWave = idleAnimView;
        animinBoard = activeWaveAnim;
        endText = translateResultText;
        closeImage = imDefault;
        bottomLayout = llZd;
        rl_govip = rlGovip;
        // The free-time value and message views are each reached under three names.
        accentText = tvTopLeft = noVipTimeText;
        speakerText = tvLabelRight = noVipMsgText;
        durationText = tvResultTime;
        clearLayout = rtHintLayout;
        leftPanel = llResultInfo;
        footerLayout = translateViewLayout;
        bottomIcon = tranCheckIcon;
        bottomActionLayout = llVip1;
        exportLayout = llBottomTool1;
        dialogLayout = overlayLayout;
        // Both names point at the save button, so clicking btnStop saves and ends the session.
        actionLayout = ivSave;
        btnStop = ivSave;
        etContent = charCountText;
        // resetUi uses these aliases, so it runs last.
        resetUi();
    }

    public static String setEndText(RealTimeAsrTActivity activity, String text) {
        // Keeps the text so showTimerEvent can draw it again later.
        activity.recordingFilePath = text;
        return text;
    }


    // The state the pieces of this screen reach under other names. Each name points at the one
    // field that holds the state (the one initViews or the engine set-up fills), so a value set
    // under one name is read under every other.

    public static List<RealTimeTextBean> getTextList(RealTimeAsrTActivity activity) {
        // Both list accessors return the live list, not a copy.
        return activity.resultList;
    }

    public static List<RealTimeTextBean> getRecognizedSentences(RealTimeAsrTActivity activity) {
        return activity.resultList;
    }

    public static void updateSentenceList(RealTimeAsrTActivity activity) {
        activity.renderResults();
    }

    /** The Yitu stream's client; null once the stream is stopped. */
    public static YtAsrClient getTextRecorder(RealTimeAsrTActivity activity) {
        return activity.asrEngine;
    }

    public static YtAsrClient getYtClient(RealTimeAsrTActivity activity) {
        return activity.asrEngine;
    }

    public static YtAsrClient getAsrClient(RealTimeAsrTActivity activity) {
        return activity.asrEngine;
    }

    public static SpeechEngine getHsEngine(RealTimeAsrTActivity activity) {
        return activity.speechEngine;
    }

    public static SpeechEngine getSpeechEngine(RealTimeAsrTActivity activity) {
        return activity.speechEngine;
    }

    public static RecordManager getSdkInstance(RealTimeAsrTActivity activity) {
        return activity.recorder;
    }

    public static void releaseYtSocket(RealTimeAsrTActivity activity) {
        activity.stopRecognition();
    }

    public static void releaseHsSocket(RealTimeAsrTActivity activity) {
        activity.stopSpeech();
    }

    public static void stopCurrentSession(RealTimeAsrTActivity activity) {
        activity.stopRecognition();
    }

    /** Consecutive reconnects of the running stream (either engine). */
    public static int getReconnectAttempts(RealTimeAsrTActivity activity) {
        return activity.retryCount;
    }

    public static int setReconnectAttempts(RealTimeAsrTActivity activity, int count) {
        activity.retryCount = count;
        return count;
    }

    /** Counts one more reconnect; returns the count before it. */
    public static int getRetryAttempts(RealTimeAsrTActivity activity) {
        return activity.retryCount++;
    }

    public static int incrementRetryCount(RealTimeAsrTActivity activity) {
        return activity.retryCount++;
    }

    /** Stream errors are handled while the network is up. */
    public static boolean isErrorLogEnabled(RealTimeAsrTActivity activity) {
        return com.blankj.utilcode.util.NetworkUtils.isConnected();
    }

    /** Record-only mode (free time used up): dropped streams are not reconnected. */
    public static boolean isFallbackActive(RealTimeAsrTActivity activity) {
        return activity.trialEnded;
    }

    public static boolean isSessionPending(RealTimeAsrTActivity activity) {
        return activity.trialEnded;
    }

    public static boolean shouldRestart(RealTimeAsrTActivity activity) {
        return activity.trialEnded;
    }

    public static boolean setTrialEnded(RealTimeAsrTActivity activity, boolean trialEnded) {
        activity.trialEnded = trialEnded;
        return trialEnded;
    }

    public static boolean isSpeechActive(RealTimeAsrTActivity activity) {
        // isSpeechActive and isRecording both read isRecording2, which the recorder's state
        // listener sets.
        return activity.isRecording2;
    }

    public static boolean isRecording(RealTimeAsrTActivity activity) {
        return activity.isRecording2;
    }

    public static boolean setRecording(RealTimeAsrTActivity activity, boolean recording) {
        activity.isRecording2 = recording;
        return recording;
    }

    public static boolean setFinished(RealTimeAsrTActivity activity, boolean finished) {
        activity.isFinished = finished;
        return finished;
    }

    public static boolean setAutoPaused(RealTimeAsrTActivity activity, boolean paused) {
        activity.recordingPaused = paused;
        return paused;
    }

    public static boolean setContinuous(RealTimeAsrTActivity activity, boolean continuous) {
        activity.continuous = continuous;
        return continuous;
    }

    /** Recording state: 0 not started, 1 recording, 2 paused, 3 finished. */
    public static int getRecordState(RealTimeAsrTActivity activity) {
        return activity.captureMode;
    }

    public static int getCurrentStatus(RealTimeAsrTActivity activity) {
        return activity.captureMode;
    }

    public static int getScrollState(RealTimeAsrTActivity activity) {
        return activity.captureMode;
    }

    public static int setRecordState(RealTimeAsrTActivity activity, int state) {
        activity.captureMode = state;
        return state;
    }

    public static void updateRecordStateView(RealTimeAsrTActivity activity, int state) {
        activity.updateViewState(state);
    }

    /** The user is dragging the main text (isRecording) or the translation (isPaused). */
    public static boolean isMainTouching(RealTimeAsrTActivity activity) {
        return activity.isRecording;
    }

    public static boolean setMainTouching(RealTimeAsrTActivity activity, boolean touching) {
        activity.isRecording = touching;
        return touching;
    }

    public static boolean setScrollViewLocked(RealTimeAsrTActivity activity, boolean locked) {
        activity.isRecording = locked;
        return locked;
    }

    public static boolean isHistoryTouching(RealTimeAsrTActivity activity) {
        return activity.isPaused;
    }

    public static boolean isUserTouching(RealTimeAsrTActivity activity) {
        return activity.isPaused;
    }

    public static boolean setHistoryTouching(RealTimeAsrTActivity activity, boolean touching) {
        activity.isPaused = touching;
        return touching;
    }

    public static boolean setHistoryScrollViewLocked(RealTimeAsrTActivity activity, boolean locked) {
        activity.isPaused = locked;
        return locked;
    }

    public static String getSessionId(RealTimeAsrTActivity activity) {
        return activity.asrSessionId;
    }

    public static String getAsrToken(RealTimeAsrTActivity activity) {
        return activity.accessToken;
    }

    public static String getAsrUserId(RealTimeAsrTActivity activity) {
        return activity.currentCodeId;
    }

    public static int getVoiceTotalDuration(RealTimeAsrTActivity activity) {
        return activity.elapsedSeconds;
    }

    public static int getFileDuration(RealTimeAsrTActivity activity) {
        return activity.maxLength;
    }

    public static int getFreeDuration(RealTimeAsrTActivity activity) {
        return activity.recordSeconds;
    }

    public static int setUsageCount(RealTimeAsrTActivity activity, int seconds) {
        activity.recordSeconds = seconds;
        return seconds;
    }

    /** Whole seconds the timer has run: the booked spans plus the running one. */
    public static int getElapsedSeconds(RealTimeAsrTActivity activity) {
        // For example, an elapsedBase of 5000 and a run started 2300 ms ago give 7.
        return (int) ((activity.elapsedBase + SystemClock.elapsedRealtime() - activity.lastSpeechTimeMs) / 1000);
    }

    public static int setTransErrorCount(RealTimeAsrTActivity activity, int count) {
        activity.errorCount = count;
        return count;
    }

    public static int getTranslateUsedCount(RealTimeAsrTActivity activity) {
        // Used translation sessions, compared with freeLimit below.
        return activity.reconnectCount;
    }

    public static int getTranslateFreeCount(RealTimeAsrTActivity activity) {
        return activity.freeLimit;
    }

    public static void onTranslateSuccess(RealTimeAsrTActivity activity, RealTimeTextBean bean, String text) {
        bean.setTransResult(text);
        activity.appendTextResult(bean, text);
    }

    public static void onTranslateError(RealTimeAsrTActivity activity, Throwable throwable) {
        activity.handleTranslateError(throwable);
    }

    // Languages: the speaking language (langValue), the target (translateLanguage), their lists
    // and the chosen code (currentCodeId).

    public static liveSupportLangConfigBean.LiveSupportLang.Value getCurrentLang(RealTimeAsrTActivity activity) {
        return activity.langValue;
    }

    public static liveSupportLangConfigBean.LiveSupportLang.Value getLangValue(RealTimeAsrTActivity activity) {
        return activity.langValue;
    }

    public static liveSupportLangConfigBean.LiveSupportLang.Value getSpeakLang(RealTimeAsrTActivity activity) {
        return activity.langValue;
    }

    public static liveSupportLangConfigBean.LiveSupportLang.Value getSpeakLangValue(RealTimeAsrTActivity activity) {
        return activity.langValue;
    }

    public static liveSupportLangConfigBean.LiveSupportLang.Value getSpeakLanguage(RealTimeAsrTActivity activity) {
        return activity.langValue;
    }

    public static liveSupportLangConfigBean.LiveSupportLang.Value setSpeakLang(RealTimeAsrTActivity activity,
                                                                            liveSupportLangConfigBean.LiveSupportLang.Value value) {
        activity.langValue = value;
        return value;
    }

    public static liveSupportLangConfigBean.LiveSupportLang.Value setSpeakLangValue(RealTimeAsrTActivity activity,
                                                                                 liveSupportLangConfigBean.LiveSupportLang.Value value) {
        activity.langValue = value;
        return value;
    }

    public static liveSupportLangConfigBean.LiveSupportLang.Value getTranslateLang(RealTimeAsrTActivity activity) {
        return activity.translateLanguage;
    }

    public static liveSupportLangConfigBean.LiveSupportLang.Value getTranslateLangValue(RealTimeAsrTActivity activity) {
        return activity.translateLanguage;
    }

    public static liveSupportLangConfigBean.LiveSupportLang.Value setTranslateLang(RealTimeAsrTActivity activity,
                                                                                liveSupportLangConfigBean.LiveSupportLang.Value value) {
        activity.translateLanguage = value;
        return value;
    }

    public static liveSupportLangConfigBean.LiveSupportLang.Value setTranslateLangValue(RealTimeAsrTActivity activity,
                                                                                     liveSupportLangConfigBean.LiveSupportLang.Value value) {
        activity.translateLanguage = value;
        return value;
    }

    public static List<liveSupportLangConfigBean.LiveSupportLang.Value> getSpeakLangs(RealTimeAsrTActivity activity) {
        return activity.speakLangs;
    }

    public static List<liveSupportLangConfigBean.LiveSupportLang.Value> speakLangsOf(RealTimeAsrTActivity activity) {
        return activity.speakLangs;
    }

    public static List<liveSupportLangConfigBean.LiveSupportLang.Value> getTranslateLangs(RealTimeAsrTActivity activity) {
        return activity.translateLangs;
    }

    public static List<liveSupportLangConfigBean.LiveSupportLang.Value> translateLangsOf(RealTimeAsrTActivity activity) {
        return activity.translateLangs;
    }

    public static List<liveSupportLangConfigBean.LiveSupportLang.Value> getSupportLangValues(RealTimeAsrTActivity activity) {
        return activity.langList;
    }

    public static String getLangCode(RealTimeAsrTActivity activity) {
        return activity.currentCodeId;
    }

    public static String getSpeakCodeId(RealTimeAsrTActivity activity) {
        return activity.currentCodeId;
    }

    public static String setLangCode(RealTimeAsrTActivity activity, String code) {
        activity.currentCodeId = code;
        return code;
    }

    public static String setSoleCode(RealTimeAsrTActivity activity, String code) {
        activity.currentCodeId = code;
        return code;
    }

    public static int setLangMode(RealTimeAsrTActivity activity, int mode) {
        activity.langMode = mode;
        return mode;
    }

    /** Single (1, light) or translating (2, dark) mode takes its look. */
    public static void applyLangMode(RealTimeAsrTActivity activity, int mode) {
        activity.switchTheme(mode);
    }

    /** A new language was chosen: its time limits apply. */
    public static void triggerCb(RealTimeAsrTActivity activity) {
        activity.refreshTimeLimit();
    }

    public static void refreshLanguage(RealTimeAsrTActivity activity) {
        activity.refreshTimeLimit();
    }

    public static void onLanguageChanged(RealTimeAsrTActivity activity) {
        activity.refreshTimeLimit();
    }

    public static void selectLangTab(RealTimeAsrTActivity activity, int langType) {
        activity.showLangSelectPop(langType);
    }

    public static LangSelectAsrPop getLangPop(RealTimeAsrTActivity activity) {
        return activity.langPop;
    }

    public static LangSelectAsrPop langSelectAsrPopOf(RealTimeAsrTActivity activity) {
        return activity.langPop;
    }

    /** This screen transcribes live audio only; it has no file transcription and its popups. */
    public static boolean isFileAsr(RealTimeAsrTActivity activity) {
        return false;
    }

    public static BasePopupWindow getSuPanPopup(RealTimeAsrTActivity activity) {
        return null;
    }

    public static BasePopupWindow getImgPopup(RealTimeAsrTActivity activity) {
        return null;
    }

    public static void cancelSuPanTimer(RealTimeAsrTActivity activity) {
    }

    public static void cancelImgTimer(RealTimeAsrTActivity activity) {
    }

    // The one presenter, under the names the pieces use.

    public static RealTimePresenter getPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getPresenterYt(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getPresenterHs(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getPresenterOther(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getPresenterMain(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getPresenterFallback(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getPresenterCopy(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getPresenterBackup(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getPresenterBackup2(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getPresenterRef(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getReportPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getBackupRetryPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getRetryPresenterYt(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getRetryPresenterHs(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getRetryPresenterOther(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getHsPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getDefaultPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getDualPresenterYt(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getDualPresenterHs(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getDualPresenterDefault(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getFreeDualPresenterYt(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getFreeDualPresenterHs(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter getFreeDualPresenterDefault(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForVipHs(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForVipOther(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForLoginYt(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForLoginHs(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForLoginOther(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForFreeYt(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForFreeHs(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForFreeOther(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForVipDualYt(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForVipDualHs(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForVipDualOther(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForFreeDualYt(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForFreeDualHs(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static RealTimePresenter presenterForFreeDualOther(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    // Views of the screen (bound in initViews) and of the floating subtitles (bound when the
    // window shows; null while it is closed).

    public static EditText getContentEdit(RealTimeAsrTActivity activity) {
        return activity.editInput;
    }

    public static EditText getEditInput(RealTimeAsrTActivity activity) {
        return activity.editInput;
    }

    public static EditText getInputEdit(RealTimeAsrTActivity activity) {
        return activity.editInput;
    }

    public static EditText getInputText(RealTimeAsrTActivity activity) {
        return activity.editInput;
    }

    public static EditText getResultEditText(RealTimeAsrTActivity activity) {
        return activity.editInput;
    }

    public static TextView getTranslationText(RealTimeAsrTActivity activity) {
        return activity.translateResultText;
    }

    public static TextView getTimeText(RealTimeAsrTActivity activity) {
        return activity.translateResultText;
    }

    public static TextView getWordCountText(RealTimeAsrTActivity activity) {
        return activity.resultNumText;
    }

    public static TextView getTipText(RealTimeAsrTActivity activity) {
        return activity.charCountText;
    }

    public static TextView getTrialTitleView(RealTimeAsrTActivity activity) {
        return activity.speakerText;
    }

    public static TextView getTrialHintView(RealTimeAsrTActivity activity) {
        return activity.accentText;
    }

    public static ScrollBottomScrollView getScrollView(RealTimeAsrTActivity activity) {
        return activity.scrollView;
    }

    public static ScrollBottomScrollView getMainScrollView(RealTimeAsrTActivity activity) {
        return activity.scrollView;
    }

    public static ScrollBottomScrollView getHistoryScrollView(RealTimeAsrTActivity activity) {
        return activity.historyScrollView;
    }

    public static ImageView getScrollBottomButton(RealTimeAsrTActivity activity) {
        return activity.scrollToBottomButton;
    }

    public static LinearLayout getContainer(RealTimeAsrTActivity activity) {
        return activity.container;
    }

    public static LinearLayout getRootLayout(RealTimeAsrTActivity activity) {
        return activity.container;
    }

    public static LinearLayout getRealTimeVoiceRecognition(RealTimeAsrTActivity activity) {
        return activity.container;
    }

    public static RelativeLayout getBasePlayLayout(RealTimeAsrTActivity activity) {
        return activity.basePlayLayout;
    }

    public static RelativeLayout getRecordButton(RealTimeAsrTActivity activity) {
        return activity.basePlayLayout;
    }

    public static LinearLayout getFloatingWindowLayout(RealTimeAsrTActivity activity) {
        return activity.contentLayout2;
    }

    public static LinearLayout getStartButton(RealTimeAsrTActivity activity) {
        return activity.contentLayout2;
    }

    public static LinearLayout getHintContainer(RealTimeAsrTActivity activity) {
        return activity.bottomLayout;
    }

    public static RelativeLayout getNoSoundTip(RealTimeAsrTActivity activity) {
        return activity.overlayLayout;
    }

    public static RelativeLayout getSilenceTipLayout(RealTimeAsrTActivity activity) {
        return activity.overlayLayout;
    }

    public static HintDialog getTipDialog(RealTimeAsrTActivity activity) {
        return activity.confirmDialog;
    }

    public static LiveSession getTrialDialog(RealTimeAsrTActivity activity) {
        return activity.asrEventListener;
    }

    public static TextView getResultText(RealTimeAsrTActivity activity) {
        return activity.hintText;
    }

    public static TextView getFloatText(RealTimeAsrTActivity activity) {
        return activity.hintText;
    }

    public static TextView setHintText(RealTimeAsrTActivity activity, TextView view) {
        // hintText and txtHint both name the floating transcript text.
        activity.hintText = view;
        activity.txtHint = view;
        return view;
    }

    public static TextView getFloatTranslationText(RealTimeAsrTActivity activity) {
        return activity.errorText;
    }

    public static TextView setErrorText(RealTimeAsrTActivity activity, TextView view) {
        activity.errorText = view;
        return view;
    }

    public static ScrollBottomScrollView getFloatScrollView(RealTimeAsrTActivity activity) {
        return activity.sourceScrollView;
    }

    public static ScrollBottomScrollView setFloatScrollView(RealTimeAsrTActivity activity, ScrollBottomScrollView view) {
        activity.sourceScrollView = view;
        return view;
    }

    public static ScrollBottomScrollView getFloatTranslationScrollView(RealTimeAsrTActivity activity) {
        return activity.resultScrollView;
    }

    public static ScrollBottomScrollView setFloatTranslationScrollView(RealTimeAsrTActivity activity, ScrollBottomScrollView view) {
        activity.resultScrollView = view;
        return view;
    }

    public static RelativeLayout getTitleLayout(RealTimeAsrTActivity activity) {
        return activity.rlHeader;
    }

    public static RelativeLayout setTitleLayout(RealTimeAsrTActivity activity, RelativeLayout view) {
        activity.rlHeader = view;
        return view;
    }

    public static LinearLayout getContentLayout(RealTimeAsrTActivity activity) {
        return activity.currentTextLayout;
    }

    public static LinearLayout setContentLayout(RealTimeAsrTActivity activity, LinearLayout view) {
        activity.currentTextLayout = view;
        return view;
    }

    /** The floating window's bar that tells the transcription ended. */
    public static RelativeLayout getLoadingView(RealTimeAsrTActivity activity) {
        return activity.bottomBarLayout;
    }

    public static RelativeLayout setTipLayout(RealTimeAsrTActivity activity, RelativeLayout view) {
        activity.bottomBarLayout = view;
        return view;
    }

    public static ImageView getFinishButton(RealTimeAsrTActivity activity) {
        return activity.ivClose;
    }

    public static ImageView setFinishButton(RealTimeAsrTActivity activity, ImageView view) {
        activity.ivClose = view;
        return view;
    }

    public static ImageView getHomeButton(RealTimeAsrTActivity activity) {
        return activity.iconView;
    }

    public static ImageView setHomeButton(RealTimeAsrTActivity activity, ImageView view) {
        activity.iconView = view;
        return view;
    }

    public static void scrollTo(RealTimeAsrTActivity activity, ScrollView view, int num) {
        activity.scrollDown(view, num);
    }

    public static void scrollToBottom(RealTimeAsrTActivity activity, ScrollView view, int num) {
        activity.scrollDown(view, num);
    }

    public static void scrollContent(RealTimeAsrTActivity activity, ScrollView view, int num) {
        activity.scrollDown(view, num);
    }

    // Steps the pieces call under other names.

    public static void showErrorAndRecord(RealTimeAsrTActivity activity, String title, String content, int code) {
        activity.showErrorDialog(title, content, code);
    }

    public static void showVipDialog(RealTimeAsrTActivity activity, String title, boolean showTrialTip, boolean useTime,
                                     boolean promotion, String calibrationTime) {
        activity.showTrialEnded(title, showTrialTip, useTime, promotion, calibrationTime);
    }

    public static void resetSession(RealTimeAsrTActivity activity) {
        activity.resetSession();
    }

    /** The transcription stopped for good: the recording goes on alone. */
    public static void recordOnlyOnError(RealTimeAsrTActivity activity) {
        activity.onTrialExpired();
    }

    /** Asks for new credentials of the chosen language; the stream restarts when they come. */
    public static void restartRecognition(RealTimeAsrTActivity activity) {
        // Type 2 for "hs" and 1 for everything else.
        activity.presenter.startAsr(activity.currentCodeId, "hs".equals(activity.langValue.getPlatform()) ? 2 : 1);
    }

    public static void pauseRecording(RealTimeAsrTActivity activity) {
        // The timer stops first, so the span is booked before the recorder pauses.
        activity.stopTimer();
        activity.recorder.pause();
    }

    public static void pauseRecognition(RealTimeAsrTActivity activity) {
        // Stops the stream of the current platform; both kinds report their usage.
        if (activity.langValue.getPlatform().equals("yt")) {
            activity.stopRecognition();
        } else if (activity.langValue.getPlatform().equals("hs")) {
            activity.stopSpeech();
        }
    }

    /** The start button while recording: recording and recognition pause. */
    public final void stopRecognition2() {
        // Pauses recording first, then the stream.
        pauseRecording(this);
        pauseRecognition(this);
    }

    public final void startHsEngine() {
        // Sets up a new "hs" engine and starts it through initSpeechEngine.
        initSpeechEngine();
    }

    public final void configureSpeechEngine() {
        initSpeechEngine2();
    }

    public final RecognitionConfig buildSpeechConfig() {
        return buildRecognizer();
    }

    public void showAsrResult(String json) {
        handleAsrResult(json);
    }

    /** The engine has its audio source and recognizes from now on. */
    public void onRecorderStarted() {
        isEngineReady = true;
    }

    public void onTimeTick(int seconds) {
        // Each tick checks the auto-save schedule.
        checkAutoSave(seconds);
    }

    public void updateTimeHint(int seconds) {
        // Each tick also saves the usage snapshot every 10 seconds.
        onSecondTick(seconds);
    }

    public final void autoSaveRecord() {
        saveRecordToDb();
    }

    public boolean isDoubleClick(int intervalMs) {
        return isClickWithin(intervalMs);
    }

    public void setStatusBarLight(boolean light) {
        setStatusBarLightMode(light);
    }
}
