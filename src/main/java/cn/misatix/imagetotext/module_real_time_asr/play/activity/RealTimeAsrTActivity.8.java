package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.text.TextUtils;
import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.LangSelectAsrTranslatePop;
import com.bytedance.speech.speechengine.SpeechEngine;

import config.AudioFormatConfig;
import java.util.List;
import navigation.LoginNavigator;
import storage.SpUtils;

import presenter.RealTimePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;
import contract.AsrContract;

public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.View, View.OnClickListener, SpeechEngine.SpeechListener {
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> speakLangs;//发言语种
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> translateLangs;//译文语种
    public LangSelectAsrTranslatePop langSelectPop;//语种选择

    /**
     * 处理语种弹窗
     *
     * @param langType 1 发言语种，2 译文语种
     */
    public final void showLangSelectPop(int langType) {
        // A fresh popup is built on every call, so its listener always sees the langType of this
        // call.
        if (langSelectPop != null) {
            langSelectPop = null;
        }
        langSelectPop = new LangSelectAsrTranslatePop(this);
        // An empty config skips the VIP pass. Unparsable JSON or a missing "is_only_vip_use" key
        // throws JSONException, which is caught, so every flag stays as it was.
        String translation_config = (String) SpUtils.get("livevoice_translation_config", "");

        if (!TextUtils.isEmpty(translation_config)) {
            try {
                JSONObject object = new JSONObject(translation_config);
                int is_only_vip_use = object.getInt("is_only_vip_use");
                if (is_only_vip_use == 1) {//仅限VIP使用

                    // Both lists must already be set. When the flag is 1, both are walked here
                    // whatever langType is.
                    for (int i1 = 0; i1 < speakLangs.size(); i1++) {
                        speakLangs.get(i1).setFn_live_speak("on");
                    }
                    for (int i1 = 0; i1 < translateLangs.size(); i1++) {
                        translateLangs.get(i1).setFn_live_translate("on");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        if (langType == 1) {
            // A non-empty "_ls" value overrides the main key. If no entry matches, nothing is
            // selected. Every entry with a matching code is selected, not just the first.
            String langCode = (String) SpUtils.get("code_id_sole_speak", "");//主
            String langCode1 = (String) SpUtils.get("code_id_sole_speak_ls", "");//ls
            if (!langCode1.equals("")) {
                langCode = langCode1;
            }
            for (int i1 = 0; i1 < speakLangs.size(); i1++) {
                if (langCode.equals(speakLangs.get(i1).getCode_id_sole())) {
                    speakLangs.get(i1).setSelect(true);
                } else {
                    speakLangs.get(i1).setSelect(false);
                }
            }
        } else if (langType == 2) {
            String langCode = (String) SpUtils.get("code_id_sole_translate", "");//主
            String langCode1 = (String) SpUtils.get("code_id_sole_translate_ls", "");//ls
            if (!langCode1.equals("")) {
                langCode = langCode1;
            }
            for (int i1 = 0; i1 < translateLangs.size(); i1++) {
                if (langCode.equals(translateLangs.get(i1).getCode_id_sole())) {
                    translateLangs.get(i1).setSelect(true);
                } else {
                    translateLangs.get(i1).setSelect(false);
                }
            }
        }

        // A langType other than 1 or 2 gets no data, but the popup is still shown.
        if (langType == 1) {
            langSelectPop.setLangData(speakLangs, langType);
        } else if (langType == 2) {
            langSelectPop.setLangData(translateLangs, langType);
        }

        langSelectPop.setOnLangSelectListener(new LangSelectAsrTranslatePop.TranslateLangSelectListener() {
            @Override
            public void onLanguageSelected(String langName, String code_id_sole, liveSupportLangConfigBean.LiveSupportLang.Value value, int postion) {
                // Without login, the selection is neither marked nor stored.
                if (!AudioFormatConfig.isLoggedIn()) {
                    LoginNavigator.startLogin(RealTimeAsrTActivity.this);
                    return;
                }

                if (langType == 1) {
                    langSelectAsrPopOf(RealTimeAsrTActivity.this).setSpeakLangName(langName);
                    // Clearing everything before marking postion keeps exactly one entry selected.
                    // postion must be a valid index into this list.
                    for (int i = 0; i < speakLangsOf(RealTimeAsrTActivity.this).size(); i++) {
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) speakLangsOf(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                    ((liveSupportLangConfigBean.LiveSupportLang.Value) speakLangsOf(RealTimeAsrTActivity.this).get(postion)).setSelect(true);

                    // Only the "_ls" key is written. Because the "_ls" key wins over the main key
                    // when the popup opens, this choice is the one preselected next time.
                    SpUtils.put("code_id_sole_speak_ls", ((liveSupportLangConfigBean.LiveSupportLang.Value) speakLangsOf(RealTimeAsrTActivity.this).get(postion)).getCode_id_sole());
                } else if (langType == 2) {
                    langSelectAsrPopOf(RealTimeAsrTActivity.this).setTranslateLangName(langName);
                    for (int i = 0; i < translateLangsOf(RealTimeAsrTActivity.this).size(); i++) {
                        ((liveSupportLangConfigBean.LiveSupportLang.Value) translateLangsOf(RealTimeAsrTActivity.this).get(i)).setSelect(false);
                    }
                    ((liveSupportLangConfigBean.LiveSupportLang.Value) translateLangsOf(RealTimeAsrTActivity.this).get(postion)).setSelect(true);
                    SpUtils.put("code_id_sole_translate_ls", ((liveSupportLangConfigBean.LiveSupportLang.Value) translateLangsOf(RealTimeAsrTActivity.this).get(postion)).getCode_id_sole());
                }
            }
        });
        langSelectPop.showPopupWindow();
    }

}
