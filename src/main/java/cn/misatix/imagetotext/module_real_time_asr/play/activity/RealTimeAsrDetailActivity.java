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
import base.BaseActivity;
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
import common.ConfirmDialog;
import common.ConfirmDialog2;
import common.ProgressListener;
import component.AudioPresenter;
import component.AudioTransPresenter;
import component.ExportPresenter;
import component.FileListPresenter;
import component.LiveSession;
import component.ProgressDialog2;
import component.ShareDataPresenter;
import component.WordPresenter;
import config.AudioFormatConfig;
import contract.AsrDetailContract;
import core.BaseView;
import mvp.BasePresenter;
import prefs.SpUtils;
import presenter.AsrDetailPresenter;
import res.AppResources;
import util.ListUtils;
import util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the detail screen for one recording. It plays the audio, keeps the text segment that
 * matches the play position highlighted, and hosts the share, export, font-size and translate
 * actions. Its static helpers give code outside the class access to fields and methods.
 */
public class RealTimeAsrDetailActivity extends BaseActivity<AsrDetailPresenter> implements AsrDetailContract.AsrViewCallback, View.OnClickListener {

    /**
     * These are bundle keys. Readers must use these constants, because the builders below write
     * under exactly these names.
     */
    public static final String KEY_FOR_DATA = "key_for_data";
    public static final String KEY_FOR_NAME = "key_for_name";
    public static final String KEY_FOR_AUDIO_DATA = "key_for_audio_data";
    public static final String KEY_IS_SHOW_MAXHIT = "key_is_show_maxhit";
    public static final String KEY_FOR_SHARE_INDEX = "key_for_share_index";
    public static final String KEY_FOR_TEXT_TYPE = "key_for_text_type";
    public static final String AUDIO_ID_KEY = "audioId";
    public LinearLayout aiLayout;
    public int freeMaxUseNum;
    public ImageView ivBackward;
    public int freeEnableUseNum;
    public ImageView ivForward;
    public int aiKeywordsStatus;
    public int vipEnableUseNum;
    public ImageView ivPlay;
    public ImageView ivShare;
    public int aiWordLimit;
    public ImageView ivEdit;
    public boolean aiGenerating;
    public String sourceLanguage;
    public ImageView ivClose;
    public ShareDataPresenter shareDataPresenter;
    public boolean isOfflineMode;
    public VerticalSeekBar verticalSeekBar;
    public LinearLayout layoutPlayer;
    public int taskStatus;
    public AiTextTaskRetBean aiTaskResult;
    public LinearLayout layoutProgress;
    public io.reactivex.disposables.b_2 pollDisposable;
    public TextView audioTimeText;
    public ConfirmDialog freeTrialDialog;
    public LinearLayout bottomBar;
    public int currentPlayTime;
    public ProgressListener progressListener;
    public RecyclerView aiRecyclerView;
    public ScrollBottomScrollView scrollView;
    public RelativeLayout layoutRoot;
    public SharePopup sharePopup;
    public LinearLayout layoutMiddle;
    public ImageView ivSearchClose;
    public OrderRealTimeTextBean currentOrderText;
    public LinearLayout layoutLeft;
    public RealTimeTextBean currentText;
    public String audioId;
    public ExportPresenter exportPresenter;
    public String dataName;
    public WordPresenter wordPresenter;
    public RealTimeTransBean realTimeTrans;
    public boolean isKeywordShown;
    public AudioFileBean audioFile;
    public AudioShareExportPop audioExportPop;
    public FileListAudioSharePop fileListSharePop;
    public io.reactivex.disposables.b_2 progressDisposable;
    public FileListPresenter fileListPresenter;
    public String filePath;
    public LiveSession liveSession;
    public boolean isEditing;
    public ConfirmDialog2 exportDialog;
    public LinearLayout layoutRight;
    public boolean isEditSaveFinished;
    public RelativeLayout layoutContent;
    public int lastSeekPosition;
    public ConfirmDialog confirmDialog;
    public LinearLayout layoutSort;
    public int audioDuration;
    public AudioTransPresenter audioTransPresenter;
    public LinearLayout layoutVolume;
    public io.reactivex.disposables.b_2 disposable;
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
    public int exportType;
    public Audio2TxtSubmitPop submitPop;
    public ImageView ivMoreAiGuide;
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
    public com.google.android.exoplayer2.j_2 player;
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
    public List<RealTimeTextBean> realTimeTexts = new ArrayList<>();
    public List<OrderRealTimeTextBean> orderTextList = new ArrayList<>();
    /**
     * The speed mode starts at 2 and changes only through setPlaybackSpeedMode or direct
     * assignment.
     */
    public int playbackSpeedMode = 2;
    public List<MarkTimeBean> markTimes = new ArrayList<>();
    public boolean isSearchActive = false;
    public boolean isTextChanged = false;
    public int lastScrollIndex = 0;
    public String searchKeyword = "";
    /**
     * Switch states are kept as strings, and all of them start as "off".
     */
    public String firstSwitch = "off";
    public String allSwitch = "off";
    public String keywordSwitch = "off";
    public String speakerOnOff = "off";
    public String doubleSpeedSwitchState = "off";
    public List<Integer> matchIndexList = new ArrayList<>();
    /**
     * -1 is the starting value and lies outside any valid list index.
     */
    public int currentMatchIndex = -1;
    /**
     * The path is resolved once, at construction, under the app's external files directory
     * "IdcTmp".
     */
    public String fontFilePath = AppContext.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    public String fontDownloadUrl = "http://res.example/common/font/DENG.TTF";
    public boolean isAutoScroll = true;
    /**
     * The flag is a string and starts as "0".
     */
    public String cloudTaskFlag = "0";
    public int lastProgress = 0;
    public int isDeductTextTime = 0;
    /**
     * -1 is the starting value and lies outside any valid list index.
     */
    public int highlightIndex = -1;
    public boolean isFileLoaded = false;
    public LanguageListBean languageList = null;
    public LanguageListBean asrLanguageList = null;
    public List<SupportLanguageBean> supportLanguages = new ArrayList<>();
    /**
     * taskCode starts empty, and requestTextData sends it as-is until it is set.
     */
    public String taskCode = "";

