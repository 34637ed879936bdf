package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import dialog.ConfirmDialog;
import dialog.HintDialog;
import dialog.InputDialog;
import dialog.LoadingDialog;
import dialog.ProgressDialog;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.ExportAuidoPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectOfflineV1Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1TightTranslatePop;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioImportHitPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioShareExportPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioShareFilePop;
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
import cn.misatix.imagetotext.module_real_time_asr.order.adapter.AiKeyWordAdapter;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import androidx.annotation.NonNull;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import presenter.SwitchTextDetailPresenter;
import callback.AiTaskCallback;
import app.ui.base.BaseActivity;
import app.AppContext;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import com.umeng.analytics.MobclickAgent;
import util.TimeUtils;
import analytics.AnalyticsParams;
import android.graphics.Color;
import android.util.Log;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ClickableMovementMethod;
import com.google.gson.Gson;
import config.AudioFormatConfig;
import dialog.ConfirmDialog2;
import dialog.ExportTask;
import android.os.Build;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.misatix.moduleaudioediting.activity.EditFileV2Activity;
import util.LoginNavigator;
import util.WordCountUtils;
import java.util.Random;
import razerdp.basepopup.BasePopupWindow;
import android.view.ViewGroup;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import dialog.LiveSession;
import event.PageEvent;
import event.LanguageUpdateEvent;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;
import mark.MarkItem;
import cn.zenravio.audio.recording.R;
import event.RefreshEvent;
import android.content.Context;
import android.os.VibrationEffect;
import android.util.TypedValue;
import androidx.recyclerview.widget.LinearSmoothScroller;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import org.json.JSONException;
import org.json.JSONObject;
import cn.misatix.imagetotext.module_real_time_asr.util.TextItemAnimator;
import com.google.gson.reflect.TypeToken;
import io.reactivex.disposables.CompositeDisposable;
import java.util.Iterator;
import api.ApiClient;
import util.FileUtils;
import android.view.MotionEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import java.util.HashSet;
import java.util.Set;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Display;
import util.LanguageBeanHelper;
import bus.EventBus;
import dialog.ProgressListener;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean;
import app.constant.AppConstants;
import util.ShareHelper;
import util.FileShareHelper;
import cn.misatix.imagetotext.module_real_time_asr.util.ShareBitmapUtils;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import dialog.ProgressDialog2;
import dialog.WordPresenter;
import event.PlayerReadyEvent;
import com.blankj.utilcode.util.AppUtils;
import java.lang.reflect.Type;
import paths.PathConfig;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AutoWrapLayoutManager;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.FooterViewHelper;
import com.blankj.utilcode.util.ResourceUtils;
import task.TaskManager;
import cn.misatix.imagetotext.module_real_time_asr.play.activity.RealTimeAsrV1Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.blankj.utilcode.util.KeyboardUtils;
import android.annotation.SuppressLint;
import java.text.DecimalFormat;
import android.view.Gravity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AifnUseInfoBean;
import popupbean.SpeedOption;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import component.AudioPresenter;
import prefs.PreferenceUtils;
import user.UserManager;
import util.ToastUtil;
import util.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.statusbar.StatusBarUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;

/**
 * 转写文本详情页。
 */
public class SwitchTextDetailV4Activity extends BaseActivity<SwitchTextDetailPresenter> implements AiTaskCallback.AiTaskListener, View.OnClickListener {

    /**
     * These keys are shared by the buildBundle and buildShareBundle helpers below. Bundles built
     * from a bean carry EXTRA_DATA, and bundles built from an id carry KEY_AUDIO_ID. No helper
     * here writes both, so a launch bundle holds one or the other.
     */
    public static final String EXTRA_FROM = "key_from";
    public static final String KEY_AUDIO_ID = "audioId";
    public static final String EXTRA_DATA = "key_for_data";
    public static final String EXTRA_ORDER_ID = "key_order_id";
    public static final String EXTRA_SHARE_INDEX = "key_for_share_index";
    public static final String EXTRA_SHOW_SUBMIT_POP = "key_is_show_submit_pop";
    public static final String EXTRA_SHOW_MAXHIT = "key_is_show_maxhit";
    public static final int SOURCE_TYPE_SECOND = 1;
    public static final int SOURCE_TYPE_FIRST = 0;

    public LinearLayout llAiSummary;
    public boolean isLoaded;
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList languageSelfCode;
    public LinearLayout llAiKeyword;
    public TextView tvAiSummary;
    public LanguageListBean.OnlyOffline.LanguageSelfCodeList offlineLanguage;
    public OrderRealTimeTextNewBean.Setting setting;
    public LinearLayout llAiContent;
    public ConfirmDialog confirmDialog;
    public LangSelectV1TightTranslatePop tightTranslatePop;
    public RealTimeAdapter realTimeAdapter;
    public RecyclerView rvKeyword;
    public AudioImportHitPop importPopup;
    public LangSelectOfflineV1Pop offlineLangPop;
    public List<String> keywordList;
    public RelativeLayout rlAiPanel;
    public String summaryText;
    public boolean isTranslateMode;
    public AiKeyWordAdapter aiKeyWordAdapter;
    public ImageView ivAiSummary;
    public String titleText;
    public TextView tvTitle;
    public ExoPlayer player;
    public LinearLayout llTranslate;
    public String contentText;
    public String audioId;
    public List<String> historyList;
    public boolean isAiLoading;
    public int currentIndex;
    public ProgressDialog progressDialog;
    public int aiTaskType;
    public int playPosition;
    public DoubleClickPop doubleClickPop;
    public int matchIndex = -1;
    public MyMarkPop markPop;
    public int matchCount;
    public ImageView ivPlay;
    public int totalDuration;
    public DoubleSpeedPop doubleSpeedPop;
    public AiTextTaskRetBean aiTaskResult;
    public ImageView ivBack;
    public boolean isPlaying;
    public int scrollOffset;
    public Audio2TxtSubmitPop submitPop;
    public boolean isPrepared;
    public int itemTop;
    public AudioFileBean audioFile;
    public int itemBottom;
    public ExportTask loadingDialog;
    public String orderId = "";
    public InputDialog inputDialog;
    public int textSize;
    public MoreSettingPop moreSettingPop;
    public Disposable timerDisposable;
    public String searchKeyword;
    public SpeakerNamePop speakerNamePop;
    public Disposable progressDisposable;
    public boolean isSearchMode;
    public AudioShareExportPop shareExportPop;
    public Disposable loadDisposable;
    public Vibrator vibrator;
    public boolean isEditing;
    public String shareUrl;
    public LinearLayout llTitleBar;
    public String shareTitle;
    public FileListAudioSharePop fileListSharePop;
    public RelativeLayout rlTop;
    public String shareDesc;
    public LinearLayout llBottomBar;
    public String filePath;
    public HintDialog hintDialog;
    public FrameLayout frameContainer;
    public boolean isFromShare;
    public View viewMask;
    public ImageView ivMore;
    public View viewDivider;
    public QrCodeSharePop qrCodeSharePop;
    public ViewGroup coordinatorLayout;
    public LinearLayout llMore;
    public ImageView ivShare;
    public RelativeLayout rlBottom;
    public TextView tvSearchCount;
    public int roleIndex;
    public ExportAuidoPopup exportAudioPopup;
    public TextView tvCurrentTime;
    public ImageView ivPlayBottom;
    public ImageView ivPrevious;
    public ImageView ivNext;
    public LinearLayout llEdit;
    public int selectedIndex;
    public TextView tvTotalTime;
    public ImageView ivSearch;
    public int editIndex;
    public EditSizePop editSizePop;
    public LinearLayout llShare;
    public TextView tvLanguage;
    public boolean isSeeking;
    public EditSizeNewPop editSizeNewPop;
    public LinearLayout llExport;
    public ImageView ivSearchClear;
    public TransLangPop langPop;
    public LinearLayout llSpeed;
    public LinearLayout llMark;
    public LinearLayout llLoop;
    public TextView tvTranslate;
    public TextView tvSpeed;
    public String languageCode;
    public int languageIndex;
    public NestedScrollView scrollView;
    public LinearLayout llSearchResult;
    public RecyclerView.SmoothScroller scroller;
    public RecyclerView rvText;
    public LinearLayout llSearchPrev;
    public LinearLayout llPlayer;
    public LinearLayout llSearchNext;
    public boolean isAutoScrolling;
    public LinearLayout llSpeaker;
    public TextView tvEdit;
    public RelativeLayout rlSearch;
    public LinearLayout llBack;
    public TextView tvShare;
    public View viewSearchLine;
    public ImageView ivEdit;
    public LinearLayout llTab;
    public LinearLayout llLanguage;
    public VerticalSeekBar verticalSeekBar;
    public ImageView ivMark;
    public TextView tvDuration;
    public TextView tvExport;
    public EditText editText;
    public int recordStart;
    public TextView tvMark;
    public TextView tvSearchCancel;
    public RecyclerView.LayoutManager layoutManager;
    public int recordEnd;
    public TextView tvSubmit;
    public TextView tvTip;
    public TextView tvSpeaker;
    public ImageView ivSpeed;
    public OrderRealTimeTextNewBean realTimeText;
    public int shareType;
    public ImageView ivLoop;
    public TextView tvProgress;
    public ImageView ivTranslate;
    public VoiceTextOrderDetailBean orderDetail;
    public int exportType;
    public TextView tvStatus;
    public TextView tvAiKeyword;
    public boolean isTouching;
    public int pageCount;
    public TextView tvSourceLanguage;
    public TextView tvTargetLanguage;
    public View viewStatusBar;
    public boolean isFirstLoad;
    public OrderRealTimeTextNewBean.Text.Detail currentDetail;
    public LinearLayout llFloating;
    public RelativeLayout rlEmpty;
    public View viewBottomLine;
    public TextView tvRetry;
    public DotView dotView;
    public TextView tvEmpty;
    public ImageView ivAiKeyword;
    public SpeakerSplitSelectPop splitPop;
    /**
     * These collections start empty rather than null, so code can iterate or add to them before
     * any data has arrived.
     */
    public List<Integer> markTimes = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();
    /**
     * A value of -1 means no index has been chosen yet. lastIndex, lastTextIndex, lastDetailIndex
     * and clickedIndex below use the same starting value.
     */
    public int highlightIndex = -1;
    public int defaultSpeedIndex = 2;
    public int fromType = 0;
    public String fileName = "";
    public int retryCount = 0;
    public int lastIndex = -1;
    public int lastTextIndex = -1;
    public int lastDetailIndex = -1;
    public int markCount = 0;
    public String searchText = "";
    public String translateText = "";
    /**
     * Setting switches are stored as strings, not booleans, and every one starts as "off".
     */
    public String speakerSwitch = "off";
    public String timestampSwitch = "off";
    public String translateSwitch = "off";
    public String markSwitch = "off";
    public String timedSwitch = "off";
    /**
     * The scroll listener below manages these flags. isUserScrolled is set when the user drags or
     * when the playing item has scrolled out of view.
     */
    public boolean isUserScrolled = false;
    public boolean isLocating = false;
    public boolean isLocateRequested = false;
    public int scrollState = 0;

    /**
     * 文本列表滚动监听：停止滚动时根据当前播放段落是否可见来显示或隐藏定位按钮。
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only a drag counts as a user scroll. Settling after a fling leaves isUserScrolled as
            // it was until the list goes idle.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                    activity.isUserScrolled = true;
                    boolean touching = activity.isTouching;
                }
            } else {
                // Idle means any programmatic scroll has ended, so isAutoScrolling is cleared
                // before visibility is checked.
                SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                activity.isAutoScrolling = false;
                // Visibility of the current item is checked once per idle state. The result
                // decides both the locate button and whether the user is still treated as scrolled
                // away.
                boolean visible = activity.isCurrentItemVisible();
                if (visible) {
                    // The current item is on screen, so the locate button is hidden and
                    // auto-follow may resume.
                    locationIcon.setVisibility(View.GONE);
                    SwitchTextDetailV4Activity.this.isUserScrolled = false;
                } else {
                    // The current item is off screen, so the locate button is shown and the user
                    // is marked as scrolled away.
                    SwitchTextDetailV4Activity activity1 = SwitchTextDetailV4Activity.this;
                    activity1.isUserScrolled = true;
                    locationIcon.setVisibility(View.VISIBLE);
                }
                SwitchTextDetailV4Activity activity1 = SwitchTextDetailV4Activity.this;
                // A locate request lasts for one idle state only. It is cleared on the first idle
                // state after it was raised, whether or not the target ended up visible.
                if (activity1.isLocateRequested) {
                    activity1.isLocateRequested = false;
                    if (visible && !activity1.isLocateFinished) {
                        SwitchTextDetailV4Activity.this.isUserScrolled = false;
                    }
                }
                // This runs last, so the player sync sees the flags as they were just updated for
                // this idle state.
                SwitchTextDetailV4Activity activity2 = SwitchTextDetailV4Activity.this;
                activity2.syncWithPlayer(activity2.player);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    /**
     * Read by the scroll listener above when it handles a pending locate request.
     */
    public boolean isLocateFinished = false;
    /**
     * Set to block repeated clicks; the handler below clears it.
     */
    public boolean isClickLocked = false;

    /**
     * 收到消息后解除点击锁定。
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            isClickLocked = false;
        }
    };
    public boolean isDownloading = false;
    public int clickedIndex = -1;
    /**
     * The path is resolved once, when the activity is constructed, so AppContext must already hold
     * a context by then. The font file lives in the app's external files directory under "IdcTmp".
     */
    public String fontPath = AppContext.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    public String fontUrl = app.AppContext.getContext().getString(R.string.font_url);
    public int loopMode = 0;
    public int playMode = 1;
    public String vipType = "0";
    /**
     * Eight colour strings in #RRGGBB form.
     */
    public String[] roleColors = {"#ec6800", "#d6e9ca", "#bbc8e6", "#4d5aaf", "#f19072", "#f5e56b", "#007b43", "#674196"};
    public List<SupportLanguageBean> supportLanguages = new ArrayList<>();
    public int aiRetryCount = 0;
    public boolean isKeywordLoaded = false;
    public boolean isSummaryLoaded = false;
    public int summaryState = 0;
    public int keywordState = 0;
    public boolean isAiRequested = false;
    public boolean isAiDone = false;
    public boolean isFirstShow = true;
    public boolean isVipChecked = false;
    public List<SupportLanguageBean> languageList = new ArrayList<>();
    public LanguageListBean offlineLanguageList = null;

    /**
     * Same as the four-argument form with showSubmitPop set to false.
     */
    public static Bundle buildBundle(AudioFileBean bean, int from, String orderId) {
        return buildBundle(bean, from, orderId, false);
    }

    /**
     * This sets EXTRA_SHARE_INDEX but not EXTRA_SHOW_SUBMIT_POP or EXTRA_SHOW_MAXHIT, so a Bundle
     * getter on those keys returns its default value.
     */
    public static Bundle buildShareBundle(AudioFileBean bean, int from, String orderId, int shareIndex) {
        Bundle bundle = new Bundle();
        // The bean goes in under EXTRA_DATA, while the id-based builders use KEY_AUDIO_ID instead.
        // A reader must check both keys to find the audio.
        bundle.putSerializable(EXTRA_DATA, bean);
        bundle.putInt(EXTRA_FROM, from);
        bundle.putString(EXTRA_ORDER_ID, orderId);
        bundle.putInt(EXTRA_SHARE_INDEX, shareIndex);
        return bundle;
    }

