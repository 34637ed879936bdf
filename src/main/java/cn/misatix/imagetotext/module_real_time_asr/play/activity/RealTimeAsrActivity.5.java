package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asr.AudioCapture;
import asr.StreamAsrClient;
import base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.BaseObserver;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.TextColorSpan;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordService;
import cn.misatix.imagetotext.module_real_time_asr.util.LiveLangUtils;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;

import contract.AsrContract;
import dialog.HintDialog;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import prefs.SpUtils;
import presenter.RealTimePresenter;
import res.AppResources;
import util.RxUtils;
import util.StatusBarUtils;
import util.SystemUtils;

/**
 * Screen for live speech-to-text. It drives a yt streaming client or an hs SpeechEngine, depending
 * on the platform of the chosen language. It also records audio, times the session and reports the
 * used seconds through RealTimePresenter.
 */
public class RealTimeAsrActivity extends BaseActivity<RealTimePresenter> implements AsrContract.AsrView, View.OnClickListener,
        SpeechEngine.SpeechListener {
    public int lineFeedFirst;
    public TimerTask timerTask;
    public int lineFeedSecond;
    public LinearLayout hitLayout;
    public boolean freeTrialUsed;
    public int pendingCount;
    public TextView resultNumText;
    public ImageView backIcon;
    public boolean asrActive;
    public CompositeDisposable disposable;
    public String sourceSentences;
    public boolean isAutoStart;
    public TextView suspendedTextView;
    public long timerStartTime;
    public EditText resultEditText;
    public LinearLayout bottomBar;
    public TextView fileNameText;
    public TextView hintText;
    public ImageView playPauseIcon;
    public LinearLayout editLayout;
    public TextView freeTipText;
    public View divider;
    public TextView langText;
    public SpeechEngine speechEngine;
    public TextView markCountText;
    public LinearLayout goVipLayout;
    public View bottomToolView;
    public TextView timeText;
    public ScrollBottomScrollView scrollView;
    public LinearLayout fontLayout;
    public LinearLayout editNameLayout;
    public HintDialog pageHelperTwo;
    public LinearLayout layoutLoginPrompt;
    public LinearLayout baseLayout;
    public TextView sourceText;
    public LottieAnimationView animRecording;
    public ImageView shareIcon;
    public LottieAnimationView animWaiting;
    public ImageView closeIcon;
    public LinearLayout layoutUpgrade;
    public RelativeLayout basePlayLayout;
    public ImageView botCloseIcon;
    public TextView durationText;
    public LinearLayout botTipLayout;
    public LinearLayout bottomLayout;
    public LinearLayout footerLayout;
    public TextView goVipText1;
    public TextView resultTimeText;
    public TextView goVipText2;
    public LinearLayout bottomLayout2;
    public int freeLimit;
    public ImageView closeImageView;
    public int languageIndex;
    public String lineFeedType;
    public int lineFeedValue;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langList;
    public liveSupportLangConfigBean.LiveSupportLang.Value currentLangValue;
    public Timer timer;
    public final String space;
    public AudioCapture audioCapture;
    public int elapsedSeconds;
    public String defaultTitle;
    public long recordId;
    public int errorCount;
    public String langCode;
    public boolean isInternalRecording;
    public String authToken;

    @Override
    public void initData() {
        setViewState(divider, 2);
        timeText.setVisibility(SystemUtils.isSourceSoundSupported() ? View.VISIBLE : View.GONE);
        // SpUtils values are cast straight to int or String, so each key must hold the type of its
        // default.
        freeLimit = (int) SpUtils.get("live_voice_save_pop_num", 0);
        languageIndex = (int) SpUtils.get("live_voice_save_pop_num_s", 0);
        lineFeedType = (String) SpUtils.get("live_voice_line_feed_type", "");
        // lineFeedType is stored in one of three forms. Empty gives 0. "a,b" fills lineFeedFirst
        // and lineFeedSecond (for example "3,5" gives 3 and 5) and then takes the speaker index.
        // Anything else must be a single integer. A part that is not an integer makes parseInt
        // throw NumberFormatException, and the comma form needs a value on both sides.
        if (lineFeedType.equals("")) {
            lineFeedValue = 0;
        } else if (lineFeedType.contains(",")) {
            String[] split = lineFeedType.split(",");
            lineFeedFirst = Integer.parseInt(split[0]);
            lineFeedSecond = Integer.parseInt(split[1]);
            lineFeedValue = getSelectedSpeakerIndex();
        } else {
            lineFeedValue = Integer.parseInt(lineFeedType);
        }

        int intTextSize = (int) SpUtils.get("text_size", 0);
        // A value of 0 means no size was saved, and the layout's own text size stays.
        if (intTextSize != 0) {
            resultEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, intTextSize);
        }
        langList = LiveLangUtils.getSupportLangs();
        // A null or empty language list falls back to a built-in Mandarin entry with both yt and
        // hs platform settings. As a result, currentLangValue is never null after this block.
        if (langList != null && langList.size() > 0) {
            currentLangValue = langList.get(0);
        } else {
            currentLangValue = new liveSupportLangConfigBean.LiveSupportLang.Value();
            currentLangValue.setOnoff("on");
            currentLangValue.setCode_id_sole("zh");
            currentLangValue.setPlatform("yt");
            currentLangValue.setName("普通话");
            currentLangValue.setIs_only_vip_use("2");
            currentLangValue.setNotvip_live_sigle_maxtime(60);
            currentLangValue.setNotvip_live_life_maxtime(3600);
            currentLangValue.setVip_live_sigle_maxtime(14400);

            liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt platformExt = new liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt();
            //设置yt对象
            liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Yt yt = new liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Yt();
            yt.setHost("stream-asr-prod.yitutech.com:50051");
            yt.setCode("zh");
            platformExt.setYt(yt);
            //设置hs对象
            liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Hs hs = new liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Hs();
            hs.setCode("volcengine_streaming");
            hs.setUri("/api/v2/asr");
            hs.setAddress("wss://openspeech.bytedance.com");
            platformExt.setHs(hs);
            currentLangValue.setPlatform_ext(platformExt);
        }

        if (currentLangValue != null) {
            durationText.setText(currentLangValue.getName());
            // "yt" is checked first, so a platform string containing both takes the yt branch. If
            // it contains neither, langCode keeps its previous value.
            if (currentLangValue.getPlatform().contains("yt")) {
                langCode = currentLangValue.getCode_id_sole();
            } else if (currentLangValue.getPlatform().contains("hs")) {
                langCode = currentLangValue.getCode_id_sole();
            }
        }

        applyLiveConfig();
        // performClick runs the click handler at once on this thread. Auto-start therefore happens
        // after applyLiveConfig and before speechEngine is created below.
        if (isAutoStart) {
            playPauseIcon.performClick();
        }
        speechEngine = SpeechEngineGenerator.getInstance();
        speechEngine.createEngine();

    }

    public final void initViews() {
        animRecording = (LottieAnimationView) findViewById(AppResources.IdRes.la_left);
        animWaiting = (LottieAnimationView) findViewById(AppResources.IdRes.iv_play_pause_an);
        closeIcon = (ImageView) findViewById(AppResources.IdRes.im_gougou);
        sourceText = (TextView) findViewById(AppResources.IdRes.tv_ui_title);
        backIcon = (ImageView) findViewById(AppResources.IdRes.iv_navigation_bar_left);
        backIcon.setOnClickListener(this);

        editLayout = (LinearLayout) findViewById(AppResources.IdRes.tv_text_size);
        editLayout.setOnClickListener(this);

        divider = findViewById(AppResources.IdRes.rv_mark);
        divider.setOnClickListener(this);

        langText = (TextView) findViewById(AppResources.IdRes.tv_mark);
        markCountText = (TextView) findViewById(AppResources.IdRes.tv_mark_num);
        timeText = (TextView) findViewById(AppResources.IdRes.tv_source_sound);
        timeText.setOnClickListener(this);

        shareIcon = (ImageView) findViewById(AppResources.IdRes.iv_source_sound);
        shareIcon.setOnClickListener(this);

        bottomLayout = (LinearLayout) findViewById(AppResources.IdRes.iv_floating_window);
        bottomLayout.setOnClickListener(this);

        playPauseIcon = (ImageView) findViewById(AppResources.IdRes.iv_play_pause);
        closeImageView = (ImageView) findViewById(AppResources.IdRes.im_default);
        bottomBar = (LinearLayout) findViewById(AppResources.IdRes.iv_save);
        footerLayout = (LinearLayout) findViewById(AppResources.IdRes.iv_stop);
        bottomToolView = findViewById(AppResources.IdRes.ll_bottom_tool);

        basePlayLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_base_play);
        basePlayLayout.setOnClickListener(this);

        resultEditText = (EditText) findViewById(AppResources.IdRes.et_result);
        resultEditText.setEnabled(false);
        hitLayout = (LinearLayout) findViewById(AppResources.IdRes.iv_rt_hit);
        fileNameText = (TextView) findViewById(AppResources.IdRes.tv_file_name);
        resultTimeText = (TextView) findViewById(AppResources.IdRes.tv_result_time);
        botCloseIcon = (ImageView) findViewById(AppResources.IdRes.iv_bot_xx);
        botCloseIcon.setOnClickListener(this);

        resultNumText = (TextView) findViewById(AppResources.IdRes.tv_result_num);
        fontLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_result_info);
        editNameLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_edit_name);
        baseLayout = (LinearLayout) findViewById(AppResources.IdRes.li_base);
        layoutLoginPrompt = (LinearLayout) findViewById(AppResources.IdRes.ll_vip);
        layoutUpgrade = (LinearLayout) findViewById(AppResources.IdRes.ll_vip1);

        botTipLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_no_vip);
        botTipLayout.setOnClickListener(this);
        hintText = (TextView) findViewById(AppResources.IdRes.tv_no_vip_time);
        freeTipText = (TextView) findViewById(AppResources.IdRes.tv_no_vip_hit);

        scrollView = (ScrollBottomScrollView) findViewById(AppResources.IdRes.scroll_view);
        durationText = (TextView) findViewById(AppResources.IdRes.tv_lang);
        goVipText1 = (TextView) findViewById(AppResources.IdRes.tv_go_vip1);
        goVipText1.setOnClickListener(this);
        goVipText2 = (TextView) findViewById(AppResources.IdRes.tv_go_vip2);
        goVipText2.setOnClickListener(this);
        bottomLayout2 = (LinearLayout) findViewById(AppResources.IdRes.ll_zd);
        goVipLayout = (LinearLayout) findViewById(AppResources.IdRes.rl_govip);
        goVipLayout.setOnClickListener(this);
        findViewById(AppResources.IdRes.iv_navigation_bar_right).setOnClickListener(this);
        playPauseIcon.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        footerLayout.setOnClickListener(this);
        editNameLayout.setOnClickListener(this);
        findViewById(AppResources.IdRes.iv_close_hit).setOnClickListener(this);
        findViewById(AppResources.IdRes.iv_close_hit1).setOnClickListener(this);
        findViewById(AppResources.IdRes.tv_go_record).setOnClickListener(this);
        findViewById(AppResources.IdRes.tv_lang).setOnClickListener(this);

        resetViews();
        defaultTitle = "实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
        fileNameText.setText(defaultTitle);
        setScrollListeners();

    }

    // Ticks once a second and refreshes the time display on the UI thread.
    public final void startTimer() {
        // Each call builds a new Timer and does not cancel one already held in timer, so call
        // cancelTimer first when restarting.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own background thread, so the view update is
                // posted to the UI thread.
                RealTimeAsrActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                        activity.updateTimeDisplay(RealTimeAsrActivity.getTimerSeconds(activity));
                    }
                });
            }
        };
        timerStartTime = SystemClock.elapsedRealtime();
        // A delay of 0 makes the first tick fire right away, and after that it repeats every 1000
        // ms.
        timer.schedule(timerTask, 0L, 1000L);
    }

    @Override
    public void initWindow() {
        // This keeps the display on while the screen is showing, so it does not turn off during a
        // long session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setTranslucent(this);
        setStatusBarMode(true);
        readIntentExtras();

        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setScrollListeners() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RealTimeAsrActivity.setUserTouch(RealTimeAsrActivity.this, true);
                RealTimeAsrActivity.getScrollView(RealTimeAsrActivity.this)
                        .setUserTouch(RealTimeAsrActivity.isUserTouch(RealTimeAsrActivity.this));
                // Returning false leaves the event to the scroll view, so scrolling still works
                // while the touch is recorded.
                return false;
            }
        });
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrolledToBottom() {
                // The user-touch flag is cleared one second after the bottom is reached. Posting
                // on hitLayout only serves to get onto the main thread.
                RealTimeAsrActivity.getHitLayout(RealTimeAsrActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RealTimeAsrActivity.setUserTouch(RealTimeAsrActivity.this, false);
                        new StringBuilder().append("到底部设置isUserTouch=")
                                .append(RealTimeAsrActivity.isUserTouch(RealTimeAsrActivity.this));
                    }
                }, 1000L);
            }

            @Override
            public void onScrollChangedAt(View view, int x, int y, int oldX, int oldY) {

            }
        });
    }

    public final void startSpeechRecognition() {
        // Once freeTrialUsed is set, no new recognition session starts.
        if (freeTrialUsed) {
            return;
        }
        new CompositeDisposable().add(Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        // Any client already held is stopped and dropped before a new one is
                        // built, so each call starts exactly one fresh client.
                        if (RealTimeAsrActivity.getAsrClient(RealTimeAsrActivity.this) != null) {
                            RealTimeAsrActivity.getAsrClient(RealTimeAsrActivity.this).stop();
                            RealTimeAsrActivity.setAsrClient(RealTimeAsrActivity.this, null);
                        }
                        if (RealTimeAsrActivity.getAsrClient(RealTimeAsrActivity.this) == null) {
                            RealTimeAsrActivity.setAsrClient(RealTimeAsrActivity.this,
                                    new StreamAsrClient(RealTimeAsrActivity.this, RealTimeAsrActivity.getAsrListener(RealTimeAsrActivity.this)));
                        }
                        RealTimeAsrActivity.getAsrClient(RealTimeAsrActivity.this).start();
                        // Clearing asrActive re-arms the one-time duration report in saveHsResult
                        // and saveYtResult for the new session.
                        RealTimeAsrActivity.this.asrActive = false;
                        emitter.onNext(0);
                    }
                })
                .compose(RxUtils.ioToMain())
                .subscribeWith(new BaseObserver<Integer>(null) {
                    @Override
                    public void onNext(Integer note) {
                        RealTimeAsrActivity.setRecognitionReady(RealTimeAsrActivity.this, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        RealTimeAsrActivity.setRecognitionReady(RealTimeAsrActivity.this, false);
                    }
                })
        );


    }

    public final void stopAndSaveRecord() {
        // 检测录音时长是否过短
        if (elapsedSeconds < 1) {
            showToast("录音时间太短！");
            return;
        }
        Intent intent = new Intent(mContext, RecordService.class);
        intent.putExtra("record_cmdname", "record_stopandsave");
        new StringBuilder().append("stopAndSave recordId:").append(recordId);
        intent.putExtra("net_activity", "RealTimeAsrActivity");
        intent.putExtra("save_recordid", recordId);
        // From API 26 a background start has to use startForegroundService. The service must then
        // call startForeground within a few seconds, or the system stops the app.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    public final void saveHsResult() {
        if (speechEngine == null) {
            return;
        }
        if (speechEngine != null) {
            speechEngine.sendDirective(1001, "");
        }

        if (!asrActive) {
            new StringBuilder().append(elapsedSeconds).append("==").append(errorCount).append("==").append(pendingCount);
            // Only the net seconds are reported: elapsed time minus errorCount and pendingCount.
            // For example, 120 - 10 - 5 = 105. pendingCount is then zeroed and asrActive set to
            // true, so a second stop reports nothing until startSpeechRecognition clears asrActive
            // again.
            mPresenter.saveUsedDuration(elapsedSeconds - errorCount - pendingCount, authToken, langCode);
            pendingCount = 0;
            asrActive = true;
        }
    }

    @Override
    public void onPauseRecording() {
        showPauseState();
    }

    public final void stopRecording() {
        setRecognitionMode(2);
        // This uses the same "yt"-first dispatch as initData. currentLangValue must already be
        // set, and initData ensures that.
        if (currentLangValue.getPlatform().contains("yt")) {
            saveYtResult();
        } else if (currentLangValue.getPlatform().contains("hs")) {
            saveHsResult();
        }
        new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
        // The service is sent a record command only when recording is not internal.
        if (!isInternalRecording) {
            sendRecordCommand();
        }
        new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
        // audioCapture is stopped first and released after that.
        if (audioCapture != null) {
            audioCapture.stop();
            audioCapture.release();
        }
    }

    public final void saveYtResult() {
        // The CompositeDisposable is created on first use and kept in the field for later saves.
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        disposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        if (RealTimeAsrActivity.getAsrClient(RealTimeAsrActivity.this) != null) {
                            RealTimeAsrActivity.getAsrClient(RealTimeAsrActivity.this).stop();
                            RealTimeAsrActivity.setAsrClient(RealTimeAsrActivity.this, null);
                        }
                        emitter.onNext(0);
                        emitter.onComplete();
                    }
                })
                .compose(RxUtils.ioToMain())
                .subscribeWith(new BaseObserver<Integer>(null) {
                    @Override
                    public void onNext(Integer note) {
                        if (RealTimeAsrActivity.getBasePresenter(RealTimeAsrActivity.this) != null && !RealTimeAsrActivity.this.asrActive) {
                            new StringBuilder().append(RealTimeAsrActivity.getRecordedSeconds(RealTimeAsrActivity.this)).append("==")
                                    .append(RealTimeAsrActivity.getCommittedSeconds(RealTimeAsrActivity.this)).append("==")
                                    .append(RealTimeAsrActivity.getPendingSeconds(RealTimeAsrActivity.this));
                            ((RealTimePresenter) RealTimeAsrActivity.getRealTimePresenter(RealTimeAsrActivity.this))
                                    .saveUsedDuration(RealTimeAsrActivity.getRecordedSeconds(RealTimeAsrActivity.this)
                                                    - RealTimeAsrActivity.getCommittedSeconds(RealTimeAsrActivity.this)
                                                    - RealTimeAsrActivity.getPendingSeconds(RealTimeAsrActivity.this),
                                            RealTimeAsrActivity.getAuthToken(RealTimeAsrActivity.this),
                                            RealTimeAsrActivity.getLangCode(RealTimeAsrActivity.this));
                            RealTimeAsrActivity.setPendingSeconds(RealTimeAsrActivity.this, 0);
                            RealTimeAsrActivity.this.asrActive = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        RealTimeAsrActivity.this.dismissLoading();
                        e.printStackTrace();
                    }
                })
        );
    }

    public final void showSuspendedWindow(String str) {
        if (suspendedTextView != null) {
            SpannableString spannableString = new SpannableString("您的网络可能不稳定，\n转写已中断，当前仅录音");
            TextColorSpan redSpan = new TextColorSpan(Color.RED, 0);
            // Offsets 17 to 22 cover the last five characters of the message and end at its length
            // of 22, with the line break counting as one character. If the text is edited the
            // offsets must change too, because an end past the length makes setSpan throw
            // IndexOutOfBoundsException.
            spannableString.setSpan(redSpan, 17, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sourceSentences = spannableString.toString();

            new StringBuilder().append("strSuspendedWindos2:").append(sourceSentences);
        }
        new StringBuilder().append("strSuspendedWindos2:").append(sourceSentences);
        // The dialog is built once and then reused. Its content and listener are replaced on every
        // call.
        if (pageHelperTwo == null) {
            pageHelperTwo = new HintDialog(this);
        }
        pageHelperTwo.setContent(str);
        pageHelperTwo.setListener(new HintDialog.DialogClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(View view) {


            }
        });
        pageHelperTwo.showDialog();
    }

    /**
     * 复制view快照（截图）
     */
    public final Bitmap captureView(View view) {
        // A view that has not been laid out yet has a width or height of 0, and createBitmap
        // throws IllegalArgumentException for that. ARGB_8888 takes 4 bytes per pixel, so a 1080 x
        // 1920 view costs about 8.3 MB.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        view.draw(c);
        return bm;
    }

    /**
     * 取消timer
     */
    public final void cancelTimer() {
        // Nulling the field lets this run more than once safely. A cancelled Timer cannot be
        // scheduled again, so startTimer must build a new one each time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
