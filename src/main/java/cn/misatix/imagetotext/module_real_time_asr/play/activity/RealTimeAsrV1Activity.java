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

import helper.AudioConfig2;
import helper.HintDialog;
import helper.LiveSession;
import helper.SpeechHelper;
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

import events.EventHub;
import recorder.AudioRecorder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mvp.RealTimePresenter;

import base.BaseActivity;
import dialog.ConfirmDialog;
import popup.EnableDialog;

import contract.AsrContract;
import res.AppResources;

public class RealTimeAsrV1Activity extends BaseActivity<RealTimePresenter>
        implements AsrContract.View, View.OnClickListener {
    public LinearLayout topBarLayout;
    public int languageMode;
    public LinearLayout langBarLayout;
    public LinearLayout markLayout;
    public int enginePlatform;
    public LottieAnimationView leftAnimation;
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
    public int freeTranslateCount;
    public TextView fileTimeText;
    public int freeTranslateLimit;
    public LinearLayout translateLayout;
    public int freeTimeLimit;
    public LinearLayout menuLayout;
    public TextView markCountText;
    public int recordMaxTime;
    public ImageView backIcon;
    public TextView markButton;
    public int maxVoiceTime;
    public TextView floatingText;
    public int onlyRecordSeconds;
    public LinearLayout fontSizeLayout;
    public String languageListJson;
    public boolean isRecording;
    public boolean autoScrollMain;
    public boolean autoScrollSecondary;
    public String audioFilePath;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public AudioRecorder presenter;
    public livevoiceBean.PlatformConfig platformConfig;
    public String lineFeedTypeStr;
    public int errorCount;
    public TextView audioStatusText;
    public int lastSeconds;
    public String recordName;
    public ImageView floatingIcon;
    public int cancelCount;
    public TextView resultNumText;
    public boolean isListening;
    public TextView durationTimeText;
    public int errorCode;
    public ConfirmDialog retryDialog;
    public RelativeLayout rootLayout;
    public TextView resultTimeText;
    public int frameCount;
    public boolean isSessionActive;
    public ImageView guideImage;
    public LinearLayout shareLayout;
    public ImageView scrollBottomIcon;
    public TextView sizeText;
    public int lineFeedType;
    public RelativeLayout panelLayout;
    public LinearLayout exportLayout;
    public TextView goVip1Text;
    public TextView goVip2Text;
    public int soundSizeCount;
    public TextView hintText2;
    public TextView subHintText;
    public boolean isFontSizeShown;
    public boolean isRetryPending;
    public RelativeLayout moreLangLayout;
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
    public AudioConfig2 audioConfig;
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
    public boolean finished;
    public EditSizePop sizePop;
    public TextView titleText;
    public LinearLayout bottomToolLayout;
    public int textSizeValue;
    public EditSizeNewPop sizeNewPop;
    public ScrollBottomScrollView scrollView;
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
     * The title's month-day suffix is taken once, when the activity object is created.
     */
    public String defaultTitle = "实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
    public int displayMode = 0;
    public List<RealTimeTextBean> sentenceList = new ArrayList<>();
    public boolean paused = false;
    public boolean autoSave = false;
    public boolean translateEnabled = true;
    public final EventHub eventHub = EventHub.getDefault();
    public long startTime = 0L;
    public int elapsedSeconds = 0;
    public long startTimeMillis = 0L;
    public long pauseTimeMillis = 0L;
    public long elapsedMillis = 0L;
    public int tickCount = 0;
    /**
     * Starts at creation time, so the first click interval is measured from when the activity was
     * built.
     */
    public long lastClickTime = System.currentTimeMillis();
    public boolean isReconnecting = false;
    public boolean hasSwitch = false;
    public boolean restartEnabled = true;
    public boolean vipCheckPending = true;
    public int currentMode = -1;
    public int retryCount = 1;
    public boolean timerEnabled = true;
    public String asrLangCode = "zh";
    public List<MarkTimeBean> markList = new ArrayList<>();
    public boolean systemSourceActive = false;
    public boolean autoLineBreak = false;
    public int charTotal = 0;
    public int wordTotal = 0;

    /**
     * Calls proceed only while the activity has not been marked finished.
     */
    private void startIfNotFinished() {
        if (!finished) {
           proceed();
        }
    }

    /**
     * Starts the hide_to_top animation on the view and then makes it visible.
     */
    public static void showFromTop(View view) {
        Animation hideAnimation = AnimationUtils.loadAnimation(view.getContext(), AppResources.anim.hide_to_top);
        view.startAnimation(hideAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds both panes from the whole sentence list on each call, wrapping each sentence in a
     * colored span, and updates the character counter.
     */
    public final void renderResults() {
        // The total accumulates across the loops below, so it must start from zero on every
        // render.
        charTotal=0;
        try {
            StringBuilder srcHtml = new StringBuilder();
            StringBuilder translateHtml = new StringBuilder();
            // This reads the last sentence first, so an empty sentence list throws here and the
            // catch below skips all rendering, leaving the previous text on screen.
            new StringBuilder().append("listResult3=").append(new Gson().toJson(sentenceList.get(sentenceList.size() - 1).getSentences()));
            // Long transcripts only render their last 60 sentences
            if (elapsedSeconds > 10*60&&sentenceList.size()>100){
                // The window starts at size minus 60, which the size check above keeps
                // non-negative. For example, 150 sentences render indices 90 to 149.
                for (int i = sentenceList.size()-60; i < sentenceList.size(); i++) {
                    RealTimeTextBean sentenceMap = sentenceList.get(i);
                    if (sentenceMap.isFinal()) {
                        // Marked sentences get a highlighted background
                        boolean markFound = false;
                        if (markList.size() > 0) {
                            for (MarkTimeBean markBean : markList) {
                                // A mark applies only when both its start and end times equal the
                                // sentence's exactly. An overlap alone does not highlight it.
                                if (markBean.start_time == (sentenceMap.getStart_time()) && markBean.end_time == sentenceMap.getEnd_time()) {
                                    markFound = true;
                                    break;
                                }
                            }
                            if (markFound) {
                                srcHtml.append("</span> " + "<span style=\"background-color: #FBE997; color: #1B1F2B;\">").append(sentenceMap.getSentences());
                            }else {
                                srcHtml.append("</span> " + "<span style=\"color: #1B1F2B;\">").append(sentenceMap.getSentences());
                            }
                        }else {
                            srcHtml.append("</span> " + "<span style=\"color: #1B1F2B;\">").append(sentenceMap.getSentences());
                        }
                        // The lower pane gets the same sentence text. Final sentences are drawn in
                        // opaque white and partial ones in 99FFFFFF, whose 0x99 alpha is about 60%
                        // opacity, so unfinished text looks dimmer.
                        translateHtml.append("</span> " + "<span style=\"color: #ffffff;\">").append(sentenceMap.getSentences());
                    } else {
                        srcHtml.append("</span> " + "<span style=\"color: #1B1F2B;\">").append(sentenceMap.getSentences());
                        translateHtml.append("</span> " + "<span style=\"color: #99FFFFFF;\">").append(sentenceMap.getSentences());
                    }
                }
                // The character count still covers every sentence, not just the 60 rendered, so
                // the total reflects the whole transcript.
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
                new StringBuilder().append("renderResults里面更新").append(autoScrollMain);
                // The main view is scrolled down only while auto-scroll is off, recording is not
                // paused, and the visible bottom is above the edit text's height plus a 100dp
                // margin.
                if (!autoScrollMain&&scrollView.getHeight()+scrollView.getScrollY()<contentEdit.getHeight()+SizeUtils.dp2px(100)){
                    if (!paused&&!autoScrollMain){
                        scrollDown(scrollView,1);
                    }
                }
                if (hintText2!=null){
                    // The second pane is scrolled only while paused, and only when its visible
                    // bottom is above the hint text's height.
                    if (transcriptScroll.getHeight()+transcriptScroll.getScrollY()<hintText2.getHeight()){
                        if (paused){
                            scrollDown(transcriptScroll,2);
                        }
                    }
                    // The translation pane is scrolled only in mode 2.
                    if (currentMode==2){
                        if (translationScroll.getHeight() + translationScroll.getScrollY() < subHintText.getHeight()) {
                            if (paused) {
                                scrollDown(translationScroll, 2);
                            }
                        }
                    }
                }
            // Only the text and counter updates are posted to the UI thread. The HTML is built on
            // the calling thread before posting.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new StringBuilder().append("listResult4=").append(srcHtml.toString());
                    contentEdit.setText(Html.fromHtml(srcHtml.toString()), TextView.BufferType.SPANNABLE);
                    // A zero total leaves the counter's previous text in place rather than showing
                    // "0字".
                    if (charTotal!=0){
                        resultNumText.setText(charTotal+"字");
                    }
                    // When hintText2 is null, only the main transcript is updated.
                    if (hintText2!=null){
                        hintText2.setText(Html.fromHtml(translateHtml.toString()), TextView.BufferType.SPANNABLE);
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
