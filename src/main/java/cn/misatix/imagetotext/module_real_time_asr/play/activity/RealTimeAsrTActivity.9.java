package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.LangSelectAsrPop;

import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import f6.LoginNavigator;
import g6.AudioFormatConfig;
import l6.SpUtils;
import m5.RealTimePresenter;
import t3.BaseActivity;
import w3.AnalyticsParams;
import z4.AsrContract;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * 实时转写页面
 */
public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.View, View.OnClickListener, SpeechEngine.SpeechListener {
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langList;  //支持的语言
    /**
     * Value 2 switches both selection handlers to the tool-popup-only path.
     */
    public int fontSizeLevel;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> speakLangs;  //说话支持的语言
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> translateLangs;   //翻译文字支持的语言
    public ImageView closeImage;
    public LangSelectAsrPop langPop;
    /**
     * Stays -1 until the user confirms a choice. Set to 1 for a single language and 2 for speak
     * plus translation.
     */
    public int langMode = -1;  //使用单语言还是双语言  1为单语言   2为双语言

    /**
     * 显示语言选择
     */
    public final void showLangPop() {
        if(langPop!=null){
            langPop=null;
        }
        langPop = new LangSelectAsrPop(RealTimeAsrTActivity.this);
        langPop.setLanguages(langList);
        langPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // These temporary keys are cleared on every dismiss, and again by onDualConfirm. A
                // half-made dual choice therefore never survives the popup.
                SpUtils.put("code_id_sole_translate_ls","");
                SpUtils.put("code_id_sole_speak_ls","");
            }
        });
        // The stored codes are read once, when the popup is built. Later changes made inside the
        // popup go through the listener callbacks instead.
        String CodeIdSoleSpeak = (String) SpUtils.get("code_id_sole_speak", "");
        String CodeIdSoleTranslate = (String) SpUtils.get("code_id_sole_translate", "");

        //根据保存的翻译配置判断双语言tab是否可点击
        String translation = (String) SpUtils.get("livevoice_translation_config", "");
        // With an empty config the tab visibility is left as the popup sets it, and no language
        // flags are changed.
        if (!TextUtils.isEmpty(translation)){

            JSONObject jo = null;
            try {
                jo = new JSONObject(translation);
                // getString and getInt throw if a key is missing. The catch then skips the rest of
                // this block: a missing "onoff" leaves the tab visibility unset and never reads
                // is_only_vip_use.
                String onoff = jo.getString("onoff");  //是否开启整个翻译总开关  on为打开  off为关闭
                if (onoff.equals("off")){
                    langPop.setTabVisible(false);
                }else {
                    langPop.setTabVisible(true);
                }
                int is_only_vip_use = jo.getInt("is_only_vip_use");  //为1时说话语言和翻译语言都强制为vip可用
                if (is_only_vip_use==1){
                    // Forcing every flag to "on" makes each speak and target language count as
                    // VIP-only in onDualConfirm. A non-VIP user then cannot confirm any dual pair.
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


        // Defaults are applied only when nothing is stored. Speak gets index 0 and target gets
        // index 1, so at least two target languages are required. With a single target language
        // nothing is preselected on either side.
        if (TextUtils.isEmpty(CodeIdSoleSpeak) && TextUtils.isEmpty(CodeIdSoleTranslate)) {

            if (speakLangs != null && speakLangs.size() > 0) {
                // Index 1 of the target list is used below, so two entries are required.
                if (translateLangs != null && translateLangs.size() > 1) {
                    //两个为空，说话选第一个，翻译选第二个
                    for (int i = 0; i < speakLangs.size(); i++) {
                        speakLangs.get(i).setSelect(false);
                    }
                    langPop.setSpeakLang(speakLangs.get(0).getName());
                    speakLangs.get(0).setSelect(true);

                    for (int i = 0; i < translateLangs.size(); i++) {
                        translateLangs.get(i).setSelect(false);
                    }
                    langPop.setTranslateLang(translateLangs.get(1).getName());
                    translateLangs.get(1).setSelect(true);
                }
            }

        } else {

            // Only one of the two stored codes is empty here. The empty side falls back to its
            // default index, and the other side is matched by code.
            if (TextUtils.isEmpty(CodeIdSoleSpeak)) {
                //说话语言中第一个为默认语言
                if (speakLangs != null && speakLangs.size() > 0) {
                    langPop.setSpeakLang(speakLangs.get(0).getName());
                    for (int i = 0; i < speakLangs.size(); i++) {
                        speakLangs.get(i).setSelect(false);
                    }
                    speakLangs.get(0).setSelect(true);

                }
            } else {
                // If the stored speak code matches no entry, every item ends unselected and the
                // popup keeps whatever speak name it had.
                if (speakLangs != null && speakLangs.size() > 0) {
                    for (int i = 0; i < speakLangs.size(); i++) {
                        if (CodeIdSoleSpeak.equals(speakLangs.get(i).getCode_id_sole())) {
                            langPop.setSpeakLang(speakLangs.get(i).getName());
                            speakLangs.get(i).setSelect(true);
                        } else {
                            speakLangs.get(i).setSelect(false);
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(CodeIdSoleTranslate)) {
                //翻译语言中第二个为默认语言
                if (translateLangs != null && translateLangs.size() > 1) {
                    for (int i = 0; i < translateLangs.size(); i++) {
                        translateLangs.get(i).setSelect(false);
                    }
                    langPop.setTranslateLang(translateLangs.get(1).getName());
                    translateLangs.get(1).setSelect(true);

                }
            } else {
                // If the stored target code matches no entry, every item ends unselected and no
                // target name is set.
                if (translateLangs != null && translateLangs.size() > 0) {
                    for (int i = 0; i < translateLangs.size(); i++) {
                        if (CodeIdSoleTranslate.equals(translateLangs.get(i).getCode_id_sole())) {

                            langPop.setTranslateLang(translateLangs.get(i).getName());
                            translateLangs.get(i).setSelect(true);

                        } else {
                            translateLangs.get(i).setSelect(false);
                        }
                    }
                }
            }
        }

        langPop.setOnLangSelectListener(new LangSelectAsrPop.AsrLangSelectListener() {
            @Override
            public void onLangSelected(String name, String code, liveSupportLangConfigBean.LiveSupportLang.Value value,int position) {

                // In level 2 the pick only updates selection flags and the tool popup. It never
                // saves code_id_sole, changes the tip text or touches a running recognition. A
                // value flagged "1" is never applied on this path.
                if (fontSizeLevel==2){
                    // Existing meanings: 0 open, 1 VIP, 2 logged in.
                    if (value.getIs_only_vip_use().equals("1")){    //切换语言为vip可用
                        if (!AudioFormatConfig.isLoggedIn()){    //未登录
                            {
                                LoginNavigator.goLogin(RealTimeAsrTActivity.this);    //免费未登录去登录
                                return;
                            }
                        }
                        LoginNavigator.goBuyVip(RealTimeAsrTActivity.this);
                        return;
                    }

                    //处理选中
                    for (int i=0;i<getSupportLangValues(RealTimeAsrTActivity.this).size();i++){
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                    ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(position)).setSelect(true);

                    if (getToolPopup(RealTimeAsrTActivity.this) != null) {
                        getToolPopup(RealTimeAsrTActivity.this).updateLangs(value, null);
                    }

                    return;
                }

                //判断当前语言是否VIP可用
            if (AudioFormatConfig.isVip()) {    //VIP
                // VIP users may pick any value whatever its is_only_vip_use flag.
                getTipText(RealTimeAsrTActivity.this).setText(name);
                showToast("已将语言设置为" + name);
                SpUtils.put("code_id_sole", value.getCode_id_sole());

                // In single mode the language code comes from the callback's code. The dual
                // branches use the speak value's code_id_sole instead.
                setLangCode(RealTimeAsrTActivity.this, code);

                setSpeakLangValue(RealTimeAsrTActivity.this,value);

                triggerCb(RealTimeAsrTActivity.this);

                for (int i=0;i<getSupportLangValues(RealTimeAsrTActivity.this).size();i++){
                    ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                }
                ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(position)).setSelect(true);

                // Tab 1 marks single-language mode; onDualConfirm stores 2.
                SpUtils.put("code_id_sole_ll_tab",1);
                langMode=1;

                // The recognition language is switched only for live recording, not for file
                // transcription. The running timers are cancelled first, and the switch is posted
                // 1000 ms later.
                if (isRecording(RealTimeAsrTActivity.this) && !isFileAsr(RealTimeAsrTActivity.this)) {
                    if (getSuPanPopup(RealTimeAsrTActivity.this) != null) {
                        cancelSuPanTimer(RealTimeAsrTActivity.this);
                    }


                    if (getImgPopup(RealTimeAsrTActivity.this) != null) {
                        cancelImgTimer(RealTimeAsrTActivity.this);
                    }


                    //正在录音时也切换录音语言
                    getRealTimeVoiceRecognition(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            //不同平台用不同的接口改变语言
                            if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                ((RealTimePresenter) getPresenterBackup2(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                            }else if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                ((RealTimePresenter) presenterForVipHs(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),2);

                            }else {
                                ((RealTimePresenter) presenterForVipOther(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                            }
                        }
                    }, 1000);
                }
                // The VIP branch applies the mode after scheduling the switch. The other single
                // branches apply it before.
                applyLangMode(RealTimeAsrTActivity.this, langMode);
            } else if (value.getIs_only_vip_use().equals("1")){    //说话语言VIP专享
                    // A value flagged "1" needs login first. A logged-in non-VIP user is sent to
                    // the purchase page.
                    if (!AudioFormatConfig.isLoggedIn()){
                        {
                            LoginNavigator.goLogin(RealTimeAsrTActivity.this);
                            return;
                        }
                    }

                    MobclickAgent.onEventObject(RealTimeAsrTActivity.this, "Um_Event_VipClick", AnalyticsParams.vipParams("Um_Key_SourceEnterBuyPage","被动触发_实时转写中非普通话"));
                    LoginNavigator.goBuyVip(RealTimeAsrTActivity.this);

            }else if (value.getIs_only_vip_use().equals("2")){  //0是开放使用  1是开通VIP可用  2已登录可使用

                    getTipText(RealTimeAsrTActivity.this).setText(name);
                    showToast("已将语言设置为" + name);
                    setLangCode(RealTimeAsrTActivity.this, code);
                    SpUtils.put("code_id_sole", value.getCode_id_sole());

                    setSpeakLangValue(RealTimeAsrTActivity.this,value);

                    triggerCb(RealTimeAsrTActivity.this);

                    //处理选中
                    for (int i=0;i<getSupportLangValues(RealTimeAsrTActivity.this).size();i++){
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                    ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(position)).setSelect(true);


                    SpUtils.put("code_id_sole_ll_tab",1);
                    langMode=1;

                    applyLangMode(RealTimeAsrTActivity.this, 1);

                    if (isRecording(RealTimeAsrTActivity.this) && !isFileAsr(RealTimeAsrTActivity.this)) {
                        if (getSuPanPopup(RealTimeAsrTActivity.this) != null) {
                            cancelSuPanTimer(RealTimeAsrTActivity.this);
                        }


                        if (getImgPopup(RealTimeAsrTActivity.this) != null) {
                            cancelImgTimer(RealTimeAsrTActivity.this);
                        }


                        //正在录音时也切换录音语言
                        getRealTimeVoiceRecognition(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                //不同平台用不同的接口改变语言
                                if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                    ((RealTimePresenter) presenterForLoginYt(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                }else if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                    ((RealTimePresenter) presenterForLoginHs(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),2);

                                }else {
                                    ((RealTimePresenter) presenterForLoginOther(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                }

                            }
                        }, 1000);
                    }


            }else {    //免费可用
                    getTipText(RealTimeAsrTActivity.this).setText(name);
                    showToast("已将语言设置为" + name);
                    setLangCode(RealTimeAsrTActivity.this, code);
                    SpUtils.put("code_id_sole", value.getCode_id_sole());

                    setSpeakLangValue(RealTimeAsrTActivity.this,value);

                    triggerCb(RealTimeAsrTActivity.this);

                    //处理选中
                    for (int i=0;i<getSupportLangValues(RealTimeAsrTActivity.this).size();i++){
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                    ((liveSupportLangConfigBean.LiveSupportLang.Value) getSupportLangValues(RealTimeAsrTActivity.this).get(position)).setSelect(true);


                    SpUtils.put("code_id_sole_ll_tab",1);
                    langMode=1;

                    applyLangMode(RealTimeAsrTActivity.this, 1);

                    if (isRecording(RealTimeAsrTActivity.this) && !isFileAsr(RealTimeAsrTActivity.this)) {
                        if (getSuPanPopup(RealTimeAsrTActivity.this) != null) {
                            cancelSuPanTimer(RealTimeAsrTActivity.this);
                        }


                        if (getImgPopup(RealTimeAsrTActivity.this) != null) {
                            cancelImgTimer(RealTimeAsrTActivity.this);
                        }


                        //正在录音时也切换录音语言
                        getRealTimeVoiceRecognition(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                //不同平台用不同的接口改变语言
                                if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                    ((RealTimePresenter) presenterForFreeYt(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                }else if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                    ((RealTimePresenter) presenterForFreeHs(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),2);

                                }else {
                                    ((RealTimePresenter) presenterForFreeOther(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                }
                            }
                        }, 1000);
                    }


            }

            // This fires after every selection except the login redirects and the fontSizeLevel 2
            // path. It also fires when the VIP purchase page was opened, because that branch does
            // not return.
            MobclickAgent.onEventObject(RealTimeAsrTActivity.this, "Um_Event_ASRDetailFunction", AnalyticsParams.params("Um_Key_Function","实时转写页_选择语言("+name+"-"+getLangCode(RealTimeAsrTActivity.this)+")"));


            }

            @Override
            public void onSingleTabClick() {
                selectLangTab(RealTimeAsrTActivity.this, 1);
            }

            @Override
            public void onSwapLang() {

                // Both codes are read before either loop writes, so each loop sees the codes as
                // they were before the swap. If a code exists in only one list, the other side
                // ends with nothing selected and its stored key keeps the old value.
                String CodeIdSoleSpeak = (String) SpUtils.get("code_id_sole_speak", "");
                String CodeIdSoleTranslate = (String) SpUtils.get("code_id_sole_translate", "");

                for (int i=0;i<getSpeakLangs(RealTimeAsrTActivity.this).size();i++){
                    if (CodeIdSoleTranslate.equals(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole())){
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).setSelect(true);
                        getLangPop(RealTimeAsrTActivity.this).setSpeakLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getName());
                        SpUtils.put("code_id_sole_speak", ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole());
                    }else {
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                }

                for (int i=0;i<getTranslateLangs(RealTimeAsrTActivity.this).size();i++){
                    if (CodeIdSoleSpeak.equals(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole())){
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).setSelect(true);

                        getLangPop(RealTimeAsrTActivity.this).setTranslateLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getName());

                        SpUtils.put("code_id_sole_translate", ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole());
                    }else {
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                }


            }

            @Override
            public void onDualTabClick() {
                selectLangTab(RealTimeAsrTActivity.this, 2);
            }

            @Override
            public void onDualTabShow() {

                String CodeIdSoleSpeak = (String) SpUtils.get("code_id_sole_speak", "");
                String CodeIdSoleTranslate = (String) SpUtils.get("code_id_sole_translate", "");

                //选择说话语言数据
                if (TextUtils.isEmpty(CodeIdSoleSpeak)){
                    //说话语言为空
                    if (getSpeakLangs(RealTimeAsrTActivity.this).size()>0){
                        // If several items are flagged, each keeps its flag, and the last one's
                        // code is what gets stored.
                        boolean find_s=false;
                        //找选中
                        for (int i=0;i<getSpeakLangs(RealTimeAsrTActivity.this).size();i++){
                            if (((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).isSelect()){
                                getLangPop(RealTimeAsrTActivity.this).setSpeakLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getName());
                                ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).setSelect(true);
                                find_s=true;
                                SpUtils.put("code_id_sole_speak",((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole());

                            }else {
                                ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                            }
                        }

                        // If nothing is flagged, the first speak language is used and its code is
                        // saved. Later opens then take the stored-code path.
                        if (!find_s){
                            //如果说话语言没找到就给第一个
                            getLangPop(RealTimeAsrTActivity.this).setSpeakLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(0)).getName());
                            ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(0)).setSelect(true);

                            SpUtils.put("code_id_sole_speak",((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(0)).getCode_id_sole());

                        }
                    }


                }else {
                    // A stored code that no longer exists in the list falls back to index 0. This
                    // branch does not check that the list is non-empty.
                    boolean find_s=false;
                    //从记录的数据中找本地记录语言
                    for (int i=0;i<getSpeakLangs(RealTimeAsrTActivity.this).size();i++){
                        if (CodeIdSoleSpeak.equals(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole())){
                            getLangPop(RealTimeAsrTActivity.this).setSpeakLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getName());
                            ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).setSelect(true);
                            find_s=true;

                            SpUtils.put("code_id_sole_speak",((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole());

                        }else {
                            ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                        }
                    }

                    if (!find_s){
                        //如果说话语言没找到就给第一个
                        getLangPop(RealTimeAsrTActivity.this).setSpeakLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(0)).getName());
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(0)).setSelect(true);

                        SpUtils.put("code_id_sole_speak",((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(0)).getCode_id_sole());

                    }


                }

                //选择翻译目标语言数据
                if (TextUtils.isEmpty(CodeIdSoleTranslate)){
                    //翻译语言为空
                    if (getTranslateLangs(RealTimeAsrTActivity.this).size()>0){
                        // Same rule as the speak side: keep the flagged item, otherwise take index
                        // 0, and persist the result.
                        boolean find_s=false;
                        //找选中
                        for (int i=0;i<getTranslateLangs(RealTimeAsrTActivity.this).size();i++){
                            if (((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).isSelect()){
                                getLangPop(RealTimeAsrTActivity.this).setTranslateLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getName());
                                ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).setSelect(true);

                                String name = ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getName();
                                find_s=true;

                                SpUtils.put("code_id_sole_translate",((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole());

                            }else {
                                ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                            }
                        }

                        if (!find_s){
                            //如果翻译语言没找到就给第一个
                            String name = ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).getName();
                            getLangPop(RealTimeAsrTActivity.this).setTranslateLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).getName());
                            ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).setSelect(true);

                            SpUtils.put("code_id_sole_translate",((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).getCode_id_sole());

                        }
                    }


                }else {
                    // Same rule as the speak side: match the stored code, otherwise take index 0.
                    boolean find_s=false;
                    //从记录的数据中找本地记录语言
                    for (int i=0;i<getTranslateLangs(RealTimeAsrTActivity.this).size();i++){
                        if (CodeIdSoleTranslate.equals(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole())){
                            getLangPop(RealTimeAsrTActivity.this).setTranslateLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getName());
                            ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).setSelect(true);
                            find_s=true;

                            SpUtils.put("code_id_sole_translate",((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).getCode_id_sole());

                        }else {
                            ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                        }
                    }

                    if (!find_s){
                        //如果翻译语言没找到就给第一个
                        String name = ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).getName();
                        getLangPop(RealTimeAsrTActivity.this).setTranslateLang(((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).getName());
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).setSelect(true);
                        SpUtils.put("code_id_sole_translate",((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(0)).getCode_id_sole());

                    }


                }

            }

            @Override
            public void onDualConfirm() {

                // Dual mode always needs login, even before the free-count check.
                if (!AudioFormatConfig.isLoggedIn()) {
                    {
                        //免费未登录去登录
                        LoginNavigator.goLogin(RealTimeAsrTActivity.this);
                        return;
                    }
                }

                //非VIP判断翻译免费次数
                if (!AudioFormatConfig.isVip() && getTranslateUsedCount(RealTimeAsrTActivity.this) >= getTranslateFreeCount(RealTimeAsrTActivity.this)) {
                    //免费次数已用完
                    String title="翻译无限制";

                    showVipDialog(RealTimeAsrTActivity.this,title,false,true,false,"免费次数已用完，开通\n会员后翻译无限制使用");
                    return;
                }

                //清空临时选择的语言
                SpUtils.put("code_id_sole_translate_ls","");
                SpUtils.put("code_id_sole_speak_ls","");

                //取出选中的说话语言和翻译语言
                liveSupportLangConfigBean.LiveSupportLang.Value participantA=null;
                liveSupportLangConfigBean.LiveSupportLang.Value participantB=null;

                // If more than one item is flagged, the last flagged one wins.
                for (int i=0;i<getSpeakLangs(RealTimeAsrTActivity.this).size();i++){
                    if (((liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i)).isSelect()){
                        participantA=(liveSupportLangConfigBean.LiveSupportLang.Value) getSpeakLangs(RealTimeAsrTActivity.this).get(i);
                    }
                }

                for (int i=0;i<getTranslateLangs(RealTimeAsrTActivity.this).size();i++){
                    if (((liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i)).isSelect()){
                        participantB=(liveSupportLangConfigBean.LiveSupportLang.Value) getTranslateLangs(RealTimeAsrTActivity.this).get(i);
                    }
                }

                // Both sides must have a selection, otherwise the confirm is rejected.
                if (participantA!=null &&participantB!=null){
                    String s1=new Gson().toJson(participantA);
                    String s2=new Gson().toJson(participantB);
                }else {
                    showToast("请选择语言");
                    return;
                }

                // Languages are compared by code_id_sole, not by name.
                if (participantA.getCode_id_sole().equals(participantB.getCode_id_sole())){
                    // 判断说话语言和翻译语言是否一样
                    showToast("说话语言和目标翻译语言不能一致");
                    return;
                }


                // As in single mode, level 2 only hands the pair to the tool popup. Nothing is
                // saved to SpUtils and langMode is not changed.
                if (fontSizeLevel==2){
                    // For a non-VIP user, a value flagged "on" in fn_live_speak (speak side) or
                    // fn_live_translate (target side) is treated as VIP-only. These are the flags
                    // forced to "on" when the config sets is_only_vip_use to 1.
                    if (!AudioFormatConfig.isVip() && (participantA.getFn_live_speak().equals("on") || participantB.getFn_live_translate().equals("on"))) {
                        //非vip且说话语言或者目标语言为vip语言时
                        if (!AudioFormatConfig.isLoggedIn()) {
                            //免费未登录去登录

                            LoginNavigator.goLogin(RealTimeAsrTActivity.this);
                            return;
                        }

                        String title="";
                        // At least one flag is "on" here, so exactly one of these three dialogs is
                        // shown.
                        if (participantA.getFn_live_speak().equals("on") && participantB.getFn_live_translate().equals("on")) {
                            title = "翻译转写内容";
                            showVipDialog(RealTimeAsrTActivity.this, title, false, true, false, "会员专享功能\n开通会员后无限制使用");

                        } else if (participantA.getFn_live_speak().equals("on") && !participantB.getFn_live_translate().equals("on")) {
                            title = "会员专享说话语言";
                            String vipGfRight = "开通会员后可使用\n全部说话语言";
                            showVipDialog(RealTimeAsrTActivity.this, title, false, true, false, vipGfRight);

                        } else if (!participantA.getFn_live_speak().equals("on") && participantB.getFn_live_translate().equals("on")) {
                            title = "会员专享翻译语言";
                            String vipGfRight = "开通会员后可使用\n全部目标翻译语言";
                            showVipDialog(RealTimeAsrTActivity.this, title, false, true, false, vipGfRight);
                        }

                        return;
                    }

                    if (getToolPopup(RealTimeAsrTActivity.this) != null) {
                        getToolPopup(RealTimeAsrTActivity.this).updateLangs(participantA, participantB);
                        getLangPop(RealTimeAsrTActivity.this).n();

                    }
                    return;

                }

                // A VIP user skips the flag check and applies the pair directly.
                if (AudioFormatConfig.isVip()) {    //vip
                    setSpeakLangValue(RealTimeAsrTActivity.this,participantA);
                    setTranslateLangValue(RealTimeAsrTActivity.this,participantB);

                    String speakname = getSpeakLangValue(RealTimeAsrTActivity.this).getName();
                    String transname = getTranslateLangValue(RealTimeAsrTActivity.this).getName();

                    // Only the first character of each name is shown, joined by an arrow, so both
                    // names must be non-empty.
                    getTipText(RealTimeAsrTActivity.this).setText(speakname.charAt(0) + "  →  " + transname.charAt(0));
                    // The recognition code is the speak language's code_id_sole; the target
                    // language does not affect it.
                    setLangCode(RealTimeAsrTActivity.this, getSpeakLangValue(RealTimeAsrTActivity.this).getCode_id_sole());

                    triggerCb(RealTimeAsrTActivity.this);
                    // These keys are what showLangPop and onDualTabShow read back on the next
                    // open.
                    SpUtils.put("code_id_sole_speak", getSpeakLangValue(RealTimeAsrTActivity.this).getCode_id_sole());
                    SpUtils.put("code_id_sole_translate", getTranslateLangValue(RealTimeAsrTActivity.this).getCode_id_sole());

                    SpUtils.put("code_id_sole_ll_tab",2);
                    langMode=2;

                    // In dual mode the layout is switched only when the current status is not 0.
                    // Single mode always switches.
                    if (getCurrentStatus(RealTimeAsrTActivity.this)!=0){
                        applyLangMode(RealTimeAsrTActivity.this, langMode);
                    }

                    if (isRecording(RealTimeAsrTActivity.this) && !isFileAsr(RealTimeAsrTActivity.this)) {
                        if (getSuPanPopup(RealTimeAsrTActivity.this) != null) {
                            cancelSuPanTimer(RealTimeAsrTActivity.this);
                        }


                        if (getImgPopup(RealTimeAsrTActivity.this) != null) {
                            cancelImgTimer(RealTimeAsrTActivity.this);
                        }


                        //正在录音时也切换录音语言
                        getRealTimeVoiceRecognition(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                //不同平台用不同的接口改变语言
                                if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                    ((RealTimePresenter) presenterForVipDualYt(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                }else if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                    ((RealTimePresenter) presenterForVipDualHs(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),2);

                                }else {
                                    ((RealTimePresenter) presenterForVipDualOther(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                }

                            }
                        }, 1000);
                    }
                } else {    //非vip
                    // Any VIP-only side blocks the confirm. Login is checked before the purchase
                    // dialog.
                    if  (participantA.getFn_live_speak().equals("on") || participantB.getFn_live_translate().equals("on")) {
                        //说话语言  或者目标语言为vip语言时
                        if (!AudioFormatConfig.isLoggedIn()) {
                            //免费未登录去登录

                            LoginNavigator.goLogin(RealTimeAsrTActivity.this);
                            return;
                        }

                        String title="";
                        if (participantA.getFn_live_speak().equals("on") && participantB.getFn_live_translate().equals("on")) {
                            title = "翻译转写内容";
                            showVipDialog(RealTimeAsrTActivity.this, title, false, true, false, "会员专享功能\n开通会员后无限制使用");

                        } else if (participantA.getFn_live_speak().equals("on") && !participantB.getFn_live_translate().equals("on")) {
                            title = "会员专享说话语言";
                            String vipGfRight = "开通会员后可使用\n全部说话语言";
                            showVipDialog(RealTimeAsrTActivity.this, title, false, true, false, vipGfRight);

                        } else if (!participantA.getFn_live_speak().equals("on") && participantB.getFn_live_translate().equals("on")) {
                            title = "会员专享翻译语言";
                            String vipGfRight = "开通会员后可使用\n全部目标翻译语言";
                            showVipDialog(RealTimeAsrTActivity.this, title, false, true, false, vipGfRight);
                        }

                        return;
                    }
                        // The pair is applied only after every check passed. The stored keys are
                        // written below.
                        setSpeakLangValue(RealTimeAsrTActivity.this,participantA);
                        setTranslateLangValue(RealTimeAsrTActivity.this,participantB);
                        SpUtils.put("code_id_sole_ll_tab",2);

                        String speakname = getSpeakLangValue(RealTimeAsrTActivity.this).getName();
                        String transname = getTranslateLangValue(RealTimeAsrTActivity.this).getName();

                        getTipText(RealTimeAsrTActivity.this).setText(speakname.charAt(0) + "  →  " + transname.charAt(0));
                        setLangCode(RealTimeAsrTActivity.this, getSpeakLangValue(RealTimeAsrTActivity.this).getCode_id_sole());

                        triggerCb(RealTimeAsrTActivity.this);
                        SpUtils.put("code_id_sole_speak", getSpeakLangValue(RealTimeAsrTActivity.this).getCode_id_sole());
                        SpUtils.put("code_id_sole_translate", getTranslateLangValue(RealTimeAsrTActivity.this).getCode_id_sole());

                        langMode=2;
                        if (getCurrentStatus(RealTimeAsrTActivity.this)!=0){
                            applyLangMode(RealTimeAsrTActivity.this, langMode);
                        }

                        // In this branch the recognition language is changed at once, not posted
                        // with a delay.
                        if (isRecording(RealTimeAsrTActivity.this) && !isFileAsr(RealTimeAsrTActivity.this)) {
                            if (getSuPanPopup(RealTimeAsrTActivity.this) != null) {
                                cancelSuPanTimer(RealTimeAsrTActivity.this);
                            }


                            if (getImgPopup(RealTimeAsrTActivity.this) != null) {
                                cancelImgTimer(RealTimeAsrTActivity.this);
                            }


                            //正在录音时也切换录音语言
                                        //不同平台用不同的接口改变语言
                                        if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("yt")){
                                            ((RealTimePresenter) presenterForFreeDualYt(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                        }else if (getSpeakLangValue(RealTimeAsrTActivity.this).getPlatform().equals("hs")){
                                            ((RealTimePresenter) presenterForFreeDualHs(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),2);

                                        }else {
                                            ((RealTimePresenter) presenterForFreeDualOther(RealTimeAsrTActivity.this)).changeLang(getLangCode(RealTimeAsrTActivity.this),1);
                                        }
                        }

                }
                // Reached only when the confirm was not rejected earlier.
                getLangPop(RealTimeAsrTActivity.this).n();
            }

        });

        langPop.Q1();
    }



}
