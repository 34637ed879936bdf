package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.AsrResultBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.LangSelectAsrPop;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.AsrResultFormatter;
import config.ConfigItem;
import config.ConfigManager;

import contract.AsrContract;

import engine.AsrEngine;

import org.json.JSONException;
import org.json.JSONObject;

import presenter.RealTimePresenter;

import resources.AppResources;

import settings.AudioFormatConfig;

import support.HintDialog;
import support.LiveSession;

public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.View, View.OnClickListener, SpeechEngine.SpeechListener {

    /**
     * This matches one character in the range U+4E00 to U+9FA5. replaceAll applies it to each such
     * character separately.
     */
    public static String chineseCharPattern = "[\u4e00-\u9fa5]";

    public LinearLayout bottomLayout;
    public AsrEngine asrEngine;
    public HintDialog hintDialog;
    public LinearLayout contentLayout2;
    public SpeechEngine speechEngine;
    public AsrResultFormatter asrResultFormatter;
    public boolean isRecording;
    public ConfigManager configManager;
    public boolean connected;
    public int recordSeconds;
    public String finalText;
    public int lineFeedMode;
    public liveSupportLangConfigBean.LiveSupportLang.Value langValue;//asr的语言
    public TextView sourceHintText;
    public TextView errorText;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> speakLangs;
    public int errorCount;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> translateLangs;
    public TextView targetLangText;
    public liveSupportLangConfigBean.LiveSupportLang.Value translateLanguage;
    public EditText editInput;
    public TextView currentSourceText;
    public TextView currentTargetText;
    public RelativeLayout currentItemLayout;
    public LinearLayout currentTextLayout;
    public ScrollBottomScrollView currentScrollView;
    public int freeLimit;
    public LinearLayout translateLayout;
    public ScrollBottomScrollView currentTranslateScrollView;
    public int reconnectCount;
    public ImageView playIcon;
    public String lastTranslation;
    public RelativeLayout currentTranslateLayout;
    public RelativeLayout bottomBarLayout;
    public TextView timeText;
    public boolean trialEnded;
    public LinearLayout rlGovip;
    public LinearLayout langSwitchLayout;
    public RelativeLayout contentLayout;
    public ScrollBottomScrollView resultScrollView;
    public ScrollBottomScrollView translateScrollView;
    public int retryCount;
    public LangSelectAsrPop langPop;
    public ImageView switchIcon;
    public LiveSession liveSession;
    public int modeIndex = 0;
    public List<RealTimeTextBean> resultList = new ArrayList<>();
    public long startTimeMs = 0L;
    public int elapsedSeconds = 0;
    public int tickCount = 0;
    public boolean paused = false;
    public boolean stopped = false;
    public int langMode = -1;
    public String appId;
    public String accessToken;
    public int maxLength;
    public String audioFile;
    public String targetLang;
    public boolean hasStarted;


    private void handleAsrResult(String jsonData) {
        try {
            JSONObject messageJson = new JSONObject(jsonData);

            // Messages without a "result" field are ignored.
            if (!messageJson.has("result")) return;

            // An empty "result" array or a missing "text" field throws a JSONException. The catch
            // below handles it, so the message is dropped.
            String text = messageJson.getJSONArray("result").getJSONObject(0)
                    .getString("text").trim();

            // A blank result returns before resultList is touched, so any partial result already
            // shown stays on screen.
            if (TextUtils.isEmpty(text)) return;

            AsrResultBean asrResultBean = new Gson().fromJson(messageJson.getJSONArray("result").getJSONObject(0).toString(), AsrResultBean.class);

            // This expects at least one utterance per result. Only JSONException is caught in this
            // method.
            boolean isFinal = asrResultBean.getUtterances().get(0).getDefinite();

            long updateTime = System.currentTimeMillis();
            String content = "content=" + asrResultBean.getText();
            // For this code, every character matched by chineseCharPattern is removed from the
            // text. For example, "hello你好" becomes "hello". Other languages keep the text exactly
            // as it was returned.
            if (langValue.getPlatform_ext().getHs().getCode().equals("volcengine_streaming_en")) {
                text = asrResultBean.getText().replaceAll(chineseCharPattern, "");
            } else {
                text = asrResultBean.getText();
            }
            content = startTimeMs + "";

            RealTimeTextBean realTimeTextBean = new RealTimeTextBean();
            realTimeTextBean.setFinal(isFinal);
            realTimeTextBean.setSentences(text);
            long StartTime = asrResultBean.getUtterances().get(0).getStart_time();
            long EndTime = asrResultBean.getUtterances().get(0).getEnd_time();

            // The start and end times can arrive swapped, so they are ordered before being stored.
            // Both are shifted by startTimeMs. For example, start 1200, end 800 and startTimeMs
            // 1000 give a stored start of 1800 and an end of 2200.
            if (StartTime <= EndTime) {
                realTimeTextBean.setStart_time(StartTime + startTimeMs);
                realTimeTextBean.setEnd_time(EndTime + startTimeMs);
            } else {
                realTimeTextBean.setStart_time(EndTime + startTimeMs);
                realTimeTextBean.setEnd_time(StartTime + startTimeMs);
            }
            String json = new Gson().toJson(realTimeTextBean);
            // A final result is never removed here; only a trailing partial result is dropped.
            // Each partial update therefore replaces the previous one, while final sentences build
            // up in order.
            if (resultList.size() > 0 && !resultList.get(resultList.size() - 1).isFinal()) {
                resultList.remove(resultList.size() - 1);
            }
            if (realTimeTextBean.isFinal()) {
                // finalText must be non-null at this point. "0" turns off break insertion. "1"
                // sets lineFeedMode to 1, and a value containing a comma picks it through
                // randomInRange(). Any other value keeps the previous lineFeedMode but still adds
                // breaks.
                if (!finalText.equals("0")) {
                    if (!TextUtils.isEmpty(finalText) && finalText.equals("1")) {
                        lineFeedMode = 1;
                    } else if (!TextUtils.isEmpty(finalText) && finalText.contains(",")) {
                        lineFeedMode = randomInRange();
                    }
                    String sentences = realTimeTextBean.getSentences();
                    if (!TextUtils.isEmpty(sentences)) {
                        realTimeTextBean.setSentences(addBreaksAfterSentences(sentences));
                    }
                }
            }

            // The result is added after the trailing partial result has been removed.
            // renderResults then draws the updated list.
            resultList.add(realTimeTextBean);
            json = new Gson().toJson(resultList);//结果信息
            // 渲染结果
            renderResults();

            // Only final results are translated, and only when langMode is 2. Non-VIP users must
            // also have reconnectCount below freeLimit. VIP users are limited only by errorCount.
            if (!AudioFormatConfig.isVip()) {
                if (realTimeTextBean.isFinal()) {
                    if (langMode == 2) { // 翻译模式
                        if (errorCount < 3) {
                            if (reconnectCount < freeLimit) {
                                // 发送原文进行翻译
                                translateText(realTimeTextBean);
                            }
                        }
                    }
                }
            } else {
                if (realTimeTextBean.isFinal()) {
                    if (langMode == 2) { // 翻译模式
                        if (errorCount < 3) {
                            translateText(realTimeTextBean);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            String errorMessage = "JSONException=" + e.toString();
        }
    }



    private void prepareSpeech() {
        initSpeechEngine();
    }


    /**
     * Second 0 and every tick after the trial ends are skipped. Every tenth second saves the
     * config.
     */
    public void onSecondTick(int currentSecond) {
        if (currentSecond <= 0) {
            return;
        }

        if (trialEnded) {
            return;
        }

        // 每10秒保存配置
        if (currentSecond % 10 == 0) {
            // For example, elapsedSeconds 50, maxLength 30 and recordSeconds 10 give 10.
            int remainingTime = elapsedSeconds - maxLength - recordSeconds;
            saveConfig(remainingTime);
        }
    }

    /**
     * The animation starts before the view is made visible. The view's context is used to load the
     * animation.
     */
    public static void showWithAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), AppResources.AnimRes.hide_to_top);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The engine is created only once and then reused. Every other step runs again on each call
     * and replaces the formatter and config manager.
     */
    public final void initSpeechEngine() {
        if (speechEngine == null) {
            speechEngine = SpeechEngineGenerator.getInstance();
            speechEngine.createEngine();
        }
        audioFile = getCacheDirPath();
        asrResultFormatter = new AsrResultFormatter();
        configManager = new ConfigManager();
        // In this list, the first argument matches the kind of value. 0 is used for title rows
        // with null, 1 for booleans, 2 for ints, 3 for strings and 4 for options. The value 15 *
        // 1000 equals 15000.
        List<ConfigItem> items = Arrays.asList(
                //基本配置 basic config
                new ConfigItem(0, AppResources.StringRes.common_setting_title, null, AppResources.StringRes.no_hint),
                new ConfigItem(3, AppResources.StringRes.config_app_id, appId, AppResources.StringRes.app_id_setting_hint),
                new ConfigItem(3, AppResources.StringRes.config_token, accessToken, AppResources.StringRes.token_setting_hint),
                new ConfigItem(3, AppResources.StringRes.config_cluster, "volcengine_streaming_en", AppResources.StringRes.cluster_setting_hint),
                new ConfigItem(3, AppResources.StringRes.config_address, "wss://openspeech.bytedance.com", AppResources.StringRes.address_setting_hint),
                new ConfigItem(3, AppResources.StringRes.config_uri, "/api/v2/asr", AppResources.StringRes.uri_setting_hint),
                new ConfigItem(1, AppResources.StringRes.config_get_volume, false, AppResources.StringRes.no_hint),
                new ConfigItem(4, AppResources.StringRes.config_recorder_type, new ConfigItem.Option(AppResources.ArrayRes.recorder_type, 0), AppResources.StringRes.no_hint),
                new ConfigItem(2, AppResources.StringRes.config_recorder_preset, 1, AppResources.StringRes.no_hint),
                new ConfigItem(1, AppResources.StringRes.config_disable_recorder_reuse, false, AppResources.StringRes.no_hint),
                new ConfigItem(2, AppResources.StringRes.config_vad_max_speech_duration, 15 * 1000, AppResources.StringRes.no_hint),
                new ConfigItem(4, AppResources.StringRes.config_resource_location, new ConfigItem.Option(AppResources.ArrayRes.resource_location, 1), AppResources.StringRes.no_hint),

                // ASR 配置
                new ConfigItem(0, AppResources.StringRes.asr_setting_title, null, AppResources.StringRes.no_hint),
                new ConfigItem(4, AppResources.StringRes.config_asr_scenario_type, new ConfigItem.Option(AppResources.ArrayRes.asr_scenario_type, 0), AppResources.StringRes.no_hint),
                new ConfigItem(1, AppResources.StringRes.config_asr_rec_save, false, AppResources.StringRes.no_hint),
                new ConfigItem(1, AppResources.StringRes.config_asr_enable_ddc, false, AppResources.StringRes.no_hint),
                new ConfigItem(1, AppResources.StringRes.config_asr_enable_itn, false, AppResources.StringRes.no_hint),
                new ConfigItem(1, AppResources.StringRes.config_asr_enable_nlu_punctuation, true, AppResources.StringRes.no_hint),
                new ConfigItem(1, AppResources.StringRes.config_asr_keep_recording, false, AppResources.StringRes.no_hint),
                new ConfigItem(3, AppResources.StringRes.config_asr_hotwords, "{\"hotwords\":[{\"word\":\",\"scale\":\"2.0\"}]}", AppResources.StringRes.asr_hotwords_hint),
                new ConfigItem(2, AppResources.StringRes.config_asr_vad_start_silence_time, 0, AppResources.StringRes.no_hint),
                new ConfigItem(2, AppResources.StringRes.config_asr_vad_end_silence_time, 0, AppResources.StringRes.no_hint),
                new ConfigItem(3, AppResources.StringRes.config_asr_vad_mode, "", AppResources.StringRes.no_hint),
                new ConfigItem(4, AppResources.StringRes.config_asr_result_type, new ConfigItem.Option(AppResources.ArrayRes.asr_result_type, 0), AppResources.StringRes.no_hint)
        );
        // The items and environment are set up before configureSpeechEngine runs.
        configManager.setConfigItems(items);
        SpeechEngineGenerator.PrepareEnvironment(getApplicationContext(), getApplication());
        String debugPath = "当前调试路径：" + audioFile;
        configureSpeechEngine();
    }

}
