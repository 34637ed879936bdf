package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import bus.EventDispatcher;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.umeng.analytics.MobclickAgent;

import common.AppUtils;
import contract.AsrContract;
import dialog.HintDialog;
import dialog.LiveSession;
import dialog.VipDialog;
import event.PageEvent;
import event.RefreshEvent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permission.DialogConfig;
import permission.EnableDialog;
import presenter.RealTimePresenter;
import recognition.RecognitionManager;
import record.RecordStateEvent;
import res.AppResources;
import router.LoginNavigator;
import storage.SpUtils;

/**
 * 实时转写页面
 */
public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.View, View.OnClickListener, SpeechEngine.SpeechListener {



    // UI控件
    public RelativeLayout bottomBarLayout;
    public RelativeLayout dialogLayout;
    public LinearLayout ivStop, clearLayout, llVip, llNoVip, rl_govip;
    public TextView tvResultTime;
    public TextView langLabelText, sourceLangText, accentText, speakerText;
    public TextView errorText, hintText;
    public ImageView ivPlayPause, ivSourceSound;
    public LottieAnimationView ivPlayPauseAn;
    public LottieAnimationView idleAnimView, activeWaveAnim;

    public ImageView backIcon, historyIcon, fullscreenIcon, closeIcon, closeImage;
    public ImageView bottomIcon;
    public ScrollBottomScrollView scrollView;
    public TextView charCountText;
    public View dividerView;
    public EditText editInput;
    public View llBottomTool;
    public LinearLayout bottomLayout;
    public LinearLayout contentLayout2;
    public LinearLayout actionLayout;

    /**
     * Values 1 to 3 are the states handled by updateViewState.
     */
    public int captureMode = 0;
    public boolean hasStarted = false;
    public boolean autoStart = true;
    // 语言列表
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langList;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> speakLangs;  // 源语言列表
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> translateLangs;  // 翻译语言列表
    public String hintMessage, currentCodeId;
    public LiveSession asrEventListener;
    public HintDialog errorDialog;
    public boolean trialEnded, isSpeakerSwitching;
    public int freeTotalSeconds, translateAllCount;

    public boolean isRecording2 = false;
    /**
     * Fixed at construction, so every RecordStateEvent from this page carries the same id.
     */
    public long recordId = System.currentTimeMillis();
    public List<MarkTimeBean> markTimes;
    public HintDialog confirmDialog;
    public VipDialog loginDialog;

    /**
     * Stays -1 until the non-member branch of onLoginStateChanged reads the stored tab.
     */
    public int langMode = -1;

    public liveSupportLangConfigBean.LiveSupportLang.Value langValue;
    public liveSupportLangConfigBean.LiveSupportLang.Value translateLanguage;

    @Override
    public void initPresenter() {
        // Kept when already set, so a presenter assigned earlier is not replaced.
        if (mPresenter == null) {
            mPresenter = new RealTimePresenter();
        }
    }

    @Override
    public void onLoginStateChanged() { // 登录状态变化后刷新页面
        new StringBuilder().append("showLoginView:").append(isRecording2);
        super.onLoginStateChanged();
        if (asrEventListener != null) {
            asrEventListener.close();
        }

        refreshTimeLimit();

        if (AppUtils.isVip()) {
            // 会员
            if (loginDialog != null) {
                loginDialog.dismissDialog();
            }


            // Both platforms' cached token validity and info are reset to 0 and empty, so nothing
            // cached before the login change is reused.
            SpUtils.put("yt_token_validity_period", 0L);
            SpUtils.put("yt_info_bean", "");

            SpUtils.put("hs_token_validity_period", 0L);
            SpUtils.put("hs_info_bean", "");


            llVip.setVisibility(View.GONE);
            llNoVip.setVisibility(View.GONE);
            contentLayout2.setVisibility(View.GONE);
            llVip.setVisibility(View.GONE);

            // When recording went on past the trial, trialEnded is cleared and a new token is
            // requested; otherwise the existing one is refreshed. Platform "yt" maps to 1 and "hs"
            // to 2, and any other platform requests a new token with 1. langValue is dereferenced
            // here without a null check, so it must be set before a login change.
            if (isRecording2 && trialEnded) {
                trialEnded = false;
                if (langValue.getPlatform().equals("yt")) {
                    mPresenter.requestLiveToken(currentCodeId, 1);
                } else if (langValue.getPlatform().equals("hs")) {
                    mPresenter.requestLiveToken(currentCodeId, 2);
                } else {
                    mPresenter.requestLiveToken(currentCodeId, 1);
                }
                isSpeakerSwitching = true;
            } else {
                if (langValue.getPlatform().equals("yt")) {
                    mPresenter.refreshLiveToken(currentCodeId, 1);
                } else if (langValue.getPlatform().equals("hs")) {
                    mPresenter.refreshLiveToken(currentCodeId, 2);
                } else {
                    mPresenter.requestLiveToken(currentCodeId, 1);
                }
            }

            bottomLayout.setVisibility(View.GONE);

            // 恢复可点击
            setViewEnabled(charCountText, 1);
            setViewEnabled(actionLayout, 1);
            setViewEnabled(ivSourceSound, 1);


            scrollView.setMScroll(true);
            rl_govip.setVisibility(View.GONE);

            if (langMode == 2 && isRecording2) {
                bottomIcon.setVisibility(View.VISIBLE);
            }

            // For members every language gate is set "off" and every language's is_only_vip_use is
            // set to "2". The non-member branch below turns gates "on" only when its stored config
            // has is_only_vip_use 1.
            if (null != speakLangs && speakLangs.size() > 0) {
                for (int i = 0; i < speakLangs.size(); i++) {
                    speakLangs.get(i).setFn_live_speak("off");
                    speakLangs.get(i).setFn_live_translate("off");
                }
            }


            if (null != translateLangs && translateLangs.size() > 0) {
                for (int i = 0; i < translateLangs.size(); i++) {
                    translateLangs.get(i).setFn_live_translate("off");
                    translateLangs.get(i).setFn_live_speak("off");
                }
            }

            if (null != langList && langList.size() > 0) {
                for (int i = 0; i < langList.size(); i++) {
                    langList.get(i).setIs_only_vip_use("2");
                }
            }

            if (null != langValue) {
                langValue.setFn_live_speak("off");
                langValue.setFn_live_translate("off");
            }


            if (null != translateLanguage) {
                translateLanguage.setFn_live_translate("off");
                translateLanguage.setFn_live_speak("off");
            }


        } else {
            // 非会员
            langMode = (int) SpUtils.get("code_id_sole_ll_tab", 1);
            if (langMode == 2) {
                String livevoice_translation_config = (String) SpUtils.get("livevoice_translation_config", "");
                if (!TextUtils.isEmpty(livevoice_translation_config)) {
                    if (null != speakLangs && speakLangs.size() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(livevoice_translation_config);
                            // getInt throws when the key is missing or not a number, and the catch
                            // then leaves every gate unchanged.
                            int is_only_vip_use = jsonObject.getInt("is_only_vip_use");
                            if (is_only_vip_use == 1) {
                                for (int i = 0; i < speakLangs.size(); i++) {
                                    speakLangs.get(i).setFn_live_speak("on");
                                }
                                for (int i = 0; i < translateLangs.size(); i++) {
                                    translateLangs.get(i).setFn_live_translate("on");
                                }
                                if (null != langValue) {
                                    langValue.setFn_live_speak("on");
                                }

                                if (null != translateLanguage) {
                                    translateLanguage.setFn_live_translate("on");
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            llVip.setVisibility(View.GONE);
            llNoVip.setVisibility(View.VISIBLE);
            contentLayout2.setVisibility(View.GONE);
        }
    }


    // 更新视图状态
    public final void updateViewState(int captureMode) {
        // autoStart 为 false 时跳过本次刷新
        if (!autoStart) {
            // A false autoStart swallows exactly one refresh; it is reset here so the next call
            // goes through.
            autoStart = true;
            return;
        }
        // 1 is recording, 2 paused and 3 ended; any other mode leaves the views unchanged.
        switch (captureMode) {
            case 1: // 正在录制
                dialogLayout.setVisibility(View.GONE);
                llBottomTool.setVisibility(View.VISIBLE);

                backIcon.setVisibility(View.GONE);
                langLabelText.setVisibility(View.GONE);


                // In this package both langMode branches set the same stop icon; only other
                // packages vary it by langMode.
                if (getPackageName().equals("com.example.voiceapp")) {
                    if (langMode == 1) {
                        ivPlayPause.setImageResource(AppResources.IconRes.ic_zx_time_stop);
                    } else {
                        ivPlayPause.setImageResource(AppResources.IconRes.ic_zx_time_stop);
                    }
                } else {
                    if (langMode == 1) {
                        ivPlayPause.setImageResource(AppResources.IconRes.ic_rt_stop);
                    } else {
                        ivPlayPause.setImageResource(AppResources.IconRes.ic_rt_stop_fff);
                    }
                }


                setViewEnabled(actionLayout, 1);
                setViewEnabled(dividerView, 1);
                // trialEnded decides which of the two Lottie views is shown for this state.
                if (trialEnded) {
                    activeWaveAnim.setVisibility(View.VISIBLE);
                    activeWaveAnim.z();
                } else {
                    idleAnimView.setVisibility(View.VISIBLE);
                    idleAnimView.z();
                }

                tvResultTime.setVisibility(View.VISIBLE);
                tvResultTime.setTextColor(getResources().getColor(AppResources.ColorRes.black));
                closeImage.setVisibility(View.GONE);
                sourceLangText.setVisibility(View.VISIBLE);
                clearLayout.setVisibility(View.GONE);
                ivPlayPauseAn.m();
                ivPlayPauseAn.setVisibility(View.GONE);
                if (AppUtils.isVip()) {
                    llNoVip.setVisibility(View.GONE);
                } else {
                    llNoVip.setVisibility(View.VISIBLE);
                }



                break;
            case 2: // 暂停录制状态
                if (trialEnded) {
                    activeWaveAnim.setVisibility(View.VISIBLE);
                    activeWaveAnim.y();
                } else {
                    idleAnimView.setVisibility(View.VISIBLE);
                    idleAnimView.y();
                }

                setViewEnabled(actionLayout, 2);
                showRecognizedText();//显示结果的


                if (getPackageName().equals("com.example.voiceapp")) {
                    ivPlayPause.setImageResource(AppResources.IconRes.ic_zx_time_play);
                } else {
                    if (langMode == 1) {
                        ivPlayPause.setImageResource(AppResources.IconRes.ic_rt_playy);
                    } else {
                        ivPlayPause.setImageResource(AppResources.IconRes.ic_rt_playy_fff);
                    }
                }
                break;
            case 3: // 结束录制
                if (getPackageName().equals("com.example.voiceapp")) {
                    ivPlayPause.setImageResource(AppResources.IconRes.ic_zx_time_play);
                } else {
                    if (langMode == 1) {
                        ivPlayPause.setImageResource(AppResources.IconRes.ic_rt_playy);
                    } else {
                        ivPlayPause.setImageResource(AppResources.IconRes.ic_rt_playy_fff);
                    }
                }
                ivStop.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void stopRecordingAndExit() {
        try {
            // The record is saved before the recognizer is released and before the refresh and
            // record-state events are posted. Any exception is printed and swallowed, and the
            // steps after it, including finish(), are then skipped.
            saveRecordToDb();
            trialEnded = true;
            RecognitionManager.release();

            // Cleared so the null check in showErrorDialog skips the hint text once the page is
            // closing.
            hintText = null;
            errorText = null;

            EventDispatcher.getInstance().post(new RefreshEvent(true));
            EventDispatcher.getInstance().post(new RecordStateEvent(recordId, hasStarted));

            EventDispatcher.getInstance().post(new PageEvent(1));

            LoginNavigator.goHome(this);

            // Pre-increment, so the stored value already counts this exit.
            SpUtils.put("rtt_translate_all", ++translateAllCount);
            clearCacheKeys();//清除缓存内容
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 刷新识别文本，与标记时间段一致的句子加黄色背景
    public final void showRecognizedText() {
        // Runs 1000 ms later. markTimes must already be non-null here or the size check throws.
        editInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                StringBuilder htmlBuilder = new StringBuilder();
                List<RealTimeTextBean> mRecognizedSentences = (List<RealTimeTextBean>) getRecognizedSentences(RealTimeAsrTActivity.this);
                for (RealTimeTextBean bean : mRecognizedSentences) {
                    boolean matched = false;
                    if (markTimes.size() > 0) {
                        for (MarkTimeBean markTime : markTimes) {
                            // A sentence is highlighted only when both its start and end equal a
                            // mark's exactly. The break keeps one sentence from being appended
                            // twice when several marks match.
                            if (markTime.start_time.longValue() == bean.getStart_time() && markTime.end_time.longValue() == bean.getEnd_time()) {
                                // Each piece opens with "</span>" to close the previous sentence's
                                // span, so spans never nest.
                                htmlBuilder.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B;\">").append(bean.getSentences());
                                matched = true;
                                break;
                            }
                        }
                    }
                    if (!matched) {
                        htmlBuilder.append("</span> <span style=\"color: #1B1F2B;\">").append(bean.getSentences());
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getEditInput(RealTimeAsrTActivity.this).setText(Html.fromHtml(htmlBuilder.toString()), TextView.BufferType.SPANNABLE);
                        // The count is updated only for non-empty text, so an emptied editor keeps
                        // the previous count.
                        if (getEditInput(RealTimeAsrTActivity.this).getText().length() != 0) {
                            getCharCountText(RealTimeAsrTActivity.this).setText(getEditInput(RealTimeAsrTActivity.this).getText().length() + "字");
                        }
                        scrollTo(RealTimeAsrTActivity.this, getScrollView(RealTimeAsrTActivity.this), 1);
                    }
                });
            }
        }, 1000);
    }

    // 设置控件是否可点击，1 可用，其他不可用
    public void setViewEnabled(View view, int status) {
        // Status 1 enables the view at full opacity; any other value disables it at half opacity.
        // The package check only adds the save-icon swap.
        if (getPackageName().equals("com.example.voiceapp")) {
            if (status == 1) {
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1.0f);
                // For this view the image changed is closeIcon, not the view passed in.
                if (view.getId() == AppResources.IdRes.iv_save) {
                    closeIcon.setImageResource(AppResources.IconRes.ic_asr_gougou);
                }
            } else {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
                if (view.getId() == AppResources.IdRes.iv_save) {
                    closeIcon.setImageResource(AppResources.IconRes.ic_asr_gougou_h);
                }
            }
        } else {
            if (status == 1) {
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1.0f);
            } else {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            }
        }
    }

    // 体验时间结束
    public final void onTrialExpired() {
        trialEnded = true;

        // 停止现在流程
        if (langValue.getPlatform().contains("yt")) {
            stopRecognition();
        } else if (langValue.getPlatform().contains("hs")) {
            stopSpeech();
        }

        bottomLayout.setVisibility(View.VISIBLE);

        // 禁用点击
        setViewEnabled(charCountText, 2);
        setViewEnabled(ivSourceSound, 2);

        fullscreenIcon.setVisibility(View.GONE);
        bottomIcon.setVisibility(View.GONE);

        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_ZZ");

        scrollView.setMScroll(false);

        // Posted so the scroll view and text heights are read after the pending layout pass rather
        // than before it.
        editInput.post(new Runnable() {
            @Override
            public void run() {
                int scrollViewHeight = getVisibleHeight(getScrollView(RealTimeAsrTActivity.this));
                new StringBuilder().append(scrollViewHeight).append("");

                int textViewHeight = getVisibleTextHeight(getScrollView(RealTimeAsrTActivity.this), getEditInput(RealTimeAsrTActivity.this));
                new StringBuilder().append(textViewHeight).append("");

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getHintContainer(RealTimeAsrTActivity.this).getLayoutParams();

                // Hint placement: with a 1000 px scroll view, half is 500. 600 px of text exceeds
                // that by 100, which is under 200, so the top margin is 600 / 1.2 = 500. 900 px of
                // text exceeds it by 400, so the margin is 900 / 1.7 ≈ 529, truncated by intValue.
                int half = scrollViewHeight / 2;
                // 内容长度超出一半
                if (textViewHeight > half) {
                    int height = textViewHeight - half;
                    if (height < 200) {
                        double v = textViewHeight / 1.2;
                        int i = new Double(v).intValue();
                        new StringBuilder().append(i).append("");
                        layoutParams.setMargins(0, new Double(v).intValue(), 0, 0);
                        getHintContainer(RealTimeAsrTActivity.this).setLayoutParams(layoutParams);
                    } else {
                        double v = textViewHeight / 1.7;
                        int i = new Double(v).intValue();
                        new StringBuilder().append(i).append("");

                        layoutParams.setMargins(0, new Double(v).intValue(), 0, 0);
                        getHintContainer(RealTimeAsrTActivity.this).setLayoutParams(layoutParams);
                    }
                } else {
                    // Text no taller than half the view puts the hint 40 dp above the text's
                    // bottom edge. With 300 px of text at density 3 that is 300 - 120 = 180, and
                    // text shorter than 40 dp gives a negative margin.
                    layoutParams.setMargins(0, textViewHeight - dp2px2(RealTimeAsrTActivity.this, 40), 0, 0);
                    new StringBuilder().append(textViewHeight - dp2px2(RealTimeAsrTActivity.this, 40)).append("");
                    getHintContainer(RealTimeAsrTActivity.this).setLayoutParams(layoutParams);
                }
            }
        });
        speakerText.setText("免费识别体验已用完");
        accentText.setText("当前仅录音");

    }

    // 立即登录
    public final void showLoginDialog() {
        trialEnded = true;
        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_ZZ");
        scrollView.setMScroll(true);
        // The dialog is created once and reused, but its listener is replaced on every call.
        if (loginDialog == null) {
            loginDialog = new VipDialog(this);
        }
        loginDialog.setListener(new VipDialog.VipDialogListener() {
            @Override
            public void onLogin() {
                LoginNavigator.goLogin(RealTimeAsrTActivity.this);
            }

            @Override
            public void onClose() {
                loginDialog.dismissDialog();
            }
        });
        loginDialog.showDialog();
    }

    // 处理错误对话框
    public final void showErrorDialog(String title, String content, int code) {
        // Codes 5003, -99 and -98 drop the cached tokens of both platforms and record
        // freeTotalSeconds as the used trial time of the current platform. Other codes leave these
        // values as they are.
        if (code == 5003 || code == -99 || code == -98) {
            SpUtils.put("yt_token_validity_period", 0L);
            SpUtils.put("yt_info_bean", "");

            SpUtils.put("hs_token_validity_period", 0L);
            SpUtils.put("hs_info_bean", "");


            if (langValue.getPlatform().equals("yt")) {
                SpUtils.put("try_used_live_time_yt", freeTotalSeconds);
            } else if (langValue.getPlatform().equals("hs")) {
                SpUtils.put("try_used_live_time_hs", freeTotalSeconds);
            }


            speakerText.setText("免费识别体验已用完");
            accentText.setText("当前仅录音");
        }

        if (null != bottomBarLayout) {
            bottomBarLayout.setVisibility(View.VISIBLE);
        }
        if (null != hintText) {
            hintMessage = "实时转写已结束";
            hintText.setText("实时转写已结束");
            hintText.setGravity(Gravity.CENTER);
        }

        // 禁用点击
        setViewEnabled(actionLayout, 2);

        RecognitionManager.setStatus("", -1, -1);

        // Everything above runs for every error. The dialog is shown only while the trial is not
        // marked ended, and both its buttons mark it ended, so later errors show no dialog.
        if (trialEnded) return;

        if (null == errorDialog) {
            errorDialog = new HintDialog(this);
        }
        errorDialog.setOutsideCancelable(true);
        errorDialog.setContentText(content);
        errorDialog.setTitleText(title);
        if (code == -99) {
            errorDialog.setTipText("");
        } else if (code == 5002 || code == 1001) {
            errorDialog.setTipText("");
        } else if (code == 5003 || code == 4000 || code == 4001 || code == 4003) {
            errorDialog.setTipText("因网络异常或转写服务繁忙，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。");
        } else {
            errorDialog.setTipText("当前实时转写任务出错，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。\n\n您可以尝试结束并保存当前任务，发起新的实时转写；或者继续录音，录音结束后进行【高精转写】获取完整转写结果。");
        }
        errorDialog.setOnDialogClickListener(new HintDialog.DialogClickListener() {
            // Both buttons do the same reset, so dismissing the dialog either way ends the trial
            // for this page.
            @Override
            public void onConfirm() {
                resetSession(RealTimeAsrTActivity.this);
                setTrialEnded(RealTimeAsrTActivity.this, true);

                getTrialTitleView(RealTimeAsrTActivity.this).setText("免费识别体验已用完");
                getTrialHintView(RealTimeAsrTActivity.this).setText("当前仅录音");

            }

            @Override
            public void onClose(View view) {
                resetSession(RealTimeAsrTActivity.this);
                setTrialEnded(RealTimeAsrTActivity.this, true);

                getTrialTitleView(RealTimeAsrTActivity.this).setText("免费识别体验已用完");
                getTrialHintView(RealTimeAsrTActivity.this).setText("当前仅录音");
            }
        });
        errorDialog.showDialog();
    }

    // 显示确认对话框
    public final void showConfirmDialog(String title, String content, String cuoWu) {
        if (confirmDialog == null) {
            confirmDialog = new HintDialog(this);
        }
        confirmDialog.setOutsideCancelable(true);
        confirmDialog.setContentText(content);
        confirmDialog.setTitleText(title);
        confirmDialog.setTipText(cuoWu);
        confirmDialog.setOnDialogClickListener(new HintDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                getTipDialog(RealTimeAsrTActivity.this).dismissDialog();
            }

            @Override
            public void onClose(View view) {
            }
        });
        confirmDialog.showDialog();
    }

    /**
     * Re-applies the current captureMode; no new mode is set.
     */
    @Override
    public void onRetryConnect() {
        onStateChanged(captureMode);
    }


    public EnableDialog enableDialog;

    public void showEnableDialog() {
        if (enableDialog == null) {
            enableDialog = new EnableDialog(this, DialogConfig.defaultConfig());
        }
        enableDialog.setConfirmText("去开启");
        // Confirm calls startIfNotInitialized. The dialog instance is reused across calls.
        enableDialog.setOnDialogClickListener(() -> startIfNotInitialized());
        enableDialog.showDialog();
    }
}
