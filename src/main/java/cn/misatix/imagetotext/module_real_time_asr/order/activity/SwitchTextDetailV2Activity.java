/*
 * Shows one transcribed recording: it plays the audio with a MediaPlayer, shows the transcript in
 * an EditText, and highlights the sentence under the playback position. It also lets the user
 * edit, save, copy, translate, export and share the text, and submit the audio for transcription.
 * initView binds views and reads intent extras, then initData picks one of three paths (sample
 * entry, local record, or remote order), builds the player and loads sentenceList. Presenter
 * callbacks such as showVoiceTextOrderDetail and onTextSaved update switchStatus and sentenceList,
 * then call updateViewState and updateTextView. sentenceList is the single text model: every
 * character offset is the running sum of sentence lengths, and the visible text is their plain
 * concatenation. Two Rx timers run alongside: playTimer ticks every 500 ms to sync playback UI,
 * and pollTimer ticks every 10 s to re-query the order status.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import dialog.AudioPresenter;
import dialog.InputDialog;
import dialog.LiveSession;
import dialog.ShareDataPresenter;
import dialog.WordPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.ExportAuidoPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.SharePopup;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ClickableMovementMethod;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioShareExportPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.DoubleSpeedPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.QrCodeSharePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.TransLangPop;
import app.constant.AppConstants;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import cn.misatix.imagetotext.module_real_time_asr.util.ShareBitmapUtils;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import popupbean.SpeedOption;
import io.reactivex.schedulers.Schedulers;
import event.RefreshEvent;
import event.OrderCompleteEvent;
import util.AppUtils;
import util.FileUtils;
import user.UserManager;
import util.LoginNavigator;
import util.PathUtils;
import util.ShareHelper;
import app.util.statusbar.StatusBarUtils;
import util.TimeUtils;
import utils.ToastUtils2;

import config.AudioFormatConfig;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import presenter.SwitchTextDetailPresenter;

import prefs.PreferenceUtils;

import presenter.BasePresenter;

import bus.EventBus;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.ui.base.BaseActivity;

import dialog.ConfirmDialog;

import analytics.AnalyticsParams;
import paths.PathConfig;

import callback.AiTaskCallback;

import cn.zenravio.audio.recording.R;

/**
 * Works as the presenter's view. It implements AiTaskListener callbacks that the presenter drives,
 * and it receives every click through the single onClick below. Anonymous listeners reach fields
 * through the static accessor helpers declared further down.
 */
public class SwitchTextDetailV2Activity extends BaseActivity<SwitchTextDetailPresenter> implements AiTaskCallback.AiTaskListener, View.OnClickListener {
    /**
     * Intent extra keys written by the buildArgs helpers and read back in readIntentExtras; a
     * caller that builds the Bundle by hand must use these same strings.
     */
    public static final String KEY_DATA = "key_for_data";
    public static final String KEY_FROM = "key_from";
    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String KEY_SHOW_SUBMIT_POP = "key_is_show_submit_pop";
    public static final String KEY_SHARE_INDEX = "key_for_share_index";
    public static final String KEY_SHOW_MAXHIT = "key_is_show_maxhit";
    /**
     * Value of sourceType for an AudioFileBean passed in the intent; readIntentExtras falls back
     * to it because getInt(KEY_FROM) returns 0 when the key is absent.
     */
    public static final int SOURCE_LOCAL = 0;
    /**
     * Value of sourceType for an order opened by id, where the audio record may be missing locally
     * and the remote voice URL is used for playback instead.
     */
    public static final int SOURCE_ORDER = 1;
    /**
     * Data source handed to MediaPlayer.setDataSource; it holds the record's local path, or the
     * order's voice_url_true when no local record exists.
     */
    public String localFilePath;
    public String title;
    public String cloudId;
    /**
     * Starts as an empty string, but readIntentExtras overwrites it with getString, which yields
     * null when the extra was not supplied.
     */
    public String orderId = "";
    public int sourceType = 0;
    public String createDate;
    public boolean showSubmitPop;
    public int shareIndex;
    public boolean showMaxHit;
    public AudioFileBean audioFile;
    /**
     * Filled by onLanguageListLoaded after initData calls loadSupportLanguages; it stays empty if
     * the translation popup opens before that reply arrives.
     */
    public List<SupportLanguageBean> languageList = new ArrayList<>();
    public Audio2TxtSubmitPop submitPop;
    public LiveSession feedbackHelper;
    public TransLangPop transLangPop;
    /**
     * Transcription status that drives updateViewState: 1 to 3 show the in-progress layout, 4
     * shows text, 5 shows the failure layout, and any other value shows the not-started layout.
     */
    public int switchStatus;
    /**
     * Last playback position in milliseconds seen by onPollTick; buildHighlightText compares it
     * with each sentence's start and end times.
     */
    public int currentPosition; //当前进度
    /**
     * Set by buildHighlightText to the sentence whose time range holds currentPosition, and
     * cleared on playback completion; onPollTick rebuilds the text only when the position leaves
     * its range.
     */
    public OrderRealTimeTextBean currentSentence;//当前句子对象
    /**
     * Selects what onAudioDownloaded does with a downloaded file: 1 shares it, 2 opens it, 3
     * navigates with it. Each caller sets it just before presenter.downloadAudio.
     */
    public int exportType = 1;//导出类型
    /**
     * Index of the chosen playback speed; showSpeedPopup passes it to a freshly built
     * DoubleSpeedPop so that popup starts on the current choice.
     */
    public int speedIndex = 2;//播放倍速
    /**
     * Selection end saved by updateTextView before setText, which resets the selection, so that
     * the caret can be put back afterwards.
     */
    public int cursorPos = 0;
    /**
     * Copied from the order detail; a value of 1 lets onExportClick export for a non-VIP user.
     */
    public int deductTextTime = 0;
    /**
     * Set only in onMediaPrepared; the play button refuses to start playback while it is false.
     */
    public boolean isPrepared = false;
    /**
     * Set when the user chooses to save from the unsaved-edit dialog, so that onTextSaved closes
     * the activity once the save reply arrives.
     */
    public boolean pendingFinish = false;
    /**
     * Share target picked before requestShare, and read by both onShareUrlLoaded variants: 1 to 6
     * map to the individual targets, with 3 opening the QR popup, 4 copying and 5 using the system
     * chooser.
     */
    public int shareType = 0;
    public String shareFlag = "0";
    /**
     * Despite its name, this holds the file extension taken from the file name, and it is passed
     * to the QR popup in its size slot.
     */
    public String fileSizeText;
    /**
     * Set by the two VIP buttons; onVipStateChanged opens the translation helper when this flag is
     * set and the user is VIP.
     */
    public boolean vipClicked = false;
    public WordPresenter transHelper;
    public ShareDataPresenter confirmDialog;
    /**
     * Order-status poller created by startPolling; cancelPoll disposes it but leaves the reference
     * non-null.
     */
    public Disposable pollTimer;
    /**
     * Playback UI ticker created by startProgressTimer; exactly one runs at a time because each
     * start cancels the previous one.
     */
    public Disposable playTimer;
    public ConfirmDialog audioTaskHelper;
    public QrCodeSharePop qrCodePop;
    public InputDialog editDialog;
    public ExportAuidoPopup exportAudioPopup;
    /**
     * Ordered sentences whose getSentences strings, concatenated, form the displayed text; edits,
     * highlighting, saving and export all read from it.
     */
    public List<OrderRealTimeTextBean> sentenceList = new ArrayList<>();
    /**
     * True between tapping the right action to edit and the save finishing; while set, back and
     * the navigation button ask to save first.
     */
    public boolean isEditing;
    public LiveSession vipDialog;
    /**
     * Analytics label remembered when a VIP prompt is raised, and sent with the click event if the
     * user confirms in showVipDialog.
     */
    public String vipSource;

    public SharePopup sharePopup;
    public EditSizePop editSizePop;
    public MediaPlayer mediaPlayer;
    public DoubleSpeedPop speedPop;
    public ScrollBottomScrollView scrollView;
    public AudioShareExportPop exportPop;
    /**
     * Overlay shown over the text for non-VIP users when the transcript is partial;
     * adjustScrollLayout positions it and zdShown records whether it is up.
     */
    public LinearLayout zdContainer;//智点的布局
    public ImageView zdDismissButton;//智点的布局消失按钮
    public TextView scheduleView;
    public TextView totalTimeView;
    public TextView rightActionView;
    public LinearLayout copyContainer;
    public LinearLayout transContainer;
    public LinearLayout startSwitchContainer;//开始转写布局
    public LinearLayout switchingContainer;
    /**
     * The transcript box. It is kept unfocusable except in edit mode, and its text is always
     * rebuilt from sentenceList with spans.
     */
    public EditText contentEdit;
    public LinearLayout shareContainer;
    public TextView failMsgView, failMsgView1, textSizeButton;
    //playbar
    public ImageView playPauseButton;
    public TextView playSpeedButton;
    public SeekBar playbar;
    public VerticalSeekBar verticalSeekBar;
    public TextView switchTxtButton;
    public TextView refreshOrderButton;
    public ImageView seekRightButton;
    public ImageView seekLeftButton;
    public LinearLayout startTextToTxtLayout;
    public LinearLayout playViewLayout;
    public LinearLayout bottomLayout;
    public TextView titleView;
    public TextView createTimeView;
    /**
     * Mirrors zdContainer's visibility; while true, the text-size button is not re-enabled by
     * updateTextView or updateViewState.
     */
    public boolean zdShown;
    public LinearLayout playSpeedContainer;
    public LinearLayout txtContainer;
    public LinearLayout wordContainer;
    public LinearLayout pdfContainer;
    public TextView vipButton1;
    public TextView vipButton2;
    public LinearLayout baseLayout;
    public ImageView backButton;

    /**
     * Prepared callback set in initMediaPlayer. It runs only if the player field is still set and
     * views are bound, so a player released before preparing is ignored. Both seek bars get the
     * duration as their maximum, and the progress timer starts even before playback so that the
     * bars track any later seek.
     */
    private void onMediaPrepared(MediaPlayer player) {
        if (mediaPlayer != null) {
            if (totalTimeView != null) {
                totalTimeView.setText(TimeUtils.formatDuration(player.getDuration()));
                playbar.setMax(player.getDuration());
                playbar.setProgress(0);
                verticalSeekBar.setMax(player.getDuration());
                verticalSeekBar.setProgress(0);
                startProgressTimer(player);
                isPrepared = true;
            }
        }
    }

    /**
     * Static accessors like this let the anonymous listeners below read and write activity state
     * through an explicit instance rather than through the enclosing reference.
     */
    public static boolean isZdShown(SwitchTextDetailV2Activity activity) {
        return activity.zdShown;
    }

    public static boolean setZdShown(SwitchTextDetailV2Activity activity, boolean zdShown) {
        activity.zdShown = zdShown;
        return zdShown;
    }

    public static MediaPlayer getPlayer(SwitchTextDetailV2Activity activity) {
        return activity.mediaPlayer;
    }

    public static void triggerScrollOf(SwitchTextDetailV2Activity activity) {
        activity.scrollToCurrentSentence();
    }

    public static String getContentTextFor(SwitchTextDetailV2Activity activity) {
        return activity.getContentText();
    }

    public static OrderRealTimeTextBean setCurrentSentence(SwitchTextDetailV2Activity activity, OrderRealTimeTextBean sentence) {
        activity.currentSentence = sentence;
        return sentence;
    }

    public static boolean getIsEditing(SwitchTextDetailV2Activity activity) {
        return activity.isEditing;
    }

    public static boolean setIsEditing(SwitchTextDetailV2Activity activity, boolean isEditing) {
        activity.isEditing = isEditing;
        return isEditing;
    }

    public static void triggerSaveOf(SwitchTextDetailV2Activity activity) {
        activity.saveEditedText();
    }

    public static int setSpeedIndexOf(SwitchTextDetailV2Activity activity, int speedIndex) {
        activity.speedIndex = speedIndex;
        return speedIndex;
    }

    public static void setPlaySpeedOf(SwitchTextDetailV2Activity activity, float speed) {
        activity.setPlaybackSpeed(speed);
    }

    /**
     * Delegates with showSubmitPop false, so the opened page does not pop the submit dialog.
     */
    public static Bundle buildArgsBasic(AudioFileBean audioFile, int sourceType, String orderId) {
        return buildArgsWithSubmit(audioFile, sourceType, orderId, false);
    }

    public static InputDialog getEditDialogOf(SwitchTextDetailV2Activity activity) {
        return activity.editDialog;
    }

