/*
 * Runs a live transcription page. An AudioRecorder captures microphone or system audio into an MP3
 * file, and a speech recognizer turns the audio into sentences, which can also be translated into
 * a second language. Recognizer callbacks registered in initCallbacks feed addSentence, which
 * maintains sentenceList and re-renders it as HTML; in mode 2, final sentences go through
 * translateBean and then appendResult. A Timer posts one tick per recorded second, and
 * showTimerEvent enforces the limits that refreshMaxTime computes, switching to record-only mode
 * through the shared finished flag. saveRecord writes the audio and transcript rows to the local
 * database.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dialog.HintDialog;
import dialog.LiveSession;
import dialog.SpeechHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.livevoiceBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1TranslatePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizeNewPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.ToolFloatingV1Popup;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.WebviewPop;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;


import app.ui.base.BaseActivity;
import dialog.ConfirmDialog;

import contract.AsrContract;
import cn.zenravio.audio.recording.R;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.ScrollView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import com.umeng.analytics.MobclickAgent;
import user.UserManager;
import prefs.PrefsWriter;
import prefs.PreferenceUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import com.google.gson.reflect.TypeToken;
import dialog.DialogConfig;
import dialog.EnableDialog;
import util.ImageLoader;
import util.LanguageBeanHelper;
import app.util.statusbar.StatusBarUtils;
import presenter.RealTimePresenter;
import org.json.JSONException;
import org.json.JSONObject;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.misatix.imagetotext.module_real_time_asr.util.FloatWindowUtils;
import util.AppUtils;
import util.LoginNavigator;
import floatwindow.FloatWindowManager;
import com.zlw.main.recorderlib.RecordManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.view.Display;
import android.view.MotionEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.TransResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import com.google.gson.GsonBuilder;
import api.ApiClient;
import asr.AudioRecorder;
import event.RecordSavedEvent;
import util.AudioUtils;
import util.FileUtils;
import event.PageEvent;
import event.RefreshEvent;
import java.util.Random;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import analytics.AnalyticsParams;
import util.WordCountUtils;
import android.media.AudioFormat;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.KeyEvent;
import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import com.zlw.main.recorderlib.recorder.RecordTService;
import com.zlw.main.recorderlib.utils.RecordHelper;
import util.ActivityRouter;
import java.util.Locale;
import android.view.ViewGroup;
import cn.misatix.imagetotext.module_real_time_asr.util.ActivityHelper;
import com.blankj.utilcode.util.PermissionUtils;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import event.RecordTickEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import dialog.VipDialog;
import bus.EventBus;
import util.RxSchedulers;
import com.blankj.utilcode.util.NetworkUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.TextColorSpan;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

/**
 * The activity is both the recognition contract's view and the click listener for every button
 * that initViews registers. Many fields hold the same view or value under different names.
 * joinViews and the static setters near the end assign these together, so any change to one name's
 * assignment must keep its partners in step.
 */
