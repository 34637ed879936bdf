package scenes;

import factory.ScenesFactory;

/** Makes each scene through its no-argument constructor, which holds the scene's presets. */
public class ScenesProvider implements ScenesFactory {
    @Override
    public <T extends Scenes> T create(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no scene " + type, e);
        }
    }
}
