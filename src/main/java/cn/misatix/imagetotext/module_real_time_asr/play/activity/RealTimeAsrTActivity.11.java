package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.WebviewPop;
import cn.misatix.imagetotext.module_real_time_asr.util.LanguageConverter;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import java.util.ArrayList;
import java.util.List;

import presenter.RealTimePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;
import utils.AppUtils;
import utils.WordCountUtils;
import config.AudioFormatConfig;
import storage.SpUtils;
import analytics.AnalyticsParams;
import contract.AsrContract;
import permission.MicrophoneChecker;
import recorder.RecordHelper;
import resources.AppResources;

/**
 * 多语种实时转写
 */
public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.AsrView, View.OnClickListener, SpeechEngine.SpeechListener {


    public int lineFeedMode;//翻译回车模式

    public List<SupportLanguageBean> supportLanguages;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> speakLangs;//起始数据
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> translateLangs;
    public liveSupportLangConfigBean.LiveSupportLang.Value translateLanguage;//目标语言
    public liveSupportLangConfigBean.LiveSupportLang.Value langValue;
    public LinearLayout container;
    public String audioFilePath;//保存的音频路径

    public int errorCount;

    public TextView errorText;
    public TextView endText;


    public WebviewPop webviewPop;
    public MediaProjection mediaProjection;   //系统声音录制


    public ImageView ivSourceSound;


    public MediaProjectionManager projectionManager;
    public ScrollBottomScrollView historyScrollView;//滚动

    public int freeQuota;
    public TextView charCountText;

    public int captureMode = 0;

    public boolean autoStart = true;

    public final RecordHelper recorder = RecordHelper.getInstance();
    public boolean isRecording2 = false;
    public int langMode = -1;
    public boolean continuous;
    public String currentCodeId;
    public int segmentEnd;

    public boolean connected;
    public TextView langLabelText;
    public TextView speakerText;
    public TextView accentText;
    public boolean trialEnded;
    public boolean isPaused;



    @Override
    public void showSupportLanguages(List<SupportLanguageBean> list) {
        // The same list instance is reused, then cleared and refilled.
        if (supportLanguages == null) {
            supportLanguages = new ArrayList<>();
        }
        supportLanguages.clear();
        supportLanguages.addAll(list);
        translateLangs = LanguageConverter.toLiveLangValues(list);
        speakLangs = LanguageConverter.toLiveLangValues(list);
        // When the saved config has is_only_vip_use equal to 1, every speak and translate language
        // is switched on. If the key is missing or the JSON is bad, the error is only logged and
        // the converter's flags stay as they are.
        String arraysString = (String) SpUtils.get("livevoice_translation_config","");
        if(!TextUtils.isEmpty(arraysString)){
            if(null!=speakLangs && speakLangs.size()>0){

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(arraysString);
                    int is_only_vip_use = jsonObject.getInt("is_only_vip_use");
                    if(is_only_vip_use==1){
                        for (int i=0;i<speakLangs.size();i++){
                            speakLangs.get(i).setFn_live_speak("on");
                        }
                        for (int i=0;i<translateLangs.size();i++){
                            translateLangs.get(i).setFn_live_translate("on");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // The default tab is 1. Only mode 2 restores the saved speak and translate pair.
        langMode=(int)SpUtils.get("code_id_sole_ll_tab",1);
        if(langMode==2){
            String speak = (String) SpUtils.get("code_id_sole_speak","");
            String translate = (String) SpUtils.get("code_id_sole_translate","");
            // If code ids repeat, the last match wins. If nothing matches, langValue and
            // translateLanguage keep their previous values.
            for (int i = 0; i < speakLangs.size(); i++) {
                if(speak.equals(speakLangs.get(i).getCode_id_sole())){
                    langValue=speakLangs.get(i);
                }
            }
            for (int i = 0; i < translateLangs.size(); i++) {
                if(translate.equals(translateLangs.get(i).getCode_id_sole())){
                    translateLanguage=translateLangs.get(i);
                }
            }
            String s=new Gson().toJson(langValue);
            String s1=new Gson().toJson(translateLanguage);
            String sourceLangName = langValue.getName();
            String targetLangName = translateLanguage.getName();
            // Only the first character of each name is shown, e.g. "English" and "French" become
            // "E  →  F".
            charCountText.setText(sourceLangName.charAt(0) + "  →  " + targetLangName.charAt(0));


            currentCodeId=langValue.getCode_id_sole();
            refreshTimeLimit();
        }
    }

    @Override
    public void showYtInfoError(int code, String msg) {
        // continuous is set on every error, before the code is checked.
        continuous = true;
        new StringBuilder().append("YtInfoError").append(code).append("==").append(msg);
        MobclickAgent.onEventObject(this, "Um_Event_Click_ASR_Erro",
                AnalyticsParams.of(
                        "Um_Key_Type", "录音速记",
                        "Um_Key_FailureReason", msg));
        WordCountUtils.saveLog(this, "调用后台接口实时转写出错:\n方法：showYtInfoError()\n" + "code=" + code+"\n" + "message="+msg, "Asr");
        // For code -99, non-VIP users see the trial-ended dialog and VIP users see the busy
        // dialog. Either way the trial is marked ended, and the full free time is stored as used.
        if (code == -99) {
            if (!AudioFormatConfig.isVip()) {
                showTrialEnded("免费试用已结束\n当前仅录音开通会员享无限制转写", false, false, false, "");
            } else {
                showErrorDialog("实时转写繁忙，请稍后再试", "错误码：" + code,code);
            }
            int  notvip_live_life_maxtime=langValue.getNotvip_live_life_maxtime();//免费时间
            trialEnded = true;
            speakerText.setText("免费识别体验已用完");
            accentText.setText("当前仅录音");
            // Only "yt" and "hs" have a stored used-time key; any other platform stores nothing.
            if(langValue.getPlatform().equals("yt")){
                SpUtils.put("try_used_live_time_yt", notvip_live_life_maxtime);
            }
            if(langValue.getPlatform().equals("hs")){
                SpUtils.put("try_used_live_time_hs", notvip_live_life_maxtime);
            }
        } else {
            showErrorDialog("实时转写异常，当前仅录音", "错误码："+code,code);

            // For other codes the quota is cleared only when the message contains this
            // exhausted-time phrase.
            if (msg.contains("免费转写时长已耗尽")) {
                String packageName = AppUtils.getPackageName(RealTimeAsrTActivity.this);
                // This package gets different trial-ended wording and flags.
                if (packageName.equals("cn.zhixiohao.speechtotext")) {
                    showTrialEnded("开通会员无限制使用\n实时转写免费识别已结束！", true, true, false, "");

                } else {
                    showTrialEnded("免费试用已结束\n开通会员享无限制转写", false, false, false, "");
                }
                freeQuota = 0;
                accentText.setText("");
                speakerText.setText("免费识别体验已用完");
                int  notvip_live_life_maxtime=langValue.getNotvip_live_life_maxtime();//免费时间
                if(langValue.getPlatform().equals("yt")){
                    SpUtils.put("try_used_live_time_yt", notvip_live_life_maxtime);
                }
                if(langValue.getPlatform().equals("hs")){
                    SpUtils.put("try_used_live_time_hs", notvip_live_life_maxtime);
                }
            }
        }
    }

    public String addBreaksAfterSentences(String text) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {
            char currentChar = text.charAt(i);
            result.append(currentChar);

            // 检查当前字符是否是句子结束标点
            if (currentChar == '?' || currentChar == '？' ||
                    currentChar == '.' || currentChar == '。' ||
                    currentChar == '!' || currentChar == '！') {
                // 在句子之间添加两个换行符
                segmentEnd++;
                // segmentEnd is a field, so the sentence count carries over between calls and a
                // break goes in after every lineFeedMode-th sentence end. For example, with
                // lineFeedMode=2, "A. B. C." gets "<br><br>" after "B." only, and segmentEnd is
                // left at 1 for the next chunk. A lineFeedMode of 1 or less breaks after every
                // sentence end.
                if (segmentEnd >= lineFeedMode) {
                    segmentEnd = 0;
                    result.append("<br><br>");
                }
            }

        }

        return result.toString();
    }




    public final void handleTranslateError(Throwable throwable) {
        errorCount++;
        if (throwable instanceof ServerException) {
            ServerException se = (ServerException) throwable;
            // On -99 for non-VIP users, and on -98 for anyone, errorCount is forced to 3. Any
            // other error only adds one.
            if (!AudioFormatConfig.isVip() && se.getCode() == -99) {
                errorCount = 3;
                endText.append("翻译失败，请开通会员");
                // errorText mirrors endText only in mode 2, and only when it exists.
                if (errorText != null && langMode == 2)
                    errorText.append("翻译失败，请开通会员");
                showTrialEnded("翻译无限制", false, true, false, "免费字符已用完，开通\n会员后翻译无限制使用");
            } else if (se.getCode() == -98) {
                errorCount = 3;
                endText.append("翻译失败，请联系客服,错误码：-98");
                if (errorText != null && langMode == 2)
                    errorText.append("翻译失败，请联系客服,错误码：-98");
                showConfirmDialog("翻译失败，请联系客服", "错误码：-98",
                        "翻译失败，请联系客服");
            }
        }
    }

    public boolean canUseMicrophone(Context context) {
        return MicrophoneChecker.isAvailable(context);
    }

    public final void appendTextResult(RealTimeTextBean data, String text) {
        // Null text is ignored entirely, and no scroll is scheduled.
        if (text == null) return;

        // 追加文本
        endText.append(text);
        if (errorText != null && langMode == 2)
            errorText.append(text);

        new StringBuilder().append("isUserTouch:").append(isPaused);

        historyScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view scrolls 200 ms later, and only when the user is not touching it, so
                // manual scrolling is not overridden.
                if(!isUserTouching(RealTimeAsrTActivity.this)){

                    scrollToBottom(RealTimeAsrTActivity.this, getHistoryScrollView(RealTimeAsrTActivity.this), 1);
                }
            }
        }, 200);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder().append("resultCode=").append(resultCode);
        new StringBuilder().append("requestCode=").append(requestCode);
        // A cancelled result for request 2000 must clear connected here, because the RESULT_OK
        // check below returns before any other handling.
        if (resultCode == 0 && requestCode == 2000) {
            connected = false;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 0) {
            // Request code 0 is forwarded to the web popup.
            webviewPop.handleActivityResult(requestCode,resultCode, data);
        } else if (requestCode == 2000 && null != data) {
            // The projection comes from the granted result and is handed to the recorder before
            // its source is switched to system audio.
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            recorder.setMediaProjection(mediaProjection);
            ivSourceSound.setImageResource(AppResources.IconRes.ic_rt_yy_true);
            recorder.setSource(RecordConfig.SOURCE_SYSTEM);
            // Capture restarts only if recording was already running. captureMode 0 records to
            // audioFilePath, 1 stops the recorder and starts streaming 1000 ms later, and 2 starts
            // streaming at once.
            if (isRecording2) {
                if(captureMode==0){
                    recorder.startRecord(audioFilePath);
                }else   if(captureMode==1){
                    autoStart=false;
                    recorder.stopRecord();
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getRecorder(RealTimeAsrTActivity.this).startStreaming();
                        }
                    },1000);

                }else   if(captureMode==2){
                    recorder.startStreaming();
                }
            }
        }
    }
}
