package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.AnalyticsParams;
import annotation.NotNullParam;
import annotation.NullableParam;
import asr.AsrContract;
import asr.AsrHelper;
import base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.LangSelectNewPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MoreAsrSettingPop;
import cn.misatix.imagetotext.module_real_time_asr.util.ActivityHelper;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.blankj.utilcode.util.PermissionUtils;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.lzf.easyfloat.enums.ShowPattern;
import com.umeng.analytics.MobclickAgent;
import component.AudioPresenter;
import component.HintDialog;
import config.AudioFormatConfig;
import dialog.DialogConfig;
import dialog.EnableDialog;
import floatanim.AnimationConfig;
import floatcallback.FloatWindowCallback;
import floatwindow.FloatWindowHelper;
import java.util.List;
import java.util.Timer;
import navigation.LoginNavigator;
import permission.FloatPermissionUtils;
import presenter.RealTimePresenter;
import res.AppResources;

public class RealTimeAsrActivity
        extends BaseActivity<RealTimePresenter>
        implements AsrContract.View, View.OnClickListener, SpeechEngine.SpeechListener {

    /**
     * This is set once the task-end dialog is answered. It suppresses further task-end dialogs and
     * stops the floating subtitle window from opening.
     */
    public boolean freeTrialUsed;          // 免费识别已使用标记
    public List<MarkTimeBean> markTimes;

    // ========== 录音相关 ==========
    public AudioPresenter recordHelper;

    // ========== 数据 ==========

    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langList;
    public liveSupportLangConfigBean.LiveSupportLang.Value currentLangValue;

    // ========== 缓冲区 ==========
    public int bufferIndex;

    // ========== 弹窗 ==========

    public HintDialog errorDialog;            // 错误弹窗
    public LangSelectNewPop langPopup;           // 语言选择弹窗
    public EnableDialog floatPermissionDialog;   // 悬浮窗权限弹窗
    public MoreAsrSettingPop moreSettingPop;     // 更多设置弹窗

    // ========== 悬浮窗 ==========
    public String sourceSentences;
    public TextView suspendedTextView;
    public RelativeLayout suspendedLayout;
    public boolean floatWindowShowing;

    public LinearLayout bottomLayout;
    public int lineFeedValue;
    public Timer timer;
    public int elapsedSeconds;
    public long recordId;
    public boolean isSaved;

    // ==================== ASR 回调 - 状态变化 ====================
    @Override
    public void onStateChanged(int i) {
        switch (i) {
            case 1:
                checkStorageSpace();
                setRecognitionMode(1);
                break;
            case 2:
                setRecognitionMode(2);
                break;
            case 3:
                setRecognitionMode(1);
                break;
            case 4:
                // isSaved is set in both the pause and the stop states.
                isSaved = true;
                showPauseState();
                onRecordPaused();
                break;
            case 5:
                isSaved = true;
                // The used live time is updated before elapsedSeconds is cleared. Any read of the
                // counter during that update still sees the finished session's value.
                updateUsedLiveTime();
                elapsedSeconds = 0;
                resetViews();
                break;
            case 6:
                onRecordStopped();
                // Mark times are written to the record only when at least one exists, so an empty
                // list leaves the stored file info as it is. markTimes must be non-null here.
                if(markTimes.size()>0){
                    DBAudioFileUtils.complementFileInfoByRecordId(recordId, new Gson().toJson(markTimes));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(int progress) {}
    @Override
    public void onSupportLanguages(List<SupportLanguageBean> list) {}
    @Override
    public void onAudioData(byte[] data) {}
    @Override
    public void onYtInfo(YtInfoBean ytInfoBean, int i) {}
    @Override
    public void onTtsToken(TtsTokenBean ttsTokenBean, int i) {}

    @Override
    public void onNodeDetail(NodeDetail detail) {
        AsrHelper.handleNodeDetail(this, detail);
    }

    public static void doNothing() {}

    // ==================== 自定义弹窗 ====================

    public final void showTaskEndDialog(String title, String msg, int code) {
        if (suspendedLayout != null) {
            suspendedLayout.setVisibility(View.VISIBLE);
        }
        if (suspendedTextView != null) {
            sourceSentences = "实时转写已结束";
            suspendedTextView.setText("实时转写已结束");
            suspendedTextView.setGravity(Gravity.CENTER);
        }

        applyViewEnabled(bottomLayout, 2);
        FloatWindowHelper.updateStatus("", -1, -1);

        // The float window text and bottom layout change before this check, so they show the ended
        // state even when the dialog is skipped. After either dialog button sets freeTrialUsed,
        // later task-end calls only update the views.
        if (freeTrialUsed) {
            return;
        }

        if (errorDialog == null) {
            errorDialog = new HintDialog(this);
        }
        errorDialog.setCancelable(true);
        errorDialog.setSubtitle(msg);
        errorDialog.setTitle(title);

        // The codes -99, 5002 and 1001 show the title and subtitle with an empty message. The
        // codes 5003, 4000, 4001 and 4003 get the network or busy-service text. Any other code
        // gets the generic error text.
        if (code == -99) {
            errorDialog.setMessage("");
        } else if (code == 5002 || code == 1001) {
            errorDialog.setMessage("");
        } else if (code == 5003 || code == 4000 || code == 4001 || code == 4003) {
            errorDialog.setMessage("因网络异常或转写服务繁忙，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。");
        } else {
            errorDialog.setMessage("当前实时转写任务出错，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。\n\n您可以尝试结束并保存当前任务，发起新的实时转写；或者继续录音，录音结束后进行【高精转写】获取完整转写结果。");
        }

        // Both buttons do the same thing: release the recognizer, mark the trial used and switch
        // the labels to record-only. Because of this, a task-end error never shows a second
        // dialog. The listener is set again on each call, so it replaces the one from any earlier
        // call on the reused dialog.
        errorDialog.setDialogClickListener(new HintDialog.DialogClickListener() {
            @Override
            public void onPositiveClick() {
                RealTimeAsrActivity.releaseRecognizer(RealTimeAsrActivity.this);
                freeTrialUsed = true;
                RealTimeAsrActivity.getTrialTipView(RealTimeAsrActivity.this).setText("免费识别体验已用完");
                RealTimeAsrActivity.getRecordOnlyView(RealTimeAsrActivity.this).setText("当前仅录音");
            }

            @Override
            public void onNegativeClick(View view) {
                RealTimeAsrActivity.releaseRecognizer(RealTimeAsrActivity.this);
                freeTrialUsed = true;
                RealTimeAsrActivity.getTrialTipView(RealTimeAsrActivity.this).setText("免费识别体验已用完");
                RealTimeAsrActivity.getRecordOnlyView(RealTimeAsrActivity.this).setText("当前仅录音");
            }
        });
        errorDialog.show();
    }

    // ==================== 弹窗 ====================

    /**
     * 悬浮窗权限检测
     */
    public boolean hasFloatPermission(Context context) {
        return FloatPermissionUtils.hasOverlayPermission(context);
    }

    /**
     * 初始化录音
     */
    public final void initRecordHelper() {
        if (recordHelper == null) {
            // The application context is used so the helper does not hold on to this activity. The
            // helper is reused across calls, but its listener is replaced and start() runs on
            // every call.
            recordHelper = new AudioPresenter(getApplicationContext());
        }
        recordHelper.setListener(new AudioPresenter.Listener() {
            @Override
            public void onFinish() {}
        });
        recordHelper.start();
    }

    // ==================== 悬浮窗 ====================

    /**
     * 提示开启悬浮窗权限，确认后跳转设置
     */
    public void showFloatPermissionDialog() {
        if (floatPermissionDialog == null) {
            // The dialog is built once and reused. Its confirm text and click handler are set
            // again before each show.
            floatPermissionDialog = new EnableDialog(this, DialogConfig.create());
        }
        floatPermissionDialog.setConfirmText("去开启");
        floatPermissionDialog.setOnDialogClickListener(this::openOverlaySettings);
        floatPermissionDialog.show();
    }

    // ==================== 语言 ====================

    /**
     * 每遇到 lineFeedValue 个句末标点后插入一次换行分段。
     */
    public String formatSentence(String input) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            result.append(c);
            boolean isPunctuation = c == '?' || c == '？' || c == '.' || c == '。' || c == '!' || c == '！';
            // bufferIndex is a field, so the punctuation count carries over between calls. A
            // sentence split across two chunks still breaks at the right place. With lineFeedValue
            // 2 and bufferIndex 0, "a.b.c." becomes "a.b.<br><br>c." and leaves bufferIndex at 1.
            // If lineFeedValue is 0 or less, a break follows every punctuation mark. Empty input
            // returns "" and leaves the count unchanged.
            if (isPunctuation && ++bufferIndex >= lineFeedValue) {
                bufferIndex = 0;
                result.append("<br>").append("<br>");
            }
        }
        return result.toString();
    }

    public final void showLangSelectPop() {
        if (langPopup == null) {
            langPopup = new LangSelectNewPop(this);
            // The list is passed only when the popup is first built. A later reassignment of
            // langList does not reach the existing popup.
            langPopup.setLanguageList(langList);
        }
        langPopup.setOnLangSelectListener(new LangSelectNewPop.OnLangSelectListener() {
            @Override
            public void onLangSelected(String langName, String langCode,
                                       liveSupportLangConfigBean.LiveSupportLang.Value value) {
                if (AudioFormatConfig.isFirstMode()) {
                    RealTimeAsrActivity.getLanguageTextView(RealTimeAsrActivity.this).setText(langName);
                    showToast("已将语言设置为" + langName);
                    RealTimeAsrActivity.setLanguageCode(RealTimeAsrActivity.this, langCode);
                    currentLangValue = value;
                    RealTimeAsrActivity.applyLanguage(RealTimeAsrActivity.this);
                } else if (AudioFormatConfig.isSecondMode()) {
                    RealTimeAsrActivity.getLanguageTextView(RealTimeAsrActivity.this).setText(langName);
                    showToast("已将语言设置为" + langName);
                    RealTimeAsrActivity.setLanguageCode(RealTimeAsrActivity.this, langCode);
                    currentLangValue = value;
                    RealTimeAsrActivity.applyLanguage(RealTimeAsrActivity.this);
                } else if (value.getIs_only_vip_use().equals("1")) {
                    // 仅会员可用：未登录先登录，已登录去开通会员
                    if (!AudioFormatConfig.isLoggedIn()) {
                        LoginNavigator.toLogin(RealTimeAsrActivity.this);
                        return;
                    }
                    MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_VipClick",
                            AnalyticsParams.createSourceParams("Um_Key_SourceEnterBuyPage",
                                    "被动触发_实时转写中非普通话"));
                    LoginNavigator.toBuyVip(RealTimeAsrActivity.this);
                } else if (value.getIs_only_vip_use().equals("2")) {
                    RealTimeAsrActivity.getLanguageTextView(RealTimeAsrActivity.this).setText(langName);
                    showToast("已将语言设置为" + langName);
                    RealTimeAsrActivity.setLanguageCode(RealTimeAsrActivity.this, langCode);
                    currentLangValue = value;
                    RealTimeAsrActivity.applyLanguage(RealTimeAsrActivity.this);
                } else {
                    RealTimeAsrActivity.getLanguageTextView(RealTimeAsrActivity.this).setText(langName);
                    showToast("已将语言设置为" + langName);
                    RealTimeAsrActivity.setLanguageCode(RealTimeAsrActivity.this, langCode);
                    currentLangValue = value;
                    RealTimeAsrActivity.applyLanguage(RealTimeAsrActivity.this);
                }
                // In the members-only branch, the code reported here is still the previous
                // language code, because setLanguageCode was not called.
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction",
                        AnalyticsParams.createParams("Um_Key_Function",
                                "实时转写页_选择语言(" + langName + "-"
                                        + RealTimeAsrActivity.getLanguageCode(RealTimeAsrActivity.this) + ")"));
            }
        });
        langPopup.show();
    }

    public void requestFloatPermission() {
        // Below API 23 nothing happens, because overlays need no runtime grant there. The float
        // window is built only from onGranted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {

                @Override
                public void onGranted() {
                    // The activity's task goes to the background before the window is shown, so
                    // the subtitles float over whatever is on screen. floatWindowShowing is set
                    // here and again in onShow, and it is cleared only in dismiss.
                    moveTaskToBack(true);
                    floatWindowShowing = true;
                    FloatWindowHelper.builder(RealTimeAsrActivity.this)
                            .setLayout(AppResources.LayoutRes.activity_suspended_window, view -> {
                                bindFloatViews(view);
                            })
                            .setCallback(new FloatWindowCallback() {
                                @Override
                                public void dismiss() {
                                    floatWindowShowing = false;
                                    new StringBuilder().append(!AudioFormatConfig.isSecondMode()).append("==").append(freeTrialUsed);
                                    // The text is cleared and set again to the same value, so
                                    // anything that reacts to text changes runs once more.
                                    // Recognition resumes only when the trial is used and the
                                    // second mode is off. The package name of the running app
                                    // decides which resume path is taken.
                                    if (!AudioFormatConfig.isSecondMode() && freeTrialUsed) {
                                        String text = RealTimeAsrActivity.getSentenceEditText(RealTimeAsrActivity.this).getText().toString();
                                        RealTimeAsrActivity.getSentenceEditText(RealTimeAsrActivity.this).setText("");
                                        RealTimeAsrActivity.getSentenceEditText(RealTimeAsrActivity.this).setText(text);
                                        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                                            RealTimeAsrActivity.resumeRecognitionA(RealTimeAsrActivity.this);
                                        } else {
                                            RealTimeAsrActivity.resumeRecognitionB(RealTimeAsrActivity.this);
                                        }
                                    }
                                }
                                @Override
                                public void onShow(@NotNullParam View view) {
                                    floatWindowShowing = true;
                                }
                                @Override
                                public void onCreate(@NotNullParam View view) {}
                                @Override
                                public void onHide(boolean b, @NullableParam String s, @NullableParam View view) {}
                                @Override
                                public void onTouchDown(@NotNullParam View view, @NotNullParam MotionEvent motionEvent) {}
                                @Override
                                public void onDrag(@NotNullParam View view) {}
                                @Override
                                public void onTouchUp(@NotNullParam View view, @NotNullParam MotionEvent motionEvent) {}
                            })
                            .setShowPattern(ShowPattern.ALL_TIME)
                            .setDrag(true, false)
                            .setAnimator(new AnimationConfig())
                            .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 500)
                            .show();
                }
                private void bindFloatViews(View float1) {
                    RealTimeAsrActivity.bindTipText(RealTimeAsrActivity.this,
                            (TextView) float1.findViewById(AppResources.IdRes.tv_msg));
                    RealTimeAsrActivity.bindTitleLayout(RealTimeAsrActivity.this,
                            (RelativeLayout) float1.findViewById(AppResources.IdRes.rl_title));
                    RealTimeAsrActivity.bindScrollView(RealTimeAsrActivity.this,
                            (ScrollBottomScrollView) float1.findViewById(AppResources.IdRes.sl_view));
                    RealTimeAsrActivity.bindTipLayout(RealTimeAsrActivity.this,
                            (RelativeLayout) float1.findViewById(AppResources.IdRes.re_tis));
                    RealTimeAsrActivity.bindFinishIcon(RealTimeAsrActivity.this,
                            (ImageView) float1.findViewById(AppResources.IdRes.im_finsh));
                    RealTimeAsrActivity.bindHomeIcon(RealTimeAsrActivity.this,
                            (ImageView) float1.findViewById(AppResources.IdRes.im_home));
                    // The tip layout hides itself 3000 ms after the window's views are bound.
                    RealTimeAsrActivity.getResultTextView(RealTimeAsrActivity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RealTimeAsrActivity.getTipLayout(RealTimeAsrActivity.this).setVisibility(View.INVISIBLE);
                        }
                    }, 3000);
                    RealTimeAsrActivity.getResultTextView(RealTimeAsrActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A second tap within 500 ms clears the window status and unbinds the
                            // tip text. A single tap toggles the tip. Alpha is reset to 1 so a
                            // faded tip becomes fully visible again.
                            if (isDoubleClick(500)) {
                                ActivityHelper.hideKeyboard(RealTimeAsrActivity.this);
                                FloatWindowHelper.clearStatus();
                                RealTimeAsrActivity.bindTipText(RealTimeAsrActivity.this, null);
                            } else if (RealTimeAsrActivity.getTipLayout(RealTimeAsrActivity.this).getVisibility() == View.VISIBLE) {
                                RealTimeAsrActivity.getTipLayout(RealTimeAsrActivity.this).setVisibility(View.INVISIBLE);
                            } else {
                                RealTimeAsrActivity.getTipLayout(RealTimeAsrActivity.this).setVisibility(View.VISIBLE);
                                RealTimeAsrActivity.getTipLayout(RealTimeAsrActivity.this).setAlpha(1f);
                            }
                        }
                    });
                    RealTimeAsrActivity.getFinishIcon(RealTimeAsrActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FloatWindowHelper.clearStatus();
                            RealTimeAsrActivity.bindTipText(RealTimeAsrActivity.this, null);
                        }
                    });
                    RealTimeAsrActivity.getHomeIcon(RealTimeAsrActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityHelper.hideKeyboard(RealTimeAsrActivity.this);
                            FloatWindowHelper.clearStatus();
                            RealTimeAsrActivity.bindTipText(RealTimeAsrActivity.this, null);
                        }
                    });
                    // The window starts with the text already in the sentence field, so it shows
                    // everything recognised before it opened.
                    RealTimeAsrActivity.getResultTextView(RealTimeAsrActivity.this).setText(
                            RealTimeAsrActivity.getSentenceEditText(RealTimeAsrActivity.this).getText().toString());
                    RealTimeAsrActivity.scrollToBottom(RealTimeAsrActivity.this,
                            RealTimeAsrActivity.getScrollView(RealTimeAsrActivity.this), 2);
                }

                @Override
                public void onDenied() {
                    showToast("请开启悬浮窗权限后再进行下一步");
                }
            });
        }
    }

    // ==================== 录音定时器 ====================

    public final void cancelTimer2() {
        if (timer != null) {
            timer.cancel();
            // A cancelled java.util.Timer cannot schedule again, so the field is cleared. A new
            // Timer must then be created, and a repeated call does nothing.
            timer = null;
        }
    }

    // ==================== 更多设置 ====================

    public final void showMoreSettingPop() {
        if (moreSettingPop == null) {
            moreSettingPop = new MoreAsrSettingPop(this);
        }
        moreSettingPop.setOnClickListener(new MoreAsrSettingPop.OnSettingClickListener() {
            @Override
            public void onSizeSettingClick() {
                RealTimeAsrActivity.applyFontSize(RealTimeAsrActivity.this);
                moreSettingPop.dismiss();
            }
            @Override
            public void onFloatingWindowClick() {
                MobclickAgent.onEvent(RealTimeAsrActivity.this, "Zhtj_Subtitle_Click");
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction",
                        AnalyticsParams.createParams("Um_Key_Function", "实时转写页_悬浮字幕"));
                // With permission granted, the window opens through requestFloatPermission, whose
                // grant callback builds it. Once the free trial is used, this click only dismisses
                // the popup.
                if (hasFloatPermission(RealTimeAsrActivity.this)) {
                    if (!freeTrialUsed) {
                        requestFloatPermission();
                    }
                } else {
                    showFloatPermissionDialog();
                }
                moreSettingPop.dismiss();
            }
        });
        moreSettingPop.show();
    }

}
