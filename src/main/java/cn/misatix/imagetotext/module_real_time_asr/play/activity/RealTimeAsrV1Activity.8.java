package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.misatix.imagetotext.module_real_time_asr.util.ActivityHelper;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.blankj.utilcode.util.PermissionUtils;
import com.lzf.easyfloat.enums.ShowPattern;

import audio.AudioRecorder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import mvp.RealTimePresenter;

import base.BaseActivity;

import config.AudioFormatConfig;
import contract.AsrContract;
import record.RecordManager;
import res.AppResources;
import storage.SpUtils;

public class RealTimeAsrV1Activity extends BaseActivity<RealTimePresenter> implements AsrContract.View, View.OnClickListener {

    public LinearLayout toolbarLayout;
    public ScrollBottomScrollView scrollView;

    public List<RealTimeTextBean> sentenceList = new ArrayList<>();
    public AudioRecorder recorder;
    public final RecordManager recordManager = RecordManager.getInstance();

    public ScrollBottomScrollView scrollView2;

    public int elapsedSeconds = 0;
    public Timer timer;

    public boolean finished;
    public long elapsedMillis = 0L;
    public long startTimeMillis = 0L;
    public long pauseTimeMillis = 0L;

    public boolean isSessionActive = false;
    public boolean isRetryPending = false;

    public int currentMode = -1;
    public int enginePlatform;
    public String lineFeedTypeStr;
    public int lineFeedType;
    public int freeTranslateLimit;
    public int freeTranslateCount;
    public int errorCount;

