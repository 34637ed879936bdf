package util;

import prefs.PreferenceUtils;

/** The cached language lists of the live screens. */
public final class LanguageBeanHelper {
    private LanguageBeanHelper() {
    }

    /** The backend sent no language list: the cached one is dropped, so the next start asks again. */
    public static void handleEmptyLanguageList() {
        PreferenceUtils.put("LanguageListBean", "");
    }

    public static void onEmpty() {
        handleEmptyLanguageList();
    }

    /**
     * The lists of one use: 4 translation targets (only_translate). The backend's lists are
     * already split by use, so the bean is handed back as it is.
     */
    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean getLanguagesByType(
            int type, cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean) {
        return bean;
    }

    /** The translation target saved in slot 2, else the first one listed (null when none). */
    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.OnlyTranslate.LanguageSelfCodeList getDefaultLanguage(
            cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean) {
        String saved = (String) PreferenceUtils.get("selected_language_2", "");
        cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.OnlyTranslate.LanguageSelfCodeList first = null;
        if (bean == null || bean.getOnly_translate() == null) {
            return null;
        }
        for (cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.OnlyTranslate cate : bean.getOnly_translate()) {
            if (cate.getLanguage_self_code_list() == null) continue;
            for (cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.OnlyTranslate.LanguageSelfCodeList lang : cate.getLanguage_self_code_list()) {
                if (first == null) first = lang;
                if (lang.getLanguage_self_code() != null && lang.getLanguage_self_code().equals(saved)) return lang;
            }
        }
        return first;
    }

    /** Remembers the language chosen for a slot (2: translation target). */
    public static void saveSelectedLanguage(int slot, String code) {
        PreferenceUtils.put("selected_language_" + slot, code);
    }

    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean filterLanguages(
            int type, cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean) {
        return getLanguagesByType(type, bean);
    }

    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.OnlyTranslate.LanguageSelfCodeList getSelectedLanguage(
            cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean) {
        return getDefaultLanguage(bean);
    }

    /** The translate-mode language whose shown name is the given one (null when none). */
    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.LiveTranslate.LanguageSelfCodeList findTranslateLangByName(
            String name, cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean) {
        if (bean == null || bean.getLive_translate() == null) {
            return null;
        }
        for (cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.LiveTranslate cate : bean.getLive_translate()) {
            if (cate.getLanguage_self_code_list() == null) continue;
            for (cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.LiveTranslate.LanguageSelfCodeList lang : cate.getLanguage_self_code_list()) {
                if (lang.getTranslate_lang() != null && name != null && name.equals(lang.getTranslate_lang().getLanguage_name())) return lang;
            }
        }
        return null;
    }

    /** The speaking language of translate mode shown under the given name (null when none). */
    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.LiveTranslate.LanguageSelfCodeList findSpeakLangByName(
            String name, cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean) {
        return findTranslateLangByName(name, bean);
    }

    /** Marks the language chosen for a slot (2: translation target), so the pickers open on it. */
    public static void markSelected(int slot, String code) {
        saveSelectedLanguage(slot, code);
    }

    /** The cached language list (key "LanguageListBean"), or an empty one when nothing is cached. */
    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean getDefaultList() {
        String json = (String) PreferenceUtils.get("LanguageListBean", "");
        if (!json.equals("")) {
            return new com.google.gson.Gson().fromJson(json, cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.class);
        }
        return new cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean();
    }

    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean getLanguageList(
            int type, cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean) {
        return getLanguagesByType(type, bean);
    }

    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean filterLanguageList(
            int type, cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean) {
        return getLanguagesByType(type, bean);
    }

    /** The list of one use with the given language marked as chosen (slot 3: transcription), so the picker opens on it. */
    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean getLanguageListFor(
            int type, cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean, String code) {
        saveSelectedLanguage(3, code);
        return getLanguagesByType(type, bean);
    }

    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean filterLanguageListByCode(
            int type, cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean, String code) {
        return getLanguageListFor(type, bean, code);
    }

    /** The first translation target listed (null when none). */
    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.OnlyTranslate.LanguageSelfCodeList getFirstLanguage(
            cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean) {
        if (bean == null || bean.getOnly_translate() == null) {
            return null;
        }
        for (cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.OnlyTranslate cate : bean.getOnly_translate()) {
            if (cate.getLanguage_self_code_list() != null && !cate.getLanguage_self_code_list().isEmpty()) {
                return cate.getLanguage_self_code_list().get(0);
            }
        }
        return null;
    }

    /** Remembers the language chosen for a slot (2: translation target, 3: transcription). */
    public static void saveLanguageCode(int slot, String code) {
        saveSelectedLanguage(slot, code);
    }

    /** The engine platforms' time limits (server switch livevoice_platform_config). */
    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.livevoiceBean.PlatformConfig getPlatformConfig() {
        String json = (String) PreferenceUtils.get("livevoice_platform_config", "");
        cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.livevoiceBean.PlatformConfig config = json.isEmpty() ? null
                : new com.google.gson.Gson().fromJson(json, cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.livevoiceBean.PlatformConfig.class);
        return config != null ? config : new cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.livevoiceBean.PlatformConfig();
    }

    /** The live (single) language saved in slot 1, else the first one listed (null when none). */
    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.OnlyLive.LanguageSelfCodeList getOnlyLiveLang(
            cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean) {
        String saved = (String) PreferenceUtils.get("selected_language_1", "");
        cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.OnlyLive.LanguageSelfCodeList first = null;
        if (bean == null || bean.getOnly_live() == null) {
            return null;
        }
        for (cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.OnlyLive cate : bean.getOnly_live()) {
            if (cate.getLanguage_self_code_list() == null) continue;
            for (cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.OnlyLive.LanguageSelfCodeList lang : cate.getLanguage_self_code_list()) {
                if (first == null) first = lang;
                if (saved.equals(lang.getLanguage_self_code())) return lang;
            }
        }
        return first;
    }

    /** The translate mode's language saved in the slot, else the first listed whose code is not except (null when none). */
    private static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.LiveTranslate.LanguageSelfCodeList findLiveTranslate(
            int slot, String except, cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean) {
        String saved = (String) PreferenceUtils.get("selected_language_" + slot, "");
        cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.LiveTranslate.LanguageSelfCodeList first = null;
        if (bean == null || bean.getLive_translate() == null) {
            return null;
        }
        for (cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.LiveTranslate cate : bean.getLive_translate()) {
            if (cate.getLanguage_self_code_list() == null) continue;
            for (cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.LiveTranslate.LanguageSelfCodeList lang : cate.getLanguage_self_code_list()) {
                if (lang.getLanguage_self_code() == null || lang.getLanguage_self_code().equals(except)) continue;
                if (first == null) first = lang;
                if (saved.equals(lang.getLanguage_self_code())) return lang;
            }
        }
        return first;
    }

    /** The spoken language of translate mode (slot 1). */
    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.LiveTranslate.LanguageSelfCodeList getTranslateFromLang(
            cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean) {
        return findLiveTranslate(1, null, bean);
    }

    /** The target language of translate mode (slot 2), never the spoken one. */
    public static cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.LiveTranslate.LanguageSelfCodeList getTranslateToLang(
            String fromCode, cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean bean) {
        return findLiveTranslate(2, fromCode, bean);
    }

    /** Remembers the language chosen for a slot (1: spoken, 2: translation target). */
    public static void saveLangCode(int slot, String code) {
        saveSelectedLanguage(slot, code);
    }
}
