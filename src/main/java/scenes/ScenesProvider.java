package scenes;

import android.text.TextUtils;

import com.google.gson.Gson;

import factory.ScenesFactory;
import prefs.PreferenceUtils;

/**
 * Makes each scene through its no-argument constructor, which holds the scene's presets. The
 * default scene is the one saved under record_scenes when there is one.
 */
public class ScenesProvider implements ScenesFactory {
    @Override
    public <T extends Scenes> T create(Class<T> type) {
        String saved = (String) PreferenceUtils.get("record_scenes", "");
        if (type == DefaultScenes.class && !TextUtils.isEmpty(saved)) {
            return new Gson().fromJson(saved, type);
        }
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no scene " + type, e);
        }
    }
}