    /**
     * Several static accessors below return the same presenter field and can be used
     * interchangeably.
     */
    public static BasePresenter presenterOf(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    /**
     * 加关键词
     */
    private void addSpeakerName(int i, List<String> result) {
        // Only items strictly between the first and the last get the "、" separator. A result of
        // three items adds "A", "B、", "C". A one-item result takes this branch and gets no
        // separator.
        if (i == result.size() - 1 || i == 0) {
            keyWords.add(result.get(i));
        } else {
            keyWords.add(result.get(i) + "、");
        }
        // Position i matches the new item only if keyWords already holds exactly i entries. Items
        // must therefore be added in order, starting from 0.
        keywordAdapter.notifyItemInserted(i);
        aiRecyclerView.A1(i);

    }

    public static TextView getTimeTagText(RealTimeAsrDetailActivity activity) {
        return activity.timeTagText;
    }

    /*打开全文翻译页面*/
    private void openTranslateActivity(String langCode, String language) {
        // The editor's current text is passed, so unsaved edits are translated too.
        openActivity(TranslateActivity.class,TranslateActivity.createArguments(dataName, langCode,  language,
                contentEdit.getText().toString()));
    }

    public static BasePresenter getPresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    private void fetchServerFile(Long t) throws Exception {
        try {
            // The Long argument is ignored. Each call repeats the same sync for audioId and the
            // server file id of audioFile.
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
        // The Long argument is ignored. Every call repeats the request with the fixed "1" and the
        // current taskCode, which stays empty until it is assigned.
        presenter.requestTextTask("1", taskCode);
    }

    /**
     * Static setters return the value they stored, so the assignment can be used as an expression.
     */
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
        activity.exportAudioFile(bean);
    }

    public static void callUpdatePlayState(RealTimeAsrDetailActivity activity) {
        activity.updatePlayState();
    }

    public static FileListPresenter getFileListPresenter(RealTimeAsrDetailActivity activity) {
        return activity.fileListPresenter;
    }

    /**
     * The caller supplies an int here, so any narrowing from the player's value happens before
     * this call.
     */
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
        return activity.getTextAt(index);
    }

