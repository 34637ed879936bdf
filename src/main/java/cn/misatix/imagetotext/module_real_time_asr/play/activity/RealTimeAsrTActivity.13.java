package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.AnalyticsParams;
import base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.TextColorSpan;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.WebviewPop;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.umeng.analytics.MobclickAgent;

import common.AppUtils;
import common.DurationFormatter;
import common.LoginNavigator;
import common.WordCountUtils;
import contract.AsrContract;
import dialog.HintDialog;
import dialog.LiveSession;

import java.io.File;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.OverlayManager;
import presenter.RealTimePresenter;
import speech.ConfigManager;
import speech.StreamRecorder;
import storage.SpUtils;
import user.AudioFormatConfig;
import voicebase.R;

public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.AsrView,
        View.OnClickListener, SpeechEngine.SpeechListener {
    public final int[] sampleRateOptions;
    public String appId;
    public String audioFile;
    public int freeTotalSeconds;
    public int freeQuota;
    public WebviewPop webviewPop;

    public HintDialog asrSessionManager;
    public SpeechEngine speechEngine;
    public StreamRecorder asrResultFormatter;
    public ConfigManager configManager;
    public String accessToken;
    public ImageView secondaryIcon;

    /*
     * Handles engine callbacks: partial and final results, engine start, engine stop and errors.
     */
    @Override
    public void onSpeechMessage(int msgType, byte[] data, int len) {
        // Decodes the whole array with the platform default charset; len is not read.
        String logMessage = new String(data);
        switch (msgType) {
            case 1204:
                new StringBuilder().append("Callback: ASR 当前请求最终结果:").append(logMessage);
                this.onAsrResult(logMessage, true);
                break;
            case 1201:
                new StringBuilder().append("Callback: ASR 当前请求的部分结果:").append(logMessage);
                this.onAsrResult(logMessage, false);
                break;
            case 1002:
                new StringBuilder().append("Callback: 引擎关闭: data: ").append(logMessage)
                        .append("======").append(trialEnded);
                // Dialogs and views are reached through runOnUiThread or a posted Runnable, since
                // this callback is not assumed to run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(RealTimeAsrTActivity.getResultEditText(RealTimeAsrTActivity.this)
                                .getText().toString())
                                && RealTimeAsrTActivity.getPresenterRef(RealTimeAsrTActivity.this) != null
                                && !RealTimeAsrTActivity.this.finalResultSent) {
                            new StringBuilder().append(RealTimeAsrTActivity.getVoiceTotalDuration(RealTimeAsrTActivity.this))
                                    .append("==").append(RealTimeAsrTActivity.getFileDuration(RealTimeAsrTActivity.this))
                                    .append("==").append(RealTimeAsrTActivity.getFreeDuration(RealTimeAsrTActivity.this));
                            ((RealTimePresenter) RealTimeAsrTActivity.getReportPresenter(RealTimeAsrTActivity.this))
                                    .reportDuration(RealTimeAsrTActivity.getVoiceTotalDuration(RealTimeAsrTActivity.this)
                                            - RealTimeAsrTActivity.getFileDuration(RealTimeAsrTActivity.this)
                                            - RealTimeAsrTActivity.getFreeDuration(RealTimeAsrTActivity.this),
                                            RealTimeAsrTActivity.getAsrUserId(RealTimeAsrTActivity.this),
                                            RealTimeAsrTActivity.getAsrToken(RealTimeAsrTActivity.this));
                            RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                            // Set together with the report, so one session reports its duration at
                            // most once; syncStopAsr clears it again.
                            activity.finalResultSent = true;
                            RealTimeAsrTActivity.setUsageCount(activity, 0);
                        }
                    }
                });
                break;
            case 1003:
                new StringBuilder().append("Callback: 错误信息: ").append(logMessage);
                try {
                    JSONObject errorJson = new JSONObject(logMessage);
                    final String errorCode = errorJson.getString("err_code");
                    if (errorCode.equals("1001")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RealTimeAsrTActivity.showErrorAndRecord(RealTimeAsrTActivity.this, "实时转写繁忙，请稍后再试",
                                        "错误码：" + errorCode, 1001);
                            }
                        });
                    } else if (errorCode.equals("4000") || errorCode.equals("4001") || errorCode.equals("4003")) {
                        if (!trialEnded) {
                            // Only the codes 4000, 4001 and 4003 retry, at most three times, 2000
                            // ms apart, and never once the trial has ended. The count rises only
                            // when the delayed retry runs.
                            if (retryCount < 3) {
                                new StringBuilder().append("火三正在丛连：").append(retryCount);
                                container.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((RealTimePresenter) RealTimeAsrTActivity.getRetryPresenter(RealTimeAsrTActivity.this))
                                                .retryConnect(RealTimeAsrTActivity.getAsrToken(RealTimeAsrTActivity.this), 2);
                                        RealTimeAsrTActivity.incrementRetryCount(RealTimeAsrTActivity.this);
                                    }
                                }, 2000L);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RealTimeAsrTActivity.showErrorAndRecord(RealTimeAsrTActivity.this, "网络异常，当前仅录音",
                                                "错误码：" + errorCode, Integer.parseInt(errorCode));
                                    }
                                });
                            }
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RealTimeAsrTActivity.showErrorAndRecord(RealTimeAsrTActivity.this, "转写异常! 当前仅录音",
                                        "错误码：" + errorCode, Integer.parseInt(errorCode));
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A message without a parseable err_code still shows a dialog, with the raw
                    // message and code 0.
                    e.printStackTrace();
                    showErrorDialog("转写异常! 当前仅录音", logMessage, 0);
                }
                // The analytics reports below run for every error message, including one that
                // failed to parse.
                WordCountUtils.report(this, "火山长链接实时转写出错:\n方法：onSpeechMessage()\n错误信息=" + logMessage, "Asr");
                MobclickAgent.onEventObject(this, "Um_Event_RTT_Error", AnalyticsParams.of("Um_Key_Type", "实时转写火山流出错", "Um_Key_FailureReason", "错误信息：" + logMessage, "token", accessToken));
                MobclickAgent.onEventObject(this, "Um_Event_Click_ASR_Erro", AnalyticsParams.of("Um_Key_Type", "实时转写", "Um_Key_FailureReason", logMessage, "appname", getString(R.string.app_name), "platform", "hs", "version", AppUtils.getVersionName(), "user_id", AudioFormatConfig.getUserId()));
                break;
            case 1001:
                new StringBuilder().append("Callback: 引擎启动成功: data: ").append(logMessage);
                // Converts the current timer value to milliseconds; e.g. 42 s gives 42000.
                this.startTimeMs = elapsedSeconds * 1000;
                break;
            default:
                break;
        }
    }

    public int errorCount2 = 0;
    public boolean isRecording2 = false;
    public boolean isSpeakerSwitching;
    public int recordSeconds;
    public int pauseSeconds;
    public String recordingFilePath;

    /**
     * 重置计数器
     */
    public final void resetCounters() {
        errorCount2 = 0;
        lastSpeechTimeMs = 0L;
        elapsedMs = 0L;
        extraElapsedMs = 0L;
    }

    public final void showTrialEnded(String speechDur, boolean ste, boolean isUseTime, boolean isPromotion,
                                     String calibrationTime) {
        // The dialog is created once and reused; each call reapplies all its values and its
        // listener.
        if (asrEventListener == null) {
            asrEventListener = new LiveSession(this);
        }
        if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(View.VISIBLE);
        }
        if (txtHint != null) {
            // recordingFilePath holds the hint text that showTimerEvent writes back into txtHint
            // on each recording-only tick.
            recordingFilePath = "实时转写免费试用已结束";
            txtHint.setText("实时转写免费试用已结束");
            txtHint.setGravity(Gravity.CENTER);
        }
        asrEventListener.setSpeechDuration(speechDur);
        if (AppUtils.getAppPackageName(this).equals("cn.zhixiohao.speechtotext")) {
            asrEventListener.setTipText("当前仅录音");
        } else {
            asrEventListener.setTipText("无需担心，您录音仍在继续进行");
        }
        asrEventListener.setShowTrialTip(ste);
        asrEventListener.setUseTime(isUseTime);
        asrEventListener.setPromotion(isPromotion);
        asrEventListener.setCalibrationTime(calibrationTime);
        asrEventListener.setListener(new LiveSession.TipDialogListener() {
            @Override
            public void onContinue() {
                // Continuing keeps the recording going with transcription off.
                RealTimeAsrTActivity.setTrialEnded(RealTimeAsrTActivity.this, true);
                String content = RealTimeAsrTActivity.getResultEditText(RealTimeAsrTActivity.this).getText().toString();
                // replace removes every occurrence of the placeholder, not only the trailing one.
                if (content.endsWith("（录音采集中···）")) {
                    RealTimeAsrTActivity.getResultEditText(RealTimeAsrTActivity.this)
                            .setText(content.replace("（录音采集中···）", ""));
                }
                if (AppUtils.getAppPackageName(RealTimeAsrTActivity.this).equals("cn.zhixiohao.speechtotext")) {
                    RealTimeAsrTActivity.getContentLayout(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onOpen() {
                LoginNavigator.open(RealTimeAsrTActivity.this);
                RealTimeAsrTActivity.getTrialDialog(RealTimeAsrTActivity.this).dismiss();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onClose() {

            }
        });
        asrEventListener.show();
    }

    /**
     * Clears the cached session values.
     */
    public void clearCacheKeys() {
        // Consume time goes back to 0 and the token, language and platform to "".
        SpUtils.put("zx_consume_time", 0);
        SpUtils.put("zx_third_token", "");
        SpUtils.put("zx_language", "");
        SpUtils.put("zx_platform", "");
    }

    public final void showWebviewPop(String url) {
        // The popup is built with the first url only; later calls reuse it and load the given url.
        if (webviewPop == null) {
            webviewPop = new WebviewPop(this, url);
        }
        webviewPop.loadUrl(url, this, 1);
        webviewPop.showPopupWindow();
    }

    @Override
    public void showTimerEvent(int seconds) {
        new StringBuilder().append("showTimerEvent_seconds:").append(seconds);
        // Ticks are ignored until recording has started.
        if (!isRecording2) return;
        this.elapsedSeconds = seconds;
        if (langValue.getPlatform().equals("hs") && !trialEnded) {
            // Counts one per tick while on the "hs" platform with the trial running. Once past
            // maxTime it stays past, so the check repeats every tick; for VIPs the showing-dialog
            // test keeps it from stacking dialogs.
            max_time_hs_cache++;
            new StringBuilder().append("max_time_hs_cache:").append(max_time_hs_cache).append("===").append(maxTime);
            if (max_time_hs_cache > maxTime) {
                if (AudioFormatConfig.isVip()) {
                    if (asrSessionManager == null || !asrSessionManager.isShowing()) {
                        showErrorDialog(
                                "实时转写异常! 当前仅录音",
                                "错误码：5003", 5003);
                        stopSpeech();
                    }
                } else {
                    onTrialExpired();
                }
            }
        }
        if (trialEnded) recordSeconds++;
        new StringBuilder().append("showTimerEvent_tvResultTime.setText:").append(DurationFormatter.format(elapsedSeconds));
        tvResultTime.setText(DurationFormatter.format(elapsedSeconds));
        onTimeTick(elapsedSeconds);
        updateTimeHint(elapsedSeconds);
        new StringBuilder().append("showTimerEvent_voice_maxtime:").append(voice_maxtime);
        // Exceeding voice_maxtime stops through the stop button's click handler and returns before
        // any other UI update on this tick.
        if (elapsedSeconds > voice_maxtime) {
            hasStarted = true;
            btnStop.performClick();
            return;
        }
        new StringBuilder().append("showTimerEvent_onlyRecord:").append(trialEnded);
        // After the trial ends, each tick redraws the recording-only UI and returns, so the quota
        // text and checks below no longer run.
        if (trialEnded) {
            isSpeakerSwitching = true;
            if (bottomBarLayout != null) {
                bottomBarLayout.setVisibility(View.VISIBLE);
            }
            if (txtHint != null) {
                txtHint.setText(recordingFilePath);
                txtHint.setGravity(Gravity.CENTER);
            }
            animinBoard.setVisibility(View.VISIBLE);
            animinBoard.z();
            lottieWave.setVisibility(View.GONE);
            lottieWave.y();
            setViewEnabled(etContent, 2);
            setViewEnabled(contentLayout2, 2);
            OverlayManager.update("", -1, -1);
            return;
        }
        // Remaining free seconds; e.g. a quota of 600 at 540 s leaves 60, shown through
        // getFitTimeSpan with precision 4.
        int fhy = freeQuota - elapsedSeconds;
        if (fhy > 0) {
            tvTopLeft.setText(TimeUtils.getFitTimeSpan(fhy * 1000L, 0L, 4));
            tvLabelRight.setText("非会员免费识别中,剩余");
        } else {
            if (freeQuota == freeTotalSeconds) {
                tvLabelRight.setText("免费识别前" + TimeUtils.getFitTimeSpan(freeQuota
                        * 1000L, 0L, 4));
            } else {
                tvLabelRight.setText("免费识别体验已用完");
            }
        }
        if (!AudioFormatConfig.isVip() && fhy <= 0 && !trialEnded) {
            new StringBuilder().append("showTimerEvent_fhy:").append(fhy);
            // Returning here leaves trialEnded false, so this branch runs again on the next tick
            // while the dialog is open.
            if (asrEventListener != null && asrEventListener.isShowing()) {
                return;
            }
            if (isRecording2) trialEnded = true;
            tvTopLeft.setText("当前仅录音");
            String txt = "免费试用已结束，当前仅录音\n开通会员后可继续转写";
            SpannableString style = new SpannableString(txt);
            style.setSpan(new TextColorSpan(Color.RED, 0),
                    8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                if (langValue.getPlatform().contains("yt")) {
                    stopRecognition();
                } else if (langValue.getPlatform().contains("hs")) {
                    stopSpeech();
                }
                showLoginDialog();
            } else {
                onTrialExpired();
            }
            if (txtHint != null) {
                recordingFilePath = "免费试用已结束，当前仅录音\n开通会员后可继续转写";
            }
            // Remembers the second at which transcription stopped.
            pauseSeconds = elapsedSeconds;
            isSoundOn = false;
        }
        // isKeepScreenOn is cleared at the end, so this branch fires at most once per activity.
        if (AudioFormatConfig.isVip() && elapsedSeconds >= recordMaxTime && isKeepScreenOn && !trialEnded) {//录满了
            new StringBuilder().append("showTimerEvent_vip:").append(elapsedSeconds).append("==").append(recordMaxTime)
                    .append("==").append(isKeepScreenOn).append("==").append(trialEnded);
            if (isRecording2) trialEnded = true;
            if (langValue.getPlatform().contains("yt")) {
                stopRecognition();
            } else if (langValue.getPlatform().contains("hs")) {
                stopSpeech();
            }
            startRecording();

            isKeepScreenOn = false;
        }
    }

    public long startTimeMs = 0L, lastSpeechTimeMs = 0L;
    public long elapsedMs = 0L;
    public long extraElapsedMs = 0L;
    public int elapsedSeconds = 0;
    public int retryCount;
    public LinearLayout container;
    public LottieAnimationView lottieWave;
    public LottieAnimationView animinBoard;

    public long lastSpeechTime;

    public final void initEngineParams() {
        if (speechEngine == null) {
            return;
        }
        // Set engine name and user id.
        speechEngine.setOptionString("engine_name", "asr");
        speechEngine.setOptionString("uid",
                AudioFormatConfig.getUserId());
        speechEngine.setOptionString("recorder_data_source_type", "Stream");
        String dataSource = configManager.getOptionValue(R.string.config_recorder_type, this);
        // Resample the stream when its rate is not 16000.
        if (dataSource.equals("Stream")) {
            // Resampling is enabled only for a stream rate other than 16000; e.g. 44100 is passed
            // as the custom rate.
            if (asrResultFormatter.getSampleRate() != 16000) {
                speechEngine.setOptionBoolean("enable_resampler", true);
                speechEngine.setOptionInt("custom_sample_rate", asrResultFormatter.getSampleRate());
            }
        }
        // Set address and uri, preferring the values of the language config.
        String address = "wss://openspeech.bytedance.com";
        new StringBuilder().append("Current address: ").append(address);
        // The address from the language config wins over the default whenever it is non-null.
        if (langValue != null && langValue.getPlatform_ext() != null &&
                langValue.getPlatform_ext().getHs() != null &&
                langValue.getPlatform_ext().getHs().getAddress() != null) {
            speechEngine.setOptionString("asr_address", langValue.getPlatform_ext().getHs().getAddress());
        } else {
            speechEngine.setOptionString("asr_address", address);
        }
        String uri = "/api/v2/asr";
        new StringBuilder().append("Current uri: ").append(uri);
        if (langValue != null && langValue.getPlatform_ext() != null &&
                langValue.getPlatform_ext().getHs() != null &&
                langValue.getPlatform_ext().getHs().getUri() != null) {
            speechEngine.setOptionString("asr_uri", langValue.getPlatform_ext().getHs().getUri());
        } else {
            speechEngine.setOptionString("asr_uri", uri);
        }
        // Set appId, token and cluster.
        String appId = this.appId;
        speechEngine.setOptionString("appid", appId);

        String token = accessToken;
        speechEngine.setOptionString("token", token);

        // Read without null checks, unlike the address and uri above, so langValue and its hs
        // config must be non-null here.
        String cluster = langValue.getPlatform_ext().getHs().getCode();
        new StringBuilder().append("Current cluster: ").append(cluster);
        speechEngine.setOptionString("asr_cluster", cluster);

        // sampleRateOptions must hold at least two entries.
        int asrScenario = sampleRateOptions[1];
        speechEngine.setOptionInt("asr_scenario", asrScenario);

        //  Settings AED resource path.
        String aedModelPath = "android_asset://aed";
        new StringBuilder().append("Aed resource path: ").append(aedModelPath);
        speechEngine.setOptionString("aed_resource_path", aedModelPath);
        speechEngine.setOptionString("asr_result_type", "single");
    }

    public final void setRecorderOptions() {
        if (speechEngine == null) {
            return;
        }
        // DDC, ITN and NLU punctuation follow the settings.
        speechEngine.setOptionBoolean("asr_enable_ddc", configManager.getBoolean(R.string.config_asr_enable_ddc));

        speechEngine.setOptionBoolean("asr_enable_itn", configManager.getBoolean(R.string.config_asr_enable_itn));

        speechEngine.setOptionBoolean("asr_show_nlu_punctuation", configManager.getBoolean(R.string.config_asr_enable_nlu_punctuation));

        String dataSource = configManager.getOptionValue(R.string.config_recorder_type, this);
        // Reduces to equals("File"). If audioFile is empty the path becomes "/asr_rec_file.pcm".
        if (!dataSource.equals("Stream") && dataSource.equals("File")) {
            // Set File path.
            String filePath = audioFile + "/asr_rec_file.pcm";
            new StringBuilder().append("输入的音频文件路径: ").append(filePath);
            speechEngine.setOptionString("recorder_file", filePath);
        }
    }

    public boolean autoPlayPending;
    public final void readIntentExtras() {
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            // Defaults to false when the extra or the bundle is missing.
            autoPlayPending = intent.getBoolean(
                    "is_just_floating", false);
        }
    }

    public void onAsrResult(String text, boolean isFinal) {
        // Any partial or final result clears the retry count, so the three-retry limit applies
        // only to consecutive failures with no result between them.
        if (retryCount != 0) retryCount = 0;
        if (isFinal && lastSpeechTime > 0L) {
            System.currentTimeMillis();
            lastSpeechTime = 0L;
        }
        runOnUiThread(() -> {
            showAsrResult(text);
        });
    }

    public LinearLayout btnStop;
    public int dp2px2(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest; e.g. 10 dp at density 2.75 gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Starts the stream recorder with the engine, notifies the UI, then configures the engine and
     * sends the directives in syncStopAsr.
     */
    public void stopEngine() {
        if (speechEngine == null) {
            return;
        }
        asrResultFormatter.start("ASR", speechEngine);
        runOnUiThread(() -> {
            onRecorderStarted();
        });
        syncStopAsr();
    }

    /**
     * The UI thread runs prepareSpeech again after a failed init.
     */
    public void onEngineInitFailed(String errorMsg) {
        new StringBuilder().append("引擎初始化失败: ").append(errorMsg);
        runOnUiThread(() -> {
            prepareSpeech();
        });
    }

    public String getCacheDirPath() {
        final String STATE_MOUNTED = "mounted";
        String state = Environment.getExternalStorageState();
        // Returns "" when storage is not mounted, the directory is null or cannot be created.
        // audioFile is only updated on success.
        if (STATE_MOUNTED.equals(state)) {
            File appCacheDir = getExternalFilesDir(null);
            if (appCacheDir == null) {
                return "";
            }
            if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                return "";
            }
            this.audioFile = appCacheDir.getAbsolutePath();
            return this.audioFile;
        }
        return "";
    }

    public final void syncStopAsr() {
        if (speechEngine == null) {
            return;
        }
        setRecorderOptions();
        speechEngine.setOptionBoolean("asr_auto_stop", false);
        // This overrides the DDC and NLU punctuation values that setRecorderOptions just set from
        // the settings, so the order matters: called after it, both are always true when the
        // directives are sent.
        speechEngine.setOptionBoolean("asr_enable_ddc", true);
        speechEngine.setOptionBoolean("asr_show_nlu_punctuation", true);
        speechEngine.setOptionBoolean("asr_show_utterances", true);
        // Directive 1000 is sent only when 2001 returns 0; on any other code neither is retried.
        int ret = speechEngine.sendDirective(2001, "");
        if (ret != 0) {
            new StringBuilder().append("send directive syncstop failed, ").append(ret);
        } else {
            speechEngine.sendDirective(1000, "");
        }
        // Re-arms the one-time duration report in the engine-stop callback for the next session.
        finalResultSent = false;
    }

    /**
     * Ticks counted on the "hs" platform, compared against maxTime in showTimerEvent.
     */
    public int max_time_hs_cache;
    public boolean finalResultSent;
    public int recordMaxTime;
    public int maxTime;

    public int randomInRange() {
        // Inclusive range; e.g. 3 and 5 give 3, 4 or 5. line_feed_end below line_feed_start makes
        // the bound non-positive and nextInt throws IllegalArgumentException.
        return new Random().nextInt(line_feed_end - line_feed_start + 1) + line_feed_start;
    }

    public liveSupportLangConfigBean.LiveSupportLang.Value langValue;

    public LinearLayout contentLayout2;
    public int line_feed_start, line_feed_end;
    public ImageView historyIcon;
    public TextView tvTopLeft, tvLabelRight, etContent, txtHint;
    public TextView tvResultTime;
    public RelativeLayout bottomBarLayout;

    /**
     * Once true, the timer shows the recording-only UI and skips the quota checks and retries.
     */
    public boolean trialEnded;
    public int voice_maxtime;

    public boolean hasStarted = false;
    public boolean isSoundOn = true;
    public boolean isKeepScreenOn = true;
    public LiveSession asrEventListener;
}
