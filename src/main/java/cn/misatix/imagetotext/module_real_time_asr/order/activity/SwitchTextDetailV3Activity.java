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

import app.AppContext;
import base.BaseActivity;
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
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import component.AudioPresenter;
import component.AudioTransPresenter;
import component.ExportPresenter;
import component.HintDialog;
import component.LiveSession;
import component.ProgressDialog2;
import component.ShareDataPresenter;
import component.WordPresenter;
import contract.SwitchTextDetailContract;
import dialog.ConfirmDialog2;
import dialog.ExportTask;
import dialog.InputDialog;
import mark.MarkItem;
import presenter.SwitchTextDetailPresenter;
import res.R;
import util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SwitchTextDetailV3Activity extends BaseActivity<SwitchTextDetailPresenter>
        implements SwitchTextDetailContract.View, View.OnClickListener {
    /**
     * 启动参数
     */
    public static final String KEY_FOR_DATA = "key_for_data";
    /**
     * Expected values are FROM_HISTORY or FROM_RESULT. fromSource defaults to FROM_HISTORY (0).
     */
    public static final String KEY_FROM = "key_from";
    public static final String KEY_AUDIO_ID = "audioId";
    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String KEY_IS_SHOW_SUBMIT_POP = "key_is_show_submit_pop";
    public static final String KEY_FOR_SHARE_INDEX = "key_for_share_index";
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
    public OrderRealTimeTextNewBean orderTextBean;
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
    public int durationSeconds;
    public WordPresenter wordPresenter;
    public ShareDataPresenter shareDataPresenter;
    public int selectedIndex;
    public DoubleClickPop doubleClickPop;
    public boolean isEditing;
    public MyMarkPop markPop;
    public boolean autoPlay;
    public DoubleSpeedPop speedPop;
    public Audio2TxtSubmitPop submitPop;
    public AudioFileBean audioFile;
    public ConfirmDialog2 exportDialog;
    public String audioPath;
    public ConfirmDialog2 compressDialog;
    public AudioTransPresenter audioTransPresenter;
    public LinearLayout failViewLayout;
    public io.reactivex.disposables.b_2 disposable;
    public ProgressDialog2 progressDialog;
    public LinearLayout audioToTxtLayout;
    public io.reactivex.disposables.b_2 pollDisposable;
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
    public String convertHint;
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
    public Vibrator vibrator;
    public EditSizePop editSizePop;
    public TextView durationText;
    public LinearLayout shareContainer;
    public TextView contentView;
    public LinearLayout txtContainer;
    public EditSizeNewPop editSizePop2;
    public EditText searchInput;
    public int currentTime;
    public TextView goVip1Text;
    public TextView seekTotalTimeText;
    public TextView goVip2Text;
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
    public int activeIndex;
    public TextView matchCounter;
    public int startY;
    public LinearLayout transHeaderContainer;
    public int copyLimit;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();
    /**
     * -1 means no order status has been received yet.
     */
    public int orderStatus = -1;
    public int selectedSpeed = 2;
    public int fromSource = 0;
    public String orderId = "";
    public int currentPosition = 0;
    public List<Integer> startTimes = new ArrayList<>();
    /**
     * The three match fields stay at -1 while there is no search hit.
     */
    public int matchIndex = -1;
    public int matchOffset = -1;
    public int matchEnd = -1;
    public int retryCount = 0;
    public String keyword = "";
    public String onOff = "off";
    public boolean userTouching = false;
    public boolean textMatched = false;
    public int matchPosition = 0;
    public boolean isHandling = false;
    /**
     * Any message clears isHandling, whatever its content.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isHandling = false;
        }
    };
    public boolean isPlayCompleted = false;
    /**
     * -1 means no text row has been tracked yet.
     */
    public int lastTextIndex = -1;
    public long elapsedTime = 0L;
    public int elapsedSeconds = 0;
    public String[] chineseDigits = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};
    public long maxDuration = 2 * 60 * 60 * 1000;
    /**
     * Built when the activity object is constructed, so the app's external files directory must be
     * available at that point.
     */
    public String localFontPath = AppContext.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    public String fontUrl = "http://res.example/common/font/DENG.TTF";
    public int splitCount = 0;
    public int exportType = 0;
    public int sessionIndex = 1;
    public String selectedCode = "0";
    public String[] bgColors = {"#ec6800", "#d6e9ca", "#bbc8e6", "#4d5aaf", "#f19072", "#f5e56b", "#007b43", "#674196"};
    public int activeSpeaker = 0;
    public boolean isScrollPending = false;
    public boolean pendingMerge = false;
    public int scrollState = 0;
    public boolean editMode = false;
    public boolean isMediaPrepared = false;
    public LanguageListBean languageListBean = null;
    public LanguageListBean translateListBean = null;
    public List<SupportLanguageBean> supportLanguages = new ArrayList<>();

    /**
     * 按标记时间升序比较
     */
    public static int compareMarkItems(MarkItem c4, MarkItem d4) {
        // Compares by parsing getTime() as an int on every call, so each mark time must be a
        // decimal integer string. Equal times return 0, which keeps sorting consistent.
        if (Integer.parseInt(c4.getTime()) < Integer.parseInt(d4.getTime())) {
            return -1;
        }
        if (Integer.parseInt(c4.getTime()) == Integer.parseInt(d4.getTime())) {
            return 0;
        }
        return 1;
    }

    /**
     * Shows the play icon and resets the elapsed time text to "00:00". The seek bar position is
     * left unchanged.
     */
    private void resetPlayUi(MediaPlayer mediaPlayer) {
        playButton.setImageResource(R.mipmap.ic_rt_play_zld);
        durationText.setText("00:00");
    }

    private void onPlayerPrepared(MediaPlayer player) {
        // The player reports milliseconds and integer division drops the remainder. For example,
        // 125,900 ms gives 125 seconds.
        durationSeconds = player.getDuration() / 1000;
        totalTimeText.setText(TimeUtils.formatTime(player.getDuration()));
        seekTotalTimeText.setText(TimeUtils.formatTime(player.getDuration()));
        // The seek bar and dot view use milliseconds, the same unit later passed to setProgress
        // from getCurrentPosition().
        playbackSeekBar.setProgress(0);
        playbackSeekBar.setMax(player.getDuration());
        dotView.setMaxProgress(player.getDuration());
        // This is set before autoPlay is checked, so updatePlayState(1) already sees a prepared
        // player.
        isMediaPrepared = true;
        if (autoPlay) {
            updatePlayState(1);
        }
    }

    /**
     * 刷新其他段落的标记，并高亮当前播放的段落
     */
    private void updateHighlightProgress(MediaPlayer player, Long aLong) throws Exception {
        try {
            // Spans are rebuilt only when the position changed since the last tick. The seek bar
            // and time text below still update on every tick.
            if (currentTime != player.getCurrentPosition()) {
                currentTime = player.getCurrentPosition();
                String newCurrentTime = currentTime + "";
                SpannableString highlightText = buildHighlightedText();
                // A null highlight skips all span and scroll work for this tick.
                if (highlightText != null) {
                    for (int i = 0; i < textList.size(); i++) {
                        // The active row is skipped here and highlighted separately through its
                        // EditText below.
                        if (i == activeIndex) {
                            continue;
                        }
                        List<OrderRealTimeTextNewBean.Text.Detail> detailList = textList.get(i).getDetail();
                        // 0. 获取原始文本
                        String originalText = textList.get(i).getSentences();
                        SpannableString spannable = new SpannableString(originalText);
                        // Detail sentences are taken as consecutive pieces of the row's full text,
                        // so span ranges follow one another. For example, details "ab" and "cde"
                        // get spans [0,2) and [2,5). The pieces together must not be longer than
                        // the original text.
                        int offset = 0;
                        if (detailList != null) {
                            for (OrderRealTimeTextNewBean.Text.Detail detail : detailList) {
                                if (detail == null) continue;
                                String sentences = detail.getSentences();
                                // An empty detail gets no span and does not move the offset.
                                if (sentences.equals("")) continue;
                                // A detail counts as marked only when a mark has the same start
                                // and end time strings.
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
                        // Each non-active row is redrawn on every tick where the position changed.
                        adapter.notifyItemChanged(i);
                    }
                    new StringBuilder().append(activeIndex).append("==");
                    // This returns null when the active row is not laid out, for example when it
                    // has scrolled off screen.
                    EditText etText = (EditText) adapter.getViewByPosition(activeIndex, R.id.et_result);
                    if (etText == null) {
                        // Whether the player was playing is stored in pendingMerge, so the posted
                        // callback knows whether to resume playback. Playback pauses and the tick
                        // subscription is cancelled while the list scrolls.
                        if (pendingMerge = mediaPlayer.isPlaying()) {
                            playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                            mediaPlayer.pause();
                            cancelSubscription();
                        }
                        // This guard stops later ticks from issuing another scroll until the row's
                        // view has appeared.
                        if (!isScrollPending) {
                            isScrollPending = true;
                            scrollToPosition(activeIndex);
                        }
                        // Runs after the pending layout pass so the scrolled-to row's EditText can
                        // exist. If it is still null, nothing is reset here.
                        recyclerView.post(() -> {
                            EditText view = (EditText) adapter.getViewByPosition(activeIndex, R.id.et_result);
                            if (view != null) {
                                isScrollPending = false;
                                userTouching = false;
                                // When playback was paused for the scroll, it resumes without
                                // applying the highlight. A later tick applies it once the view is
                                // found directly.
                                if (pendingMerge) {
                                    playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
                                    getMediaPlayer(this).start();
                                    applyPlayer(this, getMediaPlayer(this));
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
            // Runs even when the position did not change, which keeps the seek bar and time text
            // in step with the player.
            playbackSeekBar.setProgress(player.getCurrentPosition());
            durationText.setText(TimeUtils.formatTime(player.getCurrentPosition()));
        } catch (Exception e) {
            new StringBuilder().append("eee1").append(e.toString());
        }
    }

    /**
     * Passes the whole text content along with the translate content.
     */
    private void openTranslate(String languageCode, String languageName) {
        startActivity(TranslateActivity.class,
                TranslateActivity.getBundle(translateContent, languageCode, languageName, getTextContent()));
    }

    /**
     * Passes the audio id as a string in place of the whole text content.
     */
    private void openTranslateNew(String languageCode, String languageName) {
        String translateContent = this.translateContent;
        String audioIdText = String.valueOf(audioFile.getAudioId());
        startActivity(TranslateNewActivity.class,
                TranslateNewActivity.getBundle(translateContent, languageCode, languageName, "" + audioIdText));
    }

    /**
     * 请求详情
     */
    private void requestDetail(Long aLong) throws Exception {
        try {
            // The flag is set before the query is sent, so it is already true when the presenter
            // responds.
            exportRequested = true;
            mPresenter.queryOrderDetail(orderId, audioFile.getServerFileId(), false);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same as buildSubmitBundle with the submit popup turned off.
     */
    public static Bundle buildBundle(AudioFileBean bean, int from, String orderId) {
        return buildSubmitBundle(bean, from, orderId, false);
    }

    /**
     * Carries a share index in place of the submit-popup flag. The two flags are left out of the
     * bundle.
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
     * The only builder that also sets the max-hit flag.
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
}
