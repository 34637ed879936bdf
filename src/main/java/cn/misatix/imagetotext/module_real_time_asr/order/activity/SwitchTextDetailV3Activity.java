/*
 * Shows one audio file's transcript and lets the user play, search, edit, mark, share and export
 * it. loadIntentData takes the audio bean from the intent, either by database id or as a
 * serialized bean. refreshContent then either asks the presenter for the order detail or builds
 * the page locally, reading bundled or saved JSON for the negative sample ids. The transcript
 * lives in textList (speaker paragraphs split into timed details), roleList, markList and setting;
 * RealTimeAdapter renders them, edit paths change them in place, and submitEdit sends a snapshot
 * to the presenter or, for sample audio, saves it to preferences. One MediaPlayer plays the audio,
 * and startNewTimer ticks every 500 ms into updateProgress, which finds the detail under the play
 * position, tints it and scrolls it into view. orderStatus picks the visible layouts, while
 * exportType and shareType, set before each presenter request, pick what handleFilePath and
 * onShareUrlLoaded do with the result.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import android.media.AudioManager;
import android.text.TextUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import androidx.annotation.NonNull;
import java.text.DecimalFormat;
import java.util.Iterator;
import android.graphics.Color;
import android.os.Build;
import java.util.concurrent.TimeUnit;
import java.util.Random;
import android.view.ViewGroup;
import android.os.VibrationEffect;
import java.util.HashSet;
import java.util.Set;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.PlaybackParams;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Display;
import android.view.Gravity;
import android.text.TextPaint;
import java.util.Collections;
import app.AppContext;
import app.ui.base.BaseActivity;
import app.constant.AppConstants;
import app.util.statusbar.StatusBarUtils;
import analytics.AnalyticsParams;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AifnUseInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.ExportAuidoPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectOfflineV1Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1TightTranslatePop;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ClickableMovementMethod;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioImportHitPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioShareExportPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.DoubleClickPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.DoubleSpeedPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizeNewPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.FileListAudioSharePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MoreSettingPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MyMarkPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.QrCodeSharePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SpeakerNamePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SpeakerSplitSelectPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.TransLangPop;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import cn.misatix.imagetotext.module_real_time_asr.util.ShareBitmapUtils;
import cn.zenravio.audio.recording.R;
import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileV2Activity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import dialog.AudioPresenter;
import config.AudioFormatConfig;
import callback.AiTaskCallback;
import component.AudioTransPresenter;
import dialog.ConfirmDialog2;
import dialog.ExportTask;
import dialog.HintDialog;
import dialog.InputDialog;
import dialog.LiveSession;
import dialog.ShareLinkDialog;
import dialog.ShareDataPresenter;
import dialog.WordPresenter;
import event.AudioChangeEvent;
import event.PageEvent;
import event.RefreshEvent;
import event.ReloadEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import mark.MarkItem;
import org.json.JSONException;
import org.json.JSONObject;
import paths.PathConfig;
import component.ExportPresenter;
import popupbean.SpeedOption;
import prefs.PreferenceUtils;
import presenter.SwitchTextDetailPresenter;
import presenter.BasePresenter;
import razerdp.basepopup.BasePopupWindow;
import util.ActivityRouter;
import util.AppUtils;
import util.FileUtils;
import util.LanguageBeanHelper;
import util.LoginNavigator;
import util.PathUtils;
import util.TimeUtils;
import util.WordCountUtils;
import util.AudioUtils;
import util.ShareHelper;
import util.FileShareHelper;
import utils.ToastUtils2;
import user.UserManager;
import task.TaskManager;

/**
 * Most state sits in public fields so the static accessors, anonymous listeners and popups can
 * reach it. presenter, mActivity, showToast, openActivity and the loading and keyboard helpers are
 * not declared in this class, so they come from BaseActivity or its ancestors. onClick dispatches
 * every registered view by its id, and the AiTaskListener callbacks at the end of the class have
 * empty bodies.
 */
