package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import c8.LiveSession;
import c8.SpeechHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.ToolFloatingV1Popup;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.WebviewPop;
import cn.misatix.imagetotext.module_real_time_asr.util.FloatWindowUtils;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import f6.AppUtils;
import f6.LanguageBeanHelper;
import f6.LoginNavigator;
import g6.AudioFormatConfig;
import h8.AudioRecorder;
import l6.SpUtils;
import m5.RealTimePresenter;
import qr.FloatWindowManager;
import t3.BaseActivity;
import t5.ConfirmDialog;
import yw.RecordManager;
import z4.AsrContract;

public class RealTimeAsrV1Activity extends BaseActivity<RealTimePresenter> implements AsrContract.View, View.OnClickListener {
    public LanguageListBean languageList;
    public LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLiveLang;
    public LanguageListBean.LiveTranslate.LanguageSelfCodeList liveTranslateFromLang;
    public LanguageListBean.LiveTranslate.LanguageSelfCodeList liveTranslateToLang;
    public String statusText;
    public boolean isUserTouch;
    public String audioFilePath;
    public AudioRecorder presenter;
    public int enginePlatform;
    public String languageListJson;
    public int errorCode;
    public int languageRefreshState;
    public ConfirmDialog retryDialog;
    public int errorCount;
    public boolean isRetryPending;
    public TextView controlText;
    public TextView floatStatusText;
    public TextView floatTranslateText;
    public boolean floatVisible;
    public ToolFloatingV1Popup toolPopup;
    public LiveSession trialEndedDialog;
    public RelativeLayout floatEndLayout;
    public SpeechHelper recordingHelper;
    public TextView resultText;
    public ImageView controlIcon;
    public WebviewPop webviewPopup;
    public LinearLayout controlLayout;
    public boolean finished;
    public ScrollBottomScrollView resultScrollView;
    /**
     * The title is a fixed prefix plus the day in MM-dd form. It is computed once when the
     * activity is built, so a session that passes midnight keeps the earlier day.
     */
    public String defaultTitle = "\u5b9e\u65f6\u8f6c\u5199 " + TimeUtils.millis2String(System.currentTimeMillis(), "MM-dd");
    public final RecordManager recorder = RecordManager.getInstance();
    public boolean isRecording = false;
    /**
     * -1 means no mode has been chosen yet. 1 is transcription only and 2 is transcription with
     * translation, as set in onLangSelect. Floating translate text is written only in mode 2.
     */
    public int currentMode = -1;
    /**
     * The count starts at 1 and goes up each time the end dialog is shown.
     */
    public int sessionCount = 1;

