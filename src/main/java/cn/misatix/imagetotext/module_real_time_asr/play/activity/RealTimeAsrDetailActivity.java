/*
 * Shows one audio file's transcript in an editable text box beside an ExoPlayer, keeps the
 * sentence being played highlighted and scrolled into view, and runs the AI keyword, high-accuracy
 * transcription, export and share flows through AsrDetailPresenter. initWindow binds the views and
 * loadIntentExtras loads the AudioFileBean row and the RealTimeTransBean from the database.
 * initViews then parses the sentences, builds the clickable text and prepares the player, so it
 * depends on what those two have set. Two sentence lists are shared state: realTimeTexts holds the
 * live transcript and orderTextList the finished order text (status 4), and most lookups use
 * orderTextList whenever it is non-empty. Three RxJava intervals deliver on the main thread: a 500
 * ms player poll (pollDisposable), a 10 s order-status refresh (disposable) and an AI-task or text
 * refresh (progressDisposable), and each is started by cancelling the previous one first.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.AppContext;
import app.ui.base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.ExportAuidoPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectOfflineV1Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1TightTranslatePop;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.SharePopup;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioShareExportPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.DoubleSpeedPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizeNewPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.FileListAudioSharePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MyMarkPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.QrCodeSharePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SpeakerSplitSelectPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.TransLangPop;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.TranslateActivity;
import cn.misatix.imagetotext.module_real_time_asr.order.adapter.AiKeyWordAdapter;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import user.UserManager;
import contract.AsrDetailContract;
import prefs.PreferenceUtils;
import presenter.AsrDetailPresenter;
import cn.zenravio.audio.recording.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import analytics.AnalyticsParams;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.util.ShareBitmapUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import event.RefreshEvent;
import io.reactivex.disposables.Disposable;
import util.WordCountUtils;
import cn.misatix.imagetotext.module_real_time_asr.util.GuideAnimUtils;
import util.FileShareHelper;
import util.AudioUtils;
import util.ShareHelper;
import java.util.concurrent.TimeUnit;
import android.os.Build;
import android.os.VibrationEffect;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ClickableMovementMethod;
import bus.EventBus;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import androidx.annotation.NonNull;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AutoWrapLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import cn.misatix.imagetotext.module_real_time_asr.util.TextItemAnimator;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.gson.reflect.TypeToken;
import android.text.Spanned;
import android.view.MotionEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV4Activity;
import event.ListRefreshEvent;
import android.view.Gravity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.widget.ScrollView;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.AiV1Activity;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileV2Activity;
import razerdp.basepopup.BasePopupWindow;
import android.net.Uri;
import android.text.style.BackgroundColorSpan;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AifnUseInfoBean;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import android.content.ComponentName;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextFdBean;
import dialog.ConfirmDialog;
import dialog.InputDialog;
import dialog.VipDialog;
import dialog.ConfirmDialog2;
import dialog.ProgressListener;
import dialog.ProgressDialog2;
import dialog.LiveSession;
import dialog.ShareDataPresenter;
import dialog.AudioPresenter;
import dialog.WordPresenter;
import dialog.ShareLinkDialog;
import component.AudioTransPresenter;
import component.ExportPresenter;
import util.TimeUtils;
import util.FileUtils;
import util.ListUtils;
import util.AppUtils;
import util.LoginNavigator;
import util.LanguageBeanHelper;
import app.util.statusbar.StatusBarUtils;
import app.constant.AppConstants;
import popupbean.SpeedOption;
import presenter.BasePresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.blankj.utilcode.util.KeyboardUtils;





public class RealTimeAsrDetailActivity extends BaseActivity<AsrDetailPresenter> implements AsrDetailContract.AsrViewCallback, View.OnClickListener {

    /**
     * Extras keys written by the buildBundle helpers below. loadIntentExtras reads the same keys
     * through their literal strings, so renaming a key here means changing it there as well.
     */
    public static final String KEY_FOR_DATA = "key_for_data";
    public static final String KEY_FOR_NAME = "key_for_name";
    public static final String KEY_FOR_AUDIO_DATA = "key_for_audio_data";
    public static final String KEY_IS_SHOW_MAXHIT = "key_is_show_maxhit";
    public static final String KEY_FOR_SHARE_INDEX = "key_for_share_index";
    public static final String KEY_FOR_TEXT_TYPE = "key_for_text_type";
    public static final String AUDIO_ID_KEY = "audioId";
    public LinearLayout aiLayout;
    /**
     * freeMaxUseNum, freeEnableUseNum and vipEnableUseNum mirror the prefs free_max_use_num,
     * free_enable_use_num and vip_enable_use_num. The two enable counts are decremented locally on
     * each accepted AI request and written back. All three being 0 is read as "nothing stored yet"
     * and triggers a server query in onResume, onResumeData and checkUseNum.
     */
    public int freeMaxUseNum;
    public ImageView ivBackward;
    public int freeEnableUseNum;
    public ImageView ivForward;
    public int aiKeywordsStatus;
    public int vipEnableUseNum;
    public ImageView ivPlay;
    public ImageView ivShare;
    /**
     * Maximum number of characters used for AI generation, read from the SIGNLE_TASK_MAX_CHAR pref
     * in initViews. Longer text makes onAiUseResult and showCreateAiTextTask show a toast that
     * names this limit.
     */
    public int aiWordLimit;
    public ImageView ivEdit;
    /**
     * True only while updateViewVisibility shows the AI loading state (mode 1). The edit button
     * and both transcription buttons in onClick refuse to act while it is set.
     */
    public boolean aiGenerating;
    public String sourceLanguage;
    public ImageView ivClose;
    public ShareDataPresenter shareDataPresenter;
    public boolean isOfflineMode;
    public VerticalSeekBar verticalSeekBar;
    public LinearLayout layoutPlayer;
    /**
     * Last known AI task status. A value of 3 tells onAiTaskResult that keywords were already on
     * screen, so they are replaced in place instead of being animated in again.
     */
    public int taskStatus;
    public AiTextTaskRetBean aiTaskResult;
    public LinearLayout layoutProgress;
    /**
     * Subscription of the 500 ms player-position poll. startProgressTimer and startSubtitleTimer
     * both store into it, so at most one of the two runs, and cancelPoll stops whichever it is.
     */
    public Disposable pollDisposable;
    public TextView audioTimeText;
    public ConfirmDialog freeTrialDialog;
    public LinearLayout bottomBar;
    /**
     * Player position in milliseconds at the last poll tick. The span builders compare it with
     * sentence start and end times to pick the highlighted sentence, and togglePlay treats 0 as
     * "not started yet".
     */
    public int currentPlayTime;
    public ProgressListener progressListener;
    public RecyclerView aiRecyclerView;
    public ScrollBottomScrollView scrollView;
    public RelativeLayout layoutRoot;
    public SharePopup sharePopup;
    public LinearLayout layoutMiddle;
    public ImageView ivSearchClose;
    /**
     * Accurate-transcript sentence that is highlighted now. The progress callbacks rebuild the
     * text only when the position leaves its time range or it is null.
     */
    public OrderRealTimeTextBean currentOrderText;
    public LinearLayout layoutLeft;
    /**
     * Live sentence that is highlighted now. buildRealTimeSpannable sets it, seek-bar releases set
     * it from the new position, and null forces the next tick to rebuild.
     */
    public RealTimeTextBean currentText;
    /**
     * Starts as the key_for_data extra, which is used to find the realtime record. It is later
     * replaced by the order id from the file row or from the server order detail, and order
     * queries use that value.
     */
    public String audioId;
    public ExportPresenter exportPresenter;
    public String dataName;
    public WordPresenter wordPresenter;
    /**
     * Realtime transcription record looked up by audioId. When it exists, its JSON text is the
     * source of realTimeTexts, saveContentText writes edits back into it, and the save prompt
     * closes the screen.
     */
    public RealTimeTransBean realTimeTrans;
    /**
     * Set when the AI entry is opened. onResume then rereads the file row and queries the AI task
     * again, and onAiTaskResult animates keywords in only while this is false.
     */
    public boolean isKeywordShown;
    public AudioFileBean audioFile;
    public AudioShareExportPop audioExportPop;
    public FileListAudioSharePop fileListSharePop;
    /**
     * Subscription of the interval started by startRefreshTimer. It serves both AI task polling
     * and the 3 s text refresh, so only one of them can run at a time. cancelTimer stops it.
     */
    public Disposable progressDisposable;
    public InputDialog fileListPresenter;
    public String filePath;
    public LiveSession liveSession;
    /**
     * Edit flag checked by the text watcher's offset bookkeeping and by onSaveTextSuccess. It is
     * separate from editing, which follows the edit button. Opening the keyboard sets it, and the
     * save prompt's confirm sets it and then clears it.
     */
    public boolean isEditing;
    public ConfirmDialog2 exportDialog;
    public LinearLayout layoutRight;
    public boolean isEditSaveFinished;
    public RelativeLayout layoutContent;
    public int lastSeekPosition;
    public ConfirmDialog confirmDialog;
    public LinearLayout layoutSort;
    /**
     * Audio length in whole seconds, set on the player's first ready state (duration ms / 1000).
     * checkSwitchQuota compares it with the remaining transcription time, and togglePlay and
     * saveContentText scale it back to ms.
     */
    public int audioDuration;
    public AudioTransPresenter audioTransPresenter;
    public LinearLayout layoutVolume;
    /**
     * Subscription of the 10 s order-status refresh from startPeriodicRefresh. It keeps its
     * reference after dispose, so the null test in showVoiceTextOrderDetail starts polling only
     * the first time.
     */
    public Disposable disposable;
    public ProgressDialog2 progressDialog;
    public TextView createTimeView;
    public TextView totalTimeText;
    public String aiResultText;
    public ExportAuidoPopup exportAudioPopup;
    public TextView goVip1Text;
    public EditText contentEdit;
    public LinearLayout layoutInput;
    public TextView goVip2Text;
    public String modifiedDate;
    public EditSizePop editSizePop;
    public TextView audioToTitleText;
    public LinearLayout layoutTop;
    public View placeholderLayout;
    public TextView searchText;
    public boolean hasPendingInput;
    public EditSizeNewPop editSizeNewPop;
    public RelativeLayout clipContainer;
    /**
     * Export asked for before the text was available: 1 TXT, 2 Word, 3 PDF. exportIfReady carries
     * it out once text exists and then resets it to 0.
     */
    public int exportType;
    public Audio2TxtSubmitPop submitPop;
    public ImageView ivMoreAiGuide;
    /**
     * AI panel state read by updateViewVisibility: 0 tip, 1 loading, 3 keyword list, 4 tip showing
     * aiResultText. Any other value leaves the panel views as they are.
     */
    public int aiRequestMode;
    public DoubleSpeedPop doubleSpeedPop;
    public View actionView;
    public String fileType;
    public MyMarkPop markPop;
    public ImageView ivSearchNext;
    public LinearLayout layoutSearchBar;
    public TextView dAudioToTitleText;
    public String audioIdStr;
    public ImageView ivLogo;
    public boolean isDownloading;
    public TextView editButton;
    public String guideDialogTag;
    public QrCodeSharePop qrCodePop;
    public TextView cancelText;
    public DotView dotIndicator;
    public String speakerLabel;
    public LinearLayout jpBottomLayout;
    public TextView langNameText;
    public Vibrator vibrator;
    public LinearLayout gjzxContainer;
    public LinearLayout actionLayout;
    public ExoPlayer player;
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList translateLanguage;
    public LinearLayout bottomLayout;
    public TextView matchCountText;
    public TextView currentTimeText;
    public LinearLayout layoutSearchAct;
    public View maskView;
    public TextView matchNumText;
    public int pageIndex;
    public LanguageListBean.OnlyOffline.LanguageSelfCodeList offlineLanguage;
    public LinearLayout aiLoadingLayout;
    public List<String> keyWords;
    public LangSelectV1TightTranslatePop langSelectPop;
    public ImageView ivSearchUp;
    public SeekBar progressSeekBar;
    public LinearLayout aiTipLayout;
    public AiKeyWordAdapter keywordAdapter;
    public LangSelectOfflineV1Pop offlineLangPop;
    public LinearLayout editBottomBar;
    public TextView timeTagText;
    public SpeakerSplitSelectPop speakerSplitPop;
    public LinearLayout timeTagLayout;
    public boolean isAutoLoop;
    /**
     * Makes the status-4 redirect in showVoiceTextOrderDetail happen only once, since that
     * callback can come again before finish takes effect.
     */
    public boolean hasRedirected;
    public LinearLayout bottomToolsLayout;
    public EditText etSearch;
    public AudioPresenter audioPresenter;
    public TextView seekBarNumText;
    public TransLangPop transLangPop;
    public ImageView ivSearchDown;
    public ImageView ivBack;
    public boolean hasShownFreeTrial;
    public TextView timeStampText;
    public int freeTrialType;
    /**
     * Live transcript sentences in playback order. Their joined text is the editor content, so
     * each sentence's start_index and end_index are character offsets into that text.
     */
    public List<RealTimeTextBean> realTimeTexts = new ArrayList<>();
    /**
     * Sentences of the finished accurate transcription, filled from the server when the order
     * reaches status 4. When non-empty, highlighting, edit bookkeeping, sharing and export use it
     * instead of realTimeTexts.
     */
    public List<OrderRealTimeTextBean> orderTextList = new ArrayList<>();
    /**
     * Index of the selected speed option, passed to DoubleSpeedPop so it marks the current choice.
     * It starts at 2.
     */
    public int playbackSpeedMode = 2;
    /**
     * User marks on the recording, parsed from the file row. They drive the seek-bar dots, the
     * vibration while dragging the side bar, and the marked-sentence span style.
     */
    public List<MarkTimeBean> markTimes = new ArrayList<>();
    /**
     * True while a keyword search is shown. Auto-scrolling after a text rebuild is skipped so the
     * search position stays put. onScrollEnd clears it.
     */
    public boolean isSearchActive = false;
    /**
     * Set when a buy-VIP button is tapped. On return, onResumeData opens the share dialog if the
     * user is now VIP.
     */
    public boolean isTextChanged = false;
    /**
     * Share target number (1 to 6) that onShareUrlResult switches on once the presenter returns
     * the link. It must be set before checkCloudSpaceAndShare starts the request.
     */
    public int lastScrollIndex = 0;
    public String searchKeyword = "";
    /**
     * AI feature switches read from the ai_fn pref in initViews (keys all, p1, p2 and p3). Only
     * the exact string on counts as enabled, so a missing key behaves as off.
     */
    public String firstSwitch = "off";
    public String allSwitch = "off";
    public String keywordSwitch = "off";
    public String speakerOnOff = "off";
    public String doubleSpeedSwitchState = "off";
    /**
     * Start offsets of every non-overlapping search match. highlightSearch fills it, and
     * showNextMatch and showPrevMatch step through it.
     */
    public List<Integer> matchIndexList = new ArrayList<>();
    /**
     * Index into matchIndexList of the highlighted match. It is -1 until a search finds something.
     */
    public int currentMatchIndex = -1;
    /**
     * Local font file that PDF export needs, under the app's external files directory. The path is
     * computed when the activity object is constructed.
     */
    public String fontFilePath = AppContext.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    public String fontDownloadUrl = "http://res.example/common/font/DENG.TTF";
    /**
     * Set true by initPlayer and cleared by its listener on the first STATE_READY. Duration, bar
     * limits and dot scale are therefore set up only once per initPlayer call.
     */
    public boolean isAutoScroll = true;
    /**
     * Share kind: 1 for the private link, 0 for the normal one. It selects the private_* fields in
     * onShareUrlResult and the type of ShareLinkDialog.
     */
    public String cloudTaskFlag = "0";
    /**
     * Vertical seek-bar progress at the previous change event. A mark is detected when a drag
     * passes over it between two events, even if no event lands exactly on it.
     */
    public int lastProgress = 0;
    /**
     * Copied from the server order. A value of 1 lets a non-VIP user export documents in
     * handleShareClick.
     */
    public int isDeductTextTime = 0;
    /**
     * Records which transcription button was chosen last (1 or 2) before checkSwitchQuota runs.
     */
    public int highlightIndex = -1;
    /**
     * While true, the automatic scrolls in scrollToCurrentText and scrollToOrderText are skipped.
     * The location button sets it, and showSpeakerSplitPop also uses it to tell a cancel from
     * another kind of dismissal.
     */
    public boolean isFileLoaded = false;
    public LanguageListBean languageList = null;
    public LanguageListBean asrLanguageList = null;
    public List<SupportLanguageBean> supportLanguages = new ArrayList<>();
    /**
     * Code of the current AI task, empty when there is none. The AI button creates a task when it
     * is empty and queries it otherwise, and AI status 4 clears it.
     */
    public String taskCode = "";

    /**
     * The static methods below let the anonymous listeners and the span classes reach this
     * activity's fields and methods through a reference. Each one reads or writes one field or
     * forwards one call.
     */
    public static BasePresenter presenterOf(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    /**
     * 加关键词
     */
    private void addSpeakerName(int i, List<String> result) {
        // Item 0 is the header label and the last item is the final keyword, so both go in bare.
        // The items between them get the list separator. For [header, a, b, c] the row shows
        // header, a、, b、, c.
        if (i == result.size() - 1 || i == 0) {
            keyWords.add(result.get(i));
        } else {
            keyWords.add(result.get(i) + "、");
        }
        // Only one row is reported as inserted at i, so items have to be added in index order.
        // showKeywords posts them in that order, 500 ms apart.
        keywordAdapter.notifyItemInserted(i);
        aiRecyclerView.smoothScrollToPosition(i);

    }

    public static TextView getTimeTagText(RealTimeAsrDetailActivity activity) {
        return activity.timeTagText;
    }

    /*打开全文翻译页面*/
    private void openTranslateActivity(String langCode, String language) {
        // The translate screen gets the title, the language code and name, and the whole editor
        // text as it is at this moment, unsaved edits included.
        openActivity(TranslateActivity.class,TranslateActivity.createArguments(dataName, langCode,  language,
                contentEdit.getText().toString()));
    }

    public static BasePresenter getPresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    private void fetchServerFile(Long t) throws Exception {
        try {
            // Each 10 s tick of startPeriodicRefresh lands here. Catching the exception keeps it
            // from reaching the subscriber, where it would end the interval.
            presenter.syncServerFile(audioId, audioFile.getServerFileId(), false);
        } catch (Exception e) {
            e.toString();
        }
    }

    public static boolean getTextChanged(RealTimeAsrDetailActivity activity) {
        return activity.isTextChanged;
    }

    public static BasePresenter obtainPresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    private void requestTextData(Long t) throws Exception {
        // Tick handler of startRefreshTimer. It asks the presenter again for task type 1 using the
        // taskCode held at that moment.
        presenter.requestTextTask("1", taskCode);
    }

    public static boolean setTextChanged(RealTimeAsrDetailActivity activity, boolean textChanged) {
        activity.isTextChanged = textChanged;
        return textChanged;
    }

    public static BasePresenter fetchPresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static int getCurrentPlayTime(RealTimeAsrDetailActivity activity) {
        return activity.currentPlayTime;
    }

    public static void callExportAudioFile(RealTimeAsrDetailActivity activity, AudioFileBean bean) {
        activity.showExportAudioPopup(bean);
    }

    public static void callUpdatePlayState(RealTimeAsrDetailActivity activity) {
        activity.togglePlay();
    }

    public static InputDialog getFileListPresenter(RealTimeAsrDetailActivity activity) {
        return activity.fileListPresenter;
    }

    public static int setCurrentPlayTime(RealTimeAsrDetailActivity activity, int playTime) {
        activity.currentPlayTime = playTime;
        return playTime;
    }

    public static ConfirmDialog2 getExportDialog(RealTimeAsrDetailActivity activity) {
        return activity.exportDialog;
    }

    public static List getOrderTextList(RealTimeAsrDetailActivity activity) {
        return activity.orderTextList;
    }

    public static int setPlaybackSpeedMode(RealTimeAsrDetailActivity activity, int speedMode) {
        activity.playbackSpeedMode = speedMode;
        return speedMode;
    }

    public static RealTimeTextBean callGetTextAt(RealTimeAsrDetailActivity activity, int index) {
        return activity.getRealTimeTextAt(index);
    }

    public static void callSetPlaySpeed(RealTimeAsrDetailActivity activity, float speed) {
        activity.setPlaybackSpeed(speed);
    }

    public static OrderRealTimeTextBean setCurrentOrderText(RealTimeAsrDetailActivity activity, OrderRealTimeTextBean bean) {
        activity.currentOrderText = bean;
        return bean;
    }

    public static LangSelectOfflineV1Pop getOfflineLangPop(RealTimeAsrDetailActivity activity) {
        return activity.offlineLangPop;
    }

    public static OrderRealTimeTextBean callGetOrderTextAt(RealTimeAsrDetailActivity activity, int index) {
        return activity.getOrderTextAt(index);
    }

    public static void setPlaybackSpeed(RealTimeAsrDetailActivity activity, float speed) {
        activity.setPlaybackSpeed(speed);
    }

    public static void callShowOfflineLangPop(RealTimeAsrDetailActivity activity) {
        activity.showOfflineLangPop(1);
    }

    public static void callObservePlayerProgress(RealTimeAsrDetailActivity activity, ExoPlayer player) {
        activity.startSubtitleTimer(player);
    }

    public static EditText getEtSearch(RealTimeAsrDetailActivity activity) {
        return activity.etSearch;
    }

    public static List getRealTimeTexts(RealTimeAsrDetailActivity activity) {
        return activity.realTimeTexts;
    }

    public static SpeakerSplitSelectPop getSpeakerSplitPop(RealTimeAsrDetailActivity activity) {
        return activity.speakerSplitPop;
    }

    public static RealTimeTextBean callFindTextAtTime(RealTimeAsrDetailActivity activity, long time, List list) {
        return activity.findTextAtTime(time, list);
    }

    public static ConfirmDialog getFreeTrialDialog(RealTimeAsrDetailActivity activity) {
        return activity.freeTrialDialog;
    }

    public static void callObservePlayerProgressChecked(RealTimeAsrDetailActivity activity, ExoPlayer player) {
        activity.startProgressTimer(player);
    }

    public static BasePresenter resolvePresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static List callGetTextRange(RealTimeAsrDetailActivity activity, int start, int end) {
        return activity.getSentencesInRange(start, end);
    }

    public static BasePresenter lookupPresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static RealTimeTextBean getCurrentText(RealTimeAsrDetailActivity activity) {
        return activity.currentText;
    }

    public static ProgressListener getProgressListener(RealTimeAsrDetailActivity activity) {
        return activity.progressListener;
    }

    public static List callGetOrderTextRange(RealTimeAsrDetailActivity activity, int start, int end) {
        return activity.getOrderTextsInRange(start, end);
    }

    public static String callGetContentText(RealTimeAsrDetailActivity activity) {
        return activity.getShareText();
    }

    public static RealTimeTextBean setCurrentText(RealTimeAsrDetailActivity activity, RealTimeTextBean bean) {
        activity.currentText = bean;
        return bean;
    }

    public static void callCheckAndTranslate(RealTimeAsrDetailActivity activity, String langCode, String language) {
        activity.openTranslateActivity(langCode, language);
    }

    public static void callShowSpeakerPop(RealTimeAsrDetailActivity activity) {
        activity.showSpeakerSplitPop();
    }

    public static TextView getLangNameText(RealTimeAsrDetailActivity activity) {
        return activity.langNameText;
    }

    public static LinearLayout getAiLayout(RealTimeAsrDetailActivity activity) {
        return activity.aiLayout;
    }

    /**
     * Extras for opening this screen: the realtime record key, the title and the file-row id. Each
     * variant below adds one optional extra, which loadIntentExtras reads with a default of false,
     * 0 or empty.
     */
    public static Bundle buildBundle(String audioId, String data, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FOR_DATA, data);
        bundle.putString(KEY_FOR_NAME, name);
        bundle.putString(AUDIO_ID_KEY, audioId);
        return bundle;
    }

    public static int getLastSeekPosition(RealTimeAsrDetailActivity activity) {
        return activity.lastSeekPosition;
    }

    public static Bundle buildBundleWithShareIndex(String audioId, String data, String name, int shareIndex) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FOR_DATA, data);
        bundle.putString(KEY_FOR_NAME, name);
        bundle.putString(AUDIO_ID_KEY, audioId);
        bundle.putInt(KEY_FOR_SHARE_INDEX, shareIndex);
        return bundle;
    }

    public static int setLastSeekPosition(RealTimeAsrDetailActivity activity, int position) {
        activity.lastSeekPosition = position;
        return position;
    }

    public static Bundle buildBundleWithTextType(String audioId, String data, String name, String textType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FOR_DATA, data);
        bundle.putString(KEY_FOR_NAME, name);
        bundle.putString(AUDIO_ID_KEY, audioId);
        bundle.putString(KEY_FOR_TEXT_TYPE, textType);
        return bundle;
    }

    public static LinearLayout getAiLoadingLayout(RealTimeAsrDetailActivity activity) {
        return activity.aiLoadingLayout;
    }

    public static Bundle buildBundleWithMaxHit(String audioId, String data, String name, boolean isOfflineMaxhit) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FOR_DATA, data);
        bundle.putString(KEY_FOR_NAME, name);
        bundle.putString(AUDIO_ID_KEY, audioId);
        bundle.putBoolean(KEY_IS_SHOW_MAXHIT, isOfflineMaxhit);
        return bundle;
    }

    public static ImageView getIvPlay(RealTimeAsrDetailActivity activity) {
        return activity.ivPlay;
    }

    public static void callLoadAudio(RealTimeAsrDetailActivity activity) {
        activity.initPlayer();
    }

    public static int setExportType(RealTimeAsrDetailActivity activity, int type) {
        activity.exportType = type;
        return type;
    }

    public static SharePopup getSharePopup(RealTimeAsrDetailActivity activity) {
        return activity.sharePopup;
    }

    public static View getBaseView(RealTimeAsrDetailActivity activity) {
        // li_base is the root view. The WeChat mini-program share captures it as a bitmap, and the
        // delayed keyboard work is posted on it.
        return activity.li_base;
    }

    public static ImageView getIvMoreAiGuide(RealTimeAsrDetailActivity activity) {
        return activity.ivMoreAiGuide;
    }

    public static SpannableString callBuildTipSpan(RealTimeAsrDetailActivity activity) {
        return activity.buildRealTimeSpannable();
    }

    public static void callShowTipDialog(RealTimeAsrDetailActivity activity) {
        activity.showVipLimitDialog();
    }

    public static SpannableString callBuildHintSpan(RealTimeAsrDetailActivity activity) {
        return activity.buildOrderSpannable();
    }

    public static void callShowHintDialog(RealTimeAsrDetailActivity activity) {
        activity.showFreeTrialDialog();
    }

    public static ExportPresenter getExportPresenter(RealTimeAsrDetailActivity activity) {
        return activity.exportPresenter;
    }

    public static void callUpdateEditTextAndScroll(RealTimeAsrDetailActivity activity) {
        activity.updateEditTextAndScroll();
    }

    public static void callShowMoreDialog(RealTimeAsrDetailActivity activity) {
        activity.showOptionPop();
    }

    public static RealTimeTransBean getRealTimeTrans(RealTimeAsrDetailActivity activity) {
        return activity.realTimeTrans;
    }

    public static int getAudioDuration(RealTimeAsrDetailActivity activity) {
        return activity.audioDuration;
    }

    public static AudioFileBean getAudioFile(RealTimeAsrDetailActivity activity) {
        return activity.audioFile;
    }

    public static boolean getEditing(RealTimeAsrDetailActivity activity) {
        return activity.isEditing;
    }

    public static BasePresenter accessPresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static boolean setEditing(RealTimeAsrDetailActivity activity, boolean editing) {
        activity.isEditing = editing;
        return editing;
    }

    public static BasePresenter readPresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static BasePresenter currentPresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static void callShowVipGuideDialog(RealTimeAsrDetailActivity activity, String title, boolean first, boolean second, String message) {
        activity.showVipDialog(title, first, second, message);
    }

    public static BasePresenter presenterFrom(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static void callOnIndexSelected(RealTimeAsrDetailActivity activity, int index) {
        activity.onIndexSelected(index);
    }

    public static void callShareAudioFile(RealTimeAsrDetailActivity activity, AudioFileBean bean) {
        activity.checkCloudSpaceAndShare(bean);
    }

    public static void callShowExportPopup(RealTimeAsrDetailActivity activity) {
        activity.showFilePopup();
    }

    // 播放器进度回调
    private void onPlayerProgressChecked(ExoPlayer player, Long progress) throws Exception {
        // Runs on the main thread every 500 ms through startProgressTimer. Any exception is
        // swallowed so the poll keeps going.
        try {
            // 实时展示播放进度
            currentTimeText.setText(TimeUtils.formatTime((int) player.getCurrentPosition()));
            // Both bars count milliseconds, because initPlayer sets their maximum to the player
            // duration in ms.
            progressSeekBar.setProgress((int) player.getCurrentPosition());
            verticalSeekBar.setProgress((int) player.getCurrentPosition());
            // 编辑中，不允许联动高亮
            if (editing) {
                return;
            }
            // The value from player.getCurrentPosition() is compared before it is cast and stored. When it has not
            // moved since the last tick, the highlight work below is skipped.
            if (currentPlayTime == player.getCurrentPosition()) {//时间没变，不高亮
                return;
            }
            // The text is rebuilt only when the position has left the highlighted sentence or
            // nothing is highlighted. Example: with the highlight on 2000–5000 ms, a position of
            // 5500 rebuilds and 3000 does nothing.
            currentPlayTime = (int) player.getCurrentPosition();
            // With no accurate transcript the live sentences are highlighted, otherwise the order
            // sentences; the two lists are never highlighted at the same time.
            if (ListUtils.isEmpty(orderTextList)) {
                if (currentText != null) {
                    if (currentPlayTime > currentText.getEnd_time() || currentPlayTime < currentText.getStart_time()) {
                        updateEditTextAndScroll();
                    }
                } else {
                    updateEditTextAndScroll();
                }
            } else {
                if (currentOrderText != null) {
                    if (currentPlayTime > currentOrderText.getEndTime() || currentPlayTime < currentOrderText.getStartTime()) {
                        refreshSelectionText();
                    }
                } else {
                    refreshSelectionText();
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    public static void callShowSharePopup(RealTimeAsrDetailActivity activity) {
        activity.showSharePopup();
    }

    // 播放器进度回调
    private void onPlayerProgress(ExoPlayer player, Long progress) throws Exception {
        // Same as onPlayerProgressChecked, except the highlight also follows playback while
        // editing. startSubtitleTimer drives it.
        try {
            // 实时展示播放进度
            currentTimeText.setText(TimeUtils.formatTime((int) player.getCurrentPosition()));
            progressSeekBar.setProgress((int) player.getCurrentPosition());
            verticalSeekBar.setProgress((int) player.getCurrentPosition());
            // An unchanged position, as with a paused player, skips the rebuild.
            if (currentPlayTime == player.getCurrentPosition()) {//时间没变，不高亮
                return;
            }
            currentPlayTime = (int) player.getCurrentPosition();
            if (ListUtils.isEmpty(orderTextList)) {
                if (currentText != null) {
                    if (currentPlayTime > currentText.getEnd_time() || currentPlayTime < currentText.getStart_time()) {
                        updateEditTextAndScroll();
                    }
                } else {
                    updateEditTextAndScroll();
                }
            } else {
                if (currentOrderText != null) {
                    if (currentPlayTime > currentOrderText.getEndTime() || currentPlayTime < currentOrderText.getStartTime()) {
                        refreshSelectionText();
                    }
                } else {
                    refreshSelectionText();
                }
            }
        } catch (Exception e) {
            e.toString();
        }

    }

    // 云端空间不足时提示，否则生成分享链接
    public final void checkCloudSpaceAndShare(AudioFileBean bean) {
        // A VIP user short of cloud space only gets a toast, and a non-VIP user short of space is
        // offered VIP. The share link is created only when there is enough space.
        if (UserManager.isVip() && !UserManager.hasEnoughSpace(bean.getFileSize())) {
            showToast(getResources().getString(R.string.toast_cloud_not_enough));
            return;
        }
        if (!UserManager.isVip() && !UserManager.hasEnoughSpace(bean.getFileSize())) {
            guideDialogTag = "\u5f15\u5bfc\u5f39\u6846_\u5206\u4eab\u94fe\u63a5\u4e91\u7aef\u7a7a\u95f4\u4e0d\u8db3";
            showVipDialog("\u6269\u5927\u4e91\u7aef\u7a7a\u95f4", true, true,
                    "\u4f60\u7684\u4e91\u7aef\u7a7a\u95f4\u4e0d\u8db3\uff0c\u5f00\u901a\u4f1a\u5458\n\u4e91\u7aef\u7a7a\u95f4\u6269\u5927\u81f35GB");
            return;
        }
        // The link comes back in onShareUrlResult, which shares it to the target already stored in
        // lastScrollIndex.
        presenter.createShareLink(bean);
    }

    // 字号选择弹窗，选中后保存并应用到正文
    public final void showEditSizePop() {
        // The popup is built once and reused, but its listener is set again on every show.
        if (editSizeNewPop == null) {
            editSizeNewPop = new EditSizeNewPop(this);
        }
        // Marks the size stored under text_size as selected before the popup opens.
        editSizeNewPop.restoreSavedSize();
        // Every choice stores the size under text_size, which initViews applies on the next open,
        // and resizes the text at once: 28, 22, 16 or 14 sp in listener order.
        editSizeNewPop.setOnItemClickListener(new EditSizeNewPop.OnSizeSelectListener() {
            @Override
            public void onSpeed125Selected() {
                PreferenceUtils.putInt("text_size", 28);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, the same unit showTextSizePop uses.
                RealTimeAsrDetailActivity.this.contentEdit.setTextSize(2, 28.0F);
            }

            @Override
            public void onSpeed1Selected() {
                PreferenceUtils.putInt("text_size", 22);
                RealTimeAsrDetailActivity.this.contentEdit.setTextSize(2, 22.0F);
            }

            @Override
            public void onSpeed075Selected() {
                PreferenceUtils.putInt("text_size", 16);
                RealTimeAsrDetailActivity.this.contentEdit.setTextSize(2, 16.0F);
            }

            @Override
            public void onSpeed05Selected() {
                PreferenceUtils.putInt("text_size", 14);
                RealTimeAsrDetailActivity.this.contentEdit.setTextSize(2, 14.0F);
            }
        });
        editSizeNewPop.showPopupWindow();
    }


    public ImageView playButton;

    public boolean editing;

    public WordPresenter shareHelper;

    public ShareLinkDialog shareDialog;

    public String currentFilePath;

    public boolean aiRequestPending;

    public VipDialog translatePresenter;

    public View mBaseView;

    public TextView orderStatusText;

    public int orderStatus;

    public String buyPageSource;


    public final void showVipDialog(String title, boolean showIcon, boolean showCancel, String desc) {
        // The analytics event is logged on every show, before the dialog is set up.
        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_VIP");
        // One dialog object is reused, so the title, icon, message, close button and listener are
        // all set again on each call.
        if (translatePresenter == null) {
            translatePresenter = new VipDialog(this);
        }
        translatePresenter.setTitle(title);
        translatePresenter.setShowIcon(showIcon);
        translatePresenter.setConfirmText("我知道了");
        translatePresenter.setMessage(desc);
        translatePresenter.setCancelable(false);
        translatePresenter.setShowCloseButton(showCancel);
        translatePresenter.setListener(new VipDialog.VipDialogListener() {
            @Override
            public void onConfirm() {
                // The buy-page source event is sent only when buyPageSource is set.
                // LoginNavigator.navigate runs in either case.
                if (!TextUtils.isEmpty(buyPageSource)) {
                    MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_VipClick", AnalyticsParams.of("Um_Key_SourceEnterBuyPage", buyPageSource));
                }
                LoginNavigator.navigate(RealTimeAsrDetailActivity.this);
            }

            @Override
            public void onCancel() {
            }
        });
        translatePresenter.show();
    }


    public final void showTextSizePop() {
        // Reused like the newer size popup. It offers three sizes, 16, 22 and 28 sp, stored under
        // the same text_size key so initViews restores whichever popup set it last.
        if (editSizePop == null) {
            editSizePop = new EditSizePop(this);
        }
        editSizePop.setOnItemClickListener(new EditSizePop.SizeSelectListener() {
            @Override
            public void onBigSelected() {
                PreferenceUtils.putInt("text_size", 22);
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }

            @Override
            public void onOversizedSelected() {
                PreferenceUtils.putInt("text_size", 28);
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }

            @Override
            public void onStandardSelected() {
                PreferenceUtils.putInt("text_size", 16);
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        });
        editSizePop.showPopupWindow();
    }


    public final void startPeriodicRefresh() {
        // Cancels any earlier refresh first, so repeated calls leave a single 10 s interval.
        cancelPeriodicRefresh();
        // First tick after 10 s, then every 10 s, delivered on the main thread. Each tick asks the
        // presenter to sync the server file. Order status 4 or 5 and onDestroy stop it.
        disposable = Observable.interval(10000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> fetchServerFile(x));
    }


    @Override
    public void onAiTaskFailed(String msg) {
        // Mode 4 shows the failure message in the AI tip area, and then the AI use counts are
        // reloaded from the presenter.
        aiResultText = msg;
        aiRequestMode = 4;
        updateViewVisibility();
        presenter.loadAiUseInfo();
    }


    public final void startRefreshTimer(int intervalMs) {
        // Only one refresh interval exists at a time. Starting a new one stops the previous one,
        // whether that was AI polling or the 3 s text refresh.
        cancelTimer();

        // intervalMs is already in milliseconds. Callers convert the server's refresh_time seconds
        // with * 1000, so 3 becomes 3000.
        progressDisposable = Observable.interval(intervalMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    requestTextData(x);
                });
    }


    public void startPlay(String songPath) {
        // Resumes the existing player and starts the 500 ms poll that moves the bars and the
        // highlight.
        player.play();
        startProgressTimer(player);
    }


    public final void togglePlay() {
        // Every tap gives haptic feedback first, before any state changes.
        vibrateShort();

        // Only at time 0: if there are no timed segments but the editor has text, the whole text
        // becomes one segment from 0 to audioDuration in milliseconds. For example, a duration of
        // 60 seconds gives one segment from 0 to 60000, so syncing still has a range to match.
        if (currentPlayTime == 0) {
            if (ListUtils.isEmpty(realTimeTexts) && !TextUtils.isEmpty(contentEdit.getText().toString())) {
                realTimeTexts = new ArrayList<>();
                RealTimeTextBean realTimeTextBean = new RealTimeTextBean();
                realTimeTextBean.setStart_time(0L);
                realTimeTextBean.setEnd_time(audioDuration * 1000L);
                realTimeTextBean.setSentences(contentEdit.getText().toString());
                realTimeTexts.add(realTimeTextBean);
            }
            updateEditTextAndScroll();
        }

        // The main play button and the keyboard-bar button (ivPlay) are switched together, so they
        // always show the same state.
        if (player != null) {
            if (player.isPlaying()) {
                playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                ivPlay.setImageResource(R.mipmap.ic_rt_play_zld);

                // Stopping the poll on pause freezes the bars and the highlight where playback
                // stopped.
                player.pause();
                cancelPoll();
            } else {
                playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
                ivPlay.setImageResource(R.mipmap.ic_rt_pause_zld);

                player.play();
                startProgressTimer(player);
            }
        } else {
            // With no player the icons switch to pause and startPlay is called.
            playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
            ivPlay.setImageResource(R.mipmap.ic_rt_pause_zld);
            startPlay(currentFilePath);
        }
    }


    @Override
    public void onAiTaskResult(AiTextTaskRetBean bean) {
        // Any earlier polling stops first. Only the still-running branch at the end starts it
        // again, so a finished or failed task leaves no timer running.
        cancelTimer();

        // A null result changes nothing beyond stopping the timer.
        if (bean != null) {
            // Status 4 ends the task: taskCode is cleared so the next AI tap creates a new task.
            // With the keyword step launched (is_launch 2) the task's status message is shown;
            // otherwise the panel goes back to the tip state. In both cases use counts are
            // reloaded.
            if (bean.getTask_status() == 4) {
                taskCode = "";
                if (bean.getAidata() != null && bean.getAidata().getKeyword() != null && bean.getAidata().getKeyword().getIs_launch() == 2) {
                    taskStatus = 4;
                    aiResultText = bean.getTask_status_msg();
                    aiRequestMode = 4;
                    updateViewVisibility();
                    presenter.loadAiUseInfo();
                } else {
                    taskStatus = 4;
                    aiResultText = "";
                    aiRequestMode = 0;
                    updateViewVisibility();
                    presenter.loadAiUseInfo();
                }
                return;
            }

            aiTaskResult = bean;
            // Status 3 with the keyword step launched means keywords are ready. If they were
            // already showing (previous taskStatus 3, or the AI entry was opened) the list is
            // replaced at once with the header put back at index 0. Otherwise showKeywords
            // animates them in.
            if (bean.getTask_status() == 3 && bean.getAidata() != null && bean.getAidata().getKeyword() != null && bean.getAidata().getKeyword().getIs_launch() == 2) {
                if (taskStatus == 3) {
                    if (keyWords != null) {
                        keyWords.clear();
                        keyWords.addAll(bean.getAidata().getKeyword().getTxtcontent());
                        keyWords.add(0, "关键词：");
                        keywordAdapter.setNewInstance(keyWords);
                        keywordAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (isKeywordShown) {
                        if (keyWords != null) {
                            keyWords.clear();
                            keyWords.addAll(bean.getAidata().getKeyword().getTxtcontent());
                            keyWords.add(0, "关键词：");
                            keywordAdapter.setNewInstance(keyWords);
                            keywordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showKeywords(bean.getAidata().getKeyword().getTxtcontent());
                    }
                }

                // The keywords and their status are saved on the file row, so the export text and
                // later visits can use them. The task code and status are stored only when a code
                // came back.
                if (audioFile != null) {
                    if (bean.getTask_code() != null) {
                        audioFile.setTask_code(bean.getTask_code());
                        audioFile.setTask_status(bean.getTask_status());
                    }
                    audioFile.setAi_keyword(new Gson().toJson(bean.getAidata().getKeyword().getTxtcontent()));
                    audioFile.setAi_keywords_status(bean.getTask_status());
                    DBAudioFileUtils.updateAudioFileBean(audioFile);
                }

                aiResultText = "";
                // Mode 3 shows the keyword list and hides the tip and loading views.
                aiRequestMode = 3;
                updateViewVisibility();
            } else if (bean.getTask_status() == 3 && bean.getAidata() != null && bean.getAidata().getKeyword() != null && bean.getAidata().getKeyword().getIs_launch() == 1) {
                if (aiRequestPending) {
                    aiRequestPending = false;
                    presenter.launchAiKeyword(bean.getAidata().getKeyword().getId() + "");
                } else {
                    aiResultText = "";
                    aiRequestMode = 0;
                    updateViewVisibility();
                }
            } else if ((bean.getTask_status() == 1 || bean.getTask_status() == 2) && bean.getAidata() != null && bean.getAidata().getKeyword() != null && bean.getAidata().getKeyword().getIs_launch() == 1) {
                if (aiRequestPending) {
                    aiRequestPending = false;
                    presenter.launchAiKeyword(bean.getAidata().getKeyword().getId() + "");
                } else {
                    aiResultText = "";
                    aiRequestMode = 0;
                    updateViewVisibility();
                }
            } else if ((bean.getTask_status() == 1 || bean.getTask_status() == 2) && bean.getAidata() != null && bean.getAidata().getKeyword() != null && bean.getAidata().getKeyword().getIs_launch() == 2) {
                aiResultText = "";
                aiRequestMode = 1;
                updateViewVisibility();

                startRefreshTimer(bean.getRefresh_time() * 1000);
            }
        }
    }


    @Override
    public void onShareUrlResult(AudioShareUrlBean bean) {
        // One link response serves every share target. lastScrollIndex, set by shareLink or
        // uploadAudioFile before the request, selects the channel.
        String shareUrl = bean.getWebpage_url();
        // Targets: 1 WeChat, 2 QQ, 3 QR code popup, 4 clipboard, 5 system share sheet, 6 WeChat
        // Moments; any other value does nothing. When cloudTaskFlag is 1 the private link fields
        // are used instead, and nothing is shared when the private title or share string is empty.
        switch (lastScrollIndex) {
            case 1:
                // Only for this app id, a mini-program card is tried first, using a capture of
                // li_base as its image. If the path or user name is missing, it falls back to a
                // web page.
                if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                    if (cloudTaskFlag.equals("1")) {
                        if (!TextUtils.isEmpty(bean.getPrivate_title())) {
                            ShareHelper.share(this, R.mipmap.icon2, bean.getPrivate_title(),
                                    bean.getPrivate_sub_title(),
                                    bean.getPrivate_url(), SHARE_MEDIA.WEIXIN);
                        }
                    } else {
                        if (bean.getWechat_miniapp() != null && !TextUtils.isEmpty(bean.getWechat_miniapp().getPath()) && !TextUtils.isEmpty(bean.getWechat_miniapp().getUser_name())) {
                            Bitmap bitmap = ShareBitmapUtils.captureView(li_base);
                            ShareHelper.shareMiniProgram(this, shareUrl, dataName,
                                    UserManager.getShareDesc(""), bean.getWechat_miniapp().getPath(), bean.getWechat_miniapp().getUser_name(), bitmap);
                        } else {
                            ShareHelper.share(this, R.mipmap.icon2, dataName,
                                    UserManager.getShareDesc(""),
                                    shareUrl, SHARE_MEDIA.WEIXIN);
                        }
                    }
                } else {
                    if (cloudTaskFlag.equals("1")) {
                        if (!TextUtils.isEmpty(bean.getPrivate_title())) {
                            ShareHelper.share(this, R.mipmap.icon2, bean.getPrivate_title(),
                                    bean.getPrivate_sub_title(),
                                    bean.getPrivate_url(), SHARE_MEDIA.WEIXIN);
                        }
                    } else {
                        ShareHelper.share(this, R.mipmap.icon2, dataName,
                                UserManager.getShareDesc(""),
                                shareUrl, SHARE_MEDIA.WEIXIN);
                    }
                }
                break;
            case 2:
                if (cloudTaskFlag.equals("1")) {
                    if (!TextUtils.isEmpty(bean.getPrivate_title())) {
                        ShareHelper.share(this, R.mipmap.icon2, bean.getPrivate_title(),
                                bean.getPrivate_sub_title(),
                                bean.getPrivate_url(), SHARE_MEDIA.QQ);
                    }
                } else {
                    ShareHelper.share(this, R.mipmap.icon2, dataName,
                            UserManager.getShareDesc(""),
                            shareUrl, SHARE_MEDIA.QQ);
                }
                break;
            // The QR popup gets the title, modified date, total time, file format and link; an
            // open link dialog is dismissed first.
            case 3:
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }

                showQrCodeSharePop(dataName, modifiedDate, totalTimeText.getText().toString(), fileType, shareUrl);
                break;
            // Copies only the plain link, with an empty clip label, whatever cloudTaskFlag holds.
            case 4:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("", shareUrl);
                cm.setPrimaryClip(mClipData);
                showToast("复制链接成功");
                break;
            // Plain-text ACTION_SEND without a chooser. The private variant sends the server-built
            // share string instead of the bare link.
            case 5:
                if (cloudTaskFlag.equals("1")) {
                    if (!TextUtils.isEmpty(bean.getPrivate_share_str())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, bean.getPrivate_share_str());
                        intent.setType("text/plain");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                    intent.setType("text/plain");
                    startActivity(intent);
                }
                break;
            case 6:
                if (cloudTaskFlag.equals("1")) {
                    if (!TextUtils.isEmpty(bean.getPrivate_title())) {
                        ShareHelper.share(this, R.mipmap.icon2, bean.getPrivate_title(),
                                bean.getPrivate_sub_title(),
                                bean.getPrivate_url(), SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                } else {
                    ShareHelper.share(this, R.mipmap.icon2, dataName,
                            UserManager.getShareDesc(""),
                            shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            default:
                break;
        }
    }


    public final void startProgressTimer(ExoPlayer songPlayer) {
        // Cancelling first means repeated calls, such as one per seek, never stack several 500 ms
        // polls.
        cancelPoll();
        // Ticks arrive on the main thread, where onPlayerProgressChecked touches views and the
        // player.
        pollDisposable = Observable.interval(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    onPlayerProgressChecked(songPlayer, x);
                });
    }


    public final void saveTextToDb() {
        // The body sits in one try, so a null audioFile or a database error only prints a trace.
        try {
            audioFile.setSwitchTextStatus(orderStatus);
            // At status 4 the accurate transcript becomes the file content (file type 1).
            // Otherwise the live sentences are written, but only for files that have a realtime
            // record.
            if (orderStatus == 4) {
                audioFile.setFileType(1);
                audioFile.setContentText(new Gson().toJson(orderTextList));
            } else {
                if (realTimeTrans != null) {
                    audioFile.setContentText(new Gson().toJson(realTimeTexts));
                }
            }
            // After the row is saved, a RefreshEvent(true) is posted for any subscriber.
            audioFile.setShowStatus(1);
            DBAudioFileUtils.updateAudioFileBean(audioFile);
            EventBus.getInstance().post(new RefreshEvent(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void updateProgress(ExoPlayer player) {
        // Called directly after seeks, mark jumps and playback end rather than from the poll, so
        // the highlight moves at once.
        try {
            currentTimeText.setText(TimeUtils.formatTime((int) player.getCurrentPosition()));
            progressSeekBar.setProgress((int) player.getCurrentPosition());
            verticalSeekBar.setProgress((int) player.getCurrentPosition());

            // For the live list any change of position rebuilds the text, whether it is inside the
            // current sentence or not. The order list still rebuilds only when the position leaves
            // its sentence.
            if (currentPlayTime != player.getCurrentPosition()) {
                currentPlayTime = (int) player.getCurrentPosition();
                if (ListUtils.isEmpty(orderTextList)) {
                    if (currentText != null) {
                        if (currentPlayTime <= currentText.getEnd_time() && currentPlayTime >= currentText.getStart_time()) {
                            updateEditTextAndScroll();
                        } else {
                            updateEditTextAndScroll();
                        }
                    } else {
                        updateEditTextAndScroll();
                    }
                } else {
                    if (currentOrderText != null) {
                        if (currentPlayTime > currentOrderText.getEndTime() || currentPlayTime < currentOrderText.getStartTime()) {
                            refreshSelectionText();
                        }
                    } else {
                        refreshSelectionText();
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }



    public final void cancelPeriodicRefresh() {
        // Does nothing when no refresh was started or it was already stopped.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    @Override
    public void onAiUseResult(int callState) {
        // callState 1 means the use was accepted: warn when the text exceeds aiWordLimit, take one
        // use off the counter for the user's tier and save it, then query the task if one exists.
        if (callState == 1) {
            int currentLength = getFullText().length();
            // aiWordLimit stays 0 when no limit pref is stored, and then any non-empty text shows
            // this toast.
            if (currentLength > aiWordLimit) {
                showToast("已超AI字数上限，仅截取前" + WordCountUtils.format(aiWordLimit) + "字生成");
            }
            if (!UserManager.isVip()) {
                // The pre-decrement stores the reduced count: 3 free uses left becomes 2 in both
                // the field and the pref.
                PreferenceUtils.putInt("free_enable_use_num", --freeEnableUseNum);
            } else {
                PreferenceUtils.putInt("vip_enable_use_num", --vipEnableUseNum);
            }
            if (!TextUtils.isEmpty(taskCode)) {
                presenter.requestAiTask("1", taskCode);
            }
        } else if (callState == -99) {
            showVipDialog("AI功能 免费体验已用完", false, true, "开通会员享受更多AI权益");
        } else if (callState == -98) {
            showVipLimitDialog();
        }
    }


    public final void startSubtitleTimer(ExoPlayer songPlayer) {
        // Shares pollDisposable with startProgressTimer, so starting one cancels the other.
        cancelPoll();
        pollDisposable = Observable.interval(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    onPlayerProgress(songPlayer, x);
                });
    }


    public final void updateViewState() {
        // The first pass sets the bottom bar from VIP state and edit mode. The orderStatus switch
        // below then overrides it, so the transcription status always decides bottomBar last.
        if (UserManager.isVip()) {
            bottomToolsLayout.setAlpha(1);
            actionLayout.setAlpha(1);
            if (!editing) {
                gjzxContainer.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                updateSwitchButton();
            } else {
                gjzxContainer.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            // For one particular package name, non-VIP users keep the layout's alpha on the tool
            // rows.
            if (!getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                bottomToolsLayout.setAlpha(1);
                actionLayout.setAlpha(1);
            }
            if (!editing) {
                // A non-VIP user who is not editing sees the transcription bar only while the mask
                // panel (bottomLayout) is hidden, except in one package, where it stays visible.
                if (bottomLayout.getVisibility() != View.VISIBLE) {
                    bottomBar.setVisibility(View.VISIBLE);
                    updateSwitchButton();
                } else {
                    if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                        bottomBar.setVisibility(View.VISIBLE);
                        updateSwitchButton();
                    } else {
                        bottomBar.setVisibility(View.GONE);
                    }
                }
            } else {
                bottomBar.setVisibility(View.GONE);
            }
            gjzxContainer.setVisibility(View.GONE);
        }

        // Status 0: not transcribed; 1–3: transcribing; 4: done; 5: failed. Statuses 1 to 5 show
        // the status badge and the transcription container, and any other value skips this block.
        switch (orderStatus) {
            case 0:
                bottomBar.setVisibility(View.VISIBLE);
                orderStatusText.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 3:
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    if (!editing) {
                        bottomBar.setVisibility(View.GONE);
                        updateSwitchButton();
                        setEnableState(actionLayout, 1);
                        setEnableState(bottomToolsLayout, 1);
                        setEnableState(actionView, 1);
                    } else {
                        bottomBar.setVisibility(View.GONE);
                        setEnableState(actionLayout, 2);
                        setEnableState(bottomToolsLayout, 2);
                        setEnableState(actionView, 1);
                    }
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
                gjzxContainer.setVisibility(View.VISIBLE);
                orderStatusText.setText("转写中");
                orderStatusText.setVisibility(View.VISIBLE);
                orderStatusText.setBackgroundResource(R.drawable.bg_left_bottom_blue_r10);
                break;
            case 4:
                bottomBar.setBackgroundResource(R.drawable.shape_bt_realtime_2_order_zxh_h);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    if (!editing) {
                        bottomBar.setVisibility(View.GONE);
                        updateSwitchButton();
                        setEnableState(actionLayout, 1);
                        setEnableState(bottomToolsLayout, 1);
                        setEnableState(actionView, 1);
                    } else {
                        bottomBar.setVisibility(View.GONE);
                        setEnableState(actionLayout, 2);
                        setEnableState(bottomToolsLayout, 2);
                        setEnableState(actionView, 1);
                    }
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
                gjzxContainer.setVisibility(View.VISIBLE);
                orderStatusText.setText("已完成");
                orderStatusText.setVisibility(View.VISIBLE);
                orderStatusText.setBackgroundResource(R.drawable.bg_left_bottom_ea7_r10);
                // When done, the transcription container stays visible but can't be tapped, and is
                // shown at half alpha.
                gjzxContainer.setClickable(false);
                gjzxContainer.setEnabled(false);
                gjzxContainer.setAlpha(0.5f);
                if (shareHelper != null) {
                    shareHelper.reset();
                }
                break;
            case 5:
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    if (!editing) {
                        bottomBar.setVisibility(View.VISIBLE);
                        updateSwitchButton();
                        setEnableState(actionLayout, 1);
                        setEnableState(bottomToolsLayout, 1);
                        setEnableState(actionView, 1);
                    } else {
                        bottomBar.setVisibility(View.GONE);
                        setEnableState(actionLayout, 2);
                        setEnableState(bottomToolsLayout, 2);
                        setEnableState(actionView, 1);
                    }
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                }
                gjzxContainer.setVisibility(View.VISIBLE);
                orderStatusText.setText("转写失败");
                orderStatusText.setVisibility(View.VISIBLE);
                orderStatusText.setBackgroundResource(R.drawable.bg_left_bottom_ea7_r10);

                if (shareHelper != null) {
                    shareHelper.reset();
                }
                break;
        }

        // Text-size button: disabled when the text is empty; otherwise enabled unless
        // adjustPanelMargin has put the mask panel up (hasPendingInput).
        if (contentEdit.getText().toString().equals("")) {
            setEnableState(actionView, 3);

        } else {
            if (!hasPendingInput) {
                setEnableState(actionView, 1);
            }
        }
    }


    public int pxToDp(Context context, float pxValue) {
        // Divides by density and adds 0.5 to round: 100 px at density 3 gives 33.3 + 0.5, cast to
        // 33 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_real_time_asr_detail;
    }


    /**
     * 根据会员状态以及文件是否分段，更新详情页的布局。
     */
    public final void updateFileDetailView() {
        // VIP users always get the full view: mask hidden, scrolling on, edit button shown.
        if (UserManager.isVip()) {
            bottomLayout.setVisibility(View.GONE); // 隐藏底部布局
            scrollView.setMScroll(true); // 允许滚动
            editButton.setVisibility(View.VISIBLE);
            setEnableState(actionView, 1);
        } else {
            // A non-VIP user with a split file sees only part of it: the mask panel covers the
            // rest, scrolling stops, and editing is hidden or disabled. Without a split nothing
            // changes here.
            if (audioFile.isSwitchPart()) {
                // 文件已分段
                bottomLayout.setVisibility(View.VISIBLE); // 显示底部布局
                // 统计事件
                MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZZ");
                setEnableState(actionView, 3);
                scrollView.setMScroll(false); // 禁止滚动
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    // 特定包名：隐藏底部栏，编辑按钮交给 setEnableState 处理
                    bottomBar.setVisibility(View.GONE);
                    setEnableState(editButton, 2);
                } else {
                    // 隐藏底部栏和编辑按钮
                    bottomBar.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                }
                // Positions the mask panel by how much of the text is visible, and sets
                // hasPendingInput.
                adjustPanelMargin(); // 调整面板边距
            }
        }
    }


    @Override
    public void showAiTextResult(String text) {
        // Mode 4 shows the returned text in the tip area, and user info is refreshed afterwards.
        aiResultText = text;
        aiRequestMode = 4;
        updateViewVisibility();
        presenter.refreshUserInfo();
    }


    /**
     * 释放播放器资源
     */
    public void releasePlayer() {
        // The poll is cancelled before release so no tick reads a released player. The field is
        // cleared so initPlayer builds a fresh player and isPlayingAudio reports false.
        Player current = this.player;
        if (current != null) {
            cancelPoll();
            this.player.stop();
            this.player.release();
            this.player = null;
        }
    }


    /**
     * 提交转写：已上传到云端的文件直接创建任务，否则上传本地文件。
     */
    public final void uploadAudioFile(int position) {
        // Login is required before any upload or order.
        if (!UserManager.isLoggedIn()) {
            showToast("请先登录");
            LoginNavigator.navigate(this);
            return;
        }
        // The position is stored in lastScrollIndex, the same field onShareUrlResult switches on.
        lastScrollIndex = position;
        audioFile.toString();
        // Unless the accurate text already exists (status 4), the live sentences are converted to
        // the order format (start, end, text). That JSON becomes the file content sent with the
        // task.
        if (orderStatus != 4) {
            List<OrderRealTimeTextBean> list = new ArrayList<>();
            for (int i = 0; i < realTimeTexts.size(); i++) {
                RealTimeTextBean realTimeTextBean = realTimeTexts.get(i);
                OrderRealTimeTextBean orderRealTimeTextBean = new OrderRealTimeTextBean();
                orderRealTimeTextBean.setEndTime(realTimeTextBean.getEnd_time());
                orderRealTimeTextBean.setStartTime(realTimeTextBean.getStart_time());
                orderRealTimeTextBean.setSentences(realTimeTextBean.getSentences());
                list.add(orderRealTimeTextBean);
            }
            audioFile.setContentText(new Gson().toJson(list));
        }

        // A file already in the cloud is ordered straight away. Type 2 sends the existing text and
        // task code. Type 3 is used when the content is empty or is the JSON of an empty list,
        // "[]".
        if (audioFile != null
                && audioFile.getUploadCloudStatus() == 1
                && !TextUtils.isEmpty(audioFile.getServerFileId())) {
            if (!TextUtils.isEmpty(audioFile.getContentText())
                    && !audioFile.getContentText().equals("[]")) {
                presenter.createTranscribeTask(2, "", audioFile.getServerFileId(),
                        audioFile.getFileCloudUrl(), audioFile.getContentText(), cloudTaskFlag,
                        audioFile.getTask_code());
            } else {
                presenter.createTranscribeTask(3, "", audioFile.getServerFileId(),
                        audioFile.getFileCloudUrl(), "", cloudTaskFlag, "");
            }
            return;
        }
        // Not uploaded and no local path means there is nothing to upload.
        if (TextUtils.isEmpty(audioFile.getFileLocalPath())) {
            // 文件异常
            showToast("文件异常");
            return;
        }
        // Otherwise the cloud-space check runs, which ends in createShareLink for this file.
        checkCloudSpaceAndShare(audioFile);
    }


    /**
     * 刷新实时转写文本的显示，并在未手动滚动时恢复光标位置。
     */
    public final void refreshContentText() {
        // The work runs through runOnUiThread, so the views are touched on the UI thread whichever
        // thread calls.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RealTimeAsrDetailActivity activity = RealTimeAsrDetailActivity.this;
                // The cursor offset is saved before setText, which moves it.
                RealTimeAsrDetailActivity.setSavedSelection(activity, activity.contentEdit.getSelectionStart());
                // Building the spans also sets currentText to the sentence under currentPlayTime.
                SpannableString string = RealTimeAsrDetailActivity.buildRealTimeSpannable(RealTimeAsrDetailActivity.this);
                RealTimeAsrDetailActivity.this.contentEdit.setText(string);
                // ClickableMovementMethod lets taps reach the sentence spans; it is set after each
                // setText together with the new spans.
                RealTimeAsrDetailActivity.this.contentEdit.setMovementMethod(ClickableMovementMethod.getInstance());
                new StringBuilder().append("isScrollByTouch=")
                        .append(RealTimeAsrDetailActivity.isScrollByTouch(RealTimeAsrDetailActivity.this));
                new StringBuilder().append("selection=")
                        .append(RealTimeAsrDetailActivity.getSavedSelection(RealTimeAsrDetailActivity.this));
                new StringBuilder().append("selection=")
                        .append(RealTimeAsrDetailActivity.getSavedSelection(RealTimeAsrDetailActivity.this));
                // Auto-scroll and cursor restore happen only while scrollTracking is clear (no
                // touch since the playing sentence was last seen on screen) and no search is
                // active.
                if (!RealTimeAsrDetailActivity.isScrollByTouch(RealTimeAsrDetailActivity.this)
                        && !RealTimeAsrDetailActivity.this.isSearchActive) {
                    RealTimeAsrDetailActivity.resetSelectionState(RealTimeAsrDetailActivity.this);
                    // The saved offset is restored only while it is inside the new text. A shorter
                    // text leaves the cursor where setText put it.
                    if (RealTimeAsrDetailActivity.getSavedSelection(RealTimeAsrDetailActivity.this)
                            < RealTimeAsrDetailActivity.this.contentEdit.getText().toString().length()) {
                        RealTimeAsrDetailActivity activity1 = RealTimeAsrDetailActivity.this;
                        activity1.contentEdit.setSelection(RealTimeAsrDetailActivity.getSavedSelection(activity1));
                    }
                }
            }
        });
    }


    /**
     * 短振动一次
     */
    public final void vibrateShort() {
        // Devices without a vibrator get no feedback.
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= 26) {
                // A 50 ms pulse; -1 is VibrationEffect.DEFAULT_AMPLITUDE. Older APIs use the
                // millisecond overload.
                vibrator.vibrate(VibrationEffect.createOneShot(50, -1));
            } else {
                vibrator.vibrate(50);
            }
        }
    }


    /**
     * 刷新订单文本的显示，并在未手动滚动时恢复光标位置。
     */
    public final void refreshOrderContentText() {
        // Order-text counterpart of refreshContentText. Errors are printed and the previous text
        // stays.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    RealTimeAsrDetailActivity activity = RealTimeAsrDetailActivity.this;
                    // With an empty order list nothing after this point runs, so the box keeps its
                    // current text.
                    RealTimeAsrDetailActivity.setSavedSelection(activity, activity.contentEdit.getSelectionStart());
                    // With an empty order sentence list the current text is left unchanged, so the
                    // screen keeps its previous content.
                    if (ListUtils.isEmpty(RealTimeAsrDetailActivity.getOrderRealTimeTexts(RealTimeAsrDetailActivity.this))) {
                        return;
                    }
                    SpannableString string = RealTimeAsrDetailActivity.buildOrderHighlightedText(RealTimeAsrDetailActivity.this);
                    RealTimeAsrDetailActivity.this.contentEdit.setText(string);
                    RealTimeAsrDetailActivity.this.contentEdit.setMovementMethod(ClickableMovementMethod.getInstance());
                    // Same rule as the live version: no auto-scroll after a user touch or during a
                    // search.
                    if (!RealTimeAsrDetailActivity.isScrollByTouch(RealTimeAsrDetailActivity.this)) {
                        RealTimeAsrDetailActivity activity1 = RealTimeAsrDetailActivity.this;
                        if (!activity1.isSearchActive) {
                            RealTimeAsrDetailActivity.markSelectionState(activity1);
                            new StringBuilder().append("selection=")
                                    .append(RealTimeAsrDetailActivity.getSavedSelection(RealTimeAsrDetailActivity.this));
                            if (RealTimeAsrDetailActivity.getSavedSelection(RealTimeAsrDetailActivity.this)
                                    < RealTimeAsrDetailActivity.this.contentEdit.getText().toString().length()) {
                                RealTimeAsrDetailActivity activity2 = RealTimeAsrDetailActivity.this;
                                activity2.contentEdit.setSelection(RealTimeAsrDetailActivity.getSavedSelection(activity2));
                            }
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            }
        });
    }


    @Override
    public void showSaveResult(Boolean success) {
        // Shows one of two fixed toasts depending on the save result.
        if (success) {
            showToast("\u4fdd\u5b58\u6210\u529f,\u8bf7\u53bb\u6587\u4ef6\u7ba1\u7406\u91cc DCIM/0\u7231\u8f6c\u51990 \u76ee\u5f55\u67e5\u770b");
        } else {
            showToast("\u4fdd\u5b58\u5931\u8d25");
        }
    }


    /**
     * 保存编辑后的文本内容
     */
    public final void saveContentText() {
        // Three storage paths. With a realtime record and no accurate text, the edit is written
        // locally into both the record and the file row. At status 4 the edited text and order
        // list go to the server. Otherwise only the file row is updated.
        if (realTimeTrans != null && orderStatus != 4) {
            // 没有分句时，把整段文本作为一条记录
            if (ListUtils.isEmpty(realTimeTexts) && !TextUtils.isEmpty(contentEdit.getText().toString())) {
                realTimeTexts = new ArrayList<>();
                RealTimeTextBean bean = new RealTimeTextBean();
                bean.setStart_time(0L);
                bean.setEnd_time(audioDuration * 1000L);
                bean.setSentences(contentEdit.getText().toString());
                realTimeTexts.add(bean);
            }
            // The record and the file row get the same JSON, so both sources agree the next time
            // the screen opens.
            realTimeTrans.setTextResult(new Gson().toJson(realTimeTexts));
            audioFile.setContentText(new Gson().toJson(realTimeTexts));
            DBAudioFileUtils.updateAudioFileBean(audioFile);
            EventBus.getInstance().post(new RefreshEvent(true));
            DBRealTimeTransUtils.updateRealTimeTransBean(realTimeTrans);
            refreshContentText();
        } else if (orderStatus == 4) {
            // The editor's plain text and the order sentences go to the presenter.
            // onSaveTextSuccess persists the order list locally once the server accepts them.
            presenter.updateOrderText(audioId, contentEdit.getText().toString(), new Gson().toJson(orderTextList), "1");
        } else {
            // With no realtime record and no accurate text, only the file row holds the sentences.
            audioFile.setContentText(new Gson().toJson(realTimeTexts));
            DBAudioFileUtils.updateAudioFileBean(audioFile);
            EventBus.getInstance().post(new RefreshEvent(true));
        }
        new Gson().toJson(audioFile);
    }


    /**
     * 滚动到当前句子的位置，触摸或搜索期间不滚动。
     */
    public final void scrollToCurrentText() {
        // The editor's top within the scroll content, used as the base for the sentence's line
        // position.
        float i = contentEdit.getY();
        if (currentText != null) {
            new StringBuilder().append("getSentences()=").append(currentText.getSentences());
            // indexOf finds the first copy, so a sentence whose text also appears earlier is
            // scrolled to at the earlier spot.
            int index = contentEdit.getText().toString().indexOf(currentText.getSentences());
            new StringBuilder().append("qwe_qwe:").append(index);
            int scrolly = (int) (i + getLineBottom(contentEdit, index))
                    - scrollView.getHeight()
                    + 400;
            new StringBuilder().append("scrooly:").append(scrolly);
            new StringBuilder().append("tvContent.getScrollY():").append(scrollView.getScrollY());
            // Scrolls forward only. In the example, a current scroll of 500 moves to 1300, while
            // 1500 stays where it is.
            if (index != -1 && scrolly > 0 && scrolly > scrollView.getScrollY()) {
                new StringBuilder().append("Touch-1:").append(isFileLoaded);
                new StringBuilder().append("Touch-2:").append(isSearchActive);
                if (!isFileLoaded && !isSearchActive) {
                    scrollView.scrollTo(0, scrolly);
                }
            }
            new StringBuilder().append("scrooly:").append(scrolly);
            new StringBuilder().append("scrollViewShow.getScrollY():").append(scrollView.getScrollY());
            // When the view sits more than one view height past the target, it jumps back to the
            // target minus the editor height.
            if (index != -1
                    && scrolly > 0
                    && scrollView.getScrollY() - scrolly > scrollView.getHeight()) {
                int scrollHeight = scrolly - contentEdit.getHeight();
                if (!isFileLoaded && !isSearchActive) {
                    scrollView.scrollTo(0, scrollHeight);
                }
            }
            // A negative target means the sentence is near the top, so the view goes to the top.
            if (scrolly < 0 && !isFileLoaded) {
                scrollView.scrollTo(0, 0);
            }
        }
    }


    @Override
    public void onRefreshData() {
        refreshData();
    }


    /**
     * Same scrolling rules as scrollToCurrentText, applied to the highlighted order sentence;
     * refreshOrderContentText calls it through markSelectionState.
     */
    public final void scrollToOrderText() {
        // 获取内容编辑框的当前y坐标
        float i = contentEdit.getY();
        // 检查当前文本是否存在
        if (currentOrderText != null) {
            // 获取当前文本的句子
            String text = currentOrderText.getSentences();
            // 在内容编辑框中查找当前句子的开始位置
            int index = contentEdit.getText().toString().indexOf(currentOrderText.getSentences());
            new StringBuilder().append("index:").append(index).toString();
            // 计算滚动到的目标y坐标
            int scrolly = (int) (i + getLineBottom(contentEdit, index))
                    - scrollView.getHeight()
                    + 400;
            new StringBuilder().append("scrooly:").append(scrolly).toString();
            new StringBuilder().append("tvContent.getScrollY():")
                    .append(scrollView.getScrollY())
                    .toString();
            // 如果找到了正确的索引并且目标y坐标在范围内且大于当前滚动位置，则执行滚动
            if (index != -1
                    && scrolly > 0
                    && scrolly > scrollView.getScrollY()
                    && !isFileLoaded
                    && !isSearchActive) {
                scrollView.scrollTo(0, scrolly);
            }
            new StringBuilder().append("scrooly:").append(scrolly).toString();
            new StringBuilder().append("scrollViewShow.getScrollY():")
                    .append(scrollView.getScrollY())
                    .toString();
            // 如果找到了正确的索引并且滚动距离超过了视图高度，则执行额外的滚动调整
            if (index != -1
                    && scrolly > 0
                    && scrollView.getScrollY() - scrolly > scrollView.getHeight()) {
                int scrollHeight = scrolly - contentEdit.getHeight();

                if (!isFileLoaded && !isSearchActive) {
                    scrollView.scrollTo(0, scrollHeight);
                }
            }
            // 如果目标y坐标小于0，则滚动到视图顶部
            if (scrolly < 0) {
                if (!isFileLoaded) {
                    scrollView.scrollTo(0, 0);
                }
            }
        }
    }


    @Override
    public void showAiTextError(String msg) {
        // An error is shown as mode 4 with an empty message.
        aiResultText = "";
        aiRequestMode = 4;
        updateViewVisibility();
        presenter.refreshUserInfo();
    }


    /**
     * 滚动到当前文本的位置。
     * <p>
     * 此方法计算当前文本在视图中的位置，并负责滚动视图以显示该文本。
     * 它通过计算目标滚动位置来实现这一功能，考虑了文本在视图中的当前位置、视图的高度以及文本行的高度。
     */
    public final void scrollToText() {
        // 获取内容编辑框的当前y坐标
        float i = contentEdit.getY();
        // 检查当前文本是否存在
        if (currentText != null) {
            // 获取当前文本的句子
            String text = currentText.getSentences();
            // 在内容编辑框中查找当前句子的开始位置
            int index = contentEdit.getText().toString().indexOf(currentText.getSentences());
            new StringBuilder().append("index:").append(index).toString();
            // 计算滚动到的目标y坐标
            int scrolly = (int) (i + getLineBottom(contentEdit, index))
                    - scrollView.getHeight()
                    + 400;
            new StringBuilder().append("scrooly:").append(scrolly).toString();
            new StringBuilder().append("tvContent.getScrollY():")
                    .append(scrollView.getScrollY())
                    .toString();
            // 如果找到了正确的索引并且目标y坐标在范围内且大于当前滚动位置，则执行滚动
            if (index != -1 && scrolly > 0 && scrolly > scrollView.getScrollY()) {
                // Unlike the automatic scrolls, this runs without the isFileLoaded and
                // isSearchActive checks, so the location button can use it right after setting
                // isFileLoaded.
                scrollView.scrollTo(0, scrolly);
            }
            new StringBuilder().append("scrooly:").append(scrolly).toString();
            new StringBuilder().append("scrollViewShow.getScrollY():")
                    .append(scrollView.getScrollY())
                    .toString();
            // 如果找到了正确的索引并且滚动距离超过了视图高度，则执行额外的滚动调整
            if (index != -1
                    && scrolly > 0
                    && scrollView.getScrollY() - scrolly > scrollView.getHeight()) {
                int scrollHeight = scrolly - contentEdit.getHeight();
                scrollView.scrollTo(0, scrollHeight);
            }
            // 如果目标y坐标小于0，则滚动到视图顶部
            if (scrolly < 0) {
                scrollView.scrollTo(0, 0);
            }
        }
    }


    @Override
    public void showCreateAiTextTask(AiTextTaskBean bean) {
        // A new task was created: warn about the length limit, take one use off, remember the task
        // code and status on the field and the file row, then poll at the server's refresh_time.
        if (bean != null) {
            int length = getFullText().length();
            int limit = aiWordLimit;
            if (length > limit) {
                showToast("\u5df2\u8d85AI\u5b57\u6570\u4e0a\u9650\uff0c\u4ec5\u622a\u53d6\u524d" + WordCountUtils.format(limit)
                        + "\u5b57\u751f\u6210");
            }
            new StringBuilder().append("showCreateAiTextTask=").append(new Gson().toJson(bean));
            // 扣减一次AI使用次数
            if (!UserManager.isVip()) {
                PreferenceUtils.putInt("free_enable_use_num", --freeEnableUseNum);
            } else {
                PreferenceUtils.putInt("vip_enable_use_num", --vipEnableUseNum);
            }
            // taskCode and taskStatus are what the AI button and onAiTaskResult use next; the file
            // row keeps them for later visits.
            taskCode = bean.getTask_code();
            taskStatus = bean.getTask_status();
            if (audioFile != null) {
                if (bean.getTask_code() != null) {
                    audioFile.setTask_code(taskCode);
                    audioFile.setTask_status(taskStatus);
                }
                DBAudioFileUtils.updateAudioFileBean(audioFile);
            }
            startRefreshTimer(bean.getRefresh_time() * 1000);
        }
    }


    public RecyclerView keywordRecyclerView;

    public boolean editSavePending;

    public LinearLayout filePathLayout;

    public View baseView;

    public boolean isEditing2;

    public View adBanner;

    public List<String> keywordList;

    public String speakerTitle = "";


    @Override
    public void initViews() {
        //AI功能开关
        String aiFnJson = (String) PreferenceUtils.get("ai_fn", "");
        // The SIGNLE_TASK_MAX_CHAR pref is parsed below into aiWordLimit.
        String maxCharJson = (String) PreferenceUtils.get("SIGNLE_TASK_MAX_CHAR", "");
        // The ai_fn pref holds a JSON object, and missing keys become empty strings, which count
        // as off. A value that isn't JSON sets every switch off and then ends initViews with a
        // RuntimeException.
        if (!TextUtils.isEmpty(aiFnJson)) {
            try {
                JSONObject json = new JSONObject(aiFnJson);
                allSwitch = json.optString("all");
                firstSwitch = json.optString("p1");
                keywordSwitch = json.optString("p2");
                doubleSpeedSwitchState = json.optString("p3");
            } catch (JSONException e) {
                allSwitch = "off";
                firstSwitch = "off";
                keywordSwitch = "off";
                doubleSpeedSwitchState = "off";
                throw new RuntimeException(e);
            }
        } else {
            allSwitch = "off";
            firstSwitch = "off";
            keywordSwitch = "off";
            doubleSpeedSwitchState = "off";
        }
        // With no stored value, aiWordLimit keeps its field default of 0. optInt also yields
        // 0 when "value" is absent.
        if (!TextUtils.isEmpty(maxCharJson)) {
            try {
                aiWordLimit = new JSONObject(maxCharJson).optInt("value");
            } catch (JSONException e) {
                // A value that isn't JSON sets the limit to 120000 and then rethrows.
                aiWordLimit = 120000;
                throw new RuntimeException(e);
            }
        }
        aiRecyclerView.setLayoutManager(new AutoWrapLayoutManager());
        if (keywordList == null) {
            // keyWords and keywordList become one list, and the adapter is built over it, so
            // changes to keyWords show in the keyword row once the adapter is notified.
            keyWords = keywordList = new ArrayList<>();
        }
        if (keywordAdapter == null) {
            keywordAdapter = new AiKeyWordAdapter(keywordList);
        }
        aiRecyclerView.setAdapter(keywordAdapter);
        keywordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a keyword while not editing opens the search bar and searches the text
                // for it. Item 0 is the header and does nothing, and a trailing 、 separator is
                // stripped first.
                if (!isEditing(RealTimeAsrDetailActivity.this)) {
                    if (position == 0) {
                        return;
                    }
                    getSearchButton(RealTimeAsrDetailActivity.this).performClick();
                    getKeywordEdit(RealTimeAsrDetailActivity.this).setText(keywordList.get(position).replaceAll("、$", ""));
                    searchKeyword(RealTimeAsrDetailActivity.this, getSearchSource(RealTimeAsrDetailActivity.this),
                            getKeywordEdit(RealTimeAsrDetailActivity.this).getText().toString());
                }
            }
        });
        //说话人
        String speakerFnJson = (String) PreferenceUtils.get("audio_detail_speaker_fn", "");
        // Speaker pref: onoff decides whether the second transcription button shows, and title is
        // its label. Malformed JSON hides the button and rethrows.
        if (!TextUtils.isEmpty(speakerFnJson)) {
            try {
                JSONObject json = new JSONObject(speakerFnJson);
                speakerOnOff = json.optString("onoff");
                speakerTitle=json.optString("title");
                if (speakerOnOff.equals("on")) {
                    dAudioToTitleText.setVisibility(View.VISIBLE);
                } else {
                    dAudioToTitleText.setVisibility(View.GONE);
                }
                dAudioToTitleText.setText(speakerTitle);
            } catch (JSONException e) {
                speakerOnOff = "off";
                dAudioToTitleText.setVisibility(View.GONE);
                throw new RuntimeException(e);
            }
        } else {
            speakerOnOff = "off";
            dAudioToTitleText.setVisibility(View.GONE);
        }
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);//获取系统震动服务
        // 0 means no size was ever chosen, so the layout's text size stays.
        int textSize = (int) PreferenceUtils.get("text_size",0);
        if (textSize!=0){
            contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        }
        // For one particular package name the mark button is shown at 0.6 alpha.
        if (getPackageName().equals("cn.example.speechtotext")){
            adBanner.setVisibility(View.VISIBLE);
            adBanner.setAlpha(0.6f);
        }
        langNameText.setText(dataName);
        editButton.setVisibility(View.VISIBLE);
        if (getPackageName().equals("cn.example.speechtotext")){
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_ad_edit);
            editButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            editButton.setTextColor(Color.parseColor("#595959"));
            editButton.setText("");
        }else {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_ad_edit);
            editButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            editButton.setText("");
        }
        // Set listeners and adapters
        verticalSeekBar.setStartAndStopListener(new VerticalSeekBar.StartAndStopListener() {
            @Override
            public void onProgressChanged(VerticalSeekBar seekBar) {
                // While dragging, one vibration fires for the first mark whose click time lies
                // between the previous and the current progress. lastProgress advances only when
                // marks exist.
                if (markTimes!=null && markTimes.size()>0){
                    for (MarkTimeBean markTimeBean:markTimes){
                        if (isBetween(Math.toIntExact(markTimeBean.click_time),lastProgress,seekBar.getProgress())){
                            onMarkTimeReached(RealTimeAsrDetailActivity.this);
                            break;
                        }
                    }
                    lastProgress=seekBar.getProgress();
                }
                //显示拖动到的时间
                getTvDuration(RealTimeAsrDetailActivity.this).setText(TimeUtils.formatDuration(seekBar.getProgress()));
                // The time label follows the thumb: its Y is the progress fraction times the track
                // height minus the thumb height. Example: progress 30000 of 120000, height 800,
                // thumb 40 gives 0.25 × 760 = 190.
                int seekBarHeight = seekBar.getHeight();
                int thumbHeight = seekBar.getThumb().getIntrinsicHeight(); // 获取thumb的高度

                // 计算进度对应的图标Y坐标
                int thumbY = (int) (((double) seekBar.getProgress() / (double) seekBar.getMax()) * (seekBarHeight - thumbHeight));

                // 设置时间文字的Y坐标
                getTvDuration(RealTimeAsrDetailActivity.this).setY(thumbY);
            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar seekBar) {
                getTvDuration(RealTimeAsrDetailActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(VerticalSeekBar seekBar, int progress) {
                // On release the label hides, the player jumps, and the sentence under the new
                // position becomes current. The live list uses the nearest sentence, so a release
                // in a gap still selects one.
                getTvDuration(RealTimeAsrDetailActivity.this).setVisibility(View.GONE);
                seekExoPlayer(seekBar.getProgress(), player);
                setEditFlag(RealTimeAsrDetailActivity.this, false);
                if (ListUtils.isEmpty(getOrderRealTimeTexts(RealTimeAsrDetailActivity.this))) {
                    setCurrentRealTimeTextBean(RealTimeAsrDetailActivity.this,
                            findRealTimeTextBean(RealTimeAsrDetailActivity.this, seekBar.getProgress()));
                    new Gson().toJson(getCurrentRealTimeTextBean(RealTimeAsrDetailActivity.this));
                } else {
                    setCurrentOrderTextBean(RealTimeAsrDetailActivity.this,
                            findOrderRealTimeTextBean(RealTimeAsrDetailActivity.this, seekBar.getProgress()));
                }
                // Keeps the horizontal bar in step; updateProgress then redraws the highlight.
                refreshSeekBar(verticalSeekBar);
                onVerticalSeekFinished(RealTimeAsrDetailActivity.this, player);
            }
        });
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            //拖动停止，获取当前位置，改变播放进度
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Here the live list uses an exact time match, so a release in a gap between
                // sentences leaves no current sentence and the next tick rebuilds.
                setEditFlag(RealTimeAsrDetailActivity.this, false);
                seekExoPlayer(seekBar.getProgress(), player);
                if (ListUtils.isEmpty(getOrderRealTimeTexts(RealTimeAsrDetailActivity.this))) {
                    setCurrentRealTimeTextBean(RealTimeAsrDetailActivity.this,
                            findRealTimeTextBeanInList(RealTimeAsrDetailActivity.this, seekBar.getProgress(),
                                    getRealTimeTextList(RealTimeAsrDetailActivity.this)));
                } else {
                    setCurrentOrderTextBean(RealTimeAsrDetailActivity.this,
                            findOrderRealTimeTextBean(RealTimeAsrDetailActivity.this, seekBar.getProgress()));
                }
                onProgressSeekFinished(RealTimeAsrDetailActivity.this, player);

            }
        });
        // The text box stays read-only until the edit button makes it focusable.
        contentEdit.setCursorVisible(false);
        contentEdit.setFocusable(false);
        contentEdit.setFocusableInTouchMode(false);
        // 编辑文稿时同步更新对应句子的文本和起止位置
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Sentence offsets are kept in step only while isEditing is set; setText calls
                    // from the refresh code also land here and are ignored outside it.
                    if (!isEditing(RealTimeAsrDetailActivity.this)) {
                        return;
                    }
                    if (ListUtils.isEmpty(getOrderRealTimeTexts(RealTimeAsrDetailActivity.this))) {
                        // Keeps each sentence's start and end index in step with edits to the
                        // text. The sentence is looked up by the edit start. count == 0 means a
                        // pure deletion of before characters; otherwise count characters were
                        // inserted in place of before ones.
                        RealTimeTextBean realTimeTextBean = callGetTextAt(RealTimeAsrDetailActivity.this, start);
                        String editdata = realTimeTextBean.getSentences();
                        if (count == 0) {
                            String dataall = contentEdit.getText().toString();
                            // A deletion can span several sentences. getRealTimeTextsInRange
                            // returns every sentence overlapping start to start+before, with
                            // offsets recomputed from sentence lengths.
                            List<RealTimeTextBean> delData=getRealTimeTextsInRange(RealTimeAsrDetailActivity.this,start,start+before);
                            // With several sentences, one starting before the cut is trimmed to
                            // end at start, one running past the cut keeps its tail, and any lying
                            // wholly inside is removed. Removal is from realTimeTexts while the
                            // loop runs over the separate delData list.
                            if (delData.size()>1){
                                for (RealTimeTextBean textBean :delData) {
                                    if (textBean.getStart_index()<start){
                                        textBean.setSentences(dataall.substring(textBean.getStart_index(), start));
                                        textBean.setEnd_index(start);
                                    }else if (textBean.getEnd_index()>(start+before)){
                                        textBean.setSentences(dataall.substring(start, textBean.getEnd_index()+start-start-before));
                                        textBean .setEnd_index(textBean .getEnd_index()-start-before);
                                    }else {
                                        getRealTimeTextList(RealTimeAsrDetailActivity.this).remove(textBean);
                                    }
                                }
                            }else {
                                // Single-sentence deletion: the sentence's end moves back by
                                // before, and its text is re-read from the box. Example: sentence
                                // [10,20) with 3 characters deleted becomes [10,17).
                                realTimeTextBean.setSentences(dataall.substring(realTimeTextBean.getStart_index(), realTimeTextBean.getEnd_index() - before));
                                realTimeTextBean.setEnd_index(realTimeTextBean.getEnd_index() - before);
                            }
                        } else if (count < s.length()) {
                            String dataall = contentEdit.getText().toString();
                            // Insertion grows the sentence's end by count, less the before
                            // characters it replaced. Example: sentence [0,6), 2 chars typed at 3
                            // gives end 8, with the text re-read as [0,8). A setText of the whole
                            // box (refreshContentText) changes no sentence.
                            realTimeTextBean.setSentences(dataall.substring(realTimeTextBean.getStart_index(), realTimeTextBean.getEnd_index() + count - before));
                            realTimeTextBean.setEnd_index(realTimeTextBean.getEnd_index() + count - before);
                        }
                    } else {
                        // Same offset bookkeeping for the order sentences; a null lookup, as with
                        // an empty list, leaves them untouched.
                        OrderRealTimeTextBean realTimeTextBean = callGetOrderTextAt(RealTimeAsrDetailActivity.this, start);
                        if (realTimeTextBean!=null){
                            String editdata = realTimeTextBean.getSentences();
                            if (count == 0) {
                                String dataall = contentEdit.getText().toString();
                                List<OrderRealTimeTextBean> delData=getOrderRealTimeTextsInRange(RealTimeAsrDetailActivity.this,start,start+before);
                                if (delData.size()>1){
                                    for (OrderRealTimeTextBean textBean :delData) {
                                        if (textBean.getStart_index()<start){
                                            textBean.setSentences(dataall.substring(textBean.getStart_index(), start));
                                            textBean.setEnd_index(start);
                                        }else if (textBean.getEnd_index()>(start+before)){
                                            textBean.setSentences(dataall.substring(start, textBean.getEnd_index()+start-start-before));
                                            textBean .setEnd_index(textBean .getEnd_index()-start-before);
                                        }else {
                                            getOrderRealTimeTexts(RealTimeAsrDetailActivity.this).remove(textBean);
                                        }
                                    }
                                }else {
                                    realTimeTextBean.setSentences(dataall.substring(realTimeTextBean.getStart_index(), realTimeTextBean.getEnd_index() - before));
                                    realTimeTextBean.setEnd_index(realTimeTextBean.getEnd_index() - before);
                                }

                            } else if (count < s.length()) {
                                String dataall = contentEdit.getText().toString();
                                realTimeTextBean.setSentences(dataall.substring(realTimeTextBean.getStart_index(), realTimeTextBean.getEnd_index() + count - before));
                                realTimeTextBean.setEnd_index(realTimeTextBean.getEnd_index() + count - before);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set initial states and perform necessary operations
        if (TextUtils.isEmpty(filePath = audioFile.getFileLocalPath())) {
            // filePath, assigned in the condition above from the file row's local path, is what
            // initPlayer plays. Without it the player area is hidden.
            filePathLayout.setVisibility(View.GONE);
        } else {
            filePathLayout.setVisibility(View.VISIBLE);
        }
        // modifiedDate and fileType feed the QR-code share popup.
        modifiedDate = TimeUtils.formatDate(audioFile.getModifiedTime(), "yyyy-MM-dd");
        fileType = FileUtils.getFileFormat(audioFile.getFileLocalPath());

        if (realTimeTrans != null) {
            try {
                // The realtime record's JSON is the source when the record exists. Offsets are
                // then running totals of sentence lengths. Example: ab, cde gives [0,2) and [2,5);
                // an empty sentence keeps its old offsets and adds nothing.
                realTimeTexts = new Gson().fromJson(realTimeTrans.getTextResult(), new TypeToken<ArrayList<RealTimeTextBean>>() {
                }.getType());
                new Gson().toJson(realTimeTexts);
                // 计算每句在全文中的起止位置
                if (realTimeTexts!=null&&realTimeTexts.size()>0){
                    int start_index=0;
                    for (RealTimeTextBean textBean :realTimeTexts) {
                        String sentences=textBean.getSentences();
                        if (!TextUtils.isEmpty(sentences)){
                            textBean.setStart_index(start_index);
                            textBean.setEnd_index(start_index+sentences.length());
                            start_index=start_index+sentences.length();
                        }
                    }
                }
                new Gson().toJson(realTimeTexts);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With the text on screen, a pending export runs and a text-type entry may start
            // transcription. orderStatus is read from the file only after these calls, so they see
            // the value it had before this point.
            updateEditTextAndScroll();
            exportIfReady();
            autoStartTextSwitch();
            orderStatus = audioFile.getSwitchTextStatus();
        } else {
            // 获取该任务详细信息，定时刷新
            presenter.audioDetailByServer(audioFile.getSwitchTextOrderId(), audioFile.getServerFileId(), false);
            // The 3 s text refresh goes through startRefreshTimer and so shares its interval with
            // AI polling.
            autoUpdateRealtimeTrans();
            try {
                // The file row's content is parsed as live sentences. No offsets are set here;
                // getRealTimeTextAt and the range lookups fill them as needed.
                realTimeTexts = new Gson().fromJson(audioFile.getContentText()
                        , new TypeToken<ArrayList<RealTimeTextBean>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!ListUtils.isEmpty(realTimeTexts)) {
                updateEditTextAndScroll();
            }
        }
        // 实时语音转文本任务详情
        if (audioFile != null) {
            // A stored AI task code means a task exists, so its state is fetched. Otherwise the AI
            // panel is set from the switches.
            if (!TextUtils.isEmpty(audioFile.getTask_code())) {
                presenter.orderRealtimDetailByServer("1", audioFile.getTask_code());
            } else {
                updateViewVisibility();
            }
        }
        // 初始化播放器
        initPlayer();
        updateViewState();
        // Any transcription status other than 0 means an order exists, so its server detail is
        // fetched by audioId.
        if (audioFile.getSwitchTextStatus() != 0) {
            presenter.audioDetailByServer(audioId, audioFile.getServerFileId(), false);
        }
        // When opened in edit mode, the edit button is clicked after 500 ms.
        if (isEditing2) {
            langNameText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterEditMode(RealTimeAsrDetailActivity.this);
                }
            }, 500);
        }
        presenter.initKeyWorldData();
        loadLanguageList();
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on the search field hides the keyboard and searches. Returning false lets
                // the key event carry on.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searchKeyword(RealTimeAsrDetailActivity.this, getSearchSource(RealTimeAsrDetailActivity.this),
                            getKeywordEdit(RealTimeAsrDetailActivity.this).getText().toString());
                }
                return false;
            }
        });
        KeyboardUtils.registerSoftInputChangedListener(RealTimeAsrDetailActivity.this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive keyboard height means the keyboard opened.
                if (height > 0) {
                    onKeyboardShow(height);
                } else {
                    onKeyboardHide(height);
                }
            }

            public void onKeyboardHide(int height) {
                // 键盘隐藏时的逻辑
                editSavePending=false;
                // Keyboard closed: the keyboard control bar hides and the transcription bar
                // returns. editSavePending false makes the spans draw with backgrounds again.
                getActivateButton(RealTimeAsrDetailActivity.this).setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                contentEdit.setCursorVisible(false);
                // After 500 ms, if still in edit mode, the edit button is clicked, which saves and
                // leaves edit mode.
                li_base.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (editing) {
                            getFinishEditView(RealTimeAsrDetailActivity.this).performClick();
                        }
                    }
                }, 500);
                li_base.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filePathLayout.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }

            public void onKeyboardShow(int height) {
                // 键盘展开时的逻辑
                editSavePending=true;
                // An open keyboard counts as editing for the text watcher (isEditing), and
                // editSavePending switches span styling to text colors.
                setEditing(RealTimeAsrDetailActivity.this, true);
                bottomBar.setVisibility(View.GONE);
                getActivateButton(RealTimeAsrDetailActivity.this).setVisibility(View.VISIBLE);
                filePathLayout.setVisibility(View.GONE);
                contentEdit.setCursorVisible(true);
                // After 500 ms the cursor is put back at the tapped offset, when a player exists
                // and the offset is inside the text.
                li_base.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null) {
                            // 获取点击的文本位置
                            setSelectionIndex(RealTimeAsrDetailActivity.this, contentEdit.getSelectionStart());
                            if (getSelectionIndex(RealTimeAsrDetailActivity.this) <= contentEdit.getText().toString().length()) {
                                contentEdit.setSelection(getSelectionIndex(RealTimeAsrDetailActivity.this));
                            }
                        }
                    }
                }, 500);
            }
        });
    }


    public ImageView aiHintImage;

    public TextView aiTipText;

    public RelativeLayout aiTipContainer;

    public String fileName;

    public boolean showMaxHit;

    public int shareIndex;

    public String textType;

    public String fontPath = AppContext.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";

    public String fontUrl = AppContext.getContext().getString(R.string.font_url);


    /**
     * Scrolls so the line holding startOffset is at the top. Nothing happens before the text has a
     * layout.
     */
    public final void scrollToLine(int startOffset, int endOffset) {
        Layout layout = contentEdit.getLayout();
        if (layout != null) {
            // 获取行信息
            int lineTop = layout.getLineTop(layout.getLineForOffset(startOffset));
            scrollView.scrollTo(0, lineTop);
        }
    }


    @Override
    public void refreshData() {
        // DB中最新
        orderStatus = (audioFile = DBAudioFileUtils.queryAudioFileByRecordId(audioFile.getAudioId())).getSwitchTextStatus();
        // The file row was just reread by its record id. audioId switches to the row's order id,
        // which later order queries use.
        audioId = audioFile.getSwitchTextOrderId();
        // The live sentences are written into the row first. saveTextToDb then replaces them with
        // the order list when the status is 4.
        audioFile.setContentText(new Gson().toJson(realTimeTexts));
        saveTextToDb();
        updateViewState();
        new StringBuilder().append("status:").append(orderStatus);
        // Any order in progress or finished starts the 10 s refresh.
        if (orderStatus != 0) {
            startPeriodicRefresh();
        }
    }


    @Override
    public void initWindow() {
        // initView must run before loadIntentExtras, which writes into createTimeView and
        // dotIndicator.
        Window window = getWindow();
        int white = R.color.white;
        StatusBarUtils.setStatusBarColor(this, window, white, white);
        setLightStatusBar(true);
        initView();
        loadIntentExtras();
    }


    public void seekExoPlayer(int marker, ExoPlayer player) {
        if (player != null) {
            player.seekTo(marker);
        }
    }


    public void updateViewVisibility() {
        new StringBuilder().append("status=").append(orderStatus);
        // The all switch gates everything; p1 gates the AI panel, and p2 or p3 the AI entry icon.
        // While editing both are hidden.
        if (allSwitch.equals("on")) {
            if (firstSwitch.equals("on")) {
                if (editing) {
                    aiLayout.setVisibility(View.GONE);
                } else {
                    aiLayout.setVisibility(View.VISIBLE);
                    // Modes: 0 tip; 1 loading, which sets aiGenerating to block other actions; 3
                    // keyword list; 4 tip showing aiResultText.
                    int mode = aiRequestMode;
                    if (mode == 0) {
                        aiGenerating = false;
                        aiTipLayout.setVisibility(View.VISIBLE);
                        aiLoadingLayout.setVisibility(View.GONE);
                        layoutPlayer.setVisibility(View.GONE);
                    } else if (mode == 1) {
                        aiGenerating = true;
                        aiTipLayout.setVisibility(View.GONE);
                        aiLoadingLayout.setVisibility(View.VISIBLE);
                        layoutPlayer.setVisibility(View.GONE);
                    } else if (mode == 3) {
                        aiGenerating = false;
                        aiTipLayout.setVisibility(View.GONE);
                        aiLoadingLayout.setVisibility(View.GONE);
                        layoutPlayer.setVisibility(View.VISIBLE);
                    } else if (mode == 4) {
                        aiGenerating = false;
                        aiTipLayout.setVisibility(View.VISIBLE);
                        aiLoadingLayout.setVisibility(View.GONE);
                        layoutPlayer.setVisibility(View.GONE);
                        aiTipText.setText(aiResultText);
                    }
                }
            } else {
                aiLayout.setVisibility(View.GONE);
            }
            if (keywordSwitch.equals("on") || doubleSpeedSwitchState.equals("on")) {
                if (editing) {
                    aiHintImage.setVisibility(View.GONE);
                } else {
                    aiHintImage.setVisibility(View.VISIBLE);
                }
                // 首次显示引导
                if (PreferenceUtils.get("rl_more_ai", "").equals("")) {
                    // The guide bubble appears only while the rl_more_ai pref is empty, and the
                    // pref is set right here, so it shows once. Any touch hides it.
                    aiTipContainer.setVisibility(View.VISIBLE);
                    PreferenceUtils.put("rl_more_ai", "true");
                    GuideAnimUtils.play(ivMoreAiGuide);
                }
            } else {
                aiHintImage.setVisibility(View.GONE);
            }
        } else {
            aiLayout.setVisibility(View.GONE);
            aiHintImage.setVisibility(View.GONE);
        }
    }


    public final void checkSwitchQuota(int type) {
        // For one particular package name, a non-VIP user may transcribe only when the audio fits
        // both the remaining transcription time and the stored offline limit (60 by default). Both
        // are compared as numbers in the same unit as audioDuration.
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            int isLowPriority1 = (int) UserManager.getSurplusSwitchTime(); // 剩余时长
            int isLowPriority2 = (Integer) PreferenceUtils.get("offline_transcription_duration", 60); // 获取存储的时长
            new StringBuilder().append("setIsTime=dur=").append(audioDuration).append(",surplusSwitchTime=").append(isLowPriority1);
            if (UserManager.isVip()) {
                showSubmitPop(type);
            } else {
                // Both limits must hold; otherwise the VIP dialog explains which one applies.
                if (audioDuration <= isLowPriority1 && audioDuration <= isLowPriority2) {
                    showSubmitPop(type);
                } else {
                    guideDialogTag = "引导弹框_实时转写后发起高精转写";
                    if (!UserManager.isVip()) {
                        if (audioDuration > isLowPriority1 || audioDuration > isLowPriority2) {
                            // Message choice: remaining ≥ limit names the limit; remaining below
                            // the limit but above 0 names the remaining time; remaining 0 says
                            // none is left. Example: duration 90, remaining 120, limit 60 gives
                            // the message naming 60.
                            showVipDialog("本段音频时长" + TimeUtils.formatDuration(audioDuration)
                                    + "，需付费转写", true, true,
                                    isLowPriority1 >= isLowPriority2
                                    ? "若时长超过" + TimeUtils.formatDuration(isLowPriority2)
                                    + "，需开通会员"
                                    : isLowPriority1 < isLowPriority2 && isLowPriority1 > 0
                                    ? "若时长超过" + TimeUtils.formatDuration(isLowPriority1)
                                    + "，需开通会员"
                                    : isLowPriority1 == 0
                                    ? "您剩余高精转写时长:0秒，需开通会员"
                                    : "");
                        }
                    }
                }
            }
        } else {
            // Other packages check only the remaining time.
            int isLowPriority1 = (int) UserManager.getSurplusSwitchTime(); // 剩余时长
            new StringBuilder().append("setIsTime=dur=").append(audioDuration).append(",surplusSwitchTime=").append(isLowPriority1);
            if (UserManager.isVip()) {// 是会员
                showSubmitPop(type);
            } else if (audioDuration <= isLowPriority1) {
                showSubmitPop(type);
            } else {
                guideDialogTag = "引导弹框_实时转写后发起高精转写";
                showVipDialog("本段音频时长" + TimeUtils.formatDuration(audioDuration), true, true,
                        "您剩余高精转写时长：" + TimeUtils.formatDuration(isLowPriority1) + "\n需开通会员");
            }
        }
    }


    public final void updateSwitchButton() {
        // The label is chosen only while the bar is visible, with different wording for split
        // files and for a first transcription.
        if (bottomBar.getVisibility() == View.VISIBLE) {
            if (audioFile.isSwitchPart()) {
                audioToTitleText.setText("高精转写全文");
            } else {
                audioToTitleText.setText("发起高精转写");
            }
        }
        // The second button's background, text color and arrow follow VIP state.
        if (!UserManager.isVip()) {
            dAudioToTitleText.setBackgroundResource(R.drawable.jb_arc_details_dshrfl);
            dAudioToTitleText.setTextColor(Color.parseColor("#785115"));
            dAudioToTitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_next_n, 0);
        } else {
            dAudioToTitleText.setBackgroundResource(R.drawable.bg_2187ff_line_r20);
            dAudioToTitleText.setTextColor(Color.parseColor("#2187FF"));
            dAudioToTitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_next_blue, 0);
        }
    }


    public final void cancelTimer() {
        // Does nothing when no timer is running.
        Disposable disposable = progressDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }


    // 文本类型进入且未转写时自动发起转写
    public final void autoStartTextSwitch() {
        String textType = this.textType;
        // Entered as text type with no transcription or a failed one: a click on the transcription
        // button is posted, so it runs after the bar is laid out and goes through the same checks
        // as a user tap.
        if (textType != null && textType.equals("text")) {
            int orderStatus = this.orderStatus;
            if (orderStatus == 0 || orderStatus == 5) {
                bottomBar.post(new Runnable() {
                    @Override
                    public void run() {
                        RealTimeAsrDetailActivity.this.audioToTitleText.performClick();
                    }
                });
            }
        }
    }


    public final void handleShareClick(View view) {
        // Document export: login first. A non-VIP user may export only when this order's text time
        // was deducted (isDeductTextTime 1).
        if (!UserManager.isLogin()) {
            LoginNavigator.toLogin(this);
            return;
        }
        if (!UserManager.isVip() && isDeductTextTime != 1) {
            guideDialogTag = "引导弹框_分享文档【导出文字】";
            showVipDialog("该功能是会员功能", true, true,
                    "开通会员，可无限制导出");
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_container_txt) {
            presenter.exportTxt(AppConstants.EXPORT_DIR, fileName, getShareText());
        } else if (id == R.id.ll_container_word) {
            getShareText();
            presenter.exportWord(AppConstants.EXPORT_DIR, fileName, getShareText());
        } else if (id == R.id.ll_container_pdf) {
            // PDF 导出需要字体文件，缺失时先下载
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(fontPath)) {
                // Only the font download starts here; the PDF is exported on a later tap once the
                // font exists.
                presenter.downloadFont(fontUrl, fontPath);
            } else {
                presenter.exportPdf(AppConstants.EXPORT_DIR, fileName, getShareText(), fontPath);
            }
        }
    }


    public int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 30 dp at density 2.75 gives 82.5 + 0.5, cast to 83 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }


    public final void cancelPoll() {
        // Stops the player poll if one is running.
        Disposable disposable = pollDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            pollDisposable.dispose();
        }
    }


    public void showKeywords(List<String> keyWords) {
        // The shown list is emptied at once, and each entry is added back on its own delayed tick.
        this.keyWords.clear();
        aiRecyclerView.setItemAnimator(new TextItemAnimator());
        Handler handler = new Handler(getMainLooper());
        // The parameter keyWords shadows the field here, so the header goes into the incoming
        // list, which addSpeakerName then reads.
        keyWords.add(0, "关键词：");
        long delay = 0L;  // 延迟时间
        for (int i = 0; i < keyWords.size(); i++) {
            int currentIndex = i;
            // 逐个添加，每项延迟递增500毫秒
            handler.postDelayed(() -> addSpeakerName(currentIndex, keyWords), delay);
            // Entry i is posted after i × 500 ms: header at 0, then 500, 1000 and 1500 for three
            // keywords. addSpeakerName relies on this order.
            delay += 500L;
        }
    }


    @Override
    public void onExportItemClick(View view) {
        // Export items go through the same login and VIP checks as the share panel.
        handleShareClick(view);
    }


    public final void highlightSearch(String text, String keyword) {
        // Every new search resets the counter and repaints the whole text plain, which drops the
        // sentence spans until the next rebuild.
        matchCountText.setText("0/0");
        matchIndexList.clear();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentEdit.setText(spannableString);
        if (keyword.equals("")) {
            matchCountText.setText("0/0");
            return;
        }
        // Matches don't overlap, because the next search starts after the current match. Example:
        // aaaa searched for aa gives 0 and 2.
        for (int startIndex = text.indexOf(keyword); startIndex != -1; startIndex = text.indexOf(keyword, startIndex + keyword.length())) {
            matchIndexList.add(startIndex);
        }
        // The first match becomes current, and highlighting then uses the full transcript and the
        // search box text. With no match the counter stays 0/0.
        if (!matchIndexList.isEmpty()) {
            currentMatchIndex = 0;
            matchCountText.setText(currentMatchIndex + 1 + "/" + matchIndexList.size());
            highlightMatch(getFullText(), etSearch.getText().toString());
        }
    }


    public final void setPlaybackSpeed(float speed) {
        // A speed change needs API 23. It also resumes playback and the poll, so choosing a speed
        // while paused starts playing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParameters params = new PlaybackParameters(speed);
            player.setPlaybackParameters(params);
            ImageView playButton = this.playButton;
            int pauseIcon = R.mipmap.ic_rt_pause_zld;
            playButton.setImageResource(pauseIcon);
            ivPlay.setImageResource(pauseIcon);
            player.play();
            startProgressTimer(player);
        } else {
            showToast("暂不支持");
        }
    }


    @Override
    public void onResumeData() {
        updateViewState();
        if (UserManager.isLogin()) {
            // Counters are reloaded from prefs. All three at 0 means nothing was stored yet, so
            // they are asked from the server.
            freeMaxUseNum = (Integer) PreferenceUtils.get("free_max_use_num", 0);
            freeEnableUseNum = (Integer) PreferenceUtils.get("free_enable_use_num", 0);
            vipEnableUseNum = (Integer) PreferenceUtils.get("vip_enable_use_num", 0);
            new StringBuilder().append(freeMaxUseNum).append("==").append(freeEnableUseNum).append("==").append(vipEnableUseNum);
            if (freeMaxUseNum == 0 && freeEnableUseNum == 0 && vipEnableUseNum == 0) {
                presenter.queryAiUseNum();
            }
        }
        // isTextChanged was set by a buy-VIP tap; a user who is now VIP gets the share dialog.
        if (UserManager.isVip() && isTextChanged) {
            showShareDialog();
        }
    }


    public RealTimeTextBean findTextAtTime(long time, List<RealTimeTextBean> list) {
        // Both ends are inclusive, so a time on the boundary of two sentences picks the earlier
        // one. Null when no sentence covers the time.
        for (RealTimeTextBean bean : list) {
            if (time >= bean.getStart_time() && time <= bean.getEnd_time()) {
                return bean;
            }
        }
        return null;
    }


    public void setEnableState(View view, int state) {
        // 1 enables at full alpha; 2 and 3 both disable at half alpha; any other value changes
        // nothing.
        if (state == 1) {
            view.setClickable(true);
            view.setEnabled(true);
            view.setAlpha(1.0F);
        } else if (state == 2) {
            view.setClickable(false);
            view.setEnabled(false);
            view.setAlpha(0.5F);
        } else if (state == 3) {
            view.setClickable(false);
            view.setEnabled(false);
            view.setAlpha(0.5F);
        }
    }


    public final void loadIntentExtras() {
        try {
            // Everything runs in one try, so a bad extra, such as a non-numeric record id, stops
            // the rest of the loading and only prints a trace.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                audioId = extras.getString("key_for_data");
                new StringBuilder().append("id:").append(audioId);
                dataName = fileName = extras.getString("key_for_name");
                // audioIdStr is the file row's record id and is parsed as a long; onResume reuses
                // it to reread the row.
                if (!TextUtils.isEmpty(audioIdStr = extras.getString("audioId"))) {
                    audioFile = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioIdStr));
                }
                AudioFileBean bean = audioFile;
                if (bean != null) {
                    aiKeywordsStatus = bean.getAi_keywords_status();
                    // An existing AI task code and status are restored, so the AI button queries
                    // the task instead of creating a new one.
                    if (!TextUtils.isEmpty(audioFile.getTask_code())) {
                        taskCode = audioFile.getTask_code();
                    }
                    taskStatus = audioFile.getTask_status();
                    new StringBuilder().append("ai_keywords_status==").append(aiKeywordsStatus);
                    createTimeView.setText(TimeUtils.formatDate(audioFile.getCreateTime().longValue(), "MM月dd日 HH:mm"));
                    // Marks with no click time (null or 0) take their end time. The fixed list is
                    // written back to the row, and the click times become the dots on the seek
                    // bar. A time outside int range throws from toIntExact.
                    if (audioFile.getAsrMakeTime() != null) {
                        List<MarkTimeBean> list = new Gson()
                                .fromJson(audioFile.getAsrMakeTime(),
                                new TypeToken<List<MarkTimeBean>>() {}.getType());
                        markTimes = list;
                        if (list != null && list.size() > 0) {
                            List<Integer> points = new ArrayList<>();
                            for (MarkTimeBean markTime : markTimes) {
                                new StringBuilder().append(markTime.click_time).append("");
                                Long clickTime = markTime.click_time;
                                // 没有点击时间时用结束时间代替
                                if (clickTime == null || clickTime.longValue() == 0L) {
                                    markTime.click_time = markTime.end_time;
                                }
                                points.add(Integer.valueOf(Math.toIntExact(markTime.click_time.longValue())));
                            }
                            DBAudioFileUtils.updateAudioFileBeanAsrMakeTime(audioFile, new Gson().toJson(markTimes));
                            dotIndicator.setPoints(points);
                        }
                    }
                    // One analytics event, chosen by where the file came from (1–4).
                    if (audioFile.getFileSource() == 1) {
                        MobclickAgent.onEvent(this, "Zhtj_Recoord_FileDetailFunction_Click");
                    } else if (audioFile.getFileSource() == 2) {
                        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_FileDetailFunction_Click");
                    } else if (audioFile.getFileSource() == 3) {
                        MobclickAgent.onEvent(this, "Zhtj_ImportFile_FileDetailFunction_Click");
                    } else if (audioFile.getFileSource() == 4) {
                        MobclickAgent.onEvent(this, "Zhtj_AudioLinkToText_FileDetailFunction_Click");
                    }
                }
                if (!TextUtils.isEmpty(audioId)) {
                    // The realtime record is looked up by the data key, not by the record id.
                    realTimeTrans = DBRealTimeTransUtils.getRealTimeTranBeanById(audioId);
                }
                // Optional flags default to false, 0 and empty when the caller didn't set them.
                showMaxHit = extras.getBoolean("key_is_show_maxhit", false);
                shareIndex = extras.getInt("key_for_share_index", 0);
                textType = extras.getString("key_for_text_type", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void adjustPanelMargin() {
        // hasPendingInput keeps the text-size button disabled until the mask is closed. For one
        // particular package name the panel isn't moved.
        hasPendingInput = true;
        setEnableState(actionView, 3);
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            return;
        }
        // Posted so the heights are measured after layout.
        contentEdit.post(new Runnable() {
            @Override
            public void run() {
                RealTimeAsrDetailActivity activity = RealTimeAsrDetailActivity.this;
                int na = activity.scrollView.getHeight();
                new StringBuilder().append(na).append("");
                int pa = activity.getVisibleHeight(activity.scrollView, activity.contentEdit);
                new StringBuilder().append(pa).append("");

                // 获取布局的 LayoutParams
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) RealTimeAsrDetailActivity.getPanelLayout(activity)
                        .getLayoutParams();
                // The margin follows the visible text height pa against half the scroll height.
                // Example with na 1000 (half 500): pa 650 is within 200 of half, so the margin is
                // 650/1.2 = 541; pa 900 gives 900/1.7 = 529; pa 400 gives 400 minus 30 dp.
                int half = na / 2;
                // 按文字可见高度调整面板的上边距
                if (pa > half) {
                    if (pa - half < 200) {
                        layoutParams.setMargins(0, new Double(pa / 1.2).intValue(), 0, 0);
                        RealTimeAsrDetailActivity.getPanelLayout(activity).setLayoutParams(layoutParams);
                    } else {
                        layoutParams.setMargins(0, new Double(pa / 1.7).intValue(), 0, 0);
                        RealTimeAsrDetailActivity.getPanelLayout(activity).setLayoutParams(layoutParams);
                    }
                } else {
                    layoutParams.setMargins(0, pa - activity.dpToPx(activity, 30.0F), 0, 0);
                    RealTimeAsrDetailActivity.getPanelLayout(activity).setLayoutParams(layoutParams);
                }
            }
        });
    }

 // AI结果文本

    /**
     * 获取 并显示订单状态结果
     */
    @Override
    public void showVoiceTextOrderDetail(VoiceTextOrderDetailBean orderDetailBean, boolean isShowToast) {
        // One analytics event, chosen by the order's voice source (1–4).
        if (orderDetailBean.getVoice_from() == 1) {
            MobclickAgent.onEvent(this, "Zhtj_Recoord_FileDetailFunction_Click");
        } else if (orderDetailBean.getVoice_from() == 2) {
            MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_FileDetailFunction_Click");
        } else if (orderDetailBean.getVoice_from() == 3) {
            MobclickAgent.onEvent(this, "Zhtj_ImportFile_FileDetailFunction_Click");
        } else if (orderDetailBean.getVoice_from() == 4) {
            MobclickAgent.onEvent(this, "Zhtj_AudioLinkToText_FileDetailFunction_Click");
        }

        createTimeView.setText(orderDetailBean.getCreate_datetime());
        audioId = orderDetailBean.getVoice_text_order_id();
        // Order status, order id and the deduct flag come from the server and replace the local
        // values.
        orderStatus = orderDetailBean.getStatus();
        isDeductTextTime = orderDetailBean.getIs_deduct_texttime();

        audioFile.setIs_deduct_texttime(isDeductTextTime);
        // status=4 转写成功后 自增成功次数
        if (audioFile != null && audioFile.getSwitchTextStatus() != 4) {
            // The success count grows only on the change into status 4; a row already at 4 doesn't
            // count again.
            if (orderStatus == 4) {
                audioFile.setSwitchTextNumSuccess(audioFile.getSwitchTextNumSuccess() + 1);
            }
        }

        // 每次重新查询清空项
        audioFile.setAi_keyword("");
        // The keyword, summary and chapter fields are emptied and their statuses reset to 1 on
        // every query, so buildAiSummaryText adds nothing from them until they are filled again.
        audioFile.setAi_full_text_summary("");
        audioFile.setAi_chapter_overview("");
        audioFile.setAi_keywords_status(1);
        audioFile.setAi_full_text_abstract_status(1);
        audioFile.setAi_chapter_overview_status(1);
        audioFile.setSwitchTextStatus(orderStatus);
        switch (orderStatus) {
            case 1:
            case 2:
            case 3:
                // The toast appears only for queries made with isShowToast, such as a tap on the
                // transcription container.
                if (isShowToast) {
                    showToast("订单正在转写中,请稍后");
                }

                // disposable keeps its reference after being disposed, so only the first
                // in-progress result starts polling here.
                if (disposable == null) {
                    // 定时获取订单状态
                    startPeriodicRefresh();
                }
                break;
            case 4:
                try {
                    // 请求成功 显示文本
                    orderDetailBean.getThird_voicetext_content_detail();
                    // At status 4 the order sentences replace orderTextList, are shown, become the
                    // file content, and the periodic refresh stops.
                    orderTextList = new Gson().fromJson(orderDetailBean.getThird_voicetext_content_detail(), new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
                    new StringBuilder().append("list1.size():").append(orderTextList.size());
                    refreshSelectionText();
                    audioFile.setContentText(orderDetailBean.getThird_voicetext_content_detail());
                    DBAudioFileUtils.updateAudioFileBean(audioFile);
                    EventBus.getInstance().post(new ListRefreshEvent());
                    cancelPeriodicRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
                break;
            case 5:
                // A failed order stops polling.
                cancelPeriodicRefresh();
                break;

        }

        // These run on every result, whatever the status.
        exportIfReady();
        autoStartTextSwitch();
        updateViewState();
        saveTextToDb();

        // Two particular package names leave this screen for the order result screen once status 4
        // is reached.
        if (getPackageName().equals("com.example.voicetotext")) {
            if (orderStatus == 4 && !hasRedirected) {
                hasRedirected = true;
                String id = String.valueOf(audioFile.getAudioId());
                openActivity(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.buildBundle(id + "", 0, audioFile.getSwitchTextOrderId()));
                finish();

            }
        } else if (getPackageName().equals("com.example.speechtotext")) {
            //转写成功跳转到 转写结果详情界面
            if (orderStatus == 4 && !hasRedirected) {
                hasRedirected = true;
                String id = String.valueOf(audioFile.getAudioId());
                openActivity(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.buildBundle(id + "", 0, audioFile.getSwitchTextOrderId()));
                finish();

            }
        }
    }


    /**
     * 合并每个点击句子，构建一个新的可点击文本
     */
    public final SpannableString buildRealTimeSpannable() {
        // Spans are laid over the full text with a running offset, so the text must be exactly the
        // sentences joined in list order.
        SpannableString spannableString = new SpannableString(getFullText());
        int index1 = 0;
        for (RealTimeTextBean textBean : realTimeTexts) {
            int length = textBean.getSentences().length();
            // A sentence is current when currentPlayTime is after its start and at most its end;
            // at exactly the start time it is not. Other sentences get mode 2 when a mark's start
            // time falls inside them, otherwise mode 1.
            if (currentPlayTime <= textBean.getStart_time() || currentPlayTime > textBean.getEnd_time()) {
                // A span error, such as an offset past the end of the text, is printed, and the
                // loop goes on with the next sentence.
                try {
                    if (spannableString.toString().length() > 0) {
                        boolean isMarkTime = false;
                        if (markTimes != null && markTimes.size() > 0) {
                            for (MarkTimeBean markTimeBean : markTimes) {
                                if (textBean.getStart_time() <= markTimeBean.start_time && textBean.getEnd_time() >= markTimeBean.start_time) {
                                    spannableString.setSpan(new RealTimeSeekResetClickOne(this, 2, textBean), index1, length + index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    isMarkTime = true;
                                    break;
                                }
                            }
                            if (!isMarkTime) {
                                spannableString.setSpan(new RealTimeSeekClickTwo(this, 1, textBean), index1, length + index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            spannableString.setSpan(new RealTimeSeekResetClickTwo(this, 1, textBean), index1, length + index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The current sentence is recorded for the progress callbacks, which compare
                // against its time range. When no sentence is current, currentText keeps its
                // previous value.
                currentText = textBean;
                try {
                    if (spannableString.length() > 0) {
                        spannableString.setSpan(new RealTimeSeekClickOne(this, 0, textBean), index1, length + index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Offsets advance by each sentence's length: lengths 3 and 4 give spans [0,3) and
            // [3,7).
            index1 = index1 + length;
        }
        return spannableString;
    }


    /**
     * 检查并执行导出操作
     */
    public final void exportIfReady() {
        // exportType is reset only when an export starts, so with empty text the request stays
        // pending for the next call. Each type passes its own container view to startExport.
        if (exportType == 1) {
            // 预取需要用到的转写内容，并进行必要的前置检查
            if (TextUtils.isEmpty(getFullText())) {
                showToast("导出TXT失败，内容为空");
            } else {
                presenter.startExport(layoutRight);
                // 清除状态，避免重复导出
                exportType = 0;
            }
        }
        if (exportType == 2) {
            // 预取需要用到的转写内容，并进行必要的前置检查
            if (TextUtils.isEmpty(getFullText())) {
                showToast("导出Word失败，内容为空");
            } else {

                presenter.startExport(layoutMiddle);
                // 清除状态，避免重复导出
                exportType = 0;
            }
        }
        if (exportType == 3) {
            // 预取需要用到的转写内容，并进行必要的前置检查
            if (TextUtils.isEmpty(getFullText())) {
                showToast("导出pdf失败，内容为空");
            } else {

                presenter.startExport(layoutSort);
                // 清除状态，避免重复导出
                exportType = 0;
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch hides the AI guide bubble before the event is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            aiTipContainer.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onExportPdf(String dataName) {
        new StringBuilder().append("222222").append(dataName);
        // Exports the AI summary plus the transcript. The parameter dataName shadows the field and
        // is passed on as the last argument.
        presenter.exportDocument(AppConstants.EXPORT_DIR, fileName, buildAiSummaryText(), dataName);
    }


    @Override
    public void initPresenter() {
        // The presenter is created only once.
        if (presenter == null) {
            presenter = new AsrDetailPresenter();
        }
    }


    /**
     * 合并每个点击句子，构建一个新的可点击文本
     */

    public final SpannableString buildOrderSpannable() {
        // Order counterpart of the span builder, without mark styles: the current sentence gets
        // mode 0 and the others mode 1.
        SpannableString spannableString = new SpannableString(getOrderFullText());
        int index1 = 0;
        for (OrderRealTimeTextBean textBean : orderTextList) {
            int length = textBean.getSentences().length();
            if (currentPlayTime <= textBean.getStartTime() || currentPlayTime > textBean.getEndTime()) {
                spannableString.setSpan(new OrderTimeSeekResetClick(this, 1, textBean), index1, length + index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                currentOrderText = textBean;
                spannableString.setSpan(new OrderTimeSeekClick(this, 0, textBean), index1, length + index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index1 = index1 + length;
        }
        return spannableString;
    }



    /**
     * VIP AI次数达到上限
     */
    public final void showVipLimitDialog() {
        // Built once with fixed texts; both buttons just close it.
        if (progressListener == null) {
            progressListener = new ProgressListener(this, "您本月VIP-AI功能\n使用次数已达上限 ", "您可以等待下月次数恢复", null, "我知道了");
        }
        progressListener.setCancelable(false);
        progressListener.setOnDialogClickListener(new ProgressListener.VipLimitDialogListener() {
            @Override
            public void onConfirm() {
                RealTimeAsrDetailActivity.accessProgressListener(RealTimeAsrDetailActivity.this).dismiss();
            }

            @Override
            public void onCancel() {
                RealTimeAsrDetailActivity.accessProgressListener(RealTimeAsrDetailActivity.this).dismiss();
            }
        });
        progressListener.show();
    }


    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }


    public final String getFullText() {
        // The accurate text is used only when the status is 4 and the list has items. Otherwise
        // the live sentences are joined, which gives an empty string for an empty list.
        if (orderStatus == 4 && !ListUtils.isEmpty(orderTextList)) {
            return getOrderFullText();
        }
        String fullText = "";
        for (RealTimeTextBean textBean : realTimeTexts) {
            fullText = fullText + textBean.getSentences();
        }
        return fullText;
    }


    /**
     * AI弹窗提醒
     */
    public final void showFreeTrialDialog() {
        if (freeTrialDialog == null) {
            freeTrialDialog = new ConfirmDialog(this, "", "取消", "确定");
        }
        // The text is set only for the first free use (max equals remaining) or the last one, and
        // in the last case the count is highlighted. Example: with 1 left, the span starts where
        // "1" first appears in the message and is one character long.
        if (freeMaxUseNum == freeEnableUseNum) {
            freeTrialDialog.setContent("AI功能 免费体验剩余：" + freeEnableUseNum + "次");
        } else if (freeEnableUseNum == 1) {
            int i = freeEnableUseNum;
            String s = String.valueOf(i);
            String str = "AI功能 免费体验剩余：" + s + "次";
            int start = str.indexOf(s);
            freeTrialDialog.setContentWithHighlight("AI功能 免费体验剩余：" + freeEnableUseNum + "次", start, (start + s.length()));
        }
        freeTrialDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // 设置加载状态
                aiResultText = "";
                aiRequestMode = 1; // 体验模式
                updateViewVisibility();
                // 标记等待完成
                aiRequestPending = true;
                // The pending flag makes onAiTaskResult launch the keyword step once. A new order
                // is created from the full text when the file has no task code; otherwise the
                // existing task is converted.
                if (TextUtils.isEmpty(RealTimeAsrDetailActivity.accessAudioFile(RealTimeAsrDetailActivity.this).getTask_code())) {
                    ((AsrDetailPresenter) RealTimeAsrDetailActivity.accessPresenterForCreate(RealTimeAsrDetailActivity.this)).createTextOrder("3", "", "1", getFullText());
                } else {
                    ((AsrDetailPresenter) RealTimeAsrDetailActivity.accessPresenterForConvert(RealTimeAsrDetailActivity.this)).convertAndUpload("1", RealTimeAsrDetailActivity.accessAudioFile(RealTimeAsrDetailActivity.this).getTask_code());
                }

                RealTimeAsrDetailActivity.accessFreeTrialDialog(RealTimeAsrDetailActivity.this).dismiss();
            }

            @Override
            public void onCancel() {
                RealTimeAsrDetailActivity.accessFreeTrialDialog(RealTimeAsrDetailActivity.this).dismiss();

            }

            @Override
            public void onClose() {
            }
        });

        freeTrialDialog.show();
    }


    public final String getOrderFullText() {
        // Plain concatenation of the order sentences; an empty list gives an empty string.
        String fullText = "";
        for (OrderRealTimeTextBean textBean : orderTextList) {
            fullText = fullText + textBean.getSentences();
        }
        return fullText;
    }


    public final void showShareDialog() {
        // Built once; the file is set again on each show.
        if (shareHelper == null) {
            shareHelper = new WordPresenter(this);
        }
        shareHelper.setAudioFile(audioFile);
        shareHelper.show();
    }


    /**
     * 构建AI导出内容：拼接关键词、全文摘要和章节速览，
     * 最后将转写内容附文在底部
     *
     * @return AI内容和转写内容结合而成的字符串
     */
    public final String buildAiSummaryText() {
        String temp = "";
        // Each AI field is a JSON list of strings. Every non-empty section becomes its prefix plus
        // the items joined with 、 plus two CRLF, and the live transcript follows. Example:
        // keywords [a, b] give 关键词：a、b and then CRLF CRLF.
        String keyword = audioFile.getAi_keyword();
        String summary = audioFile.getAi_full_text_summary();
        String chapter = audioFile.getAi_chapter_overview();

        // AI关键词处理
        if (!TextUtils.isEmpty(keyword)) {
            List<String> keywordList = new Gson().fromJson(keyword, new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType());
            if (keywordList != null && keywordList.size() > 0) {
                for (int i = 0; i < keywordList.size(); i++) {
                    String unit = keywordList.get(i);
                    // Entries containing the header word are dropped, so the header isn't repeated
                    // after the prefix added below.
                    if (unit.contains("关键词")) {
                        keywordList.remove(i);
                    }
                }
                for (int i = 0; i < keywordList.size(); i++) {
                    String unit = keywordList.get(i);
                }
                temp = "";
                for (int i = 0; i < keywordList.size(); i++) {
                    if (i == keywordList.size() - 1) {
                        temp = temp + keywordList.get(i);
                    } else {
                        temp = temp + keywordList.get(i) + "、";
                    }

                }
            } else {
                temp = "";
            }
            if (!temp.equals("")) {
                temp = "关键词：" + temp + "\r\n\r\n";
            }
        } else {
            temp = "";
        }

        // AI全文摘要处理
        String temp2;
        if (!TextUtils.isEmpty(summary)) {
            List<String> summaryList = new Gson().fromJson(summary, new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType());
            if (summaryList != null && summaryList.size() > 0) {
                temp2 = "";
                for (int i = 0; i < summaryList.size(); i++) {
                    if (i == summaryList.size() - 1) {
                        temp2 = temp2 + summaryList.get(i);
                    } else {
                        temp2 = temp2 + summaryList.get(i) + "、";
                    }
                }
            } else {
                temp2 = "";
            }
            if (!temp2.equals("")) {
                temp2 = "全文摘要：" + temp2 + "\r\n\r\n";
            }
        } else {
            temp2 = "";
        }

        // AI章节速览处理
        String temp3;
        if (!TextUtils.isEmpty(chapter)) {
            List<String> chapterList = new Gson().fromJson(chapter, new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType());
            if (chapterList != null && chapterList.size() > 0) {
                temp3 = "";
                for (int i = 0; i < chapterList.size(); i++) {
                    if (i == chapterList.size() - 1) {
                        temp3 = temp3 + chapterList.get(i);
                    } else {
                        temp3 = temp3 + chapterList.get(i) + "、";
                    }
                }
            } else {
                temp3 = "";
            }
            if (!temp3.equals("")) {
                temp3 = "章节速览：" + temp3 + "\r\n\r\n";
            }
        } else {
            temp3 = "";
        }

        String text = temp + temp2 + temp3;
        // The transcript part always comes from the live sentences.
        for (RealTimeTextBean textBean : realTimeTexts) {
            text = text + textBean.getSentences();
        }
        return text;
    }



    public final void showSubmitPop(int txtType) {
        // The submit popup is built once. When it reports an order, refreshData rereads the row
        // and starts polling.
        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZX");
        if (submitPop == null) {
            submitPop = new Audio2TxtSubmitPop(RealTimeAsrDetailActivity.this, 1);
            // An order made from here: reread the row (status, order id) and poll the order.
            submitPop.setOnLangSelectListener(this::refreshData);
        }
        // Type 1 always uses transfer type 1; other types use 2 only when the speaker pref is on.
        if (txtType == 1) {
            submitPop.setTransferType(1);
        } else {
            // 说话人判断
            if (speakerOnOff.equals("on")) {
                submitPop.setTransferType(2);
            } else {
                submitPop.setTransferType(1);
            }
        }
        if (audioFile != null) {
            submitPop.setAudioFile(audioFile);
        } else {
            showToast("没有找到文件");
        }
        submitPop.showPopupWindow();
        // The language popup opens on top, and dismissing it closes the submit popup too.
        showOfflineLangPop(txtType);
    }


    public final List<RealTimeTextBean> getSentencesInRange(int start, int end) {
        // Returns the sentences overlapping [start, end), meaning end offset > start and start
        // offset < end, and writes those offsets onto each. Example: lengths 3, 4, 5 and range
        // [2,5) give the first two sentences.
        int t = 0;
        List<RealTimeTextBean> result = new ArrayList<>();
        for (RealTimeTextBean textBean : realTimeTexts) {
            int realIndex = textBean.getSentences().length() + t;

            if (realIndex > start && t < end) {
                textBean.setStart_index(t);
                textBean.setEnd_index(textBean.getSentences().length() + t);
                result.add(textBean);
            }
            t = t + textBean.getSentences().length();
        }
        return result;
    }


    public TextView playSdText;


    public final void showSharePopup() {
        // Every open starts with the normal link; privateLink switches to 1 for any link target
        // picked after it.
        cloudTaskFlag = "0";
        if (audioExportPop == null) {
            audioExportPop = new AudioShareExportPop(this);
        }
        // Which share options are offered depends on whether text time was deducted.
        audioExportPop.setShareType(audioFile.getIs_deduct_texttime());

        audioExportPop.setOnItemClickListener(new AudioShareExportPop.ShareActionListener() {
            @Override
            public void shareMoments() {
                //微信朋友圈
                RealTimeAsrDetailActivity.startTime(RealTimeAsrDetailActivity.this, 6);
                // startTime stores target 6 and starts the link request; the analytics event
                // follows.
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "微信朋友圈"));
            }

            @Override
            public void exportZm(View view) {
                // Subtitle export is VIP only and needs some text.
                if (!UserManager.isVip()) {
                    RealTimeAsrDetailActivity.showCommDialog(RealTimeAsrDetailActivity.this,
                            "该功能属于会员功能\n开通会员无限制使用", true, false, "");
                    return;
                }
                if (TextUtils.isEmpty(RealTimeAsrDetailActivity.getExportText(RealTimeAsrDetailActivity.this))) {
                    RealTimeAsrDetailActivity.this.showToast("导出字幕失败，内容为空");
                    return;
                }
                String title = RealTimeAsrDetailActivity.this.langNameText.getText().toString();
                ((AsrDetailPresenter) RealTimeAsrDetailActivity.getSubtitlePresenter(RealTimeAsrDetailActivity.this))
                        .exportSubtitle(RealTimeAsrDetailActivity.getSubtitleTexts(RealTimeAsrDetailActivity.this), title);
            }

            @Override
            public void privateLink() {
                RealTimeAsrDetailActivity.this.cloudTaskFlag = "1";
            }

            @Override
            public void shareQqFile() {
                FileShareHelper.shareTo(RealTimeAsrDetailActivity.this,
                        RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath(), FileShareHelper.QQ);
            }

            @Override
            public void shareWechatFile() {
                FileShareHelper.shareTo(RealTimeAsrDetailActivity.this,
                        RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath(), FileShareHelper.WECHAT);
            }

            @Override
            public void shareQq() {
                //分享到QQ
                RealTimeAsrDetailActivity.startTime(RealTimeAsrDetailActivity.this, 2);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "QQ"));
            }

            @Override
            public void shareMoreFile() {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareFiles",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "音频文件"));

                // The file is copied under its title into the share directory, so the shared file
                // carries the title as its name.
                if (RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this) != null) {
                    String path = FileShareHelper.getShareDir() + RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getTitle()
                            + "." + FileUtils.getFileExtension(new File(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this)
                            .getFileLocalPath()).getName());
                    com.blankj.utilcode.util.FileUtils.copy(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath(), path);
                    FileShareHelper.share(RealTimeAsrDetailActivity.this, path);
                }
            }

            @Override
            public void saveToPhone() {
                RealTimeAsrDetailActivity activity = RealTimeAsrDetailActivity.this;
                RealTimeAsrDetailActivity.AudioPushDialog(activity, RealTimeAsrDetailActivity.getAudioFile(activity));
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareFiles",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "导至手机"));
            }

            @Override
            public void exportVideo() {
                Bundle bundle = new Bundle();
                bundle.putString("key_for_path",
                        RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath());
                bundle.putString("KEY_FOR_NAME",
                        RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getTitle());
                LoginNavigator.navigate(RealTimeAsrDetailActivity.this, bundle);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareFiles",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "生成视频"));
            }

            @Override
            public void shareMore() {
                RealTimeAsrDetailActivity.startTime(RealTimeAsrDetailActivity.this, 5);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "更多"));
            }

            @Override
            public void shareQrCode() {
                RealTimeAsrDetailActivity.startTime(RealTimeAsrDetailActivity.this, 3);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "二维码"));
            }

            @Override
            public void exportPc() {
            }

            @Override
            public void copyLink() {
                RealTimeAsrDetailActivity.startTime(RealTimeAsrDetailActivity.this, 4);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "复制链接"));
            }

            @Override
            public void exportTxt() {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareDocuments",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "导出TXT"));
                // Empty text is also reported through WordCountUtils.report before returning.
                if (TextUtils.isEmpty(RealTimeAsrDetailActivity.getExportText(RealTimeAsrDetailActivity.this))) {
                    RealTimeAsrDetailActivity.this.showToast("导出TXT失败，内容为空");
                    WordCountUtils.report(RealTimeAsrDetailActivity.this,
                            "实时转写详情页:\n方法：onShareTxt()\n错误信息=导出TXT失败，内容为空", "AsrDetails");
                    return;
                }
                ((AsrDetailPresenter) RealTimeAsrDetailActivity.getTxtPresenter(RealTimeAsrDetailActivity.this))
                        .exportDocument(RealTimeAsrDetailActivity.this.layoutRight);
            }

            @Override
            public void exportPdf(View view) {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareDocuments",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "导出PDF"));
                if (TextUtils.isEmpty(RealTimeAsrDetailActivity.getExportText(RealTimeAsrDetailActivity.this))) {
                    RealTimeAsrDetailActivity.this.showToast("导出pdf失败，内容为空");
                    WordCountUtils.report(RealTimeAsrDetailActivity.this,
                            "实时转写详情页:\n方法：onSharePdf()\n错误信息=导出pdf失败，内容为空", "AsrDetails");
                    return;
                }
                ((AsrDetailPresenter) RealTimeAsrDetailActivity.getPdfPresenter(RealTimeAsrDetailActivity.this))
                        .exportDocument(RealTimeAsrDetailActivity.this.layoutSort);
            }

            @Override
            public void exportWord() {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareDocuments",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "导出word"));
                if (TextUtils.isEmpty(RealTimeAsrDetailActivity.getExportText(RealTimeAsrDetailActivity.this))) {
                    RealTimeAsrDetailActivity.this.showToast("导出Word失败，内容为空");
                    WordCountUtils.report(RealTimeAsrDetailActivity.this,
                            "实时转写详情页:\n方法：onShareWord()\n错误信息=导出Word失败，内容为空", "AsrDetails");
                    return;
                }
                ((AsrDetailPresenter) RealTimeAsrDetailActivity.getWordPresenter(RealTimeAsrDetailActivity.this))
                        .exportDocument(RealTimeAsrDetailActivity.this.layoutMiddle);
            }

            @Override
            public void shareWechat() {
                RealTimeAsrDetailActivity.startTime(RealTimeAsrDetailActivity.this, 1);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "微信"));
            }
        });
        audioExportPop.showPopupWindow();
    }


    @Override
    public void onSaveTextSuccess() {
        // Runs after the server accepted the edited order text: the order list is saved locally,
        // the edit button goes back to its icon, and edit mode ends. With isEditing set, the
        // screen closes.
        try {
            if (audioFile != null) {
                String str = new Gson().toJson(orderTextList);
                audioFile.setContentText(str);
                DBAudioFileUtils.updateAudioFileBean(audioFile);
            }

            EventBus.getInstance().post(new RefreshEvent(true));
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {

                Drawable drawable = getResources().getDrawable(R.drawable.ic_ad_edit);
                editButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                editButton.setTextColor(Color.parseColor("#595959"));
                editButton.setText("");
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_ad_edit);
                editButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                editButton.setText("");
            }
            editing = false;
            if (isEditing) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLanguageListLoaded(LanguageListBean bean) {
        // A null list falls back to the default. Type 4 builds the translation list and type 5 the
        // recognition list, narrowed to the file's recognition language when it has one.
        if (bean == null) {
            bean = LanguageBeanHelper.getDefaultList();
        }
        languageList = LanguageBeanHelper.getLanguageList(4, bean);

        translateLanguage = LanguageBeanHelper.getSelectedLanguage(languageList);
        if (audioFile != null && audioFile.getAsrLang() != null) {
            new StringBuilder().append("tAsrLang()jk:").append(audioFile.getAsrLang());
            asrLanguageList = LanguageBeanHelper.getLanguageListFor(5, bean, audioFile.getAsrLang());
        } else {
            asrLanguageList = LanguageBeanHelper.getLanguageList(5, bean);
        }

    }


    public final List<OrderRealTimeTextBean> getOrderTextsInRange(int start, int end) {
        // Same overlap rule as getSentencesInRange, applied to the order sentences.
        List<OrderRealTimeTextBean> currentTextBeans = new ArrayList<>();
        int endIndex = 0;
        for (OrderRealTimeTextBean bean : orderTextList) {
            int startIndex = endIndex;
            endIndex = startIndex + bean.getSentences().length();
            if (endIndex > start && startIndex < end) {
                bean.setStart_index(startIndex);
                bean.setEnd_index(endIndex);
                currentTextBeans.add(bean);
            }
        }
        return currentTextBeans;
    }


    public final void showSpeedPopup() {
        // Built once; the current selection is marked again on every open.
        if (doubleSpeedPop == null) {
            new StringBuilder().append(playbackSpeedMode).append("");
            doubleSpeedPop = new DoubleSpeedPop(this);
        }

        // 更新弹窗选中状态
        doubleSpeedPop.updateSelection(playbackSpeedMode);

        // 设置选择监听
        doubleSpeedPop.setOnItemClickListener(new DoubleSpeedPop.OnSpeedSelectListener() {
            @Override
            public void onSpeedSelected(int speedMode, SpeedOption option) {
                // A choice stores the index, the label and the speed; setPlaybackSpeed also
                // resumes playback.
                RealTimeAsrDetailActivity.setPlaybackSpeedMode(RealTimeAsrDetailActivity.this, speedMode);
                RealTimeAsrDetailActivity.this.playSdText.setText(option.getLabel());
                // 设置播放器播放速度
                RealTimeAsrDetailActivity.setPlaybackSpeed(RealTimeAsrDetailActivity.this, option.getSpeed());
            }
        });

        doubleSpeedPop.showPopupWindow();
    }



    public final RealTimeTextBean findNearestText(long progress, List<RealTimeTextBean> realTimeTexts) {
        // Returns the sentence covering progress, otherwise the one whose start is nearest.
        // Example: 0–2000 and 5000–8000 at 3000 give distances 3000 and 2000, so the second one.
        // Ties keep the earlier sentence; an empty list gives null.
        RealTimeTextBean nearestText = null;
        long smallestDifference = Long.MAX_VALUE;
        for (RealTimeTextBean text : realTimeTexts) {
            if (progress >= text.getStart_time() && progress <= text.getEnd_time()) {
                // 如果progress在当前文本的时间范围内
                return text;
            }

            // 计算progress与文本的时间差
            long difference = Math.abs(progress - text.getStart_time());
            if (difference < smallestDifference) {
                // 找到时间差最小的RealTimeTextBean对象
                smallestDifference = difference;
                nearestText = text;
            }
        }
        return nearestText;
    }


    public final RealTimeTextBean getRealTimeTextAt(int index) {
        // Offsets are worked out from sentence lengths during the search and written onto the
        // match.
        String fullText = getFullText();
        // An index at or past the end maps to the last sentence, which is given the tail offsets.
        // Example: lengths 3 and 4 with index 7 give the last sentence with [3,7).
        if (index >= fullText.length()) {
            if (realTimeTexts != null && realTimeTexts.size() > 0) {
                RealTimeTextBean realTimeTextBean = realTimeTexts.get(realTimeTexts.size() - 1);
                realTimeTextBean.setStart_index(fullText.length() - realTimeTextBean.getSentences().length());
                realTimeTextBean.setEnd_index(fullText.length());
                return realTimeTextBean;
            }
        }
        int endIndex = 0;
        for (RealTimeTextBean bean : realTimeTexts) {
            int startIndex = endIndex;
            endIndex = startIndex + bean.getSentences().length();
            // Index 3 with lengths 3 and 4 falls in the second sentence, [3,7).
            if (index >= startIndex && index < endIndex) {
                bean.setStart_index(startIndex);
                bean.setEnd_index(endIndex);
                return bean;
            }
        }
        // Reached only with an empty list or a negative index.
        return null;
    }


    public final OrderRealTimeTextBean getOrderTextAt(int index) {
        // Same lookup over the order sentences.
        String fullText = getOrderFullText();
        if (index >= fullText.length()) {
            if (orderTextList != null && orderTextList.size() > 0) {
                OrderRealTimeTextBean realTimeTextBean = orderTextList.get(orderTextList.size() - 1);
                realTimeTextBean.setStart_index(fullText.length() - realTimeTextBean.getSentences().length());
                realTimeTextBean.setEnd_index(fullText.length());
                return realTimeTextBean;
            }
        }
        int endIndex = 0;
        for (OrderRealTimeTextBean bean : orderTextList) {
            int startIndex = endIndex;
            endIndex = startIndex + bean.getSentences().length();
            if (index >= startIndex && index < endIndex) {
                bean.setStart_index(startIndex);
                bean.setEnd_index(endIndex);
                return bean;
            }
        }
        return null;
    }


    public final void showExportAudioPopup(AudioFileBean audioFileBean) {
        // Built once with the export folder and shown from the bottom; later calls swap in the
        // file.
        if (exportAudioPopup == null) {
            exportAudioPopup = new ExportAuidoPopup(this, audioFileBean, AppConstants.EXPORT_AUDIO_DIR);
            exportAudioPopup.setPopupGravity(Gravity.BOTTOM);
        } else {
            exportAudioPopup.setAudioFile(audioFileBean);
        }
        exportAudioPopup.showPopupWindow();
    }


    public final void showExportDialog(AudioFileBean audioFileBean) {
        if (exportDialog == null) {
            // Built once, but the listener is rebound so it copies the file given to this call.
            exportDialog = new ConfirmDialog2(this, getResources().getString(R.string.dialog_title_export), "导出位置：\n" + AppConstants.EXPORT_AUDIO_DIR, null, "确认");
        }
        exportDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                String targetPath = AppConstants.EXPORT_AUDIO_DIR;
                com.blankj.utilcode.util.FileUtils.createOrExistsDir(targetPath);
                // The target name is the file title plus the local file's extension, and an
                // existing folder is reused.
                targetPath = targetPath + audioFileBean.getTitle() + '.' + FileUtils.getExtension(audioFileBean.getFileLocalPath());
                boolean success = com.blankj.utilcode.util.FileUtils.copy(audioFileBean.getFileLocalPath(), targetPath);
                // Only success is reported; a failed copy just closes the dialog.
                if (success) {
                    RealTimeAsrDetailActivity.this.showToast("导出成功");
                }
                RealTimeAsrDetailActivity.getExportDialog(RealTimeAsrDetailActivity.this).dismiss();
            }

            @Override
            public void onCancel() {
                RealTimeAsrDetailActivity.getExportDialog(RealTimeAsrDetailActivity.this).dismiss();
            }
        });
        exportDialog.show();
    }


    public final void showFilePopup() {
        // Built once; the listener is rebound each time.
        if (exportPresenter == null) {
            exportPresenter = new ExportPresenter(this);
        }
        exportPresenter.setOnItemClickListener(new ExportPresenter.OnItemClickListener() {
            @Override
            public void onShareAudioToWeChat(View v) {
                if (RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this) != null) {
                    // Each share first copies the audio into the share directory under its title.
                    String path = FileShareHelper.getShareDir() + RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getTitle()
                            + "." + FileUtils.getFileExtension(new File(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this)
                            .getFileLocalPath()).getName());
                    com.blankj.utilcode.util.FileUtils.copy(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath(), path);
                    FileShareHelper.shareTo(RealTimeAsrDetailActivity.this, path, FileShareHelper.WECHAT);
                }
            }

            @Override
            public void onShareAudioToQQ(View v) {

                if (RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this) != null) {
                    String path = FileShareHelper.getShareDir() + RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getTitle()
                            + "." + FileUtils.getFileExtension(new File(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this)
                            .getFileLocalPath()).getName());
                    com.blankj.utilcode.util.FileUtils.copy(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath(), path);
                    FileShareHelper.shareTo(RealTimeAsrDetailActivity.this, path, FileShareHelper.QQ);
                }
            }

            @Override
            public void onShareAudio(View v) {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareFiles",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "音频文件"));
                if (RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this) != null) {
                    String path = FileShareHelper.getShareDir() + RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getTitle()
                            + "." + FileUtils.getFileExtension(new File(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this)
                            .getFileLocalPath()).getName());
                    com.blankj.utilcode.util.FileUtils.copy(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath(), path);
                    FileShareHelper.share(RealTimeAsrDetailActivity.this, path);
                }
            }

            @Override
            public void onExportAudio(View v) {
                if (RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this) != null) {
                    RealTimeAsrDetailActivity activity = RealTimeAsrDetailActivity.this;
                    RealTimeAsrDetailActivity.exportAudio(activity, RealTimeAsrDetailActivity.getAudioFile(activity));
                    RealTimeAsrDetailActivity.getExportPresenter(RealTimeAsrDetailActivity.this).dismiss();
                }
            }
        });
        exportPresenter.show();
    }



    @Override
    public void setSupportLanguages(List<SupportLanguageBean> list) {
        supportLanguages = list;
    }


    // Height of the part of the scroll view that lies on screen
    public int measureVisibleHeight(ScrollView scrollView) {
        int scrollViewHeight = scrollView.getHeight();

        int[] location = new int[2];
        scrollView.getLocationOnScreen(location);
        int scrollViewTop = location[1];

        // 获取屏幕高度
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;
        // Height 1500 with its top at 600 on a 1920-pixel screen gives min(1500, 1320) = 1320.
        return Math.min(scrollViewHeight, screenHeight - scrollViewTop);
    }


    public final void showFileListShare() {
        // A new popup is built on every call with the current deduct flag.
        if (fileListSharePop != null) {
            fileListSharePop = null;
        }
        fileListSharePop = new FileListAudioSharePop(this);
        fileListSharePop.loadShareConfig(audioFile.getIs_deduct_texttime());
        fileListSharePop.setOnItemClickListener(new FileListAudioSharePop.ShareActionListener() {
            @Override
            public void onWordShare() {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出word"));
                String exportContent = getExportContent(RealTimeAsrDetailActivity.this);
                if (TextUtils.isEmpty(exportContent)) {
                    showToast("导出Word失败，内容为空");
                    WordCountUtils.logError(RealTimeAsrDetailActivity.this, "实时转写详情页:\n方法：onShareWord()\n错误信息=导出Word失败，内容为空", "AsrDetails");
                    return;
                }
                presenter.handleExport(layoutMiddle);
            }

            @Override
            public void onTxtShare() {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出TXT"));
                String exportContent = getExportContent(RealTimeAsrDetailActivity.this);
                if (TextUtils.isEmpty(exportContent)) {
                    showToast("导出TXT失败，内容为空");
                    WordCountUtils.logError(RealTimeAsrDetailActivity.this, "实时转写详情页:\n方法：onShareTxt()\n错误信息=导出TXT失败，内容为空", "AsrDetails");
                    return;
                }
                presenter.handleExport(layoutRight);
            }

            @Override
            public void onZmShare() {
                if (!UserManager.isVip()) {
                    showMemberDialog(RealTimeAsrDetailActivity.this, "该功能属于会员功能\n" + "开通会员无限制使用", true, false, "");
                    return;
                }
                String exportContent = getExportContent(RealTimeAsrDetailActivity.this);
                if (TextUtils.isEmpty(exportContent)) {
                    showToast("导出字幕失败，内容为空");
                    return;
                }
                presenter.exportSubtitle(getSubtitleSegments(RealTimeAsrDetailActivity.this), langNameText.getText().toString());
            }

            @Override
            public void onPdfShare() {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出PDF"));
                String exportContent = getExportContent(RealTimeAsrDetailActivity.this);
                if (TextUtils.isEmpty(exportContent)) {
                    showToast("导出pdf失败，内容为空");
                    WordCountUtils.logError(RealTimeAsrDetailActivity.this, "实时转写详情页:\n方法：onSharePdf()\n错误信息=导出pdf失败，内容为空", "AsrDetails");
                    return;
                }
                presenter.handleExport(layoutSort);
            }

            @Override
            public void onAudioFileShare() {
                startAudioShare(RealTimeAsrDetailActivity.this);
            }

            @Override
            public void onSmallUrlShare() {

                // The small link is the private link (1) and the audio link the normal one (0).
                // Both then run the cloud-space check and the link request with the last stored
                // target.
                cloudTaskFlag = "1";

                switchCloudTask(RealTimeAsrDetailActivity.this);
            }

            @Override
            public void onAudioUrlShare() {
                cloudTaskFlag = "0";

                switchCloudTask(RealTimeAsrDetailActivity.this);
            }

            @Override
            public void onAudioVideoShare() {
                Bundle mBundle = new Bundle();
                mBundle.putString("key_for_path", getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath());
                mBundle.putString("KEY_FOR_NAME", getAudioFile(RealTimeAsrDetailActivity.this).getTitle());
                LoginNavigator.navigate(RealTimeAsrDetailActivity.this, mBundle);
            }

            @Override
            public void onCtShare() {
            }
        });
        fileListSharePop.showPopupWindow();
    }


    public final void showShareLinkDialog() {
        // A new dialog each time, typed by cloudTaskFlag parsed as an int (0 or 1). Each button
        // stores its target number and requests the link.
        if (shareDialog != null) {
            shareDialog = null;
        }

        shareDialog = new ShareLinkDialog(this);

        shareDialog.setShareType(Integer.parseInt(cloudTaskFlag));

        shareDialog.setOnItemClickListener(new ShareLinkDialog.ShareDialogListener() {
            @Override
            public void onSystemShare(View v) {
                shareLink(RealTimeAsrDetailActivity.this, 5);
            }

            @Override
            public void onWeChatShare(View view) {
                shareLink(RealTimeAsrDetailActivity.this, 1);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "微信"));
            }

            @Override
            public void onQqShare(View view) {
                shareLink(RealTimeAsrDetailActivity.this, 2);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "QQ"));
            }

            @Override
            public void onCopyLinkShare(View view) {
                shareLink(RealTimeAsrDetailActivity.this, 4);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "复制链接"));
            }

            @Override
            public void onMiniProgramShare(View view) {
                shareLink(RealTimeAsrDetailActivity.this, 6);
            }

            @Override
            public void onQrCodeShare(View view) {
                shareLink(RealTimeAsrDetailActivity.this, 3);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "二维码"));
            }
        });

        shareDialog.showDialog();
    }



    @Override
    public void showToastMessage(String s) {
        showToast(s);
    }


    public final int getLineBottom(TextView textView, int charOffset) {
        // Bottom y of the line holding charOffset, in the text view's own coordinates. It needs
        // the view to have a layout.
        Layout layout = textView.getLayout();

        Rect charRect = new Rect();
        int line = layout.getLineForOffset(charOffset);
        layout.getLineBounds(line, charRect);

        int lineBottom = charRect.bottom;
        float xAxisLeft = layout.getPrimaryHorizontal(charOffset);
        float xAxisRight = layout.getSecondaryHorizontal(charOffset);
        int yAxisBottom = lineBottom;

        new StringBuilder().append("yAxisBottom:").append(yAxisBottom);
        return yAxisBottom;
    }



    @Override
    public void onClick(View view) {
        // Rapid repeated taps are ignored.
        if (isFastClick()) {
            return;
        }
        if (view.getId() == R.id.iv_navigation_bar_left) {
            // Back while editing asks whether to save.
            if (editing) {
                showSaveConfirmDialog();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.iv_play_pause) {
            togglePlay();
        } else if (view.getId() == R.id.ll_container_copy) {
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            // Copy is VIP only. The empty check uses the box text, but the copied text is
            // getFullText.
            if (!UserManager.isVip()) {
                guideDialogTag ="引导弹框_复制";
                showVipDialog("该功能属于会员功能\n开通会员无限制使用", true, false, "");
                return;
            }
            String data = this.contentEdit.getText().toString();
            if (data.equals("")) {
                showToast("数据为空");
            } else {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipboardManager cm = clipboardManager;
                ClipData mClipData = ClipData.newPlainText("", getFullText());
                cm.setPrimaryClip(mClipData);
                showToast(getString(R.string.toast_copy_suc));

            }
        } else if (view.getId() == R.id.ll_container_share) {
            // One particular package name opens the share popup; others share the plain text.
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                showSharePopup();
            }else {
                shareText();
            }
        } else if (view.getId() == R.id.ll_container_txt) {
            if (TextUtils.isEmpty(getFullText())) {
                showToast("导出TXT失败，内容为空");
                return;
            }
            // Export needs some text, and the tapped container is passed on to the presenter.
            presenter.exportDocument(view);
        } else if (view.getId() == R.id.ll_container_word) {
            if (TextUtils.isEmpty(getFullText())) {
                showToast("导出Word失败，内容为空");
                return;
            }
            presenter.exportDocument(view);
        } else if (view.getId() == R.id.ll_container_pdf) {
            if (TextUtils.isEmpty(getFullText())) {
                showToast("导出PDF失败，内容为空");
                return;
            }
            presenter.exportDocument(view);
        } else if (view.getId() == R.id.ll_container_clip) {
            if (audioFile != null && !TextUtils.isEmpty(audioFile.getFileLocalPath())) {
                String originFileName = audioFile.getTitle();
                String localPath = audioFile.getFileLocalPath();
                Bundle bundle = new Bundle();
                bundle.putString("key_filename", originFileName);
                bundle.putString("key_path", localPath);
                int duration = audioFile.getDuration();
                bundle.putInt("key_duration", duration);

                // Edit screen choice: pref audit_edit_type 1 always uses EditFileV2Activity.
                // Otherwise a video longer than 10800, in the unit AudioUtils.getDuration returns,
                // uses CheapEditFileActivity, and everything else uses EditFileV2Activity.
                int midAuditing = (int) PreferenceUtils.get("audit_edit_type", 0);
                if(midAuditing == 1){
                    openActivity(EditFileV2Activity.class, bundle);
                }else{
                    boolean isVideo = util.FileTypeUtils.isVideoFormat(FileUtils.getExtension(localPath));
                    if (isVideo) {
                        if (AudioUtils.getDuration(localPath) > 10800) {
                            openActivity(CheapEditFileActivity.class, bundle);
                        } else {
                            openActivity(EditFileV2Activity.class, bundle);
                        }
                    } else {
                        if (AudioUtils.getDuration(localPath) > 600) {
                            openActivity(EditFileV2Activity.class, bundle);
                        }else{
                            openActivity(EditFileV2Activity.class, bundle);
                        }
                    }
                }
            }

        } else if (view.getId() == R.id.tv_navigation_bar_right
        ) {
            // The edit and save button is locked while AI generates.
            if (aiGenerating) {
                showToast("AI生成中，请等待完成后操作");
                return;
            }
            // Saving: write the text, hide the keyboard, put the icon back, lock the text box and
            // restore the toolbars, then recompute the AI panel and the bottom bar.
            if (editing) {
                editSavePending = false;
                saveContentText();
                hideKeyboard(view);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {

                    Drawable img = getResources().getDrawable(R.drawable.ic_ad_edit);
                    editButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                    editButton.setTextColor(Color.parseColor("#595959"));
                    editButton.setText("");

                } else {
                    Drawable img = getResources().getDrawable(R.drawable.ic_ad_edit);
                    editButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                    editButton.setText("");
                }
                this.contentEdit.setCursorVisible(false);
                this.contentEdit.setFocusable(false);
                this.contentEdit.setFocusableInTouchMode(false);
                this.editBottomBar.setVisibility(View.VISIBLE);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    setEnableState(layoutInput, 1);
                    setEnableState(actionLayout, 1);
                    setEnableState(bottomToolsLayout, 1);
                }
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    layoutRoot.setVisibility(View.GONE);
                } else {
                    layoutRoot.setVisibility(View.GONE);
                }
                editing = false;
                updateViewVisibility();
                updateViewState();
            } else {
                // Entering edit: the button becomes a save label, the AI icon hides, the keyword
                // row stays only when keywords exist, the text box becomes focusable and the tool
                // bar hides.
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    editButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    editButton.setText("保存");

                    editButton.setTextColor(Color.parseColor("#4C88FF"));
                } else {
                    editButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    editButton.setText("保存");
                }
                editing = true;


                aiHintImage.setVisibility(View.GONE);
                if (keyWords != null && keyWords.size() != 0) {
                    aiLayout.setVisibility(View.VISIBLE);
                    aiTipLayout.setVisibility(View.GONE);
                    aiLoadingLayout.setVisibility(View.GONE);
                    layoutPlayer.setVisibility(View.VISIBLE);

                } else {
                    aiLayout.setVisibility(View.GONE);
                }

                this.contentEdit.setCursorVisible(true);
                this.contentEdit.setFocusable(true);
                this.contentEdit.setFocusableInTouchMode(true);
                this.editBottomBar.setVisibility(View.GONE);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    setEnableState(layoutInput, 2);
                    setEnableState(actionLayout, 2);
                    setEnableState(bottomToolsLayout, 2);
                }
                layoutRoot.setVisibility(View.GONE);
                updateViewState();
            }
        } else if (view.getId() == R.id.iv_seek_left) {
            vibrateShort();
            // Jumps 5 s back. The poll is restarted so the highlight follows the new position.
            long now = player.getCurrentPosition();
            int position = (int) (now - 5000);
            player.seekTo(position);
            startProgressTimer(player);
        } else if (view.getId() == R.id.iv_seek_right) {
            vibrateShort();
            // Jumps 5 s forward, restarting the poll the same way.
            long now = player.getCurrentPosition();
            int position = (int) (now + 5000);
            player.seekTo(position);
            startProgressTimer(player);
        } else if (view.getId() == R.id.tv_search) {
            String content = getFullText();

            // The search bar opens only when there is text. Playback pauses and the poll stops
            // either way.
            if (!content.equals("")) {
                layoutSearchBar.setVisibility(View.GONE);
                layoutVolume.setVisibility(View.VISIBLE);

            }
            if (player != null && player.isPlaying()) {
                playButton.setImageResource(R.drawable.ic_rt_play_zld);
                ivPlay.setImageResource(R.drawable.ic_rt_play_zld);
                player.pause();
                cancelPoll();
            }

        } else if (view.getId() == R.id.iv_next) {
            String content = getFullText();
            String nextText = etSearch.getText().toString();
            showNextMatch(content, nextText);
        } else if (view.getId() == R.id.iv_previous) {
            String content = getFullText();
            String previousText = etSearch.getText().toString();
            showPrevMatch(content, previousText);
        } else if (view.getId() == R.id.tv_cancel) {
            // Closing search clears the query and repaints the plain text with an empty keyword.
            layoutSearchBar.setVisibility(View.VISIBLE);
            layoutVolume.setVisibility(View.GONE);
            etSearch.setText("");
            hideKeyboard(cancelText);
            highlightSearch(getFullText(), "");
        } else if (view.getId() == R.id.iv_jp_left) {
            if (contentEdit != null) {
                int position = contentEdit.getSelectionStart();
                // Moves the cursor one character left, never before the start.
                if(position > 0){
                    contentEdit.setSelection(position -1);
                }
            }
        } else if (view.getId() == R.id.iv_jp_left_5) {
            vibrateShort();
            long now = player.getCurrentPosition();
            int position = (int) (now - 5000);
            player.seekTo(position);
            startProgressTimer(player);
        } else if (view.getId() == R.id.iv_jp_pause) {
            togglePlay();
        } else if (view.getId() == R.id.iv_jp_right_5) {
            vibrateShort();
            long now = player.getCurrentPosition();
            int position = (int) (now + 5000);
            player.seekTo(position);
            startProgressTimer(player);
        } else if (view.getId() == R.id.iv_jp_right) {
            if (contentEdit != null) {
                int position = contentEdit.getSelectionStart();
                // Moves the cursor one character right, never past the end.
                if(position < contentEdit.getText().length()){
                    contentEdit.setSelection(position + 1);
                }
            }
        } else if (view.getId() == R.id.iv_top_ai) {
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            String content = getFullText();
            if (content.equals("")) {
                showToast("没有文字");
                return;
            }
            // The AI entry needs login, some text, and no transcription in progress.
            // isKeywordShown is set so onResume rereads the task on return.
            if (orderStatus == 1 || orderStatus == 2 || orderStatus == 3) {
                showToast("订单正在转写中,请稍后");
                return;
            }
            isKeywordShown = true;
            if (!UserManager.isVip()) {
                if (!TextUtils.isEmpty(audioFile.getTask_code())) {
                    Bundle bundle = AiV1Activity.createArguments(audioIdStr, "", 3);
                    openActivity(AiV1Activity.class, bundle);
                } else {
                    Bundle bundle = AiV1Activity.createArguments(audioIdStr, "", 3);
                    openActivity(AiV1Activity.class, bundle);
                }

            } else {
                if (!TextUtils.isEmpty(audioFile.getTask_code())) {
                    Bundle bundle = AiV1Activity.createArguments(audioIdStr, "", 3);
                    openActivity(AiV1Activity.class, bundle);
                } else {
                    Bundle bundle = AiV1Activity.createArguments(audioIdStr, "", 3);
                    openActivity(AiV1Activity.class, bundle);
                }
            }
        } else if (view.getId() == R.id.li_ai_tis) {
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            String content = getFullText();
            if (content.equals("")) {
                showToast("没有文字");
                return;
            }
            if (orderStatus == 1 || orderStatus == 2 || orderStatus == 3) {
                showToast("订单正在转写中,请稍后");
                return;
            }
            // Non-VIP: with no free use left the VIP dialog shows, the first or last free use asks
            // for confirmation first, and any other use starts generation. VIP: when the cap is
            // reached the limit dialog shows.
            if (!UserManager.isVip()) {
                if (freeEnableUseNum <= 0) {
                    showVipDialog("AI功能 免费体验已用完", false, true, "开通会员享受更多AI权益");
                } else {
                    if ((freeMaxUseNum == freeEnableUseNum) || freeEnableUseNum == 1) {
                        showFreeTrialDialog();
                    } else {
                        // Start: loading state and pending flag, then a new task is created from
                        // the full text when none exists; otherwise the stored one is queried.
                        aiResultText = "";
                        aiRequestMode = 1;
                        updateViewVisibility();
                        aiRequestPending = true;
                        if (TextUtils.isEmpty(taskCode)) {
                            presenter.createAiTask("3", "", "1", getFullText());
                        } else {
                            presenter.queryAiTask("1", audioFile.getTask_code());
                        }

                    }
                }
            } else {
                if (vipEnableUseNum <= 0) {
                    showVipLimitDialog();
                    return;
                }
                aiResultText = "";
                aiRequestMode = 1;
                updateViewVisibility();
                aiRequestPending = true;
                if (TextUtils.isEmpty(taskCode)) {
                    presenter.createAiTask("3", "", "1", getFullText());
                } else {
                    presenter.queryAiTask("1", audioFile.getTask_code());
                }
            }

        } else if (view.getId() == R.id.ll_container_trans) {
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            String data = this.contentEdit.getText().toString();
            if (data.equals("")) {
                showToast("数据为空");
            } else {

                // Translation is VIP only. The selector preselects the saved translation language.
                if (!UserManager.isVip()) {
                    guideDialogTag ="引导弹框_翻译";
                    showVipDialog("转写文稿翻译", true, true, "会员专享功能，支持中文、英文、日\n语、韩语、法语、西班牙语等常用语言互译");
                } else {
                    showLangSelectPop(2, languageList, "", translateLanguage.getLanguage_self_code());
                }
            }
        } else if (view.getId() == R.id.tv_audio_to_title) {
            if (aiGenerating) {
                showToast("AI生成中，请等待完成后操作");
                return;
            }
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            // The accurate transcript is already done, so there is nothing to start.
            if (orderStatus == 4) {
                return;
            }
            highlightIndex = 1;
            checkSwitchQuota(1);

        } else if (view.getId() == R.id.tv_d_audio_to_title) {
            if (aiGenerating) {
                showToast("AI生成中，请等待完成后操作");
                return;
            }
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            if (orderStatus == 4) {
                return;
            }
            // Non-VIP users get the options popup instead; VIP users go to the type-2 quota check.
            if (!UserManager.isVip()) {
                showOptionPop();
            } else {
                highlightIndex = 2;
                checkSwitchQuota(2);
            }
        } else if (view.getId() == R.id.iv_location) {
            // A location tap turns off automatic scrolling (isFileLoaded) and scrolls once to the
            // playing sentence.
            isFileLoaded = true;
            scrollToText();
        } else if (view.getId() == R.id.rl_gjzx) {
            new StringBuilder().append(orderStatus).append("");
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            // Not started or failed: start an order. In progress: reread the row and query the
            // order with a toast.
            if(orderStatus == 0 ||orderStatus == 5){
                    checkSwitchQuota(1);
            }else if(orderStatus == 1 || orderStatus == 2 || orderStatus == 3){
                    audioFile = DBAudioFileUtils.queryAudioFileByRecordId(audioFile.getAudioId());
                    audioId = audioFile.getSwitchTextOrderId();
                    presenter.querySwitchOrder(audioId, audioFile.getServerFileId(), true);
            }
        } else if (view.getId() == R.id.tv_text_size) {
            showEditSizePop();
        } else if (view.getId() == R.id.tv_play_sd) {
            vibrateShort();
            showSpeedPopup();
        } else if (view.getId() == R.id.ll_play_sd) {
            vibrateShort();
            showSpeedPopup();
        } else if (view.getId() == R.id.tv_mark) {
            // Marks can be viewed or changed only after accurate transcription.
            if (orderStatus != 4) {
                showToast("高精转写后，可添加或修改标记");
            } else {
                vibrateShort();
                showMarkPop();
            }
        } else if (view.getId() == R.id.im_zd_dis) {
            // Closing the mask brings back scrolling, editing and the bottom bar, and the
            // text-size button follows whether there is text.
            bottomLayout.setVisibility(View.GONE);
            hasPendingInput = false;
            if (this.contentEdit.getText().toString().equals("")) {
                setEnableState(actionView, 3);
            } else {
                setEnableState(actionView, 1);
            }
            scrollView.setMScroll(true);
            editButton.setVisibility(View.VISIBLE);
            setEnableState(editButton, 1);
            bottomBar.setVisibility(View.VISIBLE);
            updateSwitchButton();
        } else if (view.getId() == R.id.tv_go_vip1 || view.getId() == R.id.tv_go_vip2) {
            // Remembered so onResumeData can offer sharing after a purchase. The analytics label
            // records which of the two buttons was used.
            isTextChanged = true;
            LoginNavigator.toBuyVip(this);
            String eventId = "Um_Event_VipClick";
            String labelId = "Um_Key_SourceEnterBuyPage";
            String label = "被动触发_实时转写后遮罩查看全文";
            if (view.getId() == R.id.tv_go_vip2) {
                label = "被动触发_实时转写后遮罩开通会员";
            }
            MobclickAgent.onEventObject(this, eventId, AnalyticsParams.of(labelId, label));
        }
    }


    @Override
    public void onDestroy() {
        // The player goes first, which also stops its poll, then the order refresh and the AI or
        // text timer.
        releasePlayer();
        if (disposable != null) {
            disposable.dispose();
        }
        cancelTimer();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while editing asks to save. Every key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (editing) {
                showSaveConfirmDialog();
            } else {
                finish();
            }
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // A pending AI request is dropped on leaving, so a late result only updates the panel;
        // playback pauses.
        aiRequestPending = false;
        if (player != null && player.isPlaying()) {
            player.pause();
            playButton.setImageResource(R.drawable.ic_rt_play_zld);
            ivPlay.setImageResource(R.drawable.ic_rt_play_zld);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Scrolling is re-enabled on every return.
        scrollView.setMScroll(true);
        boolean isVip = UserManager.isVip();
        loadLanguageList();
        if(UserManager.isLogin()){
            freeMaxUseNum = (int) PreferenceUtils.get("free_max_use_num", 0);
            freeEnableUseNum = (int) PreferenceUtils.get("free_enable_use_num", 0);
            vipEnableUseNum = (int) PreferenceUtils.get("vip_enable_use_num", 0);
            if(freeMaxUseNum == 0&&freeEnableUseNum == 0&&vipEnableUseNum == 0){
                presenter.loadAiUseCount();
            }
        }
        // Back from the AI entry: reread the row and query its task if one exists.
        if (isKeywordShown && !TextUtils.isEmpty(audioIdStr)) {
            audioFile = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioIdStr));
            if (!TextUtils.isEmpty(audioFile.getTask_code())) {
                taskCode = audioFile.getTask_code();
                taskStatus = audioFile.getTask_status();
                if (audioFile != null && !TextUtils.isEmpty(audioFile.getTask_code())) {
                    presenter.queryAiTask("1", audioFile.getTask_code());
                }
            }
        }
    }


    // Height of the part of the edit text that lies inside the scroll view's bounds.
    public int getVisibleHeight(ScrollView scrollView, EditText editText) {
        Rect rect = new Rect();
        scrollView.getHitRect(rect);

        Rect avaiRect = new Rect();
        editText.getGlobalVisibleRect(avaiRect);

        // The edit text's on-screen rectangle is clamped to the scroll view's rectangle, and the
        // clamped height is returned.
        if (avaiRect.top < rect.top) {
            avaiRect.top = rect.top;
        }
        if (avaiRect.bottom > rect.bottom) {
            avaiRect.bottom = rect.bottom;
        }

        return avaiRect.height();
    }


    public final void showOfflineLangPop(int type) {

        // A new popup each call. Type 1 shows the step-2 titles and type 2 the step-3 titles.
        if (offlineLangPop != null) {
            offlineLangPop = null;
        }
        offlineLangPop = new LangSelectOfflineV1Pop(this);

        offlineLangPop.populateWheels(asrLanguageList, type);
        if (type == 1) {
            offlineLangPop.updateTitleForStep(2);
        } else if (type == 2) {
            offlineLangPop.updateTitleForStep(3);
        }

        offlineLangPop.setOnLangSelectListener(new LangSelectOfflineV1Pop.OnLangSelectOfflineListener() {
            @Override
            public void onLangSelect(LanguageListBean.OnlyOffline.LanguageSelfCodeList lang) {
                // The choice is saved as language code kind 3. Type 1 passes it to the submit
                // popup and closes; type 2 hides this popup (alpha 0) and opens the speaker step.
                if (lang != null) {
                    offlineLanguage = lang;
                    LanguageBeanHelper.saveLanguageCode(3, lang.getLanguage_self_code());
                    if (type == 1) {
                        if (submitPop != null) {
                            submitPop.applyLanguageSelection(offlineLanguage, 1, -1);
                        }
                        getOfflineLangPop(RealTimeAsrDetailActivity.this).dismiss();
                    } else {
                        getOfflineLangPop(RealTimeAsrDetailActivity.this).getContentView().setAlpha(0f);
                        resetLangPop(RealTimeAsrDetailActivity.this);
                    }
                }
            }
        });
        offlineLangPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal of the language popup, including the one after a type-1 choice,
                // also dismisses the submit popup.
                if (submitPop != null) {
                    submitPop.dismiss();
                }
            }
        });
        offlineLangPop.showPopupWindow();
    }


    public InputDialog editDialog;

    public ConfirmDialog saveConfirmDialog;


    public final void showNextMatch(String content, String keyword) {
        if (matchIndexList.isEmpty()) return;
        // Wraps to the first match: with 3 matches, index 2 goes to 0 and the counter shows 1/3.
        currentMatchIndex = (currentMatchIndex + 1) % matchIndexList.size();
        matchCountText.setText(currentMatchIndex + 1 + "/" + matchIndexList.size());
        highlightMatch(content, keyword); // 重新高亮
    }


    public final void showLangSelectPop(int lang_type, LanguageListBean languageListBean, String d_code, String list_code) {
        // A new popup each time. A type-2 choice saves the code as kind 2 and opens translation.
        if (langSelectPop != null) {
            langSelectPop = null;
        }
        langSelectPop = new LangSelectV1TightTranslatePop(this);
        langSelectPop.showLanguages(lang_type, languageListBean.getOnly_translate(), d_code,list_code, true);
        langSelectPop.setOnLangSelectListener(new LangSelectV1TightTranslatePop.LangSelectV1TightTranslateListener() {
            @Override
            public void onLangSelected(int type, LanguageListBean.OnlyTranslate.LanguageSelfCodeList language) {
                langSelectPop.dismiss();
                translateLanguage = language;
                if (type == 2) { // 点击翻译
                    LanguageBeanHelper.saveLanguageCode(2, language.getLanguage_self_code());
                    openActivity(TranslateActivity.class, TranslateActivity.createArguments(langNameText.getText().toString(), translateLanguage.getLanguage_name(), translateLanguage.getLanguage_self_code(), contentEdit.getText().toString()));
                }
            }
        });
        langSelectPop.showPopupWindow();
    }


    public final void showPrevMatch(String content, String keyword) {
        if (matchIndexList.isEmpty()) return;
        // Adding the size before the modulo keeps the index non-negative: index 0 with 3 matches
        // goes to 2.
        currentMatchIndex = (currentMatchIndex - 1 + matchIndexList.size()) % matchIndexList.size();
        matchCountText.setText(currentMatchIndex + 1 + "/" + matchIndexList.size());
        highlightMatch(content, keyword); // 重新高亮
    }


    public final void showProgressDialog() {

        if (audioPresenter == null){
            audioPresenter = new AudioPresenter(this);
        }
        audioPresenter.setCallback(new AudioPresenter.PlayCallback() {
            @Override
            public void onPrepared() {

            }
        });
        audioPresenter.show();
    }


    public final void highlightMatch(String content, String keyword) {
        // The bounds check makes this a no-op before any match is found.
        if (currentMatchIndex < 0 || currentMatchIndex >= matchIndexList.size()) return;

        SpannableString spannable = new SpannableString(content);

        // 对所有匹配项进行颜色标记
        for (int matchIndex : matchIndexList) {
            // All matches get one background color, and the current match gets a second span on
            // top.
            spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#FF9933")),
                    matchIndex, matchIndex + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 特殊标记当前索引的匹配项
        int currentStart = matchIndexList.get(currentMatchIndex);
        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#4C88FF")),
                currentStart, currentStart + keyword.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Replaces the text, so the sentence spans are gone until the next rebuild.
        contentEdit.setText(spannable);
        scrollToLine(currentStart, keyword.length());
    }


    public final void showMarkPop() {
        if (markPop == null) {
            markPop = new MyMarkPop(this);
        }
        markPop.showMarkTimes(markTimes);
        markPop.setOnItemClickListener(new MyMarkPop.OnMarkClickListener() {
            @Override
            public void onMarkClick(String startTime, String endTime, String markTime) {
                // Jumps to the mark's click time, or to its start when that is empty or 0, plus
                // 500 ms. The highlight is cleared and redrawn, and playback is paused.
                if (player != null) {
                    // 跳转到标记位置
                    if (!TextUtils.isEmpty(markTime) && Integer.parseInt(markTime) > 0) {
                        player.seekTo(Integer.parseInt(markTime) + 500);
                    } else {
                        player.seekTo(Integer.parseInt(startTime) + 500);
                    }
                    setCurrentSentence(RealTimeAsrDetailActivity.this, null);
                    updateProgress(RealTimeAsrDetailActivity.this, player);
                    if (isPlayingAudio(RealTimeAsrDetailActivity.this) && player.isPlaying()) {
                        player.pause();
                        playButton.setImageResource(R.drawable.ic_rt_play_zld);
                        getBottomPlayIcon(RealTimeAsrDetailActivity.this).setImageResource(R.drawable.ic_rt_play_zld);
                    }
                }
                markPop.dismiss();
            }

            @Override
            public void onMarkDelete(String startTime, String endTime, int position) {
                for (int i = 0; i < markTimes.size(); i++) {
                    MarkTimeBean bean = markTimes.get(i);
                    // The first mark with the same start and end strings is removed.
                    if (String.valueOf(bean.start_time).equals(startTime) && String.valueOf(bean.end_time).equals(endTime)) {
                        markTimes.remove(i);
                        markPop.showMarkTimes(markTimes);
                        break;
                    }
                }
                // 保存剩余的标记
                if (markTimes.size() > 0) {
                    // The remaining marks are saved on the row; an empty list is stored as an
                    // empty string.
                    DBAudioFileUtils.complementFileInfoByRecordId(getAudioFile(RealTimeAsrDetailActivity.this).getAudioId(), new Gson().toJson(markTimes));
                    getAudioFile(RealTimeAsrDetailActivity.this).setAsrMakeTime(new Gson().toJson(markTimes));
                } else {
                    DBAudioFileUtils.complementFileInfoByRecordId(getAudioFile(RealTimeAsrDetailActivity.this).getAudioId(), "");
                    getAudioFile(RealTimeAsrDetailActivity.this).setAsrMakeTime("");
                }
                // refreshContent runs refreshData, which rereads the row from the database.
                refreshContent(RealTimeAsrDetailActivity.this);
                // The seek bar's dots are redrawn from the marks that are left.
                List<Integer> points = new ArrayList<>();
                for (MarkTimeBean markTime : markTimes) {
                    points.add(Math.toIntExact(markTime.click_time));
                }
                dotIndicator.setPoints(points);
                List<MarkTimeBean> marks = markTimes;
                if (marks != null && marks.size() == 0) {
                    markPop.dismiss();
                }
            }
        });
        markPop.showPopupWindow();
    }


    @Override
    public void showAifnUseInfo(AifnUseInfoBean bean) {
        // Server counts replace the local ones; they aren't written to prefs here.
        if (bean != null) {
            freeMaxUseNum = bean.getFree_max_use_num();
            freeEnableUseNum = bean.getFree_enable_use_num();
            vipEnableUseNum = bean.getVip_enable_use_num();
        }
    }


    public final void highlightKeyword(String keyword) {
        // Colors every occurrence, stepping past each match so matches don't overlap.
        String content = getFullText();
        SpannableString spannable = new SpannableString(content);
        // 标记全文中所有出现的关键词
        for (int index = content.indexOf(keyword); index != -1; index = content.indexOf(keyword, index + keyword.length())) {
            spannable.setSpan(new ForegroundColorSpan(-256), index, keyword.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentEdit.setText(spannable);
    }


    public final void showQrCodeSharePop(String shareTitle, String shareDesc, String shareUrl, String shareIcon, String shareCode) {
        // Built once; later shares update its content.
        if (qrCodePop == null) {
            qrCodePop = new QrCodeSharePop(this, shareTitle, shareDesc, shareUrl, shareIcon, shareCode);
        } else {
            qrCodePop.updateContent(shareTitle, shareDesc, shareUrl, shareIcon, shareCode);
        }
        qrCodePop.showPopupWindow();
    }


    public final void initPlayer() {

        // Resets the first-ready flag and the bars before loading.
        isAutoScroll = true;
        progressSeekBar.setProgress(0);
        verticalSeekBar.setProgress(0);
        currentTimeText.setText("00:00");
        // 1. 创建ExoPlayer实例
        if (player == null){
            // Built once and reused; each call sets a new media item.
            player = new ExoPlayer.Builder(this).build();
        }

        // 2. 准备媒体源
        MediaItem mediaItem;
        // Remote schemes are streamed by URI. A local path must exist; otherwise a toast shows and
        // no media is loaded.
        if (filePath.startsWith("http://") || filePath.startsWith("https://") || filePath.startsWith("ftp://")) {
            mediaItem = MediaItem.fromUri(Uri.parse(filePath));
        } else {
            File audioFile = new File(filePath);
            if (!audioFile.exists()){
                showToast("本地文件不存在");
                return;
            }
            mediaItem = MediaItem.fromUri(Uri.fromFile(audioFile));
        }
        player.setMediaItem(mediaItem);
        player.prepare();


        // 5. 添加播放器监听
        player.addListener(new Player.Listener() {

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // On end: icons and time reset, the poll stops, the bars go to 0, the highlight
                // clears, and the player returns to 0 paused.
                if (playbackState == Player.STATE_ENDED) {
                    playButton.setImageResource(R.drawable.ic_rt_play_zld);
                    getBottomPlayIcon(RealTimeAsrDetailActivity.this).setImageResource(R.drawable.ic_rt_play_zld);
                    currentTimeText.setText("00:00");

                    resetPlayback(RealTimeAsrDetailActivity.this);

                    setCurrentSecond(RealTimeAsrDetailActivity.this, 0);
                    setCurrentSentence(RealTimeAsrDetailActivity.this, null);
                    updateProgress(RealTimeAsrDetailActivity.this, player);

                    player.seekTo(0L);
                    player.pause();
                } else if (playbackState == Player.STATE_READY) {
                    // First ready only: the duration goes to audioDuration in seconds for quota
                    // checks, and to the bars and dot view in milliseconds. Example: 125400 ms
                    // gives audioDuration 125 and a bar max of 125400.
                    if (isAutoScroll){
                        isAutoScroll = false;
                        try {
                            setAudioDuration(RealTimeAsrDetailActivity.this, (int) (player.getDuration() / 1000L));
                            totalTimeText.setText(TimeUtils.formatTime((int) player.getDuration()));
                            audioTimeText.setText(TimeUtils.formatTime((int) player.getDuration()));

                            progressSeekBar.setMax((int)player.getDuration());
                            progressSeekBar.setProgress(0);
                            verticalSeekBar.setMax((int)player.getDuration());

                            dotIndicator.setMaxProgress((int)player.getDuration());

                            verticalSeekBar.setProgress(0);
                            updateProgress(RealTimeAsrDetailActivity.this, player);
                        } catch (Exception e){
                            e.printStackTrace();
                            showToast("播放文件异常");
                        }

                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // 播放错误不做处理
            }
        });
    }



    public final void showEditDialog(RealTimeTextBean bean) {
        // Built once, and opened with the sentence's text.
        if (editDialog == null) {
            editDialog = new InputDialog(this, "编辑", null, null);
        }
        editDialog.getEditText().setText(bean.getSentences());
        editDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                String content = getEditDialog(RealTimeAsrDetailActivity.this).getEditText().getText().toString();
                getEditDialog(RealTimeAsrDetailActivity.this).dismiss();
                //更新内容
                bean.setSentences(content);
                // Only that sentence's text changes. refreshContent rereads the file row and saves
                // the sentence lists.
                refreshContent(RealTimeAsrDetailActivity.this);
            }

            @Override
            public void onCancel() {
                getEditDialog(RealTimeAsrDetailActivity.this).dismiss();
            }
        });
        editDialog.show();
    }



    public final void loadLanguageList() {
        // The cached JSON list comes from prefs; without it the presenter is asked.
        String lang = (String) PreferenceUtils.get("LanguageListBean", "");
        if (!lang.equals("")) {
            LanguageListBean languageListBean = new Gson().fromJson(lang, new TypeToken<LanguageListBean>() {
            }.getType());
            languageList = LanguageBeanHelper.filterLanguageList(4, languageListBean);
            translateLanguage = LanguageBeanHelper.getFirstLanguage(languageList);
            if (audioFile != null && audioFile.getAsrLang() != null) {
                asrLanguageList = LanguageBeanHelper.filterLanguageListByCode(5, languageListBean, audioFile.getAsrLang());
            }else{
                asrLanguageList = LanguageBeanHelper.filterLanguageList(5, languageListBean);
            }
        } else {
            presenter.requestTtsList();
        }
    }



    public final void showSaveConfirmDialog() {
        if (saveConfirmDialog == null){
            saveConfirmDialog = new ConfirmDialog(this, "", "取消", "确定");
        }
        saveConfirmDialog.setContent("编辑尚未保存,是否保存?");
        saveConfirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Yes: restore the toolbars, save through updateEditUi while isEditing is set,
                // reset the edit button, then clear isEditing.
                editBottomBar.setVisibility(View.VISIBLE);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    layoutInput.setVisibility(View.VISIBLE);
                    setEnableState(actionLayout, 1);
                    setEnableState(bottomToolsLayout, 1);
                }
                if (getPackageName().equals("cn.zhixiohao.speechtotext")){
                    layoutRoot.setVisibility(View.GONE);
                }else {
                    layoutRoot.setVisibility(View.GONE);
                }

                isEditing = true;
                updateEditUi(RealTimeAsrDetailActivity.this);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_ad_edit);
                    editButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    editButton.setTextColor(Color.parseColor("#595959"));
                    editButton.setText("");
                }else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_ad_edit);
                    editButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    editButton.setText("");
                }
                setEditable(RealTimeAsrDetailActivity.this, false);
                // Closes when a realtime record exists or the status isn't 4. With no record and
                // status 4 the screen stays open while the server save runs.
                if (getTransBean(RealTimeAsrDetailActivity.this) != null) {
                    // 处理转译状态
                    finish(); // 直接关闭页面
                }
                if (getTransBean(RealTimeAsrDetailActivity.this) == null && getRecordState(RealTimeAsrDetailActivity.this) != 4) {
                    finish();
                }
            }

            @Override
            public void onCancel() {
                // No: leaves without saving.
                finish();
            }
        });
        saveConfirmDialog.show();
    }


    public View li_base;

    public ImageView ivSpeakerIcon;

    public TextView listVideoFontSize;

    public SpeakerSplitSelectPop selectPop;

    public LinearLayout yyLayout;

    public List<SupportLanguageBean> languages = new ArrayList<>();


    @Override
    public void checkUseNum() {
        // Same counter reload as onResume.
        if (UserManager.isLoggedIn()) {
            freeMaxUseNum = (Integer) PreferenceUtils.get("free_max_use_num", 0);
            freeEnableUseNum = (Integer) PreferenceUtils.get("free_enable_use_num", 0);
            vipEnableUseNum = (Integer) PreferenceUtils.get("vip_enable_use_num", 0);
            new StringBuilder().append(freeMaxUseNum).append("==").append(freeEnableUseNum).append("==").append(vipEnableUseNum);
            // 次数都为0时重新获取
            if (freeMaxUseNum == 0 && freeEnableUseNum == 0 && vipEnableUseNum == 0) {
                presenter.getUseNum();
            }
        }
    }


    public void initView() {
        // Binds views by id and routes their clicks to onClick, which dispatches on the view id.
        // Several fields hold views whose ids don't match the field name.
        yyLayout = findViewById(R.id.ll_yy);
        actionLayout = findViewById(R.id.ll_container_trans);
        actionLayout.setOnClickListener(this);
        layoutTop = findViewById(R.id.iv_seek_right);
        layoutLeft = findViewById(R.id.iv_seek_left);
        li_base = findViewById(R.id.li_base);
        layoutTop.setOnClickListener(this);
        layoutLeft.setOnClickListener(this);
        listVideoFontSize = findViewById(R.id.tv_SeekBar_num);
        ivLogo = findViewById(R.id.iv_navigation_bar_left);
        ivLogo.setOnClickListener(this);
        langNameText = findViewById(R.id.tv_navigation_bar_center);
        editButton = findViewById(R.id.tv_navigation_bar_right);
        editButton.setOnClickListener(this);
        audioToTitleText = findViewById(R.id.tv_audio_to_title);
        audioToTitleText.setOnClickListener(this);
        dAudioToTitleText = findViewById(R.id.tv_d_audio_to_title);
        dAudioToTitleText.setOnClickListener(this);

        bottomBar = findViewById(R.id.ll_audio_to_txt);
        ivSpeakerIcon = findViewById(R.id.iv_location);
        ivSpeakerIcon.setOnClickListener(this);
        playButton = findViewById(R.id.iv_play_pause);
        playButton.setOnClickListener(this);
        currentTimeText = findViewById(R.id.tv_schedule);
        clipContainer = findViewById(R.id.ll_container_clip);
        clipContainer.setOnClickListener(this);
        progressSeekBar = findViewById(R.id.seekbar_playbar);
        verticalSeekBar = findViewById(R.id.seekbar_playbar_zxh);
        totalTimeText = findViewById(R.id.tv_total_time);
        contentEdit = findViewById(R.id.tv_content);
        //操作区域
        bottomToolsLayout = findViewById(R.id.ll_container_copy);
        bottomToolsLayout.setOnClickListener(this);
        layoutInput = findViewById(R.id.ll_container_share);
        layoutInput.setOnClickListener(this);

        layoutRight = findViewById(R.id.ll_container_txt);
        layoutRight.setOnClickListener(this);

        layoutSort = findViewById(R.id.ll_container_pdf);
        layoutSort.setOnClickListener(this);

        scrollView = findViewById(R.id.scrollView_show);

        filePathLayout = findViewById(R.id.ll_container_player);
        editBottomBar = findViewById(R.id.ll_container_op);

        layoutRoot = findViewById(R.id.rl_container_op);

        layoutMiddle = findViewById(R.id.ll_container_word);
        layoutMiddle.setOnClickListener(this);

        orderStatusText = findViewById(R.id.tv_order_status1);

        actionView = findViewById(R.id.tv_text_size);
        actionView.setOnClickListener(this);
        playSdText = findViewById(R.id.tv_play_sd);
        playSdText.setOnClickListener(this);

        adBanner = findViewById(R.id.tv_mark);
        adBanner.setOnClickListener(this);
        gjzxContainer = findViewById(R.id.rl_gjzx);
        gjzxContainer.setOnClickListener(this);
        goVip1Text = findViewById(R.id.tv_go_vip1);
        goVip1Text.setOnClickListener(this);

        goVip2Text = findViewById(R.id.tv_go_vip2);
        goVip2Text.setOnClickListener(this);

        dotIndicator = findViewById(R.id.dot_view);
        bottomLayout = findViewById(R.id.ll_zd);
        ivClose = findViewById(R.id.im_zd_dis);
        ivClose.setOnClickListener(this);
        createTimeView = findViewById(R.id.tv_time);
        audioTimeText = findViewById(R.id.tv_audio_time);

        layoutProgress = findViewById(R.id.ll_play_sd);
        layoutProgress.setOnClickListener(this);

        layoutSearchBar = findViewById(R.id.ll_title);
        searchText = findViewById(R.id.tv_search);
        searchText.setOnClickListener(this);
        layoutVolume = findViewById(R.id.ll_search);
        etSearch = findViewById(R.id.et_search);
        matchCountText = findViewById(R.id.tv_num);
        ivSearchClose = findViewById(R.id.iv_previous);
        ivSearchClose.setOnClickListener(this);
        ivSearchNext = findViewById(R.id.iv_next);
        ivSearchNext.setOnClickListener(this);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);

        jpBottomLayout = findViewById(R.id.ll_jp_bottom);
        ivBackward = findViewById(R.id.iv_jp_left);
        ivBackward.setOnClickListener(this);
        ivForward = findViewById(R.id.iv_jp_left_5);
        ivForward.setOnClickListener(this);
        ivPlay = findViewById(R.id.iv_jp_pause);
        ivPlay.setOnClickListener(this);
        ivEdit = findViewById(R.id.iv_jp_right_5);
        ivEdit.setOnClickListener(this);
        ivShare = findViewById(R.id.iv_jp_right);
        ivShare.setOnClickListener(this);

        aiHintImage = findViewById(R.id.iv_top_ai);
        aiHintImage.setOnClickListener(this);

        aiLayout = findViewById(R.id.li_ai);
        aiTipText = findViewById(R.id.tv_ai_tis);
        aiTipLayout = findViewById(R.id.li_ai_tis);
        aiTipLayout.setOnClickListener(this);
        aiRecyclerView = findViewById(R.id.rv_ai);
        layoutPlayer = findViewById(R.id.ll_rv);

        aiTipContainer = findViewById(R.id.rl_ai_tis);
        ivMoreAiGuide = findViewById(R.id.iv_more_lang);
        aiLoadingLayout = findViewById(R.id.ll_ai_loading);
        // Both scroll callbacks are left empty.
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrolledToBottom() {
            }

            @Override
            public void onScrollChangedAt(View view, int l, int t, int ol, int ot) {
            }
        });
        scrollView.registerOnScrollEndListener(new ScrollBottomScrollView.OnScrollEndListener() {
            @Override
            public void onScrollEnd() {
                // After a user scroll ends: if the playing sentence is on screen, the location
                // icon hides and auto-scroll resumes; otherwise the icon shows. Search mode ends
                // either way.
                boolean itsb = RealTimeAsrDetailActivity.isScrollTracking(RealTimeAsrDetailActivity.this);
                if (itsb) {
                    int cutime = RealTimeAsrDetailActivity.getCurrentTime(RealTimeAsrDetailActivity.this);
                    new StringBuilder().append("currentTime=").append(cutime);
                    new StringBuilder().append("currentRealTimeTextBean=")
                            .append(new Gson().toJson(RealTimeAsrDetailActivity.getCurrentTextBean(RealTimeAsrDetailActivity.this)));

                    boolean visibleArea = isBeanInVisibleArea(RealTimeAsrDetailActivity.getCurrentTextBean(RealTimeAsrDetailActivity.this));
                    new StringBuilder().append("播放的文本是否在显示区域：").append(visibleArea);

                    if (visibleArea) {
                        RealTimeAsrDetailActivity.getBackToBottomView(RealTimeAsrDetailActivity.this).setVisibility(View.GONE);
                        RealTimeAsrDetailActivity.setScrollTracking(RealTimeAsrDetailActivity.this, false);
                    } else {
                        RealTimeAsrDetailActivity.getBackToBottomView(RealTimeAsrDetailActivity.this).setVisibility(View.VISIBLE);
                    }

                    isSearchActive = false;

                }
            }
        });
        scrollView.registerOnTouchEventListener(new ScrollBottomScrollView.OnTouchEventListener() {
            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    // Touch down and up both set scrollTracking, which stops auto-scroll until
                    // onScrollEnd finds the playing sentence visible. Lifting a finger in edit
                    // mode hides the keyboard.
                    case MotionEvent.ACTION_DOWN:
                        // 手指按下
                        RealTimeAsrDetailActivity.setScrollTracking(RealTimeAsrDetailActivity.this, true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 手指抬起或取消
                        RealTimeAsrDetailActivity.setScrollTracking(RealTimeAsrDetailActivity.this, true);
                        if (RealTimeAsrDetailActivity.isEditMode(RealTimeAsrDetailActivity.this)) {
                            hideKeyboard(li_base);
                        }
                        break;
                }

            }
        });
    }


    public final void showSharePopup2() {
        // Built once and shown from the bottom; the listener is rebound each time.
        if (sharePopup == null) {
            sharePopup = new SharePopup(mActivity);
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        sharePopup.setOnShareClickListener(new SharePopup.ShareClickListener() {

            @Override
            public void onQqClick() {
                RealTimeAsrDetailActivity.getSharePopup(RealTimeAsrDetailActivity.this).dismiss();
                // QQ is opened directly through its component, so it must be installed.
                if (!com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                    showToast("请先安装QQ");
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain"); // 必须是纯文本

                String extra_subject = "分享";
                intent.putExtra(Intent.EXTRA_SUBJECT, extra_subject);//设置标题
                intent.putExtra(Intent.EXTRA_TEXT, RealTimeAsrDetailActivity.getShareText(RealTimeAsrDetailActivity.this));   //设置内容
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ComponentName cn = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                intent.setComponent(cn);
                startActivity(intent);
            }

            @Override
            public void onWeixinClick() {
                RealTimeAsrDetailActivity.getSharePopup(RealTimeAsrDetailActivity.this).dismiss();
                ShareHelper.share(RealTimeAsrDetailActivity.this, RealTimeAsrDetailActivity.getShareText(RealTimeAsrDetailActivity.this), SHARE_MEDIA.WEIXIN);

            }

            @Override
            public void onDingClick() {
                RealTimeAsrDetailActivity.getSharePopup(RealTimeAsrDetailActivity.this).dismiss();
                ShareHelper.share(RealTimeAsrDetailActivity.this, RealTimeAsrDetailActivity.getShareText(RealTimeAsrDetailActivity.this), SHARE_MEDIA.DINGTALK);
            }

            @Override
            public void onWeixinCircleClick() {
                RealTimeAsrDetailActivity.getSharePopup(RealTimeAsrDetailActivity.this).dismiss();
                ShareHelper.share(RealTimeAsrDetailActivity.this, RealTimeAsrDetailActivity.getShareText(RealTimeAsrDetailActivity.this), SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onQzoneClick() {
                RealTimeAsrDetailActivity.getSharePopup(RealTimeAsrDetailActivity.this).dismiss();
                ShareHelper.share(RealTimeAsrDetailActivity.this, RealTimeAsrDetailActivity.getShareText(RealTimeAsrDetailActivity.this), SHARE_MEDIA.QZONE);
            }

            @Override
            public void onSinaClick() {
                RealTimeAsrDetailActivity.getSharePopup(RealTimeAsrDetailActivity.this).dismiss();
                ShareHelper.share(RealTimeAsrDetailActivity.this, RealTimeAsrDetailActivity.getShareText(RealTimeAsrDetailActivity.this), SHARE_MEDIA.SINA);
            }


        });
        sharePopup.showPopupWindow();
    }


    /**
     * 判断某个mRealTimeTextBean在当前层级内容中是否显示
     *
     * @param aiRealTimeTextBean：需要判断的数据类
     */
    public boolean isBeanInVisibleArea(RealTimeTextBean aiRealTimeTextBean) {
        // With no sentence there is nothing to bring back, so it counts as visible.
        if (aiRealTimeTextBean == null) {
            return true;
        }

        // 需要判断的mRealTimeTextBean在TextView下的start和end
        int start = 0;
        int end = 0;

        // 滚动视图的Y坐标
        int scrollViewTop = 0;
        int scrollViewBottom = 0;
        boolean isTextVisible = false;

        // 获取当前滚动视图在屏幕中的位置
        scrollViewTop = scrollView.getScrollY(); // 滚动视图的顶部Y坐标
        new StringBuilder().append("scrollViewTop=").append(scrollViewTop);
        // The visible band runs from the scroll offset to the offset plus the view height.
        scrollViewBottom = scrollView.getHeight() + scrollViewTop; // 滚动视图底部的Y坐标
        new StringBuilder().append("scrollViewBottom=").append(scrollViewBottom);

        // 根据需要判断的mRealTimeTextBean在TextView下的start和end
        start = aiRealTimeTextBean.getStart_index();//查询匹配起始位置
        new StringBuilder().append("startIndex=").append(start);
        end = aiRealTimeTextBean.getEnd_index();//查询匹配结束位置
        new StringBuilder().append("endIndex=").append(end);

        // 判断文本是否在屏幕的可见区域内
        //获取到需要判断的Span文本在TextView（contentEdit）中所在的行数
        int startY = 0;
        int endY = 0;
        if (start >= 0 && end <= contentEdit.getText().length()) {
            int startLine = contentEdit.getLayout().getLineForOffset(start);
            new StringBuilder().append("startLine=").append(startLine);

            int endLine = contentEdit.getLayout().getLineForOffset(end);
            new StringBuilder().append("endLine=").append(endLine);

            startY = contentEdit.getLayout().getLineTop(startLine);
            new StringBuilder().append("startY=").append(startY);

            endY = contentEdit.getLayout().getLineBottom(endLine);
            new StringBuilder().append("endY=").append(endY);

            isTextVisible = startY >= scrollViewTop && endY <= scrollViewBottom;
            new StringBuilder().append("isTextVisible=").append(isTextVisible);
        }
        return isTextVisible;
    }


    public final void showSpeakerSplitPop() {
        // Built once. The limits come from the chosen offline language, so a language must have
        // been picked first.
        if (selectPop == null) {
            selectPop = new SpeakerSplitSelectPop(this);
        }
        // isFileLoaded is false while the popup is open. Cancel sets it true so the dismissal
        // keeps the other popups; any other dismissal closes the submit and language popups.
        isFileLoaded = false;
        selectPop.setMaxNum(offlineLanguage.getEngine_speaker_diarization_count());
        selectPop.setAutoVisible(offlineLanguage.getEngine_is_support_auto_speakerdiarization() == 1);
        selectPop.setListener(new SpeakerSplitSelectPop.SpeakerSplitSelectListener() {
            @Override
            public void onConfirm(int seleteNum) {
                if (submitPop != null) {
                    // The speaker count goes to the submit popup as choice type 2, then the
                    // language popup closes.
                    submitPop.applyLanguageSelection(offlineLanguage, 2, seleteNum);
                    if (RealTimeAsrDetailActivity.getLangPop(RealTimeAsrDetailActivity.this) != null) {
                        RealTimeAsrDetailActivity.getLangPop(RealTimeAsrDetailActivity.this).dismiss();
                    }
                }
            }

            @Override
            public void onCancel() {
                isFileLoaded = true;
                if (submitPop != null && RealTimeAsrDetailActivity.getLangPop(RealTimeAsrDetailActivity.this) != null) {
                    RealTimeAsrDetailActivity.getLangPop(RealTimeAsrDetailActivity.this).getContentView().setAlpha(1.0F);
                }
                RealTimeAsrDetailActivity.getSpeakerSplitPop(RealTimeAsrDetailActivity.this).dismiss();
            }
        });
        selectPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (!isFileLoaded) {
                    if (submitPop != null) {
                        submitPop.dismiss();
                    }
                    if (RealTimeAsrDetailActivity.getLangPop(RealTimeAsrDetailActivity.this) != null) {
                        RealTimeAsrDetailActivity.getLangPop(RealTimeAsrDetailActivity.this).dismiss();
                    }
                }
            }
        });
        selectPop.showPopupWindow();
    }


    /** A title button (1 realtime-to-text, 2 accurate transcription) was chosen. */
    public final void onIndexSelected(int index) {
        highlightIndex = index;
        checkSwitchQuota(index);
    }

    /** After the vertical bar is dropped the horizontal bar shows the same position. */
    public final void refreshSeekBar(VerticalSeekBar bar) {
        progressSeekBar.setProgress(bar.getProgress());
    }

    /** The accurate transcription is still running: its text is asked for again every 3 s. */
    public final void autoUpdateRealtimeTrans() {
        // Uses the same interval as AI polling, so starting either stops the other.
        startRefreshTimer(3000);
    }

    /** Shares the transcript's plain text through the system share sheet. */
    public final void shareText() {
        String text = getFullText();
        if (TextUtils.isEmpty(text)) {
            showToast("数据为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "分享"));
    }

    /** Shares the recording itself. */
    public static void startAudioShare(RealTimeAsrDetailActivity activity) {
        if (activity.audioFile == null || TextUtils.isEmpty(activity.audioFile.getFileLocalPath())) {
            activity.showToast("没有找到文件");
            return;
        }
        FileShareHelper.share(activity, activity.audioFile.getFileLocalPath());
    }

    public final void showOptionPop() {
        // Built once and reused.
        if (audioTransPresenter == null) {
            audioTransPresenter = new AudioTransPresenter(this);
        }
        audioTransPresenter.showOptions();
    }


    public final void showTransLangPop() {
        if (transLangPop == null) {
            transLangPop = new TransLangPop(this);
        }
        transLangPop.setLanguages(languages);
        // The chosen languages go straight to the translate screen.
        transLangPop.setOnLangSelectListener((oldLang, newLang) -> openTranslateActivity(oldLang, newLang));

        transLangPop.showPopupWindow();
    }


    @Override
    public void onStatusChanged(String msg) {
    }


    @Override
    public void onResultReceived(String msg, RealTimeTextFdBean realTimeTextFdBean) {
    }


    @Override
    public void onErrorOccurred(Throwable throwable) {

    }


    /** Sentence and time lookups, flags and views that the listeners above reach through the class. */
    public int selectionIndex;
    /**
     * Set on any touch of the scroll view and cleared only when a scroll ends with the playing
     * sentence on screen. While it is set, text rebuilds don't auto-scroll.
     */
    public boolean scrollTracking;
    /**
     * Cleared after each seek-bar release.
     */
    public boolean seekDragging;

    public final void updateEditTextAndScroll() {
        // Rebuilds the live text, and auto-scrolls, through refreshContentText.
        refreshContentText();
    }

    public final void refreshSelectionText() {
        // Rebuilds the order text through refreshOrderContentText.
        refreshOrderContentText();
    }

    /** The text that is shared and exported: the accurate transcript when there is one, else the live one. */
    public final String getShareText() {
        return ListUtils.isEmpty(orderTextList) ? getFullText() : getOrderFullText();
    }

    public static SpannableString buildRealTimeSpannable(RealTimeAsrDetailActivity activity) {
        return activity.buildRealTimeSpannable();
    }

    public static SpannableString buildOrderHighlightedText(RealTimeAsrDetailActivity activity) {
        return activity.buildOrderSpannable();
    }

    /**
     * Called after a live rebuild; scrolls to the playing live sentence.
     */
    public static void resetSelectionState(RealTimeAsrDetailActivity activity) {
        activity.scrollToCurrentText();
    }

    /**
     * Order counterpart: scrolls to the playing order sentence.
     */
    public static void markSelectionState(RealTimeAsrDetailActivity activity) {
        activity.scrollToOrderText();
    }

    /**
     * getSavedSelection, setSavedSelection, getSelectionIndex and setSelectionIndex all share
     * selectionIndex.
     */
    public static int getSavedSelection(RealTimeAsrDetailActivity activity) {
        return activity.selectionIndex;
    }

    public static void setSavedSelection(RealTimeAsrDetailActivity activity, int index) {
        activity.selectionIndex = index;
    }

    public static int getSelectionIndex(RealTimeAsrDetailActivity activity) {
        return activity.selectionIndex;
    }

    public static void setSelectionIndex(RealTimeAsrDetailActivity activity, int index) {
        activity.selectionIndex = index;
    }

    /**
     * isScrollByTouch and isScrollTracking both read scrollTracking.
     */
    public static boolean isScrollByTouch(RealTimeAsrDetailActivity activity) {
        return activity.scrollTracking;
    }

    public static boolean isScrollTracking(RealTimeAsrDetailActivity activity) {
        return activity.scrollTracking;
    }

    public static void setScrollTracking(RealTimeAsrDetailActivity activity, boolean tracking) {
        activity.scrollTracking = tracking;
    }

    /** Edit mode, as the edit button toggles it. */
    public static boolean isEditMode(RealTimeAsrDetailActivity activity) {
        return activity.editing;
    }

    /**
     * isEditing gates the text watcher's offset bookkeeping; it is separate from editing, which
     * follows the edit button.
     */
    public static boolean isEditing(RealTimeAsrDetailActivity activity) {
        return activity.isEditing;
    }

    /** Whether a seek-bar drag is under way; a finished drag clears it. */
    public static void setEditFlag(RealTimeAsrDetailActivity activity, boolean dragging) {
        activity.seekDragging = dragging;
    }

    public static void setEditable(RealTimeAsrDetailActivity activity, boolean editing) {
        activity.isEditing = editing;
    }

    /**
     * The label beside the vertical bar that shows the dragged time.
     */
    public static TextView getTvDuration(RealTimeAsrDetailActivity activity) {
        return activity.listVideoFontSize;
    }

    /**
     * The keyboard control bar, shown while the keyboard is open.
     */
    public static View getActivateButton(RealTimeAsrDetailActivity activity) {
        return activity.jpBottomLayout;
    }

    /**
     * The edit button, clicked to finish editing.
     */
    public static View getFinishEditView(RealTimeAsrDetailActivity activity) {
        return activity.editButton;
    }

    /**
     * The location icon, shown when the playing sentence is off screen.
     */
    public static View getBackToBottomView(RealTimeAsrDetailActivity activity) {
        return activity.ivSpeakerIcon;
    }

    public static ImageView getBottomPlayIcon(RealTimeAsrDetailActivity activity) {
        return activity.ivPlay;
    }

    public static EditText getKeywordEdit(RealTimeAsrDetailActivity activity) {
        return activity.etSearch;
    }

    public static View getSearchButton(RealTimeAsrDetailActivity activity) {
        return activity.searchText;
    }

    /**
     * The current box text is the search source.
     */
    public static String getSearchSource(RealTimeAsrDetailActivity activity) {
        return activity.contentEdit.getText().toString();
    }

    public static void searchKeyword(RealTimeAsrDetailActivity activity, String source, String keyword) {
        activity.highlightSearch(source, keyword);
    }

    public static InputDialog getEditDialog(RealTimeAsrDetailActivity activity) {
        return activity.editDialog;
    }

    public static LangSelectOfflineV1Pop getLangPop(RealTimeAsrDetailActivity activity) {
        return activity.offlineLangPop;
    }

    public static RealTimeTransBean getTransBean(RealTimeAsrDetailActivity activity) {
        return activity.realTimeTrans;
    }

    /** The file's transcription status (4 = an accurate transcript is done). */
    public static int getRecordState(RealTimeAsrDetailActivity activity) {
        return activity.audioFile == null ? 0 : activity.audioFile.getSwitchTextStatus();
    }

    public static List<RealTimeTextBean> getSentenceList(RealTimeAsrDetailActivity activity) {
        return activity.realTimeTexts;
    }

    public static List<RealTimeTextBean> getRealTimeTextList(RealTimeAsrDetailActivity activity) {
        return activity.realTimeTexts;
    }

    public static List<RealTimeTextBean> getSubtitleSegments(RealTimeAsrDetailActivity activity) {
        return activity.realTimeTexts;
    }

    public static List<RealTimeTextBean> getSubtitleTexts(RealTimeAsrDetailActivity activity) {
        return activity.realTimeTexts;
    }

    public static List<OrderRealTimeTextBean> getOrderRealTimeTexts(RealTimeAsrDetailActivity activity) {
        return activity.orderTextList;
    }

    public static List<RealTimeTextBean> getRealTimeTextsInRange(RealTimeAsrDetailActivity activity, int start, int end) {
        return activity.getSentencesInRange(start, end);
    }

    public static List<OrderRealTimeTextBean> getOrderRealTimeTextsInRange(RealTimeAsrDetailActivity activity, int start, int end) {
        return activity.getOrderTextsInRange(start, end);
    }

    public static String getExportContent(RealTimeAsrDetailActivity activity) {
        return activity.getShareText();
    }

    public static String getExportText(RealTimeAsrDetailActivity activity) {
        return activity.getShareText();
    }

    public static String getShareText(RealTimeAsrDetailActivity activity) {
        return activity.getShareText();
    }

    /** The live sentence playing at a time (ms), or the nearest one. */
    public static RealTimeTextBean findRealTimeTextBean(RealTimeAsrDetailActivity activity, int time) {
        return activity.findNearestText(time, activity.realTimeTexts);
    }

    /**
     * Exact match only; null between sentences.
     */
    public static RealTimeTextBean findRealTimeTextBeanInList(RealTimeAsrDetailActivity activity, int time, List<RealTimeTextBean> list) {
        return activity.findTextAtTime(time, list);
    }

    /** The accurate-transcript sentence playing at a time (ms), null between sentences. */
    public static OrderRealTimeTextBean findOrderRealTimeTextBean(RealTimeAsrDetailActivity activity, int time) {
        for (OrderRealTimeTextBean bean : activity.orderTextList) {
            if (time >= bean.getStartTime() && time <= bean.getEndTime()) {
                return bean;
            }
        }
        return null;
    }

    public static void setCurrentRealTimeTextBean(RealTimeAsrDetailActivity activity, RealTimeTextBean bean) {
        activity.currentText = bean;
    }

    public static void setCurrentOrderTextBean(RealTimeAsrDetailActivity activity, OrderRealTimeTextBean bean) {
        activity.currentOrderText = bean;
    }

    public static RealTimeTextBean getCurrentRealTimeTextBean(RealTimeAsrDetailActivity activity) {
        return activity.currentText;
    }

    public static RealTimeTextBean getCurrentTextBean(RealTimeAsrDetailActivity activity) {
        return activity.currentText;
    }

    /** Clears the highlighted sentence so that the next progress tick finds it again. */
    public static void setCurrentSentence(RealTimeAsrDetailActivity activity, RealTimeTextBean bean) {
        activity.currentText = bean;
        activity.currentOrderText = null;
    }

    public static void setRealTimeHighlightSpan(RealTimeAsrDetailActivity activity, RealTimeTextBean bean) {
        activity.currentText = bean;
    }

    public static void setOrderHighlightSpan(RealTimeAsrDetailActivity activity, OrderRealTimeTextBean bean) {
        activity.currentOrderText = bean;
    }

    public static int getCurrentTime(RealTimeAsrDetailActivity activity) {
        return activity.currentPlayTime;
    }

    public static void setCurrentSecond(RealTimeAsrDetailActivity activity, int time) {
        activity.currentPlayTime = time;
    }

    public static void setAudioDuration(RealTimeAsrDetailActivity activity, int seconds) {
        activity.audioDuration = seconds;
    }

    /**
     * True whenever a player exists, playing or not; callers check isPlaying as well.
     */
    public static boolean isPlayingAudio(RealTimeAsrDetailActivity activity) {
        return activity.player != null;
    }

    public static void updateProgress(RealTimeAsrDetailActivity activity, ExoPlayer player) {
        activity.updateProgress(player);
    }

    /** After a seek-bar drag the highlight follows the new position. */
    public static void onProgressSeekFinished(RealTimeAsrDetailActivity activity, ExoPlayer player) {
        activity.updateProgress(player);
    }

    public static void onVerticalSeekFinished(RealTimeAsrDetailActivity activity, ExoPlayer player) {
        activity.updateProgress(player);
    }

    /** Playback ended: back to the start with nothing highlighted. */
    public static void resetPlayback(RealTimeAsrDetailActivity activity) {
        activity.cancelPoll();
        activity.progressSeekBar.setProgress(0);
        activity.verticalSeekBar.setProgress(0);
    }

    /** A sentence span was tapped while editing: stop at the tapped sentence. */
    public static boolean isSeekHighlightEnabled(RealTimeAsrDetailActivity activity) {
        return activity.editing;
    }

    /**
     * Pauses at the seek point: stops the poll, shows the play icons and redraws the highlight
     * once.
     */
    public static void pauseAtSeekPoint(RealTimeAsrDetailActivity activity, ExoPlayer player) {
        player.pause();
        activity.cancelPoll();
        activity.playButton.setImageResource(R.mipmap.ic_rt_play_zld);
        activity.ivPlay.setImageResource(R.mipmap.ic_rt_play_zld);
        activity.updateProgress(player);
    }

    /**
     * Resumes with the pause icons and a fresh poll.
     */
    public static void playFromSeekPoint(RealTimeAsrDetailActivity activity, ExoPlayer player) {
        activity.playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
        activity.ivPlay.setImageResource(R.mipmap.ic_rt_pause_zld);
        player.play();
        activity.startProgressTimer(player);
    }

    /**
     * Rereads the file row and saves it, not just a redraw.
     */
    public static void refreshContent(RealTimeAsrDetailActivity activity) {
        activity.refreshData();
    }

    /**
     * Every presenter accessor returns the same presenter, which callers cast to
     * AsrDetailPresenter.
     */
    public static BasePresenter accessPresenterForConvert(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static BasePresenter accessPresenterForCreate(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static BasePresenter getPdfPresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static BasePresenter getSubtitlePresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static BasePresenter getTxtPresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static BasePresenter getWordPresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static AudioFileBean accessAudioFile(RealTimeAsrDetailActivity activity) {
        return activity.audioFile;
    }

    public static ConfirmDialog accessFreeTrialDialog(RealTimeAsrDetailActivity activity) {
        return activity.freeTrialDialog;
    }

    public static ProgressListener accessProgressListener(RealTimeAsrDetailActivity activity) {
        return activity.progressListener;
    }

    public static Context getAppContext(RealTimeAsrDetailActivity activity) {
        return activity.getApplicationContext();
    }

    /**
     * Both open the shared VIP dialog.
     */
    public static void showCommDialog(RealTimeAsrDetailActivity activity, String title, boolean showIcon, boolean showCancel, String desc) {
        activity.showVipDialog(title, showIcon, showCancel, desc);
    }

    public static void showMemberDialog(RealTimeAsrDetailActivity activity, String title, boolean showIcon, boolean showCancel, String desc) {
        activity.showVipDialog(title, showIcon, showCancel, desc);
    }

    /** Share link for the chosen target (1 WeChat ... 6 Moments; onShareUrlResult switches on it). */
    public static void shareLink(RealTimeAsrDetailActivity activity, int target) {
        activity.lastScrollIndex = target;
        // Stores the target, then checks cloud space; the link arrives in onShareUrlResult.
        activity.checkCloudSpaceAndShare(activity.audioFile);
    }

    /**
     * Alias of shareLink.
     */
    public static void startTime(RealTimeAsrDetailActivity activity, int target) {
        shareLink(activity, target);
    }

    /**
     * Uses whatever target was stored last.
     */
    public static void switchCloudTask(RealTimeAsrDetailActivity activity) {
        activity.checkCloudSpaceAndShare(activity.audioFile);
    }

    /** Marks are crossed while dragging the side seek bar: a short vibration for each. */
    public static void onMarkTimeReached(RealTimeAsrDetailActivity activity) {
        activity.vibrateShort();
    }

    /**
     * The mask panel that adjustPanelMargin positions.
     */
    public static View getPanelLayout(RealTimeAsrDetailActivity activity) {
        return activity.bottomLayout;
    }

    public static void exportAudio(RealTimeAsrDetailActivity activity, AudioFileBean bean) {
        activity.showExportAudioPopup(bean);
    }

    /** Saves the recording to the phone, after the dialog that names the folder. */
    public static void AudioPushDialog(RealTimeAsrDetailActivity activity, AudioFileBean bean) {
        activity.showExportDialog(bean);
    }

    /** Step two of the offline order: the language is chosen, the speaker step opens. */
    public static void resetLangPop(RealTimeAsrDetailActivity activity) {
        activity.showSpeakerSplitPop();
    }

    /** Whether a mark lies on the stretch the side seek bar was just dragged over (either direction). */
    public static boolean isBetween(int value, int from, int to) {
        // Direction doesn't matter: a mark at 30000 with a drag from 40000 to 20000 lies inside
        // [20000, 40000].
        return value >= Math.min(from, to) && value <= Math.max(from, to);
    }

    /** Opened with the edit flag: edit mode starts as if the edit button were tapped. */
    public static void enterEditMode(RealTimeAsrDetailActivity activity) {
        activity.editButton.performClick();
    }

    /** "Save?" answered yes: the edited text is saved. */
    public static void updateEditUi(RealTimeAsrDetailActivity activity) {
        activity.saveContentText();
    }

    /**
     * Base span for sentence styles. mode chooses the color, and updateDrawState reads editing and
     * editSavePending at draw time, so the look switches with the keyboard without rebuilding the
     * spans. Subclasses supply the click action.
     */
    public abstract class StyleClickSpan extends ClickableSpan {
        public int mode;

        public StyleClickSpan(int mode) {
            this.mode = mode;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //样式1 文字蓝色，或背景是浅蓝色
            if (mode == 0) {
                // In edit mode with the keyboard open a text color marks the sentence; otherwise a
                // background does.
                if (RealTimeAsrDetailActivity.isEditMode(RealTimeAsrDetailActivity.this) && editSavePending) {
                    ds.setColor(Color.parseColor("#4c88ff"));
                } else {
                    ds.bgColor = Color.parseColor("#B4E0FF");
                }
                //去掉下划线
                ds.setUnderlineText(false);

            }
            //样式2 文字黑色，或背景是透明
            if (mode == 1) {
                if (RealTimeAsrDetailActivity.isEditMode(RealTimeAsrDetailActivity.this) && editSavePending) {
                    ds.setColor(Color.parseColor("#000000"));
                } else {
                    ds.bgColor = Color.parseColor("#00ffffff");
                }
                //去掉下划线
                ds.setUnderlineText(false);
            }
            //样式3：文字黑色，或背景是黄色
            if (mode == 2) {
                if (RealTimeAsrDetailActivity.isEditMode(RealTimeAsrDetailActivity.this) && editSavePending) {
                    ds.setColor(Color.parseColor("#000000"));
                } else {
                    ds.bgColor = Color.parseColor("#FBE997");
                }
                //去掉下划线
                ds.setUnderlineText(false);
            }

        }


    }
}