    /**
     * This leaves EXTRA_SHOW_MAXHIT and EXTRA_SHARE_INDEX unset, so reading them from the Bundle
     * gives the getter's default.
     */
    public static Bundle buildBundle(AudioFileBean bean, int from, String orderId, boolean showSubmitPop) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, bean);
        bundle.putInt(EXTRA_FROM, from);
        bundle.putString(EXTRA_ORDER_ID, orderId);
        bundle.putBoolean(EXTRA_SHOW_SUBMIT_POP, showSubmitPop);
        return bundle;
    }

    /**
     * This is the only builder that writes EXTRA_SHOW_MAXHIT. There is no id-based equivalent, so
     * a caller holding only an audioId cannot set it.
     */
    public static Bundle buildBundle(AudioFileBean bean, int from, String orderId, boolean showSubmitPop, boolean showMaxHit) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, bean);
        bundle.putInt(EXTRA_FROM, from);
        bundle.putString(EXTRA_ORDER_ID, orderId);
        bundle.putBoolean(EXTRA_SHOW_SUBMIT_POP, showSubmitPop);
        bundle.putBoolean(EXTRA_SHOW_MAXHIT, showMaxHit);
        return bundle;
    }

    /**
     * Id-based form of the three-argument builder, with showSubmitPop set to false.
     */
    public static Bundle buildBundle(String audioId, int from, String orderId) {
        return buildBundle(audioId, from, orderId, false);
    }

    /**
     * Id-based share bundle. It sets KEY_AUDIO_ID in place of EXTRA_DATA and is otherwise the same
     * as the bean version.
     */
    public static Bundle buildShareBundle(String audioId, int from, String orderId, int shareIndex) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_AUDIO_ID, audioId);
        bundle.putInt(EXTRA_FROM, from);
        bundle.putString(EXTRA_ORDER_ID, orderId);
        bundle.putInt(EXTRA_SHARE_INDEX, shareIndex);
        return bundle;
    }

    /**
     * Id-based bundle. The audio is passed only as its id under KEY_AUDIO_ID, with no bean
     * attached.
     */
    public static Bundle buildBundle(String audioId, int from, String orderId, boolean showSubmitPop) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_AUDIO_ID, audioId);
        bundle.putInt(EXTRA_FROM, from);
        bundle.putString(EXTRA_ORDER_ID, orderId);
        bundle.putBoolean(EXTRA_SHOW_SUBMIT_POP, showSubmitPop);
        return bundle;
    }



    public AudioShareFilePop dialog;
    public String title;

    // 语音音频实体对象


    //播放器对象







    public LinearLayout bottomLayout;
    public LinearLayout rightLayout;

    public RecyclerView recyclerView;
    public TextView fileNameView,createTimeView;
    public TextView infoTextView;

    public ImageView locationIcon;
    public TextView scheduleText;
    public VerticalSeekBar playSeekBar;
    public ImageView playButton;


    public OrderRealTimeTextNewBean realTimeBean;
    public LangSelectOfflineV1Pop langSelectPop;







    /**
     * currentPosition holds the last player position handled. currentPosition2 is the row index
     * being followed and edited.
     */
    public int currentPosition,currentPosition2;

    public boolean isScrolling;
    public int paragraphIndex;
    // 用户正在滑动列表
    public boolean isScrolling2;
    public boolean isFontSizeShown;
    public boolean isFinished;
    public int partCount;

    public int lastEditIndex = -1;

    // AI任务编号
    public String aiTaskCode="";
    public boolean autoScrolling=false;


    public LinearLayout bottomLayout2;
    public ImageView ivPlayIconSecondary;
    public LinearLayout playbackLayout;
    public LinearLayout menuLayout;


    public TextView contentView;
    public View contentView2;


    //横向滚动关键词
    public RecyclerView aiRecyclerView;



    /**
     * The receiving side must read these exact keys. isShowMark is stored under
     * "key_is_show_maxhit".
     */
    public static Bundle buildArguments(String serverAudioId, int audioViewType,String orderId,boolean isShowSubmitPop,boolean isShowMark) {
        Bundle args = new Bundle();
        args.putString("audioId", serverAudioId);
        args.putInt("key_from", audioViewType);
        args.putString("key_order_id", orderId);
        args.putBoolean("key_is_show_submit_pop", isShowSubmitPop);
        args.putBoolean("key_is_show_maxhit", isShowMark);
        return args;
    }



    public int errorCount=0;
    public boolean pendingSaveFlag = false;

    /**
     * Any exception in a tick is caught and dropped here, so one failing update never reaches the
     * timer that calls this method.
     */
    private void onPlayerProgress(ExoPlayer audioPlayer, Long number) throws Exception{

        try {
            if (audioPlayer != null) {
                // 更新SeekBar和时间显示（不自动滚动）
                playSeekBar.setProgress((int) audioPlayer.getCurrentPosition());
                scheduleText.setText(TimeUtils.formatTime((int) audioPlayer.getCurrentPosition()));

            }
            // When the font size panel is shown and playback has finished, only the seek bar and
            // time label are updated.
            if (isFontSizeShown && isFinished) {
                return;
            }



            // While the user drags the list, refresh is held back until the current row is visible
            // again. The flag is then cleared so automatic updates resume.
            if (isScrolling2) {
                new StringBuilder().append("is_Sliding\u6b63\u5728\u6267\u884c\u6ed1\u52a8-\u662f\u5426\u5728\u5f53\u524ditem==").append(isCurrentItemVisible());
                if (!isCurrentItemVisible()) {

                    return;
                }
                isScrolling2=false;

            }



            // Spans are rebuilt only when the player position differs from the last one seen, so
            // repeated ticks at the same position do no work.
            if (currentPosition != audioPlayer.getCurrentPosition()) {
                currentPosition = (int) audioPlayer.getCurrentPosition();
                SpannableString mSpannableString = getPlayingSpannable();

                if (mSpannableString != null) {

                    for (int i = 0; i < textList.size(); i++) {
                        // The row at currentPosition2 is skipped here. Its text comes from
                        // buildHighlightedText and is written into its live editor below.
                        if(i==currentPosition2){
                            continue;
                        }
                        List<OrderRealTimeTextNewBean.Text.Detail> detail = textList.get(i).getDetail();

                        SpannableString ss = new SpannableString(textList.get(i).getSentences());

                        if(detail !=null) {
                            int initStart = 0;
                            // Span offsets add up word by word, so the row's sentence must equal
                            // its detail words joined in order. For example, details "ab", "",
                            // "cde" give spans [0,2) and [2,5). Empty words are skipped without
                            // moving the offset.
                            for (OrderRealTimeTextNewBean.Text.Detail item : detail) {
                                if(item!=null) {
                                    String wordStr = item.getSentences();
                                    if (wordStr.equals("")) {
                                        continue;
                                    }
                                    if (markList != null && markList.size() > 0) {
                                        boolean flag = false;
                                        for (OrderRealTimeTextNewBean.Mark mark : markList) {
                                            // A word counts as marked only when both its start and
                                            // end time equal those of one mark. Marked words get a
                                            // type 2 click span and all others get type 1.
                                            if (mark.getStartTime().equals(item.getStartTime()) && mark.getEndTime().equals(item.getEndTime())) {
                                                flag = true;
                                                break;
                                            }
                                        }
                                        if (flag) {
                                            ss.setSpan(new FirstSeekClickV4(this, 2, item), initStart, initStart+ wordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        } else {
                                            ss.setSpan(new FirstSeekClickV4(this, 1, item), initStart, initStart+ wordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }else {
                                        ss.setSpan(new FirstSeekClickV4(this, 1, item), initStart, initStart+ wordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    initStart = initStart + wordStr.length();
                                }
                            }
                        }
                        realTimeAdapter.notifyItemChanged(i);
                    }

                    // This returns before touching the current row's editor so a programmatic
                    // scroll is not disturbed by a text update.
                    if(autoScrolling) {
                        return;

                    }
                    EditText editText=(EditText) realTimeAdapter.getViewByPosition(currentPosition2, R.id.et_result);

                    if(editText!=null){
                        errorCount=0;
                        setTextWithCursor(editText, mSpannableString);

                    }else{

                        // 当前条目的输入框尚未就绪时稍后重试，连续超过3次则暂停播放
                        // The counter is reset only when the row's editor is found, so the fourth
                        // straight miss takes this branch. It then returns without queuing another
                        // retry, so progress refresh stops until startProgressTimer is called
                        // again.
                        if(++errorCount>3){

                            stopProgressTimer();
                            if(player.isPlaying()){
                                // The play icon set depends on the running app package.
                                if(getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                                    playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                                    ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_play_zld);
                                }else{
                                    playButton.setImageResource(R.mipmap.ic_ad_play);
                                    ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_play);
                                }

                                player.pause();
                                scrollToPosition(currentPosition2);

                            }

                            return;
                        }
                        stopProgressTimer();
                        scrollToPosition(currentPosition2);
                        // Each earlier miss scrolls the current row into view and restarts the
                        // progress timer 2000 ms later, giving the adapter time to bind the row's
                        // editor.
                        contentView2.postDelayed(()->{
                            startProgressTimer(player);
                        }, 2000);

                    }
                }
            }

        }catch (Exception e){

            new StringBuilder().append("eee").append(e.toString());

        }


    }

    /**
     * This appends one keyword per call. notifyItemInserted uses the same index, so calls must run
     * in order from 0 with keywordList already holding currentPosition items. For ["a","b","c"],
     * the items are "a", "b、", "c". Only indexes other than the first and last get the "、" suffix.
     */
    private void addKeyword(int currentPosition, List<String> keywords) {
        if(currentPosition!=keywords.size()-1&&currentPosition!=0){

            keywordList.add(keywords.get(currentPosition)+"、");
        }else{

            keywordList.add(keywords.get(currentPosition));
        }

        aiKeyWordAdapter.notifyItemInserted(currentPosition);
        aiRecyclerView.scrollToPosition(currentPosition);
    }

    /**
     * 同步服务器文件
     */
    private void syncServerFile(Long num) throws Exception{

        try {
            // An empty server file id is sent when there is no audio file or it has no server id.
            // Any failure is swallowed.
            if (audioFile != null && !TextUtils.isEmpty(audioFile.getServerFileId())) {
                presenter.syncOrderDetail(orderId, audioFile.getServerFileId(), true);
            } else {
                presenter.syncOrderDetail(orderId, "", true);
            }

        }catch (Exception e){
            e.toString();
        }

    }

    /**
     * 查询AI任务状态
     */
    private void syncTaskStatus(Long num) throws Exception{

        presenter.queryAiTaskStatus("1", aiTaskCode);

    }


    /**
     * 更新播放进度
     */
    public final void updateProgress(ExoPlayer audioPlayer) {

        // Setting this while the font size panel is open leaves a flag for code elsewhere to act
        // on.
        if(isFontSizeShown){

            pendingSaveFlag=true;
        }

        try {
            if (audioPlayer != null) {
                // 更新SeekBar和时间显示（不自动滚动）
                playSeekBar.setProgress((int) audioPlayer.getCurrentPosition());
                scheduleText.setText(TimeUtils.formatTime((int) audioPlayer.getCurrentPosition()));

            }

            if (currentPosition != audioPlayer.getCurrentPosition()) {
                currentPosition = (int) audioPlayer.getCurrentPosition();
                SpannableString mSpannableString = getPlayingSpannable();

                if (mSpannableString != null) {


                    for (int i = 0; i < textList.size(); i++) {
                        if (i == currentPosition2) {
                            continue;
                        }
                        List<OrderRealTimeTextNewBean.Text.Detail> detail = textList.get(i).getDetail();

                        SpannableString ss = new SpannableString(textList.get(i).getSentences());

                        if (detail != null) {
                            int initStart = 0;
                            for (OrderRealTimeTextNewBean.Text.Detail item : detail) {
                                if (item != null) {
                                    String wordStr = item.getSentences();
                                    if (wordStr.equals("")) {
                                        continue;
                                    }
                                    if (markList != null && markList.size() > 0) {
                                        boolean flag = false;
                                        for (OrderRealTimeTextNewBean.Mark mark : markList) {
                                            if (mark.getStartTime().equals(item.getStartTime()) && mark.getEndTime().equals(item.getEndTime())) {
                                                flag = true;
                                                break;
                                            }
                                        }
                                        if (flag) {
                                            ss.setSpan(new FirstSeekClickV4(this, 2, item), initStart, initStart + wordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        } else {
                                            ss.setSpan(new FirstSeekClickV4(this, 1, item), initStart, initStart + wordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    } else {
                                        ss.setSpan(new FirstSeekClickV4(this, 1, item), initStart, initStart + wordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    initStart = initStart + wordStr.length();
                                }
                            }
                        }
                        realTimeAdapter.notifyItemChanged(i);
                    }

                    if (autoScrolling) {

                        return;

                    }
                    EditText editText = (EditText) realTimeAdapter.getViewByPosition(currentPosition2, R.id.et_result);

                    if (editText != null) {
                        setTextWithCursor(editText, mSpannableString);

                    } else {

                        stopProgressTimer();
                        if (player.isPlaying()) {
                            if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                                playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                                ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_play_zld);
                            } else {
                                playButton.setImageResource(R.mipmap.ic_ad_play);
                                ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_play);
                            }

                            player.pause();

                        }
                        // The scroll back to the current row happens only in this package.
                        if(getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                            scrollToPosition(currentPosition2);
                        }


                    }


                }
            }

        } catch (Exception e) {

            new StringBuilder().append("eee").append(e.toString());

        }
    }


    /**
     * The popup is created once and reused. Its listener is set again each time it is shown, so it
     * always acts on this activity's current lists.
     */
    public final void showMarkPop(){
        if (markPop == null) {
            markPop = new MyMarkPop(this);
        }

        markPop.showMarksFromOrder(realTimeBean);
        markPop.setOnItemClickListener(new MyMarkPop.OnMarkClickListener() {
            @Override
            public void onMarkClick(String startTime, String endTime, String item) {
                // The first row whose time range contains the mark's range becomes current. If
                // none matches, currentPosition2 keeps its old value. The times must be numeric
                // strings, or parseInt throws NumberFormatException.
                for (int i = 0; i < textList.size(); i++) {
                    if (Integer.parseInt(textList.get(i).getStartTime()) <= Integer.parseInt(startTime) && Integer.parseInt(textList.get(i).getEndTime()) >= Integer.parseInt(endTime)) {
                        currentPosition2 = i;
                        break;
                    }
                }
                onSentenceClick(null, startTime, endTime);
                markPop.dismiss();
            }

            @Override
            public void onMarkDelete(String startTime,String endTime,int position1) {
                // The size is checked before the delete is submitted, so removing the last
                // remaining mark closes the popup.
                if (markList != null && markList.size() == 1) {
                    markPop.dismiss();
                }
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "取消标记"));
                submitMarkEdit(2, startTime, endTime);
            }
        });

        markPop.showPopupWindow();
    }

    /**
     * 跳转翻译
     */
    private void  openTranslate(String orderId,String serverId){


        // The full transcript text is passed along, so its size grows with the recording.
        Bundle bundle = TranslateActivity.createArguments(title,orderId,serverId,getAllSentences());
        launchActivity(TranslateActivity.class, bundle);

    }
    /**
     * 跳转新翻译
     */
    private void  openTranslateNew(String orderId,String serverId){


        // audioFile must be set before this is called, and its id is passed as a string.
        Bundle bundle = TranslateNewActivity.createArguments(title,orderId,serverId,audioFile.getAudioId()+"");
        launchActivity(TranslateNewActivity.class, bundle);

    }




    /**
     * 说话人分离弹窗
     */
    public SpeakerSplitSelectPop speakerSplitPop;


    public boolean isUserTouch = false;
    public int selectionEnd = 0;
    public EditSizeNewPop dialog_edit_size_new;
    public MyMarkPop myMarkPop;
    public RealTimeAdapter comRealTimeAdapter;
    public AudioFileBean audioFileBean;
    public int item_position;
    public int item_item_position;
    public int item_item_position2;
    public OrderRealTimeTextNewBean.Text.Detail DataBean;
    public OrderRealTimeTextNewBean onLineRetBean;
    public int aiMode; // 0不显示  1任务中  3任务完成 4任务错误
    public String aiPrompt;
    public ConfirmDialog2 cancelDialog;
    public int aiTaskStatus;
    public boolean isAiClicked;
    public QrCodeSharePop qr_code_share;


    /**
     * The timer is stopped before the player is released. Clearing the field makes repeated calls
     * do nothing.
     */
    public void stopPlayer() {
        if (player != null) {
            stopProgressTimer();
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * The dialog is built once, so its message keeps the limits from the first call. The listener
     * is set again on every call, so confirm compresses the latest audioId and audioUrl. Hours use
     * integer division: 5400 s shows as 1.
     */
    public final void showCompressDialog(final String audioId, final String audioUrl) {
        int compressTime = AudioFormatConfig.getMaxUnitDuration();
        int compressSize = AudioFormatConfig.getMaxUnitSize();
        if (compressDialog == null) {
            compressDialog = new ConfirmDialog2(this, "仅支持转写"+ compressSize + "MB及" + compressTime / 3600 + "小时内的音频，建议压缩后再转写", "压缩后生成新音频，不会对原音频造成影响", "取消", "去压缩");
        }
        compressDialog.messageView.setTextColor(Color.parseColor("#666666"));
        compressDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                compressDialog.dismiss();
                ((SwitchTextDetailPresenter) presenter).compressAudio(audioId, audioUrl);
            }

            @Override
            public void onCancel() {
                compressDialog.dismiss();
            }
        });
        compressDialog.show();
    }

    /**
     * Only positions -1, -2 and -3 have stored text. Any other value returns an empty string.
     */
    public String getSampleAudioText(long position) {
        String text = "";
        if (position == -1) {
            text = (String) PreferenceUtils.get("SampleAudio1", "");
        } else if (position == -2) {
            text = (String) PreferenceUtils.get("SampleAudio2", "");
        } else if (position == -3) {
            text = (String) PreferenceUtils.get("SampleAudio3", "");
        }
        return text;
    }

    /**
     * Positions other than -1, -2 and -3 are ignored, and nothing is saved.
     */
    public void saveSampleAudioText(String text, long position) {
        if (position == -1) {
            PreferenceUtils.put("SampleAudio1", text);
        } else if (position == -2) {
            PreferenceUtils.put("SampleAudio2", text);
        } else if (position == -3) {
            PreferenceUtils.put("SampleAudio3", text);
        }
    }

    /**
     * setText resets the cursor, so the selection end is read first and restored afterwards. It is
     * restored only if it still fits the new text, because setSelection beyond the length throws.
     */
    public void setTextWithCursor(EditText tvContent, SpannableString spannableString) {
        Log.d("AditPlayActivity", "当前的item_postion=" + item_position);
        Log.d("AditPlayActivity", "item_item_position=" + item_item_position + "==" +item_item_position2);

        if (tvContent != null) {
            Log.d("AditPlayActivity", "tvContent=" + tvContent.getText().toString());
            Log.d("AditPlayActivity", "tvContent=" + tvContent.getText().toString().length());
            selectionEnd = tvContent.getSelectionEnd();
            Log.d("AditPlayActivity", "click_selection=" + selectionEnd);
            tvContent.setText(spannableString);

            tvContent.setMovementMethod(ClickableMovementMethod.getInstance());
            // 恢复之前的光标位置
            if (selectionEnd <= tvContent.getText().toString().length()) {
                tvContent.setSelection(selectionEnd);
            }

            scrollToHighlight(tvContent);

        }

    }


    public ConfirmDialog2 compressDialog;

    /**
     * Progress is capped at 100, so 130 shows 100. Values below 0 are passed through as they are.
     */
    public final void showProgressDialog(int task_status, String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ExportTask(this);
        }
        int task_status_show = task_status;
        if (task_status >= 100) {
            task_status_show = 100;
        }

        loadingDialog.setProgress(task_status_show);
        loadingDialog.setMessage(msg);
        loadingDialog.setTipText("请不要离开当前页面");
        loadingDialog.setTitle("处理中");
        loadingDialog.setOnClickCloseListener(new ExportTask.ProgressCloseListener() {
            @Override
            public void onClose() {
                showCancelDialog();
            }

        });
        // While the cancel confirmation is open, the loading dialog is updated but not shown, so
        // it does not cover the confirmation.
        if (cancelDialog != null && cancelDialog.isShowing()) {

        } else {
            loadingDialog.show();
        }
    }

    /**
     * The error message becomes the panel prompt, mode 4 marks an error, and polling stops.
     */
    @Override
    public void onTaskFailed(String errorMessage) {
        aiPrompt = errorMessage;
        aiMode = 4;
        refreshPanels();
        presenter.stopAiTask();
    }



    /**
     * The size is saved under "text_size" and the adapter is rebound with the current text so
     * existing rows redraw at the new size.
     */
    public final void showEditSizeNewPop() {
        if (dialog_edit_size_new == null) {
            dialog_edit_size_new = new EditSizeNewPop(this);
        }
        dialog_edit_size_new.restoreSavedSize();
        dialog_edit_size_new.setOnItemClickListener(new EditSizeNewPop.OnSizeSelectListener() {
            @Override
            public void onSpeed125Selected() {
                PreferenceUtils.put("text_size", 28);
                comRealTimeAdapter.setTextSize(28);
                comRealTimeAdapter.replaceData(textList);
            }

            @Override
            public void onSpeed1Selected() {
                PreferenceUtils.put("text_size", 22);
                comRealTimeAdapter.setTextSize(22);
                comRealTimeAdapter.replaceData(textList);

            }

            @Override
            public void onSpeed075Selected() {
                PreferenceUtils.put("text_size", 16);
                comRealTimeAdapter.setTextSize(16);
                comRealTimeAdapter.replaceData(textList);

            }

            @Override
            public void onSpeed05Selected() {
                PreferenceUtils.put("text_size", 14);
                comRealTimeAdapter.setTextSize(14);
                comRealTimeAdapter.replaceData(textList);

            }
        });
        dialog_edit_size_new.showPopupWindow();
    }

    /**
     * 添加、删除标记，及更新设置、说话人和文本
     *
     * @param type       1:添加 2:删除
     */
    public final void submitMarkEdit(final int type, final String start_time, final String end_time) {
        OrderRealTimeTextNewBean bean = new OrderRealTimeTextNewBean();
        bean.setSetting(setting);
        bean.setRole(roleList);
        bean.setMark(markList);
        List<OrderRealTimeTextNewBean.Text> tempList = new ArrayList<>();
        List<OrderRealTimeTextBean> mList = new ArrayList<>();
        if (textList != null && textList.size() > 0) {
            List<OrderRealTimeTextNewBean.Text> uploadRemoveList = new ArrayList<>();
            for (OrderRealTimeTextNewBean.Text text : textList) {

                // The payload keeps only entries with text. The copy shares the same detail list
                // object, so changes to details show up in both.
                if (!TextUtils.isEmpty(text.getSentences())) {
                    OrderRealTimeTextNewBean.Text textRepeat = new OrderRealTimeTextNewBean.Text();
                    textRepeat.setSentences(text.getSentences());
                    textRepeat.setDetail(text.getDetail());
                    textRepeat.setStartTime(text.getStartTime());
                    textRepeat.setEndTime(text.getEndTime());
                    textRepeat.setSpeakerId(text.getSpeakerId());
                    tempList.add(textRepeat);
                } else {
                    uploadRemoveList.add(text);
                }
                // Details are flattened into mList for every entry, including entries dropped for
                // empty sentences. Long.parseLong throws NumberFormatException if a detail time is
                // not a plain integer string.
                if (text.getDetail() != null && text.getDetail().size() > 0) {
                    for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                        OrderRealTimeTextBean textRepeat1 = new OrderRealTimeTextBean();
                        textRepeat1.setEndTime(Long.parseLong(detail.getEndTime()));
                        textRepeat1.setStartTime(Long.parseLong(detail.getStartTime()));
                        textRepeat1.setSentences(detail.getSentences());
                        mList.add(textRepeat1);
                    }
                }
            }
            String s = new Gson().toJson(uploadRemoveList);
            // Side effect: entries with empty sentences are removed from textList itself, so they
            // vanish from the shown list even when the edit later returns early, as with a
            // duplicate mark.
            textList.removeAll(uploadRemoveList);
            String s1 = new Gson().toJson(textList);
        }
        bean.setText(tempList);


        Log.d("KKKKEEETTT", "type=" + type);
        Log.d("KKKKEEETTT", "text={" + new Gson().toJson(bean));
        // A mark counts as a duplicate only when both start and end strings match. A duplicate
        // returns with nothing saved and no toast.
        if (type == 1) {
            if (markList != null && markList.size() > 0) {
                for (OrderRealTimeTextNewBean.Mark mark : markList) {
                    if (mark.getEndTime().equals(end_time) && mark.getStartTime().equals(start_time)) {
                        return;
                    }
                }
            }
            OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
            mark.setEndTime(end_time);
            mark.setStartTime(start_time);
            markList.add(mark);
            bean.setMark(markList);
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2
                    || audioFileBean.getAudioId() == -3
            )) {
                onLineRetBean.setMark(markList);
                showToast("添加标记成功");
                saveSampleAudioText(new Gson().toJson(bean), audioFileBean.getAudioId());
                comRealTimeAdapter.replaceData(textList);
                return;
            } else {
                presenter.updateOrderText(type, orderId, new Gson().toJson(mList), new Gson().toJson(bean), getAllSentences());
            }
        } else if (type == 2) {
            // Only the first matching mark is removed. If none matches, the unchanged list is
            // still saved or sent.
            for (int i = 0; i < markList.size(); i++) {
                if (markList.get(i).getEndTime().equals(end_time) && markList.get(i).getStartTime().equals(start_time)) {
                    markList.remove(i);
                    break;
                }
            }
            bean.setMark(markList);
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2
                    || audioFileBean.getAudioId() == -3
            )) {
                onLineRetBean.setMark(markList);
                onLineRetBean.setMark(markList);
                comRealTimeAdapter.replaceData(textList);
                showToast("删除标记成功");
                markPop.showMarksFromOrder(onLineRetBean);

                saveSampleAudioText(new Gson().toJson(bean), audioFileBean.getAudioId());
                return;
            } else {
                presenter.updateOrderText(type, orderId, new Gson().toJson(mList), new Gson().toJson(bean), getAllSentences());
            }
        } else if (type == 3) {
            //说话人
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2
                    || audioFileBean.getAudioId() == -3
            )) {
                onLineRetBean.setSetting(setting);
                comRealTimeAdapter.setShowSpeakerName(setting.isIsShowSpeaker());
                comRealTimeAdapter.replaceData(textList);
                bean.setSetting(setting);
                saveSampleAudioText(new Gson().toJson(bean), audioFileBean.getAudioId());
                return;
            } else {
                presenter.updateOrderText(type, orderId, new Gson().toJson(mList), new Gson().toJson(bean), getAllSentences());
            }
        } else if (type == 4) {
            //时间
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2
                    || audioFileBean.getAudioId() == -3
            )) {
                onLineRetBean.setSetting(setting);
                comRealTimeAdapter.setShowTime(setting.isIsShowTime());
                comRealTimeAdapter.replaceData(textList);
                bean.setSetting(setting);
                saveSampleAudioText(new Gson().toJson(bean), audioFileBean.getAudioId());
                return;
            } else {
                presenter.updateOrderText(type, orderId, new Gson().toJson(mList), new Gson().toJson(bean), getAllSentences());
            }
        } else if (type == 5) {
            //更改说话人
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2
                    || audioFileBean.getAudioId() == -3
            )) {
                onLineRetBean.setRole(roleList);
                onLineRetBean.setText(textList);
                comRealTimeAdapter.replaceData(textList);
                // Unlike the shared payload, this saves the full textList, details included,
                // rather than the trimmed copies.
                bean.setRole(roleList);
                bean.setText(textList);
                saveSampleAudioText(new Gson().toJson(bean), audioFileBean.getAudioId());
                return;
            } else {
                presenter.updateOrderText(type, orderId, new Gson().toJson(mList), new Gson().toJson(bean), getAllSentences());
            }
        } else if (type == 6) {
            //更改文本
            String s1 = new Gson().toJson(bean);
            // Text edits always go through the presenter, even for sample audio. The adapter is
            // emptied before the request.
            comRealTimeAdapter.setNewData(null);
            presenter.updateOrderText(type, orderId, new Gson().toJson(mList), new Gson().toJson(bean), getAllSentences());
            String s2 = new Gson().toJson(bean);
        }


    }

    /**
     * The popup is reused, and only its content is replaced on later calls.
     */
    public final void showQrCodeShare(String title, String content1, String content2, String url, String tips) {
        if (qr_code_share == null) {
            qr_code_share = new QrCodeSharePop(this, title, content1, content2, url, tips);
        } else {
            qr_code_share.updateContent(title, content1, content2, url, tips);
        }
        qr_code_share.showPopupWindow();
    }

    public EditSizePop dialog_edit_size_old;

    /**
     * Offers three sizes. The size is saved after rebinding here, the reverse of the order in
     * showEditSizeNewPop.
     */
    public final void showEditSizePop() {
        if (dialog_edit_size_old == null) {
            dialog_edit_size_old = new EditSizePop(this);
        }
        dialog_edit_size_old.setOnItemClickListener(new EditSizePop.SizeSelectListener() {
            @Override
            public void onBigSelected() {
                comRealTimeAdapter.setTextSize(22);
                comRealTimeAdapter.replaceData(textList);
                PreferenceUtils.put("text_size", 22);
            }

            @Override
            public void onOversizedSelected() {
                comRealTimeAdapter.setTextSize(28);
                comRealTimeAdapter.replaceData(textList);
                PreferenceUtils.put("text_size", 28);
            }

            @Override
            public void onStandardSelected() {
                comRealTimeAdapter.setTextSize(16);
                comRealTimeAdapter.replaceData(textList);
                PreferenceUtils.put("text_size", 16);
            }
        });
        dialog_edit_size_old.showPopupWindow();
    }

    /**
     * Auto-scrolls to the sentence in DataBean. It is skipped while isUserTouch is set, so it does
     * not pull the list away from the user.
     */
    public final void scrollToHighlight(EditText tvContent) {
        Log.d("AditPlayActivity", "isUserTouch:" + isUserTouch);
        if (isUserTouch) {
            return;
        }
        View parent = (View) tvContent.getParent();
        float y2 = parent.getY();
        Log.d("AditPlayActivity", "y2:" + y2);
        // The field's y plus its parent's y gives its offset one level further out.
        float y = tvContent.getY() + y2;
        Log.d("AditPlayActivity", "y:" + y);
        if (DataBean != null) {
            int indexOf = tvContent.getText().toString().indexOf(DataBean.getSentences());
            int scrooly;
            if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")){
                // Target = y + line offset of the sentence - list height + 500. For example, 1200
                // + 300 - 1600 + 500 = 400, so the list scrolls down 400 px.
                scrooly = (int) (y + getLineBottom(tvContent, indexOf)) - recyclerView.getHeight()+500;
            }else {
                scrooly = (int) (y + getLineBottom(tvContent, indexOf)) - recyclerView.getHeight()+500;
            }

            Log.d("AditPlayActivity", "scrooly:" + scrooly);
            Log.d("AditPlayActivity", "getScrollY():" + recyclerView.getScrollY());

            // 检查偏移量是否有效
            if (indexOf != -1 && scrooly > 0 && scrooly > recyclerView.getScrollY()) {
                Log.d("AditPlayActivity", "scrooly=" + scrooly);
                recyclerView.scrollBy(0, scrooly);
            }

            if (indexOf != -1 && scrooly > 0 && recyclerView.getScrollY() - scrooly > recyclerView.getHeight()) {
                int y1 = scrooly - recyclerView.getHeight();
                Log.d("AditPlayActivity", "y1=" + y1);
                recyclerView.scrollBy(0, y1);
            }
        }
    }



    /**
     * 修改内容
     */
    public final void showInputDialog(String hint, String text, TextView view) {
        if (inputDialog == null) {
            inputDialog = new InputDialog(mActivity, hint, null, null);
        }
        inputDialog.getEditText().setText(text);
        inputDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                String trimmedString = inputDialog.getEditText().getTrimmedString();
                if (TextUtils.isEmpty(trimmedString)) {
                    showToast("输入不能为空");
                    return;
                }
                view.setText(trimmedString);
                inputDialog.dismiss();
            }

            @Override
            public void onCancel() {
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
    }

    /**
     * Handles each polled AI keyword task. Status 4 ends polling. Status 3 with is_launch 2 stores
     * and shows the keywords. is_launch 1 launches the task only after an explicit request. Status
     * 1 or 2 with is_launch 2 keeps polling.
     */
    @Override
    public void onAiTaskRetrieved(AiTextTaskRetBean aiTaskDataBean) {
        Log.d("AudioPlayerActivity", "bean=" + new Gson().toJson(aiTaskDataBean));

        resetAiState();

        if (aiTaskDataBean != null) {
            // Status 4 shows the server message only if the keyword task was launched; otherwise
            // the panel is hidden. In both cases the task code is cleared and polling stops.
            if (aiTaskDataBean.getTask_status() == 4) {
                if (aiTaskDataBean.getAidata() != null && aiTaskDataBean.getAidata().getKeyword() != null && aiTaskDataBean.getAidata().getKeyword().getIs_launch() == 2) {
                    aiTaskCode = "";
                    aiPrompt = aiTaskDataBean.getTask_status_msg();
                    aiMode = 4;
                    refreshPanels();
                    presenter.stopAiTask();
                }else {
                    aiTaskCode = "";
                    aiPrompt = "";
                    aiMode = 0;
                    refreshPanels();
                    presenter.stopAiTask();
                }
                return;
            }
            // Kept for every status except 4, including replies without aidata.
            aiTaskResult = aiTaskDataBean;
            if (aiTaskDataBean.getTask_status() == 3 && aiTaskDataBean.getAidata() != null && aiTaskDataBean.getAidata().getKeyword() != null && aiTaskDataBean.getAidata().getKeyword().getIs_launch() == 2) {
                if (audioFileBean != null) {
                    if (aiTaskDataBean.getTask_code() != null) {
                        audioFileBean.setTask_code(aiTaskDataBean.getTask_code());
                    }
                    audioFileBean.setAi_keyword(new Gson().toJson(aiTaskDataBean.getAidata().getKeyword().getTxtcontent()));
                    audioFileBean.setAi_keywords_status(aiTaskDataBean.getTask_status());
                    DBAudioFileUtils.updateAudioFileBean(audioFileBean);
                }
                // The keyword list is refreshed in place when the stored status is 3 or the user
                // opened the panel. Otherwise showKeywords presents them.
                if (aiTaskStatus == 3) {
                    if (keywordList != null) {
                        keywordList.clear();
                        keywordList.addAll(aiTaskDataBean.getAidata().getKeyword().getTxtcontent());
                        // The label goes in at index 0, so the list holds one more item than the
                        // keyword count.
                        keywordList.add(0, "关键词：");
                        aiKeyWordAdapter.setNewInstance(keywordList);
                        aiKeyWordAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (isAiClicked) {
                        if (keywordList != null) {
                            keywordList.clear();
                            keywordList.addAll(aiTaskDataBean.getAidata().getKeyword().getTxtcontent());
                            keywordList.add(0, "关键词：");
                            aiKeyWordAdapter.setNewInstance(keywordList);
                            aiKeyWordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showKeywords(aiTaskDataBean.getAidata().getKeyword().getTxtcontent());
                    }
                }
                aiPrompt = "";
                aiMode = 3;
                refreshPanels();
            } else if (aiTaskDataBean.getTask_status() == 3 && aiTaskDataBean.getAidata() != null && aiTaskDataBean.getAidata().getKeyword() != null && aiTaskDataBean.getAidata().getKeyword().getIs_launch() == 1) {
                // isAiRequested is cleared before launching, so one request launches the task at
                // most once. Without a request the panel is hidden.
                if (isAiRequested) {
                    isAiRequested = false;
                    presenter.launchAiKeyword(aiTaskDataBean.getAidata().getKeyword().getId() + "");
                } else {
                    aiPrompt = "";
                    aiMode = 0;
                    refreshPanels();
                }
            } else if ((aiTaskDataBean.getTask_status() == 1 || aiTaskDataBean.getTask_status() == 2) && aiTaskDataBean.getAidata() != null && aiTaskDataBean.getAidata().getKeyword() != null && aiTaskDataBean.getAidata().getKeyword().getIs_launch() == 1) {
                if (isAiRequested) {
                    isAiRequested = false;
                    presenter.launchAiKeyword(aiTaskDataBean.getAidata().getKeyword().getId() + "");
                } else {
                    aiPrompt = "";
                    aiMode = 0;
                    refreshPanels();
                }
            } else if ((aiTaskDataBean.getTask_status() == 1 || aiTaskDataBean.getTask_status() == 2) && aiTaskDataBean.getAidata() != null && aiTaskDataBean.getAidata().getKeyword() != null && aiTaskDataBean.getAidata().getKeyword().getIs_launch() == 2) {
                aiPrompt = "";
                aiMode = 1;
                refreshPanels();
                // refresh_time is in seconds, and the timer takes milliseconds: 5 becomes 5000.
                startTimer(aiTaskDataBean.getRefresh_time() * 1000);
            }
        }
    }


    public ConfirmDialog saveDialog;
    public int freeEnableUseNum;
    public int vipEnableUseNum;

    /**
     * -1 means no match is selected; searchText resets all three to -1.
     */
    public int currentMatch = -1;
    public int lastMatch = -1;
    public List<String> matchedSentences;
    public int currentMatchNo = 0;
    public LoadingDialog loadingPop;

    /**
     * Palette for new speakers, taken in this order by first unused colour.
     */
    public String[] bgColors = new String[]{"#ec6800", "#d6e9ca", "#bbc8e6", "#4d5aaf",
            "#f19072", "#f5e56b", "#007b43", "#674196"
    };
    public ImageView ivPrevMatch;
    public ImageView ivNextMatch;
    public TextView matchCountView;
    public View previousView;
    public TextView fileDurationText;
    public boolean splitConfirmed;
    public ConfirmDialog2 splitDialog;
    public int maxAiChars;
    /**
     * Defaults to 1, so onFileAction only toasts its argument until this is changed.
     */
    public int cutType = 1;

    /**
     * Precondition: content is not null, since it is passed to String.contains for every sentence.
     * An empty string clears the count view and hides previousView.
     */
    public final void searchText(String content) {
        matchCount = 0;
        currentMatchNo = 0;
        setViewState(ivPrevMatch, 2);
        realTimeAdapter.setKeyword(content);
        matchedSentences = findSentencesContaining(content);
        if (!content.equals("")) {
            for (int i = 0; i < matchedSentences.size(); i++) {
                List<Integer> fe = indexesOf(matchedSentences.get(i), content);
                matchCount = matchCount + fe.size();
            }
            previousView.setVisibility(View.VISIBLE);
            // The previous arrow was set to state 2 at the start; with at least one match both
            // arrows go to state 1.
            if (matchCount > 0) {
                matchCountView.setVisibility(View.VISIBLE);
                setViewState(ivPrevMatch, 1);
                setViewState(ivNextMatch, 1);
            } else {
                matchCountView.setVisibility(View.VISIBLE);
                setViewState(ivPrevMatch, 2);
                setViewState(ivNextMatch, 2);
            }
        } else {
            matchCountView.setVisibility(View.GONE);
        }
        matchCountView.setText(currentMatchNo + "/" + matchCount);

        // The indexes must be back at -1 before the next-arrow click below runs its handler
        // against them.
        matchIndex = -1;
        currentMatch = -1;
        lastMatch = -1;
        new StringBuilder().append(matchedSentences.size()).append("");

        // With no matching sentence the whole list is refreshed, so highlights from the last
        // search are redrawn.
        if (matchedSentences.size() == 0) {
            realTimeAdapter.notifyDataSetChanged();
        } else {
            highlightMatches(matchedSentences);
        }

        if (!content.equals("")) {
            // A non-empty search immediately steps to a match through the next-arrow click
            // handler. The counter shows 0/N until then.
            ivNextMatch.performClick();
        } else {
            previousView.setVisibility(View.GONE);
        }

    }


    public final void showLoadingPop() {
        // Created once and reused for later calls.
        if (loadingPop == null) {
            loadingPop = new LoadingDialog(this);
        }
        loadingPop.show();
    }


    public void seekPlayer(int time, ExoPlayer animPlayer) {
        // Does nothing when no player is given.
        if (animPlayer != null) {
            animPlayer.seekTo(time);
        }

    }

    @Override
    public void onAiResult(int aiUseResult) {
        // 1 is success: warn when the full text exceeds maxAiChars, then spend one free or VIP use
        // and persist the new count. -99 means the free trial is used up, and -98 means failure.
        // Other values are ignored.
        if (aiUseResult == 1) {
            int allLen = getAllSentences().length();
            int maxAiChars = this.maxAiChars;
            if (allLen > maxAiChars) {
                showToast("已超AI字数上限，仅截取前" + WordCountUtils.format(maxAiChars) + "字生成");
            }
            if (!UserManager.isVip()) {
                // There is no lower bound here, so the stored count can go below zero.
                freeEnableUseNum = freeEnableUseNum - 1;
                PreferenceUtils.putInt("free_enable_use_num", freeEnableUseNum);
            } else {
                vipEnableUseNum = vipEnableUseNum - 1;
                PreferenceUtils.putInt("vip_enable_use_num", vipEnableUseNum);
            }
            // The use is reported only when a task code is set; the field starts as an empty
            // string.
            if (!TextUtils.isEmpty(aiTaskCode)) {
                presenter.reportAiUse("1", aiTaskCode);
            }

        } else if (aiUseResult == -99) {
            showVipDialog("AI功能 免费体验已用完", false, true
                    , "开通会员享受更多AI权益");
        } else if (aiUseResult == -98) {
            showVipLimitDialog();
        }

    }

    public final void scrollToSentence(EditText s) {
        float a = ((View) s.getParent()).getY();
        float y = s.getY() + a;
        //传人做对比对应高亮位置
        if (currentDetail != null) {
            int highlightText = s.getText().toString().indexOf(currentDetail.getSentences());
            int scrooly = 0;
            if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                scrooly = (int) (y + getLineBottom(s, highlightText)) - recyclerView.getHeight() + 500;
            } else {
                scrooly = (int) (y + getLineBottom(s, highlightText)) - recyclerView.getHeight() + 500;
            }
            new StringBuilder().append("getScrollY():").append(recyclerView.getScrollY());
            // Worked example: y 1200, line bottom offset 100, list height 1600 gives 1200 + 100 -
            // 1600 + 500 = 200, scrolled down only when that exceeds getScrollY. When the sentence
            // is not found in the text (-1), neither scroll here runs.
            if (highlightText != -1 && scrooly > 0 && scrooly > recyclerView.getScrollY()) {
                recyclerView.scrollBy(0, scrooly);
            }
            if (highlightText != -1 && scrooly > 0 && recyclerView.getScrollY() - scrooly > recyclerView.getHeight()) {
                int offset = scrooly - recyclerView.getHeight();
                recyclerView.scrollBy(0, offset);
            }
            // A negative amount scrolls by zero here. The adjusted variant scrolls up by it
            // instead.
            if (scrooly < 0) {
                recyclerView.scrollBy(0, 0);
            }
        }

    }

    public final void scrollToSentenceAdjusted(EditText s) {
        float a = ((View) s.getParent()).getY();
        float y = s.getY() + a;
        //传人做对比对应高亮位置
        if (currentDetail != null) {
            int highlightText = s.getText().toString().indexOf(currentDetail.getSentences());
            int scrooly = 0;
            if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                scrooly = (int) (y + getLineBottom(s, highlightText)) - recyclerView.getHeight() + 500;
            } else {
                scrooly = (int) (y + getLineBottom(s, highlightText)) - recyclerView.getHeight() + 500;
            }
            new StringBuilder().append("getScrollY():").append(recyclerView.getScrollY());
            if (highlightText != -1 && scrooly > 0 && scrooly > recyclerView.getScrollY()) {
                recyclerView.scrollBy(0, (int) scrooly);
            }
            if (highlightText != -1 && scrooly > 0 && recyclerView.getScrollY() - scrooly > recyclerView.getHeight()) {
                int offset = scrooly - recyclerView.getHeight();
                recyclerView.scrollBy(0, (int) offset);
            }
            if (scrooly < 0) {
                // Unlike scrollToSentence, a negative amount scrolls the list up by that much.
                recyclerView.scrollBy(0, (int) scrooly);
            }
        }

    }

    /**
     * 查询包含关键字的语句
     */
    public final List<String> findSentencesContaining(String searchString) {
        // One entry per text whose sentence contains the string, so equal sentences appear more
        // than once. An empty search string matches every sentence.
        List<String> matchingSentences = new ArrayList<>();

        for (OrderRealTimeTextNewBean.Text s : textList) {
            String sentence = s.getSentences();
            if (sentence.contains(searchString)) {
                matchingSentences.add(sentence);
            }
        }
        return matchingSentences;
    }

    public final void showSpeakerNamePop(int i, int j) {
        if (speakerNamePop == null) {
            speakerNamePop = new SpeakerNamePop(this);
        }
        speakerNamePop.setData(roleList, textList, i, j);
        // A different value is passed on API levels above 29.
        if (Build.VERSION.SDK_INT > 29) {
            speakerNamePop.setSoftInputMode(5);
        } else {
            speakerNamePop.setSoftInputMode(32);
        }

        speakerNamePop.setOnClickListener(new SpeakerNamePop.OnNameConfirmListener() {
            @Override
            public void onConfirm(int i, int textPotion, String speakerName, Boolean isCheck) {
                // Nothing changes when this text already carries the chosen name. The parameters i
                // and j here shadow the outer ones, so every i below is the callback's role index.
                if (speakerName.equals(textList.get(textPotion).getSpeakerName())) return;
                int dbRolePotion = 0;
                boolean isDbExist = false;
                // Despite its name, dbRolePotion receives the matching role's speakerId, not a
                // list position. Only the first role with that exact name is used.
                for (int name = 0; name < roleList.size(); name++) {
                    if (roleList.get(name).getSpeakerName().equals(speakerName)) {
                        isDbExist = true;
                        dbRolePotion = roleList.get(name).getSpeakerId();
                        break;
                    }
                }

                //当前说话人
                if (isCheck) {
                    // An existing role has the new name, so every text of the old speaker is moved
                    // onto that role's id, and the role at index i is removed, merging the two.
                    if (isDbExist) {
                        int id = textList.get(textPotion).getSpeakerId();
                        for (int j = 0; j < textList.size(); j++) {
                            new StringBuilder().append(textList.get(j).getSpeakerId()).append("==").append(id);
                            if (textList.get(j).getSpeakerId() == id) {
                                textList.get(j).setSpeakerId(dbRolePotion);
                                textList.get(j).setSpeakerName(speakerName);
                            }
                        }
                        roleList.remove(i);
                    } else {
                        for (int j = 0; j < textList.size(); j++) {
                            if (textList.get(j).getSpeakerId() == textList.get(textPotion).getSpeakerId()) {
                                textList.get(j).setSpeakerName(speakerName);
                            }
                        }
                        roleList.get(i).setSpeakerName(speakerName);
                    }

                } else {
                    if (isDbExist) {
                        textList.get(textPotion).setSpeakerName(speakerName);
                        textList.get(textPotion).setSpeakerId(dbRolePotion);
                    } else {//如果说话人列表没有，查询短文本有没有至少两条，满足新增说话人，没有两条说明只这一次说话人命名就行
                        // Counts texts sharing this speaker id, stopping at 2, including the
                        // selected text itself. One hit means the speaker is used only here and
                        // can be renamed in place.
                        int isClearColor = 0;
                        for (int j = 0; j < textList.size(); j++) {
                            if (textList.get(j).getSpeakerId() == textList.get(textPotion).getSpeakerId()) {
                                isClearColor = isClearColor + 1;
                                if (isClearColor == 2) {
                                    break;
                                }
                            }
                        }
                        if (isClearColor > 1) {
                            OrderRealTimeTextNewBean.Role newAddRole = new OrderRealTimeTextNewBean.Role();
                            String isRandomBgColor = "";
                            // Picks the first palette colour no role already uses. When all eight
                            // are taken, a random one is chosen, so two roles can then share a
                            // colour.
                            for (int k = 0; k < bgColors.length; k++) {
                                boolean isColor = false;
                                for (int m = 0; m < roleList.size(); m++) {
                                    String bgColor = bgColors[k];
                                    if (bgColor.equals(roleList.get(m).getBgColor())) {
                                        isColor = true;
                                    }
                                }
                                if (!isColor) {
                                    isRandomBgColor = bgColors[k];
                                    newAddRole.setBgColor(isRandomBgColor);
                                    break;
                                }
                            }
                            if (isRandomBgColor.equals("")) {
                                int a = new Random().nextInt(bgColors.length);
                                isRandomBgColor = bgColors[a];
                                newAddRole.setBgColor(isRandomBgColor);
                            }
                            // The new id is one above the current maximum, so it cannot collide
                            // with an existing role. Only the selected text moves to it.
                            int newAddRoleId = findMaxSpeakerId() + 1;
                            newAddRole.setSpeakerName(speakerName);
                            newAddRole.setSpeakerId(newAddRoleId);
                            roleList.add(newAddRole);

                            //更新短句
                            textList.get(textPotion).setSpeakerId(newAddRoleId);
                            textList.get(textPotion).setSpeakerName(speakerName);
                            textList.get(textPotion).setBgColor(isRandomBgColor);
                        } else {
                            textList.get(textPotion).setSpeakerName(speakerName);
                            roleList.get(i).setSpeakerName(speakerName);
                        }
                    }
                }

                // The role and text changes are applied in memory first, then persisted through
                // callDb with mode 5 before the popup closes.
                submitMarkEdit(5, "", "");
                speakerNamePop.dismiss();
            }

        });
        speakerNamePop.showPopupWindow();
    }

    public final void showSpeakerSplitPop() {
        if (speakerSplitPop == null) {
            speakerSplitPop = new SpeakerSplitSelectPop(this);
        }
        // Reset on every show, so a cancel from an earlier showing cannot keep the underlying
        // popups open.
        splitConfirmed = false;
        // offlineLanguage must be set before this popup is shown; its diarization count caps the
        // selection. The auto option appears only when the support flag is 1.
        speakerSplitPop.setMaxNum(offlineLanguage.getEngine_speaker_diarization_count());
        speakerSplitPop.setAutoVisible(offlineLanguage.getEngine_is_support_auto_speakerdiarization() == 1);
        speakerSplitPop.setListener(new SpeakerSplitSelectPop.SpeakerSplitSelectListener() {
            @Override
            public void onConfirm(int num) {
                if (submitPop != null) {
                    submitPop.applyLanguageSelection(offlineLanguage, 2, num);
                    if (langSelectPop != null) {
                        langSelectPop.dismiss();
                    }
                }
            }

            @Override
            public void onCancel() {
                // 避免被 OnDismissListener 再次关闭底层弹框
                splitConfirmed = true;
                if (submitPop != null && langSelectPop != null) {
                    langSelectPop.getContentView().setAlpha(1.0f);
                }
                speakerSplitPop.dismiss();
            }
        });
        speakerSplitPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal while the flag is still false closes both underlying popups. That
                // includes dismissal after onConfirm, which never sets the flag; only onCancel
                // does.
                if (!splitConfirmed) {
                    // 未确认就关闭时，关闭底层两个弹框
                    if (submitPop != null) {
                        submitPop.dismiss();
                    }
                    if (langSelectPop != null) {
                        langSelectPop.dismiss();
                    }
                }
            }
        });
        speakerSplitPop.showPopupWindow();
    }

    /**
     * 显示没有保存弹框
     */
    public final void showUnsavedEditDialog() {
        if (saveDialog == null) {
            saveDialog = new ConfirmDialog(SwitchTextDetailV4Activity.this, "编辑尚未保存,是否保存?", "不保存", "保存");
        }
        saveDialog.setContent("编辑尚未保存,是否保存?");
        // The dialog is reused, but its listener is replaced each time it is shown.
        saveDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                saveDialog.dismiss();
                editMode = false;
                refreshPanels();
                submitMarkEdit(6, "", "");
            }

            @Override
            public void onCancel() {
                // Declining to save closes the screen and discards the edits.
                finish();
            }
        });
        saveDialog.show();
    }

    @Override
    public void onAiPrompt(String prompt) {
        aiPrompt = prompt;
        // The prompt and mode are stored and the panels refreshed before the task starts, so the
        // task sees the new prompt.
        aiMode = 4;
        refreshPanels();
        presenter.startAiTask();
    }

    public final void showSplitAudioDialog() {
        // The message text is fixed when the dialog is first built, so later changes to these
        // limits are not shown. Duration is divided by 3600 into whole hours, so 5400 shows as 1.
        int audioDuration = AudioFormatConfig.getMaxUnitDuration();
        int audioSize = AudioFormatConfig.getMaxUnitSize();
        if (splitDialog == null) {
            splitDialog = new ConfirmDialog2(SwitchTextDetailV4Activity.this
                    , "仅支持转写" + audioSize + "MB及" + audioDuration / 3600 + "小时内的音频，建议分割后再转写"
                    , "分割后生成新音频，不会对原音频造成影响", "取消", "去分割");
        }
        ((TextView) splitDialog.buttons.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
        splitDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                splitDialog.dismiss();
                ((SwitchTextDetailPresenter) presenter)
                        .splitAudio(audioFile.getFileLocalPath(),
                        audioFile.getTitle());
            }

            @Override
            public void onCancel() {
                splitDialog.dismiss();
            }
        });
        splitDialog.show();
    }

    @Override
    public void onFileAction(String type) {
        // Dispatches on cutType, not on the argument. type is shown as a toast for 1 and used as a
        // file path for 2 to 7. Any other value does nothing.
        switch (cutType) {
            case 1:
                ToastUtil.show(type);
                break;
            case 2:
                presenter.openFile(SwitchTextDetailV4Activity.this, new File(type));
                break;
            case 3:
                Bundle arr3 = new Bundle();
                arr3.putString("key_for_path", type);
                arr3.putString("KEY_FOR_NAME", title);
                LoginNavigator.navigate(SwitchTextDetailV4Activity.this, arr3);
                break;
            case 4://音频编辑
                String cunZhiPach = type;
                String audioName = title;
                Bundle bundle = new Bundle();
                bundle.putString("key_filename", audioName);
                bundle.putString("key_path", cunZhiPach);
                // The duration is read from the file at the path before the editor opens.
                bundle.putInt("key_duration", util.AudioUtils.getDuration(cunZhiPach));
                launchActivity(EditFileV2Activity.class, bundle);
                break;
            case 5://分享微信
                new StringBuilder().append("FileUtil.isFileExists(path):").append(com.blankj.utilcode.util.FileUtils.isFileExists(type)).append(com.blankj.utilcode.util.FileUtils.getFileLength(type));
                FileShareHelper.shareTo(SwitchTextDetailV4Activity.this, type, FileShareHelper.WECHAT);
                break;
            case 6://分享QQ
                new StringBuilder().append("FileUtil.isFileExists(path):").append(com.blankj.utilcode.util.FileUtils.isFileExists(type)).append(com.blankj.utilcode.util.FileUtils.getFileLength(type));
                FileShareHelper.shareTo(SwitchTextDetailV4Activity.this, type, FileShareHelper.QQ);
                break;
            case 7://分享音频
                FileShareHelper.share(SwitchTextDetailV4Activity.this, type);
                break;
            default:
                break;
        }
    }






    public LinearLayout aiLayout;
    public LinearLayout aiTipLayout;
    public TextView aiTipText;
    public LinearLayout aiLoadingLayout;
    public LinearLayout aiRecyclerContainer;
    public RelativeLayout aiTipContainer;
    public ImageView guideImage;
    public boolean isAiGenerating;

    // AI 面板状态，决定 aiTipLayout / aiLoadingLayout / aiRecyclerContainer 的显示

    public TextView dAudioToTitleText;
    public TextView audioToTitleText;

    public ImageView bottomIcon;
    public boolean editMode;
    /**
     * Start times of the matched marks, drawn by dotView.
     */
    public List<Integer> markPoints = new ArrayList<>();



    public LinearLayout audioToTxtLayout;


    public int pointStartIndex;
    public int pointEndIndex;
    public boolean needPointUpdate;


    public LiveSession vipDialog;
    public String eventSource;

    // 跳转状态
    public boolean autoPlay = false;
    // 翻译
    public String langCode = "0";
    public boolean editLockSync;


    public boolean ready = false;
    public boolean loaded;






    /**
     * Value 4 is the one refreshPanels needs to show panels for files whose audio id is not -1.
     */

    public String aiSwitch = "off";
    public String humanSwitch = "off";

    public int durationSec;



    public Disposable timerSubscription2;
    public Disposable clockSubscription;

    /**
     * Decides which AI and bottom panels show. Audio id -1 takes its own branch and ignores
     * lastEditIndex and aiMode. Any other file shows panels only when lastEditIndex is 4.
     */
    public void refreshPanels() {
        if (audioFile != null&&audioFile.getAudioId()==-1L){
            if (timedSwitch.equals("on")) {
                if (aiSwitch.equals("on")) {
                    if (editMode) {
                        aiLayout.setVisibility(View.GONE);
                    } else {
                        aiLayout.setVisibility(View.VISIBLE);
                        aiTipLayout.setVisibility(View.GONE);
                        aiLoadingLayout.setVisibility(View.GONE);
                        // In the -1 branch the AI panel always opens on the result list, whatever
                        // aiMode holds.
                        aiRecyclerContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    aiLayout.setVisibility(View.GONE);
                }

                if (humanSwitch.equals("on") || translateSwitch.equals("on")) {
                    if (editMode) {
                        bottomIcon.setVisibility(View.GONE);
                    } else {
                        bottomIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    bottomIcon.setVisibility(View.GONE);
                }
            } else {
                aiLayout.setVisibility(View.GONE);
                bottomIcon.setVisibility(View.GONE);
            }
        } else {
            if (lastEditIndex != 4) {
                aiLayout.setVisibility(View.GONE);
                bottomIcon.setVisibility(View.GONE);
            } else {
                if (timedSwitch.equals("on")) {
                    if (aiSwitch.equals("on")) {
                        if (editMode) {
                            aiLayout.setVisibility(View.GONE);
                        } else {
                            aiLayout.setVisibility(View.VISIBLE);
                            // aiMode 0 shows the tip, 1 shows loading, 3 shows the result list and
                            // 4 shows the tip with aiPrompt as its text. Any other value leaves
                            // the three child views as they were. isAiGenerating is set true only
                            // for mode 1.
                            if (aiMode == 0) {
                                isAiGenerating = false;
                                aiTipLayout.setVisibility(View.VISIBLE);
                                aiLoadingLayout.setVisibility(View.GONE);
                                aiRecyclerContainer.setVisibility(View.GONE);
                            } else if (aiMode == 1) {
                                isAiGenerating = true;
                                aiTipLayout.setVisibility(View.GONE);
                                aiLoadingLayout.setVisibility(View.VISIBLE);
                                aiRecyclerContainer.setVisibility(View.GONE);
                            } else if (aiMode == 3) {
                                isAiGenerating = false;
                                aiTipLayout.setVisibility(View.GONE);
                                aiLoadingLayout.setVisibility(View.GONE);
                                aiRecyclerContainer.setVisibility(View.VISIBLE);
                            } else if (aiMode == 4) {
                                isAiGenerating = false;
                                aiTipLayout.setVisibility(View.VISIBLE);
                                aiLoadingLayout.setVisibility(View.GONE);
                                aiRecyclerContainer.setVisibility(View.GONE);
                                aiTipText.setText(aiPrompt);
                            }
                        }
                    } else {
                        aiLayout.setVisibility(View.GONE);
                    }

                    if (humanSwitch.equals("on") || translateSwitch.equals("on")) {
                        if (editMode) {
                            bottomIcon.setVisibility(View.GONE);
                        } else {
                            bottomIcon.setVisibility(View.VISIBLE);
                        }

                        if (audioFile != null && (audioFile.getAudioId() == -1L || audioFile.getAudioId() == -2L || audioFile.getAudioId() == -3L)) {
                            // 完全不执行显示逻辑
                            return;
                        }
                        // One-time guide. It shows only while "rl_more_ai" is stored empty. The
                        // key is written before the animation starts, so later calls skip it.
                        Object sp = PreferenceUtils.get("rl_more_ai", "");
                        if (sp.equals("")) {
                            aiTipContainer.setVisibility(View.VISIBLE);
                            PreferenceUtils.put("rl_more_ai", "true");
                            cn.misatix.imagetotext.module_real_time_asr.util.GuideAnimUtils.play(guideImage);
                        }
                    } else {
                        bottomIcon.setVisibility(View.GONE);
                    }
                } else {
                    aiLayout.setVisibility(View.GONE);
                    bottomIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    // ======================== 翻译弹窗 ========================

    public final void showLangPopup() {
        if (langPop == null) {
            langPop = new TransLangPop(this);
        }
        // The popup is created once and reused. The language list and the listener are replaced on
        // every call, so the choice between the two translate paths follows the current audioFile.
        langPop.setLanguages(languageList);
        if (audioFile != null && audioFile.getAudioId() != null) {
            langPop.setOnLangSelectListener((code, name) -> openTranslateNew(code, name));
        } else {
            langPop.setOnLangSelectListener((code, name) -> openTranslate(code, name));
        }
        langPop.showPopupWindow();
    }

    /**
     * The margin is in dp and converted to px by truncation, for example 55 dp at density 2.75
     * gives 151.25, stored as 151. The view's layout params must be MarginLayoutParams, or the
     * cast throws.
     */
    public final void setBottomMarginDp(View view, int dp) {
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = px;
        view.setLayoutParams(params);
    }


    /**
     * Both space checks must pass before a share link is requested. A VIP who lacks space only
     * gets a toast. A non-VIP gets the upsell dialog instead.
     */
    public final void checkCloudSpace(AudioFileBean bean) {
        // 进行云端空间检测
        if (UserManager.isVip() && !UserManager.hasCloudQuota(bean.getFileSize())) {
            showToast(getResources().getString(R.string.toast_cloud_not_enough));
            return;
        }

        // 非会员且云端空间不足
        if (!UserManager.isVip() && !UserManager.hasCloudQuota(bean.getFileSize())) {
            // Set before the dialog opens, because onConfirm reads eventSource to tag the purchase
            // event.
            eventSource = "引导弹框_分享链接云端空间不足";
            showVipDialog("扩大云端空间", false, true, "你的云端空间不足，开通会员\n云端空间扩大至5GB");
            return;
        }

        presenter.createShareLink(bean, langCode);
    }



    /**
     * Rebuilds the dot positions from the marks. Every start and end time is parsed as an int, so
     * a non-numeric value throws NumberFormatException. A mark is first matched to each text
     * segment whose range covers it, then to a detail whose start and end strings are exactly
     * equal.
     */
    public void buildMarks() {
        List<MarkItem> listDetail = new ArrayList<>();

        List<OrderRealTimeTextNewBean.Mark> marks = realTimeBean.getMark();
        for (OrderRealTimeTextNewBean.Mark mark : marks) {
            for (int i = 0; i < realTimeBean.getText().size(); i++) {
                OrderRealTimeTextNewBean.Text text = realTimeBean.getText().get(i);

                if (Integer.parseInt(text.getStartTime()) <= Integer.parseInt(mark.getStartTime())
                        && Integer.parseInt(text.getEndTime()) >= Integer.parseInt(mark.getEndTime())) {
                    for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                        if (detail.getStartTime().equals(mark.getStartTime()) && detail.getEndTime().equals(mark.getEndTime())) {
                            MarkItem markItem = new MarkItem();
                            markItem.setContent(detail.getSentences());
                            markItem.setStartTime(mark.getStartTime());
                            markItem.setEndTime(mark.getEndTime());

                            // A mark that falls inside several covering segments with equal
                            // details is added once per match, so duplicates are possible.
                            listDetail.add(markItem);
                        }
                    }
                }
            }
        }
        // When nothing matches (the last mark deleted), the dots are cleared as well.
        if (listDetail.size() > 0) {
            markPoints.clear();

            for (MarkItem markItem : listDetail) {
                markPoints.add(Integer.parseInt(markItem.getStartTime()));
            }

            new StringBuilder().append("mark数据4=").append(new Gson().toJson(markPoints));
            new Gson().toJson(markPoints);
            dotView.setPoints(markPoints);
        } else {
            markPoints.clear();
            dotView.setPoints(markPoints);
        }
    }

    /**
     * 展示VIP弹窗
     *
     * @param time       弹窗标题
     * @param cancel     是否可消除
     * @param desc       弹窗描述
     */
    public final void showVipDialog(String time, boolean cancel,boolean isShowCancel ,String desc) {
        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_VIP");
        // The dialog instance is reused, so title, dismissibility, texts, cancel button and
        // listener are all reset on every call. This keeps one caller's settings from leaking into
        // the next.
        if (vipDialog == null) {
            vipDialog = new LiveSession(this);

        }
        vipDialog.setTitleText(time);
        vipDialog.setDismissible(cancel);
        vipDialog.setConfirmText("我知道了");
        vipDialog.setContent(desc);
        vipDialog.setShowCancel(isShowCancel);
        vipDialog.setListener(new LiveSession.TipDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // The click is logged with its source only when eventSource is non-empty.
                if (!TextUtils.isEmpty(eventSource)) {
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_VipClick", AnalyticsParams.of("Um_Key_SourceEnterBuyPage", eventSource));
                }
                LoginNavigator.toBuyVip(SwitchTextDetailV4Activity.this);
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onDismiss() {

            }
        });
        vipDialog.showDialog();
    }

    /**
     * Jumps playback to the tapped sentence. While playing, the progress timer is restarted so it
     * re-syncs from the new position, using the edit timer only when editMode and editLockSync are
     * both on. While paused no timer ticks, so the sentence is selected directly.
     */
    public void onSentenceClick(View view, String startTime, String endTime) {
        if (player != null) {
            seekPlayer(Integer.parseInt(startTime), player);
            currentDetail = null;
            isLocating = true;
            if (player != null && player.isPlaying()) {
                autoPlay = true;
                if (editMode && editLockSync) {
                    startProgressTimer(player);
                } else {
                    startProgressTimer(player);
                }
                isFinished = false;
            } else {
                autoPlay = false;
                selectSentence(startTime, endTime);
            }
        }
        // One-shot flag, consumed by the first click after it is set. It runs even when player is
        // null.
        if (needPointUpdate) {
            showSelectionPopup(pointStartIndex, pointEndIndex, startTime, endTime);
            needPointUpdate = false;
        }
    }

    /**
     * Any earlier subscription is stopped first, so only one 10-second clock exists. Ticks are
     * handled on the main thread with the running count.
     */
    public final void startClock() {
        stopClock();
        clockSubscription = Observable.interval(10000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    syncServerFile(count);
                });
    }

    // ======================== Lifecycle ========================

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_txt_detail_v4;
    }

    @Override
    public void onAudioSaved() {
        // Moves the saved file to the current user, sets show status 1 and files it under the
        // default folder. The folder map must hold "defFolderId", or unboxing the null throws.
        if (audioFile != null) {
            audioFile.setUserId(UserManager.getUserId());
            audioFile.setShowStatus(1);
            long defFolderId = (Long) DBFolderUtils.queryDefFolderId(UserManager.getUserId()).get("defFolderId");
            audioFile.setFolderId(defFolderId);

            DBAudioFileUtils.updateAudioFileBean(audioFile);
            EventBus.getInstance().post(new RefreshEvent(true));
        }
        // Runs even when audioFile is null.
        refreshAfterSave();
    }


    // 检测时长是否符合要求
    public final void checkDurationLimit(int currentPosition) {
        int surplusSwitchTime = (int) UserManager.getSurplusSwitchTime();
        int maxDur = (int) PreferenceUtils.get("offline_transcription_duration", 60);
        new StringBuilder().append("setIsTime=dur=").append(durationSec).append(",surplusSwitchTime=").append(surplusSwitchTime);

        if (getPackageName().equals("cn.zhixiohao.speechtotext")){
            if (UserManager.isVip()){
                // vip
                startSubmit(currentPosition);
            }else {
                if (durationSec <= surplusSwitchTime &&durationSec<=maxDur) {
                    startSubmit(currentPosition);
                } else {
                    if (loaded) {
                        loaded = false;
                        return;
                    }
                    eventSource = "引导弹框_实时转写后发起高精转写";
                    if (!UserManager.isVip()&&(durationSec > surplusSwitchTime || durationSec > maxDur)) {
                        String format = "本段音频时长" + TimeUtils.formatSeconds(durationSec) + "，需付费转写";
                        String desc = "";
                        // Worked example: durationSec 90, surplus 120, maxDur 60 gives the maxDur
                        // text. Surplus 30 with maxDur 60 gives the 30 text. Surplus 0 gives the
                        // zero-time text. A negative surplus leaves desc empty.
                        if (surplusSwitchTime>= maxDur){
                            desc = "若时长超过" + TimeUtils.formatSeconds(maxDur) + "，需开通会员";
                        }else if (surplusSwitchTime < maxDur){
                            if (surplusSwitchTime >0){
                                desc = "若时长超过" + TimeUtils.formatSeconds(surplusSwitchTime) + "，需开通会员";
                            }else if (surplusSwitchTime ==0){
                                desc = "您剩余高精转写时长:0秒，需开通会员";
                            }
                        }

                        showVipDialog(format, true, true, desc);
                    }
                }
            }
        }else {
            if (UserManager.isVip()) {
                // vip
                startSubmit(currentPosition);
            } else {
                if (durationSec <= surplusSwitchTime) {
                    startSubmit(currentPosition);
                } else {
                    if (loaded) {
                        loaded = false;
                        return;
                    }
                    eventSource = "引导弹框_实时转写后发起高精转写";

                    String format = "本段音频时长" + TimeUtils.formatSeconds(durationSec);
                    String desc = "您剩余高精转写时长：" + TimeUtils.formatSeconds(surplusSwitchTime) + "\n需开通会员";
                    showVipDialog(format, true, true, desc);
                }
            }
        }
    }

    /** After the list settles: a playing player follows the text again unless the user scrolled away. */
    public final void syncWithPlayer(ExoPlayer player) {
        if (player != null && player.isPlaying() && !isUserScrolled) {
            startProgressTimer(player);
        }
    }

    /** Stops playback where a mark is passed, with the play icon back. */
    public final void pausePlayback() {
        if (player != null && player.isPlaying()) {
            player.pause();
            if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_play_zld);
            } else {
                playButton.setImageResource(R.mipmap.ic_ad_play);
                ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_play);
            }
            stopProgressTimer();
        }
    }

    /** Whether position lies between two seek positions, in either order. */
    public static boolean isInRange(int position, int from, int to) {
        return position >= Math.min(from, to) && position <= Math.max(from, to);
    }

    /** The next paragraph after from whose text holds the search text, from the top again past the last; -1 if none. */
    public final int nextParagraphIndex(int from) {
        return findNextMatchIndex(from);
    }

    /** The last paragraph before from whose text holds the search text, or -1. */
    public final int previousParagraphIndex(int from) {
        String key = getSearchText();
        for (int i = Math.min(from, textList.size()) - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(key) && textList.get(i).getSentences().contains(key)) {
                return i;
            }
        }
        return -1;
    }

    /** The sentence of the current paragraph that holds the character at offset (the last one past the end). */
    public final OrderRealTimeTextNewBean.Text.Detail findDetailByOffset(int offset) {
        List<OrderRealTimeTextNewBean.Text.Detail> details = textList.get(paragraphIndex).getDetail();
        int end = 0;
        for (OrderRealTimeTextNewBean.Text.Detail detail : details) {
            end += detail.getSentences().length();
            if (offset < end) {
                return detail;
            }
        }
        return details.get(details.size() - 1);
    }

    public final void stopScroll() {
        recyclerView.stopScroll();
    }

    /** Empties the transcript list. */
    public final void clearContent() {
        textList.clear();
        realTimeAdapter.notifyDataSetChanged();
    }

    /** Hands the share link with its title and details to the system share sheet. */
    public final void sendShareContent(String title, String time, String duration, String fileLink, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + time + " " + duration + "\n" + url);
        startActivity(Intent.createChooser(intent, title));
    }

    public final void stopClock() {
        if (clockSubscription != null) {
            clockSubscription.dispose();
            clockSubscription = null;
        }
    }

    public final void stopPlayTimer() {
        if (timerSubscription2 != null) {
            timerSubscription2.dispose();
            timerSubscription2 = null;
        }
    }

    public final void stopProgressTimer() {
        if (timerSubscription != null) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
    }

    /** Polls the AI task every period ms (the server's refresh_time) until stopped. */
    public int aiPollPeriod;

    public final void startTimer(int period) {
        stopAiTimer();
        aiPollPeriod = period;
        timerDisposable = Observable.interval(period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> syncTaskStatus(count));
    }

    public final void stopAiTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /** Every poll and tick this screen runs. */
    public final void releaseTimers() {
        stopClock();
        stopPlayTimer();
        stopProgressTimer();
        stopAiTimer();
    }

    public final void releaseCallbacks() {
        handler.removeCallbacksAndMessages(null);
        mergeHandler.removeCallbacksAndMessages(null);
    }

    public final void releaseSubscriptions() {
        if (progressDisposable != null) progressDisposable.dispose();
        if (loadDisposable != null) loadDisposable.dispose();
        if (presenter != null) presenter.stopAiTask();
    }

    /**
     * Same single-subscription rule as startClock. The period is in milliseconds.
     */
    public final void startPlayTimer(int period) {
        stopPlayTimer();
        timerSubscription2 = Observable.interval(period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> onPlayerProgress(player, count));
    }

    @Override
    public void onAiCancel(String filePath) {
        // Mode 4 with an empty prompt shows the tip area with blank text on the next refresh, and
        // only in the lastEditIndex 4 path.
        aiPrompt = "";
        aiMode = 4;
        refreshPanels();
        presenter.refreshData();
    }

    @Override
    public void onFinishResult(Long tid) {
        // The events are posted before finish so listeners can refresh while this screen closes. A
        // null tid throws on longValue.
        EventBus.getInstance().post(new PageEvent(1));
        EventBus.getInstance().post(new RefreshEvent(true));
        finish();
    }





    public final void updateBottomButton () {
        // A bottom margin of 55 dp leaves room for the visible convert bar, and 10 dp is used
        // otherwise. Which view gets the margin depends on the package.
        if (audioToTxtLayout.getVisibility() == View.VISIBLE) {
            // The title stays unchanged when audioFile is null.
            if (audioFile!=null){
                if (audioFile.isSwitchPart()){
                    audioToTitleText.setText("高精转写全文");
                }else {
                    audioToTitleText.setText("发起高精转写");
                }
            }
            if (getPackageName().equals("cn.zhixiohao.speechtotext")){
                setBottomMarginDp(coordinatorLayout, 55);
            }else {
                setBottomMarginDp(recyclerView, 55);
            }
        } else {
            if (getPackageName().equals("cn.zhixiohao.speechtotext")){
                setBottomMarginDp(coordinatorLayout, 10);
            }else {
                setBottomMarginDp(recyclerView, 10);
            }
        }

        if (!UserManager.isVip()){
            dAudioToTitleText.setBackgroundResource(R.drawable.jb_arc_details_dshrfl);
            dAudioToTitleText.setTextColor(Color.parseColor("#785115"));
            dAudioToTitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_next_n,0);
        }else {
            dAudioToTitleText.setBackgroundResource(R.drawable.bg_2187ff_line_r20);
            dAudioToTitleText.setTextColor(Color.parseColor("#2187FF"));
            dAudioToTitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_next_blue,0);
        }
    }

    public final void togglePlayback() {
        com.google.android.exoplayer2.Player player =this.player;
        if (player != null) {
            if (player.isPlaying()) {
                if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")){
                    playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                    ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_play_zld);
                }else {
                    playButton.setImageResource(R.mipmap.ic_ad_play);
                    ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_play);
                }
                this.player.pause();
                stopProgressTimer();
            } else {
                if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")){
                    playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
                    ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_pause_zld);
                }else {
                    playButton.setImageResource(R.mipmap.ic_ad_paue);
                    ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_paue);
                }
                // When not ready, the pause icon just set is reverted to play and a loading toast
                // is shown, so the icon never claims playback that did not start.
                if (ready) {
                    this.player.play();
                    startProgressTimer(this.player);
                    // Focuses the row at currentPosition2. The adapter may return null for it, and
                    // then focusing is skipped.
                    LinearLayout lineItem = (LinearLayout) realTimeAdapter.getViewByPosition(currentPosition2, R.id.li_base_item);
                    if (lineItem != null) {
                        lineItem.setFocusable(true);
                        lineItem.setFocusableInTouchMode(true);
                        lineItem.requestFocus();
                    }
                } else {
                    if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")){
                        playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                        ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_play_zld);
                    }else {
                        playButton.setImageResource(R.mipmap.ic_ad_play);
                        ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_play);
                    }
                    showToast("音频正在加载中，请稍等...");
                }
            }
        } else {
            if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")){
                playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
                ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_pause_zld);
            }else {
                playButton.setImageResource(R.mipmap.ic_ad_paue);
                ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_paue);
            }
            if (ready) {
                this.player.play();
                startProgressTimer(this.player);
                LinearLayout lineItem = (LinearLayout) realTimeAdapter.getViewByPosition(currentPosition2, R.id.li_base_item);
                if (lineItem != null) {
                    lineItem.setFocusable(true);
                    lineItem.setFocusableInTouchMode(true);
                    lineItem.requestFocus();
                }
            } else {
                showToast("音频正在加载中，请稍等...");
            }
        }
    }