    public static void callSetPlaySpeed(RealTimeAsrDetailActivity activity, float speed) {
        activity.setPlaySpeed(speed);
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

    public static void callShowOfflineLangPop(RealTimeAsrDetailActivity activity) {
        activity.showOfflineLangPop();
    }

    public static void callObservePlayerProgress(RealTimeAsrDetailActivity activity, com.google.android.exoplayer2.j_2 player) {
        activity.observePlayerProgress(player);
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

    public static void callObservePlayerProgressChecked(RealTimeAsrDetailActivity activity, com.google.android.exoplayer2.j_2 player) {
        activity.observePlayerProgressChecked(player);
    }

    public static BasePresenter resolvePresenter(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static List callGetTextRange(RealTimeAsrDetailActivity activity, int start, int end) {
        return activity.getTextRange(start, end);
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
        return activity.getOrderTextRange(start, end);
    }

    public static String callGetContentText(RealTimeAsrDetailActivity activity) {
        return activity.getContentText();
    }

    public static RealTimeTextBean setCurrentText(RealTimeAsrDetailActivity activity, RealTimeTextBean bean) {
        activity.currentText = bean;
        return bean;
    }

    public static void callCheckAndTranslate(RealTimeAsrDetailActivity activity, String langCode, String language) {
        activity.checkAndTranslate(langCode, language);
    }

    public static void callShowSpeakerPop(RealTimeAsrDetailActivity activity) {
        activity.showSpeakerPop();
    }

    public static TextView getLangNameText(RealTimeAsrDetailActivity activity) {
        return activity.langNameText;
    }

    public static LinearLayout getAiLayout(RealTimeAsrDetailActivity activity) {
        return activity.aiLayout;
    }

    /**
     * Every builder writes data, name and audioId under the same three keys. Each variant adds
     * just one extra value.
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

    /**
     * The share index is written only by this builder. A bundle from the other builders carries no
     * KEY_FOR_SHARE_INDEX entry.
     */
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

    /**
     * KEY_IS_SHOW_MAXHIT is written only here, as a boolean.
     */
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
        activity.loadAudio();
    }

    public static int setExportType(RealTimeAsrDetailActivity activity, int type) {
        activity.exportType = type;
        return type;
    }

    public static SharePopup getSharePopup(RealTimeAsrDetailActivity activity) {
        return activity.sharePopup;
    }

    public static BaseView getBaseView(RealTimeAsrDetailActivity activity) {
        return activity.baseView;
    }

    public static ImageView getIvMoreAiGuide(RealTimeAsrDetailActivity activity) {
        return activity.ivMoreAiGuide;
    }

    public static SpannableString callBuildTipSpan(RealTimeAsrDetailActivity activity) {
        return activity.buildTipSpan();
    }

    public static void callShowTipDialog(RealTimeAsrDetailActivity activity) {
        activity.showTipDialog();
    }

    public static SpannableString callBuildHintSpan(RealTimeAsrDetailActivity activity) {
        return activity.buildHintSpan();
    }

    public static void callShowHintDialog(RealTimeAsrDetailActivity activity) {
        activity.showHintDialog();
    }

    public static ExportPresenter getExportPresenter(RealTimeAsrDetailActivity activity) {
        return activity.exportPresenter;
    }

    public static void callUpdateEditTextAndScroll(RealTimeAsrDetailActivity activity) {
        activity.updateEditTextAndScroll();
    }

    public static void callShowMoreDialog(RealTimeAsrDetailActivity activity) {
        activity.showMoreDialog();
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
        activity.showVipGuideDialog(title, first, second, message);
    }

    public static BasePresenter presenterFrom(RealTimeAsrDetailActivity activity) {
        return activity.presenter;
    }

    public static void callOnIndexSelected(RealTimeAsrDetailActivity activity, int index) {
        activity.onIndexSelected(index);
    }

    public static void callShareAudioFile(RealTimeAsrDetailActivity activity, AudioFileBean bean) {
        activity.shareAudioFile(bean);
    }

    public static void callShowExportPopup(RealTimeAsrDetailActivity activity) {
        activity.showExportPopup();
    }

    // 播放器进度回调
    private void onPlayerProgressChecked(com.google.android.exoplayer2.j_2 player, Long progress) throws Exception {
        try {
            // 实时展示播放进度
            currentTimeText.setText(TimeUtils.formatTime(player.p()));
            progressSeekBar.setProgress((int) player.p());
            verticalSeekBar.setProgress((int) player.p());
            // 编辑中，不允许联动高亮
            if (isEditing && isEditSaveFinished) {
                return;
            }
            // The value from player.p() is compared before it is cast and stored. When it has not
            // moved since the last tick, the highlight work below is skipped.
            if (currentPlayTime == player.p()) {//时间没变，不高亮
                return;
            }
            currentPlayTime = (int) player.p();
            // An empty orderTextList selects the plain path, which uses realTimeTexts and
            // currentText. Otherwise the ordered segments and currentOrderText drive the
            // highlight. Each branch refreshes only when the play time leaves the bounds of the
            // current segment, or when no segment is current yet.
            if (ListUtils.isEmpty(orderTextList)) {
                if (currentText != null) {
                    // Both bounds are inclusive. With a start of 1000 and an end of 4000, a play
                    // time of 3500 or 4000 keeps the current highlight, while 999 or 4001 calls
                    // updateEditTextAndScroll.
                    if (currentPlayTime > currentText.getEnd_time() || currentPlayTime < currentText.getStart_time()) {
                        updateEditTextAndScroll();
                    }
                } else {
                    updateEditTextAndScroll();
                }
            } else {
                if (currentOrderText != null) {
                    // This is the same inclusive bounds check, made against getStartTime and
                    // getEndTime of the ordered segment.
                    if (currentPlayTime > currentOrderText.getEndTime() || currentPlayTime < currentOrderText.getStartTime()) {
                        refreshSelectionText();
                    }
                } else {
                    refreshSelectionText();
                }
            }
        } catch (Exception e) {
            // An exception from any step of a tick ends here and is not rethrown. The steps after
            // it are skipped for that tick, and the throws clause never fires from this body.
            e.toString();
        }
    }

    public static void callShowSharePopup(RealTimeAsrDetailActivity activity) {
        activity.showSharePopup();
    }

    // 播放器进度回调
    private void onPlayerProgress(com.google.android.exoplayer2.j_2 player, Long progress) throws Exception {
        // This matches onPlayerProgressChecked except that it has no editing guard. Highlighting
        // follows playback here even while the text is being edited.
        try {
            // 实时展示播放进度
            currentTimeText.setText(TimeUtils.formatTime(player.p()));
            progressSeekBar.setProgress((int) player.p());
            verticalSeekBar.setProgress((int) player.p());
            // When the time is unchanged, the label and seek bars are still refreshed, but no
            // segment lookup is made.
            if (currentPlayTime == player.p()) {//时间没变，不高亮
                return;
            }
            currentPlayTime = (int) player.p();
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
            // Exceptions are caught and not rethrown here either, so a failing tick does not reach
            // the caller.
            e.toString();
        }

    }

    // 云端空间不足时提示，否则生成分享链接
    public final void checkCloudSpaceAndShare(AudioFileBean bean) {
        // The VIP and non-VIP checks cannot both match. A VIP short on space only gets a toast,
        // while a non-VIP gets the upgrade guide dialog below.
        if (AudioFormatConfig.isVip() && !AudioFormatConfig.hasEnoughCloudSpace(bean.getFileSize())) {
            showToast(getResources().getString(AppResources.string.toast_cloud_not_enough));
            return;
        }
        if (!AudioFormatConfig.isVip() && !AudioFormatConfig.hasEnoughCloudSpace(bean.getFileSize())) {
            // The tag is assigned before showVipGuideDialog, so it is already set when the dialog
            // appears.
            guideDialogTag = "\u5f15\u5bfc\u5f39\u6846_\u5206\u4eab\u94fe\u63a5\u4e91\u7aef\u7a7a\u95f4\u4e0d\u8db3";
            showVipGuideDialog("\u6269\u5927\u4e91\u7aef\u7a7a\u95f4", true, true,
                    "\u4f60\u7684\u4e91\u7aef\u7a7a\u95f4\u4e0d\u8db3\uff0c\u5f00\u901a\u4f1a\u5458\n\u4e91\u7aef\u7a7a\u95f4\u6269\u5927\u81f35GB");
            return;
        }
        // This is reached only when hasEnoughCloudSpace accepts bean.getFileSize().
        presenter.createShareLink(bean);
    }

    // 字号选择弹窗，选中后保存并应用到正文
    public final void showEditSizePop() {
        // The pop is built on the first call and reused after that, so it keeps its state between
        // showings.
        if (editSizeNewPop == null) {
            editSizeNewPop = new EditSizeNewPop(this);
        }
        // The checked entry is refreshed from the stored size before the pop is shown.
        editSizeNewPop.updateSelectedSize();
        editSizeNewPop.setOnItemClickListener(new EditSizeNewPop.OnItemClickListener() {
            @Override
            public void onExtraLarge() {
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP. The value saved under "text_size" always
                // equals the size applied, so 28, 22, 16 and 14 are the only values this pop
                // writes.
                SpUtils.putInt("text_size", 28);
                RealTimeAsrDetailActivity.this.contentEdit.setTextSize(2, 28.0F);
            }

            @Override
            public void onLarge() {
                SpUtils.putInt("text_size", 22);
                RealTimeAsrDetailActivity.this.contentEdit.setTextSize(2, 22.0F);
            }

            @Override
            public void onMedium() {
                SpUtils.putInt("text_size", 16);
                RealTimeAsrDetailActivity.this.contentEdit.setTextSize(2, 16.0F);
            }

            @Override
            public void onSmall() {
                SpUtils.putInt("text_size", 14);
                RealTimeAsrDetailActivity.this.contentEdit.setTextSize(2, 14.0F);
            }
        });
        editSizeNewPop.showPopupWindow();
    }
}