public class SwitchTextDetailV3Activity extends BaseActivity<SwitchTextDetailPresenter>
        implements AiTaskCallback.AiTaskListener, View.OnClickListener {
    /**
     * 启动参数
     */
    public static final String KEY_FOR_DATA = "key_for_data";
    public static final String KEY_FROM = "key_from";
    /**
     * When this key holds a non-empty string, loadIntentData loads the audio file from the
     * database with Long.parseLong of it and ignores KEY_FOR_DATA. The value must therefore be a
     * decimal record id.
     */
    public static final String KEY_AUDIO_ID = "audioId";
    public static final String KEY_ORDER_ID = "key_order_id";
    /**
     * Read into isShowSubmitPop with a default of false. checkTimeAndTranscribe then skips the VIP
     * dialog once for a non-VIP user whose remaining time is too short, and clears the flag.
     */
    public static final String KEY_IS_SHOW_SUBMIT_POP = "key_is_show_submit_pop";
    /**
     * Read into pendingAction with a default of 0. For files other than file type 3,
     * refreshContent calls clickPendingTab, where the values 1, 2 and 3 click the txt, word and
     * pdf export containers after one second.
     */
    public static final String KEY_FOR_SHARE_INDEX = "key_for_share_index";
    /**
     * Read into isShowMaxHit. When true, initData calls togglePlayback 500 ms after start; if the
     * player is not prepared by then, togglePlayback only shows the loading toast.
     */
    public static final String KEY_IS_SHOW_MAXHIT = "key_is_show_maxhit";

    /**
     * from definition
     */
    public static final int FROM_HISTORY = 0;
    public static final int FROM_RESULT = 1;

    public ImageView moreImage;
    public RecyclerView.LayoutManager layoutManager;
    public int pendingScrollIndex;
    public TextView cancelText;
    /**
     * The parsed transcript. After loading, textList, roleList and markList are filled from its
     * lists. Edit results write those lists and setting back into it before onEditResult stores it
     * as JSON on the audio bean.
     */
    public OrderRealTimeTextNewBean orderTextBean;
    /**
     * The detail currently under the play position, set by buildHighlightedText, or the detail
     * chosen by search navigation through getDetailAt. The scroll helpers look for its text inside
     * the paragraph. Seeks set it to null, so scrolling pauses until the next highlight picks a
     * detail again.
     */
    public OrderRealTimeTextNewBean.Text.Detail currentDetail;
    public TextView convertButton;
    public boolean isFirstRun;
    public TextView createTimeView;
    public boolean exportRequested;
    public DotView dotView;
    public boolean speakerPanelOpen;
    public TextView fileNameText;
    public AudioPresenter audioPresenter;
    public TextView speakerNameText;
    public SpeakerSplitSelectPop speakerSplitPop;
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList selectedTranslateLang;
    public TextView titleText;
    public boolean isShowSubmitPop;
    public LanguageListBean.OnlyOffline.LanguageSelfCodeList selectedLanguage;
    public LangSelectV1TightTranslatePop translateLangPop;
    public OrderRealTimeTextNewBean.Setting setting;
    public LangSelectOfflineV1Pop langSelectPop;
    public RealTimeAdapter adapter;
    public TransLangPop transLangPop;
    public RelativeLayout opLayout;
    public MediaPlayer mediaPlayer;
    public ImageView backImage;
    public String fileName;
    public InputDialog inputDialog;
    public ConfirmDialog2 secondaryDialog;
    /**
     * Whole seconds of the prepared audio, set together with duration in onPlayerPrepared. The
     * value comes from the millisecond duration by integer division, so 95 400 ms gives 95.
     */
    public int durationSeconds;
    public WordPresenter wordPresenter;
    public ShareDataPresenter shareDataPresenter;
    /**
     * Assigned together with orderStatus wherever a status arrives. The share pop's text actions
     * refuse the values 1 to 3 with a wait toast. When there is no text, they treat 4 as nothing
     * to share and any other value as a prompt to transcribe.
     */
    public int selectedIndex;
    public DoubleClickPop doubleClickPop;
    public boolean isEditing;
    public MyMarkPop markPop;
    /**
     * When this is true as preparation finishes, onPlayerPrepared calls togglePlayback, so the
     * audio starts without a tap.
     */
    public boolean autoPlay;
    public DoubleSpeedPop speedPop;
    public Audio2TxtSubmitPop submitPop;
    public AudioFileBean audioFile;
    public ConfirmDialog2 exportDialog;
    public String audioPath;
    public ConfirmDialog2 compressDialog;
    public AudioTransPresenter audioTransPresenter;
    public LinearLayout failViewLayout;
    public Disposable disposable;
    public ShareLinkDialog progressDialog;
    public LinearLayout audioToTxtLayout;
    public Disposable pollDisposable;
    public MoreSettingPop morePop;
    public LinearLayout searchBar;
    public SpeakerNamePop speakerNamePop;
    public TextView orderStatusText;
    public String createTime;
    public ExportPresenter exportPresenter;
    public TextView retryButton;
    public NestedScrollView scrollView;
    public String fileSize;
    public AudioShareExportPop audioSharePop;
    public LinearLayout baseLayout;
    public ImageView editImage;
    public RelativeLayout conLayout;
    public RecyclerView recyclerView;
    public String cloudId;
    public TextView totalTimeText;
    public ImageView playButton;
    public ImageView prevButton;
    public LinearLayout opContainer;
    public String translateContent;
    public LinearLayout pdfContainer;
    public boolean isShowMaxHit;
    public FileListAudioSharePop sharePopup;
    public TextView failMsgText;
    public String convertHint = "";
    public TextView summaryView;
    public HintDialog hintDialog;
    public VerticalSeekBar playbackSeekBar;
    public ImageView nextButton;
    public TextView bottomTextView;
    public List<String> speakerList;
    public LiveSession liveSession;
    public RelativeLayout normalToolbar;
    public int shareType;
    public ConfirmDialog2 busyDialog;
    public LinearLayout speakerContainer;
    public AudioImportHitPop audioImportHitPop;
    public LinearLayout wordContainer;
    public ExportTask exportTask;
    public LinearLayout copyContainer;
    public QrCodeSharePop qrCodePop;
    public ImageView seekLeftImage;
    public RelativeLayout refreshLayout;
    public int totalMatchCount;
    public ExportAuidoPopup exportPopup;
    public TextView seekBarNumText;
    public TextView audioToTitleText;
    public ImageView seekRightImage;
    public LinearLayout clipContainer;
    /**
     * Obtained in initData. vibrateShort uses it without a null check, so initData must have run
     * before any seek-bar drag or control click reaches vibrateShort.
     */
    public Vibrator vibrator;
    public EditSizePop editSizePop;
    public TextView durationText;
    public LinearLayout shareContainer;
    public TextView contentView;
    public LinearLayout txtContainer;
    public EditSizeNewPop editSizePop2;
    public EditText searchInput;
    /**
     * Playback position in milliseconds that buildHighlightedText compares with paragraph and
     * detail times. updateProgress writes it from CurrentTime on each tick where the position
     * changed.
     */
    public int currentTime;
    public TextView goVip1Text;
    public TextView seekTotalTimeText;
    public TextView goVip2Text;
    /**
     * Raw screen coordinates of the last finger lift on a paragraph EditText, recorded in the
     * adapter's onTouch callback. onSentenceClick passes them to showDoubleClickPop as the popup
     * position.
     */
    public int endX;
    public RelativeLayout toolbarLayout;
    public ImageView finishImage;
    public int endY;
    public ImageView toolImage;
    public boolean submitPopVisible;
    public TextView bottomActionButton;
    public TextView refreshLabel;
    public TextView searchText;
    public LinearLayout transOpContainer;
    /**
     * Index in textList of the paragraph holding the play position. buildHighlightedText sets it,
     * and a span click sets it before seeking. togglePlayback focuses this row, and
     * updateHighlightProgress scrolls to it.
     */
    public int activeIndex;
    public TextView matchCounter;
    public int startY;
    public LinearLayout transHeaderContainer;
    /**
     * Taken from the order detail's is_deduct_texttime. A value of 1 lets a non-VIP user copy and
     * export text. It is also given to the share pop and written to the audio bean by
     * saveSwitchStatus.
     */
    public int copyLimit;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();
    /**
     * The switches treat 0 as ready to transcribe, 1 to 3 as in progress, 4 as finished with text
     * and 5 as failed. Any other value gets the default branches, which show the "正在努力转写" waiting
     * text and the refresh label.
     */
    public int orderStatus = -1;
    /**
     * Index of the chosen option in the speed pop. It is passed to updateSelection when the pop
     * opens and replaced by the index the user picks.
     */
    public int selectedSpeed = 2;
    public int fromSource = 0;
    /**
     * An empty value, or the null returned when the bundle lacks the key, makes refreshContent
     * build the page from the audio file instead of requesting the order detail.
     */
    public String orderId = "";
    /**
     * Paragraph index used by search navigation, refreshSearchResults and getDetailAt. It is
     * independent of activeIndex, which follows playback.
     */
    public int currentPosition = 0;
    /**
     * Start times in milliseconds of the marks matched by updateMarkDots. They feed the seek-bar
     * dots, and the drag vibration uses them when markList is empty.
     */
    public List<Integer> startTimes = new ArrayList<>();
    /**
     * Index into the current paragraph's list of match offsets from findAllIndexes. applySearch
     * resets it, matchOffset and lastTextIndex to -1, so the next arrow press picks a match afresh
     * in whatever paragraph it lands on.
     */
    public int matchIndex = -1;
    public int matchOffset = -1;
    public int matchEnd = -1;
    public int retryCount = 0;
    public String keyword = "";
    /**
     * Either "on" or "off", read from the audio_detail_speaker_fn preference JSON. "on" keeps the
     * refresh layout and bottom action visible, and makes startTranscribe use transfer type 2 when
     * the type argument is not 1.
     */
    public String onOff = "off";
    /**
     * Set when the list is touched and cleared by the play, seek and seek-bar controls. While it
     * is true, scrollToSentence leaves the list where the user put it.
     */
    public boolean userTouching = false;
    /**
     * onTextChanged returns early while this is true. It is cleared whenever the edited text
     * differs from the paragraph's stored sentences.
     */
    public boolean textMatched = false;
    /**
     * Reset to 0 by applySearch and shown as the left number of the counter right after a search.
     * The arrow buttons count with matchNumber instead.
     */
    public int matchPosition = 0;
    public boolean isHandling = false;
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isHandling = false;
        }
    };
    public boolean isPlayCompleted = false;
    public int lastTextIndex = -1;
    /**
     * onTimeLimitReached adds maxDuration to this total before leaving the screen.
     */
    public long elapsedTime = 0L;
    public int elapsedSeconds = 0;
    public String[] chineseDigits = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7 200 000. The int product is within range
     * before it is widened to long.
     */
    public long maxDuration = 2 * 60 * 60 * 1000;
    /**
     * PDF export needs this font file. onExportClick downloads fontUrl to this path when the file
     * is missing, and otherwise goes straight to the export options. The path is computed when the
     * activity object is constructed.
     */
    public String localFontPath = AppContext.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    public String fontUrl = app.AppContext.getContext().getString(R.string.font_url);
    /**
     * Reset to 0 right before splitAudio is requested from the split dialog.
     */
    public int splitCount = 0;
    /**
     * Chosen just before a download so that handleFilePath knows what to do with the returned
     * path: 3 opens the navigator with the file, 4 shows the export dialog, 5 and 6 share to the
     * primary and secondary targets, 7 shares generically and 8 opens the audio editor. 1 shows
     * the saved path and 2 shares the file.
     */
    public int exportType = 0;
    public int sessionIndex = 1;
    public String selectedCode = "0";
    /**
     * Palette for new speaker roles. showSpeakerNamePop gives a new role the first colour no
     * existing role uses, or a random entry once all eight are taken.
     */
    public String[] bgColors = {"#ec6800", "#d6e9ca", "#bbc8e6", "#4d5aaf", "#f19072", "#f5e56b", "#007b43", "#674196"};
    public int activeSpeaker = 0;
    /**
     * Set when updateHighlightProgress starts scrolling to an unbound active row, and cleared when
     * the posted check finds the row bound. This keeps each tick from starting another scroll.
     */
    public boolean isScrollPending = false;
    /**
     * mergeSegmentOnDelete sets it on the first delete press at a paragraph start, and
     * mergeHandler clears it two seconds later. updateHighlightProgress also writes the player's
     * playing state into it so the posted check knows whether to resume.
     */
    public boolean pendingMerge = false;
    public int scrollState = 0;
    /**
     * True from the edit button until onEditResult handles type 6. Only then do the paragraph text
     * callbacks change the data, span clicks pause playback and mark pops stay closed.
     */
    public boolean editMode = false;
    /**
     * Set only by onPlayerPrepared. togglePlayback starts the player only when it is true, and
     * otherwise restores the play icon and shows a loading toast.
     */
    public boolean isMediaPrepared = false;
    public LanguageListBean languageListBean = null;
    public LanguageListBean translateListBean = null;
    /**
     * Filled by the list-taking onLanguageListLoaded and handed to TransLangPop by
     * showTransLangPop.
     */
    public List<SupportLanguageBean> supportLanguages = new ArrayList<>();

    /**
     * 按标记时间升序比较
     */
    public static int compareMarkItems(MarkItem first, MarkItem second) {
        // Compares by parsing getStartTime() as an int on every call, so each mark time must be a
        // decimal integer string. Equal times return 0, which keeps sorting consistent.
        if (Integer.parseInt(first.getStartTime()) < Integer.parseInt(second.getStartTime())) {
            return -1;
        }
        if (Integer.parseInt(first.getStartTime()) == Integer.parseInt(second.getStartTime())) {
            return 0;
        }
        return 1;
    }

    /**
     * Completion handler: puts back the play icon and zeroes the elapsed label. The seek bar keeps
     * its last progress, and the player argument is not read.
     */
    private void resetPlayUi(MediaPlayer mediaPlayer) {
        playButton.setImageResource(R.mipmap.ic_rt_play_zld);
        durationText.setText("00:00");
    }

    /**
     * Runs once the asynchronous prepare from initMediaPlayer completes. Everything that needs the
     * real duration is set up here.
     */
    private void onPlayerPrepared(MediaPlayer player) {
        // duration and durationSeconds both get whole seconds. checkTimeAndTranscribe later
        // compares duration with the user's remaining transcription time.
        duration = durationSeconds = player.getDuration() / 1000;
        totalTimeText.setText(TimeUtils.formatTime(player.getDuration()));
        seekTotalTimeText.setText(TimeUtils.formatTime(player.getDuration()));
        playbackSeekBar.setProgress(0);
        // The bar and the dot view use milliseconds, the same unit as getCurrentPosition. Seek-bar
        // progress can therefore go to seekTo unchanged, and mark times in milliseconds land on
        // the right dots.
        playbackSeekBar.setMax(player.getDuration());
        dotView.setMaxProgress(player.getDuration());
        // This is set before autoPlay is checked, so togglePlayback() already sees a prepared
        // player.
        isMediaPrepared = true;
        if (autoPlay) {
            togglePlayback();
        }
    }

    /**
     * 刷新其他段落的标记，并高亮当前播放的段落
     */
    private void updateHighlightProgress(MediaPlayer player, Long aLong) throws Exception {
        try {
            // A paused player keeps reporting the same position, so repeated calls skip the span
            // work and only refresh the bar and label.
            if (currentTime != player.getCurrentPosition()) {
                currentTime = player.getCurrentPosition();
                String newCurrentTime = currentTime + "";
                SpannableString highlightText = buildHighlightedText();
                if (highlightText != null) {
                    for (int i = 0; i < textList.size(); i++) {
                        if (i == activeIndex) {
                            continue;
                        }
                        List<OrderRealTimeTextNewBean.Text.Detail> detailList = textList.get(i).getDetail();
                        // 0. 获取原始文本
                        String originalText = textList.get(i).getSentences();
                        SpannableString spannable = new SpannableString(originalText);
                        int offset = 0;
                        if (detailList != null) {
                            for (OrderRealTimeTextNewBean.Text.Detail detail : detailList) {
                                if (detail == null) continue;
                                String sentences = detail.getSentences();
                                if (sentences.equals("")) continue;
                                // The span type selects the background in
                                // HighlightSpan.updateDrawState. Type 2 goes to details whose
                                // start and end both equal a mark's, and type 1 goes to the rest.
                                // The offset advances by each non-empty detail's length, so spans
                                // line up only while the paragraph text equals its details joined
                                // in order.
                                if (markList != null && markList.size() > 0) {
                                    boolean isExist = false;
                                    for (OrderRealTimeTextNewBean.Mark mark : markList) {
                                        if (mark.getStartTime().equals(detail.getStartTime()) &&
                                                mark.getEndTime().equals(detail.getEndTime())) {
                                            isExist = true;
                                            break;
                                        }
                                    }
                                    if (isExist) {
                                        spannable.setSpan(new MarkedTextSpan(2, detail), offset,
                                                offset + sentences.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        spannable.setSpan(new UnmarkedTextSpan(1, detail), offset,
                                                offset + sentences.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } else {
                                    spannable.setSpan(new PlainTextSpan(1, detail), offset,
                                            offset + sentences.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                offset += sentences.length();
                            }
                        }
                        adapter.notifyItemChanged(i);
                    }
                    EditText etText = (EditText) adapter.getViewByPosition(activeIndex, R.id.et_result);
                    if (etText == null) {
                        // The assignment stores whether playback was running, so the posted check
                        // can restart it after the scroll.
                        if (pendingMerge = mediaPlayer.isPlaying()) {
                            playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                            mediaPlayer.pause();
                            cancelSubscription();
                        }
                        // Only the first tick that finds the row unbound scrolls; later ticks wait
                        // for the pending scroll.
                        if (!isScrollPending) {
                            isScrollPending = true;
                            scrollToPosition(activeIndex);
                        }
                        // The post runs after the next layout pass, when the scrolled-to row may
                        // be bound. If it is still missing, nothing happens and isScrollPending
                        // stays set.
                        recyclerView.post(() -> {
                            EditText view = (EditText) adapter.getViewByPosition(activeIndex, R.id.et_result);
                            if (view != null) {
                                isScrollPending = false;
                                userTouching = false;
                                if (pendingMerge) {
                                    playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
                                    getMediaPlayer(this).start();
                                    SwitchTextDetailV3Activity.this.updateProgress(getMediaPlayer(this));
                                } else {
                                    showHighlightText(view, highlightText);
                                }
                            }
                        });
                    } else {
                        showHighlightText(etText, highlightText);
                    }
                }
            }
            // The bar and the elapsed label are updated on every call, including ticks where the
            // position did not change.
            playbackSeekBar.setProgress(player.getCurrentPosition());
            durationText.setText(TimeUtils.formatTime(player.getCurrentPosition()));
        } catch (Exception e) {
            new StringBuilder().append("eee1").append(e.toString());
        }
    }

    /**
     * Opens TranslateActivity with translateContent, the chosen language and the whole transcript
     * joined by getAllText. showTransLangPop uses it when the audio bean has no audio id.
     */
    private void openTranslate(String languageCode, String languageName) {
        openActivity(TranslateActivity.class,
                TranslateActivity.createArguments(translateContent, languageCode, languageName, getAllText()));
    }

    /**
     * Opens TranslateNewActivity with the audio id as a decimal string instead of the transcript
     * text. It requires a non-null audioFile.
     */
    private void openTranslateNew(String languageCode, String languageName) {
        String translateContent = this.translateContent;
        String audioIdText = String.valueOf(audioFile.getAudioId());
        openActivity(TranslateNewActivity.class,
                TranslateNewActivity.createArguments(translateContent, languageCode, languageName, "" + audioIdText));
    }

    /**
     * 请求详情
     */
    private void requestDetail(Long aLong) throws Exception {
        try {
            exportRequested = true;
            presenter.getOrderDetail(orderId, audioFile.getServerFileId(), false);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same as buildSubmitBundle with the submit-pop flag off.
     */
    public static Bundle buildBundle(AudioFileBean bean, int from, String orderId) {
        return buildSubmitBundle(bean, from, orderId, false);
    }

    /**
     * Carries the share index instead of the submit-pop flag. loadIntentData then reads false for
     * that flag and the index into pendingAction.
     */
    public static Bundle buildShareBundle(AudioFileBean bean, int from, String orderId, int shareIndex) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FOR_DATA, bean);
        bundle.putInt(KEY_FROM, from);
        bundle.putString(KEY_ORDER_ID, orderId);
        bundle.putInt(KEY_FOR_SHARE_INDEX, shareIndex);
        return bundle;
    }

    public static Bundle buildSubmitBundle(AudioFileBean bean, int from, String orderId, boolean isShowSubmitPop) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FOR_DATA, bean);
        bundle.putInt(KEY_FROM, from);
        bundle.putString(KEY_ORDER_ID, orderId);
        bundle.putBoolean(KEY_IS_SHOW_SUBMIT_POP, isShowSubmitPop);
        return bundle;
    }

    /**
     * Full launch bundle. loadIntentData reads every key here, and each boolean defaults to false
     * when a shorter builder leaves it out.
     */
    public static Bundle buildMaxHitBundle(AudioFileBean bean, int from, String orderId, boolean isShowSubmitPop,
                                           boolean isShowMaxHit) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FOR_DATA, bean);
        bundle.putInt(KEY_FROM, from);
        bundle.putString(KEY_ORDER_ID, orderId);
        bundle.putBoolean(KEY_IS_SHOW_SUBMIT_POP, isShowSubmitPop);
        bundle.putBoolean(KEY_IS_SHOW_MAXHIT, isShowMaxHit);
        return bundle;
    }

    public ExportPresenter shareMenuPop;
    public ConfirmDialog2 secondaryPop;
    public LanguageListBean languageList = null, languageList2 = null;

    /**
     * Builds the player only once. Later calls do nothing while mediaPlayer is non-null.
     * Preparation is asynchronous, so duration and start of playback are handled in
     * onPlayerPrepared, not here.
     */
    public final void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // The bar and the elapsed label are cleared before the asynchronous prepare, so stale
            // values from earlier audio are not shown meanwhile.
            playbackSeekBar.setProgress(0);
            durationText.setText("00:00");
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Completion resets only the play button and the elapsed label. The player stays
            // prepared, so the next start replays from the beginning.
            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                resetPlayUi(mediaPlayer);
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    String msg = what + "==" + extra;
                    // Returning false makes MediaPlayer also call the completion listener after an
                    // error, so resetPlayUi runs on failure too.
                    return false;
                }

            });

            try {
                // reset returns the new player to its idle state, the only state in which
                // setDataSource is accepted.
                mediaPlayer.reset();
                // audioPath is either the local file path or the voice URL from the order detail.
                // showVoiceTextOrderDetail fills it only when it was empty.
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepareAsync();
                // The listener is registered after prepareAsync is called. This still works
                // because a MediaPlayer created on the main thread posts its prepared callback to
                // the main looper, which cannot run until this method returns.
                mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    onPlayerPrepared(mediaPlayer);
                });
            } catch (Exception e) {
                // On failure, isMediaPrepared stays false, so togglePlayback keeps answering with
                // the loading toast instead of starting the player.
                e.printStackTrace();
                WordCountUtils.writeLog(AppContext.get(), "播放文件异常:\n方法：initMediaPlayer\n错误信息=" + e.getMessage(), "initMediaPlayer");
                showToast("播放文件异常");
            }
        }
    }

    /**
     * Forwards a speed factor from the speed pop to setPlaybackSpeed. Despite the name, it does
     * not touch the highlight or the seek bar.
     */
    public static void updateProgress(SwitchTextDetailV3Activity v, float pro) {
        v.setPlaybackSpeed(pro);
    }

    /**
     * The static accessors below let listeners and helper classes read or set private-looking
     * state through the activity. The setters return the value they store so they can sit inside
     * expressions.
     */
    public static boolean setSubmitPopVisible(SwitchTextDetailV3Activity activity, boolean visible) {
        activity.submitPopVisible = visible;
        return visible;
    }

    public static ConfirmDialog2 getSecondaryPop(SwitchTextDetailV3Activity activity) {
        return activity.secondaryPop;
    }

    public static BasePresenter getPresenter(SwitchTextDetailV3Activity activity) {
        return activity.presenter;
    }

    public static ConfirmDialog2 getCompressDialog(SwitchTextDetailV3Activity activity) {
        return activity.compressDialog;
    }

    public static AudioFileBean getAudioFile(SwitchTextDetailV3Activity activity) {
        return activity.audioFile;
    }

    public static BasePresenter presenterOf(SwitchTextDetailV3Activity activity) {
        return activity.presenter;
    }

    public static OrderRealTimeTextNewBean.Setting getSetting(SwitchTextDetailV3Activity activity) {
        return activity.setting;
    }

    public static void invokeRefreshDetail(SwitchTextDetailV3Activity activity) {
        activity.refreshDetail();
    }

    public static View getFloatingLayout(SwitchTextDetailV3Activity activity) {
        return activity.audioToTxtLayout;
    }

    public static void setPositioned(SwitchTextDetailV3Activity activity, boolean positioned) {
        activity.floatingPositioned = positioned;
    }

    public static View getTipView(SwitchTextDetailV3Activity activity) {
        return activity.seekBarNumText;
    }

    public static View getEditLayout(SwitchTextDetailV3Activity activity) {
        return activity.editImage;
    }

    public static View getDisplayLayout(SwitchTextDetailV3Activity activity) {
        return activity.opLayout;
    }

    public static MediaPlayer getMediaPlayer(SwitchTextDetailV3Activity activity) {
        return activity.mediaPlayer;
    }

    public static MoreSettingPop getMorePop(SwitchTextDetailV3Activity activity) {
        return activity.morePop;
    }

    public static SpeakerNamePop getSpeakerNamePop(SwitchTextDetailV3Activity activity) {
        return activity.speakerNamePop;
    }

    public static void invokeShowShareMenu(SwitchTextDetailV3Activity activity) {
        activity.showShareMenu();
    }

    public static void invokeRefreshContent(SwitchTextDetailV3Activity activity) {
        activity.refreshContent();
    }

    public static String getFileName(SwitchTextDetailV3Activity activity) {
        return activity.fileName;
    }

    public static int setExportType(SwitchTextDetailV3Activity activity, int type) {
        activity.exportType = type;
        return type;
    }

    public static String getAudioPath(SwitchTextDetailV3Activity activity) {
        return activity.audioPath;
    }

    public static BasePresenter accessPresenter(SwitchTextDetailV3Activity activity) {
        return activity.presenter;
    }

    public static int getOrderStatus(SwitchTextDetailV3Activity activity) {
        return activity.orderStatus;
    }

    public static String accessContentText(SwitchTextDetailV3Activity activity) {
        return activity.getAllText();
    }

    public static void invokeUpdatePlayer(SwitchTextDetailV3Activity activity, MediaPlayer player) {
        activity.updateProgress(player);
    }

    /**
     * Builds the audio-sharing menu once and re-registers its listener on every call. With a local
     * file, each share option copies it to the export directory on a worker thread and shares the
     * copy. Without one, it sets exportType and downloads the audio so that handleFilePath
     * finishes the share.
     */
    public final void showShareMenu() {
        if (shareMenuPop == null)
            shareMenuPop = new ExportPresenter(this);
        shareMenuPop.setOnItemClickListener(new ExportPresenter.OnItemClickListener() {
            @Override
            public void onShareAudio(View view) {
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "音频文件"));
                if (audioFile != null) {
                    showLoadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The copy is named after the bean title with the extension of the
                            // local file name. For example, title "Meeting" and local file
                            // "rec_01.m4a" give export dir + "Meeting.m4a".
                            String path = PathUtils.getExportDir() + audioFile.getTitle() + "." + FileUtils.getExtension(new File(audioFile.getFileLocalPath()).getName());
                            com.blankj.utilcode.util.FileUtils.copy(audioFile.getFileLocalPath(), path);
                            // The share and the loading dialog must be handled on the UI thread,
                            // so the worker thread hands back through runOnUiThread after the
                            // copy.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    ToastUtils2.share(SwitchTextDetailV3Activity.this, path);
                                }
                            });
                        }
                    }).start();
                } else {
                    // exportType 7 makes handleFilePath call the generic share once the download
                    // delivers its path.
                    exportType = 7;
                    SwitchTextDetailV3Activity.this.presenter.downloadAudio(audioPath, fileName);
                }
            }

            @Override
            public void onShareAudioToWeChat(View view) {
                if (audioFile != null) {
                    showLoadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String path = PathUtils.getExportDir() + audioFile.getTitle() + "." + FileUtils.getExtension(new File(audioFile.getFileLocalPath()).getName());
                            com.blankj.utilcode.util.FileUtils.copy(audioFile.getFileLocalPath(), path);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    ToastUtils2.shareTo(SwitchTextDetailV3Activity.this, path, ToastUtils2.TARGET_PRIMARY);
                                }
                            });
                        }
                    }).start();
                } else {
                    exportType = 5;
                    SwitchTextDetailV3Activity.this.presenter.downloadAudio(audioPath, fileName);
                }
            }

            @Override
            public void onShareAudioToQQ(View view) {
                if (audioFile != null) {
                    showLoadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String path = PathUtils.getExportDir() + audioFile.getTitle() + "." + FileUtils.getExtension(new File(audioFile.getFileLocalPath()).getName());
                            com.blankj.utilcode.util.FileUtils.copy(audioFile.getFileLocalPath(), path);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    ToastUtils2.shareTo(SwitchTextDetailV3Activity.this, path, ToastUtils2.TARGET_SECONDARY);
                                }
                            });
                        }
                    }).start();
                } else {
                    exportType = 6;
                    SwitchTextDetailV3Activity.this.presenter.downloadAudio(audioPath, fileName);
                }
            }

            // Exporting shares the local path directly, without copying to the export directory,
            // and closes the menu. Without a local file it downloads first, with exportType 4, so
            // handleFilePath opens the export dialog.
            @Override
            public void onExportAudio(View view) {
                if (audioFile != null) {
                    ToastUtils2.share(SwitchTextDetailV3Activity.this, audioFile.getFileLocalPath());
                    SwitchTextDetailV3Activity.this.shareMenuPop.dismiss();
                } else {
                    exportType = 4;
                    SwitchTextDetailV3Activity.this.presenter.downloadAudio(audioPath, fileName);
                }
            }
        });
        shareMenuPop.show();
    }

    /**
     * The String-id builders put the id under "audioId", so loadIntentData loads the bean from the
     * database. The string must parse as a long.
     */
    public static Bundle buildAudioBundle(String mAudioId, int mFrom, String mOrderId) {
        return buildSubmitPopBundle(mAudioId, mFrom, mOrderId, false);
    }

    /**
     * Like buildShareBundle but by record id. The share index becomes pendingAction in
     * loadIntentData.
     */
    public static Bundle buildShareIndexBundle(String mAudioId, int mFrom, String mOrderId, int shareIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("audioId", mAudioId);
        bundle.putInt("key_from", mFrom);
        bundle.putString("key_order_id", mOrderId);
        bundle.putInt("key_for_share_index", shareIndex);
        return bundle;
    }

    /**
     * Like buildSubmitBundle but by record id. The flag is read back with a default of false.
     */
    public static Bundle buildSubmitPopBundle(String mAudioId, int mFrom, String mOrderId, boolean showSubmitPop) {
        Bundle bundle = new Bundle();
        bundle.putString("audioId", mAudioId);
        bundle.putInt("key_from", mFrom);
        bundle.putString("key_order_id", mOrderId);
        bundle.putBoolean("key_is_show_submit_pop", showSubmitPop);
        return bundle;
    }

    public static Bundle buildMaxHitBundle(String mAudioId, int mFrom, String mOrderId, boolean showSubmitPop, boolean showMaxHit) {
        Bundle bundle = new Bundle();
        bundle.putString("audioId", mAudioId);
        bundle.putInt("key_from", mFrom);
        bundle.putString("key_order_id", mOrderId);
        bundle.putBoolean("key_is_show_submit_pop", showSubmitPop);
        bundle.putBoolean("key_is_show_maxhit", showMaxHit);
        return bundle;
    }

    /**
     * Called on every resume. It prefers the language list cached under the LanguageListBean
     * preference and asks the presenter to fetch one only when the cache is empty. The fetched
     * list arrives in onLanguageListLoaded, which fills the same fields.
     */
    public final void loadLanguageList() {
        //加载语音识别支持的语种
        String voice2TextSupportLanguages = (String) PreferenceUtils.get("LanguageListBean", "");
        if (!voice2TextSupportLanguages.equals("")) {
            LanguageListBean languageListBean = new Gson().fromJson(voice2TextSupportLanguages, new TypeToken<LanguageListBean>() {
            }.getType());
            // Filter 4 gives the translation languages, with a default picked for
            // selectedTranslateLang. Filter 5 gives the recognition languages in languageList2,
            // narrowed by the file's ASR language when it has one.
            languageList = LanguageBeanHelper.filterLanguages(4, languageListBean);
            selectedTranslateLang = LanguageBeanHelper.getDefaultLanguage(languageList);
            if (audioFile != null && audioFile.getAsrLang() != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("tAsrLang()bd:");
                sb.append(audioFile.getAsrLang());
                languageList2 = LanguageBeanHelper.getLanguageListFor(5, languageListBean, audioFile.getAsrLang());
            } else {
                languageList2 = LanguageBeanHelper.filterLanguages(5, languageListBean);
            }
        } else {
            // no cached language list yet, ask the presenter to fetch it
            presenter.fetchLanguageList();
        }
    }


    public LinearLayout errorLayout;
    public RelativeLayout gjzxLayout;
    public LinearLayout leftActionLayout;
    public int pendingAction;
    /**
     * Source label sent with the Um_Event_VipClick event when the user confirms the VIP dialog.
     * Each feature that opens the dialog sets it first.
     */
    public String guideSource;
    /**
     * Either "0" or "1". initSharePop parses it as the link dialog's share type, createShareLink
     * receives it, and onShareUrlLoaded uses the private title, URL and text fields when it is
     * "1".
     */
    public String defaultCode = "0";


    /**
     * Creates a fresh share pop on each call, sized by copyLimit. The text export actions refuse
     * while transcription runs. With no text they either say there is nothing to share, when the
     * status is 4, or start transcription type 1. The link and audio actions go to initSharePop,
     * showShareMenu or video generation.
     */
    public final void showSharePopup() {
        // 示例音频：分享前设置 folderName/folderId
        if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId()== -3)) {
            audioFile.setFolderName(UserManager.getFolderName());
            audioFile.setFolderId(UserManager.getFolderId());
        }
        if (sharePopup != null) {
            sharePopup = null;
        }
        sharePopup = new FileListAudioSharePop(this);
        sharePopup.loadShareConfig(copyLimit);
        sharePopup.setOnItemClickListener(new FileListAudioSharePop.ShareActionListener() {
            @Override
            public void onWordShare() {
                // selectedIndex holds the order status here. The values 1 to 3 mean transcription
                // is still running, so the export waits.
                if (SwitchTextDetailV3Activity.this.selectedIndex != 1 && SwitchTextDetailV3Activity.this.selectedIndex != 2 && SwitchTextDetailV3Activity.this.selectedIndex != 3) {
                    MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareDocuments"
                            , AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出word"));
                    guideSource = "引导弹框_分享文档【导出文字】";
                    // An empty joined transcript means there is nothing to export. Status 4 then
                    // means a finished but empty result, and any other status prompts a new
                    // transcription.
                    if (TextUtils.isEmpty(accessContentText(SwitchTextDetailV3Activity.this))) {
                        if (SwitchTextDetailV3Activity.this.selectedIndex == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            startTranscribe(1);
                        }
                    } else {
                        SwitchTextDetailV3Activity.this.presenter
                                .exportFile(SwitchTextDetailV3Activity.this.wordContainer);
                    }
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onTxtShare() {
                if (SwitchTextDetailV3Activity.this.selectedIndex != 1 && SwitchTextDetailV3Activity.this.selectedIndex != 2 && SwitchTextDetailV3Activity.this.selectedIndex != 3) {
                    MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareDocuments"
                            , AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出TXT"));
                    guideSource = "引导弹框_分享文档【导出文字】";
                    if (TextUtils.isEmpty(accessContentText(SwitchTextDetailV3Activity.this))) {
                        if (SwitchTextDetailV3Activity.this.selectedIndex == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            startTranscribe(1);
                        }
                    } else {
                        SwitchTextDetailV3Activity.this.presenter
                                .exportFile(SwitchTextDetailV3Activity.this.txtContainer);
                    }
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onZmShare() {
                if (SwitchTextDetailV3Activity.this.selectedIndex != 1 && SwitchTextDetailV3Activity.this.selectedIndex != 2 && SwitchTextDetailV3Activity.this.selectedIndex != 3) {
                    if (TextUtils.isEmpty(accessContentText(SwitchTextDetailV3Activity.this))) {
                        if (SwitchTextDetailV3Activity.this.selectedIndex == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            startTranscribe(1);
                        }
                    } else {
                        // The subtitle-style export takes the paragraph list together with the
                        // title text, rather than a view like the other exports.
                        SwitchTextDetailV3Activity.this.presenter
                                .exportSegments(SwitchTextDetailV3Activity.this.textList, SwitchTextDetailV3Activity.this.contentView.getText().toString());
                    }
                } else {
                    showToast("请等待转写结果");
                }

            }

            @Override
            public void onPdfShare() {
                if (SwitchTextDetailV3Activity.this.selectedIndex != 1 && SwitchTextDetailV3Activity.this.selectedIndex != 2 && SwitchTextDetailV3Activity.this.selectedIndex != 3) {
                    if (TextUtils.isEmpty(accessContentText(SwitchTextDetailV3Activity.this))) {
                        if (SwitchTextDetailV3Activity.this.selectedIndex == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            startTranscribe(1);
                        }
                    } else {
                        SwitchTextDetailV3Activity.this.presenter
                                .exportFile(SwitchTextDetailV3Activity.this.pdfContainer);
                        MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareDocuments"
                                , AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出PDF"));
                    }
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onAudioFileShare() {
                SwitchTextDetailV3Activity.this.showShareMenu();
            }

            @Override
            public void onSmallUrlShare() {
                // The small-link and audio-link options differ only in defaultCode. It decides
                // which share type the link dialog uses and which fields onShareUrlLoaded reads.
                defaultCode = "1";
                SwitchTextDetailV3Activity.this.initSharePop();
            }

            @Override
            public void onAudioUrlShare() {
                defaultCode = "0";
                SwitchTextDetailV3Activity.this.initSharePop();
            }

            @Override
            public void onCtShare() {
                if (SwitchTextDetailV3Activity.this.selectedIndex != 1 && SwitchTextDetailV3Activity.this.selectedIndex != 2 && SwitchTextDetailV3Activity.this.selectedIndex != 3) {
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onAudioVideoShare() {
                String outputDir = PathConfig.outputDir;

                String orderId = SwitchTextDetailV3Activity.this.orderId;


                // With a local file, it navigates straight away using the local path, with the
                // order id as the name. Without one, it sets export type 3 and downloads the audio
                // from audioPath first.
                if (SwitchTextDetailV3Activity.this.audioFile != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_for_path", SwitchTextDetailV3Activity.this.audioFile.getFileLocalPath());
                    bundle.putString("KEY_FOR_NAME", SwitchTextDetailV3Activity.this.orderId);
                    LoginNavigator.navigate(SwitchTextDetailV3Activity.this, bundle);
                } else {
                    SwitchTextDetailV3Activity.this.exportType = 3;
                    SwitchTextDetailV3Activity.this.presenter
                            .downloadAudio(SwitchTextDetailV3Activity.this.audioPath, SwitchTextDetailV3Activity.this.orderId);
                }
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareFiles",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "生成视频"));

            }
        });
        sharePopup.showPopupWindow();


    }

    /**
     * Returns the transcript JSON that logSampleAudio saved for sample ids -1, -2 and -3, or ""
     * for any other id or when nothing is saved. refreshContent falls back to the bundled asset on
     * "".
     */
    public String getSampleJson(long audio_id) {
        if (audio_id == -1) {
            return (String) PreferenceUtils.get("SampleAudio1", "");
        } else if (audio_id == -2) {
            return (String) PreferenceUtils.get("SampleAudio2", "");
        } else if (audio_id == -3) {
            return (String) PreferenceUtils.get("SampleAudio3", "");
        }
        return "";
    }

    /**
     * Rebuilds the list and fills it. With an order id and a status other than 0, it asks the
     * presenter for the detail, which arrives in showVoiceTextOrderDetail. Otherwise it shows the
     * file title and time, prepares the player, and either loads a sample transcript or sets the
     * status layouts from orderStatus and the file type. It ends with refreshBottomBar on every
     * path except the sample one, which returns early.
     */
    public final void refreshContent() {
        // setViewState 4 only dims a view and leaves it clickable. When the feature is enabled,
        // both VIP and non-VIP users get the enabled state 1.
        if (!AudioFormatConfig.isFeatureEnabled()) {
            setViewState(copyContainer, 4);
            setViewState(leftActionLayout, 4);
        } else {
            if (UserManager.isVip()) {
                setViewState(copyContainer, 1);
                setViewState(leftActionLayout, 1);
            } else {
                setViewState(copyContainer, 1);
                setViewState(leftActionLayout, 1);
            }
        }
        // A new layout manager and adapter are created on each call. mainAdapter and adapter then
        // point to the same RealTimeAdapter over textList.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mainAdapter = adapter = new RealTimeAdapter(textList);
        // 0 means no size was ever chosen. The size pops store 14, 16, 22 or 28 under text_size,
        // and each is applied here when the list is rebuilt.
        int text_size = (int) PreferenceUtils.get("text_size", 0);
        if (text_size != 0) {
            adapter.setTextSize(text_size);
        }
        // A 150 dp empty footer lets the last paragraph scroll above the bottom controls. dp2px
        // rounds, so at density 3 this is 450 px.
        View footerView = new View(this);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(this, 150.0F)));
        adapter.setFooterView(footerView);
        // With a zero change duration, the notifyItemChanged calls made on every playback tick
        // redraw rows at once instead of cross-fading them.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.setAdapter(adapter);
        // The condition reduces to a non-empty orderId and an orderStatus other than 0. For
        // example, order "123" with status 4 loads from the server, while the same order with
        // status 0 takes the local branch.
        if (!TextUtils.isEmpty(orderId) && !(!TextUtils.isEmpty(orderId) && orderStatus == 0)) {
            // 已有订单：从服务端加载转写结果
            if (audioFile != null && !TextUtils.isEmpty(audioFile.getServerFileId())) {
                presenter.getOrderDetail(orderId, audioFile.getServerFileId(), true);
            } else {
                presenter.getOrderDetail(orderId, "", true);
            }
        } else {
            // This branch reads audioFile before any null check, so it requires a loaded audio
            // bean. It also prepares the player, which makes the later initMediaPlayer call in
            // initData do nothing.
            contentView.setText(fileName);
            createTimeView.setText(TimeUtils.formatDate(audioFile.getCreateTime(), "MM月dd日 HH:mm"));
            initMediaPlayer();
            // 示例音频：从本地缓存或 assets 读取转写结果
            if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                opLayout.setVisibility(View.GONE);
                if (audioFile.getAudioId() == -1) {
                    if (getSampleJson(-1).equals("")) {
                        orderTextBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json.txt"),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    } else {
                        orderTextBean = new Gson().fromJson(getSampleJson(-1),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    }
                } else if (audioFile.getAudioId() == -2) {
                    if (getSampleJson(-2).equals("")) {
                        orderTextBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json2.txt"),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    } else {
                        orderTextBean = new Gson().fromJson(getSampleJson(-2),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    }
                } else if (audioFile.getAudioId() == -3) {
                    if (getSampleJson(-3).equals("")) {
                        orderTextBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json3.txt"),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    } else {
                        orderTextBean = new Gson().fromJson(getSampleJson(-3),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    }
                }

                audioPath = audioFile.getFileLocalPath();
                // Sample audio counts as a finished transcript, so selectedIndex and orderStatus
                // are both 4 and the share and copy actions treat it as having text.
                selectedIndex = orderStatus = 4;
                fileName = audioFile.getTitle();
                textList.clear();
                roleList.clear();
                markList.clear();
                textList.addAll(orderTextBean.getText());
                roleList.addAll(orderTextBean.getRole());
                markList.addAll(orderTextBean.getMark());
                setting = orderTextBean.getSetting();

                // Copies each role's colour and name onto the paragraphs with the same speaker id.
                // If two roles share an id, the later role wins.
                for (int i = 0; i < textList.size(); i++) {
                    for (int j = 0; j < roleList.size(); j++) {
                        if (roleList.get(j).getSpeakerId() == textList.get(i).getSpeakerId()) {
                            textList.get(i).setBgColor(roleList.get(j).getBgColor());
                            textList.get(i).setSpeakerName(roleList.get(j).getSpeakerName());
                        }
                    }

                }
                // Each paragraph's text is rebuilt from its details so that span offsets, which
                // are sums of detail lengths, match the text. For example, details "Hi," and "
                // there，" become "Hi, there。" after the trailing-comma rule.
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    String sentences = "";
                    for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                        sentences += detail.getSentences();
                    }
                    if (!sentences.equals(text.getSentences())) {
                        text.setSentences(sentences);
                    }
                    String sentence = text.getSentences();
                    // A trailing Chinese comma becomes a full stop, and a trailing ", " becomes ".
                    // ". Each rule checks the text as left by the previous step.
                    if (sentence.endsWith("，")) {
                        sentence = sentence.substring(0, sentence.length() - 1) + "。";
                        text.setSentences(sentence);
                    }
                    if (sentence.endsWith(", ")) {
                        sentence = sentence.substring(0, sentence.length() - 2) + ". ";
                        text.setSentences(sentence);
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);

                // Marks and display switches are given to the adapter before setNewInstance binds
                // the rows, so the first bind already shows them.
                adapter.setMarks(markList);
                adapter.setShowSpeakerName(setting.isIsShowSpeaker());
                adapter.setShowTime(setting.isIsShowTime());
                adapter.setNewInstance(textList);

                editImage.setVisibility(View.GONE);
                searchText.setVisibility(View.GONE);
                moreImage.setVisibility(View.VISIBLE);
                bottomTextView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                audioToTxtLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The sample path returns here, so refreshBottomBar and onContentStateChanged do
                // not run for sample audio.
                return;
            }

            // Files of type 3 show their state through the gjzx layout and its status text. Other
            // files use the start-switch layout with convert and retry buttons.
            if (audioFile.getFileType() == 3) {
                switch (orderStatus) {
                    case 0:
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.VISIBLE);
                        gjzxLayout.setVisibility(View.GONE);
                        setViewState(gjzxLayout, 1);
                        setViewState(copyContainer, 4);
                        setViewState(leftActionLayout, 4);
                        break;
                    case 4:
                        // A partial transcript keeps the audio-to-text bar visible, so the user
                        // can request the full transcription.
                        if (audioFile.getIsSwitchPart()) {
                            errorLayout.setVisibility(View.GONE);
                            audioToTxtLayout.setVisibility(View.VISIBLE);
                            gjzxLayout.setVisibility(View.GONE);
                        } else {
                            errorLayout.setVisibility(View.GONE);
                            audioToTxtLayout.setVisibility(View.GONE);
                            gjzxLayout.setVisibility(View.VISIBLE);
                            orderStatusText.setText("已完成");
                            setViewState(gjzxLayout, 2);
                        }
                        setViewState(copyContainer, 1);
                        setViewState(leftActionLayout, 1);
                        break;
                    case 5:
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        gjzxLayout.setVisibility(View.VISIBLE);
                        orderStatusText.setText("转写失败");
                        setViewState(gjzxLayout, 1);
                        setViewState(copyContainer, 4);
                        setViewState(leftActionLayout, 4);
                        break;
                    default:
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        gjzxLayout.setVisibility(View.VISIBLE);
                        orderStatusText.setText("转写中");
                        setViewState(gjzxLayout, 2);
                        setViewState(copyContainer, 4);
                        setViewState(leftActionLayout, 4);
                        break;
                }
            } else {
                switch (orderStatus) {
                    case 0:
                        errorLayout.setVisibility(View.VISIBLE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        gjzxLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        convertButton.setText("去转文字");
                        retryButton.setText(convertHint);
                        failMsgText.setText("音频文件已经准备就绪...");

                        editImage.setVisibility(View.GONE);
                        searchText.setVisibility(View.GONE);
                        moreImage.setVisibility(View.GONE);
                        bottomTextView.setVisibility(View.INVISIBLE);
                        setViewState(copyContainer, 4);
                        setViewState(leftActionLayout, 4);
                        break;

                    case 4:
                        editImage.setVisibility(View.VISIBLE);
                        searchText.setVisibility(View.VISIBLE);
                        moreImage.setVisibility(View.VISIBLE);
                        bottomTextView.setVisibility(View.VISIBLE);
                        if (audioFile.getIsSwitchPart()) {
                            errorLayout.setVisibility(View.GONE);
                            audioToTxtLayout.setVisibility(View.VISIBLE);
                            gjzxLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            errorLayout.setVisibility(View.GONE);
                            audioToTxtLayout.setVisibility(View.GONE);
                            gjzxLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        setViewState(copyContainer, 1);
                        setViewState(leftActionLayout, 1);
                        break;
                    case 5:
                        errorLayout.setVisibility(View.VISIBLE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        gjzxLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        convertButton.setText("去转文字");
                        retryButton.setText(convertHint);
                        failMsgText.setText("转写失败，请重新发起转写");

                        editImage.setVisibility(View.GONE);
                        searchText.setVisibility(View.GONE);
                        moreImage.setVisibility(View.GONE);
                        bottomTextView.setVisibility(View.INVISIBLE);
                        setViewState(copyContainer, 4);
                        setViewState(leftActionLayout, 4);
                        break;
                    default:
                        errorLayout.setVisibility(View.VISIBLE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        gjzxLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        editImage.setVisibility(View.GONE);
                        searchText.setVisibility(View.GONE);
                        moreImage.setVisibility(View.GONE);
                        bottomTextView.setVisibility(View.INVISIBLE);
                        // In the default, waiting state both buttons read "刷新". The onClick
                        // branches compare these labels, so an in-progress order re-requests the
                        // detail instead of starting a transcription.
                        convertButton.setText("刷新");
                        retryButton.setText("刷新");
                        failMsgText.setText("正在努力转写，请稍候...");
                        refreshLayout.setVisibility(View.GONE);
                        refreshLabel.setVisibility(View.VISIBLE);
                        convertButton.setVisibility(View.GONE);
                        setViewState(copyContainer, 4);
                        setViewState(leftActionLayout, 4);
                        break;
                }
                // A share index from the launch bundle is acted on here, once the status layouts
                // exist. This happens only for files that are not type 3.
                if (pendingAction > 0) {
                    clickPendingTab();
                }
            }
            // Run after the status views are set, so the edit, switch and menu rules can hide what
            // the status branch just made visible.
            onContentStateChanged();
        }
        refreshBottomBar();
    }



    public TextView fileDurationText;
    public LinearLayout bottomLayout;
    public TextView playSdText;
    public ImageView gjzxImage;
    public TextView gjzxText;
    public TextView doneButton;
    public ImageView zdDisImage;

    /**
     * Creates a new link-share dialog on each call. Each option calls startSwitchTranscribe with a
     * channel number that onShareUrlLoaded switches on later: 1 WeChat, 2 QQ, 3 QR code, 4 copy
     * link, 5 system send and 6 WEIXIN_CIRCLE.
     */
    public final void initSharePop() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ShareLinkDialog(this);
        // defaultCode is "0" or "1" here, set by the share pop option that opened this dialog, so
        // parseInt gives 0 or 1.
        progressDialog.setShareType(Integer.parseInt(defaultCode));
        progressDialog.setOnItemClickListener(new ShareLinkDialog.ShareDialogListener() {
            @Override
            public void onSystemShare(View v) {
                SwitchTextDetailV3Activity.this.startSwitchTranscribe(5);
            }

            @Override
            public void onWeChatShare(View v) {
                SwitchTextDetailV3Activity.this.startSwitchTranscribe(1);
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "微信"));
            }

            @Override
            public void onQqShare(View v) {
                SwitchTextDetailV3Activity.this.startSwitchTranscribe(2);
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "QQ"));
            }

            @Override
            public void onCopyLinkShare(View v) {
                SwitchTextDetailV3Activity.this.startSwitchTranscribe(4);
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "复制链接"));
            }

            @Override
            public void onMiniProgramShare(View v) {
                SwitchTextDetailV3Activity.this.startSwitchTranscribe(6);
            }

            @Override
            public void onQrCodeShare(View v) {
                SwitchTextDetailV3Activity.this.startSwitchTranscribe(3);
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "二维码"));
            }
        });
        progressDialog.showDialog();
    }

    // Negative ids mark the bundled sample audios
    public void logSampleAudio(String url, long id) {
        // Despite the name, the url argument receives the whole transcript JSON from submitEdit.
        // getSampleJson reads it back from the same key, so the sample keeps the user's edits.
        if (id == -1) {
            PreferenceUtils.put("SampleAudio1", url);
        } else if (id == -2) {
            PreferenceUtils.put("SampleAudio2", url);
        } else if (id == -3) {
            PreferenceUtils.put("SampleAudio3", url);
        }
    }

    /**
     * Looks up every view and registers this activity as the click listener. It must run before
     * anything else touches views; initView calls it before loadIntentData, which already writes
     * createTimeView.
     */
    public final void bindViews() {
        editImage = (ImageView) findViewById(R.id.iv_edit);
        editImage.setOnClickListener(this);
        finishImage = (ImageView) findViewById(R.id.iv_finsh);
        finishImage.setOnClickListener(this);
        moreImage = (ImageView) findViewById(R.id.iv_more);
        moreImage.setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.tv_file_title);
        createTimeView = (TextView) findViewById(R.id.tv_file_time);
        fileDurationText = (TextView) findViewById(R.id.tv_file_duration);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        playbackSeekBar = (VerticalSeekBar) findViewById(R.id.seekbar_playbar_zxh);
        // tvPlaying and durationText are the same view. updateProgress writes one name and the
        // other methods write the other.
        tvPlaying = durationText = (TextView) findViewById(R.id.tv_schedule);
        summaryView = (TextView) findViewById(R.id.tv_total_time);
        // The total time is shown (and read back for the QR poster) in this one view.
        totalTimeText = summaryView;
        seekTotalTimeText = summaryView;
        bottomTextView = (TextView) findViewById(R.id.tv_mark);
        bottomTextView.setOnClickListener(this);
        refreshLabel = (TextView) findViewById(R.id.tv_switch_sx);
        refreshLabel.setOnClickListener(this);
        seekLeftImage = (ImageView) findViewById(R.id.iv_seek_left);
        seekLeftImage.setOnClickListener(this);
        playButton = (ImageView) findViewById(R.id.iv_play_pause);
        playButton.setOnClickListener(this);
        seekRightImage = (ImageView) findViewById(R.id.iv_seek_right);
        seekRightImage.setOnClickListener(this);
        playSdText = (TextView) findViewById(R.id.tv_play_sd);
        playSdText.setOnClickListener(this);
        clipContainer = (LinearLayout) findViewById(R.id.ll_container_clip);
        clipContainer.setOnClickListener(this);
        opLayout = (RelativeLayout) findViewById(R.id.rl_container_op);
        opContainer = (LinearLayout) findViewById(R.id.ll_container_op);
        seekBarNumText = (TextView) findViewById(R.id.tv_SeekBar_num);
        gjzxLayout = (RelativeLayout) findViewById(R.id.rl_gjzx);
        gjzxLayout.setOnClickListener(this);
        gjzxImage = (ImageView) findViewById(R.id.iv_gjzx);
        gjzxText = (TextView) findViewById(R.id.tv_gjzx);
        leftActionLayout = (LinearLayout) findViewById(R.id.ll_container_trans);
        leftActionLayout.setOnClickListener(this);
        copyContainer = (LinearLayout) findViewById(R.id.ll_container_copy);
        copyContainer.setOnClickListener(this);
        shareContainer = (LinearLayout) findViewById(R.id.ll_container_share);
        shareContainer.setOnClickListener(this);
        orderStatusText = (TextView) findViewById(R.id.tv_order_status1);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        dotView = (DotView) findViewById(R.id.dot_view);
        conLayout = (RelativeLayout) findViewById(R.id.rl_con);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        audioToTitleText = (TextView) findViewById(R.id.tv_audio_to_title);
        audioToTitleText.setOnClickListener(this);
        bottomActionButton = (TextView) findViewById(R.id.tv_d_audio_to_title);
        bottomActionButton.setOnClickListener(this);
        audioToTxtLayout = (LinearLayout) findViewById(R.id.ll_audio_to_txt);
        audioToTxtLayout.setOnClickListener(this);
        errorLayout = (LinearLayout) findViewById(R.id.ll_container_start_switch);
        failMsgText = (TextView) findViewById(R.id.tv_fail_msg);
        // convertButton1 and convertButton are the same view. refreshViewState uses one name and
        // refreshContent the other.
        convertButton1 = convertButton = (TextView) findViewById(R.id.tv_switch_txt);
        retryButton = (TextView) findViewById(R.id.tv_switch_txt1);
        // refreshLayout2 and refreshLayout are the same view, aliased like the convert button.
        refreshLayout2 = refreshLayout = (RelativeLayout) findViewById(R.id.rl_switch_txt1);
        refreshLayout.setOnClickListener(this);
        convertButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        doneButton = (TextView) findViewById(R.id.tv_save);
        doneButton.setOnClickListener(this);
        baseLayout = (LinearLayout) findViewById(R.id.li_base);
        speakerContainer = (LinearLayout) findViewById(R.id.ll_zd);
        zdDisImage = (ImageView) findViewById(R.id.im_zd_dis);
        zdDisImage.setOnClickListener(this);
        goVip1Text = (TextView) findViewById(R.id.tv_go_vip1);
        goVip1Text.setOnClickListener(this);
        goVip2Text = (TextView) findViewById(R.id.tv_go_vip2);
        goVip2Text.setOnClickListener(this);
        txtContainer = (LinearLayout) findViewById(R.id.ll_container_txt);
        txtContainer.setOnClickListener(this);
        wordContainer = (LinearLayout) findViewById(R.id.ll_container_word);
        wordContainer.setOnClickListener(this);
        pdfContainer = (LinearLayout) findViewById(R.id.ll_container_pdf);
        pdfContainer.setOnClickListener(this);
        normalToolbar = (RelativeLayout) findViewById(R.id.rl_title);
        searchText = (TextView) findViewById(R.id.tv_search);
        searchText.setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.ll_search);
        searchInput = (EditText) findViewById(R.id.et_search);
        matchCounter = (TextView) findViewById(R.id.tv_num);
        prevButton = (ImageView) findViewById(R.id.iv_previous);
        prevButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.iv_next);
        nextButton.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
    }

    /**
     * Creates a new recognition-language pop over languageList2. Step 1 applies the chosen
     * language to the submit pop and closes. Other steps go on to the speaker-count pop, hiding
     * this one with alpha 0 instead of dismissing it so that a cancel there can show it again.
     */
    public final void showLangSelectPop(final int step) {
        if (langSelectPop != null) {
            langSelectPop = null;
        }
        langSelectPop = new LangSelectOfflineV1Pop(this);
        // The step maps to a title stage: step 1 shows title 2 and step 2 shows title 3.
        langSelectPop.populateWheels(languageList2,step);
        if (step == 1) {
            langSelectPop.updateTitleForStep(2);
        } else if (step == 2) {
            langSelectPop.updateTitleForStep(3);
        }
        langSelectPop.setOnLangSelectListener(new LangSelectOfflineV1Pop.OnLangSelectOfflineListener() {
            @Override
            public void onLangSelect(LanguageListBean.OnlyOffline.LanguageSelfCodeList lang) {
                // The choice is stored in both language fields, because showSpeakerSplitPop reads
                // languageSelfCodeListOffline. It is also saved under key 3 as the default for the
                // next time.
                if (lang != null) {
                    selectedLanguage = lang;
                    languageSelfCodeListOffline = lang;
                    LanguageBeanHelper.saveSelectedLanguage(3, lang.getLanguage_self_code());

                    if (step == 1) {
                        if (submitPop != null) {
                            submitPop.applyLanguageSelection(selectedLanguage,1,-1);
                        }
                        SwitchTextDetailV3Activity.this.langSelectPop.dismiss();
                    } else {
                        SwitchTextDetailV3Activity.this.langSelectPop.getContentView().setAlpha(0);
                        SwitchTextDetailV3Activity.this.showSpeakerSplitPop();
                    }
                }
            }
        });

        // Closing this pop also closes the submit pop, so the two never stay open apart.
        langSelectPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (submitPop != null) {
                    submitPop.dismiss();
                }
            }
        });
        langSelectPop.showPopupWindow();
    }

    /**
     * Four text sizes. Each choice stores its size under text_size, which refreshContent reads
     * back on the next build, and rebinds the rows through replaceData.
     */
    public final void showEditSizeNewPop() {
        if (editSizePop2 == null) {
            editSizePop2 = new EditSizeNewPop(this);
        }
        // The pop is reused, so it restores the saved size before showing to mark the current
        // choice.
        editSizePop2.restoreSavedSize();
        editSizePop2.setOnItemClickListener(new EditSizeNewPop.OnSizeSelectListener() {
            @Override
            public void onSpeed125Selected() {
                PreferenceUtils.put("text_size", 28);
                adapter.setTextSize(28);
                adapter.replaceData(SwitchTextDetailV3Activity.this.textList);
            }

            @Override
            public void onSpeed1Selected() {
                PreferenceUtils.put("text_size", 22);
                adapter.setTextSize(22);
                adapter.replaceData(SwitchTextDetailV3Activity.this.textList);
            }

            @Override
            public void onSpeed075Selected() {
                PreferenceUtils.put("text_size", 16);
                adapter.setTextSize(16);
                adapter.replaceData(SwitchTextDetailV3Activity.this.textList);
            }

            @Override
            public void onSpeed05Selected() {
                PreferenceUtils.put("text_size", 14);
                adapter.setTextSize(14);
                adapter.replaceData(SwitchTextDetailV3Activity.this.textList);
            }
        });
        editSizePop2.showPopupWindow();
    }



    public boolean speakerShown = false;
    public int lastProgress = 0;
    public boolean splitPending;


    @SuppressLint("ClickableViewAccessibility")
    /** Whether value lies between the two seek bar positions, in either drag direction. */
    public static boolean isInRange(int value, int from, int to) {
        // For example, a drag from 5000 back to 3000 has a range from 3000 to 5000, so a mark at
        // 4000 is inside it.
        return value >= Math.min(from, to) && value <= Math.max(from, to);
    }

    /**
     * Wires the seek bar, the list adapter, list touches and the search box. It needs the views
     * from bindViews and the adapter from refreshContent, which is why initData calls it after
     * refreshContent.
     */
    public final void initListeners() {
        // Seek bar: show the time tip while dragging and seek the player on release
        playbackSeekBar.setStartAndStopListener(new VerticalSeekBar.StartAndStopListener() {
            @Override
            public void onProgressChanged(VerticalSeekBar verticalSeekBar) {
                // The phone vibrates once when the drag passes a mark's start time between the
                // previous and the current progress. markList takes priority, and startTimes is
                // used when it is empty.
                if (null != SwitchTextDetailV3Activity.this.markList && SwitchTextDetailV3Activity.this.markList.size() > 0) {
                    for (OrderRealTimeTextNewBean.Mark mark : SwitchTextDetailV3Activity.this.markList) {
                        if (isInRange(Integer.parseInt(mark.getStartTime()), lastProgress, verticalSeekBar.getProgress())) {
                            SwitchTextDetailV3Activity.this.vibrateShort();
                            break;
                        }
                    }
                    lastProgress = verticalSeekBar.getProgress();
                } else {
                    if (null != startTimes && startTimes.size() > 0) {
                        for (Integer time : startTimes) {
                            if (isInRange(Math.toIntExact(time), lastProgress, verticalSeekBar.getProgress())) {
                                SwitchTextDetailV3Activity.this.vibrateShort();
                                break;
                            }
                        }
                        lastProgress = verticalSeekBar.getProgress();
                    }
                }
                // The tip shows the thumb's time, since the progress is in milliseconds.
                SwitchTextDetailV3Activity.this.seekBarNumText.setText(TimeUtils.formatMillis((long) verticalSeekBar.getProgress()));
                // Place the time tip next to the thumb
                int barHeight = verticalSeekBar.getHeight();
                int thumbHeight = verticalSeekBar.getThumb().getIntrinsicHeight();
                new StringBuilder().append("textViewY=").append(verticalSeekBar.getProgress()).append("==").append(verticalSeekBar.getMax()).append("==").append(barHeight).append("==").append(thumbHeight);
                // The tip follows the thumb over the bar's usable height. For example, progress 30
                // 000 of 120 000, a bar 800 px high and a thumb 40 px high give 0.25 × 760 = 190
                // px.
                int textViewY = (int) (((double) verticalSeekBar.getProgress() / verticalSeekBar.getMax()) * (barHeight - thumbHeight));

                SwitchTextDetailV3Activity.this.seekBarNumText.setY(textViewY);
            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar verticalSeekBar) {
                SwitchTextDetailV3Activity.this.seekBarNumText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(VerticalSeekBar verticalSeekBar, int progress) {
                SwitchTextDetailV3Activity.this.seekBarNumText.setVisibility(View.GONE);
                new StringBuilder().append(verticalSeekBar.getProgress()).append("==").append(verticalSeekBar.getMax());
                // A release at the very end seeks 500 ms before it, and a release at 0 seeks to
                // 500 ms. For example, with a maximum of 120 000 the end seeks to 119 500.
                if (verticalSeekBar.getProgress() == verticalSeekBar.getMax()) {
                    seekPlayerTo(verticalSeekBar.getProgress() - 500, SwitchTextDetailV3Activity.this.mediaPlayer);
                } else if (verticalSeekBar.getProgress() == 0) {
                    seekPlayerTo(verticalSeekBar.getProgress() + 500, SwitchTextDetailV3Activity.this.mediaPlayer);
                } else {
                    seekPlayerTo(verticalSeekBar.getProgress(), SwitchTextDetailV3Activity.this.mediaPlayer);
                }
                // The highlight is redrawn right away for the new position instead of waiting for
                // the next timer tick.
                SwitchTextDetailV3Activity.this.updateProgress(SwitchTextDetailV3Activity.this.mediaPlayer);
                userTouching = false;
            }
        });

        // Clicking a paragraph's avatar, name or time opens its speaker
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull
                                         BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Taps on the avatar, name or time of a paragraph open the speaker editor. The
                // role is found by speaker id, and both the role index and the paragraph position
                // are passed on. If no role has that id, nothing opens.
                if (view.getId() == R.id.iv_heard || view.getId() == R.id.tv_name || view.getId() == R.id.tv_name_all || view.getId() == R.id.tv_time) {
                    int speakerId = SwitchTextDetailV3Activity.this.textList.get(position).getSpeakerId();
                    for (int i = 0; i < SwitchTextDetailV3Activity.this.roleList.size(); i++) {
                        new StringBuilder().append(speakerId).append("==").append(SwitchTextDetailV3Activity.this.roleList.get(i).getSpeakerId());
                        if (speakerId == SwitchTextDetailV3Activity.this.roleList.get(i).getSpeakerId()) {
                            MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "\u70b9\u51fb\u8bf4\u8bdd\u4eba\u5934\u50cf"));
                            SwitchTextDetailV3Activity.this.showSpeakerNamePop(i, position);
                            break;
                        }
                    }
                }


            }
        });


        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter quickAdapter, @NonNull View view, int i) {
                // The long press only records submitPopVisible. Returning false lets the event
                // carry on to the view's own long-press handling.
                setSubmitPopVisible(SwitchTextDetailV3Activity.this, true);
                return false;
            }

        });

        // Inline editing of the paragraphs
        adapter.setItemActionListener(new RealTimeAdapter.ItemActionListener() {
            @Override
            public void onFirstItemBound() {
                // Runs once the list has bound its rows. refreshData then draws the mark dots on
                // the seek bar.
                refreshData();
            }

            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                new StringBuilder().append("onEditorAction===").append(v.getText().toString());
                if (editMode) {
                    // Enter is recognised either as an IME done or send action, or as a hardware
                    // Enter key-down event.
                    boolean isEnterPress = (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);

                    if (isEnterPress) {
                        // The next text change splits the paragraph at the cursor
                        splitPending = true;
                        commitEdit(v);
                    } else if (actionId == KeyEvent.KEYCODE_DEL) {
                        event.getAction();
                    }
                }
            }

            @Override
            public void onSpanClick(View v, String before, String after, int index) {
                // activeIndex is set before onSentenceClick runs.
                activeIndex = index;
                onSentenceClick(v, before, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count, int position) {

                // Any difference between the stored paragraph text and the new text clears
                // textMatched, so the change below is applied.
                if (!SwitchTextDetailV3Activity.this.textList.get(position).getSentences().equals(s.toString())) {
                    textMatched = false;
                }

                // Changes count as edits only in edit mode and with the player stopped. All other
                // text changes leave the data untouched.
                if (!editMode || SwitchTextDetailV3Activity.this.mediaPlayer.isPlaying() || textMatched) {
                    return;
                }
                try {
                    String newText = s.toString();
                    // The split path. allTxt below is still the stored text from before the
                    // newline was inserted, so start is the cursor offset in the stored paragraph.
                    if (splitPending) {
                        splitPending = false;

                        List<OrderRealTimeTextNewBean.Text.Detail> details = SwitchTextDetailV3Activity.this.textList.get(position).getDetail();

                        int idex_end = 0;
                        // Walks the details with running offsets to find the one holding the
                        // cursor. A cursor exactly on a boundary belongs to the earlier detail.
                        for (int i = 0; i < details.size(); i++) {
                            idex_end += details.get(i).getSentences().length();
                            int idex_start = idex_end - details.get(i).getSentences().length();
                            if (start >= idex_start && start <= idex_end) {

                                // Stays true unless the split segment was marked
                                boolean buji = true;

                                // A mark on the detail being split is removed here and re-added
                                // below for both halves, using the new split time.
                                for (int j = 0; j < SwitchTextDetailV3Activity.this.markList.size(); j++) {
                                    if (SwitchTextDetailV3Activity.this.markList.get(j).getStartTime().equals(details.get(i).getStartTime()) && SwitchTextDetailV3Activity.this.markList.get(j).getEndTime().equals(details.get(i).getEndTime())) {
                                        SwitchTextDetailV3Activity.this.markList.remove(j);
                                        buji = false;
                                        break;
                                    }
                                }

                                // Estimate the split time from the cursor's share of the segment text
                                String format = new DecimalFormat("0.0").format((double) (details.get(i).getSentences().length() - (idex_end - start)) / details.get(i).getSentences().length());

                                // The time fraction is rounded to one decimal. For example, a
                                // detail "abcdefgh" from 1000 to 3000 ms with the cursor after 2
                                // characters gives 2/8 = 0.25, which DecimalFormat rounds
                                // half-even to "0.2", so endOne = 2000 × 0.2 + 1000 = "1400".
                                String endOne = new DecimalFormat("#").format((Integer.parseInt(details.get(i).getEndTime()) - Integer.parseInt(details.get(i).getStartTime()))
                                        * Double.parseDouble(format) + Integer.parseInt(details.get(i).getStartTime()));
                                new StringBuilder().append("\u5206\u6bb5\u7ed3\u675f\u65f6\u95f42\uff1a").append(endOne).append("==").append(details.get(i).getEndTime());

                                String allTxt = SwitchTextDetailV3Activity.this.textList.get(position).getSentences();
                                // Text before the cursor
                                String endT1 = allTxt.substring(0, start);
                                String endO1 = allTxt.substring(idex_start, start);


                                // Text after the cursor
                                String startT1 = allTxt.substring(start, allTxt.length());
                                String startO1 = allTxt.substring(start, idex_end);


                                // With nothing after the cursor there is no new paragraph; the
                                // data stays as it was and the rows are rebound.
                                if (!startT1.equals("")) {
                                    // New paragraph holding the text after the cursor
                                    OrderRealTimeTextNewBean.Text newText1 = new OrderRealTimeTextNewBean.Text();
                                    // The new paragraph starts at the estimated time, keeps the
                                    // old paragraph's end and speaker, and takes over the detail
                                    // tail and every later detail.
                                    newText1.setStartTime(endOne);
                                    newText1.setEndTime(SwitchTextDetailV3Activity.this.textList.get(position).getEndTime());
                                    newText1.setSentences(startT1);
                                    newText1.setSpeakerName(SwitchTextDetailV3Activity.this.textList.get(position).getSpeakerName());
                                    newText1.setSpeakerId(SwitchTextDetailV3Activity.this.textList.get(position).getSpeakerId());
                                    newText1.setBgColor(SwitchTextDetailV3Activity.this.textList.get(position).getBgColor());

                                    List<OrderRealTimeTextNewBean.Text.Detail> details1 = new ArrayList<>();
                                    for (int m = 0; m < details.size(); m++) {
                                        if (m == i) {
                                            if (!startO1.equals("")) {
                                                OrderRealTimeTextNewBean.Text.Detail detail1 = new OrderRealTimeTextNewBean.Text.Detail();

                                                detail1.setSentences(startO1);
                                                detail1.setStartTime(endOne);
                                                detail1.setEndTime(details.get(m).getEndTime());
                                                details1.add(detail1);

                                                // A marked detail keeps its mark on both halves.
                                                // This half gets a mark from the split time to the
                                                // detail's original end.
                                                if (!buji) {
                                                    OrderRealTimeTextNewBean.Mark mark1 = new OrderRealTimeTextNewBean.Mark();
                                                    mark1.setStartTime(endOne);
                                                    mark1.setEndTime(details.get(m).getEndTime());
                                                    SwitchTextDetailV3Activity.this.markList.add(mark1);
                                                }

                                            }
                                        } else if (m > i) {
                                            OrderRealTimeTextNewBean.Text.Detail detail1 = new OrderRealTimeTextNewBean.Text.Detail();

                                            detail1.setSentences(details.get(m).getSentences());
                                            detail1.setStartTime(details.get(m).getStartTime());
                                            detail1.setEndTime(details.get(m).getEndTime());
                                            details1.add(detail1);
                                        }
                                    }
                                    newText1.setDetail(details1);

                                    // Inserting right after the original keeps paragraph order
                                    // matching time order.
                                    SwitchTextDetailV3Activity.this.textList.add(position + 1, newText1);

                                    // Shorten the original paragraph to the text before the cursor
                                    details.get(i).setEndTime(endOne);
                                    details.get(i).setSentences(endO1);
                                    SwitchTextDetailV3Activity.this.textList.get(position).setSentences(endT1);
                                    SwitchTextDetailV3Activity.this.textList.get(position).setEndTime(endOne);


                                    // The first half's mark uses the detail's start and the new
                                    // end, endOne.
                                    if (!buji) {

                                        OrderRealTimeTextNewBean.Mark mark1 = new OrderRealTimeTextNewBean.Mark();
                                        mark1.setStartTime(details.get(i).getStartTime());
                                        mark1.setEndTime(details.get(i).getEndTime());
                                        SwitchTextDetailV3Activity.this.markList.add(mark1);
                                    }
                                    // Drop the segments that moved to the new paragraph
                                    for (int j = 0; j < details.size(); j++) {
                                        if (j > i) {
                                            details.remove(j);
                                            // Decrementing j after a removal keeps the index on
                                            // the element that shifted into its place.
                                            j--;
                                        }
                                    }
                                    SwitchTextDetailV3Activity.this.textList.get(position).setDetail(details);

                                }

                                // Only when a mark moved are the text and mark lists written back
                                // to orderTextBean here. Otherwise the changes reach it at save
                                // time through onEditResult.
                                if (!buji) {
                                    for (int j = 0; j < SwitchTextDetailV3Activity.this.markList.size(); j++) {
                                        new StringBuilder().append(SwitchTextDetailV3Activity.this.markList.get(j).getStartTime()).append("==").append(SwitchTextDetailV3Activity.this.markList.get(j).getEndTime());
                                    }
                                    orderTextBean.setMark(SwitchTextDetailV3Activity.this.markList);
                                    orderTextBean.setText(SwitchTextDetailV3Activity.this.textList);
                                }
                                // Rebinding the rows replaces the edited EditText content with the
                                // two paragraphs from the data.
                                adapter.replaceData(SwitchTextDetailV3Activity.this.textList);
                                break;
                            }
                        }
                        // The split handles this change completely, so the normal insert and
                        // delete handling is skipped.
                        return;
                    }


                    if (count == 0) {
                        // Nothing inserted: rebuild the segments without the removed range
                        Gson gson = new Gson();


                        // end_gong is the end of the removed range. For example, deleting 3
                        // characters at offset 4 gives start 4, before 3 and end 7.
                        int end_gong = start + before;
                        gson.toJson(SwitchTextDetailV3Activity.this.sliceDetails(start, end_gong, SwitchTextDetailV3Activity.this.textList.get(position).getDetail(), SwitchTextDetailV3Activity.this.textList.get(position).getSentences()));

                        List<OrderRealTimeTextNewBean.Text.Detail> details = SwitchTextDetailV3Activity.this.sliceDetails(start, end_gong, SwitchTextDetailV3Activity.this.textList.get(position).getDetail(), SwitchTextDetailV3Activity.this.textList.get(position).getSentences());
                        String s1 = s.toString();
                        // The paragraph text becomes the whole edited string, and the details from
                        // sliceDetails cover the same characters with unchanged times.
                        SwitchTextDetailV3Activity.this.textList.get(position).setSentences(s1);

                        SwitchTextDetailV3Activity.this.textList.get(position).setDetail(details);

                        String json1 = new Gson().toJson(SwitchTextDetailV3Activity.this.textList.get(position));

                        List<OrderRealTimeTextNewBean.Text> text = SwitchTextDetailV3Activity.this.textList;
                        for (int i = 0; i < text.size(); i++) {
                            String json2 = text.get(i).getSentences();
                        }

                    } else {
                        // Text inserted: update the segment that holds the cursor
                        List<OrderRealTimeTextNewBean.Text.Detail> details = SwitchTextDetailV3Activity.this.textList.get(position).getDetail();
                        int idex_end = 0;
                        Iterator<OrderRealTimeTextNewBean.Text.Detail> iterator = details.iterator();
                        while (iterator.hasNext()) {
                            OrderRealTimeTextNewBean.Text.Detail detail = iterator.next();
                            idex_end += detail.getSentences().length();
                            int idex_start = idex_end - detail.getSentences().length();
                            // Only the first detail that contains the change offset grows. A
                            // boundary offset belongs to the earlier detail, so text typed between
                            // two details joins the first.
                            if (start >= idex_start && start <= idex_end) {
                                String s1 = detail.getSentences();
                                String s2 = s.toString();
                                SwitchTextDetailV3Activity.this.textList.get(position).setSentences(s2);

                                // The segment holding the cursor absorbs the inserted characters,
                                // less the before characters they replaced. For a segment at [5,13]
                                // with 3 characters typed at 8, it becomes s2[5,16]. Offsets of
                                // later segments are not touched.
                                String s3 = s2.substring(idex_start, idex_end + count - before);
                                detail.setSentences(s2.substring(idex_start, idex_end + count - before));

                                break;
                            }
                        }

                        List<OrderRealTimeTextNewBean.Text> text = SwitchTextDetailV3Activity.this.textList;
                        for (int i = 0; i < text.size(); i++) {
                            String json2 = text.get(i).getSentences();
                        }

                    }

                } catch (Exception e) {
                    // ignored
                }
            }

            @Override
            public void onKey(EditText v, int keyCode, KeyEvent event, int position) {
                new StringBuilder().append("onKey==").append(v.getText().toString());
                if (editMode) {
                    // Each backspace key-down in edit mode sends the cursor offset to
                    // mergeSegmentOnDelete, which acts only at offset 0.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        int selectionStart = v.getSelectionStart();
                        SwitchTextDetailV3Activity.this.mergeSegmentOnDelete(selectionStart, position, v);
                    }
                }
            }

            @Override
            public void onTouch(MotionEvent event, EditText v, int position) {
                // Only the lift point is kept. onSentenceClick later opens the double-click pop at
                // these coordinates.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Remember where the finger was lifted
                    endX = (int) event.getRawX();
                    endY = (int) event.getRawY();
                }
            }

        });

        // Touching the list pauses playback
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list marks the user as scrolling and pauses playback along with
                // its timer.
                userTouching = true;
                if (SwitchTextDetailV3Activity.this.mediaPlayer != null && SwitchTextDetailV3Activity.this.mediaPlayer.isPlaying()) {
                    SwitchTextDetailV3Activity.this.playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                    SwitchTextDetailV3Activity.this.mediaPlayer.pause();
                    SwitchTextDetailV3Activity.this.cancelSubscription();
                }
                // Returning true while the speaker panel is shown consumes the touch, so the list
                // does not scroll under the panel.
                return speakerShown;
            }
        });

        // Enter in the search box hides the keyboard and filters the text
        searchInput.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Searching for "" first clears the previous keyword, counters and selection.
                    // Then the trimmed input is searched.
                    SwitchTextDetailV3Activity.this.applySearch("");
                    SwitchTextDetailV3Activity.this.applySearch(SwitchTextDetailV3Activity.this.searchInput.getText().toString().trim());
                }
                return false;
            }
        });
    }



    public boolean _isEditMode;
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList languageSelfCodeList;
    public boolean isCancelSpeakerPop;
    public LanguageListBean.OnlyOffline.LanguageSelfCodeList languageSelfCodeListOffline;
    public LangSelectV1TightTranslatePop translatePop;
    public RealTimeAdapter mainAdapter;
    public ShareDataPresenter shareExitDialog;
    public LiveSession tipDialogPresenter;
    public InputDialog editTextDialog;
    public TextView tvPlaying;
    /**
     * Compared with the player position in updateProgress to skip unchanged ticks. It is kept
     * apart from currentTime, which buildHighlightedText reads and other paths also write.
     */
    public int CurrentTime;
    //当前播放的文字进度句子下标
    public int seekBarIndex;
    // 全部的文字列表数据
    public List<OrderRealTimeTextNewBean.Text> mAllTextList = new ArrayList<>();
    // 标记数据列表
    public List<OrderRealTimeTextNewBean.Mark> listMark = new ArrayList<>();
    public boolean isTouch = false;
    public boolean isMatch = false;

    /**
     * Shows the translation-language pop over the translate list. When isMy is 2, a choice is
     * saved as the default under key 2 and opens a translation screen with the chosen language's
     * name and code.
     */
    public final void showTranslatePop(int isMy, LanguageListBean languageListBean, String audioType, String audioId) {
        if (translatePop != null) {
            translatePop = null;
        }
        translatePop = new LangSelectV1TightTranslatePop(this);
        translatePop.showLanguages(isMy, languageListBean.getOnly_translate(), audioType, audioId, true);
        translatePop.setOnLangSelectListener(new LangSelectV1TightTranslatePop.LangSelectV1TightTranslateListener() {
            @Override
            public void onLangSelected(int isMy, LanguageListBean.OnlyTranslate.LanguageSelfCodeList selfCodeList) {
                translatePop.dismiss();
                languageSelfCodeList = selfCodeList;
                if (isMy == 2) {
                    LanguageBeanHelper.saveSelectedLanguage(2, selfCodeList.getLanguage_self_code());
                    // TranslateNewActivity is used when the audio file bean has an audio id.
                    // Otherwise TranslateActivity is opened with the whole text.
                    if (SwitchTextDetailV3Activity.this.audioFile != null
                            && SwitchTextDetailV3Activity.this.audioFile.getAudioId() != null) {
                        openActivity(TranslateNewActivity.class, TranslateNewActivity.createArguments(SwitchTextDetailV3Activity.this.orderId, languageSelfCodeList.getLanguage_name(), languageSelfCodeList.getLanguage_self_code(), "" + String.valueOf(SwitchTextDetailV3Activity.this.audioFile.getAudioId())));
                    } else {
                        openActivity(TranslateActivity.class, TranslateActivity.createArguments(SwitchTextDetailV3Activity.this.orderId, languageSelfCodeList.getLanguage_name(), languageSelfCodeList.getLanguage_self_code(), SwitchTextDetailV3Activity.this.getAllText()));
                    }

                }
            }

        });
        translatePop.showPopupWindow();
    }

    /**
     * Older three-size pop. It sets 16, 22 or 28 on the adapter and rebinds the rows, but unlike
     * showEditSizeNewPop it does not store the size, so the next refreshContent goes back to the
     * saved one.
     */
    public final void showEditSizePop() {
        if (editSizePop == null) {
            editSizePop = new EditSizePop(this);
        }
        editSizePop.setOnItemClickListener(new EditSizePop.SizeSelectListener() {
            @Override
            public void onStandardSelected() {
                mainAdapter.setTextSize(16);
                mainAdapter.replaceData(SwitchTextDetailV3Activity.this.textList);
            }

            @Override
            public void onBigSelected() {
                mainAdapter.setTextSize(22);
                mainAdapter.replaceData(SwitchTextDetailV3Activity.this.textList);
            }

            @Override
            public void onOversizedSelected() {
                mainAdapter.setTextSize(28);
                mainAdapter.replaceData(SwitchTextDetailV3Activity.this.textList);
            }
        });
        editSizePop.showPopupWindow();
    }

    /**
     * Reuses a single tip dialog; confirming it triggers nothing in this class.
     */
    public final void showTipDialog() {
        if (tipDialogPresenter == null) {
            tipDialogPresenter = new LiveSession(this);
        }
        tipDialogPresenter.setListener(new LiveSession.TipDialogListener() {
            @Override
            public void onConfirm() {

            }


        });
        tipDialogPresenter.show();
    }

    /**
     * Receives a downloaded or exported file path and acts on it according to the exportType set
     * before the request. Unknown types are ignored.
     */
    @Override
    public void handleFilePath(String path) {
        switch (exportType) {
            case 1:
                ToastUtils2.showSavedPath(this, path);
                break;
            case 2:
                FileShareHelper.shareFile(this, new File(path));
                break;
            case 3:
                // Type 3 opens the navigator with the file path and, unlike the video share in
                // showSharePopup, the file name as the name.
                Bundle bundle = new Bundle();
                bundle.putString("key_for_path", path);
                bundle.putString("KEY_FOR_NAME", fileName);
                LoginNavigator.navigate(this, bundle);
                break;
            // Type 4 opens the export dialog for the path with no bean, so the copy keeps the
            // downloaded file name. It then closes exportPresenter if it exists.
            case 4:
                exportFile(null, path);
                if (exportPresenter != null) {
                    exportPresenter.dismiss();
                }
                break;
            case 5:
                ToastUtils2.shareTo(this, path, ToastUtils2.TARGET_PRIMARY);
                break;
            case 6:
                ToastUtils2.shareTo(this, path, ToastUtils2.TARGET_SECONDARY);
                break;
            case 7:
                ToastUtils2.share(this, path);
                break;
            // Type 8 opens an audio editor with the name, path and duration. The audit_edit_type
            // preference 1 forces EditFileV2Activity. A supported format longer than 3 × 3600 = 10
            // 800 goes to CheapEditFileActivity, and every other case opens EditFileV2Activity.
            case 8:
                Bundle bundle8 = new Bundle();
                bundle8.putString("key_filename", fileName);
                bundle8.putString("key_path", path);
                bundle8.putInt("key_duration", AudioUtils.getDuration(path));
                int type = (Integer) PreferenceUtils.get("audit_edit_type", 0);
                if (type == 1) {
                    openActivity(EditFileV2Activity.class, bundle8);
                } else {
                    if (AudioFormatConfig.isSupportedFormat(FileUtils.getExtension(path))) {
                        if (AudioUtils.getDuration(path) > 3 * 3600) {
                            openActivity(CheapEditFileActivity.class, bundle8);
                        } else {
                            openActivity(EditFileV2Activity.class, bundle8);
                        }
                    } else {
                        if (AudioUtils.getDuration(path) > 10 * 60) {
                            openActivity(EditFileV2Activity.class, bundle8);
                        } else {
                            openActivity(EditFileV2Activity.class, bundle8);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reuses one settings pop and syncs its switch icons from setting. Each switch flips the flag
     * in setting and calls submitEdit with 4 for the time code or 3 for speaker names. The change
     * reaches the list either immediately, for sample audio, or in onEditResult once the presenter
     * answers.
     */
    public final void showMoreSettingPop() {
        if (morePop == null) {
            morePop = new MoreSettingPop(this);

        }
        if (setting != null) {
            morePop.updateSwitchIcons(setting);
        }
        morePop.setOnClickListener(new MoreSettingPop.OnSettingItemClickListener() {
            @Override
            public void onSizeSettingClick() {
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "字体设置"));
                SwitchTextDetailV3Activity.this.showEditSizePop();
                SwitchTextDetailV3Activity.this.morePop.dismiss();
            }

            @Override
            public void onTimeSwitchClick(ImageView ivTimeSwitch) {
                if (SwitchTextDetailV3Activity.this.setting.isIsShowTime()) {
                    ivTimeSwitch.setImageResource(R.mipmap.ic_ad_off);
                    SwitchTextDetailV3Activity.this.setting.setIsShowTime(false);
                    MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "关闭时间码"));

                } else {
                    ivTimeSwitch.setImageResource(R.mipmap.ic_ad_on);
                    SwitchTextDetailV3Activity.this.setting.setIsShowTime(true);
                    MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "显示时间码"));

                }
                // The change is applied by submitEdit type 4. For non-sample audio it only shows
                // after onEditResult runs.
                SwitchTextDetailV3Activity.this.submitEdit(4, "", "");
            }

            @Override
            public void onNameSwitchClick(ImageView ivNameSwitch) {
                if (SwitchTextDetailV3Activity.this.setting != null) {
                    if (SwitchTextDetailV3Activity.this.setting.isIsShowSpeaker()) {
                        MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "关闭说话人"));
                        ivNameSwitch.setImageResource(R.mipmap.ic_ad_off);
                        SwitchTextDetailV3Activity.this.setting.setIsShowSpeaker(false);
                    } else {
                        MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "显示说话人"));
                        ivNameSwitch.setImageResource(R.mipmap.ic_ad_on);
                        SwitchTextDetailV3Activity.this.setting.setIsShowSpeaker(true);
                    }

                }
                SwitchTextDetailV3Activity.this.submitEdit(3, "", "");
            }
        });
        morePop.showPopupWindow();
    }

    /**
     * Reuses one mark pop, loads it from orderTextBean and re-registers the listener. A mark click
     * seeks to the mark's start, and a delete calls submitEdit type 2.
     */
    public final void showMarkPop() {
        if (markPop == null) {
            markPop = new MyMarkPop(this);

        }
        markPop.showMarksFromOrder(orderTextBean);

        markPop.setOnItemClickListener(new MyMarkPop.OnMarkClickListener() {
            @Override
            public void onMarkClick(String startTime, String endTime, String content) {
                //跳轉定位
                if (SwitchTextDetailV3Activity.this.mediaPlayer != null) {
                    // Clicking the play button pauses playback and stops the timer in one step,
                    // with its icon change.
                    if (SwitchTextDetailV3Activity.this.mediaPlayer.isPlaying()) {
                        SwitchTextDetailV3Activity.this.playButton.performClick();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        SwitchTextDetailV3Activity.this.mediaPlayer.seekTo(Integer.parseInt(startTime), MediaPlayer.SEEK_CLOSEST);
                    } else {
                        SwitchTextDetailV3Activity.this.mediaPlayer.seekTo(Integer.parseInt(startTime));
                    }
                    // currentDetail is cleared so the scroll waits for the highlight at the new
                    // position. updateProgress then redraws it right away.
                    currentDetail = null;
                    SwitchTextDetailV3Activity.this.updateProgress(SwitchTextDetailV3Activity.this.mediaPlayer);
                    isTouch = false;
                }
                markPop.dismiss();
            }

            @Override
            public void onMarkDelete(String startTime, String endTime, int position) {
                if (SwitchTextDetailV3Activity.this.markList != null) {
                    // When the last mark is deleted, the pop closes first, since it would
                    // otherwise show an empty list.
                    if (SwitchTextDetailV3Activity.this.markList.size() == 1) {
                        markPop.dismiss();
                    }
                }
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "取消标记"));
                SwitchTextDetailV3Activity.this.submitEdit(2, startTime, endTime);
            }
        });
        markPop.showPopupWindow();

    }

    /**
     * Offers to compress audio over the size limit. The message is built when the dialog is first
     * created: with a 500 MB limit and 18 000 s the text says 500MB and 5 hours, and integer
     * division turns 5400 s into 1 hour.
     */
    public final void showCompressDialog(String audioPath, String audioName) {
        int maxDuration = AudioFormatConfig.getMaxUnitDuration();
        int maxSize = AudioFormatConfig.getMaxUnitSize();
        if (compressDialog == null) {
            compressDialog = new ConfirmDialog2(this,
                    "仅支持转写" + maxSize + "MB及" + maxDuration / 3600 + "小时内的音频，建议压缩后再转写",
                    "压缩后生成新音频，不会对原音频造成影响",
                    "取消", "去压缩");
        }
        compressDialog.messageView.setTextColor(Color.parseColor("#666666"));
        compressDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                SwitchTextDetailV3Activity.this.compressDialog.dismiss();
                ((SwitchTextDetailPresenter) SwitchTextDetailV3Activity.this.presenter).compressAudio(audioPath, audioName);
            }

            @Override
            public void onCancel() {
                SwitchTextDetailV3Activity.this.compressDialog.dismiss();
            }
        });
        compressDialog.show();
    }

    /**
     * Shows or updates the processing dialog. Progress is capped at 100, so 130 shows as 100. The
     * close button asks for confirmation through showCancelDialog.
     */
    public final void showProcessDialog(int pro, String title) {
        if (exportTask == null) {
            exportTask = new ExportTask(this);
        }
        int percentage = pro;
        if (percentage >= 100) {
            percentage = 100;
        }
        exportTask.setProgress(percentage);
        exportTask.setTitle(title);
        exportTask.setTipText("请不要离开当前页面");
        exportTask.setStatusText("处理中");
        exportTask.setOnClickCloseListener(new ExportTask.ProgressCloseListener() {
            @Override
            public void onClose() {
                SwitchTextDetailV3Activity.this.showCancelDialog();
            }
        });
        // While the cancel confirmation is open, the values are updated but the dialog is not
        // shown again over it.
        if (busyDialog != null && busyDialog.isShowing()) {
            return;
        }
        exportTask.show();
    }

    /**
     * Creates the QR share pop once and updates its content on later calls, with the arguments
     * passed straight through.
     */
    public final void showQrCodeShare(String title, String summary, String qrCodeValue, String entrance, String type) {
        if (qrCodePop == null) {
            qrCodePop = new QrCodeSharePop(this, title, summary, qrCodeValue, entrance, type);
        } else {
            qrCodePop.updateContent(title, summary, qrCodeValue, entrance, type);
        }
        qrCodePop.showPopupWindow();
    }

    /**
     * Reuses one input dialog for renaming. An empty trimmed input keeps it open with a toast, and
     * otherwise the text goes into targetTextView.
     */
    public final void showEditTextDialog(String title, String content, TextView targetTextView) {
        if (editTextDialog == null) {
            editTextDialog = new InputDialog(mActivity, title, null, null);
        }
        editTextDialog.getEditText().setText(content);
        editTextDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                String input = SwitchTextDetailV3Activity.this.editTextDialog.getEditText().getTrimmedString();
                if (TextUtils.isEmpty(input)) {
                    showToast("输入不能为空");
                    return;
                }
                targetTextView.setText(input);
                SwitchTextDetailV3Activity.this.editTextDialog.dismiss();
            }

            @Override
            public void onCancel() {
                SwitchTextDetailV3Activity.this.editTextDialog.dismiss();
            }
        });
        editTextDialog.show();
    }

    /**
     * Starts the 500 ms playback tick that drives the highlight. Any earlier subscription is
     * disposed first, so only one tick stream runs at a time. Ticks are produced on the io
     * scheduler and delivered on the main thread, where updateProgress can touch views.
     */
    public final void startNewTimer(MediaPlayer mediaPlayer) {
        if (_isEditMode) {
            isMatch = true;
        }
        cancelSubscription();
        SwitchTextDetailV3Activity activity = this;
        disposable = Observable.interval(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> activity.updateProgress(mediaPlayer));
    }

    /**
     * Asks whether to save before leaving edit mode. Continue saves with submitEdit type 6, and
     * cancel finishes without saving.
     */
    public final void showUnsavedDialog() {
        if (shareExitDialog == null) {
            shareExitDialog = new ShareDataPresenter(this);
        }
        shareExitDialog.setMessage("编辑尚未保存,是否保存?");
        shareExitDialog.setListener(new ShareDataPresenter.Listener() {
            @Override
            public void onContinue() {
                SwitchTextDetailV3Activity.this.submitEdit(6, "", "");
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        shareExitDialog.show();
    }

    /**
     * Timer target. When the position has changed, it records it in CurrentTime and currentTime,
     * rebuilds the active paragraph's spans through buildHighlightedText, resets the spans of
     * every other row in mAllTextList, and applies the highlight to the active row's EditText.
     * Exceptions, such as a time that does not parse, are caught so the timer keeps running.
     */
    public final void updateProgress(MediaPlayer e) {
        if (_isEditMode) {
            isMatch = true;
        }
        try {
            if (CurrentTime != e.getCurrentPosition()) {
                CurrentTime = e.getCurrentPosition();
                currentTime = CurrentTime;
                SpannableString text = buildHighlightedText();
                // buildHighlightedText sets activeIndex as a side effect, so it must be read after
                // that call.
                seekBarIndex = activeIndex;
                if (text != null) {

                    //取消之前背景色和点击事件
                    for (int position = 0; position < mAllTextList.size(); position++) {
                        if (position != seekBarIndex) {
                            List<OrderRealTimeTextNewBean.Text.Detail> detail = mAllTextList.get(position).getDetail();
                            String detail1 = mAllTextList.get(position).getSentences();

                            SpannableString spanneda = new SpannableString(detail1);
                            int tempIndex = 0;
                            for (OrderRealTimeTextNewBean.Text.Detail detail2 : detail) {
                                String sentences = detail2.getSentences();

                                if (sentences.equals("")) continue;
                                if (listMark != null && listMark.size() > 0) {
                                    boolean is = false;
                                    for (OrderRealTimeTextNewBean.Mark mark : listMark) {
                                        if (mark.getStartTime().equals(detail2.getStartTime()) && mark.getEndTime().equals(detail2.getEndTime())) {
                                            is = true;
                                            break;
                                        }
                                    }
                                    if (is) {
                                        spanneda.setSpan(new FirstSeekClickV3(this, 2, detail2), tempIndex, tempIndex + sentences.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        spanneda.setSpan(new SecondSeekClickV3(this, 1, detail2), tempIndex, tempIndex + sentences.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } else {
                                    spanneda.setSpan(new ThirdSeekClickV3(this, 1, detail2), tempIndex, tempIndex + sentences.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }

                                tempIndex += sentences.length();

                            }
                            mainAdapter.notifyItemChanged(position);
                        }
                    }
                    // When the active row is off screen, the lookup gives null and
                    // showHighlightText does nothing, so the highlight appears once the row is
                    // bound and a later tick runs.
                    EditText tv = (EditText) mainAdapter.getViewByPosition(seekBarIndex, R.id.et_result);

                    showHighlightText(tv, text);
                }
            }
            // The label and the bar are updated on every tick, even when the position did not
            // change.
            tvPlaying.setText(TimeUtils.formatTime(e.getCurrentPosition()));
            playbackSeekBar.setProgress(e.getCurrentPosition());
        } catch (Exception e2) {
            new StringBuilder().append("eee2").append(e2.toString());
        }
    }

    /**
     * Opens the speaker-count pop for the language chosen in showLangSelectPop, which must have
     * set languageSelfCodeListOffline. The maximum count and the auto option come from that
     * language's engine fields.
     */
    public final void showSpeakerSplitPop() {
        if (speakerSplitPop == null) {
            speakerSplitPop = new SpeakerSplitSelectPop(this);
        }
        // isCancelSpeakerPop tells the dismiss listener whether this pop closed by cancel or by a
        // confirmation.
        isCancelSpeakerPop = false;
        speakerSplitPop.setMaxNum(languageSelfCodeListOffline.getEngine_speaker_diarization_count());
        speakerSplitPop.setAutoVisible(languageSelfCodeListOffline.getEngine_is_support_auto_speakerdiarization() == 1);
        speakerSplitPop.setListener(new SpeakerSplitSelectPop.SpeakerSplitSelectListener() {
            @Override
            public void onConfirm(int count) {

                if (submitPop != null) {
                    submitPop.applyLanguageSelection(languageSelfCodeListOffline, 2, count);

                    if (SwitchTextDetailV3Activity.this.langSelectPop != null) {
                        SwitchTextDetailV3Activity.this.langSelectPop.dismiss();
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancelling restores the hidden language pop to full alpha and keeps the submit
                // flow open.
                isCancelSpeakerPop = true;
                if (submitPop != null && SwitchTextDetailV3Activity.this.langSelectPop != null) {
                    SwitchTextDetailV3Activity.this.langSelectPop.getContentView().setAlpha(1f);
                }
                SwitchTextDetailV3Activity.this.speakerSplitPop.dismiss();

            }
        });
        speakerSplitPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal other than cancel closes the submit and language pops as well,
                // ending the whole selection.
                if (!isCancelSpeakerPop) {
                    if (submitPop != null) {
                        submitPop.dismiss();
                    }
                    if (SwitchTextDetailV3Activity.this.langSelectPop != null) {
                        SwitchTextDetailV3Activity.this.langSelectPop.dismiss();
                    }
                }
            }
        });
        speakerSplitPop.showPopupWindow();
    }

    public int currentDetailIndex;
    public AudioTransPresenter menuPop;
    public int sourceType = -1;
    public int currentDetailCount;


    /**
     * After the presenter saves the file, the bean is given to the current user, made visible,
     * moved to the user's default folder and written to the database. Then the lists refresh and
     * the status views are redrawn.
     */
    @Override
    public void onAudioFileSaved() {
        if (audioFile != null) {
            audioFile.setUserId(UserManager.getUserId());
            audioFile.setShowStatus(1);
            // queryDefFolderId returns a map, and the default folder id is read from its
            // "defFolderId" entry as a Long.
            long folderId = (Long) DBFolderUtils.queryDefFolderId(UserManager.getUserId()).get("defFolderId");
            audioFile.setFolderId(folderId);
            DBAudioFileUtils.updateAudioFileBean(audioFile);
            EventBus.getInstance().post(new RefreshEvent(true));
        }
        refreshViewState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_txt_detail_v3;
    }

    /**
     * Views are bound before loadIntentData, because loadIntentData writes to createTimeView.
     */
    @Override
    public void initView() {
        StatusBarUtils.init(this);
        setStatusBarLightMode(true);
        bindViews();
        loadIntentData();
    }

    /**
     * Reads the speaker-separation switch, starts loading the audio info, fills the page, attaches
     * the listeners and prepares the player. refreshContent must come before initListeners because
     * it creates the adapter the listeners attach to.
     */
    @Override
    public void initData() {
        String str = (String) PreferenceUtils.get("audio_detail_speaker_fn", "");
        if (!TextUtils.isEmpty(str)) {
            try {
                // The preference holds JSON with the string fields "onoff" and "title". A missing
                // field throws JSONException, which turns the switch off and hides both entries.
                JSONObject dataJson = new JSONObject(str);
                onOff = dataJson.getString("onoff");
                convertHint = dataJson.getString("title");
                if (onOff.equals("on")) {
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                }
                retryButton.setText(convertHint);
                bottomActionButton.setText(convertHint);
            } catch (JSONException e) {
                onOff = "off";
                bottomActionButton.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The loading overlay is shown before the presenter call, which answers through the view
        // callbacks.
        showLoading("音频加载中");
        presenter.loadAudioInfo();
        if (isShowMaxHit) {
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SwitchTextDetailV3Activity.this.togglePlayback();
                }
            }, 500L);
        }
        refreshContent();
        initListeners();
        // When refreshContent's local branch has already created the player, this call does
        // nothing.
        initMediaPlayer();
    }

    /**
     * Releases the player. The tick subscription is disposed first so updateProgress cannot run
     * against a released player. The field is then set to null so later null checks skip it.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            cancelSubscription();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Opens the speaker editor for the role at textPosition and the paragraph at position.
     * Confirming renames or reassigns speakers in roleList and textList and saves with submitEdit
     * type 5.
     */
    public final void showSpeakerNamePop(int textPosition, int position) {
        if (speakerNamePop == null) {
            speakerNamePop = new SpeakerNamePop(this);
        }
        speakerNamePop.setData(roleList, textList, textPosition, position);

        if (Build.VERSION.SDK_INT > 29) {
            speakerNamePop.setSoftInputMode(5);
        } else {
            speakerNamePop.setSoftInputMode(32);
        }

        speakerNamePop.setOnClickListener(new SpeakerNamePop.OnNameConfirmListener() {
            @Override
            public void onConfirm(int textPosition, int position, String content, Boolean isAutoUpdate) {
                // Keeping the paragraph's current name changes nothing and leaves the pop open.
                if (content.equals(((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(position)).getSpeakerName())) {
                    return;
                }

                // Looks for an existing role with the entered name. Its id, if found, becomes the
                // target speaker.
                boolean isExistUser = false;
                int newSpeakerId = 0;
                for (int i = 0; i < SwitchTextDetailV3Activity.this.roleList.size(); i++) {
                    if (((OrderRealTimeTextNewBean.Role) SwitchTextDetailV3Activity.this.roleList.get(i)).getSpeakerName().equals(content)) {
                        newSpeakerId = ((OrderRealTimeTextNewBean.Role) SwitchTextDetailV3Activity.this.roleList.get(i)).getSpeakerId();
                        isExistUser = true;
                        break;
                    }
                }
                // With auto update, the change covers every paragraph of the old speaker; without
                // it, only this paragraph changes.
                if (isAutoUpdate) {
                    if (isExistUser) {
                        int oldSpeakerId = ((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(position)).getSpeakerId();
                        for (int i = 0; i < SwitchTextDetailV3Activity.this.textList.size(); i++) {
                            new StringBuilder().append(((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(i)).getSpeakerId()).append("==").append(oldSpeakerId);
                            if (((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(i)).getSpeakerId() == oldSpeakerId) {
                                ((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(i)).setSpeakerId(newSpeakerId);
                                ((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(i)).setSpeakerName(content);
                            }
                        }
                        // The paragraphs moved to the existing role, so the old role at
                        // textPosition is removed.
                        SwitchTextDetailV3Activity.this.roleList.remove(textPosition);
                    } else {
                        // A new name with auto update renames the role and every paragraph that
                        // uses it.
                        for (int i = 0; i < SwitchTextDetailV3Activity.this.textList.size(); i++) {
                            if (((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(i)).getSpeakerId() == ((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(position)).getSpeakerId()) {
                                ((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(i)).setSpeakerName(content);
                            }
                        }
                        ((OrderRealTimeTextNewBean.Role) SwitchTextDetailV3Activity.this.roleList.get(textPosition)).setSpeakerName(content);
                    }

                } else {
                    // Without auto update, an existing name moves just this paragraph to that
                    // role.
                    if (isExistUser) {
                        ((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(position)).setSpeakerName(content);
                        ((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(position)).setSpeakerId(newSpeakerId);
                    } else {
                        //该说话人出现不止一次时新建角色，否则直接修改角色名
                        int count = 0;
                        // The loop stops at 2, since the code only needs to know whether the
                        // speaker has more than one paragraph.
                        for (int i = 0; i < SwitchTextDetailV3Activity.this.textList.size(); i++) {
                            if (((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(i)).getSpeakerId() == ((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(position)).getSpeakerId()) {
                                count++;
                                if (count == 2) {
                                    break;
                                }
                            }
                        }
                        // A speaker shared with other paragraphs is split off into a new role, so
                        // only this paragraph changes. A speaker used once is simply renamed.
                        if (count > 1) {
                            OrderRealTimeTextNewBean.Role role = new OrderRealTimeTextNewBean.Role();
                            String bgColor = "";
                            // The first palette colour not used by any role is chosen. If all
                            // eight are taken, a random one is picked.
                            for (int i = 0; i < bgColors.length; i++) {
                                boolean isUse = false;
                                for (int j = 0; j < SwitchTextDetailV3Activity.this.roleList.size(); j++) {
                                    if (bgColors[i].equals(((OrderRealTimeTextNewBean.Role) SwitchTextDetailV3Activity.this.roleList.get(j)).getBgColor())) {
                                        isUse = true;
                                    }
                                }
                                if (!isUse) {
                                    bgColor = bgColors[i];
                                    role.setBgColor(bgColor);
                                    break;
                                }
                            }
                            if (bgColor.equals("")) {
                                bgColor = bgColors[new Random().nextInt(bgColors.length)];
                                role.setBgColor(bgColor);
                            }
                            // New ids follow the highest existing id; roles 0, 1 and 3 give 4.
                            // getMaxSpeakerId returns -1 for no roles, giving 0.
                            newSpeakerId = getMaxSpeakerId() + 1;
                            role.setSpeakerName(content);
                            role.setSpeakerId(newSpeakerId);
                            SwitchTextDetailV3Activity.this.roleList.add(role);
                            ((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(position)).setSpeakerId(newSpeakerId);
                            ((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(position)).setSpeakerName(content);
                            ((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(position)).setBgColor(bgColor);
                        } else {
                            ((OrderRealTimeTextNewBean.Text) SwitchTextDetailV3Activity.this.textList.get(position)).setSpeakerName(content);
                            ((OrderRealTimeTextNewBean.Role) SwitchTextDetailV3Activity.this.roleList.get(textPosition)).setSpeakerName(content);
                        }
                    }

                }
                // Sends the role and text change, or saves it locally for sample audio, then
                // closes the pop.
                SwitchTextDetailV3Activity.this.submitEdit(5, "", "");
                SwitchTextDetailV3Activity.this.speakerNamePop.dismiss();
            }

        });
        speakerNamePop.showPopupWindow();
    }

    /**
     * A new audio file was produced, for example by splitting or compressing. The screen tells the
     * file list and the audio listeners, then closes.
     */
    @Override
    public void onNewAudioCreated(Long audioId) {
        EventBus.getInstance().post(new PageEvent(1));
        EventBus.getInstance().post(new AudioChangeEvent(audioId.longValue(), false, true));
        finish();
    }

    /**
     * Puts the highlighted text into a paragraph EditText without losing the cursor. The selection
     * end is read before setText and restored when it still fits the new length.
     */
    public void showHighlightText(EditText tvContent, SpannableString spannableString) {
        if (tvContent != null) {
            new StringBuilder().append("tvContent=").append(tvContent.getText().toString());
            new StringBuilder().append("tvContent=").append(tvContent.getText().toString().length());
            click_selection = tvContent.getSelectionEnd();
            tvContent.setText(spannableString);
            // ClickableMovementMethod lets the sentence spans receive taps, which seek through
            // onSentenceClick.
            tvContent.setMovementMethod(ClickableMovementMethod.getInstance());
            if (click_selection <= tvContent.getText().toString().length()) {
                tvContent.setSelection(click_selection);
            }
            scrollToSentence(tvContent);
        }
    }

    public int click_selection = 0;

    /**
     * 滚动列表，使当前播放的句子可见
     */
    public final void scrollToSentence(EditText contentView) {
        if (userTouching) {
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            return;
        }

        // The EditText's y inside its row is added to the row's y inside the list to give the
        // text's top in the list.
        float y2 = ((View) contentView.getParent()).getY();

        float y = contentView.getY() + y2;

        if (currentDetail != null) {
            int findIndex = contentView.getText().toString().indexOf(currentDetail.getSentences());
            // For example, a text top of 1200, a sentence line bottom of 60 and a list height of
            // 1000 give 1260 − 1000 + 500 = 760 px to scroll.
            int scrooly = (int) (y + getLineBottom(contentView, findIndex)) - recyclerView.getHeight() + 500;
            new StringBuilder().append("getScrollY():").append(recyclerView.getScrollY());
            // Scrolling happens only when the sentence was found in the text and the target is
            // past the current scroll.
            if (findIndex != -1 && scrooly > 0 && scrooly > recyclerView.getScrollY()) {
                recyclerView.scrollBy(0, scrooly);
            }
            if (findIndex != -1 && scrooly > 0 && recyclerView.getScrollY() - scrooly > recyclerView.getHeight()) {
                recyclerView.scrollBy(0, scrooly - recyclerView.getHeight());
            }
            if (scrooly < 0) {
                recyclerView.scrollBy(0, 0);
            }
        }

    }

    public final void showMenuPop() {

        if (menuPop == null) {
            menuPop = new AudioTransPresenter(this);
        }
        menuPop.show();
    }

    /**
     * Builds the payload for an edit of the given type and either saves it locally for sample
     * audio or sends it to the presenter, which answers through onEditResult. Type 1 adds a mark,
     * 2 removes one, 3 and 4 change the display switches, 5 is a speaker edit and 6 is a plain
     * save; any other type sends nothing.
     */
    public final void submitEdit(int type, String startTime, String endTime) {
        OrderRealTimeTextNewBean textBean = new OrderRealTimeTextNewBean();
        textBean.setSetting(setting);
        textBean.setRole(roleList);
        textBean.setMark(markList);
        // Two payloads are built: the structured bean, and a flat list with every detail's text
        // and times. Each time is parsed as a long, so a non-numeric time throws here.
        List<OrderRealTimeTextNewBean.Text> subTextList = new ArrayList<>();
        List<OrderRealTimeTextBean> ossParamsList = new ArrayList<>();
        if (textList != null && textList.size() > 0) {
            for (OrderRealTimeTextNewBean.Text textData : textList) {
                // Each paragraph copy keeps only the speaker id. Names and colours travel in
                // roleList, which is sent alongside.
                OrderRealTimeTextNewBean.Text specialData = new OrderRealTimeTextNewBean.Text();
                specialData.setSentences(textData.getSentences());
                specialData.setDetail(textData.getDetail());
                specialData.setStartTime(textData.getStartTime());
                specialData.setEndTime(textData.getEndTime());
                specialData.setSpeakerId(textData.getSpeakerId());
                subTextList.add(specialData);
                // Detail lists are shared with textList, not copied, so the payload sees later
                // in-place changes made before serialisation.
                if (textData.getDetail() != null) {
                    for (OrderRealTimeTextNewBean.Text.Detail detail : textData.getDetail()) {
                        OrderRealTimeTextBean paramsData = new OrderRealTimeTextBean();
                        paramsData.setEndTime(Long.parseLong(detail.getEndTime()));
                        paramsData.setStartTime(Long.parseLong(detail.getStartTime()));
                        paramsData.setSentences(detail.getSentences());
                        ossParamsList.add(paramsData);
                    }
                }
            }
        }
        textBean.setText(subTextList);

        switch (type) {
            case 1:
                //添加标记

                if (markList != null && markList.size() > 0) {
                    // A mark with the same start and end already exists, so the request ends
                    // without sending anything.
                    for (OrderRealTimeTextNewBean.Mark mark : markList) {
                        if (mark.getEndTime().equals(endTime) && mark.getStartTime().equals(startTime)) {
                            return;
                        }
                    }
                }
                OrderRealTimeTextNewBean.Mark newMark = new OrderRealTimeTextNewBean.Mark();
                newMark.setEndTime(endTime);
                newMark.setStartTime(startTime);
                // The click time of a new mark is its start time.
                newMark.setClick_time(startTime);
                markList.add(newMark);
                textBean.setMark(markList);

                // Sample audio has no server order. The change is applied to orderTextBean and the
                // list here, and the whole payload is saved to preferences for the next visit.
                if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                    orderTextBean.setMark(markList);
                    showToast("添加标记成功");
                    logSampleAudio(new Gson().toJson(textBean), audioFile.getAudioId());
                    adapter.replaceData(textList);
                    return;
                }
                new Gson().toJson(markList);
                break;
            case 2:
                //删除标记
                if (markList != null) {
                    // Only the first mark with matching times is removed.
                    for (int i = 0; i < markList.size(); i++) {
                        if (markList.get(i).getEndTime().equals(endTime) && markList.get(i).getStartTime().equals(startTime)) {
                            markList.remove(i);
                            break;
                        }
                    }
                    textBean.setMark(markList);
                }
                if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                    orderTextBean.setMark(markList);
                    orderTextBean.setMark(markList);
                    adapter.replaceData(textList);
                    showToast("删除标记成功");
                    markPop.showMarksFromOrder(orderTextBean);
                    logSampleAudio(new Gson().toJson(textBean), audioFile.getAudioId());
                    return;
                }
                break;
            case 3:
                //全文显示说话人
                if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                    orderTextBean.setSetting(setting);
                    adapter.setShowSpeakerName(setting.isIsShowSpeaker());
                    adapter.replaceData(textList);
                    textBean.setSetting(setting);
                    logSampleAudio(new Gson().toJson(textBean), audioFile.getAudioId());
                    return;
                }

                break;
            case 4:
                //全文显示时间轴
                if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                    orderTextBean.setSetting(setting);
                    adapter.setShowTime(setting.isIsShowTime());
                    adapter.replaceData(textList);
                    textBean.setSetting(setting);
                    logSampleAudio(new Gson().toJson(textBean), audioFile.getAudioId());
                    return;
                }
                break;
            case 5:
                //编辑说话人
                if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                    orderTextBean.setRole(roleList);
                    orderTextBean.setText(textList);
                    adapter.replaceData(textList);
                    textBean.setRole(roleList);
                    textBean.setText(textList);
                    logSampleAudio(new Gson().toJson(textBean), audioFile.getAudioId());
                    return;
                }
                break;
            case 6:
                break;
            default:
                return;
        }
        // The server receives the type, the order id, the flat detail list, the full bean and the
        // plain text, in that order.
        presenter.updateOrderText(type, orderId, new Gson().toJson(ossParamsList), new Gson().toJson(textBean), getAllText());
    }

    /**
     * Offers to split audio over the duration limit, with the same limits message as the compress
     * dialog. Confirming asks the presenter to split the local file under its title.
     */
    public final void showSplitDialog() {
        int maxDuration = AudioFormatConfig.getMaxUnitDuration();
        int maxSize = AudioFormatConfig.getMaxUnitSize();
        if (secondaryPop == null) {
            secondaryPop = new ConfirmDialog2(this, "仅支持转写" + maxSize + "MB及" + maxDuration / 3600 + "小时内的音频，建议分割后再转写",
                    "分割后生成新音频，不会对原音频造成影响", "取消", "去分割");
        }
        secondaryPop.messageView.setTextColor(Color.parseColor("#666666"));
        secondaryPop.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {

                getSecondaryPop(SwitchTextDetailV3Activity.this).dismiss();
                splitCount = 0;
                SwitchTextDetailV3Activity.this.presenter.splitAudio(SwitchTextDetailV3Activity.this.audioFile.getFileLocalPath(), SwitchTextDetailV3Activity.this.audioFile.getTitle());
            }

            @Override
            public void onCancel() {
                getSecondaryPop(SwitchTextDetailV3Activity.this).dismiss();
            }
        });
        secondaryPop.show();
    }

    /**
     * After the presenter reloads the audio, the bean is re-read from the database and the order
     * status and id are taken from it. The transcribe entry the user used is hidden, and other
     * screens are notified. Polling starts unless the status is 0.
     */
    @Override
    public void onAudioReloaded() {
        // The bean is re-read by its audio id, so any fields the presenter wrote to the database
        // are picked up.
        audioFile = DBAudioFileUtils.queryAudioFileByRecordId(audioFile.getAudioId());
        audioFile.setContentText(new Gson().toJson(textList));
        selectedIndex = orderStatus = audioFile.getSwitchTextStatus();
        orderId = audioFile.getSwitchTextOrderId();
        //去掉底部的转写按钮
        if (sourceType == 1) {
            refreshLayout.setVisibility(View.GONE);
        } else {
            convertButton.setVisibility(View.GONE);
        }
        EventBus.getInstance().post(new ReloadEvent());
        refreshViewState();
        if (orderStatus != 0) {
            startPeriodicTimer();
        }
    }



    public TransLangPop langPop;
    public int duration;
    public LiveSession vipDialog;
    public Disposable isFinished;
    /**
     * onSentenceClick shows the double-click pop only while this is true, and clears it
     * afterwards.
     */
    public boolean markPopPending;
    public TextView convertButton1;
    public List<String> matchingContents;
    public RelativeLayout refreshLayout2;
    /**
     * -1 until a status is known; refreshViewState shows the waiting layout for it.
     */
    // 存储标记开始时间
    public boolean vipPending = false;
    /**
     * Set when a sentence is tapped while editing; that tap pauses playback before seeking.
     */
    public boolean seekInEditMode = false;
    public boolean isPlayReady = false;

    /**
     * Reuses one pop over supportLanguages. Audio with an id opens the newer translation screen,
     * and otherwise the transcript text is passed to the older one.
     */
    public final void showTransLangPop() {
        if (langPop == null) {
            langPop = new TransLangPop(this);
        }
        langPop.setLanguages(supportLanguages);
        AudioFileBean bean = audioFile;
        if (bean != null && bean.getAudioId() != null) {
            langPop.setOnLangSelectListener((lang, name) -> openTranslateNew(lang, name));
        } else {
            langPop.setOnLangSelectListener((lang, name) -> openTranslate(lang, name));
        }
        langPop.showPopupWindow();
    }

    // 滚动列表，使当前句子可见
    public final void scrollToCurrentSentence(EditText text) {
        float parentY = ((View) text.getParent()).getY();
        float textY = text.getY() + parentY;
        if (currentDetail != null) {
            int indexOf = text.getText().toString().indexOf(currentDetail.getSentences());
            int scrollY = (int) (textY + getLineBottom(text, indexOf)) - recyclerView.getHeight() + 500;
            new StringBuilder().append("getScrollY():").append(recyclerView.getScrollY());
            if (indexOf != -1 && scrollY > 0 && scrollY > recyclerView.getScrollY()) {
                recyclerView.scrollBy(0, scrollY);
            }
            if (indexOf != -1 && scrollY > 0 && recyclerView.getScrollY() - scrollY > recyclerView.getHeight()) {
                int offset = scrollY - recyclerView.getHeight();
                recyclerView.scrollBy(0, offset);
            }
            if (scrollY < 0) {
                recyclerView.scrollBy(0, 0);
            }
        }
    }

    /**
     * Checks cloud space before making a share link. A VIP user without space gets a toast, and a
     * non-VIP user gets the VIP dialog. Otherwise the presenter creates the link with defaultCode,
     * and the URL arrives in onShareUrlLoaded.
     */
    public final void checkStorageBeforeAction(AudioFileBean audioFileBean) {
        if (UserManager.isVip() && !UserManager.hasCloudQuota(audioFileBean.getFileSize())) {
            showToast(getResources().getString(R.string.toast_cloud_not_enough));
            return;
        }
        if (!UserManager.isVip() && !UserManager.hasCloudQuota(audioFileBean.getFileSize())) {
            guideSource = "引导弹框_分享链接云端空间不足";
            showVipDialog("扩大云端空间", true, true, "你的云端空间不足，开通会员\n云端空间扩大至5GB");
            return;
        }
        presenter.createShareLink(audioFileBean, defaultCode);
    }

    // 与 scrollToCurrentSentence 相同，但在偏移为负时向上滚动
    public final void scrollToCurrentSentenceAllowBack(EditText text) {
        float parentY = ((View) text.getParent()).getY();
        float textY = text.getY() + parentY;
        if (currentDetail != null) {
            int indexOf = text.getText().toString().indexOf(currentDetail.getSentences());
            int scrollY = (int) (textY + getLineBottom(text, indexOf)) - recyclerView.getHeight() + 500;
            new StringBuilder().append("getScrollY():").append(recyclerView.getScrollY());
            if (indexOf != -1 && scrollY > 0 && scrollY > recyclerView.getScrollY()) {
                recyclerView.scrollBy(0, scrollY);
            }
            if (indexOf != -1 && scrollY > 0 && recyclerView.getScrollY() - scrollY > recyclerView.getHeight()) {
                int offset = scrollY - recyclerView.getHeight();
                recyclerView.scrollBy(0, offset);
            }
            // Unlike scrollToCurrentSentence, a negative target scrolls up by that amount, so the
            // previous-match button can move back to an earlier sentence.
            if (scrollY < 0) {
                recyclerView.scrollBy(0, scrollY);
            }
        }
    }

    /**
     * Reuses one tip dialog. The title and message rows are shown or hidden by the flags, and the
     * cancel button stays hidden. Confirming logs the guide source, when there is one, and opens
     * the purchase screen.
     */
    public final void showVipDialog(String title, boolean showTitle, boolean showContent, String content) {
        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_VIP");
        if (vipDialog == null) {
            vipDialog = new LiveSession(this);
        }
        vipDialog.setTitle(title);
        vipDialog.titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        vipDialog.setConfirmText("我知道了");
        vipDialog.setContent(content);
        vipDialog.messageView.setVisibility(showContent ? View.VISIBLE : View.GONE);
        vipDialog.setCancelVisible(false);
        vipDialog.setOnTipClickListener(new LiveSession.TipDialogListener() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(SwitchTextDetailV3Activity.this.guideSource)) {
                    SwitchTextDetailV3Activity activity = SwitchTextDetailV3Activity.this;
                    MobclickAgent.onEventObject(activity, "Um_Event_VipClick",
                            AnalyticsParams.of("Um_Key_SourceEnterBuyPage", activity.guideSource));
                }
                LoginNavigator.toBuyVip(SwitchTextDetailV3Activity.this);
            }

            @Override
            public void onCancel() {}

            @Override
            public void onClose() {}

            @Override
            public void onDismiss() {}
        });
        vipDialog.show();
    }

    /**
     * Runs a new search and shows the counter. Every occurrence in every matching paragraph is
     * counted: paragraphs "aXbX" and "X" with keyword "X" give 3 and the counter reads "0/3". An
     * empty keyword hides the counter, but every paragraph still matches, so with text present
     * refreshSearchResults runs.
     */
    public final void applySearch(String keyword) {
        totalMatchCount = 0;
        matchPosition = 0;
        setViewState(prevButton, 2);
        adapter.setKeyword(keyword);
        matchingContents = findMatchingSentences(keyword);
        // The counter is visible only for a non-empty keyword with at least one occurrence.
        if (!keyword.equals("")) {
            for (int i = 0; i < matchingContents.size(); i++) {
                List<Integer> matchIndexes = findAllIndexes(matchingContents.get(i), keyword);
                totalMatchCount += matchIndexes.size();
            }
            if (totalMatchCount > 0) {
                matchCounter.setVisibility(View.VISIBLE);
            } else {
                matchCounter.setVisibility(View.GONE);
            }
        } else {
            matchCounter.setVisibility(View.GONE);
        }

        matchCounter.setText(matchPosition + "/" + totalMatchCount);

        // The selection state goes back to -1, so the next arrow press picks a match afresh in
        // whatever paragraph it lands on.
        matchIndex = -1;
        matchOffset = -1;
        lastTextIndex = -1;
        new StringBuilder().append(matchingContents.size()).append("");

        if (matchingContents.size() == 0) {
            adapter.notifyDataSetChanged();
        } else {
            refreshSearchResults(matchingContents);
        }
    }

    /**
     * Brings a row into view. A row outside the visible range is smooth-scrolled into view. A
     * visible row is scrolled so its top meets the list's top, using its child index: with the
     * first visible row at position 3, target 5 is child 2.
     */
    public final void scrollToPosition(RecyclerView recyclerView, int newPosition) {
        int firstVisibleItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
        int lastVisibleItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (newPosition < firstVisibleItem) {
            // 如果目标项在第一个可见项之前，直接滚动到该位置
            recyclerView.smoothScrollToPosition(newPosition);
        } else if (newPosition > lastVisibleItem) {
            // 如果目标项在最后一个可见项之后，直接滚动到该位置
            recyclerView.smoothScrollToPosition(newPosition);
        } else {
            // 目标项已经在可见范围内，精确滚动
            int topOfItem = newPosition - firstVisibleItem;
            if (topOfItem >= 0 && topOfItem < recyclerView.getChildCount()) {
                View itemView = recyclerView.getChildAt(topOfItem);
                recyclerView.smoothScrollBy(0, itemView.getTop());
            }
        }
    }

    /**
     * Presenter callback after submitEdit with the same type. It applies the change to
     * orderTextBean and the adapter, then writes the whole bean as JSON onto the audio bean and
     * clears the stored translation, since it no longer matches the text. Exceptions are caught
     * and printed.
     */
    @Override
    public void onEditResult(int position) {
        try {
            switch (position) {
                case 1:
                case 2:
                    orderTextBean.setMark(markList);
                    adapter.replaceData(textList);
                    if (position == 1) {
                        showToast("添加标记成功");
                    } else if (position == 2) {
                        showToast("删除标记成功");
                    }
                    if (markPop != null) {
                        markPop.showMarksFromOrder(orderTextBean);
                    }
                    updateMarkDots();
                    break;
                case 3:
                    orderTextBean.setSetting(setting);
                    adapter.setShowSpeakerName(setting.isIsShowSpeaker());
                    adapter.replaceData(textList);
                    break;
                case 4:
                    orderTextBean.setSetting(setting);
                    adapter.setShowTime(setting.isIsShowTime());
                    adapter.replaceData(textList);
                    break;
                case 5:
                    orderTextBean.setRole(roleList);
                    orderTextBean.setText(textList);
                    adapter.replaceData(textList);
                    break;
                case 6: // 退出编辑
                    editMode = false;
                    adapter.setEditMode(false);
                    editImage.setVisibility(View.VISIBLE);
                    searchText.setVisibility(View.VISIBLE);
                    moreImage.setVisibility(View.VISIBLE);
                    doneButton.setVisibility(View.GONE);
                    opLayout.setVisibility(View.GONE);
                    orderTextBean.setText(textList);
                    adapter.replaceData(textList);
                    updateMarkDots();// 标记点需要更新
                    break;
                default:
                    break;
            }
            // Translation message and language are emptied after every edit result, so a later
            // translation starts from the edited text.
            if (audioFile != null) {
                if (orderTextBean != null)
                    audioFile.setContentText(new Gson().toJson(orderTextBean));
                if (audioFile.getTranslateMsg() != null)
                    audioFile.setTranslateMsg("");
                if (audioFile.getTranslateLang() != null)
                    audioFile.setTranslateLang("");
                DBAudioFileUtils.updateAudioFileBean(audioFile);
            }
            EventBus.getInstance().post(new RefreshEvent(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the text of each paragraph containing the keyword, with a case-sensitive match.
     * Identical paragraphs each appear once per paragraph, and "" matches every paragraph.
     */
    public final List<String> findMatchingSentences(String keyword) {
        List<String> matchingContents = new ArrayList<>();

        for (OrderRealTimeTextNewBean.Text text : textList) {
            String content = text.getSentences();
            if (content.contains(keyword)) {
                matchingContents.add(content);
            }
        }

        return matchingContents;
    }

    /**
     * Polls the order detail every 10 s, with the first request after 10 s. Any earlier poll is
     * cancelled first, and refreshViewState cancels polling once the status is 4.
     */
    public final void startPeriodicTimer() {
        cancelTimer();
        isFinished = Observable.interval(10000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::requestDetail);
    }

    /**
     * Seeks a non-null player; a null player is ignored. On API 26 and later it uses the
     * two-argument seekTo with mode 3, as onSentenceClick does.
     */
    public void seekPlayerTo(int position, MediaPlayer player) {
        if (player != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                player.seekTo(position, 3);
            } else {
                player.seekTo(position);
            }
        }
    }

    /**
     * Play and pause in one control. Pausing disposes the tick timer. Starting first closes the
     * search bar and clears the keyword, so search highlights and playback highlights never mix.
     * It then starts the player and the timer and focuses the active row. Until the player is
     * prepared, it only shows the loading toast.
     */
    public final void togglePlayback() {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            if (player.isPlaying()) {
                playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                mediaPlayer.pause();
                cancelSubscription();
            } else {
                if (searchBar.getVisibility() == View.VISIBLE) {
                    normalToolbar.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.GONE);
                    searchInput.setText("");
                    applySearch("");
                }
                playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
                if (isMediaPrepared) {
                    mediaPlayer.start();
                    startNewTimer(mediaPlayer);
                    LinearLayout viewByPosition = (LinearLayout) adapter.getViewByPosition(activeIndex, R.id.li_base_item);
                    if (viewByPosition != null) {
                        viewByPosition.setFocusable(true);
                        viewByPosition.setFocusableInTouchMode(true);
                        viewByPosition.requestFocus();
                    }
                } else {
                    playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                    showToast("音频正在加载中，请稍等...");
                }
            }
        } else {
            if (searchBar.getVisibility() == View.VISIBLE) {
                normalToolbar.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.GONE);
                searchInput.setText("");
                applySearch("");
            }
            playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
            if (isPlayReady) {
                mediaPlayer.start();
                startNewTimer(mediaPlayer);
                LinearLayout viewByPosition = (LinearLayout) adapter.getViewByPosition(activeIndex, R.id.li_base_item);
                if (viewByPosition != null) {
                    viewByPosition.setFocusable(true);
                    viewByPosition.setFocusableInTouchMode(true);
                    viewByPosition.requestFocus();
                }
            } else {
                showToast("音频正在加载中，请稍等...");
            }
        }
        // The keyboard is hidden after either action, so it does not cover the list during
        // playback.
        hideKeyboard(editImage);
    }

    @Override
    public void onTaskProgress(int position, String msg) {
        showProcessDialog(position, msg);
    }

    /**
     * Converts dp to px by truncation and sets the bottom margin. 55 dp at density 2.75 is 151 px.
     * The view's layout params must be MarginLayoutParams.
     */
    public final void setBottomMarginDp(View view, int dp) {
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = px;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Writes the order status and the deduction flag to the audio bean only when the status
     * changed or the file is not yet shown. It then asks the lists to refresh. Exceptions, such as
     * from a null bean, are caught.
     */
    public final void saveSwitchStatus() {
        try {
            new StringBuilder().append(audioFile.getSwitchTextStatus()).append("==").append(orderStatus);
            if (orderStatus != audioFile.getSwitchTextStatus() || audioFile.getShowStatus() != 1) {
                audioFile.setSwitchTextStatus(orderStatus);
                audioFile.setShowStatus(1);
                audioFile.setIs_deduct_texttime(copyLimit);
                DBAudioFileUtils.updateAudioFileBean(audioFile);
                EventBus.getInstance().post(new RefreshEvent(true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds, for each mark, the paragraph whose time range contains it and the detail with exactly
     * the same times. It collects their start times into startTimes and draws them as dots.
     * orderTextBean and its lists must be non-null, which refreshData checks.
     */
    public void updateMarkDots() {
        List<MarkItem> markItems = new ArrayList<>();
        for (OrderRealTimeTextNewBean.Mark mark : orderTextBean.getMark()) {
            for (int i = 0; i < orderTextBean.getText().size(); i++) {
                OrderRealTimeTextNewBean.Text text = orderTextBean.getText().get(i);
                // Paragraph and mark times are parsed as ints, so all of them must be decimal
                // millisecond strings.
                if (Integer.parseInt(text.getStartTime()) <= Integer.parseInt(mark.getStartTime())
                        && Integer.parseInt(text.getEndTime()) >= Integer.parseInt(mark.getEndTime())) {
                    for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                        if (detail.getStartTime().equals(mark.getStartTime())
                                && detail.getEndTime().equals(mark.getEndTime())) {
                            MarkItem markItem = new MarkItem();
                            markItem.setContent(detail.getSentences());
                            markItem.setStartTime(mark.getStartTime());
                            markItem.setEndTime(mark.getEndTime());
                            markItems.add(markItem);
                        }
                    }
                }
            }
        }
        if (markItems.size() > 0) {
            startTimes.clear();
            for (MarkItem markItem : markItems) {
                startTimes.add(Integer.valueOf(Integer.parseInt(markItem.getStartTime())));
            }
            new StringBuilder().append("mark数据4=").append(new Gson().toJson(startTimes));
            new Gson().toJson(startTimes);
            dotView.setPoints(startTimes);
        }
    }

    /**
     * Stops the 10-second detail polling, if it is running.
     */
    public final void cancelTimer() {
        Disposable disposable = isFinished;
        if (disposable != null && !disposable.isDisposed()) {
            isFinished.dispose();
        }
    }

    /**
     * Span click handler. In edit mode it pauses first. It then seeks to the sentence start plus
     * 500 ms, so "12000" plays from 12 500, and restarts the tick timer so the highlight follows
     * even while paused. Outside edit mode, a pending mark request opens the double-click pop at
     * the last lift point.
     */
    public void onSentenceClick(View view, String startTime, String endTime) {
        if (editMode) {
            seekInEditMode = true;
            MediaPlayer player = mediaPlayer;
            if (player != null && player.isPlaying()) {
                playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                mediaPlayer.pause();
                cancelSubscription();
            }
        }
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                player.seekTo(Integer.parseInt(startTime) + 500, 3);
            } else {
                player.seekTo(Integer.parseInt(startTime) + 500);
            }
            currentDetail = null;
            // The timer restarts even when the player is paused, so the tapped sentence is
            // highlighted at once.
            startNewTimer(mediaPlayer);
        }
        if (markPopPending && !editMode) {
            showDoubleClickPop(endX, endY, startTime, endTime);
            markPopPending = false;
        }
    }

    /** The floating layout was placed beside the list (positionFloatingLayout). */
    public boolean floatingPositioned;

    /** Reloads the transcript: the order's detail, or the local text. */
    public final void refreshDetail() {
        refreshContent();
    }

    /** After the status views are set: the edit button, the speaker-separation entries and the menu follow the text and the server switch. */
    public final void onContentStateChanged() {
        refreshEditLayout();
        refreshSwitchButton();
        refreshMenu();
    }

    /** In edit mode the done button stands in for the edit button. */
    public final void refreshEditLayout() {
        doneButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            editImage.setVisibility(View.GONE);
        }
    }

    /** The speaker-separated transcription entries show only while the server switch audio_detail_speaker_fn is "on". */
    public final void refreshSwitchButton() {
        if (!"on".equals(onOff)) {
            refreshLayout.setVisibility(View.GONE);
            bottomActionButton.setVisibility(View.GONE);
        }
    }

    /** Search and more need text, and editing hides them. */
    public final void refreshMenu() {
        if (editMode || getAllText().equals("")) {
            searchText.setVisibility(View.GONE);
            moreImage.setVisibility(View.GONE);
        }
    }

    /** The list's rows were bound: the mark dots on the seek bar follow the marks. */
    public final void refreshData() {
        if (orderTextBean != null && orderTextBean.getMark() != null && orderTextBean.getText() != null) {
            updateMarkDots();
        }
    }

    /** Enter in a paragraph: a line break at the cursor, which the text watcher turns into a split there. */
    public final void commitEdit(TextView v) {
        android.text.Editable text = v.getEditableText();
        if (text != null) {
            // A negative selection start, meaning no cursor, inserts at 0. The insertion fires
            // onTextChanged, where splitPending turns it into a paragraph split.
            text.insert(Math.max(v.getSelectionStart(), 0), "\n");
        }
    }

    /**
     * Sets the copy, translate and status layouts for the current orderStatus, then the bottom
     * bar. It is used after reloads and order-detail results.
     */
    public final void refreshViewState() {
        contentView.setText(fileName);
        // A logged-out user gets disabled buttons, but status 4 below enables them again, so a
        // finished transcript is copyable regardless.
        if (!UserManager.isLogin()) {
            setViewState(copyContainer, 2);
            setViewState(leftActionLayout, 2);
        } else if (UserManager.isVip()) {
            setViewState(copyContainer, 1);
            setViewState(leftActionLayout, 1);
        } else {
            setViewState(copyContainer, 1);
            setViewState(leftActionLayout, 1);
        }

        switch (orderStatus) {
            case 0:
                setViewState(copyContainer, 2);
                setViewState(leftActionLayout, 2);
                errorLayout.setVisibility(View.VISIBLE);
                audioToTxtLayout.setVisibility(View.GONE);
                gjzxLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                refreshLabel.setVisibility(View.GONE);
                convertButton1.setVisibility(View.VISIBLE);
                refreshLayout2.setVisibility(View.VISIBLE);
                convertButton1.setText("去转文字");
                retryButton.setText(convertHint);
                failMsgText.setText("音频文件已经准备就绪...");
                editImage.setVisibility(View.GONE);
                searchText.setVisibility(View.GONE);
                moreImage.setVisibility(View.GONE);
                bottomTextView.setVisibility(View.INVISIBLE);
                break;
            case 4:
                // A finished transcript needs no more polling, so the 10-second timer stops here.
                cancelTimer();
                setViewState(copyContainer, 1);
                setViewState(leftActionLayout, 1);
                // 已有转写结果时展示
                editImage.setVisibility(View.VISIBLE);
                searchText.setVisibility(View.VISIBLE);
                moreImage.setVisibility(View.VISIBLE);
                bottomTextView.setVisibility(View.VISIBLE);
                if (audioFile != null && audioFile.getIsSwitchPart()) {
                    MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZZ");
                    errorLayout.setVisibility(View.GONE);
                    audioToTxtLayout.setVisibility(View.VISIBLE);
                    gjzxLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(SwitchTextDetailV3Activity.this, "Zhtj_FileDetailFunction_ZZ");
                } else {
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    gjzxLayout.setVisibility(View.GONE);
                    editImage.setVisibility(View.VISIBLE);
                    searchText.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                setViewState(copyContainer, 2);
                setViewState(leftActionLayout, 2);
                errorLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                audioToTxtLayout.setVisibility(View.GONE);
                gjzxLayout.setVisibility(View.GONE);
                refreshLabel.setVisibility(View.GONE);
                convertButton1.setVisibility(View.VISIBLE);
                refreshLayout2.setVisibility(View.VISIBLE);
                convertButton1.setText("去转文字");
                retryButton.setText(convertHint);
                failMsgText.setText("转写失败，请重新发起转写");
                editImage.setVisibility(View.GONE);
                searchText.setVisibility(View.GONE);
                moreImage.setVisibility(View.GONE);
                bottomTextView.setVisibility(View.INVISIBLE);
                break;
            default:
                errorLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                audioToTxtLayout.setVisibility(View.GONE);
                gjzxLayout.setVisibility(View.GONE);
                convertButton1.setText("刷新");
                retryButton.setText("刷新");
                failMsgText.setText("正在努力转写，请稍候...");
                editImage.setVisibility(View.GONE);
                searchText.setVisibility(View.GONE);
                moreImage.setVisibility(View.GONE);
                bottomTextView.setVisibility(View.INVISIBLE);
                setViewState(copyContainer, 2);
                setViewState(leftActionLayout, 2);
                refreshLabel.setVisibility(View.VISIBLE);
                convertButton1.setVisibility(View.GONE);
                refreshLayout2.setVisibility(View.GONE);
                break;
        }

        refreshBottomBar();
    }

    @Override
    public void onExport(View view) {
        onExportClick(view);
    }

    /**
     * Starts transcription when the user is VIP or has enough remaining time, compared in seconds:
     * 300 s of audio against 600 s left passes. Otherwise a launch with the submit-pop flag skips
     * once silently and clears the flag, and later calls show the VIP dialog with both durations.
     */
    public final void checkTimeAndTranscribe(int bizType) {
        int surplusSwitchTime = (int) UserManager.getSurplusSwitchTime();
        new StringBuilder().append("setIsTime=dur=").append(duration).append(",surplusSwitchTime=").append(surplusSwitchTime);
        if (UserManager.isVip()) {
            startTranscribe(bizType);
        } else if (duration <= surplusSwitchTime) {
            startTranscribe(bizType);
        } else if (isShowSubmitPop) {
            isShowSubmitPop = false;
        } else {
            guideSource = "引导弹框_实时转写后发起高精转写";
            showVipDialog("本段音频时长" + TimeUtils.formatDuration(duration), true, true,
                    "您剩余高精转写时长：" + TimeUtils.formatDuration(surplusSwitchTime) + "\n需开通会员");
        }
    }

    /**
     * Selects the first paragraph to highlight after a search. Paragraph 0 is kept if it matches;
     * otherwise the next matching paragraph after it is used. The caller passes a non-empty match
     * list, which implies textList is not empty, so get(0) is in range.
     */
    public final void refreshSearchResults(List<String> matchingContents) {
        currentPosition = 0;
        if (textList.size() > 0) {
            currentPosition = 0;
        }

        String currentTextContent = textList.get(currentPosition).getSentences();

        if (this.matchingContents.contains(currentTextContent)) {
            adapter.setCurrentPosition(currentPosition);
        } else {
            int nextMatchIndex = findNextMatch(currentPosition);
            if (nextMatchIndex != -1) {
                currentPosition = nextMatchIndex;
                adapter.setCurrentPosition(currentPosition);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * After a purchase that started from a go-VIP button, transcription starts automatically
     * unless the transcript is already finished.
     */
    @Override
    public void onVipStateChanged() {
        new StringBuilder().append(UserManager.isVip()).append("==").append(vipPending);
        if (UserManager.isVip() && vipPending) {
            if (orderStatus == 4) {
                return;
            }
            checkTimeAndTranscribe(1);
        }
    }


    //转文内容
    public int pendingPosition;
    //引导页面来源
    /**
     * The value stays -1 until the order detail arrives.
     */
    //导出PDF所用字体的本地地址
    //说话人背景色
    public String[] colors = {"#ec6800", "#d6e9ca", "#bbc8e6", "#4d5aaf", "#f19072", "#f5e56b", "#007b43", "#674196"};

    /**
     * 刷新底部按钮及列表padding
     */
    public final void refreshBottomBar() {
        if (audioToTxtLayout.getVisibility() == View.VISIBLE) {
            AudioFileBean bean = audioFile;
            if (bean != null) {
                if (bean.isSwitchPart()) {
                    audioToTitleText.setText("高精转写全文");
                } else {
                    audioToTitleText.setText("发起高精转写");
                }
            }
            setBottomMarginDp(recyclerView, 55);
        } else {
            setBottomMarginDp(recyclerView, 10);
        }
        if (!UserManager.isVip()) {
            bottomActionButton.setBackgroundResource(R.drawable.jb_arc_details_dshrfl);
            bottomActionButton.setTextColor(Color.parseColor("#785115"));
            bottomActionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_next_n, 0);
        } else {
            bottomActionButton.setBackgroundResource(R.drawable.bg_2187ff_line_r20);
            bottomActionButton.setTextColor(Color.parseColor("#2187FF"));
            bottomActionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_next_blue, 0);
        }
    }

    /**
     * 发起高精转写——未登录先去登录；AudioFileBean==null 走线上发起；已有转写状态按状态查询或上传
     */
    public final void startSwitchTranscribe(int isCloud) {
        if (!UserManager.isLogin()) {
            showToast("请先登录");
            LoginNavigator.toLogin(this);
            return;
        }
        // shareType keeps the channel until onShareUrlLoaded picks the share target.
        this.shareType = isCloud;
        if (null == audioFile) {
            presenter.requestOrderText(1, orderId, cloudId, "", "", defaultCode, "");
            return;
        }
        // Statuses 1, 2, 3 and 5 send a request by server file id and carry on to the checks
        // below. Status 4 requests the existing order and returns.
        if (null != audioFile && audioFile.getSwitchTextStatus() > 0) {
            switch (audioFile.getSwitchTextStatus()) {
                case 1:
                case 2:
                case 3:
                    presenter.requestOrderText(3, "", audioFile.getServerFileId(), "", "", defaultCode, "");
                    break;
                case 4:
                    presenter.requestOrderText(1, audioFile.getSwitchTextOrderId(), audioFile.getServerFileId(), "", "", defaultCode, "");
                    return;
                case 5:
                    presenter.requestOrderText(3, "", audioFile.getServerFileId(), "", "", defaultCode, "");
                    break;
            }
        }
        // A recording already uploaded to the cloud, with a server id, needs no new upload, so the
        // request goes by that id.
        if (null != audioFile && audioFile.getFileType() == 1 && audioFile.getUploadCloudStatus() == 1 && !TextUtils.isEmpty(audioFile.getServerFileId())) {
            //已上传到云端
            new StringBuilder().append("575:").append(audioFile.getServerFileId());
            presenter.requestOrderText(3, "", audioFile.getServerFileId(), "", "", defaultCode, "");
            return;
        }
        // A file still in the upload queue is refused instead of being submitted a second time.
        if (null != audioFile && DBUploadQueneUtil.checkRepetitionSubmit(audioFile.getAudioId())) {
            showToast("该音频正在上传中，请稍等片刻后再发起分享");
            return;
        }
        if (null != audioFile && TextUtils.isEmpty(audioFile.getFileLocalPath())) {
            showToast("文件异常");
            return;
        }
        // Reached only by files not yet in the cloud. The storage check then decides between a
        // dialog and creating the link.
        checkStorageBeforeAction(audioFile);
    }

    /**
     * A 50 ms vibration, using VibrationEffect on API 26 and later and the older call before that.
     * Devices without a vibrator get nothing.
     */
    public final void vibrateShort() {
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(50);
            }
        }
    }

    /**
     * Presenter callback with the order detail. It copies the order's time, deduction flag, size,
     * cloud id, name and URL into fields and redraws the status views. For a finished order it
     * builds textList, roleList, markList and setting from the order's content and gives them to
     * the adapter. Finally it refreshes the edit, switch and menu rules and restores a pending
     * scroll.
     */
    @Override
    public void showVoiceTextOrderDetail(VoiceTextOrderDetailBean bean, boolean fromAudioFile) {
        // voice_from 1 to 4 each log a different entry event, and other values log nothing.
        if (bean.getVoice_from() == 1) {
            MobclickAgent.onEvent(this, "Zhtj_Recoord_FileDetailFunction_Click");
        } else if (bean.getVoice_from() == 2) {
            MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_FileDetailFunction_Click");
        } else if (bean.getVoice_from() == 3) {
            MobclickAgent.onEvent(this, "Zhtj_ImportFile_FileDetailFunction_Click");
        } else if (bean.getVoice_from() == 4) {
            MobclickAgent.onEvent(this, "Zhtj_AudioLinkToText_FileDetailFunction_Click");
        }
        new StringBuilder().append("订单详情接口返回数据=")
                .append(new Gson().toJson(bean));
        new StringBuilder().append("订单详情接口返回数据=")
                .append(new Gson().toJson(bean.getThird_voicetext_content_new()));
        try {
            if (!TextUtils.isEmpty(bean.getCreate_datetime())) {
                createTimeView.setText(TimeUtils.formatDate(TimeUtils.parseDateTime(bean.getCreate_datetime()).longValue(), "MM月dd日 HH:mm"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        createTime = bean.getCreate_datetime();
        copyLimit = bean.getIs_deduct_texttime();
        fileSize = FileUtils.getFileSize(bean.getVoice_url_true());
        cloudId = bean.getVoice_cloud_id();
        fileName = bean.getVoice_file_name();
        contentView.setText(fileName);
        // A local path read from the intent is kept, so playback stays on the local file. Only a
        // page opened without one plays the voice URL.
        if (TextUtils.isEmpty(audioPath)) {
            audioPath = bean.getVoice_url_true();
        }
        selectedIndex = orderStatus = bean.getStatus();
        refreshViewState();
        if (orderStatus == 4) {
            if (bean.getThird_voicetext_content_edit().equals("")) {
                showEmptyView();
                refreshEditLayout();
                refreshSwitchButton();
                try {
                    String errorMsg = "转写文件内容为空:\n方法：showVoiceTextOrderDetail\n错误信息="
                            + new Gson().toJson(bean);
                    WordCountUtils.writeLog(AppContext.getContext(), errorMsg, "showVoiceTextOrderDetail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            hideEmptyView();
            try {
                // is_role 1 means the content has no speaker split. Every sentence from the detail
                // JSON goes into one paragraph for speaker 0, with time code and speaker shown.
                if (bean.getIs_role() == 1) {
                    //未分角色的内容，按单个说话人组装
                    OrderRealTimeTextNewBean newBean = new OrderRealTimeTextNewBean();
                    textList.clear();
                    roleList.clear();
                    markList.clear();
                    newBean.setMark(markList);
                    OrderRealTimeTextNewBean.Role role = new OrderRealTimeTextNewBean.Role();
                    role.setSpeakerName("说话人-0");
                    role.setSpeakerId(0);
                    role.setBgColor(colors[1]);
                    roleList.add(role);
                    newBean.setRole(roleList);
                    OrderRealTimeTextNewBean.Setting newSetting = new OrderRealTimeTextNewBean.Setting();
                    newSetting.setIsShowTime(true);
                    newSetting.setIsShowSpeaker(true);
                    newBean.setSetting(newSetting);
                    setting = newSetting;
                    OrderRealTimeTextNewBean.Text text = new OrderRealTimeTextNewBean.Text();
                    List<OrderRealTimeTextBean> sentenceList = new Gson()
                            .fromJson(bean.getThird_voicetext_content_detail(),
                                    new TypeToken<ArrayList<OrderRealTimeTextBean>>() {}.getType());
                    List<OrderRealTimeTextNewBean.Text.Detail> details = new ArrayList<>();
                    String sentences = "";
                    for (int i = 0; i < sentenceList.size(); i++) {
                        sentences = sentences + sentenceList.get(i).getSentences();
                        OrderRealTimeTextNewBean.Text.Detail detail = new OrderRealTimeTextNewBean.Text.Detail();
                        detail.setEndTime("" + sentenceList.get(i).getEndTime());
                        detail.setStartTime("" + sentenceList.get(i).getStartTime());
                        detail.setSentences(sentenceList.get(i).getSentences());
                        details.add(detail);
                    }
                    text.setSentences(sentences);
                    text.setDetail(details);
                    // The paragraph spans from the first sentence's start to the last one's end.
                    // An empty sentence list throws here, and the catch below leaves textList
                    // empty.
                    text.setStartTime("" + sentenceList.get(0).getStartTime());
                    text.setEndTime("" + sentenceList.get(sentenceList.size() - 1).getEndTime());
                    text.setSpeakerName("说话人-0");
                    text.setSpeakerId(0);
                    text.setBgColor(colors[1]);
                    textList.add(text);
                    newBean.setText(textList);
                    new Gson().toJson(newBean);
                    orderTextBean = newBean;
                    if (audioFile != null) {
                        audioFile.setContentText(new Gson().toJson(orderTextBean));
                        DBAudioFileUtils.updateAudioFileBean(audioFile);
                    }
                } else if (!TextUtils.isEmpty(bean.getThird_voicetext_content_new())) {
                    // The bean caches the server's content text, written only when it differs, so
                    // the next local load reads the newest version.
                    if (audioFile != null && !bean.getThird_voicetext_content_new().equals(audioFile.getContentText())) {
                        audioFile.setContentText(bean.getThird_voicetext_content_new());
                        DBAudioFileUtils.updateAudioFileBean(audioFile);
                    }
                    orderTextBean = new Gson()
                            .fromJson(bean.getThird_voicetext_content_new(),
                                    new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    textList.clear();
                    roleList.clear();
                    markList.clear();
                    textList.addAll(orderTextBean.getText());
                    roleList.addAll(orderTextBean.getRole());
                    markList.addAll(orderTextBean.getMark());
                    setting = orderTextBean.getSetting();
                    // Marks recorded during live recognition are stored on the bean as JSON. Each
                    // one is turned into a mark on the detail at the same time, then the bean
                    // field is cleared unless the transcript is partial.
                    if (audioFile != null && !TextUtils.isEmpty(audioFile.getAsrMakeTime())) {
                        new StringBuilder()
                                .append("订单详情接口返回数据-mark数据1=")
                                .append(new Gson().toJson(audioFile.getAsrMakeTime()));
                        List<MarkTimeBean> markTimes = new Gson()
                                .fromJson(audioFile.getAsrMakeTime(), new TypeToken<List<MarkTimeBean>>() {}.getType());
                        //将标记时间匹配到对应的句子
                        for (MarkTimeBean markTime : markTimes) {
                            // click_time is in milliseconds, the unit of the paragraph and detail
                            // times it is compared with.
                            if (markTime != null && markTime.click_time != null) {
                                for (OrderRealTimeTextNewBean.Text text : textList) {
                                    if (markTime.click_time >= Long.parseLong(text.getStartTime())
                                            && markTime.click_time <= Long.parseLong(text.getEndTime())) {
                                        boolean matched = false;
                                        for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                                            if (markTime.click_time < Long.parseLong(detail.getStartTime())
                                                    || markTime.click_time > Long.parseLong(detail.getEndTime())) {
                                                continue;
                                            }
                                            OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                            mark.setStartTime(detail.getStartTime());
                                            mark.setEndTime(detail.getEndTime());
                                            mark.setClick_time("" + markTime.click_time);
                                            markList.add(mark);
                                            matched = true;
                                            break;
                                        }
                                        if (!matched) {
                                            List<OrderRealTimeTextNewBean.Text.Detail> details = text.getDetail();
                                            int index = -1;
                                            long minDiff = Long.MAX_VALUE;
                                            for (int i = 0; i < details.size(); i++) {
                                                // When no detail contains the click time, the detail
                                                // whose end is nearest the mark's end time is used.
                                                // For ends 4000 and 7000 and a mark end of 6500, the
                                                // differences are 2500 and 500, so the second is
                                                // chosen.
                                                long diff = Math.abs(Long.parseLong(details.get(i).getEndTime())
                                                        - markTime.end_time.longValue());
                                                if (diff < minDiff) {
                                                    minDiff = diff;
                                                    index = i;
                                                }
                                            }
                                            if (index != -1) {
                                                OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                                mark.setStartTime(details.get(index).getStartTime());
                                                mark.setEndTime(details.get(index).getEndTime());
                                                mark.setClick_time("" + markTime.click_time);
                                                markList.add(mark);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        new StringBuilder()
                                .append("订单详情接口返回数据-mark数据2=")
                                .append(new Gson().toJson(markList));
                        //按起止时间去重
                        Set<String> markKeys = new HashSet<>();
                        List<OrderRealTimeTextNewBean.Mark> uniqueMarks = new ArrayList<>();
                        for (OrderRealTimeTextNewBean.Mark mark : markList) {
                            if (mark != null && mark.getStartTime() != null && mark.getEndTime() != null) {
                                // The key joins start and end, for example "1000" and "2500" give
                                // "10002500", and the first mark with each key is kept.
                                String key = mark.getStartTime() + mark.getEndTime();
                                if (!markKeys.contains(key)) {
                                    markKeys.add(key);
                                    uniqueMarks.add(mark);
                                }
                            }
                        }
                        markList.clear();
                        markList.addAll(uniqueMarks);
                        orderTextBean.setMark(markList);
                        // Saving with type 6 uploads the merged marks, so the server copy matches
                        // what is now shown.
                        submitEdit(6, "", "");
                        new StringBuilder()
                                .append("订单详情接口返回数据-mark数据3=")
                                .append(new Gson().toJson(markList));
                        if (!audioFile.getIsSwitchPart()) {
                            DBAudioFileUtils.updateAudioFileBeanAsrMakeTime(audioFile, "");
                        }
                    }
                    //按说话人同步名称和背景色
                    for (int i = 0; i < textList.size(); i++) {
                        for (int j = 0; j < roleList.size(); j++) {
                            if (roleList.get(j).getSpeakerId() == textList.get(i).getSpeakerId()) {
                                textList.get(i).setBgColor(roleList.get(j).getBgColor());
                                textList.get(i).setSpeakerName(roleList.get(j).getSpeakerName());
                            }
                        }
                    }
                    new StringBuilder()
                            .append("订单详情接口返回数据-转成list=")
                            .append(textList.size()).append("==").append(new Gson().toJson(textList));
                } else {
                    showEmptyView();
                }
            } catch (Exception e) {
                e.printStackTrace();
                new StringBuilder()
                        .append("订单详情接口返回数据-分角色-异常数据：")
                        .append(e.getMessage());
            }
            // The same rebuilding as in refreshContent: paragraph text is the joined details, and
            // trailing commas become full stops.
            if (textList != null && textList.size() > 0) {
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    if (text != null) {
                        String detailSentences = "";
                        if (text.getDetail() != null) {
                            for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                                detailSentences = detailSentences + detail.getSentences();
                            }
                        }
                        if (text.getSentences() != null && !detailSentences.equals(text.getSentences())) {
                            text.setSentences(detailSentences);
                        }
                        //结尾的逗号换成句号
                        String sentences = text.getSentences();
                        if (sentences.endsWith("，")) {
                            text.setSentences(sentences.substring(0, sentences.length() - 1) + "。");
                        }
                        if (sentences.endsWith(", ")) {
                            text.setSentences(sentences.substring(0, sentences.length() - 2) + ". ");
                        }
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setMarks(markList);
                adapter.setShowSpeakerName(setting.isIsShowSpeaker());
                adapter.setShowTime(setting.isIsShowTime());
                adapter.setNewInstance(textList);
            }
        } else {
            showEmptyView();
        }
        refreshEditLayout();
        refreshSwitchButton();
        refreshMenu();
        // pendingPosition is scrolled to once the rows exist.
        if (pendingPosition > 0) {
            scrollToPosition(pendingPosition);
        }
    }

    @Override
    public void dismissExportTask() {
        if (exportTask != null) {
            exportTask.dismiss();
        }
    }

    /**
     * The path argument is not read. The export options pop receives localFontPath for the PDF
     * font.
     */
    @Override
    public void onExportPdf(String path) {
        showImportHitPop("pdf", localFontPath);
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new SwitchTextDetailPresenter();
        }
    }

    @Override
    public void onMessage(String msg) {
        ToastUtils2.show(mActivity, msg);
    }

    @Override
    public void onConvertResult(String result) {
        new StringBuilder().append("转换结果：").append(result);
    }

    /**
     * Export entry for the txt, word and pdf buttons. Login is required, and non-VIP users need
     * copyLimit 1. PDF needs the font file, which is downloaded first when missing.
     */
    public final void onExportClick(View view) {
        if (!UserManager.isLogin()) {
            LoginNavigator.toLogin(this);
            return;
        }
        if (!UserManager.isVip()) {
            if (copyLimit != 1) {
                guideSource = "引导弹框_分享文档【导出文字】";
                showVipDialog("该功能是会员功能", true, true, "开通会员，可无限制导出");
                return;
            }
        }
        int id = view.getId();
        if (id == R.id.ll_container_txt) {
            showImportHitPop("txt", localFontPath);
        } else if (id == R.id.ll_container_word) {
            showImportHitPop("word", localFontPath);
        } else if (id == R.id.ll_container_pdf) {
            //PDF需先下载字体
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(localFontPath)) {
                presenter.downloadFile(fontUrl, localFontPath);
            } else {
                showImportHitPop("pdf", localFontPath);
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 150 dp at density 2.625 gives 393.75 + 0.5 = 394.25, which
     * truncates to 394.
     */
    public int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Stops the 500 ms playback tick, if it is running.
     */
    public final void cancelSubscription() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

// Detail screen of a switch-text order: loads the audio file from the intent, merges and
// highlights sentences during playback, builds share and export content and sets playback speed.


    public String audioId;


    // Resets the merge confirmation after the delay
    public Handler mergeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SwitchTextDetailV3Activity.this.pendingMerge = false;
        }
    };



    /**
     * Reads the launch bundle. The audio bean comes from the database when an id string is present
     * and from the serialized extra otherwise. The file's time, path, status, title, size and
     * stored transcript are copied into fields, and the flags for share index, submit pop and
     * max-hit playback are read.
     */
    public final void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            audioId = bundle.getString("audioId");
            if (TextUtils.isEmpty(audioId)) {
                audioFile = (AudioFileBean) bundle.getSerializable("key_for_data");
            } else {
                audioFile = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioId));
            }
            // getString returns null when the key is absent. refreshContent's isEmpty check treats
            // that like an empty order id.
            orderId = bundle.getString("key_order_id");
            if (audioFile != null) {
                createTimeView.setText(TimeUtils.formatTime(audioFile.getCreateTime(), "MM\u6708dd\u65e5 HH:mm"));
                createTime = TimeUtils.formatTime(audioFile.getModifiedTime(), "yyyy-MM-dd");
                audioPath = audioFile.getFileLocalPath();
                selectedIndex = orderStatus = audioFile.getSwitchTextStatus();
                fileName = audioFile.getTitle();
                if (audioFile.getFileType() == 1) {
                    // Recordings of file type 1 have their size read through
                    // FileUtils.getRealPath; other files use the stored path as it is.
                    fileSize = FileUtils.getFileSize(FileUtils.getRealPath(audioFile.getFileLocalPath()));
                } else {
                    fileSize = FileUtils.getFileSize(audioFile.getFileLocalPath());
                }
                // A content text that fails to parse is printed and leaves orderTextBean null.
                if (audioFile.getContentText() != null) {
                    try {
                        orderTextBean = new Gson().fromJson(audioFile.getContentText(),
                                new TypeToken<OrderRealTimeTextNewBean>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The entry-source event is logged only for files without a transcription order,
                // by file source 1 to 4.
                if (audioFile.getSwitchTextOrderId() == null) {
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
            }
            fromSource = bundle.getInt("key_from");
            isShowSubmitPop = bundle.getBoolean("key_is_show_submit_pop", false);
            pendingAction = bundle.getInt("key_for_share_index", 0);
            isShowMaxHit = bundle.getBoolean("key_is_show_maxhit", false);
        }
    }

    public final void mergeSegmentOnDelete(int selection, int position, EditText editText) {
        // Deleting at the start of a paragraph twice merges it into the previous one
        if (selection == 0 && position > 0) {
            // The first delete press arms the merge, shows a hint and lets mergeHandler disarm it
            // after 2000 ms, so a second press within two seconds merges.
            if (!pendingMerge) {
                pendingMerge = true;
                showToast("\u8fde\u7eed\u70b9\u51fb\u5220\u9664\u6309\u94ae\uff0c\u5408\u5e76\u6bb5\u843d");
                mergeHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                pendingMerge = false;
                hideKeyboard(editText);
                if (textList != null) {
                    if (textList.size() > position) {
                        // The merged paragraph keeps the earlier speaker and start and takes the
                        // later paragraph's end. For example, 0–5000 "A" and 5000–9000 "B" become
                        // 0–9000 "AB".
                        textList.get(position - 1).setSentences(textList.get(position - 1).getSentences() + textList.get(position).getSentences());
                        textList.get(position - 1).setEndTime(textList.get(position).getEndTime());

                        // Detail lists are joined in order without changing times, so marks keyed
                        // by detail times stay attached. The merge reaches the server only when
                        // the edit is saved.
                        List<OrderRealTimeTextNewBean.Text.Detail> list_details = new ArrayList<>();
                        if (textList.get(position - 1).getDetail() != null) {
                            list_details.addAll(textList.get(position - 1).getDetail());
                        }
                        if (textList.get(position).getDetail() != null) {
                            list_details.addAll(textList.get(position).getDetail());
                        }
                        textList.get(position - 1).setDetail(list_details);

                        textList.remove(position);
                        adapter.replaceData(textList);
                    }
                }
            }
        }
    }

    /**
     * Presenter callback with the language list. A null list falls back to the helper's default
     * list, then the same filters as loadLanguageList fill the translation and recognition lists.
     */
    @Override
    public void onLanguageListLoaded(LanguageListBean bean) {
        if (bean == null) {
            bean = LanguageBeanHelper.getDefaultList();
        }
        languageList = LanguageBeanHelper.filterLanguages(4, bean);
        selectedTranslateLang = LanguageBeanHelper.getDefaultLanguage(languageList);
        if (audioFile != null && audioFile.getAsrLang() != null) {
            languageList2 = LanguageBeanHelper.getLanguageListFor(5, bean, audioFile.getAsrLang());
        } else {
            languageList2 = LanguageBeanHelper.filterLanguages(5, bean);
        }
    }

    /**
     * Returns the text of the paragraph holding currentTime, with a span per sentence. The
     * sentence being played gets type 0, marked sentences type 2 and the others type 1. For
     * example, at 4200 ms a paragraph 0–8000 with details "Hello " (0–3000) and "world"
     * (3000–8000) gets type 0 on offsets 6 to 11. It returns null when no paragraph covers the
     * time.
     */
    public final SpannableString buildHighlightedText() {
        SpannableString spannableString = null;
        for (int i = 0; i < textList.size(); i++) {
            // Both ends are inclusive, so a time on a boundary goes to the earlier paragraph,
            // because the loop breaks at the first hit.
            if (currentTime >= Integer.parseInt(textList.get(i).getStartTime()) &&
                    currentTime <= Integer.parseInt(textList.get(i).getEndTime())) {
                String text = textList.get(i).getSentences();
                activeIndex = i;
                spannableString = new SpannableString(text);

                List<OrderRealTimeTextNewBean.Text.Detail> list_details = textList.get(i).getDetail();
                currentDetailCount = list_details.size();
                ClickableSpan clickableSpan = null;
                int s = 0;
                for (int index = 0; index < list_details.size(); index++) {
                    OrderRealTimeTextNewBean.Text.Detail detailsBean = list_details.get(index);
                    String detail_text = detailsBean.getSentences();
                    // Empty details get no span and do not move the offset.
                    if (!detail_text.equals("")) {
                        // As a side effect, the detail being played becomes currentDetail, which
                        // the scroll helpers look for.
                        if (currentTime >= Integer.parseInt(detailsBean.getStartTime()) &&
                                currentTime <= Integer.parseInt(detailsBean.getEndTime())) {
                            // The detail being played right now
                            currentDetail = detailsBean;
                            currentDetailIndex = index;
                            try {
                                if (spannableString.length() > 0) {
                                    clickableSpan = new SeventhSeekClickV3(this, 0, detailsBean);
                                    spannableString.setSpan(clickableSpan, s, (s + detail_text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                if (spannableString.length() > 0) {
                                    if (markList != null && markList.size() > 0) {
                                        boolean hasMark = false;
                                        for (OrderRealTimeTextNewBean.Mark mark : markList) {
                                            if (mark.getStartTime().equals(detailsBean.getStartTime()) &&
                                                    mark.getEndTime().equals(detailsBean.getEndTime())) {
                                                hasMark = true;
                                                break;
                                            }
                                        }
                                        if (hasMark) {
                                            clickableSpan = new EighthSeekClickV3(this, 2, detailsBean);
                                        } else {
                                            clickableSpan = new NinthSeekClickV3(this, 1, detailsBean);
                                        }
                                    } else {
                                        clickableSpan = new TenthSeekClickV3(this, 1, detailsBean);
                                    }
                                    spannableString.setSpan(clickableSpan, s, (s + detail_text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        s += detail_text.length();
                    }
                }
                break;
            }
        }
        return spannableString;
    }

    /**
     * Centres a row: the offset is half the list height minus half the first child's height, so a
     * 1600 px list with 200 px rows puts the row 700 px from the top. At least one child must be
     * laid out.
     */
    public final void scrollToPosition(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, recyclerView.getHeight() / 2 - recyclerView.getChildAt(0).getHeight() / 2);
    }

    /**
     * Presenter callback with the share link. It shares according to shareType from
     * startSwitchTranscribe. With defaultCode "1", the WeChat, QQ, moments and system shares use
     * the private fields and skip the share when they are empty.
     */
    @Override
    public void onShareUrlLoaded(AudioShareUrlBean audioShareUrlBean) {
        String shareUrl = audioShareUrlBean.getWebpage_url();
        switch (shareType) {
            case 1: // WeChat
                // Only a build whose package name equals this literal gets the private-link and
                // mini-program options for WeChat. Any other build shares the plain web link.
                if (AppUtils.getAppPackageName(this).equals("cn.daltaro.zld.penney.voicetotext")) {
                    if (defaultCode.equals("1")) {
                        if (!TextUtils.isEmpty(audioShareUrlBean.getPrivate_title())) {
                            ShareHelper.share(this, R.mipmap.icon2, audioShareUrlBean.getPrivate_title(),
                                    audioShareUrlBean.getPrivate_sub_title(), audioShareUrlBean.getPrivate_url(), SHARE_MEDIA.WEIXIN);
                        }
                    } else {
                        if (audioShareUrlBean.getWechat_miniapp() != null && !TextUtils.isEmpty(audioShareUrlBean.getWechat_miniapp().getPath())
                                && !TextUtils.isEmpty(audioShareUrlBean.getWechat_miniapp().getUser_name())) {
                            // The mini-program share is used only when both its path and user name
                            // are present, and it passes a bitmap drawn from baseLayout.
                            Bitmap bitmap = ShareBitmapUtils.createBitmapFromView(baseLayout);
                            ShareHelper.shareMiniProgram(this, shareUrl, fileName, UserManager.getShareDesc(""), audioShareUrlBean.getWechat_miniapp().getPath(), audioShareUrlBean.getWechat_miniapp().getUser_name(), bitmap);
                        } else {
                            ShareHelper.share(this, R.mipmap.icon2, fileName, UserManager.getShareDesc(""), shareUrl, SHARE_MEDIA.WEIXIN);
                        }
                    }
                } else {
                    ShareHelper.share(this, R.mipmap.icon2, fileName, UserManager.getShareDesc(""), shareUrl, SHARE_MEDIA.WEIXIN);
                }
                break;
            case 2: // QQ
                if (defaultCode.equals("1")) {
                    if (!TextUtils.isEmpty(audioShareUrlBean.getPrivate_title())) {
                        ShareHelper.share(this, R.mipmap.icon2, audioShareUrlBean.getPrivate_title(),
                                audioShareUrlBean.getPrivate_sub_title(), audioShareUrlBean.getPrivate_url(), SHARE_MEDIA.QQ);
                    }
                } else {
                    ShareHelper.share(this, R.mipmap.icon2, fileName, UserManager.getShareDesc(""), shareUrl, SHARE_MEDIA.QQ);
                }
                break;
            // The QR option closes the link dialog before opening the QR pop.
            case 3: // QR code
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showQrCodeShare(fileName, createTime, summaryView.getText().toString(),
                        fileSize, shareUrl);
                break;
            case 4: // copy link
                // Copying puts the bare URL on the clipboard with an empty label.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("", shareUrl));
                showToast("\u590d\u5236\u94fe\u63a5\u6210\u529f");
                break;
            // The system share sends plain text through an ACTION_SEND intent.
            case 5: // system share
                if (defaultCode.equals("1")) {
                    if (!TextUtils.isEmpty(audioShareUrlBean.getPrivate_share_str())) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, audioShareUrlBean.getPrivate_share_str());
                        shareIntent.setType("text/plain");
                        startActivity(shareIntent);
                    }
                } else {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                }
                break;
            case 6: // WeChat moments
                if (defaultCode.equals("1")) {
                    if (!TextUtils.isEmpty(audioShareUrlBean.getPrivate_title())) {
                        ShareHelper.share(this, R.mipmap.icon2, audioShareUrlBean.getPrivate_title(),
                                audioShareUrlBean.getPrivate_sub_title(), audioShareUrlBean.getPrivate_url(), SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                } else {
                    ShareHelper.share(this, R.mipmap.icon2, fileName, UserManager.getShareDesc(""), shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
        }
    }

    /**
     * Joins every paragraph's text without separators. The result is "" when there are no
     * paragraphs, which callers use as the no-text test.
     */
    public final String getAllText() {
        StringBuilder allTextStringBuilder = new StringBuilder();
        if (textList != null && textList.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : textList) {
                allTextStringBuilder.append(text.getSentences());
            }
        }
        return allTextStringBuilder.toString();
    }

    public final void setPlaybackSpeed(float speed) {
        try {
            // Playback speed needs Android 6.0 or later
            if (mediaPlayer != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mediaPlayer.isPlaying()) {
                        PlaybackParams playbackParams = new PlaybackParams();
                        playbackParams.setSpeed(speed);
                        mediaPlayer.setPlaybackParams(playbackParams);
                    } else {
                        // Setting params starts playback, so pause again
                        PlaybackParams playbackParams = new PlaybackParams();
                        playbackParams.setSpeed(speed);
                        mediaPlayer.setPlaybackParams(playbackParams);
                        mediaPlayer.pause();
                        playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                    }
                } else {
                    showToast("\u6682\u4e0d\u652f\u6301\u500d\u901f");
                }
            } else {
                showToast("\u6b63\u5728\u521d\u59cb\u8bdd\u64ad\u653e\u5668");
            }
        } catch (Exception e) {
            showToast("\u6682\u4e0d\u652f\u6301\u500d\u901f");
        }
    }

    @Override
    public void onLanguageListLoaded(List<SupportLanguageBean> languages) {
        supportLanguages = languages;
    }

    /**
     * Same joining as getAllText but over any list, used for transcripts parsed from the bean's
     * stored JSON.
     */
    public final String joinSentences(List<OrderRealTimeTextNewBean.Text> data) {
        StringBuilder allTextStringBuilder = new StringBuilder();
        if (data != null && data.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : data) {
                allTextStringBuilder.append(text.getSentences());
            }
        }
        return allTextStringBuilder.toString();
    }

    /**
     * State 1 enables and shows a view fully; states 2 and 3 disable it at half alpha; state 4
     * only dims it, leaving it clickable. Other values change nothing.
     */
    public void setViewState(View view, int state) {
        if (state == 1) {
            view.setClickable(true);
            view.setEnabled(true);
            view.setAlpha(1f);
        } else if (state == 2) {
            view.setClickable(false);
            view.setEnabled(false);
            view.setAlpha(0.5f);
        } else if (state == 3) {
            view.setClickable(false);
            view.setEnabled(false);
            view.setAlpha(0.5f);
        } else if (state == 4) {
            view.setAlpha(0.5f);
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtils2.show(mActivity, msg);
    }

    /**
     * Called when a time limit is hit. It adds two hours to elapsedTime, refreshes the lists,
     * navigates away and closes this screen.
     */
    @Override
    public void onTimeLimitReached() {
        elapsedTime += maxDuration;
        EventBus.getInstance().post(new RefreshEvent(true));
        EventBus.getInstance().post(new PageEvent(1));
        LoginNavigator.navigate(this);
        finish();
    }

    /**
     * Finds the detail of the currentPosition paragraph that holds a text offset, using running
     * lengths. With details of lengths 5 and 8, offset 5 gives the first and 6 the second. An
     * offset beyond the text gives null.
     */
    public OrderRealTimeTextNewBean.Text.Detail getDetailAt(int selectionStart) {
        List<OrderRealTimeTextNewBean.Text.Detail> detailList = textList.get(currentPosition).getDetail();
        int allTextLength = 0;
        for (int i = 0; i < detailList.size(); i++) {
            allTextLength = allTextLength + detailList.get(i).getSentences().length();
            if (allTextLength >= selectionStart) {
                return detailList.get(i);
            }
        }
        return null;
    }

    /**
     * Builds copy or export text. Callers pass speaker, time and mark choices as the three flags.
     * With isImport it is plain joined text. Otherwise each paragraph starts with CRLF, then the
     * speaker name and two spaces when the first flag is set and the name is not empty, then
     * either the start time from TimeUtils.formatMillis or a blank line, then the text and CRLF.
     */
    public String buildExportText(boolean isTranslate, boolean isTime, boolean isImport) {
        StringBuilder allTextStringBuilder = new StringBuilder();
        if (textList != null && textList.size() > 0) {
            if (isImport) {
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    allTextStringBuilder.append(text.getSentences());
                }
            } else {
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    allTextStringBuilder.append("\r\n");
                    if (text.getSpeakerName().equals("")) {
                        if (isTime) {
                            allTextStringBuilder.append(TimeUtils.formatMillis(Long.parseLong(text.getStartTime()))).append("\r\n");
                            allTextStringBuilder.append(text.getSentences()).append("\r\n");
                        } else {
                            allTextStringBuilder.append(" ").append("\r\n");
                            allTextStringBuilder.append(text.getSentences()).append("\r\n");
                        }
                    } else {
                        if (isTranslate) {
                            allTextStringBuilder.append(text.getSpeakerName()).append("  ");
                        }
                        if (isTime) {
                            allTextStringBuilder.append(TimeUtils.formatMillis(Long.parseLong(text.getStartTime()))).append("\r\n");
                            allTextStringBuilder.append(text.getSentences()).append("\r\n");
                        } else {
                            allTextStringBuilder.append("\r\n");
                            allTextStringBuilder.append(text.getSentences()).append("\r\n");
                        }
                    }
                }
            }
        }
        return allTextStringBuilder.toString();
    }


    public LinearLayout contentLayout;
    public int matchNumber = 0;

    /**
     * Single handler for all registered views, chosen by id. isFastClick drops rapid repeat taps,
     * which also applies to the performClick calls made by the search arrows and clickPendingTab.
     */
    @Override
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }
        int id = view.getId();
        // The back arrow asks to save while editing and closes otherwise. Playback is paused in
        // both cases.
        if (id == R.id.iv_finsh) {
            if (editMode) {
                showUnsavedDialog();
            } else {
                finish();
            }

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } else if (id == R.id.iv_edit) {
            if (getAllText().equals("")) {
                showToast("没有可编辑的文本");
                return;
            }
            // Editing turns the adapter into editable rows and swaps the edit, search and more
            // buttons for the done button.
            editMode =   true;
            adapter.setEditMode(true);
            adapter.replaceData(textList);

            editImage.setVisibility(View.GONE);
            searchText.setVisibility(View.GONE);
            moreImage.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            opLayout.setVisibility(View.GONE);
        } else if (id == R.id.iv_more) {
            if (getAllText().equals("")) {
                showToast("无可用文本");
            } else {
                showMoreSettingPop();
            }
        } else if (id == R.id.tv_save) {
            // Done saves with type 6. onEditResult leaves edit mode once the presenter answers.
            submitEdit(6, "", "");
        } else if (id == R.id.tv_search) {
            if (getAllText().equals("")) {
                showToast("没有可搜索的文本");
                return;
            }
            // Opening search hides the normal toolbar and pauses playback, so the highlight timer
            // does not replace the search selection.
            normalToolbar.setVisibility(View.GONE);
            searchBar.setVisibility(View.VISIBLE);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                    mediaPlayer.pause();
                    cancelSubscription();
                }
            }
        } else if (id == R.id.iv_previous) {
            if (searchInput.getText().toString().trim().equals("")) {
                showToast("请输入内容");
                return;
            }
            // A match index of 0 means the first match in this paragraph was already shown, so the
            // search moves to the previous matching paragraph; the search wraps past the start.
            if (this.matchIndex == 0) {
                int findPreviousMatch = findPreviousMatch(this.currentPosition);
                if (findPreviousMatch != -1) {
                    this.currentPosition = findPreviousMatch;
                    new StringBuilder().append(this.currentPosition).append("==");
                } else {
                    return;
                }
            }
            if (this.currentPosition != -1) {
                if (this.matchNumber != 1) {
                    String sentences = this.textList.get(this.currentPosition).getSentences();
                    String searchText = getSearchText();
                    List<Integer> findAllIndexes = findAllIndexes(sentences, searchText);
                    // A paragraph with no occurrence moves to the previous match and clicks again,
                    // which re-enters this branch.
                    if (findAllIndexes == null || findAllIndexes.size() <= 0) {
                        this.currentPosition = findPreviousMatch(this.currentPosition);
                        prevButton.performClick();
                    } else {
                        new StringBuilder().append(this.lastTextIndex).append("==").append(this.currentPosition).append("==").append(this.matchIndex).append("==").append(this.matchOffset).append("==").append(findAllIndexes.size());
                        // A newly entered paragraph starts at its last occurrence, and each later
                        // press steps one occurrence back.
                        if (this.lastTextIndex != this.currentPosition) {
                            this.lastTextIndex = this.currentPosition;
                            this.matchIndex = findAllIndexes.size() - 1;
                            this.matchOffset = findAllIndexes.get(this.matchIndex).intValue();
                            new StringBuilder().append(this.matchIndex).append("==").append(this.matchOffset);
                        } else {
                            this.matchIndex--;
                            if (this.matchIndex < 0) {
                                return;
                            }
                            this.matchOffset = findAllIndexes.get(this.matchIndex).intValue();
                            new StringBuilder().append(this.matchIndex).append("==").append(this.matchOffset).append("==").append(findAllIndexes.size());
                        }
                        this.adapter.setCurrentPosition(this.currentPosition);
                        this.adapter.setSelection(this.matchOffset, this.matchOffset + searchText.length());
                        this.adapter.notifyDataSetChanged();
                    }
                    // The detail under the selected offset becomes currentDetail, so the scroll
                    // helper can find its line.
                    this.currentDetail = getDetailAt(this.matchOffset);
                    this.currentDetail.getSentences();
                    EditText editText = (EditText) this.adapter.getViewByPosition(this.currentPosition, R.id.et_result);
                    if (editText != null) {
                        scrollToCurrentSentenceAllowBack(editText);
                    } else {
                        scrollToPosition(this.currentPosition);
                        // The item view is only bound after scrolling, so look it up again a little later
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EditText editText = (EditText) adapter.getViewByPosition(SwitchTextDetailV3Activity.this.currentPosition, R.id.et_result);
                                if (editText != null) {
                                    SwitchTextDetailV3Activity.this.scrollToCurrentSentenceAllowBack(editText);
                                }
                            }
                        }, 500);
                    }
                    if (this.matchNumber == 1) {
                        return;
                    }
                    // matchNumber counts down with each step and goes from 0 to 1 instead of
                    // below.
                    if (this.matchNumber == 0) {
                        this.matchNumber = 1;
                    } else {
                        this.matchNumber--;
                    }
                    matchCounter.setText(new StringBuilder()
                            .append(this.matchNumber)
                            .append("/")
                            .append(this.totalMatchCount)
                            .toString());
                }
            } else {
                return;
            }
        } else if (id == R.id.iv_next) {
            // At the last counted match the next button does nothing. Otherwise it enables the
            // previous button.
            if (this.matchNumber == this.totalMatchCount) {
                return;
            }
            setViewState(prevButton, 1);
            if (searchInput.getText().toString().trim().equals("")) {
                showToast("请输入内容");
                return;
            }
            new StringBuilder().append(this.currentPosition).append("===").append(findNextMatch(this.currentPosition));
            if (this.currentPosition != -1) {
                String sentences = this.textList.get(this.currentPosition).getSentences();
                String searchText = getSearchText();
                List<Integer> findAllIndexes = findAllIndexes(sentences, searchText);
                // After the last occurrence in a paragraph, the search moves to the next matching
                // paragraph, wrapping past the end. For example, with "X a X" at 0 and "X" at 2,
                // three presses select offsets 0 and 4 of paragraph 0 and then offset 0 of
                // paragraph 2, showing 1/3, 2/3 and 3/3.
                if (this.matchIndex == findAllIndexes.size() - 1) {
                    int findNextMatch = findNextMatch(this.currentPosition);
                    if (findNextMatch != -1) {
                        this.currentPosition = findNextMatch;
                        String sentences2 = this.textList.get(this.currentPosition).getSentences();
                        searchText = getSearchText();
                        findAllIndexes = findAllIndexes(sentences2, searchText);
                    } else {
                        return;
                    }
                }
                // A paragraph without an occurrence moves to the next match and clicks again.
                if (findAllIndexes == null || findAllIndexes.size() <= 0) {
                    this.currentPosition = findNextMatch(this.currentPosition);
                    nextButton.performClick();
                } else {
                    // Staying in the same paragraph steps to the next occurrence, and entering a
                    // new one starts at its first.
                    if (this.lastTextIndex == this.currentPosition) {
                        this.matchIndex += 1;
                        if (this.matchIndex > findAllIndexes.size() - 1) {
                            return;
                        }
                        if (this.matchIndex < 0) {
                            return;
                        }
                        this.matchOffset = findAllIndexes.get(this.matchIndex).intValue();
                        new StringBuilder().append(this.matchIndex).append("==").append(this.matchOffset).append("==").append(findAllIndexes.size());
                    } else {
                        this.lastTextIndex = this.currentPosition;
                        this.matchIndex = 0;
                        this.matchOffset = findAllIndexes.get(0).intValue();
                        new StringBuilder().append(this.matchIndex).append("==").append(this.matchOffset);
                    }
                    this.adapter.setCurrentPosition(this.currentPosition);
                    this.adapter.setSelection(this.matchOffset, this.matchOffset + searchText.length());
                    this.adapter.notifyDataSetChanged();
                }
                this.currentDetail = getDetailAt(this.matchOffset);
                this.currentDetail.getSentences();
                EditText editText2 = (EditText) this.adapter.getViewByPosition(this.currentPosition, R.id.et_result);
                if (editText2 != null) {
                    // When the row is not bound, the list scrolls to it first and the sentence
                    // scroll is retried 500 ms later.
                    scrollToCurrentSentence(editText2);
                } else {
                    scrollToPosition(this.currentPosition);
                    // The item view is only bound after scrolling, so look it up again a little later
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EditText editText = (EditText) adapter.getViewByPosition(SwitchTextDetailV3Activity.this.currentPosition, R.id.et_result);
                            if (editText != null) {
                                SwitchTextDetailV3Activity.this.scrollToCurrentSentence(editText);
                            }
                        }
                    }, 500);
                }
                if (this.matchNumber == this.totalMatchCount) {
                    return;
                }
                this.matchNumber += 1;
                matchCounter.setText(new StringBuilder()
                        .append(this.matchNumber)
                        .append("/")
                        .append(this.totalMatchCount)
                        .toString());
            } else {
                return;
            }
        } else if (id == R.id.tv_cancel) {
            // Cancel restores the toolbar, hides the keyboard and clears the search so the adapter
            // drops its highlights.
            normalToolbar.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
            searchInput.setText("");
            hideKeyboard(cancelText);
            applySearch("");
        } else if (id == R.id.tv_audio_to_title) {
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            } else if (this.orderStatus != 4 || this.audioFile.isSwitchPart()) {
                sourceType = 1;
                startTranscribe(sourceType);
            } else {
                return;
            }
        } else if (id == R.id.tv_d_audio_to_title) {
            // The bottom action needs a VIP login; anyone else gets the menu pop. It starts
            // transcription type 2.
            if (!UserManager.isLogin()) {
                showMenuPop();
                return;
            } else if (this.orderStatus != 4 || this.audioFile.isSwitchPart()) {
                if (!UserManager.isVip()) {
                    showMenuPop();
                    return;
                }
                sourceType = 2;
                startTranscribe(sourceType);
            } else {
                return;
            }
        } else if (id == R.id.rl_gjzx) {
        } else if (id == R.id.ll_container_clip) {
            // With a local file, the clip button opens an editor directly, using the same duration
            // thresholds as handleFilePath: over 10 800 for supported formats goes to
            // CheapEditFileActivity, and every other case goes to EditFileV2Activity.
            if (this.audioFile != null && !TextUtils.isEmpty(this.audioFile.getFileLocalPath())) {
                if (com.blankj.utilcode.util.FileUtils.isFileExists(this.audioFile.getFileLocalPath())) {
                    String title = this.audioFile.getTitle();
                    String fileLocalPath = this.audioFile.getFileLocalPath();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_filename", title);
                    bundle.putString("key_path", fileLocalPath);
                    bundle.putInt("key_duration", this.audioFile.getDuration());
                    if (((Integer) PreferenceUtils.get("audit_edit_type", 0)).intValue() == 1) {
                        openActivity(EditFileV2Activity.class, bundle);
                        return;
                    } else if (AudioFormatConfig.isSupportedFormat(FileUtils.getFileExtension(fileLocalPath))) {
                        if (AudioUtils.getDuration(fileLocalPath) > 10800) {
                            openActivity(CheapEditFileActivity.class, bundle);
                            return;
                        } else {
                            openActivity(EditFileV2Activity.class, bundle);
                            return;
                        }
                    } else if (AudioUtils.getDuration(fileLocalPath) > 600) {
                        openActivity(EditFileV2Activity.class, bundle);
                        return;
                    } else {
                        openActivity(EditFileV2Activity.class, bundle);
                        return;
                    }
                }
                showToast("文件不存在或丢失");
                return;
            }
            // Without a local path, the audio is downloaded first. exportType 8 is the
            // handleFilePath branch that opens the editor for the returned path.
            this.exportType = 8;
            presenter.downloadFile(this.audioPath, this.fileName);
        } else if (id == R.id.tv_switch_txt) {
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            } else {
                sourceType = 1;
                // The button's current label decides the action: "去转文字" starts transcription and
                // "刷新" re-requests the detail. The status layouts set that label.
                if (this.convertButton.getText().toString().equals("去转文字")) {
                    PreferenceUtils.put("gjzx_ly", "音频详情_点击去转文字");
                    startTranscribe(sourceType);
                } else if (this.convertButton.getText().toString().equals("刷新")) {
                    presenter.getOrderDetail(this.orderId, "", true);
                }
            }
        } else if (id == R.id.tv_switch_txt1) {
            if (!UserManager.isLogin()) {
                showMenuPop();
                return;
            } else if (!UserManager.isVip()) {
                showMenuPop();
                return;
            } else {
                sourceType = 2;
                // The retry button starts transcription type 2 while it shows the configured hint,
                // and refreshes while it shows "刷新".
                if (this.retryButton.getText().toString().equals(this.convertHint)) {
                    PreferenceUtils.put("gjzx_ly", "音频详情_点击去转文字");
                    startTranscribe(sourceType);
                } else if (this.retryButton.getText().toString().equals("刷新")) {
                    presenter.getOrderDetail(this.orderId, "", true);
                }
            }
        } else if (id == R.id.tv_switch_sx) {
            // The refresh label always re-requests the order detail.
            presenter.getOrderDetail(this.orderId, "", true);
        } else if (id == R.id.ll_container_trans) {
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "翻译"));
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
            } else if (TextUtils.isEmpty(getAllText()) && (this.orderStatus == 5 || this.orderStatus == 0)) {
            } else {
                if (this.orderStatus == 4) {
                    if (getAllText().equals("")) {
                        showToast("没有可以翻译的文本");
                    } else if (!UserManager.isVip()) {
                        guideSource = "引导弹框_翻译";
                        showVipDialog("转写文稿翻译", true, true, "会员专享功能，支持中文、英文、日\n语、韩语、法语、西班牙语等常用语言互译");
                    } else if (getAllText().equals("")) {
                        showToast("没有可翻译的文本");
                    } else {
                        showTranslatePop(2, languageList, "", selectedTranslateLang.getLanguage_self_code());
                    }
                } else if (this.orderStatus == 1 || this.orderStatus == 2 || this.orderStatus == 3) {
                    showToast("请等待转写结果");
                } else {
                    showToast("请先去转写文字");
                }
            }
        } else if (id == R.id.ll_container_copy) {
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "复制"));
            if (TextUtils.isEmpty(getAllText()) && (this.orderStatus == 5 || this.orderStatus == 0)) {
            } else if (this.orderStatus == 4) {
                if (getAllText().equals("")) {
                    showToast("没有可以复制的文本");
                } else if (UserManager.isVip() || this.copyLimit == 1) {
                    if (this.setting != null) {
                        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                                .setPrimaryClip(ClipData.newPlainText("", buildExportText(this.setting.isIsShowSpeaker(), this.setting.isIsShowTime(), false)));
                        showToast(getString(R.string.toast_copy_suc));
                    }
                } else {
                    this.guideSource = "引导弹框_复制";
                    showVipDialog("该功能属于会员功能\n开通会员无限制使用", true, false, "");
                }
            } else if (this.orderStatus == 1 || this.orderStatus == 2 || this.orderStatus == 3) {
                showToast("请等待转写结果");
            } else {
                showToast("请先去转写文字");
            }
        } else if (id == R.id.ll_container_share) {
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "分享"));
            showSharePopup();
        } else if (id == R.id.tv_mark) {
            vibrateShort();
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "我的标记"));
            showMarkPop();
        } else if (id == R.id.tv_play_sd) {
            vibrateShort();
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "倍速播放"));
            showDoubleSpeedPop();
        } else if (id == R.id.iv_seek_left) {
            vibrateShort();
            userTouching = false;
            // The seek buttons jump 5 s and add 500 ms. From 20 000 ms, left seeks to 15 500 and
            // right to 25 500. The timer then restarts so the highlight follows.
            if (Build.VERSION.SDK_INT >= 26) {
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 5000 + 500, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 5000 + 500);
            }
            startNewTimer(mediaPlayer);
        } else if (id == R.id.iv_seek_right) {
            vibrateShort();
            userTouching = false;
            if (Build.VERSION.SDK_INT >= 26) {
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 5000 + 500, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 5000 + 500);
            }
            new StringBuilder().append(mediaPlayer.getCurrentPosition()).append("");
            startNewTimer(mediaPlayer);
        } else if (id == R.id.iv_play_pause) {
            vibrateShort();
            userTouching = false;
            togglePlayback();
        } else if (id == R.id.im_zd_dis) {
            // Closing the speaker panel lets list touches through again and brings back the
            // transcribe bar and the edit and search buttons.
            speakerPanelOpen = false;
            speakerContainer.setVisibility(View.GONE);
            speakerShown = false;
            audioToTxtLayout.setVisibility(View.VISIBLE);
            editImage.setVisibility(View.VISIBLE);
            searchText.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_go_vip1) {
            // Remembering the purchase intent lets onVipStateChanged start transcription after the
            // user returns as VIP.
            this.vipPending = true;
            LoginNavigator.toBuyVip(this);
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.mapOf("Um_Key_SourceEnterBuyPage", "被动触发_高精转写后遮罩查看全文"));
        } else if (id == R.id.tv_go_vip2) {
            this.vipPending = true;
            LoginNavigator.toBuyVip(this);
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.mapOf("Um_Key_SourceEnterBuyPage", "被动触发_高精转写后遮罩开通会员"));
        } else if (id == R.id.ll_container_txt) {
            // The export containers re-parse the stored transcript from the bean and export when
            // it has text. Without stored text, every path prompts for a transcription of type 1.
            if (this.audioFile != null && !TextUtils.isEmpty(this.audioFile.getContentText())) {
                this.orderTextBean = (OrderRealTimeTextNewBean) new Gson().fromJson(this.audioFile.getContentText(), new TypeToken<OrderRealTimeTextNewBean>() {
                }.getType());
                if (!TextUtils.isEmpty(joinSentences(this.orderTextBean.getText()))) {
                    presenter.exportFile(view);
                    return;
                } else if (this.audioFile != null && !TextUtils.isEmpty(this.audioFile.getContentText())) {
                    showToast("请先转写当前音频");
                    startTranscribe(1);
                    return;
                } else {
                    showToast("请先转写当前音频");
                    startTranscribe(1);
                    return;
                }
            } else if (this.audioFile != null && !TextUtils.isEmpty(this.audioFile.getContentText())) {
                showToast("请先转写当前音频");
                startTranscribe(1);
                return;
            } else {
                showToast("请先转写当前音频");
                startTranscribe(1);
                return;
            }
        } else if (id == R.id.ll_container_word) {
            // Word and PDF follow the same rule as txt: stored text on the bean is required before
            // the presenter exports the view's format.
            if (this.audioFile == null || TextUtils.isEmpty(this.audioFile.getContentText())) {
                showToast("请先转写当前音频");
                startTranscribe(1);
                return;
            }
            this.orderTextBean = (OrderRealTimeTextNewBean) new Gson().fromJson(this.audioFile.getContentText(), new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
            if (!TextUtils.isEmpty(joinSentences(this.orderTextBean.getText()))) {
                presenter.exportFile(view);
            } else if (this.audioFile == null || TextUtils.isEmpty(this.audioFile.getContentText())) {
                showToast("请先转写当前音频");
                startTranscribe(1);
            } else {
                showToast("请先转写当前音频");
                startTranscribe(1);
            }
        } else if (id == R.id.ll_container_pdf) {
            if (this.audioFile == null || TextUtils.isEmpty(this.audioFile.getContentText())) {
                showToast("请先转写当前音频");
                startTranscribe(1);
                return;
            }
            this.orderTextBean = (OrderRealTimeTextNewBean) new Gson().fromJson(this.audioFile.getContentText(), new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
            if (!TextUtils.isEmpty(joinSentences(this.orderTextBean.getText()))) {
                presenter.exportFile(view);
            } else if (this.audioFile == null || TextUtils.isEmpty(this.audioFile.getContentText())) {
                showToast("请先转写当前音频");
                startTranscribe(1);
            } else {
                showToast("请先转写当前音频");
                startTranscribe(1);
            }
        }
    }




    public AudioImportHitPop importHitPop;
    public DoubleClickPop clickPop;

    public WordPresenter fileManager;
    public HintDialog infoDialog;
    public TextView labelView;

    /**
     * Stops the player and both timers before the activity is torn down, so no callback runs
     * against destroyed views. It also clears the gjzx_ly preference.
     */
    @Override
    public void onDestroy() {
        releasePlayer();
        cancelSubscription();
        cancelTimer();
        super.onDestroy();
        PreferenceUtils.putString("gjzx_ly", "");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the back arrow: in edit mode it asks to save, otherwise it finishes.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(editMode){
                showUnsavedDialog();
            }else{
                finish();
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceUtils.putString("gjzx_ly", "");
        if(mediaPlayer!=null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                playButton.setImageResource(R.mipmap.ic_rt_play_zld);
            }

        }

    }

    /**
     * The language list is reloaded on each return, so a list cached by the presenter while the
     * screen was away is picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadLanguageList();
    }

    /**
     * Searches forward from the paragraph after current to the end, then from 0 up to current − 1,
     * so current itself is never returned. With matches at 1 and 3 and current 3, the result is 1.
     * It returns -1 when no other paragraph matches.
     */
    public final int findNextMatch(int current) {
        int count = textList.size();
        if (count == 0) return -1;
        String keyword = getSearchText();
        for (int i = current + 1; i < count; i++) {
            if (textList.get(i).getSentences().contains(keyword)) return i;
        }
        for (int i = 0; i < current; i++) {
            if (textList.get(i).getSentences().contains(keyword)) return i;
        }
        return -1;
    }

    /**
     * Searches backward from current − 1 to 0, then from the end down to current, so current is
     * returned only when no other paragraph matches. With matches at 1 and 3 and current 1, the
     * result is 3.
     */
    public final int findPreviousMatch(int current) {
        int count = textList.size();
        if (count == 0) return -1;
        String keyword = getSearchText();
        for (int i = current - 1; i >= 0; i--) {
            if (textList.get(i).getSentences().contains(keyword)) return i;
        }
        for (int i = count - 1; i >= current; i--) {
            if (textList.get(i).getSentences().contains(keyword)) return i;
        }
        return -1;
    }

    /**
     * Height of the layout that is on screen: the smaller of its height and the space from its top
     * to the screen bottom. A 1500 px layout at y 600 on a 1920 px screen gives 1320.
     */
    public int getVisibleHeight(RelativeLayout layout) {
        int height = layout.getHeight();
        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return Math.min(height, point.y - location[1]);
    }

    /**
     * Height of the child's visible rectangle, clamped to the parent's hit rectangle at the top
     * and bottom.
     */
    public int getVisibleOverlapHeight(RelativeLayout parent, RecyclerView child) {
        Rect parentRect = new Rect();
        parent.getHitRect(parentRect);
        Rect childRect = new Rect();
        child.getGlobalVisibleRect(childRect);
        if (childRect.top < parentRect.top) {
            childRect.top = parentRect.top;
        }
        if (childRect.bottom > parentRect.bottom) {
            childRect.bottom = parentRect.bottom;
        }
        return childRect.height();
    }

    /**
     * Bottom of the text line holding offset, in the text layout's coordinates. The view must be
     * laid out so getLayout is not null.
     */
    public final int getLineBottom(TextView view, int offset) {
        Layout layout = view.getLayout();
        Rect rect = new Rect();
        layout.getLineBounds(layout.getLineForOffset(offset), rect);
        int bottom = rect.bottom;
        layout.getPrimaryHorizontal(offset);
        layout.getSecondaryHorizontal(offset);
        return bottom;
    }

    // Retries while the item view is not bound yet; the retry result is not returned.
    public final EditText findEditTextAtPosition() {
        EditText editText = (EditText) adapter.getViewByPosition(currentPosition, R.id.et_result);
        if (editText == null) {
            retryCount++;
            if (retryCount < 50) {
                findEditTextAtPosition();
            }
            return null;
        } else {
            retryCount = 0;
            return editText;
        }
    }

    // Rebuilds the details so that the part between start and end of the text is left out.
    public final List<OrderRealTimeTextNewBean.Text.Detail> sliceDetails(int start, int end,
                                                                    List<OrderRealTimeTextNewBean.Text.Detail> list, String content1) {
        new StringBuilder().append("start=").append(start).append(",,,end=").append(end).append(",,,list.size").append(list.size());
        try {
            List<OrderRealTimeTextNewBean.Text.Detail> detailList = new ArrayList<>();
            int pos = 0;
            for (int i = 0; i < list.size(); i++) {
                OrderRealTimeTextNewBean.Text.Detail detail = new OrderRealTimeTextNewBean.Text.Detail();
                detail.setStartTime(list.get(i).getStartTime());
                detail.setEndTime(list.get(i).getEndTime());
                int endIdx = pos + list.get(i).getSentences().length();
                // Details fully inside the removed range are dropped, and the rest keep their
                // times. With details "abc", "defg", "hi" and range 2 to 5 on "abcdefghi", they
                // become "ab", "fg" and "hi". content1 must be the text from before the change.
                if (pos < start || endIdx > end) {
                    if (pos >= start && pos < end && endIdx >= end) {
                        detail.setSentences(content1.substring(end, endIdx));
                        detailList.add(detail);
                    } else if (pos < start && endIdx >= start && endIdx < end) {
                        detail.setSentences(content1.substring(pos, start));
                        detailList.add(detail);
                    } else if (pos < start && endIdx >= end) {
                        String before = content1.substring(pos, start);
                        String after = content1.substring(end, endIdx);
                        detail.setSentences(before + after);
                        detailList.add(detail);
                    } else if (pos <= start && endIdx <= end && endIdx >= start) {
                        detail.setSentences(content1.substring(pos, start));
                        detailList.add(detail);
                    } else {
                        detail.setSentences(list.get(i).getSentences());
                        detailList.add(detail);
                    }
                }
                pos += list.get(i).getSentences().length();
            }
            return detailList;
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.toString();
        }
        return null;
    }

    /**
     * Lists every start offset of keyword in text. Searching resumes one character after each hit,
     * so overlaps count: "aaa" with "aa" gives 0 and 1. Callers pass a non-empty keyword.
     */
    public final List<Integer> findAllIndexes(String text, String keyword) {
        List<Integer> indexes = new ArrayList<>();
        for (int index = text.indexOf(keyword); index >= 0; index++, index = text.indexOf(keyword, index)) {
            indexes.add(Integer.valueOf(index));
        }
        return indexes;
    }

    /**
     * The largest role id, or -1 when there are no roles, so new ids start at 0.
     */
    public int getMaxSpeakerId() {
        if (roleList != null && roleList.size() > 0) {
            int maxId = Integer.MIN_VALUE;
            for (int i = 0; i < roleList.size(); i++) {
                if (roleList.get(i).getSpeakerId() > maxId) {
                    maxId = roleList.get(i).getSpeakerId();
                }
            }
            return maxId;
        }
        return -1;
    }

    /**
     * Opens the submit flow for transcription. The file must exist locally and have a duration.
     * Audio over the length limit gets the split dialog, and audio over the size limit, in MB
     * times 1024 × 1024 bytes (500 MB is 524 288 000), gets the compress dialog. Otherwise the
     * submit pop shows with the language pop on top, using the type as the language step.
     */
    public final void startTranscribe(int type) {
        if(audioFile == null || !com.blankj.utilcode.util.FileUtils.isFileExists(audioFile.getFileLocalPath())){
            //文件不存在
            showToast(this.getResources().getString(R.string.toast_file_exist));
            return;
        }
        if (audioFile.getDuration() == 0){
            showToast("音频文件异常");
            return;
        }

        new StringBuilder().append("audioFileBean.getDuration():").append(audioFile.getDuration());
        int maxtime = AudioFormatConfig.getMaxUnitDuration();
        new StringBuilder().append("maxtime:").append(maxtime);
        if (audioFile.getDuration() > maxtime) {
            showSplitDialog();
            return;
        }
        new StringBuilder().append("audioFileBean.getFileSize():").append(audioFile.getFileSize());
        int maxsize = AudioFormatConfig.getMaxUnitSize();
        new StringBuilder().append("maxsize:").append(maxsize);
        if (audioFile.getFileSize() > maxsize * 1024 * 1024) {
            showCompressDialog(audioFile.getFileLocalPath(), audioFile.getTitle());
            return;
        }
        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZX");
        if (submitPop == null) {
            submitPop = new Audio2TxtSubmitPop(this, 1);
        }

        // Type 1 always uses transfer type 1. Other types use 2 only while the speaker switch is
        // on.
        if(type == 1){
            submitPop.setTransferType(1);
        }else{
            if(onOff.equals("on")){
                submitPop.setTransferType(2);
            }else{
                submitPop.setTransferType(1);
            }
        }



        if (audioFile != null) {
            submitPop.setAudioFile(audioFile);
        } else {
            showToast("没有找到文件");
        }
        // The submit pop opens first, so the language pop shows above it, and closing the language
        // pop closes both.
        submitPop.showPopupWindow();
        showLangSelectPop(type);

    }

    /**
     * The trimmed search text. Both the arrows and the next- and previous-match helpers read it
     * fresh on each press.
     */
    public final String getSearchText() {
        return searchInput.getText().toString().trim();
    }

    public final void showFileDetail() {
        if (fileManager == null) {
            fileManager = new WordPresenter(this);
        }
        fileManager.setAudioFile(audioFile);
        fileManager.show();
    }

    /**
     * Places the floating transcribe layout beside the list after layout, when sizes are known. It
     * then records the placement and hides the edit button and the seek tip.
     */
    public final void positionFloatingLayout() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int visibleHeight = getVisibleHeight(SwitchTextDetailV3Activity.this.conLayout);
                int viewTop = getVisibleOverlapHeight(SwitchTextDetailV3Activity.this.conLayout, SwitchTextDetailV3Activity.this.recyclerView);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getFloatingLayout(SwitchTextDetailV3Activity.this).getLayoutParams();
                int half = visibleHeight / 2;
                // When the list covers more than half the visible height, the margin is the
                // overlap divided by 1.3 if within 200 px of half, or by 1.7 beyond that. With a
                // visible 1200 px, 700 gives 538 and 900 gives 529.
                if (viewTop > half) {
                    if (viewTop - half < 200) {
                        params.setMargins(0, new Double(viewTop / 1.3).intValue(), 0, 0);
                        getFloatingLayout(SwitchTextDetailV3Activity.this).setLayoutParams(params);
                    } else {
                        params.setMargins(0, new Double(viewTop / 1.7).intValue(), 0, 0);
                        getFloatingLayout(SwitchTextDetailV3Activity.this).setLayoutParams(params);
                    }
                } else {
                    // A smaller overlap places the layout 30 dp above the list's visible bottom.
                    params.setMargins(0, viewTop - SwitchTextDetailV3Activity.this.dp2px(SwitchTextDetailV3Activity.this, 30f), 0, 0);
                    getFloatingLayout(SwitchTextDetailV3Activity.this).setLayoutParams(params);
                }
                setPositioned(SwitchTextDetailV3Activity.this, true);
                SwitchTextDetailV3Activity.this.editImage.setVisibility(View.GONE);
                getTipView(SwitchTextDetailV3Activity.this).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Acts on the share index from the launch bundle: after one second it clicks the txt, word or
     * pdf container for the values 1, 2 or 3, then clears pendingAction so it happens once.
     */
    public final void clickPendingTab() {
        if (pendingAction == 1) {
            txtContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SwitchTextDetailV3Activity.this.txtContainer.performClick();
                    SwitchTextDetailV3Activity.this.pendingAction = 0;
                }
            }, 1000);
        }
        if (pendingAction == 2) {
            wordContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SwitchTextDetailV3Activity.this.wordContainer.performClick();
                    SwitchTextDetailV3Activity.this.pendingAction = 0;
                }
            }, 1000);
        }
        if (pendingAction == 3) {
            pdfContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SwitchTextDetailV3Activity.this.pdfContainer.performClick();
                    SwitchTextDetailV3Activity.this.pendingAction = 0;
                }
            }, 1000);
        }
    }

    /**
     * Creates the audio export pop once at the bottom of the screen, then only swaps the bean on
     * later calls.
     */
    public final void showExportPopup(AudioFileBean bean) {
        if (exportPopup == null) {
            exportPopup = new ExportAuidoPopup(this,bean, AppConstants.EXPORT_AUDIO_DIR);
            exportPopup.setPopupGravity(Gravity.BOTTOM);
        }else{
            exportPopup.setAudioFile(bean);
        }

        exportPopup.showPopupWindow();
    }

    /**
     * Reuses one cancellable hint dialog with the given title, text and button; its listener adds
     * no behaviour.
     */
    public final void showInfoDialog(String title, String content, String buttonText) {
        if (infoDialog == null) {
            infoDialog = new HintDialog(this);
        }

        infoDialog.setCancelable(true);
        infoDialog.setTitle(title);
        infoDialog.setContent(content);
        infoDialog.setConfirmText(buttonText);
        infoDialog.setListener(new HintDialog.DialogClickListener() {
        });
        infoDialog.show();
    }

    /**
     * Shows the export options for txt, word or pdf with the current marks, setting, paragraphs
     * and title. The chosen options build the text, and only non-empty text is exported to the
     * text export directory.
     */
    public final void showImportHitPop(String exportType, String pdfOption) {
        if (importHitPop == null) {
            importHitPop = new AudioImportHitPop(this);
        }

        importHitPop.setMarks(markList);
        importHitPop.setData(setting, textList, contentView.getText().toString());
        importHitPop.setOnClickListener(new AudioImportHitPop.HitListener() {
            @Override
            public void onNameClick(TextView view) {
                SwitchTextDetailV3Activity.this.showEditTextDialog("文件名称", view.getText().toString(), view);
            }

            @Override
            public void onImport(boolean withSpeaker, boolean withTime, boolean withMark, String fileName, boolean extraOption1, boolean extraOption2, boolean extraOption3) {
                String s = buildExportText(withSpeaker, withTime, withMark);
                if (exportType.equals("txt")) {

                    if(!TextUtils.isEmpty(s))
                        ((SwitchTextDetailPresenter)SwitchTextDetailV3Activity.this.presenter).exportTxt(AppConstants.EXPORT_TEXT_DIR, fileName, s);
                }else if (exportType.equals("word")) {

                    if(!TextUtils.isEmpty(s))
                        ((SwitchTextDetailPresenter)SwitchTextDetailV3Activity.this.presenter).exportWord(AppConstants.EXPORT_TEXT_DIR, fileName, s);
                }else if(exportType.equals("pdf")) {

                    if(!TextUtils.isEmpty(s))
                        ((SwitchTextDetailPresenter)SwitchTextDetailV3Activity.this.presenter).exportPdf(AppConstants.EXPORT_TEXT_DIR, fileName, s, pdfOption);
                }

                // The pop is dismissed and the field cleared after each choice, so the next export
                // creates a pop that registers this call's export type.
                importHitPop.dismiss();
                if (importHitPop != null) {
                    importHitPop = null;
                }
            }
        });
        importHitPop.showPopupWindow();
    }

    /**
     * Opens the copy, mark and edit pop at the lift point for one sentence, identified by its
     * start and end times. Sample audio hides the edit option. The mark option reads 2 when a mark
     * with the same times exists and 1 otherwise.
     */
    public final void showDoubleClickPop(int x, int y, String startTime, String endTime) {
        if (clickPop == null) {
            clickPop = new DoubleClickPop(this);
        }

        if (audioFile != null && (audioFile.getAudioId().longValue() == -1L || audioFile.getAudioId().longValue() == -2L || audioFile.getAudioId().longValue() == -3L)) {
            clickPop.setEditVisible(false);
        }

        // 1: the sentence has no mark yet, 2: it is already marked
        int markState = 1;
        for (OrderRealTimeTextNewBean.Mark mark : markList) {
            if (mark.getStartTime().equals(startTime) && mark.getEndTime().equals(endTime)) {
                markState = 2;
                break;
            }
        }

        clickPop.setMarkState(markState);
        clickPop.setOnItemChildClickListener(new DoubleClickPop.DoubleClickListener() {
            @Override
            public void onCopy() {
                // Copy finds the paragraph and then the detail whose range contains the sentence
                // times, and puts that detail's text on the clipboard.
                for (OrderRealTimeTextNewBean.Text text : (List<OrderRealTimeTextNewBean.Text>) SwitchTextDetailV3Activity.this.textList) {
                    if (Integer.parseInt(startTime) >= Integer.parseInt(text.getStartTime())
                            && Integer.parseInt(endTime) <= Integer.parseInt(text.getEndTime())) {
                        for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                            if (Integer.parseInt(startTime) >= Integer.parseInt(detail.getStartTime())
                                    && Integer.parseInt(endTime) <= Integer.parseInt(detail.getEndTime())) {
                                String sentences = detail.getSentences();
                                if (!TextUtils.isEmpty(sentences)) {
                                    ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", sentences));
                                    showToast(getString(R.string.toast_copy_suc));
                                }
                                break;
                            }
                        }
                    }
                }
                clickPop.dismiss();
            }

            @Override
            public void onMark(int type) {
                // Type 1 adds a mark and any other value removes it, both through submitEdit with
                // the sentence times.
                if (type == 1) {
                    MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this,"Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function","添加标记"));
                    SwitchTextDetailV3Activity.this.submitEdit(1, startTime, endTime);
                } else {
                    MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this,"Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function","取消标记"));
                    SwitchTextDetailV3Activity.this.submitEdit(2, startTime, endTime);
                }

                clickPop.dismiss();
            }

            @Override
            public void onEdit() {
                // Edit swaps the layouts, then clicks the edit button in a post so edit mode
                // starts after the pop's own click handling.
                getEditLayout(SwitchTextDetailV3Activity.this).setVisibility(View.VISIBLE);
                getDisplayLayout(SwitchTextDetailV3Activity.this).setVisibility(View.GONE);
                SwitchTextDetailV3Activity.this.editImage.post(new Runnable() {
                    @Override
                    public void run() {
                        SwitchTextDetailV3Activity.this.editImage.performClick();
                    }
                });
                clickPop.dismiss();
            }
        });
        clickPop.showPopupWindow(x, y);
    }

    /**
     * Reuses one speed pop, selecting the saved index. A choice stores the index, shows its label
     * and applies the speed through the static updateProgress.
     */
    public final void showDoubleSpeedPop() {
        if (speedPop == null) {
            speedPop = new DoubleSpeedPop(this);
        }

        speedPop.updateSelection(selectedSpeed);
        speedPop.setOnItemClickListener(new DoubleSpeedPop.OnSpeedSelectListener() {
            @Override
            public void onSpeedSelected(int index, SpeedOption o) {
                SwitchTextDetailV3Activity.this.selectedSpeed = index;
                SwitchTextDetailV3Activity.this.playSdText.setText(o.getLabel());
                updateProgress(SwitchTextDetailV3Activity.this, o.getSpeed());
            }
        });
        speedPop.showPopupWindow();
    }

    /**
     * Confirms cancelling a running task. "暂不" closes this dialog and brings back the progress
     * dialog. Confirming closes both and cancels the presenter's transcription and the TaskManager
     * task.
     */
    public final void showCancelDialog() {
        if (busyDialog == null) {
            busyDialog = new ConfirmDialog2(this, "文件正在处理", "确定要取消吗？", "暂不", "确定");
        }

        busyDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                SwitchTextDetailV3Activity.this.busyDialog.dismiss();
                SwitchTextDetailV3Activity.this.exportTask.showDialog();
            }

            @Override
            public void onConfirm() {
                SwitchTextDetailV3Activity.this.exportTask.dismissDialog();
                SwitchTextDetailV3Activity.this.busyDialog.dismiss();
                ((SwitchTextDetailPresenter)SwitchTextDetailV3Activity.this.presenter).cancelTranscription();
                TaskManager.cancel();
            }
        });
        busyDialog.show();
    }

    /**
     * Reports the result of a save with a fixed success or failure toast.
     */
    @Override
    public void onSaveResult(boolean success) {
        if (success) {
            showToast("保存成功,请去文件管理里 DCIM/0爱转写0 目录查看");
        } else {
            showToast("保存失败");
        }
    }



    /**
     * Builds a list of marked sentences. A mark counts only when a paragraph's range contains it
     * and one of that paragraph's details has exactly the mark's times. The list is sorted by
     * start time.
     */
    public List<MarkItem> collectMarkedSentences(OrderRealTimeTextNewBean history) {
        List<MarkItem> list = new ArrayList<>();
        List<OrderRealTimeTextNewBean.Mark> mark = history.getMark();
        for (OrderRealTimeTextNewBean.Mark bean : mark) {
            for (int i = 0; i < history.getText().size(); i++) {
                OrderRealTimeTextNewBean.Text allText = history.getText().get(i);
                /*
                只有标记的时间范围完全落在该段落内时，才去该段落的句子里查找对应的标记内容。
                */
                String locayStart = allText.getStartTime();
                String   locatStop = allText.getEndTime();

                if ((Integer.parseInt(locayStart) <= Integer.parseInt(bean.getStartTime()) && Integer.parseInt(locatStop) >= Integer.parseInt(bean.getEndTime()))) {
                    StringBuilder stringBuilder = new StringBuilder();

                    stringBuilder.append(allText.getStartTime()).append("==").append(bean.getStartTime()).append("======").append(allText.getEndTime()).append("==").append(bean.getEndTime());

                    for (OrderRealTimeTextNewBean.Text.Detail data : allText.getDetail()) {
                        stringBuilder.append(allText.getStartTime()).append("==").append(bean.getStartTime()).append("======").append(allText.getEndTime()).append("==").append(bean.getEndTime());

                        if (data.getStartTime().equals(bean.getStartTime()) && data.getEndTime().equals(bean.getEndTime())) {
                            stringBuilder.append(data.getStartTime()).append("==").append(bean.getStartTime()).append("======").append(allText.getEndTime()).append("==").append(data.getEndTime());
                            MarkItem markItem = new MarkItem();
                            markItem.setContent(data.getSentences());
                            markItem.setStartTime(bean.getStartTime());
                            markItem.setEndTime(bean.getEndTime());
                            list.add(markItem);
                        }
                    }
                }
            }
        }
        if(list.size()>0){
            // Sorting uses compareMarkItems, which parses the start times, so every start time
            // must be a decimal integer string.
            Collections.sort(list, (first, second) -> compareMarkItems(first, second));
        }
        return list;
    }


    /**
     * Base for sentence spans. The type chosen at creation picks the background: 0 for the
     * sentence being played, 1 for plain and 2 for marked. Other types leave the paint unchanged.
     */
    public abstract class HighlightSpan extends ClickableSpan {
        public int highlightType;

        public HighlightSpan( int type) {
            this.highlightType = type;
        }

        // 按类型设置背景色，不显示下划线
        @Override
        public void updateDrawState(final TextPaint ds) {
            // super is not called, so the default link colour is never applied, and each listed
            // type turns the underline off.
            if (highlightType == 0) {
                ds.bgColor = android.graphics.Color.parseColor("#B4E0FF");
                ds.setUnderlineText(false);
            }
            if (highlightType == 1) {
                ds.bgColor = android.graphics.Color.parseColor("#ffffff");
                ds.setUnderlineText(false);
            }
            if (highlightType == 2) {
                ds.bgColor = android.graphics.Color.parseColor("#FAEFAF");
                ds.setUnderlineText(false);
            }

        }
    }

    /** A sentence span: tinted by its type; a click plays from the sentence (onSentenceClick). */
    public class SentenceSpan extends HighlightSpan {
        public final OrderRealTimeTextNewBean.Text.Detail detail;

        public SentenceSpan(int type, OrderRealTimeTextNewBean.Text.Detail detail) {
            super(type);
            this.detail = detail;
        }

        @Override
        public void onClick(View widget) {
            onSentenceClick(widget, detail.getStartTime(), detail.getEndTime());
        }
    }

    /**
     * The named span subclasses add nothing to SentenceSpan. The highlight paths use them to tell
     * span kinds apart, and all of them seek through onSentenceClick.
     */
    public class MarkedTextSpan extends SentenceSpan {
        public MarkedTextSpan(int type, OrderRealTimeTextNewBean.Text.Detail detail) {
            super(type, detail);
        }
    }

    public class UnmarkedTextSpan extends SentenceSpan {
        public UnmarkedTextSpan(int type, OrderRealTimeTextNewBean.Text.Detail detail) {
            super(type, detail);
        }
    }

    public class PlainTextSpan extends SentenceSpan {
        public PlainTextSpan(int type, OrderRealTimeTextNewBean.Text.Detail detail) {
            super(type, detail);
        }
    }

    /**
     * The activity argument is ignored, because an inner class already belongs to the activity
     * that created it.
     */
    public class FirstSeekClickV3 extends SentenceSpan {
        public FirstSeekClickV3(SwitchTextDetailV3Activity activity, int type, OrderRealTimeTextNewBean.Text.Detail detail) {
            super(type, detail);
        }
    }

    public class SecondSeekClickV3 extends SentenceSpan {
        public SecondSeekClickV3(SwitchTextDetailV3Activity activity, int type, OrderRealTimeTextNewBean.Text.Detail detail) {
            super(type, detail);
        }
    }

    public class ThirdSeekClickV3 extends SentenceSpan {
        public ThirdSeekClickV3(SwitchTextDetailV3Activity activity, int type, OrderRealTimeTextNewBean.Text.Detail detail) {
            super(type, detail);
        }
    }

    public class SeventhSeekClickV3 extends SentenceSpan {
        public SeventhSeekClickV3(SwitchTextDetailV3Activity activity, int type, OrderRealTimeTextNewBean.Text.Detail detail) {
            super(type, detail);
        }
    }

    public class EighthSeekClickV3 extends SentenceSpan {
        public EighthSeekClickV3(SwitchTextDetailV3Activity activity, int type, OrderRealTimeTextNewBean.Text.Detail detail) {
            super(type, detail);
        }
    }

    public class NinthSeekClickV3 extends SentenceSpan {
        public NinthSeekClickV3(SwitchTextDetailV3Activity activity, int type, OrderRealTimeTextNewBean.Text.Detail detail) {
            super(type, detail);
        }
    }

    public class TenthSeekClickV3 extends SentenceSpan {
        public TenthSeekClickV3(SwitchTextDetailV3Activity activity, int type, OrderRealTimeTextNewBean.Text.Detail detail) {
            super(type, detail);
        }
    }

    /**
     * Asks for confirmation, then copies audio into the export audio directory, creating it if
     * needed. With no bean the copy keeps the given file's name. With a bean it is named title +
     * "." + the local file's extension. The dialog is created once and its listener replaced on
     * each call, so confirming uses this call's arguments.
     */
    public final void exportFile(AudioFileBean audioFile, String path) {
        if (exportDialog == null) {
            exportDialog = new ConfirmDialog2(SwitchTextDetailV3Activity.this, getResources().getString(R.string.dialog_title_export), "导出位置：\n" + PathConfig.EXPORT_DISPLAY_DIR, null, "确认");
        }
        exportDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                String exportAduidoPath = PathConfig.EXPORT_AUDIO_DIR;
                com.blankj.utilcode.util.FileUtils.createOrExistsDir(exportAduidoPath);
                if (audioFile == null) {
                    String destPath = exportAduidoPath + new File(path).getName();
                    // The toast appears only when the copy succeeds true. The dialog is dismissed
                    // either way.
                    if (com.blankj.utilcode.util.FileUtils.copy(path, destPath)) {
                        showToast("导出成功");
                    }
                } else {
                    String destPath1 = exportAduidoPath + audioFile.getTitle() + "." + FileUtils.getExtension(audioFile.getFileLocalPath());
                    if (com.blankj.utilcode.util.FileUtils.copy(audioFile.getFileLocalPath(), destPath1)) {
                        showToast("导出成功");
                    }
                }
                SwitchTextDetailV3Activity.this.exportDialog.dismiss();
            }

            @Override
            public void onCancel() {
                SwitchTextDetailV3Activity.this.exportDialog.dismiss();
            }
        });

        exportDialog.show();
    }

    /**
     * The AiTaskListener callbacks from here to the end have empty bodies, so AI task events that
     * reach this screen change nothing.
     */
    @Override
    public void onAiTaskStateChanged() {

    }

    @Override
    public void showMinutes(String minuteStr) {

    }

    @Override
    public void onAiTaskType(int taskType) {

    }

    @Override
    public void onAiTaskCreated(AiTextTaskBean retBean) {

    }

    @Override
    public void onAifnUseInfo(AifnUseInfoBean retBean) {

    }

    @Override
    public void onAiTaskRetrieved(AiTextTaskRetBean bean) {

    }

    @Override
    public void showMinutesForFile(String minuteStr, String file) {

    }

    @Override
    public void onTaskFailed(String error) {

    }

    @Override
    public void onAiTaskMessage(String msg) {

    }

    @Override
    public void onAiTaskUpdated() {

    }

}
