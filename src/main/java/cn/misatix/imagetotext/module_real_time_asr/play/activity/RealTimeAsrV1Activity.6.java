package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.livevoiceBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.WebviewPop;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.blankj.utilcode.util.f1_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import analytics.AnalyticsParams;

import asr.AudioRecorder;

import base.BaseActivity;

import config.AudioFormatConfig;

import contract.AsrContract;

import mvp.RealTimePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import record.AudioRecordController;

import res.R;

import storage.SpUtils;

import util.AppInfoUtil;
import util.LanguageBeanHelper;
import util.LoginNavigator;
import util.NetStateUtil;
import util.WordCountUtils;

/**
 * Real-time transcription screen. It shows the free-time limits per engine, toggles recording in
 * sentence, paragraph and translate modes, and switches the recording source between the
 * microphone and system audio captured through MediaProjection.
 */
public class RealTimeAsrV1Activity extends BaseActivity<RealTimePresenter> implements AsrContract.AsrView, View.OnClickListener {
    public AudioRecorder presenter;
    public String languageListJson, asrLangCode = "zh";

    public ImageView exportButton;

    // ====== 原始转写 / 翻译 控件 ======
    public LinearLayout editNameLayout, contentLayout;
    public ScrollBottomScrollView scrollView, scrollView2;

    // ====== 共用控件 ======
    public TextView contentView, hintText, noVipHintText, audioStatusText;
    public RelativeLayout soundSizeLayout;


    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;

    public boolean systemSourceActive = false;   // 当前是否正在录制系统音
    private static final int REQ_SYS_AUDIO = 2000; // 系统录屏请求码

    /* 参数 */
    public int maxVoiceTime;
    public int languageMode;
    public int displayMode = 0;       // 0=逐句  1=段落  2=翻译


    // 语言列表
    public LanguageListBean languageList;


    public int freeTranslateCount;
    public int freeTranslateLimit;


    public boolean finished;

    public boolean isRecording = false;
    public int currentMode = -1;

    public LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLiveLang;
    /**
     * All three limits are in seconds. recordMaxTime is the VIP per-session cap. freeTrialLimit is
     * the non-VIP per-session cap. freeTimeLimit is that cap further limited by the lifetime
     * allowance.
     */
    public int recordMaxTime, freeTrialLimit, freeTimeLimit;
    public boolean translateEnabled = true, tryTimeExhausted;

    public LanguageListBean.LiveTranslate.LanguageSelfCodeList liveTranslateFromLang, liveTranslateToLang;

    public WebviewPop webviewPopup;


    public int enginePlatform;

    public livevoiceBean.PlatformConfig platformConfig;

    public String audioFilePath;

    public boolean isfirst = true;

    public final AudioRecordController recorder = AudioRecordController.getInstance();

    /**
     * This is compared against freeTimeLimit to get the remaining free seconds.
     */
    public int elapsedSeconds = 0;

    public boolean recordRequested;