    /**
     * 显示转写结束弹窗
     */
    public final void showSessionEndDialog() {
        // The helper is created once and reused. Each call replaces its end-dialog listener.
        if (recordingHelper == null) {
            recordingHelper = new SpeechHelper(this);
        }
        // The end-state UI is applied one second later, posted on controlText. It still runs if
        // the dialog is dismissed sooner.
        controlText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RealTimeAsrV1Activity.getErrorLayout(RealTimeAsrV1Activity.this) != null) {
                    RealTimeAsrV1Activity.getErrorLayout(RealTimeAsrV1Activity.this).setVisibility(0);
                }
                if (RealTimeAsrV1Activity.getHintText(RealTimeAsrV1Activity.this) != null) {
                    RealTimeAsrV1Activity.setStatusText(RealTimeAsrV1Activity.this, "\u5b9e\u65f6\u8f6c\u5199\u5df2\u7ed3\u675f");
                    RealTimeAsrV1Activity.getHintText(RealTimeAsrV1Activity.this)
                            .setText(RealTimeAsrV1Activity.getStatusText(RealTimeAsrV1Activity.this));
                    RealTimeAsrV1Activity.getHintText(RealTimeAsrV1Activity.this).setGravity(17);
                    if (RealTimeAsrV1Activity.getSubHintText(RealTimeAsrV1Activity.this) != null) {
                        RealTimeAsrV1Activity.getSubHintText(RealTimeAsrV1Activity.this).setText("");
                    }
                }
                RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                activity.setViewEnabled(RealTimeAsrV1Activity.getToolbarLayout(activity), 2);
                FloatWindowManager.updateText("", -1, -1);
            }
        }, 1000L);
        sessionCount++;
        recordingHelper.setOnEndDialogListener(new SpeechHelper.OnEndDialogListener() {
            @Override
            public void onRecordAgain() {
                // Recording again goes through the record button's own click handling instead of
                // calling the recorder directly.
                RealTimeAsrV1Activity.getRecordButton(RealTimeAsrV1Activity.this).performClick();
            }

            @Override
            public void onStopRecognize() {
                RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                activity.presenter.stopRecognize(activity.enginePlatform);
            }

            @Override
            public void onFinish() {
                // finished is set before recognition stops. While it stays true, onRecordEvent
                // skips startRecognize until an error code from -9001 to -9004 clears it.
                RealTimeAsrV1Activity.setFinished(RealTimeAsrV1Activity.this, true);
                String content = RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this).getText().toString();
                // The marker is stripped only when it ends the text. replace then removes every
                // occurrence of it, not just the trailing one.
                if (content.endsWith("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09")) {
                    RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this)
                            .setText(content.replace("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09", ""));
                }
                RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                activity.presenter.stopRecognize(activity.enginePlatform);
            }
        });
        recordingHelper.show();
    }

    /**
     * 显示语言选择弹窗
     */
    public final void showLanguagePopup() {
        if (toolPopup == null) {
            toolPopup = new ToolFloatingV1Popup(this);
        }
        // This runs on every show against the reused popup. It reads languageList directly, so
        // languageList must be loaded before the popup opens.
        for (LanguageListBean.LiveTranslate translate : languageList.getLive_translate()) {
            if (translate.getCate_is_often() == 2) {
                toolPopup.addOftenLanguages(translate.getLanguage_self_code_list());
            }
        }
        toolPopup.setOnLangSelectListener(new ToolFloatingV1Popup.OnLangSelectListener() {
            @Override
            public void onLangSelect(LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLive,
                    LanguageListBean.LiveTranslate.LanguageSelfCodeList fromLang,
                    LanguageListBean.LiveTranslate.LanguageSelfCodeList toLang) {
                // The login check and the free-usage check both return before any field is
                // assigned, so a rejected pick keeps the previous languages.
                if (!AudioFormatConfig.isLoggedIn()) {
                    LoginNavigator.navigateToLogin(RealTimeAsrV1Activity.this);
                    return;
                }
                if (!AudioFormatConfig.isVip() && RealTimeAsrV1Activity.getFreeUsageCount(RealTimeAsrV1Activity.this)
                        >= RealTimeAsrV1Activity.getFreeUsageLimit(RealTimeAsrV1Activity.this)) {
                    RealTimeAsrV1Activity.showLimitDialog(RealTimeAsrV1Activity.this, "\u7ffb\u8bd1\u65e0\u9650\u5236", false, true,
                            false,
                            "\u514d\u8d39\u6b21\u6570\u5df2\u7528\u5b8c\uff0c\u5f00\u901a\n\u4f1a\u5458\u540e\u7ffb\u8bd1\u65e0\u9650\u5236\u4f7f\u7528");
                    return;
                }
                RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                activity.onlyLiveLang = onlyLive;
                activity.liveTranslateFromLang = fromLang;
                activity.liveTranslateToLang = toLang;
                // The fields were already overwritten just above. In this case all three can stay
                // null until the user picks again.
                if (onlyLive == null && fromLang == null) {
                    activity.showToast("\u8bf7\u9000\u51fa\u9875\u9762\uff0c\u91cd\u65b0\u8fdb\u5165\u8be5\u9875\u9762");
                    return;
                }
                // Recognition is stopped now and restarted in the runnable posted below, after the
                // presenter has received the new languages. Recording state is read again there
                // because it can change during the 2 second wait.
                if (RealTimeAsrV1Activity.isRecording(activity) && !RealTimeAsrV1Activity.isSessionActive(RealTimeAsrV1Activity.this)) {
                    RealTimeAsrV1Activity activity1 = RealTimeAsrV1Activity.this;
                    activity1.presenter.stopRecognize(activity1.enginePlatform);
                }
                RealTimeAsrV1Activity activity1 = RealTimeAsrV1Activity.this;
                LanguageListBean.OnlyLive.LanguageSelfCodeList selected = activity1.onlyLiveLang;
                if (selected != null) {
                    String language_name = selected.getLanguage_name();
                    RealTimeAsrV1Activity.getLanguageLabel(RealTimeAsrV1Activity.this).setText(language_name);
                    RealTimeAsrV1Activity.this.currentMode = 1;
                    // The saved tab value is 1 or 2, the same as currentMode.
                    SpUtils.putInt("code_id_sole_ll_tab", 1);
                    LanguageBeanHelper.saveLanguageCode(1, RealTimeAsrV1Activity.this.onlyLiveLang.getLanguage_self_code());
                    RealTimeAsrV1Activity activity2 = RealTimeAsrV1Activity.this;
                    RealTimeAsrV1Activity.updateLanguageCode(activity2, activity2.onlyLiveLang.getLanguage_self_code());
                    RealTimeAsrV1Activity activity3 = RealTimeAsrV1Activity.this;
                    activity3.enginePlatform = activity3.onlyLiveLang.getEngine_platform();
                    // A languageMode of 0 is left alone. Any other value is replaced by the mode
                    // of the new selection, 1 or 2.
                    if (RealTimeAsrV1Activity.getLanguageMode(RealTimeAsrV1Activity.this) != 0) {
                        RealTimeAsrV1Activity.setLanguageMode(RealTimeAsrV1Activity.this, 1);
                    }
                } else if (activity1.liveTranslateFromLang != null && activity1.liveTranslateToLang != null) {
                    activity1.currentMode = 2;
                    SpUtils.putInt("code_id_sole_ll_tab", 2);
                    String language_name = RealTimeAsrV1Activity.this.liveTranslateFromLang.getTranslate_lang().getLanguage_name();
                    String language_name1 = RealTimeAsrV1Activity.this.liveTranslateToLang.getTranslate_lang().getLanguage_name();
                    // The label shows the first character of each language name joined by an
                    // arrow. For example, names starting with "E" and "F" give "E  →  F". An empty
                    // name throws here.
                    RealTimeAsrV1Activity.getLanguageLabel(RealTimeAsrV1Activity.this)
                            .setText(String.valueOf(language_name.charAt(0)) + "  \u2192  "
                            + String.valueOf(language_name1.charAt(0)));
                    RealTimeAsrV1Activity activity2 = RealTimeAsrV1Activity.this;
                    RealTimeAsrV1Activity.updateLanguageCode(activity2, activity2.liveTranslateFromLang.getLanguage_self_code());
                    RealTimeAsrV1Activity activity3 = RealTimeAsrV1Activity.this;
                    activity3.enginePlatform = activity3.liveTranslateFromLang.getLive_lang().getEngine_platform();
                    LanguageBeanHelper.saveLanguageCode(1, RealTimeAsrV1Activity.this.liveTranslateFromLang.getLanguage_self_code());
                    LanguageBeanHelper.saveLanguageCode(2, RealTimeAsrV1Activity.this.liveTranslateToLang.getLanguage_self_code());
                    if (RealTimeAsrV1Activity.getLanguageMode(RealTimeAsrV1Activity.this) != 0) {
                        RealTimeAsrV1Activity.setLanguageMode(RealTimeAsrV1Activity.this, 2);
                    }
                }
                RealTimeAsrV1Activity.refreshLanguageView(RealTimeAsrV1Activity.this);
                RealTimeAsrV1Activity.getContentLayout(RealTimeAsrV1Activity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                        activity.presenter.setLanguage(activity.onlyLiveLang, activity.liveTranslateFromLang);
                        if (RealTimeAsrV1Activity.isRecording(RealTimeAsrV1Activity.this)
                                && !RealTimeAsrV1Activity.isSessionActive(RealTimeAsrV1Activity.this)) {
                            RealTimeAsrV1Activity activity1 = RealTimeAsrV1Activity.this;
                            activity1.presenter.startRecognize(activity1.enginePlatform);
                            RealTimeAsrV1Activity activity2 = RealTimeAsrV1Activity.this;
                            // startRecognize has already been called at this point. Without float
                            // permission, the permission dialog is shown in place of
                            // startRecognition.
                            if (activity2.checkFloatPermission(activity2)) {
                                if (!RealTimeAsrV1Activity.isSessionActive(RealTimeAsrV1Activity.this)) {
                                    RealTimeAsrV1Activity.this.startRecognition();
                                }
                            } else {
                                RealTimeAsrV1Activity.this.showOpenPermissionDialog();
                            }
                        }
                    }
                }, 2000L);
                RealTimeAsrV1Activity.getToolPopup(RealTimeAsrV1Activity.this).dismiss();
            }

            @Override
            public void onLangRefresh(LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLive,
                    LanguageListBean.LiveTranslate.LanguageSelfCodeList fromLang,
                    LanguageListBean.LiveTranslate.LanguageSelfCodeList toLang) {
                // The refresh state is set before the list is parsed again from the cached JSON.
                // Gson builds new bean objects, so earlier selections do not carry over.
                RealTimeAsrV1Activity.this.languageRefreshState = 2;
                if (fromLang != null && toLang != null) {
                    SpUtils.putInt("code_id_sole_ll_tab", 2);
                } else {
                    SpUtils.putInt("code_id_sole_ll_tab", 1);
                }
                RealTimeAsrV1Activity.reloadLanguageList(RealTimeAsrV1Activity.this,
                        (LanguageListBean) new Gson()
                        .fromJson(RealTimeAsrV1Activity.this.languageListJson, new TypeToken<LanguageListBean>() {}.getType()));
                RealTimeAsrV1Activity.restartLanguageFlow(RealTimeAsrV1Activity.this);
            }
        });
        // This marks the tool popup as already shown.
        SpUtils.putString("showToolFloatingPopup", "off");
        toolPopup.showPopupWindow();
    }

    /**
     * 处理翻译错误
     */
    public final void handleTranslateError(Throwable throwable) {
        // Every throwable is counted, including ones that are not ServerException. Those get no
        // further handling.
        errorCount++;
        if (throwable instanceof ServerException) {
            ServerException exception = (ServerException) throwable;
            // The -99 branch applies only to non-VIP users. A VIP user who gets -99 falls through
            // to the -98 check, and nothing else happens.
            if (!AudioFormatConfig.isVip() && exception.getCode() == -99) {
                // Both handled server codes set errorCount straight to 3 instead of adding to it.
                errorCount = 3;
                resultText.append("\u7ffb\u8bd1\u5931\u8d25\uff0c\u8bf7\u5f00\u901a\u4f1a\u5458");
                TextView floatTranslateText = this.floatTranslateText;
                if (floatTranslateText != null && currentMode == 2) {
                    floatTranslateText.append("\u7ffb\u8bd1\u5931\u8d25\uff0c\u8bf7\u5f00\u901a\u4f1a\u5458");
                }
                showTrialEndedDialog("\u7ffb\u8bd1\u65e0\u9650\u5236", false, true, false,
                        "\u514d\u8d39\u5b57\u7b26\u5df2\u7528\u5b8c\uff0c\u5f00\u901a\n\u4f1a\u5458\u540e\u7ffb\u8bd1\u65e0\u9650\u5236\u4f7f\u7528");
                return;
            }
            if (exception.getCode() == -98) {
                errorCount = 3;
                resultText.append("\u7ffb\u8bd1\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d,\u9519\u8bef\u7801\uff1a-98");
                TextView floatTranslateText = this.floatTranslateText;
                if (floatTranslateText != null && currentMode == 2) {
                    floatTranslateText.append("\u7ffb\u8bd1\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d,\u9519\u8bef\u7801\uff1a-98");
                }
                showConfirmDialog("\u7ffb\u8bd1\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d", "\u9519\u8bef\u7801\uff1a-98",
                        "\u7ffb\u8bd1\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d");
            }
        }
    }

    /**
     * 渲染识别结果到UI
     */
    public final void appendResult(RealTimeTextBean recordResult, String text) {
        // Null text is ignored completely. recordResult is not read.
        if (text != null) {
            resultText.append(text);
            TextView floatTranslateText = this.floatTranslateText;
            if (floatTranslateText != null && currentMode == 2) {
                floatTranslateText.append(text);
            }
            new StringBuilder().append("isUserTouch:").append(isUserTouch);
            // Auto-scroll waits 200 ms after the append. It is skipped while isScrollingNow
            // reports a scroll in progress.
            resultScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!RealTimeAsrV1Activity.isScrollingNow(RealTimeAsrV1Activity.this)) {
                        RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                        RealTimeAsrV1Activity.scrollTo(activity, RealTimeAsrV1Activity.getLiveScroll(activity), 1);
                    }
                }
            }, 200L);
        }
    }

    /**
     * 显示试用已完成弹窗
     */
    public final void showTrialEndedDialog(String title, boolean showClose, boolean showConfirm, boolean showCancel, String subTitle) {
        // The dialog is reused, and its listener is replaced on every call.
        if (trialEndedDialog == null) {
            trialEndedDialog = new LiveSession(this);
        }
        RelativeLayout floatEndLayout = this.floatEndLayout;
        // The floating views are null after showRetryDialog closes the floating window, so each
        // one is checked before use.
        if (floatEndLayout != null) {
            floatEndLayout.setVisibility(0);
        }
        TextView floatStatusText = this.floatStatusText;
        if (floatStatusText != null) {
            statusText = "\u5b9e\u65f6\u8f6c\u5199\u514d\u8d39\u8bd5\u7528\u5df2\u7ed3\u675f";
            floatStatusText.setText("\u5b9e\u65f6\u8f6c\u5199\u514d\u8d39\u8bd5\u7528\u5df2\u7ed3\u675f");
            this.floatStatusText.setGravity(17);
            TextView floatTranslateText = this.floatTranslateText;
            if (floatTranslateText != null) {
                floatTranslateText.setText("");
            }
        }
        trialEndedDialog.setTitle(title);
        // One specific app package gets different content text in this dialog.
        if (AppUtils.getAppPackage(this).equals("cn.zhixiohao.speechtotext")) {
            trialEndedDialog.setContent("\u5f53\u524d\u4ec5\u5f55\u97f3");
        } else {
            trialEndedDialog.setContent("\u65e0\u9700\u62c5\u5fc3\uff0c\u60a8\u5f55\u97f3\u4ecd\u5728\u7ee7\u7eed\u8fdb\u884c");
        }
        trialEndedDialog.setShowClose(showClose);
        trialEndedDialog.setShowConfirm(showConfirm);
        trialEndedDialog.setShowCancel(showCancel);
        trialEndedDialog.setSubTitle(subTitle);
        trialEndedDialog.setOnDialogListener(new LiveSession.OnDialogListener() {
            @Override
            public void onCancelClick() {
                RealTimeAsrV1Activity.setFinished(RealTimeAsrV1Activity.this, true);
                String content = RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this).getText().toString();
                if (content.endsWith("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09")) {
                    RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this)
                            .setText(content.replace("\uff08\u5f55\u97f3\u91c7\u96c6\u4e2d\u00b7\u00b7\u00b7\uff09", ""));
                }
                if (AppUtils.getAppPackage(RealTimeAsrV1Activity.this).equals("cn.zhixiohao.speechtotext")) {
                    RealTimeAsrV1Activity.getSpeakerBar(RealTimeAsrV1Activity.this).setVisibility(0);
                }
            }

            @Override
            public void onVipClick() {
                LoginNavigator.navigateToVip(RealTimeAsrV1Activity.this);
                RealTimeAsrV1Activity.getLiveSession(RealTimeAsrV1Activity.this).dismiss();
            }

            // Confirm and close add nothing beyond the dialog's own handling.
            @Override
            public void onConfirmClick() {}

            @Override
            public void onCloseClick() {}
        });
        trialEndedDialog.show();
    }

    /**
     * 显示WebView弹出面板
     *
     * @param url WebView要加载的页面URL
     */
    public final void showWebviewPopup(String url) {
        // The url given to the constructor only matters on the first call. Later calls depend on
        // loadUrl alone.
        if (webviewPopup == null) {
            webviewPopup = new WebviewPop(this, url);
        }
        webviewPopup.loadUrl(url, this, 1);
        webviewPopup.showPopupWindow();
    }

    public final void showRetryDialog() {
        // isRetryPending is raised before stopRecordingSession, so the stop path can already see
        // that a retry is pending.
        if (isRecording) {
            isRetryPending = true;
            stopRecordingSession();
            if (floatVisible) {
                FloatWindowUtils.close(this);
                FloatWindowManager.hide();
                // The floating text views are cleared after the window closes, so later appends
                // and status updates skip them through their null checks.
                floatStatusText = null;
                floatTranslateText = null;
            }
        }
        if (retryDialog == null) {
            retryDialog = new ConfirmDialog(mActivity, "", "false", "\u91cd\u8bd5");
        }
        // The dialog cannot be cancelled, so the user has to pick a button. Any dismissal then
        // clears isRetryPending in onDismiss.
        retryDialog.setCancelable(false);
        retryDialog.setContent("\u68c0\u6d4b\u5230\u5f55\u97f3\u6ca1\u6709\u58f0\u97f3\u65e0\u6cd5\u8fdb\u884c\u8f6c\u5199\uff0c\u5df2\u4e3a\u60a8\u6682\u505c\u5f53\u524d\u8f6c\u5199\uff0c\u8bf7\u70b9\u51fb\u91cd\u8bd5\u3002\u5018\u82e5\u65e0\u6cd5\u7ee7\u7eed\u8f6c\u5199\u6587\u5b57\uff0c\u8bf7\u4fdd\u5b58\u5f53\u524d\u8f6c\u5199\u7ed3\u679c\u91cd\u65b0\u53d1\u8d77\u8f6c\u5199");
        retryDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                // Confirm clears the pending flag and reapplies the current languageMode through
                // setRetryMode. Cancel only dismisses and relies on onDismiss to clear the flag.
                activity.isRetryPending = false;
                RealTimeAsrV1Activity.setRetryMode(activity, RealTimeAsrV1Activity.getLanguageMode(activity));
                RealTimeAsrV1Activity.getConfirmDialog(RealTimeAsrV1Activity.this).dismiss();
            }

            @Override
            public void onCancelClick() {
                RealTimeAsrV1Activity.getConfirmDialog(RealTimeAsrV1Activity.this).dismiss();
            }

            @Override
            public void onDismiss() {
                RealTimeAsrV1Activity.this.isRetryPending = false;
            }
        });
        retryDialog.show();
    }

    /**
     * 处理录音状态变化
     */
    public final void onRecordEvent(int recordState) {
        // State 0 starts a new file at audioFilePath and saves a record with the current time and
        // the default title. State 2 continues the existing recording. Any other value goes
        // straight to the shared steps below.
        if (recordState != 0) {
            if (recordState == 2) {
                recorder.continueRecord();
            }
        } else {
            recorder.startRecord(audioFilePath);
            saveAudioRecord(System.currentTimeMillis(), defaultTitle);
        }
        applyTheme(currentMode);
        startTimer();
        // Only error codes -9001 to -9004 are reset to -1, and only they can reopen the controls
        // after a finish. Any other code leaves finished as it is, so recognition stays off.
        int code = errorCode;
        // 遇到 -9001 到 -9004 的错误码时重置，并在已结束时恢复控件
        if (code == -9001 || code == -9002 || code == -9003 || code == -9004) {
            errorCode = -1;
            if (finished) {
                finished = false;
                setViewEnabled(controlText, 1);
                setViewEnabled(controlLayout, 1);
                setViewEnabled(controlIcon, 1);
            }
        }
        // The recorder is started or continued above even when finished is true. Only recognition
        // is gated here.
        if (!finished) {
            presenter.startRecognize(enginePlatform);
        }
    }
}
