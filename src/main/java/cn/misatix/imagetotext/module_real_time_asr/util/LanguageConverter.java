package cn.misatix.imagetotext.module_real_time_asr.util;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;

/** The backend's support languages as rows of the live language list. */
public final class LanguageConverter {
    private LanguageConverter() {
    }

    /**
     * One row per language: the live config's row of the same code (platform, time limits), else a
     * row with its Chinese name and code on the config's first (default) engine and limits, as the
     * pickers and the recognizer need an engine for every row. A row that says nothing about
     * VIP-only use ("on") is open to everyone ("off"). Each call gives new rows.
     */
    public static List<liveSupportLangConfigBean.LiveSupportLang.Value> toLiveLangValues(List<SupportLanguageBean> list) {
        List<liveSupportLangConfigBean.LiveSupportLang.Value> configured = LiveLangUtils.getSupportLangs();
        List<liveSupportLangConfigBean.LiveSupportLang.Value> values = new ArrayList<>();
        for (SupportLanguageBean bean : list) {
            liveSupportLangConfigBean.LiveSupportLang.Value value = null;
            if (configured != null) {
                for (liveSupportLangConfigBean.LiveSupportLang.Value row : configured) {
                    if (row.getCode_id_sole() != null && row.getCode_id_sole().equals(bean.getCode_id_sole())) {
                        value = row;
                    }
                }
            }
            if (value == null) {
                value = new liveSupportLangConfigBean.LiveSupportLang.Value();
                value.setName(bean.getCode_name_zh());
                value.setCode_id_sole(bean.getCode_id_sole());
                value.setOnoff("on");
                if (configured != null && !configured.isEmpty()) {
                    liveSupportLangConfigBean.LiveSupportLang.Value engine = configured.get(0);
                    value.setPlatform(engine.getPlatform());
                    value.setPlatform_ext(engine.getPlatform_ext());
                    value.setIs_only_vip_use(engine.getIs_only_vip_use());
                    value.setVip_live_sigle_maxtime(engine.getVip_live_sigle_maxtime());
                    value.setNotvip_live_sigle_maxtime(engine.getNotvip_live_sigle_maxtime());
                    value.setNotvip_live_life_maxtime(engine.getNotvip_live_life_maxtime());
                }
            }
            if (value.getFn_live_speak() == null) {
                value.setFn_live_speak("off");
            }
            if (value.getFn_live_translate() == null) {
                value.setFn_live_translate("off");
            }
            values.add(value);
        }
        return values;
    }
}