    public final void bindScrollListeners() {
        // 原“转写内容”滚动触摸
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event on this view marks the user as touching, which stops auto-scrolling
                // to the bottom.
                setUserTouching(RealTimeAsrV1Activity.this, true);
                getScrollView(RealTimeAsrV1Activity.this).setUserTouch(isUserTouching(RealTimeAsrV1Activity.this));
                // The check runs in a posted runnable so the heights are read after layout. The
                // overlay only appears when the content is taller than the visible area.
                if (getCurrentSpeaker(RealTimeAsrV1Activity.this) != 0) {
                    getScrollView(RealTimeAsrV1Activity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            int targetScrollHeight = getScrollView(RealTimeAsrV1Activity.this).getHeight(); //可见区域的高度
                            // A scroll view holds a single direct child, and that child's height
                            // is the full content height.
                            int scrollContentHeight = getScrollView(RealTimeAsrV1Activity.this).getChildAt(0).getHeight();//整体控件的高度（包括未见部分）
                            if (scrollContentHeight > targetScrollHeight) {
                                getOverlayMask(RealTimeAsrV1Activity.this).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

                // Returning false lets the scroll view still handle the touch and actually scroll.
                return false;
            }
        });
        scrollView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Unlike the transcript view, this one sets the touching flag only on ACTION_DOWN.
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
            @Override
            public void onScrollChangedAt(View who, int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrolledToBottom() {
                // Reaching the bottom hands scrolling back to auto-follow. The overlay is hidden
                // 200 ms later.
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

    public final void stopRecording() {
        // The timer is paused first, so elapsed time is fixed at the moment of stopping, before
        // the recorder and manager are torn down.
        pauseTimer();
        recordManager.clear();
        recorder.stop(enginePlatform);
    }

    public final void pauseTimer() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes. Each
        // pause adds the span since startTimeMillis, so startTimeMillis must be reset on resume.
        // Otherwise a second pause adds the same span again.
        pauseTimeMillis = SystemClock.elapsedRealtime();
        elapsedMillis += (pauseTimeMillis - startTimeMillis);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void checkOverlayPermission() {
        // Below API 23 the floating window is never set up and nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            PermissionUtils.K(new PermissionUtils.SimpleCallback() {

                @Override
                public void a() {
                    // While a retry is pending, granting permission does not open a new floating
                    // window.
                    if (isRetryPending) {
                        return;
                    }
                    String is_floatingwindow = (String) SpUtils.get("is_fist_floatingwindow", "");
                    // An empty stored flag means the first-use tip has never been shown. The flag
                    // is written 1000 ms later, so the tip appears only once.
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
                                SpUtils.put("is_fist_floatingwindow", "is_fist_floatingwindow");
                                setCurrentSpeaker(RealTimeAsrV1Activity.this, getCurrentSpeaker(RealTimeAsrV1Activity.this));
                            }
                        }, 1000L);
                    }
                    // The activity goes to the background so that only the floating window stays
                    // visible.
                    moveTaskToBack(true);
                    isSessionActive = true;
                    qr.b_2.D(RealTimeAsrV1Activity.this).x(AppResources.layout.activity_suspended_window, floatView -> bindFloatView(floatView)).f(new tr.d_2() {
                        @Override
                        public void a(@vq0.d_2 View floatView) {

                        }

                        @Override
                        public void f(@vq0.d_2 View floatView) {
                            isSessionActive = true;
                        }

                        @Override
                        public void d(@vq0.d_2 View floatView) {

                        }

                        @Override
                        public void b(boolean noClose, @vq0.e_2 String code, @vq0.e_2 View floatView) {

                        }

                        @Override
                        public void c(@vq0.d_2 View floatView, @vq0.d_2 MotionEvent event) {

                        }

                        @Override
                        public void e(@vq0.d_2 View floatView, @vq0.d_2 MotionEvent event) {

                        }

                        @Override
                        public void dismiss() {
                            // Closing the floating window ends the session. For non-VIP users with
                            // a pending session, recording is restarted.
                            isSessionActive = false;
                            new StringBuilder().append(!AudioFormatConfig.isVip()).append("==")
                                    .append(isPendingSession(RealTimeAsrV1Activity.this));
                            if (!AudioFormatConfig.isVip()) {
                                if (isPendingSession(RealTimeAsrV1Activity.this)) {
                                    String txt = getContentEdit(RealTimeAsrV1Activity.this).getText().toString();
                                    // Clearing and then re-setting the same text fires the
                                    // text-change callbacks again.
                                    getContentEdit(RealTimeAsrV1Activity.this).setText("");
                                    getContentEdit(RealTimeAsrV1Activity.this).setText(txt);
                                    // This package name restarts through restartVoice, and every
                                    // other package uses restartRecording.
                                    if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                                        restartVoice(RealTimeAsrV1Activity.this);
                                    } else {
                                        restartRecording(RealTimeAsrV1Activity.this);
                                    }

                                }
                            }

                        }
                    }).G(ShowPattern.ALL_TIME).E(true, false).h(new rr.c_2()).t(8388629, 0, 500).J();
                }

                private void bindFloatView(View floatView) {
                    setFloatHintText(RealTimeAsrV1Activity.this, floatView.findViewById(AppResources.id.tv_msg));
                    setSubHintText(RealTimeAsrV1Activity.this, floatView.findViewById(AppResources.id.tv_msg_tra));
                    setTitleLayout(RealTimeAsrV1Activity.this, floatView.findViewById(AppResources.id.rl_title));
                    setContentLayout(RealTimeAsrV1Activity.this, floatView.findViewById(AppResources.id.ll_content));
                    setTranscriptScroll(RealTimeAsrV1Activity.this, floatView.findViewById(AppResources.id.sl_view));
                    setTranslationScroll(RealTimeAsrV1Activity.this, floatView.findViewById(AppResources.id.sl_view_fy));
                    setErrorLayout(RealTimeAsrV1Activity.this, floatView.findViewById(AppResources.id.re_tis));
                    setFinishIcon(RealTimeAsrV1Activity.this, floatView.findViewById(AppResources.id.im_finsh));
                    setHomeIcon(RealTimeAsrV1Activity.this, floatView.findViewById(AppResources.id.im_home));
                    // After 3000 ms the error bar is hidden and the content's top margin is set to
                    // 0, so the content moves up into that space.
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
                            // A second tap within 500 ms brings the activity to the front and
                            // clears the float text references. A single tap toggles the error bar
                            // instead.
                            if (isDoubleClick(500)) {
                                ActivityHelper.bringToFront(RealTimeAsrV1Activity.this);
                                qr.b_2.c();
                                setFloatHintText(RealTimeAsrV1Activity.this, null);
                                setSubHintText(RealTimeAsrV1Activity.this, null);
                            } else {
                                // 如果标题正在显示，则立即隐藏它
                                if (getErrorLayout(RealTimeAsrV1Activity.this).getVisibility() == View.VISIBLE) {
                                    getErrorLayout(RealTimeAsrV1Activity.this).setVisibility(View.INVISIBLE);
                                } else {
                                    // 如果标题未显示，则显示它
                                    getErrorLayout(RealTimeAsrV1Activity.this).setVisibility(View.VISIBLE);
                                    // Alpha is reset to 1 in case the bar was left faded.
                                    getErrorLayout(RealTimeAsrV1Activity.this).setAlpha(1.0f); // 设置标题不透明
                                }
                            }
                        }
                    });
                    getFinishIcon(RealTimeAsrV1Activity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qr.b_2.c();
                            setFloatHintText(RealTimeAsrV1Activity.this, null);
                            setSubHintText(RealTimeAsrV1Activity.this, null);
                        }
                    });
                    getHomeIcon(RealTimeAsrV1Activity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityHelper.bringToFront(RealTimeAsrV1Activity.this);
                            qr.b_2.c();
                            setFloatHintText(RealTimeAsrV1Activity.this, null);
                            setSubHintText(RealTimeAsrV1Activity.this, null);
                        }
                    });
                    // The floating window starts with a copy of the current transcript.
                    getFloatHintView(RealTimeAsrV1Activity.this).setText(getContentEdit(RealTimeAsrV1Activity.this).getText().toString());
                    configureScroll(RealTimeAsrV1Activity.this, getTranscriptScroll(RealTimeAsrV1Activity.this), 2);
                    // The translation area only shows in mode 2. In any other mode it takes no
                    // space.
                    if (currentMode == 2) {
                        getTranslationScroll(RealTimeAsrV1Activity.this).setVisibility(View.VISIBLE);
                        getSubHintText(RealTimeAsrV1Activity.this).setText(getHintText2(RealTimeAsrV1Activity.this).getText().toString());
                        configureScroll(RealTimeAsrV1Activity.this, getTranslationScroll(RealTimeAsrV1Activity.this), 2);
                    } else {
                        getTranslationScroll(RealTimeAsrV1Activity.this).setVisibility(View.GONE);
                    }
                }

                @Override
                public void b() {
                    // This runs when overlay permission is not granted.
                    showToast("请开启悬浮窗权限后再进行下一步");
                }
            });
        }
    }

    /**
     * 添加识别结果并刷新显示
     */
    public final void addSentence(RealTimeTextBean bean, int round) {
        // Only final results accumulate. If the last entry is still interim, it is replaced, so
        // for [final A, interim B] a new C gives [final A, C].
        if (sentenceList.size() > 0) {
            if (!sentenceList.get(sentenceList.size() - 1).isFinal()) {
                sentenceList.remove(sentenceList.size() - 1);
            }
        }
        // 非实时才需换行
        if (bean.isFinal() && !lineFeedTypeStr.equals("0")) {
            // "1" fixes the break type at 1. A comma-separated value picks a new type for each
            // final sentence. Any other value keeps the previous lineFeedType.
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
        sentenceList.add(bean);
        // 两次回调内容重叠判断
        if (round == 1) {
            if (sentenceList.size() > 1) {
                if (sentenceList.get(sentenceList.size() - 2).isFinal()) {
                    if (sentenceList.get(sentenceList.size() - 1).getStart_time() < sentenceList.get(sentenceList.size() - 2).getEnd_time()) {
                        sentenceList.remove(sentenceList.size() - 1);
                    }
                }
            }
        }

        // The display is refreshed before any translation starts, so the text shows even when
        // translation is skipped.
        refreshSentences();
        if (!AudioFormatConfig.isVip()) {
            // 受免费翻译额度限制
            if (bean.isFinal() && currentMode == 2 && errorCount < 3) {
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

    @Override
    public void updateProgress(int progress) {
        // The report runs on every tenth positive progress value, and only until finished. It
        // sends the seconds not yet reported: elapsedSeconds 40 with 30 already reported sends 10.
        if (progress > 0 && !finished && progress % 10 == 0) {
            int temp = elapsedSeconds - recorder.getReportedSeconds();
            recorder.reportSeconds(temp);
        }
    }
}
