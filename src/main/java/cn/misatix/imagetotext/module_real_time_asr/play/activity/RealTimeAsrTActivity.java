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

import base.BaseActivity;
import contract.AsrContract;
import dialog.EnableDialog;
import engine.AsrEngine;
import event.EventDispatcher;
import helper.AsrResultFormatter;
import helper.ConfigManager;
import presenter.RealTimePresenter;
import view.ActionDialog;
import view.ConfirmDialog;
import view.NoticeDialog;
import view.StatusDialog;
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

import io.grpc.stub.k_2;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Takes presenter callbacks, click events and speech engine callbacks, so all three can reach this
 * screen's state.
 */
public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.ViewCallback, View.OnClickListener, SpeechEngine.SpeechListener {
    /**
     * Static, so one value is shared by every instance of this activity and outlives each of them;
     * a newer instance overwrites what an older one stored.
     */
    public static String currentFilePath;
    /**
     * A static final int is a compile-time constant, so other classes copy the value when they are
     * compiled. Changing it means recompiling them too.
     */
    public static final int SAMPLE_RATE = 16000;
    // 匹配单个汉字
    public static String CHINESE_CHAR_REGEX = "[\u4e00-\u9fa5]";
    public LinearLayout llRecordControl;
    public StatusDialog statusDialog;
    public LottieAnimationView lottieRecording;
    public AsrEngine asrEngine;
    public NoticeDialog noticeDialog;
    public LottieAnimationView lottieWave;
    public YtInfoBean ytInfo;
    public NoticeDialog timeNoticeDialog;
    public LottieAnimationView lottieIdle;
    public String audioFilePath;
    public WebviewPop webviewPop;
    public LinearLayout llExport;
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
    public SpeechEngine speechEngine;
    public TextView tvSourceLang;
    public TextView tvTargetLang;
    public TextView tvHint;
    public TextView tvMarkCount;
    public ImageView ivBack;
    public LinearLayout llTranslate;
    public AsrResultFormatter resultFormatter;
    public boolean isRecording;
    public ConfigManager configManager;
    public boolean isPaused;
    public String recordFileName;
    public boolean isConnected;
    public int recordSeconds;
    public int pauseSeconds;
    public String resultText;
    public int maxRecordSeconds;
    public int captureMode;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> sourceLangValues;
    public liveSupportLangConfigBean.LiveSupportLang.Value sourceLangValue;
    public TextView tvCopy;
    public TextView tvShare;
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
    public int langMode;
    public List<SupportLanguageBean> supportLanguages;
    public ImageView ivClose;
    public EditText editInput;
    public ImageView ivPlayPause;
    public TextView tvDuration;
    public int errorCount;
    public ImageView ivSwitchLang;
    public TextView tvSourceText;
    public TextView tvTargetText;
    public TextView tvTextSize;
    public boolean isFinished;
    public int retryCount;
    public RelativeLayout rlContent;
    public int markCount;
    public LinearLayout llBottomTool;
    public int wordCount;
    public ScrollBottomScrollView scrollView;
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
    /**
     * Timer runs its tasks on its own background thread, so a task that touches views must hand
     * that work to the main thread. A Timer that has been cancelled cannot schedule again, and a
     * TimerTask can be scheduled only once, so both need new objects after a cancel.
     */
    public Timer timer;
    public RelativeLayout rlTarget;
    public TimerTask timerTask;
    public TextView tvFinish;
    public TextView tvPause;
    public MediaProjectionManager projectionManager;
    public TextView tvVipHint;
    public View viewDivider;
    public MediaProjection mediaProjection;
    public ImageView ivSetting;
    public TextView tvFreeTime;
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
    public LangSelectAsrPop langSelectPop;
    public ImageView ivEdit;
    public LangSelectAsrTranslatePop langSelectTranslatePop;
    public LinearLayout llMark;
    public Vibrator vibrator;
    public ToolFloatingPopup toolPopup;
    public LinearLayout llPause;
    public int vibrateCount;
    public ConfirmDialog confirmDialog;
    public LinearLayout llFinish;
    public ActionDialog actionDialog;
    /**
     * Built once when the object is created, as month and day with two digits each and no year, so
     * the title stays the same even if a session runs past midnight.
     */
    public String defaultTitle = "实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
    public int currentIndex = 0;
    /**
     * Starts as an empty list rather than null, so it can be read or iterated before the first
     * result arrives.
     */
    public List<RealTimeTextBean> resultList = new ArrayList<>();
    public boolean isAtBottom = false;
    public boolean hasStarted = false;
    /**
     * True by default, so starting happens on its own unless something clears this flag.
     */
    public boolean autoStart = true;
    /**
     * Fetched once per activity instance and never reassigned.
     */
    public final EventDispatcher eventDispatcher = EventDispatcher.getInstance();
    public long startTime = 0L;
    public int speakerIndex = 0;
    public long elapsedTime = 0L;
    public long pauseStartTime = 0L;
    public long totalPauseTime = 0L;
    public int resultCount = 0;
    /**
     * Starts at construction time rather than 0, so an idle-time check made before any speech
     * counts from when the activity was built, not from the epoch.
     */
    public long lastSpeechTime = System.currentTimeMillis();
    public boolean isStopping = false;
    public boolean isSaving = false;
    public boolean isFirstResult = true;
    public boolean isAutoScroll = true;
    /**
     * Starts at -1, which is never a valid list index.
     */
    public int selectedPosition = -1;
    public int resultType = 1;
    public final long maxDuration;
    public long lastResultTime;
    public final String requestId;
    public boolean isEngineReady;
    public String taskId;
    public String streamId;
    public int channelCount;
    public String targetLangCode;
    public final int[] volumeLevels;
    public long recordStartTime;
    public String translateText;
    public List<MarkTimeBean> markTimes;
    public boolean isVibrateEnabled;
    public boolean isSystemAudio;
    public final k_2 responseObserver;
    public int screenWidth;
    public int screenHeight;
}