/**
 * Detail screen for one transcription. The screen is driven by lastEditIndex, which mirrors the
 * file's switch-text status. 0 shows the ready-to-convert prompt, 4 shows the text, 5 shows the
 * failure prompt, and any other value shows the in-progress state.
 */

    public TextView refreshText, failMsgText, actionButton, saveText, loadingHint;
    public LinearLayout errorLayout, editLayout, bottomLeftLayout, bottomRightLayout;
    public RelativeLayout retryLayout;

    public View anchorView, markView;

    public Disposable timerSubscription;
    public String voiceCloudId;

    public LinearLayout titleBarLayout;
    public RelativeLayout contentLayout;
    public int contentHeight;


    public int deductTextTime = 0;
    public ImageView shareIcon;
    public String zxTitle = "";


    public int aiActionType = -1;

    public boolean showMaxHit;

    /**
     * Local target for the PDF font file. The same path is passed to exportFile for txt and word
     * exports as well.
     */
    public String pdfPath = AppContext.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    public String pdfUrl = fontUrl;
    public int shareIndex = 0;


    /**
     * A null bean is ignored. Otherwise this charges one use against the current tier's counter,
     * stores the task code and starts polling.
     */
    @Override
    public void onAiTaskCreated(AiTextTaskBean bean) {
        if (bean != null) {
            new StringBuilder().append("showCreateAiTextTask=").append(new Gson().toJson(bean));
            // This only warns when the text is longer than maxAiChars; nothing is cut here. If
            // maxAiChars was never loaded it is 0, so any non-empty text triggers the warning.
            int len = getAllSentences().length();
            if (len > this.maxAiChars) {
                showToast("已超AI字数上限，仅截取前" + WordCountUtils.format(this.maxAiChars) + "字生成");
            }

            // Only the counter of the user's current tier is decremented and persisted. A VIP user
            // never touches the free counter.
            if (!UserManager.isVip()) {
                freeEnableUseNum--;
                PreferenceUtils.put("free_enable_use_num", freeEnableUseNum);
            } else {
                vipEnableUseNum--;
                PreferenceUtils.put("vip_enable_use_num", vipEnableUseNum);
            }

            aiTaskCode = bean.getTask_code();
            aiTaskStatus = bean.getTask_status();
            if (audioFile != null) {
                // A null task code is kept off the stored file, but aiTaskCode is still
                // overwritten above.
                if(bean.getTask_code()!=null){
                    audioFile.setTask_code(aiTaskCode);
                }
                DBAudioFileUtils.updateAudioFileBean(audioFile);
            }

            // Refresh time arrives in seconds and startTimer takes milliseconds, so 3 becomes
            // 3000.
            startTimer(bean.getRefresh_time() * 1000);
        }
    }

    @Override
    public void initData() {
        String aiFnConfig = (String) PreferenceUtils.get("ai_fn", "");
        String singleTaskMaxCharConfig = (String) PreferenceUtils.get("SIGNLE_TASK_MAX_CHAR", "");

        // A missing or empty ai_fn config leaves all four feature switches at "off".
        if (!TextUtils.isEmpty(aiFnConfig)) {
            try {
                JSONObject config = new JSONObject(aiFnConfig);
                timedSwitch = config.optString("all");
                aiSwitch = config.optString("p1");
                humanSwitch = config.optString("p2");
                translateSwitch = config.optString("p3");

            } catch (JSONException e) {
                timedSwitch = "off";
                aiSwitch = "off";
                humanSwitch = "off";
                translateSwitch = "off";
                throw new RuntimeException(e);
            }
        } else {
            timedSwitch = "off";
            aiSwitch = "off";
            humanSwitch = "off";
            translateSwitch = "off";
        }

        // An empty value leaves maxAiChars unchanged. A parse failure sets 120000 and then
        // rethrows.
        if (!TextUtils.isEmpty(singleTaskMaxCharConfig)) {
            try {
                JSONObject config = new JSONObject(singleTaskMaxCharConfig);
                maxAiChars = config.optInt("value");
            } catch (JSONException e) {
                maxAiChars = 120000;
                throw new RuntimeException(e);
            }
        }

        String audioDetailSpeakerFnConfig = (String) PreferenceUtils.get("audio_detail_speaker_fn", "");
        if (!TextUtils.isEmpty(audioDetailSpeakerFnConfig)) {
            try {
                JSONObject config = new JSONObject(audioDetailSpeakerFnConfig);
                speakerSwitch = config.optString("onoff");
                zxTitle = config.optString("title");
                // Only the exact string "on" shows the retry layout. optString returns "" for a
                // missing key, which counts as off.
                if (speakerSwitch.equals("on")) {
                    retryLayout.setVisibility(View.VISIBLE);
                } else {
                    retryLayout.setVisibility(View.GONE);
                }
                refreshText.setText(zxTitle);
            } catch (JSONException e) {
                new StringBuilder().append("onoff").append(e.getMessage());
                speakerSwitch = "off";
                retryLayout.setVisibility(View.GONE);
                throw new RuntimeException(e);
            }
        } else {
            speakerSwitch = "off";
            retryLayout.setVisibility(View.GONE);
        }

        // vibrate() calls methods on this field without a null check, so it must run after this
        // assignment.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        showLoading("音频加载中");
        presenter.loadAudioInfo();

        if (showMaxHit) {
            fileNameView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    togglePlayback();
                }
            }, 500);
        }
        // Posted so the height is read after layout; before the first layout pass getHeight
        // returns 0.
        titleBarLayout.post(new Runnable() {
            @Override
            public void run() {
                contentHeight = titleBarLayout.getHeight();
            }
        });
        setupContent();
        setListeners();

        loadLanguageList();

        // scrolls the target item to the top of the list
        scroller = new LinearSmoothScroller(this) {
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    /**
     * The null and isDisposed checks make repeated calls harmless.
     */
    public final void disposeTimerSubscription2() {
        if (timerSubscription2 != null && !timerSubscription2.isDisposed()) {
            timerSubscription2.dispose();
        }
    }

    /**
     * The database write and the change event happen only when the status or show flag actually
     * differs, so a repeated call does no I/O. A null audioFile throws here and is caught and
     * swallowed.
     */
    public final void updateAudioFileStatus() {
        try {
            new StringBuilder().append("updateDb=").append(audioFile.getSwitchTextStatus()).append("==").append(lastEditIndex);
            if (lastEditIndex != audioFile.getSwitchTextStatus() || audioFile.getShowStatus() != 1) {
                audioFile.setSwitchTextStatus(lastEditIndex);
                audioFile.setShowStatus(1);
                audioFile.setIs_deduct_texttime(deductTextTime);
                DBAudioFileUtils.updateAudioFileBean(audioFile);
                EventBus.getInstance().post(new RefreshEvent(true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the file from the database by id. The content text is then replaced with the
     * in-memory list, but only on the object; nothing is saved here.
     */
    @Override
    public void onRefreshData() {
        if (audioFile != null) {
            audioFile = DBAudioFileUtils.queryAudioFileByRecordId(audioFile.getAudioId());
            audioFile.setContentText(new Gson().toJson(textList));
            lastEditIndex = audioFile.getSwitchTextStatus();
            orderId = audioFile.getSwitchTextOrderId();
        }
        if (aiActionType == 1) {
            retryLayout.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.GONE);
        }

        updateViewsByStatus();
        // The clock keeps polling for any status other than 0. Case 4 in updateViewsByStatus stops
        // it again.
        if (lastEditIndex != 0) {
            startClock();
        }
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_white));
        StatusBarUtils.setNavigationBarColor(this, getResources().getColor(R.color.bg_white));
        setStatusBarLightMode(true);

        initViews();

        initDataFromIntent();
    }

    /**
     * Login is checked first. A non-VIP user may export only when deductTextTime is 1; otherwise
     * eventSource is set and the VIP dialog is shown.
     */
    public final void onShareClick(View view) {
        if (!UserManager.isLoggedIn()) {
            LoginNavigator.toLogin(this);
            return;
        }

        if (!UserManager.isVip() && deductTextTime != 1) {
            eventSource = "引导弹框_分享文档【导出文字】";
            showVipDialog("该功能属于会员功能\n开通会员无限制使用"
                    , false, false, "");
            return;
        }

        int id = view.getId();
        if (id == R.id.ll_container_txt) {
            exportFile("txt", pdfPath);
        } else if (id == R.id.ll_container_word) {
            exportFile("word", pdfPath);
        } else if (id == R.id.ll_container_pdf) {
            // When b0.h0 returns false for pdfPath, the font is fetched from pdfUrl into pdfPath
            // instead of exporting now.
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(pdfPath)) {
                presenter.downloadFile(pdfUrl, pdfPath);
            } else {
                exportFile("pdf", pdfPath);
            }
        }
    }

    public final void disposeClockSubscription() {
        if (clockSubscription != null && !clockSubscription.isDisposed()) {
            clockSubscription.dispose();
        }
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    public int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public final void updateViewsByStatus() {
        fileNameView.setText(title);
        if (UserManager.isVip()) {
            setViewState(bottomLeftLayout, 1);
            setViewState(bottomRightLayout, 1);
        } else {
            setViewState(bottomLeftLayout, 1);
            setViewState(bottomRightLayout, 1);
        }

        // Every branch sets the same group of views, so a state switch never leaves visibility
        // from the previous state behind.
        switch (lastEditIndex) {
            case 0:
                errorLayout.setVisibility(View.VISIBLE);
                audioToTxtLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                actionButton.setText("去转文字");
                refreshText.setText(zxTitle);
                failMsgText.setText("音频文件已经准备就绪...");
                loadingHint.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                if (speakerSwitch.equals("on")) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
                setViewState(editLayout, 2);
                anchorView.setVisibility(View.GONE);
                shareIcon.setVisibility(View.GONE);
                markView.setVisibility(View.VISIBLE);
                markView.setAlpha(0.6f);
                setViewState(bottomLeftLayout, 4);
                setViewState(bottomRightLayout, 4);
                break;
            // Java matches cases 4 and 5 by value even though they follow default. This branch
            // therefore handles only statuses other than 0, 4 and 5, such as the 2 set by
            // onTaskStatusUpdated.
            default:
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                audioToTxtLayout.setVisibility(View.GONE);
                actionButton.setText("刷新");
                refreshText.setText("刷新");
                failMsgText.setText("正在努力转写，请稍候...");
                actionButton.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                loadingHint.setVisibility(View.VISIBLE);
                setViewState(editLayout, 2);
                anchorView.setVisibility(View.GONE);
                shareIcon.setVisibility(View.GONE);
                markView.setVisibility(View.VISIBLE);
                markView.setAlpha(0.6f);
                setViewState(bottomLeftLayout, 4);
                setViewState(bottomRightLayout, 4);
                break;
            case 4:
                // The transcript is final, so the status clock is stopped.
                disposeClockSubscription();
                recyclerView.setVisibility(View.VISIBLE);
                setViewState(editLayout, 1);
                anchorView.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.VISIBLE);
                markView.setVisibility(View.VISIBLE);
                markView.setAlpha(1f);

                // A partially converted file also shows the audio-to-text bar and refreshes its
                // bottom button.
                if (audioFile != null && audioFile.getIsSwitchPart()) {
                    MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZZ");
                    errorLayout.setVisibility(View.GONE);
                    audioToTxtLayout.setVisibility(View.VISIBLE);
                    updateBottomButton();
                    MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZZ");
                } else {
                    errorLayout.setVisibility(View.GONE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    setViewState(editLayout, 1);
                    anchorView.setVisibility(View.VISIBLE);
                }
                setViewState(bottomLeftLayout, 1);
                setViewState(bottomRightLayout, 1);
                break;
            case 5:
                errorLayout.setVisibility(View.VISIBLE);
                audioToTxtLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                actionButton.setText("去转文字");
                refreshText.setText(zxTitle);
                failMsgText.setText("转写失败，请重新发起转写");
                loadingHint.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                if (speakerSwitch.equals("on")) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
                setViewState(editLayout, 2);
                anchorView.setVisibility(View.GONE);
                shareIcon.setVisibility(View.GONE);
                markView.setVisibility(View.VISIBLE);
                markView.setAlpha(0.6f);
                setViewState(bottomLeftLayout, 4);
                setViewState(bottomRightLayout, 4);
                break;
        }
    }

    @Override
    public void onTaskStatusUpdated(String taskCode, String orderId) {
        if (!TextUtils.isEmpty(taskCode) && !TextUtils.isEmpty(orderId)) {
            lastEditIndex = 2;
            this.orderId = orderId;

            if (aiActionType == 1) {
                retryLayout.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.GONE);
            }

            updateViewsByStatus();
            if (lastEditIndex != 0) {
                startClock();
            }
        }
    }

    public final void disposeTimerSubscription() {
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }

    //刷新匹配的句子
    public final void refreshMatchedSentences(List<String> sentenceList) {
        paragraphIndex = 0;
        if (textList.size() <= 0) {
            paragraphIndex = 0;
        }
        String prepareSentence = textList.get(paragraphIndex).getSentences();
        if (!this.matchedSentences.contains(prepareSentence)) {
            int indexMatch = findSentenceIndex(paragraphIndex);
            if (indexMatch != -1) {
                paragraphIndex = indexMatch;
                realTimeAdapter.setCurrentPosition(paragraphIndex);
            }
        } else {
            realTimeAdapter.setCurrentPosition(paragraphIndex);
        }


        realTimeAdapter.notifyDataSetChanged();
        previousView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike dp2px this truncates: 10 dp at density 2.75 gives 27.
     */
    public final int dip2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * Picks a request for the text source. With no file it requests by order id. For the built-in
     * ids -1, -2 and -3 it passes their absolute value, 1, 2 or 3. Otherwise it requests by server
     * file id or goes through the upload checks.
     */
    public final void requestShare(int type) {
        if (!UserManager.isLoggedIn()) {
            showToast("请先登录");
            LoginNavigator.toLogin(this);
        } else {
            shareIndex = type;
            if (audioFile == null) {
                presenter.requestOrderText(1, orderId, voiceCloudId, "", "", langCode, "");
            } else {
                if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                    presenter.requestOrderText(4, "", "", "", "", "" + Math.abs(audioFile.getAudioId()), "");
                } else {
                    if (audioFile != null && audioFile.getSwitchTextStatus() > 0) {
                        int convertStatus = audioFile.getSwitchTextStatus();
                        switch (convertStatus) {
                            case 1:
                            case 2:
                            case 3:
                                presenter.requestOrderText(3, "", audioFile.getServerFileId(), "", "", langCode, "");
                                break;
                            // Only a finished transcription (status 4) returns after requesting by
                            // order id. Statuses 1–3 and 5 request by file id and then continue
                            // into the checks below.
                            case 4:
                                presenter.requestOrderText(1, audioFile.getSwitchTextOrderId(), audioFile.getServerFileId(), "", "", langCode, "");
                                return;
                            case 5:
                                presenter.requestOrderText(3, "", audioFile.getServerFileId(), "", "", langCode, "");
                                break;
                        }
                    }

                    // A file already stored in the cloud with a server id is requested directly.
                    // Otherwise sharing is refused while an upload is queued or when the local
                    // path is empty, and only then is cloud space checked.
                    if (audioFile != null && audioFile.getFileType() == 1 && audioFile.getUploadCloudStatus() == 1
                            && !TextUtils.isEmpty(audioFile.getServerFileId())) {
                        new StringBuilder().append("575:").append(audioFile.getServerFileId());
                        presenter.requestOrderText(3, "", audioFile.getServerFileId(), "", "", langCode, "");
                    } else {
                        if (audioFile != null && DBUploadQueneUtil.checkRepetitionSubmit(audioFile.getAudioId())) {
                            showToast("该音频正在上传中，请稍等片刻后再发起分享");
                            return;
                        }

                        if (audioFile != null && TextUtils.isEmpty(audioFile.getFileLocalPath())) {
                            showToast("文件异常");
                            return;
                        }

                        checkCloudSpace(audioFile);
                    }
                }
            }
        }
    }

    @Override
    public void onDataChanged(int type) {
        try {
            switch (type) {
                case 1:
                case 2:
                    realTimeBean.setMark(markList);
                    realTimeAdapter.replaceData(textList);
                    if (type == 1) {
                        showToast("添加标记成功");
                    } else {
                        showToast("删除标记成功");
                    }
                    if (markPop != null) {
                        markPop.showMarksFromOrder(realTimeBean);
                    }
                    buildMarks();
                    break;
                case 3:
                    realTimeBean.setSetting(setting);
                    realTimeAdapter.setShowSpeakerName(setting.isIsShowSpeaker());
                    realTimeAdapter.replaceData(textList);
                    break;
                case 4:
                    realTimeBean.setSetting(setting);
                    realTimeAdapter.setShowTime(setting.isIsShowTime());
                    realTimeAdapter.replaceData(textList);
                    break;
                case 5:
                    realTimeBean.setRole(roleList);
                    realTimeBean.setText(textList);
                    realTimeAdapter.replaceData(textList);
                    break;
                case 6:
                    new Gson().toJson(textList);
                    editMode = false;
                    realTimeAdapter.setEditMode(editMode);
                    setViewState(editLayout, 1);
                    anchorView.setVisibility(View.VISIBLE);
                    shareIcon.setVisibility(View.VISIBLE);
                    saveText.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);

                    realTimeBean.setText(textList);
                    realTimeAdapter.replaceData(textList);
                    buildMarks();
                    break;
            }
            // The whole realTimeBean is serialised into the file's content text, so marks,
            // settings, roles and text are saved together. If realTimeBean is null, the file is
            // written with its old content.
            if (audioFile != null) {
                if (realTimeBean != null) {
                    audioFile.setContentText(new Gson().toJson(realTimeBean));
                }
                DBAudioFileUtils.updateAudioFileBean(audioFile);
            }

            // The play-icon click is posted so it runs after the adapter refresh above.
            locationIcon.post(new Runnable() {
                @Override
                public void run() {
                    playButton.performClick();
                }
            });

            EventBus.getInstance().post(new RefreshEvent(true));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no AI task code, the import popup is shown instead of loading AI results.
     */
    public void exportFile(String type, String filePath) {
        if (TextUtils.isEmpty(aiTaskCode)) {
            showImportPopup(type, filePath);
        } else {
            loadAiTaskResult("1,2,3", aiTaskCode, type, filePath);
        }
    }

    /**
     * A 50 ms one-shot pulse, skipped on devices without a vibrator.
     */
    public final void vibrate() {
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26 及以上版本使用 VibrationEffect 创建振动
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                // API 25 及以下版本使用 vibrate 方法
                vibrator.vibrate(50);
            }
        }
    }

/**
 * Transcript detail screen. It highlights the sentence being played, merges paragraphs on a double
 * delete, scrolls to playback times and loads AI keyword, abstract and chapter results.
 */
    // 关键词展示逻辑
    public String keywordJson;
    public String abstractJson;
    public String agendaJson;
    public String fileLocalPath;
    public int freeMaxUseNum;
    public String createTime;
    public String fileLink;
    /**
     * Index of the paragraph last matched by getPlayingSpannable or the scroll methods. It keeps
     * its old value when nothing matches.
     */
    public int currentDetailIndex;
    public int detailCount;
    /**
     * Stays -1 until initDataFromIntent copies the file's switch-text status into it.
     */
    public int fromSource = 0;
    public boolean playPaused = false;
    // 两秒内未再次点击删除，取消合并状态
    public Handler mergeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isSeeking = false;
        }
    };
    public boolean isVipRedirect = false;
    /**
     * Remains -1 until a function type is recorded for a VIP redirect.
     */
    public int pendingFunctionType = -1;

    public void loadAiTaskResult(String type, String taskIds, String startTime, String endTime) {
        new StringBuilder().append("data_type=" + type);
        new StringBuilder().append("task_code=" + taskIds);

        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(
                ApiClient.getInstance().getApis().queryAiTextTask(type, taskIds).compose(RxSchedulers.ioToMain()).compose(RxSchedulers.handleResult()).subscribeWith(new ErrorAwareObserver<AiTextTaskRetBean>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AiTextTaskRetBean data) {
                        // Results are read only when task_status is 3. Each part is stored,
                        // re-serialized to JSON, only when its is_launch is 2. Parts that are
                        // absent keep whatever value they held before.
                        if (data != null && data.getTask_status() == 3) {
                            if (data.getAidata() != null && data.getAidata().getKeyword() != null && data.getAidata().getKeyword().getIs_launch() == 2) {
                                keywordJson = new Gson().toJson(data.getAidata().getKeyword().getTxtcontent());
                            }
                            if (data.getAidata() != null && data.getAidata().getFull_text_abstract() != null && data.getAidata().getFull_text_abstract().getIs_launch() == 2) {
                                abstractJson = new Gson().toJson(data.getAidata().getFull_text_abstract().getTxtcontent());
                            }
                            if (data.getAidata() != null && data.getAidata().getChapter_overview() != null && data.getAidata().getChapter_overview().getIs_launch() == 2) {
                                agendaJson = new Gson().toJson(data.getAidata().getChapter_overview().getTxtcontent());
                            }
                        }
                        // Runs after every delivered result, even null or unfinished ones. It does
                        // not run on error.
                        showImportPopup(startTime, endTime);
                    }
                }));
    }

    // ai任务选中回调
    @Override
    public void onAiTaskSelected(int type, String type_txt) {
        showProgressDialog(type, type_txt);

    }

    // 从intent中拿到数据
    public final void initDataFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle leaves every field at its default, including fromSource 0 and
        // orderId "".
        if (bundle != null) {
            audioId = bundle.getString("audioId");
            // Lookup order: by record id when audioId is given (it must parse as a long),
            // otherwise the serialized bean. Either way, the order-id lookup below runs only if
            // nothing was found.
            if (TextUtils.isEmpty(audioId)) {
                audioFile = (AudioFileBean) bundle.getSerializable("key_for_data");
            } else {
                audioFile = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioId));
                Gson gson = new Gson();
                String jsonData = gson.toJson(audioFile);
            }
            orderId = bundle.getString("key_order_id");
            if (audioFile == null && !TextUtils.isEmpty(orderId)) {
                audioFile = DBAudioFileUtils.queryAudioFileByOrderId(orderId);
                Gson gson = new Gson();
                String jsonData = gson.toJson(audioFile);
            }
            // With no audio file, these fields stay at their defaults and realTimeBean stays
            // unset. createTimeView must already be bound before this runs.
            if (audioFile != null) {
                createTimeView.setText(TimeUtils.formatDate(audioFile.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                createTime = TimeUtils.formatDate(audioFile.getModifiedTime(), "yyyy-MM-dd");
                fileLocalPath = audioFile.getFileLocalPath();
                lastEditIndex = audioFile.getSwitchTextStatus();
                title = audioFile.getTitle();
                // For fileType 1, the name comes from the audio path derived from the local path,
                // not from the local path itself.
                if (audioFile.getFileType() == 1) {
                    fileLink = FileUtils.getFileName(audioFile.getFileLocalPath());
                } else {
                    fileLink = FileUtils.getFileName(audioFile.getFileLocalPath());
                }
                if (audioFile.getContentText() != null) {
                    try {
                        realTimeBean = new Gson().fromJson(audioFile.getContentText(), new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The analytics event is sent only for files without a switch-text order id, and
                // only for sources 1 to 4.
                if (audioFile.getSwitchTextOrderId() == null) {
                    new StringBuilder().append(audioFile.getFileSource() + "==" + audioFile.getSwitchTextOrderId());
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

            new StringBuilder().append("orderId=" + orderId);
            new StringBuilder().append("status=" + lastEditIndex);
            fromSource = bundle.getInt("key_from");
            loaded = bundle.getBoolean("key_is_show_submit_pop", false);
            partCount = bundle.getInt("key_for_share_index", 0);
            showMaxHit = bundle.getBoolean("key_is_show_maxhit", false);
        }

    }

    // 为当前播放的段落生成带点击样式的文字
    public final SpannableString getPlayingSpannable() {
        for (int index = 0; index < textList.size(); index++) {
            new StringBuilder().append("currentTime=").append(currentPosition).append("====StartTime=")
                    .append(textList.get(index).getStartTime()).append("getEndTime=").append(textList.get(index).getEndTime());
            // Times are numeric strings, and both ends are inclusive. The first paragraph
            // containing currentPosition wins. A null or non-numeric time throws
            // NumberFormatException.
            if (currentPosition >= Integer.parseInt(textList.get(index).getStartTime()) && currentPosition <= Integer.parseInt(textList.get(index).getEndTime())) {
                currentPosition2 = index;
                SpannableString spannableString = new SpannableString(textList.get(index).getSentences());
                List<OrderRealTimeTextNewBean.Text.Detail> details = textList.get(index).getDetail();
                new StringBuilder().append("list_details=").append(new Gson().toJson(details));
                detailCount = details.size();
                int offset = 0;
                // Spans are laid end to end, so this assumes the paragraph text is exactly the
                // details' sentences joined in order. For details "Hi." and "Yes", the spans are
                // [0,3) and [3,6). If details run past the text, setSpan throws, the catch
                // swallows it, and later spans may be skipped too.
                for (int detailIndex = 0; detailIndex < details.size(); detailIndex++) {
                    OrderRealTimeTextNewBean.Text.Detail detail = details.get(detailIndex);
                    String sentences = detail.getSentences();
                    if (!sentences.equals("")) {
                        if (currentPosition >= Integer.parseInt(detail.getStartTime())
                                && currentPosition <= Integer.parseInt(detail.getEndTime())) {
                            currentDetail = detail;
                            new StringBuilder().append("当前播放这条数据json").append(new Gson().toJson(currentDetail));
                            currentDetailIndex = detailIndex;
                            new StringBuilder().append("执行了当前播放的==s=").append(offset).append("====e=").append(sentences.length() + offset);
                            new StringBuilder().append("Duration==").append(player.getCurrentPosition()).append("==").append(TimeUtils.formatDuration((int) player.getCurrentPosition()));
                            new StringBuilder().append("StartTime==").append(Integer.parseInt(detail.getStartTime()))
                                    .append("==").append(TimeUtils.formatMillis(Long.parseLong(detail.getStartTime())));
                            new StringBuilder().append("EndTime==").append(Integer.parseInt(detail.getEndTime()))
                                    .append("==").append(TimeUtils.formatMillis(Long.parseLong(detail.getEndTime())));
                            new StringBuilder().append("text==").append(detail.getSentences());
                            try {
                                if (spannableString.length() > 0) {
                                    // Exclusive at both edges, so text typed at
                                    // either edge does not join the span.
                                    spannableString.setSpan(new FirstSeekClickV4(this, 0, detail), offset, sentences.length() + offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                if (spannableString.length() > 0) {
                                    List<OrderRealTimeTextNewBean.Mark> marks = markList;
                                    if (marks != null && marks.size() > 0) {
                                        Iterator<OrderRealTimeTextNewBean.Mark> iterator = markList.iterator();
                                        int marked;
                                        while (true) {
                                            if (!iterator.hasNext()) {
                                                marked = 0;
                                                break;
                                            }
                                            OrderRealTimeTextNewBean.Mark mark = iterator.next();
                                            // A mark matches a sentence only when both time
                                            // strings are exactly equal. Values that are
                                            // numerically equal but written differently do not
                                            // match.
                                            if (mark.getStartTime().equals(detail.getStartTime())
                                                    && mark.getEndTime().equals(detail.getEndTime())) {
                                                marked = 1;
                                                break;
                                            }
                                        }
                                        if (marked != 0) {
                                            spannableString.setSpan(new FirstSeekClickV4(this, 2, detail), offset, sentences.length() + offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        } else {
                                            spannableString.setSpan(new FirstSeekClickV4(this, 1, detail), offset, sentences.length() + offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    } else {
                                        spannableString.setSpan(new FirstSeekClickV4(this, 1, detail), offset, sentences.length() + offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Only non-empty sentences advance the offset. Empty ones take up no text,
                        // so they get no span and shift nothing.
                        offset += sentences.length();
                    }
                }
                return spannableString;
            }
        }
        // Returns null when currentPosition falls in no paragraph, for example in a gap between
        // paragraphs or when textList is empty. Callers must handle null.
        return null;
    }

    // 在段首连续点击两次删除，把当前段合并到上一段
    public final void handleMergeParagraph(int selection, int position, EditText editText) {
        // The merge needs two presses at the very start of a paragraph other than the first. The
        // first press arms isSeeking and schedules the disarm 2000 ms later. A second press inside
        // that window merges.
        if (selection == 0 && position > 0) {
            if (!isSeeking) {
                isSeeking = true;
                showToast("连续点击删除按钮，合并段落");
                mergeHandler.sendEmptyMessageDelayed(0, 2000L);
            } else {
                isSeeking = false;
                KeyboardUtils.hideSoftInput(editText);
                List<OrderRealTimeTextNewBean.Text> texts = textList;
                if (texts != null && texts.size() > position) {
                    StringBuilder previousLog = new StringBuilder().append("上一段的文字：");
                    List<OrderRealTimeTextNewBean.Text> allTexts = textList;
                    int previous = position - 1;
                    previousLog.append(allTexts.get(previous).getSentences());
                    new StringBuilder().append("合并段的文字：").append(textList.get(position).getSentences());
                    // The current paragraph is appended to the previous one with no separator. The
                    // previous start time is kept and its end time is taken from the current one.
                    // Details stay in the same order, so playing spans keep lining up with the
                    // joined text.
                    textList.get(previous).setSentences(textList.get(previous).getSentences() + textList.get(position).getSentences());
                    new StringBuilder().append("合成后的文字：").append(textList.get(previous).getSentences());
                    textList.get(previous).setEndTime(textList.get(position).getEndTime());
                    List<OrderRealTimeTextNewBean.Text.Detail> mergedDetails = new ArrayList<>();
                    if (textList.get(previous).getDetail() != null) {
                        mergedDetails.addAll(textList.get(previous).getDetail());
                    }
                    if (textList.get(position).getDetail() != null) {
                        mergedDetails.addAll(textList.get(position).getDetail());
                    }
                    textList.get(previous).setDetail(mergedDetails);
                    // Removal comes last, because position still indexes the merged-in paragraph
                    // until this point.
                    textList.remove(position);
                    realTimeAdapter.replaceData(textList);
                }
            }
        }
    }

    /**
     * Paragraphs are joined with no separator. A null or empty list gives "".
     */
    public final String getAllSentences() {
        StringBuilder builder = new StringBuilder();
        List<OrderRealTimeTextNewBean.Text> texts = textList;
        if (texts != null && texts.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : textList) {
                builder.append(text.getSentences());
            }
        }
        return builder.toString();
    }

    public void showKeywords(List<String> keys) {
        keywordList.clear();
        aiRecyclerView.setItemAnimator(new TextItemAnimator());
        Handler handler = new Handler(getMainLooper());
        long delayMillis = 0;
        // This inserts into the caller's list, which must therefore be mutable. Passing the same
        // list again adds a second header.
        keys.add(0, "关键词：");
        for (int i = 0; i < keys.size(); i++) {
            SwitchTextDetailV4Activity activity = this;
            int finalI = i;
            // Items are posted 500 ms apart: the header at 0 ms, then 500, 1000 and so on. Posts
            // from an earlier call are not cancelled, so overlapping calls interleave.
            handler.postDelayed(() -> activity.addKeyword(finalI, keys), delayMillis);
            delayMillis += 500; // 每条延时500毫秒
        }
    }

    public void onViewClick(View view) {
        onShareClick(view);
    }

    /**
     * Same joining as getAllSentences, but for any given list. Null or empty gives "".
     */
    public final String joinSentences(List<OrderRealTimeTextNewBean.Text> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : list) {
                builder.append(text.getSentences());
            }
        }
        return builder.toString();
    }

    // 滚动到指定播放时间所在的段落
    public final void scrollToTime(int time) {
        stopScroll();
        int foundBetween = 0;
        int index = 0;
        int found;
        // First pass: find the paragraph whose inclusive start and end range contains the time.
        while (true) {
            if (index >= textList.size()) {
                found = 0;
                break;
            }
            if (Integer.parseInt(textList.get(index).getStartTime()) <= time && Integer.parseInt(textList.get(index).getEndTime()) >= time) {
                currentPosition2 = index;
                found = 1;
                break;
            }
            index++;
        }
        if (found == 0) {
            int next;
            // Second pass: if the time falls in the gap between one paragraph's end and the next
            // one's start, the earlier paragraph is chosen. This relies on textList being sorted
            // by time.
            for (int current = 0; current < textList.size(); current = next) {
                next = current + 1;
                if (next < textList.size() && Integer.parseInt(textList.get(current).getEndTime()) <= time
                        && Integer.parseInt(textList.get(next).getStartTime()) >= time) {
                    currentPosition2 = current;
                    foundBetween = 1;
                    break;
                }
            }
            if (foundBetween != 0) {
                scrollToPosition(currentPosition2);
                isAutoScrolling = true;
                // After 1000 ms, playback resumes only if nothing cleared isAutoScrolling in the
                // meantime, the player had been playing, and the user is not dragging.
                contentView2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                        if (activity.isAutoScrolling) {
                            activity.isAutoScrolling = false;
                            if (activity.playPaused
                                    && !isUserTouch) {
                                SwitchTextDetailV4Activity outer = SwitchTextDetailV4Activity.this;
                                outer.player.play();
                                SwitchTextDetailV4Activity.this.playPaused = false;
                            }
                        }
                    }
                }, 1000L);
                return;
            }
            // Neither pass matched, so currentPosition2 keeps its previous value and the list
            // scrolls back there.
            scrollToPosition(currentPosition2);
            isAutoScrolling = true;
            contentView2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                    if (activity.isAutoScrolling) {
                        activity.isAutoScrolling = false;
                        if (activity.playPaused
                                && !isUserTouch) {
                            SwitchTextDetailV4Activity outer = SwitchTextDetailV4Activity.this;
                            outer.player.play();
                            SwitchTextDetailV4Activity.this.playPaused = false;
                        }
                    }
                }
            }, 1000L);
            return;
        }
        scrollToPosition(currentPosition2);
        isAutoScrolling = true;
        contentView2.postDelayed(new Runnable() {
            @Override
            public void run() {
                SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                if (activity.isAutoScrolling) {
                    activity.isAutoScrolling = false;
                    if (activity.playPaused
                            && !isUserTouch) {
                        SwitchTextDetailV4Activity outer = SwitchTextDetailV4Activity.this;
                        outer.player.play();
                        SwitchTextDetailV4Activity.this.playPaused = false;
                    }
                }
            }
        }, 1000L);
    }

    @Override
    public void onVipStateChanged() {
        new StringBuilder().append(UserManager.isVip()).append("==").append(isVipRedirect);
        if (UserManager.isLogin()) {
            freeMaxUseNum = (Integer) PreferenceUtils.get("free_max_use_num", 0);
            freeEnableUseNum = (Integer) PreferenceUtils.get("free_enable_use_num", 0);
            vipEnableUseNum = (Integer) PreferenceUtils.get("vip_enable_use_num", 0);
            new StringBuilder().append(freeMaxUseNum).append("==").append(freeEnableUseNum).append("==").append(vipEnableUseNum);
            // Payment opens only when a logged-in user has all three stored counters at 0. A
            // missing key reads as 0.
            if (freeMaxUseNum == 0 && freeEnableUseNum == 0 && vipEnableUseNum == 0) {
                // 跳支付
                presenter.jumpToPay();
            }
        }
        // This check is independent of the one above, so both payment and the pending function can
        // be triggered. A lastEditIndex of 4 suppresses the start.
        if (UserManager.isVip() && isVipRedirect) {
            if (lastEditIndex == 4) {
                return;
            }
            // pendingFunctionType is still -1 if nothing set it before the redirect.
            startAiFunction(pendingFunctionType);
        }
    }

    // 根据段内字符偏移找到对应的句子
    public OrderRealTimeTextNewBean.Text.Detail getDetailAtOffset(int offset) {
        List<OrderRealTimeTextNewBean.Text.Detail> details = textList.get(paragraphIndex).getDetail();
        int length = 0;
        for (int i = 0; i < details.size(); i++) {
            length += details.get(i).getSentences().length();
            // Returns the first sentence whose running end reaches the offset. With lengths 4 and
            // 6, offsets 0 to 4 give the first sentence and 5 to 10 the second. Anything past 10
            // gives null. paragraphIndex must point at a paragraph with a non-null detail list.
            if (length >= offset) {
                return details.get(i);
            }
        }
        return null;
    }

    public final void scrollToTimeRange(String startTime, String endTime) {
        stopScroll();
        int found = 0;
        for (int i = 0; i < textList.size(); i++) {
            if (Integer.parseInt(textList.get(i).getStartTime()) <= Integer.parseInt(startTime)
                    && Integer.parseInt(textList.get(i).getEndTime()) >= Integer.parseInt(endTime)) {
                currentPosition2 = i;
                found = 1;
                break;
            }
        }
        // The paragraph must enclose the whole range. If none does, the scroll has already been
        // stopped, but nothing moves. Unlike scrollToTime, no resume timer is scheduled here.
        if (found != 0) {
            scrollToPosition(currentPosition2);
            isAutoScrolling = true;
        }
    }

    /**
     * Start times of the current marks, handed to dotView.
     */
    //订单原始信息
    /**
     * Holds the order status from getStatus; status 4 is the only one under which text content is
     * loaded and shown.
     */



    /**
     * Built when the activity is constructed; this path is the second argument passed to
     * exportFile for PDF export.
     */

    /**
     * Index 1 is the color given to the single speaker built when is_role is 1.
     */

    /*播放器*/


    public ImageView ivPlayPrimary;


    /**
     * Removes the character range start..end (end exclusive) from the text formed by joining every
     * detail's sentences. It keeps one Detail for each surviving piece, with that detail's
     * original start and end times. Offsets are read from string, so string must be that joined
     * text. Example: details "abc", "def", "gh" with start 2 and end 5 give "ab", "f", "gh".
     * Details wholly inside the range are dropped. An empty list gives an empty list, and any
     * exception, such as an out-of-range substring, returns null.
     */
    public final List<OrderRealTimeTextNewBean.Text.Detail> cropDetails(int start, int end, List<OrderRealTimeTextNewBean.Text.Detail> list, String string) {
        new StringBuilder().append("start=").append(start).append(",,,end=").append(end).append(",,,list.size").append(list.size());
        try {
            List<OrderRealTimeTextNewBean.Text.Detail> list1 = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                OrderRealTimeTextNewBean.Text.Detail detail = new OrderRealTimeTextNewBean.Text.Detail();
                detail.setStartTime(list.get(i).getStartTime());
                detail.setEndTime(list.get(i).getEndTime());
                // index and end_index are this detail's offsets in the joined text, end exclusive.
                // index always advances by the full original sentence length, never the cropped
                // one, so later offsets stay aligned with string.
                int end_index = index + list.get(i).getSentences().length();
                if (index >= start && end_index <= end) {
                    //包含在start和end里面不予处理
                } else if (index >= start && index < end && end_index >= end) {
                    detail.setSentences(string.substring(end, end_index));
                    list1.add(detail);
                } else if (index < start && end_index >= start && end_index < end) {
                    detail.setSentences(string.substring(index, start));
                    list1.add(detail);
                } else if (index < start && end_index >= end) {
                    detail.setSentences(string.substring(index, start) + string.substring(end, end_index));
                    list1.add(detail);
                } else if (index <= start && end_index <= end && end_index >= start) {
                    detail.setSentences(string.substring(index, start));
                    list1.add(detail);
                } else {
                    detail.setSentences(list.get(i).getSentences());
                    list1.add(detail);
                }

                index += list.get(i).getSentences().length();
            }
            return list1;
        } catch (Exception e) {
            e.printStackTrace();
            String err_str = e.toString();
            return null;
        }

    }

    public final void scrollToPosition(int position) {
        new StringBuilder().append("list_text.size=").append(textList.size());
        isScrolling2 = true;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Long lists jump close to the target first and smooth-scroll the rest afterwards
        if (textList != null && textList.size() > 100) {
            // Example: position 500 in a list of 120 or more items first jumps to 450, and 300 ms
            // later the list is moved on to 500.
            int aa = (int) (position * 0.9);
            layoutManager.scrollToPosition(aa);
            contentView2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(position);
                }
            }, 300);
        } else {
            // Shorter lists aim scroller directly at the target and hand it to the layout manager.
            scroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(scroller);
        }
    }

    @Override
    public void showVoiceTextOrderDetail(VoiceTextOrderDetailBean voiceTextOrderDetailBean, boolean isRefresh) {
        new StringBuilder().append("订单详情接口返回数据=").append(new Gson().toJson(voiceTextOrderDetailBean));
        if (voiceTextOrderDetailBean != null) {
            orderDetail = voiceTextOrderDetailBean;
        }
        // Voice sources 1 to 4 each log their own analytics event; any other value logs none.
        if (voiceTextOrderDetailBean.getVoice_from() == 1) {
            MobclickAgent.onEvent(this, "Zhtj_Recoord_FileDetailFunction_Click");
        } else if (voiceTextOrderDetailBean.getVoice_from() == 2) {
            MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_FileDetailFunction_Click");
        } else if (voiceTextOrderDetailBean.getVoice_from() == 3) {
            MobclickAgent.onEvent(this, "Zhtj_ImportFile_FileDetailFunction_Click");
        } else if (voiceTextOrderDetailBean.getVoice_from() == 4) {
            MobclickAgent.onEvent(this, "Zhtj_AudioLinkToText_FileDetailFunction_Click");
        }
        createTimeView.setText(voiceTextOrderDetailBean.getCreate_datetime());
        createTime = voiceTextOrderDetailBean.getCreate_datetime();
        deductTextTime = voiceTextOrderDetailBean.getIs_deduct_texttime();
        fileLink = Uri.encode(voiceTextOrderDetailBean.getVoice_url_true(), ":/?&=#%");
        voiceCloudId = voiceTextOrderDetailBean.getVoice_cloud_id();
        title = voiceTextOrderDetailBean.getVoice_file_name();
        fileNameView.setText(title);
        // A local path set before this call takes precedence; the remote URL is used only when
        // none is set.
        if (TextUtils.isEmpty(fileLocalPath)) {
            fileLocalPath = voiceTextOrderDetailBean.getVoice_url_true();
        }
        lastEditIndex = voiceTextOrderDetailBean.getStatus();
        aiTaskStatus = voiceTextOrderDetailBean.getAi_latest_task_status();
        aiTaskCode = voiceTextOrderDetailBean.getAi_latest_task_code() == null ? "" : voiceTextOrderDetailBean.getAi_latest_task_code();

        // The AI task log is requested when the order is at status 4 and the task status is 1, 2
        // or 3, or whenever the task status is 4. In every other case the AI state is reset and
        // the panels refreshed. A missing task code counts as "".
        if (lastEditIndex == 4 && !aiTaskCode.equals("") && (aiTaskStatus == 3 || aiTaskStatus == 1 || aiTaskStatus == 2)) {
            presenter.logTask("1", aiTaskCode);
        } else if (!aiTaskCode.equals("") && aiTaskStatus == 4) {
            presenter.logTask("1", aiTaskCode);
        } else {
            aiTaskCode = "";
            aiMode = 0;
            aiPrompt = "";
            refreshPanels();
        }
        initMediaPlayer();
        if (audioFile != null) {
            // The clock starts only when the order status is not 0, 4 or 5 and the local record is
            // flagged as rewrite.
            if (lastEditIndex != 0 && lastEditIndex != 4 && lastEditIndex != 5) {
                if (audioFile.getIs_Rewrite()) {
                    startClock();
                }
            }
            new StringBuilder().append("SwitchTextNumv4=").append(audioFile.getSwitchTextStatus()).append("==").append(lastEditIndex);
            // The local success count is incremented only when the order is at status 4 while the
            // local switch status is not 4.
            if (audioFile.getSwitchTextStatus() != 4 && lastEditIndex == 4) {
                audioFile.setSwitchTextNumSuccess(audioFile.getSwitchTextNumSuccess() + 1);
            }
        }


        if (lastEditIndex == 4) {
            try {
                // Empty edited content clears the view and writes a log entry, but parsing below
                // still runs.
                if (voiceTextOrderDetailBean.getThird_voicetext_content_edit().equals("")) {
                    clearContent();
                    refreshHeader();
                    refreshFooter();
                    try {
                        String string2 = "转写文件内容为空:\n" +
                                "方法：showVoiceTextOrderDetail\n" +
                                "错误信息=" + new Gson().toJson(voiceTextOrderDetailBean);
                        WordCountUtils.log(AppContext.getContext(), string2, "showVoiceTextOrderDetail");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With is_role 1, every entry of the detail JSON is joined into one Text for
                // speaker 0 with the second background color. That Text spans from the first
                // entry's start to the last entry's end. An empty or null detail list throws here
                // and is caught below, leaving the three lists empty. The built bean is also
                // written to the local audio record.
                if (voiceTextOrderDetailBean.getIs_role() == 1) {
                    OrderRealTimeTextNewBean realTimeBean = new OrderRealTimeTextNewBean();
                    textList.clear();
                    roleList.clear();
                    markList.clear();
                    realTimeBean.setMark(markList);
                    OrderRealTimeTextNewBean.Role role = new OrderRealTimeTextNewBean.Role();
                    role.setSpeakerName("说话人-0");
                    role.setSpeakerId(0);
                    role.setBgColor(bgColors[1]);
                    roleList.add(role);
                    realTimeBean.setRole(roleList);

                    OrderRealTimeTextNewBean.Setting setting = new OrderRealTimeTextNewBean.Setting();
                    setting.setIsShowTime(true);
                    setting.setIsShowSpeaker(true);
                    this.setting = setting;
                    realTimeBean.setSetting(this.setting);

                    OrderRealTimeTextNewBean.Text text = new OrderRealTimeTextNewBean.Text();
                    List<OrderRealTimeTextBean> second = new Gson().fromJson(voiceTextOrderDetailBean.getThird_voicetext_content_detail(), new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
                    List<OrderRealTimeTextNewBean.Text.Detail> detailList = new ArrayList<>();
                    String con = "";
                    for (int i = 0; i < second.size(); i++) {
                        con += second.get(i).getSentences();
                        OrderRealTimeTextNewBean.Text.Detail detail = new OrderRealTimeTextNewBean.Text.Detail();
                        detail.setEndTime("" + second.get(i).getEndTime());
                        detail.setStartTime("" + second.get(i).getStartTime());
                        detail.setSentences(second.get(i).getSentences());
                        detailList.add(detail);
                    }
                    text.setSentences(con);
                    text.setDetail(detailList);
                    text.setStartTime("" + second.get(0).getStartTime());
                    text.setEndTime("" + second.get(second.size() - 1).getEndTime());
                    text.setSpeakerName("说话人-0");
                    text.setSpeakerId(0);
                    text.setBgColor(bgColors[1]);
                    textList.add(text);

                    realTimeBean.setText(textList);
                    String temp2 = new Gson().toJson(realTimeBean);
                    this.realTimeBean = realTimeBean;
                    if (audioFile != null) {
                        audioFile.setContentText(new Gson().toJson(this.realTimeBean));
                        DBAudioFileUtils.updateAudioFileBean(audioFile);
                    }
                } else {
                    if (!TextUtils.isEmpty(voiceTextOrderDetailBean.getThird_voicetext_content_new())) {
                        if (audioFile != null) {
                            // The local record is rewritten only when the server content differs
                            // from what it already holds.
                            if (!voiceTextOrderDetailBean.getThird_voicetext_content_new().equals(audioFile.getContentText())) {
                                audioFile.setContentText(voiceTextOrderDetailBean.getThird_voicetext_content_new());
                                DBAudioFileUtils.updateAudioFileBean(audioFile);
                            }
                        }
                        realTimeBean = new Gson().fromJson(voiceTextOrderDetailBean.getThird_voicetext_content_new(), new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                        textList.clear();
                        roleList.clear();
                        markList.clear();
                        textList.addAll(realTimeBean.getText());
                        roleList.addAll(realTimeBean.getRole());
                        markList.addAll(realTimeBean.getMark());
                        setting = realTimeBean.getSetting();

                        if (audioFile != null && !TextUtils.isEmpty(audioFile.getAsrMakeTime())) {
                            new StringBuilder().append("mark数据1=").append(new Gson().toJson(audioFile.getAsrMakeTime()));
                            List<MarkTimeBean> markTimeBeans = new Gson().fromJson(audioFile.getAsrMakeTime(), new com.google.gson.reflect.TypeToken<List<MarkTimeBean>>() {
                            }.getType());

                            // Each recorded click time that falls inside a Text's start..end range
                            // becomes a mark spanning the Detail that contains it. If no Detail
                            // contains it, the mark is attached to the Detail of the same Text
                            // whose end is nearest the mark's end. Times are parsed as longs, so a
                            // non-numeric value throws and the catch below abandons the rest of
                            // this parse. A click inside several Texts yields several marks; the
                            // pass below collapses duplicates.
                            for (MarkTimeBean markTimeBean : markTimeBeans) {
                                if (markTimeBean != null && markTimeBean.click_time != null) {
                                    for (OrderRealTimeTextNewBean.Text text : textList) {
                                        if (markTimeBean.click_time >= Long.parseLong(text.getStartTime()) && markTimeBean.click_time <= Long.parseLong(text.getEndTime())) {
                                            boolean flag = false;
                                            for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                                                if (markTimeBean.click_time >= Long.parseLong(detail.getStartTime()) && markTimeBean.click_time <= Long.parseLong(detail.getEndTime())) {
                                                    flag = true;
                                                    OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                                    mark.setStartTime(detail.getStartTime());
                                                    mark.setEndTime(detail.getEndTime());
                                                    mark.setClick_time("" + markTimeBean.click_time);
                                                    markList.add(mark);
                                                    break;
                                                }
                                            }
                                            if (!flag) {
                                                List<OrderRealTimeTextNewBean.Text.Detail> details = text.getDetail();
                                                int min_index = -1;
                                                long min_distance = Long.MAX_VALUE;
                                                for (int i = 0; i < details.size(); i++) {
                                                    long distance = (Long.parseLong(details.get(i).getEndTime())) - markTimeBean.end_time;
                                                    if (Math.abs(distance) < min_distance) {
                                                        min_index = i;
                                                        min_distance = Math.abs(distance);
                                                    }
                                                }
                                                if (min_index != -1) {
                                                    OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                                    mark.setStartTime(details.get(min_index).getStartTime());
                                                    mark.setEndTime(details.get(min_index).getEndTime());
                                                    mark.setClick_time("" + markTimeBean.click_time);
                                                    markList.add(mark);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // 去重处理
                            Set<String> markSet = new HashSet<>();
                            // The key joins start and end time as strings. The first mark for each
                            // key is kept in its original order, and null marks or marks with a
                            // null time are dropped.
                            List<OrderRealTimeTextNewBean.Mark> newMarkList = new ArrayList<>();

                            for (OrderRealTimeTextNewBean.Mark mark : markList) {
                                if (mark != null && mark.getStartTime() != null && mark.getEndTime() != null) {
                                    String markKey = mark.getStartTime() + mark.getEndTime();
                                    if (!markSet.contains(markKey)) {
                                        markSet.add(markKey);
                                        newMarkList.add(mark);
                                    }
                                }
                            }

                            markList.clear();
                            markList.addAll(newMarkList);

                            realTimeBean.setMark(markList);
                            // submitMarkEdit is called with the merged list, then the stored click
                            // times are cleared so the same clicks are merged only once and not
                            // again on the next load.
                            submitMarkEdit(6, "", "");
                            new StringBuilder().append("mark数据2=").append(new Gson().toJson(markList));
                            DBAudioFileUtils.updateAudioFileBeanAsrMakeTime(audioFile, "");
                        }
                        // Each Text takes its name and color from the role with the same speaker
                        // id. If several roles match, the last one wins; a Text with no matching
                        // role keeps its own values.
                        for (int i = 0; i < textList.size(); i++) {
                            for (int j = 0; j < roleList.size(); j++) {
                                if (roleList.get(j).getSpeakerId() == textList.get(i).getSpeakerId()) {
                                    textList.get(i).setBgColor(roleList.get(j).getBgColor());
                                    textList.get(i).setSpeakerName(roleList.get(j).getSpeakerName());
                                }
                            }
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs even when the parse above failed, over whatever the lists then hold. Each
            // Text's sentences are rebuilt from its details so the joined text matches the detail
            // offsets that cropDetails works with. A Text whose sentences are null is not rebuilt.
            for (OrderRealTimeTextNewBean.Text text : textList) {
                if (text != null) {
                    String detail_text = "";
                    if (text.getDetail() != null) {
                        for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                            detail_text += detail.getSentences();
                        }
                    }
                    if (text.getSentences() != null && !detail_text.equals(text.getSentences())) {
                        text.setSentences(detail_text);
                    }
                    String ss = text.getSentences();
                    // A trailing full-width comma becomes a full-width period and a trailing ", "
                    // becomes ". ". Both checks test the value read before either change.
                    if (ss.endsWith("，")) {
                        text.setSentences(ss.substring(0, ss.length() - 1) + "。");
                    }
                    if (ss.endsWith(", ")) {
                        text.setSentences(ss.substring(0, ss.length() - 2) + ". ");
                    }
                }
            }
            recyclerView.setVisibility(View.VISIBLE);
            realTimeAdapter.setMarks(markList);
            // setting must be non-null here; it comes from one of the branches above or from an
            // earlier call.
            realTimeAdapter.setShowSpeakerName(setting.isIsShowSpeaker());
            realTimeAdapter.setShowTime(setting.isIsShowTime());
            realTimeAdapter.setNewInstance(textList);
        } else {
            clearContent();
        }
        // Dot positions are the marks' start times parsed as int, so they must be integer strings
        // within int range. With no marks, the dots are cleared.
        if (markList != null && markList.size() > 0) {
            markPoints.clear();
            for (OrderRealTimeTextNewBean.Mark mark : markList) {
                markPoints.add(Integer.parseInt(mark.getStartTime()));
            }
            new StringBuilder().append("mark数据4=").append(new Gson().toJson(markPoints));
            dotView.setPoints(markPoints);
        } else {
            markPoints.clear();
            dotView.setPoints(markPoints);
        }
        refreshHeader();
        refreshFooter();
        buildMarks();

        // Part positions are restored only when partCount is positive.
        if (partCount > 0) {
            restoreSelectedPanel();
        }
    }

    @Override
    public void hideLoading() {
        // The screen's loadingDialog (the task progress) hides the base one that showLoading() shows.
        super.hideLoading();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Surrounding whitespace is trimmed, so a query of only spaces counts as empty.
     */
    public final String getSearchText() {
        return editText.getText().toString().trim();
    }

    /*播放速度*/
    public final void setPlaybackSpeed(float speed) {
        try {
            if (player != null) {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//6.0才用
                    if (player.isPlaying()) {
                        com.google.android.exoplayer2.PlaybackParameters playbackParameters = new com.google.android.exoplayer2.PlaybackParameters(speed);
                        player.setPlaybackParameters(playbackParameters);
                    } else {
                        com.google.android.exoplayer2.PlaybackParameters playbackParameters = new com.google.android.exoplayer2.PlaybackParameters(speed);
                        player.setPlaybackParameters(playbackParameters);
                        player.pause();
                        if(getPackageName().equals("cn.daltaro.zld.penney.voicetotext")){
                            ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_play_zld);
                            ivPlayPrimary.setImageResource(R.mipmap.ic_rt_play_zld);
                        } else {
                            ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_play);
                            ivPlayPrimary.setImageResource(R.mipmap.ic_ad_play);
                        }
                    }
                } else {
                    showToast("暂不支持倍速");
                }
            } else {
                showToast("正在初始话播放器");
            }
        } catch (Exception e) {
            showToast("暂不支持倍速");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The AI tip is hidden on every touch down before the event reaches any view, and the
        // event is still delivered as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            aiTipContainer.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onExportPdf(String message) {
        exportFile("pdf", pdfPath);
    }

    @Override
    public void initPresenter() {
        // The presenter is created only once, so repeated calls keep the existing one.
        if (presenter == null) {
            presenter = new SwitchTextDetailPresenter();
        }
    }

    /**
     * Returns every start index of target in text, including overlapping matches, because each
     * search resumes one character after the last hit. Example: "aaaa" with "aa" gives 0, 1, 2.
     */
    public final List<Integer> indexesOf(String text, String target) {
        List<Integer> indices = new ArrayList<>();
        int index = text.indexOf(target);
        while (index >= 0) {
            indices.add(index);
            index = text.indexOf(target, index + 1);
        }
        return indices;
    }






    // 订单详情

    public WordPresenter wordPresenter;



    /**
     * 是否已发起AI请求
     */

    public ProgressListener vipLimitDialog;

    public String sessionId = "off";

    public LanguageListBean languageList2 = null;
    public LanguageListBean asrLangBean = null;

    public void setViewState(View view, int status) {
        // Status 1 enables the view at full opacity. Statuses 2 and 3 behave identically: the view
        // is disabled at 0.5 alpha, and also hidden except under one package name, where
        // visibility is left unchanged. Status 4 only dims, and other values do nothing.
        if (status == 1) {
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1f);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1f);
            }

        } else if (status == 2) {
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            } else {
                view.setVisibility(View.GONE);
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            }

        } else if (status == 3) {
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            } else {
                view.setVisibility(View.GONE);
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            }
        } else if (status == 4) {
            view.setAlpha(0.5f);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtil.show(message);
    }

    /**
     * 获取数据集中的最大发言人ID，没有数据时返回-1
     */
    public int findMaxSpeakerId() {
        if (roleList != null && roleList.size() > 0) {
            // Starts at Integer.MIN_VALUE so negative ids are still compared. The -1 result for an
            // empty or null list cannot be told apart from a real id of -1.
            int max = Integer.MIN_VALUE;
            for (int i = 0; i < roleList.size(); i++) {
                if (roleList.get(i).getSpeakerId() > max) {
                    max = roleList.get(i).getSpeakerId();
                }
            }
            return max;
        }
        return -1;
    }

    public String buildCopyText(boolean isSpeakerShowing, boolean isTimeShowing, boolean isAssemblyShowing, boolean isKeywordShowing, boolean isAbstractShowing, boolean isAgendaShowing) {
        String content = "";
        String keywords = "";
        String abstracts = "";
        String agendas = "";
        if (!TextUtils.isEmpty(keywordJson)) {
            List<String> keywordList = new Gson().fromJson(keywordJson, new TypeToken<List<String>>() {
            }.getType());
            if (keywordList != null && keywordList.size() > 0) {
                for (int i = 0; i < keywordList.size(); i++) {
                    if (keywordList.get(i).contains("关键词")) {
                        keywordList.remove(i);
                    }
                }
                // Items are joined with "、", with no separator after the last one. Example: ["a",
                // "b"] gives "a、b".
                for (int m = 0; m < keywordList.size(); m++) {
                    if (m == keywordList.size() - 1) {
                        keywords = keywords + keywordList.get(m);
                    } else {
                        keywords = keywords + keywordList.get(m) + "、";
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(abstractJson)) {
            List<String> abstractList = new Gson().fromJson(abstractJson, new TypeToken<List<String>>() {
            }.getType());
            if (abstractList != null && abstractList.size() > 0) {
                for (int m = 0; m < abstractList.size(); m++) {
                    if (m == abstractList.size() - 1) {
                        abstracts = abstracts + abstractList.get(m);
                    } else {
                        abstracts = abstracts + abstractList.get(m) + "、";
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(agendaJson)) {
            List<String> agendaList = new Gson().fromJson(agendaJson, new TypeToken<List<String>>() {
            }.getType());
            if (agendaList != null && agendaList.size() > 0) {
                for (int m = 0; m < agendaList.size(); m++) {
                    if (m == agendaList.size() - 1) {
                        agendas = agendas + agendaList.get(m);
                    } else {
                        agendas = agendas + agendaList.get(m) + "、";
                    }
                }
            }
        }

        // The keyword, summary and chapter headers are emitted only when there is transcript text.
        // Each header also needs its flag set and a non-empty joined value.
        if (textList != null && textList.size() > 0) {
            if (isKeywordShowing && !TextUtils.isEmpty(keywords)) {
                content = content + "关键词：" + keywords + "\r\n";
            }
            if (isAbstractShowing && !TextUtils.isEmpty(abstracts)) {
                content = content + "全文摘要：" + abstracts + "\r\n";
            }
            if (isAgendaShowing && !TextUtils.isEmpty(agendas)) {
                content = content + "章节速览：" + agendas + "\r\n";
            }
            // In assembly mode, sentences are concatenated with no separator, and the speaker and
            // time flags are ignored.
            if (isAssemblyShowing) {
                for (OrderRealTimeTextNewBean.Text bean : textList) {
                    content = content + bean.getSentences();
                }
            } else {
                for (OrderRealTimeTextNewBean.Text bean : textList) {
                    content = content + "\r\n";
                    // getSpeakerName must not return null, or equals throws.
                    if (bean.getSpeakerName().equals("")) {
                        if (isTimeShowing) {
                            // startTime must hold an integer string. Otherwise Integer.parseInt
                            // throws NumberFormatException.
                            content = content + TimeUtils.formatTime(Integer.parseInt(bean.getStartTime())) + "\r\n" + bean.getSentences() + "\r\n";
                        } else {
                            content = content + " \r\n" + bean.getSentences() + "\r\n";
                        }
                    } else {
                        if (isSpeakerShowing) {
                            content = content + bean.getSpeakerName() + "  ";
                        }
                        if (isTimeShowing) {
                            content = content + TimeUtils.formatTime(Integer.parseInt(bean.getStartTime())) + "\r\n" + bean.getSentences() + "\r\n";
                        } else {
                            content = content + "\r\n" + bean.getSentences() + "\r\n";
                        }
                    }
                }
            }
        }
        return content;
    }

    /**
     * 查找下一个匹配的索引
     *
     * @param fromIndex 从哪个索引开始查找
     * @return 下一个匹配的索引，-1表示没有找到
     */
    public final int findNextMatchIndex(int fromIndex) {
        int size = textList.size();
        if (size == 0) return -1;

        String keyword = getSearchText();

        // 优先向后查找
        for (int i = fromIndex + 1; i < size; i++) {
            if (textList.get(i).getSentences().contains(keyword)) {
                return i;
            }
        }

        // 如果后面没找到，再从头向当前位置查找（循环查找）
        for (int i = 0; i < fromIndex; i++) {
            if (textList.get(i).getSentences().contains(keyword)) {
                return i;
            }
        }

        return -1;
    }

    public final void adjustRightLayoutPosition() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                String duration = "audioFileBean=" + audioFile.getDuration() + "==" + durationSec;
                int layoutVisibleHeight = getLayoutVisibleHeight(contentLayout2);

                String s = layoutVisibleHeight + "";
                int overlapHeight = getOverlapHeight(contentLayout2, recyclerView);
                String overlapHeight1 = overlapHeight + "";
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameFloatingPlayer.getLayoutParams();
                // 判断重叠高度是否超过布局可见高度的一半
                if (overlapHeight > (layoutVisibleHeight / 2)) {
                    if ((overlapHeight - (layoutVisibleHeight / 2)) < 200) {
                        params.setMargins(0, new Double(overlapHeight / 1.3).intValue(), 0, 0);
                        frameFloatingPlayer.setLayoutParams(params);
                    } else {
                        params.setMargins(0, new Double(overlapHeight / 1.7).intValue(), 0, 0);
                        frameFloatingPlayer.setLayoutParams(params);
                    }

                } else {

                    params.setMargins(0, overlapHeight - com.blankj.utilcode.util.ConvertUtils.dp2px(30f), 0, 0);
                    frameFloatingPlayer.setLayoutParams(params);
                }
                setRightMenuShown(SwitchTextDetailV4Activity.this, true);
                setViewState(getRightActionLayout(SwitchTextDetailV4Activity.this), 2);
                anchorView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 查找上一个匹配的索引
     *
     * @param fromIndex 从哪个索引开始查找
     * @return 上一个匹配的索引，-1表示没有找到
     */
    public final int findPrevMatchIndex(int fromIndex) {
        int size = textList.size();
        if (size == 0) return -1;

        String keyword = getSearchText();

        // 优先向前查找
        for (int i = fromIndex - 1; i >= 0; i--) {
            if (textList.get(i).getSentences().contains(keyword)) {
                return i;
            }
        }

        // 如果前面没找到，再从尾向当前位置查找（循环查找）
        for (int i = size - 1; i >= fromIndex; i--) {
            if (textList.get(i).getSentences().contains(keyword)) {
                return i;
            }
        }

        return -1;
    }


    /**
     * 恢复选中的面板
     */
    public final void restoreSelectedPanel() {

        // partCount 1, 2 or 3 reselects the right, playback or bottom panel after a one-second
        // delay and resets the selected index to 0. Other values do nothing.
        if (partCount == 1) {
            rightLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rightLayout.performClick();
                    partCount = 0;
                }
            }, 1000);

        }

        if (partCount == 2) {
            playbackLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playbackLayout.performClick();
                    partCount = 0;
                }
            }, 1000);

        }

        if (partCount == 3) {
            bottomLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomLayout2.performClick();
                    partCount = 0;
                }
            }, 1000);

        }
    }


    public int getScrollOffset() {
        //获取RecyclerView布局管理器
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);

        //计算滚动偏移量
        int scrollOffset = firstVisibleItemPosition * firstVisibleItemView.getHeight() - firstVisibleItemView.getTop();
        return scrollOffset;
    }


    /**
     * VIP限制弹框
     */
    public final void showVipLimitDialog() {
        if (vipLimitDialog == null) {
            vipLimitDialog = new ProgressListener(this, "您本月VIP-AI功能\n使用次数已达上限 ", "您可以等待下月次数恢复", null, "我知道了");
        }
        vipLimitDialog.setCancelable(false);
        // The dialog instance is reused, but its listener is replaced on every call. Both buttons
        // only dismiss it.
        vipLimitDialog.setOnDialogClickListener(new ProgressListener.VipLimitDialogListener() {
            @Override
            public void onConfirm() {
                vipLimitDialog.dismiss();
            }

            @Override
            public void onCancel() {
                vipLimitDialog.dismiss();
            }
        });
        vipLimitDialog.show();

    }

    /**
     * 获取布局可以显示的高度
     */
    public int getLayoutVisibleHeight(RelativeLayout layout) {
        int top = layout.getHeight();
        int[] loc = new int[2];
        layout.getLocationOnScreen(loc);

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int h = point.y;
        int i = Math.min(top, h - loc[1]);
        // Clamps the layout's height to the part that fits between its top and the screen bottom.
        // Example: height 1200 starting at y 900 on a 1920-pixel screen gives min(1200, 1020) =
        // 1020.
        return i;
    }


    /**
     * 免费体验AI
     */
    public final void showFreeTrialDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, "", "取消", "确定");
        }
        char c;
        String qizhong = "";
        // The plain message appears only while no free use has been spent. After that, the content
        // is set only when exactly one use remains.
        if (freeMaxUseNum == freeEnableUseNum) {
            qizhong = "AI功能 免费体验剩余：" + freeEnableUseNum + "次";
            confirmDialog.setContent(qizhong);
        } else {
            if (freeEnableUseNum == 1) {
                c = '1';
                qizhong = "AI功能 免费体验剩余：" + c + "次";
                // 查找字符索引
                int startIndex = qizhong.indexOf(c);
                // 定义需要定位的字符和数字
                String searchChar = String.valueOf(c);
                int endIndex = startIndex + searchChar.length();
                String originalString = "AI功能 免费体验剩余：" + freeEnableUseNum + "次";
                confirmDialog.setHighlightContent(originalString, startIndex, endIndex);
            }
        }
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                aiPrompt = "";
                aiMode = 1;
                refreshPanels();
                // Set before the task call so that the callback sees the request as already made.
                isAiRequested = true;
                // Audio ids -1, -2 and -3 take the audio-file path. An existing task code is
                // queried instead of submitting a new task, and an empty order task code likewise
                // triggers a new submission.
                if (audioFile != null
                        && (audioFile.getAudioId() == -1
                        || audioFile.getAudioId() == -2
                        || audioFile.getAudioId() == -3)) {
                    if (TextUtils.isEmpty(audioFile.getTask_code())) {
                        ((SwitchTextDetailPresenter) presenter)
                                .submitAiTask("3", "", "1", getAllSentences());
                    } else {
                        ((SwitchTextDetailPresenter) presenter)
                                .queryAiTask("1", audioFile.getTask_code());
                    }

                } else {
                    if (orderDetail != null) {
                        if (TextUtils.isEmpty(aiTaskCode)) {
                            ((SwitchTextDetailPresenter) presenter)
                                    .submitAiTask("1", orderId, "1", "");
                        } else {
                            ((SwitchTextDetailPresenter) presenter)
                                    .queryAiTask("1", aiTaskCode);
                        }

                    }

                }
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onClose() {

            }
        });
        confirmDialog.show();
    }


    /**
     * 计算指定字符偏移所在行的底部位置
     */
    public final int getLineBottom(TextView textView, int yAxis) {
        Layout layout = textView.getLayout();
        Rect bounds = new Rect();
        // yAxis is used as a character offset into the text, not a coordinate. getLayout returns
        // null before the TextView is laid out, so call this only after layout.
        int line = layout.getLineForOffset(yAxis);
        layout.getLineBounds(line, bounds);
        int yAxisBottom = bounds.bottom;
        float xAxisvalue = layout.getPrimaryHorizontal(yAxis);
        float xAxisvalue1 = layout.getSecondaryHorizontal(yAxis);
        String msg = "yAxisBottom:" + yAxis + "===" + yAxisBottom;
        return yAxisBottom;

    }


    /**
     * 设置音频文件并加载
     */
    public final void loadAudioPresenter() {
        // One presenter is created and reused, and each call rebinds the current audioFile before
        // loading.
        if (wordPresenter == null) {
            wordPresenter = new WordPresenter(this);
        }
        wordPresenter.setAudioFile(audioFile);
        wordPresenter.load();
    }

    @Override
    public void onLanguageListLoaded(LanguageListBean languageListBean) {
        // A null list falls back to the defaults, so the fields below are always derived from some
        // list.
        if (null == languageListBean) {
            languageListBean = LanguageBeanHelper.getDefaultList();
        }
        languageList2 = LanguageBeanHelper.getLanguagesByType(4, languageListBean);
        languageSelfCode = LanguageBeanHelper.getDefaultLanguage(languageList2);

        if (audioFile != null && audioFile.getAsrLang() != null) {
            String asrLangLog = "tAsrLang()jk:" + audioFile.getAsrLang();
            asrLangBean = LanguageBeanHelper.getLanguageListFor(5, languageListBean, audioFile.getAsrLang());
        } else {
            asrLangBean = LanguageBeanHelper.getLanguagesByType(5, languageListBean);
        }

        // Posted after both language fields are assigned, so subscribers read the updated values.
        EventBus.getInstance().post(new LanguageUpdateEvent());

    }


    /**
     * 获取列表在布局内可见部分的高度
     */
    public int getOverlapHeight(RelativeLayout text, RecyclerView edittext) {
        Rect rect2 = new Rect();
        text.getHitRect(rect2);

        Rect editTextRect = new Rect();
        edittext.getGlobalVisibleRect(editTextRect);
        // The list's visible rectangle is clipped to the layout's hit rectangle on both edges
        // before its height is taken.
        if (editTextRect.top < rect2.top) {
            editTextRect.top = rect2.top;
        }

        if (editTextRect.bottom > rect2.bottom) {
            editTextRect.bottom = rect2.bottom;
        }

        return editTextRect.height();
    }


    /**
     * 开始转写
     */
    public final void startSubmit(int type) {

        // The checks run in order: missing local file, zero duration, retry limit, then
        // over-length (split dialog), then oversize (compress dialog). Each one returns before the
        // popup is shown.
        if (audioFile != null) {
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(audioFile.getFileLocalPath())) {
                showToast(getResources().getString(R.string.toast_file_exist));
                return;
            }
            if (audioFile.getDuration() == 0) {
                showToast("音频文件异常");
                return;
            }
            // 判断转写次数
            int conversion_number = (Integer) PreferenceUtils.get("again_to_text_number", 0);
            // A stored limit of 0 or less disables the check. With a limit N > 0, submission stops
            // once the success count reaches N + 1.
            if (conversion_number > 0) {
                if (audioFile.getSwitchTextNumSuccess() >= (conversion_number + 1)) {
                    showToast("该音频超出转写次数");
                    return;
                }
            }
        }

        // 判断文件大小和时长
        int maxtime = AudioFormatConfig.getMaxUnitDuration();
        String maxTimeLog = "maxtime:" + maxtime;
        if (audioFile != null && audioFile.getDuration() > maxtime) {
            showSplitAudioDialog();
            return;
        }
        int maxsize = AudioFormatConfig.getMaxUnitSize(); // 大小mb
        String maxSizeLog = "maxsize:" + maxsize;
        // The limit is in MB and the file size is compared in bytes. Example: 500 MB becomes
        // 524,288,000.
        if (audioFile != null && audioFile.getFileSize() > maxsize * 1024 * 1024) {
            showCompressDialog(audioFile.getFileLocalPath(), audioFile.getTitle());
            return;
        }

        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZX");
        if (submitPop == null) {
            submitPop = new Audio2TxtSubmitPop(this, 1);
        }
        // Type 1 always uses transfer type 1. Other types use 2 only when speakerSwitch is exactly
        // "on".
        if (type == 1) {
            submitPop.setTransferType(1);
        } else {
            if (speakerSwitch.equals("on")) {
                submitPop.setTransferType(2);
            } else {
                submitPop.setTransferType(1);
            }
        }

        if (audioFile != null) {
            submitPop.setRewrite(audioFile.isIs_Rewrite());
            submitPop.setAudioFile(audioFile);
        } else if (orderDetail != null) {
            submitPop.setRewrite(true);
            submitPop.setOrderDetail(orderDetail);
        } else {
            showToast("没有找到文件");
        }
        submitPop.showPopupWindow();
        showOfflineLangPicker(type);
    }

