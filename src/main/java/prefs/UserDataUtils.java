package prefs;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AddUserAppNumBean;

/** Writes user data returned by the server into the user-data store. */
public final class UserDataUtils {
    private UserDataUtils() {
    }

    /** The reward for rating the app: the new remaining transcription time. */
    public static void save(AddUserAppNumBean bean) {
        PreferenceUtils2.put("surplus_time", bean.getSurplus_time());
    }
}
