package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.content.Intent;
import android.media.AudioFormat;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppContext;
import asr.AudioRecorder;
import base.BaseActivity;
import config.AudioFormatConfig;
import contract.AsrContract;
import dialog.HintDialog;
import dialog.LiveSession;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ColorSpan;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.TimeUtils;
import com.umeng.analytics.MobclickAgent;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordTService;
import com.zlw.main.recorderlib.utils.RecordHelper;

import listener.DataListener;
import listener.SoundSizeListener;
import listener.StateListener;
import recorder.RecordManager;
import stats.StatsReporter;
import storage.LocalRecordLog;
import storage.SpUtils;
import util.ActivityRouter;
import util.FilePathUtils;
import util.TimeFormatUtils;

import java.util.Locale;

import presenter.RealTimePresenter;

import res.AppResources;

public class RealTimeAsrV1Activity extends BaseActivity<RealTimePresenter> implements AsrContract.View, View.OnClickListener {

    public ImageView ivBack, ivFloating;
    public TextView tvGougou, tvSize, tvFloating;
    public AudioRecorder presenter;

    /**
     * Number of consecutive quiet readings (above 0 and below 45 db) after which transcription
     * stops and the error layout is shown. The count is shared with negative readings and is reset
     * only by a reading of exactly 0 or of 45 db and above.
     */
    private static final int SOUND_SIZE_MAX_COUNT = 7200;
    /**
     * Number of negative readings after which the no-signal handling runs. This uses the same
     * counter as SOUND_SIZE_MAX_COUNT.
     */
    private static final int SOUND_SIZE_LESS_COUNT = 100;


    public int onlyRecordSeconds;
    public String audioFilePath;

    public boolean paused = false;
    public int freeTimeLimit;
    public int freeTrialLimit;
    public int recordMaxTime;
    public String statusText;
    public boolean vipCheckPending = true;

    public final RecordManager recorder = RecordManager.getInstance();

    public int elapsedSeconds = 0;
    public boolean isRecording = false;



    public int enginePlatform;

    public int maxVoiceTime;


    public boolean timerEnabled = true;
    public int lastSeconds;

    public int soundSizeCount;

    public HintDialog busyDialog;

    public LiveSession authPresenter;
    public int displayMode = 0;
    public boolean autoSave = false;
    public boolean hasSwitchedPart = false;
    public boolean finished;
    public int maxTimeCount;
    public String defaultTitle = "实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
    public LottieAnimationView liveAnimationLeft, errorAnimation, lottieIdle;
    public ImageView gougouIcon, pauseButton, exportButton, guideImage, playButton, defaultIcon, bottomCloseIcon, ivTranslateHint, scrollBottomIcon;
    public TextView hintLabel, markButton, markCountText, sourceSoundText, outputTextView, fileNameText, fileTimeText, resultTimeText, resultNumText, hintText, noVipMsgText, noVipHintText, audioStatusText, contentView, goVip1Text, goVip2Text, hintText2, subHintText;
    public View markView, bottomToolView;
    public LinearLayout textSizeLayout, toolbarLayout, bottomTool1Layout, saveLayout, playbackBar, actionBar, placeholderLayout, editNameLayout, contentLayout, llVipTip, llLoginPrompt, llTipBar, modeLayout, freeTrialLayout, goVipLayout;
    public RelativeLayout moreLangLayout, basePlayLayout, soundSizeLayout, errorLayout;
    public EditText contentEdit;
    public ScrollBottomScrollView scrollView, scrollView2;

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (displayMode==0){ //录音转写开启不能结束
                RealTimeAsrV1Activity.this.finish();
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        paused = false;
        if (AudioFormatConfig.hasPendingUpload()) {
            mPresenter.checkLocalVoicePermission();
        }
    }




