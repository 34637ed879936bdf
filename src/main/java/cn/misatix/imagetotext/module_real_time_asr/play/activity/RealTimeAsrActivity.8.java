package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import dialogs.PromptDialog;
import dialogs.VipTipDialog;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordService;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import utils.AppUtils;
import utils.LoginNavigator;
import utils.NetworkUtils;
import utils.TimeUtils;
import utils.WordCountUtils;

import java.util.List;

import presenter.RealTimePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import base.BaseMvpActivity;
import widget.ConfirmDialog;

import contract.RealTimeAsrContract;
import res.AppResources;

import asr.AsrClient;
import recorder.InternalRecorder;
import config.AudioFormatConfig;
import analytics.AnalyticsParams;
import floatwindow.FloatWindowManager;

public class RealTimeAsrActivity extends BaseMvpActivity<RealTimePresenter> implements RealTimeAsrContract.View, View.OnClickListener, SpeechEngine.SpeechListener {
    public int freeLimitSeconds;
    public int lastErrorCode;
    public int reconnectCount;
    public boolean onlyRecord;
    public int pendingCount;
    public int fontSizeLevel;
    public int maxRecordSeconds;
    public boolean asrActive;
    public int notVipMaxTime;
    public long lastTimestamp;
    public String strSuspendedWindos;
    public TextView suspendedTextView;
    public int displayIndex;
    public EditText resultEditText;
    public TextView hintText;
    public RelativeLayout suspendedLayout;
    public TextView freeTipText;
    public ConfirmDialog asrConfig;
    public ScrollBottomScrollView scrollView;
    public PromptDialog cacheHelper;
    public LinearLayout baseLayout;
    public ImageView closeImageView;
    public LinearLayout bottomLayout;
    public TextView resultTimeText;
    public LinearLayout bottomLayout2;
    public ImageView settingView;
    public VipTipDialog authDialog;
    public InternalRecorder recorder;
    public liveSupportLangConfigBean.LiveSupportLang.Value mCurrentSelectedLang;
    public int offsetCount;
    public AsrClient asrClient;
    public int elapsedSeconds;
    public boolean isRecording;
    public boolean isInternalRecording;
    public String authToken;
    public List<MarkTimeBean> markTimes;
    public boolean isAutoSave;
    public boolean isNetworkOk;
    public boolean is_punctuated;
    public boolean is_permitted;
    public byte[] audioBuffer;
    public long recordStartMillis;

    @Override
    public void onSpeechMessage(int type, byte[] data, int len) {
        String message = new String(data);
        switch (type) {
            // Partial results (1201) and final results (1204) both go to onRecognizedText, and the
            // flag tells them apart.
            case 1201:
                new StringBuilder().append("Callback: ASR 当前请求的部分结果:").append(message);
                onRecognizedText(message, false);
                break;

            case 1204:
                new StringBuilder().append("Callback: ASR 当前请求最终结果:").append(message);
                onRecognizedText(message, true);
                break;

            case 1002:
                new StringBuilder().append("Callback: 引擎关闭: data: ").append(message).append("======").append(onlyRecord);
                // In record-only mode isRecording stays true, because onRecordTimeChanged returns
                // early when it is false and the timer would stop advancing.
                if (!onlyRecord) {
                    isRecording = false;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 实时转写即将结束，并且文本不是空的
                        if (!android.text.TextUtils.isEmpty(getResultEditText(RealTimeAsrActivity.this).getText().toString()) &&
                                getPresenter(RealTimeAsrActivity.this) != null && !asrActive) {
                            new StringBuilder().append(getTotalCount(RealTimeAsrActivity.this)).append("==").append(getSavedCount(RealTimeAsrActivity.this)).append("==").append(getOffset(RealTimeAsrActivity.this));
                            // 保存已经消费的时长
                            ((RealTimePresenter) getRealTimePresenter(RealTimeAsrActivity.this)).saveConsumedCount(getTotalCount(RealTimeAsrActivity.this)
                                    - getSavedCount(RealTimeAsrActivity.this) - getOffset(RealTimeAsrActivity.this), getLanguageCode(RealTimeAsrActivity.this), getAuthToken(RealTimeAsrActivity.this));
                            asrActive = true;
                            setOffset(RealTimeAsrActivity.this, 0);
                        }
                    }
                });
                break;

