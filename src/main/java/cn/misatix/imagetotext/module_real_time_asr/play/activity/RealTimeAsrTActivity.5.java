package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechRequest;
import cn.misatix.imagetotext.module_real_time_asr.util.LangConfigUtils;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.google.gson.Gson;

import io.grpc.stub.k_2;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import asr.AsrClient;
import base.BaseActivity;
import config.AudioFormatConfig;
import contract.AsrContract;
import feature.SpeechFeature;
import presenter.RealTimePresenter;
import recorder.AudioRecorder;
import res.R;
import storage.SpUtils;

public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.View, View.OnClickListener, SpeechEngine.SpeechListener {
  public LinearLayout container;
  public LottieAnimationView idleAnimView;
  public AsrClient asrEngine;
  public LottieAnimationView activeWaveAnim;
  public YtInfoBean ytInfo;
  public LottieAnimationView ivPlayPauseAn;
  public String ytSignature;
  public LinearLayout llVip1;
  public LinearLayout llNoVip;
  public LinearLayout ivStop;
  public TextView goVipText1;
  public TextView goVipText2;
  public AudioManager audioManager;
  public LinearLayout llZd;
  public SpeechEngine speechEngine;
  public TextView copyText;
  public TextView shareText;
  public TextView tvSourceSound;
  public TextView previewText;
  public ImageView backIcon;
  public LinearLayout llBottomTool1;
  public boolean asrFinished;
  public int maxTime;           // 最长转写时间 单位s
  public String finalText;
  public int hsCounter;
  public int lineFeedMode;
  public List<liveSupportLangConfigBean.LiveSupportLang.Value> langList;
  public liveSupportLangConfigBean.LiveSupportLang.Value langValue;
  public TextView resultNumText;
  public TextView noVipTimeText;
  public TextView noVipMsgText;
  public TextView noVipHintText;
  // 换行随机数范围
  public int lineFeedStart;
  public LinearLayout rtHintLayout;
  public TextView charCountText;
  public int lineFeedEnd;
  public ImageView ivPlayPause;
  public EditText editInput;
  public ImageView ivSourceSound;
  public ImageView historyIcon;
  public TextView translateResultText;
  public TextView tvResultTime;
  public int freeLimit;
  public LinearLayout ivSave;
  public TextView fileNameText;
  public int reconnectCount;
  public boolean autoPlayPending;
  public Timer timer;
  public RelativeLayout overlayLayout;
  public TextView langLabelText;
  public TextView sourceHintText;
  public TextView fileTimeText;
  public View dividerView;
  public ImageView closeIcon;
  public TextView markText;
  public View llBottomTool;
  public ImageView ivSize;
  public ImageView ivBotClose;
  public TextView markCountText;
  public boolean recordingPaused;
  public LinearLayout rlGovip;
  public LinearLayout contentLayout2;
  public RelativeLayout basePlayLayout;
  public ScrollBottomScrollView scrollView;
  public LinearLayout llTextSize;
  public ScrollBottomScrollView historyScrollView;
  public ImageView tranCheckIcon;
  public ImageView imDefault;
  public LinearLayout translateViewLayout;
  public ImageView scrollToBottomButton;
  public LinearLayout llResultInfo;
  public Vibrator vibrator;
  public LinearLayout llEditName;
  public LinearLayout llVip;
  public String defaultTitle = "实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
  public final AudioRecorder recorder = AudioRecorder.getInstance();
  public long startTimeMs = 0L;
  public int recordSeconds = 0;
  public long elapsedBase = 0L;
  public long lastSpeechTimeMs = 0L;
  public long elapsedMs = 0L;
  public int soleTabMode = -1;           // 语言列表单数模式
  public boolean ytInfoLoaded;
  public String appId;
  public String accessToken;
  public int startSecond;
  public String currentCodeId;   // 当前正在选择的语言ID
  public final k_2 responseObserver;

  public final void initViews() {
    idleAnimView = findViewById(R.id.la_left);
    activeWaveAnim = findViewById(R.id.la_left_err);
    ivPlayPauseAn = findViewById(R.id.iv_play_pause_an);
    closeIcon = findViewById(R.id.im_gougou);
    langLabelText = findViewById(R.id.tv_ui_title);

    backIcon = findViewById(R.id.iv_navigation_bar_left);
    backIcon.setOnClickListener(this);

    ivSize = findViewById(R.id.iv_size);
    llTextSize = findViewById(R.id.tv_text_size);
    llTextSize.setOnClickListener(this);

    dividerView = findViewById(R.id.rv_mark);
    dividerView.setOnClickListener(this);
    markText = findViewById(R.id.tv_mark);

    markCountText = findViewById(R.id.tv_mark_num);

    tvSourceSound = findViewById(R.id.tv_source_sound);
    tvSourceSound.setOnClickListener(this);

    ivSourceSound = findViewById(R.id.iv_source_sound);      // 原声开启关闭

    ivSourceSound.setOnClickListener(this);

    historyIcon = findViewById(R.id.iv_floating);
    contentLayout2 = findViewById(R.id.iv_floating_window);
    copyText = findViewById(R.id.tv_floating);

    shareText = findViewById(R.id.tv_size);
    previewText = findViewById(R.id.tv_gougou);

    contentLayout2.setOnClickListener(this);

    ivPlayPause = findViewById(R.id.iv_play_pause);
    llBottomTool1 = findViewById(R.id.ll_bottom_tool_1);
    imDefault = findViewById(R.id.im_default);
    ivSave = findViewById(R.id.iv_save);
    ivStop = findViewById(R.id.iv_stop);
    llBottomTool = findViewById(R.id.ll_bottom_tool);
    basePlayLayout = findViewById(R.id.rl_base_play);
    basePlayLayout.setOnClickListener(this);
    translateResultText = findViewById(R.id.et_result_fy);
    editInput = findViewById(R.id.et_result);
    // The result text is not editable while this screen starts.
    editInput.setEnabled(false);
    rtHintLayout = findViewById(R.id.iv_rt_hit);
    fileNameText = findViewById(R.id.tv_file_name);
    fileTimeText = findViewById(R.id.tv_file_time);
    tvResultTime = findViewById(R.id.tv_result_time);
    ivBotClose = findViewById(R.id.iv_bot_xx);
    ivBotClose.setOnClickListener(this);
    resultNumText = findViewById(R.id.tv_result_num);
    llResultInfo = findViewById(R.id.ll_result_info);
    llEditName = findViewById(R.id.ll_edit_name);
    container = findViewById(R.id.li_base);
    llVip = findViewById(R.id.ll_vip);
    llVip1 = findViewById(R.id.ll_vip1);
    llNoVip = findViewById(R.id.ll_no_vip);
    llNoVip.setOnClickListener(this);
    noVipTimeText = findViewById(R.id.tv_no_vip_time);
    noVipMsgText = findViewById(R.id.tv_no_vip_msg);
    noVipHintText = findViewById(R.id.tv_no_vip_hit);
    overlayLayout = findViewById(R.id.rl_sound_size);
    sourceHintText = findViewById(R.id.tv_sound_size);
    overlayLayout.setOnClickListener(this);
    scrollView = findViewById(R.id.scroll_view);
    historyScrollView = findViewById(R.id.scroll_view_fy);
    translateViewLayout = findViewById(R.id.li_view_fy);
    tranCheckIcon = findViewById(R.id.iv_tran_check);
    tranCheckIcon.setOnClickListener(this);
    scrollToBottomButton = findViewById(R.id.iv_sc_bottom);
    scrollToBottomButton.setOnClickListener(this);
    charCountText = findViewById(R.id.tv_lang);
    goVipText1 = findViewById(R.id.tv_go_vip1);
    goVipText1.setOnClickListener(this);
    goVipText2 = findViewById(R.id.tv_go_vip2);
    goVipText2.setOnClickListener(this);
    llZd = findViewById(R.id.ll_zd);
    rlGovip = findViewById(R.id.rl_govip);
    rlGovip.setOnClickListener(this);
    findViewById(R.id.iv_navigation_bar_right).setOnClickListener(this);
    ivPlayPause.setOnClickListener(this);
    ivSave.setOnClickListener(this);
    ivStop.setOnClickListener(this);
    findViewById(R.id.ll_edit_name).setOnClickListener(this);
    findViewById(R.id.iv_close_hit).setOnClickListener(this);
    findViewById(R.id.iv_close_hit1).setOnClickListener(this);
    findViewById(R.id.tv_go_record).setOnClickListener(this);
    findViewById(R.id.tv_lang).setOnClickListener(this);
    initViewState();
    System.currentTimeMillis();
    // Replaces the field's initial title with this prefix and today's "MM-dd".
    defaultTitle = "录音实时转写 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
    fileNameText.setText(defaultTitle);
    fileTimeText.setText(TimeUtils.millis2String(System.currentTimeMillis(), "MM月dd日 HH:mm"));
    // Unit 2 is scaled sp; stored size defaults to 16 and applies to both text views.
    int textSize = (Integer) SpUtils.get("text_size", 16);
    editInput.setTextSize(2, textSize);
    translateResultText.setTextSize(2, textSize);
    initScrollListeners();
  }

  public final void initScrollListeners() {
    scrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Set on every touch event of the main view; the history view below sets it only on
        // ACTION_DOWN.
        RealTimeAsrTActivity.setMainTouching(RealTimeAsrTActivity.this, true);
        RealTimeAsrTActivity.getMainScrollView(RealTimeAsrTActivity.this)
            .setUserTouch(RealTimeAsrTActivity.isMainTouching(RealTimeAsrTActivity.this));
        // Posted so the heights are read after layout; the button shows only when the content is
        // taller than the scroll view.
        if (RealTimeAsrTActivity.getScrollState(RealTimeAsrTActivity.this) != 0) {
          RealTimeAsrTActivity.getMainScrollView(RealTimeAsrTActivity.this).post(new Runnable() {

            @Override
            public void run() {
              int height = RealTimeAsrTActivity.getMainScrollView(RealTimeAsrTActivity.this).getHeight(); // 控件高度

              if (RealTimeAsrTActivity.getMainScrollView(RealTimeAsrTActivity.this).getChildAt(0).getHeight() > height) {
                // 显示回到底部按钮
                RealTimeAsrTActivity.getScrollBottomButton(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
              }
            }

          });
        }

        // Returning false leaves the touch to the scroll view so scrolling still works.
        return false;
      }
    });

    historyScrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          RealTimeAsrTActivity.setHistoryTouching(RealTimeAsrTActivity.this, true); // 用户正在手动拖动
          RealTimeAsrTActivity.getHistoryScrollView(RealTimeAsrTActivity.this)
              .setUserTouch(RealTimeAsrTActivity.isHistoryTouching(RealTimeAsrTActivity.this));
        }

        if (RealTimeAsrTActivity.getScrollState(RealTimeAsrTActivity.this) != 0) {
          RealTimeAsrTActivity.getHistoryScrollView(RealTimeAsrTActivity.this).post(new Runnable() {

            @Override
            public void run() {
              int height = RealTimeAsrTActivity.getHistoryScrollView(RealTimeAsrTActivity.this).getHeight(); // 控件高度

              if (RealTimeAsrTActivity.getHistoryScrollView(RealTimeAsrTActivity.this).getChildAt(0).getHeight() > height) {
                // 显示回到底部按钮
                RealTimeAsrTActivity.getScrollBottomButton(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
              }
            }

          });
        }

        new StringBuilder().append("4444444444444444444444445555")
            .append(RealTimeAsrTActivity.isHistoryTouching(RealTimeAsrTActivity.this));
        return false;
      }
    });

    scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollToBottomListener() {
      @Override
      public void onScrolledToBottom() {
        // Reaching the bottom clears the touch flag; the button is hidden 200 ms later.
        RealTimeAsrTActivity.setMainTouching(RealTimeAsrTActivity.this, false); // 用户没有手动拖动

        RealTimeAsrTActivity.getContainer(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
          @Override
          public void run() {
            new StringBuilder().append("srollToBottom1111:")
                .append(RealTimeAsrTActivity.isMainTouching(RealTimeAsrTActivity.this));
            RealTimeAsrTActivity.getScrollBottomButton(RealTimeAsrTActivity.this).setVisibility(View.GONE);
          }
        }, 200L);
      }

      @Override
      public void onScrollChangedAt(View currentAt, int left, int top, int oldLeft,
                                    int oldTop) {

      }
    });
    historyScrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollToBottomListener() {
      @Override
      public void onScrolledToBottom() {
        RealTimeAsrTActivity.setHistoryTouching(RealTimeAsrTActivity.this, false); // 用户没有手动拖动
        new StringBuilder().append("444444444444444444444444")
            .append(RealTimeAsrTActivity.isHistoryTouching(RealTimeAsrTActivity.this));

        RealTimeAsrTActivity.getContainer(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
          @Override
          public void run() {
            RealTimeAsrTActivity.getScrollBottomButton(RealTimeAsrTActivity.this).setVisibility(View.GONE);
          }
        }, 200L);
      }

      @Override
      public void onScrollChangedAt(View currentAt, int left, int top, int oldLeft,
                                    int oldTop) {

      }
    });

  }

  /**
   * Fetched lazily and only once.
   */
  public final void initAudioManager() {
    if (audioManager == null) {
      audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }
  }

  @Override
  public void showYtInfo(YtInfoBean bean) {
    new Gson().toJson(bean);
    ytInfo = bean;
    maxTime = bean.getMax_time();
    if (langValue.getPlatform().equals("yt")) {
      asrEngine = AsrClient.getInstance();
      asrEngine.setDevId(ytInfo.getDev_id());
      asrEngine.setSignature(ytInfo.getSignature());
      asrEngine.setRequestTimestamp(ytInfo.getRequest_timestamp());
      asrEngine.setHost(langValue.getPlatform_ext().getYt().getHost());
      ytSignature = ytInfo.getSignature();
      // These checks return before streaming starts, so ytInfoLoaded stays false and the
      // animations are not switched.
      if (asrEngine.getDevId().intValue() <= 0) {
        showToast("请设置 Dev Id");
        return;
      }
      if (asrEngine.getHost().isEmpty()) {
        showToast("请设置服务端地址");
        return;
      }
      asrFinished = false;
      // startSecond keeps the recording position at which this session began; startTimeMs is the
      // same position in ms, e.g. 75 s gives 75000.
      startSecond = recordSeconds;
      StreamingSpeechRequest.Builder builder = StreamingSpeechRequest.newBuilder().setSpeechConfig(buildSpeechConfig());
      startTimeMs = recordSeconds * 1000;
      asrEngine.startStreaming(builder, responseObserver);
      // Appended only while not paused and only if the text does not already end with it, so
      // repeated calls for the same recording never stack the marker.
      if (!recordingPaused && !editInput.getText().toString().endsWith("（录音采集中···）")) {
        editInput.append("（录音采集中···）");
      }
    } else if (langValue.getPlatform().equals("hs")) {
      hsCounter = 0;
      // Any previous engine is destroyed before a new one starts, so only one instance is live;
      // hsCounter restarts at 0 for the new session.
      SpeechEngine engine = speechEngine;
      if (engine != null) {
        engine.destroyEngine();
        speechEngine = null;
      }
      asrFinished = false;
      appId = ytInfo.getAppid();
      // For "hs" the signature field is used as the access token.
      accessToken = ytInfo.getSignature();
      startSecond = recordSeconds;
      startTimeMs = startSecond * 1000;
      startHsEngine();
      if (!recordingPaused && !editInput.getText().toString().endsWith("（录音采集中···）")) {
        editInput.append("（录音采集中···）");
      }
    }
    idleAnimView.setVisibility(View.VISIBLE);
    idleAnimView.z();
    activeWaveAnim.setVisibility(View.GONE);
    activeWaveAnim.y();
    new StringBuilder().append(autoPlayPending).append("");
    // The pending auto-open is consumed once: the layout is enabled and clicked after 1 s.
    if (autoPlayPending) {
      autoPlayPending = false;
      setViewEnabled(contentLayout2, 1);
      contentLayout2.postDelayed(new Runnable() {
        @Override
        public void run() {
          RealTimeAsrTActivity.getFloatingWindowLayout(RealTimeAsrTActivity.this).performClick();
        }
      }, 1000L);
    }
    // Reached only when no check above returned early, including for platforms other than "yt" and
    // "hs".
    ytInfoLoaded = true;
  }

  /**
   * Stops the timer first so the elapsed time is booked, then the recorder, then the engine of the
   * current platform; platforms other than "yt" and "hs" only stop the timer and recorder.
   */
  public final void stopRecord() {
    stopTimer();
    recorder.stop();
    if (langValue.getPlatform().equals("yt")) {
      stopRecognition();
    } else if (langValue.getPlatform().equals("hs")) {
      stopSpeech();
    }
  }

  public final void stopTimer() {
    elapsedMs = SystemClock.elapsedRealtime();
    // Adds the span since lastSpeechTimeMs to elapsedBase, both on the elapsedRealtime clock; e.g.
    // last start at 10000 and stop at 25000 adds 15000 ms.
    elapsedBase += elapsedMs - lastSpeechTimeMs;
    // Cancels through a local copy and then clears the field, so a second stopTimer skips the
    // cancel; a cancelled Timer cannot be rescheduled, so a new one is needed on restart.
    Timer timer = this.timer;
    if (timer != null) {
      timer.cancel();
      this.timer = null;
    }
  }

  // 录音一小时内每2分钟、之后每5分钟自动保存一次
  public void checkAutoSave(int seconds) {
    // Worked numbers: 0 never saves; 120, 240, …, 3480 save every 2 minutes; from 3600 on, only
    // multiples of 300 save, so 3600 and 3900 save but 3720 does not.
    if (seconds > 0) {
      if (seconds < 3600) {
        if (seconds % 120 == 0) {
          autoSaveRecord();
        }
      } else if (seconds % 300 == 0) {
        autoSaveRecord();
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_real_time_asr_new;
  }

  public int dp2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue / scale + 0.5f);
  }

  @Override
  public void initData() {
    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    startRecord();

    if (SpeechFeature.isSupported()) {
      ivSourceSound.setVisibility(View.VISIBLE);
    } else {
      ivSourceSound.setVisibility(View.GONE);
    }

    langList = LangConfigUtils.getLiveSupportLangs();
    // An empty setting leaves freeLimit at 0; malformed JSON or a missing key throws and ends
    // initData with a RuntimeException.
    String rtt_setting = (String) SpUtils.get("rtt_translate", "");
    reconnectCount = (int) SpUtils.get("rtt_translate_all", 0);
    if (!TextUtils.isEmpty(rtt_setting)) {
      try {
        JSONObject rttJsonObject = new JSONObject(rtt_setting);
        JSONObject ll = rttJsonObject.getJSONObject("not_vip_free_translate_use_num");
        freeLimit = ll.getInt("value");
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
    }

    // 翻译功能关闭时只用单Tab语言列表
    String yt_lang_cfg = (String) SpUtils.get("livevoice_translation_config", "");
    if (!TextUtils.isEmpty(yt_lang_cfg)) {
      try {
        JSONObject rttJsonObject = new JSONObject(yt_lang_cfg);
        String onoff = rttJsonObject.getString("onoff");
        // Only "off" forces single-tab mode; any other value keeps the stored mode, which defaults
        // to 1 when unset.
        if (onoff.equals("off")) {
          SpUtils.put("code_id_sole_ll_tab", 1);        // 单Tab
        }
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
    }

    soleTabMode = (int) SpUtils.get("code_id_sole_ll_tab", 1);


    if (soleTabMode == 1) {

      String soleCode = (String) SpUtils.get("code_id_sole", "");
      // An empty or null list leaves langValue null.
      if (langList != null && langList.size() > 0) {
        // An empty stored code selects the first entry. Otherwise every entry's flag is reset and
        // the matching one is selected; if several match the last one wins, and if none match
        // langValue stays null.
        if (TextUtils.isEmpty(soleCode)) {

          langValue = langList.get(0);
          langList.get(0).setSelect(true);
        } else {
          for (int i = 0; i < langList.size(); i++) {
            if (soleCode.equals(langList.get(i).getCode_id_sole())) {
              langValue = langList.get(i);
              langList.get(i).setSelect(true);
            } else {

              langList.get(i).setSelect(false);
            }

            new StringBuilder().append(langList.get(i).isSelect()).append("");

          }
        }
      }

      if (langValue != null) {
        charCountText.setText(langValue.getName());
        // Both branches assign the same value; currentCodeId is set only for platforms containing
        // "yt" or "hs".
        if (langValue.getPlatform().contains("yt")) {
          currentCodeId = langValue.getCode_id_sole();
        } else if (langValue.getPlatform().contains("hs")) {
          currentCodeId = langValue.getCode_id_sole();
        }
      }
      refreshTimeLimit();
    }

    // The engine created here is destroyed and replaced when showYtInfo runs for "hs".
    speechEngine = SpeechEngineGenerator.getInstance();
    speechEngine.createEngine();
    // 断句换行模式，"a,b" 表示在范围内随机取值
    finalText = (String) SpUtils.get("live_voice_line_feed_type", "");
    // Empty means mode 0. "a,b" stores the range bounds and picks a random mode from it, e.g.
    // "3,6" gives lineFeedStart 3 and lineFeedEnd 6; a single number is used as the mode.
    // Non-numeric parts throw NumberFormatException.
    if (finalText.equals("")) {
      lineFeedMode = 0;
    } else {
      if (finalText.contains(",")) {
        String[] split = finalText.split(",");
        lineFeedStart = Integer.parseInt(split[0]);
        lineFeedEnd = Integer.parseInt(split[1]);
        lineFeedMode = randomInRange();
      } else {
        lineFeedMode = Integer.parseInt(finalText);
      }
    }

    mPresenter.requestInitData();
    // After 1 s, clicks the play area only if recording is still running.
    container.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (RealTimeAsrTActivity.isRecording(RealTimeAsrTActivity.this)) {
          RealTimeAsrTActivity.getBasePlayLayout(RealTimeAsrTActivity.this).performClick();
        }
      }
    }, 1000L);

    if (AudioFormatConfig.isEnabled()) {
      // Requests both types 1 and 2 for the current language; currentCodeId is still null if no
      // language was chosen above.
      mPresenter.requestLangData(currentCodeId, 1);
      mPresenter.requestLangData(currentCodeId, 2);
    }

  }
}
