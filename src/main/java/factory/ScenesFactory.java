package factory;

import scenes.Scenes;

/** Makes a recording scene of the given kind with its preset values. */
public interface ScenesFactory {
    <T extends Scenes> T create(Class<T> type);
}
