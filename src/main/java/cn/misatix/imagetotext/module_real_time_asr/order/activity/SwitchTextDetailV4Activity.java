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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import dialog.ConfirmDialog;
import dialog.HintDialog;
import dialog.InputDialog;
import dialog.LoadingDialog;
import dialog.NoticeDialog;
import dialog.ProgressDialog;
import dialog.TipDialog;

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
import com.google.android.exoplayer2.j_2;

import annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import binding.ActivitySwitchTextDetailBinding;

import popup.ConfirmPopup;
import popup.GuidePopup;
import popup.InputPopup;
import popup.ProgressPopup;
import popup.TipPopup;

import callback.AiTaskCallback;

import base.BaseActivity;
import app.AppContext;

/**
 * 转写文本详情页。
 */
public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {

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
    public GuidePopup guidePopup;
    public TextView tvTitle;
    public j_2 player;
    public LinearLayout llTranslate;
    public String contentText;
    public ConfirmPopup confirmPopup;
    public String audioId;
    public List<String> historyList;
    public TipPopup tipPopup;
    public boolean isAiLoading;
    public int currentIndex;
    public ProgressDialog progressDialog;
    public int aiTaskType;
    public int playPosition;
    public DoubleClickPop doubleClickPop;
    public int matchIndex;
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
    public ProgressPopup progressPopup;
    public boolean isPrepared;
    public ConfirmPopup exitConfirmPopup;
    public InputPopup inputPopup;
    public int itemTop;
    public ConfirmPopup saveConfirmPopup;
    public AudioFileBean audioFile;
    public int itemBottom;
    public LoadingDialog loadingDialog;
    public String orderId;
    public InputDialog inputDialog;
    public int textSize;
    public MoreSettingPop moreSettingPop;
    public io.reactivex.disposables.b_2 timerDisposable;
    public String searchKeyword;
    public SpeakerNamePop speakerNamePop;
    public io.reactivex.disposables.b_2 progressDisposable;
    public boolean isSearchMode;
    public AudioShareExportPop shareExportPop;
    public io.reactivex.disposables.b_2 loadDisposable;
    public Vibrator vibrator;
    public boolean isEditing;
    public String shareUrl;
    public LinearLayout llTitleBar;
    public String shareTitle;
    public FileListAudioSharePop fileListSharePop;
    public RelativeLayout rlTop;
    public String shareDesc;
    public NoticeDialog noticeDialog;
    public LinearLayout llBottomBar;
    public String filePath;
    public HintDialog hintDialog;
    public FrameLayout frameContainer;
    public boolean isFromShare;
    public ConfirmPopup vipConfirmPopup;
    public View viewMask;
    public ImageView ivMore;
    public View viewDivider;
    public QrCodeSharePop qrCodeSharePop;
    public CoordinatorLayout coordinatorLayout;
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
    public RecyclerView.z_2 scroller;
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
    public TipDialog tipDialog;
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
                boolean visible = SwitchTextDetailV4Activity.isCurrentItemVisible(activity);
                if (visible) {
                    // The current item is on screen, so the locate button is hidden and
                    // auto-follow may resume.
                    SwitchTextDetailV4Activity.getLocateButton(SwitchTextDetailV4Activity.this).setVisibility(View.GONE);
                    SwitchTextDetailV4Activity.this.isUserScrolled = false;
                } else {
                    // The current item is off screen, so the locate button is shown and the user
                    // is marked as scrolled away.
                    SwitchTextDetailV4Activity activity1 = SwitchTextDetailV4Activity.this;
                    activity1.isUserScrolled = true;
                    SwitchTextDetailV4Activity.getLocateButton(activity1).setVisibility(View.VISIBLE);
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
                SwitchTextDetailV4Activity.syncWithPlayer(activity2, activity2.player);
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
            SwitchTextDetailV4Activity.setClickLocked(SwitchTextDetailV4Activity.this, false);
        }
    };
    public boolean isDownloading = false;
    public int clickedIndex = -1;
    /**
     * The path is resolved once, when the activity is constructed, so AppContext must already hold
     * a context by then. The font file lives in the app's external files directory under "IdcTmp".
     */
    public String fontPath = AppContext.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    public String fontUrl = "http://res.example/common/font/DENG.TTF";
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
    public LanguageListBean languageList = null;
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

}
