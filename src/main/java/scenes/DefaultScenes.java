package scenes;

/** Scene 1 (默认, the one the user can change). */
public class DefaultScenes extends Scenes {
    public DefaultScenes() {
        super(1, "通用录音，参数可在设置中自定义");
    }
}
