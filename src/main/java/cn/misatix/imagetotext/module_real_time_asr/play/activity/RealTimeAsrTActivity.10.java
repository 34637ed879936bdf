package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import speech.SpeechHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.ToolFloatingPopup;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import helper.LanguageBeanHelper;
import helper.LoginNavigator;
import java.util.List;

import presenter.RealTimePresenter;

import analytics.AnalyticsParams;
import base.BaseActivity;
import config.AudioFormatConfig;
import contract.AsrContract;
import prefs.SpUtils;
import status.RecordStatus;

/**
 * Screen for live speech transcription. It acts as the view for its presenter, handles clicks and
 * receives speech engine callbacks. It also keeps the chosen speak and translate languages in step
 * with the values stored through SpUtils.
 */
public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.AsrView, View.OnClickListener, SpeechEngine.SpeechListener {

    public SpeechHelper recordController;
    public int maxTime;
    public TextView accentText;
    public int fontSizeLevel;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> speakLangs;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> translateLangs;
    public TextView speakerText;
    public TextView charCountText;
    public List<SupportLanguageBean> supportLanguages;
    public int freeTotalSeconds;
    public ImageView iconView;
    public ToolFloatingPopup toolPopup;
    /**
     * Stays -1 until a language is submitted, then 1 for speak-only mode or 2 for
     * speak-plus-translate mode.
     */
    public int langMode = -1;
    public int pageIndex = 1;

    @Override
    public void onLanguageList(LanguageListBean languageListBean) {
        if (languageListBean == null) {
            LanguageBeanHelper.onEmpty();
        }
    }

    /**
     * Creates the speech helper on first use and reuses it afterwards. The listener is set before
     * start() so the start callbacks reach it.
     */
    public final void startRecording() {
        if (recordController == null) {
            recordController = new SpeechHelper(this);
        }

        // This runs one second after the call, whatever start() does, and shows the ended state.
        // Each view is null-checked because the activity may have changed by then.
        charCountText.postDelayed(() -> {
            if (getLoadingView(RealTimeAsrTActivity.this) != null) {
                getLoadingView(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
            }

            if (getResultText(RealTimeAsrTActivity.this) != null) {
                setEndText(RealTimeAsrTActivity.this, "实时转写已结束");
                getResultText(RealTimeAsrTActivity.this).setText(getEndText(RealTimeAsrTActivity.this));
                getResultText(RealTimeAsrTActivity.this).setGravity(android.view.Gravity.CENTER);
            }
            setViewEnabled(getStartButton(RealTimeAsrTActivity.this), 2);
            RecordStatus.update("", -1, -1);
        }, 1000L);
        // Counts how many times recording has been started, beginning from 1.
        pageIndex++;
        recordController.setListener(new SpeechHelper.Listener() {
            @Override
            public void onRecordClick() {
                getRecordButton(RealTimeAsrTActivity.this).performClick();
            }

            @Override
            public void onStopped() {
                // Uses contains, not equals, so any platform string holding "yt" takes the yt
                // branch. That check comes first, so "yt" wins over "hs".
                if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().contains("yt")) {
                    releaseYtSocket(RealTimeAsrTActivity.this);
                } else if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().contains("hs")) {
                    releaseHsSocket(RealTimeAsrTActivity.this);
                }
            }

            @Override
            public void onStarted() {
                // The placeholder is stripped only when the text ends with it, but replace removes
                // every copy of it in the text.
                setRecording(RealTimeAsrTActivity.this, true);
                // 录音開始時，去掉提示語
                String currentText = getInputEdit(RealTimeAsrTActivity.this).getText().toString();
                String rec = "（录音采集中···）";
                if (currentText.endsWith(rec)) {
                    // 去掉提示词
                    getInputEdit(RealTimeAsrTActivity.this).setText(currentText.replace(rec, ""));
                }
                // The socket of the current platform is released on start as well as on stop.
                if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().contains("yt")) {
                    releaseYtSocket(RealTimeAsrTActivity.this);
                } else if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().contains("hs")) {
                    releaseHsSocket(RealTimeAsrTActivity.this);
                }
            }
        });
        recordController.start();
    }

    @Override
    public void onYtInfo(YtInfoBean ytInfoBean, int type) {
        new Gson().toJson(ytInfoBean);
        if (ytInfoBean != null) {
            // Set before the type check, so maxTime is updated even when type is neither 1 nor 2.
            maxTime = ytInfoBean.getMax_time();
            // Type 1 writes the yt keys and type 2 the hs keys. A max_time of 0 means the free
            // trial is used up, so the cached token and bean are cleared and freeTotalSeconds is
            // stored as the used time.
            if (type == 1) {
                if (ytInfoBean.getMax_time() == 0) {
                    SpUtils.put("yt_token_validity_period", 0L);
                    SpUtils.put("yt_info_bean", "");
                    speakerText.setText("免费识别体验已用完");
                    accentText.setText("当前仅录音");
                    SpUtils.put("try_used_live_time_yt", freeTotalSeconds);
                } else {
                    // The server gives the expiry in seconds and it is stored in milliseconds, so
                    // 1000 becomes 1000000. Because 1000L is a long, the product is computed as a
                    // long.
                    SpUtils.put("yt_token_validity_period", ytInfoBean.getSignature_expire_timestamp() * 1000L);
                    SpUtils.put("yt_info_bean", new Gson().toJson(ytInfoBean));
                }
            } else if (type == 2) {
                // Unlike yt, the hs expiry is not taken from the bean but from the local clock.
                if (ytInfoBean.getMax_time() == 0) {
                    SpUtils.put("hs_token_validity_period", 0L);
                    SpUtils.put("hs_info_bean", "");
                    speakerText.setText("免费识别体验已用完");
                    accentText.setText("当前仅录音");
                    SpUtils.put("try_used_live_time_hs", freeTotalSeconds);
                } else {
                    // valid for one hour from now
                    SpUtils.put("hs_token_validity_period", (System.currentTimeMillis() + 1000L * 60 * 60));
                    SpUtils.put("hs_info_bean", new Gson().toJson(ytInfoBean));
                }
            }
        } else {
            // A null bean clears both the yt and hs caches, whatever the type is.
            SpUtils.put("yt_token_validity_period", 0L);
            SpUtils.put("yt_info_bean", "");
            SpUtils.put("hs_token_validity_period", 0L);
            SpUtils.put("hs_info_bean", "");
        }
    }


    /**
     * The popup is built once and reused. Its language lists and select listener are set again on
     * every call, so they reflect the current fields.
     */
    public final void showLanguagePopup() {
        if (toolPopup == null) {
            toolPopup = new ToolFloatingPopup(this);
        }

        toolPopup.setLanguages(supportLanguages, speakLangs, translateLangs);
        toolPopup.setOnLangSelectListener(new ToolFloatingPopup.LangSelectListener() {
            @Override
            public void onSelect(liveSupportLangConfigBean.LiveSupportLang.Value speakLang, liveSupportLangConfigBean.LiveSupportLang.Value translateLang) {
                // 单 ↔ 双切换
                fontSizeLevel = 2;
                // The tab is 2 only when both languages are picked, and 1 otherwise, including
                // when both are null.
                if (null != speakLang && null != translateLang) {
                    SpUtils.put("code_id_sole_ll_tab", 2);
                } else {
                    SpUtils.put("code_id_sole_ll_tab", 1);
                }
                onLanguageChanged(RealTimeAsrTActivity.this);
            }

            @Override
            public void onSubmit(liveSupportLangConfigBean.LiveSupportLang.Value speakLang, liveSupportLangConfigBean.LiveSupportLang.Value translateLang) {


                // Only the speak language means single mode, and both languages mean dual mode. A
                // null speak language does nothing.
                if (speakLang != null && translateLang == null) {
                    // A VIP may pick any language. For others, is_only_vip_use "1" needs login and
                    // then the VIP dialog, "2" applies the language as for a VIP, and any other
                    // value changes nothing.
                    if (AudioFormatConfig.isVip()) {
                        // 单向
                        getTipText(RealTimeAsrTActivity.this).setText(speakLang.getList_name());
                        showToast("已将语言设置为" + speakLang.getList_name());
                        SpUtils.put("code_id_sole", speakLang.getCode_id_sole());
                        setSoleCode(RealTimeAsrTActivity.this, speakLang.getCode_id_sole());
                        setSpeakLang(RealTimeAsrTActivity.this, speakLang);
                        refreshLanguage(RealTimeAsrTActivity.this);
                        SpUtils.put("code_id_sole_ll_tab", 1);
                        langMode = 1;
                        // A session is restarted only while speech is active and none is pending.
                        // Old sockets are released first and the new session starts 1000 ms later.
                        // The platform is read inside the delayed block, so it sees the language
                        // set here. The second argument is 1 for yt and the fallback and 2 for hs,
                        // matching the types in onYtInfo.
                        if (isSpeechActive(RealTimeAsrTActivity.this)&&!isSessionPending(RealTimeAsrTActivity.this)) {
                            if (getYtClient(RealTimeAsrTActivity.this) != null) {
                                releaseYtSocket(RealTimeAsrTActivity.this);
                            }
                            if (getHsEngine(RealTimeAsrTActivity.this) != null) {
                                releaseHsSocket(RealTimeAsrTActivity.this);
                            }
                            getRootLayout(RealTimeAsrTActivity.this).postDelayed(() -> {
                                if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                    getPresenterMain(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                }else if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                    getPresenterFallback(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 2);
                                }else {
                                    getPresenterCopy(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                }
                            }, 1000);
                        }
                        // This runs before the delayed restart fires, so the new session sees the
                        // new mode.
                        setLangMode(RealTimeAsrTActivity.this, langMode);
                        // Without microphone access the enable dialog is shown. With access,
                        // overlay permission is requested only when no session is pending.
                        if (canUseMicrophone(RealTimeAsrTActivity.this)) {
                            if (!isSessionPending(RealTimeAsrTActivity.this)) {
                                requestOverlayPermission();
                            }
                        } else {
                            showEnableDialog();
                        }
                        getToolPopup(RealTimeAsrTActivity.this).refresh();
                    } else {
                        String vip = speakLang.getIs_only_vip_use();
                        if (vip.equals("1")) {
                            if (!AudioFormatConfig.isLoggedIn()) {
                                LoginNavigator.toLogin(RealTimeAsrTActivity.this);
                                // Returning here skips the popup refresh below.
                                return;
                            }
                            //友盟统计
                            MobclickAgent.onEventObject(RealTimeAsrTActivity.this, "Um_Event_VipClick",
                                    AnalyticsParams.of("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中非普通话"));
                            showVipDialog(RealTimeAsrTActivity.this, "免费试用已结束\n开通会员享无限制转写", false, false, false, "");
                        } else if (vip.equals("2")) {
                            // 单向
                            getTipText(RealTimeAsrTActivity.this).setText(speakLang.getList_name());
                            showToast("已将语言设置为" + speakLang.getList_name());
                            setSoleCode(RealTimeAsrTActivity.this, speakLang.getCode_id_sole());
                            SpUtils.put("code_id_sole", speakLang.getCode_id_sole());
                            setSpeakLang(RealTimeAsrTActivity.this, speakLang);
                            refreshLanguage(RealTimeAsrTActivity.this);
                            SpUtils.put("code_id_sole_ll_tab", 1);
                            langMode = 1;
                            setLangMode(RealTimeAsrTActivity.this, langMode);
                            if (isSpeechActive(RealTimeAsrTActivity.this)&&!isSessionPending(RealTimeAsrTActivity.this)) {
                                if (getYtClient(RealTimeAsrTActivity.this) != null) {
                                    releaseYtSocket(RealTimeAsrTActivity.this);
                                }
                                if (getHsEngine(RealTimeAsrTActivity.this) != null) {
                                    releaseHsSocket(RealTimeAsrTActivity.this);
                                }
                                getRootLayout(RealTimeAsrTActivity.this).postDelayed(() -> {
                                    if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                        getPresenterYt(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                    }else if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                        getPresenterHs(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 2);
                                    }else {
                                        getPresenterBackup(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                    }
                                }, 1000);
                            }
                            if (canUseMicrophone(RealTimeAsrTActivity.this)) {
                                if (!isSessionPending(RealTimeAsrTActivity.this)) {
                                    requestOverlayPermission();
                                }
                            } else {
                                showEnableDialog();
                            }
                        }
                    }
                    // Runs for every single-mode outcome except the login redirect.
                    getToolPopup(RealTimeAsrTActivity.this).refresh();
                } else if (speakLang != null && translateLang != null) {
                    if (AudioFormatConfig.isVip()) {
                        // 双向
                        setSpeakLang(RealTimeAsrTActivity.this, speakLang);
                        setTranslateLang(RealTimeAsrTActivity.this, translateLang);
                        String line1 = getSpeakLang(RealTimeAsrTActivity.this).getName();
                        String line2 = getTranslateLang(RealTimeAsrTActivity.this).getName();
                        // Shows the first character of each name, so "English" and "French" give
                        // "E  →  F". Both names must be non-empty.
                        getTipText(RealTimeAsrTActivity.this).setText(String.valueOf(line1.charAt(0)) + "  →  " + String.valueOf(line2.charAt(0)));
                        setSoleCode(RealTimeAsrTActivity.this, getSpeakLang(RealTimeAsrTActivity.this).getCode_id_sole());
                        refreshLanguage(RealTimeAsrTActivity.this);
                        SpUtils.put("code_id_sole_speak", getSpeakLang(RealTimeAsrTActivity.this).getCode_id_sole());
                        SpUtils.put("code_id_sole_translate", getTranslateLang(RealTimeAsrTActivity.this).getCode_id_sole());
                        SpUtils.put("code_id_sole_ll_tab", 2);
                        langMode = 2;
                        setLangMode(RealTimeAsrTActivity.this, langMode);
                        if (isSpeechActive(RealTimeAsrTActivity.this)&&!isSessionPending(RealTimeAsrTActivity.this)) {
                            if (getYtClient(RealTimeAsrTActivity.this) != null) {
                                releaseYtSocket(RealTimeAsrTActivity.this);
                            }
                            if (getHsEngine(RealTimeAsrTActivity.this) != null) {
                                releaseHsSocket(RealTimeAsrTActivity.this);
                            }
                            getRootLayout(RealTimeAsrTActivity.this).postDelayed(() -> {
                                if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                    getDualPresenterYt(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                }else if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                    getDualPresenterHs(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 2);
                                }else {
                                    getDualPresenterDefault(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                }
                            }, 1000);
                        }
                        if (canUseMicrophone(RealTimeAsrTActivity.this)) {
                            if (!isSessionPending(RealTimeAsrTActivity.this)) {
                                requestOverlayPermission();
                            }
                        } else {
                            showEnableDialog();
                        }
                    } else {
                        // For a non-VIP, the pair is gated if the speak language has live speak
                        // "on" or the translate language has live translate "on". Otherwise it is
                        // applied for free.
                        if (speakLang.getFn_live_speak().equals("on") || translateLang.getFn_live_translate().equals("on")) {
                            if (!AudioFormatConfig.isLoggedIn()) {
                                LoginNavigator.toLogin(RealTimeAsrTActivity.this);
                                return;
                            }
                            showVipDialog(RealTimeAsrTActivity.this, "免费试用已结束\n开通会员享无限制转写", false, false, false, "");
                        } else {
                            // 双向
                            setSpeakLang(RealTimeAsrTActivity.this, speakLang);
                            setTranslateLang(RealTimeAsrTActivity.this, translateLang);
                            SpUtils.put("code_id_sole_ll_tab", 2);
                            String line1 = getSpeakLang(RealTimeAsrTActivity.this).getName();
                            String line2 = getTranslateLang(RealTimeAsrTActivity.this).getName();
                            getTipText(RealTimeAsrTActivity.this).setText(String.valueOf(line1.charAt(0)) + "  →  " + String.valueOf(line2.charAt(0)));
                            setSoleCode(RealTimeAsrTActivity.this, getSpeakLang(RealTimeAsrTActivity.this).getCode_id_sole());
                            refreshLanguage(RealTimeAsrTActivity.this);
                            SpUtils.put("code_id_sole_speak", getSpeakLang(RealTimeAsrTActivity.this).getCode_id_sole());
                            SpUtils.put("code_id_sole_translate", getTranslateLang(RealTimeAsrTActivity.this).getCode_id_sole());
                            langMode = 2;
                            setLangMode(RealTimeAsrTActivity.this, langMode);
                            if (isSpeechActive(RealTimeAsrTActivity.this)&&!isSessionPending(RealTimeAsrTActivity.this)) {
                                if (getYtClient(RealTimeAsrTActivity.this) != null) {
                                    releaseYtSocket(RealTimeAsrTActivity.this);
                                }
                                if (getHsEngine(RealTimeAsrTActivity.this) != null) {
                                    releaseHsSocket(RealTimeAsrTActivity.this);
                                }
                                // Unlike the other paths, this restart runs at once, without the
                                // 1000 ms delay.
                                if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                    getFreeDualPresenterYt(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                }else if (getSpeakLang(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                    getFreeDualPresenterHs(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 2);
                                }else {
                                    getFreeDualPresenterDefault(RealTimeAsrTActivity.this).startSession(getSessionId(RealTimeAsrTActivity.this), 1);
                                }
                            }
                            if (canUseMicrophone(RealTimeAsrTActivity.this)) {
                                if (!isSessionPending(RealTimeAsrTActivity.this)) {
                                    requestOverlayPermission();
                                }
                            } else {
                                showEnableDialog();
                            }
                        }
                    }
                    getToolPopup(RealTimeAsrTActivity.this).refresh();
                }

            }
        });

        // Set to "off" on every call, before the popup is shown.
        SpUtils.put("showToolFloatingPopup", "off");
        toolPopup.show();

    }

}
