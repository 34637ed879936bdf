package cn.misatix.imagetotext.module_real_time_asr.util;

import com.google.gson.Gson;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import prefs.PreferenceUtils;

/** The live-recognition languages of the server switch live_support_lang (JSON, cached with the app config). */
public final class LiveLangUtils {
    private LiveLangUtils() {
    }

    /** The configured languages, or null while the config has none or can't be read. */
    public static List<liveSupportLangConfigBean.LiveSupportLang.Value> getSupportLangs() {
        String json = (String) PreferenceUtils.get("live_support_lang", "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            liveSupportLangConfigBean.LiveSupportLang lang = new Gson().fromJson(json, liveSupportLangConfigBean.LiveSupportLang.class);
            return lang == null ? null : lang.getValue();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