    /**
     * Carries a shareIndex instead of the submit flag; once text is available, performPendingClick
     * turns 1, 2 or 3 into a txt, word or pdf export.
     */
    public static Bundle buildArgsWithShare(AudioFileBean audioFile, int sourceType, String orderId, int shareIndex) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, audioFile);
        args.putInt(KEY_FROM, sourceType);
        args.putString(KEY_ORDER_ID, orderId);
        args.putInt(KEY_SHARE_INDEX, shareIndex);
        return args;
    }

    public static SharePopup getSharePopupOf(SwitchTextDetailV2Activity activity) {
        return activity.sharePopup;
    }

    /**
     * Same keys as buildArgsBasic plus the flag that makes initData open the transcription submit
     * popup at once.
     */
    public static Bundle buildArgsWithSubmit(AudioFileBean audioFile, int sourceType, String orderId, boolean showSubmitPop) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, audioFile);
        args.putInt(KEY_FROM, sourceType);
        args.putString(KEY_ORDER_ID, orderId);
        args.putBoolean(KEY_SHOW_SUBMIT_POP, showSubmitPop);
        return args;
    }

    public static FragmentActivity getHostContext(SwitchTextDetailV2Activity activity) {
        return activity.hostActivity;
    }

    /**
     * Adds KEY_SHOW_MAXHIT, which makes initData open the feedback dialog 500 ms after start.
     */
    public static Bundle buildArgsFull(AudioFileBean audioFile, int sourceType, String orderId, boolean showSubmitPop, boolean showMaxHit) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, audioFile);
        args.putInt(KEY_FROM, sourceType);
        args.putString(KEY_ORDER_ID, orderId);
        args.putBoolean(KEY_SHOW_SUBMIT_POP, showSubmitPop);
        args.putBoolean(KEY_SHOW_MAXHIT, showMaxHit);
        return args;
    }

    public static void startProgressTimerOf(SwitchTextDetailV2Activity activity, MediaPlayer player) {
        activity.startProgressTimer(player);
    }

    public static AudioFileBean getAudioFileOf(SwitchTextDetailV2Activity activity) {
        return activity.audioFile;
    }

    public static int setExportTypeOf(SwitchTextDetailV2Activity activity, int exportType) {
        activity.exportType = exportType;
        return exportType;
    }

    public static String getLocalPathOf(SwitchTextDetailV2Activity activity) {
        return activity.localFilePath;
    }

    public static String getTitleOf(SwitchTextDetailV2Activity activity) {
        return activity.title;
    }

    /**
     * These presenter getters all return the same SwitchTextDetailPresenter; only the name differs.
     */
    public static BasePresenter getAudioFilePresenter(SwitchTextDetailV2Activity activity) {
        // Hands back the activity's single presenter field.
        return activity.presenter;
    }

    public static BasePresenter getTxtPresenter(SwitchTextDetailV2Activity activity) {
        return activity.presenter;
    }

    public static BasePresenter getWordPresenter(SwitchTextDetailV2Activity activity) {
        return activity.presenter;
    }

    public static BasePresenter getPdfPresenter(SwitchTextDetailV2Activity activity) {
        return activity.presenter;
    }

    public static BasePresenter getSubtitlePresenter(SwitchTextDetailV2Activity activity) {
        return activity.presenter;
    }

    public static void requestShareOf(SwitchTextDetailV2Activity activity, int shareType) {
        activity.requestShare(shareType);
    }

    public static void refreshTextViewOf(SwitchTextDetailV2Activity activity) {
        activity.updateTextView();
    }

    public static void openExportAudioOf(SwitchTextDetailV2Activity activity, AudioFileBean file) {
        activity.showExportAudioPopup(file);
    }

    public static BasePresenter getMobilePresenter(SwitchTextDetailV2Activity activity) {
        return activity.presenter;
    }

    public static BasePresenter getVideoPresenter(SwitchTextDetailV2Activity activity) {
        return activity.presenter;
    }

    public static OrderRealTimeTextBean getSentenceAtOf(SwitchTextDetailV2Activity activity, int position) {
        return activity.getSentenceAt(position);
    }

    /**
     * Returns the raw list from getSentencesInRange; each element also gets its start and end
     * offsets written as a side effect.
     */
    public static List getSentencesInRangeOf(SwitchTextDetailV2Activity activity, int start, int end) {
        return activity.getSentencesInRange(start, end);
    }

    public static List getSentenceListOf(SwitchTextDetailV2Activity activity) {
        return activity.sentenceList;
    }

    public static void triggerFeedbackOf(SwitchTextDetailV2Activity activity) {
        activity.showFeedbackDialog();
    }

    public static int getCursorPosOf(SwitchTextDetailV2Activity activity) {
        return activity.cursorPos;
    }

    public static int setCursorPosOf(SwitchTextDetailV2Activity activity, int cursorPos) {
        activity.cursorPos = cursorPos;
        return cursorPos;
    }

    /**
     * Builds a fresh spanned copy of the text and may change currentSentence while doing so.
     */
    public static SpannableString getHighlightTextOf(SwitchTextDetailV2Activity activity) {
        return activity.buildHighlightText();
    }

    /**
     * The popup is created once, but its listener is replaced on every call. Each choice stores
     * the size in sp under "text_size" and applies it at once. initData restores a stored size,
     * and its default of 0 keeps the layout's size.
     */
    public final void showTextSizePopup() {
        if (editSizePop == null) {
            editSizePop = new EditSizePop(this);
        }
        editSizePop.setOnItemClickListener(new EditSizePop.SizeSelectListener() {
            @Override
            public void onBigSelected() {
                PreferenceUtils.put("text_size", 22);
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }

            @Override
            public void onOversizedSelected() {
                PreferenceUtils.put("text_size", 28);
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }

            @Override
            public void onStandardSelected() {
                PreferenceUtils.put("text_size", 16);
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        });
        editSizePop.showPopupWindow();
    }

    /**
     * Runs after presenter.downloadAudio finishes, and acts according to the exportType its caller
     * set: shareMoreFile sets 1, saveToPhone sets 2 and exportVideo sets 3. Any other value does
     * nothing.
     */
    @Override
    public void onAudioDownloaded(String filePath) {
        switch (exportType) {
            case 1:
                ToastUtils2.shareFile(this, filePath);
                break;
            case 2:
                presenter.openFile(this, new File(filePath));
                break;
            case 3:
                Bundle bundle = new Bundle();
                bundle.putString("key_for_path", filePath);
                bundle.putString("KEY_FOR_NAME", title);
                LoginNavigator.navigate(this, bundle);
                break;
        }
    }

    /**
     * Cancels the progress ticker before releasing, so a pending tick cannot query a released
     * player. Nulling the field lets later code such as onMediaPrepared and setPlaybackSpeed tell
     * that no player exists.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            cancelPlayProgress();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Re-renders the whole transcript from sentenceList on the UI thread, since it is also reached
     * from timer ticks and presenter replies. It leaves the box untouched when the list is null or
     * empty.
     */
    public final void updateTextView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((getSentenceListOf(SwitchTextDetailV2Activity.this) == null || getSentenceListOf(SwitchTextDetailV2Activity.this).isEmpty())) {
                    return;
                }
                // The caret is saved before setText, because replacing the text moves the
                // selection.
                setCursorPosOf(SwitchTextDetailV2Activity.this, contentEdit.getSelectionEnd());
                SpannableString spanableInfo = getHighlightTextOf(SwitchTextDetailV2Activity.this);
                contentEdit.setText(spanableInfo);
                contentEdit.setMovementMethod(ClickableMovementMethod.getInstance());//开始响应点击
                triggerScrollOf(SwitchTextDetailV2Activity.this);
                // Restores the caret only if it still falls strictly inside the new text. An
                // offset equal to the length, for example 12 in a 12-character text, is left
                // alone.
                if (getCursorPosOf(SwitchTextDetailV2Activity.this) < contentEdit.getText().toString().length()) {
                    contentEdit.setSelection(getCursorPosOf(SwitchTextDetailV2Activity.this));
                }
                contentEdit.getText().toString();
                // Empty text puts the size button in state 3; otherwise it goes to state 1, unless
                // the overlay is showing.
                if (TextUtils.isEmpty(getContentTextFor(SwitchTextDetailV2Activity.this))) {
                    setViewState(textSizeButton, 3);
                } else if (!isZdShown(SwitchTextDetailV2Activity.this)) {
                    setViewState(textSizeButton, 1);
                }
            }
        });
    }

    /**
     * With no sentence data but typed text, the whole text becomes one sentence spanning 0 to the
     * audio duration, and is also stored as JSON on audioFile. The save request then sends the
     * concatenated text and the JSON list for orderId, and the reply comes back in onTextSaved.
     */
    public final void saveEditedText() {
        if ((sentenceList == null || sentenceList.isEmpty()) && !TextUtils.isEmpty(contentEdit.getText().toString())) {
            sentenceList = new ArrayList<>();
            OrderRealTimeTextBean request1 = new OrderRealTimeTextBean();
            request1.setStartTime(0L);
            if (audioFile != null) {
                request1.setEndTime(audioFile.getDuration());
            }
            request1.setSentences(contentEdit.getText().toString());
            sentenceList.add(request1);
            if (audioFile != null) {
                audioFile.setContentText(new Gson().toJson(sentenceList));
            }
        }
        presenter.saveOrderText(orderId, getContentText(), new Gson().toJson(sentenceList));
    }

    /**
     * 滚动到当前句子
     */
    public final void scrollToCurrentSentence() {
        // Finds the current sentence by searching for its text, so if the same text appears
        // earlier, the earlier occurrence is used. The caret moves there, and the scroll target is
        // computed from the bottom of the line that holds it.
        float initialY = contentEdit.getY();
        if (currentSentence != null) {
            currentSentence.getSentences();
            int index = contentEdit.getText().toString().indexOf(currentSentence.getSentences());
            new StringBuilder().append("index:").append(index);
            if (index != -1) {
                contentEdit.setSelection(index);
            }
            // Target is the box top plus the line bottom, minus the viewport height, plus 100 px.
            // For example, with top 40, line bottom 900 and height 600, the target is 340.
            int scrooly = (int) (initialY + getLineBottom(contentEdit, index)) - scrollView.getHeight() + 100;
            new StringBuilder().append("scrooly:").append(scrooly);
            // Scrolls down only when the target lies below the current scroll, so the view never
            // jumps up to a sentence that is already visible above.
            if (index != -1 && scrooly > 0 && scrooly > scrollView.getScrollY()) {
                scrollView.scrollTo(0, scrooly);
            }
            new StringBuilder().append("scrollViewShow.getScrollY():").append(scrollView.getScrollY());
            // If the view sits more than a whole viewport below the target, for example scrollY
            // 1000 against target 340 with height 600, it scrolls to target minus height, here
            // -260.
            if (index != -1 && scrooly > 0 && scrollView.getScrollY() - scrooly > scrollView.getHeight()) {
                int target = scrooly - scrollView.getHeight();
                scrollView.scrollTo(0, target);
            }

            // A negative target means the sentence fits in the first screen, so the view returns
            // to the top.
            if (scrooly < 0) {
                scrollView.scrollTo(0, 0);
            }
        }
    }

    /**
     * Null-safe seek in milliseconds, shared by both seek bars' release handlers.
     */
    public void seekPlayer(int progress, MediaPlayer player) {
        if (player != null) {
            player.seekTo(progress);
        }
    }

    /**
     * Share reply carrying only a URL. It dispatches on shareType: 1, 2 and 6 go to ShareHelper
     * with different SHARE_MEDIA targets, 3 opens the QR popup with the duration label's text, 4
     * copies to the clipboard, and 5 opens the system send chooser. Other values do nothing.
     */
    @Override
    public void onShareUrlLoaded(String url) {
        new StringBuilder().append("shareUrl:").append(url);
        new StringBuilder().append("shareUrlIndex:").append(shareType);
        switch (shareType) {
            case 1:
                ShareHelper.share(this, R.mipmap.icon2, title, UserManager.getShareDesc(""), url, SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                ShareHelper.share(this, R.mipmap.icon2, title, UserManager.getShareDesc(""), url, SHARE_MEDIA.QQ);
                break;
            case 3:
                showQrCodePopup(title, createDate, totalTimeView.getText().toString(),
                        fileSizeText, url);
                break;
            case 4:
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", url));
                showToast("复制链接成功");
                break;
            case 5:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case 6:
                ShareHelper.share(this, R.mipmap.icon2, title, UserManager.getShareDesc(""), url, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            default:
                break;
        }
    }

    /**
     * Reply to an order-status refresh; the layout is rebuilt from the current switchStatus.
     */
    @Override
    public void onOrderStatusRefreshed() {
        updateViewState();
    }

    /**
     * Save reply. It persists audioFile, tells other screens to refresh through RefreshEvent, and
     * returns the right action to its edit look (an icon on one package, a text label elsewhere).
     * It then leaves edit mode. Any exception is printed and the rest of the steps are skipped.
     */
    @Override
    public void onTextSaved() {
        try {
            if (audioFile != null) {
                DBAudioFileUtils.updateAudioFileBean(audioFile);
            }
            EventBus.getInstance().post(new RefreshEvent(true));
            if (getPackageName().equals("com.example.speechtotext")) {
                rightActionView.setText("");
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_asr_details_edit);
                rightActionView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                rightActionView.setText("编辑");
            }
            isEditing = false;
            // Set by the unsaved-edit dialog; the activity closes only once the save has been
            // acknowledged.
            if (pendingFinish) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reports the result in a toast; nothing else changes.
     */
    @Override
    public void onSaveResult(boolean isSuccess) {
        if (isSuccess) {
            showToast("保存成功,请去文件管理里 DCIM/0爱转写0 目录查看");
        } else {
            showToast("保存失败");
        }
    }

    /**
     * The layout is rebuilt first, because VIP status changes button alpha and the overlay.
     * vipClicked is not cleared here, so every later VIP change with the user still VIP reopens
     * the helper.
     */
    @Override
    public void onVipStateChanged() {
        updateViewState();
        if (UserManager.isVip() && vipClicked) {
            showTransHelper();
        }
    }

    /**
     * Resumes the export that was waiting for a permission, using the same view so that
     * onExportClick picks the format by its id.
     */
    @Override
    public void onExportPermissionGranted(View view) {
        onExportClick(view);
    }

    /**
     * Richer share reply with the URL inside a bean. It uses the same shareType mapping as the
     * String overload, except for target 1.
     */
    @Override
    public void onShareUrlLoaded(AudioShareUrlBean audioShareUrlBean) {
        String url = audioShareUrlBean.getWebpage_url();
        new StringBuilder().append("shareUrl:").append(url);
        new StringBuilder().append("shareUrlIndex:").append(shareType);
        switch (shareType) {
            case 1: {
                // On one checked package name, target 1 shares as a mini-program card when the
                // bean carries both a path and a user name, using a bitmap rendered from
                // baseLayout. Every other case falls back to the plain link share.
                String packageName = AppUtils.getAppPackageName(this);
                if (packageName.equals("com.example.voicetotext")) {
                    if (audioShareUrlBean.getWechat_miniapp() != null && !TextUtils.isEmpty(audioShareUrlBean.getWechat_miniapp().getPath()) && !TextUtils.isEmpty(audioShareUrlBean.getWechat_miniapp().getUser_name())) {
                        Bitmap bitmap = ShareBitmapUtils.viewToBitmap(baseLayout);
                        ShareHelper.shareMiniProgram(this, url, title, UserManager.getShareDesc(""), audioShareUrlBean.getWechat_miniapp().getPath(), audioShareUrlBean.getWechat_miniapp().getUser_name(), bitmap);
                    } else {
                        ShareHelper.share(this, R.mipmap.icon2, title, UserManager.getShareDesc(""), url, SHARE_MEDIA.WEIXIN);
                    }
                } else {
                    ShareHelper.share(this, R.mipmap.icon2, title, UserManager.getShareDesc(""), url, SHARE_MEDIA.WEIXIN);
                }
            }
            break;
            case 2: {
                ShareHelper.share(this, R.mipmap.icon2, title, UserManager.getShareDesc(""), url, SHARE_MEDIA.QQ);
            }
            break;
            case 3: {
                showQrCodePopup(title, createDate, totalTimeView.getText().toString(),
                        fileSizeText, url);
            }
            break;
            case 4: {
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", url));
                showToast("复制链接成功");
            }
            break;
            case 5: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
            break;
            case 6: {
                ShareHelper.share(this, R.mipmap.icon2, title, UserManager.getShareDesc(""), url, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
            break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_txt_detail_v2;
    }

    /**
     * Runs after initView, so views and intent fields are set. It loads languages, restores text
     * size, wires listeners, then takes one of three paths: a sample entry, a normal local record,
     * or an order opened by id.
     */
    @Override
    public void initData() {
        presenter.loadSupportLanguages();
        int textSize = (Integer) PreferenceUtils.get("text_size", 0);
        if (textSize != 0) {
            contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        submitPop = new Audio2TxtSubmitPop(this);
        // Seeking only takes effect on release: the player jumps to the bar value, the ticker
        // restarts, and the text is redrawn with the new highlight.
        verticalSeekBar.setStartAndStopListener(new VerticalSeekBar.StartAndStopListener() {
            @Override
            public void onStartTrackingTouch(VerticalSeekBar self) {
            }

            @Override
            public void onProgressChanged(VerticalSeekBar self) {
            }

            @Override
            public void onStopTrackingTouch(VerticalSeekBar self, int progress) {
                seekPlayer(self.getProgress(), getPlayer(SwitchTextDetailV2Activity.this));
                startProgressTimerOf(SwitchTextDetailV2Activity.this, getPlayer(SwitchTextDetailV2Activity.this));
                refreshTextViewOf(SwitchTextDetailV2Activity.this);
            }
        });

        // Mirrors the vertical bar's release handling, so both bars behave the same.
        playbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekPlayer(seekBar.getProgress(), getPlayer(SwitchTextDetailV2Activity.this));
                startProgressTimerOf(SwitchTextDetailV2Activity.this, getPlayer(SwitchTextDetailV2Activity.this));
                refreshTextViewOf(SwitchTextDetailV2Activity.this);
            }
        });
        // 设置 TextView 的状态为非编辑状态
        contentEdit.setCursorVisible(false);
        contentEdit.setFocusable(false);
        contentEdit.setFocusableInTouchMode(false);
        // Keeps the sentence beans in step with edits typed into the box. It uses Android's
        // onTextChanged meaning: before characters at start were replaced by count new ones.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                new StringBuilder().append(start).append("==").append(before).append("==").append(count);
                try {
                    // The sentence lookup uses the sentences' old strings, so its offsets describe
                    // the text before this change, while contentEdit already holds the new text.
                    OrderRealTimeTextBean bean = getSentenceAtOf(SwitchTextDetailV2Activity.this, start);
                    if (bean != null) {
                        String editData = bean.getSentences();
                        new StringBuilder().append("editdata:").append(editData);
                        // count 0 is a pure deletion of before characters starting at start.
                        if (count == 0) {
                            String lastText = contentEdit.getText().toString();
                            // Collects every sentence that overlaps the deleted span [start, start
                            // + before) in old offsets.
                            List<OrderRealTimeTextBean> delData = getSentencesInRangeOf(SwitchTextDetailV2Activity.this, start, start + before);
                            new StringBuilder().append("delData.size():").append(delData.size());
                            if (delData.size() > 1) {
                                for (OrderRealTimeTextBean bean1 : delData) {
                                    // A sentence that begins before the cut keeps only its head.
                                    // For example, a sentence at [0,10) with 8 characters cut at 6
                                    // becomes the new text's [0,6).
                                    if (bean1.getStart_index() < start) {
                                        new StringBuilder().append("首删除前：").append(bean1.getSentences());
                                        String editedSentence = lastText.substring(bean1.getStart_index(), start);
                                        bean1.setSentences(editedSentence);
                                        bean1.setEnd_index(start);
                                        new StringBuilder().append("首删除后：").append(bean1.getSentences());
                                    } else if (bean1.getEnd_index() > start + before) {
                                        new StringBuilder().append("尾删除前：").append(bean1.getSentences());
                                        String editedSentence = lastText.substring(start, start + bean1.getEnd_index() - start - before);
                                        bean1.setSentences(editedSentence);
                                        bean1.setEnd_index(bean1.getEnd_index() - start - before);
                                        new StringBuilder().append("尾删除后：").append(bean1.getSentences());
                                    } else {
                                        new StringBuilder().append("中间全删除：").append(bean1.getSentences());
                                        getSentenceListOf(SwitchTextDetailV2Activity.this).remove(bean1);
                                    }
                                }
                            } else {
                                // A deletion inside one sentence shortens it by before. For
                                // example, [2,12) losing 3 characters is read back as the new
                                // text's [2,9).
                                String editedSentence = lastText.substring(bean.getStart_index(), bean.getEnd_index() - before);
                                bean.setSentences(editedSentence);
                                bean.setEnd_index(bean.getEnd_index() - before);
                                new StringBuilder().append("删除后：").append(bean.getSentences());
                            }
                        } else if (count < s.length()) {
                            // Insertion grows the sentence holding start by count characters, less
                            // the before characters it replaced. For a bean at [2,5) with two
                            // characters inserted at 3, it reads the new text [2,7) and end becomes
                            // 7. A setText of the whole box (updateTextView) changes no bean.
                            String updateText = contentEdit.getText().toString().substring(bean.getStart_index(), bean.getEnd_index() + count - before);
                            bean.setSentences(updateText);
                            bean.setEnd_index(bean.getEnd_index() + count - before);
                            new StringBuilder().append("增加后：").append(bean.getSentences());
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
        // Opens the submit popup straight away when the caller asked for it.
        if (showSubmitPop) {
            showSubmitPopup();
        }

        // The feedback dialog is posted 500 ms later on titleView rather than shown immediately
        // during set-up.
        if (showMaxHit) {
            titleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    triggerFeedbackOf(SwitchTextDetailV2Activity.this);
                }
            }, 500L);
        }

        // Local path: audioFile came from the intent and is expected to be non-null here.
        if (this.sourceType == SOURCE_LOCAL) {
            // Ids -1, -2 and -3 are sample entries. They are always shown as finished (status 4),
            // with sentences parsed from text read by name through ResourceUtils.readAssets2String, and editing is hidden.
            if (audioFile.getAudioId() == -1L || audioFile.getAudioId() == -2L || audioFile.getAudioId() == -3L) {
                // Sample entries play their own local file and skip the order and polling logic
                // below.
                localFilePath = audioFile.getFileLocalPath();
                switchStatus = 4;
                title = audioFile.getTitle();
                initMediaPlayer();
                updateViewState();
                if (audioFile.getAudioId() == -1L) {
                    //转写好的内容
                    String content = ResourceUtils.readAssets2String("示例音频json.txt");
                    sentenceList = new Gson().fromJson(content, new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
                } else if (audioFile.getAudioId() == -2L) {
                    //转写好的内容
                    String content = ResourceUtils.readAssets2String("示例音频json2.txt");
                    sentenceList = new Gson().fromJson(content, new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
                } else if (audioFile.getAudioId() == -3L) {
                    //转写好的内容
                    String content = ResourceUtils.readAssets2String("示例音频json3.txt");
                    sentenceList = new Gson().fromJson(content, new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
                }
                updateTextView();
                createDate = TimeUtils.formatTime(audioFile.getModifiedTime(), "yyyy-MM-dd");
                // Despite the field's name, fileSizeText receives the file's extension here.
                fileSizeText = FileUtils.getFileExtension(FileUtils.getFileName(audioFile.getFileLocalPath()));
                rightActionView.setVisibility(View.GONE);
                // With no order id, any pending export request runs at once, because the sample
                // text is already loaded.
                if (TextUtils.isEmpty(audioFile.getSwitchTextOrderId())) {
                    performPendingClick();
                }
                // Returning here keeps sample entries out of the real-record path below.
                return;
            }
            localFilePath = audioFile.getFileLocalPath();
            switchStatus = audioFile.getSwitchTextStatus();
            title = audioFile.getTitle();
            createDate = TimeUtils.formatTime(audioFile.getModifiedTime(), "yyyy-MM-dd");
            fileSizeText = FileUtils.getFileExtension(FileUtils.getFileName(audioFile.getFileLocalPath()));
            // A record already submitted gets its order id. While the status is 1 to 3, polling
            // starts and one immediate query runs with showTip false.
            if (!TextUtils.isEmpty(audioFile.getSwitchTextOrderId())) {
                orderId = audioFile.getSwitchTextOrderId();
                new StringBuilder().append("orderId:").append(orderId);
                if (switchStatus == 1 || switchStatus == 2 || switchStatus == 3) {
                    startPolling();
                    presenter.getOrderDetail(orderId, audioFile.getServerFileId(), false);
                }
            } else {
                // A record never submitted runs the pending export right away.
                performPendingClick();
            }
            // Returns before creating the player and before updateViewState when the file is gone.
            if (!FileUtils.isFileExists(localFilePath)) {
                showToast("本地文件已删除");
                return;
            }
            initMediaPlayer();
            updateViewState();
            // Status 4 loads the stored JSON transcript. A parse failure is printed and leaves the
            // list as it was; a null JSON string yields a null list, which the check below
            // tolerates.
            if (switchStatus == 4) {
                orderId = audioFile.getSwitchTextOrderId();
                try {
                    sentenceList = new Gson().fromJson(audioFile.getContentText(), new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!(sentenceList == null || sentenceList.isEmpty())) {
                    updateTextView();
                }
                // A fresh detail request with showTip true refreshes the text and metadata from
                // the server after the stored copy is shown.
                presenter.getOrderDetail(orderId, audioFile.getServerFileId(), true);
            }
        } else {
            // Order path: the detail is requested first, and the layout assumes status 4 until the
            // reply replaces switchStatus.
            presenter.getOrderDetail(orderId, "", true);
            switchStatus = 4;
            updateViewState();
            // If a local record matches the order, its path, status and title are used and
            // playback starts from the local file. Otherwise showVoiceTextOrderDetail later sets
            // up playback from the remote URL.
            audioFile = DBAudioFileUtils.queryAudioFileByOrderId(orderId);
            if (audioFile != null) {
                localFilePath = audioFile.getFileLocalPath();
                switchStatus = audioFile.getSwitchTextStatus();
                title = audioFile.getTitle();
                initMediaPlayer();
                updateViewState();
            }
        }
    }

    /**
     * On the package checked here, states change enabled state and alpha: 1 is normal, while 2 and
     * 3 are disabled at half alpha. Elsewhere they change visibility: 1 visible, 2 gone, 3
     * invisible. Other values change nothing.
     */
    public void setViewState(View view, int stateType) {
        if (getPackageName().equals("com.example.speechtotext")) {
            if (stateType == 1) {
                //正常
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1.0f);
            } else if (stateType == 2) {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            } else if (stateType == 3) {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            }
        } else {
            if (stateType == 1) {
                //正常
                view.setVisibility(View.VISIBLE);
            } else if (stateType == 2) {
                //不可见
                view.setVisibility(View.GONE);
            } else if (stateType == 3) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Lazily creates the helper once, then refreshes its audio file before every show.
     */
    public final void showTransHelper() {
        if (transHelper == null) {
            transHelper = new WordPresenter(this);
        }
        transHelper.setAudioFile(audioFile);
        transHelper.show();
    }

    /**
     * 显示转文字弹窗
     */
    public final void showSubmitPopup() {
        // Logs a MobclickAgent event and reuses the popup built in initData. It passes audioFile
        // only when one exists, so an order opened without a local record relies on the
        // setOrderDetail call in showVoiceTextOrderDetail.
        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZX");
        if (submitPop == null) {
            submitPop = new Audio2TxtSubmitPop(this);
        }
        if (audioFile != null) {
            submitPop.setAudioFile(audioFile);
        }
        submitPop.showPopupWindow();
    }

    /**
     * The popup is built once, but its listener is replaced on every call, so each callback reads
     * current state. Link shares go through requestShare with target codes 1 to 6; file shares go
     * through local copies or downloads.
     */
    public final void showExportPopup() {
        if (exportPop == null) {
            exportPop = new AudioShareExportPop(this);
        }
        exportPop.setOnItemClickListener(new AudioShareExportPop.ShareActionListener() {
            @Override
            public void exportWord() {
                MobclickAgent.onEventObject(SwitchTextDetailV2Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出word"));
                vipSource = "引导弹框_分享文档【导出文字】";
                // Word and txt export both refuse when no transcript text exists, and otherwise
                // pass the matching container view to presenter.exportFile.
                if (TextUtils.isEmpty(getContentTextFor(SwitchTextDetailV2Activity.this))) {
                    showToast("请先转写当前音频");
                    return;
                }
                SwitchTextDetailV2Activity.this.presenter.exportFile(wordContainer);
            }

            @Override
            public void exportTxt() {
                MobclickAgent.onEventObject(SwitchTextDetailV2Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出TXT"));
                vipSource = "引导弹框_分享文档【导出文字】";
                if (TextUtils.isEmpty(getContentTextFor(SwitchTextDetailV2Activity.this))) {
                    showToast("请先转写当前音频");
                    return;
                }
                SwitchTextDetailV2Activity.this.presenter.exportFile(txtContainer);
            }

            @Override
            public void shareWechat() {
                requestShareOf(SwitchTextDetailV2Activity.this, 1);
                MobclickAgent.onEventObject(SwitchTextDetailV2Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "微信"));
            }

            @Override
            public void shareMore() {
                requestShareOf(SwitchTextDetailV2Activity.this, 5);
                MobclickAgent.onEventObject(SwitchTextDetailV2Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "更多"));
            }

            @Override
            public void shareMoreFile() {
                MobclickAgent.onEventObject(SwitchTextDetailV2Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "音频文件"));
                // With a local record, the audio is copied into the export directory as title plus
                // the original extension and shared from there. Without one, it is downloaded with
                // exportType 1, and onAudioDownloaded shares it.
                if (getAudioFileOf(SwitchTextDetailV2Activity.this) != null) {
                    String exportPath = PathUtils.getAudioExportDir() + getAudioFileOf(SwitchTextDetailV2Activity.this).getTitle() + "." + FileUtils.getFileExtension(new File(getAudioFileOf(SwitchTextDetailV2Activity.this).getFileLocalPath()).getName());
                    com.blankj.utilcode.util.FileUtils.copy(getAudioFileOf(SwitchTextDetailV2Activity.this).getFileLocalPath(), exportPath);
                    ToastUtils2.shareFile(SwitchTextDetailV2Activity.this, exportPath);
                } else {
                    setExportTypeOf(SwitchTextDetailV2Activity.this, 1);
                    SwitchTextDetailV2Activity.this.presenter.downloadAudio(getLocalPathOf(SwitchTextDetailV2Activity.this), getTitleOf(SwitchTextDetailV2Activity.this));
                }
            }

            @Override
            public void shareQq() {
                requestShareOf(SwitchTextDetailV2Activity.this, 2);
                MobclickAgent.onEventObject(SwitchTextDetailV2Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "QQ"));
            }

            @Override
            public void copyLink() {
                requestShareOf(SwitchTextDetailV2Activity.this, 4);
                MobclickAgent.onEventObject(SwitchTextDetailV2Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "复制链接"));
            }

            @Override
            public void saveToPhone() {
                // Local records go to the export-audio popup; remote-only orders are downloaded
                // with exportType 2, which opens the file on arrival.
                if (getAudioFileOf(SwitchTextDetailV2Activity.this) != null) {
                    openExportAudioOf(SwitchTextDetailV2Activity.this, getAudioFileOf(SwitchTextDetailV2Activity.this));
                } else {
                    setExportTypeOf(SwitchTextDetailV2Activity.this, 2);
                    SwitchTextDetailV2Activity.this.presenter.downloadAudio(getLocalPathOf(SwitchTextDetailV2Activity.this), getTitleOf(SwitchTextDetailV2Activity.this));
                }
                MobclickAgent.onEventObject(SwitchTextDetailV2Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导至手机"));
            }

            @Override
            public void exportPdf(View view) {
                if (TextUtils.isEmpty(getContentTextFor(SwitchTextDetailV2Activity.this))) {
                    showToast("导出Pdf失败，内容为空");
                    return;
                }
                SwitchTextDetailV2Activity.this.presenter.exportFile(view);
                MobclickAgent.onEventObject(SwitchTextDetailV2Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出PDF"));
            }

            @Override
            public void exportVideo() {
                String path = PathConfig.VIDEO_PATH;
                String fileName = getTitleOf(SwitchTextDetailV2Activity.this);
                // With a local record, the navigation bundle uses its path. Otherwise the download
                // runs with exportType 3, and onAudioDownloaded builds the same bundle with the
                // downloaded path.
                if (getAudioFileOf(SwitchTextDetailV2Activity.this) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_for_path", getAudioFileOf(SwitchTextDetailV2Activity.this).getFileLocalPath());
                    bundle.putString("KEY_FOR_NAME", getTitleOf(SwitchTextDetailV2Activity.this));
                    LoginNavigator.navigate(SwitchTextDetailV2Activity.this, bundle);
                } else {
                    setExportTypeOf(SwitchTextDetailV2Activity.this, 3);
                    SwitchTextDetailV2Activity.this.presenter.downloadAudio(getLocalPathOf(SwitchTextDetailV2Activity.this), getTitleOf(SwitchTextDetailV2Activity.this));
                }
                MobclickAgent.onEventObject(SwitchTextDetailV2Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "生成视频"));
            }

            @Override
            public void privateLink() {
                // Only sets shareFlag; nothing else happens on this choice.
                shareFlag = "1";
            }

            @Override
            public void shareMoments() {
                requestShareOf(SwitchTextDetailV2Activity.this, 6);
                MobclickAgent.onEventObject(SwitchTextDetailV2Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "微信"));
            }

            @Override
            public void shareWechatFile() {
                // Reads title and path straight from audioFile, so this file share needs a local
                // record.
                ShareHelper.shareFile(SwitchTextDetailV2Activity.this, getAudioFileOf(SwitchTextDetailV2Activity.this).getTitle(),
                        getAudioFileOf(SwitchTextDetailV2Activity.this).getFileLocalPath(), SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void shareQrCode() {
                requestShareOf(SwitchTextDetailV2Activity.this, 3);
                MobclickAgent.onEventObject(SwitchTextDetailV2Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "二维码"));
            }

            @Override
            public void shareQqFile() {
                ShareHelper.shareFile(SwitchTextDetailV2Activity.this, getAudioFileOf(SwitchTextDetailV2Activity.this).getTitle(),
                        getAudioFileOf(SwitchTextDetailV2Activity.this).getFileLocalPath(), SHARE_MEDIA.QQ);
            }

            @Override
            public void exportZm(View view) {
                if (TextUtils.isEmpty(getContentTextFor(SwitchTextDetailV2Activity.this))) {
                    showToast("导出字幕失败，内容为空");
                    return;
                }
                SwitchTextDetailV2Activity.this.presenter.exportFile(view);
            }

            @Override
            public void exportPc() {
            }
        });

        exportPop.showPopupWindow();
    }

    /**
     * The popup is built only when none exists, and updateSelection(speedIndex) marks the current
     * speed. Because selecting drops the popup reference, the next open rebuilds it with the newly
     * stored index.
     */
    public final void showSpeedPopup() {
        if (speedPop == null) {
            new StringBuilder().append(speedIndex).append("");
            speedPop = new DoubleSpeedPop(this);
            speedPop.updateSelection(speedIndex);
        }
        speedPop.setOnItemClickListener(new DoubleSpeedPop.OnSpeedSelectListener() {
            @Override
            public void onSpeedSelected(int selectedIndex, SpeedOption selectedSpeed) {
                setSpeedIndexOf(SwitchTextDetailV2Activity.this, selectedIndex);
                playSpeedButton.setText(selectedSpeed.getLabel());
                // setPlaybackSpeed also starts playback and the ticker, so choosing a speed
                // resumes a paused recording.
                setPlaySpeedOf(SwitchTextDetailV2Activity.this, selectedSpeed.getSpeed());
                speedPop.dismiss();

                if (speedPop != null) {
                    speedPop = null;
                }
            }
        });
        speedPop.showPopupWindow();
    }

    /**
     * Edits one sentence bean in place. The dialog is reused, but the listener is replaced each
     * time so that it captures this call's sentence, and confirming redraws the whole text.
     */
    public final void showEditDialog(OrderRealTimeTextBean sentence) {
        if (editDialog == null) {
            editDialog = new InputDialog(this, "编辑", null, null);
        }
        editDialog.getEditText().setText(sentence.getSentences());
        editDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                String editedText = getEditDialogOf(SwitchTextDetailV2Activity.this).getEditText().getText().toString();
                getEditDialogOf(SwitchTextDetailV2Activity.this).dismiss();
                sentence.setSentences(editedText);
                refreshTextViewOf(SwitchTextDetailV2Activity.this);
            }

            @Override
            public void onCancel() {
                getEditDialogOf(SwitchTextDetailV2Activity.this).dismiss();
            }
        });
        editDialog.show();
    }

    /**
     * Built once with bottom gravity; later calls only swap the audio file shown by the popup.
     */
    public final void showExportAudioPopup(AudioFileBean audioBean) {
        if (exportAudioPopup == null) {
            exportAudioPopup = new ExportAuidoPopup(this, audioBean, AppConstants.EXPORT_AUDIO_DIR);
            exportAudioPopup.setPopupGravity(Gravity.BOTTOM);
        } else {
            exportAudioPopup.setAudioFile(audioBean);
        }

        exportAudioPopup.showPopupWindow();
    }

    /**
     * Shows the reused dialog with a confirm handler that does nothing.
     */
    public final void showFeedbackDialog() {
        if (feedbackHelper == null) {
            feedbackHelper = new LiveSession(this);
        }
        feedbackHelper.setListener(new LiveSession.TipDialogListener() {
            @Override
            public void onConfirm() {
            }
        });
        feedbackHelper.show();
    }

    /**
     * Built with the first share's details, then updated in place for later shares.
     */
    public final void showQrCodePopup(String fileName, String createDate, String duration, String size, String url) {
        if (qrCodePop == null) {
            qrCodePop = new QrCodeSharePop(this, fileName, createDate, duration, size, url);
        } else {
            qrCodePop.updateContent(fileName, createDate, duration, size, url);
        }
        qrCodePop.showPopupWindow();
    }

    /**
     * Asks whether to save unsaved edits. Continuing restores the bottom bar, sets pendingFinish
     * and saves, and the activity closes later in onTextSaved. Cancelling closes at once and
     * discards the edits.
     */
    public final void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ShareDataPresenter(this);
        }
        confirmDialog.setMessage("编辑尚未保存,是否保存?");
        confirmDialog.setListener(new ShareDataPresenter.Listener() {
            @Override
            public void onContinue() {
                bottomLayout.setVisibility(View.VISIBLE);
                if (getPackageName().equals("com.example.speechtotext")) {
                    shareContainer.setVisibility(View.VISIBLE);
                    setViewState(transContainer, 1);
                    setViewState(copyContainer, 1);
                }
                pendingFinish = true;
                triggerSaveOf(SwitchTextDetailV2Activity.this);
                if (getPackageName().equals("com.example.speechtotext")) {
                    rightActionView.setText("");
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_asr_details_edit);
                    rightActionView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    rightActionView.setText("编辑");
                }
                setIsEditing(SwitchTextDetailV2Activity.this, false);
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * Shares the full transcript text rather than a link. The popup is built once on hostActivity,
     * and its listener is rebound on each show; every handler dismisses the popup before sharing.
     */
    public final void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new SharePopup(hostActivity);
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        sharePopup.setOnShareClickListener(new SharePopup.ShareClickListener() {
            @Override
            public void onDingClick() {
                getSharePopupOf(SwitchTextDetailV2Activity.this).dismiss();
                ShareHelper.share(SwitchTextDetailV2Activity.this, getContentTextFor(SwitchTextDetailV2Activity.this), SHARE_MEDIA.DINGTALK);
            }

            @Override
            public void onWeixinCircleClick() {
                getSharePopupOf(SwitchTextDetailV2Activity.this).dismiss();
                ShareHelper.share(SwitchTextDetailV2Activity.this, getContentTextFor(SwitchTextDetailV2Activity.this), SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onWeixinClick() {
                getSharePopupOf(SwitchTextDetailV2Activity.this).dismiss();
                ShareHelper.share(SwitchTextDetailV2Activity.this, getContentTextFor(SwitchTextDetailV2Activity.this), SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onSinaClick() {
                getSharePopupOf(SwitchTextDetailV2Activity.this).dismiss();
                ShareHelper.share(SwitchTextDetailV2Activity.this, getContentTextFor(SwitchTextDetailV2Activity.this), SHARE_MEDIA.SINA);
            }

            @Override
            public void onQqClick() {
                getSharePopupOf(SwitchTextDetailV2Activity.this).dismiss();
                // This target first checks that the receiving app is installed. It then sends
                // plain text with an explicit component and FLAG_ACTIVITY_NEW_TASK, bypassing
                // ShareHelper.
                if (!com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                    showToast("请先安装QQ");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, getContentTextFor(SwitchTextDetailV2Activity.this));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.JumpActivity"));
                startActivity(intent);
            }

            @Override
            public void onQzoneClick() {
                getSharePopupOf(SwitchTextDetailV2Activity.this).dismiss();
                ShareHelper.share(SwitchTextDetailV2Activity.this, getContentTextFor(SwitchTextDetailV2Activity.this), SHARE_MEDIA.QZONE);
            }
        });
        sharePopup.showPopupWindow();
    }

    @Override
    public void showVoiceTextOrderDetail(VoiceTextOrderDetailBean bean, boolean showTip) {
        // Main reply to getOrderDetail. It logs the file-origin event for voice_from 1 to 4,
        // copies metadata, then reacts to the status. showTip is true for first loads and refresh
        // taps, and false for poll ticks and the initial in-progress query.
        new StringBuilder().append(bean.getVoice_from()).append("");
        if (bean.getVoice_from() == 1) {
            MobclickAgent.onEvent(this, "Zhtj_Recoord_FileDetailFunction_Click");
        } else if (bean.getVoice_from() == 2) {
            MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_FileDetailFunction_Click");
        } else if (bean.getVoice_from() == 3) {
            MobclickAgent.onEvent(this, "Zhtj_ImportFile_FileDetailFunction_Click");
        } else if (bean.getVoice_from() == 4) {
            MobclickAgent.onEvent(this, "Zhtj_AudioLinkToText_FileDetailFunction_Click");
        }
        createTimeView.setText(bean.getCreate_datetime());
        deductTextTime = bean.getIs_deduct_texttime();
        createDate = bean.getCreate_datetime();
        // As in initData, fileSizeText receives an extension, here taken from the remote file URL.
        fileSizeText = FileUtils.getFileExtension(FileUtils.getFileName(bean.getVoice_url_true()));
        cloudId = bean.getVoice_cloud_id();
        // For an order with no local record, playback switches to the remote URL. The old player
        // is released first, so its ticker and resources do not linger.
        if (sourceType == SOURCE_ORDER && audioFile == null) {
            title = bean.getVoice_file_name();
            localFilePath = bean.getVoice_url_true();
            releasePlayer();
            initMediaPlayer();
            if (submitPop != null) {
                submitPop.setOrderDetail(bean);
            }
        }
        switchStatus = bean.getStatus();
        updateViewState();
        try {
            if (switchStatus != 1 && switchStatus != 2 && switchStatus != 3) {
                if (switchStatus != 4) {
                    // Status 5 closes the helper, reports failure, writes the status to the local
                    // record and stops polling.
                    if (switchStatus == 5) {
                        if (transHelper != null) {
                            transHelper.dismiss();
                        }
                        showToast("订单转写失败");
                        saveSwitchStatus();
                        cancelPoll();
                    }
                } else {
                    if (transHelper != null) {
                        transHelper.dismiss();
                    }
                    bean.getThird_voicetext_content_detail();
                    // Status 4 replaces the sentences with the server's JSON detail and redraws
                    // the text. Only local records get the status saved; polling then stops and
                    // OrderCompleteEvent tells listeners the order is done.
                    sentenceList = new Gson().fromJson(bean.getThird_voicetext_content_detail(), new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
                    updateTextView();
                    if (sourceType == SOURCE_LOCAL) {
                        saveSwitchStatus();
                    }
                    cancelPoll();
                    EventBus.getInstance().post(new OrderCompleteEvent());
                }
            } else if (sourceType == SOURCE_LOCAL && showTip) {
                // The in-progress toast appears only on user-driven or first loads of local
                // records. Polling starts only when no poller was ever created, because a disposed
                // one is not null.
                showToast("订单正在转写中,请稍后");
                if (pollTimer == null) {
                    startPolling();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A pending shareIndex export fires as soon as a reply brings text; performPendingClick
        // resets the index so it fires once.
        if (!TextUtils.isEmpty(getContentText())) {
            performPendingClick();
        }
        DBAudioFileUtils.updateAudioFileBean(audioFile);
    }

    /**
     * Creates the presenter only once, so repeated calls keep the same instance.
     */
    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new SwitchTextDetailPresenter();
        }
    }

    /**
     * Exported documents are shared from hostActivity; onFileExported does the same for its own
     * path.
     */
    @Override
    public void onDocumentExported(String path) {
        ToastUtils2.shareFile(hostActivity, path);
    }

    @Override
    public void onLanguageListLoaded(List<SupportLanguageBean> data) {
        this.languageList = data;
    }

    @Override
    public void onFileExported(String path) {
        ToastUtils2.shareFile(hostActivity, path);
    }

    @Override
    public void onSwitchTextSubmitted() {
        // The submit flow has already updated the stored record, so the record is re-read by audio
        // id. The current sentences are copied onto it, and its status and order id are adopted.
        // Any status other than 0 starts polling.
        AudioFileBean file = DBAudioFileUtils.queryAudioFileByRecordId(audioFile.getAudioId());
        audioFile = file;
        file.setContentText(new Gson().toJson(sentenceList));
        switchStatus = audioFile.getSwitchTextStatus();
        orderId = audioFile.getSwitchTextOrderId();
        updateViewState();
        if (switchStatus != 0) {
            startPolling();
        }
    }

    @Override
    public void initView() {
        // bindViews must run before readIntentExtras, because reading the extras writes into
        // createTimeView.
        StatusBarUtils.setTransparent(this);
        setStatusBarLightMode(true);
        bindViews();
        readIntentExtras();
    }

    /**
     * Safe to call repeatedly; disposal leaves playTimer non-null but disposed.
     */
    public final void cancelPlayProgress() {
        if (playTimer != null && !playTimer.isDisposed()) {
            playTimer.dispose();
        }
    }

    /**
     * Starts the current player and its ticker together, so the progress UI follows playback.
     */
    public void resumePlayback() {
        mediaPlayer.start();
        startProgressTimer(mediaPlayer);
    }

    /**
     * Cancels any earlier ticker, so at most one drives the UI. Ticks are produced on the io
     * scheduler and handled on the main thread, every 500 ms, with the given player captured
     * rather than the field.
     */
    public final void startProgressTimer(MediaPlayer player) {
        cancelPlayProgress();
        playTimer = Observable.interval(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onPollTick(player, tick));
    }

    /**
     * Positions the overlay only after layout, via post, so that the heights are measured. The top
     * margin depends on how much of the text is visible compared with half the viewport, and the
     * overlay is then marked shown with the size button in state 3.
     */
    public final void adjustScrollLayout() {
        contentEdit.post(new Runnable() {
            @Override
            public void run() {
                int scrollViewHeight = getVisibleHeight(scrollView);
                new StringBuilder().append(scrollViewHeight).append("");
                int contentHeight = getVisibleEditHeight(scrollView, contentEdit);
                new StringBuilder().append(contentHeight).append("");
                RelativeLayout.LayoutParams pms = (RelativeLayout.LayoutParams) zdContainer.getLayoutParams();
                // Example with a visible height of 1000: text 600 px is over half by 100, under
                // 200, so the margin is 600/1.2 = 500. Text 900 px is over by 400, so the margin
                // is 900/1.7 ≈ 529.
                if (contentHeight > scrollViewHeight / 2) {
                    if (contentHeight - scrollViewHeight / 2 < 200) {
                        pms.setMargins(0, new Double(contentHeight / 1.2).intValue(), 0, 0);
                        zdContainer.setLayoutParams(pms);
                    } else {
                        pms.setMargins(0, new Double(contentHeight / 1.7).intValue(), 0, 0);
                        zdContainer.setLayoutParams(pms);
                    }
                } else {
                    // Short text puts the overlay 30 dp above its bottom edge. At density 3, 400
                    // px of text gives a margin of 310.
                    pms.setMargins(0, contentHeight - dpToPx(SwitchTextDetailV2Activity.this, 30), 0, 0);
                    zdContainer.setLayoutParams(pms);
                }
                setZdShown(SwitchTextDetailV2Activity.this, true);
                setViewState(textSizeButton, 3);
            }
        });
    }

    /**
     * Reads the Bundle built by the buildArgs helpers. With no extras at all, every field keeps
     * its default, so sourceType stays SOURCE_LOCAL.
     */
    public final void readIntentExtras() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            audioFile = (AudioFileBean) args.getSerializable(KEY_DATA);
            orderId = args.getString(KEY_ORDER_ID);

            if (audioFile != null) {
                createTimeView.setText(TimeUtils.formatTime(audioFile.getCreateTime().longValue(), "yyyy-MM-dd HH:mm:ss"));
                // The file-origin event is logged here only for records without an order id;
                // ordered ones log it from the detail reply instead.
                if (audioFile.getSwitchTextOrderId() == null) {
                    new StringBuilder().append(audioFile.getFileSource()).append("==").append(audioFile.getSwitchTextOrderId());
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
            sourceType = args.getInt(KEY_FROM);
            showSubmitPop = args.getBoolean(KEY_SHOW_SUBMIT_POP, false);
            shareIndex = args.getInt(KEY_SHARE_INDEX, 0);
            showMaxHit = args.getBoolean(KEY_SHOW_MAXHIT, false);
        }
    }

    /**
     * Turns a requested shareIndex into one export: 1 clicks the txt container, 2 clicks the word
     * container, 3 exports a PDF directly. The index is reset to 0 after the first match, so later
     * ifs and later calls do nothing.
     */
    public final void performPendingClick() {
        if (shareIndex == 1) {
            txtContainer.performClick();
            shareIndex = 0;
        }
        if (shareIndex == 2) {
            wordContainer.performClick();
            shareIndex = 0;
        }
        if (shareIndex == 3) {
            presenter.exportPdf(AppConstants.EXPORT_TEXT_DIR, title, getContentText());
            shareIndex = 0;
        }
    }

    /**
     * Checks cloud quota against the file size before creating a share link. A VIP without room
     * only gets a toast, a non-VIP without room gets the upgrade dialog, and otherwise the
     * presenter creates the link.
     */
    public final void checkAndUpload(AudioFileBean audioBean) {
        if (UserManager.isVip() && !UserManager.hasCloudQuota(audioBean.getFileSize())) {
            showToast(getResources().getString(R.string.toast_cloud_not_enough));
            return;
        }
        if (!UserManager.isVip() && !UserManager.hasCloudQuota(audioBean.getFileSize())) {
            vipSource = "引导弹框_分享链接云端空间不足";
            showVipDialog("扩大云端空间", true, true, "你的云端空间不足，开通会员\n云端空间扩大至5GB");
            return;
        }
        presenter.createShareLink(audioBean);
    }

    /**
     * Reuses one dialog, resetting its title, texts and feature-line visibility each time.
     * Confirming logs vipSource when set, then opens the purchase page; cancel and close do
     * nothing.
     */
    public final void showVipDialog(String title, boolean showCancel, boolean showVipFeature, String vipFeatureText) {
        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_VIP");
        if (vipDialog == null) {
            vipDialog = new LiveSession(this);
        }
        vipDialog.setTitle(title);
        vipDialog.setCancelVisible(showCancel);
        vipDialog.setCancelText("我知道了");
        vipDialog.setContent(vipFeatureText);
        vipDialog.messageView.setVisibility(showVipFeature ? View.VISIBLE : View.GONE);
        vipDialog.setOnTipClickListener(new LiveSession.TipDialogListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(vipSource)) {
                    MobclickAgent.onEventObject(SwitchTextDetailV2Activity.this, "Um_Event_VipClick", AnalyticsParams.of("Um_Key_SourceEnterBuyPage", vipSource));
                }
                LoginNavigator.toBuyVip(SwitchTextDetailV2Activity.this);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onClose() {
            }
        });
        vipDialog.show();
    }

    /**
     * Restarts the 10 s status poll. Observable.interval emits its first tick only after one full
     * period, which is why callers that want an answer now also call getOrderDetail directly.
     */
    public final void startPolling() {
        cancelPoll();
        pollTimer = Observable.interval(10000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> pollServerStatus(tick));
    }

    /**
     * Writes switchStatus and a show status of 1 to the local record, then broadcasts
     * RefreshEvent. With no record, the exception is printed and nothing is saved.
     */
    public final void saveSwitchStatus() {
        try {
            audioFile.setSwitchTextStatus(switchStatus);
            audioFile.setShowStatus(1);
            new StringBuilder().append("data.getSwitchTextStatus():").append(audioFile.getSwitchTextStatus());
            DBAudioFileUtils.updateAudioFileBean(audioFile);
            EventBus.getInstance().post(new RefreshEvent(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Idempotent; disposing does not null the field, which is what the pollTimer == null check
     * relies on.
     */
    public final void cancelPoll() {
        if (pollTimer != null && !pollTimer.isDisposed()) {
            pollTimer.dispose();
        }
    }

    /**
     * Sets the title and the whole layout from switchStatus alone. It resets the overlay, scroll
     * lock, content and action visibility in each branch, so calling it again after any status
     * change is enough.
     */
    public final void updateViewState() {
        titleView.setText(title);
        switch (switchStatus) {
            case 1:
            case 2:
            case 3: {
                zdContainer.setVisibility(View.GONE);
                setZdShown(SwitchTextDetailV2Activity.this, false);
                scrollView.setMScroll(true);
                startSwitchContainer.setVisibility(View.GONE);
                switchingContainer.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
                rightActionView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (getPackageName().equals("com.example.speechtotext")) {
                    shareContainer.setVisibility(View.VISIBLE);
                    setViewState(transContainer, 1);
                    setViewState(copyContainer, 1);
                }
                // Copy and translate stay tappable but dimmed while no final text exists; onClick
                // then answers with a toast.
                copyContainer.setAlpha(0.35f);
                transContainer.setAlpha(0.35f);
                startTextToTxtLayout.setVisibility(View.GONE);
            }
            break;
            case 5: {
                zdContainer.setVisibility(View.GONE);
                setZdShown(SwitchTextDetailV2Activity.this, false);
                scrollView.setMScroll(true);
                startSwitchContainer.setVisibility(View.VISIBLE);
                switchingContainer.setVisibility(View.GONE);
                contentEdit.setVisibility(View.GONE);
                rightActionView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (getPackageName().equals("com.example.speechtotext")) {
                    shareContainer.setVisibility(View.VISIBLE);
                    setViewState(transContainer, 1);
                    setViewState(copyContainer, 1);
                }
                copyContainer.setAlpha(0.35f);
                transContainer.setAlpha(0.35f);
                startTextToTxtLayout.setVisibility(View.GONE);
                // The failure layout shows failMsgView, while the default not-started branch shows
                // failMsgView1 instead.
                failMsgView.setVisibility(View.VISIBLE);
                failMsgView1.setVisibility(View.GONE);
            }
            break;
            case 4: {
                startSwitchContainer.setVisibility(View.GONE);
                switchingContainer.setVisibility(View.GONE);
                contentEdit.setVisibility(View.VISIBLE);
                rightActionView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (getPackageName().equals("com.example.speechtotext")) {
                    shareContainer.setVisibility(View.VISIBLE);
                    setViewState(transContainer, 1);
                    setViewState(copyContainer, 1);
                    setViewState(textSizeButton, 1);
                }
                if (audioFile != null) {
                    startTextToTxtLayout.setVisibility(audioFile.isSwitchPart() ? View.VISIBLE : View.GONE);
                }
                // VIP users get full-strength actions and no overlay. Non-VIP users see dimmed
                // actions, and for a partial transcript the overlay covers the text, scrolling is
                // locked and editing is hidden.
                if (UserManager.isVip()) {
                    copyContainer.setAlpha(1f);
                    transContainer.setAlpha(1f);
                    zdContainer.setVisibility(View.GONE);
                    setZdShown(SwitchTextDetailV2Activity.this, false);
                    scrollView.setMScroll(true);
                } else {
                    copyContainer.setAlpha(0.35f);
                    transContainer.setAlpha(0.35f);
                    if (audioFile != null && audioFile.isSwitchPart()) {
                        zdContainer.setVisibility(View.VISIBLE);
                        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZZ");
                        setZdShown(SwitchTextDetailV2Activity.this, true);
                        scrollView.setMScroll(false);
                        rightActionView.setVisibility(View.GONE);
                        startTextToTxtLayout.setVisibility(View.GONE);
                        adjustScrollLayout();
                    }
                }
            }
            break;
            default: {
                zdContainer.setVisibility(View.GONE);
                setZdShown(SwitchTextDetailV2Activity.this, false);
                scrollView.setMScroll(true);
                startSwitchContainer.setVisibility(View.VISIBLE);
                switchingContainer.setVisibility(View.GONE);
                contentEdit.setVisibility(View.GONE);
                rightActionView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (getPackageName().equals("com.example.speechtotext")) {
                    shareContainer.setVisibility(View.VISIBLE);
                    setViewState(transContainer, 1);
                    setViewState(copyContainer, 1);
                }
                copyContainer.setAlpha(0.35f);
                transContainer.setAlpha(0.35f);
                startTextToTxtLayout.setVisibility(View.GONE);
                failMsgView.setVisibility(View.GONE);
                failMsgView1.setVisibility(View.VISIBLE);
                break;
            }
        }
        // Runs after every branch, so the size button always reflects whether text exists and
        // whether the overlay is up.
        if (TextUtils.isEmpty(getContentText())) {
            setViewState(textSizeButton, 3);
        } else if (!isZdShown(SwitchTextDetailV2Activity.this)) {
            setViewState(textSizeButton, 1);
        }
    }

    /**
     * Runs every 500 ms on the main thread. The text is redrawn only when the position has moved
     * and has left the current sentence's time range. For example, a sentence spanning 1000 to
     * 4000 ms is redrawn away from at position 4500. Labels and both bars are updated on every
     * tick.
     */
    private void onPollTick(MediaPlayer player, Long tick) throws Exception {
        try {
            if (currentPosition != player.getCurrentPosition()) {
                currentPosition = player.getCurrentPosition();
                if (currentSentence != null) {
                    if (currentPosition > currentSentence.getEndTime() || currentPosition < currentSentence.getStartTime()) {
                        updateTextView();
                    }
                } else {
                    updateTextView();
                }
            }
            scheduleView.setText(TimeUtils.formatDuration(player.getCurrentPosition()));
            playbar.setProgress(player.getCurrentPosition());
            verticalSeekBar.setProgress(player.getCurrentPosition());
        } catch (Exception e) {
            new StringBuilder().append("eee").append(e.toString());
            //拦截触发的错误，避免异常退出
        }
    }

    /**
     * 转文字流程轮询
     */
    private void pollServerStatus(Long tick) throws Exception {
        // Called on each pollTimer tick on the main thread; the tick value is unused. Every call
        // here passes false as the last flag, so background replies raise no in-progress toast.
        if (orderId != null & audioFile != null & audioFile.getServerFileId() != null) {
            // The request call is wrapped so that an exception cannot end the interval
            // subscription.
            try {
                presenter.getOrderDetail(orderId, audioFile.getServerFileId(), false);
            } catch (Exception e) {
                e.toString();
            }
        } else {
            presenter.getOrderDetail(orderId, "", false);
        }
    }

    private void onPlaybackComplete(MediaPlayer player) {
        // Resets the icon, label, position and current sentence after the track ends. The ticker
        // is restarted so the bars follow wherever the player now reports its position.
        playPauseButton.setImageResource(R.mipmap.ic_rt_play_zld);
        scheduleView.setText("00:00");
        cancelPlayProgress();
        currentPosition = 0;
        currentSentence = null;
        startProgressTimer(mediaPlayer);
    }

    /**
     * Sets shareType and requests a share URL. The reply comes back in onShareUrlLoaded or
     * onShareUrlLoaded(AudioShareUrlBean), which switch on shareType.
     */
    public final void requestShare(int shareIndex) {
        // Requires login. shareType is stored before any request, because the reply handlers
        // dispatch on it.
        if (!UserManager.isLogin()) {
            showToast("请先登录");
            LoginNavigator.toLogin(this);
            return;
        }
        shareType = shareIndex;

        // With no local record, the order id and cloud id are sent as request type 1.
        if (audioFile == null) {
            presenter.requestOrderText(1, orderId, cloudId, "", "", "", "");
            return;
        }
        // Sample entries send type 4 with the positive id as text; for example, id -2 becomes "2".
        if (audioFile != null && (audioFile.getAudioId() == -1L || audioFile.getAudioId() == -2L || audioFile.getAudioId() == -3L)) {
            presenter.requestOrderText(4, "", "", "", "",
                    Math.abs(audioFile.getAudioId()) + "", "");
            return;
        }
        // Status 4 sends the order id and returns. Statuses 1 to 3 and 5 send type 3 with the
        // server file id, then break and continue to the upload checks below.
        if (audioFile != null && audioFile.getSwitchTextStatus() > 0) {
            switch (audioFile.getSwitchTextStatus()) {
                case 1:
                case 2:
                case 3: {
                    presenter.requestOrderText(3, "", audioFile.getServerFileId(), "", "", "", "");
                }
                break;
                case 4: {
                    presenter.requestOrderText(1, audioFile.getSwitchTextOrderId(), audioFile.getServerFileId(), "", "", "", "");
                }
                return;
                case 5: {
                    presenter.requestOrderText(3, "", audioFile.getServerFileId(), "", "", "", "");
                }
                break;
            }
        }

        // A file already uploaded to the cloud (file type 1, upload status 1, server id present)
        // requests a link by its server id. Otherwise the upload queue and local path are checked
        // before checkAndUpload.
        if (audioFile != null && audioFile.getFileType() == 1
                && audioFile.getUploadCloudStatus() == 1 && !TextUtils.isEmpty(audioFile.getServerFileId())) {
            new StringBuilder().append("575:").append(audioFile.getServerFileId());
            presenter.requestOrderText(3, "", audioFile.getServerFileId(), "", "", "", "");
        } else {
            if (audioFile != null && DBUploadQueneUtil.checkRepetitionSubmit(audioFile.getAudioId())) {
                //重复提交
                showToast("该音频正在上传中，请稍等片刻后再发起分享");
                return;
            }
            if (audioFile != null && TextUtils.isEmpty(audioFile.getFileLocalPath())) {
                showToast("文件异常");
                return;
            }
            checkAndUpload(audioFile);
        }
    }

    /**
     * Builds a new player on every call and does not release an earlier one itself, so callers
     * replacing a player release it first. The UI resets to zero, and prepareAsync hands off to
     * onMediaPrepared. An IOException from the data source only raises a toast.
     */
    public final void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        playbar.setProgress(0);
        verticalSeekBar.setProgress(0);
        scheduleView.setText("00:00");
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(mp -> onPlaybackComplete(mp));
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(localFilePath);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> onMediaPrepared(mp));
        } catch (IOException e) {
            showToast("播放文件异常");
        }
    }

    /**
     * Changing speed needs PlaybackParams, available from API 23 (M); older devices get a toast
     * and no change. On success, playback starts and the ticker restarts.
     */
    public final void setPlaybackSpeed(float speed) {
        if (mediaPlayer == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams playbackParams = new PlaybackParams();
            // 通过使用PlaybackParams对象来实现对应的播放器的播放相关速度、音调属性的设置
            playbackParams.setSpeed(speed);
            //  然后再使用setPlaybackParams来进行设置新的PlaybackParams对象
            mediaPlayer.setPlaybackParams(playbackParams);
            playPauseButton.setImageResource(R.mipmap.ic_rt_pause_zld);
            mediaPlayer.start();
            startProgressTimer(mediaPlayer);
        } else {
            showToast("暂不支持");
        }
    }

    /**
     * Needs login, and either VIP or an order flagged deductTextTime 1. The format then comes from
     * the clicked view's id: txt, word or pdf. Any other id does nothing.
     */
    public final void onExportClick(View view) {
        if (!UserManager.isLogin()) {
            LoginNavigator.toLogin(this);
            return;
        }
        if (!UserManager.isVip() && deductTextTime != 1) {
            vipSource = "引导弹框_分享文档【导出文字】";
            showVipDialog("txt、word导出", true, true, "开通会员，多种文稿格式无限\n制导出");
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_container_txt) {
            presenter.exportTxt(AppConstants.EXPORT_TEXT_DIR, title, getContentText());
        } else if (id == R.id.ll_container_word) {
            presenter.exportWord(AppConstants.EXPORT_TEXT_DIR, title, getContentText());
        } else if (id == R.id.ll_share_pdf) {
            presenter.exportPdf(AppConstants.EXPORT_TEXT_DIR, title, getContentText());
        }
    }

    /**
     * Spans each sentence's slice of the concatenated text, keeping a running offset. The sentence
     * whose range holds currentPosition (after its start, up to and including its end) becomes
     * currentSentence and gets MODE_BLUE; all others get MODE_BLACK.
     */
    public final SpannableString buildHighlightText() {
        SpannableString spannableString = new SpannableString(getContentText());
        int startIndex = 0;

        for (OrderRealTimeTextBean sentence : sentenceList) {
            String sentenceText = sentence.getSentences();
            // Example: "Hi." (0 to 1000 ms) and "Bye." (1000 to 2500 ms). At 1000 ms the first is
            // current with span [0,3); at 1500 ms the second is current with span [3,7).
            if (currentPosition > sentence.getStartTime() && currentPosition <= sentence.getEndTime()) {
                currentSentence = sentence;
                new StringBuilder().append(mediaPlayer.getCurrentPosition()).append("");
                try {
                    if (spannableString.length() > 0) {
                        spannableString.setSpan(new cn.misatix.imagetotext.module_real_time_asr.order.activity.SeekAndPauseClick(this, ColoredClickableSpan.MODE_BLUE, sentence), startIndex, startIndex + sentenceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (spannableString.length() > 0) {
                        spannableString.setSpan(new cn.misatix.imagetotext.module_real_time_asr.order.activity.SeekAndPauseReorderedClick(this, ColoredClickableSpan.MODE_BLACK, sentence), startIndex, startIndex + sentenceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The offset advances by each sentence's length whether or not its span was set, so
            // later spans stay aligned.
            startIndex += sentenceText.length();
        }

        return spannableString;
    }

    /**
     * Concatenates sentence strings with no separator, so any character offset maps back to a
     * sentence by summing lengths. A null or empty list gives "".
     */
    public final String getContentText() {
        StringBuilder stringBuilder = new StringBuilder();
        if (sentenceList != null && sentenceList.size() > 0) {
            for (OrderRealTimeTextBean sentence : sentenceList) {
                stringBuilder.append(sentence.getSentences());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the sentences overlapping the half-open range [start, end), recording each one's
     * offsets on the bean. For lengths 5, 4 and 6, the range [4,10) matches all three: [0,5),
     * [5,9) and [9,15).
     */
    public final List<OrderRealTimeTextBean> getSentencesInRange(int start, int end) {
        List<OrderRealTimeTextBean> rangeList = new ArrayList<>();

        int startIndex = 0;
        for (OrderRealTimeTextBean sentence : sentenceList) {
            int endIndex = startIndex + sentence.getSentences().length();
            if (endIndex > start && startIndex < end) {
                sentence.setStart_index(startIndex);
                sentence.setEnd_index(endIndex);
                rangeList.add(sentence);
            }
            startIndex += sentence.getSentences().length();
        }
        return rangeList;
    }

    /**
     * Maps a character offset to its sentence and records that sentence's offsets on the bean. An
     * offset at or past the end returns the last sentence. For lengths 3 and 4, position 5 gives
     * [3,7), and position 7 gives the last sentence, also [3,7).
     */
    public final OrderRealTimeTextBean getSentenceAt(int position) {
        int startIndex = 0;
        String contentText = getContentText();
        if (position >= contentText.length()) {
            if (sentenceList != null && sentenceList.size() > 0) {
                OrderRealTimeTextBean bean = sentenceList.get(sentenceList.size() - 1);
                bean.setStart_index(contentText.length() - bean.getSentences().length());
                bean.setEnd_index(contentText.length());
                return bean;
            }
        }
        // An empty list makes every offset reach this loop with nothing to match, so the result is
        // null.
        for (OrderRealTimeTextBean sentence : sentenceList) {
            if (position >= startIndex && position < startIndex + sentence.getSentences().length()) {
                sentence.setStart_index(startIndex);
                sentence.setEnd_index(startIndex + sentence.getSentences().length());
                return sentence;
            }
            startIndex += sentence.getSentences().length();
        }
        return null;
    }

    /**
     * 找到指定的ScrollView的可视高度
     */
    public int getVisibleHeight(ScrollView scrollView) {
        // Visible height is the smaller of the view's height and the screen space below its top.
        // For example, height 1800 with top 400 on a 2000 px screen gives 1600.
        int height = scrollView.getHeight(); // 获取 ScrollView 的高度

        // 获取 ScrollView 在屏幕上的位置
        int[] location = new int[2];
        scrollView.getLocationOnScreen(location);

        // 获取屏幕尺寸
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screenHeight = point.y;
        int visibleHeight = Math.min(height, screenHeight - location[1]);
        return visibleHeight;
    }

    /**
     * Returns the bottom y of the layout line holding the offset, in the TextView's layout
     * coordinates; scrollToCurrentSentence adds the view's own y to it.
     */
    public final int getLineBottom(TextView textView, int offset) {
        Layout layout = textView.getLayout();
        Rect area = new Rect();
        int line = layout.getLineForOffset(offset);
        layout.getLineBounds(line, area);
        int yAxisBottom = area.bottom;
        // Offsets for x-axis coordinates
        float xAxisOffset1 = layout.getPrimaryHorizontal(offset);
        float xAxisOffset2 = layout.getSecondaryHorizontal(offset);

        new StringBuilder().append("yAxisBottom:").append(offset).append("===").append(yAxisBottom);

        return yAxisBottom;
    }

    /**
     * Subtracts the part scrolled above the screen top. For example, a 1000 px box whose top is at
     * -300 gives 700; a box lower on screen returns its full height.
     */
    public int getEditVisibleHeight(EditText editText) {
        int[] editLocation = new int[2];
        editText.getLocationOnScreen(editLocation);
        int editViewTop = editLocation[1];
        int editViewHeight = editText.getHeight();
        if (editViewTop < 0) {
            editViewTop = -editViewTop;
        } else {
            editViewTop = 0;
        }
        return editViewHeight - editViewTop;
    }

    /**
     * Clips the EditText's global visible rectangle to the ScrollView's hit rectangle at top and
     * bottom, and returns the remaining height.
     */
    public int getVisibleEditHeight(ScrollView scrollView, EditText editText) {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        Rect editTextBounds = new Rect();
        editText.getGlobalVisibleRect(editTextBounds);
        if (editTextBounds.top < scrollBounds.top) {
            editTextBounds.top = scrollBounds.top;
        }
        if (editTextBounds.bottom > scrollBounds.bottom) {
            editTextBounds.bottom = scrollBounds.bottom;
        }
        int visibleHeight = editTextBounds.height();
        return visibleHeight;
    }

    /**
     * Standard dp-to-pixel conversion with rounding; 30 dp at density 2.75 gives 83 px.
     */
    public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Single click handler for every view registered in bindViews, dispatched by id. Clicks
     * arriving too fast are dropped by isFastClick before any branch runs.
     */
    @Override
    public void onClick(View v) {
        //防抖
        if (isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            if (isEditing) {
                showConfirmDialog();
            } else {
                finish();
            }
        } else if (id == R.id.iv_play_pause) {
            // At position 0 the text is drawn before playing, so spans exist even before the first
            // tick.
            if (currentPosition == 0) {
                updateTextView();
            }

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    playPauseButton.setImageResource(R.mipmap.ic_rt_play_zld);
                    mediaPlayer.pause();
                    cancelPlayProgress();
                } else {
                    playPauseButton.setImageResource(R.mipmap.ic_rt_pause_zld);
                    // An unprepared player resets the icon and asks the user to wait; playing also
                    // leaves edit focus and hides the keyboard.
                    if (isPrepared) {
                        mediaPlayer.start();
                        startProgressTimer(mediaPlayer);
                        if (isEditing) {
                            // 取消 TextView 的焦点
                            contentEdit.clearFocus();
                            // 隐藏软键盘
                            hideKeyboard(contentEdit);
                        }
                    } else {
                        playPauseButton.setImageResource(R.mipmap.ic_rt_play_zld);
                        showToast("音频正在加载中，请稍等...");
                    }
                }
            } else {
                playPauseButton.setImageResource(R.mipmap.ic_rt_pause_zld);
                if (isPrepared) {
                    resumePlayback();
                } else {
                    showToast("音频正在加载中，请稍等...");
                }
            }
        } else if (id == R.id.ll_container_copy) {//点击复制按钮
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "复制"));
            new StringBuilder().append(switchStatus).append("");
            // Empty text with status 5 or 0 sends the user to the submit popup. After that,
            // copying needs status 4 and VIP, while statuses 1 to 3 get a wait toast.
            if (TextUtils.isEmpty(getContentText())) {
                if (switchStatus == 5 || switchStatus == 0) {
                    showToast("请先去转写文字");
                    showSubmitPopup();
                    return;
                }
            }

            if (switchStatus == 4) {
                if (!UserManager.isVip()) {
                    vipSource = "引导弹框_复制";
                    showVipDialog("该功能属于会员功能\n开通会员无限制使用", true, false, "");
                    return;
                }
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", getContentText()));
                showToast(getString(R.string.toast_copy_suc));
            } else if (switchStatus != 1 && switchStatus != 2 && switchStatus != 3) {
                showToast("请先去转写文字");
            } else {
                showToast("请等待转写结果");
            }
        } else if (id == R.id.ll_container_share) {
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "分享"));
            showExportPopup();
        } else if (id == R.id.ll_container_txt) {
            if (TextUtils.isEmpty(getContentText())) {
                showToast("请先转写当前音频");
                return;
            }
            presenter.exportFile(v);
        } else if (id == R.id.ll_container_word) {
            if (TextUtils.isEmpty(getContentText())) {
                showToast("请先转写当前音频");
                return;
            }
            presenter.exportFile(v);
        } else if (id == R.id.tv_navigation_bar_right) {
            // Saving turns the box read-only again, hides the keyboard and sends the text through
            // saveEditedText. isEditing is cleared later, in onTextSaved.
            if (isEditing) {//状态保存
                contentEdit.setCursorVisible(false);
                contentEdit.setFocusable(false);
                contentEdit.setFocusableInTouchMode(false);
                hideKeyboard(v);
                saveEditedText();
                bottomLayout.setVisibility(View.VISIBLE);
                if (getPackageName().equals("com.example.speechtotext")) {
                    shareContainer.setVisibility(View.VISIBLE);
                    setViewState(transContainer, 1);
                    setViewState(copyContainer, 1);
                }
                if (audioFile != null) {
                    startTextToTxtLayout.setVisibility(audioFile.isSwitchPart() ? View.VISIBLE : View.GONE);
                } else {
                    startTextToTxtLayout.setVisibility(View.GONE);
                }
            } else {
                if (getPackageName().equals("com.example.speechtotext")) {
                    rightActionView.setText("完成");
                    rightActionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    rightActionView.setText("保存");
                }

                // Entering edit mode makes the box focusable, hides the bottom actions and pauses
                // playback, so the ticker cannot redraw the text mid-edit.
                isEditing = true;

                contentEdit.setCursorVisible(true);
                contentEdit.setFocusable(true);
                contentEdit.setFocusableInTouchMode(true);

                bottomLayout.setVisibility(View.GONE);
                if (getPackageName().equals("com.example.speechtotext")) {
                    shareContainer.setVisibility(View.GONE);
                    setViewState(transContainer, 2);
                    setViewState(copyContainer, 2);
                }
                startTextToTxtLayout.setVisibility(View.GONE);

                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    playPauseButton.setImageResource(R.mipmap.ic_rt_play_zld);
                    mediaPlayer.pause();
                    cancelPlayProgress();
                }
            }
        } else if (id == R.id.iv_seek_left) {
            if (mediaPlayer != null) {
                // Jumps 10 s back or forward from the player's position and restarts the ticker.
                // The target is passed to seekTo as computed, even when below 0 or past the end.
                int target = mediaPlayer.getCurrentPosition() - 10 * 1000;
                mediaPlayer.seekTo(target);
                startProgressTimer(mediaPlayer);
            }
        } else if (id == R.id.iv_seek_right) {
            if (mediaPlayer != null) {
                int target = mediaPlayer.getCurrentPosition() + 10 * 1000;
                mediaPlayer.seekTo(target);
                startProgressTimer(mediaPlayer);
            }
        } else if (id == R.id.tv_switch_txt) {
            //去转写文字
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            // Stores the entry-point label read by the submit flow before opening the popup.
            PreferenceUtils.put("gjzx_ly", "音频详情_点击去转文字");
            showSubmitPopup();
        } else if (id == R.id.tv_refresh_order) {
            //刷新重试
            presenter.getOrderDetail(orderId, "", true);
        } else if (id == R.id.ll_container_trans) {
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "翻译"));
            if (TextUtils.isEmpty(getContentText())) {
                if (switchStatus == 5 || switchStatus == 0) {
                    showSubmitPopup();
                    showToast("请先去转写文字");
                    return;
                }
            }
            if (switchStatus == 4) {
                if (!UserManager.isVip()) {
                    vipSource = "引导弹框_翻译";
                    showVipDialog("转写文稿翻译", true, true, "会员专享功能，支持中文、英文、日\n语、韩语、法语、西班牙语等常用语言互译");
                    return;
                }
                showTransLangPopup();
            } else if (switchStatus != 1 && switchStatus != 2 && switchStatus != 3) {
                showToast("请先去转写文字");
            } else {
                showToast("请等待转写结果");
            }
        } else if (id == R.id.ll_audio_to_txt) {
            new StringBuilder().append(switchStatus).append("==").append(audioFile.isSwitchPart());
            // A complete transcript makes this entry a no-op. For non-VIP users, a duration above
            // the stored limit (default 60) raises the upgrade dialog instead of the submit popup.
            if (switchStatus == 4 && !audioFile.isSwitchPart()) {
                return;
            }
            PreferenceUtils.put("gjzx_ly", "音频详情_非会员高精转写_强引导入口");
            int maxGjzxTime = (int) PreferenceUtils.get("offline_transcription_duration", 60);
            if (!UserManager.isVip() && audioFile.getDuration() > maxGjzxTime) {
                vipSource = "引导弹框_实时转写后发起高精转写";
                showVipDialog("高精转写无限制", true, true, "文本智能校对，准确度更高，\n开通会员后高精转写无限制");
            } else {
                showSubmitPopup();
            }
        } else if (id == R.id.tv_text_size) {
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "字体设置"));
            showTextSizePopup();
        } else if (id == R.id.tv_play_sd) {
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "倍速播放"));
            showSpeedPopup();
        } else if (id == R.id.ll_play_sd) {
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "倍速播放"));
            showSpeedPopup();
        } else if (id == R.id.im_zd_dis) {
            // Dismissing the overlay unlocks scrolling and restores the edit and
            // full-transcription entries, then sets the size button by whether text exists.
            zdContainer.setVisibility(View.GONE);
            setZdShown(SwitchTextDetailV2Activity.this, false);
            scrollView.setMScroll(true);
            rightActionView.setVisibility(View.VISIBLE);
            startTextToTxtLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(getContentText())) {
                textSizeButton.setVisibility(View.INVISIBLE);
                setViewState(textSizeButton, 3);
            } else if (!isZdShown(SwitchTextDetailV2Activity.this)) {
                textSizeButton.setVisibility(View.VISIBLE);
                setViewState(textSizeButton, 1);
            }
        } else if (id == R.id.tv_go_vip1) {
            // The flag makes onVipStateChanged open transHelper once the user returns as VIP.
            vipClicked = true;
            LoginNavigator.toBuyVip(this);
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.of("Um_Key_SourceEnterBuyPage", "被动触发_高精转写后遮罩查看全文"));
        } else if (id == R.id.tv_go_vip2) {
            vipClicked = true;
            LoginNavigator.toBuyVip(this);
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.of("Um_Key_SourceEnterBuyPage", "被动触发_高精转写后遮罩开通会员"));
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        cancelPlayProgress();
        cancelPoll();
        super.onDestroy();
        PreferenceUtils.put("gjzx_ly", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down asks to save when editing, and otherwise closes; other keys are
        // ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isEditing) {
                showConfirmDialog();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceUtils.put("gjzx_ly", "");
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playPauseButton.performClick();
        }
    }

    /**
     * Reuses the popup, refreshes its languages from languageList, and routes a chosen pair to
     * openTranslate.
     */
    public final void showTransLangPopup() {
        if (transLangPop == null) {
            transLangPop = new TransLangPop(this);
        }
        transLangPop.setLanguages(languageList);
        transLangPop.setOnLangSelectListener((fromLang, toLang) -> openTranslate(fromLang, toLang));
        transLangPop.showPopupWindow();
    }

    /**
     * 打开翻译页
     */
    private void openTranslate(String fromLang, String toLang) {
        // Passes the box's current text, which may include unsaved edits, together with the title
        // and the chosen languages.
        openActivity(TranslateActivity.class, TranslateActivity.createArguments(title, fromLang, toLang, contentEdit.getText().toString()));
    }

    /**
     * Looks up every view and registers click targets. It must run before any method that touches
     * these fields; playViewLayout and pdfContainer get no click listener here.
     */
    public void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_navigation_bar_left);
        seekRightButton = (ImageView) findViewById(R.id.iv_seek_right);
        seekLeftButton = (ImageView) findViewById(R.id.iv_seek_left);
        baseLayout = (LinearLayout) findViewById(R.id.li_base);
        switchTxtButton = (TextView) findViewById(R.id.tv_switch_txt);
        refreshOrderButton = (TextView) findViewById(R.id.tv_refresh_order);
        backButton.setOnClickListener(this);
        seekRightButton.setOnClickListener(this);
        seekLeftButton.setOnClickListener(this);
        switchTxtButton.setOnClickListener(this);
        refreshOrderButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_navigation_bar_center);
        rightActionView = (TextView) findViewById(R.id.tv_navigation_bar_right);
        rightActionView.setOnClickListener(this);
        playPauseButton = (ImageView) findViewById(R.id.iv_play_pause);
        playPauseButton.setOnClickListener(this);
        scheduleView = (TextView) findViewById(R.id.tv_schedule);
        playbar = (SeekBar) findViewById(R.id.seekbar_playbar);
        verticalSeekBar = (VerticalSeekBar) findViewById(R.id.seekbar_playbar_zxh);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        contentEdit = (EditText) findViewById(R.id.tv_content);
        copyContainer = (LinearLayout) findViewById(R.id.ll_container_copy);
        copyContainer.setOnClickListener(this);
        transContainer = (LinearLayout) findViewById(R.id.ll_container_trans);
        transContainer.setOnClickListener(this);
        shareContainer = (LinearLayout) findViewById(R.id.ll_container_share);
        shareContainer.setOnClickListener(this);
        txtContainer = (LinearLayout) findViewById(R.id.ll_container_txt);
        txtContainer.setOnClickListener(this);
        scrollView = (ScrollBottomScrollView) findViewById(R.id.scrollView_show);
        playViewLayout = (LinearLayout) findViewById(R.id.ll_container_player);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_container_op);
        startSwitchContainer = (LinearLayout) findViewById(R.id.ll_container_start_switch);
        switchingContainer = (LinearLayout) findViewById(R.id.ll_container_switching);
        wordContainer = (LinearLayout) findViewById(R.id.ll_container_word);
        wordContainer.setOnClickListener(this);
        startTextToTxtLayout = (LinearLayout) findViewById(R.id.ll_audio_to_txt);
        startTextToTxtLayout.setOnClickListener(this);
        failMsgView = (TextView) findViewById(R.id.tv_fail_msg);
        failMsgView1 = (TextView) findViewById(R.id.tv_fail_msg1);
        textSizeButton = (TextView) findViewById(R.id.tv_text_size);
        textSizeButton.setOnClickListener(this);
        playSpeedButton = (TextView) findViewById(R.id.tv_play_sd);
        playSpeedButton.setOnClickListener(this);
        vipButton1 = (TextView) findViewById(R.id.tv_go_vip1);
        vipButton1.setOnClickListener(this);
        vipButton2 = (TextView) findViewById(R.id.tv_go_vip2);
        vipButton2.setOnClickListener(this);
        zdContainer = (LinearLayout) findViewById(R.id.ll_zd);
        zdDismissButton = (ImageView) findViewById(R.id.im_zd_dis);
        zdDismissButton.setOnClickListener(this);
        createTimeView = (TextView) findViewById(R.id.tv_time);
        playSpeedContainer = (LinearLayout) findViewById(R.id.ll_play_sd);
        playSpeedContainer.setOnClickListener(this);
        pdfContainer = (LinearLayout) findViewById(R.id.ll_container_pdf);
    }

    /**
     * Span holding the sentence it covers; its click handler does nothing.
     */
    public class SeekAndPauseClick extends ColoredClickableSpan {
        OrderRealTimeTextBean sentence;

        public SeekAndPauseClick(int type, OrderRealTimeTextBean sentence) {
            super(type);
            this.sentence = sentence;
        }

        @Override
        public void onClick(View widget) {
        }
    }

    public class SeekAndPauseReorderedClick extends ColoredClickableSpan {
        OrderRealTimeTextBean sentence;

        public SeekAndPauseReorderedClick(int type, OrderRealTimeTextBean sentence) {
            super(type);
            this.sentence = sentence;
        }

        @Override
        public void onClick(View widget) {
        }
    }

    /**
     * Colours span text by mode, without underline: MODE_BLUE draws #0077FF and MODE_BLACK draws
     * #000000. Any other mode leaves the paint as it is, because the parent's styling is not
     * called.
     */
    public abstract class ColoredClickableSpan extends ClickableSpan {
        private static final int MODE_BLUE = 0;
        private static final int MODE_BLACK = 1;

        public int mode;

        public ColoredClickableSpan(int mode) {
            this.mode = mode;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (mode == MODE_BLUE) {
                ds.setColor(Color.parseColor("#0077FF"));
                ds.setUnderlineText(false); // remove underline
            }

            if (mode == MODE_BLACK) {
                ds.setColor(Color.parseColor("#000000"));
                ds.setUnderlineText(false); // remove underline
            }
        }
    }
}