            case 1001:
                new StringBuilder().append("Callback: 引擎启动成功: data: ").append(message);
                isRecording = true;
                // Converts the seconds counter to milliseconds, e.g. 75 s gives 75000.
                recordStartMillis = elapsedSeconds * 1000;
                break;

            case 1003: {
                new StringBuilder().append("Callback: 错误信息: ").append(message);
                try {
                    // A message without err_code throws JSONException and goes to the task-end
                    // dialog below instead of a coded dialog.
                    String errCode = new JSONObject(message).getString("err_code");
                    if (errCode.equals("1001")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(RealTimeAsrActivity.this,"实时转写繁忙，请稍后再试", "错误码：" + errCode, 1001);
                            }
                        });
                    } else if (errCode.equals("4000") || errCode.equals("4001") || errCode.equals("4003")) {
                        // Codes 4000, 4001 and 4003 reconnect after 2 seconds only while
                        // displayIndex is below 3. After that the error dialog is shown and
                        // recording continues.
                        if (displayIndex < 3) {
                            new StringBuilder().append("火三正在丛连：").append(displayIndex);
                            baseLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((RealTimePresenter) getAsrPresenter(RealTimeAsrActivity.this)).reconnectAsr(getAuthToken(RealTimeAsrActivity.this), 2);
                                    resumeRecording(RealTimeAsrActivity.this);
                                }
                            }, 2000L);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorDialog(RealTimeAsrActivity.this, "网络异常，当前仅录音", "错误码：" + errCode, Integer.parseInt(errCode));
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(RealTimeAsrActivity.this, "转写异常! 当前仅录音", "错误码：" + errCode, Integer.parseInt(errCode));
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showTaskEndDialog("转写异常! 当前仅录音", message, 0);
                }
                // Logging and both analytics events run for every error, including ones whose JSON
                // could not be parsed.
                WordCountUtils.writeLog(this, "火山长链接实时转写出错:\n" + "方法：onSpeechMessage()" + "\n错误信息=" + message, "Asr");
                MobclickAgent.onEventObject(this, "Um_Event_RTT_Error", AnalyticsParams.of(
                        "Um_Key_Type", "实时转写火山流出错",
                        "Um_Key_FailureReason", "错误信息：" + message, "token", authToken));
                MobclickAgent.onEventObject(this, "Um_Event_Click_ASR_Erro", AnalyticsParams.of(
                        "Um_Key_Type", "实时转写",
                        "Um_Key_FailureReason", message,
                        "appname", getString(AppResources.string.app_name),
                        "platform", "hs",
                        "version", AppUtils.getVersionName(),
                        "user_id", AudioFormatConfig.getUserId()));
                break;
            }
            default:
                break;
        }
    }

    public final void setRecognitionMode(int mode) {
        // 切换当前模式并更新界面
        offsetCount = mode;
        // Modes 0 and 1 both show the recording state; any other value shows the idle state.
        if (mode == 0) {
            showRecordingState();
        } else if (mode == 1) {
            showRecordingState();
        } else {
            showIdleState();
        }
    }

    @Override
    public void onOverlayPermissionDenied() {
        showToast("您已拒绝浮窗权限!");
    }

    /**
     * 刷新内容
     */
    public final void refreshTranscriptView() {
        // Rebuilds the whole transcript after a one-second delay.
        resultEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 已标记的句子高亮显示
                StringBuilder builder = new StringBuilder();
                for (RealTimeTextBean realTimeTextBean : (List<RealTimeTextBean>) getRealTimeTexts(RealTimeAsrActivity.this)) {
                    boolean isMatch = false;
                    if (markTimes.size() > 0) {
                        for (MarkTimeBean markTimeBean : markTimes) {
                            // A sentence is highlighted only when a mark matches both its start
                            // time and its end time exactly.
                            if (markTimeBean.start_time.longValue() == realTimeTextBean.getStart_time() &&
                                    markTimeBean.end_time.longValue() == realTimeTextBean.getEnd_time()) {
                                isMatch = true;
                                builder.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B;\">").append(realTimeTextBean.getSentences());
                                break;
                            }
                        }
                    }
                    if (!isMatch) {
                        builder.append("</span> <span style=\"color: #1B1F2B;\">").append(realTimeTextBean.getSentences());
                    }
                }
                RealTimeAsrActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getResultEditText(RealTimeAsrActivity.this).setText(Html.fromHtml(builder.toString()), TextView.BufferType.SPANNABLE);
                        // 显示字数
                        if (getResultEditText(RealTimeAsrActivity.this).getText().length() != 0) {
                            getCharCountView(RealTimeAsrActivity.this).setText(getResultEditText(RealTimeAsrActivity.this).getText().length() + "字");
                        }
                        scrollToPosition(RealTimeAsrActivity.this, getScrollView(RealTimeAsrActivity.this), 1);
                    }
                });

            }
        }, 1000L);
    }

    @Override
    public void onRecordTimeChanged(int _seconds) {
        new StringBuilder().append("_seconds=").append(_seconds);
        // 已录制了多少秒
        if (!isRecording) {
            return;
        }
        elapsedSeconds = _seconds;
        if (onlyRecord) {
            // Counts the seconds recorded without transcription.
            pendingCount++;
        }
        resultTimeText.setText(TimeUtils.formatSeconds(_seconds));
        // 批量保存数据
        saveByElapsedInterval(elapsedSeconds);
        //超过最大录音时间，直接停止转写
        if (elapsedSeconds > maxRecordSeconds) {
            is_punctuated = true;
            // 保存结果
            if (mCurrentSelectedLang.getPlatform().contains("yt")) {
                saveYtResult();
            } else if (mCurrentSelectedLang.getPlatform().contains("hs")) {
                saveHsResult();
            }
            new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
            if (isInternalRecording) {
                recorder.stop();
            } else {
                stopAndSaveRecord();
            }
            new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
        } else {
            // Record-only mode shows the stored tip text and disables the bottom bar. It then
            // returns before any free-time handling.
            if (onlyRecord) {
                is_permitted = true;
                if (suspendedLayout != null) {
                    suspendedLayout.setVisibility(View.VISIBLE);
                }
                if (suspendedTextView != null) {
                    new StringBuilder().append("strSuspendedWindos:").append(strSuspendedWindos);
                    suspendedTextView.setText(strSuspendedWindos);
                    suspendedTextView.setGravity(Gravity.CENTER);
                }
                applyViewEnabled(bottomLayout, 2);
                FloatWindowManager.update("", -1, -1);
            }
            new StringBuilder().append("onlyRecord:").append(onlyRecord);
            if (onlyRecord) return;
            // For example, a 300 s limit with 240 s elapsed shows 60 s left, formatted to at most
            // four units.
            int remainingSeconds = freeLimitSeconds - elapsedSeconds;
            if (remainingSeconds > 0) {
                hintText.setText(com.blankj.utilcode.util.TimeUtils.getFitTimeSpan(remainingSeconds * 1000L, 0L, 4));
                freeTipText.setText("非会员免费识别");
            } else if (freeLimitSeconds == notVipMaxTime) {
                freeTipText.setText("免费识别前" + com.blankj.utilcode.util.TimeUtils.getFitTimeSpan(freeLimitSeconds * 1000L, 0L, 4));
            } else {
                freeTipText.setText("免费识别体验已用完");
            }
            // 非会员免费时长用完后停止转写，仅录音
            if (!AudioFormatConfig.isVip()) {
                if (remainingSeconds <= 0 && !onlyRecord) {
                    // While the prompt dialog is open the cutoff is skipped, and it is checked
                    // again on the next tick.
                    if (cacheHelper != null && cacheHelper.isShowing())
                        return;
                    // The engine is stopped and destroyed so no more audio is transcribed.
                    if (asrClient != null) {
                        asrClient.stopEngine();
                        asrClient.destroyEngine();
                    }
                    if (isRecording) {
                        onlyRecord = true;
                    }
                    // 保存结果
                    if (mCurrentSelectedLang.getPlatform().contains("yt")) {
                        saveYtResult();
                    } else if (mCurrentSelectedLang.getPlatform().contains("hs")) {
                        saveHsResult();
                    }
                    hintText.setText("当前仅录音");
                    String tip = "免费试用已结束，当前仅录音\n开通会员后可继续转写";
                    SpannableString spannableStringBuilder = new SpannableString(tip);
                    // Characters 8 to 13 of the tip cover "当前仅录音".
                    spannableStringBuilder.setSpan(new cn.daltaro.zldkj.voice2textbaselibrary.widget.TextColorSpan(Color.RED, 0), 8, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (getPackageName().equals("com.example.asrapp")) {
                        showAuthDialog();
                    } else {
                        showTrialEndedLayout();
                    }
                    if (suspendedTextView != null) {
                        strSuspendedWindos = tip;
                    }
                    // Remembers the second at which transcription stopped; onRecordStopped uses it
                    // when computing billable time.
                    lastErrorCode = elapsedSeconds;
                    isAutoSave = false;
                }
            }

            // Runs once per trigger, because isNetworkOk is cleared below. After it runs the
            // session continues in record-only mode.
            if (AudioFormatConfig.isVip() && elapsedSeconds >= reconnectCount && isNetworkOk && !onlyRecord) {
                startRecording();
                if (isRecording) {
                    onlyRecord = true;
                }
                // 保存结果
                if (mCurrentSelectedLang.getPlatform().contains("yt")) {
                    saveYtResult();
                } else if (mCurrentSelectedLang.getPlatform().contains("hs")) {
                    saveHsResult();
                }
                // Cleared so this branch does not run again on the next tick.
                isNetworkOk = false;
            }
        }
    }

    @Override
    public void onAudioData(byte[] _audioBuffer) {
        Gson gson = new Gson();
        String json = gson.toJson(_audioBuffer);
        //转写进行中+长链接接受数据的状态 才给数据
        if (asrClient != null && isRecording && this.offsetCount == 1) {
            // Frames that arrive while the prompt dialog is showing are dropped entirely: they are
            // neither sent nor cached.
            if (cacheHelper != null) {
                if (cacheHelper.isShowing()) {
                    return;
                }
            }
            // Audio is sent only when the network is up, the session is not record-only, and the
            // internal recorder is not in use. The latest buffer is cached either way.
            if (!NetworkUtils.isDisconnected() && !onlyRecord) {
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
                if (!isInternalRecording)
                    asrClient.feedAudio(_audioBuffer);
                new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
            }
            //缓存最新音频数据
            audioBuffer = _audioBuffer;
            lastTimestamp = System.currentTimeMillis();
        }
    }

    public void applyViewEnabled(View view, int state) {
        if (getPackageName().equals("com.example.asrapp")) {
            // State 1 enables the view. Any other value disables it and dims it to half opacity.
            // For the checked package the save icon is also swapped to match.
            if (state == 1) {
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1f);
                if (view.getId() == AppResources.id.iv_save) {
                    closeImageView.setImageResource(AppResources.mipmap.ic_asr_gougou);
                }
            } else {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
                if (view.getId() == AppResources.id.iv_save) {
                    closeImageView.setImageResource(AppResources.mipmap.ic_asr_gougou_h);
                }
            }
        } else {
            if (state == 1) {
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1f);
            } else {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            }
        }
    }

    public final void showTrialEndedLayout() {
        onlyRecord = true;
        bottomLayout2.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(RealTimeAsrActivity.this, "Zhtj_ASRDetailFunction_ZZ");
        // Scrolling is turned off while the trial-ended tip covers the text.
        scrollView.setMScroll(false);
        // Posted so the heights are read after layout.
        resultEditText.post(new Runnable() {
            @Override
            public void run() {
                int availableHeight = getAvailableHeight(getScrollView(RealTimeAsrActivity.this));
                new StringBuilder().append(availableHeight).append("");
                int textContentHeight = getVisibleTextHeight(getScrollView(RealTimeAsrActivity.this), getResultEditText(RealTimeAsrActivity.this));
                new StringBuilder().append(textContentHeight).append("");

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getTipLayout(RealTimeAsrActivity.this).getLayoutParams();
                // 根据文字高度设置提示布局的上边距
                if (textContentHeight > availableHeight / 2) {
                    if (textContentHeight - availableHeight / 2 < 200) {
                        new StringBuilder().append(new Double(textContentHeight / 1.2).intValue()).append("");
                        params.setMargins(0, new Double(textContentHeight / 1.2).intValue(), 0, 0);
                        getTipLayout(RealTimeAsrActivity.this).setLayoutParams(params);
                    } else {
                        new StringBuilder().append(new Double(textContentHeight / 1.7).intValue()).append("");
                        params.setMargins(0, new Double(textContentHeight / 1.7).intValue(), 0, 0);
                        getTipLayout(RealTimeAsrActivity.this).setLayoutParams(params);
                    }
                } else {
                    params.setMargins(0, textContentHeight - dpToPx(RealTimeAsrActivity.this, 40.0F), 0, 0);
                    new StringBuilder().append((textContentHeight - dpToPx(RealTimeAsrActivity.this, 40.0F))).append("");
                    getTipLayout(RealTimeAsrActivity.this).setLayoutParams(params);
                }
            }
        });
    }

    public final void showAuthDialog() {
        onlyRecord = true;
        MobclickAgent.onEvent(RealTimeAsrActivity.this, "Zhtj_ASRDetailFunction_ZZ");
        // Unlike the layout variant, scrolling stays enabled behind the dialog.
        scrollView.setMScroll(true);
        // The dialog is created once and reused. Its listener is replaced on every call.
        if (authDialog == null) {
            authDialog = new VipTipDialog(this);
        }
        authDialog.setListener(new VipTipDialog.VipDialogListener() {
            @Override
            public void onConfirm() {
                LoginNavigator.open(RealTimeAsrActivity.this);
            }

            @Override
            public void onCancel() {
                authDialog.dismiss();
            }
        });
        authDialog.show();
    }

    @Override
    public void onRecordStopped() {
        // 计算本次计费时长
        int finalBillableSeconds = elapsedSeconds;
        if (!AudioFormatConfig.isVip()) {
            // Non-VIP time is capped at the free limit, e.g. 420 elapsed with a 300 limit bills
            // 300.
            if (elapsedSeconds >= freeLimitSeconds) {
                finalBillableSeconds = freeLimitSeconds;
            } else {
                finalBillableSeconds = elapsedSeconds;
            }
        } else if (lastErrorCode > 0 && AudioFormatConfig.isVip()) {
            // A VIP who passed the free cutoff is billed the cutoff second (lastErrorCode) plus
            // the elapsed time minus fontSizeLevel, e.g. 300 + 120 - 60 = 360.
            finalBillableSeconds = lastErrorCode + elapsedSeconds - fontSizeLevel;
        }
        new StringBuilder().append("000000000000000===").append(finalBillableSeconds).append("======");
        stopAndFinish();
    }

    public final void showDeleteConfirmDialog() {
        // The dialog is created once in mode 1, and its listener is set again each time it is
        // shown.
        if (asrConfig == null) {
            asrConfig = new ConfirmDialog(mActivity, "确认删除录音？", null, "删除");
            asrConfig.setMode(1);
        }
        asrConfig.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                getConfirmDialog(RealTimeAsrActivity.this).dismiss();
                // 直接停止录制并删除记录
                Intent intent2 = new Intent(getHostActivity(RealTimeAsrActivity.this), RecordService.class);
                // Tells the record service to stop the recording and cancel the record with this
                // id.
                intent2.putExtra("record_cmdname", "record_stopandcansel");
                intent2.putExtra("save_recordid", getRecordId(RealTimeAsrActivity.this));
                intent2.putExtra("net_activity", "RealTimeAsrActivity");
                // From Android O on, the service is started with startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent2);
                } else {
                    startService(intent2);
                }
            }

            @Override
            public void onCancel() {
                getConfirmDialog(RealTimeAsrActivity.this).dismiss();
            }

            @Override
            public void onClose() {

            }
        });
        asrConfig.show();
    }

}