    @SuppressLint("SetTextI18n")
    public final void refreshMaxTime() {
        // The mode is read back from storage, not from the field, so callers must persist
        // code_id_sole_ll_tab before calling. Mode 1 takes the engine from onlyLiveLang and mode 2
        // from liveTranslateFromLang, so both must already be set for the mode in use.
        currentMode = (int) SpUtils.get("code_id_sole_ll_tab", 1);
        switch (currentMode) {
            case 1 -> {
                final int engine = onlyLiveLang.getEngine_platform();
                enginePlatform = engine;

                // Engines 1, 2 and 3 each read their own config block and their own used-time key.
                // For any other engine value, the limits keep whatever the previous call left in
                // them.
                if (engine == 1) {
                    recordMaxTime = platformConfig.getYt().getVip_live_sigle_maxtime();
                    new StringBuilder().append("recode_max_time:").append(recordMaxTime);
                    freeTimeLimit = freeTrialLimit = platformConfig.getYt().getNotvip_live_sigle_maxtime();
                    new StringBuilder().append("try_max_time:").append(freeTimeLimit);
                    maxVoiceTime = (int) SpUtils.get("voice_maxtime", 0);
                    new StringBuilder().append("voice_maxtime:").append(maxVoiceTime);
                    int life_max = platformConfig.getYt().getNotvip_live_life_maxtime();
                    new StringBuilder().append("live_try_maxtime:").append(life_max);
                    int used = (int) SpUtils.get("try_used_live_time_yt", 0);
                    // Free seconds this session are the smaller of the per-session trial cap and
                    // what is left of the lifetime trial for this engine. For example, a lifetime
                    // cap of 600, 550 used and a session cap of 300 give left = 50, so
                    // freeTimeLimit becomes 50 and tryTimeExhausted is set. If used exceeds the
                    // lifetime cap, left goes negative.
                    int left = life_max - used;

                    // 比较净免费识别秒
                    if (left < freeTimeLimit) {
                        freeTimeLimit = left;
                        // Nothing in this method sets tryTimeExhausted back to false, so once set
                        // it stays set for later calls. freeTrialLimit keeps the uncapped
                        // per-session value.
                        tryTimeExhausted = true;
                    }
                } else if (engine == 2) {
                    recordMaxTime = platformConfig.getHs().getVip_live_sigle_maxtime();
                    new StringBuilder().append("recode_max_time:").append(recordMaxTime);
                    freeTimeLimit = freeTrialLimit = platformConfig.getHs().getNotvip_live_sigle_maxtime();
                    new StringBuilder().append("try_max_time:").append(freeTimeLimit);
                    maxVoiceTime = (int) SpUtils.get("voice_maxtime", 0);
                    new StringBuilder().append("voice_maxtime:").append(maxVoiceTime);
                    int life_max = platformConfig.getHs().getNotvip_live_life_maxtime();
                    new StringBuilder().append("live_try_maxtime:").append(life_max);
                    int used = (int) SpUtils.get("try_used_live_time_hs", 0);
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
                    maxVoiceTime = (int) SpUtils.get("voice_maxtime", 0);
                    new StringBuilder().append("voice_maxtime:").append(maxVoiceTime);
                    int life_max = platformConfig.getTx().getNotvip_live_life_maxtime();
                    new StringBuilder().append("live_try_maxtime:").append(life_max);
                    int used = (int) SpUtils.get("try_used_live_time_tx", 0);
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
                enginePlatform = engine;

                if (engine == 1) {
                    recordMaxTime = platformConfig.getYt().getVip_live_sigle_maxtime();
                    new StringBuilder().append("recode_max_time:").append(recordMaxTime);
                    freeTimeLimit = freeTrialLimit = platformConfig.getYt().getNotvip_live_sigle_maxtime();
                    new StringBuilder().append("try_max_time:").append(freeTimeLimit);
                    maxVoiceTime = (int) SpUtils.get("voice_maxtime", 0);
                    new StringBuilder().append("voice_maxtime:").append(maxVoiceTime);
                    int life_max = platformConfig.getYt().getNotvip_live_life_maxtime();
                    new StringBuilder().append("live_try_maxtime:").append(life_max);
                    int used = (int) SpUtils.get("try_used_live_time_yt", 0);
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
                    maxVoiceTime = (int) SpUtils.get("voice_maxtime", 0);
                    new StringBuilder().append("voice_maxtime:").append(maxVoiceTime);
                    int life_max = platformConfig.getHs().getNotvip_live_life_maxtime();
                    new StringBuilder().append("live_try_maxtime:").append(life_max);
                    int used = (int) SpUtils.get("try_used_live_time_hs", 0);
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
                    maxVoiceTime = (int) SpUtils.get("voice_maxtime", 0);
                    new StringBuilder().append("voice_maxtime:").append(maxVoiceTime);
                    int life_max = platformConfig.getTx().getNotvip_live_life_maxtime();
                    new StringBuilder().append("live_try_maxtime:").append(life_max);
                    int used = (int) SpUtils.get("try_used_live_time_tx", 0);
                    int left = life_max - used;

                    // 比较净免费识别秒
                    if (left < freeTimeLimit) {
                        freeTimeLimit = left;
                        tryTimeExhausted = true;
                    }
                }
            }
        }

        // The limit is in seconds. Multiplying by a long keeps the product from overflowing int.
        hintText.setText(f1_2.t(freeTimeLimit * 1000L, 0L, 4));

        // A zero or negative limit replaces the countdown hint with the used-up message.
        if (freeTimeLimit <= 0) {
            hintText.setText("");
            noVipHintText.setText("免费识别体验已用完");
        }
    }


    // ================= Activity Result =================
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder().append("resultCode=").append(resultCode);
        new StringBuilder().append("requestCode=").append(requestCode);

        // The source toggle flips systemSourceActive before the capture request is shown, so a
        // cancelled request must flip it back. This check comes before the RESULT_OK return
        // because a cancel never reaches the code below it.
        if (resultCode == RESULT_CANCELED && requestCode == REQ_SYS_AUDIO) {
            systemSourceActive = false;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 0 is the web popup's. Its results go back to that popup untouched.
        if (requestCode == 0) {
            webviewPopup.handleActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQ_SYS_AUDIO && data != null) {
            // ====== 系统录屏授权成功 ======
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            // The projection is handed to the recorder before the source is switched to system
            // audio, so the recorder already has it when the new source is applied.
            recorder.setMediaProjection(mediaProjection);
            exportButton.setImageResource(R.mipmap.ic_rt_yy_true);
            recorder.setSource(RecordConfig.SOURCE_SYSTEM);
            // When idle, the new source is only stored and takes effect at the next start. Mode 0
            // swaps the file in place on the same path. Mode 1 stops and resumes after 1000 ms,
            // with isfirst cleared. Mode 2 resumes directly.
            if (isRecording) {          // 仅在录音时立即注入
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
    }


    // ================= View Click =================
    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the last one are dropped, so a double tap cannot start and then
        // stop recording.
        if (isFastClick(500)) return;
        if (v.getId() == R.id.iv_navigation_bar_left) {
            // Back only closes the page in sentence mode. In the other modes it does nothing here.
            if (displayMode == 0) finish();
        } else if (v.getId() == R.id.iv_play_pause

                || v.getId() == R.id.rl_base_play) {
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            // Low storage only warns. Recording still goes ahead.
            if (!WordCountUtils.hasFreeSpace(500)) {
                showToast("内存空间不足500M，请清理内存");
            }
            vibrate();
            if (currentMode == 1) {
                editNameLayout.setVisibility(View.VISIBLE);
            } else {
                editNameLayout.setVisibility(View.GONE);
            }

            // In translate mode, a non-VIP with no free translations left is stopped before any
            // time check.
            if (!AudioFormatConfig.isVip() && freeTranslateCount >= freeTranslateLimit && currentMode == 2) {
                showTrialEndedDialog("翻译无限制", false, true, false, "免费次数已用完，开通\n会员后翻译无限制使用");
                return;
            }
            // 取剩余秒
            int remaining = freeTimeLimit - elapsedSeconds;


            // Only sentence mode checks the network and the remaining free time here. Modes 1 and
            // 2 leave their own checks to their handlers.
            switch (displayMode) {
                case 0 ->
                        //判断当前是逐句，段落还是翻译
                {

                    //判断是否有网
                    if (!NetStateUtil.isConnected(this)) {
                        showToast("请检查网络");
                        return;
                    }
                    if (!AudioFormatConfig.isVip() && remaining <= 0) {
                        // ====== 免费时长已经耗尽 ======
                        if (AppInfoUtil.getAppPackageName(this).equals("cn.zhixiohao.speechtotext")) {
                            showTrialEndedDialog("开通会员无限制使用\n实时转写免费识别已结束！", false, false, false, "");
                        } else {
                            showTrialEndedDialog("免费试用已结束\n开通会员享无限制转写", false, false, false, "");
                        }
                        return;
                    }


                    if (checkVipLimit()) {
                        return;
                    }


                    mPresenter.toggleRecord(recordRequested, checkFloatPermission(this));
                }
                case 1 -> onParagraphRecordClick();
                case 2 -> onRecordEvent(displayMode);
            }
        } else if (v.getId() == R.id.iv_source_sound) {               // 麦克风按钮：切换来源
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            // The flag is flipped first. A cancelled capture request undoes this in
            // onActivityResult.
            systemSourceActive = !systemSourceActive;
            if (systemSourceActive) {
                // The recorder service is started with its notification before any capture
                // request.
                com.zlw.main.recorderlib.recorder.RecordTService.p(this);
                Intent serviceIntent = new Intent(this, com.zlw.main.recorderlib.recorder.RecordTService.class);
                serviceIntent.putExtra("action", "init_notification");
                startService(serviceIntent);

                /* —— 切系统声 —— */
                if (projectionManager != null && mediaProjection != null) {
                    // 已有凭证，直接注入
                    exportButton.setImageResource(R.mipmap.ic_rt_yy_true);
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
            resetRecognition();

        } else if (v.getId() == R.id.iv_sc_bottom) {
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
            if (!translateEnabled) return;
            if (finished) return;
            vibrate();
            // After the swap, temp holds the previous source language. Its engine is the one still
            // running, so that engine is the one stopped.
            LanguageListBean.LiveTranslate.LanguageSelfCodeList temp = liveTranslateFromLang;
            liveTranslateFromLang = liveTranslateToLang;
            liveTranslateToLang = temp;
            if (isRecording && !finished)
            {
                presenter.stopRecognition(temp.getLive_lang().getEngine_platform());

            }
            String from = liveTranslateFromLang.getTranslate_lang().getLanguage_name();
            String to = liveTranslateToLang.getTranslate_lang().getLanguage_name();
            contentView.setText(from.charAt(0) + "  →  " + to.charAt(0));
            asrLangCode = liveTranslateFromLang.getLanguage_self_code();
            LanguageBeanHelper.saveLangCode(1, liveTranslateFromLang.getLanguage_self_code());
            LanguageBeanHelper.saveLangCode(2, liveTranslateToLang.getLanguage_self_code());
            // Swapping always forces translate mode and persists it, because refreshMaxTime reads
            // the mode back from storage. It must run after the swap so the limits follow the new
            // source engine.
            currentMode = 2;
            SpUtils.put("code_id_sole_ll_tab", 2);
            refreshMaxTime();
            applyTheme(currentMode);

            // The restart waits 1000 ms after the stop and happens only if a session has started
            // and has not finished. It uses the new source language's engine.
            contentLayout.postDelayed(new Runnable() {
                @Override public void run() {
                    presenter.updateLanguage(null, liveTranslateFromLang);
                    if(isRecordingStarted(RealTimeAsrV1Activity.this)&&!isRecordingFinished(RealTimeAsrV1Activity.this)){
                        setEngineRestartPending(RealTimeAsrV1Activity.this, false);
                        new StringBuilder().append(liveTranslateFromLang.getLive_lang().getEngine_platform()).append("");
                        presenter.startRecognition(liveTranslateFromLang.getLive_lang().getEngine_platform()
                        );
                    }

                }
            }, 1000);
        } else if (v.getId() == R.id.rl_sound_size) {
            soundSizeLayout.setVisibility(View.GONE);
            // Tapping the sound-size layer restarts recognition only after the session has
            // finished.
            if (finished) {
                presenter.startRecognition(enginePlatform);
            }
        } else if (v.getId() == R.id.tv_lang) {
            languageMode = 1;
            // The list is parsed again from languageListJson on every tap, so the popup always
            // reflects the stored JSON.
            languageList = new Gson().fromJson(languageListJson, new TypeToken<LanguageListBean>() {
            }.getType());
            showLangSelectPop();
        } else if (v.getId() == R.id.ll_no_vip) {
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.buyPageParams("Um_Key_SourceEnterBuyPage", "主动触发_实时转写底部会员引导"));
            LoginNavigator.toVip(this);
        } else if (v.getId() == R.id.iv_floating_window)         // 悬浮窗
        {

            vibrate();
            MobclickAgent.onEvent(this, "Zhtj_Subtitle_Click");

            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.functionParams("Um_Key_Function", "实时转写页_悬浮字幕"));
            String languagejson = (String) SpUtils.get("code_id_sole_translate", "");
            String orientation_json = (String) SpUtils.get("livevoice_translation_config", "");
            String jsonString = "";
            String a = "";
            if (!TextUtils.isEmpty(orientation_json)) {
                try {
                    // Only the onoff key of the stored translation config is read. Malformed JSON
                    // is rethrown unchecked and is not shown to the user.
                    jsonString = new JSONObject(orientation_json).getString("onoff");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            String showFloat = (String) SpUtils.get("showToolFloatingPopup", "");
            // The language popup comes first only if the live translate list is non-empty, the
            // stored showToolFloatingPopup value equals a, and onoff is "on". Otherwise the
            // floating window opens directly.
            if (languageList != null && languageList.getLive_translate().size() > 0 && showFloat.equals(a) && jsonString.equals("on")) {
                showLanguagePopup();
            } else {
                if (checkFloatPermission(this)) {

                    // Once the session has finished, the floating window is not opened even with
                    // permission granted.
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

}