/**
 * Detail screen for a transcription. It handles share results, plays the audio with ExoPlayer and
 * runs the export popup, and it receives presenter callbacks through AiTaskCallback.DetailView.
 */
	
	
	@Override
	public void onShareUrlLoaded(AudioShareUrlBean bean) {
		// Dispatches on shareIndex: 1 WeChat, 2 QQ, 3 send content, 4 copy link, 5 system share, 6
		// WeChat moments. Any other value does nothing.
		String shareUrl = bean.getWebpage_url();
		new StringBuilder().append("url:").append(new Gson().toJson(bean));
		switch (shareIndex) {
			case 1:
				//分享微信
				if (AppUtils.getAppPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
					// When langCode is "1" the private_* fields are shared instead of the web URL,
					// and nothing is shared if the private title is empty.
					if (langCode.equals("1")) {
						if (!TextUtils.isEmpty(bean.getPrivate_title())) {
							ShareHelper.share(SwitchTextDetailV4Activity.this, R.mipmap.icon2, bean.getPrivate_title(), bean.getPrivate_sub_title(), bean.getPrivate_url(), SHARE_MEDIA.WEIXIN);
						}
					} else {
						// The mini program is used only if wechat_miniapp is present and both its
						// path and user name are non-empty. Otherwise this falls back to a plain
						// web share. Other package names never take this route.
						if (bean.getWechat_miniapp() == null || TextUtils.isEmpty(bean.getWechat_miniapp().getPath()) || TextUtils.isEmpty(bean.getWechat_miniapp().getUser_name())) {
							ShareHelper.share(SwitchTextDetailV4Activity.this, R.mipmap.icon2, title, UserManager.getShareDesc(""), shareUrl, SHARE_MEDIA.WEIXIN);
						} else {
							Bitmap contentBit;
							// The thumbnail is rendered from contentView2 at share time, so it
							// shows whatever that view holds right now.
							contentBit = ShareBitmapUtils.captureView(contentView2);
							ShareHelper.shareMiniProgram(SwitchTextDetailV4Activity.this, shareUrl, title, UserManager.getShareDesc(""), bean.getWechat_miniapp().getPath(), bean.getWechat_miniapp().getUser_name(), contentBit);
						}
					}
				} else {
					if (langCode.equals("1")) {
						if (!TextUtils.isEmpty(bean.getPrivate_title())) {
							ShareHelper.share(SwitchTextDetailV4Activity.this, R.mipmap.icon2, bean.getPrivate_title(), bean.getPrivate_sub_title(), bean.getPrivate_url(), SHARE_MEDIA.WEIXIN);
						}
					} else {
						ShareHelper.share(SwitchTextDetailV4Activity.this, R.mipmap.icon2, title, UserManager.getShareDesc(""), shareUrl, SHARE_MEDIA.WEIXIN);
					}
				}
				break;
			case 2:
				//分享QQ
				if (AppUtils.getAppPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
					if (langCode.equals("1")) {
						if (!TextUtils.isEmpty(bean.getPrivate_title())) {
							ShareHelper.share(SwitchTextDetailV4Activity.this, R.mipmap.icon2, bean.getPrivate_title(), bean.getPrivate_sub_title(), bean.getPrivate_url(), SHARE_MEDIA.QQ);
						}
					} else {
						ShareHelper.share(SwitchTextDetailV4Activity.this, R.mipmap.icon2, title, UserManager.getShareDesc(""), shareUrl, SHARE_MEDIA.QQ);
					}
				} else {
					if (langCode.equals("1")) {
						if (!TextUtils.isEmpty(bean.getPrivate_title())) {
							ShareHelper.share(SwitchTextDetailV4Activity.this, R.mipmap.icon2, bean.getPrivate_title(), bean.getPrivate_sub_title(), bean.getPrivate_url(), SHARE_MEDIA.QQ);
						}
					} else {
						ShareHelper.share(SwitchTextDetailV4Activity.this, R.mipmap.icon2, title, UserManager.getShareDesc(""), shareUrl, SHARE_MEDIA.QQ);
					}
				}
				break;
			case 3:
				if (AppUtils.getAppPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
					// Only under this package name is the share dialog dismissed before sending.
					// Other packages leave it open.
					if (shareDialog != null) {
						shareDialog.dismiss();
					}
					sendShareContent(title, createTime, contentView.getText().toString(), fileLink, shareUrl);
					
				} else {
					sendShareContent(title, createTime, contentView.getText().toString(), fileLink, shareUrl);
				}
				break;
			case 4:
				//复制链接
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// The clip holds only the share URL. Its label is left empty.
				ClipData clip = ClipData.newPlainText("", shareUrl);
				clipboard.setPrimaryClip(clip);
				showToast("复制链接成功");
				break;
			case 5:
				//更多分享
				if (langCode.equals("1")) {
					if (!TextUtils.isEmpty(bean.getPrivate_share_str())) {
						Intent shareIntent = new Intent();
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent.putExtra(Intent.EXTRA_TEXT, bean.getPrivate_share_str());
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
			case 6:
				//分享微信朋友圈
				if (AppUtils.getAppPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
					if (langCode.equals("1")) {
						if (!TextUtils.isEmpty(bean.getPrivate_title())) {
							ShareHelper.share(SwitchTextDetailV4Activity.this, R.mipmap.icon2, bean.getPrivate_title(), bean.getPrivate_sub_title(), bean.getPrivate_url(), SHARE_MEDIA.WEIXIN_CIRCLE);
						}
					} else {
						ShareHelper.share(SwitchTextDetailV4Activity.this, R.mipmap.icon2, title, UserManager.getShareDesc(""), shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
					}
				} else {
					if (langCode.equals("1")) {
						if (!TextUtils.isEmpty(bean.getPrivate_title())) {
							ShareHelper.share(SwitchTextDetailV4Activity.this, R.mipmap.icon2, bean.getPrivate_title(), bean.getPrivate_sub_title(), bean.getPrivate_url(), SHARE_MEDIA.WEIXIN_CIRCLE);
						}
					} else {
						ShareHelper.share(SwitchTextDetailV4Activity.this, R.mipmap.icon2, title, UserManager.getShareDesc(""), shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
					}
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Resets the progress UI and durationPending so the next ready state reloads the duration. An
	 * existing player is reused, not rebuilt.
	 */
	public final void initMediaPlayer() {
		durationPending = true;
		playSeekBar.setProgress(0);
		scheduleText.setText("00:00");
		if (player == null) {
			// 初始化ExoPlayer
			player = new ExoPlayer.Builder(this).build();
		}
		
		Uri uri;
		// Only http, https and ftp strings are parsed as URIs. Any other string is treated as a
		// local file path.
		if (fileLocalPath.startsWith("http://") ||
				fileLocalPath.startsWith("https://") ||
				fileLocalPath.startsWith("ftp://")) {
			// 创建音频来源
			uri = Uri.parse(fileLocalPath);
		} else {
			File file = new File(fileLocalPath);
			// A missing local file shows a toast and returns. The progress UI has already been
			// reset, and no new media is loaded.
			if (!file.exists()) {
				showToast("本地文件不存在");
				return;
			}
			uri = Uri.fromFile(file);
		}
		MediaItem mediaItem = MediaItem.fromUri(uri);
		// 设置音频来源
		player.setMediaItem(mediaItem);
		
		// 准备播放
		player.prepare();
		
		// 添加监听器来获取音频长度
		if (playerListener != null) {
			player.removeListener(playerListener);
		}
		playerListener = new Player.Listener() {
			@Override
			public void onPlaybackStateChanged(int playbackState) {
				if (playbackState == Player.STATE_ENDED) {
					// 播放完毕时更新ImageView为播放图标
					if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
						playButton.setImageResource(R.mipmap.ic_rt_play_zld);
						ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_play_zld);
					} else {
						playButton.setImageResource(R.mipmap.ic_ad_play);
						ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_play);
					}
					scheduleText.setText("00:00");
					// Rewinds to 500 ms rather than zero, while the time label shows 00:00.
					player.seekTo(500L);
					player.pause();
					// 处理播放完成后的逻辑
					stopProgressTimer();
					// Only show mode 4 makes the extra call on the text recycler with position 0.
					if (lastEditIndex == 4) {
						recyclerView.scrollToPosition(0);
					}
				} else if (playbackState == Player.STATE_READY) {
					// Clearing the flag here makes this setup run only on the first ready state
					// after initMediaPlayer. Later ready states skip it.
					if (durationPending) {
                        durationPending = false;
                        try {
							// Integer division truncates toward zero, e.g. 65999 / 1000 gives 65
							// seconds.
							durationSec = (int) (player.getDuration() / 1000L);
							new StringBuilder().append("Duration=").append(player.getDuration());
							contentView.setText(TimeUtils.formatDuration((int) player.getDuration()));//总时长
							contentView.setText(TimeUtils.formatDuration((int) player.getDuration()));//总时长
							
							contentLayout.setVisibility(View.VISIBLE);
							// The remaining-time hint appears only for audio files marked as
							// switch parts.
							if (audioFile != null && audioFile.getIsSwitchPart()) {
								// Passes the audio file's duration minus durationSeconds, e.g. 600
								// - 65 = 535. An empty formatted result falls back to the generic
								// hint.
								String surplusTime = TimeUtils.formatSeconds(audioFile.getDuration() - durationSec);
								if (surplusTime.equals("")) {
									catTimeMsgText.setText("该音频有剩余内容");
								} else {
									catTimeMsgText.setText("该音频剩余");
									catTimeText.setText(surplusTime);
								}
							}
							//设置进度条最大位置为媒体文件长度
							playSeekBar.setMax((int) player.getDuration());
							playSeekBar.setProgress(0);
							dotView.setMaxProgress(((int) player.getDuration()));
							// The prepared flag and PlayerReadyEvent are set only after every view
							// above is updated. An exception earlier leaves them unset.
							isPrepared = true;
							ready = true;
							EventBus.getInstance().post(new PlayerReadyEvent());
						} catch (Exception e) {
							e.printStackTrace();
							String errorInfo = "播放文件异常:\n方法：initMediaPlayer\n错误信息=" + e.getMessage();
							WordCountUtils.logError(AppContext.getContext(), errorInfo, "initMediaPlayer");
							showToast("播放文件异常");
						}
                    }
				}
			}
			
			@Override
			public void onPlayerError(PlaybackException error) {
				new StringBuilder().append("Playback error: ").append(error.getMessage());
			}
		};
		player.addListener(playerListener);
	}
	
	/**
	 * The popup is reused if it exists, but its data and highlights are refreshed on every call.
	 * type must be "txt", "word" or "pdf". Any other value exports nothing.
	 */
	public final void showImportPopup(String type, String fileFormatName) {
		if (this.importPopup == null) {
			this.importPopup = new AudioImportHitPop(this);
		}
		
		this.importPopup.setData(setting, textList, fileNameView.getText().toString());
		importPopup.refreshHighlights(keywordJson, abstractJson, agendaJson);
		importPopup.setOnClickListener(new AudioImportHitPop.HitListener() {
			@Override
			public void onNameClick(TextView tvName) {
				showInputDialog("文件名称", tvName.getText().toString(), tvName);
			}
			
			@Override
			public void onImport(boolean isFileNameSelected, boolean isPeriodSelected, boolean isDetailSelected, String fileName, boolean isKeywordSelected, boolean isLexiconSelected, boolean isIndexSelected) {
				String content = buildCopyText(isFileNameSelected, isPeriodSelected, isDetailSelected, isKeywordSelected, isLexiconSelected, isIndexSelected);
				// Empty content skips the export, but the popup is still dismissed below.
				if (type.equals("txt")) {
					if (!TextUtils.isEmpty(content)) {
						((SwitchTextDetailPresenter) presenter).exportTxt(AppConstants.EXPORT_DIR, fileName, content);
					}
				} else if (type.equals("word")) {
					if (!TextUtils.isEmpty(content)) {
						((SwitchTextDetailPresenter) presenter).exportWord(AppConstants.EXPORT_DIR, fileName, content);
					}
				} else if (type.equals("pdf")) {
					if (!TextUtils.isEmpty(content)) {
						((SwitchTextDetailPresenter) presenter).exportPdf(AppConstants.EXPORT_DIR, fileName, content, fileFormatName);
					}
				}
				// The popup is dropped after every import, so the next call builds a new one.
				importPopup.dismiss();
				if (SwitchTextDetailV4Activity.this.importPopup != null) {
					SwitchTextDetailV4Activity.this.importPopup = null;
				}
			}
		});
		
		this.importPopup.showPopupWindow();
	}
	
	
	@Override
	public void onLanguageListLoaded(List<SupportLanguageBean> list) {
		// Replaces the list reference rather than copying into the existing list.
		this.languageList = list;
	}
	
	
	
	
	
	
	public ProgressDialog2 shareDialog;
	
	public boolean durationPending = true;

	private Player.Listener playerListener;

/**
 * Detail screen for one audio record. It hosts the share/export popup and receives AI task
 * callbacks and view clicks.
 */

    /**
     * 当前语言
     */
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList datBean;

    public LanguageListBean currentLanguageList = null;


    public int branch = 0;






    public LanguageListBean bd = null;


    /**
     * Builds the language fields from the cached JSON list. If nothing is cached, it asks presenter
     * to fetch the list instead, and the fields keep their previous values.
     */
    public final void loadLanguageList() {
        // The "" default stands for a missing key, so only a missing or empty cache takes the
        // fetch branch.
        String cachedJson = (String) PreferenceUtils.get("LanguageListBean","");
        if(!cachedJson.equals("")){
            Gson gson = new Gson();
            Type type = new TypeToken<LanguageListBean>() {
            }.getType();
            LanguageListBean listLanguageBean = gson.fromJson(cachedJson,type);

            currentLanguageList = LanguageBeanHelper.getLanguagesByType(4,listLanguageBean);
            datBean = LanguageBeanHelper.getDefaultLanguage(currentLanguageList);
            // bd is narrowed to the audio's ASR language only when both audioFile and its language
            // are set. Otherwise the unfiltered type-5 result is used.
            if (null != audioFile && null != audioFile.getAsrLang()) {
                new StringBuilder().append("tAsrLang()bd:").append(audioFile.getAsrLang());
                bd = LanguageBeanHelper.getLanguageListFor(5,listLanguageBean,audioFile.getAsrLang());
            } else {
                bd = LanguageBeanHelper.getLanguagesByType(5,listLanguageBean);
            }
            // Posted only after currentLanguageList, datBean and bd are all assigned, so
            // subscribers read the new values.
            EventBus.getInstance().post(new LanguageUpdateEvent());
        }else{
            // 本地没有缓存的语言列表，重新请求
            presenter.fetchLanguageList();
        }
    }



    public String shareCancelFlag = "0";

    /**
     * 初始化分享弹窗
     */
    public final void showSharePopup() {
        // Reset on every show. Only privateLink sets it to "1" (the private link texts), so the
        // flag reflects the latest popup only.
        this.langCode = "0";
        // The popup instance is reused. The share type and listener are applied again on every
        // call, so a change to deductTextTime takes effect on the next show.
        if(shareExportPop == null){
            shareExportPop = new AudioShareExportPop(SwitchTextDetailV4Activity.this);
        }
        shareExportPop.setShareType(deductTextTime);
        shareExportPop.setOnItemClickListener(new AudioShareExportPop.ShareActionListener() {
            @Override
            public void exportWord() {
                // Word, TXT, PDF and segment exports share one rule. Edit index 1, 2 or 3 shows a
                // wait toast. With empty text, index 4 reports nothing to share, and any other
                // index prompts to transcribe and calls checkDurationLimit(1). Export happens only with
                // non-empty text.
                if (lastEditIndex == 1 || lastEditIndex == 2 || lastEditIndex == 3) {
                    showToast("请等待转写结果");
                }  else {
                    // Unlike PDF, this event is logged before the empty-text check, so it also
                    // counts exports that end in a toast.
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出word"));
                    eventSource = "引导弹框_分享文档【导出文字】";
                    if (TextUtils.isEmpty(getAllSentences())) {
                        if (lastEditIndex == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            checkDurationLimit(1);
                        }
                    }else {
                        onShareClick(playbackLayout);
                    }
                }


            }

            @Override
            public void exportTxt() {
                // Logged before the edit-index check, so clicks made while waiting are counted
                // too.
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出TXT"));
                eventSource = "引导弹框_分享文档【导出文字】";
                if (lastEditIndex == 1 || lastEditIndex == 2 || lastEditIndex == 3) {
                    showToast("请等待转写结果");
                }  else {
                    if (TextUtils.isEmpty(getAllSentences())) {

                        if (lastEditIndex == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            checkDurationLimit(1);

                        }
                    }else {
                        onShareClick(rightLayout);
                    }
                }


            }

            @Override
            public void shareWechat() {
                requestShare(1);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "微信"));
            }


            @Override
            public void shareMore() {
                requestShare(5);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "更多"));
            }

            @Override
            public void shareMoreFile() {
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "音频文件"));

                if (audioFile != null) {
                    // Keeps the local file's extension under the record title. For example, title
                    // "memo" with local file "a.m4a" gives share dir + "memo.m4a".
                    String str = FileShareHelper.getShareDir() + audioFile.getTitle() + "." + FileUtils.getExtension(new File(audioFile.getFileLocalPath()).getName());
                    com.blankj.utilcode.util.FileUtils.copy(audioFile.getFileLocalPath(), str);
                    ToastUtil.show(str);
                }else{
                    // cutType records which action asked for the download. 1 is audio file
                    // share, 2 is export to phone, 3 is video, 5 is WeChat audio and 6 is QQ
                    // audio; onFileAction acts on it once the file is here.
                    cutType = 1;
                    presenter.loadAudioByUrl(fileLink, title);
                }


            }

            @Override
            public void shareQq() {
                requestShare(2);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "QQ"));
            }

            @Override
            public void copyLink() {
                requestShare(4);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "复制链接"));
            }

            @Override
            public void saveToPhone() {

                if (audioFile != null) {
                    showExportAudioPop(audioFile);
                }else{
                    cutType = 2;
                    presenter.loadAudioByUrl(fileLink, title);
                }

                // Logged whether the export ran now or a download was started first.
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导至手机"));

            }

            @Override
            public void exportPdf(View view) {
                if (lastEditIndex == 1 || lastEditIndex == 2 || lastEditIndex == 3) {
                    showToast("请等待转写结果");
                } else {
                    if (TextUtils.isEmpty(getAllSentences())) {

                        if (lastEditIndex == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            checkDurationLimit(1);

                        }
                    } else {
                        onShareClick(bottomLayout2);
                        // PDF is logged only after exportLayout is called, unlike the Word and TXT
                        // events.
                        MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出PDF"));
                    }
                }

            }

            @Override
            public void exportVideo() {

                String path = PathConfig.videoDir;
                String name = title;
                if (audioFile != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_for_path", audioFile.getFileLocalPath());
                    // The name is the order's title field.
                    bundle.putString("KEY_FOR_NAME", title);
                    LoginNavigator.navigate(SwitchTextDetailV4Activity.this, bundle);
                }else{
                    cutType = 3;
                    presenter.loadAudioByUrl(fileLink, title);
                }


                // Logged whether the video page opened or a download was started first.
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "生成视频"));

            }

            @Override
            public void privateLink() {
                langCode = "1";
            }

            @Override
            public void exportPc() {
            }

            public void onDismiss() {


            }

            @Override
            public void shareMoments() {
                requestShare(6);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "微信朋友圈"));
            }

            @Override
            public void shareWechatFile() {
                if (audioFile != null) {
                    FileShareHelper.shareTo(SwitchTextDetailV4Activity.this, audioFile.getFileLocalPath(), FileShareHelper.WECHAT);
                }else{
                    cutType = 5;
                    presenter.loadAudioByUrl(fileLink, title);
                }
            }

            @Override
            public void shareQrCode() {
                requestShare(3);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "二维码"));
            }

            @Override
            public void shareQqFile() {

                if (audioFile != null) {
                    FileShareHelper.shareTo(SwitchTextDetailV4Activity.this, audioFile.getFileLocalPath(), FileShareHelper.QQ);
                }else{
                    cutType = 6;
                    presenter.loadAudioByUrl(fileLink, title);
                }

            }

            @Override
            public void exportZm(View view) {


                if (lastEditIndex == 1 || lastEditIndex == 2 || lastEditIndex == 3) {
                    showToast("请等待转写结果");
                }else{
                    if (TextUtils.isEmpty(getAllSentences())) {

                        if (lastEditIndex == 4) {
                            showToast("没有可分享的文本");

                        } else {

                            showToast("请先转写当前音频");
                            checkDurationLimit(1);

                        }
                    }else {
                        // Passes the text list together with the current hint text.
                        presenter.exportSegments(textList, fileNameView.getText().toString());
                    }
                }
            }
        });
        shareExportPop.showPopupWindow();
    }


    @Override
    public void onError(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onFinish() {
        // Both events are posted before the main page starts and this activity finishes, so
        // listeners already registered receive them.
        EventBus.getInstance().post(new RefreshEvent(true));
        EventBus.getInstance().post(new PageEvent(1));
        LoginNavigator.toMainPage(this);
        finish();
    }


/**
 * Transcript detail screen for one order. Its layout is driven by lastEditIndex: 0 is ready but
 * not yet transcribed, 4 is finished, 5 is failed, and any other value is treated as still
 * transcribing.
 */

    private static final String VAL_TRUE = "1";

    private static final int TEXT_SIZE_MODE_LARGE           = 0;














    public FrameLayout frameFloatingPlayer;




    public TextView orderStatusText;





    /**
     * Has two early exits. A server fetch hands the rest of the setup to the presenter, and the
     * bundled samples are filled in completely here. Only a plain local file reaches the status
     * switch and afterInitViews.
     */
    public final void setupContent() {
        if (!AudioFormatConfig.isFeatureEnabled()) {
            setViewState(bottomLeftLayout, 4);
            setViewState(bottomRightLayout, 4);
        } else {
            if (AudioFormatConfig.isCompactMode()) {
                setViewState(bottomLeftLayout, 1);
                setViewState(bottomRightLayout, 1);
            } else {
                setViewState(bottomLeftLayout, 1);
                setViewState(bottomRightLayout, 1);
            }
        }

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        comRealTimeAdapter = realTimeAdapter = new RealTimeAdapter(textList);
        // Animations are off, so whole-list swaps through setNewInstance redraw without item
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(realTimeAdapter);
        // The footer size depends on the app's package id: one id gets 150 and every other build
        // gets 850.
        if (getPackageName().equals("cn.zhixiohao.speechtotext")){
            realTimeAdapter.addFooterView(FooterViewHelper.createFooter(mActivity, 150));
        }else {
            realTimeAdapter.addFooterView(FooterViewHelper.createFooter(mActivity,  850));
        }

        // The stored value must be an Integer or the cast throws. When nothing is saved, the
        // default 0 equals TEXT_SIZE_MODE_LARGE, so the adapter is left at its own size.
        int saveTextSize = (Integer) PreferenceUtils.get("text_size", 0);
        if (saveTextSize != TEXT_SIZE_MODE_LARGE) {
            realTimeAdapter.setTextSize(saveTextSize);
        }

        aiRecyclerView.setLayoutManager(new AutoWrapLayoutManager());
        // Both are created only once. Later code clears and refills this same list so the adapter
        // keeps seeing it.
        if (keywordList == null) keywordList = new ArrayList<>();
        if (aiKeyWordAdapter == null) aiKeyWordAdapter = new AiKeyWordAdapter(keywordList);
        aiRecyclerView.setAdapter(aiKeyWordAdapter);

        // An order is loaded from the server unless it is still pending or failed and a local file is known
        if (!TextUtils.isEmpty(orderId)
                && !((lastEditIndex == 0 || lastEditIndex == 5) && audioFile != null)) {
            // The server file id is passed when the local record has one; otherwise an empty id is
            // sent.
            if (audioFile != null && !TextUtils.isEmpty(audioFile.getServerFileId())) {
                presenter.getOrderDetail(orderId, audioFile.getServerFileId(), true);
                return;
            }
            presenter.getOrderDetail(orderId, "", true);
            return;
        }

        fileNameView.setText(title);
        if (audioFile != null && audioFile.getCreateTime() != null) {
            createTimeView.setText(TimeUtils.formatTime(
                    audioFile.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        initMediaPlayer();

        if (audioFile != null) {
            if (audioFile.getAi_keyword() != null) {
                try {
                    // The list is cleared before parsing. If the JSON is bad or parses to null,
                    // the exception is swallowed and the list stays empty with no label entry.
                    keywordList.clear();
                    keywordList.addAll(new Gson().fromJson(audioFile.getAi_keyword(),
                            new TypeToken<ArrayList<String>>() {}.getType()));
                    if (keywordList != null) {
                        // A label chip is put at index 0, ahead of the parsed keywords.
                        keywordList.add(0, "关键词：");
                        aiKeyWordAdapter.setNewInstance(keywordList);
                        aiKeyWordAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Negative audio ids mark the bundled sample recordings
            if (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2
                    || audioFile.getAudioId() == -3) {
                frameFloatingPlayer.setVisibility(View.VISIBLE);

                if (audioFile.getAudioId() == -1) {
                    // getSampleAudioText must not return null. An empty result falls back to the
                    // bundled asset file; any other text is parsed as the sample JSON.
                    if (getSampleAudioText(-1).equals("")) {
                        realTimeBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json.txt"),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    } else {
                        realTimeBean = new Gson().fromJson(getSampleAudioText(-1),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    }
                } else if (audioFile.getAudioId() == -2) {
                    if (getSampleAudioText(-2).equals("")) {
                        realTimeBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json2.txt"),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    } else {
                        realTimeBean = new Gson().fromJson(getSampleAudioText(-2),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    }
                } else if (audioFile.getAudioId() == -3) {
                    if (getSampleAudioText(-3).equals("")) {
                        realTimeBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json3.txt"),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    } else {
                        realTimeBean = new Gson().fromJson(getSampleAudioText(-3),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    }
                }

                fileLocalPath = audioFile.getFileLocalPath();
                audioFileBean = audioFile;
                onLineRetBean = realTimeBean;
                // Samples are always treated as finished transcripts.
                lastEditIndex = 4;
                title         = audioFile.getTitle();

                textList.clear();
                roleList.clear();
                markList.clear();
                // The sample JSON must provide text, role and mark lists and a setting, or these
                // calls throw.
                textList.addAll(realTimeBean.getText());
                roleList.addAll(realTimeBean.getRole());
                markList.addAll(realTimeBean.getMark());
                setting = realTimeBean.getSetting();

                // Each text takes its color and speaker name from the role with the same
                // speakerId. If several roles share an id, the last one wins; texts with no match
                // keep their own values.
                for (int i = 0; i < textList.size(); i++) {
                    for (int j = 0; j < roleList.size(); j++) {
                        if (roleList.get(j).getSpeakerId() == textList.get(i).getSpeakerId()) {
                            textList.get(i).setBgColor(roleList.get(j).getBgColor());
                            textList.get(i).setSpeakerName(roleList.get(j).getSpeakerName());
                        }
                    }
                }
                // Each sentence is rebuilt from its details. After this step it is never null,
                // because a null sentence is replaced by the joined string, even an empty one.
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    String sentences = "";
                    for (OrderRealTimeTextNewBean.Text.Detail d : text.getDetail()) {
                        sentences += d.getSentences();
                    }
                    if (!sentences.equals(text.getSentences())) {
                        text.setSentences(sentences);
                    }
                    // A trailing full-width comma becomes a full-width period, e.g. "好的，" becomes
                    // "好的。". A trailing ", " becomes ". " because both chars are replaced. A
                    // string can end in only one of these, so the order does not matter.
                    if (text.getSentences().endsWith("，")) {
                        text.setSentences(text.getSentences()
                                .substring(0, text.getSentences().length() - 1) + "。");
                    }
                    if (text.getSentences().endsWith(", ")) {
                        text.setSentences(text.getSentences()
                                .substring(0, text.getSentences().length() - 2) + ". ");
                    }
                }

                recyclerView.setVisibility(View.VISIBLE);
                // setting comes from the sample JSON and must be non-null here.
                realTimeAdapter.setMarks(markList);
                realTimeAdapter.setShowSpeakerName(setting.isIsShowSpeaker());
                realTimeAdapter.setShowTime(setting.isIsShowTime());
                realTimeAdapter.setNewInstance(textList);

                setViewState(editLayout, 2);
                anchorView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                ivPlayBottom.setVisibility(View.VISIBLE);
                markView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                audioToTxtLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // Only sample -1 gets ready-made AI keywords, summary and agenda, shown in mode 3
                // with an empty prompt. The other samples hide the AI panel.
                if (audioFile.getAudioId() == -1) {
                    if (keywordList != null) {
                        keywordList.clear();
                        keywordList.add("关键词：");
                        keywordList.add("促销、");
                        keywordList.add("方案、");
                        keywordList.add("Nora、");
                        keywordList.add("品牌、");
                        keywordList.add("产品部、");
                        keywordList.add("活动、");
                        keywordList.add("包装、");
                        keywordList.add("颜色、");
                        keywordList.add("618、");
                        keywordList.add("一线、");
                        aiKeyWordAdapter.setNewInstance(keywordList);
                        aiKeyWordAdapter.notifyDataSetChanged();

                        // The stored keyword JSON includes the leading label entry.
                        keywordJson = new Gson().toJson(keywordList);

                        List<String> summaryList = new ArrayList<>();
                        summaryList.add("会议讨论618活动相关事宜。广告公司的Nora进行提案，广告宣传分为网络广告和线下经销商联动两部分。先讨论线下经销商部分，最先启动华北地区，物料需提前两天给到。提到产品包装问题，对新年促销包装的滞销产品考虑做折扣。");
                        summaryList.add("展示线下物料的设计方案，大家发表看法后，提出在品牌色设计基础上增加促销元素的折中办法，各方表示接受。要求品牌部与代理核对修改方案并做好沟通，提前准备暑期促销。");
                        summaryList.add("Nora需提供报价单，陈静负责同步会议纪要给Vivian。");
                        abstractJson = new Gson().toJson(summaryList);

                        List<String> agendaList = new ArrayList<>();
                        agendaList.add("1. 介绍参会人员及活动提案人Nora，开始讨论618活动。");
                        agendaList.add("2. 讨论线下经销商相关事宜，包括启动地区、物料时间等。");
                        agendaList.add("3. 探讨产品包装及促销问题。");
                        agendaList.add("4. 展示线下物料设计方案，大家发表看法。");
                        agendaList.add("5. 提出折中办法并获得各方认可。");
                        agendaList.add("6. 安排后续工作，包括修改方案、准备暑期促销、提供报价单、同步会议纪要。 ");
                        agendaJson = new Gson().toJson(agendaList);

                        aiPrompt = "";
                        aiMode   = 3;
                        refreshPanels();
                    }
                } else {
                    bottomIcon.setVisibility(View.GONE);
                    aiLayout.setVisibility(View.GONE);
                }
                // Samples skip the mark-point and status sections below.
                return;
            }

            // A saved task code means the AI result is fetched from the server. Without one the
            // panels are refreshed in mode 0.
            if (!TextUtils.isEmpty(audioFile.getTask_code())) {
                presenter.getAiTaskResult(
                    VAL_TRUE, audioFile.getTask_code());
            } else {
                aiPrompt = "";
                aiMode   = 0;
                refreshPanels();
            }
        }

        // A null or empty mark list leaves the earlier markPoints and dots untouched.
        List<MarkTimeBean> list = new Gson().fromJson(audioFile.getAsrMakeTime(),
                new com.google.gson.reflect.TypeToken<List<MarkTimeBean>>() {}.getType());
        if (list != null && list.size() > 0) {
            markPoints.clear();
            for (MarkTimeBean bean : list) {
                // toIntExact throws ArithmeticException if a click time is outside the int range.
                markPoints.add(Math.toIntExact(bean.click_time.longValue()));
            }
            new Gson().toJson(markPoints);
            dotView.setPoints(markPoints);
        }

        // Type 3 files report their state through orderStatusText and never show the error layout.
        // The other types use the error layout and its action button.
        if (audioFile.getFileType() == 3) {
            switch (lastEditIndex) {
                case 0:
                    errorLayout.setVisibility(View.GONE);
                    audioToTxtLayout.setVisibility(View.VISIBLE);
                    updateBottomButton();
                    setViewState(bottomLeftLayout, 4);
                    setViewState(bottomRightLayout, 4);
                    break;
                case 4:
                    setViewState(bottomLeftLayout, 1);
                    setViewState(bottomRightLayout, 1);
                    // A file flagged with IsSwitchPart keeps the convert layout visible and has
                    // its bottom button refreshed, even when finished.
                    if (audioFile.getIsSwitchPart()) {
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.VISIBLE);
                        updateBottomButton();
                    } else {
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        orderStatusText.setText("已完成");
                    }
                    break;
                case 5:
                    setViewState(bottomLeftLayout, 4);
                    setViewState(bottomRightLayout, 4);
                    errorLayout.setVisibility(View.GONE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    orderStatusText.setText("转写失败");
                    break;
                default:
                    setViewState(bottomLeftLayout, 4);
                    setViewState(bottomRightLayout, 4);
                    errorLayout.setVisibility(View.GONE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    orderStatusText.setText("转写中");
                    break;
            }
        } else {
            switch (lastEditIndex) {
                case 0:
                    errorLayout.setVisibility(View.VISIBLE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    actionButton.setText("去转文字");
                    failMsgText.setText("音频文件已经准备就绪...");
                    setViewState(editLayout, 2);
                    anchorView.setVisibility(View.GONE);
                    ivPlayBottom.setVisibility(View.GONE);
                    markView.setVisibility(View.VISIBLE);
                    markView.setAlpha(0.6f);
                    setViewState(bottomLeftLayout, 4);
                    setViewState(bottomRightLayout, 4);
                    break;
                case 4:
                    setViewState(editLayout, 1);
                    anchorView.setVisibility(View.VISIBLE);
                    ivPlayBottom.setVisibility(View.VISIBLE);
                    markView.setVisibility(View.VISIBLE);
                    markView.setAlpha(1.0f);
                    if (audioFile.getIsSwitchPart()) {
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.VISIBLE);
                        updateBottomButton();
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    setViewState(bottomLeftLayout, 1);
                    setViewState(bottomRightLayout, 1);
                    break;
                case 5:
                    errorLayout.setVisibility(View.VISIBLE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    actionButton.setText("去转文字");
                    failMsgText.setText("转写失败，请重新发起转写");
                    setViewState(editLayout, 4);
                    anchorView.setVisibility(View.GONE);
                    ivPlayBottom.setVisibility(View.GONE);
                    markView.setVisibility(View.VISIBLE);
                    markView.setAlpha(0.6f);
                    setViewState(bottomLeftLayout, 4);
                    setViewState(bottomRightLayout, 4);
                    break;
                default:
                    errorLayout.setVisibility(View.VISIBLE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    setViewState(editLayout, 2);
                    anchorView.setVisibility(View.GONE);
                    ivPlayBottom.setVisibility(View.GONE);
                    markView.setVisibility(View.VISIBLE);
                    markView.setAlpha(0.6f);
                    actionButton.setText("刷新");
                    refreshText.setText("刷新");
                    failMsgText.setText("正在努力转写，请稍候...");
                    loadingHint.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                    setViewState(bottomLeftLayout, 4);
                    setViewState(bottomRightLayout, 4);
                    break;
            }
            // Auto-refresh starts for any state, finished ones included, as long as partCount is
            // positive. Type 3 files never start it here.
            if (partCount > 0) restoreSelectedPanel();
        }

        // Reached only on the local-file path. Server-loaded orders and samples return earlier.
        afterInitViews();
    }

    /**
     * The dialog is built once and reused, but its listener is replaced on every show.
     */
    public final void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new ConfirmDialog2(this, "文件正在处理", "确定要取消吗？", "暂不", "确定");
        }
        cancelDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            // Confirming stops the timer, dismisses the runner, cancels the transcription and then
            // cancels every task in TaskManager.
            @Override public void onConfirm() {
                stopAiTimer();
                loadingDialog.dismiss();
                ((SwitchTextDetailPresenter) presenter).stopAiTask();
                TaskManager.cancelAll();
            }
            @Override public void onCancel() {
                // Declining only dismisses the runner and resumes the timer; nothing is cancelled.
                loadingDialog.dismiss();
                if (aiPollPeriod > 0) {
                    startTimer(aiPollPeriod);
                }
            }
        });
        cancelDialog.show();
    }


/**
 * Detail screen for one transcript. It drives the playback controls, edit mode, keyword search, AI
 * summary, export, copy, translate and share from a single click handler keyed on view id.
 */
    public LinearLayout aiListLayout;
    public boolean isFloatingClosed;
    //当前搜索定位到的句子
    //当前匹配个数
    public TextView infoTv;
    public LinearLayout layoutFloating;
    public RelativeLayout layoutSearchMode;
    public LinearLayout jpBottomLayout;
    public LinearLayout layoutSearchInput;
    public TextView cancelText;
    public boolean hasUnsavedChanges;
    //转写状态
    //文件ID
    //时长转写是否可用
    //当前匹配的句子索引
    //当前匹配的位置
    //上一个匹配的位置
    //当前匹配的第几个
    public boolean isSpeakerPanelOpen = false;

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped here, before any branch runs, so a double tap cannot
        // start two requests or navigations.
        if(isFastClick()){
            return;
        }
        int id = v.getId();
        // In edit mode, leaving goes through the unsaved-edit confirmation instead of closing at
        // once.
        if (id == R.id.iv_finsh) {
            if (editMode) {
                showUnsavedEditDialog();  // 弹出二次确认
            } else {
                finish();
            }
            if(player != null && player.isPlaying()){
                player.pause();
            }
        } else if (id == R.id.fl_slyy) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_just_floating",false);
            launchActivity(RealTimeAsrV1Activity.class,bundle);
        } else if (id == R.id.iv_slyy) {
            frameFloatingPlayer.setVisibility(View.GONE);
        } else if (id == R.id.iv_edit) {
            // Editing needs some text and no AI generation in flight. Otherwise the list would be
            // rebound while AI output is still arriving.
            if (getAllSentences().equals("")){
                showToast("没有可编辑的文本");
            }else if (isAiGenerating){
                showToast("AI生成中，请等待完成后操作");
            }else{
                bottomIcon.setVisibility(View.GONE);
                // The AI keyword list is shown in edit mode only when there are keywords. An empty
                // or null list hides the whole AI panel.
                if (keywordList!=null && keywordList.size()!=0){
                    aiLayout.setVisibility(View.VISIBLE);
                    aiTipLayout.setVisibility(View.GONE);
                    aiLoadingLayout.setVisibility(View.GONE);
                    aiListLayout.setVisibility(View.VISIBLE);
                }else{
                    aiLayout.setVisibility(View.GONE);
                }
                // The flag is set on the adapter before replaceData, so the rebind already sees
                // edit mode.
                editMode = true;
                realTimeAdapter.setEditMode(editMode);
                realTimeAdapter.replaceData(textList);
                setViewState(editLayout, 2);
                anchorView.setVisibility(View.GONE);
                ivPlayBottom.setVisibility(View.GONE);
                saveText.setVisibility(View.VISIBLE);
                layoutSearchMode.setVisibility(View.VISIBLE);
                layoutSearchInput.setVisibility(View.GONE);
                previousView.setVisibility(View.GONE);
                editText.setText("");
                hideKeyboard(cancelText);
                // An empty query resets any search left over from before entering edit mode.
                searchText("");
            }
        } else if (id == R.id.iv_more) {
            if (getAllSentences().equals("")){
                showToast("无可用文本");
            }else{
                showMoreSettingPop();
            }
        } else if (id == R.id.tv_save) {
            // Saving clears the unsaved flag first, then leaves edit mode. That way the back
            // button no longer triggers the confirmation dialog.
            hasUnsavedChanges = false;
            bottomLayout.setVisibility(View.VISIBLE);
            jpBottomLayout.setVisibility(View.GONE);
            editMode = false;
            refreshPanels();
            submitMarkEdit(6, "","");
        } else if (id == R.id.iv_location) {
            // Manual locate turns off autoScrolling, so the list stays on currentPosition2 rather
            // than following playback.
            isLocating = true;
            autoScrolling = false;
            scrollToPosition(currentPosition2);
        } else if (id == R.id.tv_audio_to_title) {
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            // When status is 4 and the file is not marked switch-part, this button does nothing.
            if (lastEditIndex == 4 && !audioFile.isSwitchPart())
                return;
            aiActionType = 1;
            checkDurationLimit(aiActionType);
        } else if (id == R.id.tv_d_audio_to_title) {
            if (!UserManager.isLogin()) {
                showLoadingPop();
                return;
            }
            if (lastEditIndex == 4 && !audioFile.isSwitchPart())
                return;
            if (!UserManager.isVip()) {
                showLoadingPop();
                return;
            }
            aiActionType = 2;
            checkDurationLimit(aiActionType);
        } else if (id == R.id.tv_switch_txt) {
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            aiActionType = 1;
            // The action is chosen by the button's visible label, so any change to these label
            // strings must be matched here.
            if (actionButton.getText().toString().equals("去转文字")) {
                PreferenceUtils.put("gjzx_ly", "音频详情_点击去转文字");
                checkDurationLimit(aiActionType);
            } else if (actionButton.getText().toString().equals("刷新")) {
                presenter.getOrderDetail(orderId, "", true);
            }
        } else if (id == R.id.tv_switch_txt1) {
            if (!UserManager.isLogin()) {
                showLoadingPop();
                return;
            }
            if (!UserManager.isVip()) {
                showLoadingPop();
                return;
            }
            aiActionType = 2;
            // This compares against zxTitle, whatever title was last stored for the button. A
            // label that matches neither value does nothing.
            if (refreshText.getText().toString().equals(zxTitle)) {
                PreferenceUtils.put("gjzx_ly", "音频详情_点击去转文字");
                checkDurationLimit(aiActionType);
            } else if (refreshText.getText().toString().equals("刷新")) {
                presenter.getOrderDetail(orderId, "", true);
            }
        } else if (id == R.id.tv_switch_sx) {
            presenter.getOrderDetail(orderId, "", true);
        } else if (id == R.id.iv_top_ai) {
            // Audio ids -1, -2 and -3 mark sample audio, which skips the login and text checks. It
            // opens the AI screen with audioId and type 3.
            if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                launchActivity(AiV1Activity.class,
                        AiV1Activity.createArguments(audioId, "", 3));
            } else {
                if (!UserManager.isLogin()) {
                    LoginNavigator.toLogin(this);
                    return;
                }
                if (getAllSentences().equals("")) {
                    showToast("没有文字");
                    return;
                }

                // isAiClicked is set only after the login and empty-text checks pass.
                isAiClicked = true;

                // In both membership branches, sample audio opens with audioId and type 3. Every
                // other file opens with orderId and type 1.
                if (!UserManager.isVip()) {
                    if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)
                            && !TextUtils.isEmpty(audioFile.getTask_code())) {
                        launchActivity(AiV1Activity.class, AiV1Activity.createArguments(audioId, "", 3));
                    } else if (orderDetail != null && !TextUtils
                            .isEmpty(aiTaskCode)) {
                        launchActivity(AiV1Activity.class, AiV1Activity.createArguments("", orderId, 1));
                    } else {
                        if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                            launchActivity(AiV1Activity.class,
                                    AiV1Activity.createArguments(audioId, "", 3));
                        } else {
                            launchActivity(AiV1Activity.class, AiV1Activity.createArguments("", orderId, 1));
                        }
                    }
                } else {
                    if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)
                            && !TextUtils.isEmpty(audioFile.getTask_code())) {
                        launchActivity(AiV1Activity.class, AiV1Activity.createArguments(audioId, "", 3));
                    } else if (orderDetail != null && !TextUtils
                            .isEmpty(aiTaskCode)) {
                        launchActivity(AiV1Activity.class, AiV1Activity.createArguments("", orderId, 1));
                    } else {
                        if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                            launchActivity(AiV1Activity.class,
                                    AiV1Activity.createArguments(audioId, "", 3));
                        } else {
                            launchActivity(AiV1Activity.class, AiV1Activity.createArguments("", orderId, 1));
                        }
                    }
                }
            }
        } else if (id == R.id.li_ai_tis) {
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            if (getAllSentences().equals("")) {
                showToast("没有文字");
                return;
            }

            if (!UserManager.isVip()) {
                // Trial gating example with freeMaxUseNum 3: with 3 left the tip dialog shows,
                // with 2 the task starts, with 1 the tip shows again, and with 0 the member dialog
                // shows.
                if (freeEnableUseNum <= 0) {
                    showVipDialog("AI功能 免费体验已用完", false, true, "开通会员享受更多AI权益");
                } else if (freeMaxUseNum == freeEnableUseNum || freeEnableUseNum == 1) {
                    showFreeTrialDialog();
                } else {
                    aiMode = 1;
                    aiPrompt = "";
                    refreshPanels();
                    isAiRequested = true;
                    if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                        // Sample audio without a task code creates a task from the full text with
                        // type "3". If a task code exists, the existing task is queried instead.
                        if (TextUtils.isEmpty(audioFile.getTask_code())) {
                            presenter.createAiTask("3", "", "1", getAllSentences());
                        } else {
                            presenter.queryAiTask("1", audioFile.getTask_code());
                        }
                    } else if (orderDetail != null) {
                        // Orders create a task by orderId with no text, or query by aiTaskCode
                        // once it is known. When neither audioFile nor orderDetail applies, no
                        // request is sent.
                        if (TextUtils.isEmpty(aiTaskCode)) {
                            presenter.createAiTask("1", orderId, "1", "");
                        } else {
                            presenter.queryAiTask("1", aiTaskCode);
                        }
                    }
                }
            } else {
                // Members are limited only by vipEnableUseNum, and there is no trial tip dialog.
                if (vipEnableUseNum <= 0) {
                    showVipLimitDialog();
                } else {
                    aiMode = 1;
                    aiPrompt = "";
                    refreshPanels();
                    isAiRequested = true;
                    if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                        if (TextUtils.isEmpty(audioFile.getTask_code())) {
                            presenter.createAiTask("3", "", "1", getAllSentences());
                        } else {
                            presenter.queryAiTask("1", audioFile.getTask_code());
                        }
                    } else if (orderDetail != null) {
                        if (TextUtils.isEmpty(aiTaskCode)) {
                            presenter.createAiTask("1", orderId, "1", "");
                        } else {
                            presenter.queryAiTask("1", aiTaskCode);
                        }
                    }
                }
            }
        } else if (id == R.id.ll_container_trans) {
            MobclickAgent.onEventObject(this,"Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function","翻译"));
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            // Sample audio is refused before any status check.
            if (audioFile!=null&&(audioFile.getAudioId()==-1||audioFile.getAudioId()==-2||audioFile.getAudioId()==-3)){
                showToast("示例音频不支持翻译");
                return;
            }
            // With empty text and status 5 or 0, the click returns without a toast.
            if (TextUtils.isEmpty(getAllSentences()) && (lastEditIndex == 5 || lastEditIndex == 0)) {
                return;
            }
            // Only status 4 reaches the language picker, and only for members.
            if (lastEditIndex == 4) {
                if (!UserManager.isVip()) {
                    eventSource = "引导弹框_翻译";
                    showVipDialog("转写文稿翻译", false, true, "会员专享功能，支持中文、英文、日\n语、韩语西班牙语等常用语言互译");
                } else {
                    if (getAllSentences().equals("")) {
                        showToast("没有可翻译的文本");
                    } else {
                        showTightTranslatePicker(2,
                                languageList2, "", languageSelfCode.getLanguage_self_code());
                    }

                }
            } else if (lastEditIndex == 1 || lastEditIndex == 2 || lastEditIndex == 3) {
                showToast("请等待转写结果");
            } else {
                showToast("请先去转写文字");
            }
        } else if (id == R.id.ll_container_copy) {
            MobclickAgent.onEventObject(this,"Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function","复制"));
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            if (TextUtils.isEmpty(getAllSentences()) && (lastEditIndex == 5 || lastEditIndex == 0))
                return;
            if (lastEditIndex == 4) {
                if (getAllSentences().equals("")) {
                    showToast("没有可以复制的文本");
                } else {
                    // Non-members may copy only when deductTextTime is 1.
                    if (!UserManager.isVip()  && deductTextTime != 1) {
                        eventSource = "引导弹框_复制";
                        showVipDialog("该功能属于会员功能\n开通会员无限制使用", true, false, "");
                    } else if (setting != null) {
                        String sentences = buildCopyText(setting.isIsShowSpeaker(),
                                setting.isIsShowTime(), false, false, false, false);
                        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("", sentences);
                        // 将ClipData内容放到系统剪贴板里
                        cm.setPrimaryClip(mClipData);
                        showToast(getString(R.string.toast_copy_suc));
                    }
                }
            } else if (lastEditIndex == 1 || lastEditIndex == 2 || lastEditIndex == 3) {
                showToast("请等待转写结果");
            } else {
                showToast("请先去转写文字");
            }
        } else if (id == R.id.ll_container_share) {
            MobclickAgent.onEventObject(this,"Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function","分享"));

            // One package name gets the share popup. All others get the file share dialog.
            if(getPackageName().equals("cn.zhixiohao.speechtotext")){
                showSharePopup();
            } else {
                showFileShareDialog();
            }
        } else if (id == R.id.tv_mark) {
            MobclickAgent.onEventObject(this,"Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function","我的标记"));
            // Here aiActionType is whatever the last AI button set, or -1 if none has been pressed
            // yet.
            if (TextUtils.isEmpty(getAllSentences()) && (lastEditIndex == 5 || lastEditIndex == 0)) {
                showToast("请先去转写文字");
                checkDurationLimit(aiActionType);
                return;
            }
            if (lastEditIndex == 4) {
                showMarkPop();
            } else if (lastEditIndex == 1 || lastEditIndex == 2 || lastEditIndex == 3) {
                showToast("请等待转写结果");
            } else {
                showToast("请先去转写文字");
            }
        } else if (id == R.id.ll_play_sd || id == R.id.tv_play_sd) {
            MobclickAgent.onEventObject(this,"Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function","倍速播放"));
            showDoubleSpeedPop();
        } else if (id == R.id.iv_seek_left) {
            // The new position is p() minus 5000 plus 500, a net change of -4500. For example,
            // 12000 becomes 7500 and 2000 becomes -2500.
            seekPlayer((int) (player.getCurrentPosition() - 5000L) + 500, player);
            // After a manual seek, list following is turned off and the progress timer is
            // restarted on the same player.
            autoScrolling = false;
            startProgressTimer(player);

        } else if (id == R.id.iv_seek_right) {
            seekPlayer((int) (player.getCurrentPosition() + 5000L) + 500, player);
            autoScrolling = false;
            startProgressTimer(player);
        } else if (id == R.id.iv_play_pause) {
            togglePlayback();
        } else if (id == R.id.iv_jp_left) {
            // Moves the caret in the current paragraph's field one character left, stopping at 0.
            // If the row is not bound, the list scrolls first and the move is retried later.
            EditText editText = (EditText) realTimeAdapter.getViewByPosition(currentPosition2, R.id.et_result);
            if (editText != null) {
                int cursorPosition = editText.getSelectionStart();
                if (cursorPosition > 0) {
                    editText.setSelection(cursorPosition - 1);
                }
            } else {
                scrollToPosition(currentPosition2);
                // 等待列表滚动后再取输入框
                contentView2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditText editText = (EditText) realTimeAdapter.getViewByPosition(currentPosition2, R.id.et_result);
                        if (editText != null) {

                            // 向左移动
                            int cursorPosition = editText.getSelectionStart();
                            if (cursorPosition > 0) {
                                editText.setSelection(cursorPosition - 1);
                            }
                        }
                    }
                }, 500);
            }
        } else if (id == R.id.iv_jp_left_5) {
            // Same net -4500 step as the seek-left button, for the keyboard toolbar.
            seekPlayer((int) (player.getCurrentPosition() - 5000L) + 500, player);
            autoScrolling = false;
            startProgressTimer(player);

        } else if (id == R.id.iv_jp_pause) {
            togglePlayback();
        } else if (id == R.id.iv_jp_right_5) {
            // A net step of +4500. For example, 12000 becomes 17500.
            seekPlayer((int) (player.getCurrentPosition() + 5000L) + 500, player);
            autoScrolling = false;
            startProgressTimer(player);
        } else if (id == R.id.iv_jp_right) {
            // Moves the caret one character right, stopping at the text length.
            EditText editText = (EditText) realTimeAdapter.getViewByPosition(currentPosition2, R.id.et_result);
            if (editText != null) {
                // 向右移动
                int cursorPosition = editText.getSelectionStart();
                if (cursorPosition < editText.getText().length()) {
                    editText.setSelection(cursorPosition + 1);
                }
            } else {
                scrollToPosition(currentPosition2);
                // 等待列表滚动后再取输入框
                contentView2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditText editText = (EditText) realTimeAdapter.getViewByPosition(currentPosition2, R.id.et_result);
                        if (editText != null) {
                            // 向右移动
                            int cursorPosition = editText.getSelectionStart();
                            if (cursorPosition < editText.getText().length()) {
                                editText.setSelection(cursorPosition + 1);
                            }
                        }
                    }
                }, 500);
            }
        } else if (id == R.id.im_zd_dis) {
            // Closing the floating panel restores the convert-to-text bar and the anchor view, and
            // recomputes the bottom button.
            isFloatingClosed = false;
            layoutFloating.setVisibility(View.GONE);
            isSpeakerPanelOpen = false;
            audioToTxtLayout.setVisibility(View.VISIBLE);
            updateBottomButton();
            setViewState(editLayout, 1);
            anchorView.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_go_vip1) {
            // The flag is set before leaving for the member page, so the return to this screen can
            // tell a member-page round trip apart from other resumes.
            isVipRedirect = true;
            LoginNavigator.toBuyVip(this);
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.sourceParams("Um_Key_SourceEnterBuyPage", "被动触发_高精转写后遮罩查看全文"));
        } else if (id == R.id.tv_go_vip2) {
            isVipRedirect = true;
            LoginNavigator.toBuyVip(this);
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.sourceParams("Um_Key_SourceEnterBuyPage", "被动触发_高精转写后遮罩开通会员"));
        } else if (id == R.id.ll_container_txt) {
            if (audioFile!=null&&!TextUtils.isEmpty(audioFile.getContentText())){
                // The stored content text is parsed again on each export click, so realTimeBean
                // reflects the saved file rather than unsaved edits.
                realTimeBean = new Gson().fromJson(audioFile.getContentText(),
                        new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                if (TextUtils.isEmpty(joinSentences(realTimeBean.getText()))){
                    showToast("请先转写当前音频");
                    checkDurationLimit(1);
                    return;
                }

                // Export proceeds only for status 4 or 0. Status 5 asks to transcribe first, and
                // any other status means transcription is still running.
                if (audioFile.getSwitchTextStatus() == 4||audioFile.getSwitchTextStatus() == 0||audioFile.getSwitchTextStatus() == 5){
                    if (audioFile.getSwitchTextStatus() == 5) {
                        showToast("请先转写当前音频");
                        checkDurationLimit(1);
                        return;
                    }
                }else{
                    showToast("音频转写中，请稍后");
                    return;
                }


            } else if (audioFile==null||TextUtils.isEmpty(audioFile.getContentText())){
                showToast("请先转写当前音频");
                checkDurationLimit(1);
                return;
            }
            onShareClick(v);
        }else if (id == R.id.ll_container_word) {
            // Word and PDF export check for non-empty content text before parsing.
            if (audioFile!=null&&!TextUtils.isEmpty(audioFile.getContentText())){
                realTimeBean = new Gson().fromJson(audioFile.getContentText(),
                        new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                if (TextUtils.isEmpty(joinSentences(realTimeBean.getText()))){
                    showToast("请先转写当前音频");
                    checkDurationLimit(1);
                    return;
                }
                if (audioFile.getSwitchTextStatus() == 4||audioFile.getSwitchTextStatus() == 0||audioFile.getSwitchTextStatus() == 5){
                    if (audioFile.getSwitchTextStatus() == 5) {
                        showToast("请先转写当前音频");
                        checkDurationLimit(1);
                        return;
                    }
                }else{
                    showToast("音频转写中，请稍后");
                    return;
                }
            }else{
                if (audioFile==null||TextUtils.isEmpty(audioFile.getContentText())){
                    showToast("请先转写当前音频");
                    checkDurationLimit(1);
                    return;
                }
            }
            onShareClick(v);
        }else if (id == R.id.ll_container_pdf) {
            if (audioFile!=null&&!TextUtils.isEmpty(audioFile.getContentText())){
                realTimeBean = new Gson().fromJson(audioFile.getContentText(),
                        new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                if (TextUtils.isEmpty(joinSentences(realTimeBean.getText()))){
                    showToast("请先转写当前音频");
                    checkDurationLimit(1);
                    return;
                }
                if (audioFile.getSwitchTextStatus() == 4||audioFile.getSwitchTextStatus() == 0||audioFile.getSwitchTextStatus() == 5){
                    if (audioFile.getSwitchTextStatus() == 5) {
                        showToast("请先转写当前音频");
                        checkDurationLimit(1);
                        return;
                    }
                }else{
                    showToast("音频转写中，请稍后");
                    return;
                }
            }else{
                if (audioFile==null||TextUtils.isEmpty(audioFile.getContentText())){
                    showToast("请先转写当前音频");
                    checkDurationLimit(1);
                    return;
                }
            }
            onShareClick(v);
        } else if (id == R.id.tv_search) {
            if (getAllSentences().equals("")){
                showToast("没有可搜索的文本");
                return;
            }
            layoutSearchMode.setVisibility(View.GONE);
            layoutSearchInput.setVisibility(View.VISIBLE);
            // Opening search stops playback when S() is true, and swaps both play icons. The icon
            // set depends on the package name.
            if (player!=null&&player.isPlaying()) {
                if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                    playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                    ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_play_zld);
                }else{
                    playButton.setImageResource(R.mipmap.ic_ad_play);
                    ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_play);
                }
                player.pause();
                stopProgressTimer();
            }
            editText.requestFocus();
            showKeyboard(editText);
        } else if (id == R.id.iv_previous) {
            // Previous-match navigation works on four values. paragraphIndex is the paragraph,
            // matchIndex is the position in that paragraph's match list, currentMatch is the
            // character offset, and lastMatch is the paragraph last entered.
            if (editText.getText().toString().trim().equals("")){
                showToast("请输入内容");
                return;
            }
            if (matchCount == 0){
                return;
            }
            // At the first match of a paragraph, the search moves to the previous matching
            // paragraph. A result of -1 means there is none, so the click stops.
            if (matchIndex == 0) {
                int previousIndex = previousParagraphIndex(paragraphIndex);
                if(previousIndex == -1){
                    return;
                }
                paragraphIndex = previousIndex;
                new StringBuilder().append(paragraphIndex).append("==");
            }

            if(paragraphIndex == -1){
                return;
            }

            // Already at match 1 of matchCount, so stepping back stops instead of wrapping.
            if(currentMatchNo == 1){
                return;
            }

            //上一个满足条件的句子
            OrderRealTimeTextNewBean.Text text = textList.get(paragraphIndex);
            text.getSentences();

            String sentences = text.getSentences();
            String searchText = getSearchText();
            List<Integer> indexes = indexesOf(sentences, searchText);
            if (indexes!=null && indexes.size() > 0){
                new StringBuilder().append(lastMatch).append("==").append(paragraphIndex).append("==").append(matchIndex).append("==").append(currentMatch).append("==").append(indexes.size());
                //如果当前语段和上一个匹配的语段不一致，说明已经从这个语段结尾开始遍历了。直接定位到当前句子的尾。
                if(lastMatch != paragraphIndex){
                    lastMatch = paragraphIndex;

                    //遍历结束的下标
                    matchIndex = indexes.size() - 1;
                    currentMatch = indexes.get(matchIndex);
                    new StringBuilder().append(matchIndex).append("==").append(currentMatch);
                }else{
                    //正常遍历下标递减
                    matchIndex --;
                    if (matchIndex < 0) {
                        return;
                    }

                    currentMatch = indexes.get(matchIndex);
                    new StringBuilder().append(matchIndex).append("==").append(currentMatch).append("==").append(indexes.size());
                }

                realTimeAdapter.setCurrentPosition(paragraphIndex);

                // The highlight covers the match from its start offset to start plus query length.
                // For example, offset 25 with query length 4 highlights 25 to 29.
                realTimeAdapter.setSelection(currentMatch, searchText.length() + currentMatch);

                realTimeAdapter.notifyDataSetChanged();
            }else{
                //加载上一个满足查询条件的句子
                paragraphIndex = previousParagraphIndex(paragraphIndex);
                ivPrevMatch.performClick();
            }

            // The detail lookup uses the character offset of the highlighted match.
            currentDetail = findDetailByOffset(currentMatch);
            currentDetail.getSentences();

            EditText editText = (EditText) realTimeAdapter.getViewByPosition(paragraphIndex, R.id.et_result);
            if (editText!=null){
                scrollToSentenceAdjusted(editText);
            }else{
                scrollToPosition(paragraphIndex);
                // The row may not be bound until the scroll finishes, so its field is looked up
                // again after 500 ms.
                contentView2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditText editText = (EditText) realTimeAdapter.getViewByPosition(paragraphIndex, R.id.et_result);
                        if (editText!=null){
                            scrollToSentenceAdjusted(editText);
                        }
                    }
                }, 500);
            }
            // The counter is not lowered below 1.
            if(currentMatchNo == 1){
                return;
            }

            // A first step back from 0 shows 1. After that each step lowers the counter by one.
            if(currentMatchNo == 0) {
                currentMatchNo = 1;
            }else{
                currentMatchNo --;
            }
            matchCountView.setText(currentMatchNo + "/" + matchCount);
            text.getStartTime();
            // The seek bar follows the paragraph start time, parsed as an integer. A non-numeric
            // value throws NumberFormatException.
            playSeekBar.setProgress(Integer.valueOf(text.getStartTime()));
        } else if (id == R.id.iv_next) {
            if(matchCount == 0){
                return;
            }

            // When the counter is already at the last match, it wraps to 0 so the next step shows
            // 1.
            if (currentMatchNo == matchCount){
                currentMatchNo = 0;
            }

            // Once forward navigation has happened, the previous-match button's gravity is reset.
            setViewState(ivPrevMatch, 1);

            if (editText.getText().toString().trim().equals("")){
                showToast("请输入内容");
                return;
            }

            new StringBuilder().append(paragraphIndex).append("===").append(nextParagraphIndex(paragraphIndex));

            if(paragraphIndex == -1){
                return;
            }
            OrderRealTimeTextNewBean.Text text = textList.get(paragraphIndex);
            text.getSentences();

            String sentences = text.getSentences();
            String searchText = getSearchText();
            List<Integer> indexes = indexesOf(sentences, searchText);
            //如果搜索索引等于最大长度，判定当前句子的尾部已经搜索结束
            if (matchIndex == indexes.size() - 1){
                int nextIndex = nextParagraphIndex(paragraphIndex);
                if(nextIndex == -1){
                    return;
                }
                paragraphIndex = nextIndex;
                text = textList.get(paragraphIndex);
                sentences = text.getSentences();
                searchText = getSearchText();
                indexes = indexesOf(sentences, searchText);
            }
            if (indexes!=null && indexes.size() > 0){

                //如果当前语段和上一个匹配的语段不一致，说明已经从这个语段开头开始遍历了。直接定位到当前句子的头。
                if(lastMatch != paragraphIndex){
                    lastMatch = paragraphIndex;

                    //这是句子的卡头的索引
                    matchIndex = 0;
                    currentMatch = indexes.get(matchIndex);
                    new StringBuilder().append(matchIndex).append("==").append(currentMatch);
                }else{
                    //正常遍历索引递增
                    matchIndex ++;

                    // Stepping past the last offset or below 0 returns without moving the
                    // highlight.
                    if (matchIndex > indexes.size() - 1){
                        return;
                    }

                    if (matchIndex < 0) {
                        return;
                    }

                    currentMatch = indexes.get(matchIndex);
                    new StringBuilder().append(matchIndex).append("==").append(currentMatch).append("==").append(indexes.size());
                }


                realTimeAdapter.setCurrentPosition(paragraphIndex);

                realTimeAdapter.setSelection(currentMatch, searchText.length() + currentMatch);

                realTimeAdapter.notifyDataSetChanged();
            }else{
                // If this paragraph has no occurrence, the search advances and fires this button
                // again.
                paragraphIndex = nextParagraphIndex(paragraphIndex);
                ivNextMatch.performClick();
            }

            currentDetail = findDetailByOffset(currentMatch);
            currentDetail.getSentences();

            EditText editText = (EditText) realTimeAdapter.getViewByPosition(paragraphIndex, R.id.et_result);
            if (editText!=null){
                scrollToSentence(editText);
            }else{
                scrollToPosition(paragraphIndex);
                // The field is looked up again after 500 ms, once the scrolled row is bound.
                contentView2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditText editText = (EditText) realTimeAdapter.getViewByPosition(paragraphIndex, R.id.et_result);
                        if (editText!=null){
                            scrollToSentence(editText);
                        }
                    }
                }, 500);
            }

            // The counter is capped at matchCount. Wrapping happens only at the top of the next
            // click.
            if(currentMatchNo == matchCount){
                return;
            }

            currentMatchNo ++;

            matchCountView.setText(currentMatchNo + "/" + matchCount);
            text.getStartTime();
            playSeekBar.setProgress(Integer.valueOf(text.getStartTime()));
        } else if (id == R.id.tv_cancel) {
            layoutSearchMode.setVisibility(View.VISIBLE);
            layoutSearchInput.setVisibility(View.GONE);
            editText.setText("");
            hideKeyboard(cancelText);
            searchText("");
            previousView.setVisibility(View.GONE);
        } else if (id == R.id.tv_cut) {
            if (audioFile != null) {
                // With a loaded file, the editor opens with its title, local path and duration.
                String title = audioFile.getTitle();
                String fileLocalPath = audioFile.getFileLocalPath();
                Bundle bundle = new Bundle();
                bundle.putString("key_filename", title);
                bundle.putString("key_path", fileLocalPath);
                bundle.putInt("key_duration", audioFile.getDuration());
                launchActivity(EditFileV2Activity.class, bundle);
            } else {
                // Without a file, cutType is set to 4 and the presenter prepares the cut from the
                // stored path and title.
                cutType = 4;
                presenter.prepareCut(fileLocalPath, title);
            }

        }
    }



    public LinearLayout opLayout;
    public LinearLayout shareLayout;
    public DoubleClickPop clickPop;



    public ImageView finishIcon;
    public LinearLayout seekLeftLayout;
    public LinearLayout seekRightLayout;
    public ImageView jpLeftIcon;
    public ImageView jpLeft5Icon;
    public ImageView jpRight5Icon;
    public ImageView jpRightIcon;
    public TextView playSdText;
    public LinearLayout playSdLayout;
    public ImageView slyyIcon;
    public ImageView gjzxIcon;
    public TextView gjzxText;
    public RelativeLayout contentLayout2;
    public TextView catTimeText;
    public TextView catTimeMsgText;
    public ImageView zdDismissIcon;
    public TextView goVip1Text;
    public TextView goVip2Text;
    public TextView resultText;
    public View bottomView;

    @Override
    public void onDestroy() {
        // Playback, timers, callbacks and subscriptions are released before super.onDestroy, while
        // the fields they use are still set.
        stopPlayer();
        releaseTimers();
        releaseCallbacks();
        releaseSubscriptions();
        super.onDestroy();

        PreferenceUtils.put("gjzx_ly", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // In edit mode, back asks about unsaved edits instead of closing the screen.
            if (editMode) {
                showUnsavedEditDialog();
            } else {
                finish();
            }
        }
        // Every key, including back, is reported as unhandled.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A resumed screen starts with no AI request marked as pending.
        isAiRequested = false;

        // The "gjzx_ly" preference is cleared on pause and again on destroy, so its value does not
        // outlast this screen's foreground time.
        PreferenceUtils.put("gjzx_ly", "");

        // The player must be non-null before S() is checked. Both play icons are reset only when
        // S() returns true.
        if (player != null && player.isPlaying()) {
            player.pause();
            // The icon set depends on the package name, and both play buttons are kept in step.
            if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_play_zld);
            } else {
                playButton.setImageResource(R.mipmap.ic_ad_play);
                ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_play);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLanguageList();
        // The record is re-read by id only when one was loaded by id (a bean bundle has no
        // audioId).
        if (audioFile != null && !TextUtils.isEmpty(audioId)) {
            audioFile = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioId));
        }
        if (UserManager.isLogin()) {
            // The stored values must be Integers for these casts to succeed.
            freeMaxUseNum = (int) PreferenceUtils.get("free_max_use_num", 0);
            freeEnableUseNum = (int) PreferenceUtils.get("free_enable_use_num", 0);
            vipEnableUseNum = (int) PreferenceUtils.get("vip_enable_use_num", 0);

            // The three counts are fetched from the presenter only when all of them read 0, the
            // default used above. Any nonzero value skips the fetch.
            if (freeMaxUseNum == 0 && freeEnableUseNum == 0 && vipEnableUseNum == 0) {
                presenter.fetchUseNum();
            }
        }
        // The AI result is requested again on return only after the AI entry was clicked and an
        // order id exists.
        if (isAiClicked && !TextUtils.isEmpty(orderId)) {
            presenter.getOrderDetail(orderId, "", false);
        }

    }

    /**
     * ready, a non-null asrLangBean and loaded are the conditions autoStartSwitch waits for.
     * startedSwitch records that it has already fired.
     */
    public boolean startedSwitch = false;

    // Starts the conversion once, as soon as every precondition is met
    public void autoStartSwitch() {
        // All four conditions must hold at once, and this method can be called again as each one
        // becomes true. The flag is set before checkDurationLimit runs, so a nested or later call
        // cannot start the conversion a second time. Nothing shown here resets it.
        if (ready && asrLangBean != null && loaded && !startedSwitch) {
            startedSwitch = true;
            checkDurationLimit(1);
        }
    }


    /**
     * 初始化View基本信息
     */
    public final void initViews() {
        // Every field that other methods use, such as playButton in onPause, is assigned here, so
        // this must run before them. Each cast must match the view type in the layout, or a
        // ClassCastException is thrown.
        editLayout = (LinearLayout) findViewById(R.id.iv_edit);
        // All listeners set here go to this activity's onClick.
        editLayout.setOnClickListener(this);
        finishIcon = (ImageView) findViewById(R.id.iv_finsh);
        finishIcon.setOnClickListener(this);
        shareIcon = ivPlayBottom = (ImageView) findViewById(R.id.iv_more);
        ivPlayBottom.setOnClickListener(this);
        fileNameView = (TextView) findViewById(R.id.tv_file_title);
        createTimeView = (TextView) findViewById(R.id.tv_file_time);
        fileDurationText = (TextView) findViewById(R.id.tv_file_duration);
        coordinatorLayout = (ViewGroup) findViewById(R.id.coordinator);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        playSeekBar = (VerticalSeekBar) findViewById(R.id.seekbar_playbar_zxh);
        scheduleText = (TextView) findViewById(R.id.tv_schedule);
        contentView = (TextView) findViewById(R.id.tv_total_time);
        markView = findViewById(R.id.tv_mark);
        markView.setOnClickListener(this);
        seekLeftLayout = (LinearLayout) findViewById(R.id.iv_seek_left);
        seekLeftLayout.setOnClickListener(this);
        ivPlayPrimary = playButton = (ImageView) findViewById(R.id.iv_play_pause);
        playButton.setOnClickListener(this);
        seekRightLayout = (LinearLayout) findViewById(R.id.iv_seek_right);
        seekRightLayout.setOnClickListener(this);
        jpBottomLayout = (LinearLayout) findViewById(R.id.ll_jp_bottom);
        jpLeftIcon = (ImageView) findViewById(R.id.iv_jp_left);
        jpLeftIcon.setOnClickListener(this);
        jpLeft5Icon = (ImageView) findViewById(R.id.iv_jp_left_5);
        jpLeft5Icon.setOnClickListener(this);
        ivPlayIconSecondary = (ImageView) findViewById(R.id.iv_jp_pause);
        ivPlayIconSecondary.setOnClickListener(this);
        jpRight5Icon = (ImageView) findViewById(R.id.iv_jp_right_5);
        jpRight5Icon.setOnClickListener(this);
        jpRightIcon = (ImageView) findViewById(R.id.iv_jp_right);
        jpRightIcon.setOnClickListener(this);
        playSdText = (TextView) findViewById(R.id.tv_play_sd);
        playSdText.setOnClickListener(this);
        playSdLayout = (LinearLayout) findViewById(R.id.ll_play_sd);
        playSdLayout.setOnClickListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_container_op);
        frameFloatingPlayer = (FrameLayout) findViewById(R.id.fl_slyy);
        frameFloatingPlayer.setOnClickListener(this);
        slyyIcon = (ImageView) findViewById(R.id.iv_slyy);
        slyyIcon.setOnClickListener(this);
        opLayout = (LinearLayout) findViewById(R.id.ll_container_op);
        gjzxIcon = (ImageView) findViewById(R.id.iv_gjzx);
        gjzxText = (TextView) findViewById(R.id.tv_gjzx);
        bottomRightLayout = (LinearLayout) findViewById(R.id.ll_container_trans);
        bottomRightLayout.setOnClickListener(this);
        bottomLeftLayout = (LinearLayout) findViewById(R.id.ll_container_copy);
        bottomLeftLayout.setOnClickListener(this);
        shareLayout = (LinearLayout) findViewById(R.id.ll_container_share);
        shareLayout.setOnClickListener(this);
        orderStatusText = (TextView) findViewById(R.id.tv_order_status1);
        locationIcon = (ImageView) findViewById(R.id.iv_location);
        locationIcon.setOnClickListener(this);


        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        contentLayout2 = (RelativeLayout) findViewById(R.id.rl_con);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);


        audioToTitleText = (TextView) findViewById(R.id.tv_audio_to_title);
        audioToTitleText.setOnClickListener(this);
        dAudioToTitleText = (TextView) findViewById(R.id.tv_d_audio_to_title);
        dAudioToTitleText.setOnClickListener(this);
        audioToTxtLayout = (LinearLayout) findViewById(R.id.ll_audio_to_txt);
        audioToTxtLayout.setOnClickListener(this);
        errorLayout = (LinearLayout) findViewById(R.id.ll_container_start_switch);
        failMsgText = (TextView) findViewById(R.id.tv_fail_msg);
        actionButton = (TextView) findViewById(R.id.tv_switch_txt);
        actionButton.setOnClickListener(this);

        catTimeText = (TextView) findViewById(R.id.tv_cat_time);
        catTimeMsgText = (TextView) findViewById(R.id.tv_cat_time_msg);
        saveText = (TextView) findViewById(R.id.tv_save);
        saveText.setOnClickListener(this);

        contentView2 = findViewById(R.id.li_base);
        layoutFloating = (LinearLayout) findViewById(R.id.ll_zd);
        zdDismissIcon = (ImageView) findViewById(R.id.im_zd_dis);
        zdDismissIcon.setOnClickListener(this);
        goVip1Text = (TextView) findViewById(R.id.tv_go_vip1);
        goVip1Text.setOnClickListener(this);
        goVip2Text = (TextView) findViewById(R.id.tv_go_vip2);
        goVip2Text.setOnClickListener(this);
        rightLayout = (LinearLayout) findViewById(R.id.ll_container_txt);
        rightLayout.setOnClickListener(this);
        playbackLayout = (LinearLayout) findViewById(R.id.ll_container_word);
        playbackLayout.setOnClickListener(this);
        bottomLayout2 = (LinearLayout) findViewById(R.id.ll_container_pdf);
        bottomLayout2.setOnClickListener(this);

        resultText = (TextView) findViewById(R.id.tv_SeekBar_num);
        titleBarLayout = (LinearLayout) findViewById(R.id.li_title);
        layoutSearchMode = (RelativeLayout) findViewById(R.id.rl_title);
        anchorView = findViewById(R.id.tv_search);
        anchorView.setOnClickListener(this);
        layoutSearchInput = (LinearLayout) findViewById(R.id.ll_search);
        editText = (EditText) findViewById(R.id.et_search);
        inputEditText = editText;
        matchCountView = (TextView) findViewById(R.id.tv_num);
        ivPrevMatch = (ImageView) findViewById(R.id.iv_previous);
        ivPrevMatch.setOnClickListener(this);
        ivNextMatch = (ImageView) findViewById(R.id.iv_next);
        ivNextMatch.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        bottomView = findViewById(R.id.v_bootm);
        dotView = (DotView) findViewById(R.id.dot_view);
        // This view is registered for clicks without being kept in a field.
        findViewById(R.id.tv_cut).setOnClickListener(this);
        previousView = findViewById(R.id.ll_previous);


        retryLayout = (RelativeLayout) findViewById(R.id.rl_switch_txt1);
        retryLayout.setOnClickListener(this);
        refreshText = (TextView) findViewById(R.id.tv_switch_txt1);
        refreshText.setOnClickListener(this);
        loadingHint = (TextView) findViewById(R.id.tv_switch_sx);
        loadingHint.setOnClickListener(this);
        bottomIcon = (ImageView) findViewById(R.id.iv_top_ai);
        bottomIcon.setOnClickListener(this);
        aiLayout = (LinearLayout) findViewById(R.id.li_ai);
        aiTipText = (TextView) findViewById(R.id.tv_ai_tis);
        aiTipLayout = (LinearLayout) findViewById(R.id.li_ai_tis);
        aiTipLayout.setOnClickListener(this);
        aiRecyclerView = (RecyclerView) findViewById(R.id.rv_ai);
        aiListLayout = aiRecyclerContainer = (LinearLayout) findViewById(R.id.ll_rv);
        aiTipContainer = (RelativeLayout) findViewById(R.id.rl_ai_tis);
        guideImage = (ImageView) findViewById(R.id.iv_more_lang);

        aiLoadingLayout = (LinearLayout) findViewById(R.id.ll_ai_loading);

    }

    public final void showSelectionPopup(int x, int y, String startTime, String endTime) {
        // The popup is created once and reused for later selections.
        if (clickPop == null) {
            clickPop = new DoubleClickPop(this);
        }
        // The edit entry is hidden for audio ids -1, -2 and -3, and while edit mode is already on.
        // It is shown in every other case.
        if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
            clickPop.setEditVisible(false);
        } else if (editMode) {
            clickPop.setEditVisible(false);
        } else {
            clickPop.setEditVisible(true);
        }
        // The listener is replaced on every call, so its callbacks use this call's startTime and
        // endTime rather than those of an earlier selection.
        clickPop.setOnItemChildClickListener(new DoubleClickPop.DoubleClickListener() {
            @Override
            public void onEdit() {
                // Editing works by clicking the edit view, so it follows the same path as a tap on
                // that view.
                editLayout.performClick();
                clickPop.dismiss();
            }

            @Override
            public void onCopy() {
                List<OrderRealTimeTextNewBean.Text> textList = SwitchTextDetailV4Activity.this.textList;
                // The outer loop looks for the text item whose start and end times contain the
                // selected range. The inner loop then looks for the first detail in that item that
                // also contains it.
                for (OrderRealTimeTextNewBean.Text textItem : textList) {
                    // startTime, endTime and every item's times are parsed as int on each check. A
                    // value that is not an integer string throws NumberFormatException here.
                    if (Integer.parseInt(startTime) >= Integer.parseInt(textItem.getStartTime())
                            && Integer.parseInt(endTime) <= Integer.parseInt(textItem.getEndTime())) {
                        List<OrderRealTimeTextNewBean.Text.Detail> sentenceDetailList = textItem.getDetail();
                        for (OrderRealTimeTextNewBean.Text.Detail detail1 : sentenceDetailList) {
                            if (Integer.parseInt(startTime) >= Integer.parseInt(detail1.getStartTime())
                                    && Integer.parseInt(endTime) <= Integer.parseInt(detail1.getEndTime())
                            ) {
                                String copyText = detail1.getSentences();
                                // An empty sentence copies nothing and shows no toast, but the
                                // popup is still dismissed below.
                                if (!TextUtils.isEmpty(copyText)) {
                                    ClipboardManager cm = (ClipboardManager) SwitchTextDetailV4Activity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData mClipData = ClipData.newPlainText("", copyText);
                                    cm.setPrimaryClip(mClipData);
                                    showToast(getString(R.string.toast_copy_suc));
                                }
                                // This break leaves only the detail loop, and it runs even when
                                // the sentence is empty. The outer loop goes on checking the
                                // remaining text items.
                                break;
                            }
                        }
                    }
                }
                clickPop.dismiss();
            }

            @Override
            public void onMark(int color) {
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "添加标记"));
                // The analytics event is sent first. Then the marked range is passed to callDb
                // with this call's startTime and endTime.
                submitMarkEdit(1, startTime, endTime);
                clickPop.dismiss();
            }
        });
        clickPop.showPopupWindow(x, y);
    }


