package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.misatix.imagetotext.module_real_time_asr.speech.AudioConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.RecognizerConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.ReplaceRules;
import cn.misatix.imagetotext.module_real_time_asr.speech.SpeechConfig;
import cn.misatix.imagetotext.module_real_time_asr.util.KeyboardUtils;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.lzf.easyfloat.enums.ShowPattern;
import config.AudioFormatConfig;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import presenter.RealTimePresenter;
import bus.EventBus;
import base.BaseActivity;
import contract.AsrCallbacks;
import contract.AsrContract;
import event.ElapsedTimeEvent;
import floatanim.FloatWindowAnimator;
import floatcallback.FloatWindowCallbacks;
import floatwindow.FloatWindow;
import nullability.NotNullParam;
import nullability.NullableParam;
import recorder.AudioRecorder;
import resources.AppResources;

public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.View, View.OnClickListener,SpeechEngine.SpeechListener {

    /**
     * This is computed once when the activity is constructed, so an instance alive across midnight
     * keeps the earlier month-day.
     */
    public String defaultTitle = "实时转写 "+ TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
    public final AudioRecorder recorder = AudioRecorder.getInstance();
    //语音识别引擎对象
    public SpeechEngine speechEngine;
    public Timer timer;
    public int elapsedSeconds = 0;
    public long elapsedBase = 0L;
    public long lastSpeechTimeMs = 0L;
    public int langMode = -1;
    public List<String> contextList;
    public List<String> hotWordList;
    /**
     * This is static, so it is shared by every instance of this activity.
     */
    public static String hotWord;
    public String audioFilePath;
    public String accessToken;
    public int maxLength;
    public int recordSeconds;
    public liveSupportLangConfigBean.LiveSupportLang.Value langValue;
    public String currentCodeId;
    public TextView hintText;
    public TextView errorText;
    public TimerTask elapsedTimerTask;
    public boolean trialEnded;
    public boolean finalResultSent;
    public LinearLayout contentLayout2;
    public boolean floatingShowing;

    /**
     * State 2 resumes the existing recording. State 0 starts a new file at audioFilePath and saves
     * a record stamped with the current time. Other states touch neither, but every state
     * reapplies the theme and restarts the timer.
     */
    public final void onStateChanged(int newState) {


        switch (newState) {
            case 2:
                recorder.resumeRecord();
                break;
            case 0:
                recorder.startRecord(audioFilePath);
                saveRecord(System.currentTimeMillis(), defaultTitle);
                break;
        }
        switchTheme(langMode);
        restartTimer();

        // Usage is logged only before the trial ends and once a language is chosen. Platform "hs"
        // logs type 2, while "yt" and any other platform log type 1.
        if (!trialEnded && langValue != null) {
            if (langValue.getPlatform().equals("yt")) {
                mPresenter.startUsageRecord(currentCodeId,1);

            }else if (langValue.getPlatform().equals("hs")) {
                mPresenter.startUsageRecord(currentCodeId,2);

            }else {
                mPresenter.startUsageRecord(currentCodeId,1);

            }

        }

    }

    public int getVisibleHeight(ScrollView scrollView) {
        final int visibleHeight = scrollView.getHeight();
        int[] location = new int[2];
        scrollView.getLocationOnScreen(location);
        int y = location[1];
        Display display = getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        int screenBottom = outPoint.y;
        // This clamps the height to the part above the screen bottom. For example, a 1200 px view
        // whose top is at y=1000 on a 1920 px screen gives min(1200, 920) = 920.
        int trueHeight = Math.min(visibleHeight, screenBottom - y);
        return trueHeight;

    }

    /**
     * A cancelled Timer cannot schedule again, so every restart builds a new Timer and a new task
     * after cancelling the old ones. This keeps only one ticking task alive per activity.
     */
    public final void restartTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (elapsedTimerTask != null) {
            elapsedTimerTask.cancel();
            elapsedTimerTask = null;
        }

        timer = new Timer();
        elapsedTimerTask =  new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own background thread, not the UI thread, so
                // subscribers to ElapsedTimeEvent must handle the thread switch themselves.
                EventBus.getDefault().post(new ElapsedTimeEvent(getElapsedSeconds(RealTimeAsrTActivity.this)));
            }
        };

        long now = SystemClock.elapsedRealtime();
        // Each restart also counts as fresh speech activity for lastSpeechTimeMs.
        lastSpeechTimeMs=now;

        // The first tick waits for the part of a second left over from elapsedBase, and later
        // ticks follow every 1000 ms. For example, an elapsedBase of 2350 gives a first tick after
        // 350 ms. A negative elapsedBase gives a negative delay, which Timer.schedule rejects with
        // IllegalArgumentException.
        timer.schedule(elapsedTimerTask,  elapsedBase%1000, 1000);
    }

    /**
     * The context and hot-word lists are replaced with new empty lists on every build, so earlier
     * entries never carry over. Language, scene, VAD and the 16000 Hz rate are fixed.
     */
    public final RecognizerConfig buildRecognizer() {
        this.contextList = new ArrayList<>();
        this.hotWordList = new ArrayList<>();
        ReplaceRules replaceRules = ReplaceRules.newBuilder()
                .build();
        if (hotWord!=null){
            if (hotWordList.size()>0){
                // Sources and targets pair by index, so the targets list matches the hot-word
                // count and repeats the single hotWord. For example, 3 hot words give 3 copies.
                ArrayList<String> hotwordsTargetList = new ArrayList<>(Collections.nCopies(hotWordList.size(), hotWord));
                replaceRules = ReplaceRules.newBuilder()
                        .setSources(hotWordList)
                        .setTargets(hotwordsTargetList)
                        .build();
            }
        }

        SpeechConfig speechConfig = SpeechConfig.newBuilder()
                .setVadDisabled(false)
                .setLanguage(SpeechConfig.Language.MANDARIN)//语言
                .setScene(SpeechConfig.Scene.GENERALSCENE)//识别场景
                .setMode(0)
                .setHotWords(hotWordList)
                .setContexts(contextList)
                .setReplaceRules(replaceRules)
                .build();
        AudioConfig audioConfig = AudioConfig.newBuilder()
                .setSampleRate(16000)
                .build();

        RecognizerConfig recognizerConfig = RecognizerConfig.newBuilder()
                .setSpeechConfig(speechConfig)
                .setAudioConfig(audioConfig)
                .build();
        return recognizerConfig;
    }

    /**
     * The early return means the usage report below runs at most once per engine, because the
     * engine is cleared right after the stop directive.
     */
    public final void stopSpeech() {
        if (speechEngine==null) return;
        if (speechEngine != null) {
            speechEngine.sendDirective(1100, "");
            speechEngine=null;
        }

        // finalResultSent ensures the used time is reported only once. For example, 300 elapsed,
        // 120 maxLength and 60 recordSeconds report 120 seconds.
        if (!finalResultSent) {
            new StringBuilder().append(elapsedSeconds).append("==").append(maxLength).append("==").append(recordSeconds);
            new StringBuilder().append(elapsedSeconds-maxLength-recordSeconds).append("");
            mPresenter.reportUsedTime(elapsedSeconds-maxLength-recordSeconds,accessToken, currentCodeId);

            addTryUsedTime("hs",elapsedSeconds-maxLength-recordSeconds);
            recordSeconds = 0;
            finalResultSent = true;
        }
        // The type-2 usage stop is sent on every call that reaches here, even when the final
        // result was already sent.
        mPresenter.stopUsageRecord(currentCodeId,2);

    }


    public void requestOverlayPermission() {
        // 1. 判断版本（大于等于23）
        if (Build.VERSION.SDK_INT >= 23) {

            // Only API 23 and above reach this branch. On older versions the method does nothing
            // and no overlay is shown.
            PermissionUtils.K(new PermissionUtils.SimpleCallback() {
                // 绑定悬浮窗中的控件
                private void bindSuspendedView(View view) {
                    setHintText(RealTimeAsrTActivity.this, (TextView) view.findViewById(AppResources.id.tv_msg));
                    setErrorText(RealTimeAsrTActivity.this, (TextView) view.findViewById(AppResources.id.tv_msg_tra));
                    setTitleLayout(RealTimeAsrTActivity.this, (RelativeLayout) view.findViewById(AppResources.id.rl_title));
                    setContentLayout(RealTimeAsrTActivity.this, (LinearLayout) view.findViewById(AppResources.id.ll_content));
                    setFloatScrollView(RealTimeAsrTActivity.this, (ScrollBottomScrollView) view.findViewById(AppResources.id.sl_view));
                    setFloatTranslationScrollView(RealTimeAsrTActivity.this, (ScrollBottomScrollView) view.findViewById(AppResources.id.sl_view_fy));
                    setTipLayout(RealTimeAsrTActivity.this, (RelativeLayout) view.findViewById(AppResources.id.re_tis));
                    setFinishButton(RealTimeAsrTActivity.this, (ImageView) view.findViewById(AppResources.id.im_finsh));
                    setHomeButton(RealTimeAsrTActivity.this, (ImageView) view.findViewById(AppResources.id.im_home));
                    // 3 秒后隐藏标题栏
                    getFloatText(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getTitleLayout(RealTimeAsrTActivity.this).setVisibility(View.INVISIBLE);
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getContentLayout(RealTimeAsrTActivity.this).getLayoutParams();
                            layoutParams.topMargin = 0;
                            getContentLayout(RealTimeAsrTActivity.this).setLayoutParams(layoutParams);
                        }
                    }, 3000L);
                    getFloatText(RealTimeAsrTActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Two taps within 500 ms return to the app and close the overlay. A
                            // single tap toggles the title, and showing it restores full opacity.
                            if (isDoubleClick(500)) {
                                KeyboardUtils.moveAppToFront(RealTimeAsrTActivity.this);
                                FloatWindow.dismiss();
                                // The hint and error views are cleared after dismissal so later
                                // updates do not write into the closed overlay.
                                setHintText(RealTimeAsrTActivity.this, null);
                                setErrorText(RealTimeAsrTActivity.this, null);
                            } else if (getTitleLayout(RealTimeAsrTActivity.this).getVisibility() == View.VISIBLE) {
                                getTitleLayout(RealTimeAsrTActivity.this).setVisibility(View.INVISIBLE);
                            } else {
                                getTitleLayout(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
                                getTitleLayout(RealTimeAsrTActivity.this).setAlpha(1.0F);
                            }
                        }
                    });
                    getFinishButton(RealTimeAsrTActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FloatWindow.dismiss();
                            setHintText(RealTimeAsrTActivity.this, null);
                            setErrorText(RealTimeAsrTActivity.this, null);
                        }
                    });
                    getHomeButton(RealTimeAsrTActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KeyboardUtils.moveAppToFront(RealTimeAsrTActivity.this);
                            FloatWindow.dismiss();
                            setHintText(RealTimeAsrTActivity.this, null);
                            setErrorText(RealTimeAsrTActivity.this, null);
                        }
                    });
                    // The overlay starts with a copy of the main input, so text entered earlier
                    // appears immediately.
                    getFloatText(RealTimeAsrTActivity.this).setText(getInputText(RealTimeAsrTActivity.this).getText().toString());
                    scrollContent(RealTimeAsrTActivity.this, getFloatScrollView(RealTimeAsrTActivity.this), 2);
                    // The translation pane is only shown in mode 2. Other modes use GONE so the
                    // pane takes no space.
                    if (langMode == 2) {
                        getFloatTranslationScrollView(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
                        getFloatTranslationText(RealTimeAsrTActivity.this).setText(getTranslationText(RealTimeAsrTActivity.this).getText().toString());
                        scrollContent(RealTimeAsrTActivity.this, getFloatTranslationScrollView(RealTimeAsrTActivity.this), 2);
                    } else {
                        getFloatTranslationScrollView(RealTimeAsrTActivity.this).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onGranted() {
                    // The app goes to the background before the overlay opens. The flag is set
                    // ahead of show() and set again in onShow.
                    moveTaskToBack(true);//压到后台
                    // 权限获取成功，则打开悬浮窗
                    floatingShowing = true;
                    FloatWindow.with(RealTimeAsrTActivity.this)
                            .setLayout(AppResources.layout.activity_suspended_window, view -> bindSuspendedView(view))
                            .registerCallbacks(new FloatWindowCallbacks() {

                                @Override
                                public void onHide(@NotNullParam View view) {

                                }

                                @Override
                                public void onCreated(boolean isCanceled, @NullableParam String reason, @NullableParam View view) {

                                }

                                @Override
                                public void onTouch(@NotNullParam View view, @NotNullParam MotionEvent motionEvent) {

                                }

                                @Override
                                public void onDragEnd(@NotNullParam View view) {

                                }

                                @Override
                                public void onDrag(@NotNullParam View view, @NotNullParam MotionEvent motionEvent) {

                                }

                                @Override
                                public void onShow(@NotNullParam View view) {
                                    floatingShowing = true;
                                }

                                @Override
                                public void dismiss() {
                                    // Recognition is only resumed on dismissal when
                                    // AudioFormatConfig is off and shouldRestart agrees.
                                    floatingShowing=false;
                                    new StringBuilder().append(!AudioFormatConfig.isEnabled()).append("==").append(shouldRestart(RealTimeAsrTActivity.this));
                                    if (!AudioFormatConfig.isEnabled() && shouldRestart(RealTimeAsrTActivity.this)){
                                        String inputStr=getInputText(RealTimeAsrTActivity.this).getText().toString();
                                        // Clearing and then restoring the same text fires any
                                        // TextWatcher on the field, even though the content ends
                                        // up unchanged.
                                        getInputText(RealTimeAsrTActivity.this).setText("");
                                        getInputText(RealTimeAsrTActivity.this).setText(inputStr);
                                        // Only this package name restarts recognition, and every
                                        // other package takes the recordOnlyOnError path.
                                        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                                            restartRecognition(RealTimeAsrTActivity.this);
                                        }else {
                                            recordOnlyOnError(RealTimeAsrTActivity.this);
                                        }
                                    }
                                }
                            })
                            .setShowPattern(ShowPattern.ALL_TIME)
                            .setMatchParent(true,false)
                            .setAnimator(new FloatWindowAnimator())
                            .setGravity(Gravity.CENTER_VERTICAL|Gravity.END, 0, 500)
                            .show();
                }

                @Override
                public void onDenied() {
                    // Denial only shows a toast and no overlay is created.
                    showToast("请开启悬浮窗权限后再进行下一步");
                }
            });

        }

    }

    /**
     * Resolve the actual visible height (in px) of an EditText inside a ScrollView,
     * taking the ScrollView's visible bounds into account.
     */
    public int getVisibleTextHeight(ScrollView scrollView, EditText editText) {
        // 0. 获取 ScrollView 在父布局中的区域
        Rect parentRect = new Rect();
        // This gives the ScrollView's bounds, which are used below to clamp the EditText's visible
        // area.
        scrollView.getHitRect(parentRect);

        // 1. 获取 EditText 的全局可见区域
        Rect visibleRect = new Rect();
        // For example, a hit rect of 100..900 and a visible rect of 50..1000 clamp to 100..900,
        // giving 800 px.
        editText.getGlobalVisibleRect(visibleRect);

        // 3. 处理 top：如果可视区域的 top 超出（低于）了 ScrollView 的 top 边界
        if (visibleRect.top < parentRect.top) {
            visibleRect.top = parentRect.top;
        }

        // 4. 处理 bottom：如果可视区域的 bottom 超出（高于）了 ScrollView 的 bottom 边界
        if (visibleRect.bottom > parentRect.bottom) {
            // 直接使用 parentRect.bottom 作为新的底部边界
            visibleRect.bottom = parentRect.bottom;
        }

        // 5. 计算调整后的区域高度
        int adjustedVisibleHeight = visibleRect.height();

        return adjustedVisibleHeight;
    }

    /**
     * The order is timer, recording, overlay, overlay views, then the engine for the current
     * platform. langValue must be non-null here, and platforms other than "yt" and "hs" stop no
     * engine.
     */
    public final void resetSession() {
        stopTimer();
        recorder.stopRecord();
        FloatWindow.dismiss();
        hintText = null;
        errorText = null;

        if (langValue.getPlatform().equals("yt")) {
            stopRecognition();
        } else if (langValue.getPlatform().equals("hs")) {
            stopSpeech();
        }

    }

    public static void noOp() {}

    @Override
    public void onNodeDetail(NodeDetail detail) {
        AsrCallbacks.onNodeDetail(this, detail);
    }

    /**
     * Engine session events are received but deliberately ignored by this screen.
     */
    @Override
    public void onSessionStarted() {}

    @Override
    public void onSessionProgress(int value) {}

    @Override
    public void onRecordData(byte[] data) {}

    @Override
    public void onSessionFinished() {}

    @Override
    public void onSessionPaused() {}

    @Override
    public void onPlaybackData(byte[] data) {}

    @Override
    public void onSessionResumed() {}

    @Override
    public void onTtsToken(TtsTokenBean bean, int type) {
        AsrCallbacks.onTtsToken(this, bean, type);
    }

    @Override
    public void onSessionStatus(int status) {}
}
