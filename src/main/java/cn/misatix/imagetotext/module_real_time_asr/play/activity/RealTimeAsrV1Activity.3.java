package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dialog.HintDialog;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.livevoiceBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1TranslatePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.ToolFloatingV1Popup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import account.MemberState;

import widget.DialogConfig;
import widget.EnableDialog;

import util.ImageLoader;
import util.LanguageBeanHelper;
import util.StatusBarUtils;
import util.VipUtils;

import recorder.AudioRecorder;

import storage.SpUtils;

import presenter.RealTimePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;

import service.RecordNotifier;

import contract.AsrContract;
import res.AppResources;

/**
 * Live transcription screen with a single-language mode (1) and a translation mode (2). The mode
 * is persisted under "code_id_sole_ll_tab".
 */
public class RealTimeAsrV1Activity extends BaseActivity<RealTimePresenter> implements AsrContract.View, View.OnClickListener {

    public LinearLayout contentLayout;
    public LanguageListBean languageList;
    // 单语言使用
    public LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLiveLang;
    // 翻译使用
    public LanguageListBean.LiveTranslate.LanguageSelfCodeList liveTranslateFromLang;
    public LanguageListBean.LiveTranslate.LanguageSelfCodeList liveTranslateToLang;
    public int freeTrialLimit;
    public int freeTranslateLimit;
    public int freeTranslateCount;
    public String statusText;
    public AudioRecorder recorder;
    public livevoiceBean.PlatformConfig platformConfig;
    public String lineFeedTypeStr;
    public int enginePlatform;
    public int lineFeedType;
    public String languageListJson;
    public TextView subHintText;
    public int displayMode;
    public ImageView guideImage;
    public TextView noVipHintText;
    public int lineFeedFirst;
    public RelativeLayout moreLangLayout;
    public TextView contentView;
    public int lineFeedSecond;
    public TextView hintText2;
    public TextView statusSubText;
    public int cancelCount;
    public LangSelectV1Pop langPopup;
    public LangSelectV1TranslatePop translateLangPop;
    public RelativeLayout errorLayout;
    public HintDialog busyDialog;
    public HintDialog errorDialog;
    public ImageView exportButton;
    public EnableDialog exitDialog;
    public LinearLayout toolbarLayout;
    public boolean finished;
    public Vibrator vibrator;
    // 1: 单语言, 2: 翻译
    public int currentMode = -1;
    public String asrLangCode = "zh";

