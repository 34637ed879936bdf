package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordTService;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsParams;
import asr.AsrEngine;
import base.BaseActivity;
import config.AudioFormatConfig;
import contract.AsrContract;
import prefs.SpUtils;
import presenter.RealTimePresenter;
import recorder.SpeechRecorder;
import res.AppResources;
import util.AppUtils;
import util.LoginNavigator;
import util.NetworkUtils;

public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.AsrView, View.OnClickListener, SpeechEngine.SpeechListener {
    public LinearLayout container;
    public AsrEngine asrEngine;
    public SpeechEngine speechEngine;
    public String audioFilePath;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langList;
    public liveSupportLangConfigBean.LiveSupportLang.Value langValue;
    public int fontSizeLevel;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> speakLangs;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> translateLangs;
    public liveSupportLangConfigBean.LiveSupportLang.Value translateLanguage;
    public TextView charCountText;
    public List<SupportLanguageBean> supportLanguages;
    public ImageView ivSourceSound;
    public int freeQuota;
    public int freeLimit;
    public int reconnectCount;
    public boolean autoPlayPending;
    public RelativeLayout overlayLayout;
    public TextView sourceHintText;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public boolean trialEnded;
    public ScrollBottomScrollView scrollView;
    public ScrollBottomScrollView historyScrollView;
    public ImageView iconView;
    public LinearLayout llEditName;
    public int captureMode = 0;
    public boolean isAtBottom = false;
    public boolean autoStart = true;
    public final SpeechRecorder recorder = SpeechRecorder.getInstance();
    public int elapsedSeconds = 0;
    public boolean isRecording2 = false;
    public int langMode = -1;
    public boolean continuous;
    public String currentCodeId;
    public boolean connected;

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the previous one are dropped, so a double tap cannot start and
        // then stop a session.
        if (isFastClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == AppResources.IdRes.iv_navigation_bar_left) {
            // The page closes only from mode 0; in other modes, back does nothing here.
            if (captureMode == 0) {
                finish();
            }
        } else if (id == AppResources.IdRes.iv_play_pause || id == AppResources.IdRes.rl_base_play) {
            if (!AudioFormatConfig.isLoggedIn()) {
                LoginNavigator.toLogin(RealTimeAsrTActivity.this);
                return;
            }
            if (!AudioFormatConfig.isVip()) {
                // In translate mode (langMode 2), a non-VIP user is blocked by the per-function
                // flags fn_live_speak and fn_live_translate. In other modes only is_only_vip_use
                // "1" blocks. A null flag lets the user through.
                if (langMode == 2) {
                    if (langValue != null && langValue.getFn_live_speak() != null && langValue.getFn_live_speak().equals("on")) {
                        showTrialEnded("会员专享说话语言",false,true,false,"开通会员后可使用\n全部说话语言");
                        return;
                    }
                    if (translateLanguage!=null && translateLanguage.getFn_live_translate() != null && translateLanguage.getFn_live_translate().equals("on")) {
                        showTrialEnded("翻译无限制",false,true,false,"免费次数已用完，开通\n会员后翻译无限制使用");
                        return;
                    }
                } else {//非会员模环境下选取vip语言

                    new Gson().toJson(langValue);
                    if (langValue != null && langValue.getIs_only_vip_use() != null && langValue.getIs_only_vip_use().equals("1")) {
                        LoginNavigator.toBuyVip(this);
                        return;
                    }
                }
            }

            vibrate();
            // The name-edit row is visible only in langMode 1.
            if (langMode == 1){
                llEditName.setVisibility(View.VISIBLE);
            } else {
                llEditName.setVisibility(View.GONE);
            }
            // A non-VIP user in translate mode is stopped once reconnectCount reaches freeLimit,
            // for example 3 of 3. This check runs after the vibration and the name-row update, so
            // both happen even when the dialog is shown.
            if (!AudioFormatConfig.isVip() && reconnectCount >= freeLimit && langMode == 2) {
                showTrialEnded("翻译无限制",false,true,false,"免费次数已用完，开通\n会员后翻译无限制使用");
                return;
            }
            new Gson().toJson(langValue);

            switch (captureMode) {
                case 0:
                    if (!NetworkUtils.isConnected(this)) {
                        showToast("请检查网络");
                        return;
                    }
                    // Remaining free time is freeQuota minus elapsedSeconds, for example 600 - 600
                    // = 0, which ends the trial; a negative value does too. It is checked only
                    // when starting from mode 0, and only after the network check.
                    int remaining = freeQuota - elapsedSeconds;
                    if (!AudioFormatConfig.isVip() && remaining <= 0) {
                        String pn = AppUtils.getAppPackageName(this);
                        // The package name only selects the wording of the trial-ended dialog.
                        if (pn.equals("cn.zhixiohao.speechtotext")) {
                            showTrialEnded("开通会员无限制使用\n实时转写免费识别已结束！",false,false,false,"");
                        } else {
                            showTrialEnded("免费试用已结束\n开通会员享无限制转写",false,false,false,"");
                        }
                        return;
                    }
                    mPresenter.prepareStart(autoPlayPending, canUseMicrophone(this));
                    break;
                case 1:
                    stopRecognition2();
                    break;
                case 2:
                    onStateChanged(captureMode);
                    break;
            }
        } else if (id == AppResources.IdRes.iv_source_sound) {
            if (!AudioFormatConfig.isLoggedIn()) {
                LoginNavigator.toLogin(RealTimeAsrTActivity.this);
                return;
            }
            // The flag flips before any permission result arrives. If no projection exists yet,
            // only the consent request (code 2000) is sent here, and the icon and recorder source
            // are left unchanged. The service is started before the consent request.
            connected = !connected;
            if (connected) {
                RecordTService.p(this);
                Intent intent = new Intent(this, RecordTService.class);
                intent.putExtra("action", "init_notification");
                startService(intent);
                if (projectionManager == null || mediaProjection == null) {
                    projectionManager = (MediaProjectionManager)
                            getSystemService(MEDIA_PROJECTION_SERVICE);
                    startActivityForResult(projectionManager.createScreenCaptureIntent(), 2000);
                } else {
                    ivSourceSound.setImageResource(AppResources.IconRes.ic_rt_yy_true);
                    recorder.setSource(RecordConfig.SOURCE_SYSTEM);
                    // 录制中时按当前模式切换音源
                    if (isRecording2) {
                        if (captureMode == 0) {
                            recorder.startWithPath(audioFilePath);
                        } else if (captureMode == 1) {
                            autoStart = false;
                            recorder.pause();
                            container.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getSdkInstance(RealTimeAsrTActivity.this).resume();
                                }
                            }, 1000);
                        } else if (captureMode == 2) {
                            recorder.resume();
                        }
                    }
                }

            } else {
                // Turning system audio off keeps projectionManager and mediaProjection. Turning it
                // on again therefore skips the consent prompt.
                sourceHintText.setVisibility(View.GONE);
                ivSourceSound.setImageResource(AppResources.IconRes.ic_rt_yy_false);
                recorder.setSource(RecordConfig.SOURCE_MIC);
                // 录制中时按当前模式切换音源
                if (isRecording2) {
                    if (captureMode == 0) {
                        recorder.startWithPath(audioFilePath);
                    } else if (captureMode == 1) {
                        autoStart = false;
                        recorder.pause();
                        container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getSdkInstance(RealTimeAsrTActivity.this).resume();
                            }
                        }, 1000);
                    } else if (captureMode == 2) {
                        recorder.resume();
                    }
                }
            }
        } else if (id == AppResources.IdRes.iv_save) {
            vibrate();
            resetSession();
        } else if (id == AppResources.IdRes.iv_sc_bottom) {
            vibrate();
            // Each scroll view is unlocked, its user-touch flag is cleared, and it is scrolled to
            // the end. The work is posted so it runs after pending view updates.
            scrollView.post(new Runnable() {
                public void run() {
                    setScrollViewLocked(RealTimeAsrTActivity.this, false);
                    getScrollView(RealTimeAsrTActivity.this).setUserTouch(false);
                    getScrollView(RealTimeAsrTActivity.this).fullScroll(ScrollBottomScrollView.FOCUS_DOWN);
                }
            });
            historyScrollView.post(new Runnable() {
                public void run() {
                    setHistoryScrollViewLocked(RealTimeAsrTActivity.this, false);
                    getHistoryScrollView(RealTimeAsrTActivity.this).setUserTouch(false);
                    getHistoryScrollView(RealTimeAsrTActivity.this).fullScroll(ScrollBottomScrollView.FOCUS_DOWN);
                }
            });
        } else if (id == AppResources.IdRes.iv_tran_check) {//字幕翻译开关
            // The toggle does nothing unless continuous mode is on and the trial has not ended.
            if (!continuous){
                return;
            }
            if (trialEnded) {
                return;
            }
            vibrate();

            // Both stored codes are read before either loop writes, so the two loops swap the
            // pair. With speak A and translate B, speak becomes B and translate becomes A. A list
            // with no matching code ends with nothing selected, and its stored code is left
            // unchanged.
            String code_id_sole_speak = (String) SpUtils.get("code_id_sole_speak", "");

            String code_id_sole_translate = (String) SpUtils.get("code_id_sole_translate", "");
            for (int i = 0; i < speakLangs.size(); i++) {
                if (code_id_sole_translate.equals(speakLangs.get(i).getCode_id_sole())) {
                    speakLangs.get(i).setSelect(true);
                    SpUtils.put("code_id_sole_speak", speakLangs.get(i).getCode_id_sole());
                } else {
                    speakLangs.get(i).setSelect(false);
                }
            }
            for (int i = 0; i < translateLangs.size(); i++) {
                if (code_id_sole_speak.equals(translateLangs.get(i).getCode_id_sole())) {
                    translateLangs.get(i).setSelect(true);
                    SpUtils.put("code_id_sole_translate", translateLangs.get(i).getCode_id_sole());
                } else {
                    translateLangs.get(i).setSelect(false);
                }
            }


            for (int i = 0; i < speakLangs.size(); i++) {
                boolean selected = speakLangs.get(i).isSelect();
                if (selected) {
                    speakLangs.get(i).getName();
                }
            }
            for (int i = 0; i < translateLangs.size(); i++) {
                boolean selected = translateLangs.get(i).isSelect();
                if (selected) {
                    translateLangs.get(i).getName();
                }
            }

            liveSupportLangConfigBean.LiveSupportLang.Value pmBean = null;
            liveSupportLangConfigBean.LiveSupportLang.Value pmBean2 = null;

            // If several items are selected, the last one wins. If none is selected, pmBean stays
            // null, and so does pmBean2 below.
            for (int i = 0; i < speakLangs.size(); i++) {
                if (speakLangs.get(i).isSelect()) {
                    pmBean = speakLangs.get(i);
                }
            }
            Gson gson = new Gson();

            gson.toJson(pmBean);
            for (int i = 0; i < translateLangs.size(); i++) {
                if (translateLangs.get(i).isSelect()) {
                    pmBean2 = translateLangs.get(i);
                }
            }
            gson.toJson(pmBean2);

            // A VIP user gets the swap applied with no flag checks. The label shows the first
            // character of each name, such as "A  →  B", so both names must be non-empty.
            if (AudioFormatConfig.isVip()) {//会员
                langValue = pmBean;
                translateLanguage = pmBean2;
                String langUse = langValue.getName();
                String translateLanguageName = translateLanguage.getName();
                charCountText.setText(langUse.charAt(0) + "  " + "\u2192" + "  " + translateLanguageName.charAt(0));
                currentCodeId = langValue.getCode_id_sole();
                refreshTimeLimit();
                SpUtils.put("code_id_sole_speak", langValue.getCode_id_sole());
                SpUtils.put("code_id_sole_ll_tab", 2);
                langMode = 2;
                switchTheme(2);
                // A restart happens only while recording and before the trial has ended. Both
                // engines are stopped first, and the new session starts 1000 ms later. Platform
                // "yt" maps to mode 1, "hs" to mode 2, and anything else to mode 1.
                if (isRecording2 && !trialEnded) {
                    if (asrEngine != null) {
                        stopRecognition();
                    }
                    if (speechEngine != null) {
                        stopSpeech();
                    }
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setContinuous(RealTimeAsrTActivity.this, false);
                            if (getSpeakLanguage(RealTimeAsrTActivity.this).getPlatform().equals("yt")) {
                                ((RealTimePresenter) getPresenter(RealTimeAsrTActivity.this))
                                        .startAsr(getSpeakCodeId(RealTimeAsrTActivity.this), 1);
                            } else if (getSpeakLanguage(RealTimeAsrTActivity.this).getPlatform().equals("hs")) {
                                ((RealTimePresenter) getHsPresenter(RealTimeAsrTActivity.this))
                                        .startAsr(getSpeakCodeId(RealTimeAsrTActivity.this), 2);
                            } else {
                                ((RealTimePresenter) getDefaultPresenter(RealTimeAsrTActivity.this))
                                        .startAsr(getSpeakCodeId(RealTimeAsrTActivity.this), 1);
                            }
                        }
                    }, 1000);
                }


            } else {
                //非会员点击时，若是vip语言，则提醒购买

                if (!pmBean.getFn_live_speak().equals("on") && !pmBean2.getFn_live_translate().equals("on")) {

                    // This branch is reached only when neither swapped language is flagged "on"
                    // for live use. Unlike the VIP branch, the restart below runs at once, with no
                    // delay.
                    langValue = pmBean;

                    translateLanguage = pmBean2;

                    gson.toJson(langValue);
                    gson.toJson(translateLanguage);
                    SpUtils.put("code_id_sole_ll_tab", 2);
                    String langUse = langValue.getName();
                    String translateLanguageName = translateLanguage.getName();
                    charCountText.setText(langUse.charAt(0) + "  " + "\u2192" + "  " + translateLanguageName.charAt(0));
                    currentCodeId = langValue.getCode_id_sole();
                    refreshTimeLimit();
                    SpUtils.put("code_id_sole_speak", langValue.getCode_id_sole());
                    langMode = 2;
                    switchTheme(2);
                    if (isRecording2 && !trialEnded) {
                        if (asrEngine != null) {
                            stopRecognition();
                        }
                        if (speechEngine != null) {
                            stopSpeech();
                        }
                        if (langValue.getPlatform().equals("yt")) {
                            mPresenter.startAsr(currentCodeId, 1);
                        } else if (langValue.getPlatform().equals("hs")) {
                            mPresenter.startAsr(currentCodeId, 2);
                        } else {
                            mPresenter.startAsr(currentCodeId, 1);
                        }
                    }
                } else {
                    // A non-VIP user who picks a flagged language must log in first. After that,
                    // only the trial-ended dialog is shown, and the selection stays as it was.
                    if (!AudioFormatConfig.isLoggedIn()) {
                        LoginNavigator.toLogin(RealTimeAsrTActivity.this);
                        return;
                    }

                    showTrialEnded("免费试用已结束\n开通会员享无限制转写",false,false,false,"");
                }
            }

        } else if (id == AppResources.IdRes.rl_sound_size) {
            // Closing the overlay restarts recognition only when trialEnded is set, using the same
            // platform-to-mode mapping as above.
            overlayLayout.setVisibility(View.GONE);
            if (trialEnded) {
                if (langValue.getPlatform().equals("yt")) {
                    mPresenter.startAsr(currentCodeId, 1);
                } else if (langValue.getPlatform().equals("hs")) {
                    mPresenter.startAsr(currentCodeId, 2);
                } else {
                    mPresenter.startAsr(currentCodeId, 1);
                }
            }
        } else if (id == AppResources.IdRes.tv_lang) {

            // fontSizeLevel is set to 1 even when the language list is empty and no popup opens.
            fontSizeLevel = 1;
            if (langList != null && langList.size() > 0) {
                showLangPop();
            }

        } else if (id == AppResources.IdRes.ll_no_vip) {
            Map<String, Object> event = AnalyticsParams.createBuyPage("Um_Key_SourceEnterBuyPage", "主动触发_实时转写底部会员引导");
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", event);
            LoginNavigator.toBuyVip(RealTimeAsrTActivity.this);
        } else if (id == AppResources.IdRes.iv_floating_window) {
            vibrate();
            MobclickAgent.onEvent(this, "Zhtj_Subtitle_Click");
            Map<String, Object> params = AnalyticsParams.create("Um_Key_Function", "实时转写页_悬浮字幕");
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", params);
            String code_id_sole = (String) SpUtils.get("code_id_sole_translate", "");
            String translate = (String) SpUtils.get("livevoice_translation_config", "");
            String onoff = "";
            if (!TextUtils.isEmpty(translate)) {
                try {
                    JSONObject jsonObject = new JSONObject(translate);
                    onoff = jsonObject.getString("onoff");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            String popData = (String) SpUtils.get("showToolFloatingPopup", "");
            // The language popup is shown only when languages exist, the "showToolFloatingPopup"
            // pref is still empty, and the stored translation config has onoff "on". Otherwise
            // microphone permission is checked, and overlay permission is requested only before
            // the trial ends.
            if (supportLanguages != null && supportLanguages.size() > 0 && popData.equals("") && onoff.equals("on")) {
                showLanguagePopup();
            } else {
                if (canUseMicrophone(this)) {
                    if (!trialEnded) {
                        requestOverlayPermission();
                    }
                } else {
                    showEnableDialog();
                }
            }


        } else if (id == AppResources.IdRes.tv_text_size) {
            vibrate();
            Map<String, Object> params = AnalyticsParams.create("Um_Key_Function", "实时转写页_字号");
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", params);
            showTextSizeNewPop();
        } else if (id == AppResources.IdRes.rv_mark) {
            vibrate();
            Map<String, Object> params = AnalyticsParams.create("Um_Key_Function", "实时转写页_标记");
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", params);
            addTimeMark();
        } else if (id == AppResources.IdRes.tv_go_vip1) {//开通会员
            Map<String, Object> event = AnalyticsParams.createBuyPage("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中遮罩继续转写");
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", event);
            LoginNavigator.toBuyVip(RealTimeAsrTActivity.this);
        } else if (id == AppResources.IdRes.tv_go_vip2) {
            Map<String, Object> event = AnalyticsParams.createBuyPage("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中遮罩开通会员");
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", event);
            LoginNavigator.toBuyVip(RealTimeAsrTActivity.this);
        } else if (id == AppResources.IdRes.rl_govip) {
            LoginNavigator.toBuyVip(RealTimeAsrTActivity.this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        // isAtBottom is true while the page is paused or destroyed and false after resume.
        isAtBottom = true;
    }

    @Override
    public void onDestroy() {
        // Release order is recorder, then recognition engine (stopped before released), then
        // speech engine. An exception stops the remaining steps and is only printed.
        super.onDestroy();
        resetCounters();
        isAtBottom = true;
        try {
            if (recorder != null) {
                recorder.release();
            }
            if (asrEngine != null) {
                asrEngine.stop();
                asrEngine.release();
            }
            if (speechEngine != null) {
                // Nulling the field keeps later null checks from using a destroyed engine.
                speechEngine.destroyEngine();
                speechEngine = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        isAtBottom = false;
        if (AudioFormatConfig.isLoggedIn()) {
            // User info is refreshed on every resume, but only for a logged-in user.
            mPresenter.refreshUserInfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back closes the page only in mode 0, the same rule as the navigation-bar button.
            if (captureMode == 0) {
                finish();
            }
        }
        return false;
    }
}
