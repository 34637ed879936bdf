package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import asr.AudioConfig2;
import asr.LiveSession;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.TransResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1Pop;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import api.ApiClient;
import audio.AudioRecorder;
import base.BaseActivity;
import bus.AppBus;
import contract.AsrContract;
import event.RecordSavedEvent;
import event.TimerTickEvent;
import floating.FloatWindowManager;
import helper.AudioUtils;
import helper.FileUtils;
import helper.LanguageHelper;
import helper.LoginNavigator;
import helper.RxUtils;
import notice.PageEvent;
import notice.RefreshEvent;
import permission.FloatPermission;
import prefs.SpUtils;
import recording.RecordManager;
import user.UserState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import mvp.RealTimePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class RealTimeAsrV1Activity extends BaseActivity<RealTimePresenter> implements AsrContract.AsrView, View.OnClickListener {
    public long startTimeMillis = 0L; // 计时开始时间
    public long pauseTimeMillis = 0L; // 记录暂停时间

    public LiveSession authPresenter;
    public boolean isRecording = false;
    public int enginePlatform;

    /**
     * The timestamp is taken when the activity is created. It keys the audio row lookup in
     * saveRecord and the saved-record event.
     */
    public long recordId = System.currentTimeMillis(); // 录制任务的唯一标识，使用时间戳作为唯一ID

    public int displayMode = 0;
    public int elapsedSeconds = 0;
    public long elapsedMillis = 0L;
    public int tickCount = 0;
    public Timer timer;
    public TimerTask timerTask;


    public int lineFeedFirst;
    public int lineFeedSecond;
    public int lineFeedType;

    public int freeTranslateCount;

    public ScrollBottomScrollView scrollView;
    public TextView contentView;
    public LanguageListBean languageList;
    public LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLiveLang;
    public LanguageListBean.LiveTranslate.LanguageSelfCodeList liveTranslateFromLang;
    public LanguageListBean.LiveTranslate.LanguageSelfCodeList liveTranslateToLang;


    public boolean finished;

    public LottieAnimationView leftAnimation;
    public LottieAnimationView errorAnimation;


    public ImageView ivTranslateHint;
    public RelativeLayout moreLangLayout;
    public LinearLayout goVipLayout;
    public LinearLayout llTipBar, llLoginPrompt, llVipTip, toolbarLayout;
    public ImageView exportButton;

    public TextView hintText2, subHintText;

    /**
     * 当前模式：1 仅识别，2 实时翻译
     */
    public int currentMode = -1;
    /**
     * 默认中文类型
     */
    public String asrLangCode = "zh";

    public LangSelectV1Pop langPopup;

    public AudioConfig2 shareDialog;
    public List<MarkTimeBean> markList = new ArrayList<>();

    public boolean hasSwitchedPart = false;

    @Override
    public void showLoginView() {
        new StringBuilder().append("showLoginView:").append(isRecording);
        super.showLoginView();
        if (authPresenter != null) {
            authPresenter.refresh();
        }
        refreshMaxTime();
        if (UserState.isVip()) {
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            // Cached token validity and info for the three engines are reset to 0 and empty, so
            // entries stored before the VIP change are not read back.
            SpUtils.put("yt_token_validity_period", 0L);
            SpUtils.put("yt_info_bean", "");
            SpUtils.put("hs_token_validity_period", 0L);
            SpUtils.put("hs_info_bean", "");
            SpUtils.put("tx_token_validity_period", 0L);
            SpUtils.put("tx_info_bean", "");
            llTipBar.setVisibility(View.GONE);
            llLoginPrompt.setVisibility(View.GONE);
            llVipTip.setVisibility(View.GONE);
            llTipBar.setVisibility(View.GONE);
            // The user became VIP while a recording was running but its recognition had stopped.
            // Restart it and set hasSwitchedPart so saveRecord flags the record.
            if (isRecording && finished) {
                finished = false;
                presenter.start(enginePlatform);
                hasSwitchedPart = true;
                errorAnimation.setVisibility(View.GONE);
                errorAnimation.y();
                leftAnimation.setVisibility(View.VISIBLE);
                leftAnimation.z();

            }
            freeTrialLayout.setVisibility(View.GONE);
            setViewEnabled(contentView, 1);
            setViewEnabled(toolbarLayout, 1);
            setViewEnabled(exportButton, 1);
            scrollView.setMScroll(true);
            goVipLayout.setVisibility(View.GONE);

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

    public boolean isListening;

    /**
     * 计时器，负责每秒数据传递
     */
    public final void startTimer() {
        // Cancel any earlier Timer and task before making new ones, so only one background thread
        // posts tick events.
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
                // This runs on the Timer's own thread, not the UI thread; the tick is handed over
                // through the event bus.
                AppBus.getInstance().post(new TimerTickEvent(RealTimeAsrV1Activity.nextTimerSeconds(RealTimeAsrV1Activity.this)));
            }
        };
        startTimeMillis = SystemClock.elapsedRealtime();
        // The first tick waits for the rest of the current second, so a resumed count keeps its
        // sub-second phase. For example, elapsedMillis 2350 gives a first tick after 350 ms, then
        // one every 1000 ms.
        timer.schedule(timerTask, elapsedMillis % 1000, 1000);
    }

    public List<RealTimeTextBean> sentenceList = new ArrayList<>();

    public boolean autoSave = false;

    public final RecordManager recorder = RecordManager.getInstance();

    @Override
    public void saveAndFinish() {
        // The record is saved first, then the floating window is closed and the events are posted
        // before the page finishes. An exception skips every later step, including finish().
        try {
            saveRecord();
            finished = true;
            FloatWindowManager.dismiss();
            hintText2 = null;
            subHintText = null;
            AppBus.getInstance().post(new RefreshEvent(true));
            AppBus.getInstance().post(new RecordSavedEvent(recordId, autoSave));
            AppBus.getInstance().post(new PageEvent(1));
            LoginNavigator.finishPage(this);
            if (currentMode == 2) {
                // The stored count goes up only for sessions saved in mode 2. The pre-increment
                // writes the new value.
                SpUtils.put("rtt_translate_all", ++freeTranslateCount);
            }
            clearZxCache();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 翻译
     */
    public void translateBean(RealTimeTextBean bean) {
        new Gson().toJson(bean);
        if (liveTranslateToLang == null) {
            return;
        }
        new io.reactivex.disposables.CompositeDisposable()
                .add(ApiClient.getInstance().translate(bean.getSentences(), liveTranslateToLang.getLanguage_self_code())
                        .compose(RxUtils.applySchedulers())
                        .compose(RxUtils.handleResult())
                        .subscribeWith(new cn.daltaro.zldkj.voice2textbaselibrary.widget.BaseObserver<TransResultBean>(null) {
                            @Override
                            public void onNext(TransResultBean s) {
                                // A successful translation resets the failure count to 0.
                                RealTimeAsrV1Activity.setTranslateFailCount(RealTimeAsrV1Activity.this, 0);
                                bean.getSentences();
                                s.getResult_text();
                                // The line-break marker can come back with spaces or a capital B.
                                // Each listed variant becomes a blank line; any other spelling
                                // passes through unchanged.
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
                                    // Server errors show their code; other errors show the
                                    // exception message.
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
        // Recognition and recording are stopped before the presenter restarts on the same engine.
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
        if (mediaProjection != null) {
            mediaProjection.stop();
            // Clearing the reference makes a second call a no-op.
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

    @Override
    public void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new RealTimePresenter();
        }
    }

    public AudioRecorder presenter;

    public int sentenceCounter = 0;


    public String insertLineBreaks(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append(c);
            // 检查是否为句尾标点符号
            if ((c == '。' || c == '！' || c == '？') || (c == '！' || c == '!') || (c == '？' || c == '?') || c == '.') {
                sentenceCounter++;
                // 每n个句子换一次行
                if (sentenceCounter >= lineFeedType) {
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
        // The view must already be laid out. Bitmap.createBitmap throws IllegalArgumentException
        // when the width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 检查悬浮窗权限
     */
    public boolean checkFloatPermission(Context context) {
        if (FloatPermission.hasPermission(context)) {
            return true;
        }
        return false;
    }

    /**
     * 重置计数器
     */
    public final void resetCounters() {
        tickCount = 0;
        // elapsedSeconds is left unchanged here; only the millisecond counters and the tick count
        // are reset.
        elapsedMillis = 0;
        startTimeMillis = 0L;
        pauseTimeMillis = 0L;
    }


    public final void saveRecord() {
        try {
            RealTimeTransBean realTranslateBean = new RealTimeTransBean();
            realTranslateBean.setCreateTime(System.currentTimeMillis());
            String json = new com.google.gson.GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(sentenceList)
                    .replaceAll("<br><br>", "\n\n");
            realTranslateBean.setTextResult(json);
            // If no audio row has this recordId, the next line throws and the catch below drops
            // the whole save.
            AudioFileBean audioFileBean = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
            realTranslateBean.setFileLocalPath(audioFileBean.getFileLocalPath());
            // The new transcript row id is stored on the audio row as a string, which links the
            // two records.
            long id = DBRealTimeTransUtils.insertFile(realTranslateBean);
            audioFileBean.setSwitchTextOrderId(id + "");
            audioFileBean.setShowStatus(1);
            audioFileBean.setFileType(3);
            audioFileBean.setAsrLang(asrLangCode);
            audioFileBean.setCreateTime(System.currentTimeMillis());
            audioFileBean.setModifiedTime(System.currentTimeMillis());
            audioFileBean.setFileSize(com.blankj.utilcode.util.b0.K(audioFilePath));
            audioFileBean.setDuration(AudioUtils.getDuration(audioFilePath));
            audioFileBean.setFileName(FileUtils.getFileName(audioFilePath));
            if (markList.size() > 0) {
                audioFileBean.setAsrMakeTime(new Gson().toJson(markList));
            }
            // A non-VIP session that ran past freeTimeLimit seconds is flagged as switched. A VIP
            // session is flagged only when showLoginView restarted it mid-recording.
            if (!UserState.isVip()) {
                if (elapsedSeconds > freeTimeLimit) {
                    audioFileBean.setSwitchPart(true);
                }
            }
            if (UserState.isVip() && hasSwitchedPart) {
                audioFileBean.setSwitchPart(true);
            }
            audioFileBean.setContentText(json);
            DBAudioFileUtils.updateAudioFileBean(audioFileBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void refreshRecordState() {
        onRecordEvent(displayMode);
    }

    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which truncates to 26.
        return (int) (dp * scale + 0.5f);  // 0.5f 是为了四舍五入
    }

    public LinearLayout freeTrialLayout;
    /**
     * 免费试用时间
     */
    public int freeTimeLimit;


    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When the extra is missing, the activity defaults to not floating-only.
            isListening = extras.getBoolean("is_just_floating", false);
        }
    }

    public MediaProjection mediaProjection;


    public boolean checkVipLimit() {
        // Only non-VIP users in mode 2 are gated. If the config has no "is_only_vip_use_2" key,
        // getInt throws, and the catch lets the method return false.
        if (!UserState.isVip() && currentMode == 2) {
            String value = (String) SpUtils.get("livevoice_translation_config", "");
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject jSONObject = new JSONObject(value);
                    if (jSONObject.getInt("is_only_vip_use_2") == 1) {
                        // Translate mode puts an arrow in contentView (see onLanguageListLoaded).
                        // The arrow decides which tab is kept before the dialog shows.
                        if (contentView.getText().toString().trim().contains("→")) {
                            currentMode = 2;
                            SpUtils.put("code_id_sole_ll_tab", 2);
                        } else {
                            currentMode = 1;
                            SpUtils.put("code_id_sole_ll_tab", 1);
                        }
                        showTrialEndedDialog("会员功能", false, true, false, "该功能是会员功能，开通" + "\n会员后翻译无限制使用");
                        if (this.langPopup != null) {
                            this.langPopup.n();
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


    @Override
    public void onLanguageListLoaded(LanguageListBean languageList) {
        // A null list falls back to the default list, so the fields below are always set from some
        // list.
        if (languageList == null) {
            languageList = LanguageHelper.getDefaultList();
        }
        new StringBuilder().append("bean=").append(new Gson().toJson(languageList));
        this.languageList = languageList;
        if (currentMode == 1) {
            onlyLiveLang = LanguageHelper.getOnlyLiveLang(this.languageList);
            contentView.setText(onlyLiveLang.getLanguage_name());
            asrLangCode = onlyLiveLang.getLanguage_self_code();
            presenter.setLanguage(onlyLiveLang, null);
        } else if (currentMode == 2) {
            liveTranslateFromLang = LanguageHelper.getTranslateFromLang(this.languageList);
            // When no source language is found, the label, asrLangCode and presenter language stay
            // as they were.
            if (liveTranslateFromLang != null) {
                liveTranslateToLang = LanguageHelper.getTranslateToLang(liveTranslateFromLang.getLanguage_self_code(), this.languageList);
                // Only the first character of each language name is shown, joined by an arrow.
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
        Random random = new Random();
        // 生成范围内的随机整数
        return random.nextInt(lineFeedSecond - lineFeedFirst + 1) + lineFeedFirst;
    }

    @Override
    public void onYtInfoLoaded(YtInfoBean ytInfoBean, int from) {
        new Gson().toJson(ytInfoBean);
    }


    public int getScrollViewHeight(ScrollView scrollView) {
        int scrollViewHeight = scrollView.getHeight();
        int[] location = new int[2];
        scrollView.getLocationOnScreen(location);
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        // location[1] is the view's top on screen. The height is capped by the screen space below
        // it: a 2000 px screen, a top at 300 and a 1900 px view give 1700.
        int availableScreenHeight = screenSize.y - location[1];
        int visibleHeight = Math.min(scrollViewHeight, availableScreenHeight);
        return visibleHeight;
    }

    public int getVisibleTextHeight(ScrollView scrollView, EditText editText) {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        Rect textBounds = new Rect();
        editText.getGlobalVisibleRect(textBounds);
        // Clip the text's visible rect to the scroll view bounds, so only the part inside the
        // scroll view is counted.
        if (textBounds.top < scrollBounds.top) {
            textBounds.top = scrollBounds.top;
        }
        if (textBounds.bottom > scrollBounds.bottom) {
            textBounds.bottom = scrollBounds.bottom;
        }
        return textBounds.height();
    }

    public Vibrator vibrator;

    public String audioFilePath;

    public final void vibrate() {
        // vibrator must be set before this is called. The call is a no-op on devices without a
        // vibrator.
        if (vibrator.hasVibrator()) {
            // API 26 and above use a VibrationEffect; older versions take the duration directly.
            // Both pulse for 10 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //noinspection deprecation
                vibrator.vibrate(10);
            }
        }
    }

    /**
     * Four cached entries are reset to 0 or empty after a save.
     */
    public void clearZxCache() {
        SpUtils.put("zx_consume_time", 0);
        SpUtils.put("zx_third_token", "");
        SpUtils.put("zx_language", "");
        SpUtils.put("zx_platform", "");
    }


}