public class RealTimeAsrV1Activity extends BaseActivity<RealTimePresenter>
        implements AsrContract.View, View.OnClickListener {
    public LinearLayout topBarLayout;
    /**
     * Stays zero until the language label is tapped, which sets it to 1. After that, choices in
     * the floating language popup overwrite it with 1 or 2, but only when it is already nonzero.
     */
    public int languageMode;
    public LinearLayout langBarLayout;
    public LinearLayout markLayout;
    /**
     * The recognition engine for the current language. refreshMaxTime maps 1, 2 and 3 to the yt,
     * hs and tx entries of platformConfig. The save, error and timer paths pass it on to the
     * recorder.
     */
    public int enginePlatform;
    public LottieAnimationView leftAnimation;
    /**
     * The configured non-member seconds for one session, before lifetime usage is subtracted.
     * freeTimeLimit is assigned the same value, so the two differ only when the lifetime remainder
     * is smaller. showTimerEvent compares them to choose which message to show.
     */
    public int freeTrialLimit;
    public LottieAnimationView lottieIdle;
    public LanguageListBean languageList;
    public LottieAnimationView errorAnimation;
    public LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLiveLang;
    public LinearLayout saveLayout;
    public LanguageListBean.LiveTranslate.LanguageSelfCodeList liveTranslateFromLang;
    public View bottomToolView;
    public LinearLayout editLayout;
    public LanguageListBean.LiveTranslate.LanguageSelfCodeList liveTranslateToLang;
    public RelativeLayout recordLayout;
    public TextView fileNameText;
    /**
     * Translation sessions used so far, read from the rtt_translate_all preference. saveAndFinish
     * increments and stores it after each session saved in mode 2.
     */
    public int freeTranslateCount;
    public TextView fileTimeText;
    /**
     * Free translation sessions allowed to non-members, parsed from the rtt_translate preference.
     * It stays 0 when that preference is empty, so every count-against-limit check then treats the
     * allowance as used up.
     */
    public int freeTranslateLimit;
    public LinearLayout translateLayout;
    /**
     * Free recognition seconds for this session: the smaller of the per-session limit and what
     * remains of the lifetime allowance. Zero or less means the trial is over. It can also be
     * forced to 0 by a failure message about exhausted free time.
     */
    public int freeTimeLimit;
    public LinearLayout menuLayout;
    public TextView markCountText;
    /**
     * Seconds a member may transcribe in one session. When this is reached, showTimerEvent
     * switches to record only and shows the end-of-transcription dialog.
     */
    public int recordMaxTime;
    public ImageView backIcon;
    public TextView markButton;
    /**
     * Seconds after which showTimerEvent saves on its own, read from the voice_maxtime preference
     * with 0 as its default.
     */
    public int maxVoiceTime;
    public TextView floatingText;
    /**
     * Seconds recorded after recognition has ended. It is counted once per tick and passed to the
     * presenter through setCount.
     */
    public int onlyRecordSeconds;
    public LinearLayout fontSizeLayout;
    /**
     * Cached JSON of the language list. Language taps parse it again, so every picker receives its
     * own fresh copy of the list.
     */
    public String languageListJson;
    /**
     * True while the recorder reports RECORDING. The state listener sets it false on PAUSE and
     * FINISH.
     */
    public boolean isRecording;
    /**
     * True while the user holds the main transcript. It is written together with isAutoScroll by
     * setUserTouching, and it stops renderResults from pulling that pane to the bottom.
     */
    public boolean autoScrollMain;
    public boolean autoScrollSecondary;
    public String audioFilePath;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public AudioRecorder presenter;
    public livevoiceBean.PlatformConfig platformConfig;
    public String lineFeedTypeStr;
    /**
     * Translation failures in a row. A success resets it to 0, the -99 and -98 server errors force
     * it to 3, and sentences are only sent for translation while it is below 3.
     */
    public int errorCount;
    public TextView audioStatusText;
    public int lastSeconds;
    public String recordName;
    public ImageView floatingIcon;
    /**
     * Counts submissions from the language picker that had no language chosen. The third one
     * closes the picker, and showLangSelectPop resets the count each time it opens.
     */
    public int cancelCount;
    public TextView resultNumText;
    /**
     * Holds the is_just_floating intent extra. When true, initData clicks the record button and
     * then the floating-subtitle button on its own after start-up.
     */
    public boolean isListening;
    public TextView durationTimeText;
    /**
     * The last error code from the recognizer. onRecordEvent resets codes in the -9001 to -9004
     * range back to -1 and lifts record-only mode for them.
     */
    public int errorCode;
    public ConfirmDialog retryDialog;
    public RelativeLayout rootLayout;
    public TextView resultTimeText;
    public int frameCount;
    /**
     * True while the floating subtitle window is shown. While it is set, language changes in the
     * floating popup do not stop or restart recognition.
     */
    public boolean isSessionActive;
    public ImageView guideImage;
    public LinearLayout shareLayout;
    public ImageView scrollBottomIcon;
    public TextView sizeText;
    /**
     * How many sentence-ending marks pass between paragraph breaks in insertLineBreaks. It is 0
     * when no preference is stored, and addSentence picks a new value for each final sentence when
     * the preference holds a range.
     */
    public int lineFeedType;
    public RelativeLayout panelLayout;
    public LinearLayout exportLayout;
    public TextView goVip1Text;
    public TextView goVip2Text;
    /**
     * Consecutive volume callbacks in the quiet range or the no-signal range. It is reset whenever
     * a normal level arrives.
     */
    public int soundSizeCount;
    public TextView hintText2;
    public TextView subHintText;
    public boolean isFontSizeShown;
    /**
     * True while the no-sound retry dialog is open. While it is set, the overlay-permission
     * callback does not open the floating window. Both confirming and dismissing the dialog clear
     * it.
     */
    public boolean isRetryPending;
    public RelativeLayout moreLangLayout;
    /**
     * Ticks counted for engines 2 and 3 and compared against the presenter's maximum time in
     * showTimerEvent.
     */
    public int maxTimeCount;
    public ImageView playIcon;
    public EditText contentEdit;
    public LinearLayout floatTextLayout;
    public LangSelectV1Pop langPopup;
    public ScrollBottomScrollView transcriptScroll;
    public LangSelectV1TranslatePop translateLangPop;
    public ScrollBottomScrollView translationScroll;
    public ToolFloatingV1Popup toolPopup;
    public ImageView stopIcon;
    public LiveSession liveSession;
    public ImageView playButton;
    public VipDialog audioConfig;
    public TextView hintLabel;
    public RelativeLayout controlLayout;
    public Timer sentenceTimer;
    public SpeechHelper speechHelper;
    public TextView sourceSoundText;
    public RelativeLayout basePlayLayout;
    public TimerTask timerTask;
    public HintDialog busyDialog;
    public ImageView defaultIcon;
    public TextView noVipMsgText;
    public HintDialog errorDialog;
    public ImageView ivTranslateHint;
    public TextView noVipHintText;
    public ImageView gougouIcon;
    public View markView;
    public WebviewPop webviewPopup;
    public TextView hintText3;
    public EnableDialog exitDialog;
    public LinearLayout contentLayout;
    public LinearLayout tipLayout;
    public TextView gougouText;
    /**
     * The record-only flag. Once it is true, audio is no longer written to the recognizer, ticks
     * count onlyRecordSeconds, and periodic saves stop. setFinished, setRunning, isMaxTimeCache,
     * isAudioSuspended and isRecordingFinished all read or write this same field.
     */
    public boolean finished;
    public EditSizePop sizePop;
    public TextView titleText;
    public LinearLayout bottomToolLayout;
    public int textSizeValue;
    public EditSizeNewPop sizeNewPop;
    public ScrollBottomScrollView scrollView;
    /**
     * Set by refreshMaxTime when the lifetime remainder, rather than the per-session limit, is
     * what bounds freeTimeLimit.
     */
    public boolean tryTimeExhausted;
    public ImageView closeIcon;
    public ScrollBottomScrollView bottomScroll;
    public ImageView settingIcon;
    public int retryTimes;
    public LinearLayout vipLayout;
    public ImageView markIcon;
    public LinearLayout loginLayout;
    public Vibrator vibrator;
    /**
     * The title for a new recording, ending with the month and day. initViews replaces it with a
     * differently prefixed title before any recording starts.
     */
    public String defaultTitle = "实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
    /**
     * Mirrors the recorder state reported by the state listener: 0 before any recording, 1
     * recording, 2 paused, 3 finished. The back key, the start button and the sound-source switch
     * all branch on it.
     */
    public int displayMode = 0;
    /**
     * Recognized sentences in the order they arrived. At most the last entry is non-final, because
     * addSentence removes a trailing partial result before adding the next one. Translations are
     * stored on these same objects.
     */
    public List<RealTimeTextBean> sentenceList = new ArrayList<>();
    /**
     * True while the activity is paused or destroyed. renderResults follows the main pane only
     * when this is false, and follows the floating panes only when it is true.
     */
    public boolean paused = false;
    /**
     * Set when the maximum recording time forces a save. It is sent on with RecordSavedEvent so
     * listeners can tell an automatic save from a manual one.
     */
    public boolean autoSave = false;
    public boolean translateEnabled = true;
    public final EventBus eventHub = EventBus.getDefault();
    /**
     * Together with startTimeMillis and elapsedMillis, this keeps the running time across pauses.
     * Only elapsedMillis carries over between timer runs.
     */
    public long startTime = 0L;
    public int elapsedSeconds = 0;
    public long startTimeMillis = 0L;
    public long pauseTimeMillis = 0L;
    public long elapsedMillis = 0L;
    public int tickCount = 0;
    public long lastClickTime = System.currentTimeMillis();
    public boolean isReconnecting = false;
    public boolean hasSwitch = false;
    public boolean restartEnabled = true;
    /**
     * Allows the member time-limit branch in showTimerEvent to run once per page.
     */
    public boolean vipCheckPending = true;
    /**
     * 1 means transcription only and 2 means transcription plus translation, mirrored in the
     * code_id_sole_ll_tab preference. It is -1 until initData reads the saved value.
     */
    public int currentMode = -1;
    public int retryCount = 1;
    public boolean timerEnabled = true;
    /**
     * The recognition language code saved with the audio row. It starts as zh until a language is
     * applied.
     */
    public String asrLangCode = "zh";
    /**
     * Bookmarks added by addMark. A sentence is highlighted when some mark has exactly the same
     * start and end time.
     */
    public List<MarkTimeBean> markList = new ArrayList<>();
    /**
     * True after the source button has switched to system audio. A cancelled capture consent
     * clears it again in onActivityResult.
     */
    public boolean systemSourceActive = false;
    public boolean autoLineBreak = false;
    /**
     * Characters across all sentences, recomputed on every render and shown with a 字 suffix.
     */
    public int charTotal = 0;
    public int wordTotal = 0;

    /**
     * Asks the recorder to start recognition again, unless the page is already in record-only
     * mode.
     */
    private void startIfNotFinished() {
        if (!finished) {
           proceed();
        }
    }

    /**
     * Starts the hide_to_top animation on the view and makes it visible in the same call.
     */
    public static void showFromTop(View view) {
        Animation hideAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.hide_to_top);
        view.startAnimation(hideAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the transcript from sentenceList as HTML: each sentence becomes a span, and final
     * sentences that match a mark get a yellow background. A second string, in white, feeds the
     * floating window's line. The list must hold at least one sentence, because the last element
     * is read first; any exception is printed and the render is skipped.
     */
    public final void renderResults() {
        // charTotal is reset here and summed over every sentence in both branches. It therefore
        // always counts the whole transcript, even when only its tail is drawn.
        charTotal=0;
        try {
            StringBuilder srcHtml = new StringBuilder();
            StringBuilder translateHtml = new StringBuilder();
            new StringBuilder().append("listResult3=").append(new Gson().toJson(sentenceList.get(sentenceList.size() - 1).getSentences()));
            // Long transcripts only render their last 60 sentences
            if (elapsedSeconds > 10*60&&sentenceList.size()>100){
                // This branch applies only after ten minutes and with more than 100 sentences. For
                // example, 150 sentences start the loop at index 90 and draw indices 90 to 149.
                for (int i = sentenceList.size()-60; i < sentenceList.size(); i++) {
                    RealTimeTextBean sentenceMap = sentenceList.get(i);
                    if (sentenceMap.isFinal()) {
                        // Marked sentences get a highlighted background
                        boolean markFound = false;
                        // Only final sentences are checked against the marks. Partial text is
                        // never highlighted, since its times can still change.
                        if (markList.size() > 0) {
                            for (MarkTimeBean markBean : markList) {
                                // A mark matches only when both its start and end time equal the
                                // sentence's. These are exactly the values addMark copied from the
                                // sentence.
                                if (markBean.start_time == (sentenceMap.getStart_time()) && markBean.end_time == sentenceMap.getEnd_time()) {
                                    markFound = true;
                                    break;
                                }
                            }
                            if (markFound) {
                                // Every append closes the previous span before opening the next
                                // one. The string therefore starts with an unmatched closing tag,
                                // and sentences are joined with a space.
                                srcHtml.append("</span> " + "<span style=\"background-color: #FBE997; color: #1B1F2B;\">").append(sentenceMap.getSentences());
                            }else {
                                srcHtml.append("</span> " + "<span style=\"color: #1B1F2B;\">").append(sentenceMap.getSentences());
                            }
                        }else {
                            srcHtml.append("</span> " + "<span style=\"color: #1B1F2B;\">").append(sentenceMap.getSentences());
                        }
                        // The floating window's line repeats the recognized text in white for
                        // final sentences.
                        translateHtml.append("</span> " + "<span style=\"color: #ffffff;\">").append(sentenceMap.getSentences());
                    } else {
                        srcHtml.append("</span> " + "<span style=\"color: #1B1F2B;\">").append(sentenceMap.getSentences());
                        // Partial text on the floating line uses white with alpha 0x99, so it
                        // reads as provisional next to the final text.
                        translateHtml.append("</span> " + "<span style=\"color: #99FFFFFF;\">").append(sentenceMap.getSentences());
                    }
                }
                // The count runs over the full list even though only the last 60 sentences were
                // drawn.
                for (RealTimeTextBean sentenceMap : sentenceList) {
                    charTotal += sentenceMap.getSentences().length();
                }
            }else {
                for (RealTimeTextBean sentenceMap : sentenceList) {
                    charTotal += sentenceMap.getSentences().length();
                    if (sentenceMap.isFinal()) {
                        boolean markFound = false;
                        if (markList.size() > 0) {
                            for (MarkTimeBean markBean : markList) {
                                if (markBean.start_time == (sentenceMap.getStart_time()) && markBean.end_time == sentenceMap.getEnd_time()) {
                                    markFound = true;
                                    break;
                                }
                            }
                            if (markFound) {
                                srcHtml.append("</span> " + "<span style=\"background-color: #FBE997; color: #1B1F2B; \">").append(sentenceMap.getSentences());
                            }else {
                                srcHtml.append("</span> " + "<span style=\"color: #1B1F2B;\">").append(sentenceMap.getSentences());
                            }
                        }else {
                            srcHtml.append("</span> " + "<span style=\"color: #1B1F2B;\">").append(sentenceMap.getSentences());
                        }
                        translateHtml.append("</span> " + "<span style=\"color: #ffffff;\">").append(sentenceMap.getSentences());
                    } else {
                        srcHtml.append("</span> " + "<span style=\"color: #1B1F2B;\">").append(sentenceMap.getSentences());
                        translateHtml.append("</span> " + "<span style=\"color: #99FFFFFF;\">").append(sentenceMap.getSentences());
                    }
                }
            }
                // The main pane is only followed while the user is not holding it. Passing 1 to
                // scrollDown repeats that check through isAutoScroll, which setUserTouching keeps
                // equal to autoScrollMain.
                if (!autoScrollMain&&scrollView.getHeight()+scrollView.getScrollY()<contentEdit.getHeight()+SizeUtils.dp2px(100)){
                    if (!paused&&!autoScrollMain){
                        scrollDown(scrollView,1);
                    }
                }
                // hintText2 is non-null only while the floating window is bound. Its panes are
                // scrolled only when paused is set, which is the case when the page itself is in
                // the background.
                if (hintText2!=null){
                    if (transcriptScroll.getHeight()+transcriptScroll.getScrollY()<hintText2.getHeight()){
                        if (paused){
                            scrollDown(transcriptScroll,2);
                        }
                    }
                    // The floating translation pane exists only in mode 2.
                    if (currentMode==2){
                        if (translationScroll.getHeight() + translationScroll.getScrollY() < subHintText.getHeight()) {
                            if (paused) {
                                scrollDown(translationScroll, 2);
                            }
                        }
                    }
                }
            // The view updates go through runOnUiThread, so this method can be called from any
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new StringBuilder().append("listResult4=").append(srcHtml.toString());
                    contentEdit.setText(Html.fromHtml(srcHtml.toString()), TextView.BufferType.SPANNABLE);
                    // When there are no characters, the count label keeps its previous text.
                    if (charTotal!=0){
                        resultNumText.setText(charTotal+"字");
                    }
                    if (hintText2!=null){
                        hintText2.setText(Html.fromHtml(translateHtml.toString()), TextView.BufferType.SPANNABLE);
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public LinearLayout edit_name_layout;

    public LinearLayout vip_hit_layout;

    public LinearLayout no_vip_hit_layout;

    public View bottom_tool_view;

    public LinearLayout ll_vip_tip;

    public LinearLayout free_trial;

    public TextView tool_text1;

    public ImageView back_iv;

    public TextView tool_text2;

    public TextView tool_text3;

    public LinearLayout bottom_tool1_layout;

    public boolean isAutoScroll;

    public boolean isAutoScroll2;

    public TextView tv_result_time;

    public TextView tv_result_num;

    public TextView tv_tip1;

    public TextView tv_tip2;

    public LinearLayout playbackBar;

    public ImageView pause_img;

    public TextView tv_no_vip_msg;

    public LinearLayout action_bar;

    public TextView tv_content;

    public TextView tv_msg;

    public TextView tv_ts;

    public ImageView float_small;

    public EditText content_edit;

    public VipDialog shareDialog;

    public TextView copy_btn;

    public ImageView ic_gouguo;

    public ImageView ic_play;

    public ImageView photo_btn;

    public View mark_view;

    public TextView mark_btn;

    public LinearLayout save_layout;

    public TextView mark_count_tv;

    public ScrollBottomScrollView scroll;

    public ImageView default_img;

    public ScrollBottomScrollView scroll2;

    public ImageView ic_translate_hint;

    public LinearLayout mode_layout;

    public ImageView ic_scroll_bottom;

    public LinearLayout tip_bar;


    public List<RealTimeTextBean> realTimeTextBeanList = sentenceList;

    public boolean enableResume = true;


    public int seconds = 0;


    public long recordId = System.currentTimeMillis();


    public int mode = -1;

    public List<MarkTimeBean> markTimeBeanList = markList;


    /**
     * Returns the page to its starting look: zero time, empty transcript, empty floating lines,
     * and the hint bar shown.
     */
    public final void resetViews() {
        tv_result_time.setText("00:00:00");
        playbackBar.setVisibility(View.GONE);
        content_edit.setText("");
        // tv_msg and tv_ts are the floating window's lines, and they are null until that window is
        // bound.
        if (tv_msg != null) {
            tv_msg.setText("");
            tv_ts.setText("");
        }
        action_bar.setVisibility(View.VISIBLE);
        tip_bar.setVisibility(View.GONE);
        // ll_vip_tip is the same view as tip_bar and llTipBar (see joinViews), so members see no
        // tip bar and everyone else sees it.
        if (UserManager.isVip()) {
            ((Integer) PreferenceUtils.get("close_vip_hit_times", 0)).intValue();
            vip_hit_layout.setVisibility(View.GONE);
            ll_vip_tip.setVisibility(View.GONE);
            no_vip_hit_layout.setVisibility(View.GONE);
        } else {
            ((Integer) PreferenceUtils.get("close_no_vip_hit_times", 0)).intValue();
            vip_hit_layout.setVisibility(View.GONE);
            ll_vip_tip.setVisibility(View.VISIBLE);
            no_vip_hit_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Writes the bitmap at full quality as Pictures/Screenshots/screenshot.png. The name is fixed,
     * so each save overwrites the previous file. After writing, the media scanner is asked to
     * index the file.
     */
    public final void saveScreenshot(Bitmap screenBitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File screenshotDir = new File(dir, "Screenshots");
        // mkdirs creates the whole missing path, including Pictures itself if it is absent.
        if (!screenshotDir.exists()) {
            screenshotDir.mkdirs();
        }

        try {
            File file = new File(screenshotDir, "screenshot.png");
            FileOutputStream out = new FileOutputStream(file);
            screenBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            // Scanning makes the new file visible to gallery apps, and the completion callback
            // does nothing more.
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // 扫描完成
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws the view into a bitmap of its current size and saves it. The view must already be laid
     * out, because a zero width or height makes Bitmap.createBitmap throw.
     */
    public final void saveViewScreenshot(View view) {
        Bitmap bitmap = captureView(view);
        saveScreenshot(bitmap);
    }



    /**
     * With num 1 the pane is scrolled only if the user is not holding it; any other num always
     * scrolls. scroll2 reads the translation pane's hold flag, and every other view reads the main
     * pane's.
     */
    public final void scrollDown(ScrollView svContent, int num) {
        boolean autoScroll = isAutoScroll;
        if (svContent == scroll2) {
            autoScroll = isAutoScroll2;
        }
        if (num == 1) {
            if (!autoScroll) {
                svContent.fullScroll(ScrollView.FOCUS_DOWN);
            }
        } else {
            svContent.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }


    /**
     * Records a bookmark for the newest final sentence: its time range, its text, and the tap time
     * in milliseconds. For example, seconds 75 gives click_time 75000. renderResults and
     * refreshSentenceHtml later highlight the sentence whose times match.
     */
    public final void addMark() {
        String msg = "";
        Long start_time = 0L;
        Long end_time = 0L;
        // In record-only mode no sentence is looked up, so the mark keeps zero times and an empty
        // text, and only the tap time has meaning.
        if (!finished) {
            // 取最后一句已确定的识别结果
            for (int i = realTimeTextBeanList.size() - 1; i >= 0; i--) {
                RealTimeTextBean realTimeTextBean = realTimeTextBeanList.get(i);
                if (realTimeTextBean.isFinal()) {
                    end_time = realTimeTextBean.getEnd_time();
                    start_time = realTimeTextBean.getStart_time();
                    msg = realTimeTextBean.getSentences();
                    break;
                }
            }
        }
        MarkTimeBean markTimeBean = new MarkTimeBean();
        markTimeBean.end_time = end_time;
        markTimeBean.start_time = start_time;
        markTimeBean.click_time = (long) (seconds * 1000);
        markTimeBean.msg = msg;
        markTimeBeanList.add(markTimeBean);
        // The badge shows 99+ from the hundredth mark onwards and the exact count before that.
        if (markTimeBeanList.size() > 99) {
            mark_count_tv.setText("99+");
        } else
            mark_count_tv.setText(markTimeBeanList.size() + "");
        mark_count_tv.setVisibility(View.VISIBLE);
        // When not recording, or in record-only mode, the transcript is redrawn straight away so
        // the new highlight appears.
        if (!isRecording || finished) {
            refreshMarkButtons();
        }
        new StringBuilder().append("mark=").append(new Gson().toJson(markTimeBeanList));
    }


    /**
     * Inserts the audio row for a new recording with size 0 and neither a transcript nor an upload
     * yet. recordId then holds the new row id, which saveRecord looks up later, and the id and
     * record format are also written to preferences.
     */
    public final void saveAudioRecord(long createTime, String title) {
        AudioFileBean audio = new AudioFileBean();
        audio.setTitle(title);
        audio.setModifiedTime(createTime);
        audio.setFileLocalPath(audioFilePath);
        audio.setCreateTime(createTime);
        audio.setFolderId(UserManager.getFolderId());
        audio.setFolderName(UserManager.getFolderName());
        audio.setFileSize(0L);
        audio.setSwitchTextStatus(0);
        audio.setUploadCloudStatus(0);
        audio.setUserId(UserManager.getUserId());
        audio.setFileType(1);
        audio.setFileSource(2);
        recordId = DBAudioFileUtils.insertFile(audio);
        PrefsWriter.put("tmp_record_id", recordId);
        PrefsWriter.put("tmp_record_format", UserManager.getRecordFormat());
    }


    /**
     * Mode 1 uses the light palette and hides the translation pane and the swap button. Any other
     * mode uses the dark palette, shows them, and hides the action bar and idle animation. The
     * play icon follows isRecording, and icon placement and colours differ when the package name
     * matches one fixed value.
     */
    public final void applyTheme(int mode) {
        if (mode == 1) {
            mode_layout.setVisibility(View.GONE);
            ic_translate_hint.setVisibility(View.GONE);
            bottom_tool_view.setBackgroundColor(Color.parseColor("#ffffff"));
            ll_vip_tip.setBackgroundColor(Color.parseColor("#F8F8F8"));
            tv_no_vip_msg.setTextColor(Color.parseColor("#262626"));
            tv_tip1.setTextColor(Color.parseColor("#2891FD"));
            tv_tip2.setTextColor(Color.parseColor("#1B1F2B"));
            float_small.setImageResource(R.mipmap.ic_rt_xfc);
            pause_img.setImageResource(R.mipmap.ic_rt_zt);
            // For this package, the mark icon sits above its label as a top drawable and the tool
            // labels get their own colour. Other packages place the mark icon at the start of the
            // label.
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                bottom_tool1_layout.setBackgroundResource(R.drawable.shape_gray_line_r100);
                mark_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_rt_mark, 0, 0);
                tool_text1.setTextColor(Color.parseColor("#282C2F"));
                tool_text2.setTextColor(Color.parseColor("#282C2F"));
                mark_btn.setTextColor(Color.parseColor("#282C2F"));
                tool_text3.setTextColor(Color.parseColor("#282C2F"));
                if (isRecording) {
                    ic_play.setImageResource(R.mipmap.ic_zx_time_stop);
                } else {
                    ic_play.setImageResource(R.mipmap.ic_zx_time_play);
                }
            } else {
                mark_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_rt_mark, 0, 0, 0);
                ic_gouguo.setImageResource(R.mipmap.ic_rt_save1);
                if (isRecording) {
                    ic_play.setImageResource(R.mipmap.ic_rt_stop);
                } else {
                    ic_play.setImageResource(R.mipmap.ic_rt_playy);
                }
            }
            // In mode 1 the name editor is shown only while recording; the dark branch always
            // hides it.
            if (isRecording)
                edit_name_layout.setVisibility(View.VISIBLE);
        } else {
            edit_name_layout.setVisibility(View.GONE);
            mode_layout.setVisibility(View.VISIBLE);
            ic_translate_hint.setVisibility(View.VISIBLE);
            bottom_tool_view.setBackgroundColor(Color.parseColor("#222222"));
            ll_vip_tip.setBackgroundColor(Color.parseColor("#363636"));
            tv_no_vip_msg.setTextColor(Color.parseColor("#F4C34C"));
            tv_tip1.setTextColor(Color.parseColor("#F4C34C"));
            tv_tip2.setTextColor(Color.parseColor("#D8D8D8"));
            float_small.setImageResource(R.mipmap.ic_rt_xfc_fff);
            pause_img.setImageResource(R.mipmap.ic_rt_zt_fff);
            action_bar.setVisibility(View.GONE);
            lottieIdle.cancelAnimation();
            lottieIdle.setVisibility(View.GONE);
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                bottom_tool1_layout.setBackgroundResource(R.drawable.shape_gray_line_r100_1);
                mark_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_rt_mark_fff, 0, 0);
                ic_gouguo.setImageResource(R.mipmap.ic_rt_save1);
                tool_text1.setTextColor(Color.parseColor("#FFFFFF"));
                tool_text2.setTextColor(Color.parseColor("#FFFFFF"));
                mark_btn.setTextColor(Color.parseColor("#FFFFFF"));
                tool_text3.setTextColor(Color.parseColor("#FFFFFF"));
                if (isRecording) {
                    ic_play.setImageResource(R.mipmap.ic_zx_time_stop);
                } else {
                    ic_play.setImageResource(R.mipmap.ic_zx_time_play);
                }
            } else {
                mark_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_rt_mark_fff, 0, 0, 0);
                ic_gouguo.setImageResource(R.mipmap.ic_rt_save1_fff);
                if (isRecording) {
                    ic_play.setImageResource(R.mipmap.ic_rt_stop_fff);
                } else {
                    ic_play.setImageResource(R.mipmap.ic_rt_playy_fff);
                }
            }
        }
    }


    /**
     * Applies a recorder state to the controls: 1 recording, 2 paused, 3 finished. When
     * enableResume is false, exactly one call is swallowed and the flag is set back to true. Any
     * other state value changes nothing.
     */
    public final void updateRecordState(int status) {
        if (!enableResume) {
            enableResume = true;
            return;
        }
        switch (status) {
            // Recording: the start panel is hidden, save and mark are enabled, and the live
            // animation plays, or the error animation in record-only mode. The tip bar shows only
            // for non-members.
            case 1:
                basePlayLayout.setVisibility(View.GONE);
                bottom_tool_view.setVisibility(View.VISIBLE);
                back_iv.setVisibility(View.GONE);
                copy_btn.setVisibility(View.GONE);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    if (mode == 1) {
                        ic_play.setImageResource(R.mipmap.ic_zx_time_stop);
                    } else {
                        ic_play.setImageResource(R.mipmap.ic_zx_time_stop);
                    }
                } else {
                    if (mode == 1) {
                        ic_play.setImageResource(R.mipmap.ic_rt_stop);
                    } else {
                        ic_play.setImageResource(R.mipmap.ic_rt_stop_fff);
                    }
                }
                setViewEnabled(save_layout, 1);
                setViewEnabled(mark_view, 1);
                if (finished) {
                    errorAnimation.setVisibility(View.VISIBLE);
                    errorAnimation.playAnimation();
                    leftAnimation.setVisibility(View.GONE);
                    leftAnimation.pauseAnimation();
                } else {
                    leftAnimation.setVisibility(View.VISIBLE);
                    leftAnimation.playAnimation();
                    errorAnimation.setVisibility(View.GONE);
                    errorAnimation.pauseAnimation();
                }
                tv_result_time.setVisibility(View.VISIBLE);
                tv_result_time.setTextColor(getResources().getColor(R.color.black));
                default_img.setVisibility(View.GONE);
                tv_result_num.setVisibility(View.VISIBLE);
                action_bar.setVisibility(View.GONE);
                lottieIdle.cancelAnimation();
                lottieIdle.setVisibility(View.GONE);
                if (UserManager.isVip()) {
                    ll_vip_tip.setVisibility(View.GONE);
                } else {
                    ll_vip_tip.setVisibility(View.VISIBLE);
                }
                break;
            // Paused: both animations stop and save is disabled. The transcript is redrawn with
            // marks one second later.
            case 2:
                if (finished) {
                    errorAnimation.setVisibility(View.VISIBLE);
                    errorAnimation.pauseAnimation();
                    leftAnimation.setVisibility(View.GONE);
                    leftAnimation.pauseAnimation();
                } else {
                    leftAnimation.setVisibility(View.VISIBLE);
                    leftAnimation.pauseAnimation();
                    errorAnimation.setVisibility(View.GONE);
                    errorAnimation.pauseAnimation();
                }

                setViewEnabled(save_layout, 2);
                refreshSentenceHtml();
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    ic_play.setImageResource(R.mipmap.ic_zx_time_play);
                } else {
                    if (mode == 1) {
                        ic_play.setImageResource(R.mipmap.ic_rt_playy);
                    } else {
                        ic_play.setImageResource(R.mipmap.ic_rt_playy_fff);
                    }
                }
                break;
            // Finished: only the play icon and the stop bar change.
            case 3:
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    ic_play.setImageResource(R.mipmap.ic_zx_time_play);
                } else {
                    if (mode == 1) {
                        ic_play.setImageResource(R.mipmap.ic_rt_playy);
                    } else {
                        ic_play.setImageResource(R.mipmap.ic_rt_playy_fff);
                    }
                }
                playbackBar.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * After a one-second delay, renders every sentence into the main transcript, highlighting
     * marked ones. Unlike renderResults, there is no 60-sentence tail and no final/partial
     * distinction. The count is taken from the length of the displayed text, and the main pane is
     * then scrolled if it is not held.
     */
    public final void refreshSentenceHtml() {
        content_edit.postDelayed(new Runnable() {
            @Override
            public void run() {
                StringBuilder htmlString = new StringBuilder();
                boolean isMark;
                for (RealTimeTextBean tempText : (List<RealTimeTextBean>) RealTimeAsrV1Activity.getSentenceList(RealTimeAsrV1Activity.this)) {
                    isMark = false;
                    if (markTimeBeanList.size() > 0) {
                        for (MarkTimeBean markTimeBean : markTimeBeanList) {
                            if (markTimeBean.start_time == tempText.getStart_time() && markTimeBean.end_time == tempText.getEnd_time()) {
                                isMark = true;
                                break;
                            }
                        }
                    }

                    // 已标记的句子加背景色高亮
                    if (isMark) {
                        htmlString.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B;\">").append(tempText.getSentences());
                    } else {
                        htmlString.append("</span> <span style=\"color: #1B1F2B;\">").append(tempText.getSentences());
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this).setText(Html.fromHtml(htmlString.toString()), TextView.BufferType.SPANNABLE);
                        // The count here is the length of the displayed text rather than the sum
                        // of sentence lengths, so it can differ slightly from renderResults.
                        if (RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this).getText().length() != 0) {
                            RealTimeAsrV1Activity.getCountText(RealTimeAsrV1Activity.this).setText(RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this).getText().length() + "字");
                        }
                        RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                        RealTimeAsrV1Activity.scrollDownFrom(activity, RealTimeAsrV1Activity.getActiveScroll(activity), 1);
                    }
                });
            }
        }, 1000L);
    }



    /**
     * enabled 1 makes the view clickable and fully opaque; any other value disables it and sets
     * alpha to 0.5. For the fixed package, passing the save view also swaps the check icon between
     * its normal and greyed image.
     */
    public void setViewEnabled(View view, int enabled) {
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            if (enabled == 1) { // enabled为1，启用view
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1f);
                if (view.getId() == R.id.iv_save) {
                    ic_gouguo.setImageResource(R.mipmap.ic_asr_gougou);
                }
            } else { // enabled为其他值，停用view
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
                if (view.getId() == R.id.iv_save) {
                    ic_gouguo.setImageResource(R.mipmap.ic_asr_gougou_h);
                }
            }
        } else {
            if (enabled == 1) { // enabled为1，启用view
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1f);
            } else { // enabled为其他值，停用view
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            }
        }
    }


    /**
     * Switches to record only when the free trial ends. It opens the purchase page, passes the
     * engine to the recorder, shows the free-trial overlay, disables the language label and the
     * source button, and freezes scrolling of the main pane. The overlay is then positioned
     * relative to the visible text.
     */
    public final void showTrialFinished() {
        LoginNavigator.navigateToVip(this);
        finished = true;
        presenter.setPlatform(enginePlatform);
        free_trial.setVisibility(View.VISIBLE);
        setViewEnabled(tv_content, 2);
        setViewEnabled(photo_btn, 2);
        ic_scroll_bottom.setVisibility(View.GONE);
        ic_translate_hint.setVisibility(View.GONE);
        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_ZZ");
        // setMScroll(false) keeps the main pane still under the overlay. showLoginView turns
        // scrolling back on after a purchase.
        scroll.setMScroll(false);

        // The positioning is posted so that view heights and screen positions are measured after
        // layout.
        content_edit.post(new Runnable() {
            @Override
            public void run() {
                int scrollHeight = RealTimeAsrV1Activity.this.getScrollViewHeight(RealTimeAsrV1Activity.getActiveScroll(RealTimeAsrV1Activity.this));
                new StringBuilder().append(scrollHeight).append("");
                int textHeight = RealTimeAsrV1Activity.this.getVisibleTextHeight(RealTimeAsrV1Activity.getActiveScroll(RealTimeAsrV1Activity.this), RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this));
                new StringBuilder().append(textHeight).append("");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) RealTimeAsrV1Activity.getMarginLayout(RealTimeAsrV1Activity.this).getLayoutParams();

                // 按文字高度调整提示布局的上边距
                if (textHeight > scrollHeight / 2) {
                    // Example: with a scroll height of 1000 and text 600, the text is within 200
                    // of the midpoint 500, so the margin is 600 / 1.2 = 500. Text of 800 is 300
                    // over the midpoint, giving 800 / 1.7 = 470.
                    if (textHeight - (scrollHeight / 2) < 200) {
                        Double value = new Double((double) textHeight / 1.2);
                        new StringBuilder().append(value.intValue()).append("");
                        layoutParams.setMargins(0, value.intValue(), 0, 0);
                        RealTimeAsrV1Activity.getMarginLayout(RealTimeAsrV1Activity.this).setLayoutParams(layoutParams);
                    } else {
                        Double value = new Double((double) textHeight / 1.7);
                        new StringBuilder().append(value.intValue()).append("");
                        layoutParams.setMargins(0, value.intValue(), 0, 0);
                        RealTimeAsrV1Activity.getMarginLayout(RealTimeAsrV1Activity.this).setLayoutParams(layoutParams);
                    }
                } else {
                    // Short text puts the overlay 40 dp above the text's bottom edge. For example,
                    // text 300 px at density 2 gives 300 minus 80 = 220.
                    layoutParams.setMargins(0, textHeight - RealTimeAsrV1Activity.this.dpToPx(RealTimeAsrV1Activity.this, 40.0f), 0, 0);
                    new StringBuilder().append(textHeight - RealTimeAsrV1Activity.this.dpToPx(RealTimeAsrV1Activity.this, 40.0f)).append("");
                    RealTimeAsrV1Activity.getMarginLayout(RealTimeAsrV1Activity.this).setLayoutParams(layoutParams);
                }
            }
        });
        tv_no_vip_msg.setText("免费识别体验已用完");
        tv_tip1.setText("当前仅录音");
    }


    /**
     * Marks the session finished and shows a single reused dialog. Confirm opens the purchase
     * page; cancel dismisses the dialog.
     */
    public final void showSharePopup() {
        // Like showTrialFinished this enters record-only mode, but scrolling stays enabled and the
        // reused dialog replaces the overlay. The listener is attached again on each call.
        finished = true;
        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_ZZ");
        scroll.setMScroll(true);
        if (shareDialog == null) {
            shareDialog = new VipDialog(this);
        }
        shareDialog.setListener(new VipDialog.VipDialogListener() {
            @Override
            public void onConfirm() {
                LoginNavigator.navigateToVip(RealTimeAsrV1Activity.this);
            }

            @Override
            public void onCancel() {
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }


    public String statusText;

    public AudioRecorder recorder;

    public int lineFeedFirst;

    public TextView contentView;

    public int lineFeedSecond;

    public TextView statusSubText;

    public RelativeLayout errorLayout;

    public ImageView exportButton;

    public LinearLayout toolbarLayout;


    /**
     * Handles a recognition error. Three codes are ignored. Some codes also clear cached engine
     * tokens and mark the free trial as used. Any other code then shows the floating window's
     * ended notice and disables the floating-subtitle button, and the dialog appears only if the
     * page is not already in record-only mode.
     */
    public final void showRecognizeError(String state, String desc, int type) {

        // These three codes return before anything changes.
        if(type == -10022 || type == -10021 || type == -10003){
            return;
        }

        // 这些错误码会清除缓存的 token 并记录已用的试用时长
        if(type == 5003 || type == -99 || type == -98 ){
            // Clearing both engines' token periods and info makes the next start begin without a
            // cached token.
            PreferenceUtils.put("yt_token_validity_period", 0L);
            PreferenceUtils.put("yt_info_bean", "");
            PreferenceUtils.put("hs_token_validity_period", 0L);
            PreferenceUtils.put("hs_info_bean", "");

            // Used trial time is set to the per-session limit on branches for engines 1 and 2
            // only.
            switch (enginePlatform) {
                case 1:
                    PreferenceUtils.put("try_used_live_time_yt", freeTrialLimit);
                    break;

                case 2:
                    PreferenceUtils.put("try_used_live_time_hs", freeTrialLimit);

                    break;
                default:
                    break;
            }

            noVipHintText.setText("免费识别体验已用完");
            hintText.setText("当前仅录音");

        }

        // errorLayout, hintText2 and statusSubText belong to the floating window and are null
        // while it is closed, hence the null checks.
        if (errorLayout != null){
            errorLayout.setVisibility(View.VISIBLE);
        }

        if (hintText2 != null){
            statusText = "实时转写已结束";
            hintText2.setText(statusText);
            hintText2.setGravity(Gravity.CENTER);
            if (statusSubText != null)statusSubText.setText("");
        }


        // Disables the floating-subtitle button.
        setViewEnabled(toolbarLayout, 2);

        FloatWindowManager.update("", -1, -1);

        // Once the page is in record-only mode, later errors get no dialog, so a burst of errors
        // produces at most one.
        if(finished)return;
        if (busyDialog == null) {
            busyDialog = new HintDialog(this);
        }
        busyDialog.setCancelEnabled(true);
        busyDialog.setTitle(desc);
        busyDialog.setButtonText(state);
        // -99, 5002 and 1001 show no body text. The network codes get a note that recording
        // continues, and any other code gets a longer note that also suggests saving.
        if (type == -99) {
            busyDialog.setContent("");
        } else if (type == 5002 || type == 1001) {
            busyDialog.setContent("");
        } else if (type == 5003 || type == 4000 || type == 4001 || type == 4003) {
            busyDialog.setContent("因网络异常或转写服务繁忙，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。");
        } else {
            busyDialog.setContent("当前实时转写任务出错，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。\n\n" +
                    "您可以尝试结束并保存当前任务，发起新的实时转写；或者继续录音，录音结束后进行【高精转写】获取完整转写结果。");
        }
        // Both buttons stop recognition on the current engine and put the page in record-only mode
        // with the used-up trial hint.
        busyDialog.setOnDialogClickListener(new HintDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                recorder.stopRecognition(enginePlatform);

                RealTimeAsrV1Activity.setFinished(RealTimeAsrV1Activity.this, true);
                RealTimeAsrV1Activity.getNoVipHintView(RealTimeAsrV1Activity.this).setText("免费识别体验已用完");
                RealTimeAsrV1Activity.getSubHintView(RealTimeAsrV1Activity.this).setText("当前仅录音");
            }

            @Override
            public void onCancel(View v) {
                recorder.stopRecognition(enginePlatform);
                RealTimeAsrV1Activity.setFinished(RealTimeAsrV1Activity.this, true);
                RealTimeAsrV1Activity.getNoVipHintView(RealTimeAsrV1Activity.this).setText("免费识别体验已用完");
                RealTimeAsrV1Activity.getSubHintView(RealTimeAsrV1Activity.this).setText("当前仅录音");
                new StringBuilder().append("max_time_hs_cache1:")
                        .append(RealTimeAsrV1Activity.isMaxTimeCache(RealTimeAsrV1Activity.this));

            }
        });
        busyDialog.show();
    }



    /**
     * Shows one reused dialog with the given button text, title and body. Confirm only dismisses
     * it, and cancel does nothing.
     */
    public final void showConfirmDialog(String state, String desc, String content) {
        if (errorDialog == null) {
            errorDialog = new HintDialog(this);
        }
        errorDialog.setCancelEnabled(true);
        errorDialog.setTitle(desc);
        errorDialog.setButtonText(state);
        errorDialog.setContent(content);
        errorDialog.setOnDialogClickListener(new HintDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                RealTimeAsrV1Activity.getErrorDialog(RealTimeAsrV1Activity.this).dismiss();
            }

            @Override
            public void onCancel(View v) {

            }
        });

        errorDialog.show();
    }


    /**
     * The layout resource for this page.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_real_time_asr_new;
    }



    /**
     * Explains the missing overlay permission. Its confirm button opens the system settings page
     * through openPermissionSettings.
     */
    public void showOpenPermissionDialog() {

        if (exitDialog == null){
            exitDialog = new EnableDialog(this, DialogConfig.create());
        }

        exitDialog.setConfirmText("去开启");
        exitDialog.setOnDialogClickListener(() -> openPermissionSettings());
        exitDialog.show();

    }


    /**
     * Reads cached configuration, creates the recorder, applies the language of the saved mode,
     * and schedules an automatic start when the page was opened for floating subtitles. It reads
     * views bound in initViews, so initView has to run first.
     */
    @Override
    public void initData() {

        // 翻译功能关闭时强制切回单语言
        String translationConfig = (String)PreferenceUtils.get("livevoice_translation_config", "");
        // A JSON error is rethrown unchecked, so a malformed translation config stops initData at
        // this point.
        if (!TextUtils.isEmpty(translationConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(translationConfig);
                String onoff = jsonObject.getString("onoff");

                if (onoff.equals("off")){
                    PreferenceUtils.put("code_id_sole_ll_tab",1);
                }

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }


        // 首次进入时展示更多语言提示
        if (PreferenceUtils.get("rl_more_lang", "").equals("")) {
            // The preference is written immediately, so the more-languages tip shows only on the
            // first visit.
            moreLangLayout.setVisibility(View.VISIBLE);
            PreferenceUtils.put("rl_more_lang", "true");
            ImageLoader.loadGuide(guideImage);

        }

        platformConfig = LanguageBeanHelper.getPlatformConfig();

        if (recorder == null) {
            recorder = new AudioRecorder(this);
        }
        // One AudioRecorder serves as presenter, audioRecorder and recorder. initCallbacks
        // registers its listener through audioRecorder, so this assignment must come before that
        // call.
        presenter = audioRecorder = recorder;

        recorder.setRecordScene(2);


        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // startRecording sets the format, source and file path and installs the listeners. The
        // recording itself only begins later, in onRecordEvent with state 0.
        startRecording();

        // exportButton is the sound-source switch (iv_source_sound), and it is offered to members
        // only.
        if (UserManager.isVip()) {
            exportButton.setVisibility(View.VISIBLE);
        } else {
            exportButton.setVisibility(View.GONE);
        }


        // 获取本地缓存的模式
        currentMode = (int)PreferenceUtils.get("code_id_sole_ll_tab",1);
        // Without a cached list, the presenter fetches one and onLanguageListLoaded does the same
        // setup later.
        languageListJson = (String) PreferenceUtils.get("LanguageListBean", "");
        if (!languageListJson.equals("")) {
            languageList = new Gson().fromJson(languageListJson, new TypeToken<LanguageListBean>() {
            }.getType());

            switch (currentMode) {
                case 1:    // 单语言

                    onlyLiveLang = LanguageBeanHelper.getOnlyLiveLang(languageList);
                    new Gson().toJson(onlyLiveLang);
                    contentView.setText(onlyLiveLang.getLanguage_name());

                    asrLangCode = onlyLiveLang.getLanguage_self_code();
                    recorder.setLanguages(onlyLiveLang, null);

                    break;
                case 2:  // 翻译

                    liveTranslateFromLang = LanguageBeanHelper.getTranslateFromLang(languageList);
                    new Gson().toJson(liveTranslateFromLang);

                    liveTranslateToLang = LanguageBeanHelper.getTranslateToLang(liveTranslateFromLang.getLanguage_self_code(), languageList);
                    // The label shows the first character of each language name. For example,
                    // names 中文 and 英语 give 中  →  英.
                    contentView.setText(String.valueOf(liveTranslateFromLang.getTranslate_lang().getLanguage_name().charAt(0)) + "  →  " + String.valueOf(liveTranslateToLang.getTranslate_lang().getLanguage_name().charAt(0)));

                    asrLangCode = liveTranslateFromLang.getLanguage_self_code();
                    recorder.setLanguages(null, liveTranslateFromLang);
                    break;
                default:
            }

            // refreshMaxTime reads onlyLiveLang or liveTranslateFromLang, whichever the saved mode
            // uses, so they must be set above first.
            refreshMaxTime();

        } else {
            // 请求语言列表
            mPresenter.requestLanguageList();
        }


        String rttTranslate = (String) PreferenceUtils.get("rtt_translate", "");
        // Only the value field of not_vip_free_translate_use_num is read. A JSON error is rethrown
        // unchecked here as well.
        freeTranslateCount = (int) PreferenceUtils.get("rtt_translate_all", 0);
        if (!TextUtils.isEmpty(rttTranslate)) {
            try {
                JSONObject jsonObject = new JSONObject(rttTranslate);
                JSONObject notVipObject = jsonObject.getJSONObject("not_vip_free_translate_use_num");
                freeTranslateLimit = notVipObject.getInt("value");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // 换行配置：单个值或 "最小,最大" 区间
        lineFeedTypeStr = (String) PreferenceUtils.get("live_voice_line_feed_type", "");
        // An empty preference gives lineFeedType 0.
        if (lineFeedTypeStr.equals("")) {
            lineFeedType = 0;
        } else {
            if (lineFeedTypeStr.contains(",")) {
                String[] split = lineFeedTypeStr.split(",");
                lineFeedFirst = Integer.parseInt(split[0]);
                lineFeedSecond = Integer.parseInt(split[1]);
                // A range such as 2,4 picks a break interval from 2 to 4 inclusive. addSentence
                // picks again for each final sentence, so paragraph lengths vary.
                lineFeedType = randomInRange();
            } else {
                // A single number is used as is. The string 0 makes addSentence skip the
                // line-break step entirely.
                lineFeedType = Integer.parseInt(lineFeedTypeStr);
            }
        }

        // After one second, if the page was opened for floating subtitles, the record button is
        // clicked. One second after that, the floating-subtitle button is clicked. Both steps read
        // isListening again before acting.
        contentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RealTimeAsrV1Activity.shouldAutoStart(RealTimeAsrV1Activity.this)) {
                    RealTimeAsrV1Activity.getHeaderLayout(RealTimeAsrV1Activity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (RealTimeAsrV1Activity.shouldAutoStart(RealTimeAsrV1Activity.this))
                                RealTimeAsrV1Activity.getStartLayout(RealTimeAsrV1Activity.this).performClick();

                        }
                    }, 1000);
                    RealTimeAsrV1Activity.getRecordLayout(RealTimeAsrV1Activity.this).performClick();
                }

            }
        }, 1000);


        // Registers the recognizer callbacks on audioRecorder, which was assigned earlier in this
        // method.
        initCallbacks();
    }


    @Override
    public void initView() {
        new StringBuilder().append("realTimeAsr.tostring:").append(this.toString());

        // Keeps the screen on while this window is visible, so a long recording is not interrupted
        // by sleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setTransparent(this);
        setLightStatusBar(true);
        // Intent extras are read before the views are bound; isListening is used later, in
        // initData's delayed start.
        readIntentExtras();
        initViews();
    }



    /**
     * Builds a new picker on every call. The translation tab is hidden when the config says off,
     * and the picker opens on the saved tab. On submit it checks membership rules, applies the
     * languages, restarts recognition one second later and closes itself.
     */
    public final void showLangSelectPop() {

        // The empty-submission counter starts over for each new picker.
        cancelCount = 0;


        if (langPopup != null) {
            langPopup = null;
        }

        langPopup = new LangSelectV1Pop(this);

        // 后台配置决定是否展示翻译页签
        String translationConfig = (String)PreferenceUtils.get("livevoice_translation_config", "");
        // A translation config that is switched off also forces the saved tab back to 1. Unlike
        // initData, a JSON error here is only printed.
        if (!TextUtils.isEmpty(translationConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(translationConfig);
                String onoff = jsonObject.getString("onoff");

                if (onoff.equals("off")){
                    langPopup.setTabVisible(false);
                    PreferenceUtils.put("code_id_sole_ll_tab",1);
                }else {
                    langPopup.setTabVisible(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int code_id_sole_ll_tab = (int)PreferenceUtils.get("code_id_sole_ll_tab",1);
        langPopup.selectTab(code_id_sole_ll_tab);

        if (code_id_sole_ll_tab == 1) {
            langPopup.showLiveLanguages(languageList);
        } else if (code_id_sole_ll_tab == 2) {
            langPopup.showTranslateLanguages(languageList);
        }

        langPopup.setOnLangSelectListener(new LangSelectV1Pop.LangSelectV1PopListener() {
            @Override
            public void onSubmit(LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLiveLangPop,
                                 LanguageListBean.LiveTranslate.LanguageSelfCodeList liveTranslateFromLangPop,
                                 LanguageListBean.LiveTranslate.LanguageSelfCodeList liveTranslateToLangPop) {

                // currentMode is taken from the saved tab preference before the checks below run.
                currentMode = (int)PreferenceUtils.get("code_id_sole_ll_tab", 1);

                // checkVipLimit shows the member dialog and closes the picker when translation is
                // reserved for members.
                if(checkVipLimit()) return;

                // 非会员翻译次数用完时不允许选择翻译
                if (!UserManager.isMember()
                        && RealTimeAsrV1Activity.getTranslateUsed(RealTimeAsrV1Activity.this)
                        >= RealTimeAsrV1Activity.getTranslateLimit(RealTimeAsrV1Activity.this)) {
                    // Non-members with no free translations left are blocked only when choosing
                    // the translation tab.
                    if (currentMode == 2){
                        RealTimeAsrV1Activity.showLimitDialog(RealTimeAsrV1Activity.this, "翻译无限制", false, true, false, "免费次数已用完，开通\n会员后翻译无限制使用");
                        return;
                    }
                }

                onlyLiveLang = onlyLiveLangPop;
                liveTranslateFromLang = liveTranslateFromLangPop;
                liveTranslateToLang = liveTranslateToLangPop;

                // 未选中语言时累计次数，达到 3 次关闭弹窗
                if (currentMode == 1) {
                    // A null choice counts toward the three-strike close, but the fields above
                    // were already assigned from the submission.
                    if (onlyLiveLangPop == null) {
                        cancelCount++;
                        if (cancelCount >= 3) {
                            RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this).dismiss();
                        }
                        return;
                    }
                } else {
                    if (liveTranslateFromLangPop == null) {
                        cancelCount++;
                        if (cancelCount >= 3) {
                            RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this).dismiss();
                        }
                        return;
                    }
                }


                // While the recorder is paused (displayMode 2), only the floating popup's
                // languages are updated and recognition is left untouched.
                if (displayMode == 2) {
                    if (RealTimeAsrV1Activity.getToolFloatingPopup(RealTimeAsrV1Activity.this) != null) {
                        RealTimeAsrV1Activity.getToolFloatingPopup(RealTimeAsrV1Activity.this).updateLanguages(onlyLiveLang, liveTranslateFromLang, liveTranslateToLang);
                        RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this).dismiss();
                    }
                    return;
                }

                // isLiveTranslate and isMaxTimeCache read isRecording and finished. So recognition
                // is stopped only while recording with recognition on, and the delayed task below
                // restarts it under the same condition.
                if (RealTimeAsrV1Activity.isLiveTranslate(RealTimeAsrV1Activity.this)
                        && !RealTimeAsrV1Activity.isMaxTimeCache(RealTimeAsrV1Activity.this)) {
                    recorder.stopRecognition(enginePlatform);
                }

                if (currentMode == 1) {
                    if (onlyLiveLang != null) {
                        String s = onlyLiveLang.getLanguage_name();
                        RealTimeAsrV1Activity.getLangTextView(RealTimeAsrV1Activity.this).setText(s);
                        // LanguageBeanHelper stores the code, and persistLanguage only updates
                        // asrLangCode.
                        LanguageBeanHelper.saveLangCode(1,onlyLiveLang.getLanguage_self_code());
                        RealTimeAsrV1Activity.persistLanguage(RealTimeAsrV1Activity.this, onlyLiveLang.getLanguage_self_code());
                        // Once the floating popup's refresh action has run, languageRefreshState
                        // is 2, and the floating popup is also updated to match.
                        if (RealTimeAsrV1Activity.getLangSelectCount(RealTimeAsrV1Activity.this) != 0){
                            RealTimeAsrV1Activity.refreshPopupLanguage(RealTimeAsrV1Activity.this, 1);
                        }
                    }
                } else if (currentMode == 2) {
                    if (liveTranslateFromLang != null && liveTranslateToLang != null) {
                        //隐藏悬浮窗
                        PreferenceUtils.put("showToolFloatingPopup", "off");

                        String from = liveTranslateFromLang.getTranslate_lang().getLanguage_name();
                        String to = liveTranslateToLang.getTranslate_lang().getLanguage_name();
                        RealTimeAsrV1Activity.getLangTextView(RealTimeAsrV1Activity.this).setText(String.valueOf(from.charAt(0)) + "  →  " + String.valueOf(to.charAt(0)));

                        RealTimeAsrV1Activity.persistLanguage(RealTimeAsrV1Activity.this, liveTranslateFromLang.getLanguage_self_code());
                        LanguageBeanHelper.saveLangCode(1,liveTranslateFromLang.getLanguage_self_code());
                        LanguageBeanHelper.saveLangCode(2,liveTranslateToLang.getLanguage_self_code());
                        if (RealTimeAsrV1Activity.getLangSelectCount(RealTimeAsrV1Activity.this) != 0){
                            RealTimeAsrV1Activity.refreshPopupLanguage(RealTimeAsrV1Activity.this, 2);
                        }

                    }
                }

                // Limits and colours follow the new mode and engine before recognition restarts.
                RealTimeAsrV1Activity.refreshLanguageUi(RealTimeAsrV1Activity.this);

                // One second later the recorder receives the new languages and, if it was stopped
                // above, starts again on enginePlatform.
                RealTimeAsrV1Activity.getHeaderLayout(RealTimeAsrV1Activity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recorder.setLanguages(onlyLiveLang, liveTranslateFromLang);

                        if (RealTimeAsrV1Activity.isLiveTranslate(RealTimeAsrV1Activity.this)
                                && !RealTimeAsrV1Activity.isMaxTimeCache(RealTimeAsrV1Activity.this)) {
                            recorder.startRecognition(enginePlatform);
                        }
                    }
                }, 1000);

                RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this).dismiss();
            }

            @Override
            public void onTranslateClick(LanguageListBean data,
                                         String singleLangCode,
                                         String translateFromLangCode) {
                RealTimeAsrV1Activity.openTranslatePop(RealTimeAsrV1Activity.this, 2, data, singleLangCode, translateFromLangCode);
            }

            @Override
            public void onSpeakClick(LanguageListBean data,
                                     String singleLangCode,
                                     String translateFromLangCode) {
                RealTimeAsrV1Activity.openTranslatePop(RealTimeAsrV1Activity.this, 1, data, singleLangCode, translateFromLangCode);
            }


        });
        langPopup.showPopupWindow();
    }


    /**
     * Opens the secondary picker for one side (tab) of a translation pair. A choice is passed back
     * into the main picker; an empty choice closes the main picker as well. A new popup is built
     * on each call.
     */
    public final void showTranslateLangPop(int tab,
                                      LanguageListBean data,
                                      String singleLangCode,
                                      String translateFromLangCode) {

        if (translateLangPop != null) {
            translateLangPop = null;
        }

        translateLangPop = new LangSelectV1TranslatePop(this);
        translateLangPop.updateSelection(tab, data.getLive_translate(), singleLangCode, translateFromLangCode);
        translateLangPop.setOnLangSelectListener(new LangSelectV1TranslatePop.LangSelectListener() {
            @Override
            public void onLangSelect(int tab, LanguageListBean.LiveTranslate.LanguageSelfCodeList selectedLang) {
                // A selection is forwarded only while the main picker exists.
                if (RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this) != null && selectedLang != null) {
                    new Gson().toJson(selectedLang);
                    RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this).updateSelectedLang(tab, selectedLang);
                } else {
                    if (RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this) != null) {
                        RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this).dismiss();
                    }
                }
                translateLangPop.dismiss();
            }
        });
        translateLangPop.showPopupWindow();
    }


    public boolean isUserTouch;

    public int languageRefreshState;

    public TextView controlText;

    public TextView floatStatusText;

    public TextView floatTranslateText;

    public boolean floatVisible;

    public LiveSession trialEndedDialog;

    public RelativeLayout floatEndLayout;

    public SpeechHelper recordingHelper;

    public TextView resultText;

    public ImageView controlIcon;

    public ScrollBottomScrollView resultScrollView;

    public int sessionCount = 1;


    /**
     * 显示转写结束弹窗
     */
    public final void showSessionEndDialog() {
        // Shows the end-of-transcription dialog. One second later the floating window shows its
        // ended notice and the floating-subtitle button is disabled. Record again clicks the
        // record button. Stop and finish both stop recognition; finish also enters record-only
        // mode and strips a fixed trailing suffix from the transcript.
        if (recordingHelper == null) {
            recordingHelper = new SpeechHelper(this);
        }
        controlText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RealTimeAsrV1Activity.getErrorLayout(RealTimeAsrV1Activity.this) != null) {
                    RealTimeAsrV1Activity.getErrorLayout(RealTimeAsrV1Activity.this).setVisibility(View.VISIBLE);
                }
                if (RealTimeAsrV1Activity.getHintText(RealTimeAsrV1Activity.this) != null) {
                    // statusText is stored, so showTimerEvent can show the same notice again on
                    // every tick in record-only mode.
                    RealTimeAsrV1Activity.setStatusText(RealTimeAsrV1Activity.this, "\u5b9e\u65f6\u8f6c\u5199\u5df2\u7ed3\u675f");
                    RealTimeAsrV1Activity.getHintText(RealTimeAsrV1Activity.this)
                            .setText(RealTimeAsrV1Activity.getStatusText(RealTimeAsrV1Activity.this));
                    RealTimeAsrV1Activity.getHintText(RealTimeAsrV1Activity.this).setGravity(Gravity.CENTER);
                    if (RealTimeAsrV1Activity.getSubHintText(RealTimeAsrV1Activity.this) != null) {
                        RealTimeAsrV1Activity.getSubHintText(RealTimeAsrV1Activity.this).setText("");
                    }
                }
                RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                activity.setViewEnabled(RealTimeAsrV1Activity.getToolbarLayout(activity), 2);
                FloatWindowManager.updateText("", -1, -1);
            }
        }, 1000L);
        // sessionCount is incremented each time the dialog is prepared.
        sessionCount++;
        recordingHelper.setOnEndDialogListener(new SpeechHelper.OnEndDialogListener() {
            @Override
            public void onRecordAgain() {
                RealTimeAsrV1Activity.getRecordButton(RealTimeAsrV1Activity.this).performClick();
            }

            @Override
            public void onStopRecognize() {
                RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                activity.presenter.stopRecognize(activity.enginePlatform);
            }

            @Override
            public void onFinish() {
                RealTimeAsrV1Activity.setFinished(RealTimeAsrV1Activity.this, true);
                String content = RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this).getText().toString();
                if (content.endsWith("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09")) {
                    RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this)
                            .setText(content.replace("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09", ""));
                }
                RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                activity.presenter.stopRecognize(activity.enginePlatform);
            }
        });
        recordingHelper.show();
    }


    /**
     * 显示语言选择弹窗
     */
    public final void showLanguagePopup() {
        // The popup is created once and reused. On each opening, the frequent languages are added
        // from the translation categories whose cate_is_often is 2.
        if (toolPopup == null) {
            toolPopup = new ToolFloatingV1Popup(this);
        }
        for (LanguageListBean.LiveTranslate translate : languageList.getLive_translate()) {
            if (translate.getCate_is_often() == 2) {
                toolPopup.addOftenLanguages(translate.getLanguage_self_code_list());
            }
        }
        toolPopup.setOnLangSelectListener(new ToolFloatingV1Popup.OnLangSelectListener() {
            @Override
            public void onLangSelect(LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLive,
                    LanguageListBean.LiveTranslate.LanguageSelfCodeList fromLang,
                    LanguageListBean.LiveTranslate.LanguageSelfCodeList toLang) {
                // A choice needs a signed-in user and, for non-members, free translations left.
                // Otherwise the login page or the limit dialog opens.
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.navigateToLogin(RealTimeAsrV1Activity.this);
                    return;
                }
                if (!UserManager.isVip() && RealTimeAsrV1Activity.getFreeUsageCount(RealTimeAsrV1Activity.this)
                        >= RealTimeAsrV1Activity.getFreeUsageLimit(RealTimeAsrV1Activity.this)) {
                    RealTimeAsrV1Activity.showLimitDialog(RealTimeAsrV1Activity.this, "\u7ffb\u8bd1\u65e0\u9650\u5236", false, true,
                            false,
                            "\u514d\u8d39\u6b21\u6570\u5df2\u7528\u5b8c\uff0c\u5f00\u901a\n\u4f1a\u5458\u540e\u7ffb\u8bd1\u65e0\u9650\u5236\u4f7f\u7528");
                    return;
                }
                RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                activity.onlyLiveLang = onlyLive;
                activity.liveTranslateFromLang = fromLang;
                activity.liveTranslateToLang = toLang;
                // When neither language came back, a toast asks the user to re-enter the page, and
                // the method returns after the fields above were already set.
                if (onlyLive == null && fromLang == null) {
                    activity.showToast("\u8bf7\u9000\u51fa\u9875\u9762\uff0c\u91cd\u65b0\u8fdb\u5165\u8be5\u9875\u9762");
                    return;
                }
                // Recognition is stopped only while recording without the floating window.
                if (RealTimeAsrV1Activity.isRecording(activity) && !RealTimeAsrV1Activity.isSessionActive(RealTimeAsrV1Activity.this)) {
                    RealTimeAsrV1Activity activity1 = RealTimeAsrV1Activity.this;
                    activity1.presenter.stopRecognize(activity1.enginePlatform);
                }
                RealTimeAsrV1Activity activity1 = RealTimeAsrV1Activity.this;
                LanguageListBean.OnlyLive.LanguageSelfCodeList selected = activity1.onlyLiveLang;
                // A single-language choice wins over a translation pair, and the mode, saved tab
                // and language code follow whichever branch applies.
                if (selected != null) {
                    String language_name = selected.getLanguage_name();
                    RealTimeAsrV1Activity.getLanguageLabel(RealTimeAsrV1Activity.this).setText(language_name);
                    RealTimeAsrV1Activity.this.currentMode = 1;
                    PreferenceUtils.putInt("code_id_sole_ll_tab", 1);
                    LanguageBeanHelper.saveLanguageCode(1, RealTimeAsrV1Activity.this.onlyLiveLang.getLanguage_self_code());
                    RealTimeAsrV1Activity activity2 = RealTimeAsrV1Activity.this;
                    RealTimeAsrV1Activity.updateLanguageCode(activity2, activity2.onlyLiveLang.getLanguage_self_code());
                    RealTimeAsrV1Activity activity3 = RealTimeAsrV1Activity.this;
                    // The engine follows the choice: onlyLive's platform in mode 1, and the source
                    // language's live_lang platform in mode 2.
                    activity3.enginePlatform = activity3.onlyLiveLang.getEngine_platform();
                    if (RealTimeAsrV1Activity.getLanguageMode(RealTimeAsrV1Activity.this) != 0) {
                        RealTimeAsrV1Activity.setLanguageMode(RealTimeAsrV1Activity.this, 1);
                    }
                } else if (activity1.liveTranslateFromLang != null && activity1.liveTranslateToLang != null) {
                    activity1.currentMode = 2;
                    PreferenceUtils.putInt("code_id_sole_ll_tab", 2);
                    String language_name = RealTimeAsrV1Activity.this.liveTranslateFromLang.getTranslate_lang().getLanguage_name();
                    String language_name1 = RealTimeAsrV1Activity.this.liveTranslateToLang.getTranslate_lang().getLanguage_name();
                    RealTimeAsrV1Activity.getLanguageLabel(RealTimeAsrV1Activity.this)
                            .setText(String.valueOf(language_name.charAt(0)) + "  \u2192  "
                            + String.valueOf(language_name1.charAt(0)));
                    RealTimeAsrV1Activity activity2 = RealTimeAsrV1Activity.this;
                    RealTimeAsrV1Activity.updateLanguageCode(activity2, activity2.liveTranslateFromLang.getLanguage_self_code());
                    RealTimeAsrV1Activity activity3 = RealTimeAsrV1Activity.this;
                    activity3.enginePlatform = activity3.liveTranslateFromLang.getLive_lang().getEngine_platform();
                    LanguageBeanHelper.saveLanguageCode(1, RealTimeAsrV1Activity.this.liveTranslateFromLang.getLanguage_self_code());
                    LanguageBeanHelper.saveLanguageCode(2, RealTimeAsrV1Activity.this.liveTranslateToLang.getLanguage_self_code());
                    if (RealTimeAsrV1Activity.getLanguageMode(RealTimeAsrV1Activity.this) != 0) {
                        RealTimeAsrV1Activity.setLanguageMode(RealTimeAsrV1Activity.this, 2);
                    }
                }
                RealTimeAsrV1Activity.refreshLanguageView(RealTimeAsrV1Activity.this);
                // Two seconds later the recorder receives the languages. If recording without the
                // floating window, recognition restarts and the floating window opens when the
                // overlay permission is granted; otherwise the permission dialog opens.
                RealTimeAsrV1Activity.getContentLayout(RealTimeAsrV1Activity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                        activity.presenter.setLanguage(activity.onlyLiveLang, activity.liveTranslateFromLang);
                        if (RealTimeAsrV1Activity.isRecording(RealTimeAsrV1Activity.this)
                                && !RealTimeAsrV1Activity.isSessionActive(RealTimeAsrV1Activity.this)) {
                            RealTimeAsrV1Activity activity1 = RealTimeAsrV1Activity.this;
                            activity1.presenter.startRecognize(activity1.enginePlatform);
                            RealTimeAsrV1Activity activity2 = RealTimeAsrV1Activity.this;
                            if (activity2.checkFloatPermission(activity2)) {
                                if (!RealTimeAsrV1Activity.isSessionActive(RealTimeAsrV1Activity.this)) {
                                    RealTimeAsrV1Activity.this.startRecognition();
                                }
                            } else {
                                RealTimeAsrV1Activity.this.showOpenPermissionDialog();
                            }
                        }
                    }
                }, 2000L);
                RealTimeAsrV1Activity.getToolPopup(RealTimeAsrV1Activity.this).dismiss();
            }

            @Override
            public void onLangRefresh(LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLive,
                    LanguageListBean.LiveTranslate.LanguageSelfCodeList fromLang,
                    LanguageListBean.LiveTranslate.LanguageSelfCodeList toLang) {
                // The refresh action sets languageRefreshState to 2, which makes later submissions
                // from the full picker update this popup too. It then stores the mode, reloads the
                // cached list and opens the full picker.
                RealTimeAsrV1Activity.this.languageRefreshState = 2;
                if (fromLang != null && toLang != null) {
                    PreferenceUtils.putInt("code_id_sole_ll_tab", 2);
                } else {
                    PreferenceUtils.putInt("code_id_sole_ll_tab", 1);
                }
                RealTimeAsrV1Activity.reloadLanguageList(RealTimeAsrV1Activity.this,
                        (LanguageListBean) new Gson()
                        .fromJson(RealTimeAsrV1Activity.this.languageListJson, new TypeToken<LanguageListBean>() {}.getType()));
                RealTimeAsrV1Activity.restartLanguageFlow(RealTimeAsrV1Activity.this);
            }
        });
        // Writing off here means later taps on the floating-subtitle button open the floating
        // window directly instead of this popup.
        PreferenceUtils.putString("showToolFloatingPopup", "off");
        toolPopup.showPopupWindow();
    }


    /**
     * 处理翻译错误
     */
    public final void handleTranslateError(Throwable throwable) {
        // Each failure adds one to the count. The -99 error for non-members and the -98 error for
        // anyone set the count to 3, which stops further translations, write an error line into
        // the translation panes, and open a dialog. Other errors only add to the count.
        errorCount++;
        if (throwable instanceof ServerException) {
            ServerException exception = (ServerException) throwable;
            if (!UserManager.isVip() && exception.getCode() == -99) {
                errorCount = 3;
                resultText.append("\u7ffb\u8bd1\u5931\u8d25\uff0c\u8bf7\u5f00\u901a\u4f1a\u5458");
                TextView floatTranslateText = this.floatTranslateText;
                if (floatTranslateText != null && currentMode == 2) {
                    floatTranslateText.append("\u7ffb\u8bd1\u5931\u8d25\uff0c\u8bf7\u5f00\u901a\u4f1a\u5458");
                }
                showTrialEndedDialog("\u7ffb\u8bd1\u65e0\u9650\u5236", false, true, false,
                        "\u514d\u8d39\u5b57\u7b26\u5df2\u7528\u5b8c\uff0c\u5f00\u901a\n\u4f1a\u5458\u540e\u7ffb\u8bd1\u65e0\u9650\u5236\u4f7f\u7528");
                return;
            }
            // The -98 branch applies to members as well.
            if (exception.getCode() == -98) {
                errorCount = 3;
                resultText.append("\u7ffb\u8bd1\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d,\u9519\u8bef\u7801\uff1a-98");
                TextView floatTranslateText = this.floatTranslateText;
                if (floatTranslateText != null && currentMode == 2) {
                    floatTranslateText.append("\u7ffb\u8bd1\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d,\u9519\u8bef\u7801\uff1a-98");
                }
                showConfirmDialog("\u7ffb\u8bd1\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d", "\u9519\u8bef\u7801\uff1a-98",
                        "\u7ffb\u8bd1\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d");
            }
        }
    }


    /**
     * 渲染识别结果到UI
     */
    public final void appendResult(RealTimeTextBean recordResult, String text) {
        // Appends translated text to the page's translation pane and, in mode 2, to the floating
        // one. Null text is ignored.
        if (text != null) {
            resultText.append(text);
            TextView floatTranslateText = this.floatTranslateText;
            if (floatTranslateText != null && currentMode == 2) {
                floatTranslateText.append(text);
            }
            // The pane is scrolled 200 ms later, after the new text is laid out, unless the user
            // is holding the translation pane.
            resultScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!RealTimeAsrV1Activity.isScrollingNow(RealTimeAsrV1Activity.this)) {
                        RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                        RealTimeAsrV1Activity.scrollTo(activity, RealTimeAsrV1Activity.getLiveScroll(activity), 1);
                    }
                }
            }, 200L);
        }
    }


    /**
     * 显示试用已完成弹窗
     */
    public final void showTrialEndedDialog(String title, boolean showClose, boolean showConfirm, boolean showCancel, String subTitle) {
        if (trialEndedDialog == null) {
            // authPresenter refers to the same dialog. showLoginView refreshes it after login, and
            // showTimerEvent uses its isActive to avoid opening it twice.
            authPresenter = trialEndedDialog = new LiveSession(this);
        }
        RelativeLayout floatEndLayout = this.floatEndLayout;
        if (floatEndLayout != null) {
            floatEndLayout.setVisibility(View.VISIBLE);
        }
        TextView floatStatusText = this.floatStatusText;
        if (floatStatusText != null) {
            // The floating window's notice and statusText get the same trial-ended text, and its
            // translation line is cleared.
            statusText = "\u5b9e\u65f6\u8f6c\u5199\u514d\u8d39\u8bd5\u7528\u5df2\u7ed3\u675f";
            floatStatusText.setText("\u5b9e\u65f6\u8f6c\u5199\u514d\u8d39\u8bd5\u7528\u5df2\u7ed3\u675f");
            this.floatStatusText.setGravity(Gravity.CENTER);
            TextView floatTranslateText = this.floatTranslateText;
            if (floatTranslateText != null) {
                floatTranslateText.setText("");
            }
        }
        trialEndedDialog.setTitle(title);
        // The body text depends on the package name.
        if (AppUtils.getAppPackage(this).equals("cn.zhixiohao.speechtotext")) {
            trialEndedDialog.setContent("\u5f53\u524d\u4ec5\u5f55\u97f3");
        } else {
            trialEndedDialog.setContent("\u65e0\u9700\u62c5\u5fc3\uff0c\u60a8\u5f55\u97f3\u4ecd\u5728\u7ee7\u7eed\u8fdb\u884c");
        }
        trialEndedDialog.setShowClose(showClose);
        trialEndedDialog.setShowConfirm(showConfirm);
        trialEndedDialog.setShowCancel(showCancel);
        // Without 开通会员 the notice keeps 仅录音 (the third button), its way on.
        if (!showConfirm) trialEndedDialog.buttons.getChildAt(2).setVisibility(View.VISIBLE);
        // Cancel enters record-only mode and removes a fixed trailing suffix from the transcript.
        // For the fixed package it also shows the tip bar. The member button opens the purchase
        // page and closes the dialog.
        trialEndedDialog.setSubTitle(subTitle);
        trialEndedDialog.setOnDialogListener(new LiveSession.OnDialogListener() {
            @Override
            public void onCancelClick() {
                RealTimeAsrV1Activity.setFinished(RealTimeAsrV1Activity.this, true);
                String content = RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this).getText().toString();
                if (content.endsWith("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09")) {
                    RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this)
                            .setText(content.replace("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09", ""));
                }
                if (AppUtils.getAppPackage(RealTimeAsrV1Activity.this).equals("cn.zhixiohao.speechtotext")) {
                    RealTimeAsrV1Activity.getSpeakerBar(RealTimeAsrV1Activity.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onVipClick() {
                LoginNavigator.navigateToVip(RealTimeAsrV1Activity.this);
                RealTimeAsrV1Activity.getLiveSession(RealTimeAsrV1Activity.this).dismiss();
            }

            @Override
            public void onConfirmClick() {}

            @Override
            public void onCloseClick() {}
        });
        trialEndedDialog.show();
    }


    /**
     * 显示WebView弹出面板
     *
     * @param url WebView要加载的页面URL
     */
    public final void showWebviewPopup(String url) {
        // The popup is created once with the first URL, and later calls load the new URL into the
        // same popup.
        if (webviewPopup == null) {
            webviewPopup = new WebviewPop(this, url);
        }
        webviewPopup.loadUrl(url, this, 1);
        webviewPopup.showPopupWindow();
    }


    public final void showRetryDialog() {
        // When no sound is detected while recording, the recording and its timer pause and the
        // floating window closes. The retry dialog then asks the user to continue, and retry
        // resumes through setRetryMode, that is onRecordEvent(2).
        if (isRecording) {
            // isRetryPending keeps the overlay callback from reopening the floating window while
            // the dialog is up. Both confirm and dismiss clear it.
            isRetryPending = true;
            stopRecordingSession();
            if (floatVisible) {
                FloatWindowUtils.close(this);
                FloatWindowManager.hide();
                // Dropping the floating lines stops renders and notices from writing into the
                // closed window.
                floatStatusText = null;
                floatTranslateText = null;
            }
        }
        if (retryDialog == null) {
            retryDialog = new ConfirmDialog(mActivity, "", "false", "\u91cd\u8bd5");
        }
        // The dialog cannot be cancelled by the back key or an outside tap, so the user must
        // choose a button.
        retryDialog.setCancelable(false);
        retryDialog.setContent("\u68c0\u6d4b\u5230\u5f55\u97f3\u6ca1\u6709\u58f0\u97f3\u65e0\u6cd5\u8fdb\u884c\u8f6c\u5199\uff0c\u5df2\u4e3a\u60a8\u6682\u505c\u5f53\u524d\u8f6c\u5199\uff0c\u8bf7\u70b9\u51fb\u91cd\u8bd5\u3002\u5018\u82e5\u65e0\u6cd5\u7ee7\u7eed\u8f6c\u5199\u6587\u5b57\uff0c\u8bf7\u4fdd\u5b58\u5f53\u524d\u8f6c\u5199\u7ed3\u679c\u91cd\u65b0\u53d1\u8d77\u8f6c\u5199");
        retryDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                activity.isRetryPending = false;
                RealTimeAsrV1Activity.setRetryMode(activity, RealTimeAsrV1Activity.getLanguageMode(activity));
                RealTimeAsrV1Activity.getConfirmDialog(RealTimeAsrV1Activity.this).dismiss();
            }

            @Override
            public void onCancelClick() {
                RealTimeAsrV1Activity.getConfirmDialog(RealTimeAsrV1Activity.this).dismiss();
            }

            @Override
            public void onDismiss() {
                RealTimeAsrV1Activity.this.isRetryPending = false;
            }
        });
        retryDialog.show();
    }


    /**
     * 处理录音状态变化
     */
    public final void onRecordEvent(int recordState) {
        // State 0 starts a new file and inserts its audio row; 2 continues a paused recording; any
        // other value only refreshes the page. Afterwards the theme and timer are reset, and
        // recognition starts again unless the page is in record-only mode.
        if (recordState != 0) {
            if (recordState == 2) {
                recorder.continueRecord();
            }
        } else {
            recorder.startRecord(audioFilePath);
            saveAudioRecord(System.currentTimeMillis(), defaultTitle);
        }
        applyTheme(currentMode);
        // startTimer continues from elapsedMillis, so a resumed recording keeps its running time.
        startTimer();
        int code = errorCode;
        // 遇到 -9001 到 -9004 的错误码时重置，并在已结束时恢复控件
        if (code == -9001 || code == -9002 || code == -9003 || code == -9004) {
            // Errors -9001 to -9004 did not set record-only mode in onAsrError, so clearing the
            // code and any finished state lets recognition start again below.
            errorCode = -1;
            if (finished) {
                finished = false;
                setViewEnabled(controlText, 1);
                setViewEnabled(controlLayout, 1);
                setViewEnabled(controlIcon, 1);
            }
        }
        if (!finished) {
            presenter.startRecognize(enginePlatform);
        }
    }

 // 记录暂停时间

    public LiveSession authPresenter;

    /**
     * The per-second tick timer. Only one exists at a time, because startTimer cancels the
     * previous one.
     */
    public Timer timer;

    public LinearLayout goVipLayout;


    public boolean hasSwitchedPart = false;


    /**
     * Runs after the login state changes. It refreshes the trial dialog and limits. For members it
     * clears cached tokens for all three engines, hides the tips, lifts record-only mode while
     * recording, and re-enables the controls and scrolling. Others see the login prompt.
     */
    @Override
    public void showLoginView() {
        super.showLoginView();
        if (authPresenter != null) {
            authPresenter.refresh();
        }
        refreshMaxTime();
        if (UserManager.isVip()) {
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            PreferenceUtils.put("yt_token_validity_period", 0L);
            PreferenceUtils.put("yt_info_bean", "");
            PreferenceUtils.put("hs_token_validity_period", 0L);
            PreferenceUtils.put("hs_info_bean", "");
            PreferenceUtils.put("tx_token_validity_period", 0L);
            PreferenceUtils.put("tx_info_bean", "");
            llTipBar.setVisibility(View.GONE);
            llLoginPrompt.setVisibility(View.GONE);
            llVipTip.setVisibility(View.GONE);
            llTipBar.setVisibility(View.GONE);
            // For a member who was recording in record-only mode, recognition restarts.
            // hasSwitchedPart then marks the audio as only partly transcribed when saveRecord
            // runs.
            if (isRecording && finished) {
                finished = false;
                presenter.start(enginePlatform);
                hasSwitchedPart = true;
                errorAnimation.setVisibility(View.GONE);
                errorAnimation.pauseAnimation();
                leftAnimation.setVisibility(View.VISIBLE);
                leftAnimation.playAnimation();

            }
            freeTrialLayout.setVisibility(View.GONE);
            setViewEnabled(contentView, 1);
            setViewEnabled(toolbarLayout, 1);
            setViewEnabled(exportButton, 1);
            scrollView.setMScroll(true);
            goVipLayout.setVisibility(View.GONE);

            // The swap button reappears only in translation mode while recording.
            if (currentMode == 2) {
                if (isRecording) {
                    ivTranslateHint.setVisibility(View.VISIBLE);
                }
            }
        } else {
            llTipBar.setVisibility(View.GONE);
            llLoginPrompt.setVisibility(View.VISIBLE);
            llVipTip.setVisibility(View.GONE);
        }
    }


    /**
     * 计时器，负责每秒数据传递
     */
    public final void startTimer() {
        // Any running timer and task are cancelled first, so only one ticks at a time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick posts the whole recorded seconds, computed by nextTimerSeconds, on the
                // event bus.
                EventBus.getDefault().post(new RecordTickEvent(RealTimeAsrV1Activity.nextTimerSeconds(RealTimeAsrV1Activity.this)));
            }
        };
        // The start mark is taken when the timer starts; pauseTimer later adds the span since this
        // mark to elapsedMillis.
        startTimeMillis = SystemClock.elapsedRealtime();
        // The first tick waits until the next whole second of recorded time, so a resumed count
        // keeps its sub-second phase. For example, elapsedMillis 2350 gives a first tick after
        // 650 ms, then one every 1000 ms.
        timer.schedule(timerTask, (1000 - elapsedMillis % 1000) % 1000, 1000);
    }


    /**
     * Saves the transcript, closes the floating window, notifies other pages through three events
     * and closes this page. In mode 2 the translation session count is incremented. An exception
     * prints its trace and skips the remaining steps.
     */
    @Override
    public void saveAndFinish() {
        try {
            saveRecord();
            finished = true;
            FloatWindowUtils.close(this);
            FloatWindowManager.dismiss();
            // The floating lines are dropped, so no render writes to the closed window.
            hintText2 = null;
            subHintText = null;
            EventBus.getDefault().post(new RefreshEvent(true));
            EventBus.getDefault().post(new RecordSavedEvent(recordId, autoSave));
            EventBus.getDefault().post(new PageEvent(1));
            LoginNavigator.finishPage(this);
            if (currentMode == 2) {
                // The pre-increment stores the new count. For example, 2 used becomes 3 in both
                // the field and the preference.
                PreferenceUtils.put("rtt_translate_all", ++freeTranslateCount);
            }
            clearZxCache();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the in-flight translation requests, so that onDestroy can dispose of them all
     * together.
     */
    private final io.reactivex.disposables.CompositeDisposable translateDisposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * 翻译
     */
    public void translateBean(RealTimeTextBean bean) {
        new Gson().toJson(bean);
        // Without a target language nothing is sent. Otherwise one sentence goes to the
        // translation API, and the result arrives on the main thread.
        if (liveTranslateToLang == null) {
            return;
        }
        translateDisposables
                .add(ApiClient.getInstance().translate(bean.getSentences(), liveTranslateToLang.getLanguage_self_code())
                        .compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver<TransResultBean>(null) {
                            @Override
                            public void onNext(TransResultBean s) {
                                // A success resets the failure count to 0, so only failures in a
                                // row add up to the limit of 3.
                                RealTimeAsrV1Activity.setTranslateFailCount(RealTimeAsrV1Activity.this, 0);
                                bean.getSentences();
                                s.getResult_text();
                                // These variants cover spacing and capitalisation of a double br.
                                // For example, a<br><br>b becomes a, a blank line, then b.
                                String translatedText = s.getResult_text()
                                        .replaceAll("<br><br>", "\n\n")
                                        .replaceAll("< br > < br >", "\n\n")
                                        .replaceAll("< Br >< br >", "\n\n")
                                        .replaceAll("<br> <br>", "\n\n")
                                        .replaceAll("< Br > < br >", "\n\n")
                                        .replaceAll("<Br><br>", "\n\n");
                                RealTimeAsrV1Activity.applyTranslation(RealTimeAsrV1Activity.this, bean, translatedText);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.getMessage();
                                if (e instanceof ServerException) {
                                    ServerException serverException = (ServerException) e;
                                    // The error text is stored on the sentence itself, so
                                    // saveRecord's JSON keeps it in place of a translation.
                                    bean.setTransResult("翻译失败(" + serverException.getCode() + ")," + "请截图联系客服");
                                } else {
                                    bean.setTransResult("翻译失败：" + e.getMessage());
                                }
                                RealTimeAsrV1Activity.onTranslateError(RealTimeAsrV1Activity.this, e);
                            }
                        }));
    }


    /**
     * 重置识别状态
     */
    public final void resetRecognition() {
        // Stops recognition and the recorder and closes the floating window before asking the
        // recorder to restart. Saving itself happens when the recorder reports FINISH (see
        // setRecordCallbacks).
        stopRecognition();
        recorder.stop();
        FloatWindowManager.dismiss();
        hintText2 = null;
        subHintText = null;
        presenter.restart(enginePlatform);
    }


    /**
     * 停止投屏
     */
    public void stopProjection() {
        // Releases the system-audio capture if one is held, and does nothing otherwise.
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果是按下事件，收起更多语言布局
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            moreLangLayout.setVisibility(View.GONE);
        }

        // 调用父类方法继续处理事件
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Creates the contract presenter once and shares it with the base class.
     */
    @Override
    public void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new RealTimePresenter();
        }
        super.presenter = mPresenter;
    }


    /**
     * Sentence-end marks counted across calls to insertLineBreaks. Breaks therefore fall every
     * lineFeedType sentences over the whole transcript, not within each chunk.
     */
    public int sentenceCounter = 0;



    /**
     * Adds a double br after every lineFeedType-th sentence-ending mark. With lineFeedType 2 and
     * the counter at 0, A。B。C。 becomes A。B。<br><br>C。 and the counter ends at 1.
     */
    public String insertLineBreaks(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each character is copied before the check, so a break lands right after its
            // punctuation mark. Full-width and ASCII stops, exclamation marks and question marks
            // all count, and so does any ASCII period, including one inside a number.
            builder.append(c);
            // 检查是否为句尾标点符号
            if ((c == '。' || c == '！' || c == '？') || (c == '！' || c == '!') || (c == '？' || c == '?') || c == '.') {
                sentenceCounter++;
                // 每n个句子换一次行
                if (sentenceCounter >= lineFeedType) {
                    // The counter restarts after each break; with lineFeedType 0 or 1, every mark
                    // gets a break.
                    sentenceCounter = 0; // 重置计数器
                    builder.append("<br><br>");
                }
            }
        }
        return builder.toString().replaceAll("<br><br>", "<br><br>");
    }



    /**
     * 截图某个view转为bitmap
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * 检查悬浮窗权限
     */
    public boolean checkFloatPermission(Context context) {
        // Reports whether the app may draw over other apps, which the floating subtitle window
        // needs.
        if (permission.FloatPermissionUtils.hasOverlayPermission(context)) {
            return true;
        }
        return false;
    }


    /**
     * 重置计数器
     */
    public final void resetCounters() {
        // Clears the timer's bookkeeping, so the next startTimer counts from zero.
        tickCount = 0;
        elapsedMillis = 0;
        startTimeMillis = 0L;
        pauseTimeMillis = 0L;
    }



    /**
     * Serializes sentenceList and writes it to a transcript row linked to the recording's audio
     * row. The audio row then gets the size, duration, file name, language, marks and whether only
     * part was transcribed. Any exception prints its trace and the save is skipped.
     */
    public final void saveRecord() {
        try {
            RealTimeTransBean realTranslateBean = new RealTimeTransBean();
            realTranslateBean.setCreateTime(System.currentTimeMillis());
            // disableHtmlEscaping keeps < and > as written, so the br pairs can still be found and
            // replaced by blank lines.
            String json = new com.google.gson.GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(sentenceList)
                    .replaceAll("<br><br>", "\n\n");
            realTranslateBean.setTextResult(json);
            // The lookup uses recordId from saveAudioRecord, so a save needs the audio row created
            // when recording started.
            AudioFileBean audioFileBean = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
            realTranslateBean.setFileLocalPath(audioFileBean.getFileLocalPath());
            // The new transcript row id is stored on the audio row as a string, which links the
            // two records.
            // Later saves of the same recording update its transcript row instead of adding one.
            RealTimeTransBean savedBean = TextUtils.isEmpty(audioFileBean.getSwitchTextOrderId()) ? null
                    : DBRealTimeTransUtils.getRealTimeTranBeanById(audioFileBean.getSwitchTextOrderId());
            // The id written back is the same one for both the update and the insert path, so the
            // link stays stable.
            long id;
            if (savedBean != null) {
                realTranslateBean.setId(savedBean.getId());
                DBRealTimeTransUtils.updateRealTimeTransBean(realTranslateBean);
                id = savedBean.getId();
            } else {
                id = DBRealTimeTransUtils.insertFile(realTranslateBean);
            }
            audioFileBean.setSwitchTextOrderId(id + "");
            audioFileBean.setShowStatus(1);
            audioFileBean.setFileType(3);
            audioFileBean.setAsrLang(asrLangCode);
            audioFileBean.setCreateTime(System.currentTimeMillis());
            audioFileBean.setModifiedTime(System.currentTimeMillis());
            audioFileBean.setFileSize(com.blankj.utilcode.util.FileUtils.getLength(audioFilePath));
            audioFileBean.setDuration(AudioUtils.getDuration(audioFilePath));
            audioFileBean.setFileName(FileUtils.getFileName(audioFilePath));
            // Marks are stored as JSON only when at least one exists.
            if (markList.size() > 0) {
                audioFileBean.setAsrMakeTime(new Gson().toJson(markList));
            }
            // Non-members recorded past the free seconds get the partial flag; for example, 400
            // seconds recorded against a 300-second limit.
            if (!UserManager.isVip()) {
                if (elapsedSeconds > freeTimeLimit) {
                    audioFileBean.setSwitchPart(true);
                }
            }
            if (UserManager.isVip() && hasSwitchedPart) {
                audioFileBean.setSwitchPart(true);
            }
            audioFileBean.setContentText(json);
            DBAudioFileUtils.updateAudioFileBean(audioFileBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Re-applies the current recorder state through onRecordEvent.
     */
    @Override
    public void refreshRecordState() {
        onRecordEvent(displayMode);
    }


    /**
     * Converts dp to pixels. Example: 40 dp at density 2.75 gives 110.5, truncated to 110.
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);  // 0.5f 是为了四舍五入
    }


    public LinearLayout freeTrialLayout;



    /**
     * Reads whether the page was opened only for floating subtitles. Without extras, isListening
     * stays false.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isListening = extras.getBoolean("is_just_floating", false);
        }
    }



    /**
     * Applies only to non-members in mode 2 when is_only_vip_use_2 is 1. The mode is then reset to
     * whatever the label shows (an arrow means translation), the member dialog opens, the picker
     * closes and the method returns true. In every other case, including a JSON error, it returns
     * false.
     */
    public boolean checkVipLimit() {
        if (!UserManager.isVip() && currentMode == 2) {
            String value = (String) PreferenceUtils.get("livevoice_translation_config", "");
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject jSONObject = new JSONObject(value);
                    if (jSONObject.getInt("is_only_vip_use_2") == 1) {
                        if (contentView.getText().toString().trim().contains("→")) {
                            currentMode = 2;
                            PreferenceUtils.put("code_id_sole_ll_tab", 2);
                        } else {
                            currentMode = 1;
                            PreferenceUtils.put("code_id_sole_ll_tab", 1);
                        }
                        showTrialEndedDialog("会员功能", false, true, false, "该功能是会员功能，开通" + "\n会员后翻译无限制使用");
                        if (this.langPopup != null) {
                            this.langPopup.dismiss();
                        }
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }



    /**
     * Installs a fetched list, or the default one when null, caches its JSON and applies the
     * language of the saved mode. For mode 2 a missing source language leaves the label and
     * languages untouched. Limits are refreshed in every case.
     */
    @Override
    public void onLanguageListLoaded(LanguageListBean languageList) {
        if (languageList == null) {
            languageList = LanguageBeanHelper.getDefaultList();
        }
        new StringBuilder().append("bean=").append(new Gson().toJson(languageList));
        this.languageList = languageList;
        // The language taps parse the list again from this JSON.
        languageListJson = new Gson().toJson(languageList);
        if (currentMode == 1) {
            onlyLiveLang = LanguageBeanHelper.getOnlyLiveLang(this.languageList);
            contentView.setText(onlyLiveLang.getLanguage_name());
            asrLangCode = onlyLiveLang.getLanguage_self_code();
            presenter.setLanguage(onlyLiveLang, null);
        } else if (currentMode == 2) {
            liveTranslateFromLang = LanguageBeanHelper.getTranslateFromLang(this.languageList);
            if (liveTranslateFromLang != null) {
                liveTranslateToLang = LanguageBeanHelper.getTranslateToLang(liveTranslateFromLang.getLanguage_self_code(), this.languageList);
                String from = String.valueOf(liveTranslateFromLang.getTranslate_lang().getLanguage_name().charAt(0));
                String to = String.valueOf(liveTranslateToLang.getTranslate_lang().getLanguage_name().charAt(0));
                contentView.setText(from + "  →  " + to);
                asrLangCode = liveTranslateFromLang.getLanguage_self_code();
                presenter.setLanguage(null, liveTranslateFromLang);
            }
        }
        refreshMaxTime();
    }


    /**
     * 生成指定范围内的随机整数
     *
     * @return 随机整数
     */
    public int randomInRange() {
        // Example: range 2,5 gives nextInt(4) + 2, which is 2 to 5 inclusive. The second bound
        // must not be below the first, or nextInt throws.
        Random random = new Random();
        // 生成范围内的随机整数
        return random.nextInt(lineFeedSecond - lineFeedFirst + 1) + lineFeedFirst;
    }


    /**
     * Only serializes the bean, and nothing on the page changes.
     */
    @Override
    public void onYtInfoLoaded(YtInfoBean ytInfoBean, int from) {
        new Gson().toJson(ytInfoBean);
    }



    /**
     * The on-screen part of the scroll view's height: its height, cut at the display's bottom
     * edge. For example, a 1500 px view starting at y 800 on a 2000 px display gives 1200.
     */
    public int getScrollViewHeight(ScrollView scrollView) {
        int scrollViewHeight = scrollView.getHeight();
        int[] location = new int[2];
        scrollView.getLocationOnScreen(location);
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int availableScreenHeight = screenSize.y - location[1];
        int visibleHeight = Math.min(scrollViewHeight, availableScreenHeight);
        return visibleHeight;
    }


    /**
     * The text's visible height after clipping it to the scroll view's visible rectangle. For
     * example, text from 300 to 1800 in a view from 400 to 1400 gives 1000.
     */
    public int getVisibleTextHeight(ScrollView scrollView, EditText editText) {
        Rect scrollBounds = new Rect();
        scrollView.getGlobalVisibleRect(scrollBounds);
        Rect textBounds = new Rect();
        editText.getGlobalVisibleRect(textBounds);
        if (textBounds.top < scrollBounds.top) {
            textBounds.top = scrollBounds.top;
        }
        if (textBounds.bottom > scrollBounds.bottom) {
            textBounds.bottom = scrollBounds.bottom;
        }
        return textBounds.height();
    }


    /**
     * A 10 ms tap used as click feedback. API 26 and up use VibrationEffect, and devices without a
     * vibrator are skipped.
     */
    public final void vibrate() {
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //noinspection deprecation
                vibrator.vibrate(10);
            }
        }
    }


    /**
     * Clears the four zx preference entries after a save.
     */
    public void clearZxCache() {
        PreferenceUtils.put("zx_consume_time", 0);
        PreferenceUtils.put("zx_third_token", "");
        PreferenceUtils.put("zx_language", "");
        PreferenceUtils.put("zx_platform", "");
    }


    public ScrollBottomScrollView scrollView2;

    public RelativeLayout soundSizeLayout;
   // 当前是否正在录制系统音
    private static final int REQ_SYS_AUDIO = 2000;


    /**
     * Cleared before a recorder stop that only switches the sound source. onRecordingFinished then
     * skips the save once and sets the flag back.
     */
    public boolean isfirst = true;



    /**
     * Reads the saved mode, takes the engine from the chosen language, and loads that engine's
     * limits: the member session maximum, the non-member per-session limit, the auto-save time and
     * the lifetime remainder. Mode 1 needs onlyLiveLang and mode 2 needs liveTranslateFromLang.
     * Any other mode keeps the previous limits, and the labels are updated in every case.
     */
    @SuppressLint("SetTextI18n")
    public final void refreshMaxTime() {
        currentMode = (int) PreferenceUtils.get("code_id_sole_ll_tab", 1);
        switch (currentMode) {
            case 1 -> {
                final int engine = onlyLiveLang.getEngine_platform();
                enginePlatform = engine;

                if (engine == 1) {
                    recordMaxTime = platformConfig.getYt().getVip_live_sigle_maxtime();
                    new StringBuilder().append("recode_max_time:").append(recordMaxTime);
                    freeTimeLimit = freeTrialLimit = platformConfig.getYt().getNotvip_live_sigle_maxtime();
                    new StringBuilder().append("try_max_time:").append(freeTimeLimit);
                    maxVoiceTime = (int) PreferenceUtils.get("voice_maxtime", 0);
                    new StringBuilder().append("voice_maxtime:").append(maxVoiceTime);
                    int life_max = platformConfig.getYt().getNotvip_live_life_maxtime();
                    new StringBuilder().append("live_try_maxtime:").append(life_max);
                    int used = (int) PreferenceUtils.get("try_used_live_time_yt", 0);
                    // Example: a lifetime of 1800 s with 1500 used leaves 300. With a 600 s
                    // session limit, freeTimeLimit becomes 300 and tryTimeExhausted is set.
                    int left = life_max - used;

                    // 比较净免费识别秒
                    if (left < freeTimeLimit) {
                        freeTimeLimit = left;
                        tryTimeExhausted = true;
                    }
                } else if (engine == 2) {
                    recordMaxTime = platformConfig.getHs().getVip_live_sigle_maxtime();
                    new StringBuilder().append("recode_max_time:").append(recordMaxTime);
                    freeTimeLimit = freeTrialLimit = platformConfig.getHs().getNotvip_live_sigle_maxtime();
                    new StringBuilder().append("try_max_time:").append(freeTimeLimit);
                    maxVoiceTime = (int) PreferenceUtils.get("voice_maxtime", 0);
                    new StringBuilder().append("voice_maxtime:").append(maxVoiceTime);
                    int life_max = platformConfig.getHs().getNotvip_live_life_maxtime();
                    new StringBuilder().append("live_try_maxtime:").append(life_max);
                    int used = (int) PreferenceUtils.get("try_used_live_time_hs", 0);
                    int left = life_max - used;

                    // 比较净免费识别秒
                    if (left < freeTimeLimit) {
                        freeTimeLimit = left;
                        tryTimeExhausted = true;
                    }
                } else if (engine == 3) {
                    recordMaxTime = platformConfig.getTx().getVip_live_sigle_maxtime();
                    new StringBuilder().append("recode_max_time:").append(recordMaxTime);
                    freeTimeLimit = freeTrialLimit = platformConfig.getTx().getNotvip_live_sigle_maxtime();
                    new StringBuilder().append("try_max_time:").append(freeTimeLimit);
                    maxVoiceTime = (int) PreferenceUtils.get("voice_maxtime", 0);
                    new StringBuilder().append("voice_maxtime:").append(maxVoiceTime);
                    int life_max = platformConfig.getTx().getNotvip_live_life_maxtime();
                    new StringBuilder().append("live_try_maxtime:").append(life_max);
                    int used = (int) PreferenceUtils.get("try_used_live_time_tx", 0);
                    int left = life_max - used;

                    // 比较净免费识别秒
                    if (left < freeTimeLimit) {
                        freeTimeLimit = left;
                        tryTimeExhausted = true;
                    }
                }

            }
            case 2 -> {
                final int engine = liveTranslateFromLang.getLive_lang().getEngine_platform();
                // The same limit lookup as mode 1, with the engine taken from the source
                // language's live_lang.
                enginePlatform = engine;

                if (engine == 1) {
                    recordMaxTime = platformConfig.getYt().getVip_live_sigle_maxtime();
                    new StringBuilder().append("recode_max_time:").append(recordMaxTime);
                    freeTimeLimit = freeTrialLimit = platformConfig.getYt().getNotvip_live_sigle_maxtime();
                    new StringBuilder().append("try_max_time:").append(freeTimeLimit);
                    maxVoiceTime = (int) PreferenceUtils.get("voice_maxtime", 0);
                    new StringBuilder().append("voice_maxtime:").append(maxVoiceTime);
                    int life_max = platformConfig.getYt().getNotvip_live_life_maxtime();
                    new StringBuilder().append("live_try_maxtime:").append(life_max);
                    int used = (int) PreferenceUtils.get("try_used_live_time_yt", 0);
                    int left = life_max - used;

                    // 比较净免费识别秒
                    if (left < freeTimeLimit) {
                        freeTimeLimit = left;
                        tryTimeExhausted = true;
                    }
                } else if (engine == 2) {
                    recordMaxTime = platformConfig.getHs().getVip_live_sigle_maxtime();
                    new StringBuilder().append("recode_max_time:").append(recordMaxTime);
                    freeTimeLimit = freeTrialLimit = platformConfig.getHs().getNotvip_live_sigle_maxtime();
                    new StringBuilder().append("try_max_time:").append(freeTimeLimit);
                    maxVoiceTime = (int) PreferenceUtils.get("voice_maxtime", 0);
                    new StringBuilder().append("voice_maxtime:").append(maxVoiceTime);
                    int life_max = platformConfig.getHs().getNotvip_live_life_maxtime();
                    new StringBuilder().append("live_try_maxtime:").append(life_max);
                    int used = (int) PreferenceUtils.get("try_used_live_time_hs", 0);
                    int left = life_max - used;

                    // 比较净免费识别秒
                    if (left < freeTimeLimit) {
                        freeTimeLimit = left;
                        tryTimeExhausted = true;
                    }
                } else if (engine == 3) {
                    recordMaxTime = platformConfig.getTx().getVip_live_sigle_maxtime();
                    new StringBuilder().append("recode_max_time:").append(recordMaxTime);
                    freeTimeLimit = freeTrialLimit = platformConfig.getTx().getNotvip_live_sigle_maxtime();
                    new StringBuilder().append("try_max_time:").append(freeTimeLimit);
                    maxVoiceTime = (int) PreferenceUtils.get("voice_maxtime", 0);
                    new StringBuilder().append("voice_maxtime:").append(maxVoiceTime);
                    int life_max = platformConfig.getTx().getNotvip_live_life_maxtime();
                    new StringBuilder().append("live_try_maxtime:").append(life_max);
                    int used = (int) PreferenceUtils.get("try_used_live_time_tx", 0);
                    int left = life_max - used;

                    // 比较净免费识别秒
                    if (left < freeTimeLimit) {
                        freeTimeLimit = left;
                        tryTimeExhausted = true;
                    }
                }
            }
        }

        // Shows the free time left, formatted from milliseconds to four units of precision.
        hintText.setText(TimeUtils.getFitTimeSpan(freeTimeLimit * 1000L, 0L, 4));

        // Zero or less means no free time left: the time label is blanked and the used-up message
        // shown.
        if (freeTimeLimit <= 0) {
            hintText.setText("");
            noVipHintText.setText("免费识别体验已用完");
        }
    }



    // ================= Activity Result =================
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture consent clears the system-source flag. Any other result except OK is
        // then ignored. Request 0 goes to the web popup.
        super.onActivityResult(requestCode, resultCode, data);

        // The cancel case is checked before the OK test, so the source toggle is reset even though
        // the method returns next.
        if (resultCode == RESULT_CANCELED && requestCode == REQ_SYS_AUDIO) {
            systemSourceActive = false;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 0) {
            webviewPopup.handleActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQ_SYS_AUDIO && data != null) {
            // ====== 系统录屏授权成功 ======
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            // A granted consent creates the projection and switches the recorder to system audio.
            // While recording, the current take moves over according to the recorder state.
            recorder.setMediaProjection(mediaProjection);
            exportButton.setImageResource(R.mipmap.ic_rt_yy_true);
            recorder.setSource(RecordConfig.SOURCE_SYSTEM);
            if (isRecording) {          // 仅在录音时立即注入
                if (displayMode == 0) {
                    recorder.switchFile(audioFilePath);
                } else if (displayMode == 1) {
                    // Setting isfirst to false makes the FINISH from this stop skip saving; the
                    // recorder resumes one second later.
                    isfirst = false;
                    recorder.stop();
                    contentLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getRecorder(RealTimeAsrV1Activity.this).resume();
                        }
                    }, 1000);
                } else if (displayMode == 2) {
                    recorder.resume();
                }
            }
        }
    }



    // ================= View Click =================
    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the previous one are dropped.
        if (isFastClick(500)) return;
        if (v.getId() == R.id.iv_navigation_bar_left) {
            // Back closes the page only before any recording (displayMode 0).
            if (displayMode == 0) finish();
        } else if (v.getId() == R.id.iv_play_pause

                || v.getId() == R.id.rl_base_play) {
            // The start button requires login. Storage under 500 MB only shows a warning, and the
            // click still goes on.
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            if (!WordCountUtils.hasFreeSpace(500)) {
                showToast("内存空间不足500M，请清理内存");
            }
            vibrate();
            if (currentMode == 1) {
                editNameLayout.setVisibility(View.VISIBLE);
            } else {
                editNameLayout.setVisibility(View.GONE);
            }

            // Non-members out of free translations cannot start in translation mode.
            if (!UserManager.isVip() && freeTranslateCount >= freeTranslateLimit && currentMode == 2) {
                showTrialEndedDialog("翻译无限制", false, true, false, "免费次数已用完，开通\n会员后翻译无限制使用");
                return;
            }
            // 取剩余秒
            int remaining = freeTimeLimit - elapsedSeconds;


            // Before recording (0) the checks below gate toggleRecord; while recording (1) the
            // click pauses; while paused (2) it resumes. A finished recorder (3) ignores the
            // click.
            switch (displayMode) {
                case 0 ->
                        //判断当前是逐句，段落还是翻译
                {

                    //判断是否有网
                    if (!NetworkUtils.isConnected()) {
                        showToast("请检查网络");
                        return;
                    }
                    // Only non-members with no free seconds left are stopped here, with a dialog
                    // whose text depends on the package.
                    if (!UserManager.isVip() && remaining <= 0) {
                        // ====== 免费时长已经耗尽 ======
                        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                            showTrialEndedDialog("开通会员无限制使用\n实时转写免费识别已结束！", false, false, false, "");
                        } else {
                            showTrialEndedDialog("免费试用已结束\n开通会员享无限制转写", false, false, false, "");
                        }
                        return;
                    }


                    if (checkVipLimit()) {
                        return;
                    }


                    // toggleRecord receives the floating-only flag and whether overlay permission
                    // is granted.
                    mPresenter.toggleRecord(isListening, checkFloatPermission(this));
                }
                case 1 -> onParagraphRecordClick();
                case 2 -> onRecordEvent(displayMode);
            }
        } else if (v.getId() == R.id.iv_source_sound) {               // 麦克风按钮：切换来源
            if (!UserManager.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            // The source button switches between microphone and system audio. For system audio,
            // the recorder's foreground service is started first.
            systemSourceActive = !systemSourceActive;
            if (systemSourceActive) {
                com.zlw.main.recorderlib.recorder.RecordTService.init(this);
                Intent serviceIntent = new Intent(this, com.zlw.main.recorderlib.recorder.RecordTService.class);
                serviceIntent.putExtra("action", "init_notification");
                startService(serviceIntent);

                /* —— 切系统声 —— */
                if (projectionManager != null && mediaProjection != null) {
                    // 已有凭证，直接注入
                    exportButton.setImageResource(R.mipmap.ic_rt_yy_true);
                    // An existing projection is reused and the source switches immediately.
                    // Without one, the consent screen is requested, and onActivityResult completes
                    // the switch.
                    recorder.setSource(RecordConfig.SOURCE_SYSTEM);
                    showToast("已切换到手机内录收音");
                    if (isRecording) {
                        if (displayMode == 0) {
                            recorder.switchFile(audioFilePath);
                        } else if (displayMode == 1) {
                            isfirst = false;
                            recorder.stop();
                            contentLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getRecorder(RealTimeAsrV1Activity.this).resume();
                                }
                            }, 1000);
                        } else if (displayMode == 2) {
                            recorder.resume();
                        }
                    }
                } else {
                    // 系统录屏权限请求
                    projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    startActivityForResult(projectionManager.createScreenCaptureIntent(), REQ_SYS_AUDIO);
                }
            } else {
                /* —— 切麦克风 —— */
                stopProjection();
                // Switching back to the microphone releases the projection first, then moves the
                // current take over in the same way as a system switch.
                showToast("已切换到手机麦克风收音");
                audioStatusText.setVisibility(View.GONE);
                exportButton.setImageResource(R.mipmap.ic_rt_yy_false);
                recorder.setSource(RecordConfig.SOURCE_MIC);
                if (isRecording) {
                    if (displayMode == 0) {
                        recorder.switchFile(audioFilePath);
                    } else if (displayMode == 1) {
                        isfirst = false;
                        recorder.stop();
                        contentLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getRecorder(RealTimeAsrV1Activity.this).resume();
                            }
                        }, 1000);
                    } else if (displayMode == 2) {
                        recorder.resume();
                    }
                }
            }
        } else if (v.getId() == R.id.iv_save) {
            vibrate();
            // The check button saves. The recorder's FINISH state then runs onRecordingFinished,
            // which saves and closes the page.
            resetRecognition();

        } else if (v.getId() == R.id.iv_sc_bottom) {
            // Clears both hold flags, so both panes follow new text again, then scrolls each to
            // the bottom.
            vibrate();
            scrollView.post(new Runnable() {
                @Override public void run() {
                    setSetTopTitle(RealTimeAsrV1Activity.this, false);
                    getScrollView(RealTimeAsrV1Activity.this).setUserTouch(false);
                    getScrollView(RealTimeAsrV1Activity.this).fullScroll(View.FOCUS_DOWN);
                }
            });
            scrollView2.post(new Runnable() {
                @Override public void run() {
                    setBarInit(RealTimeAsrV1Activity.this, false);
                    getScrollView2(RealTimeAsrV1Activity.this).setUserTouch(false);
                    getScrollView2(RealTimeAsrV1Activity.this).fullScroll(View.FOCUS_DOWN);
                }
            });
        } else if (v.getId() == R.id.iv_tran_check) {
            // Swaps the source and target languages. Recognition is stopped on the old source's
            // engine and, one second later, restarted on the new source's engine, provided
            // recognition had started and the page is not record only.
            if (!translateEnabled) return;
            if (finished) return;
            vibrate();
            LanguageListBean.LiveTranslate.LanguageSelfCodeList temp = liveTranslateFromLang;
            liveTranslateFromLang = liveTranslateToLang;
            liveTranslateToLang = temp;
            if (isRecording && !finished)
            {
                // temp still holds the old source language, so the engine stopped here is the one
                // that was running.
                presenter.stopRecognition(temp.getLive_lang().getEngine_platform());

            }
            String from = liveTranslateFromLang.getTranslate_lang().getLanguage_name();
            String to = liveTranslateToLang.getTranslate_lang().getLanguage_name();
            contentView.setText(from.charAt(0) + "  →  " + to.charAt(0));
            asrLangCode = liveTranslateFromLang.getLanguage_self_code();
            LanguageBeanHelper.saveLangCode(1, liveTranslateFromLang.getLanguage_self_code());
            LanguageBeanHelper.saveLangCode(2, liveTranslateToLang.getLanguage_self_code());
            currentMode = 2;
            PreferenceUtils.put("code_id_sole_ll_tab", 2);
            refreshMaxTime();
            applyTheme(currentMode);

            contentLayout.postDelayed(new Runnable() {
                @Override public void run() {
                    presenter.updateLanguage(null, liveTranslateFromLang);
                    // isRecordingStarted reads recognitionStarted, which onRecognizeStart sets and
                    // onRecognizeFinish clears.
                    if(isRecordingStarted(RealTimeAsrV1Activity.this)&&!isRecordingFinished(RealTimeAsrV1Activity.this)){
                        setEngineRestartPending(RealTimeAsrV1Activity.this, false);
                        new StringBuilder().append(liveTranslateFromLang.getLive_lang().getEngine_platform()).append("");
                        presenter.startRecognition(liveTranslateFromLang.getLive_lang().getEngine_platform()
                        );
                    }

                }
            }, 1000);
        } else if (v.getId() == R.id.rl_sound_size) {
            // Dismissing the sound warning asks for recognition again when finished is set.
            soundSizeLayout.setVisibility(View.GONE);
            if (finished) {
                presenter.startRecognition(enginePlatform);
            }
        } else if (v.getId() == R.id.tv_lang) {
            // languageMode 1 records that the picker was opened from the label, so later
            // floating-popup choices update it.
            languageMode = 1;
            languageList = new Gson().fromJson(languageListJson, new TypeToken<LanguageListBean>() {
            }.getType());
            showLangSelectPop();
        } else if (v.getId() == R.id.ll_no_vip) {
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.buyPageParams("Um_Key_SourceEnterBuyPage", "主动触发_实时转写底部会员引导"));
            LoginNavigator.toVip(this);
        } else if (v.getId() == R.id.iv_floating_window)         // 悬浮窗
        {

            // Opens the language popup first when a list with translation languages exists, the
            // popup has not been shown yet (showToolFloatingPopup empty), and translation is
            // switched on. Otherwise the floating window opens, or the permission dialog when the
            // permission is missing.
            vibrate();
            MobclickAgent.onEvent(this, "Zhtj_Subtitle_Click");

            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.functionParams("Um_Key_Function", "实时转写页_悬浮字幕"));
            String languagejson = (String) PreferenceUtils.get("code_id_sole_translate", "");
            String orientation_json = (String) PreferenceUtils.get("livevoice_translation_config", "");
            String jsonString = "";
            String a = "";
            if (!TextUtils.isEmpty(orientation_json)) {
                try {
                    jsonString = new JSONObject(orientation_json).getString("onoff");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            String showFloat = (String) PreferenceUtils.get("showToolFloatingPopup", "");
            if (languageList != null && languageList.getLive_translate().size() > 0 && showFloat.equals(a) && jsonString.equals("on")) {
                showLanguagePopup();
            } else {
                if (checkFloatPermission(this)) {

                    if (!finished) {
                        showFloatingWindow();

                    }


                } else {
                    requestFloatPermission();
                }
            }


        } else if (v.getId() == R.id.tv_text_size) {
            vibrate();
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.functionParams("Um_Key_Function", "实时转写页_字号"));

            showTextSizeNewPop();
        } else if (v.getId() == R.id.rv_mark) {
            vibrate();
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.functionParams("Um_Key_Function", "实时转写页_标记"));

            addMark();
        } else if (v.getId() == R.id.tv_go_vip1) {
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.buyPageParams("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中遮罩继续转写"));

            LoginNavigator.toVip(this);
        } else if (v.getId() == R.id.tv_go_vip2) {
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.buyPageParams("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中遮罩开通会员"));

            LoginNavigator.toVip(this);
        } else if (v.getId() == R.id.rl_govip) {
            LoginNavigator.toVip(this);


        }
    }



    public ImageView ivBack, ivFloating;

    public TextView tvGougou, tvSize, tvFloating;


    /**
     * More than this many quiet callbacks (1 to 44 dB) in a row switch the page to record only.
     */
    private static final int SOUND_SIZE_MAX_COUNT = 7200;

    /**
     * More than this many negative-level callbacks in a row show the no-sound warning and the
     * retry prompt.
     */
    private static final int SOUND_SIZE_LESS_COUNT = 100;


    /**
     * Disposes of pending translations, stops the timer, clears its counters, releases the
     * projection and stops the recorder. Failures in the recorder calls are printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        translateDisposables.dispose();
        pauseTimer(); // its ticks would go on reaching the recorder tab through the bus
        // resetCounters runs after pauseTimer, so the time that pauseTimer adds to elapsedMillis
        // is cleared as well.
        resetCounters();

        paused = true;
        stopProjection();

        try {
            if(recorder!=null) recorder.stop();
            if(presenter!=null)presenter.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The back key closes the page only before any recording. Returning false reports the key as
     * not handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (displayMode==0){ //录音转写开启不能结束
                RealTimeAsrV1Activity.this.finish();
            }
        }
        return false;
    }


    /**
     * Sets paused so that renderResults stops following the main pane while the page is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        paused = true;
    }


    /**
     * Clears paused. When an upload is pending, the presenter checks the local voice permission.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        paused = false;
        if (UserManager.hasPendingUpload()) {
            mPresenter.checkLocalVoicePermission();
        }
    }





    /**
     * Sets the recorder to 16 kHz mono 16-bit PCM encoded as MP3 from the microphone, chooses a
     * new file path and installs the listeners. It does not start recording.
     */
    public final void startRecording() {
        recorder.setOutputDir(AppContext.getCacheDir(), true);
        recorder.setFormat(RecordConfig.RecordFormat.MP3);
        recorder.setSource(RecordConfig.SOURCE_MIC);

        recorder.setConfig(recorder.getConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recorder.setConfig(recorder.getConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
        recorder.setConfig(recorder.getConfig().setSampleRate(16000));

        // The file name is the encoded current page identifier, a new time stamp on each call, so
        // each recording gets its own path.
        audioFilePath = util.PathUtils.getRecordDir() + AuthCode.encode(ActivityRouter.currentPage()) + ".mp3";
        // The recorder's foreground service is initialised before any recording starts.
        RecordTService.init(this);
        setRecordCallbacks();
    }


    /**
     * Installs three recorder listeners. State changes drive displayMode, isRecording and the
     * controls. Volume levels detect silence and lost signal. Audio data goes to recognition
     * unless the page is record only.
     */
    public final void setRecordCallbacks() {
        recorder.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                new StringBuilder().append("onStateChange==").append(state.name());
                switch (state) {
                    // PAUSE maps to displayMode 2 and RECORDING to 1, and both redraw the controls
                    // through updateRecordState.
                    case PAUSE:
                        setDisplayMode(RealTimeAsrV1Activity.this, 2);
                        setRecording(RealTimeAsrV1Activity.this, false);
                        updateModeViews(RealTimeAsrV1Activity.this, getDisplayMode(RealTimeAsrV1Activity.this));
                        break;
                    case RECORDING:
                        setRecording(RealTimeAsrV1Activity.this, true);
                        setDisplayMode(RealTimeAsrV1Activity.this, 1);
                        updateModeViews(RealTimeAsrV1Activity.this, getDisplayMode(RealTimeAsrV1Activity.this));
                        break;
                    // FINISH commits pending preference writes, then saves and closes, unless the
                    // stop was only a source switch. Either way the recording service is stopped.
                    case FINISH:
                        setDisplayMode(RealTimeAsrV1Activity.this, 3);
                        setRecording(RealTimeAsrV1Activity.this, false);
                        setReconnecting(RealTimeAsrV1Activity.this, true);
                        PrefsWriter.commit();
                        onRecordingFinished();
                        Intent intent = new Intent(RealTimeAsrV1Activity.this, RecordTService.class);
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
                new StringBuilder().append("onSoundSize=").append(String.format(Locale.getDefault(), "声音大小：%s db", db));
                // 1 to 44 dB counts as quiet. After more than 7200 such callbacks in a row, the
                // floating ended notice shows, record-only mode starts, and startEngine is called
                // on the current engine.
                if (db > 0 && db < 45) {
                    soundSizeCount++;
                    if (soundSizeCount > SOUND_SIZE_MAX_COUNT) {

                        soundSizeCount = 0;
                        getErrorLayout(RealTimeAsrV1Activity.this).setVisibility(View.VISIBLE);
                        setFinished(RealTimeAsrV1Activity.this, true);
                        presenter.startEngine(enginePlatform);

                    }
                } else {
                    // Negative levels count as no signal. After more than 100, the warning shows
                    // (when enabled, which also restarts the count) and the retry prompt opens.
                    if (db < 0) {
                        soundSizeCount++;
                        if (soundSizeCount > SOUND_SIZE_LESS_COUNT) {
                            if (isSoundSizeShown(RealTimeAsrV1Activity.this)) {
                                soundSizeCount = 0;
                                getSoundSizeText(RealTimeAsrV1Activity.this).setVisibility(View.VISIBLE);
                            }
                            onNoSignal(RealTimeAsrV1Activity.this);
                        }
                    } else {

                        // Any other level (0, or 45 and up) hides the warning and resets the
                        // count.
                        getSoundSizeText(RealTimeAsrV1Activity.this).setVisibility(View.GONE);
                        soundSizeCount = 0;

                    }
                }

            }
        });

        recorder.setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {
                // Audio goes to the recognizer only while not in record-only mode, so ending
                // recognition does not stop the recording itself.
                if(!isAudioSuspended(RealTimeAsrV1Activity.this)){
                    presenter.writeAudio(data,data.length);
                }
            }
        });
    }



    /**
     * Runs once per tick. It stores the seconds, checks the engine's maximum time, counts
     * record-only seconds, shows the time, saves periodically, and enforces the auto-save limit,
     * the end of the non-member trial and the member session limit.
     */
    @Override
    public void showTimerEvent(int seconds) {
        new StringBuilder().append("showTimerEvent_seconds:").append(seconds);
        // Ticks arriving while not recording are ignored.
        if (!isRecording) {
            return;
        }

        elapsedSeconds = seconds;
        this.seconds = seconds;
        presenter.setElapsed(seconds);

        // For engines 2 and 3, ticks are counted against the presenter's maximum time; -100 means
        // no maximum. Once it is exceeded, cached engine info is cleared and user_max_time is set
        // to -100.
        if ((enginePlatform == 2 || enginePlatform == 3) && !finished) {
            maxTimeCount++;
            new StringBuilder().append("max_time_hs_cache:").append(maxTimeCount).append("===").append(presenter.getMaxTime());
            if (presenter != null && maxTimeCount > presenter.getMaxTime() && presenter.getMaxTime() != -100) {
                // 超出时长：清除缓存的引擎信息
                PreferenceUtils.put("yt_info_bean", "");
                PreferenceUtils.put("hs_info_bean", "");
                PreferenceUtils.put("tx_info_bean", "");
                PreferenceUtils.put("user_max_time", -100);
                // A member past the maximum gets the busy error -99 once, and the stream for
                // engine 2 or 3 is stopped. A non-member gets the trial-ended handling.
                if (UserManager.isVip()){
                    if (busyDialog == null || !busyDialog.isShowing()) {
                        showRecognizeError("实时转写繁忙，请稍后再试", "错误码：-99", -99);
                        if (enginePlatform == 2) {
                            presenter.stopPrimary();
                        } else if (enginePlatform == 3) {
                            presenter.stopSecondary();
                        }
                    }
                }else {
                    showTrialFinished();
                }

            }

        }


        if (finished){
            onlyRecordSeconds++;
            presenter.setCount(onlyRecordSeconds);
        }




        // The time label always shows the recorded seconds, whether or not recognition is on.
        resultTimeText.setText(util.TimeUtils.formatSeconds(this.elapsedSeconds));

        if(!finished){
            // Periodic saves and progress reports run only while recognition is on.
            onElapsedSeconds(this.elapsedSeconds);
            updateProgress(this.elapsedSeconds);
        }



        new StringBuilder().append("showTimerEvent_voice_maxtime:").append(maxVoiceTime);

        // Past maxVoiceTime the save button is clicked with autoSave set, which follows the same
        // path as a manual save.
        if (this.elapsedSeconds > maxVoiceTime) {
            autoSave = true;
            saveLayout.performClick();


        } else {
            // 仅录音逻辑
            new StringBuilder().append("showTimerEvent_onlyRecord:").append(finished);
            // In record-only mode the floating ended notice and the error animation are refreshed
            // each tick, and the rest of this method is skipped.
            if (finished){
                hasSwitchedPart = true;

                if (errorLayout != null)
                    errorLayout.setVisibility(View.VISIBLE);
                if (hintText2 != null) {
                    hintText2.setText(statusText);
                    hintText2.setGravity(Gravity.CENTER);
                    if (subHintText != null)
                        subHintText.setText("");
                }

                errorAnimation.setVisibility(View.VISIBLE);
                errorAnimation.playAnimation();
                liveAnimationLeft.setVisibility(View.GONE);
                liveAnimationLeft.pauseAnimation();


                setViewEnabled(contentView, 2);
                setViewEnabled(toolbarLayout, 2);

                FloatWindowManager.update("", -1, -1);
                return;
            }



            // Example: a limit of 300 at 250 s leaves 50, which is shown as remaining time.
            int remainingTime = freeTimeLimit- this.elapsedSeconds;

            if (!UserManager.isVip()) {
                if (remainingTime > 0) {
                    hintText.setText(TimeUtils.getFitTimeSpan(remainingTime * 1000L, 0L, 4));
                    noVipHintText.setText("非会员免费识别中,剩余");
                } else {
                    // When the lifetime remainder did not reduce the limit, the message names the
                    // per-session limit; otherwise it says the trial is used up.
                    if(freeTimeLimit == freeTrialLimit) {
                        noVipHintText.setText("免费识别前" + TimeUtils.getFitTimeSpan(freeTimeLimit * 1000L, 0L, 4));
                    }else{
                        noVipHintText.setText("免费识别体验已用完");
                    }
                }
            }

            // The end of the non-member trial: record only, a dialog that depends on the package,
            // and timer handling turned off. It is skipped while the trial dialog is already
            // active.
            if (!UserManager.isVip() && remainingTime <= 0 && !finished){
                new StringBuilder().append("showTimerEvent_fhy:").append(remainingTime);
                if (authPresenter!=null && authPresenter.isActive()){
                    return;
                }
                if (isRecording) {
                    finished = true;
                }
                hintText.setText("当前仅录音");
                String hint="免费试用已结束，当前仅录音\n开通会员后可继续转写";
                SpannableString s = new SpannableString(hint);
                s.setSpan(new TextColorSpan(-65536, 0), 8, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")){
                    presenter.startEngine(enginePlatform);
                    showSharePopup();
                }else{
                    presenter.startEngine(enginePlatform);
                    showTrialFinished();
                }

                if(hintText2!=null) {
                    statusText = "免费试用已结束，当前仅录音\n开通会员后可继续转写";
                }

                // The second at which the trial ended is passed to the presenter as its time
                // limit.
                lastSeconds = elapsedSeconds;
                presenter.setTimeLimit(lastSeconds);
                timerEnabled = false;
            }

            // A member reaching recordMaxTime switches to record only once and sees the
            // end-of-transcription dialog.
            if (UserManager.isVip() && this.elapsedSeconds >= recordMaxTime && vipCheckPending && !finished) {
                new StringBuilder().append("showTimerEvent_vip:").append(this.elapsedSeconds).append("==").append(recordMaxTime).append("==").append(vipCheckPending)
                .append("==").append(finished);
                if (isRecording) {
                    finished = true;
                }
                presenter.startEngine(enginePlatform);
                startRecordingSession();
                vipCheckPending = false;
            }

        }
    }





    /**
     * Binds the layout's views to fields and registers this activity as their click listener. It
     * then runs joinViews, which copies the bindings to their other names, and resetViews, which
     * reads those names, so both must follow the bindings. Finally it sets the title, applies the
     * saved font size and installs the scroll listeners.
     */
    public final void initViews() {
        liveAnimationLeft = findViewById(R.id.la_left);
        errorAnimation = findViewById(R.id.la_left_err);
        lottieIdle = findViewById(R.id.iv_play_pause_an);
        gougouIcon=findViewById(R.id.im_gougou);

        hintLabel = findViewById(R.id.tv_ui_title);
        ivBack = findViewById(R.id.iv_navigation_bar_left);
        ivBack.setOnClickListener(this);
        pauseButton = findViewById(R.id.iv_size);
        textSizeLayout = findViewById(R.id.tv_text_size);
        textSizeLayout.setOnClickListener(this);
        markView = findViewById(R.id.rv_mark);
        markView.setOnClickListener(this);
        markButton = findViewById(R.id.tv_mark);
        markCountText = findViewById(R.id.tv_mark_num);
        sourceSoundText = findViewById(R.id.tv_source_sound);
        sourceSoundText.setOnClickListener(this);
        exportButton = findViewById(R.id.iv_source_sound);
        exportButton.setOnClickListener(this);
        ivFloating = findViewById(R.id.iv_floating);
        moreLangLayout = findViewById(R.id.rl_more_lang);
        guideImage = findViewById(R.id.iv_more_lang);
        toolbarLayout = findViewById(R.id.iv_floating_window);
        tvFloating = findViewById(R.id.tv_floating);
        tvSize = findViewById(R.id.tv_size);
        tvGougou = findViewById(R.id.tv_gougou);
        toolbarLayout.setOnClickListener(this);

        playButton = findViewById(R.id.iv_play_pause);


        bottomTool1Layout = findViewById(R.id.ll_bottom_tool_1);
        defaultIcon = findViewById(R.id.im_default);

        saveLayout = findViewById(R.id.iv_save);

        playbackBar = findViewById(R.id.iv_stop);

        bottomToolView = findViewById(R.id.ll_bottom_tool);
        basePlayLayout = findViewById(R.id.rl_base_play);
        basePlayLayout.setOnClickListener(this);

        outputTextView = findViewById(R.id.et_result_fy);
        contentEdit = findViewById(R.id.et_result);
        // The transcript is display only, so the user cannot edit recognized text here.
        contentEdit.setEnabled(false);

        actionBar = findViewById(R.id.iv_rt_hit);
        fileNameText = findViewById(R.id.tv_file_name);
        fileTimeText = findViewById(R.id.tv_file_time);
        resultTimeText = findViewById(R.id.tv_result_time);
        bottomCloseIcon = findViewById(R.id.iv_bot_xx);
        bottomCloseIcon.setOnClickListener(this);
        resultNumText = findViewById(R.id.tv_result_num);
        placeholderLayout = findViewById(R.id.ll_result_info);
        editNameLayout = findViewById(R.id.ll_edit_name);
        contentLayout = findViewById(R.id.li_base);
        llVipTip = findViewById(R.id.ll_vip);
        llLoginPrompt = findViewById(R.id.ll_vip1);
        llTipBar = findViewById(R.id.ll_no_vip);
        llTipBar.setOnClickListener(this);
        hintText = findViewById(R.id.tv_no_vip_time);
        noVipMsgText = findViewById(R.id.tv_no_vip_msg);
        noVipHintText = findViewById(R.id.tv_no_vip_hit);
        soundSizeLayout=findViewById(R.id.rl_sound_size);
        audioStatusText=findViewById(R.id.tv_sound_size);
        soundSizeLayout.setOnClickListener(this);


        scrollView = findViewById(R.id.scroll_view);
        scrollView2 = findViewById(R.id.scroll_view_fy);


        modeLayout = findViewById(R.id.li_view_fy);
        ivTranslateHint = findViewById(R.id.iv_tran_check);
        ivTranslateHint.setOnClickListener(this);

        scrollBottomIcon = findViewById(R.id.iv_sc_bottom);
        scrollBottomIcon.setOnClickListener(this);


        contentView=findViewById(R.id.tv_lang);
        goVip1Text=findViewById(R.id.tv_go_vip1);
        goVip1Text.setOnClickListener(this);
        goVip2Text=findViewById(R.id.tv_go_vip2);
        goVip2Text.setOnClickListener(this);
        freeTrialLayout=findViewById(R.id.ll_zd);
        goVipLayout=findViewById(R.id.rl_govip);
        goVipLayout.setOnClickListener(this);


        findViewById(R.id.iv_navigation_bar_right).setOnClickListener(this);
        playButton.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        playbackBar.setOnClickListener(this);
        findViewById(R.id.ll_edit_name).setOnClickListener(this);
        findViewById(R.id.iv_close_hit).setOnClickListener(this);
        findViewById(R.id.iv_close_hit1).setOnClickListener(this);
        findViewById(R.id.tv_go_record).setOnClickListener(this);
        findViewById(R.id.tv_lang).setOnClickListener(this);

        joinViews();
        resetViews();
        System.currentTimeMillis();

        // The title shown and used for the new recording, with the month and day appended.
        defaultTitle = "录音实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
        fileNameText.setText(defaultTitle);
        fileTimeText.setText(TimeUtils.millis2String(System.currentTimeMillis(), "MM月dd日 HH:mm"));
        //字号设置
        int textSize = (Integer) PreferenceUtils.get("text_size", 16);
        contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        outputTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        initToolbar();
    }


    /**
     * Shared recorder instance; stopRecording clears it.
     */
    public final RecordManager recordManager = RecordManager.getInstance();


    /**
     * A touch on either pane marks it held, so new text stops scrolling it. Once recording has
     * seconds, the scroll-to-bottom button appears if the content overflows. Reaching the bottom
     * releases the hold and hides the button 200 ms later.
     */
    public final void bindScrollListeners() {
        // 原“转写内容”滚动触摸
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The main pane sets its hold on any touch event, while the translation pane sets
                // it only on ACTION_DOWN.
                setUserTouching(RealTimeAsrV1Activity.this, true);
                getScrollView(RealTimeAsrV1Activity.this).setUserTouch(isUserTouching(RealTimeAsrV1Activity.this));
                // getCurrentSpeaker returns elapsedSeconds, so the button is offered only after
                // recording has counted at least one second.
                if (getCurrentSpeaker(RealTimeAsrV1Activity.this) != 0) {
                    getScrollView(RealTimeAsrV1Activity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            int targetScrollHeight = getScrollView(RealTimeAsrV1Activity.this).getHeight(); //可见区域的高度
                            int scrollContentHeight = getScrollView(RealTimeAsrV1Activity.this).getChildAt(0).getHeight();//整体控件的高度（包括未见部分）
                            if (scrollContentHeight > targetScrollHeight) {
                                getOverlayMask(RealTimeAsrV1Activity.this).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

                // Returning false lets the scroll view handle the touch as usual.
                return false;
            }
        });
        scrollView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setUserTouchingLive(RealTimeAsrV1Activity.this, true);
                    getScrollView2(RealTimeAsrV1Activity.this).setUserTouch(isUserTouchingLive(RealTimeAsrV1Activity.this));
                }
                if (getCurrentSpeaker(RealTimeAsrV1Activity.this) != 0) {
                    getScrollView2(RealTimeAsrV1Activity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            int targetScrollHeight = getScrollView2(RealTimeAsrV1Activity.this).getHeight(); //可见区域的高度
                            int scrollContentHeight = getScrollView2(RealTimeAsrV1Activity.this).getChildAt(0).getHeight();//整体控件的高度（包括未见部分）
                            if (scrollContentHeight > targetScrollHeight) {
                                getOverlayMask(RealTimeAsrV1Activity.this).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                new StringBuilder().append("4444444444444444444444445555")
                        .append(isUserTouchingLive(RealTimeAsrV1Activity.this));

                return false;
            }
        });
        // 原“转写内容”滚动到底监听
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollToBottomListener() {
            // Reaching the bottom clears the hold, so renderResults follows the main pane again.
            @Override
            public void onScrollChangedAt(View who, int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrolledToBottom() {
                setUserTouching(RealTimeAsrV1Activity.this, false);

                getRootLayout(RealTimeAsrV1Activity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new StringBuilder().append("srollToBottom1111:")
                                .append(isUserTouching(RealTimeAsrV1Activity.this));
                        getOverlayMask(RealTimeAsrV1Activity.this).setVisibility(View.GONE);
                    }
                }, 200L);
            }
        });
        // “翻译内容”滚动到底监听
        scrollView2.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollChangedAt(View who, int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrolledToBottom() {
                // The same release for the translation pane, which appendResult checks before
                // scrolling.
                setUserTouchingLive(RealTimeAsrV1Activity.this, false);
                new StringBuilder().append("444444444444444444444444")
                        .append(isUserTouchingLive(RealTimeAsrV1Activity.this));

                getRootLayout(RealTimeAsrV1Activity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOverlayMask(RealTimeAsrV1Activity.this).setVisibility(View.GONE);
                    }
                }, 200L);
            }
        });
    }


    /**
     * Stops the timer, keeping the elapsed time, clears the record manager, and stops the recorder
     * for the current engine.
     */
    public final void stopRecording() {
        pauseTimer();
        recordManager.clear();
        recorder.stop(enginePlatform);
    }


    /**
     * Adds the span since the last start to elapsedMillis and cancels the timer. For example, a
     * start at 10000 ms and a pause at 13400 ms add 3400 ms.
     */
    public final void pauseTimer() {
        pauseTimeMillis = SystemClock.elapsedRealtime();
        elapsedMillis += (pauseTimeMillis - startTimeMillis);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * On API 23 and up, requests the overlay permission and, once it is granted, sends the page to
     * the back and shows the floating subtitle window. Below API 23 nothing happens.
     */
    public void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {

                @Override
                public void onGranted() {
                    // A pending retry dialog keeps the floating window closed.
                    if (isRetryPending) {
                        return;
                    }
                    // On first use, the double-tap tip is shown, and the preference is written one
                    // second later so it appears only once.
                    String is_floatingwindow = (String) PreferenceUtils.get("is_fist_floatingwindow", "");
                    if (is_floatingwindow.equals("")) {
                        if (isFirstFloatingWindow(RealTimeAsrV1Activity.this)) {
                            getRootLayout(RealTimeAsrV1Activity.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    showFirstUseTip(RealTimeAsrV1Activity.this); // 显示引导提示
                                }
                            });

                        }

                    }
                    if (is_floatingwindow.equals("")) {
                        getRootLayout(RealTimeAsrV1Activity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PreferenceUtils.put("is_fist_floatingwindow", "is_fist_floatingwindow");
                                setCurrentSpeaker(RealTimeAsrV1Activity.this, getCurrentSpeaker(RealTimeAsrV1Activity.this));
                            }
                        }, 1000L);
                    }
                    // The page moves to the back, so only the floating window stays in view.
                    moveTaskToBack(true);
                    isSessionActive = true;
                    // The window shows at all times and matches the screen width only; its view is
                    // wired in bindFloatView.
                    EasyFloat.with(RealTimeAsrV1Activity.this).setLayout(R.layout.activity_suspended_window, floatView -> bindFloatView(floatView)).registerCallbacks(new OnFloatCallbacks() {
                        @Override
                        public void dragEnd(View floatView) {

                        }

                        @Override
                        public void show(View floatView) {
                            isSessionActive = true;
                        }

                        @Override
                        public void hide(View floatView) {

                        }

                        @Override
                        public void createdResult(boolean noClose, String code, View floatView) {

                        }

                        @Override
                        public void touchEvent(View floatView, MotionEvent event) {

                        }

                        @Override
                        public void drag(View floatView, MotionEvent event) {

                        }

                        @Override
                        public void dismiss() {
                            // Closing the window clears isSessionActive. For a non-member with a
                            // pending session, the transcript text is set again and recording
                            // resumes through onRecordEvent(2).
                            isSessionActive = false;
                            new StringBuilder().append(!UserManager.isVip()).append("==")
                                    .append(isPendingSession(RealTimeAsrV1Activity.this));
                            if (!UserManager.isVip()) {
                                if (isPendingSession(RealTimeAsrV1Activity.this)) {
                                    String txt = getContentEdit(RealTimeAsrV1Activity.this).getText().toString();
                                    getContentEdit(RealTimeAsrV1Activity.this).setText("");
                                    getContentEdit(RealTimeAsrV1Activity.this).setText(txt);
                                    if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                                        restartVoice(RealTimeAsrV1Activity.this);
                                    } else {
                                        restartRecording(RealTimeAsrV1Activity.this);
                                    }

                                }
                            }

                        }
                    }).setShowPattern(ShowPattern.ALL_TIME).setMatchParent(true, false).setAnimator(new DefaultAnimator()).setGravity(8388629, 0, 500).show();
                }

                // Points the shared fields at the floating window's views, hides its title bar
                // after 3 s, wires the tap and the two buttons, and copies the current transcript,
                // and in mode 2 the translation, into it.
                private void bindFloatView(View floatView) {
                    setFloatHintText(RealTimeAsrV1Activity.this, floatView.findViewById(R.id.tv_msg));
                    setSubHintText(RealTimeAsrV1Activity.this, floatView.findViewById(R.id.tv_msg_tra));
                    setTitleLayout(RealTimeAsrV1Activity.this, floatView.findViewById(R.id.rl_title));
                    setContentLayout(RealTimeAsrV1Activity.this, floatView.findViewById(R.id.ll_content));
                    setTranscriptScroll(RealTimeAsrV1Activity.this, floatView.findViewById(R.id.sl_view));
                    setTranslationScroll(RealTimeAsrV1Activity.this, floatView.findViewById(R.id.sl_view_fy));
                    setErrorLayout(RealTimeAsrV1Activity.this, floatView.findViewById(R.id.re_tis));
                    setFinishIcon(RealTimeAsrV1Activity.this, floatView.findViewById(R.id.im_finsh));
                    setHomeIcon(RealTimeAsrV1Activity.this, floatView.findViewById(R.id.im_home));
                    // After 3 s the title bar hides and the content moves up by removing its top
                    // margin.
                    getFloatHintView(RealTimeAsrV1Activity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getErrorLayout(RealTimeAsrV1Activity.this).setVisibility(View.INVISIBLE);
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getContentLayout(RealTimeAsrV1Activity.this).getLayoutParams();

                            // 设置新的topMargin为0
                            layoutParams.topMargin = 0;

                            // 通知布局更新参数
                            getContentLayout(RealTimeAsrV1Activity.this).setLayoutParams(layoutParams);
                        }
                    }, 3000L);

                    getFloatHintView(RealTimeAsrV1Activity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A double tap within 500 ms returns to the page and closes the
                            // window; a single tap toggles the title bar.
                            if (isDoubleClick(500)) {
                                ActivityHelper.bringToFront(RealTimeAsrV1Activity.this);
                                EasyFloat.dismiss();
                                // The float fields are cleared when the window closes, so renders
                                // stop writing to it.
                                setFloatHintText(RealTimeAsrV1Activity.this, null);
                                setSubHintText(RealTimeAsrV1Activity.this, null);
                            } else {
                                // 如果标题正在显示，则立即隐藏它
                                if (getErrorLayout(RealTimeAsrV1Activity.this).getVisibility() == View.VISIBLE) {
                                    getErrorLayout(RealTimeAsrV1Activity.this).setVisibility(View.INVISIBLE);
                                } else {
                                    // 如果标题未显示，则显示它
                                    getErrorLayout(RealTimeAsrV1Activity.this).setVisibility(View.VISIBLE);
                                    getErrorLayout(RealTimeAsrV1Activity.this).setAlpha(1.0f); // 设置标题不透明
                                }
                            }
                        }
                    });
                    getFinishIcon(RealTimeAsrV1Activity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyFloat.dismiss();
                            setFloatHintText(RealTimeAsrV1Activity.this, null);
                            setSubHintText(RealTimeAsrV1Activity.this, null);
                        }
                    });
                    getHomeIcon(RealTimeAsrV1Activity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityHelper.bringToFront(RealTimeAsrV1Activity.this);
                            EasyFloat.dismiss();
                            setFloatHintText(RealTimeAsrV1Activity.this, null);
                            setSubHintText(RealTimeAsrV1Activity.this, null);
                        }
                    });
                    getFloatHintView(RealTimeAsrV1Activity.this).setText(getContentEdit(RealTimeAsrV1Activity.this).getText().toString());
                    // configureScroll with 2 always scrolls, so the window opens at the newest
                    // text.
                    configureScroll(RealTimeAsrV1Activity.this, getTranscriptScroll(RealTimeAsrV1Activity.this), 2);
                    if (currentMode == 2) {
                        getTranslationScroll(RealTimeAsrV1Activity.this).setVisibility(View.VISIBLE);
                        getSubHintText(RealTimeAsrV1Activity.this).setText(getHintText2(RealTimeAsrV1Activity.this).getText().toString());
                        configureScroll(RealTimeAsrV1Activity.this, getTranslationScroll(RealTimeAsrV1Activity.this), 2);
                    } else {
                        getTranslationScroll(RealTimeAsrV1Activity.this).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onDenied() {
                    showToast("请开启悬浮窗权限后再进行下一步");
                }
            });
        }
    }


    /**
     * 添加识别结果并刷新显示
     */
    public final void addSentence(RealTimeTextBean bean, int round) {
        // A trailing partial result is replaced by the new one, so a sentence grows in place until
        // it becomes final.
        if (sentenceList.size() > 0) {
            if (!sentenceList.get(sentenceList.size() - 1).isFinal()) {
                sentenceList.remove(sentenceList.size() - 1);
            }
        }
        // 非实时才需换行
        if (bean.isFinal() && !lineFeedTypeStr.equals("0")) {
            // For final sentences, a preference of 1 breaks after every mark, and a range picks a
            // new interval each time.
            if (!TextUtils.isEmpty(lineFeedTypeStr) && lineFeedTypeStr.equals("1")) {
                lineFeedType = 1;
            } else if (!TextUtils.isEmpty(lineFeedTypeStr) && lineFeedTypeStr.contains(",")) {
                lineFeedType = randomInRange();
            }
            String temp = bean.getSentences();
            if (!TextUtils.isEmpty(temp)) {
                bean.setSentences(insertLineBreaks(temp));
            }
        }
        // The bean is added before the overlap check, so an overlapping result is added and then
        // removed again.
        sentenceList.add(bean);
        // 两次回调内容重叠判断
        if (round == 1) {
            if (sentenceList.size() > 1) {
                if (sentenceList.get(sentenceList.size() - 2).isFinal()) {
                    // Example: if the previous final sentence ran from 1000 to 4000 and the new
                    // one starts at 3500, the new one is dropped as overlap. Only round 1 is
                    // checked.
                    if (sentenceList.get(sentenceList.size() - 1).getStart_time() < sentenceList.get(sentenceList.size() - 2).getEnd_time()) {
                        sentenceList.remove(sentenceList.size() - 1);
                    }
                }
            }
        }

        refreshSentences();
        if (!UserManager.isVip()) {
            // 受免费翻译额度限制
            if (bean.isFinal() && currentMode == 2 && errorCount < 3) {
                // Final sentences in mode 2 are translated while there are fewer than 3 failures
                // in a row; non-members also need free translations left.
                if (freeTranslateCount < freeTranslateLimit) {
                    translateBean(bean);
                }
            }
        } else {
            if (bean.isFinal() && currentMode == 2 && errorCount < 3) {
                translateBean(bean);
            }
        }
    }


    /**
     * Every tenth second with recognition on, reports the seconds since the last report. For
     * example, 40 elapsed with 30 already reported sends 10.
     */
    @Override
    public void updateProgress(int progress) {
        if (progress > 0 && !finished && progress % 10 == 0) {
            int temp = elapsedSeconds - recorder.getReportedSeconds();
            recorder.reportSeconds(temp);
        }
    }


    public AudioRecorder audioRecorder;



    /**
     * Registers the recognizer listener. Finish translates the last sentence in mode 2, errors map
     * codes to dialogs and record-only mode, start shows a hint, and text results go to
     * addSentence with their round.
     */
    public void initCallbacks() {
        audioRecorder.setOnClickListener(new AudioRecorder.OnAsrListener() {


            @Override
            public void onRecognizeFinish() {
                // recognitionStarted is cleared first, so the language swap will not restart
                // recognition until the next start.
                resetRecordState(RealTimeAsrV1Activity.this);
                // With no sentences yet, there is nothing to translate.
                if (getRecordList(RealTimeAsrV1Activity.this).isEmpty()) return; // nothing heard yet
                if (!UserManager.isLogin()) {
                    // Signed-out users also need free translations left before the last sentence
                    // is translated.
                    if (currentMode == 2) {
                        if (getSegmentCount(RealTimeAsrV1Activity.this) < 3) {
                            if (getReceivedCount(RealTimeAsrV1Activity.this) < getTotalCount(RealTimeAsrV1Activity.this)) {
                                translateBean((RealTimeTextBean) getRecordList(RealTimeAsrV1Activity.this)
                                        .get(getRecordList(RealTimeAsrV1Activity.this).size() - 1));
                            }
                        }
                    }


                } else {
                    new StringBuilder().append(currentMode).append("==").append(getSegmentCount(RealTimeAsrV1Activity.this));
                    if (currentMode == 2) {
                        if (getSegmentCount(RealTimeAsrV1Activity.this) < 3) {
                            translateBean((RealTimeTextBean) getRecordList(RealTimeAsrV1Activity.this)
                                    .get(getRecordList(RealTimeAsrV1Activity.this).size() - 1));
                        }
                    }

                }


            }

            @Override
            public void onAsrError(int errorCode, String errorMessage, int duration) {
                // Errors are handled on the UI thread, because they show dialogs and change views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RealTimeAsrV1Activity.this.errorCode = errorCode;
                        // Each listed code shows its dialog and sets record-only mode. Codes -9001
                        // to -9004 show the dialog without record-only mode, and onRecordEvent
                        // later clears them.
                        if (errorCode == 5003) {
                            if (!UserManager.isLogin()) {
                                showLoginPrompt(RealTimeAsrV1Activity.this);
                            } else {
                                showError(RealTimeAsrV1Activity.this, "实时转写繁忙，请稍后再试", "错误码：-99", -99);

                            }
                            setRunning(RealTimeAsrV1Activity.this, true);
                        } else if (errorCode == 5002) {
                            showError(RealTimeAsrV1Activity.this, "实时转写繁忙，请稍后再试", "错误码：" + 5002, 5002);
                            setRunning(RealTimeAsrV1Activity.this, true);

                        } else if (errorCode == 1000) {
                            showError(RealTimeAsrV1Activity.this, "实时转写异常! 当前仅录音", "错误码：" + 1000, 1000);
                            setRunning(RealTimeAsrV1Activity.this, true);

                        } else if (errorCode == 1001) {
                            showError(RealTimeAsrV1Activity.this, "实时转写繁忙，请稍后再试", "错误码：" + errorCode, 1001);
                            setRunning(RealTimeAsrV1Activity.this, true);

                        } else if (errorCode == 4000 || errorCode == 4001 || errorCode == 4003) {
                            showError(RealTimeAsrV1Activity.this, "实时转写繁忙，请稍后再试", "错误码：" + errorCode, errorCode);
                            setRunning(RealTimeAsrV1Activity.this, true);

                        } else if (errorCode == 0) {
                            showError(RealTimeAsrV1Activity.this, "实时转写异常! 当前仅录音", errorMessage, 0);
                            setRunning(RealTimeAsrV1Activity.this, true);

                        } else if (errorCode == -9001 || errorCode == -9002 || errorCode == -9003 || errorCode == -9004) {
                            showError(RealTimeAsrV1Activity.this, "实时转写异常! 当前仅录音", "错误码：" + errorCode, errorCode);

                        } else {
                            showError(RealTimeAsrV1Activity.this, "实时转写异常! 当前仅录音", "错误码：" + errorCode, errorCode);
                            setRunning(RealTimeAsrV1Activity.this, true);

                        }
                    }
                });
            }


            @Override
            public void onRecognizeFailed(int errorCode, String errorMessage, int duration) {
                setRecordingState(RealTimeAsrV1Activity.this, true);
                RealTimeAsrV1Activity.this.errorCode = errorCode;

                MobclickAgent.onEventObject(RealTimeAsrV1Activity.this, "Um_Event_Click_ASR_Erro",
                        AnalyticsParams.of("Um_Key_Type", "录音速记", "Um_Key_FailureReason", errorMessage));
                // -99 marks the whole lifetime allowance of the current engine as used, which ends
                // its free trial. Signed-out users see the trial dialog and others the busy error.
                if (errorCode == -99) {
                    if (!UserManager.isLogin()) {
                        showDialog(RealTimeAsrV1Activity.this, "免费试用已结束\n当前仅录音开通会员享无限制转写", false, false, false, "");
                    } else {
                        showError(RealTimeAsrV1Activity.this, "实时转写繁忙，请稍后再试", "错误码：" + errorCode, errorCode);

                    }
                    if (enginePlatform == 1) {
                        PreferenceUtils.put("try_used_live_time_yt", platformConfig.getYt().getNotvip_live_life_maxtime());
                    } else if (enginePlatform == 2) {
                        PreferenceUtils.put("try_used_live_time_hs", platformConfig.getHs().getNotvip_live_life_maxtime());

                    } else if (enginePlatform == 3) {
                        PreferenceUtils.put("try_used_live_time_tx", platformConfig.getTx().getNotvip_live_life_maxtime());

                    }


                    setRunning(RealTimeAsrV1Activity.this, true);
                    getTrialTipView(RealTimeAsrV1Activity.this).setText("免费识别体验已用完");
                    getHintView(RealTimeAsrV1Activity.this).setText("当前仅录音");
                } else {

                    showError(RealTimeAsrV1Activity.this, "实时转写异常，当前仅录音", "错误码：" + errorCode, errorCode);

                    // A failure message reporting exhausted free time ends the trial the same way,
                    // also setting freeTimeLimit to 0.
                    if (errorMessage.contains("免费转写时长已耗尽")) {

                        if (AppUtils.getPackageName(RealTimeAsrV1Activity.this).equals("cn.zhixiohao.speechtotext")) {
                            showDialog(RealTimeAsrV1Activity.this, "开通会员无限制使用\n实时转写免费识别已结束！", true, true, false, "");
                        } else {
                            showDialog(RealTimeAsrV1Activity.this, "免费试用已结束\n开通会员享无限制转写", false, false, false, "");
                        }

                        freeTimeLimit = 0;
                        getHintView(RealTimeAsrV1Activity.this).setText("");
                        getTrialTipView(RealTimeAsrV1Activity.this).setText("免费识别体验已用完");
                        if (enginePlatform == 1) {
                            PreferenceUtils.put("try_used_live_time_yt", platformConfig.getYt().getNotvip_live_life_maxtime());
                        } else if (enginePlatform == 2) {
                            PreferenceUtils.put("try_used_live_time_hs", platformConfig.getHs().getNotvip_live_life_maxtime());

                        } else if (enginePlatform == 3) {
                            PreferenceUtils.put("try_used_live_time_tx", platformConfig.getTx().getNotvip_live_life_maxtime());

                        }

                    }

                }


            }

            @Override
            public void onRecognizeStart() {
                // The hint shows only while the transcript is empty.
                if (getContentEdit(RealTimeAsrV1Activity.this).getText().toString().equals("")) {
                    getContentEdit(RealTimeAsrV1Activity.this).setHint("识别中...");
                }
                setRecordingState(RealTimeAsrV1Activity.this, true);

            }

            @Override
            public void onTextResult(RealTimeTextBean realTimeTextBean, int from) {


                // Results from rounds 1, 2 and 3 all go to addSentence with that round; only round
                // 1 gets the overlap check.
                if (from == 1) {


                    handleRealTimeText(RealTimeAsrV1Activity.this, realTimeTextBean, 1);

                } else if (from == 2) {

                    handleRealTimeText(RealTimeAsrV1Activity.this, realTimeTextBean, 2);


                } else if (from == 3) {

                    handleRealTimeText(RealTimeAsrV1Activity.this, realTimeTextBean, 3);

                }


            }


            @Override
            public void onPrepared() {


            }
        });


    }


    /**
     * Offers four sizes, 28, 22, 16 and 14 dp. Each is saved to text_size and applied to both
     * panes, and the popup starts on the saved size.
     */
    public final void showTextSizeNewPop() {
        if (sizeNewPop == null) {
            sizeNewPop = new EditSizeNewPop(this);
        }

        sizeNewPop.restoreSavedSize();

        sizeNewPop.setOnItemClickListener(new EditSizeNewPop.OnSizeSelectListener() {


            @Override
            public void onSpeed125Selected() {
                PreferenceUtils.put("text_size", 28);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                getPreviewView(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);

            }

            @Override
            public void onSpeed1Selected() {
                PreferenceUtils.put("text_size", 22);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                getPreviewView(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

            }

            @Override
            public void onSpeed075Selected() {
                PreferenceUtils.put("text_size", 16);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                getPreviewView(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            }

            @Override
            public void onSpeed05Selected() {
                PreferenceUtils.put("text_size", 14);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                getPreviewView(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
        });
        sizeNewPop.showPopup();
    }



    /**
     * Saves every 2 minutes during the first hour and every 5 minutes after it. For example,
     * second 3600 is in the second branch, and 3600 % 300 is 0, so it saves.
     */
    public void onElapsedSeconds(int seconds) {
        if (seconds > 0) {

            if (seconds < 3600) {//一小时内
                if (seconds % 120 == 0) {//2分钟保存一次内容
                    saveRecord();

                }
            } else { //一小时外
                if (seconds % 300 == 0) {//5分钟保存一次内容
                    saveRecord();

                }
            }


        }

    }


    /**
     * Offers three sizes, 22, 28 and 16 dp, for the main pane only, each saved to text_size.
     */
    public final void showTextSizePop() {
        if (sizePop == null) {
            sizePop = new EditSizePop(this);
        }
        sizePop.setOnItemClickListener(new EditSizePop.SizeSelectListener() {
            @Override
            public void onBigSelected() {
                PreferenceUtils.put("text_size", 22);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }

            @Override
            public void onOversizedSelected() {
                PreferenceUtils.put("text_size", 28);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);

            }

            @Override
            public void onStandardSelected() {
                PreferenceUtils.put("text_size", 16);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            }
        });
        sizePop.showPopup();

    }


    /**
     * Converts pixels to dp. Example: 110 px at density 2.75 gives 40.5, truncated to 40.
     */
    public int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    @Override
    public void onAsrStart() {

    }


    @Override
    public void onVolumeChanged(int volume) {

    }


    @Override
    public void onAudioChunk(byte[] pcm) {

    }


    @Override
    public void onNodeDetail(NodeDetail nodeDetail) {
        AsrContract.View.super.onNodeDetail(nodeDetail);
    }


    @Override
    public void onYtInfo(YtInfoBean ytInfoBean) {

    }


    @Override
    public void onTtsToken(TtsTokenBean t, int from) {

        AsrContract.View.super.onTtsToken(t, from);

    }


    @Override
    public void onSupportLanguages(List<SupportLanguageBean> languages) {

    }


    @Override
    public void onTtsAudioChunk(byte[] data) {

    }


    @Override
    public void onAsrComplete() {

    }


    @Override
    public void onAsrCancel() {

    }


    @Override
    public void onAsrStop() {

    }


    @Override
    public void onRecognizeError(int code, String message) {

    }


    @Override
    public void onProgress(int progress) {

    }


    // ---- Views and state that the pieces name differently: each name points at one field. ----

    public RealTimePresenter mPresenter;
    /**
     * The same view as leftAnimation after joinViews; showTimerEvent uses this name.
     */
    public LottieAnimationView liveAnimationLeft;
    public ImageView pauseButton;
    public LinearLayout textSizeLayout;
    public LinearLayout bottomTool1Layout;
    public TextView outputTextView;
    public LinearLayout actionBar;
    public ImageView bottomCloseIcon;
    public LinearLayout placeholderLayout;
    public LinearLayout modeLayout;
    public LinearLayout editNameLayout;
    public LinearLayout llVipTip;
    public LinearLayout llLoginPrompt;
    public LinearLayout llTipBar;
    /**
     * The time-left label (tv_no_vip_time), also reached as tv_tip1, getHintView and
     * getSubHintView.
     */
    public TextView hintText;
    /** The floating window's parts (null while it is closed). */
    public RelativeLayout floatTitleLayout;
    public LinearLayout floatContentLayout;
    public ImageView floatFinishIcon;
    public ImageView floatHomeIcon;
    /** Recognition has started in this session (reset when the recognizer finishes). */
    public boolean recognitionStarted;
    public boolean engineRestartPending;
    public boolean soundSizeShown = true;
    public boolean firstFloatingWindow = true;
    public boolean pendingSession;

    /** The names of the other pieces for the views bound in initViews. */
    public final void joinViews() {
        leftAnimation = liveAnimationLeft;
        content_edit = contentEdit;
        tv_result_time = resultTimeText;
        tv_result_num = resultNumText;
        action_bar = actionBar;
        // ll_vip_tip and tip_bar both refer to llTipBar (ll_no_vip), not to llVipTip.
        ll_vip_tip = tip_bar = llTipBar;
        vip_hit_layout = llVipTip;
        no_vip_hit_layout = llLoginPrompt;
        tv_no_vip_msg = noVipMsgText;
        tv_tip1 = hintText;
        tv_tip2 = noVipHintText;
        bottom_tool_view = bottomToolView;
        back_iv = ivBack;
        copy_btn = findViewById(R.id.tv_go_record);
        float_small = ivFloating;
        pause_img = pauseButton;
        bottom_tool1_layout = bottomTool1Layout;
        mark_btn = markButton;
        tool_text1 = tvFloating;
        tool_text2 = tvSize;
        tool_text3 = tvGougou;
        ic_play = playButton;
        ic_gouguo = gougouIcon;
        edit_name_layout = editNameLayout;
        mode_layout = modeLayout;
        ic_translate_hint = ivTranslateHint;
        save_layout = saveLayout;
        mark_view = markView;
        default_img = defaultIcon;
        mark_count_tv = markCountText;
        free_trial = freeTrialLayout;
        // tv_content and controlText are the language label; photo_btn and controlIcon are the
        // sound-source button.
        tv_content = controlText = contentView;
        photo_btn = controlIcon = exportButton;
        controlLayout = basePlayLayout;
        ic_scroll_bottom = scrollBottomIcon;
        scroll = scrollView;
        scroll2 = scrollView2;
        // resultText and resultScrollView are the page's translation pane and its scroller, which
        // appendResult writes to and scrolls.
        resultText = outputTextView;
        resultScrollView = scrollView2;
    }

    @Override
    public void updateViewsForLogin() {
        // The login hook runs the same update as showLoginView.
        showLoginView();
    }

    /** Recognition again on the chosen platform (while the page is not in record-only mode). */
    public void proceed() {
        presenter.startRecognize(enginePlatform);
    }

    /** The system page where the draw-over-other-apps permission is granted. */
    public void openPermissionSettings() {
        startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())));
    }

    /** The start button while recording: the recording, its timer and recognition pause. */
    public void onParagraphRecordClick() {
        stopRecording();
    }

    /**
     * The retry flow pauses through this, which stops the timer and the recorder.
     */
    public void stopRecordingSession() {
        stopRecording();
    }

    /** Recording goes on without recognition: the end-of-transcription prompt. */
    public void startRecordingSession() {
        showSessionEndDialog();
    }

    /**
     * Stops recognition on the current engine while the recording goes on.
     */
    public void stopRecognition() {
        presenter.stopRecognition(enginePlatform);
    }

    /** After a language change: the floating subtitles again. */
    public void startRecognition() {
        showFloatingWindow();
    }

    /**
     * Goes through checkOverlayPermission, which opens the window once permission is granted.
     */
    public void showFloatingWindow() {
        checkOverlayPermission();
    }

    /** No draw-over-apps permission yet: the dialog that explains it and opens its settings page. */
    public void requestFloatPermission() {
        showOpenPermissionDialog();
    }

    /**
     * Only the scroll listeners need installing once the views are bound.
     */
    public void initToolbar() {
        bindScrollListeners();
    }

    /**
     * Each new sentence triggers a full render.
     */
    public void refreshSentences() {
        renderResults();
    }

    /**
     * The mark highlight is redrawn after the one-second delay of refreshSentenceHtml.
     */
    public void refreshMarkButtons() {
        refreshSentenceHtml();
    }

    /**
     * The recorder finished its take: saved, unless it was stopped only to switch the sound
     * source (isfirst cleared), where it resumes.
     */
    public void onRecordingFinished() {
        // Skipping once and resetting the flag means only the stop made for a source switch is
        // exempt; the next FINISH saves.
        if (!isfirst) {
            isfirst = true;
            return;
        }
        saveAndFinish();
    }

    // ---- static accessors the pieces call ----

    public static EditText getContentEdit(RealTimeAsrV1Activity a) {
        return a.contentEdit;
    }

    public static TextView getCountText(RealTimeAsrV1Activity a) {
        return a.resultNumText;
    }

    public static ScrollBottomScrollView getActiveScroll(RealTimeAsrV1Activity a) {
        // Always the main pane, whatever is showing.
        return a.scrollView;
    }

    public static ScrollBottomScrollView getScrollView(RealTimeAsrV1Activity a) {
        return a.scrollView;
    }

    public static ScrollBottomScrollView getScrollView2(RealTimeAsrV1Activity a) {
        return a.scrollView2;
    }

    public static ScrollBottomScrollView getLiveScroll(RealTimeAsrV1Activity a) {
        return a.scrollView2;
    }

    public static ScrollBottomScrollView getTranscriptScroll(RealTimeAsrV1Activity a) {
        return a.transcriptScroll;
    }

    public static void setTranscriptScroll(RealTimeAsrV1Activity a, View v) {
        a.transcriptScroll = (ScrollBottomScrollView) v;
    }

    public static ScrollBottomScrollView getTranslationScroll(RealTimeAsrV1Activity a) {
        return a.translationScroll;
    }

    public static void setTranslationScroll(RealTimeAsrV1Activity a, View v) {
        a.translationScroll = (ScrollBottomScrollView) v;
    }

    public static void scrollDownFrom(RealTimeAsrV1Activity a, ScrollView v, int num) {
        a.scrollDown(v, num);
    }

    public static void scrollTo(RealTimeAsrV1Activity a, ScrollView v, int num) {
        a.scrollDown(v, num);
    }

    public static void configureScroll(RealTimeAsrV1Activity a, ScrollView v, int num) {
        a.scrollDown(v, num);
    }

    /** The floating window's transcript line. */
    public static void setFloatHintText(RealTimeAsrV1Activity a, View v) {
        // Four fields name the floating transcript line. floatVisible follows whether a view or
        // null is passed, and getContentLayout depends on it.
        a.hintText2 = a.floatStatusText = a.tv_msg = (TextView) v;
        a.floatVisible = v != null;
    }

    public static TextView getFloatHintView(RealTimeAsrV1Activity a) {
        return a.hintText2;
    }

    public static TextView getHintText(RealTimeAsrV1Activity a) {
        return a.hintText2;
    }

    /** The floating window's translation line. */
    public static void setSubHintText(RealTimeAsrV1Activity a, View v) {
        // Four fields name the floating translation line, and passing null clears all of them.
        a.subHintText = a.floatTranslateText = a.statusSubText = a.tv_ts = (TextView) v;
    }

    public static TextView getSubHintText(RealTimeAsrV1Activity a) {
        return a.subHintText;
    }

    /** The page's translation pane. */
    public static TextView getHintText2(RealTimeAsrV1Activity a) {
        return a.outputTextView;
    }

    public static TextView getPreviewView(RealTimeAsrV1Activity a) {
        return a.outputTextView;
    }

    public static void setTitleLayout(RealTimeAsrV1Activity a, View v) {
        a.floatTitleLayout = (RelativeLayout) v;
    }

    public static void setContentLayout(RealTimeAsrV1Activity a, View v) {
        a.floatContentLayout = (LinearLayout) v;
    }

    /** The floating window's content while it shows, else the page's. */
    public static LinearLayout getContentLayout(RealTimeAsrV1Activity a) {
        return a.floatContentLayout != null && a.floatVisible ? a.floatContentLayout : a.contentLayout;
    }

    public static RelativeLayout getErrorLayout(RealTimeAsrV1Activity a) {
        return a.errorLayout;
    }

    public static void setErrorLayout(RealTimeAsrV1Activity a, View v) {
        // errorLayout and floatEndLayout are the same floating notice.
        a.errorLayout = a.floatEndLayout = (RelativeLayout) v;
    }

    public static ImageView getFinishIcon(RealTimeAsrV1Activity a) {
        return a.floatFinishIcon;
    }

    public static void setFinishIcon(RealTimeAsrV1Activity a, View v) {
        a.floatFinishIcon = (ImageView) v;
    }

    public static ImageView getHomeIcon(RealTimeAsrV1Activity a) {
        return a.floatHomeIcon;
    }

    public static void setHomeIcon(RealTimeAsrV1Activity a, View v) {
        a.floatHomeIcon = (ImageView) v;
    }

    public static LinearLayout getHeaderLayout(RealTimeAsrV1Activity a) {
        return a.contentLayout;
    }

    public static LinearLayout getRootLayout(RealTimeAsrV1Activity a) {
        return a.contentLayout;
    }

    public static ImageView getRecordLayout(RealTimeAsrV1Activity a) {
        return a.playButton;
    }

    public static ImageView getRecordButton(RealTimeAsrV1Activity a) {
        return a.playButton;
    }

    /** The floating-subtitles button. */
    public static LinearLayout getStartLayout(RealTimeAsrV1Activity a) {
        return a.toolbarLayout;
    }

    public static LinearLayout getToolbarLayout(RealTimeAsrV1Activity a) {
        return a.toolbarLayout;
    }

    public static LinearLayout getMarginLayout(RealTimeAsrV1Activity a) {
        return a.freeTrialLayout;
    }

    /** The scroll-to-bottom button, shown while the user reads further up. */
    public static ImageView getOverlayMask(RealTimeAsrV1Activity a) {
        return a.scrollBottomIcon;
    }

    /**
     * Returns elapsedSeconds, which the touch handlers use to tell whether recording has begun.
     */
    public static int getCurrentSpeaker(RealTimeAsrV1Activity a) {
        return a.elapsedSeconds;
    }

    /**
     * Writes elapsedSeconds back. The first-use tip passes the current value, so nothing changes.
     */
    public static void setCurrentSpeaker(RealTimeAsrV1Activity a, int value) {
        a.elapsedSeconds = value;
    }

    public static LinearLayout getSpeakerBar(RealTimeAsrV1Activity a) {
        return a.llTipBar;
    }

    public static TextView getNoVipHintView(RealTimeAsrV1Activity a) {
        return a.noVipHintText;
    }

    public static TextView getTrialTipView(RealTimeAsrV1Activity a) {
        return a.noVipHintText;
    }

    public static TextView getSubHintView(RealTimeAsrV1Activity a) {
        return a.hintText;
    }

    public static TextView getHintView(RealTimeAsrV1Activity a) {
        return a.hintText;
    }

    public static TextView getSoundSizeText(RealTimeAsrV1Activity a) {
        return a.audioStatusText;
    }

    public static boolean isSoundSizeShown(RealTimeAsrV1Activity a) {
        return a.soundSizeShown;
    }

    public static TextView getLangTextView(RealTimeAsrV1Activity a) {
        return a.contentView;
    }

    public static TextView getLanguageLabel(RealTimeAsrV1Activity a) {
        return a.contentView;
    }

    public static LangSelectV1Pop getLangPopup(RealTimeAsrV1Activity a) {
        return a.langPopup;
    }

    public static ToolFloatingV1Popup getToolFloatingPopup(RealTimeAsrV1Activity a) {
        return a.toolPopup;
    }

    public static ToolFloatingV1Popup getToolPopup(RealTimeAsrV1Activity a) {
        return a.toolPopup;
    }

    public static ConfirmDialog getConfirmDialog(RealTimeAsrV1Activity a) {
        return a.retryDialog;
    }

    public static HintDialog getErrorDialog(RealTimeAsrV1Activity a) {
        return a.errorDialog;
    }

    public static LiveSession getLiveSession(RealTimeAsrV1Activity a) {
        return a.trialEndedDialog;
    }

    public static AudioRecorder getRecorder(RealTimeAsrV1Activity a) {
        return a.recorder;
    }

    public static List<RealTimeTextBean> getSentenceList(RealTimeAsrV1Activity a) {
        return a.sentenceList;
    }

    public static List<RealTimeTextBean> getRecordList(RealTimeAsrV1Activity a) {
        return a.sentenceList;
    }

    /** Failed translations in a row (translation stops at 3). */
    public static int getSegmentCount(RealTimeAsrV1Activity a) {
        return a.errorCount;
    }

    public static void setTranslateFailCount(RealTimeAsrV1Activity a, int count) {
        a.errorCount = count;
    }

    public static int getReceivedCount(RealTimeAsrV1Activity a) {
        return a.freeTranslateCount;
    }

    public static int getTotalCount(RealTimeAsrV1Activity a) {
        return a.freeTranslateLimit;
    }

    public static int getTranslateUsed(RealTimeAsrV1Activity a) {
        return a.freeTranslateCount;
    }

    public static int getTranslateLimit(RealTimeAsrV1Activity a) {
        return a.freeTranslateLimit;
    }

    public static int getFreeUsageCount(RealTimeAsrV1Activity a) {
        return a.freeTranslateCount;
    }

    public static int getFreeUsageLimit(RealTimeAsrV1Activity a) {
        return a.freeTranslateLimit;
    }

    public static int getDisplayMode(RealTimeAsrV1Activity a) {
        return a.displayMode;
    }

    public static void setDisplayMode(RealTimeAsrV1Activity a, int mode) {
        a.displayMode = mode;
    }

    /** The recorder's state (1 recording, 2 paused, 3 finished) on the page. */
    public static void updateModeViews(RealTimeAsrV1Activity a, int state) {
        a.updateRecordState(state);
    }

    public static int getLanguageMode(RealTimeAsrV1Activity a) {
        return a.languageMode;
    }

    public static void setLanguageMode(RealTimeAsrV1Activity a, int mode) {
        a.languageMode = mode;
    }

    public static boolean isRecording(RealTimeAsrV1Activity a) {
        return a.isRecording;
    }

    public static void setRecording(RealTimeAsrV1Activity a, boolean recording) {
        a.isRecording = recording;
    }

    public static boolean isLiveTranslate(RealTimeAsrV1Activity a) {
        return a.isRecording;
    }

    public static void setRecordingState(RealTimeAsrV1Activity a, boolean started) {
        a.recognitionStarted = started;
    }

    public static boolean isRecordingStarted(RealTimeAsrV1Activity a) {
        return a.recognitionStarted;
    }

    public static void resetRecordState(RealTimeAsrV1Activity a) {
        a.recognitionStarted = false;
    }

    public static boolean isRecordingFinished(RealTimeAsrV1Activity a) {
        return a.finished;
    }

    /** Record only: recognition is over for this recording. */
    public static void setFinished(RealTimeAsrV1Activity a, boolean finished) {
        a.finished = finished;
    }

    /**
     * Writes finished; true means record only.
     */
    public static void setRunning(RealTimeAsrV1Activity a, boolean recordOnly) {
        a.finished = recordOnly;
    }

    public static boolean isMaxTimeCache(RealTimeAsrV1Activity a) {
        return a.finished;
    }

    /** Audio is not sent to the recognizer in record-only mode. */
    public static boolean isAudioSuspended(RealTimeAsrV1Activity a) {
        return a.finished;
    }

    public static void setReconnecting(RealTimeAsrV1Activity a, boolean reconnecting) {
        a.isReconnecting = reconnecting;
    }

    public static void setEngineRestartPending(RealTimeAsrV1Activity a, boolean pending) {
        a.engineRestartPending = pending;
    }

    public static boolean isSessionActive(RealTimeAsrV1Activity a) {
        return a.isSessionActive;
    }

    public static boolean isPendingSession(RealTimeAsrV1Activity a) {
        return a.pendingSession;
    }

    public static boolean isFirstFloatingWindow(RealTimeAsrV1Activity a) {
        return a.firstFloatingWindow;
    }

    public static boolean shouldAutoStart(RealTimeAsrV1Activity a) {
        return a.isListening;
    }

    /** The user holds the transcript: it stops following the newest text. */
    public static void setUserTouching(RealTimeAsrV1Activity a, boolean touching) {
        a.isAutoScroll = a.autoScrollMain = a.isUserTouch = touching;
    }

    public static boolean isUserTouching(RealTimeAsrV1Activity a) {
        return a.isAutoScroll;
    }

    public static void setSetTopTitle(RealTimeAsrV1Activity a, boolean touching) {
        setUserTouching(a, touching);
    }

    public static void setUserTouchingLive(RealTimeAsrV1Activity a, boolean touching) {
        a.isAutoScroll2 = a.autoScrollSecondary = touching;
    }

    public static boolean isUserTouchingLive(RealTimeAsrV1Activity a) {
        return a.isAutoScroll2;
    }

    public static void setBarInit(RealTimeAsrV1Activity a, boolean touching) {
        setUserTouchingLive(a, touching);
    }

    /**
     * True while the translation pane is held, which stops appendResult from scrolling it.
     */
    public static boolean isScrollingNow(RealTimeAsrV1Activity a) {
        return a.isAutoScroll2;
    }

    public static String getStatusText(RealTimeAsrV1Activity a) {
        return a.statusText;
    }

    public static void setStatusText(RealTimeAsrV1Activity a, String text) {
        a.statusText = text;
    }

    /**
     * Only updates asrLangCode; the preference write goes through LanguageBeanHelper.
     */
    public static void persistLanguage(RealTimeAsrV1Activity a, String code) {
        a.asrLangCode = code;
    }

    public static void updateLanguageCode(RealTimeAsrV1Activity a, String code) {
        a.asrLangCode = code;
    }

    public static int getLangSelectCount(RealTimeAsrV1Activity a) {
        return a.languageRefreshState;
    }

    /** The floating language bar shows the languages just chosen. */
    public static void refreshPopupLanguage(RealTimeAsrV1Activity a, int mode) {
        if (a.toolPopup != null) {
            a.toolPopup.updateLanguages(a.onlyLiveLang, a.liveTranslateFromLang, a.liveTranslateToLang);
        }
    }

    /** Limits and colours follow the newly chosen language and mode. */
    public static void refreshLanguageUi(RealTimeAsrV1Activity a) {
        a.refreshMaxTime();
        a.applyTheme(a.currentMode);
    }

    public static void refreshLanguageView(RealTimeAsrV1Activity a) {
        refreshLanguageUi(a);
    }

    public static void reloadLanguageList(RealTimeAsrV1Activity a, LanguageListBean list) {
        a.onLanguageListLoaded(list);
    }

    /** "More languages" on the floating bar: the full language picker. */
    public static void restartLanguageFlow(RealTimeAsrV1Activity a) {
        a.showLangSelectPop();
    }

    public static void openTranslatePop(RealTimeAsrV1Activity a, int tab, LanguageListBean data, String single, String from) {
        a.showTranslateLangPop(tab, data, single, from);
    }

    public static void handleRealTimeText(RealTimeAsrV1Activity a, RealTimeTextBean bean, int round) {
        a.addSentence(bean, round);
    }

    /**
     * Stores the translation on the sentence, so saveRecord's JSON includes it, then shows it.
     */
    public static void applyTranslation(RealTimeAsrV1Activity a, RealTimeTextBean bean, String text) {
        bean.setTransResult(text);
        a.appendResult(bean, text);
    }

    public static void onTranslateError(RealTimeAsrV1Activity a, Throwable e) {
        a.handleTranslateError(e);
    }

    public static void showError(RealTimeAsrV1Activity a, String state, String desc, int code) {
        a.showRecognizeError(state, desc, code);
    }

    public static void showDialog(RealTimeAsrV1Activity a, String title, boolean showClose, boolean showConfirm,
                                  boolean showCancel, String subTitle) {
        a.showTrialEndedDialog(title, showClose, showConfirm, showCancel, subTitle);
    }

    public static void showLimitDialog(RealTimeAsrV1Activity a, String title, boolean showClose, boolean showConfirm,
                                       boolean showCancel, String subTitle) {
        a.showTrialEndedDialog(title, showClose, showConfirm, showCancel, subTitle);
    }

    public static void showLoginPrompt(RealTimeAsrV1Activity a) {
        a.llLoginPrompt.setVisibility(View.VISIBLE);
    }

    /** The first floating window: how to get back to the page. */
    public static void showFirstUseTip(RealTimeAsrV1Activity a) {
        showToast("双击字幕返回页面");
    }

    /** No sound reaches the recorder: paused, with the retry prompt. */
    public static void onNoSignal(RealTimeAsrV1Activity a) {
        a.showRetryDialog();
    }

    /** Retry after the no-sound pause: the recording and recognition go on. */
    public static void setRetryMode(RealTimeAsrV1Activity a, int languageMode) {
        a.onRecordEvent(2);
    }

    public static void restartRecording(RealTimeAsrV1Activity a) {
        a.onRecordEvent(2);
    }

    public static void restartVoice(RealTimeAsrV1Activity a) {
        a.onRecordEvent(2);
    }

    /** Whole seconds recorded: the paused spans plus the running one. */
    public static int nextTimerSeconds(RealTimeAsrV1Activity a) {
        // Example: elapsedMillis 2350 with 1200 ms since the start gives (2350 + 1200 + 500) /
        // 1000 = 4. The added 500 rounds to the nearest second.
        return (int) ((a.elapsedMillis + SystemClock.elapsedRealtime() - a.startTimeMillis + 500) / 1000);
    }
}