/**
 * Screen for reviewing and editing a transcript: a vertical seek bar drives playback, tapping a
 * segment seeks, and in edit mode each text change is mirrored into the paragraph's text list and
 * its per-phrase detail list. Pressing Enter or Done splits a paragraph in two.
 */
    public boolean splitPending;
    public EditText inputEditText;
    public int editPosition;
    /**
     * True while the soft keyboard is shown, false after it hides or after a seek ends.
     */
    /**
     * Progress at the last mark check; a mark is hit when it falls between this and the new
     * progress.
     */
    public int lastProgress = 0;
    public boolean pendingSave = false;

    /**
     * Needed because the touch listeners here do not call performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setListeners() {
        playSeekBar.setStartAndStopListener(new VerticalSeekBar.StartAndStopListener() {
            //开始拖动
            @Override
            public void onStartTrackingTouch(VerticalSeekBar verticalSeekBar) {
                resultText.setVisibility(View.VISIBLE);

            }

            @Override
            public void onStopTrackingTouch(VerticalSeekBar verticalSeekBar, int progress) {
                resultText.setVisibility(View.GONE);
                // 拖动完成
                isFinished = false;
                if (lastEditIndex == 4) {
                    clearEditState(SwitchTextDetailV4Activity.this);
                }

                isSeeking = false;

                // A seek exactly at either end is moved 500 progress units inward. Other positions
                // seek as they are.
                if (verticalSeekBar.getProgress() == verticalSeekBar.getMax()) {
                    seekPlayer(verticalSeekBar.getProgress() - 500, player);
                } else if (verticalSeekBar.getProgress() == 0) {
                    seekPlayer(verticalSeekBar.getProgress() + 500, player);
                } else {
                    seekPlayer(verticalSeekBar.getProgress(), player);
                }
                // A zero height means the list has not been laid out yet, so the scroll is
                // skipped.
                if (recyclerView != null && recyclerView.getHeight() > 0) {
                    scrollToTime(verticalSeekBar.getProgress());
                }
            }

            @Override
            public void onProgressChanged(VerticalSeekBar verticalSeekBar) {

            }
        });
        // 创建SeekBar的OnSeekBarChangeListener对象
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //播放暂停位置
                if (markList != null && markList.size() > 0) {
                    for (OrderRealTimeTextNewBean.Mark mark : markList) {
                        if (isInRange(Integer.parseInt(mark.getStartTime()), lastProgress, seekBar.getProgress())) {
                            pausePlayback();
                            break;
                        }
                    }
                    // lastProgress only advances while some mark or mark point exists.
                    lastProgress = seekBar.getProgress();
                } else {
                    // markPoints are checked only when the mark list is null or empty.
                    if (markPoints != null && markPoints.size() > 0) {
                        for (Integer point : markPoints) {
                            if (isInRange(Math.toIntExact(point), lastProgress, seekBar.getProgress())) {
                                pausePlayback();
                                break;
                            }
                        }
                        lastProgress = seekBar.getProgress();
                    }
                }

                scheduleText.setText(TimeUtils.formatTime(seekBar.getProgress()));
                resultText.setText(TimeUtils.formatTime(seekBar.getProgress()));

                // 计算TextView的新位置
                int seekBarHeight = seekBar.getHeight();
                int thumbHeight = seekBar.getThumb().getIntrinsicHeight();
                // The cast to double avoids integer division. For example, height 1000, thumb 40
                // and progress 30000 of 60000 put the label at 0.5 * 960 = 480.
                int textViewY = (int) ((double) seekBar.getProgress() / seekBar.getMax() * (seekBarHeight - thumbHeight));

                // 更新TextView的位置
                resultText.setY(textViewY);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 当用户开始拖动SeekBar时调用
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 当用户停止拖动SeekBar时调用
            }
        });
        aiKeyWordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!editMode) {
                    // The first keyword row does nothing when tapped.
                    if (position == 0) {
                        return;
                    }

                    anchorView.performClick();
                    editText.setText(keywordList.get(position));

                    // The title is read from the edit text 500 ms later, so any change made to it
                    // in between is what gets sent.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchText(editText.getText().toString().trim());
                        }
                    }, 500);
                }
            }
        });

        //转文字列表点击事件
        realTimeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Taps on the avatar, name or time look up the speaker's role index. The analytics
                // event and the panel only fire when a role matches.
                if (view.getId() == R.id.iv_heard || view.getId() == R.id.tv_name || view.getId() == R.id.tv_name_all || view.getId() == R.id.tv_time) {
                    int speakerId = textList.get(position).getSpeakerId();
                    for (int i = 0; i < roleList.size(); i++) {
                        if (speakerId == roleList.get(i).getSpeakerId()) {
                            MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "点击说话人头像"));
                            showSpeakerNamePop(i, position);
                            break;
                        }
                    }
                    return;
                }
            }
        });

        //转文字列表长按事件
        realTimeAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Scrolling is turned off only while editing with the keyboard shown. Returning
                // false leaves the long click unconsumed.
                if (editMode && isFinished) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }
                return false;
            }
        });
        realTimeAdapter.setItemActionListener(new RealTimeAdapter.ItemActionListener() {
            @Override
            public void onSpanClick(View view, String startTime, String endTime, int pos) {
                currentPosition2 = pos;
                SwitchTextDetailV4Activity.this.onSentenceClick(view, startTime, endTime);
            }

            @Override
            public void onKey(EditText editText, int keyCode, KeyEvent event, int pos) {
                // Only key-down is handled, so one delete press is processed once.
                if (editMode && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleMergeParagraph(editText.getSelectionStart(), pos, editText);
                }
            }

            @Override
            public void onTouch(MotionEvent motionEvent, EditText editText, int pos) {
                // pointStartIndex and pointEndIndex hold raw screen X and Y of the touch release,
                // not text indices.
                editPosition = pos;
                // 判断触摸事件的类型
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // 触摸事件结束
                    // 这里可以获取触摸事件的结束位置
                    pointStartIndex = (int) motionEvent.getRawX(); // 结束位置的X坐标
                    pointEndIndex = (int) motionEvent.getRawY(); // 结束位置的Y坐标

                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count, int item_position_edit) {
                // Any text that differs from the stored paragraph clears pendingSave, so edits are
                // mirrored again.
                if (!textList.get(item_position_edit).getSentences().equals(charSequence.toString())) {
                    pendingSave = false;
                }

                String s = charSequence.toString();
                if (editMode && !pendingSave) {
                    // Exceptions from substring bounds or time parsing end up here, and then only
                    // the paragraph text is taken from the editor.
                    try {
                        if (splitPending) {
                            splitPending = false;
                            //分段功能
                            List<OrderRealTimeTextNewBean.Text.Detail> detail = textList.get(item_position_edit).getDetail();
                            int idex_end = 0;
                            for (int i = 0; i < detail.size(); i++) {
                                idex_end += detail.get(i).getSentences().length();
                                int idex_start = idex_end - detail.get(i).getSentences().length();
                                // Both ends are inclusive, so a cursor sitting exactly between two
                                // details matches the earlier one. Then s4 is empty and no empty
                                // detail is created.
                                if (start >= idex_start && start <= idex_end) {
                                    boolean containsFlag = false;//默认无
                                    // A mark that exactly matches detail i's times is removed
                                    // here. When the detail is split it is re-added as two marks,
                                    // one for each half.
                                    for (int j = 0; j < markList.size(); j++) {
                                        if (markList.get(j).getStartTime().equals(detail.get(i).getStartTime()) && markList.get(j).getEndTime().equals(detail.get(i).getEndTime())) {
                                            markList.remove(j);
                                            containsFlag = true;
                                            break;
                                        }
                                    }
                                    // This is the share of detail i that lies before the cursor,
                                    // rounded to one decimal. For example, sentences of length 10,
                                    // idex_end 30 and start 26 give (10 - 4) / 10 = "0.6".
                                    String endTime1 = new DecimalFormat("0.0").format((detail.get(i).getSentences().length() - (idex_end - start)) / (double) detail.get(i).getSentences().length());
                                    // This interpolates the split time inside detail i's span.
                                    // With start "1000", end "3000" and the share 0.6, it gives
                                    // 2000 * 0.6 + 1000 = "2200". Because the share is rounded to
                                    // tenths, the split time is only as fine as a tenth of the
                                    // span. Non-numeric times throw here, and the catch below
                                    // drops the whole split.
                                    String endTime2 = new DecimalFormat("#").format((Integer.parseInt(detail.get(i).getEndTime()) - Integer.parseInt(detail.get(i).getStartTime())) * Double.parseDouble(endTime1) + Integer.parseInt(detail.get(i).getStartTime()));
                                    String sentences = textList.get(item_position_edit).getSentences();
                                    // s1 and s3 are the whole paragraph before and after the
                                    // cursor; s2 and s4 are only detail i's part before and after
                                    // it. All four index the stored sentences, not charSequence.
                                    String s1 = sentences.substring(0, start);
                                    String s2 = sentences.substring(idex_start, start);
                                    String s3 = sentences.substring(start, sentences.length());
                                    String s4 = sentences.substring(start, idex_end);
                                    // With the cursor at the very end nothing is split, but the
                                    // adapter is still refreshed below.
                                    if (!s3.equals("")) {
                                        OrderRealTimeTextNewBean.Text text = new OrderRealTimeTextNewBean.Text();
                                        text.setStartTime(endTime2);
                                        text.setEndTime(textList.get(item_position_edit).getEndTime());
                                        text.setSentences(s3);
                                        text.setSpeakerName(textList.get(item_position_edit).getSpeakerName());
                                        text.setSpeakerId(textList.get(item_position_edit).getSpeakerId());
                                        text.setBgColor(textList.get(item_position_edit).getBgColor());
                                        List<OrderRealTimeTextNewBean.Text.Detail> detailList = new ArrayList<>();
                                        for (int j = 0; j < detail.size(); j++) {
                                            if (j == i) {
                                                if (!s4.equals("")) {
                                                    //分段后
                                                    OrderRealTimeTextNewBean.Text.Detail detailValue = new OrderRealTimeTextNewBean.Text.Detail();
                                                    detailValue.setSentences(s4);
                                                    detailValue.setStartTime(endTime2);
                                                    detailValue.setEndTime(detail.get(j).getEndTime());
                                                    detailList.add(detailValue);
                                                    if (containsFlag) {
                                                        OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                                        mark.setStartTime(endTime2);
                                                        mark.setEndTime(detail.get(j).getEndTime());
                                                        markList.add(mark);
                                                    }
                                                }
                                            } else if (j > i) {
                                                OrderRealTimeTextNewBean.Text.Detail detailValue = new OrderRealTimeTextNewBean.Text.Detail();
                                                detailValue.setSentences(detail.get(j).getSentences());
                                                detailValue.setStartTime(detail.get(j).getStartTime());
                                                detailValue.setEndTime(detail.get(j).getEndTime());
                                                detailList.add(detailValue);
                                            }
                                        }
                                        text.setDetail(detailList);
                                        // The second half goes right after the edited paragraph,
                                        // so positions after item_position_edit shift by one.
                                        textList.add(item_position_edit + 1, text);

                                        //分段前
                                        detail.get(i).setEndTime(endTime2);
                                        detail.get(i).setSentences(s2);
                                        textList.get(item_position_edit).setSentences(s1);
                                        textList.get(item_position_edit).setEndTime(endTime2);
                                        if (containsFlag) {
                                            OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                            mark.setStartTime(detail.get(i).getStartTime());
                                            mark.setEndTime(detail.get(i).getEndTime());
                                            markList.add(mark);
                                        }
                                        // This drops every detail after i, so the first paragraph
                                        // keeps only 0..i. The k-- makes the same index be checked
                                        // again after each removal.
                                        for (int k = 0; k < detail.size(); k++) {
                                            if (k > i) {
                                                detail.remove(k);
                                                k--;
                                            }
                                        }
                                        textList.get(item_position_edit).setDetail(detail);
                                    }

                                    for (int l = 0; l < textList.size(); l++) {
                                        new Gson().toJson(textList.get(l));
                                    }

                                    // realTimeBean is only rewritten when a mark was split;
                                    // otherwise only the adapter sees the new lists.
                                    if (containsFlag) {
                                        realTimeBean.setMark(markList);
                                        realTimeBean.setText(textList);
                                    }
                                    realTimeAdapter.replaceData(textList);
                                    return;
                                }
                            }

                        } else {
                            // count 0 means a pure deletion of the range [start, start + before).
                            if (count == 0) {
                                //删除
                                new Gson().toJson(cropDetails(start, (start + before), textList.get(item_position_edit).getDetail(), textList.get(item_position_edit).getSentences()));
                                List<OrderRealTimeTextNewBean.Text.Detail> detail = cropDetails(start, (start + before), textList.get(item_position_edit).getDetail(), textList.get(item_position_edit).getSentences());
                                textList.get(item_position_edit).setSentences(charSequence.toString());
                                textList.get(item_position_edit).setDetail(detail);
                                new Gson().toJson(textList.get(item_position_edit));
                            } else {
                                new Gson().toJson(textList.get(item_position_edit).getDetail());
                                if (textList.get(item_position_edit).getDetail().size() != 0) {
                                    int idex_end = 0;
                                    for (OrderRealTimeTextNewBean.Text.Detail detailValue : textList.get(item_position_edit).getDetail()) {
                                        idex_end += detailValue.getSentences().length();

                                        int idex_start = idex_end - detailValue.getSentences().length();
                                        if (start >= idex_start && start <= idex_end) {
                                            String sentences = detailValue.getSentences();
                                            String replaceSentences = charSequence.toString();
                                            textList.get(item_position_edit).setSentences(replaceSentences);
                                            replaceSentences.substring(idex_start, idex_end + count - before);
                                            // The detail grows by the inserted count, less the
                                            // before characters replaced. For details "abc" and
                                            // "def", inserting "X" at 4 gives "abcdXef", and
                                            // substring(3, 7) = "dXef". Inserting at 3 joins the
                                            // first detail as "abcX".
                                            detailValue.setSentences(replaceSentences.substring(idex_start, idex_end + count - before));
                                            break;
                                        }
                                    }
                                } else {
                                    // A paragraph with no details gets a single detail spanning
                                    // the paragraph's own start and end.
                                    List<OrderRealTimeTextNewBean.Text.Detail> detailList = new ArrayList<>();
                                    OrderRealTimeTextNewBean.Text.Detail detailValue = new OrderRealTimeTextNewBean.Text.Detail();
                                    String replaceSentences = charSequence.toString();
                                    textList.get(item_position_edit).setSentences(replaceSentences);
                                    detailValue.setSentences(replaceSentences);
                                    detailValue.setStartTime(textList.get(item_position_edit).getStartTime());
                                    detailValue.setEndTime(textList.get(item_position_edit).getEndTime());
                                    detailList.add(detailValue);
                                    textList.get(item_position_edit).setDetail(detailList);
                                }
                            }
                        }

                    } catch (Exception e) {
                        textList.get(item_position_edit).setSentences(charSequence.toString());
                    }

                }

            }

            public void onFinishEditing() {
                finishEditing();
            }

            @Override
            public void onFirstItemBound() {
                // Nothing waits for the first row here: marks and panels are set when the data loads.
            }

            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (editMode) {
                    if (actionId == EditorInfo.IME_ACTION_SEND
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null
                            && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // Set before applyEdit so the next edit-mode onTextChanged takes the split
                        // path. The flag is cleared there on first use.
                        splitPending = true;
                        applyEdit(v);

                    } else if (actionId == 67) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        }
                    }
                }
            }
        });
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // The height is 0 when the keyboard closes.
                if (height > 0) {
                    onKeyboardShown(height);
                } else {
                    onKeyboardHidden(height);
                }
            }

            public void onKeyboardHidden(final int height) {
                // isFinished is true only while the soft keyboard is shown; the long-press handler
                // reads it.
                isFinished = false;

                jpBottomLayout.setVisibility(View.GONE);
                // The play icon click is posted so it runs after this callback returns.
                playButton.post(new Runnable() {
                    @Override
                    public void run() {
                        playButton.performClick();
                    }
                });

                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }

            public void onKeyboardShown(final int height) {
                isFinished = true;

                jpBottomLayout.setVisibility(View.VISIBLE);
                // The left panel is first made INVISIBLE, which keeps its space, then GONE 100 ms
                // later, when playback progress is also refreshed.
                contentLayout.setVisibility(View.INVISIBLE);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentLayout.setVisibility(View.GONE);
                        updateProgress(player);
                    }
                }, 100);


            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //面板开关
                if (isSpeakerPanelOpen) {
                    // While the speaker panel is open the list consumes every touch, so it neither
                    // scrolls nor takes taps.
                    return true;
                } else {
                    return false;
                }
            }
        });
        recyclerView.setOnScrollListener(onScrollListener);

        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Enter on key-down hides the keyboard and sends the title, first as "" and then
                // as the trimmed text. Returning false lets the key event continue.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searchText("");
                    searchText(editText.getText().toString().trim());
                }
                return false;
            }
        });
    }

/**
 * Detail screen for a transcribed audio file. It hosts the playback speed, export and share
 * popups, and it receives usage counts through AiTaskListener.
 */
    /**
     * Position compared against the visible range in isCurrentItemVisible.
     */
    /**
     * "0" by default; only the two URL-share actions change it.
     */
    public ExportAuidoPopup exportAudioPop;
    /**
     * Initial selection for the speed popup; it is overwritten on each pick so that a rebuilt
     * popup shows the last choice.
     */
    /**
     * Passed to the share popup each time it is rebuilt.
     */
    public int sharePopMode = 0;

    public ConfirmDialog2 exportDialog;

    public final void showDoubleSpeedPop() {
        if (doubleSpeedPop == null) {
            doubleSpeedPop = new DoubleSpeedPop(this);
            doubleSpeedPop.updateSelection(defaultSpeedIndex);
        }
        doubleSpeedPop.setOnItemClickListener(new DoubleSpeedPop.OnSpeedSelectListener() {
            @Override
            public void onSpeedSelected(int position, SpeedOption item) {
                // The chosen index is stored on the activity because the popup is discarded after
                // each pick. The next call builds a new popup and restores this selection from
                // defaultSpeedIndex.
                defaultSpeedIndex = position;
                playSdText.setText(item.getLabel());
                setPlaybackSpeed(item.getSpeed());
                doubleSpeedPop.dismiss();
                if (doubleSpeedPop != null) {
                    doubleSpeedPop = null;
                }
            }
        });
        doubleSpeedPop.showPopupWindow();
    }

    public final boolean isCurrentItemVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // The message is built but never logged.
        new StringBuilder().append("Ui滑动firstVisibleItemPosition=").append(firstVisibleItemPosition)
                .append("lastVisibleItemPosition=").append(lastVisibleItemPosition).append("当前滑动的item=")
                .append(currentPosition2);
        // The range check is inclusive at both ends. Example: first visible 3, last visible 7 and
        // current 7 gives true; current 8 gives false.
        return lastVisibleItemPosition >= currentPosition2 && currentPosition2 >= firstVisibleItemPosition;
    }

    public final void showExportAudioPop(AudioFileBean bean) {
        if (exportAudioPop == null) {
            // The popup is positioned only when it is first created; later calls reuse it and only
            // swap in the new bean.
            exportAudioPop = new ExportAuidoPopup(this, bean, "详情页");
            exportAudioPop.setPopupGravity(Gravity.BOTTOM);
        } else {
            exportAudioPop.setAudioBean(bean);
        }
        exportAudioPop.showPopupWindow();
    }

    public final void showExportDialog(final AudioFileBean audioBean, final String path) {
        if (exportDialog == null) {
            exportDialog = new ConfirmDialog2(this,
                    getResources().getString(R.string.dialog_title_export),
                    "导出位置：\n" + AppConstants.EXPORT_AUDIO_DIR,
                    null,
                    "确认");
        }
        // The listener is set again on every call, so onConfirm always sees this call's bean and
        // path even though the dialog itself is reused.
        exportDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                String dirPath = AppConstants.EXPORT_AUDIO_DIR + File.separator;
                com.blankj.utilcode.util.FileUtils.createOrExistsDir(dirPath);
                // A null bean means the raw path is exported; otherwise the bean's title and local
                // file are used and the path argument is ignored.
                if (audioBean == null) {
                    String targetPath = dirPath + new File(path).getName() + "." + FileUtils.getExtension(path);
                    if (com.blankj.utilcode.util.FileUtils.copy(path, targetPath)) {
                        showToast("导出成功");
                    }
                } else {
                    String targetPath = dirPath + audioBean.getTitle() + "." + FileUtils.getExtension(audioBean.getFileLocalPath());
                    if (com.blankj.utilcode.util.FileUtils.copy(audioBean.getFileLocalPath(), targetPath)) {
                        showToast("导出成功");
                    }
                }
                // The dialog closes whether or not the copy succeeded; the success toast appears
                // only when the copy returns true.
                exportDialog.dismiss();
            }

            @Override
            public void onCancel() {
                exportDialog.dismiss();
            }
        });
        exportDialog.show();
    }

    @Override
    public void onAifnUseInfo(AifnUseInfoBean bean) {
        // A null bean leaves the previous usage counts unchanged.
        if (bean != null) {
            freeMaxUseNum = bean.getFree_max_use_num();
            freeEnableUseNum = bean.getFree_enable_use_num();
            vipEnableUseNum = bean.getVip_enable_use_num();
        }
    }

    public final void showShareFilePop() {
        // Created once and reused; the click listener is replaced on every call.
        if (dialog == null) {
            dialog = new AudioShareFilePop(this);
        }
        dialog.setListener(new AudioShareFilePop.ShareListener() {
            @Override
            public void onShareMore() {
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "音频文件"));
                if (audioFile != null) {
                    showLoading();
                    // Copying the audio can take a while, so it runs on a new worker thread.
                    // Hiding the loading view and opening the file in another app go back through
                    // runOnUiThread, because views may only be touched on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The copy is named after the audio title, not the local file name;
                            // only the suffix comes from the local file. Two recordings with the
                            // same title and suffix therefore resolve to the same target path.
                            String url = AppConstants.EXPORT_AUDIO_DIR + File.separator + audioFile.getTitle() + "." + FileUtils.getExtension(new File(audioFile.getFileLocalPath()).getName());
                            com.blankj.utilcode.util.FileUtils.copy(audioFile.getFileLocalPath(), url);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    FileShareHelper.share(SwitchTextDetailV4Activity.this, url);
                                }
                            });
                        }
                    }).start();
                } else {
                    // With no local audio file, the click is not carried out now: a pending-action
                    // code is stored and the audio is requested by URL and id. Each share button
                    // stores its own code (7 here, 5 for TXT, 6 for captions, 4 for PDF), so the
                    // codes must stay distinct.
                    cutType = 7;
                    ((SwitchTextDetailPresenter) presenter)
                            .loadAudioByUrl(fileLink,
                            title);
                }
            }

            @Override
            public void onShareWx() {
                if (audioFile != null) {
                    showLoading();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String url = AppConstants.EXPORT_AUDIO_DIR + File.separator + audioFile.getTitle() + "." + FileUtils.getExtension(new File(audioFile.getFileLocalPath()).getName());
                            com.blankj.utilcode.util.FileUtils.copy(audioFile.getFileLocalPath(), url);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    FileShareHelper.shareTo(SwitchTextDetailV4Activity.this, url, FileShareHelper.WECHAT);
                                }
                            });

                        }
                    }).start();
                } else {
                    cutType = 5;
                    ((SwitchTextDetailPresenter) presenter)
                            .loadAudioByUrl(fileLink,
                            title);
                }
            }

            @Override
            public void onShareQq() {
                if (audioFile != null) {
                    showLoading();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String url = AppConstants.EXPORT_AUDIO_DIR + File.separator + audioFile.getTitle() + "." + FileUtils.getExtension(new File(audioFile.getFileLocalPath()).getName());
                            com.blankj.utilcode.util.FileUtils.copy(audioFile.getFileLocalPath(), url);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    FileShareHelper.shareTo(SwitchTextDetailV4Activity.this, url, FileShareHelper.QQ);
                                }
                            });

                        }
                    }).start();
                } else {
                    cutType = 6;
                    ((SwitchTextDetailPresenter) presenter)
                            .loadAudioByUrl(fileLink,
                            title);
                }
            }

            @Override
            public void onSaveFile() {
                // PDF export of the audio goes through the confirm dialog instead of a
                // worker-thread copy, and the share popup is closed first.
                if (audioFile != null) {
                    SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                    // The audio file is known to be non-null here, so the export dialog takes the
                    // bean branch and the empty path is never used.
                    activity.showExportDialog(activity.audioFile, "");
                    dialog.dismiss();
                } else {
                    cutType = 4;
                    ((SwitchTextDetailPresenter) presenter)
                            .loadAudioByUrl(fileLink,
                            title);
                }
            }
        });
        dialog.showPopupWindow();
    }

    public final void showFileShareDialog() {
        if (audioFile != null) {
            // Audio ids -1, -2 and -3 are given the default folder name and id before the share
            // popup is built.
            if (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3) {
                audioFile.setFolderName(AppConstants.defaultFolderName);
                audioFile.setFolderId((Long) DBFolderUtils.queryDefFolderId(UserManager.getUserId()).get("defFolderId"));
            }
        }
        if (fileListSharePop != null) {
            fileListSharePop = null;
        }
        // The popup is rebuilt on every call so that it loads the current deductTextTime and gets
        // fresh listeners.
        fileListSharePop = new FileListAudioSharePop(this);
        fileListSharePop.loadShareConfig(deductTextTime);
        fileListSharePop.setOnItemClickListener(new FileListAudioSharePop.ShareActionListener() {
            @Override
            public void onWordShare() {
                // Sharing is blocked while getLastEditIndex returns 1, 2 or 3; those values only
                // show the "please wait for the transcription result" toast. Every text share
                // below uses the same guard.
                if (lastEditIndex != 1
                        && lastEditIndex != 2
                        && lastEditIndex != 3) {
                    // This event and eventSource are recorded before the empty-text check, so they
                    // are logged even when the export is refused.
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出word"));
                    SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                    activity.eventSource = "引导弹框_分享文档【导出文字】";
                    // Empty text is handled in two ways: index 4 reports that there is no text to
                    // share, and any other index asks the user to transcribe first and switches
                    // the index to 1. Either way nothing is exported.
                    if (TextUtils.isEmpty(getAllSentences())) {
                        if (lastEditIndex == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            checkDurationLimit(1);
                        }
                        return;
                    }
                    onShareClick(playbackLayout);
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onTxtShare() {
                if (lastEditIndex != 1
                        && lastEditIndex != 2
                        && lastEditIndex != 3) {
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出TXT"));
                    SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                    activity.eventSource = "引导弹框_分享文档【导出文字】";
                    // Same empty-text rule as the Word share; only the exported layout and the
                    // event type differ.
                    if (TextUtils.isEmpty(getAllSentences())) {
                        if (lastEditIndex == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            checkDurationLimit(1);
                        }
                        return;
                    }
                    onShareClick(rightLayout);
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onZmShare() {
                if (lastEditIndex != 1
                        && lastEditIndex != 2
                        && lastEditIndex != 3) {
                    // No analytics event or eventSource is recorded for caption sharing. On
                    // non-empty text, the text list and the hint view's current text go to share.
                    if (TextUtils.isEmpty(getAllSentences())) {
                        if (lastEditIndex == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            checkDurationLimit(1);
                        }
                        return;
                    }
                    ((SwitchTextDetailPresenter) presenter)
                            .exportSegments(textList,
                            fileNameView.getText().toString());
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onPdfShare() {
                if (lastEditIndex != 1
                        && lastEditIndex != 2
                        && lastEditIndex != 3) {
                    if (TextUtils.isEmpty(getAllSentences())) {
                        if (lastEditIndex == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            checkDurationLimit(1);
                        }
                        return;
                    }
                    onShareClick(bottomLayout2);
                    // Unlike Word and TXT, the PDF analytics event is logged only after a
                    // non-empty text was handed to the export, so empty-text taps are not counted.
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出PDF"));
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onAudioFileShare() {
                // Audio file sharing has no transcription guard, because it does not need text.
                showShareFilePop();
            }

            @Override
            public void onSmallUrlShare() {
                SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                // langCode is set before shareAudioUrl and keeps this value afterwards; the
                // full-URL share below sets it back to "0".
                activity.langCode = "1";
                activity.showSharePopup2();
            }

            @Override
            public void onAudioUrlShare() {
                SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                activity.langCode = "0";
                activity.showSharePopup2();
            }

            @Override
            public void onCtShare() {
                // This handler is the inverse of the others: outside indexes 1 to 3 it returns
                // silently and does nothing, and inside that range it only shows the wait toast.
                if (lastEditIndex != 1
                        && lastEditIndex != 2
                        && lastEditIndex != 3) {
                    return;
                }
                showToast("请等待转写结果");
            }

            @Override
            public void onAudioVideoShare() {
                String path = PathConfig.videoDir;
                // With a local file, the path and the audio id are passed in the bundle to the
                // next screen. Without one, pending action 3 is stored and the audio is loaded
                // first.
                if (audioFile != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_for_path", audioFile.getFileLocalPath());
                    bundle.putString("KEY_FOR_NAME", title);
                    LoginNavigator.navigate(SwitchTextDetailV4Activity.this, bundle);
                } else {
                    cutType = 3;
                    ((SwitchTextDetailPresenter) presenter)
                            .loadAudioByUrl(fileLink,
                            title);
                }
                // Logged in both branches, whether the video screen opens now or the audio first
                // has to be loaded.
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "生成视频"));
            }
        });
        fileListSharePop.showPopupWindow();
    }


    public AudioPresenter dialogPop;



    @Override
    public void refreshUseNum() {
        if (UserManager.isLogin()) {
            freeMaxUseNum = (Integer) PreferenceUtils.get("free_max_use_num", 0);
            freeEnableUseNum = (Integer) PreferenceUtils.get("free_enable_use_num", 0);
            vipEnableUseNum = (Integer) PreferenceUtils.get("vip_enable_use_num", 0);
            new StringBuilder().append(freeMaxUseNum).append("==").append(freeEnableUseNum).append("==").append(vipEnableUseNum);
            if (freeMaxUseNum == 0 && freeEnableUseNum == 0 && vipEnableUseNum == 0) {
                presenter.loadUseNum();
            }
        }
    }

    @Override
    public void onMessage(String msg) {

    }

    public final void showSharePopup2() {
        if (shareDialog != null) {
            shareDialog = null;
        }
        shareDialog = new ProgressDialog2(this);
        // langCode must hold an integer string; anything else makes Integer.parseInt throw
        // NumberFormatException before the dialog is shown.
        shareDialog.setType(Integer.parseInt(langCode));
        // Share type codes: 1 WeChat, 2 QQ, 3 QR code, 4 copy link, 5 first item, 6 sixth item.
        // Only types 1–4 log an analytics event.
        shareDialog.setOnItemClickListener(new ProgressDialog2.OnShareItemClickListener() {
            @Override
            public void onWechatClick(View view) {
                requestShare(1);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of(
                        "Um_Key_ClickPosition", "\u8be6\u60c5\u9875",
                        "Um_Key_Type", "\u5fae\u4fe1"));
            }

            @Override
            public void onQqClick(View view) {
                requestShare(2);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of(
                        "Um_Key_ClickPosition", "\u8be6\u60c5\u9875",
                        "Um_Key_Type", "QQ"));
            }

            @Override
            public void onCopyLinkClick(View view) {
                requestShare(4);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of(
                        "Um_Key_ClickPosition", "\u8be6\u60c5\u9875",
                        "Um_Key_Type", "\u590d\u5236\u94fe\u63a5"));
            }

            @Override
            public void onQrCodeClick(View view) {
                requestShare(3);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of(
                        "Um_Key_ClickPosition", "\u8be6\u60c5\u9875",
                        "Um_Key_Type", "\u4e8c\u7ef4\u7801"));
            }

            @Override
            public void onFirstItemClick(View view) {
                requestShare(5);
            }

            @Override
            public void onSixthItemClick(View view) {
                requestShare(6);
            }
        });
        shareDialog.show();
    }

    /**
     * 选择offline语言
     */
    public final void showOfflineLangPicker(int type) {
        if (langSelectPop != null) {
            langSelectPop = null;
        }
        langSelectPop = new LangSelectOfflineV1Pop(this);
        langSelectPop.populateWheels(asrLangBean, type);
        if (type == 1) {
            langSelectPop.updateTitleForStep(2);
        } else if (type == 2) {
            langSelectPop.updateTitleForStep(3);
        }
        langSelectPop.setOnLangSelectListener(new LangSelectOfflineV1Pop.OnLangSelectOfflineListener() {
            @Override
            public void onLangSelect(LanguageListBean.OnlyOffline.LanguageSelfCodeList langSelect) {
                // A null selection is ignored, leaving offlineLanguage and the saved code
                // unchanged.
                if (langSelect != null) {
                    offlineLanguage = langSelect;
                    // The code is saved under slot 3 before the branch, so both types keep the
                    // choice.
                    LanguageBeanHelper.saveLanguageCode(3, langSelect.getLanguage_self_code());
                    if (type == 1) {
                        if (submitPop != null) {
                            submitPop.applyLanguageSelection(offlineLanguage, 1, -1);
                        }
                        langSelectPop.dismiss();
                    } else {
                        langSelectPop.getContentView().setAlpha(0f);
                        showSpeakerSplitPop();
                    }
                }
            }
        });
        // Runs on every dismissal, including after a selection, so submitPop is reached either
        // way.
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

    @Override
    public void onSaveResult(boolean isSuccess) {
        // Only the result decides which toast is shown; nothing else changes here.
        if (isSuccess) {
            showToast("\u4fdd\u5b58\u6210\u529f,\u8bf7\u53bb\u6587\u4ef6\u7ba1\u7406\u91cc DCIM/0\u7231\u8f6c\u51990 \u76ee\u5f55\u67e5\u770b");
        } else {
            showToast("\u4fdd\u5b58\u5931\u8d25");
        }
    }

    /**
     * 语言设置
     */
    public final void showTightTranslatePicker(int type, LanguageListBean translateOptions,String sourceCode, String languageSelfCode) {
        if (tightTranslatePop != null) {
            tightTranslatePop = null;
        }
        tightTranslatePop = new LangSelectV1TightTranslatePop(this);
        tightTranslatePop.showLanguages(type, translateOptions.getOnly_translate(), sourceCode, languageSelfCode, true);
        tightTranslatePop.setOnLangSelectListener(new LangSelectV1TightTranslatePop.LangSelectV1TightTranslateListener() {
            @Override
            public void onLangSelected(int type, LanguageListBean.OnlyTranslate.LanguageSelfCodeList languageSelfCode) {
                tightTranslatePop.dismiss();
                SwitchTextDetailV4Activity.this.languageSelfCode = languageSelfCode;
                // Only type 2 saves the code (slot 2) and opens a translation screen; other types
                // just store the selection.
                if (type == 2) {
                    LanguageBeanHelper.saveLanguageCode(2, languageSelfCode.getLanguage_self_code());
                    // Without an audio file or audio id, TranslateActivity gets the text;
                    // otherwise TranslateV1Activity gets the audio id as a string.
                    if (audioFile == null || audioFile.getAudioId() == null) {
                        launchActivity(TranslateActivity.class, TranslateActivity.createArguments(
                                audioId, SwitchTextDetailV4Activity.this.languageSelfCode.getLanguage_name(), SwitchTextDetailV4Activity.this.languageSelfCode.getLanguage_self_code(),
                                getAllSentences()
                        ));
                    } else {
                        launchActivity(TranslateV1Activity.class, TranslateV1Activity.buildArguments(audioId, SwitchTextDetailV4Activity.this.languageSelfCode.getLanguage_name(), SwitchTextDetailV4Activity.this.languageSelfCode.getLanguage_self_code(), "" + audioFile.getAudioId()));
                    }
                }
            }
        });
        tightTranslatePop.showPopupWindow();
    }

    public final void showDialogPop() {
        // The popup is created once and reused; its listener is set again on every show.
        if (dialogPop == null) {
            dialogPop = new AudioPresenter(this);
        }
        dialogPop.setOnActionListener(new AudioPresenter.OnAudioActionListener() {
            @Override
            public void onAction() {
            }
        });
        dialogPop.show();
    }

    /**
     * 500毫秒执行一次
     */
    public final void startProgressTimer(ExoPlayer player) {
        // Starting playback while in edit mode marks a save as pending.
        if (editMode) {
            pendingSave = true;
        }
        stopProgressTimer();
        // The lambda calls onPlayerProgress through this captured reference.
        SwitchTextDetailV4Activity activity = this;
        timerSubscription = Observable.interval(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> activity.onPlayerProgress(player, aLong));
    }

    /**
     * 更多设置
     */
    public final void showMoreSettingPop() {
        // Created once and reused; the switch icons are refreshed from setting on every show so
        // they match the current flags.
        if (moreSettingPop == null) {
            moreSettingPop = new MoreSettingPop(this);
        }
        moreSettingPop.updateSwitchIcons(setting);
        moreSettingPop.setOnClickListener(new MoreSettingPop.OnSettingItemClickListener() {

            @Override
            public void onSizeSettingClick() {
                //字体设置
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "\u5b57\u4f53\u8bbe\u7f6e"));
                showEditSizeNewPop();
                moreSettingPop.dismiss();
            }

            @Override
            public void onTimeSwitchClick(ImageView iv_open_switch_time) {
                // Each toggle flips the flag, swaps the icon and logs the event; callDb runs after
                // the flag has changed.
                if (setting.isIsShowTime()) {
                    iv_open_switch_time.setImageResource(R.mipmap.ic_ad_off);
                    setting.setIsShowTime(false);
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "\u5173\u95ed\u65f6\u95f4\u7801"));
                } else {
                    iv_open_switch_time.setImageResource(R.mipmap.ic_ad_on);
                    setting.setIsShowTime(true);
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "\u663e\u793a\u65f6\u95f4\u7801"));
                }
                // Code 4 is used for the time switch, code 3 for the speaker switch.
                submitMarkEdit(4, "", "");
            }

            @Override
            public void onNameSwitchClick(ImageView iv_open_switch) {
                if (setting.isIsShowSpeaker()) {
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "\u5173\u95ed\u8bf4\u8bdd\u4eba"));
                    iv_open_switch.setImageResource(R.mipmap.ic_ad_off);
                    setting.setIsShowSpeaker(false);
                } else {
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "\u663e\u793a\u8bf4\u8bdd\u4eba"));
                    iv_open_switch.setImageResource(R.mipmap.ic_ad_on);
                    setting.setIsShowSpeaker(true);
                }
                submitMarkEdit(3, "", "");
            }

        });
        moreSettingPop.showPopupWindow();
    }
 

    /** Each answer of the AI task poll decides anew whether polling goes on (status 1 or 2 restarts it). */
    public final void resetAiState() {
        stopAiTimer();
    }

    /** The first matching paragraph becomes the search's current one, and the rows are redrawn with the keyword. */
    public final void highlightMatches(List<String> sentences) {
        refreshMatchedSentences(sentences);
    }

    /** While paused: the sentence that playback was moved to is highlighted at once. */
    public final void selectSentence(String startTime, String endTime) {
        updateProgress(player);
    }

    /** The recording was saved to the user's files: the screen shows its state again. */
    public final void refreshAfterSave() {
        updateViewsByStatus();
    }

    /** The first paragraph from index from on whose text is a search match, or -1. */
    public final int findSentenceIndex(int from) {
        for (int i = from; i < textList.size(); i++) {
            if (matchedSentences.contains(textList.get(i).getSentences())) {
                return i;
            }
        }
        return -1;
    }

    /** Back from the VIP page that the trial overlay opened: the whole file goes to transcription. */
    public final void startAiFunction(int type) {
        checkDurationLimit(type);
    }

    /** The title bar shows the file's name. */
    public final void refreshHeader() {
        fileNameView.setText(title);
    }

    /** The bottom bar follows the transcript's state. */
    public final void refreshFooter() {
        updateBottomButton();
    }

    public boolean rightMenuShown;

    public static void setRightMenuShown(SwitchTextDetailV4Activity activity, boolean shown) {
        activity.rightMenuShown = shown;
    }

    /** The locate button on the right, which gives way to the floating live-transcription entry. */
    public static View getRightActionLayout(SwitchTextDetailV4Activity activity) {
        return activity.locationIcon;
    }

    /** The seek bar was moved in a finished transcript: the highlight follows the new place and no row keeps the caret. */
    public static void clearEditState(SwitchTextDetailV4Activity activity) {
        activity.currentDetail = null;
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
    }

    /** A local file's screen is set up: the submit popup asked for by key_is_show_submit_pop may open. */
    public final void afterInitViews() {
        autoStartSwitch();
    }

    /** Leaving edit mode saves the text, as the save button does. */
    public final void finishEditing() {
        onClick(saveText);
    }

    /** Enter in a row while editing: a line break at the caret, which onTextChanged turns into a new paragraph. */
    public final void applyEdit(TextView v) {
        if (v instanceof EditText) {
            EditText row = (EditText) v;
            row.getText().insert(Math.max(row.getSelectionStart(), 0), "\n");
        }
    }

    public final void releaseResources() {
    
    }


    /**
     * Non-static so each draw reads the activity's current editMode and isFinished. It stays
     * abstract because onClick is left to subclasses. super.updateDrawState is never called, so
     * the default link color and underline are not applied; for colorMode values other than 0, 1
     * and 2 the paint is left untouched.
     */
    public abstract class HighlightSpan extends ClickableSpan {

        public int colorMode;

        public HighlightSpan(int colorMode) {
            this.colorMode = colorMode;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (colorMode == 0) {
                // Only while editing a finished item does the span change the text color;
                // otherwise it changes the background color.
                if (editMode && isFinished) {
                    ds.setColor(Color.parseColor("#4c88ff"));
                } else {
                    ds.bgColor = Color.parseColor("#B4E0FF");
                }
                ds.setUnderlineText(false);
            }
            if (colorMode == 1) {
                if (editMode && isFinished) {
                    ds.setColor(Color.parseColor("#000000"));
                } else {
                    // Alpha 00 makes this background fully transparent, so mode 1 shows no
                    // highlight outside edit mode.
                    ds.bgColor = Color.parseColor("#00ffffff");
                }
                ds.setUnderlineText(false);
            }
            if (colorMode == 2) {
                if (editMode && isFinished) {
                    ds.setColor(Color.parseColor("#000000"));
                } else {
                    ds.bgColor = Color.parseColor("#FBE997");
                }
                ds.setUnderlineText(false);
            }
        }
    }

}