    /**
     * The recorder is set to 16-bit PCM, mono and 16000 Hz before the service starts. Each
     * setConfig call writes back the config changed by the previous one, so these three lines
     * build up a single config.
     */
    public final void startRecording() {
        recorder.setOutputDir(AppContext.getCacheDir(), true);
        recorder.setFormat(RecordConfig.RecordFormat.MP3);
        recorder.setSource(RecordConfig.SOURCE_MIC);

        recorder.setConfig(recorder.getConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recorder.setConfig(recorder.getConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
        recorder.setConfig(recorder.getConfig().setSampleRate(16000));

        // The file name is the encoded current page identifier. Two recordings started from the
        // same page therefore share a path.
        audioFilePath = FilePathUtils.newAudioDir() + AuthCode.encode(ActivityRouter.currentPage()) + ".mp3";
        RecordTService.p(this);
        setRecordCallbacks();
    }

    public final void setRecordCallbacks() {
        recorder.setStateListener(new StateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                new StringBuilder().append("onStateChange==").append(state.name());
                switch (state) {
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
                    case FINISH:
                        // On FINISH the mode becomes 3 and reconnecting is flagged. The log is
                        // saved before onRecordingFinished runs, and the recording service is
                        // stopped last.
                        setDisplayMode(RealTimeAsrV1Activity.this, 3);
                        setRecording(RealTimeAsrV1Activity.this, false);
                        setReconnecting(RealTimeAsrV1Activity.this, true);
                        LocalRecordLog.save();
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

        recorder.setSoundSizeListener(new SoundSizeListener() {
            @Override
            public void onSoundSize(int db) {
                new StringBuilder().append("onSoundSize=").append(String.format(Locale.getDefault(), "声音大小：%s db", db));
                // Quiet readings only count toward stopping. Passing the threshold marks the
                // session finished, so the timer switches to record-only counting.
                if (db > 0 && db < 45) {
                    soundSizeCount++;
                    if (soundSizeCount > SOUND_SIZE_MAX_COUNT) {

                        soundSizeCount = 0;
                        getErrorLayout(RealTimeAsrV1Activity.this).setVisibility(View.VISIBLE);
                        setFinished(RealTimeAsrV1Activity.this, true);
                        presenter.startEngine(enginePlatform);

                    }
                } else {
                    // Past the threshold, the counter is reset only when the sound-size hint is
                    // allowed to show. Otherwise it stays above 100, and onNoSignal runs again on
                    // every further negative reading.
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

                        // A reading of exactly 0 lands here too, so it clears both the hint and
                        // the counter.
                        getSoundSizeText(RealTimeAsrV1Activity.this).setVisibility(View.GONE);
                        soundSizeCount = 0;

                    }
                }

            }
        });

        recorder.setDataListener(new DataListener() {
            @Override
            public void onData(byte[] data) {
                // Audio is forwarded with its full length. Chunks that arrive while audio is
                // suspended are dropped, not buffered.
                if(!isAudioSuspended(RealTimeAsrV1Activity.this)){
                    presenter.writeAudio(data,data.length);
                }
            }
        });
    }


    @Override
    public void showTimerEvent(int seconds) {
        new StringBuilder().append("showTimerEvent_seconds:").append(seconds);
        if (!isRecording) {
            return;
        }

        elapsedSeconds = seconds;
        presenter.setElapsed(seconds);

        // Only engines 2 and 3 have a per-user tick limit. maxTimeCount counts ticks in this
        // activity, not the elapsed seconds passed in. A max time of -100 disables the check, and
        // the same value is written to user_max_time once the limit is passed.
        if ((enginePlatform == 2 || enginePlatform == 3) && !finished) {
            maxTimeCount++;
            new StringBuilder().append("max_time_hs_cache:").append(maxTimeCount).append("===").append(presenter.getMaxTime());
            if (presenter != null && maxTimeCount > presenter.getMaxTime() && presenter.getMaxTime() != -100) {
                // 超出时长：清除缓存的引擎信息
                SpUtils.put("yt_info_bean", "");
                SpUtils.put("hs_info_bean", "");
                SpUtils.put("tx_info_bean", "");
                SpUtils.put("user_max_time", -100);
                if (AudioFormatConfig.isVip()){
                    // While the busy dialog is already showing, neither the dialog nor the engine
                    // stop is repeated on later ticks.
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


        // After transcription stops, onlyRecordSeconds counts the extra record-only ticks and
        // hands them to the presenter.
        if (finished){
            onlyRecordSeconds++;
            presenter.setCount(onlyRecordSeconds);
        }




        resultTimeText.setText(TimeFormatUtils.formatSeconds(this.elapsedSeconds));

        // The progress display advances only while transcription is running.
        if(!finished){
            onElapsedSeconds(this.elapsedSeconds);
            updateProgress(this.elapsedSeconds);
        }



        new StringBuilder().append("showTimerEvent_voice_maxtime:").append(maxVoiceTime);

        // autoSave is set before the click so the save handler can tell an automatic save from a
        // user tap. This runs on every tick while elapsed exceeds maxVoiceTime.
        if (this.elapsedSeconds > maxVoiceTime) {
            autoSave = true;
            saveLayout.performClick();


        } else {
            // 仅录音逻辑
            new StringBuilder().append("showTimerEvent_onlyRecord:").append(finished);
            // In record-only mode the page shows statusText in the error area, swaps the live
            // animation for the error one and disables the language and toolbar controls. It then
            // returns before any free-time logic.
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
                errorAnimation.z();
                liveAnimationLeft.setVisibility(View.GONE);
                liveAnimationLeft.y();


                setViewEnabled(contentView, 2);
                setViewEnabled(toolbarLayout, 2);

                StatsReporter.report("", -1, -1);
                return;
            }



            // Free seconds left, for example freeTimeLimit 300 and elapsed 120 give 180. That is
            // shown as a span of 180000 ms at precision 4.
            int remainingTime = freeTimeLimit- this.elapsedSeconds;

            if (!AudioFormatConfig.isVip()) {
                if (remainingTime > 0) {
                    hintText.setText(TimeUtils.getFitTimeSpan(remainingTime * 1000L, 0L, 4));
                    noVipHintText.setText("非会员免费识别中,剩余");
                } else {
                    // When the limit equals the trial limit, the label names the free span. Any
                    // other value means the trial was already used up.
                    if(freeTimeLimit == freeTrialLimit) {
                        noVipHintText.setText("免费识别前" + TimeUtils.getFitTimeSpan(freeTimeLimit * 1000L, 0L, 4));
                    }else{
                        noVipHintText.setText("免费识别体验已用完");
                    }
                }
            }

            if (!AudioFormatConfig.isVip() && remainingTime <= 0 && !finished){
                new StringBuilder().append("showTimerEvent_fhy:").append(remainingTime);
                // While the auth session is active, expiry is deferred and re-checked on the next
                // tick.
                if (authPresenter!=null && authPresenter.isActive()){
                    return;
                }
                if (isRecording) {
                    finished = true;
                }
                hintText.setText("当前仅录音");
                String hint="免费试用已结束，当前仅录音\n开通会员后可继续转写";
                SpannableString s = new SpannableString(hint);
                s.setSpan(new ColorSpan(-65536, 0), 8, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Both branches start the engine. The package name decides only whether the share
                // popup or the trial-finished prompt appears.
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

                // The second at which the trial ended is handed to the presenter. The timer is
                // flagged off afterwards.
                lastSeconds = elapsedSeconds;
                presenter.setTimeLimit(lastSeconds);
                timerEnabled = false;
            }

            // VIPs reaching recordMaxTime switch to record-only once. vipCheckPending is cleared
            // so this branch never runs again for the page.
            if (AudioFormatConfig.isVip() && this.elapsedSeconds >= recordMaxTime && vipCheckPending && !finished) {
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




    public final void initViews() {
        liveAnimationLeft = findViewById(AppResources.IdRes.la_left);
        errorAnimation = findViewById(AppResources.IdRes.la_left_err);
        lottieIdle = findViewById(AppResources.IdRes.iv_play_pause_an);
        gougouIcon=findViewById(AppResources.IdRes.im_gougou);

        hintLabel = findViewById(AppResources.IdRes.tv_ui_title);
        ivBack = findViewById(AppResources.IdRes.iv_navigation_bar_left);
        ivBack.setOnClickListener(this);
        pauseButton = findViewById(AppResources.IdRes.iv_size);
        textSizeLayout = findViewById(AppResources.IdRes.tv_text_size);
        textSizeLayout.setOnClickListener(this);
        markView = findViewById(AppResources.IdRes.rv_mark);
        markView.setOnClickListener(this);
        markButton = findViewById(AppResources.IdRes.tv_mark);
        markCountText = findViewById(AppResources.IdRes.tv_mark_num);
        sourceSoundText = findViewById(AppResources.IdRes.tv_source_sound);
        sourceSoundText.setOnClickListener(this);
        exportButton = findViewById(AppResources.IdRes.iv_source_sound);
        exportButton.setOnClickListener(this);
        ivFloating = findViewById(AppResources.IdRes.iv_floating);
        moreLangLayout = findViewById(AppResources.IdRes.rl_more_lang);
        guideImage = findViewById(AppResources.IdRes.iv_more_lang);
        toolbarLayout = findViewById(AppResources.IdRes.iv_floating_window);
        tvFloating = findViewById(AppResources.IdRes.tv_floating);
        tvSize = findViewById(AppResources.IdRes.tv_size);
        tvGougou = findViewById(AppResources.IdRes.tv_gougou);
        toolbarLayout.setOnClickListener(this);

        playButton = findViewById(AppResources.IdRes.iv_play_pause);


        bottomTool1Layout = findViewById(AppResources.IdRes.ll_bottom_tool_1);
        defaultIcon = findViewById(AppResources.IdRes.im_default);

        saveLayout = findViewById(AppResources.IdRes.iv_save);

        playbackBar = findViewById(AppResources.IdRes.iv_stop);

        bottomToolView = findViewById(AppResources.IdRes.ll_bottom_tool);
        basePlayLayout = findViewById(AppResources.IdRes.rl_base_play);
        basePlayLayout.setOnClickListener(this);

        outputTextView = findViewById(AppResources.IdRes.et_result_fy);
        contentEdit = findViewById(AppResources.IdRes.et_result);
        // The result text starts read-only.
        contentEdit.setEnabled(false);

        actionBar = findViewById(AppResources.IdRes.iv_rt_hit);
        fileNameText = findViewById(AppResources.IdRes.tv_file_name);
        fileTimeText = findViewById(AppResources.IdRes.tv_file_time);
        resultTimeText = findViewById(AppResources.IdRes.tv_result_time);
        bottomCloseIcon = findViewById(AppResources.IdRes.iv_bot_xx);
        bottomCloseIcon.setOnClickListener(this);
        resultNumText = findViewById(AppResources.IdRes.tv_result_num);
        placeholderLayout = findViewById(AppResources.IdRes.ll_result_info);
        editNameLayout = findViewById(AppResources.IdRes.ll_edit_name);
        contentLayout = findViewById(AppResources.IdRes.li_base);
        llVipTip = findViewById(AppResources.IdRes.ll_vip);
        llLoginPrompt = findViewById(AppResources.IdRes.ll_vip1);
        llTipBar = findViewById(AppResources.IdRes.ll_no_vip);
        llTipBar.setOnClickListener(this);
        hintText = findViewById(AppResources.IdRes.tv_no_vip_time);
        noVipMsgText = findViewById(AppResources.IdRes.tv_no_vip_msg);
        noVipHintText = findViewById(AppResources.IdRes.tv_no_vip_hit);
        soundSizeLayout=findViewById(AppResources.IdRes.rl_sound_size);
        audioStatusText=findViewById(AppResources.IdRes.tv_sound_size);
        soundSizeLayout.setOnClickListener(this);


        scrollView = findViewById(AppResources.IdRes.scroll_view);
        scrollView2 = findViewById(AppResources.IdRes.scroll_view_fy);


        modeLayout = findViewById(AppResources.IdRes.li_view_fy);
        ivTranslateHint = findViewById(AppResources.IdRes.iv_tran_check);
        ivTranslateHint.setOnClickListener(this);

        scrollBottomIcon = findViewById(AppResources.IdRes.iv_sc_bottom);
        scrollBottomIcon.setOnClickListener(this);


        contentView=findViewById(AppResources.IdRes.tv_lang);
        goVip1Text=findViewById(AppResources.IdRes.tv_go_vip1);
        goVip1Text.setOnClickListener(this);
        goVip2Text=findViewById(AppResources.IdRes.tv_go_vip2);
        goVip2Text.setOnClickListener(this);
        freeTrialLayout=findViewById(AppResources.IdRes.ll_zd);
        goVipLayout=findViewById(AppResources.IdRes.rl_govip);
        goVipLayout.setOnClickListener(this);


        findViewById(AppResources.IdRes.iv_navigation_bar_right).setOnClickListener(this);
        playButton.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        playbackBar.setOnClickListener(this);
        findViewById(AppResources.IdRes.ll_edit_name).setOnClickListener(this);
        findViewById(AppResources.IdRes.iv_close_hit).setOnClickListener(this);
        findViewById(AppResources.IdRes.iv_close_hit1).setOnClickListener(this);
        findViewById(AppResources.IdRes.tv_go_record).setOnClickListener(this);
        findViewById(AppResources.IdRes.tv_lang).setOnClickListener(this);

        resetViews();
        System.currentTimeMillis();

        // This replaces the title set by the field initializer.
        defaultTitle = "录音实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
        fileNameText.setText(defaultTitle);
        fileTimeText.setText(TimeUtils.millis2String(System.currentTimeMillis(), "MM月dd日 HH:mm"));
        //字号设置
        int textSize = (Integer) SpUtils.get("text_size", 16);
        contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        outputTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        initToolbar();
    }
}
