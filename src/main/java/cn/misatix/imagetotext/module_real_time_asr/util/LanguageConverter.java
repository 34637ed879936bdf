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
     * row with just its Chinese name and code. Each call gives new rows.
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
            }
            values.add(value);
        }
        return values;
    }
}