    public final void showRecognizeError(String state, String desc, int type) {

        // These three codes return before any view changes or dialog.
        if(type == -10022 || type == -10021 || type == -10003){
            return;
        }

        // 这些错误码会清除缓存的 token 并记录已用的试用时长
        if(type == 5003 || type == -99 || type == -98 ){
            SpUtils.put("yt_token_validity_period", 0L);
            SpUtils.put("yt_info_bean", "");
            SpUtils.put("hs_token_validity_period", 0L);
            SpUtils.put("hs_info_bean", "");

            switch (enginePlatform) {
                case 1:
                    SpUtils.put("try_used_live_time_yt", freeTrialLimit);
                    break;

                case 2:
                    SpUtils.put("try_used_live_time_hs", freeTrialLimit);

                    break;
                default:
                    break;
            }

            noVipHintText.setText("免费识别体验已用完");
            subHintText.setText("当前仅录音");

        }

        if (errorLayout != null){
            errorLayout.setVisibility(View.VISIBLE);
        }

        if (hintText2 != null){
            statusText = "实时转写已结束";
            hintText2.setText(statusText);
            hintText2.setGravity(Gravity.CENTER);
            if (statusSubText != null)statusSubText.setText("");
        }


        setViewEnabled(toolbarLayout, 2);

        RecordNotifier.update("", -1, -1);

        // Both dialog buttons set finished, so after the first answer later errors only update the
        // status views and show no dialog.
        if(finished)return;
        if (busyDialog == null) {
            busyDialog = new HintDialog(this);
        }
        busyDialog.setCancelEnabled(true);
        busyDialog.setTitle(desc);
        busyDialog.setButtonText(state);
        if (type == -99) {
            busyDialog.setContent("");
        } else if (type == 5002 || type == 1001) {
            busyDialog.setContent("");
        } else if (type == 5003 || type == 4000 || type == 4001 || type == 4003) {
            busyDialog.setContent("因网络异常或转写服务繁忙，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。");
        } else {
            busyDialog.setContent("当前实时转写任务出错，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。\n\n" +
                    "您可以尝试结束并保存当前任务，发起新的实时转写；或者继续录音，录音结束后进行【高精转写】获取完整转写结果。");
        }
        busyDialog.setOnDialogClickListener(new HintDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                // Confirm and cancel both stop recognition on the current platform and mark the
                // session finished.
                recorder.stopRecognition(enginePlatform);

                RealTimeAsrV1Activity.setFinished(RealTimeAsrV1Activity.this, true);
                RealTimeAsrV1Activity.getNoVipHintView(RealTimeAsrV1Activity.this).setText("免费识别体验已用完");
                RealTimeAsrV1Activity.getSubHintView(RealTimeAsrV1Activity.this).setText("当前仅录音");
            }

            @Override
            public void onCancel(View v) {
                recorder.stopRecognition(enginePlatform);
                RealTimeAsrV1Activity.setFinished(RealTimeAsrV1Activity.this, true);
                RealTimeAsrV1Activity.getNoVipHintView(RealTimeAsrV1Activity.this).setText("免费识别体验已用完");
                RealTimeAsrV1Activity.getSubHintView(RealTimeAsrV1Activity.this).setText("当前仅录音");
                new StringBuilder().append("max_time_hs_cache1:")
                        .append(RealTimeAsrV1Activity.isMaxTimeCache(RealTimeAsrV1Activity.this));

            }
        });
        busyDialog.show();
    }


    /**
     * One dialog is reused across calls. Confirm only dismisses it, and cancel adds nothing.
     */
    public final void showConfirmDialog(String state, String desc, String content) {
        if (errorDialog == null) {
            errorDialog = new HintDialog(this);
        }
        errorDialog.setCancelEnabled(true);
        errorDialog.setTitle(desc);
        errorDialog.setButtonText(state);
        errorDialog.setContent(content);
        errorDialog.setOnDialogClickListener(new HintDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                RealTimeAsrV1Activity.getErrorDialog(RealTimeAsrV1Activity.this).dismiss();
            }

            @Override
            public void onCancel(View v) {

            }
        });

        errorDialog.show();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_real_time_asr_new;
    }


    /**
     * The dialog is created once. Its confirm listener is set again on every call.
     */
    public void showOpenPermissionDialog() {

        if (exitDialog == null){
            exitDialog = new EnableDialog(this, DialogConfig.getDefault());
        }

        exitDialog.setConfirmText("去开启");
        exitDialog.setOnDialogClickListener(() -> openPermissionSettings());
        exitDialog.show();

    }

    @Override
    public void initData() {

        // 翻译功能关闭时强制切回单语言
        String translationConfig = (String)SpUtils.get("livevoice_translation_config", "");
        if (!TextUtils.isEmpty(translationConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(translationConfig);
                String onoff = jsonObject.getString("onoff");

                if (onoff.equals("off")){
                    SpUtils.put("code_id_sole_ll_tab",1);
                }

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }


        // 首次进入时展示更多语言提示
        if (SpUtils.get("rl_more_lang", "").equals("")) {
            moreLangLayout.setVisibility(View.VISIBLE);
            SpUtils.put("rl_more_lang", "true");
            ImageLoader.loadGuide(guideImage);

        }

        platformConfig = LanguageBeanHelper.getPlatformConfig();

        // The recorder must exist before startRecording and before setLanguages below.
        if (recorder == null) {
            recorder = new AudioRecorder(this);
        }

        recorder.setRecordScene(2);


        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        startRecording();

        if (VipUtils.isVip()) {
            exportButton.setVisibility(View.VISIBLE);
        } else {
            exportButton.setVisibility(View.GONE);
        }


        // 获取本地缓存的模式
        currentMode = (int)SpUtils.get("code_id_sole_ll_tab",1);
        languageListJson = (String) SpUtils.get("LanguageListBean", "");
        // Without a cached list the languages and refreshMaxTime wait for the requested list, and
        // asrLangCode keeps its default "zh".
        if (!languageListJson.equals("")) {
            languageList = new Gson().fromJson(languageListJson, new TypeToken<LanguageListBean>() {
            }.getType());

            switch (currentMode) {
                case 1:    // 单语言

                    onlyLiveLang = LanguageBeanHelper.getOnlyLiveLang(languageList);
                    new Gson().toJson(onlyLiveLang);
                    contentView.setText(onlyLiveLang.getLanguage_name());

                    asrLangCode = onlyLiveLang.getLanguage_self_code();
                    recorder.setLanguages(onlyLiveLang, null);

                    break;
                case 2:  // 翻译

                    liveTranslateFromLang = LanguageBeanHelper.getTranslateFromLang(languageList);
                    new Gson().toJson(liveTranslateFromLang);

                    liveTranslateToLang = LanguageBeanHelper.getTranslateToLang(liveTranslateFromLang.getLanguage_self_code(), languageList);
                    // Only the first character of each name is shown. For example, "English" and
                    // "French" give "E  →  F". An empty name throws.
                    contentView.setText(String.valueOf(liveTranslateFromLang.getTranslate_lang().getLanguage_name().charAt(0)) + "  →  " + String.valueOf(liveTranslateToLang.getTranslate_lang().getLanguage_name().charAt(0)));

                    asrLangCode = liveTranslateFromLang.getLanguage_self_code();
                    recorder.setLanguages(null, liveTranslateFromLang);
                    break;
                default:
            }

            refreshMaxTime();

        } else {
            // 请求语言列表
            presenter.requestLanguageList();
        }


        String rttTranslate = (String) SpUtils.get("rtt_translate", "");
        // If the rtt_translate config is empty, freeTranslateLimit stays 0.
        freeTranslateCount = (int) SpUtils.get("rtt_translate_all", 0);
        if (!TextUtils.isEmpty(rttTranslate)) {
            try {
                JSONObject jsonObject = new JSONObject(rttTranslate);
                JSONObject notVipObject = jsonObject.getJSONObject("not_vip_free_translate_use_num");
                freeTranslateLimit = notVipObject.getInt("value");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // 换行配置：单个值或 "最小,最大" 区间
        lineFeedTypeStr = (String) SpUtils.get("live_voice_line_feed_type", "");
        if (lineFeedTypeStr.equals("")) {
            lineFeedType = 0;
        } else {
            if (lineFeedTypeStr.contains(",")) {
                String[] split = lineFeedTypeStr.split(",");
                lineFeedFirst = Integer.parseInt(split[0]);
                lineFeedSecond = Integer.parseInt(split[1]);
                lineFeedType = randomInRange();
            } else {
                lineFeedType = Integer.parseInt(lineFeedTypeStr);
            }
        }

        // After one second, the record layout is clicked if auto start applies. One second after
        // that, the condition is checked again before the start layout is clicked, and that click
        // is skipped if it no longer holds.
        contentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RealTimeAsrV1Activity.shouldAutoStart(RealTimeAsrV1Activity.this)) {
                    RealTimeAsrV1Activity.getHeaderLayout(RealTimeAsrV1Activity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (RealTimeAsrV1Activity.shouldAutoStart(RealTimeAsrV1Activity.this))
                                RealTimeAsrV1Activity.getStartLayout(RealTimeAsrV1Activity.this).performClick();

                        }
                    }, 1000);
                    RealTimeAsrV1Activity.getRecordLayout(RealTimeAsrV1Activity.this).performClick();
                }

            }
        }, 1000);


        initCallbacks();
    }

    @Override
    public void initView() {
        new StringBuilder().append("realTimeAsr.tostring:").append(this.toString());

        // The screen is kept on while this activity is visible. Intent extras are read before the
        // views are initialised.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setTransparent(this);
        setLightStatusBar(true);
        readIntentExtras();
        initViews();
    }


    public final void showLangSelectPop() {

        cancelCount = 0;


        if (langPopup != null) {
            langPopup = null;
        }

        // A fresh popup is built on every opening, so its tab and list always follow the stored
        // mode.
        langPopup = new LangSelectV1Pop(this);

        // 后台配置决定是否展示翻译页签
        String translationConfig = (String)SpUtils.get("livevoice_translation_config", "");
        // Unlike in initData, a malformed config is only logged here. The tab then keeps its
        // default visibility and the stored mode is unchanged.
        if (!TextUtils.isEmpty(translationConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(translationConfig);
                String onoff = jsonObject.getString("onoff");

                if (onoff.equals("off")){
                    langPopup.setTabVisible(false);
                    SpUtils.put("code_id_sole_ll_tab",1);
                }else {
                    langPopup.setTabVisible(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int code_id_sole_ll_tab = (int)SpUtils.get("code_id_sole_ll_tab",1);
        langPopup.selectTab(code_id_sole_ll_tab);

        // Tab values other than 1 or 2 show no language list.
        if (code_id_sole_ll_tab == 1) {
            langPopup.showLiveLanguages(languageList);
        } else if (code_id_sole_ll_tab == 2) {
            langPopup.showTranslateLanguages(languageList);
        }

        langPopup.setOnLangSelectListener(new LangSelectV1Pop.LangSelectV1PopListener() {
            @Override
            public void onSubmit(LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLiveLangPop,
                                 LanguageListBean.LiveTranslate.LanguageSelfCodeList liveTranslateFromLangPop,
                                 LanguageListBean.LiveTranslate.LanguageSelfCodeList liveTranslateToLangPop) {

                // The mode is read from storage at submit time, not kept from when the popup
                // opened.
                currentMode = (int)SpUtils.get("code_id_sole_ll_tab", 1);

                // A true result stops the whole submit, before any selection is applied.
                if(checkVipLimit()) return;

                // 非会员翻译次数用完时不允许选择翻译
                if (!MemberState.isMember()
                        && RealTimeAsrV1Activity.getTranslateUsed(RealTimeAsrV1Activity.this)
                        >= RealTimeAsrV1Activity.getTranslateLimit(RealTimeAsrV1Activity.this)) {
                    if (currentMode == 2){
                        RealTimeAsrV1Activity.showLimitDialog(RealTimeAsrV1Activity.this, "翻译无限制", false, true, false, "免费次数已用完，开通\n会员后翻译无限制使用");
                        return;
                    }
                }

                // These fields are overwritten before the null checks below, so an empty selection
                // still replaces the previous languages even though the submit then returns early.
                onlyLiveLang = onlyLiveLangPop;
                liveTranslateFromLang = liveTranslateFromLangPop;
                liveTranslateToLang = liveTranslateToLangPop;

                // 未选中语言时累计次数，达到 3 次关闭弹窗
                if (currentMode == 1) {
                    if (onlyLiveLangPop == null) {
                        cancelCount++;
                        if (cancelCount >= 3) {
                            RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this).dismiss();
                        }
                        return;
                    }
                } else {
                    if (liveTranslateFromLangPop == null) {
                        cancelCount++;
                        if (cancelCount >= 3) {
                            RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this).dismiss();
                        }
                        return;
                    }
                }


                // In display mode 2 only the floating popup gets the new languages: no labels
                // change, nothing is stored and recognition is not restarted. If that popup is
                // null, the language popup stays open.
                if (displayMode == 2) {
                    if (RealTimeAsrV1Activity.getToolFloatingPopup(RealTimeAsrV1Activity.this) != null) {
                        RealTimeAsrV1Activity.getToolFloatingPopup(RealTimeAsrV1Activity.this).updateLanguages(onlyLiveLang, liveTranslateFromLang, liveTranslateToLang);
                        RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this).dismiss();
                    }
                    return;
                }

                // Recognition is stopped before the languages change. The delayed task below sets
                // the new languages and restarts it one second later. Both conditions are checked
                // again when that task runs, so the restart is skipped if they no longer hold.
                if (RealTimeAsrV1Activity.isLiveTranslate(RealTimeAsrV1Activity.this)
                        && !RealTimeAsrV1Activity.isMaxTimeCache(RealTimeAsrV1Activity.this)) {
                    recorder.stopRecognition(enginePlatform);
                }

                if (currentMode == 1) {
                    if (onlyLiveLang != null) {
                        String s = onlyLiveLang.getLanguage_name();
                        RealTimeAsrV1Activity.getLangTextView(RealTimeAsrV1Activity.this).setText(s);
                        LanguageBeanHelper.saveLangCode(1,onlyLiveLang.getLanguage_self_code());
                        RealTimeAsrV1Activity.persistLanguage(RealTimeAsrV1Activity.this, onlyLiveLang.getLanguage_self_code());
                        if (RealTimeAsrV1Activity.getLangSelectCount(RealTimeAsrV1Activity.this) != 0){
                            RealTimeAsrV1Activity.refreshPopupLanguage(RealTimeAsrV1Activity.this, 1);
                        }
                    }
                } else if (currentMode == 2) {
                    // Translation needs both sides. Slot 1 stores the source code and slot 2
                    // stores the target code.
                    if (liveTranslateFromLang != null && liveTranslateToLang != null) {
                        //隐藏悬浮窗
                        SpUtils.put("showToolFloatingPopup", "off");

                        String from = liveTranslateFromLang.getTranslate_lang().getLanguage_name();
                        String to = liveTranslateToLang.getTranslate_lang().getLanguage_name();
                        new StringBuilder().append(from).append("==").append(to);
                        RealTimeAsrV1Activity.getLangTextView(RealTimeAsrV1Activity.this).setText(String.valueOf(from.charAt(0)) + "  →  " + String.valueOf(to.charAt(0)));

                        RealTimeAsrV1Activity.persistLanguage(RealTimeAsrV1Activity.this, liveTranslateFromLang.getLanguage_self_code());
                        LanguageBeanHelper.saveLangCode(1,liveTranslateFromLang.getLanguage_self_code());
                        LanguageBeanHelper.saveLangCode(2,liveTranslateToLang.getLanguage_self_code());
                        if (RealTimeAsrV1Activity.getLangSelectCount(RealTimeAsrV1Activity.this) != 0){
                            RealTimeAsrV1Activity.refreshPopupLanguage(RealTimeAsrV1Activity.this, 2);
                        }

                    }
                }

                RealTimeAsrV1Activity.refreshLanguageUi(RealTimeAsrV1Activity.this);

                RealTimeAsrV1Activity.getHeaderLayout(RealTimeAsrV1Activity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recorder.setLanguages(onlyLiveLang, liveTranslateFromLang);

                        if (RealTimeAsrV1Activity.isLiveTranslate(RealTimeAsrV1Activity.this)
                                && !RealTimeAsrV1Activity.isMaxTimeCache(RealTimeAsrV1Activity.this)) {
                            recorder.startRecognition(enginePlatform);
                        }
                    }
                }, 1000);

                RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this).dismiss();
            }

            @Override
            public void onTranslateClick(LanguageListBean data,
                                         String singleLangCode,
                                         String translateFromLangCode) {
                RealTimeAsrV1Activity.openTranslatePop(RealTimeAsrV1Activity.this, 2, data, singleLangCode, translateFromLangCode);
            }

            @Override
            public void onSpeakClick(LanguageListBean data,
                                     String singleLangCode,
                                     String translateFromLangCode) {
                RealTimeAsrV1Activity.openTranslatePop(RealTimeAsrV1Activity.this, 1, data, singleLangCode, translateFromLangCode);
            }


        });
        langPopup.showPopupWindow();
    }

    public final void showTranslateLangPop(int tab,
                                      LanguageListBean data,
                                      String singleLangCode,
                                      String translateFromLangCode) {

        if (translateLangPop != null) {
            translateLangPop = null;
        }

        translateLangPop = new LangSelectV1TranslatePop(this);
        // data must be non-null because its live-translate list is read at once. tab is 1 from
        // onSpeakClick and 2 from onTranslateClick.
        translateLangPop.updateSelection(tab, data.getLive_translate(), singleLangCode, translateFromLangCode);
        translateLangPop.setOnLangSelectListener(new LangSelectV1TranslatePop.LangSelectListener() {
            @Override
            public void onLangSelect(int tab, LanguageListBean.LiveTranslate.LanguageSelfCodeList selectedLang) {
                // A null selection closes the parent language popup as well. This popup is
                // dismissed in both cases.
                if (RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this) != null && selectedLang != null) {
                    new Gson().toJson(selectedLang);
                    RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this).updateSelectedLang(tab, selectedLang);
                } else {
                    if (RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this) != null) {
                        RealTimeAsrV1Activity.getLangPopup(RealTimeAsrV1Activity.this).dismiss();
                    }
                }
                translateLangPop.dismiss();
            }
        });
        translateLangPop.showPopupWindow();
    }

}
