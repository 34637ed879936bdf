package util;

import prefs.PreferenceUtils;

/** The cached language lists of the live screens. */
public final class LanguageBeanHelper {
    private LanguageBeanHelper() {
    }

    /** The backend sent no language list: the cached one is dropped, so the next start asks again. */
    public static void handleEmptyLanguageList() {
        PreferenceUtils.put("language_list_bean", "");
    }
}
